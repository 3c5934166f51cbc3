/*
 * Gathers the app's fixed settings in one place: the scan and multi-device limits, preference key
 * names, network result codes and update-type flags. For each of the four headset models it also
 * holds the advertised names, the GATT service and characteristic UUIDs, and the hex command and
 * response strings. Every member is a static final field or a nested enum, so the class is never
 * instantiated and holds no changing state. Several command fields are prefixes or fragments
 * rather than complete commands.
 */
package com.calvirio.acefast;

import java.util.UUID;

/**
 * Int and String fields set from literals are compile-time constants that Java copies into every
 * class using them, so a changed value only takes effect where those classes are recompiled; the
 * UUID fields instead run in the static initialiser.
 */
public class AppConfig {

    /*app*/
    public static final int SCAN_TIME = 15000;
    public static final int MULTI_DEVICE_MAX_NUMBER = 5;


    /*shared preference key*/
    public static final String KEY_HISTORY_DEVICES_STR = "KEY_HISTORY_DEVICES_STR";
    public static final String KEY_LANGUAGE_TYPE = "KEY_LANGUAGE_TYPE";
    /**
     * The stored key text differs from the field name, and it is the string, not the field name,
     * that identifies saved values, so altering it leaves earlier entries behind under the old
     * key.
     */
    public static final String KEY_SHOWED_PRIVACY_DIALOG = "KEY_SHOW_PRIVACY_DIALOG";
    /**
     * Built from the version name, so with VERSION_NAME "1.3.8" the key is
     * "KEY_FIRST_TIME_LOAD_1.3.8"; a build with another version name reads a different key and
     * finds nothing saved under the old one.
     */
    public static final String KEY_FIRST_TIME_LOAD = "KEY_FIRST_TIME_LOAD_" + BuildConfig.VERSION_NAME;
    public static final String KEY_PERMISSION_FIST_TIME_LOAD = "KEY_PERMISSION_FIST_TIME_LOAD";


    /*network*/
    public static final int NET_CODE_BAD_TOKEN = 100;
    public static final int NET_CODE_NO_NETWORK = 10001;
    public static final int NET_CODE_EMPTY = 10002;
    public static final int NET_CODE_ERROR = 10003;

    /**
     * Update types are strings, so they must be compared with equals rather than ==.
     */
    public static final String UPDATE_TYPE_FORCE ="1";
    public static final String UPDATE_TYPE_NORMAL ="0";

    /**
     * ACEFAST Bluetooth Device Address
     */
    public static final String ACE_BLE_AD_T10 = "FFB3A29148";
    public static final String ACE_BLE_AD_AIR = "FFB3A29158";
    public static final String ACE_BLE_NAME_T10 = "ACEFAST ACEFIT Pro";
    public static final String ACE_BLE_NAME_NEO = "ACEFAST ACEFIT NEO";
    public static final String ACE_BLE_NAME_H7 = "ACEFAST H7 ANC";
    public static final String ACE_BLE_NAME_AIR = "ACEFAST ACEFIT Air";

    /**
     * T10 Bluetooth Constants
     */
    public static final UUID ACE_BLE_SERVICE_UUID_T10 = UUID.fromString("01000100-0000-1000-8000-009078563412");
    public static final UUID ACE_BLE_CHARACTERISTIC_UUID_T10 = UUID.fromString("02000200-0000-1000-8000-009178563412");
    /**
     * Must stay textually equal to the UUID field above; the string and UUID forms are separate
     * fields, so editing one does not update the other.
     */
    public static final String ACE_BLE_CHARACTERISTIC_UUID_STR_T10 = "02000200-0000-1000-8000-009178563412";
    public static final String ACE_BLE_SERVICE_UUID_STR_T10 = "01000100-0000-1000-8000-009078563412";

    public static final String T10_CMD_DETAIL_STATE = "FC010101010101";

    /**
     * Joins to "FC050201926a", whose last two hex digits are lower case unlike the other commands,
     * so any code comparing these strings as text must ignore case.
     */
    public static final String T10_CMD_SOUND_STATE = "FC05020192" + "6a";
    /**
     * The five sound commands share "FC05020292" and end in 00 to 04; the final digit matches the
     * T10_RSP_SOUND_* value for the same mode, for example VOCAL ends "01" and its response value
     * is "1".
     */
    public static final String T10_CMD_SOUND_ORIGIN = "FC0502029200";
    public static final String T10_CMD_SOUND_VOCAL = "FC0502029201";
    public static final String T10_CMD_SOUND_LIVE = "FC0502029202";
    public static final String T10_CMD_SOUND_BASS = "FC0502029203";
    public static final String T10_CMD_SOUND_SELFMADE_PREFIX = "FC0502029204";

