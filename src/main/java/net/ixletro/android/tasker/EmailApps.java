package net.ixletro.android.tasker;

/** Email apps that broadcast "<package>.intent.action.EMAIL_RECEIVED". */
public final class EmailApps {
    public static final String[] packages = { "com.fsck.k9", "com.kaitenmail" };

    private EmailApps() {
    }
}
