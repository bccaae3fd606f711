/*
 * Shows one meeting application, fetched by id, and lets the user act on it according to its
 * review status. onCreate binds the views, reads the launch extras and builds both adapters,
 * attaches the adapters, and then loads the detail on a background thread. Results reach the UI as
 * handler messages whose codes processHandlerMessage dispatches on: 1 fills the screen, 2 and 3
 * report the outcome of a withdrawal, and 99 starts one. The loaded bean is shared state that
 * showLayout and operate both read, and both switch on the same status codes for the tvOffer
 * action. Outcomes go back to the caller through setResult with a "type" extra.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsblAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.MeetPicAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.MeetApplyBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CommonOperateDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议申请订单
 *
 */
public class CaseMeetApplyDetailActivity extends BaseActivity {
    ImageView imgStatus;
    TextView tvType;
    TextView tvNumber;
    LinearLayout llNumber;
    LinearLayout llStatus;
    TextView tvIdebtity;
    ExpandFullListView mMylistview;
    TextView tvOffer;
    TextView tvMode;
    TextView tvTitle;
    RelativeLayout relTitle;
    TextView tvAd;
    LinearLayout llType;
    LinearLayout llMode;
    TextView tvTime;
    MyGridView mygridview;
    LinearLayout llIdentity;
    TextView tv;
    TextView tvStatus;
    LinearLayout llBack;
    LinearLayout llMeetTime;
    LinearLayout llBl;

