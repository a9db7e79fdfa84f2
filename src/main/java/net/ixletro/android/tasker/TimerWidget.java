package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The actions of the timer widget. */
public final class TimerWidget {

    private TimerWidget() {
    }

    public static String[] getActionNames(Resources res) {
        return new String[] { "Set", "Start", "Pause", "Reset" };
    }
}
