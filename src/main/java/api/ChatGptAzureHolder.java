package api;

import com.selviro.ai.constant.Key;

import java.util.concurrent.TimeUnit;

import jm.a_2;

import app.util.Logger;

import vl.b0_2;
import vl.d0_2;
import vl.w_2;
import vl.z_2;

public abstract class ChatGptAzureHolder {
    public static ChatGptAzureApi chatGptAzureApi;

    /**
     * Lazily create the singleton ChatGptAzureApi.
     * BASIC logging keeps the api-key header out of the log.
     */
    public static ChatGptAzureApi getChatGptAzureApi() {
        // The 300-second values are the longest of any holder here, and no retry interceptor is
        // added.
        if (chatGptAzureApi == null) {

            // Create an HttpLoggingInterceptor with BASIC to limit headers and body output
            a_2 loggingInterceptor = new a_2(ChatGptAzureHolder::logChatGptAzure);
            // BASIC keeps the api-key header out of the log.
            loggingInterceptor.e(a_2.a_3.BASIC);

            z_2 client = clientBuilder
                    .e(new ClientPlugin())
                    .c(300, TimeUnit.SECONDS)
                    .L(300, TimeUnit.SECONDS)
                    .W(300, TimeUnit.SECONDS)
                    .a(loggingInterceptor)
                    .b();

            fn.u_2 retrofit = new fn.u_2.b_2()
                    .f(client)
                    .b("https://chat-completions.example")
                    .a(gn.a_2.f())
                    .d();

            chatGptAzureApi = retrofit.b(ChatGptAzureApi.class);
        }
        return chatGptAzureApi;
    }

    public static void logChatGptAzure(String message) {
        Logger.log("ChatGptAzureApi", message);
    }

    /**
     * Read once when the class loads, so a later change in Key is not picked up;
     * AzureTranslateHolder instead reads its key per request.
     */
    public static final String apiKey = Key.getAzureApiKey();
    public static final z_2.a_2 clientBuilder = new z_2().A()
            .a(ChatGptAzureHolder::addApiKey);

    public static d0_2 addApiKey(w_2.a_2 chain) {
        b0_2 originalRequest = chain.a();
        b0_2 newRequest = originalRequest.h()
                .a("api-key", apiKey)
                .b();
        return chain.b(newRequest);
    }
}
