package interceptor;

import com.lzx.starrysky.SongInfo;

/**
 * 拦截器执行结果回调
 */
public interface InterceptCallback {

    /**
     * 拦截器处理完成，继续执行下一个拦截器
     */
    void onSuccess(SongInfo songInfo);

    /**
     * 拦截器处理失败
     */
    void onError(String error);
}
