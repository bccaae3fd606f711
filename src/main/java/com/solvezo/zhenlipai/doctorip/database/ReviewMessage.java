/*
 * Holds one message tied to a feature, user and content id, with a text status, a source tag and
 * an attached list of material options. The options are kept twice: as JSON in mMaterialJson,
 * which is what the parcel carries, and as a parsed list in mMaterialOptions. parseMaterials
 * rebuilds the list from the JSON. updateMaterials goes the other way: it serialises with Jackson
 * and then re-parses through setMaterialJson. getHash derives a key from the feature, user,
 * content id and content on first use and caches it.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * feature: 区分内容模块，比如待制作内容模块
 * userId: 用户Id
 * contentId: 内容Id，具有共同contentId的消息分为同一类
 **/
public class ReviewMessage implements Parcelable {
    /**
     * Status values stored as plain strings in mStatus.
     */
    public static final String STATE_NORMAL = "normal";
    public static final String STATE_PENDING = "pending";
    public static final String STATE_FAIL = "fail";

    /**
     * Source tags stored in mSource, which takes part in equals and hashCode.
     */
    public static final String SOURCE_SELF = "self";
    public static final String SOURCE_OTHER = "ot";
    public static final String SOURCE_SYS = "sys";

    /**
     * Empty means not yet computed; getHash fills it on first call and reuses it after that.
     */
    private String mHash = "";

    private String mFeature = "";

    private String mUserId = "";

    private String mContentId = "";

    private String mTitle;

    private String mSource;
    private String mContent;
    private String mStatus;
    private long createTime;

    //物料列表
    private String mMaterialJson = "";
    /**
     * Derived from mMaterialJson and never parceled. getMaterialOptions returns this same list, so
     * changes made through it do not reach the JSON.
     */
    private List<VideoOption> mMaterialOptions = new ArrayList<>();

    public void setMaterialJson(String materialJson) {
        this.mMaterialJson = materialJson;
        // A null or empty value is stored but does not clear mMaterialOptions, so the old list
        // stays in place.
        if(materialJson != null && !materialJson.isEmpty()){
            parseMaterials();
        }
    }

    /**
     * Because setMaterialJson re-parses, the list ends up holding the deserialised copies, not the
     * passed instances. If serialising fails, "[]" is stored and the list ends up empty.
     */
    public void updateMaterials(List<VideoOption> materials){
        mMaterialOptions.clear();
        if(materials == null || materials.isEmpty()){
            setMaterialJson("[]");
            return;
        }
        mMaterialOptions.addAll(materials);

        ObjectMapper objectMapper = new ObjectMapper();
        ObjectWriter objectWriter = objectMapper.writer();
        try {
            String json = objectWriter.writeValueAsString(materials);
            setMaterialJson(json);
        }catch (JsonProcessingException e){
            setMaterialJson("[]");
        }
    }

    /**
     * Returns null when there is no JSON or it fails to parse; in both cases mMaterialOptions is
     * left empty. The returned list is a separate list from mMaterialOptions.
     */
    public List<VideoOption> parseMaterials(){
        List<VideoOption> optionList = null;
        if(mMaterialJson != null && !mMaterialJson.isEmpty()) {
            ObjectMapper objectMapper = new ObjectMapper();
            ObjectReader objectReader = objectMapper.readerFor(new TypeReference<List<VideoOption>>() {});
            try {
                optionList = objectReader.readValue(mMaterialJson);
            } catch (JsonProcessingException e) {
                optionList = null;
            }
        }
        mMaterialOptions.clear();
        if(optionList != null) {
            mMaterialOptions.addAll(optionList);
        }
        return optionList;
    }

    /**
     * 生成hash
     * @return hash值
     **/
    public String getHash(){
        // Once computed, the hash is not refreshed when feature, user, content id or content
        // change later; setHash with null or "" forces a recompute. A null field is formatted as
        // the text "null".
        if (mHash == null || mHash.isEmpty()) {
            mHash = ConverterUtils.uniqueHash(String.format("rm-%s-%s-%s-%s",
                    mFeature, mUserId, mContentId,
                    mContent)
            );
        }
        return mHash;
    }

    public String getTimeString(){
        // createTime is read as milliseconds since the epoch; zero or negative gives an empty
        // string.
        return createTime > 0? ConverterUtils.getDateTimeString(new Date(createTime), false): "";
    }

    public ReviewMessage(){}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance is never equal. Any of the compared
        // fields may be null.
        if (o == null || getClass() != o.getClass()) return false;
        ReviewMessage that = (ReviewMessage) o;
        // Status, title, time, hash and materials are left out, so a message that moves from
        // pending to normal still equals its earlier copy; hashCode uses the same five fields.
        return Objects.equals(mFeature, that.mFeature) &&
                Objects.equals(mUserId, that.mUserId) &&
                Objects.equals(mContentId, that.mContentId) &&
                Objects.equals(mSource, that.mSource) &&
                Objects.equals(mContent, that.mContent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFeature, mUserId, mContentId, mSource, mContent);
    }

    /**
     * Mirrors writeToParcel's order. mMaterialJson is assigned directly without parsing, so
     * mMaterialOptions stays empty after unparceling until parseMaterials is called.
     */
    protected ReviewMessage(Parcel in) {
        mHash = in.readString();
        mFeature = in.readString();
        mUserId = in.readString();
        mContentId = in.readString();
        mSource = in.readString();
        mTitle = in.readString();
        mContent = in.readString();
        mStatus = in.readString();
        createTime = in.readLong();
        mMaterialJson = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHash);
        dest.writeString(mFeature);
        dest.writeString(mUserId);
        dest.writeString(mContentId);
        dest.writeString(mSource);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mStatus);
        dest.writeLong(createTime);
        dest.writeString(mMaterialJson);
    }

    public static final Parcelable.Creator<ReviewMessage> CREATOR = new Parcelable.Creator<ReviewMessage>() {
        @Override
        public ReviewMessage createFromParcel(Parcel in) {
            return new ReviewMessage(in);
        }

        @Override
        public ReviewMessage[] newArray(int size) {
            return new ReviewMessage[size];
        }
    };

    public String getContent() {
        return mContent;
    }

    public String getContentId() {
        return mContentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFeature() {
        return mFeature;
    }

    public String getMaterialJson() {
        return mMaterialJson;
    }

    public List<VideoOption> getMaterialOptions() {
        return mMaterialOptions;
    }

    public String getSource() {
        return mSource;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFeature(String mFeature) {
        this.mFeature = mFeature;
    }

    public void setHash(String mHash) {
        this.mHash = mHash;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
