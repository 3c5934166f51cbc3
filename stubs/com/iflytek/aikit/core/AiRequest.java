// Stand-in for the iFlytek AIKit SDK (native, not served): the input of an ability call: parameters, custom text files and payload blocks.
package com.iflytek.aikit.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AiRequest {
    final Map<String, Object> params;
    final List<Object[]> customTexts;
    final List<AiAudio> payload;

    private AiRequest(Builder b) {
        params = new LinkedHashMap<>(b.params);
        customTexts = new ArrayList<>(b.customTexts);
        payload = new ArrayList<>(b.payload);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, Object> params = new LinkedHashMap<>();
        private final List<Object[]> customTexts = new ArrayList<>();
        private final List<AiAudio> payload = new ArrayList<>();

        public Builder param(String key, String value) { params.put(key, value); return this; }

        public Builder param(String key, boolean value) { params.put(key, value); return this; }

        public Builder param(String key, int value) { params.put(key, value); return this; }

        /** A text resource (e.g. the keyword file) at path, stored under index. */
        public Builder customText(String key, String path, int index) {
            customTexts.add(new Object[]{key, path, index});
            return this;
        }

        public Builder payload(AiAudio audio) {
            if (audio != null) payload.add(audio);
            return this;
        }

        public AiRequest build() {
            return new AiRequest(this);
        }
    }
}
