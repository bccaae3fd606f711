/*
 * Shows one case-library case in detail: its four content sections with pictures, disease tags,
 * rating, author card, recommended cases, a list of excellent comments and a paged list of
 * questions. onCreate reads the Casebean extra, builds adapters and the header view, then starts
 * three background fetches (detail, questions, excellent comments). Each worker thread stores its
 * result in a field and posts a message code to handler. processHandlerMessage then updates the
 * views on the main thread. User actions (praise, collect, follow, score, share, comment, ask,
 * delete) follow the same worker-thread-then-message path. When praise or comment counts change,
 * forResult is set and finish hands the updated Casebean back to the caller.
 */
package com.solvezo.zhenlipai.activity.home.caselib;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.adapter.CaseContentPicAdapter;
import com.solvezo.zhenlipai.activity.home.caselib.adapter.CaseRecmmendAdapter;
import com.solvezo.zhenlipai.activity.home.caselib.adapter.ExcellentCommentAdapter;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaseDetailBean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CasePicMsg;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaseRecommend;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.caselib.view.AskAndCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OperationCommentAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.view.ScorePopWindow;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CaseLibBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ExcellentComment;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;
import com.solvezo.zhenlipai.events.CollectEvent;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the header views, the edit-menu listener, the pull-list
 * listener, the item click and long-click listener for the lists, and the listener of
 * AskAndCommentDialogFragment.
 */
