/*
 * Holds the getSecretKey answer: an app configuration with a salt, and a list of encrypted keys,
 * each paired with its secretId. A caller finds a key by matching its secretId in the list. The
 * list can hold several entries, or be null when the JSON has none.
 */
package com.selviro.ai.data.response;

import java.util.List;

/** Answer of getSecretKey: the app salt and the encrypted keys, each under its secret id. */
public class SecretKeyData {
    private AppConfig appConfig;
    private List<SecretKeyItem> secretKeyList;

    public AppConfig getAppConfig() { return appConfig; }
    public void setAppConfig(AppConfig appConfig) { this.appConfig = appConfig; }
    public List<SecretKeyItem> getSecretKeyList() { return secretKeyList; }
    public void setSecretKeyList(List<SecretKeyItem> secretKeyList) { this.secretKeyList = secretKeyList; }

    public static class AppConfig {
        private String salt;

        public String getSalt() { return salt; }
        public void setSalt(String salt) { this.salt = salt; }
    }

    public static class SecretKeyItem {
        private String secretId;
        /**
         * The encrypted value as received; nothing here decrypts it.
         */
        private String secretKey;

        public String getSecretId() { return secretId; }
        public void setSecretId(String secretId) { this.secretId = secretId; }
        public String getSecretKey() { return secretKey; }
        public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    }
}
