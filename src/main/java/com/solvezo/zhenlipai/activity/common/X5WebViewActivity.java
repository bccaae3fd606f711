/*
 * Hosts an in-app WebView that loads the URL passed in the launching intent, exposes JavaScript
 * bridges to the page, and turns page events and custom-scheme links into native actions: sharing,
 * opening forum screens, launching a mini-program, downloading PDFs and uploading files. onCreate
 * reads the intent extras and registers two result launchers, then posts a delayed message to
 * mTestHandler, so init() runs after setContentView; init configures the WebView and loads the
 * page. Background threads fetch share metadata and write it into shared fields (img, content,
 * shareUrl, shareUrl2, TsId), which the share dialog and handler messages read later. Two
 * WeakHandler instances deliver to processHandlerMessage, which tells them apart by each message's
 * target. A file upload goes from onShowFileChooser through an optional permission step to
 * requireFileChooserSystem, and its result returns through mFileChooserLauncher to the page's
 * pending mUploadFielCallback.
 */
package com.solvezo.zhenlipai.activity.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.EssayPublishActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShare2Dialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.TianShuBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.WallMapBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.ImgShareDialog;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.RankCanvas;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Full-screen web container whose share button, title and back handling follow the page that is
 * currently loaded rather than only the starting URL.
 */
@SuppressLint("all")
public class X5WebViewActivity extends BaseActivity implements View.OnClickListener {

