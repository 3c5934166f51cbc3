package com.dalravik.houshuxia.ui.device;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.KeySettingActivity;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: per-ear tap mapping on a JL headset, stored on the headset and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class KeyMappingJobTest {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
    }

    @Test
    public void rightDoubleTapSetToPreviousSongIsStoredAndShown() {
        KeySettingActivity keys = open(KeySettingActivity.class);
        idle(500);
        keys.binding.sectionFour.performClick();      // right earbud
        keys.binding.detailText.performClick();       // double tap
        keys.binding.itemFive.performClick();         // previous song
        idle(500);

        // [key 2 = right, action 2 = double, function 3 = previous song] on the headset
        boolean stored = false;
        for (ADVInfoResponse.KeySettings k : RCSPController.getInstance().getADVInfo(remote(JL_MAC)).getKeySettingsList()) {
            stored |= k.getKeyNum() == 2 && k.getAction() == 2 && k.getFunction() == 3;
        }
        assertTrue(stored);
        keys.finish();

        KeySettingActivity again = open(KeySettingActivity.class);
        idle(500);
        again.binding.sectionFour.performClick();
        again.binding.detailText.performClick();
        assertEquals(R.mipmap.f, shadowOf(again.binding.iconNinth.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.e, shadowOf(again.binding.iconFifth.getDrawable()).getCreatedFromResId());
    }
}
