/*
 * Static audio helpers that share one focus request and one tone generator, both created on first
 * use and guarded by the class lock. Focus is abandoned with the same request object, or the same
 * listener on older Android, that requested it. Media keys reach the active player as a down/up
 * pair.
 */
package app.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Audio focus, media keys and the short alert tone played when listening starts.
 */
public final class AudioUtils {

    /**
     * The listener ignores focus changes, but the same instance must be passed to both request and
     * abandon on older Android.
     */
    private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER = focusChange -> { };
    /**
     * Built once on Android 8+ and reused, so abandon releases the same request that was granted.
     */
    private static AudioFocusRequest focusRequest;
    private static ToneGenerator toneGenerator;

    private AudioUtils() {
    }

    private static AudioManager audioManager(Context context) {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Takes transient audio focus so other players pause; true when granted. */
    public static synchronized boolean requestAudioFocus(Context context) {
        AudioManager am = audioManager(context);
        if (am == null) return false;
        int result;
        // From Android 8 focus goes through AudioFocusRequest; older versions use the stream-type
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                        .setOnAudioFocusChangeListener(FOCUS_LISTENER)
                        .build();
            }
            result = am.requestAudioFocus(focusRequest);
        } else {
            result = am.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // Both a delayed and a failed request return false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static synchronized void abandonAudioFocus(Context context) {
        AudioManager am = audioManager(context);
        if (am == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If no request was ever built, there is nothing to abandon.
            if (focusRequest != null) am.abandonAudioFocusRequest(focusRequest);
        } else {
            am.abandonAudioFocus(FOCUS_LISTENER);
        }
    }

    /** Asks the active media player to pause, only when music is playing. */
    public static void sendPauseIfPlaying(Context context) {
        AudioManager am = audioManager(context);
        if (am != null && am.isMusicActive()) sendMediaKey(am, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public static void pauseMedia(Context context) {
        sendPauseIfPlaying(context);
    }

    public static void playMedia(Context context) {
        AudioManager am = audioManager(context);
        if (am != null) sendMediaKey(am, KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public static void nextTrack(Context context) {
        AudioManager am = audioManager(context);
        if (am != null) sendMediaKey(am, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void previousTrack(Context context) {
        AudioManager am = audioManager(context);
        if (am != null) sendMediaKey(am, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    private static void sendMediaKey(AudioManager am, int keyCode) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and together form a single key press.
        am.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        am.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }

    /** A short beep on the music stream to tell the user listening has started. */
    public static synchronized void playAlert(Context context) {
        try {
            if (toneGenerator == null) {
                // Volume 80 on ToneGenerator's 0..100 scale; the generator is created once and
                // reused for later alerts.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            // The tone lasts 150 ms, and startTone returns without waiting for it to finish.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            // Building or starting the generator can throw; the failure is logged and the beep
            // skipped.
            Logger.e("AudioUtils", "playAlert failed: " + e.getMessage());
        }
    }

    /** Frees the alert tone and gives the audio focus back. */
    public static synchronized void release(Context context) {
        // Clearing the field lets the next playAlert build a new generator.
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        abandonAudioFocus(context);
    }
}
