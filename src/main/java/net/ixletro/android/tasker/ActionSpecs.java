/*
 * Builds the static catalogue of built-in actions and answers every lookup about them: by code, by
 * group, setting versus non-setting, option metadata and localized names. The class initializer
 * indexes each entry of actionSpecs into specIndexByCode, actionCodes and three per-group maps, so
 * all lookups assume those structures exist. Codes of 1000 and above bypass the table: they
 * resolve to one shared plugin spec and to PluginRegistry. initActionNames must run before
 * anything that reads actionNames, and refreshUnavailable must build the unavailable set before
 * appendAvailableActions reads it. The built-in scenes shown by certain action arguments are
 * matched through one code-to-argument table that recurs in several switch statements.
 */
package net.ixletro.android.tasker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All members are static, so the tables and caches below are shared process-wide, and any change
 * made to them by one caller is seen by every other caller.
 */
public final class ActionSpecs
{
    /**
     * Twelve resource ids that getOptionChoices resolves through ResourceUtils.getStrings into the
     * choice labels for option 1 of code 369, in exactly this order, so a choice's position is its
     * index here.
     */
    public static final int[] arrayProcessStringIds = { 1140, 676, 1923, 334, 227, 108, 1362, 173, 1589, 1465, 125, 1583 };

    public static String[] colorFilterNames = { "bw", "eblue", "egreen", "ered", "grey", "alpha" };

    /**
     * Read only by getTabIndex, which returns the value at the given position; position 2, for
     * example, yields 0, and any position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] tabIndexes = { 1, 2, 0, 8 };

    public static final String[] rebootModes = { "normal", "recovery", "bootloader", "shutdown" };

    public static final String[] componentTypes = { "receiver", "activity", "service" };

    public static final String[] mediaKeyActions = { "next", "pause", "previous", "toggle", "stop", "play" };

    public static final String[] audioStreamNames = { "call", "system", "ringer", "media", "alarm", "notification" };

    public static final String[] keyCodeNames = { "back", "call", "camera", "endcall", "menu",
        "volup", "voldown", "search" };

    public static final String[] dpadKeyNames = { "up", "down", "left", "right", "press" };

    /**
     * Returned as-is by getOptionChoices as the choices for option 1 of code 191, so every caller
     * receives this same array object rather than a copy.
     */
    public static final String[] rotationAngles = { "45", "90", "135", "180" };

    public static String[] whiteBalanceModes =
    { "auto", "cloudy-daylight", "daylight", "fluorescent", "incandescent", "shade", "twilight", "warm-fluorescent" };

    /**
     * Eight ids, as many as whiteBalanceModes has entries; getOptionChoices resolves them into
     * labels for option 7 of code 101.
     */
    public static int[] whiteBalanceStringIds = { 1474, 1051, 1681, 464, 643, 877, 851, 199 };

    public static String[] flashModes = { "auto", "off", "on", "red-eye", "torch" };

    public static String[] focusModes =
    { "auto", "fixed", "macro", "infinity", "edof", "continuous-picture" };

    /**
     * Six ids, one named resource constant among raw ids, matching focusModes in count;
     * getOptionChoices resolves them for option 9 of code 101.
     */
    public static int[] focusModeStringIds = { 1474, 777, 935, 1808, R.string.pl_edof, 474 };

    /**
     * Resolved by getOptionChoices into the choice labels for option 8 of code 101.
     */
    public static int[] antibandingStringIds = { 1474, 937, 1453, 1648, 221 };

    public static String[] sceneModes =
    { "auto", "action", "barcode", "beach", "candlelight", "fireworks", "landscape",
        "night", "night-portrait", "party", "portrait", "snow", "sports", "steadyphoto",
        "sunset", "theatre" };

    /**
     * Sixteen ids, as many as sceneModes has entries; getOptionChoices resolves them for option 6
     * of code 101.
     */
    public static int[] sceneModeStringIds =
    { 1474, 818, 1376, 1227, 610, 1654, 683, 686, 1641, 1905, 1109, 1353, 828, 1916, 1696, 434 };

    public static String[] conversionFunctionNames =
    { "byteToKbyte", "byteToMbyte", "byteToGbyte", "datetimeToSec", "secToDatetime",
        "secToDatetimeM", "secToDatetimeL", "htmlToText", "celsToFahr", "fahrToCels", "centToInch", "inchToCent",
        "metreToFeet", "feetToMetre", "kgToPound", "poundToKg", "kmToMile", "mileToKm", "urlDecode", "urlEncode",
        "binToDec", "decToBin", "hexToDec", "decToHex", "base64encode", "base64decode", "toMd5", "toSha1",
        "toLowerCase", "toUpperCase", "toUpperCaseFirst" };

    /**
     * Nine packed ARGB colour ints read only through getColour, so valid indexes run from 0 to 8
     * and anything else throws.
     */
    private static final int[] colours =
    { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00, 0xff00ffff,
        0xffff00ff, 0xffffa500, 0xffff69b4, 0xffffffff };

    /**
     * isExemptAction reports an action as exempt exactly when its code is found here by
     * DeviceUtils.indexOfCode.
     */
    private static final int [] exemptActionCodes = { 30, 35, 134 };

    /**
     * Stays null until refreshUnavailable builds it; while null, isActionAvailable reports every
     * code as available and markUnavailable does nothing. It holds boxed Integer codes, so int
     * arguments are autoboxed before contains, add and remove.
     */
    private static Set unavailableActions = null;

    // spec used for all plugin actions (codes of 1000 and above)
    private static final ActionSpec unknownActionSpec =
            new ActionSpec(1000, -1, 100, 4, "plugin", 5, 363, "", 0, 1, 1, 1838, "", 0, 0, 1, 1096, "", 0,
                    0, 0, 1348, "0:" + PluginRegistry.getConfigMax() + ":0", 0, 0);

