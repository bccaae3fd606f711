/*
 * Shows one case-discussion post and lets the user reply, favorite, share, reward, pay to view and
 * switch reply modes. Detail and reply data come from CaseDetailViewModel's two LiveData streams,
 * and the recommendation banner and the server actions run on plain background threads. Every
 * result goes back to the main thread, either as a handler message code handled in
 * processHandlerMessage or through runOnUiThread. The cpage counter is shared by the first load,
 * load-more, acceptance and reply flows, and isOpen decides whether the paid description and
 * supplements are shown. Share, favorite, reply and view counts are also written into the
 * CCCaseBean passed in, which is returned with result code 3 so the calling screen can refresh its
 * row.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.CaseCommunicateReplyAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.ShangAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.ShowPicGridAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.SupplementAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.CCaseDetailBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.supplementBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.userRewardInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicRecommendPageAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.PriStringUtil;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetialRecommend;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.NoScrollViewPager;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.ReplyDialogFragment;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.solvezo.zhenlipai.viewmodel.YiKuStringArgsViewModelFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the header and bottom bar, as the list's item listener, and
 * as the load-more callback of SmartListView.
 */
public class CaseDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener {
    private TextView tv_head, share_tv, answer_tv, collect_tv;
    private ImageView collect_iv, share_iv, answer_iv;
    /**
     * Holds the three fixed prices for the pay-to-view grid, filled in initInstance. The grid
     * position picks the entry copied into currentIntegral.
     */
    private final List<String> integralList = new ArrayList<>();
    /**
     * Read from the intent in initInstance. It is compared with equals in initWidget and parsed
     * with Integer.parseInt for the mode-switch and accept calls, so those paths need a numeric
     * id.
     */
    private String question_id = "";//问题ID
    private LinearLayout ll_back;
    private SmartListView slistview;
    private ShangAdapter adapter2;//金额适配器
    /**
     * The activity layout binding. mHeaderBinding belongs to the list header inflated in
     * initWidget and stays null until then, which is why the detail observer checks it.
     */
    private ViewDataBinding mBinding;
    private ViewDataBinding mHeaderBinding;
    private View bottom_line1, bottom_line2;

    /**
     * The page number sent with every fetch. It starts at 0, rises when setReplyData shows replies
     * and on each load-more, and is reset to 1 after a successful reply or acceptance, which makes
     * showReplys replace the list instead of appending.
     */
    private int cpage = 0;
    private TextView tv_look_number, userinfo_time_tv;//查看的人数；
    private TextView tv_left, tv_right;
    private RelativeLayout rel_left, rel_right;
    private LinearLayout ll_ohter, ll_own;//非自己的和自己的布局，底部

    private TextView tv_Level, tv_creat_time, tv_ffbl;
    private TextView tv_view_number;
    private TextView question_tv;
    private MyGridView mygridview2;
    private LinearLayout look_peoples, reward_peoples, reward_layout, pay_for_look, pay_operate;
    private NoScrollViewPager recommend_viewpager;
    private LinearLayout recommend_layout;//社区推荐
    private LinearLayout dots_container;//圆点容器
    /**
     * Index of the carousel page and dot shown right now. It wraps back to 0 after the last
     * recommendation.
     */
    private int recomendPos = 0;//轮播位置

    private RelativeLayout essay_images_layout, essay_images_rl0;//1张(包括补充后)，2张图以上
    private LinearLayout essay_2images_layout;//2张图
    //单张
    private TextView buchong_images_numtv0;
    private ImageView essay_images_iv0;
    //2张显示
    private ImageView essay_images_iv1, essay_images_iv2;
    private TextView buchong_images_numtv10, buchong_images_numtv11;

    private MyGridView essay_images;
    private TextView reward_btn_tv;//打赏按钮
    private TextView reward_num_tv, describe_tv;//打赏人数，文章描述
    //补充标签等
    private YituTagView tagview;
    private ExpandFullListView lv_supplement;//补充补丁
    private LinearLayout supplement_container;//查看的补丁
    private TextView addpic_btn_tv;

    private ClipboardManager cm;

    private LinearLayout ll_own_buchong;

    private CaseCommunicateReplyAdapter replyAdapter;
    private SupplementAdapter supplementAdapter;

    private CaseDetailViewModel mViewModel;
    /**
     * Mirrors current_user_is_collect as set in showCaseDetail, and is flipped after each collect
     * request, so it decides which way the next tap toggles.
     */
    private boolean isCollect;//是否收藏
    private final boolean isresolve = false;//是否已解决
    /**
     * True when the case's role id equals StringConstant.wechatid. It is passed to the reply
     * adapter through setIsSelf.
     */
    private boolean isown = false;//是否是自己发布的病例

    private int answer_id;

    /**
     * These hold the raw return codes of the accept, mode-switch and payment calls. They are
     * assigned on worker threads and only compared where they are set.
     */
    private int caistatus = -1, modelstatus = -1, paystatus = -1;
    /**
     * isGao starts true and only message 12 sets it to false; the long-press menu on replies works
     * only when it is false. isOpen becomes true through a reward, ownership, a free case, an
     * invitation or a payment.
     */
    private boolean isGao = true, isOpen = false;//高端模式、收费看过

    /**
     * integral is the user's point balance read from preferences; currentIntegral is the price
     * picked in the pay grid. Both are compared as integers in shangJiFen.
     */
    private String integral = "", currentIntegral = "";
    /**
     * The list item that opened this screen. Its counters are edited locally and re-sent with
     * setResult(3, ...) after each change.
     */
    private CCCaseBean mBean;

    /**
     * replyList holds the last page received; replyAllList accumulates all pages and is the list
     * the reply adapter was built on.
     */
    private List<replyBean> replyList = new ArrayList<>();//回复数据
    private final List<replyBean> replyAllList = new ArrayList<>();
    /**
     * Replaced wholesale on the banner thread, then read on the main thread once message 2
     * arrives.
     */
    private List<TopicDetialRecommend> recommends = new ArrayList<>();//社区推荐
    private final List<supplementBean> supplementBeanList = new ArrayList<>();

    /**
     * Rewarders are tagged with type 0 and invitees with type 1; the type decides whether the
     * extra badge shows on each avatar.
     */
    private final List<userRewardInfo> rewardInfoList = new ArrayList<>();//自己和被邀请人合并

    private TextView tv_reply_size;

    private LinearLayout tv_nodata;

    /***
     * 更新视图，在请求数据后更新
     */
    Handler handler = new WeakHandler(this);

