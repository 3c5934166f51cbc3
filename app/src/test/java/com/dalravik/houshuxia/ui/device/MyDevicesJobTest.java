/*
 * Robolectric tests drive the saved-device list and the home screen against simulated Bluetooth.
 * The first test saves one FA012 headset, taps its row, waits for the JL (RCSP) link and the
 * opened function panel, then reads the battery text and unbinds it by long-press and confirm. The
 * second test makes AceFast earbuds bonded and A2DP-connected, restarts the AceFast helper, and
 * opens HomeActivity to check that a BLE GATT link to the buds appears.
 */
package com.dalravik.houshuxia.ui.device;

import android.content.Intent;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.ui.HomeActivity;
import com.dalravik.houshuxia.ui.DeviceFuncListActivity;
import com.dalravik.houshuxia.ui.DeviceListActivity;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the saved headsets, tap to connect and open the right panel, long-press to unbind; job 20 for AceFast earbuds. */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesJobTest extends DeviceTestSupport {

    @Before
    public void setUp() {
        // Runs before each test, so both start with the JL headset passed to phoneReady; the
        // AceFast test calls phoneReady again with its own buds.
        phoneReady(remote(JL_MAC));
    }

    @Test
    public void tapConnectsJlHeadsetAndOpensItsPanel_longPressUnbinds() throws Exception {
        // One saved device under a custom name, so the list must show exactly one row carrying
        // that name rather than the model name.
        saved(DeviceProduct.FA012, JL_MAC, "Kitchen buds");
        DeviceListActivity list = open(DeviceListActivity.class);
        RecyclerView rv = list.findViewById(R.id.deviceRecyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(findText(item(rv, 0), "Kitchen buds") != null);

        item(rv, 0).performClick();
        // The tap must bring the RCSP link up by itself; waitFor polls because connecting finishes
        // off the main thread.
        assertTrue("JL link up", waitFor(() -> RCSPController.getInstance().isDeviceConnected(remote(JL_MAC))));
        // peekStarted only checks that some screen was started; nextStarted then takes that intent
        // to check its target and MAC extra.
        assertTrue("panel opened", waitFor(() -> peekStarted(list) != null));
        Intent next = nextStarted(list);
        assertEquals(DeviceFuncListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(JL_MAC, next.getStringExtra("DEVICE_MAC"));
        assertEquals(JL_MAC, DeviceManager.getInstance().getCurrentMac());

        // Back on the list the connected headset shows its earbud and case battery.
        RecyclerView rv2 = rv;
        // Battery figures arrive only after the link is up, so the row text is polled until the
        // case value shows.
        assertTrue(waitFor(() -> findText(item(rv2, 0), "Case 70%") != null));
        // Takes the first text in the row containing "%", which must hold all three values at
        // once: left, case and right.
        String status = ((TextView) findText(item(rv2, 0), "%")).getText().toString();
        assertTrue(status, status.contains("L 90%") && status.contains("Case 70%") && status.contains("R 86%"));

        // The long-press opens a prompt; the idle calls let it show, and after confirm let the
        // unbinding finish before the checks.
        item(rv2, 0).performLongClick();
        idle(300);
        confirm();
        idle(500);
        // Unbinding must remove the device from DeviceManager and empty the list's adapter.
        assertNull(DeviceManager.getInstance().getDeviceInfo(JL_MAC));
        assertEquals(0, rv2.getAdapter().getItemCount());
    }

    /** Job 20: AceFast earbuds paired and playing again while Home is shown: auto-connect opens their BLE link. */
    @Test
    public void returningAceFastEarbudsAreLinkedAgainFromHome() throws Exception {
        // A bonded device with a name is needed before phoneReady so the app can recognise it as
        // paired earbuds.
        BluetoothDevice buds = remote("10:E2:3A:00:6C:09");
        shadowOf(buds).setName("Vendor Fit Pro");
        shadowOf(buds).setBondState(BluetoothDevice.BOND_BONDED);
        phoneReady(buds);
        // Registers an A2DP proxy reporting the buds connected, which is what "playing again"
        // means for the auto-connect.
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(a2dp).addDevice(buds, BluetoothProfile.STATE_CONNECTED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        // Clears AceFast state left by earlier work so the reconnect is judged from a clean start.
        AceFastCMDManager.getInstance().clearDeviceState();
        AceFastDeviceHelper.getInstance().startWork(app(), null);          // as App does, now with A2DP
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // A BluetoothGatt recorded on the shadow device is the sign that the app opened the BLE
        // link.
        assertTrue("BLE link opened", waitFor(() -> !shadowOf(buds).getBluetoothGatts().isEmpty()));
        home.pause();
    }
}
