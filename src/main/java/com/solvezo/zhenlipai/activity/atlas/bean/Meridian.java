/*
 * Carries one meridian between screens as a Parcelable, so MeridianTypeActivity can send a
 * meridian and its group to MeridianImageActivity in an Intent. The Parcel constructor reads the
 * six fields in the order writeToParcel writes them: two ints, then four strings.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meridian: its group (veinId), name, picture, summary and the link to share it.
 */
public class Meridian implements Parcelable {
    /**
     * equals is not overridden, so the contains and indexOf calls in MeridianTypeActivity match
     * only this same instance. A copy rebuilt from a Parcel is a different object.
     */
    private int id;
    private int veinId;
    private String name = "";
    private String imageUrl = "";
    private String summary = "";
    private String shareurl = "";

    public Meridian() {
    }

    protected Meridian(Parcel in) {
        id = in.readInt();
        veinId = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
        summary = in.readString();
        // shareurl is read last because it is written last, and any new field must go at one
        // matching place in both methods.
        shareurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(veinId);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(summary);
        dest.writeString(shareurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Meridian> CREATOR = new Creator<Meridian>() {
        @Override
        public Meridian createFromParcel(Parcel in) {
            return new Meridian(in);
        }

        @Override
        public Meridian[] newArray(int size) {
            return new Meridian[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVeinId() {
        return veinId;
    }

    public void setVeinId(int veinId) {
        this.veinId = veinId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

}
