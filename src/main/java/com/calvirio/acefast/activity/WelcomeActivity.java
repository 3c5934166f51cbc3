/*
 * Acts as the launch splash screen, which either shows a privacy dialog or waits out a short timer
 * before routing onward. If another activity is already on the AppManager stack it finishes at
 * once. When privacy consent is already stored, third-party setup runs and a one-second timer
 * redirects after its countdown. Otherwise both dialog buttons redirect, and only the accept
 * button also runs third-party setup and stores consent. The redirect stops the timer, rechecks
 * the stack, then chooses the add-device or bonded-device screen from the stored device history.
 */
package com.calvirio.acefast.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.AppManager;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.LanguageUtils;
import com.calvirio.acefast.utils.UIHelper;

import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {
    final String TAG = "WelcomeActivity";
    /**
     * Remaining timer ticks before redirecting.
     */
    int count = 3;
    Timer timer;
    TimerTask task;

    protected ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                // Both result codes lead to the same routing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    goToActivity();
                } else {
                    goToActivity();
                }
            }
    );

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LanguageUtils.wrap before the activity resolves any
        // resources.
        super.attachBaseContext(LanguageUtils.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity already on the stack means the app is running, so the splash closes without
        // routing.
        if (isCurrentHasActivity()) {
            finish();
            return;
        }
        DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        if (MMKV.defaultMMKV().getBoolean("KEY_SHOW_PRIVACY_DIALOG", false)) {
            BaseApplication.getInstance().initThirdParty();
            task = new TimerTask() {
                @Override
                public void run() {
                    // With delay 0 and period 1000, ticks at about 0 s, 1 s and 2 s take count
                    // 3→2→1→0, so the redirect fires after about two seconds.
                    count--;
                    if (count <= 0) {
                        // Setting count to MAX_VALUE keeps any tick that runs before cancellation
                        // from reaching zero and redirecting again.
                        count = Integer.MAX_VALUE;
                        runOnUiThread(() -> {
                            redirectTo();
                        });
                    }
                }
            };
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        } else {
            DialogUtils.showPrivacyDialog(
                    this,
                    v -> {
                        BaseApplication.getInstance().initThirdParty();
                        MMKV.defaultMMKV().putBoolean("KEY_SHOW_PRIVACY_DIALOG", true);
                        redirectTo();
                    },
                    v -> {
                        // Declining stores false, so the dialog appears again on the next launch,
                        // and third-party setup is skipped.
                        MMKV.defaultMMKV().putBoolean("KEY_SHOW_PRIVACY_DIALOG", false);
                        redirectTo();
                    }
            );
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer thread from calling redirectTo after the activity is
        // destroyed.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void redirectTo() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The stack is checked again, so a redirect that finds an activity already present only
        // closes the splash.
        if (this.isCurrentHasActivity()) {
            this.finish();
            return;
        }
        goToActivity();
    }

    private void goToActivity() {
        List<MyBluetoothDevice> historyDevices = JSON.parseArray(MMKV.defaultMMKV().getString("KEY_HISTORY_DEVICES_STR", ""), MyBluetoothDevice.class);
        // A null or empty history routes to adding a device; any saved device routes to the bonded
        // device list.
        if (historyDevices == null || historyDevices.isEmpty()) {
            UIHelper.showAddDeviceActivity(this, null);
        } else {
            UIHelper.showBondedDeviceListActivity(this, null, false);
        }
        // Finishing removes the splash, so Back from the next screen does not return to it.
        finish();
    }


    private boolean isCurrentHasActivity() {
        Stack<Activity> activityStack = AppManager.getActivityStack();

        // A null or empty stack counts as no activity present.
        return activityStack != null && !activityStack.empty();
    }

}
