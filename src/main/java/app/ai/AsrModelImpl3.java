/*
 * Wraps a SparkChain ASR session fed by AudioRecorder. startRecognition sets recognizing and
 * queues startAsr on a single-thread executor. startAsr creates the ASR, registers
 * AsrCallbacksImpl and starts it. On success it starts the recorder, whose AudioDataListener
 * writes each buffer into the ASR through getAsr. Results return through dispatchData. A final
 * status or an error calls reset, which queues stopAsr on the same executor, so start and stop
 * never overlap.
 */
package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.data.ErrorMsg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AudioRecorder;
import app.util.Logger;

public class AsrModelImpl3 implements ChatModel {
    private ChatModel.ChatCallback resultCallback;
    private ChatModel.ChatCallback errorCallback;

    private ASR asr;
    /**
     * Read and written from the executor, ASR callbacks and callers of startRecognition, hence
     * volatile.
     */
    private volatile boolean recognizing;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    final static String ASRMODELIMPL_IF = "ASRModelImplIf";
    private final AudioRecorder audioRecorder = new AudioRecorder();

    @Override
    public void release() {
        executor.shutdown();
    }

    @Override
    public void setCallback(ChatModel.ChatCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void reset() {
        executor.execute(this::stopAsr);
    }

    @Override
    public void stop() {
        startRecognition("");
    }

    /**
     * Used by AudioDataListener; asr is assigned in startAsr before the recorder starts, so audio
     * never arrives before it is set.
     */
    ASR getAsr() {
        return this.asr;
    }

    void setRecognizing(boolean recognizing) {
        this.recognizing = recognizing;
    }

    void dispatchData(final ASRData data) {
        if (data == null) {
            return;
        }
        if (resultCallback != null) {
            resultCallback.onResult(data);
        }
    }

    private void dispatchError(final ErrorMsg msg) {
        if (errorCallback != null && msg != null) {
            errorCallback.onResult(msg);
        }
    }

    private void startAsr() {
        asr = new ASR("mul_cn", "slm", "mandarin");
        asr.registerCallbacks(new AsrCallbacksImpl(this));
        AudioAttributes audioAttributes = new AudioAttributes();
        int ret = asr.start(audioAttributes, "ASRModelImplIf");
        Logger.d(ASRMODELIMPL_IF, "asr.arun ret:" + ret);
        // A return value other than 0 leaves the recorder off, clears recognizing so a retry can
        // start, and reports the code through the error callback.
        if (ret == 0) {
            // 开始识别
            audioRecorder.setCallback(new AudioDataListener(this));
            audioRecorder.startRecording();
        } else {
            setRecognizing(false);
            dispatchError(new ErrorMsg(ASRMODELIMPL_IF, -1, "run error:" + ret));
        }
    }

    private void stopAsr() {
        // The recorder stops before the ASR session, so no buffer is written into a stopped
        // session.
        audioRecorder.stopRecording();
        if (null != asr) {
            asr.stop(true);
        }
        setRecognizing(false);
    }

    public void startRecognition(String text) {
        if (recognizing) {
            return;
        }
        // Set before the task is queued, so a second call made before startAsr runs returns
        // instead of starting a second session.
        recognizing = true;
        executor.execute(this::startAsr);
    }
}
