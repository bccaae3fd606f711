/*
 * Request body for saving edited document content. Callers set the project and document ids and an
 * update note, then append titled content sections with addContent; Jackson serializes the
 * annotated getters into one JSON object. quality_clear is always sent and starts at "1" unless it
 * is changed.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.CommonRequest;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyzeUpdateReq extends CommonRequest {
    private  String mProjectId;
    private  String mDocumentId;
    private  String mUpdateContent;
    /**
     * Final and created eagerly, so getContents never returns null and an empty list is sent as an
     * empty JSON array.
     */
    private final List<Content> mContents = new ArrayList<>();

    /**
     * Held as a string rather than a number, so it serializes as the quoted text "1".
     */
    private String mQualityClear = "1";

    /**
     * Null entries are dropped silently. The order of calls is the order of sections in the body,
     * e.g. two calls produce a content array of two objects, each with document_log_title and
     * content.
     */
    public void addContent(Content content){
        if (content != null) {
            mContents.add(content);
        }
    }

    /**
     * 返回内容列表
     * @return 内容列表
     */
    @JsonProperty("content")
    public List<Content> getContents(){
        // Returns the live list, so changes made through it also change what is sent.
        return mContents;
    }

    /**
     * 环节关联id
     * @return 环节关联id
     */
    @JsonProperty("doctor_document_id")
    public String getDocumentId(){
        return mDocumentId;
    }

    /**
     * 项目ID
     * @return 项目ID
     */
    @JsonProperty("doctor_enlist_type_id")
    public String getProjectId(){
        return mProjectId;
    }

    /**
     * 质量校验的清除标识
     * 默认值为 1
     */
    @JsonProperty("quality_clear")
    public String getQualityClear() {
        return mQualityClear;
    }


    /**
     * 更新日志的内容
     *
     * @return 更新的内容
     */
    @JsonProperty("update_content")
    public String getUpdateContent() {
        return mUpdateContent;
    }

    public void setDocumentId(String documentId) {
        mDocumentId = documentId;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }

    public void setQualityClear(String qualityClear) {
        mQualityClear = qualityClear;
    }

    public void setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
    }

    /**
     * One titled section of the update, serialized as document_log_title and content.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content{
        private String mTitle;
        private String mContent;
        /**
         * No-argument constructor for Jackson and for filling the fields with setters.
         */
        public Content(){}
        public Content(String title, String content){
            mTitle =  title;
            mContent = content;
        }

        /** 内容数据 */
        @JsonProperty("content")
        public String getContent() {
            return mContent;
        }

        /** 标题 */
        @JsonProperty("document_log_title")
        public String getTitle() {
            return mTitle;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public void setTitle(String title) {
            mTitle = title;
        }
    }
}
