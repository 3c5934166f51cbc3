package app.util;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Streams 16 kHz mono 16-bit PCM (synthesised speech) through an AudioTrack. In communication
 * mode the track plays as voice communication and may share the recorder's audio session, so
 * the echo canceller of that session removes it from the recording.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private final int sampleRate;
    private boolean communicationMode;
    private int sessionId = AudioManager.AUDIO_SESSION_ID_GENERATE;
    private AudioTrack track;
    private final int bufferSize;

    public AudioPlayer() {
        this(16000);
    }

    public AudioPlayer(int sampleRate) {
        this.sampleRate = sampleRate;
        int min = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.bufferSize = min > 0 ? min : 2048;
    }

    /** Bytes to hand to {@link #write} at a time. */
    public int getBufferSize() {
        return bufferSize;
    }

    /** Play as voice communication (true) or media (false); applies from the next start. */
    public void setCommunicationMode(boolean communicationMode) {
        this.communicationMode = communicationMode;
    }

    /** Audio session to play in (e.g. the recorder's); 0 or less makes a new one. */
    public void setSessionId2(int sessionId) {
        this.sessionId = sessionId > 0 ? sessionId : AudioManager.AUDIO_SESSION_ID_GENERATE;
    }

    /** Creates (when needed) and starts the track; true when it is playing. */
    public synchronized boolean start() {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) return true;
        releaseTrack();
        try {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(communicationMode ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build();
            track = new AudioTrack(attrs, format, bufferSize * 4, AudioTrack.MODE_STREAM, sessionId);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                releaseTrack();
                return false;
            }
            track.play();
            return true;
        } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
            Logger.e(TAG, "start " + e);
            releaseTrack();
            return false;
        }
    }

    /** Writes PCM (blocking until queued); ignored while not started. */
    public void write(byte[] data, int offset, int length) {
        AudioTrack t;
        synchronized (this) {
            t = track;
        }
        if (t == null || data == null || length <= 0) return;
        try {
            t.write(data, offset, length);
        } catch (IllegalStateException e) {
            Logger.e(TAG, "write " + e);
        }
    }

    public synchronized void stop() {
        if (track == null) return;
        try {
            track.pause();
            track.flush();
            track.stop();
        } catch (IllegalStateException e) {
            Logger.e(TAG, "stop " + e);
        }
        releaseTrack();
    }

    private void releaseTrack() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
