/*
 * Builds fixed catalogs of LanguageItem entries in static initializer blocks and hands one of them
 * out according to the voice mode stored in AppSettings. The field initializers create empty
 * lists, and the static blocks then run once, in textual order, when the class is first used: most
 * fill a list, and a few point an alias field at an already-filled list so that two names share
 * one object. Every method that reads the voice mode applies the same rule: with auto voice on,
 * MODE_AUTO is treated as MODE_ALT, and then MODE_ALT, MODE_LOCAL and any other value each pick a
 * list. Lookups by code scan one or more lists in a fixed order and stop at the first match,
 * returning the item, its voice name or a localized label.
 */
package app.voice;

import android.content.Context;

import app.ids.IdResources;
import app.ids.StyleIds;

import app.core.AppSettings;

import app.files.PathConstants;

import java.util.ArrayList;
import java.util.List;

/** 语音播放列表 */
public abstract class VoiceCatalog {

    /** 默认模式下的语言列表 */
    public static List basicVoices = new ArrayList();
    /** ist 语音通道列表 */
    public static List istVoices = new ArrayList();
    /** ist_mul_sp 多语种语音通道列表 */
    public static List multilingualVoices = new ArrayList();
    /** 默认模式下的综合列表，与 basicVoices 相同 */
    public static List primaryVoices = new ArrayList();

    /** iflyrec 语音通道列表 */
    public static List iflyrecVoices = new ArrayList();
    /** iflyrec 语音通道列表，与 iflyrecVoices 相同 */
    public static List iflyrecAlias = new ArrayList();

    /** 主要语言列表 */
    public static List mainVoices = new ArrayList();
    /** 扩展语言列表 */
    public static List extendedVoices = new ArrayList();
    /** 扩展语言列表，与 extendedVoices 相同 */
    public static List extendedAlias = new ArrayList();

    /** 本地语音列表 */
    public static List localVoices = new ArrayList();
    /** 本地语音列表，与 localVoices 相同 */
    public static List localVoicesAlt = new ArrayList();
    /** 本地语音列表，与 localVoices 相同 */
    public static List localVoicesAlt2 = new ArrayList();

    /** iat 语音通道列表（含方言） */
    public static List minorityVoices = new ArrayList();
    /** 精简语言列表 */
    public static List limitedVoices = new ArrayList();

    /**
     * 按当前语音模式获取综合语音列表
     *
     * @return 语音列表
     */
    public static List getPrimaryVoices() {
        // The mode is read fresh on every call, so the returned list follows any change to the
        // setting without caching.
        int voiceMode = AppSettings.getInstance().getVoiceMode();
        // Both conditions must hold before the mode is rewritten. For example, auto voice on with
        // MODE_AUTO becomes MODE_ALT, but auto voice off with MODE_AUTO stays MODE_AUTO and falls
        // through to the final else branch below.
        if (AppSettings.getInstance().isAutoVoice() && (voiceMode == PathConstants.MODE_AUTO)) {
            voiceMode = PathConstants.MODE_ALT;
        }

        // MODE_ALT and MODE_LOCAL end up on the same object here, because a later static block
        // assigns iflyrecAlias = iflyrecVoices. Adding to the list returned in one mode therefore
        // changes the list seen in the other.
        if (voiceMode == PathConstants.MODE_ALT) {
            return iflyrecVoices;
        } else if (voiceMode == PathConstants.MODE_LOCAL) {
            return iflyrecAlias;
        } else {
            // After the multilingual static block runs, primaryVoices refers to basicVoices, so
            // any mode other than MODE_ALT or MODE_LOCAL receives the basicVoices entries.
            return primaryVoices;
        }
    }

