package app.core;

import android.os.Handler;
import android.os.Looper;

import com.selviro.ai.data.response.UsageInfoResponse;
import com.selviro.ai.data.response.UserInfo;

import api.UsageReportHolder;
import app.util.Logger;
import app.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Usage gate of the AI features. A screen registers its feature id with a callback before it
 * starts a session; with pay-per-use licensing (auth type 3 on AI platform two) the device's
 * remaining quota is asked from the usage server and the callback is told granted or denied.
 * Under the other licence types use is covered by the licence and the callback is granted at
 * once. Callback calls run on the main thread.
 */
public class CallbackRegistry {

    private static final String TAG = "CallbackRegistry";
    private static final int USAGE_AUTH_TYPE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final android.util.SparseArray<AsrCallback> callbacks = new android.util.SparseArray<>();
    private volatile UserInfo userInfo;
    private volatile String license = "";

    private static final class Holder {
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Result of a usage check. Screens override one "granted" method (onGranted, onSuccess,
     * run, onPermissionGranted or onStateToggle) and one "denied" method (onDenied, onFailure
     * or onPermissionDenied); the others stay empty.
     */
    public abstract static class AsrCallback {
        public void onGranted() {
        }

        public void onSuccess() {
        }

        public void run() {
        }

        public void onPermissionGranted() {
        }

        public void onStateToggle() {
        }

        public void onDenied() {
        }

        public void onFailure() {
        }

        public void onPermissionDenied() {
        }

        final void dispatchGranted() {
            onGranted();
            onSuccess();
            run();
            onPermissionGranted();
            onStateToggle();
        }

        final void dispatchDenied() {
            onDenied();
            onFailure();
            onPermissionDenied();
        }
    }

    public interface ResultCallback {
        void onSuccess();

        void onFail(int errorCode, String errorDes);
    }

    /** Checks the usage of feature id and reports to callback. */
    public void register(int id, AsrCallback callback) {
        if (callback == null) return;
        synchronized (callbacks) {
            callbacks.put(id, callback);
        }
        checkUsage(new ResultCallback() {
            @Override
            public void onSuccess() {
                if (take(id, callback)) callback.dispatchGranted();
            }

            @Override
            public void onFail(int errorCode, String errorDes) {
                Logger.w(TAG, "usage denied for " + id + ": " + errorCode + " " + errorDes);
                if (take(id, callback)) callback.dispatchDenied();
            }
        });
    }

    /** true when callback is still the one waiting for id (it is then removed). */
    private boolean take(int id, AsrCallback callback) {
        synchronized (callbacks) {
            if (callbacks.get(id) != callback) return false;
            callbacks.remove(id);
            return true;
        }
    }

    /** Checks whether call translation may be used now. */
    public void requestCallTransAuth(ResultCallback callback) {
        checkUsage(callback);
    }

    private void checkUsage(ResultCallback callback) {
        AuthManager auth = AuthManager.getInstance();
        if (auth.getAuthType() != USAGE_AUTH_TYPE || !auth.hasAiPlatformTwo()) {
            post(callback::onSuccess);
            return;
        }
        String mac = auth.getDeviceId();
        if (StringUtils.isNullOrEmpty(mac)) {
            post(() -> callback.onFail(1, "no device"));
            return;
        }
        AppSettings settings = AppSettings.getInstance();
        UsageReportHolder.getUsageReportApi()
                .getDeviceUsage(settings.getCid(), settings.getBid(), settings.getPid(), mac)
                .enqueue(new Callback<UsageInfoResponse>() {
                    @Override
                    public void onResponse(Call<UsageInfoResponse> call, Response<UsageInfoResponse> response) {
                        UsageInfoResponse body = response.body();
                        if (!response.isSuccessful() || body == null || !body.isSuccess() || body.getData() == null) {
                            int code = body != null ? body.getErrorCode() : response.code();
                            String msg = body != null ? body.getMessage() : response.message();
                            post(() -> callback.onFail(code, msg));
                            return;
                        }
                        UsageInfoResponse.Data data = body.getData();
                        boolean left = data.getQuota() - data.getUsedAmount() > 0;
                        boolean expired = isExpired(data.getExpireTime());
                        if (left && !expired) {
                            post(callback::onSuccess);
                        } else {
                            post(() -> callback.onFail(2, expired ? "usage expired" : "usage exhausted"));
                        }
                    }

                    @Override
                    public void onFailure(Call<UsageInfoResponse> call, Throwable t) {
                        post(() -> callback.onFail(-1, String.valueOf(t.getMessage())));
                    }
                });
    }

    /** expireTime 0 = no expiry; values below 1e12 are seconds, else milliseconds. */
    private static boolean isExpired(long expireTime) {
        if (expireTime <= 0) return false;
        long ms = expireTime < 1_000_000_000_000L ? expireTime * 1000L : expireTime;
        return ms < System.currentTimeMillis();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /** The login token sent to the usage server; empty when logged out. */
    public String getToken() {
        String token = LoginManager.getInstance().getToken();
        return token == null ? "" : token;
    }

    public void onUserInfoUpdated(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The device's licence was removed: pending usage checks no longer apply. */
    public void onLicenseCleared(String oldLicense) {
        Logger.d(TAG, "license cleared");
        this.license = "";
        clear();
    }

    /** Forgets the callbacks still waiting for a usage answer. */
    public void clear() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }
}
