/*
 * Shows one free-practice item as a scrolling page: a WebView loaded from the practice URL sits in
 * the list header, and the item's comments are listed beneath it. Comment fetches and deletes run
 * on background threads. Each stores its result in a field (articleComment or deleteStatus) and
 * then posts a message code to the handler, and processHandlerMessage applies the result to the UI
 * on the main thread. The shared fields page, replayCommentId and commentList_all are set by click
 * and scroll callbacks and read by those threads and the handler. onCreate must read the intent
 * extra before building widgets, because several steps dereference the practice.
 */
package com.solvezo.zhenlipai.activity.home.freePractice;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.solvezo.zhenlipai.common.entites.Practice;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for one practice item. It acts as its own click, WebView, comment-menu, pull-to-refresh
 * and list-item listener, so every user action lands in a method of this class.
 */
public class FreePracticeInformationActivity extends BaseActivity implements View.OnClickListener,
        CreatWebView.WebViewCallback, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    /**
     * Inflated from the header layout rather than the activity layout, so the page scrolls
     * together with the comment list.
     */
    private WebView webview;

    private TextView title;
    private RelativeLayout allLayout;
    private ProgressBar progressBar;
    private YListView commonListview;
    private RelativeLayout hot_comments_rl;//热门评论相关
    private CommonCommentsAdapter commentsAdapter;
    private TextView all_comments_num_tv;
    private ArticleComment articleComment;
    private CommonBusinness commonBusinness;
    private CommentDialogFragment dialogFragment;
    private CreatWebView cwv;
    private Practice practice;
    private LayoutInflater mInflater;
    private View mHeaderView;
    private LinearLayout header_layout;
    private RelativeLayout listview_layout;
    private TextView noData_show;
    private MyCommentEditMenu commentEditMenu;
    private ClipboardManager cm;
    private InputMethodManager inputManager;


    private String  commentStr;
    /**
     * Prefix shown in the comment dialog, such as "回复给" plus a nickname; empty for a new top-level
     * comment.
     */
    private String editHintStr;
    private String articleId;
    /**
     * Total comment count from the last fetch. A successful delete lowers it locally without
     * refetching, and it is never taken below 0.
     */
    private int  pingLunNum;
    private List<CommonComment > commentList_page ;//每页单独数据
    /**
     * The adapter receives this same list instance in initInstance, so it is changed in place
     * (clear, addAll, remove) and then passed back through setBeans.
     */
    private List<CommonComment > commentList_all;//总的数据（1,2,3,4,5....）

    private final int DATA_TYPE = 9;//9自由训练
    /**
     * One-based page for the next fetch. Full reloads reset it to 1, and only onLoadMore advances
     * it.
     */
    private int page = 1;
    /**
     * Parent comment id sent to the dialog as fatherId; 0 means a new top-level comment rather
     * than a reply.
     */
    private int replayCommentId = 0;
    private int currClickPosition = 0;//当前点击回复，所点击item的position
    private int deleteCommentId = 0;
    /**
     * Written by the delete thread or the long-click handler just before message 3 is posted.
     * Codes read there: 0 deleted, 1 or 2 failed, 3 parent comment already gone.
     */
    private int deleteStatus = -1;//删除评论的返回值
    /**
     * Background threads post their numeric result codes here so that processHandlerMessage can
     * touch the views on the main thread.
     */
    Handler handler = new WeakHandler(this);

    {
        // Runs before onCreate, so both lists exist when initInstance hands commentList_all to the
        // adapter.
        practice = null;
        commentList_page = new ArrayList<CommonComment>();
        commentList_all = new ArrayList<CommonComment>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getIntentData sets practice, initInstance builds the adapter,
        // initWidget uses both, and only then can CreatWebView be given the URL.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_parctice_information);
        getIntentData();
        initInstance();
        initWidget();
        BaseActivity.addActivity(this);
        // Requires the "practice" extra; without it practice stays null and this line and
        // initWidget dereference it.
        cwv = new CreatWebView(context, webview, practice.getPraUrl());
        String name = VersionManage.getVersionName(context);
        // Sets the user agent to "zhenlipaiAndroid/" plus the installed version name, for example
        // "zhenlipaiAndroid/2.1".
        webview.getSettings().setUserAgentString("zhenlipaiAndroid/" + name);
        cwv.setWebViewCallback(this);
        cwv.onWebViewDefault();
        // initData only triggers a fetch when a connection is present; onResume fetches again
        // right after.
        initData();

    }


    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
        // This runs on every resume, including the first one right after onCreate, so comments are
        // refetched from page 1 each time the screen returns.
        page = 1;
        getCommentsData();
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void getIntentData() {
        // articleId is kept as a string form of the practice id, because the comment APIs and the
        // dialog take it that way.
        practice = (Practice) this.getIntent().getSerializableExtra("practice");
        if (practice != null) {
            articleId = "" + practice.getPraId();
        }
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter gets the handler and business layer, so actions taken inside list rows can
        // report back through the same message codes.
        commentsAdapter = new CommonCommentsAdapter(context, userId, token, DATA_TYPE, commentList_all, commonBusinness, handler);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    protected void initWidget() {
        allLayout = findViewById(R.id.allLayout);
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated without a parent because the header is attached through addHeaderView below.
        mHeaderView = mInflater.inflate(R.layout.free_parctice_header, null);//实例化ListView的头布局
        webview = mHeaderView.findViewById(R.id.webview);
        title = (TextView) findViewById(R.id.title);
        title.setText(practice.getPraTitle());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        header_layout = mHeaderView.findViewById(R.id.content_layout);
        listview_layout = findViewById(R.id.listview_layout);
        commonListview = findViewById(R.id.common_Listview);
        // Added before setAdapter, since older ListView versions reject headers added after an
        // adapter is set.
        commonListview.addHeaderView(mHeaderView);
        commonListview.setXListViewListener(this);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);
        // Load-more starts enabled; the handler later switches it according to the size of each
        // returned page.
        commonListview.setPullLoadEnable(true, false);
        commonListview.setAdapter(commentsAdapter);


        hot_comments_rl = mHeaderView.findViewById(R.id.all_comments_rl);
        noData_show = findViewById(R.id.common_tishiTx);

        commentEditMenu = findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        // The count label is owned by the edit menu; the handler writes pingLunNum into it.
        all_comments_num_tv = commentEditMenu.getCommentNumView();


    }

    @Override
    protected void initData() {
        super.initData();
        // A return of 0 from note_Intent is treated as no connection, here and in the refresh,
        // load-more and delete paths.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
        }
    }


    @Override
    public void onGetMoreBtnClicked() {
        // Opens the full comment list only when the stored "isTourist" preference equals 1; any
        // other value routes to touristLogin instead. Article type 9 matches DATA_TYPE.
        if (spu.loadIntPrefer("isTourist") == 1) {
            //打开查看所有评论界面
            Intent intent=new Intent();
            intent.putExtra("articleId",articleId);
            intent.putExtra("articleType",9);
            FeatureRouter.getInstance().startFeatureComponent(this,"/cmpTraining/comment/all",intent.getExtras());
        } else {//暂未登录状态
            touristLogin(context);
        }


    }


    @Override
    public void onEditViewClicked() {
        if (spu.loadIntPrefer("isTourist") == 1) {
            // Clears any reply target left over from a row click, so the dialog posts a top-level
            // comment.
            replayCommentId = 0;
            editHintStr = "";
            toastDialogFragment();
        } else {//暂未登录状态
            touristLogin(context);
        }
    }

    /**
     * Builds the dialog's arguments from the current reply state. For that reason, replayCommentId
     * and editHintStr must be set before this is called.
     */
    private void toastDialogFragment() {
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", articleId);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", replayCommentId);
        bundle.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");

        //评论提交结果交给handler处理
        dialogFragment.setDialogLisener(result -> {
            // The dialog's result code is passed unchanged as arg1 of message 2. The handler reads
            // 0 as success, 1 or 2 as failure, 3 as a duplicate and 4 as a deleted parent.
            Message msg = new Message();
            msg.arg1 = result;
            msg.what = 2;
            handler.sendMessage(msg);
        });
    }


    private void deleteComment2Http(final CommonComment bean, final int userId,
                                    final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                // The status is stored in the shared field before the message is posted. The
                // message also carries the comment object so that the handler can remove that
                // exact instance.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 3;//删除评论
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception is reported as status 1, so the handler shows the delete-failed
                // toast, and the message carries no bean.
                deleteStatus = 1;
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // When there is no connection, the refresh spinner is stopped at once, so the list does
        // not stay in its refreshing state.
        if (NetworkDetector.note_Intent(context) == 0) {
            commonListview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getCommentsData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            commonListview.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // Advances first, so the fetch asks for the next page. For example, after pages 1 and
            // 2 have loaded, this requests page 3.
            page++;
            getCommentsData();
        }
    }

    /**
     * Results come back through the articleComment field. Code 1 means data arrived, while -1
     * covers both a null result and an exception.
     */
    private void getCommentsData() {
        new Thread(() -> {
            try {
                // page is read when the thread runs, not when it was started, so the request uses
                // whatever value page holds at that moment.
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, DATA_TYPE, page);
                if (articleComment != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -1:
                // Both spinners are stopped because a failed fetch may come from either a refresh
                // or a load-more.
                commonListview.stopRefresh();
                commonListview.stopLoadMore();
                noData_show.setVisibility(View.VISIBLE);
                noData_show.setText("加载失败");
                break;
            case 0:
                progressBar.setVisibility(View.GONE);
                break;
            case 1://列表数据加载
                // Reads the page fetched most recently; the total count label is updated for every
                // page, not just the first.
                commentList_page = articleComment.getHotCommentList();
                pingLunNum = articleComment.getPingLunNum();
                all_comments_num_tv.setText("" + pingLunNum);
                // Page 1 replaces the list and ends the refresh. Later pages append to it and end
                // the load-more.
                if (page == 1) {
                    commentList_all.clear();
                    commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                    commonListview.stopRefresh();
                } else {
                    commonListview.stopLoadMore();
                }
                // For example, a page of 3 comments turns off load-more, while a page of 5 or more
                // keeps it on for the next pull.
                if (commentList_page.size() < 5) {//少于5条,禁用加载更多，哪怕等于0条
                    commonListview.setPullLoadEnable(false, true);
                } else {
                    commonListview.setPullLoadEnable(true, true);
                }
                if (commentList_page != null && commentList_page.size() > 0) {
                    commentList_all.addAll(commentList_page);
                    // The merged list is re-sorted as a whole, so comments appended from later
                    // pages are still placed newest first.
                    sortDataByTime((ArrayList<CommonComment>) commentList_all);
                    commentsAdapter.setBeans(commentList_all);
                    commentsAdapter.notifyDataSetChanged();
                }

                // The empty-state text shows only when nothing has loaded across all pages, and
                // the hot-comments header hides with it.
                if (commentList_all == null || commentList_all.size() == 0) {
                    noData_show.setVisibility(View.VISIBLE);
                    hot_comments_rl.setVisibility(View.GONE);
                } else {
                    noData_show.setVisibility(View.INVISIBLE);
                    hot_comments_rl.setVisibility(View.VISIBLE);
                }
                break;
            case 2://提交评论，页面刷新
                // Only a success or a duplicate clears the reply target; after a plain failure,
                // the target is kept for a retry.
                switch (msg.arg1) {
                    case 0://评论提交成功
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        page = 1;//回复评论后，重新获取页面 评论
                        getCommentsData();
                        break;
                    case 1://评论提交失败
                    case 2://评论提交失败
                        Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        break;
                    case 4://原评论已被删除
                        // The parent of the reply no longer exists, so the list is reloaded from
                        // page 1.
                        getCommentAfterDelOrPostError();
                        break;
                }
                break;
            case 3:
                Object obj = msg.obj;
                final CommonComment bean = (CommonComment) obj;
                //只有删除成功的时候  才移除评论
                if (deleteStatus == 0 && bean != null) {
                    // Removal uses equals on the object that was sent, so the item shown in the
                    // dialog is the one taken out of the list.
                    commentList_all.remove(bean);
                }
                switch (deleteStatus) {
                    case 0://0删除成功
                        // For example, a count of 1 becomes 0 after a delete, and a count of 0
                        // stays at 0.
                        if (pingLunNum > 0) {
                            pingLunNum = pingLunNum - 1;
                        }
                        all_comments_num_tv.setText("" + pingLunNum);

                        if (commentList_all.size() == 0) {
                            noData_show.setVisibility(View.VISIBLE);
                            resetSendButton();
                        }
                        // The list is passed back to the adapter and redrawn even when a comment
                        // with id 0 was already removed in the long-click path.
                        sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.setBeans(commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                        break;
                    case 1://1删除失败
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // Status 3 reloads the list the same way as a posting error with a deleted
                        // parent.
                        getCommentAfterDelOrPostError();//被评论的评论 已删除
                        break;
                }
                break;
        }
    }
    @Override
    public boolean canProcessHandlerMessage() {
        // Returns false once the activity is finishing or destroyed.
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Shared by the post and delete paths: it shows a toast, drops the reply target and fetches
     * page 1 again.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();
        page = 1;//重新获取文章 评论
        getCommentsData();
    }

    /**
     * 将所有的评论列表按时间排序
     *
     * @param beansAll
     */
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        //按时间倒叙排序
        Collections.sort(beansAll, (bean1, bean2) -> {
            // Times are parsed again for every comparison, so sorting n comments costs about n·log
            // n parses.
            String time1 = bean1.getTime();
            String time2 = bean2.getTime();
            // A single "m" and "s" also parse one-digit minutes and seconds.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date1 = null;
            Date date2 = null;
            long longTime1 = 0L;
            long longTime2 = 0L;
            Log.i("sortDataByTime", "time" + time1);
            Log.i("sortDataByTime", "time" + time2);
            // Both values are assigned only after both strings parse. If either one fails, both
            // stay at 0 and the pair compares as equal.
            try {
                date1 = sDateFormat.parse(time1);
                date2 = sDateFormat.parse(time2);
                longTime1 = date1.getTime();
                longTime2 = date2.getTime();
            } catch (Exception e) {
            }
            // Arguments are reversed for descending order. With longTime1 = 1000 and longTime2 =
            // 2000 the result is positive, so bean2, the later comment, sorts first.
            return Long.compare(longTime2, longTime1);
        });
    }

    @Override
    public void setWebViewCallback(int state) {
        switch (state) {
            case 1:
                progressBar.setVisibility(View.INVISIBLE);
                listview_layout.setVisibility(View.VISIBLE);
                header_layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            case R.id.btn2_tv:
                showShare(false, null);
                break;
        }

    }

    private void showShare(boolean silent, String platform) {
        // The share text joins the title and the URL, and the URL is also used as the link target.
        Bundle bundle = ShareUtil.createShareArguments(
                practice.getPraTitle()+practice.getPraUrl(),
                practice.getPraTitle(),
                practice.getPraUrl(),
                practice.getPraUrl(),
                "https://cdn.example/uploadfiles/shareimg/icon_share.jpg",
                "", "", "", "", "", false
        );
        bundle.putString("desribe", "");
        ShareUtil.shareTo(this,bundle,new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String s, HashMap<String, Object> hashMap) {
                // After a completed share, a background thread reports it to the server with
                // shareUback; a cancel or an error sends nothing.
                new Thread(() -> CommonConnectionImpl.shareUback(FreePracticeInformationActivity.this.userId,
                        FreePracticeInformationActivity.this.token, FreePracticeInformationActivity.this.context)).start();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView's own history, and it leaves the screen only when
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (commentList_all.size() > 0) {
            // For example, position 2 is the first comment (index 0) and position 4 is the third
            // (index 2).
            if (position >= 2) {//第2条开始是list
                replayCommentId = commentList_all.get(position - 2).getCommentid();
                CommonComment bean = commentList_all.get(position - 2);
                if (userId == bean.getUserId()) {//点击自己 不回复自己
                    // Clicking your own comment opens a top-level comment dialog instead of a
                    // reply, and currClickPosition is recorded as 0.
                    position = 0;
                    editHintStr = "";
                    replayCommentId = 0;
                } else {
                    editHintStr = "回复给" + commentList_all.get(position - 2).getNickName() + ":";
                }
                currClickPosition = position;
                toastDialogFragment();//启动评论对话框
            }
        }
    }


    /**
     * 长按某个评论后  复制或删除
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int
            position, long id) {
        // Positions 0 and 1 are header rows; comment rows map to commentList_all with the same
        // offset of 2 used in onItemClick.
        if (commentList_all != null && position >= 2 && position - 2 < commentList_all.size()) {
            // Only the comment's author gets the delete option; for everyone else, the only option
            // is copy.
            CommonComment bean = commentList_all.get(position - 2);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String[] items = null;
            //0,其他人评论   ，item只有复制
            //1.自己的评论    ，item有复制和删除
            if (userId == bean.getUserId()) {
                items = new String[]{"复制", "删除"};
            } else {
                items = new String[]{"复制"};
            }
            builder.setItems(items, (dialog, i) -> {
                switch (i) {
                    case 0://复制
                        String str = bean.getCommentContent();
                        // Copies the raw comment text to the system clipboard.
                        cm.setText(str);
                        break;
                    case 1://删除
                        // A comment id of 0 skips the server call. The item is removed here and
                        // message 3 is sent without a bean, as a successful delete.
                        if (bean.getCommentid() == 0) {
                            commentList_all.remove(bean);
                            deleteStatus = 0;
                            handler.sendEmptyMessage(3);
                        } else {
                            if (NetworkDetector.note_Intent(context) != 0) {
                                // A server delete requires a connection; otherwise only a toast is
                                // shown and the list is left unchanged.
                                deleteComment2Http(bean, userId, token, articleId, DATA_TYPE);
                            } else {
                                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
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
     * Clears only the reply target. The hint text is reset separately by the callers that open a
     * new dialog.
     */
    private void resetSendButton() {
        replayCommentId = 0;
    }
}
