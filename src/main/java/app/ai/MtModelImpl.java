/*
 * Translates text between two languages picked by voice identifiers, using SparkChain ITS engines
 * for machine translation and OpenCC conversion to move between simplified and traditional Chinese
 * script. start and startWithCallback look up both identifiers in VoiceCatalog, turn them into
 * language codes, and echo the text back when the codes match. Otherwise they hand off to
 * translateRouted, which applies a busy gate and picks one of four translate methods. Those
 * methods share the isTranslate and lastRequestTime fields and the itsCache of engines keyed by
 * direction. Results go to resultCallback through notifyResult, and also to any per-call callback;
 * errors go to stateCallback through notifyError.
 */
package app.ai;

import android.text.TextUtils;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.TranslateData;
import com.zqc.opencc.android.lib.ChineseConverter;

import java.util.HashMap;
import java.util.Map;

import app.voice.VoiceCatalog;
import app.voice.LanguageItem;

import app.util.Logger;
import app.util.AppContext;
import app.util.StringUtils;
import com.zqc.opencc.android.lib.ConversionType;

public class MtModelImpl implements AiChatBridge {

    /**
     * Busy flag. Each translate method sets it before starting work and clears it when its result,
     * error or failed submit arrives; translateRouted drops new requests while it is set, for up
     * to 10 seconds.
     */
    public boolean isTranslate = false;
    /**
     * Receives every TranslateData delivered through notifyResult; set by setListener.
     */
    public AiChatBridge.Callback resultCallback;
    /**
     * Receives ErrorMsg values through notifyError; set by setStateListener.
     */
    public Callback stateCallback;
    /**
     * Maps a "src_out" key built by cacheKey to the ITS engine for that direction, such as
     * "en_cn", so each direction is built once and then reused.
     */
    public final Map itsCache = new HashMap();
    /**
     * Time in ms of the last request that passed the busy gate; it lets a stuck isTranslate expire
     * after 10 seconds.
     */
    public long lastRequestTime;

    @Override
    public void destroy() {
    }

    @Override
    public void setListener(Callback resultListener) {
        resultCallback = resultListener;
    }

    @Override
    public void setStateListener(Callback stateListener) {
        stateCallback = stateListener;
    }

    @Override
    public void start(String inputSpeaker, String speakerA, String speakerB, String textA) {
        Logger.d("MTModelImplIf", "translate " + inputSpeaker + " " + speakerA + " " + speakerB + " " + textA);
        LanguageItem itemA = VoiceCatalog.findVoice(speakerA, VoiceCatalog.getExtendedVoices());
        LanguageItem itemB = VoiceCatalog.findVoice(speakerB, VoiceCatalog.getExtendedVoices());
        if (itemA == null || itemB == null) {
            return;
        }
        String codeA = itemA.getLanguageCode();
        String codeB = itemB.getLanguageCode();
        // When both voices share a language code, the text is returned as its own translation and
        // no engine is used; the languages stored here are the voice identifiers, not the language
        // codes.
        if (StringUtils.equalsNullSafe(codeA, codeB)) {
            TranslateData result = new TranslateData();
            result.setTag(inputSpeaker);
            result.setSrcLang(speakerA);
            result.setOutLang(speakerB);
            result.setSrcText(textA);
            result.setOutText(textA);
            notifyResult(result);
            return;
        }
        // Passes language codes rather than voice identifiers, and no per-call callback.
        translateRouted(inputSpeaker, codeA, codeB, textA, null);
    }

