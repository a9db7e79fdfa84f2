package net.ixletro.android.tasker;

/**
 * Alarm clock apps and the broadcasts they send when an alarm goes off and when it is done; the
 * three arrays are parallel.
 */
public final class AlarmApps {
    public static final String[] packages = {
        "com.android.deskclock",
        "com.google.android.deskclock",
        "com.sec.android.app.clockpackage",
        "com.htc.android.worldclock",
        "com.sonyericsson.organizer",
    };
    public static final String[] alarmActions = {
        "com.android.deskclock.ALARM_ALERT",
        "com.android.deskclock.ALARM_ALERT",
        "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT",
        "com.htc.android.worldclock.ALARM_ALERT",
        "com.sonyericsson.alarm.ALARM_ALERT",
    };
    public static final String[] alarmDoneActions = {
        "com.android.deskclock.ALARM_DONE",
        "com.android.deskclock.ALARM_DONE",
        "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT",
        "com.htc.android.worldclock.ALARM_DONE",
        "com.sonyericsson.alarm.ALARM_DONE",
    };

    private AlarmApps() {
    }
}
