package net.ixletro.android.tasker;

/**
 * What running an action gives the task loop: a code (-1 done, -2 run again, -3 error, -4 stop the
 * task, -5 done without waiting, -6 a for loop has run out, 0 or more the index to jump to), an
 * action to run in its place, a child task to start, and text for the run log.
 */
public final class ActionResult {
    public final int code;
    public Action substitute;
    public Task child;
    public String logData;

    public ActionResult(int code) {
        this.code = code;
    }
}
