package net.ixletro.android.tasker;

/** How an action that ran through a proxy activity ended. */
public enum ProxyResult {
    OK, Cancelled, Error, NeedRestart
}
