/*
 * Looks for an executable file with the given name in each directory listed in PATH.
 */
package net.ixletro.android.tasker;

import java.io.File;

/** Commands on the device's path. */
public final class ShellUtils {

    private ShellUtils() {
    }

    public static boolean hasCommand(String command) {
        String path = System.getenv("PATH");
        // With no PATH set, no command can be found.
        if (path == null)
            return false;
        for (String dir : path.split(File.pathSeparator))
            if (new File(dir, command).canExecute())
                return true;
        return false;
    }
}
