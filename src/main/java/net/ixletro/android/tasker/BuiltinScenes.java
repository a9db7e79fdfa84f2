/*
 * Builds the scenes that the dialog actions show. Most start from titled, a 300 by 400 scene with
 * a title across its top 60 units, and many add okCancel's footer band from y 340 to the bottom
 * with two buttons in it. Each create method places its content between title and footer and hides
 * any button it does not want. A menu scene is sized afterwards, by sizeGridMenu or sizeListMenu,
 * once its item count is known. The describe methods give only the scene's name.
 */
package net.ixletro.android.tasker;

import android.content.Context;
import android.content.res.Resources;

/**
 * The scenes that the app's dialog actions show, laid out on a 300 by 400 scene: a title at the
 * top, the content, and a footer row for the buttons.
 */
public final class BuiltinScenes {

    private static final int WIDTH = 300;
    private static final int HEIGHT = 400;
    /**
     * Height of one menu item, and the unit that sizeMenu multiplies by the row count.
     */
    private static final int ITEM_HEIGHT = 50;
    /**
     * The columns per row that sizeGridMenu counts rows by.
     */
    private static final int GRID_COLUMNS = 3;

    private BuiltinScenes() {
    }

    public static String getListMenuName() {
        return "Menu List";
    }

    public static String getIconMenuName() {
        return "Menu Icons";
    }

    private static Scene titled(String name) {
        Scene scene = new Scene(name, WIDTH, HEIGHT);
        scene.add(new TextElement("Title", 10, 0, 280, 60));
        return scene;
    }

    private static void okCancel(Scene scene, String ok) {
        // The band covers y 340 to 400; the two 135-wide buttons sit at x 10 and 155, leaving 10
        // at each side and 10 between them.
        scene.add(new SceneElement("Footer", ElementType.RECT, 0, 340, WIDTH, 60));
        ButtonElement accept = (ButtonElement) scene.add(new ButtonElement("Button1", 10, 345, 135, 50));
        accept.setText(ok);
        scene.add(new ButtonElement("CancelButton", 155, 345, 135, 50)).setText("Cancel");
    }

    public static Scene createPopup(Context context) {
        Scene scene = titled("Popup");
        scene.add(new TextElement("Text1", 10, 60, 280, 280));
        okCancel(scene, "OK");
        // A popup shows only its OK button; the cancel button is still in the scene but hidden.
        scene.getElement("CancelButton").setVisible(false);
        return scene;
    }

    public static Scene createHtmlPopup() {
        Scene scene = titled("HTML Popup");
        scene.add(new WebElement("Web1", 10, 60, 280, 280));
        scene.add(new SceneElement("Footer", ElementType.RECT, 0, 340, WIDTH, 60));
        return scene;
    }

    public static Scene createLock(Context context) {
        Scene scene = titled("Lock");
        scene.add(new SceneElement("Header", ElementType.RECT, 0, 60, WIDTH, 10));
        scene.add(new TextEditElement("TextEdit1", 10, 80, 280, 60));
        okCancel(scene, "OK");
        return scene;
    }

    public static Scene createVariableQuery(Context context, boolean withCancel) {
        Scene scene = titled("Variable Query");
        scene.add(new TextEditElement("TextEdit1", 10, 60, 280, 60));
        okCancel(scene, "OK");
        // The cancel button is always added and is shown only when withCancel is true.
        scene.getElement("CancelButton").setVisible(withCancel);
        return scene;
    }

    public static Scene createEnterKey(Context context) {
        Scene scene = titled("Enter Key");
        TextEditElement edit = (TextEditElement) scene.add(new TextEditElement("TextEdit1", 10, 60, 280, 60));
        edit.setInputType(TextInputType.Password);
        okCancel(scene, "OK");
        return scene;
    }

    public static Scene createPopupTaskButtons(Context context) {
        // Has no title and no footer: the text fills the top, and three 80-wide buttons stand in a
        // row at y 300.
        Scene scene = new Scene("Popup Task Buttons", WIDTH, HEIGHT);
        scene.add(new TextElement("Text1", 10, 10, 280, 280));
        scene.add(new ButtonElement("Button1", 10, 300, 80, 50));
        scene.add(new ButtonElement("Button2", 110, 300, 80, 50));
        scene.add(new ButtonElement("Button3", 210, 300, 80, 50));
        return scene;
    }

    /** A menu of items; an icon grid has the given number of columns, a list one. */
    public static Scene createMenu(Context context, MenuLayout layout, int columns) {
        boolean grid = layout == MenuLayout.IconGrid;
        Scene scene = titled(grid ? getIconMenuName() : getListMenuName());
        // A grid item gets one column's share of the width, with a count below 1 taken as 1, so 3
        // columns give 100-wide items; a list item spans the full 300.
        Scene item = new Scene("Item", grid ? WIDTH / Math.max(columns, 1) : WIDTH, ITEM_HEIGHT);
        // A grid item stacks an icon button over a 20-high label; a list item puts a 40-wide index
        // text left of its label.
        item.add(grid ? new ButtonElement("Icon", 0, 0, item.getWidth(), ITEM_HEIGHT - 20)
                : new TextElement("Index", 0, 0, 40, ITEM_HEIGHT));
        item.add(new TextElement("Label", grid ? 0 : 40, grid ? ITEM_HEIGHT - 20 : 0, item.getWidth(), 20));
        scene.add(new MenuElement("Menu", 10, 60, 280, 280, item));
        scene.add(new SceneElement("Footer", ElementType.RECT, 0, 340, WIDTH, 60));
        return scene;
    }

    /** Makes the menu as tall as its items' rows, at most the room above the footer. */
    public static void sizeGridMenu(Scene scene, int itemCount) {
        // Rounds up to whole rows: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, so 150 high.
        sizeMenu(scene, (itemCount + GRID_COLUMNS - 1) / GRID_COLUMNS);
    }

    public static void sizeListMenu(Scene scene, int itemCount) {
        sizeMenu(scene, itemCount);
    }

    private static void sizeMenu(Scene scene, int rows) {
        // The scene must hold an element named Menu; a scene without a Footer is sized against its
        // own height instead.
        SceneElement menu = scene.getElement("Menu");
        SceneElement footer = scene.getElement("Footer");
        for (Orientation o : Orientation.values()) {
            // The room runs from the menu's top to the footer's top; in createMenu that is 340 -
            // 60 = 280, so the menu stops at 280 even with 6 or more rows. Positions are read per
            // orientation, so the height is set for each one.
            int room = (footer == null ? scene.getHeight() : footer.getY(o)) - menu.getY(o);
            menu.setHeight(o, Math.min(rows * ITEM_HEIGHT, room));
        }
    }

    /** A built-in scene is described by its name. */
    private static SceneDescription describe(Scene scene) {
        return new SceneDescription(scene.getName());
    }

    public static SceneDescription describePopup(Resources res, Scene scene) {
        return describe(scene);
    }

    public static SceneDescription describeHtmlPopup(Resources res, Scene scene) {
        return describe(scene);
    }

    public static SceneDescription describeLock(Resources res, Scene scene) {
        return describe(scene);
    }

    public static SceneDescription describeMenu(Resources res, Scene scene) {
        return describe(scene);
    }

    public static SceneDescription describePopupTaskButtons(Resources res, Scene scene) {
        return describe(scene);
    }

    public static SceneDescription describeTextInput(Resources res, Scene scene) {
        return describe(scene);
    }
}
