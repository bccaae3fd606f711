/*
 * Shows one case question and its replies, chosen by the "question_id" intent extra. onCreate
 * starts two background threads, one for the question detail and one for the recommendation
 * banner. Each thread leaves its result in a field and sends a numbered message to the shared
 * handler, which fills the list header, pictures, supplements and reply list on the main thread.
 * cpage picks between the full first load (messages 1 and 0) and reply-only pages (messages 4 and
 * 5). The handler is also given to the reply adapter and to the supplement and payment dialogs,
 * and it answers messages 10, 11, 13, 15 and 24 to open supplements, accept an answer, reply to an
 * answer, start a private chat and pay points. isOpen and isown are set while message 1 is bound
 * and decide how much of the case is shown.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casesCommunication.adapter.CaseCommunicateReplyAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.adapter.ShangAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.adapter.ShowPicGridAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.adapter.SupplementAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.bean.caseDetailBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.supplementBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.userRewardInfo;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.cases_communication.ShareListActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicRecommendPageAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.PriStringUtil;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetialRecommend;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.NoScrollViewPager;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.ReplyDialogFragment;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 病例详情
 */
public class CaseDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener {
    /**
     * View references. The bottom bar views come from the activity layout and the rest from the
     * list header inflated in initWidget, so all stay null until initWidget has run.
     */
    private LinearLayout ll_back;
    private SmartListView slistview;
    private TextView share_tv;
    private ImageView share_iv;
    private TextView answer_tv;
    private ImageView answer_iv;
    private TextView collect_tv;
    private ImageView collect_iv;
    /**
     * Adapter for the grid of fixed point amounts, built in initInstance from integralList.
     */
    private ShangAdapter adapter2;
    /**
     * Holds "10", "20" and "30", added in initInstance. The grid click reads the picked amount
     * from here by position, so list order is display order.
     */
    private List<String> integralList = new ArrayList<>();
    /**
     * Read from the intent in initInstance. Every request parses it with Integer.parseInt, so it
     * must hold a decimal integer.
     */
    private String question_id = "";
    /**
     * Page index sent with each detail request. 0 loads the whole question into detailAllBean. Any
     * other value loads only a reply page into detailBean.
     */
    private int cpage = 0;                                //页数
    private CircleHeadView userinfo_head_iv;
    private TextView userinfo_nick_tv;
    private TextView userinfo_hospital_tv;
    private TextView userinfo_time_tv;
    private TextView tv_view_number;
    private TextView userinfo_integral_tv;
    private ImageView userinfo_integral_iv;
    private TextView userinfo_status_tv;
    private ImageView userinfo_status_iv;
    private TextView userinfo_browsevolume_tv;
    private ImageView userinfo_browsevolume_iv;
    private TextView question_tv;
    private RelativeLayout essay_images_layout;                    //帖子图片
    private RelativeLayout essay_images_rl0;
    private LinearLayout essay_2images_layout;
    private TextView buchong_images_numtv0;
    private TextView buchong_images_numtv10;
    private TextView buchong_images_numtv11;
    private ImageView essay_images_iv0;
    private ImageView essay_images_iv1;
    private ImageView essay_images_iv2;
    private MyGridView essay_images;
    private TextView describe_tv;
    private MyListView lv_supplement;
    private LinearLayout supplement_container;
    private YituTagView tagview;
    private TextView addpic_btn_tv;
    private MyGridView mygridview2;
    private TextView tv_right;
    private TextView tv_left;
    private RelativeLayout rel_left;
    private RelativeLayout rel_right;
    private TextView tv_reply_size;
    private LinearLayout tv_nodata;
    private View bottom_line1;
    private View bottom_line2;
    private ImageView img_shang_bang;
    private LinearLayout reward_layout;
    private LinearLayout reward_peoples;
    private TextView reward_num_tv;
    private TextView reward_btn_tv;
    private LinearLayout ll_own_buchong;
    private TextView tv_creat_time;
    private TextView tv_ffbl;
    private LinearLayout ll_three;
    private TextView tv_look_number;
    private LinearLayout look_peoples;
    private LinearLayout pay_for_look;
    private LinearLayout pay_operate;
    private LinearLayout recommend_layout;
    private NoScrollViewPager recommend_viewpager;
    private LinearLayout dots_container;
    private LinearLayout ll_ohter;
    private LinearLayout ll_own;

    /**
     * Result codes of the last mode change, accept and payment calls; answer_id is filled from
     * message 11's arg1 before getAccept reads it.
     */
    private int modelstatus = -1, caistatus = -1, paystatus = -1, answer_id;
    /**
     * integral is the user's point balance taken from preferences, and currentIntegral is the
     * amount picked in the grid. Message 24 compares both as integers.
     */
    private String integral = "", currentIntegral = "";
    /**
     * isCollect mirrors the server's collected flag and is flipped after each successful toggle.
     * isown is true when the author's role id equals the current user id. isGao is given to the
     * reply adapter. isOpen marks the full content as visible.
     */
    private boolean isCollect, isown = false, isresolve = false, isGao = true, isOpen = false;
    private ReplyDialogFragment replyDialogFragment;
    /**
     * detailAllBean holds the first page and drives the header, share and pay actions. detailBean
     * holds later pages and is read only for their replies.
     */
    private caseDetailBean detailAllBean, detailBean;

    /**
     * replyList is the most recent page of replies. replyAllList collects all loaded pages and is
     * the list the reply adapter shows.
     */
    private List<replyBean> replyList = new ArrayList<>();
    private List<replyBean> replyAllList = new ArrayList<>();
    private CaseCommunicateReplyAdapter replyAdapter;

    private SupplementAdapter supplementAdapter;
    /**
     * Replaced as a whole by getBanner on a worker thread. It is then read by message 2 and by the
     * auto-advance runnable.
     */
    private List<TopicDetialRecommend> recommends = new ArrayList<>();
    private List<supplementBean> supplementBeanList = new ArrayList<>();

    /**
     * Viewer list for type "7" cases, built in message 1 from rewards (type 0) and invitations
     * (type 1).
     */
    private List<userRewardInfo> rewardInfoList = new ArrayList<>();

