package net.ixletro.android.tasker;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Variables: a name all in lower case is local to its task (kept in the task's locals); any other
 * is global to the app and kept in its preferences.
 */
public final class VarManager {

    static final String PREFS = "tasker";
    private static long fixAgeMillis;

    private VarManager() {
    }

    public static boolean isLocal(String name) {
        return name.equals(name.toLowerCase());
    }

    private static SharedPreferences globals(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Sets the variable; with expand, variables in the value are expanded first. */
    public static synchronized void setVariable(Context context, String name, String value, boolean expand,
            Bundle locals, String caller) {
        if (expand)
            value = VariableExpander.expand(context, value, getValues(context, locals));
        Log.debug("V", caller + ": " + name + "=" + value);
        if (isLocal(name) && locals != null)
            locals.putString(name, value);
        else
            globals(context).edit().putString(name, value).commit();
    }

    public static synchronized String getVariable(Context context, String name, Bundle locals) {
        if (isLocal(name))
            return locals == null ? null : locals.getString(name);
        return globals(context).getString(name, null);
    }

    /** The values that variables in a text expand from: the globals, then the task's locals. */
    public static synchronized Bundle getValues(Context context, Bundle locals) {
        Bundle values = new Bundle();
        for (Map.Entry<String, ?> e : globals(context).getAll().entrySet())
            if (e.getKey().startsWith("%") && e.getValue() instanceof String)
                values.putString(e.getKey(), (String) e.getValue());
        if (locals != null)
            values.putAll(locals);
        return values;
    }

    /** Keeps the age of the GPS fix that has just arrived, for updateGpsVars. */
    public static synchronized void setFixAge(long millis) {
        fixAgeMillis = millis;
    }

    /**
     * The location variables from the last GPS fix: %LOC, %LOCACC, %LOCALT, %LOCSPD, %LOCTMS, and
     * %LOCAGE, its age in seconds when it arrived.
     */
    public static void updateGpsVars(Context context) {
        setVariable(context, "%LOCAGE", Long.toString(fixAgeMillis / 1000), false, null, "gps");
        Location fix = LocationUtil.getGpsFix();
        if (fix == null)
            return;
        setVariable(context, "%LOC", LocationUtil.describe(fix), false, null, "gps");
        setVariable(context, "%LOCACC", Float.toString(fix.getAccuracy()), false, null, "gps");
        setVariable(context, "%LOCALT", Double.toString(fix.getAltitude()), false, null, "gps");
        setVariable(context, "%LOCSPD", Float.toString(fix.getSpeed()), false, null, "gps");
        setVariable(context, "%LOCTMS", Long.toString(fix.getTime() / 1000), false, null, "gps");
    }

    /** The location variables from the last network fix: %LOCN, %LOCNACC, %LOCNTMS. */
    public static void updateNetVars(Context context) {
        Location fix = LocationUtil.getNetFix();
        if (fix == null)
            return;
        setVariable(context, "%LOCN", LocationUtil.describe(fix), false, null, "net");
        setVariable(context, "%LOCNACC", Float.toString(fix.getAccuracy()), false, null, "net");
        setVariable(context, "%LOCNTMS", Long.toString(fix.getTime() / 1000), false, null, "net");
    }

    /**
     * The music variables: %MTRACK the track playing and %MUSIC "on", or empty and "off" once the
     * track has ended or the player has stopped.
     */
    public static void updateMusicState(Context context, boolean ended) {
        String track = ended || ExecuteService.musicTrack == null ? "" : ExecuteService.musicTrack;
        setVariable(context, "%MTRACK", track, false, null, "music");
        setVariable(context, "%MUSIC", track.length() > 0 ? "on" : "off", false, null, "music");
    }

    /** An array variable's elements: %name1, %name2, ... up to the first one not set. */
    public static synchronized List<String> getArray(Context context, String name, Bundle locals) {
        List<String> items = new ArrayList<String>();
        String item;
        while ((item = getVariable(context, name + (items.size() + 1), locals)) != null)
            items.add(item);
        return items;
    }

    /** Sets an array variable to the items, dropping the elements it had beyond them. */
    public static synchronized void setArray(Context context, String name, List<String> items, Bundle locals) {
        int old = getArray(context, name, locals).size();
        for (int i = 0; i < items.size(); i++)
            setVariable(context, name + (i + 1), items.get(i), false, locals, "array");
        for (int i = items.size() + 1; i <= old; i++) {
            if (isLocal(name) && locals != null)
                locals.remove(name + i);
            else
                globals(context).edit().remove(name + i).commit();
        }
    }

    public static Bundle copyLocals(Bundle locals) {
        return locals == null ? new Bundle() : new Bundle(locals);
    }

    /** The scene results a wait left in the locals are dropped once the task goes on. */
    public static void releaseLocals(Bundle locals) {
        if (locals != null) {
            locals.remove("%hide_reason");
            locals.remove("%value");
        }
    }
}
