package net.ixletro.android.tasker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/** What the device is and has. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean hasSensor(Context context, int sensorType) {
        SensorManager manager = (SensorManager) PrefUtils.getSystemService(context, Context.SENSOR_SERVICE,
                "DeviceUtils", "hasSensor");
        return manager != null && manager.getDefaultSensor(sensorType) != null;
    }

    /** Whether an app receives incoming SMS. */
    public static boolean canReceiveSms(PackageManager pm) {
        return !isEmpty(pm.queryBroadcastReceivers(new Intent("android.provider.Telephony.SMS_RECEIVED"), 0));
    }

    public static int indexOfString(String text, String[] strings) {
        for (int i = 0; i < strings.length; i++)
            if (text.equals(strings[i]))
                return i;
        return -1;
    }

    /** The strings of each array, in order; a null array adds nothing. */
    public static List concatArrays(String[][] arrays) {
        List all = new ArrayList();
        for (String[] array : arrays)
            if (array != null)
                for (String s : array)
                    all.add(s);
        return all;
    }

    /** The strings of the list that contain the text, ignoring case. */
    public static List findMatching(List strings, String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        List matches = new ArrayList();
        for (String s : (List<String>) strings)
            if (s.toLowerCase(Locale.ROOT).contains(lower))
                matches.add(s);
        return matches;
    }
}
