// Stand-in for the iFlytek SparkChain SDK (not served): online synthesis: the text spoken as tones (90 ms per character at speed 50, pitch per character),
// delivered in 100 ms pieces; the last has status 2.
package com.iflytek.sparkchain.core.tts;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainSim;

import java.util.Arrays;

public class OnlineTTS extends TTS {
    public static final int ERR_EMPTY_TEXT = 19101;
    public static final int ERR_BUSY = 19102;

    private final String vcn;
    private TTSCallbacks callbacks;
    private String aue = "raw";
    private String auf = "audio/L16;rate=16000";
    private int speed = 50;
    private int pitch = 50;
    private int bgs;
    private volatile String runningSid;

    public OnlineTTS(String vcn) {
        this.vcn = vcn;
    }

    public void registerCallbacks(TTSCallbacks callbacks) { this.callbacks = callbacks; }

    public void aue(String v) { aue = v; }

    public void auf(String v) { auf = v; }

    public void speed(int v) { speed = v; }

    public void pitch(int v) { pitch = v; }

    public void bgs(int v) { bgs = v; }

    private int sampleRate() {
        int i = auf == null ? -1 : auf.indexOf("rate=");
        if (i < 0) return 16000;
        try {
            return Integer.parseInt(auf.substring(i + 5).replaceAll("[^0-9].*", ""));
        } catch (NumberFormatException e) {
            return 16000;
        }
    }

    public int aRun(final String text, final Object usrContext) {
        int init = SparkChain.checkInit();
        if (init != 0) return init;
        if (text == null || text.isEmpty()) return ERR_EMPTY_TEXT;
        if (runningSid != null) return ERR_BUSY;
        final String sid = SparkChainSim.newSid("tts");
        runningSid = sid;
        final int rate = sampleRate();
        SparkChainSim.run(() -> {
            TTSCallbacks cb = callbacks;
            byte[] pcm = SparkChainSim.tone(text, rate, speed);
            int chunk = rate / 10 * 2;
            for (int i = 0; i < pcm.length || i == 0; i += chunk) {
                if (!sid.equals(runningSid)) return; // stopped
                boolean last = i + chunk >= pcm.length;
                byte[] part = Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + chunk));
                if (last) runningSid = null;
                if (cb != null) cb.onResult(new TTSResult(part, last ? 2 : 1, sid), usrContext);
                if (last) break;
            }
        });
        return 0;
    }

    public void stop() {
        runningSid = null;
    }
}
