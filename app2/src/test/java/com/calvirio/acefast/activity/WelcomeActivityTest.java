package com.calvirio.acefast.activity;

import android.app.Dialog;
import android.widget.ImageView;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.Phone;
import com.calvirio.acefast.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1 (launch and privacy consent) and the rule that remembered devices decide the first screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void firstLaunchAsksConsentThenOpensAddDevice() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull("splash picture", ((ImageView) welcome.findViewById(R.id.iv_welcome)).getDrawable());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue("privacy consent shown", consent != null && consent.isShowing());

        Phone.tap(welcome, "Agree");

        assertTrue(MMKV.defaultMMKV().getBoolean("KEY_SHOW_PRIVACY_DIALOG", false));
        Phone.next(welcome, AddDeviceActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void afterConsentRememberedDevicesOpenTheDeviceList() {
        MMKV.defaultMMKV().putBoolean("KEY_SHOW_PRIVACY_DIALOG", true);
        Phone.remember(Phone.earbuds(AppConfig.ACEFAST_TYPE.NEO));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        Phone.next(welcome, BondedDeviceListActivity.class); // after the 3-2-1 countdown
    }
}
