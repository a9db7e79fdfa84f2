package net.ixletro.android.tasker;

import android.content.res.Resources;

/** USB: the option labels of the USB connected state. */
public final class USBHandler {

    private USBHandler() {
    }

    public static String[] a(Resources res) {
        return ResourceUtils.getStringArray(res, 1407);
    }
}
