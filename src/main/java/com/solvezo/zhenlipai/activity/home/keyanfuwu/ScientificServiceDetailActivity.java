/*
 * Shows one research service: a header built from the ScientificService in the intent extras, a
 * description tab (service info, notice, demo images) and a process tab (numbered steps), plus a
 * paged comment list whose entries can be replied to. onCreate runs initInstance, getIntentData,
 * initWidget, initData and loadCmts in that order, since the later steps read the adapter,
 * service_ and views that the earlier ones set. The service detail is fetched on a plain thread
 * that reports back with handler messages handled in processHandlerMessage, while comment pages
 * and reply posts return through runOnUiThread. cmtsAll is shared with KeyanCmtsAdapter, and page,
 * cmtPoi and replyPoi carry paging and reply-target state between the list footer, the adapter's
 * reply callbacks and the send button. When the SMS screen returns, giveJifens spends one of the
 * lasttime credits that came with the detail.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.KeyanCmtsAdapter;
import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.KYServiceCmts;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.entites.ScientificServiceDetail;
import com.solvezo.zhenlipai.common.entites.ServiceDemo;
import com.solvezo.zhenlipai.common.entites.ServiceProcess;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

/**
 * One onClick handles every clickable view that initWidget registers, switching on the view id.
 */
public class ScientificServiceDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_ll,right_ll,service_process_ll,service_description_ll;
    private TextView service_title_tv,service_description_info_tv,service_description_tv,none,com_service_info_tv,com_service_notice_tv,service_com_tv,
            service_process_tv;
    private LinearLayout right_cmts_ly;

    private LinearLayout service_bottom_ll;
    private LinearLayout service_demo_list_ll;
    private LinearLayout getMoreSteps;
    private RelativeLayout authorcom_rl;
    private FrameLayout fl_notice,service_message_fl,service_phone_fl;
    private TextView order_tv ,ordernow_tv,service_message_tv,service_phone_tv,service_message_num_tv;
    private ImageView line00,line01;

    private InputMethodManager imm2;

    private RelativeLayout btm_edtly;
    private EditText btmEdt;
    private TextView btmSend;

    private View ssdaMainly;
    /**
     * Result code of the last reply post: 0 means success, and it is forced to -1 when the post
     * throws.
     */
    int isCmtok = -1;
    /**
     * Read once in initInstance and used only to derive keyHeight.
     */
    private int screenHeight = 0;//屏幕高度

    /**
     * Minimum shrink or growth of the root layout's bottom edge, in pixels, that the layout
     * listener treats as the soft keyboard opening or closing.
     */
    private int keyHeight = 0;//软件盘弹起后所占高度阀值

    /**
     * Always non-null after getIntentData; supplies the title, picture, company name and phone,
     * and is handed to CommitBookActivity when booking.
     */
    ScientificService service_ ;
    /**
     * When true, the process tab is selected once details load and no steps are drawn until
     * get-more is tapped, which then draws the whole list from step 0.
     */
    private boolean isCmtover =false;
    /**
     * Set before a page request starts and cleared on the UI thread when it ends; the list footer
     * ignores taps while it is true.
     */
    private boolean isLoadingCmts = false;
    private String serviceName;
    /**
     * One-based comment page; moved forward by the footer, moved back after a failed load and
     * reset to 1 after a successful reply.
     */
    private int page = 1;                                                            //评论页
    private ProgressBar progressBar;
    private TextView title_;
    private ImageView back;
    private LinearLayout cmtLstContainer;
    private ImageView service_img_iv;
    private TextView cmtsCounts,cmtsNoData;
    private ExpandFullListView customListView;
    /**
     * Every page loaded so far, in order; the adapter shows this same list and the reply callbacks
     * index into it.
     */
    private ArrayList<KYServiceCmts> cmtsAll = new ArrayList<KYServiceCmts>();
    /**
     * Holds only the latest page result, or null when that request threw.
     */
    private ArrayList<KYServiceCmts> cmtsPage = new ArrayList<KYServiceCmts>();
    private ArrayList<KYServiceCmts> cmtsReply = new ArrayList<KYServiceCmts>();
    private ScientificServiceDetail serviceDetail;
    private ScientificServiceBusiness scientificServiceBusiness;
    /**
     * Parsed from the intent and used only for comment paging; the detail request uses
     * service_.getServiceTypeId() instead.
     */
    private int servicetypeid = -1;
    private KeyanCmtsAdapter cmtsadapter;
    //    true代表正在回复别人的评论
    private boolean isClickReply = false;
    /**
     * cmtPoi indexes cmtsAll; replyPoi indexes that comment's replies, and -1 means the reply
     * targets the top-level comment itself.
     */
    private int cmtPoi = -1,replyPoi = -1;

    /**
     * Worker threads post numeric status codes through this handler instead of touching views
     * directly.
     */
    private Handler handler= new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyan_scentificservice_detail);
        // The order matters: initWidget reads service_ from getIntentData, and loadCmts needs the
        // adapter from initInstance and the views from initWidget.
        initInstance();
        getIntentData();
        initWidget();
        initData();
        loadCmts();
        Log.i("==",userId+"nihao");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is taken as no connection; message 8 shows the empty view and a toast
        // without starting a request.
        if (NetworkDetector.note_Intent(context) == 0) {
            handler.sendEmptyMessage(8);
        } else {
            new Thread(() -> {
                try {
                    // Any exception leaves serviceDetail null, which falls through to message 7
                    // below.
                    serviceDetail = scientificServiceBusiness.getScientificServiceDetailFromWeb(userId,token,service_.getServiceTypeId());
                    Log.i("服务详情ServiceTypeId)===",service_.getServiceTypeId()+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (serviceDetail != null) {
                    handler.sendEmptyMessage(9);
                    // Credits for giveJifens come only from a loaded detail; until then lasttime
                    // stays 0 and no points are requested.
                    lasttime = serviceDetail.getLasttime();
                } else {
                    handler.sendEmptyMessage(7);
                }

            }).start();
        }
    }

    private int lasttime = 0;
    /**
     * Fetches comment page `page` on a worker thread and merges it on the UI thread. A non-empty
     * page is appended to cmtsAll; an empty first page swaps the list for the no-data view, and an
     * empty later page only shows a toast.
     */
    private void loadCmts() {
        Log.i("==","servicetypeid"+servicetypeid);
        if (NetworkDetector.note_Intent(context) == 0) {
            handler.sendEmptyMessage(8);
        } else {
            // Set on the calling thread before the worker starts, so a second footer tap in
            // between is already blocked.
            isLoadingCmts = true;
            new Thread(() -> {
                try {
                    cmtsPage = scientificServiceBusiness.getCmts2http(userId,token,servicetypeid,page);
                } catch (Exception e) {
                    e.printStackTrace();
                    cmtsPage = null;
                } finally {
                    // When the activity is finishing, no UI update runs and isLoadingCmts keeps
                    // its true value.
                    if (!isFinishing() && !isDestroyed()) {
                        this.runOnUiThread(() -> {
                            isLoadingCmts = false;
                            if (cmtsPage == null) {
                                // The page failed to load: page steps back, so the next footer tap
                                // asks for it again.
                                page--;
                                Toast.makeText(context,"获取数据失败，请检查网络连接。",Toast.LENGTH_SHORT).show();
                            } else if (cmtsPage.size() > 0){
                                // Pages accumulate: a first page of 10 and a second of 5 leave 15
                                // items, and the counter reads "( 15 )".
                                cmtsAll.addAll(cmtsPage);
                                cmtsCounts.setVisibility(View.VISIBLE);
                                cmtsCounts.setText("( "+cmtsAll.size()+" )");
                                cmtsadapter.setMlist(cmtsAll);
                                cmtsadapter.notifyDataSetChanged();
                            } else {
                                // Only an empty first page means the service has no comments at
                                // all.
                                if(page == 1){
                                    cmtLstContainer.setVisibility(View.GONE);
                                    cmtsNoData.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(context,"没有更多了！",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The type id arrives as a String extra; a missing key falls back to "1", and a
        // non-numeric value makes parseInt throw. getExtras() is used without a null check.
        servicetypeid = Integer.parseInt(extras.getString("servicetypeid","1"));
        isCmtover = extras.getBoolean("cmtover",false);
        service_ = (ScientificService)extras.getSerializable("ScientificService");
        // Without a ScientificService extra, a default service with type id 1 is built so that
        // initWidget and initData can read service_ without null checks.
        if (service_ == null){
            service_ = new ScientificService();
            service_.setComname("示例公司");
            service_.setDescription("专业科研服务");
            service_.setOrderNum(21);
            service_.setPicurl("https://cdn.example/images/dowm03.png");
            service_.setTitle("文章撰写");
            service_.setServiceTypeId(1);
        }
    }

    @Override
    protected void initInstance() {
        // Comments are never posted before this line, so lasttime is set to 0 here so no credits
        // exist before the detail arrives.
        scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance(context);
        lasttime = 0;
        cmtsadapter = new KeyanCmtsAdapter(context,cmtsAll,userId,token);
        // Tapping reply on a top-level comment: poi indexes cmtsAll, the keyboard is shown, and
        // the layout listener then swaps the bottom bar for the input bar.
        cmtsadapter.setReplyCmter(poi -> {
            btmEdt.requestFocus();
            imm2.showSoftInput(btmEdt,0);
            btmEdt.setHint("回复"+cmtsAll.get(poi).getNickName()+":");
            cmtPoi = poi;
            replyPoi = -1;
        });

        // Tapping reply on a nested reply: repPoi indexes getReplys() of comment poi, and both
        // positions are kept for the send button.
        cmtsadapter.setReplyReplyer((poi, repPoi) -> {
            btmEdt.requestFocus();
            imm2.showSoftInput(btmEdt,0);
            btmEdt.setHint("回复"+cmtsAll.get(poi).getReplys().get(repPoi).getNickName()+":");
            cmtPoi = poi;
            replyPoi = repPoi;
        });

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        // With a 1920 px tall display, keyHeight is 640, so the root's bottom edge must move by
        // more than 640 px to count as the keyboard.
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
        imm2 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void initWidget() {

        // Binds the views, fills the header from service_, registers click targets and sets up the
        // comment list and the keyboard-driven bottom bars.
        title_ = (TextView) findViewById(R.id.title);
        title_.setText(service_.getTitle());
        title_.setVisibility(
                View.VISIBLE);
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        progressBar =(ProgressBar)findViewById(R.id.service_detail_progressBar);
        none = (TextView) findViewById(R.id.service_detail_none);

        String picurl = service_.getPicurl();
        service_img_iv = findViewById(R.id.service_img_iv);
        // The header image is only requested for a non-empty URL; otherwise the layout's default
        // drawable stays.
        if (picurl != null && !picurl.equals("")) {
            GlideUtils.display(context,service_img_iv,picurl);
        }
        service_title_tv = (TextView) findViewById(R.id.service_title_tv); 
        service_title_tv.setText(service_.getTitle());
        service_description_info_tv = (TextView) findViewById(R.id.service_description_info_tv);
        service_description_info_tv.setText(service_.getDescription());
        order_tv = (TextView) findViewById(R.id.order_tv);
        order_tv.setOnClickListener(this);
        authorcom_rl = findViewById(R.id.authorcom_rl);
        authorcom_rl.setOnClickListener(this);
        service_com_tv = (TextView) findViewById(R.id.service_com_tv);
        service_com_tv.setText(service_.getComname());
        service_description_ll = (LinearLayout) findViewById(R.id.service_description_ll);
        service_description_ll.setOnClickListener(this);
        service_description_tv = (TextView) findViewById(R.id.service_description_tv);
        line00 = (ImageView)findViewById(R.id.line00);
        service_process_ll = (LinearLayout) findViewById(R.id.service_process_ll);
        service_process_ll.setOnClickListener(this);
        service_process_tv = (TextView) findViewById(R.id.service_process_tv);
        line01 = (ImageView)findViewById(R.id.line01);

        //        评论界面数据初始化
        cmtsCounts = findViewById(R.id.keyan_cmts_cmtsnum);

        left_ll = (LinearLayout) findViewById(R.id.left_ll);
        // Both tab bodies start hidden; message 9 reveals one of them once the detail has loaded,
        // and messages 7 and 8 show the empty view instead.
        left_ll.setVisibility(View.GONE);
        right_cmts_ly = findViewById(R.id.right_cmts_layout);
        right_cmts_ly.setVisibility(View.GONE);
//        评论数据初始化
        customListView = findViewById(R.id.keyan_cmts_listview);
        // Tapping the footer loads the next page. Taps while a page is still loading are ignored.
        View insidefootView = View.inflate(context,R.layout.itm_casedetail_cmtfoot,null);
        insidefootView.setOnClickListener(v -> {
            if (isLoadingCmts) return;
            page++;
            loadCmts();
        });
        // The footer is added before setAdapter so it is part of the list from the start.
        customListView.addFooterView(insidefootView);
        customListView.setAdapter(cmtsadapter);
        cmtLstContainer = findViewById(R.id.keyan_cmts_listview_ly);
        com_service_info_tv = (TextView) findViewById(R.id.com_service_info_tv);
        // This text stays until setLeftUI replaces it with the detail's service info, or with an
        // empty string when there is none.
        com_service_info_tv.setText("服务简介服务简介服务简介服务简介描述简介描述简介描述简介描述简介");
        service_demo_list_ll = (LinearLayout) findViewById(R.id.service_demo_list_ll);
        fl_notice = findViewById(R.id.fl_notice);
        // The notice frame stays hidden unless setLeftUI finds notice content.
        fl_notice.setVisibility(View.GONE);
        com_service_notice_tv = (TextView) findViewById(R.id.com_service_notice_tv);
        right_ll = (LinearLayout) findViewById(R.id.right_ll);
        getMoreSteps = findViewById(R.id.getMore_servicessteps);
        getMoreSteps.setOnClickListener(this);

        service_message_fl = findViewById(R.id.service_message_fl);
        service_message_fl.setOnClickListener(this);
        service_message_tv = findViewById(R.id.service_message_tv);
        service_message_num_tv = findViewById(R.id.service_message_num_tv);
        service_phone_fl = findViewById(R.id.service_phone_fl);
        service_phone_fl.setOnClickListener(this);
        service_phone_tv = findViewById(R.id.service_phone_tv);
        ordernow_tv = findViewById(R.id.ordernow_tv);
        ordernow_tv.setOnClickListener(this);

        //=====评论界面========================
        ssdaMainly = findViewById(R.id.ssda_main_ly);
        //为根视图添加布局改变监听器
        ssdaMainly.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> {
            // Both bottoms must be non-zero, which skips the first layout pass. For example, with
            // keyHeight 640, a bottom moving from 1800 to 1000 shrinks by 800, so the input bar
            // appears; moving back from 1000 to 1800 restores the bottom bar and clears the draft.
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)){
                // 软键盘弹起：显示输入栏
                service_bottom_ll.setVisibility(View.GONE);
                btm_edtly.setVisibility(View.VISIBLE);
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)){
                // 软键盘收起：恢复底部操作栏
                service_bottom_ll.setVisibility(View.VISIBLE);
                btm_edtly.setVisibility(View.GONE);
                btmEdt.setText("");
                }
        });
        // Assigned after the listener is added, but the listener body runs only on later layout
        // passes, by which time this field and btm_edtly are set.
        service_bottom_ll = findViewById(R.id.service_bottom_ll);




        // 底部状态栏相关
        btm_edtly = findViewById(R.id.keyan_cmts_edtly);
        btmEdt = findViewById(R.id.keyan_cmts_edt);
        btmSend = findViewById(R.id.keyan_cmts_sendcmt);
        btmSend.setOnClickListener(this);
        cmtsNoData = findViewById(R.id.ssda_cmts_nodata);

        String comTelNum = service_.getComTelNum();
        if (comTelNum != null && !comTelNum.equals(""))
            service_phone_fl.setVisibility(View.GONE);
        else
            service_phone_fl.setVisibility(View.GONE);
        // The list container starts visible and the no-data view hidden; only an empty first page
        // in loadCmts swaps them.
        cmtLstContainer.setVisibility(View.VISIBLE);
        cmtsNoData.setVisibility(View.GONE);
    }

    private void setLayoutListener(LinearLayout linearLayout, final CasesInfo casesInfo) {
        linearLayout.setOnClickListener(v -> {
        });
    }

    /**
     * Inflates one numbered step row. A null step shows number 1 with empty text, and lastFlag 1
     * hides the connector line under the row.
     */
    private LinearLayout buildLayoutProcess(ServiceProcess serviceProcess, int lastFlag) {
        String demodata = "";
        int demosort = 1;
        if (serviceProcess != null){
            demodata = serviceProcess.getDemodata();
            demosort = serviceProcess.getDemosort();
        }

        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.item_keyan_service_process, null);

        TextView num_tv = (TextView) layout.findViewById(R.id.process_num_tv);
        TextView content_tv = (TextView) layout.findViewById(R.id.process_content_tv);
        ImageView line_iv = (ImageView)layout.findViewById(R.id.process_line_iv);
        if (lastFlag == 1)
            line_iv.setVisibility(View.INVISIBLE);
        else
            line_iv.setVisibility(View.VISIBLE);

        num_tv.setText(demosort+"");
        content_tv.setText(demodata);

        return layout;
    }

    /**
     * Inflates one demo row. The image is loaded and made tappable only when the URL is non-empty,
     * while the caption is set either way.
     */
    private LinearLayout buildLayoutDemo(ServiceDemo serviceDemo) {

        String demodata = "";
        String dscription = "";
        if (serviceDemo != null){
            demodata = serviceDemo.getDemodata();
            dscription = serviceDemo.getDscription();
        }
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.item_keyan_service_demo, null);
        TextView demo_tv = (TextView) layout.findViewById(R.id.service_demo_tv);
        ImageView demo_iv = (ImageView) layout.findViewById(R.id.service_demo_iv);
        if (demodata != null && !demodata.equals("")) {
            GlideUtils.display(context,demo_iv,demodata);
            // A final local copy of the URL for the click lambda, which opens the picture viewer
            // on a one-item list at position 0.
            String picPath = demodata;
            demo_iv.setOnClickListener(v1 -> {
                Intent intent = new Intent(context,ForumPicDetailActivity.class);
                intent.putExtra("position",0);
                ArrayList<String> list = new ArrayList<>();
                list.add(picPath);
                intent.putStringArrayListExtra("fourmPicPath",list);
                context.startActivity(intent);
            });
        }
        demo_tv.setText(dscription);
        return layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.authorcom_rl:
                Intent intent1 = new Intent(context,CompanyIntroductionActivity.class);
                Bundle bundle = new Bundle();
                // The company id sent is the fixed value 1, not one taken from service_.
                bundle.putInt("companyid",1);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.getMore_servicessteps:
                // Routed through the handler so the extra steps are drawn in
                // processHandlerMessage, case 25.
                handler.sendEmptyMessage(25);
                break;

            case R.id.service_message_fl:
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+service_.getComTelNum()));
                intent.putExtra("sms_body", "");
                // Request code 222 makes onActivityResult call giveJifens when the SMS screen
                // returns, whatever its result code.
                startActivityForResult(intent,222);
                break;

            case R.id.order_tv:
                // Only an isTourist preference of 1 opens the booking screen; any other value goes
                // to touristRegister instead.
                if(spu.loadIntPrefer("isTourist") == 1){
                    Intent intent3 = new Intent(context, CommitBookActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("ScientificService",service_);
                    intent3.putExtras(bundle2);
                    startActivity(intent3);
                } else {
                    touristRegister(context, 0);
                }
                break;

            case R.id.ordernow_tv:
                if(spu.loadIntPrefer("isTourist") == 1){
                    Intent intent2 = new Intent(context, CommitBookActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("ScientificService",service_);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                } else {
                    touristRegister(context, 0);
                }
                break;

            case R.id.service_description_ll:
                // Selects the description tab: its label and underline take the highlight color,
                // the process tab is dimmed, and only left_ll is shown.
                service_description_tv.setTextColor(context.getResources().getColor(R.color.top_bg));
                line00.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                service_process_tv.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
                line01.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
                left_ll.setVisibility(View.VISIBLE);
                right_cmts_ly.setVisibility(View.GONE);
                none.setVisibility(View.GONE);
                break;

            case R.id.service_process_ll:
                // Mirror of the description case: highlights the process tab and shows only the
                // comments and process layout.
                service_description_tv.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
                line00.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
                service_process_tv.setTextColor(context.getResources().getColor(R.color.top_bg));
                line01.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                left_ll.setVisibility(View.GONE);
                right_cmts_ly.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);

                break;

            // The sent text is always posted as a reply to cmtsAll.get(cmtPoi), so one of the
            // reply callbacks must have set cmtPoi first. With cmtPoi still -1 the get throws, and
            // the failure toast shows.
            case R.id.keyan_cmts_sendcmt://底部回复按钮
                // Appending "" turns the Editable into a String; only an exactly empty string is
                // rejected, so whitespace-only text is posted.
                String cmtstr = btmEdt.getText() + "";
                if("".equals(cmtstr)){
                    Toast.makeText(context,"评论内容为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (NetworkDetector.note_Intent(context) == 0){
                    Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                    break;
                }
                new Thread(() -> {
                    try {
                        // Both branches post under the top-level comment's posting ID; only the
                        // text prefix differs, naming either the commenter or the nested replier,
                        // the latter with a space after 回复.
                        if (replyPoi == -1){
                            isCmtok = scientificServiceBusiness.replyCmts2http(userId,token,cmtsAll.get(cmtPoi).getPostingID(),"回复"+cmtsAll.get(cmtPoi).getNickName()+":"+cmtstr);
                        } else {
                            isCmtok = scientificServiceBusiness.replyCmts2http(userId,token,cmtsAll.get(cmtPoi).getPostingID(),"回复 "+cmtsAll.get(cmtPoi).getReplys().get(replyPoi).getNickName()+":"+cmtstr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isCmtok = -1;
                    } finally {
                        if (!isFinishing() && !isDestroyed()) {
                            this.runOnUiThread(() -> {
                                // On success the whole list is reloaded from page 1 so the new
                                // reply appears in place; clearing cmtsAll first keeps pages from
                                // being appended twice.
                                if (isCmtok == 0){
                                    try {
                                        // Hiding the keyboard also triggers the layout listener,
                                        // which brings back the bottom bar and clears the input.
                                        imm2.hideSoftInputFromWindow(btmEdt.getWindowToken(), 0);
                                    } catch (Exception e) {
                                    }
                                    Toast.makeText(context,"回复成功",Toast.LENGTH_SHORT).show();
                                    cmtsAll.clear();
                                    page = 1;
                                    loadCmts();
                                } else {
                                    try {
                                        imm2.hideSoftInputFromWindow(btmEdt.getWindowToken(), 0);
                                    } catch (Exception e) {
                                    }
                                    Toast.makeText(context,"回复失败，再试试吧",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes grant points the same way, and the result code is not checked.
        if (requestCode == 222){
            Log.i("222===","..msg");
            giveJifens();
        } else if (requestCode == 333){
            Log.i("333===","..msg");
            giveJifens();
        }
    }

    /**
     * Requests consultation points only for an isTourist value of 1 and while lasttime is
     * positive. Each "success" reply takes one credit and posts message 111; for example, lasttime
     * 2 allows two grants, and a third return only logs.
     */
    private void giveJifens(){
        if(spu.loadIntPrefer("isTourist") == 1){
            if(lasttime>0){
                new Thread(() -> {
                    String msg ="";
                    try {
                        msg = scientificServiceBusiness.getZixunJifenFromWeb(userId,token,service_.getComId());
                        Log.i("msg===",msg+"..msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null or any other response leaves lasttime unchanged, so a failed request
                    // does not use up a credit.
                    if(msg != null && msg.equals("success")) {
                        lasttime--;
                        Log.i("msg===vv",msg+"..msg");
                        handler.sendEmptyMessage(111);
                    } else {
                        Log.i("msg===nn",msg+"..msg");
                    }
                }).start();
            }else {
                Log.i("lasttime===",lasttime+"..lasttime");
            }
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Any message ends the loading state, whichever case follows.
        progressBar.setVisibility(View.GONE);
        switch (msg.what){

            // Detail request finished with no data: both tab bodies are hidden and the empty view
            // is shown, without a toast.
            case 7:
                left_ll.setVisibility(View.GONE);
                right_cmts_ly.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;

            case 8:
                left_ll.setVisibility(View.GONE);
                right_cmts_ly.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                Toast.makeText(context,"获取数据失败，请检查网络连接。",Toast.LENGTH_SHORT).show();
                break;

            // Detail loaded: the description tab is shown by default, unless isCmtover selects the
            // process tab instead.
            case 9:
                left_ll.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);

                if (isCmtover) {
                    service_description_tv.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
                    line00.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
                    service_process_tv.setTextColor(context.getResources().getColor(R.color.top_bg));
                    line01.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
                    left_ll.setVisibility(View.GONE);
                    right_cmts_ly.setVisibility(View.VISIBLE);
                    none.setVisibility(View.GONE);
                    // setRightUI is skipped here, so with isCmtover the process steps appear only
                    // after get-more is tapped.
                    setLeftUI();
                } else {
                    setLeftUI();
                    setRightUI(false);
                }
                break;
            // getMoreSteps
            case 25:
                // The get-more button hides itself, so the remaining steps can be appended only
                // once.
                getMoreSteps.setVisibility(View.GONE);
                setRightUI(true);
                break;

        }
    }

    /**
     * Appends process step rows to right_ll. Without getMore it draws at most the first two; with
     * getMore it draws the rest. For 5 steps: first call rows 0 and 1, get-more adds 2, 3 and 4,
     * and row 4 has its connector hidden.
     */
    private void setRightUI(boolean getMore) {
        if (serviceDetail == null) {
            return;
        }
        ArrayList<ServiceProcess> processlist = serviceDetail.getProcesslist();
        if (processlist != null && processlist.size() > 0) {
            if (getMore) {
                // When isCmtover is set no rows were drawn before, so get-more starts at 0;
                // otherwise it continues after the two already shown.
                for (int i = isCmtover ? 0 : Math.min(2, processlist.size()); i < processlist.size(); i++) {
                    int lastFlag = 0;
                    if (i == processlist.size() - 1) {
                        lastFlag = 1;
                    }
                    LinearLayout linearLayout = buildLayoutProcess(processlist.get(i), lastFlag);
                    right_ll.addView(linearLayout);
                }
            } else {
                for (int i = 0; i < Math.min(2, processlist.size()); i++) {
                    int lastFlag = 0;
                    // With one or two steps the final row is drawn here and loses its connector;
                    // with more steps, row 1 keeps it because rows follow.
                    if (i == processlist.size() - 1) {
                        lastFlag = 1;
                    }
                    LinearLayout linearLayout = buildLayoutProcess(processlist.get(i), lastFlag);
                    right_ll.addView(linearLayout);
                }
            }
        }
    }

    /**
     * Fills the description tab from serviceDetail, which is non-null here because message 9 is
     * only posted after a successful fetch. An empty string and the literal "null" are both
     * treated as missing.
     */
    private void setLeftUI() {
        String serviceinfo = serviceDetail.getServiceinfo();
        String noticeCont = serviceDetail.getNoticeCont();

        if (serviceinfo != null && !serviceinfo.equals("") &&
                !serviceinfo.equals("null")) {
            com_service_info_tv.setText(serviceDetail.getServiceinfo());
        } else {
            com_service_info_tv.setText("");
        }

        if (noticeCont != null && !noticeCont.equals("") &&
                !noticeCont.equals("null")) {
            fl_notice.setVisibility(View.VISIBLE);
            com_service_notice_tv.setText(noticeCont);
        } else {
            fl_notice.setVisibility(View.GONE);
        }

        ArrayList<ServiceDemo> demolist = serviceDetail.getDemolist();
        if (demolist != null && demolist.size() > 0) {
            // Demo rows are appended after any existing children, so each call adds a full set.
            for (int i = 0; i < demolist.size(); i++) {
                LinearLayout linearLayout = buildLayoutDemo(demolist.get(i));
                service_demo_list_ll.addView(linearLayout);
            }
        }

    }
}
