/*
 * Builds and caches the Retrofit proxy for KeyApi on a fresh OkHttp builder, so none of the header
 * interceptors from the other holders apply. The form fields in KeyApi carry all of the request
 * data.
 */
package api;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import app.util.Logger;

import okhttp3.OkHttpClient;

public abstract class KeyApiHolder {
    public static KeyApi keyApi;

    /**
     * Lazily create the KeyApi with an OkHttp client whose logging level is NONE.
     */
    public static KeyApi getKeyApi() {
        if (keyApi == null) {
            // Create an HttpLoggingInterceptor instance with a custom logger
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(KeyApiHolder::logKeyApi);
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE); // Log nothing


            // Allows at most four attempts. RetryInterceptor(3, 500, 8000) waits about 500, 1000,
            // then 2000 ms plus up to 299 ms of jitter after each I/O failure. Any response,
            // including an HTTP error, is returned at once.
            OkHttpClient client = new OkHttpClient.Builder()
                    .dns(new Ipv4FirstDns())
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
            keyApi = retrofit.create(KeyApi.class);
        }
        return keyApi;
    }

    public static void logKeyApi(String message) {
        Logger.log("KeyApi", message);
    }

}
