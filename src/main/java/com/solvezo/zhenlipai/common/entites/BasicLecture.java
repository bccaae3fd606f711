/*
 * Holds a lecture's id, title, picture and page addresses, read count, author, label, date and
 * type, and makes them Parcelable so instances can travel in Intents and Bundles. writeToParcel
 * writes nine values in a fixed order. CREATOR reads them back in that same order into a fresh
 * object built by the no-argument constructor, so the two lists must change together.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicLecture implements Parcelable {
    /**
     * The anonymous creator can assign the private fields directly because it is nested inside
     * BasicLecture, so the class needs no Parcel constructor.
     */
    public static final Parcelable.Creator<BasicLecture> CREATOR = new Parcelable.Creator<BasicLecture>() {
        @Override
        public BasicLecture createFromParcel(Parcel source) {
            // Reads the fields in the order writeToParcel writes them.
            BasicLecture lecture = new BasicLecture();
            lecture.id = source.readInt();
            lecture.title = source.readString();
            lecture.picUrl = source.readString();
            lecture.url = source.readString();
            lecture.readCount = source.readInt();
            lecture.author = source.readString();
            lecture.label = source.readString();
            lecture.date = source.readString();
            lecture.type = source.readInt();
            return lecture;
        }

        @Override
        public BasicLecture[] newArray(int size) {
            // Returns an array of the given length filled with null, which Parcel uses when
            // reading typed arrays.
            return new BasicLecture[size];
        }
    };

    private int id;
    private String title;
    private String picUrl;
    private String url;
    private int readCount;
    private String author;
    private String label;
    private String date;
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, title, picUrl, url, readCount, author, label, date and type. If two of these
        // are swapped without the same swap in createFromParcel, every later read takes the wrong
        // value, for example an int read where a string was written.
        dest.writeInt(this.id);
        // Parcel records a null string as null, so a null title comes back as null rather than as
        // an empty string.
        dest.writeString(this.title);
        dest.writeString(this.picUrl);
        dest.writeString(this.url);
        dest.writeInt(this.readCount);
        dest.writeString(this.author);
        dest.writeString(this.label);
        dest.writeString(this.date);
        dest.writeInt(this.type);
    }

}
