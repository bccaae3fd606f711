/*
 * One script entry, bound by Jackson through the getters' @JsonProperty keys while unknown keys
 * are ignored. The setters receive the same keys because they share each getter's bean name.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptItem {

    /**
     * Ids are kept as text, so Jackson also accepts numeric JSON values for them; for example, 42
     * becomes "42".
     */
    private String mId;

    private String mTitle;

    // 该关系的id
    private String mRelationId;

    /**
     * 来源关系中的id
     */
    private String mSourceScriptId;

    private String mContent;

    private String mCreateTime;

    //1为系统剧本，类别 2为医生自定义剧本，类型
    private int mScriptType;

    public ScriptItem() {
    }

    @JsonProperty("doctor_script_content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("created_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    /**
     * When reading, script_id, doctor_script_id and private_script_id all land in mId. If one JSON
     * object has several of them, the last one read wins. When writing, only script_id is
     * produced.
     */
    @JsonProperty("script_id")
    @JsonAlias({"doctor_script_id", "private_script_id"})
    public String getId() {
        return mId;
    }

    @JsonProperty("doctor_script_relation_id")
    public String getRelationId() {
        return mRelationId;
    }

    @JsonProperty("doctor_script_id_type")
    public int getScriptType() {
        return mScriptType;
    }

    @JsonProperty("src_script_id")
    public String getSourceScriptId() {
        return mSourceScriptId;
    }

    @JsonProperty("doctor_script_title")
    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setRelationId(String relationId) {
        mRelationId = relationId;
    }

    public void setScriptType(int scriptType) {
        mScriptType = scriptType;
    }

    public void setSourceScriptId(String sourceScriptId) {
        mSourceScriptId = sourceScriptId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
