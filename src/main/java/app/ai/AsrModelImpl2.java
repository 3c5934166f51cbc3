/*
 * Records microphone audio, compresses it to Speex wideband and streams it into a speech
 * recognition engine, passing each recognition result to the result listener. startSession sets
 * running and queues startEngine on a single worker thread. startEngine configures the engine and
 * starts the recorder only when the engine's start call returns 0. While running is true, recorder
 * callbacks feed encodeAndSend. A result with status 2, or an engine error, clears running and
 * queues stopEngine through reset, and because start and stop share one single-thread executor
 * they run in the order they were submitted.
 */
package app.ai;

import audio.AudioCodec;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.sparkchain.audio.AudioEncoder;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.data.ErrorMsg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AudioRecorder;
import app.util.Logger;

/**
 * 讯飞的ASR
 */
public class AsrModelImpl2 implements ChatModel {

    /**
     * One recorder serves every session; startEngine gives it a fresh callback each time before it
     * starts recording.
     */
    public final AudioRecorder recorder = new AudioRecorder();
    /**
     * A single thread runs startEngine and stopEngine one after another, so a stop queued after a
     * start never overtakes it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ChatCallback resultListener, errorListener;
    public AudioEncoder speexEncoder;
    public ASR asrEngine;
    /**
     * Volatile because it is set on the caller's thread in startSession, cleared on engine
     * callback threads and read on the recorder's callback thread.
     */
    public volatile boolean running;

    public AsrModelImpl2() {
        // The encoder is built once and reused by every session until release frees it.
        speexEncoder = new AudioEncoder(AudioCodec.SPEEX_WB, 16000, 7);
    }

    private void startEngine() {
        // Each start creates a new engine and replaces the reference, so stopEngine only stops the
        // most recent one.
        asrEngine = new ASR("mq_cbm", "iat", "mandarin");
        AsrCallbacks asrCallbacks = new AsrResultCallbacks(this);
        asrEngine.registerCallbacks(asrCallbacks);

        AudioAttributes audioAttributes = new AudioAttributes();
        audioAttributes.setChannels(1);
        audioAttributes.setEncoding("speex-wb");
        audioAttributes.setSampleRate(16000);
        audioAttributes.setBitdepth(16);
        asrEngine.vgap(1000);
        asrEngine.vadEos(60000);

        // Only 0 counts as success; any other value clears running so a later startSession is not
        // blocked by the guard.
        int result = asrEngine.start(audioAttributes, "ASRModelImplIfOversea");
        Logger.d("ASRModelImplIfOversea", "asr.arun ret:" + result);

        if (result == 0) {
            recorder.setCallback(new RecorderListener(this));
            recorder.startRecording();
        } else {
            running = false;
            notifyError(new ErrorMsg("ASRModelImplIfOversea", -1, "run error:" + result));
        }
    }

    private void stopEngine() {
        // The recorder stops before the engine so no new audio is handed to encodeAndSend once the
        // engine's stop call has been made.
        recorder.stopRecording();
        // Guards a reset that runs before any session has created an engine.
        if (null != asrEngine) {
            asrEngine.stop(true);
        }
        running = false;
    }

    /**
     * Splits the PCM into 1280-byte chunks, e.g. 3000 bytes becomes 1280, 1280 and 440, and
     * encodes each one. A null result from the encoder writes nothing for that chunk. asrEngine
     * must already be set by startEngine.
     */
    public final void encodeAndSend(byte[] pcmData, int length) {
        final int FRAME_SIZE = 1280;
        int offset = 0;
        while (offset < length) {
            int chunkLen = Math.min(FRAME_SIZE, length - offset);
            byte[] chunk = new byte[chunkLen];
            System.arraycopy(pcmData, offset, chunk, 0, chunkLen);
            byte[] encoded = speexEncoder.encode(chunk, false);
            offset += chunkLen;
            if (encoded != null) {
                // The engine receives a copy, not the array returned by the encoder.
                asrEngine.write(encoded.clone());
            }
        }
    }

    private void notifyResult(ASRData result) {
        // A null result is dropped without telling the listener.
        if (null == result) {
            return;
        }
        if (null != resultListener) {
            resultListener.onResult(result);
        }
    }

    private void notifyError(ErrorMsg errorMsg) {
        if (null != errorListener && null != errorMsg) {
            errorListener.onResult(errorMsg);
        }
    }

    private static class RecorderListener implements AudioRecorder.RecordCallback {

        private final AsrModelImpl2 asrModel;

        public RecorderListener(AsrModelImpl2 model) {
            this.asrModel = model;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onVolume(double volume) {
        }

        @Override
        public void onAudioData(byte[] data, int length) {
            // Audio is forwarded only while running, so buffers that arrive after a final result
            // or an error are discarded.
            if (asrModel.running && null != data && data.length != 0) {
                asrModel.encodeAndSend(data, data.length);
            }
        }

        @Override
        public void onStop() {
        }
    }

    private static class AsrResultCallbacks implements AsrCallbacks {

        private final AsrModelImpl2 asrModel;

        public AsrResultCallbacks(AsrModelImpl2 model) {
            this.asrModel = model;
        }

        @Override
        public void onResult(ASR.ASRResult result, Object userTag) {
            Logger.d("ASRModelImplIfOversea", "onASRResult begin = " + result.getBegin());
            Logger.d("ASRModelImplIfOversea", "onASRResult end = " + result.getEnd());
            Logger.d("ASRModelImplIfOversea", "onASRResult status = " + result.getStatus());
            Logger.d("ASRModelImplIfOversea", "onASRResult bestMatchText = " + result.getBestMatchText());
            Logger.d("ASRModelImplIfOversea", "onASRResult tag = " + userTag);
            // Every result is forwarded together with its status, including results that are not
            // the last.
            asrModel.notifyResult(new ASRData(result.getStatus(), result.getBestMatchText()));

            // Status 2 ends the session: running is cleared first so later audio is dropped, then
            // stopEngine is queued.
            if (result.getStatus() == 2) {
                asrModel.running = false;
                asrModel.reset();
            }
        }

        @Override
        public void onError(ASR.ASRError error, Object userTag) {
            Logger.d("ASRModelImplIfOversea", "ASR.ASRError error " + error.getCode());
            // The error is logged and the session is torn down; nothing is sent to either
            // listener.
            asrModel.running = false;
            asrModel.reset();
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onRecordVolume(double volume, int vad) {
        }
    }

    @Override
    public void release() {
        // After shutdown the executor refuses new tasks, so reset or startSession after release
        // throws RejectedExecutionException.
        executor.shutdown();
        speexEncoder.release();
    }

    @Override
    public void setCallback(ChatCallback listener) {
        this.resultListener = listener;
    }

    @Override
    public void reset() {
        executor.execute(this::stopEngine);
    }

    public void startSession(String pathFile) {
        // running is set on the caller's thread before the task is queued, so a second call made
        // right after returns here.
        if (running) {
            return;
        }

        running = true;
        executor.execute(this::startEngine);
    }

    @Override
    public void stop() {
        // Starts a session if none is running; otherwise it does nothing.
        startSession("");
    }
}
