package model;

import com.dalravik.houshuxia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level category of the product guide: a card under one DeviceType2, and the extra
 * "device_small_type" handed from the category tab to the model list, info and scan screens.
 */
public enum DeviceSmallType {
    HEADSET_TYPE_ANC(DeviceType2.DEVICE_HEADSET, R.string.device_small_type_headset_anc, R.drawable.device_small_type_icon, R.drawable.device_small_type_bg),
    EARPHONE_TYPE_TWS(DeviceType2.DEVICE_EARPHONE, R.string.device_small_type_tws, R.drawable.device_small_type_icon, R.drawable.device_small_type_bg),
    EARPHONE_TYPE_OPEN(DeviceType2.DEVICE_EARPHONE, R.string.device_small_type_open, R.drawable.device_small_type_icon, R.drawable.device_small_type_bg),
    EARPHONE_TYPE_BONE(DeviceType2.DEVICE_EARPHONE, R.string.device_small_type_bone, R.drawable.device_small_type_icon, R.drawable.device_small_type_bg),
    WATCH_TYPE_SPORT_HEALTH(DeviceType2.DEVICE_WATCH, R.string.device_small_type_watch, R.drawable.device_small_type_icon, R.drawable.device_small_type_bg);

    private final DeviceType2 type;
    private final int nameRes;
    private final int iconRes;
    private final int backgroundRes;

    DeviceSmallType(DeviceType2 type, int nameRes, int iconRes, int backgroundRes) {
        this.type = type;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
    }

    public DeviceType2 getType() {
        return type;
    }

    public int getName() {
        return nameRes;
    }

    /** The screen title shown for this category; the same text as the card name. */
    public int getTitle() {
        return nameRes;
    }

    public int getIconResId() {
        return iconRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /** The cards under one first-level category, in declaration order. */
    public static List<DeviceSmallType> getSmallTypes(DeviceType2 type) {
        List<DeviceSmallType> list = new ArrayList<>();
        for (DeviceSmallType item : values()) {
            if (item.type == type) {
                list.add(item);
            }
        }
        return list;
    }
}
