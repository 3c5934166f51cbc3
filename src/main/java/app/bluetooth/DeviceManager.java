package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.models.ABDevice;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.data.SimpleLocation;
import com.dalravik.houshuxia.database.AppDatabase;
import com.dalravik.houshuxia.database.entity.DeviceInfoEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.connection.ConnectedDevice;
import app.util.AppContext;
import model.CommandPacket;
import model.ConnectType2;
import model.DeviceCategory;
import model.DeviceProduct;
import util.PreferenceUtils;

/**
 * Device hub of the host. It keeps the saved headsets (Room table device_info, cached in memory),
 * the current device the panels work on, and the Bluetrum SPP links (one ConnectedDevice and one
 * DefaultDeviceCommManager per address). Product, connect type and category of the current device
 * are derived from its brand and product ids. Listeners hear list changes, SPP link changes,
 * connection status of saved devices, raw SPP data and parsed commands.
 */
public class DeviceManager {

    /**
     * Device events. Each event has one main method (onDeviceList, onSppConnection,
     * onConnectionStatus, onReceiveData, onCommandReceived); its default forwards to the other
     * names the listeners of the device layer use for the same event.
     */
    public interface DeviceManagerListener {
        default void onDeviceList(List<DeviceInfo> list) {
            onScanResult(list);
            onDeviceListChanged(list);
        }

        default void onScanResult(List<DeviceInfo> list) {
        }

        default void onDeviceListChanged(List<DeviceInfo> list) {
        }

        /** state: BluetoothProfile.STATE_CONNECTED (2) or STATE_DISCONNECTED (0). */
        default void onSppConnection(ConnectedDevice device, int state) {
            onDeviceEvent(device, state);
            onDeviceStateChanged(device, state);
            onStatusChanged(device, state);
            onConnectionChanged(device, state);
        }

        default void onDeviceEvent(ConnectedDevice device, int state) {
        }

        default void onDeviceStateChanged(ConnectedDevice device, int state) {
        }

        default void onStatusChanged(ConnectedDevice device, int state) {
        }

        default void onConnectionChanged(ConnectedDevice device, int state) {
        }

        /** status 2 = connected, 0 = disconnected, for a saved device. */
        default void onConnectionStatus(DeviceInfo info, int status) {
            onDeviceInfo(info, status);
            onConnectStateChanged(info, status);
            onDeviceChanged(info, status);
            onDeviceStatus(info, status);
            onBleConnection(info, status);
        }

        default void onDeviceInfo(DeviceInfo info, int status) {
        }

        default void onConnectStateChanged(DeviceInfo info, int status) {
        }

        default void onDeviceChanged(DeviceInfo info, int status) {
        }

        default void onDeviceStatus(DeviceInfo info, int status) {
        }

        default void onBleConnection(DeviceInfo info, int status) {
        }

        default void onReceiveData(byte[] data) {
            onRawData(data);
            onData(data);
            onDataReceived(data);
            onSppReceive(data);
        }

        default void onRawData(byte[] data) {
        }

        default void onData(byte[] data) {
        }

        default void onDataReceived(byte[] data) {
        }

        default void onSppReceive(byte[] data) {
        }

        default void onCommandReceived(CommandPacket packet, DeviceInfo info) {
            onDeviceFound(packet, info);
            onCommand(packet, info);
            onDeviceConnection(packet, info);
            onDeviceName(packet, info);
        }

        default void onDeviceFound(CommandPacket packet, DeviceInfo info) {
        }

        default void onCommand(CommandPacket packet, DeviceInfo info) {
        }

        default void onDeviceConnection(CommandPacket packet, DeviceInfo info) {
        }

        default void onDeviceName(CommandPacket packet, DeviceInfo info) {
        }
    }

