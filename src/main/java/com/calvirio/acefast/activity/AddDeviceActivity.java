/*
 * Screen for adding a device. init binds the layout and calls clearDeviceState. Each onResume then
 * does one of two things: if the RxBle client has both scan and connect runtime permission, it
 * starts a repeating Timer; otherwise it calls checkPermissionAndAutoConnect(false) once. While
 * the screen is resumed, the timer calls checkPermissionAndAutoConnect(false) every 3 s, but only
 * when bluetoothA2dp is set and the current-device map is empty, and onPause cancels it. A BLE
 * device reporting CONNECTED sends the user to its detail page, and the connect button goes
 * through checkPermissionAndJump.
 */
package com.calvirio.acefast.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.databinding.DataBindingUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityAddDeviceBinding;
import com.calvirio.acefast.observer.BleObserver;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class AddDeviceActivity extends BaseBleActivity implements BleObserver {
    String TAG = "AddDeviceActivity";
    ActivityAddDeviceBinding binding;
    long mBackPressedTime;
    Timer mTimer;
    TimerTask mTimerTask;
    boolean canGoBack;

    @Override
    protected void init(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(AddDeviceActivity.this, R.layout.activity_add_device);
        binding.setVariable(1, new ClickProxy());
        binding.setLifecycleOwner(this);
        BaseApplication.getInstance().clearDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logs.loge(TAG, "onResume");
        // Both permissions are needed before the timer starts. If either is missing, no timer is
        // created on this resume, so polling waits for a later onResume that finds both granted.
        if (BaseApplication.getRxBleClient().isScanRuntimePermissionGranted() && BaseApplication.getRxBleClient().isConnectRuntimePermissionGranted()) {
            startTimer();
        } else {
            checkPermissionAndAutoConnect(false);
        }
    }

    private void startTimer() {
        mTimer = new Timer();
        // run() executes on the Timer's background thread, not the main thread. Delay 0 and period
        // 3000 ms make the first check immediate, then at 3 s, 6 s and so on. Once the
        // current-device map holds any device, the task keeps firing but does nothing.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Logs.loge(TAG, "startTimer mTimerTask a2dp=" + (bluetoothA2dp != null) + " currEmpty=" + BaseApplication.getInstance().getCurrentDeviceMap().isEmpty());
                if (bluetoothA2dp != null && (BaseApplication.getInstance().getCurrentDeviceMap().isEmpty())) {
                    checkPermissionAndAutoConnect(false);
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 3000);
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(AddDeviceActivity.this).statusBarView(R.id.iv_add_device)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logs.loge(TAG, "onPause");
        // Task and timer are both cancelled and nulled so the next onResume builds fresh ones,
        // because a cancelled Timer cannot be scheduled again.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (canGoBack) {
            finish();
            return;
        }
        // Two presses within 3000 ms of uptime close the screen. A press at 10000 ms stores the
        // time and shows the tip. A press at 12500 ms (2500 < 3000) finishes. A press at 13500 ms
        // instead shows the tip again and restarts the window.
        long currentTimeMillis = SystemClock.uptimeMillis();
        if (currentTimeMillis - mBackPressedTime < 3 * 1000) {
            finish();
        } else {
            mBackPressedTime = currentTimeMillis;
            Utils.toastShow(activity, R.string.tip_double_click_exit);
        }
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice mbd, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged device=" + mbd.getName() + " state=" + state);
        if (state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            jumpToDeviceDetail(mbd, null);
        }
    }

    @Override
    protected void onDeviceClassicStateChange(boolean isConnected, BluetoothDevice device) {
        Logs.loge(TAG, "onDeviceClassicStateChange isConnected=" + isConnected);
        // Only disconnections are handled. The address is removed from excludeAutoConnMacList,
        // which is null-checked because the inherited list may not exist.
        if (!isConnected) {
            if (excludeAutoConnMacList != null) {
                excludeAutoConnMacList.remove(device.getAddress());
            }
        }
    }

    public class ClickProxy {
        public void onConnectBtnClick() {
            checkPermissionAndJump();
        }
    }
}
