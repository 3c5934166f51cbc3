/*
 * Drives a sleep-mode screen for a connected Bluetooth earbud device. It observes view-model state
 * for connection, sleep mode, selected sound and play state, and redraws the switch, mode cards,
 * sound indicators and sound buttons from it. Picking a new sound first checks both earbud battery
 * levels, then uploads the matching audio file through the big-file view model. Upload state
 * results show and hide a loading dialog and, on success, commit the pending track as the current
 * one, while re-tapping the current sound only toggles playback. currentTrack and pendingTrack are
 * shared between the click handlers, the observers and the upload callback.
 */
package com.dalravik.houshuxia.ui;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import devicestate.SleepMode;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.uploadjl.ResourceInfo;
import com.dalravik.houshuxia.data.uploadjl.StateResult;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.SleepModeBinding;

import app.bluetooth.DeviceManager;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.TimePickerDialog;

import app.viewmodel.BigFileViewModel;
import app.viewmodel.DeviceControlViewModel;
import app.viewmodel.SettingsViewModel;

import app.util.BluetoothUtils;
import app.util.StringUtils;
import util.ToastUtils;

public class SleepModeActivity extends BaseActivity<SleepModeBinding> {

    public final TimePickerDialog timerDialog = new TimePickerDialog();
    public final LoadingDialog loadingDialog = new LoadingDialog();
    public final ConfirmDialog uploadDialog = new ConfirmDialog();
    public SettingsViewModel sleepViewModel;
    public DeviceControlViewModel batteryViewModel;
    public BigFileViewModel uploadViewModel;
    public BatteryInfo batteryInfo;
    /**
     * Index 0 to 3 of the sound shown as active; it is -1 until the device reports one, so no
     * button matches it and every button starts unselected.
     */
    public int currentTrack = -1;
    /**
     * Track the user chose while its file upload is still running; it is only copied into
     * currentTrack when handleState sees a successful finished upload.
     */
    public int pendingTrack;

    @Override
    public SleepModeBinding createBinding() {
        return SleepModeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {
        // 创建睡眠模式 ViewModel。
        sleepViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        // A false connect state closes the screen; the other observers redraw the mode and sound
        // UI whenever the device answers.
        sleepViewModel.getConnectState().observe(this, this::closeIfRejected);
        sleepViewModel.getSleepMode().observe(this, this::updateSleepModeUi);
        sleepViewModel.getSoundIndex().observe(this, this::onModeChanged);
        sleepViewModel.getPlayState().observe(this, this::updateButtons);
        // The queries run after the observers are registered, so their answers reach the handlers
        // above.
        sleepViewModel.queryConnectState();
        sleepViewModel.querySleepMode();
        sleepViewModel.querySoundIndex();
        // 读取电池状态，后续播放前会检查左右耳电量。
        batteryViewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);
        batteryViewModel.getBatteryInfo().observe(this, this::setBatteryInfo);
        batteryViewModel.queryBattery();
        // The upload view model is built for the currently connected device, looked up by its MAC
        // address through the device manager.
        BluetoothDevice device = BluetoothUtils.getRemoteDevice(DeviceManager.getInstance().getConnectedMac());
        uploadViewModel = new ViewModelProvider(this, new BigFileViewModel.Factory(device)).get(BigFileViewModel.class);
        uploadViewModel.getStateResult().observe(this, this::onStateResult);
    }

