/*
 * Runs a live interpretation session: a speech model chosen from the app settings streams results
 * to onRtasrData, which applies source-text states to the current sentence and translation states
 * to earlier sentences in the shared items list. Sentences fill slots that currentIndex counts
 * from 1, and pidIndex maps a result's pid to its slot so that its translation can find it later.
 * The model's listeners are attached only inside the lazy LiveData getters, so no results or timer
 * events arrive until getTranscript and getDuration have run. The list, the elapsed time and
 * finished records are saved to preferences or to the repository.
 */
package app.viewmodel2;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.ai.SpeechModel;
import app.ai.MsAstRtasrModel;
import app.ai.RtasrModelImpl3;
import app.ai.RtasrModelImpl4;
import app.ai.RtasrSpeechModel;
import app.core.AppSettings;
import app.core.CallbackRegistry;
import app.core.EventTracker;
import app.core.RecordRepository;
import app.core.TtsManager;
import app.translate.TransDataConverter;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StringUtils;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class SimulInterpViewModel extends ViewModel {

    public final SpeechModel source;
    public MutableLiveData status;
    public MutableLiveData duration;
    public MutableLiveData transcript;

    public final List<SimulInterpListItem> items = new ArrayList<>();
    public int currentIndex = 1;
    public final Map<String, Integer> pidIndex = new HashMap<>();
    public boolean recording;

    public boolean logEnabled;
    public long recordTime;

    /**
     * The region setting wins over the overseas setting; only overseas sessions read the
     * diarization flag, which picks RtasrModelImpl3 or RtasrModelImpl4.
     */
    public SimulInterpViewModel() {
        final AppSettings appSettings = AppSettings.getInstance();
        final boolean msEndpoint = appSettings.isMsRegion();
        final boolean overseas = AppSettings.getInstance().isOverseas();
        final boolean augment = AppSettings.getInstance().isSpeakerDiarizationEnabled();
        if (msEndpoint) {
            source = new MsAstRtasrModel();
        } else if (overseas) {
            if (augment) {
                source = new RtasrModelImpl3();
            } else {
                source = new RtasrModelImpl4();
            }
        } else {
            source = new RtasrSpeechModel();
        }
    }

    public void setLogEnabled(boolean enable) {
        logEnabled = enable;
        source.setEnabled(enable);
    }

    public void startRecording(final String srcLang, final String dstLang) {
        beginSession(srcLang, dstLang);
    }

    public void stopRecording() {
        // Persists the elapsed time before releasing the model so that restoreRecordTime can
        // resume the counter; a duration never posted counts as 0.
        Long value = (Long) getDuration().getValue();
        saveRecordTime(null == value ? 0 : value);
        recording = false;
        source.release();
        TransDataConverter.reportState(4);
        EventTracker.getInstance().trackStop(4);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Long value = (Long) getDuration().getValue();
        saveRecordTime(null == value ? 0 : value);
        source.stop();
        EventTracker.getInstance().trackStop(4);
    }

    /**
     * Synchronized on the view model together with handleTranslationResult, so items, pidIndex and
     * currentIndex are never changed by both at once. State 1 rewrites the current sentence in
     * place without advancing. State 2 finalises the sentence, records its pid and moves to the
     * next slot. Any other nonzero state passes the check but changes nothing. Trace with
     * currentIndex 1 and no items: state 1 "hello" creates item 1, and state 1 "hello wor"
     * overwrites it. State 2 "hello world." then sets its text, maps the pid to 1 and makes
     * currentIndex 2.
     */
    public final synchronized void handleSourceResult(RTASRData data) {
        // 參數提取與校驗
        String sid = data.getSid();
        String result = data.getData();
        String srcLang = data.getSrcLang();
        String pid = data.getPid();
        int si = data.getDataState();

        boolean invalid = TextUtils.isEmpty(sid) || si == 0 // 對話狀態為0，直接過濾掉
                || TextUtils.isEmpty(result);
        if (invalid)
            return;

        final boolean punctuationAndIsFinal = si == 1;
        final boolean inValidPunctuationAndIsFinal = si == 2;

        final int size = items.size();

        Logger.debug("SimulInterpViewModel"
                , "size = " + size + " currentIndex " + currentIndex);

        SimulInterpListItem item = null;

        if (punctuationAndIsFinal) {
            // The slot exists only when the list already holds currentIndex items; otherwise a new
            // item is appended, and with size equal to currentIndex - 1 it lands in that slot.
            if (currentIndex > 0 && size >= currentIndex)
                item = items.get(currentIndex - 1);
            if (null == item) {
                Long value = (Long) getDuration().getValue();
                item = new SimulInterpListItem(currentIndex,
                        sid,
                        result,
                        "",
                        srcLang,
                        "",
                        System.currentTimeMillis(),
                        null == value ? 0 : value);
                items.add(item);
            } else {
                item.setSrc(result);
            }
            // A copy is posted so observers never hold the list this method keeps mutating; the
            // items inside are still shared.
            getTranscript().postValue(new ArrayList<>(items));
        }

        if (inValidPunctuationAndIsFinal) {
            // Final text with nothing left after its leading punctuation is stripped is dropped
            // without advancing currentIndex.
            String src = StringUtils.stripLeadingPunctuation(result);
            if (StringUtils.isNullOrEmpty(src))
                return;

            if (currentIndex > 0 && size >= currentIndex) {
                item = items.get(currentIndex - 1);
                item.setSrc(src);
            }

            if (null == item) {
                Long value = (Long) getDuration().getValue();
                item = new SimulInterpListItem(
                        currentIndex,
                        sid,
                        src,
                        "",
                        srcLang,
                        "",
                        System.currentTimeMillis(),
                        null == value ? 0 : value);
                items.add(item);
            }
            // Without a pid the sentence still advances but cannot receive a translation, because
            // handleTranslationResult looks items up only by pid.
            if (null != pid)
                pidIndex.put(pid, currentIndex);
            currentIndex++;
            getTranscript().postValue(new ArrayList<>(items));
        }
    }

    /**
     * Applies a translation to the sentence whose pid was recorded when its source text was
     * finalised, then removes that pid so the translation is applied once. For example, if
     * pidIndex maps the pid to 2, the text goes to items.get(1). A pid that was never mapped, or
     * was already used, is ignored.
     */
    public final synchronized void handleTranslationResult(RTASRData data) {
        String sid = data.getSid();
        String trans = data.getTransData();
        String dstLang = data.getTransLang();
        String pid = data.getPid();
        int tn = data.getTranState();
        boolean invalid = TextUtils.isEmpty(sid) || tn == 0
                || TextUtils.isEmpty(trans);
        if (invalid)
            return;
        boolean isFinal = tn >= 1;
        SimulInterpListItem item;

        if (isFinal) {
            String stripped = StringUtils.stripLeadingPunctuation(trans);
            if (StringUtils.isNullOrEmpty(stripped))
                return;
            Integer index = pidIndex.get(pid);
            final boolean match = null != pid && null != index;
            if (!match)
                return;
            item = items.get(index - 1);
            pidIndex.remove(pid);
            item.setTranLang(dstLang);
            item.setTran(stripped);

            getTranscript().postValue(new ArrayList<>(items));
        }
        // State 2 is also spoken, using the unstripped text, but only when logEnabled is set and
        // source.hasResult() returns false.
        if (tn == 2) {
            if (!source.hasResult() && logEnabled) {
                TtsManager.getInstance().speak("SimulInterpViewModel", trans, dstLang);
            }
        }
    }

    public void registerCallback(int sessionId, CallbackRegistry.AsrCallback callback) {
        CallbackRegistry.getInstance().register(sessionId, callback);
    }

    /**
     * Also blanks the persisted cache, so a later restoreCache finds nothing; numbering restarts
     * at slot 1.
     */
    public void clearAll() {
        PrefsHelper.getInstance().putString("simul_interp_cache", "");
        items.clear();
        currentIndex = 1;
        getTranscript().postValue(new ArrayList<>());
    }

    public final void beginSession(String srcLang, String dstLang) {
        recording = true;
        source.startTask("SimulInterpViewModel", srcLang, dstLang,true);

        TransDataConverter.reportError(4);
        EventTracker.getInstance().trackStart(4);
    }

    public void restoreCache() {
        PrefsHelper pref = PrefsHelper.getInstance();
        String json = pref.getString("simul_interp_cache", "");
        if (TextUtils.isEmpty(json))
            return;
        List<SimulInterpListItem> cache = (List<SimulInterpListItem>) JsonUtil.fromJsonType(json,
                new TypeToken<List<SimulInterpListItem>>() {
                }.getType());
        items.addAll(cache);
        // Numbering resumes after the restored sentences: three cached items make the next slot 4.
        // Items already present before the call are kept and counted too.
        currentIndex = items.size() + 1;
        getTranscript().postValue(new ArrayList<>(items));
    }

    public void restoreRecordTime() {
        PrefsHelper pref = PrefsHelper.getInstance();
        // In this class the key is written only by saveRecordTime, as a decimal long; the default
        // "0" covers a first run.
        long time = Long.parseLong(pref.getString("si_record_time", "0"));
        recordTime = time;
        getDuration().postValue(recordTime);
    }

    // ======= LiveData =======
    public MutableLiveData getStatus() {
        if (status == null) {
            status = new MutableLiveData();
            source.setStateListener(status::postValue);
        }
        return status;
    }

    public MutableLiveData getDuration() {
        if (duration == null) {
            duration = new MutableLiveData();
            // Each model event carries a Long that is added to recordTime, so a resumed session
            // keeps counting from the saved total: recordTime 120 plus an event of 5 posts 125.
            source.setErrorListener(new SpeechModel.ResultCallback() {
                @Override
                public void onEvent(Object o) {
                    Long second = (Long) o;
                    updateDuration(second);
                }

                private void updateDuration(Long second) {
                    getDuration().postValue(recordTime + second);
                }
            });
        }
        return duration;
    }

    public MutableLiveData getTranscript() {
        if (transcript == null) {
            transcript = new MutableLiveData();
            // This is the only place the model's result listener is set, so getTranscript must be
            // called before recording for results to arrive.
            source.setCompleteListener(o -> onRtasrData((RTASRData) o));
        }
        return transcript;
    }

    public boolean isConnected() {
        return source.isReady();
    }

    public boolean isRunning() {
        return source.isRunning();
    }

    // ======= 核心翻译 =======
    public final void onRtasrData(RTASRData data) {
        // Results that arrive after stopRecording, or before any beginSession, are discarded
        // because recording is false.
        if (!recording)
            return;

        if (data.getDataState() >= 1) {
            Logger.debug("SimulInterpViewModel", "SI=1 " + data);
            Logger.debug("SimulInterpViewModel", "SI=2 " + JsonUtil.toJson(pidIndex));
            handleSourceResult(data);
        }

        // Only translation states above 1 come through here, so the final branch of
        // handleTranslationResult always applies to them.
        if (data.getTranState() > 1) {
            Logger.debug("SimulInterpViewModel", "SI=1 " + data);

            Logger.debug("SimulInterpViewModel", "SI=2 " + JsonUtil.toJson(pidIndex));
            handleTranslationResult(data);
        }

        TransDataConverter.reportTrans(4, TransDataConverter.fromRtasr(data));
    }

    public void saveCache() {
        if (null == items || items.isEmpty())
            return;
        PrefsHelper pref = PrefsHelper.getInstance();
        String json = JsonUtil.toJsonType(items, new TypeToken<List<SimulInterpListItem>>() {
        }.getType());
        pref.putString("simul_interp_cache", json);
    }

    public void saveRecord() {
        if (null == items || items.isEmpty())
            return;
        // Start and end times come from the first and last sentences. The whole list is stored as
        // JSON in the session title, which SimulInterpShowViewModel.showEntity parses back. The
        // last item's two languages go into the translated-text and speaker fields.
        SimulInterpListItem first = items.get(0);
        SimulInterpListItem last = items.get(items.size() - 1);

        SimulInterpInfoEntity entity = new SimulInterpInfoEntity();
        entity.setOriginalText("");
        entity.setStartTime(first.getTime());
        entity.setEndTime(last.getTime());
        entity.setTranslatedText(last.getSrcLang());
        entity.setSpeaker(last.getTranLang());
        entity.setSessionTitle(JsonUtil.toJsonType(items, new TypeToken<List<SimulInterpListItem>>() {
        }.getType()));
        RecordRepository.getInstance().saveRecord(entity, new RecordRepository.SimulInterpCallback() {
            @Override
            public void onResult(Object o) {
                Long id = (Long) o;
                Logger.debug("SimulInterpViewModel", "数据已保存 id = " + id);
                // Once the repository reports the new id, the session is reset: list and cache
                // emptied, saved time zeroed and a zero duration posted.
                clearAll();
                saveRecordTime(0L);
                getDuration().postValue(0L);
            }
        });
    }

    public final void saveRecordTime(long time) {
        recordTime = time;
        PrefsHelper pref = PrefsHelper.getInstance();
        pref.putString("si_record_time", String.valueOf(time));
    }

}
