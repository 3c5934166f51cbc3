/*
 * Builds two cached Retrofit proxies for OriginalSoundApi against the same host.
 * getOriginalSoundApi is for short calls; getOriginalSoundLongApi adds longer timeouts, IPv4-first
 * DNS and fewer, slower retries. Both start from baseClientBuilder, whose addCommonHeaders adds
 * timestamp, sign, token, lang and packageName to each request before the retry and logging
 * interceptors run. getLanguageCode and getAppPackageName supply two of those header values.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import com.selviro.ai.constant.Key;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import app.core.LoginManager;

import app.util.AppContext;
import app.util.Logger;
import util.LocaleHelper;
import app.util.SignUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class OriginalSoundHolder {
    /**
     * Cached proxies, one per timeout profile. Each stays null until its getter first runs.
     */
    public static OriginalSoundApi originalSoundApi;
    public static OriginalSoundApi originalSoundLongApi;

    /**
     * Lazily creates the OriginalSoundApi instance with a custom, limited logging configuration.
     *
     * @return An instance of OriginalSoundApi.
     */
    public static OriginalSoundApi getOriginalSoundApi() {
        if (originalSoundApi == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(OriginalSoundHolder::logOriginalSound);
            // Use BASIC to log only request/response lines without headers or body content:
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // build().newBuilder() works on a copy, so the timeouts, retry and logging added here
            // do not leak into baseClientBuilder or into the long-timeout client. Up to four
            // attempts, waiting about 500, 1000, then 2000 ms plus up to 299 ms of jitter.
            OkHttpClient client = baseClientBuilder.build().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new RetryInterceptor(3, 500L, 8000L))
                    .retryOnConnectionFailure(false)
                    .connectionPool(new okhttp3.ConnectionPool(0, 1L, TimeUnit.SECONDS))
                    .addInterceptor(loggingInterceptor)
                    .build();

            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServerConfig.url("https://account-service.example"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();

            originalSoundApi = retrofit.create(OriginalSoundApi.class);
        }
        return originalSoundApi;
    }

    public static void logOriginalSound(String message) {
        Logger.log("OriginalSoundApi", message);
    }

    /**
     * Lazily creates the OriginalSoundApi instance with longer timeouts.
     */
    public static OriginalSoundApi getOriginalSoundLongApi() {
        if (originalSoundLongApi == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(OriginalSoundHolder::logOriginalSoundLong);
            // BASIC to limit logged details:
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // RetryInterceptor(2, 1000, 10000) allows three attempts, waiting about 1000 then 2000
            // ms plus jitter. The longest wait is 2299 ms, so the 10000 ms cap is never reached.
            OkHttpClient client = baseClientBuilder.build().newBuilder()
                    .dns(new Ipv4FirstDns())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(new RetryInterceptor(2, 1000L, 10000L))
                    .retryOnConnectionFailure(false)
                    .connectionPool(new okhttp3.ConnectionPool(0, 1L, TimeUnit.SECONDS))
                    .addInterceptor(loggingInterceptor)
                    .build();

            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServerConfig.url("https://account-service.example"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();

            originalSoundLongApi = retrofit.create(OriginalSoundApi.class);
        }
        return originalSoundLongApi;
    }

    /**
     * Uses the same tag as logOriginalSound, so lines from both clients appear under one name.
     */
    public static void logOriginalSoundLong(String message) {
        Logger.log("OriginalSoundApi", message);
    }

    // Shared OkHttpClient.Builder that adds the common request headers
    public static final OkHttpClient.Builder baseClientBuilder = new OkHttpClient().newBuilder()
            .addInterceptor(OriginalSoundHolder::addCommonHeaders);

    public static Response addCommonHeaders(Interceptor.Chain chain) throws java.io.IOException {
        Request originalRequest = chain.request();
        // Seconds, not milliseconds: 12345678 ms becomes 12345. That exact value is appended to
        // the service key before signing and is also sent as the timestamp header.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String sign = SignUtils.sign(Key.getServiceKey() + currentTimeSeconds, Key.getServiceKey());
        // Read on every request, so a login or logout changes the token header on the next call
        // without rebuilding either client.
        String token = LoginManager.getInstance().getToken();

        String languageCode = getLanguageCode();
        String appPkgName = getAppPackageName();

        // Runs once per call, ahead of RetryInterceptor, so every retry resends the same timestamp
        // and sign.
        Request newRequest = originalRequest.newBuilder()
                .addHeader("timestamp", String.valueOf(currentTimeSeconds))
                .addHeader("sign", sign)
                .addHeader("token", token)
                .addHeader("lang", languageCode)
                .addHeader("packageName", appPkgName)
                .build();
        return chain.proceed(newRequest);
    }

    public static String getLanguageCode() {
        Locale userLocale = LocaleHelper.getSavedLocale();
        if (TextUtils.isEmpty(userLocale.getLanguage())) {
            userLocale = LocaleHelper.getSystemLocale();
        }
        // A language of zh gives zh and every other language gives en. The system locale is used
        // only when the saved locale has an empty language.
        return Locale.CHINESE.getLanguage().equals(userLocale.getLanguage()) ? "zh" : "en";
    }

    public static String getAppPackageName() {
        Context context = AppContext.getAppContext();
        // Without an application context, the packageName header is sent empty instead of the call
        // failing.
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }
}