    /**
     * Index of the banner page on screen. The dot at the same index in dots_container is the
     * highlighted one.
     */
    private int recomendPos = 0;
    /**
     * Moves the banner forward one page and wraps to 0 after the last: with three pages it goes 0,
     * 1, 2, 0. It moves the highlight from the old dot to the new one, then queues itself again.
     * The cycle runs until onDestroy removes it.
     */
    private Runnable mShowAdNextRunnable = new Runnable() {
        @Override
        public void run() {
            // The old index is kept so its dot can be reset after recomendPos changes.
            int lastPos = recomendPos;
            if (recomendPos < recommends.size() - 1) {
                recomendPos++;
            } else {
                recomendPos = 0;
            }

            recommend_viewpager.setCurrentItem(recomendPos);
            dots_container.getChildAt(lastPos).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_normal);
            dots_container.getChildAt(recomendPos).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_selected);
            showNextAdPageDelay();
        }

    };

    /**
     * initData runs before initWidget, yet its threads only send messages. The handler runs on the
     * main thread, so no message is handled until onCreate returns and the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_detail_activity);
        initInstance();
        initData();
        initWidget();
    }

    /**
     * Prepares state that initWidget needs: the question id, the point balance, the amount list
     * and the three adapters it attaches.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        // Registers this activity in the shared StringConstant.activityList.
        StringConstant.activityList.add(this);
        question_id = getIntent().getStringExtra("question_id");
        // integral becomes the text between the first and second dot of the stored value; for
        // example "12.40" splits into "12" and "40", giving "40". A null or empty value leaves
        // integral as "", and message 24 then refuses any payment.
        String integralStr = spu.loadStrPrefer("integral");
        if (integralStr != null && !"".equals(integralStr)) {
            integral = integralStr.split("\\.")[1];
        }
        integralList.add("10");
        integralList.add("20");
        integralList.add("30");
        adapter2 = new ShangAdapter(R.layout.item_shang_integral, integralList);
        // The reply adapter is built on replyAllList and given the handler and the current isGao.
        replyAdapter = new CaseCommunicateReplyAdapter(context, replyAllList, isGao, handler);
        supplementAdapter = new SupplementAdapter(context, supplementBeanList);
    }


    /**
     * Binds the bottom bar from the activity layout and inflates the header that holds all the
     * question content. It adds the header to the reply list, so the question scrolls with the
     * replies.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        slistview = (SmartListView) findViewById(R.id.smartlistview);
        slistview.setLoadAbale(true);
        // Registers this activity as the load listener; its onListViewLoad asks for the next reply
        // page.
        slistview.setOnListViewLoadLinstener(this);
        slistview.setAdapter(replyAdapter);
        share_tv = (TextView) findViewById(R.id.share_tv);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        answer_tv = (TextView) findViewById(R.id.answer_tv);
        answer_iv = (ImageView) findViewById(R.id.answer_iv);
        collect_tv = (TextView) findViewById(R.id.collect_tv);
        collect_iv = (ImageView) findViewById(R.id.collect_iv);
        // Inflated with no parent and later added with addHeaderView, so the header's views are
        // found through header, not through the activity.
        View header = LayoutInflater.from(context).inflate(R.layout.case_detail_header, null);

        img_shang_bang = (ImageView) header.findViewById(R.id.img_shang_bang);
        img_shang_bang.setOnClickListener(this);

        userinfo_head_iv = (CircleHeadView) header.findViewById(R.id.userinfo_head_iv);
        userinfo_nick_tv = (TextView) header.findViewById(R.id.userinfo_nick_tv);
        userinfo_hospital_tv = (TextView) header.findViewById(R.id.userinfo_hospital_tv);
        tv_creat_time = (TextView) header.findViewById(R.id.tv_creat_time);
        tv_ffbl = (TextView) header.findViewById(R.id.tv_ffbl);
        ll_three = (LinearLayout) header.findViewById(R.id.ll_three);
        userinfo_time_tv = (TextView) header.findViewById(R.id.userinfo_time_tv);
        tv_view_number = (TextView) header.findViewById(R.id.tv_view_number);
        userinfo_integral_tv = (TextView) header.findViewById(R.id.userinfo_integral_tv);
        userinfo_integral_iv = (ImageView) header.findViewById(R.id.userinfo_integral_iv);
        userinfo_status_tv = (TextView) header.findViewById(R.id.userinfo_status_tv);
        userinfo_status_iv = (ImageView) header.findViewById(R.id.userinfo_status_iv);
        userinfo_browsevolume_tv = (TextView) header.findViewById(R.id.userinfo_browsevolume_tv);
        userinfo_browsevolume_iv = (ImageView) header.findViewById(R.id.userinfo_browsevolume_iv);
        question_tv = (TextView) header.findViewById(R.id.question_tv);
        essay_images_layout = (RelativeLayout) header.findViewById(R.id.essay_images_layout);
        essay_images_rl0 = (RelativeLayout) header.findViewById(R.id.essay_images_rl0);
        essay_2images_layout = (LinearLayout) header.findViewById(R.id.essay_2images_layout);
        buchong_images_numtv0 = (TextView) header.findViewById(R.id.buchong_images_numtv0);
        buchong_images_numtv10 = (TextView) header.findViewById(R.id.buchong_images_numtv10);
        buchong_images_numtv11 = (TextView) header.findViewById(R.id.buchong_images_numtv11);
        essay_images_iv0 = (ImageView) header.findViewById(R.id.essay_images_iv0);
        essay_images_iv1 = (ImageView) header.findViewById(R.id.essay_images_iv1);
        essay_images_iv2 = (ImageView) header.findViewById(R.id.essay_images_iv2);
        essay_images = (MyGridView) header.findViewById(R.id.essay_images);
        describe_tv = (TextView) header.findViewById(R.id.describe_tv);
        lv_supplement = (MyListView) header.findViewById(R.id.lv_supplement);
        lv_supplement.setAdapter(supplementAdapter);
        supplement_container = (LinearLayout) header.findViewById(R.id.supplement_container);
        tagview = (YituTagView) header.findViewById(R.id.tagview);
        addpic_btn_tv = (TextView) header.findViewById(R.id.addpic_btn_tv);
        addpic_btn_tv.setOnClickListener(this);
        ll_own_buchong = (LinearLayout) header.findViewById(R.id.ll_own_buchong);        //自己的补充
        ll_own_buchong.setOnClickListener(this);
        reward_layout = (LinearLayout) header.findViewById(R.id.reward_layout);          //赏帮
        reward_btn_tv = (TextView) header.findViewById(R.id.reward_btn_tv);
        reward_btn_tv.setOnClickListener(this);
        reward_num_tv = (TextView) header.findViewById(R.id.reward_num_tv);
        reward_peoples = (LinearLayout) header.findViewById(R.id.reward_peoples);
        pay_for_look = (LinearLayout) header.findViewById(R.id.pay_for_look);            //付费查看
        pay_operate = (LinearLayout) header.findViewById(R.id.pay_operate);
        mygridview2 = (MyGridView) header.findViewById(R.id.mygridview2);
        mygridview2.setAdapter(adapter2);
        // Stores the picked amount in currentIntegral before showing the confirmation dialog.
        // Message 24, which the dialog's handler receives, reads that field, so it must be set
        // first.
        mygridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentIntegral = integralList.get(position);
                ConfirmPaymentDialog dialog2 = new ConfirmPaymentDialog(context, handler, currentIntegral, 2);
                dialog2.show();

            }
        });
        tv_look_number = (TextView) header.findViewById(R.id.tv_look_number);
        look_peoples = (LinearLayout) header.findViewById(R.id.look_peoples);
        recommend_layout = (LinearLayout) header.findViewById(R.id.recommend_layout);    //画面推荐
        recommend_viewpager = (NoScrollViewPager) header.findViewById(R.id.recommend_viewpager);
        dots_container = (LinearLayout) header.findViewById(R.id.dots_container);
        ll_ohter = (LinearLayout) header.findViewById(R.id.ll_ohter);
        ll_own = (LinearLayout) header.findViewById(R.id.ll_own);

        rel_left = (RelativeLayout) header.findViewById(R.id.rel_left);
        rel_left.setOnClickListener(this);
        rel_right = (RelativeLayout) header.findViewById(R.id.rel_right);
        rel_right.setOnClickListener(this);
        tv_left = (TextView) header.findViewById(R.id.tv_left);
        tv_right = (TextView) header.findViewById(R.id.tv_right);
        bottom_line1 = header.findViewById(R.id.bottom_line1);
        bottom_line2 = header.findViewById(R.id.bottom_line2);
        tv_reply_size = (TextView) header.findViewById(R.id.tv_reply_size);
        tv_nodata = (LinearLayout) header.findViewById(R.id.tv_nodata);
        // Adds the header to the list that already holds replyAdapter, putting the question above
        // the replies.
        slistview.addHeaderView(header);

    }


    /**
     * The two fetches run in parallel and are independent. Whichever finishes first has its
     * message handled first.
     */
    @Override
    protected void initData() {
        super.initData();
        getCaseDetail();
        getBanner();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes the queued banner runnable so it stops re-posting itself and touching the pager
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(mShowAdNextRunnable);
    }


    /**
     * Runs the detail request on a new thread. When cpage is 0 the result goes to detailAllBean
     * and message 1, or message 0 on null, which closes the screen. For any other cpage it goes to
     * detailBean and message 4, or message 5 on null.
     */
    private void getCaseDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cpage == 0) {
                    detailAllBean = CasesConnection.getQuestionDetail(Integer.parseInt(question_id), StringConstant.wechatid, cpage);
                    if (detailAllBean != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    detailBean = CasesConnection.getQuestionDetail(Integer.parseInt(question_id), StringConstant.wechatid, cpage);
                    if (detailBean != null) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                }

            }
        }).start();
    }

    /**
     * Replaces recommends with the fetched list. A non-empty list sends message 2 to build the
     * banner; null or empty sends message 3 to hide it.
     */
    private void getBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                recommends = CasesConnection.getBanner();
                if (recommends != null && recommends.size() > 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }

            }
        }).start();
    }


    /**
     * Dispatches clicks by view id. Several actions read detailAllBean, which message 1 fills.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:                //返回
                finish();
                break;
            // The share content depends on the case type. Type "0" uses the case url plus the id.
            // Type "7" uses the pay url with the sharer's id as from_uid, and its title and text
            // depend on isOpen. All other types use the open pay url.
            case R.id.share_layout:            //分享
                TipShareDialog shareDialog = new TipShareDialog(context);
                if (detailAllBean.getType().equals("0")) {//赏帮
                    shareDialog.setTitle(detailAllBean.getQuestion());
                    shareDialog.setMessage(detailAllBean.getDescription());
                    shareDialog.setUrl(detailAllBean.getCasedata().getCaseurl() + question_id);
                    shareDialog.setImageUrl(detailAllBean.getCasedata().getShareimg());
                } else if (detailAllBean.getType().equals("7")) {//付费病例
                    if (isOpen) {
                        // Once the case is open, the "{1}" placeholder in the second share title
                        // is replaced with userName.
                        shareDialog.setTitle(detailAllBean.getPaycase().getSharetitle2().replace("{1}", userName));
                        shareDialog.setMessage(detailAllBean.getPaycase().getSharedesc2());
                    } else {
                        shareDialog.setTitle(detailAllBean.getPaycase().getSharetitle1());
                        shareDialog.setMessage(detailAllBean.getQuestion() + " " + detailAllBean.getDescription());
                    }
                    shareDialog.setUrl(detailAllBean.getPaycase().getPayurl() + question_id + "?from_uid=" + StringConstant.wechatid);
                    shareDialog.setImageUrl(detailAllBean.getPaycase().getShareimg());
                } else {//公开付费答疑
                    shareDialog.setTitle(detailAllBean.getQuestion());
                    shareDialog.setMessage(detailAllBean.getDescription());
                    shareDialog.setUrl(detailAllBean.getPaycase().getOpenpayurl() + question_id);
                    shareDialog.setImageUrl(detailAllBean.getPaycase().getShareimg());
                }
                // Extra info is the question id with "type_2" appended, for example "15type_2".
                shareDialog.setExtInfo(detailAllBean.getQuestion_id() + "type_2");
                // After a completed share, the share is reported on a worker thread, then the
                // goods count goes up by one on the UI thread, for example "8" becomes "9". If the
                // report call throws, the exception is printed and the count is not changed.
                shareDialog.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CasesConnection.shareCallBack(StringConstant.wechatid, question_id);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            detailAllBean.setGoods(String.valueOf(Integer.parseInt(detailAllBean.getGoods()) + 1));
                                            share_tv.setText(detailAllBean.getGoods());
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
                shareDialog.show();
                shareDialog.isShowYiku(true);
                break;

            // Opens the reply box with an empty answer id. Message 13 opens the same box with a
            // reply's id.
            case R.id.answer_layout:        //回复
                toastDialogFragment("");
                break;

            case R.id.collect_layout:        //收藏
                collectAction();
                break;

            case R.id.img_shang_bang://赏榜
                Intent intent1 = new Intent(this, ShareListActivity.class);
                startActivity(intent1);
                break;

            // The supplement dialog gets the handler; message 10 opens SupplementActivity for this
            // question.
            case R.id.addpic_btn_tv: //补充
                GotoSupplementDialog dialog = new GotoSupplementDialog(context, handler);
                dialog.show();

                break;
            // Opens the tip screen with type 2, the author as recipient and answer_id -1.
            case R.id.reward_btn_tv: //我要赏
                Intent intent = new Intent(this, PlayTourActivity.class);
                intent.putExtra("name", detailAllBean.getMember().getName());
                intent.putExtra("headImg", detailAllBean.getMember().getHeadimg());
                intent.putExtra("type", 2);//赏帮
                intent.putExtra("to_uid", detailAllBean.getRole_id());
                intent.putExtra("question_id", detailAllBean.getQuestion_id());
                intent.putExtra("answer_id", -1);
                startActivity(intent);

                break;
            // Asks the server to change the reply mode. Only result 0 sends message 12, which
            // updates the tabs; any other result changes nothing on screen.
            case R.id.rel_right:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        modelstatus = CasesConnection.changeModel(Integer.parseInt(question_id), StringConstant.wechatid);
                        if (modelstatus == 0) {
                            handler.sendEmptyMessage(12);
                        }
                    }
                }).start();
                break;
        }

    }

    /**
     * Toggles the collected state on the server from a worker thread, then updates the count on
     * the UI thread. On result 0, a collected case with count "5" goes to "4" with flag "0", and
     * an uncollected one goes to "6" with flag "1". A count that cannot be parsed is treated as 0.
     * When cancelling, the decrement and the flag reset happen only if the count is above 0.
     */
    private void collectAction() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int result = CasesConnection.getCollect(Integer.parseInt(detailAllBean.getQuestion_id()), StringConstant.wechatid);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (result == 0) {
                            int shoucangNum = 0;
                            if (isCollect) {
                                Toast.makeText(context, "已取消收藏！", Toast.LENGTH_SHORT).show();

                                try {
                                    shoucangNum = Integer.parseInt(detailAllBean.getShoucang_num());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (shoucangNum > 0) {
                                    shoucangNum--;
                                    detailAllBean.setCurrent_user_is_collect("0");
                                }
                            } else {
                                Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();

                                try {
                                    shoucangNum = Integer.parseInt(detailAllBean.getShoucang_num());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                shoucangNum++;
                                detailAllBean.setCurrent_user_is_collect("1");
                            }

                            detailAllBean.setShoucang_num(String.valueOf(shoucangNum));
                            collect_tv.setText(detailAllBean.getShoucang_num());
                            // The icon follows the bean's flag string rather than isCollect.
                            if (detailAllBean.getCurrent_user_is_collect().equals("1")) {
                                collect_iv.setImageResource(R.drawable.icon_yishoucang);
                            } else {
                                collect_iv.setImageResource(R.drawable.icon_shoucang);
                            }
                            // isCollect is flipped on every success so the next toggle takes the
                            // other branch.
                            isCollect = !isCollect;
                        } else {
                            Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT).show();

                        }
                    }

                });
            }
        }).start();

    }

    /**
     * 病例图片
     */
    private void setPicData() {
        // The layout depends on the picture count. One picture uses the large single view, two use
        // the side-by-side pair, three or more use the grid, and none hides the whole area.
        // Tapping the area opens the picture viewer with all paths.
        if (detailAllBean.getPictureLogs().size() > 0) {
            List<String> picPaths = new ArrayList<String>();
            for (int i = 0; i < detailAllBean.getPictureLogs().size(); i++) {
                String imgadress = detailAllBean.getPictureLogs().get(i).getSite();
                picPaths.add(imgadress);
            }

            essay_images_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picPaths);
                    context.startActivity(intent);
                }
            });
            essay_images_layout.setVisibility(View.VISIBLE);
            if (picPaths.size() == 1) {
                GlideUtils.display(context, essay_images_iv0, picPaths.get(0));
                // A pic_status of "1" hides the badge. Any other value n shows "补充" followed by n
                // minus 1, so "3" shows "补充2". The value must parse as an integer.
                if (!detailAllBean.getPictureLogs().get(0).getPic_status().equals("1")) {
                    buchong_images_numtv0.setVisibility(View.VISIBLE);
                    buchong_images_numtv0.setText("补充" + (Integer.parseInt(detailAllBean.getPictureLogs().get(0).getPic_status()) - 1));
                } else {
                    buchong_images_numtv0.setVisibility(View.GONE);
                }
                essay_images_rl0.setVisibility(View.VISIBLE);
                essay_2images_layout.setVisibility(View.GONE);
                essay_images_iv1.setVisibility(View.GONE);
                essay_images_iv2.setVisibility(View.GONE);
                essay_images.setVisibility(View.GONE);
            } else if (picPaths.size() == 2) {
                GlideUtils.display(context, essay_images_iv1, picPaths.get(0));
                GlideUtils.display(context, essay_images_iv2, picPaths.get(1));
                essay_2images_layout.setVisibility(View.VISIBLE);
                essay_images_iv1.setVisibility(View.VISIBLE);
                essay_images_iv2.setVisibility(View.VISIBLE);
                essay_images.setVisibility(View.GONE);
                essay_images_rl0.setVisibility(View.GONE);

                if (!detailAllBean.getPictureLogs().get(0).getPic_status().equals("1")) {
                    buchong_images_numtv10.setVisibility(View.VISIBLE);
                    buchong_images_numtv10.setText("补充" + (Integer.parseInt(detailAllBean.getPictureLogs().get(0).getPic_status()) - 1));
                } else {
                    buchong_images_numtv10.setVisibility(View.GONE);
                }

                if (!detailAllBean.getPictureLogs().get(1).getPic_status().equals("1")) {
                    buchong_images_numtv11.setVisibility(View.VISIBLE);
                    buchong_images_numtv11.setText("补充" + (Integer.parseInt(detailAllBean.getPictureLogs().get(1).getPic_status()) - 1));
                } else {
                    buchong_images_numtv11.setVisibility(View.GONE);
                }

            } else {
                essay_images_rl0.setVisibility(View.GONE);
                essay_2images_layout.setVisibility(View.GONE);
                essay_images_iv1.setVisibility(View.GONE);
                essay_images_iv2.setVisibility(View.GONE);
                essay_images.setVisibility(View.VISIBLE);
                // The grid adapter takes the picture log beans themselves, not the path list.
                essay_images.setAdapter(new ShowPicGridAdapter(context, detailAllBean.getPictureLogs()));
            }
        } else {
            essay_images_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 采纳
     */
    private void getAccept() {
        // Sends the question id and the answer_id stored by message 11. Only result 0 sends
        // message 14, which reloads the replies; other results are dropped without a message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                caistatus = CasesConnection.accept(Integer.parseInt(question_id), answer_id, StringConstant.wechatid);
                if (caistatus == 0)
                    handler.sendEmptyMessage(14);
            }
        }).start();

    }

    /*__________________________________回复处理__________________________________*/

    private void setReplyData() {
        // Rebuilds the reply list from the first page. cpage goes to 1 here only when that page
        // has replies, and onListViewLoad adds one more before each later request. The adapter
        // also gets the question status and isown, so isown must already be set.
        replyAllList.clear();
        if (detailAllBean.getReplys() != null && detailAllBean.getReplys().size() > 0) {
            cpage++;
            replyList = detailAllBean.getReplys();
            replyAllList.addAll(replyList);
            replyAdapter.setList(replyAllList);
            replyAdapter.setAdoptionStatus(detailAllBean.getStatus());
            replyAdapter.setIsSelf(isown);
            // Shows the loaded count, for example 12 replies give "共12条评论".
            tv_reply_size.setText("共" + replyAllList.size() + "条评论");
            tv_nodata.setVisibility(View.GONE);
        } else {
            tv_reply_size.setText("暂无评论");
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one supplement entry per questionExts element, using a 1-based index i. Its picture
     * count is the count of the first pictureExts entry whose idx equals i. Entries scanned before
     * a match set 0, which the match then overwrites, and an empty pictureExts leaves the count at
     * its default. The order is pic_status minus 1, so "2" gives 1.
     */
    private void setsupplement() {
        supplementBeanList.clear();
        for (int i = 1; i <= detailAllBean.getQuestionExts().size(); i++) {
            supplementBean bean = new supplementBean();
            for (int j = 0; j < detailAllBean.getPictureExts().size(); j++) {
                if (detailAllBean.getPictureExts().get(j).getIdx() == i) {
                    bean.setPicNumber(detailAllBean.getPictureExts().get(j).getCount());
                    break;
                }
                bean.setPicNumber(0);
            }
            bean.setOrder(Integer.parseInt(detailAllBean.getQuestionExts().get(i - 1).getPic_status()) - 1);
            bean.setType(detailAllBean.getQuestionExts().get(i - 1).getType());
            bean.setCreate_date(detailAllBean.getQuestionExts().get(i - 1).getCreate_date());
            bean.setDescription(detailAllBean.getQuestionExts().get(i - 1).getDescription());
            supplementBeanList.add(bean);
        }
        if (supplementBeanList.size() > 0) {
            // setShow(isOpen) goes before setList so the adapter shows the list with the current
            // unlock state. The adapter is only updated when there is at least one entry.
            supplementAdapter.setShow(isOpen);
            supplementAdapter.setList(supplementBeanList);
        }

    }

    /**
     * 回复
     *
     * @param answerid
     */
    private void toastDialogFragment(String answerid) {
        // Opens the reply dialog with the question id and the given answer id. After a successful
        // reply it sets cpage to 1 and reloads. That result arrives as message 4, which clears
        // replyAllList because cpage is 1 and refills it with that page. The keyboard is hidden
        // after either result.
        replyDialogFragment = new ReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", "");
        bundle.putString("roleId", String.valueOf(StringConstant.wechatid));        //用户ID
        bundle.putString("questionid", detailAllBean.getQuestion_id());
        bundle.putString("answerid", answerid);
        replyDialogFragment.setArguments(bundle);
        // The listener is set after show; it is only called later, when the user sends a reply.
        replyDialogFragment.show(getSupportFragmentManager(), "tag");

        replyDialogFragment.setDialogLisener(new ReplyDialogFragment.ReplyDialogListener() {
            @Override
            public void commentResult(int status) {
                if (status == 0) {
                    cpage = 1;
                    getCaseDetail();
                    Toast.makeText(context, "回复成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "回复失败！", Toast.LENGTH_SHORT).show();
                }
                // Hides the soft keyboard using the decor view's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(CaseDetailActivity.this.getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
        });

    }


    /**
     * Created on the main thread at field setup, so handleMessage runs there. Worker threads leave
     * their results in fields and send only a code: 0 not found, 1 bind the question, 2 build the
     * banner, 3 hide it, 4 and 5 for reply pages, and 10 to 24 for user actions.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The question could not be loaded, so the screen shows a toast and closes.
                    Toast.makeText(context, "话题不存在！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1: //病例详情
                    if (slistview.isLoading()) {
                        slistview.setLoading(false);
                    }
                    // The case counts as open for this user if the user's id appears among the
                    // reward entries.
                    if (detailAllBean.getUserRewards().size() > 0) {
                        for (int i = 0; i < detailAllBean.getUserRewards().size(); i++) {
                            if (detailAllBean.getUserRewards().get(i).getId().equals(String.valueOf(StringConstant.wechatid))) {
                                isOpen = true;
                                break;
                            }
                        }

                    }

                    // All binding below, including pictures, replies and supplements, happens only
                    // when the member info is present.
                    if (detailAllBean.getMember() != null) {
                        memberInfo userinfo = detailAllBean.getMember();
                        GlideUtils.display(context, userinfo_head_iv, userinfo.getHeadimg(), R.drawable.default_contacts_grey, R.drawable.default_contacts_grey);
                        if (detailAllBean.getRole_id().equals(String.valueOf(StringConstant.wechatid))) {
                            isown = true;
                        } else {
                            isown = false;
                        }
                        // Picks the header variant for types "0", "6" and "7". Any other type
                        // leaves these views as the layout sets them.
                        if (detailAllBean.getType().equals("0")) {
                            img_shang_bang.setVisibility(View.GONE);
                            ll_three.setVisibility(View.VISIBLE);
                            tv_ffbl.setVisibility(View.GONE);
                            userinfo_time_tv.setVisibility(View.VISIBLE);
                            tv_creat_time.setVisibility(View.GONE);
                            tv_view_number.setVisibility(View.GONE);
                        } else if (detailAllBean.getType().equals("6")) {
                            img_shang_bang.setVisibility(View.GONE);
                            ll_three.setVisibility(View.GONE);
                            tv_ffbl.setVisibility(View.VISIBLE);
                            tv_ffbl.setText("公开付费问答");
                            userinfo_time_tv.setVisibility(View.VISIBLE);
                            tv_creat_time.setVisibility(View.GONE);
                            tv_view_number.setVisibility(View.GONE);
                        } else if (detailAllBean.getType().equals("7")) {
                            img_shang_bang.setVisibility(View.VISIBLE);
                            ll_three.setVisibility(View.GONE);
                            tv_ffbl.setVisibility(View.VISIBLE);
                            tv_ffbl.setText("付费病例");
                            userinfo_time_tv.setVisibility(View.GONE);
                            tv_creat_time.setVisibility(View.VISIBLE);
                            tv_view_number.setVisibility(View.VISIBLE);
                            // The view count for a paid case is the number of reward entries, for
                            // example 4 entries give "已有4人查看".
                            if (detailAllBean.getUserRewards().size() > 0) {
                                tv_view_number.setText("已有" + detailAllBean.getUserRewards().size() + "人查看");
                            } else {
                                tv_view_number.setText("已有0人查看");
                            }

                        }
                        userinfo_nick_tv.setText(userinfo.getName());
                        CheckUtils.setTextViewData(userinfo_hospital_tv, userinfo.getHospital());
                        // Overwrites the text set just above with hospital, department and title
                        // joined by getString. For example "A", null and "B" give "A B ".
                        userinfo_hospital_tv.setText(getString(detailAllBean.getMember().getHospital()) + getString(detailAllBean.getMember().getAdministrative()) + getString(detailAllBean.getMember().getZhicheng()));
                        userinfo_time_tv.setText(detailAllBean.getCreate_time());
                        userinfo_integral_tv.setText(detailAllBean.getK_price());
                        // Status "2" shows solved and "1" shows seeking help; any other value
                        // hides both views.
                        if ("2".equals(detailAllBean.getStatus())) {
                            userinfo_status_tv.setText("已解决");
                            userinfo_status_iv.setImageResource(R.drawable.icon_issolve);
                        } else if ("1".equals(detailAllBean.getStatus())) {
                            userinfo_status_tv.setText("求助中");
                            userinfo_status_iv.setImageResource(R.drawable.icon_qiuzhu);
                        } else {
                            userinfo_status_tv.setVisibility(View.INVISIBLE);
                            userinfo_status_iv.setVisibility(View.INVISIBLE);
                        }
                        userinfo_browsevolume_tv.setText(detailAllBean.getShownum());
                        //问题
                        SpannableString spannableString = new SpannableString("问题：" + detailAllBean.getQuestion());
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#2280ff"));
                        // The span 0 to 3 covers exactly the three characters of the "问题：" prefix,
                        // coloring only the label blue.
                        spannableString.setSpan(blueSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        question_tv.setText(spannableString);

                        // Other tags are appended to the list object returned by getTags itself,
                        // and the combined list goes to the tag view.
                        ArrayList<YituTagBean> tagBeans = (ArrayList<YituTagBean>) detailAllBean.getTags();
                        if (detailAllBean.getOtherTags().size() > 0) {
                            tagBeans.addAll(detailAllBean.getOtherTags());
                        }
                        tagview.setTagList(tagBeans);

                        // Three cases: the author, any other user on a type "0" case, and any
                        // other user on a type "7" case. Other users on type "6" match none of
                        // them, so these views and isOpen stay unchanged.
                        if (detailAllBean.getRole_id().equals(String.valueOf(StringConstant.wechatid))) {
                            ll_own_buchong.setVisibility(View.VISIBLE);
                            reward_layout.setVisibility(View.GONE);
                            recommend_layout.setVisibility(View.GONE);
                            pay_for_look.setVisibility(View.GONE);
                            ll_ohter.setVisibility(View.GONE);
                            isOpen = true;
                            String descriStr = "描述：" + detailAllBean.getDescription();
                            PriStringUtil.setLinkData(context, descriStr, describe_tv);
                            // The builder returned by setLinkData gets the blue span over the
                            // "描述：" prefix before it is set on the view.
                            SpannableStringBuilder style = PriStringUtil.setLinkData(context, descriStr, describe_tv);
                            style.setSpan(blueSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            describe_tv.setText(style);
                        } else if (!detailAllBean.getRole_id().equals(String.valueOf(StringConstant.wechatid)) && detailAllBean.getType().equals("0")) {
                            ll_own_buchong.setVisibility(View.GONE);
                            reward_layout.setVisibility(View.VISIBLE);
                            recommend_layout.setVisibility(View.VISIBLE);
                            pay_for_look.setVisibility(View.GONE);
                            ll_ohter.setVisibility(View.VISIBLE);
                            isOpen = true;
                            String descriStr = "描述：" + detailAllBean.getDescription();
                            PriStringUtil.setLinkData(context, descriStr, describe_tv);
                            SpannableStringBuilder style = PriStringUtil.setLinkData(context, descriStr, describe_tv);
                            style.setSpan(blueSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            describe_tv.setText(style);
                            if (detailAllBean.getUserRewards().size() > 0) {
                                reward_num_tv.setVisibility(View.VISIBLE);
                                reward_peoples.setVisibility(View.VISIBLE);
                                reward_num_tv.setText("已有" + detailAllBean.getUserRewards().size() + "人赞赏");
                                // One avatar view is inflated and added to reward_peoples for each
                                // reward entry.
                                for (userRewardInfo reward : detailAllBean.getUserRewards()) {
                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    View view1 = inflater.inflate(R.layout.item_single_headimage, null);
                                    CircleHeadView userinfo_head_iv = (CircleHeadView) view1.findViewById(R.id.userinfo_head_iv);
                                    GlideUtils.display(context, userinfo_head_iv, reward.getHeadimg(), R.drawable.yitu_image_default);
                                    reward_peoples.addView(view1);

                                }

                            } else {
                                reward_num_tv.setVisibility(View.GONE);
                                reward_peoples.setVisibility(View.GONE);
                            }
                        } else if (!detailAllBean.getRole_id().equals(String.valueOf(StringConstant.wechatid)) && detailAllBean.getType().equals("7")) {
                            ll_own_buchong.setVisibility(View.GONE);
                            reward_layout.setVisibility(View.GONE);
                            recommend_layout.setVisibility(View.VISIBLE);
                            pay_for_look.setVisibility(View.VISIBLE);
                            ll_ohter.setVisibility(View.VISIBLE);
                            // While locked, only the first two characters of the description are
                            // shown, followed by asterisks; for example "腹痛三天" becomes
                            // "描述：腹痛**************". The pay options are shown too.
                            if (!isOpen) {
                                String descriStr = "描述：" + detailAllBean.getDescription().substring(0, 2) + "**************";
                                PriStringUtil.setLinkData(context, descriStr, describe_tv);
                                SpannableStringBuilder style = PriStringUtil.setLinkData(context, descriStr, describe_tv);
                                style.setSpan(blueSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                describe_tv.setText(style);
                                pay_operate.setVisibility(View.VISIBLE);
                            } else {
                                String descriStr = "描述：" + detailAllBean.getDescription();
                                PriStringUtil.setLinkData(context, descriStr, describe_tv);
                                SpannableStringBuilder style = PriStringUtil.setLinkData(context, descriStr, describe_tv);
                                style.setSpan(blueSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                describe_tv.setText(style);
                                pay_operate.setVisibility(View.GONE);
                            }
                            // Reward entries are marked type 0 and invitation entries type 1. Type
                            // 1 later shows the img_qiang badge on the avatar.
                            if (detailAllBean.getUserRewards().size() > 0) {
                                rewardInfoList.addAll(detailAllBean.getUserRewards());
                                for (int i = 0; i < rewardInfoList.size(); i++) {
                                    rewardInfoList.get(i).setType(0);

                                }
                            }

                            // Turns each invitation into a viewer entry using the invitee's id,
                            // names and head image.
                            if (detailAllBean.getInviteInfos().size() > 0) {
                                for (int i = 0; i < detailAllBean.getInviteInfos().size(); i++) {
                                    userRewardInfo rewardInfo = new userRewardInfo();
                                    rewardInfo.setId(detailAllBean.getInviteInfos().get(i).getTo_uid());
                                    rewardInfo.setNickname(detailAllBean.getInviteInfos().get(i).getMemberInfo().getName());
                                    rewardInfo.setName(detailAllBean.getInviteInfos().get(i).getMemberInfo().getTrue_name());
                                    rewardInfo.setHeadimg(detailAllBean.getInviteInfos().get(i).getMemberInfo().getHeadimg());
                                    rewardInfo.setType(1);
                                    rewardInfoList.add(rewardInfo);

                                }

                            }

                            if (rewardInfoList.size() > 0) {
                                tv_look_number.setVisibility(View.VISIBLE);
                                look_peoples.setVisibility(View.VISIBLE);
                                // The count covers both rewards and invitations, for example 2
                                // rewards and 1 invitation give "已有3人查看".
                                tv_look_number.setText("已有" + rewardInfoList.size() + "人查看");
                                for (userRewardInfo reward : rewardInfoList) {
                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    View view1 = inflater.inflate(R.layout.item_single_inviter, null);
                                    ImageView userinfo_head_iv = (ImageView) view1.findViewById(R.id.userinfo_head_iv);
                                    ImageView img_qiang = (ImageView) view1.findViewById(R.id.img_qiang);
                                    GlideUtils.display(context, userinfo_head_iv, reward.getHeadimg(), R.drawable.yitu_image_default);
                                    if (reward.getType() == 1) {
                                        img_qiang.setVisibility(View.VISIBLE);
                                    } else {
                                        img_qiang.setVisibility(View.GONE);
                                    }
                                    look_peoples.addView(view1);

                                }

                            } else {
                                tv_look_number.setVisibility(View.GONE);
                                look_peoples.setVisibility(View.GONE);
                            }


                        }

                        share_tv.setText(detailAllBean.getGoods());
                        answer_tv.setText(detailAllBean.getAnswer_num());
                        collect_tv.setText(detailAllBean.getShoucang_num());
                        // A flag of "0" means not collected; any other value counts as collected.
                        if (detailAllBean.getCurrent_user_is_collect().equals("0")) {
                            collect_iv.setImageResource(R.drawable.icon_shoucang);
                            isCollect = false;
                        } else {
                            collect_iv.setImageResource(R.drawable.icon_yishoucang);
                            isCollect = true;
                        }
                        // Pictures, replies and supplements are bound last, after isown and isOpen
                        // are final. setReplyData passes isown to the adapter and setsupplement
                        // passes isOpen.
                        setPicData();
                        setReplyData();
                        setsupplement();
                    }
                    break;
                case 2: //推荐数据
                    // Inflates one page and one dot per recommendation in the same order, so index
                    // recomendPos addresses both. It then shows the current page, highlights its
                    // dot and starts the auto-advance.
                    List<View> pagerView_list = new ArrayList<>();
                    View convertView;
                    for (int i = 0; i < recommends.size(); i++) {
                        TopicDetialRecommend recommend = recommends.get(i);
                        convertView = LayoutInflater.from(context).inflate(R.layout.topic_recommend_layout, null);
                        ImageView recommend_image = (ImageView) convertView.findViewById(R.id.recommend_image);
                        TextView recommend_title = (TextView) convertView.findViewById(R.id.recommend_title);
                        TextView recommend_content = (TextView) convertView.findViewById(R.id.recommend_content);
                        if (recommend != null) {
                            GlideUtils.display(context, recommend_image, recommend.getImage());
                            recommend_title.setText(recommend.getName());
                            recommend_content.setText(recommend.getInfo());
                        }
                        pagerView_list.add(convertView);
                        dots_container.addView(LayoutInflater.from(context).inflate(R.layout.topic_recomend_dot_layout, null));
                    }
                    recommend_layout.setVisibility(View.VISIBLE);
                    recommend_viewpager.setAdapter(new TopicRecommendPageAdapter(context, recommends, pagerView_list));
                    recommend_viewpager.setCurrentItem(recomendPos);
                    dots_container.getChildAt(recomendPos).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_selected);
                    showNextAdPageDelay();
                    break;
                case 3: //无数据
                    recommend_layout.setVisibility(View.GONE);
                    break;
                // cpage 1 means a reload after a reply or an accept, so the old replies are
                // dropped first; later pages are appended. An empty page leaves the list as it
                // was. Both cases end the loading state.
                case 4: //下一批数据
                    if (cpage == 1) {
                        replyAllList.clear();
                    }
                    if (detailBean.getReplys() != null && detailBean.getReplys().size() > 0) {
                        tv_nodata.setVisibility(View.GONE);
                        replyList = detailBean.getReplys();
                        replyAllList.addAll(replyList);
                        replyAdapter.setList(replyAllList);
                        replyAdapter.setAdoptionStatus(detailAllBean.getStatus());
                        tv_reply_size.setText("共" + replyAllList.size() + "条评论");
                    }
                    if (slistview.isLoading()) {
                        slistview.setLoading(false);
                    }

                    break;
                // No further page; only the loading state is ended.
                case 5: //无数据

                    if (slistview.isLoading()) {
                        slistview.setLoading(false);
                    }
                    break;
                // Opens SupplementActivity with this question's id.
                case 10: //补充
                    Intent intent1 = new Intent(context, SupplementActivity.class);
                    intent1.putExtra("questionID", question_id);
                    startActivity(intent1);
                    break;
                case 11: //采纳
                    // arg1 carries the answer id. It is stored here before getAccept reads it on
                    // its worker thread.
                    answer_id = msg.arg1;
                    getAccept();
                    break;
                // Highlights the right tab and underline and tells the reply adapter to switch to
                // the mode with isGao false.
                case 12: //普通模式
                    tv_left.setTextColor(Color.parseColor("#333333"));
                    tv_right.setTextColor(Color.parseColor("#2280ff"));
                    bottom_line1.setVisibility(View.GONE);
                    bottom_line2.setVisibility(View.VISIBLE);
                    isGao = false;
                    replyAdapter.switchModel(isGao);
                    break;
                case 13:
                    // obj carries the id of the reply being answered, as a String.
                    String answerId = (String) msg.obj;
                    toastDialogFragment(answerId);
                    break;
                case 14: //采纳成功
                    Toast.makeText(context, "采纳成功", Toast.LENGTH_SHORT).show();
                    // Marks the question solved locally so the reply adapter gets status "2" when
                    // message 4 rebinds. It then reloads from page 1.
                    detailAllBean.setStatus("2");
                    cpage = 1;
                    getCaseDetail();
                    break;

                case 15: //发起私聊
                    // obj is the reply whose author is messaged. The chat screen opens with type
                    // 3, the replier's role id, the reply id and an empty question id.
                    replyBean bean = (replyBean) msg.obj;
                    Intent inte = new Intent(context, PlayTourActivity.class);
                    inte.putExtra("name", bean.getMember().getName());
                    inte.putExtra("headImg", bean.getMember().getHeadimg());
                    inte.putExtra("type", 3);                //私聊
                    inte.putExtra("to_uid", bean.getAnswer_role_id());
                    inte.putExtra("question_id", "");
                    inte.putExtra("answer_id", bean.getId());
                    startActivity(inte);
                    break;
                case 24:
                    // The balance must be strictly greater than the chosen amount, so a balance of
                    // 30 with a choice of 30 is refused with "积分不足", and so is a missing
                    // balance. Both strings are parsed as decimal integers. integral comes from the
                    // preference split in initInstance, and currentIntegral from the grid click.
                    if (!"".equals(integral) && Integer.parseInt(integral) > Integer.parseInt(currentIntegral)) {// 有足够的积分
                        //开启子线程 请求网络
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Toast needs a Looper, so both result toasts and the view
                                // changes go through runOnUiThread.
                                paystatus = CasesConnection.shangJifen(2, currentIntegral, detailAllBean.getRole_id(), question_id, "", StringConstant.wechatid);
                                // Any result other than -1 counts as paid. Success hides the pay
                                // options, sets isOpen, passes it to the supplement adapter and
                                // shows the full description.
                                if (paystatus != -1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                                            pay_operate.setVisibility(View.GONE);
                                            isOpen = true;
                                            supplementAdapter.setShow(isOpen);
                                            supplementAdapter.setList(supplementBeanList);
                                            // The description is set as plain text, without the
                                            // "描述：" prefix or its blue span.
                                            describe_tv.setText(detailAllBean.getDescription());
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();

                    } else {
                        Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT).show();
                    }

                    break;

            }
        }
    };

    /**
     * Static helper for joining profile fields. It returns "" for null, empty or the literal text
     * "null", and otherwise the value followed by one space.
     */
    public static String getString(String string) {
        if (string == null || string.equals("") || string.equals("null")) {
            return "";
        }
        return string + " ";
    }

    /**
     * 延时自动滚动轮播条
     */
    private void showNextAdPageDelay() {
        // Queues the banner runnable to run once after 5000 ms. The runnable calls this again,
        // which keeps the rotation going.
        handler.postDelayed(mShowAdNextRunnable, 5 * 1000);
    }

    /**
     * Moves to the next page and fetches it. The result arrives as message 4 or 5, and both end
     * the loading state.
     */
    @Override
    public void onListViewLoad() {
        cpage++;
        getCaseDetail();
    }

    /**
     * Required by the implemented AdapterView.OnItemClickListener; it does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
