/*
 * Finds nearby earbuds with two scanners, tracks pairing through system broadcasts, and starts
 * connections through the application's startConnectBle. The RxAndroidBle scan handles a given
 * device type, and the RCSPController scan handles H7. Results from both go into scannedDeviceMap,
 * keyed by MAC, and each new device is reported once to the onDeviceFound hook. Pairing shows a
 * progress dialog that the broadcast receiver dismisses; a completed bond is handed to
 * onDeviceBonded. Scan, connect, auto-connect and navigation all pass through
 * checkPermissionAndRequest first. When Bluetooth is off, the auto-connect and navigation flows
 * ask the user to enable it and retry through an activity-result launcher. onCreate registers the
 * receiver, the A2DP proxy request and the RCSP callback, and onDestroy releases them in turn.
 */
package com.calvirio.acefast.base;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.device.double_connect.ConnectedBtInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.tencent.mmkv.MMKV;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.BondedDeviceListActivity;
import com.calvirio.acefast.activity.ChooseScanTypeActivity;
import com.calvirio.acefast.activity.ScanActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.impl.AcefastDeviceNameImpl;
import com.calvirio.acefast.interf.AcefastDeviceNameInterface;
import com.calvirio.acefast.interf.ConnectFailCallback;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.ScanExceptionHandler;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * ble相关处理基类
 */
public abstract class BaseBleActivity extends BaseActivity {
    final String TAG = "BaseBleActivity";
    /**
     * Intent extra holding a list of MACs; onCreate copies it into excludeAutoConnMacList, and
     * auto-connect skips every bonded device whose address is in that list.
     */
    public static String EXTRA_EXCLUDE_AUTO_CONNECT_MAC = "EXTRA_EXCLUDE_AUTO_CONNECT_MAC";
    /**
     * Put on the enable-Bluetooth intent so the checkInHistory flag can be read back from the
     * launcher result and the auto-connect check re-run with the same setting.
     */
    protected static final String EXTRA_IN_HISTORY = "EXTRA_IN_HISTORY";
    /**
     * Null until the A2DP profile proxy connects, and again after the service disconnects or
     * onDestroy runs, so every reader must accept null.
     */
    protected BluetoothA2dp bluetoothA2dp;
    protected BluetoothManager bluetoothManager; //手机经典蓝牙
    protected BluetoothAdapter bluetoothAdapter;
    protected BroadcastReceiver bluetoothReceiver;
    /**
     * Shared by both scanners and keyed by MAC, so a device is passed to onDeviceFound once per
     * map lifetime; the map is emptied when a scan starts and by the 30 second timer, after which
     * devices are reported again.
     */
    protected Map<String, MyBluetoothDevice> scannedDeviceMap = new HashMap<>();
    //智能判定是否为Acefast设备的接口
    AcefastDeviceNameInterface acefastDeviceNameImpl = new AcefastDeviceNameImpl();
    /**
     * Holds the current RxAndroidBle scan subscription; isScanning reports whether it is live.
     */
    protected Disposable scanDisposable;
    /**
     * Periodic map-clearing subscription created alongside each BLE scan and disposed by stopScan.
     */
    protected Disposable clearMapDisposable;
    /**
     * Runs on the main looper and holds only the delayed scan start from startScanBle, so stopScan
     * can cancel that start by clearing every callback.
     */
    private final Handler scanStartHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by subclasses when the user picks a device; onConnection ignores RCSP connection events
     * while it is null.
     */
    protected MyBluetoothDevice clickedDevice = null; //当前点击的设备
    /**
     * Pairing progress dialog; the bond-state broadcast dismisses it and sets it back to null.
     */
    private MaterialDialog progressDialog;
    /**
     * Once true, neither the scan timeout nor a scan error calls onScanFailure again for this
     * activity, so the failure screen or handler appears at most once; nothing here resets it.
     */
    protected boolean block2Tips = false;
    //排除自动连接设备Mac的列表
    protected ArrayList<String> excludeAutoConnMacList;
    /**
     * Shared singleton; the callback is added in onCreate and removed in onDestroy, so discoveries
     * stop reaching an activity once it is destroyed.
     */
    RCSPController rcspController = RCSPController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the list is available to the auto-connect flow that subclasses start
        // later.
        excludeAutoConnMacList = getIntent().getStringArrayListExtra(EXTRA_EXCLUDE_AUTO_CONNECT_MAC);
        Logs.loge(TAG, "onCreate excludeAutoConnMacList=" + (excludeAutoConnMacList == null ? "null" : "size-" + excludeAutoConnMacList.size()));

