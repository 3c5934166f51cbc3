/*
 * Holds one process-wide settings object whose fields start at built-in defaults. Each persisted
 * setter updates its field and writes the value at once, and loadSettings overwrites the fields
 * from the store, using each current value as the fallback. Many getters are aliases that map a
 * screen question onto one host switch, and the region and engine answers combine oversea,
 * enableOversea and useIflyApi. Auth code limits, the agreement and policy URL maps and
 * autoWakeEnabled live only in memory. Bid, pid and the device name are read live from AuthManager
 * and DeviceListManager rather than from the store.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;

import com.dalravik.houshuxia.data.DeviceInfo;
import com.selviro.ai.data.AuthCodeLimit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.files.PathConstants;
import app.util.AppContext;
import app.util.DeviceListManager;
import app.util.PrefsHelper;

/**
 * Settings of the AI module. The host configures it through FeatureAi (feature switches, device
 * and pay info); the AI settings screen changes the user options (volume, mode, display,
 * sensitivity, orientation, theme ...). Every value is kept in the module's preference store
 * (PrefsHelper, "shared_preferences_ai") under the "as_" keys and read back by {@link #loadSettings}.
 * Getters used by the screens under other names read the same stored values.
 */
public class AppSettings {

    /**
     * Prefix of every preference key written here, so "volume" is stored as "as_volume". Each
     * setter and loadSettings must use the same suffix, or a stored value is never read back.
     */
    private static final String P = "as_";

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and class
     * initialization guarantees that happens once.
     */
    private static final class Holder {
        static final AppSettings INSTANCE = new AppSettings();
    }

    public static AppSettings getInstance() {
        return Holder.INSTANCE;
    }

    /** A resolved address appended to voice-assistant questions. */
    public static class Location {
        /**
         * Never null: a null address becomes the empty string, so callers can append it without a
         * check.
         */
        private final String addressStr;

        public Location(String addressStr) {
            this.addressStr = addressStr == null ? "" : addressStr;
        }

        public String getAddressStr() {
            return addressStr;
        }
    }

    // ===== host switches (FeatureAi) =====
    private boolean userModuleEnabled = true;
    private boolean forceLogin = false;
    private boolean oversea = false;
    private boolean enableOversea = false;
    private boolean useIflyApi = true;
    private boolean autoUpdateDeviceInfo = true;
    private boolean showRecordSummary = true;
    private boolean enableVoiceAssistant = true;
    private boolean enableCallTranslation = true;
    private boolean enableMacToLicense = false;
    private boolean enableReScan = false;
    private boolean convTranAutoChangeOutput = false;
    private boolean wakeupByEarphoneMic = false;
    private boolean forceUseEarphone = false;
    private boolean enableAudioOutputSettings = true;
    private boolean showThemeSelect = true;
    private boolean showContactUs = true;
    private boolean showChinaMobileAi = false;
    private boolean showLanguageSelect = true;
    private boolean showAbout = true;
    private boolean showFeedback = true;
    private boolean showVersion = true;
    private boolean showDiscovery = false;
    private boolean showPolicyAndAgreement = true;
    private boolean showHomeBack = false;
    private boolean showCallChat = false;
    private boolean showDeepSeek = true;
    private boolean showFreeTalk = true;
    /**
     * The record-card home is the default until setDeviceType runs or a stored device_type is
     * loaded.
     */
    private int deviceType = PathConstants.RECORD_CARD;
    private String deviceLicense = "";
    private String deviceModel = "";
    private String deviceBrand = "";
    private String osVersion = "";
    private String payDeviceId = "";
    private String wakeUpKeyWord = "";
    private String wakeUpKeyWordLocal = "";
    private String deepSeekUrlFormat = "";
    private String weChatAppId = "";
    private String weChatAppSecret = "";
    /**
     * Replaced by a copy in setAuthCodeLimitList. Neither this list nor the three URL maps below
     * is written to or read from the preference store.
     */
    private List<AuthCodeLimit> authCodeLimits = new ArrayList<>();
    /**
     * Keyed by language code; a code that was never added reads as null from the matching getter.
     */
    private final Map<String, String> activeAgreementUrls = new HashMap<>();
    private final Map<String, String> agreementUrls = new HashMap<>();
    private final Map<String, String> policyUrls = new HashMap<>();

