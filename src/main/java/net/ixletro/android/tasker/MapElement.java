package net.ixletro.android.tasker;

import android.content.res.Resources;

/** A map element: the names of its actions. */
public final class MapElement {

    private MapElement() {
    }

    public static String[] getActionNames(Resources res) {
        return new String[] { "Move", "Zoom", "Add Marker", "Clear" };
    }
}
