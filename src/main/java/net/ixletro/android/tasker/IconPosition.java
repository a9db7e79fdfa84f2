package net.ixletro.android.tasker;

/** Where a button's icon stands beside its label. */
public enum IconPosition {
    Top, Left
}
