/*
 * Runs a translation or record-only session on a SessionEngine and relays its events to screens
 * through lazily created LiveData. Each getter that wires a listener (messages, completed,
 * progress, transcript, history) registers it on the engine the first time it is called, so
 * nothing is relayed for a stream until a screen has asked for it. Messages delivered while
 * recording is on are also kept in cache by item id. createSession turns that cache, the start
 * time and the last reported duration into a CallTransInfoEntity. It saves the entity with the
 * converted session audio on a worker thread, then clears everything.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.database.entity.CallTransInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.CallbackRegistry;
import app.core.RecordRepository;
import app.files.PathConstants;
import app.files.RunState;

import app.ids.ServiceLocator;

import app.session.SessionEngine;

import app.util.AppContext;
import app.util.JsonUtil;
import app.util.PcmToAacConverter;
import app.util.StringUtils;
import app.util.TimeUtils;

public class BaseViewModel extends ViewModel {
    public SessionEngine engine;
    public String sessionId, sessionTitle;
    /**
     * Insertion-ordered and synchronized. A message whose id is already present replaces its value
     * but keeps its first position, so saved transcripts follow the order in which lines first
     * appeared.
     */
    public final Map cache = Collections.synchronizedMap(new LinkedHashMap<>());

    public MutableLiveData messages;
    public MutableLiveData completed;
    public MutableLiveData progress;
    public MutableLiveData status;
    public MutableLiveData result;
    public MutableLiveData<Boolean> loading;
    public MutableLiveData transcript;
    public MutableLiveData history;
    /** Record-only session (call record): nothing is translated. */
    public boolean paused;
    /** Whether the transcript is kept for saving; on until the user turns it off. */
    public boolean recording = true;
    /**
     * lastDuration only changes through onDuration, so it stays 0 unless getHistory was called
     * before the session ran.
     */
    public long startTime, lastDuration;

    public BaseViewModel() {
        ServiceLocator.getInstance().getFirstService();
    }

    public void setSession(String sid, String title) {
        this.sessionId = sid;
        this.sessionTitle = title;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setMuted(boolean muted) {
        getEngine().setMuted(muted);
        getStatus().postValue(muted);
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        getResult().postValue(recording);
    }

    /** Starts a session with the languages of setSession; a running one is stopped instead. */
    public void start() {
        // Acts as a toggle: while the engine is running, a call stops it instead of starting a
        // second session.
        if (isReady()) {
            stop();
            return;
        }
        startTime = System.currentTimeMillis();
        // The third argument is false for a record-only session, that is when paused is set.
        getEngine().start(sessionId, sessionTitle, !paused);
    }

    /** Ends the running session (called by the call translation screen's stop button). */
    public void stop() {
        getEngine().stop();
    }

    public void resetState() {
        clearResults();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        getEngine().release();
    }

    public void registerListener(int id, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(id, callback);
    }

    public void clearCache() {
        cache.clear();
        getEngine().clear();
    }

    /**
     * Unlike clearCache, this also posts an empty message list and a duration of 0. If the
     * messages and history LiveData do not exist yet, this creates them and wires their listeners.
     */
    public final void clearResults() {
        cache.clear();
        getMessages().postValue(new ArrayList<>());
        getEngine().clear();
        getHistory().postValue(0L);
    }

    public void createSession(String title, Listener callback) {
        if (StringUtils.isNullOrEmpty(title)) {
            title = TimeUtils.formatDateTime(System.currentTimeMillis());
        }
        // loading stays true until the repository reports the save in saveRecord.
        getLoading().postValue(true);

        saveRecord(new RecordTask(this, title, callback));
    }

    /** Saves the kept transcript as a call record titled task.text, then starts afresh. */
    private void saveRecord(RecordTask task) {
        // The cache is copied first so the JSON and the plain text come from the same snapshot.
        // The text joins each item's source with newlines and is trimmed, so items Hi and Bye give
        // Hi, a newline, then Bye.
        List<ChatListItem> list = new ArrayList<>(cache.values());
        StringBuilder text = new StringBuilder();
        for (ChatListItem item : list) text.append(item.getSrc()).append('\n');
        CallTransInfoEntity entity = new CallTransInfoEntity();
        entity.setTitle(task.text);
        entity.setRecordType(paused ? 1 : 0);
        entity.setStartTime(startTime);
        // End time is start plus the last reported duration, so a start of 1,000,000 ms and a
        // duration of 60,000 ms give 1,060,000 ms.
        entity.setEndTime(startTime + lastDuration);
        entity.setAddTime(System.currentTimeMillis());
        entity.setDuration(lastDuration);
        entity.setLangOur(sessionId);
        entity.setLangOther(sessionTitle);
        entity.setListData(JsonUtil.toJsonType(list, new TypeToken<List<ChatListItem>>() {
        }.getType()));
        entity.setTextData(text.toString().trim());
        // The session's audio (the speech models' PCM cache) is kept with the record as AAC.
        String pcm = AppContext.getAppContext().getCacheDir() + File.separator + "temp_record_audio.pcm";
        String aac = AppContext.getAppContext().getFilesDir() + PathConstants.AUDIO_DIR + TimeUtils.formatDateTime(startTime) + ".aac";
        new Thread(() -> {
            // The file path is set only when conversion returns true; otherwise the record is
            // saved without audio. Clearing results and resetting loading wait for the repository
            // callback.
            if (PcmToAacConverter.convertPcmToAac(pcm, aac, 16000, 1)) entity.setFilePath(aac);
            RecordRepository.getInstance().saveCallTransInfo(entity, id -> {
                clearResults();
                getLoading().postValue(false);
            });
        }).start();
    }

    public MutableLiveData getMessages() {
        MutableLiveData messages = this.messages;
        if (messages == null) {
            this.messages = new MutableLiveData();
            // onMessages writes to this.messages directly; the field cannot be null there because
            // the listener is registered only after it is set.
            getEngine().setMessagesListener(v -> onMessages((List<ChatListItem>) v));
        }
        return this.messages;
    }

    public MutableLiveData getCompleted() {
        MutableLiveData completed = this.completed;
        if (completed == null) {
            this.completed = new MutableLiveData();
            getEngine().setLatencyListener(this.completed::postValue);
        }
        return this.completed;
    }

    /**
     * Created on first use and reused afterwards; every other method reaches the engine through
     * here.
     */
    public SessionEngine getEngine() {
        SessionEngine engine = this.engine;
        if (engine == null) {
            this.engine = new SessionEngine();
        }
        return this.engine;
    }

    public MutableLiveData getProgress() {
        MutableLiveData progress = this.progress;
        if (progress == null) {
            this.progress = new MutableLiveData();
            // Each RunState from the engine is wrapped in a StateInfo before posting; refresh
            // posts the same wrapping for the current state.
            getEngine().setStateListener(v -> this.progress.postValue(new StateInfo((RunState) v)));
        }
        return this.progress;
    }

    public MutableLiveData getStatus() {
        MutableLiveData status = this.status;
        if (status == null) {
            this.status = new MutableLiveData();
        }
        return this.status;
    }

    public MutableLiveData getResult() {
        MutableLiveData result = this.result;
        if (result == null) {
            this.result = new MutableLiveData();
        }
        return this.result;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            // Starts at false so observers see a defined value before any save.
            loading = new MutableLiveData<>(false);
        }
        return loading;
    }

    public MutableLiveData getTranscript() {
        MutableLiveData transcript = this.transcript;
        if (transcript == null) {
            this.transcript = new MutableLiveData();
            getEngine().setVolumeListener(v -> this.transcript.postValue(waveform((Double) v)));
        }
        return this.transcript;
    }

    public MutableLiveData getHistory() {
        MutableLiveData history = this.history;
        if (history == null) {
            this.history = new MutableLiveData();
            getEngine().setDurationListener(v -> onDuration((Long) v));
        }
        return this.history;
    }

    /** Shows the transcript kept so far (e.g. when the screen is opened again). */
    public void loadSessions() {
        getMessages().postValue(new ArrayList<>(cache.values()));
    }

    /** Reposts the session's current state. */
    public void refresh() {
        getProgress().postValue(new StateInfo(getEngine().getState()));
    }

    /** A phone call is in progress. */
    public boolean isActive() {
        return getEngine().isInCall();
    }

    public boolean isEmpty() {
        return cache.isEmpty();
    }

    /** A session is starting or running. */
    public boolean isReady() {
        return getEngine().isRunning();
    }

    private void onMessages(List<ChatListItem> list) {
        // Lines are kept for saving only while recording is on, but the screen is updated either
        // way.
        if (recording) {
            for (ChatListItem item : list) cache.put(item.getId(), item);
        }
        this.messages.postValue(list);
    }

    private void onDuration(Long ms) {
        lastDuration = ms;
        this.history.postValue(ms);
    }

    /** One waveform sample from the volume level (0 to 100). */
    private static short[] waveform(Double volume) {
        // The volume is clamped to 0 to 100, scaled to the short range, then truncated. 50 gives
        // 32767 * 50 / 100 = 16383.5, stored as 16383; 150 gives 32767 and -5 gives 0.
        return new short[]{(short) (Short.MAX_VALUE * Math.max(0, Math.min(100, volume)) / 100)};
    }

    public interface Listener {
    }
}