    @Override
    public void startWithCallback(String tag, String componentCodeA, String componentCodeB,
                                  String textToTranslate, Callback aiChatBridgeCallback) {
        Logger.d("MTModelImplIf", "translate " + tag + " " + componentCodeA + " " + componentCodeB + " " + textToTranslate);
        LanguageItem itemA = VoiceCatalog.findVoice(componentCodeA, VoiceCatalog.getExtendedVoices());
        LanguageItem itemB = VoiceCatalog.findVoice(componentCodeB, VoiceCatalog.getExtendedVoices());
        if (itemA == null || itemB == null) {
            return;
        }
        // On this same-language path only the given callback is called; resultCallback does not
        // hear about the result.
        if (StringUtils.equalsNullSafe(itemA.getLanguageCode(), itemB.getLanguageCode())) {
            TranslateData result = new TranslateData();
            result.setTag(tag);
            result.setSrcLang(componentCodeA);
            result.setOutLang(componentCodeB);
            result.setSrcText(textToTranslate);
            result.setOutText(textToTranslate);
            aiChatBridgeCallback.onResult(result);
            return;
        }
        translateRouted(tag, itemA.getLanguageCode(), itemB.getLanguageCode(), textToTranslate, aiChatBridgeCallback);
    }

    /**
     * Routing, with "cn" as the simplified Chinese code: cn paired with zh-Hant or zh-TW is
     * converted locally; cn paired with any other code uses one engine; zh-Hant or zh-TW paired
     * with a non-cn code goes to translateChineseVariant; every other pair is translated twice,
     * through cn.
     */
    public final void translateRouted(String tag, String srcLang, String outLang,
                                      String srcText, Callback callback) {
        // Null or empty text is dropped with only a log entry; no listener is told.
        if (TextUtils.isEmpty(srcText)) {
            Logger.e("MTModelImplIf", "srcText is null");
            return;
        }
        // Worked example: a request at t=0 sets lastRequestTime to 0. A second request at t=4000,
        // while the first is still running, is dropped. One at t=12000 passes even if isTranslate
        // was never cleared.
        if (isTranslate && System.currentTimeMillis() - lastRequestTime < 10000L) {
            Logger.e("MTModelImplIf", "isTranslate");
            return;
        }
        // Set before routing, so even local conversions restart the 10-second window.
        lastRequestTime = System.currentTimeMillis();
        boolean chineseVariant =
                "zh-Hant".equals(srcLang) || "zh-Hant".equals(outLang)
                        || "zh-TW".equals(srcLang) || "zh-TW".equals(outLang);
        boolean mainlandSrc = "cn".equals(srcLang) || "cn".equals(outLang);
        if (mainlandSrc) {
            if (chineseVariant) {
                // For example cn to zh-TW, or zh-Hant to cn.
                translateLocalConvert(tag, srcLang, outLang, srcText, callback);
            } else {
                // For example cn to en, or en to cn.
                translateDirect(tag, srcLang, outLang, srcText, callback);
            }
        } else {
            if (chineseVariant) {
                // For example en to zh-Hant.
                translateChineseVariant(tag, srcLang, outLang, srcText, callback);
            } else {
                // For example en to ja, which becomes en to cn and then cn to ja.
                translateViaChinese(tag, srcLang, outLang, srcText, callback);
            }
        }
    }

    /**
     * Direction matters: ("en", "cn") gives "en_cn", a different key from "cn_en".
     */
    public final String cacheKey(String srcLang, String outLang) {
        return srcLang + "_" + outLang;
    }

    /**
     * Returns the cached engine for this direction, or builds one in ITRANS mode and stores it;
     * nothing in this class removes engines from the cache.
     */
    public com.iflytek.sparkchain.core.its.ITS getIts(String srcLang, String outLang) {
        String key = cacheKey(srcLang, outLang);
        com.iflytek.sparkchain.core.its.ITS its =
                (com.iflytek.sparkchain.core.its.ITS) itsCache.get(key);
        if (its == null) {
            its = new com.iflytek.sparkchain.core.its.ITS(
                    srcLang, outLang, com.iflytek.sparkchain.core.its.TransType.ITRANS);
            itsCache.put(key, its);
            Logger.d("MTModelImplIf", "Created new ITS for: " + key);
        }
        return its;
    }

    /**
     * Errors are dropped when no state listener is set or err is null.
     */
    public final void notifyError(ErrorMsg err) {
        if (stateCallback != null && err != null) {
            stateCallback.onResult(err);
        }
    }

    /**
     * Results are dropped when no result listener is set or data is null.
     */
    public final void notifyResult(TranslateData data) {
        if (resultCallback != null && data != null) {
            resultCallback.onResult(data);
        }
    }

