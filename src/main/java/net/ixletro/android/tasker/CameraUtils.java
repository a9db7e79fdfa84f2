/*
 * Answers two camera questions: whether the device has any camera to take a photo with, and
 * whether it declares a camera flash for a torch.
 */
package net.ixletro.android.tasker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/** The device's cameras. */
public final class CameraUtils {

    private CameraUtils() {
    }

    public static boolean canTakePhoto() {
        return Camera.getNumberOfCameras() > 0;
    }

    public static boolean hasTorch(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
