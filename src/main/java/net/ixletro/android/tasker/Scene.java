/*
 * Holds one scene's fixed name and size, a changeable background, its elements keyed by name and
 * its string variables. Elements come back from getElements in the order they were first added,
 * and SceneActivity builds its views in that order. Whether the layout is valid is kept once per
 * Orientation, and every flag starts false until validateLayout sets it.
 */
package net.ixletro.android.tasker;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A scene: its name, size, background, elements by name and the variables it sets. */
public final class Scene {

    private final String name;
    private final int width;
    private final int height;
    private String background;
    /**
     * LinkedHashMap keeps insertion order; putting a second element under a name already present
     * replaces the old one but keeps its original place in the order.
     */
    private final Map<String, SceneElement> elements = new LinkedHashMap<String, SceneElement>();
    private final Map<String, String> variables = new HashMap<String, String>();
    /**
     * One flag per Orientation, indexed by its ordinal, so the array's length always matches the
     * number of orientations.
     */
    private final boolean[] layoutValid = new boolean[Orientation.values().length];

    public Scene(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /**
     * res is not read; the labels are fixed.
     */
    public static String[] getAnimationNames(Resources res) {
        return new String[] { "None", "Fade", "Slide" };
    }

    public static String[] getDisplayAsNames(Resources res) {
        return new String[] { "Overlay", "Dialog", "Activity" };
    }

    public static String[] getTestNames(Resources res) {
        return new String[] { "Created", "Visible" };
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Keyed by the element's own name, so two elements with the same name cannot both be kept. The
     * element is returned so the caller can go on using it.
     */
    public SceneElement add(SceneElement element) {
        elements.put(element.getName(), element);
        return element;
    }

    public Iterable<SceneElement> getElements() {
        // A view backed by the map, in insertion order, not a copy.
        return elements.values();
    }

    public SceneElement getElement(String elementName) {
        return elements.get(elementName);
    }

    public boolean hasElement(String elementName) {
        return elements.containsKey(elementName);
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /** Sets the text of the named element, if the scene has it. */
    public void setElementText(String elementName, String text) {
        // An unknown name finds null, and the call then does nothing.
        SceneElement element = getElement(elementName);
        if (element != null)
            element.setText(text);
    }

    public String getVariable(String variable) {
        return variables.get(variable);
    }

    public void setVariable(String variable, String value) {
        variables.put(variable, value);
    }

    /**
     * Reads the flag at the orientation's ordinal; it stays false for an orientation that was
     * never validated.
     */
    public boolean isLayoutValid(Orientation o) {
        return layoutValid[o.ordinal()];
    }

    public void validateLayout(Orientation o) {
        layoutValid[o.ordinal()] = true;
    }

    public void invalidateLayout(Orientation o) {
        layoutValid[o.ordinal()] = false;
    }
}