    /**
     * Translates with a single engine. The work finishes asynchronously in the ITS callbacks,
     * which report to resultCallback and then to cb, and then clear the busy flag.
     */
    public final void translateDirect(final String utteranceId, final String srcLanguage,
                                      final String outLanguage, String srcText,
                                      final Callback cb) {
        isTranslate = true;
        Logger.d("MTModelImplIf", "srcLanguage " + srcLanguage + " outLanguage " + outLanguage);
        Logger.d("MTModelImplIf", "srcText " + srcText);
        com.iflytek.sparkchain.core.its.ITS its = getIts(srcLanguage, outLanguage);
        // The callbacks are registered on the cached engine, which other requests in the same
        // direction also use; the user tag handed back to them is the utteranceId passed to arun.
        its.registerCallbacks(new com.iflytek.sparkchain.core.its.ITSCallbacks() {
            @Override
            public void onError(com.iflytek.sparkchain.core.its.ITS.ITSError err, Object usrTag) {
                Logger.e("MTModelImplIf", "error sid:" + err.getSid());
                Logger.e("MTModelImplIf", "error code:" + err.getCode());
                Logger.e("MTModelImplIf", "error tag:" + (String) usrTag);
                // Clears the busy flag and reports the failure to stateCallback.
                isTranslate = false;
                notifyError(new ErrorMsg("MTModelImplIf", err.getCode(),
                        "run error:" + err.getSid()));
            }

            @Override
            public void onResult(com.iflytek.sparkchain.core.its.ITS.ITSResult translatedData,
                                 Object usrTag) {
                String src = translatedData.getTransResult().getSrc();
                String dst = translatedData.getTransResult().getDst();
                String result = "sid:" + translatedData.getSid() + "\n"
                        + "src:" + src + "\n"
                        + "dst:" + dst + "\n"
                        + "status:" + translatedData.getStatus() + "\n";
                Logger.d("MTModelImplIf", "Translation result " + result);
                // Replaces a fixed Chinese string in the output with a shorter one; null or empty
                // output skips this step and is still delivered as it is.
                if (!StringUtils.isNullOrEmpty(dst)) {
                    dst = dst.replace("习近平", "习");
                }
                TranslateData data = new TranslateData();
                data.setTag((String) usrTag);
                data.setSrcLang(srcLanguage);
                data.setOutLang(outLanguage);
                data.setSrcText(src);
                data.setOutText(dst);
                notifyResult(data);
                if (cb != null) {
                    cb.onResult(data);
                }
                // Cleared only after both listeners have run.
                isTranslate = false;
            }
        });
        // A non-zero return means the request was not submitted, so no callback will follow; the
        // flag is cleared here and -1 is reported in place of an SDK error code.
        int ret = its.arun(srcText, utteranceId);
        Logger.d("MTModelImplIf", "its.arun ret:" + ret);
        if (ret != 0) {
            isTranslate = false;
            notifyError(new ErrorMsg("MTModelImplIf", -1, "run error:" + ret));
        }
    }

    /**
     * Converts between simplified (cn) and traditional script with OpenCC, synchronously, setting
     * and clearing isTranslate within the same call. Pairs other than the four listed return the
     * text unchanged.
     */
    public final void translateLocalConvert(final String utteranceId, final String srcLanguage,
                                            final String outLanguage, String srcText,
                                            final Callback cb) {
        isTranslate = true;
        Logger.d("MTModelImplIf", "translationNormalSpecial srcLang " + srcLanguage
                + " outLang " + outLanguage);
        Logger.d("MTModelImplIf", "srcText " + srcText);
        String result;
        if ("zh-Hant".equals(srcLanguage) && "cn".equals(outLanguage)) {
            result = ChineseConverter.convert(srcText, ConversionType.T2S, AppContext.getAppContext());
        } else if ("zh-TW".equals(srcLanguage) && "cn".equals(outLanguage)) {
            result = ChineseConverter.convert(srcText, ConversionType.TW2S, AppContext.getAppContext());
        } else if ("cn".equals(srcLanguage) && "zh-Hant".equals(outLanguage)) {
            result = ChineseConverter.convert(srcText, ConversionType.S2T, AppContext.getAppContext());
        } else if ("cn".equals(srcLanguage) && "zh-TW".equals(outLanguage)) {
            result = ChineseConverter.convert(srcText, ConversionType.S2TW, AppContext.getAppContext());
        } else {
            result = srcText;
        }

        // The same fixed-string replacement as on the engine paths, applied after the conversion.
        if (!StringUtils.isNullOrEmpty(result)) {
            result = result.replace("习近平", "习");
        }
        TranslateData data = new TranslateData();
        data.setTag(utteranceId);
        data.setSrcLang(srcLanguage);
        data.setOutLang(outLanguage);
        data.setSrcText(srcText);
        data.setOutText(result);
        notifyResult(data);
        if (cb != null) {
            cb.onResult(data);
        }
        isTranslate = false;
    }

