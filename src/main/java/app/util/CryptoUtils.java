package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/ECB/PKCS5 with the key taken as the MD5 digest of the key string; ciphertext is
 * Base64 (no wrap). Used for passwords sent to the server and for the secret keys it returns.
 */
public final class CryptoUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private CryptoUtils() {
    }

    private static SecretKeySpec keySpec(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    /** Encrypts text; null text or key gives null. */
    public static String encrypt(String text, String key) {
        if (text == null || key == null) return null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Logger.e("CryptoUtils", "encrypt " + e);
            return null;
        }
    }

    /** Decrypts Base64 ciphertext made by {@link #encrypt}; throws on wrong key or data. */
    public static String decrypt(String data, String key) throws GeneralSecurityException {
        if (data == null || key == null) return null;
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        byte[] raw = Base64.decode(data, Base64.NO_WRAP);
        return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
    }
}
