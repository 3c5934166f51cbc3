/*
 * Reads firmware versions through BleManager. getFirmwareVersion sends a query, and
 * versionListener turns an opcode 0x15 reply into a version string for the stored
 * SettingsCallback, which hears only non-empty strings.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.BleManager;

import devicestate.ProtocolCommands;
import devicestate.Packet;

import model.CommandHeader;

import app.util.StringUtils;

public class DeviceVersionModelImpl implements DeviceSettingsModel {
    public SettingsCallback callback;

    public DeviceVersionModelImpl() {
        // The listener stays registered with BleManager for this object's lifetime; release sends
        // a command rather than removing it.
        BleManager.getInstance().addCallback(versionListener);
    }

    private void notifyVersion(String version) {
        if (!StringUtils.isEmpty(version) && callback != null) {
            callback.onResult(version);
        }
    }

    @Override
    public void release() {
        BleManager.getInstance().sendCommand(ProtocolCommands.queryLock());
    }

    @Override
    public void removeDevice(String mac) {

    }

    @Override
    public void getFirmwareVersion() {
        BleManager.getInstance().sendCommand(ProtocolCommands.queryEqualizer());
    }

    @Override
    public void setCallback(SettingsCallback callback) {
        this.callback = callback;
    }


    public BleManager.BleCallback versionListener = new BleManager.BleCallback() {
        @Override
        public void onCommand(BluetoothDevice device, CommandHeader header, byte[] data) {
            super.onCommand(device, header, data);
            Packet packet = new Packet(data);
            byte[] payload = packet.getPayload();
            switch (packet.getOpcode()) {
                case (byte) 0x15 -> {
                    if (payload.length < 4) return;
                    String lVersion = payload[1] + "." + payload[0];
                    String rVersion = payload[3] + "." + payload[2];
                    notifyVersion(lVersion + "." + rVersion);
                }
            }
        }
    };
}
