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

import mj.k_2;
import mj.o_2;
import mj.p_2;
import mj.r_2;

import pj.b_2;
import pj.c_2;

import qg.b0_2;
import qg.g0_2;
import qg.n0_2;
import qg.r0_2;

import qj.f_2;

import t5.s_2;

import ul.a_2;

public class AceFastCMDManager {

    private static AceFastCMDManager manager = new AceFastCMDManager();
    private static Context context;
    private final int BLE_MTU_MAXIMUM = 515;
    private final Map<String, MyBluetoothDevice> currentDeviceMap = new HashMap<>();
    private final Map<String, k_2<n0_2>> connectionObservableMap = new HashMap<>();
    private final Map<String, c_2> stateObserveDisposableMap = new HashMap<>();
    private final Map<String, b_2> compositeDisposableMap = new HashMap<>();
    private final Map<String, lk.b_2<Boolean>> disconnectTriggerMap = new HashMap<>();
    private final o_2<n0_2, n0_2> mtuNegotiationObservableTransformer = observable ->
            observable.y(ignored -> {
                        a_2.e("MTU negotiation is supported");
                    })
                    .N(rxBleConnection -> rxBleConnection.b(BLE_MTU_MAXIMUM)
                            .j(ignoredW -> {
                                a_2.e("Negotiating MTU started");
                            })
                            .k(mtu -> {
                                a_2.e("Negotiated MTU: " + mtu);
                            })
                            .r()
                            .e(r_2.s(rxBleConnection)));
    /**
     * Last state handled by onDeviceStateChange. It is one field shared by all devices, not one
     * per device.
     */
    n0_2.a_2 formerState;
    private g0_2 rxBleClient;
    private n0_2 rxBleConnection;
    private AcefastDeviceNameInterface acefastDeviceNameInterface;
    private MyBluetoothDevice lastDevice;
    ConnectFailCallback h7Callback;
    MyBluetoothDevice h7MyDevice;
    /**
     * Per-MAC flag for the reconnect timer. A missing key counts as finished (true), so the first
     * DISCONNECTED starts a retry round. It stays false while a timer runs, so repeated
     * DISCONNECTED events for that MAC do not start a second timer.
     */
    HashMap<String, Boolean> reconnectFinishedMap = new HashMap<>();


    /**
     * Singleton. Use getInstance().
     */
    private AceFastCMDManager() {
    }

    public static AceFastCMDManager getInstance() {
        return manager;
    }

    public static g0_2 getRxBleClient() {
        return getInstance().rxBleClient;
    }

    private void disposeAll() {
        for (String s : stateObserveDisposableMap.keySet()) {
            stateObserveDisposableMap.get(s).c();
            stateObserveDisposableMap.remove(s);
        }
        for (String s : compositeDisposableMap.keySet()) {
            compositeDisposableMap.get(s).f();
            compositeDisposableMap.remove(s);
        }
        for (String s : connectionObservableMap.keySet()) {
            connectionObservableMap.remove(s);
        }
    }

