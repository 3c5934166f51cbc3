/*
 * Reads and renames the device in use. loadDeviceName sends the current DeviceInfo's cached name
 * to the callback stored by setCallback. renameDevice checks the name, sends it through
 * RCSPController and reports true or false to the callback passed with the call. On success it
 * also updates the cached name in DeviceManager.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.dalravik.houshuxia.data.DeviceInfo;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import app.bluetooth.DeviceManager;

import app.util.Logger;
import app.util.StringUtils;

public class DeviceRenameModelImpl implements DeviceRenameModel {

    public final RCSPController rcspController;

    public DeviceRenameCallback callback;
    public DeviceRenameModelImpl() {
        rcspController = RCSPController.getInstance();
    }

    @Override
    public void clear() {

    }

    /**
     * 回调设备名称
     */
    public final void notifyName(String name){
        // With no callback set, the name is dropped.
        if(callback == null) return;
        callback.onResult(name);
    }

    @Override
    public void loadDeviceName() {
        DeviceInfo info = DeviceManager.getInstance().getCurrentDeviceInfo();
        if (info == null) {
            return;
        }
        notifyName(info.getDeviceName());
    }

    @Override
    public void setCallback(DeviceRenameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void renameDevice(String name, DeviceRenameCallback callback) {
        // Without a callback, nothing is validated or sent.
        if(callback == null) return;
        // The limit counts bytes in the platform default charset (UTF-8 on Android), so 12 CJK
        // characters at 3 bytes each make 36 bytes and are rejected, while 32 ASCII characters
        // pass.
        if(StringUtils.isEmpty(name) || name.getBytes().length > 32){
            callback.onResult(false);
            return;
        }
        rcspController.configDeviceName(rcspController.getUsingDevice(), name, new OnRcspActionCallback<Integer>() {
            @Override
            public void onSuccess(BluetoothDevice device, Integer message) {
                Logger.debug("DeviceRenameModelImpl", "configDeviceName onSuccess = " + message);
                // Success is reported before the cache is updated, and the cache is updated only
                // if a current DeviceInfo exists when the reply arrives.
                callback.onResult(true);
                DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
                if (deviceInfo != null) {
                    DeviceManager.getInstance().updateDeviceName(deviceInfo.getMac(), name);
                }
            }
            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                callback.onResult(false);
            }
        });
    }
}
