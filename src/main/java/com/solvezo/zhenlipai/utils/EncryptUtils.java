/*
 * Wraps JCA ciphers for RSA key handling and AES-CBC encryption, returning null instead of
 * throwing on bad input or a crypto failure. Keys arrive as Base64 strings and go through
 * loadRsaPublicKey or loadRsaPrivateKey; string overloads decode or encode text and delegate to
 * byte-array overloads. encryptAndWrap joins the pieces: it encrypts data with AES-CBC, wraps the
 * AES key with an RSA public key, and packs cipher text, digest, wrapped key and IV into one
 * length-prefixed blob. The Base64 used differs by method: Base64Util for the RSA text helpers,
 * Android Base64 without line breaks elsewhere.
 */
package com.solvezo.zhenlipai.utils;

import android.util.Base64;

import com.solvezo.zhenlipai.common.utils.common.Base64Util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class EncryptUtils {
    // Sizes below 1024 are raised to 1024, so a request for 512 yields a 1024-bit pair; returns
    // null if the generator cannot be created.
    public static KeyPair generateRsaKey(int keySize) {
        KeyPair keyPair = null;

        try {
            if (keySize < 1024) {
                keySize = 1024;
            }

            KeyPairGenerator keyGenerator = KeyPairGenerator.getInstance("RSA");
            keyGenerator.initialize(keySize, new SecureRandom());
            keyPair = keyGenerator.generateKeyPair();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return keyPair;
    }

    // Expects Base64 text of an X.509 SubjectPublicKeyInfo encoding; null, empty, undecodable or
    // non-RSA input gives null.
    public static PublicKey loadRsaPublicKey(String publicKey) {
        PublicKey key = null;

        if (publicKey != null && !publicKey.isEmpty()) {
            try {
                byte[] encodedKey = Base64Util.decode(publicKey);
                if (encodedKey.length > 0) {
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
                    key = KeyFactory.getInstance("RSA").generatePublic(keySpec);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return key;
    }

    // Same as loadRsaPublicKey but for a Base64 PKCS#8 private key; any failure gives null.
    public static PrivateKey loadRsaPrivateKey(String privateKey) {
        PrivateKey key = null;

        if (privateKey != null && !privateKey.isEmpty()) {
            try {
                byte[] encodedKey = Base64Util.decode(privateKey);
                if (encodedKey.length > 0) {
                    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedKey);
                    key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return key;
    }

    // Encrypts with PKCS#1 v1.5 padding and returns Base64 text, or null for a null key, null or
    // empty input, or a failure. It handles one block only: a 2048-bit key takes at most 256 - 11
    // = 245 input bytes, and longer input throws inside the try and yields null.
    public static String encryptRsaEcbPkcs1Padding(Key key, byte[] clearInput) {
        String encryptedText = null;
        if (key != null && clearInput != null && clearInput.length > 0) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new SecureRandom());
                byte[] output = cipher.doFinal(clearInput);
                if (output != null && output.length > 0) {
                    output = Base64Util.encode(output);
                    if (output.length > 0) {
                        encryptedText = new String(output, StandardCharsets.UTF_8);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encryptedText;
    }

    // Inverse of encryptRsaEcbPkcs1Padding: decodes the Base64 text first and returns the raw
    // plaintext bytes, or null on empty input, a wrong key or bad padding.
    public static byte[] decryptRsaEcbPkcs1Padding(Key key, String encryptedText) {
        byte[] data = null;

        if (key != null && encryptedText != null && !encryptedText.isEmpty()) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, new SecureRandom());
                byte[] input = Base64Util.decode(encryptedText);
                if (input.length > 0) {
                    data = cipher.doFinal(input);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    // Base64 RSA public key used by the one-argument encryptBoYanKey.
    final static String KEY_BOYAN_PUB_RELEASE = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjH75QdvJXaUdz+z5o68PFG3vonjhnxr49Dq7v2K5SduMTQQ9FntmM+uWoMUO5LBE793kvNrERA+ryrwu8D5qqDPVdYz4GVwNoOf+jx7m0/7cefjs+ZNoFsdEJvXyAWTU5rHfzr8xaKUolrFU18njgbZEG3Mz2RFSSQKuiqgmi1bhcRDxGNGq+ER71IgEKbUoTiTBidZWLF0UalhMnZchJrhRbFdAos8ATnGYiCYQ0j4rA7EsYhdq/Fz97wrCbT0czwFH/2q6lnUs5UYGuhgzUEquuQfl97hHM25emSL2tG+xFmfpG1b9atBXKifmncCJV4r8+4TzAVCig0lb3JLWKQIDAQAB";

    // Alternative Base64 public key, usable only by passing it to the two-argument
    // encryptBoYanKey.
    final static String KEY_BOYAN_PUB_DEBUG = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlmjbYqWRMezbm/kHgY8K3iieAdCpKQf/MfveYkRGuyIkOm8R+EYw3av8ibBx3PgHwsgLmiyKueOlWfljajggI+D9rWNFZh+bdoX/jCH/u83A2mHD9PfpnToKIRphBLZPUn5qRwWitAQq8GnWSPBJJkfocIp5nRpnKLze60W906pcqsqWyOAJ1FpcvIiNvtZF0P6jO87gNzYo6ivMGbu3zUN7OKBP6+4uBvGgbymp2CNwUgSbAwbzVJxxpwodflPJAYwzr4kADcOXtoUB//G4rQ8zMMm53TL0z2qfL3kkDfOfQItjG1E+81QKiPE4KFVoVTUgZuB/linUjPuWXFFTQwIDAQAB";

    // Uses KEY_BOYAN_PUB_RELEASE as the recipient key.
    public static String encryptBoYanKey(String keyToWrap) {
        return encryptBoYanKey(keyToWrap, KEY_BOYAN_PUB_RELEASE);
    }

    // Encrypts the UTF-8 bytes of keyToWrap as text, not as a Key object, so the RSA size limit
    // applies to its encoded length; returns Base64 text or null.
    public static String encryptBoYanKey(String keyToWrap, String boYanPublicKey) {
        String wrappeKey = null;

        if (keyToWrap != null && boYanPublicKey != null) {
            PublicKey publicKey = loadRsaPublicKey(boYanPublicKey);

            if (publicKey != null) {
                wrappeKey = encryptRsaEcbPkcs1Padding(publicKey,
                        keyToWrap.getBytes(StandardCharsets.UTF_8));
            }
        }

        return wrappeKey;
    }

    // Wraps a Key with RSA PKCS#1; the wrapped length equals the RSA modulus length, for example
    // 256 bytes for a 2048-bit key, and any failure gives null.
    public static byte[] wrapKey(Key keyToWrap, PublicKey wrappingKey) {
        byte[] data = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.WRAP_MODE, wrappingKey);
            data = cipher.wrap(keyToWrap);
        } catch (Exception ignored) {
        }

        return data;
    }

    // Loads the public key from Base64, wraps, and returns the bytes as single-line Base64, or
    // null if either step fails.
    public static String wrapKey(Key keyToWrap, String publicKey) {
        String wrappedKey = null;

        try {
            PublicKey key = loadRsaPublicKey(publicKey);

            if (key != null) {
                byte[] data = wrapKey(keyToWrap, key);
                if (data != null && data.length > 0) {
                    wrappedKey = Base64.encodeToString(data, Base64.NO_WRAP);
                }
            }
        } catch (Exception ignored) {
        }

        return wrappedKey;
    }

    // Always rebuilds the unwrapped bytes as an AES secret key, so it only suits keys wrapped from
    // AES key material; failure gives null.
    public static Key unwrapKey(byte[] wrappedKey, PrivateKey wrappingKey) {
        Key key = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.UNWRAP_MODE, wrappingKey);
            key = cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
        } catch (Exception ignored) {
        }

        return key;
    }

    // Counterpart of the string wrapKey: decodes single-line Base64 and unwraps with a Base64
    // PKCS#8 private key.
    public static Key unwrapKey(String wrappedKey, String privateKey) {
        Key key = null;

        try {
            PrivateKey wrappingKey = loadRsaPrivateKey(privateKey);

            if (wrappingKey != null) {
                key = unwrapKey(Base64.decode(wrappedKey, Base64.NO_WRAP), wrappingKey);
            }
        } catch (Exception ignored) {
        }

        return key;
    }

    // Each hex string needs at least 32 characters and a multiple of 16: 32 and 48 pass, while 40
    // fails since 40 % 16 = 8. All three arguments must be non-null because the checks run before
    // the try. Output is single-line Base64 or null.
    public static String encryptAesCbc(String textToEncrypt, String keyHex, String ivHex) {
        String cipherText = null;

        if (!textToEncrypt.isEmpty()) {
            int keySize = keyHex.length();
            if (keySize >= 32 && keySize % 16 == 0) {
                int ivSize = ivHex.length();
                if (ivSize >= 32 && ivSize % 16 == 0) {
                    try {
                        byte[] key = ConverterUtils.fromHex(keyHex);
                        byte[] iv = ConverterUtils.fromHex(ivHex);
                        byte[] data = encryptAesCbc(
                                textToEncrypt.getBytes(StandardCharsets.UTF_8), key, iv);
                        if (data != null && data.length > 0) {
                            cipherText = Base64.encodeToString(data, Base64.NO_WRAP);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        return cipherText;
    }

    // Requires non-empty input and a key and IV of at least 16 bytes; the AES provider then
    // rejects key lengths other than 16, 24 or 32 and IV lengths other than 16, both caught as
    // null. PKCS5 padding rounds up to whole 16-byte blocks: 10 bytes become 16, and 16 become 32.
    public static byte[] encryptAesCbc(byte[] in, byte[] key, byte[] iv) {
        if (in.length > 0 && key.length >= 16 && iv.length >= 16) {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
                return cipher.doFinal(in);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    // Takes a ready Key, such as one from unwrapKey, so it does not check key length; returns null
    // on empty input, a short IV, a wrong key or bad padding.
    public static byte[] decryptAesCbc(byte[] cipherBytes, Key key, byte[] iv) {
        if (cipherBytes.length > 0 && iv.length >= 16) {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
                return cipher.doFinal(cipherBytes);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    // Applies the same hex length rules as the string encryptAesCbc, loads the RSA public key, and
    // Base64-encodes the blob from the byte overload on one line; everything runs inside the try,
    // so any failure returns null.
    public static String encryptAndWrap(String textToEncrypt, String keyHex, String ivHex, String publicKey) {
        String cipherText = null;

        try {
            if (!textToEncrypt.isEmpty()) {
                int keySize = keyHex.length();
                if (keySize >= 32 && keySize % 16 == 0) {
                    int ivSize = ivHex.length();
                    if (ivSize >= 32 && ivSize % 16 == 0) {
                        byte[] key = ConverterUtils.fromHex(keyHex);
                        byte[] iv = ConverterUtils.fromHex(ivHex);

                        if (key != null && key.length > 0 &&
                                iv != null && iv.length > 0) {
                            PublicKey pubKey = loadRsaPublicKey(publicKey);

                            if (pubKey != null) {
                                byte[] data = encryptAndWrap(
                                        textToEncrypt.getBytes(StandardCharsets.UTF_8),
                                        key, iv, pubKey);

                                cipherText = Base64.encodeToString(data, Base64.NO_WRAP);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return cipherText;
    }

    // Produces the blob only if AES encryption, the digest and key wrapping all succeed; otherwise
    // it returns null.
    public static byte[] encryptAndWrap(byte[] data, byte[] key, byte[] iv, PublicKey publicKey) {
        byte[] cipherData = null;

        if (data.length > 0 && key.length >= 16 && iv.length >= 16) {
            byte[] cipherBytes = encryptAesCbc(data, key, iv);
            if (cipherBytes != null) {
                int cipherDataLength = cipherBytes.length;
                // The digest covers the plaintext, not the cipher text.
                byte[] plainDigest = ConverterUtils.md5(data);
                if (plainDigest != null) {
                    int digestLength = plainDigest.length;
                    Key aesKey = new SecretKeySpec(key, "AES");
                    byte[] wrappedKey = wrapKey(aesKey, publicKey);
                    if (wrappedKey != null) {
                        int wrappedKeyLength = wrappedKey.length;

                        ByteArrayOutputStream byteArrayOutputStream = null;
                        DataOutputStream dataOutputStream = null;

                        try {
                            byteArrayOutputStream = new ByteArrayOutputStream();
                            dataOutputStream = new DataOutputStream(byteArrayOutputStream);

                            // Fixed big-endian layout: a 2-byte head and a 1-byte version, then
                            // four sections, each led by a 4-byte length. The total size is 19
                            // plus the four section lengths; for example 16 bytes of cipher text,
                            // a 16-byte digest, a 256-byte wrapped key and a 16-byte IV give 323
                            // bytes. A reader must take the sections in this order.
                            dataOutputStream.writeShort(0x827C);        // Head
                            dataOutputStream.writeByte(0x01);           // version

                            dataOutputStream.writeInt(cipherDataLength);        // cipherDataLength
                            dataOutputStream.write(cipherBytes);                // cipherData
                            dataOutputStream.writeInt(digestLength);            // digestLength
                            dataOutputStream.write(plainDigest);                // plainDigest
                            dataOutputStream.writeInt(wrappedKeyLength);        // wrappedKey length
                            dataOutputStream.write(wrappedKey);                 // wrapped key
                            dataOutputStream.writeInt(iv.length);               // IV length
                            dataOutputStream.write(iv);                         // IV

                            // Flushing before toByteArray makes sure every written byte is in the
                            // byte array.
                            dataOutputStream.flush();

                            cipherData = byteArrayOutputStream.toByteArray();
                        } catch (Exception ignore) {
                        } finally {
                            if (dataOutputStream != null) {
                                try {
                                    dataOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }

                            if (byteArrayOutputStream != null) {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }

        return cipherData;
    }
}
