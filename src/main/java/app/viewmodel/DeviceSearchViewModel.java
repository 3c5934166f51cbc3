/*
 * Runs a device search that hides devices already saved in the shared device manager. loadDevices
 * takes a snapshot of the saved macs and installs a scan callback. That callback turns each result
 * list into DeviceListItem rows, drops saved macs and posts the rest. startSearch sets the product
 * filter before installing the callback, while restartSearch only takes a new snapshot. onCleared
 * asks the repository to disconnectAll.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.data.DeviceListItem;
import com.google.gson.Gson;

import app.bluetooth.DeviceManager;
import app.device.BluetoothDeviceModel;
import app.device.DeviceScanModelImpl;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

public class DeviceSearchViewModel extends ViewModel {
    public final BluetoothDeviceModel repository;
    public MutableLiveData<List<DeviceListItem>> deviceListLiveData;

    public DeviceSearchViewModel() {
        repository = new DeviceScanModelImpl();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.disconnectAll();
    }

    public void connect(MyBluetoothDevice device, BluetoothDeviceModel.ConnectCallback callback) {
        repository.connectBluetoothDevice(device, callback);
    }

    public void queryDevice(String deviceId, BluetoothDeviceModel.ConnectCallback callback) {
        repository.startOta(deviceId, callback);
    }

    public void bindDevice(String deviceId, BluetoothDeviceModel.ConnectCallback callback) {
        repository.connectDevice2(deviceId, callback);
    }

    public void unbindDevice(String deviceId, BluetoothDeviceModel.ConnectCallback callback) {
        repository.downloadFirmware(deviceId, callback);
    }

    public MutableLiveData<List<DeviceListItem>> getDeviceListLiveData() {
        if (deviceListLiveData == null) {
            deviceListLiveData = new MutableLiveData<>();
        }
        // Unlike getDevices, this getter also reinstalls the scan callback on every call, taking a
        // new snapshot of the saved macs.
        loadDevices();
        return deviceListLiveData;
    }

    /**
     * Matching is by exact mac string. For example, saved ["AA"] with results AA and BB posts only
     * BB. deviceListLiveData must already exist when this runs.
     */
    public final void postFilteredList(List<String> filtered, List<DeviceInfo> list) {
        List<DeviceListItem> l = new ArrayList<>();
        for (DeviceInfo info : list) {
            DeviceListItem item = new DeviceListItem(info);
            item.setAcefastType(info.getAceFastType());
            item.setProductImageResId(info.getImageResId());
            if (!filtered.contains(info.getMac())) {
                l.add(item);
            }
        }
        deviceListLiveData.postValue(l);
    }

    public void setFilter(int type) {
        repository.selectChannel(type);
    }

    public void loadDevices() {
        List<DeviceInfo> localList = DeviceManager.getInstance().getDeviceList();
        // Logs the whole saved list as JSON at error level on every load.
        Logger.e("list = " + new Gson().toJson(localList));
        List<String> filtered = new ArrayList<>();
        // A null or empty saved list leaves the filter empty, so no scan result is dropped.
        if (localList != null && localList.size() > 0) {
            for (DeviceInfo info : localList) {
                filtered.add(info.getMac());
            }
        }
        // The lambda captures this snapshot, which stays fixed until loadDevices runs again.
        repository.setScanCallback(list -> postFilteredList(filtered, list));
    }

    /** The scan result LiveData, without starting a search (see startSearch). */
    public MutableLiveData<List<DeviceListItem>> getDevices() {
        if (deviceListLiveData == null) {
            deviceListLiveData = new MutableLiveData<>();
        }
        return deviceListLiveData;
    }

    /** Searches for devices of the given product id; 0 shows every product. */
    public void startSearch(int productId) {
        // Creates the LiveData before any scan callback can post into it.
        getDevices();
        // The filter is applied before the callback is installed.
        setFilter(productId);
        loadDevices();
    }

    /** Searches again with a fresh snapshot of the saved devices, keeping the product filter. */
    public void restartSearch() {
        getDevices();
        loadDevices();
    }

    public void stopSearch() {
        repository.startScan();
    }
}
