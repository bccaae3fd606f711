/*
 * Holds one address routed through NetworkConfig.url, which rewrites it when a backend base is
 * set, plus SMS code key names.
 */
package com.solvezo.zhenlipai.common.constant;

public interface FeatureConstants {
    String URL_SC = NetworkConfig.url("https://portal.example/app/redeemnew?");
    //验证码有效期  的key
    String SMS_CODE_KEY_VALID_TIME = "validtime";
    //验证码 key
    String SMS_CODE_KEY_VERIFY_CODE = "verificationcode";
    //验证码时间  的key
    String SMS_CODE_KEY_VERIFY_CODE_TIME = "verificationtime";
}
