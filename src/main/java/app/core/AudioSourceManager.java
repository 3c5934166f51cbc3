/*
 * Switches where sound plays: normal mode with the speakerphone off, the speakerphone, or
 * Bluetooth SCO in communication mode. Each switch also passes a flag to TtsManager.setMuted,
 * which is true exactly when the mode becomes communication mode 3. init must run first, because
 * every routing call uses the AudioManager it stores, and it also registers the receiver that
 * tracks SCO and headset state. The saved audio route from AppSettings picks the path: 0 auto, 1
 * speaker, 2 headset. Most routing calls, and startSco and stopSco, do nothing unless the
 * Bluetooth setting is on or setForceEnabled set forceEnabled.
 */
package app.core;

import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.util.AppContext;
import app.util.Logger;

import permission.PermissionChecker;

public class AudioSourceManager {
    /**
     * Cached connection flag: the receiver sets it from headset-profile broadcasts, and
     * isBluetoothConnected overwrites it whenever it can query the adapter.
     */
    public boolean bluetoothConnected = false;
    /**
     * Set only by the receiver, from SCO audio state broadcasts.
     */
    public boolean scoConnected = false;
    public AudioManager audioManager;
    /**
     * When true, lets gated routing run even with the Bluetooth setting off; the receiver clears
     * it after SCO disconnects.
     */
    public boolean forceEnabled;
    public Context context;

