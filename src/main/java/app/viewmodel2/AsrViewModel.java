/*
 * Picks one speech engine and one audio source from the app settings at construction, then passes
 * screen calls straight through to them. Recognition output reaches the screen through two lazily
 * created LiveData. The engine's history listener feeds sentenceList and the audio source's
 * callback feeds resultData, each wired only on the first call to its getter. onCleared releases
 * both objects.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.ASRData;

import java.util.List;

import app.core.AppSettings;
import app.core.CallbackRegistry;

import app.ai.AIDrawModelImpl;
import app.ai.AIDrawModelImpl2;
import app.ai.AsrModelImpl;
import app.ai.AsrModelImpl2;
import app.ai.AsrModelImpl3;
import app.ai.AzureAsrModel;
import app.ai.ChatModel;
import app.ai.ChatModelApi;

public class AsrViewModel extends ViewModel {
    public final ChatModel audioSource;
    public final ChatModelApi asrEngine;
    public MutableLiveData<List> sentenceList;
    public MutableLiveData<ASRData> resultData;

    public AsrViewModel() {
        AppSettings settings = AppSettings.getInstance();
        boolean azure = settings.isAzureMode();
        boolean old = settings.isLegacyMode();
        boolean cloud = settings.isCloudMode();

        // Azure mode takes precedence over the other flags, and the cloud flag is read only in
        // legacy mode. Legacy plus cloud gives AIDrawModelImpl2 with AsrModelImpl, while legacy
        // alone gives AIDrawModelImpl with AsrModelImpl2.
        if (azure) {
            asrEngine = new AIDrawModelImpl();
            audioSource = new AzureAsrModel();
        } else if (old) {
            if (cloud) {
                asrEngine = new AIDrawModelImpl2();
                audioSource = new AsrModelImpl();
            } else {
                asrEngine = new AIDrawModelImpl();
                audioSource = new AsrModelImpl2();
            }
        } else {
            asrEngine = new AIDrawModelImpl();
            audioSource = new AsrModelImpl3();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        audioSource.release();
        asrEngine.release();
    }

    public void sendMessage(String sid, int tag, String text) {
        asrEngine.addMessage(sid, tag, text);
    }

    public boolean isSessionValid(String sid, String host) {
        return asrEngine.send(sid, host);
    }

    public void registerListener(int id, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(id, callback);
    }

    public void stopEngine() {
        asrEngine.clearCache();
    }

    /**
     * The listener is set after the field is assigned, so postSentences never sees a null
     * sentenceList. Repeated calls return the same instance without registering the listener
     * again.
     */
    public MutableLiveData<List> getSentenceList() {
        if (sentenceList == null) {
            sentenceList = new MutableLiveData<>();
            asrEngine.setHistoryListener(v -> postSentences((List) v));
        }
        return sentenceList;
    }

    /**
     * Works like getSentenceList: postResult relies on resultData existing, which holds because
     * the callback is registered only here.
     */
    public MutableLiveData<ASRData> getResultData() {
        if (resultData == null) {
            resultData = new MutableLiveData<>();
            audioSource.setCallback(v -> postResult((ASRData) v));
        }
        return resultData;
    }

    public void pauseEngine() {
        asrEngine.loadCache();
    }

    public boolean isReady() {
        return asrEngine.isBusy();
    }

    /**
     * postValue may be called from any thread; if several lists are posted before the main thread
     * runs, observers see only the last.
     */
    public final void postSentences(List list) {
        sentenceList.postValue(list);
    }

    public final void postResult(ASRData data) {
        resultData.postValue(data);
    }

    public void startEngine() {
        asrEngine.saveCache();
    }

    public void startAudio() {
        audioSource.stop();
    }

    public void stopAudio() {
        audioSource.reset();
    }
}
