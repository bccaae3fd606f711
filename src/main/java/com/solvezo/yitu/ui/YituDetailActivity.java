/*
 * Shows one post, passed in as a serialized YituBean, as a list header above a pull-to-refresh
 * list of its comments. The header holds the author's avatar, name, time, text, source, tags and
 * an image banner. onCreate must call initInstance, initWidget and initData in that order, because
 * initData reads the bean and the header views that the first two set up. Comment pages are
 * fetched on plain background threads, and MyHandler applies each result to the list and adapter
 * by message code 0 to 3. The shared offset field counts loaded comments and is the paging start
 * for the next request.
 */
package com.solvezo.yitu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.yitu.adapter.YituCommentAdapter;
import com.solvezo.yitu.bean.YituBean;
import com.solvezo.yitu.bean.YituComment;
import com.solvezo.yitu.bean.YituImage;
import com.solvezo.yitu.utils.NetworkImageHolderView;
import com.solvezo.yitu.utils.YituConnection;
import com.solvezo.yitu.view.TagView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class YituDetailActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {
    private ConvenientBanner image_cb;
    private ImageView back_iv;
    private TextView source, viewpage_count;
    private TagView main_page_tagview;
    private RelativeLayout iv_mainpage_item_comment_rl;
    /**
     * Post shown by this screen, read from the "yituBean" extra; it must be present, since
     * initInstance dereferences it at once.
     */
    private YituBean yituBean;
    /**
     * Post id taken from the bean; it is sent with every comment request and passed to the adapter
     * and to the comment screen.
     */
    private String uuid;
    private YListView detailListView;
    /**
     * Comments loaded so far. A first-page request replaces this reference with the list returned
     * from the network, and later pages are appended to it.
     */
    private List<YituComment> yituComments = new ArrayList<>();
    /**
     * Most recent page from load-more, kept so the handler can hand exactly that page to the
     * adapter.
     */
    private List<YituComment> newComments = new ArrayList<>();
    /**
     * Built while the activity instance is constructed on the main thread, so the handler binds to
     * the main looper and handleMessage runs on the UI thread.
     */
    private MyHandler myHandler = new MyHandler();

    private SwipeMenuCreator creator;
    private YituCommentAdapter yituCommentAdapter;
    private LinearLayout headView;
    private CircleHeadView user_header;
    private TextView tv_mainpage_item_name;
    private TextView tv_mainpage_item_time_tv;
    private TextView tv_mainpage_item_description;
    private FrameLayout frameLayout;

    /**
     * Paging start for the next request, equal to the number of comments loaded; for example after
     * a first page of 10 it is 10, so load-more asks from 10, and a second page of 10 moves it to
     * 20.
     */
    private int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_yitu_detail);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        yituBean = (YituBean) getIntent().getSerializableExtra("yituBean");
        uuid = yituBean.getUuid();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        iv_mainpage_item_comment_rl = (RelativeLayout) findViewById(R.id.iv_mainpage_item_comment_rl);
        back_iv.setOnClickListener(this);
        iv_mainpage_item_comment_rl.setOnClickListener(this);
        // The header must be inflated before the list adds it, and before initData fills its
        // views.
        buildHeaderView();
        detailListView = (YListView) findViewById(R.id.ll_detail_list);
        detailListView.setXListViewListener(this);
        // Adding the header here, before initData sets the adapter, keeps it as the first row of
        // the list.
        detailListView.addHeaderView(headView);
    }

    @Override
    protected void initData() {
        super.initData();
        GlideUtils.display(this, user_header, yituBean.getImageUrl(), R.drawable.default_me_);
        tv_mainpage_item_name.setText(yituBean.getNickname());
        tv_mainpage_item_time_tv.setText(yituBean.getTimeText());
        tv_mainpage_item_description.setText(yituBean.getContent());
        source.setText("来自 " + yituBean.getSource());
        main_page_tagview.setTag(yituBean.getTagBeanList());

        // URLs are collected in the bean's image order, and the banner, its count and the
        // full-screen viewer all use this one list, so positions match.
        final List<String> imageUrls = new ArrayList<String>();
        for (YituImage yituImage : yituBean.getYituImages()) {
            imageUrls.add(yituImage.getPictureUrl());
        }
        // An empty image list hides the whole banner frame; a single image turns looping off, and
        // two or more images loop.
        if (imageUrls.size() > 0) {
            if (imageUrls.size() <= 1) {
                image_cb.setCanLoop(false);
            } else {
                image_cb.setCanLoop(true);
            }
            frameLayout.setVisibility(View.VISIBLE);
            // getYituImages().size() equals imageUrls.size(), since the loop above adds one URL
            // per image.
            viewpage_count.setText(yituBean.getYituImages().size() + "");
            image_cb.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, imageUrls)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(YituDetailActivity.this, ForumPicDetailActivity.class);
                            intent.putExtra("position", position);
                            // The cast holds because imageUrls was created as an ArrayList.
                            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) imageUrls);
                            intent.putExtra("seeOnly", true);
                            intent.putExtra("backColor", Color.WHITE);
                            startActivity(intent);
                        }
                    });
        }else{
            frameLayout.setVisibility(View.GONE);
        }
        // The adapter starts on the empty list; the handler later gives it data through setDatas
        // and addDatas.
        yituCommentAdapter = new YituCommentAdapter(this, yituComments, uuid);
        detailListView.setAdapter(yituCommentAdapter);
        getDetailFromHttp();

    }

    /**
     * Requests the first page, offset 0, on a new thread. A non-empty result sets offset to its
     * size and posts message 0; a null or empty result posts 1. The result replaces the
     * yituComments reference, so the adapter receives it only when case 0 calls setDatas.
     */
    private void getDetailFromHttp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                yituComments = YituConnection.getCommentVOs(userId + "", uuid, 0);
                if (yituComments != null && yituComments.size() > 0) {
                    offset = yituComments.size();
                    myHandler.sendEmptyMessage(0);
                } else {
                    myHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Requests the page starting at offset on a new thread, appends it to yituComments and moves
     * offset to the new total before posting 2; a null or empty page posts 3.
     */
    private void refreshData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                newComments = YituConnection.getCommentVOs(userId + "", uuid, offset);
                if (newComments != null && newComments.size() > 0) {
                    yituComments.addAll(newComments);
                    offset = yituComments.size();
                    myHandler.sendEmptyMessage(2);
                } else {
                    myHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Applies background results on the UI thread by message code: 0 first page loaded, 1 first
     * page empty, 2 another page loaded, 3 no further page.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    detailListView.stopRefresh();
                    // Load-more is enabled only once a non-empty first page exists.
                    detailListView.setPullLoadEnable(true, true);
                    yituCommentAdapter.setDatas(yituComments);
                    break;
                case 1:
                    // With no comments the paging start returns to zero and load-more is turned
                    // off, so the footer cannot request a page after an empty first page.
                    offset = 0;
                    detailListView.stopRefresh();
                    detailListView.setPullLoadEnable(false, false);
                    break;
                case 2:
                    detailListView.stopLoadMore();
                    // Only the page just fetched goes to addDatas, while case 0 hands setDatas the
                    // full list.
                    yituCommentAdapter.addDatas(newComments);
                    break;
                case 3:
                    detailListView.stopLoadMore();
                    // An empty page turns load-more off until a refresh reaches case 0 again.
                    detailListView.setPullLoadEnable(false, false);
                    break;
            }
        }
    }


    /**
     * Inflates the header without a parent and caches its views; the banner, its frame and every
     * post field live in this header, not in the activity layout.
     */
    private void buildHeaderView() {
        headView = (LinearLayout) getLayoutInflater().inflate(R.layout.yitu_detail_head, null);
        user_header = (CircleHeadView) headView.findViewById(R.id.user_header);
        tv_mainpage_item_name = (TextView) headView.findViewById(R.id.tv_mainpage_item_name);
        tv_mainpage_item_time_tv = (TextView) headView.findViewById(R.id.tv_mainpage_item_time_tv);
        tv_mainpage_item_description = (TextView) headView.findViewById(R.id.tv_mainpage_item_description);
        source = (TextView) headView.findViewById(R.id.source);
        viewpage_count = (TextView) headView.findViewById(R.id.viewpage_count);
        main_page_tagview = (TagView) headView.findViewById(R.id.main_page_tagview);
        frameLayout = (FrameLayout) headView.findViewById(R.id.frameLayout);
        image_cb = (ConvenientBanner) headView.findViewById(R.id.image_cb);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        if (yituComments != null) yituComments.clear();
        if (newComments != null) newComments.clear();
        getDetailFromHttp();

    }

    @Override
    public void onLoadMore() {
        refreshData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The back button finishes the screen; the comment row opens YituCommentActivity for this
        // post with request code 0, which onActivityResult answers by reloading.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.iv_mainpage_item_comment_rl:
                Intent intent = new Intent(YituDetailActivity.this, YituCommentActivity.class);
                intent.putExtra("uuid", uuid);
                startActivityForResult(intent, 0);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:

                    offset = 0;
                    if (yituComments != null) yituComments.clear();

                    getDetailFromHttp();

                    break;
            }
        }
    }
}
