/*
 * Builds static lookup tables that turn locale codes into string-resource ids for language and
 * region names, and into voice-name strings, and it holds four prebuilt lists of LanguageItem
 * entries. The static block fills languageNames and regionNames first, because createLocale reads
 * both maps to resolve each item's ids. It then fills voiceNames and only after that builds the
 * lists, with lookupLocales copied from voiceLocales once that list is complete. The copy methods
 * hand out fresh ArrayList copies, but the maps and lists themselves are public mutable statics
 * shared by every caller. Voice-name lookup tries exact keys first, then three aliases, then a
 * loose match through findLocale against lookupLocales.
 */
package app.voice;

import app.ids.IdResources;
import app.ids.StyleIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.Logger;

/**
 * Declared abstract and holding only static members, so it is used through its static methods and
 * tables without creating instances.
 */
public abstract class VoiceLocales {
  /**
   * Every language entry, built once by initLanguages through createLocale, with three Chinese
   * entries first and the rest in code order. The list is public and mutable, so code that must
   * leave the shared state untouched should work on copyLanguages instead.
   */
  public static final List languages = new ArrayList();
  /**
   * Locales offered for speech, in the order initVoiceLocales adds them. That order matters beyond
   * display: lookupLocales is copied from this list, and findLocale returns the first entry whose
   * language matches, so reordering changes which regional entry a loose code resolves to.
   */
  public static final List voiceLocales = new ArrayList();
  /**
   * Holds the same LanguageItem objects as voiceLocales, copied by initLookupLocales after that
   * list is filled; lookupVoiceName searches this list, not voiceLocales, when a code has no
   * voice-name key of its own.
   */
  public static final List lookupLocales = new ArrayList();
  /**
   * Entries built by initDisplayLocales; getLocalesWithVoices keeps only the voice locales whose
   * language also appears here.
   */
  public static final List displayLocales = new ArrayList();
  /**
   * Maps a locale code string to a StyleIds resource id for its language name. HashMap compares
   * keys exactly and case-sensitively, which is why some codes are stored under two spellings,
   * such as fr-CA and fr-ca.
   */
  public static final Map languageNames = new HashMap();
  /**
   * Maps an upper-case two-letter region code to an IdResources id for the region name;
   * getRegionResId upper-cases its input before reading, so a lower-case region still finds its
   * entry.
   */
  public static final Map regionNames = new HashMap();
  /**
   * Maps a locale code or alias to a voice-name string. Keys are case-sensitive, so a code must
   * match the spelling used in initVoiceNames exactly, or lookupVoiceName moves on to its alias
   * and findLocale steps.
   */
  public static final Map voiceNames = new HashMap();

  static {
    // The order of these three calls is required: createLocale reads languageNames and regionNames
    // to resolve ids, so both maps must be filled before initAll builds any list. Built the other
    // way round, every item would carry 0 for both ids, because each lookup would find nothing.
    // The fields above are already initialized when this block runs, since they come earlier in
    // the class text.
    initLanguageNames();
    initVoiceNames();
    initAll();
  }

  /**
   * Builds one LanguageItem from a code, pairing its tag with a language-name id and a region-name
   * id. The result is a new object on every call, but either id may be 0 when no map entry
   * matches, and the three init methods rely on this to fill their lists one code at a time.
   */
  public static LanguageItem createLocale(String code) {
    LanguageTag tag = LanguageTag.parse(code);
    // When parse returns null, the raw code is wrapped by the LanguageTag constructor instead, so
    // an unparseable code still yields an item rather than a failure; its ids are then resolved
    // from whatever that tag reports.
    if (tag == null) {
      tag = new LanguageTag(code);
    }
    // The language id prefers an exact match on the full tag string and falls back to the bare
    // language; the region id prefers the tag's own region and falls back to the language's
    // default region from getRegionForLanguage.
    int languageResIdForTag = getLanguageResIdForTag(tag);
    int localeResId = getRegionResId(tag);
    return new LanguageItem(tag, languageResIdForTag, localeResId);
  }

  /**
   * Each copy method returns a new ArrayList holding the same LanguageItem objects, so callers may
   * add, remove or reorder entries without touching the shared list, while the items themselves
   * remain shared.
   */
  public static List copyDisplayLocales() {
    return new ArrayList(displayLocales);
  }

  public static List copyLanguages() {
    return new ArrayList(languages);
  }

  public static List copyVoiceLocales() {
    return new ArrayList(voiceLocales);
  }

  /**
   * Gives a default upper-case region code for a bare language or script-tagged code, or null when
   * the input is null, empty or not listed. The match is on the whole lowercased string, so
   * region-bearing codes do not match: en gives GB, but en-US gives null because en-us is not a
   * case. Several languages share one default, such as the Indian languages that all give IN.
   */
  public static String getRegionForLanguage(String language) {
    String lowerCase;
    if (language != null && !language.isEmpty()) {
      // Lowercasing makes the match case-insensitive, so callers may pass codes in their usual
      // mixed case: zh-Hans becomes zh-hans and returns CN, and sr-Latn becomes sr-latn and
      // returns RS.
      lowerCase = language.toLowerCase();
    } else {
      return null;
    }
    // Every case label must be written in lower case to be reachable after the conversion above; a
    // label spelled like fr-CA could never match.
    switch (lowerCase) {
      // Script and bare forms of Serbian and Chinese share one region each, so zh-hant gives CN
      // just as zh-hans does, not a region of its own.
      case "sr-cyrl":
      case "sr-latn":
      case "sr":
        return "RS";
      case "zh-hans":
      case "zh-hant":
      case "zh":
        return "CN";
      case "af":
        return "ZA";
      case "am":
        return "ET";
      case "ar":
        return "SA";
      case "as":
        return "IN";
      case "az":
        return "AZ";
      case "ba":
        return "RU";
      case "be":
        return "BY";
      case "bg":
        return "BG";
      case "bn":
      case "gu":
      case "kn":
      case "ml":
      case "mr":
      case "pa":
      case "ta":
      case "te":
        return "IN";
      case "bo":
        return "CN";
      case "bs":
        return "BA";
      case "ca":
        return "ES";
      case "cs":
        return "CZ";
      case "cy":
        return "GB";
      case "da":
        return "DK";
      case "de":
        return "DE";
      case "dv":
        return "MV";
      case "el":
        return "GR";
      case "en":
        return "GB";
      case "es":
        return "ES";
      case "et":
        return "EE";
      case "eu":
        return "ES";
      case "fa":
        return "IR";
      case "fi":
        return "FI";
      case "fj":
        return "FJ";
      case "fo":
        return "DK";
      case "fr":
        return "FR";
      case "ga":
        return "IE";
      case "gl":
        return "ES";
      case "ha":
        return "NG";
      case "he":
        return "IL";
      case "hi":
        return "IN";
      case "hr":
        return "HR";
      case "ht":
        return "HT";
      case "hu":
        return "HU";
      case "hy":
        return "AM";
      case "id":
        return "ID";
      case "ig":
        return "NG";
      case "is":
        return "IS";
      case "it":
        return "IT";
      case "iu":
        return "CA";
      case "ja":
        return "JP";
      case "jv":
        return "ID";
      case "ka":
        return "GE";
      case "kk":
        return "KZ";
      case "km":
        return "KH";
      case "ko":
        return "KR";
      case "ks":
        return "IN";
      case "ku":
        return "IQ";
      case "ky":
        return "KG";
      case "lb":
        return "LU";
      case "ln":
        return "CD";
      case "lo":
        return "LA";
      case "lt":
        return "LT";
      case "lv":
        return "LV";
      case "mg":
        return "MG";
      case "mi":
        return "NZ";
      case "mk":
        return "MK";
      case "mn":
      case "mn-cyrl":
      case "mn-mong":
        return "MN";
      case "ms":
        return "MY";
      case "mt":
        return "MT";
      case "my":
        return "MM";
      case "nb":
        return "NO";
      case "ne":
        return "NP";
      case "nl":
        return "NL";
      case "or":
        return "IN";
      case "pl":
        return "PL";
      case "ps":
        return "AF";
      case "pt":
        return "BR";
      case "ro":
        return "RO";
      case "ru":
        return "RU";
      case "rw":
        return "RW";
      case "sd":
        return "PK";
      case "si":
        return "LK";
      case "sk":
        return "SK";
      case "sl":
        return "SI";
      case "sm":
        return "WS";
      case "sn":
        return "ZW";
      case "so":
        return "SO";
      case "sq":
        return "AL";
      case "st":
        return "ZA";
      case "sv":
        return "SE";
      case "sw":
        return "KE";
      case "th":
        return "TH";
      case "ti":
        return "ET";
      case "tk":
        return "TM";
      case "tn":
        return "BW";
      case "to":
        return "TO";
      case "tr":
        return "TR";
      case "tt":
        return "RU";
      case "ty":
        return "PF";
      case "ug":
        return "CN";
      case "uk":
        return "UA";
      case "ur":
        return "PK";
      case "uz":
        return "UZ";
      case "vi":
        return "VN";
      case "xh":
        return "ZA";
      case "yo":
        return "NG";
      case "zu":
        return "ZA";
      case "bho":
      case "brx":
      case "doi":
        return "IN";
      case "dsb":
        return "DE";
      case "fil":
        return "PH";
      case "gom":
      case "hne":
        return "IN";
      case "hsb":
        return "DE";
      case "ikt":
        return "CA";
      case "kmr":
        return "TR";
      case "lug":
        return "UG";
      case "lzh":
        return "CN";
      case "mai":
      case "mni":
        return "IN";
      case "mww":
        return "CN";
      case "nso":
        return "ZA";
      case "nya":
        return "MW";
      case "otq":
        return "MX";
      case "prs":
        return "AF";
      case "run":
        return "BI";
      case "yua":
        return "MX";
      case "yue":
        return "CN";
      // Only two cases carry a region subtag, fr-ca giving CA and pt-pt giving PT, while bare pt
      // gives BR; iu-latn gives CA like bare iu.
      case "fr-ca":
        return "CA";
      case "pt-pt":
        return "PT";
      case "iu-latn":
        return "CA";
      // Any code not listed, including every region-bearing code other than the two above, returns
      // null; getRegionResId then ends with 0.
      default:
        return null;
    }
  }

  // Uses the tag's own region first, then the default region of its language.
  public static int getRegionResId(LanguageTag languageTag) {
    // A null tag gives 0 without reading either map, the same value used when nothing resolves.
    if (languageTag == null) {
      return 0;
    }
    String locale = languageTag.getRegion();
    if (locale != null && !locale.isEmpty()) {
      // The tag's region is upper-cased to match regionNames keys, so a region of us resolves the
      // same as US. An unknown region such as XX does not end the search; control falls through to
      // the language default below.
      Integer resId = (Integer) regionNames.get(locale.toUpperCase());
      if (resId != null) {
        return resId;
      }
    }
    String language = languageTag.getLanguage();
    if (language != null && !language.isEmpty()) {
      // Default region for the tag's language: for a tag with language fr and no region this gives
      // FR, which then maps to IdResources.regionFr. Because getRegionForLanguage matches whole
      // strings, a language value carrying extra subtags finds no default.
      String regionForLanguage = getRegionForLanguage(language);
      if (regionForLanguage != null && !regionForLanguage.isEmpty()) {
        // The switch already returns upper-case codes, so toUpperCase changes nothing for its
        // results; a default with no regionNames entry leaves the result at 0.
        Integer fallbackResId = (Integer) regionNames.get(regionForLanguage.toUpperCase());
        if (fallbackResId != null) {
          return fallbackResId;
        }
      }
    }
    // 0 means no region name was found, and createLocale stores it in the item unchanged.
    return 0;
  }