    /**
     * Translates in two hops through cn. its1 turns the source into Chinese, and its onResult
     * feeds that middle text to its2, whose onResult delivers the final text. isTranslate stays
     * set across both hops and is cleared at the end of hop two or on any failure.
     */
    public final void translateViaChinese(final String utteranceId, final String srcLanguage,
                                          final String outLanguage, final String srcText,
                                          final Callback cb) {
        isTranslate = true;
        Logger.d("MTModelImplIf", "srcLanguage " + srcLanguage + " outLanguage " + outLanguage);
        Logger.d("MTModelImplIf", "srcText " + srcText);
        com.iflytek.sparkchain.core.its.ITS its1 = getIts(srcLanguage, "cn");
        // Both engines are fetched before any callback runs, so the hop-one callback can capture
        // its2.
        final com.iflytek.sparkchain.core.its.ITS its2 = getIts("cn", outLanguage);

        its1.registerCallbacks(new com.iflytek.sparkchain.core.its.ITSCallbacks() {
            @Override
            public void onError(com.iflytek.sparkchain.core.its.ITS.ITSError err, Object usrTag) {
                Logger.e("MTModelImplIf", "error sid:" + err.getSid());
                Logger.e("MTModelImplIf", "error code:" + err.getCode());
                Logger.e("MTModelImplIf", "error tag:" + (String) usrTag);
                isTranslate = false;
                notifyError(new ErrorMsg("MTModelImplIf", err.getCode(),
                        "run error1:" + err.getSid()));
            }

            @Override
            public void onResult(com.iflytek.sparkchain.core.its.ITS.ITSResult translatedData,
                                 Object usrTag) {
                String middle = translatedData.getTransResult().getDst();
                String src = translatedData.getTransResult().getSrc();
                String result = "sid:" + translatedData.getSid() + "\n"
                        + "src:" + src + "\n"
                        + "dst:" + middle + "\n"
                        + "status:" + translatedData.getStatus() + "\n";
                Logger.d("MTModelImplIf", "Translation result " + result);

                // An empty middle text ends the request quietly: the flag is cleared, but neither
                // listener hears anything.
                if (StringUtils.isNullOrEmpty(middle)) {
                    isTranslate = false;
                } else {
                    // The second hop's user tag is utteranceId, so the final result's tag is
                    // the caller's utteranceId.
                    int ret2 = its2.arun(middle, utteranceId);
                    Logger.d("MTModelImplIf", "its.arun ret2:" + ret2);
                    if (ret2 != 0) {
                        isTranslate = false;
                        notifyError(new ErrorMsg("MTModelImplIf", -1, "run error2:" + ret2));
                    }
                }
            }
        });

        its2.registerCallbacks(new com.iflytek.sparkchain.core.its.ITSCallbacks() {
            @Override
            public void onError(com.iflytek.sparkchain.core.its.ITS.ITSError err, Object usrTag) {
                Logger.e("MTModelImplIf", "error sid:" + err.getSid());
                Logger.e("MTModelImplIf", "error code:" + err.getCode());
                Logger.e("MTModelImplIf", "error tag:" + (String) usrTag);
                isTranslate = false;
                notifyError(new ErrorMsg("MTModelImplIf", err.getCode(),
                        "run error2:" + err.getSid()));
            }

            @Override
            public void onResult(com.iflytek.sparkchain.core.its.ITS.ITSResult translatedData,
                                 Object usrTag) {
                String dst = translatedData.getTransResult().getDst();
                String src = translatedData.getTransResult().getSrc();
                String result = "sid:" + translatedData.getSid() + "\n"
                        + "src:" + src + "\n"
                        + "dst:" + dst + "\n"
                        + "status:" + translatedData.getStatus() + "\n";
                Logger.d("MTModelImplIf", "Translation result " + result);
                // Cleared before delivery, unlike on the other paths, so a listener that starts a
                // new request from inside onResult passes the busy gate.
                isTranslate = false;
                if (!StringUtils.isNullOrEmpty(dst)) {
                    dst = dst.replace("习近平", "习");
                }
                // An empty final translation is not delivered at all. On this path cb is called
                // before resultCallback.
                if (!StringUtils.isNullOrEmpty(dst)) {
                    TranslateData data = new TranslateData();
                    data.setTag((String) usrTag);
                    data.setSrcLang(srcLanguage);
                    data.setOutLang(outLanguage);
                    // Carries the caller's original text, not the Chinese middle text.
                    data.setSrcText(srcText);
                    data.setOutText(dst);
                    if (cb != null) {
                        cb.onResult(data);
                    }
                    notifyResult(data);
                }
            }
        });

        // Only hop one is started here; a non-zero return means neither hop runs, and it is
        // reported as "run error1" with code -1.
        int ret1 = its1.arun(srcText, utteranceId);
        Logger.d("MTModelImplIf", "its.arun ret1:" + ret1);
        if (ret1 != 0) {
            isTranslate = false;
            notifyError(new ErrorMsg("MTModelImplIf", -1, "run error1:" + ret1));
        }
    }

