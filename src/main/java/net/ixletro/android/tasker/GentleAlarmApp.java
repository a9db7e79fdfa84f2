package net.ixletro.android.tasker;

/** The broadcasts that Gentle Alarm sends, in the order of its event's option list. */
public final class GentleAlarmApp {
    public static final String[] actions = {
        "com.mobitobi.android.gentlealarm.PRE_ALARM",
        "com.mobitobi.android.gentlealarm.ALARM",
        "com.mobitobi.android.gentlealarm.SNOOZE",
        "com.mobitobi.android.gentlealarm.DISMISS",
    };

    private GentleAlarmApp() {
    }
}
