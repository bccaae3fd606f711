/*
 * Shows the comment list for one atlas item, loads it page by page, and lets the user post, reply
 * to, copy and delete comments. Every network call runs on a new thread and reports back only
 * through MyHandler, whose message codes drive the list, the empty-state views and the toasts.
 * Loading state is shared through page, allPosts and pagePosts: refresh, a successful post and a
 * successful delete reset page to 1, load-more increments it, a page-1 response replaces the list,
 * and later pages append to it. A long-press opens an operation popup whose choice comes back as a
 * CommentOperateEvent, which is handled once through canReceive and the captured popComment. New
 * comments and replies share one input popup and differ only by fatherId.
 */
package com.solvezo.zhenlipai.activity.atlas.comment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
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
 * 说明：图谱详情评论列表界面
 */
public class CommentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, YListView.IXListViewListener {
    /**
     * Read from the "isShowAll" argument; it decides whether the row that opens the full comment
     * list is visible.
     */
    private boolean showAll;
    private RelativeLayout all_comment_layout;
    private TextView comment_number;
    /**
     * Total comment count from the latest response, written into comment_number.
     */
    private int commentNum;
    /**
     * Hint for the input popup; a reply sets it to "回复给<nick>:", and closeKeybord clears it once
     * the keyboard is hidden.
     */
    private String editHintStr;
    private LinearLayout ll_all_show;

    private InputMethodManager inputManager;

    private TextView forumBottom;
    private CommentAdapter adapter;
    private String typeID;
    private String datatype;
    private YListView listview;

    /**
     * Holds the hot-comment list of the latest response and is replaced on every successful load.
     */
    private List<CommentEntry> pagePosts = new ArrayList<>();
    /**
     * The same list instance is given to the adapter in initInstance, so it must never be
     * reassigned; it only changes inside handler messages, where it accumulates pages.
     */
    private final List<CommentEntry> allPosts = new ArrayList<>();
    private CommonBusinness commonBusinness;
    private int commentID;
    private AllComment allComments;
    /**
     * Zero posts a top-level comment; otherwise it holds the posting ID of the comment being
     * replied to, and postComment sends it as the parent.
     */
    private int fatherId = 0;
    private LinearLayout main_layout;
    private AtlasBusiness atlasBusiness;
    /**
     * Fixed sort value sent with every getComments request.
     */
    private final int sorting = 0;
    /**
     * 1-based page of the next or current request; from a fresh list, two load-mores make it 3,
     * and if page 3 then fails the handler steps it back to 2.
     */
    private int page = 1;
    private ProgressBar medicaltest_progressBar;

    private TextView medicaltest_noData;

    private ClipboardManager cm;

