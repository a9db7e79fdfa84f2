package net.ixletro.android.tasker;

/** How an action's run ended, as the run log keeps it. */
public enum RunStatus {
    OK, Disabled, Err, ErrIgnore, Exception
}
