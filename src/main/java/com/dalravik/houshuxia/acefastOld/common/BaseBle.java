/*
 * Helper that an activity owns to scan for, bond and connect BLE devices, and to auto-connect to
 * bonded devices that are already on A2DP. initReceiverFilter sets up the A2DP profile proxy and a
 * receiver for bond and ACL broadcasts; onCreate also registers an RCSP event callback and two
 * activity-result launchers, and onDestroy releases all of these. Scans run either through the
 * RxBleClient (startScanBle) or through RCSPController (startScanH7). Both pass first sightings
 * through scannedDeviceMap to onDeviceFound, one of several empty hooks that subclasses override.
 * Connect paths go through checkPermissionAndRequest, whose check depends on whether a saved
 * device history exists, before handing off to AceFastCMDManager.startConnectBle.
 */
package com.dalravik.houshuxia.acefastOld.common;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.impl.AcefastDeviceNameImpl;
import com.dalravik.houshuxia.acefastOld.interf.AcefastDeviceNameInterface;
import com.dalravik.houshuxia.acefastOld.interf.ConnectFailCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.observer.BleObserver;
import com.dalravik.houshuxia.acefastOld.utils.ByteUtils;
import com.dalravik.houshuxia.acefastOld.utils.Utils;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;

import permission.PermissionCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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

import util.PreferenceUtils;

import app.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * ble搜索配对连接基类
 */
public class BaseBle implements BleObserver {

    /**
     * Extra key for the checkInHistory flag. It is put on the enable-Bluetooth request, and
     * autoConnectLauncher reads it back from the result intent when the result carries it.
     */
    protected static final String EXTRA_IN_HISTORY = "EXTRA_IN_HISTORY";


    /**
     * Key of a string array list of MAC addresses that onCreate reads from the launching intent.
     * Bonded devices with those addresses are skipped during auto-connect.
     */
    public static String EXTRA_EXCLUDE_AUTO_CONNECT_MAC = "EXTRA_EXCLUDE_AUTO_CONNECT_MAC";

    /**
     * Null until onCreate runs, and stays null if the launching intent lacks the extra, so every
     * reader checks for null first.
     */
    protected ArrayList<String> excludeAutoConnMacList;

    //用来记录被扫描的备份
    protected Map<String, MyBluetoothDevice> scannedDeviceMap = new HashMap<>();

    /**
     * Decides which device names and scan results count as matches, and converts bonded devices
     * and scan results into MyBluetoothDevice.
     */
    AcefastDeviceNameInterface acefastDeviceNameImpl = new AcefastDeviceNameImpl();


    protected BroadcastReceiver bluetoothReceiver;//广播接收器
    protected BluetoothAdapter bluetoothAdapter;//Bluetooth Adapter
    protected BluetoothManager bluetoothManager;
    /**
     * Set asynchronously when the profile proxy connects and cleared on disconnect or in
     * onDestroy, so code that runs before the proxy arrives sees null here.
     */
    protected BluetoothA2dp bluetoothA2dp;

    private AppCompatActivity activity;
    protected Disposable scanDisposable;//ble扫描
    protected Disposable clearMapDisposable;//30秒之后清空扫描的查重备份
    /**
     * While this is null, btEventCallback.onConnection returns before logging anything.
     */
    protected MyBluetoothDevice clickedDevice = null;

    protected boolean block2Tips = false;

    /**
     * Fallback copy of checkInHistory kept across the enable-Bluetooth round trip, for results
     * that come back without data or without the extra.
     */
    private boolean pendingCheckInHistory = false;

    /**
     * Runs on the main looper. startScanBle posts its delayed scan start here, and stopScan clears
     * every pending post, so a start still waiting out its 500 ms delay is cancelled.
     */
    private final Handler scanHandler = new Handler(Looper.getMainLooper());

    /**
     * Both launchers are registered in onCreate, and AndroidX requires that before the activity is
     * started. They are null before onCreate and after onDestroy, which is why callers check them
     * before launching.
     */
    protected ActivityResultLauncher jumpLauncher = null;
    protected ActivityResultLauncher autoConnectLauncher = null;

    /**
     * Only stores the activity; no Bluetooth objects exist until onCreate calls
     * initReceiverFilter.
     */
    public BaseBle(AppCompatActivity activity) {
        this.activity = activity;
    }


