/*
 * Turns RCSP connection and broadcast events into device pop-up info. The constructor registers
 * rcspCallback on the shared RCSPController. Its onConnection switches popEnabled on or off. Its
 * onDeviceBroadcast builds battery levels from the broadcast and passes them to showDevicePop only
 * while popEnabled is true; showDevicePop looks up the DeviceInfo by MAC and builds a
 * DevicePopInfo from product, info and battery.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.data.DevicePopInfo;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;

import app.bluetooth.DeviceManager;

import model.DeviceProduct;
import model.DeviceType;

import app.util.Logger;

/**
 * 实现 蓝牙POP窗口
 */

public class DevicePopModelImpl implements DevicePopModel {

    public final RCSPController rcspController;
    /**
     * Starts false and is written only by onConnection, so broadcasts that arrive before a status
     * 1 event build nothing.
     */
    public boolean popEnabled; // pop功能是否有效

    public DevicePopModelImpl() {
        this.rcspController = RCSPController.getInstance();
        // Field initializers run before the constructor body, so rcspCallback is already built
        // here even though it is declared further down.
        this.rcspController.addBTRcspEventCallback(rcspCallback);
    }

    /**
     * 构建蓝牙连接POP信息 : 在设备连接状态变化、有广播包的情况下调用
     */
    public final void showDevicePop(BluetoothDevice device, BatteryInfo batteryInfo, DeviceProduct deviceProduct) {
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(device.getAddress());
        // A MAC with no DeviceInfo in DeviceManager ends here and no pop info is built.
        if (deviceInfo == null) return;
        new DevicePopInfo(deviceProduct, deviceInfo, batteryInfo);
    }

    public final BTRcspEventCallback rcspCallback = new BTRcspEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            super.onConnection(device, status);
            Logger.debug("DevicePopModelImpl", "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);
            // Statuses 0 and 2 turn the pop off and still call showDevicePop with null battery and
            // product; status 1 turns it on; any other status leaves popEnabled as it was.
            switch (status) {
                case 0:
                case 2:
                    popEnabled = false;
                    showDevicePop(device, null, null);
                    break;
                case 1:
                    popEnabled = true;
                    break;
            }
        }

        @Override
        public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg msg) {
            super.onDeviceBroadcast(device, msg);
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.setLeftBattery(msg.getLeftDeviceQuantity());
            batteryInfo.setRightBattery(msg.getRightDeviceQuantity());
            batteryInfo.setCaseBattery(msg.getChargingBinQuantity());

            DeviceProduct deviceProduct = DeviceManager.getInstance().getDeviceProduct(device.getAddress());
            // For SINGLE devices the case level is overwritten with the left quantity, e.g. left
            // 80 and bin 30 give caseBattery 80.
            if (deviceProduct != null && deviceProduct.getDeviceType() == DeviceType.SINGLE) {
                batteryInfo.setCaseBattery(msg.getLeftDeviceQuantity());
            }

            if (popEnabled) {
                Logger.debug("DevicePopModelImpl", "notifyDevicePopInfo");
                showDevicePop(device, batteryInfo, deviceProduct);
            }
        }
    };

}
