/*
 * Keeps one GATT session per device address and moves it through connect, service discovery and
 * notification setup to ready, after which protocol frames can be queued for writing. A single
 * BluetoothGattCallback serves every session and finds its session by address, so once a session
 * is closed or replaced, late events from its GATT client are dropped. Outgoing frames pass
 * through a per-session queue guarded by the session's monitor, with one write in flight at a
 * time. Every listener event is posted to the main thread and offered under each alias method of
 * BleCallback.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.AppContext;
import app.util.Logger;
import model.CommandHeader;

/**
 * GATT link to the headsets that speak the own frame protocol (devicestate.ProtocolCommands /
 * devicestate.Packet: 0x88 0x88, opcode, ...). One device is "current": commands go to it and
 * its notifications reach every registered BleCallback. The protocol characteristics are found
 * after service discovery: the first vendor service (not one of the standard 0x18xx services)
 * that has a writable and a notifying characteristic.
 */
public class BleManager {
    private static final String TAG = "BleManager";
    /** Client Characteristic Configuration descriptor, used to switch notifications on. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Holder idiom: the singleton is built on the first call to instance() or getInstance(),
     * lazily and thread-safely through class initialisation.
     */
    private static final class InstanceHolder {
        static final BleManager INSTANCE = new BleManager();
    }

    public static BleManager instance() {
        return InstanceHolder.INSTANCE;
    }

    public static BleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove callbacks while a dispatch loop is iterating
     * over them.
     */
    private final CopyOnWriteArrayList<BleCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Keyed by BluetoothDevice.getAddress(); entries leave the map through close(), which the
     * disconnected callback also calls, or through a failed connect.
     */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Address of the device commands are sent to (the last one connected). */
    private volatile String connectedAddress;

    private BleManager() {
    }