  /**
   * Same result as copyVoiceLocales: a fresh list on each call, so changes made by the caller
   * never reach voiceLocales.
   */
  public static List getVoiceLocales() {
    return copyVoiceLocales();
  }

  /**
   * Resolves a language-name id from a raw code string rather than a tag. Unlike
   * getLanguageResIdForTag, which returns 0, an unknown code here yields StyleIds.langZhHans, the
   * id zh-Hans maps to. Lookups are case-sensitive: en-GB gives langEnGb, en-XX finds no key and
   * falls back to en for langEn, while EN-US matches neither EN-US nor EN and returns langZhHans.
   */
  public static int getLanguageResId(String code) {
    // Logs every call at debug level with the code, including codes that go on to resolve only
    // through a fallback.
    Logger.d("MsLanguageConstant", "getLangStrResId: " + code);
    Integer resId = (Integer) languageNames.get(code);
    if (resId != null) {
      return resId;
    }
    // The base language is the text before the first hyphen. code.split needs a non-null code, so
    // a null argument ends in NullPointerException here once the first lookup finds no null key.
    // An empty code splits to a single empty string, finds nothing and falls back to langZhHans.
    Integer baseResId = (Integer) languageNames.get(code.split("-")[0]);
    return baseResId != null ? baseResId : StyleIds.langZhHans;
  }

  /**
   * Resolves a language-name id for a parsed tag: the full tag string first, then the tag's
   * language alone, and 0 when neither has a key. For a tag string el-GR, as built by
   * initVoiceLocales, no el-GR key exists, so the language el supplies langEl; for zh-CN the exact
   * key wins and gives langZhHans.
   */
  public static int getLanguageResIdForTag(LanguageTag languageTag) {
    if (languageTag == null) {
      return 0;
    }
    // Trying the full tag first lets regional entries with their own ids, such as en-AU or es-MX,
    // win over the bare language, which would give the generic langEn or langEs.
    String tag = languageTag.getTag();
    Integer resId = (Integer) languageNames.get(tag);
    if (resId != null) {
      return resId;
    }
    Integer language = (Integer) languageNames.get(languageTag.getLanguage());
    // 0 here marks a missing name, so items built by createLocale carry 0 rather than the
    // langZhHans fallback that getLanguageResId uses.
    return language != null ? language : 0;
  }

  // Matches by item code, then by full tag, then by base language.
  public static LanguageItem findLocale(String code, List list) {
    // A null code or null list skips all three passes and returns null. Each pass scans the whole
    // list in order and returns its first hit, so a later, looser pass runs only when no item
    // matched an earlier, stricter one.
    if (code != null && list != null) {
      Iterator it = list.iterator();
      while (it.hasNext()) {
        LanguageItem languageItem = (LanguageItem) it.next();
        if (code.equals(languageItem.getCode())) {
          return languageItem;
        }
      }
      // Items whose tag is null are skipped here and in the next pass; only the code comparison
      // above can match them.
      for (LanguageItem item : (List<LanguageItem>) list) {
        LanguageTag languageTag = item.getLanguageTag();
        if (languageTag != null && code.equals(languageTag.getTag())) {
          return item;
        }
      }
      for (LanguageItem item : (List<LanguageItem>) list) {
        LanguageTag languageTag = item.getLanguageTag();
        // The base language is the part of code before the first hyphen; it is recomputed on every
        // iteration but has the same value each time. With lookupLocales as the list and a code of
        // en-XX, when the English entries report language en, no code or tag matches, so this pass
        // returns en-AU, the first English entry in initVoiceLocales order, not en-US.
        String baseLanguage = code.split("-")[0];
        if (languageTag != null && baseLanguage.equals(languageTag.getLanguage())) {
          return item;
        }
      }
    }
    // null covers both bad arguments and the case where no pass matched.
    return null;
  }

  /**
   * Filters the voice locales down to those whose language also appears among the display locales,
   * keeping voiceLocales order. Each voice item is added at most once, because the inner loop
   * stops at its first match, while several voice items can pass through one display entry, so
   * every English region is kept through the single en display item when they report language en.
   * The work grows with the product of the two list sizes.
   */
  public static List getLocalesWithVoices() {
    // Both scans run over copies taken at the start, so the result reflects the two lists as they
    // were at that moment.
    List voiceLocaleList = copyVoiceLocales();
    List displayLocaleList = copyDisplayLocales();
    List result = new ArrayList();
    for (LanguageItem languageItem : (List<LanguageItem>) voiceLocaleList) {
      LanguageTag languageTag = languageItem.getLanguageTag();
      Iterator it = displayLocaleList.iterator();
      while (it.hasNext()) {
        LanguageItem displayItem = (LanguageItem) it.next();
        // Only the language parts are compared, so region and script differences are ignored: an
        // en-AU voice item matches an en display item if both report language en.
        if (languageTag.getLanguage().equals(displayItem.getLanguageTag().getLanguage())) {
          result.add(languageItem);
          break;
        }
      }
    }
    return result;
  }

  /**
   * Finds a voice name in four steps and returns null when all fail or the code is null or empty:
   * an exact voiceNames key, three aliases, then a loose match of the code against lookupLocales
   * whose tag string and then bare language are tried as keys. Keys such as en, fr or ja exist
   * directly, so bare codes like these stop at the first step.
   */
  public static String lookupVoiceName(String code) {
    if (code != null && !code.isEmpty()) {
      String voiceName = (String) voiceNames.get(code);
      if (voiceName != null) {
        return voiceName;
      }
      // cn has no voiceNames key of its own, so it is routed to the zh-CN entry, which gives
      // zh-CN-XiaoxiaoNeural.
      if (code.equals("cn")) {
        return (String) voiceNames.get("zh-CN");
      }
      if (code.equals("zh-Hans")) {
        return (String) voiceNames.get("zh-CN");
      }
      if (code.equals("zh-Hant")) {
        return (String) voiceNames.get("zh-TW");
      }
      // The loose step goes through findLocale, so a code such as en-XX with no key of its own
      // lands on the first matching English item in lookupLocales. For an item whose tag string is
      // en-AU, the tag key below yields en-AU-NatashaNeural.
      LanguageItem languageItemFindLocale = findLocale(code, lookupLocales);
      if (languageItemFindLocale != null) {
        LanguageTag languageTag = languageItemFindLocale.getLanguageTag();
        if (languageTag != null) {
          String tagVoiceName = (String) voiceNames.get(languageTag.getTag());
          if (tagVoiceName != null) {
            return tagVoiceName;
          }
          // When the tag string has no key, the language alone is tried, which reaches
          // bare-language entries such as es or ar from initVoiceNames.
          String languageVoiceName = (String) voiceNames.get(languageTag.getLanguage());
          if (languageVoiceName != null) {
            return languageVoiceName;
          }
        }
      }
    }
    // null, not an empty string, signals that no voice was found; getVoiceName converts it for
    // callers that need a non-null value.
    return null;
  }

  /**
   * Never returns null: a missing voice becomes an empty string, so callers must test for empty
   * rather than null.
   */
  public static String getVoiceName(String code) {
    String voiceName = lookupVoiceName(code);
    return voiceName == null ? "" : voiceName;
  }

  /**
   * Returns a new list over the same items as lookupLocales, which are in voiceLocales order.
   */
  public static List copyLookupLocales() {
    return new ArrayList(lookupLocales);
  }

  /**
   * Fills the four lists in a fixed order. initLookupLocales must follow initVoiceLocales because
   * it copies that list; swapped, lookupLocales would stay empty and the findLocale step of
   * lookupVoiceName would find nothing. The methods add without clearing, so a second call appends
   * every entry again.
   */
  public static void initAll() {
    initLanguages();
    initVoiceLocales();
    initLookupLocales();
    initDisplayLocales();
  }

  /**
   * Builds the display list with one createLocale call per code, and entries keep the order they
   * are added here. Most codes are bare languages, a few carry scripts such as zh-Hans or sr-Cyrl,
   * and two carry lower-case regions, fr-ca and pt-pt, which languageNames also holds under those
   * exact spellings.
   */
  public static void initDisplayLocales() {
    displayLocales.add(createLocale("af"));
    displayLocales.add(createLocale("sq"));
    displayLocales.add(createLocale("am"));
    displayLocales.add(createLocale("ar"));
    displayLocales.add(createLocale("hy"));
    displayLocales.add(createLocale("as"));
    displayLocales.add(createLocale("az"));
    displayLocales.add(createLocale("bn"));
    displayLocales.add(createLocale("bs"));
    displayLocales.add(createLocale("bg"));
    displayLocales.add(createLocale("yue"));
    displayLocales.add(createLocale("ca"));
    displayLocales.add(createLocale("lzh"));
    // zh-Hans and zh-Hant have exact languageNames keys, so each gets its own language id; when
    // the tag carries no region, both take CN as the region default from getRegionForLanguage.
    displayLocales.add(createLocale("zh-Hans"));
    displayLocales.add(createLocale("zh-Hant"));
    displayLocales.add(createLocale("hr"));
    displayLocales.add(createLocale("cs"));
    displayLocales.add(createLocale("da"));
    displayLocales.add(createLocale("prs"));
    displayLocales.add(createLocale("nl"));
    displayLocales.add(createLocale("en"));
    displayLocales.add(createLocale("et"));
    displayLocales.add(createLocale("fj"));
    displayLocales.add(createLocale("fil"));
    displayLocales.add(createLocale("fi"));
    displayLocales.add(createLocale("fr"));
    // fr-ca is spelled in lower case, and languageNames holds both fr-ca and fr-CA with langFrCa,
    // so either spelling of the tag string gives the same id.
    displayLocales.add(createLocale("fr-ca"));
    displayLocales.add(createLocale("de"));
    displayLocales.add(createLocale("el"));
    displayLocales.add(createLocale("gu"));
    displayLocales.add(createLocale("ht"));
    displayLocales.add(createLocale("he"));
    displayLocales.add(createLocale("hi"));
    displayLocales.add(createLocale("mww"));
    displayLocales.add(createLocale("hu"));
    displayLocales.add(createLocale("is"));
    displayLocales.add(createLocale("id"));
    displayLocales.add(createLocale("iu"));
    displayLocales.add(createLocale("ga"));
    displayLocales.add(createLocale("it"));
    displayLocales.add(createLocale("ja"));
    displayLocales.add(createLocale("kn"));
    displayLocales.add(createLocale("kk"));
    displayLocales.add(createLocale("km"));
    // tlh-Latn and tlh-Piqd have exact languageNames keys, but getRegionForLanguage has no tlh
    // case, so unless the tag carries a region these two items hold region id 0.
    displayLocales.add(createLocale("tlh-Latn"));
    displayLocales.add(createLocale("tlh-Piqd"));
    displayLocales.add(createLocale("ko"));
    displayLocales.add(createLocale("ku"));
    displayLocales.add(createLocale("kmr"));
    displayLocales.add(createLocale("lo"));
    displayLocales.add(createLocale("lv"));
    displayLocales.add(createLocale("lt"));
    displayLocales.add(createLocale("mg"));
    displayLocales.add(createLocale("ms"));
    displayLocales.add(createLocale("ml"));
    displayLocales.add(createLocale("mt"));
    displayLocales.add(createLocale("mi"));
    displayLocales.add(createLocale("mr"));
    displayLocales.add(createLocale("my"));
    displayLocales.add(createLocale("ne"));
    displayLocales.add(createLocale("nb"));
    displayLocales.add(createLocale("or"));
    displayLocales.add(createLocale("ps"));
    displayLocales.add(createLocale("fa"));
    displayLocales.add(createLocale("pl"));
    displayLocales.add(createLocale("pt"));
    displayLocales.add(createLocale("pt-pt"));
    displayLocales.add(createLocale("pa"));
    displayLocales.add(createLocale("otq"));
    displayLocales.add(createLocale("ro"));
    displayLocales.add(createLocale("ru"));
    displayLocales.add(createLocale("sm"));
    // The Serbian script variants take their names from the sr-Cyrl and sr-Latn keys and, lacking
    // a region, their region from the Serbian default RS, which both the bare and script cases
    // return.
    displayLocales.add(createLocale("sr-Cyrl"));
    displayLocales.add(createLocale("sr-Latn"));
    displayLocales.add(createLocale("sk"));
    displayLocales.add(createLocale("sl"));
    displayLocales.add(createLocale("es"));
    displayLocales.add(createLocale("sw"));
    displayLocales.add(createLocale("sv"));
    displayLocales.add(createLocale("ty"));
    displayLocales.add(createLocale("ta"));
    displayLocales.add(createLocale("te"));
    displayLocales.add(createLocale("th"));
    displayLocales.add(createLocale("ti"));
    displayLocales.add(createLocale("to"));
    displayLocales.add(createLocale("tr"));
    displayLocales.add(createLocale("uk"));
    displayLocales.add(createLocale("ur"));
    displayLocales.add(createLocale("vi"));
    displayLocales.add(createLocale("cy"));
    displayLocales.add(createLocale("yua"));
  }

