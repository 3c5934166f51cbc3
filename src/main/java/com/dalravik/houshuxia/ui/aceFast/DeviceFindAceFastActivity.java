/*
 * Lets the user make either earbud of the current AceFast device play a sound so it can be found.
 * initData registers this activity for connection and data callbacks, looks up the device by the
 * current address and writes an initial command. Data notifications then arrive through
 * onGetAceFastDataInfo, which replaces the device reference and moves to the UI thread to refresh
 * the play flags or the battery levels. The left and right buttons toggle playback by writing
 * command strings and swapping icons. Starting needs a nonzero battery level for that side and a
 * confirmation through the popup, and onDestroy unregisters both callbacks and sends both stop
 * commands.
 */
package com.dalravik.houshuxia.ui.aceFast;

import android.text.TextUtils;
import android.view.View;

import app.binding.ConstraintBinding;
import app.bluetooth.DeviceManager;
import dialog.ActionDialog;

import model.DeviceProduct;

import devicestate.EarSide;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataNotifyHelper;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataType;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastDataCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import app.util.HexUtils;

import util.ToastUtils;

import app.util.Logger;

/**
 * AceFastイヤホンを探す画面
 * ノイズを与えてイヤホンの位置を見つける
 */
public class DeviceFindAceFastActivity extends BaseActivity<ConstraintBinding> implements OnAceFastDataCallback, OnAceFastConnectStateCallback {

    /** 左ノイズ再生のステータスフラグ */
    public boolean leftPlaying;

    /** 右側のイヤホンノイズ再生のステータスタグ */
    public boolean rightPlaying;

    /** 電池電力のモデルクラス */
    public BatteryInfo batteryInfo = new BatteryInfo();

    /** ノイズ再生のプロンプトボックス */
    public ActionDialog popup = new ActionDialog();

    /** AceFastデバイスへのコマンド送信を管理するクラス */
    public AceFastCMDManager cmdManager = AceFastCMDManager.getInstance();

    /** 現在のAceFastデバイス */
    public MyBluetoothDevice device;

    /**
     * Both callbacks are registered before the initial command is written, so any notification
     * that follows it finds this activity already listening.
     */
    @Override
    public void initData() {
        // コールバックリスナーの登録
        AceFastDeviceHelper.getInstance().registerOnAceFastConnectStateCallback(this);
        AceFastDataNotifyHelper.getInstance().registerOnAceFastDataCallback(this);

        // 現在選択されているAceFastデバイスを取得する
        String address = DeviceManager.getInstance().getCurrentAddress();
        // If the map has no entry for the address, device stays null until the first data callback
        // assigns one.
        device = cmdManager.getCurrentDeviceMap().get(address);
        Logger.error("currentDevice = " + new Gson().toJson(device));

        // デバイスデータの初期化
        cmdManager.writeBleCommand("FC010101010101", device);
    }

    @Override
    public ConstraintBinding createBinding() {
        return ConstraintBinding.inflateDefault(getLayoutInflater());
    }

    @Override
    public void bindListeners() {
        binding.imageTwo.setOnClickListener(this::toggleLeftPlay); // 左耳声
        binding.imageThree.setOnClickListener(this::toggleRightPlay); // 右側再生
    }

    /**
     * 左ノイズ再生のハンドラ方法
     */
    private void toggleLeftPlay(View view){
        // A level of 0 means the earbud cannot play. updateBatteryInfo passes null to parseHex for
        // a side whose pod state is empty or "00", and that result is stored here.
        if (batteryInfo == null || batteryInfo.getLeftBattery() == 0) {
            ToastUtils.showShort(this, getString(R.string.left_earbud_unavailable));
            return;
        }
        Logger.error("isPlayLeft = " + leftPlaying + " , isPlayRight = " + rightPlaying);
        // Starting does not take effect at once: it only opens the popup, and leftPlaying becomes
        // true in startPlay when the popup's click arrives. Stopping changes the flag and icon
        // immediately, before the command is written.
        if (!leftPlaying) {
            showPlayPopup(EarSide.LEFT);
        } else {
            leftPlaying = false;
            binding.imageTwo.setImageResource(R.mipmap.ic_find_stopped);
            // This is the same left stop string that onDestroy sends.
            cmdManager.writeBleCommand("FC0B010000", device);
        }
    }

    /**
     * 右ノイズ再生のハンドラ方法
     */
    private void toggleRightPlay(View view){
        // Mirrors toggleLeftPlay, using the right battery level, flag, icon and command strings.
        if (batteryInfo == null || batteryInfo.getRightBattery() == 0) {
            ToastUtils.showShort(this, getString(R.string.right_earbud_unavailable));
            return;
        }
        Logger.error("isPlayLeft = " + leftPlaying + " , isPlayRight = " + rightPlaying);
        if (!rightPlaying) {
            showPlayPopup(EarSide.RIGHT);
        } else {
            rightPlaying = false;
            binding.imageThree.setImageResource(R.mipmap.ic_find_stopped);
            cmdManager.writeBleCommand("FC0B010100", device);
        }
    }

