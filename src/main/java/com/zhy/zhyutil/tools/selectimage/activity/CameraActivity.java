/*
 * Lets the user take one photo with a camera app and passes it on. On creation it reads the crop
 * options and a tag from the intent and picks a new JPEG file in external storage. It shares that
 * file through a FileProvider content URI and starts the capture. When the camera returns OK, the
 * file is read into an Image. With cropping on, the path goes to ImageCutActivity along with the
 * tag and crop size. Otherwise the Image is posted under the tag through ZhyEvent.
 */
package com.zhy.zhyutil.tools.selectimage.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zhy.zhyutil.R;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.selectimage.FileUtils;
import com.zhy.zhyutil.tools.selectimage.bean.Image;

import java.io.File;
import java.util.List;

/**
 * 调用相机拍照界面
 */
public class CameraActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate, and takePhoto uses it as the context, so takePhoto only
     * works once onCreate has run.
     */
    public CameraActivity mActivity;
    private Uri mUri;
    private final int CAMERA = 0;
    private final int ZOOM = 1000;


    private String mImageName;
    private File mPhotoFile;
    private String mTag;
    private boolean mIsCut = false;
    private int mCutWidth = 300, mCutHight = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mActivity = this;
        initView();
    }

    private void initView() {
        mIsCut = getIntent().getBooleanExtra("isCut", false);
        // Both sizes default to 300 when the caller sends nothing. They are used only when isCut
        // is true, and are forwarded under other keys.
        mCutWidth = getIntent().getIntExtra("cut_width", 300);
        mCutHight = getIntent().getIntExtra("cut_hight", 300);
        Log.e("aaaaaaa", "mCutWidth===111111===" + mCutWidth);
        mTag = getIntent().getStringExtra("tag");
        // The name is the current time in milliseconds plus ".jpg", so each launch gets its own
        // file in the storage root. This must be set before takePhoto, which builds the URI from
        // mPhotoFile.
        mImageName = System.currentTimeMillis() + ".jpg";
        mPhotoFile = new File(Environment.getExternalStorageDirectory().getPath(), mImageName);
        takePhoto();
    }

    public void takePhoto() {
        try {
            // The authority must match a FileProvider declared for the package with the
            // ".fileprovider" suffix, or getUriForFile throws. Any exception is printed, and
            // the activity closes without posting anything.
            mUri = FileProvider.getUriForFile(mActivity, getApplicationContext().getPackageName() + ".fileprovider", mPhotoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // More than one camera app may answer the intent, so each one is granted read and
            // write access to the URI it has to write into.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // With EXTRA_OUTPUT set, the camera writes the full photo into mPhotoFile. That is why
            // onActivityResult reads the file and ignores the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            startActivityForResult(intent, CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("haha", "resultCode::" + resultCode);
        // Request code 0 is CAMERA, the only request this activity starts.
        if (resultCode == RESULT_OK && requestCode == 0) {
            Uri sourceUri = Uri.fromFile(mPhotoFile);
            if (sourceUri != null) {
                Image image = FileUtils.getImage(this, mPhotoFile.getPath(), mImageName);
                // A size of 0 by 0 means the file holds no readable image, so the activity closes
                // without posting anything.
                if (image.width == 0 && image.height == 0) {
                    finish();
                    return;
                }
                if (mIsCut) {
                    Intent cutActivity = new Intent(mActivity, ImageCutActivity.class);
                    cutActivity.putExtra("path", mPhotoFile.getPath());
                    cutActivity.putExtra("tag", mTag);
                    // These key names are the ones ImageCutActivity reads. The tag is forwarded so
                    // the cropped result reaches the same receiver.
                    cutActivity.putExtra("mCutWidth", mCutWidth);
                    cutActivity.putExtra("mCutHight", mCutHight);
                    startActivity(cutActivity);
                } else {
                    ZhyEvent.newInstance()
                            .post(mTag, image);
                }
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }
}
