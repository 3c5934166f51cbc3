/*
 * Wraps an image-understanding LLM created in the constructor with at most 2048 tokens and a
 * window memory of 5. startChat sends text alone or text plus image bytes as an async request
 * tagged with usrTag, and returns at once with the submit code. SDK results and errors are posted
 * to the main thread and passed to the ResultListener along with the tag. release() stops the LLM
 * and drops the listener, after which startChat returns (false, -1).
 */
package app.ai;

import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.Memory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import app.core.StatisticsReporter;

import app.util.Logger;
import app.util.ThreadUtil;

public class ImageUnderstandModel {
    private static final String TAG = "u0";

    /**
     * Null after release(), which is what startChat's null check catches.
     */
    LLM llm;

    public ResultListener resultListener;

    /**
     * 初始化LLM
     */
    private void initLlm() {
        createLlm();
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. Any exception gives null instead of a
     * partial array.
     */
    public byte[] readFileBytes(String filePath) {
        byte[] buffer = null;
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(filePath);
            bos = new ByteArrayOutputStream(1024);
            int bytesRead;
            byte[] readBuffer = new byte[1024]; // 用于分块读取的缓冲区

            while ((bytesRead = fis.read(readBuffer)) != -1) {
                bos.write(readBuffer, 0, bytesRead); // 将读取到的字节写入 ByteArrayOutputStream
            }

            // The finally block closes it again; closing an already closed stream has no effect.
            fis.close(); // 关闭 FileInputStream

            buffer = bos.toByteArray(); // 从 ByteArrayOutputStream 获取完整的字节数组
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 无论成功或失败，都尝试关闭流
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    LLMCallbacks llmCallbacks = new LLMCallbacks() {
        @Override
        public void onLLMResult(LLMResult llmResult, Object usrContext) {
            String content = llmResult.getContent();
            int status = llmResult.getStatus();
            String role = llmResult.getRole();
            String sid = llmResult.getSid();
            int completionTokens = llmResult.getCompletionTokens();
            int promptTokens = llmResult.getPromptTokens();
            int totalTokens = llmResult.getTotalTokens();
            Logger.d(TAG, "onLLMResult status:" + status + " sid:" + sid + " content:" + content + " usrContext:" + usrContext);

            // The listener is checked again on the main thread, so a release() between the post
            // and its run drops the result.
            if (resultListener != null) // on the main thread, where the view model's LiveData are set
                ThreadUtil.getInstance().postToMain(() -> {
                    ResultListener listener = resultListener;
                    if (listener != null)
                        listener.onResult(status, content, sid, (String) usrContext);
                });
        }

        @Override
        public void onLLMEvent(LLMEvent llmEvent, Object usrContext) {
            // Events are read but not acted on.
            int eventID = llmEvent.getEventID();
            String eventMsg = llmEvent.getEventMsg();
            String sid = llmEvent.getSid();

            // 暂且不处理
        }

        @Override
        public void onLLMError(LLMError llmError, Object usrContext) {
            int errCode = llmError.getErrCode();
            String errDesc = llmError.getErrMsg();
            String sid = llmError.getSid();
            Logger.d(TAG, "错误: err:" + errCode + " errDesc:" + errDesc + " sid:" + sid + " usrContext:" + usrContext);

            if (resultListener != null)
                ThreadUtil.getInstance().postToMain(() -> {
                    ResultListener listener = resultListener;
                    if (listener != null)
                        listener.onError(errCode, errDesc, sid, (String) usrContext); // usrContext是arun传入的值
                });
        }


    };


    /**
     * 清除历史回话
     */
    public void clearHistory() {
        if (null != llm) {
            llm.clearHistory();
        }
    }

    /**
     * Limit is 4 × 1024 × 1024 = 4,194,304 bytes, so 4,194,305 is too large; null counts as not
     * too large.
     */
    public boolean isTooLarge(byte[] file) {
        final long maxImageSizeInBytes = 4 * 1024 * 1024; // 4MB
        return file != null && file.length > maxImageSizeInBytes;
    }

    public interface ResultListener {
        void onResult(int status, String content, String sid, String usrContext);

        void onError(int errCode, String errDesc, String sid, String usrContext);
    }


    /**
     * 销毁资源
     */
    public void release() {
        // Cleared first, so results already posted to the main thread find no listener.
        resultListener = null;
        if (null != llm) {
            llm.stop();
            llm = null;
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }


    public ImageUnderstandModel() {
        initLlm();
    }

    private void createLlm() {
        // Caps each answer at 2048 tokens.
        LLMConfig llmConfig = LLMConfig.builder()
                .maxToken(2048);
        // Window memory sized 5 keeps only recent turns as context for text-only follow-ups.
        Memory memory = Memory.windowMemory(5);
        llm = LLMFactory.imageUnderstanding(llmConfig, memory);
        llm.registerLLMCallbacks(llmCallbacks);


    }

    public Pair<Boolean, Integer> startChat(boolean useImg, String content, byte[] image, String usrTag) {
        if (llm == null) {
            Logger.e(TAG, "startChat failed,please setLLMConfig before!");
            return new Pair<>(false, -1);
        }
        // Empty content is always rejected; image bytes are required only when useImg is true.
        if (TextUtils.isEmpty(content) || (useImg && (image == null || image.length <= 0))) {
            Logger.e(TAG, "startChat failed, input is null");
            return new Pair<>(false, -1);
        }

        Logger.d(TAG, "startChat 用户输入：" + content + " 图片大小：" + (image == null ? null : image.length));
        if (useImg) {
            // History is cleared before each image question, so a new picture starts a new
            // conversation, while text-only calls keep the window memory.
            llm.clearHistory();
        }

        // arun only submits. A return of 0 means accepted, the answer arrives through
        // llmCallbacks, and usrTag comes back as usrContext.
        int ret = useImg ? llm.arun(content, image, usrTag) : llm.arun(content, usrTag);

        boolean isSuccess = ret == 0;
        Logger.d(TAG, "startChat ret:" + ret + " isSuccess:" + isSuccess + "usrTag:" + usrTag);
        if (isSuccess) {
            // Counts whether the request was submitted, not whether an answer arrived.
            StatisticsReporter.getInstance().reportImageRecognitionSuccess();
        } else
            StatisticsReporter.getInstance().reportImageRecognitionFailure();
        // Returns (accepted, SDK code). Local rejections above return -1 instead.
        return new Pair<>(isSuccess, ret);

    }

}
