/*
 * Backs a device list screen with a DeviceListModelImpl repository and three lazily created
 * LiveData: the list, connection state and battery info. loadDevices installs the scan callback,
 * whose results become DeviceListItem rows. Rows are marked connected and sorted with connected
 * devices first and the current device on top, then posted. The constructor registers a data
 * callback on the shared notify helper that forwards state and battery events. onCleared stops the
 * scan and unregisters that callback. getDeviceListLiveData must run before a scan result arrives,
 * because postDeviceList writes to that field without a null check.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataNotifyHelper;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataType;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastDataCallback;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.data.DeviceListItem;

import app.bluetooth.DeviceManager;
import app.device.DeviceConnectModel;
import app.device.DeviceListModelImpl;

import java.util.ArrayList;
import java.util.List;

import app.util.BluetoothUtils;

public class DeviceListViewModel extends ViewModel {
    public final DeviceConnectModel repository;
    public MutableLiveData<List<DeviceListItem>> deviceListLiveData;
    public MutableLiveData<MyBluetoothDevice> connectionStateLiveData;
    public MutableLiveData<BatteryInfo> batteryLiveData;
    /**
     * Only DETAIL_STATE and BATTERY events pass, and both post the whole device object as the
     * connection state. Nothing is posted until getConnectionStateLiveData has created the
     * LiveData.
     */
    public OnAceFastDataCallback dataCallback = new OnAceFastDataCallback() {
        @Override
        public void onGetAceFastDataInfo(AceFastDataType aceFastDataType, MyBluetoothDevice myBluetoothDevice) {
            if (aceFastDataType == AceFastDataType.DETAIL_STATE || aceFastDataType == AceFastDataType.BATTERY) {
                if (connectionStateLiveData != null) {
                    connectionStateLiveData.postValue(myBluetoothDevice);
                }
            }
        }
    };

    public DeviceListViewModel() {
        repository = new DeviceListModelImpl();
        AceFastDataNotifyHelper.getInstance().registerOnAceFastDataCallback(dataCallback);
    }

    /**
     * Connected sorts before disconnected. Between two connected items, the one whose mac equals
     * the manager's current mac goes first. Examples: current and another connected device give
     * -1; a disconnected d1 with a connected d2 gives 1; two disconnected give 0.
     */
    public static int compareDevices(DeviceListItem d1, DeviceListItem d2) {
        if (d1.isConnected() && d2.isConnected()) {
            // 当前的设备排在最前面，其他设备随意
            String currDeviceMac = DeviceManager.getInstance().getCurrentMac();
            // d1 is checked first, so if both macs equal the current mac the result is -1.
            if (d1.getMac().equals(currDeviceMac)) {
                return -1;
            } else if (d2.getMac().equals(currDeviceMac)) {
                return 1;
            }
            return 0;
        } else if (d1.isConnected() && !d2.isConnected()) {
            return -1;
        } else if (!d1.isConnected() && d2.isConnected()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.stopScan();
        // The singleton helper would otherwise keep holding the callback, and through it this view
        // model.
        AceFastDataNotifyHelper.getInstance().unRegisterOnAceFastDataCallback(dataCallback);
    }

    public void connect(MyBluetoothDevice btDevice, DeviceConnectModel.OperationCallback operationCallback) {
        repository.connectBluetoothDevice(btDevice, operationCallback);
    }

    public void queryInfo(String mac, DeviceConnectModel.OperationCallback operationCallback) {
        repository.deleteDevice(mac, operationCallback);
    }

    public void queryState(String mac, DeviceConnectModel.OperationCallback operationCallback) {
        repository.renameDevice(mac, operationCallback);
    }

    public void queryStatus(String mac, DeviceConnectModel.OperationCallback operationCallback) {
        repository.queryDeviceState(mac, operationCallback);
    }

    public void disconnect(String mac) {
        repository.connectDevice(mac);
    }

    public MutableLiveData<MyBluetoothDevice> getConnectionStateLiveData() {
        // Created on first request and then reused, so every observer shares one instance.
        if (connectionStateLiveData == null) {
            connectionStateLiveData = new MutableLiveData<>();
        }
        return connectionStateLiveData;
    }

    public void cancelSearch() {
        repository.startScan();
    }

    public MutableLiveData<BatteryInfo> getBatteryLiveData() {
        if (batteryLiveData == null) {
            batteryLiveData = new MutableLiveData<>();
            // The battery listener is installed together with the LiveData, only once, so
            // postBattery always finds the field set.
            repository.setDeviceListener(obj -> postBattery((BatteryInfo) obj));
        }
        return batteryLiveData;
    }

    public void loadDevices() {
        // Only installs the scan callback. Each delivered list replaces the whole posted list
        // rather than merging into it.
        repository.setScanCallback(list -> postDeviceList(list));
    }

    public MutableLiveData<List<DeviceListItem>> getDeviceListLiveData() {
        if (deviceListLiveData == null) {
            deviceListLiveData = new MutableLiveData<>();
        }
        return deviceListLiveData;
    }

    public final void postBattery(BatteryInfo info) {
        batteryLiveData.postValue(info);
    }

    public final void postDeviceList(List<DeviceInfo> list) {
        List<DeviceListItem> l = new ArrayList<>();
        for (DeviceInfo info : list) {
            DeviceListItem item = new DeviceListItem(info);
            String deviceName = item.getDeviceName();
            if (deviceName != null) {
                item.setDeviceName(deviceName);
            }
            l.add(item);
        }
        markConnected(l);
        // Requires getDeviceListLiveData to have created the field first.
        deviceListLiveData.postValue(l);
    }

    public final void markConnected(List<DeviceListItem> list) {
        for (DeviceListItem item : list) {
            // An item counts as connected when either its mac or its btMac is reported connected.
            boolean isConnected = BluetoothUtils.isConnected(item.getMac()) || BluetoothUtils.isConnected(item.getBtMac());
            item.setConnected(isConnected);
            // The inner-connected flag forces true even when both address checks fail.
            if (item.isInnerConnected()) {
                item.setConnected(true);
            }
        }
        // The list is sorted in place. List.sort is stable for objects, so items that compare
        // equal keep their scan order.
        list.sort((o1, o2) -> {
            return compareDevices(o1, o2);
        });
    }
}
