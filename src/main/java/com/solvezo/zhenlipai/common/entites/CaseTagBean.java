/*
 * Holds a group name and a numeric group id and makes them Parcelable. The Parcel constructor used
 * by CREATOR reads the name and then the id, the same order in which writeToParcel writes them.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class CaseTagBean implements Parcelable {

    private String groupName;
    private int groupId;

    public CaseTagBean() {
    }

    protected CaseTagBean(Parcel in) {
        // Swapping these two reads, or the two writes below, without changing the other side
        // breaks the round trip, because a string would be read where an int was written.
        groupName = in.readString();
        groupId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeInt(groupId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field is a file descriptor.
        return 0;
    }

    public static final Creator<CaseTagBean> CREATOR = new Creator<CaseTagBean>() {
        @Override
        public CaseTagBean createFromParcel(Parcel in) {
            return new CaseTagBean(in);
        }

        @Override
        public CaseTagBean[] newArray(int size) {
            return new CaseTagBean[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

}
