/*
 * Holds one image linked to a disease as three strings: a description, a title and a URL. It can
 * be built empty, from a JSON object or from a Parcel. The JSON path sets each field to "", then
 * reads the keys "describe", "title" and "url", trimming each value.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseRelatedImage implements Parcelable {
    public static final Parcelable.Creator<DiseaseRelatedImage> CREATOR = new Parcelable.Creator<DiseaseRelatedImage>() {
        @Override
        public DiseaseRelatedImage createFromParcel(Parcel source) {
            DiseaseRelatedImage i = new DiseaseRelatedImage();
            i.describe = source.readString();
            i.title = source.readString();
            i.url = source.readString();
            return i;
        }

        @Override
        public DiseaseRelatedImage[] newArray(int size) {
            return new DiseaseRelatedImage[size];
        }
    };
    private String describe;
    private String title;
    private String url;

    public DiseaseRelatedImage() {
        this.describe = "";
        this.title = "";
        this.url = "";
    }

    /**
     * Defaults are assigned before init, so an absent key leaves "" instead of null. The object
     * passed in must be non-null.
     */
    public DiseaseRelatedImage(JSONObject obj) {
        this.describe = "";
        this.title = "";
        this.url = "";
        init(obj);
    }

    private void init(JSONObject obj) {
        parsedescribe(obj);
        parsetitle(obj);
        parseurl(obj);
    }

    /**
     * A JSONException is printed and swallowed, so one missing key does not stop the next two keys
     * from being read.
     */
    private void parsedescribe(JSONObject obj) {
        try {
            this.describe = obj.getString("describe").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsetitle(JSONObject obj) {
        try {
            this.title = obj.getString("title").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseurl(JSONObject obj) {
        try {
            this.url = obj.getString("url").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes describe, title and url in that order, and CREATOR reads them back field by field.
     * Adding a field means adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.describe);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    public String getDescribe() {
        return this.describe;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
