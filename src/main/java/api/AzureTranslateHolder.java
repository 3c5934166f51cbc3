/*
 * Builds and caches one Retrofit proxy for AzureTranslateApi. The shared clientBuilder puts
 * addAzureHeaders first, so the subscription key and region headers are added before BASIC logging
 * passes request and response lines to logAzureTrans. getAzureTranslateApi builds the client only
 * while azureTranslateApi is null and returns the cached proxy after that.
 */
package api;

import com.selviro.ai.constant.Key;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import app.util.Logger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class AzureTranslateHolder {
    public static AzureTranslateApi azureTranslateApi;

    /**
     * Lazily creates the AzureTranslateApi instance with Azure region header.
     *
     * @return An instance of AzureTranslateApi.
     */
    public static AzureTranslateApi getAzureTranslateApi() {
        // Static field initializers run before any static method can be called, so clientBuilder,
        // declared further down, is already set here.
        if (azureTranslateApi == null) {
            // Create the logging interceptor
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(AzureTranslateHolder::logAzureTrans);
            // BASIC logs request and response lines only, so the key and region headers stay out
            // of the log; no RetryInterceptor is added, and OkHttp's default connection-failure
            // retry stays on.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Build the OkHttpClient with the custom header interceptor
            OkHttpClient client = clientBuilder
                    .dns(new Ipv4FirstDns())
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();

            // Create the Retrofit instance
            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServerConfig.url("https://api.cognitive.microsofttranslator.com"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();

            // Create the AzureTranslateApi instance
            azureTranslateApi = retrofit.create(AzureTranslateApi.class);
        }
        return azureTranslateApi;
    }

    public static void logAzureTrans(String message) {
        Logger.d("AzureTransApi", message);
    }

    // Shared builder that adds the Azure subscription headers
    public static final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
            .addInterceptor(AzureTranslateHolder::addAzureHeaders);

    /**
     * Key and region are fetched from Key on every request rather than once at class load, unlike
     * the api-key in ChatGptAzureHolder.
     */
    public static Response addAzureHeaders(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Ocp-Apim-Subscription-Key", Key.getRegionalAzureApiKey())
                .addHeader("Ocp-Apim-Subscription-Region", Key.getAzureRegion())
                .build();
        return chain.proceed(request);
    }
}
