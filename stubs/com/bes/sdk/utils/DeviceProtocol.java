// Stand-in for the BES (Bestechnic) OTA SDK (not served): link protocols.
package com.bes.sdk.utils;

public enum DeviceProtocol {
    PROTOCOL_BLE, PROTOCOL_SPP, PROTOCOL_GATT_BR_EDR, PROTOCOL_USB
}
