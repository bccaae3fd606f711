/*
 * Runs a camera screen that saves a photo to an app-specific file and returns its paths to the
 * caller, optionally after uploading it with the OSS client. Static start helpers pack options
 * into Intent extras. init reads them back, sets the layout, overlay mask and hint, and wires the
 * take and cancel buttons. A take click picks a save file from the capture-in extra and hands it
 * to the camera container, which calls back onCameraXTaken or onCameraXError. onCameraXTaken then
 * either finishes with the collected paths or, when upload is on, waits for the asynchronous put
 * callback to add the remote URL and finish.
 */
package com.solvezo.imagecapture;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.oss.OssStsCredentialProvider;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraXActivity extends AppCompatActivity implements ImageCaptureCameraXContainer.OnCameraXResultListener {
    /**
     * The start helpers and init write and read these keys as string literals, so changing a
     * constant here does not change what they use.
     */
    public static final String EXTRA_LAYOUT_ID = "imgcap.layout_id";
    public static final String EXTRA_OVERLAY_DRAWABLE = "imgcap.overlay_drawable";
    public static final String EXTRA_MASK_TYPE = "imgcap.mask_type";
    public static final String EXTRA_CAPTURE_IN = "imgcap.cap.capture.in";
    public static final String EXTRA_NEED_UPLOAD = "ex_n_up";
    public static final String EXTRA_UPLOAD_CONFIG = "ex_up_cfg";
    public static final String EXTRA_RESULT_PATH = "imgcap.cap.result.path";
    public static final String EXTRA_RESULT_REMOTE_URL = "imgcap.cap.result.remote.url";
    public static final String EXTRA_RESULT_BITMAP_DATA = "data";
    public static final String EXTRA_RESULT_ERROR_MESSAGE = "errmsg";
    public static final String EXTRA_RESULT_COMPRESSED_PATH = "imgcap.cap.result.path.compressed";
    public static final String EXTRA_RESULT_URI = "imgcap.cap.result.path.uri";
    public static final String EXTRA_CAPTURE_FORMAT = "imgcap.cap.capture.format";
    public static final String EXTRA_CAPTURE_MAX_IMAGE_SIZE = "imgcap.cap.capture.max_img_sz";
    public static final String EXTRA_CAPTURE_MAX_FILE_SIZE = "imgcap.cap.capture.max_file_sz";
    public static final String EXTRA_ADDITION_EXTRAS = "ex_add_ext";
    /**
     * This is the default the take button reads; with it, or with any value outside 0 to 3, no
     * file is chosen and no photo is taken.
     */
    public static final int CAPTURE_IN_NONE = -1;
    public static final int CAPTURE_IN_INTERNAL_FILES = 0; // Context.getFilesDir()
    public static final int CAPTURE_IN_EXTERNAL_FILES = 1; // Context.getExternalFilesDir
    public static final int CAPTURE_IN_INTERNAL_CACHE = 2; // Context.getCacheDir()
    public static final int CAPTURE_IN_EXTERNAL_CACHE = 3; // Context.getExternalCacheDir
    /**
     * Subfolder name under whichever root generateSaveFile picks; the external-files case passes
     * it as the type argument of getExternalFilesDir instead of joining it to a root.
     */
    private static final String FOLDER_PICTURE_STORE = "imgcap_images";
    private boolean mNeedUpload = false;
    private int mOverlayDrawableId;
    /**
     * Stays 0 unless the mask-type extra is present; because 0 is above -1, init then still shows
     * the overlay with type 0 and an empty hint.
     */
    private int mMaskType;
    private int mMaxImageSize;
    private long mMaxFileSize;
    /**
     * Parsed from the upload-config extra in init; it stays null when that extra is absent or is
     * not valid JSON, and uploadImageTo then only shows a toast.
     */
    private JSONObject mUploadConfig;
    private Bundle mAdditionExtras;
    private TextView mHintTextView;
    private ImageCaptureCameraXContainer mCameraView;
    private IMaskView mOverlayView;
    private String mFileProviderAuthority;
    /**
     * generateSaveFile clears both output fields on every call; mOutputFile is set again only by
     * generateSaveFileUri.
     */
    private File mOutputFile;
    private Uri mOutputUri;
    private Map<Integer, String> mMaskHintMap;

    /**
     * Without a mask-type extra the mask type stays 0, so the overlay is still shown.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this one in the
     * task.
     */
    public static void startTakePhoto(Activity activity, int captureIn, int requestCode) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CameraXActivity.class);
        intent.putExtra("imgcap.cap.capture.in", captureIn);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startTakePhoto(Activity activity, int captureIn, int requestCode, int maskType) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CameraXActivity.class);
        intent.putExtra("imgcap.cap.capture.in", captureIn);
        intent.putExtra("imgcap.mask_type", maskType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the upload flag and a JSON config with keys "ep", "bn" and "bk"; init parses it back
     * into mUploadConfig.
     */
    public static void startTakePhotoWithUpload(Activity activity, int captureIn, int requestCode, int maskType) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CameraXActivity.class);
        intent.putExtra("imgcap.cap.capture.in", captureIn);
        intent.putExtra("imgcap.mask_type", maskType);
        intent.putExtra("ex_n_up", true);
        // 阿里
        JSONObject ossConfig = new JSONObject();
        try {
            ossConfig.put("ep", "https://img.example/");
            ossConfig.put("bn", "image_capture");
            ossConfig.put("bk", "example-bucket");
        } catch (JSONException ignored) {
        }
        // Sent as a string and parsed again in init; "ep" ends in "/" because uploadImageTo
        // appends the object key straight onto it to form the result URL.
        intent.putExtra("ex_up_cfg", ossConfig.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startTakePhotoWithUpload(Activity activity, int captureIn, int requestCode) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CameraXActivity.class);
        intent.putExtra("imgcap.cap.capture.in", captureIn);
        intent.putExtra("ex_n_up", true);
        // 阿里
        JSONObject ossConfig = new JSONObject();
        try {
            ossConfig.put("ep", "https://img.example/");
            ossConfig.put("bn", "image_capture");
            ossConfig.put("bk", "example-bucket");
        } catch (JSONException ignored) {
        }
        intent.putExtra("ex_up_cfg", ossConfig.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * requireActivity throws if the fragment is not attached; the result goes to the fragment's
     * onActivityResult with requestCode.
     */
    public static void startTakePhoto(Fragment fragment, int captureIn, int requestCode) {
        if (fragment == null) return;
        Intent intent = new Intent(fragment.requireActivity(), CameraXActivity.class);
        intent.putExtra("imgcap.cap.capture.in", captureIn);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startTakePhoto(ActivityResultLauncher<Intent> launcher,
                                      Activity activity,
                                      int captureIn) {
        // maxImageSize 0 is not above 0, so no size extra is written.
        startTakePhoto(launcher, activity, captureIn, 0);
    }

    public static void startTakePhoto(ActivityResultLauncher<Intent> launcher,
                                      Activity activity,
                                      int captureIn,
                                      int maxImageSize) {
        // Passes maskType -1, which is not 0, so the extra is written and init hides the overlay
        // and hint; passing 0 would leave the extra out and show a type-0 overlay.
        startTakePhoto(launcher, activity, captureIn, maxImageSize, -1, null);
    }

    public static void startTakePhoto(ActivityResultLauncher<Intent> launcher,
                                      Activity activity,
                                      int captureIn,
                                      int maxImageSize,
                                      int maskType,
                                      Bundle additionExtras) {
        // Only options that differ from their defaults become extras, so init keeps its own
        // defaults for the rest.
        Intent intent = new Intent(activity, CameraXActivity.class);
        intent.putExtra("imgcap.cap.capture.in", captureIn);
        if (maxImageSize > 0) {
            intent.putExtra("imgcap.cap.capture.max_img_sz", maxImageSize);
        }
        if (maskType != 0) {
            intent.putExtra("imgcap.mask_type", maskType);
        }
        if (additionExtras != null) {
            intent.putExtra("ex_add_ext", additionExtras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcher.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init because generateSaveFileUri passes it to FileProvider.getUriForFile,
        // which needs it to match a declared provider authority.
        mFileProviderAuthority = getPackageName() + ".providers.ImageCaptureFileProvider";
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // sensorRelease runs on pause and again on destroy; any exception from either call is
        // ignored, so the lifecycle continues.
        try {
            mCameraView.sensorRelease();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mCameraView.sensorRelease();
        } catch (Exception ignore) {
        }
    }

    private void init() {
        Intent intent = getIntent();
        // A layout given by the caller replaces the default only if its resource type is "layout";
        // an unknown id throws NotFoundException, which is caught, so the default is kept.
        int layoutId = R.layout.image_capture_camerax;
        if (intent.hasExtra("imgcap.layout_id")) {
            int layoutIdTemp = intent.getIntExtra("imgcap.layout_id", 0);
            if (layoutIdTemp != 0) {
                try {
                    String layoutName = getResources().getResourceTypeName(layoutIdTemp);
                    if (layoutName.equals("layout")) {
                        layoutId = layoutIdTemp;
                    }
                } catch (Resources.NotFoundException ignore) {
                }
            }
        }

        // 设定页面
        setContentView(layoutId);

        // init
        mCameraView = findViewById(R.id.image_capture_camera_view);
        // Any custom layout must contain a view with this id, because it is used here without a
        // null check; the overlay, hint and buttons are optional and are null-checked.
        mCameraView.setResultListener(this);

        mOverlayView = findViewById(R.id.image_capture_overlay_view);
        mHintTextView = findViewById(R.id.image_capture_hint_text_view);

        // Mask types 1 and 2 share one hint and 0 maps to empty text; any type not listed here
        // also gets empty text at the lookup below.
        mMaskHintMap = new HashMap<>();
        mMaskHintMap.put(0, "");
        mMaskHintMap.put(1, "将身份证置于此区域内，进行拍摄");
        mMaskHintMap.put(2, "将身份证置于此区域内，进行拍摄");
        mMaskHintMap.put(11, "将银行卡置于此区域内，进行拍摄");
        mMaskHintMap.put(21, "将护照置于此区域内，进行拍摄");

        if (intent.hasExtra("imgcap.cap.capture.max_img_sz")) {
            // The local variable shadows the field, so this. is needed to store it; only positive
            // sizes are kept, otherwise the field stays 0.
            int mMaxImageSize = intent.getIntExtra("imgcap.cap.capture.max_img_sz", 0);
            if (mMaxImageSize > 0) {
                this.mMaxImageSize = mMaxImageSize;
            }
        }
        if (intent.hasExtra("ex_n_up")) {
            mNeedUpload = intent.getBooleanExtra("ex_n_up", false);
        }
        if (intent.hasExtra("ex_up_cfg")) {
            String uploadConfig = intent.getStringExtra("ex_up_cfg");
            if (!TextUtils.isEmpty(uploadConfig)) {
                try {
                    // Invalid JSON is ignored, leaving mUploadConfig null.
                    mUploadConfig = new JSONObject(uploadConfig);
                } catch (Exception ignore) {
                }
            }
        }
        if (intent.hasExtra("imgcap.overlay_drawable")) {
            int mOverlayDrawableId = intent.getIntExtra("imgcap.overlay_drawable", 0);
            if (mOverlayDrawableId != 0) {
                try {
                    String resourceType = getResources().getResourceTypeName(mOverlayDrawableId);
                    // Accepted only when the id names a drawable resource, checked the same way as
                    // the layout id.
                    if (resourceType.equals("drawable")) {
                        this.mOverlayDrawableId = mOverlayDrawableId;
                    }
                } catch (Resources.NotFoundException ignore) {
                }
            }
        }
        if (intent.hasExtra("imgcap.mask_type")) {
            mMaskType = intent.getIntExtra("imgcap.mask_type", -1);
        }
        if (intent.hasExtra("ex_add_ext")) {
            mAdditionExtras = intent.getBundleExtra("ex_add_ext");
        }

        // Example: mask type 11 goes to the overlay and gets its listed hint; type 5 also goes to
        // the overlay but shows empty hint text; -1 hides both views.
        if (mMaskType > -1) {
            if (mOverlayView != null) {
                mOverlayView.setMaskType(mMaskType);
            }
            if (mHintTextView != null) {
                String hintText = mMaskHintMap.get(mMaskType);
                if (hintText != null) {
                    mHintTextView.setText(hintText);
                } else {
                    mHintTextView.setText("");
                }
            }
        } else {
            // The overlay field is typed as IMaskView, so it can be hidden only when the found
            // object is also a View.
            if (mOverlayView instanceof View) {
                ((View) mOverlayView).setVisibility(View.GONE);
            }
            if (mHintTextView != null) mHintTextView.setVisibility(View.GONE);
        }

        View takeButton = findViewById(R.id.image_capture_take_button);
        if (takeButton != null) {
            takeButton.setOnClickListener(view -> {
                // The capture-in extra is read on every click; if it is absent, -1, or a value
                // with no directory, the click does nothing.
                if (intent.hasExtra("imgcap.cap.capture.in")) {
                    int captureBase = intent.getIntExtra("imgcap.cap.capture.in", CAPTURE_IN_NONE);
                    if (captureBase != -1) {
                        File saveFile = generateSaveFile(captureBase);
                        if (saveFile != null) {
                            // Each click makes a new UUID-named file; the outcome arrives later
                            // through the listener callbacks.
                            mCameraView.takePhoto(saveFile);
                        }
                    }
                }
            });
        }
        View cancelButton = findViewById(R.id.image_capture_cancel_button);
        if (cancelButton != null) {
            // Cancel finishes without calling setResult, so the caller gets RESULT_CANCELED.
            cancelButton.setOnClickListener(view -> finish());
        }
    }

    /**
     * Resets both output fields, then maps base to a folder: 0 internal files, 1 external files, 2
     * internal cache, 3 external cache. The external cases fall back to internal roots when the
     * storage state is not MEDIA_MOUNTED.
     */
    private File generateSaveFile(int base) {
        File saveDir = null;
        mOutputFile = null;
        mOutputUri = null;
        switch (base) {
            case CAPTURE_IN_INTERNAL_FILES -> {
                // Context.getFilesDir()
                File filesRoot = getFilesDir();
                saveDir = new File(filesRoot, FOLDER_PICTURE_STORE);
            }
            case CAPTURE_IN_EXTERNAL_FILES -> {
                // Context.getExternalFilesDir
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // getExternalFilesDir creates the typed folder itself and can return null,
                    // which makes this method return null.
                    saveDir = getExternalFilesDir(FOLDER_PICTURE_STORE);
                } else {
                    File filesRoot = getFilesDir();
                    saveDir = new File(filesRoot, FOLDER_PICTURE_STORE);
                }
            }
            case CAPTURE_IN_INTERNAL_CACHE -> {
                // Context.getCacheDir()
                File cacheRoot = getCacheDir();
                saveDir = new File(cacheRoot, FOLDER_PICTURE_STORE);
            }
            case CAPTURE_IN_EXTERNAL_CACHE -> {
                // Context.getExternalCacheDir
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File cacheRoot = getExternalCacheDir();
                    saveDir = new File(cacheRoot, FOLDER_PICTURE_STORE);
                } else {
                    File cacheRoot = getCacheDir();
                    saveDir = new File(cacheRoot, FOLDER_PICTURE_STORE);
                }
            }
        }
        // A base with no matching case leaves saveDir null, so the result is null. mkdirs can
        // fail, so exists is checked again. For example, base 2 gives
        // cacheDir/imgcap_images/<random UUID>.jpg.
        File resultFile = null;
        if (saveDir != null) {
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            if (saveDir.exists()) {
                String saveName = UUID.randomUUID().toString() + ".jpg";
                resultFile = new File(saveDir, saveName);
            }
        }
        return resultFile;
    }

    /**
     * Stores the new file in mOutputFile, then prefers a content URI from FileProvider. If that
     * throws, for example when no provider matches the authority, it falls back to a file URI. It
     * returns null only when no file could be made or both conversions throw.
     */
    private Uri generateSaveFileUri(int base) {
        File outputFile = generateSaveFile(base);
        if (outputFile != null) {
            mOutputFile = outputFile;
            try {
                return FileProvider.getUriForFile(this, mFileProviderAuthority, outputFile);
            } catch (Exception ignore) {
            }
            try {
                return Uri.fromFile(outputFile);
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    @Override
    public void onCameraXTaken(File file, Uri uri, File compressed) {
        // intent data with path
        boolean success = false;
        // Each output that is present sets success and adds its own extra; for example, file
        // present, compressed missing and uri null gives success with only the path extra.
        Intent data = new Intent();
        if (compressed != null && compressed.exists()) {
            success = true;
            data.putExtra("imgcap.cap.result.path.compressed", compressed.getAbsolutePath());
        }
        // file is dereferenced with no null check, so the container must pass a non-null file.
        if (file.exists()) {
            success = true;
            data.putExtra("imgcap.cap.result.path", file.getAbsolutePath());
        }
        if (uri != null) {
            success = true;
            data.putExtra("imgcap.cap.result.path.uri", uri.toString());
        } else {
            // Reached only when uri is null and neither file exists; the caller then gets
            // RESULT_FIRST_USER with no data.
            if (!success) {
                setResult(RESULT_FIRST_USER);
                finish();
                return;
            }
        }
        // Returns the extra bundle given at launch under the same key.
        if (mAdditionExtras != null) {
            data.putExtra("ex_add_ext", mAdditionExtras);
        }

        // from upload config
        if (mNeedUpload) {
            uploadImageTo(data, file, uri, compressed);
        } else {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCameraXError(String errorMessage, boolean closeCamera) {
        if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Without closeCamera the activity keeps running after the toast.
        if (closeCamera) {
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }

    /**
     * Returns early without setting a result if the file is missing; with no config it only shows
     * a toast. "bn" goes to the credential provider, "bk" names the bucket, and "ep" is both the
     * client endpoint and the URL prefix.
     */
    private void uploadImageTo(Intent data, File file, Uri uri, File compressed) {
        if (!file.exists()) return;
        if (mUploadConfig != null) {
            try {
                // A missing key makes getString throw JSONException, which is caught below, so
                // nothing is uploaded and no result is set.
                String bucketName = mUploadConfig.getString("bn");
                String endpoint = mUploadConfig.getString("ep");
                String bucket = mUploadConfig.getString("bk");
                OssStsCredentialProvider credentialProvider = new OssStsCredentialProvider(bucketName);
                OSSClient ossClient = new OSSClient(this, endpoint, credentialProvider);
                // The object key is images/android/<a>/<b>.jpg, where a and b are
                // ConverterUtils.md5Hex of two separate 128-byte SecureRandom arrays.
                Random rnd = new SecureRandom();
                byte[] bytes = new byte[128];
                rnd.nextBytes(bytes);
                String part1 = ConverterUtils.md5Hex(bytes);
                byte[] bytes2 = new byte[128];
                rnd.nextBytes(bytes2);
                String part2 = ConverterUtils.md5Hex(bytes2);
                String objectName = "images/android/" + part1 + "/" + part2 + ".jpg";
                // Only the original file is uploaded; the compressed file and the uri are not
                // sent.
                PutObjectRequest request = new PutObjectRequest(bucket, objectName, file.getAbsolutePath());
                try {
                    ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            if (result != null && result.getETag() != null) {
                                String objectName = request.getObjectKey();
                                String finalUrl = endpoint + objectName;
                                data.putExtra("imgcap.cap.result.remote.url", finalUrl);
                                CameraXActivity.this.setResult(RESULT_OK, data);
                                CameraXActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException e, ServiceException e1) {
                            // Any client or service failure ends with RESULT_FIRST_USER, and the
                            // collected paths in data are not returned.
                            CameraXActivity.this.setResult(RESULT_FIRST_USER);
                            CameraXActivity.this.finish();
                        }
                    });
                } catch (Exception ignore) {
                }
            } catch (JSONException ignore) {
            }
        } else {
            // Shown when the config extra was missing or was not valid JSON; the activity is not
            // finished here.
            Toast.makeText(this, "未找到上传配置", Toast.LENGTH_SHORT).show();
        }
    }
}
