/*
 * Static entry point for the short-video recording feature. It registers the video SDK licence and
 * sets the shared UGCKit record config, and it reports whether licence info is present. It builds
 * intents that open YiKuRecorderActivity, carrying result routing, a selectable-video count and a
 * script as extras, and it returns the runtime permission list the recorder needs. The string
 * constants are the intent-extra keys and destination values shared with the recorder screen.
 * Additional result info is passed through RuntimeCache rather than the intent.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.events.WaitScriptRecordEvent;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.ugc.TXUGCBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 短视频SDK工具类
 * 提供对外的API接口
 */
public final class YiKuShortVideoSDK {
    /**
     * Private constructor: the class only holds static members and is never instantiated.
     */
    private YiKuShortVideoSDK() {

    }

    public static final String RESULT_VIDEO_PICKER_FROM = "result_video_picker_from";

    // 录制结束后结果需要转交的目标
    public static final String EXTRA_TRANSFER_RESULT_TO = "extra_transfer_result_to";
    // 录制选择结束后返回数据
    public static final String EXTRA_NEED_RESULT_BACK_TO = "extra_need_result_back_to";
    // 需要添加附加信息
    public static final String EXTRA_ADDITIONAL = "extra_additional";
    // 录制视频时可以选择的视频总数
    public static final String EXTRA_CAN_CHOICE_VIDEO_COUNT = "extra_can_choice_video_count";
    // 脚本内容
    public static final String EXTRA_SCRIPT_RECORD = "extra_script_record";
    // 短视频的选择结果
    public static final String RESULT_LOCAL_VIDEOS = "local_videos";
    // 短视频的录制结果
    public static final String RESULT_RECORD_RESULT = "record_result";

    // 是否需要清除的标记
    public static final String EXTRA_SHOULD_CLEAR = "extra_should_clear";
    /**
     * Values callers pass as the destination argument of the start methods, which store them under
     * EXTRA_TRANSFER_RESULT_TO.
     */
    public static final String TRANSFER_RESULT_TO_CREATE_TASK = "to_create_task";
    public static final String TRANSFER_RESULT_TO_DEMO_EDIT = "to_demo_edit";
    public static final String TRANSFER_RESULT_TO_DEMO_PREVIEW_NO_EDIT = "to_demo_preview_no_edit";

