/*
 * Drives one classic Bluetooth device over an SPP socket through BluetoothSppService. connect()
 * starts a fresh "SPP_THREAD" handler, and its messages go through handleMessage to the
 * ConnectionStateCallback and DataDelegate. Outgoing requests wait in sendQueue and are paced.
 * Each successful send posts the next queue poll sendDelay ms later on a lazily created
 * "DelaySendThread" handler. release() cancels pending sends, empties the queue, quits the delay
 * looper and stops the SPP service.
 */
package app.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bluetrum.devicemanager.bluetooth.BluetoothSppService;
import com.bluetrum.devicemanager.models.ABDevice;
import com.bluetrum.devicemanager.models.DeviceBeacon;
import com.bluetrum.devicemanager.models.DeviceBeaconV2;

import java.util.Deque;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

import androidx.core.os.HandlerCompat;

/**
 * BR/EDR SPP device.
 */
public class ConnectedDevice extends ABDevice {
    /**
     * Well-known Serial Port Profile service UUID, used by connect() when secure is false.
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final UUID sppUuidSecure = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set only by updateDeviceStatus; getProductId dereferences it, so it must be set before that
     * call.
     */
    public DeviceBeacon beacon;
    /**
     * Must be assigned before getBleName or getBleAddress, which dereference it.
     */
    public BluetoothDevice bleDevice;

    public boolean secure;
    public boolean connected;
    public boolean connecting;
    public boolean authenticated;
    public BluetoothDevice device;
    public BluetoothSppService sppService;
    public Handler sppHandler;
    public ConnectionStateCallback connectionStateCallback;
    public DataDelegate dataDelegate;

    /**
     * FIFO of pending payloads; LinkedBlockingDeque lets callers add while the delay thread polls
     * concurrently.
     */
    public final Deque<byte[]> sendQueue = new LinkedBlockingDeque<byte[]>();

    public final Handler.Callback messageCallback;

    /**
     * Non-null while a delayed queue poll is posted; sendRequestData sends at once only when it is
     * null.
     */
    public Runnable sendRunnable;

    /**
     * Delay in milliseconds between a send and the next queue poll.
     */
    public int sendDelay = 15;

    public Handler mHandler;

    /**
     * Double-checked locking so at most one delay thread is created, even under concurrent first
     * calls.
     */
    public final Handler getHandler() {
        if (mHandler == null) {
            synchronized (this) {
                if (mHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("DelaySendThread");
                    handlerThread.start();
                    mHandler = new Handler(handlerThread.getLooper());
                }
            }
        }

        return mHandler;
    }

