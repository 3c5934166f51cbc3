/*
 * Runs a real-time speech recognition and translation session through the RTASR client. Audio
 * comes from a bound AudioRecordService, and while a session runs each buffer is also copied to a
 * PCM file. startTask saves the session settings and queues startRecognition on a single-thread
 * worker. release queues stopRecognition on the same worker, so starts and stops run in call
 * order. Each result is converted for traditional Chinese variants, tagged with a speaker role and
 * a paragraph id (pid), and passed to the result listener; Cantonese pairs get an extra Translator
 * pass. A one-second ticker adds up elapsed time across pauses and reports it to the duration
 * listener.
 */
package app.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zqc.opencc.android.lib.ConversionType;
import app.ids.StyleIds;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.data.response.RTASRRawData;
import com.selviro.ai.data.response.RTASRRawResult;
import com.selviro.ai.service.AudioRecordService;
import com.zqc.opencc.android.lib.ChineseConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.util.AppContext;
import app.util.AudioUtils;
import app.util.JsonUtil;
import app.util.Logger;
import app.util.StringUtils;

public class RtasrSpeechModel implements SpeechModel {

    /**
     * Single thread that runs startRecognition and stopRecognition one after another; once stop()
     * shuts it down, release() queues nothing more.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Translator translator = new OverseaTranslateModel();
    /**
     * Path of the raw PCM copy of recorded audio; setTag replaces it, and each open truncates the
     * file because a new FileOutputStream is created.
     */
    private String pcmPath = AppContext.getAppContext().getCacheDir() + File.separator + "temp_record_audio.pcm";
    /**
     * True only between onServiceConnected and onServiceDisconnected or stop(); it guards every
     * call on recordService.
     */
    private boolean serviceBound = false;
    private final Context appContext;
    private AudioRecordService recordService;



    private ResultCallback resultListener;
    private ResultCallback volumeListener;
    private ResultCallback errorListener;
    private ResultCallback durationListener;

    private String language;
    private String translateLanguage;

    private boolean translateEnabled;
    private String sessionKey;

    private RTASR client;
    /**
     * Total elapsed millis, kept after stopRecognition zeroes duration so getElapsed still reports
     * the finished session.
     */
    private long accumulatedDuration;
    /**
     * Wall-clock millis where the current timing segment began; each tick and each start() move it
     * to now, so time spent paused is not added.
     */
    private long segmentStartTime;
    private long duration;
    /**
     * Volatile because these flags are written by callers, the worker and SDK callbacks, and read
     * on the audio callback thread.
     */
    private volatile boolean running;
    private volatile boolean paused;
    private boolean useFileSource;
    /**
     * Set through setDebug; it asks the SDK for speaker roles and makes onResult read a role from
     * the raw JSON.
     */
    private boolean voiceSeparation;
    /**
     * Last non-zero speaker role seen; results without a role inherit it, and startTask and stop()
     * reset it to 0.
     */
    private int role = 0;
    /**
     * Paragraph id shared by the partial results of one sentence; null means the next partial
     * result opens a new paragraph.
     */
    private String pid;
    private ScheduledExecutorService ticker;


    private OutputStream pcmStream;
    /**
     * Last message with recognition status 2; a later message whose translation status is 2 takes
     * its pid.
     */
    private RTASRData lastData;

    public RtasrSpeechModel() {
        appContext = AppContext.getAppContext();
    }

    /**
     * Bound to one session: it keeps that session's languages, translation flag and key, so a
     * later startTask with other values does not change how results already in flight are labeled.
     */
    private class RecognitionCallbacks implements RTASRCallbacks {
        private final String saveLang;
        private final String saveTranLang;
        private final boolean saveEnableTran;

        private final String saveSessionKey;

        RecognitionCallbacks(String saveLang, String saveTranLang, boolean saveEnableTran, String saveSessionKey) {
            this.saveLang = saveLang;
            this.saveTranLang = saveTranLang;
            this.saveEnableTran = saveEnableTran;
            this.saveSessionKey = saveSessionKey;
        }

