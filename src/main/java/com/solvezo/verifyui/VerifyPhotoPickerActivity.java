/*
 * Lets the user take a photo or pick one from the gallery, uploads it, and returns its URL to the
 * caller. A two-item menu sends a click to startCamera or startPhotoLibrary. Each of these picks
 * an upload folder from the mask type and checks the needed permission, then either requests it
 * through a permission launcher or goes straight to the camera or the system picker. Each capture
 * result is uploaded through the shared UploadViewModel, whose LiveData observers toggle the menu
 * and spinner, show errors, and finish with RESULT_OK on a success URL. Failed capture or pick
 * steps finish with RESULT_CANCELED, a picker that cannot be launched finishes with
 * RESULT_FIRST_USER, and upload errors only show a toast.
 */
package com.solvezo.verifyui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.fileuploader.UploadViewModel;
import com.solvezo.fileuploader.UploaderFactory;
import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.CoreBaseActivity;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.common.viewmodel.BundleApplicationViewModelFactory;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.ImageCompressor;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 选择拍照以及相册的Activity
 * <p>
 * 需要以下参数
 * mask  掩码类型
 */
public class VerifyPhotoPickerActivity extends CoreBaseActivity {

    /**
     * Menu labels double as click keys: the item click listener compares the clicked text with
     * these constants, so editing a label changes both the shown text and the match.
     */
    public static final String MENU_ITEM_CAMERA = "拍照";
    public static final String MENU_ITEM_PHOTO = "手机相册选择";
    /**
     * Intent extra key for the mask type; the same key also holds the mask type inside the extras
     * bundle that goes with the permission request and the camera launch.
     */
    public static final String EXTRA_MASK_TYPE = "emt";
    /**
     * Carries the upload folder prefix inside the extras bundle. It is read back from the
     * "ex_add_ext" bundle of the camera's result, and from the held extras after an album pick.
     */
    private static final String EXTRA_FILE_PREFIX = "efr";
    private final boolean isFirstShow = false;
    private View mMenuLayout;
    private List<String> mMenus;
    private ContentLoadingProgressBar mLoadingProgressBar;
    /**
     * Stays -1 unless the launch intent carries a mask type; -1 or any value other than 1, 2 and
     * 11 selects the default upload folder.
     */
    private int mMaskType = -1;
    private UploadViewModel mUploadViewModel;
    /**
     * All four launchers are registered in onCreate, as AndroidX requires before the activity
     * starts; the two permission launchers continue to the camera or the picker, and the other two
     * receive the captured or picked image.
     */
    private ActivityResultLauncher<Intent> mCameraPermissionNativeLauncher;
    private ActivityResultLauncher<Intent> mCameraNativeLauncher;
    private ActivityResultLauncher<Intent> mPhotoPermissionNativeLauncher;
    private ActivityResultLauncher<Intent> mPhotoNativeLauncher;
    /**
     * The extras of the album pick under way. The album returns only the picked image, so its
     * result reads the prefix from here.
     */
    private Bundle mPhotoExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_ui_photo_picker);
        mLoadingProgressBar = findViewById(R.id.verify_ui_photo_picker_loading);
        mMenuLayout = findViewById(R.id.verify_ui_photo_picker_menu_layout);

        //需要采集的资料类型
        Intent intent = getIntent();
        // Without the extra, mMaskType keeps its -1 default.
        if (intent.hasExtra(EXTRA_MASK_TYPE)) {
            mMaskType = intent.getIntExtra(EXTRA_MASK_TYPE, -1);
        }

        //文件上传模型
        Bundle bundle = UploaderFactory.getDefaultUploaderInfo();
        BundleApplicationViewModelFactory viewModelFactory = new BundleApplicationViewModelFactory(getApplication(), bundle);
        // The ViewModel is scoped to this activity, so an upload in progress and its LiveData
        // survive a configuration change.
        mUploadViewModel = new ViewModelProvider(this, viewModelFactory).get(UploadViewModel.class);
        // While uploading, the menu is hidden so no second capture can start; once the upload
        // ends, the menu is shown again.
        mUploadViewModel.getUploading().observe(this, aBoolean -> {
            // A null value leaves the current visibility unchanged.
            if (mLoadingProgressBar != null && aBoolean != null) {
                if (aBoolean) {
                    mMenuLayout.setVisibility(View.INVISIBLE);
                    mLoadingProgressBar.show();
                } else {
                    mMenuLayout.setVisibility(View.VISIBLE);
                    mLoadingProgressBar.hide();
                }
            }
        });

        //上传异常
        mUploadViewModel.getErrorInfo().observe(this, errorInfo -> {
            // Errors only show a toast; they do not finish the activity.
            if (errorInfo != null && errorInfo.stateMessage != null) {
                Toast.makeText(VerifyPhotoPickerActivity.this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });

        //上传事件 成功上传，返回URL
        mUploadViewModel.getUploadResult().observe(this, bundle1 -> {
            // Only a bundle holding successUrl ends the flow; any other upload result is ignored.
            if (bundle1 != null && bundle1.containsKey("successUrl")) {
                final String fileUri = bundle1.getString("successUrl");
                sendNativeResult(fileUri);
            }
        });

        findViewById(R.id.verify_ui_photo_picker_root);
        RecyclerView recyclerView = findViewById(R.id.verify_ui_photo_picker_menus);
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VerifyPhotoPickerActivity.this);
            recyclerView.setLayoutManager(linearLayoutManager);
            // List order fixes positions: 0 is the camera and 1 the album, and the click listener
            // maps a position back to this list's text.
            mMenus = Arrays.asList(MENU_ITEM_CAMERA, MENU_ITEM_PHOTO);
            BaseRecyclerViewAdapter<String> adapter = getAdapter(mMenus);
            recyclerView.setAdapter(adapter);
        }

        View cancel = findViewById(R.id.verify_ui_photo_picker_cancel);
        if (cancel != null) {
            // Finishes without calling setResult, so the caller receives Android's default
            // RESULT_CANCELED.
            cancel.setOnClickListener(v -> finish());
        }

        //相机权限请求结果
        mCameraPermissionNativeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                int maskType = -1;
                Bundle bundleData = null;
                // Mask type and extras are read from the returned extra_add_extras bundle; if that
                // bundle is absent, the camera starts with mask type -1 and null extras.
                if (data != null && data.hasExtra("extra_add_extras")) {
                    bundleData = data.getBundleExtra("extra_add_extras");
                    if (bundleData.containsKey(EXTRA_MASK_TYPE)) {
                        maskType = bundleData.getInt(EXTRA_MASK_TYPE, -1);
                    }
                }
                // Same 0 and 1920 arguments as the direct launch in startCamera, so asking for
                // permission first does not change the capture.
                CameraXActivity.startTakePhoto(mCameraNativeLauncher, VerifyPhotoPickerActivity.this,
                        0, 1920, maskType, bundleData);
            } else {
                cancelNativeResult();
            }
        });

        //处理文件
        mCameraNativeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    final Bundle bundleExtra;
                    // Used when the result has no ex_add_ext bundle or that bundle lacks the
                    // prefix key; otherwise the bundled prefix replaces it, e.g.
                    // android/formcase/uploads/icb/ for mask type 2.
                    String filePrefix = "android/h5/uploads/";
                    if (data.hasExtra("ex_add_ext")) {
                        bundleExtra = data.getBundleExtra("ex_add_ext");
                        if (bundleExtra.containsKey(EXTRA_FILE_PREFIX)) {
                            filePrefix = bundleExtra.getString(EXTRA_FILE_PREFIX);
                        }
                    } else {
                        bundleExtra = null;
                    }
                    // Null when the path extra is absent or null; a path whose file no longer
                    // exists also falls through to the uri below.
                    File imagePathCompressedFile;
                    if (data.hasExtra("imgcap.cap.result.path.compressed")) {
                        String filePath = data.getStringExtra("imgcap.cap.result.path.compressed");
                        if (filePath != null) {
                            imagePathCompressedFile = new File(filePath);
                        } else {
                            imagePathCompressedFile = null;
                        }
                    } else {
                        imagePathCompressedFile = null;
                    }
                    Uri fileUri = null;
                    if (data.hasExtra("uri")) {
                        fileUri = data.getParcelableExtra("uri");
                    }

                    //文件名随机名称
                    String fileName = filePrefix + ConverterUtils.dateTimeRandom(4) + ".jpg";

                    //文件模型上传
                    if (imagePathCompressedFile != null && imagePathCompressedFile.exists()) {
                        //上传图片
                        mUploadViewModel.startUpload(imagePathCompressedFile, fileName, bundleExtra);
                    } else if (fileUri != null) {
                        //上传uri
                        mUploadViewModel.startUpload(fileUri, fileName, bundleExtra);
                    } else {
                        // Neither an existing file nor a uri is available, so the activity ends
                        // with RESULT_CANCELED instead of starting an upload.
                        cancelNativeResult();
                    }
                } else {
                    cancelNativeResult();
                }
            } else {
                cancelNativeResult();
            }
        });

        // After the album permission request, the returned extra_add_extras bundle, or null, goes
        // to showNativePhotoChooser, which stores it in mPhotoExtras.
        mPhotoPermissionNativeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                Bundle bundleData = null;
                if (data != null && data.hasExtra("extra_add_extras")) {
                    bundleData = data.getBundleExtra("extra_add_extras");
                }
                showNativePhotoChooser(bundleData);
            } else {
                cancelNativeResult();
            }
        });

        //相册选择结果
        mPhotoNativeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                final Intent data = result.getData();
                if (data != null) {
                    final Bundle bundleExtra;
                    File file = null;
                    String filePrefix = "android/h5/uploads/";
                    if (data.hasExtra("ex_add_ext")) {
                        bundleExtra = data.getBundleExtra("ex_add_ext");
                    } else {
                        bundleExtra = mPhotoExtras;
                    }
                    // A null bundle, as when the permission result carried no extras, keeps the
                    // default prefix.
                    if (bundleExtra != null && bundleExtra.containsKey(EXTRA_FILE_PREFIX)) {
                        filePrefix = bundleExtra.getString(EXTRA_FILE_PREFIX);
                    }
                    // The picked uri is compressed into a file with 1920 and true passed to the
                    // compressor; if that yields no existing file, the raw uri is uploaded
                    // instead.
                    Uri uri = data.getData();
                    if (uri != null) {
                        //压缩
                        file = ImageCompressor.compressImage(VerifyPhotoPickerActivity.this, uri, 1920, true);
                    }

                    //随机命名
                    String fileName = filePrefix + ConverterUtils.dateTimeRandom(4) + ".jpg";

                    //文件模型上传
                    if (file != null && file.exists()) {
                        //上传图片
                        mUploadViewModel.startUpload(file, fileName, bundleExtra);
                    } else if (uri != null) {
                        //上传uri
                        mUploadViewModel.startUpload(uri, fileName, bundleExtra);
                    } else {
                        // Reached only when the result had no uri, because a non-null uri always
                        // takes one of the two upload branches above.
                        cancelNativeResult();
                    }
                } else {
                    cancelNativeResult();
                }
            } else {
                cancelNativeResult();
            }
        });
    }

    /**
     * Finishes with RESULT_OK and the uploaded URL under imageUrl; the upload result observer is
     * its only caller.
     */
    private void sendNativeResult(String fileUri) {
        Intent result = new Intent();
        result.putExtra("imageUrl", fileUri);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Shared exit for denied permissions, cancelled captures and picks, and results with nothing
     * to upload.
     */
    private void cancelNativeResult() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Saves the bundle in mPhotoExtras before launching because the pick result only returns the
     * image, then starts an ACTION_PICK for any image type.
     */
    private void showNativePhotoChooser(Bundle bundleData) {
        try {
            Intent nativePhotoIntent = new Intent("android.intent.action.PICK");
            nativePhotoIntent.setType("image/*");
            nativePhotoIntent.putExtra("extraInfo", bundleData);
            mPhotoExtras = bundleData;
            nativePhotoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nativePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //启动Native 相册选择
            mPhotoNativeLauncher.launch(nativePhotoIntent);
        } catch (Exception e) {
            // Any exception while building or launching the intent ends the activity with
            // RESULT_FIRST_USER, which the caller can tell apart from a cancel.
            failNativeResult();
        }
    }

    /**
     * Only showNativePhotoChooser's catch block uses this result code.
     */
    private void failNativeResult() {
        setResult(RESULT_FIRST_USER);
        finish();
    }

    /**
     * Renders each menu string into the item layout's title and maps a click back to the camera or
     * album action.
     */
    private BaseRecyclerViewAdapter<String> getAdapter(List<String> menus) {
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(menus) {
            @Override
            protected int getViewLayout(int viewType) {
                return R.layout.verify_ui_photo_picker_item;
            }

            @Override
            protected void setBindViewHolder(BaseRecyclerViewHolder virtualHelper, String item) {
                virtualHelper.setText(R.id.verify_ui_photo_picker_item_title, item);
            }
        };
        adapter.setOnRecyclerViewItemClickListener(position -> {
            //点击事件
            if (position >= 0 && position < menus.size()) {
                String text = menus.get(position);
                if (text.equals(MENU_ITEM_CAMERA)) {
                    startCamera();
                } else if (text.equals(MENU_ITEM_PHOTO)) {
                    startPhotoLibrary();
                }
            }
        });
        return adapter;
    }

    private void startPhotoLibrary() {
        String filePath;
        // Maps mask type to upload folder: 1 gives android/formcase/uploads/icf/, 2 gives
        // .../icb/, 11 gives .../bc/, and anything else, including -1, gives
        // android/formcase/uploads/; startCamera holds the same table, so a change must be made in
        // both.
        switch (mMaskType) {
            case 1:
                filePath = "android/formcase/uploads/icf/";
                break;
            case 2:
                filePath = "android/formcase/uploads/icb/";
                break;
            case 11:
                filePath = "android/formcase/uploads/bc/";
                break;
            default:
                filePath = "android/formcase/uploads/";
                break;
        }
        // Holds the folder prefix and mask type; it is passed along with the permission request,
        // or straight to the picker when permission is already granted.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_FILE_PREFIX, filePath);
        bundle.putInt(EXTRA_MASK_TYPE, mMaskType);

        // PermissionManager supplies the read-images permission string instead of a fixed
        // constant.
        String permission = PermissionManager.getReadImagesPermission();
        PermissionInfo permissionInfo = new PermissionInfo(
                permission,
                "相册权限",
                true,
                "本功能需相册权限访问相册进行内容识别",
                "本功能需相册权限访问相册");
        PermissionInfo[] infos = new PermissionInfo[]{permissionInfo};
        //检查权限
        if (PermissionManager.needRequirePermissions(VerifyPhotoPickerActivity.this, infos)) {
            //需要请求相册权限
            PermissionManager.requirePermissionsWithExtras(mPhotoPermissionNativeLauncher,
                    VerifyPhotoPickerActivity.this, bundle, infos);
        } else {
            //权限已经具备  直接启动Native 相册查看
            showNativePhotoChooser(bundle);
        }
    }

    /**
     * 启动拍照会检查相机权限
     */
    private void startCamera() {
        // Same mask-type-to-folder table as startPhotoLibrary.
        String filePath;
        switch (mMaskType) {
            case 1:
                filePath = "android/formcase/uploads/icf/";
                break;
            case 2:
                filePath = "android/formcase/uploads/icb/";
                break;
            case 11:
                filePath = "android/formcase/uploads/bc/";
                break;
            default:
                filePath = "android/formcase/uploads/";
                break;
        }
        // Goes straight to the camera when permission is held; otherwise it travels with the
        // permission request, and the result reads it back from extra_add_extras.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_FILE_PREFIX, filePath);
        bundle.putInt(EXTRA_MASK_TYPE, mMaskType);

        PermissionInfo cameraPermission = new PermissionInfo(
                Manifest.permission.CAMERA,
                "拍照权限",
                true,
                "本功能需拍照权限进行内容识别",
                "需拍照权限进行拍摄"
        );
        PermissionInfo[] infos = new PermissionInfo[]{cameraPermission};
        //检查权限
        if (PermissionManager.needRequirePermissions(VerifyPhotoPickerActivity.this, infos)) {
            //需要请求相机权限
            PermissionManager.requirePermissionsWithExtras(mCameraPermissionNativeLauncher,
                    VerifyPhotoPickerActivity.this, bundle, infos);
        } else {
            //权限已经具备  直接启动Native 相机
            CameraXActivity.startTakePhoto(mCameraNativeLauncher, VerifyPhotoPickerActivity.this,
                    0, 1920, mMaskType, bundle);
        }
    }
}
