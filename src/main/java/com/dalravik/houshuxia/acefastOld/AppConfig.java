/*
 * Holds constants only: key strings, pod state codes, network result codes, a scan time, model
 * names and advertising strings, Bluetooth LE service and characteristic UUIDs kept both as text
 * and as UUID objects, and hex command and response strings grouped by model. The only work done
 * here is parsing those UUID objects when the class is first initialised. Commands are whole hex
 * strings or fixed fragments, and responses are prefixes or short codes. All of them are String
 * values, so any equals test on them is sensitive to case, length and leading zeros.
 */
package com.dalravik.houshuxia.acefastOld;

import java.util.UUID;

public class AppConfig {
    public static final String KEY_LANGUAGE_TYPE = "KEY_LANGUAGE_TYPE";
    public static final String KEY_FIRST_TIME_LOAD = "KEY_FIRST_TIME_LOAD_2.0.16";
    public static final String KEY_PERMISSION_FIST_TIME_LOAD = "KEY_PERMISSION_FIST_TIME_LOAD";
    /**
     * The text here is KEY_SHOW_PRIVACY_DIALOG, not the constant's name, so anything that matches
     * on the raw key must use this value.
     */
    public static final String KEY_SHOWED_PRIVACY_DIALOG = "KEY_SHOW_PRIVACY_DIALOG";
    public static final String UPDATE_TYPE_FORCE = "1";
    public static final String UPDATE_TYPE_NORMAL = "0";

    public static final String KEY_HISTORY_DEVICES_STR = "KEY_HISTORY_DEVICES_STR";

    public static final int MULTI_DEVICE_MAX_NUMBER = 5;

    public static final int POD_STATE_UNKNOWN = 0;

    /**
     * NOT_CHARGING and UNKNOWN share "00", so an equals test on a received "00" matches both and
     * cannot tell them apart. CHARGING and OUT share "01" in the same way.
     */
    public static final String POD_STATE_NOT_CHARGING_STR = "00";
    public static final String POD_STATE_UNKNOWN_STR = "00";

    public static final String POD_STATE_CHARGING_STR = "01";
    public static final String POD_STATE_IN_STR = "02";
    public static final String POD_STATE_OUT_STR = "01";
    public static final String POD_STATE_CONNECTED_STR = "03";


    /**
     * Declaration order fixes ordinal(): DEVICE_DETAIL is 0, SET_GESTURE 1 and RESET_GESTURE 2.
     * Inserting a constant shifts the ordinals of every constant after it.
     */
    public enum CMD_TYPE {
        DEVICE_DETAIL,
        SET_GESTURE,
        RESET_GESTURE
    }

    /**
     * Ordinals run from T10 at 0 to OG1 at 5. T10, NEO and H7 have name, UUID and command
     * constants in this class, AIR has only a name and an advertising string, and FA006 and OG1
     * have none.
     */
    public enum ACEFAST_TYPE {
        T10,
        NEO,
        H7,  // ANC耳机
        AIR, // Air耳机
        FA006, // Fa006耳机
        OG1 //OG1耳机
    }


    //非法token
    public static final int NET_CODE_BAD_TOKEN = 100;

    //无网络
    public static final int NET_CODE_NO_NETWORK = 10001;

    //无数据
    public static final int NET_CODE_EMPTY = 10002;

    //数据解析异常
    public static final int NET_CODE_ERROR = 10003;


    public static final String UMENG_KEY = "UMENG_APP_KEY_PLACEHOLDER";


    // 设置为15秒
    public static final int SCAN_TIME = 15 * 1000;


    public static final String ACE_BLE_NAME_T10 = "ACEFAST ACEFIT Pro";
    public static final String ACE_BLE_NAME_NEO = "ACEFAST ACEFIT NEO";
    public static final String ACE_BLE_NAME_H7 = "ACEFAST H7 ANC";
    public static final String ACE_BLE_NAME_AIR = "ACEFAST ACEFIT Air";

    /**
     * Both are ten hex characters long, and the T10 and AIR strings differ only in their ninth
     * character, 4 versus 5.
     */
    public static final String ACE_BLE_AD_T10 = "FFB3A29148";
    public static final String ACE_BLE_AD_AIR = "FFB3A29158";

