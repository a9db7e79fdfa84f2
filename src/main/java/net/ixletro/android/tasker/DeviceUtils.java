package net.ixletro.android.tasker;

import android.os.Build;

/** What the device is and has. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