    /**
     * The beacon field stays null here until updateDeviceStatus supplies one.
     */
    public ConnectedDevice(BluetoothDevice device) {
        super(new DeviceBeaconV2(new byte[]{0}));
        messageCallback = message -> handleMessage(message);
        this.device = device;

        // return value is not used
        BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public BluetoothDevice getDevice() {
        return getBluetoothDevice();
    }

    /**
     * Matches by MAC address only; a null targetDevice throws.
     */
    @Override
    public boolean matches(BluetoothDevice targetDevice) {
        return getDeviceAddress().equals(targetDevice.getAddress());
    }

    @Override
    public String getName() {
        return getDeviceName();
    }

    @Override
    public String getBleName() {
        return bleDevice.getName();
    }

    @Override
    public String getBleAddress() {
        return bleDevice.getAddress();
    }

    @Override
    public int getProductId() {
        return beacon.getProductId();
    }

    public final boolean isSppConnected() {
        // state 2: connected
        return sppService != null && sppService.getState() == 2;
    }


    @Override
    public void updateDeviceStatus(DeviceBeacon deviceBeacon) {
        this.beacon = deviceBeacon;
    }

    /**
     * Performs no exchange: when not yet authenticated it reports success to the callback
     * immediately.
     */
    @Override
    public void startAuth() {
        if (!authenticated) {
            if (connectionStateCallback != null) {
                connectionStateCallback.onReceiveAuthResult(this, true);
            }
        }
    }

    /**
     * startSppThread must run first so the new service is built with the freshly created
     * sppHandler.
     */
    @Override
    public void connect() {
        setConnecting(true);

        startSppThread();

        UUID uuid = secure ? sppUuidSecure : sppUuid;
        sppService = new BluetoothSppService(sppHandler);
        sppService.connect(device, uuid);
    }

    @Override
    public void createBond() {
        device.createBond();
    }

    /**
     * Always returns true, so each message counts as handled. what 1 carries a state in arg1, 2
     * carries received bytes, and 3 carries bytes just written.
     */
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                int state = message.arg1;
                // state 2: connected, state 0: disconnected
                if (state == 2) {
                    if (connectionStateCallback != null) {
                        setConnecting(false);
                        setConnected(true);
                        connectionStateCallback.onConnected(this);
                    }
                } else if (state == 0) {
                    if (connectionStateCallback != null) {
                        setConnecting(false);
                        setConnected(false);
                        connectionStateCallback.onDisconnected();
                    }
                }
                break;
            case 2:
                byte[] receivedData = (byte[]) message.obj;
                dispatchReceivedData(receivedData);
                break;
            case 3:
                // Echoes written bytes to the delegate, but only while the socket is still
                // connected.
                if (isSppConnected() && dataDelegate != null) {
                    byte[] writeData = (byte[]) message.obj;
                    dataDelegate.onWriteData(writeData);
                }
                break;
        }
        return true;
    }

    /**
     * Dispatch data received from the SPP socket to the delegate.
     *
     * @param data the received raw bytes
     */
    public final void dispatchReceivedData(byte[] data) {
        if (isSppConnected()) {
            if (dataDelegate != null) {
                dataDelegate.onReceiveData(data);
            }
        }
    }

    @Override
    public void setConnectionStateCallback(ConnectionStateCallback connectionStateCallback) {
        this.connectionStateCallback = connectionStateCallback;
    }

    /**
     * Writes directly, bypassing the queue, and returns false without queueing when disconnected.
     * For example, adding A then B quickly sends A at once and schedules a poll. B waits until
     * that poll sends it 15 ms later. The next poll finds the queue empty and stops.
     */
    @Override
    public boolean send(byte[] data) {
        if (isSppConnected()) {
            writeToSocket(data);
            scheduleDelayedSend(); // send the next queued message after the delay
            return true;
        }

        return false;
    }

    public final void scheduleDelayedSend() {
        // Posts only when no poll is pending, so back-to-back sends don't stack several runnables.
        if (sendRunnable == null || !HandlerCompat.hasCallbacks(getHandler(), sendRunnable)) {
            sendRunnable = () -> runDelayedSend();
            getHandler().postDelayed(sendRunnable, sendDelay);
        }
    }

    public final void runDelayedSend() {
        // Cleared before polling so the send inside can schedule the following poll.
        sendRunnable = null;
        sendNextFromQueue();
    }

    public final void sendNextFromQueue() {
        byte[] data = sendQueue.pollFirst(); // get the first element in queue and remove it atomically
        if (data != null) send(data);
    }

    /**
     * An immediate send happens only when no delayed poll is pending; otherwise the item waits for
     * the scheduled poll.
     */
    @Override
    public synchronized void sendRequestData(byte[] data) {
        sendQueue.add(data);
        if (sendRunnable == null) {
            sendNextFromQueue();
        }
    }

    @Override
    public void release() {
        // Pending runnable is removed before the looper quits so no queued send fires afterwards.
        if (sendRunnable != null) {
            getHandler().removeCallbacks(sendRunnable);
            sendRunnable = null;
        }
        sendQueue.clear();
        synchronized (this) {
            if (mHandler != null) {
                // quitSafely finishes messages already due and drops delayed ones; clearing
                // mHandler lets getHandler build a new thread later.
                mHandler.getLooper().quitSafely();
                mHandler = null;
            }
        }

        if (sppService != null) {
            sppService.stop();
            sppService = null;
        }
    }

    /**
     * Two ConnectedDevice objects are equal when their MAC addresses match.
     */
    @Override
    public boolean equals(Object device) {
        if (device instanceof ConnectedDevice) {
            return getDeviceAddress().equals(((ConnectedDevice) device).getDeviceAddress());
        }
        return super.equals(device);
    }

    public String getDeviceAddress() {
        return device.getAddress();
    }

    public String getDeviceName() {
        return device.getName();
    }

    public final void writeToSocket(byte[] data) {
        sppService.write(data);
    }

    @Override
    public String getAddress() {
        return getDeviceAddress();
    }

    @Override
    public BluetoothDevice getBleDevice() {
        return bleDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /**
     * Quits any previous SPP looper so reconnecting does not leave an old thread running; the new
     * handler reuses messageCallback.
     */
    public final void startSppThread() {
        if (sppHandler != null) {
            sppHandler.getLooper().quitSafely();
        }
        HandlerThread handlerThread = new HandlerThread("SPP_THREAD");
        handlerThread.start();
        sppHandler = new Handler(handlerThread.getLooper(), messageCallback);
    }

    @Override
    public void setDataDelegate(DataDelegate dataDelegate) {
        this.dataDelegate = dataDelegate;
    }
}
