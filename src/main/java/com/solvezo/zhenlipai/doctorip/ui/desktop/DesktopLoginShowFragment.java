/*
 * Shows a desktop-login guide screen whose titles, scan steps and download platforms come from an
 * activity-scoped DesktopLoginShowViewModel, and turns that ViewModel's events into actions.
 * Button clicks go to the ViewModel, which posts events back; the fragment observes them to launch
 * the scanner or copy a platform URL to the clipboard. A scanned result is used only if it is an
 * https URL whose host ends with the allowed domain suffix; then the unified-auth browser page is
 * opened with the user id, token and name held in static fields of
 * VideoServiceUserInfoInterceptor, plus an optional company id. When that page returns with
 * closeType closeBrowser, the fragment asks the ViewModel to finish. The view fields are valid
 * only between onViewCreated and onDestroyView.
 */
package com.solvezo.zhenlipai.doctorip.ui.desktop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.authmanager.UniformAuth;
import com.solvezo.scan_login.BarScanMainActivity;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;

// 桌面登录显示 Fragment
@AndroidEntryPoint
public class DesktopLoginShowFragment extends Hilt_DesktopLoginShowFragment {

    // ViewModel
    private DesktopLoginShowViewModel mViewModel;

    // Activity Result Launcher（用于扫码）
    private ActivityResultLauncher<Intent> mBarCodeLauncher;
    
    // Activity Result Launcher（用于统一认证浏览器页面）
    private ActivityResultLauncher<Intent> mBrowserLauncher;

    // UI 组件
    private TextView mTitleText;
    private TextView mSubtitleText;
    private TextView mScanSectionTitle;
    private TextView mScanSectionDescription;
    private LinearLayout mScanStepsContainer;
    private Button mBtnStartScan;
    private TextView mDividerText;
    private TextView mDownloadSectionTitle;
    private TextView mDownloadSectionDescription;
    private LinearLayout mDownloadPlatformsContainer;
    private ProgressBar mLoadingProgress;
    private TextView mErrorMessage;

