/*
 * Static helpers that open each screen of the app. Every public method builds an explicit Intent
 * for one activity class, attaches that screen's extras, and hands it to start, which is the
 * single place that calls startActivity. Device detail and gesture screens share showDevice, so
 * they all receive the device under one key; OTA screens add an OtaBean next to the device. No
 * state is kept between calls, and any method may be called with an Activity or another Context.
 */
package com.calvirio.acefast.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvirio.acefast.activity.AddDeviceActivity;
import com.calvirio.acefast.activity.BondedDeviceListActivity;
import com.calvirio.acefast.activity.ChooseScanTypeActivity;
import com.calvirio.acefast.activity.ConnectGuideActivity;
import com.calvirio.acefast.activity.ConnectTipActivity;
import com.calvirio.acefast.activity.LanguageActivity;
import com.calvirio.acefast.activity.ScanActivity;
import com.calvirio.acefast.activity.SettingsActivity;
import com.calvirio.acefast.activity.WebViewActivity;
import com.calvirio.acefast.activity.devices.detail.DeviceDetailAirActivity;
import com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity;
import com.calvirio.acefast.activity.devices.detail.DeviceDetailNeoActivity;
import com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity;
import com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity;
import com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity;
import com.calvirio.acefast.activity.devices.gesture.GestureSettingT10Activity;
import com.calvirio.acefast.activity.devices.ota.DeviceOtaAirActivity;
import com.calvirio.acefast.activity.devices.ota.DeviceOtaT10Activity;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.bean.OtaBean;

import java.util.ArrayList;

/**
 * All screen navigation of the app. The two root screens (device list, add device) are started
 * with CLEAR_TOP, so an instance already in the back stack is replaced instead of stacked twice.
 */
public class UIHelper {

    /**
     * Starting an activity from a Context that is not an Activity (an Application or Service
     * context) needs FLAG_ACTIVITY_NEW_TASK, or Android throws an exception. An Activity context
     * starts the screen in its own task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The key is taken from DeviceDetailT10Activity even when clz is a gesture screen or another
     * model, so a receiving screen has to read that same constant for the device to arrive.
     */
    private static void showDevice(Context context, Class<?> clz, MyBluetoothDevice device) {
        Intent intent = new Intent(context, clz);
        // All device screens read the device from the same extra name "EXTRA_DEVICE".
        intent.putExtra(DeviceDetailT10Activity.EXTRA_DEVICE, device);
        start(context, intent);
    }

    /**
     * @param excludeMac devices the next screen must not auto-connect (may be null)
     */
    public static void showAddDeviceActivity(Context context, ArrayList<String> excludeMac) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        // A null list is stored as a null extra, so the receiving screen reads null rather than an
        // empty list.
        intent.putStringArrayListExtra(BaseBleActivity.EXTRA_EXCLUDE_AUTO_CONNECT_MAC, excludeMac);
        // Any screens above an existing instance are finished as well, so coming back here also
        // closes detail, gesture or OTA screens opened from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /**
     * @param excludeMac devices the list must not auto-connect (may be null)
     * @param canGoBack  true: back closes the list at once; false: it is the root (press twice)
     */
    public static void showBondedDeviceListActivity(Context context, ArrayList<String> excludeMac, boolean canGoBack) {
        Intent intent = new Intent(context, BondedDeviceListActivity.class);
        intent.putStringArrayListExtra(BaseBleActivity.EXTRA_EXCLUDE_AUTO_CONNECT_MAC, excludeMac);
        // Stored as a boolean extra, so the receiving screen needs a default for when this extra
        // is absent.
        intent.putExtra(BondedDeviceListActivity.KEY_CAN_GOBACK, canGoBack);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void showChooseScanTypeActivity(Context context) {
        start(context, new Intent(context, ChooseScanTypeActivity.class));
    }

    /**
     * @param scanType ordinal of AppConfig.ACEFAST_TYPE to scan for
     */
    public static void showScanActivity(Context context, int scanType) {
        Intent intent = new Intent(context, ScanActivity.class);
        // The int is passed through unchecked, so a value outside the type's ordinals reaches
        // ScanActivity unchanged.
        intent.putExtra(ScanActivity.KEY_SCANTYPE, scanType);
        start(context, intent);
    }

    public static void showConnectTipActivity(Context context) {
        start(context, new Intent(context, ConnectTipActivity.class));
    }

    public static void showConnectGuideActivity(Context context) {
        start(context, new Intent(context, ConnectGuideActivity.class));
    }

    public static void showSettingActivity(Context context) {
        start(context, new Intent(context, SettingsActivity.class));
    }

    public static void showLanguageActivity(Context context) {
        start(context, new Intent(context, LanguageActivity.class));
    }

    public static void showWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The URL is passed as given; a null url arrives as a null extra.
        intent.putExtra(WebViewActivity.KEY_URL, url);
        start(context, intent);
    }

