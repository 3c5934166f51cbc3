package app.files;

/** Preference keys of the cached licence state (per device) and per-user flags. */
public final class CacheKeys {
    private CacheKeys() {
    }

    public static String licenseKey(String deviceId) { return "license_" + deviceId; }
    public static String licenseTypeKey(String deviceId) { return "license_type_" + deviceId; }
    public static String cacheTimeKey(String deviceId) { return "license_cache_time_" + deviceId; }
    public static String callTransKey(String deviceId) { return "license_call_trans_" + deviceId; }
    public static String aiPlatformKey(String deviceId) { return "license_ai_platform_" + deviceId; }
    public static String cacheExpiresKey(String deviceId) { return "license_cache_expires_" + deviceId; }
    /** Per-user flag key (e.g. the free trial was already offered to this user). */
    public static String forUser(String uid) { return "user_flag_" + uid; }
}
