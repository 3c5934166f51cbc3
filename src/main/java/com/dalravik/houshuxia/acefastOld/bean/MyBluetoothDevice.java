/*
 * Holds everything the app knows about one earbud device: its identity (mac, btMac, name, model
 * type) from the constructors, plus readings and settings that other code fills in through
 * setters. Those readings and settings are pod states, battery levels, firmware version, sound and
 * light codes, mode switches and gesture assignments. It has no logic; each getter returns the
 * value last set, or the field's initial value. AceFastDataNotifyHelper hands an instance of this
 * class to every data listener, so a setter call on that instance is seen by every holder of the
 * reference. Because the class is Serializable, every field must stay a serializable type; today
 * they are strings, booleans and an enum.
 */
package com.dalravik.houshuxia.acefastOld.bean;

import com.dalravik.houshuxia.acefastOld.AppConfig;

import java.io.Serializable;

public class MyBluetoothDevice implements Serializable {
    /**
     * Device address used as its identity; the converters in AcefastDeviceNameImpl fill it from
     * the scan result's or the BluetoothDevice's address.
     */
    private String mac;
    /**
     * Second address, set only by the four-argument constructor or setBtMac; the three-argument
     * constructor leaves it null.
     */
    private String btMac;
    private String name;
    /**
     * Decides which GATT characteristics and start commands AcefastDeviceNameImpl uses; the switch
     * in acefastConnected needs it to be non-null.
     */
    private AppConfig.ACEFAST_TYPE type;
    /**
     * Read through getChecked rather than an is-prefixed getter; starts false.
     */
    private boolean isChecked;

    /**
     * Both play flags start false and change only through their setters.
     */
    private boolean isLeftPlay = false;
    private boolean isRightPlay = false;

    /**
     * State and battery values are stored as the strings given and stay null until their first
     * setter call, so readers must handle null.
     */
    private String leftPodState;
    private String leftPodBattery;
    private String rightPodState;
    private String rightPodBattery;
    private String boxBattery;
    /**
     * Also null until setVersion is called.
     */
    private String version;  //固件版本
    private String sound = "0"; //0 标准 1 人声增强 2 低音 3 高音 4 冥想

    /**
     * Unlike the battery fields, the light and color codes start at "1", so a new instance reports
     * a value before any setter call.
     */
    private String podLight = "1";//耳机灯光
    private String boxLight = "1";//充电盒灯光
    private String boxColor = "1";//充电盒颜色

    /**
     * No default: null until setSelfMadeSound is called.
     */
    private String selfMadeSound;
    private boolean childModeOpen;//儿童模式
    private boolean gameModeOpen;//游戏模式
    private boolean isTouchFeedbackOpen;//触感反馈
    private boolean isOutDoorEnhanceOpen;//户外增强
    private boolean lowLatencyMode;//低延迟模式

    /**
     * Each gesture slot starts with its own code string, so no slot reads as null; the getters
     * return the codes unchanged.
     */
    private String gestureSingleLeft = "1";
    private String gestureSingleRight = "1";
    private String gestureDoubleLeft = "2";
    private String gestureDoubleRight = "3";
    private String gestureTripleLeft = "8";
    private String gestureTripleRight = "6";
    private String gestureLongPressLeft = "7";
    private String gestureLongPressRight = "7";
    private boolean leftIsMain;

    private boolean needReconnect = true; // 需要断开后自动重连

    /**
     * Starts at the code "2" rather than null.
     */
    private String ancType = "2";

    /**
     * Leaves every identity field null; set mac, name and type before handing the instance to code
     * that switches on type.
     */
    public MyBluetoothDevice() {
    }

    /**
     * The form both converters use; btMac remains null.
     */
    public MyBluetoothDevice(String mac, String name, AppConfig.ACEFAST_TYPE type) {
        this.mac = mac;
        this.name = name;
        this.type = type;
    }

    /**
     * Only constructor that sets btMac alongside mac.
     */
    public MyBluetoothDevice(String mac, String btMac, String name, AppConfig.ACEFAST_TYPE type) {
        this.mac = mac;
        this.btMac = btMac;
        this.name = name;
        this.type = type;
    }

    public void setLeftPlay(boolean leftPlay) {
        isLeftPlay = leftPlay;
    }

    public void setRightPlay(boolean rightPlay) {
        isRightPlay = rightPlay;
    }

    public boolean isLeftPlay() {
        return isLeftPlay;
    }

    public boolean isRightPlay() {
        return isRightPlay;
    }

    public String getAncType() {
        return ancType;
    }

    public void setAncType(String ancType) {
        this.ancType = ancType;
    }

    public String getLeftPodState() {
        return leftPodState;
    }

    public String getRightPodState() {
        return rightPodState;
    }

    public void setLeftPodState(String leftPodState) {
        this.leftPodState = leftPodState;
    }