    /**
     * These are the text forms of the UUIDs. The UUID objects below parse their own copies of the
     * same literals rather than reading these constants, so a change to any model's text must be
     * repeated there.
     */
    public static final String ACE_BLE_SERVICE_UUID_STR_T10 = "01000100-0000-1000-8000-009078563412";
    public static final String ACE_BLE_CHARACTERISTIC_UUID_STR_T10 = "02000200-0000-1000-8000-009178563412";

    public static final String ACE_BLE_SERVICE_UUID_STR_NEO = "00007033-0000-1000-8000-00805f9b34fb";
    public static final String ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_STR_NEO = "00001002-0000-1000-8000-00805f9b34fb";
    /**
     * This literal is upper case while its neighbours are lower case. UUID.fromString accepts
     * either case, but UUID.toString always gives lower case, so an equals test between this text
     * and a UUID's toString output fails unless case is ignored.
     */
    public static final String ACE_BLE_SERVICE2_UUID_STR_NEO = "0131F5DA-0000-1000-8000-00805f9b34fb";
    public static final String ACE_BLE_CHARACTERISTIC2_NOTIFY_UUID_STR_NEO = "0331f5da-0000-1000-8000-00805f9b34fb";
    public static final String ACE_BLE_CHARACTERISTIC_WRITE_UUID_STR_NEO = "00001001-0000-1000-8000-00805f9b34fb";

    public static final String ACE_BLE_SERVICE_UUID_STR_H7 = "0000ae00-0000-1000-8000-00805f9b34fb";
    public static final String ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_STR_H7 = "0000ae02-0000-1000-8000-00805f9b34fb";
    public static final String ACE_BLE_CHARACTERISTIC_WRITE_UUID_STR_H7 = "0000ae01-0000-1000-8000-00805f9b34fb";


    /**
     * Parsed when the class initialises, and a malformed literal would throw
     * IllegalArgumentException there, which surfaces as ExceptionInInitializerError. Reading one
     * of these UUID fields triggers that initialisation, but reading the String and int literals
     * does not, because they are compile-time constants.
     */
    public static final UUID ACE_BLE_SERVICE_UUID_T10 = UUID.fromString("01000100-0000-1000-8000-009078563412");
    public static final UUID ACE_BLE_CHARACTERISTIC_UUID_T10 = UUID.fromString("02000200-0000-1000-8000-009178563412");



    public static final UUID ACE_BLE_SERVICE_UUID_NEO = UUID.fromString("00007033-0000-1000-8000-00805f9b34fb");
    public static final UUID ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_NEO = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    public static final UUID ACE_BLE_SERVICE2_UUID_NEO = UUID.fromString("0131F5DA-0000-1000-8000-00805f9b34fb");
    public static final UUID ACE_BLE_CHARACTERISTIC2_NOTIFY_UUID_NEO = UUID.fromString("0331f5da-0000-1000-8000-00805f9b34fb");
    public static final UUID ACE_BLE_CHARACTERISTIC_WRITE_UUID_NEO = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");

    public static final UUID ACE_BLE_SERVICE_UUID_H7 = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    public static final UUID ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_H7 = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");
    public static final UUID ACE_BLE_CHARACTERISTIC_WRITE_UUID_H7 = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");


    //region ================================================= 命令 ===========================================================

    // region NEO
    public static final String NEO_CMD_DETAIL_STATE = "D0D2C5C2001C0003040000C9232306000000080000000000000040401D7326DB";
    /**
     * Each NEO command is a complete fixed hex frame that starts with the same eight characters,
     * D0D2C5C2. No part of any frame is computed in this class.
     */
    public static final String NEO_CMD_GESTURE_STATE = "D0D2C5C2001C0003040000C92323060000001C00000000008F004040E2F45940";

    public static final String NEO_CMD_BATTERY_STATE = "D0D2C5C2001C0003040000C92323060000001800000000000600404029ADE3D9";

    /**
     * The four sound frames are 68 characters each and share their first 32 characters. After that
     * they differ at more than one position, so each frame must be kept whole.
     */
    public static final String NEO_CMD_SOUND_STATE = "D0D2C5C2001E0003040000A7232306007497000000000200000013044040396C54EE";
    public static final String NEO_CMD_SOUND_ORIGIN = "D0D2C5C2001E0003040000A723230600E4CF0000000002000000691F4040C257ED4C";
    public static final String NEO_CMD_SOUND_VOCAL = "D0D2C5C2001E0003040000A723230600279C00000000020000006A1F40405B9EB354";
    public static final String NEO_CMD_SOUND_BASS = "D0D2C5C2001E0003040000A72323060066AD00000000020000006B1F404013DB56EA";

