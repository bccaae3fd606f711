/*
 * Shows one reconstruction-and-repair orthopedics article from the Intent, with its comment list
 * and sharing, and fetches both from the server on worker threads. A worker loads the article
 * detail and posts to handler_o, which fills in the header and reveals the content. Other workers
 * load comment pages, post comments through a dialog fragment and delete comments; all post to
 * handler, which owns page, commentList_all and the counters on the main thread. Each comment
 * request carries the page it asked for, so replies that arrive late after a refresh are dropped.
 * The comment list is kept sorted newest first.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.orthopedics.adapter.DnetCommentsAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommentDnetBusinness;
import com.solvezo.zhenlipai.business.OrthopedicsBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommentDnetBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.OrthopedicsBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 重建修复详情
 */
public class RebuildArticleDetailActivity extends BaseActivity implements View.OnClickListener,
        MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Title bar text, set from the Intent's bean before any network data arrives.
     */
    private TextView title;
    private ImageView btn1_iv, btn2_iv, btn3_iv;

    /**
     * Bottom input bar; it supplies the total-comment counter view and sends edit and
     * more-comments clicks back here.
     */
    private MyCommentEditMenu commentEditMenu;
    private YListView commonListview;
    private DnetCommentsAdapter commentsAdapter;
    /**
     * The page most recently received. commentList_all gathers every loaded page and is the same
     * list the adapter was built with.
     */
    private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
    private List<CommonComment> commentList_all = new ArrayList<CommonComment>();
    /**
     * Article type sent with every comment request, the delete call, the share link and the
     * more-comments screen.
     */
    private final int DATA_TYPE = 0;
    /**
     * Comment page currently wanted, starting at 1. Refresh resets it, load-more raises it and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    private TextView all_comments_num_tv;
    // 专业的评论实体
    private ArticleComment articleComment;
    /**
     * Reply target: 0 means a top-level comment, otherwise the id of the comment being answered.
     * Position only records the clicked list row.
     */
    private CommentDnetBusinness commentDnetBusinness;
    private int fatherId = 0, position = 0;
    private String commentStr, editHintStr;
    private int comentUserId = 0;
    /**
     * deleteStatus is written by the delete worker before it posts what=3, and is read in handler
     * case 3. -1 means no delete has run yet.
     */
    private int pingLunNum, deleteStatus = -1;
    private LinearLayout header_layout;
    private ProgressBar progressBar;
    private TextView noData_show, noDatatv;
    private View mHeaderView;
    private LayoutInflater mInflater;
    private LinearLayout top_lay, listview_layout;
    /**
     * literature starts as the Intent's bean and is replaced by literatureWeb once the detail
     * request succeeds.
     */
    private OrthopedicsArticleBean literature, literatureWeb;
    private OrthopedicsBusiness business;
    private TextView literature_title_tv, literature_dsc_tv, literature_from_tv, chinese_summary_tv, english_summary_tv;
    private ImageView literature_img_iv;
    private ClipboardManager cm;
    private RelativeLayout hot_comments_rl;
    private InputMethodManager inputManager;
    private CommentDnetDialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The four init steps must run in this order: widgets read literature from getIntentData,
        // and initData needs the business objects from initInstance. Any exception stops the chain
        // and leaves the screen partly built.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.orhtopedics_rebuild_article_detial);
        try {
            ShareSDK.initSDK(context);
            getIntentData();
            initInstance();
            initWidget();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Fails if the Intent has no extras. onCreate catches the exception, and literature stays
        // null.
        literature = intent.getExtras().getParcelable("OrthopedicsArticleBean");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = OrthopedicsBusinessImpl.getInstance(context);
        commentDnetBusinness = CommentDnetBusinnessImpl.getInstance();
        // The adapter gets commentList_all itself and the main-thread handler. handler is a field
        // initializer, so it already exists here.
        commentsAdapter = new DnetCommentsAdapter(context, userId, token, DATA_TYPE, commentList_all,
                commentDnetBusinness, handler);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // This header holds the article body and scrolls with the comments. Both click handlers
        // subtract 2 from the row position, so comment index 0 sits at list position 2.
        mHeaderView = mInflater.inflate(R.layout.orthopedics_rebuild_article_header, null);

        top_lay = (LinearLayout) findViewById(R.id.top_lay);
        top_lay.setBackgroundColor(Color.WHITE);
        title = (TextView) findViewById(R.id.title);
        title.setText("");
        title.setTextColor(Color.BLACK);
        if (literature != null) {
            if (null != literature.getTitle()) {
                title.setText(literature.getTitle());
            }
        }
        title.setVisibility(View.VISIBLE);
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setOnClickListener(this);
        btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
        btn2_iv.setVisibility(View.GONE);
        btn2_iv.setOnClickListener(this);
        btn3_iv = (ImageView) findViewById(R.id.btn3_iv);
        btn3_iv.setVisibility(View.VISIBLE);
        btn3_iv.setImageResource(R.drawable.orthopedics_share);
        btn3_iv.setOnClickListener(this);
        literature_title_tv = (TextView) mHeaderView.findViewById(R.id.literature_title_tv);
        literature_dsc_tv = (TextView) mHeaderView.findViewById(R.id.literature_dsc_tv);
        literature_from_tv = (TextView) mHeaderView.findViewById(R.id.literature_from_tv);
        chinese_summary_tv = (TextView) mHeaderView.findViewById(R.id.chinese_summary_tv);
        english_summary_tv = (TextView) mHeaderView.findViewById(R.id.english_summary_tv);
        literature_img_iv = (ImageView) mHeaderView.findViewById(R.id.literature_img_iv);

        if (literature != null) {

            // Falls back to the English title when the Chinese title is null, empty or the literal
            // text "null".
            if (null != literature.getTitle() && !literature.getTitle().equals("")
                    && !literature.getTitle().equals("null")) {
                literature_title_tv.setText(literature.getTitle());
            } else if (null != literature.getEnTitle()) {
                literature_title_tv.setText(literature.getEnTitle());
            }

            if (literature.getJianjie() != null) {

                literature_dsc_tv.setText(literature.getJianjie());
            }

            if (literature.getEnTitle() != null) {
                // Temporary source line. handler_o case 1 replaces it with the magazine name when
                // the detail response has one.
                literature_from_tv.setText("" + literature.getEnTitle());
            }

            if (literature.getImg() != null) {
                GlideUtils.display(context, literature_img_iv, literature.getImg(),
                        R.drawable.def_grid_zz_list);
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Loading state: spinner on, article content and comment list hidden until handler_o case
        // 1 shows them.
        progressBar.setVisibility(View.VISIBLE);
        noDatatv = (TextView) findViewById(R.id.no_datatv);
        noDatatv.setVisibility(View.GONE);
        header_layout = (LinearLayout) mHeaderView.findViewById(R.id.content_layout);
        header_layout.setVisibility(View.GONE);

        listview_layout = (LinearLayout) findViewById(R.id.listview_layout);
        listview_layout.setVisibility(View.GONE);

        commonListview = (YListView) findViewById(R.id.common_Listview);

        commonListview.addHeaderView(mHeaderView);

        commonListview.setXListViewListener(this);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);
        // Pull-up loading starts enabled. Each page result in handler case 1 turns it off or on
        // again.
        commonListview.setPullLoadEnable(true, false);
        commonListview.setAdapter(commentsAdapter);

        hot_comments_rl = (RelativeLayout) mHeaderView.findViewById(R.id.all_comments_rl);
        noData_show = (TextView) findViewById(R.id.common_tishiTx);
        commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        // Counter view owned by the edit menu. It shows pingLunNum, the server total, not the
        // number loaded.
        all_comments_num_tv = commentEditMenu.getCommentNumView();
    }

    /**
     * Runs the detail request and the first comment request at the same time. Without a network it
     * only shows a toast, and the spinner stays visible.
     */
    private void getData() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The id is a string parsed to an Integer. A non-numeric id throws, and
                        // the catch turns it into failure code -1.
                        literatureWeb = business
                                .getOrthopedicsArticleBeanDetail(new Integer(literature.getId()));
                        if (literatureWeb != null) {
                            literature = literatureWeb;
                            handler_o.sendEmptyMessage(1);
                        } else {
                            handler_o.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        handler_o.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

            // Uses the current page, which onRefresh has already set to 1.
            getCommentsData();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn3_iv:
                showShare(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetMoreBtnClicked() {
        // Only a stored isTourist value of 1 may open the full comment list. Any other value opens
        // the registration dialog.
        if (spu.loadIntPrefer("isTourist") == 1) {
            // 跳转到更多评论界面
            Intent intent = new Intent(context, DnetAllCommentActivity.class);
            intent.putExtra("articleId", literature.getId());
            intent.putExtra("articleType", DATA_TYPE);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, RegisterDialogActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onEditViewClicked() {
        if (spu.loadIntPrefer("isTourist") == 1) {
            // Clearing fatherId and the hint makes the dialog post a top-level comment, not a
            // reply.
            this.fatherId = 0;
            editHintStr = "";
            toastDialogFragment();
        } else {
            Intent intent = new Intent(context, RegisterDialogActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        int netWork = new NetworkDetector().note_Intent(context);
        if (netWork != 0) {
            // Reloads both the article detail and the first comment page. handler case 1 clears
            // the old comments when page is 1.
            page = 1;
            getData();
        } else {
            commonListview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            // The incremented page is read by getCommentsData; case -1 rolls it back on failure.
            page++;
            getCommentsData();
        } else {
            commonListview.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    private void getCommentsData() {
        // Copies page now so the reply carries the page it asked for. Example: load-more raises
        // page to 3, then a refresh sets it to 1. The late page-3 reply has arg1 3, not 1, so
        // handler discards it.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result and its page travel in the message; handler stores the result
                    // in articleComment on the main thread.
                    ArticleComment result = commentDnetBusinness.getArticleCommentDataFromHttp(
                            userId, literature.getId(), DATA_TYPE, requestPage, 0);
                    if (result != null) {
                        handler.sendMessage(handler.obtainMessage(1, requestPage, 0, result));
                    } else {
                        handler.sendMessage(handler.obtainMessage(-1, requestPage, 0));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(-1, requestPage, 0));
                }
            }
        }).start();

    }

    Handler handler_o = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -100:
                    Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    Toast.makeText(context, " 评论成功", Toast.LENGTH_SHORT).show();
                    break;
                // Detail loaded. It adds the HTML summary and publisher, then reveals the header
                // content and comment list that initWidget hid.
                case 1:
                    if (literature != null) {
                        noDatatv.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        if (literature.getZypdf() != null) {
                            chinese_summary_tv.setText(Html.fromHtml(literature.getZypdf()));
                        }

                        if (literature.getMagazine() != null) {
                            // Replaces the English title that initWidget placed in this field.
                            literature_from_tv.setText("出版社" + literature.getMagazine());
                        }

                        progressBar.setVisibility(View.GONE);

                        header_layout.setVisibility(View.VISIBLE);
                        listview_layout.setVisibility(View.VISIBLE);

                    } else {

                        noDatatv.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                // Detail failed or came back null: the spinner stops and the no-data text shows.
                // The content stays hidden.
                case -1:
                    progressBar.setVisibility(View.GONE);
                    noDatatv.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }

        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Stale reply from an older page request. It only stops the matching spinner
                    // and keeps none of its data.
                    if (msg.arg1 != page) {
                        if (msg.arg1 == 1) {
                            commonListview.stopRefresh();
                        } else {
                            commonListview.stopLoadMore();
                        }
                        break;
                    }
                    articleComment = (ArticleComment) msg.obj;
                    // Page contents and the server's total count both come from the same
                    // ArticleComment response.
                    commentList_page = articleComment.getHotCommentList();
                    pingLunNum = articleComment.getPingLunNum();
                    all_comments_num_tv.setText("" + pingLunNum);
                    // A first-page result replaces everything, so the old comments are cleared
                    // before the new ones are added.
                    if (page == 1) {
                        commentList_all.clear();
                        commentsAdapter.notifyDataSetChanged();
                        commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                        commonListview.stopRefresh();
                    } else {
                        commonListview.stopLoadMore();
                    }
                    // A page with fewer than 5 items is taken as the last one. Example: page 2
                    // returns 3 comments, so pull-up loading turns off. With 5 or more it stays
                    // on.
                    if (commentList_page == null || commentList_page.size() < 5) {
                        commonListview.setPullLoadEnable(false, true);
                    } else {
                        commonListview.setPullLoadEnable(true, true);
                    }
                    if (commentList_page != null && commentList_page.size() > 0) {

                        // Pages are appended and then the whole list is re-sorted, so a comment's
                        // place depends on its time, not on which page brought it.
                        commentList_all.addAll(commentList_page);
                        sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.setBeans(commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                    }
                    if (commentList_all == null || commentList_all.size() == 0) {
                        noData_show.setVisibility(View.VISIBLE);
                        hot_comments_rl.setVisibility(View.GONE);
                    } else {
                        noData_show.setVisibility(View.INVISIBLE);
                        hot_comments_rl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 0:
                    progressBar.setVisibility(View.GONE);
                    break;
                case -1:
                    // Rolls back only a failed load-more for the current page. Example: page went
                    // from 2 to 3 and page 3 failed, so page returns to 2 and the next pull
                    // retries 3. A failed first page leaves page at 1.
                    if (msg.arg1 == page && page > 1) {
                        page--;
                    }
                    commonListview.stopRefresh();
                    commonListview.stopLoadMore();
                    noData_show.setVisibility(View.VISIBLE);
                    noData_show.setText("加载失败");
                    break;
                case 2:
                    // 操作返回码
                    int postStatus = msg.arg1;
                    switch (postStatus) {
                        case 0:// 正常提交评论
                            Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                            resetSendButton();
                            // After a successful post it reloads from page 1, so the new comment
                            // appears with the server's ordering and count.
                            page = 1;
                            getCommentsData();
                            break;
                        case 1:
                        case 2:
                            Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:// 重复提交评论
                            Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                            resetSendButton();
                            break;
                        case 4:// 原评论被删除
                            getCommentAfterDelOrPostError();
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    // obj is null when the delete worker failed or when a local-only comment was
                    // removed, so the list removal is skipped. The count and the view are still
                    // updated on status 0.
                    CommonComment bean = (CommonComment) msg.obj;
                    if (deleteStatus == 0 && bean != null) {
                        commentList_all.remove(bean);
                    }
                    switch (deleteStatus) {
                        case 0:
                            // Decrements the total but never below zero.
                            if (pingLunNum > 0) {
                                pingLunNum = pingLunNum - 1;
                            }
                            all_comments_num_tv.setText("" + pingLunNum);
                            if (commentList_all.size() == 0) {
                                noData_show.setVisibility(View.VISIBLE);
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
                        // Status 3 means the server reports the comment as already gone. It
                        // reloads the first page to sync the list.
                        case 3:
                            getCommentAfterDelOrPostError();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 弹出dialogfragment输入界面
    private void toastDialogFragment() {
        // A new fragment on each open. Its arguments decide whether the post is top-level
        // (fatherId 0) or a reply.
        dialogFragment = new CommentDnetDialogFragment();
        Bundle b = new Bundle();
        b.putString("editHintStr", editHintStr);
        b.putString("articleId", literature.getId());
        b.putInt("userId", userId);
        b.putString("token", token);
        b.putInt("fatherId", fatherId);
        b.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(b);
        dialogFragment.show(getSupportFragmentManager(), "tag");

        // The dialog reports its result through this listener. Wrapping the status in a what=2
        // message means handler handles it on the main thread.
        dialogFragment.setDialogLisener(new CommentDnetDialogFragment.DialogListener() {
            @Override
            public void commentResult(int status) {
                Message msg = new Message();
                msg.arg1 = status;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the worker uses the values captured
     * when the delete was chosen.
     */
    private void deleteComment2Http(final CommonComment bean, final int userId,
                                    final String token, final String articleId,
                                    final int DATA_TYPE) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The status is stored in the shared field before posting, since handler case
                    // 3 reads deleteStatus, not the message.
                    deleteStatus = commentDnetBusinness.deleteCommentFromHttp(userId,
                            bean.getCommentid(), articleId, DATA_TYPE);
                    Message msg = new Message();
                    msg.obj = bean;
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A thrown exception counts as status 1, which handler shows as a delete
                    // failure.
                    deleteStatus = 1;
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Shared by post status 4 and delete status 3. It clears the reply target and reloads from
     * page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();
        page = 1;
        getCommentsData();
    }

    /**
     * Only clears the reply target. No button state is touched here.
     */
    private void resetSendButton() {
        this.fatherId = 0;
    }

    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        Collections.sort(beansAll, new Comparator<CommonComment>() {

            @Override
            public int compare(CommonComment lhs, CommonComment rhs) {
                String s_time = lhs.getTime();
                String p_time = rhs.getTime();
                Log.i("sortDataByTime", "time" + s_time);
                Log.i("sortDataByTime", "time" + p_time);
                // Each time string is parsed as year-month-day hour:minute:second. The m and s
                // letters take one or two digits.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                Date d1 = null;
                Date d2 = null;
                long startTime = 0;
                long endTime = 0;
                // If either time is null or unparseable, both values stay 0, so the pair compares
                // as equal.
                try {
                    d1 = format.parse(s_time);
                    d2 = format.parse(p_time);
                    startTime = d1.getTime();
                    endTime = d2.getTime();
                } catch (Exception e) {
                }
                // 按时间倒序，相同时间保持原有顺序
                return Long.compare(endTime, startTime);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 1 come before the comments and are ignored. Position 2 is commentList_all
        // index 0.
        if (commentList_all.size() > 0 && position >= 2) {
            fatherId = commentList_all.get(position - 2).getCommentid();
            final CommonComment bean = commentList_all.get(position - 2);
            // Tapping your own comment opens a plain top-level comment. Tapping someone else's
            // sets fatherId to that comment's id and the hint to reply to its author.
            if (userId == bean.getUserId()) {
                this.position = 0;
                editHintStr = "";
                fatherId = 0;
            } else {
                editHintStr = "回复给" + commentList_all.get(position - 2).getNickName() + ":";
                this.position = position;
            }
            toastDialogFragment();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // Unlike the tap handler, this also checks the upper bound, so positions past the list are
        // ignored.
        if (commentList_all != null && commentList_all.size() > 0 && position >= 2
                && position - 2 < commentList_all.size()) {
            final CommonComment bean = commentList_all.get(position - 2);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            String[] sitem;
            // Only the author is offered the delete option, which is index 1. Copy is always index
            // 0.
            if (userId == bean.getUserId()) {
                sitem = new String[] { "复制", "删除" };
            } else {
                sitem = new String[] { "复制" };
            }
            dialog.setItems(sitem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:// 复制
                            cm.setText(bean.getCommentContent());
                            break;
                        case 1:// 删除评论
                            // A comment with id 0 is only removed from the list, with no server
                            // call. deleteStatus is set to 0 so handler case 3 updates the count
                            // and the view.
                            if (bean.getCommentid() == 0) {
                                commentList_all.remove(bean);
                                commentsAdapter.notifyDataSetChanged();
                                deleteStatus = 0;
                                handler.sendEmptyMessage(3);
                            } else {
                                int netWork = NetworkDetector.note_Intent(context);
                                if (netWork != 0) {
                                    deleteComment2Http(bean, userId, token, literature.getId(),
                                            DATA_TYPE);
                                } else {
                                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.create().show();
        }

        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    public void showShare(Context context) {
        String titleStr = "", contentSharing = "";
        String url_http = "";
        // Sharing needs an article id for the link, so it does nothing without one.
        if (literature == null || literature.getId() == null) {
            return;
        }
        String title = literature.getTitle();
        // Title falls back from the Chinese title to the English title, then to a fixed section
        // name, using the same null, empty and "null" checks as the header.
        if (title == null || title.equals("null") || title.equals("")) {
            title = literature.getEnTitle();
        }

        if (title == null || title.equals("null") || title.equals("")) {
            title = "骨科学堂-重建修复";
        }
        titleStr = title + "分享\n";
        // The share link carries the article id, the current user id and the article type as query
        // parameters.
        url_http = "http://www.app.example/wenxianshare.aspx?Lid=" + literature.getId()
                + "&zlpid=" + userId + "&typeid=" + DATA_TYPE;
        contentSharing = title + url_http;
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(titleStr);
        shareDialog.setMessage(contentSharing);
        shareDialog.setUrl(url_http);
        shareDialog.setImageUrl("http://img.app.example/uploadfiles/shareimg/icon_share.jpg");
        shareDialog.show();
    }

}
