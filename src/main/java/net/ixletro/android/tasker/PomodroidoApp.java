package net.ixletro.android.tasker;

/** The broadcasts that Pomodroido sends, in the order of its event's option list. */
public final class PomodroidoApp {
    public static final String[] actions = {
        "net.artifix.pomodroido.POMODORO_STARTED",
        "net.artifix.pomodroido.POMODORO_ENDED",
        "net.artifix.pomodroido.BREAK_ENDED",
    };

    private PomodroidoApp() {
    }
}
