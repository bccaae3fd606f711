/*
 * Shows one knowledge item: it reads an item id and title from the launching intent, then loads
 * the item's details (web page link, PDF link, share info, recommended items) and its comment list
 * on separate worker threads. Each worker stores what it parsed in fields and then sends a numeric
 * code through the handler; processHandlerMessage switches on that code and updates the views on
 * the UI thread. Users can post or reply to comments through a dialog fragment, long-press a
 * comment to get a popup whose choice returns as a CommentOperateEvent over EventBus, and download
 * the PDF to external storage and open it in a viewer.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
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
 * 常见知识点详情页面
 */
public class CommonKnowledgeDetailActivity extends BaseActivity implements View.OnClickListener,
        YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private WebView duty_principleDetails_webView;
    /**
     * Read from the intent in onCreate; it is -1 when the extra is missing, and that value is
     * still sent to the server as the data id.
     */
    private int AppendixID; //制度ID
    private String AppendixUrl; //制度备注链接
    /**
     * Set only when a detail response with status 0 arrives; message 3 is sent only after this
     * assignment, so case 3 can call equals on it.
     */
    private String AppendixPDF; //制度pdf版
    /**
     * Filled by getCommentsList on a worker thread, which appends without clearing, so every
     * reload path clears it first; otherwise the same comments would appear twice.
     */
    private List<CommentInfo> commentList = new ArrayList<>();

    /**
     * Replaced with a new list for each parsed comment, so no two CommentInfo beans share one
     * list.
     */
    private List<SuperiorComment> superiorCommentList;

    private ExpandFullListView lv_content;
    private UserCommentAdapter commentAdapter;
    private DutyInterface dutyInterface;
    private final List<String> lists = new ArrayList<>();
    /**
     * Recommended items, cleared and refilled on each detail load; read by case 3 and by the
     * recommended-list click handler, whose position indexes it directly.
     */
    private final List<KnowledgeInfo> knowledges = new ArrayList<>();
    private SimpleStringAdapter stringAdapter;

    private ClipboardManager cm;
    private LinearLayout ll_comment_count, ll_recommend;
    private TextView tv_count;
    private String title = ""; //制度标题
    private TextView tv_title;
    private ExpandFullListView lv_recommend;
    private TextView tv_nodata;
    private ImageView back_iv;
    private ImageView img_load;
    /**
     * Both set by downloadPDF and read by message 1, which opens this file.
     */
    private File file;
    private String path;

    private YListView ylistview;
    private CommentDialogFragment dialogFragment;
    private String editHintStr;//键盘hint
    /**
     * 0 posts a top-level comment; a comment id here makes the next post a reply to that comment.
     */
    private int fatherId = 0; //父id
    private CommonBusinness commonBusinness;
    /**
     * Sent as "datatype" when listing comments and as "articleType" to the comment dialog and
     * delete call.
     */
    private final int DATA_TYPE = 28;//值班原则
    private int position = 0;
    /**
     * Written by the delete worker before it sends message 13; case 13 switches on this field
     * rather than on the message contents.
     */
    private int deleteStatus = -1;
    /**
     * True only while a pull-to-refresh load runs, so the refresh spinner is stopped only for
     * those loads.
     */
    private boolean isshuaxin = false;

    /**
     * The share fields come from the detail response and are also pushed straight into
     * shareLayout.
     */
    private String shareurl;
    private CommonShareLayout shareLayout;
    private int issc;
    private String shareimg = "";
    private String sharetitle = "";
    private String sharedesc = "";

    /**
     * Worker threads send result codes through this handler; the codes match the cases in
     * processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_tenet_detail);
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The id and title must be read before initView and initData, which use them for the
        // header title and the requests.
        AppendixID = getIntent().getIntExtra("AppendixID", -1);
        title = getIntent().getStringExtra("title");
        // initView runs before initData because the detail worker writes into shareLayout, and the
        // handler cases touch views that must already be found.
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times during the activity's life while unregistering happens only
        // in onDestroy, so the check keeps a second register from happening.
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
        super.initData();
        // The two loads run on their own threads and do not wait for each other; either message
        // may arrive first.
        getPrincipleDetails();
        getFeedComments();
    }

    private void getPrincipleDetails() {
        new Thread(() -> {
            getPrincipleDetailsData(userId, token, AppendixID);
            // The refresh spinner is stopped only when this load came from onRefresh, whatever
            // the server answered.
            handler.post(() -> {
                if (isshuaxin) {
                    ylistview.stopRefresh();
                }
                isshuaxin = false;
            });
        }).start();
    }

    private void getFeedComments() {
        // Always requests page 1 with sorting 0; commentList is not cleared here, so callers that
        // reload clear it beforehand.
        new Thread(() -> getCommentsList(AppendixID, userId, token, DATA_TYPE, 1, 0)).start();
    }

    /**
     * Returns the raw response, which the caller ignores. Fields change and message 3 is sent only
     * when status is 0. A network failure or a missing key (getString throws) is caught and
     * logged, no message is sent, and the screen keeps its previous contents.
     */
    private String getPrincipleDetailsData(int userid, String usertoken, int appendid) {
        String str = null;
        try {
            str = dutyInterface.getPrincipleDetailsData(userid, usertoken, appendid);
            Log.i("wwb--->", "常见知识详情" + str);
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.getInt("status") == 0) {
                JSONObject appenddata = jsonObject.getJSONObject("appendmsg");
                AppendixUrl = appenddata.getString("AppendixUrl");
                AppendixPDF = appenddata.getString("AppendixPDF");

                JSONObject sharemsg = jsonObject.getJSONObject("sharemsg");
                shareimg = sharemsg.getString("shareimg");
                sharetitle = sharemsg.getString("sharetitle");
                sharedesc = sharemsg.getString("sharedesc");
                // Unlike the other share values, the share URL is a top-level key and not part of
                // "sharemsg".
                shareurl = jsonObject.getString("shareurl");
                shareLayout.setTitle(sharetitle);
                shareLayout.setMessage(sharedesc);
                shareLayout.setUrl(shareurl);
                shareLayout.setImagUrl(shareimg);

                // Each recommended entry becomes a KnowledgeInfo; optInt and optString give 0 and
                // "" when a key is missing, so an incomplete entry is still listed.
                JSONArray jsonArray = jsonObject.getJSONArray("tuijian");
                knowledges.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    KnowledgeInfo bean = new KnowledgeInfo();
                    bean.setKnowledgeId(object.optInt("AppendixID"));
                    bean.setKnowledgeTitle(object.optString("AppendixTitle"));
                    knowledges.add(bean);
                }
                // Sent after every field above is set, so case 3 sees a complete state.
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Sends the parameters below and parses only the "hotdata" array, appending each entry to
     * commentList. It ends by sending 4 when the list has entries and 5 when it is empty. Only
     * JSONException is caught. The returned value is the initial empty string.
     */
    public String getCommentsList(final int dataid, final int userId, final String token, final int DATA_TYPE, final int cpage, final int sorting) {
        String str = "";
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("dataid", String.valueOf(dataid));
            map.put("userid", String.valueOf(userId));
            map.put("usertoken", token);
            map.put("datatype", String.valueOf(DATA_TYPE));
            map.put("cpage", String.valueOf(cpage));
            map.put("sorting", String.valueOf(sorting));
            String json = HttpDataUtil.getJSONData(UrlConstant.getCommentList_url, map);
            Log.i("wwb--->", "值班原则评论列表" + json);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("status") == 0) {
                // When "hotdata" is missing or null nothing is appended, and with an empty list
                // the code falls through to message 5.
                if (!jsonObject.isNull("hotdata")) {
                    JSONArray hotdata = jsonObject.getJSONArray("hotdata");
                    for (int i = 0; i < hotdata.length(); i++) {
                        JSONObject object = hotdata.getJSONObject(i);
                        CommentInfo bean = new CommentInfo();
                        bean.setCommentid(object.optInt("PostingID"));
                        bean.setCommentContent(object.optString("PostingContent"));
                        bean.setUserId(object.optInt("UserID"));
                        bean.setTime(object.optString("PostingTime"));
                        bean.setNickName(object.optString("NickName"));
                        bean.setUserImage(object.optString("UserImage"));
                        bean.setGoodNum(object.optInt("PraiseCount"));
                        bean.setReplyNum(object.optInt("ChildCount"));
                        bean.setIspraise(object.optInt("Ispraise"));
                        bean.setGradeNum(object.optString("GradeNum"));
                        superiorCommentList = new ArrayList<>();
                        if (object.has("SuperiorComment")) {
                            // Reading with getString and parsing again accepts the field both as a
                            // nested object and as a string holding JSON text.
                            JSONObject SuperiorComment = new JSONObject(object.getString("SuperiorComment"));
                            SuperiorComment superiorComment = new SuperiorComment();
                            superiorComment.setNickName(SuperiorComment.getString("NickName"));
                            superiorComment.setPostingContent(SuperiorComment.getString("PostingContent"));
                            superiorCommentList.add(superiorComment);
                        }
                        bean.setSuperiorComments(superiorCommentList);
                        if (commentList != null) {
                            commentList.add(bean);
                        }
                    }
                }
                // Example: three hot comments give message 4 and a count of 3; an empty or missing
                // array gives message 5, which shows the no-data text.
                if (commentList != null && commentList.size() > 0) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(5);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Runs the server delete on a worker thread, stores the result code in deleteStatus and then
     * sends message 13 with the bean. If the call throws, no message is sent and nothing on screen
     * changes.
     */
    private void deleteComment2Http(final CommentInfo bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                Message message = new Message();
                message.obj = bean;
                message.what = 13;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        img_load = (ImageView) findViewById(R.id.img_load);
        img_load.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);

        ylistview = (YListView) findViewById(R.id.ylistview);
        ylistview.setOnItemLongClickListener(this);
        ylistview.setOnItemClickListener(this);
        ylistview.setPullLoadEnable(true, false);

        ylistview.setXListViewListener(this);
        // commentAdapter is still null at this point; case 4 sets a real adapter once comments
        // arrive.
        ylistview.setAdapter(commentAdapter);

        // The header holds the web view, the recommended list, the comment count and the no-data
        // text, so comments scroll below the item content.
        View view = LayoutInflater.from(context).inflate(R.layout.duty_tenet_detail_header, null);
        ylistview.addHeaderView(view);
        lv_content = (ExpandFullListView) findViewById(R.id.lv_content);
        duty_principleDetails_webView = (WebView) findViewById(R.id.duty_principleDetails_webView);
        ll_comment_count = (LinearLayout) findViewById(R.id.ll_comment_count);

        ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        lv_recommend = (ExpandFullListView) findViewById(R.id.lv_recommend);
        // The position here is lv_recommend's own position with no header offset, so it indexes
        // knowledges directly; the chosen item opens in DutyTenetDetailActivity.
        lv_recommend.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(context, DutyTenetDetailActivity.class);
            intent.putExtra("AppendixID", knowledges.get(position).getKnowledgeId());
            intent.putExtra("title", knowledges.get(position).getKnowledgeTitle());
            startActivity(intent);
        });

        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        // The comment composer opens only when the "isTourist" preference is 1; any other value
        // shows a toast and calls touristLogin. fatherId is reset so the post is top-level.
        shareLayout.setShareBtnClickListener(() -> {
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
                // After a successful share, the report runs on a worker thread; share errors and
                // cancels are ignored.
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

        });


    }

    /**
     * Opens the comment dialog with the current editHintStr and fatherId, so callers must set both
     * before calling. The dialog's result code comes back as arg1 of message 12.
     */
    private void toastDialogFragment() {
        //创建并显示DialogFragment
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", AppendixID + "");
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        dialogFragment.setDialogLisener(commentResult -> {
            Message message = new Message();
            message.arg1 = commentResult;
            message.what = 12;
            handler.sendMessage(message);
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.img_load:
                // The tap does nothing when no PDF link has loaded yet.
                if (AppendixPDF != null && !"".equals(AppendixPDF)) {
                    // Without storage permission, an explanation dialog comes first, then a
                    // request with code 2. Granting does not start the download, because
                    // onRequestPermissionsResult does not call downloadPDF, so the user taps
                    // again.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("提示").setMessage("下载文档保存到本地存储, 需要访问“存储”权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        builder.show();

                    } else {
                        downloadPDF(AppendixPDF);
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * Builds the local path from the last URL segment; for example, a link ending in
     * "/files/abc.pdf" becomes "<external storage>/download/abc.pdf". An existing file at that
     * path is opened at once without downloading again. Otherwise an empty file is created first
     * and a worker thread downloads into it.
     */
    private void downloadPDF(final String PDFUrl) {
        String PATH = Environment.getExternalStorageDirectory() + "/download/";
        String[] split = PDFUrl.split("/");
        path = PATH + split[split.length - 1];
        file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
                new Thread(() -> {
                    try {
                        URL pdfUrl = new URL(PDFUrl);
                        URLConnection conn = pdfUrl.openConnection();
                        conn.connect();
                        InputStream in = conn.getInputStream();
                        // Reads in 1 KB chunks and collects the whole document in memory before
                        // writing it to the file in one call.
                        byte[] b = new byte[1024];
                        int len;
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                        while ((len = in.read(b)) != -1) {
                            bufferedOutputStream.write(b, 0, len);
                            outputStream.flush();
                        }
                        // Closing the buffered stream flushes its last bytes into outputStream;
                        // calling toByteArray before this would drop the buffered tail.
                        bufferedOutputStream.close();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(outputStream.toByteArray());
                        fileOutputStream.close();
                        Log.i("renxin--->", "path ===" + path);
                        // Message 1 is sent only after the write succeeds; URL and I/O failures
                        // are logged and nothing opens.
                        handler.sendEmptyMessage(1);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(1);
        }


    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Opens the file through any app that handles the "application/pdf" type, using a
                // file Uri built from the path.
                if (file.exists()) {
                    Log.i("wwb-->", "file ==" + file);
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case 3:
                // The download icon appears only for links ending in ".pdf"; for example, "a.doc"
                // hides it even though the link is not empty.
                if (!AppendixPDF.equals("") && AppendixPDF.endsWith(".pdf")) {
                    img_load.setVisibility(View.VISIBLE);
                } else {
                    img_load.setVisibility(View.GONE);
                }

                // The item body is the page at AppendixUrl shown in the header's web view, not
                // text taken from the response.
                duty_principleDetails_webView.loadUrl(AppendixUrl);

                // The recommended section is revealed only when items exist; nothing here hides it
                // again on a later load.
                if (knowledges.size() > 0) {
                    ll_recommend.setVisibility(View.VISIBLE);
                    stringAdapter = new SimpleStringAdapter(context, knowledges);
                    lv_recommend.setAdapter(stringAdapter);
                }

                break;
            case 4:
                // The count is the number of hot comments loaded, not a total reported by the
                // server.
                tv_count.setText(String.valueOf(commentList.size()));
                tv_nodata.setVisibility(View.GONE);
                // A new adapter is built on each message 4 instead of notifying the old one, so
                // the list always reflects commentList as it is now.
                commentAdapter = new UserCommentAdapter(context, commentList, userId, token, DATA_TYPE, commonBusinness);
                ylistview.setAdapter(commentAdapter);
                break;
            case 5:
                tv_nodata.setVisibility(View.VISIBLE);
                break;
            case 12:
                // Codes come from the comment dialog: -1 network failure, 1 and 2 failure, 0
                // success, 3 duplicate, 4 original comment deleted.
                int resultCode = msg.arg1;

                switch (resultCode) {
                    case -1:
                        Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(context, "评论提交失败！" + resultCode, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "评论提交失败！" + resultCode, Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        // The list is cleared before the reload because getCommentsList appends;
                        // without the clear, every existing comment would appear twice next to the
                        // new one.
                        commentList.clear();
                        getFeedComments();

                        break;

                    case 3:
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        break;

                    case 4:
                        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
                        break;

                    default:

                        break;
                }
                break;
            case 13:
                // Reads deleteStatus, not msg.obj. When a pending comment is removed locally,
                // message 13 is sent without a server call, so this reads the value left from
                // earlier; at the start that is -1, which hits default and shows no toast.
                switch (deleteStatus) {
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, "删除评论成功！", Toast.LENGTH_SHORT).show();
                        // The comments are reloaded only when entries remain.
                        if (commentList.size() > 0) {
                            commentList.clear();
                            getFeedComments();
                        }
                        break;
                    case 3:
                        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) != 0) {
            isshuaxin = true;
            getPrincipleDetails();
        } else {
            ylistview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the list's header count so the row maps to a commentList index; if
        // getHeaderViewsCount returns 1, tapping row 1 selects comment 0, and taps on headers are
        // ignored.
        int postion = position - ylistview.getHeaderViewsCount();
        if (postion < 0 || postion >= commentList.size()) {
            return;
        }
        fatherId = commentList.get(postion).getCommentid();
        CommentInfo info = commentList.get(postion);

        // Tapping your own comment opens a plain top-level composer (fatherId 0, empty hint);
        // tapping someone else's sets a reply to that comment.
        if (userId == info.getUserId()) {
            this.position = 0;
            editHintStr = "";
            fatherId = 0;
        } else {
            editHintStr = "回复给" + info.getNickName() + ":";
            this.position = postion;

        }
        toastDialogFragment();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (commentList == null || commentList.isEmpty()) {
            return true;
        }
        int postion = position - ylistview.getHeaderViewsCount();
        if (postion < 0 || postion >= commentList.size()) {
            return true;
        }
        showPop(postion, commentList.get(postion));
        return true;
    }

    /**
     * Own comments get list item 4 and others get 3, so the popup offers a different set of
     * choices. The position passed here comes back in CommentOperateEvent and indexes commentList.
     */
    private void showPop(int position, CommentInfo comment) {
        OperatorPopwindown popwindown = new OperatorPopwindown(context);
        popwindown.setPostion(position);
        if (comment.getUserId() == userId) {
            popwindown.setListitem(4);
        } else {
            popwindown.setListitem(3);
        }
        popwindown.setType("33");
        popwindown.setId(comment.getCommentid() + "");
        popwindown.setConInfo(comment.getCommentContent());
        popwindown.setDefendantId(comment.getUserId() + "");
        popwindown.setDefendantName(comment.getNickName());
        popwindown.setPopupWindow();
    }

    /**
     * Runs on the main thread. The event's position indexes commentList directly, so it points at
     * the right comment only if the list has not been reloaded since the popup opened. Type 1
     * deletes, 2 replies and 3 copies the text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {

        if (eventInfo != null) {
            int type = eventInfo.getType();
            int postion = eventInfo.getPostion();
            CommentInfo bean = commentList.get(postion);
            switch (type) {
                case 1:
                    // A comment id of 0 marks one still being sent; it is removed locally, message
                    // 4 rebuilds the list and count, and message 13 follows without any server
                    // call.
                    if (bean.getCommentid() == 0) {//发送中的评论，直接删除数据即可。
                        commentList.remove(bean);
                        commentAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(4);
                        handler.sendEmptyMessage(13);
                    } else {
                        // Real comments are deleted on the server only when note_Intent is
                        // non-zero; the list refreshes later through message 13.
                        if (NetworkDetector.note_Intent(context) != 0) {
                            deleteComment2Http(bean, userId, token, AppendixID + "", DATA_TYPE);
                        } else {
                            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    //评论回复
                    fatherId = bean.getCommentid();
                    editHintStr = "回复给" + bean.getNickName() + ":";
                    position = postion;
                    toastDialogFragment();
                    break;
                case 3:
                    // Puts the comment text on the system clipboard.
                    cm.setText(bean.getCommentContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int resu : grantResults) {
            if (resu == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                return;
            }
        }
    }

    /**
     * Only clears fatherId, so the next comment from the share button or a reply path starts
     * top-level unless a reply sets it again.
     */
    private void resetSendButton() {
        fatherId = 0;
    }
}