    /**
     * Only logs the size of the exclude list; it does not read the bundle.
     */
    public void init(Bundle savedAry) {
        Logger.e("init excludeAutoConnMacList-" + (excludeAutoConnMacList == null ? "null" : "size-" + excludeAutoConnMacList.size()));

    }

    /**
     * Gets the adapter, requests the A2DP proxy and registers the broadcast receiver; onCreate
     * calls it, and onDestroy undoes each of these steps.
     */
    public void initReceiverFilter() {
        // 注册广播接收器
        bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // The proxy is delivered later through the listener, not returned here, so bluetoothA2dp
        // is still null when this method returns.
        bluetoothAdapter.getProfileProxy(activity, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                Logger.e("mA2dpListener onServiceConnected i=" + i);
                // Only the A2DP profile was requested, and only that profile is stored or cleared.
                if (i == BluetoothProfile.A2DP) {
                    bluetoothA2dp = (BluetoothA2dp) bluetoothProfile;

                    // Runs after the field is assigned, so an override can use bluetoothA2dp right
                    // away.
                    onA2dpServiceConnected();

                }
            }

            @Override
            public void onServiceDisconnected(int i) {
                Logger.e("mA2dpListener onServiceDisconnected i" + i);
                if (i == BluetoothProfile.A2DP) {
                    bluetoothA2dp = null;
                }
            }
        }, BluetoothProfile.A2DP);

        Logger.e("initReceiverFilter");
        // Of the four registered actions, three have branches below. ACTION_STATE_CHANGED matches
        // none of them and is only logged.
        bluetoothReceiver = new BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_STATE_CHANGED carries no device extra, so device can be null here.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                Logger.e("onReceive intent=" + intent.getAction() + " deviceeee=" + (device == null ? "null" : device.toString()));

                //判断是否是配对的蓝牙
                if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    // A missing state extra is read as BOND_NONE, which never triggers the bonded
                    // path.
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);

                    Logger.e("onReceive new bondState=" + bondState +
                            (clickedDevice == null ? " clickedDevice=null" : " clickedDevice.getMac()=" + clickedDevice.getMac()) +
                            (device == null ? "device=null" : " device.getAddress()=" + device.getAddress() + " connect=" + Utils.isBluetoothConnected(bluetoothA2dp, device))
                    );

                    // Only a change to BOND_BONDED for a non-null device whose name passes
                    // isAcefastName reaches onDeviceBonded. BONDING and NONE changes are just
                    // logged.
                    if (bondState == BluetoothDevice.BOND_BONDED
                            && device != null
                            && acefastDeviceNameImpl.isAcefastName(device.getName())) {
                        Logger.e("onReceive 配对了一个耳机 stopScanAndConnectBle");
                        onDeviceBonded(device);
                    }


                } else if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)
                        && device != null
                        && device.getBondState() == BluetoothDevice.BOND_BONDED
                        && Utils.isBluetoothConnected(bluetoothA2dp, device)
                        && !AceFastCMDManager.getInstance().getCurrentDeviceMap().containsKey(device.getAddress())
                ) {
                    // Reached only for a bonded device that is A2DP-connected and not yet in the
                    // manager's current device map; this branch only logs.
                    Logger.e("onReceive " + device.getName() + " 传统蓝牙ACL连接 mac=" + device.getAddress() + " type=" + device.getType());
                } else if (intent.getAction() != null && intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                        && !Utils.isBluetoothConnected(bluetoothA2dp, device)
                        && device != null
                ) {
                    // This branch also only logs; for the hooks to react to ACL changes, a
                    // subclass has to do the work itself.
                    Logger.e("onReceive " + device.getName() + " 传统蓝牙ACL断开 mac=" + device.getAddress() + " type=" + device.getType());
                }
            }
        };

        // ACTION_ACL_CONNECTED: 传统蓝牙已连接
        // ACTION_ACL_DISCONNECTED: 传统蓝牙已断开
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered as exported so system Bluetooth broadcasts arrive. onDestroy unregisters it,
        // and that call requires this registration to have happened first.
        activity.registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Hook called each time the A2DP proxy connects; empty here.
     */
    public void onA2dpServiceConnected() {

    }

    /**
     * Must run from the activity's onCreate. The launchers have to be registered here, before the
     * activity starts, and onDestroy assumes the receiver and callback added here exist.
     */
    public void onCreate(Bundle savedInstanceState) {


        // Returns null when the launching intent has no such extra.
        excludeAutoConnMacList = activity.getIntent().getStringArrayListExtra(EXTRA_EXCLUDE_AUTO_CONNECT_MAC);

        Logger.e("onCreate excludeAutoConnMacList=" + (excludeAutoConnMacList == null ? "null" : "size-" + excludeAutoConnMacList.size()));




        initReceiverFilter();

        // Paired with removeBTRcspEventCallback in onDestroy. Until then, scans from startScanH7
        // report through btEventCallback.
        rcspController.addBTRcspEventCallback(btEventCallback);


        // Re-runs the whole jump check only when the user agreed to turn Bluetooth on; a cancel
        // leaves everything as it was.
        jumpLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == AppCompatActivity.RESULT_OK) {//BT on 允许开启蓝牙
                    checkPermissionAndJump();
                }
            }
        });

        // After Bluetooth is turned on, auto-connect resumes with the flag recovered from the
        // result extra or, failing that, from pendingCheckInHistory.
        autoConnectLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == AppCompatActivity.RESULT_OK) {//BT on 允许开启蓝牙
                    boolean checkInHistory = pendingCheckInHistory;
                    Intent intent = result.getData();
                    if (intent != null) {
                        // The extra wins when present; otherwise the pending field's value is kept
                        // as the default.
                        checkInHistory = intent.getBooleanExtra(EXTRA_IN_HISTORY, checkInHistory);
                    }

                    Logger.e("checkInHistory=" + checkInHistory);

                    checkPermissionAndAutoConnect(checkInHistory);
                }
            }
        });


    }

    /**
     * onJumpPermissionEnable runs either right away when permissions are already held, or later
     * from the callback when all are granted; needScan is true here.
     */
    public void checkPermissionAndJump() {
        boolean enable = checkPermissionAndRequest(new PermissionCallback() {
            @Override
            public void onRequestResult(List<String[]> permissionGroupArray, boolean allGranted) {
                Logger.e("onEnableBluetoothRedirect bluetooth allGranted=" + allGranted);
                if (allGranted) {
                    onJumpPermissionEnable();
                }

            }

        }, true);

        if (enable) {
            onJumpPermissionEnable();
        }

    }

    /**
     * If the adapter is null or off, an enable request is launched. Its RESULT_OK comes back
     * through jumpLauncher into checkPermissionAndJump, so the check repeats once Bluetooth is on.
     */
    private void onJumpPermissionEnable() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {

            List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();

            if (historyDeviceList != null && !historyDeviceList.isEmpty()) {

            } else {

            }
        } else {
            Logger.e("onJumpPermissionEnable launcher - ACTION_REQUEST_ENABLE");
            //如果蓝牙未打开，则先请求打开蓝牙
            if (jumpLauncher != null) {
                jumpLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        }
    }


    /**
     * Same two-way pattern as checkPermissionAndJump, but with needScan false. checkInHistory is
     * captured by the callback, so a later grant uses the value from this call.
     */
    public void checkPermissionAndAutoConnect(boolean checkInHistory) {

        boolean enable = checkPermissionAndRequest(new PermissionCallback() {
            @Override
            public void onRequestResult(List<String[]> permissionGroupArray, boolean allGranted) {

                Logger.e("checkPermissionAndAutoConnect bluetooth allGranted=" + allGranted);

                if (allGranted) {
                    onAutoConnectPermissionEnable(checkInHistory);
                }

            }

        }, false);

        if (enable) {
            onAutoConnectPermissionEnable(checkInHistory);
        }
    }

    //连接逻辑
    @SuppressLint("MissingPermission")
    private void onAutoConnectPermissionEnable(boolean checkInHistory) {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {

            // Auto-connect is skipped entirely once the manager already holds any current device.
            if (AceFastCMDManager.getInstance().getCurrentDeviceMap() != null && !AceFastCMDManager.getInstance().getCurrentDeviceMap().isEmpty()) {
                return;
            }

            // The bonded set has no defined order. If several bonded devices qualify, which one is
            // connected depends on iteration order, because the loop stops at the first connect.
            Set<BluetoothDevice> bondedDeviceSet = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice bonded : bondedDeviceSet) {

                if (bonded.getBondState() == BluetoothDevice.BOND_BONDED && acefastDeviceNameImpl.isAcefastName(bonded.getName())) {
                    // The match is exact and case-sensitive, unlike the case-insensitive history
                    // comparison further down.
                    if (excludeAutoConnMacList != null && !excludeAutoConnMacList.isEmpty() && excludeAutoConnMacList.contains(bonded.getAddress())) {
                        continue;
                    }


                    Logger.e("onAutoConnectPermissionEnable bonded=" + bonded.getName() + " type=" + bonded.getType() + " addr=" + bonded.getAddress() + " excludeAutoConnMacList=" + (excludeAutoConnMacList == null ? "null" : "size-" + excludeAutoConnMacList.size()) + " checkInHistory=" + checkInHistory);
                    // Only bonded devices that Utils reports as A2DP-connected go on to be
                    // connected over BLE.
                    if (!Utils.isBluetoothConnected(bluetoothA2dp, bonded)) {
                        continue;
                    }

                    // With checkInHistory, a bonded device is connected only if its address
                    // matches a saved entry ignoring case. The saved MyBluetoothDevice is passed
                    // rather than one built from the bonded device, and a device with no match
                    // lets the loop try the next bonded one.
                    if (checkInHistory) {
                        List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
                        if (historyDeviceList != null && !historyDeviceList.isEmpty()) {
                            for (MyBluetoothDevice myBluetoothDevice : historyDeviceList) {
                                Logger.e("onAutoConnectPermissionEnable bonded=" + bonded.getName() + " device.getAddress()=" + bonded.getAddress() + " myBluetoothDevice.getMac()=" + myBluetoothDevice.getMac() + " myBluetoothDevice.getName()=" + myBluetoothDevice.getName());
                                if (myBluetoothDevice.getMac().equalsIgnoreCase(bonded.getAddress())) {
                                    // Returning here means at most one device is connected per
                                    // call.
                                    stopScanAndConnectBle(myBluetoothDevice, null);
                                    return;
                                }
                            }
                        }
                    } else {
                        // Without the history check, the first qualifying bonded device is
                        // converted and connected straight away.
                        stopScanAndConnectBle(acefastDeviceNameImpl.toAcefastDevice(bonded), null);
                        return;
                    }
                }
            }
        } else {
            //如果蓝牙未打开，则先请求打开蓝牙
            Logger.e("onAutoConnectPermissionEnable launcher - ACTION_REQUEST_ENABLE checkInHistory=" + checkInHistory);

            // The flag rides on the enable request and is also kept in pendingCheckInHistory. If
            // the result carries no data or no extra, autoConnectLauncher falls back to that
            // field.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intent.putExtra(EXTRA_IN_HISTORY, checkInHistory);
            pendingCheckInHistory = checkInHistory;
            if (autoConnectLauncher != null) {
                autoConnectLauncher.launch(intent);
            }
        }
    }

    /**
     * Parses the saved JSON list on every call, with an empty string as the fallback. Callers
     * treat a null result and an empty list the same.
     */
    public List<MyBluetoothDevice> getHistoryDeviceList() {
        String str = PreferenceUtils.getInstance().getString("KEY_HISTORY_DEVICES_STR", "");
        return JsonUtils.parseList(str, MyBluetoothDevice.class);
    }

    /**
     * 不做任何操作的关闭
     */
    public void exitWithoutCountDown(MyBluetoothDevice acefastDevice) {

        // The device's MAC is collected as an exclusion before finish is called.
        List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();
        List<String> excludedMacLsit = new ArrayList<>();
        excludedMacLsit.add(acefastDevice.getMac());

        if (historyDeviceList != null && !historyDeviceList.isEmpty()) {

        } else {

        }


        // finish is an empty hook here; subclasses decide how closing happens.
        finish();
    }

    /**
     * Hook for closing the screen; does nothing in this class.
     */
    public void finish() {

    }

    @SuppressLint("MissingPermission")
    public void bondAndConnectBle(MyBluetoothDevice acefastDevice, ConnectFailCallback connectFailCallback) {
        // Reads the bond state from the BluetoothDevice that the RxBleClient holds for this MAC.
        int bondstate = AceFastCMDManager.getRxBleClient().getBleDevice(acefastDevice.getMac()).getBluetoothDevice().getBondState();
        Logger.e("bondAndConnectBle bondState=" + bondstate);

        // An already bonded device connects at once. Otherwise bonding starts, and the connection
        // continues only through the receiver's BOND_BONDED branch and onDeviceBonded;
        // connectFailCallback is not carried along on that path.
        if (bondstate == BluetoothDevice.BOND_BONDED) {

            stopScanAndConnectBle(acefastDevice, connectFailCallback);
        } else {
            if (bluetoothAdapter != null && bluetoothAdapter.getRemoteDevice(acefastDevice.getMac()) != null) {
                // The scan is stopped before bonding so scan results do not keep arriving during
                // pairing.
                stopScan();

                // createBond returns immediately. Its outcome arrives later as
                // ACTION_BOND_STATE_CHANGED broadcasts.
                bluetoothAdapter.getRemoteDevice(acefastDevice.getMac()).createBond();
            }

        }
    }

    /**
     * Hook for a bonded device that passes the name check; here it only logs.
     */
    public void onDeviceBonded(BluetoothDevice device) {
        Logger.e("onDeviceBonded device=" + device.getAddress());
    }


    public void stopScanAndConnectBle(MyBluetoothDevice acefastDevice, ConnectFailCallback connectFailCallback) {
        Logger.e("stopScanAndConnectBle device=" + acefastDevice + " state=" + AceFastCMDManager.getRxBleClient().getBleDevice(acefastDevice.getMac()).getConnectionState());

        // Skips any device whose RxBle state is CONNECTED or CONNECTING, so repeated calls for the
        // same MAC do not start a second connection. For example, DISCONNECTED passes, then the
        // permission check, stopScan and startConnectBle follow.
        if (!AceFastCMDManager.getRxBleClient().getBleDevice(acefastDevice.getMac()).getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTED) && !AceFastCMDManager.getRxBleClient().getBleDevice(acefastDevice.getMac()).getConnectionState().equals(RxBleConnection.RxBleConnectionState.CONNECTING)) {
            boolean enable = checkPermissionAndRequest(new PermissionCallback() {
                @Override
                public void onRequestResult(List<String[]> permissionGroupArray, boolean allGranted) {
                    if (allGranted) {
                        // The scan is stopped before connecting in both the immediate path and the
                        // callback path.
                        stopScan();
                        AceFastCMDManager.getInstance().startConnectBle(acefastDevice, connectFailCallback);
                    }

                }

            }, true);

            if (enable) {
                stopScan();
                AceFastCMDManager.getInstance().startConnectBle(acefastDevice, connectFailCallback);
            }

        } else {
            Logger.e("stopScanAndConnectBle device state CONNECTED");

        }

    }

    /**
     * Returns true when the needed permissions are already granted. With no saved history, both
     * scan and connect permissions are required; with a non-empty history, only the connect
     * permission is checked. When this returns false, callers run their work only from the
     * callback.
     */
    public boolean checkPermissionAndRequest(PermissionCallback callback, boolean needScan) {
        List<MyBluetoothDevice> historyDeviceList = getHistoryDeviceList();

        if (historyDeviceList == null || historyDeviceList.isEmpty()) {
            return checkScanConnectPermission(callback, needScan);
        } else {
            return checkConnectPermission(callback, needScan);
        }
    }

    /**
     * Returns false if either the scan or the connect permission is missing; true only when both
     * are granted.
     */
    private boolean checkScanConnectPermission(PermissionCallback callback, boolean needScan) {
        //有扫描与连接权限的话，return true
        if (!AceFastCMDManager.getRxBleClient().isScanRuntimePermissionGranted() || !AceFastCMDManager.getRxBleClient().isConnectRuntimePermissionGranted()) {

            if (needScan) {
                String[] scanArray = AceFastCMDManager.getRxBleClient().getRecommendedScanRuntimePermissions();
                String[] connectArray = AceFastCMDManager.getRxBleClient().getRecommendedConnectRuntimePermissions();
                List<String> permissionGroupArray = new ArrayList<>(Arrays.asList(scanArray));
                permissionGroupArray.addAll(Arrays.asList(connectArray));
            }

            return false;
        }
        return true;
    }

    /**
     * Checks only the connect permission: true when granted, false otherwise.
     */
    private boolean checkConnectPermission(PermissionCallback callback, boolean needScan) {

        if (!AceFastCMDManager.getRxBleClient().isConnectRuntimePermissionGranted()) {
            //蓝牙权限

            if (needScan) {
                String[] connectArray = AceFastCMDManager.getRxBleClient().getRecommendedConnectRuntimePermissions();
                List<String> permissionGroupArray = new ArrayList<>(Arrays.asList(connectArray));
            }

            return false;
        }
        return true;
    }

    /**
     * Results from this scan come through btEventCallback.onDiscovery, not scanDisposable, so
     * isScanning does not reflect it; onScanFailure stops it through rcspController.stopScan.
     */
    public void startScanH7() {
        Logger.e("isScanning1-" + rcspController.isScanning());
        rcspController.startBleScan(15000);
        Logger.e("isScanning2-" + rcspController.isScanning());
    }

    /**
     * Shared singleton; the callback below is added to it in onCreate and removed in onDestroy.
     */
    RCSPController rcspController = RCSPController.getInstance();
    /**
     * Most overrides only log. onDiscovery is the one that feeds devices into onDeviceFound.
     */
    BTRcspEventCallback btEventCallback = new BTRcspEventCallback() {
        @Override
        public void onA2dpStatus(BluetoothDevice device, int status) {
            super.onA2dpStatus(device, status);
            Logger.e("onA2dpStatus device=" + device + " status=" + status);
        }

        @Override
        public void onAdapterStatus(boolean enabled, boolean hasBle) {
            Logger.e("onAdapterStatus bEnabled=" + enabled + " bHasBle=" + hasBle);
        }

        @Override
        public void onBondStatus(BluetoothDevice device, int status) {
            super.onBondStatus(device, status);
            Logger.e("onBondStatus device=" + device + " status=" + status);
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            if (device == null) {
                return;
            }

            if (clickedDevice == null) {
                return;
            }

            Logger.e("onConnection device=" + device + " status=" + status);
        }

        @Override
        public void onDeviceData(BluetoothDevice device, byte[] data) {
            super.onDeviceData(device, data);
            // Decodes the raw bytes with the platform default charset, only for the log line.
            Logger.e("onDeviceData device=" + device + " data=" + new String(data));
        }

        @Override
        public void onDeviceResponse(BluetoothDevice device, CommandBase response) {
            super.onDeviceResponse(device, response);
            Logger.e("onDeviceResponse device=" + device + " response=" + response.toString());
        }

        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            super.onDiscovery(device, bleScanMessage);

            Logger.e("onDiscovery device=" + device + " bleScanMessage=" + bleScanMessage.toString());

            if (device == null) {
                return;
            }

            // Checked on every discovery with needScan true; the device is handled immediately or
            // once permissions are granted.
            boolean hasPermission = checkPermissionAndRequest(new PermissionCallback() {
                @Override
                public void onRequestResult(List<String[]> permissionGroupArray, boolean allGranted) {
                    if (allGranted) {
                        onH7DeviceFound(device, bleScanMessage);
                    }
                }

            }, true);

            if (hasPermission) {
                onH7DeviceFound(device, bleScanMessage);
            }


        }

        @SuppressLint("MissingPermission")
        private void onH7DeviceFound(BluetoothDevice device, BleScanMessage bleScanMessage) {
            MyBluetoothDevice acefastDevice;
            if (bleScanMessage.getDeviceType() == 5) {
                //智能手表设备直接过滤
                Logger.e("[onDiscovery] filter watch device...");
            } else {
                // With no EDR address in the advertisement, the BLE address becomes the MAC.
                // Otherwise the EDR address is both the map key and the MAC handed on.
                if (TextUtils.isEmpty(bleScanMessage.getEdrAddr())) {
                    acefastDevice = new MyBluetoothDevice(device.getAddress(), device.getName(), AppConfig.ACEFAST_TYPE.H7);
                } else {//EDR蓝牙
                    acefastDevice = new MyBluetoothDevice(bleScanMessage.getEdrAddr(), device.getName(), AppConfig.ACEFAST_TYPE.H7);
                }

                // This map is shared with the Rx scan, so a MAC seen by either scan is reported
                // once until startScanBle or the 30-second timer clears it. Devices already in the
                // manager's current map are also skipped.
                if (!scannedDeviceMap.containsKey(acefastDevice.getMac()) && !AceFastCMDManager.getInstance().getCurrentDeviceMap().containsKey(acefastDevice.getMac())) {

                    scannedDeviceMap.put(acefastDevice.getMac(), acefastDevice);

                    onDeviceFound(acefastDevice);
                }

            }
        }

        @Override
        public void onDiscoveryStatus(boolean bEnd, boolean bScanASR) {
            super.onDiscoveryStatus(bEnd, bScanASR);
        }

        @Override
        public void onError(BaseError error) {
            super.onError(error);

            Logger.e("[onError] error=" + error);


        }

        @Override
        public void onSppStatus(BluetoothDevice device, int status) {
            super.onSppStatus(device, status);
            Logger.e("onSppStatus device=" + device + " status=" + status);
        }
    };


    /**
     * Hook for each newly seen device. It also receives null when the 30-second timer clears
     * scannedDeviceMap, so overrides must handle null.
     */
    public void onDeviceFound(MyBluetoothDevice acefastDevice) {

    }


    /**
     * Undoes onCreate: removes the RCSP callback, stops both scan timers, unregisters the
     * receiver, closes the A2DP proxy and drops the launchers. It must run only after onCreate.
     */
    public void onDestroy() {
        rcspController.removeBTRcspEventCallback(btEventCallback);
        stopScan();

        activity.unregisterReceiver(bluetoothReceiver);
        bluetoothReceiver = null;


        // The proxy is closed only if it was ever delivered; the adapter reference is dropped
        // either way.
        if (bluetoothAdapter != null && bluetoothA2dp != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, bluetoothA2dp);
            bluetoothA2dp = null;
        }
        bluetoothAdapter = null;

        // With the launchers null, any later enable request in this object skips its launch.
        autoConnectLauncher = null;
        jumpLauncher = null;

    }

    //SCAN
    public void startScanBle(int deviceTypeFlag) {


        // Disposes any previous scan, pending delayed start and old clear timer before a new scan
        // starts.
        stopScan();

        // Clearing here means devices seen in an earlier scan are reported again.
        scannedDeviceMap.clear();

        // The scan starts 500 ms later. A stopScan within that window removes this post, so no
        // scan starts.
        scanHandler.postDelayed(() -> {

            scanDisposable = AceFastCMDManager.getRxBleClient()
                    .scanBleDevices(
                            new ScanSettings.Builder()
                                    .setScanMode(2)
                                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                                    .build(),
                            new ScanFilter.Builder()
                                    .build()
                    )
                    .filter(scanResult -> {
                        // Results without a scan record, or without record bytes, are dropped
                        // before the later filters read them.
                        if (scanResult.getScanRecord() == null || scanResult.getScanRecord().getBytes() == null) {
                            return false;
                        }
                        byte[] realData = ByteUtils.trimLast(scanResult.getScanRecord().getBytes());
                        String devStr_1 = ByteUtils.byteToString(realData);

                        // Also requires a non-empty name and MAC and a BluetoothDevice, which the
                        // name check and the mapping below rely on.
                        return (scanResult.getScanRecord() != null)
                                && (scanResult.getScanRecord().getBytes() != null)
                                && (scanResult.getBleDevice() != null)
                                && !TextUtils.isEmpty(scanResult.getBleDevice().getName())
                                && !TextUtils.isEmpty(scanResult.getBleDevice().getMacAddress())
                                && scanResult.getBleDevice().getBluetoothDevice() != null;
                    })
                    .filter(scanResult ->
                            acefastDeviceNameImpl.isAcefastScanResult(scanResult, deviceTypeFlag))
                    .filter(scanResult -> !AceFastCMDManager.getInstance().getCurrentDeviceMap().containsKey(scanResult.getBleDevice().getMacAddress()))
                    .map(
                            scanResult -> acefastDeviceNameImpl.toAcefastDevice(scanResult)

                    )
                    .timeout(15000, TimeUnit.MILLISECONDS)
                    .doOnDispose(() -> Logger.e("searchDevice doOnDispose="))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(acefastDevice -> {
                                // Only the first sighting of each MAC reaches onDeviceFound until
                                // the map is cleared.
                                Logger.e("searchDevice subscribe=" + acefastDevice.getName() + " mac-" + acefastDevice.getMac());

                                if (!scannedDeviceMap.containsKey(acefastDevice.getMac())) {

                                    scannedDeviceMap.put(acefastDevice.getMac(), acefastDevice);

                                    onDeviceFound(acefastDevice);
                                }

                            }, throwable ->
                            {
                                // The timeout counts the gap between matching results, so the scan
                                // ends after 15 s with no new match. That error only reaches this
                                // handler and does not call onScanFailure; it also ends the
                                // stream, which makes isScanning return false.
                                Logger.e("searchDevice throwable =" + throwable.toString());
                                throwable.printStackTrace();
                            }
                    );
        }, 500);


        // Starts as soon as this method is called, not after the 500 ms delay. After 30 s it
        // clears the map so devices can be reported again, and it fires even if the scan has
        // already timed out; only stopScan cancels it.
        clearMapDisposable = Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                            Logger.e("scannedDeviceMap clear by timer");
                            scannedDeviceMap.clear();
                            onDeviceFound(null);
                        }, throwable
                                -> {
                            throwable.printStackTrace();
                            Logger.e("scannedDeviceMap clear throwable =" + throwable);

                        }
                );

    }

    /**
     * Stops both the Rx scan and the RCSP scan; every branch of the type check ends the same way.
     */
    public void onScanFailure(Throwable throwable) {
        if (throwable instanceof TimeoutException) {
        } else if (throwable instanceof BleScanException) {
        } else {

        }
        stopScan();

        rcspController.stopScan();
    }

    public void stopScan() {
        Logger.e("stopScan disposeScan before -" + (scanDisposable == null ? "null" : scanDisposable.isDisposed()));

        // A null token removes every pending callback and message on this handler, including a
        // delayed scan start.
        scanHandler.removeCallbacksAndMessages(null);

        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        // Disposed unconditionally, since disposing an already disposed timer has no effect.
        if (clearMapDisposable != null) {
            clearMapDisposable.dispose();
        }

        Logger.e("stopScan disposeScan after -" + (scanDisposable == null ? "null" : scanDisposable.isDisposed()));

    }

    /**
     * Reflects only the Rx scan. During the 500 ms start delay it returns false, because stopScan
     * has just disposed the previous subscription.
     */
    public boolean isScanning() {
        Logger.e("isScanning=" + (scanDisposable != null && !scanDisposable.isDisposed()));
        return scanDisposable != null && !scanDisposable.isDisposed();
    }

    /**
     * BleObserver callback, left empty for subclasses.
     */
    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] bytes) {

    }

    /**
     * BleObserver callback, left empty for subclasses.
     */
    @Override
    public void onRxBleClientStateChanged(boolean enabled) {

    }

    /**
     * BleObserver callback, left empty for subclasses.
     */
    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState connectionState) {

    }

    /**
     * Only logs; it reads device without a null check, so callers must pass a non-null device.
     */
    public void onDeviceClassicStateChange(boolean connected, BluetoothDevice device) {
        Logger.e("onClassicStateChange device=" + device.getAddress() + " addr=" + device.getAddress() + " connected-" + connected);
    }

    /**
     * Does nothing while the proxy or the device is null. It then calls BluetoothA2dp.connect
     * through reflection, because that method is not in the public SDK; any reflection or
     * invocation failure is printed and swallowed, so the caller gets no signal.
     */
    public void connectA2dp(BluetoothDevice bluetoothDevice) {
        if (bluetoothA2dp == null || bluetoothDevice == null) {
            return;
        }
        try {
            Class<BluetoothA2dp> aClass = BluetoothA2dp.class;
            Method mConnect = aClass.getMethod("connect", BluetoothDevice.class);
            mConnect.setAccessible(true);
            mConnect.invoke(bluetoothA2dp, bluetoothDevice);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
