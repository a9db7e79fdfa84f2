/*
 * Asks a LocationManager whether a provider is enabled; any exception it throws is logged at debug
 * level and read as disabled.
 */
package net.ixletro.android.tasker;

import android.location.LocationManager;

/** Location providers. */
public final class LocationUtils {

    private LocationUtils() {
    }

    public static boolean isProviderEnabled(LocationManager manager, String provider) {
        try {
            return manager.isProviderEnabled(provider);
        } catch (Exception e) {
            Log.debug("LocationUtils", provider + ": " + e);
            return false;
        }
    }
}
