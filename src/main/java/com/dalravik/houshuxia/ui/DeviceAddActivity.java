/*
 * Scans for nearby devices, lists them and connects the one the user taps. initData starts a
 * search filtered by the "filter_pid" extra and arms a 15-second timer. When the timer fires,
 * checkEmptyState stops the search and shows either the list section or the overlay, depending on
 * whether the adapter holds items; the action button repeats that cycle. A tap shows a loading
 * dialog, then connectDevice picks a view-model call from getAcefastType and the product's connect
 * type. On success it hides loading, sets result 1, finishes and opens DeviceListActivity; on
 * failure it hides loading and shows a toast.
 */
package com.dalravik.houshuxia.ui;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DeviceStatusAdapter;
import app.binding.PlayerBinding;
import app.device.BluetoothDeviceModel;
import app.ui.dialog.LoadingDialog;
import app.viewmodel.DeviceSearchViewModel;

import model.ConnectType2;
import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.utils.AceFastDeviceUtils;
import com.dalravik.houshuxia.data.DeviceListItem;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import java.util.List;

import util.ActivityNavigator;
import util.ToastUtils;

import app.util.Logger;

public class DeviceAddActivity extends BaseActivity<PlayerBinding> {
    public DeviceSearchViewModel deviceViewModel;
    public DeviceStatusAdapter deviceAdapter;
    /**
     * One dialog instance is reused for every tap; showLoading checks isAdded so the same fragment
     * is not shown twice.
     */
    public final LoadingDialog progressDialog = new LoadingDialog();
    /**
     * Created with the activity on the main thread, so the delayed checkEmptyState runs there; the
     * timeout and rescan paths share this one handler.
     */
    public Handler handler = new Handler();

    @Override
    public void initData() {
        // Defaults to 0 when the extra is absent; the value goes to startSearch unchanged.
        int productId = getIntent().getIntExtra("filter_pid", 0);
        deviceViewModel = new ViewModelProvider(this).get(DeviceSearchViewModel.class);
        // The observer is tied to this activity's lifecycle, so device lists reach the adapter
        // only while the screen is at least started.
        deviceViewModel.getDevices().observe(this, this::onDevicesLoaded);
        deviceViewModel.startSearch(productId);
        // Clears any earlier pending timeout, so only one checkEmptyState is ever queued.
        handler.removeCallbacksAndMessages(null);
        // 15 * 1000 = 15000 ms of scanning before the result is judged.
        handler.postDelayed(this::checkEmptyState, 15 * 1000);
    }

    @Override
    public void bindListeners() {
        // deviceAdapter is created in initView and must be non-null here, or this throws
        // NullPointerException.
        deviceAdapter.setListener(this::onDeviceItemClick);
        binding.actionButton.setOnClickListener(this::onScanClick);
    }

    /**
     * Shows the list section again, restarts the search and arms a new timeout.
     */
    private void onScanClick(View view) {
        binding.overlayLayout.setVisibility(View.GONE);
        binding.sectionLayout.setVisibility(View.VISIBLE);
        deviceViewModel.restartSearch();
        // Drops the previous timeout so an old timer cannot stop the restarted search early; the
        // new one runs a full 15000 ms from this click.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::checkEmptyState, 15 * 1000);
    }

