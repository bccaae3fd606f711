/*
 * Collects photos, gallery images, videos, audio clips and text notes for a case, filing each one
 * under the item whose title is shown, and writes the case record when the screen is left. The
 * selected mode (type) decides what the action button does. The action field tracks the capture in
 * progress and blocks item and mode changes until that capture ends. Each finished capture reaches
 * createFile, either from a capture callback or from picked gallery paths; createFile stores a
 * Files row, updates the count on the finish button and writes a thumbnail. Leaving through
 * finish_ writes a Cases row only after a file or note was added, and the intent flags choose the
 * result code or the next screen.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.takecases.AudioUtils;
import com.solvezo.takecases.CameraContainer;
import com.solvezo.takecases.CameraXContainer;
import com.solvezo.takecases.TakeCaseFilesListener;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCasePublishActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseItemAdapter;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.CaseItem;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PermissionChecker;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the click and item-click listener for its views and both popups, and as the completion
 * callback for the camera view and AudioUtils; onClick and onItemClick dispatch by view id.
 */
public class CreateCasesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CameraXContainer.DBCallback, CameraContainer.DBCallback, TakeCaseFilesListener {

    /**
     * Item titles from R.array.items. currentItemIndex indexes this array, and a stored file's
     * item id is that index plus one.
     */
    private String[] items = null;

    private TextView title_text, over_btn;
    private ImageView last_btn, next_btn;
    /**
     * Zero-based position in items; the arrows and the grid popup keep it within
     * 0..items.length-1.
     */
    private int currentItemIndex;

    private RelativeLayout videoREC;
    private Chronometer timer;
    private ImageView audio_bg;

    private int action = -1;    //0  拍照; 1  摄像; 2  录音
    private CameraXContainer cameraContainer;

    /**
     * Set after any file or text note is added; finish_ writes a Cases row only when this is true.
     */
    private boolean newFile;
    private String caseId, fileName, filePath, patientId;
    /**
     * faseCreate, caseType and countercheck come from the intent and only steer finish_ and
     * createCase; countercheck 0 also names the case 首诊, and any other value names it 复诊.
     */
    private boolean faseCreate;
    private int caseType;
    private int countercheck;
    /**
     * Files added in this session; only its size is used, shown on the finish button as 结束(n).
     */
    private final ArrayList<Files> files = new ArrayList<>();
    /**
     * Only forwarded to ExcellentCasePublishActivity.
     */
    private boolean caseacIn = false;

    /**
     * Selected capture mode: 0 photo, 1 video, 2 audio. The mode popup sets it once the needed
     * permission is held, and it is saved as the file type.
     */
    private int type;
    /**
     * The order must match the positions handled in onItemClick: 0 photo, 1 gallery, 2 video, 3
     * audio, and any later position opens the text editor.
     */
    private final ArrayList<String> takeItems = new ArrayList<>();
    private TextView take_menu_text;
    private ImageView take_menu_img;
    /**
     * A single popup slot shared by the item grid and the mode list; each popup's dismiss listener
     * sets it back to null.
     */
    private PopupWindow pouWindow;
    private ImageView take_btn;

    private DefineProgressDialog progress;
    private CasesBusiness caseBusiness;

    private AudioUtils audioUtils;

    @Override
    protected void onCreate(Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);
        setContentView(R.layout.takecases_x);
        // Order matters: initInstance needs the intent values, and initWidget reads items and the
        // possibly adjusted currentItemIndex.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because stopMedia refuses recordings under 3 s, a recording paused in its first 3
        // seconds keeps running until onDestroy stops it.
        if (action != -1) {
            stopMedia();
        }
        cameraContainer.sensorRelease();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running here is stopped and released, not stored.
        if (action == 1) {
            cameraContainer.stopVideo();
        } else if (action == 2) {
            audioUtils.setTakeCallback(null);
            audioUtils.stop();
        }
        cameraContainer.sensorRelease();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing extras fall back to false, 0 or null; a null caseId is replaced with a new UUID
        // in initInstance.
        faseCreate = getIntent().getBooleanExtra("faseCreate", false);
        caseType = getIntent().getIntExtra("caseType", 0);
        countercheck = getIntent().getIntExtra("countercheck", 0);
        currentItemIndex = getIntent().getIntExtra("currentItemIndex", 0);
        caseId = getIntent().getStringExtra("caseId");
        patientId = getIntent().getStringExtra("patientId");
        caseacIn = getIntent().getBooleanExtra("caseacin", false);
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        items = getResources().getStringArray(R.array.items);
        if (null == caseId) {
            caseId = UUID.randomUUID().toString();
        }
        // When a patientId was passed, a starting index of 0 is moved to 1, so the screen opens on
        // the second title; any other index is kept.
        if (null != patientId) {
            if (currentItemIndex == 0) {
                currentItemIndex++;
            }
        }

