/*
 * Keeps an RSA key pair and a server key, all loaded from shared preferences when the object is
 * constructed. When no private key is stored, a new pair is generated and saved, so later
 * instances reuse the same pair.
 */
package com.solvezo.zhenlipai.common.entites;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solvezo.zhenlipai.common.utils.common.RsaUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.Map;

public class AuthKey {

    private String privateKey;//RSA算法产生
    private String publicKey;//RSA算法产生
    private String serverKey;
    SharedPreferenceUtil spu;

    public AuthKey(Context context) {
        spu = SharedPreferenceUtil.getInstance(context);
        privateKey = spu.loadStrPrefer("AuthKey_privateKey");
        publicKey = spu.loadStrPrefer("AuthKey_publicKey");
        serverKey = spu.loadStrPrefer("AuthKey_serverKey");
        // Only the private key is checked, so a stored public key without a matching private key
        // is overwritten by the new pair.
        if (TextUtils.isEmpty(privateKey))
            createRsaKeys();

        Log.i("publicKey", publicKey);
    }

    private void createRsaKeys() {
        // Any exception here is swallowed, and both fields keep the values they were loaded with.
        try {
            Map<String, Object> keyMap = RsaUtil.initKey();
            privateKey = RsaUtil.getPrivateKey(keyMap);
            publicKey = RsaUtil.getPublicKey(keyMap);

            spu.save("AuthKey_privateKey", privateKey);
            spu.save("AuthKey_publicKey", publicKey);
        } catch (Exception e) {

        }
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getServerKey() {
        return serverKey;
    }

    /**
     * Only the in-memory value changes; nothing in this class writes AuthKey_serverKey back to
     * preferences.
     */
    public void setServerKey(String skey) {
        serverKey = skey;
    }

}
