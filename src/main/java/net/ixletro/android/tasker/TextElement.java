/*
 * A TEXT element; getTextModes ignores res and returns fixed mode labels.
 */
package net.ixletro.android.tasker;

import android.content.res.Resources;

/** A text element. */
public final class TextElement extends SceneElement {

    public TextElement(String name, int x, int y, int width, int height) {
        super(name, ElementType.TEXT, x, y, width, height);
    }

    public static String[] getTextModes(Resources res) {
        return new String[] { "Set", "Append", "Prepend" };
    }
}
