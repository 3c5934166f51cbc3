/*
 * Wraps one AiCallModel chosen from AppSettings flags at construction and exposes its events as
 * four lazily created LiveData streams. The first call to each getter creates its LiveData and
 * registers the matching listener on the model, which then posts values with postValue so they may
 * arrive from any thread. updateItems and updateStateInfo write to fields that only getItems and
 * getStateInfo create, so those getters must run first. Commands such as starting a call or
 * pausing recording go straight to the model, and onCleared releases it.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.StateInfo;

import app.files.RunState;

import java.util.ArrayList;
import java.util.List;

import app.core.CallbackRegistry;
import app.core.AppSettings;
import app.core.EventTracker;

import app.ai.AiCallModel;
import app.ai.AiChatCallModelImpl;
import app.ai.AiChatCallModelImpl2;
import app.ai.AiCallModelImpl;
import app.ai.SparkChatModel;

public class AiViewModel extends ViewModel {


    public final AiCallModel repository;//数据模型层
    public MutableLiveData items;  // 响应式数据 LiveData 核心类
    public MutableLiveData progress;//步骤提示
    public MutableLiveData loading;
    public MutableLiveData stateInfo;  // 响应式数据 LiveData 核心类

    /**
     * The V2 flag takes priority, and useChatCallModel is only read when useCallModel is true; for
     * example V2 off, call on and chat off gives AiCallModelImpl, while V2 off and call off gives
     * SparkChatModel.
     */
    public AiViewModel() {
        // 按设备能力选择模型实现
        if (AppSettings.getInstance().useChatCallModelV2()) {
            repository = new AiChatCallModelImpl2();
        } else if (AppSettings.getInstance().useCallModel()) {
            if (AppSettings.getInstance().useChatCallModel()) {
                repository = new AiChatCallModelImpl();
            } else {
                repository = new AiCallModelImpl();
            }
        } else {
            repository = new SparkChatModel();
        }

    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Releases the model chosen in the constructor when the ViewModel is discarded.
        repository.release();
        EventTracker.getInstance().release(10);
    }

    public void registerCallback(int type, final CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(type, callback);
    }

    // 核心业务方法 public 通话
    public void startCall() {
        startAiCall();
    }

    /**
     * startCall can be overridden, while this final method always delegates to the model.
     */
    public final void startAiCall() {
        repository.startAiCall();
    }

    public MutableLiveData getItems() {
        if (items == null) {
            this.items = new MutableLiveData();
            // Each history list is copied into a new ArrayList before posting, so observers never
            // hold the model's own list.
            this.repository.setHistoryListener(history -> updateItems((List) history));
        }

        return items;
    }

    public MutableLiveData getProgress() {
        if (progress == null) {
            this.progress = new MutableLiveData();
            this.repository.setMessageListener(this.progress::postValue);
        }

        return progress;
    }

    public MutableLiveData getLoading() {
        if (loading == null) {
            this.loading = new MutableLiveData();
            this.repository.setRecordingListener(this.loading::postValue);
        }

        return loading;
    }

    public MutableLiveData getStateInfo() {
        if (stateInfo == null) {
            this.stateInfo = new MutableLiveData();
            this.repository.setStateListener(stateInfo -> updateStateInfo((StateInfo) stateInfo));
        }

        return stateInfo;
    }

    /**
     * Calling getLoading registers the listener on first use. It holds the recorder's mute flag;
     * no value yet counts as not recording.
     */
    public boolean isRecording() {
        Boolean muted = (Boolean) getLoading().getValue();
        return muted != null && !muted;
    }

    public boolean isRunning() {
        // Before any state has been posted the value is null, which counts as not running.
        StateInfo state = (StateInfo) getStateInfo().getValue();
        return state != null && state.getState() == RunState.RUNNING;
    }

    public final void updateItems(List newRecord) {
        // 强制通知观察者数据变更
        this.items.postValue(new ArrayList<>(newRecord));
    }

    public final void updateStateInfo(StateInfo newState) {
        // 强制通知观察者数据变更
        this.stateInfo.postValue(newState);
    }

    public void resumeRecording() {
        repository.resumeRecording();
    }

    public void pauseRecording() {
        repository.pauseRecording();
    }

    public void saveChatCache() {

        repository.saveChatCache();
    }
}
