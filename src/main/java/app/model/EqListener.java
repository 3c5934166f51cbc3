package app.model;

import com.dalravik.houshuxia.R;

/**
 * EQ presets of the JL/BT/BLE headsets. mode is the byte the device uses for the preset; the gains
 * are the ten band gains (dB) of the preset's curve. EQ_6 is the user's custom curve.
 */
public enum EqListener {
    EQ_0(0, R.string.eq_preset_0, new float[]{-2, 0, 0, 2, 2, 0, 0, 0, 4, 4}),
    EQ_1(1, R.string.eq_preset_1, new float[]{-2, 0, 2, 4, -2, -2, 0, 0, 4, 4}),
    EQ_2(2, R.string.eq_preset_2, new float[]{3, 1, 0, -2, -4, -4, -2, 0, 1, 2}),
    EQ_3(3, R.string.eq_preset_3, new float[]{0, 8, 8, 4, 0, 0, 0, 0, 2, 2}),
    EQ_4(4, R.string.eq_preset_4, new float[]{0, 0, 0, 4, 4, 4, 0, 2, 3, 4}),
    EQ_5(5, R.string.eq_preset_5, new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}),
    EQ_6(6, R.string.eq_preset_6, new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

    private final int mode;
    private final int name;
    private final float[] gains;

    EqListener(int mode, int name, float[] gains) {
        this.mode = mode;
        this.name = name;
        this.gains = gains;
    }

    public int getMode() {
        return mode;
    }

    /** String resource of the preset's name. */
    public int getName() {
        return name;
    }

    public float[] getGains() {
        return gains.clone();
    }

    /** Unknown values map to EQ_0. */
    public static EqListener fromValue(int value) {
        for (EqListener item : values()) {
            if (item.mode == value) {
                return item;
            }
        }
        return EQ_0;
    }
}