    // ===== user options (AI settings screen) =====
    private int volume = 50;
    /**
     * Defaults used until loadSettings finds a stored value for the key.
     */
    private int mode = PathConstants.MODE_NORMAL;
    private int display = PathConstants.DISPLAY_LITE;
    private int sensitivity = 3;
    private int orientation = 0;
    private int themeMode = 0;
    private int voiceMode = PathConstants.MODE_AUTO;
    private int audioRoute = 0;
    private int speechSpeed = 50;
    private int ssCode = 0;
    private boolean notify = true;
    private boolean subEnabled = true;
    private boolean autoPlay = true;
    /**
     * Has no preference key: it always starts false, and resetPendingState and resetDeviceState
     * set it back to false.
     */
    private boolean autoWakeEnabled = false;
    private String language = "";
    /**
     * Null until setLocale runs or a stored non-empty locale is loaded, so callers of getLocale
     * must handle null.
     */
    private Locale locale;

    // ===== device / pay info =====
    private String appId = "";
    private String firmwareVersion = "";
    private String bSerialNumber = "";
    private String bFrequency = "";
    private String bRsrp = "";
    private Location location = new Location("");

    /**
     * Private, so getInstance is the only way to reach the settings; the fields hold their
     * defaults until loadSettings runs.
     */
    private AppSettings() {
    }

    // ------------------------------------------------------------------ storage

    private static PrefsHelper prefs() {
        // Looked up on each call, so this singleton keeps no reference to the store.
        return PrefsHelper.getInstance();
    }

    private static void putB(String key, boolean v) {
        prefs().putBoolean(P + key, v);
    }

    private static void putI(String key, int v) {
        prefs().putInt(P + key, v);
    }

    /**
     * A null string is stored as "", the same value nn() keeps in memory, so a reload gives back
     * exactly what the setter left.
     */
    private static void putS(String key, String v) {
        prefs().putString(P + key, v == null ? "" : v);
    }

