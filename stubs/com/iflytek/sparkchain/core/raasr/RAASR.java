// Stand-in for the iFlytek SparkChain SDK (not served): file transcription. uploadAsync reads the local
// 16 kHz 16-bit PCM file (URLs can't be fetched here: error), recognises it from the audio's energy and
// keeps the order; getResultOnceAsync reports status 3 (processing) until the simulated processing
// time (a tenth of the audio's length, at most 5 s) has passed, then 4 with the lattice JSON.
package com.iflytek.sparkchain.core.raasr;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainSim;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RAASR {
    public static final int ERR_FILE = 26601;
    public static final int ERR_ORDER = 26602;
    private static final long SENTENCE_GAP_MS = 800;

    public static class RaAsrResult {
        private final int code;
        private final int status;
        private final String orderId;
        private final String orderResult;
        private final String ostSid;
        private final String ostTaskType;
        private final long originalDuration;
        private final long realDuration;
        private final int taskEstimateTime;

        RaAsrResult(int code, int status, String orderId, String orderResult, String ostSid, String ostTaskType,
                    long originalDuration, long realDuration, int taskEstimateTime) {
            this.code = code;
            this.status = status;
            this.orderId = orderId;
            this.orderResult = orderResult;
            this.ostSid = ostSid;
            this.ostTaskType = ostTaskType;
            this.originalDuration = originalDuration;
            this.realDuration = realDuration;
            this.taskEstimateTime = taskEstimateTime;
        }

        public int getCode() { return code; }

        /** 0 uploaded, 3 processing, 4 done; negative on failure. */
        public int getStatus() { return status; }

        public String getOrderId() { return orderId; }

        public String getOrderResult() { return orderResult; }

        public String getOstSid() { return ostSid; }

        public String getOstTaskId() { return orderId; }

        public String getOstTaskStatus() { return String.valueOf(status); }

        public String getOstTaskType() { return ostTaskType; }

        public long getOriginalDuration() { return originalDuration; }

        public long getRealDuration() { return realDuration; }

        /** Milliseconds still to wait. */
        public int getTaskEstimateTime() { return taskEstimateTime; }
    }

    public static class RaAsrError {
        private final int code;
        private final String errMsg;
        private final int failType;
        private final String orderId;

        RaAsrError(int code, String errMsg, int failType, String orderId) {
            this.code = code;
            this.errMsg = errMsg;
            this.failType = failType;
            this.orderId = orderId;
        }

        public int getCode() { return code; }

        public String getErrMsg() { return errMsg; }

        public int getFailType() { return failType; }

        public String getOrderId() { return orderId; }
    }

    private static final class Order {
        final String lattice;
        final long durationMs;
        final long readyAt;

        Order(String lattice, long durationMs, long readyAt) {
            this.lattice = lattice;
            this.durationMs = durationMs;
            this.readyAt = readyAt;
        }
    }

    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();

    private final String apiKey;
    private RAASRCallbacks callbacks;
    private String language = "cn";
    private String transLanguage;
    private String taskType = "transfer";
    private int roleType;
    private int nunum;

    public RAASR(String apiKey) {
        this.apiKey = apiKey;
    }

    public void registerCallbacks(RAASRCallbacks callbacks) { this.callbacks = callbacks; }

    public void language(String v) { language = v; }

    public void transLanguage(String v) { transLanguage = v; }

    public void OstTaskType(String v) { taskType = v; }

    public void roleType(int v) { roleType = v; }

    public void OstNunum(int v) { nunum = v; }

    public int uploadAsync(final String path, final String fileName, final Object usrTag) {
        int init = SparkChain.checkInit();
        if (init != 0) return init;
        if (path == null || path.isEmpty()) return ERR_FILE;
        SparkChainSim.run(() -> upload(path, usrTag));
        return 0;
    }

    private void upload(String path, Object usrTag) {
        RAASRCallbacks cb = callbacks;
        File f = new File(path);
        if (path.startsWith("http://") || path.startsWith("https://") || !f.isFile()) {
            if (cb != null) cb.onError(new RaAsrError(ERR_FILE, "audio file not readable: " + path, 1, ""), usrTag);
            return;
        }
        SparkChainSim.Recogniser rec = new SparkChainSim.Recogniser(language);
        StringBuilder lattice = new StringBuilder("{\"lattice\":[");
        List<String> words = new ArrayList<>();
        long sentenceStart = 0, silence = 0;
        boolean first = true;
        long total = f.length();
        long read = 0;
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[3200]; // 100 ms
            int n;
            while ((n = in.read(buf)) > 0) {
                read += n;
                long before = rec.durationMs();
                String w = rec.feed(n == buf.length ? buf : java.util.Arrays.copyOf(buf, n));
                long chunk = rec.durationMs() - before;
                if (!w.isEmpty()) {
                    if (words.isEmpty()) sentenceStart = before;
                    for (String s : w.trim().split(" ")) if (!s.isEmpty()) words.add(s);
                    silence = 0;
                } else if (!words.isEmpty()) {
                    silence += chunk;
                    if (silence >= SENTENCE_GAP_MS) {
                        lattice.append(first ? "" : ",").append(sentenceJson(words, sentenceStart, rec.durationMs() - silence));
                        first = false;
                        words.clear();
                    }
                }
                if (cb != null && read % (3200 * 50) < n) cb.onProcess(read * 100.0 / total, total, 0, rec.durationMs(), usrTag);
            }
        } catch (IOException e) {
            if (cb != null) cb.onError(new RaAsrError(ERR_FILE, e.getMessage(), 1, ""), usrTag);
            return;
        }
        if (!words.isEmpty()) lattice.append(first ? "" : ",").append(sentenceJson(words, sentenceStart, rec.durationMs()));
        lattice.append("]}");
        long duration = rec.durationMs();
        String orderId = SparkChainSim.newSid("DKHJQ");
        long processing = Math.min(5000, duration / 10);
        ORDERS.put(orderId, new Order(lattice.toString(), duration, System.currentTimeMillis() + processing));
        if (cb != null) {
            cb.onProcess(100, total, 0, duration, usrTag);
            cb.onResult(new RaAsrResult(0, 0, orderId, "", orderId, taskType, duration, duration, (int) processing), usrTag);
        }
    }

    private String sentenceJson(List<String> words, long bg, long ed) {
        StringBuilder ws = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            ws.append(i == 0 ? "" : ",").append("{\"cw\":[{\"w\":\"").append(words.get(i)).append("\",\"wp\":\"n\"}],\"wb\":0,\"we\":0}");
        }
        String best = "{\"st\":{\"bg\":\"" + bg + "\",\"ed\":\"" + ed + "\",\"rl\":\"0\",\"rt\":[{\"ws\":[" + ws + "]}]}}";
        return "{\"json_1best\":\"" + best.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    public int getResultOnceAsync(final String orderId, final Object usrTag) {
        int init = SparkChain.checkInit();
        if (init != 0) return init;
        SparkChainSim.run(() -> {
            RAASRCallbacks cb = callbacks;
            if (cb == null) return;
            Order o = orderId == null ? null : ORDERS.get(orderId);
            if (o == null) {
                cb.onError(new RaAsrError(ERR_ORDER, "order not found: " + orderId, 2, orderId), usrTag);
                return;
            }
            long wait = o.readyAt - System.currentTimeMillis();
            if (wait > 0) {
                cb.onResult(new RaAsrResult(0, 3, orderId, "", orderId, taskType, o.durationMs, o.durationMs, (int) wait), usrTag);
            } else {
                cb.onResult(new RaAsrResult(0, 4, orderId, o.lattice, orderId, taskType, o.durationMs, o.durationMs, 0), usrTag);
            }
        });
        return 0;
    }
}
