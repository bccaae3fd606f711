/*
 * Script title, content, id and source type, stored together with the id of a video list detail
 * entry. Gson fills it through the @SerializedName keys and Jackson through the matching
 * @JsonProperty keys on the same fields. Jackson ignores unknown keys.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptDetailData {


    @SerializedName("doctor_script_content")
    @JsonProperty("doctor_script_content")
    private String doctorScriptContent;//剧本内容

    /**
     * The script id is an int, so a JSON value beyond the int range fails to parse;
     * videoListDetailId is a long.
     */
    @SerializedName("doctor_script_id")
    @JsonProperty("doctor_script_id")
    private int doctorScriptId;//剧本ID

    /**
     * Holds the raw type code; nothing here limits it to the two documented values.
     */
    @SerializedName("doctor_script_id_type")
    @JsonProperty("doctor_script_id_type")
    private int doctorScriptIdType;//剧本来源//1为系统剧本，类别 2为医生自定义剧本，类型

    @SerializedName("doctor_script_title")
    @JsonProperty("doctor_script_title")
    private String doctorScriptTitle;

    /**
     * Defaults to 0 when the key is absent, which can't be told apart from a real 0.
     */
    @SerializedName("video_list_detail_id")
    @JsonProperty("video_list_detail_id")
    private long videoListDetailId;

    public String getDoctorScriptContent() {
        return doctorScriptContent;
    }

    public int getDoctorScriptId() {
        return doctorScriptId;
    }

    public int getDoctorScriptIdType() {
        return doctorScriptIdType;
    }

    public String getDoctorScriptTitle() {
        return doctorScriptTitle;
    }

    public long getVideoListDetailId() {
        return videoListDetailId;
    }

    public void setDoctorScriptContent(String doctorScriptContent) {
        this.doctorScriptContent = doctorScriptContent;
    }

    public void setDoctorScriptId(int doctorScriptId) {
        this.doctorScriptId = doctorScriptId;
    }

    public void setDoctorScriptIdType(int doctorScriptIdType) {
        this.doctorScriptIdType = doctorScriptIdType;
    }

    public void setDoctorScriptTitle(String doctorScriptTitle) {
        this.doctorScriptTitle = doctorScriptTitle;
    }

    public void setVideoListDetailId(long videoListDetailId) {
        this.videoListDetailId = videoListDetailId;
    }
}