    /** Reads every stored value; values never stored keep their defaults. */
    public void loadSettings() {
        // Each read passes the field's current value as the fallback. A key that was never stored
        // therefore leaves the field unchanged instead of resetting it, and calling this twice
        // does no harm.
        PrefsHelper p = prefs();
        userModuleEnabled = p.getBoolean(P + "user_module", userModuleEnabled);
        forceLogin = p.getBoolean(P + "force_login", forceLogin);
        oversea = p.getBoolean(P + "oversea", oversea);
        enableOversea = p.getBoolean(P + "enable_oversea", enableOversea);
        useIflyApi = p.getBoolean(P + "use_ifly_api", useIflyApi);
        autoUpdateDeviceInfo = p.getBoolean(P + "auto_update_device_info", autoUpdateDeviceInfo);
        showRecordSummary = p.getBoolean(P + "show_record_summary", showRecordSummary);
        enableVoiceAssistant = p.getBoolean(P + "voice_assistant", enableVoiceAssistant);
        enableCallTranslation = p.getBoolean(P + "call_translation", enableCallTranslation);
        enableMacToLicense = p.getBoolean(P + "mac_to_license", enableMacToLicense);
        enableReScan = p.getBoolean(P + "re_scan", enableReScan);
        convTranAutoChangeOutput = p.getBoolean(P + "conv_auto_change_output", convTranAutoChangeOutput);
        wakeupByEarphoneMic = p.getBoolean(P + "wakeup_by_earphone_mic", wakeupByEarphoneMic);
        forceUseEarphone = p.getBoolean(P + "force_use_earphone", forceUseEarphone);
        enableAudioOutputSettings = p.getBoolean(P + "audio_output_settings", enableAudioOutputSettings);
        showThemeSelect = p.getBoolean(P + "show_theme_select", showThemeSelect);
        showContactUs = p.getBoolean(P + "show_contact_us", showContactUs);
        showChinaMobileAi = p.getBoolean(P + "show_china_mobile_ai", showChinaMobileAi);
        showLanguageSelect = p.getBoolean(P + "show_language_select", showLanguageSelect);
        showAbout = p.getBoolean(P + "show_about", showAbout);
        showFeedback = p.getBoolean(P + "show_feedback", showFeedback);
        showVersion = p.getBoolean(P + "show_version", showVersion);
        showDiscovery = p.getBoolean(P + "show_discovery", showDiscovery);
        showPolicyAndAgreement = p.getBoolean(P + "show_policy", showPolicyAndAgreement);
        showHomeBack = p.getBoolean(P + "show_home_back", showHomeBack);
        showCallChat = p.getBoolean(P + "show_call_chat", showCallChat);
        showDeepSeek = p.getBoolean(P + "show_deep_seek", showDeepSeek);
        showFreeTalk = p.getBoolean(P + "show_free_talk", showFreeTalk);
        deviceType = p.getInt(P + "device_type", deviceType);
        deviceLicense = p.getString(P + "device_license", deviceLicense);
        deviceModel = p.getString(P + "device_model", deviceModel);
        deviceBrand = p.getString(P + "device_brand", deviceBrand);
        osVersion = p.getString(P + "os_version", osVersion);
        payDeviceId = p.getString(P + "pay_device_id", payDeviceId);
        wakeUpKeyWord = p.getString(P + "wake_up_key_word", wakeUpKeyWord);
        wakeUpKeyWordLocal = p.getString(P + "wake_up_key_word_local", wakeUpKeyWordLocal);
        deepSeekUrlFormat = p.getString(P + "deep_seek_url_format", deepSeekUrlFormat);
        weChatAppId = p.getString(P + "wechat_app_id", weChatAppId);
        weChatAppSecret = p.getString(P + "wechat_app_secret", weChatAppSecret);
        volume = p.getInt(P + "volume", volume);
        mode = p.getInt(P + "mode", mode);
        display = p.getInt(P + "display", display);
        sensitivity = p.getInt(P + "sensitivity", sensitivity);
        orientation = p.getInt(P + "orientation", orientation);
        themeMode = p.getInt(P + "theme_mode", themeMode);
        voiceMode = p.getInt(P + "voice_mode", voiceMode);
        audioRoute = p.getInt(P + "audio_route", audioRoute);
        speechSpeed = p.getInt(P + "speech_speed", speechSpeed);
        ssCode = p.getInt(P + "ss_code", ssCode);
        notify = p.getBoolean(P + "notify", notify);
        subEnabled = p.getBoolean(P + "sub_enabled", subEnabled);
        autoPlay = p.getBoolean(P + "auto_play", autoPlay);
        language = p.getString(P + "language", language);
        // The stored form is language_country, e.g. "zh_CN" splits to Locale("zh","CN"). "en_"
        // splits with limit -1 to ["en",""] and gives Locale("en",""). An empty or missing value
        // leaves locale as it is.
        String loc = p.getString(P + "locale", null);
        if (loc != null && !loc.isEmpty()) {
            String[] parts = loc.split("_", -1);
            locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
        }
        appId = p.getString(P + "app_id", appId);
        firmwareVersion = p.getString(P + "firmware_version", firmwareVersion);
        bSerialNumber = p.getString(P + "b_serial_number", bSerialNumber);
        bFrequency = p.getString(P + "b_frequency", bFrequency);
        bRsrp = p.getString(P + "b_rsrp", bRsrp);
        // Always replaced: a missing key yields Location(""), not the previous location.
        location = new Location(p.getString(P + "location", ""));
    }

