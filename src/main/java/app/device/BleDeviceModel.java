/*
 * Connects a BLE device link to per-topic callbacks. bluetoothEventListener is registered with
 * BleManager in the constructor and removed in connect(). While registered, it wraps each received
 * command in a Packet and sends it by opcode to the name, ANC-mode or battery listener. Outgoing
 * requests go through BleManager.sendPacket, using packets built by ProtocolCommands. These
 * methods return nothing, so a reply can reach a listener only through bluetoothEventListener's
 * command handling. Each listener slot holds one callback, set by an add* method and replaced by
 * the next call.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import model.CommandHeader;

import com.dalravik.houshuxia.data.BatteryInfo;

import app.bluetooth.BleManager;
import app.bluetooth.BleManager.BleCallback;
import app.bluetooth.DeviceManager;

import devicestate.ListeningMode;
import devicestate.NoiseMode;
import devicestate.Packet;
import devicestate.PowerState;
import devicestate.ProtocolCommands;

import app.util.Logger;

public class BleDeviceModel implements DeviceActions {
    /**
     * Holds the only receive path in this class, active from construction until connect() removes
     * it.
     */
    public BleCallback bluetoothEventListener = new BleCallback() {

        @Override
        public void onConnected(BluetoothDevice device) {
            super.onConnected(device);
        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
            super.onDisconnected(device);
        }

        @Override
        public void onConnectionState(BluetoothDevice device, int state) {
            super.onConnectionState(device, state);
            // Events for any device other than the one DeviceManager reports as connected are
            // ignored, so only that address can change the reported connection state.
            if (!device.getAddress().equals(DeviceManager.instance().getConnectedAddress())) {
                return;
            }

            if (BleDeviceModel.this.connectionListener == null) {
                return;
            }

            // Only the two settled states are forwarded; any other state value falls through to
            // default and notifies nothing.
            switch (state) {
                case BluetoothProfile.STATE_CONNECTED:
                    connectionListener.onResult(true);
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    connectionListener.onResult(false);
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onCommandReceived(final BluetoothDevice device,
                                      CommandHeader header, byte[] value) {
            super.onCommandReceived(device, header, value);
            // The raw value is wrapped once; the opcode picks the branch and each branch reads its
            // data from getPayload().
            Packet packet = new Packet(value);
            byte[] data = packet.getPayload();
            switch (packet.getOpcode()) {
                case 16:  // 查询蓝牙名称
                    // The payload is only logged as text; the name passed on is read from
                    // DeviceManager's stored device info, not decoded from the packet.
                    Logger.log("DeviceModelImplBle",
                            "DeviceName == " + new String(data));
                    String deviceName = DeviceManager.instance().getDeviceInfo().getDeviceName();
                    dispatchName(BleDeviceModel.this, deviceName);
                    break;

                case 4:  // 查询降噪模式
                    byte[] data1 = packet.getPayload();
                    // Takes the first payload byte as the mode, so this branch needs a payload of
                    // at least one byte; notifyAncMode drops a null mode.
                    NoiseMode mode = NoiseMode.fromValue(data1[0]);
                    Logger.log("DeviceModelImplBle", "AncMode == " + mode);
                    dispatchAncMode(BleDeviceModel.this, mode);
                    break;

                case 1:  //  查询电量
                    // BatteryInfo parses the whole payload, and the result is forwarded only when
                    // batteryListener is set.
                    BatteryInfo info = new BatteryInfo(packet.getPayload());
                    Logger.log("DeviceModelImplBle", "BatteryInfo == " + info);
                    dispatchBattery(BleDeviceModel.this, info);
                    break;

                case 7:
                    // flag 0: query the noise mode again
                    if (packet.getFlag() == 0) {
                        // The re-query goes through queryVersion(), whose body sends
                        // queryAncMode(); any other flag value is ignored.
                        queryVersion();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Slots are assigned this way: addModeCallback sets connectionListener, addSettingCallback
     * sets nameListener, addDisconnectCallback sets batteryListener, addBatteryCallback sets
     * ancModeListener and addFirmwareCallback sets lowLatencyListener.
     */
    public Callback connectionListener;
    public Callback nameListener;
    public Callback batteryListener;
    public Callback ancModeListener;
    public Callback lowLatencyListener;

    /**
     * Every instance starts receiving BLE events as soon as it is built; connect() is the only
     * method that unregisters.
     */
    public BleDeviceModel() {
        BleManager.instance().addCallback(bluetoothEventListener);
    }

    /**
     * Static forwarders used by the anonymous callback, which passes the outer instance
     * explicitly.
     */
    public static void dispatchAncMode(BleDeviceModel model, NoiseMode mode) {
        model.notifyAncMode(mode);
    }

    public static void dispatchName(BleDeviceModel model, String name) {
        model.notifyName(name);
    }

    @Override
    public void connect() {
        // After this, no incoming command or connection state reaches any listener of this model.
        BleManager.instance().removeCallback(bluetoothEventListener);
    }

    public static void dispatchBattery(BleDeviceModel model, BatteryInfo info) {
        model.notifyBattery(info);
    }

    private void notifyBattery(BatteryInfo result) {
        // A null battery value or an empty slot is silently dropped.
        if (result != null && this.batteryListener != null)
            this.batteryListener.onResult(result);
    }

    public final void notifyAncMode(NoiseMode mode) {
        if (mode != null && this.ancModeListener != null)
            this.ancModeListener.onResult(mode);
    }

    public final void notifyName(String name) {
        // Unlike the battery and ANC paths, a null name is still passed to the listener.
        if (nameListener == null) {
            return;
        }

        nameListener.onResult(name);
    }

    @Override
    public void addResultCallback(Callback callback) {

    }

    @Override
    public void startScan() {

    }

    @Override
    public void addStateCallback(Callback callback) {

    }

    @Override
    public void removeStateCallback(Callback callback) {

    }

    @Override
    public void setDeviceMode(PowerState mode) {

    }

    @Override
    public void stopScan() {

    }

    @Override
    public void addDiscoveryCallback(Callback callback) {

    }

    @Override
    public void disconnect() {
        // Pushes the name already stored in DeviceManager straight to nameListener, without
        // sending anything to the device.
        notifyName(DeviceManager.instance().getDeviceInfo().getDeviceName());
    }

    @Override
    public void startListening() {
        // Reports the link state on demand, using the same connected address that
        // onConnectionState filters on, so the caller gets a value before any state change
        // arrives.
        boolean connected = BleManager.instance().isConnected(
                DeviceManager.instance().getConnectedAddress());
        if (connectionListener != null) {
            connectionListener.onResult(connected);
        }
    }

    @Override
    public void stopListening() {
        // Sends the battery query; a reply with opcode 1 is parsed into BatteryInfo in
        // onCommandReceived.
        BleManager.instance().sendPacket(ProtocolCommands.queryBattery());
    }

    @Override
    public void setVolumeLevel(int level) {
        // The int level is narrowed to a byte that keeps its low 8 bits: 300 becomes 44 and 200
        // becomes -56.
        BleManager.instance().sendPacket(ProtocolCommands.setSpatial((byte) level));
    }

    @Override
    public void addConnectCallback(Callback callback) {

    }

    @Override
    public void addDisconnectCallback(Callback callback) {
        this.batteryListener = callback;
    }

    @Override
    public void resetDevice() {
        // Sends the fixed byte 0xFF through the same setSpatial command that setVolumeLevel uses.
        BleManager.instance().sendPacket(ProtocolCommands.setSpatial((byte) 0xFF));
    }

    @Override
    public void addBatteryCallback(Callback callback) {
        this.ancModeListener = callback;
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
    public void setEqualizerMode(PowerState mode) {

    }

    @Override
    public void setNoiseMode(PowerState mode) {

    }

    @Override
    public void applySettings(ListeningMode mode) {

    }

    @Override
    public void addSettingCallback(Callback callback) {
        nameListener = callback;
    }

    @Override
    public void queryVersion() {
        // Sends the ANC-mode query; the same call is made when an opcode 7 packet arrives with
        // flag 0.
        BleManager.instance().sendPacket(ProtocolCommands.queryAncMode());
    }

    @Override
    public void setConfig(NoiseMode mode) {
        // ProtocolCommands encodes the mode; opcode 4 replies are decoded with
        // NoiseMode.fromValue.
        BleManager.instance().sendPacket(ProtocolCommands.setNoiseMode(mode));
    }

    @Override
    public void setLightMode(PowerState mode) {

    }

    @Override
    public void reboot() {

    }

    @Override
    public void addFirmwareCallback(Callback callback) {
        lowLatencyListener = callback;
    }
}
