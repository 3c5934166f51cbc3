package api;

import java.util.concurrent.TimeUnit;

import jm.a_2;

import app.util.Logger;

import vl.z_2;

public abstract class KeyApiHolder {
    public static KeyApi keyApi;

    /**
     * Lazily create the KeyApi with an OkHttp client whose logging level is NONE.
     */
    public static KeyApi getKeyApi() {
        if (keyApi == null) {
            // Create an HttpLoggingInterceptor instance with a custom logger
            a_2 loggingInterceptor = new a_2(KeyApiHolder::logKeyApi);
            // NONE keeps key-fetch traffic out of the log entirely, while the other holders use
            // BASIC.
            loggingInterceptor.e(a_2.a_3.NONE); // Log nothing


            // The retry interceptor allows 3 retries after the first attempt, so up to 4 calls,
            // with backoff starting at 500 ms and capped at 8000 ms.
            z_2 client = new z_2.a_2()
                    .e(new ClientPlugin())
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
            keyApi = retrofit.b(KeyApi.class);
        }
        return keyApi;
    }

    public static void logKeyApi(String message) {
        Logger.log("KeyApi", message);
    }

}
