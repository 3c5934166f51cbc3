/*
 * Translates text through the Azure Translator REST API behind the Translator interface. Both
 * start methods map the two language codes through mapLanguage and the static languageMap, check
 * that each mapped code is in the LangUtils language list, and then pass the request to
 * translateThrottled. translateThrottled drops empty text and drops requests made too soon after
 * one that is still pending. doTranslate then sends a one-item asynchronous Retrofit call. A
 * result goes to the listener set by setListener and to the optional per-call callback. Failures
 * go to the listener set by setStateListener, and the per-call callback gets null. The
 * isTranslating flag and lastRequestTime are shared by every call on one instance.
 */
package app.ai;

import android.text.TextUtils;

import api.AzureTranslateHolder;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.data.request.Text;
import com.selviro.ai.data.response.AzureTranslation;
import com.selviro.ai.data.response.AzureTranslationResponse;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger;
import app.voice.LangUtils;
import app.voice.LanguageItem;

/**
 * Microsoft Azure translation model.
 * Uses Azure Translator REST API for text translation between multiple languages.
 */
public class MsTranslateModel implements Translator {

    private static final String TAG = "MTModelImplMs";

    // Minimum time between translation requests (10 seconds)
    private static final long THROTTLE_MS = 10000L;

    // Whether currently translating
    public boolean isTranslating = false;

    // Last translation timestamp
    public long lastRequestTime = 0;

    // Language code mapping (app code -> Azure code)
    public static final Map<String, String> languageMap = new HashMap<>();

    static {
        // Fills the shared static table once, when the class loads, so mapLanguage works before
        // any instance exists; calling initLangMap again only re-puts the same pairs.
        initLangMap();
    }

    // Result callback
    public Callback resultCallback;

    // Error callback
    public Callback errorCallback;

    @Override
    public void setListener(Callback callback) {
        // Receives every successful TranslateData, including results of startWithCallback calls,
        // so it fires alongside any per-call callback.
        this.resultCallback = callback;
    }

    @Override
    public void setStateListener(Callback callback) {
        // Despite its name, this listener receives ErrorMsg objects from notifyError rather than
        // state changes.
        this.errorCallback = callback;
    }

    @Override
    public void start(String tag, String code, String langCode, String srcText) {
        // Detect and convert source language
        String srcLangCode = mapLanguage(code);
        // Codes with no entry in the table pass through unchanged, so "en" stays "en" while
        // "zh-TW" becomes "zh-Hant".
        String outLangCode = mapLanguage(langCode);

        if (srcLangCode != null && outLangCode != null) {
            // Validate language items exist
            LanguageItem srcVoice = LangUtils.findByCode(srcLangCode, LangUtils.getLanguageList());
            // The lookup uses the mapped code, so the LangUtils list must hold the mapped form,
            // for example "zh-Hans" rather than "zh-CN".
            LanguageItem outVoice = LangUtils.findByCode(outLangCode, LangUtils.getLanguageList());

            if (srcVoice != null && outVoice != null) {
                translateThrottled(tag, srcLangCode, outLangCode, srcText, null);
            } else {
                Logger.e(TAG, "Language not found: srcLang=" + code + " (converted: " + srcLangCode + "), outLang=" + langCode + " (converted: " + outLangCode + ")");
                // With no per-call callback, the only report of an unsupported language is this
                // ErrorMsg with code -1.
                notifyError(new ErrorMsg(tag, -1, "Language not supported"));
            }
        } else {
            Logger.e(TAG, "Language conversion failed: srcLang=" + code + ", outLang=" + langCode);
            notifyError(new ErrorMsg(tag, -1, "Language not supported"));
        }
    }

