// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the earphones' settings and battery info.
package com.jieli.bluetooth.bean.response;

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

    @Override
    public String toString() {
        return "ADVInfoResponse{left=" + leftDeviceQuantity + ", right=" + rightDeviceQuantity + ", bin=" + chargingBinQuantity
                + ", workModel=" + workModel + ", name=" + deviceName + "}";
    }
}
