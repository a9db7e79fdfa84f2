package net.ixletro.android.tasker;

/** The broadcasts that Reddit Notify sends, in the order of its event's option list. */
public final class RedditNotifyApp {
    public static final String[] actions = {
        "com.gray101.redditnotify.NEW_MAIL",
        "com.gray101.redditnotify.NEW_MODMAIL",
    };

    private RedditNotifyApp() {
    }
}
