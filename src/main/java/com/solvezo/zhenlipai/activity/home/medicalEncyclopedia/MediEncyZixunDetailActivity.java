/*
 * Shows one encyclopedia article, taken from the launching intent, in a web view that sits as the
 * header of a pull-to-refresh comment list, and lets the user favourite it, share it, and post,
 * reply to, copy or delete comments. Network calls run on plain threads that store their results
 * in fields (articleComment, deleteStatus, integral) and then post numbered messages to handler;
 * processHandlerMessage switches on those codes on the UI thread. The page field drives paging:
 * page 1 replaces the list and higher pages append to it, and the combined list is re-sorted
 * newest first. Choices from the comment pop-up menu and favourite toggles arrive as EventBus
 * events, which are registered in onStart and unregistered in onDestroy. Article URLs containing
 * "meditool" get a JavaScript bridge that acts only while the current page is still on the
 * article's host.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.MediEycyZixun;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CollectEvent;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebSettings;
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
 * Implements the comment-bar, list refresh, item-click and long-click listener interfaces itself,
 * so initWidget registers this same instance with both commentEditMenu and commonListview.
 */
public class MediEncyZixunDetailActivity extends BaseActivity implements
                View.OnClickListener, MyCommentEditMenu.CommentEditMenuListener,
                YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

        /**
         * Title-bar buttons. save_ switches between the two collection drawables to show whether
         * the article is stored locally as a favourite.
         */
        private ImageView back_, save_, share_;
        /**
         * Read from the "MediEycyZixun" intent extra. When it is null, mHomeUrl falls back to an
         * empty string and articleId stays unset.
         */
        private MediEycyZixun zixun;
        private ProgressBar progressBar;
        private TextView title;
        private RelativeLayout top;
        private WebView webView;
        private ClipboardManager cm;
        /**
         * Inflated inside mHeaderView, so the article scrolls as a header row of commonListview
         * rather than as a separate view.
         */
        private X5WebView mWebView;
        private View mHeaderView;
        private LayoutInflater mInflater;
        private LinearLayout listview_layout;
        private YListView commonListview;
        private TextView noData_show;
        /**
         * Scheme markers. The bridge's open method checks for them before it hands a link to an
         * external viewer through message 12.
         */
        private final CharSequence urlkey1 = "http://";
        private final CharSequence urlkey2 = "https://";
        /**
         * Starts as the article URL. The bridge's open method later overwrites it with the link
         * the page asked to open, and message 12 then uses that value.
         */
        private String mHomeUrl = "";
        private volatile String mInterfaceHost;
        private volatile String mPageUrl;
        /**
         * commentList_page holds the most recent page from the server. commentList_all is the
         * accumulated list that the adapter receives in its constructor and through setBeans, so
         * changes to it must be followed by notifyDataSetChanged.
         */
        private List<CommonComment> commentList_page = new ArrayList<>();
        private List<CommonComment> commentList_all = new ArrayList<>();

        /**
         * Sent as the article type with every comment fetch, delete and comment dialog.
         */
        private final int DATA_TYPE = 8;
        /**
         * One-based page of comments. It is reset to 1 for a refresh or after a post, incremented
         * for load-more, and stepped back when a load-more request throws.
         */
        private int page = 1;
        /**
         * 0 means the next comment is a top-level comment. Any other value is the id of the
         * comment being replied to, and the comment dialog receives it.
         */
        private int fatherId = 0;
        /**
         * Records the list position of the reply target. It is set to 0 when the user taps their
         * own comment.
         */
        private int position = 0;
        private int comentUserId = 0;
        private CommonCommentsAdapter commentsAdapter;
        private CommonBusinness commonBusinness;
        private String editHintStr;
        /**
         * Result of the last delete. The delete thread or the event handler writes it, and message
         * 3 reads it: 0 means removed, 1 or 2 means failed, and 3 means the original comment was
         * already gone. It is -1 until the first delete.
         */
        private int deleteStatus = -1;
        private InputMethodManager inputManager;
        private MediEncycloBusiness business;
        private MyCommentEditMenu commentEditMenu; // 评论编辑栏及其布局
        private CommentDialogFragment dialogFragment; // 评论编辑框
        private TextView all_comments_num_tv; // 评论总数
        private String commentStr;
        private String articleId;
        /**
         * Total comment count from the last fetch. A successful delete lowers it locally and never
         * takes it below 0.
         */
        private int pingLunNum;
        private RelativeLayout allLayout;
        /**
         * Points awarded for the last share. The share thread writes it and the UI-thread toast
         * reads it.
         */
        private int integral;

        /**
         * Latest fetch response. The fetch thread writes it just before it sends message 1, and
         * case 1 reads it.
         */
        private ArticleComment articleComment;

        Handler handler = new WeakHandler(this);

        @Override
        protected void onCreate(Bundle arg0) {
                super.onCreate(arg0);
                setContentView(R.layout.activity_mediency_zixun_detial);
                // This must run first, because both the URL choice below and articleId come from
                // the intent's article.
                getIntentData();
                if (zixun != null && zixun.getInfoUrl() != null) {
                        mHomeUrl = zixun.getInfoUrl();
                } else {
                        // An empty string rather than null, so the contains checks in initWidget
                        // and init can run without a null check.
                        mHomeUrl = "";
                }

                Log.i("mHomeUrl", "mHomeUrl " + mHomeUrl);
                // The order matters. initInstance creates the adapter and the business objects
                // that initWidget and isExistCollection use, and initData can post results that
                // touch the views initWidget looks up.
                initInstance();
                initWidget();
                initData();
        }

        @Override
        protected void onPause() {
                try {
                        // Calls the web view's onPause by reflection, so a lookup or invocation
                        // failure only prints a stack trace and the lifecycle call still reaches
                        // super.onPause.
                        mWebView.getClass()
                                        .getMethod("onPause").invoke(mWebView,
                                                        (Object[]) null);

                } catch (Exception e) {
                        e.printStackTrace();
                }
                super.onPause();
        }

        @Override
        protected void onResume() {
                try {
                        mWebView.getClass()
                                        .getMethod("onResume").invoke(mWebView,
                                                        (Object[]) null);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                // Comments are fetched again from page 1 every time the activity returns to the
                // foreground, on top of the fetch in initData.
                page = 1;
                getCommentsData();
                super.onResume();
        }

        @Override
        protected void getIntentData() {
                super.getIntentData();
                // Expects the article as a Serializable extra under the key "MediEycyZixun".
                zixun = (MediEycyZixun) getIntent().getExtras().getSerializable(
                                "MediEycyZixun");
                Log.i("literature", "" + (zixun != null ? zixun.getInfoTitle() : null));
                if (zixun != null) {
                        // Becomes the id for every comment request, delete and comment dialog on
                        // this screen.
                        articleId = zixun.getInfoID();
                }
        }

        @Override
        protected void initInstance() {
                super.initInstance();
                // business handles the local favourites store, and commonBusinness handles the
                // comment HTTP calls.
                business = MediEncycloBusinessImpl.getInstance(context);
                commonBusinness = CommonBusinnessImpl.getInstance();
                // The adapter receives commentList_all itself, along with the inherited userId and
                // token and this activity's handler.
                commentsAdapter = new CommonCommentsAdapter(context, userId,
                                token, DATA_TYPE, commentList_all, commonBusinness,
                                handler);
                // Clipboard for the copy action in onEventMessage, and input manager for the
                // keyboard.
                cm = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                inputManager = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        @Override
        protected void initWidget() {
                super.initWidget();
                allLayout = (RelativeLayout) findViewById(R.id.allLayout);
                if (mInflater == null) {
                        mInflater = (LayoutInflater) context
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                // Inflated with no parent because addHeaderView below attaches it. Item callbacks
                // subtract 2 from the position to skip the header rows, this view included.
                mHeaderView = mInflater.inflate(
                                R.layout.mediency_zixun_header,
                                null);
                Log.i("aaa", "mHomeUrl " + mHomeUrl);
                back_ = (ImageView) findViewById(R.id.back);
                back_.setOnClickListener(this);
                save_ = (ImageView) findViewById(R.id.save);
                Log.i("bbb", "mHomeUrl " + mHomeUrl);
                // The favourite icon starts in the state of the local store, which is looked up by
                // the article's InfoID.
                if (isExistCollection()) {
                        save_.setImageResource(R.drawable.mediency_top_collection_s);
                } else {
                        save_.setImageResource(R.drawable.mediency_top_collection);
                }
                save_.setOnClickListener(this);
                Log.i("ccc", "mHomeUrl " + mHomeUrl);

                share_ = (ImageView) findViewById(R.id.share);
                share_.setOnClickListener(this);
                Log.i("ddd", "mHomeUrl " + mHomeUrl);
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                // The spinner is shown here and only message 0 hides it.
                progressBar.setVisibility(View.VISIBLE);
                Log.i("eee", "mHomeUrl " + mHomeUrl);

                listview_layout = (LinearLayout) findViewById(R.id.listview_layout);
                listview_layout.setVisibility(View.VISIBLE);

                commonListview = (YListView) findViewById(R.id.common_Listview);
                mWebView = (X5WebView) mHeaderView.findViewById(R.id.x5WebView);
                WebSettings webSetting = mWebView.getSettings();
                // Only URLs containing "meditool" get the app user agent and the bridge. Their
                // host is also recorded so isInterfacePage can tell whether a later page is still
                // on the same site.
                if (mHomeUrl.contains("meditool")) {
                        webSetting.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));//设置app标识
                        mInterfaceHost = Uri.parse(mHomeUrl).getHost();
                        // Page scripts reach this object as imagelistener. Its open method is the
                        // only member marked @JavascriptInterface.
                        mWebView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");//设置js接口

                }
                mWebView.loadUrl(mHomeUrl);

                mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                                // Loads every link in this same web view and returns true, so
                                // navigation never leaves the app. The back key then walks this
                                // history.
                                view.loadUrl(url);
                                return true;
                        }

                        @Override
                        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                                // Records the URL at each page start. If a redirect or link moves
                                // the view to another host, isInterfacePage returns false and the
                                // bridge stops acting.
                                mPageUrl = url;
                                super.onPageStarted(view, url, favicon);
                        }
                });

                commonListview.addHeaderView(mHeaderView);
                commonListview.setXListViewListener(this);
                commonListview.setOnItemClickListener(this);
                commonListview.setOnItemLongClickListener(this);
                // Load-more starts enabled. Message 1 turns it off once a page brings fewer than 5
                // comments.
                commonListview.setPullLoadEnable(true, false);
                commonListview.setAdapter(commentsAdapter);

                noData_show = (TextView) findViewById(R.id.common_tishiTx);

                commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
                commentEditMenu.setCommentEditMenuListener(this);
                // The count label belongs to the comment bar, and messages 1 and 3 write
                // pingLunNum into it.
                all_comments_num_tv = commentEditMenu.getCommentNumView();
        }

        @Override
        public void onGetMoreBtnClicked() {
                // Only when the stored isTourist flag is 1 does this open the full comment list;
                // otherwise touristLogin runs. The Intent serves only as a carrier for the extras
                // handed to the router.
                if (spu.loadIntPrefer("isTourist") == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("articleId", articleId);
                        intent.putExtra("articleType", DATA_TYPE);
                        intent.putExtra("type", 24);
                        FeatureRouter.getInstance().startFeatureComponent(MediEncyZixunDetailActivity.this, "/cmpTraining/comment/all", intent.getExtras());
                } else {
                        touristLogin(MediEncyZixunDetailActivity.this);
                }
        }


        @Override
        public void onEditViewClicked() {
                if (spu.loadIntPrefer("isTourist") == 1) {
                        // A tap on the edit bar always starts a top-level comment, so it clears
                        // any reply target left from an earlier tap.
                        fatherId = 0;
                        editHintStr = "";
                        toastDialogFragment();
                } else {
                        touristLogin(MediEncyZixunDetailActivity.this);
                }
        }

        /**
         * Opens the comment dialog with the current fatherId and editHintStr, so callers must set
         * both first. The dialog's result code is forwarded as arg1 of message 2.
         */
        private void toastDialogFragment() {
                dialogFragment = new CommentDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("editHintStr", editHintStr);//默认提示
                bundle.putString("articleId", articleId);//要评论的id
                bundle.putInt("userId", userId);
                bundle.putString("token", token);
                bundle.putInt("fatherId", fatherId);//要回复的父评论id
                bundle.putInt("articleType", DATA_TYPE);

                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "tag");
                // The listener is attached after show(). Result codes 0 to 4 are handled under
                // case 2 of processHandlerMessage.
                dialogFragment.setDialogLisener(resultCode -> {
                        Message msg = new Message();
                        msg.arg1 = resultCode;
                        msg.what = 2;
                        handler.sendMessage(msg);
                });

        }

        /**
         * The parameters shadow the fields of the same name. The server result goes into the
         * deleteStatus field, and message 3 carries the bean so the UI thread removes that exact
         * object. An exception is reported as a failed delete (status 1).
         */
        private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
                new Thread(() -> {
                        try {
                                // The parameters, not the fields, are sent to the server. The
                                // result goes into the shared deleteStatus field before message 3
                                // is posted.
                                deleteStatus = commonBusinness
                                        .deleteCommentFromHttp(userId, token,
                                                bean.getCommentid(), articleId,
                                                DATA_TYPE);
                                Message msg = new Message();
                                msg.obj = bean;
                                msg.what = 3;
                                handler.sendMessage(msg);

                        } catch (Exception e) {
                                e.printStackTrace();
                                deleteStatus = 1;
                                // msg.obj is null here, so message 3 shows the failure toast
                                // without removing anything.
                                handler.sendEmptyMessage(3);
                        }
                }).start();
        }


        @Override
        public void onRefresh() {
                // A note_Intent result of 0 is treated as no network. In that case the refresh
                // indicator is stopped here, because no fetch will stop it.
                if (NetworkDetector.note_Intent(context) != 0) {
                        page = 1;
                        getCommentsData();
                } else {
                        commonListview.stopRefresh();
                        Toast.makeText(context, "刷新失败，请检查网络连接。",Toast.LENGTH_SHORT).show();
                }
        }

        @Override
        public void onLoadMore() {
                if (NetworkDetector.note_Intent(context) != 0) {
                        // Moves to the next page before fetching, for example from page 2 to 3. If
                        // the request throws, getCommentsData steps the page back to 2.
                        page++;
                        getCommentsData();
                } else {
                        commonListview.stopLoadMore();
                        Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT)
                                .show();
                }
        }

        private boolean isExistCollection() {
                boolean isExist = false;
                // Stays empty when no article was passed. If the lookup throws, the method reports
                // "not a favourite".
                String InfoID = "";
                if (zixun != null) {
                        InfoID = zixun.getInfoID();
                }
                try {
                        isExist = business.isExistMeiEncyZixunSave(userId,
                                        InfoID);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return isExist;
        }

        @Override
        protected void initData() {
                super.initData();
                // With no network, the only result is a toast, and the list waits for a refresh or
                // for onResume.
                if (NetworkDetector.note_Intent(context) == 0) {
                        Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT)
                                .show();
                } else {
                        getCommentsData();
                }

        }

        /**
         * Each call starts its own thread and fetches the current page. An exception leaves the
         * list as it was, stops the refresh or load-more and steps a load-more's page back.
         */
        private void getCommentsData() {
                new Thread(() -> {
                        try {
                                // The page number is read when the thread runs. articleComment is
                                // a single shared field, so when two fetches overlap, message 1
                                // shows whichever response was stored last.
                                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, DATA_TYPE, page);
                                if (articleComment != null) {
                                        handler.sendEmptyMessage(1);
                                } else {
                                        // A null response shows the load-failed text through
                                        // message -1.
                                        handler.sendEmptyMessage(-1);
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(() -> {
                                        // A page above 1 means a load-more was in progress, so its
                                        // page is undone and the footer stopped. Otherwise the
                                        // pull-to-refresh header is stopped.
                                        if (page > 1) {
                                                page = page - 1;
                                                commonListview.stopLoadMore();
                                        } else {
                                                commonListview.stopRefresh();
                                        }
                                });
                        }
                }).start();
        }

        @Override
        public void processHandlerMessage(Message msg) {
                // Runs on the UI thread and acts on the message codes posted by the worker
                // threads, the comment dialog, the delete paths and the bridge.
                switch (msg.what) {
                        case 0:
                                progressBar.setVisibility(View.GONE);
                                break;
                        case -1:
                                noData_show.setVisibility(View.VISIBLE);
                                noData_show.setText("加载失败");
                                break;
                        case 1:
                                // The hot-comment list of the response is used as the contents of
                                // this page.
                                commentList_page = articleComment.getHotCommentList();
                                pingLunNum = articleComment.getPingLunNum();
                                all_comments_num_tv.setText(pingLunNum + "");
                                // Page 1 replaces the list and stamps the refresh time. Any later
                                // page is appended to what is already shown.
                                if (page == 1) {
                                        commentList_all.clear();
                                        commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                                        commonListview.stopRefresh();
                                } else {
                                        commonListview.stopLoadMore();
                                }

                                // A short page is taken as the last one. For example, a page of 3
                                // comments disables load-more, while a page of 5 or more keeps it
                                // on.
                                if (commentList_page.size() < 5) {
                                        commonListview.setPullLoadEnable(false,
                                                true);
                                } else {
                                        commonListview.setPullLoadEnable(true,
                                                true);
                                }

                                if (commentList_page != null
                                        && commentList_page.size() > 0) {
                                        commentList_all.addAll(commentList_page);
                                        // The whole list is re-sorted after every append, so the
                                        // display follows comment time rather than page order. The
                                        // cast holds because commentList_all is created as an
                                        // ArrayList and never reassigned here.
                                        sortDataByTime((ArrayList<CommonComment>) commentList_all);
                                        commentsAdapter
                                                .setBeans(commentList_all);
                                        commentsAdapter.notifyDataSetChanged();
                                }
                                if (commentList_all.size() == 0
                                        || commentList_all == null) {
                                        noData_show
                                                .setVisibility(View.VISIBLE);
                                } else {
                                        noData_show.setVisibility(View.INVISIBLE);
                                }

                                break;
                        case 2: {
                                int sendStatus = msg.arg1;
                                // Result codes from the comment dialog: 0 sent, 1 or 2 failed, 3
                                // duplicate, 4 the comment being replied to was deleted.
                                switch (sendStatus) {
                                        case 0://提交成功
                                                Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                                                resetSendButton();
                                                // A successful post reloads from page 1, so the new
                                                // comment appears within the sorted list.
                                                page = 1;
                                                getCommentsData();
                                                break;
                                        case 1://提交失败
                                        case 2:
                                                // A failure leaves fatherId as it is, so a retry
                                                // still replies to the same comment.
                                                Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT).show();

                                                break;

                                        case 3://提交重复
                                                Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                                                resetSendButton();
                                                break;

                                        case 4://原评论被删除
                                                getCommentAfterDelOrPostError();
                                                break;

                                }
                                break;
                        }
                        case 3: {
                                CommonComment retobj = (CommonComment) msg.obj;
                                // Removes only the exact object carried by the message, and only
                                // on success. Local deletes and failed calls send no object.
                                if (deleteStatus == 0 && retobj != null) {
                                        commentList_all.remove(retobj);
                                }
                                switch (deleteStatus) {
                                        case 0:
                                                // Keeps the count from going below 0, for example
                                                // when a local delete arrives before any fetch has
                                                // set it.
                                                if (pingLunNum > 0) {
                                                        pingLunNum = pingLunNum - 1;
                                                }
                                                all_comments_num_tv.setText(pingLunNum + "");
                                                if (commentList_all.size() == 0
                                                        || commentList_all == null) {
                                                        noData_show
                                                                .setVisibility(View.VISIBLE);
                                                        // Once the list is empty there is nothing left to
                                                        // reply to, so the reply target is cleared.
                                                        resetSendButton();
                                                }
                                                sortDataByTime((ArrayList<CommonComment>) commentList_all);
                                                commentsAdapter.setBeans(commentList_all);
                                                commentsAdapter.notifyDataSetChanged();
                                                break;
                                        case 1:
                                        case 2:
                                                Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                                                break;
                                        case 3:
                                                // Status 3 means the comment no longer exists on the
                                                // server, so the list is reloaded instead of edited
                                                // locally.
                                                getCommentAfterDelOrPostError();
                                                break;
                                }
                                break;
                        }
                        // Sent by the bridge after another screen has handled the link, so this
                        // one closes.
                        case 11:
                                MediEncyZixunDetailActivity.this.finish();
                                break;
                        case 12:
                                // mHomeUrl now holds the http or https link passed to the bridge's
                                // open method. It goes to any app that handles ACTION_VIEW, and
                                // then this screen closes.
                                Uri uri = Uri.parse(mHomeUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                                MediEncyZixunDetailActivity.this.finish();
                                break;


                }
        }

        //调用接口后如果原评论被删除，刷新一下评论
        private void getCommentAfterDelOrPostError() {
                // Shows the deleted-original toast, drops the reply target and reloads from page
                // 1. Both a post result of 4 and a delete status of 3 arrive here.
                Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
                resetSendButton();
                page = 1;
                getCommentsData();
        }

        private void sortDataByTime(ArrayList<CommonComment> beansAll) {
                // Sorts newest first. A comparison returns 1 when the left-hand time is earlier,
                // so that comment moves after the other. If either time fails to parse, both
                // values stay 0 and the pair compares as equal.
                Collections.sort(beansAll, (lhs, rhs) -> {
                        String time1 = lhs.getTime();
                        String time2 = rhs.getTime();
                        Log.i("sortDataByTime", "time" + time1);
                        Log.i("sortDataByTime", "time" + time2);
                        // A new formatter is created on every comparison, so nothing is shared
                        // between calls.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                        Date dt1;
                        Date dt2;
                        long l1 = 0;
                        long l2 = 0;
                        try {
                                dt1 = sdf.parse(time1);
                                dt2 = sdf.parse(time2);
                                l1 = dt1.getTime();
                                l2 = dt2.getTime();
                        } catch (Exception e) {
                        }

                        //按时间降序排列
                        if (l1 < l2) {
                                return 1;// 反向排序
                        } else if (l1 == l2) {
                                return 0;
                        } else {
                                return -1;
                        }
                });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                        long id) {
                // Positions below 2 are header rows. Position 2 maps to commentList_all index 0,
                // the newest comment.
                if (commentList_all.size() > 0 && position >= 2) {
                        fatherId = commentList_all.get(position - 2)
                                .getCommentid();
                        // Tapping one's own comment opens a top-level comment instead of a reply
                        // to oneself.
                        if (userId == commentList_all.get(position - 2)
                                .getUserId()) {
                                fatherId = 0;
                                editHintStr = "";
                                this.position = 0;
                        } else {
                                editHintStr = "回复给"
                                        + commentList_all.get(position - 2)
                                        .getNickName() + ":";
                                // Stores the tapped row's list position alongside the reply
                                // target.
                                this.position = position;
                        }
                        toastDialogFragment();
                }

        }

        /**
         * 显示分享dialog
         *
         * @param flag  是否是静默分享
         */
        private void showShare(boolean flag, String title) {
                // Share content is built from the article's remark, title, URL and id.
                Bundle map = ShareUtil.createShareArguments(zixun.getInfoRemark(), zixun.getInfoTitle(), zixun.getInfoUrl(),
                        zixun.getInfoUrl(), "https://share.example/uploadfiles/shareimg/icon_share.jpg", "2", zixun.getInfoID(),
                        zixun.getInfoTitle(),"","",true);
                map.putString("desribe", "");
                // The share panel receives collectType 2 when the article is already a favourite,
                // and 1 otherwise.
                map.putInt("collectType", isExistCollection() ? 2 : 1);

                ShareUtil.shareTo(MediEncyZixunDetailActivity.this, map, new ShareUtil.ShareCallback() {

                        @Override
                        public void onError(Throwable arg0) {
                        }

                        @Override
                        public void onComplete(
                                String platformName,
                                HashMap<String, Object> hashMap) {

                                // Runs on its own thread because awarding points is an HTTP call.
                                // Only the one platform name checked below earns points, with 3
                                // passed to plusIntegral2Http.
                                new Thread(() -> {
                                        try {
                                                // Reset before each share, so a failed or skipped
                                                // award leaves 0 and no toast is shown.
                                                integral = 0;
                                                if (platformName != null
                                                        && platformName.equals("WechatMoments")) {
                                                        integral = UserBusinessImpl.getInstance(context)
                                                                .plusIntegral2Http(userId, token, 3);
                                                }
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                        } finally {
                                                // addExp sits in finally, so the experience call
                                                // runs even when awarding points throws. The toast
                                                // is posted only while the activity is alive and
                                                // integral is above 0.
                                                addExp();
                                                // 分享回调
                                                if (!isFinishing() && !isDestroyed()) {
                                                        runOnUiThread(() -> {
                                                                if (integral > 0) {
                                                                        Toast.makeText(
                                                                                context,
                                                                                "本次分享获得"
                                                                                        + integral
                                                                                        + "积分",
                                                                                Toast.LENGTH_SHORT)
                                                                                .show();
                                                                }
                                                        });
                                                }
                                        }
                                }).start();
                        }

                        @Override
                        public void onCancel() {
                        }
                });

        }

        /**
         * Fire-and-forget call on its own thread. Its result is not read.
         */
        private void addExp() {
                // 加经验
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token,
                        context)).start();
        }

        /**
         * Its methods are called from page JavaScript on a thread other than the UI thread, so
         * they post handler messages instead of touching views.
         */
        public class MyJavascriptInterface {
                private Context context;

                /**
                 * 实例化 MyJavascriptInterface
                 */
                public MyJavascriptInterface(Context context) {
                        this.context = context;
                }

                /**
                 * 打开html中的连接
                 */

                @JavascriptInterface
                public void open(String arg) {
                        // Calls from a page whose host differs from the recorded article host are
                        // ignored.
                        if (!isInterfacePage()) {
                                return;
                        }
                        if (OpenActivity.open(context, arg, UserAgent(), null, userId + "", token)) {
                                handler.sendEmptyMessage(11);

                        } else {
                                mHomeUrl = arg;
                                // A null link returns right away. A link without either scheme is
                                // stored in mHomeUrl but opens nothing.
                                if (mHomeUrl == null) {
                                        return;
                                }

                                if (mHomeUrl.contains(urlkey1)
                                        || mHomeUrl.contains(urlkey2)) {
                                        handler.sendEmptyMessage(12);
                                }

                        }

                }
        }

        private boolean isInterfacePage() {
                // Copies the volatile fields once, so the null check and the comparison use the
                // same values.
                String host = mInterfaceHost;
                String url = mPageUrl;
                // Returns false until an article host has been recorded and a page has started, so
                // the bridge stays inert before then and for non-meditool articles.
                if (host == null || url == null) {
                        return false;
                }
                // Compares hosts without regard to case. For example, a page on the article's host
                // in capitals passes, while any other host fails.
                return host.equalsIgnoreCase(Uri.parse(url).getHost());
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back first walks the web view's own history, and only leaves the screen
                        // once there is nothing left to go back to.
                        if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                                return true;
                        } else {
                                return super.onKeyDown(keyCode, event);
                        }

                } else {
                        return super.onKeyDown(keyCode, event);
                }
        }

        /**
         * ***********************************************************************
         * 需要用X5内核打开的使用如下方法
         * ***********************************************************************
         * 打开网页时不调用系统浏览器， 而是在本WebView中显示
         **/
        private void init() {
                Log.i("111", "mHomeUrl " + mHomeUrl);
                top = (RelativeLayout) findViewById(R.id.top);
                top.setVisibility(View.VISIBLE);
                Log.i("222", "mHomeUrl " + mHomeUrl);
                title = (TextView) findViewById(R.id.title);
                title.setVisibility(View.VISIBLE);
                Log.i("333", "mHomeUrl " + mHomeUrl);
                // Builds a separate web view with the same setup as the header one in initWidget:
                // an app user agent and bridge for meditool URLs, in-view link loading and
                // page-URL tracking. It also makes the top bar and title visible.
                mWebView = new X5WebView(MediEncyZixunDetailActivity.this);
                WebSettings webSetting = mWebView.getSettings();
                if (mHomeUrl.contains("meditool")) {
                        webSetting.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));//设置app标识
                        mInterfaceHost = Uri.parse(mHomeUrl).getHost();
                        mWebView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");//设置js接口

                }
                mWebView.loadUrl(mHomeUrl);
                mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                        }

                        @Override
                        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                                mPageUrl = url;
                                super.onPageStarted(view, url, favicon);
                        }
                });
        }

        /**
         * 设置是否全屏
         */
        private void full(boolean enable) {
                // Sets or clears the fullscreen and no-limits window flags together, so the two
                // never disagree.
                if (enable) {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(lp);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else {
                        WindowManager.LayoutParams attr = getWindow().getAttributes();
                        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setAttributes(attr);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
        }


        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses on header rows, or positions past the end of the list, only consume
                // the event.
                if (commentList_all.size() > 0) {
                        // 头视图head = 2
                        if (position >= 2) {
                                if (position - 2 >= 0
                                        && position - 2 < commentList_all.size()) {
                                        // Passes the list index, position minus 2, to the pop-up.
                                        showPop(position - 2, commentList_all.get(position - 2));
                                }
                        }
                }
                return true;
        }

/**
 * 显示弹出菜单，根据评论的userid决定菜单项
 * @param pos 列表位置
 */
        private void showPop(int pos,CommonComment commonComment){
                // onEventMessage uses the event's position directly as a commentList_all index,
                // which matches the index set here.
                OperatorPopwindown pop = new OperatorPopwindown(context);
                pop.setPostion(pos);
                // One's own comments get 4 menu items, and other users' comments get 3.
                if(commonComment.getUserId() == userId ){
                        pop.setListitem(4);
                }else{
                        pop.setListitem(3);
                }
                // The same "24" as the type extra used by onGetMoreBtnClicked for the comment
                // list.
                pop.setType("24");
                pop.setId(commonComment.getCommentid() + "");
                pop.setConInfo(commonComment.getCommentContent());
                pop.setDefendantId(commonComment.getUserId() + "");
                pop.setDefendantName(commonComment.getUserName());
                pop.setPopupWindow();
        }

        /**
 * 评论弹出菜单的点击事件
 */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMessage(CommentOperateEvent eventInfo) {
                if (eventInfo != null) {
                        int type = eventInfo.getType();
                        int position = eventInfo.getPostion();
                        // Looks up the comment by the index the pop-up carried, before acting on
                        // the chosen menu item.
                        CommonComment commonComment = commentList_all.get(position);

                        switch (type) {
                                case 1: {//删除
                                        // A comment with id 0 has no server copy. It is removed
                                        // locally and reported as deleted through message 3 with
                                        // status 0, which lowers the count and re-sorts the list.
                                        if (commonComment.getCommentid() == 0) {
                                                commentList_all.remove(commonComment);
                                                commentsAdapter.notifyDataSetChanged();
                                                deleteStatus = 0;
                                                handler.sendEmptyMessage(3);
                                        } else {
                                                if (NetworkDetector.note_Intent(context) != 0) {
                                                        // A server delete needs a connection. Message 3
                                                        // later removes the comment only if the call returns
                                                        // 0.
                                                        deleteComment2Http(commonComment, userId, token, articleId, DATA_TYPE);
                                                } else {
                                                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                                }
                                        }
                                        break;
                                }
                                case 2: //回复
                                        // Unlike a tap on the list, the reply menu sets the reply
                                        // target even for one's own comment.
                                        fatherId = commonComment.getCommentid();
                                        editHintStr = "回复给" + commonComment.getNickName() + ":";
                                        this.position = position;
                                        toastDialogFragment();
                                        break;
                                case 3: //复制
                                        // Copies the comment text to the system clipboard.
                                        cm.setText(commonComment.getCommentContent());
                                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                        break;
                        }
                }
        }

        /**
 * 收藏/取消收藏
 */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMessage(CollectEvent collectEvent) {
                if (collectEvent != null) {
                        // Mirrors the save button's toggle, except the event decides the direction
                        // instead of the current local state. The icon and toast change only when
                        // the store call does not throw.
                        if (collectEvent.isCollect()) {
                                try {
                                        business.insertMeiEncyZixunSave(userId, zixun);
                                        Toast.makeText(MediEncyZixunDetailActivity.this,
                                                        "收藏成功", Toast.LENGTH_SHORT)
                                                .show();
                                        save_.setImageResource(R.drawable.mediency_top_collection_s);
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        } else {
                                try {
                                        business.deleteMeiEncyZixunSave(userId,
                                                        zixun.getInfoID());
                                        Toast.makeText(MediEncyZixunDetailActivity.this,
                                                        "已取消收藏", Toast.LENGTH_SHORT)
                                                .show();
                                        save_.setImageResource(R.drawable.mediency_top_collection);

                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }
                }

        }

        @Override
        protected void onStart() {
                super.onStart();
                // The check prevents double registration when onStart runs again after onStop.
                // Because unregistering happens only in onDestroy, events are also handled while
                // the screen is stopped.
                if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                }
        }

        @Override
        protected void onDestroy() {
                if (mWebView != null) {
                        // Clears the cache and destroys the web view before the activity itself is
                        // torn down.
                        mWebView.clearCache(true);
                        mWebView.destroy();
                }

                // Unregisters so EventBus keeps no reference to this activity after it is
                // destroyed.
                if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                }
                super.onDestroy();
        }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.back:
                                finish();
                                break;
                        case R.id.save:
                                // An isTourist value of 2 sends the user to registration instead
                                // of toggling the favourite.
                                if (spu.loadIntPrefer("isTourist") == 2) {
                                        touristRegister(context, 0);
                                        return;
                                }
                                if (zixun != null) {
                                        // Toggles against the current local state: a stored
                                        // favourite is removed, otherwise the article is inserted.
                                        // The icon follows only when the store call succeeds.
                                        if (isExistCollection()) {
                                                try {
                                                        business.deleteMeiEncyZixunSave(userId,
                                                                        zixun.getInfoID());
                                                        Toast.makeText(MediEncyZixunDetailActivity.this,
                                                                        "已取消收藏", Toast.LENGTH_SHORT)
                                                                .show();
                                                        save_.setImageResource(R.drawable.mediency_top_collection);

                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                }
                                        } else {
                                                try {
                                                        business.insertMeiEncyZixunSave(userId,
                                                                        zixun);
                                                        Toast.makeText(MediEncyZixunDetailActivity.this,
                                                                        "收藏成功", Toast.LENGTH_SHORT)
                                                                .show();
                                                        save_.setImageResource(R.drawable.mediency_top_collection_s);
                                                } catch (Exception e) {
                                                        e.printStackTrace();
                                                }
                                        }
                                }
                                break;
                        case R.id.share:
                                // Opens the share panel for this article.
                                showShare(false, null);
                                break;

                }
        }


        private void resetSendButton() {
                // Clears only the reply target, so the next comment is top-level. The hint text
                // stays until a caller sets it again.
                fatherId = 0;
        }

}
