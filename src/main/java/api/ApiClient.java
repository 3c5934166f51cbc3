/*
 * Builds the shared Retrofit client for the summary service and signs requests sent through it.
 * authInterceptor reads one timestamp and adds four headers: a tenant header, a signature from
 * sign, the timestamp, and a device id encoded with a checksum of that timestamp. sign takes the
 * MD5 hex of tenant id plus timestamp, then applies HMAC-SHA1 keyed with the API key and
 * Base64-encodes the result. getApi lazily builds the client from the static clientBuilder, adding
 * DNS, timeouts and logging, and caches the service in api.
 */
package api;

import com.selviro.ai.constant.Key;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.logging.HttpLoggingInterceptor;

import app.util.AboutInfoUtils;
import app.util.AppContext;
import app.util.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class ApiClient {
    /**
     * Static builder that getApi uses; the auth interceptor is added here, ahead of the logging
     * one added in getApi, so logging sees the signed headers.
     */
    public static final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
            .addInterceptor(ApiClient::authInterceptor);
    public static SummaryService api;

    /**
     * Sums (b XOR 0x7b) over the UTF-8 bytes of s, each read as 0..255; for example 'a' (0x61)
     * adds 0x1a = 26 and the digit '0' adds 75. Each term is at most 255, so the int only
     * overflows for very long input.
     */
    public static int checksum(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int sum = 0;
        for (byte b : bytes) {
            sum += (b & 0x000000FF) ^ 0x7b;
        }
        return sum;
    }

    public static SummaryService getApi() {
        // Built once and cached; later calls return the same service.
        if (api == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(ApiClient::logInfo);
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Timeouts are 100 s each, and the logging interceptor logs at BASIC level through
            // logInfo.
            OkHttpClient client = clientBuilder
                    .dns(new Ipv4FirstDns())
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
            api = new retrofit2.Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServerConfig.url("https://jiyao-api.xfyun.cn"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(SummaryService.class);
        }
        return api;
    }

    // 混淆函数 obfuscate(s, salt)
    public static String obfuscate(String s, String salt) {
        // The offset is an int, but each result is cast to a byte, so only offset mod 256 matters:
        // with offset 300, 'A' (65) gives -235, stored as 21. Base64 turns the shifted bytes,
        // which need not be valid UTF-8, into a header-safe string.
        int offset = checksum(salt);
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        byte[] dest = new byte[utf8.length];
        for (int i = 0; i < utf8.length; ++i) {
            dest[i] = (byte) (utf8[i] - offset);
        }
        return Base64.getEncoder().encodeToString(dest);
    }

    /**
     * 签名
     */
    public static String sign(String apiKey, String apiSecret, long timestamp) {
        // Any failure from hashing or the MAC is rethrown unchecked, so it leaves authInterceptor
        // as a RuntimeException.
        try {
            // 先对 (apiKey+timestamp) 做 MD5
            String md5 = md5Hex(apiKey + timestamp);
            // 再使用 HMAC-SHA1 对 md5 结果做加密
            String signature = hmacSha1Base64(md5, apiSecret);
            return signature;
        } catch (Exception e) {
            throw new RuntimeException("\u2f63\u6210\u7b7e\u540d\u5931\u8d25", e);
        }
    }

    public static String hmacSha1Base64(String data, String key)
            throws SignatureException {
        String type = "HmacSHA1";
        try {
            // 以字节数组的形式从密钥内容构造一个秘密密钥。
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), type);
            // 创建 HmacSHA1 的 Mac 实例。
            Mac mac = Mac.getInstance(type);
            // 初始化Mac对象。
            mac.init(signingKey);
            // 处理给定数据数组。
            byte[] rawHmac = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // 将字节数组编码为字节数组。
            byte[] hexArray = Base64.getEncoder().encode(rawHmac);
            // HMAC-SHA1 yields 20 bytes, which Base64 encodes to 28 characters.
            return new String(hexArray);
        } catch (InvalidKeyException e) {
            throw new SignatureException("InvalidKeyException:" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException("NoSuchAlgorithmException:" + e.getMessage());
        }
    }

    public static void logInfo(String s) {
        Logger.log("IflySolApi", s);
    }

    public static okhttp3.Response authInterceptor(Interceptor.Chain chain) throws java.io.IOException {
        // One clock read feeds the ts header, the signature and the deviceId salt, so all three
        // derive from the same value.
        long ts = System.currentTimeMillis();
        return chain.proceed(
                chain.request().newBuilder()
                        .addHeader("tenantId", Key.getIflySolTenantId())
                        .addHeader("signature", sign(Key.getIflySolTenantId(), Key.getIflySolApiKey(), ts))
                        .addHeader("ts", String.valueOf(ts))
                        .addHeader("deviceId", obfuscate(AboutInfoUtils.getDeviceId(AppContext.getAppContext()), String.valueOf(ts)))
                        .build()
        );
    }

    // return hex String of input string by MD5
    public static String md5Hex(String sample) throws NoSuchAlgorithmException {
        // Produces 32 lowercase hex characters, two per digest byte; masking with 0xF0 before >>>
        // 4 drops sign extension, so byte 0xAB (-85) becomes 'a' then 'b'.
        char[] DIGITS_LOWER = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        byte[] data = sample.getBytes();
        MessageDigest messageDigest;
        messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(data);

        byte[] digest = messageDigest.digest();

        final int size = digest.length;
        final char[] out = new char[size << 1];
        for (int i = 0, j = 0; i < size; i++) {
            out[j++] = DIGITS_LOWER[(0xF0 & digest[i]) >>> 4];
            out[j++] = DIGITS_LOWER[0x0F & digest[i]];
        }
        return new String(out);
    }
}
