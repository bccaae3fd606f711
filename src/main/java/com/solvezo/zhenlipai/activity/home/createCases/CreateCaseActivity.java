/*
 * Runs a capture screen that gathers photos, video clips, audio recordings and dictated or typed
 * notes for one case, each filed under an item picked in a spinner. One int field, action, records
 * which capture is running and gates the capture buttons. The activity registers itself as the
 * callback of the photo, video and audio helpers. Their results arrive in save, which writes files
 * and database rows on a new thread. It then posts a handler message whose what equals the media
 * type, and the handler restores the idle UI. Every stored file becomes a Files row whose itemId
 * is one above the spinner index, and the first one sets createTime. Leaving the screen then
 * inserts a Cases row for a new case, and can go on to link a patient.
 */
package com.solvezo.zhenlipai.activity.home.createCases;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.patient.PatientActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.CameraUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.Mp3Recorder;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.SpeechDialogManage;
import com.solvezo.zhenlipai.common.utils.common.TackCallback;
import com.solvezo.zhenlipai.common.utils.common.TackPhoto;
import com.solvezo.zhenlipai.common.utils.common.TackVideo;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The activity itself is the spinner, click, surface and TackCallback listener, so this one
 * instance owns the camera, the three capture helpers and all screen state.
 */
public class CreateCaseActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,SurfaceHolder.Callback,TackCallback {
    /**
     * Zero-based spinner position of the item being collected; stored rows use this value plus one
     * as itemId, so position 0 is saved as item 1.
     */
    private int                    currentItemIndex;
    private EditText               message_edit;
    private ImageView              audioImg;
    private LinearLayout           audio_lay;
    private TextView               videoTxt;
    private ImageView              videoImg;
    private TextView               return_tv;
    private Spinner                items_sp;
    private ImageView              last_iv, next_iv;
    private LinearLayout           photo_lay;
    private LinearLayout           import_lay;
    private LinearLayout           video_lay;
    private ImageView              speech_iv;
    private Button                 save_btn, cancel_btn;
    private LinearLayout           bottom_lay;
    private TextView               audioTxt;
    private RelativeLayout         speech_lay;
    private SpeechDialogManage     speech;
    private SurfaceView            surfaceView;
    private SurfaceHolder          sHolder;
    private Chronometer            timer;
    private Camera                 camera;
    private TackPhoto              tackPhoto;
    private Mp3Recorder            recorder;
    private TackVideo              tackVideo;
    private CasesBusiness          cdbBusniess;

    /**
     * Receives what codes 0 to 3, matching the type numbers passed to save and insertData, and
     * each branch puts action back to -1 so the buttons accept a new capture.
     */
    @SuppressLint("HandlerLeak")
    private Handler                handler;


    /**
     * Directory key for every file of this case; comes from the intent or, when absent, is built
     * in initInstance from userId and a random UUID.
     */
    private String                 caseId;
    /**
     * Stays null until insertData stores the first file; returnAction creates the case only when
     * it is set, and createCase uses it as the creation date.
     */
    private String                 createTime;
    private String                 patientId;

    private DefineProgressDialog   dialog;

    /**
     * Set in initInstance and cleared in onDestroy; surfaceCreated reads it to work out the
     * preview orientation.
     */
    public static CreateCaseActivity activity;

    /**
     * Shown instead of stopping when a video or audio stop is tapped less than 2000 ms after the
     * chronometer base was set.
     */
    private final String toast = "录制时长小于2秒";
    /**
     * -1 idle, 0 photo being taken, 1 video recording, 2 audio recording, 3 note panel open.
     */
    private int action = -1;

    /**
     * Read from the intent with default true; when false, returnAction only finishes and no Cases
     * row is inserted, so the files join an existing case.
     */
    private boolean newCase = true;

