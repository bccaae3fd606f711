/*
 * Holds one local video's id, path, uri, name, thumbnail path, duration and selected flag, and
 * lets it travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel read and write the same seven fields in the same order. The CREATOR rebuilds
 * instances through that constructor.
 */
package com.tencent.qcloud.ugckit.module.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地视频文件信息
 */
public class TCVideoFileInfo implements Parcelable {
    private long fileId;
    private String filePath;
    private String fileUri;
    private String fileName;
    private String thumbPath;
    /**
     * In milliseconds.
     */
    private long duration;
    private boolean isSelected;

    public TCVideoFileInfo() {
    }

    /**
     * Reads must follow exactly the order that writeToParcel writes in, or every later field gets
     * the wrong value.
     */
    protected TCVideoFileInfo(Parcel in) {
        fileId = in.readLong();
        filePath = in.readString();
        fileUri = in.readString();
        fileName = in.readString();
        thumbPath = in.readString();
        duration = in.readLong();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fileId);
        dest.writeString(filePath);
        dest.writeString(fileUri);
        dest.writeString(fileName);
        dest.writeString(thumbPath);
        dest.writeLong(duration);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field here is a file descriptor or other special object.
        return 0;
    }

    /**
     * Android uses this static field to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<TCVideoFileInfo> CREATOR = new Creator<TCVideoFileInfo>() {
        @Override
        public TCVideoFileInfo createFromParcel(Parcel in) {
            return new TCVideoFileInfo(in);
        }

        @Override
        public TCVideoFileInfo[] newArray(int size) {
            return new TCVideoFileInfo[size];
        }
    };

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The value is stored as given, with no check, so callers should pass milliseconds to match
     * the field's unit.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
