/*
 * Holds battery levels for the left earbud, right earbud and case, plus a charging flag for each.
 * An instance is built either empty or from a raw byte payload. The payload constructor fills only
 * the three levels, so the charging flags stay false until their setters are called.
 */
package com.dalravik.houshuxia.data;

public class BatteryInfo {
    private int leftBattery;
    private int rightBattery;
    private int caseBattery;
    //左耳是否在充电
    private boolean isLeftCharging;
    //右耳是否在充电
    private boolean isRightCharging;
    //耳机盒是否在充电
    private boolean isCaseCharging;


    public BatteryInfo(){}

    /**
     * Reads the levels by position: byte 0 is left, byte 1 is right and byte 2 is the case, and
     * any bytes after the third are ignored. Each byte is widened to int with its sign kept, so
     * payload {50, 80, 100} gives 50, 80 and 100.
     */
    public BatteryInfo(byte[] payload){
        // A payload shorter than three bytes leaves every level at its default of 0 rather than
        // filling some of them.
        if(payload.length<3) return;
        leftBattery = payload[0];
        rightBattery = payload[1];
        caseBattery = payload[2];
    }

    public int getCaseBattery() {
        return caseBattery;
    }

    public int getLeftBattery() {
        return leftBattery;
    }

    public int getRightBattery() {
        return rightBattery;
    }

    public boolean isCaseCharging() {
        return isCaseCharging;
    }

    public boolean isLeftCharging() {
        return isLeftCharging;
    }

    public boolean isRightCharging() {
        return isRightCharging;
    }

    public void setCaseBattery(int caseBattery) {
        this.caseBattery = caseBattery;
    }

    public void setCaseCharging(boolean caseCharging) {
        isCaseCharging = caseCharging;
    }

    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
    }

    public void setLeftCharging(boolean leftCharging) {
        isLeftCharging = leftCharging;
    }

    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
    }

    public void setRightCharging(boolean rightCharging) {
        isRightCharging = rightCharging;
    }

    @Override
    public String toString() {
        return "BatteryInfo{" +
                "leftBattery=" + leftBattery +
                ", rightBattery=" + rightBattery +
                ", caseBattery=" + caseBattery +
                ", isLeftCharging=" + isLeftCharging +
                ", isRightCharging=" + isRightCharging +
                ", isCaseCharging=" + isCaseCharging +
                '}';
    }


}
