/*
 * Background WorkManager task that pauses the shared StarrySky player: doWork posts the pause to
 * the main looper and reports success at once, so the result does not show whether the pause has
 * run yet.
 */
package com.dalravik.houshuxia.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lzx.starrysky.StarrySky;

public class WhiteNoiseViewModel$StopMusicWorker extends Worker {

    public WhiteNoiseViewModel$StopMusicWorker(
            @NonNull Context context, @NonNull WorkerParameters params
    ) {
        super(context, params);
    }

    private static void stopPlayback() {
        StarrySky.with().pauseMusic();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        new Handler(Looper.getMainLooper()).post(
                WhiteNoiseViewModel$StopMusicWorker::stopPlayback
        );
        return ListenableWorker.Result.success();
    }
}
