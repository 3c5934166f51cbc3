package com.calvirio.acefast.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * App language: the choice is stored as a language tag under KEY_LANGUAGE_TYPE ("" = follow the
 * system) and applied to every screen's context in attachBaseContext.
 */
public class LanguageUtils {

    /**
     * Order = rows of the language screen; the ordinal is the index the screen passes around.
     */
    public enum LanguageType {
        SYSTEM(""),
        CHINESE("zh"),
        ENGLISH("en"),
        JAPANESE("ja"),
        KOREA("ko"),
        GERMAN("de"),
        SPANISH("es"),
        ARABIC("ar"),
        RUSSIAN("ru"),
        FRENCH("fr"),
        ITALIAN("it"),
        POLISH("pl"),
        UKRAINIAN("uk"),
        PORTUGUESE("pt"),
        VIETNAMESE("vi"),
        TW("zh-TW");

        private final String tag;

        LanguageType(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    private static final Locale SYSTEM_LOCALE = Locale.getDefault();

    public static String getLangTagByIndex(int index) {
        LanguageType[] types = LanguageType.values();
        return index >= 0 && index < types.length ? types[index].getTag() : LanguageType.SYSTEM.getTag();
    }

    /**
     * Unknown or empty tags give SYSTEM.
     */
    public static int getIndexByLangTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            for (LanguageType type : LanguageType.values()) {
                if (type.getTag().equalsIgnoreCase(tag)) {
                    return type.ordinal();
                }
            }
        }
        return LanguageType.SYSTEM.ordinal();
    }

    private static Locale toLocale(String tag) {
        return TextUtils.isEmpty(tag) ? SYSTEM_LOCALE : Locale.forLanguageTag(tag);
    }

    private static String storedTag() {
        try {
            return MMKV.defaultMMKV().getString("KEY_LANGUAGE_TYPE", "");
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Context of a screen in the stored language; use from attachBaseContext.
     */
    public static Context wrap(Context base) {
        Locale locale = toLocale(storedTag());
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return base.createConfigurationContext(configuration);
    }

    /**
     * Applies a newly chosen tag to the process default and the application resources; screens
     * created afterwards pick it up through wrap.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, String tag) {
        Locale locale = toLocale(tag);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
