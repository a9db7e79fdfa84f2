package net.ixletro.android.tasker;

import java.util.ArrayList;
import java.util.List;

/** A menu element: its items (labels) and the scene that lays out one item. */
public final class MenuElement extends SceneElement {

    private List items = new ArrayList();
    private final Scene itemLayout;

    public MenuElement(String name, int x, int y, int width, int height, Scene itemLayout) {
        super(name, ElementType.MENU, x, y, width, height);
        this.itemLayout = itemLayout;
    }

    public Scene getItemLayout() {
        return itemLayout;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
