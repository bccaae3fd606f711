/*
 * Runs a multi-step ad enrollment flow driven entirely by view-model responses: onResume requests
 * the ad space list, and the list observer stores the ads and, when mForceFirst is set, opens the
 * first one through jumpToAds. jumpToAds branches on the ad's registration and invite state into a
 * promo page, a read-number lookup, an invite screen or a contract refresh. The contract observer
 * then either requests a cloud protocol URL, recording the branch in mIndex, or opens signing; the
 * protocol page's result leads to doJump, which routes onward and closes. clickPostion, mIndex and
 * adsList are the state these callbacks share, and every error message shows a toast and closes
 * the screen.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.solvezo.authmanager.UniformAuth;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel;
import com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.AdvertisingActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.signature3.AdvertiseSpaceInfo;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class EmptyAuthMainActivity extends DoctorIpBaseActivity {
        /**
         * name of component for this activity to be started
         */
        private String name = "";
        /**
         * intent extras for this activity
         */
        private String args = "";

        /**
         * Minimum gap in milliseconds between two calls for isFastClick to return true.
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Static, so the debounce timestamp is shared by every instance of this activity.
         */
        private static long lastClickTime;
        /**
         * Holds the latest non-empty ad list, replaced wholesale on each such response;
         * clickPostion indexes into it and every reader bounds-checks that index first.
         */
        private List<AdvertisementResp> adsList;

        /**
         * Always this activity; kept so it can be cast to Activity when starting the signature
         * screen.
         */
        private Context mmContext;
        private AdvertiseListViewModel mViewModel;
        private MultiContractViewModel contractViewModel;
        private VideoQuantityTagViewModel quantityTagViewModel;
        /**
         * All four launchers are registered in onCreate because the Activity Result API requires
         * registration before the activity reaches STARTED.
         */
        private ActivityResultLauncher<Intent> mSignUpLauncher;
        private ActivityResultLauncher<Intent> mSignLauncher;
        private ActivityResultLauncher<Intent> mYzhLauncher;
        private ActivityResultLauncher<Intent> mInviteLauncher;
        /**
         * Set from the boolean extra or from the "single" key of the jump string; the string is
         * read second, so its value wins when both are present.
         */
        private boolean mForceFirst = false;
        /**
        * 点了某个位置
        */
        private int clickPostion;
        /**
         * 0 or 1 depending on the contract status that led to the protocol page; doJump sends 0 to
         * the reviewing page and anything else on to the ad's target. It keeps its default 0 until
         * a contract response sets it.
         */
        private int mIndex;
        /**
         * Shared by both loading observers, so whichever view model reported last decides its
         * visibility.
         */
        private ProgressBar mLoadingProgressBar;

        /**
         * Boolean extra key that sets mForceFirst.
         */
        public static final String EXTRA_FEATURE_FORCE_FIRST = "efff";
        /**
         * 为true表示唤起一方界面的话 不做显示 唤起后直接关闭自己
         */
        private boolean mNeedTransparentUI = false;
        /**
         * 广告位置
         */
        private String mLocation="1";

        /**
         * Raw value of the EXTRA_FEATURE_EXTRA_STR extra, stored before any parsing.
         */
        private String mJumpUrl;

        /**
         * String extra key holding "#"-separated options parsed in onCreate.
         */
        public static final String EXTRA_FEATURE_EXTRA_STR = "efes";

        public static final String EXTRA_FEATURE_EXTRA_JSON2 = "json2";
        /**
         * extra String key for jump(呼起activity)
         */
        public static final String EXTRA_FEATURE_ROUTE_TARGET = "efrT";

        /**
         * When empty, doJump routes by the ad's own AI tool URL type; otherwise it routes to this
         * target with a bundle built from the ad.
         */
        private String mFeatureRouteTarget;

        /** 0: onCreate below sets the layout itself. */
        @Override
        protected int getLayoutRes() {
                return 0;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.empty_loading_transparent_act);
                mLoadingProgressBar=findViewById(R.id.empty_loading);
                mmContext = this;
                Intent intent = getIntent();
                // hasExtra guards keep the field defaults when the caller leaves an extra out.
                if (intent.hasExtra(EXTRA_FEATURE_FORCE_FIRST)) {
                        mForceFirst = intent.getBooleanExtra(EXTRA_FEATURE_FORCE_FIRST, false);
                }
                if (intent.hasExtra("efwj")) {
                        mNeedTransparentUI = intent.getBooleanExtra("efwj", false);
                }
                if (intent.hasExtra(EXTRA_FEATURE_EXTRA_STR)) {
                        String json = intent.getStringExtra(EXTRA_FEATURE_EXTRA_STR);
                        this.mJumpUrl = json;
                        if (!TextUtils.isEmpty(json)) {
                                // The string is split by ConverterUtils on "#" into a key map;
                                // only "location" and "single" are read, and "single" is true only
                                // for the exact text "true", so "TRUE" or "1" give false.
                                Map<String, String> map = ConverterUtils.parseStringWithSep(json, "#");
                                if (map.containsKey("location")) {
                                        this.mLocation = map.get("location");
                                }
                                if (map.containsKey("single")) {
                                        this.mForceFirst = "true".equals(map.get("single"));
                                }
                        }

                }
                // The three view models are scoped to this activity and survive configuration
                // changes.
                mViewModel = new ViewModelProvider(this).get(AdvertiseListViewModel.class);
                contractViewModel = new ViewModelProvider(this).get(MultiContractViewModel.class);
                quantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
                adsList = new ArrayList<>();

                // One contract instance serves all four registrations.
                ActivityResultContracts.StartActivityForResult startActivityForResult = new ActivityResultContracts.StartActivityForResult();
                // Sign-up and signing results ignore the result code; the screen closes only in
                // transparent mode and otherwise stays open.
                mSignUpLauncher = registerForActivityResult(startActivityForResult, result -> {
                        //报名之后关闭界面
                        if (mNeedTransparentUI) {
                                finish();
                        }
                });
                mSignLauncher = registerForActivityResult(startActivityForResult, (ActivityResult result) -> {
                        if (mNeedTransparentUI) {
                                finish();
                        }
                });

                // Only RESULT_OK from the protocol web page continues to doJump; a cancel leaves
                // the screen as it is.
                mYzhLauncher = registerForActivityResult(startActivityForResult, (result) -> {
                        if (result != null && result.getResultCode() == RESULT_OK) {
                                doJump();
                        }
                });

                // A successful invite re-requests the clicked ad's contract list, which re-enters
                // the contract observer below; any other outcome closes the screen in transparent
                // mode.
                mInviteLauncher = registerForActivityResult(startActivityForResult, (result) -> {
                        if (result != null && result.getResultCode() == RESULT_OK) {
                                Intent intent1 = result.getData();
                                if (intent1 != null && intent1.getBooleanExtra("inviteSucess", false)) {
                                        //invite成功 则再次请求这条广告的详情
                                        if (adsList != null && !adsList.isEmpty()) {
                                                if (clickPostion >= 0 && clickPostion < adsList.size()) {
                                                        AdvertisementResp adsItem = adsList.get(clickPostion);
                                                        contractViewModel.refreshList(adsItem);
                                                }
                                        }
                                } else {
                                        if (mNeedTransparentUI) {
                                                finish();
                                        }
                                }
                        } else {
                                if (mNeedTransparentUI) {
                                        finish();
                                }
                        }

                });

                // A non-null message from the list request shows a toast and closes the screen
                // whatever the mode.
                mViewModel.getErrorInfo().observe(this, errorInfo -> {
                        if (errorInfo.stateMessage != null) {
                                Toast.makeText(context, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                                finish();
                        }
                });

                // A non-empty list replaces adsList, and only mForceFirst turns it into an
                // automatic open of item 0; an empty list shows a toast and closes only in
                // transparent mode. A null response is ignored.
                mViewModel.getAdsResp().observe(this, adsResponse -> {
                        if (adsResponse != null) {
                                List<AdvertisementResp> showAll = adsResponse.getAdsList();
                                if (!showAll.isEmpty()) {
                                        adsList.clear();
                                        adsList.addAll(showAll);
                                        if (mForceFirst) {
                                                //直接强制点1个
                                                jumpToAds(0);
                                        }
                                } else {
                                        Toast.makeText(this, "未能获取活动信息", Toast.LENGTH_SHORT).show();
                                        if (mNeedTransparentUI) {
                                                finish();
                                        }
                                }


                        }
                });


                // Opens the detail page for the clicked ad once a read number arrives. A non-zero
                // number is appended to the ad's jump URL, e.g. number 5 turns "…?id=3" into
                // "…?id=3&read_number=5"; 0 leaves the URL unchanged.
                mViewModel.getReadNumber().observe(this, number -> {
                        if (number != null) {
                                if (adsList != null && !adsList.isEmpty()) {
                                        if (clickPostion >= 0 && clickPostion < adsList.size()) {
                                                AdvertisementResp clickItem = adsList.get(clickPostion);
                                                Intent adDetailIntent = new Intent(context, MulitAdDetailActivity.class);
                                                adDetailIntent.putExtra("title", clickItem.getTitle());
                                                adDetailIntent.putExtra("enListId", clickItem.getDoctorEnlistTypeId());
                                                if (number != 0) {
                                                        adDetailIntent.putExtra("jumpUrl", clickItem.getJumpUrl() + "&read_number=" + number);
                                                } else {
                                                        adDetailIntent.putExtra("jumpUrl", clickItem.getJumpUrl());
                                                }
                                                mSignUpLauncher.launch(adDetailIntent);
                                        }

                                }
                        }

                });

                // 显示进度
                mViewModel.getLoading().observe(this, show -> {
                        // A null response to the loading flag counts as hidden.
                        if (null == mLoadingProgressBar) {
                                return;
                        }
                        try {
                                if (show != null && show) {
                                        mLoadingProgressBar.setVisibility(View.VISIBLE);
                                } else {
                                        mLoadingProgressBar.setVisibility(View.INVISIBLE);
                                }
                        }catch (Throwable ignored){

                        }

                });

                // Both view models drive the same bar, so one finishing can hide it while the
                // other is still loading.
                contractViewModel.getLoading().observe(this, show -> {
                        if (null == mLoadingProgressBar) {
                                return;
                        }
                        try {
                                if (show != null && show) {
                                        mLoadingProgressBar.setVisibility(View.VISIBLE);

                                } else {
                                        mLoadingProgressBar.setVisibility(View.INVISIBLE);

                                }
                        }catch (Throwable ignored){

                        }

                });
                // Only the first contract is looked at, and an empty list does nothing. Status 0
                // and 1 both request the cloud protocol URL and differ only in the mIndex they
                // leave for doJump; any other status opens signing for the clicked ad.
                contractViewModel.getContractResp().observe(this, resp -> {
                        if (resp != null) {
                                List<MultiContractItem> contractList = resp.getContractList();
                                if (!contractList.isEmpty()) {
                                        MultiContractItem contractItem = contractList.get(0);
                                        int contractStatus = contractItem.getStatus();
                                        if (contractStatus == 0) {
                                                mIndex = 0;
                                                CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                                                // userId, token, userName and context are members of
                                                // the base activity; the empty string concatenation
                                                // turns the numbers into text.
                                                cloudProtocolRequest.setUserId(userId + "");
                                                cloudProtocolRequest.setCompanyId("");
                                                // Reads the enlist type id that jumpToAds stored in
                                                // the static interceptor field, so jumpToAds must
                                                // have run first.
                                                cloudProtocolRequest.setDoctorenlistTypeid(VideoServiceUserInfoInterceptor.sEnlistTypeId + "");
                                                cloudProtocolRequest.setSignType("");
                                                quantityTagViewModel.getCloudUrl(cloudProtocolRequest);
                                        } else if (contractStatus == 1) {
                                                mIndex = 1;
                                                CloudProtocolRequest cloudProtocolRequest = new CloudProtocolRequest();
                                                cloudProtocolRequest.setUserId(userId + "");
                                                cloudProtocolRequest.setCompanyId("");
                                                cloudProtocolRequest.setDoctorenlistTypeid(VideoServiceUserInfoInterceptor.sEnlistTypeId + "");
                                                cloudProtocolRequest.setSignType("");
                                                quantityTagViewModel.getCloudUrl(cloudProtocolRequest);
                                        } else {
                                                //可以签名
                                                if (adsList != null && !adsList.isEmpty()) {
                                                        if (clickPostion >= 0 && clickPostion < adsList.size()) {
                                                                AdvertisementResp itemClick = adsList.get(clickPostion);
                                                                MultiConSignatureActivity.startSignature((Activity) mmContext, itemClick, resp, contractItem, 0, "outSingle", mSignLauncher);
                                                        }
                                                }
                                        }
                                }
                        }


                });

                contractViewModel.getErrorInfo().observe(this, errorInfo -> {
                        if (errorInfo.stateMessage != null) {
                                Toast.makeText(context, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                                finish();
                        }
                });

                // Error status codes are only logged and do not stop the flow.
                quantityTagViewModel.getErrorStatus().observe(this, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                                Log.e("Fix", "Check " + integer);
                        }
                });
                // A non-null error message from the protocol request shows a toast and closes the
                // screen.
                quantityTagViewModel.getErrorMsg().observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                                if (s != null) {
                                        Toast.makeText(context,s,Toast.LENGTH_SHORT).show();
                                        finish();
                                }
                        }
                });
                // A non-empty URL opens the web component for a result through mYzhLauncher, and
                // its RESULT_OK leads to doJump; a missing URL skips the page and calls doJump at
                // once.
                quantityTagViewModel.getYzhInfoResp().observe(this, new Observer<YzhInfo>() {
                        @Override
                        public void onChanged(YzhInfo yzhInfo) {
                                if (yzhInfo != null && !TextUtils.isEmpty(yzhInfo.getUrl())) {

                                        //直接加载Url

                                        Intent intent = new Intent();
                                        intent.putExtra("url", yzhInfo.getUrl());
                                        intent.putExtra("extra_with_cache", false);

                                        // Joins prefix, platform, manufacturer, model, user id,
                                        // user name and an app tag with "-"; the final append adds
                                        // an empty segment, so the string ends with a trailing
                                        // "-".
                                        StringBuilder sbUA = new StringBuilder();
                                        sbUA.append("yzjweb-").append("android").append("-")
                                                .append(Build.MANUFACTURER)
                                                .append("-").append(Build.MODEL).append("-")
                                                .append(userId).append("-")
                                                .append(userName).append("-")
                                                .append("8.72").append("-")
                                                .append("");
                                        String version = "13.6";
                                        intent.putExtra("uaInfo", sbUA.toString());
                                        intent.putExtra("uid", userId);
                                        intent.putExtra("ver", "8.72");
                                        String mVersion = VersionManage.getAppVersionName(context);

                                        // JSONObject.put with constant keys fails only on values
                                        // such as NaN; on any exception the fields put so far are
                                        // still sent.
                                        JSONObject obj = new JSONObject();
                                        try {
                                                obj.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                                                obj.put("platform", "android");
                                                obj.put("app_ver_code", mVersion);
                                                obj.put("version", version);
                                                obj.put("source", "yk");
                                                obj.put("user_id", userId);
                                                obj.put("userid", userId);
                                                obj.put("usertoken", token);
                                                obj.put("username", userName);
                                        } catch (Exception exception) {

                                        }

                                        intent.putExtra("appInfo", obj.toString());
                                        // Only the extras bundle goes to the router; the Intent
                                        // itself has no target and serves only to collect the
                                        // extras.
                                        FeatureRouter.getInstance().startComponentForResult("/web/x5/simple", mYzhLauncher, intent.getExtras());
                                } else {
                                        //出错了 直接判断 下一步
                                        doJump();
                                }
                        }
                });
                // Runs after the observers are attached but still inside onCreate, and LiveData
                // delivers nothing before STARTED, so mFeatureRouteTarget is set before any
                // callback can reach doJump.
                initInstance();
                initWidget();
        }

        /**
         * Final routing step. With mIndex 0 it opens the reviewing page with
         * FLAG_ACTIVITY_CLEAR_TOP. Otherwise, for a valid clickPostion, it opens the ad's H5 tool,
         * the "pc" success screen, or the route target, then closes. An invalid position does
         * nothing.
         */
        private void doJump() {
                if (mIndex == 0) {
                        FeatureRouter.getInstance().startFeatureComponent(mmContext, "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (mNeedTransparentUI) {
                                finish();
                        }
                } else {
                        if (adsList != null && !adsList.isEmpty()) {
                                if (clickPostion >= 0 && clickPostion < adsList.size()) {
                                        AdvertisementResp itemClick = adsList.get(clickPostion);
                                        if (TextUtils.isEmpty(mFeatureRouteTarget)) {
                                                String aiToolUrl = itemClick.getAitoolUrl();
                                                String aiToolUrlType = itemClick.getAiToolUrlType();
                                                if ("h5".equals(aiToolUrlType) && !TextUtils.isEmpty(aiToolUrl)) {
                                                        //走通用h5
                                                        UniformAuth.startUniformAuthPage(this, VideoServiceUserInfoInterceptor.sAppType, "yk", "1.0", userId + "", token, userName, aiToolUrl, null);
                                                } else if ("pc".equals(aiToolUrlType)) {
                                                        Intent pcWebIntent = new Intent(mmContext, MulitSuccessActivity.class);
                                                        pcWebIntent.putExtra("adsItem", itemClick);
                                                        AdvertiseSpaceInfo adsResp = mViewModel.getAdsResp().getValue();
                                                        if (adsResp != null) {
                                                                pcWebIntent.putExtra("adsImage", adsResp.getShowImage());
                                                        }
                                                        startActivity(pcWebIntent);
                                                }
                                                // Closes for h5, pc and any other type alike, so an
                                                // unknown type closes without opening anything.
                                                finish();
                                        } else {
                                                Bundle args = new Bundle();
                                                // Copies every extra this screen received, so the
                                                // target also gets the original route and option
                                                // keys.
                                                args.putAll(getIntent().getExtras());
                                                // Takes the last contract response still held by the
                                                // view model; without one the "configRule" key is
                                                // omitted.
                                                MultiContractResp adsResp = contractViewModel.getContractResp().getValue();
                                                if (adsResp != null) {
                                                        args.putString("configRule", adsResp.getConfigRuleJson());
                                                }
                                                args.putString("projectId", String.valueOf(itemClick.getDoctorEnlistTypeId()));
                                                // Jackson serializes the clicked ad; if that fails
                                                // the "json" key is left out and routing still goes
                                                // ahead.
                                                ObjectWriter objectWriter = new ObjectMapper().writerFor(AdvertisementResp.class);
                                                try {
                                                        String json = objectWriter.writeValueAsString(itemClick);
                                                        args.putString("json",json);
                                                } catch (JsonProcessingException e) {

                                                }

                                                FeatureRouter.getInstance().startFeatureComponent(this, mFeatureRouteTarget, args);
                                                finish();
                                        }

                                }

                        }
                }

        }

    /**
     * In transparent mode the list is requested only while no response is cached, so coming back
     * from a launched screen does not fetch again and re-trigger jumpToAds. Otherwise the list is
     * requested with an empty location on every resume, and with mForceFirst set each non-empty
     * result opens item 0 again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mNeedTransparentUI) {
                AdvertiseSpaceInfo adsResp = mViewModel.getAdsResp().getValue();
                if (adsResp != null) {

                }else{
                        mViewModel.getAdsList(this, mLocation);
                }
        }else{
                mViewModel.getAdsList(this, "");
        }

    }

    /**
     * Reads "name", "args" and the route target from the launch intent; called from onCreate.
     */
    @Override
        protected void initInstance() {
                super.initInstance();
                Intent intent = getIntent();
                name = intent.getStringExtra("name");
                args = intent.getStringExtra("args");
                if (intent.hasExtra(EXTRA_FEATURE_ROUTE_TARGET)) {
                        mFeatureRouteTarget = intent.getStringExtra(EXTRA_FEATURE_ROUTE_TARGET);
                }
        }

        /**
         * Adds nothing to the base widget setup.
         */
        @Override
        protected void initWidget() {
                super.initWidget();
        }

        /**
         * Records the chosen index for the later callbacks and stores the ad's enlist type id in
         * two static interceptor fields that the contract request reads. The index is not checked,
         * so callers must pass a valid one; the only call here passes 0 after a non-empty list has
         * been stored.
         */
        private void jumpToAds(int index) {
                clickPostion = index;
                AdvertisementResp itemClick = adsList.get(index);
                VideoServiceUserInfoInterceptor.sEnlistTypeId = itemClick.getDoctorEnlistTypeId();
                VideoServiceUserInfoInterceptor.sCompanyID = itemClick.getDoctorEnlistTypeId();
                // register 0 means not yet registered: an enlist id of 0 opens the promo page, and
                // any other id asks for the read number, whose observer opens the detail page.
                if (itemClick.getRegister() == 0) {
                        //先到登记界面
                        if (itemClick.getDoctorEnlistTypeId() == 0) {
                                //增加宣传页
                                Intent adIntent = new Intent(context, AdvertisingActivity.class);
                                adIntent.putExtra("enListId", itemClick.getDoctorEnlistTypeId());
                                adIntent.putExtra("url", "http://cdn.example/ad/cover.jpeg");
                                mSignUpLauncher.launch(adIntent);
                        } else {
                                mViewModel.setEnlistNumber(itemClick.getDoctorEnlistTypeId());
                        }

                } else {
                        int status = itemClick.getSignInviteStatus();
                        // Invite status 0 opens the invite screen; any other status goes straight
                        // to the contract request.
                        if (status == 0) {
                                Intent intent = new Intent(context, MultiInviteActivity.class);
                                intent.putExtra("info", itemClick);
                                mInviteLauncher.launch(intent);
                        } else {
                                //已登记的话 必须走一下发请签名请求
                                contractViewModel.refreshList(itemClick);
                        }

                }
        }

        /**
         * Only the back view closes the screen; other ids are ignored.
         */
        public void onViewClicked(View view) {
                if (view.getId() == R.id.ll_back) {
                        finish();
                }
        }

        /**
         * Returns true when at least MIN_CLICK_DELAY_TIME ms passed since the previous call. Every
         * call updates the timestamp, including rejected ones: calls at 0, 600 and 1300 ms give
         * true, false, false, because 1300 is only 700 ms after 600.
         */
        public static boolean isFastClick() {
                long currentTime = System.currentTimeMillis();
                boolean flag = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
                lastClickTime = currentTime;
                return flag;
        }
}