    public static final String NEO_CMD_GESTURE_RESET = "D0D2C5C2002000030400005923230600340D1D0000000400E30154112367404063142D42";
    /**
     * The set command is kept as four fragments, in order PREFIX_1 to PREFIX_4. Fragments 1 and 2
     * together equal the first 32 characters of NEO_CMD_GESTURE_RESET, and fragment 3 opens with
     * 1D00, the same text as NEO_RSP_GESTURE_SET.
     */
    public static final String NEO_CMD_GESTURE_SET_PREFIX_1 = "D0D2C5C2";
    public static final String NEO_CMD_GESTURE_SET_PREFIX_2 = "002000030400005923230600";
    public static final String NEO_CMD_GESTURE_SET_PREFIX_3 = "1D00000004000001";
    public static final String NEO_CMD_GESTURE_SET_PREFIX_4 = "4040";

    public static final String NEO_RSP_DETAIL_STATE = "0800";
    public static final String NEO_RSP_GESTURE_STATE = "1C00";
    public static final String NEO_RSP_GESTURE_SET = "1D00";
    public static final String NEO_RSP_SOUND_VOCAL = "05A5";
    public static final String NEO_RSP_SOUND_ORIGIN = "02D2";
    public static final String NEO_RSP_SOUND_BASS = "0C3C";
    public static final String NEO_RSP_BATTERY_STATE = "18000200";
    /**
     * The sound indexes and the true/false values are two-character strings, so "1" does not equal
     * "01".
     */
    public static final String NEO_RSP_SOUND_ORIGIN_INDEX = "00";
    public static final String NEO_RSP_SOUND_VOCAL_INDEX = "01";
    public static final String NEO_RSP_SOUND_BASS_INDEX = "02";
    public static final String NEO_RSP_TRUE = "01";
    public static final String NEO_RSP_FALSE = "00";

    //endregion

    // region H7
    public static final String H7_CMD_SOUND_ORIGIN = "5357030A010000";
    /**
     * Every H7 command starts with 535703, and the three sound commands differ only in their last
     * two characters.
     */
    public static final String H7_CMD_SOUND_VOCAL = "5357030A010001";
    public static final String H7_CMD_SOUND_BASS = "5357030A010002";

    public static final String H7_CMD_ANC_OPEN = "5357030102000000";
    public static final String H7_CMD_ANC_TRANS = "5357030102000300";
    public static final String H7_CMD_ANC_CLOSE = "5357030102000600";

    public static final String H7_CMD_GAME_MODE_OPEN = "53570306010001";
    public static final String H7_CMD_GAME_MODE_CLOSE = "53570306010000";

    public static final String H7_CMD_CHILD_MODE_OPEN = "53570304010001";
    public static final String H7_CMD_CHILD_MODE_CLOSE =  "53570304010000";


    /**
     * All five check commands share 535703FA0100 and differ only in their last two characters.
     */
    public static final String H7_CMD_CHECK_ANC = "535703FA010001";
    public static final String H7_CMD_CHECK_BATTERY = "535703FA01000C";
    public static final String H7_CMD_CHECK_CHILD_MODE = "535703FA010004";
    public static final String H7_CMD_CHECK_GAME_MODE = "535703FA010006";
    public static final String H7_CMD_CHECK_SOUND = "535703FA01000A";

    /**
     * The H7 state values are single-character strings. CLOSE, with "2", is declared before OPEN
     * "0" and TRANS "1", so declaration order is not value order.
     */
    public static final String H7_ANC_CLOSE = "2";

    public static final String H7_ANC_OPEN = "0";
    public static final String H7_ANC_TRANS = "1";
    public static final String H7_SOUND_ORIGIN = "0";
    public static final String H7_SOUND_VOCAL = "1";
    public static final String H7_SOUND_BASS = "2";
    public static final String H7_RSP_CHECK_BATTERY = "5357030C0100";

    //endregion

