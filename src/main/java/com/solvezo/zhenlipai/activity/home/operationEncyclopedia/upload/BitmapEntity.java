/*
 * Holds one phone video chosen for upload and carries it between screens as a Parcelable. The
 * parcel constructor and writeToParcel must keep the same field order (title, path, size,
 * thumbnail path, duration), because a Parcel is read back strictly in the order it was written.
 * CREATOR is the hook Android calls to rebuild single instances and arrays.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video on the phone to upload: title, file path, size in bytes, thumbnail path and length in milliseconds.
 */
public class BitmapEntity implements Parcelable {
    /**
     * Text fields start as "", so a bean from the no-argument constructor never returns null. The
     * setters and the full constructor do accept null, and a null written to the parcel comes back
     * as null.
     */
    private String title = "";
    private String path = "";
    private long size;
    private String uri_thumb = "";
    private long duration;

    public BitmapEntity() {
    }

    public BitmapEntity(String title, String path, long size, String uri_thumb, long duration) {
        this.title = title;
        this.path = path;
        this.size = size;
        this.uri_thumb = uri_thumb;
        this.duration = duration;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field has to be added at the same
     * place in both.
     */
    protected BitmapEntity(Parcel in) {
        title = in.readString();
        path = in.readString();
        size = in.readLong();
        uri_thumb = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(uri_thumb);
        dest.writeLong(duration);
    }

    /**
     * Zero, because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BitmapEntity> CREATOR = new Creator<BitmapEntity>() {
        @Override
        public BitmapEntity createFromParcel(Parcel in) {
            return new BitmapEntity(in);
        }

        @Override
        public BitmapEntity[] newArray(int size) {
            return new BitmapEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUri_thumb() {
        return uri_thumb;
    }

    public void setUri_thumb(String uri_thumb) {
        this.uri_thumb = uri_thumb;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
