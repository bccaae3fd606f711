/*
 * Holds one case record, made up of its id, name, creation date string, patient, one text file and
 * lists of picture, video and audio files, plus a selection flag. It can travel both as a Java
 * Serializable and as an Android Parcelable. On the Parcel path, writeToParcel writes the fields
 * and the protected constructor, which CREATOR calls, reads them back in the same order. Any new
 * field must be written and read at the same position in both methods.
 */
package com.solvezo.zhenlipai.common.model.cases;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CasesInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * The selection flag is not transient, so it is kept by Java serialization as well as by the
     * Parcel path.
     */
    private boolean isChecked;
    private String casesId;
    private Patient patient;
    private String casesName; // 病历名称
    private String CreateDate; // 创建时间
    private Files textFiles; // 文字文件
    private List<Files> picFiles = new ArrayList<Files>(); // 图片文件
    private List<Files> videoFiles = new ArrayList<Files>(); // 视频文件
    private List<Files> audioFiles = new ArrayList<Files>(); // 音频文件

    public CasesInfo() {
        super();
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote: id, patient, name,
     * date, text file, then the picture, video and audio lists, and the checked flag last.
     * createTypedArrayList returns a new list, so the three default lists are replaced; a list
     * that was written as null comes back as null.
     */
    protected CasesInfo(Parcel in) {
        casesId = in.readString();
        patient = in.readParcelable(Patient.class.getClassLoader());
        casesName = in.readString();
        CreateDate = in.readString();
        textFiles = in.readParcelable(Files.class.getClassLoader());
        picFiles = in.createTypedArrayList(Files.CREATOR);
        videoFiles = in.createTypedArrayList(Files.CREATOR);
        audioFiles = in.createTypedArrayList(Files.CREATOR);
        // The flag travels as a single byte written as 1 or 0, and any nonzero byte reads back as
        // true.
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(casesId);
        dest.writeParcelable(patient, flags);
        dest.writeString(casesName);
        dest.writeString(CreateDate);
        dest.writeParcelable(textFiles, flags);
        dest.writeTypedList(picFiles);
        dest.writeTypedList(videoFiles);
        dest.writeTypedList(audioFiles);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to unparcel the type; it delegates to the
     * protected constructor, and newArray only allocates an empty array.
     */
    public static final Creator<CasesInfo> CREATOR = new Creator<CasesInfo>() {
        @Override
        public CasesInfo createFromParcel(Parcel in) {
            return new CasesInfo(in);
        }

        @Override
        public CasesInfo[] newArray(int size) {
            return new CasesInfo[size];
        }
    };

    public List<Files> getAudioFiles() {
        return audioFiles;
    }

    public String getCasesId() {
        return casesId;
    }

    public String getCasesName() {
        return casesName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public Patient getPatient() {
        return patient;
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setAudioFiles(List<Files> audioFiles) {
        this.audioFiles = audioFiles;
    }

    public void setCasesId(String casesId) {
        this.casesId = casesId;
    }

    public void setCasesName(String casesName) {
        this.casesName = casesName;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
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
