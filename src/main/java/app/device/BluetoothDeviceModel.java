package app.device;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.data.DeviceInfo;

import java.util.List;

/**
 * 蓝牙设备功能数据层接口 (Model)
 * The second group of names (startScan, connectDevice2, ...) is the one the view models call;
 * each forwards to the method of the implementation it stands for, e.g. startOta is the BT (SPP)
 * connect and downloadFirmware the JL (RCSP) connect.
 */
public interface BluetoothDeviceModel {
    void startSearch(ScanCallback2 callback);

    void stopSearch();

    void destroy();

    void setProductFilter(int productId);

    void connectSpp(String mac, ConnectCallback callback);

    void connectRcsp(String mac, ConnectCallback callback);

    void connectBle(String mac, ConnectCallback callback);

    void connectAceFast(MyBluetoothDevice device, ConnectCallback callback);

    default void startScan() {
        stopSearch();
    }

    default void connectDevice2(String address, ConnectCallback callback) {
        connectBle(address, callback);
    }

    default void connectBluetoothDevice(MyBluetoothDevice bluetoothDevice, ConnectCallback callback) {
        connectAceFast(bluetoothDevice, callback);
    }

    default void disconnectAll() {
        destroy();
    }

    default void startOta(String filePath, ConnectCallback listener) {
        connectSpp(filePath, listener);
    }

    default void downloadFirmware(String firmwareUrl, ConnectCallback callback) {
        connectRcsp(firmwareUrl, callback);
    }

    default void setScanCallback(ScanCallback2 callback) {
        startSearch(callback);
    }

    default void selectChannel(int channel) {
        setProductFilter(channel);
    }

    interface ScanCallback2 {
        void onDevicesFound(List<DeviceInfo> devices);
    }

    interface ConnectCallback {
        void onSuccess();

        void onFailure();

        default void onFail() {
            onFailure();
        }
    }
}
