/*
 * Collects devices found by scanning, by advertisements and among bonded devices into one
 * insertion-ordered map keyed by MAC, and pushes a product-filtered copy of that map to a scan
 * listener. It also routes connect requests to one of four transports: SPP, RCSP, plain BLE GATT,
 * or the AceFast two-step path that connects the classic link before BLE. Each connect method
 * stops searching and calls prepareConnection to drop links to other devices on every transport.
 * It then parks the caller's callback in callbackMap, keyed by the address the transport will
 * report, or in pendingCallback. The listener objects registered in the constructor resolve that
 * callback when their state events arrive. connectSpp, connectRcsp and connectBle only work for
 * MACs already in deviceInfoMap, so a search must have reported the device first.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import androidx.lifecycle.Observer;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.interf.ConnectFailCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.data.BleAdvMsg;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.DeviceCommManager;
import com.bluetrum.devicemanager.cmd.Request;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;

import app.bluetooth.BleManager;
import app.bluetooth.BluetoothManager2;
import app.bluetooth.DeviceManager;

import app.connection.AuthInfo;
import app.connection.ConnectedDevice;

import model.AppConstants;
import model.CommandPacket;
import model.ConnectType2;
import model.DeviceProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.polidea.rxandroidble2.RxBleConnection;

import app.util.Logger;

import app.util.BluetoothUtils;
import app.util.HexUtils;
import app.util.StringUtils;

import app.util.ThreadUtil;

/**
 * 设备扫描与连接的中转站
 */
public class DeviceScanModelImpl extends BluetoothManager2.BluetoothListener implements BluetoothDeviceModel {

    private static final String TAG = "DeviceScanModelImpl";

    /**
     * Shared singletons. aceFastCallback is registered on deviceHelper in startConnectBle and
     * unregistered in destroy.
     */
    public AceFastCMDManager cmdManager = AceFastCMDManager.getInstance();
    public AceFastDeviceHelper deviceHelper = AceFastDeviceHelper.getInstance();

    public final BluetoothManager2 connectionManager;
    /**
     * Compared against DeviceProduct.getProductId in notifyDeviceList, connectRcsp and connectBle.
     * setProductFilter re-sends the list at once.
     */
    public int productFilter = 0; //filter the devices of specific product, if it is 0, do not filter anything
    /**
     * Keyed by DeviceInfo.getMac. A LinkedHashMap keeps first-insertion order, so the listener
     * sees devices in discovery order, and a later put for the same MAC replaces the value without
     * moving it.
     */
    public final Map deviceInfoMap = new LinkedHashMap();
    /**
     * Address to waiting ConnectCallback. Every resolving path removes the key after calling the
     * callback, so a repeated event for the same address does not fire it twice. Keys are the EDR
     * MAC for SPP and RCSP but the BLE MAC for connectBle.
     */
    public final HashMap callbackMap = new HashMap();
    /**
     * Set by startSearch. notifyDeviceList does nothing while it is null.
     */
    public BluetoothDeviceModel.ScanCallback2 listListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * refreshTask runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * True from startConnectBle until the AceFast link succeeds or fails. The fail callback only
     * reports while it is true, so a failure arriving after success is dropped.
     */
    public boolean connecting = false;
    /**
     * Single slot written by connectSpp, connectBle and connectAceFast, and read by
     * connectionListener and both AceFast callbacks. A new connect call overwrites the previous
     * caller's callback.
     */
    public BluetoothDeviceModel.ConnectCallback pendingCallback;
    /**
     * Set only when connectAceFast must bond and connect the classic link first.
     * connectionListener clears it once that step ends either way.
     */
    public MyBluetoothDevice connectingDevice;

    /**
     * Registers four listeners on shared singletons. destroy removes them again, so an instance
     * that is never destroyed stays reachable from those singletons.
     */
    public DeviceScanModelImpl() {
        connectionManager = BluetoothManager2.getInstance();
        RCSPController.getInstance().addBTRcspEventCallback(rcspCallback);
        connectionManager.addListener(connectionListener);
        BleManager.getInstance().addCallback(bleCallback);
        DeviceManager.getInstance().addListener(sppCallback);
    }