    public CreateCaseActivity() {
        super();
        // Built in the constructor without a Looper argument, so it binds to the thread that
        // constructs the activity and runs handleMessage there even when save's worker thread
        // posts the message.
        handler = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Photo finished. The dialog and preview are handled only while action is
                    // still 0. With android.hardware.Camera the preview stops after a picture is
                    // taken, so it is started again here.
                    case 0:
                        if (action == 0) {
                            dialog.dismiss();
                            if (camera != null) {
                                camera.startPreview();
                            }
                        }
                        action = -1;
                        break;
                    // Video finished: the button, its label and the chronometer go back to their
                    // idle look.
                    case 1:
                        videoImg.setImageDrawable(getResources()
                                .getDrawable(R.drawable.zl_bg_luxiang));
                        videoTxt.setText("摄像");
                        videoTxt.setTextColor(0xFFFFFFFF);
                        timer.stop();
                        timer.setVisibility(View.GONE);
                        action = -1;
                        break;
                    // Audio finished: also removes the background put on the surface while
                    // recording.
                    case 2:
                        audioImg.setImageDrawable(getResources()
                                .getDrawable(R.drawable.zl_bg_yuyin));
                        audioTxt.setText("语音");
                        audioTxt.setTextColor(0xFFFFFFFF);
                        surfaceView.setBackgroundResource(0);
                        timer.setVisibility(View.GONE);
                        timer.stop();
                        action = -1;
                        break;
                    // Note saved, deleted or left empty: closes the keyboard and the note panel
                    // and shows the capture bar again.
                    case 3:
                        SoftInputManage.close(context, message_edit);
                        speech_lay.setVisibility(View.GONE);
                        bottom_lay.setVisibility(View.VISIBLE);
                        action = -1;
                }
            }

        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createcases);
        // Keeps the display on while the camera preview and recordings run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Intent data is read before initWidget, because initWidget uses patientId and
        // currentItemIndex to choose the first spinner selection.
        getIntentData();
        initWidget();
        initInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera 0 is opened on resume unless it is still held, and released in surfaceDestroyed.
        // Adding the callback here lets surfaceCreated attach the preview to the newly opened
        // camera. If the open fails, the user is told to grant the camera permission and the
        // screen closes.
        try {
            if (camera == null) {
                camera = Camera.open(0);
            }
            sHolder = surfaceView.getHolder();
            sHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            sHolder.addCallback(CreateCaseActivity.this);
        } catch (Exception e) {
            Toast.makeText(context, "设置-应用管理-打开拍照权限", Toast.LENGTH_SHORT)
                    .show();
            finish();
            e.printStackTrace();
        }

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A running video or audio capture is stopped when the activity pauses; a photo in
        // progress or an open note panel is left as it is.
        if (action == 1) {
            tackVideo.stop();
        } else if (action == 2) {
            recorder.stop();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the static reference so surfaceCreated no longer sees this instance.
        if (activity != null) {
            activity = null;
        }
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        patientId = intent.getStringExtra("patientId");
        // A missing extra counts as a new case.
        newCase = intent.getBooleanExtra("newCase", true);
        caseId = intent.getStringExtra("caseId");
        // A missing itemId starts at position 0.
        currentItemIndex = intent.getIntExtra("itemId", 0);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        activity = this;
        // A missing caseId is generated once per screen, so every file captured here shares one
        // directory and case.
        if (caseId == null) {
            caseId = userId + UUID.randomUUID().toString();
        }
        cdbBusniess = CasesBusinessImpl.getInstance(context);
        // Each of the three helpers reports back through save on this activity.
        tackPhoto = new TackPhoto(context);
        tackPhoto.setCallback(this);
        tackVideo = new TackVideo(context);
        tackVideo.setCallback(this);
        recorder = new Mp3Recorder();
        recorder.setCallback(this);
        speech = new SpeechDialogManage(context,spu);
    }

    @Override
    protected void initWidget() {
        return_tv = (TextView) findViewById(R.id.newC_tv);
        return_tv.setOnClickListener(this);
        last_iv = (ImageView) findViewById(R.id.newC_last);
        last_iv.setOnClickListener(this);
        next_iv = (ImageView) findViewById(R.id.newC_next);
        next_iv.setOnClickListener(this);
        items_sp = (Spinner) findViewById(R.id.newC_item);
        items_sp.setOnItemSelectedListener(this);
        String[] items = getResources().getStringArray(R.array.items);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                CreateCaseActivity.this, R.layout.myspinner, items);
        items_sp.setAdapter(adapter);
        // A non-empty patientId moves the first selection one position up. For example, itemId 2
        // selects position 3, and once the spinner reports it, onItemSelected stores 3 as
        // currentItemIndex.
        if (!"".equals(patientId) && patientId != null) {
            items_sp.setSelection(currentItemIndex + 1, true);
        } else {
            items_sp.setSelection(currentItemIndex, true);
        }

        photo_lay = (LinearLayout) findViewById(R.id.tack_photo);
        photo_lay.setOnClickListener(this);
        videoImg = (ImageView) findViewById(R.id.videoImg);
        videoTxt = (TextView) findViewById(R.id.videoTxt);
        video_lay = (LinearLayout) findViewById(R.id.tack_video);
        video_lay.setOnClickListener(this);
        import_lay = (LinearLayout) findViewById(R.id.tack_import);
        import_lay.setOnClickListener(this);
        audioImg = (ImageView) findViewById(R.id.audioImg);
        audioTxt = (TextView) findViewById(R.id.audioTxt);
        audio_lay = (LinearLayout) findViewById(R.id.tack_audio);
        audio_lay.setOnClickListener(this);
        bottom_lay = (LinearLayout) findViewById(R.id.layout_bottom);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setOnClickListener(this);

        speech_iv = (ImageView) findViewById(R.id.btn_speech_sound);
        speech_iv.setOnClickListener(this);
        message_edit = (EditText) findViewById(R.id.speech_message);
        cancel_btn = (Button) findViewById(R.id.speech_cancel);
        cancel_btn.setOnClickListener(this);
        save_btn = (Button) findViewById(R.id.speech_save);
        save_btn.setOnClickListener(this);
        speech_lay = (RelativeLayout) findViewById(R.id.layout_speech);

        // Shown by save only for photos and closed by handler message 0; back can cancel it, a
        // touch outside cannot.
        dialog = new DefineProgressDialog(context);
        dialog.setMessage("保存照片");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        timer = (Chronometer) findViewById(R.id.timer);
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Each selection restyles the chosen row view in white and centres its text.
        TextView tv = (TextView) view;
        tv.setTextColor(0xFFFFFFFF);
        tv.setGravity(Gravity.CENTER);
        String[] s = getResources().getStringArray(R.array.items);
        // the last spinner entry ends the case collection
        if (position != s.length - 1) {
            currentItemIndex = position;
        } else {
            returnAction();
        }
        // Snaps the spinner back to the last real item. returnAction may only open a dialog, and
        // the spinner must not rest on the end entry.
        items_sp.setSelection(currentItemIndex);
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the preview asks the camera to focus.
            case R.id.surfaceView:
                CameraUtils.focus(camera);
                break;
            // While video or audio is running, the first tap stops it, and while the note panel is
            // open it saves the note. Only a tap while idle or while a photo is being taken leaves
            // the screen.
            case R.id.newC_tv:
                if (action == 1) {
                    tackVideo.stop();
                } else if (action == 2) {
                    recorder.stop();
                } else if (action == 3) {
                    String fileName = UUID.randomUUID().toString() + ".txt";
                    saveSpeechMessage(fileName);
                } else {
                    returnAction();
                }
                break;
            case R.id.newC_last:
                lastAction();
                break;
            case R.id.newC_next:
                nextAction();
                break;
            // The keyboard is closed before dictation starts writing into message_edit.
            case R.id.btn_speech_sound:
                SoftInputManage.close(context, message_edit);
                speech.start(message_edit);
                break;
            // Discards the typed text and returns to idle without touching any note already stored
            // for this item.
            case R.id.speech_cancel:
                action = -1;
                SoftInputManage.close(context, message_edit);
                message_edit.setText("");
                speech_lay.setVisibility(View.GONE);
                bottom_lay.setVisibility(View.VISIBLE);
                break;
            case R.id.speech_save:
                String fileName = UUID.randomUUID().toString() + ".txt";
                saveSpeechMessage(fileName);
                break;
            // Starts only from idle. action becomes 0 before start so that handler message 0 later
            // dismisses the dialog and restarts the preview. With the note panel open (action 3)
            // the tap does nothing.
            case R.id.tack_photo:
                if (action == -1) {
                    action = 0;
                    tackPhoto.setCamera(camera);
                    tackPhoto.start();
                } else if (action == 1) {
                    Toast.makeText(context, "请先停止摄像", Toast.LENGTH_SHORT).show();
                } else if (action == 2) {
                    Toast.makeText(context, "请先停止录音", Toast.LENGTH_SHORT).show();
                }
                break;
            // The first tap starts a recording into the case directory and restarts the
            // chronometer. A second tap tries to stop it.
            case R.id.tack_video:
                if (action == -1) {
                    action = 1;
                    videoImg.setImageDrawable(getResources().getDrawable(
                            R.drawable.tack_stop));
                    videoTxt.setText("停止");
                    videoTxt.setTextColor(Color.RED);
                    timer.setVisibility(View.VISIBLE);
                    timer.setBase(SystemClock.elapsedRealtime());
                    timer.start();
                    tackVideo.setCamera(camera);
                    tackVideo.setsHolder(sHolder);
                    tackVideo.start(StringConstant.CASE(String.valueOf(userId),
                            caseId));
                } else if (action == 1) {
                    // Example: a stop tapped 1500 ms after start only shows the toast and
                    // recording goes on; at 2000 ms or later the video is stopped.
                    long time = SystemClock.elapsedRealtime() - timer.getBase();
                    if (time < 2000) {
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        tackVideo.stop();
                    }
                } else if (action == 2) {
                    Toast.makeText(context, "请先停止录音", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the photo folder screen with this caseId; allowed only while idle.
            case R.id.tack_import:
                if (action == -1) {
                    Intent intent = new Intent(context, PhotoFolderActivity.class);
                    intent.putExtra("caseId", caseId);
                    startActivity(intent);
                } else if (action == 1) {
                    Toast.makeText(context, "请先停止摄像", Toast.LENGTH_SHORT).show();
                } else if (action == 2) {
                    Toast.makeText(context, "请先停止录音", Toast.LENGTH_SHORT).show();
                }
                break;
            // From idle, audioAction lets the user choose plain recording or the note panel.
            case R.id.tack_audio:
                if (action == -1) {
                    audioAction();
                } else if (action == 1) {
                    Toast.makeText(context, "请先停止摄像", Toast.LENGTH_SHORT).show();
                } else if (action == 2) {
                    // Audio uses the same chronometer, whose base audioAction resets when
                    // recording starts, so the same 2000 ms minimum applies.
                    long time = SystemClock.elapsedRealtime() - timer.getBase();
                    if (time < 2000) {
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        recorder.stop();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same path as the title tap. It is consumed, so back does not close
        // the screen by itself. Other keys go to the system's own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == 1) {
                tackVideo.stop();
            } else if (action == 2) {
                recorder.stop();
            } else if (action == 3) {
                String fileName = UUID.randomUUID().toString() + ".txt";
                saveSpeechMessage(fileName);
            } else {
                returnAction();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Keeps the newest holder; video capture is handed sHolder when it starts.
        sHolder = holder;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            sHolder = holder;
            // Needs the camera opened in onResume. Any failure in this block is only logged, and
            // the preview stays blank.
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            // A size from CameraUtils.sort is applied only when the device lists more than four
            // preview sizes; otherwise the camera keeps its default size.
            if (previewSizes != null && previewSizes.size() > 4) {
                Map<String, Integer> map = CameraUtils.sort(true, previewSizes);
                params.setPreviewSize(map.get("width"), map.get("height"));
            }
            camera.setParameters(params);
            // After onDestroy the static reference is null and the display orientation is left
            // unchanged.
            if (activity != null) {
                camera.setDisplayOrientation(CameraUtils.getPreviewDegree(activity));
            }
            camera.setPreviewDisplay(sHolder);
            camera.startPreview();
            CameraUtils.focus(camera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Releasing and nulling camera makes the next onResume open a new one. The callback is
            // removed because onResume adds it again. Errors here are dropped silently.
            sHolder.removeCallback(this);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void save(final int type, final byte[] data, final String fileName)
            throws Exception {
        // Only photos show the progress dialog, and it is shown before the work moves to a new
        // thread.
        if(type==0){
            dialog.show();
        }
        // Each call gets its own thread for file writes and inserts; results reach the UI only
        // through handler messages.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 0:
                        // With null photo data nothing is inserted, and handler message 0 closes
                        // the dialog and puts "action" back to -1.
                        if (data != null) {
                            // The photo goes into the same case directory that video and audio
                            // recordings are started with.
                            String path = FileSDcard.path(StringConstant.CASE(
                                    String.valueOf(userId), caseId), fileName);
                            try {
                                // A failed image write is logged, no database row is
                                // inserted, and handler message 0 resets the UI.
                                if (ImageManage.write(data, path)) {
                                    insertData(fileName, 0, "");
                                } else {
                                    handler.sendEmptyMessage(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                        break;
                    case 1:
                    case 2:
                        // A recording whose start failed has no file: only the idle state returns.
                        if (fileName == null) {
                            handler.sendEmptyMessage(type);
                            break;
                        }
                        // Video and audio already exist as files, so only the row is inserted;
                        // insertData then sends message 1 or 2.
                        insertData(fileName, type, "");
                        break;
                }
            }
        });
        thread.start();
    }

    /**
     * createTime is set only after at least one file was stored, so a new case with nothing saved
     * closes without creating a Cases row. A patientId from the intent, even an empty one, skips
     * the link question.
     */
    private void returnAction() {
        if (createTime != null && newCase) {
            if (patientId == null) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("是否为这条病历关联患者？");
                // Linking inserts the case first, then opens the patient screen with the caseId
                // and closes this one.
                alert.setPositiveButton("立刻关联",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                createCase();
                                Intent intent = new Intent(context,
                                        PatientActivity.class);
                                intent.putExtra("caseId", caseId);
                                context.startActivity(intent);
                                finish();
                            }
                        });
                // Declining still creates the case, just with an empty patientId.
                alert.setNegativeButton("暂不关联",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                createCase();
                                dialogInterface.dismiss();
                                finish();
                            }
                        });
                alert.create().show();
            } else {
                createCase();
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Stops at position 0; there is no wrap to the end.
     */
    private void lastAction() {
        if (currentItemIndex > 0) {
            currentItemIndex--;
            items_sp.setSelection(currentItemIndex);
        }
    }

    private void nextAction() {
        String[] s = getResources().getStringArray(R.array.items);
        // The end entry is the last element of s, so the last real item sits at s.length - 2. With
        // 6 entries, positions 0 to 3 advance, and at position 4 the tap asks whether to end
        // collection.
        if (currentItemIndex < s.length - 2) {
            currentItemIndex++;
            items_sp.setSelection(currentItemIndex);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("结束病历采集？");
            dialog.setPositiveButton("是",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                            int which) {
                            // Ending here takes the same route as the title tap, so a new case
                            // with stored files is created before the screen closes.
                            returnAction();
                        }
                    });
            dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }
    }

    /**
     * Reached only while idle.
     */
    private void audioAction() {
        String[] items = new String[]{"普通录音", "语音识别"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(true);
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Plain recording: the chronometer restarts from now for the 2000 ms check
                        // in onClick, and the file goes into the case directory.
                        action = 2;
                        audioImg.setImageDrawable(getResources().getDrawable(
                                R.drawable.tack_stop));
                        audioTxt.setText("停止");
                        audioTxt.setTextColor(0xFFFF0000);
                        surfaceView.setBackgroundResource(R.drawable.audio);
                        timer.setVisibility(View.VISIBLE);
                        timer.setBase(SystemClock.elapsedRealtime());
                        timer.start();
                        recorder.start(StringConstant.CASE(
                                String.valueOf(userId), caseId));
                        break;
                    default:
                        // Note mode opens the panel and preloads the note stored for this item,
                        // looked up with itemId currentItemIndex plus one.
                        action = 3;
                        speech_lay.setVisibility(View.VISIBLE);
                        bottom_lay.setVisibility(View.GONE);
                        try {
                            Files bean = cdbBusniess.queryMessage(caseId,
                                    currentItemIndex + 1);
                            if (bean != null) {
                                // A row with an empty message gets its text read from the file and
                                // written back with update_message before it is shown.
                                if (!"".equals(bean.getMessage())) {
                                    message_edit.setText(bean.getMessage());
                                } else {
                                    File file = new File(
                                            FileSDcard.filePath(userId, bean));
                                    String message = FileSDcard.readFile(file);
                                    bean.setMessage(message);
                                    cdbBusniess.update_message(bean);
                                    message_edit.setText(message);
                                }
                            } else {
                                message_edit.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }).create().show();
    }

    /**
     * fileName is used only when no note row exists for this item yet; an existing note keeps its
     * own file. Every branch ends with handler message 3 closing the panel, except a thrown
     * exception, which leaves the panel open.
     */
    private void saveSpeechMessage(String fileName) {
        try {
            String msg = message_edit.getText().toString();
            final Files bean = cdbBusniess.queryMessage(caseId,
                    currentItemIndex + 1);
            if (bean == null) {
                if (!"".equals(msg)) {
                    // The case directory is created here because the text is written directly, not
                    // through a capture helper.
                    File file = new File(FileSDcard.SDPATH
                            + StringConstant.CASE(String.valueOf(userId), caseId));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String path = FileSDcard.SDPATH
                            + StringConstant.CASE(String.valueOf(userId), caseId)
                            + "/" + fileName;
                    FileSDcard.writeFile(msg, path);
                    // insertData stores the text in the row as well and sends message 3 itself.
                    insertData(fileName, 3, msg);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } else {
                if (!"".equals(msg)) {
                    // Unchanged text writes nothing. Changed text rewrites the file and the row
                    // and sets the upload flag back to 0.
                    if (!msg.equals(bean.getMessage())) {
                        bean.setMessage(msg);
                        String filePath = FileSDcard.filePath(userId, bean);
                        FileSDcard.writeFile(msg, filePath);
                        cdbBusniess.update_message(bean);
                        cdbBusniess.update_upload(bean.getName(), 0);
                    }
                } else {// 删除该备忘文件
                    String filePath = FileSDcard.filePath(userId, bean);
                    FileSDcard.DeleteFolder(filePath);
                    cdbBusniess.deleteF(bean.getGuid());
                }
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the case with a placeholder name, the first file's time as creation date, and upload
     * and important flags at 0. A failed insert is only logged.
     */
    private void createCase() {
        Cases bean = new Cases();
        bean.setCaseId(caseId);
        bean.setName("未命名");
        bean.setCreateDate(createTime);
        bean.setUpload(0);
        bean.setImportant(0);
        // A null patientId is stored as an empty string, and the field keeps that value
        // afterwards.
        if (patientId == null) {
            patientId = "";
        }
        bean.setPatientId(patientId);
        bean.setUserId(userId);
        try {
            cdbBusniess.insert(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on save's worker thread for media and on the UI thread for notes. The first call fixes
     * createTime, which returnAction needs to create the case.
     */
    public void insertData(String fileName, int type, String message) {
        if (createTime == null) {
            createTime = FileSDcard.getTime();
        }
        Files bean = new Files();
        // The guid is the text before the first dot, so a name like a UUID followed by .txt yields
        // the UUID itself, and a name with no dot yields the whole name.
        String[] s = fileName.split("\\.");
        bean.setGuid(s[0]);
        bean.setName(fileName);
        // Built from the same case directory that the capture helpers and saveSpeechMessage write
        // to.
        bean.setFilepath(FileSDcard.SDPATH
                + StringConstant.CASE(String.valueOf(userId), caseId) + "/"
                + fileName);
        bean.setItemId(currentItemIndex + 1);
        bean.setType(type);
        bean.setUpload(0);
        bean.setMessage(message);
        bean.setCaseId(caseId);
        // An insert failure is only logged; the message below is still sent, so the UI returns to
        // idle either way.
        try {
            cdbBusniess.insert(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // type doubles as the handler code: 0 photo, 1 video, 2 audio, 3 note.
        handler.sendEmptyMessage(type);
    }
}
