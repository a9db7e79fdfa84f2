/*
 * Keeps a process-wide, in-memory list of action runs: record appends one entry built from the
 * task's name and the action's code, getEntries returns a read-only snapshot, and clear empties
 * it; all three synchronize on the class.
 */
package net.ixletro.android.tasker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The run log: one entry an action run, with its task, index, code and status. */
public final class RunLog {

    /** One action run. */
    public static final class Entry {
        public final String task;
        public final int index;
        public final int code;
        public final String data;
        public final RunStatus status;

        Entry(String task, int index, int code, String data, RunStatus status) {
            this.task = task;
            this.index = index;
            this.code = code;
            this.data = data;
            this.status = status;
        }

        public String toString() {
            // The zero-based index is shown plus one, so task Home at index 0 with code 35 starts
            // "Home.1 35"; null data adds no trailing text.
            return task + "." + (index + 1) + " " + code + " " + status + (data == null ? "" : " " + data);
        }
    }

    private static final List<Entry> entries = new ArrayList<Entry>();

    private RunLog() {
    }

    public static synchronized void record(Context context, SharedPreferences prefs, Task task, int index,
            Action action, String data, RunStatus status) {
        entries.add(new Entry(task.getName(), index, action.getCode(), data, status));
    }

    public static synchronized List<Entry> getEntries() {
        // Copying before wrapping means later records or clears never change a list already
        // returned.
        return Collections.unmodifiableList(new ArrayList<Entry>(entries));
    }

    public static synchronized void clear() {
        entries.clear();
    }
}