    // region POD
    public static final String POD_RSP_GESTURE_PLAY = "1";
    /**
     * Gesture codes are the single-character strings "1" through "8", each used once, so "01" will
     * not match any of them.
     */
    public static final String POD_RSP_GESTURE_PREVIOUS = "2";
    public static final String POD_RSP_GESTURE_NEXT = "3";
    public static final String POD_RSP_GESTURE_VOLUME_PLUS = "4";
    public static final String POD_RSP_GESTURE_VOLUME_MINUS = "5";
    public static final String POD_RSP_GESTURE_ASSISTANT = "6";
    public static final String POD_RSP_GESTURE_GAME = "7";
    public static final String POD_RSP_GESTURE_NOTHING = "8";

    //endregion

    // region T10
    public static final String T10_CMD_DETAIL_STATE = "FC010101010101"; // 设备 详情指令

    /**
     * This is the first eight characters of T10_CMD_GESTURE_RESET, which adds 0001 after it.
     */
    public static final String T10_CMD_GESTURE_SET = "FC070102"; // 设置手势

    public static final String T10_CMD_GESTURE_RESET = "FC0701020001"; // 重置手势

    public static final String T10_CMD_BOX_LIGHT_BREATHE_SHORT = "FC0401050201"; // 手势灯 呼吸 短
    public static final String T10_CMD_BOX_LIGHT_BREATHE_LONG = "FC0401050101"; // 手势灯 呼吸 长
    public static final String T10_CMD_BOX_LIGHT_COLOR_PREFIX = "FC040105000"; // 手势灯 颜色
    public static final String T10_CMD_LIGHT_STATE = "FC040106080181";
    public static final String T10_CMD_POD_LIGHT_OFF = "FC0401060001";
    public static final String T10_CMD_POD_LIGHT_BREATHE_SHORT = "FC0401060201"; // 耳机灯 呼吸 短
    public static final String T10_CMD_POD_LIGHT_BREATHE_LONG = "FC0401060101"; // 耳机灯 呼吸 长
    public static final String T10_CMD_GESTURE_STATE = "FC07015303010A";
    /**
     * This command ends in a lower-case a, and T10_CMD_SOUND_STATE ends in 6a, while the other T10
     * commands are upper case. T10_RSP_VERSION_PREFIX is the first ten characters of this string.
     */
    public static final String T10_CMD_VERSION = "FC06025303000a";
    public static final String T10_GET_VERSION = "FC0501530300A8";

    public static final String T10_CMD_BATTERY_STATE = "FC0501530200A9";

    public static final String T10_CMD_LOWLATENCY_ON = "FC0503032101";
    public static final String T10_CMD_LOWLATENCY_OFF = "FC0503032100";
    public static final String T10_CMD_LOWLATENCY_STATE = "FC0503200300A1"; // 低延迟模式 状态指令

    /**
     * The four fixed sound commands share their first ten characters and end in 00 to 03. The
     * self-made prefix continues the series with 04.
     */
    public static final String T10_CMD_SOUND_ORIGIN = "FC0502029200"; // 音质模式 原音
    public static final String T10_CMD_SOUND_VOCAL = "FC0502029201"; // 音质模式 人声
    public static final String T10_CMD_SOUND_LIVE = "FC0502029202"; // 音质模式 Live
    public static final String T10_CMD_SOUND_BASS = "FC0502029203"; // 音质模式 超重低音
    public static final String T10_CMD_SOUND_SELFMADE_PREFIX = "FC0502029204"; // 自制音效
    public static final String T10_CMD_SOUND_STATE = "FC050201926a"; // 音质 状态指令

    // endregion


    public static final String RSP_SHUTDOWN_TIME_PREFIX = "FC0C02";

    /**
     * Each response prefix here matches the opening of its command group below, with 02 in place
     * of 01. For example, FC0C02 pairs with FC0C0101, FC0C0100 and FC0C01FF.
     */
    public static final String RSP_TOUCH_FEEDBACK_STATE_PREFIX = "FC0A02";

    public static final String RSP_RESET_FACTORY_PREFIX = "FC0902";

    public static final String RSP_OUTDOOR_ENHANCE_PREFIX = "FC0E02";

    public static final String RSP_FIND_DEVICE_PREFIX = "FC0B02";

    public static final String RSP_GAME_MODE_STATE_PREFIX = "FC0D02";

