/*
 * Uploads an audio file for offline transcription and polls until the transcript is ready.
 * startUpload builds a new RAASR client, picks the task type from the language catalog, and
 * uploads with the tag "UPLOAD". That callback schedules one query 10 seconds later on the
 * single-thread executor. Each "FETCH" callback starts a 10-second fixed-delay poll if none is
 * active. When the order status reaches 4, the JSON lattice is parsed into timed text segments and
 * sent to the data callback. running, orderId, fetchCount and pollFuture are shared between the
 * caller, the executor thread and the client callbacks.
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

import app.voice.LanguageItem;
import app.voice.VoiceCatalog;

import org.json.JSONArray;
import org.json.JSONObject;

import app.files.PathConstants;
import app.util.AppContext;
import app.util.FileUtil;
import app.util.Logger;
import app.util.StringUtils;

public class RAASRModelImpl implements TtsPlayer {
    
    private static final String TAG = "RAASRModelImplIf";
    
    /**
     * Volatile because it is written from client callbacks and executor tasks and read by
     * startUpload. While true, new uploads are ignored.
     */
    private volatile boolean running;
    
    /**
     * A single thread, so URI copying, the delayed first query and the periodic polls never run
     * concurrently with each other. Once stop shuts it down, it cannot accept new tasks.
     */
    private ScheduledExecutorService executor;
    
    private TtsListener statusListener;
    
    private ResultCallback errorListener;
    
    private ResultCallback dataListener;
    
    
    private RAASR raasr;
    /**
     * Handle to the repeating poll. Null, cancelled or done means the next FETCH callback may
     * start a new one.
     */
    private ScheduledFuture pollFuture;
    /**
     * Written by every result and error callback and read by the poll at run time, so each query
     * uses the latest id reported.
     */
    private String orderId;
    /**
     * Reset to 0 per upload. queryResult lets counts 0 through 6 through, giving at most 7 fetch
     * requests before it gives up.
     */
    private int fetchCount = 0;
    
    public RAASRModelImpl() {
        executor = Executors.newSingleThreadScheduledExecutor();
    }
    
    @Override
    public void stop() {
        // This shuts down the executor, which stops pending delayed tasks and the periodic poll
        // from being scheduled again.
        executor.shutdown();
    }
    
    private void cancelPolling() {
        if (pollFuture != null) {
            // cancel(true) may interrupt a poll that is running. Clearing the reference lets a
            // later FETCH callback schedule a fresh poll.
            pollFuture.cancel(true);
            pollFuture = null;
        }
    }
    
    
    @Override
    public void play(String fileName, String languageId){
        // This runs the upload on the caller's thread. playUri instead defers to the executor.
        startUpload(fileName, languageId,"",false);
    }
    
    @Override
    public void playUri(Uri uri, String languageId) {
        
        if(uri==null){
            Logger.e(TAG, "uri is null");
            return ;
        }
        // Copying the URI content to a file may be slow, so it is queued on the executor rather
        // than run on the calling thread.
        executor.execute(() -> uploadFromUri(uri, languageId));
    }
    
    private void uploadFromUri(Uri uri, String languageId) {
        // The content is copied into the app files directory plus a fixed subdirectory. On failure
        // the method only logs, and no listener hears about it.
        String dir = AppContext.getAppContext().getFilesDir() + PathConstants.FILES_SUBDIR;
        File file = FileUtil.saveUriToFile(AppContext.getAppContext(),uri,dir);
        
        if(file==null||!file.exists()){
            Logger.e(TAG, "file is null");
            return;
        }
        
        play(file.getAbsolutePath(), languageId);
    }
    
    /**
     * Expected shape: a "lattice" array whose items hold "json_1best", itself a JSON string, with
     * "st" giving bg, ed and nested rt/ws/cw/w words. For example, entries with words [Hel, lo] at
     * 0–800 and [world] at 900–1500 give segments "Hello"(0,800) and "world"(900,1500), text
     * "Helloworld" and end 1500. Words are joined with no separator.
     */
    private void parseRaasrResult(String orderId, String audioFilePath, String origin1) {
        try {
            JSONObject jsonObject = new JSONObject(origin1);
            
            JSONArray latticeArray = jsonObject.getJSONArray("lattice");
            List<RAASRData.RAASRPartData> rps = new ArrayList<>();
            
            StringBuilder sb = new StringBuilder();
            
            long end = 0;
            
            for (int i = 0; i < latticeArray.length(); i++) {
                JSONObject latticeObject = latticeArray.getJSONObject(i);
                String json1best = latticeObject.getString("json_1best");
                
                JSONObject stObject = new JSONObject(json1best).getJSONObject("st");
                
                JSONArray rtArray = stObject.getJSONArray("rt");
                
                long bg = stObject.getLong("bg");
                // end is overwritten each pass, so the total duration is the last entry's ed, or 0
                // for an empty lattice.
                end = stObject.getLong("ed");
                
                List<String> words = new ArrayList<>();
                
                for (int j = 0; j < rtArray.length(); j++) {
                    JSONArray wsArray = rtArray.getJSONObject(j).getJSONArray("ws");
                    for (int k = 0; k < wsArray.length(); k++) {
                        JSONArray cwArray = wsArray.getJSONObject(k).getJSONArray("cw");
                        for (int l = 0; l < cwArray.length(); l++) {
                            JSONObject cwObject = cwArray.getJSONObject(l);
                            String word = cwObject.getString("w");
                            words.add(word);
                        }
                    }
                }
                
                StringBuilder sb1 = new StringBuilder();
                
                for (String word : words) {
                    sb1.append(word);
                }
                
                sb.append(sb1.toString());
                
                rps.add(new RAASRData.RAASRPartData(sb1.toString(), bg, end));
            }
            
            RAASRData d = new RAASRData(orderId, end, sb.toString(), rps);
            d.setAudioFilePath(audioFilePath);
            notifyData(d);
            
        } catch (Exception e) {
            Logger.d(TAG, "dealRAASRResult:" + e.getMessage());
        }
    }
    
    private void queryResult(String orderId) {
        
        // Without an order id or client, the call does nothing, but an active poll keeps firing.
        if (StringUtils.isNullOrEmpty(orderId)) {
            return;
        }
        
        if (raasr == null) {
            return;
        }
        
        int currentFetchCount = this.fetchCount;
        
        // Trace from fetchCount 0: calls see 0 through 6 and send fetches 1 through 7. The next
        // call sees 7, ends the job and reports "MAX_GET_RESULT_TIMES".
        if (currentFetchCount <= 6) {
            currentFetchCount++;
            this.fetchCount = currentFetchCount;
            //通过orderId获取结果
            raasr.getResultOnceAsync(orderId, "FETCH");
        } else {
            running = false;
            if(statusListener!= null) {
                statusListener.onResult("MAX_GET_RESULT_TIMES");
            }
            cancelPolling();
        }
    }
    
    @Override
    public void setListener(TtsListener statusListener) {
        this.statusListener = statusListener;
    }
    
    private void notifyError(ErrorMsg e) {
        
        if (errorListener == null) {
            return;
        }
        
        // Both a missing listener and a null message are silently ignored.
        if (e == null) {
            return;
        }
        
        errorListener.onValue(e);
        
    }
    
    private void notifyData(RAASRData e) {
        
        if (dataListener == null) {
            return;
        }
        
        Logger.d(TAG, "notifyRAASRData:" + e);
        
        dataListener.onValue(e);
    }
    
    @Override
    public void setCallback(ResultCallback listener) {
        this.dataListener = listener;
    }
    
    public void startUpload(String path, String language, String categoryId, boolean isRealtime) {
        
        // A second request while a job is active is dropped without any callback.
        if (running) {
            return;
        }
        
        running = true;
        
        fetchCount = 0;

        // A fresh client is built for each upload. Its callbacks capture this call's path, which
        // is later stored on the parsed result.
        raasr = new RAASR(Key.getIflyRaasrKey());
        raasr.registerCallbacks(new RAASRCallbacks() {
            
            @Override
            public void onResult(RAASR.RaAsrResult result, Object usrTag) {
                int code = result.getCode();
                String orderId = result.getOstTaskId();
                String originResult = result.getOrderResult();
                String status = result.getOstTaskStatus();
                String sid = result.getOstSid();
                String taskType = result.getOstTaskType();
                // The tag is whatever was passed with the request: "UPLOAD" from uploadAsync or
                // "FETCH" from getResultOnceAsync.
                String tag = (String) usrTag;
                long originalDuration = result.getOriginalDuration();
                long realDuration = result.getRealDuration();
                int taskEstimateTime = result.getTaskEstimateTime();
                
                Logger.d(TAG, "code:" + code);
                Logger.d(TAG, "OrderId:" + orderId);
                Logger.d(TAG, "orderResult:" + originResult);
                Logger.d(TAG, "status:" + status);
                Logger.d(TAG, "sid:" + sid);
                Logger.d(TAG, "taskType:" + taskType);
                Logger.d(TAG, "tag:" + tag);
                Logger.d(TAG, "originalDuration:" + originalDuration);
                Logger.d(TAG, "realDuration:" + realDuration);
                Logger.d(TAG, "taskEstimateTime:" + taskEstimateTime);
                int intStatus = 0;
                
                // The id is recorded before the error check, so even failing responses update the
                // id the poll will use.
                RAASRModelImpl.this.orderId = orderId;
                
                try {
                    // A non-numeric status leaves intStatus at 0, so the order is treated as not
                    // finished and polling continues.
                    intStatus = Integer.parseInt(status);
                } catch (NumberFormatException ignored) {
                
                }
                
                // A negative code ends the job. The code is reported as text to the status
                // listener and polling stops.
                if (code < 0) {
                    running = false;
                    
                    if (statusListener != null) {
                        int code1 = result.getCode();
                        statusListener.onResult(String.valueOf(code1));
                    }
                    
                    cancelPolling();
                    
                    return;
                }
                switch (tag) {
                    
                    case "UPLOAD":
                        // This is a one-shot query 10 seconds after the upload is accepted. Its
                        // FETCH response is what starts the repeating poll.
                        executor.schedule(() -> {
                            queryOrderResult();
                        },10000, TimeUnit.MILLISECONDS);
                        
                        break;
                    case "FETCH": {
                        
                        // Repeated FETCH responses do not stack schedules, because a new poll
                        // starts only when none is live. Its first run is 10 seconds after this
                        // response.
                        if (pollFuture == null || pollFuture.isCancelled() || pollFuture.isDone()) {
                            
                            pollFuture = executor.scheduleWithFixedDelay(new Runnable() {
                                @Override
                                public void run() {
                                    queryResult(RAASRModelImpl.this.orderId);
                                }
                            }, 10000, 10000, TimeUnit.MILLISECONDS);
                        }
                        // 订单状态 4：转写完毕
                        if (intStatus == 4) {
                            // Status 4 is the completed order. The transcript is parsed and
                            // delivered before running is cleared and success is signalled.
                            parseRaasrResult(RAASRModelImpl.this.orderId, path, result.getOrderResult());
                            running = false;
                            
                            if (statusListener != null) {
                                statusListener.onSuccess();
                            }
                            cancelPolling();
                        }
                        break;
                        
                    }
                    default:
                        break;
                }
            }
            
            @Override
            public void onProcess(double process, double totalSize, double speed, double time, Object uploadTime) {
            }
            
            @Override
            public void onError(RAASR.RaAsrError raAsrError, Object usrTag) {
                int code = raAsrError.getCode();
                String orderid = raAsrError.getOrderId();
                String tag = (String) usrTag;
                
                Logger.d(TAG, "errorcode:" + code);
                Logger.d(TAG, "orderId:" + orderid);
                Logger.d(TAG, "errortag:" + tag);
                // This assigns the outer orderId, since the anonymous callback declares no field
                // of that name.
                orderId = orderid;
                
                int failType = raAsrError.getFailType();
                
                running = false;
                
                if (statusListener != null) {
                    // Errors report the fail type as text, not the error code logged above.
                    statusListener.onResult(String.valueOf(failType));
                }
                
                cancelPolling();
            }
        });
        
        //转写类型
        List<LanguageItem> items = VoiceCatalog.getPrimaryVoices();
        // The default task type is used when no catalog entry matches the language.
        String taskType = "iflyrec_voice_cn_10m_ed";
        
        // Only primary voices are searched, and the first entry with an equal language wins.
        for (LanguageItem e : items) {
            if(language.equals(e.getLanguage())){
                taskType = e.getTaskType();
                break;
            }
        }

        raasr.OstTaskType(taskType);
        
        raasr.OstNunum(1);
        
        // 文件上传
        int ret = raasr.uploadAsync(path,"transfer_"+System.currentTimeMillis(), "UPLOAD");
        Logger.d(TAG, "raasr.aRun ret:" + ret);
        
        // A nonzero return ends the job at once and is reported both as status text and through
        // notifyError. Polling only ever starts from callbacks.
        if (ret != 0) {
            running = false;
            
            if(statusListener!= null) {
                statusListener.onResult("转写服务启动失败");
            }
            
            notifyError(new ErrorMsg(TAG, -1, "run error:" + ret));
            
            
        } else {
            if(statusListener!= null) {
                statusListener.onStart();
            }
            
        }
        
        
    }
    
    
    /**
     * The id is read when the delayed task runs, not when it was scheduled, so it picks up the id
     * set by the upload callback.
     */
    private void queryOrderResult() {
        queryResult(RAASRModelImpl.this.orderId);
    }
    
}
