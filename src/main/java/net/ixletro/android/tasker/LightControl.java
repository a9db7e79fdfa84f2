/*
 * Reports whether the device exposes at least one light through the system's lights service.
 */
package net.ixletro.android.tasker;

import android.content.Context;
import android.hardware.lights.LightsManager;

/** The device's controllable lights (LightsManager, from Android 12). */
public final class LightControl {

    private LightControl() {
    }

    public static boolean isSupported(Context context) {
        // LightsManager exists only from API 31, so older devices return false before it is
        // touched.
        if (DeviceUtils.getSdkVersion() < 31)
            return false;
        LightsManager lights = (LightsManager) PrefUtils.getSystemService(context, Context.LIGHTS_SERVICE,
                "LightControl", "isSupported");
        return lights != null && !lights.getLights().isEmpty();
    }
}
