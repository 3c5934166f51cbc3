package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Key tables of RemoteConfig: the switches of each flag group, in bit order (bit i of a group's
 * config number switches key i). Every group ends with the marker LAST_FIELD, which is never a
 * valid key. Group 1 lists the header fields of the statistics report (device ids, system and
 * network facts, tracking ids). The names of the other groups are not named anywhere in this
 * code, so those groups switch nothing.
 */
public final class KeyRules {
    public static final String LAST_FIELD = "_LAST_FIELD";

    private static final Map<String, String[]> KEYS = new HashMap<>();

    static {
        KEYS.put(FirstFlagGroup.class.getName(), names(FirstFlagGroup.values()));
        KEYS.put(SecondFlagGroup.class.getName(), names(SecondFlagGroup.values()));
        KEYS.put(ThirdFlagGroup.class.getName(), names(ThirdFlagGroup.values()));
        KEYS.put(FourthFlagGroup.class.getName(), names(FourthFlagGroup.values()));
    }

    private KeyRules() {
    }

    private static String[] names(Enum<?>[] values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i].toString();
        }
        return out;
    }

    /** Any non-empty key except the end marker. */
    public static boolean isValidKey(String key) {
        return key != null && key.length() > 0 && !LAST_FIELD.equalsIgnoreCase(key);
    }

    /** The keys of the group whose class name is given, or null for an unknown group. */
    public static String[] keysFor(String groupClassName) {
        if (groupClassName == null || groupClassName.length() == 0) {
            return null;
        }
        return KEYS.get(groupClassName);
    }

    public enum FirstFlagGroup {
        UTOKEN("header_utoken"), CPU("header_cpu"), MCCMNC("header_mccmnc"),
        SUB_OS_NAME("header_sub_os_name"), SUB_OS_VERSION("header_sub_os_version"),
        DEVICE_TYPE("header_device_type"), DEVICE_ID_IMEI("header_device_id_imei"),
        DEVICE_ID_MAC("header_device_id_mac"), DEVICE_ID_ANDROID_ID("header_device_id_android_id"),
        DEVICE_ID_SERIAL("header_device_id_serialNo"), BUILD("header_bulid"),
        OS_VERSION("header_os_version"), RESOLUTION("header_resolution"), MC("header_mc"),
        TIMEZONE("header_timezone"), LOCAL_INFO("header_local_info"), CARRIER("header_carrier"),
        ACCESS("header_access"), TRACKING_IMEI("header_tracking_imei"),
        TRACKING_ANDROID_ID("header_tracking_android_id"), TRACKING_UTDID("header_tracking_utdid"),
        TRACKING_IDMD5("header_tracking_idmd5"), TRACKING_IDFA("header_tracking_idfa"),
        TRACKING_MAC("header_tracking_mac"), TRACKING_SERIAL("header_tracking_serial"),
        TRACKING_UUID("header_tracking_uuid"), TRACKING_UOP("header_tracking_uop"),
        TRACKING_OLDUMID("header_tracking_oldumid"), TRACKING_NEWUMID("header_tracking_newumid"),
        TRACKING_UMTT("header_tracking_umtt"), END(LAST_FIELD);

        private final String key;

        FirstFlagGroup(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    public enum SecondFlagGroup {
        END;

        @Override
        public String toString() {
            return LAST_FIELD;
        }
    }

    public enum ThirdFlagGroup {
        END;

        @Override
        public String toString() {
            return LAST_FIELD;
        }
    }

    public enum FourthFlagGroup {
        END;

        @Override
        public String toString() {
            return LAST_FIELD;
        }
    }
}
