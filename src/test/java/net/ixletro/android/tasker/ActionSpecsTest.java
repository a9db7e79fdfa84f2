/*
 * Checks the action catalogue in ActionSpecs: lookups by code, group listing, option limits and
 * choices, the XML export, availability that follows the device and installed packages, wait-group
 * titles, and how configureScene fills built-in scenes from an action's arguments. ActionSpecs is
 * used only through static calls, so setUp refreshes availability with the force flag, loads names
 * and sorts before every test, and each test starts from the same catalogue.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class ActionSpecsTest {

    private Application app;
    private Resources res;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        res = app.getResources();
        ActionSpecs.refreshUnavailable(app, true);
        ActionSpecs.initActionNames(app);
        ActionSpecs.sortActions(app);
    }

    @Test
    public void catalogueAnswersFromTheTable() {
        // Action 30 sits in group 105, and its display name maps back to the same code. An unknown
        // code gives "[UNKNOWN]". A removed code keeps its name behind a "[REMOVED] " prefix but
        // is left out of the sorted name list.
        assertEquals(105, ActionSpecs.getGroup(30));
        assertEquals("#37", ActionSpecs.getActionDisplayName(30));
        assertEquals(30, ActionSpecs.findActionCode("#37"));
        assertEquals("[UNKNOWN]", ActionSpecs.getActionDisplayName(998));
        assertEquals("[REMOVED] #844", ActionSpecs.getActionDisplayName(411));
        assertTrue(ActionSpecs.searchActionNames("#37").contains("#37"));
        assertFalse(ActionSpecs.getSortedActionNames().contains("#844"));

        // Group code 105 maps to a list position and back. Walking positions 0 to count-1 of that
        // group must reach codes 30, 135 and 37, in whatever order the sort gives them.
        int group = ActionSpecs.getGroupIndex(105);
        assertEquals(105, ActionSpecs.getGroupCode(group));
        List<Integer> codes = new ArrayList<Integer>();
        for (int i = 0; i < ActionSpecs.getActionCountInGroup(group, 0); i++)
            codes.add(ActionSpecs.getActionCode(group, i, 0));
        assertTrue(codes.containsAll(Arrays.asList(30, 135, 37)));

        // These checks pin per-option metadata: action 30 has five options, and option 0 of action
        // 61 has type 0, a range of 1 to 1000 and a default of 200.
        assertEquals(5, ActionSpecs.getOptionCount(30));
        assertEquals(0, ActionSpecs.getOptionArgType(61, 0));
        assertEquals(1, ActionSpecs.getOptionMin(61, 0));
        assertEquals(1000, ActionSpecs.getOptionMax(61, 0));
        assertEquals(200, ActionSpecs.getOptionDefault(61, 0));
        assertTrue(ActionSpecs.isOptionOptional(551, 0));
        assertTrue(ActionSpecs.isOptionTrueByDefault(550, 5));
        assertEquals("w", ActionSpecs.getOptionSubtype(550, 0));
    }

    @Test
    public void optionChoicesComeFromListsArraysAndTheAction() {
        // Choices for option 1 of 552 and option 0 of 135 come back as name arrays. Option 1 of
        // 133 has no choices without an action.
        assertArrayEquals(new String[] { "#1275", "#143", "#1716" }, ActionSpecs.getOptionChoices(res, 552, 1, null));
        assertArrayEquals(new String[] { "#89" }, ActionSpecs.getOptionChoices(res, 135, 0, null));
        assertNull(ActionSpecs.getOptionChoices(res, 133, 1, null));
        // With an action, the choices for option 1 of 133 depend on its argument 0: 15 gives a
        // list and 22 gives null.
        Action pref = new Action(133).setArg(0, 15);
        assertNotNull(ActionSpecs.getOptionChoices(res, 133, 1, pref));
        assertNull(ActionSpecs.getOptionChoices(res, 133, 1, new Action(133).setArg(0, 22)));
    }

    @Test
    public void actionsXmlIsWellFormed() throws Exception {
        // appendActionSpecs writes only the action elements, so the test wraps them in an
        // <actions> root to parse them as one document.
        StringBuilder sb = new StringBuilder("<actions>");
        ActionSpecs.appendActionSpecs(res, true, sb);
        Element root = Xml.parse(sb.append("</actions>").toString());
        // Action 61 has one int argument whose local name is "#845". Argument 1 of 133 is a
        // value-or-variable field, and argument 0 of 135 is a list of options.
        Element vibrate = Xml.byCode(root, "action", "61");
        assertEquals("1", vibrate.getAttribute("argCount"));
        assertEquals("int", Xml.child(vibrate, "arg", 0).getAttribute("dataType"));
        assertEquals("#845", Xml.child(vibrate, "arg", 0).getAttribute("nameLocal"));
        assertEquals("valueOrVariable", Xml.child(Xml.byCode(root, "action", "133"), "arg", 1).getAttribute("contentType"));
        assertEquals("option", Xml.child(Xml.byCode(root, "action", "135"), "arg", 0).getAttribute("contentType"));
    }

    @Test
    public void availabilityFollowsTheDevice() throws Exception {
        // Vibration support is read when refreshUnavailable runs. Each change to the shadow
        // vibrator is therefore followed by a forced refresh before action 61 is checked.
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        Shadows.shadowOf(vibrator).setHasVibrator(false);
        ActionSpecs.refreshUnavailable(app, true);
        assertFalse(ActionSpecs.isActionAvailable(61));
        Shadows.shadowOf(vibrator).setHasVibrator(true);
        ActionSpecs.refreshUnavailable(app, true);
        assertTrue(ActionSpecs.isActionAvailable(61));

        // Action 458 starts unavailable. Installing the locker package and calling
        // checkAppsAvailability turns it on without a full refresh.
        assertFalse(ActionSpecs.isActionAvailable(458));
        PackageInfo locker = new PackageInfo();
        locker.packageName = "com.teslacoilsw.widgetlocker";
        Shadows.shadowOf(app.getPackageManager()).installPackage(locker);
        ActionSpecs.checkAppsAvailability(app.getPackageManager());
        assertTrue(ActionSpecs.isActionAvailable(458));

        // A fake action plugin named "Ring Bell" is registered. After a refresh it appears in the
        // available-actions XML under code 1000 with its own nameLocal, while built-in action 61
        // has no nameLocal there and action 442 is left out.
        PluginRegistryTest.plugin(Shadows.shadowOf(app.getPackageManager()), "Ring Bell", PluginType.Action);
        ActionSpecs.refreshUnavailable(app, true);
        StringBuilder sb = new StringBuilder("<actions>");
        ActionSpecs.appendAvailableActions(sb);
        Element root = Xml.parse(sb.append("</actions>").toString());
        assertEquals("Ring Bell", Xml.byCode(root, "action", "1000").getAttribute("nameLocal"));
        assertFalse(Xml.byCode(root, "action", "61").hasAttribute("nameLocal"));
        assertFalse(sb.toString().contains("code=\"442\""));

        // exportFeatures appends to the given list, and the plugin's entry is expected last.
        List<FeatureStates> features = new ArrayList<FeatureStates>();
        ActionSpecs.exportFeatures(app, new ProjectContext("home"), false, features);
        assertEquals(FeatureType.FeatureActionPlugin, features.get(features.size() - 1).type);
        assertEquals("Ring Bell", features.get(features.size() - 1).name);
    }

    @Test
    public void waitGroupsNameTheGroupAnActionWaitsIn() {
        // getActionTitle names the wait group an action runs in. Action 1000 takes a numbered
        // group from the last argument (7 gives "Plugin7"), and action 30 gives null.
        assertEquals("Scene Group Popup", ActionSpecs.getActionTitle(app, new Action(550), null, 0));
        assertEquals("Proxy Group", ActionSpecs.getActionTitle(app, new Action(101), null, 0));
        assertEquals("Fix Group", ActionSpecs.getActionTitle(app, new Action(902), null, 0));
        assertEquals("Plugin7", ActionSpecs.getActionTitle(app, new Action(1000), null, 7));
        assertNull(ActionSpecs.getActionTitle(app, new Action(30), null, 0));
    }

    @Test
    public void popupTaskButtonsShowTheTasks() {
        // Scene 552 is filled from its action: argument 0 is the title text, and arguments 2 and 4
        // name tasks A and C. The empty argument 3 between them hides Button2.
        Scene scene = ActionSpecs.createSceneByName(app, "Popup Task Buttons");
        TaskerData data = new TaskerData();
        data.addTask("A", new IconInfo("a.png"));
        data.addTask("C", null);
        Action action = new Action(552).setArg(0, "Pick").setArg(1, 2).setArg(2, "A").setArg(4, "C");
        ActionSpecs.configureScene(app, data, scene, action, 6, null);
        ButtonElement first = (ButtonElement) scene.getElement("Button1");
        ButtonElement third = (ButtonElement) scene.getElement("Button3");
        assertEquals("Pick", scene.getElement("Text1").getText());
        assertTrue(first.isVisible());
        assertFalse(scene.getElement("Button2").isVisible());
        assertTrue(third.isVisible());
        // Task A's icon is placed on the left of the first button, and the third button shows task
        // C's name.
        assertEquals("a.png", first.getIcon().getName());
        assertEquals(IconPosition.Left, first.getIconPosition());
        assertEquals("C", third.getText());
        // Fixed numbers pin the layout: the first button is 130 wide and the third starts at x
        // 160.
        assertEquals(130, first.getWidth());
        assertEquals(160, third.getX());
    }

    @Test
    public void textScenesTakeTheirArguments() {
        // This scene is for option 5 of action 595. Argument 0 is an empty title, argument 2 is
        // the ordinal of the input type, and argument 3 is the starting text.
        Scene query = ActionSpecs.createSceneForOption(app, 595, 5);
        Action ask = new Action(595).setArg(0, "").setArg(2, TextInputType.PhoneNumber.ordinal()).setArg(3, "555");
        // The portrait y of the edit field is read before configuring, so the later check can see
        // it move up when the title is empty.
        int editY = query.getElement("TextEdit1").getY(Orientation.Port);
        ActionSpecs.configureScene(app, new TaskerData(), query, ask, 5, null);
        TextEditElement edit = (TextEditElement) query.getElement("TextEdit1");
        assertEquals(TextInputType.PhoneNumber, edit.getInputType());
        assertEquals("555", edit.getText());
        assertTrue(edit.isTextSelected());
        assertTrue("empty title gives its room", edit.getY(Orientation.Port) < editY);

        // With an empty title on action 15, the title, header and cancel button are hidden, and
        // argument 5 becomes the scene background.
        Scene lock = ActionSpecs.createSceneForOption(app, 15, 6);
        ActionSpecs.configureScene(app, new TaskerData(), lock, new Action(15).setArg(0, "").setArg(5, "#000"), 6, null);
        assertFalse(lock.getElement("Title").isVisible());
        assertFalse(lock.getElement("Header").isVisible());
        assertFalse(lock.getElement("CancelButton").isVisible());
        assertEquals("#000", lock.getBackground());

        // Argument 0 of action 941 is loaded as direct HTML. In landscape the web element must
        // span from the bottom of the title to the top of the footer.
        Scene html = ActionSpecs.createSceneForOption(app, 941, 1);
        ActionSpecs.configureScene(app, new TaskerData(), html, new Action(941).setArg(0, "<b>hi</b>"), 1, null);
        WebElement web = (WebElement) html.getElement("Web1");
        assertEquals(WebSourceMode.Direct, web.getSourceMode());
        assertEquals(html.getElement("Title").getBottom(Orientation.Land), web.getY(Orientation.Land));
        assertEquals(html.getElement("Footer").getY(Orientation.Land), web.getBottom(Orientation.Land));

        // Action 436 with argument 2 true sets the scene variable %bpar to "1". The scene
        // description's title ends with the scene's name.
        Scene key = ActionSpecs.createSceneByName(app, "Enter Key");
        ActionSpecs.configureScene(app, new TaskerData(), key, new Action(436).setArg(0, "Key").setArg(2, true), 4, null);
        assertEquals("1", key.getVariable("%bpar"));
        assertEquals("Key", key.getElement("Title").getText());
        assertTrue(ActionSpecs.getSceneDescription(res, 436, 4, key).title.endsWith("Enter Key"));
    }

    @Test
    public void menuItemsPassBetweenActionAndScene() {
        // The menu items are shared between the list menu and the action. Configuring an action
        // with no items makes both hold the very same list object.
        Scene menu = ActionSpecs.createSceneByName(app, BuiltinScenes.getListMenuName());
        Action action = new Action(551).setArg(0, "Choose");
        ActionSpecs.configureScene(app, new TaskerData(), menu, action, 2, null);
        assertSame(((MenuElement) menu.getElement("Menu")).getItems(), action.getMenuItems());

        // After items are set on the action, configuring again puts them into the menu. The menu
        // becomes 100 tall in portrait, and the portrait layout is marked invalid so it is redone.
        action.setMenuItems(Arrays.asList("one", "two"));
        ActionSpecs.configureScene(app, new TaskerData(), menu, action, 2, null);
        assertEquals(Arrays.asList("one", "two"), ((MenuElement) menu.getElement("Menu")).getItems());
        assertEquals(100, menu.getElement("Menu").getHeight(Orientation.Port));
        assertFalse(menu.isLayoutValid(Orientation.Port));

        // The Popup scene takes argument 1 as its body text. "Menu" names no built-in scene, so
        // creating it gives null.
        Scene popup = ActionSpecs.createSceneByName(app, "Popup");
        ActionSpecs.configureScene(app, new TaskerData(), popup, new Action(550).setArg(0, "T").setArg(1, "body"), 3, null);
        assertEquals("body", popup.getElement("Text1").getText());
        assertNull(ActionSpecs.createSceneByName(app, "Menu"));
    }
}
