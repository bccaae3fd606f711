/*
 * Runs a doctor-project home screen. It reads the saved company id and name, wires the views, then
 * observes several view models whose LiveData results drive counters, a reminder banner, project
 * menu buttons, script-block buttons, a contract alert bar and signing dialogs. initView must run
 * before onResume, because onResume's getData and signature check use the view models and
 * presenter that initView creates; each refresh comes back through the observers registered there.
 * Several paths write static fields of VideoServiceUserInfoInterceptor that other code reads.
 * Recording passes canLoad, a permission check and a quota check before it starts.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.coorchice.library.SuperTextView;
import com.google.android.material.snackbar.Snackbar;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.common.constant.CommonStorage;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.DesktopLoginShowActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpTCLogicImpl;
import com.solvezo.zhenlipai.doctorip.ProjectInfoActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ShowcaseActivity;
import com.solvezo.zhenlipai.doctorip.UniformPageTransfer;
import com.solvezo.zhenlipai.doctorip.VideoListActivity;
import com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity;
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
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.fragment.FeatureUpdateDialog;
import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment;
import com.solvezo.zhenlipai.doctorip.presenter.ContractRenewView;
import com.solvezo.zhenlipai.doctorip.presenter.DoctorSignaturePresenter;
import com.solvezo.zhenlipai.doctorip.presenter.DoctorSignatureView;
import com.solvezo.zhenlipai.doctorip.presenter.FeatureUpdatePresenter;
import com.solvezo.zhenlipai.doctorip.presenter.FeatureUpdateView;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity;
import com.solvezo.zhenlipai.doctorip.script2.NestedScriptListFragment;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity;
import com.solvezo.zhenlipai.doctorip.signature.ContractListActivity;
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
import com.solvezo.zhenlipai.doctorip.viewmodels.SignatureCheckViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel;
import com.solvezo.zhenlipai.events.FeatureUpdateOperationEvent;
import com.solvezo.zhenlipai.events.ScriptListRefreshEvent;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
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
 * 医生IP项目主页
 */
