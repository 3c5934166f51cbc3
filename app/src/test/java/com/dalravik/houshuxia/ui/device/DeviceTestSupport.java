package com.dalravik.houshuxia.ui.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.data.DeviceInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static org.robolectric.Shadows.shadowOf;

/** Phone-side setup and screen helpers shared by the headset job tests. */
final class DeviceTestSupport {
    /** The address the JL stand-in answers under (one simulated earphone pair). */
    static final String JL_MAC = "10:E2:3A:00:5A:01";

    private DeviceTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Bluetooth on, permissions granted, no saved headsets, nothing current. */
    static void phoneReady(BluetoothDevice... bonded) {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        Set<BluetoothDevice> set = new HashSet<>();
        for (BluetoothDevice d : bonded) set.add(d);
        shadowOf(adapter).setBondedDevices(set);
        for (DeviceInfo info : DeviceManager.getInstance().getDeviceList()) {
            DeviceManager.getInstance().removeDevice(info.getMac());
        }
        DeviceManager.getInstance().setConnectedMac("");
        DeviceManager.getInstance().setCurrentMac("");
        // A new process: the app-wide singletons see this test's adapter, no headset is linked.
        app.bluetooth.BluetoothManager2 bm = app.bluetooth.BluetoothManager2.getInstance();
        bm.adapter = adapter;
        bm.leScanner = null;
        bm.scanning = false;
        RCSPController.getInstance().disconnectDevice(remote(JL_MAC));
        idle(100);
    }

    static BluetoothDevice remote(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /** A headset the user added earlier, as saved in device_info. */
    static DeviceInfo saved(DeviceProduct product, String mac, String name) {
        DeviceInfo info = new DeviceInfo();
        info.setMac(mac);
        info.setBleMac(mac);
        info.setBtMac(mac);
        info.setDeviceName(name);
        info.setBrandId(product.getBrandId());
        info.setProductId(product.getProductId());
        info.setProductName(product.getProductName());
        DeviceManager.getInstance().saveDevice(info);
        return info;
    }

    /** The saved JL headset, connected through the RCSP stand-in and made the current device. */
    static DeviceInfo connectedJl(DeviceProduct product) throws InterruptedException {
        DeviceInfo info = saved(product, JL_MAC, "My " + product.getProductName());
        RCSPController.getInstance().connectDevice(remote(JL_MAC));
        waitFor(() -> RCSPController.getInstance().isDeviceConnected(remote(JL_MAC)));
        DeviceManager.getInstance().markConnected(JL_MAC);
        idle(200);
        return info;
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(app(), cls));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the given one started last (as the system would). */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        return open(next);
    }

    static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper until the condition holds, for up to 20 s of real time (a busy CI machine). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the first visible view showing this text (activity, then the open dialog). */
    static boolean tapText(Activity a, String text) {
        View v = findText(a.getWindow().getDecorView(), text);
        Dialog d = ShadowDialog.getLatestDialog();
        if (v == null && d != null && d.isShowing()) v = findText(d.getWindow().getDecorView(), text);
        if (v == null) return false;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle(300);
        return true;
    }

    /** The positive button of the dialog on top. */
    static void confirmDialog() {
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog showing");
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) d).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        idle(300);
    }

    static View findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Item view at this adapter position, after a layout pass. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no item " + position + " (count " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + ")");
        return h.itemView;
    }

    /** The headset advertises (manufacturer data 0x0642: bid, pid, classic address, link state). */
    static void advertise(String bleMac, String name, int bid, int pid, String edrMac) throws Exception {
        byte[] data = new byte[11];
        data[0] = (byte) (bid >> 8); data[1] = (byte) bid; data[2] = (byte) (pid >> 8); data[3] = (byte) pid;
        String[] parts = edrMac.split(":");
        for (int i = 0; i < 6; i++) data[4 + i] = (byte) Integer.parseInt(parts[i], 16);
        byte[] record = new byte[4 + data.length];
        record[0] = (byte) (3 + data.length); record[1] = (byte) 0xFF; record[2] = 0x42; record[3] = 0x06;
        System.arraycopy(data, 0, record, 4, data.length);
        android.bluetooth.le.ScanRecord scanRecord = (android.bluetooth.le.ScanRecord) android.bluetooth.le.ScanRecord.class
                .getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record);
        BluetoothDevice device = remote(bleMac);
        shadowOf(device).setName(name);
        android.bluetooth.le.ScanResult result = new android.bluetooth.le.ScanResult(device, scanRecord, -50, System.nanoTime());
        for (android.bluetooth.le.ScanCallback cb : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        idle(200);
    }
}
