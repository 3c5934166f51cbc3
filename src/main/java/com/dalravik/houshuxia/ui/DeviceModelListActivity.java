/*
 * Lists the products of the device small type passed in the intent and opens DeviceInfoActivity
 * for the one tapped. initView creates the adapter, initData fills it and bindListeners attaches
 * the click handler.
 */
package com.dalravik.houshuxia.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ImageTextAdapter;
import app.binding.DeviceModelListBinding;
import model.DeviceProduct;
import model.DeviceSmallType;

import com.dalravik.houshuxia.ui.base.BaseActivity;

import java.util.Collections;
import java.util.List;

public class DeviceModelListActivity extends BaseActivity<DeviceModelListBinding> {

    public DeviceSmallType selectedSmallType;
    public ImageTextAdapter deviceModelAdapter;

    @Override
    public DeviceModelListBinding createBinding() {
        return DeviceModelListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Without the "device_small_type" extra the background and title keep their layout
        // defaults and the list stays empty.
        selectedSmallType = (DeviceSmallType) getIntent().getSerializableExtra("device_small_type");
        if (selectedSmallType != null) {
            binding.getRoot().setBackgroundResource(selectedSmallType.getBackgroundRes());
            binding.titleText.setText(selectedSmallType.getTitle());
            List<DeviceProduct> deviceProducts = DeviceProduct.listBySmallType(selectedSmallType);
            // Reverses the returned list in place, so products show in the opposite order to
            // listBySmallType.
            Collections.reverse(deviceProducts);
            deviceModelAdapter.setData(deviceProducts);
        }
    }

    @Override
    public void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        deviceModelAdapter.setListener(this::onProductClicked);
    }

    @Override
    public void initView() {
        binding.modelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceModelAdapter = new ImageTextAdapter();
        binding.modelRecyclerView.setAdapter(deviceModelAdapter);
    }

    private void onBackClicked(View view) {
        finish();
    }

    public final void onProductClicked(DeviceProduct product) {
        // Sport-health watch products ignore the tap.
        if (product.getSmallType() == DeviceSmallType.WATCH_TYPE_SPORT_HEALTH) {
            return;
        }
        Intent intent = new Intent(this, DeviceInfoActivity.class);
        // Both the small type and the product go to the info screen under the same keys this
        // activity reads.
        intent.putExtra("device_small_type", selectedSmallType);
        intent.putExtra("device_product", product);
        startActivity(intent);
    }
}
