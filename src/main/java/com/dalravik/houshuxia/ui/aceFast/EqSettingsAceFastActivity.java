/*
 * Lists the equalizer presets the current AceFast product offers in a two-column grid, and
 * switches the device's preset when one is tapped. initView reads the product, sets up the grid
 * and registers the connection callback. initData then registers for data, looks up the device,
 * writes a command, fills the list and installs the item click handler. refreshEqList reads the
 * product that initView stores, so initView must run first. A SOUND_STATE notification passes the
 * device's sound value to the adapter and rebuilds the list, while two other controls open the
 * custom equalizer screen and a sound test dialog.
 */
package com.dalravik.houshuxia.ui.aceFast;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.ListPageBinding;
import app.bluetooth.DeviceManager;
import app.device.list.SoundEqDialog;

import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataNotifyHelper;
import com.dalravik.houshuxia.acefastOld.callback.AceFastDataType;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastDataCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import adapters.EqAdapter;

import entity.EqItem;

import util.ActivityNavigator;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class EqSettingsAceFastActivity extends BaseActivity<ListPageBinding> implements OnAceFastDataCallback, OnAceFastConnectStateCallback {

    /** イコライザーモード一覧のアダプター */
    public final EqAdapter adapter = new EqAdapter();
    /** 表示するイコライザーモード */
    public List<EqItem> items = new ArrayList<>();
    /** AceFast装置のビジネスラップ方法類 */
    public AceFastCMDManager cmdManager = AceFastCMDManager.getInstance();
    /** 現在のAceFastデバイス */
    public MyBluetoothDevice device = null;
    /** 現在の製品情報 */
    public DeviceProduct product = null;
    /** サウンドテストのダイアログ */
    public SoundEqDialog dialog6 = new SoundEqDialog();

    @Override
    public ListPageBinding createBinding() {
        return ListPageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindListeners() {
        binding.contentLayout.setOnClickListener(this::openCustomEq); // カスタムイコライザーインターフェイス
        binding.titleText.setOnClickListener(this::onSoundTestClick); // サウンドテストのダイアログ
    }

    private void openCustomEq(View view) {
        ActivityNavigator.start(this, EqCustomSettingsAceFastActivity.class);
    }

    /**
     * サウンドテストのダイアログを表示する
     */
    private void onSoundTestClick(View view) {
        showSoundTestDialog();
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.status_bar));

        // 現在の製品情報を取得する
        product = DeviceManager.getInstance().getCurrentProduct();
        Logger.error("product = " + new Gson().toJson(product));
        // With no product, the grid is never attached and the connection callback is not
        // registered.
        if (product == null) {
            return;
        }

        // 2列のグリッドで表示する
        binding.listView.setLayoutManager(new GridLayoutManager(this, 2));
        // refreshEqList clears and refills this same list object, then calls notifyDataSetChanged.
        adapter.setItems(items);
        binding.listView.setAdapter(adapter);
        binding.listView.setItemAnimator(null);

        // コールバックリスナーの登録
        AceFastDeviceHelper.getInstance().registerOnAceFastConnectStateCallback(this);
    }

    @Override
    public void initData() {
        // コールバックリスナーの登録
        AceFastDataNotifyHelper.getInstance().registerOnAceFastDataCallback(this);

        // 現在選択されているAceFastデバイスを取得する
        String address = DeviceManager.getInstance().getCurrentAddress();
        // If the map has no entry for the address, device stays null until a data callback
        // delivers one.
        device = cmdManager.getCurrentDeviceMap().get(address);
        Logger.error("currentDevice = " + new Gson().toJson(device));

        cmdManager.writeBleCommand("FC050201926a", device);

        // リストを更新する
        refreshEqList();

        // 項目クリックでイコライザーモードを切り替える
        adapter.setOnItemClickListener(item -> applyEqMode(item));
    }

    /**
     * リストを更新する
     */
    public final void refreshEqList(){
        // データの代入
        items.clear();
        // Presets are identified by mode number, not by list position. AIR and FA006 leave out
        // mode 2 but keep custom as 3, so applyEqMode still maps each item to its command: on an
        // AIR product the third cell sends the mode 3 command. Any other product type leaves the
        // list empty.
        if (product.getAceFastType() == AppConfig.ACEFAST_TYPE.T10 || product.getAceFastType() == AppConfig.ACEFAST_TYPE.OG1) {
            items.add(new EqItem(R.string.eq_default, 0));
            items.add(new EqItem(R.string.eq_bass, 1));
            items.add(new EqItem(R.string.eq_vocal, 2));
            items.add(new EqItem(R.string.eq_custom, 3));
        } else if(product.getAceFastType() == AppConfig.ACEFAST_TYPE.AIR) {
            items.add(new EqItem(R.string.eq_default, 0));
            items.add(new EqItem(R.string.eq_bass, 1));
            items.add(new EqItem(R.string.eq_custom, 3));
        }else if(product.getAceFastType() == AppConfig.ACEFAST_TYPE.FA006) {
            items.add(new EqItem(R.string.eq_default, 0));
            items.add(new EqItem(R.string.eq_bass, 1));
            items.add(new EqItem(R.string.eq_custom, 3));
        }
        // 表示を更新する
        adapter.notifyDataSetChanged();
        // カスタムイコライザーのキャプションボタンの表示
        binding.subtitleText.setVisibility(device.getSound().equals("4") ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * イコライザーの対応方法
     * @param item
     */
    public final void applyEqMode(EqItem item) {
        // Each mode from 0 to 3 writes its own command, and any other mode writes nothing. Opening
        // the custom editor is bound to contentLayout instead, not to the custom item.
        switch (item.mode) {
            case 0:
                cmdManager.writeBleCommand("FC0502029200", device);
                break;
            case 1:
                cmdManager.writeBleCommand("FC0502029201", device);
                break;
            case 2:
                cmdManager.writeBleCommand("FC0502029202", device);
                break;
            case 3:
                cmdManager.writeBleCommand("FC0502029203", device);
                break;
        }
    }

    /**
     * サウンドテストのダイアログを表示する
     */
    public final void showSoundTestDialog() {
        // One dialog instance is reused, and a tap while it is showing does nothing. The device is
        // set on each show, so the dialog gets the latest reference delivered by the data
        // callback.
        if (dialog6.isShowing()) {
            return;
        }
        dialog6.setShowConfirmButton(true);
        dialog6.setDevice(device);
        dialog6.setConfirmListener(new SoundEqDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
        dialog6.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onDestroy() {
        // Both callbacks are removed before the base class teardown runs.
        AceFastDataNotifyHelper.getInstance().unRegisterOnAceFastDataCallback(this);
        AceFastDeviceHelper.getInstance().unRegisterOnAceFastConnectStateCallback(this);
        super.onDestroy();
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
        runOnUiThread(() -> onSoundStateChanged(type));
    }

    /**
     * イコライザーモードの変更を反映する
     * @param type
     */
    private void onSoundStateChanged(AceFastDataType type) {
        switch (type) {
            case SOUND_STATE:
                // Integer.valueOf parses getSound as a decimal string for the adapter.
                // refreshEqList then rebuilds the items and sets the custom caption's visibility
                // from the same value.
                adapter.setSound(Integer.valueOf(device.getSound()));
                refreshEqList();
                break;
            default:
                break;
        }
    }
}
