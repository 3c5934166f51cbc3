/*
 * Lets the user ring the left or right ear of the connected device, or both. DeviceMapViewModel
 * publishes the ring state of each side, which updateLeftState and updateRightState turn into the
 * isLeftPlaying and isRightPlaying flags and their icons. DeviceControlViewModel publishes battery
 * levels and connection state. Click handlers read the flags: they either stop ringing directly,
 * or start it through a confirm dialog and ringIfBatteryOk. A side whose battery reads 0 has its
 * ringing cleared. A null battery report, zero on both sides or a lost connection finishes the
 * activity, and onDestroy sends NORMAL to both sides.
 */
package com.dalravik.houshuxia.ui;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import model.DeviceCategory;
import model.DeviceProduct;
import model.ConnectType2;

import app.binding.ConstraintBinding;
import app.bluetooth.DeviceManager;
import dialog.ActionDialog;
import app.viewmodel.DeviceControlViewModel;
import app.viewmodel.DeviceMapViewModel;

import devicestate.EarSide;
import devicestate.RingMode;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.DeviceFindInfo;
import com.dalravik.houshuxia.data.DeviceMarker;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import util.ToastUtils;

import app.util.Logger;

public class DeviceFindActivity extends BaseActivity<ConstraintBinding> {

    public DeviceMapViewModel deviceFindViewModel;
    /**
     * Last battery report; null until the first one arrives, and ringIfBatteryOk treats null as
     * unusable for any side.
     */
    public BatteryInfo batteryInfo;
    /**
     * For JL devices the click handlers ring or silence sides together through requestEarRing; for
     * other types each side is handled alone.
     */
    public ConnectType2 deviceType;
    public DeviceControlViewModel batteryViewModel;
    public DeviceProduct deviceModel;
    /**
     * Set only from reported ring states and cleared when that side's battery reads 0; clicks
     * decide between starting and stopping from these two flags.
     */
    public boolean isLeftPlaying;
    public boolean isRightPlaying;
    /**
     * One dialog instance is reused; showRingConfirm skips showing it while it is already added.
     */
    public ActionDialog progressDialog = new ActionDialog();
    /**
     * Carries the 150 ms delayed re-ring of the other side in onBatteryChanged; cleared in
     * onDestroy.
     */
    public Handler handler = new Handler();