    /**
     * The bundle keys must match the ones initInstance reads; datatype and dataid are later parsed
     * as decimal integers.
     */
    public static Fragment newInstance(final String datatype, final String dataid, final boolean showAll) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("datatype", datatype);
        bundle.putString("dataid", dataid);
        bundle.putBoolean("isShowAll", showAll);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        main_layout = (LinearLayout) inflater.inflate(R.layout.fragment_comment, container, false);
        // context must be set before initInstance, which uses it for the adapter and system
        // services; initWidget then attaches that adapter, and initData needs the views found by
        // initWidget.
        context = getActivity();
        initInstance();
        initWidget();
        initData();
        return main_layout;
    }

    public CommentFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment restarts, and EventBus throws if the same
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initInstance() {
        // Integer.parseInt on datatype here, and on typeID in each request, throws
        // NumberFormatException unless both arguments are decimal integer strings.
        datatype = getArguments().getString("datatype");
        typeID = getArguments().getString("dataid");
        showAll = getArguments().getBoolean("isShowAll");
        // The adapter keeps a reference to allPosts and also receives myHandler, so it can post
        // messages that handleMessage then receives.
        adapter = new CommentAdapter(AtlasBusinessImpl.getInstance(context), context, allPosts, userId, token, Integer.parseInt(datatype),myHandler);
        atlasBusiness = AtlasBusinessImpl.getInstance(getActivity());
        commonBusinness = CommonBusinnessImpl.getInstance();
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void initWidget() {
        listview = (YListView) main_layout.findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        listview.setFocusable(false);
        listview.setXListViewListener(this);
        forumBottom = (TextView) main_layout.findViewById(R.id.tv_forumBottom);
        medicaltest_progressBar = (ProgressBar) main_layout.findViewById(R.id.medicaltest_progressBar);
        medicaltest_noData = (TextView) main_layout.findViewById(R.id.medicaltest_noData);
        all_comment_layout = (RelativeLayout) main_layout.findViewById(R.id.all_comment_layout);
        comment_number = (TextView) main_layout.findViewById(R.id.comment_number);
        forumBottom.setOnClickListener(this);
        all_comment_layout.setOnClickListener(this);
        // Without the "isShowAll" flag, the row that opens CommentListActivity stays hidden.
        all_comment_layout.setVisibility(showAll ? View.VISIBLE : View.GONE);

        ll_all_show = (LinearLayout) main_layout.findViewById(R.id.ll_all_show);

    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // note_Intent returns 0 when offline; page is left unchanged in that case, so a later
        // retry asks for the same page.
        int flag = NetworkDetector.note_Intent(context);
        if (flag == 0) {
            listview.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // page is advanced before the request, so it can carry reqPage 2 after page 1; if that
            // request fails, the handler reverts the increment.
            page++;
            initData();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {

        int flag = NetworkDetector.note_Intent(context);
        if (flag == 0) {
            listview.stopRefresh();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // A page-1 response makes the handler clear allPosts before adding, so the refreshed
            // list replaces the old one.
            page = 1;
            initData();
        }
    }

    @Override
    protected void initData() {
        int flag = NetworkDetector.note_Intent(context);
        Log.i("initData", "initData");

        // Offline shows the network message in the no-data view and stops both list indicators,
        // because initData is also reached from the handler and onCreateView.
        if (flag == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            medicaltest_noData.setText("请检查网络连接");
            medicaltest_noData.setVisibility(View.VISIBLE);
            medicaltest_progressBar.setVisibility(View.GONE);
            listview.stopLoadMore();
            listview.stopRefresh();
        } else {
            // The request runs off the main thread. Results come back only through myHandler: 0
            // for a response, 1 for null, 2 for an exception, each carrying the requested page.
            final int reqPage = page;
            new Thread(() -> {
                // When atlasBusiness is null, nothing is requested and no message is posted.
                if (atlasBusiness != null) {
                    try {
                        AllComment result = atlasBusiness.getComments(userId, token,
                                Integer.parseInt(typeID), Integer.parseInt(datatype), reqPage, sorting);
                        if (result != null) {
                            myHandler.obtainMessage(0, reqPage, 0, result).sendToTarget();
                        } else {
                            myHandler.obtainMessage(1, reqPage, 0).sendToTarget();
                        }
                    } catch (Exception e) {
                        myHandler.obtainMessage(2, reqPage, 0).sendToTarget();
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // The bottom bar always starts a top-level comment, so it resets fatherId to 0 and hides
        // the no-data view first.
        if (id == R.id.tv_forumBottom) {
            medicaltest_progressBar.setVisibility(View.GONE);
            medicaltest_noData.setText("暂无数据");
            medicaltest_noData.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            fatherId = 0;
            // Only a stored "isTourist" value of 1 opens the input popup; any other value goes to
            // touristLogin.
            if (spu.loadIntPrefer("isTourist") == 1) {
                toastPopupWindow();
            } else {
                touristLogin(context);
            }
        } else if (id == R.id.all_comment_layout) {
            jumpToCommentList();
        }

    }

    /**
     * Passes the same "dataid" and "datatype" values this fragment was created with.
     */
    private void jumpToCommentList() {
        context.startActivity(new Intent(requireActivity(), CommentListActivity.class)
                .putExtra("dataid", typeID).putExtra("datatype", datatype));
    }


    //评论
    private void postComment(final int typeId, final String content, final int fatherId) {
        // Result codes map to handler messages: 0→-1, 1→-2, 2→-3, 3→-4, 4→-5, 500→-7. Any other
        // code sends nothing, and an exception sends -6, which the handler treats as a failed
        // comment.
        int flag = NetworkDetector.note_Intent(context);
        if (flag != 0) {
            // Parse errors on datatype also land in the catch and become message -6.
            new Thread(() -> {
                try {
                    int flag1 = atlasBusiness.commentHttp(typeId, content, userId, token,
                            fatherId, Integer.parseInt(datatype), context);
                    if (flag1 == 0) {
                        myHandler.sendEmptyMessage(-1);
                    } else if (flag1 == 1) {
                        myHandler.sendEmptyMessage(-2);
                    } else if (flag1 == 2) {
                        myHandler.sendEmptyMessage(-3);
                    } else if (flag1 == 3) {
                        myHandler.sendEmptyMessage(-4);
                    }else if (flag1 == 4) {
                        myHandler.sendEmptyMessage(-5);
                    }else if (flag1 == 500) {
                        myHandler.sendEmptyMessage(-7);
                    }
                } catch (Exception e) {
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
        // List positions include header views, so they are shifted; with one header, tapping
        // position 1 selects allPosts index 0.
        if (parent.getId() == R.id.listview) {
            if (spu.loadIntPrefer("isTourist") == 1) {
                position = position - listview.getHeaderViewsCount();
                // A header, which gives a negative index, or any row past the loaded comments
                // opens the full comment list instead.
                if (position < 0 || position >= allPosts.size()) {
                    jumpToCommentList();
                } else if (allPosts.get(position).getUserID() == userId) {
                    Toast.makeText(context, "不能回复自己的帖子", Toast.LENGTH_SHORT).show();
                } else {
                    editHintStr = "回复给" + allPosts.get(position).getNickName() + ":";
                    // The tapped comment becomes the parent of whatever is sent from the popup.
                    fatherId = allPosts.get(position).getPostingID();
                    toastPopupWindow();
                }
            } else {
                touristLogin(context);
            }
        }
    }



    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header offset is applied as in onItemClick; rows outside allPosts open no popup.
        if (!allPosts.isEmpty()) {
            position = position - listview.getHeaderViewsCount();
            if (position >= 0 && position < allPosts.size()) {
                showPop(position, allPosts.get(position));
                // canReceive is set only after the popup is built, so exactly one following
                // CommentOperateEvent is acted on.
                canReceive = true;
            }
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    private void showPop(final int position, final CommentEntry rc) {
        OperatorPopwindown pop = new OperatorPopwindown(context);
        // The comment is stored so the event handler later acts on this comment and not on a fresh
        // list lookup.
        popComment = rc;
        pop.setPostion(position);
        // The author of the comment gets list variant 4 in the popup; everyone else gets 3.
        if (rc.getUserID() == userId) {
            pop.setListitem(4);
        } else {
            pop.setListitem(3);
        }

        pop.setType("28");
        pop.setId("" + rc.getPostingID());
        pop.setConInfo(rc.getPostingContent());
        pop.setDefendantId("" + rc.getUserID());
        pop.setDefendantName(rc.getUserName());
        pop.setPopupWindow();
    }

    //接收列表操作
    private boolean canReceive = false;
    private CommentEntry popComment;// 弹出框操作的评论

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        // EventBus delivers the event to every registered subscriber, so the flag limits handling
        // to the fragment that opened the popup, and clearing it makes the handling one-shot.
        if (eventInfo != null && canReceive) {
            canReceive = false;
            int type = eventInfo.getType();
            // The comment is the one captured in showPop, so a reloaded list does not change
            // which comment is acted on.
            CommentEntry rc = popComment;
            switch (type) {
                // Deleting needs the same "isTourist" value of 1 as commenting; otherwise
                // touristLogin is called.
                case 1:
                    if (spu.loadIntPrefer("isTourist") == 1) {
                        commentID = rc.getPostingID();
                        deleteComment(commentID);
                    } else {
                        touristLogin(context);
                    }
                    break;
                // Replying from the popup follows the same path as tapping a row.
                case 2:
                    editHintStr = "回复给" + rc.getNickName() + ":";
                    fatherId = rc.getPostingID();
                    toastPopupWindow();
                    break;
                // Copies the comment text to the system clipboard.
                case 3:
                    cm.setText(rc.getPostingContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Result codes: 0→-101, 1→-102, 2→-3 (sharing the comment path's token message), 3→-104. An
     * exception sends -102; any other code sends nothing.
     */
    private void deleteComment(final int commentId) {
        int flag1 = NetworkDetector.note_Intent(context);
        if (flag1 != 0) {
            new Thread(() -> {
                try {
                    // typeID is passed here as the raw string, while datatype is parsed; a parse
                    // failure is reported as -102.
                    int flag = commonBusinness.deleteCommentFromHttp(userId, token,
                            commentId, typeID, Integer.parseInt(datatype));
                    if (flag == 0) {
                        myHandler.sendEmptyMessage(-101);  //删除成功
                    } else if (flag == 1) {
                        myHandler.sendEmptyMessage(-102);    //删除失败
                    } else if (flag == 2) {
                        myHandler.sendEmptyMessage(-3);   //token过期
                    } else if (flag == 3) {
                        myHandler.sendEmptyMessage(-104);   //无法操作
                    }
                } catch (Exception e) {
                    myHandler.sendEmptyMessage(-102);
                    e.printStackTrace();
                }
            }).start();
        } else {
            Toast.makeText(context, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 关闭键盘
     */
    private void closeKeybord() {
        // requireActivity throws once the fragment is detached; the empty catch swallows that and
        // any other failure.
        try {
            FragmentActivity activity = requireActivity();
            // The hide request and the clearing of editHintStr happen only when the window's soft
            // input mode is not SOFT_INPUT_STATE_HIDDEN.
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (activity.getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                editHintStr = "";
            }
        } catch (Exception e) {
        }
    }


    private void openKeyBoard(final EditText mEditText) {
        myHandler.post(() -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                View view = activity.getCurrentFocus();
                if (view != null && view.getWindowToken() != null) {
                    SoftInputManage.show(mEditText, 100);
                }
            }
        });
    }

    private void toastPopupWindow() {
        // Each call builds a new popup, so the edit field always starts empty, with the current
        // editHintStr as its hint.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_pinglun, null);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
        final EditText pinglun_edit = (EditText) view.findViewById(R.id.pinglun_edit);
        pinglun_edit.setHint(editHintStr);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup must be focusable for the EditText to receive focus and keyboard input.
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xffffff);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Input-method mode and resize let the popup sit above the soft keyboard rather than under
        // it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the host window to 70% alpha while the popup is shown; the dismiss listener sets
        // the alpha back to 1.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        });
        // Anchored at the bottom of ll_all_show with no offset.
        popupWindow.showAtLocation(ll_all_show, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
        //取消按钮
        tv_cancle.setOnClickListener(v -> {
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
            popupWindow.dismiss();
            closeKeybord();
        });
        //发送按钮
        tv_send.setOnClickListener(v -> {
            // Only a zero-length text is rejected; whitespace-only text is posted.
            if (pinglun_edit.getText().toString().length() > 0) {
                // fatherId is read at tap time: 0 for a top-level comment, or the replied-to
                // posting ID.
                postComment(Integer.parseInt(typeID), pinglun_edit.getText().toString(), fatherId);
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                popupWindow.dismiss();
                closeKeybord();
            } else {
                Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            }
        });

        // Back pressed inside the edit field closes the popup and is consumed.
        pinglun_edit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        //显示键盘
        SoftInputManage.show(pinglun_edit, 100);
    }

    /**
     * Created during fragment construction; Handler's no-argument constructor binds to the
     * constructing thread's looper, and handleMessage runs there.
     */
    private final MyHandler myHandler = new MyHandler(this);

    /**
     * Holding the fragment only weakly stops queued messages from keeping it alive after it is
     * destroyed.
     */
    private static class MyHandler extends Handler {
        // 定义弱引用
        private final WeakReference<CommentFragment> mFragmentRef;

        public MyHandler(CommentFragment fragment) {
            mFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {

            CommentFragment commentFragment = null;
            if(mFragmentRef == null){
                return;
            }
            commentFragment = mFragmentRef.get();
            // Messages are dropped once the fragment has been collected or its activity is gone or
            // finishing.
            if (commentFragment == null) {
                return;
            }
            FragmentActivity activity = commentFragment.getActivity();
            if(activity == null || activity.isFinishing()){
                return;
            }
            switch (msg.what) {
                // Successful load: stops both indicators, shows the list, and updates the count
                // before merging this page.
                case 0:
                    commentFragment.listview.stopLoadMore();
                    commentFragment.listview.stopRefresh();
                    commentFragment.medicaltest_progressBar.setVisibility(View.GONE);
                    commentFragment.medicaltest_noData.setText("暂无数据");
                    commentFragment.medicaltest_noData.setVisibility(View.GONE);
                    commentFragment.listview.setVisibility(View.VISIBLE);
                    // The response travels with message 0 as its obj.
                    commentFragment.allComments = (AllComment) msg.obj;
                    // When the count is zero, the view shows "0".
                    commentFragment.commentNum = commentFragment.allComments.getPingLunNum();
                    if(commentFragment.commentNum != 0){
                        commentFragment.comment_number.setText(String.valueOf(commentFragment.commentNum));
                    }else{
                        commentFragment.comment_number.setText("0");
                    }
                    commentFragment.pagePosts = commentFragment.allComments.getHotCommentList();
                    // arg1 is the requested page; page 1 replaces the list, and any later page
                    // appends to it.
                    if (msg.arg1 == 1) {
                        commentFragment.allPosts.clear();
                    }
                    commentFragment.allPosts.addAll(commentFragment.pagePosts);
                    // An empty result after merging shows "暂无数据" and hides the list.
                    if (commentFragment.allPosts.size() <= 0) {
                        try {
                            commentFragment.medicaltest_progressBar.setVisibility(View.GONE);
                            commentFragment.medicaltest_noData.setText("暂无数据");
                            commentFragment.medicaltest_noData.setVisibility(View.VISIBLE);
                            commentFragment.listview.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        commentFragment.medicaltest_progressBar.setVisibility(View.GONE);
                        commentFragment.medicaltest_noData.setText("暂无数据");
                        commentFragment.medicaltest_noData.setVisibility(View.GONE);
                        commentFragment.listview.setVisibility(View.VISIBLE);
                        // The adapter is handed the same allPosts instance it already holds.
                        commentFragment.adapter.setData(commentFragment.allPosts);
                    }
                    break;
                // Message 1 is a null response and 2 is an exception, both with the requested page
                // in arg1.
                case 1:
                case 2:
                    commentFragment.listview.stopRefresh();
                    commentFragment.listview.stopLoadMore();
                    if (msg.arg1 > 1) {
                        // A failed later page keeps the loaded list and steps the counter back.
                        if (commentFragment.page == msg.arg1) {
                            commentFragment.page--;
                        }
                    } else if (msg.what == 1) {
                        commentFragment.medicaltest_progressBar.setVisibility(View.VISIBLE);
                        commentFragment.medicaltest_noData.setVisibility(View.VISIBLE);
                        commentFragment.listview.setVisibility(View.GONE);
                    }
                    break;
                // After a successful post, the list reloads from page 1, and that response
                // replaces allPosts.
                case -1:
                    Toast.makeText(activity, "评论成功!", Toast.LENGTH_SHORT).show();
                    commentFragment.page = 1;
                    commentFragment.initData();
                    break;
                // -6 comes from an exception in postComment, and -2 from result code 1.
                case -6:
                case -2:
                    Toast.makeText(activity, "评论失败!", Toast.LENGTH_SHORT).show();
                    commentFragment.closeKeybord();
                    break;

                // Also sent by deleteComment for result code 2.
                case -3:
                    Toast.makeText(activity, "token过期!", Toast.LENGTH_SHORT).show();
                    commentFragment.closeKeybord();
                    break;
                case -4:
                    Toast.makeText(activity, "数据重复!", Toast.LENGTH_SHORT).show();
                    commentFragment.closeKeybord();
                    break;
                case -5:
                    Toast.makeText(activity, "评论贴不存在!", Toast.LENGTH_SHORT).show();
                    commentFragment.closeKeybord();
                    break;
                // Rejected content shows only the toast; unlike the other failures, the keyboard
                // is not closed.
                case -7:
                    Toast.makeText(activity, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
                    break;
                // Both lists are emptied before reloading page 1, whose response then refills
                // allPosts.
                case -101:     //删除成功
                    Toast.makeText(activity, "删除成功!", Toast.LENGTH_SHORT).show();
                    commentFragment.page = 1;
                    commentFragment.allPosts.clear();
                    commentFragment.pagePosts.clear();
                    commentFragment.initData();
                    break;
                case -102:    //删除失败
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
}
