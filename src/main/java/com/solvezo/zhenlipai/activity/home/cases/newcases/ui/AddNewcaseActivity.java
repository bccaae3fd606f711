/*
 * Runs the screen for adding a case entry or editing one that already exists. The entry holds a
 * visit type, a visit date, remark text and a grid of pictures gathered from the camera, recording
 * or gallery screens. Saving first sends a changed remark through CConn.updateItemMark on a worker
 * thread, then uploads only the local pictures (isupload -1) with CConn.uploadfilesX. The
 * progress, success and failed callbacks update the shared files list and the grid. A one-second
 * Timer counts ticks without progress to detect a stalled upload, and after the final success any
 * replaced old pictures collected in picGuids are deleted before the screen finishes with
 * RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.ImageGv2Adapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.UpLoadNumberCallback;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.UpLoadProgressCallback;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.BackNoticeDialog;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CancelBackDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.ReUploadDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.utils.ImagePicker;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Desc 新增病历
 */

public class AddNewcaseActivity extends BaseActivity implements View.OnClickListener, UpLoadProgressCallback, UpLoadNumberCallback {

    LinearLayout isVisibility;
    EditText caseTV;
    TextView t_time;
    MyGridView gv_img;
    ImageGv2Adapter imageGvAdapter;
    TextView sv_tv;
    Spinner spinner;
    /**
     * Visit date as the string form of CalendarUtils.dataToStamp. It stays empty until save()
     * computes it for a new case or onCreate loads it for an edit.
     */
    String vivsittime = "";
    String caseguid;
    boolean isup;
    String patientGuid;
    /**
     * Starts at 10 to match the default itemname, because the spinner maps position p to p + 10.
     */
    int itemid = 10;
    /**
     * Snapshot of the pictures the edited case arrived with. onActivityResult compares files
     * against it, and picGuids only accepts ids found in it.
     */
    ArrayList<NewCaseFile> oldFiles = new ArrayList<NewCaseFile>();
    /**
     * Working picture list shown in the grid. Entries with isupload -1 are local and still to be
     * uploaded, and entries with 1 are already on the server.
     */
    ArrayList<NewCaseFile> files = new ArrayList<NewCaseFile>();
    ArrayList<NewCaseFile> editFile = new ArrayList<NewCaseFile>();
    /**
     * Holds each old picture id at most once, and only ids that appear in oldFiles. After
     * uploading, success() sends them to delete().
     */
    private final List<String> picGuids = new ArrayList<String>();// 图片的id集合
    ArrayList<NewCaseFile> files2 = new ArrayList<NewCaseFile>();
    NewCase newCase = new NewCase();
    String itemremark = "";
    String itemname = "复诊";

    boolean isUploading = false;//是否在上传中
    private final String notice = "返回将会中断文件上传，是否确认返回？";
    private final String cancel = "返回";
    private final String affirm = "取消";
    CConn conn = new CConn();// 上传图片集合

    /**
     * Counts the pictures already uploaded when a save starts; save() resets it to 0.
     */
    private int oldNumber = 0;
    private UploadingDialog uploadingDialog;
    private int timerCount = 0; //上传定时器计数
    private int lastProgress = 0;//记录最后一次进度
    private Timer timer = new Timer();
    private boolean firstNotice = false;//标记是否第一次

    private boolean isChange = false; //关于备注的改变
    private boolean isFchange = false; //关于照片改变
    private boolean isDr = false;//是否网络中断
    /**
     * Trimmed remark loaded for an edit and used as the baseline for isChange. For a new case it
     * is empty, so any non-empty text counts as a change.
     */
    private String oldTirm = "";
    private int lastCount = 0;

    private final boolean isFirstIn = true;

