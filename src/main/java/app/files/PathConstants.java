package app.files;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared constants of the AI module: storage sub-directories and the int codes of the settings
 * and states kept in {@link app.core.AppSettings}, AuthManager and the screens' preferences.
 */
public final class PathConstants {
    private PathConstants() {
    }

    // ===== 文件目录 (appended to Context.getFilesDir()) =====
    public static final String AUDIO_DIR = "/audio/";
    public static final String RECORD_DIR = "/record/";
    public static final String FILES_SUBDIR = "/files/";

    // ===== 设备类型 / 首页类型 =====
    public static final int DEVICE_TYPE_DEFAULT = 0;
    public static final int FORCED_SCO_DEVICE = 2;
    public static final int RECORD_CARD = 3;
    public static final int DEVICE_TYPE_RECORD_CARD = RECORD_CARD;

    // ===== 语音助手模式 (AppSettings.getMode, 0..2) =====
    public static final int MODE_NORMAL = 0;
    public static final int SPEEX = 1;
    public static final int EUROPE = 2;

    // ===== 智能设备类型 (AppSettings.getSmartDeviceType) =====
    public static final int TYPE_NORMAL = MODE_NORMAL;
    public static final int TYPE_SPEEX = SPEEX;
    public static final int TYPE_EU = EUROPE;

    // ===== 区域 (DeviceInfo2.getRegion) =====
    public static final int REGION_CN = 0;
    public static final int REGION_SG = 1;
    public static final int REGION_EU = 2;

    // ===== 发音人模式 (AppSettings.getVoiceMode) =====
    public static final int MODE_AUTO = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_LOCAL = 2;

    // ===== 字幕显示 (AppSettings.getDisplay) =====
    public static final int DISPLAY_NONE = 0;
    public static final int DISPLAY_BASIC = 1;
    public static final int DISPLAY_LITE = 2;
    public static final int DISPLAY_FULL = 3;

    // ===== 播放方式 =====
    public static final int PLAY_TYPE_DEFAULT = 0;
    public static final int PLAY_TYPE_NORMAL = PLAY_TYPE_DEFAULT;
    public static final int PLAY_TYPE_ALTERNATE = 1;
    public static final int PLAY_TYPE_CALL = PLAY_TYPE_ALTERNATE;
    public static final int PLAY_TYPE_SPEAKER = PLAY_TYPE_ALTERNATE;

    // ===== 通话翻译模式 =====
    public static final int PRIMARY = 0;
    public static final int SECONDARY = 1;

    // ===== License =====
    public static final int DEFAULT_LICENSE_TYPE = 0;
    public static final int LICENSE_TYPE_PREMIUM = 1;
    public static final int CALL_TRANS_UNSET = -1;
    public static final int CALL_TRANS_UNSUPPORTED = 0;
    public static final int CALL_TRANS_SUPPORTED = 1;

    /**
     * Prefix put before a voice-assistant question sent to the LLM: the current date and time,
     * so questions like "今天星期几" can be answered.
     */
    public static String getPrefix() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm EEEE", Locale.CHINA).format(new Date());
        return "当前时间：" + now + " ";
    }
}
