package api;

import com.selviro.ai.constant.Key;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import app.core.CallbackRegistry;

import app.util.Logger;
import app.util.SignUtils;
import app.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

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
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(UsageReportHolder::logUsageReport);
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Build the OkHttpClient with necessary interceptors
            OkHttpClient client = new OkHttpClient.Builder()
                    .dns(new Ipv4FirstDns())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(UsageReportHolder::addUsageSignature)
                    .addInterceptor(new RetryInterceptor(3, 500L, 8000L))
                    .retryOnConnectionFailure(false)
                    .connectionPool(new okhttp3.ConnectionPool(0, 1L, TimeUnit.SECONDS))
                    .addInterceptor(loggingInterceptor)
                    .build();

            // Create the Retrofit instance
            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServerConfig.url("https://usage-report.example"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();


            // Create the UsageReportApi instance
            usageReportApi = retrofit.create(UsageReportApi.class);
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
    public static Response addUsageSignature(Interceptor.Chain chain) throws java.io.IOException {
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
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("timestamp", timestamp)
                .addHeader("sign", sign);

        if (!StringUtils.isNullOrEmpty(token)) {
            builder.addHeader("token", token);
        }

        // Proceed with the new request
        return chain.proceed(builder.build());
    }
}
