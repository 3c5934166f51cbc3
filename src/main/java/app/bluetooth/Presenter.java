package app.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches the phone's sound setting (ringer mode: AudioManager.RINGER_MODE_SILENT 0, VIBRATE 1,
 * NORMAL 2) while started, so the device panel can follow it. The listener gets each new mode;
 * getState() reads the current one.
 */
public class Presenter {
    public interface Listener {
        void onStateChanged(int status);
    }

    private final Context context;
    private final AudioManager audioManager;
    private Listener listener;
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (!AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
                return;
            }
            int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, getState());
            Listener l = listener;
            if (l != null) {
                l.onStateChanged(mode);
            }
        }
    };

    public Presenter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        context.registerReceiver(receiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
        started = false;
    }

    /** The current ringer mode, NORMAL when the audio service is missing. */
    public int getState() {
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }
}
