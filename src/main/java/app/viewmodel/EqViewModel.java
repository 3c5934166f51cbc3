/*
 * Manages equaliser state for the current device through an EqModel picked from the connect type
 * at construction. The first call to getCommonEqLive registers the controller's EQ callback and
 * sends a query. Each answer is posted and also used to mark which preset of the current product
 * matches the active mode. Presets come from DeviceManager's current product, and they are
 * republished with updated checks only once getEqPresetLive has created its LiveData.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.CommonEqInfo;
import model.ConnectType2;
import model.DeviceProduct;
import app.model.EqDefaults;
import app.model.EqListener;

import com.dalravik.houshuxia.data.EqPresetItem;

import app.bluetooth.DeviceManager;

import app.device.BtEqModel;
import app.device.BleEqModel;
import app.device.EqModel;
import app.device.EqModelImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.Logger;

public  class EqViewModel extends ViewModel {

    private final EqModel controller;

    public EqViewModel() {
        ConnectType2 connectType = DeviceManager.getInstance().getConnectType();
        if (connectType == ConnectType2.BLE) {
            this.controller = new BleEqModel();
        } else if (connectType == ConnectType2.BT) {
            this.controller = new BtEqModel();
        } else {
            this.controller = new EqModelImpl();
        }
    }

    public static List<EqPresetItem> getEqPresets() {
        DeviceProduct product = DeviceManager.getInstance().getCurrentProduct();
        if (product == null) {
            // With no current product the result is an empty list, so the preset screen shows
            // nothing.
            return Collections.emptyList();
        }
        return product.getEqPresetItems();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        controller.release();
    }

    /**
     * Re-queries EQ info. Releasing the controller happens only in onCleared.
     */
    public void loadEq() {
        controller.queryEqInfo();
    }

    private MutableLiveData<CommonEqInfo> commonEqLive;

    public MutableLiveData<CommonEqInfo> getCommonEqLive() {
        if (commonEqLive == null) {
            commonEqLive = new MutableLiveData<>();
            controller.setCommonEqCallback(commonEqInfo -> postCommonEq(commonEqInfo));
            // The query is sent after the callback is set, so its reply has somewhere to go.
            loadEq();
        }
        return commonEqLive;
    }

    private MutableLiveData<List<EqPresetItem>> eqPresetLive;

    private void postCommonEq(CommonEqInfo commonEqInfo) {
        commonEqLive.postValue(commonEqInfo);
        // The common EQ is published first; the preset checks are updated after it.
        updatePresetChecks(commonEqInfo);
    }

    public MutableLiveData<List<EqPresetItem>> getEqPresetLive() {
        if (eqPresetLive == null) {
            eqPresetLive = new MutableLiveData<>();
            // The first value is the preset list with whatever checked flags its items already
            // carry.
            eqPresetLive.postValue(getEqPresets());
        }
        return eqPresetLive;
    }

    /**
     * 更新预设选中态，并以新列表推送 LiveData。
     */
    private void updatePresetChecks(CommonEqInfo commonEq) {
        Logger.e("CommonEqInfo = " + commonEq);
        // Preset work is skipped until a screen has asked for the preset LiveData.
        if (eqPresetLive == null) {
            return;
        }
        int activeCommon = commonEq.getMode();
        List<EqPresetItem> displayList = getEqPresets();
        // The presets whose mode equals the reported mode are checked and all others are
        // unchecked. For example, a reported mode of 3 checks each preset with mode 3. An empty
        // preset list posts an empty copy.
        for (EqPresetItem item : displayList) {
            item.setChecked(item.getEqPreset().getMode() == activeCommon);
        }
        // A new ArrayList is posted on each update, so the LiveData never receives the same list
        // object twice in a row.
        List<EqPresetItem> updatedCopy = new ArrayList<>(displayList);
        eqPresetLive.postValue(updatedCopy);
    }

    public void saveEq(int mode, float[] values) {
        // saveEq and applyEq both pair the caller's values with the fixed EqDefaults.bands; they
        // differ only in the controller method called.
        controller.setCustomEq(mode, EqDefaults.bands, values);
    }

    public void applyEq(int mode, float[] values) {
        controller.setEqPreset(mode, EqDefaults.bands, values);
    }

    public void selectPreset(int mode) {
        controller.setEqMode(mode);
    }

    public void applyPreset(EqListener listener) {
        controller.setEqListener(listener);
    }

}
