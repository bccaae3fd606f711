/*
 * Describes one file tied to a case (item id, type, an upload value, guid, name, local path and a
 * message) and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the eight fields in one fixed order, and CREATOR is the entry point Android
 * uses to rebuild instances. getSize reads the file's length from disk on every call, so its
 * answer follows the file at that moment rather than any stored value.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class Files implements Parcelable {

    private int itemId;
    private int type;
    private String caseId;
    private int upload;
    private String guid;
    private String name;
    private String filepath;
    private String message;

    public Files() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; inserting or reordering a
     * field on only one side shifts every later read onto the wrong value.
     */
    protected Files(Parcel in) {
        itemId = in.readInt();
        type = in.readInt();
        caseId = in.readString();
        upload = in.readInt();
        guid = in.readString();
        name = in.readString();
        filepath = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeInt(type);
        dest.writeString(caseId);
        dest.writeInt(upload);
        dest.writeString(guid);
        dest.writeString(name);
        dest.writeString(filepath);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by name to recreate Files objects and typed arrays
     * of them from a Parcel.
     */
    public static final Creator<Files> CREATOR = new Creator<Files>() {
        @Override
        public Files createFromParcel(Parcel in) {
            return new Files(in);
        }

        @Override
        public Files[] newArray(int size) {
            return new Files[size];
        }
    };

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Length in bytes of the file at filepath, 0 when there is none.
     */
    public long getSize() {
        // This guard is needed because new File(null) throws a NullPointerException.
        if (filepath == null) {
            return 0;
        }
        return new java.io.File(filepath).length();
    }

}
