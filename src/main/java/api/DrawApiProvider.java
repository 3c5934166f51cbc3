/*
 * Builds the cached Retrofit client for the drawing service and signs each POST in its query
 * string. DrawSignInterceptor hashes the body to a SHA-256 digest. It then signs a fixed host, the
 * current GMT date, the request line with the request's own path, and the digest, using
 * HMAC-SHA256 with the API secret. Finally it appends authorization, date, host and digest
 * parameters. Other methods pass unchanged. The logging interceptor runs after signing, so logInfo
 * masks the authorization value before it reaches the log.
 */
package api;

import android.util.Base64;

import com.selviro.ai.constant.Key;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;

import app.util.Logger;

import okhttp3.RequestBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class DrawApiProvider {
    /**
     * Cached service, set on the first getApi call.
     */
    public static IflyAiDrawService api;
    
    // 自定义 SignatureInterceptor 类
    public static class DrawSignInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws java.io.IOException {
            okhttp3.Request originalRequest = chain.request();
            // Only POST requests are signed; any other method goes out with no authorization
            // parameters.
            if (!"POST".equals(originalRequest.method())) {
                return chain.proceed(originalRequest);
            }

            try {
                String apiKey = Key.getIflyApiKeyByRegion(true);
                String apiSecret = Key.getIflyApiSecretByRegion(true);

                // 计算 digest
                String requestBody = "";
                // The body is copied into a buffer so its exact bytes can be hashed; a null body
                // is digested as the empty string.
                RequestBody body = originalRequest.body();
                if (body != null) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    requestBody = buffer.readUtf8();
                }
                String digest = sha256Digest(requestBody);

                String date = formatDate();
                // The signed host is a constant, not taken from the request URL, so it stays the
                // same whatever base URL ServerConfig.url returns.
                String host = "cn-huadong-1.xf-yun.com";

                // 获取请求路径
                String path = originalRequest.url().encodedPath();
                // Lines are joined with \n in the order host, date, request-line, digest, which
                // must match the headers list in the authorization string below.
                String signatureOrigin = "host: " + host + "\n" +
                        "date: " + date + "\n" +
                        "POST " + path + " HTTP/1.1\n" +
                        "digest: " + digest;

                String signature = hmacSha256Base64(signatureOrigin, apiSecret);
                String authorizationOrigin = String.format(
                        "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                        apiKey, "hmac-sha256", "host date request-line digest", signature);

                // NO_WRAP keeps the Base64 on one line, so no newline enters the query value.
                String authorization = Base64.encodeToString(
                        authorizationOrigin.getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP);

                // The URL builder percent-encodes each value, such as the spaces and commas in
                // date.
                okhttp3.HttpUrl newUrl = originalRequest.url().newBuilder()
                        .addQueryParameter("authorization", authorization)
                        .addQueryParameter("date", date)
                        .addQueryParameter("host", host)
                        .addQueryParameter("digest", digest)
                        .build();

                okhttp3.Request newRequest = originalRequest.newBuilder()
                        .url(newUrl)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();

                return chain.proceed(newRequest);
            } catch (java.io.IOException e) {
                // Rethrown unwrapped and unlogged, so only non-I/O failures reach the log below.
                throw e;
            } catch (Exception e) {
                // Failures are logged and passed to the caller as an IOException.
                Logger.e("IflyAIDrawApi", "SignatureInterceptor error: " + e.getMessage());
                // Wrapping is needed because intercept may only throw IOException.
                throw new java.io.IOException("SignatureInterceptor error", e);
            }
        }

        private String formatDate() {
            // Locale.US and GMT fix English day and month names and the zone, giving an RFC 1123
            // date.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf.format(Calendar.getInstance().getTime());
        }

        private String sha256Digest(String payload) throws NoSuchAlgorithmException {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] hash = sha256.digest(payload.getBytes(StandardCharsets.UTF_8));
            // The prefixed value is both signed and sent as the digest parameter.
            return "SHA-256=" + Base64.encodeToString(hash, Base64.NO_WRAP);
        }

        private String hmacSha256Base64(String data, String secret)
                throws InvalidKeyException, NoSuchAlgorithmException {
            Mac sha256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec keySpec = new SecretKeySpec(
                    secret.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA256");
            sha256.init(keySpec);
            byte[] signature = sha256.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // Returns the 32-byte MAC as one-line Base64 of 44 characters.
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        }
    }

    public static IflyAiDrawService getApi() {
        if (api == null) {
            okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor(DrawApiProvider::logInfo);
            logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            // A fresh builder rather than ApiClient.clientBuilder, so the summary auth interceptor
            // is not applied here; timeouts are 60 s each.
            OkHttpClient aiDrawClient = new OkHttpClient.Builder()
                    .dns(new Ipv4FirstDns())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new DrawSignInterceptor())  // 使用自定义的签名拦截器
                    .addInterceptor(logging)
                    .build();

            api = new retrofit2.Retrofit.Builder()
                    .baseUrl(ServerConfig.url("https://cn-huadong-1.xf-yun.com"))
                    .client(aiDrawClient)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(IflyAiDrawService.class);
        }
        return api;
    }

    public static void logInfo(String s) {
        // 日志中隐藏鉴权参数
        Logger.d("IflyAIDrawApi", s == null ? null : s.replaceAll("authorization=[^&\\s]*", "authorization=***"));
    }
}
