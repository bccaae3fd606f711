/*
 * Lists every comment on one article, loading pages on worker threads and merging each page into
 * commentList_all, which the adapter shows sorted by time or by like count. Each request is tagged
 * with the page it asked for, and processHandlerMessage drops replies whose page no longer matches
 * the current counter. New comments and replies go through CommentDialogFragment, whose status
 * comes back as message 2. Server deletions come back as message 3. Long-press actions arrive as
 * CommentOperateEvent objects on the main thread through EventBus, which is registered in onStart
 * and unregistered in onDestroy.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部评论
 */
public class AllCommentActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MyCommentEditMenu.CommentEditMenuListener {
    private YListView ylistView;
    private TextView noData_show;
    private ProgressBar progressBar;
    protected String articleId, editHintStr, commentStr;
    protected int type, articleType;
    private ArticleComment articleComment;
    private List<CommonComment> commentList_page = new ArrayList<>();
    /**
     * commentList_all holds every loaded page and is the same list instance the adapter receives.
     * Sorting and removal happen in place, and the ArrayList casts below depend on it being
     * created as an ArrayList here.
     */
    protected List<CommonComment> commentList_all = new ArrayList<>();
    private CommonCommentsAdapter commentsAdapter;
    private CommonBusinness commonBusinness;
    /**
     * page is the last page requested, starting at 1. deleteStatus keeps the last delete result
     * and is -1 until one arrives.
     */
    private int page = 1, deleteStatus = -1;
    /**
     * fatherId chooses what the next dialog posts: 0 means a top-level comment, and any other
     * value is the comment id being replied to.
     */
    protected int fatherId = 0, position = 0;
    private final int comentUserId = 0;
    protected InputMethodManager inputManager;
    private ClipboardManager cm;
    protected RelativeLayout allLayout;