        // Sets bluetoothAdapter and bluetoothManager and registers the receiver;
        // bondAndConnectBle, auto-connect and the navigation flow read bluetoothAdapter, and
        // onDestroy unregisters this receiver, so the call must come before any of them.
        initReceiverFilter();
        rcspController.addBTRcspEventCallback(btEventCallback);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Logs.loge(TAG, "init excludeAutoConnMacList-" + (excludeAutoConnMacList == null ? "null" : "size-" + excludeAutoConnMacList.size()));
    }

    @Override
    protected void onDestroy() {
        // While the activity is a ChooseScanTypeActivity, scans are left running on destroy; every
        // other subclass stops both the BLE scan and the RCSP scan here.
        if (!(activity instanceof ChooseScanTypeActivity)) {
            stopScan();
            rcspController.stopScan();
        }
        super.onDestroy();
        rcspController.removeBTRcspEventCallback(btEventCallback);
        // Releases the A2DP binding taken in initReceiverFilter; the field is cleared so later
        // connectA2dp calls become no-ops.
        if (bluetoothAdapter != null && bluetoothA2dp != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, bluetoothA2dp);
            bluetoothA2dp = null;
        }
        // Pairs with the registerReceiver call in initReceiverFilter; it runs unconditionally, so
        // initReceiverFilter must have completed for this activity.
        unregisterReceiver(bluetoothReceiver);
        bluetoothReceiver = null;
        bluetoothAdapter = null;
        // Nulling the launchers makes the enable-Bluetooth flows skip launching once the activity
        // is gone, because both check for null first.
        autoConnectLauncher = null;
        jumpLauncher = null;
    }

    //配对并连接ble
    protected void bondAndConnectBle(MyBluetoothDevice device, ConnectFailCallback cancelCallback) {
        // Reads the bond state through RxAndroidBle's wrapper for this MAC, not through
        // bluetoothAdapter.
        int bondState = BaseApplication.getRxBleClient().getBleDevice(device.getMac()).getBluetoothDevice().getBondState();
        Logs.loge(TAG, "bondAndConnectBle bondState=" + bondState);
        // An unbonded device is only paired here; the connection does not start in this method but
        // after the receiver sees BOND_BONDED for a matching name and calls onDeviceBonded, which
        // subclasses override.
        if (bondState != BluetoothDevice.BOND_BONDED) {
            if (bluetoothAdapter != null && bluetoothAdapter.getRemoteDevice(device.getMac()) != null) {
                //开始配对前停止扫描
                stopScan();
                // createBond returns immediately; the result arrives later as
                // ACTION_BOND_STATE_CHANGED, and that broadcast closes the dialog opened on the
                // next line.
                bluetoothAdapter.getRemoteDevice(device.getMac()).createBond();
                progressDialog = DialogUtils.showProgressDialog(activity, getString(R.string.tip), this.getString(R.string.pairing));
            }
        } else {
            stopScanAndConnectBle(device, cancelCallback);
        }
    }

    //停止扫描并连接ble设备
    protected void stopScanAndConnectBle(MyBluetoothDevice device, ConnectFailCallback connectFailCallback) {
        Logs.loge(TAG, "stopScanAndConnectBle device=" + device + " state=" + BaseApplication.getRxBleClient().getBleDevice(device.getMac()).getConnectionState());
        // A device that is already connected or connecting is left alone, so a repeated tap does
        // not start a second connection attempt.
        if (BaseApplication.getRxBleClient().getBleDevice(device.getMac()).getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTED) ||
                BaseApplication.getRxBleClient().getBleDevice(device.getMac()).getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTING)) {
            Logs.loge(TAG, "stopScanAndConnectBle device state CONNECTED");
            return;
        }
        // When permissions are already granted the check returns true and the connection starts at
        // once. Otherwise it returns false, shows the request dialog, and the callback starts the
        // connection only if the user grants everything.
        if (checkPermissionAndRequest((permissions, allGranted) -> {
            if (allGranted) {
                stopScan();
                BaseApplication.getInstance().startConnectBle(device, connectFailCallback);
            }
        }, true)) {
            stopScan();
            BaseApplication.getInstance().startConnectBle(device, connectFailCallback);
        }
    }

    //通过反射连接A2DP
    protected void connectA2dp(BluetoothDevice bluetoothDevice) {
        if (bluetoothA2dp != null && bluetoothDevice != null) {
            try {
                // connect is looked up by reflection on BluetoothA2dp; any lookup or invoke
                // failure is only printed, and the caller gets no result either way.
                Method connect = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
                connect.setAccessible(true);
                connect.invoke(bluetoothA2dp, bluetoothDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //开启H7设备扫描
    protected void startScanH7() {
        Logs.loge(TAG, "isScanning1-" + rcspController.isScanning());
        // Scan window of 15 000 ms; its end is reported through onDiscoveryStatus with bBle true
        // and bStart false, which drives the no-result handling below.
        rcspController.startBleScan(15 * 1000);
        Logs.loge(TAG, "isScanning2-" + rcspController.isScanning());
    }

    //H7设备扫描回调
    BTRcspEventCallback btEventCallback = new BTRcspEventCallback() {
        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            super.onDiscovery(device, bleScanMessage);
            Logs.loge(TAG, "onDiscovery device=" + device + " bleScanMessage=" + bleScanMessage.toString());
            if (device == null) return;
            // Same grant-now-or-after-request pattern as stopScanAndConnectBle, so a discovery is
            // processed right away or after the user grants permissions.
            if (checkPermissionAndRequest((permissions, allGranted) -> {
                if (allGranted) {
                    onH7DeviceFound(device, bleScanMessage);
                }
            }, true)) {
                onH7DeviceFound(device, bleScanMessage);
            }
        }

        @Override
        public void onDiscoveryStatus(boolean bBle, boolean bStart) {
            super.onDiscoveryStatus(bBle, bStart);
            Logs.loge(TAG, "onDiscoveryStatus bBle=" + bBle + " bStart=" + bStart + " isScan=" + (activity instanceof ScanActivity) + " block2Tips=" + block2Tips);
            // Example: the 15 s H7 window ends on a ScanActivity whose list is still empty and
            // block2Tips is false, so block2Tips becomes true and a TimeoutException goes to
            // onScanFailure, which opens the tip screen. A window that found anything, or a second
            // ending, does nothing.
            if (bBle && !bStart && !block2Tips && activity instanceof ScanActivity && !activity.isFinishing() && !activity.isDestroyed()
                    && (((ScanActivity) activity).scannedDeviceAdapter == null || ((ScanActivity) activity).scannedDeviceAdapter.getData().isEmpty())) {
                block2Tips = true;
                onScanFailure(new TimeoutException());
            }
        }

        @Override
        public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
            Logs.loge(TAG, "onAdapterStatus bEnabled=" + bEnabled + " bHasBle=" + bHasBle);
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // Only logs; events are dropped when there is no device or no clickedDevice.
            if (device == null) return;
            if (clickedDevice == null)
                return;
            Logs.loge(TAG, "onConnection device=" + device + " status=" + status);
        }

        @Override
        public void onError(BaseError error) {
            super.onError(error);
            Logs.loge(TAG, "[onError] error=" + error);
        }

        @Override
        public void onA2dpStatus(BluetoothDevice device, int status) {
            super.onA2dpStatus(device, status);
            Logs.loge(TAG, "onA2dpStatus device=" + device + " status=" + status);
        }

        @Override
        public void onSppStatus(BluetoothDevice device, int status) {
            super.onSppStatus(device, status);
            Logs.loge(TAG, "onSppStatus device=" + device + " status=" + status);
        }

        @Override
        public void onConnectedBtInfo(BluetoothDevice device, ConnectedBtInfo connectedBtInfo) {
            super.onConnectedBtInfo(device, connectedBtInfo);
            Logs.loge(TAG, "onConnectedBtInfo device=" + device + " info=" + connectedBtInfo);
        }

        @Override
        public void onBondStatus(BluetoothDevice device, int status) {
            super.onBondStatus(device, status);
            Logs.loge(TAG, "onBondStatus device=" + device + " status=" + status);
        }

        @Override
        public void onDeviceData(BluetoothDevice device, byte[] data) {
            super.onDeviceData(device, data);
            // Decodes the payload with the platform default charset, for logging only.
            Logs.loge(TAG, "onDeviceData device=" + device + " data=" + new String(data));
        }

        @Override
        public void onDeviceResponse(BluetoothDevice device, CommandBase response) {
            super.onDeviceResponse(device, response);
            Logs.loge(TAG, "onDeviceResponse device=" + device + " response=" + response.toString());
        }
    };

    private void onH7DeviceFound(BluetoothDevice device, BleScanMessage bleScanMessage) {
        // Results whose device type is 5 are dropped, which the log labels as a watch.
        if (bleScanMessage.getDeviceType() == 5) {
            Logs.loge(TAG, "[onDiscovery] filter watch device...");
            return;
        }
        // A result for the device RCSPController already uses is skipped, comparing addresses with
        // the controller's own matching rule.
        if (rcspController.getUsingDevice() != null && rcspController.getBluetoothManager().isMatchDevice(device.getAddress(), rcspController.getUsingDevice().getAddress())) {
            Logs.loge(TAG, "[onDiscovery] Device is connected...");
            return;
        }
        MyBluetoothDevice bluetoothDevice;
        // The key prefers the classic (EDR) address from the advertisement. Example: BLE address X
        // with EDR address Y is stored and deduplicated under Y; without an EDR address it is
        // stored under X.
        if (TextUtils.isEmpty(bleScanMessage.getEdrAddr())) {
            bluetoothDevice = new MyBluetoothDevice(device.getAddress(), device.getName(), AppConfig.ACEFAST_TYPE.H7);
        } else {
            bluetoothDevice = new MyBluetoothDevice(bleScanMessage.getEdrAddr(), device.getName(), AppConfig.ACEFAST_TYPE.H7);
        }
        // Reported only if it is neither in this scan's map nor among the application's current
        // devices.
        if (!scannedDeviceMap.containsKey(bluetoothDevice.getMac()) && !BaseApplication.getInstance().getCurrentDeviceMap().containsKey(bluetoothDevice.getMac())) {
            scannedDeviceMap.put(bluetoothDevice.getMac(), bluetoothDevice);
            onDeviceFound(bluetoothDevice);
        }
    }

    //开始蓝牙设备扫描
    protected void startScanBle(int acefastType) {
        // Stopping first cancels any pending delayed start and disposes the previous scan and
        // clear timer, so repeated calls leave a single scan running.
        stopScan();
        scannedDeviceMap.clear();
        // The scan starts 500 ms after the previous one is stopped. Until then scanDisposable
        // still holds the old, disposed subscription, so isScanning() returns false, but stopScan()
        // cancels the pending start.
        scanStartHandler.postDelayed(() -> {
            // Low-latency mode with an empty ScanFilter delivers every advertisement; the chain
            // keeps named devices, keeps those the name helper accepts for acefastType, drops
            // current devices, and maps the rest. The timeout counts only results that pass these
            // filters: if 15 000 ms pass without one, including from the start, the stream fails
            // with a TimeoutException. Results are handled on the main thread.
            scanDisposable = BaseApplication.getRxBleClient().scanBleDevices(
                    new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)//匹配到设备，即回调
                            .build(),
                    new ScanFilter.Builder().build()
            ).filter(scanResult -> {//过滤出包含名称的设备
                // Results without a scan record or record bytes are rejected before the record is
                // read.
                if (scanResult.getScanRecord() == null || scanResult.getScanRecord().getBytes() == null) {
                    return false;
                }
                byte[] trimBytes = ByteUtils.trimLast(scanResult.getScanRecord().getBytes());
                String s = ByteUtils.byteToString(trimBytes);
                // Keeps only results with a non-empty name and MAC and an underlying
                // BluetoothDevice, which the later mapping and MAC lookups use.
                return scanResult.getScanRecord() != null
                        && scanResult.getScanRecord().getBytes() != null
                        && scanResult.getBleDevice() != null
                        && !TextUtils.isEmpty(scanResult.getBleDevice().getName())
                        && !TextUtils.isEmpty(scanResult.getBleDevice().getMacAddress())
                        && scanResult.getBleDevice().getBluetoothDevice() != null;
            }).filter(scanResult -> acefastDeviceNameImpl.isAcefastScanResult(scanResult, acefastType))
                    .filter(scanResult -> !(BaseApplication.getInstance().getCurrentDeviceMap().containsKey(scanResult.getBleDevice().getMacAddress())))
                    .map(scanResult -> acefastDeviceNameImpl.toAcefastDevice(scanResult))
                    .timeout(15000L, TimeUnit.MILLISECONDS)
                    .doOnDispose(() -> Logs.loge(TAG, "searchDevice doOnDispose="))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(scannedDevice -> {
                        Logs.loge(TAG, "searchDevice subscribe=" + scannedDevice.getName() + " mac-" + scannedDevice.getMac());
                        // The same device advertises many times; the map check passes each MAC to
                        // onDeviceFound once until the map is cleared.
                        if (!scannedDeviceMap.containsKey(scannedDevice.getMac())) {
                            scannedDeviceMap.put(scannedDevice.getMac(), scannedDevice);
                            onDeviceFound(scannedDevice);
                        }
                    }, throwable -> {
                        // Errors include the 15 s timeout and BleScanException; they reach
                        // onScanFailure only once and only on a ScanActivity with nothing listed,
                        // otherwise they are just logged.
                        Logs.loge(TAG, "searchDevice throwable =" + throwable.toString());
                        throwable.printStackTrace();
                        if (!block2Tips && activity instanceof ScanActivity && !activity.isFinishing() && !activity.isDestroyed()
                                && (((ScanActivity) activity).scannedDeviceAdapter == null || ((ScanActivity) activity).scannedDeviceAdapter.getData().isEmpty())) {
                            block2Tips = true;
                            onScanFailure(throwable);
                        }
                    });
        }, 500);
        //每30秒清理下map的缓存
        clearMapDisposable = Observable
                .interval(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // The timer starts at once rather than after the 500 ms delay and first fires
                    // 30 s later. It empties the map and calls onDeviceFound with null, so
                    // subclasses can reset their list; devices still advertising are then reported
                    // again.
                    Logs.loge(TAG, "scannedDeviceMap clear by timer");
                    scannedDeviceMap.clear();
                    onDeviceFound(null);
                },throwable -> {
                    throwable.printStackTrace();
                    Logs.loge(TAG, "scannedDeviceMap clear throwable =" + throwable);
                });
    }

    //当前是否处于扫描中状态
    protected boolean isScanning() {
        // True only between the moment the delayed start subscribes and the moment that
        // subscription is disposed or ends.
        Logs.loge(TAG, "isScanning=" + (scanDisposable != null && !scanDisposable.isDisposed()));
        return scanDisposable != null && !scanDisposable.isDisposed();
    }

    //停止蓝牙扫描
    protected void stopScan() {
        Logs.loge(TAG, "stopScan disposeScan before -" + (scanDisposable == null ? "null" : scanDisposable.isDisposed()));
        // Cancels a scan start still waiting in the 500 ms delay; without this, a stop issued
        // within that window would be followed by a scan starting anyway.
        scanStartHandler.removeCallbacksAndMessages(null);
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        // Stops the 30 second clearing timer together with the scan.
        if (clearMapDisposable != null) {
            clearMapDisposable.dispose();
        }
        Logs.loge(TAG, "stopScan disposeScan after -" + (scanDisposable == null ? "null" : scanDisposable.isDisposed()));
    }

    //扫描设备回调
    protected void onDeviceFound(MyBluetoothDevice bluetoothDevice) {

    }

    //扫描设备失败回调
    protected void onScanFailure(Throwable throwable) {
        // TimeoutException opens the connect-tip screen and BleScanException goes to the handler.
        // Any other throwable shows nothing, but the scans below are still stopped.
        if (throwable instanceof TimeoutException) {
            //跳转至提示界面
            UIHelper.showConnectTipActivity(activity);
        } else if (throwable instanceof BleScanException) {
            ScanExceptionHandler.handleException(activity, ((BleScanException) throwable));
        }
        // Stops both the BLE scan and the RCSP scan, so a failure in either one ends both.
        stopScan();
        rcspController.stopScan();
    }

    protected void initReceiverFilter() {
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // The proxy arrives asynchronously; until onServiceConnected runs, bluetoothA2dp stays
        // null and A2DP connection checks receive null.
        bluetoothAdapter.getProfileProxy(activity, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                Logs.loge(TAG, "mA2dpListener onServiceConnected i=" + i);
                if (i == BluetoothProfile.A2DP) {
                    // Assigned before the hook is called, so subclasses can use bluetoothA2dp
                    // inside onA2dpServiceConnected.
                    bluetoothA2dp = (BluetoothA2dp) bluetoothProfile; //强制类型转换
                    onA2dpServiceConnected();
                }
            }

            @Override
            public void onServiceDisconnected(int i) {
                Logs.loge(TAG, "mA2dpListener onServiceDisconnected i" + i);
                if (i == BluetoothProfile.A2DP) {
                    // Cleared when the A2DP service goes away, so later checks see no proxy.
                    bluetoothA2dp = null;
                }
            }
        }, BluetoothProfile.A2DP);
        Logs.loge(TAG, "initReceiverFilter");
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null for broadcasts without a device extra, such as adapter state changes; each
                // branch checks it before use.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Logs.loge(TAG, "onReceive intent=" + intent.getAction() + " deviceeee=" + (device == null ? "null" : device.toString()));
                if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {

                    // A missing extra reads as BOND_NONE, which leads to the pairing-failed toast.
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);//配对状态

                    Logs.loge(TAG, "onReceive new bondState=" + bondState + (clickedDevice == null ? " clickedDevice=null" : " clickedDevice.getMac()=" + clickedDevice.getMac()) +
                            (device == null ? "device=null" : (" device.getAddress()=" + device.getAddress()) + " connect=" + Utils.isBluetoothConnected(bluetoothA2dp, device)));
                    // Dismissed on every bond-state broadcast, including the intermediate bonding
                    // state and broadcasts for other devices.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // Only devices whose name the helper accepts reach onDeviceBonded; other
                    // bonded devices get no toast and no callback.
                    if (bondState == BluetoothDevice.BOND_BONDED && device != null && acefastDeviceNameImpl.isAcefastName(device.getName())) {
                        Logs.loge(TAG, "onReceive 配对了一个耳机 stopScanAndConnectBle");
                        onDeviceBonded(device);
                    } else if (bondState == BluetoothDevice.BOND_NONE) {
                        //未配对
                        Utils.toastShow(activity, getString(R.string.pair_failed));
                    }
                } else if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {//经典蓝牙连接
                    //蓝牙已连接
                    if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        // Only logs a classic connection for a bonded device that has an A2DP
                        // connection and is not among the application's current devices.
                        if (Utils.isBluetoothConnected(bluetoothA2dp, device) && !BaseApplication.getInstance().getCurrentDeviceMap().containsKey(device.getAddress())) {
                            Logs.loge(TAG, "onReceive " + device.getName() + " 传统蓝牙ACL连接 mac=" + device.getAddress()
                                    + " type=" + device.getType());
                        }
                    }
                } else if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {//蓝牙断开
                    //蓝牙已断开
                    if (!Utils.isBluetoothConnected(bluetoothA2dp, device) && device != null) {
                        // Only logs the classic disconnection; nothing is updated here.
                        Logs.loge(TAG, "onReceive " + device.getName() + " 传统蓝牙ACL断开 mac=" + device.getAddress()
                                + " type=" + device.getType());
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        // Adapter state changes are received but match no branch below, so they are only logged.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Stays registered until onDestroy unregisters it.
        registerReceiver(bluetoothReceiver, intentFilter, Context.RECEIVER_EXPORTED);

    }

    /**
     * 设备配对成功
     * @param acefastDevice
     */
    protected void onDeviceBonded(BluetoothDevice acefastDevice) {
        // Default just logs; a subclass overrides it to continue from a finished pairing, for
        // example by connecting.
        Logs.loge(TAG, "onDeviceBonded device=" + acefastDevice.getAddress());
    }

    /**
     * 经典蓝牙连接状态改变
     * @param state
     * @param acefastDevice
     */
    protected void onDeviceClassicStateChange(boolean state, BluetoothDevice acefastDevice) {
        // Logging-only default for subclasses that report classic connection changes.
        Logs.loge(TAG, "onClassicStateChange device=" + acefastDevice.getAddress() + " addr=" + acefastDevice.getAddress() + " connected-" + state);
    }

    /**
     * Hook run each time the A2DP proxy connects, after bluetoothA2dp has been set.
     */
    protected void onA2dpServiceConnected() {

    }

    /**
     * 检查权限后自动连接已配对的设备
     */
    protected void checkPermissionAndAutoConnect(boolean checkInHistory) {
        // Called with needToRequest false, so no dialog is shown: without permissions nothing
        // happens and the callback is never invoked from here.
        if (checkPermissionAndRequest((permissions, allGranted) -> {
            Logs.loge(TAG, "checkPermissionAndAutoConnect bluetooth allGranted=" + allGranted);
            if (allGranted) {
                onAutoConnectPermissionEnable(checkInHistory);
            }
        }, false)) {
            onAutoConnectPermissionEnable(checkInHistory);
        }
    }

    /**
     * Needs Bluetooth on; when it is off, the user is asked to enable it and autoConnectLauncher
     * re-runs the whole check on success.
     */
    private void onAutoConnectPermissionEnable(boolean checkInHistory) {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) { //蓝牙关闭了
            Logs.loge(TAG, "onAutoConnectPermissionEnable launcher - ACTION_REQUEST_ENABLE checkInHistory=" + checkInHistory);
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtIntent.putExtra(EXTRA_IN_HISTORY, checkInHistory);
            if (autoConnectLauncher != null)
                autoConnectLauncher.launch(enableBtIntent);
        } else {
            //获取到配对过的设备
            if (BaseApplication.getInstance().getCurrentDeviceMap() == null || BaseApplication.getInstance().getCurrentDeviceMap().isEmpty()) {
                // Auto-connect runs only when the application has no current device, and walks the
                // system's bonded devices.
                for (BluetoothDevice paired : bluetoothAdapter.getBondedDevices()) {
                    if (paired.getBondState() == BluetoothDevice.BOND_BONDED && acefastDeviceNameImpl.isAcefastName(paired.getName())) {
                        // Devices passed in through EXTRA_EXCLUDE_AUTO_CONNECT_MAC are never
                        // auto-connected from this screen.
                        if (excludeAutoConnMacList != null && !excludeAutoConnMacList.isEmpty() && excludeAutoConnMacList.contains(paired.getAddress())) {
                            continue;
                        }
                        Logs.loge(TAG, "onAutoConnectPermissionEnable bonded=" + paired.getName() + " type=" + paired.getType() + " addr=" + paired.getAddress()
                                + " excludeAutoConnMacList=" + (excludeAutoConnMacList == null ? "null" : "size-" + excludeAutoConnMacList.size()) + " checkInHistory=" + checkInHistory);
                        // Only bonded devices with a supported name and an A2DP connection are
                        // candidates.
                        if (Utils.isBluetoothConnected(bluetoothA2dp, paired)) {//蓝牙已连接
                            // Example: bonded A has no A2DP link and B has one and is stored in
                            // history, so B is connected. A connected device that is not in
                            // history is skipped, and the loop moves on.
                            if (checkInHistory) {
                                List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
                                if (historyDeviceList != null && !historyDeviceList.isEmpty()) {
                                    for (MyBluetoothDevice myBluetoothDevice : historyDeviceList) {
                                        Logs.loge(TAG, "onAutoConnectPermissionEnable bonded=" + paired.getName() + " device.getAddress()=" + paired.getAddress() +
                                                " myBluetoothDevice.getMac()=" + myBluetoothDevice.getMac() + " myBluetoothDevice.getName()=" + myBluetoothDevice.getName());
                                        //匹配到历史设备，尝试ble连接
                                        if (myBluetoothDevice.getMac().equalsIgnoreCase(paired.getAddress())) {
                                            stopScanAndConnectBle(myBluetoothDevice, null);
                                            return;
                                        }
                                    }
                                }
                                continue;
                            } else {
                                // Without the history check, the first connected candidate in
                                // bonded-set order is connected and the search ends.
                                stopScanAndConnectBle(acefastDeviceNameImpl.toAcefastDevice(paired), null);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * registerForActivityResult has to run before the activity starts, which the field initializer
     * satisfies. On RESULT_OK the flag is read from the returned data, with missing data read as
     * false, and the auto-connect check runs again.
     */
    protected ActivityResultLauncher<Intent> autoConnectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    //开启蓝牙，再次检测权限
                    Intent resultData = result.getData();
                    boolean checkInHistory = resultData != null && resultData.getBooleanExtra(EXTRA_IN_HISTORY, false);
                    Logs.loge(TAG, "checkInHistory=" + checkInHistory);
                    checkPermissionAndAutoConnect(checkInHistory);
                }
            }
    );
    /**
     * Same retry for the navigation flow: once Bluetooth is enabled, the permission check and the
     * jump run again.
     */
    protected ActivityResultLauncher<Intent> jumpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    //开启蓝牙，再次检测权限
                    checkPermissionAndJump();
                }
            }
    );

    /**
     * 检测权限后跳转 (android 12 Bluetooth权限申请)
     */
    protected void checkPermissionAndJump() {
        // Same pattern as the other callers, with the result inverted: leave when permissions are
        // missing and let the callback continue after they are granted.
        if (!checkPermissionAndRequest((permissions, allGranted) -> {
            Logs.loge(TAG, "onEnableBluetoothRedirect bluetooth allGranted=" + allGranted);
            if (allGranted) {
                onJumpPermissionEnable();
            }
        }, true)) {
            return;
        }
        onJumpPermissionEnable();
    }

    private void onJumpPermissionEnable() {
        // With Bluetooth off the user is asked to enable it, and a successful result re-enters
        // checkPermissionAndJump through jumpLauncher.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) { //蓝牙关闭了
            Logs.loge(TAG, "onJumpPermissionEnable launcher - ACTION_REQUEST_ENABLE");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (jumpLauncher != null)
                jumpLauncher.launch(enableBtIntent);
        } else {
            // With no history the user goes to choosing a scan type, unless already on
            // ScanActivity. With history the bonded list opens, but if it is already the current
            // screen, scan type selection opens instead.
            List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
            if (historyDeviceList == null || historyDeviceList.isEmpty()) {//如果没有配对设备则跳转到扫描界面
                if (BaseApplication.getInstance().getCurrentActivity() instanceof ScanActivity) {
                    return;
                }
                UIHelper.showChooseScanTypeActivity(activity);
            } else if (!(BaseApplication.getInstance().getCurrentActivity() instanceof BondedDeviceListActivity)) {//打开配对的设备列表
                UIHelper.showBondedDeviceListActivity(activity, null, false);
            } else { //跳转扫描设备界面
                UIHelper.showChooseScanTypeActivity(activity);
            }
        }
    }


    /**
     * 检测扫描连接权限 (android 12 Bluetooth权限申请)
     * @param callback
     * @param needToRequest 未授权时是否弹框申请
     * @return
     */
    protected boolean checkPermissionAndRequest(OnPermissionCallback callback, boolean needToRequest) {
        //如果连接过，就检查一下连接权限
        List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
        // With stored history only the connect permission is checked; otherwise scan and connect
        // permissions are both required.
        if (historyDeviceList != null && !historyDeviceList.isEmpty()) {
            return checkConnectPermission(callback, needToRequest);
        } else {
            return checkScanConnectPermission(callback, needToRequest);
        }
    }

    private boolean checkScanConnectPermission(OnPermissionCallback callback, boolean needToRequest) {
        // A false result means permissions are missing. With needToRequest set, an explanation
        // dialog is shown on the main thread and its confirm action starts the system request,
        // whose result reaches callback.
        if (!BaseApplication.getRxBleClient().isScanRuntimePermissionGranted()
                || !BaseApplication.getRxBleClient().isConnectRuntimePermissionGranted()) {

            if (needToRequest) {
                String[] scanPermissions = BaseApplication.getRxBleClient().getRecommendedScanRuntimePermissions();
                String[] connectPermissions = BaseApplication.getRxBleClient().getRecommendedConnectRuntimePermissions();
                List<String> permissionList = new ArrayList<>(Arrays.asList(scanPermissions));
                permissionList.addAll(Arrays.asList(connectPermissions));
                runOnUiThread(() -> DialogUtils.showPermissionDialog(activity, permissionList, v -> {
                    XXPermissions.with(activity).permission(permissionList).request(callback);
                }));
            }
            // False tells the caller to wait for the callback instead of acting now.
            return false;
        } else {
            return true;
        }
    }

    private boolean checkConnectPermission(OnPermissionCallback callback, boolean showDialog) {
        // Only the connect permission is checked and requested here, because scanning is not
        // needed when history exists.
        if (!BaseApplication.getRxBleClient().isConnectRuntimePermissionGranted()) {
            if (showDialog) {
                String[] connectPermissions = BaseApplication.getRxBleClient().getRecommendedConnectRuntimePermissions();
                List<String> permissionList = new ArrayList<>(Arrays.asList(connectPermissions));
                runOnUiThread(() -> DialogUtils.showPermissionDialog(activity, permissionList, v -> XXPermissions.with(activity)
                        .permission(BaseApplication.getRxBleClient().getRecommendedConnectRuntimePermissions())
                        .request(callback)));
            }
            return false;
        } else {
            return true;
        }
    }

    //获取过往配对设备列表
    protected List<MyBluetoothDevice> getHistoryDeviceList() {
        // History is a JSON array stored in MMKV under this key; callers treat a null result and
        // an empty list the same way.
        String historyDevicesStr = MMKV.defaultMMKV().getString("KEY_HISTORY_DEVICES_STR", "");
        List<MyBluetoothDevice> historyDeviceList = JSON.parseArray(historyDevicesStr, MyBluetoothDevice.class);
        return historyDeviceList;
    }

    //移除此界面->跳转到已配对列表或者添加设备界面
    protected void exitWithoutCountDown(MyBluetoothDevice myBluetoothDevice) {
        //获取历史性配对设备
        List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
        // This device's MAC is passed to the next screen as its exclusion list.
        ArrayList<String> excludeMac = new ArrayList<>();
        excludeMac.add(myBluetoothDevice.getMac());
        if (historyDeviceList == null || historyDeviceList.isEmpty()) {//没有配对设备，跳转添加设备
            UIHelper.showAddDeviceActivity(activity, excludeMac);
        } else {
            UIHelper.showBondedDeviceListActivity(activity, excludeMac, false);
        }
        // Finishes after the next screen is started, so this screen is removed from the back
        // stack.
        finish();
    }

    //设备连接状态监听
    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState connectionState) {

    }

    //数据监听
    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] value) {

    }

    //RxBleClient状态监听
    @Override
    public void onRxBleClientStateChanged(boolean isBleReady) {

    }

}