  /**
   * Fills languageNames and then regionNames; both maps must be complete before any createLocale
   * call. Many regional keys reuse the id of the bare language, so es-ES, fr-FR, de-DE, pt-BR and
   * ar-SA resolve to the same names as es, fr, de, pt and ar, while regions such as es-MX or ar-EG
   * have ids of their own.
   */
  public static void initLanguageNames() {
    languageNames.put("zh", Integer.valueOf(StyleIds.langZh));
    languageNames.put("zh-Hans", Integer.valueOf(StyleIds.langZhHans));
    languageNames.put("zh-Hant", Integer.valueOf(StyleIds.langZhHant));
    languageNames.put("zh-TW", Integer.valueOf(StyleIds.langZhTw));
    // zh-CN and zh-HK reuse the script ids langZhHans and langZhHant, while zh-TW has its own
    // langZhTw and bare zh has langZh.
    languageNames.put("zh-CN", Integer.valueOf(StyleIds.langZhHans));
    languageNames.put("zh-HK", Integer.valueOf(StyleIds.langZhHant));
    languageNames.put("wuu-CN", Integer.valueOf(StyleIds.langWuuCn));
    // Dialect tags with a third subtag are stored whole; getLanguageResIdForTag finds them only
    // when the tag string matches this spelling exactly, and otherwise uses the bare-language id.
    languageNames.put("zh-CN-shandong", Integer.valueOf(StyleIds.langZhCnShandong));
    languageNames.put("zh-CN-sichuan", Integer.valueOf(StyleIds.langZhCnSichuan));
    languageNames.put("yue", Integer.valueOf(StyleIds.langYue));
    // cn_cantonese has no hyphen, so getLanguageResId looks it up whole and finds langYue, the
    // same id as yue.
    languageNames.put("cn_cantonese", Integer.valueOf(StyleIds.langYue));
    languageNames.put("en", Integer.valueOf(StyleIds.langEn));
    languageNames.put("en-US", Integer.valueOf(StyleIds.langEnUs));
    languageNames.put("en-GB", Integer.valueOf(StyleIds.langEnGb));
    languageNames.put("en-AU", Integer.valueOf(StyleIds.langEnAu));
    languageNames.put("en-CA", Integer.valueOf(StyleIds.langEnCa));
    languageNames.put("en-GH", Integer.valueOf(StyleIds.langEnGh));
    languageNames.put("en-HK", Integer.valueOf(StyleIds.langEnHk));
    languageNames.put("en-IE", Integer.valueOf(StyleIds.langEnIe));
    languageNames.put("en-IN", Integer.valueOf(StyleIds.langEnIn));
    languageNames.put("en-KE", Integer.valueOf(StyleIds.langEnKe));
    languageNames.put("en-NG", Integer.valueOf(StyleIds.langEnNg));
    languageNames.put("en-NZ", Integer.valueOf(StyleIds.langEnNz));
    languageNames.put("en-PH", Integer.valueOf(StyleIds.langEnPh));
    languageNames.put("en-SG", Integer.valueOf(StyleIds.langEnSg));
    languageNames.put("en-TZ", Integer.valueOf(StyleIds.langEnTz));
    languageNames.put("en-ZA", Integer.valueOf(StyleIds.langEnZa));
    languageNames.put("ja", Integer.valueOf(StyleIds.langJa));
    languageNames.put("ko", Integer.valueOf(StyleIds.langKo));
    languageNames.put("es", Integer.valueOf(StyleIds.langEs));
    languageNames.put("es-AR", Integer.valueOf(StyleIds.langEsAr));
    languageNames.put("es-BO", Integer.valueOf(StyleIds.langEsBo));
    languageNames.put("es-CL", Integer.valueOf(StyleIds.langEsCl));
    languageNames.put("es-CO", Integer.valueOf(StyleIds.langEsCo));
    languageNames.put("es-CR", Integer.valueOf(StyleIds.langEsCr));
    languageNames.put("es-CU", Integer.valueOf(StyleIds.langEsCu));
    languageNames.put("es-DO", Integer.valueOf(StyleIds.langEsDo));
    languageNames.put("es-EC", Integer.valueOf(StyleIds.langEsEc));
    languageNames.put("es-ES", Integer.valueOf(StyleIds.langEs));
    languageNames.put("es-GQ", Integer.valueOf(StyleIds.langEsGq));
    languageNames.put("es-GT", Integer.valueOf(StyleIds.langEsGt));
    languageNames.put("es-HN", Integer.valueOf(StyleIds.langEsHn));
    languageNames.put("es-MX", Integer.valueOf(StyleIds.langEsMx));
    languageNames.put("es-NI", Integer.valueOf(StyleIds.langEsNi));
    languageNames.put("es-PA", Integer.valueOf(StyleIds.langEsPa));
    languageNames.put("es-PE", Integer.valueOf(StyleIds.langEsPe));
    languageNames.put("es-PR", Integer.valueOf(StyleIds.langEsPr));
    languageNames.put("es-PY", Integer.valueOf(StyleIds.langEsPy));
    languageNames.put("es-SV", Integer.valueOf(StyleIds.langEsSv));
    languageNames.put("es-US", Integer.valueOf(StyleIds.langEsUs));
    languageNames.put("es-UY", Integer.valueOf(StyleIds.langEsUy));
    languageNames.put("es-VE", Integer.valueOf(StyleIds.langEsVe));
    languageNames.put("fr", Integer.valueOf(StyleIds.langFr));
    languageNames.put("fr-FR", Integer.valueOf(StyleIds.langFr));
    languageNames.put("fr-BE", Integer.valueOf(StyleIds.langFrBe));
    languageNames.put("fr-CH", Integer.valueOf(StyleIds.langFrCh));
    languageNames.put("de", Integer.valueOf(StyleIds.langDe));
    languageNames.put("de-AT", Integer.valueOf(StyleIds.langDeAt));
    languageNames.put("de-CH", Integer.valueOf(StyleIds.langDeCh));
    languageNames.put("de-DE", Integer.valueOf(StyleIds.langDe));
    languageNames.put("ru", Integer.valueOf(StyleIds.langRu));
    languageNames.put("ar", Integer.valueOf(StyleIds.langAr));
    languageNames.put("ar-AE", Integer.valueOf(StyleIds.langArAe));
    languageNames.put("ar-BH", Integer.valueOf(StyleIds.langArBh));
    languageNames.put("ar-DZ", Integer.valueOf(StyleIds.langArDz));
    languageNames.put("ar-EG", Integer.valueOf(StyleIds.langArEg));
    languageNames.put("ar-IL", Integer.valueOf(StyleIds.langArIl));
    languageNames.put("ar-IQ", Integer.valueOf(StyleIds.langArIq));
    languageNames.put("ar-JO", Integer.valueOf(StyleIds.langArJo));
    languageNames.put("ar-KW", Integer.valueOf(StyleIds.langArKw));
    languageNames.put("ar-LB", Integer.valueOf(StyleIds.langArLb));
    languageNames.put("ar-LY", Integer.valueOf(StyleIds.langArLy));
    languageNames.put("ar-MA", Integer.valueOf(StyleIds.langArMa));
    languageNames.put("ar-OM", Integer.valueOf(StyleIds.langArOm));
    languageNames.put("ar-PS", Integer.valueOf(StyleIds.langArPs));
    languageNames.put("ar-QA", Integer.valueOf(StyleIds.langArQa));
    languageNames.put("ar-SA", Integer.valueOf(StyleIds.langAr));
    languageNames.put("ar-SY", Integer.valueOf(StyleIds.langArSy));
    languageNames.put("ar-TN", Integer.valueOf(StyleIds.langArTn));
    languageNames.put("ar-YE", Integer.valueOf(StyleIds.langArYe));
    languageNames.put("it", Integer.valueOf(StyleIds.langIt));
    languageNames.put("it-CH", Integer.valueOf(StyleIds.langItCh));
    languageNames.put("pt", Integer.valueOf(StyleIds.langPt));
    languageNames.put("pt-BR", Integer.valueOf(StyleIds.langPt));
    languageNames.put("tr", Integer.valueOf(StyleIds.langTr));
    languageNames.put("vi", Integer.valueOf(StyleIds.langVi));
    languageNames.put("th", Integer.valueOf(StyleIds.langTh));
    languageNames.put("hi", Integer.valueOf(StyleIds.langHi));
    languageNames.put("id", Integer.valueOf(StyleIds.langId));
    languageNames.put("pl", Integer.valueOf(StyleIds.langPl));
    languageNames.put("nl", Integer.valueOf(StyleIds.langNl));
    languageNames.put("nl-BE", Integer.valueOf(StyleIds.langNlBe));
    languageNames.put("sv", Integer.valueOf(StyleIds.langSv));
    languageNames.put("da", Integer.valueOf(StyleIds.langDa));
    languageNames.put("fi", Integer.valueOf(StyleIds.langFi));
    languageNames.put("nb", Integer.valueOf(StyleIds.langNb));
    languageNames.put("cs", Integer.valueOf(StyleIds.langCs));
    languageNames.put("hu", Integer.valueOf(StyleIds.langHu));
    languageNames.put("ro", Integer.valueOf(StyleIds.langRo));
    languageNames.put("el", Integer.valueOf(StyleIds.langEl));
    languageNames.put("he", Integer.valueOf(StyleIds.langHe));
    languageNames.put("uk", Integer.valueOf(StyleIds.langUk));
    languageNames.put("bg", Integer.valueOf(StyleIds.langBg));
    languageNames.put("hr", Integer.valueOf(StyleIds.langHr));
    languageNames.put("sk", Integer.valueOf(StyleIds.langSk));
    languageNames.put("sl", Integer.valueOf(StyleIds.langSl));
    languageNames.put("et", Integer.valueOf(StyleIds.langEt));
    languageNames.put("lv", Integer.valueOf(StyleIds.langLv));
    languageNames.put("lt", Integer.valueOf(StyleIds.langLt));
    languageNames.put("ca", Integer.valueOf(StyleIds.langCa));
    languageNames.put("ms", Integer.valueOf(StyleIds.langMs));
    languageNames.put("ta", Integer.valueOf(StyleIds.langTa));
    languageNames.put("te", Integer.valueOf(StyleIds.langTe));
    languageNames.put("bn", Integer.valueOf(StyleIds.langBn));
    languageNames.put("gu", Integer.valueOf(StyleIds.langGu));
    languageNames.put("kn", Integer.valueOf(StyleIds.langKn));
    languageNames.put("ml", Integer.valueOf(StyleIds.langMl));
    languageNames.put("mr", Integer.valueOf(StyleIds.langMr));
    languageNames.put("pa", Integer.valueOf(StyleIds.langPa));
    languageNames.put("ur", Integer.valueOf(StyleIds.langUr));
    languageNames.put("fa", Integer.valueOf(StyleIds.langFa));
    languageNames.put("af", Integer.valueOf(StyleIds.langAf));
    languageNames.put("am", Integer.valueOf(StyleIds.langAm));
    languageNames.put("az", Integer.valueOf(StyleIds.langAz));
    languageNames.put("bs", Integer.valueOf(StyleIds.langBs));
    languageNames.put("cy", Integer.valueOf(StyleIds.langCy));
    languageNames.put("ga", Integer.valueOf(StyleIds.langGa));
    languageNames.put("gl", Integer.valueOf(StyleIds.langGl));
    languageNames.put("is", Integer.valueOf(StyleIds.langIs));
    languageNames.put("ka", Integer.valueOf(StyleIds.langKa));
    languageNames.put("kk", Integer.valueOf(StyleIds.langKk));
    languageNames.put("km", Integer.valueOf(StyleIds.langKm));
    languageNames.put("lo", Integer.valueOf(StyleIds.langLo));
    languageNames.put("mk", Integer.valueOf(StyleIds.langMk));
    languageNames.put("mt", Integer.valueOf(StyleIds.langMt));
    languageNames.put("ne", Integer.valueOf(StyleIds.langNe));
    languageNames.put("si", Integer.valueOf(StyleIds.langSi));
    languageNames.put("sw", Integer.valueOf(StyleIds.langSw));
    languageNames.put("uz", Integer.valueOf(StyleIds.langUz));
    languageNames.put("as", Integer.valueOf(StyleIds.langAs));
    languageNames.put("ba", Integer.valueOf(StyleIds.langBa));
    languageNames.put("be", Integer.valueOf(StyleIds.langBe));
    languageNames.put("bo", Integer.valueOf(StyleIds.langBo));
    languageNames.put("eu", Integer.valueOf(StyleIds.langEu));
    languageNames.put("fil", Integer.valueOf(StyleIds.langFil));
    languageNames.put("fj", Integer.valueOf(StyleIds.langFj));
    languageNames.put("fo", Integer.valueOf(StyleIds.langFo));
    languageNames.put("fr-CA", Integer.valueOf(StyleIds.langFrCa));
    languageNames.put("ha", Integer.valueOf(StyleIds.langHa));
    languageNames.put("hy", Integer.valueOf(StyleIds.langHy));
    languageNames.put("ig", Integer.valueOf(StyleIds.langIg));
    languageNames.put("iu", Integer.valueOf(StyleIds.langIu));
    languageNames.put("iu-Latn", Integer.valueOf(StyleIds.langIuLatn));
    languageNames.put("jv", Integer.valueOf(StyleIds.langJv));
    languageNames.put("kmr", Integer.valueOf(StyleIds.langKmr));
    languageNames.put("ku", Integer.valueOf(StyleIds.langKu));
    languageNames.put("ky", Integer.valueOf(StyleIds.langKy));
    languageNames.put("lb", Integer.valueOf(StyleIds.langLb));
    languageNames.put("ln", Integer.valueOf(StyleIds.langLn));
    languageNames.put("lzh", Integer.valueOf(StyleIds.langLzh));
    languageNames.put("mg", Integer.valueOf(StyleIds.langMg));
    languageNames.put("mi", Integer.valueOf(StyleIds.langMi));
    languageNames.put("mn-Cyrl", Integer.valueOf(StyleIds.langMnCyrl));
    languageNames.put("mn-Mong", Integer.valueOf(StyleIds.langMnMong));
    languageNames.put("my", Integer.valueOf(StyleIds.langMy));
    languageNames.put("or", Integer.valueOf(StyleIds.langOr));
    languageNames.put("prs", Integer.valueOf(StyleIds.langPrs));
    languageNames.put("ps", Integer.valueOf(StyleIds.langPs));
    languageNames.put("pt-PT", Integer.valueOf(StyleIds.langPtPt));
    languageNames.put("sq", Integer.valueOf(StyleIds.langSq));
    languageNames.put("sr-Cyrl", Integer.valueOf(StyleIds.langSrCyrl));
    languageNames.put("sr-Latn", Integer.valueOf(StyleIds.langSrLatn));
    languageNames.put("so", Integer.valueOf(StyleIds.langSo));
    languageNames.put("ti", Integer.valueOf(StyleIds.langTi));
    languageNames.put("tk", Integer.valueOf(StyleIds.langTk));
    languageNames.put("tlh-Latn", Integer.valueOf(StyleIds.langTlhLatn));
    languageNames.put("tlh-Piqd", Integer.valueOf(StyleIds.langTlhPiqd));
    languageNames.put("tt", Integer.valueOf(StyleIds.langTt));
    languageNames.put("ty", Integer.valueOf(StyleIds.langTy));
    languageNames.put("ug", Integer.valueOf(StyleIds.langUg));
    languageNames.put("xh", Integer.valueOf(StyleIds.langXh));
    languageNames.put("yo", Integer.valueOf(StyleIds.langYo));
    languageNames.put("yua", Integer.valueOf(StyleIds.langYua));
    languageNames.put("zu", Integer.valueOf(StyleIds.langZu));
    // Lower-case twins of fr-CA and pt-PT, the spellings initDisplayLocales passes, map to the
    // same ids as the mixed-case keys, since HashMap compares keys exactly.
    languageNames.put("fr-ca", Integer.valueOf(StyleIds.langFrCa));
    languageNames.put("pt-pt", Integer.valueOf(StyleIds.langPtPt));
    languageNames.put("bho", Integer.valueOf(StyleIds.langBho));
    languageNames.put("brx", Integer.valueOf(StyleIds.langBrx));
    languageNames.put("doi", Integer.valueOf(StyleIds.langDoi));
    languageNames.put("dsb", Integer.valueOf(StyleIds.langDsb));
    languageNames.put("dv", Integer.valueOf(StyleIds.langDv));
    languageNames.put("gom", Integer.valueOf(StyleIds.langGom));
    languageNames.put("hne", Integer.valueOf(StyleIds.langHne));
    languageNames.put("hsb", Integer.valueOf(StyleIds.langHsb));
    languageNames.put("ht", Integer.valueOf(StyleIds.langHt));
    languageNames.put("ikt", Integer.valueOf(StyleIds.langIkt));
    languageNames.put("ks", Integer.valueOf(StyleIds.langKs));
    languageNames.put("lug", Integer.valueOf(StyleIds.langLug));
    languageNames.put("mai", Integer.valueOf(StyleIds.langMai));
    languageNames.put("mni", Integer.valueOf(StyleIds.langMni));
    languageNames.put("mww", Integer.valueOf(StyleIds.langMww));
    languageNames.put("nso", Integer.valueOf(StyleIds.langNso));
    languageNames.put("nya", Integer.valueOf(StyleIds.langNya));
    languageNames.put("otq", Integer.valueOf(StyleIds.langOtq));
    languageNames.put("run", Integer.valueOf(StyleIds.langRun));
    languageNames.put("rw", Integer.valueOf(StyleIds.langRw));
    languageNames.put("sd", Integer.valueOf(StyleIds.langSd));
    languageNames.put("sm", Integer.valueOf(StyleIds.langSm));
    languageNames.put("sn", Integer.valueOf(StyleIds.langSn));
    languageNames.put("st", Integer.valueOf(StyleIds.langSt));
    languageNames.put("tn", Integer.valueOf(StyleIds.langTn));
    languageNames.put("to", Integer.valueOf(StyleIds.langTo));
    // Region-qualified keys from here on mostly repeat the bare-language id, so voice locales such
    // as af-ZA or ja-JP show the plain language name; exceptions include mn-MN with langMnMn,
    // sr-RS with langSrRs and the two Swahili regions with langSwKe and langSwTz.
    languageNames.put("af-ZA", Integer.valueOf(StyleIds.langAf));
    languageNames.put("am-ET", Integer.valueOf(StyleIds.langAm));
    languageNames.put("az-AZ", Integer.valueOf(StyleIds.langAz));
    languageNames.put("bg-BG", Integer.valueOf(StyleIds.langBg));
    languageNames.put("bn-IN", Integer.valueOf(StyleIds.langBn));
    languageNames.put("ca-ES", Integer.valueOf(StyleIds.langCa));
    languageNames.put("cs-CZ", Integer.valueOf(StyleIds.langCs));
    languageNames.put("cy-GB", Integer.valueOf(StyleIds.langCy));
    languageNames.put("da-DK", Integer.valueOf(StyleIds.langDa));
    languageNames.put("et-EE", Integer.valueOf(StyleIds.langEt));
    languageNames.put("eu-ES", Integer.valueOf(StyleIds.langEu));
    languageNames.put("fa-IR", Integer.valueOf(StyleIds.langFa));
    languageNames.put("fi-FI", Integer.valueOf(StyleIds.langFi));
    languageNames.put("fil-PH", Integer.valueOf(StyleIds.langFil));
    languageNames.put("ga-IE", Integer.valueOf(StyleIds.langGa));
    languageNames.put("gl-ES", Integer.valueOf(StyleIds.langGl));
    languageNames.put("he-IL", Integer.valueOf(StyleIds.langHe));
    languageNames.put("hi-IN", Integer.valueOf(StyleIds.langHi));
    languageNames.put("hr-HR", Integer.valueOf(StyleIds.langHr));
    languageNames.put("hu-HU", Integer.valueOf(StyleIds.langHu));
    languageNames.put("hy-AM", Integer.valueOf(StyleIds.langHy));
    languageNames.put("id-ID", Integer.valueOf(StyleIds.langId));
    languageNames.put("is-IS", Integer.valueOf(StyleIds.langIs));
    languageNames.put("it-IT", Integer.valueOf(StyleIds.langIt));
    languageNames.put("ja-JP", Integer.valueOf(StyleIds.langJa));
    languageNames.put("jv-ID", Integer.valueOf(StyleIds.langJv));
    languageNames.put("ka-GE", Integer.valueOf(StyleIds.langKa));
    languageNames.put("kk-KZ", Integer.valueOf(StyleIds.langKk));
    languageNames.put("ko-KR", Integer.valueOf(StyleIds.langKo));
    languageNames.put("lo-LA", Integer.valueOf(StyleIds.langLo));
    languageNames.put("lt-LT", Integer.valueOf(StyleIds.langLt));
    languageNames.put("lv-LV", Integer.valueOf(StyleIds.langLv));
    languageNames.put("mk-MK", Integer.valueOf(StyleIds.langMk));
    languageNames.put("ml-IN", Integer.valueOf(StyleIds.langMl));
    languageNames.put("mn-MN", Integer.valueOf(StyleIds.langMnMn));
    languageNames.put("mr-IN", Integer.valueOf(StyleIds.langMr));
    languageNames.put("ms-MY", Integer.valueOf(StyleIds.langMs));
    languageNames.put("mt-MT", Integer.valueOf(StyleIds.langMt));
    languageNames.put("my-MM", Integer.valueOf(StyleIds.langMy));
    languageNames.put("nb-NO", Integer.valueOf(StyleIds.langNb));
    languageNames.put("nl-NL", Integer.valueOf(StyleIds.langNl));
    languageNames.put("pl-PL", Integer.valueOf(StyleIds.langPl));
    languageNames.put("ps-AF", Integer.valueOf(StyleIds.langPs));
    languageNames.put("ro-RO", Integer.valueOf(StyleIds.langRo));
    languageNames.put("ru-RU", Integer.valueOf(StyleIds.langRu));
    languageNames.put("sk-SK", Integer.valueOf(StyleIds.langSk));
    languageNames.put("sl-SI", Integer.valueOf(StyleIds.langSl));
    languageNames.put("so-SO", Integer.valueOf(StyleIds.langSo));
    languageNames.put("sq-AL", Integer.valueOf(StyleIds.langSq));
    languageNames.put("sr-RS", Integer.valueOf(StyleIds.langSrRs));
    languageNames.put("sv-SE", Integer.valueOf(StyleIds.langSv));
    languageNames.put("sw-KE", Integer.valueOf(StyleIds.langSwKe));
    languageNames.put("sw-TZ", Integer.valueOf(StyleIds.langSwTz));
    languageNames.put("th-TH", Integer.valueOf(StyleIds.langTh));
    languageNames.put("tr-TR", Integer.valueOf(StyleIds.langTr));
    languageNames.put("uk-UA", Integer.valueOf(StyleIds.langUk));
    languageNames.put("ur-IN", Integer.valueOf(StyleIds.langUr));
    languageNames.put("uz-UZ", Integer.valueOf(StyleIds.langUz));
    languageNames.put("vi-VN", Integer.valueOf(StyleIds.langVi));
    languageNames.put("zu-ZA", Integer.valueOf(StyleIds.langZu));
    // None of these six codes is passed to createLocale in this class; they resolve through
    // getLanguageResId with the exact string, and sr and mn can also be reached as the
    // bare-language fallback of a tag such as sr-XX. kka reuses langKk and sr shares langSrRs with
    // sr-RS.
    languageNames.put("kka", Integer.valueOf(StyleIds.langKk));
    languageNames.put("tl", Integer.valueOf(StyleIds.langTl));
    languageNames.put("sr", Integer.valueOf(StyleIds.langSrRs));
    languageNames.put("su", Integer.valueOf(StyleIds.langSu));
    languageNames.put("tg", Integer.valueOf(StyleIds.langTg));
    languageNames.put("mn", Integer.valueOf(StyleIds.langMn));
    // Region keys are upper-case two-letter codes; getRegionResId upper-cases both the tag's
    // region and the default region before reading, so lower-case input still matches.
    regionNames.put("CN", Integer.valueOf(IdResources.regionCn));
    regionNames.put("HK", Integer.valueOf(IdResources.regionHk));
    regionNames.put("AU", Integer.valueOf(IdResources.regionAu));
    regionNames.put("CA", Integer.valueOf(IdResources.regionCa));
    regionNames.put("GB", Integer.valueOf(IdResources.regionGb));
    regionNames.put("GH", Integer.valueOf(IdResources.regionGh));
    regionNames.put("IE", Integer.valueOf(IdResources.regionIe));
    regionNames.put("IN", Integer.valueOf(IdResources.regionIn));
    regionNames.put("KE", Integer.valueOf(IdResources.regionKe));
    regionNames.put("NG", Integer.valueOf(IdResources.regionNg));
    regionNames.put("NZ", Integer.valueOf(IdResources.regionNz));
    regionNames.put("PH", Integer.valueOf(IdResources.regionPh));
    regionNames.put("SG", Integer.valueOf(IdResources.regionSg));
    regionNames.put("TZ", Integer.valueOf(IdResources.regionTz));
    regionNames.put("US", Integer.valueOf(IdResources.regionUs));
    regionNames.put("ZA", Integer.valueOf(IdResources.regionZa));
    regionNames.put("AR", Integer.valueOf(IdResources.regionAr));
    regionNames.put("BO", Integer.valueOf(IdResources.regionBo));
    regionNames.put("CL", Integer.valueOf(IdResources.regionCl));
    regionNames.put("CO", Integer.valueOf(IdResources.regionCo));
    regionNames.put("CR", Integer.valueOf(IdResources.regionCr));
    regionNames.put("CU", Integer.valueOf(IdResources.regionCu));
    regionNames.put("DO", Integer.valueOf(IdResources.regionDo));
    regionNames.put("EC", Integer.valueOf(IdResources.regionEc));
    regionNames.put("ES", Integer.valueOf(IdResources.regionEs));
    regionNames.put("GQ", Integer.valueOf(IdResources.regionGq));
    regionNames.put("GT", Integer.valueOf(IdResources.regionGt));
    regionNames.put("HN", Integer.valueOf(IdResources.regionHn));
    regionNames.put("MX", Integer.valueOf(IdResources.regionMx));
    regionNames.put("NI", Integer.valueOf(IdResources.regionNi));
    regionNames.put("PA", Integer.valueOf(IdResources.regionPa));
    regionNames.put("PE", Integer.valueOf(IdResources.regionPe));
    regionNames.put("PR", Integer.valueOf(IdResources.regionPr));
    regionNames.put("PY", Integer.valueOf(IdResources.regionPy));
    regionNames.put("SV", Integer.valueOf(IdResources.regionSv));
    regionNames.put("UY", Integer.valueOf(IdResources.regionUy));
    regionNames.put("VE", Integer.valueOf(IdResources.regionVe));
    regionNames.put("AE", Integer.valueOf(IdResources.regionAe));
    regionNames.put("BH", Integer.valueOf(IdResources.regionBh));
    regionNames.put("EG", Integer.valueOf(IdResources.regionEg));
    regionNames.put("IL", Integer.valueOf(IdResources.regionIl));
    regionNames.put("IQ", Integer.valueOf(IdResources.regionIq));
    regionNames.put("JO", Integer.valueOf(IdResources.regionJo));
    regionNames.put("KW", Integer.valueOf(IdResources.regionKw));
    regionNames.put("LB", Integer.valueOf(IdResources.regionLb));
    regionNames.put("LY", Integer.valueOf(IdResources.regionLy));
    regionNames.put("OM", Integer.valueOf(IdResources.regionOm));
    regionNames.put("PS", Integer.valueOf(IdResources.regionPs));
    regionNames.put("QA", Integer.valueOf(IdResources.regionQa));
    regionNames.put("SA", Integer.valueOf(IdResources.regionSa));
    regionNames.put("SY", Integer.valueOf(IdResources.regionSy));
    regionNames.put("AT", Integer.valueOf(IdResources.regionAt));
    regionNames.put("CH", Integer.valueOf(IdResources.regionCh));
    regionNames.put("DE", Integer.valueOf(IdResources.regionDe));
    regionNames.put("AF", Integer.valueOf(IdResources.regionAf));
    regionNames.put("AL", Integer.valueOf(IdResources.regionAl));
    regionNames.put("AM", Integer.valueOf(IdResources.regionAm));
    regionNames.put("AZ", Integer.valueOf(IdResources.regionAz));
    regionNames.put("BG", Integer.valueOf(IdResources.regionBg));
    regionNames.put("BR", Integer.valueOf(IdResources.regionBr));
    regionNames.put("CZ", Integer.valueOf(IdResources.regionCz));
    regionNames.put("DK", Integer.valueOf(IdResources.regionDk));
    regionNames.put("EE", Integer.valueOf(IdResources.regionEe));
    regionNames.put("ET", Integer.valueOf(IdResources.regionEt));
    regionNames.put("FI", Integer.valueOf(IdResources.regionFi));
    regionNames.put("FR", Integer.valueOf(IdResources.regionFr));
    regionNames.put("GE", Integer.valueOf(IdResources.regionGe));
    regionNames.put("GR", Integer.valueOf(IdResources.regionGr));
    regionNames.put("HR", Integer.valueOf(IdResources.regionHr));
    regionNames.put("HU", Integer.valueOf(IdResources.regionHu));
    regionNames.put("ID", Integer.valueOf(IdResources.regionId));
    regionNames.put("IR", Integer.valueOf(IdResources.regionIr));
    regionNames.put("IS", Integer.valueOf(IdResources.regionIs));
    regionNames.put("IT", Integer.valueOf(IdResources.regionIt));
    regionNames.put("JP", Integer.valueOf(IdResources.regionJp));
    regionNames.put("KH", Integer.valueOf(IdResources.regionKh));
    regionNames.put("KR", Integer.valueOf(IdResources.regionKr));
    regionNames.put("KZ", Integer.valueOf(IdResources.regionKz));
    regionNames.put("LA", Integer.valueOf(IdResources.regionLa));
    regionNames.put("LK", Integer.valueOf(IdResources.regionLk));
    regionNames.put("LT", Integer.valueOf(IdResources.regionLt));
    regionNames.put("LV", Integer.valueOf(IdResources.regionLv));
    regionNames.put("MK", Integer.valueOf(IdResources.regionMk));
    regionNames.put("MM", Integer.valueOf(IdResources.regionMm));
    regionNames.put("MN", Integer.valueOf(IdResources.regionMn));
    regionNames.put("MT", Integer.valueOf(IdResources.regionMt));
    regionNames.put("MY", Integer.valueOf(IdResources.regionMy));
    regionNames.put("NL", Integer.valueOf(IdResources.regionNl));
    regionNames.put("NO", Integer.valueOf(IdResources.regionNo));
    regionNames.put("PK", Integer.valueOf(IdResources.regionPk));
    regionNames.put("PL", Integer.valueOf(IdResources.regionPl));
    regionNames.put("PT", Integer.valueOf(IdResources.regionPt));
    regionNames.put("RO", Integer.valueOf(IdResources.regionRo));
    regionNames.put("RS", Integer.valueOf(IdResources.regionRs));
    regionNames.put("RU", Integer.valueOf(IdResources.regionRu));
    regionNames.put("SE", Integer.valueOf(IdResources.regionSe));
    regionNames.put("SI", Integer.valueOf(IdResources.regionSi));
    regionNames.put("SK", Integer.valueOf(IdResources.regionSk));
    regionNames.put("SO", Integer.valueOf(IdResources.regionSo));
    regionNames.put("TH", Integer.valueOf(IdResources.regionTh));
    regionNames.put("TR", Integer.valueOf(IdResources.regionTr));
    regionNames.put("UA", Integer.valueOf(IdResources.regionUa));
    regionNames.put("UZ", Integer.valueOf(IdResources.regionUz));
    regionNames.put("VN", Integer.valueOf(IdResources.regionVn));
    regionNames.put("BY", Integer.valueOf(IdResources.regionBy));
    regionNames.put("BA", Integer.valueOf(IdResources.regionBa));
    regionNames.put("MV", Integer.valueOf(IdResources.regionMv));
    regionNames.put("FJ", Integer.valueOf(IdResources.regionFj));
    regionNames.put("KG", Integer.valueOf(IdResources.regionKg));
    // Some keys here, such as KI, MH and AQ, are returned by no case of getRegionForLanguage, so
    // they are reached only when a tag carries that region itself.
    regionNames.put("KI", Integer.valueOf(IdResources.regionKi));
    regionNames.put("MH", Integer.valueOf(IdResources.regionMh));
    regionNames.put("HT", Integer.valueOf(IdResources.regionHt));
    regionNames.put("KY", Integer.valueOf(IdResources.regionKy));
    regionNames.put("SB", Integer.valueOf(IdResources.regionSb));
    regionNames.put("TO", Integer.valueOf(IdResources.regionTo));
    regionNames.put("VU", Integer.valueOf(IdResources.regionVu));
    regionNames.put("WS", Integer.valueOf(IdResources.regionWs));
    regionNames.put("LU", Integer.valueOf(IdResources.regionLu));
    regionNames.put("CD", Integer.valueOf(IdResources.regionCd));
    regionNames.put("MZ", Integer.valueOf(IdResources.regionMz));
    regionNames.put("UG", Integer.valueOf(IdResources.regionUg));
    regionNames.put("ZM", Integer.valueOf(IdResources.regionZm));
    regionNames.put("ZW", Integer.valueOf(IdResources.regionZw));
    regionNames.put("MG", Integer.valueOf(IdResources.regionMg));
    regionNames.put("MW", Integer.valueOf(IdResources.regionMw));
    regionNames.put("AQ", Integer.valueOf(IdResources.regionAq));
    regionNames.put("TM", Integer.valueOf(IdResources.regionTm));
    regionNames.put("BW", Integer.valueOf(IdResources.regionBw));
    regionNames.put("PF", Integer.valueOf(IdResources.regionPf));
    regionNames.put("NP", Integer.valueOf(IdResources.regionNp));
    regionNames.put("SZ", Integer.valueOf(IdResources.regionSz));
    regionNames.put("BI", Integer.valueOf(IdResources.regionBi));
    regionNames.put("RW", Integer.valueOf(IdResources.regionRw));
  }