    /**
     * 音声再生選択ルーチンボックスをポップアップ表示する
     * @param side
     */
    public final void showPlayPopup(EarSide side) {
        // Returns when the popup is already showing, so repeated taps don't open more than one
        // dialog. It also returns when the screen is not resumed, since showing a fragment dialog
        // after state is saved can throw.
        if (popup.isShowing() || !resumed) {
            return;
        }
        // One popup instance serves both sides. The listener is replaced before each show, so the
        // lambda captures the side that was just tapped.
        popup.setOnClickListener(view -> startPlay(side, view));
        popup.show(getSupportFragmentManager(), tag);
    }

    /**
     * 音声再生開始のハンドラ
     * @param side
     */
    public final void startPlay(EarSide side, View view) {
        // Any side other than LEFT or RIGHT leaves the flags, icons and device unchanged.
        if (side == EarSide.LEFT) {
            leftPlaying = true;
            binding.imageTwo.setImageResource(R.mipmap.ic_find_playing); // 再生中のアイコンにする
            cmdManager.writeBleCommand("FC0B010001", device);
        } else if (side == EarSide.RIGHT) {
            rightPlaying = true;
            binding.imageThree.setImageResource(R.mipmap.ic_find_playing);
            cmdManager.writeBleCommand("FC0B010101", device);
        }
    }

    @Override
    public void initView() {
        // 製品情報を取得する
        DeviceProduct product = DeviceManager.getInstance().getCurrentProduct();
        // With no product, the image views keep whatever the layout gives them.
        if (product == null) {
            return;
        }
        // 製品画像を表示する
        binding.imageOne.setImageResource(product.getImageRes());
        binding.imageFour.setImageResource(product.getFindImageRes());
    }

    /**
     * Called on the UI thread from onGetAceFastDataInfo. DEVICE_FIND_STATE syncs the buttons with
     * the playback the device reports, DETAIL_STATE and BATTERY share the battery refresh, and all
     * other types are ignored.
     */
    public final void onDataTypeChanged(AceFastDataType type) {
        switch (type) {
            case DEVICE_FIND_STATE:
                updatePlayState();
                break;
            case DETAIL_STATE:
            case BATTERY:
                updateBatteryInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 各制御ボタンの表示ステータスを更新
     */
    public final void updatePlayState() {
        // The flags are overwritten from the device, so the buttons follow what the device last
        // reported rather than what was last tapped.
        leftPlaying = device.isLeftPlay();
        rightPlaying = device.isRightPlay();
        binding.imageTwo.setImageResource(leftPlaying ? R.mipmap.ic_find_playing : R.mipmap.ic_find_stopped);
        binding.imageThree.setImageResource(rightPlaying ? R.mipmap.ic_find_playing : R.mipmap.ic_find_stopped);
    }

    /**
     * Activityの閉鎖時にCMDを再生して要求を停止する
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AceFastDataNotifyHelper.getInstance().unRegisterOnAceFastDataCallback(this);
        AceFastDeviceHelper.getInstance().unRegisterOnAceFastConnectStateCallback(this);
        // Both stop commands are sent whatever the flags hold, so neither earbud is left sounding
        // when the screen closes.
        cmdManager.writeBleCommand("FC0B010000", device);
        cmdManager.writeBleCommand("FC0B010100", device);
    }

    /**
     * 電池電気データの更新
     */
    public final void updateBatteryInfo() {
        // A side's hex string is kept only when its battery and state are both non-empty and the
        // state is not "00" (case is ignored). The case needs only a non-empty battery string.
        // Example: left battery "64" with state "01" gives leftHex "64", but the same battery with
        // state "00" gives null.
        String leftHex = null;
        String caseHex = null;
        String rightHex = null;
        if (device != null) {
            if (!TextUtils.isEmpty(device.getLeftPodBattery()) && !TextUtils.isEmpty(device.getLeftPodState()) && !device.getLeftPodState().equalsIgnoreCase("00")) {
                leftHex = device.getLeftPodBattery();
            }
            if (!TextUtils.isEmpty(device.getRightPodBattery()) && !TextUtils.isEmpty(device.getRightPodState()) && !device.getRightPodState().equalsIgnoreCase("00")) {
                rightHex = device.getRightPodBattery();
            }
            if (!TextUtils.isEmpty(device.getBoxBattery())) {
                caseHex = device.getBoxBattery();
            }
        }
        Logger.error("leftHex = " + leftHex + " , caseHex = " + caseHex + " , rightHex = " + rightHex);
        // All three levels are replaced on every refresh, so a side that drops out takes whatever
        // parseHex returns for null.
        int left = HexUtils.parseHex(leftHex);
        int boxBattery = HexUtils.parseHex(caseHex);
        int right = HexUtils.parseHex(rightHex);
        batteryInfo.setLeftBattery(left);
        batteryInfo.setRightBattery(right);
        batteryInfo.setCaseBattery(boxBattery);
    }

    @Override
    public void onConnectSuccess(MyBluetoothDevice device) {
    }

    @Override
    public void onDisConnect(MyBluetoothDevice device) {
        // A disconnect closes the screen, and onDestroy then runs its cleanup.
        finish();
    }

    @Override
    public void onGetAceFastDataInfo(AceFastDataType type, MyBluetoothDevice device) {
        // Notifications that arrive while the activity is closing are dropped. The device field is
        // swapped on the calling thread, and runOnUiThread runs the view update directly on the UI
        // thread or posts it there from any other thread.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        this.device = device;
        runOnUiThread(() -> onDataTypeChanged(type));
    }

}
