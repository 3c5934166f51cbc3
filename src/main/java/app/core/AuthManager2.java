/*
 * Drives keyword wake-up from one shared instance. init writes the configured keywords to a text
 * file, registers wakeUpCallback and attaches recorderListener to the recorder. startListening
 * then loads and preprocesses the keyword data, starts an engine session stored in handle, and
 * begins recording. Each recorded frame flows through recorderListener into writeAudioChunks,
 * which feeds the engine in 320-byte pieces and reads after each write; matching results reach the
 * WakeUpListener through wakeUpCallback. stopListening ends the session and release clears
 * initialized so init can run again; initialized and handle are the state shared with the recorder
 * callback.
 */
package app.core;

import android.content.Context;

import com.iflytek.aikit.core.AiAudio;
import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiListener;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.AiResponse;
import com.iflytek.aikit.core.AiStatus;
import com.iflytek.aikit.core.LogLvl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;

import app.util.AppContext;
import app.util.AudioRecorder;
import app.util.Logger;

public class AuthManager2 {
    
    private static final String TAG = "IVWManager";
    /**
     * Both paths are assigned by init under the app files directory and stay null before that.
     * writeKeywordFile and loadAndPreprocess both read them.
     */
    public String keywordFilePath ;
    public String binFilePath ;
    public WakeUpListener listener;//语音唤醒监听器
    /**
     * Session returned by a successful start. It is null before that, after a failed start and
     * after endHandle; writeAudioChunks drops audio while it is null.
     */
    public AiHandle handle;
    /**
     * Index passed with both keyword files and to specifyDataSet. startWakeUp increments it after
     * each successful start, so the first session uses 0 and the next uses 1. release does not
     * reset it.
     */
    public int keywordIndex = 0;//关键字索引
    public final AudioRecorder recorder = new AudioRecorder();
    /**
     * Volatile because the recorder callback reads it without holding the lock that init takes. It
     * becomes true only at the end of init and false only in release.
     */
    public volatile boolean initialized = false;
    //讯飞语音唤醒回调监听
    public final AiListener wakeUpCallback = new AiListener() {
        @Override
        public void onError(int handleID, int err, String msg, Object o) {

        }
        @Override
        public void onEvent(int handleID, int event, List<AiResponse> list, Object o) {

        }
        @Override
        public void onResult(int handleID, List<AiResponse> list, Object o) {
            Logger.d(TAG, "onResult:handleID:" + handleID + ",size:" + list.size());
            if (list.isEmpty()) {
                return;
            }
            // Only entries whose key is func_wake_up or func_pre_wakeup and whose value is
            // non-null are forwarded. The bytes are decoded with the platform default charset, and
            // each matching entry in one batch triggers its own onWakeUp call.
            for (int i = 0; i < list.size(); i++) {
                String key = list.get(i).getKey();
                byte[] value = list.get(i).getValue();
                if (value != null) {
                    String result = new String(value);
                    if ("func_wake_up".equals(key) || "func_pre_wakeup".equals(key)) {
                        Logger.d(TAG, "onResult: " + key + ": \n " + result);
                        if (listener != null) {
                            listener.onWakeUp(result);
                        }
                    }
                }
            }
        }
    };
    //录音回调监听
    public final AudioRecorder.RecordCallback recorderListener = new AudioRecorder.RecordCallback() {
        @Override
        public void onStart() {
            
        }
        @Override
        public void onVolume(double level) {
            
        }
        @Override
        public void onStop() {
            
        }
        @Override
        public void onAudioData(byte[] frame, int length) {
            // Frames are dropped, not buffered, while DeviceState reports busy, before
            // initialization, and when a frame is empty. The null-handle check happens later,
            // inside writeAudioChunks.
            if (DeviceState.getInstance().isBusy()) {
                return;
            }
            if (!initialized) {
                return;
            }
            if (frame == null || frame.length == 0) {
                return;
            }
            writeAudioChunks(frame, handle);
        }
    };
    
