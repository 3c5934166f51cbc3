/*
 * Reads and writes the headset's key map through the RCSP controller. connect() requests only the
 * key-settings attribute; toUiInfo maps the returned triples onto the left and right click slots
 * of a UiInfo, and notifyUiInfo hands that to the single listener. sendSettings writes one triple
 * and, on success, calls connect() again, so each successful write is followed by a fresh read
 * that reaches the listener.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.dalravik.houshuxia.data.UiInfo;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import app.bluetooth.DeviceManager;
import app.util.Logger;
import devicestate.ClickType;
import devicestate.EarSide;
import devicestate.KeyCommand;
import model.DeviceProduct;

/**
 * Key settings of the JieLi (RCSP) headsets, kept in the device's ADV attribute 2 as triples
 * [key (EarSide value: 1 left, 2 right), action (ClickType value), function (KeyCommand value)].
 * connect() reads them into a UiInfo for the listener; sendSettings writes one triple and reads
 * the settings back.
 */
public class KeySettingModelDefault implements KeySettingModel {
    private static final String TAG = "KeySettingModelImplJL";
    /** ADV attribute of the key settings, and its bit in the query mask. */
    public static final int ATTR_KEY_SETTINGS = 2;

    public final RCSPController rcspController = RCSPController.getInstance();
    /**
     * Receiver of the mapped key settings; results that arrive while it is null are logged and
     * dropped.
     */
    public Listener callback;

    @Override
    public void setListener(Listener listener) {
        this.callback = listener;
    }

    @Override
    public void connect() {
        BluetoothDevice device = rcspController.getUsingDevice();
        // Without a device in use nothing is requested, and the listener hears nothing.
        if (device == null) {
            return;
        }
        // The mask has one bit per attribute, so 1 << 2 = 4 asks for attribute 2 alone.
        rcspController.getDeviceSettingsInfo(device, 1 << ATTR_KEY_SETTINGS, new OnRcspActionCallback<ADVInfoResponse>() {
            @Override
            public void onSuccess(BluetoothDevice device, ADVInfoResponse response) {
                notifyUiInfo(toUiInfo(response));
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.e(TAG, "getKeySettings onError " + error);
            }
        });
    }

    /** The RCSP protocol has no reset of the key map, so nothing is sent. */
    @Override
    public void disconnect() {
    }

    @Override
    public void sendSettings(EarSide side, ClickType click, KeyCommand command) {
        BluetoothDevice device = rcspController.getUsingDevice();
        // If any part of the triple is missing, or no device is in use, the write is skipped
        // silently.
        if (device == null || side == null || click == null || command == null) {
            return;
        }
        // Each enum value is cast to byte, keeping its low 8 bits, in the order side, click,
        // function.
        byte[] data = new byte[]{(byte) side.getValue(), (byte) click.getValue(), (byte) command.getValue()};
        rcspController.modifyDeviceSettingsInfo(device, ATTR_KEY_SETTINGS, data, new OnRcspActionCallback<Integer>() {
            @Override
            public void onSuccess(BluetoothDevice device, Integer message) {
                // Read back, so the screen shows what the device stored.
                connect();
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.e(TAG, "setKeySettings onError " + error);
            }
        });
    }

    public static UiInfo toUiInfo(ADVInfoResponse response) {
        UiInfo uiInfo = new UiInfo();
        // The action and function choice lists come from the current product and are set even when
        // the response carries no key settings.
        DeviceProduct product = DeviceManager.getInstance().getCurrentProduct();
        if (product != null) {
            uiInfo.setUiActionList(product.getUiActionList());
            uiInfo.setUiFunctionList(product.getUiFunctionList());
        }
        if (response == null || response.getKeySettingsList() == null) {
            return uiInfo;
        }
        for (ADVInfoResponse.KeySettings setting : response.getKeySettingsList()) {
            EarSide side = EarSide.fromValue(setting.getKeyNum());
            ClickType click = ClickType.fromValue(setting.getAction());
            // Masking with 0xFF reads the function byte as unsigned, so byte -1 becomes 255 before
            // the lookup.
            KeyCommand command = KeyCommand.fromValue(setting.getFunction() & 0xFF);
            // Entries for any other side, or with a click type other than the four handled, are
            // skipped. When two entries name the same side and click, the later one wins.
            if (side == EarSide.LEFT) {
                switch (click) {
                    case CLICK: uiInfo.setLeftOneClickFunction(command); break;
                    case DOUBLE_CLICK: uiInfo.setLeftTwoClickFunction(command); break;
                    case TRIPLE_HIT: uiInfo.setLeftThreeClickFunction(command); break;
                    case LONG_PRESS: uiInfo.setLeftLongClickFunction(command); break;
                    default: break;
                }
            } else if (side == EarSide.RIGHT) {
                switch (click) {
                    case CLICK: uiInfo.setRightOneClickFunction(command); break;
                    case DOUBLE_CLICK: uiInfo.setRightTwoClickFunction(command); break;
                    case TRIPLE_HIT: uiInfo.setRightThreeClickFunction(command); break;
                    case LONG_PRESS: uiInfo.setRightLongClickFunction(command); break;
                    default: break;
                }
            }
        }
        return uiInfo;
    }

    private void notifyUiInfo(UiInfo uiInfo) {
        Logger.d(TAG, "UiInfo == " + uiInfo);
        if (uiInfo != null && callback != null) {
            callback.onResult(uiInfo);
        }
    }
}
