package com.solvezo.zhenlipai.common.utils.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (no line breaks) of text and bytes.
 */
public class Base64Util {

    public static String Base64encode(String s) {
        return encode(s);
    }

    public static String encode(String s) {
        return s == null ? null : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The Base64 text of data, as ASCII bytes.
     */
    public static byte[] encode(byte[] data) {
        return data == null ? null : Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String s) {
        return s == null ? null : Base64.decode(s, Base64.DEFAULT);
    }
}
