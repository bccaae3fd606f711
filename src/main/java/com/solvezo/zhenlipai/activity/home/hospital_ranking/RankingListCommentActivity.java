/*
 * Shows and manages the paged comment list for one item, chosen by the data type and id passed in
 * the launching intent. Pages are fetched on a background thread and merged into commentList_all
 * on the UI thread, with pull-to-refresh reloading page 1 and load-more asking for the next page.
 * Tapping a row or the comment button opens PracHosCommentDialogFragment, which reports its result
 * through a local broadcast that MyReceiveBroadCast turns into handler messages. A long press
 * opens a popup whose choice comes back as a CommentOperateEvent on EventBus for delete, reply or
 * copy. Delete results return through handler message 4, read together with the deleteStatus
 * field.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHosCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 功能描述: 医院排行榜评论
 *
 */
public class RankingListCommentActivity extends BaseActivity implements View.OnClickListener,
        YListView.IXListViewListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private CommonBusinness commonBusinness;
    private YListView ylistView;
    private HospitalCommentAdapter commentAdapter;
    private ProgressBar progressBar;
    protected RelativeLayout allLayout;
    private TextView title;
    private TextView btn2;
    private ClipboardManager cm;

    /**
     * Total comment count reported by the server and shown in the title; only a successful fetch
     * replaces it, and a successful delete lowers it by one, never below 0.
     */
    private int pingLunNum;
    /**
     * Buffer for the page being fetched; it is set to null before each request, so null afterwards
     * marks a failed or empty response.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();// 评论
    /**
     * Single list instance handed to the adapter at construction and again after each change, so
     * every fetch, sort and delete works on the same object.
     */
    private final ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();// 评论
    /**
     * 0 posts a top-level comment; any other value is the id of the comment being replied to,
     * passed to the dialog as "fatherId".
     */
    private int fatherId = 0;
    /**
     * 1-based page number: refresh and a successful post reset it to 1, load-more raises it before
     * fetching, and a failed later page lowers it again.
     */
    private int cpage = 1;
    private int deleteStatus = -1;// 删除评论标识 0： 删除成功 1：评论不存在 2：非法操作（删除的不是自己的评论）
    // 3：评论信息已更新，请刷新评论列表！
    protected boolean isTimeSort = true;
    private int datetype;// 数据类型
    private int dataid;// 父文章id
    /**
     * Given to the adapter and used by this class's threads and receiver to post the codes 2, -2,
     * -5 and 4 that processHandlerMessage switches on.
     */
    private final Handler handler = new WeakHandler(this);
    private TextView noData_show;
    private LocalBroadcastManager mBroadcastManager;
    private MyReceiveBroadCast receiveBroadCast;
    /**
     * Sent to the dialog as "broadcastStr" and registered as the receiver's only action, so the
     * dialog's post result reaches MyReceiveBroadCast.
     */
    private final String BROADCAST_RANKINGLIST1_COMMENT = "broadcast_rankinglist1_comment";
    /**
     * Hint text for the comment dialog; every path that opens the dialog sets it, together with
     * fatherId, first.
     */
    private String editHintStr;
    /**
     * Report type passed to the popup; it stays empty for data types other than 45 and 44.
     */
    private String jubaoType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_ranklist_comment_activity);
        // Order matters: the adapter built in initInstance needs datetype from the intent, and
        // initWidget attaches that adapter before initData starts a fetch whose callback updates
        // the views.
        getIntentData();
        initInstance();
        initWidget();
        initData();

        // The receiver only matters once the comment dialog can be opened, so it is registered
        // after the first load has been started.
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_RANKINGLIST1_COMMENT);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        mBroadcastManager.registerReceiver(receiveBroadCast, intentFilter);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing extras give datetype 0 and dataid -1.
        datetype = getIntent().getIntExtra("comment_datatype", 0);
        dataid = getIntent().getIntExtra("comment_dataid", -1);

        // 举报类型
        if (datetype == 45)
            jubaoType = "16";
        else if (datetype == 44)
            jubaoType = "19";
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter shares the handler and commentList_all with this activity.
        commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, datetype,
                commentList_all, commonBusinness);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        allLayout = (RelativeLayout) findViewById(R.id.allLayout);

        ImageView btn1 = (ImageView) findViewById(R.id.btn1_iv);
        btn1.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("评论");

        btn2 = (TextView) findViewById(R.id.btn2_tv);
        btn2.setOnClickListener(this);

        ylistView = (YListView) findViewById(R.id.common_Listview);
        // Load-more stays off until a fetched page holds at least 5 comments.
        ylistView.setPullLoadEnable(false, true);
        ylistView.setXListViewListener(this);
        ylistView.setOnItemClickListener(this);
        ylistView.setOnItemLongClickListener(this);
        ylistView.setDividerHeight(0);
        ylistView.setAdapter(commentAdapter);

        progressBar = (ProgressBar) findViewById(R.id.common_progressbar);
        noData_show = (TextView) findViewById(R.id.common_tishiTx);
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 means no connection: only a toast is shown and no request is made.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
        }
    }

    /*
     * 获取commentdata数据
     */
    private void getCommentsData() {
        new Thread(() -> {
            try {
                commentList_page = null;
                ArticleComment comment = commonBusinness.getArticleCommentDataFromHttp(
                        userId,
                        token,
                        String.valueOf(dataid),
                        datetype,
                        cpage);
                // Only a non-null response with a non-null list sets the page and the total
                // count; otherwise the count keeps its earlier value and no page is appended.
                if (comment != null && comment.getCommentList() != null) {
                    pingLunNum = comment.getPingLunNum();
                    commentList_page = (ArrayList<CommonComment>) comment.getCommentList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 在finally{}中写执行UI的操作
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        title.setText("评论（" + pingLunNum + "）");
                        // Page 1 rebuilds the list from scratch (refresh, re-post, reload after
                        // delete); later pages are appended to what is already shown. A failed
                        // fetch keeps the shown comments, and a failed later page is asked for
                        // again by the next load-more.
                        if (cpage == 1) {
                            if (commentList_page != null)
                                commentList_all.clear();
                            ylistView.stopRefresh();
                        } else {
                            ylistView.stopLoadMore();
                            if (commentList_page == null)
                                cpage--;
                        }
                        if (commentList_page != null) {
                            // A full page of 5 or more enables load-more; a shorter page, for
                            // example 3, is taken as the last one and disables it.
                            ylistView.setPullLoadEnable(commentList_page.size() >= 5, true);
                            commentList_all.addAll(commentList_page);
                        }
                        // An empty merged list shows the no-data text and skips sorting and
                        // adapter updates.
                        if (commentList_all.size() <= 0) {
                            noData_show.setVisibility(View.VISIBLE);
                            return;
                        }
                        noData_show.setVisibility(View.GONE);
                        // The whole merged list is re-sorted, so comments from an appended page
                        // mix in with earlier ones under the current ordering.
                        if (isTimeSort) {
                            sortDataByTime(commentList_all);
                        } else {
                            sortDataByPraise(commentList_all);
                        }
                        commentAdapter.setcommentList(commentList_all);
                        commentAdapter.notifyDataSetChanged();
                        ylistView.setRefreshTime(CalendarUtils.getTime());
                    });
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:// 返回
                finish();
                break;
            case R.id.btn2_tv: {// 切换排序
                // Switches to the other ordering and sorts the list already loaded in place, with
                // no new request.
                if (isTimeSort) {
                    btn2.setText("按时间");
                    isTimeSort = false;
                    sortDataByPraise(commentList_all);
                    commentAdapter.setcommentList(commentList_all);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    btn2.setText("按点赞");
                    isTimeSort = true;
                    sortDataByTime(commentList_all);
                    commentAdapter.setcommentList(commentList_all);
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.comment_tv:
                // A stored value of 1 opens the dialog for a new top-level comment; any other
                // value shows a toast and starts the tourist login.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    editHintStr = "发表评论";
                    fatherId = 0;
                    commentoastDialogFragment();
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristLogin(this);
                }
                break;
        }
    }

    /*
     * 输入评论dialogfragment
     */
    private void commentoastDialogFragment() {
        // The dialog gets everything it needs to post through the bundle; "commentid" carries
        // dataid, and "broadcastStr" names the action it should send its result on.
        PracHosCommentDialogFragment hosCommentDialogFragment = new
                PracHosCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", dataid);// 文章id
        bundle.putInt("datatype", datetype);
        bundle.putInt("fatherId", fatherId);
        bundle.putString("broadcastStr", BROADCAST_RANKINGLIST1_COMMENT);
        hosCommentDialogFragment.setArguments(bundle);
        hosCommentDialogFragment.show(getSupportFragmentManager(), "tag");
    }

    @Override
    public void processHandlerMessage(Message msg) {
        CommonComment bean;
        switch (msg.what) {
            /*
             *	删除评论UI
             */
            case 4:
                // deleteStatus was stored by the delete thread before it sent this message. With
                // status 0 the comment in msg.obj is removed; a local-only delete sends no object,
                // so nothing more is removed here.
                bean = (CommonComment) msg.obj;
                if (deleteStatus == 0) {
                    if (bean != null)
                        commentList_all.remove(bean);
                }
                switch (deleteStatus) {
                    case 0:
                        // On success the title count drops by one, for example 12 becomes 11; a
                        // count already at 0 is left as it is.
                        if (pingLunNum > 0) {
                            pingLunNum = pingLunNum - 1;
                            title.setText("评论（" + pingLunNum + "）");
                        }
                        commentAdapter.setcommentList(commentList_all);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                    case 2:
                        // 1：评论不存在 2：非法操作（删除的不是自己的评论）
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // 3：评论信息已更新，请刷新评论列表！
                        getCommentAfterDelOrPostError();
                        break;
                }
                break;

            /*
             *	回复、发布评论UI
             */
            case 2:
                // A successful post reloads page 1 so the new comment shows up in the rebuilt
                // list.
                cpage = 1;
                getCommentsData();
                Toast.makeText(getApplicationContext(), "发表成功！", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(getApplicationContext(), "发表失败！", Toast.LENGTH_SHORT).show();
                break;
            case -5:
                Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
                break;

            case 3:
                // 回复指定评论
                Bundle bundle = (Bundle) msg.obj;
                CommonComment bean2 = (CommonComment) bundle.get("comment");
                String usernick = bundle.getString("usernick");
                if (bean2 == null)
                    return;
                if (userId == bean2.getUserId()) {
                    editHintStr = "发表评论";
                    fatherId = 0;
                } else {
                    editHintStr = "回复给" + usernick + ":";
                    fatherId = bean2.getCommentid();
                }
                commentoastDialogFragment();
                break;
        }
    }

    /*
     *  原评论已被删除，重新加载评论
     */
    private void getCommentAfterDelOrPostError() {
        // Status 3 from a delete leads here: the list is reloaded from page 1 so it matches the
        // server again.
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    /*
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // With no connection the refresh indicator is stopped at once, so the list does not keep
        // spinning.
        if (NetworkDetector.note_Intent(context) == 0) {
            ylistView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            return;
        }
        cpage = 1;
        getCommentsData();
    }

    /*
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            ylistView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            return;
        }
        // The page number goes up before the request; getCommentsData lowers it again if the page
        // fails, so the next load-more asks for the same page.
        cpage++;
        getCommentsData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {
        // Position 0 is ignored, and position n maps to commentList_all[n - 1]; for example,
        // tapping position 1 replies to the first comment.
        if (commentList_all.size() > 0 && position_ >= 1) {
            // fatherId is set to the tapped comment first and reset to 0 below when the comment is
            // the user's own, so the dialog then posts a top-level comment.
            fatherId = commentList_all.get(position_ - 1).getCommentid();
            CommonComment bean = commentList_all.get(position_ - 1);
            if (userId == bean.getUserId()) {
                editHintStr = "发表评论";
                fatherId = 0;
            } else {
                if (commentList_all.get(position_ - 1).getIsAnonymous() == 1) {
                    editHintStr = "回复给匿名用户";
                } else {
                    editHintStr = "回复给" + commentList_all.get(position_ - 1).getNickName() + ":";
                }
            }
            commentoastDialogFragment();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (commentList_all == null || commentList_all.isEmpty()) {
            return true;
        }
        // Header rows are subtracted to get the list index. Positions outside the list are still
        // consumed by returning true, so the popup does not open and no item click follows.
        int postion_ = position - ylistView.getHeaderViewsCount();
        if (postion_ < 0 || postion_ >= commentList_all.size()) {
            return true;
        }
        CommonComment bean = commentList_all.get(postion_);
        showPop(postion_, bean);
        return true;
    }

    /**
     * The list index passed to the popup comes back as the CommentOperateEvent position that
     * onEventMessage uses to look up commentList_all.
     */
    private void showPop(int position, CommonComment bean) {
        OperatorPopwindown view = new OperatorPopwindown(context);
        view.setPostion(position);
        // The popup's item setting is 4 for the user's own comment and 3 for anyone else's.
        if (bean.getUserId() == userId)
            view.setListitem(4);
        else
            view.setListitem(3);

        // 举报
        view.setType(jubaoType);
        // The comment id, text and author id and name are passed for the report option.
        view.setId(bean.getCommentid() + "");
        view.setConInfo(bean.getCommentContent());
        view.setDefendantId(bean.getUserId() + "");
        view.setDefendantName(bean.getUserName());


        view.setPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo != null) {
            int type = eventInfo.getType();
            int postion = eventInfo.getPostion();
            // The position is the list index captured at long-press, so the list must not have
            // been reordered or reloaded between the popup opening and this event.
            CommonComment bean = commentList_all.get(postion);
            switch (type) {
                case 1:// 删除
                    // A comment id of 0 is removed only on the device. Status 0 is then posted
                    // with no message object, so case 4 just lowers the count and refreshes the
                    // adapter.
                    if (bean.getCommentid() == 0) {
                        commentList_all.remove(bean);
                        deleteStatus = 0;
                        handler.sendEmptyMessage(4);
                        return;
                    }
                    if (NetworkDetector.note_Intent(context) != 0) {
                        deleteComment2Http(bean, userId, token, String.valueOf(dataid), datetype);
                    } else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:// 回复
                    // Same reply rules as onItemClick: own comments start a top-level post, and
                    // anonymous authors get a generic hint.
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
                    commentoastDialogFragment();
                    break;
                case 3: // 复制
                    cm.setText(bean.getCommentContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }// end switch
        }
    }

    /*
     * 请求网络删除评论
     *
     */
    private void deleteComment2Http(final CommonComment bean, final int userId
            , final String token, final String articleId, final int DATA_TYPE) {
        // The server call runs off the UI thread; the list itself is only changed later in
        // processHandlerMessage on the handler's thread.
        new Thread(() -> {
            try {
                // The status is kept in a field read later by the handler; on an exception a
                // failure toast is shown and the list stays as it is.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token,
                        bean.getCommentid(), articleId, DATA_TYPE);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 4;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /*
     * 按时间排序（先显示最新的评论）
     */
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        // Newest first: Long.compare(tm2, tm1) puts the later time ahead, so with tm1 = 1000 and
        // tm2 = 2000 the second comment sorts before the first.
        Collections.sort(beansAll, (paramT1, paramT2) -> {
            String time1 = paramT1.getTime();
            String time2 = paramT2.getTime();
            Log.i("sortDataByTime", "time" + time1);
            Log.i("sortDataByTime", "time" + time2);
            // A time that fails to parse counts as 0 and sorts last.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long tm1 = 0;
            long tm2 = 0;
            try {
                Date date = sdf.parse(time1);
                tm1 = date.getTime();
            } catch (Exception e) {
            }
            try {
                Date date2 = sdf.parse(time2);
                tm2 = date2.getTime();
            } catch (Exception e) {
            }
            return Long.compare(tm2, tm1);
        });
    }

    /*
     * 按点赞数排序
     *
     */
    private void sortDataByPraise(ArrayList<CommonComment> beansAll) {
        // Higher like count first, so a comment with 7 likes sorts before one with 3;
        // Collections.sort is stable, so ties keep their current relative order.
        Collections.sort(beansAll, (paramT1, paramT2) -> {
            int time1 = paramT1.getGoodNum();
            int time2 = paramT2.getGoodNum();
            return Integer.compare(time2, time1);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the isRegistered check prevents
        // registering twice; unregistering happens only in onDestroy, so events still arrive while
        // the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Maps the dialog's broadcast status to handler codes: 0 becomes 2 (posted), 500 becomes -5
     * (content rejected), and anything else becomes -2 (failed).
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BROADCAST_RANKINGLIST1_COMMENT)) {
                Bundle bundle = intent.getExtras();
                int status = bundle.getInt("status");
                if (status == 0) {//发表评论成功
                    handler.sendEmptyMessage(2);
                } else if (status == 500) {//发表违规内容
                    handler.sendEmptyMessage(-5);
                } else {// 发表失败或异常
                    handler.sendEmptyMessage(-2);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate and onStart, so no broadcast or event reaches
        // this activity after it is destroyed.
        mBroadcastManager.unregisterReceiver(receiveBroadCast);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
