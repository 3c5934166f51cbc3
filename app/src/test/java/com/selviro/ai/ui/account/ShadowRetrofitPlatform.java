package com.selviro.ai.ui.account;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Retrofit as on a phone: its Android platform hands every answer to the main thread. On the JVM
 * Retrofit picks its plain platform, which answers on OkHttp's threads, where the screens' views
 * and LiveData may not be touched. Needs instrumentedPackages = "retrofit2".
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
