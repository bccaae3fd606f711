/*
 * Shows one magazine article in an X5 web view above a paged comment list sorted by time, and lets
 * the user share, collect and subscribe to it. onCreate reads the intent, builds the adapter and
 * widgets, then loads the article address; comments are fetched again on every resume. Network and
 * database calls run on plain worker threads. Each worker stores its result in a field such as
 * articleComment, deleteStatus or readCount and then posts a message code through handler, and
 * processHandlerMessage reads those fields on the UI thread to update views. Comment popup actions
 * come back as EventBus events, and the result code set on finish tells the caller whether a
 * comment was posted.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.DetailListView;
import com.solvezo.zhenlipai.common.utils.widget.DetailScrollView;
import com.solvezo.zhenlipai.common.utils.widget.DetailX5WebView;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.MagazineDao;
import com.solvezo.zhenlipai.dao.daoImpl.MagazineDaoImpl;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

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
 * Acts as its own click, comment-menu and list-item listener; initWidget wires all of these to
 * this instance.
 */
public class MagazineInformationActivity extends BaseActivity implements View.OnClickListener,
        MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private LayoutInflater mInflater;

    private RelativeLayout back_layout;
    private RelativeLayout moreProject_layout;
    private PopupMenu menu;

    private View mHeaderView;
    private LinearLayout allLayout;
    private RelativeLayout hot_comments_rl;
    private DetailX5WebView mWebView;

    private RelativeLayout listview_layout;
    private DetailListView commonListview;
    private CommonCommentsAdapter commentsAdapter;
    /**
     * Written by the comment-fetch worker thread before it sends SUCCESS_CODE, then read in
     * processHandlerMessage on the UI thread.
     */
    private ArticleComment articleComment; // 用于回复获取到的数据
    /**
     * Holds only the most recently fetched page; it is merged into commentList_all and is never
     * given to the adapter by itself.
     */
    private List<CommonComment> commentList_page = new ArrayList<CommonComment>();

    /**
     * The list the adapter shows. It is final because the same instance goes to
     * CommonCommentsAdapter in initInstance, so it is cleared and refilled in place rather than
     * replaced. Long-click positions and EventBus positions both index into it.
     */
    private final List<CommonComment> commentList_all = new ArrayList<CommonComment>();
    private DetailScrollView webview_scrollview;

    private ClipboardManager cm;
    private CommonBusinness commonBusinness;

    private MyCommentEditMenu commentEditMenu;
    private TextView all_comments_num_tv;

    private Toast toast;
    private TextView toastText;
    private Magazine magazine; // 文章数据
    private MagazineBussiness magazineBusiness;

    private boolean isShouCang;
    private boolean isMenuShow;
    private boolean shouCangJieMian;
    /**
     * Defaults to 0 when the fromAFrament extra is missing, and processHandlerMessage also handles
     * a value of 6.
     */
    private int isFromFragment;// 来源：1头条，2资讯，3学术，4自媒体，5杂志列表
    /**
     * Set to true in the AFTER_SUB case, chosen by isFromFragment and magazine.getTypeType().
     */
    public static boolean is01;
    public static boolean is02;
    public static boolean is03;
    public static boolean is04;

    private String commentStr;
    /**
     * Replaced by the server total on each successful fetch, and decremented locally after a
     * successful delete, never below zero.
     */
    private int pingLunNum;//评论数量
    private int integral;

    private CommentDialogFragment dialogFragment;//评论dialog

    private boolean isCommentTop;
    private String editHintStr;

    private MagazineDao magazineDao;

    private String articleId;
    private InputMethodManager inputManager;

    private String name;
    private String img;

    private ValueCallback<Uri> uploadFile;

    //用于播放视频
    private View mCustomView;
    protected FrameLayout mFullscreenContainer;
    private ViewGroup mContentLayout;
    private ViewGroup mRootLayout;
    private ViewGroup mViewParent;

    private int mOriginalOrientation;

    float x1 = 0.0F;
    float x2 = 0.0F;
    float y1 = 0.0F;
    float y2 = 0.0F;

    /**
     * Worker threads and the comment dialog post result codes here, and each code is a case in
     * processHandlerMessage, so view changes happen on the main thread.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.magazine_information);
        // The order matters. getIntentData sets articleId, canShare and isShouCang. initInstance
        // creates commentsAdapter, which initWidget attaches to the list. initWidget finds
        // moreProject_layout, whose visibility depends on canShare and which initMenu uses as the
        // popup anchor.
        getIntentData();
        initInstance();
        initWidget();
        initMenu();
        addActivity(this);
        // With a Magazine extra the page address comes from it; without one, mHomeUrl keeps the
        // articleUrl extra that getIntentData stored.
        if (magazine != null) {
            String articleUrl = magazine.getArticleUrl();//各个网页地址
            try {
                Uri uri = Uri.parse(articleUrl);
                String scheme = uri.getScheme();
                if (scheme == null || scheme.isEmpty()) {
                    articleUrl = "http://" + articleUrl;
                }
            } catch (Exception e) {
            }
            mHomeUrl = articleUrl;
        }
        // Runs last because it needs mWebView from initWidget and the final mHomeUrl.
        init();
    }

    /**
     * The empty default is set at construction, before onCreate or getIntentData assign a real
     * address.
     */
    private String mHomeUrl = "";

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        // Comments are fetched again on every resume, using whatever page value is current.
        getCommentsData();
        super.onResume();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter receives userId, token, DATA_TYPE and handler along with commentList_all, so
        // it shares this activity's list and message handler.
        commonBusinness = CommonBusinnessImpl.getInstance();
        // 创建文章Adapter对象
        commentsAdapter = new CommonCommentsAdapter(context, userId, token, DATA_TYPE, commentList_all, commonBusinness,
                handler);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void init() {
        // Settings are applied before loadUrl, and the page and chrome clients are attached right
        // after it.
        WebSettings ws = mWebView.getSettings();
        // 允许混合内容
        ws.setMixedContentMode(0);
        ws.setJavaScriptEnabled(true);// 设置启用Js方法
        mWebView.loadUrl(mHomeUrl);
        // Returning false lets the web view load each navigated address itself, so onBackPressed
        // can step back through that history.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Any earlier full-screen view is removed first so only one is attached at a time;
                // removal errors are ignored.
                if (mCustomView != null) {
                    try {
                        mRootLayout.removeView(mCustomView);
                    } catch (Exception e) {
                    }
                }
                mCustomView = view;
                // The normal content is hidden rather than removed, so onHideCustomView can show
                // it again unchanged.
                mContentLayout.setVisibility(View.INVISIBLE);
                mRootLayout.addView(view);
            }

            @Override
            public void onHideCustomView() {
                // Every child after index 0 counts as a full-screen view. Removing index 1
                // childCount - 1 times clears them all; for example, 3 children lead to two
                // removals, leaving only the first child.
                int childCount = mRootLayout.getChildCount();
                if (childCount > 1) {
                    for (int i = 1; i < childCount; i++) {
                        try {
                            mRootLayout.removeViewAt(1);
                        } catch (Exception e) {
                        }
                    }
                }
                mContentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called from page JavaScript with a height in CSS pixels, and does nothing once the activity
     * is finishing or destroyed. The size is applied on the UI thread because bridge calls arrive
     * on another thread. The height is scaled by density, so 600 at density 2.0 gives 1200 pixels,
     * and the width is always the full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches only when NetworkDetector.note_Intent reports a connection; 0 means none, and
        // then only the toast is shown.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
        }
    }

    /**
     * Sent as the article type on every comment fetch, post and delete, and given to the adapter,
     * so all of them address the same comment category.
     */
    private final int DATA_TYPE = 6;
    /**
     * Page index starting at 1. onRefresh and successful posts reset it to 1 and onLoadMore
     * increments it; SUCCESS_CODE clears the list only when it is 1.
     */
    private int page = 1;
    /**
     * Passed to the comment dialog; onEditViewClicked and resetSendButton set it back to 0.
     */
    private int fatherId = 0;
    private final int position = 0;
    private final int comentUserId = 0;
    private final int curpostion = 0;
    /**
     * Written by the delete worker before it sends AFTER_DEL_COMMENT; it stays -1 until the first
     * delete finishes.
     */
    private int deleteStatus = -1;
    /**
     * The comment whose popup is open. onEventMessage acts only if the event's position still
     * holds this exact object, then clears it, so one popup yields at most one action.
     */
    private CommonComment popBean;

    /**
     * Fetches the current page on a worker thread. A non-null result posts SUCCESS_CODE and null
     * posts SUCCESS_NONE_CODE, which processHandlerMessage has no case for, so an empty answer
     * leaves the list as it is. Exceptions are only logged.
     */
    private void getCommentsData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 获取数据
                    articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId,
                            DATA_TYPE, page);
                    if (articleComment != null) {
                        handler.sendEmptyMessage(SUCCESS_CODE);
                    } else {
                        handler.sendEmptyMessage(SUCCESS_NONE_CODE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history. Only when there is none does the
        // activity close, with result 2 if a comment was posted here and 3 otherwise.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.getOriginalUrl();
            mWebView.goBack();
        } else {
            if (isComment) {
                setResult(2, new Intent());
            } else {
                setResult(3, new Intent());
            }
            super.onBackPressed();
        }

    }

    /**
     * Set only after a successful comment post (result 0); it chooses the result code in
     * onBackPressed and finish.
     */
    private boolean isComment = false;


    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check stops repeated onStart calls from registering twice.
        // Unregistering waits until onDestroy, so events still arrive while the activity is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        // The web view is cleared and destroyed before super.onDestroy; the null check covers a
        // destroy that happens before initWidget ran.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        // Sets the same result as onBackPressed, so closing through the title-bar back button,
        // which calls finish, also reports whether a comment was posted.
        if (isComment) {
            setResult(2, new Intent());
        } else {
            setResult(3, new Intent());
        }
        super.finish();
    }

    /**
     * Becomes false when the activity was opened with articleId and articleUrl extras instead of a
     * Magazine; initWidget then hides the share button.
     */
    private boolean canShare = true;

    @Override
    protected void getIntentData() {
        magazine = (Magazine) getIntent().getSerializableExtra("magazine");
        // 文章id
        if (magazine != null) {
            // Without a Magazine extra, only the id and address extras are read and magazine stays
            // null.
            articleId = magazine.getArcleId();
        } else {
            try {
                articleId = getIntent().getStringExtra("articleId");
                mHomeUrl = getIntent().getStringExtra("articleUrl");
                canShare = false;
            } catch (Exception e) {
            }
        }
        magazineBusiness = MagazineBussinessImpl.getinstance(context);

        shouCangJieMian = getIntent().getBooleanExtra("shouCangJieMian", false);
        // When shouCangJieMian is true, the article counts as collected without a lookup.
        // Otherwise isExistArt is asked with the numeric id and type 1, the same type used when
        // adding and deleting a collected entry; a non-numeric id throws and leaves the flag
        // false.
        if (shouCangJieMian) {
            isShouCang = true;
        } else {
            // 查询是否已经收藏了
            try {
                if (articleId != null)
                    isShouCang = magazineBusiness.isExistArt(userId, Integer.parseInt(articleId), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.isFromFragment = getIntent().getIntExtra("fromAFrament", 0);
        magazineDao = new MagazineDaoImpl(context);

    }

    @Override
    protected void initWidget() {
        // The root and content layouts serve full-screen video: the root receives the custom view
        // while the content layout is hidden.
        mRootLayout = (ViewGroup) findViewById(R.id.magazine_information_root_layout);
        mContentLayout = (ViewGroup) findViewById(R.id.magazine_information_content_layout);

        allLayout = (LinearLayout) findViewById(R.id.allLayout);
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        webview_scrollview = (DetailScrollView) findViewById(R.id.webview_scrollview);

        moreProject_layout = (RelativeLayout) findViewById(R.id.moreProject_layout);
        if (canShare) {
            moreProject_layout.setVisibility(View.VISIBLE);
        } else {
            moreProject_layout.setVisibility(View.GONE);
        }
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        listview_layout = (RelativeLayout) findViewById(R.id.listview_layout);
        back_layout.setOnClickListener(this);
        moreProject_layout.setOnClickListener(this);
        initCustomToast();// 初始化自定义的Toast
        hot_comments_rl = (RelativeLayout) findViewById(R.id.all_comments_rl);
        mWebView = (DetailX5WebView) findViewById(R.id.x5WebView);
        commonListview = (DetailListView) findViewById(R.id.common_Listview);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);
        commonListview.setAdapter(commentsAdapter);
        commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        // The comment count text lives inside the edit menu; pingLunNum is written to it after
        // each fetch and delete.
        all_comments_num_tv = commentEditMenu.getCommentNumView();

    }

    @Override
    public void onGetMoreBtnClicked() {
        // Scrolls the combined page to the comment list through
        // DetailScrollView.toggleScrollToListView.
        webview_scrollview.toggleScrollToListView();
    }

    @Override
    public void onEditViewClicked() {
        // Any value other than 1 sends the user to touristLogin instead of the dialog. fatherId
        // and the hint are cleared so no earlier reply target carries over into the new dialog.
        int isTourist = spu.loadIntPrefer("isTourist");
        if (isTourist == 1) {//正式用户
            fatherId = 0;
            editHintStr = "";
            toastDialogFragment();
        } else {
            touristLogin(MagazineInformationActivity.this);
        }
    }

    /**
     * Builds a new dialog each time with the article, user and reply-target arguments. Its result
     * comes back as arg1 of an AFTER_POST_COMMEDIT message, so the reaction runs in
     * processHandlerMessage on the main thread.
     */
    private void toastDialogFragment() {//显示评论dialog
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", articleId);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        dialogFragment.setDialogLisener((int arg1) -> {
            Message msg = new Message();
            msg.arg1 = arg1;
            msg.what = AFTER_POST_COMMEDIT;
            handler.sendMessage(msg);
        });

    }

    /**
     * Deletes on a worker thread. The status goes into deleteStatus and the bean travels in
     * msg.obj, so processHandlerMessage removes exactly that object. If the call throws, no
     * message is sent and the list is unchanged.
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId,
                                    final int articleType) {
        new Thread(() -> {
            try {
                //删除评论
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId,
                        articleType);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = AFTER_DEL_COMMENT;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    @Override
    public void onRefresh() {
        // Without a network only a toast is shown and page is not touched; otherwise page 1 is
        // reloaded, and the list is cleared when the result arrives.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getCommentsData();
        }

    }

    @Override
    public void onLoadMore() {
        // page advances only when a network is present, so a failed check does not skip a page;
        // the next page is appended and sorted together with the rest.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            page++;
            getCommentsData();
        }
    }

    /**
     * Builds one centered toast with a custom text view and reuses it: AFTER_SHOUCANG and
     * AFTER_SUB change its text and show it again.
     */
    private void initCustomToast() {
        toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.custom_toast_textview, null);
        toastText = (TextView) layout.findViewById(R.id.custom_toast_tv);
        toast.setView(layout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.moreProject_layout:
                showShare(false, null);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilt from scratch whenever the collected state changes, because the collected and
     * not-collected menus are different resources; the worker threads call it through
     * runOnUiThread. Dismissing clears isMenuShow, and each item click goes to munuItem and is
     * consumed.
     */
    private void initMenu() {
        menu = new PopupMenu(this, moreProject_layout);
        if (isShouCang) {
            menu.getMenuInflater().inflate(R.menu.magazine_collected_menu, menu.getMenu());
        } else {
            menu.getMenuInflater().inflate(R.menu.magazine_nocollect_menu, menu.getMenu());
        }
        menu.setOnDismissListener((PopupMenu ment) -> isMenuShow = false);
        menu.setOnMenuItemClickListener((MenuItem item) -> {
            munuItem(item);
            return true;
        });
    }


    /**
     * Several branches read magazine, which is set only when the activity was opened with a
     * Magazine extra.
     */
    private void munuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.me_magazine_cancelsave://取消收藏
                try {
                    // A non-numeric article id throws NumberFormatException here, and the removal
                    // is skipped without any message.
                    deleShouCang(Integer.valueOf(magazine.getArcleId()));
                } catch (NumberFormatException e) {
                }
                break;
            case R.id.me_magazine_save://收藏
                int isTourist = spu.loadIntPrefer("isTourist");
                // isTourist 2 marks a guest, who is sent to registration instead of collecting.
                if (isTourist == 2) {//游客用户
                    touristRegister(context, 0);
                } else {
                    // Type 1 matches the value that isExistArt and delArtLookedOrShous use, so
                    // later checks find this entry. The flag on MagazineShouCangActivity is set at
                    // once, before the worker finishes.
                    addLookedArtcle(1);
                    MagazineShouCangActivity.isRefSouC = true;
                }

                break;
            case R.id.me_magazine_share://分享
                showShare(false, null);
                break;
            case R.id.me_magazine_link://原文链接
                String originalLink = magazine.getOriginalLink();
                // A null or empty original link shows a failure toast; otherwise the link opens
                // with ACTION_VIEW in whatever app handles it.
                if (originalLink != null && originalLink.length() > 0) {
                    Uri uri = Uri.parse(originalLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.me_magazine_subscribe://订阅
                int isTourist2 = spu.loadIntPrefer("isTourist");
                if (isTourist2 == 2) {//游客用户
                    touristRegister(context, 0);
                } else {
                    Magazine sub = null;
                    try {
                        // The local record found by magazine name decides the path. If it is not
                        // subscribed (0), subscription uses its stored count. If it is already
                        // subscribed, only a toast is shown. If there is no record or the lookup
                        // fails, the magazine's own count is used.
                        sub = magazineBusiness.getSubscription2DBById(magazine.getMagazineName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (sub != null) {
                        if (sub.getIsSubscription() == 0) {
                            subscription(sub.getSubscriptions());
                        } else {
                            Toast.makeText(this, "您已订阅过该媒体", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        subscription(magazine.getSubscriptions());
                    }

                }

                break;
            default:
                break;
        }

    }

    /**
     * Calls subscibe on a worker thread. A return of 0 posts AFTER_SUB with the parsed subscriber
     * count in arg1; any other return, or an exception, posts SUB_ERROR. A count that is not a
     * number leaves arg1 at 0, since Message.obtain hands out a cleared message.
     */
    private void subscription(final String subscriptions) {
        new Thread(() -> {
            try {
                Log.i("subscription", "getMagazineId=" + magazine.getMagazineId());
                int back = magazineBusiness.subscibe(String.valueOf(userId), token, magazine.getMagazineId());
                if (back == 0) {
                    // 处理数据
                    Message msg = Message.obtain();
                    msg.what = AFTER_SUB;
                    try {
                        msg.arg1 = Integer.parseInt(subscriptions);
                    } catch (NumberFormatException e) {
                    }
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(SUB_ERROR);
                }

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(SUB_ERROR);
            }
        }).start();
    }


    /**
     * Builds share arguments from the magazine and opens the share UI; a points request follows
     * only a completed share.
     */
    private void showShare(boolean silent, String platform) {
        String shareurl = magazine.getArticleUrl();
        if (shareurl == null || !shareurl.startsWith("http")) {
            shareurl = "http://" + shareurl;
        }
        String shareImage = magazine.getArticlePicPath();
        if (!shareImage.startsWith("http")) {
            shareImage = "http://" + shareImage;
        }

        Bundle arguments = ShareUtil.createShareArguments(
                //名称
                magazine.getMagazineInfo(),
                //title
                magazine.getTitle(),
                //shareurl
                shareurl,
                //shareurl
                shareurl,
                //shareimage
                shareImage,
                //type
                "2",
                //id
                magazine.getArcleId(),
                magazine.getTitle(),
                "",
                "",
                true
        );
        arguments.putString("desribe", "");
        // extinfo carries articleId after a fixed prefix, and the whole Magazine is attached as
        // well.
        arguments.putString("extinfo", "type_11type_" + articleId);
        arguments.putSerializable("magazine", magazine);
        ShareUtil.shareTo(this, arguments, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(final String platform, final HashMap<String, Object> hashMap) {
                // Runs on a worker thread. integral is reset to 0, and only the "WechatMoments"
                // platform requests points. The finally block always calls addExp and, if the
                // activity is still alive, shows the points toast on the UI thread when integral
                // is above 0.
                new Thread(() -> {
                    try {
                        integral = 0;
                        //add score
                        if (platform != null && platform.equals("WechatMoments")) {
                            integral = UserBusinessImpl.getInstance(context)
                                    .plusIntegral2Http(userId, token, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        addExp();
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                if (integral > 0) {
                                    Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                }).start();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void addExp() {
        // Calls the share callback on its own thread and ignores its outcome.
        new Thread(() -> {
            //分享回调防止刷分享文章的经验
            CommonConnectionImpl.shareUback(userId, token, context);
        }).start();
    }

    /**
     * 添加浏览过的文章
     */
    private void addLookedArtcle(final int managerType) {
        // Writes the entry, then sets isShouCang, rebuilds the menu on the UI thread and posts
        // AFTER_SHOUCANG for the toast; if the write throws, none of these happen.
        new Thread(() -> {
            try {
                // 保存到数据库中
                magazineBusiness.addArtLookedOrShou(magazine, userId, managerType);
                isShouCang = true;
                runOnUiThread(() -> initMenu());
                handler.sendEmptyMessage(AFTER_SHOUCANG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void deleShouCang(final int artId) {
        // Works like addLookedArtcle with type 1. On success it clears isShouCang, sets the
        // refresh flag and rebuilds the menu, but shows no toast.
        new Thread(() -> {
            try {
                // 从数据库中删除
                magazineBusiness.delArtLookedOrShous(userId, artId, 1);
                isShouCang = false;
                MagazineShouCangActivity.isRefSouC = true;
                runOnUiThread(() -> initMenu());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Read by the AFTER_READINGCOUNT case and returned to the caller as the readCount extra.
     */
    private String readCount;

    private void artReadCount2Http() {
        new Thread(() -> {
            try {
                // 获取数据
                String countData = magazineBusiness.artcleReadingCount2Http(String.valueOf(userId), token,
                        String.valueOf(magazine.getArcleId()), "0");
                readCount = countData;
                if (readCount != null && readCount.length() > 0) {
                    magazine.setReadCount(readCount);
                    handler.sendEmptyMessage(AFTER_READINGCOUNT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Message codes posted to handler. Each must stay distinct because processHandlerMessage
     * switches on what.
     */
    private final static int SUB_ERROR = 14;//订阅错误
    private static final int AFTER_POST_COMMEDIT = 12;//添加评论
    private static final int AFTER_DEL_COMMENT = 13;  // 删除评论
    private final static int AFTER_READINGCOUNT = 0;
    private final static int AFTER_SUB = 1;
    private final static int AFTER_SHOUCANG = 2;
    private static final int SUCCESS_CODE = 11;// 请求数据成功
    private static final int SUCCESS_NONE_CODE = -11;// 请求数据成功为空

    /**
     * Runs on the main thread for each code posted by the worker threads and the comment dialog,
     * and reads the field that the worker filled before posting.
     */
    @Override

    public void processHandlerMessage(Message message) {
        switch (message.what) {
            case AFTER_DEL_COMMENT:
                CommonComment bean = (CommonComment) message.obj;
                // The bean is removed only on status 0, the one status that also decrements the
                // count; the list is then sorted again and handed back to the adapter. Statuses 1
                // and 2 only show a toast, and status 3 reloads page 1 through
                // getCommentAfterDelOrPostError.
                if (deleteStatus == 0) {
                    if (bean != null) commentList_all.remove(bean);
                }
                switch (deleteStatus) {
                    case 0:
                        if (pingLunNum > 0)
                            pingLunNum--;
                        all_comments_num_tv.setText("" + pingLunNum);
                        if (commentList_all.size() == 0) {
                            hot_comments_rl.setVisibility(View.GONE);
                            commonListview.setVisibility(View.GONE);
                        } else {
                            hot_comments_rl.setVisibility(View.VISIBLE);
                            commonListview.setVisibility(View.VISIBLE);
                        }
                        resetSendButton();//回复刷新
                        sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.setBeans(commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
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
            case AFTER_POST_COMMEDIT:
                // arg1 is the dialog's result. 0 means posted, 1 and 2 failed with the code shown
                // in the toast, 3 is a duplicate, -1 means no network, and 4 is handled like a
                // deleted original comment; any other value is ignored.
                int result = message.arg1;
                switch (result) {
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        resetSendButton();//回复刷新
                        // A successful post reloads page 1 so the new comment appears, and marks
                        // isComment for the result code.
                        page = 1;
                        isComment = true;
                        getCommentsData();
                        break;
                    case 1:
                        Toast.makeText(context, "评论提交失败！" + result, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "评论提交失败！" + result, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        resetSendButton();//回复刷新
                        break;
                    case -1:
                        Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        getCommentAfterDelOrPostError();
                        break;
                }
                break;
            case AFTER_READINGCOUNT:
                // Guests (isTourist 2) get no result. Otherwise the read count is returned with a
                // result code equal to isFromFragment for 1 to 5, and 6 for any other value,
                // including 0 when the extra was missing.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    break;
                }
                if (isFromFragment == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("readCount", readCount);

                    Intent intent = new Intent(MagazineInformationActivity.this, TouTiaoMagazineFragment.class);
                    intent.putExtras(bundle);
                    setResult(1, intent);
                } else if (isFromFragment == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("readCount", readCount);
                    Intent intent = new Intent(MagazineInformationActivity.this, ZiXXunMagazineFragment.class);
                    intent.putExtras(bundle);
                    setResult(2, intent);
                } else if (isFromFragment == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("readCount", readCount);
                    Intent intent = new Intent(MagazineInformationActivity.this, XueShuMagazineFragment.class);
                    intent.putExtras(bundle);
                    setResult(3, intent);
                } else if (isFromFragment == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("readCount", readCount);
                    Intent intent = new Intent(MagazineInformationActivity.this, ZiMeiTiMagazineFragment.class);
                    intent.putExtras(bundle);
                    setResult(4, intent);
                } else if (isFromFragment == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("readCount", readCount);
                    Intent intent = new Intent(MagazineInformationActivity.this, MagazineListActivity.class);
                    intent.putExtras(bundle);
                    setResult(5, intent);
                } else if (isFromFragment == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putString("readCount", readCount);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(6, intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("readCount", readCount);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(6, intent);
                }
                break;
            case AFTER_SHOUCANG:
                toastText.setText("收藏成功");
                toast.show();
                break;
            case AFTER_SUB:// 订阅
                toastText.setText("订阅成功");
                toast.show();
                try {
                    Magazine subMagazine = new Magazine();
                    subMagazine.setMagazineName(magazine.getMagazineName());
                    // The stored subscriber count becomes arg1 + 1, so 41 becomes "42".
                    // isSubscription 1 marks it subscribed in the local table, matched by magazine
                    // name.
                    subMagazine.setSubscriptions("" + (message.arg1 + 1));
                    subMagazine.setIsSubscription(1);
                    // 设置是否订阅
                    magazineDao.updateMagTypeByName(subMagazine);
                    // From source 1 the article's type picks the flag: "1" sets is02, "2" sets
                    // is03 and any other value sets is04. Sources 2 to 4 set is01.
                    if (isFromFragment == 1) {
                        if ("1".equals(magazine.getTypeType())) {
                            is02 = true;
                        } else if ("2".equals(magazine.getTypeType())) {
                            is03 = true;
                        } else {
                            is04 = true;
                        }
                    } else if (isFromFragment == 2) {
                        is01 = true;
                    } else if (isFromFragment == 3) {
                        is01 = true;
                    } else if (isFromFragment == 4) {
                        is01 = true;
                    } else if (isFromFragment == 5) {
                        // For source 5 the flag is set only when AllMagazineFragment.instancer
                        // exists.
                        if (AllMagazineFragment.instancer != null) {
                            AllMagazineFragment.instancer.isResume = true;
                            cleanData();
                        }
                    } else {
                        cleanData();
                    }
                } catch (Exception e) {
                    // A failure in the local update or flag step is only logged, after the success
                    // toast has already been shown.
                    e.printStackTrace();
                }
                break;
            case SUCCESS_CODE:
                // Each fetch replaces the count with the server total. Page 1 clears the list and
                // later pages append, then the whole list is sorted newest first, so page 2 merges
                // into page 1's order. An empty page adds nothing, and the comment section is
                // hidden when no comments remain.
                commentList_page = articleComment.getHotCommentList();// 热门评论
                pingLunNum = articleComment.getPingLunNum();//评论总数
                all_comments_num_tv.setText("" + pingLunNum);
                if (page == 1) {
                    commentList_all.clear();
                }
                if (commentList_page != null && commentList_page.size() > 0) {
                    commentList_all.addAll(commentList_page);
                    sortDataByTime((ArrayList<CommonComment>) commentList_all);
                    commentsAdapter.setBeans(commentList_all);
                    commentsAdapter.notifyDataSetChanged();
                }
                if (commentList_all == null || commentList_all.size() == 0) {
                    hot_comments_rl.setVisibility(View.GONE);
                    commonListview.setVisibility(View.GONE);
                } else {
                    hot_comments_rl.setVisibility(View.VISIBLE);
                    commonListview.setVisibility(View.VISIBLE);
                }
                break;
            case SUB_ERROR:
                Toast.makeText(context, "订阅失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by delete status 3 and post result 4: it clears the reply target and reloads page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();//回复刷新
        page = 1;
        getCommentsData();
    }

    /**
     * Sorts in place, newest first, by comparing parsed milliseconds with the arguments swapped.
     * If either time fails to parse, both values stay 0 and that pair compares as equal.
     */
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        Collections.sort(beansAll, (CommonComment first, CommonComment second) -> {
            String time1 = first.getTime();
            String time2 = second.getTime();
            Log.i("sortDataByTime", "time" + time1);
            Log.i("sortDataByTime", "time" + time2);
            SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long longTime1 = 0;
            long longTime2 = 0;
            try {
                Date time1date = dff.parse(time1);
                Date time2date = dff.parse(time2);
                longTime1 = time1date.getTime();
                longTime2 = time2date.getTime();
            } catch (Exception e) {
            }
            return Long.compare(longTime2, longTime1);
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        if (commentList_all == null || commentList_all.isEmpty()) {
            return true;
        }
        // Positions from the list include header rows, so the header count is subtracted before
        // indexing commentList_all; a header or out-of-range position opens nothing. Returning
        // true consumes the long press in every case.
        int position = itemPosition - commonListview.getHeaderViewsCount();
        if (position >= 0 && position < commentList_all.size()) {
            showPop(position, commentList_all.get(position));
        }
        return true;
    }

    /**
     * Stores the bean in popBean for onEventMessage and passes 2 as the item set when the current
     * user wrote the comment, 1 otherwise; onEventMessage expects the event's position to equal
     * the index given here.
     */
    private void showPop(int postion, CommonComment bean) {
        OperatorPopwindown popwindown = new OperatorPopwindown(context);
        popwindown.setPostion(postion);
        popBean = bean;
        if (bean.getUserId() == userId) {
            popwindown.setListitem(2);
        } else {
            popwindown.setListitem(1);
        }
        popwindown.setType("22");
        popwindown.setId("" + bean.getCommentid());
        popwindown.setConInfo(bean.getCommentContent());
        popwindown.setDefendantId("" + bean.getUserId());
        popwindown.setDefendantName(bean.getUserName());
        popwindown.setPopupWindow();
    }

    /**
     * Delivered on the main thread. The event is dropped unless its position still holds popBean
     * itself, which guards against the list having been reloaded or sorted again since the popup
     * opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo == null) return;
        int type = eventInfo.getType();
        int postion = eventInfo.getPostion();
        if (postion < 0 || postion >= commentList_all.size() || commentList_all.get(postion) != popBean) return;
        CommonComment bean = commentList_all.get(postion);
        popBean = null;
        switch (type) {
            case 1://delete
                // A comment id of 0 is removed only locally, with no server call. Any other
                // comment is deleted through the server when a network is present; the list
                // changes later, in the AFTER_DEL_COMMENT case.
                if (bean.getCommentid() == 0) {
                    commentList_all.remove(bean);
                    if (commentList_all.isEmpty()) {
                        hot_comments_rl.setVisibility(View.GONE);
                        commonListview.setVisibility(View.GONE);
                    }
                    commentsAdapter.notifyDataSetChanged();
                } else if (NetworkDetector.note_Intent(context) != 0) {
                    deleteComment2Http(bean, userId, token, articleId, DATA_TYPE);
                } else {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3://copy
                // Copies the comment text to the clipboard obtained in initInstance.
                cm.setText(bean.getCommentContent());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void cleanData() {

    }


    /**
     * 重置回复对象
     */
    private void resetSendButton() {
        fatherId = 0;
    }

}
