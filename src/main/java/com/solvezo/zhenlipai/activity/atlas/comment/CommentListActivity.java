/*
 * Shows the comments for one item, named by dataid and datatype from the launching Intent, with
 * paging, two sort orders, posting, replying, deleting and copying. Network calls run on plain
 * threads and report back through MyHandler, whose message codes update the views on the main
 * thread; page, sorting, allPosts, fatherId and contentinfo are shared between the click handlers,
 * the worker threads and the handler. A new comment goes from the input popup to
 * RiskManager.checkText, then to txtSuccess and postComment. Long-press actions go from showPop to
 * a CommentOperateEvent delivered through EventBus to onEventMessage, which acts on popComment.
 */
package com.solvezo.zhenlipai.activity.atlas.comment;

import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.common.RiskManager;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论详情列表界面
 */

public class CommentListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener, AdapterView.OnItemLongClickListener, RiskManager.DecideVarargListener {

    /**
     * Every page loaded so far, in order; the adapter is given this list, and a reply of page 1
     * clears it before adding, so a refresh replaces rather than appends.
     */
    private final List<CommentEntry> allPosts = new ArrayList<>();
    private YListView listview;
    private CommentAdapter commentAdapter;
    private TextView medicaltest_noData, title_tv;
    private ProgressBar medicaltest_progressBar;
    /**
     * Only the comments from the most recent reply; its size decides whether loading more stays
     * enabled.
     */
    private List<CommentEntry> pagePosts = new ArrayList<>();
    /**
     * page is 1-based and is changed before each request, then rolled back on failure; sorting is
     * 0 or 1 and is sent with every request.
     */
    private int page = 1, sorting = 0;
    /**
     * True while sorting is 0; the sort button flips both together.
     */
    private boolean sortFlag = true;
    private String dataid;// 文章id
    private int datatype = 0;// 资料的类型
    private int jubaoType;//举报资料类型
    private ClipboardManager cm;
    private String editHintStr;
    private ImageView back_iv, atlas_help_iv;
    private RelativeLayout forumBottom;
    private InputMethodManager inputManager;
    private LinearLayout allLayout;
    private String contentinfo = "";
    /**
     * 0 posts a top-level comment; a comment's posting ID makes the next post a reply to it.
     */
    private int fatherId = 0;// 上级的评论ID
    private int commentNum;//评论数
    private AtlasBusiness atlasBusiness;
    private AllComment allComments;
    private RiskManager manager;
    private CommonBusinness commonBusinness;// 通用业务层
    /**
     * Created in the field initializer, so it is bound to the looper of the thread that builds the
     * activity; the adapter is handed the same instance.
     */
    private final MyHandler myHandler = new MyHandler(this);
    /**
     * Captured on long press so that the later EventBus event acts on that comment even if the
     * list is reloaded meanwhile.
     */
    private CommentEntry popComment;// 弹出框操作的评论

