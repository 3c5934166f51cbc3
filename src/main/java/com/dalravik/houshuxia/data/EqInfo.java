/*
 * Describes an equaliser setting as a preset plus ten band gains, decoded from a payload whose
 * first byte names the preset. Short payloads take a fixed gain table for their preset, while
 * payloads of eleven bytes or more carry their own gains. name and index are set only through
 * setters.
 */
package com.dalravik.houshuxia.data;

import app.model.EqListener;

import java.util.Arrays;

public class EqInfo {
    private String name;
    private int index;

   private EqListener eqPreset;
    private int[] gains;

    public EqInfo() {
    }

    /**
     * A null or empty payload returns early and leaves eqPreset and gains null. Otherwise byte 0
     * goes through EqListener.fromValue, and the payload length decides where the gains come from.
     */
    public EqInfo(byte[] payload){
        if (payload == null || payload.length == 0) return;
        eqPreset = EqListener.fromValue(payload[0]);
        // With one to ten bytes only byte 0 is read, and the gains come from the fixed table for
        // that preset. Presets other than EQ_0 to EQ_4 fall to the default of ten zeros.
        if (payload.length < 11) {
            switch (eqPreset) {
                case EQ_0:
                    gains = new int[]{
                            -2, 0, 0, 2, 2,
                            0, 0, 0, 4, 4
                    };
                    break;
                case EQ_1:
                    gains = new int[]{
                            -2, 0, 2, 4, -2,
                            -2, 0, 0, 4, 4
                    };
                    break;
                case EQ_2:
                    gains = new int[]{
                            3, 1, 0, -2, -4,
                            -4, -2, 0, 1, 2
                    };
                    break;
                case EQ_3:
                    gains = new int[]{
                            0, 8, 8, 4, 0,
                            0, 0, 0, 2, 2
                    };
                    break;
                case EQ_4:
                    gains = new int[]{
                            0, 0, 0, 4, 4,
                            4, 0, 2, 3, 4
                    };
                    break;
                default:
                    gains = new int[]{
                            0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0,
                    };
                    break;
            }
        }else {
            // Copies bytes 1 to 10 as signed values, so a payload whose byte 1 is -3 gives a first
            // gain of -3. Bytes after the eleventh are ignored.
            gains = new int[10];
            for (int i = 0; i < gains.length; i++) {
                gains[i] = payload[i + 1];
            }
        }

    }

    public EqListener getEqPreset() {
        return eqPreset;
    }

    /**
     * Returns the internal array itself, so a caller that changes its elements changes this
     * object's gains.
     */
    public int[] getGains() {
        return gains;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setEqPreset(EqListener eqPreset) {
        this.eqPreset = eqPreset;
    }

    public void setGains(int[] gains) {
        this.gains = gains;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "EqInfo{" +
                "eqPreset=" + eqPreset +
                ", gains=" + Arrays.toString(gains) +
                ", name='" + name + '\'' +
                ", index=" + index +
                '}';
    }
}
