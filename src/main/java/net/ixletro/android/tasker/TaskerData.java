package net.ixletro.android.tasker;

import java.util.HashMap;
import java.util.Map;

/** The app's tasks by name, with their icons. */
public final class TaskerData {

    private final Map<String, IconInfo> taskIcons = new HashMap<String, IconInfo>();

    /** Adds a task; its icon may be null. */
    public void addTask(String name, IconInfo icon) {
        taskIcons.put(name, icon);
    }

    public boolean hasTask(String name) {
        return taskIcons.containsKey(name);
    }

    public IconInfo getTaskIcon(String name) {
        return taskIcons.get(name);
    }
}
