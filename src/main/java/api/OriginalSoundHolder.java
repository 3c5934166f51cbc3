package api;

import android.content.Context;
import android.text.TextUtils;

import com.selviro.ai.constant.Key;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jm.a_2;

import app.core.LoginManager;

import app.util.AppContext;
import app.util.Logger;
import app.util.LocaleUtil;
import app.util.SignUtils;

import vl.b0_2;
import vl.d0_2;
import vl.w_2;
import vl.z_2;

public abstract class OriginalSoundHolder {
    public static OriginalSoundApi originalSoundApi;
    public static OriginalSoundApi originalSoundLongApi;

    /**
     * Lazily creates the OriginalSoundApi instance with a custom, limited logging configuration.
     *
     * @return An instance of OriginalSoundApi.
     */
    public static OriginalSoundApi getOriginalSoundApi() {
        // The short client allows 3 retries (4 calls), with backoff from 500 ms capped at 8000 ms.
        if (originalSoundApi == null) {
            a_2 loggingInterceptor = new a_2(OriginalSoundHolder::logOriginalSound);
            // Use BASIC to log only request/response lines without headers or body content:
            loggingInterceptor.e(a_2.a_3.BASIC);

            // Both getters start from baseClientBuilder, so both clients add the common timestamp,
            // sign, token, lang and packageName headers.
            z_2 client = baseClientBuilder
                    .c(15, TimeUnit.SECONDS)
                    .L(15, TimeUnit.SECONDS)
                    .W(15, TimeUnit.SECONDS)
                    .a(new RetryInterceptor(3, 500L, 8000L))
                    .M(false)
                    .d(new vl.k_2(0, 1L, TimeUnit.SECONDS))
                    .a(loggingInterceptor)
                    .b();

            fn.u_2 retrofit = new fn.u_2.b_2()
                    .f(client)
                    .b("https://account-service.example")
                    .a(gn.a_2.f())
                    .d();

            originalSoundApi = retrofit.b(OriginalSoundApi.class);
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
        // The long client uses 120-second values and fewer, slower retries: 2 retries, with
        // backoff from 1000 ms capped at 10000 ms.
        if (originalSoundLongApi == null) {
            a_2 loggingInterceptor = new a_2(OriginalSoundHolder::logOriginalSoundLong);
            // BASIC to limit logged details:
            loggingInterceptor.e(a_2.a_3.BASIC);

            z_2 client = baseClientBuilder
                    .e(new ClientPlugin())
                    .c(30, TimeUnit.SECONDS)
                    .L(120, TimeUnit.SECONDS)
                    .W(120, TimeUnit.SECONDS)
                    .a(new RetryInterceptor(2, 1000L, 10000L))
                    .M(false)
                    .d(new vl.k_2(0, 1L, TimeUnit.SECONDS))
                    .a(loggingInterceptor)
                    .b();

            fn.u_2 retrofit = new fn.u_2.b_2()
                    .f(client)
                    .b("https://account-service.example")
                    .a(gn.a_2.f())
                    .d();

            originalSoundLongApi = retrofit.b(OriginalSoundApi.class);
        }
        return originalSoundLongApi;
    }

    public static void logOriginalSoundLong(String message) {
        Logger.log("OriginalSoundApi", message);
    }

    // Shared OkHttpClient.Builder that adds the common request headers
    public static final z_2.a_2 baseClientBuilder = new z_2().A()
            .a(OriginalSoundHolder::addCommonHeaders);

    public static d0_2 addCommonHeaders(w_2.a_2 chain) {
        b0_2 originalRequest = chain.a();
        // Seconds, not milliseconds: 12345678 ms becomes 12345, and that same value is both signed
        // and sent.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        // The signed text is the service key followed by the timestamp digits, signed with the
        // same key; for example, key k at 12345 signs "k12345".
        String sign = SignUtils.sign(Key.getServiceKey() + currentTimeSeconds, Key.getServiceKey());
        String token = LoginManager.getInstance().getToken();

        String languageCode = getLanguageCode();
        String appPkgName = getAppPackageName();

        b0_2 newRequest = originalRequest.h()
                .a("timestamp", String.valueOf(currentTimeSeconds))
                .a("sign", sign)
                .a("token", token)
                .a("lang", languageCode)
                .a("packageName", appPkgName)
                .b();
        return chain.b(newRequest);
    }

    public static String getLanguageCode() {
        Locale userLocale = LocaleUtil.getSavedLocale();
        // An empty saved language falls back to the system locale.
        if (TextUtils.isEmpty(userLocale.getLanguage())) {
            userLocale = LocaleUtil.getSystemLocale();
        }
        // Only the language part is compared, so zh_TW also yields "zh"; every other language,
        // including an empty system one, yields "en".
        return Locale.CHINESE.getLanguage().equals(userLocale.getLanguage()) ? "zh" : "en";
    }

    public static String getAppPackageName() {
        Context context = AppContext.getAppContext();
        // With no app context, packageName is sent as an empty string rather than left out.
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }
}
