package net.ixletro.android.tasker;

import java.util.Comparator;

/** Orders action codes by their display names. */
public final class ActionCodeComparator implements Comparator<Integer> {
    public int compare(Integer a, Integer b) {
        return ActionSpecs.getActionDisplayName(a).compareToIgnoreCase(ActionSpecs.getActionDisplayName(b));
    }
}
