/*
 * Sends an audio file to the SparkChain RAASR transcription client and turns the finished order
 * into text with timed segments. playUri first copies a content Uri to a local file on the
 * single-thread executor, and play then calls startRaasr, which builds a new RAASR, registers
 * callbacks and uploads with the tag "UPLOAD". The upload result schedules one fetch 10 s later.
 * Each unfinished "FETCH" result starts a 10 s fixed-delay poll if none is active, and a finished
 * result is parsed and handed to resultCallback. The running flag, orderId, fetchCount and
 * scheduledTask are shared between the SDK callbacks and the executor thread.
 */
package app.ai;

import android.net.Uri;

import com.iflytek.sparkchain.core.raasr.RAASR;
import com.iflytek.sparkchain.core.raasr.RAASRCallbacks;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RAASRData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.files.PathConstants;
import app.util.AppContext;
import app.util.FileUtil;
import app.util.Logger;
import app.util.StringUtils;

public class RaasrModelImpl implements TtsPlayer {

    public RAASR raasr;
    public ResultCallback resultCallback;
    public ResultCallback errorCallback;

    public TtsPlayer.TtsListener statusListener;

    /**
     * Guards startRaasr so only one transcription runs at a time. It is cleared on upload failure,
     * SDK error, negative status, success and when the fetch limit is reached.
     */
    public volatile boolean running;//执行中
    /**
     * Handle of the periodic poll. If it is null, cancelled or done, no poll is active, and the
     * FETCH branch uses that to decide whether to start one.
     */
    public ScheduledFuture scheduledTask;
    /**
     * Overwritten by every onResult and onError with the order id the SDK reports, and read by
     * each poll.
     */
    public String orderId;
    /**
     * Counts fetch requests for the current run. startRaasr resets it to 0.
     */
    public int fetchCount = 0;


    /**
     * A single thread runs the Uri copy and every delayed or periodic poll, so these never overlap
     * each other.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    // 取消轮询
    public final void cancelPolling() {
        // cancel(true) also interrupts a poll that is running. Clearing the field lets a later
        // FETCH result start a fresh periodic poll.
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    @Override
    public void stop() {
        // With the standard scheduled executor, shutdown cancels a pending periodic poll, while a
        // one-shot delayed poll that is already scheduled still runs.
        executor.shutdown();
    }

    /**
     * Each lattice entry holds json_1best as a nested JSON string. Its st object gives the segment
     * start bg, the end ed, and the words under rt[].ws[].cw[].w. For example, cw words "he" and
     * "llo" in one segment give the part text "hello", which is appended to the full text in
     * lattice order.
     */
    public final void parseResult(String orderId, String audioFilePath, String orderResult) {
        try {
            JSONObject orderResultObj = new JSONObject(orderResult);
            JSONArray lattice = orderResultObj.getJSONArray("lattice");
            List<RAASRData.RAASRPartData> partDataList = new ArrayList<>();
            StringBuilder content = new StringBuilder();
            // These are kept outside the loop because the duration passed to RAASRData is the ed
            // of the last segment, or 0 when lattice is empty.
            long bg = 0;
            long ed = 0;
            for (int i = 0; i < lattice.length(); i++) {
                String json_1best = lattice.getJSONObject(i).getString("json_1best");
                JSONObject json_1bestObj = new JSONObject(json_1best);
                JSONObject st = json_1bestObj.getJSONObject("st");
                JSONArray rt = st.getJSONArray("rt");
                bg = st.getLong("bg");
                ed = st.getLong("ed");
                List<String> words = new ArrayList<>();
                for (int j = 0; j < rt.length(); j++) {
                    JSONArray ws = rt.getJSONObject(j).getJSONArray("ws");
                    for (int k = 0; k < ws.length(); k++) {
                        JSONArray cw = ws.getJSONObject(k).getJSONArray("cw");
                        for (int l = 0; l < cw.length(); l++) {
                            String word = cw.getJSONObject(l).getString("w");
                            words.add(word);
                        }
                    }
                }
                StringBuilder partContent = new StringBuilder();
                for (String word : words) {
                    partContent.append(word);
                }
                content.append(partContent);
                RAASRData.RAASRPartData partData = new RAASRData.RAASRPartData(partContent.toString(), bg, ed);
                partDataList.add(partData);
            }
            RAASRData data = new RAASRData(orderId, ed, content.toString(), partDataList);
            data.setAudioFilePath(audioFilePath);
            notifyResult(data);
        } catch (Exception e) {
            // A missing key or bad JSON ends parsing here, so no result is delivered and only a
            // debug log remains.
            Logger.d("RAASRModelImplIf", "dealRAASRResult:" + e.getMessage());
        }
    }