    /**
     * The pieces join at compile time into "FC07015303010A".
     */
    public static final String T10_CMD_GESTURE_STATE = "FC07" + "015303" + "010A";
    public static final String T10_CMD_GESTURE_RESET = "FC07" + "0102" + "0001";
    /**
     * This value is the first eight characters of the reset command, which is this text followed
     * by "0001", so on its own it is a prefix rather than a full command.
     */
    public static final String T10_CMD_GESTURE_SET = "FC07" + "0102";

    /**
     * Joins to "FC0503200300A1".
     */
    public static final String T10_CMD_LOWLATENCY_STATE = "FC05032003" + "00A1";
    public static final String T10_CMD_LOWLATENCY_ON = "FC0503032101";
    public static final String T10_CMD_LOWLATENCY_OFF = "FC0503032100";

    public static final String T10_CMD_LIGHT_STATE = "FC04010608" + "0181";
    public static final String T10_CMD_BOX_LIGHT_BREATHE_LONG = "FC0401050101";
    public static final String T10_CMD_BOX_LIGHT_BREATHE_SHORT = "FC0401050201";
    public static final String T10_CMD_BOX_LIGHT_COLOR_PREFIX = "FC040105000";
    public static final String T10_CMD_POD_LIGHT_OFF = "FC0401060001";
    public static final String T10_CMD_POD_LIGHT_BREATHE_LONG = "FC0401060101";
    public static final String T10_CMD_BATTERY_STATE = "FC0501530200A9";
    /**
     * Joins to "FC06025303000a"; its first ten characters equal T10_RSP_VERSION_PREFIX.
     */
    public static final String T10_CMD_VERSION = "FC06025303" + "000a";

    public static final String T10_RSP_DETAIL_STATE_PREFIX = "FC0202";

    public static final String T10_RSP_SOUND_STATE_PREFIX = "FC06040292";
    /**
     * Single-character codes, not hex bytes; "0", "1" and "2" are reused by the light constants
     * below, so which meaning applies depends on which reply field is being read.
     */
    public static final String T10_RSP_SOUND_ORIGIN = "0";
    public static final String T10_RSP_SOUND_VOCAL = "1";
    public static final String T10_RSP_SOUND_LIVE = "2";
    public static final String T10_RSP_SOUND_BASS = "3";
    public static final String T10_RSP_SOUND_SELFMADE = "4";

    public static final String T10_RSP_GESTURE_PREFIX = "FC0801";

    public static final String T10_RSP_LOWLATENCY_STATE_PREFIX = "FC06030121";
    public static final String T10_RSP_LOWLATENCY_ON = "01";
    public static final String T10_RSP_LOWLATENCY_OFF = "00";

    public static final String T10_RSP_LIGHT_STATE_PREFIX = "FC030106";
    public static final String T10_RSP_POD_LIGHT_OPERATION_PREFIX = "FC030105";
    public static final String T10_RSP_LIGHT_POD_OFF = "0";
    public static final String T10_RSP_LIGHT_BREATHE_LONG = "1";
    public static final String T10_RSP_LIGHT_BREATHE_SHORT = "2";
    public static final String T10_RSP_BOX_LIGHT_OPERATION_PREFIX = "FC030104";
    public static final String T10_RSP_BATTERY_STATE_PREFIX = "FC06025302";
    public static final String T10_RSP_VERSION_PREFIX = "FC06025303";

