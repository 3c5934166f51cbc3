// Stand-in for the Bluetrum DeviceManager SDK (not served): battery of left, right and case.
package com.bluetrum.devicemanager.models;

public class DevicePower {
    public static class Power {
        private final int powerLevel;
        private final boolean charging;

        public Power(int powerLevel, boolean charging) {
            this.powerLevel = powerLevel;
            this.charging = charging;
        }

        public int getPowerLevel() { return powerLevel; }

        public boolean isCharging() { return charging; }

        @Override
        public String toString() {
            return powerLevel + "%" + (charging ? "+" : "");
        }
    }

    private final Power leftSidePower;
    private final Power rightSidePower;
    private final Power casePower;

    public DevicePower(Power left, Power right, Power casePower) {
        this.leftSidePower = left;
        this.rightSidePower = right;
        this.casePower = casePower;
    }

    public Power getLeftSidePower() { return leftSidePower; }

    public Power getRightSidePower() { return rightSidePower; }

    public Power getCasePower() { return casePower; }

    @Override
    public String toString() {
        return "DevicePower{left=" + leftSidePower + ", right=" + rightSidePower + ", case=" + casePower + "}";
    }
}
