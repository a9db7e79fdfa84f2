package net.ixletro.android.tasker;

import java.util.Comparator;

/** Orders event codes by their names. */
public final class EventCodeComparator implements Comparator<Integer> {
    public int compare(Integer a, Integer b) {
        return EventSpecs.getEventName(a).compareToIgnoreCase(EventSpecs.getEventName(b));
    }
}
