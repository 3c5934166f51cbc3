/*
 * Manages Bluetooth LE connections for one process. Devices are tracked by MAC address, and
 * H7-type devices are handed to the RCSPController instead. init must run first: it stores the
 * context, creates the name helper and creates the RxBleClient that every other path uses.
 * startConnectBle builds a shared connection stream, watches its state through onDeviceStateChange
 * and forwards notification bytes to ObserverManager. writeBleCommand and writeH7Command send
 * commands over a connection that is already set up. Per-MAC maps hold the stream, the state
 * subscription, a subscription group, a disconnect trigger and the last handled state, and
 * disconnect handling and disposeConnection take these apart again.
 */
package com.dalravik.houshuxia.acefastOld.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.impl.AcefastDeviceNameImpl;
import com.dalravik.houshuxia.acefastOld.interf.AcefastDeviceNameInterface;
import com.dalravik.houshuxia.acefastOld.interf.ConnectFailCallback;
import com.dalravik.houshuxia.acefastOld.observer.ObserverManager;
import com.dalravik.houshuxia.acefastOld.utils.ByteUtils;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import util.JsonUtils;
import util.PreferenceUtils;

import app.util.Logger;

/**
 * Singleton. Only context, addCurrentDevice and getCurrentDeviceMap are synchronized. Every other
 * method reads and writes the HashMaps below without a lock, and the state and result callbacks
 * are observed on the main thread.
 */
public class AceFastCMDManager {

    /**
     * Created eagerly. The private constructor keeps this the only instance, and it holds no
     * client until init runs.
     */
    private static AceFastCMDManager manager = new AceFastCMDManager();
    /**
     * Set by init and passed to RxBleClient.create, so it must be set before initRxBle runs.
     */
    private static Context context;
    /**
     * MTU value that the transformer below requests on each connection.
     */
    private final int BLE_MTU_MAXIMUM = 515;
    /**
     * Devices registered through addCurrentDevice. observerDeviceState looks a device up here to
     * decide whether a drop is retried, and writeBleCommand and writeH7Command do nothing while
     * this map is empty.
     */
    private final Map<String, MyBluetoothDevice> currentDeviceMap = new HashMap<>();
    /**
     * Shared connection stream per MAC from prepareConnectionObservable. Writes take their
     * connection from here, and the entry is removed when the notification subscription is
     * disposed.
     */
    private final Map<String, Observable<RxBleConnection>> connectionObservableMap = new HashMap<>();
    /**
     * Connection-state subscription per MAC. startConnectBle replaces it and onBleDisconnect
     * disposes it.
     */
    private final Map<String, Disposable> stateObserveDisposableMap = new HashMap<>();
    /**
     * Per-MAC group holding the notification subscription and any write that is still running.
     * Clearing a group ends all of them at once.
     */
    private final Map<String, CompositeDisposable> compositeDisposableMap = new HashMap<>();
    /**
     * Subject per MAC that is fed into takeUntil of the connection stream. triggerDisconnect emits
     * on it to end the connection.
     */
    private final Map<String, PublishSubject<Boolean>> disconnectTriggerMap = new HashMap<>();
    /**
     * When applied with compose, each connection becomes a request for BLE_MTU_MAXIMUM, and the
     * same connection is emitted again once the request succeeds. A failed MTU request ends the
     * stream with that error instead.
     */
    private final ObservableTransformer<RxBleConnection, RxBleConnection> mtuNegotiationObservableTransformer = observable ->
            observable.doOnSubscribe(ignored -> {
                        Logger.e("MTU negotiation is supported");
                    })
                    .flatMapSingle(rxBleConnection -> rxBleConnection.requestMtu(BLE_MTU_MAXIMUM)
                            .doOnSubscribe(ignoredW -> {
                                Logger.e("Negotiating MTU started");
                            })
                            .doOnSuccess(mtu -> {
                                Logger.e("Negotiated MTU: " + mtu);
                            })
                            .ignoreElement()
                            .andThen(Single.just(rxBleConnection)));
    /**
     * Last state handled by onDeviceStateChange, per device MAC.
     */
    private final Map<String, RxBleConnection.RxBleConnectionState> formerStateMap = new HashMap<>();
    /**
     * Null until init runs initRxBle, so every connect, write and state path needs init first.
     */
    private RxBleClient rxBleClient;
    /**
     * Holds the connection seen most recently by any write pipeline, whatever the device.
     */
    private RxBleConnection rxBleConnection;
    /**
     * Decides which characteristics count as notify or write characteristics for a device type,
     * and is told when a device connects.
     */
    private AcefastDeviceNameInterface acefastDeviceNameInterface;
    private MyBluetoothDevice lastDevice;
    /**
     * Latest H7 device and callback passed to startConnectBle; later H7 calls overwrite them.
     */
    ConnectFailCallback h7Callback;
    MyBluetoothDevice h7MyDevice;
    /**
     * Per MAC, false while a reconnect timer runs and true once it finishes. An absent key is read
     * as true, so the first drop of a device can start a timer.
     */
    HashMap<String, Boolean> reconnectFinishedMap = new HashMap<>();


