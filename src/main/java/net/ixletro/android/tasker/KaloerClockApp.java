package net.ixletro.android.tasker;

/** The broadcasts that Kaloer Clock sends, in the order of its event's option list. */
public final class KaloerClockApp {
    public static final String[] actions = {
        "org.kaloersoftware.kaloerclock.ALARM_ALERT",
        "org.kaloersoftware.kaloerclock.ALARM_SNOOZE",
        "org.kaloersoftware.kaloerclock.ALARM_DISMISS",
    };

    private KaloerClockApp() {
    }
}
