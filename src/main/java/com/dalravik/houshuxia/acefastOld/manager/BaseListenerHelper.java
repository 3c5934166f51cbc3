/*
 * Scans for BLE devices, tracks classic Bluetooth bonding and ACL events, and hands chosen devices
 * to AceFastCMDManager for connection. startWork initialises the manager, keeps the exclusion
 * list, requests an A2DP profile proxy and registers a broadcast receiver; stopWork stops
 * scanning, unregisters that receiver and closes the proxy. startScanBle schedules scanForDevices,
 * whose results are filtered, de-duplicated by MAC in scannedDeviceMap and reported through
 * onDeviceFound until a 30 second timer clears the map. Connecting goes through bondAndConnectBle
 * or the auto-connect path into stopScanAndConnectBle, which checks connection state and
 * permissions first. As a BleObserver the class passes CONNECTED and DISCONNECTED events to every
 * registered OnAceFastConnectStateCallback, and empty or log-only hooks such as onDeviceFound,
 * onA2dpServiceConnected and onDeviceBonded can be overridden.
 */
package com.dalravik.houshuxia.acefastOld.manager;

import com.polidea.rxandroidble2.scan.ScanResult;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.impl.AcefastDeviceNameImpl;
import com.dalravik.houshuxia.acefastOld.interf.AcefastDeviceNameInterface;
import com.dalravik.houshuxia.acefastOld.interf.ConnectFailCallback;
import com.dalravik.houshuxia.acefastOld.observer.BleObserver;
import com.dalravik.houshuxia.acefastOld.utils.ByteUtils;
import com.dalravik.houshuxia.acefastOld.utils.Utils;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;

import com.hjq.permissions.OnPermissionCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import com.polidea.rxandroidble2.RxBleConnection;

import com.polidea.rxandroidble2.exceptions.BleScanException;

import util.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.PreferenceUtils;

import app.util.Logger;

/***
 * 基类辅助类
 *
 */
class BaseListenerHelper implements BleObserver {
    public static String EXTRA_EXCLUDE_AUTO_CONNECT_MAC = "EXTRA_EXCLUDE_AUTO_CONNECT_MAC";
    protected static final String EXTRA_IN_HISTORY = "EXTRA_IN_HISTORY";
    /**
     * MAC addresses that auto-connect skips, set by startWork; they are matched with contains
     * against getAddress(), so the match is exact and case-sensitive.
     */
    protected ArrayList<String> excludeAutoConnMacList;
    protected BluetoothAdapter bluetoothAdapter;
    protected BluetoothManager bluetoothManager;
    /**
     * A2DP proxy, null until onServiceConnected runs and again after onServiceDisconnected or
     * stopWork; it is passed as is, possibly null, to Utils.isBluetoothConnected.
     */
    protected BluetoothA2dp bluetoothA2dp;
    protected BroadcastReceiver bluetoothReceiver;
    /**
     * Found devices keyed by MAC so each address is reported once per scan session; startScanBle
     * and the 30 second timer both clear it.
     */
    protected Map<String, MyBluetoothDevice> scannedDeviceMap = new HashMap<>();
    AcefastDeviceNameInterface acefastDeviceNameImpl = new AcefastDeviceNameImpl();
    /**
     * scanDisposable holds the running scan subscription, and clearMapDisposable holds the 30
     * second timer that empties scannedDeviceMap; stopScan disposes both.
     */
    protected Disposable scanDisposable,clearMapDisposable;
    /**
     * Set by initReceiverFilter, and stopWork uses it to unregister the receiver.
     */
    private Context context;
    /**
     * In this class it is only read, for the bond-state log line.
     */
    protected MyBluetoothDevice clickedDevice = null;
    protected boolean block2Tips = false;
    /**
     * Listeners for connect and disconnect events; being a HashSet, it gives no notification
     * order.
     */
    private HashSet<OnAceFastConnectStateCallback> aceFastConnSuccessCallbacks = new HashSet<>();
    private Handler scanHandler;
    /**
     * One shared Runnable instance so that stopScan can remove exactly the callback that
     * startScanBle posted.
     */
    private final Runnable scanRunnable = () -> scanForDevices();

