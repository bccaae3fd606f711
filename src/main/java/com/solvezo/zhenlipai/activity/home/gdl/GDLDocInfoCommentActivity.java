/*
 * Shows either the evaluations (listType 1) or the questions (listType 2) for the entry whose id
 * comes in the "gdlid" extra, loading them one page at a time. Each page is fetched on a
 * background thread and reported to the handler with a message code that processHandlerMessage
 * switches on: 11 or 12 on success, -11 or -12 on failure. Pages pile up in evaluations_all or
 * commentList_all. A drop-down filter splits that list by getIsWeChat into two sublists and hands
 * one list to the shared adapter, giving it an empty list for the other kind. A long press opens
 * an operation popup, and the chosen operation comes back as a CommentOperateEvent whose position
 * indexes the list snapshot taken at the long press.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLDocInfoCommentAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GDLDocInfoCommentActivity extends BaseActivity implements View.OnClickListener,
        YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Starts as an empty User so that initInstance can still set the id and token when getUserById
     * throws.
     */
    private User user = new User();
    private TextView btn2;
    private TextView noData_show;
    private ProgressBar progressBar;
    /**
     * Taken from the "listType" extra, and -1 when that extra is missing; with any value other
     * than 1 or 2, initData loads nothing.
     */
    private int listType;

    private GDLDocInfoCommentAdapter commentAdapter;

    private ArticleComment articleComment;

    private String editHintStr;

    private YListView ylistView;


    private ClipboardManager cm;
    /**
     * Set true only after a delete succeeds (case 13 with status 0, case 16 with arg1 0), and
     * returned under "isAction" in the result intent.
     */
    private boolean isAction;//用于标记是否有删除和评论的操作，以便回馈结果
    /**
     * Sent as the data type to the comment fetch, to the comment delete and to the dialog
     * arguments.
     */
    private final int DATA_TYPE = 32;


    /**
     * Comes from the "gdlid" extra, and is -1 when that extra is absent.
     */
    private int dataid;

    /**
     * The page lists are replaced by the worker threads and read on the main thread when message
     * 11 or 12 arrives; the _all lists are final and are cleared and refilled in place, so the
     * references held by the adapter keep showing current data.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
    private final ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();
    private List<GDLEvaluation> evaluations_page = new ArrayList<GDLEvaluation>();
    private final List<GDLEvaluation> evaluations_all = new ArrayList<GDLEvaluation>();

    /**
     * 0 means a new top-level question; any other value is the comment id being replied to.
     */
    private int fatherId = 0;
    /**
     * Page number counting from 1; a page-1 result replaces the accumulated list, and any later
     * page is appended to it.
     */
    private int cpage = 1;
    /**
     * Written by the delete thread and read in case 13: 0 removes the item, 3 reloads page 1, and
     * 1 or 2 show a failure toast.
     */
    private int deleteStatus = -1;
    /**
     * Total question count from the server, shown in the title and lowered by one on each local
     * delete.
     */
    private int pingLunNum;
    private GDLBusiness gdlBusiness;
    private CommonBusinness commonBusinness;
    private MyReceiveBroadCast receiveBroadCast;

    private final Handler handler = new WeakHandler(this);
    protected boolean isTimeSort = true;

    private final DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();
    /**
     * The index in both arrays equals showFlag: 0 shows everything, 1 shows entries whose
     * getIsWeChat is not 1, and 2 shows entries whose getIsWeChat is 1.
     */
    private final String[] items1 = {"全部评价", "同行评价", "患者评价"};
    private final String[] items2 = {"全部提问", "同行提问", "患者提问"};
    private int showFlag;

    /**
     * Filtered sublists that setCurrentShowData rebuilds from the accumulated lists each time the
     * filter or the data changes.
     */
    private final List<GDLEvaluation> showList1 = new ArrayList<GDLEvaluation>();
    private final List<GDLEvaluation> showList2 = new ArrayList<GDLEvaluation>();
    private final ArrayList<CommonComment> showList21 = new ArrayList<CommonComment>();
    private final ArrayList<CommonComment> showList22 = new ArrayList<CommonComment>();
    /**
     * Snapshot of the list on screen at the last long press; onEventMessage indexes it with the
     * popup position, so it has to match what the popup was built from.
     */
    private List<GDLEvaluation> plitemList = new ArrayList<GDLEvaluation>();
    private List<CommonComment> twitemList = new ArrayList<CommonComment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_docinfo_comment_activity);
        // This order matters: dataid must be read before initInstance builds the adapter, the
        // adapter must exist before initWidget calls setAdapter, and the title and btn2 views must
        // exist before initData sets their text.
        getIntentData();
        initInstance();
        initWidget();
        initData();

        // Registered here and unregistered in onDestroy, so broadcasts sent after a post has been
        // made trigger a reload while the activity is alive.
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.piccomment");
        filter.addAction("com.solvezo.zhenlipai.gdl.evaluation.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The isRegistered guard prevents a second registration when onStart runs again. Since
        // unregistering happens only in onDestroy, events still arrive while the activity is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        listType = getIntent().getIntExtra("listType", -1);
        dataid = getIntent().getIntExtra("gdlid", -1);
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        try {
            // If the lookup throws, the default User from the field initializer stays in place.
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session id and token are always written over whatever the lookup returned.
        user.setUserID(userId);
        user.setUsertoken(token);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        commonBusinness = CommonBusinnessImpl.getInstance();

        // The adapter starts with evaluations_all and an empty question list; the list it shows is
        // later swapped through setEvaluations and setMagazineArrayList.
        commentAdapter = new GDLDocInfoCommentAdapter(handler, context, userId, token, dataid, evaluations_all, new ArrayList<CommonComment>(), gdlBusiness, user, commonBusinness);

        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    protected RelativeLayout top;
    private TextView title;

    @Override
    protected void initWidget() {
        super.initWidget();
        top = (RelativeLayout) findViewById(R.id.top);
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        btn2 = (TextView) findViewById(R.id.btn2_tv);
        btn2.setOnClickListener(this);

        ylistView = (YListView) findViewById(R.id.common_Listview);
        // Load-more starts disabled. Cases 11 and 12 enable it only after a full page arrives.
        ylistView.setPullLoadEnable(false, true);
        ylistView.setXListViewListener(this);
        ylistView.setOnItemClickListener(this);
        ylistView.setOnItemLongClickListener(this);
        ylistView.setDividerHeight(0);
        ylistView.setAdapter(commentAdapter);
        progressBar = (ProgressBar) findViewById(R.id.common_progressbar);
        noData_show = (TextView) findViewById(R.id.common_tishiTx);
    }

    @Override
    protected void initData() {
        super.initData();

        // A result of 0 counts as no network: only a toast is shown and nothing is requested.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (listType == 1) {
                title.setText("评价");
                btn2.setText("全部评价");
                getEvaluations();
            } else if (listType == 2) {
                title.setText("提问");
                btn2.setText("全部提问");
                getCommentsData();
            }
        }
    }

    /**
     * Uses the current cpage, so callers set cpage first: 1 for a reload, or an incremented value
     * for load-more.
     */
    private void getEvaluations() {
        new Thread(() -> {
            try {
                // A non-null page posts 11. A null page or a failed request posts -11, which stops
                // the refresh or load-more indicator.
                evaluations_page = gdlBusiness.getEvaluations2Http(userId, token, dataid, cpage);
            } catch (Exception e) {
                e.printStackTrace();
                evaluations_page = null;
            }

            if (evaluations_page != null) {
                handler.sendEmptyMessage(11);
            } else {
                handler.sendEmptyMessage(-11);
            }
        }).start();
    }

    private void getCommentsData() {
        new Thread(() -> {
            try {
                // The cast to ArrayList throws ClassCastException when getCommentList returns
                // another List type, and the catch then posts -12.
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token,String.valueOf(dataid), DATA_TYPE, cpage);
                if(articleComment != null){
                    commentList_page = (ArrayList<CommonComment>) articleComment.getCommentList();
                    if(commentList_page != null){
                        // Message 12 is posted only when both the response and its list are
                        // non-null; an empty list still counts as success, and case 12 handles it
                        // as "no more data".
                        handler.sendEmptyMessage(12);
                    } else{
                        handler.sendEmptyMessage(-12);
                    }
                }else{
                    handler.sendEmptyMessage(-12);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-12);
            }
        }).start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the default key handling, so the caller receives isAction when
        // the activity closes through the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isAction", isAction);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 响应主界面上的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                // The top-left button returns the same result as the back key and then finishes.
                Intent intent = new Intent();
                intent.putExtra("isAction", isAction);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.comment_tv://底部输入框的回调事件
                // Only a stored isTourist value of 1 opens the posting dialog; any other value
                // shows the "register first" toast and starts the tourist login. The from argument
                // is 0 for an evaluation and 1 for a question.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    editHintStr = "发表评论";
                    fatherId = 0;
                    if (listType == 1) {
                        editHintStr = "您真实中肯的评价至关重要，如果您了解这位医生，请填写下您对该医生的评价，让更多患者得到就医参考。";
                        commentoastDialogFragment(0, 0);
                    } else if (listType == 2) {
                        editHintStr = "发表提问";
                        commentoastDialogFragment(1, 0);
                    }
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristLogin(this);
                }
                break;
            case R.id.btn2_tv:
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                List<ChatMoreBean> mPopupWindowDate = getPopupWindowData();
                // The horizontal offset is half the screen width minus 140: on a 1080 px wide
                // screen the values passed are 400 and 1070.
                downPopupwindow.showCirclePopupWindow(context, mPopupWindowDate, top, (screenWidth / 2) - 140, screenWidth - 10);
                // The tapped item index becomes showFlag, so it has to stay within 0 to 2 to index
                // items1 and items2 in setCurrentShowData.
                downPopupwindow.setPopupWindowItemOnclick(vTag -> {
                    showFlag = vTag;
                    setCurrentShowData();
                });
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds both sublists from the accumulated list, picks one by showFlag and gives the
     * adapter an empty list for the other kind. For example, evaluations with isWeChat values 1,
     * 0, 1 give showList2 two entries and showList1 one entry.
     */
    private void setCurrentShowData() {
        showList1.clear();
        showList2.clear();
        showList21.clear();
        showList22.clear();
        if (listType == 1) {
            for (int i = 0; i < evaluations_all.size(); i++) {
                if (evaluations_all.get(i).getIsWeChat() == 1) {
                    showList2.add(evaluations_all.get(i));
                } else {
                    showList1.add(evaluations_all.get(i));
                }
            }
            if (showFlag == 1) {
                commentAdapter.setEvaluations(showList1);
            } else if (showFlag == 2) {
                commentAdapter.setEvaluations(showList2);
            } else {
                commentAdapter.setEvaluations(evaluations_all);
            }
            btn2.setText(items1[showFlag]);
            commentAdapter.setMagazineArrayList(new ArrayList<CommonComment>());
            commentAdapter.notifyDataSetChanged();
        } else if (listType == 2) {
            for (int i = 0; i < commentList_all.size(); i++) {
                if (commentList_all.get(i).getIsWeChat() == 1) {
                    showList22.add(commentList_all.get(i));
                } else {
                    showList21.add(commentList_all.get(i));
                }
            }
            if (showFlag == 1) {
                commentAdapter.setMagazineArrayList(showList21);
            } else if (showFlag == 2) {
                commentAdapter.setMagazineArrayList(showList22);
            } else {
                commentAdapter.setMagazineArrayList(commentList_all);
            }
            btn2.setText(items2[showFlag]);
            commentAdapter.setEvaluations(new ArrayList<GDLEvaluation>());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉筛选菜单的数据
     */
    public List<ChatMoreBean> getPopupWindowData() {
        List<ChatMoreBean> list = new ArrayList<>();
        for (int i = 0; i < items1.length; i++) {
            ChatMoreBean chatMoreBean = new ChatMoreBean();
            chatMoreBean.setImageUrl(-1);
            if (listType == 1) {
                chatMoreBean.setTextName(items1[i]);
            } else if (listType == 2) {
                chatMoreBean.setTextName(items2[i]);
            }
            list.add(chatMoreBean);
        }
        return list;
    }

    /**
     * The parameter hides the fatherId field. Callers pass either the field, already set for a
     * reply, or 0 for a new post.
     */
    private void commentoastDialogFragment(int from, int fatherId) {
        GDLEvaluateOrAskDialogFragment toastDialogFragment = new GDLEvaluateOrAskDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", dataid);
        bundle.putInt("from", from);
        bundle.putInt("datatype", DATA_TYPE);
        bundle.putInt("fatherId", fatherId);
        toastDialogFragment.setArguments(bundle);
        toastDialogFragment.show(getSupportFragmentManager(), "tag");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // The Bundle carries "comment" and "usernick". Tapping your own comment starts a new
            // question with fatherId 0; tapping anyone else's starts a reply to that comment's id.
            case 17://评论列表里面点击某条评论进行回复
                Bundle bd = (Bundle) msg.obj;
                CommonComment comment1 = (CommonComment) bd.get("comment");
                String replyToUserNickName = bd.getString("usernick");
                if (comment1 != null) {
                    if (userId == comment1.getUserId()) {
                        editHintStr = "发表提问";
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + replyToUserNickName + ":";
                        fatherId = comment1.getCommentid();
                    }
                    commentoastDialogFragment(1, fatherId);
                }
                break;

            // Posted by the receiver after an evaluation is posted successfully. Resetting cpage
            // to 1 makes case 11 replace the list instead of appending to it.
            case 1113://评价发表成功后刷新
                cpage = 1;
                getEvaluations();
                break;
            // Posted by the receiver when a question post reports status 0; reloads page 1 the
            // same way.
            case 6://提问发表成功后刷新
                cpage = 1;
                getCommentsData();
                break;
            case 11:
                progressBar.setVisibility(View.GONE);
                if (evaluations_page != null && evaluations_page.size() > 0) {
                    noData_show.setVisibility(View.GONE);
                    // On page 1 the accumulated list is cleared and the pull-to-refresh indicator
                    // stops; on later pages only the load-more indicator stops.
                    if (cpage == 1) {
                        evaluations_all.clear();
                        ylistView.setRefreshTime(FileSDcard.timeFormat(context));
                        ylistView.stopRefresh();
                    } else {
                        ylistView.stopLoadMore();
                    }
                    evaluations_all.addAll(evaluations_page);
                    // With no filter the full list goes straight to the adapter; with a filter,
                    // the sublists are rebuilt so that new items are sorted into them.
                    if (showFlag == 0) {
                        commentAdapter.setEvaluations(evaluations_all);
                        commentAdapter.setMagazineArrayList(new ArrayList<CommonComment>());
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        setCurrentShowData();
                    }

                    // A page with fewer than 5 items is treated as the last one: 3 items disable
                    // load-more, while exactly 5 keep it on, and if the next page comes back empty
                    // the else branch below disables it.
                    if (evaluations_page.size() < 5) {
                        ylistView.setPullLoadEnable(false, false);
                    } else {
                        ylistView.setPullLoadEnable(true, true);
                    }
                    // The count shown is the number of evaluations loaded so far, not a total from
                    // the server.
                    title.setText("评价（" + evaluations_all.size() + "）");
                } else {
                    ylistView.stopLoadMore();
                    ylistView.setPullLoadEnable(false, false);
                    if (cpage == 1) {
                        noData_show.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 12:
                progressBar.setVisibility(View.GONE);
                if (commentList_page != null && commentList_page.size() > 0) {
                    noData_show.setVisibility(View.GONE);
                    if (cpage == 1) {
                        commentList_all.clear();
                        ylistView.setRefreshTime(FileSDcard.timeFormat(context));
                        ylistView.stopRefresh();
                    } else {
                        ylistView.stopLoadMore();
                    }
                    commentList_all.addAll(commentList_page);
                    if (showFlag == 0) {
                        commentAdapter.setEvaluations(new ArrayList<GDLEvaluation>());
                        commentAdapter.setMagazineArrayList(commentList_all);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        setCurrentShowData();
                    }

                    // Question pages are treated as last when they hold fewer than 10 items,
                    // unlike the threshold of 5 used for evaluations.
                    if (commentList_page.size() < 10) {
                        ylistView.setPullLoadEnable(false, false);
                    } else {
                        ylistView.setPullLoadEnable(true, true);
                    }
                    // Unlike the evaluation title, the question title uses the server's total from
                    // the response.
                    pingLunNum = articleComment.getPingLunNum();
                    title.setText("提问（" + pingLunNum + "）");
                } else {
                    ylistView.stopLoadMore();
                    ylistView.setPullLoadEnable(false, false);
                    if (cpage == 1) {
                        noData_show.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 13://删除提问的回调
                // msg.obj is null when onEventMessage removed an unsaved comment itself, so only
                // the status-0 path with a bean removes it here.
                CommonComment bean = (CommonComment) msg.obj;
                if (deleteStatus == 0 && bean != null)
                    commentList_all.remove(bean);
                switch (deleteStatus) {
                    case 0:
                        // The count is kept from going below zero when the local total is already
                        // 0.
                        if (pingLunNum > 0)
                            pingLunNum = pingLunNum - 1;
                        // Once the last question is gone, the title loses its count, the no-data
                        // text appears and load-more is turned off.
                        if (commentList_all != null && commentList_all.size() == 0) {
                            title.setText("提问");
                            noData_show.setVisibility(View.VISIBLE);
                            commentAdapter.setMagazineArrayList(new ArrayList<CommonComment>());
                            commentAdapter.notifyDataSetChanged();
                            ylistView.setPullLoadEnable(false, false);
                        } else {
                            title.setText("提问（" + pingLunNum + "）");
                            if (showFlag == 0) {
                                commentAdapter.setMagazineArrayList(commentList_all);
                                commentAdapter.setEvaluations(new ArrayList<GDLEvaluation>());
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                setCurrentShowData();
                            }
                        }
                        isAction = true;
                        break;
                    case 3://原评论已经被删除后提示信息
                        getCommentAfterDelOrPostError();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 16://删除评价的回调
                // arg1 holds the server result from deleteEvaluatet2Http; 0 is the only value that
                // removes the evaluation and counts as an action.
                GDLEvaluation evaluation1 = (GDLEvaluation) msg.obj;
                if (msg.arg1 == 0 && evaluation1 != null)
                    evaluations_all.remove(evaluation1);
                if (msg.arg1 != 0) {
                    Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                } else {
                    if (evaluations_all.size() == 0) {
                        title.setText("评价");
                        noData_show.setVisibility(View.VISIBLE);
                        commentAdapter.setEvaluations(new ArrayList<GDLEvaluation>());
                        commentAdapter.notifyDataSetChanged();
                        ylistView.setPullLoadEnable(false, false);
                    } else {
                        setCurrentShowData();
                        if (showFlag == 1) {
                            commentAdapter.setEvaluations(showList1);
                        } else if (showFlag == 2) {
                            commentAdapter.setEvaluations(showList2);
                        } else {
                            commentAdapter.setEvaluations(evaluations_all);
                        }
                        commentAdapter.setMagazineArrayList(new ArrayList<CommonComment>());
                        commentAdapter.notifyDataSetChanged();
                        // After a delete the title shows how many evaluations remain loaded.
                        title.setText("评价（" + evaluations_all.size() + "）");
                    }
                    isAction = true;
                }
                break;
            case -11:
            case -12:
                // Any load failure hides the spinner and stops both indicators, whichever one was
                // running.
                progressBar.setVisibility(View.GONE);
                ylistView.stopRefresh();
                ylistView.stopLoadMore();
                Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the "original comment deleted" toast and reloads questions from page 1, so the list
     * matches the server again.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    /**
     * ListView Refresh and Load more操作
     */
    @Override
    public void onRefresh() {
        // With no network, only the refresh indicator is stopped; cpage keeps its value.
        if (NetworkDetector.note_Intent(context) == 0) {
            ylistView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。",Toast.LENGTH_SHORT).show();
        } else {
            cpage = 1;
            if (listType == 1) {
                getEvaluations();
            } else if (listType == 2) {
                getCommentsData();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            ylistView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。",Toast.LENGTH_SHORT).show();
        } else {
            // cpage is raised before the request, so with the first page loaded, the next call
            // fetches page 2 and case 11 or 12 appends it.
            cpage++;
            if (listType == 1) {
                getEvaluations();
            } else if (listType == 2) {
                getCommentsData();
            }
        }
    }

    /**
     * 删除提问评论请求数据
     */
    private void deleteComment2Http(final CommonComment bean, final int userId,
                                    final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                // The status goes into the shared deleteStatus field, which case 13 reads. If the
                // call throws, no message is posted and the list stays unchanged.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 13;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void deleteEvaluatet2Http(final int userId, final
    String token, final GDLEvaluation evaluation) {
        new Thread(() -> {
            try {
                // Unlike the comment delete, the result travels in arg1, so no shared field is
                // involved.
                int result = gdlBusiness.deleteEvaluation(userId, token, evaluation.getId());
                Message msg = new Message();
                msg.obj = evaluation;
                msg.what = 16;
                msg.arg1 = result;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /***
     * ListView 条目点击事件--回复评论
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only questions respond to a tap. position - 1 treats the list as having a single header
        // row, while the long-press handler subtracts getHeaderViewsCount instead.
        if (listType == 2) {
            int p = position - 1;
            List<CommonComment> comments1 = new ArrayList<CommonComment>();
            if (showFlag == 1) {
                comments1 = showList21;
            } else if (showFlag == 2) {
                comments1 = showList22;
            } else {
                comments1 = commentList_all;
            }
            if (comments1.size() > 0) {
                CommonComment comment = comments1.get(p);
                fatherId = comment.getCommentid();
                // Entries whose getIsWeChat is 1 cannot be replied to. Tapping your own entry
                // opens a new question with fatherId 0; anonymous authors are addressed without a
                // nickname.
                if (comment.getIsWeChat() != 1) {
                    if (userId == comment.getUserId()) {
                        editHintStr = "发表提问";
                        fatherId = 0;
                    } else {
                        if (comment.getIsAnonymous() == 1) {
                            editHintStr = "回复给匿名用户";
                        } else {
                            editHintStr = "回复给" + comment.getNickName() + ":";
                        }
                    }
                    commentoastDialogFragment(1, fatherId);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (listType == 1) {
            List<GDLEvaluation> comments1 = new ArrayList<GDLEvaluation>();
            if (showFlag == 1) {
                comments1 = showList1;
            } else if (showFlag == 2) {
                comments1 = showList2;
            } else {
                comments1 = evaluations_all;
            }
            // The filtered list is saved so that onEventMessage resolves the popup position
            // against the same list, even if showFlag changes before the event arrives.
            plitemList = comments1;
            if (plitemList != null && plitemList.size() > 0) {
                // Header rows are subtracted from the position: with one header, position 3 maps
                // to item 2, and a tap on the header gives -1, which is rejected.
                int itemPosition = position - ylistView.getHeaderViewsCount();
                if (itemPosition >= 0 && itemPosition < plitemList.size()) {
                    GDLEvaluation evaluation1 = plitemList.get(itemPosition);
                    showPop1(itemPosition, evaluation1);
                }
            }
        } else if (listType == 2) {
            List<CommonComment> comments1 = new ArrayList<CommonComment>();
            if (showFlag == 1) {
                comments1 = showList21;
            } else if (showFlag == 2) {
                comments1 = showList22;
            } else {
                comments1 = commentList_all;
            }
            twitemList = comments1;
            if (twitemList != null && twitemList.size() > 0) {
                int itemPosition = position - ylistView.getHeaderViewsCount();
                if (itemPosition >= 0 && itemPosition < twitemList.size()) {
                    CommonComment comment = twitemList.get(itemPosition);
                    showPop2(itemPosition, comment);
                }
            }
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }


    /***
     * 初始化弹出框内容
     */
    private void showPop1(int position, GDLEvaluation gdlEvaluation) {
        OperatorPopwindown pop = new OperatorPopwindown(context);
        pop.setPostion(position);
        // The popup gets list item 2 for the user's own evaluation and 1 for anyone else's. The
        // position set above comes back as the event position in onEventMessage.
        if (gdlEvaluation.getUserID() == userId) {
            pop.setListitem(2);
        } else {
            pop.setListitem(1);
        }
        pop.setType("39");
        pop.setId(gdlEvaluation.getId() + "");
        pop.setConInfo(gdlEvaluation.getContent());
        pop.setDefendantId(gdlEvaluation.getUserID() + "");
        pop.setDefendantName(gdlEvaluation.getNickName());
        pop.setPopupWindow();
    }


    /***
     * 初始化弹出框内容
     */
    private void showPop2(int position, CommonComment comment) {
        OperatorPopwindown pop = new OperatorPopwindown(context);
        pop.setPostion(position);
        // For questions the values are 4 for the user's own comment and 3 for anyone else's, with
        // the comment's id, content and author passed to the popup.
        if (comment.getUserId() == userId) {
            pop.setListitem(4);
        } else {
            pop.setListitem(3);
        }
        pop.setType("40");
        pop.setId(comment.getCommentid() + "");
        pop.setConInfo(comment.getCommentContent());
        pop.setDefendantId(comment.getUserId() + "");
        pop.setDefendantName(comment.getUserName());
        pop.setPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo != null) {
            int type = eventInfo.getType();
            int postion = eventInfo.getPostion();

            if (listType == 1) {
                // For evaluations, type 1 deletes (only with a network), type 3 copies the content
                // to the clipboard and type 2 does nothing.
                GDLEvaluation evaluation = plitemList.get(postion);
                switch (type) {
                    case 1:
                        if (NetworkDetector.note_Intent(context) != 0) {
                            deleteEvaluatet2Http(userId, token, evaluation);
                        } else {
                            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        cm.setText(evaluation.getContent());
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                CommonComment comment = twitemList.get(postion);
                switch (type) {
                    case 1://删除提问
                        // A comment id of 0 is removed from the list without a server call;
                        // deleteStatus is set to 0 directly so case 13 updates the title and the
                        // list as for a successful delete.
                        if (comment.getCommentid() == 0) {
                            commentList_all.remove(comment);
                            deleteStatus = 0;
                            handler.sendEmptyMessage(13);
                        } else {
                            if (NetworkDetector.note_Intent(context) != 0) {
                                deleteComment2Http(comment, userId, token, String.valueOf(dataid), DATA_TYPE);
                            } else {
                                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 3:
                        cm.setText(comment.getCommentContent());
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // Type 2 opens a reply, following the same rules as a tap on the item:
                        // your own comment starts a new question, and an anonymous author gets a
                        // neutral hint.
                        fatherId = comment.getCommentid();
                        if (userId == comment.getUserId()) {
                            editHintStr = "发表提问";
                            fatherId = 0;
                        } else {
                            if (comment.getIsAnonymous() == 1) {
                                editHintStr = "回复给匿名用户";
                            } else {
                                editHintStr = "回复给" + comment.getNickName() + ":";
                            }
                        }
                        commentoastDialogFragment(1, fatherId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Turns the outcome of a post into handler messages. Only the success codes 6 and 1113 have
     * cases in processHandlerMessage; 5 and 1114 fall through to its default branch and change
     * nothing.
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter lets through only these two actions, so getAction is one of them
            // here.
            if (intent.getAction().equals("com.solvezo.zhenlipai.piccomment")) {
                int status = intent.getExtras().getInt("status");
                if (status == 0) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(5);
                }
            } else if (intent.getAction().equals("com.solvezo.zhenlipai.gdl.evaluation.action")) {
                // For evaluations, any status above 0 counts as success, whereas question posts
                // succeed only with status 0.
                if (intent.getExtras().getInt("status") > 0) {
                    handler.sendEmptyMessage(1113);
                } else {
                    handler.sendEmptyMessage(1114);
                }
            }
        }
    }
}
