/*
 * Holds an article link with its message, logo, title and project name. Jackson fills it from JSON
 * through the setters, with the key "project_name" mapped to getProjectName and unknown keys
 * ignored. As a Parcelable it can be passed between Android components. writeToParcel and the
 * Parcel constructor must keep the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleUrlInfo implements Parcelable {

    private String url;
    private String message;
    private String logo;
    private String title;
    private String project_name;

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("logo")
    public String getLogo() {
        return logo;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("project_name")
    public String getProjectName() {
        return project_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProjectName(String projectName) {
        this.project_name = projectName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is url, message, logo, project_name, title, and the Parcel constructor reads
        // in exactly that order. Adding or moving a field in only one place shifts every later
        // value into the wrong field.
        dest.writeString(this.url);
        dest.writeString(this.message);
        dest.writeString(this.logo);
        dest.writeString(this.project_name);
        dest.writeString(this.title);
    }

    /**
     * No-argument constructor so Jackson can create the object before calling the setters.
     */
    public ArticleUrlInfo() {
    }

    protected ArticleUrlInfo(Parcel in) {
        this.url = in.readString();
        this.message = in.readString();
        this.logo = in.readString();
        this.project_name = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild ArticleUrlInfo objects
     * from a Parcel.
     */
    public static final Parcelable.Creator<ArticleUrlInfo> CREATOR = new Parcelable.Creator<ArticleUrlInfo>() {
        @Override
        public ArticleUrlInfo createFromParcel(Parcel source) {
            return new ArticleUrlInfo(source);
        }

        @Override
        public ArticleUrlInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel code fills when
            // reading arrays of this type.
            return new ArticleUrlInfo[size];
        }
    };
}
