/*
 * Records a video for a surgery with a CameraXContainer, or lets the user pick a local video, and
 * opens VideoUploadActivity with the surgeryid from the intent. The camera view is created only
 * once camera and microphone permissions are granted, either already or through
 * mPermissionLauncher. The action field holds the state: -1 for idle, 1 for video recording, 2 for
 * audio recording. tc_action starts a recording. finish_, reached from the record button, the over
 * button and the back key, calls stopMedia, which refuses to stop before three seconds have
 * passed. Once recording has stopped, finishAction writes a thumbnail and opens the upload screen,
 * and the progress dialog shown on stop is dismissed in insert and success.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solvezo.takecases.AudioUtils;
import com.solvezo.takecases.CameraXContainer;
import com.solvezo.takecases.TakeCaseFilesListener;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload.BitmapEntity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload.VideoUploadActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.utils.VideoPicker;

import java.util.UUID;

public class VideoCreateActivity extends BaseActivity implements
        View.OnClickListener,CameraXContainer.DBCallback,TakeCaseFilesListener {
    private CameraXContainer cameraContainer;
    private PopupWindow pouWindow;
    private VideoPicker videoPicker;
    // -1 未录制，1 录制视频，2 录制音频
    private int action = -1;
    private String fileName,filePath;
    private AudioUtils audioUtils;
    private FrameLayout mCameraContainerLayout;
    private RelativeLayout videoREC;//录制中提示控件
    private Chronometer timer;
    private ImageView take_btn;
    private TextView over_btn;
    private String surgeryid;
    private DefineProgressDialog progress;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on so it does not turn off during a recording.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_operation_videocreate);
        // The launcher is registered in onCreate, before the activity starts, as the Activity
        // Result API requires. RESULT_OK from the permission flow creates the camera; any other
        // result only shows a toast.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        initCamera();
                    } else {
                        Toast.makeText(VideoCreateActivity.this, "未能开启录制视频权限", Toast.LENGTH_SHORT).show();
                    }
                });
        videoPicker = new VideoPicker(this);
        getIntentData();
        initInstance();
        initWidget();
        // Runs last because initCamera adds its view to mCameraContainerLayout, which initWidget
        // looks up.
        initPermission();
    }


    private void initPermission() {
        PermissionInfo permissionCamera = new PermissionInfo(Manifest.permission.CAMERA,"相机权限",true,"录制视频需要您允许相机权限","录制视频需要您允许相机权限");
        PermissionInfo permissionRecord = new PermissionInfo(Manifest.permission.RECORD_AUDIO,"麦克风权限",true,"录制视频需要您允许麦克风权限","录制视频需要您允许麦克风权限");
        PermissionInfo[] list = {permissionCamera,permissionRecord};

        // If both permissions are already granted, the camera is built at once. Otherwise it is
        // built only when the launcher returns RESULT_OK.
        boolean needRequire = PermissionManager.needRequirePermissions(this,list);
        if(needRequire){
            PermissionManager.requirePermissions(mPermissionLauncher,this,list);
        } else {
            initCamera();
        }

    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
         super.onPause();
        // Leaving the screen tries to stop any recording. Under three seconds stopMedia leaves it
        // running, and onDestroy stops a video that is still recording.
        if(action!=-1)
            stopMedia();
        if(cameraContainer != null){
            cameraContainer.sensorRelease();
        }
    }

    protected void onDestroy() {
        if(cameraContainer != null){
            // A recording that onPause could not stop (under 3 seconds) is stopped here.
            if(action == 1)
                cameraContainer.stopVideo();
            cameraContainer.sensorRelease();
        }
        super.onDestroy();
    }

    /**
     * 获取Activity传递的数据
     */
    protected void getIntentData() {
        super.getIntentData();
        surgeryid= getIntent().getStringExtra("surgeryid");
    }

    /**
     * 实例化变量
     */
    protected void initInstance() {
        super.initInstance();
        audioUtils = new AudioUtils();
        audioUtils.setTakeCallback(this);
    }

    /**
     * 实例化组件
     */
    protected void initWidget() {
        super.initWidget();
        videoREC= (RelativeLayout) findViewById(R.id.tc_rec);
        timer= (Chronometer) findViewById(R.id.tc_rec_timer);
        mCameraContainerLayout = (FrameLayout) findViewById(R.id.camera_container);
        take_btn = (ImageView) findViewById(R.id.tc_action);
        over_btn = (TextView) findViewById(R.id.tc_over);
        progress=new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.setMessage("正在生成");
    }

    private void initCamera(){
        // The container fills the frame layout. setInsert registers this activity for the insert
        // callback, which dismisses the progress dialog.
        cameraContainer = new CameraXContainer(this,null);
        cameraContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mCameraContainerLayout.addView(cameraContainer);
        cameraContainer.setInsert(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tc_back) {  //返回
            finish_();
        } else if (id == R.id.local_rl) {  //本地上传
            // A picked video goes to the upload screen as a URI with persisted read permission,
            // and this screen closes. A null URI, such as a cancelled pick, keeps the screen open.
            videoPicker.pickSingle(uri -> {
                if(uri != null){
                    VideoPicker.persistReadPermission(this,uri);
                    Intent intent = new Intent(context, VideoUploadActivity.class);
                    intent.putExtra("video_uri",uri);
                    intent.putExtra("surgeryid", surgeryid);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (id == R.id.tc_action) {
            if(action == -1){
                // Taps before the permissions are granted do nothing, because the camera does not
                // exist yet.
                if (cameraContainer == null)
                    return;
                action = 1;
                take_btn.setImageResource(R.drawable.cc_stop);
                videoREC.setVisibility(View.VISIBLE);
                // The chronometer base is reset here because stopMedia measures the recording
                // length from it.
                timer.setBase(SystemClock.elapsedRealtime());
                timer.start();
                // Each recording gets a random UUID file name ending in .mp4, in the user's
                // operation folder.
                fileName = UUID.randomUUID().toString() + ".mp4";
                filePath = FileSDcard.pathInner(this, StringConstant.OPERATION(String.valueOf(userId)), fileName);
                cameraContainer.startVideo(filePath);
            }else{
                // A tap while recording goes through finish_, which stops the recording and then
                // uploads it.
                finish_();
            }
        } else if (id == R.id.tc_over) {
            finish_();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here, so it goes through the same stop-and-upload path as the
                // buttons instead of closing the screen directly.
                finish_();
                return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void success() {
        // Dismisses the progress dialog that stopMedia shows when a video stops.
        progress.dismiss();
    }

    /***
     * 停止录制并跳转到上传界面
     */
    private void finish_(){
        // Any open popup is dismissed and dropped before the screen moves on.
        if (pouWindow != null) {
            pouWindow.dismiss();
            pouWindow = null;
        }
        if(action != -1) {
            stopMedia();
            // stopMedia sets action to -1 once it stops. Under 3 seconds it leaves action as it
            // is, so the recording goes on and nothing is handed to upload yet.
            if(action != -1 && action != 0)
                return;
        }
        finishAction();
    }

    void finishAction(){
        // If nothing was recorded, fileName and filePath are still null and the screen just
        // closes. The guid is the name before the first dot, so abc.mp4 gives abc.
        if (cameraContainer != null && filePath!=null && fileName!=null) {
            Files file = new Files();
            file.setGuid(fileName.split("\\.")[0]);
            file.setName(fileName);
            file.setFilepath(filePath);
            // The thumbnail path replaces the extension. For example, /a/b/abc.mp4 gives
            // /a/b/abc_small.jpg.
            String uri_tmb =StringConstant.smallPathOf(filePath);
            // The thumbnail is written to uri_tmb before its path is handed to the upload screen.
            PictureDecode.videoThumbnailsNocover(filePath,uri_tmb);
            BitmapEntity bitmapEntity=new BitmapEntity();
            bitmapEntity.setUri_thumb(uri_tmb);
            bitmapEntity.setPath(filePath);
            Toast.makeText(context,"生成视频:"+fileName,Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, VideoUploadActivity.class);
            intent.putExtra("BitmapEntity",bitmapEntity);
            intent.putExtra("surgeryid", surgeryid);
            startActivity(intent);
        }
        finish();
    }

    private void stopMedia(){
        if (cameraContainer != null) {
            // Length is measured from the chronometer base. For example, a stop 2500 ms after the
            // start shows the toast and returns with action unchanged.
            long time=SystemClock.elapsedRealtime() - timer.getBase();
            if(action!=0&&time<3000){
                Toast.makeText(context, "录制时长不足3秒", Toast.LENGTH_SHORT).show();
                return;
            }
            // A state of 0 returns without any change.
            if(action==0){
                return;
            }
            // Both branches restore the record button image, stop the timer and hide the recording
            // banner. They then set action back to -1, which is what finish_ checks to go on.
            if (action == 2){
                take_btn.setImageResource(R.drawable.cc_audio);;
                timer.stop();
                videoREC.setVisibility(View.GONE);
                audioUtils.stop();
                action = -1;
            } else if (action == 1) {
                // The dialog stays up until insert or success dismisses it.
                progress.show();
                take_btn.setImageResource(R.drawable.cc_video);
                timer.stop();
                videoREC.setVisibility(View.GONE);
                cameraContainer.stopVideo();
                action = -1;
            }
        }
    }

    @Override
    public void insert() {
        progress.dismiss();
    }
}