    /** Called after AuthManager stored a new licence: settings derived from it are read again. */
    public void onLicenseUpdated() {
        // Fields with no preference key (autoWakeEnabled, the limits, the URL maps) keep their
        // in-memory values across this reload.
        loadSettings();
    }

    // ------------------------------------------------------------------ FeatureAi setters

    public void setEnableUserModule(boolean v) { userModuleEnabled = v; putB("user_module", v); }
    /**
     * Each setter changes the field first and then writes the same value at once, so the store and
     * memory agree without a separate save step.
     */
    public void setForceLogin(boolean v) { forceLogin = v; putB("force_login", v); }
    public void setOversea(boolean v) { oversea = v; putB("oversea", v); }
    public void setEnableOversea(boolean v) { enableOversea = v; putB("enable_oversea", v); }
    public void setUseIflyApi(boolean v) { useIflyApi = v; putB("use_ifly_api", v); }
    public void setAutoUpdateDeviceInfo(boolean v) { autoUpdateDeviceInfo = v; putB("auto_update_device_info", v); }
    public void setShowRecordSummary(boolean v) { showRecordSummary = v; putB("show_record_summary", v); }
    public void setEnableVoiceAssistant(boolean v) { enableVoiceAssistant = v; putB("voice_assistant", v); }
    public void setEnableCallTranslation(boolean v) { enableCallTranslation = v; putB("call_translation", v); }
    public void setEnableMacToLicense(boolean v) { enableMacToLicense = v; putB("mac_to_license", v); }
    public void setEnableReScan(boolean v) { enableReScan = v; putB("re_scan", v); }
    public void setConvTranAutoChangeOutput(boolean v) { convTranAutoChangeOutput = v; putB("conv_auto_change_output", v); }
    public void setWakeupByEarphoneMic(boolean v) { wakeupByEarphoneMic = v; putB("wakeup_by_earphone_mic", v); }
    public void setForceUseEarphone(boolean v) { forceUseEarphone = v; putB("force_use_earphone", v); }
    public void setEnableAudioOutputSettings(boolean v) { enableAudioOutputSettings = v; putB("audio_output_settings", v); }
    public void setShowThemeSelect(boolean v) { showThemeSelect = v; putB("show_theme_select", v); }
    public void setShowContactUs(boolean v) { showContactUs = v; putB("show_contact_us", v); }
    public void setShowChinaMobileAi(boolean v) { showChinaMobileAi = v; putB("show_china_mobile_ai", v); }
    public void setShowLanguageSelect(boolean v) { showLanguageSelect = v; putB("show_language_select", v); }
    public void setShowAbout(boolean v) { showAbout = v; putB("show_about", v); }
    public void setShowFeedback(boolean v) { showFeedback = v; putB("show_feedback", v); }
    public void setShowVersion(boolean v) { showVersion = v; putB("show_version", v); }
    public void setShowDiscovery(boolean v) { showDiscovery = v; putB("show_discovery", v); }
    public void setShowPolicyAndAgreement(boolean v) { showPolicyAndAgreement = v; putB("show_policy", v); }
    public void setShowHomeBack(boolean v) { showHomeBack = v; putB("show_home_back", v); }
    public void setShowCallChat(boolean v) { showCallChat = v; putB("show_call_chat", v); }
    public void setShowDeepSeek(boolean v) { showDeepSeek = v; putB("show_deep_seek", v); }
    public void setShowFreeTalk(boolean v) { showFreeTalk = v; putB("show_free_talk", v); }
    public void setDeviceType(int v) { deviceType = v; putI("device_type", v); }
    public void setDeviceLicense(String v) { deviceLicense = nn(v); putS("device_license", v); }
    public void setDeviceModel(String v) { deviceModel = nn(v); putS("device_model", v); }
    public void setDeviceBrand(String v) { deviceBrand = nn(v); putS("device_brand", v); }
    public void setOsVersion(String v) { osVersion = nn(v); putS("os_version", v); }
    public void setPayDeviceId(String v) { payDeviceId = nn(v); putS("pay_device_id", v); }
    /**
     * A non-empty keyword set here takes precedence over the local one in getWakeUpKeywords.
     */
    public void setWakeUpKeyWord(String v) { wakeUpKeyWord = nn(v); putS("wake_up_key_word", v); }
    public void setWakeUpKeyWordLocal(String v) { wakeUpKeyWordLocal = nn(v); putS("wake_up_key_word_local", v); }
    public void setDeepSeekUrlFormat(String v) { deepSeekUrlFormat = nn(v); putS("deep_seek_url_format", v); }
    public void setWeChatAppId(String v) { weChatAppId = nn(v); putS("wechat_app_id", v); }
    public void setWeChatAppSecret(String v) { weChatAppSecret = nn(v); putS("wechat_app_secret", v); }

