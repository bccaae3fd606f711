/*
 * Holds one version-check result parsed from JSON; valid() decides whether it is complete enough
 * to download.
 */
package com.solvezo.zhenlipai.unimanager;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class UniVersion {

    private String mUpdateTip;      // 更新提示, 可能为空
    private String mVerCode;        // 版本号
    private String mDownloadUrl;    // 需要更新的安装包下载地址
    private String mFileCheckSum;   // 安装包校验值
    private String mAppId;          // 小程序应用ID
    private long mFileLength;       // 安装包长度
    private int mUpdateFlag;        // 更新标记，默认为1

    /**
     * Fields are filled only when "lasted_version" is non-empty; otherwise every field stays null
     * or 0 and valid() returns false. Missing string keys become empty strings, and update_flag
     * defaults to 1.
     */
    public UniVersion(JSONObject json) throws JSONException {
        String verCode = json.optString("lasted_version");
        if (!verCode.isEmpty()) {
            mVerCode = verCode;
            mDownloadUrl = json.optString("update_url");
            mUpdateTip = json.optString("update_tip");
            mFileCheckSum = json.optString("md5code");
            mFileLength = json.optLong("size");
            mAppId = json.optString("uni_app_id");
            mUpdateFlag = json.optInt("update_flag", 1);
        }
    }

    /**
     * Requires a non-empty version, a non-null app id and URL, a checksum of hex digits only, and
     * a URL scheme starting with "http", which admits https. An empty URL has no scheme and fails.
     */
    public boolean valid() {
        boolean valid = false;
        if (mVerCode != null && !mVerCode.isEmpty()
        && mAppId != null && mDownloadUrl != null) {
            try {
                if (mFileCheckSum != null && mFileCheckSum.trim().matches("[0-9a-fA-F]+")) {
                    Uri uri = Uri.parse(mDownloadUrl);
                    String scheme = uri.getScheme();
                    if (scheme != null && scheme.startsWith("http")) {
                        valid = true;
                    }
                }
            } catch (Exception ignore) {}
        }
        return valid;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getFileCheckSum() {
        return mFileCheckSum;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public int getUpdateFlag() {
        return mUpdateFlag;
    }

    public String getUpdateTip() {
        return mUpdateTip;
    }

    public String getVerCode() {
        return mVerCode;
    }
}
