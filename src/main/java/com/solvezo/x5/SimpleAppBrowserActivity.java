/*
 * Hosts one WebView page in an activity and links it to native features: camera and album capture
 * with upload, the file chooser, downloads, WebView permission requests, fullscreen video,
 * sharing, upgrade dialogs and routed feature screens. Pages reach native code in two ways. Calls
 * on the androidNativeObj object arrive at processNativeJsCommand(String, String[], String) and
 * answer by evaluating a named JS callback. Prompt messages prefixed nat_: answer synchronously
 * through the JsPromptResult. Launchers registered in onCreate carry the permission and picker
 * round trips, and single fields such as mFileChooserCallback, mNativeCurrentResultInfo,
 * mLastPermissionRequest and mUpgradePromptResult hold the one request in flight of each kind.
 * onDestroy tears the WebView down and nulls it, and most callbacks check isWebViewAlive before
 * touching it.
 */
package com.solvezo.x5;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.fileuploader.UploadViewModel;
import com.solvezo.fileuploader.UploaderFactory;
import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.dialogs.AppUpgradeDialog;
import com.solvezo.zhenlipai.common.viewmodel.BundleApplicationViewModelFactory;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ImageCompressor;
import com.solvezo.zhenlipai.utils.MarketSupport;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three callback roles: BrowserSupport for the WebView client, chrome client and download
 * listener built in setupWebView; NativeProcessor for the JS bridge object; and
 * UpgradeDialogListener for the upgrade dialog's buttons.
 */
