package com.dalravik.houshuxia.ui.device;

import android.bluetooth.BluetoothDevice;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.room.Room;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.database.AppDatabase;
import com.dalravik.houshuxia.database.entity.EqInfoEntity;
import com.dalravik.houshuxia.ui.EqCustomSettingsActivity;
import com.dalravik.houshuxia.ui.EqSettingsActivity;
import com.dalravik.houshuxia.widget.EqAdjusterView;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/** Job 7: presets and the custom curve (preset 6) of a JL headset: saved to eq_info and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class EqJobTest {
    private final AtomicReference<EqInfo> deviceEq = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
        RCSPController.getInstance().addBTRcspEventCallback(new BTRcspEventCallback() {
            @Override
            public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
                deviceEq.set(eqInfo);
            }
        });
    }

    @Test
    public void presetThenCustomCurveIsSavedAndSent() throws Exception {
        EqSettingsActivity eq = open(EqSettingsActivity.class);
        RecyclerView presets = eq.binding.listView;
        assertTrue(waitFor(() -> presets.getAdapter().getItemCount() > 1, 2000));
        item(presets, 1).performClick();
        assertTrue(waitFor(() -> deviceEq.get() != null && deviceEq.get().getMode() != 0, 2000));

        eq.binding.contentLayout.performClick();
        EqCustomSettingsActivity custom = (EqCustomSettingsActivity) follow(eq);
        EqAdjusterView adjuster = custom.binding.adjusterView;
        PointF knob = adjuster.points.get(2);
        float up3dB = adjuster.centerY - adjuster.rangeHeight / 4;     // +3 dB
        long t = SystemClock.uptimeMillis();
        adjuster.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, knob.x, knob.y, 0));
        adjuster.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, knob.x, up3dB, 0));
        adjuster.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, knob.x, up3dB, 0));
        idle(800);

        assertTrue("sent", waitFor(() -> deviceEq.get().getMode() == 6 && deviceEq.get().getValue()[2] == 3, 3000));
        AppDatabase db = Room.databaseBuilder(app(), AppDatabase.class, "app_database").allowMainThreadQueries().build();
        EqInfoEntity saved = null;
        for (int i = 0; i < 30 && saved == null; i++) {
            saved = db.eqInfoDao().getEqInfo(JL_MAC, 6);
            Thread.sleep(50);
        }
        assertNotNull("saved to eq_info", saved);
        assertEquals(3f, saved.getGain().get(2), 0.01f);
        db.close();
    }
}