    /**
     * 刷新设备列表，每5秒跑一次
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            scanBondedDevices();
            // Reschedules itself after each pass, so it repeats every 5000 ms until startSearch or
            // stopSearch calls removeCallbacks on it.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Drives the classic-link half of connectAceFast. Events for addresses other than
     * connectingDevice's btMac are ignored.
     */
    public BluetoothManager2.BluetoothListener connectionListener = new BluetoothManager2.BluetoothListener() {
        @Override
        public void onA2dpStateChanged(BluetoothDevice device, int state) {
            // Matched on btMac because connectAceFast bonded and connected that address, not the
            // BLE MAC.
            if (connectingDevice != null && device.getAddress().equals(connectingDevice.getBtMac())) {
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // Once the classic link is up, the BLE stage starts. Clearing connectingDevice
                    // afterwards stops later A2DP events for the same device from starting it
                    // again.
                    startConnectBle(connectingDevice);
                    connectingDevice = null;
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    pendingCallback.onFail();
                    connectingDevice = null;
                }
            }
        }

        @Override
        public void onBondStateChanged(BluetoothDevice device, int bondState) {
            if (connectingDevice != null && device.getAddress().equals(connectingDevice.getBtMac())) {
                // BONDING and BONDED are ignored here. Success is only signalled by the A2DP
                // CONNECTED event above.
                if (bondState == BluetoothDevice.BOND_NONE) {
                    //配对失败
                    pendingCallback.onFail();
                    connectingDevice = null;
                }
            }
        }
    };


    /**
     * Linear scan over the values because the map key is the EDR MAC for advertised entries, which
     * differs from the GATT address. Returns the first match, or null when none matches.
     */
    private DeviceInfo findByBleMac(String bleMac) {
        for (Object value : deviceInfoMap.values()) {
            DeviceInfo info = (DeviceInfo) value;
            if (info.getBleMac().equals(bleMac)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Resolves callbacks stored by connectBle, which are keyed by the BLE address that the GATT
     * events carry.
     */
    public BleManager.BleCallback bleCallback = new BleManager.BleCallback() {
        @Override
        public void onReady(BluetoothDevice gatt) {
            super.onReady(gatt);
        }

        @Override
        public void onConnectionStateChanged(BluetoothDevice gatt, int newState) {
            super.onConnectionStateChanged(gatt, newState);
            Logger.i(TAG, "onBleConnectionChange " + gatt.getAddress() + " state " + newState);
            // Events for addresses nobody waits on are only logged.
            BluetoothDeviceModel.ConnectCallback cb = (BluetoothDeviceModel.ConnectCallback) callbackMap.get(gatt.getAddress());
            if (cb != null) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED: {
                        // Maps the GATT address back to its entry. DeviceManager's current MAC is
                        // set to the entry's EDR-side mac, not the BLE address.
                        DeviceInfo info = findByBleMac(gatt.getAddress());
                        if (info != null) {
                            DeviceManager.getInstance().setCurrentMac(info.getMac());
                            DeviceManager.getInstance().addDevice(info);
                            DeviceManager.getInstance().saveDevice(info);
                            cb.onSuccess();
                            callbackMap.remove(gatt.getAddress());
                        } else {
                            // A GATT connection with no matching entry is still reported as a
                            // failure.
                            cb.onFail();
                            callbackMap.remove(gatt.getAddress());
                        }
                        break;
                    }
                    // Intermediate states such as connecting leave the callback waiting in
                    // callbackMap.
                    case BluetoothProfile.STATE_DISCONNECTED: {
                        cb.onFail();
                        callbackMap.remove(gatt.getAddress());
                        break;
                    }
                }
            }
        }
    };

    /**
     * Resolves callbacks stored by connectSpp, keyed by the EDR MAC.
     */
    public final DeviceManager.DeviceManagerListener sppCallback = new DeviceManager.DeviceManagerListener() {
        @Override
        public void onSppConnection(ConnectedDevice device, int state) {
            Logger.i(TAG, "onSppConnection mac = " + device.getAddress() + " state = " + state);
            BluetoothDeviceModel.ConnectCallback cb = (BluetoothDeviceModel.ConnectCallback) callbackMap.get(device.getAddress());
            if (cb != null) {
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    DeviceInfo info = (DeviceInfo) deviceInfoMap.get(device.getAddress());
                    if (info == null) {
                        cb.onFail();
                        callbackMap.remove(device.getAddress());
                        return;
                    }
                    // The product's connect type decides whether the SPP link alone is enough or
                    // an auth exchange must follow.
                    DeviceProduct product = DeviceProduct.fromIds(info.getBrandId(), info.getProductId());
                    if (product == null) {
                        cb.onFail();
                        callbackMap.remove(device.getAddress());
                        return;
                    }
                    // BT finishes here. For BT_5656C3 the callback stays in callbackMap until
                    // startAuthRequest resolves it. Any other connect type leaves it pending with
                    // no call.
                    if (product.getConnectType() == ConnectType2.BT) {
                        info.setConnected(true);
                        DeviceManager.getInstance().setCurrentMac(device.getAddress());
                        DeviceManager.getInstance().addDevice(info);
                        DeviceManager.getInstance().saveDevice(info);
                        cb.onSuccess();
                        callbackMap.remove(device.getAddress());
                    } else if (product.getConnectType() == ConnectType2.BT_5656C3) {
                        startAuthRequest(device, device.getAddress(), cb);
                    }
                } else {
                    // Every non-CONNECTED state fails the waiting callback.
                    cb.onFail();
                    callbackMap.remove(device.getAddress());
                }
            }
        }

        @Override
        public void onDeviceConnection(CommandPacket cmd, DeviceInfo info) {

        }

        @Override
        public void onSppReceive(byte[] data) {

        }

        @Override
        public void onBleConnection(DeviceInfo info, int state) {

        }

        @Override
        public void onDeviceListChanged(List list) {

        }
    };

    /**
     * Resolves callbacks stored by connectRcsp. Statuses other than 1, 2 and 4 leave the callback
     * waiting.
     */
    public final BTRcspEventCallback rcspCallback = new BTRcspEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            super.onConnection(device, status);
            Logger.i(TAG, "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);
            BluetoothDeviceModel.ConnectCallback cb = (BluetoothDeviceModel.ConnectCallback) callbackMap.get(device.getAddress());
            if (cb != null) {
                switch (status) {
                    //状态 1 和 4 都按连接成功处理
                    case 1:
                    case 4: {
                        // A missing entry skips only the saving; the caller still gets onSuccess.
                        DeviceInfo info = (DeviceInfo) deviceInfoMap.get(device.getAddress());
                        if (info != null) {
                            info.setConnected(true);
                            DeviceManager.getInstance().addDevice(info);
                            DeviceManager.getInstance().saveDevice(info);
                            // connectRcsp already set the current MAC before connecting, so this
                            // path records only the last connected MAC.
                            DeviceManager.getInstance().setLastConnectedMac(device.getAddress());
                        }
                        cb.onSuccess();
                        callbackMap.remove(device.getAddress());
                        break;
                    }
                    case 2: {
                        cb.onFail();
                        callbackMap.remove(device.getAddress());
                        break;
                    }
                }
            }
        }
    };


    @Override
    public void startSearch(BluetoothDeviceModel.ScanCallback2 listener) {
        // Drops entries from earlier searches, so connect calls only find devices reported or
        // bonded-and-connected since this call.
        deviceInfoMap.clear();
        listListener = listener;
        // This object is itself a BluetoothListener. Registering it delivers onAceFastDeviceFound
        // and onAdvMessage.
        connectionManager.addListener(this);
        connectionManager.toggleLeScan();
        // Removing before posting keeps repeated startSearch calls from scheduling a second copy
        // of refreshTask.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 5000);
    }


    @Override
    public void stopSearch() {
        // Every connect path calls this. Unregistering this object stops new scan results from
        // being added, but deviceInfoMap and listListener are kept, so the connect methods can
        // still look entries up.
        connectionManager.stopScan();
        connectionManager.removeListener(this);
        handler.removeCallbacks(refreshTask);
    }

    /**
     * 解绑所有回调，销毁中转站
     */
    @Override
    public void destroy() {
        // stopSearch also unregisters this object and cancels refreshTask before the long-lived
        // listeners are removed.
        stopSearch();
        deviceInfoMap.clear();
        RCSPController.getInstance().removeBTRcspEventCallback(rcspCallback);
        connectionManager.removeListener(connectionListener);
        BleManager.getInstance().removeCallback(bleCallback);
        DeviceManager.getInstance().removeListener(sppCallback);
        deviceHelper.unRegisterOnAceFastConnectStateCallback(aceFastCallback);
    }


    @Override
    public void setProductFilter(int channel) {
        // A product id; 0 shows every entry. Re-sending at once lets the list update without
        // waiting for the next scan result.
        this.productFilter = channel;
        notifyDeviceList();
    }

    @Override
    public void onAceFastDeviceFound(BluetoothDevice device, MyBluetoothDevice myBluetoothDevice) {
        // Each found device rebuilds and re-sends the whole filtered list.
        addPairedDevice(device, myBluetoothDevice);
        notifyDeviceList();
    }

    @Override
    public void onAdvMessage(BluetoothDevice device, BleAdvMsg msg) {
        addBleAdvDevice(device, msg);
        notifyDeviceList();
    }


    /**
     * 发现蓝牙设备
     */
    public final void addDiscoveredDevice(BluetoothDevice device) {
        // Entries are added only for devices whose name, after stripping, contains FA008's default
        // name, compared case-insensitively. Devices with no name are skipped.
        String name = device.getName();
        if (StringUtils.isEmpty(name)) {
            return;
        }
        // replace strips every occurrence, not only a trailing one. For example, "Foo-APP" becomes
        // "Foo".
        name = name.replace("-APP", "").replace("-App", "");
        DeviceInfo info = new DeviceInfo();
        String mac = device.getAddress();
        if (!name.toLowerCase().contains(DeviceProduct.FA008.getDefaultName().toLowerCase())) {
            return;
        }
        info.setMac(mac);
        // Only one address is known here, so mac and bleMac are the same and findByBleMac can also
        // find this entry.
        info.setBleMac(mac);
        info.setDeviceName(name);
        info.setBrandId(DeviceProduct.FA008.getBrandId());
        info.setProductId(DeviceProduct.FA008.getProductId());
        info.setIconResId(DeviceProduct.FA008.getIconResId());
        info.setImageResId(DeviceProduct.FA008.getListImageResId());
        info.setProductName(DeviceProduct.FA008.getProductName());
        // The connected flag comes from the system's current link state, not from scan data.
        info.setConnected(BluetoothUtils.isConnected(mac));
        Logger.d(TAG, "dealDiscoveryDevice " + info);
        deviceInfoMap.put(info.getMac(), info);
    }


    @Override
    public void connectSpp(String mac, BluetoothDeviceModel.ConnectCallback callback) {
        // Unlike connectRcsp and connectBle, this stops searching before validation, so a failed
        // call still ends the search.
        stopSearch();
        pendingCallback = callback;
        // Stored before the checks, so each failure path removes it again to leave no stale entry
        // for sppCallback to fire.
        callbackMap.put(mac, callback);
        DeviceInfo info = (DeviceInfo) deviceInfoMap.get(mac);
        if (info == null) {
            callback.onFail();
            callbackMap.remove(mac);
            return;
        }
        DeviceProduct product = DeviceProduct.fromIds(info.getBrandId(), info.getProductId());
        if (product == null) {
            callback.onFail();
            callbackMap.remove(mac);
            return;
        }
        prepareConnection(mac);
        // The outcome arrives through sppCallback under this same mac key.
        DeviceManager.getInstance().connectSpp(BluetoothUtils.getRemoteDevice(mac));
    }

    @Override
    public void connectRcsp(String mac, BluetoothDeviceModel.ConnectCallback cb) {
        // The checks fail without storing the callback, so nothing needs cleaning up on these
        // paths.
        if (!BluetoothUtils.isValidMac(mac)) {
            cb.onFail();
            return;
        }
        DeviceInfo info = (DeviceInfo) deviceInfoMap.get(mac);
        if (info == null) {
            cb.onFail();
            return;
        }
        DeviceProduct product = DeviceProduct.fromIds(info.getBrandId(), info.getProductId());
        if (product == null) {
            cb.onFail();
            return;
        }
        // A filter of 0 passes any product. Otherwise the product's id must equal it. For example,
        // a filter of 5 rejects an entry whose product id is 3.
        if ((productFilter != 0) && (productFilter != product.getProductId())) {
            cb.onFail();
            return;
        }

        stopSearch();
        RCSPController controller = RCSPController.getInstance();
        prepareConnection(mac);
        BluetoothDevice edrDevice = BluetoothUtils.getRemoteDevice(mac);
        // An RCSP link that is already up succeeds at once with no callback stored. Otherwise
        // rcspCallback resolves the stored callback.
        if (controller.isDeviceConnected(edrDevice)) {
            DeviceManager.getInstance().setCurrentMac(mac);
            cb.onSuccess();
        } else {
            callbackMap.put(mac, cb);
            // The current MAC is set before the connect outcome is known.
            DeviceManager.getInstance().setCurrentMac(mac);
            RCSPController.getInstance().connectDevice(BluetoothUtils.getRemoteDevice(mac));
        }
    }

    @Override
    public void connectBle(String mac, BluetoothDeviceModel.ConnectCallback callback) {
        // Written before validation, so even a rejected call replaces any earlier pendingCallback.
        pendingCallback = callback;
        if (!BluetoothUtils.isValidMac(mac)) {
            callback.onFail();
            return;
        }
        DeviceInfo info = (DeviceInfo) deviceInfoMap.get(mac);
        if (info == null) {
            callback.onFail();
            return;
        }
        DeviceProduct product = DeviceProduct.fromIds(info.getBrandId(), info.getProductId());
        if (product == null) {
            callback.onFail();
            return;
        }
        if ((productFilter != 0) && (productFilter != product.getProductId())) {
            callback.onFail();
            return;
        }
        stopSearch();
        prepareConnection(mac);
        // The callback is registered under the entry's bleMac, the address the GATT connect goes
        // to.
        callbackMap.put(info.getBleMac(), callback);
        // For advertised entries, mac is the EDR address from the advertisement and bleMac is the
        // advertiser's address, so the GATT connect must use bleMac.
        BluetoothDevice bleDevice = BluetoothUtils.getRemoteDevice(info.getBleMac());
        BleManager.getInstance().connect(bleDevice);
    }

    /**
     * Completes the BLE stage started by startConnectBle.
     */
    public OnAceFastConnectStateCallback aceFastCallback = new OnAceFastConnectStateCallback() {
        @Override
        public void onConnectSuccess(MyBluetoothDevice device) {
            MyBluetoothDevice oldDevice = cmdManager.getLastDevice();
            boolean isOldDeviceConnected = false;
            // If a different device was used last and RxAndroidBle still reports it CONNECTED,
            // that link is disposed, so only one AceFast link remains.
            if (oldDevice != null && !oldDevice.getMac().equals(device.getMac())) {
                if (AceFastCMDManager.getRxBleClient().getBleDevice(oldDevice.getMac()).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED) {
                    isOldDeviceConnected = true;
                }
                if (isOldDeviceConnected) {
                    cmdManager.disposeConnection(oldDevice);
                }
            }
            cmdManager.setLastDevice(device);
            saveConnectedDeviceInfo(device);
            // Cleared before onSuccess so a later ConnectFailCallback cannot report onFail after
            // success.
            connecting = false;
            if (pendingCallback != null) {
                pendingCallback.onSuccess();
            }
        }

        @Override
        public void onDisConnect(MyBluetoothDevice device) {
            //蓝牙断开
        }
    };

    @Override
    public void connectAceFast(MyBluetoothDevice device, BluetoothDeviceModel.ConnectCallback callback) {
        stopSearch();
        // AceFast entries are keyed by their BLE MAC, which is what device.getMac holds in
        // addPairedDevice.
        prepareConnection(device.getMac());
        this.pendingCallback = callback;
        DeviceProduct product = DeviceProduct.fromDevice(device);
        boolean isEdrConnected = BluetoothUtils.isConnected(device.getBtMac());
        // T10 and AIR need the classic link to be up already and fail without trying. Other
        // products get bonded and connected here, and connectionListener continues the flow.
        if (product == DeviceProduct.T10 || (product == DeviceProduct.AIR)) {
            if (!isEdrConnected) {
                //edr 没连接
                callback.onFail();
                return;
            }
        } else {
            if (!isEdrConnected) {
                // Must be set before createBond and connectDevice so the resulting bond and A2DP
                // events match it.
                this.connectingDevice = device;
                BluetoothDevice edrDevice = BluetoothUtils.getRemoteDevice(device.getBtMac());
                this.connectionManager.createBond(edrDevice);
                BluetoothManager2.getInstance().connectDevice(edrDevice);
                return;
            }
        }
        // Reached only when the classic link is already connected.
        startConnectBle(device);
    }

    public final void startConnectBle(MyBluetoothDevice myBluetoothDevice) {
        connecting = true;
        // aceFastCallback reports success. The inline ConnectFailCallback reports failure.
        deviceHelper.registerOnAceFastConnectStateCallback(aceFastCallback);
        cmdManager.startConnectBle(myBluetoothDevice, new ConnectFailCallback() {
            @Override
            public void onConnectFail(MyBluetoothDevice device) {
                // A failure is reported only while an attempt is in flight and a caller is
                // waiting. connecting is reset first so the failure is reported once.
                if (connecting) {
                    if (pendingCallback != null) {
                        connecting = false;
                        pendingCallback.onFail();
                    }
                }
            }
        });
    }

    /**
     * 准备连接设备
     */
    public final void prepareConnection(final String mac) {
        // With no entry for mac, no other link is torn down.
        DeviceInfo info = (DeviceInfo) deviceInfoMap.get(mac);
        if (info == null) return;
        String edrmac;
        // Entries with aceFastType -1 use mac as the classic address. AceFast entries built by
        // addPairedDevice carry an enum ordinal, which is never negative, so they use btMac.
        if (info.getAceFastType() == -1) {
            edrmac = info.getMac();
        } else {
            edrmac = info.getBtMac();
        }
        String bleMac = info.getBleMac();
        //断开 RCSP 连接
        RCSPController controller = RCSPController.getInstance();
        BluetoothDevice usingDevice = controller.getUsingDevice();
        if (usingDevice != null) {
            // The RCSP link is kept only when it already belongs to the target's classic address.
            if (!usingDevice.getAddress().equals(edrmac)) {
                controller.disconnectDevice(usingDevice);
            }
        }
        //断开 ACEFast 连接
        MyBluetoothDevice lastDevice = cmdManager.getLastDevice();
        if (Objects.nonNull(lastDevice)) {
            if (!bleMac.equals(lastDevice.getMac())) {
                // A different AceFast device is disposed and forgotten only if RxAndroidBle
                // reports it CONNECTED. Otherwise lastDevice is left as it is.
                if (AceFastCMDManager.getRxBleClient().getBleDevice(lastDevice.getMac()).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED) {
                    cmdManager.disposeConnection(lastDevice);
                    cmdManager.setLastDevice(null);
                }
            }
        }
        //断开 蓝牙连接
        String BleMac = BleManager.getInstance().getConnectedMac();
        if (!StringUtils.isEmpty(BleMac)) {
            // A GATT link to any other address is both disconnected and closed.
            if (!BleMac.equals(bleMac)) {
                if (BleManager.getInstance().isConnected(BleMac)) {
                    BleManager.getInstance().disconnect(BleMac);
                    BleManager.getInstance().close(BleMac);
                }
            }
        }
        //断开 蓝牙SPP 连接
        String SPPMac = DeviceManager.getInstance().getConnectedSppMac();
        // With target classic address A and SPP on B, B is disconnected. With SPP already on A,
        // the link is kept for connectSpp to reuse.
        if (!edrmac.equals(SPPMac)) {
            if (DeviceManager.getInstance().isSppConnected(SPPMac)) {
                BluetoothDevice sppDevice = BluetoothUtils.getRemoteDevice(SPPMac);
                DeviceManager.getInstance().disconnectBluetooth(sppDevice);
            }
        }
    }

    /**
     * 添加蓝牙扫描设备
     */
    public final void addBleAdvDevice(BluetoothDevice device, BleAdvMsg msg) {
        // Advertisements are dropped unless the pid is supported and the bid and pid pair resolves
        // to a product.
        if (Objects.isNull(device) || Objects.isNull(msg)) return;
        int pid = msg.getPid();
        if (!DeviceProduct.isSupported(pid)) return;
        int bid = msg.getBid();
        DeviceProduct product = DeviceProduct.fromIds(bid, pid);
        if (product == null) return;
        Logger.i(TAG, "dealDiscoveryDevice = " + msg);

        String devName = device.getName();
        String bleName = BluetoothUtils.getRemoteDevice(device.getAddress()).getName();
        BluetoothDevice editbunDevice = BluetoothUtils.getRemoteDevice(msg.getEdrMac());
        // The classic device's name is preferred over the advertiser's name.
        if (editbunDevice != null) {
            devName = editbunDevice.getName();
        }
        // W6 always shows its default name, whatever the device reports.
        if (StringUtils.isEmpty(devName) ||
                (product == DeviceProduct.W6)) {
            devName = product.getDefaultName();
        }
        // Keyed by the EDR MAC from the advertisement, so repeated advertisements replace one
        // entry. The advertiser address goes to bleMac for connectBle and findByBleMac.
        String mac = msg.getEdrMac();
        String bleMac = device.getAddress();
        DeviceInfo info = new DeviceInfo();
        info.setMac(mac);
        info.setBleMac(bleMac);
        info.setDeviceName(devName);
        info.setBleName(bleName);
        info.setBrandId(msg.getBid());
        info.setLicense(msg.getLicense());
        info.setProductId(product.getProductId());
        info.setIconResId(product.getIconResId());
        info.setImageResId(product.getImageResId());
        info.setProductName(product.getProductName());
        // Only an edr connect state of 1 counts as connected.
        info.setConnected(msg.getEdrConnectState() == 1);
        deviceInfoMap.put(info.getMac(), info);
    }

    /**
     * 更新已配对设备
     */
    public final void addPairedDevice(BluetoothDevice device, MyBluetoothDevice myBluetoothDevice) {
        // Keyed by the BLE address. btMac falls back to that same address when the classic MAC is
        // empty.
        if (Objects.isNull(device) || Objects.isNull(myBluetoothDevice)) return;
        DeviceProduct product = DeviceProduct.fromDevice(myBluetoothDevice);
        if (product == null) return;
        Logger.e("myBluetoothDevice = " + myBluetoothDevice);
        String devName = device.getName();
        String edrMac = myBluetoothDevice.getBtMac();
        BluetoothDevice editbunDevice = BluetoothUtils.getRemoteDevice(edrMac);
        if (editbunDevice != null) {
            devName = editbunDevice.getName();
        }
        if (StringUtils.isEmpty(devName)) {
            devName = product.getDefaultName();
        }
        String bleName = device.getName();
        DeviceInfo info = new DeviceInfo();
        info.setMac(device.getAddress());
        info.setBleMac(device.getAddress());
        info.setBtMac(StringUtils.isEmpty(edrMac) ? device.getAddress() : edrMac);
        info.setDeviceName(devName);
        // A non-negative ordinal, so prepareConnection uses btMac for these entries.
        info.setAceFastType(myBluetoothDevice.getType().ordinal());
        info.setBleName(bleName);
        info.setBrandId(product.getBrandId());
        info.setProductId(product.getProductId());
        info.setIconResId(product.getIconResId());
        info.setImageResId(product.getListImageResId());
        info.setProductName(product.getProductName());
        deviceInfoMap.put(info.getMac(), info);
    }


    /**
     * 扫描配对设备
     */
    public final void scanBondedDevices() {
        // Skips bonded devices that DeviceManager already lists as connected. Then, for devices
        // the system reports connected but the map lacks, it calls addDiscoveredDevice, which
        // applies its own name filter.
        List<DeviceInfo> connectedDeviceList = DeviceManager.getInstance().getDeviceList();
        for (BluetoothDevice bluetoothDevice : BluetoothUtils.getBondedDevices()) {
            String mac = bluetoothDevice.getAddress();
            boolean isConnected = false;
            for (DeviceInfo device : connectedDeviceList) {
                if (device.getMac().equals(mac) && device.isConnected()) {
                    isConnected = true;
                    break;
                }
            }
            if (isConnected) {
                continue;
            }
            if (BluetoothUtils.isConnected(mac)) {
                // Existing entries, such as those built from advertisements, are not replaced by
                // the thinner name-based entry.
                if (!deviceInfoMap.containsKey(mac)) {
                    addDiscoveredDevice(bluetoothDevice);
                }
            }
        }
        notifyDeviceList();
    }


    /**
     * Builds a new list each time, so the listener gets a copy rather than a live view of the map.
     * With filter 0, every value is passed on in map order.
     */
    public final void notifyDeviceList() {
        if (listListener == null) {
            return;
        }
        List deviceList = new ArrayList();
        if (productFilter == 0) {
            deviceList.addAll(deviceInfoMap.values());
        } else {
            Iterator iterator = deviceInfoMap.values().iterator();
            while (iterator.hasNext()) {
                DeviceInfo info = (DeviceInfo) iterator.next();
                if (info.getProductId() == productFilter) {
                    deviceList.add(info);
                }
            }
        }
        listListener.onDevicesFound(deviceList);
    }

    /**
     * The auth result comes back through the comm manager's auth LiveData, not the request
     * callback. Either the observer or onTimeout resolves cb, and each removes the observer first.
     */
    public final void startAuthRequest(ConnectedDevice device, String mac, BluetoothDeviceModel.ConnectCallback cb) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                //鉴权
                DefaultDeviceCommManager deviceCommManager = DeviceManager.getInstance().getCommManager(mac);
                final Observer<byte[]> authObserver = new Observer<byte[]>() {
                    @Override
                    public void onChanged(byte[] authInfoData) {
                        Logger.d(TAG, "authInfo byte data " + HexUtils.toHexString(authInfoData));
                        // Null values are ignored and the observer stays attached for the next
                        // value.
                        if (authInfoData == null) {
                            return;
                        }
                        AuthInfo authInfo = new AuthInfo(authInfoData);
                        Logger.d(TAG, "authInfo " + authInfo);
                        // Detached on the first non-null value, so later values cannot run the
                        // checks or call cb again.
                        deviceCommManager.getAuthInfo().removeObserver(this);
                        //检查商标
                        if (authInfo.getVendorId() != AppConstants.VENDOR_ID) {
                            cb.onFail();
                            callbackMap.remove(device.getAddress());
                            return;
                        }
                        //检查产品 id
                        if (!DeviceProduct.isSupported(authInfo.getProductId())) {
                            cb.onFail();
                            callbackMap.remove(device.getAddress());
                            return;
                        }
                        DeviceProduct product = DeviceProduct.fromIds(authInfo.getBrandId(), authInfo.getProductId());
                        if (product == null) {
                            cb.onFail();
                            callbackMap.remove(device.getAddress());
                            return;
                        }
                        // Rewrites the map entry from the auth data before it is saved, replacing
                        // the entry that connectSpp found.
                        addBluetrumDevice(product, device, authInfo);
                        DeviceInfo info = (DeviceInfo) deviceInfoMap.get(device.getAddress());
                        if (info != null) {
                            DeviceManager.getInstance().setCurrentMac(device.getAddress());
                            DeviceManager.getInstance().addDevice(info);
                            DeviceManager.getInstance().saveDevice(info);
                        }
                        cb.onSuccess();
                        callbackMap.remove(device.getAddress());
                    }
                };
                // Attached before the request is sent. observeForever also delivers any value the
                // LiveData already holds right away.
                deviceCommManager.getAuthInfo().observeForever(authObserver);
                deviceCommManager.sendRequest(new DeviceInfoRequest((byte) 0xFA), new DeviceCommManager.RequestCallback() {
                    @Override
                    public void onComplete(Request request, Object o) {
                        // Only logs; the answer arrives through the observer.
                        Logger.d(TAG, "auth onComplete");
                    }

                    @Override
                    public void onTimeout(Request request) {
                        Logger.d(TAG, "auth onTimeout");
                        // Removing the observer first stops a late auth value from calling cb
                        // after the failure.
                        deviceCommManager.getAuthInfo().removeObserver(authObserver);
                        cb.onFail();
                        callbackMap.remove(device.getAddress());
                    }
                });
            }
        };
        // Posted to the main thread, where LiveData requires observeForever and removeObserver to
        // be called, and delayed by 500 ms after the SPP connect.
        ThreadUtil.getInstance().postMainDelayed(task, 500);
    }

    public final void addBluetrumDevice(DeviceProduct product, ConnectedDevice device, AuthInfo authInfo) {
        // An empty name falls back to the product's default. Otherwise every "-APP" or "-App"
        // occurrence is stripped, as in addDiscoveredDevice.
        String devName = device.getName();
        if (StringUtils.isEmpty(devName)) {
            devName = product.getDefaultName();
        } else {
            devName = devName.replace("-APP", "").replace("-App", "");
        }
        DeviceInfo info = new DeviceInfo();
        info.setMac(device.getAddress());
        info.setBleMac(device.getAddress());
        info.setDeviceName(devName);
        info.setBrandId(product.getBrandId());
        info.setProductId(product.getProductId());
        info.setIconResId(product.getIconResId());
        info.setImageResId(product.getListImageResId());
        info.setProductName(product.getProductName());
        // Marked connected because both the SPP link and the auth check have succeeded.
        info.setConnected(true);
        info.setLicense(authInfo.getLicense());
        Logger.d(TAG, "updateBluetrumDeviceMap " + info);
        deviceInfoMap.put(info.getMac(), info);
    }

    /**
     * 保存内部实现好的连接设备
     */
    public final void saveConnectedDeviceInfo(MyBluetoothDevice device) {
        // The built entry goes only to DeviceManager as the current, saved and last connected
        // device. deviceInfoMap is not updated.
        if (Objects.isNull(device)) return;
        DeviceProduct product = DeviceProduct.fromDevice(device);
        if (product == null) return;
        Logger.e("myBluetoothDevice = " + device);
        DeviceInfo info = new DeviceInfo();
        info.setAceFastType(device.getType().ordinal());
        String devName = device.getName();
        BluetoothDevice editbunDevice = BluetoothUtils.getRemoteDevice(device.getBtMac());
        // The classic device's name is preferred, with the product default used when it is empty.
        if (editbunDevice != null) {
            devName = editbunDevice.getName();
        }
        if (StringUtils.isEmpty(devName)) {
            devName = product.getDefaultName();
        }
        info.setMac(device.getMac());
        info.setBleMac(device.getMac());
        info.setBtMac(device.getBtMac());
        info.setDeviceName(devName);
        info.setAceFastType(device.getType().ordinal());
        info.setBleName(device.getName());
        info.setBrandId(product.getBrandId());
        info.setProductId(product.getProductId());
        info.setIconResId(product.getIconResId());
        info.setImageResId(product.getImageResId());
        info.setProductName(product.getProductName());
        info.setConnected(true);
        DeviceManager.getInstance().setCurrentMac(device.getMac());
        DeviceManager.getInstance().addDevice(info);
        DeviceManager.getInstance().saveDevice(info);
        DeviceManager.getInstance().setLastConnectedMac(device.getMac());
    }
}