        takeItems.add("拍照");
        takeItems.add("相册");
        takeItems.add("录像");
        takeItems.add("录音");
        takeItems.add("文本");

        audioUtils = new AudioUtils();
        // Registers the activity so AudioUtils can report back through the TakeCaseFilesListener
        // methods.
        audioUtils.setTakeCallback(this);
        caseBusiness = CasesBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_text = findViewById(R.id.tc_title_text);
        title_text.setText(items[currentItemIndex]);
        last_btn = findViewById(R.id.tc_last_btn);
        next_btn = findViewById(R.id.tc_next_btn);

        videoREC = findViewById(R.id.tc_rec);
        timer = findViewById(R.id.tc_rec_timer);
        audio_bg = findViewById(R.id.audio_bg);

        cameraContainer = findViewById(R.id.camera);
        // Registers the activity as the camera view's callback; insert and success both end in
        // createFile.
        cameraContainer.setInsert(this);

        take_menu_text = findViewById(R.id.tc_menu_text);
        take_menu_img = findViewById(R.id.tc_menu_img);
        take_btn = findViewById(R.id.tc_action);
        over_btn = findViewById(R.id.tc_over);

        // One dialog serves photo capture, video stop and gallery import; insert and success
        // dismiss it, and the back key can cancel it.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.setMessage("正在生成");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tc_back) {
            finish_();

        } else if (id == R.id.tc_title_text) {
            // The item and mode popups open only while nothing is being captured, so a running
            // recording keeps its item and type.
            if (action == -1) {
                popupWindow0(v);
            }

        } else if (id == R.id.tc_last_btn) {
            // The arrows stop at both ends with a toast instead of wrapping; with n titles, next
            // at index n-1 only shows the toast.
            if (currentItemIndex == 0) {
                Toast.makeText(context, "已经是第一项", Toast.LENGTH_SHORT).show();
            } else {
                currentItemIndex--;
                title_text.setText(items[currentItemIndex]);
            }

        } else if (id == R.id.tc_next_btn) {
            if (currentItemIndex == items.length -1) {
                Toast.makeText(context, "已经是最后项", Toast.LENGTH_SHORT).show();
            } else {
                currentItemIndex++;
                title_text.setText(items[currentItemIndex]);
            }

        } else if (id == R.id.tc_menu) {
            if (action == -1) {
                popupWindow1(v);
            }

        } else if (id == R.id.tc_action) {
            //开始录制或停止录制
            if (action == -1) {
                // action is set before capture starts so that a second tap goes to stopMedia. Each
                // file gets a random UUID name with its extension, in the folder built from userId
                // and caseId.
                if (type == 0) {
                    action = 0;
                    fileName = UUID.randomUUID().toString() + ".jpg";
                    filePath = FileSDcard.pathInner(this,
                            StringConstant.CASE(String.valueOf(userId), caseId),
                            fileName);
                    cameraContainer.takePhoto(filePath);
                    // The dialog stays up until the camera callback runs createFile, which also
                    // sets action back to -1.
                    progress.show();
                } else if (type == 1) {
                    action = 1;

                    last_btn.setVisibility(View.INVISIBLE);
                    next_btn.setVisibility(View.INVISIBLE);
                    take_menu_img.setVisibility(View.GONE);
                    take_btn.setImageResource(R.drawable.cc_stop);
                    videoREC.setVisibility(View.VISIBLE);
                    // The base is set to now; stopMedia measures from it to enforce the 3 s
                    // minimum.
                    timer.setBase(SystemClock.elapsedRealtime());
                    timer.start();

                    fileName = UUID.randomUUID().toString() + ".mp4";
                    filePath = FileSDcard.pathInner(this,
                            StringConstant.CASE(String.valueOf(userId), caseId),
                            fileName);
                    cameraContainer.startVideo(filePath);

                } else if (type == 2) {
                    action = 2;

                    last_btn.setVisibility(View.INVISIBLE);
                    next_btn.setVisibility(View.INVISIBLE);
                    take_menu_img.setVisibility(View.GONE);
                    take_btn.setImageResource(R.drawable.cc_stop);
                    videoREC.setVisibility(View.VISIBLE);
                    timer.setBase(SystemClock.elapsedRealtime());
                    timer.start();

                    fileName = UUID.randomUUID().toString() + ".mp3";
                    filePath = FileSDcard.pathInner(this,
                            StringConstant.CASE(String.valueOf(userId), caseId),
                            fileName);
                    // Audio shows no progress dialog; its file is stored when AudioUtils calls
                    // back.
                    audioUtils.start(filePath);
                }
            } else {
                // For a photo this only restores the hidden controls; for video and audio it ends
                // recording once 3 s have passed.
                stopMedia();
            }

        } else if (id == R.id.tc_over) {
            finish_();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        int parentID = parent.getId();
        // Both popups send clicks here, and the grid's id tells item selection apart from the mode
        // list.
        if (parentID == R.id.case_items) {
            currentItemIndex = position;
            title_text.setText(items[position]);
            pouWindow.dismiss();
            pouWindow = null;

        } else {
            //取消popupWindow
            pouWindow.dismiss();
            pouWindow = null;

            // A missing permission only shows a rationale dialog and requests it; type and the
            // button image stay as they were.
            switch (position) {
                case 0:
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("提示")
                                .setMessage("新建病例需要使用, 拍摄病例照片需要访问“相机”权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 3);
                                }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else {
                        type = 0;
                        audio_bg.setVisibility(View.GONE);
                        take_menu_text.setText("拍照");
                        take_menu_img.setBackgroundResource(R.drawable.direction_up);
                        take_btn.setImageResource(R.drawable.cc_photo);
                    }
                    break;
                case 1:
                    // The read-images permission name comes from PermissionManager. Picking from
                    // the gallery leaves type unchanged and opens the picker with request code 1.
                    String permission = PermissionManager.getReadImagesPermission();
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("提示")
                                .setMessage("新建病例需要使用, 访问病例照片需要访问“存储”权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(mActivity, new String[]{permission}, 2);
                                }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else {
                        intent = new Intent();
                        intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, caseId));
                        intent.putExtra("compress_size", 0);
                        // Passes a cache path under the case folder and compress_size 0; picked
                        // paths come back in onActivityResult as selectedImgs.
                        FeatureRouter.getInstance().startComponentForResult(this, "/common/pic/folder", 1, intent.getExtras());
                    }
                    break;
                case 2:
                    // Video needs both microphone and camera, and the pair is checked as a whole
                    // through checkNeedPermissions.
                    String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                    if(PermissionChecker.checkNeedPermissions(this,permissions) != PackageManager.PERMISSION_GRANTED){
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("提示")
                                .setMessage("新建病例录制视频, 需要使用“麦克风/录音” + “相机” 权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(mActivity, permissions, 4);
                                }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else {
                        type = 1;
                        audio_bg.setVisibility(View.GONE);
                        take_menu_text.setText("录像");
                        take_menu_img.setBackgroundResource(R.drawable.direction_up);
                        take_btn.setImageResource(R.drawable.cc_video);
                    }
                    break;
                case 3:

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("提示")
                                .setMessage("新建病例语音快速输入功能, 需要访问“麦克风/录音”权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
                                }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else {
                        type = 2;
                        audio_bg.setVisibility(View.VISIBLE);
                        take_menu_text.setText("录音");
                        take_menu_img.setBackgroundResource(R.drawable.direction_up);
                        take_btn.setImageResource(R.drawable.cc_audio);
                    }
                    break;
                default:
                    // Any later position opens CaseTxtActivity under request code 2, with the
                    // existing text for this case item, or null when the query throws.
                    intent = new Intent(context, CaseTxtActivity.class);
                    intent.putExtra("caseId", caseId);
                    Files files = null;
                    try {
                        files = caseBusiness.queryMessage(caseId, currentItemIndex + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("fileTxt", files);
                    intent.putExtra("currentItemIndex", currentItemIndex);
                    startActivityForResult(intent, 2);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_();
            return true;
        }
        // Only back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and result code 3 are handled; every other result is ignored.
        if (resultCode != RESULT_OK && resultCode != 3) {
            return;
        }
        switch (requestCode) {
            case 1:
                progress.show();
                // Keeps the selected mode, because the loop below overwrites type for each picked
                // image.
                int mode = type;
                if (null != data) {
                    ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
                    if (null != paths && paths.size() > 0) {
                        for (int i = 0; i < paths.size(); i++) {
                            fileName = new File(paths.get(i)).getName();
                            filePath = paths.get(i);
                            // type is forced to 0 so each picked image is stored and thumbnailed
                            // as a photo, and set back to the shown mode afterwards. fileName and
                            // filePath are overwritten on every pass.
                            type = 0;
                            createFile();
                        }
                    }
                }
                type = mode;
                progress.dismiss();
                break;
            case 2:
                if (null != data) {
                    // The returned note is only counted here and marks the session as changed; no
                    // insert happens in this method.
                    Files file = data.getParcelableExtra("fileTxt");
                    files.add(file);
                    over_btn.setText("结束(" + files.size() + ")");
                    newFile = true;
                }
                break;
            case 3: {
                if (null != data) {
                    // This is the patient chosen through the finish_ dialog; without one, the
                    // existing patientId is kept. The case is then written and the screen closes
                    // with result 3.
                    Patient patient = data.getParcelableExtra("patient");
                    if (null != patient) {
                        patientId = patient.getPatientId();
                    }
                }
                createCase();
                setResult(3);
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void insert() {
        createFile();
        progress.dismiss();
    }

    @Override
    public void success() {
        createFile();
        progress.dismiss();
    }

    /**
     * The back view, the back key and the finish button all end here. While a capture runs, this
     * only calls stopMedia and the screen stays open, so leaving takes another press.
     */
    private void finish_() {
        if (null != pouWindow) {
            pouWindow.dismiss();
            pouWindow = null;
        }
        if (action != -1) {
            stopMedia();
        } else if (newFile) {
            // With faseCreate, the case is written at once. caseType 1 with countercheck 2 returns
            // RESULT_OK; caseType 1 otherwise opens the publish screen; any other caseType returns
            // 3.
            if (faseCreate) {
                createCase();
                if (caseType == 1) {
                    if (countercheck == 2) {
                        setResult(RESULT_OK);
                    } else {
                        Intent intent = new Intent(this, ExcellentCasePublishActivity.class);
                        intent.putExtra("caseId", caseId);
                        intent.putExtra("caseacin", caseacIn);
                        startActivity(intent);
                    }
                } else {
                    setResult(3);
                }
                finish();
            } else {
                // Otherwise countercheck decides: 1 writes the case and returns 2, 0 asks whether
                // to link a patient, and any other value returns 3 without writing a Cases row.
                switch (countercheck) {
                    case 1:
                        createCase();
                        setResult(2);
                        finish();
                        break;
                    case 0:
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                        builder.setMessage("是否关联患者?");
                        // Choosing yes defers case creation to onActivityResult request 3, after a
                        // patient has been picked.
                        builder.setPositiveButton("是", (dialog, which) -> startActivityForResult(new Intent(context, PatientActivity.class), 3));
                        builder.setNegativeButton("否", (dialog, which) -> {
                            createCase();
                            setResult(3);
                            finish();
                        });
                        builder.create().show();
                        break;
                    default:
                        setResult(3);
                        finish();
                        break;
                }
            }
        } else {
            // When nothing was added, the screen closes without writing any record.
            finish();
        }
    }


    private void createFile() {
        //新建文件夹， 防止系统多媒体服务生成缓存
        FileSDcard.nomediaFile(FileSDcard.SDPATH.concat("ZhenLiPai").concat("/Cases"));

        Files file = new Files();
        // The guid is the name up to its first dot; a picked a.b.png gives a, and a captured file
        // gives its UUID.
        file.setGuid(fileName.split("\\.")[0]);
        file.setName(fileName);
        file.setFilepath(filePath);
        // Stored item ids are one-based, so index 0 is saved as item 1.
        file.setItemId(currentItemIndex + 1);
        file.setType(type);
        file.setUpload(0);
        file.setMessage("");
        file.setCaseId(caseId);

        // An insert failure is only printed; the file is still counted and newFile is still set.
        try {
            caseBusiness.insert(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        files.add(file);
        over_btn.setText("结束(" + files.size() + ")");
        // Clears the capture state that onClick set, which re-enables both popups and lets the
        // action button start a new capture.
        action = -1;
        newFile = true;

        // The thumbnail path is derived from the full file path by StringConstant.smallPathOf.
        String smallPath = StringConstant.smallPathOf(filePath);

        // Photos and picked images get a compressed copy, videos get a thumbnail sized with 640
        // and 480, and audio gets none.
        if (type == 0) {
            PictureDecode.compressToFile(filePath, smallPath, 150);
        } else if (type == 1) {
            PictureDecode.videoThumbnails(this, filePath, smallPath, 640,480);
        }
    }

    private void createCase() {
        // The creation time comes from FileSDcard.getTime; patientId can still be null when no
        // patient was linked.
        String date = FileSDcard.getTime();
        Cases caseIns = new Cases();
        caseIns.setCaseId(caseId);
        caseIns.setName(countercheck == 0 ? "首诊" : "复诊");
        caseIns.setCreateDate(date);
        caseIns.setPatientId(patientId);
        caseIns.setUserId(userId);
        caseIns.setUpload(0);
        caseIns.setCaseType(caseType);
        try {
            caseBusiness.insert(caseIns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopMedia() {
        // For example, with a base of 10000 ms and a current time of 12500 ms, elapsed is 2500 and
        // the too-short toast shows, while 13000 ms would pass.
        long elapsedTime = SystemClock.elapsedRealtime() - timer.getBase();
        if (action == 0 || elapsedTime >= 3000) {
            // A photo skips the recorder teardown; only the hidden controls come back.
            if (action != 0) {
                if (action == 1) {
                    // Video keeps the progress dialog up until the camera callback stores the
                    // file; audio relies on its own callback.
                    progress.show();
                    take_btn.setImageResource(R.drawable.cc_video);
                    timer.stop();
                    videoREC.setVisibility(View.GONE);
                    cameraContainer.stopVideo();
                } else if (action == 2) {
                    take_btn.setImageResource(R.drawable.cc_audio);
                    timer.stop();
                    videoREC.setVisibility(View.GONE);
                    audioUtils.stop();
                }
            }
            // action is not cleared here; createFile clears it when the completion callback
            // arrives.
            last_btn.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.VISIBLE);
            take_menu_img.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(context, "录制时长不足3秒", Toast.LENGTH_SHORT).show();
        }
    }

    private void popupWindow0(View v) {
        List<CaseItem> cis = new ArrayList<>();
        // Drawables are matched to names by index, so R.array.items must hold no more than these
        // eight entries.
        int[] ids = new int[] {R.drawable.case_item_01, R.drawable.case_item_02, R.drawable.case_item_03, R.drawable.case_item_04,
                R.drawable.case_item_05, R.drawable.case_item_06, R.drawable.case_item_07, R.drawable.case_item_08};
        String[] names = getResources().getStringArray(R.array.items);
        for (int i = 0; i < names.length; i++) {
            CaseItem ci = new CaseItem();
            ci.setDrawable(ids[i]);
            ci.setName(names[i]);
            cis.add(ci);
        }
        CaseItemAdapter ciAdapter = new CaseItemAdapter(context, cis);

        View popupView = LayoutInflater.from(this).inflate(R.layout.case_items_select, null);
        GridView case_items = popupView.findViewById(R.id.case_items);
        case_items.setAdapter(ciAdapter);

        // An existing popup is reused; a new one is only built when the slot is empty.
        if (null == pouWindow) {
            pouWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        pouWindow.setAnimationStyle(R.style.popupwindow_animation_top);
        pouWindow.setOnDismissListener(() -> pouWindow = null);

        case_items.setOnItemClickListener(this);

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is used as the status bar height, and the grid is placed
        // 144 px below it.
        int statusBarHeight = frame.top;

        pouWindow.showAtLocation(v, Gravity.TOP | Gravity.START, 0, statusBarHeight + 144);
    }

    @SuppressWarnings("deprecation")
    private void popupWindow1(View v) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.create_cases_menu1, null);
        ListView listview = popupView.findViewById(R.id.cc_menu_listView);
        listview.setAdapter(new ListViewCenterAdapter(context, takeItems, -1));

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;

        if (null == pouWindow) {
            // The width is a third of the screen, for example 360 px on a display 1080 px wide.
            pouWindow = new PopupWindow(popupView, screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
            take_menu_img.setBackgroundResource(R.drawable.direction_up);
        });

        listview.setOnItemClickListener(this);
        // Shown 240 px above the bottom edge. The arrow points down while the list is open, and
        // the dismiss listener turns it up again.
        pouWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.START, 0, 240);
        take_menu_img.setBackgroundResource(R.drawable.direction_down);
    }

}