    @Override
    public void startWithCallback(String tag, String code, String langCode, String srcText, Callback callback) {
        // Detect and convert source language
        String srcLangCode = mapLanguage(code);
        String outLangCode = mapLanguage(langCode);

        if (srcLangCode != null && outLangCode != null) {
            // Validate language items exist
            LanguageItem srcVoice = LangUtils.findByCode(srcLangCode, LangUtils.getLanguageList());
            LanguageItem outVoice = LangUtils.findByCode(outLangCode, LangUtils.getLanguageList());

            if (srcVoice != null && outVoice != null) {
                translateThrottled(tag, srcLangCode, outLangCode, srcText, callback);
            } else {
                Logger.e(TAG, "Language not found: srcLang=" + code + " (converted: " + srcLangCode + "), outLang=" + langCode + " (converted: " + outLangCode + ")");
                // The error goes to errorCallback and the per-call callback receives null, only
                // when a callback was supplied.
                if (callback != null) {
                    notifyError(new ErrorMsg(tag, -1, "Language not supported"));
                    callback.onResult(null);
                }
            }
        } else {
            Logger.e(TAG, "Language conversion failed: srcLang=" + code + ", outLang=" + langCode);
            if (callback != null) {
                notifyError(new ErrorMsg(tag, -1, "Language not supported"));
                callback.onResult(null);
            }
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
        // Empty or null text returns without notifying any listener or callback, so a caller
        // waiting on a callback gets no reply.
        if (TextUtils.isEmpty(srcText)) {
            Logger.e(TAG, "srcText is null");
            return;
        }

        // Check if already translating and within throttle window
        if (isTranslating && (System.currentTimeMillis() - lastRequestTime < THROTTLE_MS)) {
            Logger.e(TAG, "isTranslate");
            return;
        }

        // The time is stamped before sending, so a new request is dropped silently only while one
        // is pending and less than 10000 ms have passed. For example, with a request at t=0 still
        // pending, a call at t=4000 is dropped, but a call at t=12000 is sent anyway.
        lastRequestTime = System.currentTimeMillis();
        doTranslate(tag, srcLanguage, outLanguage, srcText, callback);
    }

    /**
     * Initializes language code mapping from app codes to Azure codes.
     */
    public static void initLangMap() {
        // The table maps app codes to Azure codes; both Hong Kong and Taiwan variants go to the
        // same "zh-Hant" target.
        languageMap.put("zh-CN", "zh-Hans");
        languageMap.put("zh-TW", "zh-Hant");
        languageMap.put("zh-HK", "zh-Hant");
        languageMap.put("yue-HK", "yue");
        languageMap.put("cn", "zh-Hans");
    }

    /**
     * Delivers error to callback.
     *
     * @param error Error message
     */
    private void notifyError(ErrorMsg error) {
        // The null checks let notifyError run before any listener has been set; the error is then
        // lost.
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
     * Performs actual translation via Azure REST API.
     *
     * @param tag Request tag
     * @param srcLanguage Source language code
     * @param outLanguage Output language code
     * @param sourceText Text to translate
     * @param callback Optional callback
     */
    private void doTranslate(String tag, String srcLanguage, String outLanguage, String sourceText, Callback callback) {
        // The flag is set before the call is enqueued and cleared first thing in onResponse and
        // onFailure, so every completed request releases the throttle.
        isTranslating = true;

        // Azure Translator API version
        String API_VERSION = "3.0";

        // Build API request parameters
        List<Text> texts = new ArrayList<>();
        Text textItem = new Text();
        textItem.setText(sourceText);
        // The request carries one text item, so only the first element of the response list is
        // read.
        texts.add(textItem);

        // Call Azure Translation API
        Logger.d(TAG, "Translating: srcLang=" + srcLanguage + ", outLang=" + outLanguage + ", text=" + sourceText);
        // The version string and both language codes go to the API interface call, and each
        // request builds a new Call object.
        Call call = AzureTranslateHolder.getAzureTranslateApi().translate(API_VERSION, srcLanguage, outLanguage, texts);

        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                isTranslating = false;

                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // The body type is unchecked here; a body of another type throws, and the
                        // catch below reports it as a parse error.
                        List<AzureTranslationResponse> translations = (List<AzureTranslationResponse>) response.body();
                        Logger.d(TAG, "Translation response size: " + translations.size());

                        if (!translations.isEmpty()) {
                            AzureTranslationResponse firstResponse = translations.get(0);
                            // Only the first translation of the first response is used; any other
                            // translations the response holds are ignored.
                            AzureTranslation firstTranslation = firstResponse.getFirstTranslation();

                            if (firstTranslation != null && firstTranslation.getText() != null) {
                                String outText = firstTranslation.getText();

                                // Build translation data
                                TranslateData translateData = new TranslateData();
                                translateData.setTag(tag);
                                translateData.setSrcLang(srcLanguage);
                                translateData.setOutLang(outLanguage);
                                translateData.setSrcText(sourceText);
                                translateData.setOutText(outText);

                                Logger.d(TAG, "Translation success: " + sourceText + " -> " + outText);

                                // Deliver result
                                notifyResult(translateData);
                                // The global listener is notified before the per-call callback, so
                                // both see the same TranslateData instance.
                                if (callback != null) {
                                    callback.onResult(translateData);
                                }

                                if (!TextUtils.isEmpty(sourceText)) {
                                    sourceText.length();
                                }

                                return;
                            }
                        }

                        // This path is reached when the list is empty, the first translation is
                        // null, or its text is null.
                        Logger.e(TAG, "Failed to parse translation response: empty or invalid data");
                        ErrorMsg error = new ErrorMsg(tag, -1, "Failed to parse translation response");
                        notifyError(error);

                        if (callback != null) {
                            callback.onResult(null);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "Error parsing translation response: " + e.getMessage());
                        ErrorMsg error = new ErrorMsg(tag, -1, "Translation parse error: " + e.getMessage());
                        notifyError(error);

                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                } else {
                    Logger.e(TAG, "Translation API error: " + response.code() + " - " + response.message());
                    // Here the ErrorMsg carries the HTTP status, for example 401, while local and
                    // parse failures use -1.
                    ErrorMsg error = new ErrorMsg(tag, response.code(), "Translation API error: " + response.message());
                    notifyError(error);

                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // onFailure covers network and transport errors where no HTTP response arrived.
                isTranslating = false;
                Logger.e(TAG, "Translation request failed: " + t.getMessage());

                ErrorMsg error = new ErrorMsg(tag, -1, "Translation request failed: " + t.getMessage());
                notifyError(error);

                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Maps app language code to Azure language code.
     *
     * @param code App language code
     * @return Azure language code, or original if no mapping exists
     */
    public final String mapLanguage(String code) {
        // Null or empty input yields null, which makes both start methods report "Language not
        // supported".
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        String mapped = languageMap.get(code);
        if (mapped != null) {
            Logger.d(TAG, "Mapped language code: " + code + " -> " + mapped);
            return mapped;
        }
        // Returning the input unchanged lets codes that Azure already accepts work without a table
        // entry.
        return code;
    }
}
