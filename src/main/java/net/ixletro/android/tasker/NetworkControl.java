package net.ixletro.android.tasker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/** What the device lets the app change about its networks. */
public final class NetworkControl {

    private NetworkControl() {
    }

    /** Whether the platform has the method that switches mobile data. */
    public static boolean canSetMobileData() {
        return hasMethod("android.telephony.TelephonyManager", "setDataEnabled");
    }

    /** Whether the platform's telephony service can switch the radio. */
    public static boolean hasRadioControl() {
        return hasMethod("com.android.internal.telephony.ITelephony", "setRadio");
    }

    public static boolean canTetherUsb(Context context) {
        return hasMethod(ConnectivityManager.class.getName(), "startTethering")
                && context.getSystemService(Context.CONNECTIVITY_SERVICE) != null;
    }

    public static boolean canTetherWifi(Context context) {
        return context.getSystemService(Context.WIFI_SERVICE) instanceof WifiManager
                && hasMethod(WifiManager.class.getName(), "getWifiApState");
    }

    static boolean hasMethod(String className, String method) {
        try {
            for (java.lang.reflect.Method m : Class.forName(className).getMethods())
                if (m.getName().equals(method))
                    return true;
        } catch (ClassNotFoundException e) {
            Log.debug("NetworkControl", "no class " + className);
        }
        return false;
    }
}
