/*
 * Lists authorized devices from AuthDeviceListViewModel and opens a payment screen for devices
 * that are not permanent. The view model's LiveData feeds the adapter and toggles an empty-state
 * layout. onResume refetches, so the list is reloaded each time the screen comes back, for example
 * after returning from AuthPayActivity.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.AuthDeviceAdapter;

import app.R;

import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.ActivityAuthDeviceListBinding;

import java.util.List;

import app.core.StatisticsReporter;

import util.ToastUtils;

import app.viewmodel2.AuthDeviceListViewModel;

public class AuthDeviceListActivity extends BaseActivity<ActivityAuthDeviceListBinding> {
    public AuthDeviceAdapter adapter;
    public AuthDeviceListViewModel viewModel;

    // 更新设备列表
    private void updateDeviceList(List<AuthDeviceInfoListItem> data) {
        adapter.submitList(data);
        // layoutEmpty shows only for an empty list; data must not be null because isEmpty is
        // called on it.
        binding.layoutEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // 返回点击
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initData() {
        StatisticsReporter.getInstance().reportDeviceActivationEnter();
        viewModel = new ViewModelProvider(this).get(AuthDeviceListViewModel.class);
        // The LiveData value is cast to the item list before it reaches updateDeviceList.
        viewModel.getDevicesLiveData().observe(this, v -> updateDeviceList((List<AuthDeviceInfoListItem>) v));
    }

    @Override
    public void initListener() {
        // 返回
        binding.ivBack.setOnClickListener(this::onBackClick);
        // 设备列表
        adapter.setOnItemClickListener(this::onDeviceClick);
    }

    @Override
    public void initView() {
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuthDeviceAdapter();
        binding.rvDevices.setAdapter(adapter);
        binding.rvDevices.setHasFixedSize(true);
        binding.rvDevices.setItemAnimator(null);
    }

    @Override
    public ActivityAuthDeviceListBinding createBinding() {
        return ActivityAuthDeviceListBinding.inflate(getLayoutInflater());
    }

    // 授权设备点击
    public final void onDeviceClick(AuthDeviceInfoListItem item) {
        // Permanent devices only get a toast; others open AuthPayActivity with name, mac, bid and
        // pid in the "device_name", "device_mac", "device_bid" and "device_pid" extras.
        if (item.isPermanent()) {
            ToastUtils.showShortToast(AuthDeviceListActivity.this, getString(R.string.device_permanent_tip));
        } else {
            Intent intent = new Intent(AuthDeviceListActivity.this, AuthPayActivity.class);
            intent.putExtra("device_name", item.getName());
            intent.putExtra("device_mac", item.getMac());
            intent.putExtra("device_bid", item.getBid());
            intent.putExtra("device_pid", item.getPid());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewModel is set in initData, which must have run before the first resume; the fetch
        // repeats on every resume.
        viewModel.fetchAuthDeviceList();
    }
}
