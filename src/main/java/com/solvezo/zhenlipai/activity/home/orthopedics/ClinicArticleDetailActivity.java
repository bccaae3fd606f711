/*
 * Shows one clinical care article in an embedded web view, with its comment thread listed below
 * it, and supports sharing, replying to, copying and deleting comments. onCreate reads the article
 * from the launching intent, builds the page address from its id, wires the views and starts the
 * page load. Comment fetches and deletes run on worker threads and post message codes to the
 * handler, which updates the shared comment list on the main thread. The page counter, the reply
 * target fatherId and the delete result deleteStatus are fields shared by these paths, and
 * commentList_all is the same list instance the adapter displays. Any path that wants a fresh
 * thread resets page to 1 before calling getCommentsData.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.x5webview.WebClintListener;
import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.orthopedics.adapter.DnetCommentsAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommentDnetBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommentDnetBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 描述:临床资料详情
 */
public class ClinicArticleDetailActivity extends BaseActivity implements View.OnClickListener, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Article passed in the launching intent; its id drives the page address, the comment requests
     * and the share link.
     */
    private OrthopedicsArticleBean literature;
    /**
     * Stays empty when the intent carried no article or the article had no id; init still loads
     * whatever value is here.
     */
    private String mHomeUrl = "";
    private X5WebView mWebView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    private ProgressBar progressBar;
    private RelativeLayout back_layout;
    private RelativeLayout hot_comments_rl;

    private LinearLayout header_layout;
    private TextView toastText;
    private RelativeLayout moreProject_layout;
    private MyListView commonListview;
    private TextView noData_show;
    private Toast toast;
    private String articleId;
    private LinearLayout allLayout;
    private TextView all_comments_num_tv;
    /**
     * Last parsed response, written by the fetch thread and read by handler case 11 after message
     * 11 is posted.
     */
    private ArticleComment articleComment; //解析数据
    /**
     * One page of comments from the latest response; case 11 appends it to commentList_all.
     */
    private List<CommonComment> commentList_page = new ArrayList<>(); //服务器获取
    /**
     * All loaded comments, sorted newest first; the adapter receives this exact list at
     * construction, so changing it and calling notifyDataSetChanged updates the screen.
     */
    private List<CommonComment> commentList_all = new ArrayList<>();
    private View mHeaderView;
    private LayoutInflater mInflater;
    /**
     * Article type code sent with fetch requests; the same 0 is passed as a literal to the dialog,
     * delete and share calls.
     */
    private final int DATA_TYPE = 0;
    /**
     * Next page to request, starting at 1; load more raises it, a failed fetch lowers it again,
     * and a value of 1 makes case 11 clear the list first.
     */
    private int page = 1;
    private MyCommentEditMenu commentEditMenu;
    private DnetCommentsAdapter commentsAdapter;
    /**
     * Comment id the next submission replies to; 0 means a top-level comment on the article.
     */
    private int fatherId = 0;
    private int position = 0;  //item list 的 position

    private RelativeLayout listview_layout;
    private CommentDnetDialogFragment dialogFragment;
    private int comentUserId = 0;
    private String editHintStr;
    private CommentDnetBusinness commentDnetBusinness;
    /**
     * Case 13 reads 0 as success, 1 and 2 as failure, 3 as the original comment being gone, and -1
     * as no network.
     */
    private int deleteStatus = -1; //删除评论接口返回结果
    /**
     * Total comment count shown in the edit menu; it is replaced on each successful fetch and
     * lowered by one on each successful delete, never below 0.
     */
    private int pingLunNum;
    private InputMethodManager inputManager;
    private ClipboardManager cm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the intent is read before the URL is built, initInstance
        // creates the adapter that initWidget attaches, and init needs the web view that
        // initWidget finds.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);

        setContentView(R.layout.othopedics_clinic_care_detail);

        // The share SDK started here is stopped again in onDestroy.
        ShareSDK.initSDK(context);
        getIntentData();

        // With an article and id present, the page address is the portal page with that id
        // appended.
        if (literature != null && literature.getId() != null) {
            mHomeUrl = "http://www.clinic-portal.example/lchuli.aspx?Id=" + literature.getId();
        } else {
            mHomeUrl = "";
        }
        Log.i("mHomeUrl", "mHomeUrl " + mHomeUrl);
        this.initInstance();
        this.initWidget();
        BaseActivity.addActivity(this);

        init();

    }

    @Override
    protected void onPause() {
        try {
            // The web view's onPause is looked up and called by name through reflection; if it is
            // missing or throws, the exception is printed and the activity still pauses normally.
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Same reflective call for onResume, with any failure printed and ignored.
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Returning to the screen refetches comments from page 1, so case 11 rebuilds the list.
        page = 1;
        getCommentsData();
        super.onResume();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        commentDnetBusinness = CommentDnetBusinnessImpl.getInstance();
        // The adapter gets commentList_all itself plus the handler; the handler is a field
        // initializer, so it already exists when onCreate reaches this point.
        commentsAdapter = new DnetCommentsAdapter(context, userId, token,0, commentList_all, commentDnetBusinness,handler);
        //获取剪切板服务
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    private void init() {
        WebSettings webSettings = mWebView.getSettings();
        // The custom user agent carrying the app version is set only when the page address
        // contains that host marker.
        if (mHomeUrl.contains("tool-host")) {
            webSettings.setUserAgentString("zhenlipaiAndroid/"+ VersionManage.getVersionName(context));
        }
        // Progress updates arrive through the listener below; the finished-page callback does
        // nothing.
        mWebView.loadUrl(mHomeUrl, new WebClintListener() {
            @Override
            public void onPageFinished(String url) {}

            @Override
            public void onProgressChanged(int progress) {
                // Example: at progress 95 the comment area appears while the bar is still shown;
                // at 100 the bar hides and the header content shows; a later value such as 20
                // brings the bar back.
                if (progress >= 95) {
                    listview_layout.setVisibility(View.VISIBLE);
                }
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    header_layout.setVisibility(View.VISIBLE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(progress);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A detector result of 0 means no connection, so no request starts and only a toast is
        // shown.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
        }
    }

    private void getCommentsData() {
        // Network work runs off the main thread; results come back only as message codes 11 and
        // -11 to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This always requests the current value of page. Callers set page to 1 first
                    // when they want case 11 to clear and rebuild the list. An exception is
                    // reported as -11.
                    articleComment = commentDnetBusinness.getArticleCommentDataFromHttp(userId, articleId, DATA_TYPE, page,0);
                    if (articleComment != null) {
                        handler.sendEmptyMessage(11);
                    } else {
                        handler.sendEmptyMessage(-11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-11);
                }
            }
        }).start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history; only when there is nothing left does
        // the activity handle the key and close.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Passing true also clears the disk cache; the view is then destroyed before the
            // activity's own teardown.
            mWebView.clearCache(true);
            mWebView.destroy();
        }
        //结束 ShareSdk
        ShareSDK.stopSDK(context);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a bundle; a missing parcelable leaves literature and articleId null.
        literature = intent.getExtras().getParcelable("OrthopedicsArticleBean");
        if (literature != null) {
            articleId = literature.getId();
        }
    }

    @Override
    protected void initWidget() {
        allLayout = (LinearLayout) findViewById(R.id.allLayout);
        if (mInflater == null) {
            mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        moreProject_layout = (RelativeLayout) findViewById(R.id.moreProject_layout);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        listview_layout = (RelativeLayout) findViewById(R.id.listview_layout);

        back_layout.setOnClickListener(this);
        moreProject_layout.setOnClickListener(this);

        initCustomToast();

        // The header holds the web view, the progress bar and the content block, so the article
        // scrolls as the first rows of the comment list.
        mHeaderView= mInflater.inflate(R.layout.magazine_information_header, null);
        header_layout = (LinearLayout) mHeaderView.findViewById(R.id.content_layout);
        progressBar = (ProgressBar) mHeaderView.findViewById(R.id.progressBar);
        hot_comments_rl = (RelativeLayout) mHeaderView.findViewById(R.id.all_comments_rl);

        mWebView= (X5WebView) mHeaderView.findViewById(R.id.x5WebView);

        commonListview = (MyListView) findViewById(R.id.common_Listview);
        // Rows placed ahead of the comments shift item positions, which is why both click handlers
        // subtract 2 to index commentList_all.
        commonListview.addHeaderView(mHeaderView);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);
        commonListview.setAdapter(commentsAdapter);
        noData_show = (TextView) findViewById(R.id.common_tishiTx);
        commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        // The comment count lives in the edit menu's own view; handler cases 11 and 13 write to
        // it.
        all_comments_num_tv = commentEditMenu.getCommentNumView();
    }


    @Override
    public void onGetMoreBtnClicked() {
        // The stored flag must equal 1 to allow access; any other value sends the user to the
        // registration dialog instead.
        if (spu.loadIntPrefer("isTourist")==1){
            // Opens the full comment list for this article with article type 0.
            Intent intent=new Intent(context,DnetAllCommentActivity.class);
            intent.putExtra("articleId",articleId);
            intent.putExtra("articleType",0);
            startActivity(intent);
        }else {
            Intent intent=new Intent(context,RegisterDialogActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onEditViewClicked() {
        if (spu.loadIntPrefer("isTourist")==1){
            // A new top-level comment: no reply target and no hint text.
            fatherId = 0;
            editHintStr = "";
            toastDialogFragment();
        }else {
            Intent intent=new Intent(context,RegisterDialogActivity.class);
            startActivity(intent);
        }
    }

    /**
     * get dialog from  fragment
     */
    private void toastDialogFragment() {
        // A new dialog fragment is built on every call, and its arguments capture the reply target
        // and hint as they stand at that moment.
        dialogFragment = new CommentDnetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", articleId);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", 0);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        // The listener only relays the submit status to the handler as message 12, so all handling
        // happens on the main thread.
        dialogFragment.setDialogLisener(new CommentDnetDialogFragment.DialogListener() {
            @Override
            public void commentResult(int status) {
                //将评论提交结果交给 handler 处理
                Message message = new Message();
                message.arg1 = status;
                message.what = 12;
                handler.sendMessage(message);
            }
        });
    }

    /***
     * 删除评论
     * @param bean 删除的评论内容
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        // The parameters shadow the fields of the same names, and the business call uses these
        // passed values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // deleteStatus is written on this worker thread and read by case 13 on the main
                // thread. The message is sent only after the assignment, so the handler sees this
                // result. An exception is reported as status 2.
                try {
                    deleteStatus = commentDnetBusinness.deleteCommentFromHttp(userId, bean.getCommentid(), articleId, DATA_TYPE);
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteStatus = 2;
                }
                Message message = new Message();
                // Carries the comment so case 13 can remove that same object from commentList_all.
                message.obj = bean;
                message.what = 13;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        NetworkDetector nd= new NetworkDetector();
        int netWork= NetworkDetector.note_Intent(context);
        if(netWork!=0){
            // A refresh restarts from page 1, so case 11 replaces the list instead of appending to
            // it.
            page = 1;
            getCommentsData();
        }else{
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        int netWork= NetworkDetector.note_Intent(context);
        if(netWork!=0){
            // Page is advanced before the fetch and is rolled back by case -11 if the request
            // fails.
            page++;
            getCommentsData();
        }else{
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 11:
                    //获取评论成功
                    commentList_page = articleComment.getHotCommentList();
                    pingLunNum = articleComment.getPingLunNum();
                    // The count is updated even when the returned page is empty.
                    all_comments_num_tv.setText(pingLunNum+"");
                    if (page == 1) {
                        //重新赋值
                        commentList_all.clear();
                    }
                    if (commentList_page != null && commentList_page.size() > 0) {
                        commentList_all.addAll(commentList_page);
                        //同一评论数据中的各条评论按评论的时间排序
                        sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.setBeans(commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                    }
                    // The heading row is hidden whenever no comments are loaded.
                    if (commentList_all == null || commentList_all.size() == 0) {
                        hot_comments_rl.setVisibility(View.GONE);
                    } else {
                        hot_comments_rl.setVisibility(View.VISIBLE);
                    }

                    break;
                case 12:
                    int postStatus = msg.arg1;
                    switch (postStatus) {
                        case -1://无网络连接
                            Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                            break;
                        case 0://评论提交成功
                            Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                            //刷新该文献所有的评论
                            resetSendButton();
                            page = 1;
                            getCommentsData();
                            break;
                        case 1:
                            Toast.makeText(context, "评论提交失败！" + postStatus, Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            // Statuses 1 and 2 show a failure toast with the status number
                            // appended.
                            Toast.makeText(context, "评论提交失败！" + postStatus, Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                            // A duplicate submission only clears the reply target; no reload
                            // follows.
                            resetSendButton();

                            break;
                        case 4:
                            // Status 4 goes through the same path as a delete of a comment that no
                            // longer exists.
                            getCommentAfterDelOrPostError();
                            break;
                    }
                    break;

                case 13:
                    //删除评论结果
                    CommonComment bean = (CommonComment) msg.obj;
                    // Removal relies on List.remove and equals; a comment already removed locally
                    // is simply not found again.
                    if (deleteStatus == 0 && bean != null) {
                        commentList_all.remove(bean);
                    }
                    switch (deleteStatus) {
                        case 3:
                            // Status 3 means the original comment is gone, so the list is
                            // reloaded.
                            getCommentAfterDelOrPostError();
                            break;
                        case 2:
                        case 1:
                            // Status 2 is also what the delete worker reports when its request
                            // throws.
                            Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                            break;
                        case 0:

                            // Example: a count of 5 becomes 4, while a count of 0 stays 0.
                            if (pingLunNum > 0)
                                --pingLunNum;
                            all_comments_num_tv.setText(pingLunNum + "");
                            if (commentList_all == null || commentList_all.size() == 0) {
                                noData_show.setVisibility(View.VISIBLE);
                                resetSendButton();
                            }

                            sortDataByTime((ArrayList<CommonComment>) commentList_all);
                            commentsAdapter.setBeans(commentList_all);
                            commentsAdapter.notifyDataSetChanged();
                            break;
                        case -1: //无网络连接
                            break;
                    }

                    break;
                case 14:
                    Toast.makeText(context, "订阅失败", Toast.LENGTH_SHORT).show();
                    break;
                case -11:
                    //获取评论失败
                    if (page > 1) {
                        page--;
                    }
                    noData_show.setVisibility(View.VISIBLE);
                    noData_show.setText("加载失败");
                    break;
            }
        }
    };
    /*
    初始化自定义toast
     */
    private void initCustomToast(){
        // Builds a centered short toast with a custom layout; toastText is the label to set before
        // showing it.
        toast= new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) getLayoutInflater().inflate(R.layout.custom_toast_textview, null);
        toastText = (TextView) toastView.findViewById(R.id.custom_toast_tv);
        toast.setView(toastView);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch(v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.moreProject_layout://分享布局
                showShare(context);

                break;
        }
    }

    /*
    评论或者删除评论后，重置评论按钮
     */
    private void getCommentAfterDelOrPostError() {
        // Shared path for a post or delete whose target comment no longer exists: show a toast,
        // clear the reply target and reload from page 1.
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();
        //刷新该文献的所有评论
        page = 1;
        getCommentsData();
    }

    /**
     * 初始化回复状态
     */
    private void resetSendButton() {
        // Only the reply target is reset, so the next submission becomes a top-level comment.
        fatherId = 0;
    }

    //将评论按时间倒序排列
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        Collections.sort(beansAll, new Comparator<CommonComment>() {
            @Override
            public int compare(CommonComment object1, CommonComment object2) {
                String p1 = object1.getTime();
                String p2 = object2.getTime();
                Log.i("sortDataByTime", "time" + p1);
                Log.i("sortDataByTime", "time" + p2);

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                // Both times are parsed to milliseconds; if either parse throws, including on a
                // null time, t1 and t2 both stay 0 and the pair compares as equal.
                long t1 = 0;
                long t2 = 0;
                try {
                    Date d = df.parse(p1);
                    Date d2 = df.parse(p2);
                    // Example: t1 = 5000 and t2 = 3000 give Long.compare(3000, 5000), which is
                    // negative, so object1, the later comment, sorts first.
                    t1 = d.getTime();
                    t2 = d2.getTime();
                } catch (Exception e) {
                }
                // This gives newest-first order: the later time sorts ahead. Equal times return 0.
                return Long.compare(t2, t1);
            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Positions 0 and 1 are rows ahead of the comments, so position 2 maps to index 0; taps on
        // those first rows do nothing.
        if (commentList_all != null && commentList_all.size() > 0 && position >= 2) {
            fatherId = commentList_all.get(position - 2).getCommentid();  //0 ~ ListView 的数据长度
            CommonComment bean = commentList_all.get(position - 2);
            // Tapping one's own comment opens a plain top-level comment instead of a reply.
            if(userId==bean.getUserId()){
                this.position = 0;
                editHintStr="";
                fatherId = 0;
            }else{
                // For someone else's comment, fatherId keeps the tapped comment's id and the hint
                // names its author.
                editHintStr = "回复给"+commentList_all.get(position-2).getNickName()+":";
                this.position = position;
            }
            toastDialogFragment();
        }
    }

    /**
     * 长按复制或删除评论
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same offset of 2, with an upper bound check against the list size.
        if (commentList_all != null && commentList_all.size() > 0 && position >= 2 && position - 2 < commentList_all.size()) {
            final CommonComment bean = commentList_all.get(position - 2);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            String[] sitem;
            // Delete is offered only on the current user's own comments, so choice index 1 exists
            // only in that case.
            if (userId == bean.getUserId()) {
                sitem = new String[]{"复制", "删除"};
            } else {
                sitem = new String[]{"复制"};
            }
            dialog.setItems(sitem, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    VdsAgent.onClick(this, dialogInterface, i);
                    switch (i) {
                        case 0:
                            // Copies the comment text to the system clipboard.
                            cm.setText(bean.getCommentContent());
                            break;
                        case 1:
                            //删除  bean  无论网络
                            if (bean.getCommentid() == 0) {
                                commentList_all.remove(bean);
                                deleteStatus = 0;
                                handler.sendMessage(handler.obtainMessage(13, bean));
                            } else {
                                int netWork= NetworkDetector.note_Intent(context);
                                if(netWork!=0){
                                    // Any other delete needs a connection and is sent with article
                                    // type 0.
                                    deleteComment2Http(bean, userId, token, articleId, 0);
                                }else{
                                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                }
                            }

                            break;

                        default:
                            break;
                    }
                }
            });
            AlertDialog dialog1 = dialog.create();
            dialog1.show();
        }
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }


    public void showShare(Context context) {
        // Nothing is shared when there is no article id.
        if (literature != null && literature.getId() != null) {
            String sh_title = literature.getTitle();
            // The title falls back to the English title, then to fixed text; the literal string
            // "null" counts as missing, like null or empty.
            if (sh_title == null || sh_title.equals("null") || sh_title.equals("")) {
                sh_title = literature.getEnTitle();
            }
            if (sh_title == null || sh_title.equals("null") || sh_title.equals("")) {
                sh_title = "骨科学堂-临床护理经验";
            }

            String msg_title = sh_title + "分享\n";
            // The share link carries the article id, the current user id and type 0.
            String remainUrl ="http://www.clinic-portal.example/wenxianshare.aspx?Lid="+literature.getId()+"&zlpid="+userId+"&typeid=0";
            // 自定义分享字段内容
            String share_msg_url = sh_title + remainUrl;

            // The message is the title followed directly by the link with no separator, and the
            // image is a fixed icon.
            ShareDialog shareDialog = new ShareDialog(context);

            shareDialog.setTitle(msg_title);
            shareDialog.setMessage(share_msg_url);
            shareDialog.setUrl(remainUrl);
            shareDialog.setImageUrl("http://tool-host.example/uploadfiles/shareimg/icon_share.jpg");
            shareDialog.show();
        }
    }

}
