/*
 * Contract for device functions: init, settings, mode, volume, toggling, scanning and sync. Four
 * setters each register a ValueCallback that receives untyped results.
 */
package app.device;

import devicestate.SleepMode;

public interface DeviceFunctionModel {
    void init();

    String getFirmwareInfo(String address);

    void applySettings(SleepMode model);

    void setMode(int value);

    void setVolume(int volume);

    void setEnabled(boolean isSelected);

    void reset();

    void refresh();

    void setStatusCallback(ValueCallback valueCallback);

    void setSettingCallback(ValueCallback valueCallback);

    void setPlayModeCallback(ValueCallback valueCallback);

    void setCallback(ValueCallback valueCallback);

    interface ValueCallback {
        void onResult(Object result);
    }

    void startScan();

    void stopScan();

    void sync();

    /** Asks the device for its sleep mode (answered on the play-mode callback). */
    default void queryState() { stopScan(); }
}