    private final String textUrl = "https://topic-img.meditool.cn/167083697628191ef1a18-16c7-49b2-83cc-b8805806acf0.jpg";
    private final ImagePicker imagePicker = new ImagePicker(this);
    /**
     * The worker threads, the timer task and the dialogs post what codes to this handler instead
     * of touching views from their own threads.
     */
    Handler handler = new WeakHandler(this);
    ArrayList<NewCaseFile> deletefiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_newcase_activity);
        // For a new case these extras set the ids. In edit mode they are overwritten from the
        // parcelled NewCase.
        patientGuid = getIntent().getStringExtra("patientGuid");
        caseguid = getIntent().getStringExtra("caseguid");
        uploadingDialog = new UploadingDialog(context);
        uploadingDialog.setCancelable(true);
        uploadingDialog.setCanceledOnTouchOutside(false);

        // Registers this activity for the upload progress and number callbacks, so progress(),
        // success() and failed() receive events for this screen.
        conn.setPListener(this);
        conn.setNListener(this);
        // The upload token is fetched in the background, so the pictures' upload on 保存 has it.
        new Thread(() -> CConn.qiniutoken(userId, token)).start();

        initWidget();
        // isup selects edit mode, where an existing case and its pictures are loaded instead of
        // starting empty.
        isup = getIntent().getBooleanExtra("isup", false);
        if (isup) {//编辑重新上传
            newCase = getIntent().getParcelableExtra("newCase");
            patientGuid = newCase.getPatient().getPatientGuid();
            caseguid = newCase.getCaseguid();
            oldFiles.clear();
            oldFiles.addAll(newCase.getNewCaseFiles());
            files.addAll(newCase.getNewCaseFiles());
            // Loaded pictures are marked as uploaded (1), so save() and isAddPic() treat them as
            // server files and never upload them again.
            for (NewCaseFile caseFile : files) {
                caseFile.setIsupload(1);
            }
            lastCount = files.size();
            imageGvAdapter.setList(files);

            // Remark field and baseline are both trimmed, so an unedited remark leaves isChange
            // false.
            caseTV.setText(newCase.getItemremark().trim());
            oldTirm = newCase.getItemremark().trim();
            itemid = newCase.getItemid();
            itemname = newCase.getItemname();

            //就诊时间
            try {
                // A missing visit date, stored as "" or the text "null", falls back to the date
                // shown in t_time at midnight.
                if (!"".equals(newCase.getVivsittime()) && !"null".equals(newCase.getVivsittime())) {
                    vivsittime = newCase.getVivsittime();
                } else {
                    vivsittime = "" + CalendarUtils.dataToStamp(t_time.getText().toString() + " 0:0:0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The section wrapped by isVisibility is hidden in edit mode and shown for a new case.
            isVisibility.setVisibility(View.GONE);

        } else {
            isVisibility.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the fixed test image on a background thread and only logs whether decoding produced
     * a bitmap; the bitmap is then discarded.
     */
    private void checkUrlBitmap() {
        new Thread(() -> {
            Bitmap bitmap = getBitmap(textUrl);
            if (bitmap != null) {
                Log.i("urltobitmap", "success ");
            } else {
                Log.i("urltobitmap", "faild ");
            }
        }).start();
    }

    /**
     * Opens a URL connection, wraps the stream in a buffer sized by the reported content length
     * and decodes it. Any exception is printed and null is returned.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            InputStream is = null;
            BufferedInputStream bis = null;
            URL imageUrl = new URL(url);
            URLConnection connection = imageUrl.openConnection();
            int length = ((HttpURLConnection) connection).getContentLength();
            connection.connect();
            is = connection.getInputStream();
            bis = new BufferedInputStream(is, length);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    protected void initWidget() {
        // Builds the visit-type spinner, the date label, the picture grid, the remark watcher and
        // the save button, which starts disabled until something changes.
        spinner = (Spinner) findViewById(R.id.spinner);
        final ArrayAdapter spinnerAdapter = new ArrayAdapter(context, R.layout.item_textview);
        spinnerAdapter.add("复诊");
        spinnerAdapter.add("入院");
        spinnerAdapter.add("出院");
        spinnerAdapter.add("手术");
        spinnerAdapter.add("影像报告");
        spinnerAdapter.add("化验");
        spinnerAdapter.add("体征检查");
        spinnerAdapter.add("病历");
        spinnerAdapter.add("处方医嘱");
        spinnerAdapter.add("术后随访");
        spinner.setAdapter(spinnerAdapter);
        spinner.setDropDownVerticalOffset(140);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 ("复诊") gives itemid 10 and position 9 ("术后随访") gives 19.
                itemid = arg2 + 10;
                itemname = (String) spinnerAdapter.getItem(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        t_time = (TextView) findViewById(R.id.time);
        t_time.setText(CalendarUtils.getDate());
        t_time.setOnClickListener(this);
        gv_img = (MyGridView) findViewById(R.id.gv_img);
        imageGvAdapter = new ImageGv2Adapter(context, files, true);
        gv_img.setAdapter(imageGvAdapter);

        caseTV = (EditText) findViewById(R.id.caseTV);
        caseTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty remark or one equal to oldTirm clears isChange. exChange then enables
                // the save button only if isFchange is still set.
                if (!s.toString().equals(oldTirm) && !s.toString().equals("")) {
                    isChange = true;
                    exChange();
                } else {
                    isChange = false;
                    exChange();
                }
            }
        });

        sv_tv = (TextView) findViewById(R.id.sv_tv);
        sv_tv.setOnClickListener(this);
        sv_tv.setEnabled(false);

        isVisibility = findViewById(R.id.isVisibility);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each picture source adds to files and sets
        // isFchange so the save button becomes active.
        int i = v.getId();
        if (i == R.id.time) {
            getDataPick(t_time);
        } else if (i == R.id.lay_pz) {
            // Without the camera permission an explanation dialog is shown first, and the
            // permission is requested only on "允许". A later tap opens the capture screen once the
            // permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("提示")
                        .setMessage("使用拍照功能, 拍摄照片需要访问“相机”权限，是否允许?")
                        .setPositiveButton("允许", (d, w) -> {
                            d.dismiss();
                            // Request code 3 comes back in onRequestPermissionsResult, which
                            // passes it on to ApplyPermissionDialog if the permission is denied.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3);
                        })
                        .setNegativeButton("拒绝", (d, w) -> {
                            d.dismiss();
                        });
                builder.show();
            } else {
                Intent intent = new Intent(this, CollectionCasesActivity.class);
                intent.putExtra("caseguid", caseguid);
                // The same capture screen serves both buttons: action_type 0 here and 1 below,
                // with results returned under request code 1.
                intent.putExtra("action_type", 0);
                intent.putExtra("isadd", true);
                startActivityForResult(intent, 1);
            }
        } else if (i == R.id.lay_ly) {
            Intent intent = new Intent(this, CollectionCasesActivity.class);
            intent.putExtra("caseguid", caseguid);
            intent.putExtra("action_type", 1);
            intent.putExtra("isadd", true);
            startActivityForResult(intent, 1);
        } else if (i == R.id.lay_xc) {
            // Allows up to 9 images. The picked URIs are copied to cache files so each NewCaseFile
            // gets a local file path, and an empty pick returns with no change.
            imagePicker.pickMultiple(9, uris -> {
                if (uris.isEmpty()) return;
                List<File> list = ImagePicker.copyUrisToCacheFiles(context, uris);
                for (File imgFile : list) {
                    try {
                        String path = imgFile.getAbsolutePath();
                        NewCaseFile file = new NewCaseFile();
                        file.setCaseguid(caseguid);
                        file.setFilepath(path);
                        file.setFiletype(0);
                        file.setPicguid(FileSDcard.getFileNameX(path));
                        // -1 marks the picture as local, so save() uploads it and isAddPic()
                        // counts it as an unsaved edit.
                        file.setIsupload(-1);
                        files.add(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                imageGvAdapter.setList(files);
                isFchange = true;
                exChange();
            });
        } else if (i == R.id.back) {
            finish_();
        } else if (i == R.id.sv_tv) {
            // Ignores taps while an upload is running, so a second save cannot start in parallel.
            if (!isUploading)
                save();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                return;
            }
        }


    }

    /**
     * Decides how leaving works. During an upload the user is asked whether to interrupt it;
     * otherwise the timer is stopped and the screen either closes or asks about unsaved edits.
     */
    private void finish_() {

        if (isUploading) {//上传中，提示是否中断上传
            new CancelBackDialog(context, notice, cancel, affirm, -1, handler).show();
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // After a network break (isDr) the screen closes directly with RESULT_OK and skips the
            // unsaved-edits prompt.
            if (isDr) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Because of short-circuiting, isAddPic() runs only when isEdit() returned false,
                // and each one overwrites isChange.
                if (isEdit() || isAddPic()) {//判断是否有编辑
                    new BackNoticeDialog(context, handler).show();
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

    }

    /**
     * Recomputes isChange from the trimmed remark. It is true only when the text is non-empty and
     * differs from oldTirm.
     */
    private boolean isEdit() {

        itemremark = caseTV.getText().toString().trim();
        if (!itemremark.equals(oldTirm) && !itemremark.equals("")) {
            isChange = true;
        } else {
            isChange = false;
        }

        return isChange;
    }

    /**
     * Returns true when at least one picture in files is still local (isupload -1), and stores
     * that result in isChange.
     */
    private boolean isAddPic() {
        ArrayList<NewCaseFile> picList = new ArrayList<>();
        for (NewCaseFile file : files) {
            if (file.getIsupload() == -1) { //本地添加
                picList.add(file);
            }
        }

        if (picList.size() > 0) {
            isChange = true;
        } else {
            isChange = false;
        }

        return isChange;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and routed through finish_ so the same confirmation rules apply. Other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:

                // Code 1 means updateItemMark returned 0. The rest repeats the upload branch of
                // save(): stamp each file with the type and date, reset its progress, then upload
                // only the local ones.
                for (NewCaseFile file : files) {
                    file.setItemid(itemid);
                    file.setVivsittime(vivsittime);
                    file.setUpStatus(0);
                }
                imageGvAdapter.notifyDataSetChanged();

                // Already uploaded files only raise oldNumber. For example, three loaded pictures
                // plus two new ones give oldNumber 3 and two files to upload.
                ArrayList<NewCaseFile> new_files = new ArrayList<>();
                for (NewCaseFile caseFile : files) {
                    if (caseFile.getIsupload() != -1) {
                        oldNumber++;
                    } else {
                        new_files.add(caseFile);
                    }
                }
                if (new_files.size() > 0) {
                    //开启定时器
                    startTimer();
                    // With no network the timer still runs, so after 15 ticks without progress the
                    // stall path reports the failure.
                    if (NetworkDetector.checkNetwork(context))
                        CConn.uploadfilesX(context, userId, token, new_files);
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (uploadingDialog != null)
                        uploadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            // Codes 114 and 104 both start save() again.
            case 114:
                save();

                break;
            case 104:
                save();

                break;
            case 113:
                setResult(RESULT_OK);
                finish();

                break;
            // Stops the stall timer and marks the upload as interrupted (isDr), so the back button
            // then closes without prompting. Toggling firstNotice also changes which stall code
            // the next timer run sends.
            case 103:
                timerCount = 0;
                firstNotice = !firstNotice;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                isUploading = false;
                isDr = true;

                break;
            // Stops the timer, cancels the running upload through CConn.UpCancel and closes the
            // screen with RESULT_OK.
            case 99:
                //取消上传
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                //取消上传
                CConn.UpCancel();
                setResult(RESULT_OK);
                finish();

                break;
            // Sent by the timer on a stall while firstNotice is true; offers another upload
            // attempt.
            case 98:
                new ReUploadDialog(context, handler).show();

                break;

            // The other stall outcome. It leaves the same state as code 103 and also shows a
            // network-interrupted toast.
            case 95:
                Toast.makeText(context, "网络连接中断，请稍后再试", Toast.LENGTH_SHORT).show();
                timerCount = 0;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                isUploading = false;
                isDr = true;

                break;

            // updateItemMark did not return 0. The dialog closes and isUploading is cleared, so
            // the save button works again.
            case 2:
                isUploading = false;
                if (uploadingDialog != null)
                    uploadingDialog.dismiss();
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                break;
            // Old pictures were deleted after the upload, so the whole save is complete.
            case 34:
                Toast.makeText(context, "上传完成", Toast.LENGTH_SHORT).show();

                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                setResult(RESULT_OK);
                finish();

                break;
            // Deleting the replaced pictures failed, and only a toast reports it.
            case 35:
                Toast.makeText(context, "图片覆盖失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so data can be read without a result-code check
        // below.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // Appends the pictures returned by the capture screen and marks the picture set as
            // changed.
            case 1:
                files2 = data.getParcelableArrayListExtra("files");
                files.addAll(files2);
                imageGvAdapter.setList(files);
                isFchange = true;
                exChange();
                break;
            // The returned curFiles replace the whole working list. When a picture is replaced,
            // its old picguid comes back as oldpicguid.
            case 111:
                files = data.getParcelableArrayListExtra("curFiles");
               /*
                参数：
                旧图id
                新图集合
                 */
                String oldNewcaseFileId = data.getStringExtra("oldpicguid");

                // An old id is queued for deletion only when it is non-empty, not yet in picGuids
                // and belongs to one of the pictures the case was loaded with.
                if (!oldNewcaseFileId.equals("")) {
                    boolean isSame = false;
                    if (!picGuids.contains(oldNewcaseFileId)) {
                        for (int i = 0; i < oldFiles.size(); i++) {
                            if (oldFiles.get(i).getPicguid().equals(oldNewcaseFileId)) {
                                isSame = true;
                                break;
                            }
                        }
                        if (isSame) {
                            picGuids.add(oldNewcaseFileId);
                        }
                    }
                }
                Log.i("wwb filesize", String.valueOf(picGuids.size()));
                imageGvAdapter.setList(files);

                // isFchange is cleared only when files has the same size and the same file paths
                // in the same order as oldFiles. Any size change or path change sets it.
                if (oldFiles.size() == files.size()) {
                    boolean isSame = false;
                    for (int i = 0; i < oldFiles.size(); i++) {
                        if (!oldFiles.get(i).getFilepath().equals(files.get(i).getFilepath())) {
                            isFchange = true;
                            exChange();
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame) {
                        isFchange = false;
                        exChange();
                    }

                } else {
                    isFchange = true;
                    exChange();
                }

                break;
        }

    }

    /**
     * Opens a date picker that starts on today. The chosen date is written into the given label,
     * which save() later converts to a timestamp.
     */
    private void getDataPick(final TextView timeTv) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                android.app.AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog
                        .OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, so January (0) is written as 1, with no zero
                        // padding, for example "-1-5".
                        timeTv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The maximum date is today, so no future visit date can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Starts a save. It resets the upload state, updates the remark on the server if it changed,
     * then uploads the local pictures; the outcome arrives later through the handler codes and the
     * upload callbacks.
     */
    private void save() {

        // Cancels any timer left from an earlier attempt before a new one may be started by
        // startTimer().
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        uploadingDialog.show();
        uploadingDialog.setMessage("保存中...");
        timerCount = 0;
        oldNumber = 0;
        isUploading = true;
        isDr = false;
        // Alternates on each save. The first save makes it true, so a stall sends 98; a second
        // save makes it false, so a stall then sends 95.
        firstNotice = !firstNotice;

        itemremark = caseTV.getText().toString().trim();
        // Only a new case takes its visit date from the label and gets isupload -1 and ctype 1. An
        // edit keeps the date loaded in onCreate.
        if (!isup) {
            vivsittime = "" + CalendarUtils.dataToStamp(t_time.getText().toString() + " 0:0:0");
            newCase.setIsupload(-1);
            newCase.setCtype(1);
        } else {
            if (!itemremark.equals(newCase.getItemremark())) {
                newCase.setIsupload(-1);
            }
        }

        // With an empty remark and no pictures there is nothing to save, so the dialog closes and
        // isUploading is cleared.
        if (!"".equals(itemremark) || files.size() > 0) {
            // A changed remark goes to the server first. Pictures are uploaded only after code 1
            // reports success, so a failed remark update uploads nothing.
            if (!itemremark.equals(newCase.getItemremark())) {
                new Thread(() -> {
                    /**
                     * itemremark : 说明
                     * vivsittime 看病日期
                     */
                    if (CConn.updateItemMark(context, userId, token, caseguid, itemid, itemremark, vivsittime) == 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }).start();
            } else {
                // With the remark unchanged, the upload starts directly, following the same steps
                // as code 1.
                for (NewCaseFile file : files) {
                    file.setItemid(itemid);
                    file.setVivsittime(vivsittime);
                    file.setUpStatus(0);
                }
                imageGvAdapter.notifyDataSetChanged();

                ArrayList<NewCaseFile> new_files = new ArrayList<>();
                for (NewCaseFile caseFile : files) {
                    if (caseFile.getIsupload() != -1) {
                        oldNumber++;
                    } else {
                        new_files.add(caseFile);
                    }
                }
                // If every picture is already uploaded, there is nothing to send and the screen
                // closes at once with RESULT_OK.
                if (new_files.size() > 0) {
                    //开启定时器
                    startTimer();
                    if (NetworkDetector.checkNetwork(context))
                        CConn.uploadfilesX(context, userId, token, new_files);
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (uploadingDialog != null)
                        uploadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

            }

        } else {
            // Nothing to save; the dialog closes and save() can be started again.
            uploadingDialog.dismiss();
            isUploading = false;
        }


    }

    /**
     * Keeps the save button in step with the two change flags. A change to either the remark or
     * the pictures enables it with white text, and otherwise it is grey and disabled.
     */
    private void exChange() {
        if (isChange || isFchange) {
            sv_tv.setTextColor(Color.parseColor("#ffffff"));
            sv_tv.setEnabled(true);
        } else {
            sv_tv.setTextColor(Color.parseColor("#999999"));
            sv_tv.setEnabled(false);
        }
    }

    /**
     * 开启定时器，检测进度
     */
    private void startTimer() {

        // Each run adds one tick, and progress() resets the count whenever the reported percentage
        // changes. The first run happens immediately, so the 15th tick comes about 14 seconds
        // after the last progress change.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timerCount++;
                Log.i("wwb timerCount", "" + timerCount);
                // The task cancels itself so the stall is reported only once per timer run, then
                // posts 98 or 95 depending on firstNotice.
                if (timerCount == 15) {
                    cancel();

                    if (uploadingDialog != null)
                        uploadingDialog.dismiss();

                    if (firstNotice) {
                        handler.sendEmptyMessage(98);
                    } else {
                        handler.sendEmptyMessage(95);
                    }

                }
            }
        };

        // A cancelled java.util.Timer cannot schedule new tasks, and the other methods set the
        // field to null after cancelling it, so a fresh Timer is created here.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 0, 1000);

    }

    //病例图片上传进度，成功和失败回调接口
    @Override
    public void progress(int number, int oldPosition, int progress, String path) {

        // Only a change in the percentage resets the stall counter. Repeated reports of the same
        // value let the timer keep counting.
        if (lastProgress != progress) {
            timerCount = 0;
            lastProgress = progress;
        }
        // The file is matched by local path, and only the first match gets the new progress value.
        for (NewCaseFile file : files) {
            if (file.getFilepath().equals(path)) {
                file.setUpStatus(progress);
                break;
            }
        }
        imageGvAdapter.notifyDataSetChanged();
        Log.i("wwb", "进度: " + progress);

    }

    @Override
    public void success(int number, int position, String path) {
        // A non-zero position marks the matching picture as uploaded. Position 0 is handled as
        // completion of the whole batch.
        if (position != 0) {
            for (NewCaseFile file : files) {
                if (file.getFilepath().equals(path)) {
                    file.setIsupload(1);
                    break;
                }
            }

        } else {
            // When old pictures were replaced, they are deleted first, and the dialog stays open
            // until code 34 or 35 arrives. Otherwise the save finishes here.
            if (picGuids.size() > 0) {
                isUploading = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                delete();
            } else {
                Toast.makeText(context, "上传完成", Toast.LENGTH_SHORT).show();
                Log.i("wwb", "上传完成");
                isUploading = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                if (uploadingDialog != null)
                    uploadingDialog.dismiss();

                isUploading = false;

                setResult(RESULT_OK);
                finish();
            }

        }

    }

    @Override
    public void failed(int number, int position, String path) {
        // Only resets the shown progress of the matching picture. isUploading stays true, so the
        // stall timer keeps counting without progress.
        for (NewCaseFile file : files) {
            if (file.getFilepath().equals(path)) {
                file.setUpStatus(0);
                break;
            }
        }
    }

    // 覆盖图片
    private void delete() {

        // Builds a JSON array of the queued old picture ids, for example ["a","b"], and sends it
        // to Conn.deletePic on a worker thread. A return of 0 posts 34, and any other value posts
        // 35.
        JSONArray jA = new JSONArray();
        for (int i = 0; i < picGuids.size(); i++) {
            jA.add(picGuids.get(i));
        }
        final String picids = jA.toString();


        new Thread(() -> {

            if ((Conn.deletePic(userId, token, picids)) == 0) {
                /**
                 * 旧图片逻辑删除成功
                 */
                Message message = new Message();
                message.what = 34;
                handler.sendMessage(message);

            } else {
                /**
                 * 修改失败
                 */
                handler.sendEmptyMessage(35);

            }
        }).start();

    }
}
