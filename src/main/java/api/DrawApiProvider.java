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

import km.b_2;

import app.util.Logger;

import vl.c0_2;
import vl.w_2;
import vl.z_2;

/**
 * Same signing scheme as IflyChatService, but for the draw host. Key and secret come from the same
 * Key calls.
 */
public abstract class DrawApiProvider {
    public static IflyAiDrawService api;
    
    // 自定义 SignatureInterceptor 类
    public static class DrawSignInterceptor implements w_2 {
        @Override
        public vl.d0_2 a(w_2.a_2 chain) {
            vl.b0_2 originalRequest = chain.a();
            // Non-POST requests are passed on unsigned.
            if (!"POST".equals(originalRequest.g())) {
                return chain.b(originalRequest);
            }

            try {
                String apiKey = Key.getIflyApiKeyByRegion(true);
                String apiSecret = Key.getIflyApiSecretByRegion(true);

                // 计算 digest
                String requestBody = "";
                c0_2 body = originalRequest.a();
                if (body != null) {
                    b_2 buffer = new b_2();
                    body.h(buffer);
                    requestBody = buffer.P0();
                }
                // With no body, this hashes the empty string.
                String digest = sha256Digest(requestBody);

                String date = formatDate();
                // Has to stay equal to the host in getApi's base URL.
                String host = "cn-huadong-1.xf-yun.com";

                // 获取请求路径
                String path = originalRequest.j().d();
                // Order and separators must match the headers list "host date request-line
                // digest".
                String signatureOrigin = "host: " + host + "\n" +
                        "date: " + date + "\n" +
                        "POST " + path + " HTTP/1.1\n" +
                        "digest: " + digest;

                String signature = hmacSha256Base64(signatureOrigin, apiSecret);
                String authorizationOrigin = String.format(
                        "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                        apiKey, "hmac-sha256", "host date request-line digest", signature);

                // Single-line Base64 of the whole api_key, algorithm, headers and signature
                // string.
                String authorization = Base64.encodeToString(
                        authorizationOrigin.getBytes(StandardCharsets.UTF_8),
                        Base64.NO_WRAP);

                vl.v_2 newUrl = originalRequest.j().k()
                        .b("authorization", authorization)
                        .b("date", date)
                        .b("host", host)
                        .b("digest", digest)
                        .c();

                vl.b0_2 newRequest = originalRequest.h()
                        .p(newUrl)
                        .a("Content-Type", "application/json")
                        .a("Accept", "application/json")
                        .b();

                return chain.b(newRequest);
            } catch (Exception e) {
                // Failures are logged and the request is sent unsigned.
                Logger.e("IflyAIDrawApi", "SignatureInterceptor error: " + e.getMessage());
                return chain.b(originalRequest);
            }
        }

        /**
         * English names in GMT, whatever the device locale or zone.
         */
        private String formatDate() {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf.format(Calendar.getInstance().getTime());
        }

        /**
         * Returns "SHA-256=" followed by 44 Base64 characters.
         */
        private String sha256Digest(String payload) throws NoSuchAlgorithmException {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] hash = sha256.digest(payload.getBytes(StandardCharsets.UTF_8));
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
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        }
    }

    /**
     * Built once and cached, with three 60-second timeouts.
     */
    public static IflyAiDrawService getApi() {
        if (api == null) {
            jm.a_2 logging = new jm.a_2(DrawApiProvider::logInfo);
            logging.e(jm.a_2.a_3.BASIC);

            z_2 aiDrawClient = new z_2.a_2()
                    .e(new Ipv4FirstDns())
                    .c(60, TimeUnit.SECONDS)
                    .L(60, TimeUnit.SECONDS)
                    .W(60, TimeUnit.SECONDS)
                    .a(new DrawSignInterceptor())  // 使用自定义的签名拦截器
                    .a(logging)
                    .b();

            api = new fn.u_2.b_2()
                    .b("https://cn-huadong-1.xf-yun.com")
                    .f(aiDrawClient)
                    .a(gn.a_2.f())
                    .d()
                    .b(IflyAiDrawService.class);
        }
        return api;
    }

    public static void logInfo(String s) {
        // 日志中隐藏鉴权参数
        Logger.d("IflyAIDrawApi", s == null ? null : s.replaceAll("authorization=[^&\\s]*", "authorization=***"));
    }
}