  /**
   * Builds the language list: zh-Hans, zh-Hant and yue first, then the remaining codes sorted by
   * code. Most entries are bare languages, so their region ids come from getRegionForLanguage
   * defaults; af gives ZA and pt gives BR, for example.
   */
  public static void initLanguages() {
    languages.add(createLocale("zh-Hans"));
    languages.add(createLocale("zh-Hant"));
    languages.add(createLocale("yue"));
    languages.add(createLocale("af"));
    languages.add(createLocale("am"));
    languages.add(createLocale("ar"));
    languages.add(createLocale("as"));
    languages.add(createLocale("az"));
    languages.add(createLocale("ba"));
    languages.add(createLocale("be"));
    languages.add(createLocale("bg"));
    languages.add(createLocale("bho"));
    languages.add(createLocale("bn"));
    languages.add(createLocale("bo"));
    languages.add(createLocale("brx"));
    languages.add(createLocale("bs"));
    languages.add(createLocale("ca"));
    languages.add(createLocale("cs"));
    languages.add(createLocale("cy"));
    languages.add(createLocale("da"));
    languages.add(createLocale("de"));
    languages.add(createLocale("doi"));
    languages.add(createLocale("dsb"));
    languages.add(createLocale("dv"));
    languages.add(createLocale("el"));
    languages.add(createLocale("en"));
    languages.add(createLocale("es"));
    languages.add(createLocale("et"));
    languages.add(createLocale("eu"));
    languages.add(createLocale("fa"));
    languages.add(createLocale("fi"));
    languages.add(createLocale("fil"));
    languages.add(createLocale("fj"));
    languages.add(createLocale("fo"));
    languages.add(createLocale("fr"));
    languages.add(createLocale("fr-CA"));
    languages.add(createLocale("ga"));
    languages.add(createLocale("gl"));
    languages.add(createLocale("gom"));
    languages.add(createLocale("gu"));
    languages.add(createLocale("ha"));
    languages.add(createLocale("he"));
    languages.add(createLocale("hi"));
    languages.add(createLocale("hne"));
    languages.add(createLocale("hr"));
    languages.add(createLocale("hsb"));
    languages.add(createLocale("ht"));
    languages.add(createLocale("hu"));
    languages.add(createLocale("hy"));
    languages.add(createLocale("id"));
    languages.add(createLocale("ig"));
    languages.add(createLocale("ikt"));
    languages.add(createLocale("is"));
    languages.add(createLocale("it"));
    // iu and iu-Latn are separate entries with separate name ids, and both default to region CA.
    languages.add(createLocale("iu"));
    languages.add(createLocale("iu-Latn"));
    languages.add(createLocale("ja"));
    languages.add(createLocale("ka"));
    languages.add(createLocale("kk"));
    languages.add(createLocale("km"));
    languages.add(createLocale("kmr"));
    languages.add(createLocale("kn"));
    languages.add(createLocale("ko"));
    languages.add(createLocale("ks"));
    languages.add(createLocale("ku"));
    languages.add(createLocale("ky"));
    languages.add(createLocale("lb"));
    languages.add(createLocale("ln"));
    languages.add(createLocale("lo"));
    languages.add(createLocale("lt"));
    languages.add(createLocale("lug"));
    languages.add(createLocale("lv"));
    languages.add(createLocale("lzh"));
    languages.add(createLocale("mai"));
    languages.add(createLocale("mg"));
    languages.add(createLocale("mi"));
    languages.add(createLocale("mk"));
    languages.add(createLocale("ml"));
    // Mongolian appears only in its two script forms here; bare mn is absent from this list
    // although languageNames has a key for it.
    languages.add(createLocale("mn-Cyrl"));
    languages.add(createLocale("mn-Mong"));
    languages.add(createLocale("mni"));
    languages.add(createLocale("mr"));
    languages.add(createLocale("ms"));
    languages.add(createLocale("mt"));
    languages.add(createLocale("mww"));
    languages.add(createLocale("my"));
    languages.add(createLocale("nb"));
    languages.add(createLocale("ne"));
    languages.add(createLocale("nl"));
    languages.add(createLocale("nso"));
    languages.add(createLocale("nya"));
    languages.add(createLocale("or"));
    languages.add(createLocale("otq"));
    languages.add(createLocale("pa"));
    languages.add(createLocale("pl"));
    languages.add(createLocale("prs"));
    languages.add(createLocale("ps"));
    languages.add(createLocale("pt"));
    // pt and pt-PT differ in name id, langPt against langPtPt, and bare pt defaults to region BR.
    languages.add(createLocale("pt-PT"));
    languages.add(createLocale("ro"));
    languages.add(createLocale("ru"));
    languages.add(createLocale("run"));
    languages.add(createLocale("rw"));
    languages.add(createLocale("sd"));
    languages.add(createLocale("si"));
    languages.add(createLocale("sk"));
    languages.add(createLocale("sl"));
    languages.add(createLocale("sm"));
    languages.add(createLocale("sn"));
    languages.add(createLocale("so"));
    languages.add(createLocale("sq"));
    languages.add(createLocale("sr-Cyrl"));
    languages.add(createLocale("sr-Latn"));
    languages.add(createLocale("st"));
    languages.add(createLocale("sv"));
    languages.add(createLocale("sw"));
    languages.add(createLocale("ta"));
    languages.add(createLocale("te"));
    languages.add(createLocale("th"));
    languages.add(createLocale("ti"));
    languages.add(createLocale("tk"));
    languages.add(createLocale("tlh-Latn"));
    languages.add(createLocale("tlh-Piqd"));
    languages.add(createLocale("tn"));
    languages.add(createLocale("to"));
    languages.add(createLocale("tr"));
    languages.add(createLocale("tt"));
    languages.add(createLocale("ty"));
    languages.add(createLocale("ug"));
    languages.add(createLocale("uk"));
    languages.add(createLocale("ur"));
    languages.add(createLocale("uz"));
    languages.add(createLocale("vi"));
    languages.add(createLocale("xh"));
    languages.add(createLocale("yo"));
    languages.add(createLocale("yua"));
    languages.add(createLocale("zu"));
  }

