package net.ixletro.android.tasker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The receiver declared in the manifest for phone state changes (events 2, 4 and 6). */
public final class ReceiverStaticPhoneState extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.debug("ReceiverStaticPhoneState", "received " + intent.getAction());
    }
}
