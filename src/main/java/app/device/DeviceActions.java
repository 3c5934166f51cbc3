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

    /*
     * The names the view models use. Each maps to the slot the implementations fill for that
     * value; a setter and its callback below concern the same device setting (JL custom setting
     * ids in brackets).
     */
    default void release() { connect(); }
    default boolean isConnected() { return isReady(); }
    default void queryConnectStatus() { startListening(); }
    default void setAncMode(NoiseMode mode) { setConfig(mode); }
    default void setConnectStatusCallback(Callback callback) { addModeCallback(callback); }
    default void setBatteryCallback(Callback callback) { addDisconnectCallback(callback); }
    default void setDeviceNameCallback(Callback callback) { addSettingCallback(callback); }
    /** NoiseMode values (ANC / pass-through / off). */
    default void setAncModeCallback(Callback callback) { addBatteryCallback(callback); }
    /** ListeningMode values (game / normal). */
    default void setListeningModeCallback(Callback callback) { addFirmwareCallback(callback); }
    /** PowerState of the setting changed by setEqualizerMode [4]. */
    default void setEqModeCallback(Callback callback) { addResultCallback(callback); }
    /** PowerState of the setting changed by setNoiseMode [6]. */
    default void setPowerCallback(Callback callback) { addDiscoveryCallback(callback); }
    /** PowerState of the setting changed by setDeviceMode [7]. */
    default void setLowLatencyCallback(Callback callback) { removeStateCallback(callback); }
    /** PowerState of the setting changed by setChannel [9]. */
    default void setChannelCallback(Callback callback) { addStateCallback(callback); }
    /** PowerState of the setting changed by setLightMode [10]. */
    default void setLightModeCallback(Callback callback) { addConnectCallback(callback); }
}
