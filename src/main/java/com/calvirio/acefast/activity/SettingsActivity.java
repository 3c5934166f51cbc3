/*
 * Settings screen with entries for about us, language, contact, privacy policy and app version.
 * Each onResume asks the server for OTA information through ApiHelper; the reply arrives in
 * MyHandler as message 1. The handler parses the JSON, stores otaBean and shows a red dot when the
 * server's parsed app version is greater than 240, which is the build number in the fixed version
 * label. Tapping the version opens the app store when a newer build exists or no OTA data has
 * arrived yet, and otherwise shows a toast.
 */
package com.calvirio.acefast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.polidea.rxandroidble2.RxBleConnection;
import com.tencent.mmkv.MMKV;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.bean.OtaBean;
import com.calvirio.acefast.bean.ServerBaseBean;
import com.calvirio.acefast.databinding.ActivitySettingsBinding;
import com.calvirio.acefast.http.ApiHelper;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.utils.Utils;

import java.lang.ref.WeakReference;

public class SettingsActivity extends BaseActivity {

    private final String                TAG = "SettingsActivity";
    ActivitySettingsBinding             databind;
    MyHandler                           handler;
    /**
     * Stays null until a reply with code 1 is parsed; showVersion treats null as unknown and opens
     * the store.
     */
    OtaBean otaBean;

    public class ClickProxy {


        public void onBackClick() {
            finish();
        }

        public void showAboutUs() {
            String language = MMKV.defaultMMKV().getString("KEY_LANGUAGE_TYPE", "");
            // The about-us URL is formatted with the tag that LanguageActivity saves; when no tag
            // is stored, "zh" is used.
            UIHelper.showWebViewActivity(activity, String.format(getString(R.string.url_about_us), TextUtils.isEmpty(language) ? "zh" : language));
        }

        public void showSwitchLanguage(){
            UIHelper.showLanguageActivity(activity);
        }

        public void showContactUs() {
            DialogUtils.showEmailTipDialog(activity);
        }

        public void showPrivacyPolicy() {
            UIHelper.showWebViewActivity(activity, "https://app.example/app/agreement/pip.html");
        }

        public void showVersion() {
            if(otaBean!=null) {
                // Uses the same threshold of 240 as the handler, so the red dot and this check
                // agree.
                if (Utils.parseVersion(otaBean.getAppVersion()) > 240) {
                    showMarket();
                } else {
                    Utils.toastShow(activity, getString(R.string.ota_version_latest));
                }
            }else {
                showMarket();
            }
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        databind = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        databind.setVariable(1, new ClickProxy());
        databind.tvSettingVersion.setText("1.3.8(240)");
        handler = new MyHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, so the red dot is refreshed each time the screen comes
        // back into view.
        ApiHelper.get_common_ota_version(handler, 1);
    }

    private void showMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles the market: URI; the download
        // web page is opened instead.
        if (goToMarket.resolveActivity(getPackageManager()) != null) {
            startActivity(goToMarket);
        } else {
            // 没有可用的应用商店时，打开下载网页
            UIHelper.showWebViewActivity(activity,"https://app.example/app/download/dl.html");
        }
    }

    /**
     * Static, holding only a WeakReference, so a pending reply does not keep a closed activity
     * alive; replies that arrive after the activity has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<SettingsActivity> weakReference;

        MyHandler(SettingsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SettingsActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // msg.obj holds the JSON text. Only code 1 counts as success; any other
                        // code leaves otaBean and the red dot unchanged.
                        ServerBaseBean serverBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                        Logs.loge(activity.TAG, serverBaseBean.toString());
                        if (serverBaseBean.getCode() == 1) {
                            activity.otaBean = JSON.parseObject(serverBaseBean.getData().toString(), OtaBean.class);
                            boolean hasOtaNewVersion = Utils.parseVersion(activity.otaBean.getAppVersion()) > 240;
                            activity.setVersionUI(hasOtaNewVersion);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Shows the version red dot when hasNew is true and hides it otherwise.
     */
    private void setVersionUI(boolean hasNew) {
        if(hasNew){
            databind.ivSettingVersionReddot.setVisibility(View.VISIBLE);
        }else{
            databind.ivSettingVersionReddot.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    @Override
    public void onRxBleClientStateChanged(boolean isBluetoothReady) {

    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {

    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] value) {

    }
}
