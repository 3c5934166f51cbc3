/*
 * Builds and caches one Retrofit proxy for ChatGptAzureApi. The shared clientBuilder puts
 * addApiKey first, so every request carries the api-key header before the BASIC logging
 * interceptor sees it. getChatGptAzureApi builds the client only while chatGptAzureApi is null and
 * returns the cached proxy after that.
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

public abstract class ChatGptAzureHolder {
    public static ChatGptAzureApi chatGptAzureApi;

    /**
     * Lazily create the singleton ChatGptAzureApi.
     * BASIC logging keeps the api-key header out of the log.
     */
    public static ChatGptAzureApi getChatGptAzureApi() {
        if (chatGptAzureApi == null) {

            // Create an HttpLoggingInterceptor with BASIC to limit headers and body output
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(ChatGptAzureHolder::logChatGptAzure);
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Connect, read and write limits are each 300 seconds. No RetryInterceptor is added,
            // and OkHttp's default connection-failure retry stays on.
            OkHttpClient client = clientBuilder
                    .dns(new Ipv4FirstDns())
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();

            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServerConfig.url("https://chat-completions.example"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();

            chatGptAzureApi = retrofit.create(ChatGptAzureApi.class);
        }
        return chatGptAzureApi;
    }

    public static void logChatGptAzure(String message) {
        Logger.log("ChatGptAzureApi", message);
    }

    /**
     * Read once, when the class is initialized, and reused by every request. It is declared before
     * clientBuilder, so it is set before addApiKey can run.
     */
    public static final String apiKey = Key.getAzureApiKey();
    public static final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
            .addInterceptor(ChatGptAzureHolder::addApiKey);

    public static Response addApiKey(Interceptor.Chain chain) throws java.io.IOException {
        Request originalRequest = chain.request();
        Request newRequest = originalRequest.newBuilder()
                .addHeader("api-key", apiKey)
                .build();
        return chain.proceed(newRequest);
    }
}
