package net.ixletro.android.tasker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The receiver declared in the manifest for a click on the app's notification (event 2000). */
public final class ReceiverStaticNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.debug("ReceiverStaticNotification", "received " + intent.getAction());
    }
}
