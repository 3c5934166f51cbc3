/*
 * Keeps app-wide state in one Application object: it tracks the foreground activity, trims image
 * caches under memory pressure, pins the font scale, and runs all Bluetooth LE connections to the
 * app's devices. Devices of type H7 go through the RCSP controller, whose connection and command
 * callbacks feed onDeviceStateChange and ObserverManager. Other devices go through RxAndroidBle.
 * startConnectBle starts a per-MAC state observer, builds one shared connection observable and
 * subscribes to notifications, and writeBleCommand later reuses that observable. Per-MAC maps hold
 * the observables, subscriptions, disconnect triggers and last states, and disposeConnection,
 * onBleDisconnect and triggerDisconnect tear them down. Every device that connects is also saved
 * to a JSON history list in MMKV.
 */
package com.calvirio.acefast.base;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jakewharton.rx.ReplayingShare;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleException;
import com.tencent.mmkv.MMKV;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.R;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.impl.AcefastDeviceNameImpl;
import com.calvirio.acefast.interf.AcefastDeviceNameInterface;
import com.calvirio.acefast.interf.ConnectFailCallback;
import com.calvirio.acefast.observer.ObserverManager;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.Utils;
import com.calvirio.acefast.utils.rscp.StopAdvStreamHandler;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = BaseApplication.class.getSimpleName();
    private static BaseApplication baseApplication;
    private static Context context;

    private RxBleConnection rxBleConnection;
    private Activity currentActivity; //current activity
    private final Map<String, MyBluetoothDevice> currentDeviceMap = new HashMap<>();//The connected device
    /**
     * Requested size passed to requestMtu in negotiateMtu; the device may grant a smaller value.
     */
    private final int BLE_MTU_MAXIMUM = 515;

    private RxBleClient rxBleClient;//rxBle client pool
    /**
     * Filled by startConnectBle and read by writeBleCommand; the entry is removed when that MAC's
     * notification chain is disposed.
     */
    private final Map<String, Observable<RxBleConnection>> connectionObservableMap = new HashMap<>();//Shared connection observable per device
    /**
     * Holds at most one connection-state subscription per MAC; observerDeviceState disposes the
     * one it replaces.
     */
    private final Map<String, Disposable> stateObserveDisposableMap = new HashMap<>();
    /**
     * Groups the notification subscription and any pending write subscriptions of one MAC so they
     * can be cleared together by disposeConnection or by a new startConnectBle.
     */
    private final Map<String, CompositeDisposable> compositeDisposableMap = new HashMap<>();
    /**
     * The subject feeds takeUntil in prepareConnectionObservable, so one onNext completes that
     * MAC's shared connection.
     */
    private final Map<String, PublishSubject<Boolean>> disconnectTriggerMap = new HashMap<>();//Ends the connection of a device when fired
    /**
     * Requests the MTU on each connection that arrives, then passes the same connection on instead
     * of the granted size.
     */
    private final ObservableTransformer<RxBleConnection, RxBleConnection> mtuNegotiationObservableTransformer = connectionObservable -> connectionObservable
            .doOnSubscribe(disposable -> Logs.loge(TAG, "MTU negotiation is supported"))
            .flatMapSingle(connection -> negotiateMtu(connection));

    private AcefastDeviceNameInterface acefastDeviceNameInterface;

    private SingleSource negotiateMtu(RxBleConnection connection) throws Exception {
        // ignoreElement plus andThen emits the original connection once the MTU request succeeds;
        // a failed request reaches downstream as an error.
        return connection.requestMtu(BLE_MTU_MAXIMUM)
                .doOnSubscribe(disposable1 -> {
                    Logs.loge(TAG, "Negotiating MTU started");
                })
                .doOnSuccess(mtu -> Logs.loge(TAG, "Negotiated MTU: " + mtu))
                .ignoreElement()
                .andThen(Single.just(connection));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance and context are set first because getInstance, getRxBleClient and
        // context() are used by the callbacks registered below.
        baseApplication = this;
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        // MMKV must be initialized before getDeviceInHistory or addHistoryDevice read defaultMMKV.
        MMKV.initialize(this);
        // Created before initRxBle so the notify and write UUID filters and the connected hook
        // exist before any device callback arrives.
        acefastDeviceNameInterface = new AcefastDeviceNameImpl();
        // Only pre-initializes analytics with the channel read from the package; the full init
        // happens in initThirdParty, which onCreate does not call.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelReaderUtil.getChannel(getApplicationContext()));
        initRxBle();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the whole Glide memory cache is dropped; for every level,
        // trimMemory is then applied as well.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        /**
         * Picture memory occupies a lot, instruct the program to optimize
         */
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logs.loge(TAG,"onLowMemory");
        Glide.get(this).clearMemory();
    }

    /**
     * Modify the system font size so that this will not cause the font to be changed to a larger control to overlap.
     * @return Resources
     */
    public Resources getResources() {
        // Any user font scale other than 1.0 is forced back to 1.0 on each call. For example, a
        // system scale of 1.3 still lays out text at its nominal size.
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onTerminate() {
        Logs.loge(TAG, "onTerminate");
        unregisterActivityLifecycleCallbacks(this);
        // Subscriptions are disposed before the RCSP controller is destroyed, so no callback runs
        // against a torn-down controller.
        disposeAll();
        RCSPController.getInstance().destroy();
        super.onTerminate();
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        super.registerComponentCallbacks(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // An embedded child activity reports its parent, so currentActivity always holds the
        // top-level activity.
        if (activity.getParent() != null) {
            currentActivity = activity.getParent();
        } else {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getParent() != null) {
            currentActivity = activity.getParent();
        } else {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getParent() != null) {
            currentActivity = activity.getParent();
        } else {
            currentActivity = activity;
        }
    }

    /**
     * currentActivity is never cleared on pause, stop or destroy, so it keeps the last activity
     * that was created, started or resumed.
     */
    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logs.loge(TAG, "onActivityDestroyed activity =" + activity.getLocalClassName());
    }

    public  static BaseApplication getInstance() {
        // Returns null until onCreate has run.
        return baseApplication;
    }

    public synchronized Activity getCurrentActivity() {
        return currentActivity;
    }

    public synchronized Context context() {
        return context;
    }

    public static RxBleClient getRxBleClient() {
        // Dereferences the static instance, so this is only usable after onCreate.
        return baseApplication.rxBleClient;
    }

    private void initRxBle() {
        Logs.loge(TAG, "initRxBle start");

        // The init guard keeps a second call from re-initializing the process-wide RCSP
        // controller; auto reconnect is off here, so reconnects are driven by this class.
        if (!RCSPController.isInit()) {
            RCSPController.init(this, BluetoothOption
                    .createDefaultOption()
                    .setPriority(1)
                    .setReconnect(false)
                    .setUseDeviceAuth(true));
        }
        RCSPController rcspController = RCSPController.getInstance();
        // The stop-advertising handler is registered before the connection handler, and both stay
        // registered for the life of the controller.
        rcspController.addBTRcspEventCallback(new StopAdvStreamHandler(rcspController));
        rcspController.addBTRcspEventCallback(new BTRcspEventCallback() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                super.onConnection(device, status);
                // The RCSP status is mapped to an RxBle state so H7 devices share
                // onDeviceStateChange with the RxBle path.
                RxBleConnection.RxBleConnectionState state = Utils.getRxBleConnectionState(status);
                Logs.loge(TAG, "onConnection device=" + device + " status=" + status+" h7MyDevice="+h7MyDevice+" getDeviceInHistory="+getDeviceInHistory(device.getAddress()));
                // A device found in the saved history replaces the one stored by startConnectBle,
                // so an H7 device that connects without startConnectBle still gets reported. If
                // neither exists, the event is dropped.
                MyBluetoothDevice myBluetoothDevice = getDeviceInHistory(device.getAddress());
                if (myBluetoothDevice != null) {
                    h7MyDevice = myBluetoothDevice;
                }
                if (h7MyDevice == null) {
                    return;
                }
                // needReconnect is always false on this path, so every H7 state change is
                // broadcast directly.
                onDeviceStateChange(false, state, h7MyDevice, h7Callback);
            }

            @Override
            public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
                super.onDeviceCommand(device, command);
                Logs.loge(TAG, "onDeviceCommand device=" + device + " cmd=" + command.toString());
                // Only custom-parameter commands carry a payload. The device looked up from the
                // current map may be null if it was never added there.
                if(command.getParam() instanceof CustomParam) {
                    byte[] data = ((CustomParam) command.getParam()).getData();
                    ObserverManager.getInstance().notifyBleCharacteristicChanged(getCurrentDeviceMap().get(device.getAddress()), data);
                }
            }
        });

        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(5)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setShouldLogAttributeValues(false)
                .build()
        );

        // This handler is global to RxJava in the whole process. BLE errors raised after their
        // subscriber is gone are only logged, while any other undeliverable error is rethrown and
        // crashes the app.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (throwable instanceof UndeliverableException
                    && throwable.getCause() instanceof BleException) {
                Logs.loge(TAG, "initRxBle Suppressed UndeliverableException: " + throwable);
            } else {
                throw new RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", throwable);
            }
        });
        rxBleClient = RxBleClient.create(this);
        // The adapter-state subscription is not stored, so it lasts for the whole process and is
        // not disposed by disposeAll.
        rxBleClient.observeStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RxBleClient.State>() {
                    @Override   
                    public void onSubscribe(Disposable d) {
                        Logs.loge(TAG, "observeStateChanges disposable=" + d.isDisposed());
                    }

                    @Override
                    public void onNext(RxBleClient.State state) {
                        Logs.loge(TAG, "observeStateChanges state: " + state.name());
                        // READY maps to true and each of the four unusable states maps to false
                        // before the result is broadcast through ObserverManager.
                        switch (state) {
                            case READY:
                                Logs.loge(TAG, "observeStateChanges READY: " + state.name()+" thread="+Thread.currentThread());
                                ObserverManager.getInstance().notifyRxBleClientStateChanged(true);
                                break;
                            case BLUETOOTH_NOT_AVAILABLE:
                            case BLUETOOTH_NOT_ENABLED:
                            case LOCATION_PERMISSION_NOT_GRANTED:
                            case LOCATION_SERVICES_NOT_ENABLED:
                                Logs.loge(TAG, "observeStateChanges bad : " + state.name()+" bondedsize="+rxBleClient.getBondedDevices().size());
                                ObserverManager.getInstance().notifyRxBleClientStateChanged(false);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Logs.loge(TAG, "observeStateChanges throwable: " + throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logs.loge(TAG, "observeStateChanges onComplete");
                    }
                });
    }

    public void initThirdParty(){
        // Completes the analytics setup that onCreate began with preInit.
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_APP_KEY");
    }

    /**
     * The H7 path keeps only one device and callback at a time; a new startConnectBle for another
     * H7 device overwrites both.
     */
    ConnectFailCallback h7Callback;
    MyBluetoothDevice h7MyDevice;
    /**
     * The last state seen per MAC, so the reconnect branch can tell a new transition into
     * CONNECTED from a repeated one.
     */
    private final Map<String, RxBleConnection.RxBleConnectionState> formerStateMap = new HashMap<>();
    public void startConnectBle(MyBluetoothDevice bluetoothDevice, ConnectFailCallback connectFailCallback) {
        // H7 devices are handed to the RCSP controller, which needs the platform BluetoothDevice
        // that RxBle wraps.
        if(bluetoothDevice.getType().equals(AppConfig.ACEFAST_TYPE.H7)){
            RCSPController rcspController = RCSPController.getInstance();
            BluetoothDevice device = getRxBleClient().getBleDevice(bluetoothDevice.getMac()).getBluetoothDevice();
            h7MyDevice = bluetoothDevice;
            h7Callback = connectFailCallback;
            // An already connected device is not reconnected; its callback and device are still
            // stored for later events.
            if (!rcspController.isDeviceConnected(device)) {
                rcspController.connectDevice(device);
            }
        }else{
            // The old group is removed from the map before it is cleared, so the subscriptions
            // below start in a fresh group and not in the cleared one.
            CompositeDisposable oldGroup = compositeDisposableMap.remove(bluetoothDevice.getMac());
            if (oldGroup != null) {
                oldGroup.clear();
            }
            observerDeviceState(bluetoothDevice, connectFailCallback);
            // The observable is stored before subscription so writeBleCommand can share the same
            // link as soon as it exists.
            Observable<RxBleConnection> connectionObservable = prepareConnectionObservable(bluetoothDevice);
            connectionObservableMap.put(bluetoothDevice.getMac(), connectionObservable);
            Disposable nofityDisposable = connectionObservable
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .flatMap(service -> Observable.fromIterable(service.getBluetoothGattServices()))
                    .flatMapIterable(service -> service.getCharacteristics())
                    .filter(characteristic -> acefastDeviceNameInterface.isAcefastNotifyUUID(bluetoothDevice.getType(), characteristic))
                    .flatMap(characteristic -> connectionObservable.flatMap(connection -> {
                                        Logs.loge(TAG, "startConnectBle notify character -- "+characteristic.getUuid().toString());
                                        return connection.setupNotification(characteristic);
                                    })
                    )
                    .flatMap(obs -> obs)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(() -> {
                        Logs.loge(TAG, "startConnectBle doOnDispose connectionObservableMap.remove-"+bluetoothDevice.getName());
                        this.connectionObservableMap.remove(bluetoothDevice.getMac());
                    })
                    .subscribe(
                            bytes -> {
                                ObserverManager.getInstance().notifyBleCharacteristicChanged(bluetoothDevice, bytes);
                            },
                            throwable -> {
                                // A connection or notification-setup failure reports onConnectFail
                                // only when a callback was given; reconnect attempts from the
                                // timer pass null.
                                if (connectFailCallback != null){
                                    connectFailCallback.onConnectFail(bluetoothDevice);
                                }
                                throwable.printStackTrace();
                                Logs.loge(TAG, "startConnect connectBleDevices onError throwable=" + throwable.getMessage() + " getNeedReconnect=" + bluetoothDevice.getNeedReconnect());
                            }
                    );
            // Adds the notification subscription to this MAC's group, creating and registering the
            // group if none exists.
            CompositeDisposable compositeDisposable = this.compositeDisposableMap.get(bluetoothDevice.getMac());
            if (compositeDisposable != null) {
                compositeDisposable.add(nofityDisposable);
            } else {
                CompositeDisposable notifyDisposable = new CompositeDisposable();
                notifyDisposable.add(nofityDisposable);
                this.compositeDisposableMap.put(bluetoothDevice.getMac(), notifyDisposable);
            }
        }
    }

    private void observerDeviceState(MyBluetoothDevice bluetoothDevice, ConnectFailCallback connectFailCallback) {
        Disposable disposable = rxBleClient.getBleDevice(bluetoothDevice.getMac())
                .observeConnectionStateChanges()
                .doOnDispose(() -> Logs.loge(TAG, "observeConnectionStateChanges doOnDispose ---- " +bluetoothDevice.toString()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // The reconnect mode is taken from the entry in the current-device map, not
                    // from the passed device. A MAC missing from that map always takes the direct
                    // branch.
                    MyBluetoothDevice currentBluetoothDevice = BaseApplication.getInstance().getCurrentDeviceMap().get(bluetoothDevice.getMac());
                    if(currentBluetoothDevice!= null){
                        Logs.loge(TAG, "currentDevice != null state-" + state+" needReconnect="+currentBluetoothDevice.getNeedReconnect() + " device= " +bluetoothDevice + " ---device---" + bluetoothDevice.getNeedReconnect());
                    }else {
                        Logs.loge(TAG, "currentDevice == null device=" +bluetoothDevice + " ---device---" + bluetoothDevice.getNeedReconnect());
                    }
                    boolean needReconnect = currentBluetoothDevice != null && currentBluetoothDevice.getNeedReconnect();
                    onDeviceStateChange(needReconnect,state, bluetoothDevice, connectFailCallback);
                }, throwable -> {
                    Logs.loge(TAG, "observeConnectionStateChanges throwable="+throwable.getMessage());
                    throwable.printStackTrace();
                });
        // put returns any earlier subscription for this MAC, which is disposed so only one state
        // observer per device delivers events.
        Disposable previousDisposable = stateObserveDisposableMap.put(bluetoothDevice.getMac(),disposable);
        if (previousDisposable != null) {
            previousDisposable.dispose();
        }
    }

    /**
     * This method has two modes. In direct mode, every state is broadcast, and CONNECTED arms the
     * reconnect flag. In reconnect mode, drops are retried silently for five seconds before a
     * failure is reported.
     */
    private void onDeviceStateChange(boolean needReconnect, RxBleConnection.RxBleConnectionState state, MyBluetoothDevice bluetoothDevice, ConnectFailCallback connectFailCallback){
        Logs.loge(TAG, "onDeviceStateChange device=" + (bluetoothDevice!=null?bluetoothDevice:"null"));
        if (bluetoothDevice == null) return;
        if (needReconnect) {
            switch (state) {
                case CONNECTING:
                    Logs.loge(TAG, "NeedReconnect CONNECTING flag="+bluetoothDevice.getNeedReconnect());
                    break;
                case CONNECTED:
                    // Only a transition into CONNECTED saves history and calls the connected hook.
                    // If the previous state was already CONNECTED, nothing is repeated.
                    if (formerStateMap.get(bluetoothDevice.getMac()) != RxBleConnection.RxBleConnectionState.CONNECTED){
                        bluetoothDevice.setNeedReconnect(true);
                        Logs.loge(TAG, "NeedReconnect CONNECTED flag="+bluetoothDevice.getNeedReconnect()+" state="+rxBleClient.getBleDevice(bluetoothDevice.getMac()).getConnectionState().name());
                        addHistoryDevice(bluetoothDevice);
                        acefastDeviceNameInterface.acefastConnected(bluetoothDevice);
                    }
                    break;
                case DISCONNECTING:
                    Logs.loge(TAG, "NeedReconnect DISCONNECTING");
                    break;
                case DISCONNECTED:
                    Logs.loge(TAG, "NeedReconnect DISCONNECTED flagContains="+reconnectFinishedMap.containsKey(bluetoothDevice.getMac())+" flag=" + reconnectFinishedMap.getOrDefault(bluetoothDevice.getMac(),true));
                    // An absent entry counts as true, so the first drop starts a timer. The entry
                    // stays false while that timer runs, so later drops of the same MAC start no
                    // second timer.
                    if (Boolean.TRUE.equals(reconnectFinishedMap.getOrDefault(bluetoothDevice.getMac(), true))) {
                        reconnectFinishedMap.put(bluetoothDevice.getMac(), false);
                        // This runs for five seconds and ticks about once per second. Each tick
                        // that finds the link DISCONNECTED calls startConnectBle again with a null
                        // callback, which also replaces the state observer and subscription group.
                        new CountDownTimer(5000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                RxBleConnection.RxBleConnectionState rxBleConnectionState = BaseApplication.getRxBleClient().getBleDevice(bluetoothDevice.getMac()).getConnectionState();
                                Logs.loge(TAG,"onTick state="+rxBleConnectionState);
                                if(rxBleConnectionState.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)){
                                    startConnectBle(bluetoothDevice,null);
                                }

                            }

                            @Override
                            public void onFinish() {
                                // Resetting the flag first lets a later drop start a new retry
                                // window.
                                reconnectFinishedMap.put(bluetoothDevice.getMac(), true);
                                RxBleConnection.RxBleConnectionState rxBleConnectionState = BaseApplication.getRxBleClient().getBleDevice(bluetoothDevice.getMac()).getConnectionState();
                                Logs.loge(TAG,"onFinish state="+rxBleConnectionState);
                                // Only after the window ends without a connection are the
                                // subscriptions torn down and DISCONNECTED (or whatever state
                                // remains) broadcast; during retries nothing is broadcast.
                                if(!rxBleConnectionState.equals(RxBleConnection.RxBleConnectionState.CONNECTED)){
                                    disposeConnection(bluetoothDevice);
                                    onBleDisconnect(bluetoothDevice);
                                    ObserverManager.getInstance().notifyBleConnectStateChanged(rxBleConnectionState,bluetoothDevice);
                                }
                            }
                        }.start();
                    }
                    break;
            }
        } else {
            switch (state) {
                case CONNECTING:
                    Logs.loge(TAG, "NO NeedReconnect CONNECTING");
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state,bluetoothDevice);
                    break;
                case CONNECTED:
                    // Setting the flag here moves later state changes of this device into the
                    // reconnect branch, as long as its current-map entry carries the flag.
                    bluetoothDevice.setNeedReconnect(true);
                    Logs.loge(TAG, "NO NeedReconnect CONNECTED flag="+bluetoothDevice.getNeedReconnect());
                    // The toast appears only for connects started with a callback, so timer-driven
                    // reconnects stay silent.
                    if(connectFailCallback!=null){
                        Utils.toastShow(context(),context().getString(R.string.connected_successfully));
                    }
                    addHistoryDevice(bluetoothDevice);
                    acefastDeviceNameInterface.acefastConnected(bluetoothDevice);
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state,bluetoothDevice);
                    break;
                case DISCONNECTING:
                    Logs.loge(TAG, "NO NeedReconnect DISCONNECTING");
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state,bluetoothDevice);
                    break;
                case DISCONNECTED:
                    Logs.loge(TAG, "NO NeedReconnect DISCONNECTED");
                    // A plain disconnect drops the state observer and trigger but leaves the
                    // subscription group until disposeConnection.
                    onBleDisconnect(bluetoothDevice);
                    ObserverManager.getInstance().notifyBleConnectStateChanged(state,bluetoothDevice);
                    break;
            }
        }
        // Recorded after the switch, so the CONNECTED check above compares against the state from
        // the previous event.
        formerStateMap.put(bluetoothDevice.getMac(), state);
    }

    /**
     * False means a reconnect timer is running for that MAC; a missing key is read as true.
     */
    HashMap<String,Boolean> reconnectFinishedMap = new HashMap<>();

    private void onBleDisconnect(MyBluetoothDevice bluetoothDevice){
        Disposable disposable = stateObserveDisposableMap.get(bluetoothDevice.getMac());
        if(disposable!=null){
            disposable.dispose();
            stateObserveDisposableMap.remove(bluetoothDevice.getMac());
        }
        // Once the trigger is removed, triggerDisconnect does nothing for this MAC until
        // prepareConnectionObservable runs again.
        disconnectTriggerMap.remove(bluetoothDevice.getMac());
    }

    private Observable<RxBleConnection> prepareConnectionObservable(MyBluetoothDevice bluetoothDevice) {
        Logs.loge(TAG, "prepareConnectionObservable device-"+ bluetoothDevice.getName() +" mac="+ bluetoothDevice.getMac());
        // The subject must be in the map before the chain below reads it for takeUntil.
        disconnectTriggerMap.put(bluetoothDevice.getMac(), PublishSubject.create());
        return rxBleClient.getBleDevice(bluetoothDevice.getMac())
                .establishConnection(false, new Timeout(20, TimeUnit.SECONDS))
                .takeUntil(disconnectTriggerMap.get(bluetoothDevice.getMac()))
                .compose(ReplayingShare.instance());
    }

    public void writeH7Command(String command) {
        Logs.loge(TAG, "writeH7Command command=" + command +" currentMap="+BaseApplication.getInstance().getCurrentDeviceMap());
        // Nothing is sent unless some device is in the current map and the RCSP controller has a
        // device in use. The command goes to that device, whichever MAC it has.
        if(BaseApplication.getInstance().getCurrentDeviceMap()!=null && !BaseApplication.getInstance().getCurrentDeviceMap().isEmpty()) {
            RCSPController rcspController = RCSPController.getInstance();
            if (rcspController.getUsingDevice() != null) {
                // The command string is turned into bytes by ByteUtils and wrapped as a custom
                // RCSP command; replies and errors are only logged.
                byte[] data = ByteUtils.stringToBytes(command);
                CommandBase commandBase = CommandBuilder.buildCustomCmd(data);
                rcspController.sendRcspCommand(rcspController.getUsingDevice(), commandBase, new RcspCommandCallback() {
                    @Override
                    public void onCommandResponse(BluetoothDevice bluetoothDevice, CommandBase commandBase) {
                        Logs.loge(TAG, "onCommandResponse cmd===" + commandBase.toString());
                    }

                    @Override
                    public void onErrCode(BluetoothDevice bluetoothDevice, BaseError error) {
                        Logs.loge(TAG, "onErrCode===" + ByteUtils.byteToString(data));
                    }
                });
            }
        }
    }

    public void writeBleCommand(String command, MyBluetoothDevice bluetoothDevice) {
        Logs.loge(TAG, "writeCharacter command=" + command +" currentMap="+BaseApplication.getInstance().getCurrentDeviceMap());
        if(BaseApplication.getInstance().getCurrentDeviceMap()!=null && !BaseApplication.getInstance().getCurrentDeviceMap().isEmpty()) {
            Observable<RxBleConnection> connectionObservable = connectionObservableMap.get(bluetoothDevice.getMac());
            // Writes need the shared observable from startConnectBle; without it, the call returns
            // silently.
            if(connectionObservable == null) return;
            Disposable[] finishedWrite = new Disposable[1];
            Disposable disposable = connectionObservable
                    .flatMapSingle(rxBleConnection1 -> {
                        // The field keeps the last connection used for a write; services are
                        // discovered again on every write.
                        this.rxBleConnection = rxBleConnection1;
                        return rxBleConnection1.discoverServices();
                    })
                    .flatMap(service -> Observable.fromIterable(service.getBluetoothGattServices()))
                    .flatMapIterable(service -> service.getCharacteristics())
                    .filter(characteristic -> acefastDeviceNameInterface.isAcefastWriteUUID(bluetoothDevice.getType(), characteristic))
                    .take(1)
                    .flatMapSingle(characteristic -> connectionObservable.firstOrError()
                            .flatMap(connection -> connection.writeCharacteristic(characteristic, ByteUtils.stringToBytes(command)).timeout(1, TimeUnit.SECONDS)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        // A finished write leaves the per-MAC group.
                        CompositeDisposable group = compositeDisposableMap.get(bluetoothDevice.getMac());
                        // finishedWrite is an array because the lambda needs a final holder for a
                        // value set only after subscribe returns. If the chain ended during
                        // subscribe, the slot is still null here.
                        if (group != null && finishedWrite[0] != null) {
                            group.delete(finishedWrite[0]);
                        }
                    })
                    .subscribe(bytes -> {
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                Logs.loge(TAG, "writeCharacter command=" + command+" throwable="+throwable.getMessage());
                            });
            CompositeDisposable compositeDisposable = this.compositeDisposableMap.get(bluetoothDevice.getMac());
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            } else {
                CompositeDisposable writeDisposable = new CompositeDisposable();
                writeDisposable.add(disposable);
                this.compositeDisposableMap.put(bluetoothDevice.getMac(), writeDisposable);
            }
            finishedWrite[0] = disposable;
            // This handles the case where doFinally ran before finishedWrite was set: a chain that
            // already terminated is removed from its group here.
            if (disposable.isDisposed()) {
                compositeDisposableMap.get(bluetoothDevice.getMac()).delete(disposable);
            }
        }
    }

    public void disposeConnection(MyBluetoothDevice device) {
        // Clearing the flag sends this device's later state changes through the direct branch.
        device.setNeedReconnect(false);
        BaseApplication.getInstance().removeCurrentDevice(device);
        Logs.loge(TAG, "disposeConnection before compositeDisposable-" + compositeDisposableMap.size());
        CompositeDisposable compositeDisposable = compositeDisposableMap.get(device.getMac());
        if (compositeDisposable != null) {
            // Clearing the group disposes the notification chain, whose doOnDispose drops the
            // shared observable. Once no subscriber remains, ReplayingShare releases the link. The
            // state observer is left running.
            compositeDisposable.clear();
            compositeDisposableMap.remove(device.getMac());
        }
        Logs.loge(TAG, "disposeConnection after -");
    }

    private void disposeAll() {
        // This disposes every per-MAC state observer and subscription group, then forgets the
        // shared observables; disconnect triggers, history and current devices are untouched.
        for (String mac: stateObserveDisposableMap.keySet()) {
            stateObserveDisposableMap.get(mac).dispose();
        }
        stateObserveDisposableMap.clear();

        for (String mac: compositeDisposableMap.keySet()) {
            compositeDisposableMap.get(mac).clear();
        }
        compositeDisposableMap.clear();

        connectionObservableMap.clear();
    }

    public void triggerDisconnect(MyBluetoothDevice bluetoothDevice) {
        Logs.loge(TAG, "triggerDisconnect");
        PublishSubject<Boolean> disconnectTrigger = disconnectTriggerMap.get(bluetoothDevice.getMac());
        if (disconnectTrigger != null) {
            // takeUntil completes the shared connection, so every subscriber receives completion
            // and the link is released; with no trigger stored, nothing happens.
            disconnectTrigger.onNext(true);
        }
    }

    public MyBluetoothDevice getDeviceInHistory(String mac){
        // The history is parsed from MMKV on every call; an empty string gives an empty list, and
        // the method then returns null.
        String historyDeviceStr = MMKV.defaultMMKV().getString("KEY_HISTORY_DEVICES_STR", "");
        Logs.loge(TAG, "getDeviceInHistory historyDeviceStr="+historyDeviceStr);
        List<MyBluetoothDevice> historyDevices = new ArrayList<>();
        if (!TextUtils.isEmpty(historyDeviceStr)) {
            historyDevices = JSON.parseArray(historyDeviceStr, MyBluetoothDevice.class);
        }
        for (int i = 0; i<historyDevices.size();i++){
            // Returns the first match by MAC. Since addHistoryDevice removes duplicates, at most
            // one entry can match.
            if(historyDevices.get(i).getMac().equals(mac)){
                return historyDevices.get(i);
            }
        }
        return null;
    }

    public void addHistoryDevice(MyBluetoothDevice myBluetoothDevice) {
        String historyDeviceStr = MMKV.defaultMMKV().getString("KEY_HISTORY_DEVICES_STR", "");
        Logs.loge(TAG, "addHistoryDevice historyDeviceStr="+historyDeviceStr);
        List<MyBluetoothDevice> historyDevices = new ArrayList<>();
        if (!TextUtils.isEmpty(historyDeviceStr)) {
            historyDevices = JSON.parseArray(historyDeviceStr, MyBluetoothDevice.class);
            // Removing the old entry before appending keeps one entry per MAC and moves the newest
            // device to the end. For example, history [A, B] plus A gives [B, A].
            historyDevices.removeIf(input -> input.getMac().equals(myBluetoothDevice.getMac()));
        }
        historyDevices.add(myBluetoothDevice);
        try{
            // If serialization fails, the previously stored string stays as it was.
            MMKV.defaultMMKV().putString("KEY_HISTORY_DEVICES_STR", JSON.toJSONString(historyDevices));
        }catch (Exception e){
            Logs.loge(TAG,"addHistoryDevice Exception="+e.getMessage());
            Logs.loge(TAG,"addHistoryDevice KEY_HISTORY_DEVICES_STR="+MMKV.defaultMMKV().getString("KEY_HISTORY_DEVICES_STR", ""));
            e.printStackTrace();
        }
        Logs.loge(TAG, "addHistoryDevice str="+MMKV.defaultMMKV().getString("KEY_HISTORY_DEVICES_STR", ""));
    }

    public synchronized Map<String,MyBluetoothDevice> getCurrentDeviceMap() {
        // Returns the live map itself, so callers see and can change the stored devices directly.
        return currentDeviceMap;
    }

    public synchronized void addCurrentDevice(MyBluetoothDevice currentDevice) {
        currentDeviceMap.put(currentDevice.getMac(),currentDevice);
    }

    public void removeCurrentDevice(MyBluetoothDevice currentDevice) {
        // Unlike add and get, removal and clearing are not synchronized.
        currentDeviceMap.remove(currentDevice.getMac());
    }

    public void clearDeviceState(){
        currentDeviceMap.clear();
    }
}
