/*
 * Exposes the AI feature's single entry point: a host app wires it up once with init, sets options
 * through chained setters, then opens the home, image-understanding or deep-thinking pages. Most
 * setters only forward their value to AppSettings, AuthManager, StatisticsReporter or
 * ChinaMobileManager, which hold the state; the class itself keeps only the context and the device
 * id. The launch methods read that shared state at call time, so every setter must run before the
 * launch it should affect. Some setters depend on each other's order: the license, auth-info and
 * pay-info setters check the auth type, so setAuthType has to come first.
 */
package com.selviro.ai;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import api.CommonApiHolder;

import com.selviro.ai.data.AuthCodeLimit;
import com.selviro.ai.data.ChinaMobileAiConfig;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.AIImageUnderstandingActivity;
import com.selviro.ai.ui.LoginActivity;

import app.files.PathConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import app.core.ActivityStack;
import app.core.AudioSourceManager;
import app.core.AuthManager;
import app.core.RecordRepository;
import app.core.EventTracker;
import app.core.ModuleInitializer;
import app.core.ChinaMobileManager;
import app.core.ComponentManager;
import app.core.StatisticsReporter;
import app.core.KeyManager;
import app.core.LoginManager;
import app.core.AppSettings;

import app.util.Logger;
import app.util.SignUtils;
import app.util.AppContext;
import app.util.PrefsHelper;
import app.util.StringUtils;
import util.ThemeUtils;

public class FeatureAi {

    public static final String TAG = "FeatureAi";

    /**
     * Set only by init; while it is null, every launch method logs "Not init" and returns without
     * doing anything.
     */
    private Context mContext;

    /**
     * Changed only through setDeviceId, which ignores null or empty values, so once set it cannot
     * be cleared from this class.
     */
    private String deviceId;

    /**
     * The field is created when the holder class is first initialised, which happens on the first
     * getInstance call; the JVM's class-initialisation locking makes this lazy creation
     * thread-safe without explicit synchronisation.
     */
    public abstract static class InstanceHolder {
        public static final FeatureAi instance = new FeatureAi();

        public static FeatureAi get() {
            return instance;
        }
    }

    private FeatureAi() {
    }

    public static FeatureAi getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Must run before any launch method. A null context returns early and leaves the instance
     * uninitialised.
     */
    public void init(Context context) {
        if (context == null) {
            Logger.e(TAG, "Context is null");
            return;
        }
        mContext = context;
        // The global app context is set first because getDeepSeekUrl reads it rather than
        // mContext.
        AppContext.setAppContext(context);
        PrefsHelper.getInstance().init(mContext, "shared_preferences_ai");
        RecordRepository.getInstance().init();
        // Settings are loaded before the theme check and the user-module check below, so those
        // checks see the loaded values rather than defaults.
        AppSettings.getInstance().loadSettings();
        if (AppSettings.getInstance().shouldApplyTheme()) {
            applyThemeMode();
        }
        KeyManager.getInstance().refreshSecretKey();

        ModuleInitializer.getInstance().init(mContext);
        AudioSourceManager.getInstance().init(mContext);
        ComponentManager.getInstance().init(mContext);
        // A saved login session is restored only when the user module is on, so with it off
        // isLoggedIn reflects no restored session.
        if (AppSettings.getInstance().isUserModuleEnabled()) {
            LoginManager.getInstance().restoreSession();
        }
        ChinaMobileManager.getInstance().init(context);
        EventTracker.getInstance().init();
    }

    public void initDataReportManager(Context context) {
        StatisticsReporter.getInstance().attachContext(context);
    }

