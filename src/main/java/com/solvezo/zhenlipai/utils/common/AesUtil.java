/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 and optionally URL-encoding it. The key is a Base64 string without its padding; both
 * directions append "==" and use the first 16 decoded key bytes as the IV, so encode and decode
 * only round-trip when given the same key.
 */
package com.solvezo.zhenlipai.utils.common;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String key = "YOUR_AES_KEY_PLACEHOLDER";
    private static Charset CHARSET = Charset.forName("utf-8");

    public static String encode(String srcStr) throws Exception {
        return encode(srcStr, AesUtil.key);
    }

    private static String encode(String srcStr, String key) throws Exception {
        // A 22-character key plus "==" is 24 Base64 characters, which decode to 16 bytes, an
        // AES-128 key; a key decoding to fewer than 16 bytes makes the IV constructor throw.
        byte[] keyBytes = Base64.decode(key + "==", Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, KEY_ALGORITHM);
        //使用CBC模式，需要一个向量iv，可增加加密算法的强度
        IvParameterSpec iv = new IvParameterSpec(keyBytes, 0, 16);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] bytes = cipher.doFinal(srcStr.getBytes(CHARSET));

        // Base64.DEFAULT output contains line breaks, which decode accepts back.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String decode(String text, String key) throws Exception {
        // Unlike encode, decode rejects any key that is not exactly 22 characters.
        if (key == null || key.length() != 22) {
            throw new Exception("秘钥长度必须为22个字符。");
        }
        byte[] keyBytes = Base64.decode(key + "==", Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, KEY_ALGORITHM);
        IvParameterSpec iv = new IvParameterSpec(keyBytes, 0, 16);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] bytes = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(bytes, CHARSET);
    }

    /**
     * URL-encodes the Base64 text so characters such as +, / and = survive in a URL; urlDecoder
     * undoes the two steps in reverse order.
     */
    public static String urlEncoder(String srcStr, String key) throws Exception {
        return URLEncoder.encode(encode(srcStr, key), CHARSET.name());
    }

    public static String urlDecoder(String srcStr, String key) throws Exception {
        return decode(URLDecoder.decode(srcStr, CHARSET.name()), key);
    }

    public static void main(String[] args) throws Exception {
        String srcStr = "{\"linkphone\":\"13000000000\",\"regtype\":0}";


        String baseEncode = encode(srcStr);
        String baseDecode = decode(baseEncode, key);

        System.out.println("key：" + key);
        System.out.println("原始值：" + srcStr);
        System.out.println("加密后：" + baseEncode);
        System.out.println("解密后：" + baseDecode);
    }
}