    private void initRxBle() {
        a_2.e("initRxBle start");
        g0_2.j(new b0_2.a_2().b(5).c(2).e(2).d(false).a());
        // Only BLE errors that arrive after their stream has ended are swallowed
        jk.a_2.y(throwable -> {
            // Both the thrown type and its cause must match to be swallowed. Any other throwable
            // is rethrown wrapped, so it still crashes the app.
            if (!(throwable instanceof f_2) || !(throwable.getCause() instanceof rg.f_2)) {
                throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
            }
            a_2.e("initRxBle Suppressed UndeliverableException: " + throwable);
        });

        rxBleClient = g0_2.a(context);
        rxBleClient.h().e0(oj.a_2.a()).d(new p_2<g0_2.a_2>() {
            @Override
            public void onSubscribe(c_2 disposable) {
                a_2.e("observeStateChanges disposable=" + disposable.b());
            }

            @Override
            public void onNext(g0_2.a_2 state) {
                a_2.e("observeStateChanges state: " + state.name());
                // States not listed here send no notification.
                switch (state) {
                    case READY:
                        a_2.e("observeStateChanges READY: " + state.name() + " thread=" + Thread.currentThread());
                        ObserverManager.getInstance().notifyRxBleClientStateChanged(true);
                        break;
                    case BLUETOOTH_NOT_AVAILABLE:
                    case LOCATION_PERMISSION_NOT_GRANTED:
                    case LOCATION_SERVICES_NOT_ENABLED:
                    case BLUETOOTH_NOT_ENABLED:
                        a_2.e("observeStateChanges bad : " + state.name() + " bondedsize=" + rxBleClient.c().size());
                        ObserverManager.getInstance().notifyRxBleClientStateChanged(false);
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                a_2.e("observeStateChanges throwable: " + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                a_2.e("observeStateChanges onComplete");
            }
        });
    }

    /**
     * Must run before any connect or write call. It sets the client, the device-name helper and
     * the static context, which the other methods use without null checks.
     */
    public void init(Context mContext) {
        context = mContext;
        acefastDeviceNameInterface = new AcefastDeviceNameImpl();
        initRxBle();
    }

    public synchronized Context context() {
        return context;
    }

    public synchronized void addCurrentDevice(MyBluetoothDevice myBluetoothDevice) {
        currentDeviceMap.put(myBluetoothDevice.getMac(), myBluetoothDevice);
    }

    public void setLastDevice(MyBluetoothDevice lastDevice) {
        this.lastDevice = lastDevice;
    }

    /**
     * Returns the first stored device whose MAC matches. Returns null when nothing is stored or
     * nothing matches.
     */
    public MyBluetoothDevice getDeviceInHistory(String mac) {
        String historyDeviceStr = s_2.b().d("KEY_HISTORY_DEVICES_STR", "");
        a_2.e("getDeviceInHistory historyDeviceStr=" + historyDeviceStr);
        List<MyBluetoothDevice> deviceList = new ArrayList<>();
        if (!TextUtils.isEmpty(historyDeviceStr)) {
            deviceList = r4.a_2.k(historyDeviceStr, MyBluetoothDevice.class);
        }
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getMac().equals(mac)) {
                return deviceList.get(i);
            }
        }
        return null;
    }

    /**
     * Drops any stored entry with the same MAC, then appends this one. Each MAC stays once, with
     * the newest at the end. Example: stored [A, B] plus A gives [B, A]. A failed save is logged,
     * not thrown.
     */
    public void addHistoryDevice(MyBluetoothDevice myBluetoothDevice) {
        String historyDeviceStr = s_2.b().d("KEY_HISTORY_DEVICES_STR", "");
        a_2.e("addHistoryDevice historyDeviceStr=" + historyDeviceStr);
        List<MyBluetoothDevice> deviceList = new ArrayList<>();
        if (!TextUtils.isEmpty(historyDeviceStr)) {
            deviceList = r4.a_2.k(historyDeviceStr, MyBluetoothDevice.class);
            deviceList.removeIf(bluetoothDevice -> bluetoothDevice.getMac().equals(myBluetoothDevice.getMac()));
        }
        deviceList.add(myBluetoothDevice);
        try {
            s_2.b().g("KEY_HISTORY_DEVICES_STR", r4.a_2.r(deviceList));
        } catch (Exception e) {
            a_2.e("addHistoryDevice Exception=" + e.getMessage());
            a_2.e("addHistoryDevice KEY_HISTORY_DEVICES_STR=" + s_2.b().d("KEY_HISTORY_DEVICES_STR", ""));
            e.printStackTrace();
        }
        a_2.e("addHistoryDevice str=" + s_2.b().d("KEY_HISTORY_DEVICES_STR", ""));
    }


    public void clearDeviceState() {
        currentDeviceMap.clear();
    }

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
     * Starts watching connection states for this MAC and keeps the subscription under that MAC, so
     * onBleDisconnect can stop it.
     */
    private void observerDeviceState(MyBluetoothDevice myBluetoothDevice, ConnectFailCallback connectFailCallback) {
        c_2 disposable = rxBleClient.b(myBluetoothDevice.getMac()).d().t(() -> {
                    a_2.e("observeConnectionStateChanges doOnDispose ---- " + myBluetoothDevice.toString());
                })
                .e0(oj.a_2.a())
                .q0(state -> {
                    MyBluetoothDevice device = getCurrentDeviceMap().get(myBluetoothDevice.getMac());
                    if (device != null) {
                        a_2.e("currentDevice != null state-" + state + " needReconnect=" + device.getNeedReconnect()
                                + " device= " + myBluetoothDevice + " ---device---" + myBluetoothDevice.getNeedReconnect());
                    } else {
                        a_2.e("currentDevice == null device=" + myBluetoothDevice + " ---device---" + myBluetoothDevice.getNeedReconnect());
                    }
                    onDeviceStateChange(device != null && device.getNeedReconnect(), state, myBluetoothDevice, connectFailCallback);
                }, throwable -> {
                    a_2.e("observeConnectionStateChanges throwable=" + throwable.getMessage());
                    throwable.printStackTrace();
                });
        stateObserveDisposableMap.put(myBluetoothDevice.getMac(), disposable);
    }