        @Override
        public void onResult(RTASR.RtAsrResult result, Object usrTag) {
            String sid = result.getSid();
            String data = result.getData();
            // The SDK is run with cn for these variants (see startRecognition), so the text is
            // converted here with OpenCC: S2T for generic traditional, S2TW for the Taiwan
            // standard. The translated text gets the same treatment below.
            if ("zh-Hant".equals(saveLang)) {
                data = ChineseConverter.convert(data, ConversionType.S2T, AppContext.getAppContext());
            } else if ("zh-TW".equals(saveLang)) {
                data = ChineseConverter.convert(data, ConversionType.S2TW, AppContext.getAppContext());
            }
            String targetData = result.getTransResult().getDst();
            if ("zh-Hant".equals(saveTranLang)) {
                targetData = ChineseConverter.convert(targetData, ConversionType.S2T, AppContext.getAppContext());
            } else if ("zh-TW".equals(saveTranLang)) {
                targetData = ChineseConverter.convert(targetData, ConversionType.S2TW, AppContext.getAppContext());
            }
            // 打印结果
            Logger.d("RTASRModelImplIf","-----------------------------------");
            Logger.d("RTASRModelImplIf","data:" + data);
            String rawResult = result.getRawResult();
            int newRole = 0;
            // The role sits in a data string nested inside the raw JSON; any parse failure or
            // non-numeric role leaves newRole at 0.
            if (voiceSeparation) {
                try {
                    // 尝试解析整个 JSON
                    RTASRRawResult results = JsonUtil.fromJson(rawResult, RTASRRawResult.class);
                    if (results != null && results.getData() != null) {
                        // 尝试解析 data 字符串为 RTASRRawData
                        RTASRRawData rawData = JsonUtil.fromJson(results.getData(), RTASRRawData.class);
                        String r = rawData.getRole();
                        if (r != null) {
                            Logger.d("RTASRModelImplIf","role:" + r);
                            try {
                                newRole = Integer.parseInt(r);
                            } catch (NumberFormatException e) {
                                Logger.e("RTASRModelImplIf","Error parsing role: " + e.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e("RTASRModelImplIf","Error parsing JSON: " + e.getMessage());
                }
            }
            // A role of 0 means none was found, so the previous role is carried over; e.g. roles
            // 2, 0, 0 from three results are reported as 2, 2, 2.
            if (newRole != 0 && newRole != role) {
                role = newRole;
            } else {
                newRole = role;
            }

            Logger.d("RTASRModelImplIf","data status:" + result.getStatus());
            Logger.d("RTASRModelImplIf","src:" + result.getTransResult().getSrc());
            Logger.d("RTASRModelImplIf","dst:" + targetData);
            Logger.d("RTASRModelImplIf","transstatus:" + result.getTransResult().getStatus());
            Logger.d("RTASRModelImplIf","sid:" + sid);
            Logger.d("RTASRModelImplIf","tag:" + usrTag);
            Logger.d("RTASRModelImplIf","-----------------------------------");
            RTASRData msg = new RTASRData((String) usrTag, sid, result.getStatus(), saveLang, data, result.getTransResult().getStatus(), saveTranLang, targetData);
            msg.setRole(newRole);
            // Status 0 with translation off or with translation status 0 takes a fresh pid; status
            // 1 reuses the open pid, creating one if none exists; status 2 takes the open pid and
            // then clears it. So statuses 1, 1, 2 share one pid, and the next status-1 result gets
            // a new one.
            if ((result.getStatus() == 0) && (!saveEnableTran || result.getTransResult().getStatus() == 0)) {
                //状态为0 且未开启翻译或翻译状态为0时 生成新的PID
                pid = UUID.randomUUID().toString();
                msg.setPid(pid);
            }
            if (result.getStatus() == 1) {
                //状态为1   PID为空时生成新的PID
                if (pid == null) {
                    pid = UUID.randomUUID().toString();
                }
                msg.setPid(pid);
            }
            if (result.getStatus() == 2) {
                //状态为2   设置PID后清空PID，并记录为上一条数据
                if (pid == null) {
                    pid = UUID.randomUUID().toString();
                }
                msg.setPid(pid);
                pid = null;
                lastData = msg;
            }
            // A result with translation status 2 is filed under the pid of the last completed
            // sentence, overriding any pid set above.
            if (result.getTransResult().getStatus() == 2 && lastData != null) {
                //翻译状态为2   使用上一条数据的PID
                msg.setPid(lastData.getPid());
            }
            notifyRtasrData(msg);
            // By De Morgan this returns when either language is cn, zh-Hant or zh-TW, so the extra
            // translation never runs for a pair that includes Chinese.
            if (!(!"cn".equals(saveLang) && !"cn".equals(saveTranLang) && !"zh-Hant".equals(saveLang) && !"zh-Hant".equals(saveTranLang) && !"zh-TW".equals(saveLang) && !"zh-TW".equals(saveTranLang))) {
                //当前语言或翻译语言为中文时，不调用大模型翻译。
                return;
            }
            // Past the check above, only pairs in which one side is cn_cantonese go on.
            if (!("cn_cantonese".equals(saveLang) || "cn_cantonese".equals(saveTranLang))) {
                //只有当前语言或翻译语言为粤语时，才调用大模型翻译。
                return;
            }
            // Only final text (state 2) is translated, after stripping leading punctuation; empty
            // text is skipped. On a non-null reply the same msg is given data state 0, translation
            // state 2 and the new text, then delivered again, so the listener sees it a second
            // time under the same pid.
            if (msg.getDataState() == 2) {
                String text = StringUtils.stripLeadingPunctuation(msg.getData());
                if (StringUtils.isNullOrEmpty(text)) {
                    return;
                }
                translator.translate(saveSessionKey, saveLang, saveTranLang, text, translated -> {
                    if (translated == null) {
                        return;
                    }
                    msg.setDataState(0);
                    msg.setTranState(2);
                    msg.setTransData(((TranslateData) translated).getOutText());
                    notifyRtasrData(msg);
                });
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        /**
         * Clears running before notifying, so isReady is already false inside the error listener,
         * then queues the stop of the client and recording.
         */
        @Override
        public void onError(RTASR.RtAsrError errcode, Object tag) {
            Logger.d("RTASRModelImplIf","errorcode:" + errcode.getCode());
            Logger.d("RTASRModelImplIf","errortag:" + (String) tag);
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplIf", -1, "error:" + errcode.getCode()));
            release();
        }
    }


    /**
     * Returns at once when no stream is open; the field is cleared only after a successful close,
     * so a failed close leaves it set.
     */
    private void closePcmOutputStream() {
        if (pcmStream == null) {
            return;
        }
        try {
            pcmStream.close();
            pcmStream = null;
            Logger.d("RTASRModelImplIf","closePcmOutputStream");
        } catch (IOException e) {
            Logger.d("RTASRModelImplIf","closePcmOutputStream error " + e.getMessage());
        }
    }

    /**
     * On failure pcmStream keeps its old value; while it is null, writePcmData drops the file
     * copy.
     */
    private void openPcmStreamOnStart() {
        File pcmFile = new File(pcmPath);
        try {
            pcmStream = new FileOutputStream(pcmFile);
            Logger.d("RTASRModelImplIf","initPcmOutputStream");
        } catch (IOException e) {
            Logger.e("RTASRModelImplIf","initPcmOutputStream error " + e.getMessage());
        }
    }

    private void notifyError(ErrorMsg msg) {
        if (null != errorListener && null != msg) {
            errorListener.onEvent(msg);
        }
    }

    private void notifyRtasrData(RTASRData msg) {
        if (null == msg) {
            return;
        }
        Logger.d("RTASRModelImplIf","notifyRTASRData " + msg);
        if (null != resultListener) {
            resultListener.onEvent(msg);
        }
    }

    /**
     * Sends the current duration in millis to durationListener, which setErrorListener stores.
     */
    private void notifyDuration() {
        if (null != durationListener) {
            durationListener.onEvent(duration);
        }
    }

    /**
     * bindService connects asynchronously, so on a first bind serviceBound is still false here and
     * recording starts from onServiceConnected instead. The direct call covers a connection that
     * is already live.
     */
    private void bindRecordService() {
        Intent intent = new Intent(appContext, AudioRecordService.class);
        appContext.startService(intent);
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (serviceBound && null != recordService) {
            recordService.startRecording();
        }
    }

    /**
     * Takes the service from its binder, puts it in the foreground with the task notification
     * texts, and attaches a listener that routes audio, recording state and volume back into this
     * model.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioRecordService.AudioBinder binder = (AudioRecordService.AudioBinder) service;
            recordService = binder.getService();
            serviceBound = true;
            recordService.promoteToForeground(appContext.getString(StyleIds.task_l), appContext.getString(StyleIds.task_msg_l), null);
            recordService.setListener(new AudioRecordService.AudioRecordingListener() {
                @Override
                public void onAudioData(byte[] buffer, int num) {
                    // Buffers go to the SDK and the PCM file only while a session runs and is not
                    // paused; buffers arriving during a pause are dropped, not queued.
                    if (running && null != client) {
                        if (paused) {
                            return;
                        }
                        client.write(buffer);
                        writePcmData(buffer, 0, num);
                    }
                }

                @Override
                public void onRecordingStateChanged(boolean isRecording) {
                    if (isRecording) {
                        openPcmStreamOnStart();
                    } else {
                        closePcmOutputStream();
                    }
                }

                @Override
                public void onVolumeChanged(double db) {
                    if (null != volumeListener) {
                        volumeListener.onEvent(db);
                    }
                }
            });
            // Recording starts only if the session is still running when the connection arrives.
            if (running) {
                recordService.startRecording();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recordService = null;
            serviceBound = false;
        }
    };

    /**
     * Replaces any live ticker with a new one-thread scheduler that runs tickDuration at once and
     * then one second after each run ends.
     */
    private void startTicker() {
        if (null != ticker && !ticker.isShutdown()) {
            ticker.shutdown();
        }
        ticker = Executors.newScheduledThreadPool(1);
        ticker.scheduleWithFixedDelay(this::tickDuration, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * E.g. segment start 10000, tick at 11000 and duration 5000 give duration 6000 and a new
     * segment start of 11000.
     */
    private void tickDuration() {
        long now = System.currentTimeMillis();
        duration = duration + now - segmentStartTime;
        accumulatedDuration = duration;
        segmentStartTime = now;
        notifyDuration();
    }

    private void stopTicker() {
        if (null != ticker && !ticker.isShutdown()) {
            ticker.shutdown();
        }
    }

    private void writePcmData(byte[] buffer, int offset, int size) {
        if (pcmStream == null) {
            return;
        }
        try {
            pcmStream.write(buffer, offset, size);
        } catch (IOException e) {
            Logger.e("RTASRModelImplIf","writePcmData error " + e.getMessage());
        }
    }

    /**
     * Runs on the worker. A fresh client gets its own callbacks; traditional variants are sent to
     * the SDK as cn, and a target language is set only when translation is on. A start result of 0
     * begins timing and audio capture. Any other result clears running and reports the code to the
     * error listener.
     */
    private void startRecognition(String lang, String transLang, boolean enableTran, String session) {
        client = new RTASR(Key.getIflyRtasrKey());
        client.registerCallbacks(new RecognitionCallbacks(lang, transLang, enableTran, session));
        // 繁体/台湾中文按中文识别，结果再转换
        String sdkLang = lang;
        if ("zh-Hant".equals(lang) || "zh-TW".equals(lang)) {
            sdkLang = "cn";
        }
        client.lang(sdkLang);
        client.transType("normal");
        client.vadMdn(2);
        if (voiceSeparation) {
            client.roleType(2);
        } else {
            client.roleType(0);
        }
        if (enableTran) {
            client.transStrategy(2);
            String sdkTransLang = transLang;
            if ("zh-Hant".equals(transLang) || "zh-TW".equals(transLang)) {
                sdkTransLang = "cn";
            }
            client.targetLang(sdkTransLang);
        }
        Logger.log("RTASRModelImplIf","lang = " + lang + " tranLanguage = " + transLang + " isEnableVoiceSeparation = " + voiceSeparation);
        int ret = client.start(session);
        Logger.d("RTASRModelImplIf","mRTASR.start ret:" + ret);
        if (ret == 0) {
            segmentStartTime = System.currentTimeMillis();
            startTicker();
            if (!useFileSource) {
                bindRecordService();
            } else {
                openPcmStreamOnStart();
            }
        } else {
            running = false;
            notifyError(new ErrorMsg("RTASRModelImplIf", -1, "run error:" + ret));
        }
    }

    /**
     * Runs on the worker. Reports a duration of 0, stops recording through the service when bound
     * or closes the PCM file directly, then clears running and stops the client.
     */
    private void stopRecognition() {
        duration = 0;
        stopTicker();
        notifyDuration();
        if (serviceBound && null != recordService) {
            recordService.stopRecording();
        } else {
            closePcmOutputStream();
        }
        running = false;
        if (null != client) {
            client.stop();
        }
    }

    /**
     * Queues stopRecognition before shutting the worker down; shutdown still lets that queued task
     * run. The model then drops its result listener, releases audio focus, and unbinds and stops
     * the record service.
     */
    @Override
    public void stop() {
        release();
        stopTicker();
        worker.shutdown();
        resultListener = null;
        AudioUtils.abandonAudioFocus(AppContext.getAppContext());
        role = 0;
        if (serviceBound) {
            appContext.unbindService(serviceConnection);
            serviceBound = false;
        }
        Intent intent = new Intent(appContext, AudioRecordService.class);
        appContext.stopService(intent);
    }

    @Override
    public boolean hasResult() {
        return false;
    }

    /**
     * Reflects the service's recording state rather than the running flag; false whenever the
     * service is not bound.
     */
    @Override
    public boolean isRunning() {
        if (serviceBound && null != recordService) {
            return recordService.isRecording();
        }
        return false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }


    /**
     * Pauses: audio buffers are dropped from now on. If the ticker was live, one last tick adds
     * the time up to the pause to duration.
     */
    @Override
    public void reset() {
        boolean wasActive = null != ticker && !ticker.isShutdown();
        paused = true;
        stopTicker();
        if (wasActive) {
            tickDuration();
        }
    }

    /**
     * Does nothing once stop() has shut the worker down.
     */
    @Override
    public void release() {
        if (null != worker && !worker.isShutdown()) {
            worker.execute(this::stopRecognition);
        }
    }

    /**
     * With a session running, this resumes by restarting the ticker from now, so the paused gap is
     * not counted; otherwise it starts a new task with the settings saved by the last startTask.
     */
    @Override
    public void start() {
        paused = false;
        segmentStartTime = System.currentTimeMillis();
        if (running) {
            startTicker();
        } else {
            startTask(sessionKey, language, translateLanguage, translateEnabled);
        }
    }

    /**
     * Ignored while a session runs. running is set before the start is queued, so a second call
     * returns at once. accumulatedDuration is cleared only when duration is 0, which holds after
     * stopRecognition or before any session.
     */
    @Override
    public synchronized void startTask(String session, String lang, String transLang, boolean enableTran) {
        if (running) {
            return;
        }
        AudioUtils.playAlert(AppContext.getAppContext());
        this.language = lang;
        this.translateLanguage = transLang;
        this.translateEnabled = enableTran;
        this.sessionKey = session;
        role = 0;
        running = true;
        paused = false;
        pid = null;
        if (duration == 0) {
            accumulatedDuration = 0;
        }
        worker.execute(() -> startRecognition(lang, transLang, enableTran, session));
    }

    /**
     * Starts a session with translation off and an empty target language.
     */
    @Override
    public void applyParams(String session, String language) {
        startTask(session, language, "", false);
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public boolean isReady(){
        return running;
    }

    @Override
    public long getElapsed() {
        return accumulatedDuration;
    }

    /**
     * Takes effect on the next session started.
     */
    @Override
    public void setDebug(boolean debug) {
        this.voiceSeparation = debug;
    }

    /**
     * Used the next time the PCM stream is opened.
     */
    @Override
    public void setTag(String tag) {
        this.pcmPath = tag;
    }

    /**
     * Stores the receiver of every RTASRData message.
     */
    @Override
    public void setCompleteListener(ResultCallback callback) {
        this.resultListener = callback;
    }

    /**
     * Stores the receiver of ErrorMsg events.
     */
    @Override
    public void setStateListener(ResultCallback callback) {
        this.errorListener = callback;
    }

    /**
     * Stores the receiver of dB volume values from the record service.
     */
    @Override
    public void setResultListener(ResultCallback callback) {
        this.volumeListener = callback;
    }

    /**
     * Stores the receiver of elapsed-time values in millis.
     */
    @Override
    public void setErrorListener(ResultCallback callback) {
        this.durationListener = callback;
    }


}