    /**
     * Position matters: an entry's index becomes its value in specIndexByCode and its slot in
     * actionNames, and sets the starting order of actionCodes and of its group's list. Every
     * entry's group must be a key of groupNameIds or the initializer fails when fetching that
     * group's list. Codes must stay below 1000, because getActionSpec sends 1000 and above to
     * unknownActionSpec. If a code occurs twice, specIndexByCode keeps the later index while the
     * lists hold the code twice.
     */
    private static final ActionSpec [] actionSpecs =
    {
        new ActionSpec(115, 1785, 140, 4, "deprecated", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404,
                "uvar:1", 0, 0),
        new ActionSpec(411, 844, 140, 0, "deprecated", 1, 844, "s:4", 0, 0),
        new ActionSpec(151, 844, 140, 0, "deprecated", 3, 844, "", 0, 0, 3, 844, "", 0, 0, 3, 844, "", 0, 0),
        new ActionSpec(594, 844, 140, 0, "deprecated"),
        new ActionSpec(876, 844, 140, 0, "deprecated"),
        new ActionSpec(500, 844, 140, 0, "deprecated"),
        new ActionSpec(510, 844, 140, 0, "deprecated"),
        new ActionSpec(520, 844, 140, 0, "deprecated"),
        new ActionSpec(777, 844, 140, 0, "deprecated"),
        new ActionSpec(540, 844, 140, 0, "deprecated"),
        new ActionSpec(530, 844, 140, 0, "deprecated"),
        new ActionSpec(696, 844, 140, 0, "deprecated"),
        new ActionSpec(557, 844, 140, 0, "deprecated"),
        new ActionSpec(548, 1219, 10, 0, "flash", 1, 143, "s:4", 0, 1, 3, 100, "", 0, 0),
        new ActionSpec(343, 1477, 65, 4, "test_media", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(156, 450, 65, 0, "midi_play", 0, 168, "", 0, 0, 0, 209, "", 0, 0, 0, 1037,
                "100:1000:300", 0, 0, 1, 1022, "score:3", 0, 1),
        new ActionSpec(523, 767, 10, 0, "notification", 1, 714, "w:1", 0, 1, 1, 143, "s:3:?", 0, 0, 4, 1275, "", 0, 0,
                0, 1437, "0:99", 0, 0, 3, 693, "", 0, 0, 0, 1742, "1:5:3", 0, 0),
        new ActionSpec(525, 586, 10, 0, "notification_led", 1, 714, "w:1", 0, 1, 1, 143, "s:3:?", 0, 0, 4, 1275, "",
                0, 0, 0, 1437, "0:99", 0, 0, 0, 1607, "", 0, 0, 0, 355, "1:1000:500", 0, 0, 0, 1742, "1:5:3", 0, 0),
        new ActionSpec(538, 1195, 10, 0, "notification_sound", 1, 714, "w:1", 0, 1, 1, 143, "s:3:?", 0, 0, 4, 1275,
                "", 0, 0, 0, 1437, "0:99", 0, 0, 1, 1729, "f:2:?", 0, 0, 0, 1742, "1:5:3", 0, 0),
        new ActionSpec(536, 1576, 10, 0, "notification_vibrate", 1, 714, "w:1", 0, 1, 1, 143, "s:3:?", 0, 0, 4, 1275,
                "", 0, 0, 0, 1437, "0:99", 0, 0, 1, 495, "v:4:?", 0, 0, 0, 1742, "1:5:3", 0, 0),
        new ActionSpec(551, 278, 10, 0, "menu", 1, 714, "w:1:?", 0, 1, 1, 472, "b:2:?", 0, 0, 1, 1561, "sname", 0, 0,
                0, 1348, "1:600:30", 0, 0, 3, 1565, "true", 0, 0),
        new ActionSpec(779, 1605, 10, 0, "cancel_notification", 1, 714, "w:1:?", 0, 1, 3, 879, "", 0, 0),
        new ActionSpec(550, 252, 10, 0, "popup", 1, 714, "w:1:?", 0, 1, 1, 143, "s:5", 0, 1, 1, 472, "b:2:?", 0, 0, 1,
                1561, "sname", 0, 0, 0, 1348, "1:600:5", 0, 0, 3, 1565, "true", 0, 0),
        new ActionSpec(941, 1640, 10, 0, "html_popup", 1, 1823, "s:12", 0, 1, 1, 1561, "sname", 0, 0, 0, 1348,
                "1:600:5", 0, 0, 3, 1565, "true", 0, 0),
        new ActionSpec(552, 326, 10, 0, "popup_task_buttons", 1, 143, "w:5:?", 0, 1, 0, 1115, "", 0, 0, 1, 1657,
                "m:1:?", 0, 1, 1, 1657, "m:1:?", 0, 1, 1, 1657, "m:1:?", 0, 1, 1, 472, "b:2:?", 0, 0, 1, 1561, "sname",
                0, 0, 0, 1348, "1:600:10", 0, 0, 3, 1565, "true", 0, 0),
        new ActionSpec(999, 1612, 10, 0, "set_light", 1, 899, "light:1", 0, 1, 0, 381, "0:255", 0, 1),
        new ActionSpec(511, 221, 10, 1, "torch", 3, 899, "", 0, 1),
        new ActionSpec(61, 1584, 10, 0, "vibrate", 0, 845, "1:1000:200", 0, 1),
        new ActionSpec(62, 1001, 10, 0, "vibrate_pattern", 1, 495, "v:2", 0, 0),
        new ActionSpec(344, 957, 15, 4, "test_app", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(349, 1199, 104, 0, "test_system", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(566, 337, 104, 0, "set_alarm", 0, 99, "0:23", 0, 1, 0, 1395, "0:59", 0, 1, 1, 593, "t:1:?", 0,
                0, 3, 1668, "", 0, 0),
        new ActionSpec(543, 1081, 104, 0, "start_timer", 0, 1942, "1:86400:10", 0, 1, 1, 593, "t:1:?", 0, 0, 3, 993,
                "", 0, 0),
        new ActionSpec(567, 787, 15, 4, "calendar_insert", 1, 963, "t:1:?", 0, 0, 1, 424, "ccal:1", 1, 0, 1, 714,
                "ctit:1", 1, 0, 1, 1256, "t:3:?", 0, 0, 1, 1312, "cloc:1:?", 1, 0, 3, 1010, "", 0, 0, 3, 1727, "", 0, 0),
        new ActionSpec(25, 796, 15, 0, "go_home", 0, 408, "0:20", 0, 1),
        new ActionSpec(18, 1834, 15, 4, "kill_app", 2, 1816, "", 0, 1, 3, 1486, "", 0, 1),
        new ActionSpec(20, 648, 15, 4, "load_app", 2, 1816, "", 0, 1, 1, 749, "t:5:?", 0, 1, 3, 688, "", 0, 0),
        new ActionSpec(22, 762, 15, 0, "load_last_app"),
        new ActionSpec(119, 791, 60, 4, "open_map", 0, 1115, "", 0, 1, 1, 1764, "t:2:?", 0, 1, 1, 1267, "latlong:2:?",
                0, 0, 0, 621, "1:23", 0, 0, 1, 1046, "w:1:?", 0, 0),
        new ActionSpec(303, 1924, 20, 1, "alarm_volume", 0, 1350, "0:255", 0, 1, 3, 40, "", 0, 0, 3, 1224, "", 0, 0),
        new ActionSpec(311, 1020, 20, 1, "bt_voice_volume", 0, 1350, "0:255", 0, 1, 3, 40, "", 0, 0, 3, 1224, "", 0,
                0),
        new ActionSpec(309, 1693, 20, 1, "dtmf_volume", 0, 1350, "0:255", 0, 1, 3, 40, "", 0, 0, 3, 1224, "", 0, 0),
        new ActionSpec(177, 1510, 20, 2, "haptic_feedback", 3, 899, "", 0, 1),
        new ActionSpec(306, 475, 20, 1, "call_volume", 0, 1350, "0:255", 0, 1, 3, 40, "", 0, 0, 3, 1224, "", 0, 0),
        new ActionSpec(307, 1277, 20, 1, "music_volume", 0, 1350, "0:255", 0, 1, 3, 40, "", 0, 0, 3, 1224, "", 0, 0),
        new ActionSpec(301, 1272, 20, 1, "mic_mute", 3, 899, "", 0, 1),
        new ActionSpec(259, 293, 20, 2, "notification_pulse", 3, 899, "", 0, 1),
        new ActionSpec(305, 96, 20, 1, "notification_volume", 0, 1350, "0:255", 0, 1, 3, 40, "", 0, 0, 3, 1224, "", 0,
                0),
        new ActionSpec(258, 1724, 20, 1, "system_notification_vibrate", 3, 899, "", 0, 1),
        new ActionSpec(304, 1647, 20, 1, "ringer_volume", 0, 1350, "0:255", 0, 1, 3, 40, "", 0, 0, 3, 1224, "", 0, 0),
        new ActionSpec(256, 1580, 20, 1, "ringer_vibrate", 3, 899, "", 0, 1),
        new ActionSpec(308, 1168, 20, 1, "system_volume", 0, 1350, "0:255", 0, 1, 3, 40, "", 0, 0, 3, 1224, "", 0, 0),
        new ActionSpec(310, 1877, 20, 1, "silent_mode", 0, 1115, "", 0, 1),
        new ActionSpec(136, 575, 20, 2, "sound_effects", 3, 899, "", 0, 1),
        new ActionSpec(254, 912, 20, 1, "speakerphone", 3, 899, "", 0, 1),
        new ActionSpec(200, 1023, 30, 0, null),
        new ActionSpec(236, 1578, 30, 0, null),
        new ActionSpec(199, 1777, 30, 0, null),
        new ActionSpec(201, 85, 30, 0, null),
        new ActionSpec(202, 242, 30, 0, null),
        new ActionSpec(216, 1552, 30, 0, null),
        new ActionSpec(251, 29, 30, 0, "dialog_battery_info_settings"),
        new ActionSpec(226, 1650, 30, 0, null),
        new ActionSpec(218, 1779, 30, 0, null),
        new ActionSpec(203, 1504, 30, 0, null),
        new ActionSpec(198, 1827, 30, 0, null),
        new ActionSpec(959, 559, 30, 0, null),
        new ActionSpec(234, 642, 30, 0, null),
        new ActionSpec(222, 1155, 30, 0, null),
        new ActionSpec(210, 1278, 30, 0, null),
        new ActionSpec(204, 328, 30, 0, null),
        new ActionSpec(224, 1092, 30, 0, null),
        new ActionSpec(208, 382, 30, 0, null),
        new ActionSpec(227, 1689, 30, 0, null),
        new ActionSpec(228, 1743, 30, 0, null),
        new ActionSpec(956, 1803, 30, 0, null),
        new ActionSpec(958, 605, 30, 0, null),
        new ActionSpec(957, 1180, 30, 0, null),
        new ActionSpec(228, 1743, 30, 0, null),
        new ActionSpec(257, 1398, 30, 0, null),
        new ActionSpec(238, 1791, 30, 0, null),
        new ActionSpec(229, 241, 30, 0, null),
        new ActionSpec(230, 370, 30, 0, null),
        new ActionSpec(220, 91, 30, 0, null),
        new ActionSpec(231, 1721, 30, 0, null),
        new ActionSpec(232, 1666, 30, 0, null),
        new ActionSpec(211, 132, 30, 0, null),
        new ActionSpec(206, 388, 30, 0, null),
        new ActionSpec(212, 1305, 30, 0, null),
        new ActionSpec(214, 510, 30, 0, null),
        new ActionSpec(348, 1384, 40, 0, "test_display", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(808, 1613, 40, 2, "screen_brightness_auto", 3, 899, "", 0, 1),
        new ActionSpec(150, 92, 40, 1, "keyguard", 3, 899, "", 0, 1),
        new ActionSpec(15, 1814, 40, 0, "lock", 1, 714, "w:1:?", 0, 1, 1, 1823, "c:1", 0, 0, 3, 1252, "", 0, 0, 3, 707,
                "", 0, 0, 3, 1178, "", 0, 0, 1, 472, "b:2:?", 0, 0, 1, 1561, "sname", 0, 0),
        new ActionSpec(16, 1577, 40, 0, "system_lock"),
        new ActionSpec(810, 411, 40, 2, "screen_brightness", 0, 1350, "0:255:128", 0, 1, 3, 1200, "", 0, 0, 3, 563,
                "", 0, 0, 3, 854, "true", 0, 0),
        new ActionSpec(812, 1627, 40, 2, "screen_timeout", 0, 351, "0:59", 0, 1, 0, 1793, "0:59", 0, 1, 0, 99, "0:23",
                0, 1),
        new ActionSpec(822, 1945, 40, 2, "accelerometer", 3, 899, "", 0, 1),
        new ActionSpec(109, 1077, 40, 1, "set_wallpaper", 1, 658, "b:2:?", 0, 1, 3, 1940, "", 0, 1, 3, 1913, "", 0, 1),
        new ActionSpec(512, 269, 40, 0, "status_bar", 0, 899, "", 0, 1),
        new ActionSpec(820, 1111, 40, 2, "stay_on", 0, 1115, "", 0, 1),
        new ActionSpec(806, 1078, 40, 0, "poke_display"),
        new ActionSpec(988, 815, 40, 1, "car_mode", 3, 899, "", 0, 1, 3, 796, "", 0, 0),
        new ActionSpec(989, 446, 40, 1, "night_mode", 0, 1115, "", 0, 1),
        new ActionSpec(342, 975, 50, 4, "test_file", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(900, 1704, 50, 0, "browse_files", 1, 759, "d:2:?", 0, 1, 1, 719, "t:1:?", 0, 1, 3, 1152, "", 0,
                1),
        new ActionSpec(412, 710, 50, 4, "list_files", 1, 759, "d:2", 0, 1, 1, 719, "t:1:?", 0, 0, 3, 1152, "", 0, 0,
                3, 1486, "", 0, 0, 1, 457, "uvar:1", 0, 1),
        new ActionSpec(409, 379, 50, 4, "make_dir", 1, 759, "d:2", 0, 1, 3, 629, "", 0, 0, 3, 1486, "", 0, 0),
        new ActionSpec(408, 1253, 50, 4, "delete_dir", 1, 759, "d:2", 0, 1, 3, 595, "", 0, 0, 3, 1486, "", 0, 0),
        new ActionSpec(405, 895, 50, 4, "copy_dir", 1, 750, "f:2", 0, 1, 1, 381, "d:2", 0, 1, 3, 1486, "", 0, 0),
        new ActionSpec(404, 1822, 50, 4, "copy_file", 1, 750, "f:2", 0, 1, 1, 381, "d:2", 0, 1, 3, 1486, "", 0, 0),
        new ActionSpec(406, 730, 50, 4, "delete_file", 1, 994, "f:2", 0, 1, 0, 752, "0:10:0", 0, 0, 3, 1486, "", 0, 0),
        new ActionSpec(400, 1574, 50, 4, "move_file", 1, 750, "f:2", 0, 1, 1, 381, "d:2", 0, 1, 3, 1486, "", 0, 0),
        new ActionSpec(102, 1472, 50, 4, "view_file", 1, 994, "f:2", 0, 1, 1, 1843, "mime:1:?", 0, 1),
        new ActionSpec(417, 1487, 50, 4, "read_file", 1, 994, "f:2", 0, 1, 1, 90, "uvar:1", 0, 1),
        new ActionSpec(776, 210, 50, 4, "read_binary", 1, 994, "f:2", 0, 1, 1, 90, "uvar:1", 0, 1),
        new ActionSpec(775, 1783, 50, 4, "write_binary", 1, 457, "uvar:1", 0, 1, 1, 994, "f:2", 0, 1),
        new ActionSpec(415, 63, 50, 4, "read_file_part", 1, 994, "f:2", 0, 1, 1, 988, "var:1:?", 0, 1, 1, 90,
                "uvar:1", 0, 1),
        new ActionSpec(416, 1127, 50, 4, "read_file_part", 1, 994, "f:2", 0, 1, 1, 276, "var:1:?", 0, 1, 1, 90,
                "uvar:1", 0, 1),
        new ActionSpec(410, 413, 50, 4, "write_file", 1, 994, "f:2", 0, 1, 1, 143, "t:5", 0, 0, 3, 1675, "", 0, 1, 3,
                540, "true", 0, 0),
        new ActionSpec(422, 1206, 50, 4, "unzip_file", 1, 994, "f:2", 0, 1, 3, 1918, "", 0, 1),
        new ActionSpec(420, 68, 50, 4, "zip_file", 1, 994, "f:2", 0, 1, 3, 311, "", 0, 1, 0, 1350, "1:9:8", 0, 1),
        new ActionSpec(434, 485, 45, 4, "encrypt_file", 1, 994, "f:2", 1, 1, 1, 770, "k:1:?", 1, 1, 3, 501, "", 0, 0,
                3, 41, "", 0, 0),
        new ActionSpec(435, 1646, 45, 4, "decrypt_file", 1, 994, "f:2", 1, 1, 1, 770, "k:1:?", 1, 1, 3, 952, "", 0, 1),
        new ActionSpec(428, 93, 45, 4, "encrypt_file", 1, 759, "d:2", 1, 1, 1, 770, "k:1:?", 1, 1, 3, 501, "", 0, 0,
                3, 41, "", 0, 0),
        new ActionSpec(429, 809, 45, 4, "decrypt_file", 1, 759, "d:2", 1, 1, 1, 770, "k:1:?", 1, 1, 3, 952, "", 0, 1),
        new ActionSpec(436, 1220, 45, 4, "enter_passphrase", 1, 714, "t:3:?", 0, 0, 1, 770, "k:1:?", 1, 1, 3, 1668,
                "", 0, 1, 1, 472, "b:2:?", 0, 0, 1, 1561, "sname", 0, 0, 0, 1348, "1:600:120", 0, 0, 3, 1565, "true", 0,
                0),
        new ActionSpec(423, 1249, 45, 0, "set_passphrase", 1, 1096, "k:1:?", 1, 1, 1, 770, "pp:1", 1, 0),
        new ActionSpec(437, 1865, 45, 0, "clear_passphrase", 1, 1096, "k:1:?", 1, 1),
        new ActionSpec(513, 1143, 55, 0, "close_system_dialogs"),
        new ActionSpec(703, 1852, 55, 4, "button", 0, 810, "", 0, 1),
        new ActionSpec(701, 1725, 55, 4, "dpad", 0, 810, "", 0, 1, 0, 1317, "1:10", 0, 1),
        new ActionSpec(702, 1550, 55, 4, "type", 1, 143, "t:2", 0, 1, 0, 1317, "1:10", 0, 1),
        new ActionSpec(903, 898, 55, 0, "get_voice", 1, 714, "w:1:?", 0, 1, 0, 1878, "", 0, 0, 0, 840, "1:50", 0, 0,
                0, 1348, "3:40:30", 0, 1),
        new ActionSpec(804, 433, 55, 0, "input_method_select"),
        new ActionSpec(987, 418, 55, 0, null),
        new ActionSpec(904, 82, 55, 0, "voice_command"),
        new ActionSpec(443, 1601, 65, 0, "android_media_control", 0, 473, "", 0, 1, 3, 1481, "true", 0, 1),
        new ActionSpec(189, 1324, 52, 0, "crop_image", 0, 1575, "0:100:0", 0, 0, 0, 177, "0:100:0", 0, 0, 0, 813,
                "0:100:0", 0, 0, 0, 1462, "0:100:0", 0, 0),
        new ActionSpec(190, 1740, 52, 0, "flip_image", 0, 886, "", 0, 1),
        new ActionSpec(193, 1427, 52, 0, "resize_image", 0, 1370, "", 0, 1, 0, 342, "", 0, 1),
        new ActionSpec(188, 624, 52, 0, "load_image", 4, 1458, "?", 0, 1, 0, 1060, "10:99999", 0, 0, 3, 347, "", 0, 0),
        new ActionSpec(185, 298, 52, 0, "filter_image", 0, 1115, "", 0, 1, 0, 604, "1:255:200", 0, 1),
        new ActionSpec(187, 1229, 52, 0, "save_image", 1, 994, "f:2", 0, 1, 0, 1667, "1:100:85", 0, 0, 3, 1282,
                "true", 0, 0),
        new ActionSpec(191, 583, 52, 0, "rotate_image", 0, 886, "", 0, 1, 0, 1617, "", 0, 1),
        new ActionSpec(490, 377, 65, 0, "grab_media_button", 0, 465, "", 0, 1),
        new ActionSpec(445, 7, 65, 4, "music_play", 1, 994, "f:2", 0, 1, 0, 1912, "0:300", 0, 1, 3, 1832, "", 0, 1, 0,
                1426, "0:0:3", 0, 0),
        new ActionSpec(447, 1297, 65, 4, "music_play_dir", 1, 759, "d:2", 0, 1, 3, 1040, "", 0, 1, 3, 985, "", 0, 1, 3,
                1898, "", 0, 1, 3, 270, "", 0, 0, 0, 1512, "0:60", 0, 1),
        new ActionSpec(451, 480, 65, 4, "music_forward", 0, 1523, "0:300:5", 0, 1),
        new ActionSpec(453, 1126, 65, 4, "music_back", 0, 1523, "0:300:5", 0, 1),
        new ActionSpec(449, 1702, 65, 4, "music_stop", 3, 1763, "", 0, 1),
        new ActionSpec(171, 73, 10, 0, "beep", 0, 663, "20:16000:8000", 0, 1, 0, 1183, "1:10000:1000", 0, 1, 0, 620,
                "1:100:50", 0, 0, 0, 1426, "0:0:3", 0, 0),
        new ActionSpec(172, 931, 10, 0, "morse", 1, 143, "t:1", 0, 1, 0, 663, "20:16000:4000", 0, 1, 0, 47,
                "1:100:80", 0, 1, 0, 620, "1:100:50", 0, 0, 0, 1426, "0:0:3", 0, 0),
        new ActionSpec(192, 1857, 65, 0, "play_ringtone", 0, 146, "", 0, 1, 1, 1224, "rtn:1:?", 0, 1, 0, 1426,
                "0:0:4", 0, 0),
        new ActionSpec(101, 1626, 65, 4, "take_photo", 0, 923, "", 0, 1, 1, 1100, "t:1", 0, 1, 0, 1338, "", 0, 0, 3,
                1251, "true", 0, 0, 3, 1928, "", 0, 0, 1, 888, "psize:1:?", 0, 1, 0, 532, "", 0, 1, 0, 1879, "", 0, 1,
                0, 1232, "", 0, 1, 0, 1000, "", 0, 1),
        new ActionSpec(455, 1535, 65, 4, "sound_record", 1, 994, "f:2", 0, 1, 0, 1458, "", 0, 1, 0, 1845, "0:500", 0,
                0, 0, 356, "", 0, 0, 0, 168, "", 0, 0),
        new ActionSpec(657, 1837, 65, 4, "sound_record_stop"),
        new ActionSpec(457, 1218, 20, 1, "ringtone", 0, 146, "", 0, 1, 1, 1224, "rtn:1", 0, 1),
        new ActionSpec(459, 1494, 65, 0, "scan_card", 1, 994, "f:2:?", 0, 0),
        new ActionSpec(877, 75, 104, 4, "send_intent", 1, 465, "t:1:?", 0, 1, 0, 215, "", 0, 0, 1, 1843, "mime:1:?",
                0, 0, 1, 749, "t:4:?", 0, 0, 1, 1817, "t:1:?", 0, 0, 1, 1817, "t:1:?", 0, 0, 1, 1838, "t:1:?", 0, 1, 1,
                1407, "t:1:?", 0, 1, 0, 1223, "", 0, 0),
        new ActionSpec(901, 516, 60, 0, "stop_fix", 0, 1458, "", 0, 1),
        new ActionSpec(902, 26, 60, 4, "get_fix", 0, 1458, "", 0, 1, 0, 1348, "10:240:100", 0, 1, 3, 420, "", 0, 0, 3,
                200, "", 0, 0),
        new ActionSpec(915, 1389, 104, 5, "setcpu", 0, 1090, "", 0, 1, 1, 1044, "cpug:1", 0, 1, 0, 742, "", 0, 1, 0,
                261, "", 0, 1),
        new ActionSpec(332, 244, 60, 5, "gps_status", 3, 899, "", 0, 1),
        new ActionSpec(59, 1372, 104, 4, "reboot", 0, 146, "", 0, 1),
        new ActionSpec(112, 901, 103, 4, "run_script", 1, 1096, "r:1", 0, 1, 3, 39, "", 0, 0, 1, 343, "t:2:?", 0, 0),
        new ActionSpec(123, 1142, 103, 4, "run_shell", 1, 887, "t:3", 0, 1, 0, 1348, "0:120", 0, 0, 3, 1486, "", 0, 0,
                1, 1488, "uvar:1:?", 0, 0, 1, 637, "uvar:1:?", 0, 0, 1, 404, "uvar:1:?", 0, 0),
        new ActionSpec(124, 1786, 50, 0, "remount", 0, 699, "", 0, 1, 3, 1539, "", 0, 1),
        new ActionSpec(559, 1506, 10, 4, "say", 1, 143, "s:4", 0, 1, 1, 772, "l:1", 0, 1, 0, 1426, "0:0:3", 0, 0, 0,
                1295, "1:10:5", 0, 0, 0, 47, "1:10:5", 0, 0, 3, 416, "true", 0, 0, 3, 174, "", 0, 0, 3, 420, "", 0, 0),
        new ActionSpec(699, 1375, 10, 4, "say", 1, 143, "s:4", 0, 1, 1, 772, "l:1", 0, 0, 1, 994, "d:2", 0, 1, 0, 1295,
                "1:10:5", 0, 0, 0, 47, "1:10:5", 0, 0, 3, 420, "", 0, 0),
        new ActionSpec(697, 745, 10, 0, "shut_up"),
        new ActionSpec(100, 1710, 104, 0, "search", 1, 843, "t:1", 0, 1, 3, 885, "", 0, 0),
        new ActionSpec(105, 1444, 104, 0, "set_clipboard", 1, 143, "t:5", 0, 1, 3, 587, "", 0, 0),
        new ActionSpec(440, 1806, 104, 0, null, 1, 1346, "tz:1", 0, 1),
        new ActionSpec(333, 1345, 80, 2, "airplane_mode", 3, 899, "", 0, 1),
        new ActionSpec(323, 1014, 80, 1, "airplane_radios", 3, 478, "", 0, 1, 3, 1949, "", 0, 1, 3, 1360, "", 0, 1, 3,
                990, "", 0, 1, 3, 1856, "", 0, 1),
        new ActionSpec(331, 1214, 80, 1, "auto_sync", 3, 899, "", 0, 1),
        new ActionSpec(294, 478, 80, 5, "bluetooth_status", 3, 899, "", 0, 1),
        new ActionSpec(346, 1171, 90, 4, "test_phone", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(296, 1929, 90, 1, "bluetooth_sco", 3, 899, "", 0, 1),
        new ActionSpec(295, 139, 80, 1, "bluetooth_name", 1, 1096, "t:1", 0, 1),
        new ActionSpec(252, 921, 90, 0, "set_sms_app", 2, 1816, "", 0, 1),
        new ActionSpec(104, 1544, 80, 0, "view_url", 1, 611, "t:2", 0, 1),
        new ActionSpec(125, 1902, 80, 0, "email_compose", 1, 481, "t:2:?", 0, 1, 1, 1250, "w:2:?", 0, 1, 1, 593,
                "s:5:?", 0, 0),
        new ActionSpec(118, 178, 80, 4, "http_get", 1, 781, "t:1", 0, 1, 1, 699, "t:2:?", 0, 0, 1, 508, "t:3:?", 0, 0,
                1, 1294, "t:2:?", 0, 0, 1, 1176, "t:1:?", 0, 0, 0, 145, "1:120:10", 0, 0, 1, 1843, "mime:1:?", 0, 0, 1,
                455, "f:2:?", 0, 0, 3, 436, "", 0, 0),
        new ActionSpec(116, 352, 80, 4, "http_post", 1, 781, "t:1", 0, 1, 1, 699, "t:2:?", 0, 0, 1, 1415, "f:3:?", 0,
                0, 1, 1294, "t:1:?", 0, 0, 1, 1176, "t:1:?", 0, 0, 0, 145, "1:120:10", 0, 0, 1, 1354, "mime:1:?", 0, 0,
                1, 455, "f:2:?", 0, 0, 3, 436, "", 0, 0),
        new ActionSpec(433, 1638, 80, 1, "mobile_data_direct", 3, 899, "", 0, 1),
        new ActionSpec(450, R.string.an_mobile_data_status, 130, 0, "mobile_data_apn", 3, 862, "", 0, 1, 3, 1548, "",
                0, 0, 3, 230, "", 0, 0),
        new ActionSpec(735, 1105, 80, 1, "mobile_network_mode", 0, 1115, "", 0, 1),
        new ActionSpec(114, 444, 80, 1, "tether_usb", 3, 899, "", 0, 1),
        new ActionSpec(341, 1231, 80, 4, "test_net", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(425, 16, 80, 1, "wifi_status", 3, 899, "", 0, 1),
        new ActionSpec(426, 657, 80, 0, "wifi_control", 0, 465, "", 0, 1, 3, 802, "", 0, 0, 3, 691, "", 0, 0),
        new ActionSpec(427, 1825, 80, 2, "wifi_sleep_policy", 0, 1759, "", 0, 1),
        new ActionSpec(113, 789, 80, 1, "tether_wifi", 3, 899, "", 0, 1),
        new ActionSpec(439, 1408, 80, 1, "wimax_status", 3, 899, "", 0, 1),
        new ActionSpec(90, 368, 90, 0, "make_phonecall", 1, 1437, "pv:1:?", 1, 1, 3, 1404, "", 0, 0),
        new ActionSpec(910, 36, 90, 0, "call_log", 0, 465, "", 0, 1),
        new ActionSpec(95, 1058, 90, 1, "block_phonecalls", 1, 344, "pv:2:?", 1, 1, 3, 203, "", 0, 0),
        new ActionSpec(97, 633, 90, 1, "divert_phonecalls", 1, 1839, "pv:2:?", 1, 1, 1, 1132, "pv:2", 1, 1, 3, 203,
                "", 0, 0),
        new ActionSpec(99, 1089, 90, 0, "revert_phonecalls", 1, 1437, "pv:1:?", 1, 1, 3, 203, "", 0, 0),
        new ActionSpec(111, 1448, 90, 0, "mms_compose", 1, 481, "pv:1:?", 1, 1, 1, 1250, "t:1:?", 0, 1, 1, 593,
                "s:5:?", 0, 0, 1, 579, "f:2", 0, 0),
        new ActionSpec(250, 1744, 90, 0, "sms_compose", 1, 481, "pv:1:?", 1, 1, 1, 593, "s:5:?", 0, 0),
        new ActionSpec(909, 1443, 90, 0, "contacts", 0, 146, "", 0, 1),
        new ActionSpec(733, 290, 90, 0, null),
        new ActionSpec(732, 1906, 90, 1, "radio_status", 3, 899, "", 0, 1),
        new ActionSpec(41, 1957, 90, 4, "send_sms", 1, 1437, "pv:3", 1, 1, 1, 593, "s:5", 0, 0, 3, 779, "", 0, 0),
        new ActionSpec(42, 323, 90, 4, "data_sms", 1, 1437, "pv:3", 1, 1, 0, 875, "0:65535:60000", 0, 0, 1, 749,
                "t:5", 0, 0),
        new ActionSpec(734, 831, 90, 0, "silence_ringer"),
        new ActionSpec(731, 1756, 90, 0, "take_call"),
        new ActionSpec(46, 571, 102, 4, "create_scene", 1, 1096, "sname:1", 0, 1),
        new ActionSpec(69, 913, 102, 4, "scene_element_create", 1, 229, "sname:1", 0, 1, 0, 146, "", 0, 1, 3, 717,
                "true", 0, 0, 1, 1147, "t:20", 0, 0),
        new ActionSpec(73, 1003, 102, 4, "scene_element_destroy", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1),
        new ActionSpec(47, 1568, 102, 0, "show_scene", 1, 1096, "sname:1", 0, 1, 0, 1731, "", 0, 1, 0, 1614,
                "0:200:100", 0, 0, 0, 1925, "0:200:100", 0, 0, 0, 550, "", 0, 0, 3, 1409, "true", 0, 0, 3, 420, "true",
                0, 0),
        new ActionSpec(48, 801, 102, 4, "hide_scene", 1, 1096, "sname:1", 0, 1, 0, 550, "", 0, 0),
        new ActionSpec(49, 292, 102, 4, "destroy_scene", 1, 1096, "sname:1", 0, 1),
        new ActionSpec(194, 1953, 102, 4, "test_scene", 1, 1096, "sname:1", 0, 1, 0, 236, "", 0, 0, 1, 404, "uvar:1",
                0, 0),
        new ActionSpec(195, 891, 102, 4, "scene_element_test", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1, 0,
                236, "", 0, 0, 1, 404, "uvar:1", 0, 0),
        new ActionSpec(60, 1655, 102, 4, "scene_element_add_geomarker", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1",
                0, 1, 1, 1267, "latlong:1", 0, 0, 1, 1046, "t:1:?", 0, 0, 1, 966, "col:1:?", 0, 0, 0, 1366,
                "6:100:14", 0, 0, 0, 1801, "", 0, 0, 1, 1824, "col:1:?", 0, 0, 4, 1275, "", 0, 0),
        new ActionSpec(63, 182, 102, 4, "scene_element_delete_geomarker", 1, 229, "sname:1", 0, 1, 1, 1582,
                "sename:1", 0, 1, 1, 1267, "latlong:1:?", 0, 0, 1, 1046, "t:1:?", 0, 0),
        new ActionSpec(68, 653, 102, 4, "scene_element_focus", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1, 3,
                899, "", 0, 1),
        new ActionSpec(57, 301, 102, 0, "scene_element_position", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1,
                0, 1774, "", 0, 0, 0, 1531, "", 0, 1, 0, 1002, "", 0, 1, 0, 590, "0:5000:400", 0, 0),
        new ActionSpec(58, 1255, 102, 0, "scene_element_size", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1, 0,
                1774, "", 0, 0, 0, 1370, "", 0, 1, 0, 342, "", 0, 1, 0, 590, "0:4000:400", 0, 0),
        new ActionSpec(67, 1935, 102, 0, "scene_element_depth", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1, 0,
                460, "1:200:1", 0, 1),
        new ActionSpec(53, 95, 102, 4, "scene_element_web_control", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0,
                1, 0, 1115, "", 0, 1, 1, 604, "", 0, 1),
        new ActionSpec(64, 1749, 102, 4, "scene_element_map_control", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0,
                1, 0, 1115, "", 0, 1, 1, 604, "latlong:1", 0, 0),
        new ActionSpec(66, 394, 102, 0, "scene_element_image", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1, 4,
                658, "", 0, 1),
        new ActionSpec(54, 422, 102, 0, "scene_element_text_colour", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0,
                1, 1, 1607, "col:1", 0, 1),
        new ActionSpec(71, 1813, 102, 0, "scene_element_text_size", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0,
                1, 0, 1366, "6:160:16", 0, 1),
        new ActionSpec(51, 616, 102, 0, "scene_element_text", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1, 0,
                625, "", 0, 1, 1, 143, "t:3:?", 0, 1),
        new ActionSpec(50, 15, 102, 0, "scene_element_value", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1, 0,
                604, "", 0, 1),
        new ActionSpec(55, 1790, 102, 0, "scene_element_background_colour", 1, 229, "sname:1", 0, 1, 1, 1582,
                "sename:1", 0, 1, 1, 1607, "col:1", 0, 1, 1, 1540, "col:1", 0, 1),
        new ActionSpec(56, 1735, 102, 0, "scene_element_border", 1, 229, "sname:1", 0, 1, 1, 1582, "sename:1", 0, 1,
                0, 1370, "0:100:1", 0, 1, 1, 1607, "col:1", 0, 1),
        new ActionSpec(65, 56, 102, 0, "scene_element_visibility", 1, 229, "sname:1", 0, 1, 1, 265, "sename:1", 0, 1,
                3, 899, "", 0, 1, 0, 590, "0:5000:400", 0, 0),
        new ActionSpec(300, 52, 105, 8, "anchor"),
        new ActionSpec(544, 1293, 110, 0, "timer_widget_control", 1, 1096, "at:1", 0, 1, 0, 146, "", 0, 1),
        new ActionSpec(546, 500, 110, 0, "timer_widget_set", 1, 1096, "at:1", 0, 1, 0, 1942, "0:59", 0, 1, 0, 1395,
                "0:59", 0, 1, 0, 99, "0:23", 0, 1, 0, 1526, "0:60", 0, 1),
        new ActionSpec(347, 397, 110, 0, "test_tasker", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(140, 764, 110, 0, "change_icon_set", 1, 345, "i:1:?", 0, 1, 1, 1156, "i:1", 0, 1),
        new ActionSpec(135, 1809, 105, 0, "goto", 0, 146, "", 0, 1, 0, 1437, "1:60", 0, 1, 1, 1046, "w:1", 0, 1),
        new ActionSpec(37, 1869, 105, 0, "if"),
        new ActionSpec(43, 1184, 105, 0, "else"),
        new ActionSpec(38, 1093, 105, 8, "if"),
        new ActionSpec(39, 1063, 105, 0, "for", 1, 457, "uvar:1", 0, 1, 1, 1028, "t:1", 0, 1),
        new ActionSpec(40, 634, 105, 8, "for"),
        new ActionSpec(126, 299, 105, 0, "return", 1, 604, "t:1", 0, 1, 3, 976, "true", 0, 1),
        new ActionSpec(131, 185, 103, 0, "javascript", 1, 699, "f:1", 0, 1, 1, 1190, "jsl:3:?", 0, 0, 3, 627, "true",
                0, 0, 0, 1348, "1:50:45", 0, 0),
        new ActionSpec(129, 1497, 103, 0, "javascriptlet", 1, 1823, "js:999", 0, 1, 1, 1190, "jsl:3:?", 0, 0, 3, 627,
                "true", 0, 0, 0, 1348, "1:50:45", 0, 0),
        new ActionSpec(130, 1695, 105, 0, "run_task", 1, 1096, "m:1", 0, 1, 0, 1742, "0:10", 0, 0, 1, 234, "t:1:?", 0,
                1, 1, 1600, "t:1:?", 0, 1, 1, 376, "uvar:1:?", 0, 0, 3, 976, "", 0, 0),
        new ActionSpec(159, 1917, 110, 0, "toggle_profile", 1, 1096, "prof:1", 0, 1, 0, 899, "", 0, 1),
        new ActionSpec(134, 487, 110, 4, "run_action", 1, 465, "act:2:?", 0, 1),
        new ActionSpec(152, 366, 110, 0, "change_widget_icon", 1, 1096, "a:1", 0, 1, 4, 1275, "", 0, 0),
        new ActionSpec(155, 448, 110, 0, "change_widget_text", 1, 1096, "a:1", 0, 1, 1, 1046, "t:1:?", 0, 1),
        new ActionSpec(139, 1717, 110, 0, "disable_tasker"),
        new ActionSpec(138, 536, 110, 0, "set_tasker_icon", 4, 1275, "", 0, 0),
        new ActionSpec(133, 1323, 110, 4, "set_tasker_pref", 0, 899, "", 0, 1, 0, 604, "", 0, 1, 3, 604, "", 0, 1),
        new ActionSpec(137, 1378, 105, 0, "stop", 3, 1104, "", 0, 0, 1, 1657, "m:1:?", 0, 1),
        new ActionSpec(30, 37, 105, 0, "wait", 0, 1596, "0:999", 0, 1, 0, 1942, "0:59", 0, 1, 0, 1395, "0:59", 0, 1, 0,
                99, "0:23", 0, 1, 0, 1526, "0:60", 0, 1),
        new ActionSpec(35, 1567, 105, 0, "wait_until", 0, 1596, "0:999", 0, 1, 0, 1942, "0:59", 0, 1, 0, 1395, "0:59",
                0, 1, 0, 99, "0:23", 0, 1, 0, 1526, "0:60", 0, 1),
        new ActionSpec(345, 1048, 120, 4, "test_variable", 0, 146, "", 0, 1, 1, 749, "", 0, 1, 1, 404, "uvar:1", 0, 1),
        new ActionSpec(355, 554, 120, 0, "array_push", 1, 1096, "uvar:1", 0, 1, 0, 625, "1:999999", 0, 1, 1, 604,
                "t:1", 0, 1, 3, 517, "", 0, 0),
        new ActionSpec(356, 1598, 120, 0, "array_pop", 1, 457, "uvar:1", 0, 1, 0, 625, "1:999999", 0, 1, 1, 90,
                "t:1:?", 0, 1),
        new ActionSpec(369, 939, 120, 0, "array_process", 1, 457, "uvar:1", 0, 1, 0, 146, "", 0, 1),
        new ActionSpec(357, 228, 120, 0, "array_clear", 1, 1096, "uvar:1", 0, 1),
        new ActionSpec(549, 5, 120, 0, "clear_variable", 1, 1096, "uvar:1:?", 0, 1, 3, 1546, "", 0, 0),
        new ActionSpec(596, 86, 120, 0, "convert_variable", 1, 1096, "uvar:1", 0, 1, 0, 437, "", 0, 1, 1, 404,
                "uvar:1:?", 0, 0),
        new ActionSpec(890, 1430, 120, 0, "dec_variable", 1, 1096, "uvar:1", 0, 1, 0, 604, "1:60", 0, 1, 0, 1165, "",
                0, 0),
        new ActionSpec(888, 1287, 120, 0, "inc_variable", 1, 1096, "uvar:1", 0, 1, 0, 604, "1:60", 0, 1, 0, 1165, "",
                0, 0),
        new ActionSpec(592, 1245, 120, 0, "join_variable", 1, 1096, "uvar:1", 0, 1, 1, 1438, "t:1", 0, 1, 3, 1522, "",
                0, 0),
        new ActionSpec(597, 1880, 120, 0, "section_variable", 1, 1096, "uvar:1", 0, 1, 0, 750, "1:100:1", 0, 1, 0,
                1507, "1:100:1", 0, 1, 3, 1244, "", 0, 0, 1, 404, "uvar:1:?", 0, 0),
        new ActionSpec(595, 31, 120, 0, "query_variable", 1, 714, "t:3:?", 0, 0, 1, 457, "uvar:1", 0, 1, 0, 1412, "",
                0, 0, 1, 630, "t:1:?", 0, 0, 1, 472, "b:2:?", 0, 0, 1, 1561, "sname", 0, 0, 0, 1348, "1:600:40", 0, 0,
                3, 1565, "true", 0, 0),
        new ActionSpec(598, 1374, 120, 0, "search_replace_variable", 1, 457, "uvar:1", 0, 1, 1, 1710, "t:1", 0, 1, 3,
                80, "", 0, 0, 3, 1416, "", 0, 0, 3, 607, "", 0, 0, 1, 1318, "uvar:1:?", 0, 0, 3, 258, "", 0, 0, 1,
                1169, "t:1:?", 0, 1),
        new ActionSpec(547, 1910, 120, 0, "set_variable", 1, 1096, "uvar:1", 0, 1, 1, 381, "t:3", 0, 1, 3, 530, "", 0,
                0, 3, 1675, "", 0, 0),
        new ActionSpec(590, 462, 120, 0, "split_variable", 1, 1096, "uvar:1", 0, 1, 1, 1405, "t:1:?", 0, 1, 3, 1773,
                "", 0, 0),
        new ActionSpec(545, 1590, 120, 0, "set_variable_random", 1, 1096, "uvar:1", 0, 1, 0, 48, "", 0, 1, 0, 27, "",
                0, 1),
        new ActionSpec(558, R.string.an_android_notifier, 130, 0, "android_notifier", 1, 714, "t:1", 0, 1, 1, 593,
                "t:4", 0, 0),
        new ActionSpec(371, R.string.an_astrid, 130, 0, "astrid", 0, 473, "", 0, 1),
        new ActionSpec(555, R.string.an_beyondpod, 130, 0, "beyondpod", 0, 473, "", 0, 1),
        new ActionSpec(568, R.string.an_dailyroads, 130, 0, "dailyroads", 0, 473, "", 0, 1),
        new ActionSpec(599, R.string.an_duetoday, 130, 0, "duetoday", 0, 473, "", 0, 1),
        new ActionSpec(911, R.string.an_gentlealarm, 130, 0, "gentlealarm", 1, 1096, "w:1:?", 0, 1, 3, 899, "", 0, 1),
        new ActionSpec(456, R.string.an_jd_data, 130, 0, "jd_data", 0, 899, "", 0, 1),
        new ActionSpec(395, R.string.an_jd_status, 130, 0, "jd_status", 3, 899, "", 0, 1),
        new ActionSpec(556, R.string.an_newsrob, 130, 0, "newsrob", 0, 473, "", 0, 1),
        new ActionSpec(643, R.string.an_officetalk, 130, 0, null, 0, 473, "", 0, 1, 0, 1697, "", 0, 1),
        new ActionSpec(442, R.string.an_sleepbot, 130, 0, "sleepbot", 0, 927, "", 0, 1, 1, 1396, "t:4:?", 0, 0),
        new ActionSpec(553, R.string.an_smsbackup, 130, 0, "smsbackup"),
        new ActionSpec(444, R.string.an_teslaled, 130, 0, "teslaled", 0, 899, "", 0, 1, 0, 1738, "0:100:0", 0, 0),
        new ActionSpec(458, R.string.an_widgetlocker, 130, 0, "widgetlocker", 0, 473, "", 0, 1),
        new ActionSpec(794, 1741, 125, 0, "zoom_element_position", 1, 1582, "zelem:1", 0, 1, 0, 1774, "", 0, 0, 0,
                1531, "", 0, 1, 0, 1002, "", 0, 1),
        new ActionSpec(795, 233, 125, 0, "zoom_element_size", 1, 1582, "zelem:1", 0, 1, 0, 1774, "", 0, 0, 0, 1370,
                "", 0, 1, 0, 342, "", 0, 1),
        new ActionSpec(793, 1965, 125, 0, "zoom_element_state", 1, 1582, "zelem:1", 0, 1, 0, 1775, "1:20", 0, 1),
        new ActionSpec(761, 1644, 125, 0, "zoom_element_image", 1, 1582, "zelem:1", 0, 1, 1, 507, "iuri:3:?", 0, 1),
        new ActionSpec(760, 138, 125, 0, "zoom_element_alpha", 1, 1582, "zelem:1", 0, 1, 0, 899, "0:255:255", 0, 1),
        new ActionSpec(740, 1013, 125, 0, "zoom_element_text", 1, 1582, "zelem:1", 0, 1, 1, 143, "w:3", 0, 1),
        new ActionSpec(741, 102, 125, 0, "zoom_element_text_size", 1, 1582, "zelem:1", 0, 1, 0, 1366, "6:160:20", 0,
                1),
        new ActionSpec(742, 456, 125, 0, "zoom_element_text_colour", 1, 1582, "zelem:1", 0, 1, 1, 1607, "col:1", 0,
                1),
        new ActionSpec(762, 1606, 125, 0, "zoom_element_colour", 1, 1582, "zelem:1", 0, 1, 1, 1607, "col:1", 0, 1, 1,
                1540, "col:1", 0, 1),
        new ActionSpec(721, 1805, 125, 0, "zoom_element_visibility", 1, 1582, "zelem:1", 0, 1, 3, 899, "", 0, 1)
    };

    /**
     * Group code to name resource id; its key set decides which groups exist, since the
     * initializer creates one list per key in each per-group map and seeds groupCodes from it.
     * getActionName looks a group up here and throws when unboxing a missing entry.
     */
    public static final Map groupNameIds = new HashMap<>();
    /**
     * Theme attribute per group, read by getGroupIconAttr; a group code with no entry here, such
     * as 140, makes that method throw when it unboxes the missing value.
     */
    private static final Map actionIconAttrs;
    /**
     * Ten setting action codes mapped to the names of the Android system settings they stand for;
     * getSystemSettingKey returns null for any other code, and the initializer compares this map's
     * size with the count of system settings found among the specs.
     */
    private static final Map systemSettingKeys;
    /**
     * Maps each settings-screen code to an intent action string, or for codes 251 and 257 to a
     * Settings class name that refreshUnavailable wraps in an explicit component intent through
     * settingsComponentIntent.
     */
    private static final Map settingsIntents;
    /**
     * Volume action code to the stream type value passed to AudioManager.getStreamVolume;
     * getAudioStream returns -1 for unlisted codes, and refreshUnavailable marks a code
     * unavailable when that call rejects its stream.
     */
    private static final Map audioStreamTypes;

    /**
     * Every built-in code in table order; appendActionSpecs walks it directly, and
     * appendAvailableActions copies it before appending plugin codes.
     */
    private static List actionCodes;
    /**
     * Group codes, first in HashMap key order and later reordered by sortActions; the group
     * indexes taken by getGroupCode, getActionCode and getActionCountInGroup are positions in this
     * list, so they shift when it is sorted.
     */
    private static List groupCodes;
    /**
     * Code to index into actionSpecs and actionNames; indexOfAction reads it and isKnownAction
     * tests it, and it never holds plugin codes.
     */
    private static Map specIndexByCode;
    /**
     * Group code to the list of its built-in codes; getActionCode, getActionCountInGroup and
     * getZoomActionCodes hand out or index these lists, and sortActions sorts them in place.
     */
    private static Map actionCodesByGroup;
    /**
     * Same grouping as actionCodesByGroup, split by ActionSpec.isSetting; filled by the
     * initializer, each code lands in exactly one of this map and nonSettingsActionCodesByGroup.
     */
    private static Map settingsActionCodesByGroup;
    private static Map nonSettingsActionCodesByGroup;
    /**
     * Null until initActionNames fills it, slot for slot with actionSpecs; getActionDisplayName,
     * findActionCode, getSortedActionNames and searchActionNames all index it and throw if it has
     * not been filled.
     */
    private static String [] actionNames;

    /**
     * soundFormatIds, soundFormatNames and audioFormatCodes have three entries each;
     * getOptionChoices returns soundFormatNames for option 3 of code 455.
     */
    public static final int [] soundFormatIds;
    private static final String [] soundFormatNames;
    public static final String [] audioFormatCodes;
    /**
     * fileFormatIds, fileFormatNames and fileExtensions have five entries and fileFormatCodes
     * four; getOptionChoices returns fileFormatNames for option 4 of code 455.
     */
    public static final int [] fileFormatIds;
    public static final String [] fileFormatNames;
    public static final String [] fileFormatCodes;
    public static final String [] fileExtensions;
    public static final String [] audioSourceNames;
    /**
     * Index 0 is null, so getIntentCategory(0) returns null and findCategoryIndex reports named
     * categories from index 1 upward.
     */
    private static String [] intentCategories;

    /**
     * Each flag records that markUnavailable has already run its one-time probe, for GPS toggling,
     * photo capture or the torch, so the probe is not repeated; refreshUnavailable does not reset
     * them, even when forced.
     */
    private static boolean gpsProbed;
    private static boolean cameraProbed;
    private static boolean torchProbed;

    /**
     * Runs after the field initializers above, so actionSpecs and unknownActionSpec already exist;
     * the name, icon, setting and intent maps are filled first, then groups, then the per-code
     * indexes that depend on them.
     */
    static
    {
        // Group 100 is named here but has no table entries; getActionCode and
        // getActionCountInGroup answer for it from PluginRegistry instead of actionCodesByGroup.
        groupNameIds.put(10, 373);
        groupNameIds.put(15, 865);
        groupNameIds.put(20, 1619);
        groupNameIds.put(30, 1270);
        groupNameIds.put(40, 1436);
        groupNameIds.put(45, 1653);
        groupNameIds.put(50, 1216);
        groupNameIds.put(52, 1237);
        groupNameIds.put(55, 1897);
        groupNameIds.put(60, 1312);
        groupNameIds.put(65, 1515);
        groupNameIds.put(80, 468);
        groupNameIds.put(90, 165);
        groupNameIds.put(100, 1205);
        groupNameIds.put(102, 1876);
        groupNameIds.put(103, 1158);
        groupNameIds.put(104, 1884);
        groupNameIds.put(105, 211);
        groupNameIds.put(110, 471);
        groupNameIds.put(120, 678);
        groupNameIds.put(125, 1706);
        groupNameIds.put(130, 1342);
        groupNameIds.put(140, R.string.blank);

        // Same group keys as groupNameIds except 140, which gets no icon attribute.
        actionIconAttrs = new HashMap<>();
        actionIconAttrs.put(10, R.attr.iconAlert);
        actionIconAttrs.put(15, R.attr.iconContextApp);
        actionIconAttrs.put(20, R.attr.iconAudio);
        actionIconAttrs.put(30, R.attr.iconProperties);
        actionIconAttrs.put(40, R.attr.iconDisplay);
        actionIconAttrs.put(45, R.attr.iconLocked);
        actionIconAttrs.put(50, R.attr.iconDir);
        actionIconAttrs.put(52, R.attr.iconCrop);
        actionIconAttrs.put(55, R.attr.iconMouse);
        actionIconAttrs.put(60, R.attr.iconContextLoc);
        actionIconAttrs.put(65, R.attr.iconCamera);
        actionIconAttrs.put(80, R.attr.iconNetwork);
        actionIconAttrs.put(90, R.attr.iconPhone);
        actionIconAttrs.put(100, R.attr.iconPlugin);
        actionIconAttrs.put(102, R.attr.iconPicture);
        actionIconAttrs.put(103, R.attr.iconScript);
        actionIconAttrs.put(104, R.attr.iconAndroid);
        actionIconAttrs.put(105, R.attr.iconTask);
        actionIconAttrs.put(110, R.attr.iconAction);
        actionIconAttrs.put(120, R.attr.iconVariable);
        actionIconAttrs.put(125, R.attr.iconAppZoom);
        actionIconAttrs.put(130, R.attr.iconThirdParty);

        systemSettingKeys = new HashMap<>();
        systemSettingKeys.put(808, "screen_brightness_mode");
        systemSettingKeys.put(810, "screen_brightness");
        systemSettingKeys.put(333, "airplane_mode_on");
        systemSettingKeys.put(822, "accelerometer_rotation");
        systemSettingKeys.put(136, "sound_effects_enabled");
        systemSettingKeys.put(177, "haptic_feedback_enabled");
        systemSettingKeys.put(812, "screen_off_timeout");
        systemSettingKeys.put(820, "stay_on_while_plugged_in");
        systemSettingKeys.put(427, "wifi_sleep_policy");
        systemSettingKeys.put(259, "notification_light_pulse");

        settingsIntents = new HashMap<>();
        settingsIntents.put(200, "android.settings.SETTINGS");
        settingsIntents.put(236, "android.settings.ACCESSIBILITY_SETTINGS");
        settingsIntents.put(199, "android.settings.ADD_ACCOUNT_SETTINGS");
        settingsIntents.put(201, "android.settings.AIRPLANE_MODE_SETTINGS");
        settingsIntents.put(202, "android.settings.APN_SETTINGS");
        settingsIntents.put(216, "android.settings.APPLICATION_SETTINGS");
        settingsIntents.put(251, "com.android.settings.BatteryInfo");
        settingsIntents.put(205, "android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        settingsIntents.put(198, "android.settings.DEVICE_INFO_SETTINGS");
        settingsIntents.put(959, "android.settings.DREAM_SETTINGS");
        settingsIntents.put(218, "android.settings.BLUETOOTH_SETTINGS");
        settingsIntents.put(220, "android.settings.DATA_ROAMING_SETTINGS");
        settingsIntents.put(203, "android.settings.DATE_SETTINGS");
        settingsIntents.put(222, "android.settings.DISPLAY_SETTINGS");
        settingsIntents.put(210, "android.settings.INPUT_METHOD_SETTINGS");
        settingsIntents.put(204, "android.settings.INTERNAL_STORAGE_SETTINGS");
        settingsIntents.put(224, "android.settings.LOCALE_SETTINGS");
        settingsIntents.put(208, "android.settings.LOCATION_SOURCE_SETTINGS");
        settingsIntents.put(226, "android.settings.MANAGE_APPLICATIONS_SETTINGS");
        settingsIntents.put(227, "android.settings.MEMORY_CARD_SETTINGS");
        settingsIntents.put(228, "android.settings.NETWORK_OPERATOR_SETTINGS");
        settingsIntents.put(956, "android.settings.NFC_SETTINGS");
        settingsIntents.put(958, "android.settings.NFC_PAYMENT_SETTINGS");
        settingsIntents.put(957, "android.settings.NFCSHARING_SETTINGS");
        settingsIntents.put(257, "com.android.settings.fuelgauge.PowerUsageSummary");
        settingsIntents.put(238, "android.settings.PRIVACY_SETTINGS");
        settingsIntents.put(229, "android.settings.QUICK_LAUNCH_SETTINGS");
        settingsIntents.put(231, "android.search.action.SEARCH_SETTINGS");
        settingsIntents.put(230, "android.settings.SECURITY_SETTINGS");
        settingsIntents.put(232, "android.settings.SOUND_SETTINGS");
        settingsIntents.put(211, "android.settings.SYNC_SETTINGS");
        settingsIntents.put(234, "android.settings.USER_DICTIONARY_SETTINGS");
        settingsIntents.put(212, "android.settings.WIFI_IP_SETTINGS");
        settingsIntents.put(206, "android.settings.WIFI_SETTINGS");
        settingsIntents.put(214, "android.settings.WIRELESS_SETTINGS");

        audioStreamTypes = new HashMap<>();
        audioStreamTypes.put(307, 3);
        audioStreamTypes.put(304, 2);
        audioStreamTypes.put(308, 1);
        audioStreamTypes.put(306, 0);
        audioStreamTypes.put(309, 8);
        audioStreamTypes.put(305, 5);
        audioStreamTypes.put(303, 4);
        audioStreamTypes.put(311, 6);

        // Derived indexes start empty and are filled from actionSpecs below; actionNames stays
        // null so callers must run initActionNames with a Context before reading names.
        actionCodes = new ArrayList<>();
        groupCodes = new ArrayList<>();
        specIndexByCode = new HashMap<>();
        actionCodesByGroup = new HashMap<>();
        settingsActionCodesByGroup = new HashMap<>();
        nonSettingsActionCodesByGroup = new HashMap<>();
        actionNames = null;

        // Each known group gets its own empty list in all three per-group maps before the spec
        // loop adds to them; a group absent from groupNameIds would have no list and the loop
        // would throw on it.
        for (Integer groupCode : (Set<Integer>) groupNameIds.keySet())
        {
            groupCodes.add(groupCode);
            actionCodesByGroup.put(groupCode, new ArrayList<>());
            settingsActionCodesByGroup.put(groupCode, new ArrayList<>());
            nonSettingsActionCodesByGroup.put(groupCode, new ArrayList<>());
        }

        // Counts setting specs that are not marked non-system, so the check after the loop can
        // compare that count with the number of entries in systemSettingKeys.
        int systemSettingCount = 0;
        for (int index = 0; index < actionSpecs.length; index++)
        {
            ActionSpec spec = actionSpecs[index];
            // The later of two entries with the same code wins here, because put replaces the
            // earlier index.
            specIndexByCode.put(spec.code, index);
            actionCodes.add(Integer.valueOf(spec.code));
            ((List) actionCodesByGroup.get(spec.group)).add(Integer.valueOf(spec.code));
            // A setting action goes to settingsActionCodesByGroup and anything else to
            // nonSettingsActionCodesByGroup, so the two maps together hold every code once per
            // table entry.
            if (spec.isSetting())
            {
                if (!spec.isNonSystemSetting())
                    systemSettingCount++;
                ((List) settingsActionCodesByGroup.get(spec.group)).add(Integer.valueOf(spec.code));
            }
            else
                ((List) nonSettingsActionCodesByGroup.get(spec.group)).add(Integer.valueOf(spec.code));
        }

        // Only logs the mismatch; class initialization carries on, and getSystemSettingKey simply
        // returns null for a setting code without a key.
        if (systemSettingCount != systemSettingKeys.size())
            Log.warn("ActionSpecs", "fewer android setting strings defined than settings action codes");

        soundFormatIds = new int[] { 1, 2, 3 };
        soundFormatNames = new String[] { "AMR Narrowband", "AMR Wideband", "AAC" };
        audioFormatCodes = new String[] { "amrn", "amrw", "aac" };
        fileFormatIds = new int[] { 2, 1, 3, 4, 3 };
        fileFormatNames = new String[] { "MP4", "3GPP", "AMR Narrowband", "AMR Wideband", "AMR Narrowband" };
        fileFormatCodes = new String[] { "mp4", "3gpp", "amrn", "amrw" };
        fileExtensions = new String[] { "mp4", "3gp", "amr", "awb", "amr" };
        audioSourceNames = new String[] { "def", "mic", "callout", "callin", "call" };
        // Position is the index that findCategoryIndex returns and getIntentCategory accepts, so
        // inserting a category shifts every later index.
        intentCategories = new String[] { null, "android.intent.category.DEFAULT", "android.intent.category.ALTERNATIVE",
                "android.intent.category.BROWSABLE", "android.intent.category.CAR_DOCK",
                "android.intent.category.DESK_DOCK", "android.intent.category.HOME", "android.intent.category.INFO",
                "android.intent.category.LAUNCHER", "android.intent.category.PREFERENCE",
                "android.intent.category.SELECTED_ALTERNATIVE", "android.intent.category.TAB",
                "android.intent.category.TEST" };
        // Probes start undone, so the first markUnavailable call for codes 511, 332 or 101
        // performs the check.
        gpsProbed = false;
        cameraProbed = false;
        torchProbed = false;
    }

    /**
     * True only for codes 39 and 37.
     */
    public static boolean isConditionAction(int actionCode)
    {
        return (actionCode == 39 || actionCode == 37);
    }

    /**
     * True for the seven codes that getOptionIndex lists, that is, actions with an argument
     * holding a built-in scene.
     */
    public static boolean hasOptionCode(int actionCode)
    {
        return (getOptionIndex(actionCode) != -1);
    }

    /**
     * True for codes 46, 47, 48, 49 and 194, all in group 102 of the table.
     */
    public static boolean isVariableAction(int action)
    {
        return (action == 48 || action == 47 || action == 49 || action == 46 || action == 194);
    }

    /**
     * Group 102 minus the five codes of isVariableAction; goes through getActionSpec, so an
     * unknown code below 1000 throws, while plugin codes resolve to group 100 and give false.
     */
    public static boolean isPictureAction(int action)
    {
        return (getGroup(action) == 102 && !isVariableAction(action));
    }

    // index of the argument holding the built-in scene for actions that display one, else -1
    public static int getOptionIndex(int actionCode)
    {
        int index;

        // The same code-to-argument pairs (15 and 552 to 6, 436 to 4, 550 to 3, 551 to 2, 595 to
        // 5, 941 to 1) recur in getSceneName, createSceneForOption and getSceneDescription; all
        // four must change together.
        switch (actionCode)
        {
            case 15:
            case 552:
                index = 6;
                break;
            case 436:
                index = 4;
                break;
            case 550:
                index = 3;
                break;
            case 551:
                index = 2;
                break;
            case 595:
                index = 5;
                break;
            case 941:
                index = 1;
                break;
            default:
                index = -1;
                break;
        }

        return index;
    }

    /**
     * True only for codes 355, 356 and 357.
     */
    public static boolean isArrayAction(int action)
    {
        return (action == 355 || action == 356 || action == 357);
    }

    /**
     * True for the four notification codes 523, 525, 536 and 538; everything else, plugin codes
     * included, gives false.
     */
    public static boolean isNotificationAction(int action)
    {
        switch (action)
        {
            case 523:
            case 525:
            case 536:
            case 538:
                return true;
            default:
                return false;
        }
    }

    /**
     * Inclusive range check, so 11, 12 and 13 give true and 10 or 14 give false.
     */
    public static boolean isCode11To13(int actionCode)
    {
        return (actionCode >= 11 && actionCode <= 13);
    }

    /**
     * Returns -1 both when the index map is missing and when the code has no entry; getActionSpec
     * passes that -1 straight into an array access.
     */
    private static int indexOfAction(int actionCode)
    {
        if (specIndexByCode == null)
            return -1;

        Integer index = (Integer) specIndexByCode.get(Integer.valueOf(actionCode));

        return (index == null ? -1 : index.intValue());
    }

    /**
     * Delegates to the spec's flags for one argument; codes of 1000 and above all read the shared
     * plugin spec.
     */
    public static int getActionOptionFlags(int actionCode, int optionCode)
    {
        return getActionSpec(actionCode).getArgFlags(optionCode);
    }

    /**
     * Turns a group position in groupCodes plus a position within that group into an action code;
     * the plugin group asks PluginRegistry, others read the group's list, so results depend on any
     * earlier sortActions call.
     */
    public static int getActionCode(int groupIndex, int actionIndex, int pluginCodeStart)
    {
        int groupCode = (Integer) groupCodes.get(groupIndex);

        return (groupCode == 100 ? PluginRegistry.getCodeAt(PluginType.Action, actionIndex)
                : ((Integer) ((List) actionCodesByGroup.get(Integer.valueOf(groupCode))).get(actionIndex)).intValue());
    }

    /**
     * Starts from a default flag set and overrides it per type; PassCode falls through into
     * CapWords, so it returns 2 | 0x2000 = 8194, while CapWords alone gives 524289 | 0x2000 =
     * 532481; types without a case keep 524289.
     */
    public static int getInputTypeFlags(TextInputType type)
    {
        int flags = 524289;

        switch (type)
        {
            case PassCode:
                flags = 2;
                // pass codes also get the cap-words flag below
            case CapWords:
                flags |= 0x2000;
                break;
            case CapLetters:
                flags = 528385;
                break;
            case NumericDecimal:
                flags = 12290;
                break;
            case NumericInteger:
                flags = 4098;
                break;
            case Password:
                flags = 524417;
                break;
            case PhoneNumber:
                flags = 3;
                break;
            default:
                break;
        }

        return flags;
    }

    /**
     * SKIP_UI carries the inverse of defaultSkip, and the message extra is omitted when null or
     * empty; refreshUnavailable builds a probe intent with hour 0, minute 0 and no message to test
     * whether any activity handles it.
     */
    public static Intent createSetAlarmIntent(int hour, int minutes, String message, boolean defaultSkip)
    {
        Intent intent = new Intent("android.intent.action.SET_ALARM");
        intent.putExtra("android.intent.extra.alarm.HOUR", hour);
        intent.putExtra("android.intent.extra.alarm.MINUTES", minutes);
        if (!TextUtils.isEmpty(message))
            intent.putExtra("android.intent.extra.alarm.MESSAGE", message);
        intent.putExtra("android.intent.extra.alarm.SKIP_UI", !defaultSkip);

        return intent;
    }

    /**
     * Produces the prefix that isPluginName later tests, e.g. 12 becomes "Plugin12".
     */
    public static String pluginName(long sharedId)
    {
        return ("Plugin" + sharedId);
    }

    /**
     * Chooses a name for the group an action runs in: plugins get pluginName of sharedId,
     * scene-showing actions get their "Scene Group" name, some share fixed names, shell and
     * JavaScript actions get per-id names, and every other code gives null.
     */
    public static String getActionTitle(Context context, Action action, Bundle pluginData, int sharedId)
    {
        int actionCode = action.getCode();
        String result;

        if (isPluginCode(actionCode))
            result = pluginName((long) sharedId);
        else
        {
            switch (actionCode)
            {
                case 15:
                    result = getLockGroupName();
                    break;
                case 47:
                    // Argument 0 holds the scene name and is expanded with pluginData first; a
                    // true argument 6 makes sceneGroupName return null.
                    result = sceneGroupName(VariableExpander.expand(context, action.getStringArg(0).getValue(), pluginData),
                            action.getBoolArg(6).getValue());
                    break;
                case 101:
                case 134:
                case 810:
                    result = "Proxy Group";
                    break;
                case 123:
                    result = getShellName(sharedId);
                    break;
                case 129:
                case 131:
                    // A script that shows dialogs shares the fixed "Proxy Group" name; otherwise
                    // the name is built from sharedId, e.g. 3 gives "JSI3".
                    if (JavaScriptHelper.scriptHasDialogs(JavaScriptHelper.getScriptFromAction(context, action, pluginData)))
                    {
                        result = "Proxy Group";
                        break;
                    }
                    Log.debug("ActionSpecs", "non-proxy");
                    result = getJavascriptName(sharedId);
                    break;
                case 436:
                    result = getEnterKeyGroupName();
                    break;
                case 550:
                    result = getPopupGroupName();
                    break;
                case 551:
                    result = getMenuGroupName();
                    break;
                case 552:
                    result = getPopupTaskButtonsGroupName();
                    break;
                case 559:
                case 699:
                    result = "Speech Group";
                    break;
                case 595:
                    result = getVariableQueryGroupName();
                    break;
                case 902:
                    result = "Fix Group";
                    break;
                case 903:
                    result = "Voice Group";
                    break;
                case 941:
                    result = getHtmlPopupGroupName();
                    break;
                default:
                    result = null;
                    break;
            }
        }

        return result;
    }

    /**
     * Resolves the name resource registered for a group code in groupNameIds; an unregistered
     * group code throws when the missing value is unboxed.
     */
    public static String getActionName(Resources resources, int groupCode)
    {
        return (ResourceUtils.getString(resources, ((Integer) groupNameIds.get(Integer.valueOf(groupCode))).intValue(),
                new Object[0]));
    }

    /**
     * Reads the label resource id for one argument from the action's spec and resolves it with no
     * format arguments.
     */
    public static String getOptionLabel(Resources resources, int actionCode, int optionCode)
    {
        return (ResourceUtils.getString(resources, getActionSpec(actionCode).getArgLabelResId(optionCode), new Object[0]));
    }

    /**
     * A local scene gets no group name; otherwise the name is prefixed, e.g. "Clock" becomes
     * "Scene Group Clock".
     */
    public static String sceneGroupName(String shortName, boolean local)
    {
        return (!local ? "Scene Group " + shortName : null);
    }

    /**
     * Returns the class's own map, so anything a caller puts into it is also seen by
     * refreshUnavailable.
     */
    public static final Map getSettingsIntents()
    {
        return settingsIntents;
    }

    /**
     * Only the scene argument listed for each code yields a description; any other code or
     * argument index returns null.
     */
    public static SceneDescription getSceneDescription(Resources resources, int actionCode, int argIndex, Scene scene)
    {
        SceneDescription result = null;
        SceneDescription description;

        switch (actionCode)
        {
            case 15:
                description = (argIndex == 6) ? BuiltinScenes.describeLock(resources, scene) : null;
                break;
            case 436:
                description = (argIndex == 4) ? BuiltinScenes.describeTextInput(resources, scene) : null;
                break;
            case 550:
                description = (argIndex == 3) ? BuiltinScenes.describePopup(resources, scene) : null;
                break;
            case 551:
                description = (argIndex == 2) ? BuiltinScenes.describeMenu(resources, scene) : null;
                break;
            case 552:
                description = (argIndex == 6) ? BuiltinScenes.describePopupTaskButtons(resources, scene) : null;
                break;
            case 595:
                description = (argIndex == 5) ? BuiltinScenes.describeTextInput(resources, scene) : null;
                break;
            case 941:
                description = (argIndex == 1) ? BuiltinScenes.describeHtmlPopup(resources, scene) : null;
                break;
            default:
                description = null;
                break;
        }

        if (description != null)
        {
            // Prefixes the scene's own title with the action's display name via
            // DeviceUtils.combineText, so actionNames must already be filled.
            description.title = DeviceUtils.combineText(getActionDisplayName(actionCode), description.title);
            result = description;
        }

        return result;
    }

    /**
     * Creates a fresh built-in scene only for the scene argument of the seven scene-showing codes;
     * any other code or argument index returns null.
     */
    public static Scene createSceneForOption(Context context, int actionCode, int argIndex)
    {
        Scene scene = null;

        switch (actionCode)
        {
            case 15:
                if (argIndex == 6)
                    scene = BuiltinScenes.createLock(context);
                break;
            case 436:
                if (argIndex == 4)
                    scene = BuiltinScenes.createEnterKey(context);
                break;
            case 550:
                if (argIndex == 3)
                    scene = BuiltinScenes.createPopup(context);
                break;
            case 551:
                if (argIndex == 2)
                    scene = BuiltinScenes.createMenu(context, MenuLayout.Standard, -1);
                break;
            case 552:
                if (argIndex == 6)
                    scene = BuiltinScenes.createPopupTaskButtons(context);
                break;
            case 595:
                if (argIndex == 5)
                    scene = BuiltinScenes.createVariableQuery(context, true);
                break;
            case 941:
                if (argIndex == 1)
                    scene = BuiltinScenes.createHtmlPopup();
                break;
            default:
                break;
        }

        return scene;
    }

    /**
     * Compares against each built-in name in turn and returns null when none matches; a null name
     * throws on the first equals call.
     */
    public static Scene createSceneByName(Context context, String name)
    {
        return name.equals(BuiltinScenes.getIconMenuName()) ? BuiltinScenes.createMenu(context, MenuLayout.IconGrid, 3)
                : name.equals(BuiltinScenes.getListMenuName()) ? BuiltinScenes.createMenu(context, MenuLayout.Standard, -1)
                : name.equals("Lock") ? BuiltinScenes.createLock(context)
                : name.equals("Popup") ? BuiltinScenes.createPopup(context)
                : name.equals("HTML Popup") ? BuiltinScenes.createHtmlPopup()
                : name.equals("Popup Task Buttons") ? BuiltinScenes.createPopupTaskButtons(context)
                : name.equals("Variable Query") ? BuiltinScenes.createVariableQuery(context, true)
                : name.equals("Enter Key") ? BuiltinScenes.createEnterKey(context) : null;
    }

    /**
     * Fills actionNames in table order by resolving each spec's name resource; must run before any
     * name lookup and again whenever the Context's language should be reflected.
     */
    public static void initActionNames(Context context)
    {
        actionNames = new String[actionSpecs.length];
        for (int index = 0; index < actionSpecs.length; index++)
            actionNames[index] = ResourceUtils.getContextString(context, actionSpecs[index].getNameResId(), new Object[0]);
    }

    /**
     * Does nothing until refreshUnavailable has built the set, and skips codes already marked;
     * probes only one capability, and only for the specific codes listed.
     */
    public static synchronized void markUnavailable(Context context, int actionCode)
    {
        if (unavailableActions != null && !unavailableActions.contains(actionCode))
        {
            if (actionCode == 114)
            {
                if (!NetworkControl.canTetherUsb(context))
                    unavailableActions.add(114);
            }
            else if (actionCode == 113)
            {
                if (!NetworkControl.canTetherWifi(context))
                    unavailableActions.add(113);
            }
            else if (actionCode == 439)
            {
                if (!WimaxControl.isSupported(context))
                    unavailableActions.add(439);
            }
            else if (actionCode == 433)
            {
                if (!NetworkControl.canSetMobileData())
                    unavailableActions.add(433);
            }
            else if (actionCode == 512)
            {
                if (!StatusBarControl.isSupported(context))
                    unavailableActions.add(512);
            }
            else if (actionCode == 511)
            {
                // Torch, GPS and camera probes run once per process thanks to their flags; the
                // other checks repeat on each call until they add their code.
                if (!torchProbed)
                {
                    if (!CameraUtils.hasTorch(context))
                        unavailableActions.add(511);

                    torchProbed = true;
                }
            }
            else if (actionCode == 332)
            {
                if (!gpsProbed)
                {
                    if (!testGpsToggle(context))
                        unavailableActions.add(332);

                    gpsProbed = true;
                }
            }
            else if (actionCode == 101 && !cameraProbed)
            {
                if (!CameraUtils.canTakePhoto())
                    unavailableActions.add(101);

                cameraProbed = true;
            }
        }
    }

    /**
     * Hands the localized names and the full spec table to FeatureStates, then lets PluginRegistry
     * register plugin action handlers into the same list.
     */
    public static void exportFeatures(Context context, ProjectContext features, boolean full, List list)
    {
        FeatureStates.registerFeatures(context, features, FeatureType.FeatureAction, actionNames, "ah", actionSpecs, full, list);
        PluginRegistry.registerHandlers(context, features, PluginType.Action, FeatureType.FeatureActionPlugin, list);
    }

    /**
     * Fills a built-in scene from an action's arguments, with the scene type chosen by
     * getSceneName for this code and argument; the pair must be a scene argument, since a null
     * name throws at the first equals.
     */
    public static void configureScene(Context context, TaskerData data, Scene scene, Action action, int argIndex,
                                      Bundle bundle)
    {
        String sceneName = getSceneName(action.getCode(), argIndex);
        // A user-renamed copy of a built-in scene is not builtin here, and adjustTitle then leaves
        // its layout sizes alone.
        boolean isBuiltin = scene.getName().equals(sceneName);

        if (sceneName.equals("Menu"))
        {
            String title = ExecuteService.getArgText(context, 0, action, bundle);
            String background = ExecuteService.getArgText(context, 1, action, bundle);
            List items = action.getMenuItems();
            MenuElement menu = (MenuElement) scene.getElement("Menu");
            boolean isList = false;
            boolean isGrid = false;

            // The list menu is a list, the icon menu is a grid, and any other scene is a list only
            // when its item layout has both an "Index" and a "Label" element.
            if (scene.getName().equals(BuiltinScenes.getListMenuName()))
                isList = true;
            else if (!scene.getName().equals(BuiltinScenes.getIconMenuName()))
            {
                Scene itemLayout = menu.getItemLayout();
                if (itemLayout.hasElement("Index") && itemLayout.hasElement("Label"))
                    isList = true;
                else
                    isGrid = true;
            }
            else
                isGrid = true;

            adjustTitle(scene, true, title, menu);

            // When the action has no items yet it adopts the scene's defaults, so it is filled
            // once; otherwise the action's items replace the menu's.
            if (items == null)
            {
                items = menu.getItems();
                action.setMenuItems(items);
            }
            else
                menu.setItems(items);

            // Sizing uses the final item count, e.g. 5 items sizes the grid or list for 5 entries.
            if (isGrid)
                BuiltinScenes.sizeGridMenu(scene, items.size());
            else if (isList)
                BuiltinScenes.sizeListMenu(scene, items.size());

            scene.setBackground(background);
            // Both orientations are invalidated because items, title and background may all have
            // changed their layout.
            scene.invalidateLayout(Orientation.Land);
            scene.invalidateLayout(Orientation.Port);
        }
        else if (sceneName.equals("Popup"))
        {
            String title = ExecuteService.getArgText(context, 0, action, bundle);
            String text = ExecuteService.getArgText(context, 1, action, bundle);
            String background = ExecuteService.getArgText(context, 2, action, bundle);
            adjustTitle(scene, isBuiltin, title, scene.getElement("Text1"));
            scene.setElementText("Text1", text);
            scene.setBackground(background);
        }
        else if (sceneName.equals("HTML Popup"))
        {
            String html = ExecuteService.getArgText(context, 0, action, bundle);
            WebElement web = (WebElement) scene.getElement("Web1");
            SceneElement titleElement = scene.getElement("Title");
            SceneElement footer = scene.getElement("Footer");

            // stretch the web view between title and footer
            if (footer != null && titleElement != null)
            {
                // Example: a title bottom of 80 and footer top of 600 give the web view y 80 and
                // height 520 in each orientation.
                for (int index = 0; index < 2; index++)
                {
                    Orientation orientation = Orientation.values()[index];
                    web.setY(orientation, titleElement.getBottom(orientation));
                    web.setHeight(orientation, footer.getY(orientation) - web.getY(orientation));
                }
            }

            // Direct mode makes the view show the text set next as content; setNeedsReload makes
            // it render the new HTML.
            web.setSourceMode(WebSourceMode.Direct);
            web.setText(html);
            web.setNeedsReload(true);
        }
        else if (sceneName.equals("Lock"))
        {
            // Arguments used here: 0 title, 2 show cancel, 4 hide title, 5 background.
            String title = ExecuteService.getArgText(context, 0, action, bundle);
            boolean showCancel = action.getBoolArg(2).getValue();
            boolean hideTitle = action.getBoolArg(4).getValue();
            scene.setBackground(ExecuteService.getArgText(context, 5, action, bundle));

            SceneElement cancelButton = scene.getElement("CancelButton");
            if (cancelButton != null)
                cancelButton.setVisible(showCancel);

            if (hideTitle)
            {
                SceneElement titleElement = scene.getElement("Title");
                if (titleElement != null)
                    titleElement.setVisible(false);
            }

            // An empty title hides the title element even when hideTitle is false, and a missing
            // title element counts as no title.
            TextElement titleText = (TextElement) scene.getElement("Title");
            boolean hasTitle;
            if (titleText != null)
            {
                if (TextUtils.isEmpty(title))
                {
                    titleText.setVisible(false);
                    hasTitle = false;
                }
                else
                {
                    titleText.setText(title);
                    hasTitle = true;
                }
            }
            else
                hasTitle = false;

            // The header is only ever hidden here, and only when it is currently visible; a header
            // already hidden stays hidden.
            SceneElement header = scene.getElement("Header");
            if (header != null && header.isVisible())
                header.setVisible(hasTitle);
        }
        else if (sceneName.equals("Variable Query"))
        {
            String title = ExecuteService.getArgText(context, 0, action, bundle);
            // Argument 2 is used as an ordinal of TextInputType, so it must be within that enum's
            // range.
            TextInputType inputType = TextInputType.values()[action.getIntArg(2).getValue()];
            String prefill = ExecuteService.getArgText(context, 3, action, bundle);
            String background = ExecuteService.getArgText(context, 4, action, bundle);
            TextEditElement edit = (TextEditElement) scene.getElement("TextEdit1");

            if (edit != null)
            {
                adjustTitle(scene, isBuiltin, title, edit);
                edit.setInputType(inputType);
                // Non-empty prefill is also selected, so typing replaces it.
                if (prefill.length() > 0)
                {
                    edit.setText(prefill);
                    edit.selectText();
                }
            }

            scene.setBackground(background);
        }
        else if (sceneName.equals("Enter Key"))
        {
            String title = ExecuteService.getArgText(context, 0, action, bundle);
            ExecuteService.getArgText(context, 1, action, bundle);
            boolean setParameter = action.getBoolArg(2).getValue();
            String background = ExecuteService.getArgText(context, 3, action, bundle);
            adjustTitle(scene, isBuiltin, title, (TextEditElement) scene.getElement("TextEdit1"));
            // Sets the scene variable to "1" only when argument 2 is true; otherwise it is left
            // unset.
            if (setParameter)
                scene.setVariable("%bpar", "1");
            scene.setBackground(background);
        }
        else if (sceneName.equals("Popup Task Buttons"))
        {
            String text = ExecuteService.getArgText(context, 0, action, bundle);
            int mode = action.getIntArg(1).getValue();
            String task1 = ExecuteService.getArgText(context, 2, action, bundle);
            String task2 = ExecuteService.getArgText(context, 3, action, bundle);
            String task3 = ExecuteService.getArgText(context, 4, action, bundle);
            String background = ExecuteService.getArgText(context, 5, action, bundle);
            scene.setElementText("Text1", text);

            // Empty task names are dropped, so tasks keeps the given order and holds 0 to 3 names.
            List tasks = new ArrayList<>();
            if (task1.length() > 0)
                tasks.add(task1);
            if (task2.length() > 0)
                tasks.add(task2);
            if (task3.length() > 0)
                tasks.add(task3);

            ButtonElement[] buttons = { (ButtonElement) scene.getElement("Button1"),
                (ButtonElement) scene.getElement("Button2"), (ButtonElement) scene.getElement("Button3") };
            // Any missing button ends configuration at once, before visibility, task text or the
            // background are applied.
            for (ButtonElement button : buttons)
            {
                if (button == null)
                    return;
            }

            boolean[] visible = new boolean[3];
            // Zero tasks leaves every button hidden; three uses the layout as is; one and two
            // resize the buttons first.
            switch (tasks.size())
            {
                case 1:
                    visible[0] = true;
                    // One task stretches button 1 from its left edge to button 3's right edge.
                    buttons[0].setWidth(buttons[2].getRight() - buttons[0].getX());
                    break;
                case 2:
                {
                    // Example: button 1 at x 10, button 2 at x 100 width 80 gives middle 140,
                    // button 1 width 120, button 3 at x 150, and with scene width 300 a width of
                    // 140.
                    int margin = buttons[0].getX();
                    int middle = buttons[1].getX() + buttons[1].getWidth() / 2;
                    visible[0] = true;
                    buttons[0].setWidth(middle - margin * 2);
                    visible[2] = true;
                    buttons[2].setX(middle + margin);
                    buttons[2].setWidth(scene.getWidth() - buttons[2].getX() - margin);
                    break;
                }
                case 3:
                    Arrays.fill(visible, true);
                    break;
                default:
                    break;
            }

            // Tasks go to visible buttons in order, so with two tasks the second lands on the
            // third button.
            int taskIndex = 0;
            for (int index = 0; index < visible.length; index++)
            {
                if (visible[index])
                {
                    String taskName = (String) tasks.get(taskIndex);
                    taskIndex++;
                    // A name with no matching task keeps that button's default look but leaves it
                    // visible.
                    if (data.hasTask(taskName))
                    {
                        // Mode 0 shows only the icon, 1 only the label, and 2 both with the icon
                        // on the left.
                        boolean showIcon = (mode == 0 || mode == 2);
                        boolean showLabel = (mode > 0);

                        if (showIcon)
                        {
                            IconInfo icon = data.getTaskIcon(taskName);
                            if (icon != null)
                                buttons[index].setIcon(7, icon);
                        }

                        buttons[index].setText(taskName);

                        if (!showLabel)
                            buttons[index].hideLabel();

                        if (showIcon && showLabel)
                            buttons[index].setIconPosition(IconPosition.Left);
                    }
                }
                buttons[index].setVisible(visible[index]);
            }

            scene.setBackground(background);
        }
    }

    /**
     * Rebuilds the whole unavailable set when none exists or force is true; otherwise it returns
     * at once and keeps the existing set.
     */
    public static synchronized void refreshUnavailable(Context context, boolean force)
    {
        if (unavailableActions == null || force)
        {
            unavailableActions = new HashSet<>();
            // Plugins are reread before the probes run, so plugin lists stay in step with the
            // rebuilt set.
            PluginRegistry.refresh(context, PluginType.Action);

            int sdk = DeviceUtils.getSdkVersion();

            PackageManager pm = context.getPackageManager();

            if (pm != null)
            {
                for (Map.Entry entry : (Set<Map.Entry>) settingsIntents.entrySet())
                {
                    int code = (Integer) entry.getKey();
                    // Codes 251 and 257 hold class names, not intent actions, so they are probed
                    // through an explicit component intent.
                    Intent intent = (code != 251 && code != 257)
                            ? new Intent((String) entry.getValue(), null)
                            : settingsComponentIntent((String) entry.getValue());

                    // A settings screen with no activity that can answer its intent is marked
                    // unavailable.
                    if (DeviceUtils.isEmpty((Collection) pm.queryIntentActivities(intent, 0)))
                        unavailableActions.add(entry.getKey());
                }

                if (DeviceUtils.isEmpty((Collection) pm.queryBroadcastReceivers(
                        new Intent("com.android.internal.telephony.MODIFY_NETWORK_MODE"), 0)))
                    unavailableActions.add(735);

                if (DeviceUtils.isEmpty((Collection) pm.queryBroadcastReceivers(DeviceUtils.getScanIntent(), 0)))
                    unavailableActions.add(459);

                if (DeviceUtils.isEmpty((Collection) pm.queryIntentActivities(createSetAlarmIntent(0, 0, null, false), 0)))
                    unavailableActions.add(566);

                if (DeviceUtils.isEmpty((Collection) pm.queryIntentActivities(
                        new Intent("android.intent.action.SET_TIMER"), 0)))
                    unavailableActions.add(543);

                if (DeviceUtils.isEmpty((Collection) pm.queryIntentActivities(
                        new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0)))
                    unavailableActions.add(903);

                if (DeviceUtils.isEmpty((Collection) pm.queryIntentActivities(
                        new Intent("com.google.code.apndroid.intent.action.CHANGE_REQUEST"), 0)))
                    unavailableActions.add(450);

                // Without the companion package installed, every code in group 125 is marked
                // unavailable.
                if (!PackageUtils.isInstalled(pm, "net.ixletro.android.zoom"))
                {
                    for (Integer actionCode : (List<Integer>) actionCodesByGroup.get(125))
                        unavailableActions.add(actionCode.intValue());
                }

                // Runs inside the package manager check, so app-based codes are only evaluated
                // when a PackageManager exists.
                checkAppsAvailability(pm);
            }

            if (!BluetoothUtils.isAvailable(context))
            {
                unavailableActions.add(294);
                unavailableActions.add(296);
            }

            // Code 156 needs a USB device.
            if (USBHandler.getDevice(context) == null)
                unavailableActions.add(156);

            // SDK thresholds: code 252 needs level 19 or above, while 258 and the screen setting
            // codes are withdrawn from level 16 and 17 onward.
            if (sdk < 19)
                unavailableActions.add(252);

            if (sdk >= 17)
                for (int code : getScreenSettingCodes())
                    unavailableActions.add(code);

            if (sdk >= 16)
                unavailableActions.add(258);

            // Both camera codes are marked when the device reports no cameras.
            if (Camera.getNumberOfCameras() <= 0)
            {
                unavailableActions.add(101);
                unavailableActions.add(511);
            }

            // These codes, and 151 and 806 further down, are added on every refresh regardless of
            // device.
            unavailableActions.add(22);
            unavailableActions.add(511);

            // Without a location service both location codes are marked.
            if (PrefUtils.getSystemService(context, "location", "ActionSpecs", "initUnavail") == null)
            {
                unavailableActions.add(902);
                unavailableActions.add(332);
            }

            AudioManager am = (AudioManager) PrefUtils.getSystemService(context, "audio", "ActionSpecs", "initUnavail");
            for (Integer actionCode : (Set<Integer>) audioStreamTypes.keySet())
            {
                if (am == null)
                {
                    unavailableActions.add(actionCode);
                    continue;
                }

                // A stream the device rejects throws IllegalArgumentException from
                // getStreamVolume, which marks its code; with no AudioManager every volume code is
                // marked.
                try
                {
                    am.getStreamVolume((Integer) audioStreamTypes.get(actionCode));
                }
                catch (IllegalArgumentException e)
                {
                    unavailableActions.add(actionCode);
                }
            }

            unavailableActions.add(151);

            // No vibrator removes both vibrate codes, the vibrate setting and the vibrate
            // notification.
            if (!DeviceUtils.hasVibrator(context))
            {
                unavailableActions.add(61);
                unavailableActions.add(62);
                unavailableActions.add(258);
                unavailableActions.add(536);
            }

            // Codes that need root access are marked when none is available; 915 and 59 also have
            // their own checks below.
            if (!SystemAccess.hasRoot(context))
            {
                Log.debug("ActionSpecs", "no root");
                unavailableActions.add(701);
                unavailableActions.add(703);
                unavailableActions.add(702);
                unavailableActions.add(915);
                unavailableActions.add(59);
                unavailableActions.add(124);
            }

            if (!LightControl.isSupported(context))
                unavailableActions.add(999);

            if (!CpuControl.isSupported())
                unavailableActions.add(915);

            if (!ShellUtils.hasCommand("reboot"))
                unavailableActions.add(59);

            DeviceUtils.probeDevice();

            // No default SmsManager marks both SMS sending codes.
            if (SmsManager.getDefault() == null)
            {
                unavailableActions.add(42);
                unavailableActions.add(41);
            }

            ITelephony telephony = TelephonyUtils.getTelephony(context);
            if (telephony == null)
            {
                unavailableActions.add(733);
                unavailableActions.add(734);
            }

            // Code 734 is marked when either the telephony interface is missing or phone state may
            // not be modified.
            if (!SystemAccess.canModifyPhoneState(context))
                unavailableActions.add(734);

            // Code 732 is marked only when every one of the three routes is missing.
            if (telephony == null && !NetworkControl.hasRadioControl() && !SystemAccess.canModifyPhoneState(context))
                unavailableActions.add(732);

            unavailableActions.add(806);
        }
    }

    /**
     * Adds or removes each app-based code, so calling it again after an install or removal updates
     * the set without a full refresh; unavailableActions must already exist.
     */
    public static void checkAppsAvailability(PackageManager pm)
    {
        if (!PackageUtils.isInstalled(pm, "com.teslacoilsw.flashlight")
                && !PackageUtils.isInstalled(pm, "com.teslacoilsw.flashlightDonate"))
            unavailableActions.add(444);
        else
            unavailableActions.remove(444);

        if (!PackageUtils.isInstalled(pm, "com.latedroid.juicedefender")
                && !PackageUtils.isInstalled(pm, "com.latedroid.juicedefender.beta"))
        {
            unavailableActions.add(456);
            unavailableActions.add(395);
        }
        else
        {
            unavailableActions.remove(395);
            unavailableActions.remove(456);
        }

        if (!PackageUtils.isVersionInstalled(pm, "com.mobitobi.android.gentlealarm", 75)
                && !PackageUtils.isVersionInstalled(pm, "com.mobitobi.android.gentlealarmbeta", 75)
                && !PackageUtils.isVersionInstalled(pm, "com.mobitobi.android.gentlealarmtrial", 75))
            unavailableActions.add(911);
        else
            unavailableActions.remove(911);

        // Parallel with appActionCodes: the package at position i controls the code at position i,
        // so both arrays must keep the same length and order.
        String [] appPackageNames = new String[]
        {
            "com.teslacoilsw.widgetlocker", "com.lslk.sleepbot", "org.example.notifier", "mobi.beyondpod",
            "ocs.android.pro", "com.example.astrid", "com.grazerss", "com.zegoggles.smssync",
            "com.lakeridge.DueToday", "com.dailyroads.v"
        };
        int [] appActionCodes = new int[] { 458, 442, 558, 555, 643, 371, 556, 553, 599, 568 };

        int index = 0;
        for (String packageName : appPackageNames)
        {
            if (!PackageUtils.isInstalled(pm, packageName))
                unavailableActions.add(appActionCodes[index]);
            else
                unavailableActions.remove(appActionCodes[index]);
            index++;
        }
    }

    /**
     * Writes one action element per built-in code in actionCodes order, with one nested argument
     * element per option; actions without options close as an empty element.
     */
    public static void appendActionSpecs(Resources resources, boolean full, StringBuilder builder)
    {
        for (Integer code : (List<Integer>) actionCodes)
        {
            int argCount = getActionSpec(code.intValue()).getArgCount();
            int group = getGroup(code.intValue());
            EventSpecs.appendEventTag(builder, "action", code.intValue(), getActionDisplayName(code.intValue()),
                    argCount, getActionName(resources, group));

            if (argCount > 0)
            {
                builder.append(">");
                for (int arg = 0; arg < argCount; arg++)
                {
                    int argType = getOptionArgType(code.intValue(), arg);
                    String typeName = ArgTypes.getName(argType);
                    String[] choices = null;
                    String valueKind;
                    // Type-0 arguments with a choice list are written as "option", others as
                    // "valueOrVariable"; every other type uses its type name.
                    if (argType == 0)
                    {
                        choices = getOptionChoices(resources, code.intValue(), arg, (Action) null);
                        valueKind = choices != null ? "option" : "valueOrVariable";
                    }
                    else
                        valueKind = typeName;

                    String label = getOptionLabel(resources, code.intValue(), arg);
                    int actionCode = code;
                    int type = getOptionArgType(actionCode, arg);
                    // Mandatory means type 1 not marked optional, or type 4 whose raw spec is not
                    // optional; any other type is never mandatory.
                    boolean mandatory = type == 1 && !isOptionOptional(actionCode, arg)
                            || type == 4 && !ArgTypes.isOptional(getOptionRaw(actionCode, arg));
                    EventSpecs.appendArgXml(builder, arg, label, typeName, valueKind, choices, mandatory,
                            getOptionValueType(code.intValue(), arg));
                }
                builder.append("\n</action>\n");
                continue;
            }

            builder.append("/>\n");
        }
    }

    /**
     * Lists every built-in and plugin code not marked unavailable; refreshUnavailable must have
     * built the set first, and only plugin entries carry a name.
     */
    public static void appendAvailableActions(StringBuilder builder)
    {
        List codes = new ArrayList<>();
        codes.addAll(actionCodes);
        for (int index = 0; index < PluginRegistry.getCount(PluginType.Action); index++)
            codes.add(Integer.valueOf(PluginRegistry.getCodeAt(PluginType.Action, index)));

        for (Integer code : (List<Integer>) codes)
        {
            if (!unavailableActions.contains(code))
            {
                EventSpecs.appendOpenTag(builder, "action", code.intValue(),
                        isPluginCode(code.intValue()) ? getActionDisplayName(code.intValue()) : null);
                builder.append("/>\n");
            }
        }
    }

    // shows or hides the title area and gives any freed space to the content element
    private static void adjustTitle(Scene scene, boolean isBuiltin, String title, SceneElement content)
    {
        SceneElement titleElement = scene.getElement("Title");
        SceneElement header = scene.getElement("Header");
        boolean empty = TextUtils.isEmpty(title);

        // The header is only ever hidden for an empty title, and only when it is currently
        // visible.
        if (header != null && header.isVisible())
            header.setVisible(!empty);

        if (titleElement != null)
        {
            // A null title leaves the title element's text untouched, while an empty string clears
            // it.
            if (title != null)
                scene.setElementText("Title", title);

            // Layout is reclaimed only for builtin scenes with a content element and an empty
            // title.
            if (isBuiltin && content != null && empty)
            {
                SceneElement footer = scene.getElement("Footer");
                if (footer != null && footer.getCurrentHeight() > DisplayUtils.dpToPx(4))
                {
                    for (int index = 0; index < 2; index++)
                    {
                        Orientation orientation = Orientation.values()[index];
                        int titleHeight = titleElement.getHeight(orientation);
                        int newHeight = footer.getHeight(orientation);
                        // Example: a title of 60 and footer of 40 gives height 40 and shifts
                        // content up 20; a title of 30 against the same footer gives height 20 and
                        // shift 10.
                        if (titleHeight <= newHeight)
                            newHeight /= 2;
                        int delta = titleHeight - newHeight;
                        titleElement.setHeight(orientation, newHeight);
                        content.setY(orientation, content.getY(orientation) - delta);
                        content.setHeight(orientation, content.getHeight(orientation) + delta);
                    }
                }
                else
                {
                    for (int index = 0; index < 2; index++)
                    {
                        Orientation orientation = Orientation.values()[index];
                        // Without a usable footer the content moves up by half the title height;
                        // text edit elements move but keep their height.
                        int delta = titleElement.getHeight(orientation) / 2;
                        content.setY(orientation, content.getY(orientation) - delta);
                        if (content.getType() != ElementType.TEXTEDIT)
                            content.setHeight(orientation, delta + content.getHeight(orientation));
                    }
                }
            }
        }
    }

    /**
     * Only built-in codes count; plugin codes are never found in specIndexByCode.
     */
    public static boolean isKnownAction(int actionCode)
    {
        return (specIndexByCode.containsKey(actionCode));
    }

    /**
     * Compares against the scene names from getOptionStrings, skipping null entries, so an action
     * without a scene argument never matches.
     */
    public static boolean matchesAction(String actionName, int action, int category)
    {
        boolean matches = false;

        for (String name : getOptionStrings(action, category))
            if (name != null && name.equals(actionName))
            {
                matches = true;
                break;
            }

        return matches;
    }

    /**
     * True only for literal values 59, 59 and 23 in arguments 0 to 2; any argument set by variable
     * gives false.
     */
    public static boolean isDefaultTime(Action action)
    {
        return (
                !action.getIntArg(0).hasVariable() && !action.getIntArg(1).hasVariable() && !action.getIntArg(2).hasVariable() &&
                        action.getIntArg(0).getValue() == 59 &&
                        action.getIntArg(1).getValue() == 59 &&
                        action.getIntArg(2).getValue() == 23
        );
    }

    /**
     * True when argument 0 exists and reports kind 2.
     */
    public static boolean isFirstParamTwo(Action action, int varNumber)
    {
        return (action.getArgCount() > 0 && action.getArgKind(0) == 2);
    }

    public static long [] parseLongList(String text)
    {
        long [] result = null;
        // Spaces are removed before splitting, so "0, 200, 500" yields 0, 200 and 500.
        String [] parts = text.replace(" ", "").split(",");

        long [] values = new long[parts.length];
        // Any entry that is not an int, such as an empty one, returns null; so does a non-positive
        // entry after the first, e.g. "100,0". A null text throws before the try.
        try
        {
            for (int i = 0; i < parts.length; i++)
            {
                values[i] = new Integer(parts[i]).intValue();
                // only the first entry may be zero
                if (values[i] <= 0L && i > 0)
                    return result;
            }

            return values;
        }
        catch (Exception e) {}

        return result;
    }

    /**
     * Returns display choices for one option, or null when it takes free input; some branches
     * return at once, others set arrayId for a shared lookup at the end, and the first matching
     * branch wins.
     */
    public static String [] getOptionChoices(Resources resources, int actionCode, int optCode, Action action)
    {
        String [] choices = null;
        int arrayId = -1;

        if (actionCode == 69 && optCode == 1)
            choices = ResourceUtils.getStrings(resources, SceneElement.getTypeNameIds());
        else if (actionCode == 156)
        {
            if (optCode == 0)
                choices = Midi.getInstrumentNames(resources);
            else if (optCode == 1)
                choices = Midi.getNoteNames(resources);
        }
        else if (actionCode == 369 && optCode == 1)
            return ResourceUtils.getStrings(resources, arrayProcessStringIds);
        else if (actionCode == 544 && optCode == 1)
            return TimerWidget.getActionNames(resources);
        else if (actionCode == 185 && optCode == 0)
            return ResourceUtils.getStrings(resources, new int[] { 1099, 390, 1470, 1031, 569, 1649 });
        else if (actionCode == 51 && optCode == 2)
            return TextElement.getTextModes(resources);
        else if (actionCode == 455)
        {
            if (optCode == 3)
                return soundFormatNames;
            if (optCode == 4)
                return fileFormatNames;
            if (optCode == 1)
                arrayId = 62;
        }
        else if (actionCode == 190)
        {
            if (optCode == 0)
                return ResourceUtils.getStrings(resources, new int[] { 568, 775 });
        }
        else if (actionCode == 191)
        {
            if (optCode == 0)
                return ResourceUtils.getStrings(resources, new int[] { 695, 1269 });
            if (optCode == 1)
                return rotationAngles;
        }
        else if (actionCode == 910 && optCode == 0)
            return ResourceUtils.getStrings(resources, new int[] { 826, 1266, 240, 1566, 805, 1528, 1961 });
        else if (actionCode == 101)
        {
            if (optCode == 0)
                arrayId = 67;
            else if (optCode == 2)
                return ResourceUtils.getStrings(resources, new int[] { 538, 919, 654 });
            else if (optCode == 6)
                return ResourceUtils.getStrings(resources, sceneModeStringIds);
            else if (optCode == 8)
                return ResourceUtils.getStrings(resources, antibandingStringIds);
            else if (optCode == 9)
                return ResourceUtils.getStrings(resources, focusModeStringIds);
            else if (optCode == 7)
                return ResourceUtils.getStrings(resources, whiteBalanceStringIds);
        }
        else if (actionCode == 552 && optCode == 1)
            return ResourceUtils.getStrings(resources, new int[] { 1275, 143, 1716 });
        else if (actionCode == 133 && optCode == 1)
        {
            boolean inRange;
            // Preference names are offered only when an action is given and its argument 0 lies in
            // 14 to 21; a missing action gives null.
            if (action != null)
            {
                int prefType = action.getIntArg(0).getValue();
                inRange = !(prefType < 14 || prefType > 21);
            }
            else
                inRange = false;

            if (inRange)
                return Settings.getPreferenceNames(resources);
            return null;
        }
        else if (actionCode == 133 && optCode == 0)
            return ResourceUtils.getStrings(resources,
                    new int[] { 1492, 720, 573, 10, 131, 107, 601, 192, 696, 405, 1860, 216, 832, 822,
                        1052, 1893, 519, 1075, 197, 482, 358, 421 });
        else if (actionCode == 135 && optCode == 0)
            arrayId = 89;
        else if (actionCode == 820)
            arrayId = 65;
        else if (actionCode == 53 && optCode == 2)
            choices = WebElement.getModeNames(resources);
        else if (actionCode == 64 && optCode == 2)
            choices = MapElement.getActionNames(resources);
        else if (actionCode == 989)
            arrayId = 37;
        else if (actionCode == 443)
            arrayId = 25;
        else if (actionCode == 735)
            arrayId = 36;
        else if (actionCode == 310)
            arrayId = 49;
        else if (actionCode == 877)
            arrayId = (optCode == 8) ? 30 : 42;
        else if (actionCode == 525 && optCode == 4)
            arrayId = 64;
        else if (actionCode == 159)
            arrayId = 84;
        else if (actionCode == 444 && optCode == 0)
            arrayId = 84;
        else if (actionCode == 902 && optCode == 0 || actionCode == 901 && optCode == 0)
            arrayId = 19;
        else if (actionCode == 555)
            arrayId = 52;
        else if (actionCode == 555)
            arrayId = 52;
        else if (actionCode == 568)
            arrayId = 11;
        else if (actionCode == 701 && optCode == 0)
            arrayId = 16;
        else if (actionCode == 703)
            arrayId = 12;
        else if ((actionCode == 794 || actionCode == 795) && optCode == 1)
            arrayId = 90;
        else if ((actionCode == 57 || actionCode == 58) && optCode == 2)
            arrayId = 90;
        else if (actionCode == 643 && optCode == 0)
            arrayId = 54;
        else if (actionCode == 643 && optCode == 1)
            arrayId = 3;
        else if (actionCode == 371)
            arrayId = 43;
        else if (actionCode == 490)
            arrayId = 92;
        else if (actionCode == 442 && optCode == 0)
            arrayId = 80;
        else if (actionCode == 124)
            choices = new String[] { "/system" };
        else if (actionCode == 915)
        {
            // Choices are the CPU indexes as strings, e.g. four CPUs give "0" to "3".
            if (optCode == 0)
            {
                int cpuCount = CpuControl.getCpuCount();
                choices = new String[cpuCount];
                for (int i = 0; i < cpuCount; i++)
                    choices[i] = String.valueOf(i);
            }
        }
        else if (actionCode == 458)
            arrayId = 44;
        else if (actionCode == 903 && optCode == 1)
            arrayId = 73;
        else if (actionCode == 59)
            arrayId = 8;
        else if (actionCode == 456)
            arrayId = 63;
        else if (actionCode == 556)
            arrayId = 79;
        else if (actionCode == 599)
            arrayId = 93;
        else if (actionCode == 559 && optCode == 2 || actionCode == 445 && optCode == 3 || actionCode == 171 && optCode == 3
                || actionCode == 172 && optCode == 4)
            arrayId = 7;
        else if (actionCode == 47 && optCode == 1)
            choices = Scene.getDisplayAsNames(resources);
        else if (actionCode == 47 && optCode == 4)
            choices = Scene.getAnimationNames(resources);
        else if (actionCode == 48 && optCode == 1)
            choices = Scene.getAnimationNames(resources);
        else if (actionCode == 192 && optCode == 2)
            arrayId = 7;
        else if (actionCode == 192 && optCode == 0)
            arrayId = 4;
        else if (actionCode == 195 && optCode == 2)
            choices = SceneElement.getTestNames(resources);
        else if (actionCode == 194 && optCode == 1)
            choices = Scene.getTestNames(resources);
        else if (actionCode == 457)
            arrayId = 4;
        else if (actionCode == 341)
            choices = NetTests.getTestNames(resources);
        else if (actionCode == 342)
            choices = FileTests.getTestNames(resources);
        else if (actionCode == 343)
            choices = MediaTests.getTestNames(resources);
        else if (actionCode == 344)
            choices = AppTests.getTestNames(resources);
        else if (actionCode == 349)
            choices = SystemTests.getTestNames(resources);
        else if (actionCode == 345)
            choices = VariableTests.getTestNames(resources);
        else if (actionCode == 346)
            choices = PhoneTests.getTestNames(resources);
        else if (actionCode == 347)
            choices = TaskerTests.getTestNames(resources);
        else if (actionCode == 348)
            choices = DisplayTests.getTestNames(resources);
        else if (actionCode == 595 && optCode == 2)
            arrayId = 27;
        else if (actionCode == 426)
            arrayId = 87;
        else if (actionCode == 427)
            arrayId = 47;
        else if (actionCode == 909)
            arrayId = 9;
        else if (actionCode == 512)
            arrayId = 50;
        else if (actionCode == 596)
            arrayId = 45;
        else if (actionCode == 119 && optCode == 0)
            arrayId = 77;

        // An arrayId only applies when no branch produced choices directly.
        if (choices == null && arrayId != -1)
            choices = ResourceUtils.getStringArray(resources, arrayId);

        return choices;
    }

    /**
     * Returns -1 when no groups are registered.
     */
    public static int getLastGroupIndex()
    {
        return (groupCodes.size() - 1);
    }

    /**
     * Reads the group from the spec, so plugin codes report the plugin spec's group and unknown
     * codes below 1000 throw.
     */
    public static int getGroup(int actionCode)
    {
        return getActionSpec(actionCode).group;
    }

    /**
     * Parsed from the option's raw spec string by ArgTypes.
     */
    public static int getOptionKind(int actionCode, int optionCode)
    {
        return ArgTypes.getKind(getOptionRaw(actionCode, optionCode));
    }

    /**
     * Built-in names are searched first, then plugin names; returns -1 for null or unmatched
     * names.
     */
    public static int findActionCode(String actionName)
    {
        int actionCode = -1;

        if (actionName != null)
        {
            int index = DeviceUtils.indexOfString(actionName, actionNames);
            if (index != -1)
                actionCode = actionSpecs[index].code;
            else if (PluginRegistry.hasName(PluginType.Action, actionName))
                actionCode = PluginRegistry.getCodeByName(PluginType.Action, actionName);
        }

        return actionCode;
    }

    /**
     * Reorders groupCodes and sorts each group's list in place, so any group or action positions
     * obtained before this call no longer match.
     */
    public static void sortActions(Context context)
    {
        StateSorter.sortCategories(context, 130, 140, groupCodes, groupNameIds);

        for (List codes : (Collection<List>) actionCodesByGroup.values())
            Collections.sort(codes, new ActionCodeComparator());
    }

    /**
     * True when argument 0 exists, reports kind 1 and has subtype "m" in its spec.
     */
    public static boolean isFirstParamMode(Action action, int varNumber)
    {
        return (action.getArgCount() > 0 && action.getArgKind(0) == 1
                && getOptionSubtype(action.getCode(), 0).equals("m"));
    }

    /**
     * Returns -1 for codes without an audio stream mapping.
     */
    public static int getAudioStream(int actionCode)
    {
        return audioStreamTypes.containsKey(Integer.valueOf(actionCode))
                ? ((Integer) audioStreamTypes.get(Integer.valueOf(actionCode))).intValue() : -1;
    }

    /**
     * A null or unknown category gives whatever DeviceUtils.indexOfString returns for no match.
     */
    public static int findCategoryIndex(String categoryName)
    {
        return DeviceUtils.indexOfString(categoryName, intentCategories);
    }

    public static boolean isOptionOptional(int actionCode, int optionCode)
    {
        return ArgTypes.isOptional(getOptionRaw(actionCode, optionCode));
    }

    /**
     * Below SDK 19 writing is allowed outright; from 19 on, the permission or app-op must be
     * granted.
     */
    public static boolean canWriteSms(Context context)
    {
        return (DeviceUtils.getSdkVersion() < 19 ||
                DeviceUtils.hasPermission(context, "android.permission.WRITE_SMS") ||
                DeviceUtils.hasAppOp(context, "android:write_sms"));
    }

    /**
     * A fresh array on every call, so callers may change it freely.
     */
    public static int [] getScreenSettingCodes()
    {
        return new int [] { 820, 427, 333, 323 };
    }

    /**
     * Targets the named class inside the Android settings package.
     */
    public static Intent settingsComponentIntent(String className)
    {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", className));
        return intent;
    }

    /**
     * Each fixed group name matches the non-local form of sceneGroupName for its built-in scene.
     */
    public static String getMenuGroupName()
    {
        return "Scene Group " + "Menu";
    }

    /**
     * Parsed from the option's raw spec string by ArgTypes.
     */
    public static String getOptionSubtype(int actionCode, int optionCode)
    {
        return ArgTypes.getSubtype(getOptionRaw(actionCode, optionCode));
    }

    /**
     * Reads the spec's non-system-setting marker.
     */
    public static boolean hasDefaultOption(int actionCode)
    {
        return (getActionSpec(actionCode).isNonSystemSetting());
    }

    // toggles GPS via broadcast and checks whether the provider state follows
    private static boolean testGpsToggle(Context context)
    {
        LocationManager manager = (LocationManager) PrefUtils.getSystemService(context, "location", "ActionSpecs", "testGPS");
        Intent intent = DeviceUtils.getGpsToggleIntent();
        // The same intent is sent twice, once to change GPS and once to restore it.
        intent.setData(Uri.parse("3"));

        boolean changeable;

        if (manager != null)
        {
            boolean enabledBefore = LocationUtils.isProviderEnabled(manager, "gps");

            try
            {
                context.sendBroadcast(intent);
            }
            catch (Exception e) { Log.exception("ActionSpecs", "testGPS", (Throwable) e); }

            try
            {
                // Blocks the calling thread for one second so the provider state can settle.
                Thread.sleep(1000L);
            }
            catch (InterruptedException e) { Log.exception("ActionSpecs", "testGPS", e); }

            // A changed provider state means the broadcast can toggle GPS.
            if (enabledBefore != LocationUtils.isProviderEnabled(manager, "gps"))
            {
                Log.debug("ActionSpecs", "value changed, we can toggle GPS");
                changeable = true;
            }
            else
                changeable = false;

            // toggle back
            context.sendBroadcast(intent);
        }
        else
            changeable = false;

        return changeable;
    }

    /**
     * Read from the raw spec string through ArgTypes; usesDirectEntry relies on getOptionMax the
     * same way.
     */
    public static int getOptionMin(int actionCode, int optionCode)
    {
        return ArgTypes.getMin(getOptionRaw(actionCode, optionCode));
    }

    public static String getPopupGroupName()
    {
        return "Scene Group " + "Popup";
    }

    public static boolean isPrimaryAction(int actionCode)
    {
        return getActionSpec(actionCode).isPrimary();
    }

    /**
     * Matches names built by pluginName, and any other name beginning with "Plugin".
     */
    public static boolean isPluginName(String name)
    {
        return name.startsWith("Plugin");
    }

    public static int getOptionMax(int actionCode, int optionCode)
    {
        return ArgTypes.getMax(getOptionRaw(actionCode, optionCode));
    }

    public static String getHtmlPopupGroupName()
    {
        return "Scene Group " + "HTML Popup";
    }

    /**
     * Plugin codes answer from the shared plugin spec.
     */
    public static boolean isSettingAction(int actionCode)
    {
        return getActionSpec(actionCode).isSetting();
    }

    /**
     * Covers six built-in scene names; "Lock" is not a popup type here.
     */
    public static boolean isPopupType(String displayType)
    {
        return (displayType.equals("Menu") ||
                displayType.equals("Popup") ||
                displayType.equals("HTML Popup") ||
                displayType.equals("Variable Query") ||
                displayType.equals("Enter Key") ||
                displayType.equals("Popup Task Buttons")
        );
    }

    public static String getPopupTaskButtonsGroupName()
    {
        return "Scene Group " + "Popup Task Buttons";
    }

    /**
     * Searches built-in names followed by plugin names.
     */
    public static List searchActionNames(String text)
    {
        return DeviceUtils.findMatching(DeviceUtils.concatArrays(
                new String[][] { actionNames, PluginRegistry.getNames(PluginType.Action) }), text);
    }

    /**
     * Below 1000 the code must be known, or the index -1 from indexOfAction throws
     * ArrayIndexOutOfBoundsException; 1000 and above all share unknownActionSpec.
     */
    public static ActionSpec getActionSpec(int actionCode)
    {
        return (actionCode < 1000 ? actionSpecs[indexOfAction(actionCode)] : unknownActionSpec);
    }

    /**
     * True only when the raw spec string equals "true".
     */
    public static boolean isOptionTrueByDefault(int actionCode, int optionCode)
    {
        return getOptionRaw(actionCode, optionCode).equals("true");
    }

    /**
     * Parsed from the option's raw spec string by ArgTypes.
     */
    public static int getOptionDefault(int actionCode, int optionCode)
    {
        return ArgTypes.getDefault(getOptionRaw(actionCode, optionCode));
    }

    public static String getEnterKeyGroupName()
    {
        return "Scene Group " + "Enter Key";
    }

    /**
     * Null for codes without a system setting key.
     */
    public static String getSystemSettingKey(int actionCode)
    {
        return (String) systemSettingKeys.get(actionCode);
    }

    public static int getOptionArgType(int actionCode, int optionCode)
    {
        return getActionSpec(actionCode).getArgType(optionCode);
    }

    public static String getVariableQueryGroupName()
    {
        return "Scene Group " + "Variable Query";
    }

    /**
     * Group 140 marks removed actions.
     */
    public static boolean isRemovedAction(int actionCode)
    {
        return (getGroup(actionCode) == 140);
    }

    public static int getOptionCount(int actionCode)
    {
        return getActionSpec(actionCode).getArgCount();
    }

    /**
     * The plugin group counts registered plugins; other groups count their list, so the index must
     * be valid in groupCodes.
     */
    public static int getActionCountInGroup(int groupIndex, int reserved)
    {
        int groupCode = (Integer) groupCodes.get(groupIndex);

        return (groupCode == 100 ? PluginRegistry.getCount(PluginType.Action)
                : ((List) actionCodesByGroup.get(Integer.valueOf(groupCode))).size());
    }

    public static String getLockGroupName()
    {
        return "Scene Group " + "Lock";
    }

    /**
     * Throws for an index outside groupCodes.
     */
    public static int getGroupCode(int groupIndex)
    {
        return (Integer) groupCodes.get(groupIndex);
    }

    /**
     * Code 171 options 1 and 2 show "ms", code 543 option 0 "s", code 172 options 2 and 3 "%"; all
     * others null.
     */
    public static String getUnitSuffix(int actionCode, int optionCode)
    {
        String suffix = null;

        if (actionCode == 171 && (optionCode == 2 || optionCode == 1))
            suffix = "ms";
        else if (actionCode == 543 && optionCode == 0)
            suffix = "s";
        else if (actionCode == 172 && (optionCode == 3 || optionCode == 2))
            suffix = "%";

        return suffix;
    }

    /**
     * Skips group 140, then sorts alphabetically; actionNames must already be filled.
     */
    public static List getSortedActionNames()
    {
        List sortedNames = new ArrayList<>();

        int i = 0;
        for (String name : actionNames)
        {
            if (actionSpecs[i].group != 140)
                sortedNames.add(name);
            i++;
        }

        Collections.sort(sortedNames);

        return sortedNames;
    }

    /**
     * Returns -1 for an unknown group code.
     */
    public static int getGroupIndex(int groupCode)
    {
        return groupCodes.indexOf(groupCode);
    }

    /**
     * Code 171 options 0 and 1 and code 172 option 1 scale by 100; all others by 1.
     */
    public static int getOptionScale(int actionCode, int optionCode)
    {
        int scale = 1;

        if (actionCode == 171)
        {
            if (optionCode == 1 || optionCode == 0)
                scale = 100;
        }
        else if (actionCode == 172 && optionCode == 1)
            scale = 100;

        return scale;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public static List getZoomActionCodes()
    {
        return (List) actionCodesByGroup.get(125);
    }

    /**
     * Tests bit 4 of the spec flags.
     */
    public static boolean hasFlag4(int actionCode)
    {
        return ((getActionSpec(actionCode).flags & 4) != 0);
    }

    /**
     * Checked left to right; getOptionMax is read only when no earlier clause matches.
     */
    public static boolean usesDirectEntry(int actionCode, int optionCode)
    {
        // The last clause accepts any option whose maximum is at most 1000, whatever its action.
        return actionCode == 172 && optionCode == 1
                || actionCode == 171 && (optionCode == 0 || optionCode == 1)
                || isPluginCode(actionCode) && optionCode == 3
                || actionCode == 65 && optionCode == 3
                || actionCode == 543 && optionCode == 0
                || isSceneOption(actionCode, optionCode)
                || actionCode == 58 && optionCode == 5
                || actionCode == 57 && optionCode == 5
                || getOptionMax(actionCode, optionCode) <= 1000;
    }

    public static String getHelpName(int actionCode)
    {
        return getActionSpec(actionCode).getHelpName();
    }

    /**
     * Mode 1 needs value 0, mode 2 needs value 1, and every other mode matches any value.
     */
    public static boolean matchesMode(int value, int mode)
    {
        boolean matches = true;

        if (mode == 1)
        {
            if (value != 0)
                matches = false;
        }
        else if (mode == 2 && value != 1)
            matches = false;

        return matches;
    }

    public static boolean isPluginCode(int actionCode)
    {
        return (actionCode >= 1000);
    }

    /**
     * Option 0 of any setting action except 323, plus three fixed code-and-option pairs.
     */
    public static boolean isStateOption(int actionCode, int optionCode)
    {
        return actionCode != 323 && getActionSpec(actionCode).isSetting() && optionCode == 0
                || actionCode == 65 && optionCode == 2
                || actionCode == 58 && optionCode == 5
                || actionCode == 57 && optionCode == 5;
    }

    /**
     * Returns 55 only for code 65 option 2, else 84.
     */
    public static int getOptionResourceCode(int actionCode, int optionCode)
    {
        return (actionCode == 65 && optionCode == 2) ? 55 : 84;
    }

    /**
     * Unknown built-in codes show "[UNKNOWN]", group 140 names get "[REMOVED] " in front, and
     * plugin names come from PluginRegistry.
     */
    public static String getActionDisplayName(int actionCode)
    {
        String name;

        if (actionCode < 1000)
        {
            int index = indexOfAction(actionCode);
            if (index == -1)
                name = "[UNKNOWN]";
            else
            {
                name = actionNames[index];
                if (isRemovedAction(actionCode))
                    name = "[REMOVED] " + name;
            }
        }
        else
            name = PluginRegistry.getName(PluginType.Action, actionCode);

        return name;
    }

    /**
     * Throws for group codes absent from actionIconAttrs.
     */
    public static int getGroupIconAttr(int groupCode)
    {
        return (Integer) actionIconAttrs.get(groupCode);
    }

    /**
     * Non-scene actions give -1, which no valid option index equals.
     */
    public static boolean isSceneOption(int actionCode, int optionCode)
    {
        return (getOptionIndex(actionCode) == optionCode);
    }

    /**
     * Index 0 returns null.
     */
    public static String getIntentCategory(int index)
    {
        return intentCategories[index];
    }

    /**
     * Code 551 can match either menu name; others give a one-element array, possibly holding null.
     */
    public static String [] getOptionStrings(int actionCode, int optCode)
    {
        return (actionCode == 551) ? new String [] { BuiltinScenes.getIconMenuName(), BuiltinScenes.getListMenuName() }
                : new String [] { getSceneName(actionCode, optCode) };
    }

    /**
     * Valid indexes are 0 to 8.
     */
    public static int getColour(int index)
    {
        return colours[index];
    }

    // name of the built-in scene shown by the given action argument, or null
    public static String getSceneName(int actionCode, int argIndex)
    {
        switch (actionCode)
        {
            case 15:
                if (argIndex == 6)
                    return "Lock";
                break;
            case 436:
                if (argIndex == 4)
                    return "Enter Key";
                break;
            case 550:
                if (argIndex == 3)
                    return "Popup";
                break;
            case 551:
                if (argIndex == 2)
                    return "Menu";
                break;
            case 552:
                if (argIndex == 6)
                    return "Popup Task Buttons";
                break;
            case 595:
                if (argIndex == 5)
                    return "Variable Query";
                break;
            case 941:
                if (argIndex == 1)
                    return "HTML Popup";
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * Index 0 gives 4, 1 gives 2, 2 gives 1; others throw.
     */
    public static int getBitValue(int index)
    {
        return (new int[] { 4, 2, 1 })[index];
    }

    public static ArgPrivacy getOptionValueType(int actionCode, int optionCode)
    {
        return getActionSpec(actionCode).getValueType(optionCode);
    }

    /**
     * Returns the stored spec string for one option.
     */
    private static String getOptionRaw(int actionCode, int optionCode)
    {
        return getActionSpec(actionCode).getArgSpec(optionCode);
    }

    public static boolean isExemptAction(int actionCode)
    {
        return (DeviceUtils.indexOfCode(actionCode, exemptActionCodes) != -1);
    }

    /**
     * Before the first refresh every code counts as available.
     */
    public static synchronized boolean isActionAvailable(int actionCode)
    {
        return (unavailableActions == null || !unavailableActions.contains(actionCode));
    }

    /**
     * Appends the priority to "Shell".
     */
    public static String getShellName(int priority)
    {
        return "Shell" + priority;
    }

    /**
     * Appends the priority to "JSI".
     */
    public static String getJavascriptName(int priority)
    {
        return "JSI" + priority;
    }

    /**
     * Throws outside 0 to 3.
     */
    public static final int getTabIndex(int position)
    {
        return tabIndexes[position];
    }

    /**
     * False for a fixed list of codes, true for everything else, plugin codes included.
     */
    public static boolean isUnrestrictedAction(int actionCode)
    {
        switch (actionCode)
        {
            case 15:
            case 16:
            case 18:
            case 41:
            case 42:
            case 53:
            case 59:
            case 90:
            case 95:
            case 97:
            case 112:
            case 116:
            case 118:
            case 123:
            case 124:
            case 129:
            case 131:
            case 150:
            case 151:
            case 333:
            case 400:
            case 404:
            case 405:
            case 406:
            case 408:
            case 409:
            case 410:
            case 417:
            case 701:
            case 702:
            case 703:
            case 731:
            case 732:
            case 733:
            case 734:
            case 775:
            case 776:
            case 877:
            case 915:
            case 941:
                return false;
            default:
                return true;
        }
    }
}
