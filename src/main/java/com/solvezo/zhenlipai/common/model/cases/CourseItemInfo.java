/*
 * Holds one course entry, made up of an item id, a course name, a creation date string, one text
 * file and lists of picture, video and audio files, and moves it across Android Parcels.
 * writeToParcel writes the fields, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in the same order. Adding a field therefore means inserting it at the same
 * position in both methods.
 */
package com.solvezo.zhenlipai.common.model.cases;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.common.entites.Files;

import java.util.ArrayList;
import java.util.List;

public class CourseItemInfo implements Parcelable {

    /**
     * Defaults to -1 when no id has been set, and a Parcel round trip keeps the value exactly as
     * written.
     */
    private int itemId = -1; // 条目id
    private String courseName; // 课程名称
    private String CreateDate; // 创建时间
    private Files textFiles; // 文字文件
    private List<Files> picFiles = new ArrayList<Files>(); // 图片文件
    private List<Files> videoFiles = new ArrayList<Files>(); // 视频文件
    private List<Files> audioFiles = new ArrayList<Files>(); // 音频文件

    public CourseItemInfo() {
        super();
    }

    /**
     * The lists come back from createTypedArrayList as new ArrayLists built with Files.CREATOR; a
     * list that was written as null is read back as null rather than as an empty list.
     */
    protected CourseItemInfo(Parcel in) {
        itemId = in.readInt();
        courseName = in.readString();
        CreateDate = in.readString();
        textFiles = in.readParcelable(Files.class.getClassLoader());
        picFiles = in.createTypedArrayList(Files.CREATOR);
        videoFiles = in.createTypedArrayList(Files.CREATOR);
        audioFiles = in.createTypedArrayList(Files.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(courseName);
        dest.writeString(CreateDate);
        dest.writeParcelable(textFiles, flags);
        // writeTypedList stores a length followed by each Files element without its class name.
        // For that reason the reader must use Files.CREATOR rather than a class loader.
        dest.writeTypedList(picFiles);
        dest.writeTypedList(videoFiles);
        dest.writeTypedList(audioFiles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseItemInfo> CREATOR = new Creator<CourseItemInfo>() {
        @Override
        public CourseItemInfo createFromParcel(Parcel in) {
            return new CourseItemInfo(in);
        }

        @Override
        public CourseItemInfo[] newArray(int size) {
            return new CourseItemInfo[size];
        }
    };

    public List<Files> getAudioFiles() {
        return audioFiles;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getItemId() {
        return itemId;
    }

    public List<Files> getPicFiles() {
        return picFiles;
    }

    public Files getTextFiles() {
        return textFiles;
    }

    public List<Files> getVideoFiles() {
        return videoFiles;
    }

    public void setAudioFiles(List<Files> audioFiles) {
        this.audioFiles = audioFiles;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPicFiles(List<Files> picFiles) {
        this.picFiles = picFiles;
    }

    public void setTextFiles(Files textFiles) {
        this.textFiles = textFiles;
    }

    public void setVideoFiles(List<Files> videoFiles) {
        this.videoFiles = videoFiles;
    }

}
