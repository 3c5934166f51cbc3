/*
 * Holds the device's license state in a shared singleton whose fields mirror per-device preference
 * entries. checkLicenseAndAuth first tries the cache through refreshAuthCache. On a miss it loads
 * the key, fetches a license by device id, and may fall back to device activation. startAuth,
 * switchLicense and fetchLicenseByDeviceId each call a server endpoint asynchronously; on code 0
 * with a non-empty license they fill defaults, persist through storeLicense, tell AppSettings and
 * listeners, then call onSuccess2. bid, pid, mac and deviceId must be set first, since empty
 * values fail early.
 */
package app.core;

import com.selviro.ai.data.AuthCodeLimit;
import com.selviro.ai.data.response.LicenseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.CommonApiHolder;

import app.files.CacheKeys;
import app.files.PathConstants;
import app.ids.StyleIds;
import app.util.AboutInfoUtils;
import app.util.AppContext;
import app.util.BitUtils;
import app.util.BluetoothUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AuthManager {

    private static final String TAG = "AuthManager";

    /**
     * These start as empty strings, not null, so the isNullOrEmpty checks reject them until the
     * setters run, and deviceId.equals in isAuthorized has a receiver.
     */
    public String bid = "";
    public String pid = "";
    public String mac = "";
    public String deviceId = "";
    /**
     * In-memory copies of what storeLicense writes; cacheTime is in seconds, since every caller
     * divides currentTimeMillis by 1000.
     */
    public String license = "";
    public int licenseType = PathConstants.DEFAULT_LICENSE_TYPE;
    public long cacheTime = 0;
    /**
     * isCallTransSupported treats any value except CALL_TRANS_UNSUPPORTED as supported;
     * refreshAuthCache forces UNSUPPORTED when the cached flag is missing.
     */
    public int callTransType = PathConstants.CALL_TRANS_UNSUPPORTED;
    /**
     * Chooses the cache lifetime in refreshAuthCache and the failure path in AfterFetchCallback.
     * Values 1 and 3 allow device activation, and only 3 runs syncCallTrans.
     */
    public int authType;
    /**
     * AI 平台
     */
    public int aiPlatform = 1;
    /**
     * Filled from the server's expiry field; refreshAuthCache reads it back, but its expiry
     * decision uses only cacheTime and authType.
     */
    public int cacheExpires = 0;

    /**
     * A HashSet, so a listener equal to one already held is not added twice, and notification
     * order is unspecified.
     */
    public final Set<LicenseListener> listeners;

    public AuthManager() {
        listeners = new HashSet<>();
    }

    public static AuthManager getInstance() {
        return AuthManagerHolder.instance;
    }


    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates the shared
     * instance lazily and once.
     */
    public abstract static class AuthManagerHolder {
        public static final AuthManager instance = new AuthManager();
    }


    public void setAuthType(int authType) {
        Logger.d(TAG, "setAuthType " + authType);
        this.authType = authType;
    }

    /**
     * Every cache key is derived from deviceId, so changing it switches which cached license
     * refreshAuthCache reads.
     */
    public void setDeviceId(String deviceId) {
        Logger.d(TAG, "setDeviceId " + deviceId);
        this.deviceId = deviceId;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public int getAuthType() {
        return authType;
    }

    public int getAiPlatform() {
        return aiPlatform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLicense() {
        return license;
    }

    public String getBidValue() {
        return bid;
    }

    public String getPid() {
        return pid;
    }

    public int getCacheExpires() {
        return cacheExpires;
    }

    /**
     * Goes through BitUtils.hasBit, whereas isAiPlatformOne needs aiPlatform to equal exactly 1.
     */
    public boolean hasAiPlatformTwo() {
        return BitUtils.hasBit(aiPlatform, 2);
    }

    public boolean hasAiPlatformOne() {
        return BitUtils.hasBit(aiPlatform, 1);
    }

    public boolean isAiPlatformOne() {
        return this.aiPlatform == 1;
    }

    /**
     * The && means refreshAuthCache, which may clear an expired cache, runs only when the stored
     * id matches the one AboutInfoUtils reports.
     */
    public boolean isAuthorized() {
        return deviceId.equals(AboutInfoUtils.getDeviceId(AppContext.getAppContext())) && refreshAuthCache();
    }

    public void removeListener(LicenseListener listener) {
        listeners.remove(listener);
    }

    /**
     * A null or empty id does nothing. Fields are reset except aiPlatform and cacheExpires, and
     * listeners get an empty license with the default type.
     */
    public void cleanAuthInfo(String deviceId) {
        Logger.d(TAG, "cleanAuthInfo " + deviceId);
        if (StringUtils.isNullOrEmpty(deviceId)) {
            return;
        }
        // The old license is read before the keys are removed so CallbackRegistry can be told
        // which license was cleared.
        String oldLicense = PrefsHelper.getInstance().getString(CacheKeys.licenseKey(deviceId), "");
        CallbackRegistry.getInstance().onLicenseCleared(oldLicense);
        PrefsHelper.getInstance().remove(CacheKeys.licenseKey(deviceId));
        PrefsHelper.getInstance().remove(CacheKeys.licenseTypeKey(deviceId));
        PrefsHelper.getInstance().remove(CacheKeys.cacheTimeKey(deviceId));
        PrefsHelper.getInstance().remove(CacheKeys.callTransKey(deviceId));
        PrefsHelper.getInstance().remove(CacheKeys.aiPlatformKey(deviceId));
        this.license = "";
        this.licenseType = PathConstants.DEFAULT_LICENSE_TYPE;
        this.cacheTime = 0;
        this.callTransType = PathConstants.CALL_TRANS_UNSUPPORTED;
        notifyListeners(deviceId, "", PathConstants.DEFAULT_LICENSE_TYPE);
    }

    /**
     * 检查是否已授权
     */
    public void checkLicenseAndAuth(AuthStateCallback callback) {
        // Both branches report through the callback, so a null one only logs and returns.
        if (callback == null) {
            Logger.e(TAG, "checkLicenseAndAuth callback is null");
            return;
        }
        // A cache hit answers at once. A miss runs KeyManager, then AuthCheckCallback, then
        // fetchLicenseByDeviceId, then AfterFetchCallback.
        if (refreshAuthCache()) {
            callback.onAuthorized();
            syncCallTrans(callback);
        } else {
            KeyManager.getInstance().ensureLoaded(new AuthCheckCallback(this, callback));

        }
    }

    /**
     * Only auth types 1 and 3 pass. The check uses the manager's own bid, pid, mac and deviceId,
     * which are then passed to startAuth.
     */
    public void startDeviceAuth(AuthCallback callback) {
        if (authType == 1 || authType == 3) {
            if (StringUtils.isNullOrEmpty(bid) || StringUtils.isNullOrEmpty(pid) || StringUtils.isNullOrEmpty(mac) || StringUtils.isNullOrEmpty(deviceId)) {
                callback.onFail(1, "设备激活参数存在空值\n" + buildErrorInfo(bid, pid, deviceId, license));
                return;
            }
            startAuth(bid, pid, mac, callback);
        } else {
            callback.onFail(1, "校验方式不是设备激活");
        }
    }

    public void addListener(LicenseListener listener) {
        listeners.add(listener);
    }


    /**
     * Calls onChanged on each registered listener with the same three values.
     */
    public void notifyListeners(String deviceId, String license, int licenseType) {
        for (LicenseListener licenseListener : listeners) {
            licenseListener.onChanged(deviceId, license, licenseType);
        }
    }

    /**
     * 判断通话转写功能是否开启过
     */
    public boolean isCallTransSupported() {
        Logger.d(TAG, "isSupportCallTrans " + callTransType);
        return callTransType != PathConstants.CALL_TRANS_UNSUPPORTED;
    }

    //获取license
    public void fetchLicenseByDeviceId(AuthManager.AuthCallback callback) {
        // With no device id, it fails with code 1 before any request is made.
        if (StringUtils.isNullOrEmpty(deviceId)){
            callback.onFail(1, "设备id为空");
            return;
        }
        String currentAppId = AppSettings.getInstance().getAppId();
        String deviceType = AppSettings.getInstance().getDeviceBrand();
        String firmWareVer = AppSettings.getInstance().getFirmwareVersion();
        Logger.d(TAG, String.format("getLicenseFromDeviceId %s %s %s %s %s", this.license, deviceId, currentAppId, deviceType, firmWareVer));
        //根据deviceId获取license,同时更新缓存
        CommonApiHolder.getCommonApi().checkMacActivation(deviceId, currentAppId, deviceType, firmWareVer)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // A non-2xx status fails with code 1 and leaves the cache as it was.
                        if (!response.isSuccessful()) {
                            callback.onFail(1, "请求失败");
                            return;
                        }
                        LicenseResponse body = (LicenseResponse) response.body();
                        if (body == null) {
                            callback.onFail(1, "响应体为空");
                            return;
                        }
                        Logger.log(TAG, "Auth result " + body);
                        int code = body.getErrorCode();
                        String license = body.getData();
                        // Success needs both code 0 and a non-empty license. A non-numeric field
                        // makes Integer.parseInt throw before storeLicense runs, so nothing is
                        // stored or reported.
                        if (code == 0 && !StringUtils.isNullOrEmpty(license)) {
                            String licenseType = body.getLicenseType();
                            String callTransType = body.getIsTranslation();
                            String aiPlatform = body.getLicenseAiPlatform();
                            String cacheExpires = body.getLicenseExpiresAt();
                            // Missing fields take defaults. A body carrying only license "abc"
                            // stores ("abc", DEFAULT_LICENSE_TYPE, CALL_TRANS_UNSUPPORTED, now, 1,
                            // 0).
                            if (StringUtils.isNullOrEmpty(licenseType)) {
                                licenseType = String.valueOf(PathConstants.DEFAULT_LICENSE_TYPE);
                            }
                            if (StringUtils.isNullOrEmpty(callTransType)) {
                                callTransType = String.valueOf(PathConstants.CALL_TRANS_UNSUPPORTED);
                            }
                            if (StringUtils.isNullOrEmpty(aiPlatform)) {
                                aiPlatform = String.valueOf(1);
                            }
                            if (StringUtils.isNullOrEmpty(cacheExpires)) {
                                cacheExpires = String.valueOf(0);
                            }
                            //更新license
                            storeLicense(AuthManager.this.deviceId, license,
                                    Integer.parseInt(licenseType),
                                    Integer.parseInt(callTransType),
                                    System.currentTimeMillis() / 1000,
                                    Integer.parseInt(aiPlatform),
                                    Integer.parseInt(cacheExpires));
                            // AppSettings and listeners are told before onSuccess2, so by then
                            // fields and preferences hold the new license.
                            AppSettings.getInstance().onLicenseUpdated();
                            //license变化通知
                            notifyListeners(AuthManager.this.deviceId, license, Integer.parseInt(licenseType));
                            callback.onSuccess2();
                        } else {
                            // A rejected response overwrites the cache with an empty license and
                            // time 0, so a later refreshAuthCache finds no license. The callback
                            // gets the server's code.
                            storeLicense(AuthManager.this.deviceId, "", PathConstants.DEFAULT_LICENSE_TYPE, PathConstants.CALL_TRANS_UNSUPPORTED, 0, 1, 0);
                            callback.onFail(code, buildErrorInfo(AuthManager.this.bid, AuthManager.this.pid, AuthManager.this.deviceId, license));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A transport error leaves the cache alone and reports code 1 with the
                        // exception message.
                        Logger.log(TAG, "Auth onFailure result " + t.getMessage());
                        callback.onFail(1, "请求异常 " + t.getMessage());
                    }
                });

    }

    /**
     * Expects comma-separated text "bid,pid,mac,..." and uses parts[2] as the mac; any later parts
     * are ignored. A null result has already been reported, or input was empty or the callback
     * null.
     */
    public void authWithParams(String authParams, AuthCallback showAuthCode) {
        AuthManager.ParsedAuthParams params = parseAuthParams(authParams, showAuthCode);
        if (params == null) {
            return;
        }
        startAuth(params.bid, params.pid, params.parts[2], showAuthCode);
    }

    /** Binds the device described by the scanned activation text (same as authWithParams). */
    public void bindDevice(String authParams, AuthCallback callback) {
        authWithParams(authParams, callback);
    }

    /**
     * Parses the same way as authWithParams but calls the switchLicense endpoint instead of
     * bindLicense.
     */
    public void switchLicenseWithParams(String authParams, AuthCallback showAuthCode) {
        AuthManager.ParsedAuthParams params = parseAuthParams(authParams, showAuthCode);
        if (params == null) {
            return;
        }
        switchLicense(params.bid, params.pid, params.parts[2], showAuthCode);
    }

    /**
     * 发起绑定license和ble mac
     */
    public void bindMacToLicense(String mac) {
        // Does nothing unless AppSettings enables MAC binding.
        if (!AppSettings.getInstance().isBindMacEnabled()) {
            return;
        }
        // Fixed bid "39" and pid "1". The mac is normalized, so "AA:BB:CC:DD:EE:FF" becomes
        // "aabbccddeeff"; Locale.ROOT keeps lowercasing independent of the device locale. The
        // callback only logs, but a successful startAuth still stores the license and notifies
        // listeners.
        startAuth(
                "39",
                "1",
                mac.replace(":", "")
                        .toLowerCase(Locale.ROOT),
                new AuthCallback() {

                    @Override
                    public void onSuccess2() {
                        Logger.d(TAG, "bindMacToLicense Auth Pass");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Logger.d(TAG, "bindMacToLicense Auth Fail");
                    }
                });
    }

    /**
     * 从缓存读取授权信息，缓存过期时清除缓存
     */
    public boolean refreshAuthCache() {
        // Six values are read under keys for the current deviceId. callTransType defaults to
        // CALL_TRANS_UNSET so a missing key differs from a stored UNSUPPORTED.
        String license = PrefsHelper.getInstance().getString(CacheKeys.licenseKey(deviceId), "");
        int licenseType = PrefsHelper.getInstance().getInt(CacheKeys.licenseTypeKey(deviceId), PathConstants.DEFAULT_LICENSE_TYPE);
        long cacheTime = PrefsHelper.getInstance().getLong(CacheKeys.cacheTimeKey(deviceId), 0);
        int callTransType = PrefsHelper.getInstance().getInt(CacheKeys.callTransKey(deviceId), PathConstants.CALL_TRANS_UNSET);
        int aiPlatform = PrefsHelper.getInstance().getInt(CacheKeys.aiPlatformKey(deviceId), 1);
        int cacheExpires = PrefsHelper.getInstance().getInt(CacheKeys.cacheExpiresKey(deviceId), 0);
        Logger.d(TAG, String.format(Locale.getDefault(), "isAuth licnese=%s licenseType=%s callTransType=%s aiPlatform=%s cacheExpires=%s",
                license, licenseType, callTransType, aiPlatform, cacheExpires));
        boolean needRemoveCache = false;
        long nowSeconds = System.currentTimeMillis() / 1000;
        // Types 2 and 3 keep the cache 86400 s. With cacheTime 1000000 it expires once now passes
        // 1086400.
        if (authType == 2 || authType == 3) {
            //缓存24小时后过期
            if (nowSeconds > cacheTime + 24 * 60 * 60) {
                needRemoveCache = true;
            }
        } else {
            // Other types keep it 30 days, 2592000 s.
            long expiresTime = 24 * 60 * 60 * 30;//默认续约时间30天
            if (nowSeconds > cacheTime + expiresTime) {
                needRemoveCache = true;
            }
            //缓存中没有通话转写标识时视为不支持通话转写，并清除缓存
            if (callTransType == PathConstants.CALL_TRANS_UNSET) {
                this.callTransType = PathConstants.CALL_TRANS_UNSUPPORTED;
                needRemoveCache = true;
            }
        }
        // clearCache removes only the license, type and time keys, and the in-memory fields keep
        // their values.
        if (needRemoveCache) {
            clearCache(deviceId);
            return false;
        } else {
            // Fields are copied only when a license is cached. An empty one returns false and
            // leaves fields as they were.
            if (!StringUtils.isNullOrEmpty(license)) {
                this.callTransType = callTransType;
                this.license = license;
                this.licenseType = licenseType;
                this.cacheTime = cacheTime;
                this.aiPlatform = aiPlatform;
                this.cacheExpires = cacheExpires;
            }
            return !StringUtils.isNullOrEmpty(license);
        }
    }

    public final void syncCallTrans(AuthStateCallback showAuthCode) {
        // Runs only for auth type 3 and starts the request without waiting for it.
        if (getAuthType() != 3) {
            return;
        }
        //异步
        CallbackRegistry.getInstance()
                .requestCallTransAuth(new CallbackRegistry.ResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(int errorCode, String errorDes) {
                    }
                });
    }

    /**
     * 切换授权并激活设备
     */
    public void switchLicense(String bid, String pid, String mac, AuthCallback showAuthCode) {
        // Same checks and success handling as startAuth. A rejected response reports the server
        // code without touching the cache.
        if (StringUtils.isNullOrEmpty(bid) || StringUtils.isNullOrEmpty(pid) || StringUtils.isNullOrEmpty(mac) || StringUtils.isNullOrEmpty(deviceId)) {
            showAuthCode.onFail(1, "激活参数存在空值\n" + buildErrorInfo(bid, pid, deviceId, mac));
            return;
        }
        String newAppId = AppSettings.getInstance().getAppId();
        String newDeviceType = AppSettings.getInstance().getDeviceBrand();
        String newFirmWareVer = AppSettings.getInstance().getFirmwareVersion();
        // The Bluetooth name looked up for deviceId is sent along with the app and firmware
        // details.
        String deviceName = BluetoothUtils.getDeviceName(deviceId);
        Logger.d(TAG, String.format("switchLicense %s %s %s %s %s %s %s %s", bid, pid, mac, deviceId, newAppId, newDeviceType, newFirmWareVer, deviceName));
        CommonApiHolder.getCommonApi().switchLicense(mac, bid, pid, deviceId, newAppId, newDeviceType, newFirmWareVer, deviceName)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            showAuthCode.onFail(1, "绑定请求失败\n" + buildErrorInfo(bid, pid, deviceId, mac));
                            return;
                        }
                        LicenseResponse body = (LicenseResponse) response.body();
                        if (body == null) {
                            showAuthCode.onFail(1, "绑定请求响应体为空\n" + buildErrorInfo(bid, pid, deviceId, mac));
                            return;
                        }
                        Logger.log(TAG, "switchLicense result " + body);
                        int code = body.getErrorCode();
                        String license = body.getData();
                        if (code == 0 && !StringUtils.isNullOrEmpty(license)) {

                            String licenseType = body.getLicenseType();
                            String callTransType = body.getIsTranslation();
                            String aiPlatform = body.getLicenseAiPlatform();
                            String cacheExpires = body.getLicenseExpiresAt();
                            if (StringUtils.isNullOrEmpty(licenseType)) {
                                licenseType = String.valueOf(PathConstants.DEFAULT_LICENSE_TYPE);
                            }
                            if (StringUtils.isNullOrEmpty(callTransType)) {
                                callTransType = String.valueOf(PathConstants.CALL_TRANS_UNSUPPORTED);
                            }
                            if (StringUtils.isNullOrEmpty(aiPlatform)) {
                                aiPlatform = String.valueOf(1);
                            }
                            if (StringUtils.isNullOrEmpty(cacheExpires)) {
                                cacheExpires = String.valueOf(0);
                            }
                            //更新license
                            storeLicense(AuthManager.this.deviceId, license, Integer.parseInt(licenseType), Integer.parseInt(callTransType), System.currentTimeMillis() / 1000, Integer.parseInt(aiPlatform), Integer.parseInt(cacheExpires));

                            AppSettings.getInstance().onLicenseUpdated();

                            //license变化通知
                            notifyListeners(AuthManager.this.deviceId, license, Integer.parseInt(licenseType));
                            showAuthCode.onSuccess2();
                        } else {
                            showAuthCode.onFail(code, buildErrorInfo(bid, pid, AuthManager.this.deviceId, mac));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.log(TAG, "switchLicense onFailure result " + t.getMessage());
                        showAuthCode.onFail(1, "绑定请求异常 " + t.getMessage());
                    }
                });
    }

    public void startAuth(String bid, String pid, String mac, AuthCallback callback) {
        // All four values, including the manager's deviceId, must be non-empty, or it fails with
        // code 1 before any request.
        if (StringUtils.isNullOrEmpty(bid) || StringUtils.isNullOrEmpty(pid) || StringUtils.isNullOrEmpty(mac) || StringUtils.isNullOrEmpty(deviceId)) {
            callback.onFail(1, "激活参数存在空值\n" + buildErrorInfo(bid, pid, deviceId, mac));
            return;
        }
        String newAppId = AppSettings.getInstance().getAppId();
        String newDeviceType = AppSettings.getInstance().getDeviceBrand();
        String newFirmWareVer = AppSettings.getInstance().getFirmwareVersion();
        String deviceName = BluetoothUtils.getDeviceName(deviceId);
        Logger.d(TAG, String.format("startAuth %s %s %s %s %s %s %s %s", bid, pid, mac, deviceId, newAppId, newDeviceType, newFirmWareVer, deviceName));
        CommonApiHolder.getCommonApi().bindLicense(mac, bid, pid, deviceId, newAppId, newDeviceType, newFirmWareVer, deviceName).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    callback.onFail(1, "绑定请求失败\n" + buildErrorInfo(bid, pid, deviceId, mac));
                    return;
                }
                LicenseResponse body = (LicenseResponse) response.body();
                if (body == null) {
                    callback.onFail(1, "绑定请求响应体为空\n" + buildErrorInfo(bid, pid, deviceId, mac));
                    return;
                }
                Logger.log(TAG, "Auth result " + body);
                int code = body.getErrorCode();
                String license = body.getData();
                // The success path matches fetchLicenseByDeviceId: defaults, storeLicense with the
                // current time, AppSettings, listeners, then onSuccess2.
                if (code == 0 && !StringUtils.isNullOrEmpty(license)) {
                    String licenseType = body.getLicenseType();
                    String callTransType = body.getIsTranslation();
                    String aiPlatform = body.getLicenseAiPlatform();
                    String cacheExpires = body.getLicenseExpiresAt();
                    if (StringUtils.isNullOrEmpty(licenseType)) {
                        licenseType = String.valueOf(PathConstants.DEFAULT_LICENSE_TYPE);
                    }
                    if (StringUtils.isNullOrEmpty(callTransType)) {
                        callTransType = String.valueOf(PathConstants.CALL_TRANS_UNSUPPORTED);
                    }
                    if (StringUtils.isNullOrEmpty(aiPlatform)) {
                        aiPlatform = String.valueOf(1);
                    }
                    if (StringUtils.isNullOrEmpty(cacheExpires)) {
                        cacheExpires = String.valueOf(0);
                    }
                    //更新license
                    storeLicense(AuthManager.this.deviceId, license, Integer.parseInt(licenseType), Integer.parseInt(callTransType), System.currentTimeMillis() / 1000, Integer.parseInt(aiPlatform), Integer.parseInt(cacheExpires));

                    AppSettings.getInstance().onLicenseUpdated();
                    //license变化通知
                    notifyListeners(AuthManager.this.deviceId, license, Integer.parseInt(licenseType));
                    callback.onSuccess2();
                } else {
                    // A rejected bind passes the server's code through and leaves the cache
                    // unchanged.
                    callback.onFail(code, buildErrorInfo(bid, pid, AuthManager.this.deviceId, mac));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.log(TAG, "Auth onFailure result " + t.getMessage());
                callback.onFail(1, "绑定请求异常 " + t.getMessage());
            }
        });
    }

    /**
     * Builds labelled lines from the four arguments, then a DevInfo line of app id, brand and
     * firmware version joined by commas.
     */
    public final String buildErrorInfo(String bid, String pid, String mac, String cipher) {
        return "BID：" + bid + "\n" + "PID：" + pid + "\n" + "MAC：" + mac + "\n" + "License：" + cipher + "\n" + "DevInfo：" + AppSettings.getInstance().getAppId() + "," + AppSettings.getInstance().getDeviceBrand() + "," + AppSettings.getInstance().getFirmwareVersion();
    }

    public static AuthManager.ParsedAuthParams parseAuthParams(String authParams, AuthCallback showAuthCode) {
        // Empty text or a null callback returns null without any callback.
        if (StringUtils.isNullOrEmpty(authParams) || showAuthCode == null) {
            return null;
        }
        // "12,3,aabbcc" gives bid "12", pid "3", mac "aabbcc". split drops trailing empty strings,
        // so "12,3," yields two parts and is rejected.
        String[] parts = authParams.split(",");
        if (parts.length < 3) {
            showAuthCode.onFail(1, "二维码数据异常：" + authParams);
            return null;
        }

        List<AuthCodeLimit> listData = AppSettings.getInstance().getAuthCodeLimits();
        String bid = parts[0];
        String pid = parts[1];
        boolean pass = false;
        // An empty limit list accepts any bid and pid. Otherwise both must equal one entry
        // exactly.
        if (!listData.isEmpty()) {
            for (AuthCodeLimit authCodeLimit : listData) {
                if (authCodeLimit.getBid().equals(bid) && authCodeLimit.getPid().equals(pid)) {
                    pass = true;
                    break;
                }
            }
            if (!pass) {
                showAuthCode.onFail(1, AppContext.getAppContext().getString(StyleIds.auth_code_not_supported));
                return null;
            }
        }
        return new AuthManager.ParsedAuthParams(parts, bid, pid);
    }

    /**
     * Removes only the license, type and time keys; the other per-device entries stay.
     */
    public final void clearCache(String deviceId) {
        PrefsHelper.getInstance().remove(CacheKeys.licenseKey(deviceId));
        PrefsHelper.getInstance().remove(CacheKeys.licenseTypeKey(deviceId));
        PrefsHelper.getInstance().remove(CacheKeys.cacheTimeKey(deviceId));
    }

    /**
     * Fields are set first, then six keys are written. These are the same per-device keys
     * refreshAuthCache reads.
     */
    public final void storeLicense(String deviceId, String license, int licenseType, int isTranslation, long cacheTime, int aiPlatform, int cacheExpires) {
        this.license = license;
        this.licenseType = licenseType;
        this.cacheTime = cacheTime;
        this.callTransType = isTranslation;
        this.aiPlatform = aiPlatform;
        this.cacheExpires = cacheExpires;
        //保存密钥
        PrefsHelper.getInstance().putString(CacheKeys.licenseKey(deviceId), license);
        //保存证书类型
        PrefsHelper.getInstance().putInt(CacheKeys.licenseTypeKey(deviceId), licenseType);
        //保存缓存时间
        PrefsHelper.getInstance().putLong(CacheKeys.cacheTimeKey(deviceId), cacheTime);
        //保存是否支持通话转写
        PrefsHelper.getInstance().putInt(CacheKeys.callTransKey(deviceId), isTranslation);
        //AI平台
        PrefsHelper.getInstance().putInt(CacheKeys.aiPlatformKey(deviceId), aiPlatform);
        //保存证书有效期
        PrefsHelper.getInstance().putInt(CacheKeys.cacheExpiresKey(deviceId), cacheExpires);
    }

    /**
     * Gets the device id, the new license (empty after cleanAuthInfo) and its type.
     */
    public abstract static class LicenseListener {
        public abstract void onChanged(String deviceId, String newLicense, int newLicenseType);
    }

    /**
     * Keeps the whole split array so callers can read parts[2]; bid and pid repeat parts[0] and
     * parts[1].
     */
    public static class ParsedAuthParams {
        public final String[] parts;
        public final String bid;
        public final String pid;

        public ParsedAuthParams(String[] parts, String bid, String pid) {
            this.parts = parts;
            this.bid = bid;
            this.pid = pid;
        }
    }

    /**
     * onFail gets the server's error code, or 1 for local checks, HTTP errors and transport
     * errors.
     */
    public interface AuthCallback {
        void onSuccess2();

        void onFail(int errorCode, String errorDes);
    }

    /**
     * Outcome of checkLicenseAndAuth. onFail2 carries key and activation failures, and onFallback
     * is used for auth type 2.
     */
    public interface AuthStateCallback {
        void onAuthorized();

        void onUnauthorized();

        void onFail2(int errorCode, String errorDes);

        void onFallback();
    }


}