    public BaseListenerHelper() {}

    /**
     * Null and already-registered callbacks are ignored, so a callback can be added at most once.
     */
    public void registerOnAceFastConnectStateCallback(OnAceFastConnectStateCallback onAceFastConnectStateCallback) {
        if (onAceFastConnectStateCallback == null || aceFastConnSuccessCallbacks == null || aceFastConnSuccessCallbacks.contains(onAceFastConnectStateCallback)) {
            return;
        }
        aceFastConnSuccessCallbacks.add(onAceFastConnectStateCallback);
    }

    /**
     * Null or unknown callbacks are ignored, so unregistering twice has no effect.
     */
    public void unRegisterOnAceFastConnectStateCallback(OnAceFastConnectStateCallback onAceFastConnectStateCallback) {
        if (onAceFastConnectStateCallback == null || aceFastConnSuccessCallbacks == null || (!aceFastConnSuccessCallbacks.contains(onAceFastConnectStateCallback))) {
            return;
        }
        aceFastConnSuccessCallbacks.remove(onAceFastConnectStateCallback);
    }

    /**
     * With a non-empty history only isConnectRuntimePermissionGranted() has to return true. Without
     * history, both isScanRuntimePermissionGranted() and isConnectRuntimePermissionGranted() must. The result true means the caller may proceed at once.
     */
    public boolean checkPermissionAndRequest(OnPermissionCallback permissionCallback, boolean needToRequest) {
        // The history list is re-read from preferences on every call, so it decides which
        // permission set is checked.
        List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
        if (historyDeviceList != null && !historyDeviceList.isEmpty()) {
            return checkConnectPermission(permissionCallback,needToRequest);
        }
        return checkScanConnectPermission(permissionCallback, needToRequest);
    }

    /**
     * The return value is exactly isConnectRuntimePermissionGranted(); needToRequest does not
     * change it.
     */
    private boolean checkConnectPermission(OnPermissionCallback permissionCallback, boolean needToRequest){
        ArrayList<String> arrayList = new ArrayList<>();
        if (!AceFastCMDManager.getRxBleClient().isConnectRuntimePermissionGranted()) {
            if (needToRequest) {
                String[] permissionStringArray2 = AceFastCMDManager.getRxBleClient().getRecommendedConnectRuntimePermissions();
                List<String> permission2 = new ArrayList<>(Arrays.asList(permissionStringArray2));
                arrayList.addAll(permission2);
            }
            return false;
        }
        return true;
    }

    /**
     * Both permissions must be granted: for example, scan granted but connect not gives false.
     */
    private boolean checkScanConnectPermission(OnPermissionCallback permissionCallback, boolean needToRequest){
        ArrayList<String> arrayList = new ArrayList<>();
        if (!AceFastCMDManager.getRxBleClient().isScanRuntimePermissionGranted() || !AceFastCMDManager.getRxBleClient().isConnectRuntimePermissionGranted()) {
            if (needToRequest) {
                String[] permissionStringArray = AceFastCMDManager.getRxBleClient().getRecommendedScanRuntimePermissions();
                List<String> permission = new ArrayList(Arrays.asList(permissionStringArray));
                String[] permissionStringArray2 = AceFastCMDManager.getRxBleClient().getRecommendedConnectRuntimePermissions();
                List<String> permission2 = new ArrayList(Arrays.asList(permissionStringArray2));
                arrayList.addAll(permission);
                arrayList.addAll(permission2);
            }
            return false;
        }
        return true;
    }

    /**
     * startWork calls this inside try/catch, so an exception thrown here is printed and does not
     * reach its caller.
     */
    public void initReceiverFilter(Context context){
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // The proxy arrives asynchronously, so bluetoothA2dp stays null for some time after this
        // method returns.
        bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                Logger.e("mA2dpListener onServiceConnected i=" + i);
                // Matches the same profile id requested as the last argument of getProfileProxy,
                // so only that proxy is stored.
                if (i == 2) {
                    //a2dp listen success
                    bluetoothA2dp = (BluetoothA2dp) bluetoothProfile;
                    // Called after the field is assigned, so an override can use bluetoothA2dp at
                    // once.
                    onA2dpServiceConnected();
                }
            }

