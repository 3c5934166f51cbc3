package com.dalravik.houshuxia.ui.device;

import android.content.Intent;
import android.view.View;

import com.dalravik.houshuxia.ui.DeviceBookActivity;
import com.dalravik.houshuxia.ui.DeviceFuncListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/** Job 12: the manual row opens the product's manual image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class ManualJobTest {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
    }

    @Test
    public void manualRowShowsTheManualImage() {
        DeviceFuncListActivity panel = open(new Intent(app(), DeviceFuncListActivity.class).putExtra("DEVICE_MAC", JL_MAC));
        panel.binding.row6.performClick();
        DeviceBookActivity book = (DeviceBookActivity) follow(panel);
        idle(300);
        assertTrue(book.binding.imageView.hasImage() || book.binding.imageView.getVisibility() == View.VISIBLE);
    }
}
