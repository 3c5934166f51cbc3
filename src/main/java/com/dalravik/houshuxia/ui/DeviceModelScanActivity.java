/*
 * Shows scan results that match one product chosen earlier and connects or binds the device
 * tapped. initData reads the small-type and product extras, observes the search view model's list
 * and sets a 12 s timeout. filterScanResults keeps only rows that resolve to the selected product.
 * On timeout the search stops and either the list or the not-found layout is shown, and rescan
 * reloads and restarts the timer. A tap picks a path by AceFast type and product connect type:
 * success goes home and then to the device list, and failure shows a toast.
 */
package com.dalravik.houshuxia.ui;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.adapter.DeviceListAdapter2;
import app.binding.DeviceModelScanBinding;
import app.device.BluetoothDeviceModel;
import app.ui.dialog.LoadingDialog;
import app.util.Logger;
import model.ConnectType2;
import model.DeviceProduct;
import model.DeviceSmallType;
import util.ActivityNavigator;
import util.ToastUtils;
import app.viewmodel.DeviceSearchViewModel;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.utils.AceFastDeviceUtils;
import com.dalravik.houshuxia.data.DeviceListItem;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DeviceModelScanActivity extends BaseActivity<DeviceModelScanBinding> {

    public DeviceSearchViewModel scanViewModel;
    public DeviceListAdapter2 scanAdapter;
    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, the main
     * thread. It only carries the scan timeout, and onDestroy clears it.
     */
    public Handler scanHandler = new Handler();
    /**
     * Compared by reference in matchesSelectedProduct.
     */
    public DeviceProduct selectedProduct;
    public final LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    public DeviceModelScanBinding createBinding() {
        return DeviceModelScanBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        DeviceSmallType smallType = (DeviceSmallType) getIntent().getSerializableExtra("device_small_type");
        if (smallType != null) {
            binding.titleText.setText(smallType.getTitle());
            binding.getRoot().setBackgroundResource(smallType.getBackgroundRes());
        }

        selectedProduct = (DeviceProduct) getIntent().getSerializableExtra("device_product");
        // Without a product the method returns before the view model is created and before the
        // timeout is set.
        if (selectedProduct == null) {
            return;
        }
        binding.productNameText.setText(selectedProduct.getModelName());
        binding.productImage.setImageResource(selectedProduct.getImageRes());
        binding.productDescText.setText(selectedProduct.getDescription());

        // 扫描状态
        scanViewModel = new ViewModelProvider(this).get(DeviceSearchViewModel.class);

        scanViewModel.getDeviceListLiveData().observe(this, this::filterScanResults);
        // Ends the search after 12000 ms.
        scanHandler.postDelayed(this::onScanTimeout, 12000);
    }

    @Override
    public void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        scanAdapter.setListener(this::onScanItemClicked);
        binding.rescanButton.setOnClickListener(this::onRescanClicked);
        binding.homeButton.setOnClickListener(this::onHomeClicked);
    }

    @Override
    public void initView() {
        scanAdapter = new DeviceListAdapter2();
        binding.scanRecyclerView.setAdapter(scanAdapter);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout so onScanTimeout cannot run after the activity is gone.
        scanHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows loading, then uses bindDevice for BLE, unbindDevice for JL or queryDevice for BT when
     * acefastType is -1, and connect for AceFast devices. Every callback dismisses the loading
     * dialog.
     */
    public void onScanItemClicked(DeviceListItem data) {
        Logger.e("data = " + new Gson().toJson(data));

        showLoading();

        if (data.getAcefastType() == -1) {


            DeviceProduct deviceProduct = DeviceProduct.find(data.getBrandId(), data.getProductId());

            if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.BLE) {
                scanViewModel.bindDevice(data.getMac(), new BluetoothDeviceModel.ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        // Dismisses the loading dialog before leaving.
                        stopScanQuietly();
                        goToHomeAndList();
                    }

                    @Override
                    public void onFailure() {
                        stopScanQuietly();
                        ToastUtils.show(DeviceModelScanActivity.this, getString(R.string.W));
                    }
                });
            } else if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.JL) {

                scanViewModel.unbindDevice(data.getMac(), new BluetoothDeviceModel.ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        stopScanQuietly();
                        goToHomeAndList();
                    }

                    @Override
                    public void onFailure() {
                        stopScanQuietly();
                        ToastUtils.show(DeviceModelScanActivity.this, getString(R.string.W));
                    }
                });
            } else if (deviceProduct != null && deviceProduct.getConnectType() == ConnectType2.BT) {
                scanViewModel.queryDevice(data.getMac(), new BluetoothDeviceModel.ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        stopScanQuietly();
                        goToHomeAndList();
                    }

                    @Override
                    public void onFailure() {
                        stopScanQuietly();
                        ToastUtils.show(DeviceModelScanActivity.this, getString(R.string.W));
                    }
                });
            }

        } else {
            // The AceFast device is built from the row's name, MAC, Bluetooth MAC and type.
            MyBluetoothDevice aceFastDevice = AceFastDeviceUtils.toAceFastDevice( data.getDeviceName(), data.getMac(), data.getBtMac(), data.getAcefastType());
            if (aceFastDevice != null) {
                scanViewModel.connect(aceFastDevice, new BluetoothDeviceModel.ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        stopScanQuietly();
                        goToHomeAndList();
                    }

                    @Override
                    public void onFailure() {
                        stopScanQuietly();
                        ToastUtils.show(DeviceModelScanActivity.this, getString(R.string.W));
                    }
                });
            }
        }
    }

    private void onRescanClicked(View view) {
        // Shows the list again at once and arms a new 12 s timeout.
        scanViewModel.loadDevices();
        binding.notFoundLayout.setVisibility(View.GONE);
        binding.scanRecyclerView.setVisibility(View.VISIBLE);
        // Removes the old timeout first so only one is ever pending.
        scanHandler.removeCallbacksAndMessages(null);
        scanHandler.postDelayed(this::onScanTimeout, 12000);
    }

    private void onHomeClicked(View view) {
        ActivityNavigator.start(this, HomeActivity.class);
    }

    /**
     * Starts HomeActivity and then DeviceListActivity, in that order.
     */
    public final void goToHomeAndList() {
        ActivityNavigator.start(this, HomeActivity.class);
        ActivityNavigator.start(this, DeviceListActivity.class);
    }

    /**
     * Once the adapter holds three or more rows, later results are ignored and the list freezes.
     * Otherwise each non-empty emission replaces the adapter data with its matching rows: five
     * results with two matches give two rows, and the next emission is still considered. A null or
     * empty emission leaves the data as it was.
     */
    private void filterScanResults(List<DeviceListItem> list) {
        if (scanAdapter.getData().size() >= 3) {
            return;
        }
        if (list != null && !list.isEmpty()) {

            List<DeviceListItem> filteredList = list.stream()
                    .filter(this::matchesSelectedProduct)
                    .collect(Collectors.toCollection(ArrayList::new));

            scanAdapter.setData(filteredList);
        }
    }

    /**
     * Rows whose brand and product ids resolve to no product get null and never match, because
     * selectedProduct is non-null by the time results are observed.
     */
    public final boolean matchesSelectedProduct(DeviceListItem item) {
        return DeviceProduct.find(item.getBrandId(), item.getProductId()) == selectedProduct;
    }

    /**
     * Stops the search and shows the list if anything matched, otherwise the not-found layout.
     */
    public final void onScanTimeout() {
        scanViewModel.stopSearch();
        if (!scanAdapter.getData().isEmpty()) {
            binding.notFoundLayout.setVisibility(View.GONE);
            binding.scanRecyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.notFoundLayout.setVisibility(View.VISIBLE);
            binding.scanRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        // Checks only isAdded, not the activity's lifecycle.
        if (loadingDialog.isAdded()) return;
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Does not stop the search; it only dismisses the loading dialog. It skips this on a dying
     * activity and prints any exception instead of throwing it.
     */
    private void stopScanQuietly() {
        if (isDestroyed() || isFinishing()) return;
        try {
            loadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
