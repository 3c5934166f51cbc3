/*
 * Keeps one shared Bluetooth state hub that scans for low-energy advertisements, receives system
 * Bluetooth broadcasts and relays both to registered listener objects. register must run first: it
 * installs the broadcast receiver and asks for the A2DP and headset profile proxies, and their
 * service listeners fill the a2dp and headset fields later. Scan results go from toggleLeScan
 * through scanCallback, which turns recognised advertisements into device objects or parsed
 * advertisement messages, while broadcasts go through StateReceiver into the two intent handlers.
 * Each of these paths ends in a notify method that walks the static listener set. connectDevice
 * and createBond reach platform methods through reflection.
 */
package app.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.AppConstants;
import model.ConnectType2;
import model.DeviceProduct;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.utils.AceFastDeviceUtils;
import com.dalravik.houshuxia.data.BleAdvMsg;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.Logger;

public class BluetoothManager2 {

    private final static String TAG = "BluetoothManager";
    /**
     * Static, so every instance of this class shares one listener set; it is raw-typed and each
     * notify method casts its entries back to BluetoothListener, so any other object put in it
     * fails with ClassCastException at the next notification.
     */
    public static final Set listeners = new HashSet();
    /**
     * Null on hardware without Bluetooth; toggleLeScan repeats the lookup before each scan.
     */
    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Null when the adapter is missing, and also null when Bluetooth is off at construction, so
     * toggleLeScan fetches it again when needed.
     */
    public BluetoothLeScanner leScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
    /**
     * Both proxies stay null until register has run and the matching service listener has
     * connected; connectDevice passes whatever is current, so earlier calls return false without
     * doing anything.
     */
    public BluetoothA2dp a2dp;
    public BluetoothHeadset headset;
    /**
     * True from scan start until stopScan; toggleLeScan uses it to choose between starting and
     * stopping.
     */
    public boolean scanning;
    public final StateReceiver receiver = new StateReceiver();
    /**
     * Every received intent is offered to both handlers; each ignores actions it does not test
     * for, so ACTION_FOUND is acted on only by the discovery handler and the other actions only by
     * handleBluetoothIntent.
     */
    public class StateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleDiscoveryIntent(intent);
            handleBluetoothIntent(intent);
        }
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance, so the
     * auto-stop runs on that thread, and that thread must have a Looper.
     */
    public final Handler handler = new Handler();
    /**
     * Posted by toggleLeScan to end each scan after 20 seconds; stopScan removes it so a manual
     * stop leaves no stale callback behind.
     */
    public final Runnable stopScanTask = this::stopScan;
    /**
     * Filled and cleared by the platform's profile service callbacks requested in register; the
     * cast holds because this listener is only passed with the A2DP profile.
     */
    public final BluetoothProfile.ServiceListener a2dpListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
            Logger.log(TAG, "onServiceConnected i = " + i + " profile =" + bluetoothProfile);
            a2dp = (BluetoothA2dp) bluetoothProfile;
        }
        @Override
        public void onServiceDisconnected(int i) {
            Logger.log(TAG, "onServiceDisconnected i = " + i);
            a2dp = null;
        }
    };
    /**
     * Same pattern as a2dpListener, but getHeadsetProxy requests the HEADSET profile for it, which
     * makes the BluetoothHeadset cast valid.
     */
    public final BluetoothProfile.ServiceListener headsetListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
            Logger.log(TAG, "onServiceConnected i = " + i + " profile =" + bluetoothProfile);
            headset = (BluetoothHeadset) bluetoothProfile;
        }
        @Override
        public void onServiceDisconnected(int i) {
            Logger.log(TAG, "onServiceDisconnected i = " + i);
            headset = null;
        }
    };

    /**
     * The instance is built when InstanceHolder is first touched, which getInstance does, and
     * class initialisation makes that happen once; the public constructor still allows other
     * instances, which share the static listener set but not adapter, scan or proxy state.
     */
    public abstract static class InstanceHolder{
        public final static BluetoothManager2 instance = new BluetoothManager2();
    }
    public BluetoothManager2() {}
    public static BluetoothManager2 getInstance(){
        return InstanceHolder.instance;
    }
    /**
     * Only onScanResult does work; the settings in toggleLeScan keep the default zero report
     * delay, so matches arrive one at a time there rather than as batches.
     */
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger.error(TAG, "onScanFailed : " + errorCode);
        }
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // The name check comes first: a device whose advertised name the utility recognises is
            // converted from the whole scan result and reported without reading manufacturer data.
            if (result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getName()) && AceFastDeviceUtils.isAceFastDevice(result.getDevice().getName())) {
                notifyDeviceFound(result.getDevice(), AceFastDeviceUtils.toAceFastDevice(result));
            } else {
                app.util.Logger.log("result = " + result.getDevice().getName() + "/" + result.getDevice().getAddress());
                // Otherwise the advertisement must carry manufacturer-specific data under the
                // app's manufacturer ID; results without it are dropped silently.
                byte[] advData = result.getScanRecord().getManufacturerSpecificData(AppConstants.MANUFACTURER_ID);
                if (advData == null) {
                    return;
                }
                BleAdvMsg advMsg = new BleAdvMsg(advData);
                Logger.log(TAG, "scan result " + advMsg);
                // The bid/pid pair selects a product entry; a null entry or a different connect
                // type sends the parsed message to onAdvMessage instead of the device-found
                // callback.
                DeviceProduct product = DeviceProduct.find(advMsg.getBid(), advMsg.getPid());
                if (product != null && product.getConnectType() == ConnectType2.ACEFAST) {
                    MyBluetoothDevice bluetoothDevice = null;
                    // pid 1 to 4 each pick one device-type constant, and the device keeps both the
                    // LE address from the scan and the EDR MAC from the advertisement; any other
                    // pid leaves bluetoothDevice null, so a matching product with an unlisted pid
                    // reaches no listener.
                    if (advMsg.getPid() == 1) {
                        bluetoothDevice = new MyBluetoothDevice(result.getDevice().getAddress(),advMsg.getEdrMac(), result.getDevice().getName(), AppConfig.ACEFAST_TYPE.T10);
                    } else if (advMsg.getPid() == 2) {
                        bluetoothDevice = new MyBluetoothDevice(result.getDevice().getAddress(),advMsg.getEdrMac(), result.getDevice().getName(), AppConfig.ACEFAST_TYPE.AIR);
                    } else if (advMsg.getPid() == 3) {
                        bluetoothDevice = new MyBluetoothDevice(result.getDevice().getAddress(),advMsg.getEdrMac(), result.getDevice().getName(), AppConfig.ACEFAST_TYPE.FA006);
                    } else if (advMsg.getPid() == 4) {
                        bluetoothDevice = new MyBluetoothDevice(result.getDevice().getAddress(),advMsg.getEdrMac(), result.getDevice().getName(), AppConfig.ACEFAST_TYPE.OG1);
                    }
                    if (bluetoothDevice != null) {
                        notifyDeviceFound(result.getDevice(), bluetoothDevice);
                    }
                } else {
                    notifyAdvMessage(result.getDevice(), advMsg);
                }

            }
        }
    };


    /**
     * Starts a scan if none is running, otherwise stops it; the adapter and scanner are fetched
     * again when null, and the call returns with nothing changed if either is still missing or
     * Bluetooth is off.
     */
    public void toggleLeScan(){
        if (adapter == null){
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (adapter == null) return;
        if (leScanner == null){
            leScanner = adapter.getBluetoothLeScanner();
        }
        if (leScanner == null) return;
        if (!adapter.isEnabled()) return;
        if (!scanning){
            Logger.log(TAG, "scanLeDevice...");
            // Removing before posting keeps a single pending auto-stop, so a scan started right
            // after a stop still gets the full 20000 ms.
            handler.removeCallbacks(stopScanTask);
            handler.postDelayed(stopScanTask, 20000);
            scanning = true;
            // Low-latency mode with aggressive matching and the maximum match count reports
            // advertisements as quickly as the platform allows, at a higher power cost.
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
                    .build();
            // An empty filter list applies no filtering, so every nearby advertiser reaches
            // scanCallback and all selection happens in onScanResult.
            leScanner.startScan(new ArrayList<>(), settings, scanCallback);
        }else {
            // A second toggle during a scan stops it early, and stopScan cancels the pending 20 s
            // task.
            stopScan();
        }
    }

    /**
     * Always clears the scanning flag and any pending auto-stop; the scanner itself is stopped
     * only while the adapter is on and a scanner exists.
     */
    public void stopScan() {
        scanning = false;
        handler.removeCallbacks(stopScanTask);
        if (adapter != null && adapter.isEnabled() && leScanner != null) {
            Logger.log(TAG, "stopLeScan");
            leScanner.stopScan(scanCallback);
        }
    }

    /**
     * Null is ignored; adding the same listener again has no effect because the set holds each
     * object once.
     */
    public void addListener(@Nullable BluetoothListener listener){
        if (listener == null) return;
        listeners.add(listener);
    }

    /**
     * A listener stays referenced by the static set until it is removed here, for as long as the
     * class is loaded.
     */
    public void removeListener(@Nullable BluetoothListener listener){
        if (listener == null) return;
        listeners.remove(listener);
    }
    /**
     * Asks both the media and call profiles to connect the same device; each step returns early
     * when its proxy is not yet bound, and both results are discarded.
     */
    public void connectDevice(@Nullable BluetoothDevice device) {
        if (device == null) return;
        connectA2dp(a2dp, device);
        connectHeadset(headset, device);
    }

    // connect() is a hidden API, so it is invoked through reflection
    public boolean connectA2dp(BluetoothA2dp btA2dp, BluetoothDevice btDevice){
        boolean connectedRet =  false;
        // A null proxy returns false before any reflection is attempted.
        if (btA2dp == null) return false;
        try {
            // Any reflective failure is printed and leaves the result false, so false can mean
            // either a refused request or an unreachable method.
            Method connectMethod = BluetoothA2dp.class.getDeclaredMethod("connect",new Class[]{BluetoothDevice.class});
            connectMethod.setAccessible(true);
            connectedRet = (Boolean) connectMethod.invoke(btA2dp,new Object[]{btDevice});
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return connectedRet;
    }

    /**
     * Same reflective pattern as connectA2dp, applied to the headset proxy and its connect method.
     */
    public boolean connectHeadset(BluetoothHeadset btHeadset, BluetoothDevice btDevice){
        boolean connectedRet =  false;
        if (btHeadset == null) return false;
        try {
            Method  connectMethod =  BluetoothHeadset.class.getDeclaredMethod("connect",new Class[]{BluetoothDevice.class});
            connectMethod.setAccessible(true);
            connectedRet = (Boolean) connectMethod.invoke(btHeadset,new Object[]{btDevice});
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return connectedRet;
    }

    /**
     * 创建蓝牙设备配对
     *
     * @param bluetoothDevice 要配对的蓝牙设备
     * @return 如果开始配对成功返回 true，否则返回 false，但这不代表已经配对，
     * 配对结果需要监听 [BluetoothDevice.ACTION_BOND_STATE_CHANGED] 广播后确认
     */
    public boolean createBond(@Nullable BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) return false;
        boolean bondRet = false;
        try {
            // getMethod finds only public methods; a lookup or invocation failure is logged and
            // reported as false, which the caller cannot tell apart from a refused bond.
            Method method = BluetoothDevice.class.getMethod("createBond");
            bondRet = (boolean) method.invoke(bluetoothDevice);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.error(TAG, "创建配对失败: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        return bondRet;
    }

    /**
     * Dispatches on the action string; at most one branch runs for each intent.
     */
    public final void handleBluetoothIntent(@NonNull Intent intent){
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
            Logger.log(TAG, "蓝牙开关状态 ：" + state);
            // The scan is stopped before listeners hear that the adapter went off, so they already
            // see scanning as false.
            if (state == BluetoothAdapter.STATE_OFF) stopScan();
            notifyAdapterState(state);
        } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Adapter-level connection changes and headset changes are only logged; no listener
            // method is called for them.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 1000);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Logger.log(TAG, "设备连接状态 ：" + "mac = " + device.getAddress() + " state = " + state);
        } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)){
            int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 1000);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Logger.log(TAG, "A2dp连接状态 ：" + "mac = " + device.getAddress() + " state = " + state);
            notifyA2dpConnectionState(device, state);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)){
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 1000);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Logger.log(TAG, "Hfp连接状态 ：" + "mac = " + device.getAddress() + " state = " + state);
        }  else  if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)){
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Logger.log(TAG, "ACL已连接 ：" + "mac = " + device.getAddress());
            // ACL broadcasts carry no state extra, so the profile constants for connected and
            // disconnected are supplied here.
            notifyAclState(device, BluetoothProfile.STATE_CONNECTED);
        }  else  if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
            int state = BluetoothProfile.STATE_DISCONNECTED;
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Logger.log(TAG, "ACL已断连 ：" + "mac = " + device.getAddress());
            notifyAclState(device, state);
        }  else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // BluetoothDevice.ERROR is the value used when the extra is absent; only the new state
            // is forwarded, and the previous one is just logged.
            int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
            Logger.log(TAG, "配对状态变化: 设备=" + device.getName() + ", 新状态=" + newState + ", 旧状态=" + prevState);
            notifyBondState(device, newState);
        }
    }
    /**
     * Handles classic discovery results, which the platform broadcasts during classic discovery;
     * LE scan results come through scanCallback instead.
     */
    public final void handleDiscoveryIntent(@NonNull Intent intent){
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) { // 发现设备
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Logger.log(TAG, "DeviceDiscovery name = " + device.getName() + " mac = " + device.getAddress());
            notifyDeviceDiscovered(device);
        }
    }

    /**
     * Uses the default adapter directly rather than the adapter field; the boolean only says
     * whether the bind was started, and the proxy itself arrives later in the listener.
     */
    public boolean getA2dpProxy(@Nullable Context context, BluetoothProfile.ServiceListener listener){
        return  BluetoothAdapter.getDefaultAdapter().getProfileProxy(context,listener, BluetoothProfile.A2DP);
    }


    public boolean getHeadsetProxy(@Nullable Context context, BluetoothProfile.ServiceListener listener){
        return  BluetoothAdapter.getDefaultAdapter().getProfileProxy(context,listener, BluetoothProfile.HEADSET);
    }

    /**
     * Must run before any broadcast or profile state is tracked; receiver registration and both
     * proxy requests go through the given context, and the proxy results are not checked.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        getA2dpProxy(context, a2dpListener);
        getHeadsetProxy(context, headsetListener);
    }


    /**
     * Each notify method runs callbacks synchronously on the caller's thread in HashSet order; a
     * callback that adds or removes a listener during the loop makes the iterator throw
     * ConcurrentModificationException.
     */
    public final void notifyA2dpConnectionState(BluetoothDevice device, int state){
        for (Object obj : listeners){
            BluetoothListener listener = (BluetoothListener) obj;
            listener.onA2dpStateChanged(device, state);
        }
    }

    public final void notifyDeviceFound(BluetoothDevice device, MyBluetoothDevice aceFastDevice){
        for (Object obj : listeners){
            BluetoothListener listener = (BluetoothListener) obj;
            listener.onAceFastDeviceFound(device, aceFastDevice);
        }
    }

    public final void notifyAdvMessage(BluetoothDevice device, BleAdvMsg msg){
        for (Object obj : listeners){
            BluetoothListener listener = (BluetoothListener) obj;
            listener.onAdvMessage(device, msg);
        }
    }

    public final void notifyAdapterState(int state){
        for (Object obj : listeners){
            BluetoothListener listener = (BluetoothListener) obj;
            listener.onAdapterStateChanged(state);
        }
    }

    public final void notifyAclState(BluetoothDevice device, int state){
        for (Object obj : listeners){
            BluetoothListener listener = (BluetoothListener) obj;
            listener.onAclStateChanged(device, state);
        }
    }
    public final void notifyDeviceDiscovered(BluetoothDevice device){
        for (Object obj : listeners){
            BluetoothListener listener = (BluetoothListener) obj;
            listener.onDeviceDiscovered(device);
        }
    }

    public final void notifyBondState(BluetoothDevice device, int state){
        for (Object obj : listeners){
            BluetoothListener listener = (BluetoothListener) obj;
            listener.onBondStateChanged(device, state);
        }
    }

    /**
     * Abstract with empty default bodies, so a subclass overrides only the events it needs.
     */
    public static abstract class BluetoothListener{
        public void onAceFastDeviceFound(BluetoothDevice device, MyBluetoothDevice aceFastDevice){}
        public void onAdvMessage(BluetoothDevice device, BleAdvMsg msg){}
        public void onA2dpStateChanged(BluetoothDevice device, int state){}
        public void onAdapterStateChanged(int state){}
        public void onAclStateChanged(BluetoothDevice device, int state){}
        public void onDeviceDiscovered(BluetoothDevice device){}
        public void onBondStateChanged(BluetoothDevice device, int state){}
    }
}
