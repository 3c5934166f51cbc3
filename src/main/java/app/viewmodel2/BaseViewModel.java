package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.CallbackRegistry;

import app.ids.ServiceLocator;

import app.session.SessionEngine;

import app.util.StringUtils;
import app.util.TimeUtils;

public class BaseViewModel extends ViewModel {
    public SessionEngine engine;
    public String sessionId, sessionTitle;
    /**
     * Insertion order is kept, and each single call on the map is synchronized.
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

    public BaseViewModel() {
        ServiceLocator.getInstance().getFirstService();
        throw null;
    }

    public void setSession(String sid, String title) {
        this.sessionId = sid;
        this.sessionTitle = title;
        throw null;
    }

    public void setPaused(boolean paused) {
        throw null;
    }

    public void setMuted(boolean muted) {
        throw null;
    }

    public void setRecording(boolean recording) {
        throw null;
    }

    public void start() {
        throw null;
    }

    public void resetState() {
        // Clears the cache before touching messages.
        clearResults();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        throw null;
    }

    public void registerListener(int id, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(id, callback);
    }

    public void clearCache() {
        cache.clear();
    }

    public final void clearResults() {
        cache.clear();
        getMessages().postValue(new ArrayList<>());
        throw null;
    }

    public void createSession(String title, Listener callback) {
        // A null or empty title becomes the current time, formatted.
        if (StringUtils.isNullOrEmpty(title)) {
            title = TimeUtils.formatDateTime(System.currentTimeMillis());
        }
        getLoading().postValue(true);

        new RecordTask(this, title, callback);
        throw null;
    }

    public MutableLiveData getMessages() {
        MutableLiveData messages = this.messages;
        if (messages == null) {
            this.messages = new MutableLiveData();
            new ViewModelHolder(this);
            throw null;
        }
        return messages;
    }

    public MutableLiveData getCompleted() {
        MutableLiveData completed = this.completed;
        if (completed == null) {
            this.completed = new MutableLiveData();
            new ViewModelHolder(this);
            throw null;
        }
        return completed;
    }

    public SessionEngine getEngine() {
        SessionEngine engine = this.engine;
        if (engine == null) {
            this.engine = new SessionEngine();
            new Object() {};
            throw null;
        }
        return engine;
    }

    public MutableLiveData getProgress() {
        MutableLiveData progress = this.progress;
        if (progress == null) {
            this.progress = new MutableLiveData();
            new ViewModelHolder(this);
            throw null;
        }
        return progress;
    }

    public MutableLiveData getStatus() {
        MutableLiveData status = this.status;
        if (status == null) {
            this.status = new MutableLiveData();
            new ViewModelHolder(this);
            throw null;
        }
        return status;
    }

    public MutableLiveData getResult() {
        MutableLiveData result = this.result;
        if (result == null) {
            this.result = new MutableLiveData();
            new ViewModelHolder(this);
            throw null;
        }
        return result;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            // Starts at false, so observers never receive null.
            loading = new MutableLiveData<>(false);
        }
        return loading;
    }

    public MutableLiveData getTranscript() {
        MutableLiveData transcript = this.transcript;
        if (transcript == null) {
            this.transcript = new MutableLiveData();
            new ViewModelHolder(this);
            throw null;
        }
        return transcript;
    }

    public MutableLiveData getHistory() {
        MutableLiveData history = this.history;
        if (history == null) {
            this.history = new MutableLiveData();
            new ViewModelHolder(this);
            throw null;
        }
        return history;
    }

    public void loadSessions() {
        throw null;
    }

    public void refresh() {
        throw null;
    }


    public boolean isActive() {
        throw null;
    }

    public boolean isEmpty() {
        // Reflects only the cache, not any LiveData.
        return cache.isEmpty();
    }

    public boolean isReady() {
        throw null;
    }

    public interface Listener {
    }
}
