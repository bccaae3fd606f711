/*
 * Represents a department as a tree node, with an id, a name and a picture plus a list of child
 * departments of the same type. It implements Parcelable recursively: writeToParcel writes the
 * three strings and then the child list, and the Parcel constructor reads them back in the same
 * order, rebuilding each child through CREATOR. The reading order and the writing order must stay
 * in step, or the fields will be misread.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DetialDep implements Parcelable {

    private String ID;
    private String DepName;
    private String DepPic;
    /**
     * Child departments, empty until set, and each child can have children of its own.
     */
    private List<DetialDep> lower = new ArrayList<>();


    protected DetialDep(Parcel in) {
        ID = in.readString();
        DepName = in.readString();
        DepPic = in.readString();
        // Rebuilds each child through CREATOR, which calls this constructor again, so the whole
        // subtree is restored.
        lower = in.createTypedArrayList(DetialDep.CREATOR);
    }

    public static final Creator<DetialDep> CREATOR = new Creator<DetialDep>() {
        @Override
        public DetialDep createFromParcel(Parcel in) {
            return new DetialDep(in);
        }

        @Override
        public DetialDep[] newArray(int size) {
            return new DetialDep[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(DepName);
        dest.writeString(DepPic);
        // Writes each child with its own writeToParcel, recursing down the tree in the order that
        // createTypedArrayList reads it.
        dest.writeTypedList(lower);
    }

    public String getDepName() {
        return DepName;
    }

    public String getDepPic() {
        return DepPic;
    }

    public String getID() {
        return ID;
    }

    public List<DetialDep> getLower() {
        return lower;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public void setDepPic(String depPic) {
        DepPic = depPic;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLower(List<DetialDep> lower) {
        this.lower = lower;
    }

    /**
     * Includes lower, which prints each child's toString in turn, so the output covers the whole
     * subtree.
     */
    @Override
    public String toString() {
        return "DetialDep{" +
                "ID='" + ID + '\'' +
                ", DepName='" + DepName + '\'' +
                ", DepPic='" + DepPic + '\'' +
                ", lower=" + lower +
                '}';
    }
}
