/*
 * Writes each non-empty recorder buffer into its owner's current ASR session; the offset argument
 * and the volume, start and stop events are ignored, and null or empty buffers are dropped.
 */
package app.ai;

import app.util.AudioRecorder;

public class AudioDataListener implements AudioRecorder.RecordCallback {
    private final AsrModelImpl3 owner;

    // constructor
    public AudioDataListener(AsrModelImpl3 owner) {
        this.owner = owner;
    }

    @Override
    public void onVolume(double volume) {


    }

    @Override
    public void onAudioData(byte[] bytes, int offset) {
        if (null == bytes || bytes.length == 0) {
            return;
        }
        owner.getAsr()
             .write(bytes);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