    public void addCallback(BleCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(BleCallback callback) {
        callbacks.remove(callback);
    }

    /** Opens a GATT link; the result arrives as a connection state change and then onReady. */
    public void connect(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        String mac = device.getAddress();
        Session old = sessions.get(mac);
        // A live link is reused: the address just becomes current and, if setup already finished,
        // listeners hear onReady again; no second GATT client is opened.
        if (old != null && old.state == BluetoothProfile.STATE_CONNECTED) {
            connectedAddress = mac;
            if (old.ready) {
                dispatchReady(device);
            }
            return;
        }
        // A session that is still connecting or has dropped is torn down first, so a second GATT
        // client is not opened beside it; close() may clear connectedAddress, which is set again
        // just below.
        if (old != null) {
            close(mac);
        }
        Session session = new Session(device);
        sessions.put(mac, session);
        // Set before connectGatt, so sendCommand already targets this device, but send() drops
        // frames until the session is ready.
        connectedAddress = mac;
        try {
            // On Android 6.0 and later TRANSPORT_LE forces an LE link to a dual-mode headset;
            // autoConnect false asks for a direct connection attempt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                session.gatt = device.connectGatt(AppContext.getContext(), false, gattCallback,
                        BluetoothDevice.TRANSPORT_LE);
            } else {
                session.gatt = device.connectGatt(AppContext.getContext(), false, gattCallback);
            }
            // Only the CONNECTING state is set here; the real outcome arrives later through
            // gattCallback.onConnectionStateChange.
            session.state = BluetoothProfile.STATE_CONNECTING;
            dispatchState(device, BluetoothProfile.STATE_CONNECTING);
        } catch (SecurityException e) {
            Logger.e(TAG, "connect denied: " + e);
            sessions.remove(mac);
            dispatchState(device, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /**
     * Only asks the stack to drop the link; the session stays in the map until the disconnected
     * callback closes it.
     */
    public void disconnect(String mac) {
        Session session = mac == null ? null : sessions.get(mac);
        if (session == null || session.gatt == null) {
            return;
        }
        try {
            session.gatt.disconnect();
        } catch (SecurityException e) {
            Logger.e(TAG, "disconnect denied: " + e);
        }
    }

    /** Frees the GATT client of this device; no further events come from it. */
    public void close(String mac) {
        Session session = mac == null ? null : sessions.remove(mac);
        if (session == null) {
            return;
        }
        if (session.gatt != null) {
            try {
                session.gatt.close();
            } catch (SecurityException e) {
                Logger.e(TAG, "close denied: " + e);
            }
        }
        // The current address is cleared only when it is this device; a different current device
        // is kept.
        if (mac.equals(connectedAddress)) {
            connectedAddress = null;
        }
    }

    public void release(String mac) {
        close(mac);
    }

    public boolean isConnected(String mac) {
        Session session = mac == null ? null : sessions.get(mac);
        return session != null && session.state == BluetoothProfile.STATE_CONNECTED;
    }

    /** Connected and the protocol characteristics are ready for commands. */
    public boolean isDeviceConnected(String mac) {
        Session session = mac == null ? null : sessions.get(mac);
        return session != null && session.state == BluetoothProfile.STATE_CONNECTED && session.ready;
    }

    public String getConnectedAddress() {
        String mac = connectedAddress;
        // Returns null while the current device's session is missing or not yet STATE_CONNECTED,
        // for example during CONNECTING.
        return mac != null && isConnected(mac) ? mac : null;
    }

    public String getConnectedMac() {
        return getConnectedAddress();
    }

    /** Sends one protocol frame to the current device. Returns false when it cannot be sent. */
    public boolean sendCommand(byte[] frame) {
        return send(connectedAddress, frame);
    }

    public boolean sendPacket(byte[] frame) {
        return send(connectedAddress, frame);
    }

    /**
     * A null address, a null frame or a session that is not ready returns false without queueing.
     * The frame is copied, so the caller may reuse its array. With no write in flight, the write
     * starts at once on the caller's thread; otherwise onCharacteristicWrite picks the frame up
     * later. A true result means queued, not delivered.
     */
    public boolean send(String mac, byte[] frame) {
        Session session = mac == null ? null : sessions.get(mac);
        if (frame == null || session == null || !session.ready) {
            Logger.w(TAG, "send dropped, device not ready: " + mac);
            return false;
        }
        synchronized (session) {
            session.pending.add(frame.clone());
            if (!session.writing) {
                writeNext(session);
            }
        }
        return true;
    }

    /** Writes are serialized: the next frame goes out after onCharacteristicWrite. */
    private void writeNext(Session session) {
        // Must run under the session's monitor, as every caller does. The head frame is polled
        // only after writeCharacteristic accepts it, so a rejected frame stays first and is tried
        // again 20 ms later from the main thread. The first branch ends the chain: with an empty
        // queue, poll removes nothing and writing goes false; without a GATT client or write
        // characteristic, the head frame is dropped.
        byte[] next = session.pending.peek();
        if (next == null || session.gatt == null || session.writeChar == null) {
            session.pending.poll();
            session.writing = false;
            return;
        }
        session.writing = true;
        try {
            BluetoothGattCharacteristic c = session.writeChar;
            // Uses write-with-response when the characteristic allows it, else no-response; a
            // characteristic with only PROPERTY_WRITE_NO_RESPONSE (0x04) gets
            // WRITE_TYPE_NO_RESPONSE.
            c.setWriteType((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            c.setValue(next);
            if (!session.gatt.writeCharacteristic(c)) {
                Logger.w(TAG, "write failed");
                // writing is cleared before the retry is scheduled, so retryWrite's idle check
                // passes, and a send() in the meantime can also restart the queue.
                session.writing = false;
                mainHandler.postDelayed(() -> retryWrite(session), 20);
            } else {
                session.pending.poll();
            }
        } catch (SecurityException e) {
            // A permission failure drops only the head frame and stops the chain; the next send()
            // starts it again.
            Logger.e(TAG, "write denied: " + e);
            session.pending.poll();
            session.writing = false;
        }
    }

    /** Tries the head frame again while the session is still open and idle. */
    private void retryWrite(Session session) {
        synchronized (session) {
            // A reconnect replaces the map entry, so a retry that belongs to the old session stops
            // here instead of writing on its closed GATT client.
            if (session.ready && sessions.get(session.device.getAddress()) == session && !session.writing) {
                writeNext(session);
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            Session session = sessions.get(device.getAddress());
            Logger.i(TAG, "connection " + device.getAddress() + " status " + status + " state " + newState);
            if (session == null) {
                return;
            }
            // Any failure status is handled as a drop, so a change reported as CONNECTED with an
            // error status still tears the session down.
            if (status != BluetoothGatt.GATT_SUCCESS && newState != BluetoothProfile.STATE_DISCONNECTED) {
                newState = BluetoothProfile.STATE_DISCONNECTED;
            }
            // state is stored before the posted dispatch, so isConnected already holds when
            // listeners hear CONNECTED; onReady comes later, after discovery.
            session.state = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                try {
                    gatt.discoverServices();
                } catch (SecurityException e) {
                    Logger.e(TAG, "discoverServices denied: " + e);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // ready is cleared and the queue emptied before close(), so a retryWrite still
                // pending finds the session neither ready nor registered.
                session.ready = false;
                synchronized (session) {
                    session.pending.clear();
                    session.writing = false;
                }
                close(device.getAddress());
            }
            dispatchState(device, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Session session = sessions.get(gatt.getDevice().getAddress());
            if (session == null || status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            // Readiness has three routes. With no notify characteristic, the session is ready at
            // once. With no CCCD, or when the descriptor write is refused, it is ready without
            // waiting. Otherwise it becomes ready when onDescriptorWrite reports the CCCD. Without
            // a writable characteristic it never becomes ready, and send() keeps returning false.
            findProtocolCharacteristics(session, gatt);
            if (session.writeChar == null) {
                Logger.w(TAG, "no protocol characteristics on " + gatt.getDevice().getAddress());
                return;
            }
            if (session.notifyChar == null) {
                onLinkReady(session);
                return;
            }
            try {
                gatt.setCharacteristicNotification(session.notifyChar, true);
                BluetoothGattDescriptor cccd = session.notifyChar.getDescriptor(CCCD);
                if (cccd == null) {
                    onLinkReady(session);
                    return;
                }
                // Indication is chosen only when NOTIFY is absent, that is when the characteristic
                // was picked for offering INDICATE alone.
                boolean indicate = (session.notifyChar.getProperties()
                        & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
                cccd.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!gatt.writeDescriptor(cccd)) {
                    onLinkReady(session);
                }
            } catch (SecurityException e) {
                Logger.e(TAG, "notification denied: " + e);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Session session = sessions.get(gatt.getDevice().getAddress());
            // The !ready check lets only the first CCCD write announce ready.
            if (session != null && CCCD.equals(descriptor.getUuid()) && !session.ready) {
                onLinkReady(session);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Session session = sessions.get(gatt.getDevice().getAddress());
            if (session == null) {
                return;
            }
            // Continues the chain with the next queued frame; when the queue is empty, writeNext
            // resets writing, so the next send() writes directly.
            synchronized (session) {
                writeNext(session);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null) {
                return;
            }
            // The payload is copied, so the frame handed to listeners is an array of its own,
            // separate from the characteristic's stored value.
            dispatchData(gatt.getDevice(), value.clone());
        }
    };

    private void onLinkReady(Session session) {
        session.ready = true;
        dispatchReady(session.device);
    }

    private static boolean isStandardService(UUID uuid) {
        String s = uuid.toString().toLowerCase();
        // 0x1800 GAP, 0x1801 GATT, 0x180A device information, 0x180F battery
        return s.startsWith("00001800-") || s.startsWith("00001801-")
                || s.startsWith("0000180a-") || s.startsWith("0000180f-");
    }

    /**
     * The first non-standard service with both kinds wins. If service A has only a writable
     * characteristic and service B has both, writeChar is A's after A, then B overwrites both and
     * returns. If no service has both, writeChar is the first writable one found and notifyChar
     * stays null. Within a service, the first match of each kind is taken, and both may be the
     * same characteristic.
     */
    private static void findProtocolCharacteristics(Session session, BluetoothGatt gatt) {
        for (BluetoothGattService service : gatt.getServices()) {
            if (isStandardService(service.getUuid())) {
                continue;
            }
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = c;
                }
                if (notify == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    notify = c;
                }
            }
            if (write != null && notify != null) {
                session.writeChar = write;
                session.notifyChar = notify;
                return;
            }
            if (write != null && session.writeChar == null) {
                session.writeChar = write;
            }
        }
    }

    /**
     * Posted so listeners run on the main thread even when the event comes from a Binder thread.
     * Every state, including CONNECTING, reaches both state methods; only CONNECTED and
     * DISCONNECTED add onConnected or onDisconnected.
     */
    private void dispatchState(BluetoothDevice device, int state) {
        mainHandler.post(() -> {
            for (BleCallback cb : callbacks) {
                cb.onConnectionState(device, state);
                cb.onConnectionStateChanged(device, state);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    cb.onConnected(device);
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    cb.onDisconnected(device);
                }
            }
        });
    }

    private void dispatchReady(BluetoothDevice device) {
        mainHandler.post(() -> {
            for (BleCallback cb : callbacks) {
                cb.onReady(device);
                cb.onBleReady(device);
            }
        });
    }

    private void dispatchData(BluetoothDevice device, byte[] frame) {
        // The header is parsed on the callback thread before posting; all three alias methods
        // receive the same header and the same array.
        CommandHeader header = CommandHeader.parse(frame);
        mainHandler.post(() -> {
            for (BleCallback cb : callbacks) {
                cb.onDataReceived(device, header, frame);
                cb.onCommandReceived(device, header, frame);
                cb.onCommand(device, header, frame);
            }
        });
    }

    /**
     * state and ready are volatile because other threads read them without locking; pending and
     * writing are guarded by the session's own monitor.
     */
    private static final class Session {
        final BluetoothDevice device;
        BluetoothGatt gatt;
        volatile int state = BluetoothProfile.STATE_DISCONNECTED;
        volatile boolean ready;
        BluetoothGattCharacteristic writeChar;
        BluetoothGattCharacteristic notifyChar;
        final Queue<byte[]> pending = new ArrayDeque<>();
        boolean writing;

        Session(BluetoothDevice device) {
            this.device = device;
        }
    }

    /**
     * Events of the BLE link, delivered on the main thread. Every event is offered under each of
     * the names the screens use (a received frame reaches onDataReceived, onCommandReceived and
     * onCommand), so a listener overrides just the one it needs.
     */
    public static class BleCallback {
        /** state: BluetoothProfile.STATE_* (0 disconnected, 1 connecting, 2 connected). */
        public void onConnectionState(BluetoothDevice device, int state) {
        }

        public void onConnectionStateChanged(BluetoothDevice device, int state) {
        }

        public void onConnected(BluetoothDevice device) {
        }

        public void onDisconnected(BluetoothDevice device) {
        }

        /** Services found and notifications on: commands can be sent now. */
        public void onReady(BluetoothDevice device) {
        }

        public void onBleReady(BluetoothDevice device) {
        }

        /** One whole frame as received; header is read from its first 6 bytes. */
        public void onDataReceived(BluetoothDevice device, CommandHeader header, byte[] data) {
        }

        public void onCommandReceived(BluetoothDevice device, CommandHeader header, byte[] data) {
        }

        public void onCommand(BluetoothDevice device, CommandHeader header, byte[] data) {
        }
    }
}
