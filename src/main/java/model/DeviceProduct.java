/*
 * Holds the table of known headset products and answers every per-product question from it. Each
 * constant fixes its brand and product ids, two names, the connect stack, the type used to match
 * older-stack devices, an OTA list code, body type, guide category, support level and an int of
 * Feature bits. The static lookups scan values() in declaration order, so the first match wins.
 * All function tests read the bit mask through has(), and the key, gesture and EQ lists are
 * library value lists filtered by those same bits. The images are chosen only by category and by
 * whether the product is dual-ear.
 */
package model;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.data.EqPresetItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.device.SupportLevel;
import app.model.EqListener;
import devicestate.KeyCommand;
import devicestate.TouchAction;

/**
 * The headset models the app knows. A product is found by its advert brand id (bid) and product id
 * (pid), by the AceFast type of an acefastOld device, or by its label. It decides the connect stack
 * (ConnectType2), the function rows shown, the key map choices and the images.
 * ACEFAST products share bid 1 and use pid 1 = T10, 2 = AIR, 3 = FA006, 4 = OG1 (BluetoothManager2);
 * NEO and H7 are found by name only.
 */
public enum DeviceProduct {
    /**
     * Features 0 leaves this fallback invisible in the guide and false on every function test;
     * find and isSupported skip it, and fromLabel returns it when no label matches.
     */
    DEFAULT(0, 0, "ACEFAST", "ACEFAST", ConnectType2.BT, null, 0, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_TWS, SupportLevel.NOT_SUPPORT, 0),
    T10(1, 1, "ACEFAST ACEFIT Pro", "T10", ConnectType2.ACEFAST, AppConfig.ACEFAST_TYPE.T10, 1, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_TWS, SupportLevel.PART_SUPPORT,
            Feature.VISIBLE | Feature.GAME | Feature.TOUCH_FEEDBACK | Feature.DEVICE_FUNCTIONS | Feature.RESET | Feature.FIRMWARE | Feature.EQ),
    AIR(1, 2, "ACEFAST ACEFIT Air", "AIR", ConnectType2.ACEFAST, AppConfig.ACEFAST_TYPE.AIR, 2, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_TWS, SupportLevel.PART_SUPPORT,
            Feature.VISIBLE | Feature.GAME | Feature.DEVICE_FUNCTIONS | Feature.RESET | Feature.FIRMWARE | Feature.EQ),
    FA006(1, 3, "FA006", "FA006", ConnectType2.ACEFAST, AppConfig.ACEFAST_TYPE.FA006, 3, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_TWS, SupportLevel.PART_SUPPORT,
            Feature.VISIBLE | Feature.GAME | Feature.TOUCH_FEEDBACK | Feature.OUTDOOR_ENHANCE | Feature.DEVICE_FUNCTIONS | Feature.BOOK
                    | Feature.LIGHT_CONTROL | Feature.BOX_LIGHT | Feature.RESET | Feature.FIRMWARE | Feature.EQ),
    OG1(1, 4, "ACEFAST OG1", "OG1", ConnectType2.ACEFAST, AppConfig.ACEFAST_TYPE.OG1, 4, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_OPEN, SupportLevel.PART_SUPPORT,
            Feature.VISIBLE | Feature.GAME | Feature.DEVICE_FUNCTIONS | Feature.LIGHT_CONTROL | Feature.RESET | Feature.FIRMWARE | Feature.EQ),
    /**
     * NEO and H7 carry the negative OTA codes -1 and -2; every product not on the older stack
     * carries code 0.
     */
    NEO(1, 5, "ACEFAST ACEFIT NEO", "NEO", ConnectType2.ACEFAST, AppConfig.ACEFAST_TYPE.NEO, -1, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_TWS, SupportLevel.PART_SUPPORT,
            Feature.VISIBLE | Feature.DEVICE_FUNCTIONS | Feature.RESET | Feature.EQ),
    H7(1, 6, "ACEFAST H7 ANC", "H7", ConnectType2.ACEFAST, AppConfig.ACEFAST_TYPE.H7, -2, DeviceType.SINGLE, DeviceSmallType.HEADSET_TYPE_ANC, SupportLevel.PART_SUPPORT,
            Feature.VISIBLE | Feature.DEVICE_FUNCTIONS | Feature.RESET | Feature.EQ),
    /**
     * From here on pids are hex values; getProductKey prints them in decimal, so FA001 gives
     * "2_257".
     */
    FA001(2, 0x0101, "ACEFAST FA001", "FA001", ConnectType2.BT, null, 0, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_TWS, SupportLevel.FULL_SUPPORT,
            Feature.VISIBLE | Feature.EQ | Feature.FIND | Feature.GAME | Feature.KEYS | Feature.LISTENING_MODES | Feature.PAIRED | Feature.RESET | Feature.FIRMWARE),
    FA002(2, 0x0102, "ACEFAST FA002", "FA002", ConnectType2.BT_5656C3, null, 0, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_TWS, SupportLevel.FULL_SUPPORT,
            Feature.VISIBLE | Feature.EQ | Feature.FIND | Feature.GAME | Feature.KEYS | Feature.LISTENING_MODES | Feature.PAIRED | Feature.RESET | Feature.FIRMWARE),
    FA008(3, 0x0208, "FA008", "FA008", ConnectType2.JL, null, 0, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_OPEN, SupportLevel.FULL_SUPPORT,
            Feature.VISIBLE | Feature.EQ | Feature.FIND | Feature.GAME | Feature.KEYS | Feature.ONE_CLICK_SWITCH | Feature.BOOK
                    | Feature.VOLUME_KEYS | Feature.MORE_KEYS | Feature.RESET | Feature.FIRMWARE),
    FA012(3, 0x020C, "FA012", "FA012", ConnectType2.JL, null, 0, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_TWS, SupportLevel.FULL_SUPPORT,
            Feature.VISIBLE | Feature.EQ | Feature.FIND | Feature.GAME | Feature.KEYS | Feature.LISTENING_MODES | Feature.ONE_CLICK_SWITCH
                    | Feature.AI_HOME | Feature.BOOK | Feature.SLEEP_MODE | Feature.LIGHT_SLEEP | Feature.DEEP_SLEEP
                    | Feature.VOLUME_KEYS | Feature.MORE_KEYS | Feature.RESET | Feature.FIRMWARE),
    H14(3, 0x0214, "ACEFAST H14", "H14", ConnectType2.JL, null, 0, DeviceType.SINGLE, DeviceSmallType.HEADSET_TYPE_ANC, SupportLevel.FULL_SUPPORT,
            Feature.VISIBLE | Feature.EQ | Feature.GAME | Feature.KEYS | Feature.LISTENING_MODES | Feature.SIDE_SWITCH | Feature.RESET | Feature.FIRMWARE),
    /**
     * W6 is single-body with keys but without MORE_KEYS, so getUiActionList drops the even-valued
     * and four-hit gestures for it.
     */
    W6(4, 0x0306, "ACEFAST W6", "W6", ConnectType2.BLE, null, 0, DeviceType.SINGLE, DeviceSmallType.EARPHONE_TYPE_BONE, SupportLevel.PART_SUPPORT,
            Feature.VISIBLE | Feature.EQ | Feature.KEYS | Feature.VOLUME_KEYS | Feature.RESET),
    W10(4, 0x030A, "ACEFAST W10", "W10", ConnectType2.BLE, null, 0, DeviceType.DOUBLE, DeviceSmallType.EARPHONE_TYPE_OPEN, SupportLevel.PART_SUPPORT,
            Feature.VISIBLE | Feature.EQ | Feature.FIND | Feature.GAME | Feature.KEYS | Feature.PAIRED | Feature.RESET);