    private AceFastCMDManager() {
    }

    public static AceFastCMDManager getInstance() {
        return manager;
    }

    /**
     * Static shortcut for the client; returns null before init.
     */
    public static RxBleClient getRxBleClient() {
        return getInstance().rxBleClient;
    }

    /**
     * Disposes state subscriptions and clears subscription groups, removing the entries from the
     * same maps it is iterating. Disconnect triggers, former states and current devices are left
     * as they are.
     */
    private void disposeAll() {
        for (String s : stateObserveDisposableMap.keySet()) {
            stateObserveDisposableMap.get(s).dispose();
            stateObserveDisposableMap.remove(s);
        }
        for (String s : compositeDisposableMap.keySet()) {
            compositeDisposableMap.get(s).clear();
            compositeDisposableMap.remove(s);
        }
        for (String s : connectionObservableMap.keySet()) {
            connectionObservableMap.remove(s);
        }
    }

    /**
     * Sets library-wide log options and a process-wide RxJava error handler, then creates the
     * client and reports adapter readiness to ObserverManager as true or false.
     */
    private void initRxBle() {
        Logger.e("initRxBle start");
        // These log settings apply to the whole library, and attribute values are kept out of the
        // logs.
        RxBleClient.updateLogOptions(new LogOptions.Builder().setLogLevel(5).setMacAddressLogSetting(2).setUuidsLogSetting(2).setShouldLogAttributeValues(false).build());
        // Only BLE errors that arrive after their stream has ended are swallowed
        RxJavaPlugins.setErrorHandler(throwable -> {
            // Any other error, including an undeliverable one whose cause is not a BleException,
            // is rethrown wrapped in a RuntimeException instead of being logged.
            if (!(throwable instanceof UndeliverableException) || !(throwable.getCause() instanceof BleException)) {
                throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
            }
            Logger.e("initRxBle Suppressed UndeliverableException: " + throwable);
        });

        rxBleClient = RxBleClient.create(context);
        // Adapter state arrives on the main thread. READY maps to true, and the four unavailable
        // or not-permitted states below map to false.
        rxBleClient.observeStateChanges().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBleClient.State>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Logger.e("observeStateChanges disposable=" + disposable.isDisposed());
            }

