/*
 * Checks the static StateRegistry catalogue under Robolectric: lookups by id, name and catalogue
 * position, argument metadata, the XML it writes, and which states the device supports. The
 * registry is static and outlives each test, so setUp forces an availability refresh and rebuilds
 * names and ordering before every test. Expected labels are the literal strings the registry
 * returns for the test resources.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSensor;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class StateRegistryTest {

    private Application app;
    private Resources res;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        res = app.getResources();
        // Passing true forces the rebuild, because availabilityFollowsTheDevice shows that a call
        // with false keeps the earlier result.
        StateRegistry.refreshUnavailable(app, true);
        StateRegistry.initNames(app);
        StateRegistry.sortStates(app);
    }

    @Test
    public void catalogueAnswersFromTheTable() {
        // Name and id lookups invert each other for state 140, and an unknown name gives -1 rather
        // than throwing.
        assertEquals("#1685", StateRegistry.getStateName(140));
        assertEquals(140, StateRegistry.idForName("#1685"));
        assertEquals(-1, StateRegistry.idForName("no such state"));
        assertEquals("#1273", StateRegistry.getLabel(res, 60));
        assertEquals("#381", StateRegistry.getOptionLabel(res, 140, 1));

        // getOptions returns the option labels in table order, or null when the argument has no
        // options, as with the range argument of 140.
        assertArrayEquals(new String[] { "#34" }, StateRegistry.getOptions(res, 80, 0));
        assertArrayEquals(new String[] { "#1595", "#715", "#1017" }, StateRegistry.getOptions(res, 40, 0));
        assertNull(StateRegistry.getOptions(res, 140, 0));

        // Value kinds come from each argument's spec: 140's first argument is a range with maximum
        // 100, and 7's is typed, with data type 8 taken from its "t:8" spec.
        assertEquals(ArgTypes.KIND_RANGE, StateRegistry.getValueType(140, 0));
        assertEquals(ArgTypes.KIND_TYPED, StateRegistry.getValueType(7, 0));
        assertEquals(8, StateRegistry.getDataType(7, 0)); // "t:8"
        assertEquals(100, StateRegistry.getParamMax(140, 0));
        assertTrue(StateRegistry.isSimpleRange(140, 0));
        // Range width alone does not decide simplicity: 0:2000 is simple because 104 is listed as
        // such, while 0:999999 for 154 is not.
        assertTrue(StateRegistry.isSimpleRange(104, 0)); // 0:2000, named as simple
        assertFalse(StateRegistry.isSimpleRange(154, 0)); // 0:999999
        // getValueText gives an option label when the value has one (1000 on argument 2 of 106),
        // and otherwise the number as text (999).
        assertEquals("#1017", StateRegistry.getValueText(res, 106, 2, 1000));
        assertEquals("999", StateRegistry.getValueText(res, 106, 2, 999));

        // Child lookups take a position in the sorted catalogue, not a state id, so the loop first
        // finds where state 60 sits; battery stays -1 if it is absent.
        int battery = -1;
        for (int i = 0; i < StateRegistry.count(); i++)
            if (StateRegistry.getStateId(i) == 60)
                battery = i;
        List<Integer> children = new ArrayList<Integer>();
        for (int i = 0; i < StateRegistry.getChildCount(battery); i++)
            children.add(StateRegistry.getStateChild(battery, i));
        // Children come back as state ids, in the order the catalogue lists them.
        assertEquals(Arrays.asList(140, 10), children);
    }

    @Test
    public void statesXmlIsWellFormed() throws Exception {
        // writeStates appends only state elements, so a root element is wrapped around them before
        // parsing.
        StringBuilder sb = new StringBuilder("<states>");
        StateRegistry.writeStates(res, false, sb);
        Element root = Xml.parse(sb.append("</states>").toString());
        Element level = Xml.byCode(root, "state", "140");
        assertEquals("#1685", level.getAttribute("nameLocal"));
        assertEquals("2", level.getAttribute("argCount"));
        // Argument 1 of 140 is written with its label, an int data type, value-or-variable content
        // and public privacy.
        Element to = Xml.child(level, "arg", 1);
        assertEquals("#381", to.getAttribute("nameLocal"));
        assertEquals("int", to.getAttribute("dataType"));
        assertEquals("valueOrVariable", to.getAttribute("contentType"));
        assertEquals("public", to.getAttribute("privacy"));
        // An option argument lists its options as child elements, and 80 has exactly one.
        Element dock = Xml.child(Xml.byCode(root, "state", "80"), "arg", 0);
        assertEquals("option", dock.getAttribute("contentType"));
        assertEquals(1, dock.getElementsByTagName("option").getLength());
        // Privacy is set per argument, and state 3's first argument is private.
        assertEquals("private", Xml.child(Xml.byCode(root, "state", "3"), "arg", 0).getAttribute("privacy"));

        // writeConditions writes the same state elements but leaves out the localized name.
        StringBuilder conditions = new StringBuilder("<states>");
        StateRegistry.writeConditions(conditions);
        assertFalse(Xml.byCode(Xml.parse(conditions.append("</states>").toString()), "state", "140")
                .hasAttribute("nameLocal"));
    }

    @Test
    public void availabilityFollowsTheDevice() {
        // On the default Robolectric device 120 and 147 start out unavailable and 140 available.
        assertFalse(StateRegistry.isAvailable(120));
        assertFalse(StateRegistry.isAvailable(147)); // no SMS receiver
        assertTrue(StateRegistry.isAvailable(140));

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adding an accelerometer to the shadow sensor manager makes 120 available only after a
        // forced refresh, while 125 stays unavailable.
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        StateRegistry.refreshUnavailable(app, false);
        assertFalse("only a forced refresh rebuilds", StateRegistry.isAvailable(120));
        StateRegistry.refreshUnavailable(app, true);
        assertTrue(StateRegistry.isAvailable(120));
        assertFalse(StateRegistry.isAvailable(125));
    }
}
