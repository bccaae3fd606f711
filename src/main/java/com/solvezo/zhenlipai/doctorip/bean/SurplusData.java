package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the remaining-quota query (api/video/surplus): which media the project accepts.
 * canUpload is set on the device from the outcome of the query.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SurplusData {
    public static final String UPLOAD_TYPE_AUDIO = LocalMediaItem.SELECT_TYPE_AUDIO;

    @JsonProperty("project_upload_type")
    private String[] mProjectUploadTypes;

    @JsonIgnore
    private boolean mCanUpload = true;

    public SurplusData() {
    }

    public SurplusData(boolean canUpload) {
        mCanUpload = canUpload;
    }

    @JsonProperty("project_upload_type")
    public String[] getProjectUploadTypes() {
        return mProjectUploadTypes;
    }

    @JsonProperty("project_upload_type")
    public void setProjectUploadTypes(String[] projectUploadTypes) {
        mProjectUploadTypes = projectUploadTypes;
    }

    @JsonIgnore
    public boolean isCanUpload() {
        return mCanUpload;
    }

    @JsonIgnore
    public void setCanUpload(boolean canUpload) {
        mCanUpload = canUpload;
    }

    /**
     * True when the project accepts audio and nothing else.
     */
    public boolean onlyUploadAudio() {
        if (mProjectUploadTypes == null || mProjectUploadTypes.length == 0) {
            return false;
        }
        for (String type : mProjectUploadTypes) {
            if (!UPLOAD_TYPE_AUDIO.equals(type)) {
                return false;
            }
        }
        return true;
    }
}
