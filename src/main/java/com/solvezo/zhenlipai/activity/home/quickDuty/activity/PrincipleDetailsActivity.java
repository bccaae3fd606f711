/*
 * Shows one appendix entry, either a duty principle or a common-knowledge item depending on the
 * "mark" extra, with its web page, a collect toggle, sharing, an optional PDF download and a paged
 * comment list. Each network call runs on a plain background thread that stores its result in a
 * field and then posts a numeric message to DutyHandler, which updates the views on the main
 * thread. The header view holds the title, picture and web view and scrolls above the comments in
 * one list. onCreate must call initInstance, initWidget and initData in that order, because the
 * widgets read mark and bind the adapter created earlier.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 值班原则详情 (与常用知识）
 */
public class PrincipleDetailsActivity extends BaseActivity implements View.OnClickListener,
        MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Read from the "AppendixID" extra, defaulting to 0; it is the id used for the details,
     * comment, collect and share requests.
     */
    private int AppendixID;
    /**
     * Only the exact string "0" selects the duty-principle title and hides the picture and more
     * button; null or any other value shows the common-knowledge layout.
     */
    private String mark;
    private DutyInterface dutyInterface;

    private ImageView iv_back, iv_pic, iv_more, iv_collection, iv_share;
    private TextView tv_title,tv_bigTitle;
    private WebView webView;


    private CommonCommentsAdapter commentsAdapter;
    /**
     * Holds only the page most recently returned by the server and is replaced on each response.
     */
    private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
    /**
     * Accumulates every loaded page and is the list handed to the adapter; it is never reassigned,
     * only cleared and filled.
     */
    private List<CommonComment> commentList_all = new ArrayList<CommonComment>();

    /**
     * 1-based page number, reset to 1 by refresh, a successful post or an error reload, and
     * incremented before each load-more request.
     */
    private int page = 1;
    /**
     * Id of the comment being replied to; 0 makes the next post a top-level comment, and it is
     * passed to the dialog as "fatherId".
     */
    private int fatherId = 0;
    private int position = 0;
    private int comentUserId = 0;
    /**
     * Result code written by the delete thread and read by message 13 on the main thread.
     */
    private int deleteStatus = -1;
    private DutyHandler handler;
    private String editHintStr;
    private CommentDialogFragment dialogFragment;
    private MyCommentEditMenu commentEditMenu;
    private CommonBusinness commonBusinness;
    /**
     * Article type sent with every comment request and given to the adapter and dialog; collect
     * calls use type 18 instead.
     */
    private int DATA_TYPE = 28;
    private TextView all_comments_num_tv;
    private String commentStr;
    private int pingLunNum;
    private InputMethodManager inputManager;
    private RelativeLayout rl_view;
    private YListView commonListview;

    private ArticleComment articleComment;
    private Toast toast;
    private TextView toastText;
    private ClipboardManager cm;

    /**
     * Result of the collect request, set to -1 when the request or parsing throws, and read by
     * message 2.
     */
    private int status;
    private boolean isCollection = false;
    private MeMyCollectionDao meMyCollectionDao;
    /**
     * Result returned by the collection DAO when removing this item, read by message 3.
     */
    private int cancelCollectionStatus;

    //下载文件
    private String path;
    /**
     * Set by downLoadPDF before any message 1 is sent, so the handler can open it.
     */
    private File file;

    private LayoutInflater mInflater;
    private View headerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principle_details);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter receives commentList_all and the handler, so it works on the same list
        // instance that this activity clears and fills.
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        meMyCollectionDao=MeMyCollectionDaoImpl.getInstance(context);
        // Comes from the launching intent; a missing extra yields 0.
        AppendixID = getIntent().getIntExtra("AppendixID", 0);
        mark=getIntent().getStringExtra("mark");
        handler = new DutyHandler();
        commonBusinness=CommonBusinnessImpl.getInstance();
        commentsAdapter=new CommonCommentsAdapter(context,userId,token,DATA_TYPE,commentList_all,commonBusinness,handler);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_back = (ImageView) findViewById(R.id.duty_principleDetails_iv_back);
        tv_bigTitle=(TextView) findViewById(R.id.duty_principleDetails_tv_bigTitle);
        iv_collection=(ImageView) findViewById(R.id.duty_principleDetails_iv_collection);
        iv_share=(ImageView) findViewById(R.id.duty_principleDetails_iv_share);

        // The inflater is fetched lazily only once and reused.
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        // Inflated without a parent and added as a list header below, so the article content
        // scrolls together with the comments.
        headerView = mInflater.inflate(R.layout.principle_details_header, null);
        //header

        iv_pic= (ImageView) headerView.findViewById(R.id.duty_principleDetails_iv_pic);

        tv_title = (TextView) headerView.findViewById(R.id.duty_principleDetails_tv_title);
        iv_more = (ImageView) headerView.findViewById(R.id.duty_principleDetails_iv_more);
        webView = (WebView) headerView.findViewById(R.id.duty_principleDetails_webView);
        // Literal-first equals keeps a null mark from throwing and routes it to the else branch.
        if("0".equals(mark)){
            tv_bigTitle.setText("值班原则");
            iv_pic.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);

        }else {
            tv_bigTitle.setText("常用知识");
            iv_pic.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
        }


        commonListview = (YListView) findViewById(R.id.principle_details_listView_common);
        commonListview.addHeaderView(headerView);
        // This row lives inside the header and is hidden by message 11 whenever the accumulated
        // list is empty.
        rl_view = (RelativeLayout)headerView.findViewById(R.id.all_comments_rl);

        commonListview.setOnItemClickListener(this);
        commonListview.setXListViewListener(this);
        commonListview.setOnItemLongClickListener(this);
        // Set to (false, false) again each time a comment page arrives in message 11.
        commonListview.setPullLoadEnable(true, false);
        commonListview.setAdapter(commentsAdapter);

        commentEditMenu=(MyCommentEditMenu) findViewById(R.id.common_editmenu);
        // The comment count view comes from the edit menu, so message 11 and message 13 update the
        // count shown there.
        all_comments_num_tv = commentEditMenu.getCommentNumView();
        commentEditMenu.setCommentEditMenuListener(this);

        iv_back.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_more.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();

        // Both requests start their own threads, so messages 0 and 11 or -11 can arrive in either
        // order.
        getPrincipleDetails();
        getCommentsData();

    }

    /**
     * These four fields stay null until the details response is parsed; showShare and the more
     * button read them, so using either before message 0 sees null.
     */
    private String AppendixTitle;
    private String AppendixUrl;
    private String AppendixPDF;
    private String AppendixPic;

    /**
     * Nonzero marks the item as already collected, which message 0 turns into the filled icon and
     * isCollection true.
     */
    private int issc;
    /**
     * Runs on a worker thread: only a response whose status is 0 fills the fields and posts
     * message 0; any exception, including a null response or a missing key, is logged and posts
     * nothing. The raw string is returned but the caller discards it.
     */
    private String getPrincipleDetailsData(int userid, String usertoken, int appendid) {
        String s = null;
        try {
            s = dutyInterface.getPrincipleDetailsData(userid, usertoken, appendid);
            Log.i("renxin--->", "详情" + s);
            JSONObject object = new JSONObject(s);
            int status = object.getInt("status");
            if (status == 0) {
                JSONObject obj = object.getJSONObject("appendmsg");
                AppendixTitle = obj.getString("AppendixTitle");
                AppendixUrl = obj.getString("AppendixUrl");
                AppendixPDF = obj.getString("AppendixPDF");
                AppendixPic = obj.getString("AppendixPic");
                // issc is read from the top-level object, not from "appendmsg".
                issc = object.getInt("issc");
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private void getPrincipleDetails() {
        // Details are fetched with the current login id and token.
        new Thread(() -> getPrincipleDetailsData(userId, token, AppendixID)).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.duty_principleDetails_iv_back:
                onBackPressed();
                break;
            case R.id.duty_principleDetails_iv_collection:
                // The icon is switched before the request finishes; messages 2 and 3 restore the
                // old icon when the server reports failure.
                if (isCollection){
                    iv_collection.setImageResource(R.drawable.duty_collection);
                    deleteCollection();
                }else{
                    iv_collection.setImageResource(R.drawable.ic_duty_collect_selector);
                    toCollection();
                }
                break;
            case R.id.duty_principleDetails_iv_share:
                showShare(false,null);
                break;
            case R.id.duty_principleDetails_iv_more:
                //mark=0值班原则，1 常用知识
                if(!(AppendixPDF == null || "".equals(AppendixPDF))){
                    downLoadPDF(AppendixPDF);
                }

                break;

        }
    }

    /**
     * 点击文字编辑框评论按钮弹出自定义的编辑框dialogFragment
     */
    private void toastDialogFragment() {

        // A new fragment is built on every call from the current editHintStr and fatherId, so
        // callers must set both first.
        dialogFragment = new CommentDialogFragment();
        Bundle b = new Bundle();
        b.putString("editHintStr", editHintStr);
        // The article id is sent as a string, matching the comment requests.
        b.putString("articleId", "" +AppendixID);
        b.putInt("userId",userId);
        b.putString("token",token);
        b.putInt("fatherId", fatherId);
        b.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(b);
        dialogFragment.show(getSupportFragmentManager(), "tag");

        // The dialog's integer result travels to the handler as message 12 with the code in arg1.
        dialogFragment.setDialogLisener(data -> {
            Message msg = new Message();
            msg.arg1 = data;
            msg.what = 12;
            handler.sendMessage(msg);
        });
    }

    /**
     * Used for post code 4 and delete code 3: clears the reply target and reloads from page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();
        page = 1;
        getCommentsData();
    }

    /**
     * 获取评论数据：按照id , 分页页码 , 文章类型 , 用户id , 用户密码，异步方式联网获取,之后更新listview数据。
     */
    private void getCommentsData() {

        // The result lands in articleComment; a null result posts -11, while an exception posts
        // nothing and leaves any refresh or load-more indicator running.
        new Thread(()->{
            try {
                // The article id is sent as a string together with the current page.
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId,token,AppendixID+"",DATA_TYPE,page);
                if(articleComment != null){
                    handler.sendEmptyMessage(11);
                }else{
                    handler.sendEmptyMessage(-11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();

    }


    /**
     * 评论按时间倒序排序
     *
     * @param beansAll
     */
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {
        // A new formatter is built for every comparison; the single-letter minute and second
        // fields still accept two-digit values when parsing.
        Collections.sort(beansAll, (first, second) -> {
            String s1 = first.getTime();
            String s2 = second.getTime();
            Log.i("sortDataByTime", "time" + s1);
            Log.i("sortDataByTime", "time" + s2);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long l1 = 0, l2 = 0;
            try {
                Date d1 = format.parse(s1);
                Date d2 = format.parse(s2);
                l1 = d1.getTime();
                l2 = d2.getTime();
            } catch (Exception e) {
            }
            // Newest first: a later time sorts before an earlier one. If either time fails to
            // parse, both stay 0 and the pair compares as equal.
            return Long.compare(l2, l1);
        });

    }

    /**
     * Created in initInstance during onCreate, so it runs on the main thread. Codes: 0 details, 1
     * open PDF, 2 collect result, 3 uncollect result, 11 and -11 comment page, 12 post result, 13
     * delete result.
     */
    @SuppressWarnings("unchecked")
    private class DutyHandler extends android.os.Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tv_title.setText(AppendixTitle);

                    // The web view loads the parsed page address directly.
                    webView.loadUrl(AppendixUrl);

                    //收藏
                    if(issc==0){
                        iv_collection.setImageResource(R.drawable.duty_collection);
                        isCollection = false;
                    }else {
                        iv_collection.setImageResource(R.drawable.ic_duty_collect_selector);
                        isCollection = true;
                    }
                    break;
                case 1:
                    // Checked again because a failed download deletes the file.
                    if(file.exists()){
                        Log.i("renxin-->","file =="+file);
                        Uri urifile = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(urifile, "application/pdf");
                        // The PDF is handed to whatever installed app handles the
                        // "application/pdf" type.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent); // 用手机里面与之相适应的PDF阅读工具去打开这个PDF文件
                    }
                    break;
                case 2:
                    // Only failure changes the icon here, because the click handler already showed
                    // the collected icon.
                    if (status==0){
                        Toast.makeText(PrincipleDetailsActivity.this, "已添加收藏", Toast.LENGTH_SHORT).show();
                        isCollection=true;
                    }else {
                        Toast.makeText(PrincipleDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        iv_collection.setImageResource(R.drawable.duty_collection);
                    }
                    break;
                case 3:
                    if (cancelCollectionStatus==0) {
                        Toast.makeText(PrincipleDetailsActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                        isCollection=false;
                    }else{
                        Toast.makeText(PrincipleDetailsActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        iv_collection.setImageResource(R.drawable.ic_duty_collect_selector);
                    }
                    break;
                case 11:
                    // Despite its name, this list replaces commentList_page with the server's
                    // current page.
                    commentList_page = articleComment.getHotCommentList();
                    pingLunNum=articleComment.getPingLunNum();
                    all_comments_num_tv.setText(""+pingLunNum);

                    // Page 1 clears the accumulated list so a refresh replaces it; later pages
                    // append and only stop the load-more indicator.
                    if (page==1) {
                        commentList_all.clear();
                        commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                        commonListview.stopRefresh();
                    } else {
                        commonListview.stopLoadMore();
                    }
                    // Load-more is switched off after every response, whether or not the page had
                    // comments.
                    commonListview.setPullLoadEnable(false, false);

                    // An empty page leaves the adapter untouched; otherwise the whole list is
                    // re-sorted so appended pages merge newest first, for example 10:05 and 10:01
                    // plus a later page's 10:03 become 10:05, 10:03, 10:01.
                    if (commentList_page != null && commentList_page.size() > 0) {
                        commentList_all.addAll(commentList_page);

                        // The cast holds because commentList_all is created as an ArrayList and
                        // never reassigned.
                        sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.setBeans(commentList_all);
                        commentsAdapter.notifyDataSetChanged();

                    }
                    //如果总评论commentList_all为空的话，则隐藏该栏
                    if (commentList_all == null || commentList_all.size() == 0) {
                        rl_view.setVisibility(View.GONE);
                    } else {
                        rl_view.setVisibility(View.VISIBLE);
                    }
                    break;
                case -11:
                    Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 12:
                    // Codes from the dialog: 0 success, 1 and 2 failure shown with the code, 3
                    // duplicate, 4 original comment removed, -1 network failure.
                    switch(msg.arg1){
                        case 0:
                            Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                            resetSendButton();

                            // A successful post clears the list and reloads page 1 so the new
                            // comment appears at its sorted place.
                            page = 1;
                            if (null != commentList_all) {
                                commentList_all.clear();
                                commentsAdapter.notifyDataSetChanged();
                                getCommentsData();
                            }
                            break;
                        case 1:
                            Toast.makeText(context, "评论提交失败！" + msg.arg1, Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(context, "评论提交失败！" + msg.arg1, Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                            resetSendButton();
                            break;
                        case 4:
                            getCommentAfterDelOrPostError();
                            break;
                        case -1:
                            Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

                case 13:
                    // obj is null when the message comes from the local-only delete path, which
                    // uses sendEmptyMessage.
                    CommonComment commentOfDel = (CommonComment) msg.obj; //被删除的评论对象
                    if(deleteStatus == 0){ //删除成功
                        if(commentOfDel != null){
                            commentList_all.remove(commentOfDel); //从现有评论列表中去掉此条评论
                        }
                    }
                    switch (deleteStatus){
                        case 0:
                            // The count never drops below 0, for example 1 becomes 0 and 0 stays
                            // 0.
                            if (pingLunNum > 0) pingLunNum--;
                            all_comments_num_tv.setText(""+pingLunNum);
                            // Clearing the reply target once the list empties means a removed
                            // comment cannot stay as the reply parent.
                            if(commentList_all.size() == 0) { resetSendButton();}
                            sortDataByTime((ArrayList<CommonComment>) commentList_all);
                            commentsAdapter.setBeans(commentList_all);
                            commentsAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                        case 2:
                            Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            getCommentAfterDelOrPostError();
                            break;
                    }
                    break;
            }
        }
    }

    private void toCollection() {
        new Thread(() -> {
            try {
                Log.i("renxin--->","userId == "+userId);
                Log.i("renxin--->","AppendixID == "+AppendixID);
                // Type 18 is the same value deleteCollection passes, so adding and removing refer
                // to the same collection kind.
                int commidtype = 18;
                String s = dutyInterface.toCollection(userId,token,AppendixID,commidtype,0);
                Log.i("renxin--->","收藏结果 s == "+s);
                JSONObject object = new JSONObject(s);
                // status is written on the worker thread, and message 2 is posted on both the
                // success and exception paths.
                status = object.getInt("status");
            } catch (Exception e) {
                e.printStackTrace();
                status = -1;
            }
            handler.sendEmptyMessage(2);
        }).start();
    }
    private void deleteCollection() {

        // Unlike toCollection, an exception here posts no message 3, so the icon keeps its new
        // state.
        new Thread(() -> {
            try {
                List<String> deleteIds = new ArrayList<String>();
                // The DAO takes a list of string ids, here holding only this item's id.
                deleteIds.add(""+AppendixID);

                cancelCollectionStatus = meMyCollectionDao.deleteMyCollectionToWeb(userId,token,deleteIds,18);
                Log.i("renxin--->","收藏结果 s == "+cancelCollectionStatus);
                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onGetMoreBtnClicked() {
        // A stored "isTourist" value of exactly 1 allows opening all comments; any other value
        // goes to touristLogin.
        if (spu.loadIntPrefer("isTourist") == 1) {
            Intent intent =new Intent();
            intent.putExtra("articleId", ""+AppendixID);
            intent.putExtra("articleType", DATA_TYPE);
            // The full comment list opens through the router with the same article id and type
            // used here.
            FeatureRouter.getInstance().startFeatureComponent(PrincipleDetailsActivity.this,
                    "/cmpTraining/comment/all", intent.getExtras());
        }else{
            touristLogin(this);
        }
    }

    @Override
    public void onEditViewClicked() {
        if (spu.loadIntPrefer("isTourist") == 1) {
            // Posting from the edit bar always makes a top-level comment with no hint text.
            fatherId = 0;
            editHintStr = "";
            toastDialogFragment();
        }else{
            touristLogin(this);
        }

    }

    /********** 下拉刷新，上拉加载: START *************/
    @Override
    public void onRefresh() {
        // A nonzero note_Intent result is treated as connected; otherwise the refresh indicator is
        // stopped at once.
        if (NetworkDetector.note_Intent(context) != 0) {
            page = 1;
            getCommentsData();
        } else {
            commonListview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) != 0) {
            // The page is advanced before the request, so a failed load still leaves page pointing
            // at the next page.
            page++;
            getCommentsData();
        } else {
            commonListview.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }
    /********** 下拉刷新，上拉加载: END *************/

    //	列表点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.commentList_all.size() > 0){
            // The first two list positions are not comments, so position 2 maps to commentList_all
            // index 0.
            if (position >= 2)
            {
                fatherId = commentList_all.get(position - 2).getCommentid();
                CommonComment bean = this.commentList_all.get(position - 2);
                // Tapping your own comment starts a top-level post instead of a reply, clearing
                // fatherId and the stored position.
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
    }

    /**
     * 长按复制，删除
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same two-position offset as onItemClick; taps on the non-comment rows show no menu.
        if (commentList_all != null && commentList_all.size() > 0&& position >= 2) {
            final CommonComment bean = commentList_all.get(position-2);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String[] arg = null;
            // Delete is offered only on the current user's own comments, so the menu index 1
            // exists only then.
            if(userId == bean.getUserId()){
                arg = new String[]{"复制", "删除"};
            }else{
                arg = new String[]{"复制"};
            }
            builder.setItems(arg, (dialog, which) -> {
                switch (which) {
                    case 0: //复制
                        cm.setText(bean.getCommentContent());
                        break;
                    case 1: //删除
                        // A comment id of 0 is removed from the list locally and message 13 is
                        // posted without a comment object, so it runs with whatever deleteStatus
                        // last held.
                        if(bean.getCommentid() == 0){ //未经服务器 <- 本地
                            commentList_all.remove(bean);
                            handler.sendEmptyMessage(13);
                        }else{ //已经存储在服务器端
                            // Server deletes are attempted only when note_Intent reports a
                            // connection.
                            if(NetworkDetector.note_Intent(context)!= 0){
                                deleteComment2Http(bean, userId, token, AppendixID + "", DATA_TYPE);
                            }else{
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
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }





    /**
     * 删除评论
     * @param bean --指定删除的评论
     * @param userId --用户id
     * @param token --密码
     * @param articleId --被评论对象id
     * @param DATA_TYPE --文章类型
     */
    private void deleteComment2Http(final CommonComment bean,final int userId,final String token,final String articleId,final int DATA_TYPE) {

        // deleteStatus is stored before message 13 is sent with the comment as obj; an exception
        // sends nothing.
        new Thread(() -> {
            try {
                deleteStatus= commonBusinness.deleteCommentFromHttp(userId,token,bean.getCommentid(),articleId,DATA_TYPE);

                Message msg = new Message();
                msg.obj = bean;
                msg.what = 13;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * 选中文件下载到本地
     * @param PDFUrl
     */
    private void downLoadPDF(final String PDFUrl){
        // The file name is the last slash-separated segment of the address, for example
        // "x/y/rule.pdf" is saved as "rule.pdf" in the external download folder.
        String  filePath = Environment.getExternalStorageDirectory()+"/download/";
        String[] url = PDFUrl.split("/");
        path=filePath+url[url.length-1];

        file=new File(path);
        // An existing file is opened without downloading; a new empty file is created first, and
        // it is deleted again if the download throws so the next tap retries.
        if(!file.exists()){
            try {
                file.createNewFile();
                new Thread(() -> {
                    try {
                        URL url1 = new URL(PDFUrl);
                        URLConnection conn = url1.openConnection();
                        conn.connect();
                        try (InputStream is = conn.getInputStream()) {
                            // The whole response is buffered in memory in 1024-byte reads and
                            // written to the file in one call after the stream ends.
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            BufferedOutputStream bis = new BufferedOutputStream(bos);
                            while((len = is.read(buffer)) != -1){
                                bis.write(buffer,0,len);
                                bos.flush();
                            }
                            bis.close();
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(bos.toByteArray());
                            }
                        }
                        Log.i("renxin--->","path ==="+path);
                        // Message 1 is sent only after the file has been fully written.
                        handler.sendEmptyMessage(1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    }
                }).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * Clearing fatherId makes the next post a top-level comment.
     */
    private void resetSendButton() {
        fatherId = 0;
    }

    private void showShare(boolean silent, String platform) {
        // The page address fills the first, third and fourth share fields and the appendix picture
        // is the share image.
        Bundle args = ShareUtil.createShareArguments(AppendixUrl, AppendixTitle,
                AppendixUrl,
                AppendixUrl,
                AppendixPic,"","","","","",false);
        args.putString("desribe","");
        ShareUtil.shareTo(PrincipleDetailsActivity.this, args, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String shareStr, HashMap<String, Object> response) {
                // A completed share is reported by shareUback on a background thread; error and
                // cancel do nothing.
                new Thread(() -> {
                    CommonConnectionImpl.shareUback(userId, token, context);
                }).start();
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
     * Builds a centered short toast from a custom layout and keeps its text view in toastText for
     * later text changes.
     */
    private void initCustomToast() {
        toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout toastView = (LinearLayout) inflater.inflate(R.layout.custom_quick_duty_toast, null);
        toastText = (TextView) toastView.findViewById(R.id.custom_toast_tv);
        toast.setView(toastView);
    }
}
