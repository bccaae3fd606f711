/*
 * Carries one entry of a case, made up of an item id, one text file and lists of picture, audio
 * and video files, across Android Parcels. writeToParcel writes the fields and
 * CREATOR.createFromParcel reads them back into a new instance in the same order. The lists use
 * writeList, so each element is parcelled together with its class and is read back using the Files
 * class loader.
 */
package com.solvezo.zhenlipai.common.model.cases;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.common.entites.Files;

import java.util.ArrayList;

/**
 * 病例条目信息：文字，视频，音频，图片
 *
 */
public class CasesItemInfo implements Parcelable {

    /**
     * Starts at -1 until setItemId is called, and a Parcel round trip carries the value through
     * unchanged.
     */
    private int itemId = -1; // 条目id

    private Files textFiles; // 文字文件

    private ArrayList<Files> picFiles = new ArrayList<Files>(); // 图片文件

    private ArrayList<Files> videoFiles = new ArrayList<Files>(); // 视频文件

    private ArrayList<Files> audioFiles = new ArrayList<Files>(); // 音频文件

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeParcelable(textFiles, flags);
        // The list order here is picture, audio, video, and createFromParcel must read the lists
        // in that same order or their contents would be swapped.
        dest.writeList(picFiles);
        dest.writeList(audioFiles);
        dest.writeList(videoFiles);
    }

    public ArrayList<Files> getAudioFiles() {
        return audioFiles;
    }

    public int getItemId() {
        return itemId;
    }

    public ArrayList<Files> getPicFiles() {
        return picFiles;
    }

    public Files getTextFiles() {
        return textFiles;
    }

    public ArrayList<Files> getVideoFiles() {
        return videoFiles;
    }

    public void setAudioFiles(ArrayList<Files> audioFiles) {
        this.audioFiles = audioFiles;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPicFiles(ArrayList<Files> picFiles) {
        this.picFiles = picFiles;
    }

    public void setTextFiles(Files textFiles) {
        this.textFiles = textFiles;
    }

    public void setVideoFiles(ArrayList<Files> videoFiles) {
        this.videoFiles = videoFiles;
    }

    public static final Parcelable.Creator<CasesItemInfo> CREATOR = new Creator<CasesItemInfo>() {
        @Override
        public CasesItemInfo createFromParcel(Parcel source) {
            CasesItemInfo itemInfo = new CasesItemInfo();
            itemInfo.setItemId(source.readInt());
            itemInfo.setTextFiles((Files) source.readParcelable(Files.class
                    .getClassLoader()));
            // Each list is replaced by a fresh one before readList fills it, so the result holds
            // only the parcelled elements.
            itemInfo.picFiles = new ArrayList<Files>();
            source.readList(itemInfo.picFiles, Files.class.getClassLoader());
            itemInfo.audioFiles = new ArrayList<Files>();
            source.readList(itemInfo.audioFiles, Files.class.getClassLoader());
            itemInfo.videoFiles = new ArrayList<Files>();
            source.readList(itemInfo.videoFiles, Files.class.getClassLoader());

            return itemInfo;
        }

        @Override
        public CasesItemInfo[] newArray(int size) {
            return new CasesItemInfo[size];
        }
    };
}
