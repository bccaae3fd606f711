/*
 * Keeps a per-user usage counter and a global manual-shown flag in the private "video_manager_sp"
 * preferences file. The constructor rejects a null context, stores the user id, then reads the app
 * version code, leaving it 0 if that lookup throws.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvezo.zhenlipai.common.utils.common.VersionManage;

public class VideoManagerMainModel {

    private SharedPreferences    mPreferences;
    private int                  mUserId;
    private int                  mCurrentVersionCode = 0;

    public VideoManagerMainModel(Context context, int userId) {
        if (context == null)
            throw new IllegalArgumentException("context null");
        else {
            this.mUserId = userId;
            this.mPreferences = context.getSharedPreferences("video_manager_sp",
                    Context.MODE_PRIVATE);
            try {
                mCurrentVersionCode = VersionManage.getVersionCode(context);
            } catch (Exception e) {

            }
        }
    }

    public int getUserUsageCount() {
        // Keys are per user, e.g. user 7 reads "userCount-7"; a missing key yields 0.
        final String key = "userCount-" + mUserId;

        int count = 0;
        if (mPreferences != null) {
            count = mPreferences.getInt(key, 0);
        }
        return count;
    }

    public void incUserUsageCount() {
        final String key = "userCount-" + mUserId;

        // The count is read, incremented and written back; apply persists in the background, but
        // the in-memory value changes at once, so an immediate getUserUsageCount sees it.
        if (mPreferences != null) {
            int count = mPreferences.getInt(key, 0);
            count++;
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(key, count);
            editor.apply();
        }
    }

    public boolean hasShowManual() {
        // This key is shared by all users, unlike the usage count.
        final String key = "main_show_manual";

        if (mPreferences != null) {
            return mPreferences.getBoolean(key, false);
        }
        return false;
    }

    public void showManual() {

        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("main_show_manual", true);
            editor.apply();
        }
    }


}
