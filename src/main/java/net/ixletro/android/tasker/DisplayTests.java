package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The display tests of the Test Display action. */
public final class DisplayTests {

    private DisplayTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Orientation", "Density", "Brightness" };
    }
}
