package com.calvirio.acefast.impl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.interf.AcefastDeviceNameInterface;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.Logs;
import com.polidea.rxandroidble2.scan.ScanResult;

/**
 * Recognises supported devices by exact advertised name; T10 and Air must also carry their marker
 * in the scan record. Program 2's counterpart of acefastOld.impl.AcefastDeviceNameImpl, on
 * program 2's AppConfig names and BaseApplication's write methods.
 */
public class AcefastDeviceNameImpl implements AcefastDeviceNameInterface {
    private final static String TAG = "AcefastDeviceNameImpl";

    @Override
    public boolean isAcefastName(String name) {
        return isAceT10DeviceName(name) || isAceNeoDeviceName(name) || isAceH7DeviceName(name) || isAceAirDeviceName(name);
    }

    public static boolean isAceT10DeviceName(String name) {
        return !TextUtils.isEmpty(name) && name.equals(AppConfig.ACE_BLE_NAME_T10);
    }

    public static boolean isAceNeoDeviceName(String name) {
        return !TextUtils.isEmpty(name) && name.equals(AppConfig.ACE_BLE_NAME_NEO);
    }

    public static boolean isAceH7DeviceName(String name) {
        return !TextUtils.isEmpty(name) && name.equals(AppConfig.ACE_BLE_NAME_H7);
    }

    public static boolean isAceAirDeviceName(String name) {
        return !TextUtils.isEmpty(name) && name.equals(AppConfig.ACE_BLE_NAME_AIR);
    }

    private static boolean scanRecordContains(ScanResult result, String marker) {
        if (result != null && result.getScanRecord() != null && result.getScanRecord().getBytes() != null) {
            String adStr = ByteUtils.byteToString(ByteUtils.trimLast(result.getScanRecord().getBytes()));
            return adStr.contains(marker);
        }
        return false;
    }

    public static boolean isAceT10DeviceScanResult(ScanResult result) {
        return scanRecordContains(result, AppConfig.ACE_BLE_AD_T10);
    }

    public static boolean isAceAirDeviceScanResult(ScanResult result) {
        return scanRecordContains(result, AppConfig.ACE_BLE_AD_AIR);
    }

    private static String nameOf(ScanResult result) {
        return result == null || result.getBleDevice() == null ? null : result.getBleDevice().getName();
    }

    /**
     * type is the ordinal of AppConfig.ACEFAST_TYPE chosen on the scan-type screen. H7 is not
     * found by BLE scan (it goes through RCSP), so it never matches here.
     */
    @Override
    public boolean isAcefastScanResult(ScanResult result, int type) {
        String name = nameOf(result);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return (type == AppConfig.ACEFAST_TYPE.T10.ordinal() && isAceT10DeviceName(name) && isAceT10DeviceScanResult(result))
                || (type == AppConfig.ACEFAST_TYPE.AIR.ordinal() && isAceAirDeviceName(name) && isAceAirDeviceScanResult(result))
                || (type == AppConfig.ACEFAST_TYPE.NEO.ordinal() && isAceNeoDeviceName(name));
    }

    @Override
    public MyBluetoothDevice toAcefastDevice(ScanResult result) {
        String name = nameOf(result);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String mac = result.getBleDevice().getMacAddress();
        Logs.loge(TAG, "toAcefastDevice name=" + name + " mac=" + mac);
        if (isAceT10DeviceScanResult(result) && isAceT10DeviceName(name)) {
            return new MyBluetoothDevice(mac, name, AppConfig.ACEFAST_TYPE.T10);
        } else if (isAceNeoDeviceName(name)) {
            return new MyBluetoothDevice(mac, name, AppConfig.ACEFAST_TYPE.NEO);
        } else if (isAceAirDeviceScanResult(result) && isAceAirDeviceName(name)) {
            return new MyBluetoothDevice(mac, name, AppConfig.ACEFAST_TYPE.AIR);
        }
        return null;
    }

    /**
     * Uses only the name, so H7 (found through classic Bluetooth) is accepted here.
     */
    @SuppressLint("MissingPermission")
    @Override
    public MyBluetoothDevice toAcefastDevice(BluetoothDevice device) {
        if (device != null) {
            String name = device.getName();
            if (isAceT10DeviceName(name)) {
                return new MyBluetoothDevice(device.getAddress(), name, AppConfig.ACEFAST_TYPE.T10);
            } else if (isAceNeoDeviceName(name)) {
                return new MyBluetoothDevice(device.getAddress(), name, AppConfig.ACEFAST_TYPE.NEO);
            } else if (isAceH7DeviceName(name)) {
                return new MyBluetoothDevice(device.getAddress(), name, AppConfig.ACEFAST_TYPE.H7);
            } else if (isAceAirDeviceName(name)) {
                return new MyBluetoothDevice(device.getAddress(), name, AppConfig.ACEFAST_TYPE.AIR);
            }
        }
        return null;
    }

    @Override
    public boolean isAcefastNotifyUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic characteristic) {
        if (type == AppConfig.ACEFAST_TYPE.T10 || type == AppConfig.ACEFAST_TYPE.AIR) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_UUID_T10) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_T10);
        } else if (type == AppConfig.ACEFAST_TYPE.NEO) {
            // NEO notifies on either of two service/characteristic pairs.
            return (characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_NEO) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_NEO))
                    || (characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC2_NOTIFY_UUID_NEO) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE2_UUID_NEO));
        } else if (type == AppConfig.ACEFAST_TYPE.H7) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_H7) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_H7);
        }
        return false;
    }

    @Override
    public boolean isAcefastWriteUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic characteristic) {
        if (type == AppConfig.ACEFAST_TYPE.T10 || type == AppConfig.ACEFAST_TYPE.AIR) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_UUID_T10) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_T10);
        } else if (type == AppConfig.ACEFAST_TYPE.NEO) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_WRITE_UUID_NEO) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_NEO);
        } else if (type == AppConfig.ACEFAST_TYPE.H7) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_WRITE_UUID_H7) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_H7);
        }
        return false;
    }

    /**
     * Asks a freshly connected device for its full state, 300 ms after the link is up.
     */
    @Override
    public void acefastConnected(MyBluetoothDevice device) {
        Logs.loge(TAG, "acefastConnected device=" + device + " thread-" + Thread.currentThread());
        Handler handler = new Handler(Looper.getMainLooper());
        switch (device.getType()) {
            case NEO:
                handler.postDelayed(() -> BaseApplication.getInstance().writeBleCommand(AppConfig.NEO_CMD_DETAIL_STATE, device), 300);
                break;
            case T10:
            case AIR:
                handler.postDelayed(() -> BaseApplication.getInstance().writeBleCommand(AppConfig.T10_CMD_DETAIL_STATE, device), 300);
                break;
            case H7:
                handler.postDelayed(() -> {
                    String[] commands = {
                            AppConfig.H7_CMD_CHECK_ANC,
                            AppConfig.H7_CMD_CHECK_BATTERY,
                            AppConfig.H7_CMD_CHECK_SOUND,
                            AppConfig.H7_CMD_CHECK_CHILD_MODE,
                            AppConfig.H7_CMD_CHECK_GAME_MODE
                    };
                    for (String s : commands) {
                        BaseApplication.getInstance().writeH7Command(s);
                    }
                }, 300);
                break;
            default:
                break;
        }
    }
}
