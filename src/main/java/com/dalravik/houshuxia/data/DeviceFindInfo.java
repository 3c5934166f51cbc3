/*
 * Pairs a RingMode for the left earbud with one for the right, either given directly or decoded
 * from the first two bytes of a payload.
 */
package com.dalravik.houshuxia.data;

import devicestate.RingMode;

public class DeviceFindInfo {

   private RingMode leftState;
   private RingMode rightState;


    public DeviceFindInfo(RingMode leftState, RingMode rightState){
        this.leftState = leftState;
        this.rightState = rightState;
    }
    /**
     * Byte 0 gives the left mode and byte 1 the right, each through RingMode.fromValue. A payload
     * shorter than two bytes makes the array read throw ArrayIndexOutOfBoundsException.
     */
    public DeviceFindInfo(byte[] payload){
        this.leftState = RingMode.fromValue(payload[0]);
        this.rightState = RingMode.fromValue(payload[1]);
    }

    public RingMode getLeftState() {
        return leftState;
    }

    public RingMode getRightState() {
        return rightState;
    }

    public void setLeftState(RingMode leftState) {
        this.leftState = leftState;
    }

    public void setRightState(RingMode rightState) {
        this.rightState = rightState;
    }

    @Override
    public String toString() {
        return "DeviceFindInfo{" +
                "leftState=" + leftState +
                ", rightState=" + rightState +
                '}';
    }
}
