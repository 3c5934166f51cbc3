package model;

import com.dalravik.houshuxia.R;

import java.util.Arrays;
import java.util.List;

/**
 * First-level category of the product guide (left column of the category tab). The order of
 * getAll() is the column order; DEVICE_EARPHONE is index 1.
 */
public enum DeviceType2 {
    DEVICE_HEADSET(R.string.device_type_headset),
    DEVICE_EARPHONE(R.string.device_type_earphone),
    DEVICE_WATCH(R.string.device_type_watch);

    private final int nameRes;

    DeviceType2(int nameRes) {
        this.nameRes = nameRes;
    }

    public int getName() {
        return nameRes;
    }

    public static List<DeviceType2> getAll() {
        return Arrays.asList(values());
    }
}
