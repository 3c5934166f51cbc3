/*
 * Lists EQ presets in a two-column grid, and tapping one applies it through EqViewModel. The
 * custom entry selects mode 6 and opens EqCustomSettingsActivity. The title text shows only when
 * the active mode is 6 or higher. The screen closes when connect status reports false. EQ state is
 * reloaded on every resume, so changes made in the editor appear on return.
 */
package com.dalravik.houshuxia.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.EqPresetAdapter;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.EqPresetItem;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.ListItemBinding2;

import app.bluetooth.DeviceManager;

import model.DeviceProduct;
import app.model.CommonEqInfo;

import util.ActivityNavigator;

import app.viewmodel.DeviceControlViewModel;
import app.viewmodel.EqViewModel;

public class EqSettingsActivity extends BaseActivity<ListItemBinding2> {
    public final EqPresetAdapter presetAdapter = new EqPresetAdapter();
    public DeviceControlViewModel presetViewModel;
    public EqViewModel eqViewModel;

    @Override
    public void initData() {
        eqViewModel = new ViewModelProvider(this).get(EqViewModel.class);
        eqViewModel.getEqPresetLive().observe(this, presetAdapter::submitList);
        eqViewModel.getCommonEqLive().observe(this, this::updateEqPanelVisibility);
        eqViewModel.loadEq();

        // Selection goes straight to applyPreset; the list then refreshes through the observed
        // preset LiveData.
        presetAdapter.setListener(this::onPresetSelected);

        presetViewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);
        presetViewModel.getConnectStatusLive().observe(this, this::handleFinishOnFalse);
        presetViewModel.fetchConnectStatus();
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(getColor(R.color.b));
        binding.listView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.listView.setAdapter(presetAdapter);
        // With no item animator, each resubmitted preset list redraws without change animations.
        binding.listView.setItemAnimator(null);

        // With no product, contentLayout keeps the visibility set in its layout.
        DeviceProduct product = DeviceManager.getInstance().getProduct();
        if (product == null) {
            return;
        }
        binding.contentLayout.setVisibility(product.isEqSupported() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ListItemBinding2 createBinding() {
        return ListItemBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void bindListeners() {
        binding.contentLayout.setOnClickListener(this::onCustomClicked);
    }

    private void onCustomClicked(View view) {
        // Selects mode 6 before opening the editor.
        eqViewModel.selectPreset(6);
        ActivityNavigator.start(this, EqCustomSettingsActivity.class);
    }

    public final void updateEqPanelVisibility(CommonEqInfo state) {
        int mode = state.getMode();
        // Mode 3 hides the title; mode 6 or higher shows it. INVISIBLE keeps the title's space, so
        // the layout does not shift.
        if (mode < 6) {
            binding.titleText.setVisibility(View.INVISIBLE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
        }
    }

    public final void onPresetSelected(EqPresetItem item) {
        eqViewModel.applyPreset(item.getEqPreset());
    }

    public final void handleFinishOnFalse(Boolean enabled) {
        if (!enabled) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so returning from another screen shows the current EQ mode.
        eqViewModel.loadEq();
    }
}
