package net.ixletro.android.tasker;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Which apps are installed. */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isInstalled(PackageManager pm, String packageName) {
        return getInfo(pm, packageName) != null;
    }

    /** Whether the package is installed at the given version code or later. */
    public static boolean isVersionInstalled(PackageManager pm, String packageName, int minVersion) {
        PackageInfo info = getInfo(pm, packageName);
        return info != null && info.versionCode >= minVersion;
    }

    public static boolean isAnyInstalled(PackageManager pm, String[] packageNames) {
        return indexOfInstalled(pm, packageNames) != -1;
    }

    /** The index of the first installed package of the list, or -1. */
    public static int indexOfInstalled(PackageManager pm, String[] packageNames) {
        for (int i = 0; i < packageNames.length; i++)
            if (isInstalled(pm, packageNames[i]))
                return i;
        return -1;
    }

    private static PackageInfo getInfo(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
