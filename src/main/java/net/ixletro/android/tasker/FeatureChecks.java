package net.ixletro.android.tasker;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.Resources;

/** Device features that states and actions need. */
public final class FeatureChecks {

    private FeatureChecks() {
    }

    /** Whether the device has a bluetooth adapter. */
    public static boolean hasBluetooth(Context context) {
        BluetoothManager manager = (BluetoothManager) PrefUtils.getSystemService(context,
                Context.BLUETOOTH_SERVICE, "FeatureChecks", "bluetooth");
        return manager != null && manager.getAdapter() != null;
    }

    /** The option labels of the bluetooth near state. */
    public static String[] getBluetoothNearOptions(Resources res) {
        return ResourceUtils.getStrings(res, new int[] { 1904, 1811, 526, 850, 319 });
    }
}
