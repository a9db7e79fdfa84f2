/*
 * Checks AppActionArg as an action's app target. It packs into a PackedObject named "App" of type
 * 1 and unpacks to the same package, class and label; spaces around the package are trimmed, and a
 * blank package counts as none. It also becomes an intent for that component, reports "???" for a
 * missing label, and gives an icon only for an activity the package manager knows.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppActionArgTest {

    @Test
    public void packedArgumentRestoresTheSameApp() {
        // The spaces around the package name are dropped, as the unpacked copy shows.
        AppActionArg arg = new AppActionArg("  com.example.mail ", "com.example.mail.Inbox", "Mail");
        PackedObject packed = arg.toPackedObject(0);
        assertEquals("App", packed.getName());
        assertEquals(1, packed.getType());

        AppActionArg back = new AppActionArg(packed);
        assertEquals("com.example.mail", back.getPackageName());
        assertEquals("com.example.mail.Inbox", back.getAppClass());
        assertEquals("Mail", back.getLabel());

        Intent intent = back.toIntent().toIntent();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Inbox"), intent.getComponent());
    }

    @Test
    public void labelFallsBackWhenUnsetAndClearForgetsTheApp() {
        AppActionArg arg = new AppActionArg("com.example.mail", "com.example.mail.Inbox", null);
        // With no label, getLabel gives "???" while toString gives null. clear then removes the
        // package.
        assertEquals("???", arg.getLabel());
        assertNull(arg.toString());
        arg.clear();
        assertFalse(arg.hasPackage());
        assertNull(new AppActionArg(" ", null, "x").getPackageName());
    }

    @Test
    public void iconComesFromThePackageManagerForAnInstalledActivity() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        // Only this component is registered, so the uninstalled component and an empty argument
        // both get a null icon.
        Shadows.shadowOf(pm).addOrUpdateActivity(activity(component));

        assertNotNull(new AppActionArg("com.example.mail", "com.example.mail.Inbox", "Mail").getIcon(pm));
        assertNull(new AppActionArg("com.example.none", "com.example.none.Main", "None").getIcon(pm));
        assertNull(new AppActionArg().getIcon(pm));
    }

    /**
     * Fills an ActivityInfo with the component's package and class, plus an ApplicationInfo for
     * the same package, to register with the shadow package manager.
     */
    private static ActivityInfo activity(ComponentName component) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = component.getPackageName();
        info.name = component.getClassName();
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = component.getPackageName();
        return info;
    }
}
