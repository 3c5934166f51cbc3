/*
 * Keeps a salt and a list of encrypted secret keys. The singleton restores both from preferences
 * when it is built, and a signed network request replaces them. Callers use ensureLoaded to fetch
 * only when the cache is incomplete, then decryptBySecretId to find an entry by id and decrypt its
 * key with the salt. Each successful fetch writes the salt and the list back under the same
 * preference keys that loadFromCache reads, so the next process start is ready without a request.
 */
package app.core;

import api.KeyApiHolder;

import com.selviro.ai.constant.Key;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.SecretKeyData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CryptoUtils;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.SignUtils;
import app.util.StringUtils;
import com.google.gson.reflect.TypeToken;

public class KeyManager {
    /**
     * appSecret is used only to sign requests; appId is the id sent by ensureLoaded and
     * refreshSecretKey.
     */
    private static final String appSecret = Key.getKeyAppSecret();
    private static final String appId = Key.getKeyAppId();
    private String salt;
    private List<SecretKeyData.SecretKeyItem> secretKeyList;

    private static class SingletonHolder {
        private static final KeyManager instance = new KeyManager();
    }

    /**
     * Runs once, during the holder class's lazy initialization, so the cache is read on the first
     * getInstance call.
     */
    private KeyManager() {
        loadFromCache();
    }

    public static KeyManager getInstance() {
        return SingletonHolder.instance;
    }

    public interface SecretKeyCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * When the cache is ready, the callback runs at once on the calling thread; otherwise it runs
     * later, from the asynchronous fetch.
     */
    public void ensureLoaded(SecretKeyCallback callback) {
        if (isReady()) {
            if (callback != null) callback.onSuccess();
        } else {
            fetchSecretKey(appId, callback);
        }
    }

    /**
     * Returns null instead of throwing, both when no salt is loaded and when decryption fails.
     */
    public String decrypt(String data) {
        if (StringUtils.isNullOrEmpty(salt)) {
            Logger.e("KeyManager", "decrypt failed: salt is empty");
            return null;
        }
        try {
            return CryptoUtils.decrypt(data, salt);
        } catch (Exception e) {
            Logger.e("KeyManager", "decrypt error: " + e.getMessage());
            return null;
        }
    }

    public void fetchSecretKey(String userId, SecretKeyCallback callback) {
        // Seconds, not milliseconds: 5,500 ms becomes 5. The same value goes into the signed map
        // and into the request, so the two match.
        long timestamp = System.currentTimeMillis() / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("app_id", userId);
        map.put("key_os_type", String.valueOf(1));
        map.put("timestamp", String.valueOf(timestamp));
        // The signature covers the three map entries; key_os_type is the same 1 that is passed as
        // the second request argument.
        String signature = SignUtils.genReverseSignature(map, appSecret);
        KeyApiHolder.getKeyApi().fetchSecretKey(userId, 1, timestamp, signature, null).enqueue(new Callback<CommonResponse<SecretKeyData>>() {
            @Override
            public void onResponse(Call<CommonResponse<SecretKeyData>> call, Response<CommonResponse<SecretKeyData>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CommonResponse<SecretKeyData> body = response.body();
                    if (body.getErrorCode() == 0 && body.getData() != null) {
                        SecretKeyData data = body.getData();
                        if (data.getAppConfig() != null) {
                            // A response without app config keeps the previous salt in memory and
                            // in preferences.
                            salt = data.getAppConfig().getSalt();
                            PrefsHelper.getInstance().putString("secret_key_salt", salt);
                        }
                        // The list is replaced even when null, so onSuccess can be reported while
                        // isReady stays false; a null list is not persisted, so the old cached
                        // copy remains.
                        secretKeyList = data.getSecretKeyList();
                        if (secretKeyList != null) {
                            PrefsHelper.getInstance().putString("secret_key_list", JsonUtil.toJson(secretKeyList));
                        }
                        Logger.info("KeyManager", "fetchSecretKey success");
                        if (callback != null) callback.onSuccess();
                        return;
                    }
                }
                // Reached for an HTTP error, a missing body, a nonzero error code or missing data.
                Logger.e("KeyManager", "fetchSecretKey failed: " + (response.body() != null ? response.body().getMessage() : "unknown error"));
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onFailure(Call<CommonResponse<SecretKeyData>> call, Throwable t) {
                Logger.e("KeyManager", "fetchSecretKey onFailure: " + t.getMessage());
                if (callback != null) callback.onFailure();
            }
        });
    }

    public String decryptBySecretId(String secretId) {
        String encryptedKey = findSecretKey(secretId);
        if (StringUtils.isNullOrEmpty(encryptedKey)) return null;
        return decrypt(encryptedKey);
    }

    public String findSecretKey(String secretId) {
        // Linear scan; when ids repeat, the first match wins.
        if (secretKeyList == null || StringUtils.isNullOrEmpty(secretId)) return null;
        for (SecretKeyData.SecretKeyItem item : secretKeyList) {
            if (secretId.equals(item.getSecretId())) {
                return item.getSecretKey();
            }
        }
        return null;
    }

    public void refreshSecretKey() {
        fetchSecretKey(appId, null);
    }

    public boolean isReady() {
        // An empty but non-null list still counts as ready.
        return !StringUtils.isNullOrEmpty(salt) && secretKeyList != null;
    }

    private void loadFromCache() {
        // With nothing cached, the salt becomes empty, so isReady is false until a fetch succeeds.
        // A list string that fails to parse is logged and leaves the list null.
        salt = PrefsHelper.getInstance().getString("secret_key_salt", "");
        String listJson = PrefsHelper.getInstance().getString("secret_key_list", "");
        if (!StringUtils.isNullOrEmpty(listJson)) {
            try {
                secretKeyList = JsonUtil.fromJsonType(listJson, new TypeToken<List<SecretKeyData.SecretKeyItem>>() {
                }.getType());
            } catch (Exception e) {
                Logger.e("KeyManager", "loadFromCache error: " + e.getMessage());
            }
        }
    }
}
