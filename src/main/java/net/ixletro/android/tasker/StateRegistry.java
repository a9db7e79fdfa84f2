/*
 * Catalogue of the built-in state conditions. It is a static table of StateSpec entries keyed by
 * numeric code and grouped under category codes, with lookups that turn a code and parameter index
 * into labels, option lists, value kinds and limits. Codes of 1000 and above are plugin
 * conditions: they share one pluginSpec, and their names and counts come from PluginRegistry. A
 * static initializer builds the id list, the code-to-spec map and the per-category child lists
 * from stateSpecs. initNames must run before anything that reads names. refreshUnavailable fills
 * the set that isAvailable consults, and writeStates and writeConditions describe every state
 * through EventSpecs.
 */
package net.ixletro.android.tasker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.nfc.NfcManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StateRegistry {

	/**
	 * Maps each category code to the id that getLabel passes to ResourceUtils.getString. Its key
	 * set also defines the categories: the last static block seeds stateKeys and stateChildren
	 * from these keys. A StateSpec whose category is missing here would make class initialization
	 * fail with a NullPointerException when its code is added to the child list.
	 */
	public static final Map nameResources = new HashMap();
	static {
		nameResources.put(10, 865);
		nameResources.put(15, 1436);
		nameResources.put(20, 149);
		nameResources.put(30, 468);
		nameResources.put(40, 165);
		nameResources.put(50, 1205);
		nameResources.put(60, 1273);
		nameResources.put(70, 1015);
		nameResources.put(72, 1884);
		nameResources.put(75, 471);
		nameResources.put(80, 678);
	}

	/**
	 * Theme attribute per category, read by getIconAttr. A category with no entry makes
	 * getIconAttr throw a NullPointerException when it unboxes the result.
	 */
	private static final Map iconAttrs = new HashMap();
	static {
		iconAttrs.put(10, R.attr.iconContextApp);
		iconAttrs.put(15, R.attr.iconDisplay);
		iconAttrs.put(20, R.attr.iconComputer);
		iconAttrs.put(70, R.attr.iconSensor);
		iconAttrs.put(40, R.attr.iconPhone);
		iconAttrs.put(60, R.attr.iconBattery);
		iconAttrs.put(80, R.attr.iconVariable);
		iconAttrs.put(30, R.attr.iconNetwork);
		iconAttrs.put(50, R.attr.iconPlugin);
		iconAttrs.put(75, R.attr.iconAction);
		iconAttrs.put(72, R.attr.iconAndroid);
	}


	/**
	 * Same code and key as the 165 entry in stateSpecs, but with three argument groups. The static
	 * initializer registers only the stateSpecs entries, so getSpec(165) returns the array entry,
	 * not this object.
	 */
	public static final StateSpec variableSpec =
		new StateSpec(165, 922, 80, null, null, "variable_value",
				1, 1096, "var:1", 0, 1,
				0, 1310, "", 0, 1,
				1, 604, "t:3", 0, 1);

	/**
	 * Each code listed here also has an entry in stateSpecs.
	 */
	public static final int [] hiddenStates =
	{
		5, // calendar
		147, // unread messages
		3, // bt connect
		160, // wifi connect
		170, // wifi near
		7, // cells
		40, // phone
		107, // missed call
		142, // profile active
		143, // task running
		165 // variable value
	};

	/**
	 * Built-in codes in stateSpecs order until sortStates reorders them with StateComparator.
	 * writeStates and writeConditions walk this list.
	 */
	private static List stateIds   = new ArrayList();
	/**
	 * Category codes in HashMap key order until sortStates runs. count, getStateId and the child
	 * lookups index into this list, so their indices change after sorting.
	 */
	private static List stateKeys  = new ArrayList();
	/**
	 * Category code to the list of built-in state codes in that category, in table order. Category
	 * 50 keeps an empty list because its children are served by PluginRegistry.
	 */
	private static Map  stateChildren = new HashMap();

	/**
	 * getSpec returns this single object for every code of 1000 or more, so every plugin condition
	 * gets the same argument count, kinds and labels.
	 */
	private static final StateSpec pluginSpec =
		new StateSpec(
				1000, // fake code
				-1, // no name
				50, // category
				null, // no component
				null,
				"plugin",
				5, 363, "", 0, 1,
				1, 1838, "", 0, 0,
				1, 1096, "", 0, 0);

	/**
	 * names[i] is resolved from stateSpecs[i], so getStateName, getSortedNames, idForName and
	 * addStates depend on this order. Codes must stay unique and below 1000. A duplicate would
	 * appear twice in stateIds while specById kept only the later spec, and a code of 1000 or more
	 * would be routed to pluginSpec.
	 */
	private static final StateSpec [] stateSpecs =
	{
		new StateSpec(100, 1193, 30,
				"android.intent.action.AIRPLANE_MODE",
				"android.intent.action.AIRPLANE_MODE",
				null),

		new StateSpec(12, 1347, 20,
				"android.intent.action.HDMI_PLUGGED",
				"android.intent.action.HDMI_PLUGGED",
				null),

		new StateSpec(140, 1685, 60,
				"android.intent.action.BATTERY_CHANGED",
				"android.intent.action.BATTERY_CHANGED",
				"battery_level",
				0, 750, "0:100", 0, 1,
				0, 381, "0:100", 0, 1),

		new StateSpec(3, 1464, 30, null, null, "bt_connect",
				1, 1096, "btn:1:?", 1, 1,
				1, 1764, "bta:1:?", 1, 0),

		new StateSpec(2, 798, 30,
				"android.bluetooth.adapter.action.STATE_CHANGED",
				"android.bluetooth.adapter.action.STATE_CHANGED",
				"bt_status",
				0, 1697, "", 0, 1),

		new StateSpec(195, 1424, 30,
				"android.nfc.action.ADAPTER_STATE_CHANGED",
				"android.nfc.action.ADAPTER_STATE_CHANGED",
				"nfc_status",
				0, 1697, "", 0, 1),

		new StateSpec(4, 732, 30, null, null, "bt_near",
				1, 1096, "btn:1:?", 1, 1,
				1, 1764, "bta:1:?", 1, 0,
				0, 1904, "", 0, 0,
				3, 1811, "", 0, 0,
				3, 526, "", 0, 0,
				3, 850, "", 0, 0,
				3, 319, "", 0, 0),

		new StateSpec(5, 17, 10, null, null, "calendar_entry",
				1, 714, "ctit:1:?", 0, 0,
				1, 1312, "cloc:1:?", 1, 0,
				1, 1256, "t:1:?", 1, 0,
				0, 1010, "", 0, 0,
				1, 424, "ccal:2:?", 1, 0),

		new StateSpec(7, 231, 40, null, null, "cells_near",
				1, 1016, "t:8", 1, 0,
				1, 1123, "t:4:?", 1, 0),

		new StateSpec(80, 282, 20,
				"android.intent.action.DOCK_EVENT",
				"android.intent.action.DOCK_EVENT",
				"docked",
				0, 146, "", 0, 1),

		new StateSpec(30, 639, 20,
				"android.intent.action.HEADSET_PLUG",
				"android.intent.action.HEADSET_PLUG",
				"headset",
				0, 146, "", 0, 1),

		new StateSpec(40, 223, 40,
				"android.intent.action.PHONE_STATE",
				"android.intent.action.PHONE_STATE",
				"call",
				0, 661, "", 0, 1,
				1, 1437, "p:3:?", 1, 1),

		new StateSpec(50, 1936, 20,
				"android.intent.action.CONFIGURATION_CHANGED",
				"android.intent.action.CONFIGURATION_CHANGED",
				"keyboard_out"),

		new StateSpec(154, 1393, 72,
				"android.intent.action.USER_FOREGROUND",
				"android.intent.action.USER_BACKGROUND",
				"active_user",
				0, R.string.test_system_userid, "0:999999:?", 0, 1),

		new StateSpec(185, 1770, 70, null, null, "humidity",
				0, 750, "0:100", 0, 1,
				0, 381, "0:100", 0, 1),

		new StateSpec(103, 1894, 70, null, null, "light_level",
				0, 750, "0:100", 0, 1,
				0, 381, "0:100", 0, 1),

		new StateSpec(106, 951, 70, null, null, "magnetic_field",
				0, 1167, "", 0, 1,
				0, 750, "0:1000", 0, 1,
				0, 381, "0:1000", 0, 1),

		new StateSpec(120, 1748, 70, null, null, "orientation",
				0, 260, "", 0, 1),

		new StateSpec(122, 1103, 15, null, null, "display_orientation",
				0, 260, "", 0, 1),

		new StateSpec(104, 1261, 70, null, null, "pressure",
				0, 750, "0:2000", 0, 1,
				0, 381, "0:2000", 0, 1),

		new StateSpec(125, 1080, 70, null, null, "proximity"),

		new StateSpec(180, 702, 70, null, null, "temperature",
				0, 750, "0:50", 0, 1,
				0, 381, "0:50", 0, 1),

		new StateSpec(105, 631, 20,
				"android.intent.action.MEDIA_BUTTON",
				"android.intent.action.MEDIA_BUTTON",
				"media_button",
				0, 810, "", 0, 1,
				3, 1459, "", 0, 1,
				3, 977, "", 0, 1,
				3, 1268, "", 0, 1),

		new StateSpec(107, 987, 40, null, null, "missed_call",
				1, 1493, "p:3:?", 1, 1),

		new StateSpec(110, 1746, 30,
				"android.net.conn.CONNECTIVITY_CHANGE",
				"android.net.conn.CONNECTIVITY_CHANGE",
				"mobile_connect",
				3, 1463, "", 0, 0,
				3, 947, "", 0, 0,
				3, 452, "", 0, 0,
				3, 1033, "", 0, 0),

		new StateSpec(123, 445, 15, null, null, "display_state",
				0, 260, "", 0, 1),

		new StateSpec(175, 1363, 15,
				"android.intent.action.DREAMING_STARTED",
				"android.intent.action.DREAMING_STOPPED",
				"dreaming"),

		new StateSpec(142, 1334, 75, null, null, "profile_active",
				1, 1096, "prof:1", 0, 1),

		new StateSpec(143, 1196, 75, null, null, "task_running",
				1, 1096, "m:1", 0, 1),

		new StateSpec(10, 19, 60,
				"android.intent.action.ACTION_POWER_CONNECTED",
				"android.intent.action.ACTION_POWER_DISCONNECTED",
				"power",
				0, 1458, "", 0, 1),

		new StateSpec(145, 87, 40, null, null, "signal_strength",
				0, 750, "0:8", 0, 1,
				0, 381, "0:8", 0, 1),

		new StateSpec(147, 632, 10, null, null, "unread_ms",
				0, 146, "", 0, 1,
				1, 113, "sms:2:?", 1, 1,
				1, 1147, "t:2:?", 0, 0),

		new StateSpec(150, 180, 20,
				"android.intent.action.UMS_CONNECTED",
				"android.intent.action.UMS_DISCONNECTED",
				"usb_connect",
				0, 1407, "", 0, 1),

		new StateSpec(165, 922, 80, null, null, "variable_value"),

		new StateSpec(161, 543, 30,
				"android.net.conn.CONNECTIVITY_CHANGE",
				"android.net.conn.CONNECTIVITY_CHANGE",
				"ethernet_connect"),

		new StateSpec(160, 435, 30,
				"android.net.conn.CONNECTIVITY_CHANGE",
				"android.net.conn.CONNECTIVITY_CHANGE",
				"wifi_connect",
				1, 53, "ssid:1:?", 1, 0,
				1, 1830, "mac:1:?", 1, 0,
				1, 735, "t:1:?", 1, 0),

		new StateSpec(170, 876, 30, null, null, "wifi_near",
				1, 53, "ssid:1:?", 1, 0,
				1, 1830, "mac:1:?", 1, 0,
				1, 1356, "let:1:?", 0, 0,
				0, 1663, "0:9", 0, 0,
				0, 1662, "0:196:?", 0, 0,
				3, 1760, "", 0, 0)
	};

	/**
	 * Filled only from stateSpecs, so isKnown reports false for plugin codes.
	 */
	private static Map specById = new HashMap();

	/**
	 * For an unknown code below 1000, getSpec returns null and this line throws a
	 * NullPointerException.
	 */
	public static String getSpecDetail(int stateId) {
		return getSpec(stateId).getOffAction();
	}

	/**
	 * Scans the table for the index and returns the name at the same index, so initNames must have
	 * run. Returns null for an unknown built-in code.
	 */
	public static String getStateName(int stateId) {
		if (stateId < 1000) {
			for(int i = 0; i < stateSpecs.length; i++)
				if (stateSpecs[i].code == stateId)
					return names[i];
			return null;
		}

		return PluginRegistry.getName(PluginType.Condition, stateId);
	}

	public static boolean isKnown(int stateId) {
		return specById.containsKey(stateId);
	}

	public static boolean isPlugin(int stateId) {
		return stateId >= 1000;
	}

	/**
	 * Some states build their array straight from a list of ids. Others only choose an array id
	 * that is resolved below. paramId matters only for codes 150 and 106: for example, code 150
	 * with paramId 1 matches no branch and returns null. writeStates reads null as "no fixed
	 * option list".
	 */
	public static String[] getOptions(Resources res, int stateId, int paramId) {
		String [] ans = null;
		int resId = -1;
		if (stateId == 150 && paramId == 0) {
			ans = USBHandler.getOptions(res);
		} else if (stateId == 40) {
			ans = ResourceUtils.getStrings(res, new int[]{1595, 715, 1017});
		} else if (stateId == 80) {
			resId = 34;
		} else if (stateId == 4) {
			ans = FeatureChecks.getBluetoothNearOptions(res);
		} else if (stateId == 122) {
			resId = 71;
		} else if (stateId == 123 || stateId == 2 || stateId == 195) {
			ans = ResourceUtils.getStrings(res, new int[]{937, 1453});
		} else if (stateId == 106 && paramId == 0) {
			ans = ResourceUtils.getStrings(res, new int[]{866});
		} else if (stateId == 10) {
			resId = 22;
		} else if (stateId == 120) {
			resId = 18;
		} else if (stateId == 30) {
			resId = 61;
		} else if (stateId == 5) {
			resId = 20;
		} else if (stateId == 105) {
			resId = 86;
		} else if (stateId == 147) {
			resId = 74;
		}

		// An array built directly takes precedence; resId is consulted only when no array was
		// produced.
		if (ans == null) {
			if (resId != -1)
				ans = ResourceUtils.getStringArray(res, resId);
		}

		return ans;
	}

	/**
	 * id is a category code, not a state code. An unknown category throws a NullPointerException
	 * on unboxing.
	 */
	public static String getLabel(Resources res, int id) {
		return ResourceUtils.getString(res, ((Integer) nameResources.get(id)).intValue(), new Object[0]);
	}

	public static String getOptionLabel(Resources res, int stateId, int offset) {
		StateSpec spec = getSpec(stateId);
		return ResourceUtils.getString(res, spec.getArgNameRes(offset), new Object[0]);
	}

	public static String getDescription(int code) {
		return getSpec(code).getOnAction();
	}

	public static int getValueType(int stateId, int paramId) {
		StateSpec spec = getSpec(stateId);
		return ArgTypes.getKind(spec.getArgSpec(paramId));
	}

	public static int getDataType(int stateId, int paramId) {
		StateSpec spec = getSpec(stateId);
		return ArgTypes.getTypeCode(spec.getArgSpec(paramId));
	}

	public static int getParamMax(int stateId, int paramId) {
		StateSpec spec = getSpec(stateId);
		return ArgTypes.getMax(spec.getArgSpec(paramId));
	}

	/**
	 * Returns true for every code until refreshUnavailable has built the set. It shares the class
	 * lock with refreshUnavailable, so it never sees a half-built set.
	 */
	public static synchronized boolean isAvailable(int stateCode) {
		return (unavailableStates == null || !unavailableStates.contains(stateCode));
	}

	/**
	 * Gives the same result as isOptionEnabled. writeStates uses this method for kind-0 parameters
	 * and isOptionEnabled for kind-1 parameters.
	 */
	public static boolean isDefaultValue(int stateId, int paramId) {
		StateSpec spec = getSpec(stateId);
		return ArgTypes.isOptional(spec.getArgSpec(paramId));
	}

	public static String getDefaultText(int stateId, int paramId) {
		StateSpec spec = getSpec(stateId);
		return ArgTypes.getSubtype(spec.getArgSpec(paramId));
	}

	public static boolean isOptionEnabled(int stateId, int paramId) {
		StateSpec spec = getSpec(stateId);
		return ArgTypes.isOptional(spec.getArgSpec(paramId));
	}

	/**
	 * True when the maximum is at most 1000. Code 104, and parameters 1 and 2 of code 106, count
	 * as simple whatever their maximum, so 104 with a maximum of 2000 still returns true.
	 */
	public static boolean isSimpleRange(int stateId, int paramId) {

		int paramMax = getParamMax(stateId, paramId);
		return paramMax <= 1000
				|| stateId == 104
				|| (stateId == 106 &&
				(paramId == 1 || paramId == 2));
	}

	public static int getIconAttr(int category) {
		return ((Integer)iconAttrs.get(category)).intValue();
	}

	/**
	 * Parallel to stateSpecs. It stays null until initNames runs; the static initializer sets it
	 * to null as well.
	 */
	private static String [] names = null;

	public static String getTitle(int stateId) {
		return getSpec(stateId).getKey();
	}

	/**
	 * Null means no check has run yet, as distinct from an empty set, which means every state is
	 * available.
	 */
	private static Set unavailableStates = null;
	/**
	 * Computes the set once and recomputes it only when force is true, starting each time from a
	 * fresh set. A code may be added twice (175 for a missing dream service and for an old SDK),
	 * and the set keeps one copy. Plugin conditions are refreshed in the same pass.
	 */
	public static synchronized void refreshUnavailable(Context ctx, boolean force) {

		if (unavailableStates == null || force) {

			unavailableStates = new HashSet();
			PluginRegistry.refresh(ctx, PluginType.Condition);

			boolean gotPhone = false;

			PackageManager pm = ctx.getPackageManager();
			if (pm != null) {

                // If any phone feature is present, code 5 stays available. When the PackageManager
                // is null, gotPhone stays false and code 5 is marked unavailable.
                for(int i = 0; i< ServiceUtils.getPhoneFeatureCount(); i++)
                    if (ServiceUtils.hasPhoneFeature(pm, i))
                        gotPhone = true;

				if (!DeviceUtils.canReceiveSms(pm))
					unavailableStates.add(147);

				// Looks for any installed dream service. An empty result marks code 175
				// unavailable.
				Intent i = new Intent("android.service.dreams.DreamService");
				i.addCategory("android.intent.category.DEFAULT");
				List<ResolveInfo> services =
						pm.queryIntentServices(i, 0);
				if (DeviceUtils.isEmpty((Collection) services))
					unavailableStates.add(175);

			}


			if (!FeatureChecks.hasBluetooth(ctx)) {
				unavailableStates.add(3);
				unavailableStates.add(2);
				unavailableStates.add(4);
			}

			int sdkVersion = DeviceUtils.getSdkVersion();

			// Codes 154 and 175 need API 17 or later.
			if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				unavailableStates.add(154);
				unavailableStates.add(175);
			}

			// Code 195 needs API 18 or later and a default NFC adapter.
			if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
				unavailableStates.add(195);
			else {
				NfcManager mgr = (NfcManager) ctx.getSystemService(Context.NFC_SERVICE);
				boolean hasNfcAdapter = mgr != null &&
						mgr.getDefaultAdapter() != null;
				if (!hasNfcAdapter)
					unavailableStates.add(195);
			}

			if(!gotPhone)
				unavailableStates.add(5);

			if (!DeviceUtils.hasSensor(ctx, Sensor.TYPE_ACCELEROMETER))
				unavailableStates.add(120);

			if (!DeviceUtils.hasSensor(ctx, Sensor.TYPE_PROXIMITY))
				unavailableStates.add(125);

			if (!DeviceUtils.hasSensor(ctx, Sensor.TYPE_LIGHT))
				unavailableStates.add(103);

			if (!DeviceUtils.hasSensor(ctx, Sensor.TYPE_PRESSURE))
				unavailableStates.add(104);

			if (!DeviceUtils.hasSensor(ctx, Sensor.TYPE_AMBIENT_TEMPERATURE))
				unavailableStates.add(180);

			if (!DeviceUtils.hasSensor(ctx, Sensor.TYPE_RELATIVE_HUMIDITY))
				unavailableStates.add(185);

			if (!DeviceUtils.hasSensor(ctx, Sensor.TYPE_MAGNETIC_FIELD))
				unavailableStates.add(106);

			// When no phone service comes back, codes 40, 7 and 145 are marked unavailable.
			if (PrefUtils.getSystemService(ctx, "phone", "StateSpecs", "initUnavail") == null) {
				unavailableStates.add(40);
				unavailableStates.add(7);
				unavailableStates.add(145);
			}

			if (PrefUtils.getSystemService(ctx, "wifi", "StateSpecs", "initUnavail") == null)
				unavailableStates.add(170);

		}
	}


	/**
	 * Emits one state element per built-in code, in the current stateIds order. The element is
	 * self-closed when the spec has no arguments. Otherwise ">" is appended, then one argument
	 * entry per index, then the closing tag. Reads names through getStateName, so initNames must
	 * have run.
	 */
	public static void writeStates(Resources res, boolean initUnavail, StringBuilder b) {

		for(Iterator i = stateIds.iterator(); i.hasNext();) {
			int code = ((Integer)i.next()).intValue();

			int paramCount = getSpec(code).getArgCount();
			String sta = getStateName(code);

			EventSpecs.appendEventTag(b, "state", code, sta, paramCount, null);

			if (paramCount > 0) {

				b.append(">");

				for(int pi = 0; pi< paramCount; pi++) {


					int paramKind = getKind(code, pi);
					String typeName = ArgTypes.getName(paramKind);
					String pt = typeName;

					String [] options = null;
					// Kind-0 parameters are written as "option" when getOptions yields a list and
					// as "valueOrVariable" otherwise. Other kinds keep their ArgTypes name.
					if (paramKind == 0) {
						options = getOptions(res, code, pi);
						pt = (options != null) ? "option" : "valueOrVariable";
					}

					String pn = getOptionLabel(res, code, pi);

					// Set for a kind-0 parameter that is not optional, or a kind-1 parameter whose
					// option is not enabled. Every other kind gives false.
					boolean initUnavailParam =
							((paramKind == 0 && !isDefaultValue(code, pi)) ||
									(paramKind == 1 && !isOptionEnabled(code, pi)));

					ArgPrivacy privacy = getValueSpec(code, pi);

					EventSpecs.appendArgXml(b, pi, pn, typeName, pt, options, initUnavailParam, privacy);

				}

				b.append("\n</state>\n");

			} else
				b.append("/>\n");

		}
	}

	/**
	 * Lists the built-in codes first, then every plugin condition code. A name is attached only to
	 * plugin codes.
	 */
	public static void writeConditions(StringBuilder b) {

		List conditionCodes = new ArrayList();
		conditionCodes.addAll(stateIds);

		for(int i = 0; i  < PluginRegistry.getCount(PluginType.Condition); i++)
			conditionCodes.add(PluginRegistry.getCodeAt(PluginType.Condition, i));

		for(Iterator i = conditionCodes.iterator(); i.hasNext();) {
			Integer cc = (Integer)i.next();
			int conditionCode = cc.intValue();

			EventSpecs.appendOpenTag(b, "state", conditionCode,
					isPlugin(conditionCode) ? getStateName(conditionCode) : null);
			b.append("/>\n");
		}

	}

	/**
	 * Relies on names lining up with stateSpecs by index. Entries in category 90 are skipped, and
	 * the rest are sorted by natural String order. Throws a NullPointerException if initNames has
	 * not run.
	 */
	public static List getSortedNames() {

		List ans = new ArrayList();

		int i = 0;
		for(String name : names) {
			if (stateSpecs[i].category != 90)
				ans.add(name);
			i++;
		}

		Collections.sort(ans);

		return ans;
	}

	// names of built-in states and condition plugins, filtered by the given text
	public static List getMatchingNames(String text) {
		return DeviceUtils.findMatching(DeviceUtils.concatArrays(new String[][]{names, PluginRegistry.getNames(PluginType.Condition)}), text);
	}

	/**
	 * Built-in names are checked before plugin names, so a built-in name wins on a clash. Returns
	 * -1 for null or an unmatched name.
	 */
	public static int idForName(String name) {
		int ans = -1;
		if (name != null) {
			int offset = DeviceUtils.indexOfString(name, names);
			if (offset != -1)
				ans = stateSpecs[offset].code;
			else {
				if (PluginRegistry.hasName(PluginType.Condition, name))
					ans = PluginRegistry.getCodeByName(PluginType.Condition, name);
			}
		}
		return ans;
	}

	/**
	 * Built-in states go into sl first, paired by index with names, then the plugin condition
	 * handlers are appended to the same list.
	 */
	public static void addStates(Context context, ProjectContext eventContext, boolean includeHidden, List sl) {
		FeatureStates.registerFeatures(context, eventContext,
				FeatureType.FeatureState,
				names,
				"sh",
				stateSpecs,
				includeHidden,
				sl);
		PluginRegistry.registerHandlers(context, eventContext, PluginType.Condition, FeatureType.FeatureStatePlugin, sl);
	}

	/**
	 * Resolves one localized name per spec, in table order. It must run before any lookup that
	 * reads names.
	 */
	public static void initNames(Context ctx) {
		names = new String[stateSpecs.length];
		int i = 0;
		for(StateSpec spec : stateSpecs)
			names[i++] = ResourceUtils.getContextString(ctx, spec.getNameRes(), new Object[0]);
	}

	/**
	 * For code 106, parameter 2, a value equal to the parameter maximum is shown as the string for
	 * id 1017. Every other value is shown in decimal. If the maximum is M, then M becomes that
	 * string and M-1 becomes its digits.
	 */
	public static String getValueText(Resources res, int stateId, int paramId, int value) {
		int paramMax = getParamMax(stateId, paramId);
		String valueText;
		if (stateId == 106 &&
				paramId == 2 &&
				value == paramMax)
			valueText = ResourceUtils.getString(res, 1017, new Object[0]);
		else
			valueText = Integer.toString(value);
		return valueText;
	}

	/**
	 * Reorders both the category keys and the built-in ids. Indices obtained from count or
	 * getStateId before this call no longer point at the same entries afterwards.
	 */
	public static void sortStates(Context context) {
		StateSorter.sortCategories(context, 85, 90, stateKeys, nameResources);
		Collections.sort(stateIds, new StateComparator());
	}

	public static int count() {
		return stateKeys.size();
	}

	public static int getStateId(int categoryIndex) {
		return ((Integer) stateKeys.get(categoryIndex)).intValue();
	}

	/**
	 * Category 50 takes its children from the plugin registry by position. Every other category
	 * reads its list in stateChildren. An index out of range throws.
	 */
	public static int getStateChild(int categoryIndex, int childIndex) {
		int categoryCode = ((Integer)stateKeys.get(categoryIndex)).intValue();
		return (categoryCode == 50) ?
				PluginRegistry.getCodeAt(PluginType.Condition, childIndex) :
				((Integer)((List)stateChildren.get(categoryCode)).get(childIndex)).intValue();

	}

	public static int getChildCount(int categoryIndex) {
		int categoryCode = ((Integer)stateKeys.get(categoryIndex)).intValue();
		return (categoryCode == 50) ?
				PluginRegistry.getCount(PluginType.Condition) :
				((List)stateChildren.get(categoryCode)).size();
	}

	static {

		// Every category list must exist before the loop below adds codes to it.
		for(Integer c : (Set<Integer>) nameResources.keySet()) {
			stateKeys.add(c);
			stateChildren.put(c, new ArrayList());
		}

		for(int i = 0; i < stateSpecs.length; i++) {
			StateSpec spec = stateSpecs[i];
			stateIds.add(spec.code);

			specById.put(spec.code, spec);
			((List)stateChildren.get(spec.category)).add(spec.code);
		}

		names = null;
	}


	/**
	 * Returns null for a code below 1000 that is not in the table, and pluginSpec for any code of
	 * 1000 or more.
	 */
	public static StateSpec getSpec(int stateCode) {
		return stateCode < 1000 ?
				(StateSpec) specById.get(stateCode) : pluginSpec;
	}

	public static int getKind(int stateCode, int paramIndex) {
		return getSpec(stateCode).getArgKind(paramIndex);
	}

	public static ArgPrivacy getValueSpec(int stateCode, int paramIndex) {
		return getSpec(stateCode).getArgPrivacy(paramIndex);
	}


}
