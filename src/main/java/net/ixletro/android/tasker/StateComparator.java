package net.ixletro.android.tasker;

import java.util.Comparator;

/** Orders state codes by their names. */
public final class StateComparator implements Comparator<Integer> {
    public int compare(Integer a, Integer b) {
        return StateRegistry.getStateName(a).compareToIgnoreCase(StateRegistry.getStateName(b));
    }
}