    public void setRightPodState(String rightPodState) {
        this.rightPodState = rightPodState;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSelfMadeSound() {
        return selfMadeSound;
    }

    public void setSelfMadeSound(String selfMadeSound) {
        this.selfMadeSound = selfMadeSound;
    }

    public boolean getChildModeOpen() {
        return childModeOpen;
    }


    public void setChildModeOpen(boolean childModeOpen) {
        this.childModeOpen = childModeOpen;
    }

    public boolean getGameModeOpen() {
        return gameModeOpen;
    }

    public void setGameModeOpen(boolean gameModeOpen) {
        this.gameModeOpen = gameModeOpen;
    }

    public boolean getLowLatencyMode() {
        return lowLatencyMode;
    }

    public void setLowLatencyMode(boolean lowLatencyMode) {
        this.lowLatencyMode = lowLatencyMode;
    }

    public boolean isTouchFeedbackOpen() {
        return isTouchFeedbackOpen;
    }

    public void setTouchFeedbackOpen(boolean touchFeedbackOpen) {
        isTouchFeedbackOpen = touchFeedbackOpen;
    }

    public boolean isOutDoorEnhanceOpen() {
        return isOutDoorEnhanceOpen;
    }

    public void setOutDoorEnhanceOpen(boolean outDoorEnhanceOpen) {
        isOutDoorEnhanceOpen = outDoorEnhanceOpen;
    }

    public String getLeftPodBattery() {
        return leftPodBattery;
    }

    public String getRightPodBattery() {
        return rightPodBattery;
    }

    public void setLeftPodBattery(String leftPodBattery) {
        this.leftPodBattery = leftPodBattery;
    }

    public void setRightPodBattery(String rightPodBattery) {
        this.rightPodBattery = rightPodBattery;
    }

    public String getBoxBattery() {
        return boxBattery;
    }

    public void setBoxBattery(String boxBattery) {
        this.boxBattery = boxBattery;
    }

    public String getPodLight() {
        return podLight;
    }

    public void setPodLight(String podLight) {
        this.podLight = podLight;
    }

    public String getBoxLight() {
        return boxLight;
    }

    public void setBoxLight(String boxLight) {
        this.boxLight = boxLight;
    }

    public String getBoxColor() {
        return boxColor;
    }

    public void setBoxColor(String boxColor) {
        this.boxColor = boxColor;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AppConfig.ACEFAST_TYPE getType() {
        return type;
    }

    public void setType(AppConfig.ACEFAST_TYPE type) {
        this.type = type;
    }

    public String getGestureSingleLeft() {
        return gestureSingleLeft;
    }

    public void setGestureSingleLeft(String gestureSingleLeft) {
        this.gestureSingleLeft = gestureSingleLeft;
    }

    public String getGestureSingleRight() {
        return gestureSingleRight;
    }

    public void setGestureSingleRight(String gestureSingleRight) {
        this.gestureSingleRight = gestureSingleRight;
    }

    public String getGestureDoubleLeft() {
        return gestureDoubleLeft;
    }

    public void setGestureDoubleLeft(String gestureDoubleLeft) {
        this.gestureDoubleLeft = gestureDoubleLeft;
    }

    public String getGestureDoubleRight() {
        return gestureDoubleRight;
    }

    public void setGestureDoubleRight(String gestureDoubleRight) {
        this.gestureDoubleRight = gestureDoubleRight;
    }

    public String getGestureTripleLeft() {
        return gestureTripleLeft;
    }

    public void setGestureTripleLeft(String gestureTripleLeft) {
        this.gestureTripleLeft = gestureTripleLeft;
    }

    public String getGestureTripleRight() {
        return gestureTripleRight;
    }

    public void setGestureTripleRight(String gestureTripleRight) {
        this.gestureTripleRight = gestureTripleRight;
    }

    public String getGestureLongPressLeft() {
        return gestureLongPressLeft;
    }

    public void setGestureLongPressLeft(String gestureLongPressLeft) {
        this.gestureLongPressLeft = gestureLongPressLeft;
    }

    public String getGestureLongPressRight() {
        return gestureLongPressRight;
    }

    public void setGestureLongPressRight(String gestureLongPressRight) {
        this.gestureLongPressRight = gestureLongPressRight;
    }

    /**
     * This flag starts true, while the other boolean switches start false.
     */
    public boolean getNeedReconnect() {
        return needReconnect;
    }

    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
    }

    /**
     * Prints only mac, name and type, so the log line in acefastConnected shows identity but none
     * of the state fields.
     */
    @Override
    public String toString() {
        return "MyBluetoothDevice{" +
                "mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                '}';
    }

    public boolean getLeftIsMain() {
        return leftIsMain;
    }

    public void setLeftIsMain(boolean leftIsMain) {
        this.leftIsMain = leftIsMain;
    }

    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }
}
