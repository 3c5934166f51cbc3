package model;

import java.util.Locale;

/**
 * Language code the host account server takes with a verification code request (the language of
 * the SMS / mail text): 1 Chinese, 2 English. Like the other servers of the app (lang "zh" or
 * "en"), only Chinese is told apart; every other language gets English.
 */
public final class LanguageCode {
    public static final int CHINESE = 1;
    public static final int ENGLISH = 2;

    private LanguageCode() {
    }

    public static int toCode(Locale locale) {
        return locale == null ? ENGLISH : toCode(locale.getLanguage());
    }

    /** language: an ISO 639 code such as "zh" or "en" (a "zh-CN" style tag works too). */
    public static int toCode(String language) {
        if (language == null) {
            return ENGLISH;
        }
        return language.toLowerCase(Locale.ROOT).startsWith(Locale.CHINESE.getLanguage()) ? CHINESE : ENGLISH;
    }
}
