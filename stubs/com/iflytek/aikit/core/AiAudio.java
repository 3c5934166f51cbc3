// Stand-in for the iFlytek AIKit SDK (native, not served): an audio block for a request payload.
package com.iflytek.aikit.core;

public class AiAudio {
    final String key;
    final byte[] data;
    final AiStatus status;

    private AiAudio(String key, byte[] data, AiStatus status) {
        this.key = key;
        this.data = data;
        this.status = status;
    }

    public static Holder get(String key) {
        return new Holder(key);
    }

    public static class Holder {
        private final String key;
        private byte[] data = new byte[0];
        private AiStatus status = AiStatus.CONTINUE;

        Holder(String key) {
            this.key = key;
        }

        public Holder data(byte[] data) {
            this.data = data == null ? new byte[0] : data;
            return this;
        }

        public Holder status(AiStatus status) {
            this.status = status;
            return this;
        }

        public AiAudio valid() {
            return new AiAudio(key, data, status);
        }
    }
}
