/*
 * Describes a doctor-profile submission that Jackson serializes through annotated getters: name,
 * hospital, department, level, doctor type, address, army hospital, two image fields and user id.
 * Every caller value is a String stored with no checks. The four fixed fields come from constants
 * and the interceptor's statics.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YiluAttentionRequest {
    public YiluAttentionRequest(){}
	private String mAddress;
    private String mArmyhospital;
    private String mDepart;
    private String mDoctorType;
    private String mHospital;
    private String mImages1;
    private String mImages2;
    private String mLevel;
    private String mUserid;
    private String mUsername;
	@JsonProperty("source")
	private final int mSource = 2;
    @JsonProperty("version")
	private final String mVersion = "13.6";
	@JsonProperty("app_ver_code")
	private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
	@JsonProperty("app_type")
	private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;
	
	@JsonProperty("app_type")
	public String getAppType(){
		return mAppType;
	}
	
	@JsonProperty("app_ver_code")
	public String getAppVerName(){
		return mAppVerName;
	}
	
	
    @JsonProperty("address")
    public String getAddress(){
        return mAddress;
    }
    @JsonProperty("army_hospital")
    public String getArmyhospital(){
        return mArmyhospital;
    }
    @JsonProperty("depart")
    public String getDepart(){
        return mDepart;
    }
    @JsonProperty("doctor_type")
    public String getDoctorType(){
        return mDoctorType;
    }
    @JsonProperty("hospital")
    public String getHospital(){
        return mHospital;
    }
    /**
     * Images1 and Images2 are sent as physician_qualification_imgs and worked_imgs. Each is a
     * single string passed through untouched.
     */
    @JsonProperty("physician_qualification_imgs")
    public String getImages1(){
        return mImages1;
    }
    @JsonProperty("worked_imgs")
    public String getImages2(){
        return mImages2;
    }
    @JsonProperty("level")
    public String getLevel(){
        return mLevel;
    }
    @JsonProperty("source")
    public int getSource(){
        return mSource;
    }
    /**
     * The getter is spelled getUserid, unlike the other classes, but the annotation still sends
     * the key as user_id.
     */
    @JsonProperty("user_id")
    public String getUserid(){
        return mUserid;
    }
    @JsonProperty("username")
    public String getUsername(){
        return mUsername;
    }
    @JsonProperty("version")
    public String getVersion(){
        return mVersion;
    }
    public void setAddress(String address){
        mAddress = address;
    }
    public void setArmyhospital(String armyhospital){
        mArmyhospital = armyhospital;
    }
    public void setDepart(String depart){
        mDepart = depart;
    }
    public void setDoctorType(String doctorType){
        mDoctorType = doctorType;
    }
    public void setHospital(String hospital){
        mHospital = hospital;
    }
    public void setImages1(String images1){
        mImages1 = images1;
    }
    public void setImages2(String images2){
        mImages2 = images2;
    }
    public void setLevel(String level){
        mLevel = level;
    }
    public void setUserid(String userid){
        mUserid = userid;
    }
    public void setUsername(String username){
        mUsername = username;
    }
}
