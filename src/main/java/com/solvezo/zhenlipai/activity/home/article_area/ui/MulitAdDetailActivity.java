/*
 * Project detail page that loads the given URL in a web view and, on a debounced tap of the apply
 * button, asks the view model for the user's enlist info. Depending on that info it shows a
 * reviewing tip, an audit-result dialog, or opens the sign-up form for a result. The dialog's
 * reapply callback reopens the form with the rejected entry, and a successful sign-up shows the
 * reviewing tip.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.AdvertisementViewModel;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.dialog.EnListStatus2Dialog;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;

/**
 * 协议H5界面，这里是项目详情页
 */
public class MulitAdDetailActivity extends DoctorIpBaseActivity implements EnListStatus2Dialog.CloseDialogListener {

    private String title = "";
    private String jumpUrl = "";
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private int enListId;
    private AdvertisementViewModel mViewModel;
    private ActivityResultLauncher<Intent> mSignUpLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the caller sends no id; it is compared against the enlist info the view model
        // returns.
        enListId  = getIntent().getIntExtra("enListId", -1);
        title = getIntent().getStringExtra("title");
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        View backIcon = findViewById(R.id.docip_common_title_back_icon);
        if (backIcon != null) {
            backIcon.setOnClickListener(v -> {
                finish();
            });
        }
        setTitle(title);
        X5WebView webView = findViewById(R.id.webview);
        if (webView != null) {
            if (!jumpUrl.contains("://")) {
                jumpUrl = "http://" + jumpUrl;
            }
            webView.loadUrl(jumpUrl);
        }

        View btn = findViewById(R.id.docip_ad_detail_enrool_apply);
        if (btn != null) {
            btn.setOnClickListener( v->{
                // The listener reads mViewModel only when tapped, so assigning it a few lines
                // below is still in time.
                if (isFastClick()) {
                    mViewModel.getEnlistInfo(enListId);
                }
            });
        }

        mViewModel = new ViewModelProvider(this).get(AdvertisementViewModel.class);
        ActivityResultContracts.StartActivityForResult startActivityForResult = new ActivityResultContracts.StartActivityForResult();
        // Only RESULT_OK shows the reviewing tip; other results are ignored.
        mSignUpLauncher = registerForActivityResult(startActivityForResult, result -> {
            if (result.getResultCode() == RESULT_OK) {
                Toast.makeText(context, R.string.docip_reg_reviewing_tip, Toast.LENGTH_SHORT).show();
            }
        });
        // No info opens a fresh sign-up. Info for another enlist type opens sign-up prefilled with
        // that entry. Info for this type branches on audit status: 0 shows the reviewing tip, 1 or
        // 2 shows the status dialog, and any other value opens a fresh sign-up.
        mViewModel.getEnrollInfo().observe(this, entity -> {
            Bundle bundle = new Bundle();
            if(entity != null) {
                if (enListId == entity.getEnlistTypeId()) {
                    if (entity.getAuditStatus() == 0) {//审核中
                        Toast.makeText(context, R.string.docip_reg_reviewing_tip, Toast.LENGTH_SHORT).show();
                    } else if (entity.getAuditStatus() == 1 || entity.getAuditStatus() == 2) {//审核通过 或失败
                        Bundle dialogArgs = new Bundle();
                        dialogArgs.putParcelable("enlist_info", entity);
                        EnListStatus2Dialog dialog = new EnListStatus2Dialog();
                        dialog.setArguments(dialogArgs);
                        dialog.show(getSupportFragmentManager(), "tag");
                    } else {//无
                        Intent intent = new Intent(context, MulitSignUpInformation2Activity.class);
                        bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                        bundle.putString("versionNumber", "13.6");
                        bundle.putInt("enlist_id", enListId);//新建项目的
                        intent.putExtras(bundle);
                        mSignUpLauncher.launch(intent);
                    }
                } else {
                    Intent intent = new Intent(context, MulitSignUpInformation2Activity.class);
                    bundle.putParcelable("enlist_info", entity);//有一个已经存在的
                    bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                    bundle.putString("versionNumber", "13.6");
                    bundle.putInt("enlist_id", enListId);//新建项目的
                    intent.putExtras(bundle);
                    mSignUpLauncher.launch(intent);
                }
            } else {//没有登记信息
                Intent intent = new Intent(context, MulitSignUpInformation2Activity.class);
                bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                bundle.putString("versionNumber", "13.6");
                bundle.putInt("enlist_id", enListId);//新建项目的
                intent.putExtras(bundle);
                mSignUpLauncher.launch(intent);
            }
        });

        // Errors only show a toast; the page stays open.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            Toast.makeText(context, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onReapply() {
        Bundle bundle = new Bundle();
        DoctorEnlistInfo entity = mViewModel.getEnrollInfo().getValue();
        if (entity != null && entity.getAuditStatus() == 2) {
            Intent intent = new Intent(context, MulitSignUpInformation2Activity.class);
            bundle.putParcelable("enlist_info", entity);//有一个已经存在的
            bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
            bundle.putString("versionNumber", "13.6");
            bundle.putInt("enlist_id", enListId);//新建项目的
            intent.putExtras(bundle);
            mSignUpLauncher.launch(intent);
        }
    }

    @Override
    public void onDialogDismiss() {
        //暂未处理 关闭回调
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ad_enroll;
    }

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms passed since the previous call, and
     * updates the shared static timestamp even on rejected taps, so rapid taps keep being refused.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return flag;
    }
}
