/*
 * Encodes and decodes Base64 through Android's codec, always with the NO_WRAP flag.
 */
package net.ixletro.android.tasker;

import android.util.Base64;

/** Base64 for stored encrypted text. */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] encode(byte[] data) {
        // NO_WRAP gives one line of output, with no line breaks.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
