/*
 * Shows a device on a Google map with the phone's distance to it and an alarm switch. initData
 * reads the "mac" extra; if isValidMac rejects it, viewModel stays null and no observers are
 * registered. onMapReady stores the map and zooms in, and with a view model it requests the phone
 * location, selects the device and adds markers. Device info, phone location and zoom updates all
 * recompute the distance text. Ring state drives the switch, and a user toggle either opens a
 * confirm dialog that sets RINGING or NORMAL, or sets NORMAL directly.
 */
package com.dalravik.houshuxia.ui;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import app.binding.SettingsBinding3;
import app.binding.TwoImageBinding2;
import app.ui.dialog.ConfirmDialog;
import app.viewmodel.DeviceMapViewModel;

import devicestate.RingMode;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.DeviceFindInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.data.DeviceMarker;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.List;

import format.DistanceFormatter;

import app.util.BluetoothUtils;
import app.util.Logger;
import util.ViewHelper;

public class DeviceFindGoogleActivity extends BaseActivity<SettingsBinding3> implements OnMapReadyCallback {
    /**
     * Null until onMapReady; addMarkers and moveCameraTo skip map calls while it is null.
     */
    public GoogleMap map;
    public DeviceMapViewModel viewModel;
    public final ConfirmDialog loadingDialog = new ConfirmDialog();
    public String mac;

    @Override
    public void initData() {
        // 获取设备的MAC地址
        mac = getIntent().getStringExtra("mac");
        // An invalid MAC ends setup here, leaving viewModel null.
        if (!BluetoothUtils.isValidMac(mac)) return;
        viewModel = new ViewModelProvider(this).get(DeviceMapViewModel.class);
        viewModel.getDeviceInfo().observe(this, this::onDeviceInfoChanged);
        viewModel.getFindInfo().observe(this, this::onFindInfoChanged);
        viewModel.getPhoneLocation().observe(this, this::onLocationChanged);
        viewModel.getZoomLevel().observe(this, this::onZoomChanged);
    }

    @Override
    public void bindListeners() {
        binding.iconAccount.setOnClickListener(this::onBackClick);
        binding.switchNotify.setOnCheckedChangeListener(this::onAlarmSwitchChanged);
        binding.iconAbout.setOnClickListener(this::onLocateClick);
    }

    @Override
    public void initView() {
        // getMapAsync calls onMapReady later; if the fragment is not found, map stays null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.f3);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Each marker gets its own inflated layout, rendered to a bitmap and used as the marker icon;
     * an empty or null list adds nothing.
     */
    public final void addMarkers(List<DeviceMarker> markerList, boolean clean) {
        if (markerList == null || markerList.isEmpty()) return;
        for (DeviceMarker item : markerList) {
            TwoImageBinding2 markerBinding = TwoImageBinding2.inflateDefault(getLayoutInflater());
            markerBinding.imageOne.setImageResource(item.getImageResId());
            Bitmap bitmap = ViewHelper.toBitmap(markerBinding.getRoot());
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            Bundle bundle = new Bundle();
            bundle.putString("mac", item.getMac());
            LatLng position = new LatLng(item.getLatitude(), item.getLongitude());
            // Markers built before the map is ready are dropped, not queued.
            if (map != null) {
                map.addMarker(new MarkerOptions().icon(icon).position(position).draggable(false));
            }
        }
    }

    public final void updateDistance() {
        // Needs both the phone's and the device's location; if either is missing the distance text
        // is left as it was.
        Pair<Double, Double> myLocation = viewModel.getPhoneLocation().getValue();
        if (myLocation == null) return;
        Logger.debug(tag, "myLocation = " + myLocation);
        Pair<Double, Double> productLocation = viewModel.getDeviceLocation();
        if (productLocation == null) return;
        float[] distance = new float[1];
        // Location.distanceBetween writes the distance in metres into distance[0], which the
        // formatter turns into display text.
        Location.distanceBetween(myLocation.first, myLocation.second, productLocation.first, productLocation.second, distance);
        String result = DistanceFormatter.format(distance[0]);
        binding.textAccount.setText(result);
    }

    @Override
    public SettingsBinding3 createBinding() {
        return SettingsBinding3.inflate(getLayoutInflater());
    }

    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        // toLocation may return null, in which case the camera stays put but the texts below are
        // still updated.
        Pair<Double, Double> productLocation = DeviceMapViewModel.toLocation(deviceInfo);
        if (productLocation != null) {
            moveCameraTo(productLocation.first, productLocation.second);
        }
        binding.textPrivacy.setText(viewModel.getLocationText());
        binding.textCache.setText(viewModel.getUpdateText());
        // 设备名称
        binding.textLogout.setText(deviceInfo.getDeviceName());
        // 更新距离
        updateDistance();
    }

