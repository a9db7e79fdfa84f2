package net.ixletro.android.tasker;

import android.content.Context;

/** WiMAX, which only some devices have. */
public final class WimaxControl {

    private WimaxControl() {
    }

    public static boolean isSupported(Context context) {
        return context.getSystemService("wimax") != null;
    }
}
