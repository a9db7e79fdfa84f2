package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The app tests of the Test Tasker action. */
public final class TaskerTests {

    private TaskerTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Tasks Running", "Profiles Active" };
    }
}