public class CaseDetailActivity extends BaseActivity implements
        View.OnClickListener, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AskAndCommentDialogFragment.DialogListener {

    /**
     * Inflated in initHead2 and added as the header of commonListview, so the whole case body
     * scrolls above the outer list; every header field below is looked up inside it.
     */
    private View mHeaderView2;

    private LinearLayout conmment_title_ll;
    /**
     * Excellent-comment list, backed by adapter over the comments field; its clicks and long
     * clicks come back to this activity's onItemClick and onItemLongClick.
     */
    private ExpandFullListView listView;
    private ExpandFullListView recommend_lv;
    private ExcellentCommentAdapter adapter;
    private TextView conmment_title_tv;
    /**
     * Question list backed by adapter_tw, which shares the commentList_all_tw instance; item
     * clicks are handled by a lambda in initHead2, long clicks by onItemLongClick.
     */
    private ListView ask_lv;
    private ProgressBar ask_more_pb;
    /**
     * Together with ask_more_tv this is the "more" row, shown only while the last fetched question
     * page held at least five items.
     */
    private RelativeLayout ask_more_rl;
    private TextView ask_more_tv;
    private ImageView publish_ask_iv;
    /**
     * Shown only when the first question page comes back empty.
     */
    private RelativeLayout noask_rl;
    private LinearLayout ask_ll;
    /**
     * Section containers; showCaseContent hides each one when both its text and its picture list
     * are empty.
     */
    private LinearLayout bingshi_ll;
    private LinearLayout chati_ll;
    private LinearLayout jiancha_ll;
    private LinearLayout zhenduan_ll;
    private TextView bingshi_text_tv;
    private TextView chati_text_tv;
    private TextView jiancha_text_tv;
    private TextView zhenduan_text_tv;
    private ExpandFullListView bingshi_pic_lv;
    private ExpandFullListView chati_pic_lv;
    private ExpandFullListView jiancha_pic_lv;
    private ExpandFullListView zhenduan_pic_lv;
    private LinearLayout recommend_ll;

    /**
     * Arrow next to open_tv; onClick swaps its drawable together with the label when the extra
     * tags are expanded or collapsed.
     */
    private ImageView open_iv;

    /**
     * Its text and clickability follow casedatailbean.getIsScore(): set in message 4 and again
     * after a successful score.
     */
    private TextView pingfen_tv;
    private RatingBar ratingbar;
    private TextView scoremsg_tv;

    private TextView score_tv;
    private RelativeLayout allLayout;
    /**
     * Clipboard used by the copy entries of both long-press menus.
     */
    private ClipboardManager cm;
    /**
     * Outer pull-to-refresh list: its header is mHeaderView2 and its adapter is commentsAdapter.
     */
    private YListView commonListview;
    private YituTagView tagview;
    private CommentDialogFragment dialogFragment;


    /**
     * Rounds to one decimal place by scaling, rounding and scaling back: 3.46 gives
     * round(34.6)=35, so 3.5; 3.44 gives 34, so 3.4.
     */
    private float getFloatScore(float sc){
        return ((Math.round(sc*10))/10f);
    }

    /**
     * Show the first three disease tags; any tags from index 3 on go into tagview instead.
     */
    private TextView case_name_tv;
    private TextView tv_item0, tv_item1, tv_item2;
    private RelativeLayout open_rl;
    private TextView open_tv;
    private TextView hosiptal_tv;
    private TextView foucus_tv;
    private CircleHeadView user_portrait;
    private TextView username_tv;
    private RelativeLayout pingfen_rl;
    /**
     * The order matters: getIntentData sets casebean and articleId, initInstance builds the
     * adapters, initWidget (through initHead2) attaches them and reads casebean, and initData
     * starts the fetches that use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caselib_casedetail);
        getIntentData();
        initInstance();
        initWidget();
        initData();

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // If the extra is absent, getId throws on the null casebean; the exception is caught here,
        // leaving casebean null and articleId unset.
        try {
            casebean=getIntent().getParcelableExtra("Casebean");
            articleId="" + casebean.getId();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Listens for "com.solvezo.zhenlipai.piccomment" until onDestroy unregisters it. The
        // receiver turns a posted question's status into message 36 or 35.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.piccomment");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);
        // The question adapter is built over commentList_all_tw, the same final list that message
        // 52 fills and hands back through setBeans.
        adapter_tw = new OperationCommentAdapter(1,handler,context, userId, token,DATA_TYPE_TW,(ArrayList<CommonComment>) commentList_all_tw, commonBusinness,false);

        // Singleton used by getAskData and deleteAsk2Http for question fetches and deletes.
        commonBusinness= CommonBusinnessImpl.getInstance();
        // Adapter for the outer list, built over commentList_all with data type DATA_TYPE.
        commentsAdapter=new OperationCommentAdapter(0,handler,context, userId, token,DATA_TYPE,(ArrayList<CommonComment>) commentList_all, commonBusinness,true);

        cm = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * Builds the header view that holds all case content; initWidget calls it before
     * addHeaderView, and it must run after initInstance because it attaches adapter_tw.
     */
    void initHead2() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is attached later through
        // commonListview.addHeaderView.
        mHeaderView2 = inflater.inflate(R.layout.caselib_case_detail_head, null);
        noask_rl = mHeaderView2.findViewById(R.id.noask_rl);
        bingshi_ll = mHeaderView2.findViewById(R.id.bingshi_ll);
        chati_ll = mHeaderView2.findViewById(R.id.chati_ll);
        jiancha_ll = mHeaderView2.findViewById(R.id.jiancha_ll);
        zhenduan_ll = mHeaderView2.findViewById(R.id.zhenduan_ll);


        user_portrait = mHeaderView2.findViewById(R.id.user_portrait);
        username_tv = mHeaderView2.findViewById(R.id.username_tv);
        hosiptal_tv = mHeaderView2.findViewById(R.id.hosiptal_tv);
        foucus_tv = mHeaderView2.findViewById(R.id.foucus_tv);
        foucus_tv.setOnClickListener(this);

        ratingbar = mHeaderView2.findViewById(R.id.ratingbar);
        scoremsg_tv = mHeaderView2.findViewById(R.id.scoremsg_tv);
        pingfen_tv = mHeaderView2.findViewById(R.id.pingfen_tv);
        pingfen_tv.setOnClickListener(this);
        pingfen_rl = mHeaderView2.findViewById(R.id.pingfen_rl);
        score_tv = mHeaderView2.findViewById(R.id.score_tv);
        case_name_tv = mHeaderView2.findViewById(R.id.case_name_tv);
        case_name_tv.setText(casebean.getKeyWords());
        tv_item0 = mHeaderView2.findViewById(R.id.tv_item0);
        tv_item0.setOnClickListener(this);
        // All three tag views and the expand row start hidden; showDiseasetagList decides which
        // ones become visible.
        tv_item0.setVisibility(View.GONE);
        tv_item1 = mHeaderView2.findViewById(R.id.tv_item1);
        tv_item1.setOnClickListener(this);
        tv_item1.setVisibility(View.GONE);
        tv_item2 = mHeaderView2.findViewById(R.id.tv_item2);
        tv_item2.setOnClickListener(this);
        tv_item2.setVisibility(View.GONE);
        open_rl = mHeaderView2.findViewById(R.id.open_rl);
        open_rl.setOnClickListener(this);
        open_rl.setVisibility(View.GONE);
        open_tv = mHeaderView2.findViewById(R.id.open_tv);
        open_iv = mHeaderView2.findViewById(R.id.open_iv);
        tagview = mHeaderView2.findViewById(R.id.tagview);
        bingshi_text_tv = mHeaderView2.findViewById(R.id.bingshi_text_tv);
        chati_text_tv = mHeaderView2.findViewById(R.id.chati_text_tv);
        jiancha_text_tv = mHeaderView2.findViewById(R.id.jiancha_text_tv);
        zhenduan_text_tv = mHeaderView2.findViewById(R.id.zhenduan_text_tv);
        bingshi_pic_lv = mHeaderView2.findViewById(R.id.bingshi_pic_lv);
        chati_pic_lv = mHeaderView2.findViewById(R.id.chati_pic_lv);
        jiancha_pic_lv = mHeaderView2.findViewById(R.id.jiancha_pic_lv);
        zhenduan_pic_lv = mHeaderView2.findViewById(R.id.zhenduan_pic_lv);
        recommend_ll = mHeaderView2.findViewById(R.id.recommend_ll);
        recommend_lv = mHeaderView2.findViewById(R.id.recommend_lv);
        ask_more_rl = mHeaderView2.findViewById(R.id.ask_more_rl);
        ask_ll = mHeaderView2.findViewById(R.id.ask_ll);
        ask_more_tv = mHeaderView2.findViewById(R.id.ask_more_tv);
        ask_more_tv.setOnClickListener(this);
        publish_ask_iv = mHeaderView2.findViewById(R.id.publish_ask_iv);
        publish_ask_iv.setOnClickListener(this);
        ask_more_pb = mHeaderView2.findViewById(R.id.ask_more_pb);
        ask_lv = mHeaderView2.findViewById(R.id.ask_lv);
        ask_lv.setOnItemLongClickListener(this);
        ask_lv.setAdapter(adapter_tw);
        // Tapping a question opens the question dialog. For the user's own question the dialog
        // asks a new top-level question with fatherId 0. For anyone else's it replies to that
        // question's comment id, with a hint naming the author or marking them anonymous.
        ask_lv.setOnItemClickListener((parent, view, position, id) -> {
            // Guards against a position that no longer fits the list, since commentList_all_tw
            // changes as pages load or questions are deleted.
            if(commentList_all_tw.size()>position){
                // fatherId is assigned first and then cleared back to 0 only in the own-question
                // branch.
                fatherId=commentList_all_tw.get(position).getCommentid();
                CommonComment comment=commentList_all_tw.get(position);
                if(userId==comment.getUserId()){
                    editHintStr="发表提问";
                    fatherId=0;
                }else{
                    if(commentList_all_tw.get(position).getIsAnonymous()==1){
                        editHintStr="回复给匿名用户";
                    }else{
                        editHintStr="回复给"+commentList_all_tw.get(position).getNickName()+":";
                    }
                }
                // from 1 marks the dialog as a question, and isonelevle 2 is the value used for
                // question replies here and in message 57.
                commentoastDialogFragment(1,fatherId,2);
            }
        });
        conmment_title_ll = mHeaderView2.findViewById(R.id.conmment_title_ll);
        conmment_title_tv = mHeaderView2.findViewById(R.id.conmment_title_tv);
        listView = mHeaderView2.findViewById(R.id.excellentcase_listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The adapter gets the current comments list and the handler; getExcellentComment later
        // replaces the comments field, so message 22 passes the new list in with setList.
        adapter = new ExcellentCommentAdapter(context, userId, token,
                comments, ExcellentCasesBusinessImpl.getInstance(context),
                casebean.getId(), handler);
        listView.setAdapter(adapter);

        // Tags are built only when a Casebean was delivered in the intent.
        if (casebean != null) {
            showDiseasetagList();
        }
    }


    /**
     * Wires the title bar, builds the header, and attaches it and commentsAdapter to the outer
     * list.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // The back view is looked up by id and only wired when the layout contains it.
        View back_iv=findViewById(R.id.casedetail_back_iv);
        if(back_iv!=null){
            back_iv.setOnClickListener(v -> {
                finish();
            });
        }
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("病例详情");
        case_zan_iv = findViewById(R.id.case_zan_iv);
        case_save_iv = findViewById(R.id.case_save_iv);
        // Disabled until message 4 reports that the case detail has loaded.
        case_save_iv.setEnabled(false);
        allLayout = findViewById(R.id.allLayout);
        // Must run before addHeaderView below, which needs mHeaderView2 to exist.
        initHead2();
        commonListview = findViewById(R.id.common_Listview);
        // Positions that commonListview reports to its item listeners count this header.
        commonListview.addHeaderView(mHeaderView2);
        commonListview.setXListViewListener(this);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);
        commonListview.setPullLoadEnable(true, false);
        commonListview.setAdapter(commentsAdapter);
        commentEditMenu = findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        // The comment count and comment icon of the edit menu are hidden on this screen.
        all_comments_num_tv = commentEditMenu.getCommentNumView();
        all_comments_num_tv.setVisibility(View.GONE);
        commentEditMenu.getComment_iv().setVisibility(View.GONE);
    }

    @Override
    public void onGetMoreBtnClicked() {
        commentEditMenu.getComment_iv();
    }
    /**
     * Only when the stored isTourist value is 1 does the dialog open, for a top-level comment on
     * the case (fatherId is the case id, from 0, isonelevle 0); any other value goes to
     * touristLogin.
     */
    @Override
    public void onEditViewClicked() {
        if(spu.loadIntPrefer("isTourist") == 1) {
            fatherId=casebean.getId();
            editHintStr="发表评论";
            nickName="";
            fatherId=casebean.getId();
            commentoastDialogFragment(0,casebean.getId(),0);

        } else {
            touristLogin(this);
        }
    }



    /**
     * Written by the delete worker threads and read by message 13 on the main thread. In message
     * 13, 0 means deleted, 1 and 2 failed, and 3 means the original was already removed. A locally
     * held question is deleted by setting it to 0 directly.
     */
    private int deleteStatus =-1;

    /**
     * Deletes a comment on a worker thread, stores the server status in deleteStatus and posts the
     * bean as the obj of message 3.
     */
    private void deleteComment2Http(final CommonComment bean,final int userId,final String token ,final String articleId ,final int DATA_TYPE) {
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness
                        .deleteCommentFromHttp(userId, token, bean.getCommentid(),
                                articleId, DATA_TYPE);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 3;
                handler.sendMessage(msg);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Both branches stop the refresh indicator; note_Intent returning 0 means no network, and only
     * then is the failure toast shown.
     */
    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) != 0) {
            commonListview.stopRefresh();

        } else {
            commonListview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When there is no network, stops the load-more indicator and shows a failure toast.
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            commonListview.stopLoadMore();
            Toast
                    .makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The three fetches run on separate threads, so messages 4, 52 and 22 can arrive in any order;
     * with no network nothing is fetched.
     */
    @Override
    protected void initData() {
        super.initData();
        if(NetworkDetector.note_Intent(context)==0){
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT)
                    .show();
        }else{
            getdetailData();
            getAskData();
            getExcellentComment();
        }
    }
    /**
     * Requests question page page2. The progress bar shows only for pages after the first, and
     * ask_more_tv stays hidden until message 52 or -52 decides whether to show it again. The page
     * travels to the main thread through commentList_page_tw.
     */
    private void getAskData(){
        if (page2 > 1) {
            ask_more_pb.setVisibility(View.VISIBLE);
        } else {
            ask_more_pb.setVisibility(View.GONE);
        }
        ask_more_tv.setVisibility(View.GONE);
        new Thread(()->{
            try {
                // Fetches page page2 of the questions (type DATA_TYPE_TW) for this case's
                // articleId.
                articleComment_tw=commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, DATA_TYPE_TW, page2);
                if(articleComment_tw!=null){
                    commentList_page_tw=articleComment_tw.getCommentList();
                    if(commentList_page_tw!=null){
                        // The shown list changes only in case 52, on the main thread, together
                        // with its notification.
                        // Message 52 is posted only while selectType is 1. A null response, a
                        // null page list or an exception posts -52.
                        if(selectType==1){
                            handler.sendEmptyMessage(52);
                        }
                    }else{
                        handler.sendEmptyMessage(-52);
                    }
                }else{
                    handler.sendEmptyMessage(-52);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-52);
            }
        }).start();
    }
    /**
     * Loads the case detail on a worker thread. Message 4 is posted when casedatailbean is
     * non-null after the request and -4 otherwise. An exception leaves the field as it was, which
     * is null before the first load.
     */
    protected void getdetailData() {
        super.initData();
        if (casebean != null) {
            new Thread(() -> {
                try {
                    casedatailbean = CaseLibBusinessImpl
                            .getInstance(context)
                            .getCaseDetailBeanFromHttp(
                                    userId, token,
                                    casebean.getId());

                } catch (Exception e) {

                    e.printStackTrace();
                }

                if (casedatailbean != null) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(-4);
                }
            }).start();
        }

    }

    /**
     * Replaces the comments field with the fetched list on a worker thread and posts 22 for a
     * non-empty list; a null or empty list, or an exception, posts -22.
     */
    private void getExcellentComment() {
        new Thread(() -> {
            try {
                ArrayList<ExcellentComment> list = ExcellentCasesBusinessImpl
                        .getInstance(context).getComments(userId, token,
                                casebean.getId());
                comments = list;
                if (list != null && list.size() > 0) {
                    handler.sendEmptyMessage(22);
                } else {
                    handler.sendEmptyMessage(-22);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(-22);
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Null until getdetailData's thread sets it; every action that reads it checks for null first,
     * except the follow and score paths that are only reachable once message 4 has shown their
     * buttons.
     */
    private CaseDetailBean casedatailbean;
    private ImageView case_save_iv;
    /**
     * Points earned by the last share: written in the share-complete worker thread, read in the
     * toast on the UI thread.
     */
    private int integral;

    /**
     * Every worker thread in this class posts its result codes here; processHandlerMessage
     * switches on those codes.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Runs on the main thread. Codes: 0/-2 praise, 4 detail, 7/-7 collect, 72/-72 follow, 61/-61
     * comment posted, 22/-22 excellent comments, 36/35 question posted, 52/-52 question page, 77
     * comment deleted, 13 question deleted, 57 reply request.
     */
    @Override
    public void processHandlerMessage(Message msg) {

        switch (msg.what) {
            case 11:
                finish();
                break;
            // Praise toggled on the server: the local flag and count are flipped to match. For
            // example, isPraise 0 with praiseNum 5 becomes isPraise 1 with praiseNum 6, and the
            // button is clickable again.
            case 0:
                if (casedatailbean != null) {
                    case_zan_iv.setClickable(true);
                    if (casedatailbean.getIsPraise() == 0) {
                        casedatailbean.setIsPraise(1);
                        casebean.setPraiseNum(casebean.getPraiseNum() + 1);
                        case_zan_iv.setImageResource(R.drawable.icon_pt_reply_zan_h);
                    } else {
                        casedatailbean.setIsPraise(0);
                        casebean.setPraiseNum(casebean.getPraiseNum() - 1);
                        case_zan_iv
                                .setImageResource(R.drawable.icon_pt_reply_zan);
                    }
                    // Makes finish return the changed casebean to the caller.
                    forResult = true;

                }
                break;
            // Praise failed, no network, or tourist user: only the button's clickability is
            // restored.
            case -2:
                case_zan_iv.setClickable(true);
                break;
            // Detail arrived: enables collecting, fills the rating (a score of 4.26 shows as 4.3),
            // builds the score popup, then fills content, recommendations, author card and the
            // praise and collect icons.
            case 4:
                if (case_save_iv != null) {
                    case_save_iv.setEnabled(true);
                }
                if (casedatailbean != null) {
                    ratingbar.setRating(getFloatScore(casedatailbean
                            .getCaseScore()));
                    scoremsg_tv.setText("(已有"
                            + casedatailbean.getScoreNum() + "个医生评分)");
                    score_tv.setText(getFloatScore(casedatailbean
                            .getCaseScore()) + "分 ");
                    if (casedatailbean.getIsScore() == 1) {

                        pingfen_tv.setText("已评分");
                        pingfen_tv.setClickable(false);

                    } else {
                        pingfen_tv.setText("去评分");
                        pingfen_tv.setClickable(true);
                    }
                }
                // A fresh ScorePopWindow is built each time message 4 arrives.
                initHeadSelectPopup();
                showCaseContent();
                showRecommend();
                if (casedatailbean != null) {
                    username_tv.setText(casedatailbean.getNickName());
                    hosiptal_tv.setText(casedatailbean.getHospitalName());
                    GlideUtils.display(context, user_portrait, casedatailbean.getUserImage(), R.drawable.caselib_detail_default_head);
                    // The author id arrives as numeric text; an id of 0 means there is no author
                    // to follow, so the follow button is hidden.
                    int usrid=Integer.parseInt(casedatailbean.getUserID());
                    if(usrid==0){
                        foucus_tv.setVisibility(View.GONE);
                    }else{
                        foucus_tv.setVisibility(View.VISIBLE);
                        if(casedatailbean.getIsFocus()==1){
                            foucus_tv.setText("已关注");
                            foucus_tv.setCompoundDrawables(null, null, null, null);
                            foucus_tv.setTextColor(Color.WHITE);
                            foucus_tv.setBackgroundResource(R.drawable.bg_btn_caselib_fullblue);
                        }else{
                            foucus_tv.setText("关注");
                            // setCompoundDrawables uses the drawable's own bounds, so they are set
                            // to its minimum size first; otherwise the icon would not be drawn at
                            // a size.
                            Drawable drawable = context.getResources().getDrawable( R.drawable.gdl_me_focus);
                            drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            foucus_tv.setCompoundDrawables( drawable, null, null, null);
                            // Opaque ARGB colour for the not-yet-followed text; the followed state
                            // uses white text on the filled background instead.
                            foucus_tv.setTextColor(0xFF2280FF);
                            foucus_tv.setBackgroundResource(R.drawable.bg_btn_caselib_blue);
                        }
                    }

                    if (casedatailbean.getIsPraise() == 1) {
                        case_zan_iv.setImageResource(R.drawable.icon_pt_reply_zan_h);
                    } else {
                        case_zan_iv.setImageResource(R.drawable.icon_pt_reply_zan);
                    }
                    if (casedatailbean.getIsCollention() == 1) {
                        case_save_iv.setImageResource(R.drawable.caselib_detail_head_save_s);
                    } else {
                        case_save_iv.setImageResource(R.drawable.caselib_detail_head_save);
                    }
                }
                break;
            // Collect succeeded: the flag and icon are updated, so the next tap on the save icon
            // opens favourites instead of collecting again.
            case 7:
                if (casedatailbean != null) {
                    Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                    casedatailbean.setIsCollention(1);
                    case_save_iv.setImageResource(R.drawable.caselib_detail_head_save_s);
                }
                break;
            // A failure may carry the server's message string in obj; otherwise the default
            // failure text is shown.
            case -7:
                String msgs = "收藏失败";
                if (msg.obj != null && msg.obj instanceof String) {
                    msgs = (String) msg.obj;
                }
                Toast.makeText(context, msgs, Toast.LENGTH_SHORT).show();
                break;
            case -72:
                Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                break;
            case -61:
                Toast.makeText(getApplicationContext(), "评价失败！",Toast.LENGTH_SHORT).show();
                break;
            // A comment was posted: the excellent comments are reloaded, plNum goes up by one and
            // forResult is set.
            case 61:
                Toast.makeText(getApplicationContext(), "评价发表成功！",Toast.LENGTH_SHORT).show();
                getExcellentComment();
                casebean.setPlNum(casebean.getPlNum() + 1);
                forResult = true;
                break;
            // Follow succeeded: the button takes the same followed style that message 4 applies
            // when getIsFocus is 1.
            case 72:
                if (casedatailbean != null) {
                    casedatailbean.setIsFocus(1);
                    foucus_tv.setText("已关注");
                    foucus_tv.setCompoundDrawables(null, null, null, null);
                    foucus_tv.setTextColor(Color.WHITE);
                    foucus_tv.setBackgroundResource(R.drawable.bg_btn_caselib_fullblue);
                    Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                }
                break;
            // No excellent comments: the title row is hidden and the count reads zero.
            case -22:
                conmment_title_ll.setVisibility(View.GONE);
                conmment_title_tv.setText("(0条)");
                break;
            // getExcellentComment replaced the comments field on its thread, so setList hands the
            // new list to the adapter before it redraws; three comments show "(3条)".
            case 22:
                if (comments.size() > 0) {
                    conmment_title_ll.setVisibility(View.VISIBLE);
                    conmment_title_tv.setText("(" + comments.size() + "条)");
                } else {
                    conmment_title_ll.setVisibility(View.GONE);
                    conmment_title_tv.setText("(0条)");
                }
                adapter.setList(comments);
                adapter.notifyDataSetChanged();
                break;
            // Sent by ReceiveBroadCast when the posted question's status is non-zero.
            case 35:
                Toast.makeText(getApplicationContext(), "提问发表失败！",Toast.LENGTH_SHORT).show();
                break;
            // Question posted: reloads from page 1. selectType must be 1 here because getAskData
            // only posts 52 in that state.
            case 36:
                selectType=1;
                page2=1;
                getAskData();
                Toast.makeText(getApplicationContext(), "提问发表成功！", Toast.LENGTH_SHORT).show();
                break;
            // Rolls page2 back so that the next "more" tap asks for the same page again. For
            // example, a tap raises page2 to 3; a failure brings it back to 2 and shows the button
            // again. Page 1 is never decremented.
            case -52:
                Toast.makeText(context, "获取数据失败！", Toast.LENGTH_SHORT).show();
                ask_more_pb.setVisibility(View.GONE);
                if (page2 > 1) {
                    page2--;
                    ask_more_tv.setVisibility(View.VISIBLE);
                }
                break;
            // Page 1 replaces the list and later pages append to it. A page of fewer than five
            // items is treated as the last one: a first page of five shows "more", and a following
            // page of two is appended and hides it. An empty first page shows noask_rl.
            case 52:
                ask_more_pb.setVisibility(View.GONE);
                if (page2==1) {
                    if(commentList_page_tw!=null&&commentList_page_tw.size()>0){
                        // Cleared first so that reloading page 1 after a new question does not
                        // duplicate entries.
                        commentList_all_tw.clear();
                        if(commentList_page_tw.size()<5){
                            commentList_all_tw.addAll(commentList_page_tw);
                            adapter_tw.setBeans((ArrayList<CommonComment>) commentList_all_tw);
                            ask_more_tv.setVisibility(View.GONE);
                            ask_more_rl.setVisibility(View.GONE);
                        }else{
                            commentList_all_tw.addAll(commentList_page_tw);
                            adapter_tw.setBeans((ArrayList<CommonComment>) commentList_all_tw);
                            ask_more_tv.setVisibility(View.VISIBLE);
                            ask_more_rl.setVisibility(View.VISIBLE);
                        }
                        adapter_tw.notifyDataSetChanged();
                        noask_rl.setVisibility(View.GONE);
                    }else{
                        ask_more_tv.setVisibility(View.GONE);
                        ask_more_rl.setVisibility(View.GONE);
                        noask_rl.setVisibility(View.VISIBLE);
                    }
                } else {
                    noask_rl.setVisibility(View.GONE);
                    if(commentList_page_tw!=null&&commentList_page_tw.size()>0){
                        commentList_all_tw.addAll(commentList_page_tw);
                        adapter_tw.setBeans((ArrayList<CommonComment>) commentList_all_tw);
                        adapter_tw.notifyDataSetChanged();
                        if(commentList_page_tw.size()<5){
                            ask_more_tv.setVisibility(View.GONE);
                            ask_more_rl.setVisibility(View.GONE);
                        }else{
                            ask_more_tv.setVisibility(View.VISIBLE);
                            ask_more_rl.setVisibility(View.VISIBLE);
                        }
                    }else{
                        Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
                        ask_more_tv.setVisibility(View.GONE);
                        ask_more_rl.setVisibility(View.GONE);
                    }
                }
                break;
            // Only excellent-comment deletions take this path; the title count is recomputed from
            // the list after removal.
            case 77:
                Toast.makeText(getApplicationContext(), "删除评价成功！",Toast.LENGTH_SHORT).show();
                // The deleted comment arrives as obj and is removed here, on the main thread,
                // before the view and counts are updated. The decrement on casebean feeds the
                // result intent.
                comments.remove(msg.obj);
                adapter.notifyDataSetChanged();
                if (comments.size() > 0) {
                    conmment_title_ll.setVisibility(View.VISIBLE);
                    conmment_title_tv.setText("(" + comments.size() + "条)");
                } else {
                    conmment_title_ll.setVisibility(View.GONE);
                    conmment_title_tv.setText("(0条)");
                }
                casebean.setPlNum(casebean.getPlNum() - 1);
                forResult = true;
                break;
            // Question-delete result. On status 0 the bean sent as obj is removed. A locally held
            // question was already removed before an empty message 13 was sent, so its obj is null
            // and only the refresh below runs.
            case 13:
            {
                CommonComment resultComment = (CommonComment) msg.obj;
                if (deleteStatus == 0) {
                    if (resultComment != null) {
                        commentList_all_tw.remove(resultComment);
                    }
                }

                switch (deleteStatus) {
                    case 0:
                        // After a removal the list is re-sorted newest first and handed back to
                        // adapter_tw.
                        sortDataByTime((ArrayList<CommonComment>) commentList_all_tw);
                        adapter_tw.setBeans((ArrayList<CommonComment>) commentList_all_tw);
                        adapter_tw.notifyDataSetChanged();
                        break;

                    case 1:
                    case 2:
                        Toast.makeText(context, "删除提问失败！", Toast.LENGTH_SHORT).show();
                        break;
                    // The question was already gone on the server, so the list reloads from page
                    // 1.
                    case 3:
                        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
                        page2 = 1;
                        getAskData();
                        break;
                    default:
                        break;
                }
            }
            break;
            // obj is a Bundle holding the tapped "comment" and the "usernick" to address. Replying
            // to one's own question becomes a new top-level question with fatherId 0. Otherwise
            // the reply goes to that comment id, through the question dialog with from 1 and
            // isonelevle 2.
            case 57:

                Bundle bundle=(Bundle)msg.obj;
                CommonComment comment=(CommonComment)bundle.get("comment");
                String usernick=bundle.getString("usernick");
                if(comment!=null){
                    if(userId==comment.getUserId()){
                        editHintStr="发表提问";
                        fatherId=0;
                    }else{
                        editHintStr="回复给"+usernick+":";
                        fatherId=comment.getCommentid();
                    }
                    commentoastDialogFragment(1,fatherId,2);
                }
                break;

            default:
                break;


        }
    }
    /**
     * Builds a new adapter on each call and shows the section only when the detail has a non-empty
     * recommend list.
     */
    private void showRecommend(){
        if(casedatailbean!=null){
            ArrayList<CaseRecommend> recommends=casedatailbean.getRecommend();
            if(recommends!=null&&recommends.size()>0){
                CaseRecmmendAdapter adapter=new CaseRecmmendAdapter(R.layout.caselib_case_recommend_item, recommends);
                recommend_lv.setAdapter(adapter);
                recommend_ll.setVisibility(View.VISIBLE);
            }else{
                recommend_ll.setVisibility(View.GONE);
            }
        }else{
            recommend_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the four sections follows the same rule. Text that is null or the literal string
     * "null" counts as empty. A section is hidden only when its text is empty and its picture list
     * is null or empty. Text "null" with no pictures hides it, while empty text with one picture
     * still shows it.
     */
    private void showCaseContent(){
        if(casedatailbean!=null){
            String bingshi="";
            if(casedatailbean.getBingShi()!=null&&!casedatailbean.getBingShi().equals("null")){
                bingshi=casedatailbean.getBingShi();
            }
            String chati="";
            if(casedatailbean.getLinChuang()!=null&&!casedatailbean.getLinChuang().equals("null")){
                chati=casedatailbean.getLinChuang();
            }
            String jiancha="";
            if(casedatailbean.getJianCha()!=null&&!casedatailbean.getJianCha().equals("null")){
                jiancha=casedatailbean.getJianCha();
            }
            String zhenduan="";
            if(casedatailbean.getZhenDuan()!=null&&!casedatailbean.getZhenDuan().equals("null")){
                zhenduan=casedatailbean.getZhenDuan();
            }
            ArrayList<CasePicMsg> bingshipics= casedatailbean.getBingShiPic();
            ArrayList<CasePicMsg> caticpics= casedatailbean.getLinChuangPic();
            ArrayList<CasePicMsg> jianchapics= casedatailbean.getJianChaPic();
            ArrayList<CasePicMsg> zhenduanpics= casedatailbean.getZhenDuanPic();
            if((bingshi.equals(""))&&(bingshipics==null||bingshipics.size()==0)){
                bingshi_ll.setVisibility(View.GONE);
            }else{
                bingshi_ll.setVisibility(View.VISIBLE);

                // The section text is rendered as HTML markup, not plain text.
                bingshi_text_tv.setText(Html.fromHtml(bingshi));
                CaseContentPicAdapter adapter=new CaseContentPicAdapter(R.layout.caselib_case_pic_item,bingshipics);
                bingshi_pic_lv.setAdapter(adapter);
            }
            if((chati.equals(""))&&(caticpics==null||caticpics.size()==0)){
                chati_ll.setVisibility(View.GONE);
            }else{
                chati_ll.setVisibility(View.VISIBLE);
                CaseContentPicAdapter adapter=new CaseContentPicAdapter(R.layout.caselib_case_pic_item,caticpics);
                chati_pic_lv.setAdapter(adapter);
                chati_text_tv.setText(Html.fromHtml(chati));

            }
            if((jiancha.equals(""))&&(jianchapics==null||jianchapics.size()==0)){
                jiancha_ll.setVisibility(View.GONE);
            }else{
                jiancha_ll.setVisibility(View.VISIBLE);
                CaseContentPicAdapter adapter=new CaseContentPicAdapter(R.layout.caselib_case_pic_item,jianchapics);
                jiancha_pic_lv.setAdapter(adapter);
                jiancha_text_tv.setText(Html.fromHtml(jiancha));
            }
            if((zhenduan.equals(""))&&(zhenduanpics==null||zhenduanpics.size()==0)){
                zhenduan_ll.setVisibility(View.GONE);
            }else{
                zhenduan_ll.setVisibility(View.VISIBLE);
                CaseContentPicAdapter adapter=new CaseContentPicAdapter(R.layout.caselib_case_pic_item,zhenduanpics);
                zhenduan_pic_lv.setAdapter(adapter);
                zhenduan_text_tv.setText(Html.fromHtml(zhenduan));
            }
        }
    }


    /**
     * The first three tags go to tv_item0..2. Tags from index 3 on become YituTagBeans in tagview,
     * and open_rl appears. Five tags give three labels plus two chips. Two tags give two labels,
     * with open_rl and tagview hidden.
     */
    private void showDiseasetagList(){
        ArrayList<String> tagData=casebean.getCasetaglist();
        tv_item0.setVisibility(View.GONE);
        tv_item1.setVisibility(View.GONE);
        tv_item2.setVisibility(View.GONE);
        open_rl.setVisibility(View.GONE);
        if(tagData!=null&&tagData.size()>0){
            tv_item0.setVisibility(View.VISIBLE);
            String item0=tagData.get(0);
            tv_item0.setText(item0);
            if(tagData.size()>1){
                tv_item1.setVisibility(View.VISIBLE);
                String item1=tagData.get(1);
                tv_item1.setText(item1);
                if(tagData.size()>2){
                    tv_item2.setVisibility(View.VISIBLE);
                    String item2=tagData.get(2);
                    tv_item2.setText(item2);
                }
                // Checked inside the size>1 branch; any list longer than three also passes that
                // outer check.
                if(tagData.size()>3){
                    open_rl.setVisibility(View.VISIBLE);
                    ArrayList<String> otherTag=new ArrayList<>();
                    for(int i=3;i<tagData.size();i++){
                        otherTag.add(tagData.get(i));
                    }
                    tagview.setVisibility(View.VISIBLE);
                    ArrayList<YituTagBean> tagBeans =getTagBeanList(otherTag);
                    Log.w("tagBeans", "tagBeans size=" + tagBeans.size());
                    tagview.setTagList(tagBeans);
                    // A chip tap opens CaseBeanListActivity with the tag name as "keymsg"; the
                    // position is checked against tagBeans before use.
                    tagview.setOnTagClickListener((tagName, position) -> {
                        if(tagBeans!=null&&tagBeans.size()>position) {
                            YituTagBean yituTagBean = tagBeans.get(position);

                            if(yituTagBean!=null){
                                Intent intent = new Intent(context, CaseBeanListActivity.class);
                                intent.putExtra("keymsg",yituTagBean.getTagName());
                                startActivity(intent);
                            }
                        }
                    });
                }else{
                    open_rl.setVisibility(View.GONE);
                    tagview.setVisibility(View.GONE);
                }

            }

        }else{
            open_rl.setVisibility(View.GONE);
            tv_item0.setVisibility(View.GONE);
            tv_item1.setVisibility(View.GONE);
            tv_item2.setVisibility(View.GONE);
        }
    }

    /**
     * Null names are skipped, so the result can be shorter than the input; a null or empty input
     * returns an empty list, which keeps the caller's size() call valid.
     */
    private ArrayList<YituTagBean> getTagBeanList(ArrayList<String> diseaseArrayList) {
        ArrayList<YituTagBean> tagBeans=new ArrayList<>();
        if (diseaseArrayList != null && diseaseArrayList.size() > 0) {

            for (int i = 0; i < diseaseArrayList.size(); i++) {
                String tagName = diseaseArrayList.get(i);
                if (tagName != null) {
                    YituTagBean tagBean = new YituTagBean();
                    tagBean.setTagName(tagName);
                    tagBean.setSelected(false);
                    tagBeans.add(tagBean);
                }
            }

        }
        return tagBeans;
    }

    private ImageView case_zan_iv;
    private TextView title_tv;
    /**
     * The caller must set editHintStr and nickName first. "commentid" carries the case id, not a
     * comment id, and "datatype" is always DATA_TYPE_TW. This activity is the dialog's listener,
     * and commentResult maps a comment's result code to message 61 or -61; a question's comes as
     * the "com.solvezo.zhenlipai.piccomment" broadcast.
     */
    private void commentoastDialogFragment(int from,int fatherCommentId,int isonelevle){
        // A new dialog is created per call and shown under the fragment tag "tag".
        AskAndCommentDialogFragment dialog2=new AskAndCommentDialogFragment();
        dialog2.setDialogLisener(this);
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr",editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", casebean.getId());
        bundle.putString("nickName", nickName);
        bundle.putInt("datatype", DATA_TYPE_TW);
        bundle.putInt("from",from);
        bundle.putInt("isonelevle",isonelevle);
        bundle.putInt("fatherId",fatherCommentId);
        dialog2.setArguments(bundle);
        dialog2.show(getSupportFragmentManager(), "tag");
    }

    /**
     * Created in message 4, and lazily in onClick if the score button is tapped before that.
     */
    ScorePopWindow scorePopWindow;
    private void initHeadSelectPopup() {
        scorePopWindow = new ScorePopWindow(context);
        // A score of 0 is rejected locally with a toast; only positive scores reach the server.
        scorePopWindow.setClickSendScoreTohttpLister((float score) -> {
            if (score > 0) {
                sendScoreTohttp(score);
            } else {
                Toast.makeText(context, "评分不能为0！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the score popup centred over the root layout.
     */
    private void showSelectHead() {
        scorePopWindow.showAtLocation(allLayout, Gravity.CENTER, 0, 0);
    }

    private InputMethodManager inputManager;
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();
    }

    /**
     * Sorts newest first by the time text. The single m and s in the pattern still parse two-digit
     * minutes and seconds. If either text fails to parse, both times stay 0 and the comparator
     * returns 0.
     */
    private void sortDataByTime(ArrayList<CommonComment> beansAll){
        Collections.sort(beansAll, (o1, o2) -> {
            // Both times start at 0 so that a parse failure leaves them equal.
            long date1Time=0,date2Time=0;
            String time1=o1.getTime();
            String time2=o2.getTime();
            Log.i("sortDataByTime","time"+time1);
            Log.i("sortDataByTime","time"+time2);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            try {
                Date date1 = sdf.parse(time1);
                Date date2 = sdf.parse(time2);
                date1Time=date1.getTime();
                date2Time=date2.getTime();
            } catch (Exception e) {

            }
            // Arguments are compared in reverse so that the later time sorts first.
            return Long.compare(date2Time, date1Time);

        });
    }

    /**
     * Parent id for the next dialog: 0 starts a new top-level question, the case id starts a
     * top-level comment, and a comment id makes a reply.
     */
    private int fatherId=0, comentUserId=0;
    private Casebean casebean;
    private String nickName = "";
    /**
     * Hint text passed to the dialog; each caller of commentoastDialogFragment sets it just before
     * the call.
     */
    private String editHintStr;
    /**
     * Replaced as a whole by getExcellentComment, shrunk by message 77, and indexed by the click,
     * long-click and CommentOperateEvent handlers.
     */
    private ArrayList<ExcellentComment> comments = new ArrayList<ExcellentComment>();
    private MyCommentEditMenu commentEditMenu;
    private TextView all_comments_num_tv;
    /**
     * Set after praise, comment post and comment delete; when true, finish returns casebean with
     * RESULT_OK.
     */
    private boolean forResult;
    private int pingLunNum_tw;
    private String articleId;

    /**
     * Only taps on the excellent-comment list act. A tap on one's own comment opens a new
     * top-level comment on the case. A tap on someone else's opens a reply to that comment's id
     * with isonelevle 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position_,
                            long id) {
        // commonListview also reports taps here; the parent id check ignores them.
        if (comments != null&&position_>=0&&parent.getId()==R.id.excellentcase_listView) {
            try {
                if (comments.size()>position_) {
                    ExcellentComment comment = comments.get(position_);
                    if (userId == comment.getUserId()) {
                        editHintStr="发表评论";
                        nickName="";
                        fatherId=casebean.getId();
                        commentoastDialogFragment(0,casebean.getId(),0);
                    } else {
                        editHintStr="回复给"+comment.getNickName()+":";
                        nickName=comment.getNickName();
                        fatherId=comment.getId();
                        commentoastDialogFragment(0,comment.getId(),1);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    private OperationCommentAdapter adapter_tw;
    /**
     * Always returns true, so a long press never also fires the item click.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        int viewId = parent.getId();
        if (viewId == R.id.excellentcase_listView) {

            if (comments != null && !comments.isEmpty()) {
                // Removes any header rows from the position: with one header, position 3 selects
                // comments index 2.
                int pst = position - listView.getHeaderViewsCount();
                if (pst >= 0 && pst < comments.size()) {
                    showPop(pst, comments.get(pst));
                }
            }
        } else if (viewId == R.id.ask_lv) {
            // An empty question list still consumes the long press.
            if(commentList_all_tw==null||commentList_all_tw.size()<=0){
                return true;
            }
            CommonComment comment = commentList_all_tw.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Only the author of a question is offered the delete entry; everyone can copy.
            String[] insert = (userId == comment
                    .getUserId()) ? new String[]{"复制","删除"}
                    : new String[]{"复制"};
            // which 0 copies the question text; which 1 deletes it.
            builder.setItems(insert, (dialog, which) -> {
                switch (which) {
                    case 0:
                        cm.setText(comment.getCommentContent());
                        break;

                    case 1:
                        // A commentid of 0 marks a question held only locally: it is removed right
                        // away and message 13 runs with deleteStatus 0 to refresh the list.
                        if(comment.getCommentid()==0){
                            commentList_all_tw.remove(comment);
                            deleteStatus = 0;
                            handler.sendEmptyMessage(13);
                        }else{
                            if (NetworkDetector.note_Intent(context) != 0) {
                                // Server deletion; its status comes back through message 13 with
                                // the bean as obj.
                                deleteAsk2Http(comment,userId,token,articleId,DATA_TYPE_TW);
                            } else {
                                Toast.makeText(context, "请检查网络连接",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                }

            });
            builder.create().show();
        }
        return true;
    }

    /**
     * Opens the operation popup for an excellent comment, using menu variant 4 for the user's own
     * comment and 3 for others'. It also sets the comment's id, text and author. The position
     * passed is an index into comments, which is how onEventMessage(CommentOperateEvent) reads it.
     */
    private void showPop(int position, ExcellentComment comment) {

        OperatorPopwindown p = new OperatorPopwindown(context);
        p.setPostion(position);
        if (comment.getUserId() == userId) {
            p.setListitem(4);
        } else {
            p.setListitem(3);
        }
        p.setType("37");
        p.setId(comment.getId() + "");
        p.setConInfo(comment.getMessage());
        p.setDefendantId(comment.getUserId() + "");
        p.setDefendantName(comment.getNickName());
        p.setPopupWindow();
    }

    /**
     * Delivered on the main thread. Type 1 asks to confirm a delete, 2 opens a reply like
     * onItemClick, and 3 copies the text. postion must be a valid index into comments, because it
     * is read before the type is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo != null) {
            int eventType = eventInfo.getType();
            int postion = eventInfo.getPostion();
            final ExcellentComment comment = comments.get(postion);
            switch (eventType) {
                case 1:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("删除这条评论？");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        if (NetworkDetector.note_Intent(context) != 0) {
                            new Thread(() -> {
                                try {
                                    // Replies (non-zero fatherId) are deleted with type 1,
                                    // top-level comments with type 0.
                                    int type = (comment.getFatherId() != 0) ? 1
                                            : 0;
                                    if (ExcellentCasesBusinessImpl
                                            .getInstance(context)
                                            .comment_delete(userId, token,
                                                    casebean.getId(),
                                                    comment.getId(), type) == 0) {
                                        // Case 77 removes it on the main thread before it
                                        // shows the count.
                                        handler.obtainMessage(77, comment).sendToTarget();
                                    } else {
                                        // Any non-zero result or exception posts -1.
                                        handler.sendEmptyMessage(-1);
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                    handler.sendEmptyMessage(-1);
                                }
                            }).start();
                        } else {
                            Toast.makeText(context, "请检查网络连接",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                    break;
                // Same choice as onItemClick: one's own comment opens a new top-level comment,
                // anyone else's a reply to it.
                case 2:
                    if (userId == comment.getUserId()) {
                        editHintStr="发表评论";
                        nickName="";
                        fatherId=casebean.getId();
                        commentoastDialogFragment(0,casebean.getId(),0);
                    } else {
                        editHintStr="回复给"+comment.getNickName()+":";
                        nickName=comment.getNickName();
                        fatherId=comment.getId();
                        commentoastDialogFragment(0,comment.getId(),1);
                    }
                    break;
                case 3:
                    cm.setText(comment.getMessage());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
    /**
     * Registered in initInstance and unregistered in onDestroy.
     */
    ReceiveBroadCast receiveBroadCast;
    /**
     * A collect event runs collectionAction; any other event opens the favourites route.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CollectEvent collectEvent) {
        if (null != collectEvent) {
            if (collectEvent.isCollect()) {
                collectionAction();
            } else {
                FeatureRouter.getInstance().startFeatureComponent(this,"/me/fav");
            }
        }
    }

    /**
     * onStart runs each time the activity becomes visible, so registration is checked first;
     * EventBus rejects registering the same subscriber twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Releases both subscriptions: EventBus and the local broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);
    }

    /**
     * Without forResult, no result is set here, and the caller gets Android's default
     * RESULT_CANCELED.
     */
    @Override
    public void finish() {
        if (forResult) {
            Intent intent = new Intent();
            intent.putExtra("casebean", casebean);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
/**
 * Requires a network. It collects the case on a worker thread, posting 7 on status 0 and -7 with
 * the server message otherwise; 0x00000007 and -0x00000007 are simply 7 and -7.
 */
private void collectionAction(){
        if(NetworkDetector.note_Intent(context)==0){
            Toast.makeText(context,"请检查网络链接",Toast.LENGTH_SHORT).show();
            return;
        }
        if(casebean!=null){
            new Thread(() -> {
                try {
                    CollectResult cr=MeMyCollectionDaoImpl.getInstance(context).insertMyCollectionToWeb(userId,token, casebean.getId(),1,0,context);
                    if(cr.status==0){
                        handler.sendEmptyMessage(0x00000007);
                    }else{
                        handler.obtainMessage(-0x00000007, cr.msg).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }




    /**
     * When the stored isTourist value is 2 the user is sent to register, and -2 restores the
     * button. Otherwise the current isPraise is sent so the server toggles it, and a 0 result
     * posts message 0, which flips the local state.
     */
    private void goodAction() {
        if(spu.loadIntPrefer("isTourist") == 2) {
            touristRegister(context, 0);
            handler.sendEmptyMessage(-2);
        } else {
            if (NetworkDetector.note_Intent(context) != 0) {
                new Thread(() -> {
                    try {
                        if (ExcellentCasesBusinessImpl
                                .getInstance(context)
                                .setGood(
                                        casedatailbean.getId(),
                                        userId,
                                        token,
                                        casedatailbean
                                                .getIsPraise()) == 0) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(-2);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-2);
                        e.printStackTrace();
                    }
                }).start();
            } else {
                Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(-2);
            }
        }
    }

    /**
     * Gate for posting message 52; it starts at 1 and is only ever set to 1.
     */
    private int selectType = 1;

    /**
     * 1-based question page: raised by the "more" tap, reset to 1 by messages 36 and 13 (status
     * 3), and lowered again by -52.
     */
    private int page2 = 1;
    /**
     * Last page fetched: written on the worker thread in getAskData and read by message 52.
     */
    private List<CommonComment> commentList_page_tw=new ArrayList<CommonComment>();
    private ArticleComment articleComment_tw;
    /**
     * Type code sent with question requests, question deletes and the dialog arguments.
     */
    private final int DATA_TYPE_TW = 38;
    /**
     * Final so the instance shared with adapter_tw never changes; pages are cleared and appended
     * in place.
     */
    private final List<CommonComment> commentList_all_tw = new ArrayList<CommonComment>();
    private CommonBusinness commonBusinness;




    /**
     * Type code given to commentsAdapter for the outer list.
     */
    private final int DATA_TYPE = 31;
    private OperationCommentAdapter commentsAdapter;
    private final List<CommonComment> commentList_all = new ArrayList<CommonComment>();
    /**
     * Deletes a question on a worker thread with DATA_TYPE_TW, stores the status in deleteStatus
     * and posts the bean as message 13.
     */
    private void deleteAsk2Http(final CommonComment bean,final int userId,final String token ,final String articleId ,final int DATA_TYPE) {
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness
                        .deleteCommentFromHttp(userId, token, bean.getCommentid(),
                                articleId, DATA_TYPE_TW);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 13;
                handler.sendMessage(msg);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Needs both the list bean and the loaded detail. A missing picture (null, "null" or empty)
     * falls back to a default share image. collectType is 1 when the case is not yet collected and
     * 2 when it is.
     */
    private void showShare() {
        if(casebean==null||casedatailbean==null){
            return;
        }
        String articleImage = casebean.getPicUrl();
        if(articleImage==null||articleImage.equals("null")||articleImage.equals("")){
            articleImage = "https://share.example/uploadfiles/shareimg/icon_share.jpg";
        }
        Bundle args =ShareUtil.createShareArguments(
                casebean.getRemark(),
                "【病例分享】"+ casebean.getKeyWords(),
                casedatailbean.getShareurl(),
                casedatailbean.getShareurl(),
                articleImage,
                "5",
                casebean.getId() + "",
                casebean.getKeyWords(),
                casedatailbean.getUserID(),
                casedatailbean.getNickName(),
                true);

        args.putString("desribe", "");
        args.putInt("collectType", casedatailbean.getIsCollention() == 0 ? 1:2);
        ShareUtil.shareTo(this, args, new ShareUtil.ShareCallback() {
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onCancel() {

            }

            // integral is reset to 0 for each share, and points are requested only for the
            // "WechatMoments" platform. The toast therefore appears only for that platform with a
            // positive award. addExp runs in finally, so it fires even if the points request
            // throws.
            @Override
            public void onComplete(String platformName,HashMap<String, Object> hashMap) {
                new Thread(() -> {
                    try {
                        integral = 0;
                        if (platformName != null && platformName.equals("WechatMoments")) {
                            integral = UserBusinessImpl.getInstance(
                                    context)
                                    .plusIntegral2Http(
                                            userId,
                                            token,
                                            4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        addExp();
                        // The toast is skipped when the activity is finishing or destroyed, since
                        // the worker thread can outlive it.
                        if (!isFinishing() && !isDestroyed()){
                            runOnUiThread(() -> {
                                if (integral > 0) {
                                    Toast.makeText(CaseDetailActivity.this.context,
                                            "本次分享获得" + integral + "积分",
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * Reports the share on its own thread, apart from the points request.
     */
    private void addExp(){
        new Thread(() -> CommonConnectionImpl.shareUback(userId, token,context)).start();
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back_iv){
            finish();
        }else if(id == R.id.case_share_iv){
            showShare();
        }else if(id == R.id.case_save_iv){

            // Collects when the case is not collected yet; an already collected case opens the
            // favourites screen instead.
            if(casedatailbean!=null){
                if(casedatailbean.getIsCollention()==0){
                    collectionAction();

                }else{
                    FeatureRouter.getInstance().startFeatureComponent(this,"/me/fav");
                }
            }

        }else if(id == R.id.case_zan_iv){

            if (casedatailbean != null) {
                // Made unclickable until message 0 or -2 restores it, so one toggle finishes
                // before the next begins.
                case_zan_iv.setClickable(false);
                goodAction();
            }

        }else if(id == R.id.open_rl){
            if (casedatailbean != null) {

                // The label text itself holds the expand state: "展开" expands the extra tags and
                // "收起" collapses them.
                String str = open_tv.getText().toString();
                if(str.equals("展开")){
                    open_tv.setText("收起");
                    open_iv.setImageResource(R.drawable.operation_closeup);
                    tagview.setVisibility(View.VISIBLE);
                }else if(str.equals("收起")){
                    open_tv.setText("展开");
                    open_iv.setImageResource(R.drawable.operation_opendown);
                    tagview.setVisibility(View.GONE);

                }
            }
        }else if(id == R.id.tv_item0){
            // Each tag label opens CaseBeanListActivity with its tag as "keymsg", re-reading the
            // list and checking its size first.
            String tag0=null;
            ArrayList<String> tagData=casebean.getCasetaglist();
            if(tagData!=null&&tagData.size()>0){
                tag0=tagData.get(0);
                Intent intent = new Intent(context, CaseBeanListActivity.class);
                intent.putExtra("keymsg", tag0);
                startActivity(intent);
            }
        }else if(id == R.id.tv_item1){
            String tag1=null;
            ArrayList<String> tagData=casebean.getCasetaglist();
            if(tagData!=null&&tagData.size()>1){
                tag1=tagData.get(1);
                Intent intent = new Intent(context, CaseBeanListActivity.class);
                intent.putExtra("keymsg", tag1);
                startActivity(intent);
            }
        }else if(id == R.id.tv_item2){
            String tag2=null;
            ArrayList<String> tagData=casebean.getCasetaglist();
            if(tagData!=null&&tagData.size()>2){
                tag2=tagData.get(2);
                Intent intent = new Intent(context, CaseBeanListActivity.class);
                intent.putExtra("keymsg", tag2);
                startActivity(intent);
            }
        }else if(id == R.id.ask_more_tv){
            // Requests the next question page; if it fails, message -52 rolls page2 back.
            page2++;
            getAskData();
        }else if(id == R.id.publish_ask_iv){
            editHintStr="发表提问";
            fatherId=0;
            // Starts a new top-level question: from 1, fatherId 0, isonelevle 1.
            commentoastDialogFragment(1,0,1);
        }else if(id == R.id.pingfen_tv){
            // The popup opens only for a case this user has not scored; it is built here if
            // message 4 has not yet created it.
            if (casedatailbean != null) {
                if (casedatailbean.getIsScore() == 0) {
                    if (scorePopWindow == null) {
                        initHeadSelectPopup();
                    }
                    showSelectHead();
                } else {
                    Toast.makeText(context, "您已提交过评分",Toast.LENGTH_SHORT).show();
                }
            }
        }else if(id == R.id.foucus_tv){
            guanZhuAction();
        }else if(id == R.id.user_portrait){
            // Opens the author's contact detail only when the author is not the current user; the
            // id is parsed from numeric text.
            if(casedatailbean!=null) {
                int contactId = Integer.parseInt(casedatailbean.getUserID());
                if (userId != contactId) {
                    Contact mContact = new Contact();
                    mContact.setImUserId(String.valueOf(contactId));
                    mContact.setImNickName(casedatailbean.getNickName());
                    mContact.setImUserImage(casedatailbean.getUserImage());
                    Intent intent = new Intent();
                    intent.putExtra("contact", mContact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/contacts/detail", intent.getExtras());
                }
            }
        }
    }

    /**
     * Requires a network. It follows the case author on a worker thread and posts 72 on a 0 result
     * and -72 otherwise. It reads casedatailbean before the thread starts.
     */
    private void guanZhuAction() {
        if(NetworkDetector.note_Intent(context)==0){
            Toast.makeText(context,"请检查网络链接",Toast.LENGTH_SHORT).show();
            return;
        }
        int usrid=Integer.parseInt(casedatailbean.getUserID());
        new Thread(() -> {
            try {
                if (ForumBusinessImpl
                        .getInstance(context)
                        .focusUserOrBBSSection(userId, token,
                                usrid, 1, 0) == 0) {
                    handler.sendEmptyMessage(72);
                } else {
                    handler.sendEmptyMessage(-72);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }


    /**
     * On success the local average is updated as (avg*n + score)/(n+1). For example, average 4.0
     * over 3 scores plus a 5 gives 17/4 = 4.25. The rating bar gets 4.25 and the text shows 4.3.
     * The count becomes 4 and the button is locked.
     */
    void sendScoreTohttp(final float score) {

        new Thread(() -> {
            try {
                int result = CaseLibBusinessImpl.getInstance(
                        context).sendScoreTohttp(userId + "",
                        token, casebean.getId() + "", score);
                if (result == 0) {
                    // UI work is skipped if the activity is closing by the time the request
                    // returns.
                    if(isFinishing()||isDestroyed()){
                        return;
                    }
                    runOnUiThread(() -> {
                        Toast.makeText(context, "评分成功！",Toast.LENGTH_SHORT).show();
                        float result2 = (casedatailbean
                                .getCaseScore()
                                * casedatailbean
                                .getScoreNum() + score)
                                / (casedatailbean
                                .getScoreNum() + 1);
                        casedatailbean.setCaseScore(result2);
                        casedatailbean
                                .setScoreNum(casedatailbean
                                        .getScoreNum() + 1);
                        casedatailbean.setIsScore(1);
                        ratingbar.setRating(casedatailbean
                                .getCaseScore());
                        scoremsg_tv
                                .setText("(已有"
                                        + casedatailbean
                                        .getScoreNum()
                                        + "个医生评分)");
                        score_tv.setText(getFloatScore(casedatailbean
                                .getCaseScore())
                                + "分 ");

                        pingfen_tv.setText("已评分");
                        pingfen_tv.setClickable(false);
                    });
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Non-zero result or request error
            if(isFinishing()||isDestroyed()){
                return;
            }
            runOnUiThread(() -> Toast.makeText(context, "评分失败！",Toast.LENGTH_SHORT).show());
        }).start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null,
                    null, null);
            cursor.moveToFirst();
            cursor.getString(1);
            cursor.getString(2);
            cursor.getString(3);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @SuppressWarnings("unused")
    private void moveViewWithFinger(View view,
                                    float rawX, float rawY) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int parentX = 0;
        int desX = (int) rawX;
        int desY = screenHeight - (int) rawY;
        layoutParams.leftMargin = desX - parentX - view.getWidth()
                / 2;
        desY = desY - view.getHeight() / 2;
        desY = desY - 20;
        layoutParams.bottomMargin = desY > 0 ? desY : 10;
        view.setLayoutParams(layoutParams);

    }


    /**
     * Adds 0.5 before truncating so the pixel value rounds to nearest: 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Dialog callback for comments: result 0 posts 61 (success), any other value posts -61.
     */
    @Override
    public void commentResult(int isSucess) {
        switch (isSucess) {
            case 0:
                handler.sendEmptyMessage(61);
                break;
            default:
                handler.sendEmptyMessage(-61);
                break;

        }
    }
    /**
     * Returns the next dialog to top-level questions by clearing fatherId.
     */
    private void resetSendButton() {
        fatherId=0;
    }
    /**
     * Receives the question-posted broadcast and maps its "status" extra to message 36 for 0 or 35
     * otherwise. Bundle.getInt returns 0 for a missing key, so a broadcast without "status" counts
     * as a success.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "接收发帖结束后的广播");
            String action=intent.getAction();
            if(action.equals("com.solvezo.zhenlipai.piccomment")){
                Bundle bundle=intent.getExtras();
                if(bundle.getInt("status")==0){
                    handler.sendEmptyMessage(36);
                }else{
                    handler.sendEmptyMessage(35);
                }
            }
        }
    }
}
