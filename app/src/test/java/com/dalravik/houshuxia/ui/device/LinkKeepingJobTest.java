package com.dalravik.houshuxia.ui.device;

import android.content.Intent;

import com.dalravik.houshuxia.ui.DeviceFuncListActivity;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/**
 * Job 20: the app follows the headset's link in the background: a dropped JL link closes the
 * panel and marks the saved headset disconnected; when the headset comes back it is the
 * connected device again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class LinkKeepingJobTest {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
    }

    @Test
    public void droppedLinkClosesThePanelAndReturningHeadsetIsConnectedAgain() throws Exception {
        DeviceFuncListActivity panel = open(new Intent(app(), DeviceFuncListActivity.class).putExtra("DEVICE_MAC", JL_MAC));
        assertFalse(panel.isFinishing());

        RCSPController.getInstance().disconnectDevice(remote(JL_MAC));     // out of range
        idle(500);
        assertTrue(panel.isFinishing());
        assertFalse(DeviceManager.getInstance().getDeviceInfo(JL_MAC).isConnected());

        DeviceManager.getInstance().setConnectedMac("");
        RCSPController.getInstance().connectDevice(remote(JL_MAC));        // back in range
        assertTrue(waitFor(() -> DeviceManager.getInstance().getDeviceInfo(JL_MAC).isConnected(), 3000));
        assertEquals(JL_MAC, DeviceManager.getInstance().getConnectedMac());
    }
}