    /**
     * Takes no arguments, because all screen content comes from the ViewModel rather than from
     * fragment arguments.
     */
    public static DesktopLoginShowFragment newInstance() {
        return new DesktopLoginShowFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both launchers are registered here because registerForActivityResult must be called
        // before the fragment reaches STARTED, and registering later throws. The ViewModel comes
        // from the activity's store, so it is shared with the host activity and outlives fragment
        // recreation; its one-time load is not repeated.
        super.onCreate(savedInstanceState);
        // 关联ViewModel
        mViewModel = new ViewModelProvider(requireActivity()).get(DesktopLoginShowViewModel.class);
        
        // 注册扫码跳转回调
        mBarCodeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a RESULT_OK return that carries the extra_scan_result string is
                    // handled; a cancel or a missing extra does nothing.
                    if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null && data.hasExtra("extra_scan_result")) {
                            String scanResult = data.getStringExtra("extra_scan_result");
                            handleScanResult(scanResult);
                        }
                    }
                }
        );
        
        // 注册浏览器返回回调
        mBrowserLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The auth page's result matters only when it is RESULT_OK with a non-empty
                    // closeType equal to closeBrowser; any other value leaves this screen open.
                    if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null && data.hasExtra("closeType")) {
                            // 判断状态是否是关闭浏览器
                            String closeType = data.getStringExtra("closeType");
                            if (!TextUtils.isEmpty(closeType)) {
                                if (closeType.equals("closeBrowser")) {
                                    // 执行关闭本页面
                                    mViewModel.requireFinish();
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.desktop_login_show_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before the observers are added, because LiveData hands its current value
        // to a new observer right away and those callbacks write into these fields.
        super.onViewCreated(view, savedInstanceState);

        // 初始化视图组件
        initViews(view);
        
        // 观察 ViewModel
        observeViewModel();
    }

    // 初始化视图
    private void initViews(View view) {
        mTitleText = view.findViewById(R.id.desktop_login_title);
        mSubtitleText = view.findViewById(R.id.desktop_login_subtitle);
        mScanSectionTitle = view.findViewById(R.id.scan_section_title);
        mScanSectionDescription = view.findViewById(R.id.scan_section_description);
        mScanStepsContainer = view.findViewById(R.id.scan_steps_container);
        mBtnStartScan = view.findViewById(R.id.btn_start_scan);
        mDividerText = view.findViewById(R.id.divider_text);
        mDownloadSectionTitle = view.findViewById(R.id.download_section_title);
        mDownloadSectionDescription = view.findViewById(R.id.download_section_description);
        mDownloadPlatformsContainer = view.findViewById(R.id.download_platforms_container);
        mLoadingProgress = view.findViewById(R.id.loading_progress);
        mErrorMessage = view.findViewById(R.id.error_message);

        // 设置点击监听
        mBtnStartScan.setOnClickListener(v -> {
            // The click does not launch the scanner directly; it posts an event that the
            // start-scan observer in observeViewModel turns into onStartScan.
            if (mViewModel != null) {
                mViewModel.onStartScanClick();
            }
        });
    }

    // 观察 ViewModel
    private void observeViewModel() {
        // 观察 UI 状态
        mViewModel.getUiState().observe(getViewLifecycleOwner(), uiState -> {
            // Observers use the view lifecycle owner, so they stop with the view and never write
            // into the fields nulled in onDestroyView. Status is checked in the order loading,
            // success, error, and a null state is skipped.
            if (uiState == null) return;

            if (uiState.isLoading()) {
                showLoading();
            } else if (uiState.isSuccess()) {
                hideLoading();
                updateUIWithData(uiState.getData());
            } else if (uiState.isError()) {
                hideLoading();
                showError(uiState.getErrorMessage());
            }
        });

        // 观察开始扫码事件
        mViewModel.getStartScanEvent().observe(getViewLifecycleOwner(), shouldStart -> {
            // Only a Boolean true launches the scanner; null or false is ignored.
            if (shouldStart != null && shouldStart) {
                onStartScan();
            }
        });

        // 观察复制链接事件
        mViewModel.getCopyUrlEvent().observe(getViewLifecycleOwner(), url -> {
            // A null URL is ignored, so nothing is copied and no toast appears.
            if (url != null) {
                copyToClipboard(url);
            }
        });
    }

    // 使用数据更新UI
    private void updateUIWithData(DesktopLoginShowData data) {
        // Each text is set only when its value is non-null, so a missing field keeps the layout's
        // default text instead of blanking it. A null scan or download section is skipped
        // entirely, and its container keeps its earlier rows.
        if (data == null) return;

        // 更新标题
        if (data.getTitle() != null) {
            mTitleText.setText(data.getTitle());
        }
        if (data.getSubtitle() != null) {
            mSubtitleText.setText(data.getSubtitle());
        }

        // 更新扫码部分
        DesktopLoginShowData.ScanSection scanSection = data.getScanSection();
        if (scanSection != null) {
            if (scanSection.getTitle() != null) {
                mScanSectionTitle.setText(scanSection.getTitle());
            }
            if (scanSection.getDescription() != null) {
                mScanSectionDescription.setText(scanSection.getDescription());
            }
            if (scanSection.getActionButton() != null) {
                mBtnStartScan.setText(scanSection.getActionButton());
            }

            // 更新步骤列表
            updateScanSteps(scanSection.getSteps());
        }

        // 更新分隔文字
        if (data.getDividerText() != null) {
            mDividerText.setText(data.getDividerText());
        }

        // 更新下载部分
        DesktopLoginShowData.DownloadSection downloadSection = data.getDownloadSection();
        if (downloadSection != null) {
            if (downloadSection.getTitle() != null) {
                mDownloadSectionTitle.setText(downloadSection.getTitle());
            }
            if (downloadSection.getDescription() != null) {
                mDownloadSectionDescription.setText(downloadSection.getDescription());
            }

            // 更新平台列表
            updateDownloadPlatforms(downloadSection.getPlatforms());
        }
    }
    
    // 更新扫码步骤列表
    private void updateScanSteps(List<String> steps) {
        // Clearing first keeps repeated success states from stacking duplicate rows. A null or
        // empty list therefore leaves the container empty.
        mScanStepsContainer.removeAllViews();
        if (steps == null || steps.isEmpty()) return;

        // Numbering is 1-based: steps ["Open app", "Scan"] become "1. Open app" and "2. Scan".
        for (int i = 0; i < steps.size(); i++) {
            TextView stepView = createStepView(i + 1, steps.get(i));
            mScanStepsContainer.addView(stepView);
        }
    }
    
    // 创建步骤视图
    private TextView createStepView(int stepNumber, String stepText) {
        TextView textView = new TextView(requireContext());
        textView.setText(stepNumber + ". " + stepText);
        textView.setTextColor(0xFF4A5568);
        // setTextSize(float) takes sp units.
        textView.setTextSize(14f);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins in LayoutParams are pixels, so this gap is 8 px whatever the screen density.
        params.bottomMargin = 8; // 步骤项之间的间距
        textView.setLayoutParams(params);
        
        return textView;
    }

    // 更新下载平台列表
    private void updateDownloadPlatforms(List<DesktopLoginShowData.PlatformDownload> platforms) {
        // The list is cleared before rebuilding for the same reason as the scan steps, so each
        // success state shows exactly its own platforms.
        mDownloadPlatformsContainer.removeAllViews();
        if (platforms == null || platforms.isEmpty()) return;

        for (DesktopLoginShowData.PlatformDownload platform : platforms) {
            View platformView = createPlatformView(platform);
            mDownloadPlatformsContainer.addView(platformView);
        }
    }
    
    // 创建平台视图
    private View createPlatformView(DesktopLoginShowData.PlatformDownload platform) {
        // Inflating against the container with attachToRoot false gives the item the container's
        // LinearLayout params, while the caller adds it.
        View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.desktop_login_platform_item, mDownloadPlatformsContainer, false);

        TextView platformName = view.findViewById(R.id.platform_name);
        Button copyButton = view.findViewById(R.id.btn_copy_url);

        if (platform.getName() != null) {
            platformName.setText(platform.getName());
        }

        // The lambda captures this platform, so each row's button copies its own URL, and a null
        // URL makes the click do nothing. The copy goes through the ViewModel's event, not to the
        // clipboard directly.
        copyButton.setOnClickListener(v -> {
            if (platform.getUrl() != null) {
                mViewModel.onCopyUrlClick(platform.getUrl());
            }
        });

        return view;
    }

    // ---------------- UI 状态管理 ----------------
    private void showLoading() {
        // Showing progress also hides any earlier error, so the two never appear together.
        mLoadingProgress.setVisibility(View.VISIBLE);
        mErrorMessage.setVisibility(View.GONE);
    }

    private void hideLoading() {
        // Only the progress bar is hidden; whether the error text appears is left to the caller.
        mLoadingProgress.setVisibility(View.GONE);
    }

    private void showError(String message) {
        mErrorMessage.setVisibility(View.VISIBLE);
        // A null message falls back to the default load-failure text, the same fallback the
        // ViewModel uses.
        mErrorMessage.setText(message != null ? message : "加载失败");
    }

    // ---------------- 开始扫码逻辑 ----------------
    private void onStartScan() {
        // The scanner's answer comes back through the mBarCodeLauncher callback set up in
        // onCreate, which passes the scanned string to handleScanResult.
        if (mBarCodeLauncher != null) {
            Intent intent = new Intent(requireContext(), BarScanMainActivity.class);
            mBarCodeLauncher.launch(intent);

        }
    }
    
    // ---------------- 处理扫码结果 ----------------
    private void handleScanResult(String scanResult) {
        // Null or empty results are dropped without any feedback.
        if (TextUtils.isEmpty(scanResult)) {
            return;
        }
        // Any exception thrown while parsing or while starting the auth page is caught and shown
        // as a failure toast instead of crashing the screen.
        try {
            Uri uri = Uri.parse(scanResult);
            // 只接受 https 协议且域名为 .vendor.example 的二维码
            String scheme = uri.getScheme();
            // The scheme match ignores case and surrounding spaces, so HTTPS also passes. Any
            // other scheme falls through with no toast.
            if (scheme != null && scheme.toLowerCase().trim().equals("https")) {
                String host = uri.getHost();
                // The suffix starts with a dot, so only a host with at least one label before it
                // matches; the bare domain without a sub-domain is rejected with the invalid-code
                // toast.
                if (host != null && host.endsWith(".vendor.example")) {
                    // 扫码合法，启动统一认证页面
                    String userId = String.valueOf(VideoServiceUserInfoInterceptor.sUserId);
                    String token = VideoServiceUserInfoInterceptor.sUserToken;
                    String userName = VideoServiceUserInfoInterceptor.sUserName;
                    String version = VersionManage.getAppVersionName(requireContext());
                    Map<String, String> extraParams = null;
                    // extraParams stays null unless the runtime cache holds a ProjectInfo under
                    // docip-current-project with a positive company id. For example, companyId 42
                    // yields {company_id=42}, while 0 or a non-ProjectInfo entry sends null.
                    Object temp = RuntimeCache.getInstance().get("docip-current-project");
                    if (temp instanceof ProjectInfo) {
                        //获取当前项目信息
                        int companyId = ((ProjectInfo) temp).getCompanyId();
                        if (companyId > 0) {
                            extraParams = new HashMap<>();
                            extraParams.put("company_id", String.valueOf(companyId));
                        }
                    }
                    // The scanned URL itself is passed unchanged. The page is started through
                    // mBrowserLauncher so that its close result reaches the browser callback
                    // registered in onCreate.
                    UniformAuth.startUniformAuthPageResult(
                            mBrowserLauncher,
                            version,
                            VideoServiceUserInfoInterceptor.sAppType,
                            "yk",
                            "13.6",
                            userId,
                            token,
                            userName,
                            scanResult,
                            extraParams
                    );
                } else {
                    //弹出错误的二维码
                    Toast.makeText(requireContext(),"无效的二维码，请扫描官方二维码",Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            //提示处理扫码结果失败
            Toast.makeText(requireContext(),"扫码结果处理失败",Toast.LENGTH_SHORT).show();
        }
    }

    // 复制链接到剪贴板
    private void copyToClipboard(String url) {
        // If the clipboard service is unavailable, nothing is copied and no toast appears;
        // otherwise the URL replaces the primary clip under a download-link label.
        Context context = requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("下载链接", url);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "已复制链接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理视图引用
        mTitleText = null;
        mSubtitleText = null;
        mScanSectionTitle = null;
        mScanSectionDescription = null;
        mScanStepsContainer = null;
        mBtnStartScan = null;
        mDividerText = null;
        mDownloadSectionTitle = null;
        mDownloadSectionDescription = null;
        mDownloadPlatformsContainer = null;
        mLoadingProgress = null;
        mErrorMessage = null;
    }
}
