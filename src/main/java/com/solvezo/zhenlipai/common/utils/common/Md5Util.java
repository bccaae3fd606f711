/*
 * Both methods hash the UTF-8 bytes with MD5 and print each of the 16 digest bytes as two hex
 * digits, 32 characters in all. The upper-case form is the lower-case result converted.
 */
package com.solvezo.zhenlipai.common.utils.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of UTF-8 text as hex.
 */
public class Md5Util {

    /** Upper-case hex. */
    public static String MD5(String s) {
        return MD5LowerCase(s).toUpperCase();
    }

    /** Lower-case hex. */
    public static String MD5LowerCase(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into its unsigned value, so -1 prints as
                // ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
