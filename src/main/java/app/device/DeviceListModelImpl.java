/*
 * Connection and battery model that drives several Bluetooth stacks at once: the RCSP controller
 * (events arrive through the inherited BTRcspEventCallback methods), BleManager through
 * bleConnectionListener, the AceFast RxBle manager, and DeviceManager with its
 * DefaultDeviceCommManager. Requests such as deleteDevice, renameDevice, connectBluetoothDevice
 * and queryDeviceState first drop links to other devices with disconnectOtherDevices. They then
 * store one pending OperationCallback with its currentMac, which onConnectSucceeded or
 * onConnectFailed resolve once when an event for that address arrives. Battery readings from four
 * sources are turned into BatteryInfo and all go through dispatchBatteryInfo to the listener set
 * by setDeviceListener. The constructor registers the listeners and stopScan removes them, so
 * stopScan ends event delivery to this instance.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import model.CommandHeader;
import model.CommandPacket;
import model.ConnectType2;
import model.DeviceProduct;
import model.DeviceType;

import app.connection.ConnectedDevice;

import app.bluetooth.BleManager;
import app.bluetooth.DeviceManager;

import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.models.DevicePower;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;

import devicestate.Packet;
import devicestate.ProtocolCommands;

import java.util.Map;

import com.polidea.rxandroidble2.RxBleConnection;

import app.util.BluetoothUtils;
import app.util.Logger;
import app.util.StringUtils;

public class DeviceListModelImpl extends BTRcspEventCallback implements DeviceConnectModel, DeviceManager.DeviceManagerListener {
    /**
     * Used only by queryDeviceState to delay a connect; posted runnables run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RCSPController rcspController = RCSPController.getInstance();
    private AceFastCMDManager aceFastCmdManager = AceFastCMDManager.getInstance();
    private AceFastDeviceHelper aceFastDeviceHelper = AceFastDeviceHelper.getInstance();

    DataCallback connectStateListener;
    /**
     * Receives the whole DeviceManager device list, not a diff, on most connection and command
     * events below.
     */
    ListCallback deviceListListener;
    /**
     * A single pending-operation slot: each new request overwrites it, so an earlier request that
     * has not finished never gets a result.
     */
    OperationCallback connectCallback;

    /**
     * The listeners registered here stay registered until stopScan; until then the singletons keep
     * a reference to this instance.
     */
    public DeviceListModelImpl() {
        BTRcspEventCallback  mCallBack=this;
        rcspController.addBTRcspEventCallback(mCallBack);
        DeviceManager.getInstance().addListener(this);
        RCSPController.getInstance().addBTRcspEventCallback(this);
        BleManager.getInstance().addCallback(bleConnectionListener);
    }


    /**
     * Tears down every link to mac rather than opening one: BLE or classic per the product's
     * connect type, then RCSP, its status and reconnect history, then any AceFast connection, and
     * last the stored record.
     */
    @Override
    public void connectDevice(String mac) {
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(mac);
            DeviceProduct product = DeviceManager.getInstance().getProduct(mac);
            if (null != deviceInfo && product.getConnectType() == ConnectType2.BLE) {
                BleManager.getInstance().disconnect(deviceInfo.getBleMac());
                BleManager.getInstance().release(deviceInfo.getBleMac());
            } else if (null != deviceInfo && product.getConnectType() == ConnectType2.BT) {
                DeviceManager.getInstance().disconnectBluetooth(BluetoothUtils.getBluetoothDevice(mac));
            }
            // Pushes the list as it stands now, which still contains mac because removeDevice runs
            // at the end.
            setScanCallback(deviceListListener);
            rcspController.disconnectDevice(BluetoothUtils.getBluetoothDevice(mac));
            // 移除设备状态的记录
            DeviceStatusManager statusManager = DeviceStatusManager.getInstance();
            statusManager.removeDeviceStatus(BluetoothUtils.getBluetoothDevice(mac));
            // 移除回连记录
            DeviceAddrManager.getInstance().removeHistoryBluetoothDevice(mac);

            // AceFast connections are keyed by mac; the remembered last device is cleared only
            // when it is this same mac, so disconnectOtherDevices will not later try to dispose
            // it.
            Map<String, MyBluetoothDevice> aceFastMap = aceFastCmdManager.getCurrentDeviceMap();
            MyBluetoothDevice myBluetoothDevice = aceFastMap.get(mac);
            if (myBluetoothDevice != null) {
                aceFastCmdManager.disposeConnection(myBluetoothDevice);
                if (aceFastCmdManager.getLastDevice() != null && mac.equals(aceFastCmdManager.getLastDevice().getMac())){
                    aceFastCmdManager.setLastDevice(null);
                }
            }

        // Removed last so the lookups above can still find this device's info and product.
        DeviceManager.getInstance().removeDevice(mac);
    }

    @Override
    public void onDeviceListChanged(java.util.List<DeviceInfo> list) {
        if (this.deviceListListener != null) {
            this.deviceListListener.onList(list);
        }
    }

    /**
     * Requests battery levels in a way that depends on the active connection type, and only one
     * branch runs. BLE sends a queryVersion packet and returns; any later packet with opcode 1 is
     * parsed as battery in bleConnectionListener. BT observes the comm manager's DevicePower and
     * asks for it. Otherwise the RCSP ADV info is read at once.
     */
    @Override
    public void startScan() {
        if (DeviceManager.getInstance().getConnectType() == ConnectType2.BLE) {
            BleManager.getInstance().sendPacket(ProtocolCommands.queryVersion());
            return;
        }

        if (DeviceManager.getInstance().getConnectType() == ConnectType2.BT) {
            Logger.info("DeviceListModelImpl", "getBatteryInfo");
            DefaultDeviceCommManager commManager = DeviceManager.getInstance().getCommManager(DeviceManager.getInstance().getActiveMac());
            if (commManager == null) {
                Logger.info("DeviceListModelImpl", "setBatteryListener failed");
                return;
            }
            // observeForever has no lifecycle owner, so the observer stays until stopScan removes
            // it; LiveData also sends an already-held value to a new observer right away.
            commManager.getDevicePower().observeForever(batteryPowerListener);
            observedCommManager = commManager;
            commManager.sendRequest(DeviceInfoRequest.simpleInfoRequest().requireDevicePower());
            return;
        }

        // With no ADV info for the current RCSP device, nothing is dispatched.
        ADVInfoResponse advInfo = rcspController.getADVInfo(RCSPController.getInstance().getUsingDevice());
        if (advInfo == null) {
            return;
        }
        BatteryInfo batteryInfo = new BatteryInfo();
        batteryInfo.setLeftBattery(advInfo.getLeftDeviceQuantity());
        batteryInfo.setRightBattery(advInfo.getRightDeviceQuantity());
        batteryInfo.setCaseBattery(advInfo.getChargingBinQuantity());
        DeviceProduct deviceProduct = DeviceManager.getInstance().getCurrentProduct();
        // For a SINGLE-type product the case slot is overwritten with the left quantity; for
        // example left 80 and case 50 give a case value of 80.
        if (deviceProduct != null && deviceProduct.getDeviceType() == DeviceType.SINGLE) {
            batteryInfo.setCaseBattery(advInfo.getLeftDeviceQuantity());
        }
        dispatchBatteryInfo(batteryInfo);
    }

    /**
     * Undoes each registration made in the constructor and detaches the DevicePower observer; the
     * constructor is the only place that registers them.
     */
    @Override
    public void stopScan() {
        rcspController.removeBTRcspEventCallback(this);
        DeviceManager.getInstance().removeListener(this);
        RCSPController.getInstance().removeBTRcspEventCallback(this);
        if (observedCommManager != null) {
            observedCommManager.getDevicePower().removeObserver(batteryPowerListener);
            observedCommManager = null;
        }
        BleManager.getInstance().removeCallback(bleConnectionListener);
    }

    @Override
    public void onRawData(byte[] data) {

    }

    @Override
    public void onConnectStateChanged(DeviceInfo deviceStateInfo, int deviceState) {
        if (this.deviceListListener != null) {
            this.deviceListListener.onList(DeviceManager.getInstance().getDeviceList());
        }
        if (deviceState == 0) {
            String mac = deviceStateInfo.getMac();
            DeviceProduct deviceProduct = DeviceManager.getInstance().getProduct(mac);
            if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.JL) {
                rcspController.disconnectDevice(BluetoothUtils.getBluetoothDevice(mac));
                DeviceStatusManager statusManager = DeviceStatusManager.getInstance();
                statusManager.removeDeviceStatus(BluetoothUtils.getBluetoothDevice(mac));
                DeviceAddrManager.getInstance().removeHistoryBluetoothDevice(mac);
            }
        }
    }

    @Override
    public void setDeviceListener(DataCallback dataCallback) {
        batteryListener = dataCallback;
    }

    @Override
    public void setScanCallback(ListCallback listCallback) {
        this.deviceListListener = listCallback;
        if (this.deviceListListener != null) {
            this.deviceListListener.onList(DeviceManager.getInstance().getDeviceList());
        }
    }

    @Override
    public void deleteDevice(String mac, OperationCallback operationCallback) {
        this.connectCallback = operationCallback;
        this.currentMac = mac;
        DeviceProduct deviceProduct = DeviceManager.getInstance().getProduct(mac);
        if(deviceProduct==null){
            operationCallback.onFailure();
            return;
        }
        disconnectOtherDevices(mac);
        BluetoothDevice bluetoothDevice = BluetoothUtils.getBluetoothDevice(mac);
        DeviceManager.getInstance().unpairDevice(bluetoothDevice);
    }

    private DataCallback batteryListener;
    private DefaultDeviceCommManager observedCommManager;
    /**
     * Kept as one field instance so stopScan can remove the same observer it added; the static
     * helper forwards to onDevicePower.
     */
    private final androidx.lifecycle.Observer<DevicePower> batteryPowerListener = (androidx.lifecycle.Observer<DevicePower>) devicePower -> handleDevicePower(this, devicePower);

    private static void handleDevicePower(DeviceListModelImpl owner, DevicePower devicePower) {
        owner.onDevicePower(devicePower);
    }


    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg msg) {
        super.onDeviceBroadcast(device, msg);
        BatteryInfo batteryInfo = new BatteryInfo();
        batteryInfo.setLeftBattery(msg.getLeftDeviceQuantity());
        batteryInfo.setRightBattery(msg.getRightDeviceQuantity());
        batteryInfo.setCaseBattery(msg.getChargingBinQuantity());
        DeviceProduct deviceProduct = DeviceManager.getInstance().getCurrentProduct();
        if (deviceProduct != null && deviceProduct.getDeviceType() == DeviceType.SINGLE) {
            batteryInfo.setCaseBattery(msg.getLeftDeviceQuantity());
        }
        dispatchBatteryInfo(batteryInfo);
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
        super.onConnection(device, status);
        switch (status){
            case 0:
                onConnectFailed(device);
                break;
            case 1:
            case 4:
                DeviceManager.getInstance().setActiveDevice(device.getAddress());
                onConnectSucceeded(device);
                if(this.deviceListListener != null){
                    this.deviceListListener.onList(DeviceManager.getInstance().getDeviceList());
                }
                break;
            case 2:
                onConnectFailed(device);
                break;
        }
        switch (status){
            case 1:
                // Setting the active device first matters because onConnectStateChanged only
                // reports the active address.
                DeviceManager.getInstance().setActiveDevice(device.getAddress());
                onConnectStateChanged(device, true);
                break;
            case 0:
            case 2:
                onConnectStateChanged(device, false);
                break;
        }
    }



    /**
     * True only from the start of connectBluetoothDevice until onConnectSuccess or
     * onClickConnectResult runs, so whichever comes first decides the result and the other does
     * nothing.
     */
    private boolean clickConnectAction = false;

    @Override
    public void renameDevice(String mac, OperationCallback operationCallback) {
        this.connectCallback = operationCallback;
        this.currentMac = mac;
        disconnectOtherDevices(mac);
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(mac);
        Logger.info("DeviceListModelImpl", "mac = " + mac);
        Logger.info("DeviceListModelImpl", "bleMac = " + deviceInfo.getBleMac());
        BluetoothDevice device = BluetoothUtils.getBluetoothDevice(mac);
        if (BleManager.getInstance().isDeviceConnected(deviceInfo.getBleMac())) {
            DeviceManager.getInstance().setActiveDevice(deviceInfo.getMac());
            onConnectSucceeded(device);
        } else {
            BluetoothDevice device1 = BluetoothUtils.getBluetoothDevice(deviceInfo.getBleMac());
            BleManager.getInstance().connect(device1);
        }
    }

    /**
     * BLE addresses are mapped back to the stored DeviceInfo's main mac so comparisons with
     * currentMac and the active device work.
     */
    private BleManager.BleCallback bleConnectionListener = new BleManager.BleCallback() {
        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int status) {
            super.onConnectionStateChanged(device, status);
            Logger.info("DeviceListModelImpl", "onBleConnectionChange " + device.getAddress() + " state " + status);
            DeviceInfo deviceInfo = DeviceManager.getInstance().findDeviceInfo(device.getAddress());
            if (null == deviceInfo) {
                return;
            }
            BluetoothDevice bluetoothDevice = BluetoothUtils.getBluetoothDevice(deviceInfo.getMac());
            // Only status 0 is handled here, as failure plus a list refresh; success is reported
            // through onBleReady.
            if (status == 0) {
                onConnectFailed(bluetoothDevice);
                deviceInfo.setConnected(false);
                setScanCallback(deviceListListener);
            }
        }

        @Override
        public void onDataReceived(BluetoothDevice device, CommandHeader commandHeader, byte[] payload) {
            super.onDataReceived(device, commandHeader, payload);
            Packet packet = new Packet(payload);
            // Empty payloads are dropped; among non-empty ones only opcode 1 is used, as battery
            // bytes.
            if (packet.getPayload().length == 0) {
                return;
            }
            switch (packet.getOpcode()) {
                case 1:
                    BatteryInfo battery = new BatteryInfo(packet.getPayload());
                    Logger.info("DeviceListModelImpl", "BatteryInfo == " + battery);
                    dispatchBatteryInfo(battery);
                    break;
            }
        }

        @Override
        public void onBleReady(BluetoothDevice device) {
            super.onBleReady(device);
            DeviceInfo deviceInfo = DeviceManager.getInstance().findDeviceInfo(device.getAddress());
            if (null == deviceInfo) {
                return;
            }
            BluetoothDevice bluetoothDevice = BluetoothUtils.getBluetoothDevice(deviceInfo.getMac());
            DeviceManager.getInstance().setActiveDevice(deviceInfo.getMac());
            onConnectSucceeded(bluetoothDevice);
        }
    };

    @Override
    public void connectBluetoothDevice(MyBluetoothDevice myBluetoothDevice, OperationCallback operationCallback) {
        if (!BluetoothUtils.isValidAddress(myBluetoothDevice.getBtMac())) {
            operationCallback.onFailure();
            return;
        }
        this.connectCallback = operationCallback;
        this.currentMac = myBluetoothDevice.getMac();
        disconnectOtherDevices(myBluetoothDevice.getMac());
        clickConnectAction = true;
        try {
           if (AceFastCMDManager.getRxBleClient().getBleDevice(myBluetoothDevice.getMac()).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED) {
               DeviceManager.getInstance().setActiveDevice(myBluetoothDevice.getMac());
               operationCallback.onSuccess();
               this.connectCallback = null;
               clickConnectAction = false;
               return;
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
        aceFastDeviceHelper.registerOnAceFastConnectStateCallback(aceFastConnectStateCallback);
        aceFastCmdManager.startConnectBle(myBluetoothDevice,device -> onClickConnectResult(operationCallback, device));
    }


    /**
     * 从上次连接的mac中断开
     */
    private void disconnectOtherDevices(String mac) {
        DeviceInfo currentDvInfo = DeviceManager.getInstance().getDeviceInfo(mac);
        if (currentDvInfo == null) {
            return;
        }
        // An aceFastType of -1 means the main mac is the classic address; any other value takes
        // the stored BT mac.
        String btMac = currentDvInfo.getAceFastType() == -1 ? currentDvInfo.getMac() : currentDvInfo.getBtMac();
        String bleMac = currentDvInfo.getBleMac();

        RCSPController rcspController = RCSPController.getInstance();
        BluetoothDevice device = rcspController.getUsingDevice();
        if (device != null && !device.getAddress().equals(btMac)) {
            rcspController.disconnectDevice(device);
            Logger.warn("DeviceListModelImpl", "断开杰里设备");
        }
        MyBluetoothDevice avState = aceFastCmdManager.getLastDevice();
        // Compared with bleMac because saveConnectedDevice stores AceFast devices with their BLE
        // address as the mac.
        if (avState != null && !bleMac.equals(avState.getMac())
                && AceFastCMDManager.getRxBleClient().getBleDevice(avState.getMac()).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED) {
            aceFastCmdManager.disposeConnection(avState);
            aceFastCmdManager.setLastDevice(null);
            Logger.warn("DeviceListModelImpl", "断开acefast设备");
        }
        String bleConnectMac = BleManager.getInstance().getConnectedAddress();
        if (!StringUtils.isEmpty(bleConnectMac) && !bleConnectMac.equals(bleMac) && BleManager.getInstance().isConnected(bleConnectMac)) {
            BleManager.getInstance().disconnect(bleConnectMac);
            BleManager.getInstance().release(bleConnectMac);
            Logger.warn("DeviceListModelImpl", "断开ble设备");
        }
        String btConnectMac = DeviceManager.getInstance().getConnectedBtMac();
        if (!btMac.equals(btConnectMac) && DeviceManager.getInstance().isDeviceConnected(btConnectMac)) {
            DeviceManager.getInstance().disconnectBluetooth(BluetoothUtils.getBluetoothDevice(btConnectMac));
            Logger.warn("DeviceListModelImpl", "断开蓝讯设备");
        }
    }

    /**
     * On success, disposes a different still-connected previous AceFast device, records and saves
     * the new one, and resolves the pending request only while a click-connect is in progress,
     * without checking currentMac.
     */
    private OnAceFastConnectStateCallback aceFastConnectStateCallback = new OnAceFastConnectStateCallback() {
        @Override
        public void onConnectSuccess(MyBluetoothDevice myBluetoothDevice) {
            Logger.info("连接设备成功 = " + myBluetoothDevice.getAncType());
            MyBluetoothDevice avState = aceFastCmdManager.getLastDevice();
            if (avState != null && !avState.getMac().equals(myBluetoothDevice.getMac())) {
                if (AceFastCMDManager.getRxBleClient().getBleDevice(avState.getMac()).getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED) {
                    aceFastCmdManager.disposeConnection(avState);
                }
            }
            aceFastCmdManager.setLastDevice(myBluetoothDevice);
            saveConnectedDevice(myBluetoothDevice);
            if (clickConnectAction && connectCallback != null) {
                clickConnectAction = false;
                connectCallback.onSuccess();
                connectCallback = null;
            }
        }

        @Override
        public void onDisConnect(MyBluetoothDevice myBluetoothDevice) {

        }
    };

    /**
     * At most one delayed connect is outstanding; a newer queryDeviceState cancels the previous
     * one.
     */
    private Runnable pendingConnect;

    @Override
    public void queryDeviceState(String mac, OperationCallback operationCallback) {
        if (!BluetoothUtils.isValidAddress(mac)) {
            operationCallback.onFailure();
            return;
        }
        final DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(mac);
        if (deviceInfo == null) {
            operationCallback.onFailure();
            return;
        }
        this.connectCallback = operationCallback;
        this.currentMac = mac;
        final RCSPController rcspController = RCSPController.getInstance();
        disconnectOtherDevices(mac);
        Logger.info("DeviceListModelImpl", "mac = " + mac);
        Logger.info("DeviceListModelImpl", "bleMac = " + deviceInfo.getBleMac());
        final BluetoothDevice device = BluetoothUtils.getBluetoothDevice(mac);
        if (rcspController.isDeviceConnected(device)) {
            DeviceManager.getInstance().setActiveDevice(mac);
            RCSPController.getInstance().switchUsingDevice(device);
            operationCallback.onSuccess();
            this.connectCallback = null;
        } else {
            if (pendingConnect != null) {
                mainHandler.removeCallbacks(pendingConnect);
            }
            pendingConnect = () -> switchAndConnect(device, rcspController);
            mainHandler.postDelayed(pendingConnect, 2000);
        }
    }

    /**
     * Static, so the delayed runnable captures only the device and controller, not this model.
     */
    private static void switchAndConnect(BluetoothDevice device, RCSPController rcspController) {
        RCSPController.getInstance().switchUsingDevice(device);
        rcspController.connectDevice(device);
    }

    /**
     * Stores the AceFast device with mac and bleMac both set to its BLE address. aceFastType is an
     * enum ordinal, so it is never -1, and disconnectOtherDevices therefore uses the stored BT
     * mac. With no matching product, nothing is saved.
     */
    private void saveConnectedDevice(MyBluetoothDevice myBluetoothDevice) {
        if(myBluetoothDevice==null) return;
        DeviceProduct product = DeviceProduct.fromDevice(myBluetoothDevice);
        if(product==null) return;
        Logger.info("myBluetoothDevice = " + myBluetoothDevice.toString());
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setMac(myBluetoothDevice.getMac());
        deviceInfo.setBleMac(myBluetoothDevice.getMac());
        deviceInfo.setBtMac(myBluetoothDevice.getBtMac());
        deviceInfo.setDeviceName(myBluetoothDevice.getName());
        deviceInfo.setAceFastType(myBluetoothDevice.getType().ordinal());
        deviceInfo.setBleName(myBluetoothDevice.getName());
        deviceInfo.setBrandId(product.getBrandId());
        deviceInfo.setProductId(product.getProductId());
        deviceInfo.setIconResId(product.getIconResId());
        deviceInfo.setImageResId(product.getImageResId());
        deviceInfo.setProductName(product.getProductName());
        deviceInfo.setConnected(true);
        DeviceManager.getInstance().saveDevice(deviceInfo);
        DeviceManager.getInstance().markConnected(myBluetoothDevice.getMac());
        DeviceManager.getInstance().setActiveDevice(myBluetoothDevice.getMac());
    }

    /**
     * Left and right sides are always read; the case reading is optional and keeps BatteryInfo's
     * defaults when absent.
     */
    private void onDevicePower(DevicePower info) {
        Logger.info("DeviceListModelImpl", "DevicePower " + info);
        if (info == null) {
            return;
        }
        BatteryInfo batteryInfo = new BatteryInfo();
        batteryInfo.setLeftBattery(info.getLeftSidePower().getPowerLevel());
        batteryInfo.setLeftCharging(info.getLeftSidePower().isCharging());
        batteryInfo.setRightBattery(info.getRightSidePower().getPowerLevel());
        batteryInfo.setRightCharging(info.getRightSidePower().isCharging());
        if (info.getCasePower() != null) {
            batteryInfo.setCaseBattery(info.getCasePower().getPowerLevel());
            batteryInfo.setCaseCharging(info.getCasePower().isCharging());
        }
        dispatchBatteryInfo(batteryInfo);
    }

    /**
     * The single point where each battery source reaches the listener.
     */
    private void dispatchBatteryInfo(BatteryInfo info) {
        Logger.info("DeviceListModelImpl", "notifyBatteryInfo = " + info);
        if (batteryListener == null) {
            return;
        }
        batteryListener.onData(info);
    }

    /**
     * Events for any address other than currentMac are ignored; the callback is cleared after one
     * use, so a second event for the same mac has no effect.
     */
    private void onConnectSucceeded(BluetoothDevice device) {
        if (!device.getAddress().equals(currentMac)) {
            return;
        }
        if (connectCallback != null) {
            connectCallback.onSuccess();
        }
        this.connectCallback = null;
    }

    /**
     * Same address guard and one-shot clearing as onConnectSucceeded.
     */
    private void onConnectFailed(BluetoothDevice device) {
        if (!device.getAddress().equals(currentMac)) {
            return;
        }
        if (connectCallback != null) {
            connectCallback.onFailure();
        }
        this.connectCallback = null;
    }

    /**
     * Only the active device's connection state reaches connectStateListener, and only when one is
     * set.
     */
    private void onConnectStateChanged(BluetoothDevice device, boolean connected) {
        if (!device.getAddress().equals(DeviceManager.getInstance().getActiveMac())) {
            return;
        }
        if (connectStateListener == null) {
            return;
        }
        connectStateListener.onData(connected);
    }

    /**
     * Fails the request only while clickConnectAction is still set; if onConnectSuccess came
     * first, the flag is already false and nothing happens.
     */
    private void onClickConnectResult(OperationCallback operationCallback, MyBluetoothDevice device) {
        Logger.info("isClickConnectAction = " + clickConnectAction);
        if (clickConnectAction) {
            if (operationCallback != null) {
                clickConnectAction = false;
                operationCallback.onFailure();
                connectCallback = null;
            }
        }
    }

    /**
     * Starts empty, so before the first request the guards in onConnectSucceeded and
     * onConnectFailed ignore every device.
     */
    private String currentMac = "";

    @Override
    public void onConnectionChanged(ConnectedDevice device, int state) {
        final String mac = device.getAddress();
        BluetoothDevice bluetoothDevice = BluetoothUtils.getBluetoothDevice(mac);
        switch (state){
            case 0:
                onConnectFailed(bluetoothDevice);
                if(this.deviceListListener != null){
                    this.deviceListListener.onList(DeviceManager.getInstance().getDeviceList());
                }
                break;
            case 2:
                DeviceManager.getInstance().setActiveDevice(mac);
                onConnectSucceeded(bluetoothDevice);
                if(this.deviceListListener != null){
                    this.deviceListListener.onList(DeviceManager.getInstance().getDeviceList());
                }
                break;
        }
    }

    @Override
    public void onCommand(CommandPacket commandPacket, DeviceInfo deviceInfo) {
        if (this.deviceListListener != null) {
            this.deviceListListener.onList(DeviceManager.getInstance().getDeviceList());
        }
    }
}
