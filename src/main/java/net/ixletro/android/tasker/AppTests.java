package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The app tests of the Test App action. */
public final class AppTests {

    private AppTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Package Name", "App Name", "Version" };
    }
}
