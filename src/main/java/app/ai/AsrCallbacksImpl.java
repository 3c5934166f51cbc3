/*
 * Receives SparkChain ASR callbacks for an AsrModelImpl3 and passes every result to it as ASRData.
 * A result with status 2, or any error, ends the session: the owner's recognizing flag is cleared
 * and its ASR and recorder are stopped.
 */
package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.selviro.ai.data.ASRData;

import app.util.Logger;

import static app.ai.AsrModelImpl3.ASRMODELIMPL_IF;

public class AsrCallbacksImpl implements AsrCallbacks {

    private final AsrModelImpl3 owner;

    // constructor
    public AsrCallbacksImpl(AsrModelImpl3 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ASR.ASRResult result, Object usrTag) {
        Logger.d(ASRMODELIMPL_IF, "onASRResult begin = " + result.getBegin());
        Logger.d(ASRMODELIMPL_IF, "onASRResult end = " + result.getEnd());
        Logger.d(ASRMODELIMPL_IF, "onASRResult status = " + result.getStatus());
        Logger.d(ASRMODELIMPL_IF, "onASRResult bestMatchText = " + result.getBestMatchText());
        Logger.d(ASRMODELIMPL_IF, "onASRResult tag = " + usrTag);

        ASRData asrData = new ASRData(result.getStatus(), result.getBestMatchText());
        // Every result is forwarded, whatever its status, before the status is checked.
        owner.dispatchData(asrData);

        // Clearing recognizing before reset lets startRecognition start a new session while
        // stopAsr is still queued.
        if (result.getStatus() == 2) {
            owner.setRecognizing(false);
            owner.reset();
        }
    }

    @Override
    public void onError(ASR.ASRError error, Object usrTag) {
        Logger.d(ASRMODELIMPL_IF, "ASR.ASRError error " + error.getCode());

        owner.setRecognizing(false);
        // Errors are only logged and never reach the owner's error callback.
        owner.reset();
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onRecordVolume(double db, int i) {

    }
}