    /** Bit flags of the functions a product has. */
    static final class Feature {
        /**
         * Each flag is a distinct bit, so a product's set is built with |; bits 0 to 22 are in
         * use.
         */
        static final int VISIBLE = 1;
        static final int EQ = 1 << 1;
        static final int FIND = 1 << 2;
        static final int GAME = 1 << 3;
        static final int KEYS = 1 << 4;
        static final int LISTENING_MODES = 1 << 5;
        static final int ONE_CLICK_SWITCH = 1 << 6;
        static final int AI_HOME = 1 << 7;
        static final int SLEEP_MODE = 1 << 8;
        static final int LIGHT_SLEEP = 1 << 9;
        static final int DEEP_SLEEP = 1 << 10;
        static final int TOUCH_FEEDBACK = 1 << 11;
        static final int OUTDOOR_ENHANCE = 1 << 12;
        static final int DEVICE_FUNCTIONS = 1 << 13;
        static final int BOOK = 1 << 14;
        static final int LIGHT_CONTROL = 1 << 15;
        static final int BOX_LIGHT = 1 << 16;
        static final int VOLUME_KEYS = 1 << 17;
        static final int SIDE_SWITCH = 1 << 18;
        static final int MORE_KEYS = 1 << 19;
        static final int PAIRED = 1 << 20;
        static final int RESET = 1 << 21;
        static final int FIRMWARE = 1 << 22;
    }

