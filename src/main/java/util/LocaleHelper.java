package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The host's language choice. The chosen language and country are kept in PreferenceUtils; an
 * empty language means "follow the system". {@link #wrap} applies the choice to each activity's
 * base context, so a recreated activity shows the new language.
 */
public final class LocaleHelper {

    private static final String KEY_LANGUAGE = "locale_language";
    private static final String KEY_COUNTRY = "locale_country";

    private LocaleHelper() {
    }

    /** Stores the choice ("" = follow system) and applies it to the given context's resources. */
    public static void setLocale(Context context, String language, String country) {
        PreferenceUtils.getInstance().putString(KEY_LANGUAGE, language == null ? "" : language);
        PreferenceUtils.getInstance().putString(KEY_COUNTRY, country == null ? "" : country);
        if (context != null) {
            updateResources(context, getLocale(context));
            Context app = context.getApplicationContext();
            if (app != null && app != context) updateResources(app, getLocale(context));
        }
    }

    /** The stored choice; its language is empty while the app follows the system. */
    public static Locale getCurrentLocale() {
        String language = PreferenceUtils.getInstance().getString(KEY_LANGUAGE, "");
        String country = PreferenceUtils.getInstance().getString(KEY_COUNTRY, "");
        return new Locale(language == null ? "" : language, country == null ? "" : country);
    }

    /** Same as {@link #getCurrentLocale}: the stored choice, empty language = follow system. */
    public static Locale getSavedLocale() {
        return getCurrentLocale();
    }

    /** The locale the given context's resources are set to. */
    public static Locale getContextLocale(Context context) {
        if (context == null) return getLocale(null);
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = config.getLocales();
            if (!list.isEmpty()) return list.get(0);
        }
        return config.locale != null ? config.locale : getLocale(context);
    }

    /** Whether the given context shows Chinese. */
    public static boolean isChineseContext(Context context) {
        return "zh".equals(getContextLocale(context).getLanguage());
    }

    public static Context withSavedLocale(Context base) {
        return wrap(base);
    }

    /** The system's locale, independent of the app's choice. */
    public static Locale getSystemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = config.getLocales();
            if (!list.isEmpty()) return list.get(0);
        }
        return config.locale != null ? config.locale : Locale.getDefault();
    }

    public static Locale getDefaultLocale() {
        return getSystemLocale();
    }

    /** The locale the app shows: the stored choice, or the system locale when following it. */
    public static Locale getLocale(Context context) {
        Locale current = getCurrentLocale();
        return current.getLanguage().isEmpty() ? getSystemLocale() : current;
    }

    public static Locale currentLocale(Context context) {
        return getLocale(context);
    }

    /** Language code of the locale the app shows, e.g. "zh" or "en". */
    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /** A context whose resources use the app's locale. */
    public static Context wrap(Context base) {
        if (base == null) return null;
        Locale locale = getLocale(base);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        setConfigLocale(config, locale);
        return base.createConfigurationContext(config);
    }

    public static Context getLocalizedContext(Context context) {
        return wrap(context);
    }

    private static void updateResources(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        setConfigLocale(config, locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static void setConfigLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
        }
        config.setLayoutDirection(locale);
    }
}
