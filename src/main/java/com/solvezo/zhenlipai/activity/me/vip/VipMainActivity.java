/*
 * Shows the user's VIP page: name and avatar come from the intent, while plans, privileges, status
 * text and badge are fetched from the server. The fetch runs on a worker thread from onResume, so
 * the page reloads each time the activity returns to the front, and the views are filled on the UI
 * thread only when the response is not null. vipHome holds the latest response and is shared with
 * the share and service click handlers, which do nothing while it is null. onActivityResult reads
 * the result codes that VipOrderActivity sets for its ZFB route (10001) and WX route (10002) and
 * shows a pop-up on success.
 */
package com.solvezo.zhenlipai.activity.me.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareDialog;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.vip.adapter.PrivilegeAdapter;
import com.solvezo.zhenlipai.activity.me.vip.adapter.ViptypeAdapter;
import com.solvezo.zhenlipai.activity.me.vip.bean.VipHome;
import com.solvezo.zhenlipai.activity.me.vip.util.VipConn;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.PopupwindowManage;

import java.util.HashMap;

public class VipMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private ImageView share;
    private TextView tv1;
    private TextView tv2;
    private CircleHeadView chv;
    private ImageView iv;
    private MyListView lv1;
    private MyListView lv2;
    private String userimg;
    private String nickname;
    private ViptypeAdapter viptypeAdapter;
    private PrivilegeAdapter privilegeAdapter;


    private VipHome vipHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_activity);

        // Either extra may be absent; the avatar load below is skipped when userimg is null.
        userimg = getIntent().getStringExtra("userimg");
        nickname = getIntent().getStringExtra("nickname");

        initWidget();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches plans and status every time the activity
        // resumes, including after a child activity closes.
        initData();
    }



    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);

        title = (TextView) findViewById(R.id.title);
        title.setText("我的VIP");
        title.setVisibility(View.VISIBLE);

        share = (ImageView) findViewById(R.id.btn2_iv);
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.drawable.vip_icon_share);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(nickname);
        tv2 = (TextView) findViewById(R.id.tv2);

        chv = (CircleHeadView) findViewById(R.id.chv);
        if (userimg != null) {
            GlideUtils.display(context, chv, userimg, R.drawable.default_me_);
        }

        iv = (ImageView) findViewById(R.id.iv);

        lv1 = (MyListView) findViewById(R.id.lv1);
        lv2 = (MyListView) findViewById(R.id.lv2);


    }

    @Override
    protected void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Written on the worker thread and read on the UI thread and in onClick; a null
                // response leaves the views as they were but sets vipHome to null, so share and
                // service clicks do nothing.
                vipHome = VipConn.getMediviptype(userId + "", token);

                if (vipHome != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viptypeAdapter = new ViptypeAdapter(R.layout.viptype_item, vipHome.getViptypes());
                            // A vipstatus of 1 marks the user as VIP; any other value counts as
                            // not VIP, both here and for the badge below.
                            viptypeAdapter.setVip(vipHome.getVipstatus() == 1 ? true : false);
                            lv1.setAdapter(viptypeAdapter);

                            privilegeAdapter = new PrivilegeAdapter(R.layout.privilege_item, vipHome.getPrivileges());
                            privilegeAdapter.setUserAgent(UserAgent());
                            lv2.setAdapter(privilegeAdapter);

                            tv2.setText(vipHome.getVipmsg());

                            if (vipHome.getVipstatus() == 1) {
                                iv.setImageResource(R.drawable.vip_icon_y);
                            } else {
                                iv.setImageResource(R.drawable.vip_icon_n);
                            }
                        }
                    });

                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                // Share and service clicks are ignored until a fetch has returned a response.
                if (vipHome != null) {
                    ShareDialog shareDialog = new ShareDialog(context);
                    shareDialog.setTitle(vipHome.getSharetitle());
                    shareDialog.setMessage(vipHome.getSharedesc());
                    shareDialog.setUrl(vipHome.getVipshare());
                    shareDialog.setImageUrl(vipHome.getShareimg());
                    shareDialog.show();
                }
                break;
            case R.id.vip_lay:
                if (vipHome != null) {
                    Intent intent = new Intent(context, X5WebViewActivity.class);
                    intent.putExtra("url", vipHome.getVipservice());
                    context.startActivity(intent);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both payment branches need request code 100; the result code tells them apart, with
        // 10001 carrying a String status and 10002 an int status, matching what VipOrderActivity
        // sets.
        boolean T = requestCode == 100;

        if (T & resultCode == 10001) {
            String resultStatus = data.getStringExtra("resultStatus");
            String orderInfo = data.getStringExtra("orderInfo");

            boolean y = false;
            // "9000" means the payment succeeded
            if (TextUtils.equals(resultStatus, "9000")) {
                dilog(y);
            }
        }

        if (T & resultCode == 10002) {
            // The -2 default applies when the extra is missing, so only a status of exactly 0
            // shows the pop-up.
            int resultStatus = data.getIntExtra("resultStatus", -2);
            HashMap orderInfo = (HashMap) data.getSerializableExtra("orderInfo");

            boolean y = false;
            if (resultStatus == 0) {
                dilog(y);
            }
        }

    }


    /**
     * Inflates the pop-up layout and shows it centred over main_lay; tapping its lay view
     * dismisses it.
     */
    private void dilog(boolean y) {
        View v = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null, false);
        final PopupWindow popupWindow = PopupwindowManage.showPopwindow(v, findViewById(R.id.main_lay), Gravity.CENTER);
        v.findViewById(R.id.lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