    public void setAuthCodeLimitList(List<AuthCodeLimit> list) {
        // Copies the list, so later changes to the caller's list do not show here; null becomes an
        // empty list.
        authCodeLimits = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * A later call with the same language code replaces the earlier URL.
     */
    public void addActiveAgreementUrl(String langCode, String url) { activeAgreementUrls.put(langCode, url); }
    public void addAgreementUrl(String langCode, String url) { agreementUrls.put(langCode, url); }
    public void addPolicyUrl(String langCode, String url) { policyUrls.put(langCode, url); }

    public String getActiveAgreementUrl(String langCode) { return activeAgreementUrls.get(langCode); }
    public String getAgreementUrl(String langCode) { return agreementUrls.get(langCode); }
    public String getPolicyUrl(String langCode) { return policyUrls.get(langCode); }

    /**
     * Keeps string fields non-null, so getters such as getWakeUpKeywords can call isEmpty without
     * a check.
     */
    private static String nn(String v) {
        return v == null ? "" : v;
    }

    // ------------------------------------------------------------------ home / visibility

    /** The home screen to open: the record-card home unless another device type was set. */
    public int getHomeType() { return deviceType; }
    /**
     * Many getters below are aliases. For example, isRecordEnabled, isRecordVisible and
     * isWakeUpEnabled all return enableVoiceAssistant, so changing that one switch moves all three
     * answers.
     */
    public int getDeviceType() { return deviceType; }
    public boolean isUserModuleEnabled() { return userModuleEnabled; }
    public boolean isAvatarVisible() { return userModuleEnabled; }
    public boolean isForceLogin() { return forceLogin; }
    public boolean isFinishOnExpire() { return forceLogin; }
    public boolean isBackVisible() { return showHomeBack; }
    public boolean isDeepSeekVisible() { return showDeepSeek; }
    public boolean isSettingsVisible() { return showRecordSummary; }
    public boolean isMoreVisible() { return showFreeTalk; }
    public boolean isRecordEnabled() { return enableVoiceAssistant; }
    public boolean isRecordVisible() { return enableVoiceAssistant; }
    public boolean isWakeUpEnabled() { return enableVoiceAssistant; }
    public boolean isImageRecognitionEnabled() { return enableCallTranslation; }
    public boolean isCallEnabled() { return autoUpdateDeviceInfo; }
    public boolean requiresBluetooth() { return forceUseEarphone; }
    public boolean isAudioSourceRequired() { return forceUseEarphone; }
    public boolean isDeviceCheckEnabled() { return forceUseEarphone; }
    public boolean isBindMacEnabled() { return enableMacToLicense; }
    public boolean isShowAbout() { return showAbout; }
    public boolean isShowFeedback() { return showFeedback; }
    public boolean isShowEmail() { return showContactUs; }
    public boolean isShowLanguage() { return showLanguageSelect; }
    public boolean isShowMarket() { return showVersion; }
    public boolean isShowGuide() { return showDiscovery; }
    public boolean isShowMode() { return enableAudioOutputSettings; }
    public boolean isShowOrientation() { return showThemeSelect; }
    public boolean isShowExtra() { return showCallChat; }
    public boolean isShowOnlineAuth() { return showPolicyAndAgreement; }
    public boolean isShowDisplay() { return enableCallTranslation; }
    public boolean isShowDebug() { return enableReScan; }
    public boolean isExtended() { return wakeupByEarphoneMic; }
    /**
     * Both return false regardless of any stored value.
     */
    public boolean isNoDeviceModeEnabled() { return false; }
    public boolean isNoDeviceModeSupported() { return false; }

    // ------------------------------------------------------------------ region / engines

    public boolean isOversea() { return oversea; }
    public boolean isOverseas() { return oversea; }
    public boolean isCloudMode() { return oversea; }
    /**
     * The exact negation of oversea; enableOversea plays no part here.
     */
    public boolean isChinaRegion() { return !oversea; }
    /** Microsoft (Azure) engines: only for overseas builds with the overseas option enabled. */
    public boolean isMsRegion() { return oversea && enableOversea; }
    public boolean isMicrosoft() { return isMsRegion(); }
    public boolean isAzureEnabled() { return isMsRegion(); }
    public boolean isAzureMode() { return isMsRegion(); }
    /**
     * True only when all three switches line up: oversea=true, enableOversea=false and
     * useIflyApi=false gives true, and flipping any one of them gives false.
     */
    public boolean isGptEnabled() { return oversea && !enableOversea && !useIflyApi; }
    public boolean isStreamEnabled() { return true; }
    public boolean isIflyEnabled() { return useIflyApi; }
    /**
     * Needs both the iFlytek API and the China build; the defaults (useIflyApi true, oversea
     * false) give true.
     */
    public boolean isIflyLlmEnabled() { return useIflyApi && !oversea; }
    /**
     * This getter and the three summary getters below are the negation of useIflyApi, so all four
     * are false with the defaults.
     */
    public boolean isLlmEnabled() { return !useIflyApi; }
    public boolean isLlmSummaryEnabled() { return !useIflyApi; }
    public boolean isLlmSummaryMode() { return !useIflyApi; }
    public boolean isLlmSummaryPreferred() { return !useIflyApi; }
    public boolean isRaasrMode() { return useIflyApi; }
    public boolean isPreferStream() { return true; }
    /**
     * Follows the China build only: overseas builds answer false whatever the other switches are.
     */
    public boolean isRtasr() { return !oversea; }
    public boolean isRtasrEnabled() { return !oversea; }
    public boolean isRtasrImpl2() { return isMsRegion(); }
    /** iFlytek engines rather than the Microsoft ones; with cloud mode it selects their overseas WebSocket/REST variants. */
    public boolean isLegacyMode() { return !enableOversea; }
    public boolean isFreeTalk() { return showFreeTalk; }
    public boolean isFileMode() { return false; }
    public boolean isExternalAudioMode() { return convTranAutoChangeOutput; }
    public boolean isSpeakerDiarizationEnabled() { return showCallChat; }
    public boolean isHandsFreeDefault() { return convTranAutoChangeOutput; }
    /**
     * Restricted only when the user module is off and login is forced; the defaults (true, false)
     * give false.
     */
    public boolean isRestricted() { return !userModuleEnabled && forceLogin; }
    public boolean isRemoteModelEnabled() { return oversea; }
    public boolean isSynthesizerEnabled() { return isMsRegion(); }
    /**
     * True for overseas builds that are not in the Microsoft region, that is oversea true and
     * enableOversea false.
     */
    public boolean isWebSocketEnabled() { return oversea && !isMsRegion(); }
    public boolean useCallModel() { return oversea; }
    public boolean useChatCallModel() { return showCallChat; }
    public boolean useChatCallModelV2() { return isMsRegion(); }

    /** Speech region: EU for the Europe mode, SG for other overseas builds, else China. */
    public int getRegion() {
        // Mode is checked first, so the Europe mode gives REGION_EU even when oversea is false.
        // Otherwise an overseas build gets SG and a China build gets CN.
        if (mode == PathConstants.EUROPE) return PathConstants.REGION_EU;
        return oversea ? PathConstants.REGION_SG : PathConstants.REGION_CN;
    }

    /**
     * The user-chosen mode doubles as the smart device type.
     */
    public int getSmartDeviceType() { return mode; }

    public boolean isPad() {
        // Without an application context the device is treated as a phone.
        Context context = AppContext.getAppContext();
        if (context == null) return false;
        // Masks the size bits of screenLayout: large and xlarge screens count as a pad, small and
        // normal ones do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // ------------------------------------------------------------------ user options

    public int getVolume() { return volume; }
    public void setVolume(int v) { volume = v; putI("volume", v); }
    public int getMode() { return mode; }
    public void setMode(int v) { mode = v; putI("mode", v); }
    public int getDisplay() { return display; }
    public void setDisplay(int v) { display = v; putI("display", v); }
    public int getSensitivity() { return sensitivity; }
    public void setSensitivity(int v) { sensitivity = v; putI("sensitivity", v); }
    /** The settings screen's "orientation" entry is the theme (0 system, 1 light, 2 dark) that FeatureAi.init applies. */
    public int getOrientation() { return themeMode; }
    /**
     * Delegates to setThemeMode, so the value lands under the theme_mode key.
     */
    public void setOrientation(int v) { setThemeMode(v); }
    public int getThemeMode() { return themeMode; }
    public void setThemeMode(int v) { themeMode = v; putI("theme_mode", v); }
    /** The theme is applied at init only when the host lets the user pick it. */
    public boolean shouldApplyTheme() { return showThemeSelect; }
    public int getVoiceMode() { return voiceMode; }
    public void setVoiceMode(int v) { voiceMode = v; putI("voice_mode", v); }
    /**
     * Needs both MODE_AUTO and an overseas build; in a China build this is false even in
     * MODE_AUTO.
     */
    public boolean isAutoVoice() { return voiceMode == PathConstants.MODE_AUTO && oversea; }
    public int getAudioRoute() { return audioRoute; }
    public void setAudioRoute(int v) { audioRoute = v; putI("audio_route", v); }
    /**
     * Only route 2 turns Bluetooth off; 0, 1 and any other value leave it on.
     */
    public boolean isBluetoothEnabled() { return audioRoute != 2; }
    public int getSpeechSpeed() { return speechSpeed; }
    public void setSpeechSpeed(int v) { speechSpeed = v; putI("speech_speed", v); }
    /** TTS speed for the AST "tts_speed" parameter (same 0-100 scale as the speech speed). */
    public String getTtsSpeed() { return String.valueOf(speechSpeed); }
    public int getSsCode() { return ssCode; }
    public void setSsCode(int v) { ssCode = v; putI("ss_code", v); }
    public app.files.RecordMode getRecordMode() {
        // Uses the voice-communication source when wake-up should use the earphone mic, and the
        // plain microphone otherwise.
        return wakeupByEarphoneMic ? app.files.RecordMode.VOICE_COMMUNICATION : app.files.RecordMode.MIC;
    }

    public boolean isNotify() { return notify; }
    public void setNotify(boolean v) { notify = v; putB("notify", v); }
    public boolean isSubEnabled() { return subEnabled; }
    public void setSubEnabled(boolean v) { subEnabled = v; putB("sub_enabled", v); }
    public boolean isAutoPlay() { return autoPlay; }
    public void setAutoPlay(boolean v) { autoPlay = v; putB("auto_play", v); }
    /**
     * These three getters share autoPlay with isAutoPlay; there is no separate switch for them.
     */
    public boolean isAutoPlayTrans() { return autoPlay; }
    public boolean isAutoPlayTts() { return autoPlay; }
    public boolean isAutoTts() { return autoPlay; }
    public boolean isAutoWakeEnabled() { return autoWakeEnabled; }
    /**
     * Memory only: the value is not written to the store.
     */
    public void setAutoWakeEnabled(boolean v) { autoWakeEnabled = v; }

    public String getLanguage() { return language; }
    public void setLanguage(String v) { language = nn(v); putS("language", v); }
    public Locale getLocale() { return locale; }

    public void setLocale(Locale v) {
        locale = v;
        // Locale("zh","CN") is stored as "zh_CN", and a locale without a country is stored as
        // "en_". Null is stored as "" and leaves language unchanged. A non-null locale also sets
        // language, so getLanguage follows it.
        putS("locale", v == null ? "" : v.getLanguage() + "_" + v.getCountry());
        if (v != null) setLanguage(v.getLanguage());
    }

    /** Clears the state left over by a previous connection attempt. */
    public void resetPendingState() { autoWakeEnabled = false; }
    /**
     * Same effect as resetPendingState.
     */
    public void resetDeviceState() { autoWakeEnabled = false; }

    // ------------------------------------------------------------------ device / pay / keys

    /** dev_cid of the licence and pay requests: the phone model set through FeatureAi. */
    public String getAppId() { return deviceModel; }
    public void setAppId(String v) { appId = nn(v); putS("app_id", v); }
    /**
     * Same value as getAppId.
     */
    public String getCid() { return getAppId(); }
    /** dev_pid of the licence and pay requests: the OS version set through FeatureAi. */
    public String getFirmwareVersion() { return osVersion; }
    public void setFirmwareVersion(String v) { firmwareVersion = nn(v); putS("firmware_version", v); }
    /** Name of the headset the AI home has as its current device, for the pay screen. */
    public String getDeviceName() {
        // Reads the live current device on each call; no current device or a null name gives "".
        DeviceInfo device = DeviceListManager.getInstance().getCurrentDevice();
        return device == null ? "" : nn(device.getDeviceName());
    }
    /**
     * Bid and pid come from AuthManager on each call, not from this store; the Device* variants
     * return the same values.
     */
    public String getBid() { return AuthManager.getInstance().getBidValue(); }
    public String getPid() { return AuthManager.getInstance().getPid(); }
    public String getDeviceBid() { return getBid(); }
    public String getDevicePid() { return getPid(); }
    public String getDeviceId() { return payDeviceId; }
    public String getDeviceLicense() { return deviceLicense; }
    public String getDeviceModel() { return deviceModel; }
    public String getDeviceBrand() { return deviceBrand; }
    public String getOsVersion() { return osVersion; }
    public String getNameCn() { return deviceModel; }
    public String getNameEn() { return deviceModel; }
    public String getBSerialNumber() { return deviceModel; }
    public String getBFrequency() { return deviceBrand; }
    public String getBRsrp() { return osVersion; }
    /**
     * An empty wakeUpKeyWord falls back to wakeUpKeyWordLocal, e.g. "" with "hello" gives "hello".
     */
    public String getWakeUpKeywords() { return wakeUpKeyWord.isEmpty() ? wakeUpKeyWordLocal : wakeUpKeyWord; }
    public String getWakeUpKeyWordLocal() { return wakeUpKeyWordLocal; }
    public String getDeepSeekUrlFormat() { return deepSeekUrlFormat; }
    public String getWechatAppId() { return weChatAppId; }
    public String getWeChatAppSecret() { return weChatAppSecret; }
    /**
     * Aliases of the WeChat app id and secret getters.
     */
    public String getAuthAppId() { return weChatAppId; }
    public String getAuthKey() { return weChatAppSecret; }
    /**
     * Returns the internal list itself, not a copy, so edits through it change the list this
     * object holds.
     */
    public List<AuthCodeLimit> getAuthCodeLimits() { return authCodeLimits; }
    public Location getLocation() { return location; }

    public void setLocation(String address) {
        // Location and putS both turn null into "", so a reload yields the same empty address.
        location = new Location(address);
        putS("location", address);
    }
}
