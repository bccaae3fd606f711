/*
 * Shows a contract image, taken from the launching intent's data URI, in a PhotoView, and offers a
 * title-bar download button that asks the view model to save that URI into DCIM. The button is
 * hidden for contract status 1 or 2, and also when no status is passed, since the default is 1.
 * While the view model's downloading flag is true, the button is disabled and clicks only show a
 * message. Below Android 13, storage write permission is requested first through an
 * activity-result launcher, and an OK result resumes the download. View model errors are shown as
 * snackbars.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel;

/**
 * 合同图片下载预览页面
 */
public class ContractDownloadActivity extends Hilt_ContractDownloadActivity {

    /**
     * Read with getIntExtra, so callers must put an int; a missing extra falls back to 1.
     */
    public static final String EXTRA_CONTRACT_STATUS = "extra_contract_status";

    private ContractDownloadViewModel mViewModel;

    /**
     * Single source for both the preview and the download; null when the intent carries no data.
     */
    private Uri                  mUri;
    /** 合同状态，1 和 2 时不显示下载按钮 */
    private int                  mContractStatus;

    /**
     * Content root used as the anchor for every snackbar on this page.
     */
    private View                 mRoot;
    private ImageView            mMenuIconView;

    /**
     * Its callback reads the mUri field, so it downloads whatever URI the activity holds when the
     * result arrives.
     */
    private ActivityResultLauncher<Intent> mPermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_contract_download_activity);
        mRoot = findViewById(android.R.id.content);

        // Scoped to this activity, so the downloading and error live data survive configuration
        // changes.
        mViewModel = new ViewModelProvider(ContractDownloadActivity.this).get(ContractDownloadViewModel.class);

        final View titleBackIcon = findViewById(R.id.docip_common_title_back_icon);
        if (titleBackIcon != null) {
            titleBackIcon.setOnClickListener(
                    v -> finish()
            );
        }
        final TextView titleText = (TextView) findViewById(R.id.docip_common_title_text);
        if (titleText != null) {
            titleText.setText("电子签章");
        }
        final View      menuLayout  = findViewById(R.id.docip_common_title_menu_layout);
        mMenuIconView               = (ImageView) findViewById(R.id.docip_common_title_menu_icon);
        final View      menuHotIcon = findViewById(R.id.docip_common_title_menu_hot_icon);
        if (menuLayout != null) {
            menuLayout.setVisibility(View.VISIBLE);
        }
        if (menuHotIcon != null) {
            menuHotIcon.setVisibility(View.GONE);
        }
        // 初始化数据和UI
        Intent intent  = getIntent();

        mUri = intent.getData();
        // Defaulting to 1 means a caller that omits the status gets no download button.
        mContractStatus = intent.getIntExtra(EXTRA_CONTRACT_STATUS, 1);

        // Empty or null messages are dropped, so only errors carrying text reach the user.
        mViewModel.getErrorInfo().observe(this, (error) -> {
            if (error != null && !TextUtils.isEmpty(error.stateMessage)) {
                Snackbar.make(mRoot, error.stateMessage, Snackbar.LENGTH_SHORT).show();
            }
        });
        mViewModel.getDownloading().observe(this, (downloading) -> {
            if (mMenuIconView != null) {
                // A null flag counts as not downloading, so the button starts enabled before the
                // view model posts any value.
                mMenuIconView.setEnabled(downloading == null || !downloading);
            }
        });
        // Registered in onCreate because activity-result launchers must be registered before the
        // activity is started.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (result) -> {
                    // 授权成功后继续下载
                    if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                        downloadToDCIM(mUri);
                    }
                }
        );
        if (mMenuIconView != null) {
            // 设置下载按钮点击事件
            mMenuIconView.setImageResource(R.mipmap.docip_sign_ic_download);
            mMenuIconView.setOnClickListener(
                    (view) -> {
                        // Guards against starting a second download while one is still running.
                        Boolean downloading = mViewModel.getDownloading().getValue();
                        if (downloading != null && downloading.booleanValue()) {
                            Snackbar.make(mRoot, "正在下载中...", Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        // On Android 13 and above the permission check is skipped entirely and the
                        // download starts directly.
                        final PermissionInfo[] permissions = new PermissionInfo[] {
                                new PermissionInfo(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", true,
                                        "本功能需存储权限保存合同内容",
                                        "本功能需存储权限保存合同内容")
                        };
                        // 检查权限
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && PermissionManager.needRequirePermissions(ContractDownloadActivity.this, permissions)) {
                            // The download continues only when the launched screen returns
                            // RESULT_OK; any other result leaves it untriggered with no message.
                            PermissionManager.requirePermissions(
                                    mPermissionLauncher,
                                    ContractDownloadActivity.this,
                                    permissions
                            );
                        } else {
                            downloadToDCIM(mUri);
                        }
                    }
            );
            // INVISIBLE rather than GONE keeps the title-bar layout unchanged when the button is
            // hidden.
            if (mContractStatus == 1 || mContractStatus == 2) {
                // 这两种状态下不支持下载
                mMenuIconView.setVisibility(View.INVISIBLE);
            } else {
                mMenuIconView.setVisibility(View.VISIBLE);
            }
        }
        // 初始化预览的图片
        final View showView = findViewById(R.id.docip_contract_download_show_view);
        if (showView instanceof PhotoView) {
            PhotoView view = (PhotoView) showView;
            if (mUri != null) {
                // DATA caches the fetched source bytes, so reopening the same URI can load from
                // disk.
                final RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                // 设置数据并显示
                Glide.with(view).load(mUri).apply(options).into(view);
                view.enable();
            }
        }
    }

    // 下载到相册DCIM 目录下
    private void downloadToDCIM(final Uri uri) {
        // A null URI makes a download request a silent no-op.
        if (uri != null) {
            mViewModel.downloadToDCIM(uri);
        }
    }
    @Override
    protected void onDestroy() {
        if (mPermissionLauncher != null) {
            try {
                // Failures while unregistering are swallowed so that super.onDestroy still runs.
                mPermissionLauncher.unregister();
            } catch (Exception ignore) {}
        }
        super.onDestroy();
    }
}
