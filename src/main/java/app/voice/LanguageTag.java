package app.voice;

import java.util.Locale;

/**
 * BCP-47 style language tag, e.g. "zh-Hans", "sr-Latn", "en-US", "fr-ca".
 * Keeps the tag as given and splits it into language, script and region.
 */
public class LanguageTag {
    private final String tag;
    private String language;
    private String script;
    private String region;

    public LanguageTag(String tag) {
        this.tag = tag == null ? "" : tag;
        String[] parts = this.tag.split("[-_]");
        this.language = parts.length > 0 ? parts[0] : "";
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i];
            if (p.length() == 4 && script == null && region == null) {
                script = p;
            } else if ((p.length() == 2 || (p.length() == 3 && Character.isDigit(p.charAt(0)))) && region == null) {
                region = p;
            }
        }
    }

    /** Returns null when the code is not a well-formed tag. */
    public static LanguageTag parse(String code) {
        if (code == null || code.isEmpty() || !code.matches("[A-Za-z]{2,8}([-_][A-Za-z0-9]{1,8})*")) {
            return null;
        }
        return new LanguageTag(code);
    }

    public String getTag() {
        return tag;
    }

    /** Same as getTag: the code sent to the speech / translation services. */
    public String getCode() {
        return tag;
    }

    public String getLanguage() {
        return language;
    }

    public String getScript() {
        return script;
    }

    public String getRegion() {
        return region;
    }

    public Locale toLocale() {
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }

    @Override
    public String toString() {
        return tag;
    }
}
