/*
 * Checks the add-device screen with T10 earbuds already bonded and connected over A2DP. It must
 * open a GATT link to them by itself, start the T10 dashboard and store the earbuds first in the
 * remembered list.
 */
package com.calvirio.acefast.activity;

import android.widget.ImageView;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.Phone;
import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity;
import com.calvirio.acefast.bean.MyBluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 2: earbuds already paired and playing are connected by themselves and their dashboard opens. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void pairedEarbudsAutoConnectAndOpenTheirDashboard() {
        MyBluetoothDevice earbuds = Phone.earbuds(AppConfig.ACEFAST_TYPE.T10);
        Phone.pairedAndPlaying(earbuds);

        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        assertNotNull("earbuds picture", ((ImageView) add.findViewById(R.id.iv_add_device)).getDrawable());
        // acceptLink blocks until the app has subscribed to notifications and sent its first state
        // request. The dashboard start awaited next therefore follows a finished connection.
        Phone.acceptLink(earbuds);

        Phone.next(add, DeviceDetailT10Activity.class);
        assertEquals(earbuds.getMac(), Phone.remembered().get(0).getMac());
    }
}
