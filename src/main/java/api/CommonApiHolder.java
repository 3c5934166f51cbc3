package api;

import android.text.TextUtils;

import com.selviro.ai.constant.Key;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jm.a_2;

import app.util.Logger;
import app.util.LocaleUtil;
import app.util.SignUtils;

import vl.b0_2;
import vl.d0_2;
import vl.w_2;
import vl.z_2;

/**
 * CommonApiHolder
 *
 * Holder for the CommonApi.
 */
public abstract class CommonApiHolder {

    public static CommonApi commonApi;

    /**
     * Lazily creates the CommonApi instance with signature headers.
     *
     * @return An instance of CommonApi.
     */
    public static CommonApi getCommonApi() {
        // commonApiBuilder already carries the signature interceptor; this adds 3 retries, with
        // backoff from 500 ms capped at 8000 ms.
        if (commonApi == null) {
            // Initialize the logging interceptor
            a_2 loggingInterceptor = new a_2(CommonApiHolder::logCommonApi);
            loggingInterceptor.e(a_2.a_3.BASIC);

            // Build the OkHttpClient with necessary interceptors
            z_2 client = commonApiBuilder
                    .e(new ClientPlugin())
                    .c(15, TimeUnit.SECONDS)
                    .L(15, TimeUnit.SECONDS)
                    .W(15, TimeUnit.SECONDS)
                    .a(new RetryInterceptor(3, 500L, 8000L))
                    .M(false)
                    .d(new vl.k_2(0, 1L, TimeUnit.SECONDS))
                    .a(loggingInterceptor)
                    .b();

            // Create the Retrofit instance
            fn.u_2 retrofit = new fn.u_2.b_2()
                    .f(client)
                    .b("https://common-service.example")
                    .a(gn.a_2.f())
                    .d();


            // Create the CommonApi instance
            commonApi = retrofit.b(CommonApi.class);
        }
        return commonApi;
    }

    public static final z_2.a_2 commonApiBuilder = new z_2().A()
            .a(CommonApiHolder::addCommonSignature);

    public static d0_2 addCommonSignature(w_2.a_2 chain) {
        // Milliseconds, sent unchanged in the header.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String lang = getLanguageCode();
        // The signature covers exactly lang and timestamp, the same strings sent as headers, keyed
        // with the license secret.
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("lang", lang);
        String sign = SignUtils.genSignature(map, Key.getLicenseApiSecret());
        b0_2 request2 = chain.a().h()
                .a("lang", lang)
                .a("timestamp", timestamp)
                .a("sign", sign)
                .b();
        return chain.b(request2);
    }

    /**
     * Same rule as OriginalSoundHolder: an empty saved language falls back to the system locale,
     * and only Chinese yields "zh", while everything else yields "en".
     */
    public static String getLanguageCode() {
        Locale userLocale = LocaleUtil.getSavedLocale();
        if (TextUtils.isEmpty(userLocale.getLanguage())) {
            userLocale = LocaleUtil.getSystemLocale();
        }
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
