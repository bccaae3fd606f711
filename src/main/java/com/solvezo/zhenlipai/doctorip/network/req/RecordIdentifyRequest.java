/*
 * Collects identity-record data for Jackson to serialize through its annotated getters: ID number,
 * name, front and back image URLs, enlist type id, pay type, type and user id. Setters fill the
 * caller-supplied values in any order. Source, version, app type and app version code are set at
 * construction and cannot be changed. Unknown keys are ignored if JSON is read back into it.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordIdentifyRequest{
    public RecordIdentifyRequest(){}
    private String mIdcard;
    private String mIdcardName;
    private String mIdcardbackUrl;
    private String mIdcardfrontUrl;
    /**
     * An int, so a request that never calls setMenListTypeid sends 0 rather than leaving the key
     * out.
     */
    private int menListTypeid;
    private String mPayType;
    private String mType;
    private String mUserId;
    /**
     * The same fixed pair as the other request classes here: source 2 and version "13.6" for every
     * instance.
     */
    private final int mSource = 2;
    private final String mVersion = "13.6";
    /**
     * Both values are read from the interceptor's statics once, when the constructor runs the
     * field initializers, and the object keeps that snapshot for its whole life.
     */
    private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
    private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;
    @JsonProperty("app_type")
    public String getAppType(){
        return mAppType;
    }
	
	
    @JsonProperty("app_ver_code")
    public String getAppVerName(){
        return mAppVerName;
    }
	
	
    @JsonProperty("idcard")
    public String getIdcard(){
        return mIdcard;
    }
    @JsonProperty("idcard_name")
    public String getIdcardName(){
        return mIdcardName;
    }
    /**
     * The JSON keys idcard_back_url and idcard_front_url come from the annotations. Without them,
     * Jackson would derive the keys from the getter names, giving idcardbackUrl and
     * idcardfrontUrl.
     */
    @JsonProperty("idcard_back_url")
    public String getIdcardbackUrl(){
        return mIdcardbackUrl;
    }
    @JsonProperty("idcard_front_url")
    public String getIdcardfrontUrl(){
        return mIdcardfrontUrl;
    }
    @JsonProperty("doctor_enlist_type_id")
    public int getMenListTypeid(){
        return menListTypeid;
    }
    @JsonProperty("pay_type")
    public String getPayType(){
        return mPayType;
    }
    @JsonProperty("source")
    public int getSource(){
        return mSource;
    }
    @JsonProperty("type")
    public String getType(){
        return mType;
    }
    @JsonProperty("user_id")
    public String getUserId(){
        return mUserId;
    }
    @JsonProperty("version")
    public String getVersion(){
        return mVersion;
    }
    public void setIdcard(String idcard){
        mIdcard = idcard;
    }
    public void setIdcardName(String idcardName){
        mIdcardName = idcardName;
    }
    public void setIdcardbackUrl(String idcardbackUrl){
        mIdcardbackUrl = idcardbackUrl;
    }
    public void setIdcardfrontUrl(String idcardfrontUrl){
        mIdcardfrontUrl = idcardfrontUrl;
    }
    public void setMenListTypeid(int menListTypeid){
        this.menListTypeid = menListTypeid;
    }
    public void setPayType(String payType){
        mPayType = payType;
    }
    public void setType(String type){
        mType = type;
    }
    public void setUserId(String userId){
        mUserId = userId;
    }
}
