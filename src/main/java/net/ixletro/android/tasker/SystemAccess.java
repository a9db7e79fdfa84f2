package net.ixletro.android.tasker;

import android.content.Context;
import android.content.pm.PackageManager;

/** What the app may do beyond a normal app. */
public final class SystemAccess {

    private SystemAccess() {
    }

    public static boolean canModifyPhoneState(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.MODIFY_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether a su command is on the path. */
    public static boolean hasRoot(Context context) {
        return ShellUtils.hasCommand("su");
    }
}
