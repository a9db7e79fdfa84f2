package net.ixletro.android.tasker;

import android.content.res.Resources;

/** The network tests of the Test Net action. */
public final class NetTests {

    private NetTests() {
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Connection Type", "Mobile Data", "Wifi SSID" };
    }
}