    /**
     * NEO Bluetooth Constants
     */
    public static final UUID ACE_BLE_SERVICE_UUID_NEO = UUID.fromString("00007033-0000-1000-8000-00805f9b34fb");
    public static final String ACE_BLE_SERVICE_UUID_STR_NEO = "00007033-0000-1000-8000-00805f9b34fb";
    public static final UUID ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_NEO = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    public static final String ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_STR_NEO = "00001002-0000-1000-8000-00805f9b34fb";
    public static final UUID ACE_BLE_CHARACTERISTIC_WRITE_UUID_NEO = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    public static final String ACE_BLE_CHARACTERISTIC_WRITE_UUID_STR_NEO = "00001001-0000-1000-8000-00805f9b34fb";
    /**
     * UUID.toString always yields lower-case hex, so this upper-case string equals that output
     * only under a case-insensitive comparison; the parsed UUID itself compares equal regardless
     * of case.
     */
    public static final UUID ACE_BLE_SERVICE2_UUID_NEO = UUID.fromString("0131F5DA-0000-1000-8000-00805f9b34fb");
    public static final String ACE_BLE_SERVICE2_UUID_STR_NEO = "0131F5DA-0000-1000-8000-00805f9b34fb";
    public static final UUID ACE_BLE_CHARACTERISTIC2_NOTIFY_UUID_NEO = UUID.fromString("0331f5da-0000-1000-8000-00805f9b34fb");
    public static final String ACE_BLE_CHARACTERISTIC2_NOTIFY_UUID_STR_NEO = "0331f5da-0000-1000-8000-00805f9b34fb";


    /**
     * Every NEO command starts with "D0D2C5C2", the same text as NEO_CMD_GESTURE_SET_PREFIX_1; the
     * two literals here are joined into one constant at compile time.
     */
    public static final String NEO_CMD_DETAIL_STATE = "D0D2C5C2001C0003040000C92323060000000800000000000000404" + "01D7326DB";

    public static final String NEO_CMD_SOUND_STATE = "D0D2C5C2001E0003040000A7232306007497000000000200000013044040396C54EE";
    public static final String NEO_CMD_SOUND_ORIGIN = "D0D2C5C2001E0003040000A723230600E4CF0000000002000000691F4040C257ED4C";
    public static final String NEO_CMD_SOUND_VOCAL = "D0D2C5C2001E0003040000A723230600279C00000000020000006A1F40405B9EB354";
    public static final String NEO_CMD_SOUND_BASS = "D0D2C5C2001E0003040000A723230600" + "66AD00000000020000006B1F404013DB56EA";

    public static final String NEO_CMD_GESTURE_STATE = "D0D2C5C2001C0003040000C9232306000000" + "1C00000000008F004040E2F45940";
    public static final String NEO_CMD_GESTURE_RESET = "D0D2C5C2002000030400005923230600" + "340D1D0000000400E30154112367404063142D42";
    /**
     * PREFIX_1 followed by PREFIX_2 gives "D0D2C5C2002000030400005923230600", which is also the
     * start of NEO_CMD_GESTURE_RESET.
     */
    public static final String NEO_CMD_GESTURE_SET_PREFIX_1 = "D0D2C5C2";
    public static final String NEO_CMD_GESTURE_SET_PREFIX_2 = "002000030400005923230600";
    public static final String NEO_CMD_GESTURE_SET_PREFIX_3 = "1D00000004000001";
    public static final String NEO_CMD_GESTURE_SET_PREFIX_4 = "4040";

    public static final String NEO_CMD_BATTERY_STATE = "D0D2C5C2001C0003040000C92323060000001800000000000600404" + "029ADE3D9";

    public static final String NEO_RSP_FALSE = "00";
    public static final String NEO_RSP_TRUE = "01";

    public static final String NEO_RSP_DETAIL_STATE = "0800";

    /**
     * The four-character values pair by name with the two-character index codes below: ORIGIN with
     * "00", VOCAL with "01", BASS with "02".
     */
    public static final String NEO_RSP_SOUND_ORIGIN = "02D2";
    public static final String NEO_RSP_SOUND_VOCAL = "05A5";
    public static final String NEO_RSP_SOUND_BASS = "0C3C";
    public static final String NEO_RSP_SOUND_ORIGIN_INDEX = "00";
    public static final String NEO_RSP_SOUND_VOCAL_INDEX = "01";
    public static final String NEO_RSP_SOUND_BASS_INDEX = "02";

    public static final String NEO_RSP_GESTURE_STATE = "1C00";
    public static final String NEO_RSP_GESTURE_SET = "1D00";

    public static final String NEO_RSP_BATTERY_STATE = "18000200";


