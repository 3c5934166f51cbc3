/*
 * Turns speech recognition callbacks for one FreeTalkModelImpl2 run into dialog entries. Each
 * result gathers the text of transcriptions not handled before, picks the language seen in most
 * segments, and compares it with the ASR language of the source and target voices to decide who
 * spoke. The text is converted to traditional Chinese where that side's language asks for it. It
 * then goes to the owner as RTASRData and to the owner's translator, and the translation is
 * written into the same object and sent again.
 */
package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.iflytek.sparkchain.core.asr.Segment;
import com.iflytek.sparkchain.core.asr.Transcription;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppContext;
import app.util.JsonUtil;
import app.util.Logger;
import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

class AsrResultHandler implements AsrCallbacks {
    private final FreeTalkModelImpl2 owner;
    private final String language;
    private final String tranLanguage;

    public AsrResultHandler(FreeTalkModelImpl2 owner, String from, String to) {
        this.owner = owner;
        this.language = from;
        this.tranLanguage = to;
    }

    @Override
    public void onResult(ASR.ASRResult result, Object usrContext) {
        int status = result.getStatus();
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult begin = " + result.getBegin());
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult end = " + result.getEnd());
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult status = " + status);
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult bestMatchText = " + result.getBestMatchText());
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult tag = " + usrContext);
        // Status 2 ends this run. Running is cleared first because startRecognition returns at
        // once while it is true. The restart reuses the stored sid and languages, with
        // segmentIndex back at 0.
        if (status == 2) {
            owner.setRunning(false);
            owner.startRecognition(owner.getSid(), owner.getLanguage(), owner.getTranLanguage());
            return;
        }
        // One id is used for both the RTASRData and the translation request, which ties the two
        // notifications to one entry.
        String dialogid = "FreeTalkModelImplIfOversea" + System.currentTimeMillis();
        StringBuilder textSb = new StringBuilder();
        Map<String, Integer> lgCountMap = new HashMap<>();
        int maxCount = 0;
        String resultTextLang = null;
        List<Transcription> list = result.getTranscriptions();
        // Begins at the owner's segmentIndex and raises it once per transcription, so
        // transcriptions handled by an earlier result are skipped. For example, a first result
        // with 2 transcriptions leaves the index at 2, and a next result with 3 processes only the
        // third.
        for (int i = owner.getSegmentIndex(); i < list.size(); i++) {
            owner.setSegmentIndex(owner.getSegmentIndex()+1);
            Transcription t = list.get(i);
            List<Segment> segments = t.getSegments();
            int segmentsSize = segments.size();
            for (int j = 0; j < segmentsSize; j++) {
                Segment segment = segments.get(j);
                String text = segment.getText();
                String segmentLang = segment.getLg();
                textSb.append(text);
                // The first segment of a language counts as 1, so a language can become the
                // result at its first segment. On a tie, the language that reached the count first
                // is kept.
                Integer currentCount = lgCountMap.get(segmentLang);
                if (null == currentCount) {
                    currentCount = 1;
                } else {
                    currentCount++;
                }
                lgCountMap.put(segmentLang, currentCount);
                // Example: segment languages A, B, B give A count 1 and result A, then B count 1,
                // which does not beat 1, then B count 2 and result B.
                if (currentCount > maxCount) {
                    maxCount = currentCount;
                    resultTextLang = segmentLang;
                }
            }
        }
        // no result text
        if (null == resultTextLang) {
            return;
        }
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult language = " + language);
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult tranLanguage = " + tranLanguage);
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult resultTextLang = " + resultTextLang);
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult textSb = " + textSb);
        Logger.d("FreeTalkModelImplIfOversea", "onASRResult lgCountMap = " + JsonUtil.toJson(lgCountMap));
        // Both languages need a catalog voice, since the voice's ASR language is what the detected
        // language is compared with.
        LanguageItem originLangeuageItem = VoiceCatalog.findVoice(language, VoiceCatalog.getVoices());
        LanguageItem tranLangeuageItem = VoiceCatalog.findVoice(tranLanguage, VoiceCatalog.getVoices());
        // no support language on item
        if (null == originLangeuageItem || null == tranLangeuageItem) {
            return;
        }
        String text = textSb.toString();
        // A match with the source voice makes the text speaker A's, translated from language to
        // tranLanguage. A match with the target voice makes it speaker B's, translated the other
        // way. Any other language emits nothing.
        if (resultTextLang.equals(originLangeuageItem.getAsrLanguage())) {
            // OpenCC converts zh-Hant text to traditional characters and zh-TW text to the Taiwan
            // variant; text in other languages stays as recognized.
            if (owner.getLanguage().equals("zh-Hant")) {
                text = ChineseConverter.convert(text, ConversionType.S2T,AppContext.getAppContext());
            }else if(owner.getLanguage().equals("zh-TW")){
                text = ChineseConverter.convert(text, ConversionType.S2TW,AppContext.getAppContext());
            }
            RTASRData data = new RTASRData(Role.A.name(), dialogid, 2, language, text, 0, tranLanguage, "");
            owner.notifyRtasr(data);
            // The first notification shows the recognized text at once; the translator callback
            // later adds the translation to this same object.
            owner.getTranslator().startWithCallback(dialogid, language, tranLanguage, text, given0 -> applyTranslationA(data, (TranslateData) given0));
        } else if (resultTextLang.equals(tranLangeuageItem.getAsrLanguage())) {
            if (tranLanguage.equals("zh-Hant")) {
                text = ChineseConverter.convert(text, ConversionType.S2T,AppContext.getAppContext());
            }else if(tranLanguage.equals("zh-TW")){
                text = ChineseConverter.convert(text, ConversionType.S2TW,AppContext.getAppContext());
            }
            RTASRData data = new RTASRData(Role.B.name(), dialogid, 2, tranLanguage, text, 0, language, "");
            owner.notifyRtasr(data);
            owner.getTranslator().startWithCallback(dialogid, tranLanguage, language, text, given0 -> applyTranslationB(data, (TranslateData) given0));
        }
    }

    /**
     * A null translation leaves the entry as it was first sent. Otherwise the output text is
     * stored and the same object, with its dialog id, is sent again.
     */
    private void applyTranslationB(RTASRData data, TranslateData transData) {
        if (null == transData) {
            return;
        }
        data.setDataState(0);
        data.setTranState(2);
        data.setTransData(transData.getOutText());
        owner.notifyRtasr(data);
    }

    /**
     * Same steps as applyTranslationB, for speaker A entries.
     */
    private void applyTranslationA(RTASRData data, TranslateData transData) {
        if (null == transData) {
            return;
        }
        data.setDataState(0);
        data.setTranState(2);
        data.setTransData(transData.getOutText());
        owner.notifyRtasr(data);
    }

    @Override
    public void onError(ASR.ASRError error, Object usrContext) {
        Logger.d("FreeTalkModelImplIfOversea", "ASR.ASRError error " + error.getCode());
        // Clearing running lets a later startRecognition proceed; stopRecognition queues the stop
        // on the owner's executor.
        owner.setRunning(false);
        owner.stopRecognition();
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onRecordVolume(double volume, int maxDb) {

    }
}
