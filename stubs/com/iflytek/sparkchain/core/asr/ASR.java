// Stand-in for the iFlytek SparkChain SDK (not served): dictation. Words come from the audio's energy (see SparkChainSim.Recogniser); results stream
// with status 1, a pause longer than vgap closes a sentence (the result's transcriptions list the closed sentences), stop() (or vadEos of
// silence) ends with status 2. Segments carry the language of the model: the short catalog code ("cn", "en") for the multilingual "mul_cn".
package com.iflytek.sparkchain.core.asr;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainSim;

import java.util.ArrayList;
import java.util.List;

public class ASR {
    public static final int ERR_NOT_STARTED = 18701;
    public static final int ERR_ALREADY_STARTED = 18702;

    public static class ASRResult {
        private final String bestMatchText;
        private final int status;
        private final String sid;
        private final int begin;
        private final int end;
        private final List<Transcription> transcriptions;

        ASRResult(String text, int status, String sid, int begin, int end, List<Transcription> transcriptions) {
            this.bestMatchText = text;
            this.status = status;
            this.sid = sid;
            this.begin = begin;
            this.end = end;
            this.transcriptions = transcriptions;
        }

        public String getBestMatchText() { return bestMatchText; }

        /** 0 first, 1 continuing, 2 last. */
        public int getStatus() { return status; }

        public String getSid() { return sid; }

        public int getBegin() { return begin; }

        public int getEnd() { return end; }

        public List<Transcription> getTranscriptions() { return transcriptions; }
    }

    public static class ASRError {
        private final int code;
        private final String errMsg;
        private final String sid;

        ASRError(int code, String errMsg, String sid) {
            this.code = code;
            this.errMsg = errMsg;
            this.sid = sid;
        }

        public int getCode() { return code; }

        public String getErrMsg() { return errMsg; }

        public String getSid() { return sid; }
    }

    private String language;
    private final String domain;
    private final String accent;
    private AsrCallbacks callbacks;
    private int vadEos = 3000;
    private int vgap = 1000;
    private String dwa;

    // session
    private volatile boolean running;
    private Object usrTag;
    private String sid;
    private SparkChainSim.Recogniser recogniser;
    private final List<Transcription> sentences = new ArrayList<>();
    private List<Segment> current = new ArrayList<>();
    private boolean speechBegun;
    private long silenceMs;
    private int statusSent;

    public ASR() {
        this("zh_cn", "iat", "mandarin");
    }

    /**
     * Domain and accent are only stored and never read by this stub, which picks its vocabulary
     * from the language alone; the SDK passes them to the recognition service.
     */
    public ASR(String language, String domain, String accent) {
        this.language = language;
        this.domain = domain;
        this.accent = accent;
    }

    public void registerCallbacks(AsrCallbacks callbacks) { this.callbacks = callbacks; }

    public void language(String v) { language = v; }

    public void lang(String v) { language = v; }

    /**
     * The dwa value is only stored, so results here never carry dynamic corrections, unlike the
     * SDK, which sends it to the service.
     */
    public void dwa(String v) { dwa = v; }

    public void vadEos(int ms) { vadEos = ms; }

    public void vgap(int ms) { vgap = ms; }

    public int start(Object usrTag) {
        return start(new AudioAttributes(), usrTag);
    }

    public synchronized int start(AudioAttributes attributes, Object usrTag) {
        int init = SparkChain.checkInit();
        if (init != 0) return init;
        if (running) return ERR_ALREADY_STARTED;
        running = true;
        this.usrTag = usrTag;
        sid = SparkChainSim.newSid("iat");
        recogniser = new SparkChainSim.Recogniser(language);
        sentences.clear();
        current = new ArrayList<>();
        speechBegun = false;
        silenceMs = 0;
        statusSent = -1;
        return 0;
    }

    public synchronized int write(byte[] data) {
        if (!running) return ERR_NOT_STARTED;
        final byte[] copy = data == null ? new byte[0] : data.clone();
        final String mySid = sid;
        SparkChainSim.run(() -> process(mySid, copy));
        return 0;
    }

    private void process(String mySid, byte[] data) {
        AsrCallbacks cb = callbacks;
        ASRResult result = null;
        boolean begin = false, endSpeech = false;
        int vol;
        synchronized (this) {
            if (!running || !mySid.equals(sid)) return;
            vol = SparkChainSim.volume(data);
            long before = recogniser.durationMs();
            String words = recogniser.feed(data);
            long chunkMs = recogniser.durationMs() - before;
            if (!words.isEmpty()) {
                if (!speechBegun) begin = speechBegun = true;
                silenceMs = 0;
                String lg = lgOf(language);
                for (String w : words.trim().split(" ")) if (!w.isEmpty()) current.add(new Segment(w, lg));
                result = partial();
            } else if (speechBegun) {
                silenceMs += chunkMs;
                if (!current.isEmpty() && silenceMs >= vgap) {
                    sentences.add(new Transcription(current));
                    current = new ArrayList<>();
                    result = partial();
                }
                if (silenceMs >= vadEos) {
                    endSpeech = true;
                    running = false;
                    result = finalResult();
                }
            }
        }
        if (cb == null) return;
        cb.onRecordVolume(vol, vol > 0 ? 1 : 0);
        if (begin) cb.onBeginOfSpeech();
        if (result != null) cb.onResult(result, usrTag);
        if (endSpeech) cb.onEndOfSpeech();
    }

    private static String lgOf(String language) {
        if ("mul_cn".equals(language)) return "cn";
        return language != null && language.toLowerCase().startsWith("en") ? "en" : "zh";
    }

    private List<Transcription> all() {
        List<Transcription> list = new ArrayList<>(sentences);
        if (statusSent == 2 && !current.isEmpty()) list.add(new Transcription(new ArrayList<>(current)));
        return list;
    }

    private ASRResult partial() {
        int status = statusSent < 0 ? 0 : 1;
        statusSent = status;
        return new ASRResult(recogniser.text(), status, sid, 0, (int) recogniser.durationMs(), all());
    }

    private ASRResult finalResult() {
        statusSent = 2;
        return new ASRResult(recogniser.sentence(), 2, sid, 0, (int) recogniser.durationMs(), all());
    }

    public int stop() {
        return stop(false);
    }

    /** immediate: drop the session without a final result. */
    public synchronized int stop(boolean immediate) {
        if (!running) return ERR_NOT_STARTED;
        final String mySid = sid;
        if (immediate) {
            running = false;
            sid = null;
            return 0;
        }
        SparkChainSim.run(() -> {
            ASRResult r;
            synchronized (ASR.this) {
                if (!running || !mySid.equals(sid)) return;
                running = false;
                r = finalResult();
            }
            AsrCallbacks cb = callbacks;
            if (cb != null) {
                cb.onResult(r, usrTag);
                cb.onEndOfSpeech();
            }
        });
        return 0;
    }
}
