package com.dalravik.houshuxia.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.DeviceFuncListActivity;
import com.dalravik.houshuxia.ui.DeviceListActivity;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/** Job 4: the saved headsets, tap to connect and open the right panel, long-press to unbind. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = DeviceTestApp.class)
public class MyDevicesJobTest {

    @Before
    public void setUp() {
        phoneReady(remote(JL_MAC));
    }

    @Test
    public void tapConnectsJlHeadsetAndOpensItsPanel_longPressUnbinds() throws Exception {
        saved(DeviceProduct.FA012, JL_MAC, "Kitchen buds");
        DeviceListActivity list = open(DeviceListActivity.class);
        RecyclerView rv = list.findViewById(R.id.deviceRecyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(findText(item(rv, 0), "Kitchen buds") != null);

        item(rv, 0).performClick();
        assertTrue("JL link up", waitFor(() -> RCSPController.getInstance().isDeviceConnected(remote(JL_MAC)), 3000));
        waitFor(() -> nextStartedPeek(list) != null, 3000);
        Intent next = nextStarted(list);
        assertNotNull("panel opened", next);
        assertEquals(DeviceFuncListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(JL_MAC, next.getStringExtra("DEVICE_MAC"));
        assertEquals(JL_MAC, DeviceManager.getInstance().getCurrentMac());

        // Back on the list the connected headset shows its earbud and case battery.
        idle(2000);
        RecyclerView rv2 = rv;
        String status = ((TextView) findText(item(rv2, 0), "%")).getText().toString();
        assertTrue(status, status.contains("L 90%") && status.contains("Case 70%") && status.contains("R 86%"));

        item(rv2, 0).performLongClick();
        idle(300);
        confirmDialog();
        idle(500);
        assertNull(DeviceManager.getInstance().getDeviceInfo(JL_MAC));
        assertEquals(0, rv2.getAdapter().getItemCount());
    }

    private static Intent nextStartedPeek(Activity a) {
        return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity();
    }
}