    // 获取语音转化结果（间隔10s执行一次轮询）
    public final void queryResult(String orderId) {
        // Returns silently when there is no order id or no client.
        if (StringUtils.isNullOrEmpty(orderId) || raasr == null) {
            return;
        }
        // fetchCount is checked before it is incremented, so counts 0 through 180 each send a
        // fetch, 181 in all. The next call reports MAX_GET_RESULT_TIMES and stops polling, which
        // at 10 s spacing is about half an hour.
        if(fetchCount > 180){
            if(statusListener != null){
                statusListener.onResult("MAX_GET_RESULT_TIMES");
            }
            running = false;
            cancelPolling();
            return;
        }
        fetchCount++;
        Logger.d("RAASRModelImplIf", "getTaskResult:" + orderId);
        // The answer arrives asynchronously through onResult with the tag FETCH, which drives the
        // next step.
        raasr.getResultOnceAsync(orderId, "FETCH");
    }

    @Override
    public void playUri(Uri uri, String language) {
        if(uri == null){
            Logger.e("RAASRModelImplIf", "uri is null");
            return;
        }
        // The Uri copy runs on the executor thread, not on the caller's thread.
        executor.execute(() -> uploadFromUri(uri, language));
    }

    public final void uploadFromUri(Uri uri, String language) {
        // Copies the Uri content into the audio directory under the app files dir. If no file
        // results, nothing is uploaded and only an error is logged.
        File file = FileUtil.saveUriToFile(AppContext.getAppContext(), uri, AppContext.getAppContext().getFilesDir() + PathConstants.AUDIO_DIR);
        if (file != null && file.exists()) {
            play(file.getAbsolutePath(), language);
        } else {
            Logger.e("RAASRModelImplIf", "file is null");
        }
    }

