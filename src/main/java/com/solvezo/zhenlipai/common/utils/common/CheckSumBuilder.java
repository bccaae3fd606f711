/*
 * Hashes strings with SHA-1 or MD5 through MessageDigest and returns lowercase hex, 40 characters
 * for SHA-1 and 32 for MD5.
 */
package com.solvezo.zhenlipai.common.utils.common;

import java.security.MessageDigest;

public class CheckSumBuilder {
	// 计算并获取CheckSum
	public static String getCheckSum(String appSecret, String nonce, String curTime) {
		// The parts are joined in this order with no separator, so both sides must build the
		// checksum the same way.
		return encode("sha1", appSecret + nonce + curTime);
	}

	// 计算并获取md5值
	public static String getMD5(String requestBody) {
		return encode("md5", requestBody);
	}

	private static String encode(String algorithm, String value) {
		if (value == null) {
			return null;
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
			// getBytes uses the platform default charset, so non-ASCII input hashes per that
			// charset.
			messageDigest.update(value.getBytes());
			return getFormattedText(messageDigest.digest());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
			'f' };

	private static String getFormattedText(byte[] bytes) {
		int len = bytes.length;
		StringBuilder buf = new StringBuilder(len * 2);
		for (int j = 0; j < len; j++) {
			// Example: byte 0xA7 is -89 in Java. The shift sign-extends it, and & 0x0f keeps 0xA,
			// giving 'a'; the low nibble 7 then gives "a7".
			buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
			buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
		}
		return buf.toString();
	}
}
