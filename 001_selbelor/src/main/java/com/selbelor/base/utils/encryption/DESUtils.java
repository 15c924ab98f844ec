package com.selbelor.base.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text; the cipher text is Base64. The key is the first
 * eight bytes of the key text. Passwords are stored as encrypt(encrypt(plain) + passwordKey).
 * The one-argument calls are for the single sign-on tokens, which this server both issues and
 * reads: AES/GCM under a key drawn at start, the 12-byte IV before the cipher text.
 */
public class DESUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Key of the one-argument calls (single sign-on tokens). */
    private static final SecretKey DEFAULT_KEY;

    static {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        DEFAULT_KEY = new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String data) throws Exception {
        byte[] sealed = new byte[12];
        RANDOM.nextBytes(sealed);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, DEFAULT_KEY, new GCMParameterSpec(128, sealed));
        byte[] text = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        sealed = Arrays.copyOf(sealed, 12 + text.length);
        System.arraycopy(text, 0, sealed, 12, text.length);
        return Base64.getEncoder().encodeToString(sealed);
    }

    public static String decrypt(String data) throws Exception {
        byte[] sealed = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, DEFAULT_KEY, new GCMParameterSpec(128, sealed, 0, 12));
        return new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
    }

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