  /**
   * addAll copies references, so lookupLocales and voiceLocales share the same LanguageItem
   * objects; it produces entries only when voiceLocales is already filled, which initAll ensures
   * by calling initVoiceLocales first.
   */
  public static void initLookupLocales() {
    lookupLocales.addAll(voiceLocales);
  }

  /**
   * Builds the speech locale list: Chinese variants, then English, Spanish, Arabic and German
   * regions, then the remaining languages in code order. findLocale's base-language pass returns
   * the first entry of a language, so for unlisted regions the fallbacks are en-AU, es-AR, ar-AE
   * and de-AT rather than en-US or es-ES. Bare codes like en never need that pass, since
   * voiceNames has direct keys for them.
   */
  public static void initVoiceLocales() {
    voiceLocales.add(createLocale("zh-CN"));
    voiceLocales.add(createLocale("zh-HK"));
    // wuu-CN has an exact languageNames key, while yue-CN has none, so its name comes from the
    // bare-language lookup, which gives langYue when the tag reports language yue.
    voiceLocales.add(createLocale("yue-CN"));
    voiceLocales.add(createLocale("wuu-CN"));
    voiceLocales.add(createLocale("zh-CN-shandong"));
    voiceLocales.add(createLocale("zh-CN-sichuan"));
    voiceLocales.add(createLocale("zh-TW"));
    voiceLocales.add(createLocale("en-AU"));
    voiceLocales.add(createLocale("en-CA"));
    voiceLocales.add(createLocale("en-GB"));
    voiceLocales.add(createLocale("en-GH"));
    voiceLocales.add(createLocale("en-HK"));
    voiceLocales.add(createLocale("en-IE"));
    voiceLocales.add(createLocale("en-IN"));
    voiceLocales.add(createLocale("en-KE"));
    voiceLocales.add(createLocale("en-NG"));
    voiceLocales.add(createLocale("en-NZ"));
    voiceLocales.add(createLocale("en-PH"));
    voiceLocales.add(createLocale("en-SG"));
    voiceLocales.add(createLocale("en-TZ"));
    // en-US comes after the other English regions, so the base-language pass of findLocale meets
    // en-AU before it.
    voiceLocales.add(createLocale("en-US"));
    voiceLocales.add(createLocale("en-ZA"));
    voiceLocales.add(createLocale("es-AR"));
    voiceLocales.add(createLocale("es-BO"));
    voiceLocales.add(createLocale("es-CL"));
    voiceLocales.add(createLocale("es-CO"));
    voiceLocales.add(createLocale("es-CR"));
    voiceLocales.add(createLocale("es-CU"));
    voiceLocales.add(createLocale("es-DO"));
    voiceLocales.add(createLocale("es-EC"));
    voiceLocales.add(createLocale("es-ES"));
    voiceLocales.add(createLocale("es-GQ"));
    voiceLocales.add(createLocale("es-GT"));
    voiceLocales.add(createLocale("es-HN"));
    voiceLocales.add(createLocale("es-MX"));
    voiceLocales.add(createLocale("es-NI"));
    voiceLocales.add(createLocale("es-PA"));
    voiceLocales.add(createLocale("es-PE"));
    voiceLocales.add(createLocale("es-PR"));
    voiceLocales.add(createLocale("es-PY"));
    voiceLocales.add(createLocale("es-SV"));
    voiceLocales.add(createLocale("es-US"));
    voiceLocales.add(createLocale("es-UY"));
    voiceLocales.add(createLocale("es-VE"));
    voiceLocales.add(createLocale("ar-AE"));
    voiceLocales.add(createLocale("ar-BH"));
    voiceLocales.add(createLocale("ar-DZ"));
    voiceLocales.add(createLocale("ar-EG"));
    voiceLocales.add(createLocale("ar-IL"));
    voiceLocales.add(createLocale("ar-IQ"));
    voiceLocales.add(createLocale("ar-JO"));
    voiceLocales.add(createLocale("ar-KW"));
    voiceLocales.add(createLocale("ar-LB"));
    voiceLocales.add(createLocale("ar-LY"));
    voiceLocales.add(createLocale("ar-MA"));
    voiceLocales.add(createLocale("ar-OM"));
    voiceLocales.add(createLocale("ar-PS"));
    voiceLocales.add(createLocale("ar-QA"));
    voiceLocales.add(createLocale("ar-SA"));
    voiceLocales.add(createLocale("ar-SY"));
    voiceLocales.add(createLocale("ar-TN"));
    voiceLocales.add(createLocale("ar-YE"));
    voiceLocales.add(createLocale("de-AT"));
    voiceLocales.add(createLocale("de-CH"));
    voiceLocales.add(createLocale("de-DE"));
    voiceLocales.add(createLocale("af-ZA"));
    voiceLocales.add(createLocale("am-ET"));
    voiceLocales.add(createLocale("as-IN"));
    voiceLocales.add(createLocale("az-AZ"));
    voiceLocales.add(createLocale("bg-BG"));
    voiceLocales.add(createLocale("bn-IN"));
    voiceLocales.add(createLocale("bs-BA"));
    voiceLocales.add(createLocale("ca-ES"));
    voiceLocales.add(createLocale("cs-CZ"));
    voiceLocales.add(createLocale("cy-GB"));
    voiceLocales.add(createLocale("da-DK"));
    // el-GR has no exact languageNames key, so its name id comes from the bare el entry, langEl;
    // the same holds for as-IN, gu-IN, kn-IN and several other entries here.
    voiceLocales.add(createLocale("el-GR"));
    voiceLocales.add(createLocale("et-EE"));
    voiceLocales.add(createLocale("eu-ES"));
    voiceLocales.add(createLocale("fa-IR"));
    voiceLocales.add(createLocale("fi-FI"));
    voiceLocales.add(createLocale("fil-PH"));
    voiceLocales.add(createLocale("fr-BE"));
    voiceLocales.add(createLocale("fr-CA"));
    voiceLocales.add(createLocale("fr-CH"));
    voiceLocales.add(createLocale("fr-FR"));
    voiceLocales.add(createLocale("ga-IE"));
    voiceLocales.add(createLocale("gl-ES"));
    voiceLocales.add(createLocale("gu-IN"));
    voiceLocales.add(createLocale("he-IL"));
    voiceLocales.add(createLocale("hi-IN"));
    voiceLocales.add(createLocale("hr-HR"));
    voiceLocales.add(createLocale("hu-HU"));
    voiceLocales.add(createLocale("hy-AM"));
    voiceLocales.add(createLocale("id-ID"));
    voiceLocales.add(createLocale("is-IS"));
    // it-CH has its own languageNames key and id, langItCh, whereas it-IT shares langIt with bare
    // it.
    voiceLocales.add(createLocale("it-CH"));
    voiceLocales.add(createLocale("it-IT"));
    voiceLocales.add(createLocale("ja-JP"));
    voiceLocales.add(createLocale("jv-ID"));
    voiceLocales.add(createLocale("ka-GE"));
    voiceLocales.add(createLocale("kk-KZ"));
    voiceLocales.add(createLocale("km-KH"));
    voiceLocales.add(createLocale("kn-IN"));
    voiceLocales.add(createLocale("ko-KR"));
    voiceLocales.add(createLocale("lo-LA"));
    voiceLocales.add(createLocale("lt-LT"));
    voiceLocales.add(createLocale("lv-LV"));
    voiceLocales.add(createLocale("mk-MK"));
    voiceLocales.add(createLocale("ml-IN"));
    voiceLocales.add(createLocale("mn-MN"));
    voiceLocales.add(createLocale("mr-IN"));
    voiceLocales.add(createLocale("ms-MY"));
    voiceLocales.add(createLocale("mt-MT"));
    voiceLocales.add(createLocale("my-MM"));
    voiceLocales.add(createLocale("nb-NO"));
    voiceLocales.add(createLocale("ne-NP"));
    voiceLocales.add(createLocale("nl-BE"));
    voiceLocales.add(createLocale("nl-NL"));
    voiceLocales.add(createLocale("or-IN"));
    voiceLocales.add(createLocale("pa-IN"));
    voiceLocales.add(createLocale("pl-PL"));
    voiceLocales.add(createLocale("ps-AF"));
    voiceLocales.add(createLocale("pt-BR"));
    voiceLocales.add(createLocale("pt-PT"));
    voiceLocales.add(createLocale("ro-RO"));
    voiceLocales.add(createLocale("ru-RU"));
    voiceLocales.add(createLocale("si-LK"));
    voiceLocales.add(createLocale("sk-SK"));
    voiceLocales.add(createLocale("sl-SI"));
    voiceLocales.add(createLocale("so-SO"));
    voiceLocales.add(createLocale("sq-AL"));
    voiceLocales.add(createLocale("sr-RS"));
    voiceLocales.add(createLocale("sv-SE"));
    voiceLocales.add(createLocale("sw-KE"));
    voiceLocales.add(createLocale("sw-TZ"));
    voiceLocales.add(createLocale("ta-IN"));
    voiceLocales.add(createLocale("te-IN"));
    voiceLocales.add(createLocale("th-TH"));
    voiceLocales.add(createLocale("tr-TR"));
    voiceLocales.add(createLocale("uk-UA"));
    voiceLocales.add(createLocale("ur-IN"));
    voiceLocales.add(createLocale("uz-UZ"));
    voiceLocales.add(createLocale("vi-VN"));
    voiceLocales.add(createLocale("zu-ZA"));
  }

