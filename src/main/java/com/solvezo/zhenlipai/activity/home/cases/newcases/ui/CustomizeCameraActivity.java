/*
 * Runs a camera screen that takes a photo into a file, hands it to an image editor, and returns
 * the edited file's path. A shutter tap first checks the CAMERA permission and, when it is
 * missing, asks for it under request 3 behind an explanatory dialog. With the permission granted,
 * it names a fresh UUID .jpg under a per-user folder and calls camera.takePhoto. The
 * CameraXContainer then calls insert, which opens IMGEditActivity on that file with request 1, and
 * the editor's "filepath" extra becomes this activity's RESULT_OK result. The camera sensor is
 * released on pause and on destroy.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.takecases.CameraXContainer;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.utils.common.FastClickUtil;

import java.io.File;
import java.util.UUID;

import me.kareluo.imaging.IMGEditActivity;

public class CustomizeCameraActivity extends BaseActivity implements CameraXContainer.DBCallback {

    RelativeLayout llPhotoLayout;
    CameraXContainer camera;
    ImageView imgTakePhoto;
    ImageView imgBack;
    /**
     * Set just before takePhoto and read later by insert, so insert relies on a shutter tap having
     * come first.
     */
    private String filePath;
    private String fileName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize_camera_acitivity);
        // Views must be bound before initWidget registers this activity as the camera callback.
        _initViews_gen();
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registers this activity so the camera can call insert after a photo.
        camera.setInsert(this);
    }

    /**
     * Called back by the camera; turns filePath into a file Uri for the editor, and any exception
     * just leaves the user on the camera.
     */
    @Override
    public void insert() {
        Intent intent = new Intent(context, IMGEditActivity.class);
        try {

            Uri uri = Uri.fromFile(new File(filePath));
            System.out.println(uri.toString());
            intent.putExtra("IMAGE_URI", uri);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on pause as well as on destroy, so the sensor is freed whenever the screen
        // leaves the foreground.
        camera.sensorRelease();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        camera.sensorRelease();
    }

    /**
     * Bound to both buttons through method references in _initViews_gen.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();

        } else if (id == R.id.img_take_photo) {
            //检查权限

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Explains the need first; the system request happens only if the user agrees.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示")
                        .setMessage("使用拍照功能需要访问“相机”权限，是否允许?")
                        .setPositiveButton("允许", (dialog, which) -> {
                            dialog.dismiss();
                            // Request code 3 is also passed to the description dialog and, through
                            // onRequestPermissionsResult, to ApplyPermissionDialog.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
                            PermissionDesDialogHelper.newInstance().showDialog(context, 3);
                        })
                        .setNegativeButton("拒绝", (dialog, which) -> {
                            dialog.dismiss();
                        });
                builder.show();
            } else {
                if (FastClickUtil.isFastClick()) {
                    // A new UUID name for each shot gives every photo its own file, so earlier
                    // shots are not overwritten.
                    fileName = UUID.randomUUID().toString() + ".jpg";
                    // The folder is derived from the user id through StringConstant.MEETINGPIC.
                    filePath = FileSDcard.pathInner(this, StringConstant.MEETINGPIC(String.valueOf(userId)), fileName);
                    camera.takePhoto(filePath);


                }

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The description dialog shown with the request is dismissed once the answer arrives.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // The first denied permission opens ApplyPermissionDialog with the same request code, and
        // the loop stops there, so at most one dialog appears.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //用户拒绝了权限
                ApplyPermissionDialog cdl = new ApplyPermissionDialog(context, requestCode);
                cdl.show();
                break;

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the editor without OK keeps the camera open for another shot.
        if ( resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // The editor's output path, not filePath, is what is returned to the caller.
                    String filePath = data.getStringExtra("filepath");
                    Intent intent = new Intent();
                    intent.putExtra("filepath", filePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }

    }


    /**
     * The null checks let a layout that lacks either button still open.
     */
    private void _initViews_gen() {
        llPhotoLayout = findViewById(R.id.ll_photo_layout);
        camera = findViewById(R.id.camera);
        imgTakePhoto = findViewById(R.id.img_take_photo);
        if (imgTakePhoto != null) {
            imgTakePhoto.setOnClickListener(this::onClick);
        }
        imgBack = findViewById(R.id.img_back);
        if (imgBack != null) {
            imgBack.setOnClickListener(this::onClick);
        }
    }
}
