package app.device;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

import java.util.List;

/**
 * 蓝牙设备功能数据层接口 (Model)
 */
public interface BluetoothDeviceModel {
    void startScan();

    void connectDevice2(String address, ConnectCallback callback);

    void connectBluetoothDevice(MyBluetoothDevice bluetoothDevice, ConnectCallback callback);

    void disconnectAll();

    void startOta(String filePath, ConnectCallback listener);

    void downloadFirmware(String firmwareUrl, ConnectCallback callback);

    void setScanCallback(ScanCallback2 callback);

    void selectChannel(int channel);

    interface ScanCallback2 {
        void onScanResult(List<MyBluetoothDevice> devices);
    }

    interface ConnectCallback {
        void onSuccess();

        void onFailure();
    }
}
