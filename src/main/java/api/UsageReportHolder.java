package api;

import com.selviro.ai.constant.Key;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import jm.a_2;

import app.core.CallbackRegistry;

import app.util.Logger;
import app.util.SignUtils;
import app.util.StringUtils;

import vl.b0_2;
import vl.d0_2;
import vl.w_2;
import vl.z_2;

/**
 * UsageReportHolder
 *
 * Holder for the UsageReportApi.
 */
public abstract class UsageReportHolder {

    public static UsageReportApi usageReportApi;

    /**
     * Lazily creates the UsageReportApi instance with signature headers.
     *
     * @return An instance of UsageReportApi.
     */
    public static UsageReportApi getUsageReportApi() {
        // Unlike the holders that share a static builder, this one starts a fresh builder and adds
        // the signature interceptor here, before the retry interceptor.
        if (usageReportApi == null) {
            // Initialize the logging interceptor
            a_2 loggingInterceptor = new a_2(UsageReportHolder::logUsageReport);
            loggingInterceptor.e(a_2.a_3.BASIC);

            // Build the OkHttpClient with necessary interceptors
            z_2 client = new z_2.a_2()
                    .e(new ClientPlugin())
                    .c(15, TimeUnit.SECONDS)
                    .L(15, TimeUnit.SECONDS)
                    .W(15, TimeUnit.SECONDS)
                    .a(UsageReportHolder::addUsageSignature)
                    .a(new RetryInterceptor(3, 500L, 8000L))
                    .M(false)
                    .d(new vl.k_2(0, 1L, TimeUnit.SECONDS))
                    .a(loggingInterceptor)
                    .b();

            // Create the Retrofit instance
            fn.u_2 retrofit = new fn.u_2.b_2()
                    .f(client)
                    .b("https://usage-report.example")
                    .a(gn.a_2.f())
                    .d();


            // Create the UsageReportApi instance
            usageReportApi = retrofit.b(UsageReportApi.class);
        }
        return usageReportApi;
    }

    /**
     * Logs the usage report messages.
     *
     * @param message The message to log.
     */
    public static void logUsageReport(String message) {
        Logger.log("UsageReportApi", message);
    }

    /**
     * Interceptor to add signature and timestamp to the request headers.
     *
     * @param chain The interceptor chain.
     * @return The response with the added headers.
     */
    public static d0_2 addUsageSignature(w_2.a_2 chain) {
        // The token comes from CallbackRegistry, not LoginManager as in OriginalSoundHolder.
        String token = CallbackRegistry.getInstance().getToken();
        // Milliseconds here, unlike the seconds OriginalSoundHolder sends; the same string is both
        // signed and sent.
        String timestamp = String.valueOf(System.currentTimeMillis());

        // Prepare parameters for signature generation
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        // The token is signed only when it is non-empty, and the header check below must match, or
        // the sent headers will differ from what was signed.
        if (!StringUtils.isNullOrEmpty(token)) {
            map.put("token", token);
        }

        // Generate the signature
        String sign = SignUtils.genSignature(map, Key.getUsagePayApiKey());

        // Build the new request with added headers
        b0_2.a_2 builder = chain.a().h()
                .a("timestamp", timestamp)
                .a("sign", sign);

        if (!StringUtils.isNullOrEmpty(token)) {
            builder.a("token", token);
        }

        // Proceed with the new request
        return chain.b(builder.b());
    }
}
