/*
 * Shows one contribution: a header with the author's avatar, nickname, time and attached files,
 * and under it a paged, pull-to-refresh list of comments that the user can reply to, copy or
 * delete. onCreate reads the bean from the intent, builds the business objects and adapters,
 * inflates the header into the list, and then starts two worker threads, one for the detail and
 * one for the first page of comments. Worker threads store their results in shared fields
 * (contributionDetail, articleComment, deleteStatus) and post a result code to the handler, and
 * processHandlerMessage switches on that code to update the views. The fields fatherId and
 * editHintStr decide whether the next comment dialog posts a top-level comment or a reply.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.ContributionDetailItemAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OperationCommentAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.OPerationContributionBean;
import com.solvezo.zhenlipai.common.entites.OPerationContributionDetail;
import com.solvezo.zhenlipai.common.entites.OPerationContributionFile;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 投稿详情列表展示
 */
public class ContributionListActivity extends BaseActivity implements View.OnClickListener, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Set from the intent extra; initInstance reads its id, so it must be non-null by then.
     */
    OPerationContributionBean contributionBean;
    /**
     * Written by the detail worker thread and read when message 4 arrives.
     */
    OPerationContributionDetail contributionDetail;
    private CommonBusinness commonBusinness;
    private View mHeaderView;
    private TextView noData_show, nickname_tv, time_tv;
    private ImageView btn1_iv;
    /**
     * 评论部分
     */
    private YListView commonListview;
    /**
     * Holds only the most recently fetched page; the adapter shows commentList_all, which gathers
     * every page loaded since the last reset to page 1.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<>();
    private ArrayList<CommonComment> commentList_all = new ArrayList<>();
    private OperationCommentAdapter commentsAdapter;
    private ArticleComment articleComment;
    /**
     * The contribution id as a string, e.g. id 57 gives "57"; it is used as the key for every
     * comment request.
     */
    private String articleId;
    private final int DATA_TYPE = 43;//投稿的类型
    /**
     * 1-based page number sent with each comment request; page 1 makes message 1 clear the
     * gathered list instead of appending to it.
     */
    private int page = 1;
    /**
     * fatherId 0 means a top-level comment, otherwise it is the commentid being replied to;
     * deleteStatus stays -1 until a delete request returns a status.
     */
    private int fatherId = 0, position = 0, comentUserId = 0, deleteStatus = -1;
    private ClipboardManager cm;
    private TextView all_comments_num_tv;
    /**
     * The total comment count shown in the header; a successful delete lowers it by one, but never
     * below 0.
     */
    private int pingLunNum;
    private LinearLayout pl_ll;
    private TextView plnum_tv;
    private RelativeLayout load_rl;
    private ProgressBar prgressbar;
    private TextView nodata_tv;
    private CommentDialogFragment dialogFragment;
    private String editHintStr;
    private LinearLayout contributionlist_ll;
    private ListView contributionlist_lv;
    ContributionDetailItemAdapter adapter;
    private MyCommentEditMenu commentEditMenu;
    private OperationEncyBusiness business;
    private InputMethodManager inputManager;
    private CircleHeadView head_img_iv;

    /**
     * Each init step depends on the one before: the intent data supplies the bean, initInstance
     * builds the adapters from it, initWidget attaches them to views, and initData starts the
     * requests whose results fill those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_contribution);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Any failure while reading the extra is only logged, which leaves contributionBean null.
        try {
            contributionBean = getIntent().getParcelableExtra("OPerationContributionBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // context, userId and token come from BaseActivity; the comment adapter also receives the
        // handler and the gathered comment list.
        business = OperationEncyBusinessImpl.getInstance(context);
        commonBusinness = CommonBusinnessImpl.getInstance();
        commentsAdapter = new OperationCommentAdapter(0, handler, context, userId, token, DATA_TYPE, commentList_all, commonBusinness, true);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        articleId = "" + contributionBean.getId();
        // The adapter must exist before initHead runs, because initHead sets it on the header's
        // file ListView.
        adapter = new ContributionDetailItemAdapter(context, list);
    }

    void initHead() {
        // The header is inflated with no parent and then added to the comment list, so every view
        // found here scrolls with the comments.
        mHeaderView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.head_operation_detail_contribution, null);
        head_img_iv = (CircleHeadView) mHeaderView.findViewById(R.id.head_img_iv);
        nickname_tv = (TextView) mHeaderView.findViewById(R.id.nickname_tv);
        time_tv = (TextView) mHeaderView.findViewById(R.id.time_tv);

        // Fills the author row from the intent bean so it is not blank while the detail loads;
        // message 4 later fills it again from the fetched detail.
        if (contributionBean != null) {
            // The literal string "null" is treated like a missing value, so a default avatar is
            // shown.
            if (contributionBean.getHeadimg() != null && contributionBean.getHeadimg().length() > 0 && !contributionBean.getHeadimg().equals("null")) {
                GlideUtils.display(context, head_img_iv, contributionBean.getHeadimg(), R.drawable.operation_default_userhead);
            } else {
                head_img_iv.setImageResource(R.drawable.operation_default_userhead);
            }

            if (contributionBean.getNickName() != null && !contributionBean.getNickName().equals("null")) {
                nickname_tv.setText("" + contributionBean.getNickName());
            } else {
                nickname_tv.setText("");
            }
            if (contributionBean.getTime() != null && !contributionBean.getTime().equals("null")) {
                String time = getTimestr(contributionBean.getTime());
                time_tv.setText("" + time);
            } else {
                time_tv.setText("");
            }
        }
        contributionlist_ll = (LinearLayout) mHeaderView.findViewById(R.id.contributionlist_ll);
        contributionlist_lv = (ListView) mHeaderView.findViewById(R.id.contributionlist_lv);
        contributionlist_lv.setAdapter(adapter);


        // These count, loading and no-data views are inside the header; the handler cases touch
        // them, so initHead has to run before any request is started.
        pl_ll = (LinearLayout) mHeaderView.findViewById(R.id.pl_ll);
        plnum_tv = (TextView) mHeaderView.findViewById(R.id.plnum_tv);
        load_rl = (RelativeLayout) mHeaderView.findViewById(R.id.load_rl);
        prgressbar = (ProgressBar) mHeaderView.findViewById(R.id.prgressbar);
        nodata_tv = (TextView) mHeaderView.findViewById(R.id.nodata_tv);
    }

    /**
     * Turns a time string in seconds into display text by appending three zeros to get
     * milliseconds, e.g. "1500" becomes 1500000 ms; a non-numeric or null input falls into the
     * catch and gives an empty string.
     */
    public String getTimestr(String time) {
        String timestr = "";
        try {
            Long n = new Long((time + "000")).longValue();
            timestr = ConverterUtils.getTimestampString(new Date(n));
        } catch (Exception e) {
            timestr = "";
        }
        return timestr;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The header is built first because it is added to the list before the adapter is set.
        initHead();
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);

        commonListview = (YListView) findViewById(R.id.common_Listview);
        // The header goes in before setAdapter; this is also why comment rows start at list
        // position 2 in the click handlers.
        commonListview.addHeaderView(mHeaderView);
        commonListview.setXListViewListener(ContributionListActivity.this);
        commonListview.setOnItemClickListener(ContributionListActivity.this);

        commonListview.setOnItemLongClickListener(this);

        commonListview.setPullLoadEnable(true, false);
        commonListview.setAdapter(commentsAdapter);
        noData_show = (TextView) findViewById(R.id.common_tishiTx);
        commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(ContributionListActivity.this);
        all_comments_num_tv = commentEditMenu.getCommentNumView();
        // The edit menu's comment-count view is hidden; the count appears in the header's plnum_tv
        // instead.
        all_comments_num_tv.setVisibility(View.GONE);
    }

    //点击更多评论
    @Override
    public void onGetMoreBtnClicked() {
        // Only when the stored isTourist value equals 1 does the full comment page open; any other
        // value sends the user to touristLogin.
        int isTourist = spu.loadIntPrefer("isTourist");
        if (isTourist == 1) {
            Intent intent = new Intent();
            intent.putExtra("articleId", articleId);
            intent.putExtra("articleType", DATA_TYPE);
            intent.putExtra("type", 30);
            // Passes the article id, comment type 43 and a type of 30 to the routed comment
            // component.
            FeatureRouter.getInstance().startFeatureComponent(this, "/cmpTraining/comment/all", intent.getExtras());
        } else {
            touristLogin(this);
        }
    }

    /***
     * 点击编辑框,打开评论对话框
     */
    @Override
    public void onEditViewClicked() {
        // Same isTourist gate as the more-comments button; on success fatherId and the hint are
        // reset, so the edit box always opens a top-level comment.
        int isTourist = spu.loadIntPrefer("isTourist");
        if (isTourist == 1) {
            fatherId = 0;
            editHintStr = "";
            toastDialogFragment();
        } else {
            touristLogin(ContributionListActivity.this);
        }
    }

    private void toastDialogFragment() {
        // A new dialog is made each time, and its arguments copy the current fatherId and
        // editHintStr, so callers must set those two fields before they call this.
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
        // The dialog's result status goes through the handler as arg1 of message 2, so the code
        // that reacts to it runs in processHandlerMessage.
        dialogFragment.setDialogLisener((int commontStatus) -> {
            Message msg = new Message();
            msg.arg1 = commontStatus;
            msg.what = 2;
            handler.sendMessage(msg);
        });
    }

    /**
     * 删除评论
     *
     * @param clickedBean
     * @param userId
     * @param token
     * @param articleId
     * @param articleType
     */

    private void deleteComment2Http(CommonComment clickedBean, int userId, String token, String articleId, int articleType) {
        // The request runs off the UI thread; its status goes into the shared deleteStatus field,
        // and the comment travels as msg.obj so message 3 knows which row to remove. If the call
        // throws, no message is posted.
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, clickedBean.getCommentid(), articleId, articleType);
                Message msg = new Message();
                msg.obj = clickedBean;
                msg.what = 3;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 下拉评论,刷新数据
     */
    @Override
    public void onRefresh() {
        // note_Intent returning 0 is treated as having no network; then the refresh spinner is
        // stopped at once instead of waiting for a reply.
        if (NetworkDetector.note_Intent(context) != 0) {
            // Going back to page 1 makes message 1 clear the gathered list before it adds the
            // fresh page.
            page = 1;
            getCommentsData();
        } else {
            commonListview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 上拉评论,加载更多数据
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) != 0) {
            // The page number goes up before the request, so message 1 appends the result to the
            // list already shown.
            page++;
            getCommentsData();
        } else {
            commonListview.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // With no network nothing is requested, so the header stays in its loading state and the
        // comment list stays empty.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            // The detail and the comments load on separate threads at the same time, so messages 4
            // and 1 can arrive in either order.
            getdetailData();
            getCommentsData();
        }
    }

    protected void getdetailData() {
        super.initData();
        new Thread(() -> {
            try {
                // 获取投稿的内容详情
                contributionDetail = business.getContributionDetailBean(userId + "", token, contributionBean.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing file list is replaced by an empty one, which makes message 4 show the
            // no-data state for files; a null detail, which includes a thrown exception, posts -4.
            if (contributionDetail != null) {
                ArrayList<OPerationContributionFile> fileList = contributionDetail.getFileList();
                if (fileList == null) {
                    fileList = new ArrayList<>();
                }
                contributionDetail.setFileList(fileList);
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(-4);
            }
        }).start();
    }

    /***
     * 获取评论数据
     */
    private void getCommentsData() {
        // Each call starts a new thread; the result goes into the shared articleComment field,
        // which message 1 reads.
        new Thread(() -> {

            try {
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, DATA_TYPE, page);
                // A null result or an exception posts -1, and the "加载失败" text is shown.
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

    /**
     * The same list instance is given to the file adapter when it is built; message 4 replaces it
     * with the detail's list and passes that to the adapter.
     */
    List<OPerationContributionFile> list = new ArrayList<>();

    /**
     * Made during construction, so it already exists when initInstance passes it to the comment
     * adapter; worker threads post result codes to it, and processHandlerMessage switches on those
     * codes.
     */
    Handler handler = new WeakHandler(this);

    /**
     * handler处理UI操作
     */
    @Override
    public void processHandlerMessage(Message msg) {
        // Codes used here: 1/-1 comment load done or failed, 2 comment dialog result, 3 delete
        // result, 4/-4 detail loaded or failed, 11 close, 17 open a reply for a comment carried in
        // a Bundle.
        switch (msg.what) {
            case 1:
                // The page comes from the response's hot-comment list.
                commentList_page = (ArrayList<CommonComment>) articleComment.getHotCommentList();
                pingLunNum = articleComment.getPingLunNum();
                if (pingLunNum > 0) {
                    plnum_tv.setText(pingLunNum + "条评论");
                    pl_ll.setVisibility(View.VISIBLE);
                } else {
                    pl_ll.setVisibility(View.GONE);
                }
                if (page == 1) {
                    commentList_all.clear();
                    commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                    commonListview.stopRefresh();
                } else {
                    commonListview.stopLoadMore();
                }
                // A page with fewer than 5 comments, or none, is taken as the last page and turns
                // off pull-to-load; e.g. a page of 3 turns it off, a page of 5 leaves it on.
                if (commentList_page == null || commentList_page.size() < 5) {
                    commonListview.setPullLoadEnable(false, true);
                } else {
                    commonListview.setPullLoadEnable(true, true);
                }

                if (commentList_page != null && commentList_page.size() > 0) {
                    // Pages are added to the gathered list and the whole list is sorted again,
                    // newest first, before the adapter is told to redraw.
                    commentList_all.addAll(commentList_page);
                    //排序
                    sortDataByTime(commentList_all);
                    commentsAdapter.setBeans(commentList_all);
                    commentsAdapter.notifyDataSetChanged();
                }
                if (commentList_all == null || commentList_all.size() == 0) {
                    noData_show.setVisibility(View.VISIBLE);
                } else {
                    noData_show.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                int commontStatus = msg.arg1;
                // Dialog status codes: 0 posted, 1 and 2 failed, 3 duplicate, 4 the original
                // comment was deleted, -1 nothing to do.
                switch (commontStatus) {
                    case -1:
                        break;
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        // After a successful post the list reloads from page 1 so the new comment
                        // shows up in sorted order.
                        page = 1;
                        getCommentsData();
                        break;
                    case 1:
                        Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        break;
                    case 4:
                        getCommentAfterDelOrPostError();
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                CommonComment clickedBean = (CommonComment) msg.obj;
                // The row is removed only on status 0; on any other status the list stays as it
                // was.
                if (deleteStatus == 0 && clickedBean != null) {
                    commentList_all.remove(clickedBean);
                }
                switch (deleteStatus) {
                    case 0:
                        // Lowers the count but never below 0; e.g. 1 becomes 0 and the label reads
                        // "0条评论".
                        if (pingLunNum > 0) {
                            pingLunNum = pingLunNum - 1;
                        }
                        plnum_tv.setText(pingLunNum + "条评论");
                        // When the last comment is removed, the no-data text appears and fatherId
                        // is cleared.
                        if (commentList_all.size() == 0) {
                            noData_show.setVisibility(View.VISIBLE);
                            resetSendButton();
                        }
                        sortDataByTime(commentList_all);
                        commentsAdapter.setBeans(commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // Status 3 means the original comment was already gone, so the list
                        // reloads from page 1.
                        getCommentAfterDelOrPostError();
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                // The worker always sets a non-null file list before posting 4, so an empty list
                // here leads to the no-data branch: the file area is hidden, the spinner is
                // hidden, and the no-data text is shown.
                list = contributionDetail.getFileList();
                if (list != null && list.size() > 0) {
                    contributionlist_ll.setVisibility(View.VISIBLE);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    load_rl.setVisibility(View.GONE);
                } else {
                    contributionlist_ll.setVisibility(View.GONE);
                    load_rl.setVisibility(View.VISIBLE);

                    prgressbar.setVisibility(View.GONE);
                    nodata_tv.setVisibility(View.VISIBLE);
                }
                // Fills the author row again from the fetched detail, with the same "null"-string
                // checks that initHead uses for the intent bean.
                if (contributionDetail != null) {
                    if (contributionDetail.getHeadimg() != null && contributionDetail.getHeadimg().length() > 0 && !contributionDetail.getHeadimg().equals("null")) {
                        GlideUtils.display(context, head_img_iv, contributionDetail.getHeadimg(), R.drawable.operation_default_userhead);

                    } else {
                        head_img_iv.setImageResource(R.drawable.operation_default_userhead);
                    }
                    if (contributionDetail.getNickName() != null && !contributionDetail.getNickName().equals("null")) {
                        nickname_tv.setText("" + contributionDetail.getNickName());
                    } else {
                        nickname_tv.setText("");
                    }
                    if (contributionDetail.getTime() != null && !contributionDetail.getTime().equals("null")) {
                        String time = getTimestr(contributionDetail.getTime());
                        time_tv.setText("" + time);
                    } else {
                        time_tv.setText("");
                    }
                }
                break;
            case -4:
                // Detail failure: the loading area stays visible but the spinner is swapped for
                // the no-data text.
                load_rl.setVisibility(View.VISIBLE);
                prgressbar.setVisibility(View.GONE);
                nodata_tv.setVisibility(View.VISIBLE);
                break;
            case -1:
                // Both indicators are stopped because the failed request could have been either a
                // refresh or a load-more.
                commonListview.stopRefresh();
                commonListview.stopLoadMore();
                noData_show.setVisibility(View.VISIBLE);
                noData_show.setText("加载失败");
                pl_ll.setVisibility(View.GONE);
                break;
            case 11:
                finish();
                break;
            case 17: {
                // The Bundle carries the tapped comment under "comment" and the display name under
                // "usernick"; a missing comment does nothing.
                Bundle bundle = (Bundle) msg.obj;
                CommonComment mBean = (CommonComment) bundle.get("comment");
                String usernick = bundle.getString("usernick");
                if (mBean != null) {
                    //点击自己的评论则直接评论,点击别人的则回复他
                    if (userId == mBean.getUserId()) {
                        position = 0;
                        editHintStr = "";
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + usernick + ":";
                        fatherId = mBean.getCommentid();
                    }
                    toastDialogFragment();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Used when a delete or a post reports that the original comment no longer exists: it clears
     * fatherId and reloads from page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();
        page = 1;
        getCommentsData();
    }

    /**
     * 对listview的相关评论数据进行排序
     *
     * @param list
     */
    private void sortDataByTime(ArrayList<CommonComment> list) {
        // Sorts newest first: when lhs parses to 2000 ms and rhs to 1000 ms the comparator returns
        // -1, so lhs comes first; equal times return 0.
        Collections.sort(list, (CommonComment lhs, CommonComment rhs) -> {
            String time1 = lhs.getTime();
            String time2 = rhs.getTime();
            Log.i("sortDataByTime", "time" + time1);
            Log.i("sortDataByTime", "time" + time2);
            // When parsing, the single m and s still accept two-digit minutes and seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long result1 = 0;
            long result2 = 0;
            // A time that fails to parse counts as 0, so it sorts after every parsed time.
            try {
                Date date1 = format.parse(time1);
                result1 = date1.getTime();
            } catch (Exception e) {

            }
            try {
                Date date2 = format.parse(time2);
                result2 = date2.getTime();
            } catch (Exception e) {

            }
            if (result1 == result2)
                return 0;
            if (result1 <= result2) // 日期从晚往前排序
                return 1;
            else
                return -1;
        });
    }

    /**
     * 回复评论
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions 0 and 1 come before the comments, so comment index = position - 2; e.g.
        // position 2 is the first comment. Positions 0 and 1 do nothing.
        if (commentList_all.size() > 0 && position >= 2) {
            fatherId = commentList_all.get(position - 2).getCommentid();
            CommonComment mCommon = commentList_all.get(position - 2);
            // For your own comment the fatherId set above is cleared again, so the dialog posts a
            // top-level comment and not a reply to yourself.
            if (userId == mCommon.getUserId()) {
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
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (commentList_all != null && commentList_all.size() > 0) {
            // The same position - 2 mapping as for taps, with an upper bound check against the
            // gathered list.
            if (position >= 2 && position - 2 < commentList_all.size()) {
                CommonComment mCommon = commentList_all.get(position - 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String[] items;
                // Only the comment's author gets the delete choice, so which == 1 can only happen
                // for your own comments.
                if (userId == mCommon.getUserId()) {
                    items = new String[]{"复制", "删除"};
                } else {
                    items = new String[]{"复制"};
                }
                builder.setItems(items, (DialogInterface dialog, int which) -> {
                    switch (which) {
                        case 0:
                            cm.setText(mCommon.getCommentContent());
                            break;
                        case 1:
                            // A comment with commentid 0 is removed locally with no request;
                            // deleteStatus is set to 0 and message 3 runs the usual success path.
                            if (mCommon.getCommentid() == 0) {
                                commentList_all.remove(mCommon);
                                deleteStatus = 0;
                                handler.sendEmptyMessage(3);
                            } else {
                                // Comments that have an id are deleted through the server, and
                                // only when the network check passes.
                                if (NetworkDetector.note_Intent(context) != 0) {
                                    deleteComment2Http(mCommon, userId, token, articleId, DATA_TYPE);
                                } else {
                                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                });
                builder.create().show();
            }
        }
        // Returning true consumes the long press, so the same touch does not also start
        // onItemClick's reply dialog.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn1_iv is made visible in initWidget and acts as a close button.
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only clears fatherId, so the next comment sent from the dialog is top-level.
     */
    private void resetSendButton() {
        fatherId = 0;
    }
}
