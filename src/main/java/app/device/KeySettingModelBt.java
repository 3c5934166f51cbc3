/*
 * Customizes touch gestures through the DeviceCommManager held by DeviceManager. setListener both
 * stores the listener and registers the reply handlers, so it must run before replies can reach
 * handleKeySettings. connect asks for key settings. disconnect sends a key reset and sendSettings
 * sends one gesture-to-function pair; both query again once the request completes. Every entry
 * point returns quietly when no DeviceCommManager exists.
 */
package app.device;

import com.dalravik.houshuxia.data.UiInfo;
import com.bluetrum.devicemanager.DeviceCommManager;
import com.bluetrum.devicemanager.cmd.Request;
import com.bluetrum.devicemanager.cmd.payloadhandler.KeyPayloadHandler;
import com.bluetrum.devicemanager.cmd.payloadhandler.TlvResponsePayloadHandler;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.cmd.request.KeyRequest;
import com.bluetrum.devicemanager.cmd.request.KeyResetRequest;

import app.bluetooth.DeviceManager;

import model.DeviceProduct;

import devicestate.ClickType;
import devicestate.EarSide;
import devicestate.KeyCommand;
import devicestate.KeyFunction;
import devicestate.TouchAction;

import java.util.Map;

import app.util.Logger;

/**
 * 实现功能定制
 */

public class KeySettingModelBt implements KeySettingModel{

    public Listener callback;

    @Override
    public void setListener(Listener listener) {
        this.callback = listener;

        DeviceCommManager mgr = DeviceManager.getInstance().getDeviceCommManager();
        // If no manager exists yet, the listener is stored but no handlers are registered until
        // setListener is called again.
        if (mgr == null) return;

        // 注册响应处理器
        mgr.registerResponseCallable((byte) 34, TlvResponsePayloadHandler.class);
        // 注册设备信息回调
        mgr.registerDeviceInfoCallback((byte) 5, KeyPayloadHandler.class, this::handleKeySettings);
        // 注册主动通知回调
        mgr.registerNotificationCallback((byte) 5, KeyPayloadHandler.class, this::handleKeySettings);

    }

    @Override
    public void connect() {
        DeviceCommManager mgr = DeviceManager.getInstance().getDeviceCommManager();
        if (mgr == null) return;

        // 设备启动时，查询设置
        DeviceInfoRequest request = DeviceInfoRequest.simpleInfoRequest().requireKeySettings();
        mgr.sendRequest(request);
    }

    @Override
    public void disconnect() {
        DeviceCommManager mgr = DeviceManager.getInstance().getDeviceCommManager();
        if (mgr == null) return;

        // On completion, connect queries again so the listener sees the settings after the reset;
        // on timeout nothing happens and the UI is not refreshed.
        mgr.sendRequest(new KeyResetRequest(), new DeviceCommManager.RequestCallback() {
            @Override
            public void onComplete(Request request, Object status) {
                connect();
            }

            @Override
            public void onTimeout(Request request) {

            }
        });
    }

    // 设置
    @Override
    public void sendSettings(EarSide side, ClickType click, KeyCommand command) {
        DeviceCommManager mgr = DeviceManager.getInstance().getDeviceCommManager();
        if (mgr == null) return;

        // NONE stays if side is neither LEFT nor RIGHT, and its value is then sent as the gesture.
        TouchAction touch = TouchAction.NONE;

        // --- 映射逻辑 ---
        if (side == EarSide.LEFT) {
            switch (click) {
                case CLICK:       touch = TouchAction.LEFT_CLICK; break;
                case DOUBLE_CLICK:   touch = TouchAction.LEFT_DOUBLE_CLICK; break;
                case TRIPLE_HIT:   touch = TouchAction.LEFT_TRIPLE_HIT; break;
                case LONG_PRESS:     touch = TouchAction.LEFT_LONG_PRESS; break;
                default:             break;
            }
        } else if (side == EarSide.RIGHT) {
            switch (click) {
                case CLICK:       touch = TouchAction.RIGHT_CLICK; break;
                case DOUBLE_CLICK:   touch = TouchAction.RIGHT_DOUBLE_CLICK; break;
                case TRIPLE_HIT:   touch = TouchAction.RIGHT_TRIPLE_HIT; break;
                case LONG_PRESS:     touch = TouchAction.RIGHT_LONG_PRESS; break;
                default:             break;
            }
        }

        KeyFunction function =  KeyFunction.fromCommand(command);
        // Both enum values are narrowed to bytes for the request.
        KeyRequest request = new KeyRequest((byte) touch.getValue(), (byte) function.getValue());
        mgr.sendRequest(request, new DeviceCommManager.RequestCallback() {
            @Override
            public void onComplete(Request request, Object status) {
                connect();
            }

            @Override
            public void onTimeout(Request request) {

            }
        });
    }

    public final void handleKeySettings(Map<Integer, Integer> settingsMap) {
        // A null or empty map ends here without notifying the listener.
        if (settingsMap == null || settingsMap.size() == 0) return;
        Logger.debug("KeySettingModelImplBT", settingsMap.toString());

        UiInfo uiInfo = new UiInfo();

        DeviceProduct product = DeviceManager.getInstance().getCurrentDeviceProduct();
        // Without a current product, even a valid map produces no callback.
        if (product == null) return;

        // The option lists come from the current product, so the UI shows the actions and
        // functions of that model.
        uiInfo.setUiActionList(product.getUiActionList());
        uiInfo.setUiFunctionList(product.getUiFunctionList());

        for (Integer action : settingsMap.keySet()) {
            Integer functionVal = settingsMap.get(action);
            // A null key or value aborts the whole update, including entries already applied, and
            // the listener is not called.
            if (action == null || functionVal == null) return;

            // Keys 1 to 8 alternate left and right across single, double, triple and long press.
            // For example, {3: v} goes through fromValue(v) and toCommand into
            // setLeftTwoClickFunction. Keys outside 1 to 8 are skipped.
            switch (action) {
                case 1: uiInfo.setLeftOneClickFunction(KeyFunction.toCommand(KeyFunction.fromValue(functionVal))); break;
                case 2: uiInfo.setRightOneClickFunction(KeyFunction.toCommand(KeyFunction.fromValue(functionVal)));break;
                case 3: uiInfo.setLeftTwoClickFunction(KeyFunction.toCommand(KeyFunction.fromValue(functionVal)));break;
                case 4: uiInfo.setRightTwoClickFunction(KeyFunction.toCommand(KeyFunction.fromValue(functionVal)));break;
                case 5: uiInfo.setLeftThreeClickFunction(KeyFunction.toCommand(KeyFunction.fromValue(functionVal)));break;
                case 6: uiInfo.setRightThreeClickFunction(KeyFunction.toCommand(KeyFunction.fromValue(functionVal)));break;
                case 7: uiInfo.setLeftLongClickFunction(KeyFunction.toCommand(KeyFunction.fromValue(functionVal)));break;
                case 8: uiInfo.setRightLongClickFunction(KeyFunction.toCommand(KeyFunction.fromValue(functionVal)));break;
            }
        }

        // Called once per map with every entry applied; slots missing from the map keep UiInfo's
        // defaults.
        if(callback != null) callback.onResult(uiInfo);
    }

}
