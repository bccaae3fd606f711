/*
 * Describes one permission to request: its manifest name, a display title, alert text, reason
 * text, a required flag and an extra string. It is Parcelable so lists of it can travel in Intent
 * extras and fragment arguments, and equality depends only on the permission name. A shared preset
 * for the notification permission is built when the class loads.
 */
package com.solvezo.utils.permissionmgr;

import android.Manifest;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 需要申请的权限信息
 */
public class PermissionInfo implements Parcelable {

    /**
     * Preset for POST_NOTIFICATIONS marked not required. It is null below API 33 (TIRAMISU), so
     * callers must check for null before passing it on.
     */
    public static PermissionInfo POST_NOTIFICATIONS_NO_REQUIRED;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            POST_NOTIFICATIONS_NO_REQUIRED = new PermissionInfo(Manifest.permission.POST_NOTIFICATIONS, "通知权限", false,
                    "请允许通知权限，以便您能收到下载/上传进度推送消息, 同时下载完成可以通过点击通知快速查看。",
                    "当您使用上传/下载等功能时，需要允许通知权限，便于进行进度接收，同时下载完成可以通过点击通知快速查看。");
        } else {
            POST_NOTIFICATIONS_NO_REQUIRED = null;
        }
    }

    /**
     * Manifest permission name; final, and the sole basis for equals and hashCode.
     */
    private final String mPermission;
    /**
     * 授权标题，用于显示
     */
    private String mPermissionTitle;
    /**
     * 授权弹窗内容
     */
    private String mPermissionAlert;
    /**
     * 是否必需授权
     */
    private boolean mRequired = false;
    /**
     * 需要授权理由，用于显示
     */
    private String mReason;

    /**
     * 附加的信息
     */
    private String mExt;

    /**
     * Shorter constructors fill missing texts with null and required with false; mExt is set only
     * through setExt.
     */
    public PermissionInfo(String permission) {
        this(permission, null);
    }

    public PermissionInfo(String permission, String permissionTitle) {
        this(permission, permissionTitle, false);
    }

    public PermissionInfo(String permission, String permissionTitle, boolean required) {
        this(permission, permissionTitle, required, null);
    }

    public PermissionInfo(String permission, String permissionTitle, boolean required, String permissionAlert) {
        this(permission, permissionTitle, required, permissionAlert, null);
    }

    public PermissionInfo(String permission, String permissionTitle, boolean required, String permissionAlert, String permissionReason) {
        mPermission = permission;
        mPermissionTitle = permissionTitle;
        mPermissionAlert = permissionAlert;
        mRequired = required;
        mReason = permissionReason;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added to
     * both in the same position. The required flag travels as one byte, where nonzero means true.
     */
    protected PermissionInfo(Parcel in) {
        mPermission = in.readString();
        mPermissionTitle = in.readString();
        mPermissionAlert = in.readString();
        mRequired = in.readByte() != 0;
        mReason = in.readString();
        mExt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPermission);
        dest.writeString(mPermissionTitle);
        dest.writeString(mPermissionAlert);
        dest.writeByte((byte) (mRequired ? 1 : 0));
        dest.writeString(mReason);
        dest.writeString(mExt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionInfo> CREATOR = new Creator<PermissionInfo>() {
        @Override
        public PermissionInfo createFromParcel(Parcel in) {
            return new PermissionInfo(in);
        }

        @Override
        public PermissionInfo[] newArray(int size) {
            return new PermissionInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PermissionInfo that = (PermissionInfo) o;
        // Two instances with the same permission are equal even if their titles, texts or flags
        // differ, so a hash set keeps one entry per permission.
        return mPermission.equals(that.mPermission);
    }

    @Override
    public int hashCode() {
        return mPermission.hashCode();
    }

    public String getExt() {
        return mExt;
    }

    public String getPermission() {
        return mPermission;
    }

    public String getPermissionAlert() {
        return mPermissionAlert;
    }

    public String getPermissionTitle() {
        return mPermissionTitle;
    }

    public String getReason() {
        return mReason;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public void setPermissionAlert(String permissionAlert) {
        mPermissionAlert = permissionAlert;
    }

    public void setPermissionTitle(String permissionTitle) {
        mPermissionTitle = permissionTitle;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public void setRequired(boolean required) {
        mRequired = required;
    }

}
