package net.ixletro.android.tasker;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

/** The app's accessibility service, which the window, notification and click events need. */
public final class MyAccessibilityService {

    private MyAccessibilityService() {
    }

    /** Whether the system lists this service among its enabled accessibility services. */
    public static boolean isEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null)
            return false;
        ComponentName self = new ComponentName(context, MyAccessibilityService.class);
        for (String service : enabled.split(":"))
            if (self.equals(ComponentName.unflattenFromString(service)))
                return true;
        return false;
    }
}
