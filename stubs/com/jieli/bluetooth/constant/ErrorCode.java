// Stand-in for the JieLi RCSP Bluetooth SDK (not served): error codes and their messages.
package com.jieli.bluetooth.constant;

public final class ErrorCode {
    private ErrorCode() {}

    public static final int ERR_NONE = 0;
    public static final int SUB_ERR_PARAMETER = 4097;
    public static final int SUB_ERR_BLE_NOT_CONNECTED = 8193;
    public static final int SUB_ERR_DEVICE_NOT_CONNECTED = 12290;
    public static final int SUB_ERR_OP_FAILED = 12291;
    public static final int SUB_ERR_RESPONSE_BAD_STATUS = 12296;
    public static final int SUB_ERR_FILE_NOT_FOUND = 12313;

    public static String code2Msg(int code) {
        switch (code) {
            case ERR_NONE: return "Success";
            case SUB_ERR_PARAMETER: return "Invalid parameter";
            case SUB_ERR_BLE_NOT_CONNECTED: return "BLE not connected";
            case SUB_ERR_DEVICE_NOT_CONNECTED: return "Device not connected";
            case SUB_ERR_OP_FAILED: return "Operation failed";
            case SUB_ERR_RESPONSE_BAD_STATUS: return "Device response a bad status";
            case SUB_ERR_FILE_NOT_FOUND: return "File not found";
            default: return "Unknown error: " + code;
        }
    }
}
