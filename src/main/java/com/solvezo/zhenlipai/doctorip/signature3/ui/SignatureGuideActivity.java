/*
 * Runs the contract-signing guide: a two-page image pager whose last page reveals a next button,
 * which routes the user by the signing data passed in the intent. With a first-sign multi-contract
 * response it opens the contract list or handles the single contract; otherwise it initializes the
 * video SDK license and requests the project list. The project observer picks a project, stores it
 * in preferences, RuntimeCache and static interceptor fields, sets mIndex and requests a cloud
 * URL. The URL observer then opens a web signing page or, when no URL comes back, goes straight to
 * the main page or the reviewing page according to mIndex.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpTCLogicImpl;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.UniformPageTransfer;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Injection happens inside super.onCreate; spu, userId, token and userName used below are
 * inherited from the base class, not declared here.
 */
@AndroidEntryPoint
public class SignatureGuideActivity extends Hilt_SignatureGuideActivity {

    /**
     * Intent extra key for the parcelable MultiContractResp; the same key is reused when the
     * response is forwarded to the multi-contract list page.
     */
    public static final String EXTRA_MULTI_LIST_RESP = "mclr";
    /**
     * Intent extra key for the parcelable SignCheckResult whose license key and URL drive the
     * single-sign branch of the next button.
     */
    public static final String EXTRA_MULTI_LIST_CHECK_SIGN = "mclcs";
    private MultiContractResp mMultiContractResp;
    private ActivityResultLauncher<Intent> mProjectLauncher;
    private ActivityResultLauncher<Intent> mIdentifyLauncher;
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    private SignCheckResult mSignCheckResult;
    /**
     * Records which flow requested the cloud URL: 1 after a project was chosen from the project
     * list, 2 after a single contract with status 0. It decides where both the sign-up result and
     * an empty URL lead; the initial 0 routes the same way as 2.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_signv3_guide_activity);
        Intent intent = getIntent();
        // Both extras are optional; with neither present the next button takes the single-sign
        // branch and, lacking a license, does nothing.
        if (intent.hasExtra(EXTRA_MULTI_LIST_RESP)) {
            mMultiContractResp = intent.getParcelableExtra(EXTRA_MULTI_LIST_RESP);
        }
        if (intent.hasExtra(EXTRA_MULTI_LIST_CHECK_SIGN)) {
            mSignCheckResult = intent.getParcelableExtra(EXTRA_MULTI_LIST_CHECK_SIGN);
        }
        // One contract instance serves all three launchers; they are registered in onCreate
        // because the Activity Result API refuses registration once the activity has started.
        ActivityResultContracts.StartActivityForResult result = new ActivityResultContracts.StartActivityForResult();
        // On RESULT_OK, returns to the existing DoctorIpMainActivity via CLEAR_TOP, copying the
        // result extras only when they carry an esdip_prj project.
        mProjectLauncher = registerForActivityResult(result, activityResult -> {
            if (activityResult != null && activityResult.getResultCode() == RESULT_OK) {
                Intent intent1 = new Intent(this, DoctorIpMainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent data = activityResult.getData();
                if (data != null && data.hasExtra("esdip_prj")) {
                    intent1.putExtras(data);
                }
                startActivity(intent1);
                finish();
            }
        });
        // Receives the web signing page's result; on RESULT_OK, mIndex 1 returns to the main page
        // and any other value opens the protocol reviewing page as a new task.
        mSignUpLauncher = registerForActivityResult(result, activityResult -> {
            if (activityResult.getResultCode() == RESULT_OK) {
                if (mIndex == 1) {
                    Intent intent1 = new Intent(this, DoctorIpMainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finish();
                } else {
                    FeatureRouter.getInstance().startFeatureComponent(getApplication(), "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                }

            }
        });
        // The ViewModel is scoped to this activity, so its LiveData results arrive only while the
        // activity is observing; error messages are shown as toasts.
        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        videoQuantityTagViewModel.getErrorMsg().observe(this, s -> Toast.makeText(this, s, Toast.LENGTH_SHORT).show());
        // Choice order: the last project remembered for this user if it is still underway or
        // complete, otherwise the first underway, then the first complete, then the first rejected
        // project. A null response or three empty lists does nothing.
        videoQuantityTagViewModel.getProjectResp().observe(this, projectResp -> {
            if (projectResp != null) {
                List<ProjectInfo> underway = new ArrayList<>();
                List<ProjectInfo> complete = new ArrayList<>();
                List<ProjectInfo> reject = new ArrayList<>();
                // Null lists are replaced by empty copies, so the isEmpty checks and loops below
                // never see null.
                if (projectResp.getData1() != null) underway.addAll(projectResp.getData1());
                if (projectResp.getData3() != null) complete.addAll(projectResp.getData3());
                if (projectResp.getRejectProjects() != null) reject.addAll(projectResp.getRejectProjects());
                // The helper has already stored the project and requested the cloud URL, so the
                // fallbacks must be skipped.
                if (selectLastProjectAndEnter(underway, complete)) return;
                if (!underway.isEmpty()) {
                    ProjectInfo defaultProjectInfo = underway.get(0);
                    // The remembered key joins user and company, e.g. userId 42 and companyId 7
                    // give "42-7", which selectLastProjectAndEnter compares on the next load.
                    spu.save("doctorIdCompanyId", defaultProjectInfo.getCompanyId());
                    spu.save("dip-user-last-project", userId + "-" + defaultProjectInfo.getCompanyId());
                    spu.save("doctorIdProjectName", defaultProjectInfo.getCompanyName());
                    // doctoerIdLife is true only for an underway project; the complete and
                    // rejected branches store false.
                    spu.save("doctoerIdLife", true);
                    // The empty-URL fallback in the URL observer reads this cached project back
                    // and attaches it to the main-page intent.
                    RuntimeCache.getInstance().put("docip-current-project", defaultProjectInfo);
                    VideoServiceUserInfoInterceptor.sCompanyID = defaultProjectInfo.getCompanyId();
                    VideoServiceUserInfoInterceptor.sSignType = defaultProjectInfo.getSignType();
                    VideoServiceUserInfoInterceptor.sEnlistTypeId = defaultProjectInfo.getDoctorEnlistTypeId();
                    // mIndex 1 makes both outcomes of the URL request end on the main page.
                    mIndex = 1;
                    CloudProtocolRequest request = new CloudProtocolRequest();
                    request.setUserId(userId + "");
                    request.setCompanyId(defaultProjectInfo.getCompanyId() + "");
                    request.setDoctorenlistTypeid("");
                    request.setSignType(defaultProjectInfo.getSignType() + "");
                    videoQuantityTagViewModel.getCloudUrl(request);
                } else if (!complete.isEmpty()) {
                    ProjectInfo defaultProjectInfo = complete.get(0);
                    spu.save("doctorIdCompanyId", defaultProjectInfo.getCompanyId());
                    spu.save("dip-user-last-project", userId + "-" + defaultProjectInfo.getCompanyId());
                    spu.save("doctorIdProjectName", defaultProjectInfo.getCompanyName());
                    spu.save("doctoerIdLife", false);
                    VideoServiceUserInfoInterceptor.sCompanyID = defaultProjectInfo.getCompanyId();
                    VideoServiceUserInfoInterceptor.sSignType = defaultProjectInfo.getSignType();
                    VideoServiceUserInfoInterceptor.sEnlistTypeId = defaultProjectInfo.getDoctorEnlistTypeId();
                    RuntimeCache.getInstance().put("docip-current-project", defaultProjectInfo);
                    mIndex = 1;
                    CloudProtocolRequest request = new CloudProtocolRequest();
                    request.setUserId(userId + "");
                    request.setCompanyId(defaultProjectInfo.getCompanyId() + "");
                    request.setDoctorenlistTypeid("");
                    request.setSignType(defaultProjectInfo.getSignType() + "");
                    videoQuantityTagViewModel.getCloudUrl(request);
                } else if (!reject.isEmpty()) {
                    ProjectInfo defaultProjectInfo = reject.get(0);
                    spu.save("doctorIdCompanyId", defaultProjectInfo.getCompanyId());
                    spu.save("dip-user-last-project", userId + "-" + defaultProjectInfo.getCompanyId());
                    spu.save("doctorIdProjectName", defaultProjectInfo.getCompanyName());
                    spu.save("doctoerIdLife", false);
                    RuntimeCache.getInstance().put("docip-current-project", defaultProjectInfo);
                    VideoServiceUserInfoInterceptor.sCompanyID = defaultProjectInfo.getCompanyId();
                    VideoServiceUserInfoInterceptor.sSignType = defaultProjectInfo.getSignType();
                    VideoServiceUserInfoInterceptor.sEnlistTypeId = defaultProjectInfo.getDoctorEnlistTypeId();
                    mIndex = 1;
                    CloudProtocolRequest request = new CloudProtocolRequest();
                    request.setUserId(userId + "");
                    request.setCompanyId(defaultProjectInfo.getCompanyId() + "");
                    request.setDoctorenlistTypeid("");
                    request.setSignType(defaultProjectInfo.getSignType() + "");
                    videoQuantityTagViewModel.getCloudUrl(request);
                }
            }
        });
        // A non-empty URL opens the web signing page with its result going to mSignUpLauncher; a
        // null response or empty URL skips signing and routes by mIndex directly.
        videoQuantityTagViewModel.getYzhInfoResp().observe(this, yzhInfo -> {
            if (yzhInfo != null && !TextUtils.isEmpty(yzhInfo.getUrl())) {
                String versionName = VersionManage.getAppVersionName(this);
                Intent intent1 = new Intent();
                intent1.putExtra("url", yzhInfo.getUrl());
                intent1.putExtra("extra_with_cache", false);
                // Fields are joined by "-" with a trailing dash: prefix, manufacturer, model,
                // userId, userName, version name.
                intent1.putExtra("uaInfo", "yzjweb-android-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + userId + "-" + userName + "-" + versionName + "-");
                intent1.putExtra("uid", userId);
                intent1.putExtra("ver", versionName);
                String appVersion = VersionManage.getAppVersionName(this);
                JSONObject object = new JSONObject();
                // JSONObject.put can throw; the empty catch keeps whatever keys were added before
                // the failure and still sends the object.
                try {
                    object.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                    object.put("platform", "android");
                    object.put("app_ver_code", appVersion);
                    object.put("version", "13.6");
                    object.put("source", "yk");
                    object.put("user_id", userId);
                    object.put("userid", userId);
                    object.put("usertoken", token);
                    object.put("username", userName);
                } catch (Exception e) {
                }
                intent1.putExtra("appInfo", object.toString());
                // Only the extras are passed on, together with mSignUpLauncher, so the sign-up
                // callback above handles the page's outcome.
                FeatureRouter.getInstance().startComponentForResult("/web/x5/simple", mSignUpLauncher, intent1.getExtras());
            } else {
                // With mIndex 1 the main page receives the project cached by the project observer,
                // when it is a ProjectInfo.
                if (mIndex == 1) {
                    Intent intent1 = new Intent(this, DoctorIpMainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Object cache = RuntimeCache.getInstance().get("docip-current-project");
                    if (cache instanceof ProjectInfo) {
                        intent1.putExtra("esdip_prj", (ProjectInfo) cache);
                    }
                    startActivity(intent1);
                    finish();
                } else {
                    FeatureRouter.getInstance().startFeatureComponent(getApplication(), "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                }
            }
        });
        mIdentifyLauncher = registerForActivityResult(result, activityResult -> {
        });

        // The button may be missing from the layout; then no routing is possible and the page
        // listener leaves visibility alone.
        View view = findViewById(R.id.docip_sign_start_next);
        if (view != null) {
            view.setOnClickListener(v -> {
                // Stores the same version string checked at startup, so with
                // DOCIP_CONTRACT_GUIDE_ONCE the pager is not set up on the next launch.
                spu.save("docip_sig_start_show_ver", "13.6");
                // firstSign equal to 1 selects multi-contract routing; any other value or a
                // missing response takes the single-sign branch.
                if (mMultiContractResp != null && mMultiContractResp.getFirstSign() == 1) {
                    if (mMultiContractResp != null) {
                        List<MultiContractItem> contractList = mMultiContractResp.getContractList();
                        if (contractList != null && !contractList.isEmpty()) {
                            // With several contracts the whole response goes to the list page and
                            // this activity finishes.
                            if (contractList.size() > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable(EXTRA_MULTI_LIST_RESP, mMultiContractResp);
                                FeatureRouter.getInstance().startFeatureComponent(this,
                                        "/docip/multicontracts/list",
                                        bundle,
                                        null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                finish();
                            } else {
                                // A single contract is routed by project type version 4 first,
                                // then by identity-check state: 2 passed, 1 under review, anything
                                // else to the identity page. Only the last two branches finish
                                // this activity here.
                                MultiContractItem item = contractList.get(0);
                                if (item.getProjectTypeVersion() == 4) {
                                    UniformPageTransfer.startUniformSignTransferPage(this, item, String.valueOf(userId), token, userName);
                                } else if (item.getIdentifyCheckPass() == 2) {//说明已经通过了身份证验证
                                    // The response-level register phone is copied onto the item
                                    // before it is handed to the signing pages.
                                    item.setRegisterPhone(mMultiContractResp.getRegisterPhone());
                                    if (item.getStatus() == 0) {
                                        // mIndex 2 sends both the sign-up result and an empty URL
                                        // to the reviewing page; company id is sent empty and sign
                                        // type comes from the contract.
                                        mIndex = 2;
                                        CloudProtocolRequest request = new CloudProtocolRequest();
                                        request.setUserId(userId + "");
                                        request.setCompanyId("");
                                        request.setDoctorenlistTypeid("");
                                        request.setSignType(item.getType() + "");
                                        videoQuantityTagViewModel.getCloudUrl(request);
                                    } else {
                                        SignatureTemplate inviteTemplate = item.getInviteTemplate();
                                        // An invite template with a non-empty URL selects the
                                        // invite flow; otherwise the ordinary dispatch is used.
                                        if (inviteTemplate != null && !TextUtils.isEmpty(inviteTemplate.getSignTemplateUrl())) {
                                            SignatureRouter.dispatchInvite(this, item, "outSingle", null);
                                        } else {
                                            SignatureRouter.dispatch(this, item, "outSingle", null);
                                        }
                                    }
                                } else if (item.getIdentifyCheckPass() == 1) {
                                    FeatureRouter.getInstance().startFeatureComponent(this, "/docip/identify/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    finish();
                                } else {//身份证校验失败，那么就进入到校验页面------其有可能是未填写信息，那么就校验页面自动判断
                                    SignatureRouter.dispatchIdentify(this, item, mIdentifyLauncher);
                                    finish();
                                }
                            }
                        } else {
                            // A null or empty contract list only shows a toast and keeps the guide
                            // open.
                            Toast.makeText(this, "未找到签约信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {//单签约模式需要跳转到主页，初始化流程
                    // Both license values must be non-null to continue; empty strings still pass
                    // this check.
                    String licenseKey = null;
                    String licenseUrl = null;
                    if (mSignCheckResult != null) {
                        licenseKey = mSignCheckResult.getLicenseKey();
                        licenseUrl = mSignCheckResult.getLicenseUrl();
                    }
                    if (licenseKey != null && licenseUrl != null) {
                        // The license is persisted and the SDK and upload user manager are
                        // initialized before the project list is requested, whose observer
                        // continues the flow.
                        spu.save("docip_lu", licenseUrl);
                        spu.save("docip_lk", licenseKey);
                        Application application = getApplication();
                        YiKuShortVideoSDK.initSDKLicense(application, licenseUrl, licenseKey);
                        TCUserMgr.getInstance().initContext(application, new DoctorIpTCLogicImpl(application));
                        videoQuantityTagViewModel.getProjectList(userId);
                    }
                }
            });

        }

        String showVer = spu.loadStrPrefer("docip_sig_start_show_ver");
        // The pager is skipped only when the flag is set and the stored value equals the string
        // saved by the next button.
        if (BuildConfig.DOCIP_CONTRACT_GUIDE_ONCE && "13.6".equals(showVer)) {
            jumpToNext(intent);
        } else {
            ViewPager page = findViewById(R.id.docip_sign_start_page);
            if (page != null) {
                // Two intro pages; the next button becomes visible only on the second.
                int[] imgs = new int[2];
                imgs[0] = R.mipmap.docip_sign_intro_0;
                imgs[1] = R.mipmap.docip_sign_intro_1;
                ImageAdapter adapter = new ImageAdapter(imgs);
                page.setAdapter(adapter);
                page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (view != null) {
                            // the next button is only shown on the last page
                            if (position == (adapter.getCount() - 1)) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.INVISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }


    /**
     * Returns true when the stored key matches a project in startProjects, searched first, or in
     * complete; it then stores that project like the caller's branches, but leaves
     * dip-user-last-project as it is. For example, stored "42-7" with companyId 7 underway sets
     * doctoerIdLife true.
     */
    private boolean selectLastProjectAndEnter(List<ProjectInfo> startProjects, List<ProjectInfo> complete) {
        String lastProject = spu.loadStrPrefer("dip-user-last-project");
        // Nothing remembered, so the caller falls back to the first project by category.
        if (lastProject == null || lastProject.isEmpty()) return false;
        ProjectInfo defaultProjectInfo = null;
        boolean hasLife = false;
        for (ProjectInfo projectInfo : startProjects) {
            if ((userId + "-" + projectInfo.getCompanyId()).equals(lastProject)) {
                defaultProjectInfo = projectInfo;
                hasLife = true;
                break;
            }
        }
        if (defaultProjectInfo == null) {
            for (ProjectInfo projectInfo : complete) {
                if ((userId + "-" + projectInfo.getCompanyId()).equals(lastProject)) {
                    defaultProjectInfo = projectInfo;
                    break;
                }
            }
        }
        if (defaultProjectInfo == null) return false;
        spu.save("doctorIdCompanyId", defaultProjectInfo.getCompanyId());
        spu.save("doctorIdProjectName", defaultProjectInfo.getCompanyName());
        // hasLife is true only when the match came from startProjects.
        spu.save("doctoerIdLife", hasLife);
        RuntimeCache.getInstance().put("docip-current-project", defaultProjectInfo);
        VideoServiceUserInfoInterceptor.sCompanyID = defaultProjectInfo.getCompanyId();
        VideoServiceUserInfoInterceptor.sSignType = defaultProjectInfo.getSignType();
        VideoServiceUserInfoInterceptor.sEnlistTypeId = defaultProjectInfo.getDoctorEnlistTypeId();
        mIndex = 1;
        CloudProtocolRequest request = new CloudProtocolRequest();
        request.setUserId(userId + "");
        request.setCompanyId(defaultProjectInfo.getCompanyId() + "");
        request.setDoctorenlistTypeid("");
        request.setSignType(defaultProjectInfo.getSignType() + "");
        videoQuantityTagViewModel.getCloudUrl(request);
        // Signals the caller that the cloud URL request is already on its way.
        return true;
    }

