/*
 * Holds one hospital's id, name, city, level, address, phone and description, and carries them
 * between Android components as a Parcelable. Instances are built with the no-argument constructor
 * and then the setters, or rebuilt from a Parcel by CREATOR, which calls the protected constructor
 * that reads the fields in the order writeToParcel wrote them.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NominateHospital implements Parcelable {

    /**
     * 医院id
     */
    private int hosId;
    /**
     * 医院名字
     */
    private String hosName;
    /**
     * 城市id
     */
    private int cityId;
    /**
     * 医院等级
     */
    private int hosLevel;
    /**
     * 医院地址
     */
    private String hosAddress;
    /**
     * 医院电话
     */
    private String hosPhone;
    /**
     * 医院简介
     */
    private String hosInfo;

    /**
     * Leaves every int at 0 and every String null until the setters run.
     */
    public NominateHospital() {
        super();

    }

    /**
     * Reads an int, a String, two ints, then three Strings; this sequence must match writeToParcel
     * exactly, because a Parcel holds no field names and any mismatch shifts every later value.
     */
    protected NominateHospital(Parcel in) {
        hosId = in.readInt();
        hosName = in.readString();
        cityId = in.readInt();
        hosLevel = in.readInt();
        hosAddress = in.readString();
        hosPhone = in.readString();
        hosInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hosId);
        dest.writeString(hosName);
        dest.writeInt(cityId);
        dest.writeInt(hosLevel);
        dest.writeString(hosAddress);
        dest.writeString(hosPhone);
        dest.writeString(hosInfo);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<NominateHospital> CREATOR = new Creator<NominateHospital>() {
        @Override
        public NominateHospital createFromParcel(Parcel in) {
            return new NominateHospital(in);
        }

        @Override
        public NominateHospital[] newArray(int size) {
            return new NominateHospital[size];
        }
    };

    public int getCityId() {
        return cityId;
    }

    public String getHosAddress() {
        return hosAddress;
    }

    public int getHosId() {
        return hosId;
    }

    public String getHosInfo() {
        return hosInfo;
    }

    public int getHosLevel() {
        return hosLevel;
    }

    public String getHosName() {
        return hosName;
    }

    public String getHosPhone() {
        return hosPhone;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setHosAddress(String hosAddress) {
        this.hosAddress = hosAddress;
    }

    public void setHosId(int hosId) {
        this.hosId = hosId;
    }

    public void setHosInfo(String hosInfo) {
        this.hosInfo = hosInfo;
    }

    public void setHosLevel(int hosLevel) {
        this.hosLevel = hosLevel;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public void setHosPhone(String hosPhone) {
        this.hosPhone = hosPhone;
    }

}