    /**
     * Stops state observation and drops the disconnect trigger. After this, triggerDisconnect is a
     * no-op for this MAC until the next connect.
     */
    private void onBleDisconnect(MyBluetoothDevice myBluetoothDevice) {
        c_2 stateObserveDisposable = stateObserveDisposableMap.get(myBluetoothDevice.getMac());
        if (stateObserveDisposable != null) {
            stateObserveDisposable.c();
            stateObserveDisposableMap.remove(myBluetoothDevice.getMac());
        }
        disconnectTriggerMap.remove(myBluetoothDevice.getMac());
    }

    /**
     * needReconnect comes from the entry in the current-device map, not from the object passed in.
     * A device missing from that map always takes the no-reconnect branch.
     */
    private void onDeviceStateChange(boolean needReconnect, n0_2.a_2 state, MyBluetoothDevice myBluetoothDevice, ConnectFailCallback connectFailCallback) {
        a_2.e("onDeviceStateChange device=" + (myBluetoothDevice != null ? myBluetoothDevice : "null") + " , needReconnect = " + needReconnect);
        if (myBluetoothDevice == null) {
            return;
        }
        if (needReconnect) {
            switch (state) {
                case CONNECTING:
                    a_2.e("NeedReconnect CONNECTING flag=" + myBluetoothDevice.getNeedReconnect());
                    break;
                case CONNECTED:
                    // Runs the connected work only on a transition into CONNECTED. Repeated
                    // CONNECTED events then add no duplicate history entry and make no duplicate
                    // acefastConnected call. In this branch, CONNECTING, CONNECTED and
                    // DISCONNECTING do not reach ObserverManager.
                    if (formerState == null || (formerState != n0_2.a_2.CONNECTED)) {
                        myBluetoothDevice.setNeedReconnect(true);
                        a_2.e("NeedReconnect CONNECTED flag=" + myBluetoothDevice.getNeedReconnect() + " state=" + rxBleClient.b(myBluetoothDevice.getMac()).b().name());
                        addHistoryDevice(myBluetoothDevice);
                        acefastDeviceNameInterface.acefastConnected(myBluetoothDevice);
                    }
                    break;
                case DISCONNECTING:
                    a_2.e("NeedReconnect DISCONNECTING");
                    break;
                case DISCONNECTED:
                    a_2.e("NeedReconnect DISCONNECTED flagContains=" + reconnectFinishedMap.containsKey(myBluetoothDevice.getMac()) + " flag=" + reconnectFinishedMap.getOrDefault(myBluetoothDevice.getMac(), true));
                    if (Boolean.TRUE.equals(reconnectFinishedMap.getOrDefault(myBluetoothDevice.getMac(), true))) {
                        reconnectFinishedMap.put(myBluetoothDevice.getMac(), false);
                        // Retry once a second for five seconds, then give the device up
                        new CountDownTimer(5000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                n0_2.a_2 state = getRxBleClient().b(myBluetoothDevice.getMac()).b();
                                a_2.e("onTick state=" + state);
                                if (state.equals(n0_2.a_2.DISCONNECTED)) {
                                    startConnectBle(myBluetoothDevice, null);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Reset before the state check, so a later disconnect can start a
                                // new retry round even if this one gave up.
                                reconnectFinishedMap.put(myBluetoothDevice.getMac(), true);
                                n0_2.a_2 state = getRxBleClient().b(myBluetoothDevice.getMac()).b();
                                a_2.e("onFinish state=" + state);
                                // Only when the device is still not CONNECTED once the window ends
                                // are its subscriptions disposed and observation stopped.
                                // Listeners hear of the loss only at this point.
                                if (!state.equals(n0_2.a_2.CONNECTED)) {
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
                    a_2.e("NO NeedReconnect CONNECTING");
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                    break;
                case CONNECTED:
                    myBluetoothDevice.setNeedReconnect(true);
                    a_2.e("NO NeedReconnect CONNECTED flag=" + myBluetoothDevice.getNeedReconnect());
                    addHistoryDevice(myBluetoothDevice);
                    acefastDeviceNameInterface.acefastConnected(myBluetoothDevice);
                    // notify state change
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                    break;
                case DISCONNECTING:
                    a_2.e("NO NeedReconnect DISCONNECTING");
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                    break;
                case DISCONNECTED:
                    a_2.e("NO NeedReconnect DISCONNECTED");
                    onBleDisconnect(myBluetoothDevice);
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state, myBluetoothDevice);
                    break;
            }
        }
        // Updated for every state, including states that a branch only logs.
        formerState = state;
    }

    private k_2<n0_2> prepareConnectionObservable(MyBluetoothDevice myBluetoothDevice) {
        a_2.e("prepareConnectionObservable device-" + myBluetoothDevice.getName() + " mac=" + myBluetoothDevice.getMac());
        // Each connect gets a new trigger that replaces any earlier one for the MAC.
        // triggerDisconnect emits on the latest trigger.
        disconnectTriggerMap.put(myBluetoothDevice.getMac(), lk.b_2.K0());
        return rxBleClient.b(myBluetoothDevice.getMac())
                .e(false, new r0_2(20L, TimeUnit.SECONDS))
                .z0(disconnectTriggerMap.get(myBluetoothDevice.getMac()))
                .h(ne.a_2.c());
    }

    /**
     * H7 devices connect through RCSPController, and only when not already connected. The device
     * and callback go into single fields, so a later H7 connect overwrites them. Other types
     * connect here, enable notifications on every characteristic the name helper accepts as a
     * notify UUID, and forward the received bytes to ObserverManager.
     */
    public void startConnectBle(MyBluetoothDevice myBluetoothDevice, ConnectFailCallback connectFailCallback) {
        if (myBluetoothDevice.getType().equals(AppConfig.ACEFAST_TYPE.H7)) {
            RCSPController devInstance = RCSPController.getInstance();
            BluetoothDevice usingDevice = getRxBleClient().b(myBluetoothDevice.getMac()).a();
            h7MyDevice = myBluetoothDevice;
            h7Callback = connectFailCallback;
            if (!devInstance.isDeviceConnected(usingDevice)) {
                //蓝牙连接一键回连，要填对应的设备蓝牙地址
                devInstance.connectDevice(usingDevice);
            }
        } else {
            compositeDisposableMap.remove(myBluetoothDevice.getMac());
            observerDeviceState(myBluetoothDevice, connectFailCallback);
            k_2<n0_2> connectionObservable = prepareConnectionObservable(myBluetoothDevice);
            connectionObservableMap.put(myBluetoothDevice.getMac(), connectionObservable);
            c_2 disposable = connectionObservable
                    .N(rxBleConnection -> rxBleConnection.a())
                    .I(rxBleDeviceServices -> k_2.R(rxBleDeviceServices.a()))
                    .M(rxBleDeviceServices -> rxBleDeviceServices.getCharacteristics())
                    .F(bluetoothGattCharacteristic -> {
                        return acefastDeviceNameInterface.isAcefastNotifyUUID(myBluetoothDevice.getType(), bluetoothGattCharacteristic);
                    })
                    .I(bluetoothGattCharacteristic -> connectionObservable
                            .I(rxBleConnection -> {
                                a_2.e("startConnectBle notify character -- " + bluetoothGattCharacteristic.getUuid().toString());
                                return rxBleConnection.d(bluetoothGattCharacteristic);
                            })
                            .I(observable -> observable))
                    .e0(oj.a_2.a())
                    .t(() -> {
                        a_2.e("startConnectBle doOnDispose connectionObservableMap.remove-" + myBluetoothDevice.getName());
                        // Drops the stored stream when this subscription is disposed, so
                        // writeBleCommand returns early instead of writing to a finished
                        // connection.
                        connectionObservableMap.remove(myBluetoothDevice.getMac());
                    })
                    .q0(bytes -> {
                        ObserverManager.getInstance().notifyBleCharacteristicChanged(myBluetoothDevice, bytes);
                    }, throwable -> {
                        // This one error type ends the stream silently, with no callback and no
                        // log. Every other error reports through the callback when one was given.
                        if (throwable instanceof rg.b_2) {
                            return;
                        } else {
                            if (connectFailCallback != null) {
                                connectFailCallback.onConnectFail(myBluetoothDevice);
                            }
                            throwable.printStackTrace();
                            a_2.e("startConnect connectBleDevices onError throwable=" + throwable.getMessage() + " getNeedReconnect=" + myBluetoothDevice.getNeedReconnect());
                        }
                    });
            // Kept in the per-MAC group so disposeConnection can cancel every subscription for the
            // device at once.
            b_2 disposableGroup = compositeDisposableMap.get(myBluetoothDevice.getMac());
            if (disposableGroup != null) {
                disposableGroup.d(disposable);
            } else {
                b_2 compositeDisposable = new b_2();
                compositeDisposable.d(disposable);
                compositeDisposableMap.put(myBluetoothDevice.getMac(), compositeDisposable);
            }
        }
    }

    /**
     * Clearing the flag and leaving the current-device map both send later state events for this
     * MAC down the no-reconnect path.
     */
    public void disposeConnection(MyBluetoothDevice myBluetoothDevice) {
        myBluetoothDevice.setNeedReconnect(false);
        removeCurrentDevice(myBluetoothDevice);
        a_2.e("disposeConnection before compositeDisposable-" + compositeDisposableMap.size());

        b_2 disposableGroup = compositeDisposableMap.get(myBluetoothDevice.getMac());
        if (disposableGroup != null) {
            disposableGroup.f();
            compositeDisposableMap.remove(myBluetoothDevice.getMac());
        }
        a_2.e("disposeConnection after -");
    }

    /**
     * Does nothing if no trigger exists, for example if the device never connected or was already
     * cleaned up.
     */
    public void triggerDisconnect(MyBluetoothDevice device) {
        a_2.e("triggerDisconnect");
        lk.b_2<Boolean> disconnectTrigger = disconnectTriggerMap.get(device.getMac());
        if (disconnectTrigger != null) {
            disconnectTrigger.onNext(true);
        }
    }

    /**
     * Returns silently if no device is current, the device is null, or no connection stream is
     * stored for its MAC. The command string is converted by ByteUtils.stringToBytes. The response
     * bytes reach listeners the same way as notifications.
     */
    public void writeBleCommand(String command, MyBluetoothDevice device) {
        a_2.e("writeCharacter command=" + command + " currentMap=" + getCurrentDeviceMap());
        if (getCurrentDeviceMap() == null || getCurrentDeviceMap().isEmpty() || device == null) {
            return;
        }

        k_2<n0_2> connectionObservable = connectionObservableMap.get(device.getMac());
        if (connectionObservable == null) {
            return;
        }
        c_2 disposable = connectionObservable
                .N(rxBleConnection -> {
                    // Stored here so the write step below can use it. The field is shared by every
                    // write on every device.
                    AceFastCMDManager.this.rxBleConnection = rxBleConnection;
                    return rxBleConnection.a();
                })
                .I(rxBleDeviceServices -> {
                    return k_2.R(rxBleDeviceServices.a());
                })
                .M(rxBleDeviceServices -> rxBleDeviceServices.getCharacteristics())
                .F(bluetoothGattCharacteristic -> acefastDeviceNameInterface.isAcefastWriteUUID(device.getType(), bluetoothGattCharacteristic))
                .x0(1)
                .N(bluetoothGattCharacteristic -> rxBleConnection
                        .c(bluetoothGattCharacteristic, ByteUtils.stringToBytes(command))
                        .A(1, TimeUnit.SECONDS))
                .e0(oj.a_2.a())
                .q0(bytes -> {
                    ObserverManager.getInstance().notifyBleCharacteristicChanged(device, bytes);
                }, throwable -> {
                    throwable.printStackTrace();
                    a_2.e("writeCharacter command=" + command + " throwable=" + throwable.getMessage());
                });

        // Joins the same per-MAC group as the notification subscription, so disposeConnection also
        // cancels pending writes.
        b_2 disposableGroup = compositeDisposableMap.get(device.getMac());
        if (disposableGroup != null) {
            disposableGroup.d(disposable);
        } else {
            b_2 compositeDisposable = new b_2();
            compositeDisposable.d(disposable);
            compositeDisposableMap.put(device.getMac(), compositeDisposable);
        }
    }

    /**
     * Needs at least one current device. It sends to whatever device RCSPController reports as in
     * use, which may not be h7MyDevice. Responses and errors are only logged.
     */
    public void writeH7Command(String command) {
        a_2.e("writeH7Command command=" + command + " currentMap=" + getInstance().getCurrentDeviceMap());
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
                a_2.e("onCommandResponse cmd===" + cmd.toString());

            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                // Logs the command bytes that failed. The error value is not logged.
                a_2.e("onErrCode===" + ByteUtils.byteToString(commandByte));
            }
        });

    }
}
