/*
 * Checks the event catalogue in EventSpecs: name and code lookups, category contents and order,
 * argument limits and flags, the broadcasts each event listens for, required flags by mode,
 * gesture data parsing, the XML export, and availability that depends on packages and sensors.
 * EventSpecs is used through static calls, so setUp forces a rebuild of disabled events, names and
 * sort order before each test.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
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
public class EventSpecsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventSpecs.updateDisabledEvents(app, true);
        EventSpecs.loadEventNames(app);
        EventSpecs.sortEvents(app);
    }

    @Test
    public void catalogueAnswersFromTheTable() {
        // A name maps back to its code, and an unknown name gives -1.
        assertEquals("#955", EventSpecs.getEventName(203));
        assertEquals(203, EventSpecs.getEventCodeByName("#955"));
        assertEquals(-1, EventSpecs.getEventCodeByName("no such event"));

        // getCategoryIndex and getCategoryCode are inverses for code 80. That category holds
        // exactly three events, read here by position.
        int battery = EventSpecs.getCategoryIndex(80);
        assertEquals(80, EventSpecs.getCategoryCode(battery));
        assertEquals(3, EventSpecs.getEventCountInCategory(battery));
        List<Integer> codes = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++)
            codes.add(EventSpecs.getEventCodeAt(battery, i));
        assertEquals(Arrays.asList(205, 206, 203), codes); // by name: #878, #946, #955
        // Third-party apps, then the removed category, come last.
        assertEquals(999, EventSpecs.getCategoryCode(EventSpecs.getLastCategoryIndex()));
        assertEquals(110, EventSpecs.getCategoryCode(EventSpecs.getLastCategoryIndex() - 1));

        // Event 8 has three arguments: argument 1 ranges from 0 to 65535, argument 0 is private,
        // and argument 2 has flags code 3. Argument 0 of event 230 is a file.
        assertEquals(3, EventSpecs.getArgCount(8));
        assertEquals(0, EventSpecs.getArgMinValue(8, 1));
        assertEquals(65535, EventSpecs.getArgMaxValue(8, 1));
        assertEquals(ArgPrivacy.Private, EventSpecs.getArgPrivacy(8, 0));
        assertEquals(3, EventSpecs.getArgFlagsCode(8, 2)); // "t:3"
        assertTrue(EventSpecs.isFileArg(230, 0));
    }

    @Test
    public void actionNamesFollowTheEvent() {
        // Event 203 listens for one broadcast. Event 305 in mode 0 returns the alarm list as the
        // same array. Event 426 in mode 1 picks the second entry of WidgetLockerApp.actions.
        assertArrayEquals(new String[] { "android.intent.action.BATTERY_CHANGED" },
                EventSpecs.getActionNames(new EventInstance(203)));
        assertSame(AlarmApps.alarmActions, EventSpecs.getActionNames(new EventInstance(305, 0)));
        assertArrayEquals(new String[] { WidgetLockerApp.actions[1] },
                EventSpecs.getActionNames(new EventInstance(426, 1)));
        // For event 425, the email package is taken from the first action name. isEmailAction
        // accepts the last listed action but not some other action of the same package.
        String[] email = EventSpecs.getActionNames(new EventInstance(425));
        assertEquals("com.fsck.k9", EventSpecs.getEmailPackage(email[0]));
        assertTrue(EventSpecs.isEmailAction(email[email.length - 1]));
        assertFalse(EventSpecs.isEmailAction("com.fsck.k9.intent.action.OTHER"));
    }

    @Test
    public void requiredFlagsDependOnTheEventAndItsMode() {
        // For event 462, argument 3 picks the flags: 1 gives 1, 2 gives 2 and 7 gives 3. Event 461
        // needs 64 and event 203 needs none.
        assertEquals(1, EventSpecs.getRequiredFlags(new EventInstance(462, 0, 0, 1)));
        assertEquals(2, EventSpecs.getRequiredFlags(new EventInstance(462, 0, 0, 2)));
        assertEquals(3, EventSpecs.getRequiredFlags(new EventInstance(462, 0, 0, 7)));
        assertEquals(64, EventSpecs.getRequiredFlags(new EventInstance(461)));
        assertEquals(0, EventSpecs.getRequiredFlags(new EventInstance(203)));
    }

    @Test
    public void gestureDataIsReadAsTriples() {
        // Numbers are read three at a time into x, y and z, so "1,2,3,4,5,6" gives x = 1, 4 and z
        // = 3, 6.
        List x = new ArrayList(), y = new ArrayList(), z = new ArrayList();
        assertTrue(EventSpecs.parseGestureData("1,2,3,4,5,6", x, y, z));
        assertEquals(Arrays.asList(1f, 4f), x);
        assertEquals(Arrays.asList(3f, 6f), z);

        List a = new ArrayList(), b = new ArrayList(), c = new ArrayList();
        // Four numbers leave an incomplete triple, so parsing fails even though the first full
        // triple was already added. A non-number or an empty entry also fails.
        assertFalse(EventSpecs.parseGestureData("1,2,3,4", a, b, c));
        assertEquals(Arrays.asList(1f, 4f), a); // kept from before the failure
        assertFalse(EventSpecs.parseGestureData("1,x,3", new ArrayList(), new ArrayList(), new ArrayList()));
        assertFalse(EventSpecs.parseGestureData(",", new ArrayList(), new ArrayList(), new ArrayList()));
    }

    @Test
    public void eventsXmlIsWellFormed() throws Exception {
        // The events are wrapped in a root element so the fragment parses as one document.
        StringBuilder sb = new StringBuilder("<events>");
        EventSpecs.appendEventsXml(app.getResources(), sb);
        Element root = Xml.parse(sb.append("</events>").toString());
        // Event 8 carries local names for itself and its category, and its first argument is an
        // optional private string.
        Element sms = Xml.byCode(root, "event", "8");
        assertEquals("#1154", sms.getAttribute("nameLocal"));
        assertEquals("#165", sms.getAttribute("catNameLocal"));
        assertEquals("3", sms.getAttribute("argCount"));
        Element number = Xml.child(sms, "arg", 0);
        assertEquals("string", number.getAttribute("dataType"));
        assertEquals("private", number.getAttribute("privacy"));
        assertEquals("true", number.getAttribute("optional"));
        // Argument 0 of event 7 lists options with local labels, and event 203 has no arguments.
        Element options = Xml.child(Xml.byCode(root, "event", "7"), "arg", 0);
        assertEquals("option", options.getAttribute("contentType"));
        assertEquals("#74", ((Element) options.getElementsByTagName("option").item(0)).getAttribute("labelLocal"));
        assertEquals("valueOrVariable", Xml.child(Xml.byCode(root, "event", "8"), "arg", 1).getAttribute("contentType"));
        assertEquals(0, Xml.byCode(root, "event", "203").getElementsByTagName("arg").getLength());

        StringBuilder empty = new StringBuilder("<events>");
        // This variant writes the same events without local names.
        EventSpecs.appendEmptyEventsXml(empty);
        Element emptyRoot = Xml.parse(empty.append("</events>").toString());
        assertFalse(Xml.byCode(emptyRoot, "event", "203").hasAttribute("nameLocal"));
    }

    @Test
    public void availabilityFollowsTheDevice() {
        // Events 305, 3000 and 426 start disabled. The test then installs two packages and adds an
        // accelerometer, and all three become allowed only after a forced update.
        assertFalse(EventSpecs.isEventAllowed(305));
        assertFalse(EventSpecs.isEventAllowed(3000));
        assertFalse(EventSpecs.isEventAllowed(426));

        PackageInfo clock = new PackageInfo();
        clock.packageName = "com.android.deskclock";
        Shadows.shadowOf(app.getPackageManager()).installPackage(clock);
        PackageInfo locker = new PackageInfo();
        locker.packageName = "com.teslacoilsw.widgetlocker";
        Shadows.shadowOf(app.getPackageManager()).installPackage(locker);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        EventSpecs.updateDisabledEvents(app, false);
        assertFalse("only a forced update rebuilds", EventSpecs.isEventAllowed(305));
        EventSpecs.updateDisabledEvents(app, true);
        assertTrue(EventSpecs.isEventAllowed(305));
        assertTrue(EventSpecs.isEventAllowed(3000));
        assertTrue(EventSpecs.isEventAllowed(426));
        // With the clock package installed, the alarm intent uses that package's ALARM_DONE
        // action.
        assertEquals("com.android.deskclock.ALARM_DONE", EventSpecs.getAlarmIntent(app.getPackageManager()).getAction());
    }
}
