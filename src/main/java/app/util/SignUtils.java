/*
 * Computes HMAC-SHA1 signatures as lower-case hex, either over a given string or over a map
 * flattened into key=value pairs joined with '&'. Both map forms sort the keys as strings,
 * ascending or descending, before joining, so the result does not depend on the map's iteration
 * order. Any failure yields an empty string instead of an exception.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Request signatures: HMAC-SHA1 (lower-case hex) over a string or over sorted parameters. */
public final class SignUtils {
    private SignUtils() {
    }

    public static String hmacSha1(String data, String key) {
        // Null data or a null key returns an empty string without computing a MAC.
        if (data == null || key == null) return "";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] raw = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(raw.length * 2);
            for (byte b : raw) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte becomes
                // exactly two hex digits: byte -1 gives "ff" and 10 gives "0a". The 20-byte SHA-1
                // MAC becomes 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e("SignUtils", "hmacSha1 error: " + e.getMessage());
            return "";
        }
    }

    public static String sign(String data, String key) {
        return hmacSha1(data, key);
    }

    /** Signs "k1=v1&k2=v2..." with the keys in ascending order. */
    public static String genSignature(Map<?, ?> params, String secret) {
        return hmacSha1(join(params, false), secret);
    }

    /** Signs "k1=v1&k2=v2..." with the keys in descending order. */
    public static String genReverseSignature(Map<?, ?> params, String secret) {
        return hmacSha1(join(params, true), secret);
    }

    private static String join(Map<?, ?> params, boolean reverse) {
        List<String> keys = new ArrayList<>();
        if (params != null) {
            for (Object k : params.keySet()) keys.add(String.valueOf(k));
        }
        // Sorting is lexicographic on the string form, so "k10" comes before "k2". For {b=2, a=1}
        // the signed text is "a=1&b=2", and the reversed form is "b=2&a=1".
        Collections.sort(keys);
        if (reverse) Collections.reverse(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (sb.length() > 0) sb.append('&');
            sb.append(k).append('=').append(params.get(k));
        }
        return sb.toString();
    }
}
