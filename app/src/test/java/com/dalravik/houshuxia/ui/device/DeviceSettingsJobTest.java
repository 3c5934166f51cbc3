package com.dalravik.houshuxia.ui.device;

import android.app.Dialog;
import android.widget.EditText;

import com.dalravik.houshuxia.ui.DeviceSettingsActivity;
import com.dalravik.houshuxia.ui.DeviceFindActivity;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.view.ViewGroup;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/** Job 9: rename the JL headset, open find, factory reset (the headset reboots, it is forgotten). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class DeviceSettingsJobTest {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
    }

    @Test
    public void renameFindAndFactoryReset() {
        DeviceSettingsActivity settings = open(DeviceSettingsActivity.class);
        settings.binding.row4.performClick();
        idle(300);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = findEdit(input.getWindow().getDecorView());
        field.setText("Desk buds");
        confirmDialog();
        idle(500);
        assertEquals("Desk buds", RCSPController.getInstance().getDeviceName());

        settings.binding.row3.performClick();
        assertEquals(DeviceFindActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        settings.binding.row5.performClick();
        confirmDialog();
        idle(300);
        RCSPController.getInstance().disconnectDevice(remote(JL_MAC));   // the headset reboots
        idle(500);
        assertTrue(settings.isFinishing());
        assertNull(DeviceManager.getInstance().getDeviceInfo(JL_MAC));
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
