/*
 * Recognizes the supported earbud models and turns scan results or bonded devices into
 * MyBluetoothDevice instances. The model is decided by an exact advertised name. T10 and AIR scan
 * results must also contain a marker hex string in their advertising record, while NEO needs only
 * its name. The UUID checks tell which GATT service and characteristic each model uses for
 * notifications and for writes. After a connection, acefastConnected queues each model's start
 * commands to be written 300 ms later through AceFastCMDManager.
 */
package com.dalravik.houshuxia.acefastOld.impl;

import com.polidea.rxandroidble2.scan.ScanResult;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.text.TextUtils;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.interf.AcefastDeviceNameInterface;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.utils.ByteUtils;

import app.util.Logger;

public class AcefastDeviceNameImpl implements AcefastDeviceNameInterface {
    private final static String TAG = "AcefastDeviceNameImpl";

    @Override
    public boolean isAcefastName(String name) {
        // Exact, case-sensitive match against the four model names; a null or empty name returns
        // false before equals is reached.
        return !TextUtils.isEmpty(name) && (name.equals("Vendor Fit Pro") || name.equals("Vendor Fit NEO") || name.equals("Vendor H7 ANC") || name.equals("Vendor Fit Air"));
    }

    /**
     * Static so scan filters and converters can call it without an instance; like its siblings, it
     * is null-safe through TextUtils.isEmpty.
     */
    public static boolean isAceT10DeviceName(String name) {
        return !TextUtils.isEmpty(name) && name.equals("Vendor Fit Pro");
    }

    public static boolean isAceNeoDeviceName(String name) {
        return !TextUtils.isEmpty(name) && name.equals("Vendor Fit NEO");
    }

    public static boolean isAceH7DeviceName(String name) {
        return !TextUtils.isEmpty(name) && name.equals("Vendor H7 ANC");
    }

    public static boolean isAceAirDeviceName(String name) {
        return !TextUtils.isEmpty(name) && name.equals("Vendor Fit Air");
    }

