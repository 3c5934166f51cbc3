// Stand-in for the iFlytek AIKit SDK (native, not served): SDK parameters.
package com.iflytek.aikit.core;

public class BaseLibrary {
    public static class Params {
        String appId, apiKey, apiSecret, workDir, customDeviceId;
        int authInterval;

        public static Params builder() {
            return new Params();
        }

        public Params appId(String v) { appId = v; return this; }

        public Params apiKey(String v) { apiKey = v; return this; }

        public Params apiSecret(String v) { apiSecret = v; return this; }

        public Params workDir(String v) { workDir = v; return this; }

        public Params customDeviceId(String v) { customDeviceId = v; return this; }

        public Params authInterval(int v) { authInterval = v; return this; }

        public Params build() { return this; }
    }
}
