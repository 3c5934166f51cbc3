package app.ai;

import java.util.List;

/**
 * 大语言模型接口，负责与 LLM 进行文本交互。
 *
 * <p>典型流程：{@link #sendMessage(String)} 发送 → 异步返回结果或错误。
 */
public interface LlmModel {

    /** 设置结果回调。 */
    void setResultListener(ResultListener listener);

    /** 是否正在处理一次请求（未响应前不接收新请求）。 */
    boolean isBusy();

    /** 单轮对话。 */
    void sendMessage(String text);

    /** 取消当前请求。 */
    void cancel();

    /** 设置错误回调。 */
    void setErrorListener(ResultListener listener);

    /** 多轮对话，批量发送消息。 */
    void sendMessages(List messages);

    /** 结果/错误通知回调。 */
    interface ResultListener {
        /**
         * Receives result data or an error object. Implementations use the same callback type for
         * both.
         */
        void onResult(Object data);
    }
}
