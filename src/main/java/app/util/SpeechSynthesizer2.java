/*
 * Guesses a language code for a text by counting the Unicode scripts of its code points. When
 * Latin script wins, it scores the lower-cased words against short per-language lists of common
 * words. The static detect does the work synchronously. identifyLanguage and its aliases run it on
 * one background thread and return a LanguageTask whose listeners are posted to the main looper. A
 * null text is reported through the task's failure listeners rather than thrown.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Identifies the language of a text before it is spoken, so TTS picks a matching voice. The
 * answer is a language code ("zh", "en", "ja" ...) or "und" when the text gives no clue. It is
 * worked out from the Unicode scripts of the text and, for Latin script, from common words.
 * Listeners run on the main thread, like a Play services Task.
 */
public final class SpeechSynthesizer2 {

    public static final String UNDETERMINED = "und";

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile SpeechSynthesizer2 instance;

    /**
     * A single worker thread, so identifications run one at a time in the order they were
     * requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final Map<String, String[]> LATIN_WORDS = new HashMap<>();

    static {
        LATIN_WORDS.put("en", new String[]{"the", "and", "is", "are", "you", "to", "of", "it", "that", "what", "this", "have", "with", "for", "not"});
        LATIN_WORDS.put("fr", new String[]{"le", "la", "les", "et", "est", "je", "vous", "une", "des", "pas", "que", "qui", "dans", "pour", "avec"});
        LATIN_WORDS.put("de", new String[]{"der", "die", "das", "und", "ist", "ich", "nicht", "sie", "ein", "eine", "mit", "zu", "auf", "wie", "sind"});
        LATIN_WORDS.put("es", new String[]{"el", "la", "los", "las", "y", "es", "que", "de", "en", "un", "una", "por", "con", "para", "como"});
        LATIN_WORDS.put("it", new String[]{"il", "lo", "gli", "e", "che", "di", "non", "sono", "una", "per", "con", "come", "questo", "della", "anche"});
        LATIN_WORDS.put("pt", new String[]{"o", "os", "as", "e", "que", "do", "da", "em", "um", "uma", "não", "para", "com", "você", "isso"});
        LATIN_WORDS.put("nl", new String[]{"de", "het", "een", "en", "is", "ik", "niet", "van", "dat", "je", "zijn", "met", "op", "voor", "wat"});
        LATIN_WORDS.put("id", new String[]{"yang", "dan", "di", "ini", "itu", "saya", "tidak", "ada", "dengan", "untuk", "apa", "akan", "kamu", "ke", "dari"});
        LATIN_WORDS.put("tr", new String[]{"ve", "bir", "bu", "ne", "için", "ben", "sen", "değil", "var", "çok", "gibi", "ile", "da", "de", "mi"});
        LATIN_WORDS.put("pl", new String[]{"i", "w", "nie", "się", "to", "jest", "na", "że", "co", "jak", "ale", "z", "do", "tak", "czy"});
        LATIN_WORDS.put("vi", new String[]{"và", "là", "của", "không", "có", "tôi", "bạn", "được", "này", "một", "những", "cho", "với", "người", "đã"});
    }

    private SpeechSynthesizer2() {
    }

    public static SpeechSynthesizer2 getInstance() {
        if (instance == null) {
            synchronized (SpeechSynthesizer2.class) {
                if (instance == null) instance = new SpeechSynthesizer2();
            }
        }
        return instance;
    }

    /** Starts identifying the language of text; listeners get the code. */
    public LanguageTask identifyLanguage(String text) {
        LanguageTask task = new LanguageTask(mainHandler);
        // The task is returned before detection finishes. Listeners attached afterwards are either
        // queued or posted at once, depending on whether the worker has already completed.
        executor.execute(() -> {
            if (text == null) {
                task.fail(new IllegalArgumentException("text is null"));
            } else {
                task.succeed(detect(text));
            }
        });
        return task;
    }

    public LanguageTask detectLanguage(String text) {
        return identifyLanguage(text);
    }

    /** Same identification; used before synthesising a reply. */
    public LanguageTask synthesize(String text) {
        return identifyLanguage(text);
    }

