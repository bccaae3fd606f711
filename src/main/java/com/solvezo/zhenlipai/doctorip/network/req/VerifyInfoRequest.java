/*
 * Bundles real name, ID card number, mobile and a verification code into one request. Jackson
 * serializes these under real_name, idcard, mobile and code, along with what it finds on
 * CommonRequest.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyInfoRequest extends CommonRequest {
    public VerifyInfoRequest() {
    }

    /**
     * All four parameters are Strings, so passing them in the wrong order compiles without
     * complaint. The order is real name, ID card, mobile, verification code.
     */
    public VerifyInfoRequest(String realName, String idCard, String mobile, String verifyCode) {
        this.mRealName = realName;
        this.mIdCard = idCard;
        this.mMobile = mobile;
        this.mVerifyCode = verifyCode;
    }

    private String mRealName;
    private String mIdCard;
    private String mMobile;
    private String mVerifyCode;

    @JsonProperty("real_name")
    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    @JsonProperty("idcard")
    public String getIdCard() {
        return mIdCard;
    }

    public void setIdCard(String idCard) {
        mIdCard = idCard;
    }

    @JsonProperty("mobile")
    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    /**
     * The verification code goes out under the short key code, not verify_code.
     */
    @JsonProperty("code")
    public String getVerifyCode() {
        return mVerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        mVerifyCode = verifyCode;
    }
}
