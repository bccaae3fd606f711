/*
 * Holds a question bank's id, name and logo. It can be built empty, from a JSON object, or from a
 * Parcel, and it can also travel in Intents as Serializable.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * A question bank inside an exam type: its id and name.
 */
public class YikaoTypeTwo implements Parcelable, Serializable {
    private String id = "";
    private String name = "";
    private String logo = "";

    public YikaoTypeTwo() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public YikaoTypeTwo(JSONObject json) {
        // A null object leaves all three fields empty instead of throwing.
        if (json == null) {
            return;
        }
        // optString gives an empty string for a missing key, so no field is null after this
        // constructor.
        id = json.optString("id");
        name = json.optString("name");
        logo = json.optString("logo");
    }

    protected YikaoTypeTwo(Parcel in) {
        // Reads in the same order that writeToParcel writes (id, name, logo). Changing one order
        // without the other mixes up the fields.
        id = in.readString();
        name = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform uses this to rebuild instances from a Parcel, and it goes through the Parcel
     * constructor.
     */
    public static final Creator<YikaoTypeTwo> CREATOR = new Creator<YikaoTypeTwo>() {
        @Override
        public YikaoTypeTwo createFromParcel(Parcel in) {
            return new YikaoTypeTwo(in);
        }

        @Override
        public YikaoTypeTwo[] newArray(int size) {
            return new YikaoTypeTwo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
