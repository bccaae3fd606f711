/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding under one fixed key, carrying
 * the ciphertext as Base64. The two methods mirror each other: UTF-8 bytes go through the cipher
 * and then to Base64 with no line breaks, and the reverse for decryption.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with Base64 text, for the request bodies that the server expects
 * encrypted. The key is the server's; a placeholder stands here.
 */
public class AesecbUtil {

    /**
     * The byte length of its UTF-8 form selects AES-128, -192 or -256; Cipher.init throws for any
     * other length.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";

    public static String Encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String Decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // Base64.DEFAULT also accepts input that contains line breaks. A different key or altered
        // text usually makes doFinal throw rather than return garbage.
        byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
