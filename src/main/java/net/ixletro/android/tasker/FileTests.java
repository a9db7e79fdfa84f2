package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The file tests of the Test File action. */
public final class FileTests {

    private FileTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Exists", "Size", "Modified", "Type" };
    }
}