    private static final String KEY_CURRENT_MAC = "current_device_mac";
    private static final String KEY_CONNECTED_MAC = "connected_device_mac";
    private static final DeviceManager INSTANCE = new DeviceManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DeviceManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DeviceInfo> devices = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectedDevice> sppDevices = new ConcurrentHashMap<>();
    private final Map<String, DefaultDeviceCommManager> commManagers = new ConcurrentHashMap<>();
    private final BatteryStatus batteryStatus = new BatteryStatus();
    private volatile AppDatabase database;
    private volatile boolean loaded;
    private String currentMac;
    private String connectedMac;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public static DeviceManager instance() {
        return INSTANCE;
    }

    private DeviceManager() {
        currentMac = PreferenceUtils.getInstance().getString(KEY_CURRENT_MAC, "");
        connectedMac = PreferenceUtils.getInstance().getString(KEY_CONNECTED_MAC, "");
    }

    // ------------------------------------------------------------------ listeners

    public void addListener(DeviceManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DeviceManagerListener listener) {
        listeners.remove(listener);
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    private void notifyList() {
        List<DeviceInfo> copy = new ArrayList<>(devices);
        post(() -> {
            for (DeviceManagerListener l : listeners) l.onDeviceList(copy);
        });
    }

    public void notifyConnectionStatus(DeviceInfo info, int status) {
        post(() -> {
            for (DeviceManagerListener l : listeners) l.onConnectionStatus(info, status);
        });
    }

    /**
     * Follows the JL (RCSP) links from app start: a saved device's link going up or down is
     * reported as its connection status (onConnectionStatus 2 / 0), like the SPP links.
     */
    public void followRcspLinks() {
        com.jieli.bluetooth.impl.rcsp.RCSPController.getInstance().addBTRcspEventCallback(new com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                DeviceInfo info = device == null ? null : getDeviceInfo(device.getAddress());
                boolean up = status == com.jieli.bluetooth.impl.rcsp.RCSPController.CONNECTION_OK;
                if (info == null || (!up && status != com.jieli.bluetooth.impl.rcsp.RCSPController.CONNECTION_DISCONNECT)) return;
                info.setConnected(up);
                notifyConnectionStatus(info, up ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    /** Raw data a device sent outside the SPP links (JL custom commands). */
    public void notifyReceiveData(byte[] data) {
        post(() -> {
            for (DeviceManagerListener l : listeners) l.onReceiveData(data);
        });
    }

    // ------------------------------------------------------------------ saved devices

    private AppDatabase db() {
        if (database == null) {
            synchronized (this) {
                if (database == null && AppContext.getAppContext() != null) {
                    database = Room.databaseBuilder(AppContext.getAppContext(), AppDatabase.class, "app_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return database;
    }

    private void ensureLoaded() {
        if (loaded) return;
        synchronized (this) {
            if (loaded) return;
            AppDatabase db = db();
            if (db == null) return;
            List<DeviceInfoEntity> entities = db.deviceInfoDao().getDeviceInfoList();
            if (entities != null) {
                for (DeviceInfoEntity e : entities) devices.add(new DeviceInfo(e));
            }
            loaded = true;
        }
    }

    /** Saved devices, in the order they were added. */
    public List<DeviceInfo> getDeviceList() {
        ensureLoaded();
        return new ArrayList<>(devices);
    }

    public List<DeviceInfo> getDeviceInfoList() {
        return getDeviceList();
    }

    /** Saved device with this address (main, BLE or classic MAC), or null. */
    public DeviceInfo getDeviceInfo(String mac) {
        if (mac == null) return null;
        ensureLoaded();
        for (DeviceInfo info : devices) {
            if (mac.equalsIgnoreCase(info.getMac())) return info;
        }
        for (DeviceInfo info : devices) {
            if (mac.equalsIgnoreCase(info.getBleMac()) || mac.equalsIgnoreCase(info.getBtMac())) return info;
        }
        return null;
    }

    public DeviceInfo findDeviceInfo(String mac) {
        return getDeviceInfo(mac);
    }

    /**
     * The current device's saved info; while the current device is a new one not yet saved, the
     * connected device's (its link events still arrive), else null.
     */
    public DeviceInfo getDeviceInfo() {
        DeviceInfo info = getDeviceInfo(currentMac);
        return info != null ? info : getDeviceInfo(connectedMac);
    }

    public DeviceInfo getCurrentDeviceInfo() {
        return getDeviceInfo();
    }

    public DeviceInfo getCurrentDevice() {
        return getDeviceInfo();
    }

    /** The saved info of the connected device, or null. */
    public DeviceInfo getConnectedDevice() {
        DeviceInfo info = getDeviceInfo(connectedMac);
        return info != null ? info : getDeviceInfo();
    }

    /** Adds the device to the in-memory list, replacing an entry with the same MAC. */
    public void addDevice(DeviceInfo info) {
        if (info == null || info.getMac() == null) return;
        ensureLoaded();
        DeviceInfo old = getDeviceInfo(info.getMac());
        if (old != null && old != info) devices.remove(old);
        if (!devices.contains(info)) devices.add(info);
        notifyList();
    }

    /** Adds the device and stores it in device_info. */
    public void saveDevice(DeviceInfo info) {
        if (info == null || info.getMac() == null) return;
        addDevice(info);
        AppDatabase db = db();
        if (db != null) db.deviceInfoDao().addDevice(new DeviceInfoEntity(info));
    }

    public void removeDevice(String mac) {
        DeviceInfo info = getDeviceInfo(mac);
        if (info == null) return;
        devices.remove(info);
        AppDatabase db = db();
        if (db != null) db.deviceInfoDao().removeDevice(new DeviceInfoEntity(info));
        if (mac.equalsIgnoreCase(currentMac)) setCurrentMac("");
        notifyList();
    }

    /** Removes the saved device and drops its SPP link. */
    public void forgetDevice(String mac) {
        ConnectedDevice spp = mac == null ? null : sppDevices.get(mac);
        if (spp != null) disconnectSpp(spp);
        removeDevice(mac);
    }

    public void updateDeviceName(String mac, String name) {
        DeviceInfo info = getDeviceInfo(mac);
        if (info == null) return;
        info.setDeviceName(name);
        saveDevice(info);
    }

    /** Stores the phone's last known location on the device (the "find my earbuds" record). */
    public void recordLocation(DeviceInfo info) {
        if (info == null) return;
        if (!PreferenceUtils.getInstance().getBoolean("is_record_location", true)) return;
        LocationManager.getInstance().startLocation(new LocationManager.LocationListener() {
            @Override
            public void onLocation(SimpleLocation location) {
                LocationManager.getInstance().removeListener(this);
                if (location == null) return;
                info.setLatitude(String.valueOf(location.getLatitude()));
                info.setLongitude(String.valueOf(location.getLongitude()));
                info.setLocation(location.getAddress());
                info.setLastRecordTime(System.currentTimeMillis());
                saveDevice(info);
            }
        });
    }

    /** An OTA has finished: the device reboots, so its link is reported as closed. */
    public void notifyUpgradeDone(String mac) {
        DeviceInfo info = getDeviceInfo(mac);
        if (info != null) {
            info.setConnected(false);
            notifyConnectionStatus(info, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    // ------------------------------------------------------------------ current device

    public void setCurrentMac(String mac) {
        currentMac = mac == null ? "" : mac;
        PreferenceUtils.getInstance().putString(KEY_CURRENT_MAC, currentMac);
    }

    public void setActiveDevice(String mac) {
        setCurrentMac(mac);
    }

    public String getCurrentMac() {
        return currentMac;
    }

    public String getActiveMac() {
        return currentMac;
    }

    public String getCurrentAddress() {
        return currentMac;
    }

    public String getCurrentDeviceAddress() {
        return currentMac;
    }

    /** Key under which the current device's settings (EQ and keys) are stored: its MAC. */
    public String getDeviceTag() {
        return currentMac;
    }

    public String getCurrentDeviceTag() {
        return currentMac;
    }

    /** BLE address of the current device (its own MAC when none is saved). */
    public String getCurrentBleMac() {
        DeviceInfo info = getDeviceInfo();
        if (info != null && info.getBleMac() != null && !info.getBleMac().isEmpty()) return info.getBleMac();
        return currentMac;
    }

    /** The device whose link is up; also made the current device. */
    public void setConnectedMac(String mac) {
        connectedMac = mac == null ? "" : mac;
        PreferenceUtils.getInstance().putString(KEY_CONNECTED_MAC, connectedMac);
        if (!connectedMac.isEmpty()) setCurrentMac(connectedMac);
    }

    public void saveConnectedMac(String mac) {
        setConnectedMac(mac);
    }

    public void setLastConnectedMac(String mac) {
        setConnectedMac(mac);
    }

    public void markConnected(String mac) {
        setConnectedMac(mac);
        DeviceInfo info = getDeviceInfo(mac);
        if (info != null) {
            info.setConnected(true);
            notifyConnectionStatus(info, BluetoothProfile.STATE_CONNECTED);
        }
    }

    public void setConnectedDevice(BluetoothDevice device) {
        setConnectedMac(device == null ? "" : device.getAddress());
    }

    public String getConnectedMac() {
        return connectedMac;
    }

    public String getConnectedAddress() {
        return connectedMac;
    }

    /** Address of the classic (SPP) link that is up, or the saved connected MAC. */
    public String getConnectedBtMac() {
        for (ConnectedDevice d : sppDevices.values()) {
            if (d.isSppConnected()) return d.getAddress();
        }
        return connectedMac;
    }

    public String getConnectedSppMac() {
        return getConnectedBtMac();
    }

    /** The current device as a BluetoothDevice, or null without a valid address. */
    public BluetoothDevice getDevice() {
        if (currentMac == null || !BluetoothAdapter.checkBluetoothAddress(currentMac)) return null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(currentMac);
    }

    public DeviceProduct getProduct(String mac) {
        DeviceInfo info = getDeviceInfo(mac);
        return info == null ? null : DeviceProduct.getProduct(info.getBrandId(), info.getProductId());
    }

    public DeviceProduct getDeviceProduct(String mac) {
        return getProduct(mac);
    }

    public DeviceProduct getProduct() {
        return getProduct(currentMac);
    }

    public DeviceProduct getCurrentProduct() {
        return getProduct(currentMac);
    }

    public DeviceProduct getDeviceProduct() {
        return getProduct(currentMac);
    }

    public DeviceProduct getCurrentDeviceProduct() {
        return getProduct(currentMac);
    }

    /** How the current device is driven; null without a known product. */
    public ConnectType2 getConnectType() {
        DeviceProduct product = getCurrentProduct();
        return product == null ? null : product.getConnectType();
    }

    public ConnectType2 getCurrentType() {
        return getConnectType();
    }

    public DeviceCategory getCurrentCategory() {
        DeviceProduct product = getCurrentProduct();
        return product == null ? null : product.getCategory();
    }

    /**
     * Battery of the current device. For an AceFast BLE device the values are refreshed from its
     * last report (hex percent strings); getLevel() stays null until a report has arrived.
     */
    public BatteryStatus getBatteryStatus() {
        com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice ace =
                com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager.getInstance().getLastDevice();
        if (ace != null) {
            batteryStatus.update(ace.getLeftPodBattery(), ace.getBoxBattery(), ace.getRightPodBattery());
        }
        return batteryStatus;
    }

    /** BatteryInfo plus the overall level of the last report (null = nothing reported yet). */
    public static class BatteryStatus extends BatteryInfo {
        private Integer level;

        public Integer getLevel() {
            return level;
        }

        /** Takes hex percent values ("64" = 100); empty values count as not reported. */
        public void update(String leftHex, String caseHex, String rightHex) {
            boolean any = !android.text.TextUtils.isEmpty(leftHex) || !android.text.TextUtils.isEmpty(caseHex)
                    || !android.text.TextUtils.isEmpty(rightHex);
            setLeftBattery(battery.HexUtils.parseBatteryLevel(leftHex));
            setCaseBattery(battery.HexUtils.parseBatteryLevel(caseHex));
            setRightBattery(battery.HexUtils.parseBatteryLevel(rightHex));
            level = any ? Math.max(getLeftBattery(), Math.max(getCaseBattery(), getRightBattery())) : null;
        }
    }

    // ------------------------------------------------------------------ Bluetrum SPP links

    /** Comm manager of the device with this MAC; created on first use. */
    public DefaultDeviceCommManager getCommManager(String mac) {
        if (mac == null) return null;
        DefaultDeviceCommManager manager = commManagers.get(mac);
        if (manager == null) {
            manager = new DefaultDeviceCommManager();
            commManagers.put(mac, manager);
        }
        return manager;
    }

    public DefaultDeviceCommManager getCommManager() {
        return getCommManager(currentMac);
    }

    public DefaultDeviceCommManager getDeviceCommManager() {
        return getCommManager(currentMac);
    }

    /** Opens the SPP link to a Bluetrum device; the result arrives as onSppConnection. */
    public void connectSpp(BluetoothDevice device) {
        if (device == null) return;
        String mac = device.getAddress();
        ConnectedDevice spp = sppDevices.get(mac);
        if (spp != null && (spp.isSppConnected() || spp.connecting)) return;
        ConnectedDevice connected = new ConnectedDevice(device);
        sppDevices.put(mac, connected);
        connected.setConnectionStateCallback(new ABDevice.ConnectionStateCallback() {
            @Override
            public void onConnected(ABDevice d) {
                onSppState(connected, BluetoothProfile.STATE_CONNECTED);
            }

            @Override
            public void onDisconnected() {
                onSppState(connected, BluetoothProfile.STATE_DISCONNECTED);
            }

            @Override
            public void onReceiveAuthResult(ABDevice d, boolean passed) {
            }
        });
        connected.setDataDelegate(new ABDevice.DataDelegate() {
            @Override
            public void onWriteData(byte[] data) {
            }

            @Override
            public void onReceiveData(byte[] data) {
                post(() -> {
                    for (DeviceManagerListener l : listeners) l.onReceiveData(data);
                });
            }
        });
        connected.connect();
    }

    private void onSppState(ConnectedDevice device, int state) {
        String mac = device.getAddress();
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            sppDevices.remove(mac);
            commManagers.remove(mac);
        }
        DeviceInfo info = getDeviceInfo(mac);
        if (info != null) info.setConnected(state == BluetoothProfile.STATE_CONNECTED);
        post(() -> {
            for (DeviceManagerListener l : listeners) l.onSppConnection(device, state);
        });
        if (info != null) notifyConnectionStatus(info, state);
    }

    public void disconnectSpp(ConnectedDevice device) {
        if (device == null) return;
        sppDevices.remove(device.getAddress());
        commManagers.remove(device.getAddress());
        device.release();
    }

    public boolean isSppConnected(String mac) {
        ConnectedDevice spp = mac == null ? null : sppDevices.get(mac);
        return spp != null && spp.isSppConnected();
    }

    public boolean isConnected(String mac) {
        return isSppConnected(mac);
    }

    public boolean isBtConnected(String mac) {
        return isSppConnected(mac);
    }

    public boolean isDeviceConnected(String mac) {
        return isSppConnected(mac);
    }

    public boolean isConnected() {
        return isSppConnected(currentMac);
    }

    public boolean isCurrentBtConnected() {
        return isSppConnected(currentMac);
    }

    /** Drops the SPP link to the device (the audio link stays with the system). */
    public void disconnectBluetooth(BluetoothDevice device) {
        if (device == null) return;
        ConnectedDevice spp = sppDevices.get(device.getAddress());
        if (spp != null) disconnectSpp(spp);
    }

    /** Removes the system pairing (hidden BluetoothDevice.removeBond) and drops the link. */
    @SuppressLint("MissingPermission")
    public void unpairDevice(BluetoothDevice device) {
        if (device == null) return;
        disconnectBluetooth(device);
        try {
            Method removeBond = device.getClass().getMethod("removeBond");
            removeBond.invoke(device);
        } catch (Exception ignored) {
            // Not available on this system; the pairing stays.
        }
    }
}
