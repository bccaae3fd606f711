/*
 * Shows one article to a visitor who is not logged in. onCreate binds the views, reads the
 * Magazine extra, builds mHomeUrl from its article URL, and then init() loads that page in the X5
 * web view. The comment edit box, the edit menu's more button and the moreProject button each send
 * the visitor to the "/login" component with isFromTourist set, under request code 1. When that
 * request returns RESULT_OK, this activity passes RESULT_OK to its own caller and finishes.
 * Fullscreen views from the web page are added to and removed from the root frame layout, and the
 * article content is hidden meanwhile.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.widget.DetailListView;
import com.solvezo.zhenlipai.common.utils.widget.DetailScrollView;
import com.solvezo.zhenlipai.common.utils.widget.DetailX5WebView;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TouristYxttDetailActivity extends BaseActivity implements MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener {
    RelativeLayout backLayout;
    TextView btn1Tv;
    RelativeLayout moreProjectLayout;
    DetailX5WebView x5WebView;
    DetailListView commonListview;
    DetailScrollView webviewScrollview;
    FrameLayout magazineInformationRootLayout;
    RelativeLayout top;
    MyCommentEditMenu commonEditmenu;
    RelativeLayout magazineInformationContentLayout;
    RelativeLayout allCommentsRl;
    /**
     * Stays empty when the intent carries no magazine, and init() then loads this empty string.
     */
    private String mHomeUrl = "";
    /**
     * Checked by onShowCustomView before it adds a new fullscreen view.
     */
    private View mCustomView;
    private boolean isComment = false;
    private Magazine magazine;
    private ArticleComment articleComment;
    private CommonBusinness commonBusinness;
    private final int DATA_TYPE = 6;
    private int page = 1;
    private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
    private final List<CommonComment> commentList_all = new ArrayList<CommonComment>();

    private CommonCommentsAdapter commentsAdapter;
    private TextView all_comments_num_tv;
    private String editHintStr;
    private LayoutInflater mInflater;
    private String commentStr;
    private String articleId;
    private int pingLunNum;
    private int integral;

    private int isFromFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a 32-bit RGBA window surface before the layout is inflated.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.magazine_information);
        // Binding comes first because init() uses x5WebView and the layout fields that bindViews
        // fills.
        bindViews();

        // Must run before the URL is built below, since this is the only place magazine is
        // assigned.
        getIntentData();
        initInstance();
        initWidget();

        BaseActivity.addActivity(this);

        if (magazine != null)
            mHomeUrl = "http://" + magazine.getArticleUrl();

        // Runs last because it loads mHomeUrl, which is only final after the line above.
        init();
    }

    @Override
    protected void onPause() {
        try {

            // Pauses the web view by looking up onPause by name on its runtime class. Any lookup
            // or invocation failure is only printed, and the activity still pauses.
            Class<?> clazz = x5WebView.getClass();
            Method method_onPause = clazz.getMethod("onPause");// 进入后台
            method_onPause.invoke(x5WebView, (Object[]) null);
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
            // Mirrors onPause: resumes the web view by reflection before the base class resumes,
            // and failures are only printed.
            Class<?> clazz = x5WebView.getClass();
            Method method_onResume = clazz.getMethod("onResume");
            method_onResume.invoke(x5WebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void getIntentData() {
        // A missing extra leaves magazine null. An extra of another Serializable type makes the
        // cast throw ClassCastException.
        magazine = (Magazine) getIntent().getSerializableExtra("magazine");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onGetMoreBtnClicked() {
        // Same login route as the edit box and the moreProject button. If the router returns no
        // intent for "/login", the click does nothing.
        Intent mIntent = FeatureRouter.getInstance().createComponentIntent("/login");
        if (mIntent != null) {
            mIntent.putExtra("isFromTourist", true);
            startActivityForResult(mIntent, 1);//通过Intent对象启动另外一个Activity，并返回结果
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    // 添加评论点击
    @Override
    public void onEditViewClicked() {
        // The edit box opens the login screen under request code 1 rather than a comment editor.
        Intent mIntent = FeatureRouter.getInstance().createComponentIntent("/login");
        if (mIntent != null) {
            mIntent.putExtra("isFromTourist", true);
            startActivityForResult(mIntent, 1);//通过Intent对象启动另外一个Activity，并返回结果
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the visitor stays on the article.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Reports success to the screen that started this one, then closes.
                // TouristsInterfaceActivity handles the same code by finishing too.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    private void init() {
        // JavaScript is enabled before the load starts. Both clients below are attached after
        // loadUrl has been called.
        x5WebView.getSettings().setJavaScriptEnabled(true);
        x5WebView.loadUrl(mHomeUrl);

        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false makes the web view load each link itself inside this screen.
                return false;
            }
        });

        x5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // Errors from removing the old view are swallowed, so they cannot stop the new
                // fullscreen view from being shown.
                if (mCustomView != null) {
                    try {
                        magazineInformationRootLayout.removeView(mCustomView);
                    } catch (Exception e) {
                    }
                    mCustomView = view;
                }

                // INVISIBLE keeps the content layout's space. The fullscreen view is added as a
                // later child of the root frame, on top of the content.
                magazineInformationContentLayout.setVisibility(View.INVISIBLE);
                magazineInformationRootLayout.addView(view);
            }

            @Override
            public void onHideCustomView() {
                // Child 0 is taken to be the page content, and every later child is a view added
                // by onShowCustomView.
                int count = magazineInformationRootLayout.getChildCount();
                if (count > 1) { // 只有大于1的时候 才进行删除操作
                    for (int i = 1; i < count; i++) {
                        try {
                            // Always removes index 1 because the children shift after each
                            // removal. With 3 children the loop runs twice and leaves only child
                            // 0.
                            magazineInformationRootLayout.removeViewAt(1);
                        } catch (Exception e) {
                        }
                    }
                }
                magazineInformationContentLayout.setVisibility(View.VISIBLE);
            }

        });
    }


    // 初始化控件
    @Override
    protected void initWidget() {
        // The inflater is created on the first call and reused afterwards.
        if (mInflater == null)
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        commonEditmenu = findViewById(R.id.common_editmenu);
        commonEditmenu.setCommentEditMenuListener(this);
        // The comment count label comes from the edit menu widget, not from this activity's
        // layout.
        all_comments_num_tv = commonEditmenu.getCommentNumView();

    }

    // 数据的排序 按照评论时间
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        // Sorts newest first. The lambda's first argument goes into time1_ms and the result is
        // compare(second, first), so for times 2000 ms and 1000 ms, Long.compare(1000, 2000) is
        // negative and the 2000 ms comment comes first.
        Collections.sort(beansAll, (commentsBean2, commentsBean1) -> {
            String time_1 = commentsBean2.getTime();
            String time_2 = commentsBean1.getTime();
            Log.i("sortDataByTime", "time" + time_1);
            Log.i("sortDataByTime", "time" + time_2);
            // The pattern accepts one-digit minutes and seconds, and a new formatter is built for
            // each comparison.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long time1_ms = 0;
            long time2_ms = 0;
            // If either string fails to parse, both times stay 0 and the pair compares as equal.
            try {
                Date begin_1 = dfs.parse(time_1);
                Date begin_2 = dfs.parse(time_2);
                time1_ms = begin_1.getTime();
                time2_ms = begin_2.getTime();
            } catch (Exception e) {
            }
            return Long.compare(time2_ms, time1_ms);
        });

    }

    /**
     * Only the back and moreProject views are wired to this handler in bindViews. Any other id
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.moreProject_layout:
                Intent mIntent = FeatureRouter.getInstance().createComponentIntent("/login");
                if (mIntent != null) {
                    mIntent.putExtra("isFromTourist", true);
                    startActivityForResult(mIntent, 1);//通过Intent对象启动另外一个Activity，并返回结果
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                }
                break;
        }
    }

    // 查找控件并设置点击监听
    private void bindViews() {
        // Listeners are attached only when the view exists in the inflated layout.
        x5WebView = findViewById(R.id.x5WebView);
        backLayout = findViewById(R.id.back_layout);
        if (backLayout != null) {
            backLayout.setOnClickListener(this::onViewClicked);
        }
        btn1Tv = findViewById(R.id.btn1_tv);
        moreProjectLayout = findViewById(R.id.moreProject_layout);
        if (moreProjectLayout != null) {
            moreProjectLayout.setOnClickListener(this::onViewClicked);
        }
        commonListview = findViewById(R.id.common_Listview);
        webviewScrollview = findViewById(R.id.webview_scrollview);
        magazineInformationRootLayout = findViewById(R.id.magazine_information_root_layout);
        top = findViewById(R.id.top);
        // initWidget looks this view up again and sets its listener there.
        commonEditmenu = findViewById(R.id.common_editmenu);
        magazineInformationContentLayout = findViewById(R.id.magazine_information_content_layout);
        allCommentsRl = findViewById(R.id.all_comments_rl);
    }
}
