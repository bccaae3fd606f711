/*
 * Describes one file attached to a case, with string and int fields, and travels between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the nine fields in
 * the same fixed order, and NewCase uses CREATOR to rebuild whole lists of these. The no-argument
 * constructor gives empty text, zeros, -1 for isupload and 100 for upStatus.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewCaseFile implements Parcelable{
    /**
     * caseguid and itemid are kept apart from the owning NewCase's fields of the same names;
     * nothing here copies them over, so callers must set them to match.
     */
    private String caseguid;//病例GUID
    private String filename;//文件路径
    private int itemid;//科室ID
    private String filepath;//网络文件夹路径
    private int filetype;//文件类型
    private String picguid;//图片GUID
    private String vivsittime;//拍照时间
    private int isupload;//是否上传
    /**
     * Starts at 100 in the no-argument constructor, so unlike the other ints it is never 0 on a
     * fresh object.
     */
    private int upStatus;


    public NewCaseFile() {
        this.caseguid = "";
        this.filename = "";
        this.itemid = 0;
        this.filepath = "";
        this.filetype = 0;
        this.picguid = "";
        this.vivsittime = "";
        this.isupload = -1;
        this.upStatus = 100;
    }

    /**
     * Reads must match writeToParcel field for field; a field added to one and not the other
     * shifts every later value.
     */
    protected NewCaseFile(Parcel in) {
        caseguid = in.readString();
        filename = in.readString();
        itemid = in.readInt();
        filepath = in.readString();
        filetype = in.readInt();
        picguid = in.readString();
        vivsittime = in.readString();
        isupload = in.readInt();
        upStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caseguid);
        dest.writeString(filename);
        dest.writeInt(itemid);
        dest.writeString(filepath);
        dest.writeInt(filetype);
        dest.writeString(picguid);
        dest.writeString(vivsittime);
        dest.writeInt(isupload);
        dest.writeInt(upStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * NewCase passes this to createTypedArrayList, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<NewCaseFile> CREATOR = new Creator<NewCaseFile>() {
        @Override
        public NewCaseFile createFromParcel(Parcel in) {
            return new NewCaseFile(in);
        }

        @Override
        public NewCaseFile[] newArray(int size) {
            return new NewCaseFile[size];
        }
    };

    public String getCaseguid() {
        return caseguid;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getFiletype() {
        return filetype;
    }

    public int getIsupload() {
        return isupload;
    }

    public int getItemid() {
        return itemid;
    }

    public String getPicguid() {
        return picguid;
    }

    public int getUpStatus() {
        return upStatus;
    }

    public String getVivsittime() {
        return vivsittime;
    }

    public void setCaseguid(String caseguid) {
        this.caseguid = caseguid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public void setIsupload(int isupload) {
        this.isupload = isupload;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setPicguid(String picguid) {
        this.picguid = picguid;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }

    public void setVivsittime(String vivsittime) {
        this.vivsittime = vivsittime;
    }
}
