package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The media tests of the Test Media action. */
public final class MediaTests {

    private MediaTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Duration", "Title", "Artist" };
    }
}
