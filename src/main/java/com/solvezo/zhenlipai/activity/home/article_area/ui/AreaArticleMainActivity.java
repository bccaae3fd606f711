/*
 * Shows a grid of advertisement entries and, when one is tapped, walks the user through
 * registration, invitation, contract signing and a cloud-protocol web page before opening the
 * entry's target. Each resume asks AdvertiseListViewModel for the list. Its response fills
 * adsList, which is the same list object the grid adapter holds. jumpToAds records clickPostion
 * and picks a path from the item's register and invite status. The contract observer sets mIndex,
 * and the cloud-URL result or the web page's OK result calls doJump, which reads mIndex and
 * clickPostion to choose the final screen. When mWenXianJieDu is set, several of these sub-flows
 * finish the activity once they return.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.authmanager.UniformAuth;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel;
import com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel;
import com.solvezo.zhenlipai.activity.home.company_area.adapter.CompanyAreaAdapter;
import com.solvezo.zhenlipai.activity.home.company_area.bean.CompanyBean;
import com.solvezo.zhenlipai.activity.home.company_area.bean.moduleBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.doctorip.AdvertisingActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.signature3.AdvertiseSpaceInfo;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AreaArticleMainActivity extends Hilt_AreaArticleMainActivity {
    private final List<moduleBean> list =new ArrayList<>();
    /**
     * Holds this activity, set in onCreate; it is cast back to Activity when the signature screen
     * is started.
     */
    private Context mmContext;
    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvTitle;
    ImageView bannerImage;
    ImageView actImage;
    LinearLayout llShare;
    ImageView imgShare;
    private String name="",args="";

    /**
     * Intent extra key; when true, a loaded list jumps straight to its first item instead of
     * showing the grid.
     */
    public static final String EXTRA_FEATURE_FORCE_FIRST = "efff";
    public static final String EXTRA_FEATURE_WENXIAN_JIEDU = "efwj";
    private boolean mForceFirst = false;
    /**
     * When true, the activity finishes after the sign-up, sign and failed-invite flows return, and
     * onResume loads the list only once.
     */
    private boolean mWenXianJieDu = false;//是否为文献解读过来的，适用范围，成功返回后，对文献解读的

    Handler handler = new WeakHandler(this);

    private String mSingle;
    /**
     * Read from the "location" key of the args extra and passed to every list request; stays null
     * when args is empty or lacks that key.
     */
    private String mLocation;

    private AdvertiseListViewModel mViewModel;
    private MultiContractViewModel contractViewModel;

    /**
     * Shared by reference with AdsAdapter, so clearing and refilling it followed by
     * notifyDataSetChanged updates the grid.
     */
    private List<AdvertisementResp> adsList;
    private ContentLoadingProgressBar prgressbar;
    MyGridView mygridview;
    private CompanyAreaAdapter areaAdapter;

    private CompanyBean companyBean;
    private VideoQuantityTagViewModel quantityTagViewModel;
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    private ActivityResultLauncher<Intent> mSignLauncher;

    /**
     * Index of the last item passed to jumpToAds; the invite result, read-number observer and
     * doJump read it later and each checks it against adsList bounds first.
     */
    private int clickPostion;
    /**
     * When non-empty, doJump routes to this target with the item's data and finishes instead of
     * using the item's own tool URL.
     */
    private String mFeatureRouteTarget;
    public static final String EXTRA_FEATURE_ROUTE_TARGET = "efrT";
    private ActivityResultLauncher<Intent> mInviteLauncher;
    private ActivityResultLauncher<Intent> mYzhLauncher;
    private AdsAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_area_main_activity);
        // Views are bound first because initWidget, called at the end of onCreate, uses tvTitle
        // and mygridview.
        _initViews_gen();
        mmContext = this;
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_FEATURE_FORCE_FIRST)) {
            mForceFirst = intent.getBooleanExtra(EXTRA_FEATURE_FORCE_FIRST, false);
        }
        if (intent.hasExtra(EXTRA_FEATURE_WENXIAN_JIEDU)) {
            mWenXianJieDu = intent.getBooleanExtra(EXTRA_FEATURE_WENXIAN_JIEDU, false);
        }
        mViewModel = new ViewModelProvider(this).get(AdvertiseListViewModel.class);
        contractViewModel = new ViewModelProvider(this).get(MultiContractViewModel.class);
        quantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        adsList = new ArrayList<>();
        ActivityResultContracts.StartActivityForResult result;
        // One contract instance is reused for all four launcher registrations.
        result = new ActivityResultContracts.StartActivityForResult();
        // Opened for the ad detail page and for AdvertisingActivity; the result content is ignored
        // and only the mWenXianJieDu exit applies.
        mSignUpLauncher = registerForActivityResult(result, activityResult -> {
            if (mWenXianJieDu) {
                finish();
            }
        });
        mSignLauncher = registerForActivityResult(result, activityResult -> {
            if (mWenXianJieDu) {
                finish();
            }
        });
        // Only RESULT_OK from the cloud-protocol web page continues into doJump; any other result
        // leaves the user on the grid.
        mYzhLauncher = registerForActivityResult(result, activityResult -> {
            if (activityResult == null) {
                return;
            }
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                doJump();
            }
        });
        // Only RESULT_OK carrying inviteSucess true refreshes the contract list for the tapped
        // item; every other outcome finishes the activity in mWenXianJieDu mode.
        mInviteLauncher = registerForActivityResult(result, activityResult -> {
            if (activityResult == null) {
                if (mWenXianJieDu) {
                    finish();
                }
                return;
            }
            int resultCode = activityResult.getResultCode();
            if (resultCode == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                boolean inviteSucess = data.getBooleanExtra("inviteSucess", false);
                if (inviteSucess) {
                    if (adsList != null && !adsList.isEmpty() && clickPostion >= 0 && clickPostion < adsList.size()) {
                        AdvertisementResp item = adsList.get(clickPostion);
                        contractViewModel.refreshList(item);
                    }
                } else if (mWenXianJieDu) {
                    finish();
                }
            } else {
                if (mWenXianJieDu) {
                    finish();
                }
            }

        });

        mViewModel.getErrorInfo().observe(this, info -> {
            if (info.stateMessage != null) {
                Toast.makeText(context, info.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // Observers are registered before initWidget creates mAdapter; LiveData delivers values
        // only once the activity is started, so mAdapter exists by the time this runs. An empty
        // list leaves the previous items and banner in place.
        mViewModel.getAdsResp().observe(this, resp -> {
            if (resp != null) {
                // This local list shadows the field of the same name.
                List<AdvertisementResp> adsList = resp.getAdsList();
                if (!adsList.isEmpty()) {
                    this.adsList.clear();
                    this.adsList.addAll(adsList);
                    // With force-first set, the grid and banner are not refreshed; for a response
                    // of three items, jumpToAds(0) runs directly on the first.
                    if (mForceFirst) {
                        jumpToAds(0);
                    } else {
                        mAdapter.notifyDataSetChanged();
                        actImage.setVisibility(View.VISIBLE);
                        GlideUtils.display(context, bannerImage, resp.getBannerImage());
                    }
                }
            }
        });

        // Opens the detail page for the tapped item; a non-zero count of 5 adds "&read_number=5"
        // to its jumpUrl, while 0 passes the URL unchanged.
        mViewModel.getReadNumber().observe(this, count -> {
            if (count != null) {
                if (adsList != null && !adsList.isEmpty() && clickPostion >= 0 && clickPostion < adsList.size()) {
                    AdvertisementResp item = adsList.get(clickPostion);
                    Intent intent1 = new Intent(context, MulitAdDetailActivity.class);
                    intent1.putExtra("title", item.getTitle());
                    intent1.putExtra("enListId",item.getDoctorEnlistTypeId());
                    if (count != 0) {
                        intent1.putExtra("jumpUrl", item.getJumpUrl() + "&read_number=" + count);
                    } else {
                        intent1.putExtra("jumpUrl", item.getJumpUrl());
                    }
                    mSignUpLauncher.launch(intent1);
                }
            }
        });

        // Both view models drive the same progress bar, so whichever posts last decides its
        // visibility.
        mViewModel.getLoading().observe(this, aBoolean -> {
            if (aBoolean) {
                prgressbar.setVisibility(View.VISIBLE);
            } else {
                prgressbar.setVisibility(View.GONE);
            }
        });

        quantityTagViewModel.getLoading().observe(this, aBoolean -> {
            if (aBoolean) {
                prgressbar.setVisibility(View.VISIBLE);
            } else {
                prgressbar.setVisibility(View.GONE);
            }
        });
        // Only the first contract item is examined. Statuses 0 and 1 send the same cloud-URL
        // request and differ only in mIndex, which doJump reads later; any other status opens the
        // signature screen.
        contractViewModel.getContractResp().observe(this, resp -> {
            if (resp == null) {
                return;
            }
            List<MultiContractItem> contractList = resp.getContractList();
            if (contractList.isEmpty()) {
                return;
            }
            MultiContractItem item = contractList.get(0);
            int status = item.getStatus();
            if (status == 0) { //审核中
               mIndex = 0;
                CloudProtocolRequest request = new CloudProtocolRequest();
                request.setUserId("" + userId);
                request.setCompanyId("");
                // Reads the static enlist type id that jumpToAds stored for the tapped item.
                request.setDoctorenlistTypeid("" + VideoServiceUserInfoInterceptor.sEnlistTypeId);
                request.setSignType("");
                quantityTagViewModel.getCloudUrl(request);
            } else if (status == 1) {//已签约
               mIndex = 1;
                CloudProtocolRequest request = new CloudProtocolRequest();
                request.setUserId("" + userId);
                request.setCompanyId("");
                request.setDoctorenlistTypeid("" + VideoServiceUserInfoInterceptor.sEnlistTypeId);
                request.setSignType("");
                quantityTagViewModel.getCloudUrl(request);
            } else {
               MultiConSignatureActivity.startSignature((Activity) mmContext, item, 0, "outSingle", mSignLauncher);
            }
        });

        // A missing or empty URL skips the web page and goes straight to doJump; otherwise the
        // page opens with the user details and its result arrives in mYzhLauncher.
        quantityTagViewModel.getYzhInfoResp().observe(this, info -> {
            if (info == null || TextUtils.isEmpty(info.getUrl())) {
               doJump();
                return;
            }
            Intent intent12 = new Intent();
            intent12.putExtra("url", info.getUrl());
            intent12.putExtra("extra_with_cache", false);
            String ua = "yzjweb-android-" + android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL + "-" + userId + "-" + userName + "-" + "8.72" + "-";
            intent12.putExtra("uaInfo", ua);
            intent12.putExtra("uid", userId);
            intent12.putExtra("ver", "8.72");
            String appVersion = VersionManage.getAppVersionName(context);
            JSONObject appInfo = new JSONObject();
            // A failed put is swallowed, and appInfo is still sent with whatever keys were added
            // before the failure.
            try {
                appInfo.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                appInfo.put("platform", "android");
                appInfo.put("app_ver_code", appVersion);
                appInfo.put("version", "13.6");
                appInfo.put("source", "yk");
                appInfo.put("user_id", userId);
                appInfo.put("userid", userId);
                appInfo.put("usertoken", token);
                appInfo.put("username", userName);
            } catch (Exception e) {
            }
            intent12.putExtra("appInfo", appInfo.toString());
            FeatureRouter.getInstance().startComponentForResult("/web/x5/simple", mYzhLauncher, intent12.getExtras());
        });

        initInstance();
        initWidget();
    }
    /**
     * 0 routes to the reviewing page in doJump; any other value continues to the tapped item's own
     * target. It is 0 until a contract response sets it.
     */
    private int mIndex;
    //跳转到对应页面
    private void doJump() {
        if (mIndex == 0) {
            FeatureRouter.getInstance().startFeatureComponent(mmContext, "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (mWenXianJieDu) {
                finish();
            }
            return;
        }
        if (adsList == null || adsList.isEmpty()) {
            return;
        }
        if (clickPostion < 0 || clickPostion >= adsList.size()) {
            return;
        }
        AdvertisementResp adsItem = adsList.get(clickPostion);
        // The item is serialized with Jackson into the "json" parameter; if serialization fails
        // that key is left out and routing still goes ahead.
        if (!TextUtils.isEmpty(mFeatureRouteTarget)) {
            Bundle parameters = new Bundle();
            parameters.putString("projectId", String.valueOf(adsItem.getDoctorEnlistTypeId()));
            try {
                parameters.putString("json", new ObjectMapper().writerFor(AdvertisementResp.class).writeValueAsString(adsItem));
            } catch (JsonProcessingException e) {
            }
            FeatureRouter.getInstance().startFeatureComponent(this, mFeatureRouteTarget, parameters);
            finish();
            return;
        }
        String aitoolUrl = adsItem.getAitoolUrl();
        String aiToolUrlType = adsItem.getAiToolUrlType();
        // "h5" needs a non-empty URL and opens the auth page with the user's credentials; "pc"
        // opens the success screen; any other type does nothing.
        if ("h5".equals(aiToolUrlType) && !TextUtils.isEmpty(aitoolUrl)) {
            UniformAuth.startUniformAuthPage(this, VideoServiceUserInfoInterceptor.sAppType,
                    "yk", "1.0", String.valueOf(userId), token,
                    userName, aitoolUrl, null);
        } else if ("pc".equals(aiToolUrlType)) {
            Intent intent1 = new Intent(mmContext, MulitSuccessActivity.class);
            intent1.putExtra("adsItem", adsItem);
            // The show image comes from the latest list response held in the view model, and is
            // omitted if none has arrived.
            AdvertiseSpaceInfo adverInfo = mViewModel.getAdsResp().getValue();
            if (adverInfo != null) {
                intent1.putExtra("adsImage", adverInfo.getShowImage());
            }
            startActivity(intent1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWenXianJieDu) {
            AdvertiseSpaceInfo adverInfo = mViewModel.getAdsResp().getValue();
            if (adverInfo == null) {
                mViewModel.getAdsList(this, mLocation);
            }
        } else {
            mViewModel.getAdsList(this, mLocation);
        }

    }


    @Override
    protected void initInstance() {
        super.initInstance();
        Intent intent = getIntent();

        this.name = intent.getStringExtra("name");
        this.args = intent.getStringExtra("args");

        if (!TextUtils.isEmpty(args)) {
            Map<String, String> map = ConverterUtils.parseStringWithSep(args, "#");
            if (!map.isEmpty()) {
                // getOrDefault with null behaves like get, so a missing key yields null.
                mLocation = map.getOrDefault("location", null);
                mSingle = map.getOrDefault("single", null);
            }
        }

        if (intent.hasExtra(EXTRA_FEATURE_ROUTE_TARGET)) {
            mFeatureRouteTarget = intent.getStringExtra(EXTRA_FEATURE_ROUTE_TARGET);
        }
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        prgressbar = findViewById(R.id.prgressbar);
        tvTitle.setText(name);
        mAdapter= new AdsAdapter(adsList,context);
        mygridview.setAdapter(mAdapter);
        mygridview.setSelector(new ColorDrawable(0));
        // Taps are throttled through isFastClick, so a second tap within one second is dropped.
        mygridview.setOnItemClickListener((parent, view, position, id) -> {
            if (isFastClick()) {
                jumpToAds(position);
            }
        });
    }

    /**
     * The position is not range-checked here; it comes from a grid tap or is 0 after a non-empty
     * list arrives.
     */
    private void jumpToAds(int position) {
        clickPostion = position;

        AdvertisementResp resp = adsList.get(position);
               // The tapped item's enlist type id is stored in two static fields, which later
               // steps such as the cloud-URL request read.
               VideoServiceUserInfoInterceptor.sEnlistTypeId = resp.getDoctorEnlistTypeId();
        VideoServiceUserInfoInterceptor.sCompanyID = resp.getDoctorEnlistTypeId();

        // register 0 means not yet registered: an id of 0 opens the advertising page, any other id
        // asks the view model to handle the enlist number. Registered items go to the invite
        // screen when signInviteStatus is 0, otherwise straight to the contract refresh.
        if (resp.getRegister() == 0) {//需要去注册才可以浏览

            if (0 == resp.getDoctorEnlistTypeId()) {

                Intent mIntent = new Intent(context, AdvertisingActivity.class);
                mIntent.putExtra("enListId",resp.getDoctorEnlistTypeId());
                mIntent.putExtra("url", "http://media.example/ad/banner.jpeg");
                mSignUpLauncher.launch(mIntent);
            } else {
                mViewModel.setEnlistNumber(resp.getDoctorEnlistTypeId());
            }
        } else {
            if(resp.getSignInviteStatus()==0){
                Intent intent = new Intent(context, MultiInviteActivity.class);
                intent.putExtra("info", resp);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mInviteLauncher.launch(intent);
            }else { //已经邀请了,获取签约状况多合一
                contractViewModel.refreshList(resp);
            }
        }

    }

    /**
     * Both the back and share views are wired to this handler, but only the back view acts.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * Grid adapter over the activity's list; it holds the list reference rather than a copy, so it
     * reflects changes after notifyDataSetChanged.
     */
    private static class AdsAdapter extends BaseAdapter {

        public List<AdvertisementResp> items;
        public Context mcontext;

        public AdsAdapter(List<AdvertisementResp> items, Context mcontext) {
            this.items = items;
            this.mcontext = mcontext;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row and its holder when one is passed in; each row loads only the
         * item's image into the rounded view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_case_company_area, null);
                viewHolder = new ViewHolder();
                viewHolder.cornerImage = (RoundImageView) convertView.findViewById(R.id.cornerImage);
                viewHolder.imgStatus = (ImageView) convertView.findViewById(R.id.img_status);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final AdvertisementResp item = items.get(position);
            GlideUtils.display(mcontext, viewHolder.cornerImage, item.getImage());

            return convertView;
        }

        class ViewHolder {
            RoundImageView cornerImage;
            ImageView imgStatus;
        }
    }

    /**
     * Static, so the one-second window is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true only when at least 1000 ms have passed since the previous call, and records
     * each call's time whether or not it passes. Taps at t, t+600 and t+1500 ms give true, false,
     * false, because the third is only 900 ms after the second.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Binds the views by id; the back and share listeners are attached only when those views exist
     * in the layout.
     */
    private void _initViews_gen() {
        this.bannerImage = (ImageView) findViewById(R.id.bannerImage);
        LinearLayout llShare2 = (LinearLayout) findViewById(R.id.ll_share);
        this.llShare = llShare2;
        if (llShare2 != null) {
            llShare2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AreaArticleMainActivity.this.onViewClicked(view);
                }
            });
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_back);
        this.llBack = linearLayout;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AreaArticleMainActivity.this.onViewClicked(view);
                }
            });
        }
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.actImage = (ImageView) findViewById(R.id.article_act_icon);
        this.imgShare = (ImageView) findViewById(R.id.img_share);
        this.relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        this.mygridview = (MyGridView) findViewById(R.id.mygridview);
    }
}
