// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the earphones' settings and battery info.
package com.jieli.bluetooth.bean.response;

import java.util.ArrayList;
import java.util.List;

public class ADVInfoResponse {
    private int leftDeviceQuantity;
    private int rightDeviceQuantity;
    private int chargingBinQuantity;
    private int workModel;
    private String deviceName;

    public ADVInfoResponse(int left, int right, int bin, int workModel, String deviceName) {
        this.leftDeviceQuantity = left;
        this.rightDeviceQuantity = right;
        this.chargingBinQuantity = bin;
        this.workModel = workModel;
        this.deviceName = deviceName;
    }

    public int getLeftDeviceQuantity() { return leftDeviceQuantity; }

    public int getRightDeviceQuantity() { return rightDeviceQuantity; }

    public int getChargingBinQuantity() { return chargingBinQuantity; }

    public int getWorkModel() { return workModel; }

    public String getDeviceName() { return deviceName; }

    private List<KeySettings> keySettingsList = new ArrayList<>();

    /** Key (touch) settings, attribute 2: one entry per ear and gesture. */
    public List<KeySettings> getKeySettingsList() { return keySettingsList; }

    public ADVInfoResponse setKeySettingsList(List<KeySettings> list) {
        this.keySettingsList = list == null ? new ArrayList<>() : list;
        return this;
    }

    /** One key setting: key 1 left / 2 right, action (1 click, 2 double, 3 triple, 4 long), function code. */
    public static class KeySettings {
        private final int keyNum;
        private final int action;
        private final int function;

        public KeySettings(int keyNum, int action, int function) {
            this.keyNum = keyNum;
            this.action = action;
            this.function = function;
        }

        public int getKeyNum() { return keyNum; }

        public int getAction() { return action; }

        public int getFunction() { return function; }

        @Override
        public String toString() {
            return "KeySettings{key=" + keyNum + ", action=" + action + ", function=" + function + "}";
        }
    }

    @Override
    public String toString() {
        return "ADVInfoResponse{left=" + leftDeviceQuantity + ", right=" + rightDeviceQuantity + ", bin=" + chargingBinQuantity
                + ", workModel=" + workModel + ", name=" + deviceName + "}";
    }
}
