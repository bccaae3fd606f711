/*
 * Runs a capture screen that gathers photos and audio recordings into one case and then hands them
 * to a review screen. action_type switches between photo mode (0) and audio mode (1). Saved photos
 * come back through the camera container's insert and success callbacks. Finished recordings come
 * back through the recorder listener. Each of these appends a NewCaseFile to the shared files list
 * and refreshes the count on the confirm button. The action and video_action flags track whether a
 * capture or recording is under way, and they decide what back and the action button do. The
 * confirm button sends the case to ShootFilesActivity, whose result either closes this screen or
 * replaces the list.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.takecases.CameraContainer;
import com.solvezo.takecases.CameraXContainer;
import com.solvezo.takecases.TakeCaseFilesListener;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.audioRecord.AudioRecorder;
import com.solvezo.zhenlipai.common.audioRecord.RecordStreamListener;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.utils.common.FastClickUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CollectionCasesActivity extends BaseActivity implements View.OnClickListener, CameraContainer.DBCallback, CameraXContainer.DBCallback, TakeCaseFilesListener {

    private CameraXContainer cameraContainer;

    private AudioRecorder audioRecorder;
    /**
     * Case assembled on this screen. Its fields are filled in onCreate only for a fresh case
     * (isadd false). It is replaced by whatever case ShootFilesActivity sends back.
     */
    private NewCase newCase = new NewCase();
    /**
     * Captured files in the order their callbacks ran. Its size drives both the confirm button
     * count and whether back asks before discarding.
     */
    private final ArrayList<NewCaseFile> files = new ArrayList<>();
    /**
     * Today's date at 0:0:0, converted by CalendarUtils.dataToStamp into a string. It is computed
     * once per instance and stamped as the visit time on the case and on every file.
     */
    String time;
    private boolean isCaseAcFrg;
    private String caseguid;
    private String fileName;
    /**
     * -1 when idle and 0 once a photo is requested or a recording starts. The add methods reset it
     * to -1 after the file is stored; finish_ and onPause read it to see whether a capture is
     * still pending.
     */
    private int action = -1;
    /**
     * -1 when no recording runs and 0 while one does. The action button uses it in audio mode to
     * choose between start and stop. Only stopMedia sets it back to -1.
     */
    private int video_action = -1;
    // 0 拍照 1 录音
    private int action_type = 0;
    /**
     * Path of the photo being taken. insert and addCaptureFile read it when the camera reports
     * back, so it must still name that photo at that moment.
     */
    private String filePath;
    private AudioRecorder.Status status;


    private LinearLayout audioLayout;
    private ImageView tc_action;
    private TextView tc_over;
    private ImageView tc_menu_img;
    private TextView tc_menu_text;
    private Chronometer chronometer;
    private int gid;
    private String gname;
    boolean isadd;
    /**
     * Permissions checked by initPermission. If any one of them is missing, the whole array is
     * requested under mRequestCode.
     */
    private final String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private final List<String> mPermissionList = new ArrayList<>();
    private final int mRequestCode = 100;

    /**
     * Builds the stamp once from today's date plus a 0:0:0 clock. Every file taken during this
     * screen's life therefore shares the same visit time.
     */
    public CollectionCasesActivity() {
        time = CalendarUtils.getDate() + " 0:0:0";
        String st = CalendarUtils.dataToStamp(time) + "";
        time = st;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_cases_activity_x);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        gname = getIntent().getStringExtra("gname");
        isadd = getIntent().getBooleanExtra("isadd", false);
        action_type = getIntent().getIntExtra("action_type", 0);
        // A fresh case gets a guid made of userId followed by a random UUID, plus default fields.
        // When adding to an existing case, the guid passed in is reused so new files are keyed to
        // that case.
        if (!isadd) {
            if (caseguid == null) {
                caseguid = userId + UUID.randomUUID().toString();
            }
            newCase.setUserid(userId);
            newCase.setCaseguid(caseguid);
            newCase.setItemid(2);
            newCase.setItemremark("");
            newCase.setCasename("");
            newCase.setIsupload(-1);
            newCase.setCtype(0);
            newCase.setVivsittime(time);
        } else {
            caseguid = getIntent().getStringExtra("caseguid");
        }

        initWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-recording tries to stop it. stopMedia only really stops a
        // recording that has run at least 3 seconds.
        if (action == 0 && action_type == 1) {
            stopMedia();
        }
        cameraContainer.sensorRelease();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraContainer.sensorRelease();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through finish_, so the hardware key gets the same discard
        // prompt and recording stop as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When adding to an existing case, it closes at once. Otherwise, while action is not -1, back
     * only tries to stop a recording; in photo mode it does nothing until the photo callback
     * resets action. When idle with files, it asks before discarding them, and with none it simply
     * closes.
     */
    private void finish_() {
        if (isadd) {
            finish();
        } else {
            if (action != -1) {
                if (action_type == 1) {
                    stopMedia();
                }
            } else {
                if (files.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("是否放弃保存病例？");
                    builder.setPositiveButton("放弃", (dialog, which) -> finish());
                    builder.setNegativeButton("继续采集", null);
                    builder.create().show();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void initWidget() {
        cameraContainer = findViewById(R.id.camera);
        cameraContainer.setInsert(this);
        audioRecorder = new AudioRecorder();
        // The recorder hands the saved path back through finishRecord, which passes it to
        // addRecordedFile to build the file entry.
        audioRecorder.setListener(new RecordStreamListener() {
            @Override
            public void onRecording(byte[] data, int begin, int end) {

            }

            @Override
            public void finishRecord(String filePath) {
                addRecordedFile(filePath);
            }
        });
        audioLayout = findViewById(R.id.ly);
        tc_action = findViewById(R.id.tc_action);
        tc_over = findViewById(R.id.tc_over);
        tc_menu_img = findViewById(R.id.tc_menu_img);
        tc_menu_text = findViewById(R.id.tc_menu_text);
        chronometer = findViewById(R.id.chronometer);
        // The starting layout follows the action_type extra. 0 shows the camera with a button
        // offering audio; any other value shows the audio panel. c_munu switches between these
        // same two layouts.
        if (action_type == 0) {
            tc_menu_img.setImageResource(R.drawable.case_icon_l);
            tc_menu_text.setText("录音");
            tc_action.setImageResource(R.drawable.cc_photo);
            cameraContainer.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.GONE);
        } else {
            tc_menu_img.setImageResource(R.drawable.case_icon_p);
            tc_menu_text.setText("拍照");
            tc_action.setImageResource(R.drawable.cc_audio);
            cameraContainer.setVisibility(View.GONE);
            audioLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Collects whichever storage and audio permissions are not yet granted. If any are missing, it
     * asks the user and then requests all of them, starting nothing. Otherwise it starts a
     * recording exactly as the action button does in audio mode.
     */
    private void initPermission() {
        mPermissionList.clear();
        for (int i = 0; i < mPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(mPermissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("提示").setMessage("使用本功能, 需要访问“存储和录音”权限，是否允许?").setPositiveButton("允许", (dialog, which) -> {
                dialog.dismiss();
                ActivityCompat.requestPermissions(CollectionCasesActivity.this, mPermissions, mRequestCode);
            }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            tc_menu_img.setVisibility(View.INVISIBLE);
            tc_menu_text.setVisibility(View.INVISIBLE);
            tc_over.setVisibility(View.INVISIBLE);
            tc_action.setImageResource(R.drawable.cc_stop);
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            fileName = UUID.randomUUID().toString();
            audioRecorder.createDefaultAudio(fileName);
            audioRecorder.startRecord();
            action = 0;
            video_action = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tc_back: // 返回
                finish_();
                break;
            case R.id.tc_over:
                // 生成病例
                if (files.size() > 0) {
                    // Runs only with at least one file. The list is attached to the case and sent
                    // for review under request code 1, which onActivityResult handles.
                    newCase.setNewCaseFiles(files);
                    Intent intent = new Intent(this, ShootFilesActivity.class);
                    intent.putExtra("newCase", newCase);
                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                    intent.putExtra("isAdd", isadd);
                    intent.putExtra("gid", gid);
                    intent.putExtra("gname", gname);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tc_menu_img:
            case R.id.tc_menu_text:
                // 切换菜单
                c_munu();
                break;
            case R.id.tc_action:
                // 执行动 作
                if (action_type == 0) {
                    // Photo mode without camera permission only asks for it and requests it with
                    // code 3; the user must tap again after granting.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("提示").setMessage("使用拍照功能, 需要访问“相机”权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
                                    PermissionDesDialogHelper.newInstance().showDialog(context, 3);
                                })
                                .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else {
                        // The photo is taken only when FastClickUtil.isFastClick() returns true.
                        // Each photo gets a random UUID name ending in .jpg under the case's
                        // directory. action stays 0 until insert or success adds the file.
                        if (FastClickUtil.isFastClick()) {
                            fileName = UUID.randomUUID().toString();
                            fileName += ".jpg";
                            filePath = FileSDcard.pathInner(this, StringConstant.CASE(String.valueOf(userId), caseguid), fileName);
                            cameraContainer.takePhoto(filePath);
                            action = 0;
                        }
                    }
                } else if (action_type == 1) {
                    // video_action -1 means nothing is recording, so this tap starts a recording.
                    // Its file name is a bare UUID with no extension.
                    if (video_action == -1) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("提示").setMessage("使用语音快捷输入功能, 需要访问“麦克风/录音”权限，是否允许?")
                                    .setPositiveButton("允许", (dialog, which) -> {
                                        dialog.dismiss();
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
                                    })
                                    .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                            builder.show();
                        } else {
                            tc_menu_img.setVisibility(View.INVISIBLE);
                            tc_menu_text.setVisibility(View.INVISIBLE);
                            tc_over.setVisibility(View.INVISIBLE);
                            tc_action.setImageResource(R.drawable.cc_stop);
                            // The chronometer base marks the start that stopMedia measures the
                            // 3-second minimum against.
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.start();
                            fileName = UUID.randomUUID().toString();
                            audioRecorder.createDefaultAudio(fileName);
                            audioRecorder.startRecord();
                            action = 0;
                            video_action = 0;
                        }
                    } else {
                        // Second tap: try to stop the recording. stopMedia resets the toggle once the
                        // recording stops.
                        stopMedia();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dismisses the explanation dialog that was opened next to the camera permission request
        // before looking at the results.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // One denied permission is enough to show the explanation
            // dialog, and it is shown only once.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(context, requestCode);
                applyPermissionDialog.show();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled review leaves the list and the button text as
        // they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null) {
                    boolean isEdit = data.getBooleanExtra("isEdit", false);
                    // With isEdit, the returned case replaces local state and the files go back to
                    // this screen's caller. With isComplete, this screen just reports OK and
                    // closes. Otherwise the returned case replaces the list and capture continues.
                    // For example, 3 remaining files give the label 确定(3), and 0 files give plain
                    // 确定.
                    if (isEdit) {
                        newCase = data.getParcelableExtra("newCase");
                        files.clear();
                        files.addAll(newCase.getNewCaseFiles());
                        setResult_();
                    } else {
                        boolean isComplete = data.getBooleanExtra("isComplete", false);
                        if (isComplete) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            newCase = data.getParcelableExtra("newCase");
                            files.clear();
                            files.addAll(newCase.getNewCaseFiles());
                            if (newCase.getNewCaseFiles().size() > 0) {
                                tc_over.setText("确定(" + files.size() + ")");
                            } else {
                                tc_over.setText("确定");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the files only when the list is non-empty. With none, it finishes without setting a
     * result, which the caller receives as cancelled.
     */
    private void setResult_() {
        if (files.size() > 0) {
            Intent intent = new Intent(context, AddNewcaseActivity.class);
            intent.putParcelableArrayListExtra("files", files);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Flips action_type and swaps the visible panel and button images. It does not touch a running
     * recording; the menu views are made invisible while one runs.
     */
    private void c_munu() {
        if (action_type == 0) {
            action_type = 1;
            tc_menu_img.setImageResource(R.drawable.case_icon_p);
            tc_menu_text.setText("拍照");
            tc_action.setImageResource(R.drawable.cc_audio);
            cameraContainer.setVisibility(View.GONE);
            audioLayout.setVisibility(View.VISIBLE);
        } else {
            action_type = 0;
            tc_menu_img.setImageResource(R.drawable.case_icon_l);
            tc_menu_text.setText("录音");
            tc_action.setImageResource(R.drawable.cc_photo);
            cameraContainer.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Elapsed time is measured from the chronometer base set at record start. Under 3000 ms it
     * only shows a toast, and recording continues with video_action still 0. For example, a tap at
     * 2.5 s keeps recording, while a tap at 4 s restores the controls, resets the chronometer and
     * stops the recorder, whose finishRecord callback then adds the file.
     */
    private void stopMedia() {
        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
        if (action_type == 1) {
            if (time < 3000) {
                Toast.makeText(context, "录制时长不足3秒", Toast.LENGTH_SHORT).show();
            } else {
                tc_menu_img.setVisibility(View.VISIBLE);
                tc_menu_text.setVisibility(View.VISIBLE);
                tc_over.setVisibility(View.VISIBLE);
                tc_action.setImageResource(R.drawable.cc_audio);
                chronometer.stop();
                chronometer.setBase(SystemClock.elapsedRealtime());
                video_action = -1;
                audioRecorder.stopRecord();
            }
        }
    }

    /**
     * Stores the current photo as file type 0 and registers it with the MediaStore image
     * collection under its file name. A missing file there is only logged, and the entry has
     * already been added.
     */
    @Override
    public void insert() {
        addCaptureFile(0);
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success() {
        addCaptureFile(2);
    }

    /**
     * The list and button text are changed inside runOnUiThread. The picguid is the file name
     * before its first dot, so abc.jpg gives abc. Resetting action to -1 lets finish_ and onPause
     * treat the capture as done.
     */
    private void addCaptureFile(int filetype) {
        runOnUiThread(() -> {
            NewCaseFile ncf = new NewCaseFile();
            String[] imgs = fileName.split("\\.");
            ncf.setCaseguid(caseguid);
            ncf.setPicguid(imgs[0]);
            ncf.setFilepath(filePath);
            ncf.setFiletype(filetype);
            ncf.setIsupload(-1);
            ncf.setItemid(2);
            ncf.setVivsittime(time);
            files.add(ncf);
            tc_over.setText("确定(" + files.size() + ")");
            action = -1;
        });
    }

    /**
     * Works like addCaptureFile but uses the path the recorder reports and always file type 2.
     * Recording names have no dot, so the whole UUID becomes the picguid.
     */
    private void addRecordedFile(String filePath) {
        runOnUiThread(() -> {
            NewCaseFile ncf = new NewCaseFile();
            String[] imgs = fileName.split("\\.");
            ncf.setCaseguid(caseguid);
            ncf.setPicguid(imgs[0]);
            ncf.setFilepath(filePath);
            ncf.setFiletype(2);
            ncf.setIsupload(-1);
            ncf.setItemid(2);
            ncf.setVivsittime(time);
            files.add(ncf);
            tc_over.setText("确定(" + files.size() + ")");
            action = -1;
        });
    }
}
