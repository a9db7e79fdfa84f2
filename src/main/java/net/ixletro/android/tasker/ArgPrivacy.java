package net.ixletro.android.tasker;

/** Whether an argument's value is private to the user (written lower-case as "privacy"). */
public enum ArgPrivacy {
    Public, Private;

    public static ArgPrivacy of(int code) {
        return code == 1 ? Private : Public;
    }
}
