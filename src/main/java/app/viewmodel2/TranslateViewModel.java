/*
 * Translates a single text through a model chosen from the app settings and publishes the model's
 * callbacks as LiveData. translate forwards to doTranslate, which starts the model and reports
 * with code 5. Results come back through the listener set in getResult and are posted and reported
 * by publishResult. Listeners are attached only in the lazy getters, so getResult must run before
 * a translation for its result to be delivered.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.ai.AiChatBridge;
import app.ai.MsTranslateModel;
import app.ai.MtModelImpl;
import app.ai.OverseaTranslateModel;
import app.core.AppSettings;
import app.core.CallbackRegistry;
import app.core.EventTracker;
import app.translate.TransDataConverter;

import com.selviro.ai.data.TranslateData;

public class TranslateViewModel extends ViewModel {
    public final AiChatBridge source;
    public MutableLiveData partialResult;
    public MutableLiveData result;

    public TranslateViewModel() {
        if (AppSettings.getInstance().isMsRegion()) {
            source = new MsTranslateModel();
        } else if (AppSettings.getInstance().isOverseas()) {
            source = new OverseaTranslateModel();
        } else {
            source = new MtModelImpl();
        }
    }

    @Override
    public void onCleared() {
        // source is destroyed after super.onCleared(), so no call on source is valid once
        // onCleared() has run.
        super.onCleared();
        source.destroy();
    }

    public void registerCallback(int sessionId, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(sessionId, callback);
    }

    public final void doTranslate(String fromLang, String toLang, String sn, String text) {
        source.start(fromLang, toLang, sn, text);
        TransDataConverter.reportError(5);
        // text must be non-null, because its length is tracked after the model has already been
        // started.
        EventTracker.getInstance().trackLength(5, text.length());
    }

    // ─────────────────────────────────────────────────────────────
    //  公开方法
    // ─────────────────────────────────────────────────────────────
    public void translate(String fromLang, String toLang, String sn, String text) {
        doTranslate(fromLang, toLang, sn, text);
    }

    // ─────────────────────────────────────────────────────────────
    //  LiveData
    // ─────────────────────────────────────────────────────────────
    public MutableLiveData getPartialResult() {
        if (partialResult == null) {
            partialResult = new MutableLiveData();
            source.setStateListener(partialResult::postValue);
        }
        return partialResult;
    }

    public MutableLiveData getResult() {
        if (result == null) {
            result = new MutableLiveData();
            // publishResult reads the result field directly and relies on it having been created
            // here first.
            source.setListener(data -> publishResult((TranslateData) data));
        }
        return result;
    }

    // ─────────────────────────────────────────────────────────────
    //  内部处理
    // ─────────────────────────────────────────────────────────────
    public final void publishResult(TranslateData data) {
        result.postValue(data);
        // Each delivered result is reported and then followed by a state report under the same
        // code 5.
        TransDataConverter.reportTrans(5, TransDataConverter.fromTranslate(data));
        TransDataConverter.reportState(5);
    }
}
