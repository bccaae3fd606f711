/*
 * Shows the detail screen for one item, identified by the "videoid" extra. It loads the item's
 * details on a worker thread, then fills a list header with a web page, view and download buttons,
 * and praise and collection counts, and pages in comments below it. Each user action (praise,
 * collect, comment, email download, open PDF, share) runs its network call on its own thread and
 * reports back with a numbered message. processHandlerMessage turns those numbers into UI changes,
 * so bean, cpage, commentBean and the two comment lists are only changed in that main-thread step.
 * On back, finish_ hands counts and a collection-changed flag to the caller.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.home.casebook.bean.VideoBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.PtInputDialogFragment;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.adapter.PlatformReplyAdapter;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.CommentBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.utils.PtConnection;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserAnalysis;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.InputEmailDialog;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 病案=文献
 */
public class WenXianDetailActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    private LinearLayout ll_back;           //返回
    private ImageView img_share;            //分享
    private SmartListView smartlistview;        //评论列表
    /**
     * Inflated in initWidget and added as the list's header view, so the web page, buttons and
     * counts scroll together with the comments.
     */
    private View header;                       //listview的head
    private X5WebView x5WebView;                 //网页加载
    private TextView tv_view, tv_download;      //查看，下载
    private ImageView img_zan, img_co;          //赞的图片，收藏的图片
    private TextView tv_zan, tv_co, tv_number;      //赞，收藏，评论数量
    private LinearLayout ll_zan, ll_co, ll_write;       //赞，收藏，评论
    private ImageView img_nodata;               //暂无数据
    private TextView tv_autor;
    private TextView tv_content;
    private HtmlTextView tv_describe;

    private String videoid = "";                 //视频id
    private VideoBean bean;                     //获取的详情
    /**
     * Holds only the most recently fetched page; allList accumulates every page shown and is the
     * same list instance given to the adapter.
     */
    private final List<UserAnalysis> analysisList = new ArrayList<>();
    private final List<UserAnalysis> allList = new ArrayList<>();
    private PlatformReplyAdapter replyAdapter;              //评论列表适配器
    private final String msgUrl = "";
    private MeMyCollectionDao meMyCollectionDao;        //收藏公用
    /**
     * Comes from the "activityid" extra, defaulting to -1, and is only passed on when adding a
     * collection.
     */
    private int activityid;
    private int postionn;                                    //上一页传过来的position
    private ClipboardManager cm;                           // ClipboardManager对象

    private String dataid = "";                 //赞或评论的数据id
    private String filePath = "";               //下载的文件路径
    /**
     * Set to 4 before a praise call and to 3 when writing a comment, but the comment dialog is
     * sent replytype, not this field.
     */
    private int datatype = 4;                    // 赞的类型
    private final int replytype = 3;                 //评论的类型
    /**
     * Starts at 1; whenever it is reset to 1, the next result replaces allList instead of
     * appending to it.
     */
    private int cpage = 1;                           //评论页数
    private String fatherid = "";                //评论父级id
    private String editHintStr = "";             //写评论
    private int level = 1;                           //评论的层级
    private String discussid = "";               //评论id
    private PtInputDialogFragment inputDialogFragment;  //评论的视图
    private CommentBean commentBean;          //获取的评论集合
    /**
     * Written only when scrolling stops, and restored by the adapter's refresh listener so a
     * reload keeps roughly the same place.
     */
    private int curpostion = 0;                  //listview的滚动位置
    private String url = "";
    /**
     * Flips on every successful collect or uncollect, so two opposite toggles in one visit return
     * false to the caller.
     */
    private boolean isChange = false;        //收藏是否改变
    /**
     * Worker threads, the reply adapter and the email dialog all post to this one handler; the
     * message numbers match the cases in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Order matters: widgets must exist before initData starts the detail request, because its
     * message 0 fills those widgets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_wenxian_detail_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        meMyCollectionDao = MeMyCollectionDaoImpl.getInstance(context);
        postionn = getIntent().getIntExtra("postion", -1);
        videoid = getIntent().getStringExtra("videoid");
        activityid = getIntent().getIntExtra("activityid", -1);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The adapter shares allList and the handler with this screen, so list changes made here
        // are what it draws.
        replyAdapter = new PlatformReplyAdapter(context, allList, videoid, userId + "", token, replytype, cm, handler);
        // On a refresh from the adapter, the first page is reloaded and the scroll position
        // restored; setSelection runs before the new page arrives.
        replyAdapter.setOnRefreshListener(() -> {
            cpage = 1;
            getComments();
            smartlistview.setSelection(curpostion);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // bean is assigned on the worker thread and only read on the main thread after message 0
        // has been posted.
        new Thread(() -> {
            bean = CsConn.getCsVideoDetail(userId, token, videoid);
            // A null result posts nothing, so the header stays unfilled and comments are never
            // requested.
            if (bean != null) {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        img_share = findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        // The list and the write button come from the activity layout; all other views below come
        // from the header layout.
        smartlistview = findViewById(R.id.smartlistview);

        header = LayoutInflater.from(context).inflate(R.layout.case_wenxian_detail_head, null, false);
        x5WebView = header.findViewById(R.id.x5WebView);
        x5WebView.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        tv_view = header.findViewById(R.id.tv_view);
        tv_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_view.setOnClickListener(this);
        tv_download = header.findViewById(R.id.tv_download);
        tv_download.setOnClickListener(this);
        ll_zan = header.findViewById(R.id.ll_zan);
        ll_zan.setOnClickListener(this);
        ll_co = header.findViewById(R.id.ll_co);
        ll_co.setOnClickListener(this);
        img_zan = header.findViewById(R.id.img_zan);
        img_co = header.findViewById(R.id.img_co);
        tv_zan = header.findViewById(R.id.tv_zan);
        tv_co = header.findViewById(R.id.tv_co);
        tv_number = header.findViewById(R.id.tv_number);
        img_nodata = header.findViewById(R.id.img_nodata);
        ll_write = findViewById(R.id.ll_write);
        ll_write.setOnClickListener(this);
        smartlistview.addHeaderView(header);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        // Only the idle state is used, so curpostion is the first visible row once scrolling has
        // stopped.
        smartlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //当不滚动时
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    curpostion = smartlistview.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish_();
                break;
            case R.id.img_share:
                shareAction();
                break;
            case R.id.tv_view:  //查看pdf
                // Opens the file behind the item's video URL; see operatePdf.
                operatePdf(bean.getVideoUrl());
                break;
            case R.id.tv_download:
                // An empty stored address asks the user for one; case 11 later sends to the
                // address carried in a message's "email" extra.
                if (bean.getUsermail().equals("")) {
                    InputEmailDialog dialog = new InputEmailDialog(context, handler);
                    dialog.show();
                } else {
                    sendEmail(bean.getUsermail());
                }
                break;
            case R.id.ll_zan:
                // Praise always targets the item itself with type 4.
                dataid = videoid;
                datatype = 4;
                clickZan();
                break;
            case R.id.ll_co:                //收藏
                clickCollection();
                break;
            case R.id.ll_write:
                // Resets the reply target to a top-level comment: level 1, no parent and no
                // comment id.
                dataid = videoid;
                level = 1;
                datatype = 3;
                fatherid = "";
                discussid = "";
                editHintStr = "写评论...";
                toastDialogFragment();
                break;
        }
    }

    /**
     * The local name is the last path segment of the URL, e.g. "x/y/report.pdf" is stored as the
     * external storage root plus "/download/report.pdf". An existing file with that name is opened
     * directly; otherwise it is downloaded first and opened in the callback.
     */
    private void operatePdf(final String pdfUrl) {
        String[] split = pdfUrl.split("/");
        //存放在sd卡目录 + 路径文件夹 + 文件名称
        filePath = Environment.getExternalStorageDirectory() + "/download/" + split[split.length - 1];
        boolean fileExist = FileSDcard.isFileExist(filePath);
        if (fileExist) {
            openPdf(filePath);
        } else {
            FileSDcard.downloadFile(pdfUrl, filePath, () -> openPdf(filePath));
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The web page address is taken from the special URL; loadUrl adds a scheme if it
                // is missing.
                url = bean.getSpecialurl();
                loadUrl();
                // The view and download buttons show only when the item has a file URL.
                if (!bean.getVideoUrl().equals("")) {
                    tv_view.setVisibility(View.VISIBLE);
                    tv_download.setVisibility(View.VISIBLE);
                } else {
                    tv_view.setVisibility(View.GONE);
                    tv_download.setVisibility(View.GONE);
                }

                // Any isdownload other than 0 disables the button in the same way that case 14
                // does after a send.
                if (bean.getIsdownload() == 0) {
                    tv_download.setText("下载");
                    tv_download.setClickable(true);
                    tv_download.setBackgroundResource(R.drawable.download_blue);
                } else {
                    tv_download.setText("已下载");
                    tv_download.setClickable(false);
                    tv_download.setBackgroundResource(R.drawable.download_gray);
                }
                tv_co.setText(bean.getCollection());
                tv_zan.setText(bean.getPraisenum());
                if (bean.getIscollect() == 0) {
                    img_co.setImageResource(R.drawable.case_co_g);
                    tv_co.setTextColor(Color.parseColor("#c6c6c6"));
                } else {
                    img_co.setImageResource(R.drawable.case_co_h);
                    tv_co.setTextColor(Color.parseColor("#2280ff"));
                }
                if (bean.getIspraise() == 0) {
                    img_zan.setImageResource(R.drawable.case_zan_g);
                    tv_zan.setTextColor(Color.parseColor("#c6c6c6"));
                } else {
                    img_zan.setImageResource(R.drawable.case_zan_h);
                    tv_zan.setTextColor(Color.parseColor("#2280ff"));
                }
                // The adapter is attached only once the details have arrived, and the first
                // comment page is then requested with cpage still at 1.
                smartlistview.setAdapter(replyAdapter);
                getComments();
                break;
            // A non-empty page arrives. Page 1 replaces the list, re-enables load-more and sets
            // the total; later pages append. Example: page 1 with 10 rows, then page 2 with 10,
            // leaves 20 in allList.
            case 1:
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                if (cpage == 1) {
                    smartlistview.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.GONE);
                    allList.clear();
                    smartlistview.setLoadAbale(true);
                    tv_number.setText("(" + commentBean.getDiscussNum() + ")");
                }
                allList.addAll(analysisList);
                replyAdapter.setLists(allList);
                break;
            // An empty page turns off load-more. On page 1 it also clears the list and shows the
            // no-data image; on later pages the rows already shown stay, and cpage keeps its
            // raised value until a refresh sets it back to 1.
            case 2:
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                smartlistview.setLoadAbale(false);
                if (cpage == 1) {
                    img_nodata.setVisibility(View.VISIBLE);
                    allList.clear();
                    replyAdapter.setLists(allList);
                }
                break;
            // The server call succeeded, so the local state is flipped according to the current
            // ispraise. Example: count "12" with ispraise 0 becomes "13" with ispraise 1. The
            // count is stored as a string and parsed on each toggle.
            case 3:     //点赞结果
                if (bean.getIspraise() == 0) {
                    int zannums = Integer.parseInt(bean.getPraisenum());
                    bean.setIspraise(1);
                    zannums++;
                    bean.setPraisenum(zannums + "");
                    img_zan.setImageResource(R.drawable.case_zan_h);
                    tv_zan.setTextColor(Color.parseColor("#2280ff"));
                    tv_zan.setText(zannums + "");
                    Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                } else {
                    int zannums = Integer.parseInt(bean.getPraisenum());
                    bean.setIspraise(0);
                    zannums--;
                    bean.setPraisenum(zannums + "");
                    img_zan.setImageResource(R.drawable.case_zan_g);
                    tv_zan.setTextColor(Color.parseColor("#c6c6c6"));
                    tv_zan.setText(zannums + "");
                    Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                }
                break;
            // ispraise is still unchanged here, so it picks whether the praise or the unpraise
            // failed.
            case 4:     //赞失败
                if (bean.getIspraise() == 0) {
                    Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // The collection count is kept as a string and bumped locally, e.g. "7" becomes "8",
            // without refetching the details.
            case 5:     //收藏成功
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                bean.setIscollect(1);
                int shu = Integer.parseInt(bean.getCollection());
                shu++;
                bean.setCollection(shu + "");
                tv_co.setText(bean.getCollection());
                tv_co.setTextColor(Color.parseColor("#2280ff"));
                img_co.setImageResource(R.drawable.case_co_h);
                isChange = !isChange;
                break;
            case 6:     //收藏失败
                String showstr;
                // Shows the server's message when clickCollection passed one as obj, and falls
                // back to the default text otherwise.
                if ((msg.obj != null) && (msg.obj instanceof String)) {
                    showstr = (String) msg.obj;
                } else {
                    showstr = "收藏失败";
                }
                Toast.makeText(context, showstr, Toast.LENGTH_SHORT).show();
                break;
            // Mirror of case 5: the count goes down by one, e.g. "8" becomes "7".
            case 7:     //取消收藏成功
                Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                bean.setIscollect(0);
                int si = Integer.parseInt(bean.getCollection());
                si--;
                bean.setCollection(si + "");
                tv_co.setText(bean.getCollection());
                tv_co.setTextColor(Color.parseColor("#c6c6c6"));
                img_co.setImageResource(R.drawable.case_co_g);
                isChange = !isChange;
                break;
            case 8:     //取消收藏失败
                Toast.makeText(context, "取消收藏失败", Toast.LENGTH_SHORT).show();
                break;
            case 11:    //发送到输入的邮箱
                String email = msg.getData().getString("email");
                sendEmail(email);
                break;
            // arg1 is the result the comment dialog reports; 0 counts as success and reloads page
            // 1 so the new comment shows.
            case 12:
                if (msg.arg1 == 0) {
                    Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                    cpage = 1;
                    getComments();
                } else {
                    Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // arg1 is subtracted from the stored total, e.g. total 5 and arg1 2 shows "(3)".
            // Reaching 0 clears the count text and shows the no-data image.
            case 13:    //删除评论
                int pos = msg.arg1;
                int num = commentBean.getDiscussNum() - pos;
                if (num != 0) {
                    tv_number.setText("(" + num + ")");
                    commentBean.setDiscussNum(num);
                } else {
                    tv_number.setText("");
                    commentBean.setDiscussNum(0);
                    img_nodata.setVisibility(View.VISIBLE);
                }
                break;
            // Only the button is changed; bean's isdownload keeps its old value for the rest of
            // this visit.
            case 14:    //下载文献
                Toast.makeText(context, "文献将在5分钟内发送至您的邮箱", Toast.LENGTH_SHORT).show();
                tv_download.setText("已下载");
                tv_download.setClickable(false);
                tv_download.setBackgroundResource(R.drawable.download_gray);
                break;
            case 15:
                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * A result of 0 posts 14, which disables the download button; anything else posts 15.
     */
    private void sendEmail(final String email) {
        new Thread(() -> {
            int res = CsConn.CsSendEmail(userId, videoid, 1, email);
            if (res == 0) {
                handler.sendEmptyMessage(14);
            } else {
                handler.sendEmptyMessage(15);
            }
        }).start();
    }

    //收藏
    private void clickCollection() {
        // Collection needs the loaded details, because the branch below depends on iscollect.
        if (bean == null) return;
        new Thread(() -> {
            if (bean.getIscollect() == 0) {
                try {
                    // The parse is inside the try, so a non-numeric id ends as message 6 with the
                    // default text. The same type code 22 is used for removal.
                    CollectResult collectResultToWeb = meMyCollectionDao.insertMyCollectionToWeb(userId, token, Integer.parseInt(videoid), 22, activityid, context);
                    if (collectResultToWeb.status == 0) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.obtainMessage(6, collectResultToWeb.msg).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                }
            } else {
                List<String> list = new ArrayList<>();
                list.add(videoid);
                try {
                    int res = meMyCollectionDao.deleteMyCollectionToWeb(userId, token, list, 22);
                    if (res == 0) {
                        handler.sendEmptyMessage(7);
                    } else {
                        handler.sendEmptyMessage(8);
                    }
                } catch (Exception e) {
                    // A failed removal that throws posts no message, so the icon and count stay as
                    // they were.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //点赞
    private void clickZan() {
        // The same call is used to praise and to unpraise; only res decides success, and case 3
        // picks the direction from the local ispraise.
        new Thread(() -> {
            int res = PtConnection.ClickZan(userId, token, dataid, datatype);
            if (res == 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * The dialog receives the current reply target fields (dataid, fatherid, level, discussid)
     * through its arguments. Its listener turns the dialog's int result into message 12 with that
     * value in arg1.
     */
    private void toastDialogFragment() {
        inputDialogFragment = new PtInputDialogFragment();
        Bundle b = new Bundle();
        b.putString("userId", userId + "");
        b.putString("token", token);
        b.putString("dataid", dataid);
        b.putString("fatherId", fatherid);
        b.putInt("level", level);
        b.putString("editHintStr", editHintStr);
        b.putInt("datatype", replytype);
        b.putString("discussid", discussid);
        inputDialogFragment.setArguments(b);
        inputDialogFragment.show(getSupportFragmentManager(), "tag");
        inputDialogFragment.setDialogLisener(b1 -> {
            Message msg = new Message();
            msg.arg1 = b1;
            msg.what = 12;
            handler.sendMessage(msg);
        });
    }

    private void getComments() {
        // The page number is captured when the request starts, so the check below can tell whether
        // a newer request has superseded it.
        final int page = cpage;
        new Thread(() -> {
            CommentBean result = PtConnection.getCommentList(userId, token, videoid, replytype, page);
            handler.post(() -> {
                // A page that a later refresh or load-more has replaced is dropped.
                if (page != cpage) return;
                commentBean = result;
                analysisList.clear();
                analysisList.addAll(result.getDiscussList());
                if (analysisList.size() > 0) {
                    // Cases 1 and 2 are run directly instead of through the queue, so they see the
                    // commentBean and analysisList just set in this same main-thread step.
                    processHandlerMessage(handler.obtainMessage(1));
                } else {
                    processHandlerMessage(handler.obtainMessage(2));
                }
            });
        }).start();
    }

    /**
     * cpage is raised before the fetch; it is set back to 1 only by a refresh, a new comment or
     * the first load.
     */
    @Override
    public void onListViewLoad() {
        cpage++;
        getComments();
    }

    /**
     * Back goes through finish_ so the caller always receives the result extras.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish_();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl() {
        WebSettings webSettings = x5WebView.getSettings();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        if (url.contains("meditool")) {
            String ua = "zhenlipaiAndroid/" + VersionManage.getVersionName(context);
            webSettings.setUserAgentString(ua);
        }
        x5WebView.loadUrl(url);
        x5WebView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        x5WebView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from page scripts. hashMap remembers, per integer key sent by the page, the last
     * position reported, so openImage can start the image viewer there.
     */
    private class MyJavascriptInterface {
        /**
         * Shared by every key; it is overwritten by each getPosition and each openImage call.
         */
        int position;

        private final Context context;
        private final HashMap<Integer, Integer> hashMap = new HashMap<>();

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String urls, int url) {
            Intent intent = new Intent();
            intent.putExtra("urls", urls);
            // An unseen key starts at 0. Example: after getPosition(3, 7), openImage(urls, 7)
            // opens at index 3 and openImage(urls, 9) opens at 0.
            if (hashMap.get(url) == null) {
                position = 0;
            } else {
                position = hashMap.get(url);
            }
            intent.putExtra("position", position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int position, int url) {
            this.position = position;
            hashMap.put(url, position);
        }

        /**
         * The address is wrapped in a Bundle under "url" and routed to the "/web/x5/main" feature.
         */
        @JavascriptInterface
        public void getVideoUrl(String url) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            FeatureRouter.getInstance().startFeatureComponent(WenXianDetailActivity.this, "/web/x5/main", intent.getExtras());
        }
    }

    private void openPdf(String filePath) {
        // Any exception while building or starting the intent, for example no installed app that
        // can open it, ends in the toast.
        try {
            File file = new File(filePath);
            Intent intent = OpenFiles.getPdfFileIntent(this, file);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请安装pdf查看器等工具", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results for the caller: the position it passed in, a reply count of 0 if comments never
     * loaded, a praise count of "-1" if the details never loaded, and isChange.
     */
    private void finish_() {
        Intent intent = new Intent();
        intent.putExtra("postion", postionn);
        int replyNum = 0;
        if (commentBean != null) {
            replyNum = commentBean.getDiscussNum();
        }
        String zanNum = "-1";
        if (bean != null) {
            zanNum = bean.getPraisenum();
        }
        intent.putExtra("replyNum", replyNum);
        intent.putExtra("zanNum", zanNum);
        intent.putExtra("isChange", isChange);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void shareAction() {
        // 详情尚未加载时无法分享
        if (bean == null) return;
        // shareurl fills two arguments; the remaining ones are blank strings and false.
        Bundle share = ShareUtil.createShareArguments(
                bean.getSharedesc(),
                bean.getSharetitle(),
                bean.getShareurl(),
                bean.getShareurl(),
                bean.getShareimg(), "", "", "", "", "", false);
        // The "desribe" key is spelled as the reader of these arguments expects and is set to an
        // empty string.
        share.putString("desribe", "");
        ShareUtil.shareTo(this, share, new ShareUtil.ShareCallback());
    }

}
