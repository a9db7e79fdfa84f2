package net.ixletro.android.tasker;

import android.content.Context;

/** Access to the system's services. */
public final class PrefUtils {

    private PrefUtils() {
    }

    /** The named system service, or null (logged with the caller's part and method) if there is none. */
    public static Object getSystemService(Context context, String name, String part, String method) {
        Object service = null;
        try {
            service = context.getSystemService(name);
        } catch (Exception e) {
            Log.warn(part, method + ": " + name + ": " + e);
        }
        if (service == null)
            Log.warn(part, method + ": no service " + name);
        return service;
    }
}
