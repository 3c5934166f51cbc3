package api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.Logger;

/**
 * Builds the ApiService of the host cloud once. The base URL goes through ServerConfig.url so a
 * stand-in server can replace it.
 */
public final class ApiServiceFactory {
    public static final String BASE_URL = "http://vendor.example/";

    private static volatile ApiService service;

    private ApiServiceFactory() {
    }

    public static ApiService create() {
        if (service == null) {
            synchronized (ApiServiceFactory.class) {
                if (service == null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                            message -> Logger.d("ApiService", message));
                    // BASIC only: firmware downloads are streamed and must not be buffered.
                    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(logging)
                            .build();
                    service = new Retrofit.Builder()
                            .baseUrl(ServerConfig.url(BASE_URL))
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return service;
    }
}
