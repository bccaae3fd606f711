/*
 * Computes the MD5 digest of a byte array and renders its 16 bytes as 32 lowercase hex characters,
 * returning null if the MD5 algorithm is unavailable.
 */
package com.zhy.zhyutil.tools.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String getMD5(byte[] source) {
        String s = null;

        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'

        };
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            byte tmp[] = md.digest();

//            128位
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                // Each byte gives two characters, high nibble first. The mask after the shift
                // drops the sign bits of negative bytes, so 0xA5 becomes 'a' then '5'.
                byte byte0 = tmp[i];
//                MD5对某个字符的转换

                str[k++] = hexDigits[byte0 >>> 4 & 0xF];
//                str[k++] 数组下标从左往右依次增加
//                byte0向右移动四位
                str[k++] = hexDigits[byte0 & 0xF];
//                byte0 & 0xF取byte最低四位，
            }
            s = new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return s;
    }

}