    @Override
    public void setListener(TtsListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public final void notifyError(ErrorMsg data) {
        if (errorCallback != null && data != null) {
            errorCallback.onValue(data);
        }
    }

    public final void notifyResult(RAASRData data) {
        // Results are dropped without logging when no callback is set.
        if (resultCallback == null) {
            return;
        }
        Logger.d("RAASRModelImplIf", "notifyRAASRData:" + data);
        resultCallback.onValue(data);
    }

    @Override
    public void play(String path, String language) {
        // Passes an empty target language and vadEnable false, so transLanguage is never set on
        // this path.
        startRaasr(path, language, "", false);
    }


    public void startRaasr(String path, String language, String transLanguage, boolean vadEnable) {

        // A start made while another run is active is ignored without notice.
        if (running) {
            //执行中
            return;
        }
        Logger.d("RAASRModelImplIf", "startRAASR path = " + path + " language = " + language);
        running = true;
        fetchCount = 0;
        // A fresh client is built for every run and replaces the one that queryResult polls with.
        raasr = new RAASR(Key.getIflyRaasrKey());
        raasr.registerCallbacks(new RAASRCallbacks() {

            @Override
            public void onResult(RAASR.RaAsrResult result, Object _usrTag) {
                int status = result.getStatus();
                String oid = result.getOrderId();
                String orderResult = result.getOrderResult();
                long originalDuration = result.getOriginalDuration();
                long realDuration = result.getRealDuration();
                int taskEstimateTime = result.getTaskEstimateTime();
                // 正确返回结果判断和获取
                Logger.d("RAASRModelImplIf", "OrderId:" + oid);
                Logger.d("RAASRModelImplIf", "orderResult:" + orderResult);
                Logger.d("RAASRModelImplIf", "status:" + status);
                Logger.d("RAASRModelImplIf", "tag:" + _usrTag);
                Logger.d("RAASRModelImplIf", "originalDuration:" + originalDuration);
                Logger.d("RAASRModelImplIf", "realDuration:" + realDuration);
                Logger.d("RAASRModelImplIf", "taskEstimateTime:" + taskEstimateTime);
                orderId = oid;
                // The tag is the string passed to uploadAsync or getResultOnceAsync, and it tells
                // which request this result answers.
                String tag = (String) _usrTag;
                // A negative status ends the run and reports the SDK code as text to the status
                // listener.
                if (status < 0) {
                    // failed
                    running = false;
                    if (statusListener != null) {
                        int failType = result.getCode();
                        statusListener.onResult(String.valueOf(failType));
                    }
                    cancelPolling();
                    return;
                }
                switch (tag) {
                    // After the upload, only one fetch is scheduled, 10 s later through pollOnce.
                    // Further polling starts from its FETCH result.
                    case "UPLOAD":
                        //上传，延迟执行
                        executor.schedule(this::pollOnce, 10000, TimeUnit.MILLISECONDS);
                        break;
                    case "FETCH":
                        if (statusListener != null) {
                            // The status listener receives the SDK's estimated task time with
                            // every fetch.
                            statusListener.onProgress(taskEstimateTime);
                        }
                        // Status 4 is treated as final: the result is parsed together with the
                        // uploaded path, then polling stops.
                        if (status == 4) {
                            parseResult(oid, path, result.getOrderResult());
                            running = false;
                            if (statusListener != null) {
                                statusListener.onSuccess();
                            }
                            cancelPolling();
                            return;
                        } else if (scheduledTask == null || scheduledTask.isCancelled() || scheduledTask.isDone()) {
                            Logger.d("RAASRModelImplIf", "scheduledTask");
                            // 开启轮询
                            scheduledTask = executor.scheduleWithFixedDelay(() -> queryResult(orderId), 10000, 10000, TimeUnit.MILLISECONDS);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Runs on the executor thread and reads orderId at run time, so it uses the id that
            // the upload result stored.
            public final void pollOnce() {
                queryResult(orderId);
            }

            @Override
            public void onError(RAASR.RaAsrError raAsrError, Object _usrTag) {
                // 获取错误码信息
                String errCode = String.valueOf(raAsrError.getCode());
                String oid = raAsrError.getOrderId();
                String err_tag = (String) _usrTag;
                Logger.d("RAASRModelImplIf", "errorcode:" + errCode);
                Logger.d("RAASRModelImplIf", "orderId:" + oid);
                Logger.d("RAASRModelImplIf", "errortag:" + err_tag);
                orderId = oid;
                // Unlike a negative status in onResult, errors are reported with getFailType
                // rather than getCode.
                int failType = raAsrError.getFailType();
                running = false;
                cancelPolling();
                if (statusListener != null) {

                    statusListener.onResult(String.valueOf(failType));
                }
            }

            @Override
            public void onProcess(double v, double v1, double v2, double v3, Object o) {

            }
        });
        // The settings are applied to the client before uploadAsync is called.
        raasr.language(language);
        /**
         * 说话人分离，0（不开启）或者1（开启）
         */
        raasr.roleType(0);
        if (vadEnable) {
            raasr.transLanguage(transLanguage);
        }
        //本地上传使用非阻塞方式，注意：异步方式需要用户等待onResult结果返回并且失败后再重新拉起实例。
        int ret = raasr.uploadAsync(path, "transfer_" + System.currentTimeMillis(), "UPLOAD");
        Logger.d("RAASRModelImplIf", "raasr.aRun ret:" + ret);
        // A nonzero return clears running so that a later start is accepted. The failure goes to
        // both the status listener and errorCallback.
        if (ret != 0) {
            running = false;
            if (statusListener != null) {
                statusListener.onResult("转写服务启动失败");
            }
            notifyError(new ErrorMsg("RAASRModelImplIf", -1, "run error:" + ret));
        } else {
            if (statusListener != null) {
                statusListener.onStart();
            }
        }
    }
}
