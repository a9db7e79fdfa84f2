package net.ixletro.android.tasker;

/**
 * The app's log: each call names the part that logs and hands on to android.util.Log.
 */
public final class Log {

    private static final String TAG = "Tasker";

    private Log() {
    }

    public static void debug(String part, String message) {
        android.util.Log.d(TAG, part + ": " + message);
    }

    public static void warn(String part, String message) {
        android.util.Log.w(TAG, part + ": " + message);
    }

    public static void error(String part, String message) {
        android.util.Log.e(TAG, part + ": " + message);
    }

    public static void log(String part, String message) {
        android.util.Log.i(TAG, part + ": " + message);
    }

    public static void logError(String part, String method, Throwable e) {
        android.util.Log.e(TAG, part + ": " + method + ": " + e, e);
    }

    public static void exception(String part, String method, Throwable e) {
        logError(part, method, e);
    }

    /** Logs the message as an error when the condition holds. */
    public static void errorIf(String part, boolean condition, String message) {
        if (condition)
            error(part, message);
    }
}
