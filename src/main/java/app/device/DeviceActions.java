package app.device;

import devicestate.NoiseMode;
import devicestate.ListeningMode;
import devicestate.PowerState;

/**
 * Command and listener surface of a device. Results reach listeners as untyped Object values.
 */
public interface DeviceActions {

    interface Callback { void onResult(Object data); }

    void startScan();
    void stopScan();
    void connect();
    void disconnect();
    boolean isReady();

    void queryVersion();
    void requestStatus();
    void syncClock();

    void resetDevice();
    void reboot();
    void setDeviceMode(PowerState mode);
    void setVolumeLevel(int level);
    void setNoiseMode(PowerState mode);
    void setEqualizerMode(PowerState mode);
    void setLightMode(PowerState mode);
    void setChannel(PowerState channel);

    void startListening();
    void stopListening();
    void pauseAudio();
    void resumeAudio();

    void applySettings(ListeningMode settings);
    void setConfig(NoiseMode config);

    /**
     * Each add*Callback registers a listener. Only state callbacks can be removed one at a time;
     * all other kinds are removed only through clearCallbacks.
     */
    void addBatteryCallback(Callback callback);
    void addModeCallback(Callback callback);
    void addDiscoveryCallback(Callback callback);
    void addSettingCallback(Callback callback);
    void addFirmwareCallback(Callback callback);
    void addStateCallback(Callback callback);
    void addResultCallback(Callback callback);
    void addConnectCallback(Callback callback);
    void addDisconnectCallback(Callback callback);
    default void addEventCallback(Callback callback) { }
    void removeStateCallback(Callback callback);
    void clearCallbacks();
}