    /**
     * Maps the stored setting to an AppCompat night mode: 0 follows the system, 1 forces light, 2
     * forces dark, and any other value falls back to following the system.
     */
    private void applyThemeMode() {
        int themeSetting = AppSettings.getInstance().getThemeMode();
        if (themeSetting == 0) {
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (themeSetting == 1) {
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (themeSetting == 2) {
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            ThemeUtils.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public void startAIHome() {
        startAIHome(false);
    }

    /**
     * Runs three gates in order: initialised, has a device id (or no-device mode is both enabled
     * and supported), and logged in when login is forced. A failed login gate opens the login page
     * instead of the home page.
     */
    public void startAIHome(boolean isAutoWakeUp) {
        if (mContext == null) {
            Logger.e(TAG, "Not init");
            return;
        }
        // Example: with deviceId empty, no-device mode enabled but unsupported, the inner
        // condition is false, its negation true, so the call stops here.
        if (StringUtils.isNullOrEmpty(deviceId) && !(AppSettings.getInstance().isNoDeviceModeEnabled() && AppSettings.getInstance().isNoDeviceModeSupported())) {
            Logger.e(TAG, "deviceId is null");
            return;
        }

        if (!LoginManager.getInstance().isLoggedIn()
                && AppSettings.getInstance().isUserModuleEnabled() && AppSettings.getInstance().isForceLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            // NEW_TASK is required because mContext may be an application context rather than an
            // Activity, and Android rejects startActivity from a non-Activity context without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        Intent intent;
        if (AppSettings.getInstance().getHomeType() == PathConstants.RECORD_CARD) {
            intent = new Intent(mContext, AIHomeRecordCardActivity.class);
        } else {
            intent = new Intent(mContext, AIHomeRecordCardActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra is only added when true, so the receiving page must treat a missing extra as
        // false.
        if (isAutoWakeUp) {
            intent.putExtra("is_auto_wake_up", isAutoWakeUp);
        }
        mContext.startActivity(intent);
    }

    /**
     * 启动图片理解页
     *
     * @param imgBytes 图片字节数据
     */
    public void startAIImageUnderstanding(byte[] imgBytes) {
        // The gates run before the bytes are checked, so with empty bytes and a forced login the
        // login page still opens.
        if (!prepareAIImageUnderstanding()) {
            return;
        }
        if (imgBytes == null || imgBytes.length == 0) {
            Logger.e(TAG, "imgBytes is null");
            return;
        }
        launchAIImageUnderstanding(imgBytes);
    }

    /**
     * 启动图片理解页
     *
     * @param imgFile 图片文件
     */
    public void startAIImageUnderstanding(File imgFile) {
        // The file is read before any gate runs, so a large file is loaded into memory even when
        // the instance is not initialised; an empty file yields a zero-length array and is
        // rejected here.
        byte[] imgBytes = readImageBytes(imgFile);
        if (imgBytes == null || imgBytes.length == 0) {
            Logger.e(TAG, "file bytes is null");
            return;
        }
        startAIImageUnderstanding(imgBytes);
    }

    /**
     * Hands the bytes straight to the activity's launcher; callers have already checked they are
     * non-empty.
     */
    private void launchAIImageUnderstanding(byte[] imgBytes) {
        AIImageUnderstandingActivity.launchByCmd(mContext, imgBytes);
    }

    /**
     * Returns true only when all three launch gates pass; on a forced login it also starts the
     * login page as a side effect before returning false.
     */
    private boolean prepareAIImageUnderstanding() {
        if (mContext == null) {
            Logger.e(TAG, "Not init");
            return false;
        }
        if (StringUtils.isNullOrEmpty(deviceId)
                && !(AppSettings.getInstance().isNoDeviceModeEnabled() && AppSettings.getInstance().isNoDeviceModeSupported())) {
            Logger.e(TAG, "deviceId is null");
            return false;
        }

        if (!LoginManager.getInstance().isLoggedIn()
                && AppSettings.getInstance().isUserModuleEnabled() && AppSettings.getInstance().isForceLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Returns null for a null path, a missing path or a directory, and on any read error;
     * otherwise the whole file's content. Both streams are closed by try-with-resources even when
     * reading fails.
     */
    private byte[] readImageBytes(File imgFile) {
        if (imgFile == null) {
            Logger.e(TAG, "file is null");
            return null;
        }
        if (!imgFile.exists() || !imgFile.isFile()) {
            Logger.e(TAG, "file not exist:" + imgFile.getAbsolutePath());
            return null;
        }
        try (FileInputStream fis = new FileInputStream(imgFile);
             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            // Reads in 4096-byte chunks, writing exactly the count read each time, so a final
            // partial chunk of, say, 1000 bytes adds only 1000 bytes.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            Logger.e(TAG, "readImageBytes error:" + e);
            return null;
        }
    }

    /**
     * 是否开启自动更新设备信息
     */
    public FeatureAi setAutoUpdateDeviceInfo(boolean isAutoUpdateDeviceInfo) {
        AppSettings.getInstance().setAutoUpdateDeviceInfo(isAutoUpdateDeviceInfo);
        return this;
    }

    /**
     * 设置设备id
     */
    public FeatureAi setDeviceId(String deviceId) {
        // Empty values and repeats of the current id are ignored, so AuthManager is only told
        // about a real change.
        if (!StringUtils.isNullOrEmpty(deviceId) && !deviceId.equals(this.deviceId)) {
            this.deviceId = deviceId;
            AuthManager.getInstance().setDeviceId(deviceId);
        }
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public FeatureAi setUseIflyApi(boolean isUseIflyApi) {
        AppSettings.getInstance().setUseIflyApi(isUseIflyApi);
        return this;
    }

    public FeatureAi setUseUmReport(boolean isUseUmReport) {
        StatisticsReporter.getInstance().setEnabled(isUseUmReport);
        return this;
    }

    public FeatureAi setUmAppKey(String appKey) {
        StatisticsReporter.getInstance().setChannel(appKey);
        return this;
    }

    public FeatureAi setChinaMobileAiConfig(ChinaMobileAiConfig chinaMobileAiConfig) {
        ChinaMobileManager.getInstance().setConfig(chinaMobileAiConfig);
        return this;
    }

    /**
     * 是否显示录音摘要
     */
    public FeatureAi setShowRecordSummary(boolean isShowRecordSummary) {
        AppSettings.getInstance().setShowRecordSummary(isShowRecordSummary);
        return this;
    }

    public FeatureAi setForceLogin(boolean isForceLogin) {
        AppSettings.getInstance().setForceLogin(isForceLogin);
        return this;
    }

    /**
     * 是否国际版
     */
    public FeatureAi setOversea(boolean isOversea) {
        AppSettings.getInstance().setOversea(isOversea);
        return this;
    }

    public FeatureAi setEnableOversea(boolean enableOversea) {
        AppSettings.getInstance().setEnableOversea(enableOversea);
        return this;
    }

    /**
     * 设备类型
     */
    public FeatureAi setDeviceType(int type) {
        AppSettings.getInstance().setDeviceType(type);
        return this;
    }

    /**
     * 认证模式
     */
    public FeatureAi setAuthType(int type) {
        // Call this before setDeviceLicense, setDeviceAuthInfo and setDevicePayInfo, since they
        // read the auth type and silently do nothing for types they do not accept.
        AuthManager.getInstance().setAuthType(type);
        return this;
    }

    /**
     * 设备license，认证模式为2或3时生效
     */
    public FeatureAi setDeviceLicense(String license) {
        // Only auth types 2 and 3 store the license; any other type drops it and still returns
        // this.
        int authType = AuthManager.getInstance().getAuthType();
        if (authType != 2 && authType != 3) {
            return this;
        }
        AppSettings.getInstance().setDeviceLicense(license);
        return this;
    }

    /**
     * 设备型号信息
     */
    public FeatureAi setDeviceModel(String model, String brand, String osVersion) {
        AppSettings.getInstance().setDeviceModel(model);
        AppSettings.getInstance().setDeviceBrand(brand);
        AppSettings.getInstance().setOsVersion(osVersion);
        return this;
    }

    /**
     * Stored only for auth types 1 or 3. The modelName argument is passed to setMac.
     */
    public FeatureAi setDeviceAuthInfo(String bid, String pid, String modelName) {
        int authType = AuthManager.getInstance().getAuthType();
        if (authType != 1 && authType != 3) {
            return this;
        }
        AuthManager.getInstance().setBid(bid);
        AuthManager.getInstance().setPid(pid);
        AuthManager.getInstance().setMac(modelName);
        return this;
    }

    /**
     * Stored only for auth types 2 or 3. It writes the same model, brand and OS settings as
     * setDeviceModel, so whichever of the two runs last wins. The deviceId argument goes to the
     * pay device id, not to the field used by the launch gates.
     */
    public FeatureAi setDevicePayInfo(String model, String brand, String osVersion, String deviceId) {
        int authType = AuthManager.getInstance().getAuthType();
        if (authType != 2 && authType != 3) {
            return this;
        }
        AppSettings.getInstance().setDeviceModel(model);
        AppSettings.getInstance().setDeviceBrand(brand);
        AppSettings.getInstance().setOsVersion(osVersion);
        AppSettings.getInstance().setPayDeviceId(deviceId);
        return this;
    }

    public FeatureAi setEnableVoiceAssistant(boolean enable) {
        AppSettings.getInstance().setEnableVoiceAssistant(enable);
        return this;
    }

    /**
     * 模型唤醒词
     */
    public FeatureAi setWakeUpKeyWord(String wakeupKeyWords) {
        AppSettings.getInstance().setWakeUpKeyWord(wakeupKeyWords);
        return this;
    }

    /**
     * 本地唤醒词
     */
    public FeatureAi setWakeUpKeyWordLocal(String wakeupKeyWords) {
        AppSettings.getInstance().setWakeUpKeyWordLocal(wakeupKeyWords);
        return this;
    }

    /**
     * MAC是否换成license登录
     */
    public FeatureAi setEnableMacToLicense(boolean isEnableMacToLicense) {
        AppSettings.getInstance().setEnableMacToLicense(isEnableMacToLicense);
        return this;
    }

    /**
     * 深度思考页面的参数
     * 第一个%s是用户唯一标识，第二个%s是秒级时间戳，第三个%s是签名，第四个%s是语言，均由SDK填入
     */
    public FeatureAi setDeepSeekParam(String deepSeekUrl, String deepSeekKey) {
        // Builds a format string with four %s slots that getDeepSeekUrl fills. Example: base "B"
        // and key "k" give "B/h6/#/?channel=k&userId=%s&time=%s&sign=%s&lang=%s". Because the
        // result is later passed to String.format, the url and key must not contain a % sign of
        // their own.
        AppSettings.getInstance().setDeepSeekUrlFormat(deepSeekUrl + "/h6/#/?channel=" + deepSeekKey + "&userId=%s&time=%s&sign=%s&lang=%s");
        return this;
    }

    /**
     * 生成深度思考页面的链接，附带用户标识、时间戳、签名、语言和主题
     */
    public String getDeepSeekUrl(String userId) {
        // Uses the global app context set in init, not mContext, and returns an empty string when
        // it is missing.
        Context context = AppContext.getAppContext();
        if (context == null) {
            Logger.e(TAG, "getDeepSeekUrl context is null");
            return "";
        }
        // When a user is logged in, their account identity replaces the passed id.
        userId = getParsedUserId(userId);
        String lng = CommonApiHolder.getLanguageCode();
        // Seconds since the epoch: 1700000000123 ms becomes "1700000000".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is computed by passing a constant prefix joined with the timestamp,
        // together with the constant itself, to SignUtils.hmacSha1, so it changes each second.
        String sign = SignUtils.hmacSha1("YOUR_DEEPSEEK_SIGN_KEY" + time, "YOUR_DEEPSEEK_SIGN_KEY");
        // Only the user id is URL-encoded; the timestamp, signature and language code are inserted
        // as they are.
        String deepSeekUrl = String.format(AppSettings.getInstance().getDeepSeekUrlFormat(), Uri.encode(userId), time, sign, lng);
        // The theme parameter is appended after formatting, so it follows the four filled slots
        // and reflects the current dark-mode state.
        if (ThemeUtils.isDarkMode(context)) {
            deepSeekUrl += "&theme=dark";
        } else {
            deepSeekUrl += "&theme=light";
        }
        return deepSeekUrl;
    }

    /**
     * For a logged-in user with profile data, picks the first non-empty of user name, email, open
     * id and uuid, or an empty string if all are empty; the passed id is then ignored. Otherwise
     * the passed id is returned unchanged.
     */
    private static String getParsedUserId(String userId) {
        UserInfo userInfo = LoginManager.getInstance().getUserInfo3();
        if (LoginManager.getInstance().isLoggedIn() && userInfo != null) {
            String parsedUserId = userInfo.getUserName();
            String email = userInfo.getEmail();
            String openId = userInfo.getOpenId();
            String uuid = userInfo.getUuid();
            if (StringUtils.isNullOrEmpty(parsedUserId)) {
                if (!StringUtils.isNullOrEmpty(email)) {
                    parsedUserId = email;
                } else if (!StringUtils.isNullOrEmpty(openId)) {
                    parsedUserId = openId;
                } else if (!StringUtils.isNullOrEmpty(uuid)) {
                    parsedUserId = uuid;
                } else {
                    parsedUserId = "";
                }
            }
            return parsedUserId;
        }
        return userId;
    }

    /**
     * 是否显示FreeTalk
     */
    public FeatureAi setShowFreeTalk(boolean isShowFreeTalk) {
        AppSettings.getInstance().setShowFreeTalk(isShowFreeTalk);
        return this;
    }

    /**
     * 是否开启额外音频输出配置界面
     */
    public FeatureAi setEnableAudioOutputSettings(boolean enableAudioOutputSettings) {
        AppSettings.getInstance().setEnableAudioOutputSettings(enableAudioOutputSettings);
        return this;
    }

    /**
     * 是否启用通话翻译
     */
    public FeatureAi setEnableCallTranslation(boolean enableCallTranslation) {
        AppSettings.getInstance().setEnableCallTranslation(enableCallTranslation);
        return this;
    }

    /**
     * Agreement and policy URLs are stored per language code; how repeated codes are handled is up
     * to AppSettings.
     */
    public FeatureAi addActiveAgreementUrl(String langCode, String agreementUrl) {
        AppSettings.getInstance().addActiveAgreementUrl(langCode, agreementUrl);
        return this;
    }

    public FeatureAi addAgreementUrl(String langCode, String agreementUrl) {
        AppSettings.getInstance().addAgreementUrl(langCode, agreementUrl);
        return this;
    }

    public FeatureAi addPolicyUrl(String langCode, String policyUrl) {
        AppSettings.getInstance().addPolicyUrl(langCode, policyUrl);
        return this;
    }

    /**
     * 授权码限制
     */
    public FeatureAi setAuthCodeLimitList(List<AuthCodeLimit> authCodeLimits) {
        AppSettings.getInstance().setAuthCodeLimitList(authCodeLimits);
        return this;
    }

    /**
     * 是否启用重新扫描
     */
    public FeatureAi setEnableReScan(boolean enableReScan) {
        AppSettings.getInstance().setEnableReScan(enableReScan);
        return this;
    }

    /**
     * 是否启用用户模块
     */
    public FeatureAi enableUserModule(boolean isEnableUserModule) {
        AppSettings.getInstance().setEnableUserModule(isEnableUserModule);
        return this;
    }

    /**
     * 对话翻译是否自动切换输出
     */
    public FeatureAi setConvTranAutoChangeOutput(boolean convTranAutoChangeOutput) {
        AppSettings.getInstance().setConvTranAutoChangeOutput(convTranAutoChangeOutput);
        return this;
    }

    /**
     * 是否只有耳机mic才唤醒
     */
    public FeatureAi setWakeupByEarphoneMic(boolean wakeupByEarphoneMic) {
        AppSettings.getInstance().setWakeupByEarphoneMic(wakeupByEarphoneMic);
        return this;
    }

    /**
     * 微信参数
     */
    public FeatureAi setWeChatParam(String weChatAppId, String weChatAppSecret) {
        AppSettings.getInstance().setWeChatAppId(weChatAppId);
        AppSettings.getInstance().setWeChatAppSecret(weChatAppSecret);
        return this;
    }

    /**
     * 是否强制需要使用耳机
     */
    public FeatureAi setForceUseEarphone(boolean isForceUseEarphone) {
        AppSettings.getInstance().setForceUseEarphone(isForceUseEarphone);
        return this;
    }

    /**
     * 是否显示主题选择
     */
    public FeatureAi isShowThemeSelect(boolean isShowThemeSelect) {
        AppSettings.getInstance().setShowThemeSelect(isShowThemeSelect);
        return this;
    }

    /**
     * 是否显示联系我们
     */
    public FeatureAi setShowContactUs(boolean isShowContactUs) {
        AppSettings.getInstance().setShowContactUs(isShowContactUs);
        return this;
    }

    /**
     * 是否显示中国移动
     */
    public FeatureAi setShowChinaMobileAi(boolean isShowChinaMobileAi) {
        AppSettings.getInstance().setShowChinaMobileAi(isShowChinaMobileAi);
        return this;
    }

    /**
     * 是否显示语言选择
     */
    public FeatureAi setShowLanguageSelect(boolean isShowLanguageSelect) {
        AppSettings.getInstance().setShowLanguageSelect(isShowLanguageSelect);
        return this;
    }

    /**
     * 是否显示关于
     */
    public FeatureAi setShowAbout(boolean isShowABout) {
        AppSettings.getInstance().setShowAbout(isShowABout);
        return this;
    }

    /**
     * 是否显示意见反馈
     */
    public FeatureAi setShowFeedback(boolean isShowFeedback) {
        AppSettings.getInstance().setShowFeedback(isShowFeedback);
        return this;
    }

    /**
     * 是否显示版本信息
     */
    public FeatureAi setShowVersion(boolean isShowVersion) {
        AppSettings.getInstance().setShowVersion(isShowVersion);
        return this;
    }

    /**
     * 是否显示发现
     */
    public FeatureAi setShowDiscovery(boolean isShowDiscovery) {
        AppSettings.getInstance().setShowDiscovery(isShowDiscovery);
        return this;
    }

    /**
     * 是否显示隐私协议
     */
    public FeatureAi setShowPolicyAndAgreement(boolean isShowPolicyAndAgreement) {
        AppSettings.getInstance().setShowPolicyAndAgreement(isShowPolicyAndAgreement);
        return this;
    }

    /**
     * 是否显示首页返回
     */
    public FeatureAi setShowHomeBack(boolean isShowHomeBack) {
        AppSettings.getInstance().setShowHomeBack(isShowHomeBack);
        return this;
    }

    /**
     * 是否需要来电悬浮框功能
     */
    public FeatureAi isShowCallChat(boolean isShowCallChat) {
        AppSettings.getInstance().setShowCallChat(isShowCallChat);
        return this;
    }

    /**
     * 是否显示深度思考
     */
    public FeatureAi setShowDeepSeek(boolean isShowDeepSeek) {
        AppSettings.getInstance().setShowDeepSeek(isShowDeepSeek);
        return this;
    }

    /**
     * 结束所有界面
     */
    public void finishAll() {
        // Closes every activity tracked by ActivityStack, not only the ones opened through this
        // class.
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Only AuthManager's stored auth data for the given id is cleared; this class's deviceId field
     * keeps its value, so the launch gates still pass.
     */
    public void clearAuthInfo(String deviceId) {
        AuthManager.getInstance().cleanAuthInfo(deviceId);
    }
}
