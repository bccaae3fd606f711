/*
 * Shows one recruitment ad's web page and lets the user apply for it. onCreate reads the ad's
 * extras, loads the page, and wires the apply button to AdvertisementViewModel.getEnlistInfo. The
 * enroll-info observer then picks the next step from the audit status and enlist type: a toast, a
 * status dialog, the buy page, or a sign-up component opened through FeatureRouter. Every sign-up
 * route shares one result launcher, which shows a reviewing tip when the result is OK. When the
 * dialog calls onReapply, the rejected application is sent back to the same sign-up routes.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.doctorip.AdvertisingActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.dialog.EnListStatusDialog;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.Map;

import org.json.JSONObject;

public class DoctorIpAdDetailActivity extends DoctorIpBaseActivity implements EnListStatusDialog.CloseDialogListener {

    private String title = "";
    private String jumpUrl = "";
    private int enListId;
    private User mUser;
    private AdvertisementResp mAdInfo;
    private AdvertisementViewModel mViewModel;
    private ActivityResultLauncher<Intent> mSignUpLauncher;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ad_enroll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When the extra is absent, -1 is used. When no enroll info arrives, this id chooses the
        // route in the observer's fallback switch.
        enListId = intent.getIntExtra("enListId",-1);
        title = intent.getStringExtra("title");
        jumpUrl = intent.getStringExtra("jumpUrl");
        // If an extra is missing or is not of the expected type, the field stays null. The bundles
        // built later then simply leave out that key.
        if (intent.hasExtra("user")) {
            try {
                mUser = (User)intent.getSerializableExtra("user");
            } catch (Exception e) {}
        }
        if (intent.hasExtra("dip_ad_info")) {
            try {
                mAdInfo = (AdvertisementResp)intent.getSerializableExtra("dip_ad_info");
            } catch (Exception e) {}
        }
        View view = findViewById(R.id.docip_common_title_back_icon);
        if (view != null) {
            view.setOnClickListener(v -> {
                finish();
            });
        }
        setTitle(title);
        X5WebView webView = findViewById(R.id.webview);
        if (webView != null) {
            if(!jumpUrl.contains("://")){
                jumpUrl="http://"+jumpUrl;
            }
            webView.loadUrl(jumpUrl);
        }
        view = findViewById(R.id.docip_ad_detail_enrool_apply);
        if (view != null) {
            // The lambda reads mViewModel only when the button is clicked, so it can be set up
            // before the field is assigned a few steps below.
            view.setOnClickListener(v -> {
                mViewModel.getEnlistInfo(enListId);
            });
        }
        mViewModel = new ViewModelProvider(this).get(AdvertisementViewModel.class);
        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started. The same launcher collects results from both sign-up routes and
        // from onReapply.
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->{
            if(result.getResultCode()== Activity.RESULT_OK){
                Toast.makeText(context, R.string.docip_reg_reviewing_tip, Toast.LENGTH_SHORT).show();
            }
        });
        // Each new enroll-info value starts routing. The user and the ad info are copied into a
        // fresh bundle so that the sign-up component receives them.
        mViewModel.getEnrollInfo().observe(this,info ->{
            Bundle bundle = new Bundle();
            if(mUser!=null){
                bundle.putSerializable("user",mUser);
            }
            if(mAdInfo!=null) {
                bundle.putSerializable("dip_ad_info",mAdInfo);
            }
            if(info!=null){
                // The audit status decides first. 0 means under review and only shows a tip; 1 and
                // 2 show the status dialog; any other value counts as "not yet applied" and goes
                // on to routing by enlist type.
                switch (info.getAuditStatus()){
                    //审核中
                    case 0:{
                        // The tip text comes from the ad's config rule when one is set, and from
                        // the string resource otherwise.
                        String tip = getConfigRuleStr("reg_reviewing_tip",getString(R.string.docip_reg_reviewing_tip));
                        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                    }
                    break;
                    //审核通过
                    case 1:
                    //审核拒绝
                    case 2:{
                        Bundle sub_bdl = new Bundle();
                        // The dialog receives the enroll info under "enlist_info". This activity
                        // implements its CloseDialogListener, so a reapply comes back to
                        // onReapply.
                        sub_bdl.putParcelable("enlist_info",info);
                        EnListStatusDialog dialog = new EnListStatusDialog();
                        dialog.setArguments(sub_bdl);
                        dialog.show(getSupportFragmentManager(),"tag");
                        break;
                    }
                    default:{
                        // Type 1 opens the buy page with startActivity, so no result comes back.
                        // Types 2 and 3 go to "/yilu/signup/main". Types 4, 5 and any other value
                        // go to "/yiku/signup/main". Every route passes the service endpoint,
                        // versionNumber and enListId.
                        switch (info.getEnlistTypeId()){
                            case 1:{
                                Intent buyIntent = new Intent(context, AdvertisingActivity.class);
                                buyIntent.putExtra("url", "http://1500007806.vod2.myqcloud.com/6c9b697dvodcq1500007806/0844f00c387702295342294040/AOd7OcYI8N0A.jpeg");
                                startActivity(buyIntent);
                            }
                            break;
                            case 2:
                            case 3:
                                bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                                bundle.putString("versionNumber", "13.6");
                                bundle.putInt("enlist_id",enListId);
                                FeatureRouter.getInstance().startComponentForResult("/yilu/signup/main" ,mSignUpLauncher,bundle);
                                break;
                            case 4:
                            case 5:
                                bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                                bundle.putString("versionNumber", "13.6");
                                bundle.putInt("enlist_id",enListId);
                                FeatureRouter.getInstance().startComponentForResult("/yiku/signup/main" ,mSignUpLauncher,bundle);
                                break;
                            default:{
                                bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                                bundle.putString("versionNumber", "13.6");
                                bundle.putInt("enlist_id",enListId);
                                FeatureRouter.getInstance().startComponentForResult("/yiku/signup/main" ,mSignUpLauncher,bundle);
                                break;
                            }
                        }
                    }
                    break;
                }
            }else{
                // With no enroll info, the same routing is keyed on enListId. The list screen
                // passes the ad's doctor enlist type id as enListId, so in that flow both keys
                // match.
                switch (enListId){
                    case 1:{
                        Intent buyIntent = new Intent(context, AdvertisingActivity.class);
                        buyIntent.putExtra("url", "http://1500007806.vod2.myqcloud.com/6c9b697dvodcq1500007806/0844f00c387702295342294040/AOd7OcYI8N0A.jpeg");
                        startActivity(buyIntent);
                    }
                    break;
                    case 2:
                    case 3:
                        bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                        bundle.putString("versionNumber", "13.6");
                        bundle.putInt("enlist_id",enListId);
                        FeatureRouter.getInstance().startComponentForResult("/yilu/signup/main" ,mSignUpLauncher,bundle);
                        break;
                    case 4:
                    case 5:
                        bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                        bundle.putString("versionNumber", "13.6");
                        bundle.putInt("enlist_id",enListId);
                        FeatureRouter.getInstance().startComponentForResult("/yiku/signup/main" ,mSignUpLauncher,bundle);
                        break;
                    default:{
                        bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                        bundle.putString("versionNumber", "13.6");
                        bundle.putInt("enlist_id",enListId);
                        FeatureRouter.getInstance().startComponentForResult("/yiku/signup/main" ,mSignUpLauncher,bundle);
                        break;
                    }
                }
            }
        });
        // Failures from the view model are shown as a short toast with their stateMessage.
        mViewModel.getErrorInfo().observe(this,errorInfo ->{
            Toast.makeText(context, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Looks up key in the JSON string stored under "config_rule" in the ad's config map. The
     * default is returned when there is no ad, no map, no entry, or an empty entry. It is also
     * returned when the key is absent or its value is empty, and when a failed cast or JSON parse
     * is swallowed. For example, {"reg_reviewing_tip":"Wait"} gives "Wait", while
     * {"reg_reviewing_tip":""} gives the default.
     */
    private String getConfigRuleStr(String key,String defaultValue){
        if (mAdInfo!=null) {
            Map<String, Object> configRuleMap = mAdInfo.getConfigRuleMap();
            if (configRuleMap!=null && configRuleMap.containsKey("config_rule")) {
                try {
                    String temp = (String)configRuleMap.get("config_rule");
                    if (!TextUtils.isEmpty(temp)) {
                        JSONObject object = new JSONObject(temp);
                        if(object.has(key)){
                            temp = object.getString(key);
                            if (!TextUtils.isEmpty(temp)) {
                                defaultValue = temp;
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
        return defaultValue;
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onReapply() {
        Bundle bundle = new Bundle();
        if(mUser!=null){
            bundle.putSerializable("user",mUser);
        }
        if(mAdInfo!=null) {
            bundle.putSerializable("dip_ad_info",mAdInfo);
        }
        // This reads the LiveData's current value, so it is null if no enroll info has been loaded
        // yet.
        DoctorEnlistInfo info = mViewModel.getEnrollInfo().getValue();
        if(info!=null) {
            if (info.getAuditStatus() == 2) {
                switch (info.getEnlistTypeId()) {
                    case 1: {
                        Intent buyIntent = new Intent(context, AdvertisingActivity.class);
                        buyIntent.putExtra("enlist_info", info);
                        buyIntent.putExtra("url", "http://1500007806.vod2.myqcloud.com/6c9b697dvodcq1500007806/0844f00c387702295342294040/AOd7OcYI8N0A.jpeg");
                        // Type 1 is launched through the sign-up launcher here, so an OK result
                        // shows the reviewing tip. The first-application path opens it with
                        // startActivity instead.
                        mSignUpLauncher.launch(buyIntent);
                    }
                    break;
                    case 2:
                    case 3:
                        bundle.putParcelable("enlist_info", info);
                        bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                        bundle.putString("versionNumber", "13.6");
                        bundle.putInt("enlist_id", enListId);
                        FeatureRouter.getInstance().startComponentForResult("/yilu/signup/main",mSignUpLauncher,bundle);
                        break;
                    case 4:
                    case 5:
                        bundle.putParcelable("enlist_info", info);
                        bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                        bundle.putString("versionNumber", "13.6");
                        bundle.putInt("enlist_id", enListId);
                        FeatureRouter.getInstance().startComponentForResult("/yiku/signup/main", mSignUpLauncher,bundle);
                        break;
                    default: {
                        bundle.putParcelable("enlist_info", info);
                        bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                        bundle.putString("versionNumber", "13.6");
                        bundle.putInt("enlist_id", enListId);
                        FeatureRouter.getInstance().startComponentForResult("/yiku/signup/main", mSignUpLauncher,bundle);
                        break;
                    }
                }
            }
        }
    }
}
