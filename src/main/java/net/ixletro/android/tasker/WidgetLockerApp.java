package net.ixletro.android.tasker;

/** The broadcasts that WidgetLocker sends, in the order of its event's option list. */
public final class WidgetLockerApp {
    public static final String[] actions = {
        "com.teslacoilsw.widgetlocker.intent.LOCKED",
        "com.teslacoilsw.widgetlocker.intent.UNLOCKED",
        "com.teslacoilsw.widgetlocker.intent.HIDDEN",
    };

    private WidgetLockerApp() {
    }
}
