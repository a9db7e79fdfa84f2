/*
 * Sorts category codes in place. Codes other than the two given come first, ordered by name
 * ignoring case, then nextToLast, then last. Each name comes from the code's string resource id in
 * nameIds.
 */
package net.ixletro.android.tasker;

import android.content.Context;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Sorts category codes by their names, the two given categories last in that order. */
public final class StateSorter {

    private StateSorter() {
    }

    public static void sortCategories(final Context context, final int nextToLast, final int last, List codes,
            final Map nameIds) {
        // The raw list is cast unchecked, so its items must be Integer.
        Collections.sort((List<Integer>) codes, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                int rank = Integer.compare(rank(a), rank(b));
                return rank != 0 ? rank : name(a).compareToIgnoreCase(name(b));
            }

            private int rank(int code) {
                // For example, with last 5 and nextToLast 3, the codes [5, 3, 1] sort to [1, 3,
                // 5]. When both are the same code, it ranks 2.
                return code == last ? 2 : code == nextToLast ? 1 : 0;
            }

            private String name(int code) {
                // Each code in the list needs an entry in nameIds; a missing one fails unboxing
                // with a NullPointerException.
                return ResourceUtils.getContextString(context, ((Integer) nameIds.get(code)).intValue(), null);
            }
        });
    }
}
