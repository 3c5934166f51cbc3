package api;

import com.selviro.ai.constant.Key;

import java.util.concurrent.TimeUnit;

import jm.a_2;

import app.util.Logger;

import vl.b0_2;
import vl.d0_2;
import vl.w_2;
import vl.z_2;

public abstract class AzureTranslateHolder {
    public static AzureTranslateApi azureTranslateApi;

    /**
     * Lazily creates the AzureTranslateApi instance with Azure region header.
     *
     * @return An instance of AzureTranslateApi.
     */
    public static AzureTranslateApi getAzureTranslateApi() {
        // The header interceptor comes from clientBuilder, a static field set when the class
        // loads, so it is in place before this first runs; no retry interceptor is added here.
        if (azureTranslateApi == null) {
            // Create the logging interceptor
            a_2 loggingInterceptor = new a_2(AzureTranslateHolder::logAzureTrans);
            // BASIC keeps the subscription headers out of the log.
            loggingInterceptor.e(a_2.a_3.BASIC);

            // Build the OkHttpClient with the custom header interceptor
            z_2 client = clientBuilder
                    .e(new ClientPlugin())
                    .c(100, TimeUnit.SECONDS)
                    .L(100, TimeUnit.SECONDS)
                    .W(100, TimeUnit.SECONDS)
                    .a(loggingInterceptor)
                    .b();

            // Create the Retrofit instance
            fn.u_2 retrofit = new fn.u_2.b_2()
                    .f(client)
                    .b("https://api.cognitive.microsofttranslator.com")
                    .a(gn.a_2.f())
                    .d();

            // Create the AzureTranslateApi instance
            azureTranslateApi = retrofit.b(AzureTranslateApi.class);
        }
        return azureTranslateApi;
    }

    public static void logAzureTrans(String message) {
        Logger.d("AzureTransApi", message);
    }

    // Shared builder that adds the Azure subscription headers
    public static final z_2.a_2 clientBuilder = new z_2().A()
            .a(AzureTranslateHolder::addAzureHeaders);

    /**
     * Key and region are read from Key on every request, so a change applies without rebuilding
     * the client.
     */
    public static d0_2 addAzureHeaders(w_2.a_2 chain) {
        b0_2 request = chain.a().h()
                .a("Ocp-Apim-Subscription-Key", Key.getRegionalAzureApiKey())
                .a("Ocp-Apim-Subscription-Region", Key.getAzureRegion())
                .b();
        return chain.b(request);
    }
}
