/*
 * Models one image grid cell: either an add button, or an image known by a local file path, a
 * local media Uri or a remote URL. It is Parcelable, and the Parcel constructor reads the flag
 * byte, path, Uri and URL in the exact order writeToParcel writes them. A field added to one must
 * therefore be added to the other at the same position. equals and hashCode compare the flag, path
 * and URL but not the Uri.
 */
package com.solvezo.zhenlipai.doctorip.image_grid;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ImageGridItem implements Parcelable {
    private boolean mAddButton;
    /**
     * 本地文件地址，选取的图片，拍摄的图片
     */
    @Deprecated
    private String mLocalFilePath;
    /**
     * 本地文件地址对应的 URI ，选取的，拍摄的图片对应的 URI
     */
    private Uri mLocalMediaUri;
    /**
     * 网络远程地址
     */
    private String mRemoteUrl;

    public ImageGridItem() {

    }

    public ImageGridItem(boolean addButton) {
        mAddButton = addButton;
    }

    protected ImageGridItem(Parcel in) {
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        mAddButton = in.readByte() != 0;
        mLocalFilePath = in.readString();
        // The Uri class loader lets the parcel rebuild the Uri written by writeParcelable.
        mLocalMediaUri = in.readParcelable(Uri.class.getClassLoader());
        mRemoteUrl = in.readString();
    }

    public static final Creator<ImageGridItem> CREATOR = new Creator<ImageGridItem>() {
        @Override
        public ImageGridItem createFromParcel(Parcel in) {
            return new ImageGridItem(in);
        }

        @Override
        public ImageGridItem[] newArray(int size) {
            return new ImageGridItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mAddButton ? 1 : 0));
        dest.writeString(mLocalFilePath);
        dest.writeParcelable(mLocalMediaUri, flags);
        dest.writeString(mRemoteUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageGridItem that = (ImageGridItem) o;
        // Items differing only in mLocalMediaUri compare equal, which keeps equals consistent with
        // hashCode.
        return mAddButton == that.mAddButton && Objects.equals(mLocalFilePath, that.mLocalFilePath) && Objects.equals(mRemoteUrl, that.mRemoteUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAddButton, mLocalFilePath, mRemoteUrl);
    }

    @Override
    public String toString() {
        return "ImageGridItem{" +
                "mAddButton=" + mAddButton +
                ", mLocalFilePath='" + mLocalFilePath + '\'' +
                ", mLocalMediaUri=" + mLocalMediaUri +
                ", mRemoteUrl='" + mRemoteUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public Uri getLocalMediaUri() {
        return mLocalMediaUri;
    }

    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    public boolean isAddButton() {
        return mAddButton;
    }

    public void setAddButton(boolean addButton) {
        mAddButton = addButton;
    }

    public void setLocalFilePath(String localFilePath) {
        mLocalFilePath = localFilePath;
    }

    public void setLocalMediaUri(Uri localMediaUri) {
        mLocalMediaUri = localMediaUri;
    }

    public void setRemoteUrl(String remoteUrl) {
        mRemoteUrl = remoteUrl;
    }
}
