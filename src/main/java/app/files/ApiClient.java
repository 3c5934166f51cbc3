package app.files;

import java.util.Locale;

/**
 * Language code of the account server's verification messages (sendVerify "lang" field):
 * 1 = Chinese, 2 = English (every other language gets English messages).
 */
public final class ApiClient {

    public static final int LANG_CHINESE = 1;
    public static final int LANG_ENGLISH = 2;

    private ApiClient() {
    }

    public static int getLanguageType(String language) {
        return Locale.CHINESE.getLanguage().equals(language) ? LANG_CHINESE : LANG_ENGLISH;
    }

    public static int getLanguageCode(Locale locale) {
        return getLanguageType(locale == null ? null : locale.getLanguage());
    }

    public static int getLocaleCode(Locale locale) {
        return getLanguageCode(locale);
    }

    public static int languageCode(Locale locale) {
        return getLanguageCode(locale);
    }
}
