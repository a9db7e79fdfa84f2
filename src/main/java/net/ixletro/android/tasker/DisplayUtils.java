/*
 * Converts dp to pixels by the system display density, rounding: 3 dp at density 1.5 gives 4.5,
 * then 5.
 */
package net.ixletro.android.tasker;

import android.content.res.Resources;

/** Screen units. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
