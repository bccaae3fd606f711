/*
 * Carries one acupoint's id and name between screens as a Parcelable, and CREATOR rebuilds it
 * through the protected Parcel constructor.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An acupoint: id and name.
 */
public class Acupoint implements Parcelable {
    private int id;
    private String name = "";

    public Acupoint() {
    }

    protected Acupoint(Parcel in) {
        // Reads in the order writeToParcel writes, id then name. A new field must go at the same
        // place in both methods, or values land in the wrong fields.
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Acupoint> CREATOR = new Creator<Acupoint>() {
        @Override
        public Acupoint createFromParcel(Parcel in) {
            return new Acupoint(in);
        }

        @Override
        public Acupoint[] newArray(int size) {
            return new Acupoint[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
