/*
 * Asks the user to grant an authorization before opening a web page whose target URLs and share
 * data come from the VnLimitInfo extra. Agreeing calls Conn.setWnlimit with userId and token on a
 * worker thread, and only a 0 result posts message 1 to the WeakHandler. Message 1 opens the
 * "/web/x5/main" component with the VnLimitInfo fields and closes this screen. Refusing or going
 * back just closes it.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.common.entites.VnLimitInfo;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 授权服务页面
 */
public class VniuAuthorizationServiceActivity extends BaseActivity {
    TextView tvRefuse;
    RelativeLayout relTitle;
    LinearLayout llBack;
    TextView tvYhxy;
    TextView tvStatus;
    TextView tvAgree;
    /**
     * Page opened by the tv_yhxy link.
     */
    private String url = "https://vendor.example/aboutwn";
    // Handler
    private Handler handler = new WeakHandler(this);
    private VnLimitInfo vnLimitInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vniu_authorization_service_activity);
        bindViews();
        initInstance();

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        vnLimitInfo = (VnLimitInfo) getIntent().getSerializableExtra("vnLimitInfo");
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yhxy: {
                // The Intent only gathers extras, and getExtras hands them to the router as a
                // Bundle.
                Intent mIntent = new Intent();
                mIntent.putExtra("url", url);
                FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", mIntent.getExtras());
            }
            break;
            case R.id.tv_agree:
                // 授权按钮
                grantAuthorization();
                break;
            case R.id.tv_refuse:
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Handled only after grantAuthorization saw a 0 result.
        if (msg.what == 1) {
            Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent();
            mIntent.putExtra("url", vnLimitInfo.getLiveurl());
            mIntent.putExtra("url1", vnLimitInfo.getYkurl());
            mIntent.putExtra("url2", vnLimitInfo.getWxurl());
            // img is always sent empty. url, url1 and url2 carry getLiveurl, getYkurl and
            // getWxurl, in that order.
            mIntent.putExtra("img", "");
            mIntent.putExtra("name", vnLimitInfo.getName()); // 名字
            mIntent.putExtra("sharetitle", vnLimitInfo.getSharetitle());
            mIntent.putExtra("sharepic", vnLimitInfo.getShareimg());
            mIntent.putExtra("content", vnLimitInfo.getSharedesc());

            FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", mIntent.getExtras());
            // Finishing after the web page starts takes this screen off the back stack.
            finish();

        }

    }

    private void grantAuthorization() {

        new Thread(() -> {
            // A nonzero result sends no message, so the screen stays open with no feedback and the
            // button can be pressed again.
            int e = Conn.setWnlimit(userId + "", token);
            if (e == 0) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    // 查找控件并设置点击监听
    private void bindViews() {
        // tvStatus and relTitle are only looked up and get no click listener.
        tvRefuse = findViewById(R.id.tv_refuse);
        if (tvRefuse != null) {
            tvRefuse.setOnClickListener(this::onViewClicked);
        }
        relTitle = findViewById(R.id.rel_title);
        llBack = findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvYhxy = findViewById(R.id.tv_yhxy);
        if (tvYhxy != null) {
            tvYhxy.setOnClickListener(this::onViewClicked);
        }
        tvAgree = findViewById(R.id.tv_agree);
        if (tvAgree != null) {
            tvAgree.setOnClickListener(this::onViewClicked);
        }
        tvStatus = findViewById(R.id.tv_status);
    }
}