            @Override
            public void onServiceDisconnected(int i) {
                Logger.e("mA2dpListener onServiceDisconnected i" + i);
                if (i == 2) {//a2dp release success
                    bluetoothA2dp = null;
                }
            }
        }, 2);
        Logger.e("initReceiverFilter");
        bluetoothReceiver = new BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_STATE_CHANGED carries no device extra, so bluetoothDevice is null for it;
                // that action reaches none of the branches below and is only logged.
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Logger.e("onReceive intent=" + intent.getAction() + " deviceeee=" + (bluetoothDevice == null ? "null" : bluetoothDevice.toString()));
                if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {//Pairing Status
                    // Defaults to BOND_NONE when the extra is missing, so a malformed intent never
                    // counts as bonded.
                    int i = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);

                    Logger.e("onReceive new bondState=" + i + (clickedDevice != null ? " clickedDevice.getMac()=" + clickedDevice.getMac() : " clickedDevice=null") + (bluetoothDevice != null ? " device.getAddress()=" + bluetoothDevice.getAddress() + " connect=" + Utils.isBluetoothConnected(bluetoothA2dp, bluetoothDevice) : "device=null"));
                    // Only a transition to BOND_BONDED for a name accepted by isAcefastName
                    // triggers onDeviceBonded; BOND_BONDING and BOND_NONE only log.
                    if (i == BluetoothDevice.BOND_BONDED
                            && bluetoothDevice != null && acefastDeviceNameImpl.isAcefastName(bluetoothDevice.getName())) {
                        Logger.e("onReceive 配对了一个耳机 stopScanAndConnectBle");
                        onDeviceBonded(bluetoothDevice);
                    }
                } else if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    // Logs only for a bonded device that Utils.isBluetoothConnected reports
                    // connected and whose address is not already in the current device map.
                    if (bluetoothDevice != null && bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED && Utils.isBluetoothConnected(bluetoothA2dp, bluetoothDevice) && !(AceFastCMDManager.getInstance().getCurrentDeviceMap().containsKey(bluetoothDevice.getAddress()))) {
                        Logger.e("onReceive " + bluetoothDevice.getName() + " 传统蓝牙ACL连接 mac=" + bluetoothDevice.getAddress() + " type=" + bluetoothDevice.getType());
                    }
                } else if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                    // ACL disconnects are only logged, and only when the A2DP check no longer
                    // reports the device connected.
                    if (!Utils.isBluetoothConnected(bluetoothA2dp, bluetoothDevice)) {
                        if (bluetoothDevice != null) {
                            Logger.e("onReceive " + bluetoothDevice.getName() + " 传统蓝牙ACL断开 mac=" + bluetoothDevice.getAddress() + " type=" + bluetoothDevice.getType());
                        }
                    }
                }
            }
        };
        // Four actions are registered, but onReceive acts on bond changes only; the rest are
        // logged.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙开关状态变化
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//经典蓝牙ACL断开
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//经典蓝牙ACL连接
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//经典蓝牙绑定状态
        context.registerReceiver(bluetoothReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        // kept so that stopWork can unregister the receiver
        this.context = context;
    }

    /**
     * needToRequest is false here, so auto-connect runs only if permissions are already granted;
     * otherwise the method returns after the check.
     */
    public void checkPermissionAndAutoConnect(boolean checkInHistory) {
        if (!checkPermissionAndRequest((list, allGranted) -> onAutoConnectPermissionResult(checkInHistory, list, allGranted), false)) {
            return;
        }
        onAutoConnectPermissionEnable(checkInHistory);
    }

    /**
     * Continues to auto-connect only when every requested permission was granted; a partial grant
     * does nothing beyond the log.
     */
    private void onAutoConnectPermissionResult(boolean checkInHistory, List allPermissions, boolean allGranted) {
        Logger.e("checkPermissionAndAutoConnect bluetooth allGranted=" + allGranted);
        if (allGranted) {
            onAutoConnectPermissionEnable(checkInHistory);
        }
    }

    /**
     * Unlike auto-connect, this passes needToRequest true.
     */
    public void checkPermissionAndJump() {
        if (!checkPermissionAndRequest((list, allGranted) -> onJumpPermissionResult(list, allGranted), true)) {
            return;
        }
        onJumpPermissionEnable();
    }

    private void onJumpPermissionResult(List allPermissions, boolean allGranted) {
        Logger.e("onEnableBluetoothRedirect bluetooth allGranted=" + allGranted);
        if (allGranted) {
            onJumpPermissionEnable();
        }
    }

    @SuppressLint("MissingPermission")
    private void onAutoConnectPermissionEnable(boolean checkInHistory) {
        // A null or disabled adapter skips the device search and takes the else branch.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            Logger.e("检测BT连接列表");
            Map<?, ?> pairedDevicesMap = AceFastCMDManager.getInstance().getCurrentDeviceMap();
            // Auto-connect runs only while the current device map is null or empty, so no second
            // device is picked while one is already tracked.
            if (pairedDevicesMap == null || pairedDevicesMap.isEmpty()) {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                for (BluetoothDevice bluetoothDevice : pairedDevices) {
                    // getBondedDevices should return bonded devices only; the recheck skips one
                    // whose state changed since the set was built.
                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        Logger.e("绑定的设备device = " + bluetoothDevice.getName());
                        if (acefastDeviceNameImpl.isAcefastName(bluetoothDevice.getName())) {
                            // An excluded MAC skips only that device; the loop goes on with the
                            // other bonded devices.
                            if (excludeAutoConnMacList != null && (!excludeAutoConnMacList.isEmpty()) && excludeAutoConnMacList.contains(bluetoothDevice.getAddress())) {
                                continue;
                            }
                            Logger.e("onAutoConnectPermissionEnable bonded=" + bluetoothDevice.getName() + " type=" + bluetoothDevice.getType() + " addr=" + bluetoothDevice.getAddress() + " excludeAutoConnMacList=" + (excludeAutoConnMacList == null ? "null" : ("size-" + excludeAutoConnMacList.size())) + " checkInHistory=" + checkInHistory);
                            // Only bonded Acefast devices already connected over A2DP are
                            // candidates. With checkInHistory true the device must also appear in
                            // history. The first match starts a connection and ends the whole
                            // method.
                            if (Utils.isBluetoothConnected(bluetoothA2dp, bluetoothDevice)) {
                                if (checkInHistory) {
                                    List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
                                    if (historyDeviceList == null || historyDeviceList.isEmpty()) {
                                        continue;
                                    }
                                    for (MyBluetoothDevice myBluetoothDevice : historyDeviceList) {
                                        Logger.e("onAutoConnectPermissionEnable bonded=" + bluetoothDevice.getName() + " device.getAddress()=" + bluetoothDevice.getAddress() + " myBluetoothDevice.getMac()=" + myBluetoothDevice.getMac() + " myBluetoothDevice.getName()=" + myBluetoothDevice.getName());
                                        // equalsIgnoreCase lets a stored "aa:bb:cc:dd:ee:ff" match
                                        // the adapter's "AA:BB:CC:DD:EE:FF"; the stored history
                                        // object, not a new one, is passed on.
                                        if (myBluetoothDevice.getMac().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                                            stopScanAndConnectBle(myBluetoothDevice, null);
                                            return;
                                        }
                                    }
                                } else {
                                    // Without the history check, the bonded device is converted
                                    // through acefastDeviceNameImpl and connected directly.
                                    stopScanAndConnectBle(acefastDeviceNameImpl.toAcefastDevice(bluetoothDevice), null);
                                    return;
                                }
                            }
                        }
                    }
                }
            } else {
                // A non-empty current device map ends the method without connecting anything.
                Logger.e("nulll   ??????  ");
                return;
            }
        } else {
            // Reached when the adapter is null or off; the intent carries checkInHistory under
            // EXTRA_IN_HISTORY.
            Logger.e("onAutoConnectPermissionEnable launcher - ACTION_REQUEST_ENABLE checkInHistory=" + checkInHistory);
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtIntent.putExtra(EXTRA_IN_HISTORY, checkInHistory);
        }
    }

    private void onJumpPermissionEnable() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
            if (historyDeviceList == null || historyDeviceList.isEmpty()) {
            }
        } else {
            Logger.e("onJumpPermissionEnable launcher - ACTION_REQUEST_ENABLE");
        }
    }

    @SuppressLint("MissingPermission")
    public void bondAndConnectBle(MyBluetoothDevice bean, ConnectFailCallback connectFailCallback) {

        // The bond state is read through the RxBleClient's device for this MAC; getBleDevice needs
        // a valid MAC string.
        int bondState = AceFastCMDManager.getRxBleClient().getBleDevice(bean.getMac()).getBluetoothDevice().getBondState();
        Logger.e("bondAndConnectBle bondState=" + bondState);

        // For an unbonded device the method stops scanning, starts bonding and returns; any
        // connection after bonding has to come from the ACTION_BOND_STATE_CHANGED branch and
        // onDeviceBonded.
        if (bondState != BluetoothDevice.BOND_BONDED) {
            if (bluetoothAdapter != null && bluetoothAdapter.getRemoteDevice(bean.getMac()) != null) {
                // Scanning is stopped before createBond so the scan is not running while pairing
                // starts.
                stopScan();
                bluetoothAdapter.getRemoteDevice(bean.getMac()).createBond();
            }
            return;
        }
        // Only an already bonded device goes straight on to the BLE connection step.
        stopScanAndConnectBle(bean, connectFailCallback);
    }

    /**
     * 判断设备连接状态，未连接时检查权限，停止扫描并连接
     *
     * @param callback 回调接口
     */
    public void stopScanAndConnectBle(MyBluetoothDevice myBluetoothDevice, ConnectFailCallback callback) {
        Logger.e("stopScanAndConnectBle device=" + myBluetoothDevice + " state=" + AceFastCMDManager.getRxBleClient().getBleDevice(myBluetoothDevice.getMac()).getConnectionState());
        // A device that is already CONNECTED is left alone, so repeated clicks do not start a
        // second connection.
        if (AceFastCMDManager.getRxBleClient().getBleDevice(myBluetoothDevice.getMac()).getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            Logger.e("stopScanAndConnectBle device state CONNECTED");
            return;
        }
        // CONNECTING also returns early, so a call made while a connection attempt is pending
        // starts no new one.
        if (AceFastCMDManager.getRxBleClient().getBleDevice(myBluetoothDevice.getMac()).getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTING)) {
            Logger.e("stopScanAndConnectBle device state CONNECTED");
            return;
        }
        // needToRequest is true; when the check returns false, the connection can only start later
        // through onConnectPermissionResult with allGranted true.
        if (checkPermissionAndRequest((list, granted) -> onConnectPermissionResult(myBluetoothDevice, callback, list, granted), true)) {
            // stopScan runs before startConnectBle so the scan subscription is disposed before
            // connecting.
            stopScan();
            AceFastCMDManager.getInstance().startConnectBle(myBluetoothDevice, callback);
        }
    }

    private void scanForDevices() {
        // The filters run in order, and each result must pass hasDeviceInfo, isAcefastResult and
        // isNotCurrentDevice before mapping. timeout raises TimeoutException if 15000 ms pass with
        // no matching result, counted from the start and after each item. Only the subscriber
        // callbacks run on the main thread, and scannedDeviceMap is changed there.
        scanDisposable = AceFastCMDManager.getRxBleClient().scanBleDevices(
                        // scan settings
                        new ScanSettings.Builder()
                                .setScanMode(2)
                                .setCallbackType(1)
                                .build(),
                        // scan filters
                        new ScanFilter.Builder()
                                .build()
                )
                .filter(scanResult -> hasDeviceInfo(scanResult))
                .filter(scanResult -> isAcefastResult(scanResult))
                .filter(scanResult -> isNotCurrentDevice(scanResult))
                .map(scanResult -> toAcefastDevice(scanResult))
                .timeout(15000L, TimeUnit.MILLISECONDS)
                .doOnDispose(() -> logSearchDisposed()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        device -> onDeviceScanned(device),
                        error -> {
                            // After an error, including the timeout, the subscription is finished,
                            // so a new scan needs another startScanBle.
                            logSearchError(error);
                            onScanFailure(error);
                        });
    }

    /**
     * Drops results that have no scan record bytes, no name, no MAC or no BluetoothDevice; for
     * example, a device advertising without a name never reaches onDeviceFound.
     */
    private static boolean hasDeviceInfo(ScanResult scanResult) throws Exception {
        // The later filters call scanResult.getBleDevice().getMacAddress() without a null check, so this filter must stay
        // first in the chain.
        if ((scanResult.getScanRecord() == null ||
                scanResult.getScanRecord().getBytes() == null ||
                scanResult.getBleDevice() == null ||
                TextUtils.isEmpty(scanResult.getBleDevice().getName()) ||
                TextUtils.isEmpty(scanResult.getBleDevice().getMacAddress()) ||
                scanResult.getBleDevice().getBluetoothDevice() == null))
            return false;
        ByteUtils.byteToString(ByteUtils.trimLast(scanResult.getScanRecord().getBytes()));
        return true;
    }

    /**
     * Excludes devices whose MAC is already a key in the current device map, so devices the
     * manager already tracks are not listed again.
     */
    private static boolean isNotCurrentDevice(ScanResult scanResult) throws Exception {
        if (((AceFastCMDManager.getInstance().getCurrentDeviceMap()).containsKey(scanResult.getBleDevice().getMacAddress())))
            return false;
        return true;
    }

    /**
     * Accepting or rejecting a result is left entirely to
     * acefastDeviceNameImpl.isAcefastScanResult.
     */
    private boolean isAcefastResult(ScanResult scanResult) throws Exception {
        return acefastDeviceNameImpl.isAcefastScanResult(scanResult);
    }

    private static void logSearchDisposed() {
        Logger.e("searchDevice doOnDispose=");
    }

    private static void logSearchError(Throwable throwable) throws Exception {
        Logger.e("searchDevice throwable =" + throwable.toString());
        throwable.printStackTrace();
    }

    /**
     * Builds the MyBluetoothDevice that the subscriber receives and keys by getMac().
     */
    private MyBluetoothDevice toAcefastDevice(ScanResult scanResult) throws Exception {
        return acefastDeviceNameImpl.toAcefastDevice(scanResult);
    }

    private void onDeviceScanned(MyBluetoothDevice myBluetoothDevice) throws Exception {
        Logger.e("searchDevice subscribe=" + myBluetoothDevice.getName() + " mac-" + myBluetoothDevice.getMac());
        // Only the first result per MAC reaches onDeviceFound; later advertisements from the same
        // address are ignored until the map is cleared.
        if (!(scannedDeviceMap.containsKey(myBluetoothDevice.getMac()))) {
            scannedDeviceMap.put(myBluetoothDevice.getMac(), myBluetoothDevice);
            onDeviceFound(myBluetoothDevice);
        }
    }

    /**
     * Empty here; it receives each new device once, and null when the 30 second timer clears the
     * map.
     */
    public void onDeviceFound(MyBluetoothDevice device) {
    }

    /**
     * After clearing, onDeviceFound(null) signals a reset, so an override must accept null.
     */
    private void onScanMapTimeout(Long aLong) throws Exception {
        Logger.e("scannedDeviceMap clear by timer");
        scannedDeviceMap.clear();
        onDeviceFound(null);
    }

    private static void logMapClearError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Logger.e("scannedDeviceMap clear throwable =" + throwable);
    }

    public void startScanBle() {
        // Disposing the previous scan and timer first keeps two scans or two 30 second timers from
        // running at once.
        stopScan();
        // Clearing the map means devices found in an earlier session are reported again.
        scannedDeviceMap.clear();
        // new Handler() binds to the calling thread's Looper, so startScanBle must run on a thread
        // that has one. The scan starts 500 ms later. A stopScan inside that window cancels the
        // pending scanForDevices.
        scanHandler = new Handler();
        scanHandler.postDelayed(scanRunnable, 500);
        // This timer runs separately from the 15 second scan timeout: at 30 s the map is cleared
        // even if the scan has already ended.
        clearMapDisposable = Observable.timer(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        aLong -> onScanMapTimeout(aLong),
                        throwable -> logMapClearError(throwable)
                );
    }

    /**
     * Every step checks for null first, so this can be called before any scan was started and any
     * number of times.
     */
    public void stopScan() {
        Logger.e("stopScan disposeScan before -" + (scanDisposable == null ? "null" : scanDisposable.isDisposed()));
        if (scanHandler != null) {
            scanHandler.removeCallbacks(scanRunnable);
        }
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        if (clearMapDisposable != null) {
            // Disposing an RxJava Disposable that is already disposed has no effect, so no
            // isDisposed check is needed here.
            clearMapDisposable.dispose();
        }
        Logger.e("stopScan disposeScan after -" + (scanDisposable == null ? "null" : scanDisposable.isDisposed()));
    }

    /**
     * 判断是否正在扫描
     *
     * @return true 正在扫描  false 未扫描
     */
    public boolean isScanning() {
        Logger.e("isScanning=" + (scanDisposable != null && (!scanDisposable.isDisposed())));
        // Evaluates the same condition stopScan checks before calling dispose(), so the two stay
        // consistent.
        return scanDisposable != null && (!scanDisposable.isDisposed());
    }

    /**
     * Matches the direct path in stopScanAndConnectBle: scanning stops, then the connection
     * starts, but only when all permissions were granted.
     */
    private void onConnectPermissionResult(MyBluetoothDevice myBluetoothDevice, ConnectFailCallback callback, List allPermissions, boolean allGranted) {
        if (allGranted) {
            stopScan();
            AceFastCMDManager.getInstance().startConnectBle(myBluetoothDevice, callback);
        }
    }

    /**
     * Called from onBleConnectStateChanged for the CONNECTED state; each registered callback
     * receives the same device object.
     */
    private void notifyConnectSuccess(MyBluetoothDevice myBluetoothDevice) {
        if (aceFastConnSuccessCallbacks == null) {
            return;
        }
        // A copy of the HashSet is iterated, so a callback may register or unregister during
        // onConnectSuccess or onDisConnect. Callback order is unspecified.
        for (OnAceFastConnectStateCallback onAceFastConnectStateCallback : new HashSet<>(aceFastConnSuccessCallbacks)) {
            onAceFastConnectStateCallback.onConnectSuccess(myBluetoothDevice);
        }
    }

    /**
     * Same copy-and-iterate pattern as notifyConnectSuccess, used for DISCONNECTED.
     */
    private void notifyDisconnect(MyBluetoothDevice myBluetoothDevice) {
        if (aceFastConnSuccessCallbacks == null) {
            return;
        }
        for (OnAceFastConnectStateCallback onAceFastConnectStateCallback : new HashSet<>(aceFastConnSuccessCallbacks)) {
            onAceFastConnectStateCallback.onDisConnect(myBluetoothDevice);
        }
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice target, RxBleConnection.RxBleConnectionState state) {
        Logger.e("onBleConnectStateChanged device=" + target.getName() + " state=" + state);
        // Only CONNECTED and DISCONNECTED reach the callbacks; CONNECTING and DISCONNECTING are
        // only logged.
        if (state == RxBleConnection.RxBleConnectionState.CONNECTED) {
            notifyConnectSuccess(target);
        } else if (state == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
            notifyDisconnect(target);
        }
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice target, byte[] value) {
        // Characteristic values are only logged here as text from ByteUtils.byteToString.
        Logger.e("onCharacteristicChanged device=" + target.getName() + " respond=" + ByteUtils.byteToString(value));
    }

    @Override
    public void onRxBleClientStateChanged(boolean onDeviceClassicStateChange) {
        // Only logs; the adapter state is not acted on in this class.
        Logger.e("onBluetoothStateChanged isOpened=" + onDeviceClassicStateChange);
    }

    /**
     * 初始化管理器并注册蓝牙广播监听
     *
     * @param context
     */
    public void startWork(Context context, ArrayList<String> excludeAutoConnMacList) {
        // The manager is initialised before the receiver, so AceFastCMDManager.getInstance() is
        // set up by the time broadcasts arrive.
        AceFastCMDManager.getInstance().init(context);
        // The caller's list is kept by reference, so later changes the caller makes to it affect
        // auto-connect.
        this.excludeAutoConnMacList = excludeAutoConnMacList;
        Logger.e("onCreate excludeAutoConnMacList=" + (this.excludeAutoConnMacList == null ? "null" : "size-" + this.excludeAutoConnMacList.size()));
        try {
            // initReceiverFilter also stores the context that stopWork later needs.
            initReceiverFilter(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onA2dpServiceConnected() {

    }

    /**
     * Called by the receiver for a bonded device whose name isAcefastName accepts; here it only
     * logs, so overriding it is how a connection would continue after bondAndConnectBle.
     */
    public void onDeviceBonded(BluetoothDevice device) {
        Logger.e("onDeviceBonded device=" + device.getAddress());
    }

    /**
     * Whatever the error type, the method ends with stopScan, which also cancels the map-clearing
     * timer.
     */
    public void onScanFailure(Throwable error) {
        if (error instanceof TimeoutException) {
        } else if (error instanceof BleScanException) {

        }
        stopScan();
    }

    public void onDeviceClassicStateChange(boolean isConnected, BluetoothDevice device) {
        Logger.e("onClassicStateChange device=" + device.getAddress() + " addr=" + device.getAddress() + " connected-" + isConnected);
    }

    public List<MyBluetoothDevice> getHistoryDeviceList() {
        // Each call re-reads and re-parses the stored JSON under KEY_HISTORY_DEVICES_STR; callers
        // check the result for both null and empty.
        String historyListStr = PreferenceUtils.getInstance().getString("KEY_HISTORY_DEVICES_STR", "");
        List<MyBluetoothDevice> list = JsonUtils.parseList(historyListStr, MyBluetoothDevice.class);
        return list;
    }

    public void exitWithoutCountDown(MyBluetoothDevice bluetoothDevice) {
            List<MyBluetoothDevice> devices = getHistoryDeviceList();
            List<String> removeList = new ArrayList<>();
            removeList.add(bluetoothDevice.getMac());

            if ((devices != null) && !devices.isEmpty()) {
            }
    }

    public void connectA2dp(BluetoothDevice bluetoothDevice) {
        // Does nothing until the A2DP proxy is connected; connect is called by reflection, and any
        // failure is printed and swallowed.
        if (bluetoothA2dp != null && bluetoothDevice != null) {
            try {
                Method method = BluetoothA2dp.class.getMethod("connect", new Class[]{BluetoothDevice.class});
                method.setAccessible(true);
                method.invoke(bluetoothA2dp, bluetoothDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止扫描并注销蓝牙广播监听
     */
    public void stopWork() {
        try {
            // The scan is stopped before the receiver is unregistered and the proxy closed; an
            // exception at any step skips the steps after it.
            stopScan();
            context.unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
            if (bluetoothAdapter != null && bluetoothA2dp != null) {
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, bluetoothA2dp);
                bluetoothA2dp = null;
            }
            // With the adapter set to null, a later auto-connect takes the adapter-off branch
            // until startWork runs again.
            bluetoothAdapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
