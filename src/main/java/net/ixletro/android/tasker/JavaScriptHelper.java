package net.ixletro.android.tasker;

import android.content.Context;
import android.os.Bundle;

/** The script of a JavaScript action (129 inline, 131 from a file). */
public final class JavaScriptHelper {

    private static final String[] DIALOG_CALLS = { "alert(", "confirm(", "prompt(" };

    private JavaScriptHelper() {
    }

    public static String getScriptFromAction(Context context, Action action, Bundle values) {
        String arg = ExecuteService.getArgText(context, 0, action, values);
        if (action.getCode() != 131)
            return arg;
        try {
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(arg).toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            Log.warn("JavaScriptHelper", "read " + arg + ": " + e);
            return "";
        }
    }

    /** Whether the script shows a dialog, which it can only do through a proxy activity. */
    public static boolean scriptHasDialogs(String script) {
        for (String call : DIALOG_CALLS)
            if (script != null && script.contains(call))
                return true;
        return false;
    }
}
