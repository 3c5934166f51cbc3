package app.ai;

import android.text.TextUtils;

import com.iflytek.sparkchain.core.its.ITS;
import com.iflytek.sparkchain.core.its.ITSCallbacks;
import com.iflytek.sparkchain.core.its.TransType;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.TranslateData;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;
import app.util.StringUtils;
import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

/**
 * Xfyun (iFLYTEK Xinghuo) translation model.
 * Uses iFLYTEK SDK for text translation between multiple languages.
 */
public class OverseaTranslateModel implements Translator {

    /**
     * Logged under this tag; errors raised by a failed run also carry it as their source, not the
     * request tag.
     */
    private static final String TAG = "MTModelImplIfOversea";

    // Minimum time between translation requests (10 seconds)
    private static final long TRANSLATE_THROTTLE_MS = 10000L;

    // Whether currently translating
    public boolean translating = false;

    // Last translation timestamp
    public long lastTranslateTime = 0;

    // Result callback
    public Callback resultCallback;

    // Error callback
    public Callback errorCallback;

    // ITS instance cache (key: "srcLang_outLang")
    public final Map<String, ITS> itsCache = new HashMap<>();

    @Override
    public void setListener(Callback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void setStateListener(Callback callback) {
        this.errorCallback = callback;
    }

    @Override
    public void start(String tag, String code, String langCode, String srcText) {
        // Convert language names to iFLYTEK language codes
        LanguageItem srcLang = VoiceCatalog.findVoice(code, VoiceCatalog.getExtendedVoices());
        // Both codes are resolved against the extended voice list. If either is missing, the
        // request is only logged; no error callback fires.
        LanguageItem outLang = VoiceCatalog.findVoice(langCode, VoiceCatalog.getExtendedVoices());

        if (srcLang != null && outLang != null) {
            translateThrottled(tag, srcLang.getCode(), outLang.getCode(), srcText, null);
        } else {
            Logger.e(TAG, "not find lang src=" + code + " out=" + langCode);
        }
    }

    @Override
    public void startWithCallback(String tag, String code, String langCode, String srcText, Callback callback) {
        LanguageItem srcLang = VoiceCatalog.findVoice(code, VoiceCatalog.getExtendedVoices());
        LanguageItem outLang = VoiceCatalog.findVoice(langCode, VoiceCatalog.getExtendedVoices());

        if (srcLang != null && outLang != null) {
            translateThrottled(tag, srcLang.getCode(), outLang.getCode(), srcText, callback);
        } else {
            Logger.e(TAG, "not find lang src=" + code + " out=" + langCode);
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Performs throttled translation.
     *
     * @param tag Request tag
     * @param srcLanguage Source language code
     * @param outLanguage Output language code
     * @param srcText Text to translate
     * @param callback Optional callback
     */
    private void translateThrottled(String tag, String srcLanguage, String outLanguage, String srcText, Callback callback) {
        // Empty or null text is dropped before the throttle check, so it neither sets the busy
        // flag nor moves the timestamp.
        if (TextUtils.isEmpty(srcText)) {
            Logger.e(TAG, "srcText is null");
            return;
        }

        // Check if already translating and within throttle window
        if (translating && (System.currentTimeMillis() - lastTranslateTime < TRANSLATE_THROTTLE_MS)) {
            Logger.e(TAG, "isTranslate");
            return;
        }

        lastTranslateTime = System.currentTimeMillis();
        doTranslate(tag, srcLanguage, outLanguage, srcText, callback);
    }

    /**
     * Builds cache key for ITS instance.
     *
     * @param srcLanguage Source language code
     * @param outLanguage Output language code
     * @return Cache key string
     */
    private String cacheKey(String srcLanguage, String outLanguage) {
        return srcLanguage + "_" + outLanguage;
    }

    /**
     * Delivers error to callback.
     *
     * @param error Error message
     */
    private void notifyError(ErrorMsg error) {
        if (errorCallback != null && error != null) {
            errorCallback.onResult(error);
        }
    }

    /**
     * Delivers result to callback.
     *
     * @param result Translation result
     */
    private void notifyResult(TranslateData result) {
        if (resultCallback != null && result != null) {
            resultCallback.onResult(result);
        }
    }

    /**
     * Performs actual translation via iFLYTEK SDK.
     *
     * @param tag Request tag
     * @param srcLanguage Source language code
     * @param outLanguage Output language code
     * @param srcText Text to translate
     * @param callback Optional callback
     */
    private void doTranslate(String tag, String srcLanguage, String outLanguage, String srcText, Callback callback) {
        // Set before the SDK call. It is cleared on an SDK result or error, or right away when
        // arun fails.
        translating = true;

        Logger.d(TAG, "srcLanguage " + srcLanguage + " outLanguage " + outLanguage);
        Logger.d(TAG, "srcText " + srcText);

        // Get or create ITS instance
        ITS its = getIts(srcLanguage, outLanguage);

        // Register callbacks
        its.registerCallbacks(new ITSCallbacks() {
            @Override
            public void onError(ITS.ITSError error, Object extra) {
                Logger.e(TAG, "error sid:" + error.getSid());
                Logger.e(TAG, "error code:" + error.getCode());
                Logger.e(TAG, "error tag:" + ((String) extra));
                // SDK errors clear the busy flag and are reported to errorCallback; the per-call
                // callback receives null.
                translating = false;
                notifyError(new ErrorMsg(TAG, -1, "its error:" + error.getCode()));
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResult(ITS.ITSResult itsResult, Object extra) {
                String src = itsResult.getTransResult().getSrc();
                String dst = itsResult.getTransResult().getDst();
                String result = "sid:" + itsResult.getSid() +
                        "\nsrc:" + src +
                        "\ndst:" + dst +
                        "\nstatus:" + itsResult.getStatus() + "\n";

                Logger.d(TAG, "Translation result " + result);

                // Non-empty output has one fixed substring replaced before delivery; null or empty
                // output passes through unchanged.
                String translatedText = dst;
                if (!StringUtils.isNullOrEmpty(translatedText)) {
                    translatedText = translatedText.replace("习近平", "习");
                }

                // Build translation data
                TranslateData translateData = new TranslateData();
                // extra carries the tag passed to arun, so the result keeps the request's tag.
                translateData.setTag((String) extra);
                translateData.setSrcLang(srcLanguage);
                translateData.setOutLang(outLanguage);
                translateData.setSrcText(src);
                translateData.setOutText(translatedText);

                // Deliver result
                notifyResult(translateData);
                if (callback != null) {
                    callback.onResult(translateData);
                }

                translating = false;
            }
        });

        // Run translation
        int ret = its.arun(srcText, tag);
        Logger.d(TAG, "its.arun ret:" + ret);

        // A non-zero return means no callback will come for this run, so the flag is cleared here
        // and an error is reported.
        if (ret != 0) {
            translating = false;
            notifyError(new ErrorMsg(TAG, -1, "run error:" + ret));
        }
    }

    /**
     * Gets or creates ITS instance for language pair.
     *
     * @param srcLanguage Source language code
     * @param outLanguage Output language code
     * @return ITS instance
     */
    public ITS getIts(String srcLanguage, String outLanguage) {
        String key = cacheKey(srcLanguage, outLanguage);
        ITS its = itsCache.get(key);

        if (its == null) {
            its = new ITS(srcLanguage, outLanguage, TransType.GTRANS);
            itsCache.put(key, its);
            Logger.d(TAG, "Created new ITS for: " + key);
        }

        return its;
    }
}
