package app.core;

import android.content.Context;

import com.selviro.ai.data.ChinaMobileAiConfig;

import app.util.Logger;

/**
 * Holds the China Mobile AI device configuration given by the host (FeatureAi) and exposes the
 * device number shown in the settings debug rows.
 */
public class ChinaMobileManager {
    private static final String TAG = "ChinaMobileManager";
    private static final ChinaMobileManager INSTANCE = new ChinaMobileManager();

    private Context context;
    private ChinaMobileAiConfig config;

    public static ChinaMobileManager getInstance() {
        return INSTANCE;
    }

    private ChinaMobileManager() {
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        if (config != null && !config.isValid()) {
            Logger.w(TAG, "invalid config: " + config.getInvalidTip());
        }
    }

    public void setConfig(ChinaMobileAiConfig config) {
        this.config = config;
    }

    public ChinaMobileAiConfig getConfig() {
        return config;
    }

    /** The configured device number, or "" without a config. */
    public String getNumber() {
        if (config == null || config.getDeviceNo() == null) return "";
        return config.getDeviceNo();
    }
}
