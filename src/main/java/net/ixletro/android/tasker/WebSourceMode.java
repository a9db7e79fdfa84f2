package net.ixletro.android.tasker;

/** Where a web element's content comes from: a URL, or the HTML text given directly. */
public enum WebSourceMode {
    Url, Direct
}
