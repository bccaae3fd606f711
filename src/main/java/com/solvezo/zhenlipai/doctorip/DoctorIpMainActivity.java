/*
 * Drives the home screen of the doctor video module, loading home counts, contract state, project
 * configuration and the recommended script list, then routing each tap to recording, contract
 * signing, script lists or web and article pages. onResume calls getData, which refreshes several
 * view models; their LiveData observers, registered once in initView, redraw badges, banners,
 * script entry blocks and project menus, and decide whether to show the contract dialog or the
 * renewal alert. The record button first checks permissions, then asks the quantity view model
 * whether an upload is allowed, and its answer picks audio recording, video recording or a
 * blocking dialog. Project switches reach the screen through a result launcher and through stored
 * preferences, and are copied into static fields of VideoServiceUserInfoInterceptor that later
 * requests and menu routing read.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.coorchice.library.SuperTextView;
import com.google.android.material.snackbar.Snackbar;
import com.solvezo.authmanager.UniformAuth;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.TipsView;
import com.solvezo.zhenlipai.common.constant.CommonStorage;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectMenu;
import com.solvezo.zhenlipai.doctorip.advertisement.ScriptBlockConfig;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.fragment.FeatureUpdateDialog;
import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment;
import com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.ShowcaseTipResponse;
import com.solvezo.zhenlipai.doctorip.presenter.ContractRenewView;
import com.solvezo.zhenlipai.doctorip.presenter.DoctorSignatureView;
import com.solvezo.zhenlipai.doctorip.presenter.FeatureUpdatePresenter;
import com.solvezo.zhenlipai.doctorip.presenter.FeatureUpdateView;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity;
import com.solvezo.zhenlipai.doctorip.script2.NestedScriptListFragment;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractListActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiMaterialListActivity;
import com.solvezo.zhenlipai.doctorip.viewmodels.AnalyzeViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel;
import com.solvezo.zhenlipai.events.FeatureUpdateOperationEvent;
import com.solvezo.zhenlipai.events.ScriptListRefreshEvent;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.VersionUtil;
import com.solvezo.zhenlipai.viewmodel.YikuViewModelFactory;
import com.solvezo.zhenlipai.zhy.utils.ColorTransitionPagerTitleView;
import com.solvezo.zhenlipai.zhy.utils.banner.VerticalViewPager;
import com.solvezo.zhenlipai.zhy.utils.banner.ViewPagerAutoAdapter;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;
import com.zhy.zhyutil.dialog.BasePopupUtils;
import com.zhy.zhyutil.tools.ScreenUtils;
import com.zhy.zhyutil.view.loadview.LoadView;
import com.zhy.zhyutil.view.viewpageadapter.ViewPageHolder;
import com.zhy.zhyutil.view.viewpageadapter.ViewPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Hilt entry point for the home screen, which also acts as the callback target for tips, feature
 * updates, signature checks, script row menus and the renewal and multi-contract dialogs.
 */