    /**
     * 是否已经初始化过授权
     *
     * @return true:已经完成初始化，false: 没有进行初始化
     */
    public static boolean hasInit(Context context) {
        // A null context returns false without touching the SDK.
        if (null != context) {
            TXUGCBase instance = TXUGCBase.getInstance();
            if (null != instance) {
                // Any Throwable from the licence lookup is printed and treated as not initialised,
                // so this check never throws.
                try {
                    // TextUtils.isEmpty treats both null and "" as no licence.
                    if (!TextUtils.isEmpty(instance.getLicenceInfo(context))) {
                        return true;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 初始化短视频SDK授权
     *
     * @param app        application
     * @param licenceUrl licenceUrl
     * @param licenseKey your licenseKey
     * @return 是否初始化成功
     */
    public static boolean initSDKLicense(Application app, String licenceUrl, String licenseKey) {
        boolean initSuccess = false;
        // If the app, the key or the URL is null, the method returns false and makes no SDK call.
        if (null != app && null != licenseKey && null != licenceUrl) {
            // Values are trimmed before the emptiness check, so a key of "  " becomes "" and skips
            // initialisation.
            String key = licenseKey.trim();
            String url = licenceUrl.trim();

            if (!key.isEmpty() && !url.isEmpty()) {
                try {
                    // The result becomes true as soon as setLicence returns. An exception from
                    // UGCKit.init, the config writes or the cover copy is caught and leaves it
                    // true.
                    TXUGCBase.getInstance().setLicence(app, url, key);
                    initSuccess = true;
                    UGCKit.init(app);

                    // UGCKitRecordConfig.getInstance() is a process-wide singleton, so later
                    // readers of that instance see these quality and resolution values.
                    UGCKitRecordConfig recordInfo = UGCKitRecordConfig.getInstance();
                    //视频质量
                    recordInfo.mQuality = -1;
                    //分辨率
                    recordInfo.mResolution = 4;

                    // 把assets中的默认封面复制到内部存储
                    extractInternalCover(app);
                } catch (Exception e) {
                }
            }
        }

        return initSuccess;
    }


    /**
     * 录制更新视频
     *
     * @param activity    activity
     * @param requestCode 页面结束处理的requestCode
     */
    public static void startRecordToUpdate(Activity activity, int requestCode) {
        startRecordToUpdate(activity, requestCode, null);
    }

    /**
     * 录制更新视频
     *
     * @param activity    activity
     * @param requestCode 页面结束处理的requestCode
     * @param destination 录制结果转交的目标
     */
    public static void startRecordToUpdate(Activity activity, int requestCode, @Nullable String destination) {
        // Defaults to no additional info and a selectable count of 3. Because 3 is greater than 0,
        // the count is put into the intent.
        startRecordToUpdate(activity, requestCode, destination, null, 3);
    }

    /**
     * 录制更新视频
     *
     * @param activity               activity
     * @param addAdditional          添加进返回值中的附加信息
     * @param canChoiceVideoCount    录制视频时可以选择的视频总数，不大于0时不传递
     * @param destination            录制结果转交的目标
     * @param requestCode            页面结束处理的requestCode
     */
    public static void startRecordToUpdate(Activity activity, int requestCode, @Nullable String destination,
                                           final @Nullable Parcelable addAdditional, final int canChoiceVideoCount) {
        // Delegates with no script.
        startRecordToUpdate(activity, requestCode, destination, addAdditional, canChoiceVideoCount, null);
    }

    /**
     * 录制更新视频
     *
     * @param activity               activity
     * @param addAdditional          添加进返回值中的附加信息
     * @param canChoiceVideoCount    录制视频时可以选择的视频总数，不大于0时不传递
     * @param scriptRecord           脚本内容
     * @param destination            录制结果转交的目标
     * @param requestCode            页面结束处理的requestCode
     */
    public static void startRecordToUpdate(Activity activity, int requestCode, @Nullable String destination,
                                           final @Nullable Parcelable addAdditional, final int canChoiceVideoCount,
                                           @Nullable ScriptRecord scriptRecord) {
        // Additional info travels through RuntimeCache, not the intent. Removing the key when null
        // keeps a value from an earlier launch from being picked up by this one.
        if (addAdditional != null) {
            RuntimeCache.getInstance().put("docip-need-add-additional", addAdditional);
        } else {
            RuntimeCache.getInstance().remove("docip-need-add-additional");
        }

        Intent intent = new Intent(activity, YiKuRecorderActivity.class);
        // Always set on this path and never by startRecord, marking a launch whose result comes
        // back through startActivityForResult.
        intent.putExtra(EXTRA_NEED_RESULT_BACK_TO, true);

        if (destination != null) {
            intent.putExtra(EXTRA_TRANSFER_RESULT_TO, destination);
        }

        // A count of 0 or below, for example -1, leaves the extra absent instead of sending a
        // non-positive value.
        if (canChoiceVideoCount > 0) {
            intent.putExtra(EXTRA_CAN_CHOICE_VIDEO_COUNT, canChoiceVideoCount);
        }

        if (scriptRecord != null) {
            intent.putExtra(EXTRA_SCRIPT_RECORD, scriptRecord);
        }

        // The result reaches the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 录制上传视频
     *
     * @param activity            activity
     * @param destination         录制结果转交的目标
     * @param canChoiceVideoCount 录制视频时可以选择的视频总数，不大于0时不传递
     */
    public static void startRecord(Activity activity, @Nullable final String destination, final int canChoiceVideoCount) {
        Intent intent = new Intent(activity, YiKuRecorderActivity.class);
        // With CLEAR_TOP, if a recorder activity is already in the task, the activities above it
        // are closed instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (destination != null) {
            intent.putExtra(EXTRA_TRANSFER_RESULT_TO, destination);
        }

        if (canChoiceVideoCount > 0) {
            intent.putExtra(EXTRA_CAN_CHOICE_VIDEO_COUNT, canChoiceVideoCount);
        }

        // A plain start: no result comes back and the RuntimeCache additional-info entry is left
        // untouched.
        activity.startActivity(intent);
    }

    /**
     * 录制上传视频
     *
     * @param activity             activity
     * @param destination          录制结果转交的目标
     * @param canChoiceVideoCount  录制视频时可以选择的视频总数，不大于0时不传递
     * @param scriptRecord         脚本内容
     */
    public static void startRecord(Activity activity, @Nullable final String destination, final int canChoiceVideoCount, @Nullable ScriptRecord scriptRecord) {
        // When a script is given and something subscribes to WaitScriptRecordEvent, no activity is
        // started. StartRecordWithScriptEvent is posted first, then WaitScriptRecordEvent, and
        // destination and count are ignored on this path.
        if (scriptRecord != null && EventBus.getDefault().hasSubscriberForEvent(WaitScriptRecordEvent.class)) {
            EventBus.getDefault().post(new StartRecordWithScriptEvent(scriptRecord));
            EventBus.getDefault().post(new WaitScriptRecordEvent(scriptRecord));
        } else {
            // Otherwise the same intent as the three-argument startRecord is built, plus the
            // script extra when one is present.
            Intent intent = new Intent(activity, YiKuRecorderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (scriptRecord != null) {
                intent.putExtra(EXTRA_SCRIPT_RECORD, scriptRecord);
            }

            if (destination != null) {
                intent.putExtra(EXTRA_TRANSFER_RESULT_TO, destination);
            }

            if (canChoiceVideoCount > 0) {
                intent.putExtra(EXTRA_CAN_CHOICE_VIDEO_COUNT, canChoiceVideoCount);
            }

            activity.startActivity(intent);
        }
    }


    /**
     * 准备DocIP短视频所需要的权限列表
     *
     * @return 小视频SDK需要的权限列表
     */
    public static PermissionInfo[] getShortVideoPermissions() {
        // List for versions below Android 13. The third constructor argument is true for camera
        // and audio and false for both storage entries.
        PermissionInfo[] manageableList = new PermissionInfo[]{
                new PermissionInfo(Manifest.permission.CAMERA, "录像权限", true, "本功能需录像权限进行视频拍摄", "需录像权限进行视频拍摄"),
                new PermissionInfo(Manifest.permission.RECORD_AUDIO, "录音权限", true, "本功能需录音权限进行视频拍摄", "需录音权限进行视频拍摄"),
                new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "相册权限", false, "封面上传时需要使用\"相册权限\"", "本功能需读取权限进行封面上传"),
                new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", false, "本功能需存储权限保存录制结果", "本功能需存储权限保存录制结果")
        };

        // On API 33 (TIRAMISU) and above, the whole array is replaced. The two storage permissions
        // become READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, and all four entries pass true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manageableList = new PermissionInfo[]{
                    new PermissionInfo(Manifest.permission.CAMERA, "录像权限", true, "本功能需录像权限进行视频拍摄", "需录像权限进行视频拍摄"),
                    new PermissionInfo(Manifest.permission.RECORD_AUDIO, "录音权限", true, "本功能需录音权限进行视频拍摄", "需录音权限进行视频拍摄"),
                    new PermissionInfo(Manifest.permission.READ_MEDIA_IMAGES, "相册权限", true, "封面上传时需要使用\"相册权限\"", "本功能需读取权限进行封面上传"),
                    new PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO, "视频权限", true, "选择上传视频时需要使用\"相册权限\"", "本功能需读取权限进行本地视频上传")
            };

        }


        return manageableList;
    }

    /*
       把assets中的默认封面复制到 files/TXUGC-Covers 目录下；
       只有本次复制成功时返回封面路径，文件已存在或复制失败时返回null
     */
    private static String extractInternalCover(Context context) {
        File filesDir = context.getFilesDir();
        File coversDir = new File(filesDir, "TXUGC-Covers");
        if (!coversDir.exists()) {
            // If mkdirs fails, opening the output stream throws an IOException, which is caught,
            // so coverPath stays null.
            coversDir.mkdirs();
        }
        File cover = new File(coversDir, "Default-Cover-v1.jpg");
        String coverPath = null;
        // An existing file skips the copy entirely, so null is returned even though the cover is
        // present.
        if (!cover.exists()) {
            AssetManager assets = context.getAssets();
            InputStream input = null;
            FileOutputStream output = null;
            try {
                input = assets.open("Default-Cover-v1.jpg");
                if (input != null) {
                    output = new FileOutputStream(cover);
                    // Copies in chunks of 2048 bytes until read returns -1. A 5000-byte asset is
                    // written as 2048, 2048 and 904 bytes.
                    byte[] buffer = new byte[2048];

                    while (true) {
                        int byteCount = input.read(buffer);
                        if (byteCount == -1) {
                            break;
                        }
                        output.write(buffer, 0, byteCount);
                    }

                    // The path is set only after every chunk has been written without an
                    // exception.
                    coverPath = cover.getAbsolutePath();
                }
            } catch (IOException e) {
            } finally {
                // The output stream is closed before the input stream, and failures from either
                // close are ignored.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }

                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }

                // A copy that did not finish leaves no file behind, so a later call copies again.
                if (coverPath == null) {
                    cover.delete();
                }
            }
        }
        return coverPath;
    }
}
