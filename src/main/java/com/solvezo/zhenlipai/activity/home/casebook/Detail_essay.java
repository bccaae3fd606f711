/*
 * Shows one article, taken from a parcelable passed under "frontier", in an X5 web view, with a
 * share bar and a paged comment list below it. onCreate calls getIntentData, initInstance,
 * initWidget, initData, setShareData and setPdfDownLoadListener in that order, and later steps
 * read fields set by earlier ones, so the order must stay. Comments are fetched on a worker thread
 * by getCommentsList, which fills caseAcPllsts and sends message 4. processHandlerMessage then has
 * setViewsV2 append that page to caseAcPllstsAll, which the adapter shows. The comment dialog
 * reports through message 12, and reply taps arrive as message 0.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.CommonShareLayout;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseAcCaseDetailCmtsAdapter2;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcPllst;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Detail_essay extends BaseActivity implements View.OnClickListener {
    private TextView back;
    private ProgressBar progressBar;
    private X5WebView webView;
    private ImageView banner;
    private String bannerurl = "";
    private String url = "";
    private CommonShareLayout sharelayout;
    /**
     * Sent as the datatype parameter of the comment-list request; the comment dialog is given the
     * same value as a literal 22.
     */
    private final int DATA_TYPE = 22;
    private UserBusiness userBusiness;
    private TextView cmtsCount;
    private ExpandFullListView listView;
    private TextView noCmts;
    private CaseAcCaseDetailCmtsAdapter2 adapter;
    //获取评论业务接口
    private CaseActivtyBusiness business;

    /**
     * 1-based comment page to request; the list footer increments it, and a successful post or
     * message 404 sets it back to 1.
     */
    private int cpage = 1;

    /**
     * Messages sent here from the worker thread and the comment dialog are handled in
     * processHandlerMessage; the adapter is also given this handler.
     */
    private final Handler handler = new WeakHandler(this);
    /**
     * Index into caseAcPllstsAll of the comment last tapped for a reply.
     */
    private int poiClick = 0;
    private final int isCmtOk = -1;
    private final boolean replyFlag = false;
    /**
     * Holds only the page fetched last; getCommentsList fills it on a worker thread and setViewsV2
     * copies it into caseAcPllstsAll on the handler's thread.
     */
    private final ArrayList<CaseAcPllst> caseAcPllsts = new ArrayList<CaseAcPllst>();
    /**
     * Every page loaded so far, in order, which the adapter displays; it is cleared before a
     * reload from page 1, otherwise the reloaded first page would be appended after the old rows.
     */
    private final ArrayList<CaseAcPllst> caseAcPllstsAll = new ArrayList<CaseAcPllst>();

    private int plcount = 0;
    /**
     * PostingID of the comment being replied to, passed to the dialog; 0 means a new top-level
     * comment.
     */
    private int fatherId = 0;
    private User user;
    private CaseAcFrontierInfo caseAcFrontierInfo;
    /**
     * Local path of the PDF most recently requested, also read by the download-completed callback.
     */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_caseac_essay_detail);
        getIntentData();
        initInstance();
        initWidget();
        initData();
        setShareData();
        setPdfDownLoadListener();
    }

    @Override
    protected void onPause() {
        try {
            // Calls the web view's public onPause by reflection; if the lookup or the call fails,
            // the exception is only printed and super.onPause still runs.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Same reflective pattern as onPause, resuming the web view before super.onResume.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Passing true also clears the disk cache, so the view is emptied before it is
            // destroyed.
            webView.clearCache(true);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Source of the message ID, article URL and share fields used by the later setup steps.
        caseAcFrontierInfo = getIntent().getParcelableExtra("frontier");
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches page cpage in the background; the result reaches the screen only through message
        // 4.
        getFeedComments();
        if (null != caseAcFrontierInfo) {
            url = caseAcFrontierInfo.getMsgUrl();
            loadUrl();
        }

    }

    private void getFeedComments() {
        // Runs on a new thread because getCommentsList does blocking network I/O; it uses the
        // current cpage and sorting 0, and its return value is not used.
        new Thread(() -> getCommentsList(caseAcFrontierInfo.getMsgID(), userId, token, Detail_essay.this.DATA_TYPE, cpage, 0)).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(context);
        userBusiness = UserBusinessImpl.getInstance(context);
        // The adapter starts on caseAcPllsts, but setViewsV2 later hands it caseAcPllstsAll
        // through setMlist.
        adapter = new CaseAcCaseDetailCmtsAdapter2(context, caseAcPllsts, userId, token, caseAcFrontierInfo.getMsgID(), handler);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = findViewById(R.id.caseac_essaydetail_back);
        progressBar = findViewById(R.id.caseac_essaydtail_pbar);
        webView = findViewById(R.id.caseac_essaydetail_web);
        banner = findViewById(R.id.caseac_essaydetail_banner);
        // Assigns and tests in one step: if the preference yields null, the first test passes
        // because "".equals(null) is false, and the second test then rejects it.
        if (!"".equals(bannerurl = spu.loadStrPrefer("bannerurl"))
                && null != bannerurl) {
            GlideUtils.display(context, banner, bannerurl);
        }
        back.setOnClickListener(this);

        //发布评论栏
        cmtsCount = findViewById(R.id.casedetail_cmtscount);
        noCmts = findViewById(R.id.casedetail_no_cmts);
        //分享按钮组
        sharelayout = findViewById(R.id.sharelayout);
        sharelayout.setShareBtnClickListener(() -> {
            // Clearing fatherId makes the dialog post a top-level comment rather than a reply left
            // over from an earlier tap.
            editHintStr = "发表评论";
            fatherId = 0;
            toastDialogFragment();
        });
        sharelayout.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Calls shareUback with the user's id and token off the main thread.
                new Thread(() -> {
                    CommonConnectionImpl.shareUback(userId, token, context);
                }).start();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        listView = findViewById(R.id.casedetail_cmt_list);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
        View footerView = getLayoutInflater().inflate(R.layout.itm_casedetail_cmtfoot, null);
        // Requests the next page: cpage goes from 1 to 2, initData fetches page 2, and setViewsV2
        // appends it below page 1.
        footerView.setOnClickListener(view -> {
            cpage++;
            initData();
        });
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        setUserAvatar();
    }

    private void setUserAvatar() {
        try {
            // If the lookup throws, the exception is printed and user stays null.
            this.user = userBusiness.getUserById(userId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toastDialogFragment() {
        dialogFragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("editHintStr", editHintStr);
        args.putString("articleId", "" + caseAcFrontierInfo.getMsgID());
        args.putInt("userId", userId);
        args.putString("token", token);
        args.putInt("fatherId", fatherId);
        args.putInt("articleType", 22);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        // The dialog's result code is forwarded as message 12 with the code in arg1, so the
        // reaction in processHandlerMessage runs through the handler.
        dialogFragment.setDialogLisener(result -> {
            Message message = new Message();
            message.arg1 = result;
            message.what = 12;
            handler.sendMessage(message);

        });
    }

    //评论栏
    CommentDialogFragment dialogFragment;
    private String editHintStr;

    private void loadUrl() {
        WebSettings settings = webView.getSettings();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        // For URLs containing "meditool", the whole user agent is replaced by "zhenlipaiAndroid/"
        // plus the app version name.
        if (url.contains("meditool")) {
            settings.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        }
        // Page scripts reach MyJavascriptInterface under the name "imagelistener"; it is added
        // before loadUrl so the page can use it once loaded.
        webView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        webView.loadUrl(url);

    }

    private void setPdfDownLoadListener() {
        webView.setPdfDownLoadListener((url) -> {
            // Below API 33 the write-storage permission is checked. Without it, the user is asked,
            // the permission is requested with code 2, and this click ends without downloading, so
            // the link must be tapped again after granting. From API 33 on, the download starts at
            // once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                int hasReadExternalPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasReadExternalPermission != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("提示")
                            .setMessage("使用下载功能需要访问“存储”权限，是否允许?")
                            .setPositiveButton("允许", (di, i) -> {
                                di.dismiss();
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            })
                            .setNegativeButton("拒绝", (di, i) -> di.dismiss());
                    builder.show();
                    return;
                }
            }
            downloadUrlToExternal(url);
        });
    }

    private void downloadUrlToExternal(String url) {
        // The file name is the last path segment; split drops trailing empty strings, so
        // ".../docs/" gives "docs" and ".../a.pdf" gives "a.pdf".
        String[] split = url.split("/");
        File downloadFolder = new File(FileSDcard.getMediaFilesFolder(this), "download");
        downloadFolder.mkdirs();
        filePath = new File(downloadFolder, split[split.length - 1]).getAbsolutePath();
        // An existing file of that name is opened without downloading again; otherwise the file is
        // downloaded and opened from the completion callback.
        if (FileSDcard.isFileExist(filePath)) {
            openPdf(filePath);
        } else {
            FileSDcard.downloadFile(url, filePath, () -> openPdf(filePath));
        }
    }

    private void openPdf(String pdfFilePath) {
        try {
            File file = new File(pdfFilePath);
            Intent intent = OpenFiles.getPdfFileIntent(this, file);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请安装pdf查看器等工具", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation dialog is dismissed first; then one ApplyPermissionDialog is
        // shown if at least one result was denied, and none if grantResults is empty.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * Methods called from page scripts; hashMap keeps, per image group id, the index last reported
     * by getPosition.
     */
    private class MyJavascriptInterface {
        int position;
        private final Context context;
        private final HashMap<Integer, Integer> hashMap = new HashMap<>();

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String urls, int id) {
            Intent intent = new Intent();
            intent.putExtra("urls", urls);
            // Opens the picture viewer at the position stored for this id, or 0 when none was
            // reported; after getPosition(3, 7), openImage(urls, 7) starts at index 3.
            if (hashMap.get(id) == null) {
                position = 0;
            } else {
                position = hashMap.get(id);
            }
            intent.putExtra("position", position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int i, int id) {
            this.position = i;
            hashMap.put(id, i);
        }

        @JavascriptInterface
        public void getVideoUrl(String url) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            // Opens the route "/web/x5/main" with a bundle holding the video URL under "url".
            FeatureRouter.getInstance().startFeatureComponent(Detail_essay.this, "/web/x5/main", intent.getExtras());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.caseac_essaydetail_back) {
            finish();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //列表项中CmtsReplyView的点击时间，评论或回复评论
                poiClick = msg.arg1;
                fatherId = caseAcPllstsAll.get(poiClick).getPostingID();
                //弹出评论栏
                editHintStr = "回复给" + caseAcPllstsAll.get(poiClick).getNickName() + ":";
                toastDialogFragment();
                break;

            case 4:
                //评论数据源加载成功时，更新视图
                setViewsV2();
                break;
            case 12:
                // Result codes from the comment dialog: 0 success, -1 network failure, 3
                // duplicate, 4 original comment deleted; codes 1 and 2 show the code in the toast.
                switch (msg.arg1) {
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        editHintStr = "";
                        resetSendButton();
                        // After a successful post, the accumulated list is emptied and page 1 is
                        // fetched again, so the new comment shows without duplicating older rows.
                        cpage = 1;
                        caseAcPllstsAll.clear();
                        initData();
                        break;
                    case -1:
                        Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(context, "评论提交失败！" + msg.arg1, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "评论提交失败！" + msg.arg1, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        // A duplicate only clears fatherId; the list is not reloaded.
                        resetSendButton();
                        break;
                    case 4:
                        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                break;

            case 404:
                // Message 404 resets and reloads exactly as a successful post does, but without a
                // toast.
                editHintStr = "";
                resetSendButton();
                cpage = 1;
                caseAcPllstsAll.clear();
                initData();
                break;
            default:
                break;
        }
    }

    private void setShareData() {
        sharelayout.setTitle(caseAcFrontierInfo.getSharetitle());
        sharelayout.setUrl(caseAcFrontierInfo.getMsgUrl());
        sharelayout.setImagUrl(caseAcFrontierInfo.getShareimg());
        sharelayout.setMessage(caseAcFrontierInfo.getSharedesc());
        sharelayout.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (platform != null) {
                    platform.getId();
                }
                new Thread(() -> {
                    CommonConnectionImpl.shareUback(userId, token, context);
                }).start();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }
        });

    }

    private void setViewsV2() {
        //提示信息：没有更多评论，你也来评一个吧
        if (caseAcPllsts.size() == 0 && cpage != 1) {
            Toast.makeText(context, "没有更多了，你也来评一个吧", Toast.LENGTH_SHORT).show();
        }
        // An empty first page hides the list and the count and shows the no-comments view.
        if (caseAcPllsts.size() == 0 && cpage == 1) {
            noCmts.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            cmtsCount.setVisibility(View.GONE);
        } else {
            noCmts.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            cmtsCount.setVisibility(View.VISIBLE);
        }

        // Appending here builds up caseAcPllstsAll across pages; the count label shows the size of
        // this page only, so a second page of 5 comments shows "(5)".
        caseAcPllstsAll.addAll(caseAcPllsts);
        adapter.setMlist(caseAcPllstsAll);
        adapter.notifyDataSetChanged();
        cmtsCount.setText("(" + caseAcPllsts.size() + ")");
    }

    private void resetSendButton() {
        fatherId = 0;
    }

    public String getCommentsList(final int dataid, final int userid, final String usertoken, final int datatype,
                                  final int cpage, final int sorting) {
        // All request parameters are sent as strings.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dataid", dataid + "");
        map.put("userid", userid + "");
        map.put("usertoken", usertoken);
        map.put("datatype", datatype + "");
        map.put("cpage", cpage + "");
        map.put("sorting", sorting + "");
        String result = HttpDataUtil.getJSONData(UrlConstant.getCommentList_url, map);
        Log.i("wwb--->","疾病详情评论列表"+result);

        JSONObject j;
        try {
            j = new JSONObject(result);
            // Only status 0 replaces caseAcPllsts and sends message 4; any other status, or a
            // JSONException, leaves the list and the screen unchanged.
            if (j.getInt("status") == 0) {
                caseAcPllsts.clear();
                // A null or missing hotdata gives an empty page, which setViewsV2 treats as having
                // no more comments.
                if (!j.isNull("hotdata")) {
                    JSONArray jsonArray = j.getJSONArray("hotdata");
                    int num = jsonArray.length();
                    for (int i = 0; i < num; i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        CaseAcPllst item = new CaseAcPllst();
                        item.setNickName(json_data.optString("NickName"));
                        item.setUserImage(json_data.optString("UserImage"));
                        item.setUserImage(json_data.optString("UserImage"));
                        item.setPostingTime(json_data.optString("PostingTime"));
                        item.setPostingContent(json_data.optString("PostingContent"));
                        // UserID, PostingID and FatherID must be numeric strings: optString gives
                        // "" when a key is absent, and Integer.parseInt then throws
                        // NumberFormatException, which this method does not catch.
                        item.setUserID(Integer.parseInt(json_data.optString("UserID")));
                        item.setPostingID(Integer.parseInt(json_data.optString("PostingID")));
                        item.setFatherID(Integer.parseInt(json_data.optString("FatherID")));
                        item.setIspraise(json_data.optInt("IsPraise"));
                        item.setPraisecount(json_data.optInt("PraiseCount"));
                        // When SuperiorComment is present, its NickName becomes the item's reply
                        // nickname.
                        if (json_data.has("SuperiorComment")) {
                            item.setReplyNickName(json_data.getJSONObject("SuperiorComment").optString("NickName"));
                        }


                        caseAcPllsts.add(item);
                    }
                }
                // commentcount is required; if it is absent, getInt throws JSONException and
                // message 4 is not sent.
                plcount = j.getInt("commentcount");


                handler.sendEmptyMessage(4);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Always returns an empty string; results reach the screen only through the handler.
        return "";
    }

}
