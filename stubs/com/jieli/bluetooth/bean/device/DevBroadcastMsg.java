// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the battery broadcast of an earphone pair (levels in percent).
package com.jieli.bluetooth.bean.device;

public class DevBroadcastMsg {
    private final int leftDeviceQuantity;
    private final int rightDeviceQuantity;
    private final int chargingBinQuantity;
    private final boolean leftCharging;
    private final boolean rightCharging;
    private final boolean chargingBinCharging;

    public DevBroadcastMsg(int left, int right, int bin, boolean leftCharging, boolean rightCharging, boolean binCharging) {
        this.leftDeviceQuantity = left;
        this.rightDeviceQuantity = right;
        this.chargingBinQuantity = bin;
        this.leftCharging = leftCharging;
        this.rightCharging = rightCharging;
        this.chargingBinCharging = binCharging;
    }

    public int getLeftDeviceQuantity() { return leftDeviceQuantity; }

    public int getRightDeviceQuantity() { return rightDeviceQuantity; }

    public int getChargingBinQuantity() { return chargingBinQuantity; }

    public boolean isLeftCharging() { return leftCharging; }

    public boolean isRightCharging() { return rightCharging; }

    public boolean isDeviceCharging() { return chargingBinCharging; }

    @Override
    public String toString() {
        return "DevBroadcastMsg{left=" + leftDeviceQuantity + ", right=" + rightDeviceQuantity + ", bin=" + chargingBinQuantity + "}";
    }
}
