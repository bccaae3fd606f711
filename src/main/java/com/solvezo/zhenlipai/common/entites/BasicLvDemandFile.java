/*
 * Describes one file that belongs to a demand, with its id, title, address, duration, size and an
 * optional local path. It can be filled from one JSON element plus the owning demand's id, from a
 * Parcel, or through setters on an empty instance. The Parcel constructor and writeToParcel share
 * one seven-value order.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BasicLvDemandFile implements Parcelable {

    private String localPath;
    private String id;
    private int demandId;
    private String title;
    private String url;
    private String duration;
    private int size;

    /**
     * Leaves every String null and both ints 0, for callers that fill the object through setters.
     */
    public BasicLvDemandFile() {
    }

    /**
     * One element of a demand's "files" array, tagged with the demand's id.
     */
    public BasicLvDemandFile(int demandId, JSONObject json) {
        // demandId comes from the caller, not from the JSON. json must be non-null, or the next
        // line throws NullPointerException.
        this.demandId = demandId;
        // optString gives an empty string rather than null for a missing key, so id, title, url
        // and duration are never null after this constructor. optInt gives 0 for a missing size,
        // and localPath is not read from the JSON, so it stays null.
        this.id = json.optString("id");
        this.title = json.optString("title");
        this.url = json.optString("url");
        this.duration = json.optString("duration");
        this.size = json.optInt("size");
    }

    protected BasicLvDemandFile(Parcel in) {
        // Reads localPath, id, demandId, title, url, duration and size, matching writeToParcel
        // exactly; any change to one order must be made to the other.
        localPath = in.readString();
        id = in.readString();
        demandId = in.readInt();
        title = in.readString();
        url = in.readString();
        duration = in.readString();
        size = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(id);
        dest.writeInt(demandId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(duration);
        dest.writeInt(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasicLvDemandFile> CREATOR = new Creator<BasicLvDemandFile>() {
        @Override
        public BasicLvDemandFile createFromParcel(Parcel in) {
            return new BasicLvDemandFile(in);
        }

        @Override
        public BasicLvDemandFile[] newArray(int size) {
            return new BasicLvDemandFile[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

}