    /**
     * Passes the raw advertising bytes through ByteUtils.trimLast and byteToString, then searches
     * the text with contains, so the marker may start at any offset; a missing record or byte
     * array returns false.
     */
    public static boolean isAceT10DeviceScanResult(ScanResult result) {
        if (result != null && result.getScanRecord() != null && result.getScanRecord().getBytes() != null) {
            byte[] resultbytes = ByteUtils.trimLast(result.getScanRecord().getBytes());
            String adStr = ByteUtils.byteToString(resultbytes);
            if (adStr.contains("FFB3A29148")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as the T10 one but with the AIR marker; it also logs the converted string on
     * every call.
     */
    public static boolean isAceAirDeviceScanResult(ScanResult result) {
        if (result != null && result.getScanRecord() != null && result.getScanRecord().getBytes() != null) {
            byte[] resultbytes = ByteUtils.trimLast(result.getScanRecord().getBytes());
            String adStr = ByteUtils.byteToString(resultbytes);
            Logger.e("adStr=" + adStr);
            if (adStr.contains("FFB3A29158")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAcefastNotifyUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic characteristic) {
        // OG1, T10, AIR and FA006 share one service and characteristic, which also answers the
        // write check. type must be non-null because equals is called on it.
        if (type.equals(AppConfig.ACEFAST_TYPE.OG1) || type.equals(AppConfig.ACEFAST_TYPE.T10) || type.equals(AppConfig.ACEFAST_TYPE.AIR) || type.equals(AppConfig.ACEFAST_TYPE.FA006)) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_UUID_T10) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_T10);
        } else if (type.equals(AppConfig.ACEFAST_TYPE.NEO)) {
            // NEO accepts either of two service and characteristic pairs for notifications; any
            // type not listed returns false.
            return (characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_NEO) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_NEO)) || (characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC2_NOTIFY_UUID_NEO) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE2_UUID_NEO));
        } else if (type.equals(AppConfig.ACEFAST_TYPE.H7)) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_H7) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_H7);
        }
        return false;
    }

    @Override
    public boolean isAcefastWriteUUID(AppConfig.ACEFAST_TYPE type, BluetoothGattCharacteristic characteristic) {
        if (type.equals(AppConfig.ACEFAST_TYPE.OG1) || type.equals(AppConfig.ACEFAST_TYPE.T10) || type.equals(AppConfig.ACEFAST_TYPE.AIR) || type.equals(AppConfig.ACEFAST_TYPE.FA006)) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_UUID_T10) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_T10);
        } else if (type.equals(AppConfig.ACEFAST_TYPE.NEO)) {
            // NEO writes go only through the first service, even though notifications may come
            // from the second.
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_WRITE_UUID_NEO) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_NEO);
        } else if (type.equals(AppConfig.ACEFAST_TYPE.H7)) {
            return characteristic.getUuid().equals(AppConfig.ACE_BLE_CHARACTERISTIC_WRITE_UUID_H7) && characteristic.getService().getUuid().equals(AppConfig.ACE_BLE_SERVICE_UUID_H7);
        }
        return false;
    }

    /**
     * type is compared with ACEFAST_TYPE ordinals, so callers pass a value such as NEO.ordinal(),
     * and reordering that enum changes which int matches. H7 never matches here.
     */
    @Override
    public boolean isAcefastScanResult(ScanResult result, int type) {
        return result != null &&
                result.getBleDevice() != null &&
                !TextUtils.isEmpty(result.getBleDevice().getName()) &&
                (
                        (isAceT10DeviceScanResult(result) && isAceT10DeviceName(result.getBleDevice().getName()) && type == AppConfig.ACEFAST_TYPE.T10.ordinal())
                                || (isAceAirDeviceScanResult(result) && isAceAirDeviceName(result.getBleDevice().getName()) && type == AppConfig.ACEFAST_TYPE.AIR.ordinal())
                                ||
                                (isAceNeoDeviceName(result.getBleDevice().getName()) && type == AppConfig.ACEFAST_TYPE.NEO.ordinal())
                );
    }

    /**
     * Same rules without the model filter: true for a T10 or AIR result that has both marker and
     * name, or for any NEO-named result.
     */
    @Override
    public boolean isAcefastScanResult(ScanResult result) {
        return result != null && result.getBleDevice() != null && !TextUtils.isEmpty(result.getBleDevice().getName()) && ((isAceT10DeviceScanResult(result) && isAceT10DeviceName(result.getBleDevice().getName())) || (isAceAirDeviceScanResult(result) && isAceAirDeviceName(result.getBleDevice().getName())) || isAceNeoDeviceName(result.getBleDevice().getName()));
    }

    /**
     * Checks run in the order T10, NEO, AIR; the names differ, so at most one branch matches.
     * Returns null for H7 or for a T10 or AIR name without its marker.
     */
    @Override
    public MyBluetoothDevice toAcefastDevice(ScanResult result) {
        if (result != null && result.getBleDevice() != null) {
            Logger.e("toAcefastDevice name=" + result.getBleDevice().getName() + " mac=" + result.getBleDevice().getMacAddress());
            if (isAceT10DeviceScanResult(result) && isAceT10DeviceName(result.getBleDevice().getName())) {
                return new MyBluetoothDevice(result.getBleDevice().getMacAddress(), result.getBleDevice().getName(), AppConfig.ACEFAST_TYPE.T10);
            } else if (isAceNeoDeviceName(result.getBleDevice().getName())) {
                return new MyBluetoothDevice(result.getBleDevice().getMacAddress(), result.getBleDevice().getName(), AppConfig.ACEFAST_TYPE.NEO);
            } else if (isAceAirDeviceScanResult(result) && isAceAirDeviceName(result.getBleDevice().getName())) {
                return new MyBluetoothDevice(result.getBleDevice().getMacAddress(), result.getBleDevice().getName(), AppConfig.ACEFAST_TYPE.AIR);
            }
        }
        return null;
    }

    /**
     * The annotation only silences lint for getName; the caller must already hold the Bluetooth
     * permission that call requires.
     */
    @SuppressLint("MissingPermission")
    @Override
    public MyBluetoothDevice toAcefastDevice(BluetoothDevice result) {
        if (result != null) {
            if (isAceT10DeviceName(result.getName())) {
                return new MyBluetoothDevice(result.getAddress(), result.getName(), AppConfig.ACEFAST_TYPE.T10);
            } else if (isAceNeoDeviceName(result.getName())) {
                return new MyBluetoothDevice(result.getAddress(), result.getName(), AppConfig.ACEFAST_TYPE.NEO);
            } else if (isAceH7DeviceName(result.getName())) {
                return new MyBluetoothDevice(result.getAddress(), result.getName(), AppConfig.ACEFAST_TYPE.H7);
            } else if (isAceAirDeviceName(result.getName())) {
                return new MyBluetoothDevice(result.getAddress(), result.getName(), AppConfig.ACEFAST_TYPE.AIR);
            }
        }
        return null;
    }

    @Override
    public void acefastConnected(MyBluetoothDevice acefastDevice) {
        Logger.e("acefastConnected device=" + acefastDevice.toString() + " thread-" + Thread.currentThread());
        // A null type makes this switch throw NullPointerException.
        switch (acefastDevice.getType()) {
            case NEO:
                String content = "D0D2C5C2001C0003040000C9232306000000080000000000000040401D7326DB";
                // new Handler() binds to the calling thread's Looper, so acefastConnected must run
                // on a thread that has one; the lambda captures the command string built just
                // above.
                new Handler().postDelayed(() -> {
                    AceFastCMDManager.getInstance().writeBleCommand(content, acefastDevice);
                }, 300);
                break;
            case T10:
            case OG1:
            case FA006:
            case AIR:
                // The whole T10 group (T10, OG1, FA006, AIR) gets the same start command.
                String content1 = "FC010101010101";
                new Handler().postDelayed(() -> {
                    AceFastCMDManager.getInstance().writeBleCommand(content1, acefastDevice);
                }, 300);
                break;
            case H7:
                // H7 differs: all five commands are written in array order inside one posted task,
                // through writeH7Command, which takes no device argument.
                new Handler().postDelayed(() -> {
                    String[] contentNeo = {
                            "535703FA010001",
                            "535703FA01000C",
                            "535703FA01000A",
                            "535703FA010004",
                            "535703FA010006"
                    };
                    for (String s : contentNeo) {
                        AceFastCMDManager.getInstance().writeH7Command(s);

                    }
                }, 300);
                break;
            // Any other type sends nothing.
            default:
                break;
        }
    }
}
