package app.ai;

/**
 * The translation engines seen as AiChatBridge: start / startWithCallback take (tag, source code,
 * target code, text); results (TranslateData) go to the listener or to the per-call callback,
 * errors (ErrorMsg) to the state listener.
 */
public interface Translator extends AiChatBridge {

    /** Same as startWithCallback. */
    default void translate(String tag, String code, String langCode, String srcText, Callback callback) {
        startWithCallback(tag, code, langCode, srcText, callback);
    }
}