    /** The language code for text, or "und". */
    public static String detect(String text) {
        int han = 0, kana = 0, hangul = 0, cyrillic = 0, arabic = 0, thai = 0, devanagari = 0,
                greek = 0, hebrew = 0, latin = 0, persian = 0, ukrainian = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Advances by one or two chars so that a surrogate pair is read as a single code
            // point.
            i += Character.charCount(cp);
            Character.UnicodeScript script;
            try {
                script = Character.UnicodeScript.of(cp);
            } catch (IllegalArgumentException e) {
                continue;
            }
            switch (script) {
                case HAN: han++; break;
                case HIRAGANA: case KATAKANA: kana++; break;
                case HANGUL: hangul++; break;
                case CYRILLIC:
                    cyrillic++;
                    // A single listed letter is enough for "uk", provided Cyrillic holds the
                    // highest count overall.
                    if ("іїєґІЇЄҐ".indexOf(cp) >= 0) ukrainian++;
                    break;
                case ARABIC:
                    arabic++;
                    if ("پچژگکی".indexOf(cp) >= 0) persian++;
                    break;
                case THAI: thai++; break;
                case DEVANAGARI: devanagari++; break;
                case GREEK: greek++; break;
                case HEBREW: hebrew++; break;
                case LATIN: latin++; break;
                default: break;
            }
        }
        // Any kana at all returns "ja" before the counts are compared, since Japanese text mixes
        // kana with Han. Two Han characters and one hiragana therefore give "ja", not "zh".
        if (kana > 0) return "ja";
        // Code points in other scripts, such as digits, spaces and punctuation, add to no count,
        // so a text with none of the listed scripts gives "und".
        int max = Math.max(Math.max(Math.max(han, hangul), Math.max(cyrillic, arabic)),
                Math.max(Math.max(thai, devanagari), Math.max(Math.max(greek, hebrew), latin)));
        if (max == 0) return UNDETERMINED;
        // Ties go to the script checked first in this order, e.g. 3 Han and 3 Latin letters give
        // "zh". Latin is reached only when it alone holds the maximum.
        if (max == han) return "zh";
        if (max == hangul) return "ko";
        if (max == cyrillic) return ukrainian > 0 ? "uk" : "ru";
        if (max == arabic) return persian > 0 ? "fa" : "ar";
        if (max == thai) return "th";
        if (max == devanagari) return "hi";
        if (max == greek) return "el";
        if (max == hebrew) return "he";
        return detectLatin(text);
    }

    private static String detectLatin(String text) {
        // Splitting on non-letters keeps only runs of letters. A leading separator yields an empty
        // first word, which matches no list.
        String[] words = text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+");
        String best = "en";
        int bestScore = 0;
        for (Map.Entry<String, String[]> e : LATIN_WORDS.entrySet()) {
            int score = 0;
            for (String w : words) {
                // The break means a word adds at most one point per language, but a repeated word
                // scores each time it appears.
                for (String s : e.getValue()) {
                    if (s.equals(w)) {
                        score++;
                        break;
                    }
                }
            }
            // "en" is kept when no word matches and also wins any tie with a positive score. For
            // example, "the cat is here" scores 2 for en (the, is) and 1 for nl (is), giving "en".
            // A tie between two other languages goes to whichever the HashMap iteration reaches
            // first.
            if (score > bestScore || (score == bestScore && score > 0 && "en".equals(e.getKey()))) {
                bestScore = score;
                best = e.getKey();
            }
        }
        return best;
    }

    /** Result of one identification; listeners added after completion run at once (posted). */
    public static final class LanguageTask {
        /**
         * Main-thread handler supplied by the owner. Every listener call is posted through it,
         * even when the task is already done.
         */
        private final Handler handler;
        private final List<Consumer<String>> successListeners = new ArrayList<>();
        private final List<Consumer<Exception>> failureListeners = new ArrayList<>();
        /**
         * done, result and error are touched only inside synchronized methods, so completion and
         * listener registration cannot interleave, and a listener is neither missed nor run twice.
         */
        private boolean done;
        private String result;
        private Exception error;

        LanguageTask(Handler handler) {
            this.handler = handler;
        }

        /**
         * Runs on the worker thread and posts the value to every listener queued so far.
         */
        synchronized void succeed(String value) {
            done = true;
            result = value;
            for (Consumer<String> l : successListeners) post(l, value);
        }

        synchronized void fail(Exception e) {
            done = true;
            error = e;
            for (Consumer<Exception> l : failureListeners) post(l, e);
        }

        private <T> void post(Consumer<T> listener, T value) {
            handler.post(() -> listener.accept(value));
        }

        /**
         * Before completion the listener is queued. After success it is posted with the stored
         * result. After failure it is dropped, since it can never fire.
         */
        public synchronized LanguageTask addOnSuccessListener(Consumer<String> listener) {
            if (!done) successListeners.add(listener);
            else if (error == null) post(listener, result);
            return this;
        }

        public synchronized LanguageTask addOnFailureListener(Consumer<Exception> listener) {
            if (!done) failureListeners.add(listener);
            else if (error != null) post(listener, error);
            return this;
        }

        public LanguageTask onSuccess(Consumer<String> listener) {
            return addOnSuccessListener(listener);
        }

        public LanguageTask onError(Consumer<Exception> listener) {
            return addOnFailureListener(listener);
        }

        public LanguageTask onFailure(Consumer<Exception> listener) {
            return addOnFailureListener(listener);
        }
    }
}
