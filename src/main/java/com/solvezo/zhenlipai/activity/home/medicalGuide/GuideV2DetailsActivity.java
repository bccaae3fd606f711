/*
 * Shows one medical guide passed in the launching Intent: its header details, a download-or-view
 * button for its PDF, a collect and share popup menu, and a paged, pull-to-refresh comment list.
 * Network and database work runs on plain threads that post message codes to one of two
 * WeakHandlers, and processHandlerMessage applies each result to the views on the main thread. The
 * guide's stored state lives in mLocalType, which the menu, collecting, uncollecting and a
 * finished download all read and move between 0, 1, 2 and 3. onCreate must call getIntentData,
 * initInstance, initWidget and initData in that order, since each step uses what the earlier ones
 * set. Comment pages accumulate in commentList_all, the list shared with the adapter, and comment
 * actions come back through the dialog callback and EventBus events.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.GuideV2DownloadManager;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.receiver.GuideV2UpdateReceiver;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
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
 * 指南详情页
 */
public class GuideV2DetailsActivity extends BaseActivity implements View.OnClickListener, GuideV2UpdateReceiver.GuideDownloadListener, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Guide shown on this page, read from the "guidev2" extra; null when the extra is absent, in
     * which case widget setup and data loading stop early.
     */
    private GuideV2 mGuideV2;
    /**
     * Value of the "index" extra, passed on unchanged to the download manager's start call.
     */
    private int mPosition;
    private GuideV2UpdateReceiver guideV2UpdateReceiver;
    /**
     * business serves only the share-info lookup; mBusiness serves the local store, the download
     * quota check and download counting.
     */
    private MedicalGuideBusiness business;
    private MedicalGuideBusiness mBusiness;
    private LocalBroadcastManager broadcastManager;
    /**
     * Set in initWidget only after the null-guide check, so it exists only when a guide was
     * passed.
     */
    private GuideV2DownloadManager manager;
    private TextView download_tv;
    private TextView size_tv;
    private View mHeaderView;
    private TextView name_tv;
    private TextView time_tv;
    private ImageView menu_iv;
    private TextView press_tv;
    private TextView derivation_tv;

    /**
     * Stays -1 until checkGuideLocalType answers. collectGuide moves 0 to 1 and 2 to 3,
     * cancelCollectGuide moves 1 to 0 and 3 to 2, and a finished or already present download turns
     * a missing row into 2 and 1 into 3; initMenu picks the menu from it.
     */
    private int mLocalType = -1;//用来存储该指南是什么类型;

    private PopupMenu menu;
    /**
     * Tracks whether the popup is open so one icon toggles it; the dismiss listener set in
     * initMenu clears it when the menu closes by other means.
     */
    private boolean isMenuShow;
    private LayoutInflater mInflater;
    private RelativeLayout allLayout;
    private LinearLayout header_layout, listview_layout;
    private TextView summary_tv;
    private YListView commonListview;
    private TextView noData_show;
    private RelativeLayout hot_comments_rl;
    private MyCommentEditMenu commentEditMenu;
    private CommentDialogFragment dialogFragment;
    private InputMethodManager inputManager;
    private CommonCommentsAdapter  commentsAdapter;
    private TextView all_comments_num_tv;

    /**
     * Passed unchanged to the adapter, the comment dialog, the all-comments route and every
     * comment request and delete.
     */
    private final int DATA_TYPE = 7;// 评论所属的文章类型
    private String articleId;// 指南ID
    /**
     * 1-based comment page; onRefresh and every reload after a post or parent deletion reset it to
     * 1, onLoadMore raises it before fetching, and the success branch clears the list only when it
     * is 1.
     */
    private int page = 1;
    private ArticleComment articleComment;
    private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
    /**
     * This same list instance is handed to the adapter in initInstance, so it is cleared and
     * refilled in place rather than replaced.
     */
    private final List<CommonComment> commentList_all = new ArrayList<CommonComment>();
    private CommonBusinness commonBusinness;
    private String editHintStr;
    private String commentStr;
    private int position;
    /**
     * Parent comment id for the next posted comment; 0 posts a top-level comment, while item
     * clicks and reply events set it to the tapped comment's id.
     */
    private int fatherId = 0;
    private final int comentUserId = 0;
    private int integral;
    private ClipboardManager cm;
    /**
     * Result code of the last server delete, written on the worker thread before the message is
     * posted and read when COMMENT_DELETE_MSG is handled.
     */
    private int deleteStatus=-1;
    /**
     * Total comment count from the last page response; a successful delete lowers it by one but
     * never below zero.
     */
    private int pingLunNum;
    /**
     * GET_LOCAL_DATA_* go to myHandler, while the download and comment codes go to handler; since
     * 0 and 1 appear in both sets, processHandlerMessage must test msg.getTarget() before the
     * code.
     */
    private final static int GET_LOCAL_DATA_SUCCESS = 0;
    private final static int GET_LOCAL_DATA_FAIL = 1;
    private final static int MSG_FILE_DOWNLOAD_OVER_LIMIT = 0;
    private final static int MSG_FILE_DOWNLOAD_PROGRESS = 1;
    private final static int MSG_FILE_DOWNLOAD_SUCCESS = 2;
    private final static int MSG_FILE_DOWNLOAD_FAILD = -1;
    private final static int MSG_FILE_DOWNLOAD_BEFORE = 3;
    private final static int GET_ARTICLECOMMENT_SUCCESS = 11;
    private final static int GET_ARTICLECOMMENT_FAIL = -11;
    private final static int COMMENT_PROMPT_MSG = 12;
    private final static int COMMENT_DELETE_MSG = 13;
    /**
     * Request code matched in onRequestPermissionsResult to resume a download after the storage
     * prompt.
     */
    private final static int REQUEST_FILE_PERMISSION = 387;


    /**
     * Receives only the local-type lookup results posted by initData.
     */
    private final Handler myHandler = new WeakHandler(this);
    /**
     * 分享信息
     */
    private List<GuideV2> mOnePageList = new ArrayList<GuideV2>();

    /**
     * Receives download progress and outcome, comment page results, dialog results and delete
     * results; the comment adapter is also given this handler.
     */
    private final Handler handler = new WeakHandler(this);

    /**
     * 用于接收处理数据的Handler
     */
    @Override
    public void processHandlerMessage(Message msg) {

        // Only handler's messages go through the code checks below; anything from myHandler falls
        // to the else branch, where only GET_LOCAL_DATA_SUCCESS acts.
        if (msg.getTarget() == handler) {
            if (msg.what == MSG_FILE_DOWNLOAD_OVER_LIMIT) {
                Toast.makeText(this, "下载已超限额", Toast.LENGTH_SHORT).show();
                // Restores the download label, which the click listener from buttonBuild treats as
                // the cue to start a download.
                changeDownLoadText("下载", 1);
            } else if (msg.what == MSG_FILE_DOWNLOAD_PROGRESS) {//下载中的进度条。
                // Progress arrives in the message bundle under "progress", as put there by
                // handleMsg, and shows as text such as "50%" in the blue style.
                changeDownLoadText(msg.getData().getInt("progress") + "%", 1);
            } else if (msg.what == MSG_FILE_DOWNLOAD_SUCCESS) {
                changeDownLoadText("查看", 2);
                // Records where the PDF was saved so the stored row and later view taps can find
                // it.
                String realPath = GuideV2DownloadManager.getDownloadPDFFilePath(this, mGuideV2);
                mGuideV2.setPath(realPath);
                mGuideV2.setUserId(userId);
                GuideV2 guide;
                try {
                    guide = mBusiness.queryGuideV2(userId, mGuideV2.getGuideId());
                    String dbPath = null;
                    if (guide != null) {
                        dbPath = guide.getPath();
                    }
                    // No row yet: store the guide as downloaded only, type 2. A row already marked
                    // 1 becomes 3; any other row is rewritten only when its saved path differs
                    // from the new one.
                    if (guide == null) {//插入
                        mGuideV2.setLocalType(2);
                        mBusiness.insertGuideV2(mGuideV2);
                        mLocalType = 2;
                    } else {
                        if (guide.getLocalType() == 1) {
                            mGuideV2.setLocalType(3);
                            mBusiness.updateGuideLocalType(userId, mGuideV2.getGuideId(), mGuideV2);
                            mLocalType = 3;
                        } else if (dbPath != null && !dbPath.equals(realPath)) {
                            mBusiness.updateGuideLocalType(userId, mGuideV2.getGuideId(), mGuideV2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tells local listeners that a download finished; sent even when the database step
                // above threw.
                Intent intent = new Intent("guidev2.download.update");
                LocalBroadcastManager.getInstance(GuideV2DetailsActivity.this).sendBroadcast(intent);
                // Reports the download to the server off the main thread; a failure is only logged
                // and does not change the button.
                new Thread(() -> {
                    try {
                        mBusiness.accumulation2Http(userId, token, mGuideV2.getGuideId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            } else if (msg.what == MSG_FILE_DOWNLOAD_FAILD) {
                changeDownLoadText("下载", 1);
                Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_FILE_DOWNLOAD_BEFORE) {//下载前-->判断是否有下载资格
                // Reached from competence once a download is allowed; progress, success and
                // failure then come back through progress, success and faild.
                manager.start(userId, mPosition, mGuideV2);
            }
            // Second dispatch for the comment codes; the download codes handled above end in the
            // default branch here.
            switch (msg.what) {
                case MSG_FILE_DOWNLOAD_BEFORE:
                    break;
                case GET_ARTICLECOMMENT_SUCCESS:
                    // articleComment is the field the worker thread set just before it posted this
                    // message.
                    commentList_page = articleComment.getHotCommentList(); // 获取当前页热评
                    pingLunNum = articleComment.getPingLunNum(); // 获取评论总数
                    all_comments_num_tv.setText(pingLunNum + "");
                    // Page 1 means a fresh load, so earlier pages are dropped and the
                    // pull-to-refresh header is closed; later pages only close the load-more
                    // footer.
                    if (page == 1) {

                        commentList_all.clear(); // 清空所有的评论数据
                        commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                        commonListview.stopRefresh();
                    } else {
                        commonListview.stopLoadMore();
                    }
                    // ----------------更新热评区
                    commonListview.setPullLoadEnable(commentList_page.size() >= 5 ? true : false, true);
                    // 每页都添加数据 ，直到不能加载更多停止加载
                    if (commentList_page != null && commentList_page.size() > 0) {
                        // Each page is appended, then the whole list is re-sorted newest first, so
                        // comments from different pages interleave by time. Load-more stays on
                        // only while a page brings at least 5 comments: a page of 5 keeps it, a
                        // page of 3 turns it off.
                        commentList_all.addAll(commentList_page);
                        sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.setBeans(commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                    }
                    // Nothing to show after merging: the no-data text appears and the comment
                    // header block is hidden.
                    if (null == commentList_all || commentList_all.size() == 0) {
                        noData_show.setVisibility(View.VISIBLE);
                        hot_comments_rl.setVisibility(View.GONE);
                    } else {
                        noData_show.setVisibility(View.INVISIBLE);
                        hot_comments_rl.setVisibility(View.VISIBLE);
                    }
                    break;
                // Posted when the request returned null; the no-data text is reused to show the
                // failure.
                case GET_ARTICLECOMMENT_FAIL:
                    noData_show.setVisibility(View.VISIBLE);
                    noData_show.setText("加载失败");
                    break;
                case COMMENT_PROMPT_MSG:// 评论提示
                    // arg1 carries the result code from the comment dialog's listener set in
                    // toastDialogFragment.
                    int result = msg.arg1;
                    switch (result) {
                        case 0:// 提交成功
                            Toast.makeText(context, "评论提交成功！",
                                    Toast.LENGTH_SHORT).show();
                            resetSendButton();
                            // After a successful post the list restarts from page 1, so the new
                            // comment appears after re-sorting.
                            page = 1;
                            getCommentsData();// 评论成功，刷新评论列表。
                            break;
                        case 1:
                        case 2:// 提交失败
                            Toast.makeText(context, "评论提交失败！",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 3:// 提交重复
                            Toast.makeText(context, "评论提交重复！",
                                    Toast.LENGTH_SHORT).show();
                            resetSendButton();
                            break;
                        case 4:// 原评论已被删除
                            getCommentAfterDelOrPostError();
                            break;

                        default:
                            break;
                    }
                    break;
                case COMMENT_DELETE_MSG:// 评论删除
                    // The comment the worker deleted; null when the message came from the
                    // local-only removal in onEventMessage.
                    CommonComment bean = (CommonComment) msg.obj;
                    if (deleteStatus == 0) {
                        if (bean != null) {
                            commentList_all.remove(bean);
                        }
                    }
                    switch (deleteStatus) {
                        case 0:// 删除成功
                            if (pingLunNum > 0) {
                                pingLunNum--;
                            }
                            all_comments_num_tv.setText(pingLunNum + "");
                            if (commentList_all.size() == 0) {
                                noData_show.setVisibility(View.VISIBLE);
                                resetSendButton();
                            }

                            // Re-sorts and rebinds the shared list so the adapter drops the
                            // removed row.
                            sortDataByTime((ArrayList<CommonComment>) commentList_all);
                            commentsAdapter.setBeans(commentList_all);
                            commentsAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                        case 2:// 删除失败
                            Toast.makeText(context,
                                    "删除评论失败！", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        case 3:// 原评论已被删除
                            getCommentAfterDelOrPostError();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else if (msg.what == GET_LOCAL_DATA_SUCCESS) {
            initMenu();
            buttonBuild();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the intent data supplies the guide, initInstance creates the adapter that
        // initWidget attaches, and initData posts results that touch the views initWidget looked
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_details_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page on every resume, including the first, so the first launch
        // requests comments both here and in initData.
        getCommentsData();
    }


    /**
     * 获取从上一个页面传过来的数据
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The guide travels as a Parcelable; without it articleId stays null and the share lookup
        // is skipped.
        mGuideV2 = getIntent().getParcelableExtra("guidev2");
        mPosition = getIntent().getIntExtra("index", 0);
        business = MedicalGuideBusinessImpl.getInstance(context);
        if (mGuideV2 != null) {
            // articleId is the guide id as a string, used for every comment call and for the share
            // lookup.
            articleId = "" + mGuideV2.getGuideId();
            getShareMsg(userId, token, articleId);
        }
    }

    private void getShareMsg(final int userId, final String token, final String articleId){
        // Fetches the guide's share title, text and image in the background; showShare later reads
        // the first entry, so sharing needs this call to have finished with a non-empty list.
        new Thread(() -> {
            try {
                mOnePageList = business.getGuideV2sByIds(userId, token, articleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        mBusiness = MedicalGuideBusinessImpl.getInstance(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered here during onCreate and unregistered in onDestroy; for download events it
        // calls back progress, success and faild on this activity.
        guideV2UpdateReceiver = new GuideV2UpdateReceiver();
        broadcastManager.registerReceiver(guideV2UpdateReceiver, new IntentFilter("guideV2.update.flag"));
        guideV2UpdateReceiver.setListener(this);
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter gets commentList_all itself and the comment handler.
        commentsAdapter = new CommonCommentsAdapter(context, userId, token, DATA_TYPE, commentList_all, commonBusinness, handler);
        cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initWidget() {
        allLayout = findViewById(R.id.allLayout);
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        // Inflated without a parent and later added to the comment list as its one non-selectable
        // header, so list positions are offset by the header count.
        mHeaderView = mInflater.inflate(R.layout.guide_details_header, null);
        View guideDetailBackIv = findViewById(R.id.guide_detail_back_iv);
        if (guideDetailBackIv != null) {
            guideDetailBackIv.setOnClickListener(v -> finish());
        }

        menu_iv = findViewById(R.id.menu_iv);
        menu_iv.setOnClickListener(this);
        name_tv = mHeaderView.findViewById(R.id.name_tv);
        time_tv = mHeaderView.findViewById(R.id.time_tv);
        press_tv = mHeaderView.findViewById(R.id.press_tv);
        derivation_tv = mHeaderView.findViewById(R.id.derivation_tv);
        download_tv = mHeaderView.findViewById(R.id.download_tv);
        download_tv.setOnClickListener(this);
        size_tv = mHeaderView.findViewById(R.id.size_tv);
        summary_tv = mHeaderView.findViewById(R.id.summary_tv);
        // Without a guide the method stops here, so the download manager, comment list, no-data
        // view and edit menu are never looked up.
        if (mGuideV2 == null) {
            return;
        }
        name_tv.setText(mGuideV2.getGuideName());
        if (!TextUtils.isEmpty(mGuideV2.getCreateTime())) {
            time_tv.setVisibility(View.VISIBLE);
            // Keeps the text before the first space; if the value starts with a space, that piece
            // is empty and the whole value is shown instead.
            String dateOnly = mGuideV2.getCreateTime().split(" ")[0];
            if (!TextUtils.isEmpty(dateOnly)) {
                time_tv.setText("发布时间:" + dateOnly);
            } else {
                time_tv.setText("发布时间:" + mGuideV2.getCreateTime());
            }
        } else {
            time_tv.setVisibility(View.GONE);
        }
        press_tv.setText("制定者:" + mGuideV2.getGuidePress());
        derivation_tv.setText("出处:" + mGuideV2.getGuideDerivation());
        // Bytes to megabytes, rounded to two decimals: 1,572,864 bytes gives 1.5 and shows "1.5M";
        // 1,000,000 bytes gives 0.9537 × 100 = 95.37, rounded to 95, shown as "0.95M".
        float size = Math.round(mGuideV2.getGuideSize() / 1024f / 1024f * 100) / 100f;
        size_tv.setText(size + "M");
        summary_tv.setText(mGuideV2.getGuidePager());

        manager = GuideV2DownloadManager.getInstance(this);

        commonListview = findViewById(R.id.common_Listview);
        commonListview.addHeaderView(mHeaderView, null, false);// 设置头布局
        commonListview.setXListViewListener(this);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);
        // Load-more starts enabled; each page result then sets it from that page's size.
        commonListview.setPullLoadEnable(true, false);
        commonListview.setAdapter(commentsAdapter);

        hot_comments_rl = mHeaderView.findViewById(R.id.all_comments_rl);
        noData_show = findViewById(R.id.common_tishiTx);

        commentEditMenu = findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        // The comment count label lives in the edit menu; the page and delete branches write into
        // it.
        all_comments_num_tv = commentEditMenu.getCommentNumView();
    }

    /**
     * 点击查看全部评论
     */
    @Override
    public void onGetMoreBtnClicked() {
        // Only the stored isTourist value 1 opens the full comment list; any other value goes to
        // touristLogin.
        if (spu.loadIntPrefer("isTourist")==1) {
            Intent intent = new Intent();
            intent.putExtra("articleId", articleId);
            intent.putExtra("articleType", DATA_TYPE);
            FeatureRouter.getInstance().startFeatureComponent(this, "/cmpTraining/comment/all", intent.getExtras());
        } else {
            touristLogin(this);
        }
    }

    /**
     * 点击来到评论页
     */
    @Override
    public void onEditViewClicked() {
        if (spu.loadIntPrefer("isTourist")==1) {
            // Clearing fatherId and the hint makes this a top-level comment, unlike the reply
            // paths from item clicks.
            fatherId = 0;
            editHintStr="";
            toastDialogFragment();
        } else {
            touristLogin(this);
        }
    }

    /**
     * 弹出评论的弹出框
     */
    private void toastDialogFragment(){
        // A new dialog is built on each call from the current fatherId and hint, so callers must
        // set those fields first.
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr",editHintStr);
        bundle.putString("articleId", articleId);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        // Dialog results are posted to handler rather than handled here, so the COMMENT_PROMPT_MSG
        // branch applies them.
        dialogFragment.setDialogLisener(resultCode -> {
            Message message = new Message();
            message.arg1 = resultCode;
            message.what = COMMENT_PROMPT_MSG;
            handler.sendMessage(message);
        });
    }

    /**
     * Deletes a comment on a worker thread. The status goes to the shared deleteStatus field, the
     * message carries only the comment, and an exception posts nothing.
     */
    private void deleteComment2Http(final CommonComment bean,
                                    final int userId, final String token, final String articleId,
                                    final int DATA_TYPE) {
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness
                        .deleteCommentFromHttp(userId, token,
                                bean.getCommentid(), articleId,
                                DATA_TYPE);
                Message message = new Message();
                message.obj = bean;
                message.what = COMMENT_DELETE_MSG;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A return of 0 from note_Intent means no connection, as judgmentNetWork's cases show; the
        // refresh header is then closed without a request.
        int note_Intent = NetworkDetector.note_Intent(context);
        if (note_Intent != 0) {
            page = 1;
            getCommentsData();
        } else {
            commonListview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        int note_Intent = NetworkDetector.note_Intent(context);
        if (note_Intent != 0) {
            // The page is raised before the request, and the success branch appends that page to
            // the list.
            page++;
            getCommentsData();
        } else {
            commonListview.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 获取评论数据
     */
    private void getCommentsData() {
        new Thread(() -> {
            try {
                // Uses page as it stands when the thread runs; the result lands in articleComment
                // for the message handler to read. Exceptions are caught without posting any
                // message.
                articleComment = commonBusinness.getArticleCommentDataFromHttp(
                        userId, token, articleId, DATA_TYPE,
                        page); // 获取热门评论列表
                if (articleComment !=null) {
                    handler.sendEmptyMessage(GET_ARTICLECOMMENT_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_ARTICLECOMMENT_FAIL);
                }
            } catch (Exception e) {
            }
        }).start();
    }

    @Override
    protected void initData() {
        // Without a guide there is no lookup, so the menu and download button are never built.
        if (mGuideV2 == null) return;
        new Thread(() -> {
            try {
                // Both lookups run one after the other on one thread; a failed local lookup is
                // logged and the comment request still goes ahead.
                mLocalType = mBusiness.checkGuideLocalType(userId,
                        mGuideV2.getGuideId());
                myHandler.sendEmptyMessage(GET_LOCAL_DATA_SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(GET_LOCAL_DATA_FAIL);
            }
            try {
                articleComment = commonBusinness.getArticleCommentDataFromHttp(
                        userId, token, articleId, DATA_TYPE,
                        page); // 获取热门评论列表
                if (articleComment != null) {
                    handler.sendEmptyMessage(GET_ARTICLECOMMENT_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_ARTICLECOMMENT_FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // menu exists only after initMenu has run from the local-type result, which is also
            // when the icon is made visible.
            case R.id.menu_iv:
                if (isMenuShow) {
                    menu.dismiss();
                    isMenuShow = false;
                } else {
                    menu.show();
                    isMenuShow = true;
                }
                break;
            case R.id.download_tv:
                // buttonBuild replaces this listener, so this branch only runs until the local
                // data lookup completes.
                Intent intent = new Intent("guidev2.recentlyread.update");
                intent.putExtra("recentlyId", mGuideV2.getGuideId() + "");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
        }
    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        menu_iv.setVisibility(View.VISIBLE);
        // Rebuilt after every collect and uncollect so its items follow mLocalType; 0 and 2 load
        // one menu resource, and every other value, -1 included, loads the other.
        menu = new PopupMenu(this, menu_iv);
        if (mLocalType == 0 || mLocalType == 2) {
            menu.getMenuInflater().inflate(R.menu.excellent_nocollect_menu, menu.getMenu());
        } else {
            menu.getMenuInflater().inflate(R.menu.excellent_collected_menu, menu.getMenu());
        }

        menu.setOnDismissListener(menu -> isMenuShow = false);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.excellentcase_save:
                    collectGuide();
                    break;
                case R.id.excellentcase_cancelsave:
                    cancelCollectGuide();
                    break;
                case R.id.excellentcase_share:
                    showShare();
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollectGuide() {
        // 1 drops the whole row; 3 keeps the row and rewrites it as 2. Other values change nothing
        // but still broadcast and rebuild the menu.
        if (mLocalType == 1) {
            mGuideV2.setLocalType(1);
            try {
                mBusiness.deleteGuideV2(userId, mGuideV2.getGuideId());
                mLocalType = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mLocalType == 3) {
            try {
                mGuideV2.setLocalType(2);
                mBusiness.updateGuideLocalType(userId, mGuideV2.getGuideId(), mGuideV2);
                mLocalType = 2;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent("guidev2.favorites.update");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        initMenu();
    }

    /**
     * 收藏指南
     */
    private void collectGuide() {
        // Stored isTourist value 2 goes to registration instead of collecting.
        if (spu.loadIntPrefer("isTourist") == 2) {
            touristRegister(context,0);
        } else {
            // 0 inserts a new row as 1; 2 updates the existing row to 3. mLocalType moves only if
            // the database call did not throw.
            if (mLocalType == 0) {
                mGuideV2.setLocalType(1);
                mGuideV2.setUserId(userId);
                try {
                    mBusiness.insertGuideV2(mGuideV2);
                    mLocalType = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mLocalType == 2) {
                try {
                    mGuideV2.setLocalType(3);
                    mBusiness.updateGuideLocalType(userId, mGuideV2.getGuideId(), mGuideV2);
                    mLocalType = 3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Notifies local listeners of the favorites change and rebuilds the menu so its
            // collect item matches the new state.
            Intent intent = new Intent("guidev2.favorites.update");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            initMenu();
        }
    }

    /**
     * 分享到
     */
    private void showShare() {

        String url = "https://share.example/Preview/guideinfo?msgid="+mGuideV2.getGuideId();
        String title;
        // Uses the server share title unless it is the empty string, otherwise the guide name;
        // both get the same prefix.
        if (!mOnePageList.get(0).getSharetitle().equals("")){
            title = "【指南分享】" + mOnePageList.get(0).getSharetitle();
        }else {
            title = "【指南分享】"+ mGuideV2.getGuideName();
        }
        String text=mOnePageList.get(0).getSharedesc();

        // The same guide preview address is passed for both link arguments.
        Bundle args = ShareUtil.createShareArguments(
                text,
                title,
                url,
                url,
                mOnePageList.get(0).getShareimg(),
                "", "", "", "", "", false);
        args.putString("desribe","");

        ShareUtil.shareTo(this, args, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platform, HashMap<String, Object> data) {
                // Reward work runs off the main thread; integral is reset first so an earlier
                // share's value is not shown again.
                Thread ref = new Thread(() -> {
                    try {
                        integral = 0;
                        if (platform != null) {
                            // Only the WechatMoments platform earns points; any other platform
                            // leaves integral at 0 and no toast appears.
                            if (platform.equals("WechatMoments")) {
                                integral = UserBusinessImpl
                                        .getInstance(context).plusIntegral2Http(userId, token, 2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // Runs whether or not the points call threw; the toast is posted only
                        // while the activity is neither finishing nor destroyed.
                        addExp();
                        if (!isFinishing()&&!isDestroyed())runOnUiThread(() -> {
                            if (integral > 0) {
                                Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                ref.start();
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Reports the share through CommonConnectionImpl on its own thread; its result is not used.
     */
    private void addExp() {
        new Thread(() -> CommonConnectionImpl.shareUback(userId,token,context)).start();
    }

    /**
     * button 操作 展示
     */
    private void buttonBuild() {
        // Runs on the main thread from processHandlerMessage, so the database queries here run on
        // it too. The button follows the file on disk, not the stored row.
        try {
            int guideId = mGuideV2.getGuideId();
            //1先检查本地数据
            GuideV2 queryGuideV2 = mBusiness.queryGuideV2(userId, guideId);
            String dbPath = null;
            if (queryGuideV2 != null) {
                dbPath = queryGuideV2.getPath();
            }
            //该文件的位置

            String path = GuideV2DownloadManager.getDownloadPDFFilePath(this, mGuideV2);
            File file = new File(path);
            // No file at the expected path: offer a download even if a row exists.
            if (!file.exists()) {
                changeDownLoadText("下载", 1);
            } else {
                // A file already present is synced to the database like a finished download: a new
                // row as 2, a row marked 1 becomes 3, other rows rewritten only when the saved
                // path changed.
                mGuideV2.setPath(path);
                mGuideV2.setUserId(userId);
                if (queryGuideV2 == null) {
                    mGuideV2.setLocalType(2);
                    mBusiness.insertGuideV2(mGuideV2);
                    mLocalType = 2;
                } else {
                    if (queryGuideV2.getLocalType() == 1) {//已经收藏过
                        mGuideV2.setLocalType(3);
                        mBusiness.updateGuideLocalType(userId, mGuideV2.getGuideId(), mGuideV2);
                        mLocalType = 3;
                    } else {
                        if (dbPath != null && !dbPath.equals(path)) {
                            mBusiness.updateGuideLocalType(userId, mGuideV2.getGuideId(), mGuideV2);
                        }
                    }
                }
                changeDownLoadText("查看", 2);
            }

            // Replaces the listener set in initWidget. The button's own text picks the action, so
            // every state change must go through changeDownLoadText with the exact labels; a
            // percentage or the waiting label matches neither branch, so taps during a download do
            // nothing.
            download_tv.setOnClickListener(v -> {
                String str = download_tv.getText().toString().trim();
                if ("下载".equals(str)) {
                    // Value 2 sends the user to login and closes this page.
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        Toast.makeText(GuideV2DetailsActivity.this, "游客请先注册", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isReLogin", true);
                        FeatureRouter.getInstance().startFeatureComponent(GuideV2DetailsActivity.this, "/login", bundle);
                        GuideV2DetailsActivity.this.finish();
                    } else {
                        // Below Android 13 the storage permission is checked and asked for first;
                        // from 13 on the download starts without it.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
                            // 获取当前权限授权情况
                            if (ContextCompat.checkSelfPermission(GuideV2DetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                                alertDialog.setTitle("提示");
                                alertDialog.setMessage("下载文档保存到本地存储, 需要访问“存储”权限，是否允许?");
                                alertDialog.setPositiveButton("允许", (dialog, which) -> { // 请求授权, 第三个参数是请求码
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(mActivity,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FILE_PERMISSION);
                                }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                                alertDialog.show();
                            } else {
                                // The waiting label also blocks a second tap, since it matches
                                // neither branch.
                                changeDownLoadText("等待下载", 1);
                                judgmentNetWork();
                            }
                        }else {
                            changeDownLoadText("等待下载", 1);
                            judgmentNetWork();
                        }
                    }
                } else if ("查看".equals(str)) {
                    try {
                        // Looks for the file at the computed path first, then at the path saved in
                        // the database; if neither exists, path1 ends null.
                        String path1 = GuideV2DownloadManager.getDownloadPDFFilePath(this, mGuideV2);
                        if (!ConverterUtils.fileExists(path1)) {
                            GuideV2 queryGuideV21 = mBusiness.queryGuideV2(userId, mGuideV2.getGuideId());
                            if (queryGuideV21 != null) {
                                path1 = queryGuideV21.getPath();
                                if (!ConverterUtils.fileExists(path1)) {
                                    path1 = null;
                                }
                            } else {
                                path1 = null;
                            }
                        }
                        if (path1 != null) {
                            // Adds the guide id to the stored recent list; the recent-read
                            // broadcast goes out only when this returns true.
                            boolean isExited = spu.buildSplicingStr(
                                    mGuideV2.getGuideId() + "",
                                    "RecentlyGuideId", ",",
                                    29);
                            if (isExited) {
                                Intent intent = new Intent("guidev2.recentlyread.update");
                                LocalBroadcastManager.getInstance(GuideV2DetailsActivity.this).sendBroadcast(intent);
                            }
                            read(path1);
                        } else {
                            // The file is gone from both places, so the button falls back to
                            // download.
                            changeDownLoadText("下载", 1);
                            Toast.makeText(GuideV2DetailsActivity.this, "源文件已被删除", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 返回授权结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_FILE_PERMISSION) {
            // Only the first result is checked since one permission was asked; a denial leaves the
            // button as it was.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                changeDownLoadText("等待下载", 1);
                judgmentNetWork();
            }
        }
    }

    /**
     * Opens the PDF in an outside viewer; any failure to start it, including no app able to open
     * PDFs, ends in the toast.
     */
    private void read(String path) {
        try {
            startActivity(OpenFiles.getPdfFileIntent(this, new File(path)));
        } catch (Exception e) {
            Toast.makeText(GuideV2DetailsActivity.this, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 判断网络 开始下载
     */
    private void judgmentNetWork() {
        // 1 downloads at once, 0 resets the button, -1 asks before using mobile data; any other
        // value does nothing and leaves the waiting label in place.
        int networkState = NetworkDetector.note_Intent(this);
        switch (networkState) {
            case 1: // wifi下载
                competence();
                break;
            case 0: // 无网络连接
                changeDownLoadText("下载", 1);
                Toast.makeText(this, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
                break;
            case -1: // 流量是否下载
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
                // Confirming goes on to the same quota check as the Wi-Fi case.
                builder.setPositiveButton("确定", (dialog, which) -> competence());
                builder.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    changeDownLoadText("下载", 1);
                });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * 用户登录状态---先判断是否从服务器拉取，在决定是否验证权限 如果指南来自服务器 则用户权限要进行验证，不是则不验证
     */
    private void competence() {
        // fromType 0 skips the server check; the message is still posted through handler, so the
        // start happens in processHandlerMessage.
        if (mGuideV2.getFromType() == 0) {
            handleMsg(0, MSG_FILE_DOWNLOAD_BEFORE);//立即下载
        } else {
            new Thread(() -> {
                try {
                    // Quota check off the main thread; false posts the over-limit code and an
                    // exception posts the failure code, and both restore the download label.
                    if (mBusiness.competence(userId)) {
                        handleMsg(0, MSG_FILE_DOWNLOAD_BEFORE);//立即下载
                    } else {
                        handleMsg(0, MSG_FILE_DOWNLOAD_OVER_LIMIT);//下载已超限额
                    }
                } catch (Exception e) {
                    handleMsg(0, MSG_FILE_DOWNLOAD_FAILD);
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Every download-state message goes to handler with its progress in the bundle; non-progress
     * codes carry 0.
     */
    private void handleMsg(int progress, int what) {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putInt("progress", progress);
        message.setData(data);
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * 评论失败或删除父评论后的效果
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！",
                Toast.LENGTH_SHORT).show();
        resetSendButton();
        page = 1;
        getCommentsData();
    }

    /**
     * 评论按时间逆序排列
     */
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        // Newest first: the comparator returns 1 when the left time is not later, moving the left
        // item after the right. With times 100 and 200 ms it returns 1, so the 200 item comes
        // first.
        Collections.sort(beansAll, (lhs, rhs) -> {
            String time1 = lhs.getTime();
            String time2 = rhs.getTime();
            Log.i("sortDataByTime", "time" + time1);
            Log.i("sortDataByTime", "time" + time2);
            // A new formatter per comparison; a parse failure leaves both values at 0, and equal
            // values also return 1.
            SimpleDateFormat timeFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:m:s");
            Date date1 = null;
            Date date2 = null;
            long time_one = 0, time_two = 0;
            try {
                date1 = timeFormat.parse(time1);
                date2 = timeFormat.parse(time2);
                time_one = date1.getTime();
                time_two = date2.getTime();
            } catch (Exception e) {
            }
            return (time_one<=time_two)?(1):(-1);
        });
    }

    /**
     * 根据不同的状态 改变下载按钮的颜色，字体，内容
     *
     * @param text
     * @param type
     */
    private void changeDownLoadText(String text, int type) {
        int color;
        int background;
        // Type 1 is the blue look used for download, progress and waiting; any other type gives
        // the green look used for view. The size label takes the same color.
        if (type == 1) {
            color = 0xFF2280FF;
            size_tv.setTextColor(color);
            background = R.drawable.clinical_item_btn;
        } else {
            color = 0xFF90C934;
            size_tv.setTextColor(color);
            background = R.drawable.clinical_item_green_btn;
        }
        // The text set here is what buttonBuild's listener compares against.
        download_tv.setText(text);
        download_tv.setTextColor(color);
        download_tv.setBackgroundResource(background);
    }

    @Override
    public void progress(int position, int size, int type, int id) {
        // Callbacks arrive for any guide, so only events for this page's guide id are used.
        if (mGuideV2.getGuideId() == id) {
            // Percent of bytes done: 256,000 of 512,000 gives 50. A size of 0 or less divides by
            // 512000 instead, and any result above 100 shows as 98, so 1,024,000 with no size
            // gives 200, shown as 98. The long multiply keeps position × 100 from overflowing int.
            int progress = (int) ((position * 100L) / (size > 0 ? size : 512000));
            if (progress > 100) {
                progress = 98;
            }
            handleMsg(progress, MSG_FILE_DOWNLOAD_PROGRESS);
        }

    }

    @Override
    public void success(int type, int id) {
        if (mGuideV2.getGuideId() == id) {
            handleMsg(0, MSG_FILE_DOWNLOAD_SUCCESS);
        }
    }

    @Override
    public void faild(int type, int id) {
        if (mGuideV2.getGuideId() == id) {
            handleMsg(0, MSG_FILE_DOWNLOAD_FAILD);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded so returning to the page after onStop does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Undoes the registrations from initInstance and onStart; errors are logged so destroy
            // still completes.
            broadcastManager.unregisterReceiver(guideV2UpdateReceiver);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the header, so with one header, position 1 is the first
        // comment.
        int pos = position - commonListview.getHeaderViewsCount();// 减去ListView的Head-view数量
        if (pos >= 0 && pos < commentList_all.size()) {
            fatherId = commentList_all.get(pos).getCommentid();
            CommonComment commonComment = commentList_all.get(pos);
            // Tapping one's own comment opens a plain top-level comment instead of a reply.
            if (userId == commonComment.getUserId()) {// 当前用户自己的评论
                // 不能自己回复自己
                this.position = 0;
                editHintStr = "";
                fatherId = 0;
            } else {//不是当前登录用户
                editHintStr = "回复给" + commentList_all.get(pos).getNickName() + ":";
                this.position = position;
            }
            toastDialogFragment();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (commentList_all == null || commentList_all.isEmpty()) {
            return true;
        }
        int pos = position - commonListview.getHeaderViewsCount();
        if (pos >= 0 && pos < commentList_all.size()) {
            CommonComment commonComment = commentList_all.get(pos);
            showPop(pos, commonComment);
        }
        // Returning true consumes the long press so onItemClick does not also fire.
        return true;
    }

    /**
     * 弹出评论操作框
     */
    private void showPop(int position, CommonComment commonComment) {
        OperatorPopwindown popwindown = new OperatorPopwindown(context);
        // The position is already an index into commentList_all; onEventMessage uses it as such
        // when the popup's choice comes back.
        popwindown.setPostion(position);
        // The user's own comments get a different item count from other users' comments.
        if (commonComment.getUserId() == userId) {//用于判断当前用户
            popwindown.setListitem(4);
        } else {
            popwindown.setListitem(3);
        }
        popwindown.setType("26");
        popwindown.setId(commonComment.getCommentid() + "");//表示当前评论的id
        popwindown.setConInfo(commonComment.getCommentContent());//存储当前评论的具体数据
        popwindown.setDefendantId(commonComment.getUserId() + "");//表示当前评论的用户id
        popwindown.setDefendantName(commonComment.getUserName());//表示当前评论的用户名称
        popwindown.setPopupWindow();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent bean) {
        if (bean == null) {
            return;
        }

        int type = bean.getType();
        int position = bean.getPostion();
        // The event's position indexes commentList_all directly, so it must still be in range when
        // the event arrives.
        CommonComment commonComment = commentList_all.get(position);
        switch (type) {
            case 1://删除的对评论的操作
                // A comment with id 0 is removed from the list only, with no server call, and the
                // delete message re-renders the list.
                if (commonComment.getCommentid() == 0) {
                    commentList_all.remove(commonComment);
                    handler.sendEmptyMessage(COMMENT_DELETE_MSG);
                } else {
                    // Server deletes need a connection; without one nothing is removed.
                    if (NetworkDetector.note_Intent(context) != 0) {
                        deleteComment2Http(commonComment, userId,
                                token, articleId, DATA_TYPE);
                    } else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            case 2://回复类型的评论
                // Same reply rules as onItemClick: replying to oneself becomes a top-level
                // comment.
                fatherId = commonComment.getCommentid();
                if (userId == commonComment.getUserId()) {
                    this.position = 0;
                    editHintStr = "";
                    fatherId = 0;
                } else {
                    editHintStr = "回复给"
                            + commonComment.getNickName() + ":";
                    this.position = position;
                }
                //弹出评论dialog
                toastDialogFragment();
                break;
            case 3://复制类型的评论
                // Copies the comment text to the system clipboard.
                cm.setText(commonComment.getCommentContent());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    /**
     *重置评论按钮
     */
    private void resetSendButton() {
        // Only clears the reply target, so the next comment is top-level; called after a post, a
        // duplicate, a parent deletion and when the list empties.
        fatherId = 0;
    }
}
