/*
 * decrypt passes null through and otherwise defers to decryptWithKey. That method splits the
 * decoded bytes into IV and ciphertext and derives the AES key by hashing the key string. Bad
 * Base64, input that is too short and padding failures all surface as GeneralSecurityException.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the manifest's setting values: Base64 of a 16-byte IV followed by AES/CBC/PKCS5Padding
 * ciphertext, under the SHA-256 of the key string.
 */
public class CipherHelper {

    /**
     * A missing value stays null.
     */
    public static String decrypt(String key, String value) throws GeneralSecurityException {
        if (value == null) {
            return null;
        }
        return decryptWithKey(key, value);
    }

    public static String decryptWithKey(String key, String value) throws GeneralSecurityException {
        byte[] data;
        try {
            // The basic decoder rejects line breaks and URL-safe characters; its
            // IllegalArgumentException is rewrapped.
            data = Base64.getDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
        // Exactly 16 bytes would be an IV with no ciphertext. Lengths of 17 to 31 bytes pass this
        // check but fail in doFinal, because CBC needs whole 16-byte blocks.
        if (data.length <= 16) {
            throw new GeneralSecurityException("value too short");
        }
        // SHA-256 gives 32 bytes, so the cipher runs as AES-256 whatever the key string's length.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }
}
