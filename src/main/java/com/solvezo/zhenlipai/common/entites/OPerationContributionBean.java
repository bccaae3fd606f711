/*
 * Builds a contribution record either from a server JSON object or from a Parcel, and writes it
 * back to a Parcel so it can travel between Android components. The JSON constructor, the Parcel
 * constructor and writeToParcel together cover the same eight fields, and the getters expose them
 * read-only. The no-argument constructor leaves the ints at 0 and the strings null.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entry of an operation's contribution list: who contributed, when, and how many files.
 * tid 0 marks a video contribution (videoUrl plays it); any other tid a set of pictures.
 * User fields use the keys of the contribution detail (NickName, UserImage, uploadtime).
 */
public class OPerationContributionBean implements Parcelable {

    private int id;
    private int tid;
    private int num;
    private String videoUrl;
    private String nickName;
    private String gradeNum;
    private String headimg;
    private String time;

    public OPerationContributionBean() {
    }

    /**
     * json must not be null; optInt yields 0 and optString an empty string for a missing key, so a
     * payload with no tid is read as tid 0. The video URL comes from the key url.
     */
    public OPerationContributionBean(JSONObject json) {
        id = json.optInt("id");
        tid = json.optInt("tid");
        num = json.optInt("num");
        videoUrl = json.optString("url");
        nickName = json.optString("NickName");
        gradeNum = json.optString("GradeNum");
        headimg = json.optString("UserImage");
        time = json.optString("uploadtime");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, three ints then five
     * strings; adding or moving a field in one place without the other misreads every later value.
     */
    protected OPerationContributionBean(Parcel in) {
        id = in.readInt();
        tid = in.readInt();
        num = in.readInt();
        videoUrl = in.readString();
        nickName = in.readString();
        gradeNum = in.readString();
        headimg = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(tid);
        dest.writeInt(num);
        dest.writeString(videoUrl);
        dest.writeString(nickName);
        dest.writeString(gradeNum);
        dest.writeString(headimg);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild one instance and newArray to size arrays
     * when unparcelling.
     */
    public static final Creator<OPerationContributionBean> CREATOR = new Creator<OPerationContributionBean>() {
        @Override
        public OPerationContributionBean createFromParcel(Parcel in) {
            return new OPerationContributionBean(in);
        }

        @Override
        public OPerationContributionBean[] newArray(int size) {
            return new OPerationContributionBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getTid() {
        return tid;
    }

    public int getNum() {
        return num;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getTime() {
        return time;
    }
}
