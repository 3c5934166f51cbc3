// Stand-in for the iFlytek AIKit SDK (native, not served): the engine. Authorisation needs appId, apiKey and apiSecret. The one ability used, keyword
// wake-up, reads its keywords from the custom text file given to loadData (one per line) and reports
// "func_wake_up" with the first keyword when the audio holds a spoken burst of a keyword's length
// (0.5 to 1.2 s above the noise floor) followed by 0.3 s of quiet; a longer burst (a sentence) is no
// wake-up. setLogInfo keeps the SDK's log: mode 0 on the console, any other mode (also) in the file
// aikit.log in the given folder, which it makes.
package com.iflytek.aikit.core;

import android.content.Context;

import com.iflytek.sparkchain.core.SparkChainSim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AiHelper {
    public static final int ERR_NOT_INIT = 18100;
    public static final int ERR_AUTH = 18101;
    public static final int ERR_PARAM = 18102;
    public static final int ERR_HANDLE = 18103;
    public static final int ERR_NO_DATA = 18104;

    private static final AiHelper INSTANCE = new AiHelper();
    private static final double NOISE_FLOOR = 300;

    private final AtomicInteger handles = new AtomicInteger(1);
    private final Map<String, String> config = new ConcurrentHashMap<>();
    private final Map<String, AiListener> listeners = new ConcurrentHashMap<>();
    private final Map<Integer, List<String>> keywordSets = new ConcurrentHashMap<>();
    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private volatile List<String> activeKeywords = Collections.emptyList();
    private CoreListener coreListener;
    private volatile boolean authorised;
    private volatile LogLvl logLevel = LogLvl.OFF;
    private volatile File logFile;

    private static final class Session {
        final AiHandle handle;
        long voicedMs, quietMs;
        boolean pendingWake;

        Session(AiHandle handle) {
            this.handle = handle;
        }
    }

    public static AiHelper getInst() {
        return INSTANCE;
    }

    public void registerListener(CoreListener listener) {
        coreListener = listener;
    }

    public void registerListener(String ability, AiListener listener) {
        if (ability != null && listener != null) listeners.put(ability, listener);
    }

    public void setLogInfo(LogLvl level, int mode, String path) {
        logLevel = level == null ? LogLvl.OFF : level;
        File dir = mode == 0 || path == null ? null : new File(path);
        logFile = dir != null && (dir.isDirectory() || dir.mkdirs()) ? new File(dir, "aikit.log") : null;
        log(LogLvl.INFO, "log level " + logLevel + ", mode " + mode + ", path " + path);
    }

    private synchronized void log(LogLvl level, String msg) {
        if (level.ordinal() < logLevel.ordinal() || logLevel == LogLvl.OFF) return;
        android.util.Log.println(android.util.Log.VERBOSE + level.ordinal(), "AIKit", msg);
        if (logFile == null) return;
        try (FileWriter w = new FileWriter(logFile, true)) {
            w.write(System.currentTimeMillis() + " " + level + " " + msg + "\n");
        } catch (Exception ignored) {
        }
    }

    public void setConfig(String key, String value) {
        if (key != null && value != null) config.put(key, value);
    }

    public int initEntry(Context context, BaseLibrary.Params params) {
        // This stub only checks that the credentials are non-empty, and does no online
        // authorisation as the SDK does, so any non-empty appId, apiKey and apiSecret count as
        // authorised.
        final boolean ok = params != null && !isEmpty(params.appId) && !isEmpty(params.apiKey) && !isEmpty(params.apiSecret);
        authorised = ok;
        final CoreListener l = coreListener;
        SparkChainSim.run(() -> {
            if (l != null) l.onAuthStateChange(ErrType.AUTH, ok ? 0 : ERR_AUTH);
        });
        return ok ? 0 : ERR_AUTH;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public int loadData(String ability, AiRequest request) {
        if (!authorised) return ERR_NOT_INIT;
        if (request == null || request.customTexts.isEmpty()) return ERR_PARAM;
        for (Object[] t : request.customTexts) {
            List<String> words = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new FileReader(String.valueOf(t[1])))) {
                String line;
                while ((line = r.readLine()) != null) {
                    line = line.trim().replaceAll(";.*$", "");
                    if (!line.isEmpty()) words.add(line);
                }
            } catch (Exception e) {
                log(LogLvl.ERROR, "loadData " + ability + ": " + e);
                return ERR_NO_DATA;
            }
            if (words.isEmpty()) return ERR_NO_DATA;
            keywordSets.put((Integer) t[2], words);
            log(LogLvl.DEBUG, "loadData " + ability + " set " + t[2] + ": " + words);
        }
        return 0;
    }

    public int preProcess(String ability, AiRequest request) {
        if (!authorised) return ERR_NOT_INIT;
        if (request == null || request.customTexts.isEmpty()) return ERR_PARAM;
        for (Object[] t : request.customTexts) {
            if (!keywordSets.containsKey((Integer) t[2])) return ERR_NO_DATA;
        }
        return 0;
    }

    public int specifyDataSet(String ability, String key, int[] indexes) {
        if (!authorised) return ERR_NOT_INIT;
        List<String> all = new ArrayList<>();
        if (indexes != null) for (int i : indexes) {
            List<String> set = keywordSets.get(i);
            if (set == null) return ERR_NO_DATA;
            all.addAll(set);
        }
        activeKeywords = all;
        return 0;
    }

    public AiHandle start(String ability, AiRequest request, Object usrContext) {
        if (!authorised) return new AiHandle(ERR_NOT_INIT, 0, ability, usrContext);
        if (activeKeywords.isEmpty()) return new AiHandle(ERR_NO_DATA, 0, ability, usrContext);
        AiHandle h = new AiHandle(0, handles.getAndIncrement(), ability, usrContext);
        sessions.put(h.getId(), new Session(h));
        log(LogLvl.DEBUG, "start " + ability + " handle " + h.getId() + ", keywords " + activeKeywords);
        return h;
    }

    public int write(AiRequest request, AiHandle handle) {
        Session s = handle == null ? null : sessions.get(handle.getId());
        if (s == null) return ERR_HANDLE;
        for (AiAudio a : request.payload) {
            byte[] pcm = a.data;
            long ms = pcm.length * 1000L / (16000 * 2);
            boolean voiced = SparkChainSim.rms(pcm, 0, pcm.length) > NOISE_FLOOR;
            synchronized (s) {
                if (voiced) {
                    s.voicedMs += ms;
                    s.quietMs = 0;
                } else if (s.voicedMs > 0) {
                    s.quietMs += ms;
                    if (s.quietMs >= 300) {
                        // In this stub only loudness and duration decide a wake-up, so any word of
                        // keyword length triggers it; the SDK's engine matches the audio against
                        // the loaded keywords.
                        if (s.voicedMs >= 500 && s.voicedMs <= 1200) s.pendingWake = true;
                        s.voicedMs = 0;
                        s.quietMs = 0;
                    }
                }
            }
        }
        return 0;
    }

    public int read(String ability, AiHandle handle) {
        final Session s = handle == null ? null : sessions.get(handle.getId());
        if (s == null) return ERR_HANDLE;
        boolean wake;
        synchronized (s) {
            wake = s.pendingWake;
            s.pendingWake = false;
        }
        if (wake) {
            final AiListener l = listeners.get(ability);
            final String keyword = activeKeywords.isEmpty() ? "" : activeKeywords.get(0);
            log(LogLvl.DEBUG, "wake-up on handle " + s.handle.getId() + ": " + keyword);
            final String json = "{\"rlt\":[{\"istart\":0,\"iduration\":0,\"nfillerscore\":0,\"nkeywordscore\":1200,"
                    + "\"keyword\":\"" + keyword.replace("\"", "") + "\",\"ncm_keyword\":1200,\"ncm_thresh\":800}]}";
            SparkChainSim.run(() -> {
                if (l == null) return;
                List<AiResponse> out = new ArrayList<>();
                out.add(new AiResponse("func_wake_up", json.getBytes(StandardCharsets.UTF_8), 2));
                l.onResult(s.handle.getId(), out, s.handle.usrContext);
            });
        }
        return 0;
    }

    public int end(AiHandle handle) {
        if (handle == null || sessions.remove(handle.getId()) == null) return ERR_HANDLE;
        return 0;
    }

    public int unInit() {
        authorised = false;
        sessions.clear();
        keywordSets.clear();
        activeKeywords = Collections.emptyList();
        return 0;
    }
}