    static {

        /*主要语言*/
        mainVoices.add(new LanguageItem(IdResources.china, StyleIds.chinese, "cn", "x4_lingxiaolu_en"));
        // The Cantonese item is held in a local variable so that setLanguageTag can run before it
        // is added. Its tag "yue" differs from its code "cn_cantonese". No other mainVoices entry
        // has a tag set in this block.
        LanguageItem mainCantonese = new LanguageItem(IdResources.china, StyleIds.cantonese, "cn_cantonese", "x_xiaomei");
        mainCantonese.setLanguageTag("yue");
        mainVoices.add(mainCantonese);
        // The traditional and TW entries reuse the Mandarin voice name "x4_lingxiaolu_en". So in
        // the default mode lookupVoiceName returns the same voice for "cn", "zh-Hant" and "zh-TW".
        mainVoices.add(new LanguageItem(IdResources.china, StyleIds.traditionalChinese, "zh-Hant", "x4_lingxiaolu_en"));// 华语繁体
        mainVoices.add(new LanguageItem(IdResources.china, StyleIds.taiwanChinese, "zh-TW", "x4_lingxiaolu_en"));// TW
        // Each code maps to its own voice name in this list. For example, "en" gives
        // "x4_enus_catherine_profnews" here, while the extended list gives "x_Catherine", so the
        // voice picked for the same code changes with the mode.
        mainVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en", "x4_enus_catherine_profnews"));

        mainVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja", "x2_jajp_zhongcun"));
        mainVoices.add(new LanguageItem(IdResources.russia, StyleIds.russian, "ru", "x2_ruru_keshu"));

        mainVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr", "x2_mariane"));
        mainVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es", "x2_spes_aurora"));

        mainVoices.add(new LanguageItem(IdResources.arabRegion, StyleIds.arabic, "ar", "x2_aren_rania"));
        mainVoices.add(new LanguageItem(IdResources.italy, StyleIds.italian, "it", "x2_itit_anna"));
        mainVoices.add(new LanguageItem(IdResources.turkey, StyleIds.turkish, "tr", "x2_trtr_ersoy"));
        mainVoices.add(new LanguageItem(IdResources.vietnam, StyleIds.vietnamese, "vi", "x2_vivn_thuhien"));
        // 泰语
        mainVoices.add(new LanguageItem(IdResources.thailand, StyleIds.thai, "th", "yingying"));
        mainVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "x2_kokr_miya"));
        mainVoices.add(new LanguageItem(IdResources.germany, StyleIds.german, "de", "x2_dede_christiane"));

        // Entries built with three arguments pass no voice name. lookupVoiceName still stops at
        // such an entry and returns whatever getVoice holds for it. It does not go on to the later
        // lists, even if one of them has the same code with a voice.
        mainVoices.add(new LanguageItem(IdResources.kazakhstan, StyleIds.kazakh, "kka"));// 哈萨克语
        mainVoices.add(new LanguageItem(IdResources.southAfrica, StyleIds.afrikaans, "af"));// 阿非利喀语
        mainVoices.add(new LanguageItem(IdResources.ethiopia, StyleIds.amharic, "am"));// 阿姆哈拉语
        mainVoices.add(new LanguageItem(IdResources.azerbaijan, StyleIds.azerbaijani, "az"));// 阿塞拜疆语
        mainVoices.add(new LanguageItem(IdResources.bangladesh, StyleIds.bengali, "bn", "x2_bnbd_elmy"));// 孟加拉语
        // The region value is not unique per entry. Catalan reuses spain, and several entries
        // share india or indonesia. Lookups here match only on the code string, never on the
        // region or label.
        mainVoices.add(new LanguageItem(IdResources.spain, StyleIds.catalan, "ca"));// 加泰罗尼亚语
        mainVoices.add(new LanguageItem(IdResources.czechia, StyleIds.czech, "cs", "x2_cscz_petra"));// 捷克语
        mainVoices.add(new LanguageItem(IdResources.denmark, StyleIds.danish, "da"));// 丹麦语
        // 希腊语
        mainVoices.add(new LanguageItem(IdResources.greece, StyleIds.greek, "el", "x2_elgr_dimitra"));
        mainVoices.add(new LanguageItem(IdResources.iran, StyleIds.persian, "fa", "x2_fair_saheli"));// 法尔西波斯语
        mainVoices.add(new LanguageItem(IdResources.finland, StyleIds.finnish, "fi"));// 芬兰语
        mainVoices.add(new LanguageItem(IdResources.israel, StyleIds.hebrew, "he"));// 希伯来语
        mainVoices.add(new LanguageItem(IdResources.india, StyleIds.hindi, "hi", "x2_hiin_mohita"));// 印地语
        mainVoices.add(new LanguageItem(IdResources.croatia, StyleIds.croatian, "hr"));// 克罗地亚语
        mainVoices.add(new LanguageItem(IdResources.hungary, StyleIds.hungarian, "hu"));// 匈牙利语
        mainVoices.add(new LanguageItem(IdResources.armenia, StyleIds.armenian, "hy"));// 亚美尼亚语
        mainVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.indonesian, "id", "x2_IdId_Fira"));// 印尼语
        // Filipino is keyed by "tl" in this list. A code of "fil" is not found in mainVoices, so a
        // lookup for "fil" depends on the later lists.
        mainVoices.add(new LanguageItem(IdResources.philippines, StyleIds.filipino, "tl", "x2_tlph_grace"));// 他加禄语
        mainVoices.add(new LanguageItem(IdResources.romania, StyleIds.romanian, "ro", "x2_roro_miruna"));// 罗马尼亚语
        mainVoices.add(new LanguageItem(IdResources.georgia, StyleIds.georgian, "ka"));// 格鲁吉亚语
        // 以下六种语音没有收录
        mainVoices.add(new LanguageItem(IdResources.cambodia, StyleIds.khmer, "km"));// 高棉语
        mainVoices.add(new LanguageItem(IdResources.laos, StyleIds.lao, "lo"));// 老挝语
        mainVoices.add(new LanguageItem(IdResources.lithuania, StyleIds.lithuanian, "lt"));// 立陶宛语
        mainVoices.add(new LanguageItem(IdResources.latvia, StyleIds.latvian, "lv"));// 拉脱维亚语
        mainVoices.add(new LanguageItem(IdResources.india, StyleIds.malayalam, "ml"));// 马拉雅拉姆语
        mainVoices.add(new LanguageItem(IdResources.india, StyleIds.marathi, "mr"));// 马拉地语
        // 挪威语
        mainVoices.add(new LanguageItem(IdResources.norway, StyleIds.norwegian, "nb"));
        mainVoices.add(new LanguageItem(IdResources.nepal, StyleIds.nepali, "ne"));// 尼泊尔语
        mainVoices.add(new LanguageItem(IdResources.netherlands, StyleIds.dutch, "nl", "x2_nlnl_robin"));// 尼德兰语
        mainVoices.add(new LanguageItem(IdResources.poland, StyleIds.polish, "pl", "x2_natali"));// 波兰语
        // The Portuguese voice "maria" here differs from "x2_PtPt_Pedro" in the extended and
        // multilingual lists, so the voice chosen for "pt" depends on the resolved mode.
        mainVoices.add(new LanguageItem(IdResources.portugal, StyleIds.portuguese, "pt", "maria"));// 葡萄牙语
        mainVoices.add(new LanguageItem(IdResources.sriLanka, StyleIds.sinhala, "si"));// 僧加罗语
        mainVoices.add(new LanguageItem(IdResources.slovakia, StyleIds.slovak, "sk"));// 斯洛伐克语
        mainVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.javanese, "jv"));// 爪哇语
        mainVoices.add(new LanguageItem(IdResources.slovenia, StyleIds.slovenian, "sl"));// 斯洛文尼亚语
        mainVoices.add(new LanguageItem(IdResources.serbia, StyleIds.serbian, "sr"));// 塞尔维亚语
        mainVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.sundanese, "su"));// 印尼巽他语
        mainVoices.add(new LanguageItem(IdResources.sweden, StyleIds.swedish, "sv", "x2_svse_michaela"));// 瑞典语
        mainVoices.add(new LanguageItem(IdResources.eastAfrica, StyleIds.swahili, "sw", "x2_swtz_hamdan"));// 斯瓦希里语
        mainVoices.add(new LanguageItem(IdResources.sriLanka, StyleIds.tamil, "ta", "x2_tain_udaya"));// 泰米尔语
        // 泰卢固语
        mainVoices.add(new LanguageItem(IdResources.india, StyleIds.telugu, "te"));
        mainVoices.add(new LanguageItem(IdResources.malaysia, StyleIds.malay, "ms", "x2_msmy_hashim"));// 马来西亚语
        mainVoices.add(new LanguageItem(IdResources.ukraine, StyleIds.ukrainian, "uk", "x2_ukua_halyna"));// 乌克兰语
        mainVoices.add(new LanguageItem(IdResources.pakistan, StyleIds.urdu, "ur", "baili"));// 乌尔都语
        // 祖鲁语
        mainVoices.add(new LanguageItem(IdResources.southAfrica, StyleIds.zulu, "zu"));
        mainVoices.add(new LanguageItem(IdResources.china, StyleIds.mongolian, "mn"));// 蒙语
        mainVoices.add(new LanguageItem(IdResources.myanmar, StyleIds.burmese, "my"));// 缅甸语
        // The "nm" code appears only in this list. In MODE_ALT or MODE_LOCAL,
        // lookupVoiceName("nm") searches extendedVoices and multilingualVoices, finds nothing, and
        // returns an empty string.
        mainVoices.add(new LanguageItem(IdResources.nmRegion, StyleIds.nmLanguage, "nm"));
        mainVoices.add(new LanguageItem(IdResources.afghanistan, StyleIds.pashto, "ps"));// 普什图语
        // 豪萨语
        mainVoices.add(new LanguageItem(IdResources.nigeria, StyleIds.hausa, "ha", "x2_hang_zainab"));
        mainVoices.add(new LanguageItem(IdResources.uzbekistan, StyleIds.uzbek, "uz", "x2_uzuz_nigina"));// 乌孜别克语
        mainVoices.add(new LanguageItem(IdResources.turkmenistan, StyleIds.turkmen, "tk"));// 土库曼语
        mainVoices.add(new LanguageItem(IdResources.tajikistan, StyleIds.tajik, "tg"));// 塔吉克语
        // This is the last mainVoices entry. Since lookups return the first code match, order
        // matters only if a code is added twice; each code appears once in this list.
        mainVoices.add(new LanguageItem(IdResources.bulgaria, StyleIds.bulgarian, "bg", "x2_bgbg_zlati"));// 保加利亚

        /*扩展语言*/
        LanguageItem extendedChinese = new LanguageItem(IdResources.china, StyleIds.chinese, "cn", "x_xiaoyan");
        // Unlike the mainVoices Chinese entry, this one gets the tag "zh" before it is added. The
        // code stays "cn", so code lookups are unaffected by the tag.
        extendedChinese.setLanguageTag("zh");
        extendedVoices.add(extendedChinese);
        LanguageItem extendedCantonese = new LanguageItem(IdResources.china, StyleIds.cantonese, "cn_cantonese", "x3_xiaoyue");
        extendedCantonese.setLanguageTag("yue");
        extendedVoices.add(extendedCantonese);
        // Here the tag is set to the same text as the code, "zh-TW". The entry is still
        // constructed separately only so that setLanguageTag can be called on it.
        LanguageItem extendedTaiwan = new LanguageItem(IdResources.china, StyleIds.taiwanChinese, "zh-TW", "x_xiaoyan");
        extendedTaiwan.setLanguageTag("zh-TW");
        extendedVoices.add(extendedTaiwan);// TW
        // This list has no "zh-Hant" entry. In MODE_ALT, lookupVoiceName("zh-Hant") misses here
        // and in multilingualVoices, and so returns an empty string, while the default mode finds
        // it in mainVoices.
        extendedVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en", "x_Catherine"));

        extendedVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja", "x2_zhongcun"));
        extendedVoices.add(new LanguageItem(IdResources.russia, StyleIds.russian, "ru", "x2_ruru_keshu"));
        extendedVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr", "mariane"));
        extendedVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es", "x2_SpEs_Aurora"));
        extendedVoices.add(new LanguageItem(IdResources.arabRegion, StyleIds.arabic, "ar", "x2_aren_rania"));
        extendedVoices.add(new LanguageItem(IdResources.italy, StyleIds.italian, "it", "x2_ItIt_Anna"));
        extendedVoices.add(new LanguageItem(IdResources.turkey, StyleIds.turkish, "tr", "x2_TrTr_Ersoy"));
        extendedVoices.add(new LanguageItem(IdResources.vietnam, StyleIds.vietnamese, "vi", "x2_vivn_thuhien"));
        extendedVoices.add(new LanguageItem(IdResources.thailand, StyleIds.thai, "th", "x2_thth_suparut"));
        extendedVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "x2_KoKr_Miya"));
        extendedVoices.add(new LanguageItem(IdResources.germany, StyleIds.german, "de", "leonie"));

        // Kazakh keeps the code "kka" but gets the tag "kk". Callers that need the tag rather than
        // the code must read it from the item, because all lookups here compare codes only.
        LanguageItem extendedKazakh = new LanguageItem(IdResources.kazakhstan, StyleIds.kazakh, "kka");
        extendedKazakh.setLanguageTag("kk");
        extendedVoices.add(extendedKazakh);// 哈萨克语
        extendedVoices.add(new LanguageItem(IdResources.southAfrica, StyleIds.afrikaans, "af"));// 阿非利喀语
        extendedVoices.add(new LanguageItem(IdResources.ethiopia, StyleIds.amharic, "am"));// 阿姆哈拉语
        extendedVoices.add(new LanguageItem(IdResources.azerbaijan, StyleIds.azerbaijani, "az"));// 阿塞拜疆语
        extendedVoices.add(new LanguageItem(IdResources.bangladesh, StyleIds.bengali, "bn", "x2_BnBd_Elmy"));// 孟加拉语
        extendedVoices.add(new LanguageItem(IdResources.spain, StyleIds.catalan, "ca"));// 加泰罗尼亚语
        extendedVoices.add(new LanguageItem(IdResources.czechia, StyleIds.czech, "cs", "x2_CsCz_Petra"));// 捷克语
        extendedVoices.add(new LanguageItem(IdResources.denmark, StyleIds.danish, "da"));// 丹麦语
        // 希腊语
        extendedVoices.add(new LanguageItem(IdResources.greece, StyleIds.greek, "el", "x2_ElGr_Dimitra"));
        extendedVoices.add(new LanguageItem(IdResources.iran, StyleIds.persian, "fa", "x2_FaIr_Saheli"));// 法尔西波斯语
        extendedVoices.add(new LanguageItem(IdResources.finland, StyleIds.finnish, "fi"));// 芬兰语
        extendedVoices.add(new LanguageItem(IdResources.israel, StyleIds.hebrew, "he"));// 希伯来语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.hindi, "hi", "x2_hiin_mohita"));// 印地语
        extendedVoices.add(new LanguageItem(IdResources.croatia, StyleIds.croatian, "hr"));// 克罗地亚语
        extendedVoices.add(new LanguageItem(IdResources.hungary, StyleIds.hungarian, "hu"));// 匈牙利语
        extendedVoices.add(new LanguageItem(IdResources.armenia, StyleIds.armenian, "hy"));// 亚美尼亚语
        extendedVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.indonesian, "id", "x2_idid_kris"));// 印尼语
        // Icelandic ("is") exists only in this list. So getLocalizedName("is") misses mainVoices
        // and basicVoices and resolves here.
        extendedVoices.add(new LanguageItem(IdResources.iceland, StyleIds.icelandic, "is"));// 冰岛语
        extendedVoices.add(new LanguageItem(IdResources.philippines, StyleIds.filipino, "tl", "x2_tlph_grace"));// 他加禄语
        extendedVoices.add(new LanguageItem(IdResources.romania, StyleIds.romanian, "ro", "x2_RoRo_Miruna"));// 罗马尼亚语
        extendedVoices.add(new LanguageItem(IdResources.georgia, StyleIds.georgian, "ka"));// 格鲁吉亚语
        // 以下六种语音没有收录
        extendedVoices.add(new LanguageItem(IdResources.cambodia, StyleIds.khmer, "km"));// 高棉语
        extendedVoices.add(new LanguageItem(IdResources.laos, StyleIds.lao, "lo"));// 老挝语
        extendedVoices.add(new LanguageItem(IdResources.lithuania, StyleIds.lithuanian, "lt"));// 立陶宛语
        extendedVoices.add(new LanguageItem(IdResources.latvia, StyleIds.latvian, "lv"));// 拉脱维亚语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.malayalam, "ml"));// 马拉雅拉姆语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.marathi, "mr"));// 马拉地语
        // Norwegian keeps the code "nb" and gets the tag "no", following the same pattern as
        // Kazakh above.
        LanguageItem extendedNorwegian = new LanguageItem(IdResources.norway, StyleIds.norwegian, "nb");
        extendedNorwegian.setLanguageTag("no");
        extendedVoices.add(extendedNorwegian);// 挪威语
        extendedVoices.add(new LanguageItem(IdResources.nepal, StyleIds.nepali, "ne"));// 尼泊尔语
        extendedVoices.add(new LanguageItem(IdResources.netherlands, StyleIds.dutch, "nl", "x2_NlNl_Robin"));// 尼德兰语
        extendedVoices.add(new LanguageItem(IdResources.poland, StyleIds.polish, "pl", "x2_PlPl_Malgorzata"));// 波兰语
        extendedVoices.add(new LanguageItem(IdResources.portugal, StyleIds.portuguese, "pt", "x2_PtPt_Pedro"));// 葡萄牙语
        extendedVoices.add(new LanguageItem(IdResources.sriLanka, StyleIds.sinhala, "si"));// 僧加罗语
        extendedVoices.add(new LanguageItem(IdResources.slovakia, StyleIds.slovak, "sk"));// 斯洛伐克语
        extendedVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.javanese, "jv"));// 爪哇语
        extendedVoices.add(new LanguageItem(IdResources.slovenia, StyleIds.slovenian, "sl"));// 斯洛文尼亚语
        extendedVoices.add(new LanguageItem(IdResources.serbia, StyleIds.serbian, "sr"));// 塞尔维亚语
        extendedVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.sundanese, "su"));// 印尼巽他语
        extendedVoices.add(new LanguageItem(IdResources.sweden, StyleIds.swedish, "sv", "x2_SvSe_Michaela"));// 瑞典语
        extendedVoices.add(new LanguageItem(IdResources.eastAfrica, StyleIds.swahili, "sw", "x2_swtz_hamdan"));// 斯瓦希里语
        extendedVoices.add(new LanguageItem(IdResources.sriLanka, StyleIds.tamil, "ta", "x2_TaIn_Udaya"));// 泰米尔语
        // 泰卢固语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.telugu, "te"));
        extendedVoices.add(new LanguageItem(IdResources.malaysia, StyleIds.malay, "ms", "x2_msmy_hashim"));// 马来西亚语
        extendedVoices.add(new LanguageItem(IdResources.ukraine, StyleIds.ukrainian, "uk", "x2_UkUa_Halyna"));// 乌克兰语
        // The Urdu voice differs by mode: mainVoices holds "baili" and this list holds
        // "x2_urpk_noreen". lookupVoiceName("ur") therefore returns different names in the default
        // mode and in MODE_ALT.
        extendedVoices.add(new LanguageItem(IdResources.pakistan, StyleIds.urdu, "ur", "x2_urpk_noreen"));// 乌尔都语
        // 祖鲁语
        extendedVoices.add(new LanguageItem(IdResources.southAfrica, StyleIds.zulu, "zu"));
        extendedVoices.add(new LanguageItem(IdResources.china, StyleIds.mongolian, "mn"));// 蒙语
        extendedVoices.add(new LanguageItem(IdResources.myanmar, StyleIds.burmese, "my"));// 缅甸语
        extendedVoices.add(new LanguageItem(IdResources.afghanistan, StyleIds.pashto, "ps"));// 普什图语
        // 豪萨语
        extendedVoices.add(new LanguageItem(IdResources.nigeria, StyleIds.hausa, "ha", "x2_hang_zainab"));
        extendedVoices.add(new LanguageItem(IdResources.uzbekistan, StyleIds.uzbek, "uz", "x2_uzuz_nigina"));// 乌孜别克语
        extendedVoices.add(new LanguageItem(IdResources.turkmenistan, StyleIds.turkmen, "tk"));// 土库曼语
        extendedVoices.add(new LanguageItem(IdResources.tajikistan, StyleIds.tajik, "tg"));// 塔吉克语
        extendedVoices.add(new LanguageItem(IdResources.bulgaria, StyleIds.bulgarian, "bg", "x2_BgBg_Zlati"));// 保加利亚

        // 扩展支持语言
        extendedVoices.add(new LanguageItem(IdResources.albania, StyleIds.albanian, "sq"));// 阿尔巴尼亚
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.assamese, "as"));// 阿萨姆语
        extendedVoices.add(new LanguageItem(IdResources.russia, StyleIds.bashkir, "ba"));// 巴什基尔语
        extendedVoices.add(new LanguageItem(IdResources.spain, StyleIds.basque, "eu"));// 巴斯克语
        extendedVoices.add(new LanguageItem(IdResources.belarus, StyleIds.belarusian, "be"));// 白俄罗斯语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.bhojpuri, "bho"));// 博杰普尔语
        extendedVoices.add(new LanguageItem(IdResources.bosnia, StyleIds.bosnian, "bs"));// 波斯尼亚语
        extendedVoices.add(new LanguageItem(IdResources.maldives, StyleIds.dhivehi, "dv"));// 迪韦希语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.dogri, "doi"));// 多格拉语
        extendedVoices.add(new LanguageItem(IdResources.estonia, StyleIds.estonian, "et"));// 爱沙尼亚语
        extendedVoices.add(new LanguageItem(IdResources.fiji, StyleIds.fijian, "fj"));// 斐济语
        // This second Filipino entry uses the code "fil", while the earlier one uses "tl". Both
        // carry StyleIds.filipino, so getLocalizedName gives the same label for either code.
        extendedVoices.add(new LanguageItem(IdResources.philippines, StyleIds.filipino, "fil"));// 菲律宾语
        extendedVoices.add(new LanguageItem(IdResources.spain, StyleIds.galician, "gl"));// 加里西亚
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.gujarati, "gu"));// 古吉拉特语
        extendedVoices.add(new LanguageItem(IdResources.haiti, StyleIds.haitianCreole, "ht"));// 海地
        extendedVoices.add(new LanguageItem(IdResources.nigeria, StyleIds.igbo, "ig"));// 伊波语
        extendedVoices.add(new LanguageItem(IdResources.ireland, StyleIds.irish, "ga"));// 爱尔兰语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.kannada, "kn"));// 卡纳达语
        extendedVoices.add(new LanguageItem(IdResources.rwanda, StyleIds.kinyarwanda, "rw"));// 卢旺达语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.konkani, "gom"));// 孔卡尼语
        extendedVoices.add(new LanguageItem(IdResources.kurdistan, StyleIds.kurdish, "ku"));// 库尔德语
        extendedVoices.add(new LanguageItem(IdResources.kyrgyzstan, StyleIds.kyrgyz, "ky"));// 吉尔吉斯语
        extendedVoices.add(new LanguageItem(IdResources.congo, StyleIds.lingala, "ln"));// 林加拉语
        extendedVoices.add(new LanguageItem(IdResources.luxembourg, StyleIds.luxembourgish, "lb"));// 卢森堡语
        extendedVoices.add(new LanguageItem(IdResources.macedonia, StyleIds.macedonian, "mk"));// 马其顿语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.maithili, "mai"));// 迈蒂利语
        extendedVoices.add(new LanguageItem(IdResources.madagascar, StyleIds.malagasy, "mg"));// 马达加斯加语
        extendedVoices.add(new LanguageItem(IdResources.malta, StyleIds.maltese, "mt"));// 马耳他
        extendedVoices.add(new LanguageItem(IdResources.newZealand, StyleIds.maori, "mi"));// 毛利语
        extendedVoices.add(new LanguageItem(IdResources.southAfrica, StyleIds.northernSotho, "nso"));// 北索托语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.odia, "or"));// 奥利亚语
        extendedVoices.add(new LanguageItem(IdResources.india, StyleIds.punjabi, "pa"));// 旁遮普语
        extendedVoices.add(new LanguageItem(IdResources.samoa, StyleIds.samoan, "sm"));// 萨摩亚语
        extendedVoices.add(new LanguageItem(IdResources.lesotho, StyleIds.sesotho, "st"));// 塞索托语
        extendedVoices.add(new LanguageItem(IdResources.zimbabwe, StyleIds.shona, "sn"));// 绍纳语
        extendedVoices.add(new LanguageItem(IdResources.pakistan, StyleIds.sindhi, "sd"));// 信德语
        extendedVoices.add(new LanguageItem(IdResources.somalia, StyleIds.somali, "so"));// 索马里语
        extendedVoices.add(new LanguageItem(IdResources.russia, StyleIds.tatar, "tt"));// 鞑靼语
        extendedVoices.add(new LanguageItem(IdResources.eritrea, StyleIds.tigrinya, "ti"));// 提格里尼亚语
        extendedVoices.add(new LanguageItem(IdResources.botswana, StyleIds.tswana, "tn"));// 茨瓦纳语
        extendedVoices.add(new LanguageItem(IdResources.china, StyleIds.uyghur, "ug"));// 维吾尔语
        extendedVoices.add(new LanguageItem(IdResources.wales, StyleIds.welsh, "cy"));// 威尔士语
        extendedVoices.add(new LanguageItem(IdResources.southAfrica, StyleIds.xhosa, "xh"));// 科萨语
        extendedVoices.add(new LanguageItem(IdResources.nigeria, StyleIds.yoruba, "yo"));// 约鲁巴语
        extendedVoices.add(new LanguageItem(IdResources.mexico, StyleIds.yucatecMaya, "yua"));// 尤卡坦语

        // This drops the empty list extendedAlias started with, and from now on both names denote
        // one object. That is why the MODE_LOCAL branches of getExtendedVoices and lookupVoiceName
        // see exactly the MODE_ALT entries.
        extendedAlias = extendedVoices;
    }

    /**
     * 按当前语音模式获取本地语音列表
     *
     * @return 语音列表
     */
    public static List getVoices() {
        // Every branch below returns the same object. A later static block sets localVoicesAlt and
        // localVoicesAlt2 to localVoices, so this method yields localVoices in every mode.
        int voiceMode = AppSettings.getInstance().getVoiceMode();
        if (AppSettings.getInstance().isAutoVoice() && (voiceMode == PathConstants.MODE_AUTO)) {
            voiceMode = PathConstants.MODE_ALT;
        }

        if (voiceMode == PathConstants.MODE_ALT) {
            return localVoicesAlt;
        } else if (voiceMode == PathConstants.MODE_LOCAL) {
            return localVoicesAlt2;
        } else {
            return localVoices;
        }
    }

    static {
        // The first entry is built with three arguments and passes no voice name. In the default
        // mode lookupVoiceName reaches it only for a code that mainVoices lacks, and "cn" is in
        // mainVoices.
        basicVoices.add(new LanguageItem(IdResources.china, StyleIds.chinese, "cn"));
        basicVoices.add(new LanguageItem(IdResources.china, StyleIds.cantonese, "cn_cantonese", "x_xiaomei"));// 中文粤语

        basicVoices.add(new LanguageItem(IdResources.china, StyleIds.traditionalChinese, "zh-Hant", "x4_lingxiaolu_en"));// 华语繁体
        basicVoices.add(new LanguageItem(IdResources.china, StyleIds.taiwanChinese, "zh-TW", "x4_lingxiaolu_en"));// TW

        // "cn_uyghur" is not in mainVoices. So in the default mode lookupVoiceName misses there
        // and returns "x2_ugsp_dilare" from this entry. The extended list holds Uyghur under the
        // different code "ug".
        basicVoices.add(new LanguageItem(IdResources.china, StyleIds.uyghur, "cn_uyghur", "x2_ugsp_dilare"));//维吾尔语

        // Tibetan ("cn_tibetan") appears only here and in minorityVoices. No MODE_ALT list holds
        // it, so lookupVoiceName in that mode returns an empty string for it.
        basicVoices.add(new LanguageItem(IdResources.china, StyleIds.tibetan, "cn_tibetan", "x2_BoCn_YangJin"));// 藏语

        basicVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en"));// 英语
        basicVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr"));// 法兰西
        basicVoices.add(new LanguageItem(IdResources.germany, StyleIds.german, "de"));// 德语
        basicVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja"));// 日语
        basicVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "zhimin"));// 韩语
        basicVoices.add(new LanguageItem(IdResources.russia, StyleIds.russian, "ru"));// 俄语
        basicVoices.add(new LanguageItem(IdResources.vietnam, StyleIds.vietnamese, "vi", "ThuHien"));// 越南语
        basicVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es","gabriela"));// 西班牙语
        basicVoices.add(new LanguageItem(IdResources.italy, StyleIds.italian, "it","Anna"));// 意大利语
        basicVoices.add(new LanguageItem(IdResources.arabRegion, StyleIds.arabic, "ar", "x2_aren_rania"));// 阿拉伯语
    }

    /**
     * 按当前语音模式获取 ist 语音通道列表
     *
     * @return 语音列表
     */
    public static List getIstVoices() {
        // This uses the same auto-to-ALT rule as the other mode-aware methods. Here each mode
        // gives a distinct list: MODE_ALT gives istVoices, MODE_LOCAL gives multilingualVoices and
        // any other mode gives basicVoices.
        int voiceMode = AppSettings.getInstance().getVoiceMode();
        if (AppSettings.getInstance().isAutoVoice() && (voiceMode == PathConstants.MODE_AUTO)) {
            voiceMode = PathConstants.MODE_ALT;
        }

        if (voiceMode == PathConstants.MODE_ALT) {
            return istVoices;
        } else if (voiceMode == PathConstants.MODE_LOCAL) {
            return multilingualVoices;
        } else {
            // The default branch returns basicVoices. Those entries were built with at most four
            // arguments, so they do not carry the three extra strings that the istVoices and
            // multilingualVoices items do.
            return basicVoices;
        }

    }

    static {
        // Items in this list use the seven-argument constructor. The final string holds the
        // channel names that the field comment lists under ist, and it varies per entry
        // ("ist_open", "ist", "ist_cbb", "ist_huanyu", "ist_hy"), so every entry must keep its own
        // value.
        istVoices.add(new LanguageItem(IdResources.china, StyleIds.chinese, "cn", "x_xiaoyan", "zh_cn", "mandarin", "ist_open"));// 中文大陆
        // Cantonese is the only istVoices entry whose sixth argument is "cantonese" instead of
        // "mandarin". Its fifth argument stays "zh_cn", as for Mandarin.
        istVoices.add(new LanguageItem(IdResources.china, StyleIds.cantonese, "cn_cantonese", "x3_xiaoyue", "zh_cn", "cantonese", "ist"));// 中文粤语
        istVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en", "x_Catherine", "en_us", "mandarin", "ist_open"));// 英语
        istVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr", "mariane", "fr_fr", "mandarin", "ist_open"));// 法兰西
        istVoices.add(new LanguageItem(IdResources.germany, StyleIds.german, "de", "leonie", "de_de", "mandarin", "ist_cbb"));// 德国德语
        istVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja", "x2_zhongcun", "ja_jp", "mandarin", "ist"));// 日语
        istVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "x2_KoKr_Miya", "ko_kr", "mandarin", "ist"));// 韩语
        istVoices.add(new LanguageItem(IdResources.vietnam, StyleIds.vietnamese, "vi", "x2_vivn_thuhien", "vi_vn", "mandarin", "ist_open"));// 越南语
        istVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es", "gabriela", "es_es", "mandarin", "ist"));// 西班牙语
        istVoices.add(new LanguageItem(IdResources.arabRegion, StyleIds.arabic, "ar", "x2_aren_rania", "ar_il", "mandarin", "ist_huanyu"));// 阿拉伯语
        istVoices.add(new LanguageItem(IdResources.thailand, StyleIds.thai, "th", "x2_thth_suparut", "th_TH", "mandarin", "ist_open"));// 泰语
        istVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.indonesian, "id", "x2_idid_kris", "id_id", "mandarin", "ist_hy"));// 印尼语
    }

    /**
     * 语音 多语种列表
     */
    static {
        // Every entry in this block uses "ist_mul_sp" as its last argument and "mandarin" as its
        // sixth. Cantonese instead differs by its fifth argument "zh_YUE", unlike its istVoices
        // counterpart.
        multilingualVoices.add(new LanguageItem(IdResources.china, StyleIds.chinese, "cn", "x_xiaoyan", "zh_cn", "mandarin", "ist_mul_sp"));// 中文大陆
        multilingualVoices.add(new LanguageItem(IdResources.china, StyleIds.cantonese, "cn_cantonese", "x3_xiaoyue", "zh_YUE", "mandarin", "ist_mul_sp"));// 中文粤语
        multilingualVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en", "x_Catherine", "en_us", "mandarin", "ist_mul_sp"));// 英语
        multilingualVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja", "x2_zhongcun", "ja_jp", "mandarin", "ist_mul_sp"));// 日语

        multilingualVoices.add(new LanguageItem(IdResources.russia, StyleIds.russian, "ru", "x2_ruru_keshu", "ru_RU", "mandarin", "ist_mul_sp"));// 俄语
        multilingualVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr", "mariane", "fr_fr", "mandarin", "ist_mul_sp"));// 法兰西
        multilingualVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es", "x2_SpEs_Aurora", "es_es", "mandarin", "ist_mul_sp"));// 西班牙
        multilingualVoices.add(new LanguageItem(IdResources.arabRegion, StyleIds.arabic, "ar", "x2_aren_rania", "ar_il", "mandarin", "ist_mul_sp"));// 阿拉伯

        multilingualVoices.add(new LanguageItem(IdResources.italy, StyleIds.italian, "it", "x2_ItIt_Anna", "it_IT", "mandarin", "ist_mul_sp"));// 意大利
        multilingualVoices.add(new LanguageItem(IdResources.turkey, StyleIds.turkish, "tr", "x2_trtr_ersoy", "tr_TR", "mandarin", "ist_mul_sp"));// 土耳其
        multilingualVoices.add(new LanguageItem(IdResources.vietnam, StyleIds.vietnamese, "vi", "x2_vivn_thuhien", "vi_VN", "mandarin", "ist_mul_sp"));// 越南
        multilingualVoices.add(new LanguageItem(IdResources.thailand, StyleIds.thai, "th", "x2_thth_suparut", "th_TH", "mandarin", "ist_mul_sp"));// 泰国
        multilingualVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "x2_KoKr_Miya", "ko_kr", "mandarin", "ist_mul_sp"));// 韩语
        multilingualVoices.add(new LanguageItem(IdResources.germany, StyleIds.german, "de", "leonie", "de_DE", "mandarin", "ist_mul_sp"));// 德国

        multilingualVoices.add(new LanguageItem(IdResources.bangladesh, StyleIds.bengali, "bn", "x2_BnBd_Elmy", "bn_BD", "mandarin", "ist_mul_sp"));// 孟加拉
        multilingualVoices.add(new LanguageItem(IdResources.czechia, StyleIds.czech, "cs", "x2_CsCz_Petra", "cs_CZ", "mandarin", "ist_mul_sp"));// 捷克
        multilingualVoices.add(new LanguageItem(IdResources.greece, StyleIds.greek, "el", "x2_ElGr_Dimitra", "el_GR", "mandarin", "ist_mul_sp"));// 希腊
        multilingualVoices.add(new LanguageItem(IdResources.iran, StyleIds.persian, "fa", "x2_FaIr_Saheli", "fa_IR", "mandarin", "ist_mul_sp"));// 波斯
        multilingualVoices.add(new LanguageItem(IdResources.india, StyleIds.hindi, "hi", "x2_hiin_mohita", "hi_IN", "mandarin", "ist_mul_sp"));// 印地
        // Indonesian here uses the voice "x2_idid_kris", the same as istVoices and extendedVoices.
        // mainVoices and localVoices use "x2_IdId_Fira" instead.
        multilingualVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.indonesian, "id", "x2_idid_kris", "id_ID", "mandarin", "ist_mul_sp"));// 印尼

        multilingualVoices.add(new LanguageItem(IdResources.romania, StyleIds.romanian, "ro", "x2_RoRo_Miruna", "ro_RO", "mandarin", "ist_mul_sp"));// 罗马尼亚
        multilingualVoices.add(new LanguageItem(IdResources.netherlands, StyleIds.dutch, "nl", "x2_NlNl_Robin", "nl_NL", "mandarin", "ist_mul_sp"));// 荷兰
        multilingualVoices.add(new LanguageItem(IdResources.poland, StyleIds.polish, "pl", "x2_PlPl_Malgorzata", "pl_PL", "mandarin", "ist_mul_sp"));// 波兰
        multilingualVoices.add(new LanguageItem(IdResources.portugal, StyleIds.portuguese, "pt", "x2_PtPt_Pedro", "pt_PT", "mandarin", "ist_mul_sp"));// 葡萄牙
        multilingualVoices.add(new LanguageItem(IdResources.sweden, StyleIds.swedish, "sv", "x2_SvSe_Michaela", "sv_SE", "mandarin", "ist_mul_sp"));// 瑞典
        multilingualVoices.add(new LanguageItem(IdResources.sriLanka, StyleIds.tamil, "ta", "x2_TaIn_Udaya", "ta_IN", "mandarin", "ist_mul_sp"));// 泰米尔

        multilingualVoices.add(new LanguageItem(IdResources.malaysia, StyleIds.malay, "ms", "x2_msmy_hashim", "ms_MY", "mandarin", "ist_mul_sp"));// 马来语
        multilingualVoices.add(new LanguageItem(IdResources.ukraine, StyleIds.ukrainian, "uk", "x2_ukua_halyna", "uk_UA", "mandarin", "ist_mul_sp"));// 乌克兰语
        multilingualVoices.add(new LanguageItem(IdResources.pakistan, StyleIds.urdu, "ur", "x2_urpk_noreen", "ur_IN", "mandarin", "ist_mul_sp"));// 乌尔都
        // 保加利亚
        multilingualVoices.add(new LanguageItem(IdResources.bulgaria, StyleIds.bulgarian, "bg", "x2_BgBg_Zlati", "bg_BG", "mandarin", "ist_mul_sp"));

        // This is set in the same block that fills the multilingual list, after basicVoices was
        // filled by an earlier block. The empty list primaryVoices was created with is dropped,
        // and from here on both names share one object.
        primaryVoices = basicVoices;
    }

    /**
     * 本地iflyrec语音通道
     */
    static {
        // These items use a five-argument constructor whose last string differs per language.
        // English reuses "iflyrec_voice_cn_10m_ed", the same value as the Mandarin entry.
        iflyrecVoices.add(new LanguageItem(IdResources.china, StyleIds.chinese, "cn", "", "iflyrec_voice_cn_10m_ed"));// 中文大陆
        iflyrecVoices.add(new LanguageItem(IdResources.china, StyleIds.cantonese, "cn_cantonese", "x_xiaomei", "iflyrec_voice_yueyu_24h"));//粤语

        iflyrecVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en", "", "iflyrec_voice_cn_10m_ed"));// 英语
        iflyrecVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr", "", "iflyrec_voice_fr_fr_24h"));// 法兰西
        iflyrecVoices.add(new LanguageItem(IdResources.germany, StyleIds.german, "de", "", "iflyrec_voice_de_de_24h"));// 德国德语

        iflyrecVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja", "", "iflyrec_voice_ja_jp_24h"));// 日语
        // Korean, Spanish, Vietnamese and Thai name a voice here, while several earlier entries
        // pass an empty string in that position.
        iflyrecVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "zhimin", "iflyrec_voice_ko_kr_24h"));// 韩语
        iflyrecVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es", "gabriela", "iflyrec_voice_es_es_24h"));// 西班牙语

        iflyrecVoices.add(new LanguageItem(IdResources.vietnam, StyleIds.vietnamese, "vi", "x2_vivn_thuhien", "iflyrec_voice_vi_vn_vais_24h"));// 越南语
        iflyrecVoices.add(new LanguageItem(IdResources.thailand, StyleIds.thai, "th", "x2_thth_suparut", "iflyrec_voice_th_th_sp_24h"));// 泰语
    }

    static {
        // The alias is assigned only after the block above has filled iflyrecVoices. Both names
        // refer to the same object, so getPrimaryVoices returns identical content for MODE_ALT and
        // MODE_LOCAL.
        iflyrecAlias = iflyrecVoices;
    }

    static {
        // The three Chinese variants in localVoices each get the dialect tag "zh" through
        // setDialectTag. The language tag is set on other lists' items instead.
        LanguageItem localChinese = new LanguageItem(IdResources.china, StyleIds.chinese, "cn", "x4_lingxiaolu_en");
        localChinese.setDialectTag("zh");
        localVoices.add(localChinese);
        LanguageItem localTraditional = new LanguageItem(IdResources.china, StyleIds.traditionalChinese, "zh-Hant", "x4_lingxiaolu_en");
        localTraditional.setDialectTag("zh");
        localVoices.add(localTraditional);// 华语繁体
        LanguageItem localTaiwan = new LanguageItem(IdResources.china, StyleIds.taiwanChinese, "zh-TW", "x4_lingxiaolu_en");
        localTaiwan.setDialectTag("zh");
        localVoices.add(localTaiwan);// TW

        localVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en", "x4_enus_catherine_profnews"));

        localVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja", "x2_jajp_zhongcun"));
        localVoices.add(new LanguageItem(IdResources.russia, StyleIds.russian, "ru", "x2_ruru_keshu"));
        localVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr", "x2_mariane"));
        localVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es", "x2_spes_aurora"));
        // Italian uses the voice "Anna" here, while mainVoices uses "x2_itit_anna". This list is
        // not searched by lookupVoiceName, so the voice name here matters only to callers that
        // read the list directly.
        localVoices.add(new LanguageItem(IdResources.italy, StyleIds.italian, "it", "Anna"));
        localVoices.add(new LanguageItem(IdResources.arabRegion, StyleIds.arabic, "ar", "x2_aren_rania"));

        localVoices.add(new LanguageItem(IdResources.turkey, StyleIds.turkish, "tr", "x2_trtr_ersoy"));
        localVoices.add(new LanguageItem(IdResources.vietnam, StyleIds.vietnamese, "vi", "x2_vivn_thuhien"));
        // 泰语
        localVoices.add(new LanguageItem(IdResources.thailand, StyleIds.thai, "th", "yingying"));
        localVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "x2_kokr_miya"));
        localVoices.add(new LanguageItem(IdResources.germany, StyleIds.german, "de", "x2_dede_christiane"));

        localVoices.add(new LanguageItem(IdResources.bangladesh, StyleIds.bengali, "bn", "x2_bnbd_elmy"));// 孟加拉语
        localVoices.add(new LanguageItem(IdResources.czechia, StyleIds.czech, "cs", "x2_cscz_petra"));// 捷克语
        // 希腊语
        localVoices.add(new LanguageItem(IdResources.greece, StyleIds.greek, "el", "x2_elgr_dimitra"));
        localVoices.add(new LanguageItem(IdResources.iran, StyleIds.persian, "fa", "x2_fair_saheli"));// 法尔西波斯语
        localVoices.add(new LanguageItem(IdResources.india, StyleIds.hindi, "hi", "x2_hiin_mohita"));// 印地语
        localVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.indonesian, "id", "x2_IdId_Fira"));// 印尼语

        // Tagalog keeps the code "tl" and gets the dialect tag "fil". This matches the second code
        // under which the extended list stores Filipino.
        LanguageItem localTagalog = new LanguageItem(IdResources.philippines, StyleIds.filipino, "tl", "x2_tlph_grace");
        localTagalog.setDialectTag("fil");
        localVoices.add(localTagalog);// 他加禄语
        localVoices.add(new LanguageItem(IdResources.romania, StyleIds.romanian, "ro", "x2_roro_miruna"));// 罗马尼亚语
        localVoices.add(new LanguageItem(IdResources.netherlands, StyleIds.dutch, "nl", "x2_nlnl_robin"));// 尼德兰语
        localVoices.add(new LanguageItem(IdResources.poland, StyleIds.polish, "pl", "x2_natali"));// 波兰语
        localVoices.add(new LanguageItem(IdResources.portugal, StyleIds.portuguese, "pt", "maria"));// 葡萄牙语
        localVoices.add(new LanguageItem(IdResources.sweden, StyleIds.swedish, "sv", "x2_svse_michaela"));// 瑞典语
        localVoices.add(new LanguageItem(IdResources.eastAfrica, StyleIds.swahili, "sw", "x2_swtz_hamdan"));// 斯瓦希里语
        localVoices.add(new LanguageItem(IdResources.sriLanka, StyleIds.tamil, "ta", "x2_tain_udaya"));// 泰米尔语
        localVoices.add(new LanguageItem(IdResources.malaysia, StyleIds.malay, "ms", "x2_msmy_hashim"));// 马来西亚语
        localVoices.add(new LanguageItem(IdResources.ukraine, StyleIds.ukrainian, "uk", "x2_ukua_halyna"));// 乌克兰语
        localVoices.add(new LanguageItem(IdResources.pakistan, StyleIds.urdu, "ur", "baili"));// 乌尔都语
        localVoices.add(new LanguageItem(IdResources.nigeria, StyleIds.hausa, "ha", "x2_hang_zainab"));// 豪萨语
        // 乌孜别克语
        localVoices.add(new LanguageItem(IdResources.uzbekistan, StyleIds.uzbek, "uz", "x2_uzuz_nigina"));
        localVoices.add(new LanguageItem(IdResources.bulgaria, StyleIds.bulgarian, "bg", "x2_bgbg_zlati"));// 保加利亚
    }

    static {
        // Both aliases take the same reference. With this assignment all three local list names
        // denote one list, and adding through any of them shows up in all three.
        localVoicesAlt = localVoices;

        localVoicesAlt2 = localVoices;
    }

    static {
        // Dialect entries vary the sixth argument ("minnanese", "wuhanese", and so on) while
        // keeping "zh_cn" and the channel "iat". Sichuanese is the exception: its sixth argument
        // is "lmz".
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.chinese, "cn", "x4_lingxiaolu_en", "zh_cn", "mandarin", "iat"));// 中文大陆
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.cantonese, "cn_cantonese", "x_xiaomei", "zh_cn", "cantonese", "iat"));// 中文粤语
        // Dialect codes such as "cn_minnanese" exist only in this list. In the default mode
        // lookupVoiceName finds "x3_linlin" here, after missing mainVoices and basicVoices. In
        // MODE_ALT the same code returns an empty string.
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.minnan, "cn_minnanese", "x3_linlin", "zh_cn", "minnanese", "iat"));// 闽南话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.wuhanese, "cn_wuhanese", "x2_xiaowang", "zh_cn", "wuhanese", "iat"));// 武汉话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.shandongnese, "cn_shandongnese", "x2_xiaodong", "zh_cn", "shandongnese", "iat"));// 山东话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.henanese, "cn_henanese", "x2_xiaokun", "zh_cn", "henanese", "iat"));// 河南话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.taiwanese, "cn_taiwanese", "x_yuer", "zh_cn", "taiwanese", "iat"));// 台湾话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.shanxinese, "cn_shanxinese", "x2_xiaoying", "zh_cn", "shanxinese", "iat"));// 山西话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.hefeinese, "cn_hefeinese", "x2_xiaofei", "zh_cn", "hefeinese", "iat"));// 合肥话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.shanghainese, "cn_shanghainese", "x3_ziling", "zh_cn", "shanghainese", "iat"));// 上海话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.dongbeiese, "cn_dongbeiese", "x4_xiaobei", "zh_cn", "dongbeiese", "iat"));// 东北话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.sichuanese, "cn_sichuanese", "x3_xiaodu", "zh_cn", "lmz", "iat"));// 四川话
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.changshanese, "cn_changshanese", "x2_xiaoqiang", "zh_cn", "changshanese", "iat"));// 长沙话
        // Uyghur and Tibetan are the only entries in this list built with four arguments. So,
        // unlike their neighbors, they carry no locale, accent or channel strings.
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.uyghur, "cn_uyghur", "x2_ugsp_dilare"));//维吾尔语
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.tibetan, "cn_tibetan", "x2_BoCn_YangJin"));// 藏语
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.traditionalChinese, "zh-Hant", "x4_lingxiaolu_en", "zh_cn", "mandarin", "iat"));// 华语繁体
        minorityVoices.add(new LanguageItem(IdResources.china, StyleIds.taiwanChinese, "zh-TW", "x4_lingxiaolu_en", "zh_cn", "mandarin", "iat"));// TW
        minorityVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en", "x4_enus_catherine_profnews", "en_us", "mandarin", "iat"));// 英语
        minorityVoices.add(new LanguageItem(IdResources.arabRegion, StyleIds.arabic, "ar", "x2_aren_rania", "ar_il", "mandarin", "iat"));// 阿拉伯
        minorityVoices.add(new LanguageItem(IdResources.bulgaria, StyleIds.bulgarian, "bg", "x2_bgbg_zlati", "bg_bg", "mandarin", "iat"));// 保加利亚
        minorityVoices.add(new LanguageItem(IdResources.bangladesh, StyleIds.bengali, "bn", "x2_bnbd_elmy", "bn_BD", "mandarin", "iat"));// 孟加拉语
        minorityVoices.add(new LanguageItem(IdResources.czechia, StyleIds.czech, "cs", "x2_cscz_petra", "cs_CZ", "mandarin", "iat"));// 捷克语
        minorityVoices.add(new LanguageItem(IdResources.germany, StyleIds.german, "de", "x2_dede_christiane", "de_DE", "mandarin", "iat"));// 德国德语
        // 希腊语
        minorityVoices.add(new LanguageItem(IdResources.greece, StyleIds.greek, "el", "x2_elgr_dimitra", "el_GR", "mandarin", "iat"));
        minorityVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es", "x2_spes_aurora", "es_es", "mandarin", "iat"));// 西班牙
        minorityVoices.add(new LanguageItem(IdResources.iran, StyleIds.persian, "fa", "x2_fair_saheli", "fa_IR", "mandarin", "iat"));// 波斯语
        // Filipino here pairs the code "tl" with the fifth argument "fil_PH". The extended list
        // stores "fil" as a separate code.
        minorityVoices.add(new LanguageItem(IdResources.philippines, StyleIds.filipino, "tl", "x2_tlph_grace", "fil_PH", "mandarin", "iat"));// 他加禄语
        minorityVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr", "x2_mariane", "fr_fr", "mandarin", "iat"));// 法兰西
        minorityVoices.add(new LanguageItem(IdResources.nigeria, StyleIds.hausa, "ha", "x2_hang_zainab", "ha_NG", "mandarin", "iat"));// 豪萨语
        minorityVoices.add(new LanguageItem(IdResources.india, StyleIds.hindi, "hi", "x2_hiin_mohita", "hi_in", "mandarin", "iat"));// 印地语
        minorityVoices.add(new LanguageItem(IdResources.indonesia, StyleIds.indonesian, "id", "x2_IdId_Fira", "id_ID", "mandarin", "iat"));// 印尼语
        minorityVoices.add(new LanguageItem(IdResources.italy, StyleIds.italian, "it", "x2_itit_anna", "it_IT", "mandarin", "iat"));// 意大利
        minorityVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja", "x2_jajp_zhongcun", "ja_jp", "mandarin", "iat"));// 日语
        minorityVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "x2_kokr_miya", "ko_kr", "mandarin", "iat"));// 韩语
        minorityVoices.add(new LanguageItem(IdResources.malaysia, StyleIds.malay, "ms", "x2_msmy_hashim", "ms_MY", "mandarin", "iat"));// 马来语
        minorityVoices.add(new LanguageItem(IdResources.netherlands, StyleIds.dutch, "nl", "x2_nlnl_robin", "nl_NL", "mandarin", "iat"));// 尼德兰语
        minorityVoices.add(new LanguageItem(IdResources.poland, StyleIds.polish, "pl", "x2_natali", "pl_pl", "mandarin", "iat"));// 波兰语
        minorityVoices.add(new LanguageItem(IdResources.portugal, StyleIds.portuguese, "pt", "maria", "pt_PT", "mandarin", "iat"));// 葡萄牙语
        minorityVoices.add(new LanguageItem(IdResources.romania, StyleIds.romanian, "ro", "x2_roro_miruna", "ro_ro", "mandarin", "iat"));// 罗马尼亚语
        minorityVoices.add(new LanguageItem(IdResources.russia, StyleIds.russian, "ru", "x2_ruru_keshu", "ru-ru", "mandarin", "iat"));// 俄语
        minorityVoices.add(new LanguageItem(IdResources.sweden, StyleIds.swedish, "sv", "x2_svse_michaela", "sv_SE", "mandarin", "iat")); // 瑞典语
        minorityVoices.add(new LanguageItem(IdResources.eastAfrica, StyleIds.swahili, "sw", "x2_swtz_hamdan", "sw_KE", "mandarin", "iat")); // 斯瓦希里语
        minorityVoices.add(new LanguageItem(IdResources.sriLanka, StyleIds.tamil, "ta", "x2_tain_udaya", "ta_in", "mandarin", "iat"));// 泰米尔语
        minorityVoices.add(new LanguageItem(IdResources.thailand, StyleIds.thai, "th", "yingying", "th_TH", "mandarin", "iat"));// 泰国
        minorityVoices.add(new LanguageItem(IdResources.turkey, StyleIds.turkish, "tr", "x2_trtr_ersoy", "tr_TR", "mandarin", "iat"));// 土耳其
        minorityVoices.add(new LanguageItem(IdResources.ukraine, StyleIds.ukrainian, "uk", "x2_ukua_halyna", "uk_UA", "mandarin", "iat"));  // 乌克兰
        minorityVoices.add(new LanguageItem(IdResources.pakistan, StyleIds.urdu, "ur", "baili", "ur_IN", "mandarin", "iat"));// 乌尔都语
        minorityVoices.add(new LanguageItem(IdResources.uzbekistan, StyleIds.uzbek, "uz", "x2_uzuz_nigina", "uz_UZ", "mandarin", "iat"));  // 乌孜别克
        minorityVoices.add(new LanguageItem(IdResources.vietnam, StyleIds.vietnamese, "vi", "x2_vivn_thuhien", "vi_VN", "mandarin", "iat"));
    }

    static {

        // This list holds eight entries, all a subset of basicVoices. Chinese, English, French,
        // Japanese and Russian pass no voice name, while Cantonese, Korean and Spanish name one.
        limitedVoices.add(new LanguageItem(IdResources.china, StyleIds.chinese, "cn"));// 中文大陆
        limitedVoices.add(new LanguageItem(IdResources.china, StyleIds.cantonese, "cn_cantonese", "x_xiaomei"));// 中文粤语

        limitedVoices.add(new LanguageItem(IdResources.unitedStates, StyleIds.english, "en"));// 英语
        limitedVoices.add(new LanguageItem(IdResources.france, StyleIds.french, "fr"));// 法兰西

        limitedVoices.add(new LanguageItem(IdResources.japan, StyleIds.japanese, "ja"));// 日语

        limitedVoices.add(new LanguageItem(IdResources.korea, StyleIds.korean, "ko", "zhimin"));// 韩语

        limitedVoices.add(new LanguageItem(IdResources.russia, StyleIds.russian, "ru"));// 俄语
        limitedVoices.add(new LanguageItem(IdResources.spain, StyleIds.spanish, "es", "gabriela"));// 西班牙
    }

    /**
     * 在列表中按语言code查找语音项
     *
     * @param code 语言code
     * @param voices 语音列表
     * @return 匹配的 LanguageItem，没有则返回 null
     */
    public static LanguageItem findVoice(String code, List voices) {
        // This is a linear scan that returns the first item whose code equals the argument, so a
        // later duplicate code in the list is never reached. A null code throws
        // NullPointerException at the equals call, and any element that is not a LanguageItem
        // fails the cast.
        for (Object item : voices) {
            LanguageItem voice = (LanguageItem) item;
            if (code.equals(voice.getCode())) {
                return voice;
            }
        }
        // A miss, or an empty list, yields null, so callers must check the result before using it.
        return null;
    }

    /**
     * 按语言code查找当前语音模式下的发音人
     *
     * @param code 语言code
     * @return 发音人，找不到时返回空串
     */
    public static String lookupVoiceName(String code) {
        // Both settings are read once at the start, so a change made while the scan runs does not
        // affect this call.
        int voiceMode = AppSettings.getInstance().getVoiceMode();
        boolean autoVoice = AppSettings.getInstance().isAutoVoice();

        // "zh" 按 "cn" 查找
        if ("zh".equals(code)) {
            // Only this method maps "zh" to "cn". findVoice and getLocalizedName compare "zh" as
            // given, and no list here stores an entry under the code "zh".
            code = "cn";
        }

        // The same auto rule as the list getters applies, so the lists searched here match the
        // mode used by getExtendedVoices.
        if (autoVoice && (voiceMode == PathConstants.MODE_AUTO)) {
            voiceMode = PathConstants.MODE_ALT;
        }

        // In MODE_ALT, extendedVoices is searched first and multilingualVoices second. For
        // example, "zh" becomes "cn" and matches the extended entry, returning "x_xiaoyan".
        // multilingualVoices is consulted only for codes that the extended list lacks.
        if (voiceMode == PathConstants.MODE_ALT) {
            for (Object item : extendedVoices) {
                LanguageItem voice = (LanguageItem) item;
                if (code.equals(voice.getCode())) {
                    return voice.getVoice();
                }
            }
            for (Object item : multilingualVoices) {
                LanguageItem voice = (LanguageItem) item;
                if (code.equals(voice.getCode())) {
                    return voice.getVoice();
                }
            }
        } else if (voiceMode == PathConstants.MODE_LOCAL) {
            // extendedAlias is the same object as extendedVoices, so this branch returns exactly
            // what the MODE_ALT branch would for every code.
            for (Object item : extendedAlias) {
                LanguageItem voice = (LanguageItem) item;
                if (code.equals(voice.getCode())) {
                    return voice.getVoice();
                }
            }
            for (Object item : multilingualVoices) {
                LanguageItem voice = (LanguageItem) item;
                if (code.equals(voice.getCode())) {
                    return voice.getVoice();
                }
            }
        } else {
            // In the default mode the search order is mainVoices, then basicVoices, then
            // minorityVoices. For example, "en" stops at mainVoices with
            // "x4_enus_catherine_profnews", while "cn_sichuanese" reaches minorityVoices and
            // returns "x3_xiaodu".
            for (Object item : mainVoices) {
                LanguageItem voice = (LanguageItem) item;
                if (code.equals(voice.getCode())) {
                    return voice.getVoice();
                }
            }
            for (Object item : basicVoices) {
                LanguageItem voice = (LanguageItem) item;
                if (code.equals(voice.getCode())) {
                    return voice.getVoice();
                }
            }

            for (Object item : minorityVoices) {
                LanguageItem voice = (LanguageItem) item;
                if (code.equals(voice.getCode())) {
                    return voice.getVoice();
                }
            }
        }

        // Any code found in none of the searched lists returns an empty string, never null. A null
        // code, however, throws at the first equals call, unless every searched list is empty.
        return "";
    }

    /**
     * 根据 code 获取列表中的翻译
     *
     * @param context
     * @param code
     * @return
     */
    public static String getLocalizedName(Context context, String code) {
        // This ignores the voice mode and always searches mainVoices, basicVoices, extendedVoices
        // and then minorityVoices. The first matching item's label resource is resolved through
        // the given Context.
        for (Object item : mainVoices) {
            LanguageItem voice = (LanguageItem) item;
            if (code.equals(voice.getCode())) {
                return context.getString(voice.getLabelRes());
            }
        }

        for (Object item : basicVoices) {
            LanguageItem voice = (LanguageItem) item;
            if (code.equals(voice.getCode())) {
                return context.getString(voice.getLabelRes());
            }
        }

        // The extended list supplies labels for codes that the first two lists lack, such as "sq"
        // or "yua". minorityVoices below is reached only for codes absent from all three, such as
        // the Chinese dialect codes.
        for (Object item : extendedVoices) {// 扩展语言
            LanguageItem voice = (LanguageItem) item;
            if (code.equals(voice.getCode())) {
                return context.getString(voice.getLabelRes());
            }
        }

        for (Object item : minorityVoices) {
            LanguageItem voice = (LanguageItem) item;
            if (code.equals(voice.getCode())) {
                return context.getString(voice.getLabelRes());
            }
        }
        // An unmatched code returns the Chinese label instead of failing. For example,
        // getLocalizedName(context, "zh") falls through every list, since "zh" is not stored as a
        // code, and ends here.
        return context.getString(StyleIds.chinese);
    }

    /** 按当前语音模式获取语言列表 */
    public static List getExtendedVoices() {
        // Resolves the mode with the same auto-to-ALT rule as the other getters.
        int voiceMode = AppSettings.getInstance().getVoiceMode();
        if (AppSettings.getInstance().isAutoVoice() && (voiceMode == PathConstants.MODE_AUTO)) {
            voiceMode = PathConstants.MODE_ALT;
        }

        if (voiceMode == PathConstants.MODE_ALT) {
            // Both MODE_ALT and MODE_LOCAL return the one extended list, because extendedAlias was
            // assigned extendedVoices.
            return extendedVoices;
        } else if (voiceMode == PathConstants.MODE_LOCAL) {
            return extendedAlias;
        } else {
            // The default mode returns mainVoices. It shares most codes with the extended list,
            // but it pairs them with different voice names and omits the codes added after the
            // extension comment there.
            return mainVoices;
        }
    }

    public static List getMinorityVoices() {
        // Returns the shared list itself, whatever the voice mode, so any change a caller makes to
        // it is seen by lookupVoiceName and getLocalizedName.
        return minorityVoices;
    }
}
