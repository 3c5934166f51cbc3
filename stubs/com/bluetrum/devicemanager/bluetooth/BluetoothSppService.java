// Stand-in for the Bluetrum DeviceManager SDK (not served): the SPP link; here to ONE simulated device: it connects to any address within 300 ms and reports
// written bytes; the device answers a written frame [cmd, len, payload] with [cmd, 0x00] (status OK).
package com.bluetrum.devicemanager.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.UUID;

public class BluetoothSppService {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;

    private final Handler handler;
    private volatile int state = STATE_NONE;
    private BluetoothDevice device;

    public BluetoothSppService(Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    public synchronized void connect(BluetoothDevice device, UUID uuid) {
        this.device = device;
        setState(STATE_CONNECTING);
        handler.postDelayed(() -> {
            if (state != STATE_CONNECTING) return;
            setState(device != null && device.getAddress() != null ? STATE_CONNECTED : STATE_NONE);
        }, 300);
    }

    public void write(byte[] out) {
        if (state != STATE_CONNECTED || out == null) return;
        handler.obtainMessage(MESSAGE_WRITE, -1, -1, out.clone()).sendToTarget();
        if (out.length > 0) {
            byte[] ack = new byte[]{out[0], 0x00};
            handler.postDelayed(() -> {
                if (state == STATE_CONNECTED) handler.obtainMessage(MESSAGE_READ, ack.length, -1, ack).sendToTarget();
            }, 50);
        }
    }

    public synchronized void stop() {
        if (state != STATE_NONE) setState(STATE_NONE);
        device = null;
    }
}