    /**
     * Handles pairs where one side is zh-Hant or zh-TW and the other is not cn. Two variants are
     * converted into each other directly. Otherwise both sides are reduced to cn, and then either
     * converted locally or sent through one engine, whose output is converted back to the target
     * script.
     */
    public final void translateChineseVariant(final String utteranceId, final String srcLanguage,
                                              final String outLanguage, final String text,
                                              final Callback cb) {
        isTranslate = true;
        Logger.d("MTModelImplIf", "translationTransferSpecial srcLanguge " + srcLanguage
                + " outLanguage " + outLanguage);
        Logger.d("MTModelImplIf", "srcText " + text);

        // Traditional <-> TW direct convert
        if (("zh-Hant".equals(srcLanguage) || "zh-TW".equals(srcLanguage))
                && ("zh-Hant".equals(outLanguage) || "zh-TW".equals(outLanguage))) {
            String result;
            // Only zh-Hant to zh-TW and the reverse are converted; any other pair of variants
            // passes through unchanged.
            if ("zh-Hant".equals(srcLanguage) && "zh-TW".equals(outLanguage)) {
                result = ChineseConverter.convert(text, ConversionType.T2TW, AppContext.getAppContext());
            } else if ("zh-TW".equals(srcLanguage) && "zh-Hant".equals(outLanguage)) {
                result = ChineseConverter.convert(text, ConversionType.TW2T, AppContext.getAppContext());
            } else {
                result = text;
            }
            if (!StringUtils.isNullOrEmpty(result)) {
                result = result.replace("习近平", "习");
            }
            TranslateData data = new TranslateData();
            data.setTag(utteranceId);
            data.setSrcLang(srcLanguage);
            data.setOutLang(outLanguage);
            data.setSrcText(text);
            data.setOutText(result);
            notifyResult(data);
            if (cb != null) {
                cb.onResult(data);
            }
            isTranslate = false;
            return;
        }

        // Convert to simplified intermediate language
        String srcLangEffective;
        String text2;
        // A traditional source is converted to simplified so the engine only sees cn; for example,
        // zh-TW to en becomes a cn to en request on the converted text.
        if ("zh-Hant".equals(srcLanguage)) {
            text2 = ChineseConverter.convert(text, ConversionType.T2S, AppContext.getAppContext());
            srcLangEffective = "cn";
        } else if ("zh-TW".equals(srcLanguage)) {
            text2 = ChineseConverter.convert(text, ConversionType.TW2S, AppContext.getAppContext());
            srcLangEffective = "cn";
        } else {
            text2 = text;
            srcLangEffective = srcLanguage;
        }
        // A traditional target is requested as cn and converted afterwards; for example, en to
        // zh-Hant uses the en_cn engine and then S2T.
        String destLangEffective = ("zh-Hant".equals(outLanguage) || "zh-TW".equals(outLanguage))
                ? "cn" : outLanguage;

        // True when both sides reduce to the same code, so no engine is needed; the text is only
        // converted to the target script.
        if (srcLangEffective.equals(destLangEffective)) {
            String result = text2;
            if ("zh-Hant".equals(outLanguage)) {
                result = ChineseConverter.convert(text2, ConversionType.S2T, AppContext.getAppContext());
            } else if ("zh-TW".equals(outLanguage)) {
                result = ChineseConverter.convert(text2, ConversionType.S2TW, AppContext.getAppContext());
            }
            if (!StringUtils.isNullOrEmpty(result)) {
                result = result.replace("习近平", "习");
            }
            TranslateData data = new TranslateData();
            data.setTag(utteranceId);
            data.setSrcLang(srcLanguage);
            data.setOutLang(outLanguage);
            data.setSrcText(text);
            data.setOutText(result);
            notifyResult(data);
            if (cb != null) {
                cb.onResult(data);
            }
            isTranslate = false;
            return;
        }

        // The engine direction uses the reduced codes, so both zh-Hant and zh-TW targets share the
        // engine that translates into cn.
        com.iflytek.sparkchain.core.its.ITS its = getIts(srcLangEffective, destLangEffective);
        its.registerCallbacks(new com.iflytek.sparkchain.core.its.ITSCallbacks() {
            @Override
            public void onError(com.iflytek.sparkchain.core.its.ITS.ITSError err, Object usrTag) {
                Logger.e("MTModelImplIf", "error sid:" + err.getSid());
                Logger.e("MTModelImplIf", "error code:" + err.getCode());
                isTranslate = false;
                // A failure here is reported to stateCallback with the SDK error code.
                notifyError(new ErrorMsg("MTModelImplIf", err.getCode(),
                        "run error:" + err.getSid()));
            }

            @Override
            public void onResult(com.iflytek.sparkchain.core.its.ITS.ITSResult translatedData,
                                 Object usrTag) {
                String dst = translatedData.getTransResult().getDst();
                String src = translatedData.getTransResult().getSrc();
                Logger.d("MTModelImplIf", "Translation result dst: " + dst);
                // The fixed-string replacement runs on the simplified output before it is
                // converted to the target script; empty output skips both steps.
                if (!StringUtils.isNullOrEmpty(dst)) {
                    dst = dst.replace("习近平", "习");
                    if ("zh-Hant".equals(outLanguage)) {
                        dst = ChineseConverter.convert(dst, ConversionType.S2T, AppContext.getAppContext());
                    } else if ("zh-TW".equals(outLanguage)) {
                        dst = ChineseConverter.convert(dst, ConversionType.S2TW, AppContext.getAppContext());
                    }
                }
                TranslateData data = new TranslateData();
                data.setTag((String) usrTag);
                data.setSrcLang(srcLanguage);
                data.setOutLang(outLanguage);
                // Records the caller's original text, not the simplified text2 that was sent to
                // the engine.
                data.setSrcText(text);
                data.setOutText(dst);
                notifyResult(data);
                if (cb != null) {
                    cb.onResult(data);
                }
                isTranslate = false;
            }
        });

        // Sends text2 rather than text, so a traditional source reaches the engine already
        // simplified; a non-zero return is reported with code -1.
        int ret = its.arun(text2, utteranceId);
        Logger.d("MTModelImplIf", "its.arun ret:" + ret);
        if (ret != 0) {
            isTranslate = false;
            notifyError(new ErrorMsg("MTModelImplIf", -1, "run error:" + ret));
        }
    }
}
