/*
 * Lets the user pick the app language from a list of rows, each with its own checkmark, and save
 * that choice. On start it reads the stored language tag from MMKV under KEY_LANGUAGE_TYPE, turns
 * it into an index and shows only the matching checkmark. Tapping a row through ClickProxy changes
 * only mIndex and the checkmarks; nothing is stored until onSaveClick. Saving writes the tag,
 * applies it with LanguageUtils and restarts the task at BondedDeviceListActivity.
 */
package com.calvirio.acefast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.polidea.rxandroidble2.RxBleConnection;
import com.tencent.mmkv.MMKV;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityLanguageBinding;
import com.calvirio.acefast.utils.LanguageUtils;
import com.calvirio.acefast.utils.Logs;

public class LanguageActivity extends BaseActivity {

    private final String TAG = "LanguageActivity";

    ActivityLanguageBinding       databind;
    /**
     * Ordinal of the LanguageUtils.LanguageType now selected on screen. It is set in init and by
     * each row tap, read by setUI, and turned back into a tag only when the user saves.
     */
    int mIndex;

    /**
     * Bound into the layout as binding variable 1, so the layout's click handlers call these
     * methods.
     */
    public class ClickProxy {


        public void onBackClick() {
            finish();
        }

        /**
         * Only records the pending choice and redraws the checkmarks; the stored language is left
         * unchanged until onSaveClick.
         */
        public void switchLanguage(int index) {
            Logs.loge(TAG, "index=" + index);
            mIndex = index;
            setUI(mIndex);
        }

        public void onSaveClick() {
            // Converts the index back to a tag, so the stored value is always the tag and not the
            // ordinal.
            String tag = LanguageUtils.getLangTagByIndex(mIndex);
            Logs.loge(TAG, "langTag=" + tag + " mIndex=" + mIndex);
            changeLanguage(tag);
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        databind = DataBindingUtil.setContentView(this, R.layout.activity_language);
        databind.setVariable(1, new ClickProxy());
        // An empty string is the default when nothing has been saved; which index it maps to is
        // decided by getIndexByLangTag.
        String languageType = MMKV.defaultMMKV().getString("KEY_LANGUAGE_TYPE", "");
        mIndex = LanguageUtils.getIndexByLangTag(languageType);
        setUI(mIndex);
    }



    /**
     * Each row's checkmark is visible only when index equals that row's LanguageType ordinal, so
     * at most one shows at a time and an index that matches no row hides them all. For example,
     * index equal to ENGLISH.ordinal() shows only ivLanguageEn.
     */
    private void setUI(int index) {
        Logs.loge(TAG, "index=" + index);

        databind.ivLanguageSystem.setVisibility(index == LanguageUtils.LanguageType.SYSTEM.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageZh.setVisibility(index == LanguageUtils.LanguageType.CHINESE.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageEn.setVisibility(index == LanguageUtils.LanguageType.ENGLISH.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageJa.setVisibility(index == LanguageUtils.LanguageType.JAPANESE.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageKo.setVisibility(index == LanguageUtils.LanguageType.KOREA.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageDe.setVisibility(index == LanguageUtils.LanguageType.GERMAN.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageEs.setVisibility(index == LanguageUtils.LanguageType.SPANISH.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageAr.setVisibility(index == LanguageUtils.LanguageType.ARABIC.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageRu.setVisibility(index == LanguageUtils.LanguageType.RUSSIAN.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageFr.setVisibility(index == LanguageUtils.LanguageType.FRENCH.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageIt.setVisibility(index == LanguageUtils.LanguageType.ITALIAN.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguagePl.setVisibility(index == LanguageUtils.LanguageType.POLISH.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageUk.setVisibility(index == LanguageUtils.LanguageType.UKRAINIAN.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguagePt.setVisibility(index == LanguageUtils.LanguageType.PORTUGUESE.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageVi.setVisibility(index == LanguageUtils.LanguageType.VIETNAMESE.ordinal() ? View.VISIBLE : View.GONE);
        databind.ivLanguageTw.setVisibility(index == LanguageUtils.LanguageType.TW.ordinal() ? View.VISIBLE : View.GONE);
    }

    private void changeLanguage(String langTag) {
        // The tag is stored before the restart so every screen created afterwards reads the new
        // value; SettingsActivity reads the same key.
        MMKV.defaultMMKV().putString("KEY_LANGUAGE_TYPE", langTag).commit();
        LanguageUtils.applyLanguage(this, langTag);
        Intent intent = new Intent(this, BondedDeviceListActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity, this one included, so
        // each screen is created again under the applied language.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(BondedDeviceListActivity.KEY_CAN_GOBACK, false);
        startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    /**
     * The Bluetooth callbacks required by BaseActivity are left empty because this screen does not
     * react to device events.
     */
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
