package app.viewmodel2;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.r_2;

import app.ai.AiChatBridge;
import app.ai.MsTranslateModel;
import app.ai.MtModelImpl;
import app.ai.OverseaTranslateModel;
import app.core.AppSettings;
import app.core.CallbackRegistry;
import app.core.EventTracker;
import app.translate.TransDataConverter;

import com.selviro.ai.data.TranslateData;

/**
 * Picks one translation backend when constructed; region settings that change later do not switch
 * it.
 */
public class TranslateViewModel extends g0_2 {
    public final AiChatBridge source;
    public r_2 partialResult;
    public r_2 result;

    public TranslateViewModel() {
        // The MS-region check wins when both region flags are true; MtModelImpl is used only when
        // neither is set.
        if (AppSettings.getInstance().isMsRegion()) {
            source = new MsTranslateModel();
        } else if (AppSettings.getInstance().isOverseas()) {
            source = new OverseaTranslateModel();
        } else {
            source = new MtModelImpl();
        }
    }

    @Override
    public void f() {
        // source is destroyed after super.f(), so no call on source is valid once f() has run.
        super.f();
        source.destroy();
    }

    public void registerCallback(int sessionId, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(sessionId, callback);
    }

    public final void doTranslate(String fromLang, String toLang, String sn, String text) {
        source.start(fromLang, toLang, sn, text);
        TransDataConverter.reportError(5);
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
    public r_2 getPartialResult() {
        if (partialResult == null) {
            partialResult = new r_2();
            // Only the first call registers the state listener; later calls return the same
            // object.
            source.setStateListener(partialResult::l);
        }
        return partialResult;
    }

    public r_2 getResult() {
        if (result == null) {
            result = new r_2();
            // result is assigned before this listener is set, so publishResult never sees a null
            // result when reached through it.
            source.setListener(data -> publishResult((TranslateData) data));
        }
        return result;
    }

    // ─────────────────────────────────────────────────────────────
    //  内部处理
    // ─────────────────────────────────────────────────────────────
    public final void publishResult(TranslateData data) {
        result.l(data);
        TransDataConverter.reportTrans(5, TransDataConverter.fromTranslate(data));
        TransDataConverter.reportState(5);
    }
}
