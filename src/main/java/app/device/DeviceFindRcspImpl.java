/*
 * Rings or silences the earbuds by sending commands through BleManager and learns of the device's
 * acknowledgement from a listener registered there. connect stores the requested side and mode in
 * fields, because the reply handler reads them to build the DeviceFindInfo it hands to the stored
 * ResultCallback.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.dalravik.houshuxia.data.DeviceFindInfo;

import app.bluetooth.BleManager;
import app.bluetooth.SessionManager;

import devicestate.EarSide;
import devicestate.RingMode;
import devicestate.Packet;
import devicestate.ProtocolCommands;

import model.CommandHeader;

public class DeviceFindRcspImpl implements ConnectionModel {
    public ResultCallback callback;
    public EarSide side;
    public RingMode findType;

    public DeviceFindRcspImpl() {
        // Registering here pairs with release, which removes the listener; until release is called
        // this object stays registered with BleManager.
        BleManager.getInstance().addCallback(findListener);
    }

    @Override
    public void release() {
        BleManager.getInstance().removeCallback(findListener);
    }

    @Override
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void connect(EarSide side, RingMode ringMode, ConnectionCallback callback) {
        this.side = side;
        this.findType = ringMode;
        if (side == EarSide.LEFT) {
            // Each side uses two status bytes: the left side uses 0 to ring and 1 to stop, the
            // right side 2 and 3. ALL sends the left command and then the right one.
            int status = ringMode == RingMode.RINGING ? 0 : 1;
            BleManager.getInstance().sendCommand(ProtocolCommands.setVolume((byte) status));
        } else if (side == EarSide.RIGHT) {
            int status = ringMode == RingMode.RINGING ? 2 : 3;
            BleManager.getInstance().sendCommand(ProtocolCommands.setVolume((byte) status));
        } else if (side == EarSide.ALL) {
            int status = ringMode == RingMode.RINGING ? 0 : 1;
            BleManager.getInstance().sendCommand(ProtocolCommands.setVolume((byte) status));
            status = ringMode == RingMode.RINGING ? 2 : 3;
            BleManager.getInstance().sendCommand(ProtocolCommands.setVolume((byte) status));
        }
    }

    @Override
    public void reconnect(EarSide side, RingMode ringMode, ConnectionCallback callback) {
        // Same as connect; there is no separate reconnect path.
        this.connect(side, ringMode, callback);
    }

    @Override
    public void disconnect() {
        SessionManager.getInstance().stop();
    }

    public BleManager.BleCallback findListener = new BleManager.BleCallback() {
        @Override
        public void onCommand(BluetoothDevice device, CommandHeader header, byte[] data) {
            super.onCommand(device, header, data);
            Packet packet = new Packet(data);
            byte[] payload = packet.getPayload();
            switch (packet.getOpcode()) {
                case (byte) 0x0A -> {
                    // Only opcode 0x0A with flag 0 counts as the find acknowledgement; other
                    // opcodes or a non-zero flag are ignored.
                    if (packet.getFlag() != 0) return;
                    DeviceFindInfo info = null;
                    // Built from the last side and mode stored by connect, so a reply arriving
                    // before any connect leaves info null and nothing is dispatched.
                    if (side == EarSide.LEFT) info = new DeviceFindInfo(findType, null);
                    else if (side == EarSide.RIGHT) info = new DeviceFindInfo(null, findType);
                    else if (side == EarSide.ALL) info = new DeviceFindInfo(findType, findType);
                    dispatchFindInfo(info);
                }
            }
        }
    };

    public final void dispatchFindInfo(DeviceFindInfo info) {
        if (info == null || callback == null) return;
        callback.onResult(info);
    }
}
