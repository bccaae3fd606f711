/*
 * Shows a news item in a WebView that sits as the header of a pull-to-refresh comment list, and
 * lets the user post, reply to, copy, delete and share. onCreate reads the intent, builds the
 * adapter over the shared commentHotList_all, wires the widgets, loads the page and starts a
 * comment fetch. Network calls run on plain threads and report back by sending what codes to
 * handler, which processHandlerMessage acts on: 1 merges a fetched page, 2 reports a post result,
 * 3 applies a delete and -1 shows a load failure. The page field both selects what getCommentsData
 * fetches and decides whether a result replaces or extends the list. Popup actions arrive as
 * CommentOperateEvent on the main thread while the activity is registered with EventBus, from
 * onStart until onDestroy.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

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
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicInformationDetialActivity extends BaseActivity implements View.OnClickListener,
        CreatWebView.WebViewCallback, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private WebView webview;
    private CreatWebView cwv;
    private TextView title;
    private YListView commonListview;
    private RelativeLayout hot_comments_rl; // 热门评论整个布局
    private LinearLayout header_layout;    //   底层内容
    private ProgressBar progressBar;    //控制进度条
    private TextView all_comments_num_tv, // 全部评论数量
            noData_show; // 没有数据则提示
    private View mHeaderView;        //listview头布局
    private RelativeLayout listview_layout, allLayout;// 一包含ListView的整个界面
    private MyCommentEditMenu commentEditMenu;

    private CommonBusinness commonBusinness;

    /**
     * Reassigned on every successful fetch to hold only the comments of the page just loaded.
     */
    private List<CommonComment> commentHotList_page; // 文章评论的分页集合
    /**
     * The same list object is handed to the adapter in initInstance, so it is only ever changed in
     * place (clear, addAll, remove) and never replaced.
     */
    private final List<CommonComment> commentHotList_all; // 文章评论的全部集合
    private LayoutInflater mInflater;
    private String articleId,
            editHintStr; // 输入框中的提示文字
    private DynamicInformation dynamicInformation; // 文章对象
    private CommonCommentsAdapter commentsAdapter;
    /**
     * page is 1-based: 1 means the fetched comments replace the list, and higher values append to
     * it.
     */
    private int page,
            fatherId, // 父评论ID
            position, // 被评论的item位置
            typeId=-1,
            pingLunNum,
            comentUserId, // 回复评论时的评论人id
            deleteStatus;
    /**
     * Sent as the comment type on fetch and delete; the intents and dialog arguments use the same
     * literal 19.
     */
    private final int DATA_TYPE; // 评论的类型值
    private ClipboardManager cm;
    // 请求评论返回的ArticleComment
    private ArticleComment articleComment;
    private InputMethodManager inputManager;
    private CommentDialogFragment dialogFragment;
    private String commentStr;

    Handler handler;

    /**
     * The final fields must be set here, and the handler exists before onCreate so initInstance
     * can pass it to the adapter.
     */
    public DynamicInformationDetialActivity() {
        commentHotList_page = new ArrayList<CommonComment>();
        commentHotList_all = new ArrayList<CommonComment>();
        page = 1;
        fatherId = 0;
        DATA_TYPE = 19;
        position = 0;
        comentUserId = 0;
        deleteStatus = -1;
        handler = new WeakHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamicinfo_detial);

        // Order matters: the adapter built in initInstance is attached to the list in initWidget,
        // and the webview found in initWidget is needed by the CreatWebView below.
        getIntentData();
        initInstance();
        initWidget();
        BaseActivity.addActivity(this);

        cwv = new CreatWebView(context, webview, dynamicInformation.getDynamicInfoUrl());
        String version = VersionManage.getVersionName(context);
        // Replaces the whole default user agent with the app name plus its version name.
        String UA = "zhenlipaiAndroid/" + version;
        webview.getSettings().setUserAgentString(UA);
        cwv.setWebViewCallback(this);
        cwv.onWebViewDefault();

        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, and EventBus throws if the same
        // subscriber is registered twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView's own timers and scripts along with the activity.
        webview.onResume();
        // Reloads from page 1. On first start this runs in addition to the fetch in initData.
        page = 1;
        getCommentsData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView so it stops its work while the activity is hidden.
        webview.onPause();
    }

    @Override
    protected void getIntentData() {
        dynamicInformation = (DynamicInformation) getIntent().getSerializableExtra("dynamicinfo");
        if (dynamicInformation != null) {
            articleId = dynamicInformation.getDynamicInfoId() + "";
            // If the field is not a number, typeId keeps -1 and sharing uses the default text.
            try {
                typeId = Integer.parseInt(dynamicInformation.getTypeImaUrl());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initInstance() {
        super.initInstance();

        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter gets the handler, so its own actions can report back through the same
        // messages.
        commentsAdapter = new CommonCommentsAdapter(context, userId, token,
                DATA_TYPE, commentHotList_all, commonBusinness, handler);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initWidget() {
        allLayout = (RelativeLayout) findViewById(R.id.allLayout);

        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The header is inflated with no parent so it can be added to the list, which puts the
        // WebView and the comments in one scrolling view.
        mHeaderView = mInflater.inflate(R.layout.header_dynamicinfo_detial, null);
        webview = (WebView) mHeaderView.findViewById(R.id.webview);
        title = (TextView) findViewById(R.id.title);
        title.setText("资讯动态");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        header_layout = (LinearLayout) mHeaderView.findViewById(R.id.content_layout);

        listview_layout = (RelativeLayout) findViewById(R.id.listview_layout);
        commonListview = (YListView) findViewById(R.id.common_Listview);
        // The header is added before setAdapter, which older ListView implementations require.
        commonListview.addHeaderView(mHeaderView);
        commonListview.setXListViewListener(this);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);

        commonListview.setPullLoadEnable(true,false);
        commonListview.setAdapter(commentsAdapter);
        hot_comments_rl = (RelativeLayout) mHeaderView.findViewById(R.id.all_comments_rl);
        noData_show = (TextView) findViewById(R.id.common_tishiTx);

        commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        // The count label belongs to the edit menu at the bottom, not to the list header.
        all_comments_num_tv = commentEditMenu.getCommentNumView();

    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is treated as no network, so no fetch starts.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
        }
    }

    @Override
    public void onGetMoreBtnClicked() {
        // Only isTourist 1 may open all comments; any other value is sent to the tourist login
        // flow.
        int isTourist = spu.loadIntPrefer("isTourist");
        if (isTourist == 1) {
            Intent intent = new Intent(context, AllCommentActivity.class);
            intent.putExtra("articleId", articleId);
            intent.putExtra("articleType", 19);
            startActivity(intent);
        } else {
            touristLogin(this);
        }
    }

    @Override
    public void onEditViewClicked() {
        int isTourist = spu.loadIntPrefer("isTourist");
        if (isTourist == 1) {
            // Writing from the edit box always starts a top-level comment, even after an earlier
            // reply.
            fatherId = 0;// 重置为0
            editHintStr = "";
            toastDialogFragment();
        } else {
            touristLogin(this);
        }
    }

    private void toastDialogFragment() {
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", articleId);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", 19);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        // The dialog's result code travels as arg1 of message 2, so the post outcome is handled on
        // the main thread in processHandlerMessage.
        dialogFragment.setDialogLisener(resultCode -> {
            Message msg = new Message();
            msg.arg1 = resultCode;
            msg.what = 2;
            handler.sendMessage(msg);
        });
    }

    /**
     * 【删除数据】
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token,
                                    final String articleId, final int DATA_TYPE) {
        // deleteStatus is set on this thread and read on the main thread when message 3 arrives.
        // If the call throws, status 1 is reported and the list stays as it was.
        new Thread(() -> {
            try {
                // The deleted bean rides in the message so the main thread removes that exact
                // object and not an index that may have shifted.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token,
                        bean.getCommentid(), articleId, DATA_TYPE);
                Message message = new Message();
                message.obj = bean;
                message.what = 3;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                deleteStatus = 1;
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    public void onRefresh() {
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
            // page is raised before the fetch, and the fetch thread lowers it again if the request
            // throws. Example: page 1 goes to 2, an exception brings it back to 1, and the next
            // load-more asks for page 2 again.
            page++;
            getCommentsData();
        }
    }

    /**
     * 加载评论数据（子线程）
     */
    private void getCommentsData() {
        // This runs on a background thread, and the result reaches the UI only through handler
        // messages 1 and -1. If an exception is thrown, the list's indicator is stopped, a failed
        // later page is counted back and the list is left unchanged.
        new Thread(() -> {
            try {
                // ArticleComment{热门评论的集合List<CommentPojo> , 评论总数：int}
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token,
                        articleId, DATA_TYPE, page);
                // A null result sends -1, which shows the load-failed text and leaves page and the
                // list as they are.
                if (articleComment != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(() -> {
                    if (page == 1) {
                        commonListview.stopRefresh();
                    } else {
                        page--;
                        commonListview.stopLoadMore();
                    }
                });
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        int result = -1;
        switch (msg.what) {
            case 0:
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                // Holds only the new page; the merge into commentHotList_all happens below.
                commentHotList_page = articleComment.getHotCommentList();
                // 获取评论总数
                pingLunNum = articleComment.getPingLunNum();
                all_comments_num_tv.setText(pingLunNum + "");
                // A first-page result clears the list first, so a refresh or a reload after
                // posting never duplicates comments.
                if (page == 1) {
                    commentHotList_all.clear();
                    commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                    commonListview.stopRefresh();
                } else {
                    commonListview.stopLoadMore();
                }
                // Load-more stays enabled only while a page brings at least 5 comments. Example: a
                // page of 3 disables it, and a page of 5 keeps it on.
                commonListview.setPullLoadEnable(commentHotList_page != null && commentHotList_page.size() >= 5, true);
                if (commentHotList_page != null && commentHotList_page.size() > 0) {
                    // New comments are appended and then the whole list is re-sorted newest first,
                    // so comments from different pages are interleaved by time.
                    commentHotList_all.addAll(commentHotList_page);
                    sortDataByTime((ArrayList<CommonComment>) commentHotList_all);
                    commentsAdapter.setBeans(commentHotList_all);
                    commentsAdapter.notifyDataSetChanged();
                }
                // The empty-state text and the hot comments header are switched on the merged
                // list, not on the page just fetched.
                if (commentHotList_all == null || commentHotList_all.size() == 0) {
                    noData_show.setVisibility(View.VISIBLE);
                    hot_comments_rl.setVisibility(View.GONE);
                } else {
                    noData_show.setVisibility(View.INVISIBLE);
                    hot_comments_rl.setVisibility(View.VISIBLE);
                }
                break;
            case 2:// 写入评论
                result = msg.arg1;
                switch (result) {
                    // Result codes from the dialog: -1 network failure, 0 success, 1 and 2
                    // failure, 3 duplicate, 4 original comment gone.
                    case -1:
                        Toast.makeText(context, "评论提交失败，请检查网络连接！",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT)
                                .show();
                        resetSendButton();
                        // A successful post reloads from page 1 so the new comment shows up in its
                        // sorted place.
                        page = 1;// 评论提交完毕，重置为第一页并加载数据
                        getCommentsData();
                        break;
                    case 1:// 评论提交失败
                    case 2:// 评论提交失败
                        Toast.makeText(context, "评论提交失败！" + result, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 3:// 重复提交
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        resetSendButton();// 重置评论编辑框
                        break;
                    case 4:
                        getCommentAfterDelOrPostError();
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                CommonComment obj = (CommonComment) msg.obj;
                // obj is null when the delete thread threw, so the list is only changed on a
                // reported success with a bean.
                if (deleteStatus == 0 && obj != null) {
                    commentHotList_all.remove(obj);
                }
                switch (deleteStatus) {
                    case 0:
                        // The count is kept from going below zero, even if the server total was
                        // already 0.
                        if (pingLunNum > 0) {
                            pingLunNum = pingLunNum - 1;
                        }
                        all_comments_num_tv.setText(pingLunNum + "");
                        if (commentHotList_all.size() == 0) {
                            noData_show.setVisibility(View.VISIBLE);
                            resetSendButton();// 重置评论编辑框
                        }
                        sortDataByTime((ArrayList<CommonComment>) commentHotList_all);
                        commentsAdapter.setBeans(commentHotList_all);
                        commentsAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    // Status 3 is treated like post result 4: the original comment is gone, so the
                    // list is reloaded.
                    case 3:
                        getCommentAfterDelOrPostError();
                        break;
                    default:
                        break;
                }
                break;
            // After showing the failure text, the case falls through into default, which does
            // nothing more.
            case -1:
                noData_show.setVisibility(View.VISIBLE);
                noData_show.setText("加载失败");
            default:
                break;
        }
    }

    /**
     * Shared by post result 4 and delete status 3; it clears the reply target and reloads from
     * page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT)
                .show();
        resetSendButton();// 重置评论编辑框
        page = 1;
        getCommentsData();
    }

    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        // Sorts in place, newest first. A new SimpleDateFormat is built on every comparison, and
        // both times are logged each time.
        Collections.sort(beansAll, (CommonComment commentPojo1, CommonComment commentPojo2) -> {
            long timeLong = 0;   //时间
            long timeLong2 = 0;  //时间
            Log.i("sortDataByTime", "time" + commentPojo1.getTime());
            Log.i("sortDataByTime", "time" + commentPojo2.getTime());
            try {
                // The single-letter minute and second fields also accept values without a leading
                // zero.
                SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                Date dtCommentPojo1 = sdfr.parse(commentPojo1.getTime());
                Date dtCommentPojo2 = sdfr.parse(commentPojo2.getTime());
                // The longs are set only after both strings parse, so if either fails both stay 0
                // and the pair compares as equal.
                timeLong = dtCommentPojo1.getTime();
                timeLong2 = dtCommentPojo2.getTime();
            } catch (Exception exception) {
            }
            // 按时间倒序
            return Long.compare(timeLong2, timeLong);
        });
    }

    @Override
    public void setWebViewCallback(int type) {
        // Only type 1 hides the spinner and reveals the list and header; any other type changes
        // nothing.
        if (type == 1) {
            progressBar.setVisibility(View.INVISIBLE);
            listview_layout.setVisibility(View.VISIBLE);
            header_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // btn1 closes the screen and btn2 opens sharing; any other view is ignored.
        switch (view.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            case R.id.btn2_tv:
                showShare(false, null);
                break;

            default:
                break;
        }
    }

    private void showShare(boolean silent, String platform) {
        // The item title is passed as the share title argument.
        final String articleId_share = dynamicInformation.getDynamicInfoTitle();// 转发用的文章名称
        String info;
        // typeIds 0, 2 and 3 get fixed texts; any other value, including the default -1, shares
        // the title followed by the URL.
        switch (typeId) {
            case 0:
                info = "了解各省规培政策法规，掌握第一手最新动态，快来看看吧！";
                break;
            case 2:
                info = "你想参加规培吗？你想知道规培的报名招收流程吗？快来看看吧！";
                break;
            case 3:
                info = "了解各地区有哪些规培医院，找到最适合你的规培医院，快来看看吧！";
                break;
            default:
                info = dynamicInformation.getDynamicInfoTitle() + dynamicInformation.getDynamicInfoUrl();
                break;
        }
        String url = dynamicInformation.getDynamicInfoUrl();
        String siteUrl = dynamicInformation.getDynamicInfoUrl();
        String imgUrl = "https://cdn.example/images/sharelogo/guipei.png";
        ShareUtil.shareTo(
                this, //
                ShareUtil.createShareArguments(
                        info, //
                        articleId_share, //
                        url, //
                        siteUrl, //
                        imgUrl, //
                        "", "", "", "", "", //
                        false //
                ), //
                new ShareUtil.ShareCallback() {

                    @Override
                    public void onComplete(String platform, HashMap<String, Object> resopn) {
                        // 分享成功回调
                        new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 分享失败回调
                    }

                    @Override
                    public void onCancel() {
                        // 分享取消回调
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through the WebView's page history and only leaves the activity when it
        // has none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked row index minus the header rows gives the index into commentHotList_all; a
        // header click gives a negative value and is ignored.
        int position = i - commonListview.getHeaderViewsCount();

        if ((position < 0) || (position >= commentHotList_all.size())) {
        } else {
            fatherId = commentHotList_all.get(position).getCommentid();

            CommonComment comment = commentHotList_all.get(position);
            // Clicking your own comment opens a new top-level comment instead of a reply to
            // yourself.
            if (userId == comment.getUserId()) {
                this.position = 0;
                editHintStr = "";
                fatherId = 0;// 重置为0
            } else {
                this.editHintStr = "回复给" + commentHotList_all.get(position).getNickName() + ":";
                this.position = position;
            }
            toastDialogFragment();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (commentHotList_all.size() > 0) {
            // Rows below 2 are ignored, and row 2 maps to comment index 0.
            if (i < 2) {

            } else {
                i = i - 2;
                if ((i < 0) || (i >= commentHotList_all.size())) {
                } else {
                    CommonComment bean = commentHotList_all.get(i);
                    showPop(i, bean);
                }
            }
        }
        // Returning true consumes the long press, so the item click does not fire as well.
        return true;
    }

    private void showPop(int i, CommonComment bean) {
        OperatorPopwindown popWindown = new OperatorPopwindown(context);
        // The index stored here is what later comes back in CommentOperateEvent and selects the
        // comment in onEventMessage.
        popWindown.setPostion(i);
        // Your own comments and other users' comments get different popup item settings.
        if (bean.getUserId() == userId) {//自己的评论
            popWindown.setListitem(4);
        } else {//别人的评论
            popWindown.setListitem(3);
        }
        popWindown.setType("35");
        popWindown.setId(bean.getCommentid() + "");
        popWindown.setConInfo(bean.getCommentContent());
        popWindown.setDefendantId(bean.getUserId() + "");
        popWindown.setDefendantName(bean.getUserName());
        popWindown.setPopupWindow();
    }

    /**
     * 处理评论操作事件（删除、回复、复制）
     * EventBus会自动根据事件类型去选择相应方法并执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo == null) return;
        int type = eventInfo.getType();
        int postion = eventInfo.getPostion();
        // postion is used directly as an index into commentHotList_all, so it must still match the
        // list as it was when the popup opened.
        CommonComment comment = commentHotList_all.get(postion);
        switch (type) {
            case 1:
                // Comments with id 0 are only removed locally, with no server call. Message 3 then
                // has no obj, so the list is not touched again and the outcome follows whatever
                // deleteStatus already holds.
                if (comment.getCommentid() == 0) {
                    commentHotList_all.remove(comment);
                    commentsAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(3);
                } else {
                    if (NetworkDetector.note_Intent(context) != 0) {
                        deleteComment2Http(comment, userId, token, articleId, DATA_TYPE);
                    } else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // A reply mirrors onItemClick: your own comment becomes a top-level comment, and
                // anyone else's sets the reply target and a hint with their nickname.
                fatherId = comment.getCommentid();
                if (userId == comment.getUserId()) {
                    position = 0;
                    editHintStr = "";
                    fatherId = 0;// 重置为0
                } else {
                    this.editHintStr = "回复给" + comment.getNickName() + ":";
                    this.position = postion;
                }
                toastDialogFragment();
                break;
            case 3:
                // Copies the comment text to the system clipboard.
                cm.setText(comment.getCommentContent());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 【重置回复的父评论ID】
     */
    private void resetSendButton() {
        // Only the reply target is cleared, so the next comment is top-level; the dialog text is
        // not touched.
        fatherId = 0;
    }
}