            @Override
            public void onNext(RxBleClient.State state) {
                Logger.e("observeStateChanges state: " + state.name());
                switch (state) {
                    case READY:
                        Logger.e("observeStateChanges READY: " + state.name() + " thread=" + Thread.currentThread());
                        ObserverManager.getInstance().notifyRxBleClientStateChanged(true);
                        break;
                    case BLUETOOTH_NOT_AVAILABLE:
                    case LOCATION_PERMISSION_NOT_GRANTED:
                    case LOCATION_SERVICES_NOT_ENABLED:
                    case BLUETOOTH_NOT_ENABLED:
                        Logger.e("observeStateChanges bad : " + state.name() + " bondedsize=" + rxBleClient.getBondedDevices().size());
                        ObserverManager.getInstance().notifyRxBleClientStateChanged(false);
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e("observeStateChanges throwable: " + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                Logger.e("observeStateChanges onComplete");
            }
        });
    }

    /**
     * Order matters: the context and name helper must exist before initRxBle creates the client
     * from that context. Calling init again replaces the client and adds another adapter-state
     * subscription.
     */
    public void init(Context mContext) {
        context = mContext;
        acefastDeviceNameInterface = new AcefastDeviceNameImpl();
        initRxBle();
    }

    public synchronized Context context() {
        return context;
    }

    /**
     * Keyed by MAC, so a second object with the same MAC replaces the first.
     */
    public synchronized void addCurrentDevice(MyBluetoothDevice myBluetoothDevice) {
        currentDeviceMap.put(myBluetoothDevice.getMac(), myBluetoothDevice);
    }

    public void setLastDevice(MyBluetoothDevice lastDevice) {
        this.lastDevice = lastDevice;
    }

    /**
     * Parses the JSON list stored in preferences and returns the first entry whose MAC matches, or
     * null. An empty stored string gives an empty list and therefore null.
     */
    public MyBluetoothDevice getDeviceInHistory(String mac) {
        String historyDeviceStr = PreferenceUtils.getInstance().getString("KEY_HISTORY_DEVICES_STR", "");
        Logger.e("getDeviceInHistory historyDeviceStr=" + historyDeviceStr);
        List<MyBluetoothDevice> deviceList = new ArrayList<>();
        if (!TextUtils.isEmpty(historyDeviceStr)) {
            deviceList = JsonUtils.parseList(historyDeviceStr, MyBluetoothDevice.class);
        }
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getMac().equals(mac)) {
                return deviceList.get(i);
            }
        }
        return null;
    }

    /**
     * Drops any stored entry with the same MAC, then appends the device, so the most recently
     * connected device is last. For example, history [A, B] plus a new A becomes [B, A]. A failed
     * save is only logged.
     */
    public void addHistoryDevice(MyBluetoothDevice myBluetoothDevice) {
        String historyDeviceStr = PreferenceUtils.getInstance().getString("KEY_HISTORY_DEVICES_STR", "");
        Logger.e("addHistoryDevice historyDeviceStr=" + historyDeviceStr);
        List<MyBluetoothDevice> deviceList = new ArrayList<>();
        if (!TextUtils.isEmpty(historyDeviceStr)) {
            deviceList = JsonUtils.parseList(historyDeviceStr, MyBluetoothDevice.class);
            deviceList.removeIf(bluetoothDevice -> bluetoothDevice.getMac().equals(myBluetoothDevice.getMac()));
        }
        deviceList.add(myBluetoothDevice);
        try {
            PreferenceUtils.getInstance().putString("KEY_HISTORY_DEVICES_STR", JsonUtils.toJson(deviceList));
        } catch (Exception e) {
            Logger.e("addHistoryDevice Exception=" + e.getMessage());
            Logger.e("addHistoryDevice KEY_HISTORY_DEVICES_STR=" + PreferenceUtils.getInstance().getString("KEY_HISTORY_DEVICES_STR", ""));
            e.printStackTrace();
        }
        Logger.e("addHistoryDevice str=" + PreferenceUtils.getInstance().getString("KEY_HISTORY_DEVICES_STR", ""));
    }


    /**
     * Empties only the registered devices. Subscriptions, streams and triggers stay in place, but
     * later drops are no longer retried because the map lookup fails.
     */
    public void clearDeviceState() {
        currentDeviceMap.clear();
    }

    /**
     * Returns the live map, not a copy, so callers that change it also change the retry decision
     * in observerDeviceState.
     */
    public synchronized Map<String, MyBluetoothDevice> getCurrentDeviceMap() {
        return currentDeviceMap;
    }

    public void removeCurrentDevice(MyBluetoothDevice myBluetoothDevice) {
        currentDeviceMap.remove(myBluetoothDevice.getMac());
    }

    public MyBluetoothDevice getLastDevice() {
        return lastDevice;
    }

    /**
     * Subscribes to the library's connection-state changes for this MAC. For each state it
     * computes needReconnect, which is true only if the device is registered in currentDeviceMap
     * and that registered object is flagged. It then passes the caller's object, not the
     * registered one, on to onDeviceStateChange. The new subscription replaces any stored one for
     * the MAC.
     */
    private void observerDeviceState(MyBluetoothDevice myBluetoothDevice, ConnectFailCallback connectFailCallback) {
        Disposable disposable = rxBleClient.getBleDevice(myBluetoothDevice.getMac()).observeConnectionStateChanges().doOnDispose(() -> {
                    Logger.e("observeConnectionStateChanges doOnDispose ---- " + myBluetoothDevice.toString());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    MyBluetoothDevice device = getCurrentDeviceMap().get(myBluetoothDevice.getMac());
                    if (device != null) {
                        Logger.e("currentDevice != null state-" + state + " needReconnect=" + device.getNeedReconnect()
                                + " device= " + myBluetoothDevice + " ---device---" + myBluetoothDevice.getNeedReconnect());
                    } else {
                        Logger.e("currentDevice == null device=" + myBluetoothDevice + " ---device---" + myBluetoothDevice.getNeedReconnect());
                    }
                    onDeviceStateChange(device != null && device.getNeedReconnect(), state, myBluetoothDevice, connectFailCallback);
                }, throwable -> {
                    Logger.e("observeConnectionStateChanges throwable=" + throwable.getMessage());
                    throwable.printStackTrace();
                });
        stateObserveDisposableMap.put(myBluetoothDevice.getMac(), disposable);
    }

    /**
     * Ends state observation and forgets the disconnect trigger for the device. Its subscription
     * group and registration are not touched here.
     */
    private void onBleDisconnect(MyBluetoothDevice myBluetoothDevice) {
        Disposable stateObserveDisposable = stateObserveDisposableMap.get(myBluetoothDevice.getMac());
        if (stateObserveDisposable != null) {
            stateObserveDisposable.dispose();
            stateObserveDisposableMap.remove(myBluetoothDevice.getMac());
        }
        disconnectTriggerMap.remove(myBluetoothDevice.getMac());
    }

    /**
     * Runs in one of two modes. When needReconnect is true, CONNECTED is handled once per
     * transition and DISCONNECTED starts a retry timer without telling observers. When it is
     * false, every state is forwarded to ObserverManager. CONNECTED in either mode flags the
     * device, records it in history and tells the name helper.
     */
    private void onDeviceStateChange(boolean needReconnect, RxBleConnection.RxBleConnectionState state, MyBluetoothDevice myBluetoothDevice, ConnectFailCallback connectFailCallback) {
        Logger.e("onDeviceStateChange device=" + (myBluetoothDevice != null ? myBluetoothDevice : "null") + " , needReconnect = " + needReconnect);
        if (myBluetoothDevice == null) {
            return;
        }
        if (needReconnect) {
            switch (state) {
                case CONNECTING:
                    Logger.e("NeedReconnect CONNECTING flag=" + myBluetoothDevice.getNeedReconnect());
                    break;
                case CONNECTED:
                    // This guards against a repeated CONNECTED. For example, with the stored state
                    // DISCONNECTED a CONNECTED runs the block, but a second CONNECTED while the
                    // stored state is already CONNECTED is skipped. Observers are not notified in
                    // this mode.
                    if (formerStateMap.get(myBluetoothDevice.getMac()) != RxBleConnection.RxBleConnectionState.CONNECTED) {
                        myBluetoothDevice.setNeedReconnect(true);
                        Logger.e("NeedReconnect CONNECTED flag=" + myBluetoothDevice.getNeedReconnect() + " state=" + rxBleClient.getBleDevice(myBluetoothDevice.getMac()).getConnectionState().name());
                        addHistoryDevice(myBluetoothDevice);
                        acefastDeviceNameInterface.acefastConnected(myBluetoothDevice);
                    }
                    break;
                case DISCONNECTING:
                    Logger.e("NeedReconnect DISCONNECTING");
                    break;
                case DISCONNECTED:
                    Logger.e("NeedReconnect DISCONNECTED flagContains=" + reconnectFinishedMap.containsKey(myBluetoothDevice.getMac()) + " flag=" + reconnectFinishedMap.getOrDefault(myBluetoothDevice.getMac(), true));
                    // Setting the flag to false before the timer starts means further DISCONNECTED
                    // events during the five seconds do not start a second timer for the same MAC.
                    if (Boolean.TRUE.equals(reconnectFinishedMap.getOrDefault(myBluetoothDevice.getMac(), true))) {
                        reconnectFinishedMap.put(myBluetoothDevice.getMac(), false);
                        // Retry once a second for five seconds, then give the device up
                        new CountDownTimer(5000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Each tick reads the current state and reconnects only if it is
                                // DISCONNECTED. The callback is passed as null, so connect errors
                                // during the retries reach no caller. Each call replaces the
                                // device's subscription group and state subscription.
                                RxBleConnection.RxBleConnectionState state = getRxBleClient().getBleDevice(myBluetoothDevice.getMac()).getConnectionState();
                                Logger.e("onTick state=" + state);
                                if (state.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)) {
                                    startConnectBle(myBluetoothDevice, null);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Marks the retry as finished so a later drop can start a new
                                // timer. If the device is still not connected, disposeConnection
                                // clears the flag and the registration, onBleDisconnect stops
                                // state observation, and only then do observers get the current
                                // state, which may be DISCONNECTED or CONNECTING.
                                reconnectFinishedMap.put(myBluetoothDevice.getMac(), true);
                                RxBleConnection.RxBleConnectionState state = getRxBleClient().getBleDevice(myBluetoothDevice.getMac()).getConnectionState();
                                Logger.e("onFinish state=" + state);
                                if (!state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
                                    disposeConnection(myBluetoothDevice);
                                    onBleDisconnect(myBluetoothDevice);
                                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                                }
                            }
                        }.start();
                    }
                    break;
            }
        } else {
            switch (state) {
                case CONNECTING:
                    Logger.e("NO NeedReconnect CONNECTING");
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                    break;
                case CONNECTED:
                    // Once flagged, a later drop of a device that is still registered takes the
                    // retry path above instead of being reported straight away.
                    myBluetoothDevice.setNeedReconnect(true);
                    Logger.e("NO NeedReconnect CONNECTED flag=" + myBluetoothDevice.getNeedReconnect());
                    addHistoryDevice(myBluetoothDevice);
                    acefastDeviceNameInterface.acefastConnected(myBluetoothDevice);
                    // notify state change
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                    break;
                case DISCONNECTING:
                    Logger.e("NO NeedReconnect DISCONNECTING");
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                    break;
                case DISCONNECTED:
                    Logger.e("NO NeedReconnect DISCONNECTED");
                    // Stopping state observation first means no further events arrive for this
                    // connection. The subscription group and the stored stream are left in place.
                    onBleDisconnect(myBluetoothDevice);
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                    break;
            }
        }
        // Every handled state is stored, in both modes, and entries are never removed, so a
        // reconnect after the timer still compares against the last state.
        formerStateMap.put(myBluetoothDevice.getMac(), state);
    }

    /**
     * Puts a new trigger subject in the map, replacing any older one, and then reads it back for
     * takeUntil. The stream connects with autoConnect false and a 20-second timeout, and only once
     * it is subscribed. ReplayingShare lets every subscriber use one connection and hands the
     * latest connection to late subscribers.
     */
    private Observable<RxBleConnection> prepareConnectionObservable(MyBluetoothDevice myBluetoothDevice) {
        Logger.e("prepareConnectionObservable device-" + myBluetoothDevice.getName() + " mac=" + myBluetoothDevice.getMac());
        disconnectTriggerMap.put(myBluetoothDevice.getMac(), PublishSubject.create());
        return rxBleClient.getBleDevice(myBluetoothDevice.getMac())
                .establishConnection(false, new Timeout(20L, TimeUnit.SECONDS))
                .takeUntil(disconnectTriggerMap.get(myBluetoothDevice.getMac()))
                .compose(ReplayingShare.instance());
    }

    public void startConnectBle(MyBluetoothDevice myBluetoothDevice, ConnectFailCallback connectFailCallback) {
        // H7 devices use only the RCSPController. The RxBleClient just supplies the
        // BluetoothDevice for the MAC, a connect request is sent only when the controller reports
        // the device as not connected, and no state observation or streams are set up.
        if (myBluetoothDevice.getType().equals(AppConfig.ACEFAST_TYPE.H7)) {
            RCSPController devInstance = RCSPController.getInstance();
            BluetoothDevice usingDevice = getRxBleClient().getBleDevice(myBluetoothDevice.getMac()).getBluetoothDevice();
            h7MyDevice = myBluetoothDevice;
            h7Callback = connectFailCallback;
            if (!devInstance.isDeviceConnected(usingDevice)) {
                //蓝牙连接一键回连，要填对应的设备蓝牙地址
                devInstance.connectDevice(usingDevice);
            }
        } else {
            // Disposing the previous group and state subscription first leaves at most one of each
            // per device. The state observer is then started before the connection stream, so the
            // first states of the new connection reach onDeviceStateChange.
            CompositeDisposable oldGroup = compositeDisposableMap.remove(myBluetoothDevice.getMac());
            if (oldGroup != null) {
                oldGroup.clear();
            }
            Disposable oldStateObserve = stateObserveDisposableMap.remove(myBluetoothDevice.getMac());
            if (oldStateObserve != null) {
                oldStateObserve.dispose();
            }
            observerDeviceState(myBluetoothDevice, connectFailCallback);
            Observable<RxBleConnection> connectionObservable = prepareConnectionObservable(myBluetoothDevice);
            connectionObservableMap.put(myBluetoothDevice.getMac(), connectionObservable);
            // Subscribing starts the connection. Services are discovered, characteristics are
            // flattened and filtered to the notify ones for this device type, and each match gets
            // notifications on the same shared connection. All notification byte streams are
            // merged and delivered on the main thread.
            Disposable disposable = connectionObservable
                    .flatMapSingle(rxBleConnection -> rxBleConnection.discoverServices())
                    .flatMap(rxBleDeviceServices -> Observable.fromIterable(rxBleDeviceServices.getBluetoothGattServices()))
                    .flatMapIterable(rxBleDeviceServices -> rxBleDeviceServices.getCharacteristics())
                    .filter(bluetoothGattCharacteristic -> {
                        return acefastDeviceNameInterface.isAcefastNotifyUUID(myBluetoothDevice.getType(), bluetoothGattCharacteristic);
                    })
                    .flatMap(bluetoothGattCharacteristic -> connectionObservable
                            .flatMap(rxBleConnection -> {
                                Logger.e("startConnectBle notify character -- " + bluetoothGattCharacteristic.getUuid().toString());
                                return rxBleConnection.setupNotification(bluetoothGattCharacteristic);
                            })
                            .flatMap(observable -> observable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(() -> {
                        Logger.e("startConnectBle doOnDispose connectionObservableMap.remove-" + myBluetoothDevice.getName());
                        connectionObservableMap.remove(myBluetoothDevice.getMac());
                    })
                    .subscribe(bytes -> {
                        ObserverManager.getInstance().notifyBleCharacteristicChanged(myBluetoothDevice, bytes);
                    }, throwable -> {
                        // Disconnects are left to the state observer and onDeviceStateChange.
                        // Other errors go to the callback when one is given; retries from the
                        // timer pass none.
                        if (throwable instanceof BleDisconnectedException) {
                            return;
                        } else {
                            if (connectFailCallback != null) {
                                connectFailCallback.onConnectFail(myBluetoothDevice);
                            }
                            throwable.printStackTrace();
                            Logger.e("startConnect connectBleDevices onError throwable=" + throwable.getMessage() + " getNeedReconnect=" + myBluetoothDevice.getNeedReconnect());
                        }
                    });
            // The old group was removed above, so this normally creates a fresh group holding the
            // notification subscription, and later writes join that group.
            CompositeDisposable disposableGroup = compositeDisposableMap.get(myBluetoothDevice.getMac());
            if (disposableGroup != null) {
                disposableGroup.add(disposable);
            } else {
                CompositeDisposable compositeDisposable = new CompositeDisposable();
                compositeDisposable.add(disposable);
                compositeDisposableMap.put(myBluetoothDevice.getMac(), compositeDisposable);
            }
        }
    }

    /**
     * Clears the reconnect flag, unregisters the device and clears its group, which ends
     * notifications and running writes and removes the stored stream through doOnDispose. The
     * state subscription and trigger remain until onBleDisconnect runs.
     */
    public void disposeConnection(MyBluetoothDevice myBluetoothDevice) {
        myBluetoothDevice.setNeedReconnect(false);
        removeCurrentDevice(myBluetoothDevice);
        Logger.e("disposeConnection before compositeDisposable-" + compositeDisposableMap.size());

        CompositeDisposable disposableGroup = compositeDisposableMap.get(myBluetoothDevice.getMac());
        if (disposableGroup != null) {
            disposableGroup.clear();
            compositeDisposableMap.remove(myBluetoothDevice.getMac());
        }
        Logger.e("disposeConnection after -");
    }

    /**
     * The emission completes the shared stream through takeUntil, which ends the connection for
     * every subscriber. The state observer then sees DISCONNECTED, and a device that is still
     * flagged and registered goes through the retry timer like any other drop.
     */
    public void triggerDisconnect(MyBluetoothDevice device) {
        Logger.e("triggerDisconnect");
        PublishSubject<Boolean> disconnectTrigger = disconnectTriggerMap.get(device.getMac());
        if (disconnectTrigger != null) {
            disconnectTrigger.onNext(true);
        }
    }

    /**
     * Returns silently when no device at all is registered, when the device is null, or when no
     * stream is stored for its MAC. Otherwise the command text becomes bytes via
     * ByteUtils.stringToBytes and is written to the first matching write characteristic, with a
     * one-second timeout. The bytes returned by the write reach observers through the same
     * notifyBleCharacteristicChanged path as notifications.
     */
    public void writeBleCommand(String command, MyBluetoothDevice device) {
        Logger.e("writeCharacter command=" + command + " currentMap=" + getCurrentDeviceMap());
        if (getCurrentDeviceMap() == null || getCurrentDeviceMap().isEmpty() || device == null) {
            return;
        }

        Observable<RxBleConnection> connectionObservable = connectionObservableMap.get(device.getMac());
        if (connectionObservable == null) {
            return;
        }
        // A one-element array lets the doFinally lambda read the disposable, which is only
        // assigned after subscribe returns.
        Disposable[] writeDisposable = new Disposable[1];
        Disposable disposable = connectionObservable
                .flatMapSingle(rxBleConnection -> {
                    // Also stored in the shared field, which is shared by every write on every
                    // device. The write step below takes its connection from connectionObservable.
                    AceFastCMDManager.this.rxBleConnection = rxBleConnection;
                    return rxBleConnection.discoverServices();
                })
                .flatMap(rxBleDeviceServices -> {
                    return Observable.fromIterable(rxBleDeviceServices.getBluetoothGattServices());
                })
                .flatMapIterable(rxBleDeviceServices -> rxBleDeviceServices.getCharacteristics())
                .filter(bluetoothGattCharacteristic -> acefastDeviceNameInterface.isAcefastWriteUUID(device.getType(), bluetoothGattCharacteristic))
                .take(1)
                .flatMapSingle(bluetoothGattCharacteristic -> connectionObservable.firstOrError()
                        .flatMap(connection -> connection
                        .writeCharacteristic(bluetoothGattCharacteristic, ByteUtils.stringToBytes(command))
                        .timeout(1, TimeUnit.SECONDS)))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // A finished write leaves the per-MAC group.
                    CompositeDisposable group = compositeDisposableMap.get(device.getMac());
                    if (group != null && writeDisposable[0] != null) {
                        group.delete(writeDisposable[0]);
                    }
                })
                .subscribe(bytes -> {
                    ObserverManager.getInstance().notifyBleCharacteristicChanged(device, bytes);
                }, throwable -> {
                    throwable.printStackTrace();
                    Logger.e("writeCharacter command=" + command + " throwable=" + throwable.getMessage());
                });

        // The write joins the device's group, so disposeConnection or a new startConnectBle also
        // cancels a write that is still running.
        CompositeDisposable disposableGroup = compositeDisposableMap.get(device.getMac());
        if (disposableGroup != null) {
            disposableGroup.add(disposable);
        } else {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            compositeDisposableMap.put(device.getMac(), compositeDisposable);
        }
        // Filled only after subscribe returns. If the stream had already finished by then,
        // doFinally saw null, so the check below removes the finished disposable from the group.
        writeDisposable[0] = disposable;
        if (disposable.isDisposed()) {
            compositeDisposableMap.get(device.getMac()).delete(disposable);
        }
    }

    /**
     * Does nothing while no device is registered or while the controller has no device in use. The
     * target is always the controller's using device, not a MAC. Both callbacks only log, so no
     * result reaches ObserverManager.
     */
    public void writeH7Command(String command) {
        Logger.e("writeH7Command command=" + command + " currentMap=" + getInstance().getCurrentDeviceMap());
        if (getInstance().getCurrentDeviceMap() == null || getInstance().getCurrentDeviceMap().isEmpty()) {
            return;
        }
        RCSPController devInstance = RCSPController.getInstance();
        BluetoothDevice usingDevice = devInstance.getUsingDevice();
        if (usingDevice == null) return;
        byte[] commandByte = ByteUtils.stringToBytes(command);
        CommandBase commandBase = CommandBuilder.buildCustomCmd(commandByte);
        devInstance.sendRcspCommand(usingDevice, commandBase, new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                Logger.e("onCommandResponse cmd===" + cmd.toString());

            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                // The error is logged with the command bytes turned back into text, not with the
                // error itself.
                Logger.e("onErrCode===" + ByteUtils.byteToString(commandByte));
            }
        });

    }
}
