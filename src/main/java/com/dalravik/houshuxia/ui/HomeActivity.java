/*
 * Hosts a pager of three tab fragments switched only by the bottom navigation. It also observes
 * the device list from DeviceListViewModel and logs each update. Every resume reloads the devices
 * and starts the device helper's timer, and every pause stops that timer. On resume, when the
 * current page is the device list and a connected device is known, the pager is moved to the
 * device tab.
 */
package com.dalravik.houshuxia.ui;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.adapter.PagerFragmentAdapter;
import app.binding.MainPagerBinding;
import app.bluetooth.DeviceManager;
import app.device.list.DeviceAddFragment;
import app.device.list.DeviceCategoryFragment;
import app.device.list.DeviceListFragment;
import app.device.list.HomeFragment;
import app.device.list.MusicListFragment;
import app.device.list.SettingsFragment;
import app.viewmodel.DeviceListViewModel;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.data.DeviceListItem;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import statusbar.StatusBarUtils;

import util.ThemeUtils;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity<MainPagerBinding> {

    public final DeviceAddFragment homeTabFragment = new DeviceAddFragment();
    public final DeviceListFragment deviceTabFragment = new DeviceListFragment();
    public final HomeFragment settingsTabFragment = new HomeFragment();
    public final DeviceCategoryFragment profileTabFragment = new DeviceCategoryFragment();
    public final MusicListFragment messageTabFragment = new MusicListFragment();
    public final SettingsFragment moreTabFragment = new SettingsFragment();
    /**
     * The order of this list sets the pager indexes: 0 is the profile tab, 1 the message tab and 2
     * the more tab. Navigation looks tabs up by indexOf, so the index follows the list.
     */
    public final List<Fragment> tabFragments = new ArrayList<>();

    public DeviceListViewModel homeViewModel;

    private void handleDeviceList(List<DeviceListItem> deviceList) {
        // The fragment is looked up from the current pager position, so this runs only after
        // initView has filled tabFragments.
        Fragment fragment = tabFragments.get(binding.pager.getCurrentItem());
        Logger.error("fragment = " + fragment);
        Logger.error("data = " + new Gson().toJson(deviceList));
        // A null or empty list ends the handling here, after the logging.
        if (deviceList == null || deviceList.isEmpty()) {
            if (fragment instanceof DeviceListFragment) {
            }
            return;
        }
        if (fragment instanceof DeviceAddFragment) {
        }
    }

    @Override
    public void initData() {
        homeViewModel = new ViewModelProvider(this).get(DeviceListViewModel.class);

        homeViewModel.getDeviceListLiveData().observe(this, this::handleDeviceList);
    }

    @Override
    public void bindListeners() {
        binding.navigationView.setOnItemSelectedListener(this::onNavItemSelected);
    }

    @Override
    public void initView() {
        ThemeUtils.setupWindow(getWindow());
        binding.navigationView.setItemIconTintList(null);
        tabFragments.add(profileTabFragment);
        tabFragments.add(messageTabFragment);
        tabFragments.add(moreTabFragment);
        // Swiping is disabled, so pages change only through the navigation bar or code.
        binding.pager.setUserInputEnabled(false);
        // With a limit of 3, all three tab fragments stay alive when another tab is selected.
        binding.pager.setOffscreenPageLimit(3);
        binding.pager.setAdapter(
                new PagerFragmentAdapter(getSupportFragmentManager(), getLifecycle(), tabFragments)
        );
        binding.pager.setCurrentItem(0, false);
        StatusBarUtils.apply(this);
    }

    @Override
    public MainPagerBinding createBinding() {
        return MainPagerBinding.inflate(getLayoutInflater());
    }

    public boolean isBaseFlagSet() {
        // Returns the resumed flag inherited from BaseActivity.
        return resumed;
    }

    public final boolean onNavItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.g3) {
            int t = tabFragments.indexOf(profileTabFragment);
            binding.pager.setCurrentItem(t, false);
            return true;
        }
        if (itemId == R.id.i3) {
            int t = tabFragments.indexOf(messageTabFragment);
            binding.pager.setCurrentItem(t, false);
            return true;
        }
        if (itemId == R.id.h3) {
            int t = tabFragments.indexOf(moreTabFragment);
            binding.pager.setCurrentItem(t, false);
            return true;
        }
        // Unknown menu ids still return true, so the item is marked selected but the page does not
        // change.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The devices are reloaded on every resume, and the result reaches handleDeviceList
        // through the LiveData observer.
        homeViewModel.loadDevices();
        // AceFast earbuds that come back are linked again while Home is shown (every 3 s).
        AceFastDeviceHelper.getInstance().startTimer();
        Fragment fragment = tabFragments.get(binding.pager.getCurrentItem());
        if (fragment instanceof DeviceListFragment) {
            DeviceInfo info = DeviceManager.getInstance().getDeviceInfo();
            Logger.error("currentDeviceInfo = " + new Gson().toJson(info));
            // The tab switches only when the manager has device info and reports it as connected.
            if (info != null && info.isConnected()) {
                binding.pager.setCurrentItem(tabFragments.indexOf(deviceTabFragment));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here pairs with the start in onResume, so the timer runs only while this screen
        // is in the foreground.
        AceFastDeviceHelper.getInstance().stopTimer();
    }
}