public class DoctorSingletonMainFragment extends Hilt_DoctorSingletonMainFragment
        implements FeatureUpdateView, DoctorSignatureView, ScriptRecordAdapter.OnMoreClickListener, ContractRenewView, RenewTipDialog.CloseListener, MultiToSignDialog.CloseDialogListener {
    /**
     * Tag and preference-key constants; DateIndex names the stored day string that limits the
     * automatic multi-contract dialog to one showing per calendar day.
     */
    public static final String TAG = "DoctorIpMainActivity";
    public static final String DateIndex = "MultiDialogDate";

    private RoundImageView adsImage;
    /**
     * View references looked up in initView; they stay null until it runs, and stay null if
     * getView() returned null there.
     */
    LinearLayout mBottomParent;
    RelativeLayout mCheckClick;
    ViewPager mViewpage;

    LoadView mLoadView;
    TextView mNullText1;
    RelativeLayout mEditClick;
    RelativeLayout mMyClick;
    ImageView mNullIcon1;
    ImageView mNullIcon2;
    ImageView mNullIcon3;
    View mStatusBar;
    VerticalViewPager mVerViewpager;
    SuperTextView mNum1;
    SuperTextView mNum2;
    SuperTextView mNum3;
    MagicIndicator mTab;
    View mLineBack;
    NestedScrollView mScrollView;
    private LinearLayout ll_project;
    private TextView companyName;

    /**
     * Tabs are matched by index: the navigator's count and titles come from mTitleList and the
     * pager's pages from mFragList, so both must gain entries together and in the same order. Both
     * lists are only appended to, in initFragment, so a second call would add duplicate tabs.
     */
    private final ArrayList<String> mTitleList = new ArrayList<>();
    private final List<Fragment> mFragList = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private CommonNavigator mCommonNavigator;
    private ViewPagerAutoAdapter<Integer> mVerPagerAdapter;
    /**
     * Banner codes rebuilt by the home-data observer: showBanner turns 0 into the entry that opens
     * the finished video list and 1 into the entry that opens VideoNeedAddListActivity.
     */
    private final List<Integer> mBannerList = new ArrayList<>();
    private View mRenewAlertLayout, mRenewAlertCloseButton;
    private TextView mRenewAlertMessage;
    /**
     * Quota and project-menu checks; its surplus-data and menu-check LiveData feed the record flow
     * and processMenu.
     */
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    private SignatureCheckViewModel mSignatureCheckViewModel;

    private DownloadListViewModel downloadListViewModel;
    private UploadListViewModel uploadListViewModel;

    /**
     * Project last loaded from preferences (keys doctorIdProjectName and doctorIdCompanyId); read
     * in initView and again in each onResume.
     */
    private String dipCompanyName;
    private int dipCompanyId;
    /**
     * Project seen at the previous onResume; a difference in either the name or the id clears the
     * upload and download lists, and then both are updated to the current values.
     */
    private int lastDipCompanyId;
    private String lastDipCompanyName = "";
    /**
     * Set once in initView as yyyy-MM-dd, so a screen kept open past midnight still compares with
     * the earlier day.
     */
    private String currentDate = "";

    /**
     * Created lazily on the first onMoreClick and reused for every later record.
     */
    private PopupWindowBottom mScriptOptionActionSheet;

    private MainProjectInfoViewModel mProjectInfoViewModel;
    private SingletonMainViewModel mViewModel;
    private AnalyzeViewModel mAnalyzeViewModel;
    private RenewTipViewModel mRenewTipViewModel;

    private ContractListViewModel mContractListViewModel;

    private FeatureUpdatePresenter mUpdatePresenter;
    private DoctorSignaturePresenter mSignaturePresenter;

    private MultiContractLogicViewModel mMultiContractLogicViewModel;

    private ScriptRecommendViewModel mScriptRecommendViewModel;

    /**
     * Launchers are registered in initView. Results from mSignLauncher and mIdentifyLauncher are
     * ignored; only the permission and project launchers act on what comes back.
     */
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private ActivityResultLauncher<Intent> mSignLauncher;
    private ActivityResultLauncher<Intent> mIdentifyLauncher;
    private ActivityResultLauncher<Intent> mProjectLauncher;

    private LinearLayout mProjectMenusLayout;
    private ProjectMenuOnClickListener mProjectMenuOnClickListener;
    /**
     * Set only when the project picker returns a project parcel; processMenu prefers its sign type
     * over the static one.
     */
    private ProjectInfo mCurrentProject;
    private View mScriptBlockAll, mScriptBlockSingle;
    private View mScriptPrem_1;
    private View mScriptMy_1;
    private View mScriptPrem_2;
    private View mScriptMy_2;

    View mSignNeedLayout;
    private TextView mAppInfoText;

    /**
     * Holds the inverse of the multi-contract loading LiveData. It is false until that LiveData
     * first emits, so the record button does nothing before the first emission or while a contract
     * load is running.
     */
    private boolean canLoad;

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_main_activity;
    }

    /**
     * Registration happens once per view; isRegistered keeps it from registering twice. The base
     * onDestroyView unregisters it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            try {
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Reads the saved project, registers the result launchers, finds the views, creates each view
     * model with its observers, requests the first project load and adds the recommended-script
     * list. All view work is skipped when getView() is null.
     */
    @Override
    public void initView(Bundle save) {
        super.initView(save);
        dipCompanyName = spu.loadStrPrefer("doctorIdProjectName");
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        // On RESULT_OK the quota check runs again, so recording continues through the surplus-data
        // observer just as if the button had been pressed after permissions were granted; any
        // other result drops the request.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts
                .StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
            }
        });
        mSignLauncher = registerForActivityResult(new ActivityResultContracts
                .StartActivityForResult(), result -> {
        });
        mIdentifyLauncher = registerForActivityResult(new ActivityResultContracts
                .StartActivityForResult(), result -> {
        });

        // Handles the project picker result. Example: the picker returns companyid 12 with an
        // esdip_prj parcel; the title, script blocks, menus and statics are updated first, so
        // loadProject then sends the new sign type together with 12. If the key is present but the
        // parcel is null, the old static sign type is sent. dipCompanyId is not changed here;
        // onResume reloads it from preferences.
        mProjectLauncher = registerForActivityResult(new ActivityResultContracts
                .StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    int mCompanyId = intent.getIntExtra("companyid", -1);
                    String companyName = intent.getStringExtra("companyName");
                    this.companyName.setText(companyName);
                    if (intent.hasExtra("esdip_prj")) {
                        //刷新项目相关数据
                        ProjectInfo info = intent.getParcelableExtra("esdip_prj");
                        if (info != null) {
                            refreshProjectInfo(info);
                            mCurrentProject = info;

                            // These statics are shared state: startVideoRecord and the h5 path of
                            // processMenu read them, and the initial loadProject sends sSignType.
                            VideoServiceUserInfoInterceptor.sCompanyID = info.getCompanyId();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = info.getDoctorEnlistTypeId();
                            VideoServiceUserInfoInterceptor.sSignType = info.getSignType();
                            RuntimeCache.getInstance().put("docip-current-project", info);
                        }
                        mProjectInfoViewModel.loadProject(userId, VideoServiceUserInfoInterceptor.sSignType, mCompanyId);
                    }
                }
            }
        });

        View view = getView();
        if (view != null) {
            // Every button below that is looked up with a null check is optional in the layout, so
            // it is wired only when present.
            mProjectMenusLayout = (LinearLayout) view.findViewById(R.id.docip_main_project_menus);
            mProjectMenuOnClickListener = new ProjectMenuOnClickListener();
            mAppInfoText = (TextView) view.findViewById(R.id.docip_main_app_info);
            mStatusBar = view.findViewById(R.id.m_status_bar);
            mNullIcon1 = (ImageView) view.findViewById(R.id.m_null_icon1);
            mCheckClick = (RelativeLayout) view.findViewById(R.id.m_check_click);
            mNullIcon2 = (ImageView) view.findViewById(R.id.m_null_icon2);
            mEditClick = (RelativeLayout) view.findViewById(R.id.m_edit_click);
            mNullIcon3 = (ImageView) view.findViewById(R.id.m_null_icon3);
            mNullText1 = (TextView) view.findViewById(R.id.m_null_text1);
            mMyClick = (RelativeLayout) view.findViewById(R.id.m_my_click);
            mBottomParent = (LinearLayout) view.findViewById(R.id.m_bottom_parent);
            mTab = (MagicIndicator) view.findViewById(R.id.m_tab);
            mViewpage = view.findViewById(R.id.m_viewpage);
            mLoadView = view.findViewById(R.id.docip_main_load_view);
            mNum1 = view.findViewById(R.id.m_num1);
            mNum2 = view.findViewById(R.id.m_num2);
            mNum3 = view.findViewById(R.id.m_num3);
            mVerViewpager = view.findViewById(R.id.docip_main_alert_bar);
            mLineBack = view.findViewById(R.id.m_line_back);
            mScrollView = view.findViewById(R.id.docip_main_scroll_view);
            mSignNeedLayout = view.findViewById(R.id.docip_main_sign_need_layout);
            ll_project = view.findViewById(R.id.ll_project);
            companyName = view.findViewById(R.id.tv_project_name);
            companyName.setText(dipCompanyName);
            // The project row opens the picker through mProjectLauncher so that its result can
            // refresh this screen in place.
            ll_project.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), MultiProjectActivity.class);
                intent.putExtra("isbackShow", true);
                mProjectLauncher.launch(intent);
            });

            View backIcon = view.findViewById(R.id.docip_common_title_back_icon);
            if (backIcon != null) {
                backIcon.setVisibility(View.INVISIBLE);
            }

            View scanLogin = view.findViewById(R.id.docip_main_scan_login_btn);
            if (scanLogin != null) {
                scanLogin.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), DesktopLoginShowActivity.class);
                    startActivity(intent);
                });
            }

            mRenewAlertLayout = view.findViewById(R.id.docip_main_sign_renew_alert_layout);
            mRenewAlertMessage = view.findViewById(R.id.docip_main_sign_renew_alert_message);
            mRenewAlertCloseButton = view.findViewById(R.id.docip_main_sign_renew_alert_close_btn);
            // Acts only when the button's tag is a String. switchRenewAlert sets it to the
            // per-user dismiss key, and storing "close" under that key makes
            // onRenewTipDialogDismiss pass show=false from then on, which keeps the bar hidden.
            if (mRenewAlertCloseButton != null) {
                mRenewAlertCloseButton.setOnClickListener(v -> {
                    Object tag = v.getTag();
                    if (tag instanceof String) {
                        CommonStorage.getInstance().setValue((String) tag, "close");
                        if (mRenewAlertLayout != null) {
                            mRenewAlertLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // Each id is routed to onViewClicked, which tells them apart by id; ids missing from
            // the layout are skipped.
            int[] buttonIDs = new int[]{
                    R.id.docip_common_title_menu_icon,
                    R.id.m_check_click,
                    R.id.m_edit_click,
                    R.id.m_my_click,
                    R.id.docip_main_record_video_btn,
            };
            for (int id : buttonIDs) {
                View child = view.findViewById(id);
                if (child != null) {
                    child.setOnClickListener(this::onViewClicked);
                }
            }

            // initFragment needs mViewpage and mTab, which are found above, so it has to run after
            // those lookups.
            initFragment();
            FragmentActivity activity = requireActivity();
            ConverterUtils.createNoMediaInfo(activity.getExternalFilesDir("TXUGC"));

            Application application = requireActivity().getApplication();

            // The user id string keys the Yiku view-model factory and is shown, with the version
            // name, in the app info text.
            String userIdStr = String.valueOf(userId);
            Date time = new Date();
            // Compared as a plain string with the value stored under DateIndex, so the format must
            // stay identical on both sides.
            currentDate = new SimpleDateFormat("yyyy-MM-dd").format(time);

            mAppInfoText.setText(String.format("v:%s u:%s", VersionManage.getVersionName(view.getContext()), userIdStr));

            YikuViewModelFactory yikuFactory = YikuViewModelFactory
                    .getInstance(application, userIdStr);
            ViewModelProvider.AndroidViewModelFactory providerFactory = ViewModelProvider.AndroidViewModelFactory
                    .getInstance(application);

            mProjectInfoViewModel = new ViewModelProvider(this).get(MainProjectInfoViewModel.class);

            mScriptBlockAll = view.findViewById(R.id.docip_main_script_block_all);
            mScriptBlockSingle = view.findViewById(R.id.docip_main_script_block_single);

            //项目详情数据获取回调
            mProjectInfoViewModel.getProjectInfo().observe(getViewLifecycleOwner(), info -> {
                if (info != null) {
                    refreshProjectInfo(info);
                }
            });
            //请求项目信息
            mProjectInfoViewModel.loadProject(userId, VideoServiceUserInfoInterceptor.sSignType, dipCompanyId);

            /*
             *   主逻辑数据
             *   home-data api
             * */
            mViewModel = new ViewModelProvider(this).get(SingletonMainViewModel.class);
            videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
            //检查项目菜单结果返回
            videoQuantityTagViewModel.getProjectMenuPassCheck().observe(getViewLifecycleOwner(), projectMenu -> {
                if (projectMenu != null) {
                    processMenu(projectMenu);
                }
            });
            // A null or false value shows content; only a true value shows the loading view.
            mViewModel.getHomeRefreshing().observe(getViewLifecycleOwner(), progressing -> {
                if (progressing != null && progressing) {
                    mLoadView.showLoadingView();
                } else {
                    mLoadView.showContentView();
                }
            });
            mViewModel.getErrorInfo().observe(getViewLifecycleOwner(), it -> {
                //showToast
                if (it.stateMessage != null) {
                    Toast.makeText(requireActivity(), it.stateMessage, Toast.LENGTH_SHORT).show();
                }
            });
            // mAnalyzeViewModel and adsImage are assigned further down in this method; this lambda
            // reads them only when the callback runs, not when it is registered.
            mViewModel.getHomeData().observe(getViewLifecycleOwner(), homeBean -> {
                mLoadView.showContentView();
                if (homeBean != null) {
                    // Counts are forwarded to mAnalyzeViewModel, whose observers below turn them
                    // into badges, so a count of 0 hides its badge.
                    int srcVideoNum = homeBean.getSrc_video_num();
                    mAnalyzeViewModel.setOriginNotifyNumber(srcVideoNum);

                    int editNum = homeBean.getVideo_edit_num();
                    mAnalyzeViewModel.setEditingNotifyNumber(editNum);

                    int doneNum = homeBean.getVideo_done_num();
                    mAnalyzeViewModel.setFinishedNotifyNumber(doneNum);

                    // Example: has_done_video 2 and has_supplement 0 give [0], a visible pager
                    // with one page. When both are 0 the list is empty and the pager and its
                    // divider are hidden, but showBanner still installs an adapter.
                    mBannerList.clear();
                    final int hasDoneVideo = homeBean.getHas_done_video();
                    if (hasDoneVideo > 0) {
                        mBannerList.add(0);
                    }

                    final int hasSupplement = homeBean.getHas_supplement();
                    if (hasSupplement > 0) {
                        mBannerList.add(1);
                    }

                    mLineBack.setVisibility(hasDoneVideo == 0 && hasSupplement == 0 ? View.GONE : View.VISIBLE);
                    mVerViewpager.setVisibility(hasDoneVideo == 0 && hasSupplement == 0 ? View.GONE : View.VISIBLE);

                    //config banner
                    GlideUtils.display(context, adsImage, homeBean.getProject_banner());
                    showBanner();

                    // Reloading the recommended scripts after every home refresh keeps that list
                    // in step with the project just loaded.
                    EventBus.getDefault().post(new ScriptListRefreshEvent("recommend"));
                }
            });
            // Reached after the record button's quota check. If upload is not allowed, error
            // status 408 opens the multi-contract signing dialog with the contract response
            // currently held by mMultiContractLogicViewModel, and any other status shows the quota
            // dialog with the view model's message. Only a non-null result that allows upload
            // starts recording.
            videoQuantityTagViewModel.getSurplusData().observe(getViewLifecycleOwner(), surplusData -> {
                if (surplusData == null || !surplusData.isCanUpload()) {
                    //无法上传，待签署
                    Integer errorStatus = videoQuantityTagViewModel.getErrorStatus().getValue();
                    if (errorStatus == 408) {
                        MultiContractResp resp = mMultiContractLogicViewModel.getContractResp().getValue();
                        Bundle bs = new Bundle();
                        bs.putParcelable("mclr", resp);
                        bs.putString("uid", String.valueOf(userId));
                        bs.putString("ut", token);
                        bs.putString("un", userName);
                        MultiToSignDialog dialog = new MultiToSignDialog();
                        dialog.setArguments(bs);
                        dialog.show(getChildFragmentManager(), "tag");
                    } else {
                        //其他原因
                        String errorMsg = videoQuantityTagViewModel.getErrorMsg().getValue();
                        new InsufficientQuantityDialog(getActivity(), errorMsg).show();
                    }
                    return;
                }
                startVideoRecord();
            });

            // Script errors are shown only when their message is non-empty, and a true refresh
            // flag reloads the recommended list through the same event the home data posts.
            mScriptRecommendViewModel = new ViewModelProvider(this).get(ScriptRecommendViewModel.class);
            mScriptRecommendViewModel.getErrorInfo().observe(getViewLifecycleOwner(), info -> {
                if (info != null && info.stateMessage != null && !info.stateMessage.isEmpty()) {
                    Toast.makeText(activity, info.stateMessage, Toast.LENGTH_SHORT).show();
                }
            });
            mScriptRecommendViewModel.getRecommendRefresh().observe(getViewLifecycleOwner(), refresh -> {
                if (refresh != null && refresh) {
                    EventBus.getDefault().post(new ScriptListRefreshEvent("recommend"));
                }
            });

            // Created through the application's AndroidViewModelFactory, unlike the other view
            // models here, which use the default provider or the Yiku factory.
            mSignatureCheckViewModel = new ViewModelProvider(this, providerFactory)
                    .get(SignatureCheckViewModel.class);

            // Both bars start hidden; the contract observer, switchRenewAlert and
            // onMultiDialogDismiss decide later whether the alert bar shows.
            mSignNeedLayout.setVisibility(View.GONE);
            mRenewAlertLayout.setVisibility(View.GONE);
            // Tapping the alert bar routes the user to the next signing step for the loaded
            // contracts. Nothing happens if no response is loaded or its list is empty.
            mRenewAlertLayout.setOnClickListener(v -> {
                MultiContractResp resp = mMultiContractLogicViewModel.getContractResp().getValue();
                if (resp != null) {
                    List<MultiContractItem> contract = resp.getContractList();
                    if (contract != null && !contract.isEmpty()) {
                        List<MultiContractItem> noUpload = new ArrayList<>();
                        List<MultiContractItem> failedUpload = new ArrayList<>();
                        List<MultiContractItem> noSign = new ArrayList<>();
                        List<MultiContractItem> signed = new ArrayList<>();
                        // Contracts are counted by status: -1 counts toward s or ns depending on
                        // whether getIdentifyCheckPass is 1, 0 toward faled, 1 toward sg, and 2
                        // toward nos; other statuses are not counted.
                        int faled = 0, nos = 0, s = 0, ns = 0, sg = 0;
                        for (MultiContractItem item : contract) {
                            switch (item.getStatus()) {
                                case -1: {
                                    noUpload.add(item);
                                    //身份审核是否通过
                                    if (item.getIdentifyCheckPass() == 1) {
                                        s++;
                                    } else {
                                        ns++;
                                    }
                                    break;
                                }
                                case 0: {
                                    failedUpload.add(item);
                                    faled++;
                                    break;
                                }
                                case 1: {
                                    signed.add(item);
                                    sg++;
                                    break;
                                }
                                case 2: {
                                    noSign.add(item);
                                    nos++;
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        int allSize = contract.size();
                        // Example: two contracts both with status 1 give sg 2 and allSize 2, so
                        // the tap does nothing. Likewise, a mix of statuses 0 and 1 only passes
                        // this check but then has ns+s+nos of 0, so nothing opens either.
                        if (faled == allSize || sg == allSize) {
                            return;
                        }

                        if (ns + s + nos > 0) {
                            // With more than one contract the multi-contract list opens. Example:
                            // statuses [1, 2] give nos 1 and allSize 2, so the list route is taken
                            // with the whole response.
                            if (allSize > 1) {
                                Bundle mclr = new Bundle();
                                mclr.putParcelable("mclr", resp);
                                mclr.putString("mclim", "main");
                                FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/docip/multicontracts/list", mclr, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else {
                                List<MultiContractItem> ds = resp.getContractList();
                                if (ds != null) {
                                    MultiContractItem ct = ds.get(0);
                                    // With a single contract, project type version 4 uses the
                                    // uniform signing page; otherwise the identity check decides:
                                    // 2 goes to signing, through the invite flow only when the
                                    // invite template has a non-empty URL, 1 opens the reviewing
                                    // page, and any other value starts identity verification.
                                    if (ct.getProjectTypeVersion() == 4) {
                                        //统一签署
                                        UniformPageTransfer.startUniformSignTransferPage(requireActivity(), ct, String.valueOf(userId), token, userName);
                                    } else {
                                        int checkStatus = ct.getIdentifyCheckPass();
                                        if (checkStatus == 2) {
                                            SignatureTemplate tm = ct.getInviteTemplate();
                                            if (tm != null && !TextUtils.isEmpty(tm.getSignTemplateUrl())) {
                                                SignatureRouter.dispatchInvite(getActivity(), ct, "mainSingle", mSignLauncher);
                                            } else {
                                                SignatureRouter.dispatch(getActivity(), ct, "mainSingle", mSignLauncher);
                                            }
                                        } else if (checkStatus == 1) {//审核中
                                            FeatureRouter.getInstance().startFeatureComponent(getActivity(), "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        } else {
                                            SignatureRouter.dispatchIdentify(getActivity(), ct, mIdentifyLauncher);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });

            mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
            mContractListViewModel = new ViewModelProvider(this).get(ContractListViewModel.class);
            uploadListViewModel = new ViewModelProvider(this).get(UploadListViewModel.class);
            downloadListViewModel = new ViewModelProvider(this).get(DownloadListViewModel.class);

            // The lambda parameter shadows the field name; the field receives the negated loading
            // flag.
            mMultiContractLogicViewModel.getLoading().observe(getViewLifecycleOwner(), canLoad -> this.canLoad = !canLoad);

            // Counts contracts with status -1 or 2. If any exist and today's string differs from
            // the stored one (including when none is stored), the bar is hidden, today is saved
            // and the signing dialog opens; a later refresh on the same day shows the alert bar
            // instead. With none pending, the bar is hidden. An empty or null list leaves the bar
            // unchanged.
            mMultiContractLogicViewModel.getContractResp().observe(getViewLifecycleOwner(), resp -> {
                List<MultiContractItem> contract = resp.getContractList();
                if (contract != null && !contract.isEmpty()) {
                    List<MultiContractItem> noSign = new ArrayList<>();
                    int nou = 0, nos = 0;
                    for (MultiContractItem item : contract) {
                        switch (item.getStatus()) {
                            case -1: {
                                nou++;
                                noSign.add(item);
                                break;
                            }
                            case 0: {
                                break;
                            }
                            case 1: {
                                break;
                            }
                            case 2: {
                                nos++;
                                noSign.add(item);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    int allSize = contract.size();
                    if (nou + nos > 0) {
                        String dk = spu.loadStrPrefer(DateIndex);
                        if (!dk.equals(currentDate)) {
                            mRenewAlertLayout.setVisibility(View.GONE);
                            spu.save(DateIndex, currentDate);
                            Bundle bs = new Bundle();
                            bs.putParcelable("mclr", resp);
                            bs.putString("uid", String.valueOf(userId));
                            bs.putString("ut", token);
                            bs.putString("un", userName);
                            MultiToSignDialog dialog = new MultiToSignDialog();
                            dialog.setArguments(bs);
                            dialog.show(getChildFragmentManager(), "tag");
                        } else {
                            mRenewAlertLayout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    mRenewAlertLayout.setVisibility(View.GONE);
                }
            });

            // The signature presenter reports back through showSignatureResult, which initialises
            // the video SDK with the license it returns.
            mSignaturePresenter = new DoctorSignaturePresenter(this);

            // Built with the Yiku factory keyed by user id; its three counters drive the badges
            // mNum1 to mNum3, each shown only for a value above 0.
            mAnalyzeViewModel = new ViewModelProvider(this, yikuFactory).get(AnalyzeViewModel.class);
            mAnalyzeViewModel.getFinishedNotifyNumber().observe(getViewLifecycleOwner(), finishedNum -> {
                if (finishedNum != null && finishedNum > 0) {
                    mNum3.setVisibility(View.VISIBLE);
                    mNum3.setText(String.valueOf(finishedNum));
                } else {
                    mNum3.setVisibility(View.GONE);
                }
            });
            mAnalyzeViewModel.getEditingNotifyNumber().observe(getViewLifecycleOwner(), editNum -> {
                if (editNum != null && editNum > 0) {
                    mNum2.setVisibility(View.VISIBLE);
                    mNum2.setText(String.valueOf(editNum));
                } else {
                    mNum2.setVisibility(View.GONE);
                }
            });

            mAnalyzeViewModel.getOriginNotifyNumber().observe(getViewLifecycleOwner(), originNum -> {
                if (originNum != null && originNum > 0) {
                    mNum1.setVisibility(View.VISIBLE);
                    mNum1.setText(String.valueOf(originNum));
                } else {
                    mNum1.setVisibility(View.GONE);
                }
            });

            mUpdatePresenter = new FeatureUpdatePresenter(this);
            // Badges start hidden so nothing stale shows before the first home data arrives.
            mNum1.setVisibility(View.GONE);
            mNum2.setVisibility(View.GONE);
            mNum3.setVisibility(View.GONE);

            // The update check is requested only while the flag is "false";
            // showFeatureUpdateResult sets it to "true" once a dialog has been shown, and the
            // forced-update close event resets it.
            String showUpdate = CommonStorage.getInstance().getValue("docip.has_update_show", "false");
            if ("false".equals(showUpdate)) {
                mUpdatePresenter.checkFeatureUpdate(activity);
            }

            adsImage = view.findViewById(R.id.ads_image);
            if (adsImage != null) {
                adsImage.setOnClickListener(v -> {
                    Intent intent = new Intent(context, DoctorIpAdsListActivity.class);
                    context.startActivity(intent);
                });
            }

            // Premium and personal script buttons exist twice. refreshProjectInfo changes only the
            // _2 pair one by one, while both pairs open the same activities.
            mScriptPrem_1 = view.findViewById(R.id.docip_main_script_special_btn);
            if (mScriptPrem_1 != null) {
                mScriptPrem_1.setOnClickListener(v -> {
                    Intent intent = new Intent(requireActivity(), SpecialScriptListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                });
            }
            mScriptPrem_2 = view.findViewById(R.id.docip_main_script_special_btn_2);
            if (mScriptPrem_2 != null) {
                mScriptPrem_2.setOnClickListener(v -> {
                    Intent intent = new Intent(requireActivity(), SpecialScriptListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                });
            }
            mScriptMy_1 = view.findViewById(R.id.docip_main_script_private_btn);
            if (mScriptMy_1 != null) {
                mScriptMy_1.setOnClickListener(v -> {
                    Intent intent = new Intent(requireActivity(), PersonalScriptListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                });
            }
            mScriptMy_2 = view.findViewById(R.id.docip_main_script_private_btn_2);
            if (mScriptMy_2 != null) {
                mScriptMy_2.setOnClickListener(v -> {
                    Intent intent = new Intent(requireActivity(), PersonalScriptListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                });
            }
            View mScriptHistory = view.findViewById(R.id.docip_main_script_history_btn);
            if (mScriptHistory != null) {
                mScriptHistory.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, ScriptHistoryListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                });
            }

            if (mScrollView != null) {
                // Loads more recommended scripts when the scroll reaches the exact bottom.
                // Example: content 3000 px high in a 2000 px viewport triggers at y 1000. The
                // fragment is found by the tag "home-recommend", which must match the tag used in
                // the transaction below.
                mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (n, x, y, oldX, oldY) -> {
                    if (n.getChildCount() > 0) {
                        View childView = n.getChildAt(0);
                        if (y == childView.getMeasuredHeight() - n.getMeasuredHeight()) {
                            Fragment frag = getChildFragmentManager().findFragmentByTag("home-recommend");
                            if (frag != null) {
                                if (frag instanceof NestedScriptListFragment) {
                                    ((NestedScriptListFragment) frag).loadMore();
                                }
                            }
                        }
                    }
                });
            }

            // replace keeps one recommended list in the container even if this block runs again.
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            NestedScriptListFragment fragment = NestedScriptListFragment.createScriptListFragment(
                    "recommend", null, true);
            t.replace(R.id.docip_main_script_container, fragment, "home-recommend");
            t.commit();
            this.setMenuShow(true, false);

            //传递相关信息到父层,展示传输icon
            this.setTransportShow(true, 0);
        }
    }

    /**
     * Works out the script-block buttons and rebuilds the project menu from a project, and stores
     * the block config and sign type in statics for other code. A null info shows all blocks and
     * leaves the menu untouched.
     */
    private void refreshProjectInfo(ProjectInfo info) {
        boolean showPremium = true, showMy = true;
        if (info != null) {
            ScriptBlockConfig config = info.getScriptBlockConfig();

            VideoServiceUserInfoInterceptor.sScriptBlockConfig = config;
            VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType = info.getSignType();

            if (config != null) {
                String premiumDisabled = config.getPremiumDisabled();
                String myDisabled = config.getMyDisabled();
                // The ternary covers the whole conjunction. Example: both disabled strings empty
                // and sign type 18 yields "1", so premium is hidden; premiumDisabled "0" with sign
                // type 18 keeps premium shown. With no config at all, sign type 18 alone hides
                // premium.
                showPremium = !"1".equals(TextUtils.isEmpty(premiumDisabled)
                        && TextUtils.isEmpty(myDisabled)
                        && info.getSignType() == 18 ? "1" : premiumDisabled);
                showMy = !"1".equals(myDisabled);
            } else if (info.getSignType() == 18) {
                showPremium = false;
            }
        }

        //修改project 手风琴列表
        if (info != null) {
            List<ProjectMenu> menus = info.getProjectMenus();
            if (menus != null && !menus.isEmpty()) {
                if (mProjectMenusLayout != null) {
                    // Views are removed before rebuilding, so repeated refreshes do not stack menu
                    // buttons; an empty or null menu list just clears them.
                    mProjectMenusLayout.removeAllViews();
                    for (ProjectMenu menu : menus) {
                        View menuView = this.createProjectMenuView(menu, mProjectMenusLayout);
                        mProjectMenusLayout.addView(menuView);
                    }
                }
            } else {
                if (mProjectMenusLayout != null) {
                    mProjectMenusLayout.removeAllViews();
                }
            }
        }

        // When both blocks are allowed, the combined block shows and the single block goes
        // INVISIBLE, which keeps its layout space. Otherwise the single block shows with each _2
        // button shown or made invisible according to its own flag.
        if (showPremium && showMy) {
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
            if (mScriptBlockAll != null) {
                mScriptBlockAll.setVisibility(View.INVISIBLE);
            }
            if (showPremium) {
                mScriptPrem_2.setVisibility(View.VISIBLE);
            } else {
                mScriptPrem_2.setVisibility(View.INVISIBLE);
            }
            if (showMy) {
                mScriptMy_2.setVisibility(View.VISIBLE);
            } else {
                mScriptMy_2.setVisibility(View.INVISIBLE);
            }
            if (mScriptBlockSingle != null) {
                mScriptBlockSingle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates one menu button without attaching it; the caller adds it. The menu is stored as the
     * view's tag for ProjectMenuOnClickListener, and an empty title gets a placeholder. On an
     * exception the view built so far is returned, or null if inflation failed.
     */
    private View createProjectMenuView(ProjectMenu menu, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = null;
        try {
            v = inflater.inflate(R.layout.docip_main_project_menu_item,
                    parent, false);
            if (v != null) {
                v.setTag(menu);
                String title = menu.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "无标题";
                }
                View titleView = v.findViewById(R.id.docip_main_project_menu_item_title);
                if (titleView instanceof TextView) {
                    ((TextView) titleView).setText(title);
                }
                v.setOnClickListener(this.mProjectMenuOnClickListener);
            }
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Shared by all menu buttons and recovers the menu from the clicked view's tag.
     * Expired-allowed menus open at once; others first go through checkProjectMenu, and the result
     * comes back through the menu-check observer in initView.
     */
    public class ProjectMenuOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof ProjectMenu) {
                final ProjectMenu menu = (ProjectMenu) tag;
                if (menu.isExpiredAllow()) {
                    DoctorSingletonMainFragment.this.processMenu(menu);
                } else {
                    //调用逻辑，检查menu 是否可用
                    DoctorSingletonMainFragment.this.videoQuantityTagViewModel.checkProjectMenu(userId, dipCompanyId, menu);
                }
            }
        }
    }

    /**
     * Only "article" and "h5" types open something, and each needs a non-empty URL; other types
     * are ignored. A null type throws, since a String switch dereferences its value.
     */
    private void processMenu(ProjectMenu menu) {
        String type = menu.getType();
        switch (type) {
            case "article":
                if (!TextUtils.isEmpty(menu.getUrl())) {
                    this.jumpToArticleUrlShow(menu);
                }
                break;
            case "h5":
                if (!TextUtils.isEmpty(menu.getUrl())) {
                    HashMap<String, String> map = new HashMap<>();
                    // Starts from the static sign type and switches to mCurrentProject's when a
                    // project was picked in this session.
                    String signType = String.valueOf(VideoServiceUserInfoInterceptor.sSignType);
                    if (mCurrentProject != null) {
                        int st = mCurrentProject.getSignType();
                        signType = String.valueOf(st);
                    }
                    map.put("sign_type", signType);
                    this.jumpToH5UrlShow(menu, map);
                }
                break;
        }
    }

    /**
     * Opens an article menu in ArticleUrlInfoShowActivity; a null menu or an empty URL does
     * nothing.
     */
    private void jumpToArticleUrlShow(ProjectMenu menu) {
        if (menu != null && !TextUtils.isEmpty(menu.getUrl())) {
            ArticleUrlInfoShowActivity.showArticleInfo(requireActivity(), menu);
        }
    }

    /**
     * Builds the web page URL by appending app, user and time parameters to the menu URL, then
     * opens the web component with the URL, a user-agent string and a JSON copy of the app info.
     */
    private void jumpToH5UrlShow(ProjectMenu menu, Map<String, String> extra) {
        if (menu != null) {
            final String url = menu.getUrl();
            if (!TextUtils.isEmpty(url) && !url.isEmpty()) {
                //拼接跳转接口地址增加相关参数
                long t = System.currentTimeMillis();
                String userIdStr = Integer.toString(userId);
                String appVersion = VersionManage.getAppVersionName(requireActivity());

                // Extras are copied first, so a fixed key below overwrites an extra of the same
                // name; sign_type from processMenu has no fixed counterpart and survives.
                Map<String, String> params = new HashMap<>();

                if (extra != null) {
                    params.putAll(extra);
                }

                params.put("userid", userIdStr);
                params.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                params.put("user_id", userIdStr);
                params.put("usertoken", token);
                params.put("source", "yk");
                params.put("platform", "android");
                params.put("appver", appVersion);
                params.put("app_ver_code", appVersion);
                params.put("version", "13.6");
                // The current millisecond time makes each generated URL differ from the previous
                // one.
                params.put("t", String.valueOf(t));

                String targetUrl = ConverterUtils.urlAppendQueryMap(url, params, true);

                // The Intent is only a carrier for extras; its Bundle is what gets passed to the
                // router.
                Intent intent = new Intent();
                intent.putExtra("url", targetUrl);
                intent.putExtra("extra_with_cache", false);
                intent.putExtra("uaInfo", "yzjweb-android-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + userId + "-" + userName + "-" + appVersion + "-");
                intent.putExtra("uid", userId);
                intent.putExtra("ver", appVersion);
                String appVer = VersionManage.getAppVersionName(context);
                // JSON put failures are swallowed, so appInfo may hold only the fields written
                // before a failure.
                JSONObject appInfo = new JSONObject();
                try {
                    appInfo.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                    appInfo.put("platform", "android");
                    appInfo.put("app_ver_code", appVer);
                    appInfo.put("version", "13.6");
                    appInfo.put("source", "yk");
                    appInfo.put("user_id", userId);
                    appInfo.put("userid", userId);
                    appInfo.put("usertoken", token);
                    appInfo.put("username", userName);
                } catch (Exception e) {
                }
                intent.putExtra("appInfo", appInfo.toString());

                FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/web/x5/simple", intent.getExtras());
            }
        }
    }

    /**
     * Reloads the saved project because it may have changed while the screen was away. A changed
     * name or id clears the upload and download lists before the refresh, then getData and the
     * signature check run again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        dipCompanyName = spu.loadStrPrefer("doctorIdProjectName");
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        if (!dipCompanyName.equals(lastDipCompanyName) || dipCompanyId != lastDipCompanyId) {
            uploadListViewModel.clearList();
            downloadListViewModel.clearList();
            lastDipCompanyName = dipCompanyName;
            lastDipCompanyId = dipCompanyId;
        }
        getData();
        //检测务必需要
        mSignaturePresenter.checkDoctorSignature(requireActivity());
    }

    /**
     * Starts four refreshes whose results arrive through the observers set up in initView. Also
     * called after each upload completes.
     */
    private void getData() {
        videoQuantityTagViewModel.getProjectList(userId);
        //主界面逻辑数据重新获取
        mViewModel.refreshData(dipCompanyId);
        mMultiContractLogicViewModel.refreshList();
        mContractListViewModel.refreshList();
    }

    /**
     * 展示新成片、补充材料提醒
     */
    private void showBanner() {
        // Creates a new adapter over mBannerList on each call, replacing the previous one. Code 0
        // maps to the finished-video texts, icons and list; every other code gets the supplement
        // texts and icons, but only 1 opens a screen when tapped.
        mVerPagerAdapter = new ViewPagerAutoAdapter<Integer>(requireActivity(), mVerViewpager, mBannerList, R.layout.item_docip_banner) {
            @Override
            public void convert(ViewPageHolder holder, Integer bean, int index) {
                holder.setText(R.id.m_name, bean == 0 ? "新成片" : "补充材料");
                holder.setText(R.id.m_info, bean == 0 ? "您有新剪辑完成的成片，快去看看吧~" : "为了给您提供更好的成片视频，需要您补充提供视频素材，请您及时提供。");
                ((ImageView) holder.getView(R.id.docip_main_banner_icon)).setImageResource(bean == 0
                        ? R.drawable.docip_main_banner_ic_finish
                        : R.drawable.docip_main_banner_ic_need);
                ((ImageView) holder.getView(R.id.m_icon)).setImageResource(bean == 0 ? R.mipmap.docip_xcp_icon
                        : R.mipmap.docip_xcp_icon2);
                holder.getView(R.id.m_click).setOnClickListener(v -> {
                    if (bean == 0) {
                        VideoListActivity.startVideoListFinish(requireActivity());
                    } else if (bean == 1) {
                        startActivity(new Intent(requireActivity(), VideoNeedAddListActivity.class));
                    }
                });
            }
        };
        mVerViewpager.setAdapter(mVerPagerAdapter);
    }

    /**
     * Handles the title menu, the three video-list entries and the record button, picking the
     * action by view id.
     */
    public void onViewClicked(View view) {
        int vID = view.getId();
        if (vID == R.id.docip_common_title_menu_icon) {
            new BasePopupUtils(requireActivity(), R.layout.pop_doctorip_help, -2, -2, 1.0f) {
                @Override
                protected boolean convert(Holder holder) {
                    holder.getView(R.id.m_sysc_click).setOnClickListener(v -> {
                        VideoManagerContentShowActivity.showContentActivity(requireActivity(), "manual", "0",
                                R.string.video_manager_manual_title);
                        dismiss();
                    });
                    holder.getView(R.id.m_psjc_click).setOnClickListener(v -> {
                        ArrayList<VideoManagerContentTabShowActivity.TabInfo> contentList = new ArrayList<>();
                        VideoManagerContentTabShowActivity.TabInfo tabInfo1 = new VideoManagerContentTabShowActivity.TabInfo("视频拍摄教程", "tutorial", "-1");
                        contentList.add(tabInfo1);
                        VideoManagerContentTabShowActivity.TabInfo tabInfo2 = new VideoManagerContentTabShowActivity.TabInfo("违禁词", "badwords", "-1");
                        contentList.add(tabInfo2);
                        VideoManagerContentTabShowActivity.showContentActivity(requireActivity(), "视频拍摄教程", contentList, 0);
                        dismiss();
                    });
                    holder.getView(R.id.m_xmjs_click).setOnClickListener(v -> {
                        Intent intent = new Intent(requireActivity(), ProjectInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dismiss();
                    });

                    holder.getView(R.id.docip_main_menu_hezuo).setOnClickListener(v -> {
                        Intent intent = new Intent(requireActivity(), ShowcaseActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dismiss();
                    });

                    holder.getView(R.id.docip_main_menu_contract).setOnClickListener(v -> {
                        // Opens the contract list only when contracts are already loaded and
                        // non-empty; otherwise a snackbar shows. The popup is dismissed either
                        // way.
                        List<MultiContractItem> contracts = mContractListViewModel.getContracts().getValue();
                        if (contracts != null && !contracts.isEmpty()) {
                            try {
                                Intent intent = new Intent(requireActivity(), ContractListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        } else {
                            com.google.android.material.snackbar.Snackbar.make(mScrollView, "暂无合同", Snackbar.LENGTH_SHORT).show();
                        }
                        dismiss();
                    });

                    holder.getView(R.id.docip_main_menu_info).setOnClickListener(v -> {
                        Intent intent = new Intent(requireActivity(), MultiMaterialListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dismiss();
                    });
                    return true;
                }
            }.showAsDropDownStart(mTitleBarMenuIcon, 0, 0).setOnDismissListener(() -> {

            });
        } else if (vID == R.id.m_check_click) {
            VideoListActivity.startVideoListOrigin(requireActivity());
        } else if (vID == R.id.m_edit_click) {
            VideoListActivity.startVideoListEditing(requireActivity());
        } else if (vID == R.id.m_my_click) {
            VideoListActivity.startVideoListFinish(requireActivity());
        } else if (vID == R.id.docip_main_record_video_btn) {
            // Needs canLoad. Missing permissions go through mPermissionLauncher, whose OK result
            // runs the quota check; otherwise the quota check runs at once. Either way the
            // surplus-data observer decides what happens next.
            if (canLoad) {
                FragmentActivity context = requireActivity();
                PermissionInfo[] permissionInfos = YiKuShortVideoSDK.getShortVideoPermissions();
                if (PermissionManager.needRequirePermissions(context, permissionInfos)) {
                    PermissionManager.requirePermissions(mPermissionLauncher, context, permissionInfos);
                } else {
                    videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
                }
            }
        }
    }

    /**
     * Sets up two fixed tabs over a ViewPager. Each title view switches the pager to its own
     * index, and ViewPagerHelper keeps the indicator in sync while swiping.
     */
    private void initFragment() {
        mTitleList.add("项目介绍");
        mTitleList.add("合作案例");
        //添加fragment
        mFragList.add(ProjectInfoFragment.newInstance());
        mFragList.add(AdsTabShowcaseFragment.newInstance());
        mCommonNavigator = new CommonNavigator(requireActivity());
        mCommonNavigator.setLeftPadding(ScreenUtils.dp2px(requireActivity(), 30));
        mCommonNavigator.setRightPadding(ScreenUtils.dp2px(requireActivity(), 30));
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(0xFF70757A);
                simplePagerTitleView.setSelectedColor(0xFF2280FF);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setNormalSize(13);
                simplePagerTitleView.setSelectSize(15);
                simplePagerTitleView.setOnClickListener(v -> mViewpage.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(ScreenUtils.dp2px(requireActivity(), 3));
                indicator.setLineWidth(ScreenUtils.dp2px(requireActivity(), 78));
                indicator.setRoundRadius(ScreenUtils.dp2px(requireActivity(), 3) / 2);
                // With a transparent colour the line indicator is present but not visible; only
                // the title colours and sizes mark the selected tab.
                indicator.setColors(Color.TRANSPARENT);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });

        mCommonNavigator.setAdjustMode(true);

        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragList);


        mViewpage.setAdapter(mViewPagerAdapter);
        mViewpage.setCurrentItem(0);

        mTab.setNavigator(mCommonNavigator);
        //绑定viewPager
        ViewPagerHelper.bind(mTab, mViewpage);
    }

    /**
     * Shows the update dialog only when there is no error message, the update state is above 1,
     * newestVersion is non-null and newer than the fixed version string, and the stored flag is
     * still "false". Any earlier dialog with the same tag is dismissed first, and the flag is then
     * set so it appears once.
     */
    @Override
    public void showFeatureUpdateResult(FeatureUpdate featureUpdate) {
        if (featureUpdate != null) {
            String errorMessage = featureUpdate.getErrorMessage();
            if (errorMessage == null) {
                //判断更新状态和是否已经显示过
                int updateState = featureUpdate.getUpdateState();
                if (updateState > 1) {
                    //弹窗
                    String newestVersion = featureUpdate.getNewestVersion();
                    boolean hasUpdate = newestVersion != null && VersionUtil.compareVersionNeedUpdate("13.6", newestVersion);

                    String showUpdate = CommonStorage.getInstance().getValue("docip.has_update_show", "false");
                    if (hasUpdate && "false".equals(showUpdate)) {
                        FragmentManager manager = getChildFragmentManager();
                        try {
                            Fragment oldFragment = manager.findFragmentByTag("docip_feature_update_dialog");
                            if (oldFragment instanceof FeatureUpdateDialog) {
                                ((FeatureUpdateDialog) oldFragment).dismiss();
                            }
                        } catch (Exception ignore) {
                        }

                        FeatureUpdateDialog.createUpdateDialog(featureUpdate).show(manager, "docip_feature_update_dialog");

                        CommonStorage.getInstance().setValue("docip.has_update_show", "true");
                    }
                }
            }
        }
    }

    /**
     * For update state 3, closing or cancelling resets the shown flag so the check runs on the
     * next start, and then finishes the host activity. The operation must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFeatureUpdateOperationEvent(FeatureUpdateOperationEvent event) {
        if (event != null && event.updateInfo != null) {
            if (event.updateInfo != null && event.updateInfo.getUpdateState() == 3) {
                if (event.operation.equals("close") || event.operation.equals("cancel")) {
                    CommonStorage.getInstance().setValue("docip.has_update_show", "false");
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * After an upload completes, the counters, contracts and project list are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadCompleteEvent(UploadCompleteEvent event) {
        getData();
    }


    /**
     * Reads the surplus value that just triggered the observer. Audio-only projects first try to
     * initialise the video SDK and then open audio recording with the shared static ids; all
     * others log an event and start video recording with the build-configured maximum number of
     * sub-videos.
     */
    private void startVideoRecord() {
        FragmentActivity activity = requireActivity();
        SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();

        //仅允许上传音频时进入录音
        if (surplusData != null && surplusData.onlyUploadAudio()) {
            ensureTCUserMgrInitialized();
            String companyIdOrEnlistId = String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
            String signType = String.valueOf(VideoServiceUserInfoInterceptor.sSignType);
            String enlistTypeId = String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId);
            AudioRecordActivity.start(activity, companyIdOrEnlistId, signType, enlistTypeId, "", "", "");
        } else {
            AnalyzeUtil.event(activity, "doctorIp-main-add-click");
            YiKuShortVideoSDK.startRecord(activity, "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS);
        }
    }

    /**
     * Initialises the SDK license and the user module from the stored docip_lu and docip_lk
     * values, but only if the SDK is not yet initialised and both values are non-empty; otherwise
     * it does nothing.
     */
    private void ensureTCUserMgrInitialized() {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            Application application = activity.getApplication();
            if (!YiKuShortVideoSDK.hasInit(application)) {
                String lu = spu.loadStrPrefer("docip_lu");
                String lk = spu.loadStrPrefer("docip_lk");
                if (!TextUtils.isEmpty(lu) && !TextUtils.isEmpty(lk)) {
                    YiKuShortVideoSDK.initSDKLicense(application, lu, lk);
                    //初始化，用户模块UGC模块
                    TCUserMgr.getInstance().initContext(application, new DoctorIpTCLogicImpl(application));
                }
            }
        }
    }

    /**
     * The signature check's progress is not shown on this screen.
     */
    @Override
    public void showSignatureProcessing(boolean isProcessing) {

    }

    /**
     * Uses the license URL and key from the signature check to initialise the SDK and user module
     * once, when both are non-empty. requireActivity throws rather than returning null when
     * detached, and that exception, like any other here, is swallowed.
     */
    @Override
    public void showSignatureResult(SignCheckResult result) {
        if (result != null) {
            try {
                String sk = result.getLicenseKey();
                String lu = result.getLicenseUrl();
                if (!TextUtils.isEmpty(lu) && !TextUtils.isEmpty(sk)) {
                    // 初始化
                    FragmentActivity activity = requireActivity();

                    if (activity != null) {
                        if (!YiKuShortVideoSDK.hasInit(activity)) {
                            Application application = activity.getApplication();
                            YiKuShortVideoSDK.initSDKLicense(application, lu, sk);
                            //初始化，用户模块UGC模块
                            TCUserMgr.getInstance().initContext(application, new DoctorIpTCLogicImpl(application));
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Opens a bottom sheet for one script record. The click handler is set again on each call so
     * it captures the current record, and only the first option acts, moving the record to history
     * when isShowMore is true; the view model's refresh flag then reloads the list.
     */
    @Override
    public void onMoreClick(ScriptRecord record) {
        if (record != null) {
            if (mScriptOptionActionSheet == null) {
                mScriptOptionActionSheet = new PopupWindowBottom();
            }
            mScriptOptionActionSheet.setPopupWindowItemOnclick(position -> {
                if (position == 0) {
                    //执行
                    if (record.isShowMore()) {
                        mScriptRecommendViewModel.updateScriptToHistory(record.getRelationId());
                    }
                }
            });

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            mScriptOptionActionSheet.showPopupWindow(
                    requireActivity(),
                    Arrays.asList("完成拍摄", "取消")
                    , displayMetrics.heightPixels, mLoadView, false
            );
        }
    }

    /**
     * Status 1 and status 4 each map to a per-user dismiss key, and other statuses do nothing. The
     * bar is shown unless "close" was stored under that key, which the close button does.
     */
    @Override
    public void onRenewTipDialogDismiss(RenewTip renewTip) {
        String dismissTag = null;
        switch (renewTip.getRenewStatus()) {
            case 1: {
                dismissTag = "dip_will_near_alert" + userId;
                break;
            }
            case 4: {
                dismissTag = "dip_will_exp_alert" + userId;
                break;
            }
        }
        if (dismissTag != null) {
            String status = CommonStorage.getInstance().getValue(dismissTag, "show");
            boolean show = "show".equals(status);
            //弹出底部
            this.switchRenewAlert(renewTip, show, dismissTag);
        }
    }

    /**
     * Acts only while the alert layout is attached to a window. The message text depends on the
     * renew status, and the close button gets the dismiss key as its tag so its listener can
     * record the close; exceptions are swallowed.
     */
    private void switchRenewAlert(RenewTip renewTip, boolean isShow, String tag) {
        if (this.mRenewAlertLayout != null) {
            try {
                if (this.mRenewAlertLayout.getWindowToken() != null) {
                    if (isShow) {
                        String message = null;
                        if (this.mRenewAlertMessage != null) {
                            final TextView textView = mRenewAlertMessage;
                            textView.setTag(renewTip);
                            switch (renewTip.getRenewStatus()) {
                                case 1: {
                                    message = "合同于" + renewTip.getExpiredTime() + "到期，请尽快续签合同";
                                    break;
                                }
                                case 4: {
                                    message = "合同已到期，请尽快续签合同";
                                    break;
                                }
                            }
                            textView.setText(message);
                        }
                        if (this.mRenewAlertCloseButton != null) {
                            this.mRenewAlertCloseButton.setTag(tag);
                        }
                        if (this.mRenewAlertLayout != null) {
                            this.mRenewAlertLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (this.mRenewAlertLayout != null) {
                            this.mRenewAlertLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onDestroy() {
        //清除变量
        mProjectMenuOnClickListener = null;
        // The base onDestroyView unregisters first, so the isRegistered check normally skips this.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            try {
                if (eventBus.isRegistered(this)) {
                    eventBus.unregister(this);
                }
            } catch (Exception ignore) {
            }
        }

        // The permission launcher is unregistered explicitly; super.onDestroy runs last so the
        // cleanup above sees this fragment's own state.
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception ignore) {

            }
        }
        super.onDestroy();
    }

    /**
     * The multi-contract dialog reports whether unsigned contracts remain, and the alert bar stays
     * visible only in that case.
     */
    @Override
    public void onMultiDialogDismiss(boolean hasMore) {
        if (hasMore) {
            mRenewAlertLayout.setVisibility(View.VISIBLE);
        } else {
            mRenewAlertLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the transfer icon visible for this screen, in line with the setTransportShow call at
     * the end of initView.
     */
    @Override
    protected boolean shouldShowTransportIcon() {
        return true;
    }
}