    private class HuabangInterface {
        @JavascriptInterface
        @SuppressWarnings(value = {"unused"})
        public void tiezi(String essayid) {
            final String id = essayid;
            // getEssayById is a blocking network call, so it runs on its own thread. Nothing opens
            // if the essay is null or the activity is already closing by the time the call
            // returns.
            new Thread(() -> {
                try {
                    // Integer.valueOf throws on a non-numeric id; the catch below only logs it,
                    // and no screen opens.
                    final Essay essay = ForumBusinessImpl.getInstance(context).getEssayById(userId, token, Integer.valueOf(id));
                    if (essay == null || isFinishing() || isDestroyed()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        Intent intent = new Intent(context, ForumCircleDetailActivity.class);
                        intent.putExtra("essay", essay);
                        (X5WebViewActivity.this).startActivity(intent);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }

        /**
         * Opens the post editor for the section with the given id and name. A non-numeric id makes
         * Integer.valueOf throw out of the bridge method before anything starts.
         */
        @JavascriptInterface
        @SuppressWarnings(value = {"unused"})
        public void fatie(String id, String name) {
            Intent intent = new Intent(context, EssayPublishActivity.class);
            intent.putExtra("sectionId", Integer.valueOf(id));
            intent.putExtra("titleTv", name);
            // Extra flag that tells EssayPublishActivity it was opened from this page.
            intent.putExtra("huabang", true);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressWarnings(value = {"unused"})
        public void luntan(String sectionid) {
            // Unlike tiezi, the section id is passed to the lookup as a string, without parsing.
            final String id = sectionid;
            new Thread(() -> {
                try {
                    final BBSSection bbsSection = ForumBusinessImpl.getInstance(context)
                            .getBBSSectionById(userId, token, id);
                    if (bbsSection == null || isFinishing() || isDestroyed()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        // The Intent exists only to build a Bundle of extras, which getExtras()
                        // hands to FeatureRouter together with the route path.
                        Intent intent = new Intent();
                        intent.putExtra("SectionName", bbsSection.getName());
                        intent.putExtra("sectionid", bbsSection.getId());
                        FeatureRouter.getInstance().startFeatureComponent(X5WebViewActivity.this,
                                "/forum/v2/circle/concentration", intent.getExtras());
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Bridge registered as "weblistener"; the page reports its description through getdesc, and
     * the call also enables the share button that init left unclickable.
     */
    public class MyDescInterface {
        private Context context;

        @JavascriptInterface
        @SuppressWarnings(value = {"unused"})
        public void getdesc(final String content) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The button belongs to the UI thread, so it is enabled from there; getdesc itself
            // runs on the bridge thread.
            runOnUiThread(() -> {
                try {
                    btn3_iv.setClickable(true);
                } catch (Exception ignore) {
                }
            });

            // A "content" extra from the intent always wins. The page's description is used only
            // when there is no such extra and the description is non-empty; otherwise an empty
            // content falls back to the page name. Example: no extra and an empty description
            // gives content = name.
            if (getIntent().getStringExtra("content") == null && !TextUtils.isEmpty(content)) {
                X5WebViewActivity.this.content = content;
            } else if (TextUtils.isEmpty(X5WebViewActivity.this.content)) {
                X5WebViewActivity.this.content = X5WebViewActivity.this.name;
            }

        }
    }

    /**
     * Bridge registered as "imagelistener", and only for URLs that contain "meditool". It lets the
     * page ask the app to open a target natively.
     */
    public class MyJavascriptInterface {

        private final Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @SuppressWarnings(value = {"unused"})
        @JavascriptInterface
        public void open(final String url) {
            // When OpenActivity handles the target, handler message 1 finishes this screen.
            // Otherwise the target replaces mHomeUrl, and if it looks like a web address, message
            // 2 opens it in an external viewer and finishes.
            if (OpenActivity.open(context, url, UserAgent(), "", userId + "", token)) {
                handler.sendEmptyMessage(1);
            } else {
                mHomeUrl = url;
                if (mHomeUrl == null) {
                    return;
                }
                if (mHomeUrl.contains(urlkey1) || mHomeUrl.contains(urlkey2)) {
                    handler.sendEmptyMessage(2);
                }
            }
        }

        /**
         * Same as the one-argument open, but passes args through to OpenActivity.
         */
        @SuppressWarnings(value = {"unused"})
        @JavascriptInterface
        public void open(String url, String args) {
            if (OpenActivity.open(context, url, UserAgent(), args, userId + "", token)) {
                // For these two video targets the activity stays open after OpenActivity handles
                // them; every other handled target finishes it through message 1.
                if ("wnzb_video".equals(url) || "txzb_video".equals(url))
                    ;
                else {
                    handler.sendEmptyMessage(1);
                }
            } else {
                mHomeUrl = url;
                if (mHomeUrl == null) {
                    return;
                }
                if (mHomeUrl.contains(urlkey1) || mHomeUrl.contains(urlkey2)) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Bridge registered as "local_obj". onPageFinished injects a script that sends the whole page
     * HTML to showSource, which lets the page supply the share image through a meta tag.
     */
    public class InJavaScriptLocalObj {
        final String TAG = this.getClass().getSimpleName();

        @JavascriptInterface
        public void showSource(String html) {
            getHtmlContent(html);
        }

        private void getHtmlContent(final String html) {
            Document doc = Jsoup.parse(html);
            // Only the first meta tag named image123 is used, and only when its content is
            // non-empty; it then overrides img for later shares.
            Elements elements = doc.select("meta[name=image123]");
            if (elements != null && elements.size() > 0) {
                Element first = elements.get(0);
                if (first != null) {
                    String content = first.attr("content");
                    if (!TextUtils.isEmpty(content)) {
                        img = content;
                    }
                }
            }
        }

    }

    /**
     * Intent extra. When true, init applies neither the meditool user agent nor the intent's
     * userAgent, and the WebView keeps its default.
     */
    public static final String EXTRA_NO_CUSTOM_UA = "no_custom_ua";

    /**
     * The two scheme prefixes that MyJavascriptInterface.open tests with contains().
     */
    private final CharSequence urlkey1 = "http://";
    private final CharSequence urlkey2 = "https://";
    private WebView mWebView;
    /**
     * Starts as the intent's "url". It is later overwritten by open() and by onReceivedTitle with
     * the current page URL. Dialog and handler message 2 read whatever value it holds at that
     * moment.
     */
    private String mHomeUrl = "";
    /**
     * mHomeUrl原始值，避免被mWebView内的其他网址内容替换
     */
    private String basemHomeUrl = "";
    /**
     * The two share links. They are filled by the venuertc extras in onCreate or by the wallmap
     * fetches, and read by Dialog, wallMapShare and handler message 4.
     */
    private String shareUrl = "";
    private String shareUrl2 = "";
    /**
     * Share image. It comes from the intent, the image123 meta tag, or a fetched bean. Whether it
     * is empty when init runs decides if the share button is shown at first.
     */
    private String img;
    /**
     * Image file rendered by optData; handler message 0 shows it in ImgShareDialog.
     */
    private File file;
    private final String sharetitle = "";
    private final String sharepic = "";
    /**
     * Share text. Its source, in order of precedence, is the intent extra, getdesc, or a fetched
     * program or wallmap bean.
     */
    private String content;
    /**
     * Share title. It starts as the intent's "name" and is replaced by each page title, except on
     * venuertc pages.
     */
    private String name = "";
    private final String describe = "";
    private String titlename;
    private LinearLayout top_lay;
    private TextView title;
    private ImageView back;
    private ImageView btn3_iv;
    private ProgressBar progressBar;
    private String userAgent;
    /**
     * Extra HTTP headers from the intent. They are sent only with the first loadUrl in init.
     */
    private HashMap<String, String> headers;
    private User user;
    /**
     * Points earned by the last share. A background thread writes it and the UI runnable reads it
     * to decide on the toast.
     */
    private int integral;
    /**
     * Key read from RuntimeCache. While it is empty, wxmp links are consumed without launching
     * anything.
     */
    private String mWeiXinApiKey;
    /**
     * Delivers what codes 0, 1, 2, 4 and 5 to the second half of processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);
    /**
     * Launches the system file picker; its callback answers mUploadFielCallback.
     */
    private ActivityResultLauncher<Intent> mFileChooserLauncher;
    /**
     * Receives the result of the permission flow started in onShowFileChooser, then either opens
     * the picker or cancels.
     */
    private ActivityResultLauncher<Intent> mFileChooserPermissionLauncher;
    /**
     * 进入天树节目后返回的ID，离开页面时用于退出
     */
    private String TsId = "";

    /**
     * Cached copy of EXTRA_NO_CUSTOM_UA for init.
     */
    private boolean mNoCustomUA = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests a 32-bit RGBA window surface for the web content.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        Intent intent = getIntent();
        // The instanceof test guards against a missing key or a value of another type; in either
        // case the key stays null.
        Object object = RuntimeCache.getInstance().get("app_weixin_api_key");
        if (object instanceof String) {
            mWeiXinApiKey = (String) object;
        }

        mNoCustomUA = intent.getBooleanExtra(EXTRA_NO_CUSTOM_UA, false);
        // The same "url" extra seeds three fields. basemHomeUrl keeps it unchanged, while mHomeUrl
        // and shareUrl2 may be replaced later.
        mHomeUrl = intent.getStringExtra("url");
        basemHomeUrl = intent.getStringExtra("url");
        shareUrl2 = intent.getStringExtra("url");
        img = intent.getStringExtra("img");
        name = intent.getStringExtra("name");
        titlename = intent.getStringExtra("name");
        content = intent.getStringExtra("content");
        userAgent = intent.getStringExtra("userAgent");
        // Unchecked cast. It yields null when the extra is absent, and init then loads without
        // headers.
        headers = (HashMap<String, String>) intent.getSerializableExtra("headers");
        try {
            // A failed user lookup is only logged; user stays null.
            user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Turns the picker result into the Uri[] the page is waiting for. It first tries
        // WebChromeClient.FileChooserParams.parseResult. If that yields nothing, it uses
        // data.getData(), and when that is null, each non-null item URI of the ClipData. Any empty
        // or non-OK outcome answers the page with null through cancelFileChooser.
        mFileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri[] uris = WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), data);
                            if (uris != null && uris.length > 0) {
                                try {
                                    mUploadFielCallback.onReceiveValue(uris);
                                } catch (Exception ignore) {
                                } finally {
                                    // Cleared in finally so the next onShowFileChooser starts with
                                    // a fresh callback, even if delivery threw.
                                    mUploadFielCallback = null;
                                }
                            } else {
                                // Fallback for pickers that return a single data URI or a
                                // multi-select ClipData. Example: three items in ClipData and a
                                // null getData() give a three-element array.
                                ArrayList<Uri> list = new ArrayList<>();
                                Uri uri = data.getData();
                                if (uri == null) {
                                    ClipData clipData = data.getClipData();
                                    if (clipData != null) {
                                        int count = clipData.getItemCount();
                                        if (count > 0) {
                                            for (int i = 0; i < count; i++) {
                                                ClipData.Item item = clipData.getItemAt(i);
                                                if (item != null) {
                                                    uri = item.getUri();
                                                    if (uri != null) {
                                                        list.add(uri);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    list.add(uri);
                                }
                                if (!list.isEmpty()) {
                                    Uri[] uris0 = new Uri[list.size()];
                                    list.toArray(uris0);
                                    mUploadFielCallback.onReceiveValue(uris0);
                                } else
                                    cancelFileChooser();
                            }
                        } else {
                            cancelFileChooser();
                        }
                    } else {
                        cancelFileChooser();
                    }
                } else {
                    cancelFileChooser();
                }
            }
        });
        // PermissionManager returns the bundle saved in onShowFileChooser under
        // "extra_add_extras". It holds the chooser intent and the accepted types. With an OK
        // result and that intent present, the picker is opened; any other outcome cancels the
        // upload so the page is not left waiting.
        mFileChooserPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent intent0 = null;
                String[] types0 = null;
                // A non-OK result leaves intent0 null, which ends in cancelFileChooser.
                if (result.getResultCode() == RESULT_OK) {
                    Bundle bundle = null;
                    Intent data = result.getData();
                    if (data != null && data.hasExtra("extra_add_extras")) {
                        bundle = data.getBundleExtra("extra_add_extras");
                        if (bundle != null) {
                            try {
                                intent0 = bundle.getParcelable("intent");
                                types0 = bundle.getStringArray("types");
                            } catch (Exception ignore) {
                            }
                        }
                    }

                }

                if (intent0 != null) {
                    if (!requireFileChooserSystem(intent0, types0)) {
                        cancelFileChooser();
                    }
                } else
                    cancelFileChooser();
            }
        });
        // Without a "url" extra, onCreate returns before the layout is set and before init is
        // scheduled, so nothing is loaded.
        if (mHomeUrl == null) {
            return;
        }
        // For program URLs, each "#" is replaced with "1" before parsing, so a query placed after
        // a fragment marker is still read. Example: ".../tianshu/#/play?programid=7" becomes
        // ".../tianshu/1/play?programid=7", and getQueryParameter returns "7".
        if (mHomeUrl.contains("tianshu") && mHomeUrl.contains("programid")) {
            String _mHomeUrl = mHomeUrl.replace("#", "1");
            Uri uri = Uri.parse(_mHomeUrl);
            final String programid = uri.getQueryParameter("programid");
            // Both calls start their own threads. getDetail fills img and content, and tianshuIn
            // stores the TsId used later to leave the program.
            getDetail(programid);
            tianshuIn(programid);
        } else if (mHomeUrl.contains("venuertc")) {
            name = intent.getStringExtra("sharetitle");
            img = intent.getStringExtra("sharepic");
            shareUrl = intent.getStringExtra("url1");
            shareUrl2 = intent.getStringExtra("url2");
            // Packs all share data into one string with fixed separators. shareUrl is read before
            // it is reassigned, so url1 appears twice. Example: url1 "A", pic "P", title "T",
            // content "C", url2 "B" give "A==-==P#*#T#*#C#*#A#*#B".
            shareUrl = shareUrl + "==-==" + img + "#*#" + name + "#*#"
                    + content + "#*#" + shareUrl + "#*#" + shareUrl2;

        }

        try {
            // Build.VERSION.SDK is the API level as a string. A parse failure is only logged and
            // leaves the hardware-acceleration flag unset.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.x5webview);
        // init runs through mTestHandler what 1, 10 ms later, after the layout has been inflated.
        mTestHandler.sendEmptyMessageDelayed(1, 10);
    }

    /**
     * Answers the pending callback with null, which the WebView treats as a cancelled chooser, and
     * drops it so it is not answered twice.
     */
    private void cancelFileChooser() {
        try {
            if (mUploadFielCallback != null) {
                mUploadFielCallback.onReceiveValue(null);
                mUploadFielCallback = null;
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onPause() {
        // Forwards the activity's pause and resume to the WebView. The null check covers the
        // window before init has created it.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button behaves like the hardware back key in onKeyDown: it leaves the
        // program whenever TsId is set, then goes back in history or finishes.
        switch (v.getId()) {
            case R.id.btn1_iv:
                if (mWebView.canGoBack()) {
                    if (!TextUtils.isEmpty(TsId)) {
                        tianshuOut(TsId);
                    }
                    mWebView.goBack();
                } else {
                    if (!TextUtils.isEmpty(TsId)) {
                        tianshuOut(TsId);
                    }
                    finish();
                }
                break;
            case R.id.btn3_iv:
                Dialog();
                break;
        }
    }

    /**
     * Picks the share link by the current page. wallmap and venuertc pages use the fetched or
     * packed shareUrl and shareUrl2 (wallmap also gets an invitation description), and any other
     * page shares mHomeUrl for both links.
     */
    private void Dialog() {
        String sharelink;
        String sharelink2;
        String sharedesc;
        if (mHomeUrl.contains("wallmap")) {
            sharelink = shareUrl;
            sharelink2 = shareUrl2;
            sharedesc = "邀请好友认证可领取更多挂图";
        } else if (mHomeUrl.contains("venuertc")) {
            sharelink = shareUrl;
            sharelink2 = shareUrl2;
            sharedesc = "";
        } else {
            sharelink = mHomeUrl;
            sharelink2 = mHomeUrl;
            sharedesc = "";
        }
        // Positional share arguments: text, title, the two links and the image, then empty
        // placeholders and a false flag.
        Bundle bundle = ShareUtil.createShareArguments(content, name, sharelink, sharelink2, img, "", "", "", "",
                "", false);
        // The description goes under the key "desribe", spelled as it is read elsewhere.
        bundle.putString("desribe", sharedesc);
        ShareUtil.shareTo(X5WebViewActivity.this, bundle, new ShareUtil.ShareCallback() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(String platformName, HashMap<String, Object> hashMap) {
                // Share completion is handled off the UI thread because both the points call and
                // addExp go to the network.
                new Thread(() -> {
                    try {
                        integral = 0;
                        // Only a share to WechatMoments requests points, with argument 4. Every
                        // other platform leaves integral at 0, so no toast appears.
                        if ("WechatMoments".equals(platformName)) {
                            integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally, so the experience report is sent after every completed
                        // share, whatever the platform and whether the points call failed.
                        addExp();
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                if (integral > 0) {
                                    Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * Reports the share to the server on yet another thread; its result is not used.
     */
    private void addExp() {
        new Thread(() -> {
            CommonConnectionImpl.shareUback(userId, token, context);
        }).start();
    }

    @SuppressWarnings(value = {"deprecation", "unused"})
    private void achieveShare(Uri uri) {
        String star = uri.getQueryParameter("star");
        String achieveid = uri.getQueryParameter("achieveid");
        String name = uri.getQueryParameter("achieve");
        String msg = uri.getQueryParameter("msg");
        String username = uri.getQueryParameter("username");
        optData(star, achieveid, name, msg, username);
    }

    @SuppressWarnings(value = {"deprecation"})
    @SuppressLint("all")
    public void optData(final String star, final String achieveid, final String name, final String msg, final String username) {
        // Fills the RankBean singleton and renders it with the nickname into a bitmap file on a
        // background thread. star and achieveid must be decimal integers, or parseInt throws on
        // this thread.
        new Thread(() -> {
            RankBean.getInstance().setStar(Integer.parseInt(star));
            RankBean.getInstance().setAchieveid(Integer.parseInt(achieveid));
            RankBean.getInstance().setAchieve(name);
            RankBean.getInstance().setMsg(msg);
            String nickname = username;
            Bitmap bitmap = RankCanvas.drawBitmap(context, nickname);

            File f = PictureDecode.bitMap2File(bitmap);
            file = f;
            // Only a file that exists and is a regular file triggers handler message 0, which
            // opens ImgShareDialog.
            if (file != null && file.exists() && file.isFile()) {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @SuppressWarnings(value = {"deprecation", "unused"})
    private void topDoctorShare(Uri uri) {
        String sharetitle = uri.getQueryParameter("sharetitle");
        String sharedesc = uri.getQueryParameter("sharedesc");
        String shareimage = uri.getQueryParameter("shareimage");
        String shareurl = uri.getQueryParameter("shareurl");
        String sharetype = uri.getQueryParameter("sharetype");
        int sharetype2 = Integer.parseInt(sharetype);
        OnekeyShare oks = new OnekeyShare();
        switch (sharetype2) {
            case 1:
                oks.setPlatform(Wechat.NAME);
                break;
            case 2:
                oks.setPlatform(WechatMoments.NAME);
                break;
            case 3:
                oks.setPlatform(SinaWeibo.NAME);
                break;
            default:
                oks.setPlatform(SinaWeibo.NAME);
                break;
        }
        oks.setTitle(sharetitle);
        oks.setText(sharedesc);
        oks.setTitleUrl(shareurl);
        oks.setUrl(shareurl);
        oks.setImageUrl(shareimage);
        oks.setSilent(true);
        try {
            oks.show(context);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView exists, back is always consumed: it leaves the program if TsId is set,
        // then goes back a page or finishes. Before init runs, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    if (!TextUtils.isEmpty(TsId)) {
                        tianshuOut(TsId);
                    }
                    mWebView.goBack();
                } else {
                    if (!TextUtils.isEmpty(TsId)) {
                        tianshuOut(TsId);
                    }
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        btn3_iv = (ImageView) findViewById(R.id.btn3_iv);
        btn3_iv.setOnClickListener(this);
        // The share button stays unclickable until MyDescInterface.getdesc enables it.
        btn3_iv.setClickable(false);
        // The button is shown only when a share image is already known; onReceivedTitle can still
        // toggle it for wallmap pages.
        if (img == null || "".equals(img)) {
            btn3_iv.setVisibility(View.GONE);
        } else {
            btn3_iv.setVisibility(View.VISIBLE);
        }
        top_lay = (LinearLayout) findViewById(R.id.top_lay);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("");
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_standard_back);
        mWebView = (WebView) findViewById(R.id.x5WebView);
        WebSettings webSetting = mWebView.getSettings();

        // Places WebView database storage in the app-private "databases" directory.
        String dirString = getDir("databases", 0).getPath();
        webSetting.setDatabasePath(dirString);

        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // meditool pages get an app-named user agent with the version name (unless it is disabled)
        // and the imagelistener bridge.
        if (mHomeUrl.contains("meditool")) {
            if (!mNoCustomUA) {
                webSetting.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
            }

            mWebView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        }
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        mWebView.addJavascriptInterface(new MyDescInterface(), "weblistener");

        // A non-empty userAgent extra is applied after the meditool one, so it replaces it.
        if (userAgent != null && !"".equals(userAgent) && !mNoCustomUA) {
            try {
                webSetting.setUserAgentString(userAgent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mWebView.addJavascriptInterface(new HuabangInterface(), "bang");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // Injects a script that sends the full document HTML, wrapped in a head tag, to
                // local_obj.showSource.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                // After 1200 ms, whatever FileSDcard.readFile returns for medi/description.js is
                // loaded as a URL into the page, unless it is empty. onPageStarted schedules the
                // same step, so it can run twice per page.
                view.postDelayed(() -> {
                    String desc = FileSDcard.readFile(context,
                            "medi/description.js", "utf-8");
                    if (!"".equals(desc)) {

                        view.loadUrl(desc);

                    }
                }, 1200);

            }

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                view.postDelayed(() -> {
                    String desc = FileSDcard.readFile(context,
                            "medi/description.js", "utf-8");
                    if (!"".equals(desc)) {

                        view.loadUrl(desc);

                    }
                }, 1200);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!TextUtils.isEmpty(TsId)) {
                        tianshuOut(TsId);
                    }
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if ("wxmp".equals(scheme)) {
                        if (TextUtils.isEmpty(mWeiXinApiKey)) {
                            return true;
                        }
                        try {
                            String mpid = uri.getHost();
                            String path = uri.getPath();
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = mpid;
                            if (!TextUtils.isEmpty(path)) {
                                req.path = path;
                            }
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

                            IWXAPI api = WXAPIFactory.createWXAPI(X5WebViewActivity.this, mWeiXinApiKey);
                            api.sendReq(req);
                        } catch (Exception ignore) {
                        }
                        return true;
                    }
                    final String authority = uri.getAuthority();
                    // Program pages are fetched and entered, using the same "#" replacement as
                    // onCreate, but the load is not blocked and continues below.
                    if (authority != null && authority.contains("tianshu")) {
                        String _url = uri.toString().replace("#", "1");
                        Uri tianshuUri = Uri.parse(_url);
                        final String programid = tianshuUri.getQueryParameter("programid");
                        getDetail(programid);

                        tianshuIn(programid);
                    }

                    // Any URL ending in .pdf is downloaded and opened natively instead of being
                    // navigated to.
                    if (url.endsWith(".pdf")) {
                        doCheck(url);
                        return true;
                    }

                    // js-scheme links are always consumed. Only the four authorities below trigger
                    // an action, and any other is ignored.
                    if ("js".equals(scheme)) {
                        if ("callShare".equals(authority)) {
                            System.out.println("js调用了Android的方法");
                            topDoctorShare(uri);
                        } else if ("callAchieveShare".equals(authority)) {
                            System.out.println("js调用了Android的方法");
                            achieveShare(uri);
                        } else if ("callmap".equals(authority)) {
                            wallMapShare();
                        } else if ("callcertify".equals(authority)) {
                            GotoCertify();
                        }
                        return true;
                    }
                } catch (Exception ignore) {
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        // Downloads are not handled in-app; the URL goes to any external activity that can view
        // it, and a failure to start one is ignored.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        });
        // Swaps the WebView for the page's full-screen video view and back again. myNormalView and
        // callback remember what onHideCustomView must restore.
        mWebView.setWebChromeClient(new WebChromeClient() {

            View myVideoView, myNormalView;
            CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                // The WebView is removed from its parent and the video view takes its place, so
                // the toolbar is hidden and orientation is unlocked for rotation.
                top_lay.setVisibility(View.GONE);
                ViewGroup normalView = (ViewGroup) mWebView.getParent();
                normalView.removeView(mWebView);
                normalView.addView(view);
                myVideoView = view;
                myNormalView = mWebView;
                callback = customViewCallback;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }

            @Override
            public void onHideCustomView() {
                top_lay.setVisibility(View.VISIBLE);

                // Reverses onShowCustomView: it puts the WebView back into the parent of the video
                // view, notifies the page through the stored callback, and locks portrait again.
                if (myVideoView != null) {
                    ViewGroup view = (ViewGroup) myVideoView.getParent();
                    view.removeView(myVideoView);
                    view.addView(myNormalView);
                    myVideoView = null;
                }
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A page title becomes the share title, except on venuertc pages, whose title
                // comes from the intent.
                if (title != null && !"".equals(title) && !view.getUrl().contains("venuertc")) {
                    name = title;
                }

                if (view.getUrl() != null && !"".equals(view.getUrl())) {
                    // Keeps mHomeUrl in step with the page actually shown, since Dialog and the
                    // scheme checks use it.
                    mHomeUrl = view.getUrl();
                    if (mHomeUrl.contains("wallmap")) {
                        // On wallmap pages the share button is hidden on pages whose URL contains
                        // Address, Receive or Ress, and shown on all others.
                        if (mHomeUrl.contains("Address") || mHomeUrl.contains("Receive") || mHomeUrl.contains("Ress")) {
                            btn3_iv.setVisibility(View.GONE);
                        } else {
                            btn3_iv.setVisibility(View.VISIBLE);
                        }
                    }

                    if (mHomeUrl.contains("wallmap")) {
                        if (mHomeUrl.contains("Details")) {
                            // The wallmap id is everything after the first "id=" up to any next
                            // "id=". Example: ".../Details?id=12" gives "12", while "id=12&x=1"
                            // gives "12&x=1".
                            String[] split = mHomeUrl.split("id=");
                            String wallMapId = split[1];
                            getWallMapDetail(wallMapId);
                            // The user id and token are appended with "&" when the URL already has
                            // a query and "?" otherwise. Only mHomeUrl changes; the page is not
                            // reloaded.
                            split = mHomeUrl.split("\\?");
                            if (split.length > 1) {
                                mHomeUrl = mHomeUrl + "&userid=" + userId + "&token=" + token;
                            } else {
                                mHomeUrl = mHomeUrl + "?userid=" + userId + "&token=" + token;
                            }
                        } else {
                            getWallMapHome();
                        }

                    }
                }
                if (X5WebViewActivity.this.title == null) {
                    return;
                }
                // Titles longer than 14 characters are cut to the first 14 plus "...". Example: a
                // 20-character title shows 14 characters and the ellipsis.
                if (title != null && title.length() > 14) {
                    X5WebViewActivity.this.title.setText(title.subSequence(0, 14) + "...");
                } else {
                    X5WebViewActivity.this.title.setText(title);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears with the current value for any lower
                // progress, such as on the next navigation.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadFielCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                String[] types = fileChooserParams.getAcceptTypes();
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionManager.needRequirePermissions(X5WebViewActivity.this, new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件", true, "上传图片/文档需要允许“存储权限”", "上传文档需要允许“存储权限”"))) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("intent", intent);
                        bundle.putStringArray("types", types);
                        PermissionManager.requirePermissions(mFileChooserPermissionLauncher, X5WebViewActivity.this, bundle, new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件", true, "上传图片/文档需要允许“存储权限”", "上传文档需要允许“存储权限”"));
                    } else
                        return requireFileChooserSystem(intent, types);
                } else {
                    boolean requireImage = false;
                    boolean requireVideo = false;
                    if (types != null) {
                        for (String type : types) {
                            if (type.startsWith("image/")) {
                                requireImage = true;
                            } else if (type.startsWith("video/")) {
                                requireVideo = true;
                            }
                        }
                    }
                    if (requireVideo) {
                        if (PermissionManager.needRequirePermissions(X5WebViewActivity.this, new PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO, "相册权限", true, "上传视频时需要使用\"相册权限\"", "本功能需读取权限进行视频上传"))) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("intent", intent);
                            bundle.putStringArray("types", types);
                            PermissionManager.requirePermissions(mFileChooserPermissionLauncher, X5WebViewActivity.this, bundle, new PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO, "相册权限", true, "上传视频时需要使用\"相册权限\"", "本功能需读取权限进行视频上传"));
                        } else
                            return requireFileChooserSystem(intent, types);
                    } else if (requireImage) {
                        if (PermissionManager.needRequirePermissions(X5WebViewActivity.this, new PermissionInfo(Manifest.permission.READ_MEDIA_IMAGES, "相册权限", true, "上传图片时需要使用\"相册权限\"", "本功能需读取权限进行视频上传"))) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("intent", intent);
                            bundle.putStringArray("types", types);
                            PermissionManager.requirePermissions(mFileChooserPermissionLauncher, X5WebViewActivity.this, bundle, new PermissionInfo(Manifest.permission.READ_MEDIA_IMAGES, "相册权限", true, "上传图片时需要使用\"相册权限\"", "本功能需读取权限进行视频上传"));
                        } else
                            return requireFileChooserSystem(intent, types);
                    } else {
                        if (PermissionManager.needRequirePermissions(X5WebViewActivity.this, new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件", false, "上传文档需要允许“存储权限”", "上传文档需要允许“存储权限”"))) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("intent", intent);
                            bundle.putStringArray("types", types);
                            PermissionManager.requirePermissions(mFileChooserPermissionLauncher, X5WebViewActivity.this, bundle, new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件", false, "上传文档需要允许“存储权限”", "上传文档需要允许“存储权限”"));
                        } else
                            return requireFileChooserSystem(intent, types);
                    }
                }
                // Returning true tells the WebView the callback will be answered later, by the
                // permission launcher or the picker.
                return true;
            }

        });

        // Headers are sent only with this first request; later navigations within the page go
        // without them.
        if (headers != null) {
            mWebView.loadUrl(mHomeUrl, headers);
        } else {
            mWebView.loadUrl(mHomeUrl);
        }
        // Creates the cookie sync manager and pushes the current cookies to storage once the first
        // load has started.
        CookieSyncManager.createInstance(this);
        // Once the CookieManager has been created (and the CookieSyncManager),
        // all further calls on the CookieSyncManager and CookieManager must be on the UI thread.
        CookieSyncManager.getInstance().sync(); // 同步Cookies
    }

    private boolean requireFileChooserSystem(Intent intent, String[] types) {
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
            if (types != null) {
                if (types.length == 1) {
                    intent.setType(types[0]);
                } else if (types.length > 1) {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
                }
            }
            intent = Intent.createChooser(intent, "选择文件");
            try {
                mFileChooserLauncher.launch(intent);
                return true;
            } catch (Exception ignore) {
            }
        } else {
            try {
                mFileChooserLauncher.launch(intent);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Enters the program on a background thread and keeps the returned id in TsId for the later
     * tianshuOut.
     */
    private void tianshuIn(final String programid) {
        new Thread(() -> {
            TsId = Conn.getInTianshu(programid, "" + userId);
        }).start();
    }

    /**
     * Leaves the program on a background thread; the result is not used.
     */
    private void tianshuOut(final String id) {
        new Thread(() -> {
            Conn.getOutTianshu(id);
        }).start();
    }

    /**
     * Replaces the share image and text with the program's picture and description when the
     * request returns. A share opened before then uses the earlier values.
     */
    private void getDetail(final String programid) {
        new Thread(() -> {
            TianShuBean bean = Conn.getTianshuDetail(programid);
            img = (bean.getProgram_pic());
            content = (bean.getProgram_desc());
        }).start();
    }

    /**
     * Loads the wallmap home share data, both links, the banner and the text, for pages without
     * Details in the URL.
     */
    private void getWallMapHome() {
        new Thread(() -> {
            WallMapBean bean = Conn.getWallMapHome(userId, token);
            shareUrl = (bean.getUrl());
            shareUrl2 = bean.getUrl2();
            img = (bean.getBannerpic());
            content = (bean.getContent());

        }).start();
    }

    /**
     * Same as getWallMapHome but for a single wallmap item identified by id.
     */
    private void getWallMapDetail(final String id) {
        new Thread(() -> {
            WallMapBean bean = Conn.getWallMapDetail(userId, token, id);
            shareUrl = (bean.getUrl());
            shareUrl2 = bean.getUrl2();
            img = (bean.getBannerpic());
            content = (bean.getContent());
        }).start();
    }

    private void doCheck(String url) {
        // From API 33 no write permission is checked; below that, WRITE_EXTERNAL_STORAGE must
        // already be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String[] urls = url.split("-");
            File folder = FileSDcard.getMediaFilesFolder(this);
            String dir = new File(folder, "download").getAbsolutePath();
            String filename = "pdfdl-" + urls[urls.length - 1];
            new File(dir).mkdirs();
            String dstFilename = new File(dir, filename).getAbsolutePath();
            // An existing file is opened directly without downloading again; otherwise handler
            // message 5 shows a toast and the PDF opens after the download completes.
            if (FileSDcard.isFileExist(dstFilename)) {
                openPdf(dstFilename);
            } else {
                FileSDcard.downloadFile(url, dstFilename, () -> {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = dir;
                    handler.sendMessage(msg);
                    openPdf(dstFilename);
                });
            }
        } else {
            // Asks before requesting the permission with request code 2. After it is granted,
            // nothing resumes; the link must be tapped again.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("使用下载功能需要保存文件权限，是否允许?").setPositiveButton("允许", (dialog, which) -> {
                dialog.dismiss();
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }).setNegativeButton("拒绝", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * Starts an external viewer for the file; if none can be started, a toast asks the user to
     * install one.
     */
    private void openPdf(String filename) {
        try {
            File file = new File(filename);
            Intent intent = OpenFiles.getPdfFileIntent(this, file);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请安装pdf查看器等工具", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 is handled here. Uploads through the result launchers are answered
        // in their own callbacks, and the code-1 certification result gets no extra handling.
        if (requestCode == 0) {
            if (mUploadMessage == null && mUploadFielCallback == null) {
                return;
            }

            if (resultCode == RESULT_OK) {
                Uri result = intent == null ? null : intent.getData();
                // An OK result without a data URI returns without answering either callback.
                if (result == null) {
                    return;
                } else {
                    if (mUploadFielCallback != null) {
                        mUploadMessage5(requestCode, intent);
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
            } else {
                if (mUploadMessage != null) {
                    try {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // Dismisses the permission explanation dialog, then shows ApplyPermissionDialog once for
        // the first denied permission, if there is one.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * Single-URI upload callback. It is only read in onActivityResult; no code shown here sets it.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * The pending upload callback from onShowFileChooser. Each answer clears it so it is answered
     * once.
     */
    ValueCallback<Uri[]> mUploadFielCallback;

    @SuppressWarnings("unused")
    private void mUploadMessage5(int requestCode, Intent intent) {
        if (null == mUploadFielCallback) {
            return;
        }

        Uri uri = requestCode == 0 ? intent.getData() : null;

        mUploadFielCallback.onReceiveValue(new Uri[]{uri});
        mUploadFielCallback = null;
    }

    private final Handler mTestHandler = new WeakHandler(this);

    /**
     * Both handlers end up here. Messages on mTestHandler mean 1 for init and 2 for destroying the
     * WebView. Messages on handler mean 0 image share, 1 finish, 2 open mHomeUrl externally and
     * finish, 4 share tip dialog, 5 saved-file toast; other codes do nothing.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        if (mTestHandler == msg.getTarget()) {
            switch (msg.what) {
                case 1:
                    init();
                    break;
                case 2:
                    mWebView.destroy();
                    break;
            }
            return;
        }

        switch (msg.what) {
            case 0:
                ImgShareDialog dialog = new ImgShareDialog(context);
                dialog.setFile(file);
                dialog.show();
                break;
            case 1:
                finish();
                break;
            case 2:
                // Uses mHomeUrl as set by MyJavascriptInterface.open just before it sent this
                // message.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mHomeUrl));
                context.startActivity(intent);
                finish();
                break;
            case 4:
                // Shows TipShare2Dialog filled with the current share title, text, both links and
                // image.
                TipShare2Dialog dialog0 = new TipShare2Dialog(context);
                dialog0.setTitle(name);
                dialog0.setMessage(content);
                dialog0.setUrl(shareUrl);
                dialog0.setUrl2(shareUrl2);
                dialog0.setImageUrl(img);
                dialog0.show();
                dialog0.isShowYiku(true);

                break;
            case 5:
                Toast.makeText(context, "文件已保存至系统download文件夹下", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    private void wallMapShare() {
        Bundle bundle = ShareUtil.createShareArguments(content, name, shareUrl, shareUrl2, img, "", "", "", "",
                "", false);
        bundle.putString("desribe", "邀请好友认证可领取更多挂图");
        ShareUtil.shareTo(X5WebViewActivity.this, bundle, new ShareUtil.ShareCallback());
    }

    /**
     * Opens certification with request code 1; onActivityResult takes no action for that code.
     */
    private void GotoCertify() {
        Intent intent = new Intent(context, AttestationActivity.class);
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; the null check covers activities that
        // never reached init.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

}
