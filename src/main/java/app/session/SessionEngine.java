package app.session;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ai.RtasrModel;
import app.ai.RtasrModelImpl;
import app.ai.RtasrModelImpl2;
import app.ai.RtasrModelImpl3;
import app.ai.SpeechModel;
import app.core.AppSettings;
import app.core.ListenerRegistry;
import app.files.RunState;
import app.util.AppContext;
import app.util.Logger;

/**
 * Action codes of the call screens' session (1 = start or toggle, 2 = stop), held by
 * BaseViewModel.getEngine(). Each code is an event: it reaches the observer once, and is not
 * delivered again when the screen is recreated or comes back to the foreground. Code 2 is posted
 * when the phone call ends while the session runs.
 * <p>
 * It also runs the session: it drives the real-time speech model (chosen as
 * ConversationTransViewModel chooses it) and turns its output into the chat list (one item per
 * sid, source and translation joined from their pid segments), the run state, the duration, the
 * volume and the translation latency, each handed to its listener.
 */
public class SessionEngine extends MutableLiveData<Integer> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super Integer> observer) {
        super.observe(owner, value -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(Integer value) {
        pending.set(true);
        super.setValue(value);
    }

    private static final String TAG = "SessionEngine";
    public static final int ACTION_START = 1;
    public static final int ACTION_STOP = 2;

    public final SpeechModel model;
    private final Map<String, ChatListItem> items = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> sources = new HashMap<>();
    private final Map<String, Map<String, String>> translations = new HashMap<>();
    /** pid -> time its source sentence was final, for the translation latency. */
    private final Map<String, Long> finalTimes = new HashMap<>();
    private volatile RunState state = RunState.IDLE;
    private volatile boolean muted;
    private SpeechModel.ResultCallback stateListener, messagesListener, durationListener, volumeListener, latencyListener;

    public SessionEngine() {
        AppSettings settings = AppSettings.getInstance();
        if (settings.isExternalAudioMode()) {
            model = new RtasrModelImpl2();
        } else if (settings.isRtasrEnabled()) {
            model = settings.isFileMode() ? new RtasrModelImpl3() : new RtasrModel();
        } else {
            model = new RtasrModelImpl();
        }
        model.setCompleteListener(o -> onData((RTASRData) o));
        model.setErrorListener(o -> onDuration((Long) o));
        model.setResultListener(o -> notify(volumeListener, o));
        model.setStateListener(o -> onError((ErrorMsg) o));
    }

    public void setStateListener(SpeechModel.ResultCallback l) { stateListener = l; }
    public void setMessagesListener(SpeechModel.ResultCallback l) { messagesListener = l; }
    public void setDurationListener(SpeechModel.ResultCallback l) { durationListener = l; }
    public void setVolumeListener(SpeechModel.ResultCallback l) { volumeListener = l; }
    public void setLatencyListener(SpeechModel.ResultCallback l) { latencyListener = l; }

    /** Recognises srcLang speech, translated to dstLang when translate is set. */
    public void start(String srcLang, String dstLang, boolean translate) {
        if (isRunning()) return;
        setState(RunState.STARTING);
        model.startTask(Role.A.name(), srcLang, dstLang, translate);
    }

    public void stop() {
        if (!isRunning()) return;
        setState(RunState.STOPPED);
        model.release();
    }

    /** Ends the model for good (its owner is cleared). */
    public void release() {
        model.stop();
    }

    public boolean isRunning() {
        return state == RunState.STARTING || state == RunState.RUNNING;
    }

    public RunState getState() {
        return state;
    }

    /** While muted, what the microphone hears is not taken into the session. */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** A phone call is in progress. */
    public boolean isInCall() {
        AudioManager am = (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int mode = am == null ? AudioManager.MODE_NORMAL : am.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public synchronized void clear() {
        items.clear();
        sources.clear();
        translations.clear();
        finalTimes.clear();
    }

    private void setState(RunState s) {
        state = s;
        notify(stateListener, s);
    }

    /** The model ticks once a second once it has started. */
    private void onDuration(Long ms) {
        if (state == RunState.STARTING) setState(RunState.RUNNING);
        if (state != RunState.RUNNING) return;
        notify(durationListener, ms);
        if (!isInCall()) postValue(ACTION_STOP);
    }

    private void onError(ErrorMsg msg) {
        Logger.e(TAG, String.valueOf(msg));
        if (state == RunState.STARTING) setState(RunState.START_FAILED);
        else if (state == RunState.RUNNING) setState(RunState.STOPPED);
    }

    private void onData(RTASRData d) {
        if (d == null || muted || !isRunning() || TextUtils.isEmpty(d.getSid())) return;
        String sid = d.getSid(), pid = d.getPid() == null ? "" : d.getPid();
        Long latency = null;
        List<ChatListItem> list;
        synchronized (this) {
            boolean changed = false;
            if ((d.getDataState() == 1 || d.getDataState() == 2) && !TextUtils.isEmpty(d.getData())) {
                // A partial sentence (no pid yet) is replaced by its final text.
                if (d.getDataState() == 2) {
                    segments(sources, sid).remove("");
                    finalTimes.put(pid, System.currentTimeMillis());
                }
                segments(sources, sid).put(pid, d.getData());
                changed = true;
            }
            if (d.getTranState() == 2 && !TextUtils.isEmpty(d.getTransData())) {
                segments(translations, sid).put(pid, d.getTransData());
                Long end = finalTimes.remove(pid);
                if (end != null) latency = System.currentTimeMillis() - end;
                changed = true;
            }
            if (!changed) return;
            ChatListItem item = items.get(sid);
            if (item == null) {
                Role role = Role.B.name().equals(d.getTag()) ? Role.B : Role.A;
                item = new ChatListItem(sid, "", d.getSrcLang(), "", d.getTransLang(), role, System.currentTimeMillis());
                items.put(sid, item);
            }
            item.setSrc(String.join("", segments(sources, sid).values()));
            item.setTrans(String.join("", segments(translations, sid).values()));
            list = new ArrayList<>(items.values());
        }
        if (state == RunState.STARTING) setState(RunState.RUNNING);
        notify(messagesListener, list);
        ListenerRegistry.getInstance().dispatch(list);
        if (latency != null) notify(latencyListener, latency);
    }

    private static Map<String, String> segments(Map<String, Map<String, String>> all, String sid) {
        return all.computeIfAbsent(sid, k -> new LinkedHashMap<>());
    }

    private static void notify(SpeechModel.ResultCallback l, Object value) {
        if (l != null) l.onEvent(value);
    }
}
