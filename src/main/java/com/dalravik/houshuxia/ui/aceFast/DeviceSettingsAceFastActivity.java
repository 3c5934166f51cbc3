/*
 * Shows settings for the current AceFast device: its firmware version, an entry to the OTA screen
 * and, when the product supports it, a factory reset. initView looks up the product and device,
 * registers for connection and data callbacks, and formats the version, while initData writes an
 * initial command. Battery notifications update leftBattery and rightBattery, and these gate the
 * reset: the confirmation dialog opens only when both are nonzero. Confirming writes the reset
 * command and closes the screen. A disconnect also closes the screen, and onDestroy unregisters
 * both callbacks.
 */
package com.dalravik.houshuxia.ui.aceFast;

import android.text.TextUtils;
import android.view.View;

import app.binding.FilterPanelBinding;
import app.bluetooth.DeviceManager;
import app.ui.dialog.ConfirmDialog;

import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataNotifyHelper;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataType;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastDataCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.acefastOld.utils.Utils;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import app.util.HexUtils;

import util.ActivityNavigator;
import util.ToastUtils;

import app.util.Logger;

public class DeviceSettingsAceFastActivity extends BaseActivity<FilterPanelBinding> implements OnAceFastDataCallback, OnAceFastConnectStateCallback {

    /** AceFastデバイスへのコマンド送信を管理するクラス */
    public AceFastCMDManager cmdManager = AceFastCMDManager.getInstance();

    /** 現在のAceFastデバイス */
    public MyBluetoothDevice device = null;
    /**
     * These hold levels parsed from the latest battery notification. Both start at 0, so reset is
     * refused until a notification reports both earbuds.
     */
    public int leftBattery = 0, rightBattery = 0;
    /** ファームウェアバージョン */
    public String version = null;

    @Override
    public void initData() {
        // 現在選択されているAceFastデバイスを取得する
        String address = DeviceManager.getInstance().getCurrentAddress();
        // initView also looks up the device with the same address, and later data callbacks
        // replace this reference.
        device = cmdManager.getCurrentDeviceMap().get(address);
        Logger.error("currentDevice = " + new Gson().toJson(device));

        // デバイスデータの初期化
        cmdManager.writeBleCommand("FC010101010101", device);
    }

    @Override
    public FilterPanelBinding createBinding() {
        return FilterPanelBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindListeners() {
        // row4 opens the OTA page and row3 starts the factory reset.
        binding.row4.setOnClickListener(this::openOtaPage); // OTAページを開く
        binding.row3.setOnClickListener(this::onResetClick); // 工場設定の復元メソッド
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.status_bar));
        String address = DeviceManager.getInstance().getCurrentAddress();

        // デバイスリソース設定の初期化
        DeviceProduct product = DeviceManager.getInstance().getCurrentProduct();
        Logger.error("product = " + new Gson().toJson(product));
        // Without a product, the method returns before registering callbacks, so this screen then
        // gets no battery updates and the reset stays refused.
        if (product == null) {
            return;
        }
        device = cmdManager.getCurrentDeviceMap().get(address);
        AceFastDeviceHelper.getInstance().registerOnAceFastConnectStateCallback(this);
        AceFastDataNotifyHelper.getInstance().registerOnAceFastDataCallback(this);

        // バージョン文字列の先頭2バイトを「メジャー.マイナー」に変換する
        // Until the earbuds have answered the version query the row keeps its layout text.
        if (device != null && device.getVersion() != null && device.getVersion().length() >= 4) {
            // Only the first four characters are used, split into two pairs that are each passed
            // to Utils.parseVersionHex. Example: a version starting "0102" becomes the results for
            // "01" and "02" joined by ".", and the label shows it with a "V" in front.
            version = Utils.parseVersionHex(device.getVersion().substring(0, 2)) + "." + Utils.parseVersionHex(device.getVersion().substring(2, 4));
            binding.label1.setText("V" + version);
        }
        // 設定製品に復元機能があるかどうか
        binding.row3.setVisibility(product.isResetSupported() ? View.VISIBLE : View.GONE);
    }

    /**
     * OTA画面を開く
     */
    private void openOtaPage(View view) {
        ActivityNavigator.start(this, OTAAceFastLocalActivity.class);
    }

    /**
     * 工場出荷時設定へのリセットを開始する
     */
    private void onResetClick(View view) {
        showResetDialog();
    }

    /**
     * 工場出荷時リセットの確認ダイアログを表示する
     */
    private void showResetDialog() {
        // Both levels must be nonzero. A 0 covers both an earbud reported as absent and no battery
        // notification received yet.
        if (leftBattery == 0 || rightBattery == 0) {
            ToastUtils.showLong(this, getString(R.string.reset_requires_both_earbuds));
            return;
        }
        String text1 = getResources().getString(R.string.dialog_cancel);
        String text2 = getResources().getString(R.string.dialog_confirm);
        showDetailedDialog(getString(R.string.reset_factory_prompt), text1, text2, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The reset command is written and the screen closes without waiting for any
                // reply. Cancel leaves the screen as it is.
                cmdManager.writeBleCommand("FC0901", device);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Only battery-related types matter here; DETAIL_STATE and BATTERY share one refresh.
     */
    public final void onDataTypeChanged(AceFastDataType type) {
        switch (type) {
            case DETAIL_STATE:
            case BATTERY:
                updateBatteryInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 電池電気データの更新
     */
    private void updateBatteryInfo() {
        String leftHex = null;
        String caseHex = null;
        String rightHex = null;
        // Uses the same filter as the find screen: a side counts only when its battery and state
        // strings are non-empty and its state is not "00".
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
        // The stored levels decide whether showResetDialog proceeds.
        leftBattery = HexUtils.parseHex(leftHex);
        rightBattery = HexUtils.parseHex(rightHex);
    }

    @Override
    public void onConnectSuccess(MyBluetoothDevice device) {
    }

    @Override
    public void onDisConnect(MyBluetoothDevice device) {
        // A disconnect closes the screen, and onDestroy then unregisters the callbacks.
        finish();
    }

    @Override
    public void onGetAceFastDataInfo(AceFastDataType type, MyBluetoothDevice device) {
        // Notifications that arrive during shutdown are dropped. The device field is swapped on
        // the calling thread, and the refresh runs on the UI thread.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        this.device = device;
        runOnUiThread(() -> onDataTypeChanged(type));
    }

    @Override
    public void onDestroy() {
        AceFastDeviceHelper.getInstance().unRegisterOnAceFastConnectStateCallback(this);
        AceFastDataNotifyHelper.getInstance().unRegisterOnAceFastDataCallback(this);
        super.onDestroy();
    }


}
