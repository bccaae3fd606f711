/*
 * Holds group data as strings plus an int flag and a list of member ids, and can travel through
 * Java serialization or an Android Parcel. writeToParcel writes thirteen strings, one int and the
 * member list in a fixed order. CREATOR reads them back through the setters in exactly that order,
 * so the two must always be changed together. Only fields declared in this class go into the
 * parcel, and a rebuilt object has isFriend at 0.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactGroup extends Contact implements Serializable, Parcelable {
    /**
     * The fixed serial version keeps earlier serialized instances loadable while the field layout
     * stays compatible. Change it only when that compatibility is meant to break.
     */
    private static final long serialVersionUID = 7502765960296548382L;
    /**
     * Rebuilds a group by reading values in the same order writeToParcel wrote them. Any added
     * field must be read here at the matching position, or every later value shifts into the wrong
     * setter.
     */
    public static final Parcelable.Creator<ContactGroup> CREATOR = new Parcelable.Creator<ContactGroup>() {
        @Override
        public ContactGroup createFromParcel(Parcel in) {
            ContactGroup contact = new ContactGroup();
            contact.setUserId(in.readString());
            contact.setGroupId(in.readString());
            contact.setGroupName(in.readString());
            contact.setGroupDescription(in.readString());
            contact.setGroupImOwner(in.readString());
            contact.setGroupimUserId(in.readString());
            contact.setGroupimUserName(in.readString());
            contact.setGroupimNickName(in.readString());
            contact.setGroupimUserImage(in.readString());
            contact.setGroupimRemarkname(in.readString());
            contact.setGroupCount(in.readString());
            contact.setIsConfirm(in.readString());
            contact.setGroupImage(in.readString());
            // This is the only int in the stream and sits between the strings and the list, so it
            // must stay readInt to keep the positions aligned.
            contact.setIsNoGroupName(in.readInt());
            // createStringArrayList returns null when a null list was written, so a null memberids
            // comes back as null, not as an empty list.
            contact.setMemberids(in.createStringArrayList());
            return contact;
        }

        @Override
        public ContactGroup[] newArray(int size) {
            return new ContactGroup[size];
        }
    };
    private String groupCount;
    private String groupDescription;
    private String groupId;
    private String groupImOwner;
    private String groupImage;
    private String groupName;
    private String groupimNickName;
    private String groupimRemarkname;
    private String groupimUserId;
    private String groupimUserImage;
    private String groupimUserName;
    private String isConfirm;
    private int isNoGroupName;
    /**
     * 1 when the user has joined the group, 0 when the group can be joined. Not parcelled.
     */
    private int isFriend;
    /**
     * Starts as an empty list, so a fresh group has no members rather than null. setMemberids can
     * still replace it with null.
     */
    private List<String> memberids = new ArrayList();
    private String userId;

    /**
     * Writes only fields declared in this class, in the order CREATOR reads them. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupDescription);
        dest.writeString(this.groupImOwner);
        dest.writeString(this.groupimUserId);
        dest.writeString(this.groupimUserName);
        dest.writeString(this.groupimNickName);
        dest.writeString(this.groupimUserImage);
        dest.writeString(this.groupimRemarkname);
        dest.writeString(this.groupCount);
        dest.writeString(this.isConfirm);
        dest.writeString(this.groupImage);
        dest.writeInt(this.isNoGroupName);
        // writeStringList records a null list as a -1 length, which CREATOR turns back into null.
        dest.writeStringList(this.memberids);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroupCount() {
        return this.groupCount;
    }

    public String getGroupDescription() {
        return this.groupDescription;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupImOwner() {
        return this.groupImOwner;
    }

    public String getGroupImage() {
        return this.groupImage;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupimNickName() {
        return this.groupimNickName;
    }

    public String getGroupimRemarkname() {
        return this.groupimRemarkname;
    }

    public String getGroupimUserId() {
        return this.groupimUserId;
    }

    public String getGroupimUserImage() {
        return this.groupimUserImage;
    }

    public String getGroupimUserName() {
        return this.groupimUserName;
    }

    public String getIsConfirm() {
        return this.isConfirm;
    }

    public int getIsNoGroupName() {
        return this.isNoGroupName;
    }

    public int getIsFriend() {
        return this.isFriend;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this group too.
     */
    public List<String> getMemberids() {
        return this.memberids;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupImOwner(String groupImOwner) {
        this.groupImOwner = groupImOwner;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupimNickName(String groupimNickName) {
        this.groupimNickName = groupimNickName;
    }

    public void setGroupimRemarkname(String groupimRemarkname) {
        this.groupimRemarkname = groupimRemarkname;
    }

    public void setGroupimUserId(String groupimUserId) {
        this.groupimUserId = groupimUserId;
    }

    public void setGroupimUserImage(String groupimUserImage) {
        this.groupimUserImage = groupimUserImage;
    }

    public void setGroupimUserName(String groupimUserName) {
        this.groupimUserName = groupimUserName;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setIsNoGroupName(int isNoGroupName) {
        this.isNoGroupName = isNoGroupName;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Stores the reference without copying, so the caller and this group then share one list.
     */
    public void setMemberids(List<String> memberids) {
        this.memberids = memberids;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
