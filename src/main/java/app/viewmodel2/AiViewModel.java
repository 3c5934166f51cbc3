package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import com.selviro.ai.data.StateInfo;

import files.RunState;

import java.util.ArrayList;
import java.util.List;

import app.core.CallbackRegistry;
import core.DeviceInfo2;
import app.core.EventTracker;

import app.ai.AiCallModel;
import app.ai.AiChatCallModelImpl;
import app.ai.AiChatCallModelImpl2;
import app.ai.AiCallModelImpl;
import app.ai.SparkChatModel;

public class AiViewModel extends ViewModel {


    public final AiCallModel repository;//数据模型层
    public r_2 items;  // 响应式数据 LiveData 核心类
    public r_2 progress;//步骤提示
    public r_2 loading;
    public r_2 stateInfo;  // 响应式数据 LiveData 核心类

    /**
     * Picks one model by device capability; the V2 check wins over the others, and SparkChatModel
     * is the fallback when no call model is used.
     */
    public AiViewModel() {
        // 按设备能力选择模型实现
        if (DeviceInfo2.getInstance().useChatCallModelV2()) {
            repository = new AiChatCallModelImpl2();
        } else if (DeviceInfo2.getInstance().useCallModel()) {
            if (DeviceInfo2.getInstance().useChatCallModel()) {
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

    public final void startAiCall() {
        repository.startAiCall();
    }

    public r_2 getItems() {
        if (items == null) {
            this.items = new r_2();
            // The listener is attached only after the holder exists, so updateItems never writes
            // to a null field.
            this.repository.setHistoryListener(history -> updateItems(history));
        }

        return items;
    }

    public r_2 getProgress() {
        if (progress == null) {
            this.progress = new r_2();
            this.repository.setMessageListener(this.progress::l);
        }

        return progress;
    }

    public r_2 getLoading() {
        if (loading == null) {
            this.loading = new r_2();
            this.repository.setRecordingListener(this.loading::l);
        }

        return loading;
    }

    public r_2 getStateInfo() {
        if (stateInfo == null) {
            this.stateInfo = new r_2();
            this.repository.setStateListener(stateInfo -> updateStateInfo(stateInfo));
        }

        return stateInfo;
    }

    /**
     * Calling getLoading registers the listener on first use; no value yet counts as not
     * recording.
     */
    public boolean isRecording() {
        Boolean isRecording = (Boolean) getLoading().e();
        return isRecording != null && isRecording;
    }

    /**
     * As with isRecording, no state yet counts as not running.
     */
    public boolean isRunning() {
        StateInfo state = (StateInfo) getStateInfo().e();
        return state != null && state.getState() == RunState.RUNNING;
    }

    /**
     * Posts a copy, so observers get a new list instance each time.
     */
    public final void updateItems(List newRecord) {
        // 强制通知观察者数据变更
        this.items.l(new ArrayList<>(newRecord));
    }

    public final void updateStateInfo(StateInfo newState) {
        // 强制通知观察者数据变更
        this.stateInfo.l(newState);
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
