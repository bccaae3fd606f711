/*
 * Shows a camera recording screen and routes whatever it produces, a recorded clip or videos
 * picked from storage, to an editor, a publisher, a task-creation handler or back to the caller.
 * onCreate reads the launch extras and an optional script record, configures the recorder view and
 * wires its callbacks. The callbacks then read mTransferTo and mNeedResultBackTo to choose a
 * destination. Recording starts in onStart only once camera and microphone permissions are held
 * and a trial AudioRecord proves the microphone is free; otherwise it starts from
 * onRequestPermissionsResult after a grant. It stops in onStop and is released in onDestroy. A
 * script chosen on another screen comes back as an EventBus event.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.events.WaitScriptRecordEvent;
import com.solvezo.zhenlipai.doctorip.script.ScriptChooserActivity;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.photopicker.utils.VideoPicker;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoEditerActivity;
import com.tencent.qcloud.xiaoshipin.videopublish.TCVideoPublisherActivity;
import com.tencent.shortvideo.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 录制页面，录制结果按 mTransferTo 交给编辑、预览或定制任务，或直接返回给调用方
public class YiKuRecorderActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Bound by findViewById in onCreate. Every lifecycle method below dereferences it without a
     * null check, so it must be set before onStart runs.
     */
    private YiKuVideoRecorder mUGCKitVideoRecord;
    private VideoPicker mVideoPicker;
    /**
     * Registered in onCreate because AndroidX only allows result launchers to be registered before
     * the activity reaches STARTED. startEditActivity launches through it.
     */
    private ActivityResultLauncher<Intent> mEditActivityResult;
    /**
     * Stays null when no script is passed or it fails to unparcel. onScriptChooseEvent replaces
     * it, and its id and type are copied into the record result and the edit intent.
     */
    private ScriptRecord mScriptRecord;

    private static final int REQUEST_CODE_SCRIPT_CHOOSE = 964;
    /**
     * Upper limit for the storage picker. Zero or a negative value means the default of 3.
     */
    private int mCanChoiceVideoCount;
    /**
     * When true, results go back to the caller as data through setResult, and this takes
     * precedence over mTransferTo routing after a recording.
     */
    private boolean mNeedResultBackTo = false;
    /**
     * Routing key compared against "to_demo_edit", "to_demo_preview_no_edit" and "to_create_task".
     * Null or any other value matches none of them.
     */
    private String mTransferTo;
    /**
     * Read from the shared RuntimeCache rather than the intent, and kept only when the cached
     * object is Parcelable. Otherwise it stays null.
     */
    private Parcelable mAdditional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because initWindowParam calls requestWindowFeature and
        // Android throws if a feature is requested after content is added.
        initWindowParam();
        setTheme(R.style.RecordActivityTheme);
        setContentView(com.solvezo.zhenlipai.doctorip.R.layout.docip_yiku_video_record_activity);
        // Registered here and unregistered in onDestroy, so script events are received for the
        // whole life of the activity.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // The default of 0 later turns into a pick limit of 3.
        mCanChoiceVideoCount = intent.getIntExtra("extra_can_choice_video_count", 0);
        mNeedResultBackTo = intent.getBooleanExtra("extra_need_result_back_to", false);
        mTransferTo = intent.getStringExtra("extra_transfer_result_to");
        Object additionalInfo = RuntimeCache.getInstance().get("extra_additional");
        if (additionalInfo instanceof Parcelable) {
            mAdditional = (Parcelable) additionalInfo;
        }
        // Unparcelling can throw, for example when the record's class cannot be resolved. The
        // exception is swallowed, which leaves mScriptRecord null so the screen runs without a
        // script.
        try {
            mScriptRecord = intent.getParcelableExtra("extra_script_record");
        } catch (Exception ignore) {

        }
        mUGCKitVideoRecord = findViewById(com.solvezo.zhenlipai.doctorip.R.id.video_record_layout);
        YiKuRecordConfig config = new YiKuRecordConfig();
        config.clear();
        config.setScriptRecord(mScriptRecord);
        mUGCKitVideoRecord.setRecordConfig(config, true);
        mVideoPicker = new VideoPicker(this);

        // The chooser is started without expecting a result. The chosen script arrives through
        // WaitScriptRecordEvent in onScriptChooseEvent.
        mUGCKitVideoRecord.setScriptChooseProcessor(() -> startActivity(new Intent(YiKuRecorderActivity.this, ScriptChooserActivity.class)));
        // The title-bar back button and the system back both go through backPressed. The recorder
        // decides from there whether to cancel, and a cancel finishes the activity via
        // onRecordCanceled.
        mUGCKitVideoRecord.getTitleBar().setOnBackClickListener(l -> mUGCKitVideoRecord.backPressed());

        mUGCKitVideoRecord.setOnVideoChoiceListener(() -> {
            // For example, a count of 0 or -2 gives 3, and a count of 5 gives 5.
            final int canPickCount = mCanChoiceVideoCount <= 0 ? 3 : mCanChoiceVideoCount;
            mVideoPicker.pickMultiple(canPickCount, uris -> {
                // A cancelled or empty selection leaves the recorder open.
                if (uris == null || uris.isEmpty()) {
                    return;
                }
                for (int i = 0; i < uris.size(); i++) {
                    // Each URI's read grant is persisted so later screens can still open it after
                    // this activity finishes.
                    VideoPicker.persistReadPermission(YiKuRecorderActivity.this, uris.get(i));
                }
                // The URIs travel through RuntimeCache, not the intent, and the result only
                // carries the "docip_has_cached_video_uris" flag. The copy keeps the cached list
                // apart from the picker's list.
                RuntimeCache.getInstance().put("docip-picked-video-uris", new ArrayList<>(uris));
                Intent result = new Intent();
                result.putExtra("result_video_picker_from", "selfpicker");
                result.putExtra("docip_has_cached_video_uris", true);
                // Forwarding to task creation does not replace setResult below; both happen when
                // the key is "to_create_task".
                if ("to_create_task".equals(mTransferTo)) {
                    TCUserMgr.getInstance().sendRecordResultToCustomCreate(YiKuRecorderActivity.this, result);
                }
                if (mNeedResultBackTo) {
                    setResult(Activity.RESULT_OK, result);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            });
        });
        mUGCKitVideoRecord.setOnRecordListener(new IVideoRecordKit.OnRecordListener() {
            @Override
            public void onRecordCompleted(UGCKitResult result) {
                // Script id and type are added before shouldProcessOnlyRecord, so that check sees
                // the complete intent.
                Intent intent = new Intent();
                if (mScriptRecord != null) {
                    intent.putExtra("extra_script_id", mScriptRecord.getScriptId());
                    intent.putExtra("extra_script_type", mScriptRecord.getScriptType());
                }
                intent.putExtra("record_result", result);
                if (TCUserMgr.getInstance().shouldProcessOnlyRecord(intent)) {
                    // A failed recording only shows a toast, and the user stays on the recorder.
                    if (result.errorCode != 0) {
                        ToastUtil.toastShortMessage("record video failed. error code:" + result.errorCode + ",desc msg:" + result.descMsg);
                        return;
                    }
                    if (mNeedResultBackTo) {
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                    // If mTransferTo matches none of the three keys, nothing is started and the
                    // activity stays open.
                    if ("to_demo_edit".equals(mTransferTo)) {
                        startEditActivity(result.outputPath);
                    } else if ("to_demo_preview_no_edit".equals(mTransferTo)) {
                        // Setting isPublish sends startPreviewActivity down its publisher branch.
                        result.isPublish = true;
                        startPreviewActivity(result);
                    } else if ("to_create_task".equals(mTransferTo)) {
                        TCUserMgr.getInstance().sendRecordResultToCustomCreate(YiKuRecorderActivity.this, intent);
                        finish();
                    }
                } else {
                    // On this path every successful recording goes to the editor. mTransferTo
                    // still travels along inside startEditActivity.
                    if (result.errorCode == 0) {
                        startEditActivity(result.outputPath);
                    } else {
                        ToastUtil.toastShortMessage("record video failed. error code:" + result.errorCode + ",desc msg:" + result.descMsg);
                    }
                }
            }

            @Override
            public void onRecordCanceled() {
                finish();
            }
        });
        mUGCKitVideoRecord.setOnMusicChooseListener(choice -> {
        });
        // Without a script, the teleprompter is hidden from the start.
        if (mScriptRecord == null) {
            if (mUGCKitVideoRecord != null) {
                mUGCKitVideoRecord.onPrompterHide(false);
            }
        }
        // Only RESULT_OK closes this screen and passes the editor's data up. A cancel in the
        // editor returns the user here to record again.
        mEditActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            if (result == null) {
                return;
            }
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
    }

    private void initWindowParam() {
        // Turning the screen on and keeping it on stops the display from sleeping during a long
        // take.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void startEditActivity(String outputPath) {
        Intent intent = new Intent(YiKuRecorderActivity.this, TCVideoEditerActivity.class);
        // mTransferTo is passed on so the editor can route the final result the same way this
        // screen would have.
        intent.putExtra("extra_transfer_result_to", mTransferTo);
        if (outputPath != null) {
            intent.putExtra("key_video_editer_path", outputPath);
        }
        if (mScriptRecord != null) {
            intent.putExtra("extra_script_id", mScriptRecord.getScriptId());
            intent.putExtra("extra_script_type", mScriptRecord.getScriptType());
        }
        mEditActivityResult.launch(intent);
    }

    private void startPreviewActivity(UGCKitResult result) {
        // A null or empty output path does nothing, and the user stays on the recorder.
        if (TextUtils.isEmpty(result.outputPath)) {
            return;
        }
        // The duration comes from the VideoEditerSDK singleton, not from the recording result.
        long duration = VideoEditerSDK.getInstance().getVideoDuration();
        if (result.isPublish) {
            Intent intent = new Intent(getApplicationContext(), TCVideoPublisherActivity.class);
            intent.putExtra("key_video_editer_path", result.outputPath);
            if (!TextUtils.isEmpty(result.coverPath)) {
                intent.putExtra("coverpath", result.coverPath);
            }
            intent.putExtra("duration", duration);
            // Started without a result callback, so this activity stays open underneath the
            // publisher.
            startActivity(intent);
        } else {
            throw new UnsupportedOperationException("重新实现跳转到");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // hasPermission may itself launch a permission request and return false. In that case the
        // error event is logged now, and onRequestPermissionsResult starts the recorder if the
        // user grants.
        if (hasPermission()) {
            if (validateMicAvailability()) {
                mUGCKitVideoRecord.start();
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("info", DoctorIpLogSupport.genLogPrefix() + "-mic-not-valid");
                AnalyzeUtil.event(this, "docip_record_mic_error", params);
                Toast.makeText(this, "麦克风正在被其它应用使用", Toast.LENGTH_SHORT).show();
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("info", DoctorIpLogSupport.genLogPrefix() + "-mic-not-permission");
            AnalyzeUtil.event(this, "docip_record_mic_error", params);
        }
    }

    /**
     * Collects whichever of CAMERA and RECORD_AUDIO are not yet granted and requests them in one
     * call with request code 100. It returns false while any is missing, on both sides of the SDK
     * check. For example, if only audio is missing, the request holds just RECORD_AUDIO and the
     * method returns false.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            List<String> permissionsList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {//相机权限
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {//录音权限
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissionsList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[0]),
                        100);
                return false;
            }
        } else {
            List<String> permissionsList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {//相机权限
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {//录音权限
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissionsList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the start in onStart, so the camera and microphone are released whenever the
        // screen is hidden.
        mUGCKitVideoRecord.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptChooseEvent(WaitScriptRecordEvent event) {
        if (event == null) {
            return;
        }
        ScriptRecord scriptRecord = event.getScriptRecord();
        if (scriptRecord == null) {
            return;
        }
        mScriptRecord = scriptRecord;
        if (mUGCKitVideoRecord != null) {
            mUGCKitVideoRecord.setScriptRecord(scriptRecord);
            // The script is set before the teleprompter is shown, so the teleprompter opens with
            // the new text.
            mUGCKitVideoRecord.onShowTeleprompter();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the recorder is released, so a late event cannot reach a released
        // view.
        EventBus.getDefault().unregister(this);
        mUGCKitVideoRecord.release();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUGCKitVideoRecord.screenOrientationChange();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 967) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        } else if (requestCode == 984) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data == null || !data.hasExtra("files")) {
                return;
            }
            ArrayList edits = data.getParcelableArrayListExtra("files");
            if (edits != null && !edits.isEmpty()) {
                Intent result = new Intent();
                result.putExtra("result_video_picker_from", "txpicker");
                result.putParcelableArrayListExtra("local_videos", edits);
                // With neither the flag nor "to_create_task", it finishes without setResult, so
                // the caller receives Android's default RESULT_CANCELED.
                if (mNeedResultBackTo) {
                    setResult(Activity.RESULT_OK, result);
                } else if ("to_create_task".equals(mTransferTo)) {
                    TCUserMgr.getInstance().sendRecordResultToCustomCreate(YiKuRecorderActivity.this, result);
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        } else if (requestCode == 985) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            Intent result = new Intent();
            result.putExtra("result_video_picker_from", "selfpicker");
            // putExtras copies every extra from the returned data into the new result, alongside
            // the picker-source tag.
            result.putExtras(data);
            if ("to_create_task".equals(mTransferTo)) {
                TCUserMgr.getInstance().sendRecordResultToCustomCreate(YiKuRecorderActivity.this, result);
            }
            if (mNeedResultBackTo) {
                setResult(Activity.RESULT_OK, result);
            } else {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; only the recorder's
        // cancel callback does.
        mUGCKitVideoRecord.backPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the OR stays 0 only when every
        // entry was granted. An empty grantResults, from an interrupted request, counts as not
        // granted. The request code is not checked.
        int sum = 0;
        // For example, [0, -1] ORs to -1 and counts as denied, while [0, 0] stays 0.
        for (int result : grantResults) {
            sum |= result;
        }
        if (sum == 0 && grantResults.length > 0) {
            if (validateMicAvailability()) {
                mUGCKitVideoRecord.start();
            } else {
                Toast.makeText(this, "麦克风正在被其它应用使用", Toast.LENGTH_SHORT).show();
                HashMap<String, String> params = new HashMap<>();
                params.put("info", DoctorIpLogSupport.genLogPrefix() + "-mic-not-valid");
                AnalyzeUtil.event(this, "docip_record_mic_error", params);
            }
        } else {
            Toast.makeText(this, "拍摄视频需要\"录音\"，\"摄像头\"，\"存储\"权限",
                    Toast.LENGTH_SHORT).show();
            HashMap<String, String> params = new HashMap<>();
            params.put("info", DoctorIpLogSupport.genLogPrefix() + "-mic-not-permission");
            AnalyzeUtil.event(this, "docip_record_mic_error", params);
        }
    }

    private boolean validateMicAvailability() {
        // Without RECORD_AUDIO the probe is skipped and true is returned. Both callers only reach
        // here after the permission is granted.
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        boolean isValid = true;
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            // 创建AudioRecord对象
            AudioRecord audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
            try {
                // 检测麦克风是否能够正常工作
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                    isValid = false;
                }
                audioRecord.startRecording();
                // If another app holds the microphone, the state does not switch to RECORDING
                // after startRecording.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop(); // 停止录音
                    isValid = false;
                }
                audioRecord.stop();
            } catch (Exception ignore) {
                // 无法录制音频
                return false;
            } finally {
                try {
                    // Runs even after the exception path returns false, so the native recorder is
                    // always freed. A failure here is ignored so it cannot replace the result.
                    audioRecord.release();
                } catch (Throwable ignore) {
                }
            }
        }
        return isValid;
    }

}
