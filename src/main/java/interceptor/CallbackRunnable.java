/*
 * Pairs an InterceptCallback with a SongInfo so the chain can post its final onSuccess to the main
 * thread; with a null callback, run does nothing.
 */
package interceptor;

import com.lzx.starrysky.SongInfo;

/**
 * 回调拦截成功的 Runnable
 */
public final class CallbackRunnable implements Runnable {

    public final InterceptCallback callback;
    public final SongInfo info;

    public CallbackRunnable(InterceptCallback callback, SongInfo data) {
        this.callback = callback;
        this.info = data;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onSuccess(this.info);
        }
    }
}
