/*
 * Keeps an optional package and class name, set as a pair, and builds a new Intent from them on
 * each toIntent call.
 */
package net.ixletro.android.tasker;

import android.content.ComponentName;
import android.content.Intent;

/** The description of an intent that an action sends or starts. */
public final class IntentSpec {

    private String packageName;
    private String className;

    public void setComponent(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        // Both names give an explicit component; a package alone only limits resolution to that
        // app; a null package leaves the intent untargeted.
        if (packageName != null && className != null)
            intent.setComponent(new ComponentName(packageName, className));
        else if (packageName != null)
            intent.setPackage(packageName);
        return intent;
    }
}
