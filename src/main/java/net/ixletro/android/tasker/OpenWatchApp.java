package net.ixletro.android.tasker;

/** The broadcasts that OpenWatch sends, in the order of its event's option list. */
public final class OpenWatchApp {
    public static final String[] actions = {
        "com.smartmadsoft.openwatch.action.VIBRATE",
        "com.smartmadsoft.openwatch.action.TEXT",
    };

    private OpenWatchApp() {
    }
}
