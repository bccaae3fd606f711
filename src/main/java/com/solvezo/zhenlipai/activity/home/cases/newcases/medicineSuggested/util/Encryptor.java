/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS7 padding, moving ciphertext as Base64
 * text. The key string's bytes become the AES key, so they must come to 16, 24 or 32 bytes, or
 * init throws. Errors are printed and swallowed rather than thrown.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES加密
 */
public class Encryptor {

	/**
	 * 加密以String类型返回
	 * 
	 * @param content
	 * @param key
	 */
	public static String encrypt(String content, String key) {
		// Stays null if any cipher step throws, for example because of a wrong key length.
		byte[] encryptResult = null;
		try {
			// 1.设置密钥规范
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
			// 2.获取密码器
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
			// 3.设置加密模式
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			// 4.加密
			encryptResult = cipher.doFinal(content.getBytes());

		} catch (Exception e) {
			System.out.println(e.toString());
		}

		// The raw ciphertext bytes are Base64-encoded so the result can be carried as a String.
		return new String(Base64.encodeBase64(encryptResult));

	}

	/**
	 * Reverses encrypt: Base64-decodes the content, then decrypts it with the same key bytes and
	 * mode.
	 */
	public static String decrypt(String content, String key) {
		byte[] decryptResult = null;
		try {
			// 1.设置密钥规范
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
			// 2.获取密码器
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
			// 3.设置解密模式
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			// 4.解密
			decryptResult = cipher.doFinal(Base64.decodeBase64(content));

		} catch (Exception e) {
			System.out.println(e.toString());
		}
		// Returns null when any step failed, so callers must check before using the plaintext.
		return decryptResult == null ? null : new String(decryptResult);

	}

}
