package com.dalravik.houshuxia.data;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * The headset advert found in a BLE scan result, read from the manufacturer specific data stored
 * under AppConstants.MANUFACTURER_ID (Android strips the 2-byte company id). Layout, big-endian
 * like app.connection.AuthInfo: bytes 0-1 brand id, 2-3 product id, 4-9 the classic (EDR)
 * address, 10 EDR connect state (1 = the classic link is connected), then optionally 16 ASCII
 * bytes of license. Missing parts read 0, "" and "0".
 */
public class BleAdvMsg {
    private int bid;
    private int pid;
    private String edrMac = "";
    private int edrConnectState;
    private String license = "0";

    public BleAdvMsg(byte[] data) {
        if (data == null) {
            return;
        }
        if (data.length >= 4) {
            bid = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
            pid = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        }
        if (data.length >= 10) {
            StringBuilder sb = new StringBuilder();
            for (int i = 4; i < 10; i++) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format(Locale.ENGLISH, "%02X", data[i] & 0xFF));
            }
            edrMac = sb.toString();
        }
        if (data.length >= 11) {
            edrConnectState = data[10] & 0xFF;
        }
        if (data.length >= 27) {
            String value = new String(Arrays.copyOfRange(data, 11, 27), StandardCharsets.US_ASCII);
            if (value.matches("^[a-z0-9]{16}$")) {
                license = value;
            }
        }
    }

    public int getBid() { return bid; }
    public int getPid() { return pid; }
    public String getEdrMac() { return edrMac; }
    public int getEdrConnectState() { return edrConnectState; }
    public String getLicense() { return license; }

    @Override
    public String toString() {
        return "BleAdvMsg{bid=" + bid + ", pid=" + pid + ", edrMac='" + edrMac + '\''
                + ", edrConnectState=" + edrConnectState + ", license='" + license + '\'' + '}';
    }
}
