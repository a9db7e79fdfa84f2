package net.ixletro.android.tasker;

/** The two screen orientations a scene is laid out for. */
public enum Orientation {
    Port, Land
}