    /**
     * In the shutdown, touch feedback and outdoor groups, the last two characters are 01 for on,
     * 00 for off and FF for the query.
     */
    public static final String CMD_SHUTDOWN_TIME_ON = "FC0C0101";
    public static final String CMD_SHUTDOWN_TIME_OFF = "FC0C0100";
    public static final String CMD_SHUTDOWN_TIME_GET = "FC0C01FF";

    public static final String CMD_TOUCH_FEEDBACK_ON = "FC0A0101";
    public static final String CMD_TOUCH_FEEDBACK_OFF = "FC0A0100";
    public static final String CMD_TOUCH_FEEDBACK_STATE = "FC0A01FF";

    public static final String CMD_OUTDOOR_ENHANCE_ON = "FC0E0101";
    public static final String CMD_OUTDOOR_ENHANCE_OFF = "FC0E0100";
    public static final String CMD_OUTDOOR_ENHANCE_STATE = "FC0E01FF";

    public static final String CMD_RESET_FACTORY = "FC0901";

    /**
     * After FC0B01, the find commands carry 00 or 01 for left or right, then 01 or 00 for on or
     * off.
     */
    public static final String CMD_FIND_DEVICE_LEFT_ON = "FC0B010001";
    public static final String CMD_FIND_DEVICE_LEFT_OFF = "FC0B010000";
    public static final String CMD_FIND_DEVICE_RIGHT_ON = "FC0B010101";
    public static final String CMD_FIND_DEVICE_RIGHT_OFF = "FC0B010100";

    public static final String CMD_GAME_MODE_SET = "FC0D0101";
    public static final String CMD_MUSIC_MODE_SET = "FC0D0100";
    public static final String CMD_GAME_MODE_STATE = "FC0D01FF";


    // endregion


    // region ============================================== 命令返回 ================================================

    
    public static final String T10_RSP_VERSION_PREFIX = "FC06025303"; // 版本指令

    public static final String T10_RSP_LOWLATENCY_ON = "01"; // 回复 低延迟模式 开启
    public static final String T10_RSP_LOWLATENCY_OFF = "00"; // 回复 低延迟模式 关闭
    public static final String T10_RSP_LOWLATENCY_STATE_PREFIX = "FC06030121"; // 回复 低延迟模式 状态前缀
    public static final String T10_RSP_BATTERY_STATE_PREFIX = "FC06025302"; // 回复 左右耳状态 状态前缀 FC 06 0253 02 0202
    /**
     * The detail and gesture prefixes are six characters long, while the battery, low-latency,
     * sound and version prefixes are ten.
     */
    public static final String T10_RSP_DETAIL_STATE_PREFIX = "FC0202"; // 回复 设备详情 状态前缀
    public static final String T10_RSP_GESTURE_PREFIX = "FC0801"; // 回复 手势 状态前缀

    
    public static final String T10_RSP_SOUND_STATE_PREFIX = "FC06040292"; // 回复 音质音效 状态前缀

    /**
     * The sound reply values are the single characters "0" to "4", in the same order as the T10
     * sound commands that end in 00 to 04.
     */
    public static final String T10_RSP_SOUND_ORIGIN = "0"; // 回复 音质模式 原音
    public static final String T10_RSP_SOUND_VOCAL = "1"; // 回复 音质模式 人声
    public static final String T10_RSP_SOUND_LIVE = "2"; // 回复 音质模式 Live
    public static final String T10_RSP_SOUND_BASS = "3"; // 回复 音质模式 超重低音
    public static final String T10_RSP_SOUND_SELFMADE = "4"; // 回复 音质模式 自制音效

    public static final String T10_RSP_LIGHT_STATE_PREFIX = "FC030106"; // 手势/耳机灯 光效 状态指令
    public static final String T10_RSP_BOX_LIGHT_OPERATION_PREFIX = "FC030104"; // 手势/耳机灯 操作回复 前缀
    public static final String T10_RSP_POD_LIGHT_OPERATION_PREFIX = "FC030105"; // 手势/耳机灯 操作回复 前缀
    /**
     * Pod light replies are single characters: off is "0", long breathe "1" and short breathe "2".
     */
    public static final String T10_RSP_LIGHT_POD_OFF = "0"; // 耳机灯 关闭
    public static final String T10_RSP_LIGHT_BREATHE_SHORT = "2"; // 耳机灯 短呼吸
    public static final String T10_RSP_LIGHT_BREATHE_LONG = "1"; // 耳机灯 长呼吸

    //endregion
}