    @Override
    public void initData() {
        deviceFindViewModel = new ViewModelProvider(this).get(DeviceMapViewModel.class);
        deviceFindViewModel.getFindInfo().observe(this, deviceFindInfo -> handleFindInfo(deviceFindInfo));
        // 电池电量
        batteryViewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);
        batteryViewModel.getBatteryInfo().observe(this, this::onBatteryChanged);
        batteryViewModel.getConnectionState().observe(this, aBoolean -> handleServiceState(aBoolean));
        // Asks for fresh battery and device state so the observers above fire with current values.
        batteryViewModel.requestBatteryInfo();
        batteryViewModel.requestDeviceState();
        DeviceMarker product = deviceFindViewModel.getCurrentMarker();
        // Without a current marker no device is selected; the observers stay registered.
        if (product == null) return;
        deviceFindViewModel.selectDevice(product.getMac());
    }

    public final void handleFindInfo(DeviceFindInfo deviceFindInfo) {
        Logger.e("deviceFindInfo " + new Gson().toJson(deviceFindInfo));
        // A null side state leaves that side's flag and icon unchanged.
        if (deviceFindInfo.getLeftState() != null) {
            updateLeftState(deviceFindInfo.getLeftState());
        }
        if (deviceFindInfo.getRightState() != null) {
            updateRightState(deviceFindInfo.getRightState());
        }
    }

    public final void handleServiceState(Boolean aBoolean) {
        // false closes the screen once the connection is reported down.
        if (!aBoolean) {
            finish();
        }
    }


    @Override
    public void bindListeners() {
        binding.imageTwo.setOnClickListener(this::onLeftPlayClick);
        binding.imageThree.setOnClickListener(this::onRightPlayClick);
    }

    private void onLeftPlayClick(View view) {
        if (!deviceFindViewModel.isConnected()) {
            ToastUtils.showToast(this, getString(R.string.g0));
            return;
        }
        Logger.e("isPlayLeft = " + isLeftPlaying + " , isPlayRight = " + isRightPlaying);
        // JL trace: if left and right both ring, only right keeps ringing (RIGHT, RINGING); if
        // only left rings, ALL goes NORMAL; if left is silent, the confirm dialog rings ALL when
        // right already rings, otherwise LEFT.
        if (deviceType == ConnectType2.JL) {
            if (isLeftPlaying) {
                if (isRightPlaying) {
                    deviceFindViewModel.requestEarRing(EarSide.RIGHT, RingMode.RINGING);
                } else {
                    deviceFindViewModel.requestEarRing(EarSide.ALL, RingMode.NORMAL);
                }
            } else {
                showRingConfirm(true, isRightPlaying ? EarSide.ALL : EarSide.LEFT);
            }
        } else {
            // Other types: a ringing left side is silenced alone; a silent one goes through the
            // confirm dialog.
            if (isLeftPlaying) {
                deviceFindViewModel.requestEarRing(EarSide.LEFT, RingMode.NORMAL);
            } else {
                showRingConfirm(true, EarSide.LEFT);
            }
        }
    }

    private void onRightPlayClick(View view) {
        if (!deviceFindViewModel.isConnected()) {
            ToastUtils.showToast(this, getString(R.string.g0));
            return;
        }
        Logger.e("isPlayLeft = " + isLeftPlaying + " , isPlayRight = " + isRightPlaying);
        // Mirror of onLeftPlayClick with the sides swapped: a ringing right side with left also
        // ringing leaves only left ringing.
        if (deviceType == ConnectType2.JL) {
            if (isRightPlaying) {
                if (isLeftPlaying) {
                    deviceFindViewModel.requestEarRing(EarSide.LEFT, RingMode.RINGING);
                } else {
                    deviceFindViewModel.requestEarRing(EarSide.ALL, RingMode.NORMAL);
                }
            } else {
                showRingConfirm(true, isLeftPlaying ? EarSide.ALL : EarSide.RIGHT);
            }
        } else {
            if (isRightPlaying) {
                deviceFindViewModel.requestEarRing(EarSide.RIGHT, RingMode.NORMAL);
            } else {
                showRingConfirm(false, EarSide.RIGHT);
            }
        }
    }

    @Override
    public void initView() {
        // Product and type are read once; with no product the default icons and rows stay as laid
        // out.
        deviceModel = DeviceManager.getInstance().getProduct();
        deviceType = DeviceManager.getInstance().getCurrentType();
        if (deviceModel != null) {
            binding.imageOne.setImageResource(deviceModel.getIconRes());
            binding.imageFour.setImageResource(deviceModel.getLeftIconRes());
            // Headset products hide the second row and its label.
            if (deviceModel.getCategory() == DeviceCategory.DEVICE_TYPE_HEADSET) {
                binding.rowTwo.setVisibility(View.GONE);
                binding.textFour.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public ConstraintBinding createBinding() {
        return ConstraintBinding.inflateDefault(getLayoutInflater());
    }

    public final void onBatteryChanged(BatteryInfo it) {
        batteryInfo = it;
        // 两耳电量都为0时关闭寻找设备页面
        if (it == null || (it.getLeftBattery() == 0 && it.getRightBattery() == 0)) {
            finish();
        }

        if (it != null) {
            // Left at 0: on dual-ear products, right is kept ringing alone or both go NORMAL, then
            // the method returns. Otherwise LEFT is silenced directly, and if right was ringing it
            // is rung again after 150 ms.
            if (it.getLeftBattery() == 0) {
                isLeftPlaying = false;
                binding.imageTwo.setImageResource(R.mipmap.q);
                if (deviceModel != null && deviceModel.isDualEar()) {
                    if (isRightPlaying) {
                        deviceFindViewModel.requestEarRing(EarSide.RIGHT, RingMode.RINGING);
                    } else {
                        deviceFindViewModel.requestEarRing(EarSide.ALL, RingMode.NORMAL);
                    }
                    // On dual-ear products this return skips the right-side check for this report.
                    return;
                } else {
                    deviceFindViewModel.sendEarRing(EarSide.LEFT, RingMode.NORMAL);
                    // Cancels any pending delayed ring before possibly scheduling a new one.
                    handler.removeCallbacksAndMessages(null);
                    if (isRightPlaying) {
                        handler.postDelayed(this::ringRightDelayed, 150);
                    }
                }
            }
            // Same handling for the right side; on single-side products a ringing left is re-rung
            // after 150 ms.
            if (it.getRightBattery() == 0) {
                isRightPlaying = false;
                binding.imageThree.setImageResource(R.mipmap.q);
                if (deviceModel != null && deviceModel.isDualEar()) {
                    if (isLeftPlaying) {
                        deviceFindViewModel.requestEarRing(EarSide.LEFT, RingMode.RINGING);
                    } else {
                        deviceFindViewModel.requestEarRing(EarSide.ALL, RingMode.NORMAL);
                    }
                } else {
                    deviceFindViewModel.sendEarRing(EarSide.RIGHT, RingMode.NORMAL);
                    handler.removeCallbacksAndMessages(null);
                    if (isLeftPlaying) {
                        handler.postDelayed(this::ringLeftDelayed, 150);
                    }
                }
            }
        }
    }

    public final void ringRightDelayed() {
        deviceFindViewModel.sendEarRing(EarSide.RIGHT, RingMode.RINGING);
    }

    public final void ringLeftDelayed() {
        deviceFindViewModel.sendEarRing(EarSide.LEFT, RingMode.RINGING);
    }

    public final void updateLeftState(RingMode it) {
        // RINGING sets the flag and icon r; any other mode clears the flag and shows icon q.
        if (it == RingMode.RINGING) {
            isLeftPlaying = true;
            binding.imageTwo.setImageResource(R.mipmap.r);
        } else {
            isLeftPlaying = false;
            binding.imageTwo.setImageResource(R.mipmap.q);
        }
    }

    public final void updateRightState(RingMode it) {
        if (it == RingMode.RINGING) {
            isRightPlaying = true;
            binding.imageThree.setImageResource(R.mipmap.r);
        } else {
            isRightPlaying = false;
            binding.imageThree.setImageResource(R.mipmap.q);
        }
    }

    /**
     * Does nothing if progressDialog.isAdded() is true or the activity is not resumed. The dialog's
     * action runs ringIfBatteryOk with the chosen side.
     */
    public final void showRingConfirm(boolean isLeft, EarSide index) {
        if (progressDialog.isAdded()) return;
        if (!resumed) return;
        progressDialog.setOnActionClick(view -> {
            // The side is captured per call, and setOnActionClick replaces the earlier listener,
            // so the action rings the side chosen when the dialog was last shown.
            ringIfBatteryOk(index, view);
        });
        progressDialog.show(getSupportFragmentManager(), tag);
    }

    public final void ringIfBatteryOk(EarSide index, View view) {
        // LEFT checks only left, RIGHT only right, ALL both. Example: ALL with left 40 and right 0
        // passes the left check, fails the right one, shows the m2 toast and rings nothing.
        if (index != EarSide.RIGHT) {
            if (batteryInfo == null || batteryInfo.getLeftBattery() == 0) {
                ToastUtils.showToast(this, getString(R.string.q1));
                return;
            }
        }
        if (index != EarSide.LEFT) {
            if (batteryInfo == null || batteryInfo.getRightBattery() == 0) {
                ToastUtils.showToast(this, getString(R.string.m2));
                return;
            }
        }
        // prepareRing is called before every ring request that passes the battery checks.
        deviceFindViewModel.prepareRing();
        deviceFindViewModel.requestEarRing(index, RingMode.RINGING);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels delayed re-rings, then sends NORMAL to each side so nothing is left ringing
        // after the screen closes.
        handler.removeCallbacksAndMessages(null);
        deviceFindViewModel.sendEarRing(EarSide.LEFT,RingMode.NORMAL);
        deviceFindViewModel.sendEarRing(EarSide.RIGHT,RingMode.NORMAL);
    }

}
