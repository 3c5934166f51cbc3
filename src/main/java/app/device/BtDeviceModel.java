/*
 * Implements DeviceActions over the comm manager obtained from DeviceManager. Requests go out with
 * commManager.sendRequest. Device state comes back through five observable values, each wired to a
 * fixed Observer field that forwards to a listener slot. An observer is attached only when its
 * add* method is called. connect() detaches the DeviceManager listener and all five observers,
 * using the same final instances so each removal matches its registration. Connection changes
 * arrive separately through deviceEventCallback, registered in the constructor. Values are
 * converted on the way: power into BatteryInfo, ANC bytes into NoiseMode, work-mode bytes into
 * ListeningMode and the touch-sound flag into PowerState.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import devicestate.ListeningMode;
import devicestate.NoiseMode;
import devicestate.PowerState;

import app.connection.ConnectedDevice;

import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.cmd.request.AncModeRequest;
import com.bluetrum.devicemanager.cmd.request.AutoShutdownRequest;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.cmd.request.TouchSoundRequest;
import com.bluetrum.devicemanager.cmd.request.WorkModeRequest;
import com.bluetrum.devicemanager.models.DevicePower;

import app.bluetooth.DeviceManager;

import model.CommandPacket;

import java.util.List;

import app.util.Logger;

public class BtDeviceModel implements DeviceActions {

    /**
     * Slots are assigned this way: addModeCallback sets connectionListener, addSettingCallback
     * sets nameListener, addDisconnectCallback sets batteryListener, addBatteryCallback sets
     * ancModeListener, addFirmwareCallback sets lowLatencyListener and addResultCallback sets
     * touchSoundListener; each call overwrites the previous callback.
     */
    public DeviceActions.Callback batteryListener;
    public DeviceActions.Callback connectionListener;
    public DeviceActions.Callback nameListener;
    public DeviceActions.Callback ancModeListener;
    public DeviceActions.Callback lowLatencyListener;
    public DeviceActions.Callback deviceFeatureListener;
    public DeviceActions.Callback eqListener;
    public DeviceActions.Callback touchSoundListener;
    public DeviceActions.Callback autoShutdownListener;
    public DeviceActions.Callback sideListener;
    /**
     * Observers are final fields rather than inline lambdas, so that connect() can pass the
     * identical instance to removeObserver.
     */
    public final Observer<String> nameObserver
            = name -> onNameChanged(this, name);
    public final Observer<DevicePower> powerObserver
            = power -> onPowerChanged(this, power);
    public final Observer<Byte> ancObserver
            = ancMode -> onAncModeChanged(this, ancMode);
    public final Observer<Byte> workModeObserver
            = lowLatency -> onLowLatencyChanged(this, lowLatency);
    public final Observer<Boolean> touchSoundObserver
            = enable -> onTouchSoundChanged(this, enable);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Captured once in the constructor; the observables and most requests in this class go through
     * this instance.
     */
    public final DefaultDeviceCommManager commManager;
    public final DeviceManager.DeviceManagerListener deviceEventCallback
            = new DeviceManager.DeviceManagerListener() {

        @Override
        public void onScanResult(List list) {
        }

        @Override
        public void onDeviceInfo(DeviceInfo info, int status) {

        }

        @Override
        public void onConnectionChanged(ConnectedDevice device, int status) {
            // Nothing is reported before DeviceManager has device info, since there is no MAC to
            // compare against.
            DeviceInfo deviceInfo = DeviceManager.instance().getDeviceInfo();
            if (deviceInfo == null) {
                return;
            }
            // Only the device whose address equals the stored MAC can change the reported state.
            if (!device.getAddress().equals(deviceInfo.getMac())) {
                return;
            }

            // Status 2 maps to true and every other status to false; for example, status 1 sends
            // false.
            boolean connected = status == 2;
            dispatchConnection(BtDeviceModel.this, connected);
        }

        @Override
        public void onCommand(CommandPacket header, DeviceInfo device) {

        }

        @Override
        public void onRawData(byte[] value) {

        }
    };

    /**
     * The DeviceManager listener is live from construction, while the value observers wait for
     * their add* calls.
     */
    public BtDeviceModel() {
        DeviceManager.instance().addListener(deviceEventCallback);
        commManager = DeviceManager.instance().getCommManager();
    }

    @Override
    public void addResultCallback(Callback callback) {
        // Stores the listener and starts observing touch-sound values, which then go to
        // dispatchTouchSound.
        touchSoundListener = callback;

        commManager.getDeviceTouchSound().observeForever(touchSoundObserver);
    }

    @Override
    public void startScan() {

    }

    @Override
    public void addStateCallback(Callback callback) {
        eqListener = callback;
    }

    @Override
    public void removeStateCallback(Callback callback) {
        autoShutdownListener = callback;
    }

    @Override
    public void setDeviceMode(PowerState powerState) {

    }

    @Override
    public void stopScan() {

    }

    @Override
    public void addDiscoveryCallback(Callback callback) {
        deviceFeatureListener = callback;
    }

    /**
     * Static bridges called by the observer lambdas with the owning instance.
     */
    public static void onTouchSoundChanged(BtDeviceModel model, Boolean enable) {
        model.dispatchTouchSound(enable);
    }

    public static void onPowerChanged(BtDeviceModel model, DevicePower power) {
        model.dispatchPower(power);
    }

    public static void onNameChanged(BtDeviceModel model, String name) {
        model.dispatchName(name);
    }

    public static void onAncModeChanged(BtDeviceModel model, Byte ancMode) {
        model.dispatchAncMode(ancMode);
    }

    public static void onLowLatencyChanged(BtDeviceModel model, Byte lowLatency) {
        model.dispatchLowLatency(lowLatency);
    }

    public static void dispatchConnection(BtDeviceModel model, boolean connected) {
        model.notifyConnection(connected);
    }

    public final void dispatchAncMode(Byte ancMode) {
        Logger.log("DeviceModelImplBT", "ancMode = " + ancMode);
        // Logs every value, including null, before dropping it when there is no listener or no
        // value.
        if (ancModeListener == null || ancMode == null) {
            return;
        }

        // The raw byte is decoded by NoiseMode.fromValue, the same decoder the BLE model applies
        // to its ANC payload.
        ancModeListener.onResult(NoiseMode.fromValue(ancMode));
    }

    public final void dispatchName(String name) {
        if (nameListener == null) {
            return;
        }

        nameListener.onResult(name);
    }

    public final void dispatchPower(DevicePower name) {
        Logger.log("DeviceModelImplBT", "DevicePower " + name);
        // A null power report is ignored; otherwise both the left and right sides are read
        // unconditionally, so the report must carry both.
        if (name == null) {
            return;
        }

        BatteryInfo info = new BatteryInfo();
        info.setLeftBattery(name.getLeftSidePower().getPowerLevel());
        info.setLeftCharging(name.getLeftSidePower().isCharging());
        info.setRightBattery(name.getRightSidePower().getPowerLevel());
        info.setRightCharging(name.getRightSidePower().isCharging());
        // The case is optional; when it is absent, the case fields keep BatteryInfo's defaults.
        if (name.getCasePower() != null) {
            info.setCaseBattery(name.getCasePower().getPowerLevel());
            info.setCaseCharging(name.getCasePower().isCharging());
        }

        notifyBattery(info);
    }

    public final void dispatchLowLatency(Byte mode) {
        Logger.log("DeviceModelImplBT", "dealLowLatencyState state = " + mode);
        if (lowLatencyListener == null || mode == null) {
            return;
        }

        // Only 1 means GAME; 0, 2 or any other byte becomes NORMAL. applySettings maps the other
        // way, sending 1 for GAME and 0 otherwise.
        ListeningMode listeningMode = (mode == 1)
                ? ListeningMode.GAME
                : ListeningMode.NORMAL;
        lowLatencyListener.onResult(listeningMode);
    }

    public final void dispatchTouchSound(Boolean enable) {
        if (enable == null) {
            return;
        }

        // Read once into a local, so the null check and the call use the same reference.
        Callback listener = touchSoundListener;
        if (listener != null) {
            listener.onResult(enable ? PowerState.ON : PowerState.OFF);
        }
    }

    public final void notifyBattery(BatteryInfo result) {
        Logger.log("DeviceModelImplBT", "notifyBattery " + result);
        // Logs before the null check, so every battery update appears in the log even when there
        // is no listener.
        if (batteryListener == null) {
            return;
        }

        batteryListener.onResult(result);
    }

    public final void notifyConnection(boolean connected) {
        Logger.log("DeviceModelImplBT", "notifyConnection = " + connected);
        if (connectionListener == null) {
            return;
        }

        connectionListener.onResult(connected);
    }

    @Override
    public void connect() {
        // Removes every subscription this model can create. Afterwards, only add* calls re-attach
        // observers, and no method adds deviceEventCallback again.
        DeviceManager.instance().removeListener(deviceEventCallback);

        commManager.getDeviceName().removeObserver(nameObserver);
        commManager.getDevicePower().removeObserver(powerObserver);
        commManager.getDeviceAncMode().removeObserver(ancObserver);
        commManager.getDeviceWorkMode().removeObserver(workModeObserver);
        commManager.getDeviceTouchSound().removeObserver(touchSoundObserver);
    }

    @Override
    public void disconnect() {
        // Requests only the Bluetooth name; nothing is returned here, and the name reaches
        // nameListener only through nameObserver.
        DeviceInfoRequest infoRequest = DeviceInfoRequest.simpleInfoRequest()
                .requireBluetoothName();
        commManager.sendRequest(infoRequest);
    }

    @Override
    public void startListening() {
        // Reports DeviceManager's current state on demand, so the listener gets a value without
        // waiting for onConnectionChanged.
        final boolean connected = DeviceManager.instance().isConnected();
        notifyConnection(connected);
    }

    @Override
    public void stopListening() {
        // Requests device power; results reach batteryListener only through powerObserver, which
        // addDisconnectCallback attaches.
        DeviceInfoRequest infoRequest = DeviceInfoRequest.simpleInfoRequest()
                .requireDevicePower();
        commManager.sendRequest(infoRequest);
    }

    /**
     * The level is narrowed to a byte before it is sent as an auto-shutdown request, so 256 sends
     * 0 and 300 sends 44.
     */
    @Override
    public void setVolumeLevel(int level) {
        // 用于自动关机超时
        commManager.sendRequest(new AutoShutdownRequest((byte) level));
    }

    @Override
    public void addConnectCallback(Callback callback) {
        sideListener = callback;
    }

    @Override
    public void addDisconnectCallback(Callback callback) {
        // Assigns the slot before observing, so the first power value delivered already finds
        // batteryListener set.
        batteryListener = callback;
        commManager.getDevicePower().observeForever(powerObserver);
    }

    @Override
    public void resetDevice() {
        // Sends the fixed value 0xFF through the same auto-shutdown request that setVolumeLevel
        // uses.
        commManager.sendRequest(new AutoShutdownRequest((byte) 0xFF));
    }

    @Override
    public void addBatteryCallback(Callback callback) {
        ancModeListener = callback;

        commManager.getDeviceAncMode().observeForever(ancObserver);
    }

    @Override
    public void addModeCallback(Callback callback) {
        connectionListener = callback;
    }

    @Override
    public void clearCallbacks() {

    }

    @Override
    public void syncClock() {
        // Requests only the touch-sound flag, which reaches touchSoundListener through
        // touchSoundObserver once addResultCallback has run.
        DeviceInfoRequest infoRequest = DeviceInfoRequest.simpleInfoRequest()
                .requireTouchSound();
        commManager.sendRequest(infoRequest);
    }

    @Override
    public void requestStatus() {

    }

    @Override
    public void setChannel(PowerState channel) {

    }

    @Override
    public boolean isReady() {
        // Always reports not ready.
        return false;
    }

    @Override
    public void pauseAudio() {

    }

    @Override
    public void resumeAudio() {

    }

    @Override
    public void setEqualizerMode(PowerState state) {
        // ON is sent as 1; OFF and any other PowerState value are sent as 0.
        TouchSoundRequest infoRequest = new TouchSoundRequest((byte) (state == PowerState.ON ? 1 : 0));
        commManager.sendRequest(infoRequest);
    }

    @Override
    public void setNoiseMode(PowerState mode) {

    }

    @Override
    public void applySettings(ListeningMode mode) {
        // GAME is sent as 1 and every other mode as 0, matching the decoding in
        // dispatchLowLatency.
        WorkModeRequest request = new WorkModeRequest(mode == ListeningMode.GAME
                ? (byte) 0x01
                : (byte) 0x00);
        commManager.sendRequest(request);
    }

    @Override
    public void addSettingCallback(Callback callback) {
        nameListener = callback;
        commManager.getDeviceName().observeForever(nameObserver);
    }

    @Override
    public void queryVersion() {
        // Requests only the ANC mode, which is read back through ancObserver once
        // addBatteryCallback has run.
        DeviceInfoRequest infoRequest = DeviceInfoRequest.simpleInfoRequest()
                .requireAncMode();
        commManager.sendRequest(infoRequest);
    }

    @Override
    public void setConfig(NoiseMode mode) {
        // NoiseMode's numeric value is narrowed to a byte; incoming values are turned back into a
        // mode with NoiseMode.fromValue.
        AncModeRequest infoRequest = new AncModeRequest((byte) mode.getValue());
        commManager.sendRequest(infoRequest);
    }

    @Override
    public void setLightMode(PowerState mode) {

    }

    @Override
    public void reboot() {
        // Requests only the work mode, which comes back as the low-latency state through
        // workModeObserver.
        DeviceInfoRequest infoRequest = DeviceInfoRequest.simpleInfoRequest()
                .requireWorkMode();
        commManager.sendRequest(infoRequest);
    }

    @Override
    public void addFirmwareCallback(Callback callback) {
        lowLatencyListener = callback;
        // The slot is set before observing, so the first delivered work mode already finds
        // lowLatencyListener set.
        commManager.getDeviceWorkMode().observeForever(workModeObserver);
    }
}
