/*
 * Static entry point for licensing the short-video SDK and opening the recording screen.
 * initSDKLicense passes a trimmed URL and key to the TXUGCBase singleton and also sets the shared
 * UGCKitRecordConfig. hasInit reports success only when that singleton returns non-empty licence
 * info. The two launch paths put the EXTRA_* options into the Intent, except the optional
 * Parcelable, which travels through the process-wide RuntimeCache under EXTRA_ADDITIONAL.
 */
package com.tencent.qcloud.xiaoshipin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;
import com.tencent.ugc.TXUGCBase;

public final class TXShortVideoSDK {

    /**
     * Intent extra keys for the launch options; EXTRA_ADDITIONAL is used only as a RuntimeCache
     * key, never as an Intent extra.
     */
    public static final String EXTRA_SCRIPT_TYPE = "extra_script_type";
    public static final String EXTRA_SCRIPT_ID = "extra_script_id";
    public static final String EXTRA_SCRIPT = "extra_script";
    public static final String EXTRA_ADDITIONAL = "extra_additional";
    public static final String EXTRA_NEED_RESULT_BACK_TO = "extra_need_result_back_to";
    public static final String EXTRA_TRANSFER_RESULT_TO = "extra_transfer_result_to";
    public static final String EXTRA_CAN_CHOICE_VIDEO_COUNT = "extra_can_choice_video_count";

    public static final String RESULT_LOCAL_VIDEOS = "local_videos";
    public static final String RESULT_RECORD_RESULT = "record_result";
    public static final String RESULT_VIDEO_PICKER_FROM = "result_video_picker_from";

    public static final String TRANSFER_RESULT_TO_CREATE_TASK = "to_create_task";
    public static final String TRANSFER_RESULT_TO_DEMO_EDIT = "to_demo_edit";
    public static final String TRANSFER_RESULT_TO_DEMO_PREVIEW_NO_EDIT = "to_demo_preview_no_edit";

    /**
     * Holds only static members, so it is never instantiated.
     */
    private TXShortVideoSDK() {

    }

    /**
     * True only when the context and the singleton are non-null and the licence info is non-empty;
     * any exception from the query is printed and treated as false.
     */
    public static boolean hasInit(Context context) {
        if (context != null) {
            TXUGCBase ugcBase = TXUGCBase.getInstance();
            if (ugcBase != null) {
                try {
                    String licenceInfo = ugcBase.getLicenceInfo(context);
                    if (!TextUtils.isEmpty(licenceInfo)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean initSDKLicense(Application application, String url, String key) {
        // Null or blank arguments return false without touching the SDK; for example, a key of "
        // " trims to empty and fails.
        if (application == null || key == null || url == null) {
            return false;
        }
        key = key.trim();
        url = url.trim();
        if (key.isEmpty() || url.isEmpty()) {
            return false;
        }

        TXUGCBase ugcBase = TXUGCBase.getInstance();
        ugcBase.setLicence(application, url, key);

        //录制配置
        UGCKitRecordConfig recordConfig = UGCKitRecordConfig.getInstance();
        // These writes change the singleton, so every later recording that reads this config sees
        // these values.
        recordConfig.mQuality = -1;
        recordConfig.mResolution = 4;
        // True means the licence was handed to the SDK, not that it was validated; use hasInit for
        // that.
        return true;
    }

    public static void startRecordToUpdate(Activity activity, int requestCode) {
        startRecordToUpdate(activity, requestCode, null);
    }

    public static void startRecordToUpdate(Activity activity, int requestCode, String transferResultTo) {
        // Defaults to no extra Parcelable and a choice count of 3.
        startRecordToUpdate(activity, requestCode, transferResultTo, null, 3);
    }

    public static void startRecordToUpdate(Activity activity, int requestCode, String transferResultTo, Parcelable extra, int canChoiceVideoCount) {
        // A null extra removes the cached one, so a value left by an earlier call cannot reach
        // this launch.
        if (extra != null) {
            RuntimeCache.getInstance().put(EXTRA_ADDITIONAL, extra);
        } else {
            RuntimeCache.getInstance().remove(EXTRA_ADDITIONAL);
        }
        Intent intent = new Intent(activity, TCVideoRecordActivity.class);
        // REORDER_TO_FRONT brings an existing record activity forward rather than stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_NEED_RESULT_BACK_TO, true);
        if (transferResultTo != null) {
            intent.putExtra(EXTRA_TRANSFER_RESULT_TO, transferResultTo);
        }
        // A count of zero or less leaves the extra unset.
        if (canChoiceVideoCount > 0) {
            intent.putExtra(EXTRA_CAN_CHOICE_VIDEO_COUNT, canChoiceVideoCount);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without a result and never sets EXTRA_NEED_RESULT_BACK_TO. It also leaves
     * RuntimeCache untouched, so an extra cached by an earlier startRecordToUpdate remains.
     * CLEAR_TOP drops any activities above an existing record activity.
     */
    public static void startRecord(Activity activity, String transferResultTo, int canChoiceVideoCount) {
        Intent intent = new Intent(activity, TCVideoRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (transferResultTo != null) {
            intent.putExtra(EXTRA_TRANSFER_RESULT_TO, transferResultTo);
        }
        if (canChoiceVideoCount > 0) {
            intent.putExtra(EXTRA_CAN_CHOICE_VIDEO_COUNT, canChoiceVideoCount);
        }
        activity.startActivity(intent);
    }

}
