package net.ixletro.android.tasker;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.usb.UsbManager;

/** USB: the option labels of the USB connected state, and the USB service. */
public final class USBHandler {

    private USBHandler() {
    }

    public static String[] getOptions(Resources res) {
        return ResourceUtils.getStringArray(res, 1407);
    }

    /** The USB service, or null where the device has none. */
    public static UsbManager getDevice(Context context) {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }
}
