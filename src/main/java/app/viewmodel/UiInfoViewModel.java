/*
 * Picks a key-setting source once at construction: one for BLE, one for BT and a default for
 * anything else, null included. UI info from the source is exposed through a lazily created
 * LiveData. connect passes an ear side, click type and key command to the source together in one
 * call. onCleared releases the source.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.bluetooth.DeviceManager;
import model.ConnectType2;
import app.device.KeySettingModel;
import app.device.KeySettingModelBle;
import app.device.KeySettingModelBt;
import app.device.KeySettingModelDefault;

import com.dalravik.houshuxia.data.UiInfo;

import devicestate.ClickType;
import devicestate.EarSide;
import devicestate.KeyCommand;

public class UiInfoViewModel extends ViewModel {
    public final KeySettingModel source;
    public MutableLiveData<UiInfo> uiInfoLiveData;

    public UiInfoViewModel() {
        ConnectType2 connectType = DeviceManager.getInstance().getConnectType();
        if (connectType == ConnectType2.BLE) {
            source = new KeySettingModelBle();
        } else if (connectType == ConnectType2.BT) {
            source = new KeySettingModelBt();
        } else {
            source = new KeySettingModelDefault();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        source.release();
    }

    public final void postUiInfo(UiInfo info) {
        // Precondition: getUiInfoLiveData must have created uiInfoLiveData first.
        uiInfoLiveData.postValue(info);
    }

    public void release() {
        source.connect();
    }

    public MutableLiveData<UiInfo> getUiInfoLiveData() {
        if (uiInfoLiveData == null) {
            uiInfoLiveData = new MutableLiveData<>();
            // The listener is registered once, together with the LiveData.
            source.setListener(obj -> postUiInfo((UiInfo) obj));
        }
        return uiInfoLiveData;
    }

    public void start() {
        source.disconnect();
    }

    public void connect(EarSide earSide, ClickType clickType, KeyCommand keyCommand) {
        source.sendSettings(earSide, clickType, keyCommand);
    }

}
