/*
 * Holds an error code, message, cover and output paths, and publish and audio flags, and can be
 * passed between components as a Parcelable. Only those six fields are written to a parcel; file
 * size, the additional Bundle and isNew are not. A copy rebuilt from a parcel therefore has an
 * empty Bundle, isNew set to true, and a size that is recomputed on demand. Equality and hashing
 * depend on outputPath alone.
 */
package com.tencent.qcloud.ugckit.basic;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 短视频工作流回调对象
 */
public class UGCKitResult implements Parcelable {
    public int errorCode;

    public String descMsg;

    public String coverPath;

    public String outputPath;

    //视频还是在编辑页面，还是已经发布
    public boolean isPublish;

    private boolean mAudio;

    private long mFileSize;

    /**
     * Extra key/value results; they are not parceled, so they are lost whenever the object goes
     * through a Parcel.
     */
    private Bundle mAdditional = new Bundle();

    /**
     * Not parceled, so a copy read from a Parcel always has true here.
     */
    public boolean isNew = true;

    public UGCKitResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one method without the
     * other corrupts every field after the change.
     */
    protected UGCKitResult(Parcel in) {
        errorCode = in.readInt();
        descMsg = in.readString();
        coverPath = in.readString();
        outputPath = in.readString();
        isPublish = in.readByte() != 0;
        mAudio = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(descMsg);
        dest.writeString(coverPath);
        dest.writeString(outputPath);
        dest.writeByte((byte) (isPublish ? 1 : 0));
        dest.writeByte((byte) (mAudio ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Computes the size lazily and caches it: a null path or a missing file caches -1, and an
     * existing file caches its length. A zero-byte file leaves the field at 0, so it is checked
     * again on each call, while a file created after a -1 result is never seen.
     */
    public long getFileSize() {
        if (mFileSize == 0) {
            mFileSize = -1;
            if (outputPath != null) {
                File file = new File(outputPath);
                if (file.exists()) {
                    mFileSize = file.length();
                }
            }
        }
        return mFileSize;
    }

    /**
     * 添加附属结果数据
     *
     * @param key             KEY
     * @param parcelableValue VALUE
     */
    public void addAdditional(String key, Parcelable parcelableValue) {
        if (key != null && parcelableValue != null) {
            if (mAdditional == null) {
                mAdditional = new Bundle();
            }
            mAdditional.putParcelable(key, parcelableValue);
        }
    }

    /**
     * 添加附属结果数据
     *
     * @param key         KEY
     * @param stringValue VALUE
     */
    public void addAdditional(String key, String stringValue) {
        if (key != null && stringValue != null) {
            if (mAdditional == null) {
                mAdditional = new Bundle();
            }
            mAdditional.putString(key, stringValue);
        }
    }

    /**
     * 获取附属结果数据
     *
     * @return 附属结果数据
     */
    public Bundle getAdditional() {
        return mAdditional;
    }

    /**
     * 获取附属结果数据(字符串类型)
     *
     * @param key KEY
     * @return 对应的VALUE
     */
    public String getAdditionalString(String key) {
        // Returns null for a null key, an absent key, or a lookup that throws.
        if (key != null && mAdditional != null && mAdditional.containsKey(key)) {
            try {
                return mAdditional.getString(key);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取附属结果数据(Parcelable 类型)
     *
     * @param key KEY
     * @return 对应的VALUE
     */
    public Parcelable getAdditionalParcelable(String key) {
        if (key != null && mAdditional != null && mAdditional.containsKey(key)) {
            try {
                return mAdditional.getParcelable(key);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "UGCKitResult{" +
                "errorCode=" + errorCode +
                ", descMsg='" + descMsg + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", outputPath='" + outputPath + '\'' +
                ", isPublish=" + isPublish +
                ", mAudio=" + mAudio +
                '}';
    }

    /**
     * Two results with the same non-null outputPath are equal; a result whose outputPath is null
     * equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UGCKitResult)) {
            return false;
        }
        UGCKitResult ugcKitResult = (UGCKitResult) obj;
        if (outputPath != null) {
            return outputPath.equals(ugcKitResult.outputPath);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when outputPath is null, which matches equals treating
        // such objects as equal only to themselves.
        int result = super.hashCode();
        if (outputPath != null) {
            result = outputPath.hashCode();
        }
        return result;
    }

    /**
     * Required by Parcelable; it rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<UGCKitResult> CREATOR = new Creator<UGCKitResult>() {
        @Override
        public UGCKitResult createFromParcel(Parcel in) {
            return new UGCKitResult(in);
        }

        @Override
        public UGCKitResult[] newArray(int size) {
            return new UGCKitResult[size];
        }
    };

    public boolean isAudio() {
        return mAudio;
    }

    public void setAudio(boolean audio) {
        mAudio = audio;
    }
}
