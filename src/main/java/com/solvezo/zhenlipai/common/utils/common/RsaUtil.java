/*
 * initKey generates a fresh 1024-bit RSA pair and keeps both keys in a two-entry map under fixed
 * names. getPublicKey and getPrivateKey read from such a map and return the key's encoded form as
 * Base64 text. A map lacking these entries makes the getters throw.
 */
package com.solvezo.zhenlipai.common.utils.common;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * A new RSA key pair, and its keys as Base64 text.
 */
public class RsaUtil {

    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    public static Map<String, Object> initKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, pair.getPublic());
        keyMap.put(PRIVATE_KEY, pair.getPrivate());
        return keyMap;
    }

    public static String getPublicKey(Map<String, Object> keyMap) {
        // For RSA, getEncoded yields the X.509 form of the public key and the PKCS#8 form of the
        // private key.
        return new String(Base64Util.encode(((PublicKey) keyMap.get(PUBLIC_KEY)).getEncoded()), StandardCharsets.US_ASCII);
    }

    public static String getPrivateKey(Map<String, Object> keyMap) {
        return new String(Base64Util.encode(((PrivateKey) keyMap.get(PRIVATE_KEY)).getEncoded()), StandardCharsets.US_ASCII);
    }
}
