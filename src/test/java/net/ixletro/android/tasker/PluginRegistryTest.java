/*
 * Checks how installed plug-ins are numbered and named next to the built-in event, condition and
 * action tables. setUp installs one fake plug-in of each type in the shadow package manager, then
 * rebuilds the event and state registries so later lookups include the plug-ins. plugin is static
 * and package-visible, and HttpPluginActionsTest uses it to install the same fake action.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        plugin(pm, "Beacon Event", PluginType.Event);
        plugin(pm, "Door Open", PluginType.Condition);
        plugin(pm, "Ring Bell", PluginType.Action);
        // Both registries are rebuilt after the plug-ins are added, so the plug-in entries appear
        // in the names and sort order these calls produce.
        EventSpecs.updateDisabledEvents(app, true);
        EventSpecs.loadEventNames(app);
        EventSpecs.sortEvents(app);
        StateRegistry.refreshUnavailable(app, true);
        StateRegistry.initNames(app);
        StateRegistry.sortStates(app);
    }

    static void plugin(ShadowPackageManager pm, String label, PluginType type) throws Exception {
        // The class name ends with the type, so the three fakes share one package but are distinct
        // activities.
        ComponentName component = new ComponentName("com.example.plugins", "com.example.plugins." + type);
        ActivityInfo info = new ActivityInfo();
        info.packageName = component.getPackageName();
        info.name = component.getClassName();
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = component.getPackageName();
        pm.addOrUpdateActivity(info);
        // Only the intent filter ties each activity to a plug-in type, and its label becomes the
        // name the registries return.
        pm.addIntentFilterForActivity(component, new IntentFilter(type.editAction));
    }

    @Test
    public void installedPluginsGetCodesAndNames() throws Exception {
        // The category found for 75 holds just the one plug-in event, numbered 10000. The plug-in
        // condition and the plug-in action are each numbered 1000.
        int pluginCategory = EventSpecs.getCategoryIndex(75);
        assertEquals(1, EventSpecs.getEventCountInCategory(pluginCategory));
        assertEquals(10000, EventSpecs.getEventCodeAt(pluginCategory, 0));
        assertEquals("Beacon Event", EventSpecs.getEventName(10000));
        assertEquals(10000, EventSpecs.getEventCodeByName("Beacon Event"));
        assertTrue(EventSpecs.findEventNames("beacon").contains("Beacon Event"));

        assertEquals(1000, StateRegistry.idForName("Door Open"));
        assertEquals("Door Open", StateRegistry.getStateName(1000));
        StringBuilder sb = new StringBuilder("<states>");
        StateRegistry.writeConditions(sb);
        // The written conditions carry the plug-in's label as nameLocal under its code 1000.
        assertEquals("Door Open",
                Xml.byCode(Xml.parse(sb.append("</states>").toString()), "state", "1000").getAttribute("nameLocal"));
        // A plug-in condition's parameters are read from the plug-in spec, as for its other lookups.
        assertEquals(0, StateRegistry.getDataType(1000, 1));
        assertTrue(StateRegistry.isSimpleRange(1000, 0));
        assertEquals("7", StateRegistry.getValueText(app.getResources(), 1000, 0, 7));

        // Action plug-ins are refreshed on their own. One is found, code 1001 has no name, and a
        // condition's label is not an action name.
        PluginRegistry.refresh(app, PluginType.Action);
        assertEquals(1, PluginRegistry.getCount(PluginType.Action));
        assertEquals(1000, PluginRegistry.getCodeByName(PluginType.Action, "Ring Bell"));
        assertNull(PluginRegistry.getName(PluginType.Action, 1001));
        assertFalse(PluginRegistry.hasName(PluginType.Action, "Door Open"));
    }

    @Test
    public void featureListsHoldTheTablesAndThePlugins() {
        ProjectContext project = new ProjectContext("home");
        List<FeatureStates> shown = new ArrayList<FeatureStates>();
        // The flag decides whether hidden states are included. The lists differ by exactly
        // hiddenStates.length, with sh165 only in the full list and sh140 in the shown one.
        StateRegistry.addStates(app, project, false, shown);
        List<FeatureStates> all = new ArrayList<FeatureStates>();
        StateRegistry.addStates(app, project, true, all);
        assertEquals(shown.size() + StateRegistry.hiddenStates.length, all.size());
        assertTrue(keys(all).contains("sh165"));
        assertFalse(keys(shown).contains("sh165"));
        assertTrue(keys(shown).contains("sh140"));
        // The plug-in condition comes last, after every built-in state.
        FeatureStates last = shown.get(shown.size() - 1);
        assertEquals(FeatureType.FeatureStatePlugin, last.type);
        assertEquals("Door Open", last.name);

        List<FeatureStates> events = new ArrayList<FeatureStates>();
        // Events start with the built-in table, whose first entry is keyed eh203, and end with the
        // plug-in event.
        EventSpecs.registerEvents(app, project, false, events);
        assertEquals(FeatureType.FeatureEvent, events.get(0).type);
        assertEquals("eh203", events.get(0).key);
        assertEquals("#955", events.get(0).name);
        assertEquals(FeatureType.FeatureEventPlugin, events.get(events.size() - 1).type);
    }

    /**
     * Keeps list order and any duplicates; the callers only check membership.
     */
    private static List<String> keys(List<FeatureStates> features) {
        List<String> keys = new ArrayList<String>();
        for (FeatureStates f : features)
            keys.add(f.key);
        return keys;
    }
}