  /**
   * Fills voiceNames with keys matched by exact spelling: full locales such as en-AU, bare
   * languages such as en that pick a default voice, and a few aliases. A bare key does not always
   * pick the voice whose prefix it shares: ur gives the ur-PK voice and yue the zh-HK voice.
   */
  public static void initVoiceNames() {
    voiceNames.put("zh-CN", "zh-CN-XiaoxiaoNeural");
    voiceNames.put("zh-Hans", "zh-CN-XiaoxiaoNeural");
    voiceNames.put("zh-TW", "zh-TW-HsiaoChenNeural");
    voiceNames.put("zh-Hant", "zh-TW-HsiaoChenNeural");
    voiceNames.put("zh-HK", "zh-HK-HiuMaanNeural");
    // yue and yue-CN lead to different voices: bare yue shares zh-HK-HiuMaanNeural with zh-HK,
    // while yue-CN and the cn_cantonese alias share yue-CN-XiaoMinNeural.
    voiceNames.put("yue", "zh-HK-HiuMaanNeural");
    voiceNames.put("yue-CN", "yue-CN-XiaoMinNeural");
    voiceNames.put("cn_cantonese", "yue-CN-XiaoMinNeural");
    voiceNames.put("wuu-CN", "wuu-CN-XiaotongNeural");
    // These four dialect keys have no voiceLocales entry, so only a caller passing the exact key
    // reaches them. zh-CN-GUANGXI is written with an upper-case subtag, so a call with
    // zh-CN-guangxi misses it and falls through to findLocale, which lands on the first Chinese
    // entry.
    voiceNames.put("zh-CN-GUANGXI", "zh-CN-guangxi-YunqiNeural");
    voiceNames.put("zh-CN-henan", "zh-CN-henan-YundengNeural");
    voiceNames.put("zh-CN-liaoning", "zh-CN-liaoning-XiaobeiNeural");
    voiceNames.put("zh-CN-shaanxi", "zh-CN-shaanxi-XiaoniNeural");
    voiceNames.put("zh-CN-shandong", "zh-CN-shandong-YunxiangNeural");
    voiceNames.put("zh-CN-sichuan", "zh-CN-sichuan-YunxiNeural");
    voiceNames.put("en-US", "en-US-AvaMultilingualNeural");
    // Bare en picks the en-US voice, so getVoiceName with en returns en-US-AvaMultilingualNeural
    // without reaching findLocale.
    voiceNames.put("en", "en-US-AvaMultilingualNeural");
    voiceNames.put("en-AU", "en-AU-NatashaNeural");
    voiceNames.put("en-CA", "en-CA-ClaraNeural");
    voiceNames.put("en-GB", "en-GB-SoniaNeural");
    voiceNames.put("en-HK", "en-HK-YanNeural");
    voiceNames.put("en-IE", "en-IE-EmilyNeural");
    voiceNames.put("en-IN", "en-IN-AartiIndicNeural");
    voiceNames.put("en-KE", "en-KE-AsiliaNeural");
    voiceNames.put("en-NG", "en-NG-EzinneNeural");
    voiceNames.put("en-NZ", "en-NZ-MollyNeural");
    voiceNames.put("en-PH", "en-PH-RosaNeural");
    voiceNames.put("en-SG", "en-SG-LunaNeural");
    voiceNames.put("en-TZ", "en-TZ-ImaniNeural");
    voiceNames.put("en-ZA", "en-ZA-LeahNeural");
    voiceNames.put("ja-JP", "ja-JP-NanamiNeural");
    voiceNames.put("ja", "ja-JP-NanamiNeural");
    voiceNames.put("ko-KR", "ko-KR-SunHiNeural");
    voiceNames.put("ko", "ko-KR-SunHiNeural");
    voiceNames.put("es-ES", "es-ES-ElviraNeural");
    voiceNames.put("es", "es-ES-ElviraNeural");
    voiceNames.put("es-AR", "es-AR-ElenaNeural");
    voiceNames.put("es-BO", "es-BO-SofiaNeural");
    voiceNames.put("es-CL", "es-CL-CatalinaNeural");
    voiceNames.put("es-CO", "es-CO-SalomeNeural");
    voiceNames.put("es-CR", "es-CR-MariaNeural");
    voiceNames.put("es-CU", "es-CU-BelkysNeural");
    voiceNames.put("es-DO", "es-DO-RamonaNeural");
    voiceNames.put("es-EC", "es-EC-AndreaNeural");
    voiceNames.put("es-GQ", "es-GQ-TeresaNeural");
    voiceNames.put("es-GT", "es-GT-MartaNeural");
    voiceNames.put("es-HN", "es-HN-KarlaNeural");
    voiceNames.put("es-MX", "es-MX-DaliaNeural");
    voiceNames.put("es-NI", "es-NI-YolandaNeural");
    voiceNames.put("es-PA", "es-PA-MargaritaNeural");
    voiceNames.put("es-PE", "es-PE-CamilaNeural");
    voiceNames.put("es-PR", "es-PR-KarinaNeural");
    voiceNames.put("es-PY", "es-PY-TaniaNeural");
    voiceNames.put("es-SV", "es-SV-LorenaNeural");
    voiceNames.put("es-US", "es-US-PalomaNeural");
    voiceNames.put("es-UY", "es-UY-ValentinaNeural");
    voiceNames.put("es-VE", "es-VE-PaolaNeural");
    voiceNames.put("fr-FR", "fr-FR-DeniseNeural");
    voiceNames.put("fr", "fr-FR-DeniseNeural");
    voiceNames.put("fr-BE", "fr-BE-CharlineNeural");
    voiceNames.put("fr-CA", "fr-CA-SylvieNeural");
    voiceNames.put("fr-CH", "fr-CH-ArianeNeural");
    voiceNames.put("de-DE", "de-DE-KatjaNeural");
    voiceNames.put("de", "de-DE-KatjaNeural");
    voiceNames.put("de-AT", "de-AT-IngridNeural");
    voiceNames.put("de-CH", "de-CH-LeniNeural");
    voiceNames.put("ru-RU", "ru-RU-SvetlanaNeural");
    voiceNames.put("ru", "ru-RU-SvetlanaNeural");
    voiceNames.put("ar-SA", "ar-SA-ZariyahNeural");
    voiceNames.put("ar", "ar-SA-ZariyahNeural");
    voiceNames.put("ar-AE", "ar-AE-FatimaNeural");
    voiceNames.put("ar-BH", "ar-BH-LailaNeural");
    voiceNames.put("ar-DZ", "ar-DZ-AminaNeural");
    voiceNames.put("ar-EG", "ar-EG-SalmaNeural");
    voiceNames.put("ar-IQ", "ar-IQ-RanaNeural");
    voiceNames.put("ar-JO", "ar-JO-SanaNeural");
    voiceNames.put("ar-KW", "ar-KW-NouraNeural");
    voiceNames.put("ar-LB", "ar-LB-LaylaNeural");
    voiceNames.put("ar-LY", "ar-LY-ImanNeural");
    voiceNames.put("ar-MA", "ar-MA-MounaNeural");
    voiceNames.put("ar-OM", "ar-OM-AyshaNeural");
    voiceNames.put("ar-QA", "ar-QA-AmalNeural");
    voiceNames.put("ar-SY", "ar-SY-AmanyNeural");
    voiceNames.put("ar-TN", "ar-TN-ReemNeural");
    voiceNames.put("ar-YE", "ar-YE-MaryamNeural");
    voiceNames.put("it-IT", "it-IT-ElsaNeural");
    voiceNames.put("it", "it-IT-ElsaNeural");
    voiceNames.put("pt-BR", "pt-BR-FranciscaNeural");
    voiceNames.put("pt-PT", "pt-PT-RaquelNeural");
    // Bare pt follows Brazil, the same voice as pt-BR, while pt-PT keeps its own voice.
    voiceNames.put("pt", "pt-BR-FranciscaNeural");
    voiceNames.put("tr-TR", "tr-TR-EmelNeural");
    voiceNames.put("tr", "tr-TR-EmelNeural");
    voiceNames.put("vi-VN", "vi-VN-HoaiMyNeural");
    voiceNames.put("vi", "vi-VN-HoaiMyNeural");
    voiceNames.put("th-TH", "th-TH-PremwadeeNeural");
    voiceNames.put("th", "th-TH-PremwadeeNeural");
    voiceNames.put("hi-IN", "hi-IN-AaravNeural");
    voiceNames.put("hi", "hi-IN-AaravNeural");
    voiceNames.put("id-ID", "id-ID-GadisNeural");
    voiceNames.put("id", "id-ID-GadisNeural");
    voiceNames.put("pl-PL", "pl-PL-AgnieszkaNeural");
    voiceNames.put("pl", "pl-PL-AgnieszkaNeural");
    voiceNames.put("nl-NL", "nl-NL-FennaNeural");
    voiceNames.put("nl", "nl-NL-FennaNeural");
    voiceNames.put("nl-BE", "nl-BE-DenaNeural");
    voiceNames.put("sv-SE", "sv-SE-SofieNeural");
    voiceNames.put("sv", "sv-SE-SofieNeural");
    voiceNames.put("da-DK", "da-DK-ChristelNeural");
    voiceNames.put("da", "da-DK-ChristelNeural");
    voiceNames.put("fi-FI", "fi-FI-SelmaNeural");
    voiceNames.put("fi", "fi-FI-SelmaNeural");
    voiceNames.put("nb-NO", "nb-NO-PernilleNeural");
    voiceNames.put("nb", "nb-NO-PernilleNeural");
    voiceNames.put("cs-CZ", "cs-CZ-VlastaNeural");
    voiceNames.put("cs", "cs-CZ-VlastaNeural");
    voiceNames.put("hu-HU", "hu-HU-NoemiNeural");
    voiceNames.put("hu", "hu-HU-NoemiNeural");
    voiceNames.put("ro-RO", "ro-RO-AlinaNeural");
    voiceNames.put("ro", "ro-RO-AlinaNeural");
    voiceNames.put("el-GR", "el-GR-AthinaNeural");
    voiceNames.put("el", "el-GR-AthinaNeural");
    voiceNames.put("he-IL", "he-IL-HilaNeural");
    voiceNames.put("he", "he-IL-HilaNeural");
    voiceNames.put("uk-UA", "uk-UA-PolinaNeural");
    voiceNames.put("uk", "uk-UA-PolinaNeural");
    voiceNames.put("bg-BG", "bg-BG-KalinaNeural");
    voiceNames.put("bg", "bg-BG-KalinaNeural");
    voiceNames.put("hr-HR", "hr-HR-GabrijelaNeural");
    voiceNames.put("hr", "hr-HR-GabrijelaNeural");
    voiceNames.put("sk-SK", "sk-SK-ViktoriaNeural");
    voiceNames.put("sk", "sk-SK-ViktoriaNeural");
    voiceNames.put("sl-SI", "sl-SI-PetraNeural");
    voiceNames.put("sl", "sl-SI-PetraNeural");
    voiceNames.put("et-EE", "et-EE-AnuNeural");
    voiceNames.put("et", "et-EE-AnuNeural");
    voiceNames.put("lv-LV", "lv-LV-EveritaNeural");
    voiceNames.put("lv", "lv-LV-EveritaNeural");
    voiceNames.put("lt-LT", "lt-LT-OnaNeural");
    voiceNames.put("lt", "lt-LT-OnaNeural");
    voiceNames.put("ca-ES", "ca-ES-JoanaNeural");
    voiceNames.put("ca", "ca-ES-JoanaNeural");
    voiceNames.put("ms-MY", "ms-MY-YasminNeural");
    voiceNames.put("ms", "ms-MY-YasminNeural");
    voiceNames.put("ta-IN", "ta-IN-PallaviNeural");
    voiceNames.put("ta", "ta-IN-PallaviNeural");
    // ta-LK, ta-MY and ta-SG have voices here but no voiceLocales entry, so they are found only by
    // exact key; bn-BD and ur-PK below are in the same position.
    voiceNames.put("ta-LK", "ta-LK-SaranyaNeural");
    voiceNames.put("ta-MY", "ta-MY-KaniNeural");
    voiceNames.put("ta-SG", "ta-SG-VenbaNeural");
    voiceNames.put("te-IN", "te-IN-ShrutiNeural");
    voiceNames.put("te", "te-IN-ShrutiNeural");
    voiceNames.put("bn-BD", "bn-BD-NabanitaNeural");
    voiceNames.put("bn-IN", "bn-IN-TanishaaNeural");
    voiceNames.put("bn", "bn-IN-TanishaaNeural");
    voiceNames.put("gu-IN", "gu-IN-DhwaniNeural");
    voiceNames.put("gu", "gu-IN-DhwaniNeural");
    voiceNames.put("kn-IN", "kn-IN-SapnaNeural");
    voiceNames.put("kn", "kn-IN-SapnaNeural");
    voiceNames.put("ml-IN", "ml-IN-SobhanaNeural");
    voiceNames.put("ml", "ml-IN-SobhanaNeural");
    voiceNames.put("mr-IN", "mr-IN-AarohiNeural");
    voiceNames.put("mr", "mr-IN-AarohiNeural");
    voiceNames.put("pa-IN", "pa-IN-OjasNeural");
    voiceNames.put("pa", "pa-IN-OjasNeural");
    voiceNames.put("ur-IN", "ur-IN-GulNeural");
    voiceNames.put("ur-PK", "ur-PK-UzmaNeural");
    // Bare ur picks the ur-PK voice even though voiceLocales lists ur-IN, so a direct ur lookup
    // and a loose match that lands on ur-IN give different voices.
    voiceNames.put("ur", "ur-PK-UzmaNeural");
    voiceNames.put("fa-IR", "fa-IR-DilaraNeural");
    voiceNames.put("fa", "fa-IR-DilaraNeural");
    voiceNames.put("af-ZA", "af-ZA-AdriNeural");
    voiceNames.put("af", "af-ZA-AdriNeural");
    voiceNames.put("am-ET", "am-ET-MekdesNeural");
    voiceNames.put("am", "am-ET-MekdesNeural");
    voiceNames.put("az-AZ", "az-AZ-BanuNeural");
    voiceNames.put("az", "az-AZ-BanuNeural");
    voiceNames.put("bs-BA", "bs-BA-VesnaNeural");
    voiceNames.put("bs", "bs-BA-VesnaNeural");
    voiceNames.put("cy-GB", "cy-GB-NiaNeural");
    voiceNames.put("cy", "cy-GB-NiaNeural");
    voiceNames.put("ga-IE", "ga-IE-OrlaNeural");
    voiceNames.put("ga", "ga-IE-OrlaNeural");
    voiceNames.put("gl-ES", "gl-ES-SabelaNeural");
    voiceNames.put("gl", "gl-ES-SabelaNeural");
    voiceNames.put("is-IS", "is-IS-GudrunNeural");
    voiceNames.put("is", "is-IS-GudrunNeural");
    voiceNames.put("ka-GE", "ka-GE-EkaNeural");
    voiceNames.put("ka", "ka-GE-EkaNeural");
    voiceNames.put("kk-KZ", "kk-KZ-AigulNeural");
    voiceNames.put("kk", "kk-KZ-AigulNeural");
    // kka is an alias key for the kk-KZ voice, in step with its languageNames entry, which reuses
    // langKk.
    voiceNames.put("kka", "kk-KZ-AigulNeural");
    voiceNames.put("km-KH", "km-KH-SreymomNeural");
    voiceNames.put("km", "km-KH-SreymomNeural");
    voiceNames.put("lo-LA", "lo-LA-KeomanyNeural");
    voiceNames.put("lo", "lo-LA-KeomanyNeural");
    voiceNames.put("mk-MK", "mk-MK-MarijaNeural");
    voiceNames.put("mk", "mk-MK-MarijaNeural");
    voiceNames.put("mt-MT", "mt-MT-GraceNeural");
    voiceNames.put("mt", "mt-MT-GraceNeural");
    voiceNames.put("ne-NP", "ne-NP-HemkalaNeural");
    voiceNames.put("ne", "ne-NP-HemkalaNeural");
    voiceNames.put("si-LK", "si-LK-ThiliniNeural");
    voiceNames.put("si", "si-LK-ThiliniNeural");
    voiceNames.put("sw-KE", "sw-KE-ZuriNeural");
    voiceNames.put("sw", "sw-KE-ZuriNeural");
    voiceNames.put("uz-UZ", "uz-UZ-MadinaNeural");
    voiceNames.put("uz", "uz-UZ-MadinaNeural");
    voiceNames.put("as-IN", "as-IN-YashicaNeural");
    // bs-BA was already put earlier with the same value; HashMap.put replaces the earlier mapping,
    // so this later line is the one that counts if the two ever differ. ne-NP, si-LK and sw-KE
    // below repeat in the same way.
    voiceNames.put("bs-BA", "bs-BA-VesnaNeural");
    voiceNames.put("eu-ES", "eu-ES-AinhoaNeural");
    voiceNames.put("fil-PH", "fil-PH-BlessicaNeural");
    voiceNames.put("hy-AM", "hy-AM-AnahitNeural");
    // These keys use upper-case script subtags, so lookups must pass that spelling. iu and iu-Latn
    // from the other lists have no key of their own, and no voiceLocales code begins with iu, so
    // lookupVoiceName for iu ends with null.
    voiceNames.put("iu-CANS-CA", "iu-Cans-CA-SiqiniqNeural");
    voiceNames.put("iu-LATN-CA", "iu-Latn-CA-SiqiniqNeural");
    voiceNames.put("jv-ID", "jv-ID-SitiNeural");
    voiceNames.put("mn-MN", "mn-MN-YesuiNeural");
    voiceNames.put("my-MM", "my-MM-NilarNeural");
    voiceNames.put("ne-NP", "ne-NP-HemkalaNeural");
    voiceNames.put("or-IN", "or-IN-SubhasiniNeural");
    voiceNames.put("ps-AF", "ps-AF-LatifaNeural");
    voiceNames.put("si-LK", "si-LK-ThiliniNeural");
    voiceNames.put("so-SO", "so-SO-UbaxNeural");
    voiceNames.put("sq-AL", "sq-AL-AnilaNeural");
    voiceNames.put("sr-LATN-RS", "sr-Latn-RS-NicholasNeural");
    // sr-RS and the Latin-script Serbian key lead to different voices, and bare sr has no voice
    // key here.
    voiceNames.put("sr-RS", "sr-RS-SophieNeural");
    // su and su-ID have voices here but no entry in voiceLocales or languages, so only an exact
    // key reaches them.
    voiceNames.put("su-ID", "su-ID-TutiNeural");
    voiceNames.put("su", "su-ID-TutiNeural");
    voiceNames.put("sw-KE", "sw-KE-ZuriNeural");
    voiceNames.put("sw-TZ", "sw-TZ-RehemaNeural");
    voiceNames.put("zu-ZA", "zu-ZA-ThandoNeural");
  }
}