    @Override
    public void initView() {
        deviceAdapter = new DeviceStatusAdapter();
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setAdapter(deviceAdapter);
        // Tells the RecyclerView that content changes do not change its own size, so it skips
        // relayout of itself on updates.
        binding.listView.setHasFixedSize(true);
        // A failure to load or play the animation is only printed, so the rest of the screen still
        // comes up.
        try {
            binding.pagImageView.setPath("assets://anim_search.pag");
            binding.pagImageView.setRepeatCount(-1);
            binding.pagImageView.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public PlayerBinding createBinding() {
        return PlayerBinding.inflate(getLayoutInflater());
    }

    public final void onDevicesLoaded(List<DeviceListItem> deviceList) {
        deviceAdapter.submitList(deviceList);
    }

    /**
     * Example: 0 items (or a null list) shows the overlay and hides the list; 3 items hide the
     * overlay and show the list.
     */
    public final void checkEmptyState() {
        deviceViewModel.stopSearch();
        if (deviceAdapter.getItems() != null && deviceAdapter.getItems().size() > 0) {
            binding.overlayLayout.setVisibility(View.GONE);
            binding.sectionLayout.setVisibility(View.VISIBLE);
        } else {
            binding.overlayLayout.setVisibility(View.VISIBLE);
            binding.sectionLayout.setVisibility(View.GONE);
        }
    }

    public final void onDeviceItemClick(DeviceListItem data) {
        // The dialog goes up before the call starts, and each branch of connectDevice ends in
        // hideLoading.
        showLoading();
        connectDevice(data);
    }

    /**
     * Does nothing while the activity is finishing or destroyed, or when progressDialog.isAdded()
     * returns true.
     */
    public final void showLoading() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (progressDialog.isAdded()) {
            return;
        }
        progressDialog.show(getSupportFragmentManager(), tag);
    }

    public final void hideLoading() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        try {
            // dismissAllowingStateLoss still dismisses after the activity state is saved; any
            // exception is only printed.
            progressDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按连接类型连接所选设备
     */
    public void connectDevice(DeviceListItem data) {
        // Logs the whole tapped item as JSON before routing it.
        Logger.e("data = " + new Gson().toJson(data));
        // An acefast type of -1 routes by brand and product id through DeviceProduct; any other
        // value builds a MyBluetoothDevice further down.
        if (data.getAcefastType() == -1) {
            // fromIds may give null, or a type other than BLE, JL or BT. Then no call is made,
            // loading is hidden and a toast is shown.
            DeviceProduct deviceModel = DeviceProduct.fromIds(data.getBrandId(), data.getProductId());
            if (deviceModel != null && deviceModel.getConnectType() == ConnectType2.BLE) {
                // BLE products go through bindDevice with the item's MAC.
                deviceViewModel.bindDevice(data.getMac(), new BluetoothDeviceModel.ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        // Result code 1 is set before finish so the caller receives it.
                        setResult(1);
                        finish();
                        ActivityNavigator.start(DeviceAddActivity.this, DeviceListActivity.class);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        ToastUtils.showToast(DeviceAddActivity.this, getString(R.string.W));
                    }
                });
            } else if (deviceModel != null && deviceModel.getConnectType() == ConnectType2.JL) {
                // JL products go through unbindDevice instead.
                deviceViewModel.unbindDevice(data.getMac(), new BluetoothDeviceModel.ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        setResult(1);
                        finish();
                        ActivityNavigator.start(DeviceAddActivity.this, DeviceListActivity.class);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        ToastUtils.showToast(DeviceAddActivity.this, getString(R.string.W));
                    }
                });
            } else if (deviceModel != null && deviceModel.getConnectType() == ConnectType2.BT) {
                // BT products go through queryDevice.
                deviceViewModel.queryDevice(data.getMac(), new BluetoothDeviceModel.ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        setResult(1);
                        finish();
                        ActivityNavigator.start(DeviceAddActivity.this, DeviceListActivity.class);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        ToastUtils.showToast(DeviceAddActivity.this, getString(R.string.W));
                    }
                });
            } else {
                hideLoading();
                ToastUtils.showToast(DeviceAddActivity.this, getString(R.string.W));
            }
            // Keeps -1 items from falling through to the MyBluetoothDevice path.
            return;
        }
        MyBluetoothDevice defaultDevice = AceFastDeviceUtils.toAceFastDevice(data.getDeviceName(), data.getMac(), data.getBtMac(), data.getAcefastType());
        // toAceFastDevice may return null, in which case no connect is attempted and the user sees
        // the toast.
        if (defaultDevice != null) {
            deviceViewModel.connect(defaultDevice, new BluetoothDeviceModel.ConnectCallback() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    setResult(1);
                    finish();
                    ActivityNavigator.start(DeviceAddActivity.this, DeviceListActivity.class);
                }

                @Override
                public void onFailure() {
                    hideLoading();
                    ToastUtils.showToast(DeviceAddActivity.this, getString(R.string.W));
                }
            });
        } else {
            hideLoading();
            ToastUtils.showToast(DeviceAddActivity.this, getString(R.string.W));
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so checkEmptyState cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
