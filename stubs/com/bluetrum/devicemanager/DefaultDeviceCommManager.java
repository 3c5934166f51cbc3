// Stand-in for the Bluetrum DeviceManager SDK (not served): the manager with the device state as LiveData; the simulated pair's state changes only
// through the requests sent (name, ANC, work mode, touch sound, EQ, key map, auto-shutdown, find, reset).
package com.bluetrum.devicemanager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bluetrum.devicemanager.cmd.Request;
import com.bluetrum.devicemanager.cmd.request.AncModeRequest;
import com.bluetrum.devicemanager.cmd.request.AutoShutdownRequest;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.cmd.request.EqRequest;
import com.bluetrum.devicemanager.cmd.request.FactoryResetRequest;
import com.bluetrum.devicemanager.cmd.request.FindDeviceRequest;
import com.bluetrum.devicemanager.cmd.request.KeyRequest;
import com.bluetrum.devicemanager.cmd.request.KeyResetRequest;
import com.bluetrum.devicemanager.cmd.request.TouchSoundRequest;
import com.bluetrum.devicemanager.cmd.request.WorkModeRequest;
import com.bluetrum.devicemanager.models.DevicePower;
import com.bluetrum.devicemanager.models.RemoteEqSetting;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultDeviceCommManager extends DeviceCommManager {
    private static final byte STATUS_OK = 0;
    private static final int FIRMWARE_VERSION = 0x010203;

    private final MutableLiveData<String> deviceName = new MutableLiveData<>();
    private final MutableLiveData<DevicePower> devicePower = new MutableLiveData<>();
    private final MutableLiveData<Byte> deviceAncMode = new MutableLiveData<>();
    private final MutableLiveData<Byte> deviceWorkMode = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deviceTouchSound = new MutableLiveData<>();
    private final MutableLiveData<Integer> deviceFirmwareVersion = new MutableLiveData<>();
    private final MutableLiveData<RemoteEqSetting> deviceEqSetting = new MutableLiveData<>();
    private final MutableLiveData<byte[]> authInfo = new MutableLiveData<>();

    // --- the simulated pair ---
    private final long startedAt = System.currentTimeMillis();
    private String name;
    private byte ancMode;
    private byte workMode;
    private boolean touchSound;
    private byte eqMode;
    private byte[] eqGains;
    private int autoShutdown;
    private byte findAction;
    private final Map<Integer, Integer> keyMap = new LinkedHashMap<>();

    public DefaultDeviceCommManager() {
        reset();
    }

    private void reset() {
        name = "AB Earphones";
        ancMode = 0;
        workMode = 0;
        touchSound = true;
        eqMode = 0;
        eqGains = new byte[12];
        autoShutdown = 0;
        findAction = 0;
        keyMap.clear();
        // actions 1..8 (left/right x click/double/triple/long) -> default functions
        int[] defaults = {1, 1, 2, 3, 4, 5, 6, 6};
        for (int i = 0; i < defaults.length; i++) keyMap.put(i + 1, defaults[i]);
    }

    public LiveData<String> getDeviceName() { return deviceName; }

    public LiveData<DevicePower> getDevicePower() { return devicePower; }

    public LiveData<Byte> getDeviceAncMode() { return deviceAncMode; }

    public LiveData<Byte> getDeviceWorkMode() { return deviceWorkMode; }

    public LiveData<Boolean> getDeviceTouchSound() { return deviceTouchSound; }

    public LiveData<Integer> getDeviceFirmwareVersion() { return deviceFirmwareVersion; }

    public LiveData<RemoteEqSetting> getDeviceEqSetting() { return deviceEqSetting; }

    public LiveData<byte[]> getAuthInfo() { return authInfo; }

    private DevicePower power() {
        // One percent less every minute since the link came up.
        int minutes = (int) ((System.currentTimeMillis() - startedAt) / 60000L);
        return new DevicePower(new DevicePower.Power(Math.max(5, 95 - minutes), false),
                new DevicePower.Power(Math.max(5, 92 - minutes), false),
                new DevicePower.Power(80, false));
    }

    @Override
    protected synchronized Object handleRequest(Request request) {
        if (request instanceof DeviceInfoRequest) {
            for (Byte type : ((DeviceInfoRequest) request).getInfoTypes()) reportInfo(type);
            return STATUS_OK;
        }
        byte[] p = request.getPayload();
        if (request instanceof AncModeRequest) {
            if (p[0] < 0 || p[0] > 2) return (byte) 1;
            ancMode = p[0];
            deviceAncMode.setValue(ancMode);
        } else if (request instanceof WorkModeRequest) {
            if (p[0] != 0 && p[0] != 1) return (byte) 1;
            workMode = p[0];
            deviceWorkMode.setValue(workMode);
        } else if (request instanceof TouchSoundRequest) {
            touchSound = p[0] != 0;
            deviceTouchSound.setValue(touchSound);
        } else if (request instanceof AutoShutdownRequest) {
            // 0xFF asks for the current value, anything else sets minutes.
            if ((p[0] & 0xFF) != 0xFF) autoShutdown = p[0] & 0xFF;
            return (byte) autoShutdown;
        } else if (request instanceof FindDeviceRequest) {
            findAction = p[0];
            return true;
        } else if (request instanceof EqRequest) {
            EqRequest eq = (EqRequest) request;
            eqMode = eq.getEqMode();
            eqGains = eq.getGains();
            deviceEqSetting.setValue(new RemoteEqSetting(eqMode, eqGains));
        } else if (request instanceof KeyRequest) {
            KeyRequest k = (KeyRequest) request;
            int action = k.getKeyType() & 0xFF;
            if (action < 1 || action > 8) return (byte) 1;
            keyMap.put(action, k.getKeyFunction() & 0xFF);
            dispatchNotification(DeviceInfoRequest.INFO_KEY_SETTINGS, new LinkedHashMap<>(keyMap));
        } else if (request instanceof KeyResetRequest) {
            int[] defaults = {1, 1, 2, 3, 4, 5, 6, 6};
            for (int i = 0; i < defaults.length; i++) keyMap.put(i + 1, defaults[i]);
        } else if (request instanceof FactoryResetRequest) {
            reset();
        }
        return STATUS_OK;
    }

    private void reportInfo(byte type) {
        switch (type) {
            case DeviceInfoRequest.INFO_DEVICE_POWER:
                devicePower.setValue(power());
                break;
            case DeviceInfoRequest.INFO_FIRMWARE_VERSION:
                deviceFirmwareVersion.setValue(FIRMWARE_VERSION);
                break;
            case DeviceInfoRequest.INFO_BLUETOOTH_NAME:
                deviceName.setValue(name);
                authInfo.setValue(name.getBytes(StandardCharsets.UTF_8));
                break;
            case DeviceInfoRequest.INFO_EQ_SETTING:
                deviceEqSetting.setValue(new RemoteEqSetting(eqMode, eqGains));
                break;
            case DeviceInfoRequest.INFO_KEY_SETTINGS:
                dispatchDeviceInfo(type, new LinkedHashMap<>(keyMap));
                break;
            case DeviceInfoRequest.INFO_WORK_MODE:
                deviceWorkMode.setValue(workMode);
                break;
            case DeviceInfoRequest.INFO_ANC_MODE:
                deviceAncMode.setValue(ancMode);
                break;
            case DeviceInfoRequest.INFO_TOUCH_SOUND:
                deviceTouchSound.setValue(touchSound);
                break;
            default:
                break;
        }
    }

    /** The last find action sent (0 stops ringing). */
    public synchronized byte getFindAction() {
        return findAction;
    }
}
