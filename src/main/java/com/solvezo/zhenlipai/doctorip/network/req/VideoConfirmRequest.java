/*
 * Pairs a video list id with an int confirm value and serializes both through Jackson, together
 * with fixed source, version and app fields. It also implements Serializable, so it can go through
 * Java object serialization.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoConfirmRequest implements Serializable {
    public VideoConfirmRequest(){}
    /**
     * The parameter mVideoId shadows the field, which is why this.mVideoId is needed. The confirm
     * value is stored as given, with no range check.
     */
    public VideoConfirmRequest(String mVideoId, int confirm){
        this.mVideoId = mVideoId;
        this.confirm = confirm;
    }
    private int confirm;
    private String mVideoId;
    /**
     * The same JSON name sits on the private field and on its getter, so Jackson merges them into
     * one property and writes source only once.
     */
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
    @JsonProperty("confirm")
    public int getConfirm(){
        return confirm;
    }
    @JsonProperty("source")
    public int getSource(){
        return mSource;
    }
    @JsonProperty("version")
    public String getVersion(){
        return mVersion;
    }
    @JsonProperty("video_list_id")
    public String getVideoId(){
        return mVideoId;
    }
    public void setConfirm(int confirm){
        this.confirm = confirm;
    }
    public void setVideoId(String videoId){
        mVideoId = videoId;
    }
}
