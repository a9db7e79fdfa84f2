package net.ixletro.android.tasker;

import android.content.Context;
import android.os.IBinder;

import com.android.internal.telephony.ITelephony;

/** The platform's telephony service. */
public final class TelephonyUtils {

    private TelephonyUtils() {
    }

    /** The phone service's interface, or null where the device has none. */
    public static ITelephony getTelephony(Context context) {
        try {
            IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, Context.TELEPHONY_SERVICE);
            return binder == null ? null : ITelephony.Stub.asInterface(binder);
        } catch (Exception e) {
            Log.debug("TelephonyUtils", "getTelephony: " + e);
            return null;
        }
    }
}
