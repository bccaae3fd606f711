/*
 * Shows one custom ranking: its header info, its options for voting, and a paged list of comments
 * on it. Rank info, options and share data are fetched on a background thread and stored in
 * fields, then message 1 on MyHandler picks one of three layouts on the main thread. Voting posts
 * the checked option ids, replaces the same fields and redraws through message 1 again. Comments
 * are written in HosDetialCommentDialogFragment, which reports back through a local broadcast that
 * triggers a reload. Long-press actions come back as EventBus CommentOperateEvent. Background
 * threads write rankInfo, mlist, commentList_page, commentNum and deleteStatus, and the main
 * thread reads them.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.CustomRankDetialAdapter1;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.CustomRankDetialAdapter2;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.CustomRankDetial;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.CustomRankInfo;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.Option;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves as its own listener for clicks, for list item clicks and long clicks, and
 * for the SmartListView's load-more callback.
 */
public class CustomRankDetialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener, AdapterView.OnItemLongClickListener{
    
    private TextView check_num_tv;
    private TextView ranktitle;
    private TextView joinnum;
    private TextView author;
    private TextView endtime;
    private TextView introduction;
    private TextView vote_commit;
    private CustomRankDetialAdapter1 adapter1;
    private CustomRankDetialAdapter2 adapter2;
    private LinearLayout novote_layout,comment_layout;
    private TextView comment_num;
    /**
     * Replaced as a whole by the detail fetch and by each vote result. It is not mutated in place,
     * so adapters built earlier keep the old list.
     */
    private List<Option> mlist = new ArrayList<Option>();
    /**
     * Read from the "listbean" intent extra. Its ID drives the detail fetch and the vote, and it
     * prefixes the share ext info.
     */
    private HomeList listBean;
    private ExpandFullListView mExpandFullListView;
    /**
     * Stays null until the first fetch succeeds. Message 1 returns early while it is null, and
     * most other paths dereference it.
     */
    private CustomRankInfo rankInfo;
    
    /**
     * Created in the field initializer so that it exists before any thread started in initData can
     * post to it.
     */
    private MyHandler myHandler = new MyHandler(this);
    
    private User u;
    /**
     * Hint text handed to the comment dialog. It is reset to the default whenever the reply target
     * is the user's own comment.
     */
    private String editHintStr = "发表评论";
    /**
     * Zero means a top-level comment. Otherwise it holds the id of the comment being replied to.
     */
    private int fatherId;
    private HospitalCommentAdapter commentAdapter;
    /**
     * 1-based comment page. A fetch with cpage 1 clears the accumulated list before adding the
     * page.
     */
    private int cpage = 1;
    private SmartListView smartListView;
    /**
     * Holds only the most recent page. Each fetch thread sets it to null first and then reassigns
     * it.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
    /**
     * Accumulated comments across all pages. The same instance is handed to commentAdapter, and
     * positions from clicks and events index into it.
     */
    private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();
    /**
     * Result code of the last delete. 0 means removed, 1 and 2 show a failure toast, 3 triggers a
     * page-1 reload. It starts at -1, which message 4 ignores.
     */
    private int deleteStatus = -1;
    private View headerView;
    /**
     * Data type 56 is sent with the comment fetch, the comment dialog, the adapter and the delete,
     * so all of them address the same comment set.
     */
    private final int DATA_TYPE = 56;
    private MyReceiveBroadCast receiveBroadCast;
    /**
     * The dialog receives this action as "broadcastStr", and the receiver filter listens for the
     * same string. That is how the post result gets back here.
     */
    private final String NEWRANK_DETIAL_COMMENT = "newrank_customrank_detial_comment";
    private LocalBroadcastManager mBroadcastManager;
    private ClipboardManager cm;

    /**
     * Set only from a vote response. When present, message 1 shows it in a popup after voting,
     * otherwise a toast.
     */
    private PraiseCommentEtBean voteResultTips;
    private Sharemsg voteSharemsg;
    private Sharemsg sharemsg;
    
    /**
     * 1 means the vote layout built by noComment (adapter1), and 2 means the header with checkable
     * options (adapter2). While it is still 0, the vote button collects no ids.
     */
    private int voteType;
    private int commentNum;
    
