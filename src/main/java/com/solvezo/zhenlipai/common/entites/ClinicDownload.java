/*
 * Describes one downloadable item: its id, name, address, size, catalog id, section name and
 * download count. It implements both Serializable and Parcelable, so it can be put into an Intent
 * or Bundle either way. The Parcel constructor and writeToParcel share one order of seven values.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ClinicDownload implements Serializable, Parcelable {

    private int id;
    private String name;
    private String url;
    /**
     * size and downloads are ints, so they can't hold values above Integer.MAX_VALUE, and they are
     * 0 until set.
     */
    private int size;
    private int catalogId;
    private String sectionName;
    private int downloads;

    /**
     * Leaves the ints at 0 and the Strings at null, for callers that fill the object through
     * setters.
     */
    public ClinicDownload() {
    }

    /**
     * Reads id, name, url, size, catalogId, sectionName and downloads, matching writeToParcel
     * field for field. A change to either order must be mirrored in the other, or later values are
     * read from the wrong place.
     */
    protected ClinicDownload(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
        size = in.readInt();
        catalogId = in.readInt();
        sectionName = in.readString();
        downloads = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(size);
        dest.writeInt(catalogId);
        dest.writeString(sectionName);
        dest.writeInt(downloads);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public static final Creator<ClinicDownload> CREATOR = new Creator<ClinicDownload>() {
        @Override
        public ClinicDownload createFromParcel(Parcel in) {
            return new ClinicDownload(in);
        }

        @Override
        public ClinicDownload[] newArray(int size) {
            return new ClinicDownload[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

}
