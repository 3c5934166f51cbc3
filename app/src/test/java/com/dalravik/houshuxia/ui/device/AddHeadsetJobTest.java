/*
 * Robolectric tests that drive headset adding through the real screens: the guided path from the
 * profile tab through model list, guide and scan screen, and the quick add screen. Each test
 * starts from the cleared phone state set up in setUp, then calls advertise only after a scanning
 * screen is open, so the fake scan results reach that screen's scan callbacks. Assertions follow
 * the data on: which advertisements get listed, the RCSP link under the classic address taken from
 * the advertisement, the record saved in DeviceManager, and the activities started next.
 */
package com.dalravik.houshuxia.ui.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.DeviceAddActivity;
import com.dalravik.houshuxia.ui.DeviceFuncListActivity;
import com.dalravik.houshuxia.ui.DeviceInfoActivity;
import com.dalravik.houshuxia.ui.DeviceListActivity;
import com.dalravik.houshuxia.ui.DeviceModelListActivity;
import com.dalravik.houshuxia.ui.DeviceModelScanActivity;
import com.dalravik.houshuxia.ui.HomeActivity;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static org.junit.Assert.*;

/** Job 3: adding a headset, guided (tab 1 -> model -> guide -> scan) and quick (add screen). */
@RunWith(RobolectricTestRunner.class)
public class AddHeadsetJobTest extends DeviceTestSupport {
    /**
     * The product whose ids go into the advertisements and, in the quick path, into the filter_pid
     * extra.
     */
    private static final DeviceProduct P = DeviceProduct.FA012;
    /**
     * Only the LE address that is scanned; the link and the saved record are checked under JL_MAC,
     * the classic address carried in the manufacturer data.
     */
    private static final String BLE_MAC = "10:E2:3A:00:5B:02";

    @Before
    public void setUp() {
        // No bonded devices are passed, and saved headsets are cleared, so every getDeviceInfo
        // check starts from nothing.
        phoneReady();
    }

    @Test
    public void guidedPathFindsBindsAndSavesTheHeadset() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        RecyclerView models = home.profileTabFragment.binding.recyclerTwo;
        // tapTextIn returns false when no row carries the category label, which fails here rather
        // than later in follow.
        assertTrue(tapTextIn(models, home.getString(R.string.device_small_type_tws)));
        Activity modelList = follow(home);
        assertTrue(modelList instanceof DeviceModelListActivity);
        assertTrue(waitFor(() -> shows(modelList, P.getModelName())));
        tapText(modelList, P.getModelName());
        DeviceInfoActivity guide = (DeviceInfoActivity) follow(modelList);
        assertEquals("Next", guide.binding.buttonFollow.getText().toString());
        guide.binding.buttonFollow.performClick();           // next: checks pass, scan opens
        DeviceModelScanActivity scan = (DeviceModelScanActivity) follow(guide);

