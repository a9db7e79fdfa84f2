package net.ixletro.android.tasker;

import java.util.HashMap;
import java.util.Map;

/** The app's tasks by name, with their icons. */
public final class TaskerData {

    private final Map<String, IconInfo> taskIcons = new HashMap<String, IconInfo>();
    private final Map<String, Task> tasks = new HashMap<String, Task>();

    /** Adds a task that run task can find by its name. */
    public void addTask(Task task) {
        tasks.put(task.getName(), task);
        taskIcons.put(task.getName(), null);
    }

    public Task getTask(String name) {
        return tasks.get(name);
    }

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