    private final int bid;
    private final int pid;
    private final String defaultName;
    private final String productName;
    private final ConnectType2 connectType;
    /**
     * Non-null only for the ACEFAST-stack constants; fromDevice matches on it.
     */
    private final AppConfig.ACEFAST_TYPE aceFastType;
    /**
     * Only the older-stack products use a non-zero value here.
     */
    private final int pidCode;
    private final DeviceType deviceType;
    private final DeviceSmallType smallType;
    private final SupportLevel supportLevel;
    /**
     * Holds the Feature bits OR-ed together; has() is its only reader.
     */
    private final int features;

    DeviceProduct(int bid, int pid, String defaultName, String productName, ConnectType2 connectType,
                  AppConfig.ACEFAST_TYPE aceFastType, int pidCode, DeviceType deviceType,
                  DeviceSmallType smallType, SupportLevel supportLevel, int features) {
        this.bid = bid;
        this.pid = pid;
        this.defaultName = defaultName;
        this.productName = productName;
        this.connectType = connectType;
        this.aceFastType = aceFastType;
        this.pidCode = pidCode;
        this.deviceType = deviceType;
        this.smallType = smallType;
        this.supportLevel = supportLevel;
        this.features = features;
    }

    private boolean has(int feature) {
        // A non-zero AND means the bit is set; given a combined mask it would answer "any of", but
        // each call here passes one flag.
        return (features & feature) != 0;
    }

    // ---- lookups ----

    /** The product with this brand id and product id, or null. */
    public static DeviceProduct find(int bid, int pid) {
        // values() returns a new array on each call, and the scan is linear over all constants.
        for (DeviceProduct item : values()) {
            // The check skips DEFAULT, so find(0, 0) returns null rather than the fallback.
            if (item != DEFAULT && item.bid == bid && item.pid == pid) {
                return item;
            }
        }
        return null;
    }

    public static DeviceProduct fromIds(int bid, int pid) {
        return find(bid, pid);
    }

    public static DeviceProduct getProduct(int bid, int pid) {
        return find(bid, pid);
    }

    /** The product of an acefastOld device, by its AceFast type; null when it has none. */
    public static DeviceProduct fromDevice(MyBluetoothDevice device) {
        // Returning early on a null type stops DEFAULT and the other non-older-stack constants
        // from matching, since their aceFastType is null.
        if (device == null || device.getType() == null) {
            return null;
        }
        for (DeviceProduct item : values()) {
            // The check is reference equality on the enum constant, and the first constant in
            // declaration order wins.
            if (item.aceFastType == device.getType()) {
                return item;
            }
        }
        return null;
    }

    /** Whether an advert's product id belongs to any known product. */
    public static boolean isSupported(int pid) {
        for (DeviceProduct item : values()) {
            // Only the pid is compared, not the bid. pid 2 counts as supported under any brand id,
            // while pid 0 never does.
            if (item != DEFAULT && item.pid == pid) {
                return true;
            }
        }
        return false;
    }

    /** The visible products of one guide category, in declaration order. */
    public static List<DeviceProduct> listBySmallType(DeviceSmallType smallType) {
        List<DeviceProduct> list = new ArrayList<>();
        for (DeviceProduct item : values()) {
            // DEFAULT has no VISIBLE bit, so it never appears. No product uses
            // WATCH_TYPE_SPORT_HEALTH, so that category yields an empty list.
            if (item.isVisible() && item.smallType == smallType) {
                // For EARPHONE_TYPE_OPEN the order is OG1, FA008, W10.
                list.add(item);
            }
        }
        return list;
    }

    /** The product whose label is this text; DEFAULT when none matches. */
    public static DeviceProduct fromLabel(String label) {
        for (DeviceProduct item : values()) {
            // Called as getLabel().equals(label), so a null label matches nothing and gives
            // DEFAULT. The match is case-sensitive.
            if (item.getLabel().equals(label)) {
                return item;
            }
        }
        return DEFAULT;
    }

