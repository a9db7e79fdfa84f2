/*
 * A TEXTEDIT element whose input type defaults to Normal and whose selected flag starts false and
 * can be set but never cleared. SceneActivity turns both into EditText flags and a select-all.
 */
package net.ixletro.android.tasker;

/** A text edit element: its input type, and whether its text is selected. */
public final class TextEditElement extends SceneElement {

    private TextInputType inputType = TextInputType.Normal;
    private boolean textSelected;

    public TextEditElement(String name, int x, int y, int width, int height) {
        super(name, ElementType.TEXTEDIT, x, y, width, height);
    }

    public TextInputType getInputType() {
        return inputType;
    }

    public void setInputType(TextInputType inputType) {
        this.inputType = inputType;
    }

    public boolean isTextSelected() {
        return textSelected;
    }

    public void selectText() {
        textSelected = true;
    }
}