    /**
     * Static so it holds the activity only through a WeakReference; messages that arrive after the
     * activity has been collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CommentListActivity> mActivityRef;

        public MyHandler(CommentListActivity activity) {

            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef == null) {
                return;
            }
            CommentListActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }
            // Message codes: 0 and 1 come from initData; -1 to -5 map passCodes 0 to 4 from
            // postComment; -101, -102 and -104 map passCodes 0, 1 and 3 from deleteComment.
            // PassCode 2 from both posting and deleting sends -3. The -6 sent when posting throws
            // is handled together with -2.
            switch (msg.what) {
                // 判断进入界面加载评论
                case 0:
                    activity.medicaltest_progressBar.setVisibility(View.GONE);
                    activity.medicaltest_noData.setText("暂无数据");
                    activity.medicaltest_noData.setVisibility(View.GONE);
                    activity.listview.setVisibility(View.VISIBLE);
                    // The response and its page come with message 0 as obj and arg1.
                    activity.allComments = (AllComment) msg.obj;
                    // The count drives the title: for example 12 gives "评论(12)", while 0 gives
                    // "暂无评论" even if the list is not empty.
                    activity.commentNum = activity.allComments.getPingLunNum();
                    activity.pagePosts = activity.allComments.getCommentList();
                    if (activity.commentNum != 0) {
                        activity.title_tv.setText("评论(" + activity.commentNum + ")");
                    } else {

                        activity.title_tv.setText("暂无评论");
                    }

                    // arg1 is the page the request was sent for: page 1 is a refresh that replaces
                    // allPosts, any later page is a load-more that appends.
                    if (msg.arg1 == 1) {
                        activity.allPosts.clear();
                        activity.listview.stopRefresh();
                    } else {
                        activity.listview.stopLoadMore();
                    }
                    // A page with fewer than 5 comments is taken as the last one, so pulling to
                    // load more is turned off; 5 or more keeps it on.
                    activity.listview.setPullLoadEnable(activity.pagePosts.size() >= 5, true);
                    activity.allPosts.addAll(activity.pagePosts);

                    // Empty only if nothing has been loaded at all: on page 1 the no-data text
                    // replaces the list, on a later page just a toast is shown.
                    if (activity.allPosts.size() <= 0) {
                        try {
                            if (msg.arg1 == 1) {
                                activity.medicaltest_progressBar.setVisibility(View.GONE);
                                activity.medicaltest_noData.setText("暂无数据");
                                activity.medicaltest_noData.setVisibility(View.VISIBLE);
                                activity.listview.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        activity.medicaltest_progressBar.setVisibility(View.GONE);
                        activity.medicaltest_noData.setText("暂无数据");
                        activity.medicaltest_noData.setVisibility(View.GONE);
                        activity.listview.setVisibility(View.VISIBLE);
                        activity.commentAdapter.setData(activity.allPosts);
                        activity.commentAdapter.notifyDataSetChanged();
                        activity.listview.setRefreshTime(CalendarUtils.getTime());
                    }
                    break;
                // 评论界面评论成功加载
                case -1:
                    Toast.makeText(activity, "评论成功!", Toast.LENGTH_SHORT).show();
                    // Going back to page 1 reloads from the start, so the new comment shows up and
                    // the total in the title is updated.
                    activity.page = 1;
                    activity.initData();
                    activity.closeKeybord();
                    break;
                case -6:
                case -2:
                    Toast.makeText(activity, "评论失败!", Toast.LENGTH_SHORT).show();
                    activity.closeKeybord();
                    break;
                case -3:
                    Toast.makeText(activity, "token过期!", Toast.LENGTH_SHORT).show();
                    activity.closeKeybord();
                    break;
                case -4:
                    Toast.makeText(activity, "数据重复!", Toast.LENGTH_SHORT).show();
                    activity.closeKeybord();
                    break;
                // 评论不存在
                case -5:
                    Toast.makeText(activity, "评论贴不存在!", Toast.LENGTH_SHORT).show();
                    activity.closeKeybord();
                    break;

                case 1:
                    // Reached when the request returned null. On a load-more the earlier page++ is
                    // undone, so pulling again asks for the same page; for example page 3 failing
                    // leaves page at 2.
                    if (activity.page > 1) {
                        activity.page--;
                        activity.listview.stopLoadMore();
                        break;
                    }
                    // On the first page a null reply hides the list and shows the progress bar and
                    // no-data text together with the empty title.
                    activity.medicaltest_progressBar.setVisibility(View.VISIBLE);
                    activity.medicaltest_noData.setVisibility(View.VISIBLE);
                    activity.listview.setVisibility(View.GONE);
                    activity.title_tv.setText("暂无评论");
                    break;
                // 整个帖子删除
                case -101:
                    Toast.makeText(activity, "删除成功!", Toast.LENGTH_SHORT).show();
                    // After a deletion the list is reloaded from page 1 rather than edited in
                    // place, so the count and order come from the server.
                    activity.page = 1;
                    activity.initData();

                    break;
                case -102:
                    Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();

                    break;
                case -104:
                    Toast.makeText(activity, "无法删除此贴", Toast.LENGTH_SHORT).show();

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // initInstance must run before initWidget because setAdapter needs the adapter, and
        // initData must follow initWidget because the handler touches the views.
        initInstance();// 数据初始化
        initWidget();
        initData();
        initListener();
    }

    @Override
    protected void initInstance() {

        manager = RiskManager.getInstance(context);
        manager.setListener(this);
        dataid = getIntent().getStringExtra("dataid");
        // The type arrives as a string extra and is parsed here; a missing or non-numeric extra
        // makes parseInt throw and stops onCreate.
        datatype = Integer.parseInt(getIntent().getStringExtra("datatype"));
        // Falls back to -1 when the extra is absent; it is only passed on to the popup as its
        // type.
        jubaoType = getIntent().getIntExtra("jubaoType", -1);
        commentAdapter = new CommentAdapter(AtlasBusinessImpl.getInstance(context), context, allPosts, userId, token,
                datatype, myHandler);
        atlasBusiness = AtlasBusinessImpl.getInstance(CommentListActivity.this);
        commonBusinness = CommonBusinnessImpl.getInstance();
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
    }

    @Override
    protected void initWidget() {
        back_iv = findViewById(R.id.back_iv);
        title_tv = findViewById(R.id.title_tv);
        atlas_help_iv = findViewById(R.id.atlas_help_iv);
        listview = findViewById(R.id.listview);
        // 设置XListView
        listview.setXListViewListener(this);
        listview.setAdapter(commentAdapter);
        medicaltest_progressBar = findViewById(R.id.medicaltest_progressBar);
        medicaltest_noData = findViewById(R.id.medicaltest_noData);
        forumBottom = findViewById(R.id.forumBottom);
        allLayout = findViewById(R.id.allLayout);
    }

    @Override
    protected void initData() {
        // A status of 0 means no connection; then no request is made and the no-data text shows
        // the network message.
        int statu = NetworkDetector.note_Intent(context);
        Log.i("initData", "initData");
        if (statu != 0) {
            // Copied before the thread starts, so a later change to page does not alter what this
            // request asks for.
            final int reqPage = page;
            new Thread(() -> {
                try {
                    if (atlasBusiness != null) {
                        // The requested page and the response travel with message 0, so a later
                        // request cannot change them before the handler runs.
                        AllComment result = atlasBusiness.getComments(userId, token, Integer.parseInt(dataid), datatype, reqPage,
                            sorting);
                        if (result != null) {
                            // The page is sent as arg1 and the result as obj, so the handler reads
                            // both from the message rather than from fields.
                            myHandler.obtainMessage(0, reqPage, 0, result).sendToTarget();
                        } else {
                            // 请求数据错误或者评论列表为空
                            myHandler.sendEmptyMessage(1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted to the handler so the views and page are touched on its thread; the
                    // current page, not reqPage, decides between undoing a load-more and ending a
                    // refresh.
                    myHandler.post(() -> {
                        if (page > 1) {
                            page--;
                            listview.stopLoadMore();
                        } else {
                            listview.stopRefresh();
                        }
                    });
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            CommentListActivity.this.medicaltest_noData.setText("请检查网络连接");
            CommentListActivity.this.medicaltest_noData.setVisibility(View.VISIBLE);
            CommentListActivity.this.medicaltest_progressBar.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        back_iv.setOnClickListener(this);
        atlas_help_iv.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        this.forumBottom.setOnClickListener(this);// 点击发表评论

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_iv) {
            finish();
        } else if (viewId == R.id.forumBottom) {// 点击发表评论
            this.medicaltest_progressBar.setVisibility(View.GONE);
            this.medicaltest_noData.setText("暂无数据");
            this.medicaltest_noData.setVisibility(View.GONE);
            this.listview.setVisibility(View.VISIBLE);
            // The bottom bar always starts a top-level comment, so any reply target left from an
            // earlier reply is cleared.
            fatherId = 0;
            editHintStr = "";
            // A stored value of 1 lets the user open the input popup; any other value goes to
            // touristLogin instead.
            if (spu.loadIntPrefer("isTourist") == 1) {
                toastPopupWindow();
            } else {
                touristLogin(this);
            }
        } else if (viewId == R.id.atlas_help_iv) {
            // Each tap swaps the order between sorting 1 and 0, restarts from page 1 and changes
            // the icon to match.
            if (sortFlag) {
                sorting = 1;
                page = 1;
                initData();
                atlas_help_iv.setImageResource(R.drawable.sort_up);
                sortFlag = false;
            } else if (!sortFlag) {
                sorting = 0;
                page = 1;
                initData();
                atlas_help_iv.setImageResource(R.drawable.sort_down);
                sortFlag = true;
            }
        }

    }

    /**
     * 发表评论
     *
     * @param dataid    文章id
     * @param contentif 文章评论内容
     * @param fatherId  上级的评论ID
     */
    private void postComment(final int dataid, final String contentif, final int fatherId) {
        // 检查网络
        int internettype = NetworkDetector.note_Intent(context);
        // Status 0 means no connection: only a toast is shown and nothing is sent.
        if (internettype != 0) {
            new Thread(() -> {
                try {
                    // 调用通用发表评论方法
                    int passCode = atlasBusiness.commentHttp(dataid, contentif, userId, token, fatherId, datatype, context);

                    // passCode 0 to 4 become messages -1 to -5; any other code sends nothing, so
                    // the user sees no result for it.
                    if (passCode == 0) {
                        myHandler.sendEmptyMessage(-1);
                    } else if (passCode == 1) {
                        myHandler.sendEmptyMessage(-2);
                    } else if (passCode == 2) {
                        myHandler.sendEmptyMessage(-3);
                    } else if (passCode == 3) {
                        myHandler.sendEmptyMessage(-4);
                    } else if (passCode == 4) {
                        myHandler.sendEmptyMessage(-5);
                    }
                } catch (Exception e) {
                    // A thrown exception is reported as -6, which the handler treats the same as a
                    // plain failure.
                    myHandler.sendEmptyMessage(-6);
                    e.printStackTrace();
                }
            }).start();

        } else {
            Toast.makeText(context, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.listview) {
            if (spu.loadIntPrefer("isTourist") == 1) {
                if (!allPosts.isEmpty()) {
                    int count = allPosts.size();
                    // List positions run one ahead of allPosts, so position 1 is index 0;
                    // positions outside the list, such as 0, are ignored.
                    position = position - 1;
                    if (position < 0 || position >= count)
                        return;
                    CommentEntry commentEntry = allPosts.get(position);
                    // Replying to one's own comment is refused before the popup opens.
                    if (commentEntry.getUserID() == userId) {
                        Toast.makeText(context, "不能回复自己的帖子哦", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //回复指定的人
                    editHintStr = "回复给" + commentEntry.getNickName() + ":";
                    // The tapped comment's posting ID becomes the parent for the next post, and
                    // the hint names its author.
                    fatherId = commentEntry.getPostingID();
                    toastPopupWindow();
                }
            } else {
                touristLogin(this);
            }
        }

    }

    /**
     * ListView长按事件，弹出一个删除的PopupWindow
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!allPosts.isEmpty()) {
            int count = allPosts.size();
            // Uses the same one-position shift as onItemClick.
            position = position - 1;
            if (position >= 0 && position < count) {
                CommentEntry comments = allPosts.get(position);//评论实体
                showPop(position, comments);
            }
        }

        // Returning true consumes the long press, so the item click is not also fired for the same
        // touch.
        return true;

    }

    /**
     * 展示自己弹出框
     *
     * @param position  位置
     * @param comments 被操作的评论实体
     */
    private void showPop(int position, CommentEntry comments) {
        //活动自定义类OperatorPopwindown
        OperatorPopwindown popWindow = new OperatorPopwindown(context);
        // Stored before the popup is shown, because the chosen action comes back later through
        // onEventMessage.
        popComment = comments;
        //设置弹出框位置
        popWindow.setPostion(position);
        //设置操作列表
        if (comments.getUserID() == userId) {//自己的帖子
            popWindow.setListitem(4);
        } else {
            popWindow.setListitem(3);//别人的帖子
        }
        // 设置举报资料类型
        popWindow.setType(jubaoType + "");
        //设置被操作评论的ID
        popWindow.setId(comments.getPostingID() + "");
        popWindow.setConInfo(comments.getPostingContent());
        //设置被告Id
        popWindow.setDefendantId(comments.getUserID() + "");
        //设置被告名
        popWindow.setDefendantName(comments.getUserName());
        popWindow.setPopupWindow();
    }

    /**
     * 处理评论操作事件：删除、回复、复制
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent chatItemOptEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can open popups and show
        // toasts directly.
        if (chatItemOptEvent != null) {
            int eventType = chatItemOptEvent.getType();//事件类型
            int position = chatItemOptEvent.getPostion();//操作的item的位置
            // The entity is the one captured in showPop, so a refreshed list does not change
            // which comment is acted on.
            CommentEntry comments = popComment;//操作的实体
            if (comments == null) return;
            switch (eventType) {
                case 1:// 删除
                    // Deletion uses the captured comment's posting ID; the result arrives later as
                    // message -101, -102, -3 or -104.
                    deleteComment(comments.getPostingID());

                    break;
                case 2:// 回复
                    // A reply from the menu sets the same hint and parent as tapping the item,
                    // then opens the input popup.
                    editHintStr = "回复给" + comments.getNickName() + ":";
                    //上级评论Id
                    fatherId = comments.getPostingID();
                    toastPopupWindow();
                    break;
                case 3:// 复制
                    // Copies the comment text to the clipboard and confirms with a toast.
                    cm.setText(comments.getPostingContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 删除指定评论
     *
     * @param commentID 评论id
     */
    private void deleteComment(final int commentID) {
        // Status 0 means no connection, so nothing is sent.
        int internettype = NetworkDetector.note_Intent(context);
        if (internettype != 0) {
            new Thread(() -> {
                try {
                    int passCode = commonBusinness.deleteCommentFromHttp(userId, token, commentID, dataid, datatype);
                    // passCode 0, 1 and 3 map to -101, -102 and -104; 2 reuses -3, the token
                    // message also used for posting; other codes send nothing.
                    if (passCode == 0) {
                        myHandler.sendEmptyMessage(-101);
                    } else if (passCode == 1) {
                        myHandler.sendEmptyMessage(-102);
                    } else if (passCode == 2) {
                        myHandler.sendEmptyMessage(-3);
                    } else if (passCode == 3) {
                        myHandler.sendEmptyMessage(-104);
                    }
                } catch (Exception e) {
                    // A thrown exception is only logged, so no message reaches the handler and no
                    // toast appears.
                    e.printStackTrace();
                }
            }).start();

        } else {
            Toast.makeText(context, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        int statu = NetworkDetector.note_Intent(context);
        // Without a connection the refresh spinner is stopped at once and page is left unchanged.
        if (statu == 0) {
            listview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // A refresh always asks for page 1, and its reply clears allPosts before the new page
            // is added.
            page = 1;
            initData();
        }

    }

    @Override
    public void onLoadMore() {
        int statu = NetworkDetector.note_Intent(context);
        if (statu == 0) {
            listview.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // page is raised before the request; the handler or the exception path lowers it again
            // if the load fails.
            page++;
            initData();
        }

    }

    /**
     * 文本内容安全回调
     *
     * @param stauts 状态码
     * @param message 成功或失败消息
     */
    @Override
    public void txtSuccess(int stauts, String message) {
        // Runs after RiskManager has passed the text; it posts contentinfo and the current
        // fatherId, both set when Send was pressed.
        postComment(Integer.parseInt(dataid), contentinfo, fatherId);
    }

    /**
     * 图片内容安全回调
     *
     * @param stauts 状态码
     * @param message 成功或失败消息
     */
    @Override
    public void picSuccess(int stauts, String message) {

    }

    /**
     * 安全验证失败回调
     *
     * @param stauts  状态吗
     * @param message 成功或失败消息
     */
    @Override
    public void failed(int stauts, String message) {
        // This callback may arrive off the main thread, so the Toast is posted to the main looper.
        myHandler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    private void toastPopupWindow() {
        // Builds a new popup on each call; the hint comes from editHintStr, so callers must set it
        // and fatherId first.
        View toastPopupwindow = LayoutInflater.from(context).inflate(R.layout.popupwindow_pinglun, null);
        final TextView cancleTView = toastPopupwindow.findViewById(R.id.tv_cancle);
        final TextView sendTView = toastPopupwindow.findViewById(R.id.tv_send);
        final EditText pinglunEdit = toastPopupwindow.findViewById(R.id.pinglun_edit);
        pinglunEdit.setHint(editHintStr);
        final PopupWindow popupWindow = new PopupWindow(toastPopupwindow, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focus is needed so the EditText inside the popup can take typed input.
        popupWindow.setFocusable(true);// 取得焦点
        // 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // 设置弹框消失的动画
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        // With the input method allowed and the window set to resize, the popup sits above the
        // keyboard instead of under it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The activity window is dimmed to alpha 0.7 while the popup is shown; the dismiss
        // listener and the Cancel and Send paths set it back to 1.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        this.getWindow().setAttributes(attributes);
        popupWindow.setOnDismissListener(() -> {
            attributes.alpha = 1f;
            CommentListActivity.this.getWindow().setAttributes(attributes);

        });

        // Anchored to allLayout at the bottom of the screen, full width and as tall as its
        // content.
        popupWindow.showAtLocation(allLayout, Gravity.BOTTOM, 0, 0);
        /*
         * 点击 取消、发送 按钮
         */
        cancleTView.setOnClickListener(v -> {
            attributes.alpha = 1f;
            CommentListActivity.this.getWindow().setAttributes(attributes);

            popupWindow.dismiss();
            closeKeybord();
        });

        sendTView.setOnClickListener(v -> {
            // The length test runs on the trimmed text, so input of only spaces is rejected.
            if (pinglunEdit.getText().toString().trim().length() > 0) {
                String stringTemp = pinglunEdit.getText().toString().trim();
                contentinfo = stringTemp;
                // Only starts the content check; the actual post happens in txtSuccess, and a
                // failed check shows its message through failed.
                manager.checkText(contentinfo);
                attributes.alpha = 1f;
                CommentListActivity.this.getWindow().setAttributes(attributes);

                popupWindow.dismiss();
                SoftInputManage.close(context, pinglunEdit);
            } else {
                Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            }

        });

        /* 设置键盘监听 */
        pinglunEdit.setOnKeyListener((v, keyCode, event) -> {
            // Back in the edit box closes the popup and is consumed, so it does not also finish
            // the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });

        openKeyBoard(pinglunEdit);// 弹出键盘
    }

    private void closeKeybord() {
        try {
            // The keyboard is hidden only when the window is not already in the hidden state; the
            // reply hint is cleared in the same step.
            int mode = getWindow().getAttributes().softInputMode;
            if (mode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                View view = getCurrentFocus();
                if (view != null) {
                    // Needs a focused view for its window token; without one nothing is hidden.
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                editHintStr = "";
            }
        } catch (Exception e) {

        }
    }

    private void openKeyBoard(final EditText mEditText) {
        // Posted so it runs after the popup has been shown and has focus; it does nothing once the
        // activity is finishing or destroyed, or while no focused view has a window token.
        myHandler.post(() -> {
            try {
                if (!isFinishing()
                        && !CommentListActivity.this.isDestroyed()
                        && getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null)
                    SoftInputManage.show(mEditText, 100L);
            } catch (Exception e) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check keeps the activity from
        // being registered twice, which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here stops events from reaching a destroyed activity and lets EventBus
        // drop its reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

}
