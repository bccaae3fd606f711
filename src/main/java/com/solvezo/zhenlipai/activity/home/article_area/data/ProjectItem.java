/*
 * Holds one project entry for display, filled either through setters after the no-argument
 * constructor or from a JSONObject. The JSON constructor first reads the base fields. An optional
 * zqdata object may then override the title and subtitle and supply the next URL. Finally the
 * constructor changes the type from the default "inner" to "json".
 */
package com.solvezo.zhenlipai.activity.home.article_area.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectItem {
    private long mId;
    private String mTitle;
    private String mSubTitle;
    private String mNextUrl;
    private String mIcon;
    private int mShowType;
    private String mType = "inner";

    public ProjectItem(JSONObject object) throws JSONException {
        // getLong throws JSONException when id is absent or not numeric, so id is the only
        // required top-level key; optString gives an empty string for missing names.
        mId = object.getLong("id");
        mTitle = object.optString("pro_name");
        // Subtitle starts as the same pro_name as the title and changes only if zqdata carries
        // desc.
        mSubTitle = object.optString("pro_name");
        mIcon = object.optString("picurl");
        // Defaults to 1 when showtype is missing or not an int.
        mShowType = object.optInt("showtype", 1);
        if (object.has("zqdata")) {
            JSONObject obj = object.getJSONObject("zqdata");
            if (obj.has("title")) {
                mTitle = obj.getString("title");
            }
            if (obj.has("desc")) {
                mSubTitle = obj.getString("desc");
            }
            // Unlike title and desc, url is required inside zqdata: getString throws if it is
            // missing, so construction fails.
            mNextUrl = obj.getString("url");
        }
        mType = "json";

    }

    public ProjectItem() {
    }

    public String getIcon() {
        return mIcon;
    }

    public long getId() {
        return mId;
    }

    public String getNextUrl() {
        return mNextUrl;
    }

    public int getShowType() {
        return mShowType;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setNextUrl(String nextUrl) {
        this.mNextUrl = nextUrl;
    }

    public void setShowType(int showType) {
        this.mShowType = showType;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
