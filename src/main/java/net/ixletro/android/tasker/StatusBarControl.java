/*
 * Reports support when the "statusbar" system service exists and NetworkControl.hasMethod finds
 * expandNotificationsPanel on its class.
 */
package net.ixletro.android.tasker;

import android.content.Context;

/** Expanding and collapsing the status bar. */
public final class StatusBarControl {

    private StatusBarControl() {
    }

    public static boolean isSupported(Context context) {
        Object service = context.getSystemService("statusbar");
        return service != null && NetworkControl.hasMethod(service.getClass().getName(), "expandNotificationsPanel");
    }
}
