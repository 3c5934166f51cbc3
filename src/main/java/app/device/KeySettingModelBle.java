/*
 * Customizes earbud touch gestures over a custom BLE protocol through the shared BleManager.
 * sendSettings turns an ear side and click type into a gesture byte and a KeyCommand into a
 * function byte, then sends a set-pair command; connect sends a mode query. bleCallback handles
 * incoming packets. A successful set reply (opcode 8) triggers a new query, and a query reply
 * (opcode 5) is parsed into UiInfo and handed to the listener. A confirmed setting is therefore
 * followed by a refreshed UI state.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.dalravik.houshuxia.data.UiInfo;

import app.bluetooth.BleManager;

import model.CommandHeader;

import devicestate.ClickType;
import devicestate.EarSide;
import devicestate.KeyCommand;
import devicestate.Packet;
import devicestate.ProtocolCommands;
import devicestate.KeyFunctionCode;
import devicestate.TouchGesture;

import app.util.Logger;

/**
 * 实现双耳功能定制
 */

public class KeySettingModelBle implements KeySettingModel {

    public final String tag = "KeySettingModelImplBle";

    /**
     * Set through setListener; while null, query replies are still parsed but not delivered.
     */
    public KeySettingModel.Listener callback;

    public KeySettingModelBle() {
        // Registers on the shared BleManager at construction, so each instance adds its own
        // callback; release removes it.
        BleManager.getInstance().addCallback(bleCallback);
    }

    @Override
    public void setListener(Listener listener) {
        this.callback = listener;
    }

    @Override
    public void connect() {
        // Only sends the mode query; the reply comes back asynchronously through bleCallback as
        // opcode 5.
        BleManager.getInstance().sendCommand(ProtocolCommands.queryMode());
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void release() {
        BleManager.getInstance().removeCallback(bleCallback);
    }

    @Override
    public void sendSettings(EarSide side, ClickType click, KeyCommand command) {
        byte gestureCode = mapClickToCode(side, click);
        // The function code's value is narrowed to a byte, keeping its low 8 bits.
        byte funcCode = (byte) KeyFunctionCode.fromCommand(command).getValue();

        BleManager.getInstance().sendCommand(ProtocolCommands.setPair(gestureCode, funcCode));
    }

    /**
     * 核心转换规则：根据耳侧和点击类型返回对应的 Code
     */
    public final byte mapClickToCode(EarSide side, ClickType click) {
        // If side is neither LEFT nor RIGHT, this default stands and LEFT_CLICK's code is
        // returned. For LEFT or RIGHT, a null click throws NullPointerException in the switch.
        TouchGesture gesture = TouchGesture.LEFT_CLICK;

        if (side == EarSide.LEFT) {
            switch (click) {
                case CLICK:       gesture = TouchGesture.LEFT_CLICK; break;
                case DOUBLE_CLICK:   gesture = TouchGesture.LEFT_DOUBLE_CLICK; break;
                case TRIPLE_HIT:   gesture = TouchGesture.LEFT_TRIPLE_HIT; break;
                case LONG_PRESS:     gesture = TouchGesture.LEFT_LONG_PRESS; break;
            }
        } else if (side == EarSide.RIGHT) {
            switch (click) {
                case CLICK:       gesture = TouchGesture.RIGHT_CLICK; break;
                case DOUBLE_CLICK:   gesture = TouchGesture.RIGHT_DOUBLE_CLICK; break;
                case TRIPLE_HIT:   gesture = TouchGesture.RIGHT_TRIPLE_HIT; break;
                case LONG_PRESS:     gesture = TouchGesture.RIGHT_LONG_PRESS; break;
            }
        }

        return (byte) gesture.getValue();
    }

    public BleManager.BleCallback bleCallback = new BleManager.BleCallback() {
        @Override
        public void onDataReceived(BluetoothDevice device, CommandHeader header, byte[] data) {
            super.onDataReceived(device, header, data);
            // 数据入口，将原始 byte[] 转为协议 Packet 对象
            Packet packet = new Packet(data);
            byte[] payload = packet.getPayload();
            byte opcode = packet.getOpcode();

            switch (opcode) {
                //回复8是设置类回复，
                case 8:
                    // Any non-zero result ends here without a query or a callback, so the listener
                    // hears nothing about a failed set.
                    if (packet.getResult() == 0) {
                        //指令执行成功，用发送查询指令方式告诉用户设置成功
                    connect();}
                    break;
                // 查询回复 5
                case 5:
                    // Only the payload is parsed; opcodes other than 8 and 5 are ignored.
                    UiInfo uiInfo = new UiInfo(payload);
                    Logger.debug(tag, "UiInfo == " + uiInfo);
                        notifyUiInfo(uiInfo);
                    break;
            }
        }
    };
    public final void notifyUiInfo(UiInfo uiInfo){
        if(uiInfo == null || callback == null) return;
        callback.onResult(uiInfo);
    };
}