    // ---- identity ----

    public int getBrandId() {
        return bid;
    }

    public int getBid() {
        return bid;
    }

    public int getProductId() {
        return pid;
    }

    public int getPid() {
        return pid;
    }

    /** Feedback "region" code of the product: its product id. */
    public int getCode() {
        // This equals getPid(), so products in different brands that share a pid give the same
        // code.
        return pid;
    }

    /** AceFast OTA list code (-1/1, -2/2, 3, 4); 0 for products outside the AceFast OTA list. */
    public int getPidCode() {
        return pidCode;
    }

    /** Key of the product in the firmware server's product table. */
    public String getProductKey() {
        // Joins the decimal bid and pid with an underscore, for example "1_3" for FA006.
        return bid + "_" + pid;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public String getProductName() {
        return productName;
    }

    public String getName() {
        return productName;
    }

    public String getModelName() {
        return productName;
    }

    public String getTitle() {
        return productName;
    }

    public String getLabel() {
        return productName;
    }

    public String getDisplayName() {
        // Unlike the getName group of methods above, this one returns defaultName.
        return defaultName;
    }

    public String getDescription() {
        // For T10 this gives "ACEFAST ACEFIT Pro (T10)".
        return defaultName + " (" + productName + ")";
    }

    public ConnectType2 getConnectType() {
        return connectType;
    }

    public AppConfig.ACEFAST_TYPE getAceFastType() {
        return aceFastType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public DeviceType getType() {
        return deviceType;
    }

    public boolean isDualEar() {
        return deviceType == DeviceType.DOUBLE;
    }

    public DeviceSmallType getSmallType() {
        return smallType;
    }

    public DeviceCategory getCategory() {
        // smallType is non-null for every constant. A switch on a null enum would throw.
        switch (smallType) {
            case HEADSET_TYPE_ANC:
                // H7 and H14 are the only products that land here.
                return DeviceCategory.DEVICE_TYPE_HEADSET;
            case WATCH_TYPE_SPORT_HEALTH:
                return DeviceCategory.DEVICE_TYPE_WATCH;
            default:
                // Any small type other than the two cases above, including the open and bone
                // types, falls into the earphone category.
                return DeviceCategory.DEVICE_TYPE_EARPHONE;
        }
    }

    public SupportLevel getSupportLevel() {
        return supportLevel;
    }

    // ---- functions ----

    public boolean isVisible() {
        return has(Feature.VISIBLE);
    }

    public boolean isEqSupported() {
        return has(Feature.EQ);
    }

    public boolean hasEqFeature() {
        return has(Feature.EQ);
    }

    public boolean hasFindDevice() {
        return has(Feature.FIND);
    }

    public boolean hasGameMode() {
        return has(Feature.GAME);
    }

    public boolean hasKeySettings() {
        return has(Feature.KEYS);
    }

    public boolean hasListeningModes() {
        return has(Feature.LISTENING_MODES);
    }

    public boolean hasOneClickSwitch() {
        return has(Feature.ONE_CLICK_SWITCH);
    }

    public boolean hasAiHome() {
        return has(Feature.AI_HOME);
    }

    public boolean hasSleepMode() {
        return has(Feature.SLEEP_MODE);
    }

    public boolean hasLightSleep() {
        return has(Feature.LIGHT_SLEEP);
    }

    public boolean hasDeepSleep() {
        return has(Feature.DEEP_SLEEP);
    }

    public boolean hasTouchFeedback() {
        return has(Feature.TOUCH_FEEDBACK);
    }

    public boolean hasOutdoorEnhance() {
        return has(Feature.OUTDOOR_ENHANCE);
    }

    public boolean hasDeviceFunctions() {
        return has(Feature.DEVICE_FUNCTIONS);
    }

    public boolean hasBook() {
        return has(Feature.BOOK);
    }

    public boolean hasLightControl() {
        return has(Feature.LIGHT_CONTROL);
    }

    public boolean hasBoxLight() {
        return has(Feature.BOX_LIGHT);
    }

    public boolean hasVolumeControls() {
        return has(Feature.VOLUME_KEYS);
    }

    public boolean hasSideSwitch() {
        return has(Feature.SIDE_SWITCH);
    }

    public boolean hasMoreKeys() {
        return has(Feature.MORE_KEYS);
    }

    /** Left and right earbuds are paired to each other (key map for both ears). */
    public boolean isPaired() {
        return has(Feature.PAIRED);
    }

    public boolean isResetSupported() {
        return has(Feature.RESET);
    }

    public boolean isFirmwareSupported() {
        return has(Feature.FIRMWARE);
    }

    /** The EQ presets offered for this product, none checked. */
    public List<EqPresetItem> getEqPresetItems() {
        // Each call returns a new mutable list, so a caller can check items without affecting
        // other screens.
        List<EqPresetItem> list = new ArrayList<>();
        if (!has(Feature.EQ)) {
            // DEFAULT takes this path, as does any product without the EQ bit.
            return list;
        }
        for (EqListener preset : EqListener.values()) {
            // Adds one item per preset value, in the presets' declaration order.
            list.add(new EqPresetItem(preset));
        }
        return list;
    }

    /** The functions a key can be set to. */
    public List<KeyCommand> getKeyCommands() {
        if (!has(Feature.KEYS)) {
            // This empty list cannot be modified. The non-empty results are fresh ArrayLists that
            // can be.
            return Collections.emptyList();
        }
        List<KeyCommand> list = new ArrayList<>(Arrays.asList(KeyCommand.allValues()));
        // List.remove drops the first equal entry and does nothing when the value is absent. W6
        // loses ANC_SWITCH, WORK_MODE and SLEEP_MODE here. H14 keeps the first two and loses only
        // SLEEP_MODE.
        if (!has(Feature.LISTENING_MODES)) {
            list.remove(KeyCommand.ANC_SWITCH);
            list.remove(KeyCommand.WORK_MODE);
        }
        if (!has(Feature.SLEEP_MODE)) {
            list.remove(KeyCommand.SLEEP_MODE);
        }
        return list;
    }

    public List<KeyCommand> getUiFunctionList() {
        return getKeyCommands();
    }

    /** The touch gestures a key map can be set for; four-hit gestures only with more keys. */
    public List<TouchAction> getUiActionList() {
        List<TouchAction> list = new ArrayList<>();
        if (!has(Feature.KEYS)) {
            return list;
        }
        for (TouchAction action : TouchAction.allValues()) {
            if (action == TouchAction.NONE) continue;
            // For single-body products, actions whose value is even are left out. Dual-ear
            // products keep them.
            if (!isDualEar() && action.getValue() % 2 == 0) continue;
            // FA008 and FA012 have MORE_KEYS and keep all gestures except NONE. Every other keyed
            // product loses the two four-hit gestures.
            if (!has(Feature.MORE_KEYS) && (action == TouchAction.LEFT_FOUR_HIT || action == TouchAction.RIGHT_FOUR_HIT)) continue;
            list.add(action);
        }
        return list;
    }

    // ---- images ----

    public int getIconResId() {
        return getIconRes();
    }

    public int getIconRes() {
        // The headset drawable goes to H7 and H14; every other product gets the earbuds drawable.
        return getCategory() == DeviceCategory.DEVICE_TYPE_HEADSET ? R.drawable.device_product_headset : R.drawable.device_product_earbuds;
    }

    public int getImageRes() {
        // This resource is the same for every product, and so are the other image getters that do
        // not branch.
        return R.drawable.device_product_image;
    }

    public int getListImageResId() {
        return R.drawable.device_product_image;
    }

    public int getFindImageRes() {
        return R.drawable.device_product_find;
    }

    public int getLeftIconRes() {
        // For single-body products both side icons fall back to the category icon, so left and
        // right show the same picture.
        return isDualEar() ? R.drawable.device_product_left : getIconRes();
    }

    public int getRightIconRes() {
        return isDualEar() ? R.drawable.device_product_right : getIconRes();
    }

    public int getPrimaryIconRes() {
        return getLeftIconRes();
    }

    public int getSecondaryIconRes() {
        return getRightIconRes();
    }

    /** The manual page (DeviceBookActivity); also the device image stored with a saved device. */
    public int getImageResId() {
        // Every product returns the same manual drawable. The Zh and En variants below are
        // likewise the same for all products.
        return R.drawable.device_product_manual;
    }

    public int getImageResIdZh() {
        return R.drawable.device_product_manual_zh;
    }

    public int getImageResIdEn() {
        return R.drawable.device_product_manual_en;
    }
}
