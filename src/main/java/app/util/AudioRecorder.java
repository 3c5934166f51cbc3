/*
 * Reads PCM from an AudioRecord on a background thread and passes each chunk, copied and with its
 * dB level, to whichever callback is set at that moment. The AudioRecord is built lazily on start.
 * setConfig drops it only while not recording, so new settings apply to the next one built.
 * stopRecording clears the volatile flag that ends the read loop, then briefly joins the thread.
 * The session id lets a player join the recorder's audio session.
 */
package app.util;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * PCM recorder on its own thread: 16 kHz, mono, 16 bit from the microphone unless configured
 * otherwise. Each chunk read goes to {@link RecordCallback#onAudioData} together with its volume
 * in dB.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    public interface RecordCallback {
        /**
         * Runs on the recording thread with a fresh array of exactly len bytes, which the recorder
         * does not reuse.
         */
        void onAudioData(byte[] data, int len);

        void onVolume(double db);

        /**
         * onStart and onStop run on the recording thread, before the first read and after the loop
         * ends.
         */
        void onStart();

        void onStop();
    }

    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /** Bytes per chunk handed to the callback (1280 = 40 ms at 16 kHz mono 16 bit). */
    private int chunkSize = 1280;

    private AudioRecord audioRecord;
    private volatile boolean recording;
    private Thread thread;
    /**
     * Volatile because the loop re-reads it for every chunk, so a swapped callback takes effect at
     * the next chunk.
     */
    private volatile RecordCallback callback;

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    /**
     * @param audioSource   MediaRecorder.AudioSource value (1 = MIC)
     * @param sampleRate    Hz
     * @param channelConfig AudioFormat.CHANNEL_IN_* (16 = mono)
     * @param audioFormat   AudioFormat.ENCODING_* (2 = PCM 16 bit)
     * @param chunkSize     bytes per callback chunk
     */
    public synchronized void setConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat, int chunkSize) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        // A zero or negative chunk size keeps the current value.
        this.chunkSize = chunkSize > 0 ? chunkSize : this.chunkSize;
        releaseRecord();
    }

    /** Builds the AudioRecord now (it is also built lazily by startRecording). */
    @SuppressLint("MissingPermission")
    public synchronized boolean createAudioRecord() {
        if (audioRecord != null) return true;
        // A non-positive result means the device rejects this rate, channel and format
        // combination.
        int min = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (min <= 0) {
            Logger.e(TAG, "unsupported config " + sampleRate + "/" + channelConfig + "/" + audioFormat);
            return false;
        }
        try {
            AudioRecord record = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat,
                    Math.max(min, chunkSize * 4));
            // Construction can return a record that failed to initialise; it is released at once
            // so no native resource is held.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                Logger.e(TAG, "AudioRecord not initialized");
                return false;
            }
            audioRecord = record;
            return true;
        } catch (IllegalArgumentException | SecurityException e) {
            Logger.e(TAG, "createAudioRecord " + e);
            return false;
        }
    }

    public int getAudioSessionId() {
        AudioRecord r = audioRecord;
        // 0 means no AudioRecord exists yet; call createAudioRecord first to get a real session
        // id.
        return r == null ? 0 : r.getAudioSessionId();
    }

    public boolean isRecording() {
        return recording;
    }

    public synchronized void startRecording() {
        // A repeated start is ignored while the loop runs.
        if (recording) return;
        if (!createAudioRecord()) return;
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Logger.e(TAG, "startRecording " + e);
            return;
        }
        // The flag is set only after the hardware has started, so a failed start leaves the
        // recorder idle.
        recording = true;
        // The loop gets the record as a parameter and keeps reading the one it started with, even
        // if the field changes.
        final AudioRecord record = audioRecord;
        thread = new Thread(() -> readLoop(record), TAG);
        thread.start();
    }

    private void readLoop(AudioRecord record) {
        RecordCallback cb = callback;
        if (cb != null) cb.onStart();
        byte[] buffer = new byte[chunkSize];
        while (recording) {
            int n = record.read(buffer, 0, buffer.length);
            // Zero-length reads are skipped; negative values are error codes, which are logged and
            // skipped. The loop continues while recording is true.
            if (n <= 0) {
                if (n < 0) Logger.e(TAG, "read error " + n);
                continue;
            }
            byte[] data = new byte[n];
            System.arraycopy(buffer, 0, data, 0, n);
            cb = callback;
            if (cb != null) {
                // For each chunk the volume is reported before the data.
                cb.onVolume(calculateDb(data, n));
                cb.onAudioData(data, n);
            }
        }
        // onStop fires once, after the loop exits.
        cb = callback;
        if (cb != null) cb.onStop();
    }

    public void stopRecording() {
        Thread t;
        synchronized (this) {
            if (!recording) return;
            // Clearing the flag first makes the loop exit after its current read.
            recording = false;
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Logger.e(TAG, "stop " + e);
            }
            t = thread;
            thread = null;
        }
        // When stopRecording is called from a callback on the recording thread, joining would wait
        // on itself, so that case is skipped. Otherwise the join waits at most 500 ms.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(500);
            } catch (InterruptedException e) {
                // Restores the interrupt status for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Stops and frees the AudioRecord. */
    public void release() {
        // Stopping first clears recording, which releaseRecord requires before it frees the
        // record.
        stopRecording();
        synchronized (this) {
            releaseRecord();
        }
    }

    private void releaseRecord() {
        // A record that a running loop still reads is not released here.
        if (audioRecord != null && !recording) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /** Volume of 16-bit little-endian PCM in dB (10*log10 of the mean square). */
    public static double calculateDb(byte[] data, int len) {
        // Two bytes per sample; an odd trailing byte is ignored.
        int samples = len / 2;
        if (samples == 0) return 0;
        double sum = 0;
        for (int i = 0; i + 1 < len; i += 2) {
            // Little-endian: the low byte is masked to 0..255 and the high byte keeps its sign, so
            // bytes 0x00, 0x80 give -32768.
            short s = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
            sum += (double) s * s;
        }
        double mean = sum / samples;
        // A constant amplitude of 1000 gives a mean square of 1e6, which is 60 dB; silence gives
        // 0.
        return mean > 0 ? 10 * Math.log10(mean) : 0;
    }
}