    @Override
    public void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.sleepSwitch.setOnClickListener(this::onLightSleepSwitch);
        binding.lightSleepLayout.setOnClickListener(this::onLightSleepClick);
        binding.deepSleepLayout.setOnClickListener(this::onDeepSleepClick);
        binding.timerLayout.setOnClickListener(this::onTimerClick);
        binding.rainButton.setOnClickListener(this::onGentleRainClick);
        binding.birdsButton.setOnClickListener(this::onMorningBirdsClick);
        binding.jungleButton.setOnClickListener(this::onJungleClick);
        binding.streamButton.setOnClickListener(this::onMountainStreamClick);
    }

    /**
     * A reported sound index moves the indicator and currentTrack, then asks for the play state so
     * updateButtons can mark the right button.
     */
    public final void onModeChanged(Integer mode) {
        showPanel(mode);
        sleepViewModel.queryPlayState();
    }

    private void closeIfRejected(Boolean accepted) {
        if (!accepted) {
            finish();
        }
    }

    public final void setBatteryInfo(BatteryInfo info) {
        batteryInfo = info;
    }

    public final void onStateResult(StateResult result) {
        handleState(result);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLightSleepSwitch(View view) {
        // The switch state is read after the click, so opened means the user just turned sleep
        // mode on; turning it on always picks light sleep.
        boolean opened = binding.sleepSwitch.isOpened();
        sleepViewModel.setDevice(opened ? SleepMode.LIGHT_SLEEP : SleepMode.OFF);
        // The UI is updated locally without waiting for the device to report the new mode.
        updateSleepModeUi(opened ? SleepMode.LIGHT_SLEEP : SleepMode.OFF);
    }

    private void onLightSleepClick(View view) {
        sleepViewModel.setDevice(SleepMode.LIGHT_SLEEP);
        updateSleepModeUi(SleepMode.LIGHT_SLEEP);
    }

    private void onDeepSleepClick(View view) {
        sleepViewModel.setDevice(SleepMode.DEEP_SLEEP);
        updateSleepModeUi(SleepMode.DEEP_SLEEP);
        // Deep sleep shows the sound panel, so the button of the current sound is marked as
        // playing right away.
        updateButtons(true);
    }

    private void onTimerClick(View view) {
        showTimerDialog();
    }

    private void onGentleRainClick(View view) {
        playTrack(0, binding.rainButton);
    }

    private void onMorningBirdsClick(View view) {
        playTrack(1, binding.birdsButton);
    }

    private void onJungleClick(View view) {
        playTrack(2, binding.jungleButton);
    }

    private void onMountainStreamClick(View view) {
        playTrack(3, binding.streamButton);
    }

    /**
     * Two paths: a tap on the current sound flips its selected state and sends it as the play
     * flag, and a tap on another sound starts an upload whose result lands in handleState.
     * Example: with currentTrack 2, tapping the jungle button toggles playback, while tapping the
     * rain button sets pendingTrack to 0 and uploads gentle_rain.mp3.
     */
    public final void playTrack(int track, ImageView imageView) {
        // 再次点击当前音效时只切换播放状态。
        if (currentTrack == track) {
            imageView.setSelected(!imageView.isSelected());
            sleepViewModel.setEnabled(imageView.isSelected());
            return;
        }
        // No battery report yet, or either earbud reading 0, blocks the switch with a toast;
        // currentTrack and the buttons stay unchanged.
        if (batteryInfo == null || batteryInfo.getLeftBattery() == 0 || batteryInfo.getRightBattery() == 0) {
            ToastUtils.showLong(this, this.getString(R.string.both_earbuds_required));
            return;
        }
        pendingTrack = track;
        // All buttons are cleared while the new file uploads; they are selected again only after a
        // successful upload.
        updateButtons(false);
        String fileName = "";
        if (track == 0) {
            fileName = "gentle_rain.mp3";
        } else if (track == 1) {
            fileName = "morning_birds.mp3";
        } else if (track == 2) {
            fileName = "jungle_ambience.mp3";
        } else if (track == 3) {
            fileName = "mountain_stream.mp3";
        }
        // Indices outside 0 to 3 leave the name empty and stop here, after pendingTrack was
        // already set and the buttons cleared.
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        // The name is passed through sleepViewModel.readValue and the result goes to
        // uploadResource, which does nothing if it is empty.
        uploadResource(sleepViewModel.readValue(fileName));
    }

    private void showTimerDialog() {
        // The isAdded check stops a second tap from showing the same dialog fragment twice.
        if (timerDialog.isAdded()) {
            return;
        }
        timerDialog.setOnTimeSelectListener(new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second) {
                // Timer length in whole minutes, for example 1 h 30 min gives 90; the seconds
                // argument is not added.
                int total = hour * 60 + minute;
                sleepViewModel.select(total);
                ToastUtils.showShort(SleepModeActivity.this, getString(R.string.timer_set_minutes, total));
            }

            @Override
            public void onCancel() {
                // Cancelling calls reset on the view model as well as closing the dialog.
                sleepViewModel.reset();
                ToastUtils.showShort(SleepModeActivity.this, getString(R.string.timer_cancelled));
            }
        });
        timerDialog.setOutsideCancelable(true);
        timerDialog.setTitle(getString(R.string.sleep_timer));
        timerDialog.setConfirmText(getString(R.string.confirm));
        timerDialog.setCancelText(getString(R.string.cancel));
        timerDialog.show(getSupportFragmentManager(), "SleepModeActivity");
    }

    public final void showUploadError() {
        // Only one error dialog is shown at a time, and it appears without a cancel button.
        if (uploadDialog.isAdded()) {
            return;
        }
        uploadDialog.setTitle(getString(R.string.tips));
        uploadDialog.setContent("音频上传失败，请重试");
        uploadDialog.setShowCancel(false);
        uploadDialog.show(getSupportFragmentManager(), "SleepModeActivity");
    }

    private void showLoading() {
        // Fragment transactions on a finishing or destroyed activity are skipped, since upload
        // results can arrive after the user has left the screen.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "SleepModeActivity");
        }
    }

    private void hideLoading() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * Every view is set in both branches so a mode change never leaves stale styling. Example:
     * DEEP_SLEEP opens the switch, shows the mode layout and sound panel, uses the deep
     * description and highlights only the deep card; OFF hides both layouts and leaves both cards
     * normal.
     */
    public final void updateSleepModeUi(SleepMode mode) {
        binding.sleepSwitch.setOpened(mode != SleepMode.OFF);
        binding.sleepModeLayout.setVisibility(mode != SleepMode.OFF ? View.VISIBLE : View.GONE);
        binding.sleepModeDesc.setText(mode == SleepMode.DEEP_SLEEP ? R.string.deep_sleep_desc : R.string.light_sleep_desc);
        binding.soundLayout.setVisibility(mode == SleepMode.DEEP_SLEEP ? View.VISIBLE : View.GONE);

        binding.lightSleepLayout.setBackgroundResource(mode == SleepMode.LIGHT_SLEEP ? R.drawable.bg_sleep_mode_selected : R.drawable.bg_sleep_mode_normal);
        binding.lightSleepIcon.setImageResource(mode == SleepMode.LIGHT_SLEEP ? R.mipmap.ic_light_sleep_selected : R.mipmap.ic_light_sleep_normal);
        binding.lightSleepText.setTextColor(getColor(mode == SleepMode.LIGHT_SLEEP ? R.color.text_selected : R.color.text_normal));

        binding.deepSleepLayout.setBackgroundResource(mode == SleepMode.DEEP_SLEEP ? R.drawable.bg_sleep_mode_selected : R.drawable.bg_sleep_mode_normal);
        binding.deepSleepIcon.setImageResource(mode == SleepMode.DEEP_SLEEP ? R.mipmap.ic_deep_sleep_selected : R.mipmap.ic_deep_sleep_normal);
        binding.deepSleepText.setTextColor(getColor(mode == SleepMode.DEEP_SLEEP ? R.color.text_selected : R.color.text_normal));
    }

    /**
     * Also stores the index as currentTrack, which updateButtons and playTrack rely on; any value
     * outside 0 to 3 hides all four indicators.
     */
    public final void showPanel(int track) {
        currentTrack = track;
        binding.rainIndicator.setVisibility(track == 0 ? View.VISIBLE : View.GONE);
        binding.birdsIndicator.setVisibility(track == 1 ? View.VISIBLE : View.GONE);
        binding.jungleIndicator.setVisibility(track == 2 ? View.VISIBLE : View.GONE);
        binding.streamIndicator.setVisibility(track == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * A button is selected only if it is the current sound and enabled is true, so false clears
     * all four.
     */
    public final void updateButtons(boolean enabled) {
        binding.rainButton.setSelected(currentTrack == 0 && enabled);
        binding.birdsButton.setSelected(currentTrack == 1 && enabled);
        binding.jungleButton.setSelected(currentTrack == 2 && enabled);
        binding.streamButton.setSelected(currentTrack == 3 && enabled);
    }

    /**
     * State 1 shows loading, state 3 ends the upload, and any other state is ignored.
     */
    public final void handleState(StateResult result) {
        // 状态 1：上传开始；状态 3：上传结束。
        int state = result.getState();
        if (state == 1) {
            showLoading();
            return;
        }
        if (state != 3) {
            return;
        }
        hideLoading();
        if (!result.isSuccess()) {
            showUploadError();
            return;
        }
        // Only on success is the pending choice committed, sent to the view model and shown as
        // playing; a failure keeps the previous currentTrack.
        currentTrack = pendingTrack;
        sleepViewModel.setValue(currentTrack);
        showPanel(currentTrack);
        updateButtons(true);
    }

    public final void uploadResource(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        ResourceInfo info = new ResourceInfo(fileName);
        // The three further arguments are passed as the same fixed values for every sound file.
        uploadViewModel.createBigFile(info, 7, 30, false);
    }
}