@AndroidEntryPoint
public class DoctorIpMainActivity extends Hilt_DoctorIpMainActivity implements TipsView, FeatureUpdateView, DoctorSignatureView,
        ScriptRecordAdapter.OnMoreClickListener, ContractRenewView, RenewTipDialog.CloseListener, MultiToSignDialog.CloseDialogListener {
    /**
     * Project display name read from preferences in initView and again on every resume, then
     * compared in onResume with lastDipCompanyName to detect a project switch.
     */
    private String dipCompanyName;
    public static final String TAG = "DoctorIpMainActivity";
    RelativeLayout mCheckClick;//全部
    RelativeLayout mEditClick;//剪辑中
    RelativeLayout mMyClick;//我的
    View mLineBack;
    MagicIndicator mTab;
    ViewPager mViewpage;
    private LinearLayout ll_project;
    private AnalyzeViewModel mAnalyzeViewModel;
    /**
     * Tab titles for the pager; each title index must match the fragment at the same index in
     * mFragList, because the navigator and the ViewPager are bound by position.
     */
    private final ArrayList<String> mTitleList = new ArrayList<>();
    private final List<Fragment> mFragList = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    SuperTextView mNum1;
    SuperTextView mNum2;
    SuperTextView mNum3;
    ImageView mNullIcon1; //图片
    TextView mNullText1; //文字
    LinearLayout mBottomParent;//布局
    ImageView mNullIcon2; //图片
    ImageView mNullIcon3; //图片
    private SingletonMainViewModel mHomeDateViewModel;
    VerticalViewPager mVerViewpager;
    private ViewPagerAutoAdapter<Integer> mVerPagerAdapter;
    LoadView mLoadView;
    private SignatureDoctorViewModel mLicenseViewModel;
    private RoundImageView adsImage;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;

    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    private ContractListViewModel mContractListViewModel;

    View mStatusBar;//状态栏

    private ActivityResultLauncher<Intent> mPermissionLauncher;
    /**
     * Banner kinds for the vertical alert pager: 0 means newly finished videos and 1 means
     * supplementary material is requested; rebuilt from every home data response.
     */
    private final List<Integer> mBannerList = new ArrayList<>();

    /**
     * While set, getData returns at once; both home data observers clear it when a response or an
     * error arrives.
     */
    private boolean mHomeRefreshing = false;

    /**
     * Gate for the record button; it starts false and follows the contract view model's loading
     * flag, so taps do nothing until contract loading has reported that it finished.
     */
    private boolean canLoad;

    /**
     * Preference key holding the last day, as yyyy-MM-dd text, on which the multi-contract dialog
     * was shown, so the dialog appears at most once per day.
     */
    public static final String DateIndex = "MultiDialogDate";
    /**
     * Today's day as yyyy-MM-dd text, set in initView and compared with the stored DateIndex
     * value.
     */
    private String currentDate = "";
    private View mRenewAlertLayout;
    private TextView mRenewAlertMessage;
    private View mRenewAlertCloseButton;

    private RenewTipViewModel mRenewTipViewModel;

    private ViewGroup mScriptBlockAll;
    private ViewGroup mScriptBlockSingle;

    private View mScriptPrem_1;
    private View mScriptMy_1;
    private View mScriptPrem_2;
    private View mScriptMy_2;

    private final boolean dipLife = true;

    private UploadListViewModel uploadListViewModel;
    private DownloadListViewModel downloadListViewModel;

    /**
     * Project id and name seen on the previous resume; when either differs from the stored values,
     * the local upload and download lists are cleared. Both start unset, so the first resume
     * always clears.
     */
    private int lastDipCompanyId;
    private String lastDipCompanyName;

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_main_activity;
    }

    private PopupWindowBottom mScriptOptionActionSheet;
    View mSignNeedLayout;
    private LinearLayout mProjectMenusLayout;
    private ProjectMenuOnClickListener mProjectMenuOnClickListener;

    private ScriptRecommendViewModel mScriptRecommendViewModel;

    private TextView mAppInfoText;
    private CommonNavigator mCommonNavigator;
    private ActivityResultLauncher<Intent> mDoctorSignLauncher;
    private ActivityResultLauncher<Intent> mSignLauncher;
    private ActivityResultLauncher<Intent> mIdentifyLauncher;

    private MainProjectInfoViewModel mProjectInfoViewModel;
    /**
     * Project chosen through the project picker; when set, its sign type is sent with h5 menu
     * links in place of the global one.
     */
    private ProjectInfo mCurrentProject;

    NestedScrollView mScrollView;
    private ActivityResultLauncher<Intent> mProjectLauncher;

    private TextView companyName;
    /**
     * Project id passed to home refresh and quota checks; it comes from preferences on resume and
     * from the picker result.
     */
    private int dipCompanyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scan result handler: it only acts on a non-empty string returned with RESULT_OK under
        // the scan result extra, and ignores anything else without feedback.
        mBarCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                        return;
                    }
                    Intent data = result.getData();
                    if (data != null && data.hasExtra("extra_scan_result")) {
                        String code = data.getStringExtra("extra_scan_result");
                        if (TextUtils.isEmpty(code)) {
                            return;
                        }
                        //是网站登录的url 就直接授权登录
                        try {
                            // Only links whose scheme starts with "http" (so both http and https)
                            // and whose host ends with the checked suffix open the uniform auth
                            // page with the current user id, token and name; any parse failure is
                            // swallowed.
                            Uri uri = Uri.parse(code);
                            String scheme = uri.getScheme();

                            if (scheme != null) {
                                scheme = scheme.toLowerCase().trim();
                                if (scheme.startsWith("http")) {
                                    String host = uri.getHost();
                                    if (host != null) {
                                        if (host.endsWith(".authhost.example")) {
                                            UniformAuth.startUniformAuthPage(this, VideoServiceUserInfoInterceptor.sAppType, "yk", "13.6", String.valueOf(userId), token, userName, code);
                                            return;
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Project name and id are loaded from preferences before the base initialisation, so the
        // title text set below already has a value.
        dipCompanyName = spu.loadStrPrefer("doctorIdProjectName");
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        super.initView(savedInstanceState);

        mAppInfoText = findViewById(R.id.docip_main_app_info);
        mStatusBar = findViewById(R.id.m_status_bar);//状态栏
        mNullIcon1 = findViewById(R.id.m_null_icon1); //图片
        mCheckClick = findViewById(R.id.m_check_click);//全部
        mNullIcon2 = findViewById(R.id.m_null_icon2); //图片
        mEditClick = findViewById(R.id.m_edit_click);//剪辑中
        mNullIcon3 = findViewById(R.id.m_null_icon3); //图片
        mNullText1 = findViewById(R.id.m_null_text1); //文字
        mMyClick = findViewById(R.id.m_my_click);//我的
        mBottomParent = findViewById(R.id.m_bottom_parent);//布局
        mTab = findViewById(R.id.m_tab);
        mViewpage = findViewById(R.id.m_viewpage);
        mLoadView = findViewById(R.id.docip_main_load_view);//加载
        mNum1 = findViewById(R.id.m_num1);
        mNum2 = findViewById(R.id.m_num2);
        mNum3 = findViewById(R.id.m_num3);
        mVerViewpager = findViewById(R.id.docip_main_alert_bar);
        mLineBack = findViewById(R.id.m_line_back);

        mScrollView = findViewById(R.id.docip_main_scroll_view);
        mSignNeedLayout = findViewById(R.id.docip_main_sign_need_layout);
        mProjectMenusLayout = findViewById(R.id.docip_main_project_menus);
        mProjectMenuOnClickListener = new ProjectMenuOnClickListener();
        ll_project = findViewById(R.id.ll_project);
        companyName = findViewById(R.id.tv_project_name);

        companyName.setText(dipCompanyName);
        // Opening the project picker goes through mProjectLauncher so the selected project returns
        // to this screen and refreshes it.
        ll_project.setOnClickListener(v -> {
            Intent intent = new Intent(context, MultiProjectActivity.class);
            intent.putExtra("isbackShow", true);
            mProjectLauncher.launch(intent);
        });

        //合同续签提示
        mRenewAlertLayout = findViewById(R.id.docip_main_sign_renew_alert_layout);
        mRenewAlertMessage = findViewById(R.id.docip_main_sign_renew_alert_message);
        mRenewAlertCloseButton = findViewById(R.id.docip_main_sign_renew_alert_close_btn);


        // The close button carries its storage key in its tag, set by switchRenewAlert; writing
        // "close" under that key stops onRenewTipDialogDismiss from turning the alert back on.
        if (mRenewAlertCloseButton != null) {
            mRenewAlertCloseButton.setOnClickListener(v -> {
                Object value = v.getTag();
                if (value instanceof String) {
                    //点击x 之后就页面关掉不显示了
                    String key = (String) value;
                    CommonStorage.getInstance().setValue(key, "close");
                    View renewAlertLayout = mRenewAlertLayout;
                    if (renewAlertLayout != null) {
                        renewAlertLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

        //按钮点击
        int[] clickAnts = new int[]{
                R.id.docip_common_title_menu_icon,
                R.id.m_check_click,
                R.id.m_edit_click, R.id.m_my_click,
                R.id.docip_main_record_video_btn,
                R.id.docip_main_scan_login_btn
        };
        // Some of these ids may be missing from the layout, so each view is null-checked before
        // the shared click handler is attached.
        for (int i = 0; i < clickAnts.length; i++) {
            View clickView = findViewById(clickAnts[i]);
            if (clickView != null) {
                clickView.setOnClickListener(this::onViewClicked);
            }
        }

        initFragment();

        ConverterUtils.createNoMediaInfo(getExternalFilesDir("TXUGC"));

        Application application = getApplication();
        String userIdString = String.valueOf(userId);
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's day is fixed at view creation; a screen kept alive across midnight keeps the
        // earlier day until initView runs again.
        currentDate = df.format(date);
        mAppInfoText.setText(String.format("v:%s u:%s", VersionManage.getVersionName(this), userIdString));
        YikuViewModelFactory factory = YikuViewModelFactory.getInstance(application, userIdString);

        mProjectInfoViewModel = new ViewModelProvider(this).get(MainProjectInfoViewModel.class);

        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        // Result of the upload quota check started by the record button or the permission
        // launcher; an allowed upload opens audio-only or video recording, while a refusal shows
        // one of two dialogs.
        videoQuantityTagViewModel.getSurplusData().observe(this, data -> {
            if (data != null && data.isCanUpload()) {
                // Audio recording needs the short video SDK set up, so stored license values are
                // applied first; if none were stored yet, AudioRecordActivity still starts.
                if (data.onlyUploadAudio()) {
                    ensureTCUserMgrInitialized();
                    AudioRecordActivity.start(DoctorIpMainActivity.this,
                            String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                            String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                            String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId), "", "", "");
                } else {
                    startVideoRecord();
                }
            } else {

                // Reads the error status set with the refused quota result; 408 opens the
                // multi-contract dialog, any other code shows the quota dialog with the server
                // message.
                int code = videoQuantityTagViewModel.getErrorStatus().getValue();

                // The dialog gets the latest multi-contract response from its view model plus user
                // id, token and name, the same arguments built by the daily dialog below.
                if (code == 408) {
                    //多合同提示
                    MultiContractResp resp = mMultiContractLogicViewModel.getContractResp().getValue();

                    //构建参数
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mclr", resp);
                    bundle.putString("uid", String.valueOf(userId));
                    bundle.putString("ut", token);
                    bundle.putString("un", userName);
                    MultiToSignDialog mDialog = new MultiToSignDialog();
                    mDialog.setArguments(bundle);
                    mDialog.show(getSupportFragmentManager(), "tag");


                } else {
                    String message = videoQuantityTagViewModel.getErrorMsg().getValue();
                    new InsufficientQuantityDialog(context, message).show();

                }
            }

        });
        // Second half of the menu gate: ProjectMenuOnClickListener asks the view model to check a
        // menu that is not allowed after expiry, and a passing menu comes back here to be opened.
        videoQuantityTagViewModel.getProjectMenuPassCheck().observe(this, projectMenu -> {
            if (projectMenu != null) {
                processMenu(projectMenu);
            }
        });

        mHomeDateViewModel = new ViewModelProvider(this).get(SingletonMainViewModel.class);
        // A home error ends the refresh and restores content; a null stateMessage skips the toast.
        mHomeDateViewModel.getErrorInfo().observe(this, errorInfo -> {
            mHomeRefreshing = false;
            mLoadView.showContentView();
            if (errorInfo.stateMessage != null) {
                toast(errorInfo.stateMessage);
            }
        });

        // Only a true value shows the loading view; the data and error observers are the ones that
        // hide it again.
        mHomeDateViewModel.getHomeRefreshing().observe(this, refreshing -> {
            if (refreshing != null && refreshing) {
                mLoadView.showLoadingView();
            }
        });
        // Home counts go to AnalyzeViewModel, whose observers below show each badge only for
        // values above zero.
        mHomeDateViewModel.getHomeData().observe(this, docipHomeBean -> {
            mHomeRefreshing = false;
            mLoadView.showContentView();
            //原片数量
            int mCommitNum = docipHomeBean.getSrc_video_num();
            mAnalyzeViewModel.setOriginNotifyNumber(mCommitNum);

            //编辑数量
            int mEdtingNum = docipHomeBean.getVideo_edit_num();
            mAnalyzeViewModel.setEditingNotifyNumber(mEdtingNum);

            //完成数量
            int mFinishNum = docipHomeBean.getVideo_done_num();
            mAnalyzeViewModel.setFinishedNotifyNumber(mFinishNum);
            mBannerList.clear();

            // Banner order is fixed: finished videos first, then the supplement request. For
            // example has_done_video 2 and has_supplement 0 give the list [0], so one page is
            // shown.
            if (docipHomeBean.getHas_done_video() > 0) {
                mBannerList.add(0);
            }
            if (docipHomeBean.getHas_supplement() > 0) {
                mBannerList.add(1);
            }


            // The separator and banner pager hide only when both flags are zero, which is the same
            // case that leaves mBannerList empty.
            mLineBack.setVisibility(docipHomeBean.getHas_done_video() == 0 && docipHomeBean.getHas_supplement() == 0 ? View.GONE : View.VISIBLE);
            mVerViewpager.setVisibility(docipHomeBean.getHas_done_video() == 0 && docipHomeBean.getHas_supplement() == 0 ? View.GONE : View.VISIBLE);
            GlideUtils.display(context, adsImage, docipHomeBean.getProject_banner());
            showBanner();
            // Posting the event asks the recommend script list to reload after each home refresh.
            EventBus.getDefault().post(new ScriptListRefreshEvent("recommend"));
        });


        mScriptRecommendViewModel = new ViewModelProvider(this).get(ScriptRecommendViewModel.class);
        mScriptRecommendViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo != null) {
                String stateMessage = errorInfo.stateMessage;
                if (stateMessage != null && !stateMessage.isEmpty()) {
                    Toast.makeText(this, stateMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A true refresh flag from the script view model, as after updateScriptToHistory, reloads
        // the recommend list through the same event.
        mScriptRecommendViewModel.getRecommendRefresh().observe(this, refresh -> {
            if (refresh != null && refresh) {
                EventBus.getDefault().post(new ScriptListRefreshEvent("recommend"));
            }
        });

        mRenewTipViewModel = new ViewModelProvider(this).get(RenewTipViewModel.class);
        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        mContractListViewModel = new ViewModelProvider(this).get(ContractListViewModel.class);

        uploadListViewModel = new ViewModelProvider(this).get(UploadListViewModel.class);
        downloadListViewModel = new ViewModelProvider(this).get(DownloadListViewModel.class);


        // Mirrors the loading state into canLoad so recording cannot start while contract data is
        // still loading.
        mMultiContractLogicViewModel.getLoading().observe(this, loading -> {
            this.canLoad = !loading;
        });

        // Counts contracts that still need action: status -1 and status 2 each count, while 0, 1
        // and other values are passed over. A null or empty list leaves the alert as it is.
        mMultiContractLogicViewModel.getContractResp().observe(this, mContractResp -> {
            List<MultiContractItem> contractList = mContractResp.getContractList();
            if (contractList != null && !contractList.isEmpty()) {

                List<MultiContractItem> actionContractList = new ArrayList<>();
                int signingNumber = 0;
                int needToSignNumber = 0;

                for (int i = 0, size = contractList.size(); i < size; i++) {

                    MultiContractItem item = contractList.get(i);
                    switch (item.getStatus()) {
                        case -1:
                            needToSignNumber++;
                            actionContractList.add(item);
                            break;
                        case 0:

                            break;
                        case 1:

                            break;
                        case 2:
                            signingNumber++;
                            actionContractList.add(item);
                            break;
                        default:
                            break;
                    }
                }

                int total = contractList.size();
                // With at least one actionable contract the dialog appears once per day; later
                // loads that day show the alert bar instead. For example contracts with status -1
                // and 0 give a count of 1, so on the first load of the day the dialog shows and
                // the day is saved.
                if (needToSignNumber + signingNumber > 0) {
                    //需要签的合同
                    String toDayTime = spu.loadStrPrefer(DateIndex);
                    // The day is saved before showing the dialog, so a second response on the same
                    // day takes the alert path even if the dialog is still open.
                    if (!toDayTime.equals(currentDate)) {
                        mRenewAlertLayout.setVisibility(View.GONE);
                        //存储当前日期，每天只弹一次
                        spu.save(DateIndex, currentDate);
                        //构建参数
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("mclr", mContractResp);
                        bundle.putString("uid", String.valueOf(userId));
                        bundle.putString("ut", token);
                        bundle.putString("un", userName);
                        MultiToSignDialog mDialog = new MultiToSignDialog();
                        mDialog.setArguments(bundle);
                        mDialog.show(getSupportFragmentManager(), "tag");
                    } else {
                        mRenewAlertLayout.setVisibility(View.VISIBLE);
                    }


                } else {
                    // No actionable contract hides the alert bar, even if it was shown before.
                    mRenewAlertLayout.setVisibility(View.GONE);
                }
            }

        });

        // Both bars start hidden until the contract and renewal data decide.
        mSignNeedLayout.setVisibility(View.GONE);
        mRenewAlertLayout.setVisibility(View.GONE);

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        mDoctorSignLauncher = registerForActivityResult(contract, result -> {
        });
        mSignLauncher = registerForActivityResult(contract, result -> {

        });
        mIdentifyLauncher = registerForActivityResult(contract, result -> {

        });

        // Picker result: the returned id and name update this screen; only when a project object
        // is attached are the script blocks, menus and global sign fields updated and the project
        // reloaded.
        mProjectLauncher = registerForActivityResult(contract, result -> {
            if (result == null || result.getResultCode() != Activity.RESULT_OK) return;

            Intent data = result.getData();
            if (data != null) {
                // A result without the company id extra sets dipCompanyId to -1.
                dipCompanyId = data.getIntExtra("companyid", -1);
                String projectName = data.getStringExtra("companyName");
                companyName.setText(projectName);
                if (data.hasExtra("esdip_prj")) {
                    ProjectInfo info = data.getParcelableExtra("esdip_prj");
                    if (info != null) {
                        refreshProjectInfo(info);
                        mCurrentProject = info;
                        // These static fields are read elsewhere, for example by getData and the
                        // record flow, so they must be set before the project is reloaded below.
                        VideoServiceUserInfoInterceptor.sEnlistTypeId = info.getDoctorEnlistTypeId();
                        VideoServiceUserInfoInterceptor.sCompanyID = info.getCompanyId();
                        VideoServiceUserInfoInterceptor.sSignType = info.getSignType();


                    }

                    // The reload uses the picked id, while getData on the next resume reads the id
                    // from preferences.
                    mProjectInfoViewModel.loadProject(userId, VideoServiceUserInfoInterceptor.sSignType, dipCompanyId);

                }

            }
        });

        // Tapping the alert routes to the next contract step from the latest response; nothing
        // happens when the response or its list is missing or empty.
        mRenewAlertLayout.setOnClickListener(v -> {
            MultiContractResp mContractResp = mMultiContractLogicViewModel.getContractResp().getValue();
            if (mContractResp != null) {
                List<MultiContractItem> contractList = mContractResp.getContractList();
                if (contractList != null && !contractList.isEmpty()) {
                    List<MultiContractItem> actionIdentifyList = new ArrayList<>();
                    List<MultiContractItem> actionSignedList = new ArrayList<>();
                    List<MultiContractItem> zeroStatusList = new ArrayList<>();
                    List<MultiContractItem> oneStatusList = new ArrayList<>();

                    int zeroStatusNumber = 0;
                    int oneStatusNumber = 0;
                    int signingNumber = 0;
                    int identifyPassNumber = 0;
                    int identifyOtherNumber = 0;
                    // Status -1 items are split by identify check value 1 versus any other;
                    // statuses 0, 1 and 2 each get their own count and list.
                    for (int i = 0, size = contractList.size(); i < size; i++) {

                        MultiContractItem item = contractList.get(i);
                        switch (item.getStatus()) {
                            case -1:
                                actionIdentifyList.add(item);
                                if (item.getIdentifyCheckPass() == 1) {
                                    identifyPassNumber++;

                                } else {
                                    identifyOtherNumber++;
                                }
                                break;
                            case 0:
                                zeroStatusNumber++;
                                zeroStatusList.add(item);
                                break;
                            case 1:
                                oneStatusNumber++;
                                oneStatusList.add(item);
                                break;
                            case 2:
                                signingNumber++;
                                actionSignedList.add(item);
                                break;
                            default:
                                break;
                        }
                    }

                    // Navigation needs a mix that is not all status 0 or all status 1 and at least
                    // one -1 or 2 item. For example three status-0 contracts stop here, while one
                    // -1 plus one 0 passes.
                    int total = contractList.size();
                    // 并非全部待生成或全部待审核，且有待签约/签约中的合同时才跳转
                    if (zeroStatusNumber != total && oneStatusNumber != total
                            && identifyPassNumber + identifyOtherNumber + signingNumber > 0) {

                        // With more than one contract the list page opens with the whole response;
                        // a single contract is routed straight to its own step.
                        if (total > 1) {
                            Bundle params = new Bundle();
                            params.putParcelable("mclr", mContractResp);
                            params.putString("mclim", "main");
                            FeatureRouter.getInstance().startFeatureComponent(this, "/docip/multicontracts/list", params, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else {
                            MultiContractItem item = mContractResp.getContractList().get(0);


                            // Project type version 4 uses the uniform transfer page; other
                            // versions choose a page by the identify check value.
                            if (item.getProjectTypeVersion() == 4) {
                                UniformPageTransfer.startUniformSignTransferPage(this, item, String.valueOf(userId), token, userName);

                            } else {
                                // Identify check value 2 opens the contract, using the invite
                                // route when the invite template has a non-empty URL and the plain
                                // dispatch otherwise.
                                if (item.getIdentifyCheckPass() == 2) {
                                    // 已识别的显示合同预览
                                    SignatureTemplate signatureTemplate = item.getInviteTemplate();

                                    if (signatureTemplate != null && !TextUtils.isEmpty(signatureTemplate.getSignTemplateUrl())) {

                                        SignatureRouter.dispatchInvite(this, item, "mainSingle", mSignLauncher);

                                    } else {

                                        SignatureRouter.dispatch(this, item, "mainSingle", mSignLauncher);

                                    }

                                } else if (item.getIdentifyCheckPass() == 1) {

                                    // Value 1 opens the reviewing page; any other value goes to
                                    // identify dispatch.
                                    FeatureRouter.getInstance().startFeatureComponent(this, "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                } else {

                                    SignatureRouter.dispatchIdentify(this, item, mIdentifyLauncher);
                                }
                            }
                        }
                    }

                }
            }
        });

        // AnalyzeViewModel is built with the user-scoped factory, unlike the other view models
        // here, which use the default provider.
        mAnalyzeViewModel = new ViewModelProvider(this, factory).get(AnalyzeViewModel.class);
        mAnalyzeViewModel.getFinishedNotifyNumber().observe(this, integer -> {
            if (integer != null && integer > 0) {
                mNum3.setVisibility(View.VISIBLE);
                mNum3.setText(String.valueOf(integer));
            } else {
                mNum3.setVisibility(View.GONE);
            }
        });
        mAnalyzeViewModel.getEditingNotifyNumber().observe(this, integer -> {
            if (integer != null && integer > 0) {
                mNum2.setVisibility(View.VISIBLE);
                mNum2.setText(String.valueOf(integer));
            } else {
                mNum2.setVisibility(View.GONE);
            }
        });
        mAnalyzeViewModel.getOriginNotifyNumber().observe(this, integer -> {
            if (integer != null && integer > 0) {
                mNum1.setVisibility(View.VISIBLE);
                mNum1.setText(String.valueOf(integer));
            } else {
                mNum1.setVisibility(View.GONE);
            }
        });
        //更新升级版本
        mUpdatePresenter = new FeatureUpdatePresenter(this);


        //预设为GONE.等数据来才显示
        mNum1.setVisibility(View.GONE);
        mNum2.setVisibility(View.GONE);
        mNum3.setVisibility(View.GONE);

        // The update check is only requested while the stored flag is still "false";
        // showFeatureUpdateResult sets it to "true" once the dialog has shown.
        if ("false".equals(CommonStorage.getInstance().getValue("docip.has_update_show", "false"))) {
            mUpdatePresenter.checkFeatureUpdate(this);
        }


        adsImage = findViewById(R.id.ads_image);
        if (adsImage != null)
            adsImage.setOnClickListener(v -> {
                Intent intent = new Intent(context, DoctorIpAdsListActivity.class);
                context.startActivity(intent);
            });

        mScriptBlockAll = findViewById(R.id.docip_main_script_block_all);
        mScriptBlockSingle = findViewById(R.id.docip_main_script_block_single);

        // Project info from loadProject drives the script blocks and project menu list; null
        // values are ignored.
        mProjectInfoViewModel.getProjectInfo().observe(this, projectInfo -> {
            if (projectInfo != null) {
                refreshProjectInfo(projectInfo);
            }
        });

        mScriptPrem_1 = findViewById(R.id.docip_main_script_special_btn);
        if (mScriptPrem_1 != null) {
            mScriptPrem_1.setOnClickListener(v -> {
                Intent intent = new Intent(DoctorIpMainActivity.this, SpecialScriptListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DoctorIpMainActivity.this.startActivity(intent);
            });
        }

        mScriptPrem_2 = findViewById(R.id.docip_main_script_special_btn_2);
        if (mScriptPrem_2 != null) {
            mScriptPrem_2.setOnClickListener(v -> {
                Intent intent = new Intent(DoctorIpMainActivity.this, SpecialScriptListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DoctorIpMainActivity.this.startActivity(intent);
            });
        }
        mScriptMy_1 = findViewById(R.id.docip_main_script_private_btn);
        if (mScriptMy_1 != null) {
            mScriptMy_1.setOnClickListener(v -> {
                Intent intent = new Intent(DoctorIpMainActivity.this, PersonalScriptListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DoctorIpMainActivity.this.startActivity(intent);
            });
        }
        mScriptMy_2 = findViewById(R.id.docip_main_script_private_btn_2);
        if (mScriptMy_2 != null) {
            mScriptMy_2.setOnClickListener(v -> {
                Intent intent = new Intent(DoctorIpMainActivity.this, PersonalScriptListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DoctorIpMainActivity.this.startActivity(intent);
            });
        }


        View historyBtn = findViewById(R.id.docip_main_script_history_btn);
        if (historyBtn != null) {
            historyBtn.setOnClickListener(v -> {
                Intent intent = new Intent(DoctorIpMainActivity.this, ScriptHistoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DoctorIpMainActivity.this.startActivity(intent);
            });
        }

        // Reaching the bottom of the outer scroll view asks the recommend fragment, found by its
        // tag, to load the next page.
        if (mScrollView != null) {
            mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // 检查是否滚动到底部
                if (v.getChildCount() > 0) {
                    // Bottom means scrollY equals content height minus viewport height; for
                    // example content 3000 px in a 2000 px view triggers at scrollY 1000.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("home-recommend");
                        if (fragment != null) {
                            if (fragment instanceof NestedScriptListFragment) {
                                NestedScriptListFragment nestedScriptListFragment = (NestedScriptListFragment) fragment;
                                nestedScriptListFragment.loadMore();
                            }
                        }
                    }
                }
            });
        }
        //初始化碎片
        Fragment fragment;
        // The fragment is added under the tag "home-recommend", which the scroll listener uses to
        // find it; replace keeps a single instance in the container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = NestedScriptListFragment.createScriptListFragment("recommend", null, true);

        ft.replace(R.id.docip_main_script_container, fragment, "home-recommend");
        ft.commit();

        setMenuShow(true, false);
        setTransportShow(true, 0);

        // The permission screen must return RESULT_OK; only then is the quota check run, as for a
        // direct tap when no permission is missing.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result == null) {
                return;
            }
            int resultCode = result.getResultCode();
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
        });

        mLicenseViewModel = new ViewModelProvider(this).get(SignatureDoctorViewModel.class);
        // License values are saved under "docip_lu" and "docip_lk" so ensureTCUserMgrInitialized
        // can set up the SDK later without a request; both must be non-null.
        mLicenseViewModel.getDoctorInfo().observe(this, signature -> {
            if (signature != null) {
                String key = signature.getLicenseKey();
                String url = signature.getLicenseUrl();
                if (key != null && url != null) {
                    spu.save("docip_lu", url);
                    spu.save("docip_lk", key);
                    YiKuShortVideoSDK.initSDKLicense(application, url, key);
                    TCUserMgr.getInstance().initContext(application, new DoctorIpTCLogicImpl(application));
                }
            }
        });

        // Doctor info is fetched only while the SDK is not yet set up, which avoids a request once
        // the license has been applied.
        if (!YiKuShortVideoSDK.hasInit(application)) {
            mLicenseViewModel.fetchDoctorInfo();
        }

    }

    /**
     * Works out whether the premium and personal script entries are available, stores the script
     * config and sign type in global fields, rebuilds the menu list, and then shows either the
     * combined block or the single block.
     */
    private void refreshProjectInfo(ProjectInfo projectInfo) {

        boolean premiumAvailable = true;
        boolean privateAvailable = true;
        //根据项目的脚本模块配置决定精品脚本和我的脚本入口是否可用
        if (projectInfo != null) {
            ScriptBlockConfig sbc = projectInfo.getScriptBlockConfig();
            VideoServiceUserInfoInterceptor.sScriptBlockConfig = sbc;
            VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType = projectInfo.getSignType();
            if (sbc != null) {
                String premiumDisabled = sbc.getPremiumDisabled();
                String myDisabled = sbc.getMyDisabled();
                // When the config has no flags at all and the sign type is 18, premium is treated
                // as disabled; only the value "1" disables an entry.
                if (TextUtils.isEmpty(premiumDisabled) && TextUtils.isEmpty(myDisabled) && projectInfo.getSignType() == 18) {
                    premiumDisabled = "1";
                }
                premiumAvailable = !"1".equals(premiumDisabled);
                privateAvailable = !"1".equals(myDisabled);
            } else {
                //没有配置时的兼容方案
                if (projectInfo.getSignType() == 18) {
                    premiumAvailable = false;
                }
            }
        }
        // A project with no menus clears old menu views, so menus from a project picked earlier do
        // not stay on screen.
        if (projectInfo != null) {
            List<ProjectMenu> menus = projectInfo.getProjectMenus();
            if (menus != null && !menus.isEmpty()) {
                if (mProjectMenusLayout != null) {
                    mProjectMenusLayout.removeAllViews();
                    for (ProjectMenu menu : menus) {
                        View item = createProjectMenuView(menu, mProjectMenusLayout);
                        mProjectMenusLayout.addView(item);
                    }
                }
            } else {
                if (mProjectMenusLayout != null) {
                    mProjectMenusLayout.removeAllViews(); // 确保布局为空
                }
            }
        }

        // With both entries available the combined block shows and the single block becomes
        // INVISIBLE, which keeps its space, while its buttons are reset to visible for the next
        // switch.
        if (premiumAvailable && privateAvailable) {
            if (mScriptBlockAll != null) {
                mScriptBlockAll.setVisibility(View.VISIBLE);
            }
            if (mScriptBlockSingle != null) {
                mScriptBlockSingle.setVisibility(View.INVISIBLE);

                if (mScriptPrem_2 != null) {
                    mScriptPrem_2.setVisibility(View.VISIBLE);
                }
                if (mScriptMy_2 != null) {
                    mScriptMy_2.setVisibility(View.VISIBLE);
                }
            }
        } else {

            // Otherwise each button in the single block follows its own flag; for example premium
            // off and personal on shows only the personal button.
            if (mScriptBlockAll != null) {
                mScriptBlockAll.setVisibility(View.INVISIBLE);
            }
            if (premiumAvailable) {
                mScriptPrem_2.setVisibility(View.VISIBLE);
            } else {
                mScriptPrem_2.setVisibility(View.INVISIBLE);
            }
            if (privateAvailable) {
                mScriptMy_2.setVisibility(View.VISIBLE);
            } else {
                mScriptMy_2.setVisibility(View.INVISIBLE);
            }

            if (mScriptBlockSingle != null) {
                mScriptBlockSingle.setVisibility(View.VISIBLE);
            }
        }

    }

    // 创建菜单项视图
    private View createProjectMenuView(ProjectMenu menu, ViewGroup projectMenusLayout) {
        // The menu object is stored as the view's tag, which ProjectMenuOnClickListener reads
        // back; an inflate failure returns null.
        LayoutInflater inflater = LayoutInflater.from(projectMenusLayout.getContext());
        View view = null;
        try {
            view = inflater.inflate(R.layout.docip_main_project_menu_item, projectMenusLayout, false);
            if (view != null) {
                view.setTag(menu);
                String title = menu.getTitle();
                if (TextUtils.isEmpty(title)) {
                    // A placeholder title is used when the menu has none, so the row never shows
                    // empty.
                    title = "无标题";
                }
                View titleCpt = view.findViewById(R.id.docip_main_project_menu_item_title);
                if (titleCpt instanceof TextView) {
                    ((TextView) titleCpt).setText(title);
                }

                view.setOnClickListener(mProjectMenuOnClickListener);
            }
        } catch (Exception e) {
        }

        return view;
    }

    //文章
    private void jumpToArticleUrlShow(ProjectMenu projectMenu) {

        if (projectMenu != null) {
            if (!TextUtils.isEmpty(projectMenu.getUrl())) {
                ArticleUrlInfoShowActivity.showArticleInfo(DoctorIpMainActivity.this, projectMenu);

            }
        }
    }

    //h5
    private void jumpToH5UrlShow(ProjectMenu projectMenu, Map<String, String> extra) {

        if (projectMenu != null) {
            String url = projectMenu.getUrl();
            // An empty URL does nothing; otherwise the URL gets user, app and timestamp query
            // values and opens in the web component.
            if (TextUtils.isEmpty(url) || url.isEmpty()) {
            } else {
                long timestamp = System.currentTimeMillis(); // 13位时间戳

                String userIdString = Integer.toString(userId);
                String userVerName = VersionManage.getAppVersionName(this); // 当前版本代号
                // Extra values go in first and the fixed keys are put after them, so a fixed key
                // overwrites an extra with the same name, such as "userid".
                Map<String, String> queryParams = new HashMap<String, String>();
                if (extra != null) {
                    queryParams.putAll(extra);
                }
                //User-Id
                queryParams.put("userid", userIdString);
                queryParams.put("user_id", userIdString);
                //User-Token
                queryParams.put("usertoken", token);
                //App-Type
                queryParams.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                //source
                queryParams.put("source", "yk");
                //platform
                queryParams.put("platform", "android");
                //app_ver_code——当前版本代号
                queryParams.put("appver", userVerName);
                queryParams.put("app_ver_code", userVerName);
                //App-Platform
                queryParams.put("version", "13.6");
                //timestamp
                queryParams.put("t", String.valueOf(timestamp));


                // The same user and app values are also sent as extras and as a JSON string, so
                // the web page can read them from the URL or from the intent.
                String newUrl = ConverterUtils.urlAppendQueryMap(url, queryParams, true);

                Intent intent = new Intent();

                intent.putExtra("url", newUrl);
                intent.putExtra("extra_with_cache", false);
                // The user agent joins the device maker, model, user id, name and app version with
                // hyphens and ends with a hyphen.
                intent.putExtra("uaInfo", "yzjweb-android" + "-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + userId + "-" + userName + "-" + userVerName + "-");


                //添加 uid 字段（整型）
                intent.putExtra("uid", userId);
                intent.putExtra("ver", userVerName);

                String appVerCode = VersionManage.getAppVersionName(context);
                // JSON errors are swallowed, so on failure appInfo holds only the fields added
                // before the error.
                JSONObject appInfo = new JSONObject();
                try {
                    appInfo.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                    appInfo.put("platform", "android");
                    appInfo.put("app_ver_code", appVerCode);
                    //app_ver_name
                    appInfo.put("version", "13.6");
                    appInfo.put("source", "yk");
                    appInfo.put("user_id", userId);
                    appInfo.put("userid", userId);
                    appInfo.put("usertoken", token);
                    appInfo.put("username", userName);
                } catch (Exception e) {
                }
                intent.putExtra("appInfo", appInfo.toString());
                FeatureRouter.getInstance().startFeatureComponent(DoctorIpMainActivity.this, "/web/x5/simple", intent.getExtras());

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Preferences are read again on each resume because the project may have been changed on
        // another screen.
        dipCompanyName = spu.loadStrPrefer("doctorIdProjectName");
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        // Upload and download lists belong to one project, so they are cleared when the name or id
        // changes, before the new baseline is recorded.
        if (!dipCompanyName.equals(lastDipCompanyName) || dipCompanyId != lastDipCompanyId) {
            //项目切换后清除本地上传/下载列表
            uploadListViewModel.clearList();
            downloadListViewModel.clearList();
            lastDipCompanyName = dipCompanyName;
            lastDipCompanyId = dipCompanyId;

        }

        // Each resume refreshes the data, so counts and contracts reflect work done on other
        // screens.
        getData();
    }

    private void getData() {
        // This guard only skips a call while mHomeRefreshing is set; the observers clear it when a
        // response arrives.
        if (mHomeRefreshing) {
            return;
        }
        // Home data uses the field id, while the project load below reads the id stored in
        // preferences.
        mHomeDateViewModel.refreshData(dipCompanyId);
        mMultiContractLogicViewModel.refreshList();
        mContractListViewModel.refreshList();

        // The project is loaded with the global sign type and the stored project id; its result
        // reaches refreshProjectInfo through the observer.
        int doctorIdCompanyId = SharedPreferenceUtil.getInstance(this).loadIntPrefer("doctorIdCompanyId");
        mProjectInfoViewModel.loadProject(userId, VideoServiceUserInfoInterceptor.sSignType, doctorIdCompanyId);
    }

    @Override
    protected void onDestroy() {

        mProjectMenuOnClickListener = null;

        // The permission launcher is unregistered before the base onDestroy; errors during
        // unregister are ignored.
        ActivityResultLauncher<Intent> permissionLauncher = mPermissionLauncher;
        if (permissionLauncher != null) {
            try {
                permissionLauncher.unregister();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
        mHomeRefreshing = false;
    }

    private void showBanner() {
        // A new adapter is built on every home response from the current mBannerList, so the pager
        // always shows the latest banner kinds.
        mVerPagerAdapter = new ViewPagerAutoAdapter<Integer>(mActivity, mVerViewpager, mBannerList, R.layout.item_docip_banner) {
            @Override
            public void convert(ViewPageHolder holder, Integer data, int position) {
                // Each page shows finished-video text and icons for 0 and supplement text and
                // icons for any other value; taps open the finished list for 0 or the supplement
                // list for 1.
                holder.setText(R.id.m_name, data == 0 ? "新成片" : "补充材料");
                holder.setText(R.id.m_info, data == 0 ?
                        "您有新剪辑完成的成片，快去看看吧~" :
                        "为了给您提供更好的成片视频，需要您补充提供视频素材，请您及时提供。");
                ((ImageView) holder.getView(R.id.docip_main_banner_icon)).setImageResource(data == 0 ? R.drawable.docip_main_banner_ic_finish : R.drawable.docip_main_banner_ic_need);
                ((ImageView) holder.getView(R.id.m_icon)).setImageResource(data == 0 ? R.mipmap.docip_xcp_icon : R.mipmap.docip_xcp_icon2);

                holder.getView(R.id.m_click).setOnClickListener(v -> {
                    if (data == 0) {
                        VideoListActivity.startVideoListFinish(mActivity);
                    } else if (data == 1) {
                        startActivity(new Intent(mActivity, VideoNeedAddListActivity.class));
                    }
                });
            }
        };
        mVerViewpager.setAdapter(mVerPagerAdapter);
    }

    @Override
    protected boolean shouldShowTransportIcon() {
        return true;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Handles the title menu, the three video list shortcuts, record and scan login, which are
        // wired from the id array in initView.
        if (R.id.docip_common_title_menu_icon == id) {
            //视频帮助
            new BasePopupUtils(mActivity, R.layout.pop_doctorip_help, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) {
                @Override
                protected boolean convert(BasePopupUtils.Holder holder) {

                    holder.getView(R.id.m_sysc_click).setOnClickListener(v -> {
                        VideoManagerContentShowActivity.showContentActivity(mActivity, "manual", "0", R.string.video_manager_manual_title);
                        dismiss();
                    });
                    holder.getView(R.id.m_psjc_click).setOnClickListener(v -> {
                        ArrayList<VideoManagerContentTabShowActivity.TabInfo> tabInfos = new ArrayList<>();
                        tabInfos.add(new VideoManagerContentTabShowActivity.TabInfo("视频拍摄教程", "tutorial", "-1"));
                        tabInfos.add(new VideoManagerContentTabShowActivity.TabInfo("违禁词", "badwords", "-1"));
                        VideoManagerContentTabShowActivity.showContentActivity(mActivity, "视频拍摄教程", tabInfos, 0);
                        dismiss();
                    });

                    holder.getView(R.id.m_xmjs_click).setOnClickListener(v -> {
                        Intent intent = new Intent(DoctorIpMainActivity.this, ProjectInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DoctorIpMainActivity.this.startActivity(intent);
                        dismiss();
                    });
                    holder.getView(R.id.docip_main_menu_hezuo).setOnClickListener(v -> {
                        Intent intent = new Intent(DoctorIpMainActivity.this, ShowcaseActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DoctorIpMainActivity.this.startActivity(intent);
                        dismiss();
                    });


                    holder.getView(R.id.docip_main_menu_contract).setOnClickListener(v -> {

                        // The contract entry opens the list only when the contract view model
                        // already holds contracts; otherwise a short snackbar is shown. The popup
                        // closes either way.
                        List<MultiContractItem> contractItemList = mContractListViewModel.getContracts().getValue();
                        if (contractItemList != null && !contractItemList.isEmpty()) {

                            try {
                                Intent intent = new Intent(DoctorIpMainActivity.this, ContractListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                DoctorIpMainActivity.this.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            Snackbar.make(mScrollView, "暂无合同", Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                        dismiss();
                    });
                    holder.getView(R.id.docip_main_menu_info).setOnClickListener(v -> {
                        {
                            Intent intent = new Intent(DoctorIpMainActivity.this, MultiMaterialListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            DoctorIpMainActivity.this.startActivity(intent);
                        }
                        dismiss();
                    });

                    return true;
                }
            }.showAsDropDownStart(mTitleBarMenuIcon, 0, 0).setOnDismissListener(() ->
            {

            });

        } else if (R.id.m_check_click == id) {
            //原稿/全部
            VideoListActivity.startVideoListOrigin(mActivity);
        } else if (R.id.m_edit_click == id) {
            //编辑中
            VideoListActivity.startVideoListEditing(mActivity);
        } else if (R.id.m_my_click == id) {
            //完成
            VideoListActivity.startVideoListFinish(mActivity);
        } else if (R.id.docip_main_record_video_btn == id) {
            // Recording needs canLoad; when permissions are missing they are requested and the
            // quota check runs in the permission launcher, otherwise the check runs at once.
            if (canLoad) {
                //录制视频
                PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
                if (PermissionManager.needRequirePermissions(this, permissions)) {
                    PermissionManager.requirePermissions(mPermissionLauncher, this, permissions);
                } else {
                    videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
                }
            }
        } else if (R.id.docip_main_scan_login_btn == id) {
            //扫码登录
            startActivity(new Intent(this, DesktopLoginShowActivity.class));
        }
    }

    private void initFragment() {
        // Two titles and two fragments are added in the same order, so index 0 is the project
        // intro and index 1 the cases tab.
        mTitleList.add("项目介绍");
        mTitleList.add("合作案例");

        mFragList.add(ProjectInfoFragment.newInstance());

        mFragList.add(AdsTabShowcaseFragment.newInstance());


        mCommonNavigator = new CommonNavigator(mActivity);
        mCommonNavigator.setLeftPadding(ScreenUtils.dp2px(mActivity, 30));
        mCommonNavigator.setRightPadding(ScreenUtils.dp2px(mActivity, 30));
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the number of titles; a title tap moves the pager to that index.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xFF70757A);
                colorTransitionPagerTitleView.setSelectedColor(0xFF2280FF);
                colorTransitionPagerTitleView.setText(mTitleList.get(index));
                colorTransitionPagerTitleView.setNormalSize(13);
                colorTransitionPagerTitleView.setSelectSize(15);
                colorTransitionPagerTitleView.setOnClickListener(view -> mViewpage.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineHeight(ScreenUtils.dp2px(mActivity, 3));
                linePagerIndicator.setLineWidth(ScreenUtils.dp2px(mActivity, 78));
                linePagerIndicator.setRoundRadius(ScreenUtils.dp2px(mActivity, 3) / 2);
                // A fully transparent color hides the line, so the selected tab is marked only by
                // its title color and size.
                linePagerIndicator.setColors(0x00000000);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }
        });
        //自适应大小
        mCommonNavigator.setAdjustMode(true);
        // Binding the navigator to the pager keeps title highlight and page position in step both
        // ways.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragList);
        mViewpage.setAdapter(mViewPagerAdapter);
        mViewpage.setCurrentItem(0);

        mTab.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mTab, mViewpage);
    }


    @Override
    public void showSignatureProcessing(boolean processing) {

    }

    @Override
    public void showSignatureResult(SignCheckResult data) {
        // A signature check result with both license values sets up the SDK only when it is not
        // yet set up; any error is swallowed.
        if (data != null) {
            try {
                String licenseKey = data.getLicenseKey();
                String licenseUrl = data.getLicenseUrl();

                if (!TextUtils.isEmpty(licenseUrl) && !TextUtils.isEmpty(licenseKey) && !YiKuShortVideoSDK.hasInit(DoctorIpMainActivity.this)) {
                    Application application = getApplication();

                    YiKuShortVideoSDK.initSDKLicense(application, licenseUrl, licenseKey);

                    TCUserMgr.getInstance().initContext(application, new DoctorIpTCLogicImpl(application));
                }


            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showUiError(int type, String msg) {

    }

    private FeatureUpdatePresenter mUpdatePresenter;

    @Override
    public void showFeatureUpdateResult(FeatureUpdate data) {
        // The update dialog shows only when there is no error, state is 3, a newest version is
        // given, that version is newer than the fixed current version, and the shown flag is still
        // "false".
        if (data == null) {
            return;
        }
        String error = data.getErrorMessage();
        if (error != null) {
            return;
        }
        int state = data.getUpdateState();
        // State 1 or lower stops here and state 2 stops at the check against 3 below; only 3
        // reaches the dialog.
        if (state <= 1) {
            return;
        }
        String version = data.getNewestVersion();
        if (version == null) {
            return;
        }

        // For example a newest version equal to the fixed current version stops here, assuming
        // compareVersionNeedUpdate reports a need only for newer versions.
        if (!VersionUtil.compareVersionNeedUpdate("13.6", version)) {
            return;
        }

        if (state != 3) {
            return;
        }

        // A dialog left under the same tag is dismissed first, so at most one update dialog stays
        // on screen.
        if ("false".equals(CommonStorage.getInstance().getValue("docip.has_update_show", "false"))) {
            FragmentManager fm = getSupportFragmentManager();
            try {
                Fragment fragmentToRemove = fm.findFragmentByTag("docip_feature_update_dialog");
                if (fragmentToRemove instanceof FeatureUpdateDialog) {
                    ((FeatureUpdateDialog) fragmentToRemove).dismiss();
                }
            } catch (Exception e) {
            }
            FeatureUpdateDialog doctorUpdate = FeatureUpdateDialog.createUpdateDialog(data);
            doctorUpdate.show(fm, "docip_feature_update_dialog");
            // Setting the flag after showing means the update dialog appears once until the stored
            // value is reset.
            CommonStorage.getInstance().setValue("docip.has_update_show", "true");
        }
    }

    @Override
    public boolean shouldProcessResponseCallback() {
        // Presenter callbacks are skipped once the screen is finishing or destroyed, so no dialog
        // is shown on a dead activity.
        return !(isFinishing() || isDestroyed());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFeatureUpdateOperationEvent(FeatureUpdateOperationEvent event) {
        if (event == null) {
            return;
        }
        // For a state 3 update, closing or cancelling the update dialog finishes this screen;
        // other states and operations leave it open.
        if (event.updateInfo == null) {
            return;
        }
        if (event.updateInfo.getUpdateState() != 3) {
            return;
        }
        if (event.operation.equals("close") || event.operation.equals("cancel")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadCompleteEvent(UploadCompleteEvent event) {
        // A finished upload refreshes home counts and contracts, unless a home refresh is already
        // running.
        getData();
    }

    /** * 开始录制 */
    private void startVideoRecord() {
        AnalyzeUtil.event(this, "doctorIp-main-add-click");
        // Recording starts only when the SDK is set up; otherwise the tap is logged and nothing
        // else happens.
        if (YiKuShortVideoSDK.hasInit(this)) {
            YiKuShortVideoSDK.startRecord(mActivity, "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS);
        }
    }

    private ActivityResultLauncher<Intent> mBarCodeLauncher;

    private void ensureTCUserMgrInitialized() {
        Application application = getApplication();
        // Uses license values saved by the doctor info observer; if either is empty the SDK stays
        // unset up.
        if (!YiKuShortVideoSDK.hasInit(application)) {
            String url = spu.loadStrPrefer("docip_lu");
            String key = spu.loadStrPrefer("docip_lk");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
                return;
            }
            YiKuShortVideoSDK.initSDKLicense(application, url, key);
            TCUserMgr.getInstance().initContext(application, new DoctorIpTCLogicImpl(application));
        }
    }

    @Override
    public void onMoreClick(ScriptRecord record) {
        if (record != null) {
            // The action sheet is created once and reused; its item handler is replaced on every
            // call so it acts on the current record.
            if (mScriptOptionActionSheet == null) {
                mScriptOptionActionSheet = new PopupWindowBottom();
            }
            // Index 0 is the first item, "finish shooting"; index 1 is cancel and does nothing.
            mScriptOptionActionSheet.setPopupWindowItemOnclick(index -> {

                if (index == 0) {
                    //完成拍摄
                    if (record.isShowMore()) {
                        // Only records flagged to show more are moved to history; the view model
                        // then signals the recommend list to refresh.
                        mScriptRecommendViewModel.updateScriptToHistory(record.getRelationId());
                    }
                }
            });
            DisplayMetrics screenDm = getResources().getDisplayMetrics();
            mScriptOptionActionSheet.showPopupWindow(this, Arrays.asList("完成拍摄", "取消"), screenDm.heightPixels, mLoadView, false);
        }
    }

    private void switchRenewAlert(RenewTip data, boolean on, String storeKey) {
        View ra = mRenewAlertLayout;
        if (ra != null) {
            try {
                // Returns without change when the alert is not attached to a window; other
                // failures are swallowed.
                if (ra.getWindowToken() == null) {
                    return;
                }
                if (on) {
                    TextView msg = mRenewAlertMessage;
                    if (msg != null) {
                        msg.setTag(data);
                        int status = data.getRenewStatus();
                        String message = null;
                        // Status 1 names the expiry time and status 4 says the contract has
                        // expired; any other status sets null text.
                        switch (status) {
                            case 1:
                                message = "合同于" + data.getExpiredTime() + "到期，请尽快续签合同";
                                break;
                            case 4:
                                message = "合同已到期，请尽快续签合同";
                                break;
                            default:
                                break;
                        }
                        msg.setText(message);
                    }
                    View cb = mRenewAlertCloseButton;
                    if (cb != null) {
                        // The close button gets the storage key so its listener can persist the
                        // close choice for this status and user.
                        cb.setTag(storeKey);
                    }
                    ra.setVisibility(View.VISIBLE);
                } else {
                    ra.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRenewTipDialogDismiss(RenewTip data) {
        int status = data.getRenewStatus();
        String key = null;
        // Each status has a per-user key, for example status 1 for user 7 gives
        // "dip_will_near_alert7"; other statuses produce no key and change nothing.
        switch (status) {
            case 1:
                key = "dip_will_near_alert" + userId;
                break;
            case 4:
                key = "dip_will_exp_alert" + userId;
                break;
            default:
                break;
        }
        if (key == null) {
            return;
        }
        // A missing value counts as "show", so the alert stays on until the close button stores
        // "close" under the same key.
        boolean on = "show".equals(CommonStorage.getInstance().getValue(key, "show"));
        switchRenewAlert(data, on, key);
    }

    @Override
    public void onMultiDialogDismiss(boolean hasTips) {
        // The multi-contract dialog reports whether tips remain, which decides the alert bar.
        if (hasTips) {
            mRenewAlertLayout.setVisibility(View.VISIBLE);
        } else {
            mRenewAlertLayout.setVisibility(View.GONE);
        }
    }

    private void processMenu(ProjectMenu menu) {


        // Only "article" and "h5" menus with a non-empty URL open a page; other types are ignored.
        switch (menu.getType()) {
            case "article":
                if (!TextUtils.isEmpty(menu.getUrl())) {
                    jumpToArticleUrlShow(menu);
                }
                break;
            case "h5":
                if (!TextUtils.isEmpty(menu.getUrl())) {
                    Map<String, String> extra = new HashMap<>();
                    // Sign type defaults to the global value and is replaced by the picked
                    // project's value when one was picked in this screen.
                    String ext = String.valueOf(VideoServiceUserInfoInterceptor.sSignType);
                    if (mCurrentProject != null) {
                        int rt = mCurrentProject.getSignType();
                        ext = String.valueOf(rt);
                    }
                    extra.put("sign_type", ext);
                    jumpToH5UrlShow(menu, extra);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTipsResult(int tipsType, ShowcaseTipResponse data) {

    }

    @Override
    public void showNetworkError(int httpCode, String msg, String errorBody) {

    }

    @Override
    public void showRequestProcessing(boolean processing) {

    }

    @Override
    public void showStatusError(int status, String msg) {

    }

    // 菜单点击监听器
    public class ProjectMenuOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Reads the menu stored as the tag by createProjectMenuView; views without a menu tag
            // are ignored.
            Object object = v.getTag();
            if (object instanceof ProjectMenu) {
                ProjectMenu menu = (ProjectMenu) object;
                // Menus not allowed after expiry are checked by the view model first and open only
                // through the pass observer in initView; others open at once.
                if (!menu.isExpiredAllow()) {

                    videoQuantityTagViewModel.checkProjectMenu(userId, dipCompanyId, menu);

                } else {
                    processMenu(menu);
                }
            }

        }
    }

}