    /**
     * 讯飞语音唤醒管理器（单例）
     */
    public static AuthManager2 getInstance() {
        // The instance is built when InstanceHolder is first initialized. The JVM does that once,
        // so concurrent first calls receive the same object.
        return InstanceHolder.getInstance();
        
    }
    
    /**
     * 写入录音音频数据
     *
     * @param audioData 音频数据
     */
    public final void writeAudioChunks(byte[] audioData, AiHandle handle) {
        if (audioData == null || audioData.length == 0) {
            return;
        }
        if (handle == null) {
            return;
        }
        // Splits one frame into 320-byte chunks. For example, a 1000-byte frame goes out as 320,
        // 320, 320 and 40 bytes, marked BEGIN, CONTINUE, CONTINUE and END. A frame of 320 bytes or
        // fewer becomes one chunk marked BEGIN, because the sequence test is checked first.
        final int chunkSize = 320;
        int dataLength = audioData.length;
        int sequence = 0;
        while (dataLength > 0) {
            int currentChunkSize = Math.min(chunkSize, dataLength);
            dataLength -= currentChunkSize;
            // The offset is sequence times 320 because every chunk before the last is full. In the
            // 1000-byte example, the third chunk covers bytes 640 to 959 and the fourth covers 960
            // to 999.
            byte[] audioChunk = Arrays.copyOfRange(audioData, sequence * chunkSize, sequence * chunkSize + currentChunkSize);
            // 构建音频数据
            AiRequest.Builder audioDataBuilder = AiRequest.builder();
            audioDataBuilder.payload(
                    AiAudio.get("wav").data(audioChunk)
                            .status(sequence == 0
                                    ? AiStatus.BEGIN
                                    : (dataLength == 0 ? AiStatus.END : AiStatus.CONTINUE))
                            .valid()
            );
            //写入音频数据
            int writeResult = AiHelper.getInst().write(audioDataBuilder.build(), handle);
            // Any non-zero write code stops the loop. The rest of this frame is dropped, and the
            // next frame starts over at BEGIN.
            if (writeResult != 0) {
                // 写入失败，输出错误信息
                Logger.e(TAG, "write失败：" + writeResult);
                break;
            }
            //读取音频数据
            int readResult = AiHelper.getInst().read("e867a88f2", handle);
            // A read follows every write, using the same handle and the same identifier string
            // that init registered wakeUpCallback under. A non-zero read result also abandons the
            // remainder of the frame.
            if (readResult != 0) {
                Logger.e(TAG, "read失败：" + readResult);
                break;
            }
            sequence += 1;
        }
    }
    
    /**
     * 注销
     */
    public final int endHandle() {
        // handle is cleared whatever code end returns. Audio arriving afterwards is discarded by
        // writeAudioChunks until startWakeUp opens a new session.
        int result = AiHelper.getInst().end(handle);
        handle = null;
        return result;
    }
    
    /**
     * 初始化讯飞语音设置
     * 此方法用于初始化录音器和关键词配置文件路径，以及注册语音识别的监听器。
     */
    public synchronized void init() {
        // Repeat calls return here until release clears the flag. Because the method is
        // synchronized, two threads cannot both pass this check.
        if (initialized) {
            Logger.d(TAG, "initIVW already");
            return;
        }
        Context context = AppContext.getAppContext();
        // Without an application context, no paths or listeners are set and initialized stays
        // false. startListening and startWakeUp then refuse to run.
        if (context == null) {
            Logger.e(TAG, "initIVW context is null");
            return;
        }
        //设置录音器参数
        recorder.setConfig(1, 16000, 16, 2, 1000);
        
        // 设置关键词文件路径
        String basePath = context.getFilesDir() + File.separator + "iflytek" + File.separator + "ivw";
        //关键词文件地址
        keywordFilePath = basePath + "/keyword.txt";
        //关键词bin文件地址
        binFilePath = basePath + "/keyword.bin";
        
        //注册关键词回调监听
        AiHelper.getInst().registerListener("e867a88f2", wakeUpCallback);
        //设置SDK日志输出等级
        AiHelper.getInst().setLogInfo(LogLvl.DEBUG, 1, basePath);
        recorder.setCallback(recorderListener);
        // The keyword file is rewritten from settings only after the paths above are assigned,
        // which writeKeywordFile needs. Its boolean result is only logged, so initialization
        // completes even if writing failed.
        Logger.d(TAG, "keyword2File " + writeKeywordFile(AppSettings.getInstance().getWakeUpKeywords()));
        initialized = true;
        
    }
    
