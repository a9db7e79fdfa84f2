package net.ixletro.android.tasker;

/** Screebl's packages and the broadcast it sends when its state changes. */
public final class ScreeblApp {
    public static final String action = "com.keyes.screebl.STATE_CHANGED";
    public static final String[] packages = { "com.keyes.screebl.full", "com.keyes.screebl.lite" };

    private ScreeblApp() {
    }
}