    /**
     * Written by the request thread in initData and read on the main thread by showLayout and
     * operate.
     */
    private MeetApplyBean bean;
    private String meetid = "";
    private CsblAdapter adapter;
    private final List<CsBean> list = new ArrayList<>();
    private MeetPicAdapter meetPicAdapter;
    /**
     * Collects the meeting pictures copied from the bean in showLayout and is handed to
     * meetPicAdapter.
     */
    private final List<String> piclist = new ArrayList<>();
    /**
     * Both default to -1 when the launching intent lacks the extra. activityid is forwarded to the
     * video screen, and postion is echoed back with the withdrawal result.
     */
    private int activityid;
    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_met_apply_detail_activity);
        // Order matters here: views must be found before initWidget attaches adapters to them, and
        // initInstance must create those adapters first.
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // meetid keys both the detail request and the withdrawal request. getStringExtra returns
        // null when the extra is absent.
        meetid = getIntent().getStringExtra("meetid");
        activityid = getIntent().getIntExtra("activityid", -1);
        postion = getIntent().getIntExtra("postion", -1);

        adapter = new CsblAdapter(context, list);
        meetPicAdapter = new MeetPicAdapter(piclist, context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mMylistview.setAdapter(adapter);
        mygridview.setAdapter(meetPicAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The detail call runs off the main thread. Only a non-null bean posts message 1, so a
        // failed load sends nothing and the views keep their layout content.
        new Thread(() -> {
            bean = CsConn.CsMeetDetail(userId, token, meetid);
            if (bean != null) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showLayout();
                break;
            case 2:
                // After a successful withdrawal the caller receives RESULT_OK with type 1 and the
                // original postion, and then this screen closes.
                Toast.makeText(context, "撤销申请成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("postion", postion);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 3:
                Toast.makeText(context, "撤销申请失败", Toast.LENGTH_SHORT).show();
                break;
            // The confirmation dialog built in operate is given this handler, and a 99 message is
            // what starts repealApply.
            case 99:
                repealApply();
                break;
            default:
                break;
        }
    }

    private void showLayout() {
        // Each status sets the label, the server message, the icon and the tvOffer text. operate
        // switches on the same codes, so the two switches must stay in step. Any other status
        // leaves these views as laid out.
        switch (bean.getStatus()) {
            case 0:
                tvStatus.setText("审核中");
                tvAd.setText(bean.getStatusmsg());
                tvOffer.setVisibility(View.VISIBLE);
                tvOffer.setText("撤销申请");
                imgStatus.setBackgroundResource(R.drawable.icon_mt_ii);
                break;
            case 1:
                tvStatus.setText("审核成功");
                tvAd.setText(bean.getStatusmsg());
                // An approved meeting shows the button only when a video id exists, so operate's
                // status 1 branch is reachable by a click only when the bean has a video id.
                if (bean.getVideoid().equals("")) {
                    tvOffer.setVisibility(View.GONE);
                } else {
                    tvOffer.setVisibility(View.VISIBLE);
                }
                tvOffer.setText("查看会议视频");
                imgStatus.setBackgroundResource(R.drawable.icon_mt_ss);
                break;
            case 2:
                tvStatus.setText("审核失败");
                tvAd.setText(bean.getStatusmsg());
                tvOffer.setVisibility(View.VISIBLE);
                tvOffer.setText("重新申请");
                imgStatus.setBackgroundResource(R.drawable.icon_mt_ff);
                break;
            default:
                break;
        }

        // Pictures are appended to piclist, and the adapter is then given the list. With no
        // pictures the adapter keeps its initial empty list.
        if (bean.getPics().size() > 0) {
            for (int i = 0; i < bean.getPics().size(); i++) {
                piclist.add(bean.getPics().get(i));
            }
            meetPicAdapter.setList(piclist);
        }

        tv.setText(bean.getMeetingname());
        // An empty end time hides the whole time row. Otherwise the row shows the start time, " -
        // ", and the end time.
        if (bean.getEndTime().equals("")) {
            llMeetTime.setVisibility(View.GONE);
        } else {
            llMeetTime.setVisibility(View.VISIBLE);
            tvTime.setText(bean.getStartTime() + " - " + bean.getEndTime());
        }

        String meetingtype = bean.getMeetingtype();
        tvType.setText(meetingtype);
        // The constant-first equals means a null type simply shows the identity row. Only the type
        // "单刀会" hides it.
        if ("单刀会".equals(meetingtype)) {
            llIdentity.setVisibility(View.GONE);
        } else {
            llIdentity.setVisibility(View.VISIBLE);
            tvIdebtity.setText(bean.getIdentity());
        }

        tvMode.setText(bean.getMeetingway());
        // Any way string containing "线上" shows the population row, including a combined value that
        // also names other ways.
        if (bean.getMeetingway().contains("线上")) {
            llNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(bean.getPopulation());
        } else {
            llNumber.setVisibility(View.GONE);
        }

        // The llBl section and its list are shown only when the bean carries at least one CsBean.
        if (bean.getList().size() > 0) {
            llBl.setVisibility(View.VISIBLE);
            adapter.setList(bean.getList());
        } else {
            llBl.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                operate();
                break;
            default:
                break;
        }
    }

    private void operate() {
        // Status 0 asks for confirmation before withdrawing. Status 1 opens the video screen
        // through the router. Status 2 opens the application form in edit mode with the bean
        // attached, under request code 1.
        switch (bean.getStatus()) {
            case 0://撤销申请
                new CommonOperateDialog(context, notice, cancel, affirm, -1, handler).show();
                break;
            case 1://查看会议视频
                Bundle bundle = new Bundle();
                bundle.putString("videoid", bean.getVideoid());
                bundle.putInt("activityid", activityid);
                FeatureRouter.getInstance().startFeatureComponent(context, "/case/book/video/detail", bundle);
                break;
            case 2://重新申请
                //编辑会议申请
                Intent intent = new Intent(context, CaseMeetApplyActivity.class);
                // acid must be a numeric string, because it is parsed to int here.
                intent.putExtra("activityid", Integer.parseInt(bean.getAcid()));
                intent.putExtra("meetnum", bean.getMeetnum());
                intent.putExtra("idEdit", true);
                intent.putExtra("meetInfo", bean);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private final String notice = "是否确认撤销申请？";
    private final String cancel = "取消";
    private final String affirm = "确定";
    /**
     * Created at construction, before onCreate runs, so it already exists when initData's thread
     * posts to it.
     */
    Handler handler = new WeakHandler(this);

    private void repealApply() {
        new Thread(() -> {
            // A result code of 0 posts message 2 for success. Any other value posts 3, which shows
            // the failure toast.
            int result = CsConn.CsMeetApply(userId, token, meetid);
            if (result == 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1, the edit form, is handled. The caller then receives type
        // 2 and this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("type", 2);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    private void _initViews_gen() {
        imgStatus = findViewById(R.id.img_status);
        tvType = findViewById(R.id.tv_type);
        tvNumber = findViewById(R.id.tv_number);
        llNumber = findViewById(R.id.ll_number);
        llStatus = findViewById(R.id.ll_status);
        tvIdebtity = findViewById(R.id.tv_idebtity);
        mMylistview = findViewById(R.id.mylistview);
        tvOffer = findViewById(R.id.tv_offer);
        // A view absent from the layout gets no listener. Only these two views are wired to
        // onViewClicked.
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvMode = findViewById(R.id.tv_mode);
        tvTitle = findViewById(R.id.tv_title);
        relTitle = findViewById(R.id.rel_title);
        tvAd = findViewById(R.id.tv_ad);
        llType = findViewById(R.id.ll_type);
        llMode = findViewById(R.id.ll_mode);
        tvTime = findViewById(R.id.tv_time);
        mygridview = findViewById(R.id.mygridview);
        llIdentity = findViewById(R.id.ll_identity);
        tv = findViewById(R.id.tv_);
        tvStatus = findViewById(R.id.tv_status);
        llBack = findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        llMeetTime = findViewById(R.id.ll_meet_time);
        llBl = findViewById(R.id.ll_bl);
    }
}
