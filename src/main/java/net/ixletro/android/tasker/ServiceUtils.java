/*
 * Tests one of three fixed telephony feature names, chosen by index, against the PackageManager;
 * callers go through indexes 0 to getPhoneFeatureCount() - 1.
 */
package net.ixletro.android.tasker;

import android.content.pm.PackageManager;

/** The telephony features a device may have. */
public final class ServiceUtils {

    private static final String[] phoneFeatures = {
        PackageManager.FEATURE_TELEPHONY,
        PackageManager.FEATURE_TELEPHONY_GSM,
        PackageManager.FEATURE_TELEPHONY_CDMA,
    };

    private ServiceUtils() {
    }

    public static int getPhoneFeatureCount() {
        return phoneFeatures.length;
    }

    public static boolean hasPhoneFeature(PackageManager pm, int index) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return pm.hasSystemFeature(phoneFeatures[index]);
    }
}
