package app.voice;

import android.content.Context;

import app.core.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Language lists and lookups for the current region. Domestic builds use the iflytek catalog
 * (codes like "cn", "en", "cn_cantonese"); overseas builds use the Microsoft locales
 * (tags like "zh-Hans", "en-US").
 */
public abstract class LangUtils {
    /** Lists built for the current region; cleared by reset / refresh. */
    private static List<LanguageItem> languages;
    private static List<LanguageItem> speechLanguages;
    private static List<LanguageItem> translationLanguages;
    private static Boolean cachedOversea;

    private static boolean isOversea() {
        return AppSettings.getInstance().isOversea();
    }

    private static synchronized void ensureLists() {
        boolean oversea = isOversea();
        if (cachedOversea != null && cachedOversea == oversea && languages != null) {
            return;
        }
        cachedOversea = oversea;
        if (oversea) {
            languages = new ArrayList<>(VoiceLocales.copyDisplayLocales());
        } else {
            languages = new ArrayList<>(VoiceCatalog.getExtendedVoices());
        }
        speechLanguages = new ArrayList<>(VoiceLocales.copyVoiceLocales());
        translationLanguages = new ArrayList<>(VoiceLocales.copyDisplayLocales());
    }

    /** Drops the cached lists (region or user changed). */
    public static synchronized void reset() {
        languages = null;
        speechLanguages = null;
        translationLanguages = null;
        cachedOversea = null;
    }

    /** Rebuilds the lists for the current settings. */
    public static void refresh() {
        reset();
        ensureLists();
    }

    /** Selectable languages of the current region (a copy). */
    public static synchronized List<LanguageItem> getLanguages() {
        ensureLists();
        return new ArrayList<>(languages);
    }

    public static List<LanguageItem> getLanguageList() {
        return getLanguages();
    }

    public static List<LanguageItem> getLangList() {
        return getLanguages();
    }

    public static List<LanguageItem> supportedLanguages() {
        return getLanguages();
    }

    public static List<LanguageItem> getRecordLanguages() {
        return getLanguages();
    }

    public static List<LanguageItem> getImportLanguages() {
        return getLanguages();
    }

    public static List<LanguageItem> getDefaultMode() {
        return getLanguages();
    }

    /** Speech-to-text locales (Microsoft speech service). */
    public static synchronized List<LanguageItem> getSttLanguages() {
        ensureLists();
        return new ArrayList<>(speechLanguages);
    }

    public static List<LanguageItem> getRecognitionLanguages() {
        return getSttLanguages();
    }

    public static List<LanguageItem> getAzureLanguages() {
        return getSttLanguages();
    }

    public static List<LanguageItem> getPrimaryMode() {
        return getSttLanguages();
    }

    /** Text translation languages (Microsoft translator). */
    public static synchronized List<LanguageItem> getTransLanguages() {
        ensureLists();
        return new ArrayList<>(translationLanguages);
    }

    public static List<LanguageItem> getTranslationLanguages() {
        return getTransLanguages();
    }

    public static List<LanguageItem> getFallbackMode() {
        return getTransLanguages();
    }

    /** Matches by code, then by full tag, then by base language; null when nothing matches. */
    public static LanguageItem findByCode(String code, List list) {
        return VoiceLocales.findLocale(code, list);
    }

    public static LanguageItem findLanguage(String code, List list) {
        return findByCode(code, list);
    }

    public static LanguageItem findItem(String code, List list) {
        return findByCode(code, list);
    }

    /** Localized name of a language code; the code itself when nothing is known about it. */
    public static String getDisplayName(Context context, String code) {
        if (code == null) {
            return "";
        }
        LanguageItem item = findByCode(code, getLanguages());
        if (item != null && item.getLabelRes() != 0) {
            return context.getString(item.getLabelRes());
        }
        if (!isOversea()) {
            return VoiceCatalog.getLocalizedName(context, code);
        }
        int resId = VoiceLocales.getLanguageResId(code);
        return resId != 0 ? context.getString(resId) : code;
    }

    public static String getLangName(Context context, String code) {
        return getDisplayName(context, code);
    }

    public static String getLanguageName(Context context, String code) {
        return getDisplayName(context, code);
    }

    /** TTS speaker for a language code, "" when the language has no voice. */
    public static String getSpokenLanguage(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        String voice = isOversea() ? VoiceLocales.getVoiceName(code) : VoiceCatalog.lookupVoiceName(code);
        return voice == null ? "" : voice;
    }

    public static String getTtsLanguage(String code) {
        return getSpokenLanguage(code);
    }

    /** Default source language: the system language when listed, else English (Chinese at home). */
    public static String getDefaultSourceLang() {
        if (!isOversea()) {
            return "cn";
        }
        String system = Locale.getDefault().getLanguage();
        LanguageItem item = findByCode(system, getLanguages());
        return item != null ? item.getCode() : "en";
    }

    /** Default target language: English, or Chinese when the source is already English. */
    public static String getDefaultTargetLang() {
        if (!isOversea()) {
            return "en";
        }
        String source = getDefaultSourceLang();
        return source.startsWith("en") ? "zh-Hans" : "en";
    }

    public static String getDefaultLanguage() {
        return getDefaultSourceLang();
    }

    public static String getDefaultSrcLang() {
        return getDefaultSourceLang();
    }

    public static String getDefaultInLanguage() {
        return getDefaultSourceLang();
    }

    public static String defaultSrc() {
        return getDefaultSourceLang();
    }

    public static String getDefaultOutLang() {
        return getDefaultTargetLang();
    }

    public static String getDefaultOutLanguage() {
        return getDefaultTargetLang();
    }

    public static String defaultOut() {
        return getDefaultTargetLang();
    }
}
