// Stand-in for the iFlytek SparkChain SDK (not served): an LLM session; answers stream in pieces on the SDK thread.
package com.iflytek.sparkchain.core;

import java.util.ArrayList;
import java.util.List;

public class LLM {
    enum Kind { TEXT, IMAGE_UNDERSTANDING, IMAGE_GENERATION }

    public static final int ERR_EMPTY_INPUT = 18301;
    public static final int ERR_BUSY = 18302;

    private final Kind kind;
    private final LLMConfig config;
    private final Memory memory;
    private final int width;
    private final int height;
    private final List<String> history = new ArrayList<>();
    private LLMCallbacks callbacks;
    private volatile String runningSid;

    LLM(Kind kind, LLMConfig config, Memory memory, int width, int height) {
        this.kind = kind;
        this.config = config == null ? LLMConfig.builder() : config;
        this.memory = memory == null ? Memory.windowMemory(0) : memory;
        this.width = width;
        this.height = height;
    }

    public void registerLLMCallbacks(LLMCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int arun(String question) {
        return arun(question, null);
    }

    public int arun(String question, Object usrContext) {
        return start(question, null, usrContext);
    }

    public int arun(String question, byte[] image, Object usrContext) {
        return start(question, image, usrContext);
    }

    private int start(final String question, final byte[] image, final Object usrContext) {
        int init = SparkChain.check();
        if (init != 0) return init;
        if (question == null || question.isEmpty()) return ERR_EMPTY_INPUT;
        if (runningSid != null) return ERR_BUSY;
        final String sid = SparkChainSim.newSid("cht");
        runningSid = sid;
        final int turn;
        synchronized (history) {
            turn = Math.min(history.size(), memory.window) + 1;
        }
        // The answer comes after a while, as from the cloud: the first piece in 300 ms, a drawing in about 1 s per megapixel.
        long delay = kind == Kind.IMAGE_GENERATION ? (long) width * height / 1000 : 300;
        SparkChainSim.later(() -> deliver(sid, question, image, turn, usrContext), delay);
        return 0;
    }

    private void deliver(String sid, String question, byte[] image, int turn, Object usrContext) {
        LLMCallbacks cb = callbacks;
        if (!sid.equals(runningSid)) return;
        try {
            if (kind == Kind.IMAGE_GENERATION) {
                byte[] png = SparkChainSim.png(question, width, height);
                if (cb != null) cb.onLLMResult(new LLMResult("", "assistant", sid, 2, png, SparkChainSim.tokens(question), 0), usrContext);
                return;
            }
            // The answer is made locally by SparkChainSim rather than by the cloud model the SDK
            // calls, and for image understanding the stub only adds the image's byte count.
            String answer = SparkChainSim.answer(question, turn, config.domain);
            if (kind == Kind.IMAGE_UNDERSTANDING && image != null) {
                answer = answer + " (image: " + image.length + " bytes)";
            }
            // This cap counts characters, two per maxToken, and cuts the text there, whereas the
            // SDK's maxToken limits tokens.
            int max = Math.max(1, config.maxToken) * 2;
            if (answer.length() > max) answer = answer.substring(0, max);
            int prompt = SparkChainSim.tokens(question), completion = SparkChainSim.tokens(answer);
            int step = 8;
            for (int i = 0; i < answer.length(); i += step) {
                if (!sid.equals(runningSid)) return; // stopped
                boolean last = i + step >= answer.length();
                int status = i == 0 ? (last ? 2 : 0) : (last ? 2 : 1);
                String piece = answer.substring(i, Math.min(answer.length(), i + step));
                if (cb != null) cb.onLLMResult(new LLMResult(piece, "assistant", sid, status, null,
                        last ? prompt : 0, last ? completion : 0), usrContext);
                Thread.sleep(20);
            }
            synchronized (history) {
                history.add(question);
                while (history.size() > memory.window && !history.isEmpty()) history.remove(0);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (sid.equals(runningSid)) runningSid = null;
        }
    }

    public int stop() {
        String sid = runningSid;
        runningSid = null;
        if (sid != null && callbacks != null) {
            final LLMCallbacks cb = callbacks;
            SparkChainSim.run(() -> cb.onLLMEvent(new LLMEvent(0, "stopped", sid), null));
        }
        return 0;
    }

    public void clearHistory() {
        synchronized (history) {
            history.clear();
        }
    }
}
