package com.dalravik.houshuxia.data;

import java.util.ArrayList;
import java.util.List;

import devicestate.KeyCommand;
import devicestate.KeyFunctionCode;
import devicestate.TouchAction;
import devicestate.TouchGesture;

/**
 * Key (touch gesture) settings of a headset as the key-settings screen shows them: which
 * KeyCommand each earbud runs on one, two and three taps and on a long press, plus the gestures
 * and functions the product offers. Unset slots read KeyCommand.NONE.
 */
public class UiInfo {
    private KeyCommand leftOneClickFunction = KeyCommand.NONE;
    private KeyCommand leftTwoClickFunction = KeyCommand.NONE;
    private KeyCommand leftThreeClickFunction = KeyCommand.NONE;
    private KeyCommand leftLongClickFunction = KeyCommand.NONE;
    private KeyCommand rightOneClickFunction = KeyCommand.NONE;
    private KeyCommand rightTwoClickFunction = KeyCommand.NONE;
    private KeyCommand rightThreeClickFunction = KeyCommand.NONE;
    private KeyCommand rightLongClickFunction = KeyCommand.NONE;
    private List<TouchAction> uiActionList = new ArrayList<>();
    private List<KeyCommand> uiFunctionList = new ArrayList<>();

    public UiInfo() {
    }

    /**
     * Reads the payload of the BLE key query reply (opcode 5): one KeyFunctionCode byte per
     * gesture, in TouchGesture order (left click, double, triple, long, then the same for the
     * right). A shorter payload leaves the missing slots at NONE.
     */
    public UiInfo(byte[] payload) {
        if (payload == null) {
            return;
        }
        for (TouchGesture gesture : TouchGesture.allValues()) {
            int index = gesture.getValue();
            if (index >= payload.length) {
                continue;
            }
            KeyCommand command = KeyFunctionCode.fromByte(payload[index]);
            switch (gesture) {
                case LEFT_CLICK: leftOneClickFunction = command; break;
                case LEFT_DOUBLE_CLICK: leftTwoClickFunction = command; break;
                case LEFT_TRIPLE_HIT: leftThreeClickFunction = command; break;
                case LEFT_LONG_PRESS: leftLongClickFunction = command; break;
                case RIGHT_CLICK: rightOneClickFunction = command; break;
                case RIGHT_DOUBLE_CLICK: rightTwoClickFunction = command; break;
                case RIGHT_TRIPLE_HIT: rightThreeClickFunction = command; break;
                case RIGHT_LONG_PRESS: rightLongClickFunction = command; break;
            }
        }
    }

    public KeyCommand getLeftOneClickFunction() { return leftOneClickFunction; }
    public void setLeftOneClickFunction(KeyCommand v) { leftOneClickFunction = v; }
    public KeyCommand getLeftTwoClickFunction() { return leftTwoClickFunction; }
    public void setLeftTwoClickFunction(KeyCommand v) { leftTwoClickFunction = v; }
    public KeyCommand getLeftThreeClickFunction() { return leftThreeClickFunction; }
    public void setLeftThreeClickFunction(KeyCommand v) { leftThreeClickFunction = v; }
    public KeyCommand getLeftLongClickFunction() { return leftLongClickFunction; }
    public void setLeftLongClickFunction(KeyCommand v) { leftLongClickFunction = v; }
    public KeyCommand getRightOneClickFunction() { return rightOneClickFunction; }
    public void setRightOneClickFunction(KeyCommand v) { rightOneClickFunction = v; }
    public KeyCommand getRightTwoClickFunction() { return rightTwoClickFunction; }
    public void setRightTwoClickFunction(KeyCommand v) { rightTwoClickFunction = v; }
    public KeyCommand getRightThreeClickFunction() { return rightThreeClickFunction; }
    public void setRightThreeClickFunction(KeyCommand v) { rightThreeClickFunction = v; }
    public KeyCommand getRightLongClickFunction() { return rightLongClickFunction; }
    public void setRightLongClickFunction(KeyCommand v) { rightLongClickFunction = v; }

    public List<TouchAction> getUiActionList() { return uiActionList; }
    public void setUiActionList(List<TouchAction> list) { uiActionList = list; }
    public List<KeyCommand> getUiFunctionList() { return uiFunctionList; }
    public void setUiFunctionList(List<KeyCommand> list) { uiFunctionList = list; }

    @Override
    public String toString() {
        return "UiInfo{left=[" + leftOneClickFunction + ", " + leftTwoClickFunction + ", "
                + leftThreeClickFunction + ", " + leftLongClickFunction + "], right=["
                + rightOneClickFunction + ", " + rightTwoClickFunction + ", "
                + rightThreeClickFunction + ", " + rightLongClickFunction + "], actions="
                + uiActionList + ", functions=" + uiFunctionList + '}';
    }
}