    private FrameLayout moreCommentLayout;
    protected boolean isTimeSort = true;
    protected MyCommentEditMenu commentEditMenu;
    private CommentDialogFragment dialogFragment;
    private ImageView btn2;
    /**
     * Worker threads here and the adapter post to this handler. Every reply is handled in
     * processHandlerMessage, keyed by its what code.
     */
    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcomment_father);
        // The order matters: the intent supplies articleId and articleType, initInstance builds
        // the adapter with them, initWidget attaches that adapter, and initData then sends the
        // first request.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    protected void getIntentData() {
        super.getIntentData();
        articleId = getIntent().getStringExtra("articleId");
        articleType = getIntent().getIntExtra("articleType", -1);
        type = getIntent().getIntExtra("type", -1);
    }

    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter gets the same commentList_all instance, so in-place changes to it are what
        // setBeans and notifyDataSetChanged display.
        commentsAdapter = new CommonCommentsAdapter(context, userId, token, articleType, commentList_all, commonBusinness, handler);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check prevents a second registration when the activity is stopped and started again.
        // onStart runs on every return, while unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            //Eventbus 注销
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initWidget() {
        super.initWidget();
        allLayout = findViewById(R.id.allLayout);
        ((ImageView) findViewById(R.id.btn1_iv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("全部评论");
        btn2 = findViewById(R.id.btn2_iv);
        btn2.setOnClickListener(this);
        ylistView = findViewById(R.id.common_Listview);
        // Load-more starts disabled. updateList turns it on once a page comes back with at least
        // five comments.
        ylistView.setPullLoadEnable(false, true);
        ylistView.setXListViewListener(this);
        ylistView.setOnItemClickListener(this);
        ylistView.setOnItemLongClickListener(this);
        ylistView.setAdapter(commentsAdapter);
        progressBar = findViewById(R.id.common_progressbar);
        noData_show = findViewById(R.id.common_tishiTx);
        commentEditMenu = findViewById(R.id.common_editmenu);
        moreCommentLayout = commentEditMenu.getMoreCommentView();
        moreCommentLayout.setVisibility(View.GONE);
        commentEditMenu.setCommentEditMenuListener(this);
    }


    @Override
    public void onEditViewClicked() {
        // A tap on the edit bar always starts a top-level comment, clearing any reply target left
        // from an earlier item tap.
        fatherId = 0;
        editHintStr = "";
        toastDialogFragment();
    }

    @Override
    public void onGetMoreBtnClicked() {
    }

    private void toastDialogFragment() {
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        // These keys must match those CommentDialogFragment reads in initInstance. A new fragment
        // is built each time, so it picks up the current fatherId and hint.
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", articleId);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", articleType);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        // The listener wraps the post status in arg1 of message 2, so it is handled in
        // processHandlerMessage together with the other replies.
        dialogFragment.setDialogLisener(result -> {
            Message message = new Message();
            message.arg1 = result;
            message.what = 2;
            handler.sendMessage(message);
        });
    }

    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        // With no network only a toast is shown. No message is sent, so the list and its
        // indicators stay as they are.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
        } else {
            // The page is copied before the thread starts, so the reply carries the page it asked
            // for. For example, if a page-2 load-more is still running when a refresh sets page to
            // 1, its reply has arg1 2 and is dropped.
            final int requestPage = page;
            new Thread(() -> {
                Message message = new Message();
                message.arg1 = requestPage;
                try {
                    ArticleComment result = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, articleType, requestPage);
                    // A null result, a count of 0 or an exception goes down the message-0 path.
                    if (result != null && result.getPingLunNum() > 0) {
                        message.obj = result;
                        message.what = 1;
                    } else {
                        message.what = 0;
                    }
                } catch (Exception e) {
                    message.what = 0;
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }).start();
        }
    }

    /**
     * 给服务器发送删除评论的请求
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                // 根据返回的状态，更新评论数据。
                int status = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                // The status travels in arg1 of message 3 and is stored in deleteStatus by the
                // handler. If the request throws, no message is sent and the list is left as it
                // was.
                Message message = new Message();
                message.arg1 = status;
                message.obj = bean;
                message.what = 3;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1_iv) {
            finish();
        } else if (id == R.id.btn2_iv) {
            if (isTimeSort) {
                isTimeSort = false;
                // The toggle re-sorts the loaded comments in place and passes them to the adapter.
                // No new request is made.
                sortDataByPraise((ArrayList<CommonComment>) commentList_all);
                commentsAdapter.setBeans(commentList_all);
            } else {
                isTimeSort = true;
                sortDataByTime((ArrayList<CommonComment>) commentList_all);
                commentsAdapter.setBeans(commentList_all);
            }
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        CommonComment obj;
        switch (msg.what) {
            case 0:// 请求失败
                // This drops stale replies; see requestPage in getData.
                if (msg.arg1 != page) {
                    break;
                }
                // A failed load-more undoes the increment from onLoadMore, so page 3 goes back to
                // 2 and the next attempt asks for page 3 again. Rows already loaded stay.
                if (page > 1) {// 加载更多失败，保留已有列表
                    page--;
                    ylistView.stopLoadMore();
                    break;
                }
                // A failed first page, including one that reports zero comments, hides the list
                // and shows the empty-state text.
                progressBar.setVisibility(View.GONE);
                ylistView.setVisibility(View.GONE);
                noData_show.setVisibility(View.VISIBLE);
                break;
            case 1:// 请求成功
                if (msg.arg1 != page) {
                    break;
                }
                articleComment = (ArticleComment) msg.obj;
                progressBar.setVisibility(View.GONE);
                noData_show.setVisibility(View.GONE);
                ylistView.setVisibility(View.VISIBLE);
                updateList();
                break;
            case 2:// 上传评论返回的状态
                // These are comment post statuses. -1 also covers an upload that threw, because
                // the dialog's postStatus starts at -1. Values not listed are ignored.
                switch (msg.arg1) {
                    case -1:// 提交失败，给用户网络连接提示。
                        Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        // After a successful post the list reloads from page 1 so the new comment
                        // is fetched with the rest, and updateList then re-sorts everything.
                        fatherId = 0;
                        page = 1;
                        getData();// 评论成功之后，跳转到页面1，并且刷新。查看最新数据。
                        break;
                    case 1:
                    case 2:
                        // 提交失败
                        Toast.makeText(context, "评论提交失败！" + msg.arg1, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:// 评论提交重复！
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        // A duplicate clears the reply target but leaves the list untouched.
                        fatherId = 0;
                        break;
                    case 4:
                        getCommentAfterDelOrPostError();
                        break;
                }
                break;
            case 3://删除评论的状态
                // obj is null when onEventMessage removed a comment locally. In that case
                // deleteStatus keeps its previous value and the switch below repeats that result.
                obj = (CommonComment) msg.obj;
                if (obj != null) {
                    deleteStatus = msg.arg1;
                }
                if (deleteStatus == 0 && obj != null) {
                    commentList_all.remove(obj);
                }
                switch (deleteStatus) {
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, "删除评论成功", Toast.LENGTH_SHORT).show();
                        // An emptied list shows the empty-state text and drops any reply target.
                        if (commentList_all.size() == 0) {
                            noData_show.setVisibility(View.VISIBLE);
                            fatherId = 0;
                        }
                        if (isTimeSort) {
                            sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        } else {
                            sortDataByPraise((ArrayList<CommonComment>) commentList_all);
                        }
                        commentsAdapter.setBeans(commentList_all);
                        if (commentList_all.size() == 0) {
                            commentsAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
        }
    }

    //原评论已被删除
    private void getCommentAfterDelOrPostError() {
        // This handles post status 4: the reply target is cleared and page 1 is reloaded.
        Toast.makeText(context, "原评论已被删除", Toast.LENGTH_SHORT).show();
        fatherId = 0;
        page = 1;
        getData();
    }

    /**
     * 更新列表数据
     */
    private void updateList() {
        // commentList_page can be null, so it is checked before each use below.
        commentList_page = articleComment.getCommentList();
        // Page 1 replaces all loaded comments, and later pages append to them.
        if (page == 1) {// 第一页，刷新
            commentList_all.clear();
            ylistView.setRefreshTime(FileSDcard.timeFormat(context));
            ylistView.stopRefresh();
        } else {
            ylistView.stopLoadMore();// 加载更多
        }
        // A page with fewer than five rows counts as the last one. A page of 5 leaves load-more
        // on, while a page of 3 or a null list turns it off.
        ylistView.setPullLoadEnable(commentList_page != null && commentList_page.size() >= 5, true);
        if (commentList_page != null && commentList_page.size() > 0) {
            commentList_all.addAll(commentList_page);
            // The whole merged list is re-sorted, so rows from a later page can move above rows
            // from earlier ones.
            if (isTimeSort) {
                sortDataByTime((ArrayList<CommonComment>) commentList_all);
            } else {
                sortDataByPraise((ArrayList<CommonComment>) commentList_all);
            }
            commentsAdapter.setBeans(commentList_all);
        }
        if (commentList_all != null && commentList_all.size() != 0) {
            noData_show.setVisibility(View.INVISIBLE);
        } else {
            noData_show.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(this) == 0) {
            // Without a network the pull indicator stops at once and page is left unchanged.
            ylistView.stopRefresh();
            Toast.makeText(this, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else {
            // A refresh restarts at page 1, so any load-more reply still in flight no longer
            // matches page and is discarded.
            page = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(this) == 0) {
            ylistView.stopLoadMore();
            Toast.makeText(this, "加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else {
            // The page counter moves before the request. A failed request moves it back.
            page++;
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
        // Position 0 is the list header, so the comment index is positions - 1. For example, a tap
        // at position 3 opens a reply to commentList_all.get(2).
        if (commentList_all.size() > 0 && positions >= 1) {// 点击的位置要去除顶部的header的偏移量
            fatherId = commentList_all.get(positions - 1).getCommentid();
            CommonComment atcleCommentBean = commentList_all.get(positions - 1);
            // Tapping your own comment opens a top-level comment instead of a reply to yourself.
            if (userId == atcleCommentBean.getUserId()) {//本人评论
                position = 0;
                editHintStr = "";
                fatherId = 0;
            } else {
                editHintStr = "回复给" + commentList_all.get(positions - 1).getNickName() + ":";
                position = positions;
            }
            toastDialogFragment();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        if (commentList_all == null || commentList_all.isEmpty()) return true;
        // Here the header offset comes from the list itself. The adjusted index is the position
        // that showPop passes to the popup.
        int pos = position - ylistView.getHeaderViewsCount();
        if (pos >= 0 && pos < commentList_all.size()) {
            showPop(pos, commentList_all.get(pos));
        }
        return true;
    }

    /**
     * 弹出框
     *
     * @param position
     * @param model
     */
    private void showPop(int position, CommonComment model) {
        OperatorPopwindown popwindown = new OperatorPopwindown(context);
        popwindown.setPostion(position);
        // The value passed to setListitem depends only on whether the comment belongs to the
        // current user.
        if (model.getUserId() == userId) {
            popwindown.setListitem(4);
        } else {
            popwindown.setListitem(3);
        }
        popwindown.setType(type + "");
        popwindown.setId(model.getCommentid() + "");//评论id
        popwindown.setConInfo(model.getCommentContent());//评论内容
        popwindown.setDefendantId("" + model.getUserId());//被评论者id
        popwindown.setDefendantName(model.getUserName());//被评论者昵称
        popwindown.setPopupWindow();
    }

    /**
     * EventBus订阅
     *
     * @param eventInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo == null) return;
        int type = eventInfo.getType();
        int postion = eventInfo.getPostion();
        // postion is used directly as an index into commentList_all, so it must already be
        // header-adjusted and within the list's size.
        CommonComment commentBean = commentList_all.get(postion);
        switch (type) {
            case 1://删除
                // A comment whose id is 0 is removed from the list without a server request.
                if (commentBean.getCommentid() == 0) {
                    commentList_all.remove(commentBean);
                    commentsAdapter.notifyDataSetChanged();
                    // The obj is null here, so case 3 removes nothing more and acts on the last
                    // deleteStatus. While that is still -1, there is no toast and no re-sort.
                    handler.sendEmptyMessage(3);
                } else {
                    // A server deletion waits for message 3. The row stays in the list until that
                    // reply reports status 0.
                    if (NetworkDetector.note_Intent(context) != 0) {
                        deleteComment2Http(commentBean, userId, token, articleId, articleType);
                    } else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2://回复
                // This applies the same own-comment rule as onItemClick.
                if (userId == commentBean.getUserId()) {//本人评论
                    position = 0;
                    editHintStr = "";
                    fatherId = 0;
                } else {
                    editHintStr = "回复给" + commentBean.getNickName() + ":";
                    position = postion;
                }
                toastDialogFragment();
                break;
            case 3://复制
                cm.setText(commentBean.getCommentContent());
                break;
        }
    }

    /**
     * 根据时间排序  从大到小  时间近的在上面
     */
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        Collections.sort(beansAll, (comment1, comment2) -> {
            String time1 = comment1.getTime();
            String time2 = comment2.getTime();
            Log.i("sortDataByTime", "time" + time1);
            Log.i("sortDataByTime", "time" + time2);
            long time_long1 = 0;
            long time_long2 = 0;
            // The single m and s letters still parse two-digit minutes and seconds, so both "5"
            // and "05" are accepted.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            try {
                Date date1 = formatter.parse(time1);
                Date date2 = formatter.parse(time2);
                time_long1 = date1.getTime();
                time_long2 = date2.getTime();
            } catch (Exception e) {
            }
            // Returns 1 when time1 is earlier, so the most recent comment sorts first. If either
            // string fails to parse, both times stay 0, and that pair counts as equal.
            return Long.compare(time_long2, time_long1);
        });
    }

    /**
     * 根据点赞数排序  从大到小
     */
    private void sortDataByPraise(ArrayList<CommonComment> beansAll) {
        Collections.sort(beansAll, (comment1, comment2) -> {
            int praise1 = comment1.getGoodNum();
            int praise2 = comment2.getGoodNum();
            // Swapping the arguments gives descending order: 7 likes sorts above 3 because
            // compare(7, 3) is 1. Ties keep their current relative order because Collections.sort
            // is stable.
            return Integer.compare(praise2, praise1);
        });
    }
}
