/*
 * Turns callbacks from the JL RCSP Bluetooth stack into LiveData for connection changes, device
 * switches and operation results. The constructor fetches the RCSPController singleton, its
 * JL_BluetoothManager and the manager's Bluetooth operation. It then registers one OnRcspCallback,
 * which onCleared unregisters. Connection state 1 is published only once RCSP initialisation
 * succeeds, not on the raw state change, and a failed initialisation disconnects the device.
 * OpResultCallback instances tag each action's success or error with a request code and post it to
 * the shared result LiveData.
 */
package app.viewmodel;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.AppContext;

import com.dalravik.houshuxia.data.uploadjl.DeviceConnection;
import com.dalravik.houshuxia.data.uploadjl.OpResult;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.JL_Log;

public class DeviceConnectionViewModel extends ViewModel {


    private final String tag = getClass().getSimpleName();
    private final RCSPController rcspController;
    protected final JL_BluetoothManager bluetoothManager;
    private final IBluetoothOperation bluetoothOperation;


    private final MutableLiveData<DeviceConnection> connectLiveData = new MutableLiveData<>();


    private final MutableLiveData<BluetoothDevice> switchDeviceLiveData = new MutableLiveData<>();


    private final MutableLiveData<OpResult<Object>> opResultLiveData = new MutableLiveData<>();


    /**
     * Each publish here uses postValue, which may be called from any thread.
     */
    private final OnRcspCallback rcspCallback = new OnRcspCallback() {


        @Override
        public void onConnectStateChange(BluetoothDevice device, int state) {
            // 状态 1 由 onRcspInit 在初始化成功后发送
            if (device == null || state == 1)
                return;
            JL_Log.i(tag, "onConnectStateChange", "device : " + BluetoothUtil.printBtDeviceInfo(getContext(), device) + ", state : " + BluetoothUtil.printConnectionState(state));
            // Every state other than 1 is forwarded unchanged, wrapped with its device.
            connectLiveData.postValue(new DeviceConnection(device, state));
        }


        @Override
        public void onRcspInit(BluetoothDevice device, int isInitSuccess) {
            if (device == null) {
                return;
            }
            // An init result of 0 counts as success and is published as state 1, the state
            // onConnectStateChange skips. Any other value disconnects the device and publishes
            // nothing.
            if (isInitSuccess == 0) {
                connectLiveData.postValue(new DeviceConnection(device, 1));
            } else {
                bluetoothManager.disconnect(device);
            }
        }


        @Override
        public void onSwitchConnectedDevice(BluetoothDevice device) {
            if (device != null) {
                // A null device is dropped, so observers never receive a null switch target.
                switchDeviceLiveData.postValue(device);
            }
        }
    };


    public DeviceConnectionViewModel() {
        this.rcspController = RCSPController.getInstance();
        this.bluetoothManager = rcspController.getBluetoothManager();
        this.bluetoothOperation = bluetoothManager.getBluetoothOperation();
        if (this.rcspController == null) {
            throw new RuntimeException("RCSPController is null.");
        }
        if (this.bluetoothManager == null) {
            throw new RuntimeException("JL_BluetoothManager is null.");
        }
        // Registered once per view model, with the same callback instance that unregisterCallback
        // later removes.
        bluetoothManager.registerOnRcspCallback(rcspCallback);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterCallback();
    }

    /**
     * Only used here to format device details for the log line in onConnectStateChange.
     */
    protected Context getContext() {
        return AppContext.getContext();
    }


    protected void unregisterCallback() {
        bluetoothManager.unregisterOnRcspCallback(rcspCallback);
    }


    /**
     * An inner, non-static class, so it can post to the enclosing view model's opResultLiveData.
     * requestCode lets observers match a result to the action that produced it.
     */
    class OpResultCallback implements OnRcspActionCallback {
        private final int requestCode;

        OpResultCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * The device and the message are ignored. Success is posted as code 0 for this request
         * code.
         */
        void notifySuccess(BluetoothDevice device, Boolean message) {
            opResultLiveData.postValue(new OpResult<>(requestCode, 0));
        }

        @Override
        public void onSuccess(BluetoothDevice device, Object message) {
            // The cast expects a Boolean or null payload; any other type throws
            // ClassCastException.
            notifySuccess(device, (Boolean) message);
        }

        @Override
        public void onError(BluetoothDevice device, BaseError error) {
            int code;
            String message;
            // A null error is reported as code 1 with an empty message, so it still reaches
            // observers as a failure. Otherwise the error's sub-code and message are passed
            // through.
            if (error != null) {
                code = error.getSubCode();
                message = error.getMessage();
            } else {
                code = 1;
                message = "";
            }
            opResultLiveData.postValue(new OpResult<>(requestCode, code, message));
        }
    }
}
