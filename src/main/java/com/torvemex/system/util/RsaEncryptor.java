/*
 * Encrypts several strings with one RSA public key given as a hex modulus and exponent, and
 * returns each ciphertext as lowercase hex.
 */
package com.torvemex.system.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    private static final String algorithm = "RSA";
    private static final String transformation = "RSA/ECB/PKCS1Padding";

    private String toHex(byte[] bytes) {
        if(bytes != null && bytes.length != 0) {
            StringBuilder result = new StringBuilder(bytes.length * 2);

            for (byte b : bytes) {
                // Masking gives 0..255, and the added leading zero keeps two digits: 10 gives
                // "0a", and -1 gives "0ff", which is cut to "ff".
                String hex = "0" + Integer.toHexString(b & 0xFF);
                result.append(hex.substring(hex.length() - 2));
            }

            return result.toString();
        } else {
            return null;
        }
    }

    public String[] encryptAll(String publicKeyModules, String publicKeyExponent, String... sourceValues) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(new BigInteger(publicKeyModules, 16), new BigInteger(publicKeyExponent, 16)));
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        String[] result = new String[sourceValues.length];

        // One initialized cipher serves every value because doFinal resets it; with PKCS#1 padding
        // each input may be at most the modulus bytes minus 11, so 245 bytes for a 2048-bit key.
        for(int i = 0; i < sourceValues.length; ++i) {
            byte[] encryptedBytes = cipher.doFinal(sourceValues[i].getBytes());
            result[i] = this.toHex(encryptedBytes);
        }

        return result;
    }
}
