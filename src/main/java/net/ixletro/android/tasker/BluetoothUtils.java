/*
 * Reports whether the device has Bluetooth by passing the check on to FeatureChecks.
 */
package net.ixletro.android.tasker;

import android.content.Context;

/** Bluetooth. */
public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    public static boolean isAvailable(Context context) {
        return FeatureChecks.hasBluetooth(context);
    }
}
