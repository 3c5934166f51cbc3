package com.calvirio.acefast.activity.devices.gesture;

import android.content.Intent;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.Phone;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Job 6: a tap action is remapped, saved to the earbuds as one command, and remembered once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingT10ActivityTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void remappedSingleTapIsSavedAndRemembered() {
        MyBluetoothDevice earbuds = Phone.connected(AppConfig.ACEFAST_TYPE.T10);
        Phone.earbudsSay(earbuds, "FC0202" + "0100" + "0101" + "501E64" + "00" + "01" + "0111" + "11223388");
        Phone.waitFor("the reported state kept", () -> "01".equals(BaseApplication.getInstance().getCurrentDeviceMap().get(earbuds.getMac()).getLeftPodState()));
        MyBluetoothDevice current = BaseApplication.getInstance().getCurrentDeviceMap().get(earbuds.getMac());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureSettingT10Activity.class)
                .putExtra(GestureSettingT10Activity.EXTRA_DEVICE, current);
        GestureSettingT10Activity gestures = Robolectric.buildActivity(GestureSettingT10Activity.class, intent).setup().get();

        assertNotEquals("the chosen ear looks chosen", Phone.look(gestures.findViewById(R.id.iv_gesture_ear_left)),
                Phone.look(gestures.findViewById(R.id.iv_gesture_ear_right)));
        Phone.tap(gestures, "Next track"); // single tap, left ear (pre-selected)
        assertNotEquals("the chosen action looks chosen", Phone.look(gestures.findViewById(R.id.rl_gesture_next)),
                Phone.look(gestures.findViewById(R.id.rl_gesture_play)));
        Phone.tap(gestures, "Save");
        assertEquals("FC070102" + "31223388", Phone.written(earbuds, "FC070102" + "31223388"));

        Phone.earbudsSay(earbuds, "FC0801" + "31223388"); // earbuds confirm
        Phone.waitFor("the saved toast", () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", Phone.remembered().get(0).getGestureSingleLeft());
    }
}
