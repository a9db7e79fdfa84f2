package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The variable tests of the Test Variable action. */
public final class VariableTests {

    private VariableTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Length", "Type", "Set" };
    }
}
