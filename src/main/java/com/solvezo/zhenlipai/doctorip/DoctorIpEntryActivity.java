/*
 * Routes the user into the doctor IP feature through a chain of checks and requests, and finishes
 * itself once it has handed off to another page. onCreate reads an optional JSON config, registers
 * three result launchers, builds a MultiContractSignPresenter whose view callbacks open pages or
 * start requests, attaches the LiveData observers, and only then calls checkBasicInfo. Each
 * observer hands off to the next step. A check-sign result with a positive regFlag leads to
 * checkFeatureUpdate, then to refreshList, then to the contract response, which goes either to the
 * guide page or to the presenter. The presenter's startMainFeature asks for the project list. The
 * chosen project is stored in spu, RuntimeCache and the static fields of
 * VideoServiceUserInfoInterceptor before getCloudUrl is called, and that response opens a web
 * page, the main page or the reviewing page depending on mIndex.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractSignEntryView;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractSignPresenter;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DoctorIpEntryActivity extends Hilt_DoctorIpEntryActivity {
    /**
     * Intent extra key for a JSON string. For example,
     * {"app":{"d":{"guide":false}},"args":{"projectId":12}} turns the guide off and targets
     * project 12.
     */
    public static final String EXTRA_JSON = "json";
    private JSONObject mConfigJson;
    /**
     * The "d" object inside "app"; only its "guide" flag is read.
     */
    private JSONObject mAppConfigJson;
    /**
     * The "args" object; only its "projectId" is read.
     */
    private JSONObject mStartupArgumentsJson;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    private MultiContractSignPresenter mDocIpMultiSignPresenter;
    private ActivityResultLauncher<Intent> mProjectLauncher;
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    private ActivityResultLauncher<Intent> mFillLauncher;
    /**
     * Routing state for the cloud URL step: 1 means a project is being entered (main page), 2
     * means contracts are under review. 0 (nothing chosen yet) is treated like 2 by the observers
     * and the sign-up launcher.
     */
    private int mIndex = 0;
    /**
     * Stays true unless the config explicitly sets "guide" to false.
     */
    private boolean mGuideEnabled = true;
    /**
     * -1 means no target project; only values above 0 trigger the direct project match.
     */
    private int mDirectProjectId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_JSON)) {
            String jsonStr = intent.getStringExtra(EXTRA_JSON);
            if (!TextUtils.isEmpty(jsonStr)) {
                // A parse failure is swallowed. Fields set before the failing step keep their
                // values and the rest keep their defaults. A missing or empty extra leaves every
                // default in place.
                try {
                    mConfigJson = new JSONObject(jsonStr);

                    if (mConfigJson.has("app")) {
                        JSONObject appJson = mConfigJson.getJSONObject("app");
                        if (appJson.has("d")) {
                            mAppConfigJson = appJson.getJSONObject("d");
                            mGuideEnabled = mAppConfigJson.optBoolean("guide", true);
                        }
                    }

                    if (mConfigJson.has("args")) {
                        mStartupArgumentsJson = mConfigJson.getJSONObject("args");
                        mDirectProjectId = mStartupArgumentsJson.optInt("projectId", -1);
                    }
                } catch (Exception e) {
                }
            }
        }

        // Both ViewModels are scoped to this activity, so the observers and the presenter
        // callbacks share the same instances.
        setContentView(R.layout.docip_entry_activity);

        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);

        // The launchers are registered in onCreate because registerForActivityResult must be
        // called before the activity starts. When the project chooser returns RESULT_OK, the main
        // page opens in a new task, and the chooser's extras are copied only when they contain
        // "esdip_prj". Any other result leaves this activity open.
        mProjectLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                        Intent it = new Intent(this, DoctorIpMainActivity.class);
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent data = result.getData();
                        if (data != null && data.hasExtra("esdip_prj")) {
                            it.putExtras(data);
                        }
                        startActivity(it);
                        finish();
                    }
                });

        // Handles the result of the web page started from the yzh info observer. On RESULT_OK,
        // mIndex 1 opens the main page and any other value opens the reviewing page. This activity
        // finishes whatever the result.
        mSignUpLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (mIndex == 1) {
                            Intent it = new Intent(this, DoctorIpMainActivity.class);
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(it);
                        } else {
                            FeatureRouter.getInstance().startFeatureComponent(this, "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    }
                    finish();
                });

        // The identity form's result ends this activity whatever its outcome.
        mFillLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> finish());

        // The presenter chooses one of these callbacks for the current contract state. The
        // callbacks that open a page finish right after. startMainFeature and
        // showContractReviewing instead start a request whose observer continues the flow.
        mDocIpMultiSignPresenter = new MultiContractSignPresenter(new MultiContractSignEntryView() {
            @Override
            public void startContractList(MultiContractResp multiContractResp, SignCheckResult result) {
                Bundle b = new Bundle();
                // The contract response travels under the "mclr" key, which the guide page also
                // uses.
                b.putParcelable("mclr", multiContractResp);
                FeatureRouter.getInstance().startFeatureComponent(DoctorIpEntryActivity.this, "/docip/multicontracts/list", b, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }

            @Override
            public void startMainFeature(MultiContractResp multiContractResp, SignCheckResult result) {
                String licenseKey = null;
                String licenseUrl = null;

                if (result != null) {
                    licenseKey = result.getLicenseKey();
                    licenseUrl = result.getLicenseUrl();
                }

                // The license is saved under docip_lu and docip_lk and used to initialise the
                // video SDK and TCUserMgr only when both parts are present.
                if (licenseKey != null && licenseUrl != null) {
                    spu.save("docip_lu", licenseUrl);
                    spu.save("docip_lk", licenseKey);

                    Application app = getApplication();

                    YiKuShortVideoSDK.initSDKLicense(app, licenseUrl, licenseKey);

                    TCUserMgr userMgr = TCUserMgr.getInstance();
                    userMgr.initContext(app, new DoctorIpTCLogicImpl(app));
                }

                // The project list is requested whether or not a license arrived; the project
                // response observer continues from here.
                videoQuantityTagViewModel.getProjectList(userId);
            }

            @Override
            public void showContractReviewing(MultiContractResp multiContractResp, SignCheckResult result) {
                // android 显示待审核
                mIndex = 2;
                // This request carries only the user id, with empty company, enlist type and sign
                // type. Together with mIndex 2, an empty URL in the response then routes to the
                // reviewing page.
                CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                cloudProtocolRequest.setUserId(userId + "");
                cloudProtocolRequest.setCompanyId("");
                cloudProtocolRequest.setDoctorenlistTypeid("");
                cloudProtocolRequest.setSignType("");
                videoQuantityTagViewModel.getCloudUrl(cloudProtocolRequest);
            }

            @Override
            public void showTipMessage(String message) {
                // Reported under source "presenter" so the error observer shows it as a toast.
                mMultiContractLogicViewModel.reportError(new ErrorInfo("presenter", "ui", message));
                finish();
            }

            @Override
            public void startSign(List<MultiContractItem> needSignQueue, SignCheckResult result) {
                // Only the first queued contract is handled. A null or empty queue just finishes
                // the activity.
                if (needSignQueue != null && !needSignQueue.isEmpty()) {
                    MultiContractItem item = needSignQueue.get(0);
                    String source = "outSingle";
                    ActivityResultLauncher<Intent> bundle = null;
                    // Contracts with project type version 4 go to the uniform sign page. Otherwise
                    // identifyCheckPass decides: 2 goes to signing (the invite flow when a
                    // template URL exists), 1 goes to the identity reviewing page, and any other
                    // value opens the identity form.
                    if (item.getProjectTypeVersion() == 4) {
                        UniformPageTransfer.startUniformSignTransferPage(DoctorIpEntryActivity.this, item, String.valueOf(userId), token, userName);
                    } else {
                        if (item.getIdentifyCheckPass() == 2) {
                            SignatureTemplate template = item.getInviteTemplate();
                            if (template != null && !TextUtils.isEmpty(template.getSignTemplateUrl())) {
                                SignatureRouter.dispatchInvite(DoctorIpEntryActivity.this, item, source, bundle);
                            } else {
                                SignatureRouter.dispatch(DoctorIpEntryActivity.this, item, source, bundle);
                            }
                        } else if (item.getIdentifyCheckPass() == 1) {
                            // 认证  审核中
                            FeatureRouter.getInstance().startFeatureComponent(DoctorIpEntryActivity.this, "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else {
                            SignatureRouter.dispatchIdentify(DoctorIpEntryActivity.this, item, mFillLauncher);
                        }
                    }
                }
                finish();
            }
        });

        // The observers are attached before checkBasicInfo starts the chain.
        initViewModelObserver();

        // 第一步    需要先检测认证信息是否有
        mMultiContractLogicViewModel.checkBasicInfo(this);
    }

    /**
     * Attaches the LiveData observers that move the entry flow from one request or page to the
     * next.
     */
    private void initViewModelObserver() {
        // Any non-null error finishes the activity. A toast appears only for the "checkSign" and
        // "presenter" sources with a non-empty message; errors from other sources finish silently.
        mMultiContractLogicViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo == null) {
                return;
            }
            if ("checkSign".equals(errorInfo.source)) {
                if (!TextUtils.isEmpty(errorInfo.stateMessage)) {
                    Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                }
            } else if ("presenter".equals(errorInfo.source)) {
                if (!TextUtils.isEmpty(errorInfo.stateMessage)) {
                    Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                }
            }
            finish();
        });

        mMultiContractLogicViewModel.getLoading().observe(this, aBoolean -> {
            if (aBoolean != null) {

            }
        });

        // Finishes the activity only when the flag is true.
        mMultiContractLogicViewModel.getBadCheckSign().observe(this, badCheckSign -> {
            if (!badCheckSign) {
                return;
            }
            finish();
        });

        mMultiContractLogicViewModel.getCheckSignResult().observe(this, result -> {
            if (result == null) {
                return;
            }
            // A positive regFlag continues to the contract logic; any other value finishes after
            // one outcome. For example, regFlag 0 with an advUrl opens the ads list, but regFlag
            // -1 with an advUrl shows the message instead, because the ads path needs exactly 0. A
            // fixed network-failure toast covers a missing message.
            int regFlag = result.getRegFlag();
            String message = result.getMessage();
            String advUrl = result.getAdv_url();
            // 可以走合同逻辑
            if (regFlag > 0) {
                mMultiContractLogicViewModel.checkFeatureUpdate();
            } else {
                // 入口广告
                if (regFlag == 0 && advUrl != null) {
                    startActivity(new Intent(this, DoctorIpAdsListActivity.class));
                } else if (message != null) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });

        // The emitted value is ignored; any update triggers a reload of the contract list.
        mMultiContractLogicViewModel.getFeatureUpdate().observe(this, update -> {
            // 需要刷新列表
            mMultiContractLogicViewModel.refreshList();
        });

        mMultiContractLogicViewModel.getBadList().observe(this, badList -> {

        });

        mMultiContractLogicViewModel.getContractResp().observe(this, multiContractResp -> {
            if (multiContractResp == null) {
                return;
            }
            // Read as the current value, so it may be null. The guide and the presenter receive it
            // unchecked.
            SignCheckResult checkResult = mMultiContractLogicViewModel.getCheckSignResult().getValue();

            // 开始签名逻辑
            String version = spu.loadStrPrefer("docip_sig_start_show_ver");
            // The guide shows unless it is disabled or the stored preference already equals
            // "13.6", the same string sent as "version" in appInfo below. For example, an empty
            // stored value with the guide enabled opens the guide page.
            if (mGuideEnabled && !version.equals("13.6")) {
                // 展示引导页面
                Bundle b = new Bundle();
                b.putParcelable("mclr", multiContractResp);
                b.putParcelable("mclcs", checkResult);
                FeatureRouter.getInstance().startFeatureComponent(this, "/docip/multicontracts/guide", b, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            } else {
                mDocIpMultiSignPresenter.process(multiContractResp, checkResult);
            }
        });

        videoQuantityTagViewModel.getProjectResp().observe(this, projectResp -> {
            if (projectResp == null) {
                return;
            }
            // 用户可以选择进入的项目列表
            List<ProjectInfo> data1Projects = new ArrayList<>();
            List<ProjectInfo> data3Projects = new ArrayList<>();
            List<ProjectInfo> rejectProjectInfoList = new ArrayList<>();
            if (projectResp.getData1() != null) {
                data1Projects.addAll(projectResp.getData1());
            }
            if (projectResp.getData3() != null) {
                data3Projects.addAll(projectResp.getData3());
            }

            if (projectResp.getRejectProjects() != null) {
                rejectProjectInfoList.addAll(projectResp.getRejectProjects());
            }

            ProjectInfo selectProject = null;

            // The target id is searched in data1, then data3, then the rejected list, and the
            // first match on getDoctorEnlistTypeId wins.
            if (mDirectProjectId > 0) {
                for (ProjectInfo project : data1Projects) {
                    if (project.getDoctorEnlistTypeId() == mDirectProjectId) {
                        selectProject = project;
                        break;
                    }
                }

                if (selectProject == null) {
                    for (ProjectInfo project : data3Projects) {
                        if (project.getDoctorEnlistTypeId() == mDirectProjectId) {
                            selectProject = project;
                            break;
                        }
                    }
                }

                if (selectProject == null) {
                    for (ProjectInfo project : rejectProjectInfoList) {
                        if (project.getDoctorEnlistTypeId() == mDirectProjectId) {
                            selectProject = project;
                            break;
                        }
                    }
                }
            }

            // Without a match, and with at most one project in data1 and data3 together, the first
            // project of data1, data3 or the rejected list is taken in that order. Otherwise
            // selectProject stays null, so several projects lead to the project chooser.
            if (selectProject == null && (data1Projects.size() + data3Projects.size()) <= 1) {
                if (!data1Projects.isEmpty()) {
                    selectProject = data1Projects.get(0);
                } else if (!data3Projects.isEmpty()) {
                    selectProject = data3Projects.get(0);
                } else if (!rejectProjectInfoList.isEmpty()) {
                    selectProject = rejectProjectInfoList.get(0);
                }
            }

            // 直接进入项目
            if (mDirectProjectId > 0 && selectProject != null) {
                // The value has the form "userId-companyId", for example "42-5", which
                // selectLastProjectAndEnter compares against.
                spu.save("dip-user-last-project", userId + "-" + selectProject.getCompanyId());
                spu.save("doctorIdCompanyId", selectProject.getCompanyId());
                spu.save("doctorIdProjectName", selectProject.getCompanyName());
                spu.save("doctoerIdLife", true);

                VideoServiceUserInfoInterceptor.sCompanyID = selectProject.getCompanyId();
                VideoServiceUserInfoInterceptor.sSignType = selectProject.getSignType();
                VideoServiceUserInfoInterceptor.sEnlistTypeId = selectProject.getDoctorEnlistTypeId();
                // The yzh info observer reads this cache entry back to attach it as the
                // "esdip_prj" extra for the main page.
                RuntimeCache.getInstance().put("docip-current-project", selectProject);

                // Setting mIndex to 1 makes the cloud URL response lead to the main page.
                mIndex = 1;
                CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                cloudProtocolRequest.setUserId(userId + "");
                cloudProtocolRequest.setCompanyId(selectProject.getCompanyId() + "");
                cloudProtocolRequest.setDoctorenlistTypeid("");
                cloudProtocolRequest.setSignType(selectProject.getSignType() + "");
                videoQuantityTagViewModel.getCloudUrl(cloudProtocolRequest);
            } else {
                // A saved last project that still appears in data1 or data3 takes priority over
                // the fallback selectProject.
                if (!selectLastProjectAndEnter(data1Projects, data3Projects)) {
                    // 尚未选择过项目，或者选择的项目没有
                    if (selectProject != null) {
                        RuntimeCache.getInstance().put("docip-current-project", selectProject);

                        spu.save("doctorIdCompanyId", selectProject.getCompanyId());
                        spu.save("dip-user-last-project", userId + "-" + selectProject.getCompanyId());
                        spu.save("doctorIdProjectName", selectProject.getCompanyName());
                        spu.save("doctoerIdLife", true);

                        VideoServiceUserInfoInterceptor.sSignType = selectProject.getSignType();
                        VideoServiceUserInfoInterceptor.sEnlistTypeId = selectProject.getDoctorEnlistTypeId();
                        VideoServiceUserInfoInterceptor.sCompanyID = selectProject.getCompanyId();

                        // 此时登录进入项目
                        mIndex = 1;
                        CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                        cloudProtocolRequest.setUserId(userId + "");
                        cloudProtocolRequest.setCompanyId(selectProject.getCompanyId() + "");
                        cloudProtocolRequest.setDoctorenlistTypeid("");
                        cloudProtocolRequest.setSignType(selectProject.getSignType() + "");
                        videoQuantityTagViewModel.getCloudUrl(cloudProtocolRequest);
                    } else {
                        // 判断项目的总数
                        if ((data1Projects.size() + data3Projects.size()) > 1) {
                            Intent intent = new Intent(context, MultiProjectActivity.class);
                            mProjectLauncher.launch(intent);
                        } else {
                            List<ProjectInfo> pendingReviewProjects = projectResp.getPendingProjects();
                            if (pendingReviewProjects != null && !pendingReviewProjects.isEmpty()) {
                                MultiContractResp multiContractResp = mMultiContractLogicViewModel.getContractResp().getValue();
                                SignCheckResult checkResult = mMultiContractLogicViewModel.getCheckSignResult().getValue();
                                if (checkResult != null && multiContractResp != null) {
                                    mDocIpMultiSignPresenter.dispatchPagesLogic(multiContractResp, checkResult);
                                }
                            } else {
                                finish();
                            }
                        }
                    }
                }
            }
        });

        videoQuantityTagViewModel.getYzhInfoResp().observe(this, yzhInfo -> {
            // A null or empty URL skips the web page: mIndex 1 opens the main page, and 0 or 2
            // open the reviewing page.
            if (yzhInfo == null || TextUtils.isEmpty(yzhInfo.getUrl())) {
                if (mIndex == 1) {// 主页
                    Intent intent = new Intent(this, DoctorIpMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Object persistValue = RuntimeCache.getInstance().get("docip-current-project");
                    // The cached project is attached only when it is a ProjectInfo.
                    if (persistValue instanceof ProjectInfo) {
                        intent.putExtra("esdip_prj", (ProjectInfo) persistValue);
                    }
                    startActivity(intent);
                } else { // 待审核
                    FeatureRouter.getInstance().startFeatureComponent(this, "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                finish();
                return;
            }
            String versionName = VersionManage.getAppVersionName(this);
            // This intent is never launched itself; only its extras are passed to the web
            // component along with mSignUpLauncher.
            Intent webIntent = new Intent();
            webIntent.putExtra("url", yzhInfo.getUrl());
            webIntent.putExtra("extra_with_cache", false);
            // Produces a user agent such as
            // "yzjweb-android-<manufacturer>-<model>-<userId>-<userName>-<version>-", with a
            // trailing dash.
            webIntent.putExtra("uaInfo", "yzjweb-android-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + userId + "-" + userName + "-" + versionName + "-");
            webIntent.putExtra("uid", userId);
            webIntent.putExtra("ver", versionName);

            String verName = VersionManage.getAppVersionName(context);
            JSONObject jsonObject = new JSONObject();
            // A failing put is swallowed, so appInfo may contain only the keys added before the
            // failure.
            try {
                jsonObject.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                jsonObject.put("platform", "android");
                jsonObject.put("app_ver_code", verName);
                jsonObject.put("version", "13.6");
                jsonObject.put("source", "yk");
                jsonObject.put("user_id", userId);
                jsonObject.put("userid", userId);
                jsonObject.put("usertoken", token);
                jsonObject.put("username", userName);
            } catch (Exception e) {
            }
            webIntent.putExtra("appInfo", jsonObject.toString());
            FeatureRouter.getInstance().startComponentForResult("/web/x5/simple", mSignUpLauncher, webIntent.getExtras());
        });

        videoQuantityTagViewModel.getErrorMsg().observe(this, msg -> {
            // Every message is shown, but only that exact message closes the activity.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            if ("没有相关项目".equals(msg)) {
                finish();
            }
        });
    }

    /**
     * Restores the project saved under dip-user-last-project when it is still in data1 or data3.
     * It stores the project and starts the cloud URL request exactly as a fresh selection would.
     * It returns true only when that request was sent.
     */
    private boolean selectLastProjectAndEnter(List<ProjectInfo> data1Projects, List<ProjectInfo> data3Projects) {
        String loginProject = spu.loadStrPrefer("dip-user-last-project");
        // A null or empty saved value means nothing to restore, so the method returns false.
        if (loginProject != null && !loginProject.isEmpty()) {
            ProjectInfo loginProjectInfo = null;
            boolean isLife = false;
            // 先匹配data1，再匹配data3
            for (ProjectInfo projectInfo : data1Projects) {
                String tempProject = userId + "-" + projectInfo.getCompanyId();
                if (tempProject.equals(loginProject)) {
                    loginProjectInfo = projectInfo;
                    // isLife is true only for a data1 match; a data3 match saves doctoerIdLife as
                    // false.
                    isLife = true;
                    break;
                }
            }

            if (loginProjectInfo == null) {
                for (ProjectInfo projectInfo : data3Projects) {
                    String tempProject = userId + "-" + projectInfo.getCompanyId();
                    if (tempProject.equals(loginProject)) {
                        loginProjectInfo = projectInfo;
                        break;
                    }
                }
            }

            if (loginProjectInfo != null) {
                // dip-user-last-project is not rewritten because it already equals the matched
                // project's key.
                spu.save("doctorIdCompanyId", loginProjectInfo.getCompanyId());
                spu.save("doctorIdProjectName", loginProjectInfo.getCompanyName());
                spu.save("doctoerIdLife", isLife);
                RuntimeCache.getInstance().put("docip-current-project", loginProjectInfo);

                VideoServiceUserInfoInterceptor.sCompanyID = loginProjectInfo.getCompanyId();
                VideoServiceUserInfoInterceptor.sSignType = loginProjectInfo.getSignType();
                VideoServiceUserInfoInterceptor.sEnlistTypeId = loginProjectInfo.getDoctorEnlistTypeId();

                mIndex = 1;
                CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                cloudProtocolRequest.setUserId(userId + "");
                cloudProtocolRequest.setCompanyId(loginProjectInfo.getCompanyId() + "");
                cloudProtocolRequest.setDoctorenlistTypeid("");
                cloudProtocolRequest.setSignType(loginProjectInfo.getSignType() + "");
                videoQuantityTagViewModel.getCloudUrl(cloudProtocolRequest);
                return true;
            }
        }
        return false;
    }
}
