/*
 * Holds an action argument that names an app by package, class and label. It converts that
 * argument to and from a PackedObject, to an IntentSpec aimed at that component, and to the
 * activity's icon. The keys appPkg, appClass and label read by the PackedObject constructor must
 * match the ones written by toPackedObject, or a round trip loses data.
 */
package net.ixletro.android.tasker;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppActionArg extends ActionArg {
    public static String name() {
        return "App";
    }

    public static String NAME_ARG() {
        return "Arg";
    }

    public static String NAME_ARG_APP() {
        // Joins name() and NAME_ARG(), giving "AppArg".
        return name() + NAME_ARG();
    }

    public static int TYPE() {
        return 1;
    }

    private String packageName;
    private String appClass;
    private String label;

    public AppActionArg() {
    }

    public AppActionArg(String pkgPathStr, String clsNameStr, String label) {
        set(pkgPathStr, clsNameStr, label);
    }

    public AppActionArg(PackedObject packed) {
        // The base type "App" and 1 passed here are the same values that name() and TYPE() return,
        // so unpacking and packing agree.
        super(packed, "App", 1);
        set(packed.getString("appPkg"), packed.getString("appClass"), packed.getString("label"));
    }

    public final void clear() {
        appClass = null;
        packageName = null;
        label = null;
    }

    public final void set(String pkgPathStr, String clsNameStr, String lbl) {
        // Only the package is normalized; the class and label are stored as given.
        packageName = TextUtil.normalize(pkgPathStr);
        appClass = clsNameStr;
        label = lbl;
    }

    public final String getAppClass() {
        return appClass;
    }

    public final boolean hasPackage() {
        // Checks only the package, so a true result does not guarantee that appClass is non-null.
        return packageName != null;
    }

    public final String getLabel() {
        // A null label reads as "???" here, while toString returns the raw label, which may be
        // null.
        return label == null ? "???" : label;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final PackedObject toPackedObject(int flags) {
        PackedObject serializer = new PackedObject(name(), TYPE());
        super.packBase(serializer);
        serializer.putString("appPkg", packageName);
        serializer.putString("appClass", appClass);
        serializer.putString("label", label);
        return serializer;
    }

    public final IntentSpec toIntent() {
        IntentSpec intent = new IntentSpec();
        intent.setComponent(packageName, appClass);
        return intent;
    }

    public final Drawable getIcon(PackageManager pm) {
        if (hasPackage()) {
            try {
                // A component that the PackageManager cannot find yields null, not an exception.
                return pm.getActivityIcon(new ComponentName(packageName, appClass));
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        Log.warn("ActionArgApp", "no icon specified yet");
        return null;
    }

    public String toString() {
        return label;
    }
}
