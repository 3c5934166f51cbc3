/*
 * Backs the device map and find screens. It converts stored DeviceInfo records into map markers
 * and coordinates, tracks the phone's location through the shared LocationManager, and drives ring
 * commands through a ConnectionModel chosen from the current connect type. Ring requests go
 * through the controller's connect or reconnect, and either outcome triggers requestFindInfo. That
 * answer reaches getDeviceFindLive once the getter has registered the callback. The selection is
 * held in selectedDeviceLive, and the selected-device helpers read its current value. Alias
 * methods return the raw LiveData fields cast to typed names.
 */
package app.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import devicestate.EarSide;
import devicestate.RingMode;

import com.dalravik.houshuxia.data.DeviceFindInfo;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.data.DeviceMarker;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import app.bluetooth.BleManager;
import app.bluetooth.DeviceManager;
import app.bluetooth.LocationManager;

import app.device.ConnectionModel;
import app.device.DeviceFindModelBtImpl;
import app.device.DeviceFindModelJlImpl;
import app.device.DeviceFindRcspImpl;

import model.ConnectType2;

import app.util.BluetoothUtils;
import app.util.TimeUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public  class DeviceMapViewModel extends ViewModel {

    private final ConnectionModel controller;

    /**
     * BLE uses the RCSP find implementation, BT the BT one, and any other value, null included,
     * the JL one. The type is read once, at construction.
     */
    public DeviceMapViewModel() {
        ConnectType2 connectType = DeviceManager.getInstance().getConnectType();
        if (connectType == ConnectType2.BLE) {
            controller = new DeviceFindRcspImpl();
        } else if (connectType == ConnectType2.BT) {
            controller = new DeviceFindModelBtImpl();
        } else {
            controller = new DeviceFindModelJlImpl();
        }
    }

    private MutableLiveData deviceFindLive;

    /**
     * Unlike the other LiveData fields, this one is created eagerly, so selectDevice can post
     * before any screen has asked for it.
     */
    private MutableLiveData selectedDeviceLive = new MutableLiveData<>();


    private MutableLiveData deviceLocationLive;


    /**
     * Exposed, typed as Float, through getZoomLevel.
     */
    private MutableLiveData deviceLive;

    public static String formatRecordTime(DeviceInfo info) {
        // A null record gives an empty string rather than a formatted time.
        return info == null ? "" : TimeUtils.formatTime(info.getLastRecordTime());
    }

    /**
     * 解析设备坐标，经度或纬度为空时返回 null。
     */
    public static Pair<Double, Double> parseCoordinates(DeviceInfo info) {
        if (info == null) {
            return null;
        }
        String latitude = info.getLatitude();
        if (StringUtils.isEmpty(info.getLongitude()) || StringUtils.isEmpty(latitude)) {
            return null;
        }
        // Only empty strings are filtered out; non-numeric text makes Double.parseDouble throw
        // NumberFormatException. For example, latitude "22.5" and longitude "113.9" give the pair
        // (22.5, 113.9), latitude first.
        double lat = Double.parseDouble(latitude);
        double lon = Double.parseDouble(info.getLongitude());
        return new Pair<>(lat, lon);
    }


    public static String getLocationText(DeviceInfo info) {
        return info == null ? "" : info.getLocation();
    }

    /**
     * Returns null for a null record or for missing coordinates; getDeviceMarkers relies on this
     * to skip such devices.
     */
    public static DeviceMarker toDeviceMarker(DeviceInfo info) {
        if (info == null) {
            return null;
        }
        DeviceMarker marker = new DeviceMarker();
        Pair<Double, Double> coordinates = parseCoordinates(info);
        if (coordinates == null) {
            return null;
        }
        marker.setDeviceName(info.getDeviceName());
        marker.setLatitude(coordinates.first);
        marker.setLongitude(coordinates.second);
        marker.setImageResId(info.getImageResId());
        marker.setMac(info.getMac());
        return marker;
    }

    public  void onRingMode(RingMode mode) {
    }

    public void connectDevice(EarSide side, RingMode mode) {
        // Both outcomes re-request find info, so the find LiveData is refreshed whether or not the
        // command succeeded.
        controller.connect(side, mode, new ConnectionModel.ConnectionCallback() {
            @Override
            public void onFailure() {
                controller.requestFindInfo();
            }

            @Override
            public void onSuccess() {
                controller.requestFindInfo();
            }

        });

    }

    public void reconnectDevice(EarSide side, RingMode mode) {
        controller.reconnect(side, mode, new ConnectionModel.ConnectionCallback() {
            @Override
            public void onFailure() {
                controller.requestFindInfo();
            }

            @Override
            public void onSuccess() {
                controller.requestFindInfo();
            }
        });
    }

    public void startLocation() {
        // Only adds the listener. stopLocation both removes it and calls stopLocation() on the shared
        // LocationManager instance.
        LocationManager.getInstance().addListener(this.listener);
    }

    public void stopLocation() {
        LocationManager.getInstance().removeListener(listener);
        // The listener is removed before updates are stopped on the shared LocationManager.
        LocationManager.getInstance().stopLocation();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cleanup covers both sources of callbacks: the location listener and the find controller.
        stopLocation();
        controller.release();
    }


    private final LocationManager.LocationListener listener = new LocationManager.LocationListener() {
        // Each phone location update becomes the (latitude, longitude) pair of getDeviceLocationLive.
        @Override
        public void onLocation(com.dalravik.houshuxia.data.SimpleLocation location) {
            // Null locations are dropped. The getter creates the LiveData if needed, so an update
            // never finds the field null.
            if (location != null) {
                getDeviceLocationLive().postValue(new Pair<>(location.getLatitude(), location.getLongitude()));
            }
        }
    };


    /**
     * Unlike the other getters, every call re-registers the find callback and sends a new find
     * request, not just the first call. getFindInfo and prepareRing depend on this.
     */
    public MutableLiveData getDeviceFindLive() {
        if (deviceFindLive == null) {
            deviceFindLive = new MutableLiveData();
        }
        controller.setFindInfoCallback(data -> notifyFindInfo((DeviceFindInfo) data));
        controller.requestFindInfo();
        return deviceFindLive;
    }


    /**
     * Builds a fresh list on each call from DeviceManager's records and skips those without usable
     * coordinates. An empty device list gives an empty list.
     */
    public List<DeviceMarker> getDeviceMarkers() {
        List<DeviceMarker> markers = new ArrayList<>();
        List<DeviceInfo> infos = DeviceManager.getInstance().getDeviceInfoList();
        for (DeviceInfo info : infos) {
            DeviceMarker marker = toDeviceMarker(info);
            if (marker == null)
                continue;
            markers.add(marker);
        }
        return markers;
    }

    public MutableLiveData getSelectedDeviceLive() {
        return selectedDeviceLive;
    }

    public String getSelectedDeviceRecordTime() {
        // getValue sees a selection only after selectDevice's post has been dispatched. Until then
        // these helpers get null and return empty text or null.
        DeviceInfo info = (DeviceInfo) selectedDeviceLive.getValue();
        return formatRecordTime(info);
    }

    public String getSelectedDeviceAddress() {
        DeviceInfo info = (DeviceInfo) selectedDeviceLive.getValue();
        return getLocationText(info);
    }

    public Pair<Double, Double> getSelectedDeviceLocation() {
        DeviceInfo info = (DeviceInfo) selectedDeviceLive.getValue();
        return parseCoordinates(info);
    }

    public MutableLiveData getDeviceLocationLive() {
        if (deviceLocationLive == null) {
            deviceLocationLive = new MutableLiveData();
        }
        return deviceLocationLive;
    }

    /**
     * Uses DeviceManager's current device, not the one held in selectedDeviceLive.
     */
    public DeviceMarker getSelectedDeviceMarker() {
        DeviceInfo current = DeviceManager.getInstance().getCurrentDeviceInfo();
        return toDeviceMarker(current);
    }


    public MutableLiveData getDeviceLive() {
        if (deviceLive == null) {
            deviceLive = new MutableLiveData();
        }
        return deviceLive;
    }

    // ---------- Names the map screen uses ----------

    @SuppressWarnings("unchecked")
    public MutableLiveData<DeviceInfo> getDeviceInfo() {
        return (MutableLiveData<DeviceInfo>) getSelectedDeviceLive();
    }

    /** The phone's location, updated while locate() runs. */
    @SuppressWarnings("unchecked")
    public MutableLiveData<Pair<Double, Double>> getPhoneLocation() {
        return (MutableLiveData<Pair<Double, Double>>) getDeviceLocationLive();
    }

    @SuppressWarnings("unchecked")
    public MutableLiveData<Float> getZoomLevel() {
        // An unchecked cast; the raw field accepts any value, so observers must receive Floats for
        // this to hold.
        return (MutableLiveData<Float>) getDeviceLive();
    }

    public Pair<Double, Double> getDeviceLocation() {
        return getSelectedDeviceLocation();
    }

    public static Pair<Double, Double> toLocation(DeviceInfo info) {
        return parseCoordinates(info);
    }

    public String getLocationText() {
        return getSelectedDeviceAddress();
    }

    public String getUpdateText() {
        return getSelectedDeviceRecordTime();
    }

    /** Rings both earbuds (RINGING) or stops them (NORMAL). */
    public void setRingMode(RingMode mode) {
        // EarSide.ALL goes through requestEarRing, which is the reconnect path.
        requestEarRing(EarSide.ALL, mode);
    }

    /** Starts phone location updates for the map. */
    public void locate() {
        // locate hands the listener to LocationManager.startLocation, whereas startLocation()
        // above only adds it as a listener.
        LocationManager.getInstance().startLocation(listener);
    }

    // ---------- Names the find screen uses ----------

    /** The find result LiveData, typed (registers the callback and asks for the state). */
    @SuppressWarnings("unchecked")
    public MutableLiveData<DeviceFindInfo> getFindInfo() {
        return (MutableLiveData<DeviceFindInfo>) getDeviceFindLive();
    }

    /** Marker of the current device (see getSelectedDeviceMarker). */
    public DeviceMarker getCurrentMarker() {
        return getSelectedDeviceMarker();
    }

    public boolean isConnected() {
        return isDeviceConnected();
    }

    /** Makes sure the find result callback is registered before a ring request is sent. */
    public void prepareRing() {
        // Calling it also sends a find request, because getDeviceFindLive sends one on every call.
        getFindInfo();
    }

    /**
     * Rings the given ear(s) alone or stops them (the reconnect path of the model): the reply
     * gives both ears' state, the ear not asked for as not ringing.
     */
    public void requestEarRing(EarSide side, RingMode mode) {
        reconnectDevice(side, mode);
    }

    /** Sends the ring command for one ear directly (the connect path); the other ear's state is left as shown. */
    public void sendEarRing(EarSide side, RingMode mode) {
        connectDevice(side, mode);
    }

    public void stopFind() {
        controller.stopFind();
    }

    public boolean isDeviceConnected() {
        boolean isConnected;
        ConnectType2 connectType = DeviceManager.getInstance().getConnectType();
        if (connectType == ConnectType2.BLE) {
            // The connect type is read again here. BLE asks BleManager with the current BLE MAC,
            // BT asks DeviceManager, and any other value asks the RCSP controller about the device
            // with the current classic MAC.
            isConnected = BleManager.getInstance().isConnected(DeviceManager.getInstance().getCurrentBleMac());
        } else if (connectType == ConnectType2.BT) {
            isConnected = DeviceManager.getInstance().isCurrentBtConnected();
        } else {
            isConnected = RCSPController.getInstance().isDeviceConnected(BluetoothUtils.getRemoteDevice(DeviceManager.getInstance().getCurrentMac()));
        }
        return isConnected;
    }

    private void notifyFindInfo(DeviceFindInfo info) {
        // deviceFindLive is non-null here, because this callback is registered only inside
        // getDeviceFindLive, after the field has been created.
        deviceFindLive.postValue(info);
    }

    public void selectDevice(String mac) {
        DeviceInfo info = DeviceManager.getInstance().getDeviceInfo(mac);
        // An unknown MAC is ignored, and the previous selection stays.
        if (info != null) {
            selectedDeviceLive.postValue(info);
        }
    }

}
