/*
 * Sorts Bluetooth devices into ACEFAST product types and wraps the matches in MyBluetoothDevice.
 * It works either from a live BLE ScanResult or from saved name, MAC and type values. Name checks
 * compare the whole name, case-sensitively, against fixed product names. Scan-record checks pass
 * the raw advertisement bytes through ByteUtils.trimLast and ByteUtils.byteToString, then search
 * the resulting string for a fixed marker. The ScanResult overload of toAceFastDevice combines
 * both kinds of check, while the String overload maps a stored enum ordinal back to a type; every
 * method is static and keeps no state.
 */
package com.dalravik.houshuxia.acefastOld.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

import app.util.Logger;

public class AceFastDeviceUtils {
    /**
     * Only an exact match against one of the four product names counts, so a suffix, a different
     * case or surrounding spaces give false; null or empty names give false.
     */
    public static boolean isAceFastDevice(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (name.equals("ACEFAST ACEFIT Pro") || name.equals("ACEFAST ACEFIT NEO")
                || name.equals("ACEFAST H7 ANC") || name.equals("ACEFAST ACEFIT Air") ) {
            return true;
        }

        return false;
    }
    /**
     * The T10 type is recognised by the "ACEFAST ACEFIT Pro" name; there is no separate T10
     * string.
     */
    public static boolean isAceT10DeviceName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (name.equals("ACEFAST ACEFIT Pro") ) {
            return true;
        }
        return false;
    }

    public static boolean isAceH7DeviceName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if ( name.equals("ACEFAST H7 ANC")) {
            return true;
        }
        return false;
    }
    public static boolean isAceAirDeviceName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if ( name.equals("ACEFAST ACEFIT Air")) {
            return true;
        }
        return false;
    }
    /**
     * Returns true only when the converted advertisement string contains the marker; a null
     * result, scan record or byte array gives false. The string is logged on every call, which
     * happens for each scan result passed to toAceFastDevice that does not already match T10 or
     * NEO.
     */
    public static boolean isAceAirDeviceScanResult(ScanResult scanResult) {
        if (scanResult == null || scanResult.getScanRecord() == null || scanResult.getScanRecord().getBytes() == null) {
            return false;
        }
        byte[] data = scanResult.getScanRecord().getBytes();

        data = ByteUtils.trimLast(data);
        String adStr = ByteUtils.byteToString(data);
        Logger.e("adStr=" + adStr);
        if (adStr.contains("FFB3A29158")) {
        }
        else {
            return false;
        }

        return true;

    }
    /**
     * Same test as the Air check but with a different marker and no logging.
     */
    public static boolean isAceT10DeviceScanResult(ScanResult scanResult) {
        if (scanResult == null || scanResult.getScanRecord() == null || scanResult.getScanRecord().getBytes() == null) {
            return false;
        }
        byte[] data = scanResult.getScanRecord().getBytes();

        data = ByteUtils.trimLast(data);
        String adStr = ByteUtils.byteToString(data);
        if (adStr.contains("FFB3A29148")) {
        }
        else {
            return false;
        }

        return true;

    }
    public static boolean isAceNeoDeviceName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if ( name.equals("ACEFAST ACEFIT NEO")) {
            return true;
        }
        return false;
    }
    /**
     * Branch order decides the type: T10 needs both its record marker and its name, NEO needs only
     * its name, and AIR needs both. Anything else, including the H7 name accepted by
     * isAceFastDevice, or a null scan or device, yields null.
     */
    @SuppressLint("MissingPermission")
    public static MyBluetoothDevice toAceFastDevice(ScanResult scanResult) {
        if (scanResult != null && scanResult.getDevice() != null) {
            BluetoothDevice device = scanResult.getDevice();
            Logger.e("toAcefastDevice name=" + device.getName() + " mac=" + device.getAddress());
            if (isAceT10DeviceScanResult(scanResult) && isAceT10DeviceName(device.getName()) ) {
                return new MyBluetoothDevice(device.getAddress(), device.getName(), AppConfig.ACEFAST_TYPE.T10);
            }
            else if (isAceNeoDeviceName(device.getName()) ) {
                return new MyBluetoothDevice(device.getAddress(), device.getName(), AppConfig.ACEFAST_TYPE.NEO);
            }  else if (isAceAirDeviceScanResult(scanResult) && isAceAirDeviceName(device.getName())) {
                return new MyBluetoothDevice(device.getAddress(), device.getName(), AppConfig.ACEFAST_TYPE.AIR);
            }
        }
        return null;
    }
    /**
     * Rebuilds a saved device where type is an AppConfig.ACEFAST_TYPE ordinal, so reordering that
     * enum changes what stored values map to. Any ordinal outside the five listed types returns
     * null.
     */
    @SuppressLint("MissingPermission")
    public static MyBluetoothDevice toAceFastDevice(String name, String mac, String bleName, int type) {
        // name and mac must be non-empty, but bleName is passed through unchecked and may be null
        // or empty.
        if (TextUtils.isEmpty(name) ||  TextUtils.isEmpty(mac) || type == -1) {
            return null;
        }

        if (type == AppConfig.ACEFAST_TYPE.T10.ordinal()) {
            return new MyBluetoothDevice(mac, bleName, name, AppConfig.ACEFAST_TYPE.T10);
        } else if (type == AppConfig.ACEFAST_TYPE.NEO.ordinal()) {
            return new MyBluetoothDevice(mac, bleName, name, AppConfig.ACEFAST_TYPE.NEO);
        } else if (type == AppConfig.ACEFAST_TYPE.AIR.ordinal()) {
            return new MyBluetoothDevice(mac, bleName, name, AppConfig.ACEFAST_TYPE.AIR);
        } else if (type == AppConfig.ACEFAST_TYPE.FA006.ordinal()) {
            return new MyBluetoothDevice(mac, bleName, name, AppConfig.ACEFAST_TYPE.FA006);
        } else if (type == AppConfig.ACEFAST_TYPE.OG1.ordinal()) {
            return new MyBluetoothDevice(mac, bleName, name, AppConfig.ACEFAST_TYPE.OG1);
        } else {
            return null;
        }
    }
}
