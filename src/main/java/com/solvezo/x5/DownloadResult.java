/*
 * Parcelable record of a finished download: local file path, content Uri and MIME type. The parcel
 * constructor reads the fields back in the order writeToParcel writes them. Equality and hashing
 * use the file path alone, so the other two fields play no part in set or map lookups.
 */
package com.solvezo.x5;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class DownloadResult implements Parcelable {

    /**
     * 接口创建
     * */
    public static final Creator<DownloadResult> CREATOR = new Creator<DownloadResult>() {
        // Used by the Parcel framework to rebuild instances and typed arrays when a result crosses
        // an Intent or Bundle.
        @Override
        public DownloadResult createFromParcel(Parcel in) {
            return new DownloadResult(in);
        }

        @Override
        public DownloadResult[] newArray(int size) {
            return new DownloadResult[size];
        }
    };
    /**
     * 资源文件的路径
     * */
    private String mFilePath;
    /**
     * 资源文件的uri
     * */
    private Uri mFileUri;
    /**
     * 资源文件的不同的类型
     * */
    private String mMimeType;


    public DownloadResult(String filepath, Uri fileUri, String mimeType) {
        mFilePath = filepath;
        mFileUri = fileUri;
        mMimeType = mimeType;
    }

    /**
     * Field order must match writeToParcel exactly, path then Uri then MIME type, or values land
     * in the wrong fields.
     */
    protected DownloadResult(Parcel in) {
        mFilePath = in.readString();
        mFileUri = in.readParcelable(Uri.class.getClassLoader());
        mMimeType = in.readString();
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mFilePath);
        out.writeParcelable(mFileUri, flags);
        out.writeString(mMimeType);
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof DownloadResult))
            return false;

        DownloadResult result = (DownloadResult) obj;

        // Only the path counts: two results for the same path with different Uris or MIME types
        // are equal, and hashCode follows the same rule.
        return mFilePath.equals(result.mFilePath);
    }

    @Override
    public int hashCode() {
        return mFilePath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public Uri getFileUri() {
        return mFileUri;
    }

    public String getMimeType() {
        return mMimeType;
    }
}
