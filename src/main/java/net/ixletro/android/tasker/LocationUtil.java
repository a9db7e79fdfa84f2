package net.ixletro.android.tasker;

import android.content.Context;
import android.location.Location;

/** Location fixes: how they read, how they compare, and the last fix of each source. */
public final class LocationUtil {

    private static Location gpsFix;
    private static Location netFix;

    private LocationUtil() {
    }

    /** "latitude,longitude". */
    public static String describe(Location location) {
        return location.getLatitude() + "," + location.getLongitude();
    }

    /** Whether the fix is less accurate than the one before it; never for the first fix. */
    public static boolean isWorse(Location before, Location location) {
        return before != null && location.getAccuracy() > before.getAccuracy();
    }

    public static synchronized void saveGpsFix(Context context, Location location) {
        gpsFix = new Location(location);
    }

    public static synchronized void saveNetFix(Context context, Location location) {
        netFix = new Location(location);
    }

    public static synchronized Location getGpsFix() {
        return gpsFix;
    }

    public static synchronized Location getNetFix() {
        return netFix;
    }
}
