/*
 * Keeps a static catalogue of built-in event definitions and answers lookups about them by numeric
 * code, sending codes of 10000 and above to the plugin registry and to one shared plugin spec.
 * Static initializers build the category list, a code-to-spec map and per-category code lists from
 * the spec array. loadEventNames must run before any name lookup, and sortEvents reorders the
 * lists that index-based lookups read. updateDisabledEvents fills a shared set of unavailable
 * codes that isEventAllowed checks, based on installed packages, SDK level, sensors and the
 * accessibility service. The remaining methods write event and argument descriptions as XML text,
 * parse gesture data, and map events to broadcast actions, receivers and required flags.
 */
package net.ixletro.android.tasker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventSpecs {
    /**
     * Maps widget class names, matched as exact strings, to the numbers getWidgetType returns;
     * both image classes share 2 and both toggle-style classes share 3.
     */
    private static Map widgetTypes = new HashMap();
    static {
        widgetTypes.put("android.widget.ImageButton", 2);
        widgetTypes.put("android.widget.ImageView", 2);
        widgetTypes.put("android.widget.ToggleButton", 3);
        widgetTypes.put("android.widget.CompoundButton", 3);
        widgetTypes.put("android.widget.CheckBox", 4);
        widgetTypes.put("android.widget.Button", 1);
        widgetTypes.put("android.widget.TextView", 5);
        widgetTypes.put("com.android.launcher2.BubbleTextView", 6);
    }

    /**
     * One spec that getSpec returns for every plugin code, so argument count, types, names and
     * privacy are the same for all plugins; it is not in eventSpecs, so specsByCode never holds
     * it.
     */
    private static final EventSpec pluginSpec = new EventSpec(10000, -1, 75, "plugin", null, null, false, false, 5, 363, "", 0, 1, 1838, "", 0, 1, 1096, "", 0);

    /**
     * Despite its name, this returns the argument's type code from the spec; appendEventsXml
     * treats 0 as a choice or free value, and 1 marks an argument optional unless it is a file
     * argument.
     */
    public static int getOptionValue(int code, int argIndex) {
        return getSpec(code).getArgTypeCode(argIndex);
    }

    /**
     * Matches only the exact class name, so null, a subclass or any class not in the table gets
     * 99; for example "android.widget.CheckBox" gives 4.
     */
    public static int getWidgetType(String str) {
        return (str == null || !widgetTypes.containsKey(str)) ? 99 : ((Integer) widgetTypes.get(str)).intValue();
    }

    /**
     * Codes of events currently unavailable; stays null until updateDisabledEvents first runs, and
     * while it is null isEventAllowed accepts every code.
     */
    private static Set disabledEvents = null;

    /**
     * Array order fixes the order of eventCodes, eventNames and the events XML. Each code must be
     * unique, because specsByCode keeps only the last spec for a code while eventCodes would list
     * it twice. Each entry's category must be a key of categoryNameIds, or the indexing block
     * below throws a NullPointerException. Several entries share one broadcast action, such as the
     * three battery entries, the three phone-state entries and two package-added entries, so the
     * action alone does not identify an event.
     */
    private static final EventSpec[] eventSpecs = new EventSpec[]{
            new EventSpec(203, 955, 80, "battery_changed", "android.intent.action.BATTERY_CHANGED", null, true, false),
            new EventSpec(205, 878, 80, null, "android.intent.action.BATTERY_CHANGED", null, true, false),
            new EventSpec(206, 946, 80, null, "android.intent.action.BATTERY_CHANGED", null, true, false),
            new EventSpec(305, 1767, 10, "alarm", null, null, true, true, 1, 1046, "t", 0),
            new EventSpec(306, 1558, 10, "alarm_done", null, null, true, true),
            new EventSpec(300, 222, 10, null, "android.intent.action.DATE_CHANGED", null, true, true),
            new EventSpec(302, 896, 10, "date_set", "android.intent.action.TIME_SET", null, true, false),
            new EventSpec(304, 430, 10, null, "android.intent.action.TIMEZONE_CHANGED", null, true, false),
            new EventSpec(210, 427, 20, null, "android.intent.action.SCREEN_OFF", null, true, false),
            new EventSpec(208, 1930, 20, "screen_on", "android.intent.action.SCREEN_ON", null, true, false),
            new EventSpec(1000, 515, 20, "user_present", "android.intent.action.USER_PRESENT", null, true, false),
            new EventSpec(230, 564, 30, "file", null, null, false, false, 1, 994, "f", 0),
            new EventSpec(224, 1964, 30, "file", null, null, false, false, 1, 994, "f", 0),
            new EventSpec(228, 1151, 30, "file", null, null, false, false, 1, 994, "f", 0),
            new EventSpec(222, 884, 30, "file", null, null, false, false, 1, 994, "f", 0),
            new EventSpec(220, 998, 30, "file", null, null, false, false, 1, 994, "f", 0),
            new EventSpec(226, 84, 30, "file", null, null, false, false, 1, 994, "f", 0),
            new EventSpec(3000, 69, 50, "accelerometer_gesture", null, null, false, false, 1, 1096, "", 0, 1, 495, "acc", 0),
            new EventSpec(3001, 819, 50, "shake", null, null, false, false, 0, 1167, "", 0, 0, 1947, "", 0, 0, 1183, "", 0),
            new EventSpec(309, 852, 50, "steps", null, null, false, false, 0, 1437, "1:999999:1", 0),
            new EventSpec(2003, 784, 70, "missed_call", "net.ixletro.android.tasker.MCALLMYUM", null, true, false, 1, 1493, "p", 1),
            new EventSpec(4, 393, 70, "phone_idle", "android.intent.action.PHONE_STATE", null, true, false),
            new EventSpec(2, 1795, 70, "phone_offhook", "android.intent.action.PHONE_STATE", null, true, false),
            new EventSpec(6, 365, 70, "phone_ringing", "android.intent.action.PHONE_STATE", null, true, false, 1, 1493, "p", 1),
            new EventSpec(8, 1154, 70, "received_data_sms", "android.intent.action.DATA_SMS_RECEIVED", "sms", true, false, 1, 113, "sms", 1, 0, 875, "0:65535:?", 1, 1, 749, "t:3", 0),
            new EventSpec(7, 359, 70, "received_sms", "net.ixletro.android.tasker.SMSUM", null, false, false, 0, 146, "", 0, 1, 113, "sms", 1, 1, 1147, "t", 0),
            new EventSpec(2010, 1788, 70, "sms_failure", null, null, false, false, 1, 134, "sms", 1),
            new EventSpec(2005, 1890, 70, "sms_success", null, null, false, false, 1, 134, "sms", 1),
            new EventSpec(215, 1851, 40, "camera_button", "android.intent.action.CAMERA_BUTTON", null, true, true),
            new EventSpec(216, 1402, 40, "button_search_long", "android.intent.action.SEARCH_LONG_PRESS", null, true, false),
            new EventSpec(134, 431, 40, "media_mounted", "android.intent.action.MEDIA_MOUNTED", "file", true, false, 1, 488, "t", 0, 0, 663, "", 0),
            new EventSpec(136, 1319, 40, "media_removed", "android.intent.action.MEDIA_REMOVED", "file", true, false),
            new EventSpec(135, 736, 40, "media_unmounted", "android.intent.action.MEDIA_UNMOUNTED", "file", true, false),
            new EventSpec(599, 1333, 90, "intent_received", null, null, true, true, 1, 465, "t:1:?", 0, 0, 215, "", 0, 0, 215, "", 0, 1, 72, "t:1:?", 0, 1, 1843, "mime:1:?", 0),
            new EventSpec(411, 1271, 90, "boot_completed", "android.intent.action.BOOT_COMPLETED", null, false, true),
            new EventSpec(413, 1850, 90, "shutdown", "android.intent.action.ACTION_SHUTDOWN", null, true, true),
            new EventSpec(422, 12, 90, null, "android.intent.action.DEVICE_STORAGE_LOW", null, true, true),
            new EventSpec(429, 548, 90, null, "android.intent.action.LOCALE_CHANGED", null, true, false),
            new EventSpec(450, 572, 90, "new_package", "android.intent.action.PACKAGE_ADDED", "package", true, false, 1, 1096, "t", 0),
            new EventSpec(451, 1418, 90, "package_removed", "android.intent.action.PACKAGE_REMOVED", "package", true, false, 1, 1096, "t", 0),
            new EventSpec(453, 1926, 90, "package_updated", "android.intent.action.PACKAGE_ADDED", "package", true, false, 1, 1096, "t", 0),
            new EventSpec(307, 1331, 95, null, null, null, false, false),
            new EventSpec(460, 1062, 90, null, "android.intent.action.WALLPAPER_CHANGED", null, true, false),
            new EventSpec(3060, 1643, 100, "variable_cleared", null, null, false, false, 1, 457, "var", 0),
            new EventSpec(3050, 807, 100, "variable_set", null, null, false, false, 1, 457, "var", 0, 1, 604, "t", 0),
            new EventSpec(462, 893, 105, "button_view_clicked", "net.ixletro.android.tasker.ACCESSY", null, true, false, 1, 1046, "t", 0, 0, 1411, "", 0, 0, 991, "", 0, 0, 1490, "", 0),
            new EventSpec(201, 659, 105, "assist", null, null, true, false, 2, 1816, "", 0),
            new EventSpec(3071, 547, 105, "zoom_click", "net.ixletro.android.zoom.ACTION_CLICK", "widget", true, false, 1, 672, "t", 0, 1, 847, "t", 0),
            new EventSpec(463, 255, 105, "new_window", "net.ixletro.android.tasker.NWINNY", null, true, false, 1, 1046, "t", 0, 0, 1049, "", 0),
            new EventSpec(461, 425, 105, "new_notification", "net.ixletro.android.tasker.NNORUM", null, true, false, 2, 681, "", 0, 1, 714, "t", 0),
            new EventSpec(2000, 419, 105, "notification_clicked", "net.ixletro.android.tasker.NOTORUM", null, false, false, 2, 681, "", 0, 1, 714, "t", 0),
            new EventSpec(425, R.string.en_email_received, 110, "received_email", null, "email", true, true, 1, 750, "t", 1, 1, 1250, "t", 0, 1, 504, "t", 1),
            new EventSpec(446, R.string.en_gentlealarm, 110, "gentle_alarm", null, null, true, false, 0, 1476, "", 0, 1, 1096, "t", 0, 1, 593, "t", 0, 1, 533, "t", 0, 0, 146, "", 0),
            new EventSpec(428, R.string.en_kaloer_clock, 110, "kaloer_clock", null, null, true, false, 0, 1476, "", 0, 1, 1096, "t", 0),
            new EventSpec(448, R.string.en_notifymyandroid, 110, "notifymyandroid", "com.usk.app.notifymyandroid.NEW_NOTIFICATION", null, true, false, 1, 1816, "t", 0, 1, 1476, "t", 0, 1, 1256, "t", 0, 1, 611, "t", 0),
            new EventSpec(444, R.string.en_pomodroido, 110, "pomodroido", null, null, true, false, 0, 1476, "", 0),
            new EventSpec(445, R.string.en_radardroid, 110, "radardroid", null, null, true, false, 0, 1476, "", 0),
            new EventSpec(447, R.string.en_redditnotify, 110, "redditnotify", null, null, true, false, 0, 1476, "", 0, 0, 1437, "", 0, 1, 593, "t", 0),
            new EventSpec(424, R.string.en_screebl, 110, "screebl", ScreeblApp.action, null, true, false, 0, 1868, "", 0),
            new EventSpec(426, R.string.en_widgetlocker, 110, "widgetlocker", null, null, true, false, 0, 1476, "", 0),
            new EventSpec(427, R.string.en_openwatch, 110, "openwatch", null, null, true, false, 0, 1476, "", 0)};

    /**
     * Every plugin code yields the shared plugin spec's text; an unknown built-in code makes
     * getSpec return null, and this call then throws.
     */
    public static String getSpecText(int code) {
        return getSpec(code).getText();
    }

    /**
     * Category code to the string resource id of its display name; the key set also defines which
     * categories exist, including 999, which has a blank label and is the category getEventName
     * and getEventNamesExceptRemoved treat as removed.
     */
    public static final Map categoryNameIds = new HashMap();

    static {
        categoryNameIds.put(10, 1239);
        categoryNameIds.put(20, 1436);
        categoryNameIds.put(30, 1216);
        categoryNameIds.put(40, 149);
        categoryNameIds.put(50, 1015);
        categoryNameIds.put(70, 165);
        categoryNameIds.put(75, 1205);
        categoryNameIds.put(80, 1273);
        categoryNameIds.put(90, 1884);
        categoryNameIds.put(100, 678);
        categoryNameIds.put(95, 471);
        categoryNameIds.put(105, 528);
        categoryNameIds.put(110, 1342);
        categoryNameIds.put(999, R.string.blank);
    }

    /**
     * Category code to the theme attribute of its icon; category 999 has no entry, so
     * getCategoryIconAttr must never be given it.
     */
    private static final Map categoryIconIds = new HashMap();

    static {
        categoryIconIds.put(20, R.attr.iconDisplay);
        categoryIconIds.put(30, R.attr.iconDir);
        categoryIconIds.put(40, R.attr.iconComputer);
        categoryIconIds.put(50, R.attr.iconSensor);
        categoryIconIds.put(70, R.attr.iconPhone);
        categoryIconIds.put(75, R.attr.iconPlugin);
        categoryIconIds.put(80, R.attr.iconBattery);
        categoryIconIds.put(90, R.attr.iconAndroid);
        categoryIconIds.put(95, R.attr.iconAction);
        categoryIconIds.put(100, R.attr.iconVariable);
        categoryIconIds.put(110, R.attr.iconThirdParty);
        categoryIconIds.put(10, R.attr.iconContextTime);
        categoryIconIds.put(105, R.attr.iconHandy);
    }

    /**
     * Built-in codes in eventSpecs order; plugin codes are never added here.
     */
    private static List eventCodes = new ArrayList();
    /**
     * Category codes in HashMap key order until sortEvents reorders them; a position in this list
     * is the categoryIndex that the index-based lookups take.
     */
    private static List categoryCodes = new ArrayList();
    /**
     * Built-in codes only, which is why getArgMinValue, getArgMaxValue and getActionNames' default
     * branch cannot serve plugin codes.
     */
    private static Map specsByCode = new HashMap();
    /**
     * Category code to a mutable list of its built-in codes; the plugin category keeps an empty
     * list because its codes come from PluginRegistry instead.
     */
    private static Map codesByCategory = new HashMap();
    /**
     * Localized names parallel to eventSpecs; null until loadEventNames runs, and every name
     * lookup depends on it.
     */
    private static String[] eventNames = null;

    // Index the specs by code and group the event codes by category
    static {
        // Each category gets an empty list first, so the loop below can add to whatever category a
        // spec names.
        for (Integer category : (Set<Integer>) categoryNameIds.keySet()) {
            categoryCodes.add(category);
            codesByCategory.put(category, new ArrayList());
        }
        for (int i = 0; i < eventSpecs.length; i++) {
            EventSpec spec = eventSpecs[i];
            specsByCode.put(spec.code, spec);
            eventCodes.add(Integer.valueOf(spec.code));
            ((List) codesByCategory.get(spec.category)).add(Integer.valueOf(spec.code));
        }
    }

    /**
     * Unboxes the mapped id directly, so an unknown category throws instead of returning null; for
     * example category 10 reads resource 1239.
     */
    public static String getCategoryName(Resources resources, int category) {
        return ResourceUtils.getString(resources, ((Integer) categoryNameIds.get(Integer.valueOf(category))).intValue(), new Object[0]);
    }

    /**
     * Goes through getSpec, so any plugin code reads the shared plugin spec's argument names.
     */
    public static String getArgName(Resources resources, int code, int arg) {
        return ResourceUtils.getString(resources, getSpec(code).getArgNameRes(arg), new Object[0]);
    }

    /**
     * Collects built-in codes whose spec reports isUserEvent false; plugin codes never appear
     * because pluginSpec is not in specsByCode. A new set is built on each call, so callers may
     * change it.
     */
    public static Set getVisibleEventCodes() {
        Set hashSet = new HashSet();
        for (Map.Entry entry : (Set<Map.Entry>) specsByCode.entrySet()) {
            if (!((EventSpec) entry.getValue()).isUserEvent()) {
                hashSet.add(entry.getKey());
            }
        }
        return hashSet;
    }

    /**
     * Plugin codes never consult the map; an unknown built-in code returns null, which callers
     * that chain a method onto the result turn into a NullPointerException.
     */
    public static EventSpec getSpec(int code) {
        return isPluginCode(code) ? pluginSpec : (EventSpec) specsByCode.get(Integer.valueOf(code));
    }

    /**
     * Fills names by array position so that eventNames[i] belongs to eventSpecs[i]; rerunning it
     * replaces the whole array.
     */
    public static void loadEventNames(Context context) {
        eventNames = new String[eventSpecs.length];
        for (int i = 0; i < eventSpecs.length; i++) {
            eventNames[i] = ResourceUtils.getContextString(context, eventSpecs[i].getNameRes(), new Object[0]);
        }
    }

    /**
     * Registers built-in events with FeatureStates using the parallel name and spec arrays, then
     * plugin event handlers, both into the same list; eventNames is passed as it stands, so
     * loadEventNames should already have run.
     */
    public static void registerEvents(Context context, ProjectContext projectContext, boolean refresh, List list) {
        FeatureStates.registerFeatures(context, projectContext, FeatureType.FeatureEvent, eventNames, "eh", eventSpecs, refresh, list);
        PluginRegistry.registerHandlers(context, projectContext, PluginType.Event, FeatureType.FeatureEventPlugin, list);
    }

    /**
     * Rebuilds the set only on first use or when force is true; otherwise the earlier result stays
     * even if packages, sensors or accessibility settings have changed since. The method locks the
     * class, as isEventAllowed does, so a reader never sees the new set half filled. Package
     * checks run only when a PackageManager is available; the SDK, sensor and accessibility checks
     * run in either case.
     */
    public static synchronized void updateDisabledEvents(Context context, boolean force) {
        if (disabledEvents == null || force) {
            disabledEvents = new HashSet();
            // Refreshes the plugin event list as part of the same rebuild.
            PluginRegistry.refresh(context, PluginType.Event);
            int sdk = DeviceUtils.getSdkVersion();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                String[] packages = AlarmApps.packages;
                int length = packages.length;
                boolean found = false;
                int i = 0;
                // Stops at the first installed alarm package; the alarm and alarm-done events are
                // disabled only when none of these packages is installed.
                while (i < length) {
                    String str = packages[i];
                    if (PackageUtils.isInstalled(packageManager, str)) {
                        Log.log("EventSpecs", "alarm package:" + str);
                        found = true;
                        break;
                    }
                    i++;
                }
                if (!found) {
                    Log.log("EventSpecs", "no known alarm package found");
                    disabledEvents.add(Integer.valueOf(305));
                    disabledEvents.add(Integer.valueOf(306));
                }
                // Adds or removes the package-dependent codes; this relies on disabledEvents
                // having been set just above.
                updateDisabledForPackages(packageManager);
                if (!DeviceUtils.canReceiveSms(packageManager)) {
                    disabledEvents.add(Integer.valueOf(7));
                }
            }
            // SDK below 19 disables code 8; code 309 further down needs both SDK 19 or above and
            // sensor type 19.
            if (sdk < 19) {
                disabledEvents.add(Integer.valueOf(8));
            }
            if (!DeviceUtils.hasSensor(context, 1)) {
                disabledEvents.add(Integer.valueOf(3000));
                disabledEvents.add(Integer.valueOf(3001));
            }
            if (sdk < 19 || !DeviceUtils.hasSensor(context, 19)) {
                disabledEvents.add(Integer.valueOf(309));
            }
            // The three events that depend on the accessibility service, the same codes
            // isAccessibilityEvent reports, are disabled while it is off.
            if (!MyAccessibilityService.isEnabled(context)) {
                disabledEvents.add(Integer.valueOf(461));
                disabledEvents.add(Integer.valueOf(463));
                disabledEvents.add(Integer.valueOf(462));
            }
        }
    }

    /**
     * Unlike the rest of updateDisabledEvents, each check here both adds and removes, so calling
     * this alone after installs or removals brings these codes up to date. disabledEvents must be
     * non-null, so updateDisabledEvents has to have run first. Code 446 is enabled when any of its
     * three packages passes PackageUtils' version check with 75.
     */
    public static void updateDisabledForPackages(PackageManager packageManager) {
        if (PackageUtils.isVersionInstalled(packageManager, "com.mobitobi.android.gentlealarm", 75) || PackageUtils.isVersionInstalled(packageManager, "com.mobitobi.android.gentlealarmbeta", 75) || PackageUtils.isVersionInstalled(packageManager, "com.mobitobi.android.gentlealarmtrial", 75)) {
            disabledEvents.remove(Integer.valueOf(446));
        } else {
            disabledEvents.add(Integer.valueOf(446));
        }
        updateDisabledForPackage(packageManager, EmailApps.packages, 425);
        updateDisabledForPackage(packageManager, ScreeblApp.packages, 424);
        // packages and codes are parallel arrays: the package at position i controls codes[i], so
        // both must change together and keep the same length.
        String[] packages = {"net.ixletro.android.zoom", "com.teslacoilsw.widgetlocker", "net.artifix.pomodroido", "com.ventel.android.radardroid2", "com.smartmadsoft.openwatch", "org.kaloersoftware.kaloerclock", "com.gray101.redditnotify", "com.usk.app.notifymyandroid"};
        int[] codes = {3071, 426, 444, 445, 427, 428, 447, 448};
        int i = 0;
        for (String str : packages) {
            if (!PackageUtils.isInstalled(packageManager, str)) {
                disabledEvents.add(Integer.valueOf(codes[i]));
            } else {
                disabledEvents.remove(Integer.valueOf(codes[i]));
            }
            i++;
        }
    }

    /**
     * Enables the code when any listed package is installed and disables it otherwise.
     */
    private static void updateDisabledForPackage(PackageManager packageManager, String[] packages, int code) {
        if (PackageUtils.isAnyInstalled(packageManager, packages)) {
            disabledEvents.remove(Integer.valueOf(code));
        } else {
            disabledEvents.add(Integer.valueOf(code));
        }
    }

    /**
     * Writes one event element per built-in code in eventCodes order; plugin codes are not
     * written. An event with no arguments becomes a self-closed tag, otherwise each argument
     * becomes an arg child. For type 0 the content type is "option", with the labels of the string
     * array, when getOptionResId gives an id, and "valueOrVariable" when it gives -1. Any other
     * type uses its type name as the content type.
     */
    public static void appendEventsXml(Resources resources, StringBuilder sb) {
        for (Integer num : (List<Integer>) eventCodes) {
            int intValue = num.intValue();
            EventSpec spec = getSpec(intValue);
            int argCount = spec.getArgCount();
            int categoryOf = getCategoryOf(intValue);
            String eventName = getEventName(intValue);
            String categoryName = getCategoryName(resources, categoryOf);
            appendEventTag(sb, "event", intValue, eventName, argCount, categoryName);
            if (argCount > 0) {
                sb.append(">");
                for (int i = 0; i < argCount; i++) {
                    int typeCode = getOptionValue(intValue, i);
                    String dataType = ArgTypes.getName(typeCode);
                    String[] options = null;
                    String str;
                    if (typeCode == 0) {
                        int optionResId = getOptionResId(intValue, i);
                        if (optionResId != -1) {
                            str = "option";
                            options = ResourceUtils.getStringArray(resources, optionResId);
                        } else {
                            str = "valueOrVariable";
                        }
                    } else {
                        str = dataType;
                    }
                    // Optional is true only for type code 1 on a non-file argument; for code 3000
                    // every argument counts as a file argument, so optional is always false there.
                    appendArgXml(sb, i, getArgName(resources, intValue, i), dataType, str, options, getOptionValue(intValue, i) == 1 && !isFileArg(intValue, i), getArgPrivacy(intValue, i));
                }
                // Closes the element opened by appendEventTag and the ">" written above.
                sb.append("\n").append("</event>").append("\n");
            } else {
                sb.append("/>\n");
            }
        }
    }

    /**
     * Writes a bare self-closed tag carrying only the code for every built-in code, then for every
     * plugin code the registry holds at call time, for example <event code="203"/>.
     */
    public static void appendEmptyEventsXml(StringBuilder sb) {
        List arrayList = new ArrayList();
        arrayList.addAll(eventCodes);
        for (int i = 0; i < PluginRegistry.getCount(PluginType.Event); i++) {
            arrayList.add(Integer.valueOf(PluginRegistry.getCodeAt(PluginType.Event, i)));
        }
        for (Integer code : (List<Integer>) arrayList) {
            int intValue = code.intValue();
            appendOpenTag(sb, "event", intValue, null);
            sb.append("/>\n");
        }
    }

    /**
     * Emits a tab-indented arg element with privacy as the lower-cased ArgPrivacy name;
     * contentType is left out when null, and with no options the element self-closes. Otherwise
     * each label becomes an option child, numbered from 0 in array order, and the element is
     * closed with </arg>.
     */
    public static void appendArgXml(StringBuilder sb, int num, String nameLocal, String dataType, String contentType, String[] options, boolean optional, ArgPrivacy argPrivacy) {
        sb.append("\n").append('\t').append('<').append("arg").append(' ').append("num").append("=\"").append(num).append("\"").append(' ').append("nameLocal").append("=\"").append(nameLocal).append("\"").append(' ').append("dataType").append("=\"").append(dataType).append("\"").append(' ').append("optional").append("=\"").append(optional).append("\"").append(' ').append("privacy").append("=\"").append(argPrivacy.toString().toLowerCase()).append("\"");
        if (contentType != null) {
            sb.append(' ').append("contentType").append("=\"").append(contentType).append("\"");
        }
        if (options == null) {
            sb.append("/>");
            return;
        }
        sb.append(">").append("\n");
        int i2 = 0;
        for (String label : options) {
            sb.append('\t').append('\t');
            sb.append('<').append("option").append(' ');
            sb.append("num").append("=\"").append(i2).append("\"").append(' ');
            sb.append("labelLocal").append("=\"").append(label).append("\"").append('/');
            sb.append('>').append("\n");
            i2++;
        }
        sb.append('\t').append('<').append('/').append("arg").append('>');
    }

    /**
     * Leaves the tag open so the caller can add attributes or children and close it, as
     * appendEmptyEventsXml does with "/>"; nameLocal is written only when non-null.
     */
    public static void appendOpenTag(StringBuilder sb, String tag, int code, String nameLocal) {
        sb.append("<").append(tag).append(' ').append("code").append("=\"").append(code).append("\"");
        if (nameLocal != null) {
            sb.append(' ').append("nameLocal=\"").append(nameLocal).append("\"");
        }
    }

    /**
     * Also leaves the element open for the caller to close; nameLocal is always written, even when
     * null, while catNameLocal is left out when null, and argCount always comes last.
     */
    public static void appendEventTag(StringBuilder sb, String tag, int code, String nameLocal, int argCount, String catNameLocal) {
        sb.append("<").append(tag).append(' ').append("code").append("=\"").append(code).append("\" ").append("nameLocal").append("=\"").append(nameLocal).append("\" ");
        if (catNameLocal != null) {
            sb.append("catNameLocal=\"").append(catNameLocal).append("\" ");
        }
        sb.append("argCount=\"").append(argCount).append("\"");
    }

    /**
     * Reads comma-separated numbers three at a time into the three lists, so "1,2,3,4,5,6" adds 1
     * and 4 to list, 2 and 5 to list2, 3 and 6 to list3, and returns true. A count not divisible
     * by three runs past the array end and returns false, leaving the values read so far in the
     * lists: "1,2,3,4" leaves two entries in list and one in each of the others.
     */
    public static boolean parseGestureData(String str, List list, List list2, List list3) {
        String[] split = str.split(",");
        // An empty string splits into one empty item, which fails number parsing and returns
        // false; only input made of commas alone, such as ",", splits into no items and reaches
        // the no-items branch.
        if (split.length > 0) {
            int i = 0;
            while (i < split.length) {
                try {
                    list.add(new Float(split[i].trim()));
                    list2.add(new Float(split[i + 1].trim()));
                    list3.add(new Float(split[i + 2].trim()));
                    i += 3;
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.logError("EventSpecs", "parseGestureData", e);
                    return false;
                } catch (NumberFormatException e2) {
                    Log.logError("EventSpecs", "parseGestureData", e2);
                    return false;
                }
            }
            return true;
        }
        Log.log("EventSpecs", "parseGestureData: no items");
        return false;
    }

    /**
     * Alarm events use the whole alarm action lists, and the email event gets one action per known
     * email package. Several third-party events pick a single action by the integer value of
     * argument 0, which must be a valid index into that app's action array. Other codes use the
     * spec's own action, read straight from specsByCode, so they need a built-in code, and a spec
     * without an action yields a one-element array holding null.
     */
    public static String[] getActionNames(EventInstance eventInstance) {
        String[] actions;
        switch (eventInstance.getCode()) {
            case 305:
                actions = AlarmApps.alarmActions;
                break;
            case 306:
                actions = AlarmApps.alarmDoneActions;
                break;
            case 425:
                // Builds "<package>.intent.action.EMAIL_RECEIVED" for each package in order;
                // getEmailPackage reverses this mapping.
                actions = new String[EmailApps.packages.length];
                String[] packages = EmailApps.packages;
                int length = packages.length;
                int i = 0;
                int i2 = 0;
                while (i < length) {
                    actions[i2] = packages[i] + ".intent.action.EMAIL_RECEIVED";
                    i++;
                    i2++;
                }
                break;
            case 426:
                actions = new String[]{WidgetLockerApp.actions[eventInstance.getArg(0).getIntValue()]};
                break;
            case 427:
                actions = new String[]{OpenWatchApp.actions[eventInstance.getArg(0).getIntValue()]};
                break;
            case 428:
                actions = new String[]{KaloerClockApp.actions[eventInstance.getArg(0).getIntValue()]};
                break;
            case 444:
                actions = new String[]{PomodroidoApp.actions[eventInstance.getArg(0).getIntValue()]};
                break;
            case 445:
                actions = new String[]{"com.ventel.android.radardroid.action.STATUS_CHANGED"};
                break;
            case 446:
                actions = new String[]{GentleAlarmApp.actions[eventInstance.getArg(0).getIntValue()]};
                break;
            case 447:
                actions = new String[]{RedditNotifyApp.actions[eventInstance.getArg(0).getIntValue()]};
                break;
            case 448:
                actions = new String[]{"com.usk.app.notifymyandroid.NEW_NOTIFICATION"};
                break;
            default:
                actions = new String[]{((EventSpec) specsByCode.get(Integer.valueOf(eventInstance.getCode()))).getAction()};
                break;
        }
        return actions;
    }

    /**
     * Highest valid categoryIndex; category 999 is counted among the categories.
     */
    public static int getLastCategoryIndex() {
        return categoryCodes.size() - 1;
    }

    public static int getArgCount(int code) {
        return getSpec(code).getArgCount();
    }

    /**
     * Code 462 derives its flags from argument 2: a value of 1 gives 1, 2 gives 2 and any other
     * value gives 3. Codes not listed return 0.
     */
    public static int getRequiredFlags(EventInstance eventInstance) {
        switch (eventInstance.getCode()) {
            case 2000:
                return 1;
            case 462:
                int mode = eventInstance.getArg(2).getIntValue();
                return mode == 1 ? 1 : mode == 2 ? 2 : 3;
            case 461:
                return 64;
            case 463:
                return 32;
            default:
                break;
        }
        return 0;
    }

    /**
     * The index of the first installed alarm package selects the matching entry of
     * alarmDoneActions, so the two AlarmApps arrays must stay parallel; returns null when none is
     * installed.
     */
    public static Intent getAlarmIntent(PackageManager packageManager) {
        int index = PackageUtils.indexOfInstalled(packageManager, AlarmApps.packages);
        return index != -1 ? new Intent(AlarmApps.alarmDoneActions[index]) : null;
    }

    public static String getArgType(int code, int arg) {
        return getSpec(code).getArgSpec(arg);
    }

    /**
     * Reorders categoryCodes in place and sorts each category's code list with
     * EventCodeComparator, so category and event indices handed out before this call no longer
     * point at the same entries.
     */
    public static void sortEvents(Context context) {
        StateSorter.sortCategories(context, 110, 999, (List) categoryCodes, categoryNameIds);
        for (List codes : (Collection<List>) codesByCategory.values()) {
            Collections.sort(codes, new EventCodeComparator());
        }
    }

    public static boolean isEmailAction(String str) {
        return getEmailPackage(str) != null;
    }

    /**
     * Plugin codes report the shared plugin spec's category.
     */
    public static int getCategoryOf(int code) {
        return getSpec(code).category;
    }

    /**
     * categoryIndex is a position in categoryCodes, not a category code. The plugin category
     * passes index to the plugin registry; any other category reads its sorted code list and
     * throws for an out-of-range index.
     */
    public static int getEventCodeAt(int categoryIndex, int index) {
        int category = ((Integer) categoryCodes.get(categoryIndex)).intValue();
        if (category == 75) {
            return PluginRegistry.getCodeAt(PluginType.Event, index);
        }
        return ((Integer) ((List) codesByCategory.get(Integer.valueOf(category))).get(index)).intValue();
    }

    /**
     * Accepts only an exact match, returning null when no known package builds this action string;
     * str must be non-null.
     */
    public static String getEmailPackage(String str) {
        String[] packages = EmailApps.packages;
        int length = packages.length;
        int i = 0;
        while (i < length) {
            String str2 = packages[i];
            if (str.equals(str2 + ".intent.action.EMAIL_RECEIVED")) {
                return str2;
            }
            i++;
        }
        return null;
    }

    /**
     * Drops names of specs in category 999 and sorts the rest in natural String order; needs
     * loadEventNames to have run.
     */
    public static List getEventNamesExceptRemoved() {
        List arrayList = new ArrayList();
        int i = 0;
        for (String str : eventNames) {
            if (eventSpecs[i].category != 999) {
                arrayList.add(str);
            }
            i++;
        }
        Collections.sort(arrayList);
        return arrayList;
    }

    public static int getCategoryCode(int categoryIndex) {
        return ((Integer) categoryCodes.get(categoryIndex)).intValue();
    }

    // Returns the option list id for an argument, or -1 if it has none
    public static int getOptionResId(int i, int i2) {
        // Keyed on event code, then argument index: code 462 gives 15 for argument 1, 81 for
        // argument 2 and 88 for any other, while code 599 gives 42 for arguments 1 and 2 and -1
        // for the rest.
        if (i == 462) {
            return i2 == 1 ? 15 : i2 == 2 ? 81 : 88;
        } else if (i == 599) {
            return (i2 == 1 || i2 == 2) ? 42 : -1;
        } else if (i == 463) {
            return 21;
        } else if (i == 424) {
            return 66;
        } else if (i == 426) {
            return 70;
        } else if (i == 446) {
            return i2 == 0 ? 38 : 48;
        } else if (i == 447 && i2 == 0) {
            return 29;
        } else if (i == 444) {
            return 46;
        } else if (i == 445) {
            return 46;
        } else if (i == 427) {
            return 13;
        } else if (i == 428) {
            return 51;
        } else if (i == 7) {
            return 74;
        } else if (i == 3001) {
            // For code 3001, argument 2 gives 10, argument 0 gives 72 and any other argument gives
            // 69.
            return i2 == 2 ? 10 : i2 == 0 ? 72 : 69;
        }
        return -1;
    }

    /**
     * Built-in names are searched before plugin names, so a plugin sharing a built-in event's name
     * is never returned; null or unmatched names give -1.
     */
    public static int getEventCodeByName(String str) {
        if (str != null) {
            int index = DeviceUtils.indexOfString(str, eventNames);
            if (index != -1) {
                return eventSpecs[index].code;
            }
            if (PluginRegistry.hasName(PluginType.Event, str)) {
                return PluginRegistry.getCodeByName(PluginType.Event, str);
            }
        }
        return -1;
    }

    /**
     * Plugin category counts come from the registry, all others from their code list.
     */
    public static int getEventCountInCategory(int categoryIndex) {
        int category = ((Integer) categoryCodes.get(categoryIndex)).intValue();
        return category == 75 ? PluginRegistry.getCount(PluginType.Event) : ((List) codesByCategory.get(Integer.valueOf(category))).size();
    }

    /**
     * Searches built-in and plugin names together, built-in names first.
     */
    public static List findEventNames(String str) {
        return DeviceUtils.findMatching(DeviceUtils.concatArrays((String[][]) new String[][]{eventNames, PluginRegistry.getNames(PluginType.Event)}), str);
    }

    public static boolean hasArgFlag(int code, int arg) {
        return ArgTypes.hasFlag(getSpec(code).getArgSpec(arg));
    }

    public static String getSpecName(int code) {
        return getSpec(code).getName();
    }

    /**
     * Code 3000 treats every argument as a file argument whatever its spec says; any other code
     * needs the argument spec to equal "f" exactly.
     */
    public static boolean isFileArg(int code, int arg) {
        return code == 3000 || getArgType(code, arg).equals("f");
    }

    /**
     * For codes below 10000 it scans eventSpecs and takes the name at the same position, and the
     * last match wins. A code with no spec leaves the name null, and getCategoryOf then throws.
     * Events in category 999 get a "[REMOVED] " prefix, and plugin codes take their name from the
     * registry.
     */
    public static String getEventName(int code) {
        String name;
        if (code < 10000) {
            name = null;
            for (int i2 = 0; i2 < eventSpecs.length; i2++) {
                if (eventSpecs[i2].code == code) {
                    name = eventNames[i2];
                }
            }
            if (getCategoryOf(code) == 999) {
                name = "[REMOVED] " + name;
            }
        } else {
            name = PluginRegistry.getName(PluginType.Event, code);
        }
        return name;
    }

    public static ArgPrivacy getArgPrivacy(int code, int arg) {
        return getSpec(code).getArgPrivacy(arg);
    }

    /**
     * Reads specsByCode directly rather than through getSpec, so it serves built-in codes only; a
     * plugin or unknown code yields null here and the call throws.
     */
    public static int getArgMinValue(int code, int arg) {
        return ArgTypes.getMin(((EventSpec) specsByCode.get(Integer.valueOf(code))).getArgSpec(arg));
    }

    public static boolean hasNamedOptions(int code) {
        return getSpec(code).hasNamedOptions();
    }

    /**
     * Same built-in-only lookup as getArgMinValue.
     */
    public static int getArgMaxValue(int code, int arg) {
        return ArgTypes.getMax(((EventSpec) specsByCode.get(Integer.valueOf(code))).getArgSpec(arg));
    }

    /**
     * Plugin codes are never user events; built-in codes ask their spec.
     */
    public static boolean isUserEvent(int code) {
        return isPluginCode(code) ? false : getSpec(code).isUserEvent();
    }

    public static int getArgFlagsCode(int code, int arg) {
        return ArgTypes.getTypeCode(getArgType(code, arg));
    }

    /**
     * The three phone-state codes share one static receiver; codes without a static receiver
     * return null.
     */
    public static String getReceiverClassName(int code) {
        switch (code) {
            case 2000:
                return ReceiverStaticNotification.class.getName();
            case 2:
            case 4:
            case 6:
                return ReceiverStaticPhoneState.class.getName();
            default:
                return null;
        }
    }

    /**
     * category must be a key of categoryIconIds; 999 has none, and unboxing the missing value
     * throws.
     */
    public static int getCategoryIconAttr(int category) {
        return ((Integer) categoryIconIds.get(Integer.valueOf(category))).intValue();
    }

    /**
     * True only for built-in codes, since plugin codes are never put in specsByCode.
     */
    public static boolean isKnownEvent(int code) {
        return specsByCode.containsKey(Integer.valueOf(code));
    }

    /**
     * Every code counts as allowed until updateDisabledEvents first runs.
     */
    public static synchronized boolean isEventAllowed(int code) {
        boolean allowed;
        synchronized (EventSpecs.class) {
            allowed = disabledEvents == null || !disabledEvents.contains(Integer.valueOf(code));
        }
        return allowed;
    }

    public static boolean isAccessibilityEvent(int code) {
        return code == 461 || code == 463 || code == 462;
    }

    /**
     * Gives -1 when the category is not in categoryCodes; the result changes after sortEvents.
     */
    public static int getCategoryIndex(int category) {
        return categoryCodes.indexOf(Integer.valueOf(category));
    }

    /**
     * 10000 is the first plugin code and the value passed first when the shared plugin spec is
     * built.
     */
    public static boolean isPluginCode(int code) {
        return code >= 10000;
    }
}
