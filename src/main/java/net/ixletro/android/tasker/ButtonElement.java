package net.ixletro.android.tasker;

/** A button element: its label, icon and where the icon stands. */
public final class ButtonElement extends SceneElement {

    private IconInfo icon;
    private boolean labelShown = true;
    private IconPosition iconPosition = IconPosition.Top;

    public ButtonElement(String name, int x, int y, int width, int height) {
        super(name, ElementType.BUTTON, x, y, width, height);
    }

    /** Sets the icon for the given states (a bit set). */
    public void setIcon(int states, IconInfo icon) {
        this.icon = icon;
    }

    public IconInfo getIcon() {
        return icon;
    }

    public void hideLabel() {
        labelShown = false;
    }

    public boolean isLabelShown() {
        return labelShown;
    }

    public void setIconPosition(IconPosition position) {
        iconPosition = position;
    }

    public IconPosition getIconPosition() {
        return iconPosition;
    }
}
