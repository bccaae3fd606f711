/*
 * Parcelable paging state: an info string, the current page, total pages and total item count. The
 * parcel constructor and writeToParcel handle the fields in the same order, the info string first
 * and then the three longs, so a PageInfo can pass between components in a Parcel or Bundle.
 */
package com.solvezo.zhenlipai.common.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

//分页信息
public class PageInfo implements Parcelable {

    /**
     * Reads must follow the write order in writeToParcel exactly; swapping two longs here would
     * silently swap their values.
     */
    protected PageInfo(Parcel in) {
        mInfo = in.readString();
        mCurrentPage = in.readLong();
        mTotalPage = in.readLong();
        mTotalCount = in.readLong();
    }

    public PageInfo(){

    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInfo);
        dest.writeLong(mCurrentPage);
        dest.writeLong(mTotalPage);
        dest.writeLong(mTotalCount);
    }


    private String mInfo;
    private long mCurrentPage;
    private long mTotalPage;
    private long mTotalCount;

    public PageInfo(String info,long currentPage,long totalPage, long totalCount){
        mInfo = info ;
        mCurrentPage = currentPage;
        mTotalPage = totalPage;
        mTotalCount = totalCount;
    }


    public long getCurrentPage() {
        return mCurrentPage;
    }

    public String getInfo() {
        return mInfo;
    }

    public long getTotalCount() {
        return mTotalCount;
    }

    public long getTotalPage() {
        return mTotalPage;
    }

    public void setCurrentPage(long mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    public void setInfo(String mInfo) {
        this.mInfo = mInfo;
    }

    public void setTotalCount(long mTotalCount) {
        this.mTotalCount = mTotalCount;
    }

    public void setTotalPage(long mTotalPage) {
        this.mTotalPage = mTotalPage;
    }


}
