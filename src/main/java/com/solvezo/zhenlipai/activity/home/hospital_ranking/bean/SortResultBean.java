/*
 * Holds a request result as an int status code, a popup Sharemsg object and a share URL. It
 * implements Parcelable so it can be carried in a Parcel.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.common.entites.Sharemsg;

public class SortResultBean implements Parcelable {

    /**
     * Defaults to 0 when never set or when the bean is created with the empty constructor.
     */
    private int status;       //返回状态码
    private Sharemsg sharemsg;//弹窗对象
    /**
     * No default here, so getShareUrl returns null until it is set or read from a parcel.
     */
    private String shareUrl;

    public SortResultBean() {
    }

    /**
     * Field order must match writeToParcel exactly: status, sharemsg, shareUrl. A mismatch would
     * read the URL from the wrong bytes.
     */
    protected SortResultBean(Parcel in) {
        status = in.readInt();
        // Sharemsg's class loader lets the nested object be recreated; a null sharemsg round-trips
        // as null.
        sharemsg = in.readParcelable(Sharemsg.class.getClassLoader());
        shareUrl = in.readString();
    }

    public static final Creator<SortResultBean> CREATOR = new Creator<SortResultBean>() {
        @Override
        public SortResultBean createFromParcel(Parcel in) {
            return new SortResultBean(in);
        }

        @Override
        public SortResultBean[] newArray(int size) {
            return new SortResultBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Sharemsg getSharemsg() {
        return sharemsg;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(sharemsg, flags);
        dest.writeString(shareUrl);
    }
}
