/*
 * Shared base for the headset tests. It resets the phone and the app's singletons to a known
 * state, builds earlier state (a saved headset, a live JL link), and fakes LE advertisements.
 * Tests call phoneReady first, then optionally connectedJl. advertise reaches only scan callbacks
 * registered at the moment it runs, so it must come after a screen has started scanning.
 */
package com.dalravik.houshuxia.ui.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import com.dalravik.houshuxia.TestSupport;

import com.dalravik.houshuxia.data.DeviceInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;


import java.util.HashSet;
import java.util.Set;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone-side setup and screen helpers shared by the headset job tests. */
public abstract class DeviceTestSupport extends TestSupport {
    /** The address the JL stand-in answers under (one simulated earphone pair). */
    static final String JL_MAC = "10:E2:3A:00:5A:01";

    /** Bluetooth on, permissions granted, no saved headsets, nothing current. */
    static void phoneReady(BluetoothDevice... bonded) {
        // Grants both the newer runtime Bluetooth permissions and the legacy ones, plus location,
        // so any permission check the screens make passes.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        Set<BluetoothDevice> set = new HashSet<>();
        for (BluetoothDevice d : bonded) set.add(d);
        // Replaces the bonded set with exactly the given devices; with no arguments the phone has
        // none, and duplicates collapse in the set.
        shadowOf(adapter).setBondedDevices(set);
        for (DeviceInfo info : DeviceManager.getInstance().getDeviceList()) {
            DeviceManager.getInstance().removeDevice(info.getMac());
        }
        DeviceManager.getInstance().setConnectedMac("");
        DeviceManager.getInstance().setCurrentMac("");
        // A new process: the app-wide singletons see this test's adapter, no headset is linked.
        app.bluetooth.BluetoothManager2 bm = app.bluetooth.BluetoothManager2.getInstance();
        // Points the app-wide manager at this test's adapter and drops its scanner and scanning
        // flag, which may still hold values from an earlier test in the same JVM.
        bm.adapter = adapter;
        bm.leScanner = null;
        bm.scanning = false;
        // Drops any JL link left over, and the idle lets its callbacks run before the test begins.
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
        // All three addresses are the same, so lookups by any of them find this record.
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
    static DeviceInfo connectedJl(DeviceProduct product) {
        DeviceInfo info = saved(product, JL_MAC, "My " + product.getProductName());
        RCSPController.getInstance().connectDevice(remote(JL_MAC));
        // Fails with a message if the link never comes up; markConnected runs only after the link
        // is confirmed.
        assertTrue("JL link not up", waitFor(() -> RCSPController.getInstance().isDeviceConnected(remote(JL_MAC))));
        DeviceManager.getInstance().markConnected(JL_MAC);
        idle(200);
        return info;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The headset advertises (manufacturer data 0x0642: bid, pid, classic address, link state). */
    static void advertise(String bleMac, String name, int bid, int pid, String edrMac) throws Exception {
        // Layout: bid at bytes 0–1, pid at 2–3, classic address at 4–9 (all big-endian); byte 10
        // is left 0.
        byte[] data = new byte[11];
        // Only the low 16 bits of bid and pid are kept; for example pid 0x1234 gives 0x12 then
        // 0x34.
        data[0] = (byte) (bid >> 8); data[1] = (byte) bid; data[2] = (byte) (pid >> 8); data[3] = (byte) pid;
        String[] parts = edrMac.split(":");
        // edrMac needs six hex parts; fewer throws ArrayIndexOutOfBoundsException and a non-hex
        // part throws NumberFormatException.
        for (int i = 0; i < 6; i++) data[4 + i] = (byte) Integer.parseInt(parts[i], 16);
        byte[] record = new byte[4 + data.length];
        // Length 3 + 11 = 14 counts the type byte, the two company-id bytes (little-endian) and
        // the data; 0xFF is the standard manufacturer-specific data type.
        record[0] = (byte) (3 + data.length); record[1] = (byte) 0xFF; record[2] = 0x42; record[3] = 0x06;
        System.arraycopy(data, 0, record, 4, data.length);
        // parseFromBytes is looked up and invoked reflectively as a static method, so the null
        // receiver is used.
        android.bluetooth.le.ScanRecord scanRecord = (android.bluetooth.le.ScanRecord) android.bluetooth.le.ScanRecord.class
                .getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record);
        BluetoothDevice device = remote(bleMac);
        shadowOf(device).setName(name);
        android.bluetooth.le.ScanResult result = new android.bluetooth.le.ScanResult(device, scanRecord, -50, System.nanoTime());
        // Delivers the same result to every callback the shadow LE scanner holds; with no scan
        // running nothing receives it and nothing fails here.
        for (android.bluetooth.le.ScanCallback cb : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        idle(200);
    }
}
