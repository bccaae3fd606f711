/*
 * Shows a paged list of comments for one lecture and lets a certified user post a comment or reply
 * to someone else's comment. Network calls run on plain background threads that hand their results
 * to the main-thread handler. Message 1 carries a freshly loaded page in comments_page, and
 * message 2 carries the status and text of a submitted comment. Pull-to-refresh resets page to 1
 * and load-more increments it, and both then run the same initData request. The comment input
 * lives in a popup whose EditText is created on demand; its dismiss listener clears the reply
 * target and copies the typed text back to the inline field. setLectures must be called before the
 * fragment's activity is created, because the adapter and every request read lectures.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.adapter.LiveCommentAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: LecturesPlay_PL_Fragment
 * @apiNote 讲座评论界面
 * context 上下文对象
 * userId  用户id
 * token   用户的token
 * lectures 讲座对象
 * view 布局对象
 * adapter 评论适配器
 * yListView 评论列表
 * message_tv 消息内容
 * submit_tv 提交信息按钮
 * editText 评论信息输入框
 * textView 评论信息输入框提交按钮
 * fComment 被评论的评论内容对象
 * user 用户数据库数据对象
 * commonBusinness 通过网络获取数据业务类接口
 * userBusiness    关于用户数据操作的接口
 * page  每次加载的页码
 * capacity  少于该数量时禁用上拉加载
 * comments_page  每次分页的评论集合
 * comments_all   总的评论结合
 */
public class LecturesPlay_PL_Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {

    /**
     * Set only through setLectures; initInstance and initData read it, so it must be assigned
     * before onActivityCreated runs.
     */
    private BasicLvDemand lectures;
    private View view;
    private LiveCommentAdapter adapter;
    private YListView yListView;
    private TextView message_tv;
    private TextView submit_tv;
    /**
     * Non-null only while a comment popup exists; the dismiss listener and the post result both
     * reset it to null, so the next popupWindow call builds a new window.
     */
    private PopupWindow pouWindow;
    private EditText editText;
    private TextView textView;
    /**
     * Comment being replied to; null means a top-level comment. onItemClick sets it, sendMessage
     * reads its id and the post handler attaches it to the local copy, and it is cleared when the
     * popup closes.
     */
    private CommonComment fComment;
    private User user;
    private UserBusiness userBusiness;
    private CommonBusinness commonBusinness;
    /**
     * One-based page number sent with each list request; onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int page = 1;
    private int capacity = 10;
    /**
     * Written by the worker thread in initData, or set to null when that request fails, and read
     * by the handler for message 1.
     */
    private List<CommonComment> comments_page = new ArrayList<CommonComment>();
    /**
     * Everything shown in the list, in display order; new pages are appended and a newly posted
     * comment is inserted at index 0.
     */
    private List<CommonComment> comments_all = new ArrayList<CommonComment>();