    /**
     * Moves the carousel one page forward, wrapping to the first page, and moves the highlighted
     * dot with it. For example, with 3 recommendations at position 2 it goes to 0, resets dot 2
     * and highlights dot 0. It then schedules itself again, so it repeats every five seconds.
     */
    private final Runnable mShowAdNextRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning here without rescheduling ends the chain once the activity is finishing.
            if (isFinishing() || isDestroyed())// 页面结束后停止轮播
                return;
            // An exception anywhere in the block also skips showNextAdPageDelay, so it stops the
            // carousel as well.
            try {
                int oldPos = recomendPos;
                if (recomendPos < recommends.size() - 1) {
                    recomendPos++;
                } else {
                    recomendPos = 0;
                }

                recommend_viewpager.setCurrentItem(recomendPos);
                dots_container.getChildAt(oldPos).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_normal);
                dots_container.getChildAt(recomendPos).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_selected);
                showNextAdPageDelay();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.case_detail_activity);
        // The ViewModel factory receives the user id and token from BaseActivity as a string
        // array.
        YiKuStringArgsViewModelFactory factory = new YiKuStringArgsViewModelFactory(getApplication(), new String[]{String.valueOf(userId), token});
        mViewModel = new ViewModelProvider(this, factory).get(CaseDetailViewModel.class);

        mBinding.setLifecycleOwner(this);
        mBinding.setVariable(23, mViewModel);
        // The header binding gets the bean before the handler message, so the bound fields and the
        // hand-set views update from the same value. A null detail posts 0, which shows a toast
        // and closes the screen.
        mViewModel.getCaseDetail().observe(this, bean -> {
            if (mHeaderBinding != null) {
                mHeaderBinding.setVariable(3, bean);
            }
            if (bean != null) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        });
        // A non-null reply result is merged into the list by showReplys (code 4). A null result
        // only stops the load-more spinner (code 5).
        mViewModel.getCaseReply().observe(this, bean -> {
            if (bean != null) {
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(5);
            }
        });
        // initInstance must run before initWidget, because initWidget reads question_id and
        // attaches the adapters created there. initData only starts asynchronous work, whose
        // results arrive later through LiveData or the handler.
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        StringConstant.activityList.add(this);
        mBean = (CCCaseBean) getIntent().getSerializableExtra("bean");
        if (mBean != null) {
            // The view count is raised by one and the result is set at once, so the calling list
            // shows the new count even if the user leaves right away. getShownum must parse as an
            // integer.
            mBean.setShownum(Integer.parseInt(mBean.getShownum()) + 1 + "");
            Intent intent = new Intent();
            intent.putExtra("bean", mBean);
            setResult(3, intent);
        }

        // This replaces the default empty string; if the extra is absent the field becomes null.
        question_id = getIntent().getStringExtra("question_id");


        String integralTAG = spu.loadStrPrefer("integral");
        // Keeps only the segment after the first dot of the stored value. For example, "3.120"
        // gives a balance of "120".
        if (integralTAG != null && !"".equals(integralTAG)) {
            integral = integralTAG.split("\\.")[1];
        }

        integralList.add("10");
        integralList.add("20");
        integralList.add("30");

        adapter2 = new ShangAdapter(R.layout.item_shang_integral, integralList);
        // The reply adapter is built on replyAllList and gets the starting mode flag plus the
        // handler.
        replyAdapter = new CaseCommunicateReplyAdapter(context, replyAllList, isGao, handler);
        supplementAdapter = new SupplementAdapter(context, supplementBeanList);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        slistview = (SmartListView) findViewById(R.id.smartlistview);
        // Enables pull-to-load-more, which calls onListViewLoad on this activity.
        slistview.setLoadAbale(true);
        slistview.setOnListViewLoadLinstener(this);
        slistview.setAdapter(replyAdapter);

        // List positions include header rows, so the header count is subtracted. With one header,
        // a long press at position 3 opens the menu for reply index 2. The event is reported as
        // handled even when no menu opens.
        slistview.setOnItemLongClickListener((parent, view, position, id) -> {
            if (!isGao && replyAllList != null && !replyAllList.isEmpty()) {
                int pos = position - slistview.getHeaderViewsCount();
                if (pos >= 0 && pos < replyAllList.size()) {
                    replyBean bean = replyAllList.get(pos);
                    showPop(pos, bean);
                }
            }
            return true;
        });

        tv_head = (TextView) findViewById(R.id.tv_head);
        // These two ids get a different page title; the same ids also change the header rendering
        // in showCaseDetail.
        if (question_id.equals("14686") || question_id.equals("14687")) {
            tv_head.setText("医库平台社区自律公约");
        } else {
            tv_head.setText("病例详情");
        }

        share_tv = (TextView) findViewById(R.id.share_tv);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        answer_tv = (TextView) findViewById(R.id.answer_tv);
        answer_iv = (ImageView) findViewById(R.id.answer_iv);
        collect_tv = (TextView) findViewById(R.id.collect_tv);
        collect_iv = (ImageView) findViewById(R.id.collect_iv);

        // The header is inflated with the list as parent but not attached, so it gets list layout
        // params. All of its child views are looked up from headerLayout before addHeaderView adds
        // it at the end of this method.
        mHeaderBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.case_detail_header, slistview, false);
        mHeaderBinding.setLifecycleOwner(this);
        View headerLayout = mHeaderBinding.getRoot();
        headerLayout.findViewById(R.id.img_shang_bang).setOnClickListener(this);
        //用户信息

        tv_Level = (TextView) headerLayout.findViewById(R.id.tv_Level);
        tv_creat_time = (TextView) headerLayout.findViewById(R.id.tv_creat_time);
        tv_ffbl = (TextView) headerLayout.findViewById(R.id.tv_ffbl);
        userinfo_time_tv = (TextView) headerLayout.findViewById(R.id.userinfo_time_tv);
        tv_view_number = (TextView) headerLayout.findViewById(R.id.tv_view_number);
        //问题
        question_tv = (TextView) headerLayout.findViewById(R.id.question_tv);
        //文章图片
        essay_images_layout = (RelativeLayout) headerLayout.findViewById(R.id.essay_images_layout);
        essay_images_rl0 = (RelativeLayout) headerLayout.findViewById(R.id.essay_images_rl0);
        essay_2images_layout = (LinearLayout) headerLayout.findViewById(R.id.essay_2images_layout);
        buchong_images_numtv0 = (TextView) headerLayout.findViewById(R.id.buchong_images_numtv0);
        buchong_images_numtv10 = (TextView) headerLayout.findViewById(R.id.buchong_images_numtv10);
        buchong_images_numtv11 = (TextView) headerLayout.findViewById(R.id.buchong_images_numtv11);

        essay_images_iv0 = (ImageView) headerLayout.findViewById(R.id.essay_images_iv0);
        essay_images_iv1 = (ImageView) headerLayout.findViewById(R.id.essay_images_iv1);
        essay_images_iv2 = (ImageView) headerLayout.findViewById(R.id.essay_images_iv2);
        essay_images = (MyGridView) headerLayout.findViewById(R.id.essay_images);

        describe_tv = (TextView) headerLayout.findViewById(R.id.describe_tv);
        //补充
        lv_supplement = (ExpandFullListView) headerLayout.findViewById(R.id.lv_supplement);
        lv_supplement.setAdapter(supplementAdapter);
        supplement_container = (LinearLayout) headerLayout.findViewById(R.id.supplement_container);
        //补充标签补充信息

        tagview = (YituTagView) headerLayout.findViewById(R.id.tagview);


        //我的补充、补充
        addpic_btn_tv = (TextView) headerLayout.findViewById(R.id.addpic_btn_tv);
        addpic_btn_tv.setOnClickListener(this);
        ll_own_buchong = (LinearLayout) headerLayout.findViewById(R.id.ll_own_buchong);
        ll_own_buchong.setOnClickListener(this);

        //赏金人、打赏按钮
        reward_layout = (LinearLayout) headerLayout.findViewById(R.id.reward_layout);
        reward_btn_tv = (TextView) headerLayout.findViewById(R.id.reward_btn_tv);
        reward_btn_tv.setOnClickListener(this);
        reward_num_tv = (TextView) headerLayout.findViewById(R.id.reward_num_tv);
        reward_peoples = (LinearLayout) headerLayout.findViewById(R.id.reward_peoples);

        //付费看
        pay_for_look = (LinearLayout) headerLayout.findViewById(R.id.pay_for_look);
        pay_operate = (LinearLayout) headerLayout.findViewById(R.id.pay_operate);
        mygridview2 = (MyGridView) headerLayout.findViewById(R.id.mygridview2);
        mygridview2.setAdapter(adapter2);
        // The chosen price goes to a confirm dialog that also gets the handler. The payment is
        // carried out in shangJiFen, reached through message 24, which reads currentIntegral set
        // here.
        mygridview2.setOnItemClickListener((parent, view, position, id) -> {
            currentIntegral = integralList.get(position);
            ConfirmPaymentDialog paymentDialog = new ConfirmPaymentDialog(context, handler, currentIntegral, 2);
            paymentDialog.show();
        });
        tv_look_number = (TextView) headerLayout.findViewById(R.id.tv_look_number);
        look_peoples = (LinearLayout) headerLayout.findViewById(R.id.look_peoples);

        //推荐
        recommend_layout = (LinearLayout) headerLayout.findViewById(R.id.recommend_layout);
        recommend_viewpager = (NoScrollViewPager) headerLayout.findViewById(R.id.recommend_viewpager);
        dots_container = (LinearLayout) headerLayout.findViewById(R.id.dots_container);


        ll_ohter = (LinearLayout) headerLayout.findViewById(R.id.ll_ohter);
        ll_own = (LinearLayout) headerLayout.findViewById(R.id.ll_own);
        rel_left = (RelativeLayout) headerLayout.findViewById(R.id.rel_left);
        rel_left.setOnClickListener(this);
        rel_right = (RelativeLayout) headerLayout.findViewById(R.id.rel_right);
        rel_right.setOnClickListener(this);
        tv_left = (TextView) headerLayout.findViewById(R.id.tv_left);
        tv_right = (TextView) headerLayout.findViewById(R.id.tv_right);
        bottom_line1 = headerLayout.findViewById(R.id.bottom_line1);
        bottom_line2 = headerLayout.findViewById(R.id.bottom_line2);
        tv_reply_size = (TextView) headerLayout.findViewById(R.id.tv_reply_size);
        tv_nodata = (LinearLayout) headerLayout.findViewById(R.id.tv_nodata);
        slistview.addHeaderView(headerLayout);


    }


    /**
     * Builds the operation popup for one reply: list item 5 for the user's own reply and 3 for
     * anyone else's. The reply's id, content, author id and author name are passed along, and the
     * list index is stored for later use.
     */
    private void showPop(int postion, replyBean beanContent) {
        OperatorPopwindown opwin = new OperatorPopwindown(context);
        opwin.setPostion(postion);
        if (beanContent.getMember().getYiku_id().equals(userId + "")) {
            opwin.setListitem(5);

        } else {
            opwin.setListitem(3);
        }
        opwin.setType("12");
        opwin.setId(beanContent.getId() + "");
        opwin.setConInfo(beanContent.getContent());
        opwin.setDefendantId(beanContent.getMember().getId());
        opwin.setDefendantName(beanContent.getMember().getTrue_name());
        opwin.setPopupWindow();

    }

    /**
     * Runs on the main thread. postion indexes replyAllList: type 2 opens the reply dialog aimed
     * at that reply, and type 3 copies its text to the clipboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent einfo) {
        if (einfo != null) {
            int type = einfo.getType();
            int postion = einfo.getPostion();
            replyBean beanContentInfo1 = replyAllList.get(postion);
            switch (type) {
                case 2://回复
                    toastDialogFragment(beanContentInfo1.getId());
                    break;

                case 3://复制
                    String content = beanContentInfo1.getContent();
                    cm.setText(content);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;

            }

        }

    }

    @Override
    protected void initData() {
        super.initData();
        getCaseDetail();
        getBanner();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws when a subscriber
        // registers twice, hence the check. Unregistering happens only in onDestroy, so events
        // still arrive while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    /***
     * 获取文章详情
     */
    private void getCaseDetail() {
        // Sends the current cpage, which is 0 on the first load.
        mViewModel.fetchCaseDetail(question_id, cpage);
    }

    /***
     * 获取社区推荐数据
     */
    private void getBanner() {
        // The network call runs off the main thread. The list is then signalled as non-empty (2)
        // or empty or failed (3).
        new Thread(() -> {
            recommends = CasesConnection.getBanner();
            if (recommends != null && recommends.size() > 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.img_shang_bang) {
            startActivity(new Intent(this, ShareListActivity.class));
        } else if (id == R.id.addpic_btn_tv) {
            GotoSupplementDialog supplementdialog = new GotoSupplementDialog(context, handler);
            supplementdialog.show();
        } else if (id == R.id.reward_btn_tv) {//文章的打赏
            CCaseDetailBean articleDetailBean = mViewModel.getCaseDetail().getValue();
            if (articleDetailBean != null) {
                Intent pintnt1 = new Intent(this, PlayTourActivity.class);
                pintnt1.putExtra("name", articleDetailBean.getMember().getName());
                pintnt1.putExtra("headImg", articleDetailBean.getMember().getHeadimg());
                pintnt1.putExtra("type", 2);//type 1文章，2答案，3回帖

                pintnt1.putExtra("to_uid", articleDetailBean.getRole_id());
                pintnt1.putExtra("question_id", articleDetailBean.getQuestion_id());
                pintnt1.putExtra("answer_id", "-1");
                startActivity(pintnt1);
            }
        } else if (id == R.id.rel_left) {
            // 无操作
        } else if (id == R.id.rel_right) {
            // Only a return code of 0 switches the layout through message 12; any other code
            // leaves the screen unchanged.
            new Thread(() -> {
                if ((modelstatus = CasesConnection.changeModel(Integer.parseInt(question_id), StringConstant.wechatid)) == 0) {
                    handler.sendEmptyMessage(12);
                }
            }).start();
        } else if (id == R.id.share_layout) {
            // Sharing needs the loaded detail for its title, links and image, so a null value only
            // shows a loading toast.
            if (mViewModel.getCaseDetail().getValue() != null) {
                showShare();
            } else {
                Toast.makeText(this, "详情加载中", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.answer_layout) {
            toastDialogFragment("");
        } else if (id == R.id.collect_layout) {
            collectAction();
        }

    }

    /**
     * Picks the share text by case type. Type "0" uses the casedata link and image. Type "7" uses
     * paycase texts, with the second title and its "{1}" placeholder filled with userName once
     * isOpen, and appends from_uid to the pay link. Any other type uses the open-pay link.
     */
    private void showShare() {
        CCaseDetailBean article = mViewModel.getCaseDetail().getValue();
        String qtype = article.getType();

        String title;
        String content;
        String url;
        String shareImg;
        if (qtype.equals("0")) {
            title = article.getQuestion();
            content = article.getDescription();
            url = article.getCasedata().getCaseurl() + question_id;
            shareImg = article.getCasedata().getShareimg();
        } else if (qtype.equals("7")) {
            if (isOpen) {
                title = article.getPaycase().getSharetitle2().replace("{1}", userName);
                content = article.getPaycase().getSharedesc2();
            } else {
                title = article.getPaycase().getSharetitle1();
                content = article.getQuestion() + " " + article.getDescription();
            }
            url = article.getPaycase().getPayurl() + question_id + "?from_uid=" + StringConstant.wechatid;
            shareImg = article.getPaycase().getShareimg();
        } else {
            title = article.getQuestion();
            content = article.getDescription();
            url = article.getPaycase().getOpenpayurl() + question_id;
            shareImg = article.getPaycase().getShareimg();
        }
        // A missing description becomes an empty string before it goes into the share arguments.
        if (content == null) {
            content = "";
        }


        Bundle arguments = ShareUtil.createShareArguments(content, title, url, url, shareImg, "4", question_id, article.getQuestion(), article.getMember().getId(), article.getMember().getTrue_name(), true);
        arguments.putString("desribe", "");
        arguments.putString("extinfo", article.getQuestion_id() + "type_2");
        // After a completed share, the server is told on a worker thread, then the visible count
        // rises by one on the UI thread, for example "5" to "6", and addExp runs. Errors and
        // cancels do nothing.
        ShareUtil.shareTo(this, arguments, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platform, HashMap<String, Object> object) {

                new Thread(() -> {
                    try {
                        CasesConnection.shareCallBack(StringConstant.wechatid, question_id);
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                article.setGoods(String.valueOf(Integer.parseInt(article.getGoods()) + 1));
                                share_tv.setText(article.getGoods());
                                addExp();
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();


            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Claims the share points on a worker thread and raises the caller's share count by one, then
     * returns it with result code 3.
     */
    private void addExp() {//获取分享成功的积分，分享次数+1
        new Thread(() -> {
            //获取积分
            CommonConnectionImpl.shareUback(userId, token, context);
            if (mBean != null) {
                mBean.setGoods(Integer.parseInt(mBean.getGoods()) + 1 + "");
                Intent intent = new Intent();
                intent.putExtra("bean", mBean);
                setResult(3, intent);
            }

        }).start();
    }

    /**
     * Sends the collect request on a worker thread, then toggles the local state based on
     * isCollect as it was before the call; the request's return value is not read here.
     * Unfavoriting lowers the count but keeps it at 0 or above, and favoriting raises it. For
     * example, favorited with "4" becomes unfavorited with "3".
     */
    private void collectAction() {
        CCaseDetailBean artBean = mViewModel.getCaseDetail().getValue();
        if (artBean != null) {
            new Thread(() -> {
                CasesConnection.getCollect(Integer.parseInt(artBean.getQuestion_id()), StringConstant.wechatid, context);
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // Checked again because the activity may finish between the post and the
                        // run.
                        if (!isFinishing() && !isDestroyed()) {
                            int collectnum;
                            if (isCollect) {
                                Toast.makeText(context, "已取消收藏！", Toast.LENGTH_SHORT).show();
                                if (mBean != null) {
                                    mBean.setCurrent_user_is_collect("0");
                                }
                                collectnum = 0;
                                // If the count does not parse, collectnum stays 0, so the label
                                // shows 0 after unfavoriting or 1 after favoriting. mBean's own
                                // count is adjusted separately and is skipped if the parse throws
                                // first.
                                try {
                                    collectnum = Integer.parseInt(artBean.getShoucang_num());
                                    if (mBean != null) {
                                        mBean.setShoucang_num(Integer.parseInt(mBean.getShoucang_num()) - 1 + "");
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (collectnum > 0) {
                                    collectnum--;
                                }
                                artBean.setCurrent_user_is_collect("0");

                            } else {
                                Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();
                                if (mBean != null) {
                                    mBean.setCurrent_user_is_collect("1");
                                }
                                collectnum = 0;
                                try {
                                    collectnum = Integer.parseInt(artBean.getShoucang_num());
                                    if (mBean != null) {
                                        mBean.setShoucang_num(Integer.parseInt(mBean.getShoucang_num()) + 1 + "");
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                collectnum++;
                                artBean.setCurrent_user_is_collect("1");
                            }
                            if (mBean != null) {
                                Intent intent = new Intent();
                                intent.putExtra("bean", mBean);
                                setResult(3, intent);
                            }
                            artBean.setShoucang_num(String.valueOf(collectnum));
                            collect_tv.setText(artBean.getShoucang_num());
                            if (artBean.getCurrent_user_is_collect().equals("1")) {
                                collect_iv.setImageResource(R.drawable.icon_yishoucang);
                            } else {
                                collect_iv.setImageResource(R.drawable.icon_shoucang);
                            }
                            // Flipped last, after all labels have been drawn from the previous
                            // value.
                            isCollect = !isCollect;
                        }
                    });
                }

            }).start();


        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0://提示加载失败
                Toast.makeText(context, "话题不存在！", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 1://请求详情数据完成，更新视图
                showCaseDetail();
                break;
            case 2://推荐列表
                // Inflates one page and one dot per recommendation, so the dot index always
                // matches the page index used by recomendPos and the runnable.
                List<View> recommend_views = new ArrayList<>();
                for (int i = 0; i < recommends.size(); i++) {
                    TopicDetialRecommend top = recommends.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.topic_recommend_layout, null);
                    ImageView recommend_image = (ImageView) view.findViewById(R.id.recommend_image);
                    TextView recommend_title = (TextView) view.findViewById(R.id.recommend_title);
                    TextView recommend_content = (TextView) view.findViewById(R.id.recommend_content);
                    if (top != null) {
                        GlideUtils.display(context, recommend_image, top.getImage());
                        recommend_title.setText(top.getName());
                        recommend_content.setText(top.getInfo());

                    }
                    recommend_views.add(view);

                    dots_container.addView(LayoutInflater.from(context).inflate(R.layout.topic_recomend_dot_layout, null));
                }
                recommend_layout.setVisibility(View.VISIBLE);
                recommend_viewpager.setAdapter(new TopicRecommendPageAdapter(context, recommends, recommend_views));
                recommend_viewpager.setCurrentItem(recomendPos);
                // Highlights the dot for the current position, 0 on the first load, before the
                // five-second rotation starts.
                dots_container.getChildAt(recomendPos).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_selected);
                showNextAdPageDelay();//启动轮播
                break;
            case 3://推荐列表失败
                recommend_layout.setVisibility(View.GONE);
                break;

            case 4://请求回复列表数据完成，更新回复视图
                showReplys();
                break;
            case 5://请求回复列表数据失败
                // Only the spinner is reset; the replies already shown stay.
                if (slistview.isLoading()) {
                    slistview.setLoading(false);
                }
                break;
            case 10://补充询问信息，补充照片等
                Intent intent1 = new Intent(context, SupplementActivity.class);
                intent1.putExtra("questionID", question_id);
                startActivity(intent1);
                break;
            case 11://采纳
                // The reply id to accept arrives in arg1 and is stored for getAccept.
                answer_id = msg.arg1;
                getAccept();
                break;
            case 12://切换高端模式
                // Recolors the two tabs and moves the underline to the right tab, then tells the
                // reply adapter about the new mode.
                tv_left.setTextColor(Color.parseColor("#333333"));
                tv_right.setTextColor(Color.parseColor("#2280ff"));
                bottom_line1.setVisibility(View.GONE);
                bottom_line2.setVisibility(View.VISIBLE);
                isGao = false;
                replyAdapter.switchModel(isGao);
                break;
            case 13://弹出对话框
                toastDialogFragment((String) msg.obj);
                break;
            case 14://采纳成功，刷新布局
                Toast.makeText(context, "采纳成功", Toast.LENGTH_SHORT).show();
                CCaseDetailBean bean = mViewModel.getCaseDetail().getValue();
                if (bean != null) {
                    // The status is set locally to "2" before the refetch, and the page is reset
                    // to 1 so the next reply result replaces the list.
                    bean.setStatus("2");//已采纳
                    cpage = 1;
                    getCaseDetail();//刷新回复
                }


                break;
            case 15://打赏回复
                // Rewards a single reply: type 3, the reply author's role id as receiver, an empty
                // question_id and the reply id as answer_id.
                replyBean msgreply = (replyBean) msg.obj;
                Intent pintnt = new Intent(context, PlayTourActivity.class);
                pintnt.putExtra("name", msgreply.getMember().getName());
                pintnt.putExtra("headImg", msgreply.getMember().getHeadimg());
                pintnt.putExtra("type", 3);//type 1文章，2答案，3回帖
                pintnt.putExtra("to_uid", msgreply.getAnswer_role_id());
                pintnt.putExtra("question_id", "");
                pintnt.putExtra("answer_id", msgreply.getId());
                startActivity(pintnt);
                break;
            case 24://确认支付积分查看

                shangJiFen();
                break;

            default:
                break;
        }

    }

    /***
     * 显示回复数据
     */
    private void showReplys() {
        if (cpage == 1) {
            replyAllList.clear();
        }
        CCaseDetailBean caseReplyBean = mViewModel.getCaseReply().getValue();
        if (caseReplyBean != null && caseReplyBean.getReplys() != null && caseReplyBean.getReplys().size() > 0) {
            tv_nodata.setVisibility(View.GONE);
            replyList = caseReplyBean.getReplys();
            replyAllList.addAll(replyList);
            replyAdapter.setList(replyAllList);
            CCaseDetailBean caseDetail = mViewModel.getCaseDetail().getValue();
            if (caseDetail != null) {
                // The adoption status always comes from the detail value, not from the reply
                // result.
                replyAdapter.setAdoptionStatus(caseDetail.getStatus());
            }
            tv_reply_size.setText("共" + replyAllList.size() + "条评论");
        } else {//没有回复
            if (slistview.isLoading()) {
                slistview.setLoading(false);
            }
        }

    }

    /***
     * 非自己的病例，支付积分查看
     */
    private void shangJiFen() {
        // The balance must be strictly greater than the price: a balance of 20 against a price of
        // 20 shows "积分不足", and so does no balance stored.
        if (!TextUtils.isEmpty(integral) && Integer.parseInt(integral) > Integer.parseInt(currentIntegral)) {
            // The payment runs on a worker thread; a return code of -1 means failure. On success
            // the pay area is hidden, isOpen becomes true, and the supplements and the full
            // description are shown.
            CCaseDetailBean articleDetailBean = mViewModel.getCaseDetail().getValue();
            if (articleDetailBean != null) {
                new Thread(() -> {
                    if ((paystatus = CasesConnection.shangJifen(2, currentIntegral, articleDetailBean.getRole_id(), question_id, "", StringConstant.wechatid, context)) != -1) {
                        runOnUiThread(() -> {
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                            pay_operate.setVisibility(View.GONE);
                            isOpen = true;//支付后能看到补充信息
                            supplementAdapter.setShow(isOpen);
                            supplementAdapter.setList(supplementBeanList);
                            describe_tv.setText(articleDetailBean.getDescription());
                        });
                    } else {
                        runOnUiThread(() -> Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show());
                    }
                }).start();
            }
        } else {
            Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 显示病历详情
     */
    private void showCaseDetail() {
        if (slistview.isLoading()) {
            slistview.setLoading(false);
        }
        CCaseDetailBean caseData = mViewModel.getCaseDetail().getValue();
        if (caseData != null) {
            List<userRewardInfo> rewardList = caseData.getUserRewards();
            // A reward from the current user unlocks the content, so the loop stops at the first
            // match.
            if (rewardList != null && rewardList.size() > 0) {
                for (int i = 0; i < rewardList.size(); i++) {
                    if (rewardList.get(i).getId().equals(String.valueOf(StringConstant.wechatid))) {
                        isOpen = true;//自己打赏过的可直接查看
                        break;
                    }
                }
            }

            if (caseData.getMember() != null) {
                isown = caseData.getRole_id().equals(String.valueOf(StringConstant.wechatid));

                // Type "0" hides the type label and view count. "6" labels it as public paid Q&A,
                // and "7" labels it as a paid case with a view count; the two special ids hide
                // those labels.
                if (caseData.getType().equals("0")) {//0免费，补充按钮
                    tv_ffbl.setVisibility(View.GONE);
                    userinfo_time_tv.setVisibility(View.VISIBLE);
                    tv_creat_time.setVisibility(View.GONE);
                    tv_view_number.setVisibility(View.GONE);
                } else if (caseData.getType().equals("6")) {//6公开付费,小时、打赏金额
                    if (question_id.equals("14686") || question_id.equals("14687")) {
                        tv_ffbl.setVisibility(View.GONE);
                    } else {
                        tv_ffbl.setVisibility(View.VISIBLE);
                    }
                    tv_ffbl.setText("公开付费问答");
                    userinfo_time_tv.setVisibility(View.VISIBLE);
                    tv_creat_time.setVisibility(View.GONE);
                    tv_view_number.setVisibility(View.GONE);
                } else if (caseData.getType().equals("7")) {//7付费病例,按次查阅数
                    if (question_id.equals("14686") || question_id.equals("14687")) {
                        tv_ffbl.setVisibility(View.GONE);
                        tv_view_number.setVisibility(View.GONE);
                    } else {
                        tv_ffbl.setVisibility(View.VISIBLE);
                        tv_view_number.setVisibility(View.VISIBLE);
                    }
                    tv_ffbl.setText("付费病例");
                    userinfo_time_tv.setVisibility(View.GONE);
                    tv_creat_time.setVisibility(View.VISIBLE);
                    if ((rewardList == null || rewardList.size() <= 0) && caseData.getInviteInfos().size() <= 0) {
                        tv_view_number.setText("已有0人查看");

                    } else {
                        // The view count adds rewarders and invitees. For example, 2 rewards and 1
                        // invite give "已有3人查看".
                        int rewards = (rewardList == null ? 0 : rewardList.size()) + caseData.getInviteInfos().size();
                        tv_view_number.setText("已有" + rewards + "人查看");
                    }
                }
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2280ff"));

                // The special ids render the question as HTML. Others get the "问题：" prefix, whose
                // three characters, 0 to 3, are colored blue.
                if (caseData.getQuestion_id().equals("14686") || caseData.getQuestion_id().equals("14687")) {
                    question_tv.setText(Html.fromHtml(caseData.getQuestion()));
                } else {
                    SpannableString spanString = new SpannableString("问题：" + caseData.getQuestion());
                    spanString.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    question_tv.setText(spanString);
                }

                //标签
                ArrayList<YituTagBean> keysList = (ArrayList<YituTagBean>) caseData.getTags();
                if (caseData.getOtherTags().size() > 0) {
                    keysList.addAll(caseData.getOtherTags());
                }

                tagview.setTagList2(keysList);

                // The author sees the add-supplement button and no reward, recommendation, pay or
                // mode sections, and always sees the full description.
                if (caseData.getRole_id().equals(String.valueOf(StringConstant.wechatid))) {//自己发布，补充按钮
                    ll_own_buchong.setVisibility(View.VISIBLE);
                    reward_layout.setVisibility(View.GONE);
                    recommend_layout.setVisibility(View.GONE);
                    pay_for_look.setVisibility(View.GONE);
                    ll_ohter.setVisibility(View.GONE);
                    isOpen = true;

                    String des = "描述：" + caseData.getDescription();
                    PriStringUtil.setLinkData(context, des, describe_tv);
                    SpannableStringBuilder builder1 = PriStringUtil.setLinkData(context, des, describe_tv);
                    // The blue span again covers the three-character "描述：" prefix.
                    builder1.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    describe_tv.setText(builder1);
                } else if (!caseData.getRole_id().equals(String.valueOf(StringConstant.wechatid)) && caseData.getType().equals("0")) {//免费，打赏等
                    ll_own_buchong.setVisibility(View.GONE);
                    reward_layout.setVisibility(View.VISIBLE);
                    recommend_layout.setVisibility(View.VISIBLE);
                    pay_for_look.setVisibility(View.GONE);
                    ll_ohter.setVisibility(View.VISIBLE);
                    isOpen = true;//免费可直接查看

                    //规则头条，调查问卷无描述
                    if (caseData.getQuestion_id().equals("14686")) {
                        describe_tv.setText(caseData.getDescription());
                    } else {
                        String des = "描述：" + caseData.getDescription();
                        PriStringUtil.setLinkData(context, des, describe_tv);
                        SpannableStringBuilder builder1 = PriStringUtil.setLinkData(context, des, describe_tv);
                        builder1.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        describe_tv.setText(builder1);
                    }
                    // Draws one avatar per rewarder after clearing the old ones, so a repeated
                    // refresh does not duplicate them.
                    if (rewardList != null && rewardList.size() > 0) {
                        reward_num_tv.setVisibility(View.VISIBLE);
                        reward_peoples.setVisibility(View.VISIBLE);
                        reward_num_tv.setText("已有" + rewardList.size() + "人赞赏");
                        reward_peoples.removeAllViews();
                        for (userRewardInfo rewardinfo : rewardList) {
                            View userheadview = LayoutInflater.from(context).inflate(R.layout.item_single_headimage, null);
                            CircleHeadView userhead = (CircleHeadView) userheadview.findViewById(R.id.userinfo_head_iv);
                            GlideUtils.display(context, userhead, rewardinfo.getHeadimg(), R.drawable.yitu_image_default);
                            reward_peoples.addView(userheadview);
                        }
                    } else {
                        reward_num_tv.setVisibility(View.GONE);
                        reward_peoples.setVisibility(View.GONE);
                    }
                } else if (!caseData.getRole_id().equals(String.valueOf(StringConstant.wechatid)) && caseData.getType().equals("7")) {//7付费病例
                    ll_own_buchong.setVisibility(View.GONE);
                    reward_layout.setVisibility(View.GONE);
                    recommend_layout.setVisibility(View.VISIBLE);
                    pay_for_look.setVisibility(View.VISIBLE);
                    ll_ohter.setVisibility(View.VISIBLE);
                    if (caseData.getInviteInfos().size() > 0) {
                        for (int i = 0; i < caseData.getInviteInfos().size(); i++) {
                            if (caseData.getInviteInfos().get(i).getTo_uid().equals(String.valueOf(StringConstant.wechatid))) {
                                isOpen = true;//受邀请人可直接查看
                                break;
                            }
                        }
                    }
                    // Before access, only the first two characters of the description are shown,
                    // followed by asterisks, and the pay buttons appear. For example, "胸痛三天"
                    // becomes "描述：胸痛**************". substring(0, 2) needs a description of at
                    // least two characters.
                    if (!isOpen) {//未能查看时
                        if (caseData.getQuestion_id().equals("14687")) {//电子版自律公约已免费

                            describe_tv.setText(caseData.getDescription());
                            pay_operate.setVisibility(View.GONE);
                        } else {
                            String des = "描述：" + caseData.getDescription().substring(0, 2) + "**************";
                            PriStringUtil.setLinkData(context, des, describe_tv);
                            SpannableStringBuilder builder1 = PriStringUtil.setLinkData(context, des, describe_tv);
                            builder1.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            describe_tv.setText(builder1);
                            pay_operate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Once open, the full description shows and the pay buttons hide; id 14687
                        // skips the prefix in both branches.
                        if (caseData.getQuestion_id().equals("14687")) {//电子版自律公约已免费

                            describe_tv.setText(caseData.getDescription());
                            pay_operate.setVisibility(View.GONE);

                        } else {
                            String des = "描述：" + caseData.getDescription();
                            PriStringUtil.setLinkData(context, des, describe_tv);
                            SpannableStringBuilder builder1 = PriStringUtil.setLinkData(context, des, describe_tv);
                            builder1.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            describe_tv.setText(builder1);
                            pay_operate.setVisibility(View.GONE);
                        }

                    }


                    // Rebuilt from scratch on each detail refresh: rewarders get type 0, and each
                    // invitee becomes a new entry with type 1 built from its member info.
                    rewardInfoList.clear();
                    if (rewardList != null && rewardList.size() > 0) {
                        rewardInfoList.addAll(rewardList);
                        for (int i = 0; i < rewardInfoList.size(); i++) {
                            rewardInfoList.get(i).setType(0);
                        }
                    }

                    if (caseData.getInviteInfos().size() > 0) {
                        for (int i = 0; i < caseData.getInviteInfos().size(); i++) {
                            userRewardInfo info = new userRewardInfo();
                            info.setId(caseData.getInviteInfos().get(i).getTo_uid());
                            info.setNickname(caseData.getInviteInfos().get(i).getMemberInfo().getName());
                            info.setName(caseData.getInviteInfos().get(i).getMemberInfo().getTrue_name());
                            info.setHeadimg(caseData.getInviteInfos().get(i).getMemberInfo().getHeadimg());
                            info.setType(1);
                            rewardInfoList.add(info);
                        }
                    }

                    if (rewardInfoList.size() > 0) {
                        tv_look_number.setVisibility(View.VISIBLE);
                        look_peoples.setVisibility(View.VISIBLE);
                        tv_look_number.setText("已有" + rewardInfoList.size() + "人查看");
                        look_peoples.removeAllViews();
                        for (userRewardInfo rewardinfo : rewardInfoList) {
                            View userheadview = LayoutInflater.from(context).inflate(R.layout.item_single_inviter, null);
                            ImageView userhead = (ImageView) userheadview.findViewById(R.id.userinfo_head_iv);
                            ImageView img_qiang = (ImageView) userheadview.findViewById(R.id.img_qiang);
                            GlideUtils.display(context, userhead, rewardinfo.getHeadimg(), R.drawable.yitu_image_default);
                            // Type 1, an invitee, shows the extra badge on its avatar.
                            if (rewardinfo.getType() == 1) {
                                img_qiang.setVisibility(View.VISIBLE);
                            } else {
                                img_qiang.setVisibility(View.GONE);
                            }
                            look_peoples.addView(userheadview);

                        }
                    } else {
                        tv_look_number.setVisibility(View.GONE);
                        look_peoples.setVisibility(View.GONE);
                    }

                }
                //底部
                share_tv.setText(caseData.getGoods());
                answer_tv.setText(caseData.getAnswer_num());
                collect_tv.setText(caseData.getShoucang_num());

                // Any value other than "0" counts as favorited.
                if (caseData.getCurrent_user_is_collect().equals("0")) {
                    collect_iv.setImageResource(R.drawable.icon_shoucang);
                    isCollect = false;
                } else {
                    collect_iv.setImageResource(R.drawable.icon_yishoucang);
                    isCollect = true;
                }
                // These run after isOpen and isown are final, because the reply adapter and
                // supplement adapter read them.
                setPicData();
                setReplyData();
                setsupplement();
            }

        }


    }

    /**
     * Chooses the picture layout by count: one picture in the single frame, two side by side,
     * three or more in a grid. A pic_status other than "1" adds a badge showing the status minus
     * one; for example, "3" shows "补充2".
     */
    private void setPicData() {
        CCaseDetailBean articleBean = mViewModel.getCaseDetail().getValue();
        if (articleBean != null && articleBean.getPictureLogs().size() > 0) {
            final List<String> picpathList = new ArrayList<>();

            for (int i = 0; i < articleBean.getPictureLogs().size(); i++) {
                picpathList.add(articleBean.getPictureLogs().get(i).getSite());
            }
            //跳转到病例图片
            essay_images_layout.setOnClickListener(v -> {
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picpathList);
                context.startActivity(intent);
            });

            essay_images_layout.setVisibility(View.VISIBLE);
            if (picpathList.size() == 1) {
                GlideUtils.display(context, essay_images_iv0, picpathList.get(0));
                if (!articleBean.getPictureLogs().get(0).getPic_status().equals("1")) {
                    buchong_images_numtv0.setVisibility(View.VISIBLE);
                    buchong_images_numtv0.setText("补充" + (Integer.parseInt(articleBean.getPictureLogs().get(0).getPic_status()) - 1));
                } else {
                    buchong_images_numtv0.setVisibility(View.GONE);
                }
                essay_images_rl0.setVisibility(View.VISIBLE);
                essay_2images_layout.setVisibility(View.GONE);
                essay_images_iv1.setVisibility(View.GONE);
                essay_images_iv2.setVisibility(View.GONE);
                essay_images.setVisibility(View.GONE);
            } else if (picpathList.size() == 2) {
                GlideUtils.display(context, essay_images_iv1, picpathList.get(0));//左边的是第一张
                GlideUtils.display(context, essay_images_iv2, picpathList.get(1));//右边的是第二张

                essay_2images_layout.setVisibility(View.VISIBLE);
                essay_images_iv1.setVisibility(View.VISIBLE);
                essay_images_iv2.setVisibility(View.VISIBLE);
                essay_images.setVisibility(View.GONE);
                essay_images_rl0.setVisibility(View.GONE);
                if (!articleBean.getPictureLogs().get(0).getPic_status().equals("1")) {
                    buchong_images_numtv10.setVisibility(View.VISIBLE);
                    buchong_images_numtv10.setText("补充" + (Integer.parseInt(articleBean.getPictureLogs().get(0).getPic_status()) - 1));
                } else {
                    buchong_images_numtv10.setVisibility(View.GONE);
                }
                if (!articleBean.getPictureLogs().get(1).getPic_status().equals("1")) {
                    buchong_images_numtv11.setVisibility(View.VISIBLE);
                    buchong_images_numtv11.setText("补充" + (Integer.parseInt(articleBean.getPictureLogs().get(1).getPic_status()) - 1));
                } else {
                    buchong_images_numtv11.setVisibility(View.GONE);
                }


            } else {
                essay_images_rl0.setVisibility(View.GONE);
                essay_2images_layout.setVisibility(View.GONE);
                essay_images_iv1.setVisibility(View.GONE);
                essay_images_iv2.setVisibility(View.GONE);
                essay_images.setVisibility(View.VISIBLE);
                essay_images.setAdapter(new ShowPicGridAdapter(context, articleBean.getPictureLogs()));
            }
        } else {
            essay_images_layout.setVisibility(View.GONE);
        }

    }

    private void getAccept() {//采纳
        // Only a return code of 0 posts message 14; other codes are stored in caistatus and
        // nothing is shown.
        new Thread(() -> {
            if ((caistatus = CasesConnection.accept(Integer.parseInt(question_id), answer_id, StringConstant.wechatid)) == 0) {
                handler.sendEmptyMessage(14);//采纳成功，修改布局
            }
        }).start();

    }

    /**
     * 设置回复数据
     */
    private void setReplyData() {//更新reply数据
        // Treats the detail's replies as the first page and replaces the list. cpage advances only
        // when replies exist, so an empty post keeps the next fetch on the same page.
        replyAllList.clear();
        CCaseDetailBean artBean = mViewModel.getCaseDetail().getValue();
        if (artBean != null && artBean.getReplys().size() > 0) {
            cpage++;
            replyList = artBean.getReplys();
            replyAllList.addAll(replyList);
            replyAdapter.setList(replyAllList);
            replyAdapter.setAdoptionStatus(artBean.getStatus());
            replyAdapter.setIsSelf(isown);
            tv_reply_size.setText("共" + replyAllList.size() + "条评论");
            tv_nodata.setVisibility(View.GONE);


        } else {
            tv_reply_size.setText("暂无评论");
            tv_nodata.setVisibility(View.VISIBLE);

        }


    }

    /***
     * 设置查看补充数据，处理适配器数据源
     */
    private void setsupplement() {
        // Builds one entry per questionExts item, using a 1-based index i. Each entry takes its
        // picture count from the pictureExts item whose idx equals i, or 0 when another item is
        // checked first without a match. For example, two supplements with pictureExts [idx 2,
        // count 3] give counts 0 and 3. The order is pic_status minus one.
        supplementBeanList.clear();
        CCaseDetailBean articleDetailBean = mViewModel.getCaseDetail().getValue();
        if (articleDetailBean != null) {
            for (int i = 1; i <= articleDetailBean.getQuestionExts().size(); i++) {
                supplementBean sppBean = new supplementBean();
                int picno = 0;
                for (int j = 0; j < articleDetailBean.getPictureExts().size(); j++) {
                    if (articleDetailBean.getPictureExts().get(j).getIdx() == i) {
                        picno = articleDetailBean.getPictureExts().get(j).getCount();
                        sppBean.setPicNumber(picno);
                        break;
                    } else {
                        sppBean.setPicNumber(0);//0表示当天无图片补充
                    }
                }

                int supplementno = i - 1;

                sppBean.setOrder(Integer.parseInt(articleDetailBean.getQuestionExts().get(supplementno).getPic_status()) - 1);//补充序号
                sppBean.setType(articleDetailBean.getQuestionExts().get(supplementno).getType());
                sppBean.setCreate_date(articleDetailBean.getQuestionExts().get(supplementno).getCreate_date());
                sppBean.setDescription(articleDetailBean.getQuestionExts().get(supplementno).getDescription());

                supplementBeanList.add(sppBean);
            }

        }
        // The adapter is updated only when supplements exist, and isOpen decides whether their
        // contents are shown.
        if (supplementBeanList.size() > 0) {
            supplementAdapter.setShow(isOpen);
            supplementAdapter.setList(supplementBeanList);
        }
    }

    /**
     * Opens the reply dialog; an empty answerid means a reply to the case and a reply id means a
     * reply to that reply. Any dialog already shown under the tag "tag" is dismissed first, so
     * only one is open at a time.
     */
    private void toastDialogFragment(final String answerid) {

        final CCaseDetailBean article = mViewModel.getCaseDetail().getValue();
        if (article == null) {
            try {
                Toast.makeText(CaseDetailActivity.this, "数据加载中，请稍后再试！", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }

            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment dialogFragment = fragmentManager.findFragmentByTag("tag");
        if (dialogFragment != null && dialogFragment instanceof ReplyDialogFragment) {
            ReplyDialogFragment rDialogFragment = (ReplyDialogFragment) dialogFragment;
            try {
                rDialogFragment.dismiss();
            } catch (Exception e) {

            }

        }
        ReplyDialogFragment localDialogFragment = new ReplyDialogFragment();
        Bundle localBundle = new Bundle();
        String string1 = "";
        localBundle.putString("editHintStr", string1);
        localBundle.putString("roleId", String.valueOf(StringConstant.wechatid));
        localBundle.putString("questionid", article.getQuestion_id());
        localBundle.putString("answerid", answerid);
        localDialogFragment.setArguments(localBundle);
        localDialogFragment.show(fragmentManager, "tag");
        localDialogFragment.setDialogLisener((errorCode, s) -> {
            // Code 0 means success: replies reload from page 1, and the caller's reply count rises
            // by one. Otherwise the server's message is shown if present, or a generic failure
            // toast.
            if (errorCode == 0) {
                cpage = 1;
                getCaseDetail();
                Toast.makeText(context, "回复成功！", Toast.LENGTH_SHORT).show();
                if (mBean != null) {
                    mBean.setAnswer_num(Integer.parseInt(mBean.getAnswer_num()) + 1 + "");
                    Intent intent = new Intent();
                    intent.putExtra("bean", mBean);
                    setResult(3, intent);
                }

            } else {
                if (!TextUtils.isEmpty(s)) {
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "回复失败！", Toast.LENGTH_SHORT).show();
                }

            }
            // The keyboard is hidden after every outcome; failures to hide it are ignored.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {

            }

        });

    }


    /**
     * Treats null, empty and the literal "null" as empty; any other value gets a trailing space,
     * so "abc" becomes "abc ".
     */
    public static String getString(String str) {
        return (str == null || str.equals("") || str.equals("null")) ? "" : str + " ";
    }

    /***
     * 延时轮播
     */
    private void showNextAdPageDelay() {
        // Each call posts one run five seconds ahead, and the runnable calls this again.
        handler.postDelayed(mShowAdNextRunnable, 5000L);
    }


    @Override
    public void onListViewLoad() {
        cpage++;
        getCaseDetail();
    }

    @Override
    public void onItemClick(AdapterView<?> view, View v, int postion, long arg3) {
    }
}