public class SimpleAppBrowserActivity extends AppCompatActivity
        implements BrowserSupport, NativeObjectForJS.NativeProcessor, AppUpgradeDialog.UpgradeDialogListener {
    /**
     * Name under which mNativeObjectForJS is exposed to page script; onDestroy removes the
     * interface by the same name.
     */
    public static final String NATIVE_OBJ = "androidNativeObj";
    /**
     * Intent extra keys read in onCreate to configure one browser instance; the page itself comes
     * from the intent data or, failing that, a url extra.
     */
    public static final String EXTRA_USER_AGENT_INFO = "uaInfo";
    public static final String EXTRA_NO_TITLEBAR = "extra_no_titlebar";
    public static final String EXTRA_UPLOADER_INFO = "uploaderInfo";
    public static final String EXTRA_APP_INFO = "appInfo";
    public static final String EXTRA_DISABLE_BACK = "disableBack";
    /**
     * This key and the four after it name entries in the extras bundle that travels with a native
     * capture request, through the permission and camera activities and back into the upload call.
     */
    public static final String EXTRA_NATIVE_COMMAND = "command";
    public static final String EXTRA_NATIVE_RESULT_INFO = "resultInfo";
    public static final String EXTRA_NATIVE_ARGS = "args";
    public static final String EXTRA_NATIVE_MASK_TYPE = "maskType";
    public static final String EXTRA_NATIVE_FILE_PREFIX = "filePrefix";
    public static final String EXTRA_USER_ID = "uid";
    public static final String EXTRA_APP_VER = "ver";
    public static final String EXTRA_WITH_CACHE = "extra_with_cache";
    public static final String EXTRA_WITH_PROGRESS = "extra_with_progress";
    public static final String EXTRA_WITH_REFRESH = "extra_with_refresh";
    public static final String EXTRA_WEIXIN_API_KEY = "extra_weixin_api_key";

    /**
     * Orientation requested before a fullscreen custom view appeared; hideCustomView restores it.
     */
    private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    // 原生交互接口信息
    private NativeObjectForJS mNativeObjectForJS;
    /**
     * Prompt held open while the upgrade dialog is showing; one of the UpgradeDialogListener
     * callbacks confirms or cancels it and then clears the field.
     */
    private JsPromptResult mUpgradePromptResult;
    /**
     * Name of the JS function that receives the next upload result. Each object-path command sets
     * it, and it is cleared once a result is sent or the capture is cancelled or fails.
     */
    private String mNativeCurrentResultInfo;
    /**
     * Defaults to true; onCreate overwrites it from the intent before setupWebView reads it to
     * choose the cache mode.
     */
    private boolean mWithCache = true;
    private boolean mWithProgress = false;
    private String mAppInfo;
    /**
     * When true, the back key, the back button and the home item close the activity instead of
     * walking WebView history.
     */
    private boolean mDisableBack = false;
    private int mUserId;
    private String mAppVer;
    private boolean mNoTitleBar = false;

    private TextView mTxtTitle;
    private String mUserAgent = null;
    private UploadViewModel mUploadViewModel;
    /**
     * Set once the notification permission prompt returns without RESULT_OK, so later downloads in
     * this activity start without asking again.
     */
    private boolean mRejectNotifyPermissions = false;

    // 相关控件
    private ViewGroup mRoot;
    private ViewGroup mNormalLayout;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ContentLoadingProgressBar mLoadingProgressBar;
    private View mTitleLayout;
    private String mWeiXinApiKey; // 微信开发小程序的APIKEY

    // 相关启动器
    private ActivityResultLauncher<Intent> mFileChooserLauncher;
    private ActivityResultLauncher<Intent> mDownloadPermissionLauncher;
    private ActivityResultLauncher<Intent> mNotifyPermissionLauncher;
    private ActivityResultLauncher<Intent> mCameraPermissionLauncher;
    private ActivityResultLauncher<Intent> mCameraLauncher;
    private ActivityResultLauncher<Intent> mCameraPermissionNativeLauncher;
    private ActivityResultLauncher<Intent> mCameraNativeLauncher;
    private ActivityResultLauncher<Intent> mPhotoPermissionNativeLauncher;
    private ActivityResultLauncher<Intent> mPhotoPermissionLauncher;
    private ActivityResultLauncher<Intent> mPhotoNativeLauncher;
    /** The extras of the album pick under way: the album returns only the picked image. */
    private Bundle mPhotoNativeExtras;
    private ActivityResultLauncher<Intent> mTakeInfoAgreeLauncher;
    private ActivityResultLauncher<Intent> mFileChooserPermissionLauncher;
    private ActivityResultLauncher<Intent> mPermissionRequestLauncher;
    private ActivityResultLauncher<Intent> mUniformAuthLauncher;

    // 文件选择状态
    private ValueCallback<Uri[]> mFileChooserCallback;
    /**
     * Chooser intent WebView built for the current image upload. It is kept so the album branch
     * can relaunch it after the permission round trip, and so the chooser result handler can tell
     * whether the request was a GET_CONTENT one.
     */
    private Intent mOrigIntent;

    // 会话相关
    private PermissionRequest mLastPermissionRequest;

    // 全屏相关
    private View mCustomView;
    /**
     * Callback handed over with the fullscreen view; onCustomViewHidden is called on it whenever
     * that view is removed, so WebView leaves fullscreen.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Command names advertised to pages by checkNativeSupport: one list for the nat_ prompt path
     * and one for the androidNativeObj path.
     */
    private static final List<String> sNativePromptMethods;
    private static final List<String> sNativeObjectMethods;
    static {
        sNativePromptMethods = Arrays.asList(
                "showAppUpgrade",
                "getAppInfo",
                "closeBrowser",
                "startService",
                "startKeFu",
                "checkNativeSupport",
                "enterFullscreen",
                "exitFullscreen"
        );

        sNativeObjectMethods = Arrays.asList(
                "closeBrowser",
                "takeInfoAgreement",
                "takeBankNumber",
                "takeIdBack",
                "takeIdFront",
                "showToast",
                "startKeFu",
                "reqYK_identify",
                "getAppInfo",
                "showAppUpgrade",
                "enterFullscreen",
                "exitFullscreen"
        );
    }

    /**
     * Names that checkFeatureSupport matches against the feature and method strings joined
     * together.
     */
    private static final String[] sSupportFeatureMethods = {
            "takeIdFront",
            "takeIdBack",
            "takeBankNumber",
            "takeInfoAgreement",
            "clearHistory"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x5_app_browser_activity);
        View backView = findViewById(R.id.x5_browser_btn_back);
        if(backView != null) {
            // Same rule as onBackPressed and the home item: navigate history when back is allowed
            // and there is history, otherwise close.
            backView.setOnClickListener(v -> {
                if(!mDisableBack && isWebViewAlive() && mWebView.canGoBack()) {
                    // 特殊页面解释
                    browserBackLogic();
                }else {
                    finish();
                }
            });
        }
        mTxtTitle = findViewById(R.id.x5_browser_title);
        // Uploader configuration for UploadViewModel comes from the caller when given, else from
        // UploaderFactory's default.
        Bundle uploaderInfo;
        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_UPLOADER_INFO)) {
            uploaderInfo = intent.getBundleExtra(EXTRA_UPLOADER_INFO);
        }else {
            uploaderInfo = UploaderFactory.getDefaultUploaderInfo();
        }
        if(intent.hasExtra(EXTRA_WEIXIN_API_KEY)) {
            mWeiXinApiKey = intent.getStringExtra(EXTRA_WEIXIN_API_KEY);
        }else {
            // Without an explicit key, a process-wide cached value is used; a missing or
            // non-String entry leaves mWeiXinApiKey null, and wxmp links then launch nothing.
            Object vApiKey = RuntimeCache.getInstance().get("app_weixin_api_key");
            if(vApiKey instanceof String) {
                mWeiXinApiKey = (String) vApiKey;
            }
        }
        if(intent.hasExtra(EXTRA_APP_INFO)) {
            mAppInfo = intent.getStringExtra(EXTRA_APP_INFO);
        }
        if(intent.hasExtra(EXTRA_DISABLE_BACK)) {
            mDisableBack = intent.getBooleanExtra(EXTRA_DISABLE_BACK, false);
        }
        if(intent.hasExtra(EXTRA_USER_ID)) {
            mUserId = intent.getIntExtra(EXTRA_USER_ID, 0);
        }
        if(intent.hasExtra(EXTRA_APP_VER)) {
            mAppVer = intent.getStringExtra(EXTRA_APP_VER);
        }
        if(intent.hasExtra(EXTRA_NO_TITLEBAR)) {
            mNoTitleBar = intent.getBooleanExtra(EXTRA_NO_TITLEBAR, false);
        }
        mTitleLayout = findViewById(R.id.x5_app_browser_title_layout);
        // Hiding the title bar here also makes enterFullscreen and exitFullscreen skip their title
        // changes, since both check mNoTitleBar.
        if(mNoTitleBar) {
            mTitleLayout.setVisibility(View.GONE);
        }
        TextView txtInfo = findViewById(R.id.x5_browser_main_app_info);
        if(txtInfo != null) {
            // Shows version and user id joined by a dash; for example, ver 3.1 and uid 42 give
            // 3.1-42.
            txtInfo.setText(mAppVer + "-" + mUserId);
        }
        View refreshBtn = findViewById(R.id.x5_browser_refresh_btn);
        if(refreshBtn != null) {
            if(intent.getBooleanExtra(EXTRA_WITH_REFRESH, false)) {
                refreshBtn.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the button's space in the title layout.
                refreshBtn.setVisibility(View.INVISIBLE);
            }
            refreshBtn.setOnClickListener(view -> {
                if(isWebViewAlive()) {
                    mWebView.reload();
                }
            });
        }

        // 如果指定的话，使用指定的UA
        if(intent.hasExtra(EXTRA_USER_AGENT_INFO)) {
            // Kept raw; setupWebView URL-encodes it before appending it to the default user agent.
            mUserAgent = intent.getStringExtra(EXTRA_USER_AGENT_INFO);
        }

        // 文件上传ViewModel
        BundleApplicationViewModelFactory factory = new BundleApplicationViewModelFactory(getApplication(), uploaderInfo);
        // The factory hands uploaderInfo to the ViewModel, and the provider keeps one instance per
        // activity across configuration changes.
        mUploadViewModel = new ViewModelProvider(this, factory).get(UploadViewModel.class);
        // Observes a process-wide download result. Each non-null result is reported as a snackbar,
        // and the service is asked to clear it at once, again when View is tapped, and again when
        // the snackbar is dismissed.
        BrowserDownloadService.getmDownloadResult().observe(this, downloadResult -> {
            if(downloadResult != null) {
                clearDownloadResult(downloadResult);
                String fPath = downloadResult.getFilePath();
                // A result is reported only while its file still exists on disk; otherwise it is
                // dropped after the clear request above.
                if(new File(fPath).exists()) {
                    Snackbar msg = Snackbar.make(mRoot, "下载完成", Snackbar.LENGTH_LONG);
                    Uri fileUri = downloadResult.getFileUri();
                    String mimeType = downloadResult.getMimeType();
                    // With a content URI, the snackbar offers a View action and stays up 10
                    // seconds (10 * 1000 ms). Without one, it only shows the saved path.
                    if(fileUri != null) {
                        msg.setAction("查看", view1 -> {
                            clearDownloadResult(downloadResult);
                            Intent openFile = new Intent(Intent.ACTION_VIEW);
                            openFile.setDataAndType(fileUri, mimeType);
                            openFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Tries a chooser first, then the bare intent, then tells the user to
                            // use a file manager; FLAG_GRANT_READ_URI_PERMISSION lets the
                            // receiving app read the URI.
                            try {
                                startActivity(Intent.createChooser(openFile, "打开文档"));
                            }catch(Exception ex) {
                                try {
                                    startActivity(openFile);
                                }catch(Exception ex2) {
                                    Toast.makeText(SimpleAppBrowserActivity.this, "请移步至文件管理器打开", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
                        msg.setDuration(10 * 1000);
                    }else {
                        msg.setText("下载至" + fPath);
                    }
                    msg.addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            try {
                                clearDownloadResult(downloadResult);
                            }catch(Exception ignore) {}
                        }
                    });
                    msg.show();
                }
            }
        });
        // Drives the loading spinner from the upload state. Observers fire only once the activity
        // is started, which is after mLoadingProgressBar is assigned below; the null check covers
        // a layout without that view.
        mUploadViewModel.getUploading().observe(this, b -> {
            if(mLoadingProgressBar != null) {
                if(b != null && b) {
                    mLoadingProgressBar.show();
                }else {
                    mLoadingProgressBar.hide();
                }
            }
        });
        // Each upload error with a message is shown as a short toast; the page is not told.
        mUploadViewModel.getErrorInfo().observe(this, errorInfo -> {
            if(errorInfo != null && errorInfo.stateMessage != null) {
                Toast.makeText(SimpleAppBrowserActivity.this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // A successful upload returns successUrl, which sendNativeResult passes to the JS callback
        // recorded by the last object-path command; results without that key are ignored.
        mUploadViewModel.getUploadResult().observe(this, r -> {
            if(r != null && r.containsKey("successUrl")) {
                String result = r.getString("successUrl");
                sendNativeResult(result);
            }
        });

        // 是否支持页面缓存机制
        mWithCache = intent.getBooleanExtra(EXTRA_WITH_CACHE, true);
        // Read before the progress bar is found below; when false, the bar is hidden and
        // updateLoadProgress ignores progress.
        mWithProgress = intent.getBooleanExtra(EXTRA_WITH_PROGRESS, false);

        // 获取载体控件
        mLoadingProgressBar = findViewById(R.id.x5_browser_loading_pb);
        mRoot = findViewById(R.id.x5_browser_root_layout);

        // 启动器
        ActivityResultContracts.StartActivityForResult startForResultContract = new ActivityResultContracts.StartActivityForResult();

        // 文件选择启动器
        mFileChooserLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            // Result of the chooser launched for a WebView file input. Each branch ends by passing
            // URIs to mFileChooserCallback or by cancelling it, so WebView gets an answer.
            if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if(data != null) {
                    // parseResult covers the usual single data URI. When it yields nothing and the
                    // original request was GET_CONTENT, the URIs are gathered by hand below.
                    Uri[] uris = WebChromeClient.FileChooserParams.parseResult(activityResult.getResultCode(), data);
                    if(uris != null && uris.length > 0) {
                        mFileChooserCallback.onReceiveValue(uris);
                    }else if(mOrigIntent != null && Intent.ACTION_GET_CONTENT.equals(mOrigIntent.getAction())) {
                        List<Uri> ret = new ArrayList<>();
                        Uri uri = data.getData();
                        if(uri == null) {
                            // 如果没有URI那么检测其他来源
                            ClipData clipData = data.getClipData();
                            // Multi-select results arrive in ClipData with no data URI, and items
                            // without a URI are skipped; for example, three picked files give a
                            // three-element array.
                            if(clipData != null) {
                                int count = clipData.getItemCount();
                                if(count > 0) {
                                    for(int ix = 0; ix < count; ix++) {
                                        ClipData.Item item = clipData.getItemAt(ix);
                                        if(item != null) {
                                            uri = item.getUri();
                                            if(uri != null) {
                                                ret.add(uri);
                                            }
                                        }
                                    }
                                }
                            }
                        }else {
                            // 如果URI
                            ret.add(uri);
                        }

                        // An empty collection cancels instead of passing an empty array.
                        if(!ret.isEmpty()) {
                            uris = new Uri[ret.size()];
                            ret.toArray(uris);
                            mFileChooserCallback.onReceiveValue(uris);
                        }else {
                            cancelFileChooser();
                        }
                    }else {
                        cancelFileChooser();
                    }
                }else {
                    cancelFileChooser();
                }
            }else {
                cancelFileChooser();
            }
        });

        // 文件下载权限
        mDownloadPermissionLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            // A granted storage permission does not resume the download; the user is asked to
            // start it again.
            if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                Toast.makeText(SimpleAppBrowserActivity.this, "您已开放权限，请重新下载", Toast.LENGTH_SHORT).show();
            }
        });
        // 下载权限
        mNotifyPermissionLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            // Runs the download stored in the extras bundle whatever the notification outcome. The
            // toasts appear only when no download bundle came back.
            if(activityResult != null) {
                boolean noOutput = false;
                Intent intent1 = activityResult.getData();
                if(intent1 != null){
                    if(intent1.hasExtra("extra_add_extras")) {
                        Bundle bundle = intent1.getBundleExtra("extra_add_extras");
                        if(bundle != null) {
                            Toast.makeText(SimpleAppBrowserActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
                            noOutput = true;
                            Intent downloadIntent = new Intent(SimpleAppBrowserActivity.this, BrowserDownloadService.class);
                            downloadIntent.setAction("download");
                            downloadIntent.putExtras(bundle);
                            startService(downloadIntent);
                        }
                    }
                }
                if(activityResult.getResultCode() == Activity.RESULT_OK) {
                    if(!noOutput) {
                        Toast.makeText(SimpleAppBrowserActivity.this, "您已开放权限，请重新操作下载", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Remembered so requestDownload stops asking for notification permission for
                    // the rest of this activity's life.
                    mRejectNotifyPermissions = true;
                    if(!noOutput) {
                        Toast.makeText(SimpleAppBrowserActivity.this, "您已拒绝权限，请重新操作下载", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // 摄像头权限
        mCameraPermissionLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            // WebView file-input camera flow: a grant opens CaptureActivity, whose result returns
            // to mCameraLauncher, and a denial cancels the file input.
            if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                CaptureActivity.startTakePhoto(mCameraLauncher, SimpleAppBrowserActivity.this, 0);
            }else {
                cancelFileChooser();
            }
        });
        mCameraPermissionNativeLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            // Native capture flow: the extras bundle sent with the permission request comes back
            // under extra_add_extras and carries the mask type and upload prefix into
            // CameraXActivity; -1 means no mask.
            if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent intent1 = activityResult.getData();
                int maskType = -1;
                Bundle bundle = null;
                if(intent1 != null) {
                    if(intent1.hasExtra("extra_add_extras")) {
                        bundle = intent1.getBundleExtra("extra_add_extras");
                        if(bundle.containsKey(EXTRA_NATIVE_MASK_TYPE)) {
                            maskType = bundle.getInt(EXTRA_NATIVE_MASK_TYPE, -1);
                        }
                    }
                }
                // Arguments match the direct call in imageChooserPopupWithNative: 0, a 1920 size
                // and the mask type, with the bundle passed through so it can return under
                // ex_add_ext.
                CameraXActivity.startTakePhoto(mCameraNativeLauncher, SimpleAppBrowserActivity.this, 0, 1920, maskType, bundle);
            }else {
                // Denial only forgets the pending JS callback; the page receives no reply.
                cancelNativeResult();
            }
        });
        // CaptureActivity returns the photo as a uri extra, which is wrapped into a one-element
        // array for the file input.
        mCameraLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if(data != null) {
                    if(data.hasExtra("uri")) {
                        Uri uri = data.getParcelableExtra("uri");
                        if(mFileChooserCallback != null) {
                            Uri[] uris = new Uri[1];
                            uris[0] = uri;
                            mFileChooserCallback.onReceiveValue(uris);
                        }
                    }else {
                        cancelFileChooser();
                    }
                }else {
                    cancelFileChooser();
                }
            }else {
                cancelFileChooser();
            }
        });
        // Uploads the CameraX capture. The compressed file is preferred, the raw uri is the
        // fallback, and with neither the pending callback is dropped.
        mCameraNativeLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if(data != null) {
                    File resultFile = null;
                    // Default prefix; a command-specific one from the returned bundle replaces it.
                    String prefix = "android/h5/uploads/";
                    Bundle bundle = null;
                    if(data.hasExtra("ex_add_ext")) {
                        bundle = data.getBundleExtra("ex_add_ext");
                        if(bundle.containsKey(EXTRA_NATIVE_FILE_PREFIX)) {
                            prefix = bundle.getString(EXTRA_NATIVE_FILE_PREFIX);
                        }
                    }
                    String path = null;
                    if(data.hasExtra("imgcap.cap.result.path.compressed")) {
                        path = data.getStringExtra("imgcap.cap.result.path.compressed");
                        if(path != null) {
                            resultFile = new File(path);
                        }
                    }
                    Uri uri = null;
                    if(data.hasExtra("uri")){
                        uri = data.getParcelableExtra("uri");
                    }
                    // Upload path is the prefix, a dateTimeRandom(4) stamp and .jpg, so
                    // takeIdFront yields android/h5/uploads/icf/ followed by the stamp and .jpg.
                    // The bundle rides along into the upload.
                    String pathRf = prefix + ConverterUtils.dateTimeRandom(4) + ".jpg";
                    if (resultFile != null && resultFile.exists()) {
                        mUploadViewModel.startUpload(resultFile, pathRf, bundle);
                    }else if(uri != null) {
                        mUploadViewModel.startUpload(uri, pathRf, bundle);
                    }else {
                        cancelNativeResult();
                    }
                }else {
                    cancelNativeResult();
                }
            }else {
                cancelNativeResult();
            }
        });
        // 相册权限
        mPhotoPermissionLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            // After album permission is granted, the saved chooser intent is launched into
            // mFileChooserLauncher, as the no-permission branch of imageChooserPopup does
            // directly.
            if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                if(mOrigIntent != null) {
                    try {
                        mFileChooserLauncher.launch(mOrigIntent);
                    }catch(Exception ex) {
                    }
                }
            }else {
                cancelFileChooser();
            }
        });
        mPhotoPermissionNativeLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            // An album grant returns the extras bundle, which showNativePhotoChooser keeps for the
            // upload.
            if(activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                Bundle bundle = null;
                if(data != null) {
                    if(data.hasExtra("extra_add_extras")) {
                        bundle = data.getBundleExtra("extra_add_extras");
                    }
                }
                showNativePhotoChooser(bundle);
            }else {
                cancelNativeResult();
            }
        });
        // Album result for native capture: the picked image is compressed to 1920 and uploaded,
        // and if compression yields no file, the original content URI is uploaded instead.
        mPhotoNativeLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            if(activityResult != null && activityResult.getResultCode() ==  Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if (data != null) {
                    File resultFile = null;
                    String prefix = "android/h5/uploads/";
                    // When the pick result lacks ex_add_ext, the bundle saved in
                    // mPhotoNativeExtras supplies the prefix and the upload extras.
                    Bundle bundle = data.hasExtra("ex_add_ext") ? data.getBundleExtra("ex_add_ext") : mPhotoNativeExtras;
                    if(bundle != null && bundle.containsKey(EXTRA_NATIVE_FILE_PREFIX)) {
                        prefix = bundle.getString(EXTRA_NATIVE_FILE_PREFIX);
                    }
                    Uri contentUri = data.getData();
                    if(contentUri != null) {
                        resultFile = ImageCompressor.compressImage(this, contentUri, 1920, true);
                    }
                    String pathRf = prefix + ConverterUtils.dateTimeRandom(4) + ".jpg";
                    if (resultFile != null && resultFile.exists()) {
                        mUploadViewModel.startUpload(resultFile, pathRf, bundle);
                    }else if(contentUri != null) {
                        mUploadViewModel.startUpload(contentUri, pathRf, bundle);
                    }else {
                        cancelNativeResult();
                    }
                } else {
                    cancelNativeResult();
                }
            } else {
                cancelNativeResult();
            }
        });
        // Result of the info-agreement screen. The callback name comes from the origin_info JSON
        // that screen returns, not from mNativeCurrentResultInfo. For example, origin_info
        // {"callback":"onAgree"} with RESULT_OK and result {"ok":1} runs onAgree({"ok":1}).
        mTakeInfoAgreeLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            if(activityResult != null) {
                int resultCode = activityResult.getResultCode();
                Intent data = activityResult.getData();
                String nativeCallbackName = null;
                if(data != null) {
                    String originInfo = data.getStringExtra("origin_info");
                    if(originInfo != null) {
                        try {
                            JSONObject infoJson = new JSONObject(originInfo);
                            nativeCallbackName = infoJson.optString("callback");
                        }catch(JSONException ex0) {
                            // 忽略错误
                        }
                    }
                }
                // optString gives an empty name when callback is missing, and
                // sendNativeResultObject then sends nothing.
                if(nativeCallbackName != null) {
                    if(resultCode == RESULT_OK) {
                        // The result extra is inserted as raw script, so it must already be a JS
                        // literal such as a JSON object.
                        String resultVal = data.getStringExtra("result");
                        sendNativeResultObject(nativeCallbackName, resultVal);
                    }else if(resultCode == RESULT_CANCELED) {
                        sendNativeResultObject(nativeCallbackName, "{\"cancel\":true}");
                    }else {
                        sendNativeResultObject(nativeCallbackName, "{\"error\":true}");
                    }
                }
            }
        });
        // 上传文件权限
        mFileChooserPermissionLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            // Resumes the non-image file chooser once storage or media permission is granted,
            // using the chooser intent and accept types echoed back in the extras bundle.
            if(activityResult.getResultCode() == RESULT_OK) {
                Intent data = activityResult.getData();
                String[] types = null;
                Intent intent1 = null;
                if(data != null && data.hasExtra("extra_add_extras")) {
                    Bundle bundle = data.getBundleExtra("extra_add_extras");
                    if(bundle != null) {
                        try {
                            intent1 = bundle.getParcelable("intent");
                            types = bundle.getStringArray("types");
                        }catch(Exception ignore) {
                        }
                    }
                }
                if(intent1 != null) {
                    requireFileChooserSystem(intent1, types);
                }else {
                    cancelFileChooser();
                }
            }else {
                cancelFileChooser();
            }
        });
        // Answers the held WebView PermissionRequest: on OK, it grants the resources array echoed
        // back in the bundle, which is the full list the page asked for; any other outcome denies.
        mPermissionRequestLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            Intent data = activityResult.getData();
            int resultCode = activityResult.getResultCode();
            if(mLastPermissionRequest != null) {
                String[] extras = null;
                if(resultCode == RESULT_OK) {
                    if(data != null && data.hasExtra("extra_add_extras")) {
                        Bundle bundle = data.getBundleExtra("extra_add_extras");
                        if(bundle != null) {
                            extras = bundle.getStringArray("resources");
                        }
                    }
                }
                if(extras != null && extras.length > 0) {
                    mLastPermissionRequest.grant(extras);
                }else {
                    mLastPermissionRequest.deny();
                }
            }
        });

        // Hidden while a fullscreen custom view is added to mRoot.
        mNormalLayout = findViewById(R.id.x5_browser_normal_layout);

        // Placeholder until updatePageTitle receives the page title; the setTitle override mirrors
        // it into mTxtTitle.
        setTitle(R.string.x5_browser_loading);

        // 加载web
        ViewGroup webContainer = findViewById(R.id.x5_browser_web_container);
        // The WebView is built in code and added to the container; without the container, mWebView
        // stays null and isWebViewAlive is false for the activity's whole life.
        if(webContainer != null) {
            mWebView = new WebView(this);
            mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setupWebView(mWebView);
            webContainer.addView(mWebView);
        }
        // 进度条
        mProgressBar = findViewById(R.id.x5_browser_progress_bar);
        if(mProgressBar != null) {
            if(!mWithProgress) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
        // 授权协议管理
        mUniformAuthLauncher = registerForActivityResult(startForResultContract, activityResult -> {
            if(activityResult != null && activityResult.getResultCode() == RESULT_OK) {
                activityResult.getData();

            }
        });

        // 加载URL
        Uri uri = intent.getData();
        // Intent data wins over the url extra, and the extra is trimmed before loading.
        if(uri != null) {
            if(mWebView != null) {
                mWebView.loadUrl(uri.toString());
            }
        }else if(intent.hasExtra("url")) {
            String loadUrl = intent.getStringExtra("url");
            if(loadUrl != null) {
                loadUrl = loadUrl.trim();
                try {
                    Uri u = Uri.parse(loadUrl);
                    mWebView.loadUrl(u.toString());
                } catch (Exception e) {
                    // 忽略
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the custom title view in step with the activity title; the null check covers calls
        // made before mTxtTitle is found.
        super.setTitle(title);
        if(mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    /**
     * Passing null to the WebView file callback is how a file input is cancelled. Clearing the
     * field afterwards makes a repeated cancel do nothing.
     */
    private void cancelFileChooser() {
        if(mFileChooserCallback != null) {
            try {
                mFileChooserCallback.onReceiveValue(null);
                mFileChooserCallback = null;
            }catch(Exception ignore) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses WebView's extra processing, such as animations, while the activity is in the
        // background.
        if(isWebViewAlive()) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isWebViewAlive()) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(isWebViewAlive()) {
            // Stops any load in progress once the activity is no longer visible; onResume does not
            // reload it.
            mWebView.stopLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // 取消启动器注册
        if(mTakeInfoAgreeLauncher != null) {
            try {
                mTakeInfoAgreeLauncher.unregister();
            }catch(Throwable ignore) {}
        }
        // 隐藏全屏
        try {
            // The fullscreen view is removed and its callback told before the WebView goes away;
            // failures are ignored so that teardown continues.
            hideCustomView();
        }catch(Throwable ignore) {

        }
        // 其他的资源清理工作
        mNativeCurrentResultInfo = null;
        try {
            // The JS bridge is detached and released first in teardown, before the page is blanked
            // and the WebView destroyed.
            mWebView.removeJavascriptInterface(NATIVE_OBJ);
        }catch (Throwable ignore) {

        }
        if (mNativeObjectForJS != null) {
            try {
                mNativeObjectForJS.release();
            }catch (Throwable ignore) {

            }
        }
        try {
            mWebView.stopLoading();
        }catch(Throwable ignore) {

        }
        try {
            // Loading about:blank replaces the page, stopping its scripts and media before
            // destroy.
            mWebView.loadUrl("about:blank");
        }catch(Throwable ignore) {

        }
        try {
            mWebView.clearHistory();
        }catch(Throwable ignore) {

        }
        try {
            mWebView.removeAllViews();
        }catch(Throwable ignore) {

        }
        // The WebView is detached from its parent before destroy, since WebView expects destroy
        // only after removal from the view tree.
        if(mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        try {
            mWebView.destroy();
        }catch(Throwable ignore) {

        }
        // Nulling the field makes isWebViewAlive false for any callback that arrives after
        // destruction.
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With back disabled or no history, the default back handling closes the activity.
        if(!mDisableBack && isWebViewAlive() && mWebView.canGoBack()) {
            // 针对特殊页面逻辑进行解释
            browserBackLogic();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Back navigation with one exception: a page whose URL carries the app_noback query parameter
     * and whose host contains the fixed domain checked below closes the activity instead. Any
     * value counts, even an empty one; the same parameter on another host goes back as usual.
     */
    private void browserBackLogic() {
        if(!isWebViewAlive()) {
            finish();
            return;
        }else {
            String wvUrl = mWebView.getUrl();
            // A URL that fails to parse falls through to goBack.
            try {
                Uri uri = Uri.parse(wvUrl);
                String d = uri.getQueryParameter("app_noback");
                if(d != null) {
                    String host = uri.getHost();
                    if(host != null && host.contains("clinicapp.example")) {
                        finish();
                        return;
                    }
                }
            }catch (Exception ignored) {

            }
        }
        mWebView.goBack();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home arrow follows the same rule as the back button.
        if(item.getItemId() == android.R.id.home) {
            if(!mDisableBack && isWebViewAlive() && mWebView.canGoBack()) {
                browserBackLogic();
            }else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupWebView(WebView webView) {
        // 基本配置
        WebSettings ws = webView.getSettings();
        // Cross-origin access from file URLs stays off, while file and content URLs themselves are
        // allowed further down.
        ws.setAllowUniversalAccessFromFileURLs(false);

        // 启用数据库
        ws.setDatabaseEnabled(true);
        // 启用DOM存储
        ws.setDomStorageEnabled(true);
        // With cache allowed, normal HTTP caching applies; LOAD_NO_CACHE always fetches from the
        // network.
        if(mWithCache) {
            // 可以使用缓存
            ws.setCacheMode(WebSettings.LOAD_NORMAL);
        }else {
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setLoadWithOverviewMode(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowContentAccess(true);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setSupportZoom(false);
        // The caller's UA info is URL-encoded and appended after a semicolon; for example, the
        // value app v2 turns the default UA into default plus ; app+v2.
        String uaBase = ws.getUserAgentString();
        String addonUa = null;
        if(mUserAgent != null) {
            try {
                addonUa = URLEncoder.encode(mUserAgent, "UTF-8");
            }catch(UnsupportedEncodingException ignored) {
                // 理论不会存在
            }
        }
        if(addonUa != null) {
            String finalUa = uaBase + "; " + addonUa;
            ws.setUserAgentString(finalUa);
        }
        // 本地交互
        mNativeObjectForJS = new NativeObjectForJS(this);
        // Page script sees the bridge as androidNativeObj; the object is given this activity as
        // its NativeProcessor.
        webView.addJavascriptInterface(mNativeObjectForJS, NATIVE_OBJ);
        // 其他
        webView.setWebViewClient(new DefaultWebViewClient(this));
        webView.setWebChromeClient(new DefaultWebChromeClient(this));

        // 下载支持
        webView.setDownloadListener(new DefaultDownloadListener(this));
    }

    @Override
    public void updateLoadProgress(int newProgress) {
        if(mProgressBar != null) {
            if(mWithProgress) {
                mProgressBar.setProgress(newProgress);
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void updatePageTitle(String title) {
        // Titles containing http or pages/ are skipped, so a URL or route path never replaces the
        // current title.
        if(title != null) {
            if(!title.contains("http") && !title.contains("pages/")) {
                setTitle(title);
            }
        }
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Any fullscreen view already shown is dismissed first, with its callback told, so mRoot
        // holds at most one custom view.
        if(mCustomView != null) {
            if(mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            try {
                mRoot.removeView(mCustomView);
            }catch(Exception ignored) {
            }finally {
                mCustomView = null;
            }
        }
        // The current orientation is saved before rotation is unlocked, so hideCustomView can
        // restore it.
        mOriginalOrientation = getRequestedOrientation();
        mCustomView = view;
        mCustomViewCallback = callback;
        // INVISIBLE rather than GONE keeps the normal layout in place for when it is shown again.
        mNormalLayout.setVisibility(View.INVISIBLE);
        mRoot.addView(mCustomView);
        // Unspecified orientation lets fullscreen content rotate freely.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void hideCustomView() {
        // With no custom view, it still makes the normal layout visible and restores the saved
        // orientation. All exceptions are swallowed, since onDestroy calls it as well.
        try {
            if (mCustomView != null) {
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }
                try {
                    mRoot.removeView(mCustomView);
                } catch (Exception ignored) {
                } finally {
                    mCustomView = null;
                }
            }
            mNormalLayout.setVisibility(View.VISIBLE);
            setRequestedOrientation(mOriginalOrientation);
        }catch(Exception ignore) {}
    }

    @Override
    public boolean processJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Only messages starting with nat_: are commands; the 5-character prefix is stripped and
        // the rest parsed as JSON. For example, nat_:{"command":"getAppInfo"} reaches
        // processNativeJsCommand, which confirms the prompt with the app info. Anything else,
        // including bad JSON or an empty command, returns false.
        if(message != null && message.startsWith("nat_:")) {
            String msgData = message.substring(5);
            if(!TextUtils.isEmpty(msgData)) {
                JSONObject infoJson = null;
                try {
                    infoJson = new JSONObject(msgData);
                }catch(JSONException ignored) {
                }
                if(infoJson != null) {
                    String command = infoJson.optString("command", "");
                    if(!TextUtils.isEmpty(command)) {
                        return processNativeJsCommand(infoJson, result);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // True means this method took the URL. tel, mailto, sms, smsto and geo go to the system;
        // intent: URLs open only if an activity resolves; some paths close the activity or launch
        // a mini program. Unmatched URLs return false.
        boolean systemSupport = false;
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            if(scheme != null) {
                if("tel".equals(scheme) ||
                        "mailto".equals(scheme) ||
                        "sms".equals(scheme) ||
                        "smsto".equals(scheme)) {
                    systemSupport = true;
                }else if("intent".equals(scheme)) {
                    try {
                        // The parsed intent is limited to browsable activities, and its explicit
                        // component and selector are dropped, so a page can reach only activities
                        // that accept browsable intents. An unresolved intent is consumed without
                        // any feedback.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if(intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }catch(Exception ignore) {
                    }
                    return true;
                }else if("geo".equals(scheme)) {
                    systemSupport = true;
                }
            }
            if(!systemSupport) {
                if(path != null) {
                    // Percent-encoded paths are decoded before matching, so
                    // /callback%2FyzhSuccessed becomes /callback/yzhSuccessed and still closes the
                    // page.
                    if(path.contains("%")) {
                        try {
                            path = URLDecoder.decode(path, "UTF-8");
                        }catch(Exception ignore) {}
                    }
                    // Both success paths close the browser with RESULT_OK for the caller that
                    // started it.
                    if(path.contains("callback/yzhSuccessed")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                        return true;
                    }else if(path.contains("/sucforyzh")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                        return true;
                    }else if(host != null && host.endsWith("clinicapp.example") && path.contains("clinicapp/wnzb_video")) {
                        uri.getQueryParameter("param");
                    }else if("wxmp".equals(scheme)) {
                        // 通过微信拉起小程序：host 为小程序原始ID，path 为页面路径
                        try {
                            if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(mWeiXinApiKey)) {
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = host;
                                if(!TextUtils.isEmpty(path)) {
                                    req.path = path;
                                }
                                req.miniprogramType = 0;

                                IWXAPI m_Api = WXAPIFactory.createWXAPI(this, mWeiXinApiKey);
                                m_Api.sendReq(req);
                            }
                        }catch(Exception ignore) {
                        }
                        return true;
                    }
                }
            }else {
                // System schemes go to ACTION_VIEW; with no handler, the exception is swallowed
                // and the URL is still consumed.
                try {
                    Intent systemIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(systemIntent);
                }catch (Exception ignore) {
                }
                return true;
            }
        }catch(Exception ignore) {
        }
        // Parse failures and unmatched URLs fall through to false.
        return false;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        // The callback is stored first so every later branch, including the permission round
        // trips, answers the same request.
        mFileChooserCallback = filePathCallback;
        Intent i = params.createIntent();
        boolean imageSupport = false;
        boolean videoSupport = false;
        String[] types = params.getAcceptTypes();
        if(types != null) {
            for(String t: types) {
                if(t.startsWith("image/")) {
                    imageSupport = true;
                }else if(t.startsWith("video/")) {
                    videoSupport = true;
                }
            }
        }
        if(imageSupport) {
            // 需要图片权限处理
            imageChooserPopup(i);
        }else {
            // 文件选择权限 适配13以上（33）
            PermissionInfo[] requirePermissions;
            // Below API 33 (TIRAMISU) the check uses READ_EXTERNAL_STORAGE; from 33 on, video
            // types check READ_MEDIA_VIDEO and everything else checks READ_EXTERNAL_STORAGE.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                requirePermissions = new PermissionInfo[] {
                        new PermissionInfo(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                "读取文件",
                                true,
                                "上传文档需要允许-读取文件权限",
                                "上传文档需要允许“存储权限”"
                        )
                };
            }else {
                if(videoSupport) {
                    requirePermissions = new PermissionInfo[] {
                            new PermissionInfo(
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    "相册权限",
                                    true,
                                    "上传视频时需要使用\"相册权限\"",
                                    "本功能需读取权限进行视频上传"
                            )
                    };
                }else {
                    requirePermissions = new PermissionInfo[] {
                            new PermissionInfo(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    "读取文件",
                                    false,
                                    "上传文档需要允许“存储权限”",
                                    "上传文档需要允许“存储权限”"
                            )
                    };
                }
            }
            // When permission is missing, the intent and types travel in the bundle and come back
            // to mFileChooserPermissionLauncher; true is returned while that request runs.
            if(PermissionManager.needRequirePermissions(this, requirePermissions)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent", i);
                bundle.putStringArray("types", types);
                PermissionManager.requirePermissions(mFileChooserPermissionLauncher, this, bundle, requirePermissions);
            }else {
                // With permission already held, the return value tells WebView whether a chooser
                // actually opened.
                return requireFileChooserSystem(i, types);
            }
        }
        return true;
    }

    private boolean requireFileChooserSystem(Intent i, String[] types) {
        boolean processed = false;
        if(Intent.ACTION_GET_CONTENT.equals(i.getAction())) {
            // 判断 type
            boolean typeSupport = false;
            if(types != null) {
                if(types.length > 0) {
                    for(String type: types) {
                        if(!TextUtils.isEmpty(type)) {
                            typeSupport = true;
                            break;
                        }
                    }
                    if(typeSupport) {
                        if(TextUtils.isEmpty(i.getType())) {
                            i.setType("*/*");
                        }
                    }
                }
            }
            if(!typeSupport) {
                i.setType("*/*");
            }
            // createChooser shows the picker even when a default app exists; the result still
            // comes back to mFileChooserLauncher.
            i = Intent.createChooser(i, "选择文件");
            try {
                mFileChooserLauncher.launch(i);
                processed = true;
            }catch (Exception ignore) {
            }
        }else {
            try {
                mFileChooserLauncher.launch(i);
                processed = true;
            }catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return processed;
    }

    @Override
    public void requestDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // 预先判定无需申请权限去下载
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below API 29 (Q), saving needs WRITE_EXTERNAL_STORAGE; if it is missing, the
            // permission is requested and this download is dropped, and the launcher's toast asks
            // the user to start it again.
            PermissionInfo[] requirePermissions = new PermissionInfo[] {
                    new PermissionInfo(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "访问文件",
                            true,
                            "保存文件权限",
                            "下载文档需要允许“存储权限”"
                    )
            };
            if(PermissionManager.needRequirePermissions(this, requirePermissions)) {
                // 进行权限申请
                PermissionManager.requirePermissions(mDownloadPermissionLauncher, this, requirePermissions);
                return;
            }
        }
        // 直接创建服务进行操作
        Intent intent = new Intent(this, BrowserDownloadService.class);
        // The service reads the download_* extras; the same extras are copied into a bundle so a
        // notification-permission round trip can start the download afterwards.
        intent.setAction("download");
        intent.putExtra("download_url", url);
        intent.putExtra("download_user_agent", userAgent);
        intent.putExtra("download_content_disposition",contentDisposition);
        intent.putExtra("download_mime_type", mimetype);
        intent.putExtra("download_content_length", contentLength);
        // 额外的一些操作，这些操作主要是最后返回之后进行的操作
        Bundle bundle = intent.getExtras();
        // 适配通知权限 适配13以上（33）
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionInfo.POST_NOTIFICATIONS_NO_REQUIRED!= null) {
            // Notification permission is requested only on API 33+, and only when it is not
            // granted, was not refused earlier in this activity, and needs no rationale; otherwise
            // the download starts at once. After the request, the launcher starts the download
            // from the bundle.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if(!mRejectNotifyPermissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                        PermissionManager.requirePermissions(mNotifyPermissionLauncher, this, bundle, PermissionInfo.POST_NOTIFICATIONS_NO_REQUIRED);
                        return;
                    }
                }
            }
        }
        startService(intent);
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        // Only one WebView permission request is held; an unanswered earlier one is denied first.
        if(mLastPermissionRequest != null) {
            try {
                mLastPermissionRequest.deny();
            }catch (Exception ignore) {
            }
            mLastPermissionRequest = null;
        }
        String[] resources = permissionRequest.getResources();
        List<PermissionInfo> permissionInfoList = new ArrayList<>();
        // 预设值
        Set<String> preRetrieve = new HashSet<>();
        // Maps WebView resources to Android permissions: video capture needs CAMERA, audio capture
        // needs RECORD_AUDIO, protected media id needs both, and MIDI sysex needs none. Each
        // PermissionInfo keeps its resource in ext, and unknown resources add nothing.
        for(String res: resources) {
            if(res.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                PermissionInfo pInfo = new PermissionInfo(
                        Manifest.permission.CAMERA,
                        "摄像头权限",
                        true,
                        "访问本功能需要申请\"摄像头\"权限",
                        "访问本功能需要申请\"摄像头\"权限");
                pInfo.setExt(res);
                permissionInfoList.add(pInfo);
            }else if(res.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                PermissionInfo pInfo = new PermissionInfo(
                        Manifest.permission.RECORD_AUDIO,
                        "麦克风权限",
                        true,
                        "访问本功能需要申请\"麦克风\"权限",
                        "访问本功能需要申请\"麦克风\"权限");
                pInfo.setExt(res);
                permissionInfoList.add(pInfo);
            }else if(res.equals(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
                PermissionInfo pInfo = new PermissionInfo(
                        Manifest.permission.CAMERA,
                        "摄像头权限",
                        true,
                        "访问本功能需要申请\"摄像头\"权限",
                        "访问本功能需要申请\"摄像头\"权限");
                pInfo.setExt(res);
                permissionInfoList.add(pInfo);
                pInfo = new PermissionInfo(
                        Manifest.permission.RECORD_AUDIO,
                        "麦克风权限",
                        true,
                        "访问本功能需要申请\"麦克风\"权限",
                        "访问本功能需要申请\"麦克风\"权限");
                pInfo.setExt(res);
                permissionInfoList.add(pInfo);
            }else if(res.equals(PermissionRequest.RESOURCE_MIDI_SYSEX)) {
                //无需权限
                preRetrieve.add(res);
            }
        }
        if(!permissionInfoList.isEmpty()) {
            // 记录已经获取的权限
            for(PermissionInfo pInfo: permissionInfoList) {
                if(!PermissionManager.needRequirePermissions(this, pInfo)) {
                    String type = pInfo.getExt();
                    if(!TextUtils.isEmpty(type)) {
                        // 根据扩展信息
                        preRetrieve.add(type);
                    }
                }
            }
        }
        // 剩余的权限数组
        if(!permissionInfoList.isEmpty()) {
            PermissionInfo[] requirePermissions = new PermissionInfo[permissionInfoList.size()];
            permissionInfoList.toArray(requirePermissions);
            // If any mapped permission is still missing, the request is held and the full
            // resources array goes into the bundle; for example, video plus audio capture with
            // only the camera granted runs the dialog, and success grants both.
            if(PermissionManager.needRequirePermissions(this, requirePermissions)) {
                mLastPermissionRequest = permissionRequest;
                Bundle bundle = new Bundle();
                bundle.putStringArray("resources", resources);
                PermissionManager.requirePermissions(mPermissionRequestLauncher, this, bundle, requirePermissions);
            }else {
                // With every mapped permission already held, all requested resources are granted
                // at once.
                permissionRequest.grant(resources);
            }
        }else {
            // With no permission-backed resource, the request is granted only when it included
            // MIDI sysex; any other set is denied.
            if(!preRetrieve.isEmpty()) {
                permissionRequest.grant(resources);
            }else {
                permissionRequest.deny();
            }
        }
    }

    private void imageChooserPopup(Intent i) {
        // Saves the chooser intent, then offers a dialog that cannot be dismissed by tapping
        // outside: item 0 takes a photo and item 1 opens the album through that same intent, each
        // after its own permission check. Cancel clears mOrigIntent and cancels the file input.
        mOrigIntent = i;
        AlertDialog.Builder builder = new AlertDialog.Builder(SimpleAppBrowserActivity.this);
        builder.setCancelable(false);
        builder.setNegativeButton("取消", (dialogInterface, i1) -> {
            mOrigIntent = null;
            cancelFileChooser();
            dialogInterface.dismiss();
        }).setItems(new String[]{"拍照", "相册"}, (dialog, which) -> {
            if(which == 0) {
                // 检测是否有权限进行拍照
                PermissionInfo[] requirePermissions = new PermissionInfo[] {
                        new PermissionInfo(
                                Manifest.permission.CAMERA,
                                "拍照权限",
                                true,
                                "本功能需拍照权限进行视频拍摄",
                                "需拍照权限进行视频拍摄"
                        )
                };

                if(PermissionManager.needRequirePermissions(SimpleAppBrowserActivity.this,
                        requirePermissions)) {
                    // A grant resumes in mCameraPermissionLauncher, which then opens
                    // CaptureActivity.
                    PermissionManager.requirePermissions(
                            mCameraPermissionLauncher, SimpleAppBrowserActivity.this, requirePermissions);
                }else {
                    CaptureActivity.startTakePhoto(mCameraLauncher, SimpleAppBrowserActivity.this, 0);
                }
            } else if (which == 1) {
                String writeImgPermission = PermissionManager.getReadImagesPermission();
                PermissionInfo[] requirePermissions = new PermissionInfo[] {
                        new PermissionInfo(
                                writeImgPermission,
                                "相册权限",
                                false,
                                "本功能需相册权限访问照片",
                                "本功能需相册权限访问照片"
                        )
                };
                // A grant resumes in mPhotoPermissionLauncher, which relaunches mOrigIntent; with
                // permission held, the chooser intent opens directly.
                if(PermissionManager.needRequirePermissions(SimpleAppBrowserActivity.this,
                        requirePermissions)) {
                    PermissionManager.requirePermissions(mPhotoPermissionLauncher, SimpleAppBrowserActivity.this, requirePermissions);
                }else {
                    try {
                        mFileChooserLauncher.launch(i);
                    }catch (Exception ex) {
                    }
                }
            }else {
                cancelFileChooser();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void processNativeJsCommand(String command, @Nullable String[] args, String cbFuncName) {
        // Entry point for androidNativeObj calls. The callback name is saved as the target for
        // results that arrive later from uploads, while commands that answer at once use it
        // directly. Unknown commands do nothing.
        this.mNativeCurrentResultInfo = cbFuncName;
        switch(command) {
            case "startKeFu":
                startKeFu();
                break;
            case "takeIdFront":
            case "takeIdBack":
            case "takeBankNumber":
                // The three capture commands share one dialog; the command chooses the mask type
                // and upload prefix.
                imageChooserPopupWithNative(
                        command,
                        args,
                        cbFuncName
                );
                break;
            case "closeBrowser":
                // 直接关闭窗口即可
                Intent eIntent = new Intent();
                // The caller receives RESULT_OK with closeType set to closeBrowser.
                eIntent.putExtra("closeType", "closeBrowser");
                setResult(RESULT_OK, eIntent);
                finish();
                break;
            case "takeInfoAgreement":
                startInfoAgreement(command, args, cbFuncName);
                break;
            case "enterFullscreen": {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(args);
                }catch (JSONException ignore) {

                }
                enterFullscreen(jsonArray, null);
                break;
            }
            case "exitFullscreen": {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(args);
                }catch (JSONException ignore) {

                }
                exitFullscreen(jsonArray, null);
                break;
            }
            case "getAppInfo":
                getAppInfo(args, cbFuncName);
                break;
            case "clearHistory":
                clearHistory();
                break;
            case "appShare": {
                // args[0] must be a JSON object string with title, content, url and img; invalid
                // JSON sends no reply.
                if(args != null && args.length > 0) {
                    String arg = args[0];
                    if (!TextUtils.isEmpty(arg)) {
                        try {
                            JSONObject param = new JSONObject(arg);
                            appShare(param, cbFuncName, null);
                        }catch(JSONException ignore) {

                        }
                    }
                }
                break;
            }
            case "showToast":
                if(args != null && args.length > 0) {
                    String arg = args[0];
                    if(!TextUtils.isEmpty(arg)) {
                        try {
                            Toast.makeText(this, arg, Toast.LENGTH_SHORT).show();
                        }catch(Exception ignore) {
                        }
                    }
                }
                break;
            case "reqYK_identify": {
                // Only liveIntent's extras reach the route: source becomes certSource, and reset
                // becomes a boolean, so "True " trims and lowercases to true while "no" gives
                // false. Without usable args, no extras are set.
                Intent liveIntent = new Intent();
                liveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (args != null) {
                    if (args.length > 0) {
                        String arg = args[0];
                        if (!TextUtils.isEmpty(arg)) {
                            try {
                                JSONObject paramObj = new JSONObject(arg);
                                String arg1 = paramObj.optString("source", "");
                                if (!TextUtils.isEmpty(arg1)) {
                                    liveIntent.putExtra("certSource", arg1);
                                }
                                arg1 = paramObj.optString("reset", "false");
                                if (!TextUtils.isEmpty(arg1)) {
                                    liveIntent.putExtra("reset", "true".equals(arg1.trim().toLowerCase()));
                                }
                            } catch (JSONException ignore) {

                            }
                        }
                    }
                }
                FeatureRouter.getInstance().startFeatureComponent(this, "/base/attestation/main", liveIntent.getExtras());
                break;
            }

            case "showAppUpgrade": {
                // args[0] is the upgrade JSON; the answer goes to the named callback, since there
                // is no prompt to confirm.
                if(args != null && args.length > 0) {
                    String arg = args[0];
                    try {
                        JSONObject paramObj = new JSONObject(arg);
                        showAppUpgradeDialog(paramObj, cbFuncName, null);
                    }catch(JSONException ignore) {

                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void enterFullscreen(JSONArray args, JsPromptResult result) {
        // Page-requested fullscreen only hides the title bar and relayouts the WebView; when the
        // activity already runs without a title bar, nothing changes. The view work is posted with
        // runOnUiThread because both bridge paths reach this method, and the prompt path is
        // confirmed with {"success":true}.
        if(!mNoTitleBar) {
            runOnUiThread(()-> {
                if (mTitleLayout != null) {
                    mTitleLayout.setVisibility(View.GONE);
                }
                mWebView.requestLayout();
            });
        }
        // 全屏逻辑
        if(result != null) {
            result.confirm("{\"success\":true}");
        }
    }

    private void exitFullscreen(JSONArray args, JsPromptResult result) {
        // Reverses enterFullscreen: the title bar is shown again unless the activity started
        // without one.
        if(!mNoTitleBar) {
            runOnUiThread(()-> {
                if (mTitleLayout != null) {
                    mTitleLayout.setVisibility(View.VISIBLE);
                }
                mWebView.requestLayout();
            });
        }
        // 退出全屏逻辑
        if(result != null) {
            result.confirm("{\"success\":true}");
        }
    }

    private void startKeFu() {
        // Opens the chat route with fixed user id and nickname extras; SINGLE_TOP with CLEAR_TOP
        // brings an existing chat screen forward instead of stacking a new one.
        Intent chatLaunch = new Intent();
        chatLaunch.putExtra("imUserImage","");
        chatLaunch.putExtra("imUserId", "28355");
        chatLaunch.putExtra("imNickname", "问诊小助手");
        FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", chatLaunch.getExtras(),null, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public boolean processNativeJsCommand(JSONObject commandParam, JsPromptResult result) {
        // Returns true for the commands listed here and false otherwise, so processJsPrompt
        // reports an unknown command as not handled. showAppUpgrade leaves the prompt open until a
        // dialog button is pressed.
        boolean processed = false;
        String command = commandParam.optString("command", "");
        if(!TextUtils.isEmpty(command)) {
            processed = true;
            switch(command) {
                case "showAppUpgrade":
                    showAppUpgradeDialog(commandParam, null, result);
                    break;
                case "startService":
                    startFeatureService(commandParam, result);
                    break;
                case "checkNativeSupport":
                    checkNativeSupport(commandParam, result);
                    break;
                case "startKeFu":
                    startKeFu();
                    break;
                case "closeBrowser":
                    // The prompt is confirmed before finishing, so the page's prompt() call
                    // returns exit.
                    result.confirm("exit");
                    finish();
                    break;
                case "enterFullscreen":
                    enterFullscreen(commandParam.optJSONArray("args"), result);
                    break;
                case "exitFullscreen":
                    exitFullscreen(commandParam.optJSONArray("args"), result);
                    break;
                case "getAppInfo":
                    // Returns mAppInfo unparsed, unlike getAppInfo on the object path, which
                    // passes it through JSONObject first.
                    if (mAppInfo != null) {
                        result.confirm(mAppInfo);
                    } else {
                        result.confirm("{}");
                    }
                    break;
                case "appShare":
                    appShare(commandParam, null, result);
                    break;
                default:
                    return false;
            }
        }
        return processed;
    }

    private void checkNativeSupport(JSONObject commandParam, JsPromptResult result) {
        // support stays false; prompt and object report list membership when method is given. For
        // example, startService gives {"support":false,"prompt":true,"object":false}.
        JSONObject jsonRet = new JSONObject();
        try {
            jsonRet.put("support", false);
        }catch(JSONException ignore) {

        }
        String method = commandParam.optString("method");
        if(!TextUtils.isEmpty(method)) {
            try {
                boolean prSupport = sNativePromptMethods.contains(method);
                boolean objSupport = sNativeObjectMethods.contains(method);
                jsonRet.put("prompt", prSupport);
                jsonRet.put("object", objSupport);
            }catch (JSONException ignore) {

            }
        }
        result.confirm(jsonRet.toString());
    }

    private void startFeatureService(JSONObject commandParam, JsPromptResult result) {
        // Acts only when both arguments are present. cfg may be a JSON object or a JSON string,
        // and t chooses app, uniapp or flutter, each needing a sub-object of the same name. Errors
        // confirm bad-cfg for no cfg, bad-type for an empty t, bad-type-no for another t, and
        // bad-config-no for a missing sub-object.
        if(commandParam != null && result != null) {
            String pAct = commandParam.optString("p");
            Object oCfg = commandParam.opt("cfg");
            JSONObject appInfo = null;
            if(oCfg != null) {
                if(oCfg instanceof JSONObject) {
                    appInfo = (JSONObject) oCfg;
                }else if(oCfg instanceof String) {
                    String s = (String) oCfg;
                    try {
                        appInfo = new JSONObject(s);
                    }catch(JSONException ignore) {

                    }
                }
            }
            if(appInfo != null) {
                String t = appInfo.optString("t");
                if(!TextUtils.isEmpty(t)) {
                    if(t.equals("app")) {
                        JSONObject sub = appInfo.optJSONObject("app");
                        if(sub == null) {
                            result.confirm(createBadJson("bad-config-no"));
                        }else {
                            startAppFeatureService(sub, appInfo, result);
                        }
                    }else if(t.equals("uniapp")) {
                        JSONObject sub = appInfo.optJSONObject("uniapp");
                        if (sub == null) {
                            result.confirm(createBadJson("bad-config-no"));
                        } else {
                            startUniAppFeatureService(sub, result);
                            // With p set to close, the browser finishes after the prompt has been
                            // answered.
                            if(pAct.equals("close")) {
                                finish();
                            }
                        }
                    }else if(t.equals("flutter")) {
                        JSONObject sub = appInfo.optJSONObject("flutter");
                        if(sub == null) {
                            result.confirm(createBadJson("bad-config-no"));
                        }else {
                            startFlutterFeatureService(sub, result);
                            if(pAct.equals("close")) {
                                finish();
                            }
                        }
                    }else {
                        result.confirm(createBadJson("bad-type-no"));
                    }
                }else {
                    result.confirm(createBadJson("bad-type"));
                }
            }else {
                result.confirm(createBadJson("bad-cfg"));
            }
        }
    }

    private void startUniAppFeatureService(JSONObject uniAppInfo, JsPromptResult result) {
        // Answers startup-no-support; the flutter variant below does the same.
        result.confirm(createBadJson("startup-no-support"));
    }

    private void startFlutterFeatureService(JSONObject flutterInfo, JsPromptResult result) {
        result.confirm(createBadJson("startup-no-support"));
    }

    private void startAppFeatureService(JSONObject appInfo, JSONObject rawInfo, JsPromptResult result) {
        // The app sub-object needs a non-empty key. It and the whole cfg go to the
        // /uniform/auth/entry/app route as JSON strings, and the route's boolean becomes a success
        // reply with OK or a startup-bad error. For example, {"t":"app","app":{"key":"k1"}} routes
        // with key k1.
        if(appInfo == null) {
            return;
        }
        String k = appInfo.optString("key");
        if(!TextUtils.isEmpty(k)) {
            Bundle nb = new Bundle();
            nb.putString("json", appInfo.toString());
            nb.putString("cfgJson", rawInfo.toString());

            boolean ret = FeatureRouter.getInstance().processRoute(
                    "/uniform/auth/entry/app",
                    nb,
                    this);
            if(ret) {
                result.confirm(createSuccessJson("OK"));
            }else {
                result.confirm(createBadJson("startup-bad"));
            }
        }else {
            result.confirm(createBadJson("bad-key"));
        }
    }

    /**
     * Error reply shape; for example, bad-key gives {"success":false,"error":"bad-key"}.
     */
    private static String createBadJson(String errorCode) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("success", false);
            jsonObj.put("error", errorCode);
        }catch(JSONException ignore) {

        }
        return jsonObj.toString();
    }

    /**
     * Same shape with success true, and the code still goes under error; for example, OK gives
     * {"success":true,"error":"OK"}.
     */
    private static String createSuccessJson(String errorCode) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("success", true);
            jsonObj.put("error", errorCode);
        }catch(JSONException ignore) {

        }
        return jsonObj.toString();
    }

    private void showAppUpgradeDialog(JSONObject upgradeParam, String callback, JsPromptResult result) {
        // 使用弹框提示
        this.mUpgradePromptResult = result;
        // The dialog is shown through runOnUiThread because object-path calls may arrive off the
        // UI thread.
        runOnUiThread(()-> {
            AppUpgradeDialog dialog = AppUpgradeDialog.createUpdateDialog(upgradeParam.toString(), callback);
            dialog.show(getSupportFragmentManager(), "upgrade");
        });
    }

    private void appShare(JSONObject param, String nbFunctionName, JsPromptResult promptResult) {
        // url fills two argument slots and the rest stay empty. Whether sharing succeeds or
        // throws, finally answers the caller: the prompt gets ok, or the callback gets {}. A null
        // param answers nothing.
        if(param != null) {
            try {
                String title = param.optString("title", "");
                String content = param.optString("content", "");
                String url = param.optString("url", "");
                String imgUrl = param.optString("img", "");
                ShareUtil.shareTo(this, ShareUtil.createShareArguments(
                        content,
                        title,
                        url,
                        url,
                        imgUrl,
                        "",
                        "",
                        "",
                        "",
                        "",
                        false
                ), null);
            }catch(Exception ignore) {
            }finally {
                if(promptResult != null) {
                    promptResult.confirm("ok");
                }else if(nbFunctionName != null) {
                    sendNativeResultObject(nbFunctionName, "{}");
                }
            }
        }
    }

    public void getAppInfo(String[] param, String nbCallbackName) {
        // mAppInfo is passed through JSONObject, so a value that is not a JSON object falls back
        // to {}; for example, abc throws JSONException and the callback receives {}.
        String str = "{}";
        if(mAppInfo != null && mAppInfo.length() > 0) {
            try {
                str = new JSONObject(mAppInfo).toString();
            }catch(JSONException ignore) {

            }
        }
        sendNativeResultObject(nbCallbackName, str);
    }

    @Override
    public JSONObject checkFeatureSupport(JSONObject jsonObject) {
        // The feature and method strings are trimmed and joined; for example, an empty feature
        // with method takeIdFront gives takeIdFront and support true, while feature x with the
        // same method gives xtakeIdFront and false.
        JSONObject ret = new JSONObject();
        boolean support = false;
        if(jsonObject != null) {
            String feature = jsonObject.optString("feature", "").trim() + jsonObject.optString("method", "").trim();
            if(!feature.isEmpty()) {
                support = Arrays.asList(sSupportFeatureMethods).contains(feature);
            }
        }
        String verString = "";
        String packageName = getPackageName();
        PackageManager packageManager = getPackageManager();
        try {
            // versionName fills both appver and app_ver_code; a failed lookup leaves both empty.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            verString = packageInfo.versionName;
        }catch(Exception ignore) {
        }
        try {
            ret.put("support", support);
            ret.put("platform", "android");
            ret.put("appver", verString);
            ret.put("app_ver_code", verString);
        }catch(JSONException ignore) {

        }
        return ret;
    }

    private void clearHistory() {
        // Drops the back history, so a later back press closes the activity instead of navigating.
        mWebView.clearHistory();
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private void startInfoAgreement(String command, String[] args, String cbFuncName) {
        // args[0] reaches the agreement screen as exIn, tagged with exSrc infoAgreement; the
        // result comes back to mTakeInfoAgreeLauncher, which reads the callback name from the
        // returned origin_info.
        Bundle extras = new Bundle();
        extras.putString("exSrc", "infoAgreement");

        if(args != null && args.length > 0) {
            String vH = args[0];
            if(vH != null) {
                extras.putString("exIn", vH);
            }
        }

        // 进入到相关页面
        FeatureRouter.getInstance().startComponentForResult("/agree/info", mTakeInfoAgreeLauncher, extras);
    }

    private void imageChooserPopupWithNative(String command, String[] args, String cbFuncName) {
        // Mask type and prefix per command: takeIdFront uses 1 with icf/, takeIdBack uses 2 with
        // icb/, takeBankNumber uses 11 with bc/, and anything else uses -1 with the plain uploads
        // prefix.
        runOnUiThread(()-> {
            String maskPrefix;
            int maskType = -1;
            switch(command) {
                case "takeIdFront":
                    maskType = 1;
                    maskPrefix = "android/h5/uploads/icf/";
                    break;
                case "takeIdBack":
                    maskType = 2;
                    maskPrefix = "android/h5/uploads/icb/";
                    break;
                case "takeBankNumber":
                    maskType = 11;
                    maskPrefix = "android/h5/uploads/bc/";
                    break;
                default:
                    maskPrefix = "android/h5/uploads/";
                    break;
            }
            // This bundle carries command, callback, args, prefix and mask through the permission
            // and capture activities and back to the upload.
            Bundle extraInfo = new Bundle();
            extraInfo.putString(EXTRA_NATIVE_COMMAND, command);
            if(cbFuncName != null) {
                extraInfo.putString(EXTRA_NATIVE_RESULT_INFO, cbFuncName);
            }
            if(args != null) {
                extraInfo.putStringArray(EXTRA_NATIVE_ARGS, args);
            }
            extraInfo.putString(EXTRA_NATIVE_FILE_PREFIX, maskPrefix);
            extraInfo.putInt(EXTRA_NATIVE_MASK_TYPE, maskType);
            AlertDialog.Builder builder = new AlertDialog.Builder(SimpleAppBrowserActivity.this);
            builder.setCancelable(false);
            final int finalMaskType = maskType;
            builder.setNegativeButton("取消", (dialogInterface, i1) -> {
                cancelNativeResult();
                dialogInterface.dismiss();
            }).setItems(new String[]{"拍照", "相册"}, (dialog, which) -> {
                if(which == 0) {
                    // 检测是否有权限进行拍照
                    PermissionInfo[] requirePermissions = new PermissionInfo[] {
                            new PermissionInfo(
                                    Manifest.permission.CAMERA,
                                    "拍照权限",
                                    true,
                                    "本功能需拍照权限进行内容识别",
                                    "需拍照权限进行拍摄"
                            )
                    };

                    // A grant resumes in mCameraPermissionNativeLauncher with extraInfo echoed
                    // back; otherwise CameraXActivity opens directly.
                    if(PermissionManager.needRequirePermissions(SimpleAppBrowserActivity.this,
                            requirePermissions)) {
                        PermissionManager.requirePermissionsWithExtras(
                                mCameraPermissionNativeLauncher, SimpleAppBrowserActivity.this, extraInfo, requirePermissions);
                    }else {
                        CameraXActivity.startTakePhoto(mCameraNativeLauncher, SimpleAppBrowserActivity.this, 0, 1920, finalMaskType, extraInfo);
                    }

                } else if (which == 1) {
                    String writeImgPermission = PermissionManager.getReadImagesPermission();
                    PermissionInfo[] requirePermissions = new PermissionInfo[] {
                            new PermissionInfo(
                                    writeImgPermission,
                                    "相册权限",
                                    true,
                                    "本功能需相册权限访问相册进行内容图片上传",
                                    "本功能需相册权限访问相册"
                            )
                    };
                    if(PermissionManager.needRequirePermissions(SimpleAppBrowserActivity.this,
                            requirePermissions)) {
                        PermissionManager.requirePermissionsWithExtras(
                                mPhotoPermissionNativeLauncher, SimpleAppBrowserActivity.this, extraInfo, requirePermissions);
                    }else {
                        showNativePhotoChooser(extraInfo);
                    }
                }else {
                    cancelNativeResult();
                    dialog.dismiss();
                }
            });
            builder.show();
        });
    }

    private void showNativePhotoChooser(Bundle extraInfo) {
        // extraInfo is saved in mPhotoNativeExtras because the pick result may come back without
        // it. If the picker cannot launch, the pending callback is dropped.
        try {
            Intent chooserInstance = new Intent(Intent.ACTION_PICK);
            chooserInstance.setType("image/*");
            chooserInstance.putExtra("extraInfo", extraInfo);
            mPhotoNativeExtras = extraInfo;
            chooserInstance.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            chooserInstance.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mPhotoNativeLauncher.launch(chooserInstance);
        }catch (Exception ex) {
            failNativeResult();
        }
    }

    private void sendNativeResult(String result) {
        // Calls the saved callback with the result as a quoted JS string; for example, callback
        // onUp with result ab runs onUp("ab"). The saved name is cleared even when no script ran,
        // so each upload answers at most once.
        if(mNativeCurrentResultInfo != null) {
            if(!mNativeCurrentResultInfo.isEmpty() && isWebViewAlive()) {
                try {
                    // 结果作为转义后的JS字符串传入
                    String val =  "(" + JSONObject.quote(result) + ")";
                    String funcName = mNativeCurrentResultInfo;
                    String js = funcName + val;
                    mWebView.evaluateJavascript(js, value -> {
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            mNativeCurrentResultInfo = null;
        }
    }

    private void sendNativeResultObject(String callbackName, String content) {
        // content is inserted unquoted and must be a JS literal: "\"cancel\"" gives cb("cancel")
        // and "{}" gives cb({}). On the main thread the script runs at once; otherwise it is
        // posted to the main looper, since WebView calls belong on the UI thread.
        if(!TextUtils.isEmpty(callbackName) && !TextUtils.isEmpty(content)) {
            Thread t0 = Looper.myLooper().getThread();
            Looper mainLooper = Looper.getMainLooper();
            Thread t1 = mainLooper.getThread();
            if(t1.getId() == t0.getId()) {
                try {
                    if (isWebViewAlive()) {
                        String sendJs = callbackName + "(" + content + ")";
                        mWebView.evaluateJavascript(sendJs, value -> {
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }else {
                Handler mainHandler = new Handler(mainLooper);
                mainHandler.post(()-> {
                    try {
                        if (isWebViewAlive()) {
                            String sendJs = callbackName + "(" + content + ")";
                            mWebView.evaluateJavascript(sendJs, value -> {
                            });
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
        }
        // Clears the saved upload callback only when this reply went to that same name.
        if(callbackName != null && callbackName.equals(mNativeCurrentResultInfo)) {
            mNativeCurrentResultInfo = null;
        }
    }

    @Override
    public void onUpgradeCancel(String callbackName) {
        if(mUpgradePromptResult != null) {
            mUpgradePromptResult.cancel();
            mUpgradePromptResult = null;
        }
        if(callbackName != null) {
            sendNativeResultObject(callbackName, "\"cancel\"");
        }
    }

    @Override
    public void onUpgradeClose(String callbackName) {
        if(mUpgradePromptResult != null) {
            mUpgradePromptResult.cancel();
            mUpgradePromptResult = null;
        }
        if(callbackName != null) {
            sendNativeResultObject(callbackName, "\"cancel\"");
        }
    }

    @Override
    public void onUpgradeConfirm(String callbackName) {
        if(mUpgradePromptResult != null) {
            mUpgradePromptResult.confirm("confirm");
            mUpgradePromptResult = null;
        }
        if(callbackName != null) {
            sendNativeResultObject(callbackName, "\"confirm\"");
        }
        MarketSupport.jumpToMarket(this, null);
    }

    private void clearDownloadResult(DownloadResult item) {
        // Asks BrowserDownloadService, with action clearResult, to clear the given result.
        Intent intent = new Intent(this, BrowserDownloadService.class);
        intent.setAction("clearResult");
        intent.putExtra("download_result", item);
        startService(intent);
    }

    /**
     * Forgets the pending upload callback without calling it, so the page gets no reply.
     */
    private void cancelNativeResult() {
        mNativeCurrentResultInfo = null;
    }

    /**
     * Same effect as cancelNativeResult; used when the album picker could not open.
     */
    private void failNativeResult() {
        mNativeCurrentResultInfo = null;
    }

    /**
     * mWebView is null when the layout has no web container, or after onDestroy.
     */
    private boolean isWebViewAlive() {
        return mWebView != null;
    }
}
