/*
 * Holds one Bluetooth device's identity (mac, name, type) and its last-known status and settings
 * as plain mutable fields, each read and written through a matching getter and setter that does no
 * checking. Most status and setting values are strings rather than numbers, so callers store and
 * compare codes such as "1" or "7" directly. Field initializers give sound, lights, gestures,
 * ancType and needReconnect values before any setter runs, while version, pod states and batteries
 * stay null until set. Instances compare by identity, since equals and hashCode are not
 * overridden.
 */
package com.calvirio.acefast.bean;

import com.calvirio.acefast.AppConfig;

import java.io.Serializable;

/**
 * Serializable lets an instance be written with Java object serialization; no field is transient,
 * so every setting is included.
 */
public class MyBluetoothDevice implements Serializable {
    private String mac;
    private String name;
    /**
     * Null when the no-argument constructor is used and setType is never called.
     */
    private AppConfig.ACEFAST_TYPE type;

    /**
     * Read through getChecked rather than isChecked; starts false.
     */
    private boolean isChecked;

    /**
     * Null until setVersion is called; it has no default, unlike the setting fields below.
     */
    private String version;

    /**
     * The two pod states and three battery levels are free-form strings with no default and no
     * parsing here, so any numeric conversion happens in callers and must handle null.
     */
    private String leftPodState;
    private String rightPodState;
    private String leftPodBattery;
    private String rightPodBattery;
    private String boxBattery;

    private boolean lowLatencyMode;
    /**
     * Starts as the string code "0"; setSound accepts any string, including null, and replaces it.
     */
    private String sound = "0";

    /**
     * No default, so it stays null until setSelfMadeSound even though sound starts at "0".
     */
    private String selfMadeSound;//自制声场

    /**
     * Pod light, box light and box colour all start at the code "1".
     */
    private String podLight = "1";
    private String boxLight = "1";
    private String boxColor = "1";

    /**
     * A fresh object has the same code on both sides for single tap and long press, but different
     * codes per side for double ("2" left, "3" right) and triple ("8" left, "6" right).
     */
    private String gestureSingleLeft = "1";//点击
    private String gestureSingleRight = "1";
    private String gestureDoubleLeft = "2";//双击
    private String gestureDoubleRight = "3";
    private String gestureTripleLeft = "8";//三击
    private String gestureTripleRight = "6";
    private String gestureLongPressLeft = "7";//长按
    private String gestureLongPressRight = "7";

    private boolean leftIsMain;
    /**
     * The only boolean that starts true, so a new device keeps this flag set until
     * setNeedReconnect(false) is called.
     */
    private boolean needReconnect = true;//是否需要重新连接

    /**
     * Starts as the string code "2".
     */
    private String ancType = "2";

    private boolean childModeOpen;//童锁模式
    private boolean gameModeOpen;//游戏模式

    /**
     * Leaves mac, name and type null; the field initializers still run, so the setting defaults
     * are present.
     */
    public MyBluetoothDevice() {
    }

    /**
     * Sets only the identity fields; every other field keeps its initializer value, so sound is
     * "0" and needReconnect is true right after construction.
     */
    public MyBluetoothDevice(String mac, String name, AppConfig.ACEFAST_TYPE type) {
        this.mac = mac;
        this.name = name;
        this.type = type;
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

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLeftPodState() {
        return leftPodState;
    }

    public void setLeftPodState(String leftPodState) {
        this.leftPodState = leftPodState;
    }

    public String getRightPodState() {
        return rightPodState;
    }

    public void setRightPodState(String rightPodState) {
        this.rightPodState = rightPodState;
    }

    public String getLeftPodBattery() {
        return leftPodBattery;
    }

    public void setLeftPodBattery(String leftPodBattery) {
        this.leftPodBattery = leftPodBattery;
    }

    public String getRightPodBattery() {
        return rightPodBattery;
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

    public boolean getLowLatencyMode() {
        return lowLatencyMode;
    }

    public void setLowLatencyMode(boolean lowLatencyMode) {
        this.lowLatencyMode = lowLatencyMode;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSelfMadeSound() {
        return selfMadeSound;
    }

    public void setSelfMadeSound(String selfMadeSound) {
        this.selfMadeSound = selfMadeSound;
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

    public boolean getLeftIsMain() {
        return leftIsMain;
    }

    public void setLeftIsMain(boolean leftIsMain) {
        this.leftIsMain = leftIsMain;
    }

    public boolean getNeedReconnect() {
        return needReconnect;
    }

    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
    }

    public String getAncType() {
        return ancType;
    }

    public void setAncType(String ancType) {
        this.ancType = ancType;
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

    /**
     * Prints only mac, name and type, so for new MyBluetoothDevice("AA", "Pods", t) the result is
     * MyBluetoothDevice{mac='AA', name='Pods', type=} followed by t's own text; a null mac prints
     * as mac='null', and no setting or battery value ever appears.
     */
    @Override
    public String toString() {
        return "MyBluetoothDevice{" +
                "mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