    /**
     * Each headset model has its own detail screen class, and the caller picks the helper that
     * matches the device it holds.
     */
    public static void showT10DetailActivity(Context context, MyBluetoothDevice device) {
        showDevice(context, DeviceDetailT10Activity.class, device);
    }

    public static void showNeoDetailActivity(Context context, MyBluetoothDevice device) {
        showDevice(context, DeviceDetailNeoActivity.class, device);
    }

    public static void showH7DetailActivity(Context context, MyBluetoothDevice device) {
        showDevice(context, DeviceDetailH7Activity.class, device);
    }

    public static void showAirDetailActivity(Context context, MyBluetoothDevice device) {
        showDevice(context, DeviceDetailAirActivity.class, device);
    }

    public static void showGestureSettingT10Activity(Context context, MyBluetoothDevice device) {
        showDevice(context, GestureSettingT10Activity.class, device);
    }

    public static void showGestureSettingNeoActivity(Context context, MyBluetoothDevice device) {
        showDevice(context, GestureSettingNeoActivity.class, device);
    }

    public static void showGestureSettingAirActivity(Context context, MyBluetoothDevice device) {
        showDevice(context, GestureSettingAirActivity.class, device);
    }

    public static void showOtaT10Activity(Context context, MyBluetoothDevice device, OtaBean otaBean) {
        // Here the device key comes from the OTA activity's own constant, and the OtaBean
        // describing the update travels in the same intent.
        Intent intent = new Intent(context, DeviceOtaT10Activity.class);
        intent.putExtra(DeviceOtaT10Activity.EXTRA_DEVICE, device);
        intent.putExtra(DeviceOtaT10Activity.EXTRA_OTA_BEAN, otaBean);
        start(context, intent);
    }

    public static void showOtaAirActivity(Context context, MyBluetoothDevice device, OtaBean otaBean) {
        Intent intent = new Intent(context, DeviceOtaAirActivity.class);
        intent.putExtra(DeviceOtaAirActivity.EXTRA_DEVICE, device);
        intent.putExtra(DeviceOtaAirActivity.EXTRA_OTA_BEAN, otaBean);
        start(context, intent);
    }

    /**
     * Pages SimpleBackActivity can host: value (intent extra), title resource (0 = none) and
     * fragment class. This version of the app defines no page yet.
     */
    public enum SimpleBackPage {
        /**
         * An enum with no constants still needs this semicolon before it can declare fields and a
         * constructor.
         */
        ;

        private final int value;
        private final int title;
        private final Class<?> clz;

        SimpleBackPage(int value, int title, Class<?> clz) {
            this.value = value;
            this.title = title;
            this.clz = clz;
        }

        public int getValue() {
            return value;
        }

        public int getTitle() {
            return title;
        }

        public Class<?> getClz() {
            return clz;
        }

        /**
         * Linear scan that returns the first page whose value equals val, or null when none
         * matches. With no constants declared, values() is empty, so every call currently returns
         * null.
         */
        public static SimpleBackPage getPageByValue(int val) {
            for (SimpleBackPage p : values()) {
                if (p.getValue() == val) {
                    return p;
                }
            }
            return null;
        }
    }
}
