package net.ixletro.android.tasker;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** A task: its name, id, priority, actions with the index of the one to run, and its locals. */
public final class Task {

    private static int nextId = 1;

    private final String name;
    private final int id;
    private int priority;
    private final List<Action> actions = new ArrayList<Action>();
    private int actionIndex;
    private Bundle locals = new Bundle();
    private boolean child;
    private Boolean childStatus;
    private long queueTime = System.currentTimeMillis();
    private long startTime;
    private boolean stopped;
    private boolean error;
    private String errorMessage;

    public Task(String name, int priority, Action... actions) {
        synchronized (Task.class) {
            id = nextId++;
        }
        this.name = name;
        this.priority = priority;
        for (Action a : actions)
            this.actions.add(a);
    }

    /** A copy of the task as saved, with an id and actions of its own, to run. */
    public Task copy() {
        Task copy = new Task(name, priority);
        for (Action a : actions)
            copy.actions.add(a.copy());
        copy.locals = new Bundle(locals);
        return copy;
    }

    /** A property of a task by name ("task" its name); null for an unknown one or no task. */
    public static String getProperty(Task task, String property) {
        return task != null && property.equals("task") ? task.getName() : null;
    }

    public String describe() {
        return name + " (" + id + ") at " + (actionIndex + 1) + "/" + actions.size();
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isChild() {
        return child;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setQueueTime(long time) {
        queueTime = time;
    }

    /** Seconds since the task was queued. */
    public int getQueueSeconds() {
        return (int) ((System.currentTimeMillis() - queueTime) / 1000);
    }

    public void setLocal(String variable, String value) {
        locals.putString(variable, value);
    }

    public Bundle getLocals() {
        return locals;
    }

    public void setLocals(Bundle values) {
        locals = values;
    }

    public boolean hasLocals() {
        return !locals.isEmpty();
    }

    public int getActionCount() {
        return actions.size();
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public void setActionIndex(int index) {
        actionIndex = index;
    }

    public Action getAction(int index) {
        return actions.get(index);
    }

    public Action getCurrentAction() {
        return actions.get(actionIndex);
    }

    public void nextAction() {
        actionIndex++;
    }

    public void insertAction(Action action, int index) {
        actions.add(index, action);
    }

    /** Whether the task has ended: stopped, or past its last action. */
    public boolean isFinished() {
        return stopped || actionIndex >= actions.size();
    }

    public void stop(boolean withError) {
        stopped = true;
        error |= withError;
    }

    public boolean hasError() {
        return error;
    }

    /** Runs the task again from its first action. */
    public void restart() {
        for (Action a : actions)
            a.reset();
        actionIndex = 0;
        stopped = false;
        error = false;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public Boolean getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(Boolean status) {
        childStatus = status;
    }
}
