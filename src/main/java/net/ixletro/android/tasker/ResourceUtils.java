package net.ixletro.android.tasker;

import android.content.Context;
import android.content.res.Resources;

/**
 * Strings and arrays by id. A real resource id is resolved through Resources; the small ids are the
 * app's hidden strings and arrays, which resolve to a marker naming the id ("#865").
 */
public final class ResourceUtils {

    /** Resource ids are at least 0x01000000 (package id in the top byte). */
    private static final int FIRST_RESOURCE_ID = 0x01000000;

    private ResourceUtils() {
    }

    private static boolean isResourceId(int id) {
        return id >= FIRST_RESOURCE_ID;
    }

    private static String marker(int id) {
        return "#" + id;
    }

    public static String getString(Resources res, int id, Object[] args) {
        if (!isResourceId(id))
            return marker(id);
        return args == null || args.length == 0 ? res.getString(id) : res.getString(id, args);
    }

    public static String getContextString(Context context, int id, Object[] args) {
        return getString(context.getResources(), id, args);
    }

    public static String[] getStringArray(Resources res, int id) {
        if (!isResourceId(id))
            return new String[] { marker(id) };
        return res.getStringArray(id);
    }

    public static String[] getStrings(Resources res, int[] ids) {
        String[] strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            strings[i] = getString(res, ids[i], null);
        return strings;
    }
}
