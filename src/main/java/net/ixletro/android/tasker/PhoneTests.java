package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The phone tests of the Test Phone action. */
public final class PhoneTests {

    private PhoneTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Contact Name", "Call Log", "SIM" };
    }
}
