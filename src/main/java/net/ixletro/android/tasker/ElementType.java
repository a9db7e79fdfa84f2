package net.ixletro.android.tasker;

/** The kinds of scene element. */
public enum ElementType {
    TEXT, TEXTEDIT, BUTTON, MENU, WEB, RECT
}
