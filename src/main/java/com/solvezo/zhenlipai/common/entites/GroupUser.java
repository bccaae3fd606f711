/*
 * Parcelable record that mixes group-level fields (name, id, num, creation time) with one user's
 * fields (user id, portrait, name, join time, leader flag) and an optional count. The Parcel
 * constructor and writeToParcel move the ten fields in one fixed order, and CREATOR lets Android
 * rebuild instances and arrays from that stream.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupUser implements Parcelable {

    private String name;
    private int id;
    private int num;
    private String createTime;
    private int userId;
    private String userPortrait;
    private String userName;
    private String joinTime;
    private int isLeader;
    /**
     * A boxed Integer, unlike the other numbers, so it can be null; the parcel code keeps that
     * null across a round trip.
     */
    private Integer count;

    public GroupUser() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; any field added to only one side shifts
     * every later read.
     */
    protected GroupUser(Parcel in) {
        name = in.readString();
        id = in.readInt();
        num = in.readInt();
        createTime = in.readString();
        userId = in.readInt();
        userPortrait = in.readString();
        userName = in.readString();
        joinTime = in.readString();
        isLeader = in.readInt();
        // readValue returns Object, so the cast is needed; a null written by writeValue reads back
        // as null, which readInt could not carry.
        count = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(num);
        dest.writeString(createTime);
        dest.writeInt(userId);
        dest.writeString(userPortrait);
        dest.writeString(userName);
        dest.writeString(joinTime);
        dest.writeInt(isLeader);
        // writeValue tags the value with its type before writing it, which is what lets count be
        // null here.
        dest.writeValue(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when unparcelling GroupUser objects or
     * arrays of them.
     */
    public static final Creator<GroupUser> CREATOR = new Creator<GroupUser>() {
        @Override
        public GroupUser createFromParcel(Parcel in) {
            return new GroupUser(in);
        }

        @Override
        public GroupUser[] newArray(int size) {
            return new GroupUser[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
