// Stand-in for the Bluetrum DeviceManager SDK (not served): the SPP link; here to ONE simulated device: it connects to any address within 300 ms and reports
// written bytes; the device speaks the app's two-byte protocol [id, value]: a value is stored per id
// and echoed, value 0xFF asks for the stored one (0 when never set).
package com.bluetrum.devicemanager.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothSppService {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;

    /** Device state per address: id -> value. */
    private static final Map<String, Map<Integer, Integer>> STATE = new ConcurrentHashMap<>();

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
        final byte[] answer = answer(out);
        if (answer != null) {
            handler.postDelayed(() -> {
                if (state == STATE_CONNECTED) handler.obtainMessage(MESSAGE_READ, answer.length, -1, answer).sendToTarget();
            }, 50);
        }
    }

    private byte[] answer(byte[] out) {
        BluetoothDevice d = device;
        if (d == null || out.length < 2) return null;
        Map<Integer, Integer> values = STATE.computeIfAbsent(d.getAddress(), k -> new ConcurrentHashMap<>());
        int id = out[0] & 0xFF, value = out[1] & 0xFF;
        if (value == 0xFF) {
            Integer v = values.get(id);
            return new byte[]{out[0], (byte) (v == null ? 0 : v)};
        }
        values.put(id, value);
        return new byte[]{out[0], out[1]};
    }

    public synchronized void stop() {
        if (state != STATE_NONE) setState(STATE_NONE);
        device = null;
    }
}
