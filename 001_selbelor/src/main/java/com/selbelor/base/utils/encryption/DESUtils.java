package com.selbelor.base.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text; the cipher text is Base64. The key is the first
 * eight bytes of the key text. Passwords are stored as encrypt(encrypt(plain) + passwordKey).
 */
public class DESUtils {

    /** Key of the one-argument calls (single sign-on tokens). */
    private static final String DEFAULT_KEY = "selbelor";

    /**
     * Uses DEFAULT_KEY, so text encrypted here only decrypts with the one-argument decrypt.
     */
    public static String encrypt(String data) throws Exception {
        return encrypt(data, DEFAULT_KEY);
    }

    public static String decrypt(String data) throws Exception {
        return decrypt(data, DEFAULT_KEY);
    }

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
        // There is no IV, so the same text and key always give the same Base64, and stored values
        // can be recomputed and compared.
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
        // Throws on text that is not Base64, or whose decoded length is not a multiple of eight
        // bytes.
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // DESKeySpec throws InvalidKeyException for key text under eight UTF-8 bytes and ignores
        // bytes past the eighth.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
