/*
 * Describes one guide tied to a disease: an id, a Chinese name, an English name, a remote URL and
 * a local file path. The JSON constructor seeds all five fields with "", then init fills four of
 * them from "GuideId", "Guidename", "GuideEname" and "Guideurl". localPath is never read from
 * JSON; it gets a value only through setLocalPath or a Parcel. Each parse method swallows its own
 * JSONException, so a missing key leaves that field empty while the others are still read.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseRelatedGuide implements Parcelable {
    /**
     * Reads the five strings in the order writeToParcel writes them, localPath included, so a path
     * set before parcelling survives the round trip.
     */
    public static final Parcelable.Creator<DiseaseRelatedGuide> CREATOR = new Parcelable.Creator<DiseaseRelatedGuide>() {
        @Override
        public DiseaseRelatedGuide createFromParcel(Parcel source) {
            DiseaseRelatedGuide g = new DiseaseRelatedGuide();
            g.id = source.readString();
            g.chineseName = source.readString();
            g.englishName = source.readString();
            g.url = source.readString();
            g.localPath = source.readString();
            return g;
        }

        @Override
        public DiseaseRelatedGuide[] newArray(int size) {
            return new DiseaseRelatedGuide[size];
        }
    };
    private String chineseName;
    private String englishName;
    private String id;
    private String localPath;
    private String url;

    public DiseaseRelatedGuide() {
        this.id = "";
        this.chineseName = "";
        this.englishName = "";
        this.url = "";
        this.localPath = "";
    }

    public DiseaseRelatedGuide(JSONObject obj) {
        this.id = "";
        this.chineseName = "";
        this.englishName = "";
        this.url = "";
        this.localPath = "";
        init(obj);
    }

    /**
     * There is no parse step for localPath, so a guide built from JSON keeps localPath as "".
     */
    private void init(JSONObject obj) {
        parsetid(obj);
        parsechineseName(obj);
        parseenglishName(obj);
        parseurl(obj);
    }

    private void parsetid(JSONObject obj) {
        try {
            this.id = obj.getString("GuideId").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsechineseName(JSONObject obj) {
        try {
            this.chineseName = obj.getString("Guidename").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseenglishName(JSONObject obj) {
        try {
            this.englishName = obj.getString("GuideEname").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is stored trimmed but otherwise unchecked. Nothing here parses or validates it as a
     * URL.
     */
    private void parseurl(JSONObject obj) {
        try {
            this.url = obj.getString("Guideurl").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match CREATOR: id, chineseName, englishName, url, localPath.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.chineseName);
        dest.writeString(this.englishName);
        dest.writeString(this.url);
        dest.writeString(this.localPath);
    }

    public String getChineseName() {
        return this.chineseName;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public String getId() {
        return this.id;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getUrl() {
        return this.url;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Besides a Parcel, this is the only way to give localPath a value. The path is stored as
     * given, without any check.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
