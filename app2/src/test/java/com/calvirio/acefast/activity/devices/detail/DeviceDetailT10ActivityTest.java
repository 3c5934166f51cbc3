package com.calvirio.acefast.activity.devices.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.Phone;
import com.calvirio.acefast.R;
import com.calvirio.acefast.bean.MyBluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5 (device dashboard) and the rule that a chosen sound preset or custom EQ is sent as its command. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailT10ActivityTest {
    /** Full T10 status: version 0100, both pods in ears, L 80% R 30% case 100%, preset vocal, gestures 11223388. */
    static final String STATUS = "FC0202" + "0100" + "0101" + "501E64" + "00" + "01" + "0111" + "11223388";

    private MyBluetoothDevice earbuds;
    private DeviceDetailT10Activity dashboard;

    @Before
    public void setUp() {
        Phone.reset();
        earbuds = Phone.connected(AppConfig.ACEFAST_TYPE.T10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailT10Activity.class)
                .putExtra(DeviceDetailT10Activity.EXTRA_DEVICE, earbuds);
        dashboard = Robolectric.buildActivity(DeviceDetailT10Activity.class, intent).setup().get();
    }

    @Test
    public void showsBatteryAndPresetReportedByTheEarbuds() {
        assertFalse("stays open while connected", dashboard.isFinishing());
        assertEquals("asks the earbuds for their state", "FC010101010101", Phone.written(earbuds, "FC010101010101").substring(0, 14));

        Phone.earbudsSay(earbuds, STATUS);

        Phone.waitFor("the reported preset shown", () -> dashboard.findViewById(R.id.tv_bottom_sound_vocal).isSelected());
        assertEquals(R.drawable.ic_battery_1, shadowOf(((ImageView) dashboard.findViewById(R.id.iv_battery_left)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_battery_7, shadowOf(((ImageView) dashboard.findViewById(R.id.iv_battery_right)).getDrawable()).getCreatedFromResId());
        int full = ((GradientDrawable) ((ImageView) dashboard.findViewById(R.id.iv_battery_left)).getDrawable()).getColor().getDefaultColor();
        int low = ((GradientDrawable) ((ImageView) dashboard.findViewById(R.id.iv_battery_right)).getDrawable()).getColor().getDefaultColor();
        assertTrue("80 % green, 30 % not", Color.green(full) > Color.red(full) && Color.red(low) > Color.green(low));
    }

    @Test
    public void choosingTheBassPresetSendsItsCommand() {
        assertFalse("the presets stay hidden until the sound tab is chosen", Phone.shows(dashboard, "Bass"));
        Phone.tap(dashboard, "Sound");
        Phone.tap(dashboard, "Bass");

        assertEquals("FC0502029203", Phone.written(earbuds, "FC0502029203"));
        assertTrue(dashboard.findViewById(R.id.tv_bottom_sound_bass).isSelected());
        assertNotEquals("the chosen preset looks chosen", Phone.look(dashboard.findViewById(R.id.tv_bottom_sound_origin)),
                Phone.look(dashboard.findViewById(R.id.tv_bottom_sound_bass)));
    }

    @Test
    public void aCustomEqBandDraggedBelowZeroSendsItsNegativeGain() {
        Phone.tap(dashboard, "Sound");
        Phone.tap(dashboard, "Custom");
        View band = ShadowDialog.getLatestDialog().findViewById(R.id.vsb_eq1);
        float x = band.getWidth() / 2f, y = band.getHeight() * 0.75f; // a quarter up from the bottom: -4.5 dB
        band.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals("FC0502029204" + "04" + "10101010101010", Phone.written(earbuds, "FC050202920404"));
    }

    @Test
    public void updateBeforeThePodsHaveReportedAsksForBothEarbuds() {
        dashboard.findViewById(R.id.iv_title_right).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.rl_more_ota).performClick();

        assertEquals("Both earbuds must be connected to update", ShadowToast.getTextOfLatestToast());
    }
}