    /**
     * @apiNote 数据的处理
     */
    private Handler handler = new Handler() {
        // Runs on the thread that created the fragment, so list and view updates requested by the
        // worker threads all pass through here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (comments_page != null && comments_page.size() > 0) {
                        // Page 1 means a first load or a refresh, so the old list is replaced; any
                        // later page is appended to it.
                        if (page == 1) {
                            yListView.stopRefresh();
                            //清空数据
                            comments_all.clear();
                        } else {
                            //加载完成
                            yListView.stopLoadMore();
                        }
                        //追加本页数据
                        comments_all.addAll(comments_page);
                        //数据的更新
                        adapter.setList(comments_all);
                        adapter.notifyDataSetChanged();
                        // Compares the total shown, not the page size: with 7 comments loaded,
                        // load-more is hidden; after pages of 10 and 3, the total of 13 keeps it
                        // enabled.
                        if (comments_all.size() < capacity) {
                            yListView.setPullLoadEnable(false, false);
                        } else {
                            yListView.setPullLoadEnable(true, true);
                        }
                    } else {
                        // An empty or failed page ends whichever gesture is running and hides
                        // load-more, so an empty reply for page 3 stops further paging.
                        yListView.stopRefresh();
                        yListView.stopLoadMore();
                        yListView.setPullLoadEnable(false, false);
                    }
                    break;
                case 2:
                    //消息
                    String content = msg.getData().getString("content");
                    //状态码
                    int status = msg.getData().getInt("status");
                    //判断状态码
                    if (status == 0) {
                        //评论的更新
                        CommonComment bean = new CommonComment();
                        bean.setUserId(userId);
                        bean.setNickName(user.getName());
                        //构建数据格式化对象
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //获取时间
                        String date = sDateFormat.format(new Date());
                        bean.setTime(date);
                        bean.setCommentContent(content);
                        // Read before the popup is dismissed below, because the dismiss listener
                        // sets fComment to null.
                        if (fComment != null) {
                            bean.setSuperiorComment(fComment);
                        }
                        //添加到集合中第一栏
                        comments_all.add(0, bean);
                        //适配器的更新
                        adapter.setList(comments_all);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs for every status, so the buttons disabled in onClick are re-enabled and
                    // the popup is closed even after a failed post.
                    submit_tv.setClickable(true);
                    textView.setClickable(true);
                    if (pouWindow != null) {
                        pouWindow.dismiss();
                    }
                    pouWindow = null;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @apiNote fragment创建布局加载数据
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载上下文
        context = getActivity();
        //加载布局
        view = inflater.inflate(R.layout.lectures_play_pl, container, false);
        //软键盘对RootView的遮挡问题
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Switching the activity window to SOFT_INPUT_ADJUST_RESIZE lets the layout shrink when
        // the keyboard opens, so the input row is not covered.
        return view;
    }

