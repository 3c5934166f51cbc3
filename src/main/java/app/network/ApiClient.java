package app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import api.ServerConfig;
import app.bluetooth.LoginManager;
import app.util.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the host cloud: ContentApi (banners, products, FAQ, videos, feedback list)
 * and UserApi (account). Requests carry the session token of LoginManager in the "token" header
 * once the user is logged in. The base URL goes through ServerConfig.url, so a stand-in server can
 * replace it.
 */
public final class ApiClient {
    public static final String BASE_URL = "https://vendor.example/";

    private static volatile Retrofit retrofit;
    private static volatile ContentApi contentApi;
    private static volatile UserApi userApi;
    private static volatile String builtFor;

    private ApiClient() {
    }

    private static Response addToken(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = LoginManager.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }

    private static Retrofit getRetrofit() {
        // Rebuilt when the configured server changes (ServerConfig), so no call goes to an old one.
        String base = ServerConfig.url(BASE_URL);
        if (retrofit == null || !base.equals(builtFor)) {
            synchronized (ApiClient.class) {
                if (retrofit == null || !base.equals(builtFor)) {
                    contentApi = null;
                    userApi = null;
                    builtFor = base;
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                            message -> Logger.d("ApiClient", message));
                    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(ApiClient::addToken)
                            .addInterceptor(logging)
                            .build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(base)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /** Content endpoints of the host cloud. */
    public static synchronized ContentApi getApi() {
        Retrofit r = getRetrofit();
        if (contentApi == null) {
            contentApi = r.create(ContentApi.class);
        }
        return contentApi;
    }

    /** Account endpoints of the host cloud. */
    public static synchronized UserApi getUserApi() {
        Retrofit r = getRetrofit();
        if (userApi == null) {
            userApi = r.create(UserApi.class);
        }
        return userApi;
    }

    /** Same as getUserApi; LoginManager asks for the account service under this name. */
    public static UserApi getService() {
        return getUserApi();
    }
}
