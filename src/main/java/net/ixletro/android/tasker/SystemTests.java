package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The system tests of the Test System action. */
public final class SystemTests {

    private SystemTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Uptime", "Memory", "Root" };
    }
}