    /**
     * @apiNote Activity创建之后的加载方法
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: initInstance builds the adapter that initWidget attaches, and
        // initWidget binds yListView before initData starts the request whose result the handler
        // applies to it.
        super.onActivityCreated(savedInstanceState);
        //初始化数据
        initInstance();
        //初始化组件
        initWidget();
        //加载数据
        initData();
    }

    /**
     * @param hidden
     * @apiNote 隐藏和显示释放的方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * @apiNote 初始化数据
     */
    @Override
    protected void initInstance() {
        //实例化初始化数据
        super.initInstance();
        //构造实例
        userBusiness = UserBusinessImpl.getInstance(context);
        commonBusinness = CommonBusinnessImpl.getInstance();
        //用户数据的初始化
        try {
            //获取用户数据库信息
            user = userBusiness.getUserById(userId);
            //设置用户id
            user.setUserID(userId);
            //设置用户token
            user.setUsertoken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //适配器的初始化
        adapter = new LiveCommentAdapter(context, comments_all, user, lectures,commonBusinness);
    }

    /**
     * @apiNote 初始化组件
     */
    @Override
    protected void initWidget() {
        //初始化布局
        super.initWidget();
        yListView = (YListView) view.findViewById(R.id.lp_pl_list);//评论列表
        yListView.setAdapter(adapter);//适配器
        yListView.setXListViewListener(this);//刷新的设置监听事件
        yListView.setOnItemClickListener(this);//点击监听事件
        // Load-more stays off until the handler sees at least capacity comments loaded.
        yListView.setPullLoadEnable(false, false);//禁用并不可见
        message_tv = (TextView) view.findViewById(R.id.lp_pl_tv);//评论框
        message_tv.setOnClickListener(this);
        submit_tv = (TextView) view.findViewById(R.id.lp_pl_submit);//提交按钮
        submit_tv.setOnClickListener(this);
    }

    /**
     * @apiNote 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both success and failure send message 1. On failure, comments_page is set to
                // null so the handler takes its empty-page branch and stops the refresh or
                // load-more animation.
                try {
                    comments_page = commonBusinness.getArticleCommentDataFromHttp(userId, token, String.valueOf(lectures.getId()), 24, page).getCommentList();
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    comments_page = null;
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * @param view
     * @apiNote 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lp_pl_tv:
                // An attestation value of 2 is the only one allowed to comment; any other value
                // opens the certification dialog.
                if (user.getAttestation() != 2) {
                    dialog();
                } else {
                    popupWindow(view);
                }
                break;
            case R.id.basicLv_onLine_ql_pop_submit:
            case R.id.lp_pl_submit:
                // Both submit buttons read the EditText that popupWindow creates; before it, the message is empty.
                final String msg = editText != null ? editText.getText().toString() : "";
                if (msg == null || msg.length() <= 0) {
                    Toast.makeText(context, "消息内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both submit buttons stay disabled until the handler receives message 2, so a
                // second tap cannot post the same comment twice. The early return above also means
                // textView, which exists only after a popup was built, is touched only when text
                // was typed.
                submit_tv.setClickable(false);
                textView.setClickable(false);
                message_tv.setText("");
                editText.setText("");
                SoftInputManage.close(context, editText);
                sendMessage(msg);
        }
    }

    /**
     * @param adapterView
     * @param view
     * @param i
     * @param l
     * @apiNote 观众对评论进行回复
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // An empty list has no comment to reply to.
        if (comments_all.size() == 0) {
            return;
        }
        if (user.getAttestation() != 2) {
            dialog();
        } else {
            // List positions are shifted by one against comments_all: position 1 maps to index 0.
            CommonComment bean = comments_all.get(i - 1);
            // Tapping one's own comment does nothing. For anyone else's, a new CommonComment
            // holding only the id, nickname and content becomes the reply target.
            if (userId != bean.getUserId()) {
                fComment = new CommonComment();
                fComment.setCommentid(bean.getCommentid());
                fComment.setNickName(bean.getNickName());
                fComment.setCommentContent(bean.getCommentContent());
                popupWindow(view);
                // Set after popupWindow because that call inflates a new EditText and assigns it
                // to editText.
                editText.setHint("回复给" + bean.getNickName() + ":");
            }
        }
    }

    /**
     * @apiNote 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A result of 0 is treated as no connection. The refresh animation is stopped here because
        // no message 1 will arrive.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            initData();
        }
    }

    /**
     * @apiNote 上拉加载
     */
    @Override
    public void onLoadMore() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // Incremented before the request, so with page at 1 the next load asks for page 2.
            page++;
            initData();
        }
    }

    /**
     * @param msg
     * @apiNote 发送消息
     */
    private void sendMessage(final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A parent id of 0 marks a top-level comment; the remaining arguments match
                    // the list request in initData, including the constant 24.
                    int id = (fComment == null) ? 0 : fComment.getCommentid();
                    int status = commonBusinness.commentArticleToHttp(String.valueOf(lectures.getId()), msg, userId, token, id, 24);
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", status);
                    bundle.putString("content", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", -1);
                    bundle.putString("content", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    // Posted after message 2 on the same handler, so it runs after the popup has
                    // been dismissed. It writes the unsent text back into both inputs so the user
                    // can retry.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(msg);
                            message_tv.setText(msg);
                            Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * @apiNote 对话框
     */
    private void dialog() {
        //创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("还未认证，无法评论");
        // Opens the certification screen; the negative button only closes the dialog.
        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(context, AttestationActivity.class));
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create();
        builder.show();
    }

    /**
     * @param view
     * @apiNote 弹出popWindow评论信息
     */
    private void popupWindow(View view) {
        //加载布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.basiclevel_onlineplay_ql_pop, null);
        //初始化组件
        editText = (EditText) contentView.findViewById(R.id.basicLv_onLine_ql_pop_et);
        textView = (TextView) contentView.findViewById(R.id.basicLv_onLine_ql_pop_submit);
        textView.setOnClickListener(this);
        //pop只添加一次
        if (pouWindow == null) {
            // Created focusable, full width and 55 dp tall. Later calls made while it still exists
            // reuse this window and skip these settings.
            pouWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 55f), true);
            //需要时弹出输入法
            pouWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            //设置pop的软键盘模式
            pouWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //点击外部popWindow消失pop
            pouWindow.setOutsideTouchable(true);
        }
        //设置背释放背景(防切换屏幕和返回键)
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        //关闭pop时的监听时间
        pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing fComment here ends any reply, so the next popup opened from the inline
                // field posts a top-level comment. Any remaining typed text is kept in message_tv.
                pouWindow = null;
                fComment = null;
                editText.setHint("");
                message_tv.setText(editText.getText().toString().trim());
            }
        });
        // Shown at the bottom-start corner of the window that holds the tapped view.
        pouWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.START, 0, 0);
    }

    /**
     * Must be called before onActivityCreated, because initInstance and initData both read
     * lectures.
     */
    public void setLectures(BasicLvDemand lectures) {
        this.lectures = lectures;
    }
}
