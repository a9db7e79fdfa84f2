/*
 * Keeps a scene element's name, type, visibility, text and, for each Orientation, its x, y, width
 * and height. The constructor gives every orientation the same place; the orientation setters then
 * change one orientation at a time. The accessors that take no orientation read and write only the
 * portrait row.
 */
package net.ixletro.android.tasker;

import android.content.res.Resources;

/** An element of a scene: its name, type, visibility, text and its place for each Orientation. */
public class SceneElement {

    /**
     * getTypeNameIds returns this array itself, not a copy.
     */
    private static final int[] typeNameIds = { 1180, 1182, 1184, 1186, 1188, 1190 };

    private final String name;
    private final ElementType type;
    private boolean visible = true;
    /**
     * Text starts empty, not null.
     */
    private String text = "";
    /**
     * One row per orientation, indexed by ordinal; the columns are x, y, width and height.
     */
    private final int[][] geometry = new int[Orientation.values().length][4];

    public SceneElement(String name, ElementType type, int x, int y, int width, int height) {
        this.name = name;
        this.type = type;
        // For example, new SceneElement(n, t, 10, 20, 100, 50) gives both Port and Land the values
        // (10, 20, 100, 50) until one of them is set apart.
        for (Orientation o : Orientation.values()) {
            setX(o, x);
            setY(o, y);
            setWidth(o, width);
            setHeight(o, height);
        }
    }

    public static int[] getTypeNameIds() {
        return typeNameIds;
    }

    /**
     * res is not read; the labels are fixed.
     */
    public static String[] getTestNames(Resources res) {
        return new String[] { "Visible", "Text", "Width", "Height" };
    }

    public final String getName() {
        return name;
    }

    public final ElementType getType() {
        return type;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final String getText() {
        return text;
    }

    /**
     * Not final, unlike the other accessors, so a subclass may override it.
     */
    public void setText(String text) {
        this.text = text;
    }

    public final int getX(Orientation o) {
        return geometry[o.ordinal()][0];
    }

    public final int getY(Orientation o) {
        return geometry[o.ordinal()][1];
    }

    public final int getWidth(Orientation o) {
        return geometry[o.ordinal()][2];
    }

    public final int getHeight(Orientation o) {
        return geometry[o.ordinal()][3];
    }

    public final void setX(Orientation o, int x) {
        geometry[o.ordinal()][0] = x;
    }

    public final void setY(Orientation o, int y) {
        geometry[o.ordinal()][1] = y;
    }

    public final void setWidth(Orientation o, int width) {
        geometry[o.ordinal()][2] = width;
    }

    public final void setHeight(Orientation o, int height) {
        geometry[o.ordinal()][3] = height;
    }

    public final int getBottom(Orientation o) {
        // For example, y 20 and height 50 give a bottom of 70.
        return getY(o) + getHeight(o);
    }

    /** The portrait layout is the current one. */
    public final int getX() {
        return getX(Orientation.Port);
    }

    public final int getWidth() {
        return getWidth(Orientation.Port);
    }

    public final int getRight() {
        // Uses the portrait row only. For example, x 10 and width 100 give 110.
        return getX() + getWidth();
    }

    public final int getCurrentHeight() {
        // Despite its name, this reads the portrait height whatever the device's orientation.
        return getHeight(Orientation.Port);
    }

    public final void setX(int x) {
        // Only the portrait x changes; the landscape x keeps its own value.
        setX(Orientation.Port, x);
    }

    public final void setWidth(int width) {
        setWidth(Orientation.Port, width);
    }
}
