package net.ixletro.android.tasker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Process;
import android.os.Vibrator;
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

    public static int indexOfCode(int code, int[] codes) {
        for (int i = 0; i < codes.length; i++)
            if (codes[i] == code)
                return i;
        return -1;
    }

    /** Two texts joined as "first: second"; a null or empty part is left out. */
    public static String combineText(String first, String second) {
        if (first == null || first.length() == 0)
            return second;
        if (second == null || second.length() == 0)
            return first;
        return first + ": " + second;
    }

    /** The broadcast that asks the media scanner to scan a file. */
    public static Intent getScanIntent() {
        return new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
    }

    /** The broadcast to the settings app's power widget that toggles a setting (GPS is "3"). */
    public static Intent getGpsToggleIntent() {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        return intent;
    }

    public static boolean hasVibrator(Context context) {
        Vibrator vibrator = (Vibrator) PrefUtils.getSystemService(context, Context.VIBRATOR_SERVICE, "DeviceUtils",
                "hasVibrator");
        return vibrator != null && vibrator.hasVibrator();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app op is allowed for this app. */
    public static boolean hasAppOp(Context context, String op) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            return ops != null && ops.checkOpNoThrow(op, Process.myUid(), context.getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Logs what the device is. */
    public static void probeDevice() {
        Log.debug("DeviceUtils", "device: " + Build.MANUFACTURER + " " + Build.MODEL + " sdk " + getSdkVersion());
    }
}
