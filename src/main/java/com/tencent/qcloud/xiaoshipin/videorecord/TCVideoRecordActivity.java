package com.tencent.qcloud.xiaoshipin.videorecord;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.qcloud.xiaoshipin.TXShortVideoSDK;
import com.tencent.qcloud.xiaoshipin.videochoose.TCTripleRecordVideoPickerActivity;
import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoEditerActivity;

import java.util.ArrayList;

/**
 * 录制页：录好的视频按传入的 extra 返回给调用方、转交创建任务，或交给编辑页；也可改为选择本地视频。
 */
public class TCVideoRecordActivity extends FragmentActivity {
    private static final int REQUEST_CODE_PERMISSION = 100;
    private static final int REQUEST_CODE_EDIT = 967;
    private static final int REQUEST_CODE_PICK = 984;

    private UGCKitVideoRecord mUGCKitVideoRecord;
    private boolean mNeedResultBackTo;
    private String mTransferTo;
    private Parcelable mAdditional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        mNeedResultBackTo = intent.getBooleanExtra(TXShortVideoSDK.EXTRA_NEED_RESULT_BACK_TO, false);
        mTransferTo = intent.getStringExtra(TXShortVideoSDK.EXTRA_TRANSFER_RESULT_TO);
        Object additional = RuntimeCache.getInstance().get(TXShortVideoSDK.EXTRA_ADDITIONAL);
        if (additional instanceof Parcelable) {
            mAdditional = (Parcelable) additional;
        }

        mUGCKitVideoRecord = new UGCKitVideoRecord(this);
        setContentView(mUGCKitVideoRecord);
        mUGCKitVideoRecord.getTitleBar().setOnBackClickListener(v -> mUGCKitVideoRecord.backPressed());
        mUGCKitVideoRecord.setOnVideoChoiceListener(() ->
                startActivityForResult(new Intent(this, TCTripleRecordVideoPickerActivity.class), REQUEST_CODE_PICK));
        mUGCKitVideoRecord.setOnRecordListener(new IVideoRecordKit.OnRecordListener() {
            @Override
            public void onRecordCompleted(UGCKitResult result) {
                if (result.errorCode != 0) {
                    ToastUtil.toastShortMessage("record video failed. error code:" + result.errorCode + ",desc msg:" + result.descMsg);
                    return;
                }
                Intent data = new Intent();
                data.putExtra(TXShortVideoSDK.RESULT_RECORD_RESULT, result);
                deliver(data, result.outputPath);
            }

            @Override
            public void onRecordCanceled() {
                finish();
            }
        });
    }

    /**
     * Back to the caller when it asked for the result, else to the create-task page, else to the
     * editor when there is a recorded video.
     */
    private void deliver(Intent data, String recordedPath) {
        if (mAdditional != null) {
            data.putExtra(TXShortVideoSDK.EXTRA_ADDITIONAL, mAdditional);
        }
        if (mNeedResultBackTo) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (TXShortVideoSDK.TRANSFER_RESULT_TO_CREATE_TASK.equals(mTransferTo)) {
            TCUserMgr.getInstance().sendRecordResultToCustomCreate(this, data);
            finish();
        } else if (recordedPath != null) {
            Intent edit = new Intent(this, TCVideoEditerActivity.class);
            edit.putExtra(TCVideoEditerActivity.KEY_VIDEO_EDITER_PATH, recordedPath);
            edit.putExtra(TXShortVideoSDK.EXTRA_TRANSFER_RESULT_TO, mTransferTo);
            startActivityForResult(edit, REQUEST_CODE_EDIT);
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasPermission()) {
            mUGCKitVideoRecord.start();
        }
    }

    private boolean hasPermission() {
        ArrayList<String> missing = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.toastShortMessage("拍摄视频需要\"录音\"，\"摄像头\"权限");
                return;
            }
        }
        mUGCKitVideoRecord.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUGCKitVideoRecord.stop();
    }

    @Override
    protected void onDestroy() {
        mUGCKitVideoRecord.release();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUGCKitVideoRecord.screenOrientationChange();
    }

    @Override
    public void onBackPressed() {
        mUGCKitVideoRecord.backPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_EDIT) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_CODE_PICK && data != null) {
            ArrayList<Parcelable> files = data.getParcelableArrayListExtra("files");
            if (files == null || files.isEmpty()) {
                return;
            }
            Intent result = new Intent();
            result.putExtra(TXShortVideoSDK.RESULT_VIDEO_PICKER_FROM, "txpicker");
            result.putParcelableArrayListExtra(TXShortVideoSDK.RESULT_LOCAL_VIDEOS, files);
            deliver(result, null);
        }
    }
}