    /**
     * H7 Bluetooth Constants
     */
    public static final UUID ACE_BLE_SERVICE_UUID_H7 = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    public static final String ACE_BLE_SERVICE_UUID_STR_H7 = "0000ae00-0000-1000-8000-00805f9b34fb";
    public static final UUID ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_H7 = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");
    public static final String ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_STR_H7 = "0000ae02-0000-1000-8000-00805f9b34fb";
    public static final UUID ACE_BLE_CHARACTERISTIC_WRITE_UUID_H7 = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
    public static final String ACE_BLE_CHARACTERISTIC_WRITE_UUID_STR_H7 = "0000ae01-0000-1000-8000-00805f9b34fb";

    /**
     * ANC commands end in 00, 03 and 06, while the H7_ANC_* codes below are "0", "1" and "2", so
     * those codes are not the trailing bytes of these commands.
     */
    public static final String H7_CMD_ANC_OPEN =  "5357030102000000";
    public static final String H7_CMD_ANC_TRANS = "5357030102000300";
    public static final String H7_CMD_ANC_CLOSE = "5357030102000600";

    public static final String H7_CMD_GAME_MODE_OPEN = "53570306010001";
    public static final String H7_CMD_GAME_MODE_CLOSE = "53570306010000";

    public static final String H7_CMD_CHILD_MODE_OPEN = "53570304010001";
    public static final String H7_CMD_CHILD_MODE_CLOSE = "53570304010000";

    public static final String H7_CMD_SOUND_ORIGIN = "5357030A010000";
    public static final String H7_CMD_SOUND_VOCAL = "5357030A010001";
    public static final String H7_CMD_SOUND_BASS = "5357030A010002";

    /**
     * Each check command ends with the byte that follows "535703" in the matching set commands,
     * for example game mode 06 and sound 0A; the battery check ends in 0C, which is also that
     * position in H7_RSP_CHECK_BATTERY.
     */
    public static final String H7_CMD_CHECK_BATTERY =   "535703FA01000C";
    public static final String H7_CMD_CHECK_ANC =       "535703FA010001";
    public static final String H7_CMD_CHECK_GAME_MODE = "535703FA010006";
    public static final String H7_CMD_CHECK_CHILD_MODE ="535703FA010004";
    public static final String H7_CMD_CHECK_SOUND =     "535703FA01000A";

    public static final String H7_RSP_CHECK_BATTERY =   "5357030C0100";
    public static final String H7_ANC_OPEN = "0";
    public static final String H7_ANC_TRANS = "1";
    public static final String H7_ANC_CLOSE = "2";
    public static final String H7_SOUND_ORIGIN = "0";
    public static final String H7_SOUND_VOCAL = "1";
    public static final String H7_SOUND_BASS = "2";

    /**
     * Pod State
     */
    public static final int POD_STATE_UNKNOWN = 0;
    /**
     * UNKNOWN and NOT_CHARGING are both "00", and OUT and CHARGING are both "01". A switch on
     * these strings therefore cannot list both of a pair as case labels, and the meaning depends
     * on which reply field holds the value.
     */
    public static final String POD_STATE_UNKNOWN_STR = "00";
    public static final String POD_STATE_CHARGING_STR = "01";
    public static final String POD_STATE_NOT_CHARGING_STR = "00";
    public static final String POD_STATE_IN_STR = "02";
    public static final String POD_STATE_OUT_STR = "01";
    public static final String POD_STATE_CONNECTED_STR = "03";

    /**
     * Gesture Response Type
     */
    public static final String POD_RSP_GESTURE_PLAY = "1";
    public static final String POD_RSP_GESTURE_PREVIOUS = "2";
    public static final String POD_RSP_GESTURE_NEXT = "3";
    public static final String POD_RSP_GESTURE_VOLUME_PLUS = "4";
    public static final String POD_RSP_GESTURE_VOLUME_MINUS = "5";
    public static final String POD_RSP_GESTURE_ASSISTANT = "6";
    public static final String POD_RSP_GESTURE_GAME = "7";
    public static final String POD_RSP_GESTURE_NOTHING = "8";

    public enum CMD_TYPE{
        DEVICE_DETAIL,SET_GESTURE,RESET_GESTURE
    }
    /**
     * Declared in the same order as the four model name constants above; ordinal() follows this
     * order, so T10 is 0 and AIR is 3, and reordering changes those numbers.
     */
    public enum ACEFAST_TYPE{
        T10,
        NEO,
        H7,
        AIR
    }

    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
}
