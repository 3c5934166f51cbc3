/*
 * Turns recognizer results into transcript records and translation requests for one
 * RealtimeAsrImpl session. The new transcriptions in each result are joined into one text and
 * labelled with the language that most of their segments report. Text in the first language
 * becomes a role A record and text in the second a role B record. Each record is emitted once
 * untranslated and again after the translator answers. Status 2 restarts recognition with the same
 * settings, and an error stops it.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

import com.zqc.opencc.android.lib.ConversionType;
import app.util.AppContext;
import app.util.JsonUtil;
import app.util.Logger;

public class RecognitionCallbacks implements AsrCallbacks {
    public final RealtimeAsrImpl owner;
    public final String language;
    public final String translateLanguage;

    public RecognitionCallbacks(RealtimeAsrImpl owner, String language, String translateLanguage) {
        this.owner = owner;
        this.language = language;
        this.translateLanguage = translateLanguage;
    }

    /**
     * Puts the translation into the record already emitted and emits that record again with its
     * state values changed from 2/0 to 0/2. A null translation emits nothing.
     */
    public final void applyPrimaryTranslation(RTASRData partialResult, TranslateData each) {
        if (each != null) {
            partialResult.setDataState(0);
            partialResult.setTranState(2);
            partialResult.setTransData(each.getOutText());
            RealtimeAsrImpl.relayData(this.owner, partialResult);
        }

    }

    /**
     * Same update as applyPrimaryTranslation, used for text detected in the second language.
     */
    public final void applySecondaryTranslation(RTASRData partialResult, TranslateData each) {
        if (each != null) {
            partialResult.setDataState(0);
            partialResult.setTranState(2);
            partialResult.setTransData(each.getOutText());
            RealtimeAsrImpl.relayData(this.owner, partialResult);
        }

    }

    @Override
    public void onError(ASR.ASRError ee, Object usrTag) {
        Logger.d("FreeTalkModelImplIf", "ASR.ASRError error " + ee.getCode());
        // Clearing recognizing at once lets a new startRecognition be accepted without waiting for
        // the queued stop.
        RealtimeAsrImpl.setRecognizing(this.owner, false);
        this.owner.stopRecognition();
    }

    @Override
    public void onResult(ASR.ASRResult result, Object usrTag) {
        int status = result.getStatus();
        Logger.d("FreeTalkModelImplIf", "onASRResult begin = " + result.getBegin());
        Logger.d("FreeTalkModelImplIf", "onASRResult end = " + result.getEnd());
        Logger.d("FreeTalkModelImplIf", "onASRResult status = " + status);
        Logger.d("FreeTalkModelImplIf", "onASRResult bestMatchText = " + result.getBestMatchText());
        Logger.d("FreeTalkModelImplIf", "onASRResult tag = " + usrTag);
        // Clearing recognizing lets the startRecognition guard pass, which resets segmentIndex and
        // queues a new recognizer with the stored tag and languages.
        if (status == 2) {
            RealtimeAsrImpl.setRecognizing(this.owner, false);
            this.owner.startRecognition(RealtimeAsrImpl.getTag(this.owner), RealtimeAsrImpl.getLanguage(this.owner), RealtimeAsrImpl.getTranslateLanguage(this.owner));
        } else {
            // The same id goes into the emitted record and the translation request.
            String pointUuid = "FreeTalkModelImplIf" + System.currentTimeMillis();
            StringBuilder textSb = new StringBuilder();
            Map<String, Integer> lgCountMap = new HashMap<>();
            List<Transcription> transcriptions = result.getTranscriptions();
            String resultTextLang = null;
            int maxCount = 0;

            // Skips transcriptions already emitted and advances segmentIndex for each one read;
            // e.g. index 2 with 4 transcriptions reads items 2 and 3 and leaves the index at 4.
            for (int i = RealtimeAsrImpl.getSegmentIndex(this.owner); i < transcriptions.size(); ++i) {
                RealtimeAsrImpl.setSegmentIndex(this.owner, RealtimeAsrImpl.getSegmentIndex(this.owner) + 1);
                List<Segment> segments = transcriptions.get(i).getSegments();

                // Each segment's text is appended and votes for its language; e.g. segments cn,
                // en, en count cn 1, then en 1 (not higher), then en 2, so en is chosen.
                for (int j = 0; j < segments.size(); ++j) {
                    Segment seg = segments.get(j);
                    String wd = seg.getText();
                    String lg = seg.getLg();
                    textSb.append(wd);
                    Integer countVal = lgCountMap.get(lg);
                    // A language's first segment records 1, so a language appearing in a single
                    // segment can still be chosen.
                    int count = countVal == null ? 1 : countVal + 1;
                    lgCountMap.put(lg, count);
                    // the first language to reach a strictly higher count is taken
                    if (count > maxCount) {
                        resultTextLang = lg;
                        maxCount = count;
                    }
                }
            }

            // No segments were read, so there is nothing new to emit.
            if (resultTextLang == null) {
                return;
            }

            Logger.d("FreeTalkModelImplIf", "onASRResult language = " + this.language);
            Logger.d("FreeTalkModelImplIf", "onASRResult tranLanguage = " + this.translateLanguage);
            Logger.d("FreeTalkModelImplIf", "onASRResult resultTextLang = " + resultTextLang);
            Logger.d("FreeTalkModelImplIf", "onASRResult textSb = " + textSb);
            Logger.d("FreeTalkModelImplIf", "onASRResult lgCountMap = " + JsonUtil.toJson(lgCountMap));
            LanguageItem lang1 = VoiceCatalog.findVoice(this.language, VoiceCatalog.getVoices());
            LanguageItem lang2 = VoiceCatalog.findVoice(this.translateLanguage, VoiceCatalog.getVoices());
            // Records are made only when both languages are in the voice catalog and the detected
            // code matches one of them; speech in any other language is dropped.
            if (lang1 != null && lang2 != null) {
                String text = textSb.toString();
                if (resultTextLang.equals(lang1.getCode())) {
                    // Recognized Chinese is converted to Traditional for zh-Hant, or to the Taiwan
                    // variant for zh-TW, before it is emitted or translated.
                    if (RealtimeAsrImpl.getLanguage(this.owner).equals("zh-Hant")) {
                        text = ChineseConverter.convert(text, ConversionType.S2T, AppContext.getAppContext());
                    } else if (RealtimeAsrImpl.getLanguage(this.owner).equals("zh-TW")) {
                        text = ChineseConverter.convert(text, ConversionType.S2TW, AppContext.getAppContext());
                    }

                    // Emitted first with an empty translation and state values 2 and 0; the
                    // translation callback later fills in this same object.
                    RTASRData partialResult = new RTASRData(Role.A.name(), pointUuid, 2, this.language, text, 0, this.translateLanguage, "");
                    RealtimeAsrImpl.relayData(this.owner, partialResult);
                    RealtimeAsrImpl.getTranslator(this.owner).startWithCallback(pointUuid, this.language, this.translateLanguage, text, (each) -> {
                        this.applyPrimaryTranslation(partialResult, (TranslateData) each);
                    });
                } else if (resultTextLang.equals(lang2.getCode())) {
                    if (this.translateLanguage.equals("zh-Hant")) {
                        text = ChineseConverter.convert(text, ConversionType.S2T, AppContext.getAppContext());
                    } else if (this.translateLanguage.equals("zh-TW")) {
                        text = ChineseConverter.convert(text, ConversionType.S2TW, AppContext.getAppContext());
                    }

                    // Source and target are swapped here, so speech in the second language is
                    // translated into the first.
                    RTASRData partialResult = new RTASRData(Role.B.name(), pointUuid, 2, this.translateLanguage, text, 0, this.language, "");
                    RealtimeAsrImpl.relayData(this.owner, partialResult);
                    RealtimeAsrImpl.getTranslator(this.owner).startWithCallback(pointUuid, this.translateLanguage, this.language, text, (each) -> {
                        this.applySecondaryTranslation(partialResult, (TranslateData) each);
                    });
                }

            }

        }
    }

    /**
     * Speech-boundary and volume events from the recognizer are ignored; volume reaches listeners
     * through the audio service's listener instead.
     */
    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onRecordVolume(double v, int i) {
    }
}
