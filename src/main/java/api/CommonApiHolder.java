/*
 * Builds and caches the Retrofit proxy for LicenseApi, returned by getCommonApi. Each request
 * first passes addCommonSignature, which signs the current millisecond timestamp and a two-letter
 * language code with the license secret and adds lang, timestamp and sign headers.
 * RetryInterceptor then retries I/O failures, and BASIC logging records each attempt.
 * getLanguageCode derives that code from the saved or system locale.
 */
package api;

import android.text.TextUtils;

import com.selviro.ai.constant.Key;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import app.util.Logger;
import util.LocaleHelper;
import app.util.SignUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * CommonApiHolder
 *
 * Holder for the CommonApi.
 */
public abstract class CommonApiHolder {

    public static LicenseApi commonApi;

    /**
     * Lazily creates the CommonApi instance with signature headers.
     *
     * @return An instance of CommonApi.
     */
    public static LicenseApi getCommonApi() {
        // Interceptors run in the order added. Because commonApiBuilder already holds
        // addCommonSignature, retries resend headers that were signed once per call. The pool
        // keeps no idle connections and OkHttp's own retry is off, so RetryInterceptor is the only
        // retry layer: three retries, waiting about 500, 1000 and 2000 ms plus up to 299 ms of
        // jitter.
        if (commonApi == null) {
            // Initialize the logging interceptor
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(CommonApiHolder::logCommonApi);
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Build the OkHttpClient with necessary interceptors
            OkHttpClient client = commonApiBuilder
                    .dns(new Ipv4FirstDns())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new RetryInterceptor(3, 500L, 8000L))
                    .retryOnConnectionFailure(false)
                    .connectionPool(new okhttp3.ConnectionPool(0, 1L, TimeUnit.SECONDS))
                    .addInterceptor(loggingInterceptor)
                    .build();

            // Create the Retrofit instance
            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServerConfig.url("https://common-service.example"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();


            // Create the CommonApi instance
            commonApi = retrofit.create(LicenseApi.class);
        }
        return commonApi;
    }

    public static final OkHttpClient.Builder commonApiBuilder = new OkHttpClient().newBuilder()
            .addInterceptor(CommonApiHolder::addCommonSignature);

    /**
     * The timestamp is in milliseconds, unlike the seconds that OriginalSoundHolder sends. Only
     * timestamp and lang go into the signed map; the path and body do not.
     */
    public static Response addCommonSignature(Interceptor.Chain chain) throws java.io.IOException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String lang = getLanguageCode();
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("lang", lang);
        String sign = SignUtils.genSignature(map, Key.getYsLicenseApiSecret());
        Request request2 = chain.request().newBuilder()
                .addHeader("lang", lang)
                .addHeader("timestamp", timestamp)
                .addHeader("sign", sign)
                .build();
        return chain.proceed(request2);
    }

    public static String getLanguageCode() {
        Locale userLocale = LocaleHelper.getSavedLocale();
        if (TextUtils.isEmpty(userLocale.getLanguage())) {
            userLocale = LocaleHelper.getSystemLocale();
        }
        // Only the language part is compared, so zh_TW and zh_CN both give zh, while any other
        // language, such as ja, gives en.
        return Locale.CHINESE.getLanguage().equals(userLocale.getLanguage()) ? "zh" : "en";
    }

    /**
     * Logs the CommonApi messages.
     *
     * @param message The message to log.
     */
    public static void logCommonApi(String message) {
        Logger.log("CommonApi", message);
    }
}
