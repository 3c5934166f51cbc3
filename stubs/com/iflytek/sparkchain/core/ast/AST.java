// Stand-in for the iFlytek SparkChain SDK (not served): simultaneous speech translation: recognised text (res type "asr", status 1 partial / 2 final after
// a 0.8 s pause), its translation ("trans") and, with use_tts, the translation spoken as a tone ("tts";
// status 1 per chunk, 3 when done). stop() ends the session with isEnd = 1.
package com.iflytek.sparkchain.core.ast;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainSim;
import com.iflytek.sparkchain.core.asr.RegionType;

import java.util.HashMap;
import java.util.Map;

public class AST {
    public static final int ERR_NOT_STARTED = 19001;
    public static final int ERR_ALREADY_STARTED = 19002;
    private static final long SENTENCE_GAP_MS = 800;

    public static class ASTTransResult {
        private final String src, dst, from, to;
        private final int type;
        private final boolean end;

        ASTTransResult(String src, String dst, String from, String to, int type, boolean end) {
            this.src = src;
            this.dst = dst;
            this.from = from;
            this.to = to;
            this.type = type;
            this.end = end;
        }

        public String getSrc() { return src; }

        public String getDst() { return dst; }

        public String getFrom() { return from; }

        public String getTo() { return to; }

        public int getType() { return type; }

        public boolean isEnd() { return end; }
    }

    public static class ASTTtsResult {
        private final byte[] audio;
        private final int status;

        ASTTtsResult(byte[] audio, int status) {
            this.audio = audio;
            this.status = status;
        }

        public byte[] getAudio() { return audio; }

        public int getLen() { return audio == null ? 0 : audio.length; }

        public int getStatus() { return status; }
    }

    public static class ASTResult {
        private final String resType;
        private final String data;
        private final int status;
        private final int isEnd;
        private final ASTTransResult transResult;
        private final ASTTtsResult ttsResult;

        ASTResult(String resType, String data, int status, int isEnd, ASTTransResult trans, ASTTtsResult tts) {
            this.resType = resType;
            this.data = data;
            this.status = status;
            this.isEnd = isEnd;
            this.transResult = trans;
            this.ttsResult = tts;
        }

        public String getResType() { return resType; }

        public String getData() { return data; }

        public int getStatus() { return status; }

        public int getIsEnd() { return isEnd; }

        public ASTTransResult getTransResult() { return transResult; }

        public ASTTtsResult getTtsResult() { return ttsResult; }
    }

    public static class ASTError {
        private final String code;
        private final String desc;

        ASTError(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        /** The error code as text (as the SDK gives it). */
        public String getCode() { return code; }

        public String getDesc() { return desc; }
    }

    private final RegionType region;
    private final Map<String, Object> params = new HashMap<>();
    private ASTCallbacks callbacks;

    private volatile boolean running;
    private Object usrTag;
    private String lang;
    private SparkChainSim.Recogniser recogniser;
    private final StringBuilder sentence = new StringBuilder();
    private long silenceMs;

    /**
     * The region is only stored and never used by this stub; in the SDK it selects which regional
     * service is reached.
     */
    public AST(RegionType region) {
        this.region = region;
    }

    public void registerCallbacks(ASTCallbacks callbacks) { this.callbacks = callbacks; }

    public void setParams(String key, String value) { params.put(key, value); }

    public void setParams(String key, int value) { params.put(key, value); }

    public synchronized int start(String language, String encoding, int sampleRate, Object usrTag) {
        int init = SparkChain.checkInit();
        if (init != 0) return init;
        if (running) return ERR_ALREADY_STARTED;
        running = true;
        this.lang = language;
        this.usrTag = usrTag;
        recogniser = new SparkChainSim.Recogniser(language);
        sentence.setLength(0);
        silenceMs = 0;
        return 0;
    }

    public synchronized int write(byte[] data) {
        if (!running) return ERR_NOT_STARTED;
        final byte[] copy = data == null ? new byte[0] : data.clone();
        final SparkChainSim.Recogniser r = recogniser;
        SparkChainSim.run(() -> process(r, copy));
        return 0;
    }

    private void process(SparkChainSim.Recogniser r, byte[] data) {
        ASTCallbacks cb = callbacks;
        ASTResult partial = null;
        String closed = null;
        synchronized (this) {
            if (!running || r != recogniser) return;
            long before = r.durationMs();
            String words = r.feed(data);
            long chunkMs = r.durationMs() - before;
            if (!words.isEmpty()) {
                silenceMs = 0;
                sentence.append(words);
                partial = new ASTResult("asr", sentence.toString().trim(), 1, 0, null, null);
            } else if (sentence.length() > 0) {
                silenceMs += chunkMs;
                if (silenceMs >= SENTENCE_GAP_MS) {
                    closed = sentence.toString().trim();
                    sentence.setLength(0);
                }
            }
        }
        if (cb == null) return;
        if (partial != null) cb.onResult(partial, usrTag);
        if (closed != null) deliverSentence(cb, closed, 0);
    }

    /**
     * Only target_lang, use_tts and tts_speed are read from the params; any other key set through
     * setParams has no effect in this stub, while the SDK sends its parameters to the service.
     */
    private void deliverSentence(ASTCallbacks cb, String text, int isEnd) {
        String to = String.valueOf(params.containsKey("target_lang") ? params.get("target_lang") : "en");
        cb.onResult(new ASTResult("asr", text, 2, 0, null, null), usrTag);
        String dst = SparkChainSim.translate(text, lang, to);
        cb.onResult(new ASTResult("trans", dst, 2, 0, new ASTTransResult(text, dst, lang, to, 0, true), null), usrTag);
        if ("true".equals(String.valueOf(params.get("use_tts")))) {
            int speed = params.get("tts_speed") instanceof Integer ? (Integer) params.get("tts_speed") : 50;
            byte[] pcm = SparkChainSim.tone(dst, 16000, speed);
            int chunk = 6400;
            for (int i = 0; i < pcm.length; i += chunk) {
                byte[] part = java.util.Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + chunk));
                cb.onResult(new ASTResult("tts", "", 1, 0, null, new ASTTtsResult(part, 1)), usrTag);
            }
            cb.onResult(new ASTResult("tts", "", 3, 0, null, new ASTTtsResult(new byte[0], 3)), usrTag);
        }
    }

    /** immediate: drop what is pending instead of closing the last sentence. */
    public synchronized int stop(boolean immediate) {
        if (!running) return ERR_NOT_STARTED;
        final SparkChainSim.Recogniser r = recogniser;
        SparkChainSim.run(() -> {
            String last = null;
            synchronized (AST.this) {
                if (!running || r != recogniser) return;
                running = false;
                if (!immediate && sentence.length() > 0) last = sentence.toString().trim();
                sentence.setLength(0);
            }
            ASTCallbacks cb = callbacks;
            if (cb == null) return;
            if (last != null) deliverSentence(cb, last, 0);
            cb.onResult(new ASTResult("asr", "", 2, 1, null, null), usrTag);
        });
        return 0;
    }
}