    private void jumpToNext(Intent intent) {

    }

    /**
     * Shows one centred ImageView per drawable resource id; a PageImageObject is the page key,
     * linked to its view through a view tag.
     */
    private static class ImageAdapter extends PagerAdapter {

        /**
         * Page key holding the position, which isViewFromObject compares, and the added view,
         * which destroyItem removes.
         */
        private static class PageImageObject {
            int position;
            View pageView;
        }


        private final int[] mImageResources;

        public ImageAdapter(int[] resImgs) {
            mImageResources = resImgs;
        }

        @Override
        public int getCount() {
            // A null resource array yields zero pages.
            return mImageResources != null ? mImageResources.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by position stored in the view's tag rather than by object identity.
            if (object instanceof PageImageObject) {
                PageImageObject pageImageObject = (PageImageObject) object;
                Object rtPageImageObject = view.getTag(R.id.docip_page_image_object_tag);
                if (rtPageImageObject instanceof PageImageObject && ((PageImageObject) rtPageImageObject).position == pageImageObject.position) {
                    return true;
                }
            }
            return false;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PageImageObject pageImageObject = new PageImageObject();
            pageImageObject.position = position;
            // A null array, an out-of-range position, a null drawable or a missing resource
            // returns a key with no view; no view then matches it and destroyItem has nothing to
            // remove.
            if (mImageResources != null && position >= 0 && position < mImageResources.length) {
                try {
                    int imgRes = mImageResources[position];
                    Context context = container.getContext();
                    Resources resources = context.getResources();
                    Drawable drawable =
                            ResourcesCompat.getDrawable(resources, imgRes, null);
                    if (drawable != null) {
                        ImageView view = new ImageView(context);
                        view.setImageDrawable(drawable);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // CENTER_INSIDE only scales images down and keeps their aspect ratio.
                        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        container.addView(view);
                        pageImageObject.pageView = view;
                        // The tag ties this view to its key for isViewFromObject.
                        view.setTag(R.id.docip_page_image_object_tag, pageImageObject);
                    }
                } catch (Resources.NotFoundException ignore) {
                }
            }
            return pageImageObject;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof PageImageObject) {
                PageImageObject pageImageObject = (PageImageObject) object;
                if (pageImageObject.pageView != null) {
                    container.removeView(pageImageObject.pageView);
                    // Clearing the reference makes a repeated destroy of the same key a no-op.
                    pageImageObject.pageView = null;
                }
            }
        }

    }
}
