/*
 * Runs a list of interceptors one after another, each on the main thread or a pool thread as its
 * pair says, and passes the SongInfo each one returns on to the next. execute starts at index 0.
 * proceed schedules the indexed interceptor, and runInterceptor gives it a callback whose
 * onSuccess calls proceed with index + 1 and whose onError posts the caller's onError to the main
 * thread. Past the last index, proceed posts the caller's onSuccess to the main thread.
 */
package interceptor;

import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

import com.lzx.starrysky.SongInfo;

import handler.MainHandler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * 按顺序执行拦截器，全部执行完成后回调成功
 */
public final class InterceptorChain {

    /**
     * 拦截器列表，每一项是 (拦截器, 线程) 的 Pair，线程为 "UI" 时在主线程执行
     */
    public List interceptors = new ArrayList<>();


    /**
     * (1) 设置拦截器
     */
    public void setInterceptors(List interceptors) {
        // Replaces the whole list; each entry must be a kotlin.Pair whose getFirst() is the Interceptor and whose
        // getSecond() is the thread name, since proceed casts both.
        this.interceptors.clear();
        this.interceptors.addAll(interceptors);
    }

    /**
     * 执行指定位置的拦截器
     * {@link #runInterceptor(Interceptor, int, SongInfo, InterceptCallback)}
     */
    public static void dispatchRun(final InterceptorChain interceptorChain, final Interceptor interceptor, final int index, final SongInfo data, final InterceptCallback callback) {
        interceptorChain.runInterceptor(interceptor, index, data, callback);
    }

    /**
     * 继续执行指定位置的拦截器
     */
    public static void dispatchProceed(final InterceptorChain interceptorChain, final int index, final SongInfo data, final InterceptCallback callback) {
        interceptorChain.proceed(index, data, callback);
    }

    /**
     * (2) 执行拦截器，成功后分发给下一个拦截器，失败时在主线程回调错误
     */
    public void runInterceptor(final Interceptor interceptor, final int index,
                               final SongInfo data, final InterceptCallback callback) {
        InterceptCallback interceptCallback = new InterceptCallback() {
            // 执行该回调的时候表示该拦截器已经执行完毕, 可以进行下拦截器
            // 当前拦截器拦截完成, 分发给下一个拦截器
            @Override
            public void onSuccess(SongInfo songInfo) {
                // Passes on the SongInfo the interceptor produced, not the original data. With
                // [(A, UI), (B, other)]: A runs on main; its onSuccess(s1) schedules B on the
                // pool; B's onSuccess(s2) reaches index 2, which posts onSuccess(s2) to main.
                dispatchProceed(InterceptorChain.this, index + 1, songInfo, callback);
            }

            // 当拦截器处理数据出现异常, 在主线程回调错误
            @Override
            public void onError(final String error) {
                MainHandler.Companion.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
            }
        };
        if (interceptor != null) {
            interceptor.process(data, interceptCallback);
            return;
        }
        // 拦截器为空，链在此处以 NullPointerException 结束
        throw new NullPointerException();
    }

    /**
     * (3) 按拦截器指定的线程执行第 index 个拦截器，全部执行完成后在主线程回调成功
     */
    public void proceed(int index, final SongInfo data, final InterceptCallback callback) {
        if (index < interceptors.size()) {
            // Entries are raw kotlin.Pair values, so an element of the wrong type fails here with
            // ClassCastException.
            Pair interceptorPair = (Pair) interceptors.get(index);
            final Interceptor interceptor = (Interceptor) interceptorPair.getFirst();
            // Intrinsics.areEqual is null-safe, so a null name or any name other than UI sends the
            // interceptor to AsyncTask.THREAD_POOL_EXECUTOR.
            if (Intrinsics.areEqual((String) interceptorPair.getSecond(), "UI")) {
                MainHandler.Companion.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchRun(InterceptorChain.this, interceptor, index, data, callback);
                    }
                });
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchRun(InterceptorChain.this, interceptor, index, data, callback);
                    }
                });
            }
        } else {
            // 所有拦截器都已执行完成, 在主线程回调成功
            MainHandler.Companion.getInstance().post(new CallbackRunnable(callback, data));
        }
    }


    /**
     * 拦截器集合为空时就执行 [成功]回调
     */
    public void execute(final SongInfo playData, final InterceptCallback callback) {
        // 当拦截器列表为空时，直接回调成功
        if (interceptors == null || interceptors.isEmpty()) {
            // With no interceptors, onSuccess runs at once on the calling thread rather than being
            // posted to the main thread.
            if (callback != null) {
                callback.onSuccess(playData);
            }
            return;
        }
        Throwable throwable = null;
        // Only errors thrown while proceed(0) runs on this thread reach this catch, such as a bad
        // first entry; the interceptors themselves run in posted tasks. onError is then called on
        // the caller's thread.
        try {
            proceed(0, playData, callback);
        } catch (Throwable t) {
            throwable = t;
        }
        if (throwable != null && callback != null) {
            callback.onError(throwable.getMessage());
        }
    }

}