    /**
     * Set once the vote share dialog has been shown with voteSharemsg, so that onResume can close
     * the screen after the user returns from sharing.
     */
    private boolean isShared;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrank_customrank_detial_activity);
        // The order matters: listBean must be read before initData starts its thread, and the
        // views must be bound before the handler touches them.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }
    
    @Override
    protected void getIntentData() {
        super.getIntentData();
        listBean = getIntent().getParcelableExtra("listbean");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        try {
            // If this lookup fails, u simply stays null.
            u = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The adapter gets the handler, the user credentials and the shared commentList_all
        // instance.
        commentAdapter = new HospitalCommentAdapter(myHandler, context, userId, token, DATA_TYPE, commentList_all, CommonBusinnessImpl.getInstance());
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NEWRANK_DETIAL_COMMENT);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered here and unregistered in onDestroy. This keeps the receiver's lifetime tied
        // to the activity's lifetime.
        mBroadcastManager.registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((ImageView) findViewById(R.id.btn1_iv)).setImageResource(R.drawable.icon_standard_back);
        ((ImageView) findViewById(R.id.btn1_iv)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText("榜单详情");
        ((TextView) findViewById(R.id.title)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.btn2_iv)).setImageResource(R.drawable.ic_newrank_detial_share);
        ((ImageView) findViewById(R.id.btn2_iv)).setVisibility(View.VISIBLE);
        smartListView = (SmartListView) findViewById(R.id.smartlistview);
        smartListView.setOnItemLongClickListener(this);
        smartListView.setOnItemClickListener(this);
        smartListView.setOnListViewLoadLinstener(this);
        novote_layout = (LinearLayout) findViewById(R.id.novote_layout);
        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread. The results go into fields, and message 1
        // hands the redraw to the main thread.
        new Thread(() -> {
            try {
                final CustomRankDetial custonRankDetial = RankConn.getCustonRankDetial(userId, token, listBean.getID(), 1);
                // A null detail sends no message, so the screen stays as initWidget left it.
                if(custonRankDetial != null) {
                    rankInfo = custonRankDetial.getInfo();
                    mlist = custonRankDetial.getOptionList();
                    sharemsg = custonRankDetial.getSharemsg();
                    myHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
    
    /**
     * Runs on the main thread through MyHandler and dispatches on msg.what. Background threads
     * signal it instead of touching views directly.
     */
    private void handMsg(Message msg) {
        switch (msg.what) {
        case 1: {
            if (rankInfo == null)
                return;
            // Compares endTime with the current epoch time divided by 1000, that is, in seconds.
            // For example, with now at 1000 s and endTime "2000", the rank counts as open. endTime
            // must be numeric, or parseLong throws.
            if (Long.parseLong(rankInfo.getEndTime()) > System.currentTimeMillis() / 1000) {// 未结束
                
                // While open: if the user has voted, the read-only header is used; if not and
                // rankResultMsg is 0, noComment shows the vote-only layout; if not and
                // rankResultMsg is non-zero, the header with checkable options and comments is
                // used.
                if(rankInfo.getRankResultMsg() == 0){
                    if (rankInfo.getIsvote() == 1) {
                        haveComment(false);
                        setWidgetData();
                    } else {
                        noComment();
                        setWidgetData();
                    }
                }else{
                    if (rankInfo.getIsvote() == 1) {
                        haveComment(false);
                        setWidgetData();
                    } else {
                        haveComment(true);
                        setWidgetData();
                    }
                }
            } else {// 已经结束
                // A finished rank always gets the read-only header with comments, whatever isvote
                // says.
                haveComment(false);
                setWidgetData();
            }
            
            // The initial fetch sends an empty message, so obj is null and the check skips this
            // block. Only voteAction sets "vote".
            String type = (String) msg.obj;
            if(!CheckUtils.isEmptyOrNull(type)){
                if(type.equals("vote")){
                    if(voteResultTips != null){
                        // Anchored to mExpandFullListView, which haveComment or noComment has just
                        // rebound.
                        HosRankTipPopupWindow hosRankTipPopupWindow = new HosRankTipPopupWindow(CustomRankDetialActivity.this, myHandler, voteResultTips,2);
                        hosRankTipPopupWindow.showAtLocation(mExpandFullListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else{
                        Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
            break;
        // Sent by the receiver when a comment was posted successfully. It reloads comments from
        // the first page.
        case 2:
            cpage = 1;
            getCommentsData();
            break;
            
        // msg.obj must be a Bundle carrying "comment" and "usernick". Replying to one's own
        // comment becomes a top-level post with fatherId 0.
        case 3:
            Bundle b3 = (Bundle) msg.obj;
            CommonComment comment = (CommonComment) b3.get("comment");
            String usernick = b3.getString("usernick");
            if (comment != null) {
                if (userId == comment.getUserId()) {
                    editHintStr = "发表评论";
                    fatherId = 0;
                } else {
                    editHintStr = "回复给" + usernick + ":";
                    fatherId = comment.getCommentid();
                }
                commentoastDialogFragment(fatherId);
            }
            break;

        // Posted after a delete. When deleteStatus is 0, the bean is removed if it is still
        // present, and the adapter is refreshed.
        case 4:
            CommonComment bean = (CommonComment) msg.obj;
            if (deleteStatus == 0) {
                if (bean != null) {
                    commentList_all.remove(bean);
                }
            }
            switch (deleteStatus) {
            case 0:
                commentAdapter.setcommentList(commentList_all);
                commentAdapter.notifyDataSetChanged();
                break;
            case 1:
            case 2:
                Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                getCommentAfterDelOrPostError();
                break;
            default:
                break;
            }
            break;
        
        // Sent for any post status other than 0 or 500.
        case -2:
            Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
            break;
            
        // Sent for post status 500.
        case -5:
            Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
            break;
            
        // The ext info and isShared are filled only when a vote share message exists. Without it,
        // the dialog is shown with no content set.
        case 11:
            TipShareDialog tipShareDialog = new TipShareDialog(context);
            if (voteSharemsg != null) {
                tipShareDialog.setTitle(voteSharemsg.getSharetitle());
                tipShareDialog.setMessage(voteSharemsg.getSharedesc());
                tipShareDialog.setImageUrl(voteSharemsg.getShareimg());
                tipShareDialog.setUrl(voteSharemsg.getShareUrl());
                tipShareDialog.setExtInfo(listBean.getID() + "type_" + 3);
                isShared = true;
            }
            tipShareDialog.show();
            tipShareDialog.isShowYiku(true);
            break;
        default:
            break;
        }
    }
    
    /**
     * Shows a toast saying the original comment was deleted, then rebuilds the list from page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The screen closes on return only after the vote share dialog was shown and all four
        // share fields are non-empty.
        if(voteSharemsg != null){
            if (!CheckUtils.isEmptyOrNull(voteSharemsg.getSharetitle()) && !CheckUtils.isEmptyOrNull(voteSharemsg.getSharedesc())
                    && !CheckUtils.isEmptyOrNull(voteSharemsg.getShareimg()) && !CheckUtils.isEmptyOrNull(voteSharemsg.getShareUrl())) {
                if(isShared){
                    finish();
                }
            }
        }
    }

    
    /**
     * Inflates a fresh header on each call and swaps out the previous one, so a redraw after
     * voting does not stack headers. With hasCheck true, options are checkable up to the rank's
     * limit and the vote button is shown. With false, type 0 is passed and the button is hidden.
     */
    private void haveComment(boolean hasCheck) {
        novote_layout.setVisibility(View.GONE);
        smartListView.setVisibility(View.VISIBLE);
        comment_layout.setVisibility(View.VISIBLE);
        View v = LayoutInflater.from(context).inflate(R.layout.newrank_customrank_detial_header, null);
        check_num_tv = (TextView) v.findViewById(R.id.check_num_tv);
        ranktitle = (TextView) v.findViewById(R.id.ranktitle);
        joinnum = (TextView) v.findViewById(R.id.joinnum);
        author = (TextView) v.findViewById(R.id.author);
        endtime = (TextView) v.findViewById(R.id.endtime);
        introduction = (TextView) v.findViewById(R.id.introduction);
        mExpandFullListView = (ExpandFullListView) v.findViewById(R.id.mylistview);
        vote_commit = (TextView) v.findViewById(R.id.vote_commit);
        vote_commit.setOnClickListener(this);
        comment_num = (TextView) v.findViewById(R.id.comment_num);
        if (hasCheck) {
            voteType = 2;
            vote_commit.setVisibility(View.VISIBLE);
            // optionType must parse as an int. A non-numeric value throws NumberFormatException.
            adapter2 = new CustomRankDetialAdapter2(rankInfo, context, mlist, Integer.parseInt(rankInfo.getOptionType()));
        } else {
            vote_commit.setVisibility(View.GONE);
            adapter2 = new CustomRankDetialAdapter2(rankInfo, context, mlist, 0);
        }
        mExpandFullListView.setAdapter(adapter2);
        if (headerView != null) {
            smartListView.removeHeaderView(headerView);
        }
        headerView = v;
        // The header is added before setAdapter because ListView on older platform levels rejects
        // addHeaderView once an adapter is set.
        smartListView.addHeaderView(v);
        smartListView.setAdapter(commentAdapter);
        
        // Fetches the current cpage, so a redraw after a vote reloads the list from whatever page
        // cpage points at.
        getCommentsData();
    }

    /**
     * Binds the widgets to views in the activity layout itself rather than to a header, and hides
     * the comment list and comment input.
     */
    private void noComment() {
        novote_layout.setVisibility(View.VISIBLE);
        smartListView.setVisibility(View.GONE);
        comment_layout.setVisibility(View.GONE);
        check_num_tv = (TextView) findViewById(R.id.check_num_tv);
        ranktitle = (TextView) findViewById(R.id.ranktitle);
        joinnum = (TextView) findViewById(R.id.joinnum);
        author = (TextView) findViewById(R.id.author);
        endtime = (TextView) findViewById(R.id.endtime);
        introduction = (TextView) findViewById(R.id.introduction);
        mExpandFullListView = (ExpandFullListView) findViewById(R.id.mylistview);
        // adapter1 gets isvote and rankType along with the parsed option limit.
        adapter1 = new CustomRankDetialAdapter1(rankInfo.getIsvote(), rankInfo.getRankType(), context, mlist, Integer.parseInt(rankInfo.getOptionType()));
        mExpandFullListView.setAdapter(adapter1);
        vote_commit = (TextView) findViewById(R.id.vote_commit);
        vote_commit.setOnClickListener(this);
        voteType = 1;
    }

    /**
     * Requires the fields bound by haveComment or noComment, which is why every branch of message
     * 1 calls one of them first.
     */
    private void setWidgetData() {
        ranktitle.setText(rankInfo.getRankName());
        // An empty count or "0" shows nothing. For example, "25" shows "25人参与".
        if (!CheckUtils.isEmptyOrNull(rankInfo.getUsernum()) && !"0".equals(rankInfo.getUsernum())) {
            joinnum.setText(rankInfo.getUsernum() + "人参与");
        } else {
            joinnum.setText("");
        }
        // A literal "false" from the server is treated as no initiator name.
        if (!CheckUtils.isEmptyOrNull(rankInfo.getFullName()) && !"false".equals(rankInfo.getFullName())) {
            author.setText(rankInfo.getFullName() + "发起");
        } else {
            author.setText("");
        }
        
        // parseLong throws if endTime is not numeric, in the same way as the open/closed check.
        String endStr = CalendarUtils.getLongToDateString("yyyy-MM-dd HH:mm", Long.parseLong(rankInfo.getEndTime()));
        endtime.setText("结束时间：" + endStr);
        if (!CheckUtils.isEmptyOrNull(rankInfo.getRankMsg())) {
            introduction.setText(rankInfo.getRankMsg());
        } else {
            introduction.setText("");
        }
        if (!CheckUtils.isEmptyOrNull(rankInfo.getOptionType())) {
            // For example, optionType "3" shows "榜单选项（最多选3项）". An empty value leaves the previous
            // text unchanged.
            check_num_tv.setText("榜单选项（最多选" + rankInfo.getOptionType() + "项）");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.comment_tv:
            // Opens the dialog with fatherId 0 as a top-level comment, using whatever editHintStr
            // currently holds.
            commentoastDialogFragment(0);
            break;

        case R.id.vote_commit:// 立即投票
            // When voteType is still 0, the list stays empty and the "select first" toast is
            // shown.
            List<String> checkedids = new ArrayList<String>();
            if (voteType == 1) {
                checkedids = adapter1.getCheckedids();
            } else if (voteType == 2) {
                checkedids = adapter2.getCheckedids();
            }
            if (checkedids.size() > 0) {
                // Builds the payload one object per id. For example, ids "5" and "9" give
                // [{"optionid":"5"},{"optionid":"9"}].
                JSONArray ja_json = new JSONArray();
                try {
                    for (String checkedid : checkedids) {
                        JSONObject jo = new JSONObject();
                        jo.put("optionid", checkedid);
                        ja_json.put(jo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                voteAction(ja_json.toString());
            } else {
                Toast.makeText(context, "请先选择选项！", Toast.LENGTH_SHORT).show();
            }
            break;

        case R.id.btn1_iv:
            finish();
            break;

        case R.id.btn2_iv:
            // Share stays inert until the detail fetch has supplied sharemsg.
            if(sharemsg != null){
                shareAction();
            }
            break;

        default:
            break;
        }
    }
    
    /**
     * rankId is parsed to int and sent as "commentid". The dialog reports the outcome by
     * broadcasting NEWRANK_DETIAL_COMMENT, which the receiver turns into message 2, -2 or -5.
     */
    private void commentoastDialogFragment(int fatherId) {
        HosDetialCommentDialogFragment mHosDetialCommentDialogFragment;
        mHosDetialCommentDialogFragment = new HosDetialCommentDialogFragment();
        Bundle b = new Bundle();
        b.putString("editHintStr", editHintStr);
        b.putInt("userId", userId);
        b.putString("token", token);
        b.putInt("commentid", Integer.parseInt(rankInfo.getRankId()));
        b.putInt("datatype", DATA_TYPE);
        b.putInt("fatherId", fatherId);
        b.putString("broadcastStr", NEWRANK_DETIAL_COMMENT);
        mHosDetialCommentDialogFragment.setArguments(b);
        mHosDetialCommentDialogFragment.show(getSupportFragmentManager(), "tag");
    }
    
    private void shareAction() {
        TipShareDialog tipShareDialog = new TipShareDialog(context);
        tipShareDialog.setTitle(sharemsg.getSharetitle());
        tipShareDialog.setMessage(sharemsg.getSharedesc());
        tipShareDialog.setUrl(sharemsg.getShareUrl());
        tipShareDialog.setImageUrl(sharemsg.getShareimg());
        // The ext info is the list ID followed by "type_3". For example, ID 12 gives "12type_3".
        tipShareDialog.setExtInfo(listBean.getID() + "type_" + 3);
        tipShareDialog.show();
        tipShareDialog.isShowYiku(true);
    }
    
    /**
     * The vote response replaces rankInfo and mlist and supplies the vote share and result tips.
     * Message 1 with obj "vote" then redraws the layout and shows the result.
     */
    private void voteAction(final String ids) {
        new Thread(() -> {
            try {
                final CustomRankDetial custonRankDetial = RankConn.voteCustomRank(userId, token, listBean.getID(), ids, context);
                if(custonRankDetial != null) {
                    rankInfo = custonRankDetial.getInfo();
                    mlist = custonRankDetial.getOptionList();
                    voteSharemsg = custonRankDetial.getSharemsg();
                    voteResultTips = custonRankDetial.getVoteResult();
                    
                    Message msg = myHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = "vote";
                    myHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 获取评论
     */
    private void getCommentsData() {

        new Thread(() -> {
            // Reset first so that a failed request appends nothing to commentList_all.
            commentList_page = null;
            try {
                // Depends on rankInfo, which is set before any path that reaches this method.
                ArticleComment arc = CommonBusinnessImpl.getInstance().getArticleCommentDataFromHttp(userId, token, rankInfo.getRankId(), DATA_TYPE, cpage);
                if (arc != null) {
                    if (arc.getCommentList() != null) {
                        commentList_page = (ArrayList<CommonComment>) arc.getCommentList();
                        commentNum = arc.getPingLunNum();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // UI updates are skipped once the activity is finishing or destroyed, since the
                // request may outlive the activity.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // If the fetch fails, commentNum keeps its previous value.
                        comment_num.setText("评论(" + commentNum + ")");
                        // Clears the load-more flag so that the next scroll to the bottom can
                        // request another page.
                        if (smartListView.isLoading()) {
                            smartListView.setLoading(false);
                        }
                        // Page 1 replaces the accumulated list, and later pages append to it.
                        if (cpage == 1) {
                            commentList_all.clear();
                        }
                        if (commentList_page != null) {
                            commentList_all.addAll(commentList_page);
                        }
                        // An empty result leaves visibility untouched, so the layout chosen by
                        // message 1 stays as it was.
                        if (commentList_all.size() > 0) {
                            comment_num.setVisibility(View.VISIBLE);
                            commentAdapter.setcommentList(commentList_all);
                            commentAdapter.notifyDataSetChanged();
                            novote_layout.setVisibility(View.GONE);
                            smartListView.setVisibility(View.VISIBLE);
                            comment_layout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onListViewLoad() {
        // Load-more advances to the next page and appends its comments.
        cpage++;
        getCommentsData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows. For example, with one header, position 3 maps to
        // comment index 2.
        int realPositon = position - smartListView.getHeaderViewsCount();
        if (realPositon >= 0 && realPositon < commentList_all.size()) {
            fatherId = commentList_all.get(realPositon).getCommentid();
            CommonComment comment = commentList_all.get(realPositon);
            if (userId == comment.getUserId()) {
                editHintStr = "发表评论";
                fatherId = 0;
            } else {
                // Anonymous comments get a generic reply hint instead of the author's nickname.
                if (commentList_all.get(realPositon).getIsAnonymous() == 1) {
                    editHintStr = "回复给匿名用户";
                } else {
                    editHintStr = "回复给" + commentList_all.get(realPositon).getNickName() + ":";
                }
            }
            commentoastDialogFragment(fatherId);
        }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (commentList_all != null && !commentList_all.isEmpty()) {
            int realPositon = position - smartListView.getHeaderViewsCount();
            if (realPositon >= 0 && realPositon < commentList_all.size()) {
                showPop(realPositon, commentList_all.get(realPositon));
            }
        }
        // Always returns true so the long press is consumed and does not also fire an item click.
        return true;
    }
    
    /**
     * Authors of the comment get 4 menu items and other users get 3. The comment id, content and
     * author are passed so that the popup's actions can refer back to this comment.
     */
    private void showPop(int position, CommonComment bean) {
        OperatorPopwindown popwindown = new OperatorPopwindown(context);
        popwindown.setPostion(position);
        if (bean.getUserId() == userId) {
            popwindown.setListitem(4);
        } else {
            popwindown.setListitem(3);
        }
        popwindown.setType("21");
        popwindown.setId(bean.getCommentid() + "");
        popwindown.setConInfo(bean.getCommentContent());
        popwindown.setDefendantId(bean.getUserId() + "");
        popwindown.setDefendantName(bean.getUserName());
        popwindown.setPopupWindow();
    }
    
    /**
     * Runs on the main thread. getPostion indexes commentList_all, the same indexing showPop
     * received from the long press.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo != null) {
            int type = eventInfo.getType();
            int commentIndex = eventInfo.getPostion();
            CommonComment bean = commentList_all.get(commentIndex);
            switch (type) {
            case 1:// 删除
                // A comment with id 0 is removed only locally, with no request. Message 4 with
                // deleteStatus 0 then refreshes the adapter; its obj is null, so nothing is
                // removed twice.
                if (bean.getCommentid() == 0) {
                    deleteStatus = 0;
                    commentList_all.remove(bean);
                    myHandler.sendEmptyMessage(4);
                } else {
                    int net = NetworkDetector.note_Intent(context);
                    // The toast shows that a result of 0 is treated as no network.
                    if (net != 0) {
                        deleteComment2Http(bean, userId, token, rankInfo.getRankId(), DATA_TYPE);
                    } else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:// 回复评论
                fatherId = bean.getCommentid();
                if (userId == bean.getUserId()) {
                    editHintStr = "发表评论";
                    fatherId = 0;
                } else {
                    if (bean.getIsAnonymous() == 1) {
                        editHintStr = "回复给匿名用户";
                    } else {
                        editHintStr = "回复给" + bean.getNickName() + ":";
                    }
                }
                commentoastDialogFragment(fatherId);
                break;
            case 3:// 复制
                // Copies the comment text to the system clipboard.
                cm.setText(bean.getCommentContent());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * 删除评论
     * 
     * @param bean
     * @param userId
     * @param token
     * @param articleId
     * @param DATA_TYPE
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        // deleteStatus is written on this thread and read when message 4 is handled on the main
        // thread. If the request throws, no message is sent.
        new Thread(() -> {
            try {
                deleteStatus = CommonBusinnessImpl.getInstance().deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                Message message = new Message();
                message.obj = bean;
                message.what = 4;
                myHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
    
    /**
     * Maps post status 0 to message 2 (reload), 500 to -5 (content rejected) and any other status
     * to -2 (failure).
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(NEWRANK_DETIAL_COMMENT)) {
                int status = intent.getExtras().getInt("status");
                if (status == 0) {
                    myHandler.sendEmptyMessage(2);
                } else if (status == 500) {
                    myHandler.sendEmptyMessage(-5);
                } else {
                    myHandler.sendEmptyMessage(-2);
                }
            }
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity becomes visible, so the check prevents a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Both registrations are released here, matching initInstance and onStart.
        mBroadcastManager.unregisterReceiver(receiveBroadCast);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    
    /**
     * The static handler holds only a weak reference, so queued messages do not keep a destroyed
     * activity alive. A message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CustomRankDetialActivity> mActivity;

        public MyHandler(CustomRankDetialActivity activity) {
            mActivity = new WeakReference<CustomRankDetialActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomRankDetialActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }
}
