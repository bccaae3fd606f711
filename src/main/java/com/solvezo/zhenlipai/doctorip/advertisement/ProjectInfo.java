/*
 * Describes a project's settings: signing type, company, enlist type, protocol, version, menu
 * entries, an article link, a free-form rule map and a script-block config. Jackson maps it
 * through the annotated getters, and it travels between Android components as a Parcelable. The
 * rule map has no Parcel form of its own, so writeToParcel turns it into JSON text and the Parcel
 * constructor parses it back. getProjectMenus builds a single article menu from the article link
 * when no menus are present, and it stores that list in the object.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectInfo implements Parcelable {

    public static final Creator<ProjectInfo> CREATOR = new
            Creator<ProjectInfo>() {
                @Override
                public ProjectInfo createFromParcel(Parcel in) {
                    return new ProjectInfo(in);
                }

                @Override
                public ProjectInfo[] newArray(int size) {
                    return new ProjectInfo[size];
                }
            };

    @SerializedName("sign_type")
    private int mSignType;
    @SerializedName("company_id")
    private int mCompanyId;
    @SerializedName("doctor_enlist_type_id")
    private int mDoctorEnlistTypeId;
    @SerializedName("protocol_object")
    private String mProtocolObject;
    @SerializedName("company_name")
    private String mCompanyName;
    @SerializedName("version")
    private int mProjectTypeVersion;
    private List<ProjectMenu> mProjectMenus;
    private ArticleUrlInfo mArticleUrlInfo;
    /**
     * After a parcel round trip its values are org.json values such as JSONObject, JSONArray,
     * strings, numbers or JSONObject.NULL, not plain Java maps and lists.
     */
    private Map<String, Object> mConfigRuleMap;
    private ScriptBlockConfig mScriptBlockConfig;

    public ProjectInfo() {
    }

    /**
     * The read order must match writeToParcel: four ints, two strings, two parcelables, the menu
     * list, then the rule JSON.
     */
    protected ProjectInfo(Parcel in) {
        mSignType = in.readInt();
        mCompanyId = in.readInt();
        mDoctorEnlistTypeId = in.readInt();
        mProjectTypeVersion = in.readInt();
        mProtocolObject = in.readString();
        mCompanyName = in.readString();
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        mArticleUrlInfo = in.readParcelable(ArticleUrlInfo.class.getClassLoader());
        mScriptBlockConfig = in.readParcelable(ScriptBlockConfig.class.getClassLoader());

        // A null menu list written by writeTypedList comes back null, which getProjectMenus then
        // treats like an empty one.
        mProjectMenus = in.createTypedArrayList(
                ProjectMenu.CREATOR
        );
        String configRuleJson = in.readString();
        // Null or empty text leaves mConfigRuleMap null, which is what a null map in writeToParcel
        // produces.
        if (configRuleJson != null && !TextUtils.isEmpty(configRuleJson)) {
            JSONObject configRuleJSONObj = null;
            try {
                configRuleJSONObj = new JSONObject(configRuleJson);
            } catch (JSONException e) {
                // Malformed text falls back to an empty object, so the result is an empty map, not
                // null.
                configRuleJSONObj = new JSONObject();
            }
            mConfigRuleMap = new HashMap<>();
            Iterator<String> it = configRuleJSONObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    Object value = configRuleJSONObj.get(key);
                    // Each key of the parsed object is copied into a new HashMap; a key whose
                    // lookup throws is skipped.
                    mConfigRuleMap.put(key, value);
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSignType);
        dest.writeInt(mCompanyId);
        dest.writeInt(mDoctorEnlistTypeId);
        dest.writeInt(mProjectTypeVersion);
        dest.writeString(mProtocolObject);
        dest.writeString(mCompanyName);
        dest.writeParcelable(mArticleUrlInfo, flags);
        dest.writeParcelable(mScriptBlockConfig, flags);
        dest.writeTypedList(mProjectMenus);
        // A null map writes null, and an empty map writes "{}", which reads back as an empty map,
        // so null and empty stay distinct.
        String configRuleString = null;
        if (mConfigRuleMap != null) {
            JSONObject configRuleJSONObj = new JSONObject();
            Iterator<String> it = mConfigRuleMap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = mConfigRuleMap.get(key);
                try {
                    // JSONObject.put removes a key whose value is null and throws for values such
                    // as NaN doubles, so such keys are dropped from the written text.
                    configRuleJSONObj.put(key, value);
                } catch (JSONException e) {
                }
            }
            configRuleString = configRuleJSONObj.toString();
        }
        dest.writeString(configRuleString);
    }

    @JsonProperty("article_url_info")
    public ArticleUrlInfo getArticleUrlInfo() {
        return mArticleUrlInfo;
    }

    @JsonProperty("company_id")
    public int getCompanyId() {
        return mCompanyId;
    }

    @JsonProperty("company_name")
    public String getCompanyName() {
        return mCompanyName;
    }

    @JsonProperty("config_rule")
    public Map<String, Object> getConfigRuleMap() {
        return mConfigRuleMap;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getDoctorEnlistTypeId() {
        return mDoctorEnlistTypeId;
    }

    @JsonProperty("menus")
    public List<ProjectMenu> getProjectMenus() {
        // With no menus but a non-null article URL, builds and stores one menu entry, so later
        // calls and Jackson output return that same list.
        if ((mProjectMenus == null || mProjectMenus.isEmpty()) && mArticleUrlInfo != null && mArticleUrlInfo
                .getUrl() != null) {
            mProjectMenus = new ArrayList<>();
            ProjectMenu articleMenu = new ProjectMenu();
            articleMenu.setTitle("去写文章");
            articleMenu.setUrl(mArticleUrlInfo.getUrl());
            articleMenu.setLogo(mArticleUrlInfo.getLogo());
            articleMenu.setMessage(mArticleUrlInfo.getMessage());
            articleMenu.setType("article");
            // The built entry has expired-allow false, unlike the true default of a new
            // ProjectMenu.
            articleMenu.setExpiredAllow(false);
            mProjectMenus.add(articleMenu);
        }
        return mProjectMenus;
    }

    @JsonProperty("protocol_object")
    public String getProtocolObject() {
        return mProtocolObject;
    }

    @JsonProperty("version")
    public int getProjectTypeVersion() {
        return mProjectTypeVersion;
    }

    @JsonProperty("script_block")
    public ScriptBlockConfig getScriptBlockConfig() {
        return mScriptBlockConfig;
    }

    @JsonProperty("sign_type")
    public int getSignType() {
        return mSignType;
    }

    public void setArticleUrlInfo(ArticleUrlInfo articleUrlInfo) {
        mArticleUrlInfo = articleUrlInfo;
    }

    public void setCompanyId(int companyId) {
        mCompanyId = companyId;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public void setConfigRuleMap(Map<String, Object> configRuleMap) {
        mConfigRuleMap = configRuleMap;
    }

    public void setDoctorEnlistTypeId(int doctorEnlistTypeId) {
        mDoctorEnlistTypeId = doctorEnlistTypeId;
    }

    public void setProjectMenus(List<ProjectMenu> projectMenus) {
        mProjectMenus = projectMenus;
    }

    public void setProjectTypeVersion(int projectTypeVersion) {
        mProjectTypeVersion = projectTypeVersion;
    }

    public void setProtocolObject(String protocolObject) {
        mProtocolObject = protocolObject;
    }

    public void setScriptBlockConfig(ScriptBlockConfig scriptBlockConfig) {
        mScriptBlockConfig = scriptBlockConfig;
    }

    public void setSignType(int signType) {
        mSignType = signType;
    }
}
