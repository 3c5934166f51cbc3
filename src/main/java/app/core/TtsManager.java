/*
 * Speaks text through one speech model chosen from AppSettings, writes the audio the model returns
 * into an AudioPlayer, and reports the start and end of playback to listeners. A request goes from
 * speak, speakAt or speakIfIdle to playText. playText drops empty or duplicate text, resolves the
 * spoken language, pauses other playback, starts the player and reselects the model before handing
 * over a TTSRequest. The model answers through modelCallback: onPartialResult marks playing and
 * announces start, onAudioChunk feeds the player, and onFinalResult clears playing and announces
 * end. stopAndRun ends everything and announces end under the tag TTSManager, which also reaches
 * every tag listener.
 */
package app.core;

import android.text.TextUtils;

import app.ai.DefaultModel;
import app.ai.SpeechService;
import app.ai.TtsModelImpl;
import app.ai.TtsModelImpl2;
import app.ai.TtsModelImpl3;
import app.util.AppContext;
import app.util.AudioPlayer;
import app.util.AudioUtils;
import app.util.Logger;
import app.voice.LangUtils;

import com.selviro.ai.data.TTSRequest;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class TtsManager {
    public final AudioPlayer player = new AudioPlayer();
    /**
     * Copy-on-write, so a listener can add or remove itself inside a callback without disturbing
     * the running loop.
     */
    public final Set<TtsListener> listeners = new CopyOnWriteArraySet();
    /**
     * One listener per tag, and a later registration replaces the earlier one; ConcurrentHashMap
     * rejects null keys, so tags used here must not be null.
     */
    public final Map<String, TtsListener> tagListeners = new ConcurrentHashMap();
    /**
     * Together with lastLanguage, holds the request being played; it is used only to skip an
     * identical request while playing is true.
     */
    public String lastText;
    /**
     * Volatile because the model callback writes it while other threads may read it through
     * isPlaying and speakIfIdle.
     */
    public volatile boolean playing;

    public interface TtsListener {
        void onPlayEnd(String tag);

        void onPlayStart(String tag);
    }

    public TtsManager(ConstructorMarkerA marker) {
        this();
    }

    public abstract static class TtsManagerHolder {
        public static final TtsManager instance = new TtsManager(null);
    }

    public static TtsManager getInstance() {
        return TtsManagerHolder.instance;
    }

    public void addListener(TtsListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(TtsListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    public void registerTagListener(String tag, TtsListener listener) {
        if (listener != null) {
            this.tagListeners.put(tag, listener);
        }
    }

    public void removeTagListener(String tag) {
        if (tag != null) {
            this.tagListeners.remove(tag);
        }
    }

    public SpeechService model;

    public TtsManager() {
        // modelCallback is already initialized here, since field initializers run before the
        // constructor body, so the first model gets a working callback.
        selectModel();
    }

    public final synchronized void selectModel() {
        boolean synth = AppSettings.getInstance().isSynthesizerEnabled();
        boolean ws = AppSettings.getInstance().isWebSocketEnabled();
        boolean twoWay = AppSettings.getInstance().isRemoteModelEnabled();
        Class<?> current = model != null ? model.getClass() : null;
        // Priority: synthesizer first, then the remote-model setting (WebSocket picks
        // TtsModelImpl2, otherwise DefaultModel), else TtsModelImpl. For example, synth off,
        // remote on and WebSocket off gives DefaultModel.
        Class<?> target = synth ? TtsModelImpl3.class : twoWay ? (ws ? TtsModelImpl2.class : DefaultModel.class) : TtsModelImpl.class;
        // Keeps the current instance when its class already matches, so calling this before every
        // request does not reset the model.
        if (current != null && current.equals(target)) {
            return;
        }
        if (model != null) {
            // The old model is released before the new one is built and given the callback.
            model.release();
        }
        if (synth) {
            model = new TtsModelImpl3();
        } else if (twoWay) {
            model = ws ? new TtsModelImpl2() : new DefaultModel();
        } else {
            model = new TtsModelImpl();
        }
        model.setCallback(modelCallback);
        Logger.d("TTSManager", "useTTSModel = " + model.getClass().getName());
    }

    public boolean isPlaying() {
        return playing;
    }

    public void notifyPlayEnd(String tag) {
        Logger.d("TTSManager", "notifyPlayEnd tag = " + tag);
        for (TtsListener l : listeners) {
            l.onPlayEnd(tag);
        }
        // The tag listener hears the event after all global listeners; the tag must be non-null,
        // since ConcurrentHashMap.get rejects null keys.
        TtsListener listener = tagListeners.get(tag);
        if (listener != null) {
            listener.onPlayEnd(tag);
        }
        // The stop tag fans out to every tag listener under its own key, so a listener registered
        // under TTSManager itself is told twice.
        if ("TTSManager".equals(tag)) {
            for (Map.Entry<String, TtsListener> entry : tagListeners.entrySet()) {
                entry.getValue().onPlayEnd(entry.getKey());
            }
        }
    }

    public final void notifyPlayStart(String tag) {
        Logger.d("TTSManager", "notifyPlayStart tag = " + tag);
        for (TtsListener l : listeners) {
            l.onPlayStart(tag);
        }
        TtsListener listener = tagListeners.get(tag);
        if (listener != null) {
            listener.onPlayStart(tag);
        }
    }

    public synchronized void speak(String tag, String text, String languageCode) {
        // Uses the saved speech speed as the int passed on into the TTSRequest, and takes the
        // interrupting model.speak path.
        speakAt(tag, text, languageCode, AppSettings.getInstance().getSpeechSpeed());
    }

    public synchronized void speakAt(String tag, String text, String languageCode, int audioSource) {
        playText(tag, text, languageCode, audioSource, true);
    }

    public final synchronized void playText(String tag, String text, String languageCode, int audioSource, boolean interrupt) {
        if (TextUtils.isEmpty(text)) {
            Logger.e("TTSManager", "text is null");
        } else if (playing && TextUtils.equals(text, lastText) && TextUtils.equals(languageCode, lastLanguage)) {
            Logger.d("TTSManager", "Duplicate task detected, ignoring: " + text);
        } else {
            lastText = text;
            lastLanguage = languageCode;
            String spokenMan = LangUtils.getSpokenLanguage(languageCode);
            // A language with no mapping falls back to the spoken language of the default
            // language.
            if (TextUtils.isEmpty(spokenMan)) {
                Logger.e("TTSManager", "spokenMan is null for language: " + languageCode);
                spokenMan = LangUtils.getSpokenLanguage(LangUtils.getDefaultLanguage());
            }
            AudioUtils.sendPauseIfPlaying(AppContext.getAppContext());
            Logger.d("TTSManager", "playTTS tranStr = " + text + " spokenMan = " + spokenMan);
            player.start();
            // Reselecting on each request makes a changed model setting take effect on the next
            // utterance.
            selectModel();
            TTSRequest request = new TTSRequest(tag, text, spokenMan, audioSource);
            // interrupt is true when coming from speakAt and false when coming from speakIfIdle.
            if (interrupt) {
                model.speak(request);
            } else {
                model.synthesize(request);
            }
        }
    }

    public String lastLanguage;

    public final SpeechService.SpeechCallback modelCallback = new SpeechService.SpeechCallback() {
        @Override
        public void onPartialResult(String tag) {
            playing = true;
            notifyPlayStart(tag);
        }

        @Override
        public void onFinalResult(String tag) {
            playing = false;
            notifyPlayEnd(tag);
            Logger.d("TTSManager", "TTS end from model callback");
        }

        @Override
        public void onAudioChunk(String tag, byte[] data) {
            // Null or empty chunks are dropped before any write.
            if (data == null || data.length == 0) return;
            // Write the audio in pieces no larger than the player's buffer
            final int bufSize = TtsManager.this.player.getBufferSize();
            final int total = data.length;
            final int chunk = Math.min(bufSize, total);
            // Ceiling division. Example: a buffer of 4096 and 10000 bytes give chunk 4096, parts
            // 3, last 2 and tailLen 1808, so the writes cover 0-4096, 4096-8192 and 8192-10000. A
            // buffer size of 0 gives zero parts, and nothing is written.
            final int parts = (chunk == 0) ? 0 : (total % chunk == 0) ? (total / chunk) : (total / chunk + 1);
            final int last = parts - 1;
            final int tailLen = total - chunk * last;
            for (int i = 0; i < parts; i++) {
                if (i == last) {
                    TtsManager.this.player.write(data, i * chunk, tailLen);
                } else {
                    TtsManager.this.player.write(data, i * chunk, chunk);
                }
            }
        }
    };

    public synchronized void speakIfIdle(String tag, String text, String languageCode) {
        // Unlike speak, this never cuts in while something plays, and it hands the request to
        // model.synthesize.
        if (playing) return;
        playText(tag, text, languageCode, AppSettings.getInstance().getSpeechSpeed(), false);
    }

    public void setSpeed(int i) {
        this.player.setSessionId2(i);
    }

    public void setMuted(boolean muted) {
        // AudioSourceManager passes true exactly when it puts the device into communication mode
        // 3.
        this.player.setCommunicationMode(muted);
    }

    public void stop() {
        stopAndRun(null);
    }

    public void stopAndRun(Runnable runnable) {
        if (model != null) {
            Logger.log("TTSManager", "stopTTS");
            model.stop();
        }
        // Clearing lastText and lastLanguage lets the same text be spoken again right away; the
        // end event goes out before the runnable runs on the caller's thread.
        playing = false;
        lastText = null;
        lastLanguage = null;
        player.stop();
        notifyPlayEnd("TTSManager");
        if (runnable != null) {
            runnable.run();
        }
    }
}
