package app.voice;

/**
 * One selectable language: flag icon, label, code, and the voice / recognition parameters of the
 * speech channels (iflytek ist/iat, iflyrec, Microsoft tags).
 */
public class LanguageItem implements Cloneable {
    /** 国旗图标 */
    private int iconResId;
    /** 语言名称 */
    private int labelRes;
    /** 语言 code, e.g. "cn", "en", "zh-Hant" */
    private String code;
    /** 发音人 */
    private String voice = "";
    /** iflyrec 转写类型 (RAASR task type), e.g. "iflyrec_voice_cn_10m_ed" */
    private String taskType = "";
    /** 识别语种, e.g. "zh_cn" */
    private String language = "";
    /** 方言 / 口音, e.g. "mandarin" */
    private String accent = "";
    /** 识别领域, e.g. "ist_open", "iat" */
    private String domain = "";
    private LanguageTag languageTag;
    private String dialectTag;
    private boolean selected;

    public LanguageItem(int iconResId, int labelRes, String code) {
        this.iconResId = iconResId;
        this.labelRes = labelRes;
        this.code = code;
        this.languageTag = LanguageTag.parse(code);
    }

    public LanguageItem(int iconResId, int labelRes, String code, String voice) {
        this(iconResId, labelRes, code);
        this.voice = voice;
    }

    public LanguageItem(int iconResId, int labelRes, String code, String voice, String taskType) {
        this(iconResId, labelRes, code, voice);
        this.taskType = taskType;
    }

    public LanguageItem(int iconResId, int labelRes, String code, String voice,
                        String language, String accent, String domain) {
        this(iconResId, labelRes, code, voice);
        this.language = language;
        this.accent = accent;
        this.domain = domain;
    }

    /** Microsoft locale item: the code is the tag itself. */
    public LanguageItem(LanguageTag tag, int labelRes, int iconResId) {
        this.languageTag = tag;
        this.labelRes = labelRes;
        this.iconResId = iconResId;
        this.code = tag == null ? "" : tag.getTag();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** Items are identified by their code. */
    public String getId() {
        return code;
    }

    public String getKey() {
        return code;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getFlagRes() {
        return iconResId;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getTextResId() {
        return labelRes;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getTaskType() {
        return taskType;
    }

    /** Display name used as a title: the language code. */
    public String getName() {
        return code;
    }

    /**
     * 识别语种 (ist / iat "language" parameter); items without one (iflyrec list) answer their
     * code, which is what the transcription task lookup compares.
     */
    public String getLanguage() {
        return language == null || language.isEmpty() ? code : language;
    }

    /** 识别语种 for the recognisers' lang parameter: as getLanguage, the code when no language is set. */
    public String getLang() {
        return getLanguage();
    }

    public String getAsrLanguage() {
        return language;
    }

    public String getAccent() {
        return accent;
    }

    public String getAsrAccent() {
        return accent;
    }

    public String getDomain() {
        return domain;
    }

    public String getAsrDomain() {
        return domain;
    }

    /** "cn" for the Chinese entry, otherwise the item's own code. */
    public String getLanguageType() {
        return code;
    }

    public LanguageTag getLanguageTag() {
        return languageTag;
    }

    public LanguageTag getTag() {
        return languageTag;
    }

    public void setLanguageTag(String tag) {
        LanguageTag parsed = LanguageTag.parse(tag);
        this.languageTag = parsed != null ? parsed : new LanguageTag(tag);
    }

    /** The code used with Microsoft services: the tag when there is one, else the code. */
    public String getLanguageCode() {
        return languageTag != null ? languageTag.getTag() : code;
    }

    public String getLangCode() {
        return getLanguageCode();
    }

    public String getMsCode() {
        return getLanguageCode();
    }

    public String getDialectTag() {
        return dialectTag;
    }

    public void setDialectTag(String dialectTag) {
        this.dialectTag = dialectTag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public LanguageItem clone() {
        try {
            return (LanguageItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "LanguageItem{code='" + code + "', voice='" + voice + "', tag=" + languageTag + "}";
    }
}