    /**
     * 将关键字写入文件
     *
     * @param text 要写入的文本内容，包含关键字，使用逗号分隔
     * @return 返回写入操作是否成功
     */
    public final boolean writeKeywordFile(String text) {
        // Requires the paths set in init. With a null path, new File throws NullPointerException,
        // which the IOException catch does not handle. Both files are deleted first, so neither
        // keeps content from the previous keyword set.
        try {
            File keywordFile = new File(keywordFilePath);
            // 删除已存在的关键词文件
            if (keywordFile.exists()) {
                keywordFile.delete();
            }
            // 删除已存在的关键词bin文件
            File keywordBinFile = new File(binFilePath);
            if (keywordBinFile.exists()) {
                keywordBinFile.delete();
            }
            //如果文本为空，使用默认关键字
            String keywordText = (text == null || text.isEmpty()) ? "小星小星" : text;
            // Full-width commas become ASCII commas before splitting, so "a，b,c" gives three
            // keywords. String.split drops trailing empty entries, so "a,b," yields two. A leading
            // comma yields an empty first keyword, written as a bare semicolon.
            keywordText = keywordText.replace("，",",");
            // 替换逗号后按逗号分割
            String[] keywordArray = keywordText.split(",");
            // 创建文件（如果不存在）
            if (!keywordFile.exists()) {
                keywordFile.createNewFile();
            }
            // 写入文件（使用UTF-8编码）
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(keywordFile), "UTF-8");
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            // Each keyword becomes its own line ending in a semicolon, so the example writes a;,
            // b; and c; on three lines. FileOutputStream truncates the file before writing.
            for (String keyword : keywordArray) {
                bufferedWriter.write(keyword);
                bufferedWriter.write(";");
                bufferedWriter.newLine();
            }
            bufferedWriter.close();
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "keyword2File error:" + e.getMessage());
            return false;
        }
    }
    
    /**
     * 加载并预处理关键词索引相关数据。
     * 该方法分为两步：首先加载指定关键词索引的数据，然后对数据进行预处理。
     * 每一步完成后都会检查返回的错误码，并根据结果输出相应的日志信息。
     *
     * @return int loadData失败时返回其错误码，否则返回preProcess的结果，0表示成功
     */
    public final int loadAndPreprocess() {
        // ****** Step 1: loadData 加载关键词数据 ******
        AiRequest.Builder loadDataBuilder = AiRequest.builder();
        // loadData reads the text keyword file under the current keywordIndex. A non-zero code
        // returns here, so preProcess is skipped.
        loadDataBuilder.customText("key_word", keywordFilePath, keywordIndex);
        //加载关键词数据
        int loadResult = AiHelper.getInst().loadData("e867a88f2", loadDataBuilder.build());
        if (loadResult != 0) {// 失败
            Logger.d(TAG, "loadData 失败：" + loadResult);
            return loadResult;
        } else {// 成功
            Logger.d(TAG, "loadData 成功: " + loadResult);
        }
        // ****** Step 2: preProcess ******
        AiRequest.Builder preproBuilder = AiRequest.builder();
        // preProcess is given the bin path with the same index. Its code becomes the method's
        // result whether or not it is zero.
        preproBuilder.customText("key_word", binFilePath, keywordIndex);
        //预处理关键词数据
        int preproResult = AiHelper.getInst().preProcess("e867a88f2", preproBuilder.build());
        if (preproResult != 0) {// 失败
            Logger.d(TAG, "preProcess 失败：" + preproResult);
        }
        Logger.d(TAG, "preProcess 成功: " + preproResult);
        return preproResult;
    }
    
    /**
     * 开始唤醒功能
     * 此方法用于初始化唤醒词的加载与预处理，并启动语音识别服务
     *
     * @return boolean 表示方法执行结果，true表示唤醒功能启动成功，false表示失败
     */
    public final boolean startWakeUp() {
        // 检查初始化状态，未初始化则直接返回失败
        if (!initialized) {
            return false;
        }
        // 加载并预处理关键词数据
        int loadRet = loadAndPreprocess();
        if (loadRet != 0) {
            Logger.e(TAG, "loadAndPreprocess失败：" + loadRet);
            return false;
        }
        
        //指定key_word数据集
        int[] indexs = new int[]{keywordIndex};
        // This return code affects nothing else. It only appears in the success log below.
        int ret = AiHelper.getInst().specifyDataSet("e867a88f2", "key_word", indexs);
        
        // ****** Step 3: start ******
        AiRequest.Builder wakeupBuilder = AiRequest.builder();
        wakeupBuilder.param("wdec_param_nCmThreshold", "0 0:800");
        wakeupBuilder.param("gramLoad", true);
        handle = AiHelper.getInst().start("e867a88f2", wakeupBuilder.build(), null);
        // A non-zero code from start discards the handle and returns false without changing
        // keywordIndex, so a retry reuses the same index.
        if (handle.getCode() != 0) {// 失败
            Logger.d(TAG, "start失败：" + handle.getCode());
            handle = null;
            return false;
        } else {
            Logger.d(TAG, "start success code: " + ret);
        }
        keywordIndex++; // 每启动一次就将唤醒词索引+1
        return true;
    }
    
    /**
     * 设置用于监听唤醒事件的监听器。
     *
     * @param listener 监听器，当检测到唤醒事件时应该被触发。
     */
    public void setListener(WakeUpListener listener) {
        // The listener may stay null, in which case wake-up results are only logged.
        this.listener = listener;
    }
    
    /**
     * 开始监听语音唤醒
     * 该方法负责启动语音唤醒监听流程，包括检查唤醒功能是否启用、初始化状态是否正确以及录音状态等
     */
    public void startListening() {
        // 检查唤醒功能是否已启用
        if (!AppSettings.getInstance().isWakeUpEnabled()) {
            return;
        }
        // 检查初始化状态
        if (!initialized) {
            Logger.e(TAG, "initIVW first");
            return;
        }
        // 检查录音状态，避免重复开始录音
        if (recorder.isRecording()) {
            return;
        }
        // 启动唤醒功能并开始录音
        if (startWakeUp()) {
            recorder.startRecording();
            Logger.d(TAG, "开始录音");
        }
    }
    
    /**
     * 停止监听方法，用于终止录音和唤醒词 检测的过程
     */
    public void stopListening() {
        // Recording stops even before init. The session is ended only once initialized is true,
        // and endHandle's code is only logged.
        recorder.stopRecording(); // 停止录音
        if (!initialized) {
            return; // 如果未初始化，则直接返回
        }
        Logger.log(TAG, "stopIVW end ret：" + endHandle());
    }
    
    /**
     * 停止监听并标记为未初始化状态
     */
    public void release() {
        // Nothing here unregisters wakeUpCallback or resets keywordIndex. A later init rewrites
        // the keyword file and registers the callback again.
        stopListening();
        // 标记为未初始化状态
        initialized = false;
        
    }
    
    /**
     * 内部类 InstanceHolder 用于实现懒载入方式创建 AuthManager2 的单例实例。
     */
    public static abstract class InstanceHolder {
        // 静态成员变量，表示 AuthManager2 的单例实例。
        public static final AuthManager2 instance = new AuthManager2();
        
        /**
         * 获取 AuthManager2 的唯一实例。
         *
         * @return AuthManager2 的唯一实例。
         */
        public static AuthManager2 getInstance() {
            // 返回单例实例
            return instance;
        }
    }
    
    /**
     * 唤醒监听接口
     */
    public interface WakeUpListener {
        /**
         * 当检测到唤醒时调用此方法
         * 此方法用于处理唤醒事件，具体操作由实现类决定
         *
         * @param jsonResult 唤醒结果
         */
        void onWakeUp(String jsonResult);
    }
}
