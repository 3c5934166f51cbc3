package interceptor;

import com.lzx.starrysky.SongInfo;

/**
 * 播放前的拦截器：处理 songInfo 后通过 callback 继续(onSuccess)或中断(onError)
 */
public interface Interceptor {

    void process(SongInfo songInfo, InterceptCallback callback);
}
