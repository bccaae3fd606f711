/*
 * CaptureActivity takes a photo for its caller and returns where the photo was saved. A caller
 * starts it through a startTakePhoto helper, passing a storage-location code and optionally a
 * maximum image size. onCreate checks the camera permission: it either explains and requests it,
 * or shows a screen linking to app settings, or goes straight to takePicture. takePicture creates
 * a UUID-named output file and hands its URI to the system camera. onActivityResult then returns
 * the full-size path, an optional downscaled copy, or a saved thumbnail, and finishes. The output
 * file, URI, size limit and launch flag are saved with the instance state, so the camera result
 * can still be handled after the activity is recreated.
 */
package com.solvezo.imagecapture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CaptureActivity extends AppCompatActivity {

    /**
     * Storage-location codes read from EXTRA_CAPTURE_IN. With CAPTURE_IN_NONE, or any value
     * generateSaveFileUri does not match, the camera gets no EXTRA_OUTPUT. In that case the result
     * can only carry whatever the camera returns in the "data" extra.
     */
    public static final int CAPTURE_IN_NONE = -1;
    public static final int CAPTURE_IN_INTERNAL_FILES = 0;
    public static final int CAPTURE_IN_EXTERNAL_FILES = 1;
    public static final int CAPTURE_IN_INTERNAL_CACHE = 2;
    public static final int CAPTURE_IN_EXTERNAL_CACHE = 3;

    /**
     * Limit on the longest side, in pixels, for the extra downscaled copy. takePicture adopts it
     * only when it is greater than 0.
     */
    public static final String EXTRA_CAPTURE_MAX_IMAGE_SIZE = "imgcap.cap.capture.max_img_sz";

    public static final String EXTRA_CAPTURE_IN = "imgcap.cap.capture.in";

    public static final String EXTRA_CAPTURE_MAX_FILE_SIZE = "imgcap.cap.capture.max_file_sz";

    public static final String EXTRA_CAPTURE_FORMAT = "imgcap.cap.capture.format";

    /**
     * Holds the full-size file path when that file exists, and otherwise the path of the saved
     * thumbnail.
     */
    public static final String EXTRA_RESULT_PATH = "imgcap.cap.result.path";

    /**
     * Matches the extra key the camera uses for its thumbnail bitmap, and the result intent reuses
     * the same key.
     */
    public static final String EXTRA_RESULT_BITMAP_DATA = "data";
    //压缩文件
    public static final String EXTRA_RESULT_COMPRESSED_PATH = "imgcap.cap.result.path.compressed";
    //照片存储的文件夹名称
    private static final String FOLDER_PICTURE_STORE = "imgcap_images";

    /**
     * Separate request codes keep the camera result and the permission result apart in their
     * callbacks.
     */
    private final static int CODE_IMAGE_CAPTURE = 9834;
    private static final int CODE_PERMISSION_CAMERA = 9837;

    /**
     * Keys for the fields that onSaveInstanceState writes and onCreate restores.
     */
    private static final String STATE_CAMERA_LAUNCHED = "imgcap.cap.state.camera_launched";
    private static final String STATE_OUTPUT_FILE = "imgcap.cap.state.output_file";
    private static final String STATE_OUTPUT_URI = "imgcap.cap.state.output_uri";
    private static final String STATE_MAX_IMAGE_SIZE = "imgcap.cap.state.max_img_sz";

    /**
     * 跳转拍照界面，cameraType 为照片存储位置
     */
    public static void startTakePhoto(Activity mActivity, int cameraType, int RequestCode) {
        // A null activity makes the call a no-op, and then no result ever comes back to the
        // caller.
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra(EXTRA_CAPTURE_IN, cameraType);
            // With CLEAR_TOP, an existing CaptureActivity in the task gets the new intent, and the
            // activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivityForResult(intent, RequestCode);
        }
    }

    /**
     * 跳转拍照界面，cameraType 为照片存储位置
     */
    public static void startTakePhoto(Fragment mFragment, int cameraType, int RequestCode) {
        if (mFragment != null) {
            Intent intent = new Intent(mFragment.requireActivity(), CaptureActivity.class);
            intent.putExtra(EXTRA_CAPTURE_IN, cameraType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mFragment.startActivityForResult(intent, RequestCode);
        }
    }

    /**
     * 跳转拍照界面，cameraType 为照片存储位置
     */
    public static void startTakePhoto(ActivityResultLauncher<Intent> mLauncher, Activity mActivity, int cameraType) {
        // Unlike the Activity and Fragment variants, this one does not check its arguments for
        // null.
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        intent.putExtra(EXTRA_CAPTURE_IN, cameraType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mLauncher.launch(intent);
    }

    /**
     * 跳转拍照界面，maxImageSize 大于 0 时额外生成压缩图片
     */
    public static void startTakePhoto(ActivityResultLauncher<Intent> mLauncher, Activity mActivity, int cameraType, int maxImageSize) {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        intent.putExtra(EXTRA_CAPTURE_IN, cameraType);
        // A value of 0 or less is simply not sent, so onActivityResult produces no compressed
        // copy.
        if (maxImageSize > 0) {
            intent.putExtra(EXTRA_CAPTURE_MAX_IMAGE_SIZE, maxImageSize);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mLauncher.launch(intent);
    }

    /**
     * Activity-private preferences whose only use here is the per-version "don't show again" flag
     * for the rationale dialog.
     */
    private SharedPreferences mPreferences;

    private String mFileProviderAuthority;

    /**
     * 0 means no downscaled copy is made. The value is set in takePicture and restored from saved
     * state.
     */
    private int mMaxImageSize;

    private long mMaxFileSize;

    /**
     * Both are set by generateSaveFileUri before the camera starts and are read back in
     * onActivityResult. On recreation they are restored from the saved bundle.
     */
    private File mOutputFile;
    private Uri mOutputUri;

    /**
     * Set just before the camera is launched. Once it is saved as true, a recreated activity waits
     * for the result instead of checking permission again and opening a second camera.
     */
    private boolean mCameraLaunched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = getPreferences(MODE_PRIVATE);
        mFileProviderAuthority = getPackageName() + ".providers" + ".ImageCaptureFileProvider";
        if (TextUtils.isEmpty(mFileProviderAuthority)) {
            throw new IllegalArgumentException("FileProvider authority must be set");
        }
        // Early return for the recreated case: the camera result is delivered to this new
        // instance, which must already hold the restored file, URI and size limit.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_CAMERA_LAUNCHED, false)) {
            mCameraLaunched = true;
            mMaxImageSize = savedInstanceState.getInt(STATE_MAX_IMAGE_SIZE, 0);
            String outputPath = savedInstanceState.getString(STATE_OUTPUT_FILE);
            mOutputFile = outputPath != null ? new File(outputPath) : null;
            mOutputUri = savedInstanceState.getParcelable(STATE_OUTPUT_URI);
            return;
        }

        // A true rationale flag means the user denied the permission before without choosing
        // "don't ask again", so the settings explanation is shown. On a first request, or after a
        // permanent denial, the request dialog is shown instead. After a permanent denial the
        // system request fails at once and leads to showPermissionAlert.
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            if (cameraPermission == PackageManager.PERMISSION_DENIED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showReasonToSettings();
            } else {
                showPermissionDialog();
            }
        } else {
            takePicture();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, even before the camera is launched, so the restore branch in
        // onCreate runs only when mCameraLaunched was true.
        outState.putBoolean(STATE_CAMERA_LAUNCHED, mCameraLaunched);
        outState.putInt(STATE_MAX_IMAGE_SIZE, mMaxImageSize);
        if (mOutputFile != null) {
            outState.putString(STATE_OUTPUT_FILE, mOutputFile.getAbsolutePath());
        }
        outState.putParcelable(STATE_OUTPUT_URI, mOutputUri);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("本应用需要使用“拍照”权限，进行上传照片等功能，需要您进行权限允许")
                .setPositiveButton("允许", (dialog, which) -> {
                    // The outcome comes back in onRequestPermissionsResult under
                    // CODE_PERMISSION_CAMERA.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION_CAMERA);
                    dialog.dismiss();
                })
                .setNegativeButton("拒绝", (dialog, which) -> {
                    showPermissionAlert();
                    dialog.dismiss();
                });
        try {
            builder.show();
        } catch (Exception e) {
        }
    }

    private void showReasonToSettings() {
        // Falls back to 1 if the package lookup fails. The flag key includes the version code, for
        // example "dontshow-camera-12", so a new version code shows the dialog again.
        int versionCode = 1;
        try {
            versionCode = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String dontShowKey = "dontshow-camera-" + versionCode;
        // If the user earlier chose "不再提示", the dialog is skipped and the settings-link screen is
        // shown directly.
        if (mPreferences.getBoolean(dontShowKey, false)) {
            showPermissionAlert();
            return;
        }
        //弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("本应用需要使用“拍照”权限，进行上传功能，您可以在设置界面进行权限管理")
                .setPositiveButton("知道了", (dialog, which) -> {
                    showPermissionAlert();
                    dialog.dismiss();
                })
                .setNegativeButton("不再提示", (dialog, which) -> {
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putBoolean(dontShowKey, true);
                    // commit() writes synchronously, so the flag is stored before the screen
                    // changes.
                    editor.commit();
                    showPermissionAlert();
                    dialog.dismiss();
                });
        try {
            builder.show();
        } catch (Exception e) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_PERMISSION_CAMERA: {
                // 请求被中断时结果为空，按拒绝处理
                final int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                // Any outcome other than granted leaves this activity open with a dialog or the
                // settings-link screen. No result is set on those paths.
                if (result == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    showReasonToSettings();
                } else {
                    showPermissionAlert();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_IMAGE_CAPTURE: {
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent();
                    // The file exists only if the camera wrote into the EXTRA_OUTPUT URI passed by
                    // takePicture.
                    if (mOutputFile != null && mOutputFile.exists()) {
                        intent.putExtra(EXTRA_RESULT_PATH, mOutputFile.getAbsolutePath());
                        if (mOutputUri != null) {
                            // Plain "uri" key, with no public constant for callers.
                            intent.putExtra("uri", mOutputUri);
                        }
                        // When the image already fits within mMaxImageSize,
                        // saveCompressedImageToCache returns the original file. The compressed
                        // path then equals EXTRA_RESULT_PATH.
                        if (mMaxImageSize > 0) {
                            File compressImageOutputFile = saveCompressedImageToCache();
                            if (compressImageOutputFile != null) {
                                intent.putExtra(EXTRA_RESULT_COMPRESSED_PATH, compressImageOutputFile.getAbsolutePath());
                            }
                        }
                    }
                    // Thumbnail branch, which runs when the camera returned a "data" bitmap. Its
                    // saved copy is used only when no full-size output file exists.
                    if (data != null && data.hasExtra(EXTRA_RESULT_BITMAP_DATA)) {
                        Bitmap bitmap = data.getParcelableExtra(EXTRA_RESULT_BITMAP_DATA);
                        File bitmapOutputFile = (mOutputFile != null && mOutputFile.exists()) ? null : saveBitmapToCache(bitmap);
                        if (bitmapOutputFile != null && bitmapOutputFile.exists()) {
                            intent.putExtra(EXTRA_RESULT_PATH, bitmapOutputFile.getAbsolutePath());
                            intent.putExtra(EXTRA_RESULT_BITMAP_DATA, bitmap);
                        } else if (bitmap != null) {
                            // If saving the thumbnail was skipped because a full-size file exists,
                            // or the save failed, the bitmap is still passed back on its own.
                            intent.putExtra(EXTRA_RESULT_BITMAP_DATA, bitmap);
                        }
                    }
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    // A cancelled or failed capture passes the camera's result code on with no
                    // data.
                    setResult(resultCode);
                }
                finish();
                break;
            }
        }
    }

    private void takePicture() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent configIntent = getIntent();
        // A missing, zero or negative extra leaves mMaxImageSize at its current value, which is 0
        // on a fresh start.
        if (configIntent.hasExtra(EXTRA_CAPTURE_MAX_IMAGE_SIZE)) {
            int maxImageSize = configIntent.getIntExtra(EXTRA_CAPTURE_MAX_IMAGE_SIZE, 0);
            if (maxImageSize > 0) {
                mMaxImageSize = maxImageSize;
            }
        }
        if (configIntent.hasExtra(EXTRA_CAPTURE_IN)) {
            // The default CAPTURE_IN_NONE is used only when the extra is present but cannot be
            // read as an int.
            int captureIn = configIntent.getIntExtra(EXTRA_CAPTURE_IN, CAPTURE_IN_NONE);
            if (captureIn != CAPTURE_IN_NONE) {
                Uri outputImageUri = generateSaveFileUri(captureIn);
                if (outputImageUri != null) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputImageUri);
                    // Lets the camera app write into the FileProvider content URI.
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    mOutputUri = outputImageUri;
                }
            }
            // Added whenever EXTRA_CAPTURE_IN is present, including when it is CAPTURE_IN_NONE.
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        }
        // Set before launching so that a save during the camera session records it.
        mCameraLaunched = true;
        startActivityForResult(captureIntent, CODE_IMAGE_CAPTURE);
    }

    private Uri generateSaveFileUri(int captureIn) {
        Uri result = null;
        File saveFolder = null;
        File outputFile = null;
        // Cleared first so that, if no folder can be made, no earlier file or URI is left behind.
        mOutputFile = null;
        mOutputUri = null;
        switch (captureIn) {
            case CAPTURE_IN_INTERNAL_FILES: {
                saveFolder = new File(getFilesDir(), FOLDER_PICTURE_STORE);
                break;
            }
            case CAPTURE_IN_EXTERNAL_FILES: {
                // When external storage is not mounted, the internal folder is used instead.
                // getExternalFilesDir may still return null, and then no URI is produced.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    saveFolder = getExternalFilesDir(FOLDER_PICTURE_STORE);
                } else {
                    saveFolder = new File(getFilesDir(), FOLDER_PICTURE_STORE);
                }
                break;
            }
            case CAPTURE_IN_INTERNAL_CACHE: {
                saveFolder = new File(getCacheDir(), FOLDER_PICTURE_STORE);
                break;
            }
            case CAPTURE_IN_EXTERNAL_CACHE: {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    saveFolder = new File(getExternalCacheDir(), FOLDER_PICTURE_STORE);
                } else {
                    saveFolder = new File(getCacheDir(), FOLDER_PICTURE_STORE);
                }
                break;
            }
        }
        // mkdirs may fail, so existence is checked again before the file is named.
        if (saveFolder != null) {
            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
            }
            if (saveFolder.exists()) {
                // A random UUID name keeps each capture from overwriting an earlier one in the
                // shared folder.
                String fileName = UUID.randomUUID().toString() + ".jpg";
                outputFile = new File(saveFolder, fileName);
                try {
                    result = FileProvider.getUriForFile(this, mFileProviderAuthority, outputFile);
                } catch (Exception err) {
                    try {
                        result = Uri.fromFile(outputFile);
                    } catch (Exception err1) {

                    }
                }
                // Recorded even when both URI attempts failed. takePicture then sends no
                // EXTRA_OUTPUT, so the file never gets created.
                mOutputFile = outputFile;
            }
        }
        return result;
    }

    private File saveCompressedImageToCache() {
        // Starts as the original file, so any failure below still returns a usable path.
        File result = mOutputFile;
        if (mOutputFile != null && mOutputFile.exists()) {
            if (mMaxImageSize > 0) {
                Bitmap compressedImage = scaleDownImage();
                if (compressedImage != null) {
                    File bitmapFile = saveBitmapToCache(compressedImage);
                    if (bitmapFile != null) {
                        result = bitmapFile;
                    }
                }
            }
        }
        return result;
    }

    private Bitmap scaleDownImage() {
        Bitmap scaledImage = null;
        if (mOutputFile != null && mOutputFile.exists()) {
            try {
                // First pass decodes only the dimensions, without allocating pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mOutputFile.getAbsolutePath(), options);
                int maxValue = Math.max(options.outWidth, options.outHeight);
                if (maxValue > mMaxImageSize) {
                    // Integer division, for example 4000x3000 with a limit of 1024 gives 4000/1024
                    // = 3. BitmapFactory rounds inSampleSize down to a power of two, so 2 is used
                    // and the result is 2000x1500, which can still exceed the limit. When the
                    // longest side is already within the limit, null is returned and the caller
                    // keeps the original.
                    int inSampleSize = Math.max(1, maxValue / mMaxImageSize);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    scaledImage = BitmapFactory.decodeFile(mOutputFile.getAbsolutePath(), options);
                }
            } catch (Exception err) {

            }
        }
        return scaledImage;
    }

    private File saveBitmapToCache(Bitmap image) {
        File saveFolder = null;
        File outputFile = null;
        if (image != null) {
            // Uses the external cache when it is mounted and the internal cache otherwise, always
            // inside the FOLDER_PICTURE_STORE subfolder.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                saveFolder = getExternalCacheDir();
            } else {
                saveFolder = getCacheDir();
            }
            if (saveFolder != null) {
                saveFolder = new File(saveFolder, FOLDER_PICTURE_STORE);
                if (!saveFolder.exists()) {
                    saveFolder.mkdirs();
                }
                if (saveFolder.exists()) {
                    String fileName = UUID.randomUUID().toString() + ".jpg";
                    outputFile = new File(saveFolder, fileName);
                    FileOutputStream outputStream = null;
                    boolean failed = false;
                    try {
                        outputStream = new FileOutputStream(outputFile);
                        // JPEG at quality 75, written under a new UUID name each call.
                        image.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                    } catch (Exception err) {
                        err.printStackTrace();
                        failed = true;
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException err) {

                            }
                        }
                        // On a write error the partial file is deleted and null is returned, so
                        // callers never get a half-written path.
                        if (failed) {
                            try {
                                outputFile.delete();
                            } catch (Exception err) {

                            }
                            outputFile = null;
                        }
                    }
                }
            }
        }
        return outputFile;
    }

    private void showPermissionAlert() {
        // Replaces the blank activity with a notice whose link opens this app's settings page.
        setContentView(R.layout.image_capture_camera_permission_should_setting);
        TextView tv = findViewById(R.id.image_capture_ui_permission_alert);
        if (tv != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("您已禁用拍照功能，如需使用拍照功能，请点击");
            int start = builder.length();
            builder.append("应用管理");
            int end = builder.length();
            builder.append("进行设置");
            builder.setSpan(new TextIntentSpan(getAppDetailIntent()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, taps would not reach the ClickableSpan.
            tv.setMovementMethod(new LinkMovementMethod());
            tv.setText(builder);
        }
    }

    private Intent getAppDetailIntent() {
        Intent intent = new Intent();
        // A "package:" URI for this app opens its application details page in system settings.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        return intent;
    }

    /**
     * Span that starts the given intent when tapped. It uses the tapped view's context, so it
     * works in any TextView.
     */
    public static class TextIntentSpan extends ClickableSpan {
        private final Intent mIntent;

        public TextIntentSpan(Intent intent) {
            mIntent = intent;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // A null intent does nothing, and failures to start it, such as no activity handling
            // it, are ignored.
            if (mIntent != null) {
                try {
                    widget.getContext().startActivity(mIntent);
                } catch (Exception err) {

                }
            }
        }
    }
}
