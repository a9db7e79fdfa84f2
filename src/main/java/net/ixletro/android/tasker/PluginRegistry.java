package net.ixletro.android.tasker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-ins installed on the device, by type: each activity that edits a type's settings is a
 * plug-in, numbered from the type's first code in the order the package manager gives them.
 */
public final class PluginRegistry {

    /** The longest time, in seconds, that a plug-in's settings may ask to wait. */
    private static final int CONFIG_MAX = 3600;

    private static final Map<PluginType, List<ResolveInfo>> plugins = new EnumMap<PluginType, List<ResolveInfo>>(PluginType.class);
    private static final Map<PluginType, String[]> names = new EnumMap<PluginType, String[]>(PluginType.class);

    private PluginRegistry() {
    }

    /** Learns the installed plug-ins of the type from the package manager. */
    public static synchronized void refresh(Context context, PluginType type) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> found = new ArrayList<ResolveInfo>(pm.queryIntentActivities(new Intent(type.editAction), 0));
        String[] labels = new String[found.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = String.valueOf(found.get(i).loadLabel(pm));
        plugins.put(type, found);
        names.put(type, labels);
    }

    public static synchronized int getCount(PluginType type) {
        return getNames(type).length;
    }

    public static synchronized int getCodeAt(PluginType type, int index) {
        return type.firstCode + index;
    }

    public static synchronized String[] getNames(PluginType type) {
        String[] known = names.get(type);
        return known == null ? new String[0] : known;
    }

    public static synchronized boolean hasName(PluginType type, String name) {
        return getCodeByName(type, name) != -1;
    }

    public static synchronized int getCodeByName(PluginType type, String name) {
        int index = DeviceUtils.indexOfString(name, getNames(type));
        return index == -1 ? -1 : getCodeAt(type, index);
    }

    /** The plug-in's name, or null for a code that no installed plug-in has. */
    public static synchronized String getName(PluginType type, int code) {
        int index = code - type.firstCode;
        String[] known = getNames(type);
        return index >= 0 && index < known.length ? known[index] : null;
    }

    /** The package of the plug-in with the code, or null for a code that no installed plug-in has. */
    public static synchronized String getPackage(PluginType type, int code) {
        List<ResolveInfo> found = plugins.get(type);
        int index = code - type.firstCode;
        return found != null && index >= 0 && index < found.size() ? found.get(index).activityInfo.packageName : null;
    }

    public static int getConfigMax() {
        return CONFIG_MAX;
    }

    /** Adds one feature an installed plug-in of the type. */
    public static synchronized void registerHandlers(Context context, ProjectContext project, PluginType type,
            FeatureType featureType, List list) {
        List<ResolveInfo> found = plugins.get(type);
        if (found == null)
            return;
        for (int i = 0; i < found.size(); i++) {
            ResolveInfo info = found.get(i);
            list.add(new FeatureStates(featureType, getNames(type)[i],
                    info.activityInfo.packageName + "/" + info.activityInfo.name, project));
        }
    }
}
