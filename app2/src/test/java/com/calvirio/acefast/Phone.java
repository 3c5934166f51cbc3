package com.calvirio.acefast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvirio.acefast.base.AppManager;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.observer.ObserverManager;
import com.calvirio.acefast.utils.ByteUtils;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support (not a test): the phone around program 2. Bluetooth on with permissions granted,
 * earbuds that pair, answer GATT and advertise (Robolectric's Bluetooth shadows, driven through
 * the app's real RxAndroidBle client), and small user actions (tap a text, follow a screen).
 */
public final class Phone {
    private static final Set<BluetoothDevice> bonded = new HashSet<>();
    private static BluetoothA2dp a2dp;

    private Phone() {
    }

    /** A fresh phone: no remembered device, no open screen, Bluetooth on, permissions granted. */
    public static void reset() {
        if (System.getProperty("acefast.server") == null) {
            // no server in unit runs: version checks fail fast (connection refused)
            System.setProperty("acefast.server", "http://127.0.0.1:9/");
        }
        if (AppManager.getActivityStack() != null) AppManager.getActivityStack().clear();
        ReflectionHelpers.<List<?>>getField(ObserverManager.getInstance(), "bleObservers").clear();
        MMKV.defaultMMKV().clear().commit();
        BaseApplication.getInstance().clearDeviceState();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // the system download provider the app checks before using DownloadManager
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new android.content.pm.ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        bonded.clear();
        adapter().setBondedDevices(bonded);
        adapter().setEnabled(true);
        a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        adapter().setProfileProxy(BluetoothProfile.A2DP, a2dp);
    }

    public static org.robolectric.shadows.ShadowBluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        return shadowOf(manager.getAdapter());
    }

    public static BluetoothDevice radio(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /** Earbuds of one model, as the app names them; each model gets its own address. */
    public static MyBluetoothDevice earbuds(AppConfig.ACEFAST_TYPE type) {
        String name = type == AppConfig.ACEFAST_TYPE.T10 ? AppConfig.ACE_BLE_NAME_T10
                : type == AppConfig.ACEFAST_TYPE.NEO ? AppConfig.ACE_BLE_NAME_NEO
                : type == AppConfig.ACEFAST_TYPE.H7 ? AppConfig.ACE_BLE_NAME_H7 : AppConfig.ACE_BLE_NAME_AIR;
        // H7 talks through the JieLi stand-in, whose one simulated pair has its own address
        String mac = type == AppConfig.ACEFAST_TYPE.H7 ? System.getProperty("jieli.sim.address", "10:E2:3A:00:5A:01") : "C0:FF:EE:00:00:0" + type.ordinal();
        MyBluetoothDevice device = new MyBluetoothDevice(mac, name, type);
        shadowOf(radio(device.getMac())).setName(name);
        return device;
    }

    /** Earbuds paired in the system settings and playing over A2DP. */
    public static void pairedAndPlaying(MyBluetoothDevice device) {
        BluetoothDevice radio = radio(device.getMac());
        shadowOf(radio).setBondState(BluetoothDevice.BOND_BONDED);
        bonded.add(radio);
        adapter().setBondedDevices(bonded);
        shadowOf(a2dp).addDevice(radio, BluetoothProfile.STATE_CONNECTED);
    }

    /** The app's remembered devices (MMKV KEY_HISTORY_DEVICES_STR), as it writes them. */
    public static void remember(MyBluetoothDevice... devices) {
        MMKV.defaultMMKV().putString("KEY_HISTORY_DEVICES_STR", JSON.toJSONString(Arrays.asList(devices)));
    }

    public static List<MyBluetoothDevice> remembered() {
        return JSON.parseArray(MMKV.defaultMMKV().getString("KEY_HISTORY_DEVICES_STR", ""), MyBluetoothDevice.class);
    }

    /** The earbuds accept the GATT link the app opens, until the app listens to them and has asked for their state. */
    public static BluetoothGatt acceptLink(MyBluetoothDevice device) {
        BluetoothDevice radio = radio(device.getMac());
        List<BluetoothGatt> gatts = shadowOf(radio).getBluetoothGatts();
        waitFor("a GATT link to " + device.getMac(), () -> !gatts.isEmpty());
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // T10 and Air share one service with one notify+write characteristic; NEO has two
        boolean neo = device.getType() == AppConfig.ACEFAST_TYPE.NEO;
        UUID service = neo ? AppConfig.ACE_BLE_SERVICE_UUID_NEO : AppConfig.ACE_BLE_SERVICE_UUID_T10;
        UUID[] chars = neo
                ? new UUID[]{AppConfig.ACE_BLE_CHARACTERISTIC_NOTIFY_UUID_NEO, AppConfig.ACE_BLE_CHARACTERISTIC_WRITE_UUID_NEO}
                : new UUID[]{AppConfig.ACE_BLE_CHARACTERISTIC_UUID_T10};
        BluetoothGattService gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : chars) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid, 0x1E, 0x11);
            ch.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0x11));
            gattService.addCharacteristic(ch);
            shadowOf(gatt).allowCharacteristicNotification(ch);
        }
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(radio).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // RxAndroidBle's callback relays the earbuds' notifications once the app has subscribed
        Object callback = ReflectionHelpers.getField(shadowOf(gatt).getGattCallback(), "this$0");
        Object relay = ReflectionHelpers.getField(callback, "changedCharacteristicSerializedPublishRelay");
        waitFor("the app to connect and listen to " + device.getMac(), () -> ReflectionHelpers.<Boolean>callInstanceMethod(relay, "hasObservers")
                && BaseApplication.getInstance().getCurrentDeviceMap().containsKey(device.getMac()));
        // then it asks for their state (its first write after the notification switch 0100)
        waitFor("the app to ask " + device.getMac() + " for its state", () -> shadowOf(gatt).getLatestWrittenBytes() != null
                && !Arrays.equals(shadowOf(gatt).getLatestWrittenBytes(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE));
        return gatt;
    }

    /** Connects as the app does from its lists (BaseApplication.startConnectBle) and accepts. */
    public static MyBluetoothDevice connected(AppConfig.ACEFAST_TYPE type) {
        MyBluetoothDevice device = earbuds(type);
        pairedAndPlaying(device);
        BaseApplication.getInstance().startConnectBle(device, d -> { });
        acceptLink(device);
        return BaseApplication.getInstance().getCurrentDeviceMap().get(device.getMac());
    }

    /** Waits until the app's last write to the earbuds (upper-case hex) starts as expected; returns that write. */
    public static String written(MyBluetoothDevice device, String expected) {
        List<BluetoothGatt> gatts = shadowOf(radio(device.getMac())).getBluetoothGatts();
        Supplier<String> last = () -> {
            byte[] bytes = gatts.isEmpty() ? null : shadowOf(gatts.get(gatts.size() - 1)).getLatestWrittenBytes();
            return bytes == null ? "" : ByteUtils.byteToString(bytes).toUpperCase();
        };
        try {
            waitFor("the earbuds to receive " + expected, () -> last.get().startsWith(expected));
        } catch (AssertionError timedOut) {
            // the caller's assertion names what was written instead
        }
        return last.get();
    }

    /** The earbuds send a notification (hex) on their notify characteristic. */
    public static void earbudsSay(MyBluetoothDevice device, String hex) {
        List<BluetoothGatt> gatts = shadowOf(radio(device.getMac())).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // the first characteristic of the service is the notify one (T10/Air: the only one)
        BluetoothGattCharacteristic ch = gatt.getServices().get(0).getCharacteristics().get(0);
        byte[] value = ByteUtils.stringToBytes(hex);
        ch.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch, value);
    }

    /**
     * Lets the main looper run (and the BLE threads work) until the condition holds; fails after
     * 30 s of real time. The app's clock keeps pace with real time, as on a phone, so its timers
     * (reconnects, countdowns) never run ahead of the BLE threads on a busy machine.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long last = System.currentTimeMillis(), end = last + 30_000;
        while (true) {
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** What a view shows in its present state: its picture (or background) as its state list picks it. */
    public static Drawable.ConstantState look(View view) {
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        return drawable == null ? null : drawable.getCurrent().getConstantState();
    }

    /** Taps the view showing this text (on the top dialog first), as a finger would. */
    public static void tap(Activity activity, String text) {
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True if this text is on the screen (or its top dialog) and visible. */
    public static boolean shows(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null)
                || find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen the app opened last from this one, started like Android would (null if none). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor("a screen to be opened, expected " + expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
