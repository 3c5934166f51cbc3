/*
 * Publishes whether any known device is currently connected. The constructor registers a listener
 * with the DeviceManager singleton, and onCleared removes it. Each onDeviceChanged event re-runs
 * checkConnected, which walks DeviceManager's device list and posts true as soon as one device
 * reports connected, or false otherwise. The per-device check picks a connection stack from the
 * device's AceFast type and product connect type.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.connection.ConnectedDevice;

import model.CommandPacket;
import model.ConnectType2;
import model.DeviceProduct;

import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import app.bluetooth.BleManager;
import app.bluetooth.DeviceManager;
import app.bluetooth.DeviceManager.DeviceManagerListener;

import app.util.BluetoothUtils;

import java.util.List;

import com.polidea.rxandroidble2.RxBleConnection;

public  class ConnectedDeviceViewModel extends ViewModel {
    private MutableLiveData<Boolean> connectedLive;

    public ConnectedDeviceViewModel() {
        DeviceManager.getInstance().addListener(deviceListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        DeviceManager.getInstance().removeListener(deviceListener);
    }

    /**
     * Only onDeviceChanged does any work; the other events are ignored. Field initialisers run
     * before the constructor body, so addListener receives this listener already set.
     */
    private DeviceManagerListener deviceListener = new DeviceManagerListener() {
        @Override
        public void onDeviceChanged(DeviceInfo status, int state) {
            checkConnected();
        }

        @Override
        public void onDeviceList(List devices) {
        }

        @Override
        public void onStatusChanged(ConnectedDevice device, int status) {
        }

        @Override
        public void onData(byte[] data) {
        }

        @Override
        public void onDeviceFound(CommandPacket packet, DeviceInfo device) {

        }
    };

    public void checkConnected() {
        boolean isConnected = false;
        List<DeviceInfo> infos = DeviceManager.getInstance().getDeviceInfoList();
        // The loop stops at the first connected device. An empty list leaves the result false, so
        // observers see false when no devices are known.
        for (DeviceInfo info : infos) {
            isConnected = isDeviceConnected3(info);
            if (isConnected) {
                break;
            }
        }
        // getConnectedLive creates the LiveData if no observer has asked for it yet. postValue
        // lets this run from the listener's thread.
        getConnectedLive().postValue(isConnected);
    }

    public MutableLiveData<Boolean> getConnectedLive() {
        if (connectedLive == null) {
            connectedLive = new MutableLiveData<>();
        }
        return connectedLive;
    }

    /**
     * An AceFast type of -1 selects a lookup by product. BLE products ask BleManager with the BLE
     * MAC, BT products ask DeviceManager with the classic MAC, and unknown products fall back to
     * the RCSP controller. Any other AceFast type is checked through the RxAndroidBle client's
     * connection state for the MAC.
     */
    private boolean isDeviceConnected3(DeviceInfo info) {
        boolean isConnected;
        if (info.getAceFastType() == -1) {
            DeviceProduct product = DeviceProduct.find(info.getBrandId(), info.getProductId());
            if (product != null && product.getConnectType() == ConnectType2.BLE) {
                isConnected = BleManager.getInstance().isConnected(info.getBleMac());
            } else if (product != null && product.getConnectType() == ConnectType2.BT) {
                isConnected = DeviceManager.getInstance().isBtConnected(info.getMac());
            } else {
                isConnected = RCSPController.getInstance().isDeviceConnected(BluetoothUtils.getRemoteDevice(info.getMac()));
            }
        } else {
            isConnected = AceFastCMDManager.getRxBleClient().getBleDevice(info.getMac()).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
        }
        return isConnected;
    }
}
