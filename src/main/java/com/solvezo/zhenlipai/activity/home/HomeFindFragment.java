/*
 * Drives the discovery tab: a list of case-communication posts filtered by a department strip,
 * under a list header that holds a paged grid of feature shortcuts, a strip of paid cases and
 * publish buttons. onViewCreated registers two local broadcast receivers, view models and result
 * launchers, then runs initInstance, initWidget and initData in that order, because the widgets
 * attach the adapters built first and initData needs the view lifecycle owner. Background threads
 * fetch home data, the id that case requests send, paid cases and top items, and hand results back
 * through the handler, whose message codes processHandlerMessage switches on. The fields capge,
 * depid and tag_id hold the paging and filter state that getCasesList and getIndex read.
 */
package com.solvezo.zhenlipai.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.PayCasesMainActivity;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.CaseCommunicateAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.HorizontalListViewAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.XHorizontalListView;
import com.solvezo.zhenlipai.activity.home.interest.ui.IntersetDeplstActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.HomeFindDoctorIpView;
import com.solvezo.zhenlipai.activity.home.viewmodel.DiscoverDepartmentCaseListViewModel;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituCaseEssay;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.CommonStorage;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.dialog.CommonDialogFragment;
import com.solvezo.zhenlipai.common.dialogs.CommonConfirmDialog;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.entites.HomeEntite;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpTCLogicImpl;
import com.solvezo.zhenlipai.doctorip.UniformPageTransfer;
import com.solvezo.zhenlipai.doctorip.advertisement.CompanyProjectResp;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.fragment.FeatureUpdateDialog;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractSignEntryView;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractSignPresenter;
import com.solvezo.zhenlipai.events.FeatureUpdateOperationEvent;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.BundleIconLoader;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.solvezo.zhenlipai.utils.VersionUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFindFragment extends Hilt_HomeFindFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        SmartListView.OnListViewLoadLinstener, AbsListView.OnScrollListener,
        HomeFindDoctorIpView, CommonConfirmDialog.ConfirmDialogListener {
    /**
     * Tag that the confirm dialog callbacks compare against; both of its branches do nothing.
     */
    private static final String EXAM_CHOICE_DIALOG_TAG = "examChoice";
    /**
     * Request code passed when jumpToExamWidget routes a user without a phone number to the phone
     * page.
     */
    private static final int REQ_CODE_BIND_MOBILE = 523;
    /**
     * Items per visible page of the top grid. Item width, page number and dot count are all
     * derived from it. Example: a 1080 px wide screen gives 216 px items, and six items make two
     * pages, so two dots.
     */
    private static final int TOP_GRID_PAGE_SIZE = 5;
    /**
     * Title passed to resetMdataNewFlag for home-data id 12 and from updateDoctorIpTips.
     */
    private static final String FIND_MODEL_TITLE_DOCTOR_IP = "医生IP";
    private static final String FIND_MODEL_TITLE_BOYAN_H5 = "博沿医生";
    /**
     * Holds both local receivers. It is kept in a field so onViewCreated and onDestroy can
     * unregister them from the same manager.
     */
    LocalBroadcastManager broadcastManager;
    BroadcastReceiver myReceiver;
    private PopupWindowBottom popupWindowBottom;
    private UserBusiness userBusiness;
    private HomeEntite homeEntite;
    private int pageCount;
    /**
     * Icon ids and module titles read from resource arrays in initInstance, chosen by the
     * DISCOVERY_TAB_TOP_QUANKE flag.
     */
    private int[] imgsIds;
    private String[] titles;
    private LayoutInflater inflater;
    private ReceiveBroadCast receiveBroadCast;
    private HorizontalScrollView hsv;
    private String imagePath;
    private TextView zb_tv1, zb_tv2, zb_tv3;
    private final int pageSize = 10;
    private RelativeLayout yitu_publish;
    private RelativeLayout yitu_publish_suspension;
    private LinearLayout search;
    private MSwipeRefreshLayout refreshLayout;
    private SmartListView lv_rm;
    private ImageView img_publish;
    private ImageView img_more;
    private ImageView doctorIp_n;
    private RelativeLayout rel_more;
    private RelativeLayout rel_;
    private RelativeLayout suspension_header;
    private ImageView img_tpublish;
    private XHorizontalListView hlistview;
    private XHorizontalListView tlistview;
    private User user;
    private TextView tv_more_pay_cases;
    private int curIndex = 0;
    /**
     * Page of the department case list, starting at 1. Refresh, a department tap and message 1 set
     * it to 1, and loading more increments it. The case-list observer and messages 6 and 7 test
     * capge == 1 to choose between replacing and appending.
     */
    private int capge = 1;
    /**
     * Values of the "dt" entry for each module id, filled when message 3 reads the home data.
     */
    private String survey_dt;
    private String job_dt;
    private String test_dt;
    private String surgery_dt;
    private String guide_dt;
    private String clinicalpathway_dt;
    /**
     * Starts as "" so that tapping the video shortcut before home data arrives stores "" rather
     * than null.
     */
    private String medivideo_dt = "";
    private String meeting_dt = "";
    private String doctorIp_dt = "";
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    private List<BasicLvOnline> onlines = new ArrayList<BasicLvOnline>();
    /**
     * Its entry at position is replaced when a case detail opened with request code 3 returns a
     * yituBean.
     */
    private final List<YituCaseEssay> yituList_all = new ArrayList<YituCaseEssay>();
    /**
     * Index into mCCCaseBeanList of the last tapped list row, which is the list position minus one
     * for the header view.
     */
    private int position = 0;
    /**
     * Backing list shared with caseCommunicateAdapter. The case-list observer clears or appends to
     * it and then notifies the adapter, so its contents are what the list shows.
     */
    private final List<CCCaseBean> mCCCaseBeanList = new ArrayList<CCCaseBean>();
    private CaseCommunicateAdapter caseCommunicateAdapter;
    private LinearLayout linearLayout, tv_nodata;
    /**
     * Paid cases from getIndex. The list is assigned on the handler before message 4 renders it
     * into linearLayout.
     */
    private List<CCCaseBean> caseIndexList = new ArrayList<>();
    //病例病吐科室标题列表
    private final List<Department> departList = new ArrayList<>();
    /**
     * One adapter serves both hlistview in the list header and tlistview in the floating header,
     * so setSection on a tap marks the same department in both strips.
     */
    private HorizontalListViewAdapter departmentTitleHorizontalAdapter;
    /**
     * Department and tag filters for case requests. depid becomes the first department's id
     * whenever departments load. tag_id is set back to 0 on every department tap.
     */
    private int depid = 0;
    private int tag_id = 0;
    /**
     * Progress dialog for the contract view model's loading state. It is created on first use and
     * then reused.
     */
    private ProgressDialog mSignatureCheckDialog;
    /**
     * These three launchers are registered only when DOCIP_USE_NEW_TRANSPARENT_ENTRY is false, so
     * they stay null otherwise.
     */
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    private ActivityResultLauncher<Intent> mFillLauncher;
    private ActivityResultLauncher<Intent> mProjectLauncher;
    /**
     * Guard that lets initDocIpViewModels attach its observers just once.
     */
    private boolean mDocIpSignInit = false;
    private MultiContractSignPresenter mDocIpMultiSignPresenter;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    private FeatureUpdateDialog mDocIpFeatureUpdateDialog;
    private TipsViewModel mDoctorIpTipsViewModel;

    /**
     * Chooses where sign-up and cloud-url results lead: 1 opens DoctorIpMainActivity, and any
     * other value opens the protocol reviewing route. It is set to 1 when a project is chosen and
     * to 2 when a contract is shown as under review.
     */
    private int mIndex;
    /**
     * Shortcut items bound by mTopItemsAdapter. loadDefaultTopItems fills it first, and the list
     * is replaced when the server sends its own items.
     */
    private final List<HomeBeanV4.Bean> mTopItems = new ArrayList<>();
    private BaseRecyclerViewAdapter<HomeBeanV4.Bean> mTopItemsAdapter;
    private RecyclerView mTopGridRv;
    /**
     * Stays 0 until initWidget computes it. While it is 0, setBindViewHolder leaves the item width
     * alone.
     */
    private int mTopItemWidthPx = 0;
    /**
     * Page whose indicator dot is checked. updateTopGridIndicator uses it to find the dot to
     * uncheck.
     */
    private int mTopGridCurrentPage = 0;
    private LinearLayout mTopGridIndicator;   // 底部指示点容器
    private float mTopMenuDownX = 0;
    private float mTopMenuDownY = 0;
    private int mTopMenuTouchSlop = 0;

    /**
     * Background threads hand their results to this handler, either as messages whose codes are
     * the cases of processHandlerMessage or as posted runnables.
     */
    private final Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_find_fragment, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // rest of setup runs only with an activity. The returned value is not used.
        requireActivity();
        // The contract view model exists only when the old entry is in use (flag false). Code that
        // uses it checks the same flag first.
        if (!BuildConfig.DOCIP_USE_NEW_TRANSPARENT_ENTRY) {
            mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        }
        // When the view is created again for the same fragment instance, the previous pair of
        // receivers is still registered. They are removed first so each broadcast is handled once.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiveBroadCast);
            broadcastManager.unregisterReceiver(myReceiver);
        }
        broadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        // A forum-send broadcast with status 0 makes ReceiveBroadCast send message 1, which resets
        // to page 1 and runs initData again.
        filter.addAction("com.solvezo.zhenlipai.yitunew.forumsend");
        broadcastManager.registerReceiver(receiveBroadCast, filter);

        IntentFilter cpfilter = new IntentFilter();
        cpfilter.addAction("com.solvezo.zhenlipai.caseslist");
        // Any case-list broadcast reloads the departments. The departments observer then reloads
        // the paid strip and the case list for the first department.
        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getDepart();
            }
        };
        broadcastManager.registerReceiver(myReceiver, cpfilter);

        // Must exist before initWidget runs, because initWidget attaches its observers to this
        // view model.
        mDeptCaseListViewModel = new ViewModelProvider(this).get(DiscoverDepartmentCaseListViewModel.class);
        if (!BuildConfig.DOCIP_USE_NEW_TRANSPARENT_ENTRY) {
            videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        }

        // Only the fill launcher uses this contract instance; the other two build their own of the
        // same type.
        ActivityResultContracts.StartActivityForResult startActivityForResult = new ActivityResultContracts.StartActivityForResult();
        if (!BuildConfig.DOCIP_USE_NEW_TRANSPARENT_ENTRY) {
            // Passed to SignatureRouter.dispatchIdentify in startSign, which opens the identity
            // form with it.
            mFillLauncher = registerForActivityResult(startActivityForResult, result -> {
                if (result != null) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // nothing to do after the identity form is filled
                    } else {
                        // nothing to do when the identity form is cancelled
                    }
                }
            });
            // On RESULT_OK, opens DoctorIpMainActivity with CLEAR_TOP. All returned extras are
            // copied when they include the esdip_prj project; otherwise the screen opens without
            // extras.
            mProjectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result != null) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = new Intent(getActivity(), DoctorIpMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Intent data = result.getData();
                        if (data != null && data.hasExtra("esdip_prj")) {
                            intent.putExtras(data);
                        }
                        startActivity(intent);
                    }
                }
            });
            // On RESULT_OK, the target follows mIndex: 1 opens DoctorIpMainActivity, and any other
            // value opens the protocol reviewing route.
            mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (mIndex == 1) {
                        Intent intent = new Intent(getActivity(), DoctorIpMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
            });
        }
        // Order matters: initInstance builds the adapters and user business that initWidget
        // attaches and uses, and initData starts requests whose results land in those widgets.
        initViewModels();
        initInstance();
        initWidget();
        initData();
    }

    /**
     * Attaches the observers of the contract sign flow. A sign check with a positive regFlag asks
     * for a feature update check. The update result either shows a dialog or refreshes the
     * contract list. The contract response starts the guide or the presenter, and the presenter's
     * callbacks request project lists and cloud urls whose results open the project screens. The
     * method returns at once when the new entry flag is set, the view model is null, or the
     * observers are already attached.
     */
    private void initDocIpViewModels() {
        if (BuildConfig.DOCIP_USE_NEW_TRANSPARENT_ENTRY) return;
        if (null != mMultiContractLogicViewModel && !mDocIpSignInit) {
            // Set before any observer is attached, so a second call returns without adding a
            // duplicate observer to each LiveData.
            mDocIpSignInit = true;
            // Observers tied to the view lifecycle owner are removed when the view is destroyed,
            // so none of them touches a dead view.
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            mMultiContractLogicViewModel.getErrorInfo().observe(viewLifecycleOwner, errorInfo -> {
                if (errorInfo != null) {
                    if ("checkSign".equals(errorInfo.source)) {
                        // sign check errors are not shown
                    } else if ("refresh".equals(errorInfo.source)) {
                        // refresh errors are not shown
                    }
                }
            });
            // True shows the progress dialog, creating it on first use and reusing it afterwards.
            // False or null dismisses it. Throwables from show and dismiss are swallowed, for
            // instance the IllegalStateException that show raises after the state is saved.
            mMultiContractLogicViewModel.getLoading().observe(viewLifecycleOwner, aBoolean -> {
                if (aBoolean != null && aBoolean) {
                    if (null == mSignatureCheckDialog) {
                        try {
                            mSignatureCheckDialog = new ProgressDialog();
                            Bundle argDialog = new Bundle();
                            argDialog.putString("argDialogTitle", "加载中");
                            mSignatureCheckDialog.setArguments(argDialog);
                            mSignatureCheckDialog.show(getChildFragmentManager(), "sign-check-progress-dialog");
                        } catch (Throwable throwable) {
                        }
                    } else {
                        // Only shown again when not visible, so repeated true values do not stack
                        // a second show of the same dialog.
                        if (!mSignatureCheckDialog.isVisible()) {
                            try {
                                mSignatureCheckDialog.show(getChildFragmentManager(), "sign-check-progress-dialog");
                            } catch (Throwable throwable) {
                            }
                        }
                    }
                } else {
                    if (null != mSignatureCheckDialog) {
                        try {
                            // dismissAllowingStateLoss lets the dismissal go through even after
                            // the fragment's state has been saved.
                            mSignatureCheckDialog.dismissAllowingStateLoss();
                        } catch (Throwable throwable) {
                        }
                    }
                }
            });

            mMultiContractLogicViewModel.getBadCheckSign().observe(viewLifecycleOwner, aBoolean -> {
                if (aBoolean) {
                    // a failed sign check needs no handling here
                }
            });
            // A regFlag above 0 moves on to the feature update check. A regFlag of 0 with an ad
            // url opens the ads list. Any other case toasts the server message, or a generic
            // failure text when there is none. Example: regFlag 0 with a null adv_url, or a
            // negative regFlag, falls through to the toast.
            mMultiContractLogicViewModel.getCheckSignResult().observe(viewLifecycleOwner, signCheckResult -> {
                if (signCheckResult != null) {
                    int regFlag = signCheckResult.getRegFlag();
                    String message = signCheckResult.getMessage();
                    String adv_url = signCheckResult.getAdv_url();
                    if (regFlag > 0) {
                        // The result comes back through getFeatureUpdate below, which passes it to
                        // showFeatureUpdateResultMulti.
                        mMultiContractLogicViewModel.checkFeatureUpdate();
                    } else {
                        FragmentActivity activity = getActivity();
                        if (regFlag == 0 && adv_url != null) {
                            Intent adsIntent = new Intent(activity, DoctorIpAdsListActivity.class);
                            startActivity(adsIntent);
                        } else {
                            if (message == null) {
                                if (activity != null) {
                                    Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (activity != null) {
                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });
            mMultiContractLogicViewModel.getFeatureUpdate().observe(viewLifecycleOwner, featureUpdate -> {
                if (featureUpdate != null) {
                    showFeatureUpdateResultMulti(featureUpdate);
                }
            });
            mMultiContractLogicViewModel.getBadList().observe(viewLifecycleOwner, badList -> {
            });

            // Chooses a project and asks for its cloud url. The last used project wins when it is
            // still listed; otherwise the first of data1, then data3, then the rejected projects
            // is used. The choice goes to preferences, to RuntimeCache under docip-current-project
            // and to the static fields of VideoServiceUserInfoInterceptor. Only a data1 project
            // stores doctoerIdLife as true.
            videoQuantityTagViewModel.getProjectResp().observe(viewLifecycleOwner, new Observer<CompanyProjectResp>() {
                @Override
                public void onChanged(CompanyProjectResp videoProjectResp) {
                    if (videoProjectResp != null) {
                        // The response lists are copied into fresh lists, so null lists become
                        // empty and the branches below need only isEmpty checks.
                        List<ProjectInfo> data1List = new ArrayList<>();
                        List<ProjectInfo> data3List = new ArrayList<>();
                        List<ProjectInfo> rejectProjectList = new ArrayList<>();
                        if (videoProjectResp.getData1() != null) {
                            data1List.addAll(videoProjectResp.getData1());
                        }
                        if (videoProjectResp.getData3() != null) {
                            data3List.addAll(videoProjectResp.getData3());
                        }
                        if (videoProjectResp.getRejectProjects() != null) {
                            rejectProjectList.addAll(videoProjectResp.getRejectProjects());
                        }
                        // When the stored last project is found, that method has already saved it
                        // and sent the cloud url request, so nothing else runs.
                        if (selectLastProjectAndEnter(data1List, data3List)) {
                            return;
                        }
                        if (!data1List.isEmpty()) {
                            ProjectInfo info = data1List.get(0);
                            // Stored in the form "userId-companyId" that selectLastProjectAndEnter
                            // compares against. Example: user 42 and company 7 give "42-7".
                            spu.save("dip-user-last-project", userId + "-" + info.getCompanyId());
                            spu.save("doctorIdCompanyId", info.getCompanyId());
                            spu.save("doctorIdProjectName", info.getCompanyName());
                            spu.save("doctoerIdLife", true);
                            RuntimeCache.getInstance().put("docip-current-project", info);
                            VideoServiceUserInfoInterceptor.sCompanyID = info.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = info.getSignType();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = info.getDoctorEnlistTypeId();
                            // mIndex 1 makes the cloud-url observer open DoctorIpMainActivity for
                            // this project.
                            mIndex = 1;
                            CloudProtocolRequest request = new CloudProtocolRequest();
                            request.setUserId(userId + "");
                            request.setCompanyId(info.getCompanyId() + "");
                            request.setDoctorenlistTypeid("");
                            request.setSignType(info.getSignType() + "");
                            // The answer arrives in the getYzhInfoResp observer below.
                            videoQuantityTagViewModel.getCloudUrl(request);
                        } else if (!data3List.isEmpty()) {
                            ProjectInfo info = data3List.get(0);
                            spu.save("dip-user-last-project", userId + "-" + info.getCompanyId());
                            spu.save("doctorIdCompanyId", info.getCompanyId());
                            spu.save("doctorIdProjectName", info.getCompanyName());
                            spu.save("doctoerIdLife", false);
                            VideoServiceUserInfoInterceptor.sCompanyID = info.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = info.getSignType();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = info.getDoctorEnlistTypeId();
                            RuntimeCache.getInstance().put("docip-current-project", info);
                            mIndex = 1;
                            CloudProtocolRequest request = new CloudProtocolRequest();
                            request.setUserId(userId + "");
                            request.setCompanyId(info.getCompanyId() + "");
                            request.setDoctorenlistTypeid("");
                            request.setSignType(info.getSignType() + "");
                            videoQuantityTagViewModel.getCloudUrl(request);
                        } else if (!rejectProjectList.isEmpty()) {
                            ProjectInfo info = rejectProjectList.get(0);
                            spu.save("dip-user-last-project", userId + "-" + info.getCompanyId());
                            spu.save("doctorIdCompanyId", info.getCompanyId());
                            spu.save("doctorIdProjectName", info.getCompanyName());
                            spu.save("doctoerIdLife", false);
                            RuntimeCache.getInstance().put("docip-current-project", info);
                            VideoServiceUserInfoInterceptor.sCompanyID = info.getCompanyId();
                            VideoServiceUserInfoInterceptor.sSignType = info.getSignType();
                            VideoServiceUserInfoInterceptor.sEnlistTypeId = info.getDoctorEnlistTypeId();
                            mIndex = 1;
                            CloudProtocolRequest request = new CloudProtocolRequest();
                            request.setUserId(userId + "");
                            request.setCompanyId(info.getCompanyId() + "");
                            request.setDoctorenlistTypeid("");
                            request.setSignType(info.getSignType() + "");
                            videoQuantityTagViewModel.getCloudUrl(request);
                        }
                    }
                }
            });

            // When the response has no url, mIndex decides what opens. A value of 1 opens
            // DoctorIpMainActivity, passing the cached current project as esdip_prj when there is
            // one. Any other value opens the protocol reviewing route.
            videoQuantityTagViewModel.getYzhInfoResp().observe(viewLifecycleOwner, new Observer<YzhInfo>() {
                @Override
                public void onChanged(YzhInfo yzhInfo) {
                    if (yzhInfo != null && !TextUtils.isEmpty(yzhInfo.getUrl())) {
                        // a cloud contract url is present: nothing to open here
                    } else {
                        if (mIndex == 1) {
                            Intent intent = new Intent(getActivity(), DoctorIpMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // RuntimeCache holds whatever the project observer or
                            // selectLastProjectAndEnter stored. The instanceof test also covers a
                            // missing entry, which is null.
                            Object object = RuntimeCache.getInstance().get("docip-current-project");
                            if (object instanceof ProjectInfo) {
                                ProjectInfo previousProject = (ProjectInfo) object;
                                intent.putExtra("esdip_prj", previousProject);
                            }
                            startActivity(intent);
                        } else {
                            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }
                }
            });

            // Each error message from the project view model is shown as a short toast.
            videoQuantityTagViewModel.getErrorMsg().observe(viewLifecycleOwner, s -> Toast.makeText(context, s, Toast.LENGTH_SHORT).show());

            // The presenter reports its outcome through these callbacks. Each callback either
            // starts another request on the view models or routes to a page.
            mDocIpMultiSignPresenter = new MultiContractSignPresenter(new MultiContractSignEntryView() {
                @Override
                public void showTipMessage(String message) {
                    // Tip messages are reported as ErrorInfo with source "presenter". The error
                    // observer above does nothing for them.
                    mMultiContractLogicViewModel.reportError(new ErrorInfo("presenter", "ui", message));
                }

                @Override
                public void showContractReviewing(MultiContractResp resp, SignCheckResult result) {
                    // mIndex 2 sends the later cloud-url result to the reviewing route. The
                    // request carries only the user id; the other fields are empty.
                    mIndex = 2;
                    CloudProtocolRequest request = new CloudProtocolRequest();
                    request.setUserId(userId + "");
                    request.setCompanyId("");
                    request.setDoctorenlistTypeid("");
                    request.setSignType("");
                    videoQuantityTagViewModel.getCloudUrl(request);
                }

                @Override
                public void startMainFeature(MultiContractResp resp, SignCheckResult checkSignResult) {
                    String licenseKey = null;
                    String licenseUrl = null;
                    if (checkSignResult != null) {
                        licenseKey = checkSignResult.getLicenseKey();
                        licenseUrl = checkSignResult.getLicenseUrl();
                    }
                    // The license is stored, and the short-video SDK and upload manager are set
                    // up, only when both key and url came back. The project list is requested in
                    // either case.
                    if (licenseKey != null && licenseUrl != null) {
                        spu.save("docip_lu", licenseUrl);
                        spu.save("docip_lk", licenseKey);
                        Application application = requireActivity().getApplication();
                        YiKuShortVideoSDK.initSDKLicense(application, licenseUrl, licenseKey);
                        TCUserMgr.getInstance().initContext(application, new DoctorIpTCLogicImpl(application));
                    }
                    // The list arrives in the getProjectResp observer, which chooses a project and
                    // asks for its cloud url.
                    videoQuantityTagViewModel.getProjectList(userId);
                }

                @Override
                public void startContractList(MultiContractResp data, SignCheckResult checkSignResult) {
                    Bundle argument = new Bundle();
                    // The contract response is passed to the list page under "mclr".
                    argument.putParcelable("mclr", data);
                    FeatureRouter.getInstance().startFeatureComponent(HomeFindFragment.this.requireActivity(), "/docip/multicontracts/list", argument, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                @Override
                public void startSign(List<MultiContractItem> list, SignCheckResult signCheckResult) {
                    // Only the first contract is handled. Projects of type version 4 go to the
                    // uniform sign page. Other projects are routed by their identify-check value:
                    // 2 dispatches signing, using the invite variant when the invite template has
                    // a url; 1 opens identity reviewing; any other value opens the identity form
                    // through mFillLauncher.
                    if (list != null && !list.isEmpty()) {
                        MultiContractItem contractItem = list.get(0);
                        if (contractItem.getProjectTypeVersion() == 4) {
                            UniformPageTransfer.startUniformSignTransferPage(requireActivity(), contractItem, String.valueOf(userId), token, userName);
                        } else {
                            if (contractItem.getIdentifyCheckPass() == 2) {
                                SignatureTemplate inviteTemplate = contractItem.getInviteTemplate();
                                String signTemplateUrl = inviteTemplate == null ? null : inviteTemplate.getSignTemplateUrl();
                                if (signTemplateUrl != null && !TextUtils.isEmpty(signTemplateUrl)) {
                                    SignatureRouter.dispatchInvite(getActivity(), contractItem, "outSingle", null);
                                } else {
                                    SignatureRouter.dispatch(getActivity(), contractItem, "outSingle", null);
                                }
                            } else if (contractItem.getIdentifyCheckPass() == 1) {
                                FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else {
                                SignatureRouter.dispatchIdentify(requireActivity(), contractItem, mFillLauncher);
                            }
                        }
                    }
                }
            });

            // The contract response opens the guide route, with the response as "mclr" and the
            // current check result as "mclcs", until the stored docip_sig_start_show_ver
            // preference equals the version string compared here. Once it matches, the presenter
            // processes the response directly.
            mMultiContractLogicViewModel.getContractResp().observe(viewLifecycleOwner, data -> {
                if (data != null) {

                    SignCheckResult checkSignResult = mMultiContractLogicViewModel.getCheckSignResult().getValue();
                    String keySigStartShowVer = spu.loadStrPrefer("docip_sig_start_show_ver");
                    if (!keySigStartShowVer.equals("13.6")) {
                        // the sign guide has not been shown for this version yet
                        Bundle argument = new Bundle();
                        argument.putParcelable("mclr", data);
                        argument.putParcelable("mclcs", checkSignResult);
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/docip/multicontracts/guide", argument, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        mDocIpMultiSignPresenter.process(data, checkSignResult);
                    }
                }
            });
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        Resources resources = getResources();
        if (BuildConfig.DISCOVERY_TAB_TOP_QUANKE) {
            titles = resources.getStringArray(R.array.home_find_module_text3);
        } else {
            titles = resources.getStringArray(R.array.home_find_module_text_no_quanke);
        }

        TypedArray typedArray = null;
        try {
            if (BuildConfig.DISCOVERY_TAB_TOP_QUANKE) {
                typedArray = resources.obtainTypedArray(R.array.home_find_module_imgname3);
            } else {
                typedArray = resources.obtainTypedArray(R.array.home_find_module_imgname_no_quanke);
            }
            // An entry that is not a resource falls back to icon_home_cy. A missing array throws
            // NotFoundException, leaving imgsIds null, and is caught.
            int length = typedArray.length();
            imgsIds = new int[length];
            for (int i = 0; i < length; i++) {
                imgsIds[i] = typedArray.getResourceId(i, R.drawable.icon_home_cy);
            }
        } catch (Resources.NotFoundException e) {
        } finally {
            // The finally block recycles the TypedArray on every path once it was obtained.
            if (typedArray != null)
                typedArray.recycle();
        }

        //病例病吐适配器
        caseCommunicateAdapter = new CaseCommunicateAdapter(context, mCCCaseBeanList, handler);
        //病例病吐科室标题
        departmentTitleHorizontalAdapter = new HorizontalListViewAdapter(context, departList);
        userBusiness = UserBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        search = (LinearLayout) getView().findViewById(R.id.search);
        search.setOnClickListener(this);
        refreshLayout = (MSwipeRefreshLayout) getView().findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        suspension_header = (RelativeLayout) getView().findViewById(R.id.suspension_header);
        img_tpublish = (ImageView) getView().findViewById(R.id.img_tpublish);
        img_tpublish.setOnClickListener(this);
        getView().findViewById(R.id.lay_yitu).setOnClickListener(this);
        getView().findViewById(R.id.lay_bltt).setOnClickListener(this);
        getView().findViewById(R.id.find_yitu_publish).setOnClickListener(this);

        rel_more = (RelativeLayout) getView().findViewById(R.id.rel_more);
        rel_more.setOnClickListener(v -> startActivity(new Intent(getActivity(), IntersetDeplstActivity.class)));
        img_more = (ImageView) getView().findViewById(R.id.img_more);

        //科室标题
        tlistview = (XHorizontalListView) getView().findViewById(R.id.tlistview);
        tlistview.setAdapter(departmentTitleHorizontalAdapter);
        // A department tap marks the section, switches depid, resets to page 1 with tag 0, and
        // reloads both the paid strip and the case list for the new department.
        tlistview.setOnItemClickListener((parent, view, position, id) -> {
            departmentTitleHorizontalAdapter.setSection(position);
            Department department = departList.get(position);
            depid = department.getDepartmentId();
            capge = 1;
            tag_id = 0;
            getIndex();
            getCasesList();
        });
        lv_rm = (SmartListView) getView().findViewById(R.id.lv_rm);
        lv_rm.setAdapter(caseCommunicateAdapter);
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);
        lv_rm.setOnScrollListener(this);
        lv_rm.setOnItemClickListener((parent, view, position, id) -> {
            // Positions count the header view added below, so list position p maps to index p - 1.
            // Position 0, the header, and indexes past the end are ignored. Example: the first
            // case row has position 1 and reads index 0.
            if (mCCCaseBeanList == null || mCCCaseBeanList.size() <= position - 1 || position - 1 < 0) {
                return;
            }
            CCCaseBean caseBean = mCCCaseBeanList.get(position - 1);
            HomeFindFragment.this.position = position - 1;
            Intent intent = new Intent();
            intent.putExtra("question_id", caseBean.getQuestion_id());
            // Request code 3 brings the detail's result to onActivityResult, which uses the
            // position saved above.
            FeatureRouter.getInstance().startComponentForResult(HomeFindFragment.this, "/case/communicate/detail", 3, intent.getExtras());
        });

        // Inflated with lv_rm as parent so it gets list layout params, but not attached;
        // addHeaderView adds it later.
        LinearLayout headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_find_header3, lv_rm, false);

        mTopGridRv = headView.findViewById(R.id.home_find_v6_top_grid);
        mTopGridRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // Turned off so the horizontal grid does not send nested scroll events to its parents.
        mTopGridRv.setNestedScrollingEnabled(false);
        DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // Integer division drops the remainder. Example: a 1081 px wide screen still gives 216 px
        // items.
        mTopItemWidthPx = screenWidth / TOP_GRID_PAGE_SIZE;
        android.view.ViewConfiguration vc = android.view.ViewConfiguration.get(requireContext());
        mTopMenuTouchSlop = vc.getScaledTouchSlop();
        // The defaults are loaded before the adapter exists. The adapter null check in
        // loadDefaultTopItems skips the notify call then, and the adapter built next receives the
        // filled list.
        loadDefaultTopItems();
        mTopItemsAdapter = new BaseRecyclerViewAdapter<HomeBeanV4.Bean>(mTopItems) {
            @Override
            protected void setBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, @SuppressLint("RecyclerView") HomeBeanV4.Bean item) {
                View itemView = baseRecyclerViewHolder.itemView;
                if (itemView != null && mTopItemWidthPx > 0) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    if (layoutParams instanceof RecyclerView.LayoutParams) {
                        RecyclerView.LayoutParams rvLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                        if (rvLayoutParams.width != mTopItemWidthPx) {
                            rvLayoutParams.width = mTopItemWidthPx;
                            itemView.setLayoutParams(rvLayoutParams);
                        }
                    }
                }
                baseRecyclerViewHolder.setText(R.id.home_v6_top_item_tv, item.getTitle());
                ImageView iv = (ImageView) baseRecyclerViewHolder.getView(R.id.home_v6_top_item_iv);
                if (iv != null) {
                    Uri url = null;
                    String picUrl = item.getPicUrl();
                    if (picUrl != null && !picUrl.isEmpty()) {
                        try {
                            Uri picUri = Uri.parse(picUrl);
                            // only http(s) urls are loaded remotely; a failing scheme check still keeps the url
                            try {
                                String scheme = picUri.getScheme();
                                if (scheme != null && scheme.toLowerCase().startsWith("http")) {
                                    url = picUri;
                                }
                            } catch (Exception e) {
                                url = picUri;
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    // Load order: the http url first, otherwise the bundled icon for
                    // bundleIconKey, otherwise default_image. A key whose icon fails to load also
                    // ends at default_image.
                    Context ctx = iv.getContext();
                    if (url != null) {
                        GlideUtils.display(ctx, iv, url.toString());
                    } else {
                        String bundleIconKey = item.getBundleIconKey();
                        if (bundleIconKey != null && !bundleIconKey.isEmpty()) {
                            android.graphics.drawable.Drawable bundleIcon = BundleIconLoader.loadBundleIconWithKey(ctx, bundleIconKey);
                            if (bundleIcon != null) {
                                iv.setImageDrawable(bundleIcon);
                            } else {
                                GlideUtils.display(ctx, iv, R.drawable.default_image);
                            }
                        } else {
                            GlideUtils.display(ctx, iv, R.drawable.default_image);
                        }
                    }
                }
            }

            @Override
            protected int getViewLayout(int viewType) {
                return R.layout.home_v6_discover_top_item;
            }
        };

        // The bounds check drops positions outside the current list, such as -1.
        mTopItemsAdapter.setOnRecyclerViewItemClickListener(position1 -> {
            if (position1 >= 0 && position1 < mTopItems.size()) {
                processTopItemClick(mTopItems.get(position1));
            }
        });
        mTopGridRv.setAdapter(mTopItemsAdapter);

        // 初始化指示点
        initTopGridIndicatorDots(mTopItems.size());
        requestTopItemsFromServer();

        //病例病吐添加点击事件
        img_publish = (ImageView) headView.findViewById(R.id.img_publish);
        img_publish.setOnClickListener(this);
        tv_more_pay_cases = (TextView) headView.findViewById(R.id.tv_more_pay_cases);
        tv_more_pay_cases.setOnClickListener(this);
        //科室标题
        hlistview = (XHorizontalListView) headView.findViewById(R.id.hlistview);
        hlistview.setVerticalFadingEdgeEnabled(true);
        // A fading edge 500 pixels long is set on the header's department strip.
        hlistview.setFadingEdgeLength(500);
        hlistview.setAdapter(departmentTitleHorizontalAdapter);
        // Behaves exactly like the tlistview listener, since both strips show the same adapter.
        hlistview.setOnItemClickListener((parent, view, position, id) -> {
            departmentTitleHorizontalAdapter.setSection(position);
            Department department = departList.get(position);
            depid = department.getDepartmentId();
            capge = 1;
            tag_id = 0;
            getIndex();
            getCasesList();
        });
        rel_ = (RelativeLayout) headView.findViewById(R.id.rel_);
        rel_.setOnClickListener(v -> startActivity(new Intent(getActivity(), IntersetDeplstActivity.class)));

        hsv = (HorizontalScrollView) headView.findViewById(R.id.hsv);

        linearLayout = (LinearLayout) headView.findViewById(R.id.linearLayout);
        tv_nodata = (LinearLayout) headView.findViewById(R.id.tv_nodata);
        mTopGridIndicator = headView.findViewById(R.id.home_find_v6_top_grid_indicator);
        // Runs after both the grid and the indicator container are found, because it returns
        // without doing anything when either is null.
        setupTopGridIndicator();

        // The header becomes list position 0, which is why the item click listener subtracts one
        // from positions.
        lv_rm.addHeaderView(headView);
        invisible();

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // On page 1, rows replace the list. On later pages they are appended. An empty result on
        // page 1 clears the list and shows tv_nodata; on a later page it only hides tv_nodata.
        // Example: loading page 3 with no rows leaves the earlier rows in place.
        mDeptCaseListViewModel.getCaseList().observe(viewLifecycleOwner, list -> {
            if (list != null && !list.isEmpty()) {
                if (capge == 1) {
                    tv_nodata.setVisibility(View.GONE);
                    mCCCaseBeanList.clear();
                    mCCCaseBeanList.addAll(list);
                    caseCommunicateAdapter.notifyDataSetChanged();
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    mCCCaseBeanList.addAll(list);
                    caseCommunicateAdapter.notifyDataSetChanged();
                }
            } else {
                if (capge == 1) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    mCCCaseBeanList.clear();
                    caseCommunicateAdapter.notifyDataSetChanged();
                } else {
                    tv_nodata.setVisibility(View.GONE);
                }
            }
        });
        // True puts the list into its loading state. False ends both the pull-to-refresh spinner
        // and the list's loading state, whichever of the two is active.
        mDeptCaseListViewModel.getCaseListLoading().observe(viewLifecycleOwner, loading -> {
            if (loading != null && loading) {
                tv_nodata.setVisibility(View.GONE);
                if (!lv_rm.isLoading()) {
                    lv_rm.setLoading(true);
                }
            } else {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (lv_rm.isLoading()) {
                    lv_rm.setLoading(false);
                }
            }
        });
        // A non-empty result replaces departList, selects the first department, clears the shown
        // cases, and reloads the paid strip and the case list. An empty or null result clears both
        // lists and shows tv_nodata.
        mDeptCaseListViewModel.getDepartments().observe(viewLifecycleOwner, departments -> {
            if (departments != null && !departments.isEmpty()) {
                departList.clear();
                departList.addAll(departments);
                departmentTitleHorizontalAdapter.notifyDataSetChanged();
                depid = departList.get(0).getDepartmentId();
                mCCCaseBeanList.clear();
                getIndex();
                getCasesList();
            } else {
                departList.clear();
                mCCCaseBeanList.clear();
                departmentTitleHorizontalAdapter.notifyDataSetChanged();
                caseCommunicateAdapter.notifyDataSetChanged();
                tv_nodata.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Serves departments and case lists. It is assigned in onViewCreated before initWidget
     * attaches its observers.
     */
    private DiscoverDepartmentCaseListViewModel mDeptCaseListViewModel;

    /**
     * Fills mTopItems with six built-in shortcuts, so the grid has content before the server
     * answers or when it does not. Each one goes through the same HomeBeanV4.Bean(JSONObject)
     * constructor as server items, and its Key matches a branch of processTopItemClick. Six items
     * at five per page make two pages. A JSON error while building the array leaves the list
     * untouched; an error in the constructor keeps the items added so far.
     */
    private void loadDefaultTopItems() {
        try {
            JSONArray arr = new JSONArray();
            arr.put(new JSONObject()
                .put("Key", "casebook")
                .put("Title", "病例本")
                .put("bundleIconKey", "home_v6_ic_casebook"));
            arr.put(new JSONObject()
                .put("Key", "yaoku")
                .put("Title", "药库")
                .put("bundleIconKey", "home_v6_ic_yaoku"));
            arr.put(new JSONObject()
                .put("Key", "tupu")
                .put("Title", "图谱")
                .put("bundleIconKey", "home_v6_ic_tupu"));
            arr.put(new JSONObject()
                .put("Key", "medical_video")
                .put("Title", "视频")
                .put("bundleIconKey", "home_v6_ic_video"));
            arr.put(new JSONObject()
                .put("Key", "caselib")
                .put("Title", "病例库")
                .put("bundleIconKey", "home_v6_ic_caselib"));
            arr.put(new JSONObject()
                .put("Key", "shoushu")
                .put("Title", "手术百科")
                .put("bundleIconKey", "home_v6_ic_shoushu"));

            mTopItems.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                HomeBeanV4.Bean b = new HomeBeanV4.Bean(o);
                mTopItems.add(b);
            }
            if (mTopItemsAdapter != null) {
                mTopItemsAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs only with a context, a network, a positive userId and a non-empty token. The fetch
     * happens on a new thread. When the reply has status 0 and top_items holds at least one
     * object, the grid items are swapped on the handler. An empty reply, another status or any
     * exception keeps the current items.
     */
    private void requestTopItemsFromServer() {
        if (context == null)
            return;
        // A result of 0 from NetworkDetector.note_Intent ends the call here, as it does in
        // getHomeData.
        if (NetworkDetector.note_Intent(context) == 0)
            return;
        if (userId <= 0 || TextUtils.isEmpty(token))
            return;

        new Thread(() -> {
            try {
                HashMap<String, String> p = new HashMap<>();
                p.put("userid", String.valueOf(userId));
                p.put("usertoken", token);
                String url = NetworkConfig.url("https://api.medical-app.example/apihomev3/finddata");
                String response = HttpDataUtil.HttpDataforGet(url, p);
                if (TextUtils.isEmpty(response))
                    return;
                JSONObject obj = new JSONObject(response);
                int status = obj.optInt("status", -1);
                if (status != 0)
                    return;
                JSONArray topItems = obj.optJSONArray("top_items");
                if (topItems == null || topItems.length() == 0)
                    return;

                final List<HomeBeanV4.Bean> parsed = new ArrayList<>();
                // Entries that are not objects are skipped. Example: an array holding one object
                // and the number 5 yields one item.
                for (int i = 0; i < topItems.length(); i++) {
                    JSONObject itemObj = topItems.optJSONObject(i);
                    if (itemObj != null) {
                        parsed.add(new HomeBeanV4.Bean(itemObj));
                    }
                }
                if (parsed.isEmpty())
                    return;
                // Posted so that the list and adapter change only through the handler. The isAdded
                // check drops replies that arrive after the fragment was removed.
                handler.post(() -> {
                    if (!isAdded())
                        return;
                    mTopItems.clear();
                    mTopItems.addAll(parsed);
                    if (mTopItemsAdapter != null) {
                        mTopItemsAdapter.notifyDataSetChanged();
                        initTopGridIndicatorDots(parsed.size());
                    }
                });
            } catch (Exception ex) {
                // the default items stay on failure
            }
        }).start();
    }

    /**
     * A bean whose disabled value is above 0 only shows a dialog with its disable message, or a
     * default title when that message is empty. Otherwise its key picks a route. Unknown keys,
     * uniform_auth and yzjurl do nothing.
     */
    private void processTopItemClick(HomeBeanV4.Bean bean) {
        if (bean == null)
            return;
        int disabled = bean.getDisabled();
        String disableMessage = bean.getDisableMessage();
        if (disabled > 0) {
            String title = TextUtils.isEmpty(disableMessage) ? "功能已禁用" : disableMessage;
            CommonDialogFragment dlg = CommonDialogFragment.createDialog(title, null, "知道了");
            dlg.show(getChildFragmentManager(), "FindDisableDialog");
            return;
        }
        String key = bean.getKey();
        if ("doctorip".equals(key)) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/doctorIp/transparent/entry", Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if ("uniform_auth".equals(key) || "yzjurl".equals(key)) {
            // no action for these items
        } else if ("tkw".equals(key)) {
            jumpToExamWidget();
        } else if ("caselib".equals(key)) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/case/library/main");
        } else if ("medical_video".equals(key)) {
            // Saves the dt value that home-data id 8 supplied under the medivideo_dt preference
            // before opening the video route. The value is "" until home data provides one.
            spu.save("medivideo_dt", medivideo_dt);
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/medical/video/main");
        } else if ("yaoku".equals(key)) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/mediEncyclo/main");
        } else if ("casebook".equals(key)) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/case/book/main");
        } else if ("tupu".equals(key)) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/atlas/list");
        } else if ("shoushu".equals(key)) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/operation/enc/main");
        }
    }

    private void setMenuViewpage(int resettime) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A user whose isTourist value is 2 is sent to the tourist login. A user with a phone number
     * gets two analytics events and the exam widget route. A user without one is sent to the phone
     * page with REQ_CODE_BIND_MOBILE.
     */
    private void jumpToExamWidget() {
        if (spu.loadIntPrefer("isTourist") == 2) {
            touristLogin(context);
            return;
        }
        // Read at the tap: the tab is created with the main screen, before the home stores the
        // user's details. A failed lookup leaves user null, which is treated as not logged in.
        try {
            user = userBusiness.getUserById(userId);  //赋值 user
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user == null) {
            touristLogin(context);
            return;
        }
        if (!TextUtils.isEmpty(user.getUserPhone())) {
            // Two events are logged: exam_click carries a type, and exam_click_new does not. Both
            // carry source, version and uid.
            Map<String, Object> clickParams = new HashMap<>();
            clickParams.put("type", "widget");
            clickParams.put("source", "findtab");
            clickParams.put("version", "yk-8.72");
            clickParams.put("uid", String.valueOf(userId));
            MobclickAgent.onEventObject(requireActivity(), "exam_click", clickParams);
            Map<String, Object> newClickParams = new HashMap<>();
            newClickParams.put("source", "findtab");
            newClickParams.put("version", "yk-8.72");
            newClickParams.put("uid", String.valueOf(userId));
            MobclickAgent.onEventObject(requireActivity(), "exam_click_new", newClickParams);
            Bundle examParams = new Bundle();
            examParams.putString("userId", String.valueOf(userId));
            FeatureRouter.getInstance().processRoute("/exam/widget", examParams);
        } else {
            // a phone number must be bound before entering the exam
            Bundle bindMobileParams = new Bundle();
            // The whole User is passed as a Serializable, with isModify and toAttes both false.
            bindMobileParams.putSerializable("user", user);
            bindMobileParams.putBoolean("isModify", false);
            bindMobileParams.putBoolean("toAttes", false);
            FeatureRouter.getInstance().startComponentForResult(this, "/me/phone/modify", REQ_CODE_BIND_MOBILE, bindMobileParams);
        }
    }

    /**
     * Does nothing when the grid or the indicator container is missing. The page is derived from
     * the last visible item, so the dot moves once the first item of the next page comes into
     * view. Example: with five items per page, lastVisible 4 is page 0 and lastVisible 5 is page
     * 1.
     */
    private void setupTopGridIndicator() {
        if (mTopGridRv == null || mTopGridIndicator == null) {
            return;
        }
        mTopGridRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int page = lastVisible / TOP_GRID_PAGE_SIZE;
                    if (page != mTopGridCurrentPage) {
                        updateTopGridIndicator(page);
                    }
                }
            }
        });
    }

    /**
     * Unchecks the old dot and checks the new one, skipping either when its index is past the dot
     * count. It then records newPage even when that page has no dot. It returns at once when there
     * are no dots, which is the case for a single page.
     */
    public void updateTopGridIndicator(int newPage) {
        if (mTopGridIndicator == null || mTopGridIndicator.getChildCount() == 0) {
            return;
        }
        int childCount = mTopGridIndicator.getChildCount();
        if (mTopGridCurrentPage < childCount) {
            View oldDot = mTopGridIndicator.getChildAt(mTopGridCurrentPage);
            if (oldDot instanceof RadioButton) {
                ((RadioButton) oldDot).setChecked(false);
            }
        }
        if (newPage < childCount) {
            View newDot = mTopGridIndicator.getChildAt(newPage);
            if (newDot instanceof RadioButton) {
                ((RadioButton) newDot).setChecked(true);
            }
        }
        mTopGridCurrentPage = newPage;
    }

    /**
     * Rebuilds one dot per page and hides the row when there is one page or none. Pages round up:
     * 6 items give ceil(1.2) = 2 dots, while 5 items give 1 page and the row is hidden. Afterwards
     * page 0 is current and its dot is checked.
     */
    public void initTopGridIndicatorDots(int totalItemCount) {
        if (mTopGridIndicator == null) {
            return;
        }
        mTopGridIndicator.removeAllViews();
        int pages = (int) Math.ceil(totalItemCount * 1.0 / TOP_GRID_PAGE_SIZE);
        if (pages <= 1) {
            mTopGridIndicator.setVisibility(View.GONE);
            return;
        }
        mTopGridIndicator.setVisibility(View.VISIBLE);
        LayoutInflater.from(context);
        for (int i = 0; i < pages; i++) {
            RadioButton dot = new RadioButton(requireContext());
            dot.setButtonDrawable(null);
            // Each dot is 20 by 6 pixels, sized in raw pixels rather than dp. Its look comes from
            // the background drawable, since the button drawable is removed.
            dot.setLayoutParams(new ViewGroup.LayoutParams(20, 6));
            dot.setBackgroundResource(R.drawable.homefind_top_indicator_bg);
            // Disabled so a tap cannot check a dot; only the code changes which dot is checked.
            dot.setEnabled(false);
            mTopGridIndicator.addView(dot);
        }
        mTopGridCurrentPage = 0;
        View firstDot = mTopGridIndicator.getChildAt(0);
        if (firstDot instanceof RadioButton) {
            ((RadioButton) firstDot).setChecked(true);
        }
    }

    private void invisible() {
    }

    /**
     * Starts the home-data and id requests; the departments load once the id arrives. It fills the
     * static user fields of VideoServiceUserInfoInterceptor and the version name of FeatureRouter,
     * and observes the tips view model. Message 1 runs it again after a forum post.
     */
    @Override
    protected void initData() {
        getHomeData();
        getOnline();
        getWeChatID();

        VideoServiceUserInfoInterceptor.sAppVerCode = "8.72";
        FeatureRouter.sAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
        VideoServiceUserInfoInterceptor.sUserId = userId;
        VideoServiceUserInfoInterceptor.sUserName = userName;
        VideoServiceUserInfoInterceptor.sUserToken = token;
        mDoctorIpTipsViewModel = new ViewModelProvider(this).get(TipsViewModel.class);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        mDoctorIpTipsViewModel.getTips().observe(viewLifecycleOwner, showcaseTipResponse -> {
            if (showcaseTipResponse != null) {
                showcaseTipResponse.getType();
            }
        });
        // The tips check runs only when the doctorip module's VM_SHOWCASE_ENABLED flag is set. Its
        // result comes back through the getTips observer above.
        if (com.solvezo.zhenlipai.doctorip.BuildConfig.VM_SHOWCASE_ENABLED) {
            getDoctorIpIconStatus();
        }
    }

    /**
     * Sets the shared StringConstant.wechatid on a background thread, then requests departments.
     * This way the department request, and the case reload that its observer triggers, both use
     * the new value.
     */
    private void getWeChatID() {
        Thread thread = new Thread(() -> {
            StringConstant.wechatid = CasesConnection.getWxnumber(userguid);
            getDepart();
        });
        thread.start();
    }

    /**
     * Requests page capge of the "new" list for the current tag_id and depid. The rows arrive in
     * the getCaseList observer in initWidget.
     */
    private void getCasesList() {
        mDeptCaseListViewModel.fetchCaseList(StringConstant.wechatid, "new", capge, tag_id, depid);
    }

    private void getDoctorIpIconStatus() {
        if (mDoctorIpTipsViewModel != null) {
            mDoctorIpTipsViewModel.checkEntryTips();
        }
    }

    /**
     * Without a network it shows a toast and returns. Otherwise it loads the home data into
     * homeEntite on a new thread and sends message 3 when the result is not null. A failure is
     * only logged.
     */
    private void getHomeData() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                homeEntite = CommonBusinnessImpl.getInstance().getHomeEntite(context, userId + "", token);
                if (homeEntite != null) {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * The departments arrive in the getDepartments observer, which selects the first one and loads
     * its cases.
     */
    private void getDepart() {
        mDeptCaseListViewModel.fetchDepartments(StringConstant.wechatid, "usersub");
    }

    /**
     * Fetches the "pay_to_see" cases for the current filters on a new thread. The result is
     * assigned on the handler; then message 4 renders a non-empty list and message 8 hides the
     * strip for an empty or null one.
     */
    private void getIndex() {
        Thread thread = new Thread(() -> {
            List<CCCaseBean> result = CasesConnection.getCommunicate(StringConstant.wechatid, "pay_to_see",
                    capge, tag_id, depid);
            handler.post(() -> {
                caseIndexList = result;
                if (caseIndexList != null && caseIndexList.size() > 0) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(8);
                }
            });
        });
        thread.start();
    }

    private void getOnline() {
    }

    private void initViewModels() {
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the case-list observer replace the rows instead of appending to them.
        capge = 1;
        getCasesList();
    }

    @Override
    public void onListViewLoad() {
        // Asks for the next page, which the observer appends. Example: after pages 1 and 2 have
        // loaded, this requests page 3.
        capge++;
        getCasesList();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.search) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/home/search/tab", Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (vId == R.id.lay_yitu) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/eeg");
        } else if (vId == R.id.lay_bltt) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/case/library/main");
        } else if (vId == R.id.find_yitu_publish) {
            // A user whose isTourist value is 2 must log in first. Anyone else gets the camera or
            // album chooser. The two publish buttons below follow the same rule.
            if (spu.loadIntPrefer("isTourist") == 2) {
                touristLogin(requireActivity());
            } else {
                ToastPopupWindow();
            }
        } else if (vId == R.id.img_tpublish || vId == R.id.img_publish) {
            if (spu.loadIntPrefer("isTourist") == 2) {
                touristLogin(requireActivity());
            } else {
                ToastPopupWindow();
            }
        } else if (vId == R.id.tv_more_pay_cases) {
            // tag_id is reset to 0 before the filters are passed, so the paid-cases page opens on
            // the current department with no tag.
            tag_id = 0;
            Intent intent = new Intent(context, PayCasesMainActivity.class);
            intent.putExtra("depid", depid);
            intent.putExtra("tag_id", tag_id);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Shows a bottom chooser with two choices, positioned using the screen height. Choice 0 starts
     * the camera, and its result comes back with request code 66. Choice 1 opens the photo picker
     * with request code 88 and a MaxSize of 8. onActivityResult handles both codes.
     */
    private void ToastPopupWindow() {
        List<String> strings = new ArrayList<>();
        strings.add("相机拍摄");
        strings.add("手机相册");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int i = display.getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(getActivity(), strings, i);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    CaptureActivity.startTakePhoto(this, 3, 66);
                    break;
                case 1:
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    // The picker gets the user's case folder as cache_path, with group id 0 and an
                    // empty group name.
                    String userCaseFolderPathOld = FileSDcard.getUserCaseFolderPathOld(requireActivity(), userId, null);
                    intent.putExtra("cache_path", userCaseFolderPathOld);
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);  // 选中分组id
                    intent.putExtra("gname", "");  // 选中分组name
                    intent.putExtra("MaxSize", 8);
                    startActivityForResult(intent, 88);
                    break;
            }
        });
    }

    /**
     * Request code 3, the case detail, is handled before the RESULT_OK check, so a returned
     * yituBean is applied whatever the result code. Everything else runs only on RESULT_OK. Codes
     * 66 and 88 open the publish route with the chosen images, type 1 and request code 2. Code 342
     * opens identity reviewing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (data != null) {
                YituCaseEssay bean = data.getParcelableExtra("yituBean");
                // The size check keeps set in range. Example: with 3 entries, position 3 is
                // skipped.
                if (bean != null && yituList_all.size() > position) {
                    yituList_all.set(position, bean);
                }
            }
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 66: { //拍照
                if (data != null) {
                    String captureImgPath = null;
                    // The capture path must be present and non-empty; otherwise nothing opens.
                    if (data.hasExtra("imgcap.cap.result.path")) {
                        String resultPath = data.getStringExtra("imgcap.cap.result.path");
                        if (!TextUtils.isEmpty(resultPath)) {
                            captureImgPath = resultPath;
                        }
                    }
                    if (captureImgPath != null) {
                        ArrayList<String> imgs = new ArrayList<>();
                        imgs.add(captureImgPath);
                        if (imgs.size() > 0) {
                            //跳转到发表页面
                            Bundle extras = new Bundle();
                            extras.putStringArrayList("selectedImgs", imgs);
                            extras.putInt("type", 1);
                            FeatureRouter.getInstance().startComponentForResult(this, "/case/communicate/publish", 2, extras);
                        }
                    }
                }
                break;
            }
            case 88: {  //相册返回
                ArrayList<String> imgs = data.getStringArrayListExtra("selectedImgs");
                if (imgs.size() > 0) {
                    //跳转到发表页面
                    Bundle extras = new Bundle();
                    extras.putStringArrayList("selectedImgs", imgs);
                    extras.putInt("type", 1);
                    FeatureRouter.getInstance().startComponentForResult(this, "/case/communicate/publish", 2, extras);
                }
                break;
            }
            case 342: {
                FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The floating header shows once the first visible item is past position 0, that is, once
        // the list header has scrolled off the top, and hides again when the header returns.
        if (firstVisibleItem >= 1) {
            suspension_header.setVisibility(View.VISIBLE);
        } else {
            suspension_header.setVisibility(View.GONE);
        }
    }

    public void setOvalLayout() {

    }

    /**
     * Shows the update dialog only when updateState is above 1 and the newest version compares as
     * newer than the version string here. In every other case, including a null result, it
     * refreshes the contract list. Example: state 2 with a newer version shows the dialog the
     * first time; once docip.has_update_show is "true", later calls refresh instead.
     */
    private void showFeatureUpdateResultMulti(FeatureUpdate res) {
        if (res != null) {
            int updateState = res.getUpdateState();
            if (updateState > 1) {
                String newestVersion = res.getNewestVersion();
                String curVersion = "13.6";
                boolean needCompare = newestVersion != null && VersionUtil.compareVersionNeedUpdate(curVersion, newestVersion);
                if (needCompare) {
                    // a forced update (state 3) is always shown, otherwise only once
                    if (updateState == 3 || "false".equals(CommonStorage.getInstance().getValue("docip.has_update_show", "false"))) {
                        // An earlier dialog is dismissed and dropped first, so no more than one
                        // update dialog is on screen.
                        if (mDocIpFeatureUpdateDialog != null) {
                            try {
                                mDocIpFeatureUpdateDialog.dismissAllowingStateLoss();
                            } catch (Exception e) {
                            }
                            mDocIpFeatureUpdateDialog = null;
                        }
                        mDocIpFeatureUpdateDialog = FeatureUpdateDialog.createUpdateDialog(res);
                        FragmentManager fm = getChildFragmentManager();
                        mDocIpFeatureUpdateDialog.show(fm, "docip_feature_update_dialog");
                        // Recorded after the dialog is shown, so a non-forced update is shown
                        // once.
                        CommonStorage.getInstance().setValue("docip.has_update_show", "true");
                    } else {
                        mMultiContractLogicViewModel.refreshList();
                    }
                } else {
                    mMultiContractLogicViewModel.refreshList();
                }
            } else {
                mMultiContractLogicViewModel.refreshList();
            }
        } else {
            mMultiContractLogicViewModel.refreshList();
        }
    }

    /**
     * Dispatches the handler's message codes. 1 restarts from page 1. 3 reads home data. 4 and 8
     * show or hide the paid strip. 5 reloads for the first department. 6 and 7 push
     * mCCCaseBeanList into the adapter. 9 to 11 act on a CCCaseBean in msg.obj. 12 clears both
     * lists.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                capge = 1;
                initData();
                break;
            case 3: {
                invisible();
                homeEntite.getGooddoc();
                homeEntite.getPatrecruitdata();
                homeEntite.getEvisitdata();
                homeEntite.getMyzd().isEmpty();
                ArrayList<HashMap<String, String>> news = homeEntite.getNew_();
                // Each news entry with a numeric id stores its dt value in the matching field. An
                // id that fails to parse stays -1 and matches no case. ict counts the ids that
                // also reset a new flag, and any such id triggers setMenuViewpage. Example: ids 2
                // and 12 give ict 2, while ids 1 and 7 give 0.
                if (news.size() > 0) {
                    int ict = 0;
                    for (HashMap<String, String> info : news) {
                        if (info.containsKey("id")) {
                            String id = info.get("id");
                            if (id != null) {
                                id = id.trim();
                                if (!id.isEmpty()) {
                                    int idInt = -1;
                                    try {
                                        idInt = Integer.parseInt(id);
                                    } catch (NumberFormatException e) {
                                    }
                                    switch (idInt) {
                                        case 1:
                                            survey_dt = info.get("dt");
                                            break;
                                        case 2:
                                            job_dt = info.get("dt");
                                            resetMdataNewFlag("职业");
                                            ict++;
                                            break;
                                        case 3:
                                            test_dt = info.get("dt");
                                            resetMdataNewFlag("题库王");
                                            ict++;
                                            break;
                                        case 4:
                                            surgery_dt = info.get("dt");
                                            resetMdataNewFlag("手术百科");
                                            ict++;
                                            break;
                                        case 5:
                                            guide_dt = info.get("dt");
                                            resetMdataNewFlag("指南");
                                            ict++;
                                            break;
                                        case 6:
                                            meeting_dt = info.get("dt");
                                            resetMdataNewFlag("会议助手");
                                            ict++;
                                            break;
                                        case 7:
                                            clinicalpathway_dt = info.get("dt");
                                            break;
                                        case 8:
                                            medivideo_dt = info.get("dt");
                                            break;
                                        case 12:
                                            doctorIp_dt = info.get("dt");
                                            resetMdataNewFlag(FIND_MODEL_TITLE_DOCTOR_IP);
                                            ict++;
                                            break;
                                    }
                                }
                            }
                        }

                    }
                    if (ict > 0) {

                        setMenuViewpage(1);
                    }
                }
                break;
            }
            case 4:
                // Rebuilds the paid strip from caseIndexList. Each case shows its first picture or
                // a default image, a viewer count and its question, and a tap opens the detail
                // with request code 3.
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.removeAllViews(); //移除之前添加的
                if (caseIndexList == null) {
                    return;
                }
                for (int i = 0; i < caseIndexList.size(); i++) {
                    CCCaseBean caseBean = caseIndexList.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.pay_cases_item, null);
                    ImageView imageView = view.findViewById(R.id.img);
                    TextView tv_number = view.findViewById(R.id.tv_number);
                    TextView tv_info = view.findViewById(R.id.tv_info);
                    if (caseBean.getPictureLogs() != null && caseBean.getPictureLogs().size() > 0) {
                        String site = caseBean.getPictureLogs().get(0).getSite();
                        GlideUtils.display(context, imageView, site, R.drawable.yitu_image_default);
                    } else {
                        imageView.setImageResource(R.drawable.yitu_image_default);
                    }
                    // The viewer count is the number of rewards plus invite_count. Example: 2
                    // rewards and 5 invites show 7.
                    int invite_count = (caseBean.getUserRewards().size() + caseBean.getInvite_count());
                    tv_number.setText((invite_count) + "人查看");
                    tv_info.setText(caseBean.getQuestion());
                    linearLayout.addView(view);
                    view.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.putExtra("question_id", caseBean.getQuestion_id());
                        FeatureRouter.getInstance().startComponentForResult(HomeFindFragment.this, "/case/communicate/detail", 3, intent.getExtras());
                    });
                }
                break;
            case 5:
                // Works like the departments observer but keeps the current departList, selecting
                // its first department when there is one.
                departmentTitleHorizontalAdapter.notifyDataSetChanged();
                if (departList != null && !departList.isEmpty()) {
                    Department department = departList.get(0);
                    depid = department.getDepartmentId();
                }
                getIndex();
                getCasesList();
                break;
            case 6:
                // Pushes mCCCaseBeanList into the adapter, replacing the rows on page 1 and adding
                // them on later pages, and then ends any refresh or loading state.
                tv_nodata.setVisibility(View.GONE);
                if (capge == 1) {
                    caseCommunicateAdapter.replaceData(mCCCaseBeanList);
                } else {
                    caseCommunicateAdapter.addAll(mCCCaseBeanList);
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (lv_rm.isLoading()) {
                    lv_rm.setLoading(false);
                }
                break;

            case 7:
                // Shows tv_nodata and replaces the rows only on page 1. On any page it ends the
                // refresh and loading states.
                if (capge == 1) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    caseCommunicateAdapter.replaceData(mCCCaseBeanList);
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (lv_rm.isLoading()) {
                    lv_rm.setLoading(false);
                }
                break;
            case 8:
                linearLayout.setVisibility(View.GONE);
                break;
            case 9: {
                // msg.obj must carry a CCCaseBean; its question id opens the detail with request
                // code 3, as message 10 does.
                CCCaseBean caseBean = (CCCaseBean) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("question_id", caseBean.getQuestion_id());
                FeatureRouter.getInstance().startComponentForResult(HomeFindFragment.this, "/case/communicate/detail", 3, intent.getExtras());
                break;
            }
            case 10: {
                CCCaseBean caseBean = (CCCaseBean) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("question_id", caseBean.getQuestion_id());
                FeatureRouter.getInstance().startComponentForResult(HomeFindFragment.this, "/case/communicate/detail", 3, intent.getExtras());
                break;
            }
            case 11: {
                CCCaseBean caseBean = (CCCaseBean) msg.obj;
                // msg.obj must carry a CCCaseBean, whose collect state is toggled.
                collectAction(caseBean);
                break;
            }
            case 12:
                departList.clear();
                mCCCaseBeanList.clear();
                break;
        }
    }

    /**
     * Sends the collect request on a new thread. It then flips the local collected flag and count
     * on the UI thread, so the row updates without a reload; this step is skipped when the
     * activity is gone or finishing. Example: collected "1" with count "3" becomes "0" and "2",
     * and not collected with "3" becomes "1" and "4".
     */
    private void collectAction(final CCCaseBean caseBean) {
        Thread thread = new Thread(() -> {
            // A question id that is not numeric throws NumberFormatException here, which ends the
            // thread before any request is sent.
            int qId = Integer.parseInt(caseBean.getQuestion_id());
            CasesConnection.getCollect(qId, StringConstant.wechatid, context);
            FragmentActivity activity = HomeFindFragment.this.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> {
                String currentUserIsCollect = caseBean.getCurrent_user_is_collect();
                int shucang = 0;
                // "1" means the case is already collected, so this tap removes it. The count never
                // goes below 0.
                if ("1".equals(currentUserIsCollect)) { //表示是取消状态
                    shucang = Integer.parseInt(caseBean.getShoucang_num());
                    if (shucang > 0) {
                        shucang--;
                    }
                    caseBean.setCurrent_user_is_collect("0");
                } else {
                    shucang = Integer.parseInt(caseBean.getShoucang_num());
                    shucang++;
                    caseBean.setCurrent_user_is_collect("1");
                }
                caseBean.setShoucang_num(String.valueOf(shucang));  //关键更新收藏次数
                caseCommunicateAdapter.notifyDataSetChanged();
            });

        });
        thread.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the paid strip and the current page of cases, using whatever capge
        // and filters hold at that moment.
        getIndex();
        getCasesList();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and then both receivers before super.onDestroy. Exceptions
        // from either step are caught, so destruction carries on.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            try {
                if (eventBus.isRegistered(this)) {
                    eventBus.unregister(this);
                }
            } catch (Exception ex) {
            }
        }
        try {
            broadcastManager.unregisterReceiver(receiveBroadCast);
            broadcastManager.unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 广播
     */
    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for this action. Status 0 sends message 1, which
            // sets page 1 and runs initData again.
            if (intent.getAction().equals("com.solvezo.zhenlipai.yitunew.forumsend")) {
                int status = intent.getExtras().getInt("status");
                if (status == 0) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    private void resetMdataNewFlag(String key) {
    }


    @Override
    public void showNetworkError(int httpCode, String errorMessage, String semantic) {
    }

    /**
     * Delivered on the main thread through the EventBus registration made in onCreate. State 3, or
     * an "update" operation, only hides the loading. Any other operation refreshes the contract
     * list. Nothing happens under the new entry flag, where the contract view model is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFeatureUpdateOperationEvent(FeatureUpdateOperationEvent event) {
        if (event == null || event.updateInfo == null) {
            return;
        }
        if (event.updateInfo.getUpdateState() == 3) {
            if (!BuildConfig.DOCIP_USE_NEW_TRANSPARENT_ENTRY) {
                mMultiContractLogicViewModel.hideLoading();
            }
        } else {
            if ("update".equals(event.operation)) {
                if (!BuildConfig.DOCIP_USE_NEW_TRANSPARENT_ENTRY) {
                    mMultiContractLogicViewModel.hideLoading();
                }
            } else {
                if (!BuildConfig.DOCIP_USE_NEW_TRANSPARENT_ENTRY) {
                    mMultiContractLogicViewModel.refreshList();
                }
            }
        }
    }


    @Override
    public boolean shouldProcessResponseCallback() {
        FragmentActivity activity = getActivity();
        // True only while the activity is neither finishing nor destroyed and the fragment is
        // added and not detached.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && !isDetached();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            try {
                // The isRegistered check matters because EventBus throws when the same subscriber
                // registers twice.
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void showRequestProcessing(boolean show) {
    }

    @Override
    public void showStatusError(int bizCode, String message) {
    }

    @Override
    public void showUiError(int what, String message) {
    }

    @Override
    public void updateDoctorIpTips(int count) {
        // A positive count resets the doctor IP new flag and calls setMenuViewpage. Zero or less
        // does nothing.
        if (count > 0) {
            resetMdataNewFlag(FIND_MODEL_TITLE_DOCTOR_IP);
            setMenuViewpage(1);
        }
    }

    @Override
    public void onConfirmDialogCancel(String tag, Bundle argument) {
        if (EXAM_CHOICE_DIALOG_TAG.equals(tag)) {
            // nothing to do on cancel
        }
    }

    @Override
    public void onConfirmDialogOk(String tag, Bundle argument) {
        if (EXAM_CHOICE_DIALOG_TAG.equals(tag)) {
            // nothing to do on confirm
        }
    }

    /**
     * Looks for the last used project among data1 and then data3 by comparing "userId-companyId"
     * strings. It returns false when no positive company id was stored or no project matches. On a
     * match it saves the project as the project observer does, with doctoerIdLife true only for a
     * data1 match, sets mIndex to 1 and requests the project's cloud url.
     */
    private boolean selectLastProjectAndEnter(List<ProjectInfo> data1List, List<ProjectInfo> data3List) {
        String lastProjectStr = spu.loadStrPrefer("dip-user-last-project");
        int lastCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        if (lastCompanyId <= 0) {
            return false;
        }
        if (lastProjectStr == null || lastProjectStr.isEmpty()) {
            // An empty stored string is rebuilt from the stored company id. Example: user 10 with
            // company 3 gives "10-3".
            lastProjectStr = userId + "-" + lastCompanyId;
        }
        ProjectInfo foundInfo = null;
        boolean isLife = false;
        for (ProjectInfo info : data1List) {
            String projectInfoStr = userId + "-" + info.getCompanyId();
            if (projectInfoStr.equals(lastProjectStr)) {
                foundInfo = info;
                isLife = true;
                break;
            }
        }
        if (foundInfo == null) {
            for (ProjectInfo info : data3List) {
                String projectInfoStr = userId + "-" + info.getCompanyId();
                if (projectInfoStr.equals(lastProjectStr)) {
                    foundInfo = info;
                    break;
                }
            }
        }
        if (foundInfo == null) {
            return false;
        }
        spu.save("doctorIdCompanyId", foundInfo.getCompanyId());
        spu.save("doctorIdProjectName", foundInfo.getCompanyName());
        spu.save("doctoerIdLife", isLife);
        RuntimeCache.getInstance().put("docip-current-project", foundInfo);
        VideoServiceUserInfoInterceptor.sCompanyID = foundInfo.getCompanyId();
        VideoServiceUserInfoInterceptor.sSignType = foundInfo.getSignType();
        VideoServiceUserInfoInterceptor.sEnlistTypeId = foundInfo.getDoctorEnlistTypeId();
        mIndex = 1;
        CloudProtocolRequest request = new CloudProtocolRequest();
        request.setUserId(userId + "");
        request.setCompanyId(foundInfo.getCompanyId() + "");
        request.setDoctorenlistTypeid("");
        request.setSignType(foundInfo.getSignType() + "");
        videoQuantityTagViewModel.getCloudUrl(request);
        return true;
    }

}