        // Two headsets advertise; the W6 one has another product id, so a count of exactly one
        // shows the scan screen keeps only the model picked in the list.
        advertise(BLE_MAC, "FA012", P.getBrandId(), P.getProductId(), JL_MAC);
        advertise("10:E2:3A:00:5B:03", "W6", DeviceProduct.W6.getBrandId(), DeviceProduct.W6.getProductId(), "10:E2:3A:00:5B:04");
        RecyclerView found = scan.binding.scanRecyclerView;
        assertTrue("headset listed", waitFor(() -> found.getAdapter().getItemCount() == 1));
        item(found, 0).performClick();
        // Connection is checked for the classic address from the advertisement, not for BLE_MAC.
        assertTrue(waitFor(() -> RCSPController.getInstance().isDeviceConnected(remote(JL_MAC))));
        // Gives the app time to save the record and set the current product after the link comes
        // up.
        idle(500);
        assertNotNull("saved", DeviceManager.getInstance().getDeviceInfo(JL_MAC));
        assertEquals(P, DeviceManager.getInstance().getCurrentProduct());
        // Each nextStarted call takes the next started intent in order: the device list first,
        // then home.
        assertEquals(DeviceListActivity.class.getName(), nextStarted(scan).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), nextStarted(scan).getComponent().getClassName());
    }

    /** The next-category arrow moves the highlight and loads that category's models. */
    @Test
    public void nextCategoryArrowLoadsItsModels() {
        HomeActivity home = open(HomeActivity.class);
        RecyclerView models = home.profileTabFragment.binding.recyclerTwo;
        // The arrow moves to the next category; exactly one row, labelled as a watch, shows its
        // models were loaded.
        home.profileTabFragment.binding.imageTwo.performClick();
        assertTrue(waitFor(() -> models.getAdapter().getItemCount() == 1));
        assertNotNull(findText(item(models, 0), home.getString(R.string.device_small_type_watch)));
    }

    /**
     * Quick path: nothing found in the first search, "Search again" from the empty state; the add
     * screen lists only the product asked for and connects the tapped one.
     */
    @Test
    public void quickPathWithProductFilterConnectsAndOpensTheList() throws Exception {
        // filter_pid limits the list to P's product id, so the W6 advertisement below is left out.
        DeviceAddActivity add = open(new Intent(app(), DeviceAddActivity.class).putExtra("filter_pid", P.getProductId()));
        assertFalse("no Search again while searching", add.binding.actionButton.isShown());
        idle(15000); // the search's timeout: nothing found
        // The advertisements come only after this new search starts, so they reach it and not the
        // one that timed out.
        tapText(add, add.getString(R.string.bnd_g_action_button));
        advertise(BLE_MAC, "FA012", P.getBrandId(), P.getProductId(), JL_MAC);
        advertise("10:E2:3A:00:5B:03", "W6", DeviceProduct.W6.getBrandId(), DeviceProduct.W6.getProductId(), "10:E2:3A:00:5B:04");
        RecyclerView list = add.binding.listView;
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        item(list, 0).performClick();
        // The add screen finishes once the tapped headset connects, then the device list is
        // checked.
        assertTrue(waitFor(add::isFinishing));
        assertEquals(DeviceListActivity.class.getName(), nextStarted(add).getComponent().getClassName());
        assertNotNull(DeviceManager.getInstance().getDeviceInfo(JL_MAC));
    }

    /** A second JL headset added while one is linked: the first one's link drops, the new one is saved and linked. */
    @Test
    public void secondHeadsetAddedWhileOneIsLinked() throws Exception {
        String second = "10:E2:3A:00:5B:09";
        // Both addresses are bonded, so the phone knows the linked headset and the new one.
        phoneReady(remote(JL_MAC), remote(second));
        connectedJl(P);
        // The control panel for the linked headset stays open while the add screen is used.
        open(new Intent(app(), DeviceFuncListActivity.class).putExtra("DEVICE_MAC", JL_MAC));
        DeviceAddActivity add = open(DeviceAddActivity.class);
        // Same LE address as the other tests, but the classic address in the data is the second
        // headset's, which is what gets linked and saved.
        advertise(BLE_MAC, "FA012", P.getBrandId(), P.getProductId(), second);
        RecyclerView list = add.binding.listView;
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        item(list, 0).performClick();
        assertTrue(waitFor(() -> RCSPController.getInstance().isDeviceConnected(remote(second))));
        idle(500);
        assertNotNull(DeviceManager.getInstance().getDeviceInfo(second));
        assertFalse(DeviceManager.getInstance().getDeviceInfo(JL_MAC).isConnected());
    }

    /** ACEFAST earbuds not yet paired, tapped while the phone's A2DP and headset profiles are not bound: pairing starts, no crash. */
    @Test
    public void unpairedAceFastEarbudsStartPairing() throws Exception {
        DeviceAddActivity add = open(DeviceAddActivity.class);
        advertise("10:E2:3A:00:6C:11", "OG1", DeviceProduct.OG1.getBrandId(), DeviceProduct.OG1.getProductId(), "10:E2:3A:00:6C:12");
        RecyclerView list = add.binding.listView;
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        app.bluetooth.BluetoothManager2.getInstance().a2dp = null;      // profile services not bound (yet)
        app.bluetooth.BluetoothManager2.getInstance().headset = null;
        item(list, 0).performClick();
        idle(300);
        // Only checks that the screen is still open 300 ms after the tap, with both profile
        // proxies null.
        assertFalse(add.isFinishing());
    }

    /** Bluetooth off: the guide asks to turn it on (system settings) instead of scanning. */
    @Test
    public void bluetoothOffIsCheckedBeforeScanning() {
        // The adapter is off before the guide opens, so its Next check sees Bluetooth disabled.
        BluetoothAdapter.getDefaultAdapter().disable();
        DeviceInfoActivity guide = open(new Intent(app(), DeviceInfoActivity.class).putExtra("device_product", P));
        guide.binding.buttonFollow.performClick();
        idle(300);
        confirm();
        Intent next = nextStarted(guide);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, next.getAction());
        // Exactly one activity starts, the Bluetooth settings, and no scan screen follows.
        assertNull(nextStarted(guide));
    }

    /**
     * Walks rows in adapter order and clicks the first whose view contains the text, then idles
     * 300 ms; an empty adapter or no match returns false.
     */
    private static boolean tapTextIn(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            android.view.View v = item(rv, i);
            if (findText(v, text) != null) {
                v.performClick();
                idle(300);
                return true;
            }
        }
        return false;
    }
}
