package app.ai;

/**
 * 抽象 AI 聊天模型接口
 */
public interface ChatModel {


    /**
     * Results come as a plain Object; callers cast to the type they expect.
     */
    interface ChatCallback {
        void onResult(Object o);
    }

    /**
     * 设置结果回调
     *
     * @param callback 回调接口
     */
    void setCallback(ChatCallback callback);

    /**
     * 重置模型
     */
    void reset();

    /**
     * 停止
     */
    void stop();

    /**
     * 释放资源
     */
    void release();

}
