package net.ixletro.android.tasker;

import android.util.Base64;

/** Base64 for stored encrypted text: a encodes, b decodes. */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] a(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] b(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
