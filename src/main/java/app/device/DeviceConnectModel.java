/*
 * Declares device scan, connect, delete, rename and state-query operations, plus three callback
 * types for pushed data, scan lists and operation outcomes. ListCallback.onList and
 * OperationCallback.onError are default methods that forward to onResult and onFailure, so an
 * implementer only has to supply the abstract ones.
 */
package app.device;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;

import java.util.List;

public interface DeviceConnectModel {

    void startScan();

    void stopScan();

    void connectDevice(String mac);

    void connectBluetoothDevice(MyBluetoothDevice device, OperationCallback callback);

    void deleteDevice(String mac, OperationCallback callback);

    void renameDevice(String newName, OperationCallback callback);

    void setDeviceListener(DataCallback callback);

    void setScanCallback(ListCallback callback);

    void queryDeviceState(String mac, OperationCallback callback);

    interface DataCallback {
        void onData(Object data);
    }

    interface ListCallback {
        void onResult(List list);

        default void onList(List list) {
            onResult(list);
        }
    }

    interface OperationCallback {
        void onSuccess();
        void onFailure();

        default void onError() {
            onFailure();
        }
    }
}