    private void onFindInfoChanged(DeviceFindInfo deviceFindInfo) {
        Logger.debug(tag, "deviceFindInfo " + deviceFindInfo);
        // The switch shows on while either side rings, and off only when neither does.
        if (deviceFindInfo.getLeftState() == RingMode.RINGING || deviceFindInfo.getRightState() == RingMode.RINGING) {
            setSwitchState(RingMode.RINGING);
        } else {
            setSwitchState(RingMode.NORMAL);
        }
    }

    public final void onLocationChanged(Pair<Double, Double> location) {
        updateDistance();
    }

    public final void onZoomChanged(Float zoom) {
        updateDistance();
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void onAlarmSwitchChanged(CompoundButton view, boolean isChecked) {
        // setSwitchState calls setChecked without a press, so this check keeps ring-state updates
        // from sending commands back to the device.
        if (!view.isPressed()) return;
        if (viewModel == null) return;
        if (isChecked) {
            showRingDialog();
        } else {
            viewModel.setRingMode(RingMode.NORMAL);
        }
    }

    public final void onLocateClick(View view) {
        // 如果获取到位置，则移动到当前位置
        if (viewModel == null) return;
        // Moves to the last known phone location at once, then locate() asks for a fresh one.
        Pair<Double, Double> phoneLocation = viewModel.getPhoneLocation().getValue();
        if (phoneLocation != null) {
            moveCameraTo(phoneLocation.first, phoneLocation.second);
        }
        viewModel.locate();
    }

    public final void moveCameraTo(double lat, double lng) {
        // (0, 0) is treated as no location, so the camera is not moved there.
        if (lat == 0 && lng == 0) return;
        LatLng location = new LatLng(lat, lng);
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(location));
        }
    }


    public final void showRingDialog() {
        if (loadingDialog.isAdded()) return;
        // Showing a fragment dialog while not resumed could fail, so the dialog is skipped
        // instead.
        if (!resumed) return;
        loadingDialog.setTitle(getString(R.string.a2));
        loadingDialog.setMessage(getString(R.string.Z1));
        loadingDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Confirm rings the device; cancel explicitly sets NORMAL.
                viewModel.setRingMode(RingMode.RINGING);
            }

            @Override
            public void onCancel() {
                viewModel.setRingMode(RingMode.NORMAL);
            }
        });
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    public final void setSwitchState(RingMode state) {
        binding.switchNotify.setChecked(state == RingMode.RINGING);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Shows the phone's own location layer; the Maps library requires location permission at
        // runtime for this call.
        map.setMyLocationEnabled(true);
        // Animates the zoom to level 15 whether or not a device was selected.
        map.animateCamera(CameraUpdateFactory.zoomTo(15));
        // With an invalid MAC, the map is shown but nothing is located, selected or marked.
        if (viewModel == null) return;
        viewModel.locate();
        viewModel.selectDevice(mac);
        addMarkers(viewModel.getDeviceMarkers(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any ringing started from this screen; skipped when setup ended early.
        if (viewModel != null) viewModel.setRingMode(RingMode.NORMAL);
    }
}