    public final BroadcastReceiver scoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.media.ACTION_SCO_AUDIO_STATE_UPDATED".equals(action)) {
                // 1 is connected and 0 is disconnected; any other value, including the -1 default
                // for a missing extra, changes nothing.
                int state = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
                if (state == 1) {
                    Logger.d("AudioSourceManager", "SCO_AUDIO_STATE_CONNECTED");
                    scoConnected = true;
                    routeToBluetooth();
                } else if (state == 0) {
                    Logger.d("AudioSourceManager", "SCO_AUDIO_STATE_DISCONNECTED");
                    scoConnected = false;
                    // Rerouting runs before forceEnabled is cleared, so a forced session is still
                    // rerouted once even when the Bluetooth setting is off; swapping these lines
                    // would make updateRouting return early.
                    AudioSourceManager.this.updateRouting();
                    forceEnabled = false;
                }
            } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                // 2 is connected and 0 is disconnected per BluetoothProfile; other states, such as
                // connecting, leave bluetoothConnected as it was.
                int state2 = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                if (state2 == 2) {
                    Logger.d("AudioSourceManager", "BluetoothHeadset.STATE_CONNECTED");
                    bluetoothConnected = true;
                } else if (state2 == 0) {
                    Logger.d("AudioSourceManager", "BluetoothHeadset.STATE_DISCONNECTED");
                    bluetoothConnected = false;
                }
            }
        }
    };
    /**
     * Media usage with music content type, used to build focusRequest.
     */
    public final AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
    public final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        // Focus changes are ignored.
    };
    /**
     * Asks for full focus gain and accepts a delayed grant; the listener runs on the main looper.
     */
    public final AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(1).setAudioAttributes(audioAttributes)
            .setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(focusListener, new Handler(Looper.getMainLooper())).build();

    public AudioSourceManager(ConstructorMarkerA marker) {
        this();
    }

    public abstract static class AudioSourceHolder {
        public static final AudioSourceManager instance = new AudioSourceManager(null);
    }

    public AudioSourceManager() {
    }

    public static AudioSourceManager getInstance() {
        return AudioSourceHolder.instance;
    }

    public void updateRouting() {
        if (!AppSettings.getInstance().isBluetoothEnabled() && !forceEnabled) {
            return;
        }
        // Example: route 0 with a Bluetooth device connected calls routeToHeadset, and with none
        // connected calls routeToSpeaker; a route other than 0, 1 or 2 changes nothing.
        int audioSource = AppSettings.getInstance().getAudioRoute();
        if (audioSource == 0) {
            // Auto: headset when Bluetooth is connected, otherwise speaker
            if (isBluetoothConnected()) {
                routeToHeadset();
            } else {
                routeToSpeaker();
            }
        } else if (audioSource == 2) {
            // Pure headset
            routeToHeadset();
        } else if (audioSource == 1) {
            // Pure mobile speaker
            routeToSpeaker();
        }
    }

    public void routeToHeadset() {
        // Guarded by effective flag
        if (!AppSettings.getInstance().isBluetoothEnabled() && !forceEnabled) {
            return;
        }
        Logger.d("AudioSourceManager", "changeToHeadset");
        // Mode 0 is normal mode; the SCO state is left as it is, so a running SCO link is not
        // stopped here.
        audioManager.setMode(0);
        audioManager.setSpeakerphoneOn(false);
        TtsManager.getInstance().setMuted(false);
    }

    public void resetRouting(Context context) {
        // Same steps as routeToHeadset but with no setting check, so it applies even when
        // Bluetooth is off and not forced.
        audioManager.setMode(0);
        audioManager.setSpeakerphoneOn(false);
        TtsManager.getInstance().setMuted(false);
    }


    public void routeToSpeaker() {
        // Guarded by effective flag
        if (!AppSettings.getInstance().isBluetoothEnabled() && !forceEnabled) {
            return;
        }
        // Example: with Bluetooth connected this gives communication mode 3, speakerphone on and
        // setMuted(true); without it, normal mode 0, speakerphone on and setMuted(false).
        boolean useBluetooth = isBluetoothConnected();
        audioManager.setMode(useBluetooth ? 3 : 0);
        audioManager.setSpeakerphoneOn(true);
        TtsManager.getInstance().setMuted(useBluetooth);
    }

    /** Communication mode with the speakerphone on */
    public void routeToSpeakerForCall(Context context) {
        // Always switch to communication mode and enable speakerphone here
        audioManager.setMode(3); // MODE_IN_COMMUNICATION
        audioManager.setSpeakerphoneOn(true);
        TtsManager.getInstance().setMuted(true);
    }

    public void init(Context context) {
        this.context = context;
        // Every routing method dereferences this field, so none of them may run before init.
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        // SCO audio state and headset connection broadcasts reach the receiver above from here on.
        context.registerReceiver(scoReceiver, filter);
    }

    public boolean isBluetoothConnected() {
        BluetoothAdapter defaultAdapter;
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // On API 31 and above without BLUETOOTH_CONNECT, the last value set by the receiver is
        // returned.
        if (defaultAdapter != null && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || PermissionChecker.hasPermission(AppContext.getAppContext(), android.Manifest.permission.BLUETOOTH_CONNECT))) {
            // Connected if either the A2DP or the headset profile reports connected. With no
            // adapter, the cached value is returned unchanged.
            bluetoothConnected = (BluetoothProfile.STATE_CONNECTED == defaultAdapter.getProfileConnectionState(BluetoothProfile.A2DP) || BluetoothProfile.STATE_CONNECTED == defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET));
        }
        Logger.d("AudioSourceManager", "isConnected  = " + bluetoothConnected);
        return bluetoothConnected;
    }

    /** An earphone to listen with: a Bluetooth headset, or a wired/USB headset. */
    public boolean isAvailable() {
        if (isBluetoothConnected()) return true;
        // Falls back to the system service, so this also works before init has run.
        AudioManager am = audioManager != null ? audioManager
                : (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return false;
        // Only wired headsets, wired headphones and USB headsets count here; Bluetooth was already
        // checked above.
        for (android.media.AudioDeviceInfo d : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int t = d.getType();
            if (t == android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || t == android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || t == android.media.AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    /** Bluetooth path routing according to saved audioRoute: 0=auto,1=speaker,2=headset */
    public final void routeToBluetooth() {
        // Guarded by effective flag
        if (!AppSettings.getInstance().isBluetoothEnabled() && !forceEnabled) {
            return;
        }
        // SCO on and communication mode are set for every route; only the speakerphone flag
        // depends on the saved route.
        audioManager.setBluetoothScoOn(true);
        audioManager.setMode(3);
        TtsManager.getInstance().setMuted(true);

        // Routes 0 and 2 turn the speakerphone off and 1 turns it on; any other value leaves it as
        // it was.
        int audioSource = AppSettings.getInstance().getAudioRoute();
        if (audioSource == 0) {
            audioManager.setSpeakerphoneOn(false);
        } else if (audioSource == 2) {
            audioManager.setSpeakerphoneOn(false);
        } else if (audioSource == 1) {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /** Force Bluetooth even if global toggle is OFF */
    public void setForceEnabled(boolean v) { forceEnabled = v; }

    /** Start SCO */
    public void startSco() {
        // Guarded by effective flag
        if (!AppSettings.getInstance().isBluetoothEnabled() && !forceEnabled) {
            return;
        }
        // Without a connected device no start is attempted. The outcome of a start arrives later
        // as an SCO state broadcast, and the receiver then calls routeToBluetooth.
        if (!isBluetoothConnected()) {
            return;
        }
        Logger.log("AudioSourceManager", "startSco");
        audioManager.startBluetoothSco();
    }

    /** Stop SCO */
    public void stopSco() {
        // Guarded by effective flag
        if (!AppSettings.getInstance().isBluetoothEnabled() && !forceEnabled) {
            return;
        }
        if (!isBluetoothConnected()) {
            return;
        }
        Logger.log("AudioSourceManager", "stopSco");
        // Also clears the SCO flag, undoing routeToBluetooth's setBluetoothScoOn(true).
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
    }
}
