/*
 * Shows the detail page for one item whose id arrives as the AppendixID intent extra. It fills a
 * WebView from a fetched URL and sets up the share layout, a list of related items and a list of
 * comments. Two worker threads load the detail and the comments; they store results in fields and
 * send message codes 3 and 4, which processHandlerMessage switches on to update the views on the
 * main thread. Posting goes through CommentDialogFragment, whose result code comes back as message
 * 12. Long-press actions arrive as CommentOperateEvent through EventBus, registered in onStart and
 * unregistered in onDestroy. fatherId and editHintStr must be set before each dialog opens,
 * because they decide whether a post is a top-level comment or a reply.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.CommonShareLayout;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SimpleStringAdapter;
import com.solvezo.zhenlipai.adapter.UserCommentAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.CommentInfo;
import com.solvezo.zhenlipai.common.entites.KnowledgeInfo;
import com.solvezo.zhenlipai.common.entites.SuperiorComment;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 值班原则页面
 *
 */
public class DutyTenetDetailActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private LinearLayout ll_comment_count, ll_recommend;
    private TextView tv_count, tv_nodata,tv_title;
    private ExpandFullListView lv_recommend, lv_content;
    private WebView duty_principleDetails_webView;
    private ImageView back_iv,img_load;

    private SimpleStringAdapter stringAdapter;
    private List<String> lists = new ArrayList<String>();
    /**
     * Related items parsed from the "tuijian" array, cleared and refilled on each successful
     * detail load. The recommendation click handler indexes this list by row position, so it must
     * stay in step with the adapter built from it on message 3.
     */
    private List<KnowledgeInfo> dutyprinciples = new ArrayList<>();
    private DutyInterface dutyInterface;
    /**
     * Set by the detail parse on a worker thread and loaded into the WebView only when message 3
     * is handled.
     */
    private String AppendixUrl;
    /**
     * Index of the comment being replied to. It is reset to 0 when the tapped comment belongs to
     * the current user.
     */
    private int position = 0;
    private ClipboardManager cm;
    private CommonBusinness commonBusinness;
    private String title = "";

    //评论单个数据
    private int fatherId = 0;
    /**
     * Content type code sent unchanged as datatype, articleType and the delete type in every
     * comment request made by this page.
     */
    private int DATA_TYPE = 28;
    private CommentDialogFragment dialogFragment;
    /**
     * Hint text passed to the comment dialog: a fixed prompt for new comments, or a reply prefix
     * with the target's nickname.
     */
    private String editHintStr;
    private YListView ylistview;
    /**
     * Null until the first successful comment-list parse, which replaces it with a new list on a
     * worker thread. The main-thread handlers and click listeners read it afterwards.
     */
    private List<CommentInfo> commentList;
    private UserCommentAdapter commentAdapter;
    private List<SuperiorComment> superiorCommentList;
    /**
     * Written by the delete worker before it sends message 13, and read by case 13. Its initial -1
     * matches no case there, so no toast appears.
     */
    private int deleteStatus = -1;
    /**
     * -1 when the launching intent carries no AppendixID; the value is sent as-is to every
     * request.
     */
    private int AppendixID ;
    /**
     * Set only by onRefresh and cleared after each detail load finishes.
     */
    private boolean isshuaxin = false;
    private int issc;
    private CommonShareLayout shareLayout;
    private String shareurl = "";
    private String shareimg = "";
    private String sharetitle = "";
    private String sharedesc = "";
    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the worker threads write into shareLayout and
        // the handler cases touch views that initView looks up. title is read first because
        // initView puts it in tv_title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_tenet_detail);

        dutyInterface = new DutyPrincipleSpeedSearch(context);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        commonBusinness = CommonBusinnessImpl.getInstance();
        title = getIntent().getStringExtra("title");
        AppendixID = getIntent().getIntExtra("AppendixID", -1);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the page returns to the foreground, so this guard prevents a
        // double registration. The registration lasts until onDestroy, so events still arrive
        // while the activity is stopped.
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
    protected void initData() {
        // Starts two independent threads, so messages 3 and 4 can arrive in either order.
        super.initData();
        getPrincipleDetails();
        getFeedComments();
    }

    private void getPrincipleDetails() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned string is ignored. View updates happen through message 3 sent
                // inside the parse, and the post below runs whether or not that parse succeeded.
                getPrincipleDetailsData(userId, token, AppendixID);
                // isshuaxin is set by onRefresh, so stopRefresh is only called for a
                // pull-to-refresh load, whatever the server answered.
                handler.post(() -> {
                    if (isshuaxin) {
                        ylistview.stopRefresh();
                    }
                    isshuaxin = false;
                });
            }
        }).start();
    }

    private void getFeedComments() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Always requests page 1 with sorting 0. onLoadMore is empty, so only this first
                // page is ever shown.
                getCommentsList(AppendixID, userId, token, DATA_TYPE, 1, 0);
            }
        }).start();
    }

    //值班原则详情
    private String getPrincipleDetailsData(int userid, String usertoken, int appendid) {
        // Returns the raw response, or null if the request threw. Any non-zero status, or a
        // missing "appendmsg", "sharemsg", "shareurl" or "tuijian" key, ends the parse without
        // message 3, so the WebView stays empty. Because the share fields are set before "tuijian"
        // is read, a response missing only "tuijian" still updates sharing but keeps the old
        // related list.
        String string = null;
        try {
            string = dutyInterface.getPrincipleDetailsData(userid, usertoken, appendid);
            Log.i("wwb--->", "值班原则详情" + string);
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.getInt("status") == 0) {
                JSONObject json = jsonObject.getJSONObject("appendmsg");
                AppendixUrl = json.getString("AppendixUrl");

                JSONObject sharemsg = jsonObject.getJSONObject("sharemsg");
                shareimg = sharemsg.getString("shareimg");
                sharetitle = sharemsg.getString("sharetitle");
                sharedesc = sharemsg.getString("sharedesc");

                shareurl = jsonObject.getString("shareurl");
                shareLayout.setTitle(sharetitle);
                shareLayout.setMessage(sharedesc);
                shareLayout.setUrl(shareurl);
                shareLayout.setImagUrl(shareimg);
                JSONArray jsonArray = jsonObject.getJSONArray("tuijian");
                dutyprinciples.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
                    // optInt and optString let a related entry without an id or title default to 0
                    // or an empty string rather than abort the loop.
                    knowledgeInfo.setKnowledgeId(jsonobject.optInt("AppendixID"));
                    knowledgeInfo.setKnowledgeTitle(jsonobject.optString("AppendixTitle"));
                    dutyprinciples.add(knowledgeInfo);
                }
                // Sent only after the whole response has parsed, so case 3 always sees a matching
                // AppendixUrl and related list.
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    //删除评论单条信息
    private void deleteComment2Http(final CommentInfo bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                // The status goes into the shared field, not into the message. Case 13 reads
                // deleteStatus, and msg.obj is not used there. If the call throws, no message is
                // sent and the user sees no toast.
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

    //获取评论列表信息
    public String getCommentsList(final int dataid, final int userId, final String token, final int DATA_TYPE, final int cpage, final int sorting) {
        // Makes a blocking HTTP call, so it must run off the main thread, as getFeedComments does.
        // It always returns an empty string, and its only output is commentList plus message 4.
        HashMap<String, String> params = new HashMap<>();
        params.put("dataid", String.valueOf(dataid));
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", token);
        params.put("datatype", String.valueOf(DATA_TYPE));
        params.put("cpage", String.valueOf(cpage));
        params.put("sorting", String.valueOf(sorting));
        String string = HttpDataUtil.getJSONData(UrlConstant.getCommentList_url, params);
        Log.i("wwb--->", "值班原则评论列表" + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.getInt("status") == 0) {
                // A fresh list is built on each load, and only the "hotdata" array fills it. A
                // null or absent "hotdata" leaves it empty.
                commentList = new ArrayList<CommentInfo>();
                if (!jsonObject.isNull("hotdata")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("hotdata");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.setCommentid(jsonObject2.optInt("PostingID"));
                        commentInfo.setCommentContent(jsonObject2.optString("PostingContent"));
                        commentInfo.setUserId(jsonObject2.optInt("UserID"));
                        commentInfo.setTime(jsonObject2.optString("PostingTime"));
                        commentInfo.setNickName(jsonObject2.optString("NickName"));
                        commentInfo.setUserImage(jsonObject2.optString("UserImage"));
                        commentInfo.setGoodNum(jsonObject2.optInt("PraiseCount"));
                        commentInfo.setReplyNum(jsonObject2.optInt("ChildCount"));
                        commentInfo.setIspraise(jsonObject2.optInt("IsPraise"));
                        commentInfo.setGradeNum(jsonObject2.optString("GradeNum"));
                        //父评论信息
                        superiorCommentList = new ArrayList<SuperiorComment>();
                        if (jsonObject2.has("SuperiorComment")) {
                            JSONObject json = new JSONObject(jsonObject2.getString("SuperiorComment"));
                            SuperiorComment superiorComment = new SuperiorComment();
                            // The parent's NickName and PostingContent are read with getString. If
                            // either is missing, a JSONException ends the parse and no message 4
                            // is sent for the whole response.
                            superiorComment.setNickName(json.getString("NickName"));
                            superiorComment.setPostingContent(json.getString("PostingContent"));
                            superiorCommentList.add(superiorComment);
                        }
                        commentInfo.setSuperiorComments(superiorCommentList);
                        commentList.add(commentInfo);
                    }
                }
                // Message 4 goes out only when at least one comment was parsed. An empty result
                // leaves the count and adapter as they were.
                if (commentList != null && commentList.size() > 0) {
                    handler.sendEmptyMessage(4);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        img_load = (ImageView) findViewById(R.id.img_load);
        img_load.setOnClickListener(this);

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText(title);

        ylistview = (YListView) findViewById(R.id.ylistview);
        ylistview.setOnItemLongClickListener(this);
        ylistview.setOnItemClickListener(this);
        ylistview.setPullLoadEnable(true, false);
        ylistview.setXListViewListener(this);
        // commentAdapter is still null here. The real adapter is attached when message 4 is
        // handled.
        ylistview.setAdapter(commentAdapter);

        View head = LayoutInflater.from(context).inflate(R.layout.duty_tenet_detail_header, null);
        ylistview.addHeaderView(head);

        duty_principleDetails_webView = (WebView) findViewById(R.id.duty_principleDetails_webView);
        ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
        lv_content = (ExpandFullListView) findViewById(R.id.lv_content);
        lv_recommend = (ExpandFullListView) findViewById(R.id.lv_recommend);
        // Opens another instance of this same activity, with the extras onCreate reads, for the
        // tapped related item.
        lv_recommend.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, DutyTenetDetailActivity.class);
            intent.putExtra("AppendixID", dutyprinciples.get(position).getKnowledgeId());
            intent.putExtra("title", dutyprinciples.get(position).getKnowledgeTitle());
            startActivity(intent);
        });
        ll_comment_count = (LinearLayout) findViewById(R.id.ll_comment_count);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        // The share layout's button opens the comment dialog for a top-level post only when the
        // isTourist preference loaded through spu equals 1. Any other value shows the register
        // toast and calls touristLogin.
        shareLayout.setShareBtnClickListener(()->
        {
        	 if (spu.loadIntPrefer("isTourist") == 1) {
                 editHintStr = "发表评论";
                 fatherId = 0;
                 toastDialogFragment();
             } else {
                 Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                 touristLogin(context);
             }
        });
        shareLayout.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
               // Runs only when sharing completes. Errors and cancels are ignored below.
               new Thread(()->CommonConnectionImpl.shareUback(userId,token,context)).start();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    private void toastDialogFragment() {
        // A new fragment is built on each call from the current editHintStr and fatherId, so
        // callers set those first. The listener forwards each result code as message 12 with the
        // code in arg1.
        dialogFragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("editHintStr", editHintStr);
        args.putString("articleId", "" + AppendixID);
        args.putInt("userId", userId);
        args.putString("token", token);
        args.putInt("fatherId", fatherId);
        args.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        dialogFragment.setDialogLisener(code -> {
            Message msg = new Message();
            msg.arg1 = code;
            msg.what = 12;
            handler.sendMessage(msg);
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled. img_load is registered as a listener, but its taps fall
        // through this switch.
        switch (view.getId()) {
            case R.id.back_iv://返回键
                finish();
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            //值班原则详情
            case 3:
                duty_principleDetails_webView.loadUrl(AppendixUrl);
                if (dutyprinciples.size() > 0) {
                    ll_recommend.setVisibility(View.VISIBLE);
                    stringAdapter = new SimpleStringAdapter(context, dutyprinciples);
                    lv_recommend.setAdapter(stringAdapter);
                }
                break;
            //获取评论列表信息
            case 4:
                // The count shown is the number of parsed hot comments. Each load creates a new
                // adapter around the new list.
                tv_count.setText(String.valueOf(commentList.size()));
                commentAdapter = new UserCommentAdapter(context, commentList, userId, token, DATA_TYPE, commonBusinness);
                ylistview.setAdapter(commentAdapter);
                break;

            //评论状态码
            case 12:
                int code = msg.arg1;
                // Only codes 0 and 3 reset fatherId. After a failure, a retry is still sent as a
                // reply to the same comment. Codes not listed show nothing.
                switch (code) {
                    case 4:
                        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
                        break;
                    case -5://发布的内容中含有违规内容
                        Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        // Clears the list before reloading page 1. If the reload returns no
                        // comments, message 4 is not sent.
                        commentList.clear();
                        getFeedComments();
                        break;
                    case -1: // 提交异常
                        Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "评论提交失败！" + code, Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // 用户评论重复提交
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        break;
                }
                break;

            //删除评论
            case 13:
                switch (deleteStatus) {
                    case 3:
                        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, "删除评论成功！", Toast.LENGTH_SHORT).show();
                        //删除成功刷新listview
                        if (commentList.size() > 0) {
                            commentList.clear();
                            getFeedComments();
                        }
                        break;
                    case 2:
                    case 1:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
    	// Refresh reloads only the detail and related list, not the comments. A zero result from
    	// NetworkDetector.note_Intent ends the refresh at once with a toast, so isshuaxin is never
    	// set.
    	if (NetworkDetector.note_Intent(context) != 0) {
    		isshuaxin = true;
    		getPrincipleDetails();
    	}else{
    		ylistview.stopRefresh();
        	Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
    	}
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        //去除父listview头部的偏移量
        int tPostion = position - ylistview.getHeaderViewsCount();
        if (tPostion >= 0 && tPostion < commentList.size()) {
            // fatherId is set first and then overwritten with 0 for the user's own comment.
            // Tapping your own comment therefore opens a top-level post with an empty hint.
            fatherId = commentList.get(tPostion).getCommentid();
            CommentInfo info = commentList.get(tPostion);
            if (userId == info.getUserId()) {
                this.position = 0;
                editHintStr = "";
                fatherId = 0;
            } else {
                editHintStr = "回复给" + info.getNickName() + ":";
                this.position = tPostion;
            }
            toastDialogFragment();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Always returns true, which consumes the long press so the item click does not also fire.
        if (null != commentList && !commentList.isEmpty()) {
            //去除父listview头部的偏移量
            int tPostion = i - ylistview.getHeaderViewsCount();
            if (tPostion >= 0 && tPostion < commentList.size()) {
                showPop(tPostion, commentList.get(tPostion));
            }
        }
        return true;
    }

    //popwindown操作
    private void showPop(int position, CommentInfo comment) {
        OperatorPopwindown mPopupWindown = new OperatorPopwindown(context);
        mPopupWindown.setPostion(position);
        // Passes 4 when the comment belongs to the current user and 3 otherwise. The popup
        // receives the list index, which comes back as the event's position.
        if (comment.getUserId() == userId)
            mPopupWindown.setListitem(4);
        else
            mPopupWindown.setListitem(3);

        mPopupWindown.setType("33");
        mPopupWindown.setId("" + comment.getCommentid());
        mPopupWindown.setConInfo(comment.getCommentContent());
        mPopupWindown.setDefendantId("" + comment.getUserId());
        mPopupWindown.setDefendantName(comment.getNickName());
        mPopupWindown.setPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        // Runs on the main thread. The event's position indexes commentList directly, so it must
        // still match the list that was on screen when the popup opened.
        if (eventInfo != null) {
            int type = eventInfo.getType();
            int postion = eventInfo.getPostion();
            CommentInfo info = commentList.get(postion);
            switch (type) {
                //删除
                case 1:
                    // A comment with id 0 is only removed from the local list. Messages 4 and 13
                    // then redraw it and show a toast based on whatever deleteStatus last held.
                    if (info.getCommentid() == 0) {
                        commentList.remove(info);
                        commentAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(4);
                        handler.sendEmptyMessage(13);
                    } else {
                        if (NetworkDetector.note_Intent(context) != 0) {
                            deleteComment2Http(info, userId, token, AppendixID + "", DATA_TYPE);
                        } else {
                            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                //回复
                case 2:
                    // Sets up a reply like onItemClick, but without the own-comment check, so
                    // replying to your own comment is allowed here.
                    fatherId = info.getCommentid();
                    editHintStr = "回复给" + info.getNickName() + ":";
                    position = postion;
                    toastDialogFragment();
                    break;
                //复制
                case 3:
                    cm.setText(info.getCommentContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    //重置评论按钮和状态
    private void resetSendButton() {
        // Only fatherId is reset. The dialog itself is rebuilt on the next toastDialogFragment
        // call.
        fatherId = 0;
    }
}
