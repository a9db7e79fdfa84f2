package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The app preferences that the Set Pref action can set. */
public final class Settings {

    private Settings() {
    }

    public static String[] getPreferenceNames(Resources res) {
        return new String[] { "Notification Icon", "Run Log", "Beginner Mode" };
    }
}
