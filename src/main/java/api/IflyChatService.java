/*
 * Builds the cached Retrofit client for the chat service and signs each POST in its query string.
 * ChatSignInterceptor hashes the body to a SHA-256 digest. It then signs a fixed host, the current
 * GMT date, a fixed request line and the digest with HMAC-SHA256 keyed by the API secret. Last, it
 * appends authorization, date, host and digest parameters. Unlike the drawing signer, the signed
 * path is a constant, matching the one path IflyAiChatService declares. Logging runs after
 * signing, and logInfo hides the authorization value.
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

public abstract class IflyChatService {
    /**
     * Cached service, set on the first getApi call.
     */
    public static IflyAiChatService api;
    
    // 自定义 SignatureInterceptor 类
    public static class ChatSignInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws java.io.IOException {
            okhttp3.Request originalRequest = chain.request();
            // Non-POST requests skip signing and carry no authorization parameters.
            if (!"POST".equals(originalRequest.method())) {
                return chain.proceed(originalRequest);
            }

            try {
                String apiKey = Key.getIflyApiKeyByRegion(true);
                String apiSecret = Key.getIflyApiSecretByRegion(true);

                // 计算 digest
                String requestBody = "";
                // Buffering the body gives its exact bytes for hashing; a null body is hashed as
                // the empty string.
                RequestBody body = originalRequest.body();
                if (body != null) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    requestBody = buffer.readUtf8();
                }
                String digest = sha256Digest(requestBody);

                // 固定使用 API 域名和路径
                String actualHost = "ase-api-gp.xf-yun.com";
                // Must equal the path on IflyAiChatService.chat; any other endpoint on this client
                // would still be signed with this path.
                String actualUri = "/v1/private/s56f331b2";
                
                // 生成 RFC1123 格式的时间（GMT）
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                // GMT and Locale.US give an RFC 1123 date with English names; the same string is
                // signed and sent as the date parameter.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Calendar calendar = Calendar.getInstance();
                String date = sdf.format(calendar.getTime());

                // 构造签名字符串
                String requestLine = "POST " + actualUri + " HTTP/1.1";
                // Joined with \n in the order listed in the headers field of the authorization
                // string: host, date, request-line, digest.
                String signatureOrigin = "host: " + actualHost + "\n" +
                                        "date: " + date + "\n" +
                                        requestLine + "\n" +
                                        "digest: " + digest;

                // 使用 HMAC-SHA256 计算签名
                String signature = hmacSha256Base64(signatureOrigin, apiSecret);

                // 构造 Authorization
                String authorizationOrigin = String.format(
                        "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                        apiKey,
                        "hmac-sha256",
                        "host date request-line digest",
                        signature
                );
                // The whole authorization string is Base64 encoded on one line, so no newline
                // enters the query value.
                String authorization = Base64.encodeToString(
                        authorizationOrigin.getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP
                );

                // 构建新请求
                okhttp3.HttpUrl newUrl = originalRequest.url()
                        .newBuilder()
                        .addQueryParameter("authorization", authorization)
                        .addQueryParameter("date", date)
                        .addQueryParameter("host", actualHost)
                        .addQueryParameter("digest", digest)
                        .build();

                // addHeader appends, so these sit alongside any headers the request already
                // carries.
                okhttp3.Request newRequest = originalRequest.newBuilder()
                        .url(newUrl)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();

                return chain.proceed(newRequest);
            } catch (Exception e) {
                // On any failure, the message is logged and the error goes to the caller.
                Logger.e("IflyAIChatApi", "SignatureInterceptor error: " + e.getMessage());
                // IOExceptions are rethrown as they are; anything else becomes an IOException
                // because intercept may only throw that type.
                if (e instanceof java.io.IOException) {
                    throw (java.io.IOException) e;
                }
                throw new java.io.IOException("SignatureInterceptor error: " + e.getMessage(), e);
            }
        }

        /**
         * SHA-256 摘要计算
         */
        public final String sha256Digest(String payload) throws NoSuchAlgorithmException {
            // Yields SHA-256= plus 44 Base64 characters of the 32-byte hash; the same value is
            // signed and sent as digest.
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] hash = sha256.digest(payload.getBytes(StandardCharsets.UTF_8));
            return "SHA-256=" + Base64.encodeToString(hash, Base64.NO_WRAP);
        }

        /**
         * HMAC-SHA256 签名
         */
        public final String hmacSha256Base64(String data, String secret)
                throws InvalidKeyException, NoSuchAlgorithmException {
            // The secret's UTF-8 bytes form the key; the 32-byte MAC becomes 44 Base64 characters
            // on one line.
            Mac sha256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec keySpec = new SecretKeySpec(
                    secret.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA256"
            );
            sha256.init(keySpec);
            byte[] signature = sha256.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        }
    }

    public static IflyAiChatService getApi() {
        if (api == null) {
            okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor(IflyChatService::logInfo);
            logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

            // Fresh builder with 60 s timeouts; the signer precedes logging, so logged URLs
            // include authorization, which logInfo masks.
            OkHttpClient aiClient = new OkHttpClient.Builder()
                    .dns(new Ipv4FirstDns())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new ChatSignInterceptor())  // 使用 AI API 的签名拦截器
                    .addInterceptor(logging)
                    .build();

            api = new retrofit2.Retrofit.Builder()
                    .baseUrl(ServerConfig.url("https://ase-api-gp.xf-yun.com"))
                    .client(aiClient)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(IflyAiChatService.class);
        }
        return api;
    }

    public static void logInfo(String s) {
        // 日志中隐藏鉴权参数
        Logger.d("IflyAIChatApi", s == null ? null : s.replaceAll("authorization=[^&\\s]*", "authorization=***"));
    }
}
