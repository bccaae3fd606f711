/*
 * Holds the fields of a phone-code request and exposes them to Jackson through annotated getters,
 * so serializing an instance yields snake_case keys such as user_phone and scens. Callers fill the
 * three strings and the type id through setters, while source, version, app type and app version
 * code are fixed per instance and have no setters.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoneCodeRequest{
    public PhoneCodeRequest(){}
    private String mScens;
    private String mUserId;
    private String mUserPhone;
    /**
     * Compile-time constants: every instance serializes source as 2 and version as "13.6".
     */
    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Copied from the interceptor's static values when the instance is constructed, so a later
     * change there does not reach a request that already exists.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;
    /**
     * An int, so if it is left unset it stays 0 and is still written as doctor_enlist_type_id.
     */
    private int menListTypeid;

    @JsonProperty("app_type")
    public String getAppType(){
        return mAppType;
    }
    @JsonProperty("app_ver_code")
    public String getAppVerName(){
        return mAppVerName;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getMenListTypeid(){
        return menListTypeid;
    }
    @JsonProperty("scens")
    public String getScens(){
        return mScens;
    }
    @JsonProperty("source")
    public int getSource(){
        return mSource;
    }
    @JsonProperty("user_id")
    public String getUserId(){
        return mUserId;
    }
    @JsonProperty("user_phone")
    public String getUserPhone(){
        return mUserPhone;
    }
    @JsonProperty("version")
    public String getVersion(){
        return mVersion;
    }
    public void setMenListTypeid(int menListTypeid){
        this.menListTypeid = menListTypeid;
    }
    public void setScens(String scens){
        mScens = scens;
    }
    public void setUserId(String userId){
        mUserId = userId;
    }
    public void setUserPhone(String userPhone){
        mUserPhone = userPhone;
    }
}
