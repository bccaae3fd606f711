/*
 * Shows one case: its web page, author and expert cards, counters and a paged comment list, and
 * lets the user like, share, comment and reply. onCreate reads the intent, builds the business
 * objects and adapter, binds views, then initData fetches the detail for page cpage on a worker
 * thread and hands it to setViews on the UI thread. Comments pile up in caseAcPllstsAll across
 * pages; the footer raises cpage and fetches again, and a successful post resets to page one. The
 * adapter asks for reply mode through Mhandler, and page script calls back through
 * MyJavascriptInterface.
 */
package com.solvezo.zhenlipai.activity.home.CaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseAcCaseDetailCmtsAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseDetailInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseauthor;
import com.solvezo.zhenlipai.common.entites.CaseAcExpertpl;
import com.solvezo.zhenlipai.common.entites.CaseAcPllst;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.CustomListView;
import com.solvezo.zhenlipai.common.utils.widget.ObservableScrollView;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class Detail_case extends BaseActivity implements View.OnClickListener {


    private X5WebView webView;
    private ProgressBar progressBar;
    private String url;
    private ObservableScrollView scrollView;

    /**
     * Built once in initInstance; every network call on this screen goes through it, always off
     * the UI thread.
     */
    private CaseActivtyBusiness business;
    private UserBusiness userBusiness;
    /**
     * Replaced on every fetch, so counters read later (share and like totals) come from the most
     * recently loaded page.
     */
    private CaseAcCaseDetailInfo caseAcCaseDetailInfo;
    /**
     * Falls back to -1 when the intent has no "caseId" extra; the value is passed unchanged to
     * every request.
     */
    private int caseid;
    private CaseAcCaseauthor caseAcCaseauthor;
    private CaseAcExpertpl caseAcExpertpl;
    private CaseAcCaseDetailCmtsAdapter adapter;
    private CustomListView listView;
    private TextView authorName, authorPoi, authorInfo, authorHospital, expertName, expertPoi, expertInfo, expertHospital, zan, share, back, sendCmt;

    private LinearLayout expertLy, shareLy, zanLy;
    //无评论
    private TextView noCmts, noExpert;
    private RelativeLayout edtContainer;

    private TextView cmtsCount;
    private CircleImageView authorPic, expertPic, userPic;

    private ImageView banner;


    private EditText editText;

    private String bannerurl = "";

    private TextView tvCaseTitle;
    private ImageView imageButton;
    /**
     * Index into caseAcPllstsAll of the comment being replied to, set from the message arg1 in
     * Mhandler.
     */
    private int poiClick = 0;
    /**
     * True between a reply request from the adapter and the next successful post; upCmt2http then
     * prefixes the text with the target's nickname.
     */
    private boolean replyFlag = false;
    private ImageView shareImg, zanImg;
    /**
     * Result codes from the like, share and comment requests; 0 means success and -1 is the
     * starting value.
     */
    private int isZaned = -1, isShareOk = -1, isCmtOk = -1;
    private String caseTitle = "", picInfo = "";

    /**
     * Holds only the page most recently returned by the detail request, while caseAcPllstsAll
     * below accumulates every loaded page and is what the adapter shows.
     */
    private ArrayList<CaseAcPllst> caseAcPllsts = new ArrayList<>();
    private ArrayList<CaseAcPllst> caseAcPllstsAll = new ArrayList<>();
    private ArrayList<CaseAcPllst> caseAcPllstsV2 = new ArrayList<>();
    /**
     * One-based page number; page 1 alone fills the header cards and web page, later pages only
     * append comments.
     */
    private int cpage = 1;
    private User user;
    /**
     * Created with the activity on the main thread, so its messages are handled there and can
     * touch views directly.
     */
    private Mhandler handler = new Mhandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_caseac_case_detail);
        //启用分享
        ShareSDK.initSDK(context);
        // The order matters: caseid must be read before initInstance gives it to the adapter, the
        // adapter and userBusiness must exist before initWidget attaches the list and loads the
        // avatar, and the views must be bound before initData's result reaches setViews.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    /***
     * 功能: 加载评论并追加到评论列表
     ***/

    private void loadCmts() {

        // The request blocks, so it runs on a plain thread; the list is then changed on the UI
        // thread, because the adapter must only be updated there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    caseAcPllstsV2 = business.getAllCmts2httpV2(caseid, userId, token,
                            5, cpage, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs from finally, so it also runs after a failed request, appending
                            // whatever caseAcPllstsV2 holds at that moment.
                            caseAcPllstsAll.addAll(caseAcPllstsV2);
                            adapter.setMlist(caseAcPllstsAll);
                            adapter.notifyDataSetChanged();

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Decides what the comment area shows for the page just fetched. An empty page after the first
     * shows a "no more" toast; an empty first page hides the list and count and shows the
     * no-comments text; any other case shows the list. The page is then appended to the full list.
     */
    private void setViewsV2() {

        if (caseAcPllsts.size() == 0) {
            if (cpage != 1) {
                Toast.makeText(context, "没有更多了，你也来评一个吧", Toast.LENGTH_SHORT).show();
            }
        }
        if (caseAcPllsts.size() == 0 && cpage == 1) {
            noCmts.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            cmtsCount.setVisibility(View.GONE);

        } else {
            noCmts.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            cmtsCount.setVisibility(View.VISIBLE);
        }

        caseAcPllstsAll.addAll(caseAcPllsts);
        adapter.setMlist(caseAcPllstsAll);
        adapter.notifyDataSetChanged();
        // The total comes from the detail object, not the list size; a plcount of 12 shows as
        // "(12)". It is only set when page 1 has at least one comment.
        if (cpage == 1) {
            if (caseAcPllsts.size() > 0) {
                cmtsCount.setText("(" + caseAcCaseDetailInfo.getPlcount() + ")");
            }
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        url = getIntent().getStringExtra("caseUrl");
        caseid = getIntent().getIntExtra("caseId", -1);
        caseTitle = getIntent().getStringExtra("caseTitle");
        picInfo = getIntent().getStringExtra("picInfo");
        Log.i("==", "jh" + caseid + url + "ss");
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is taken as no connection: only a toast is shown and nothing is fetched.
        int network = NetworkDetector.note_Intent(context);
        if (network == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A one-element array because the inner Runnable can only capture effectively
                    // final locals; it turns true only when the request returns without throwing.
                    final boolean[] loaded = new boolean[1];
                    try {
                        // The same call serves the first load, later pages from the footer, and
                        // the reload after a post; the page number decides which comments come
                        // back.
                        caseAcCaseDetailInfo = business.getCaseDetail2http(userId, token, caseid, cpage);
                        loaded[0] = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // setViews dereferences the detail object, so it only runs when
                                // the fetch succeeded and returned a non-null result.
                                if (loaded[0] && caseAcCaseDetailInfo != null) {
                                    setViews();
                                } else {
                                    Log.i("==", "jhsdhjshdjdhhd");
                                }
                            }
                        });

                    }
                }
            }).start();
        }


    }

    /**
     * Spreads a fetched detail object over the screen. It stores the author, expert and comment
     * page, updates the comment area through setViewsV2, fills the header cards, counters and web
     * page on page 1 only, clears the input, and sets the like button from the server's like
     * state.
     */
    private void setViews() {
        caseAcCaseauthor = caseAcCaseDetailInfo.getCaseauthor();
        caseAcExpertpl = caseAcCaseDetailInfo.getExpertpl();
        caseAcPllsts = caseAcCaseDetailInfo.getPllst();
        Log.i("==", caseAcPllsts.size() + "why");
        setViewsV2();

        if (cpage == 1) {
            authorName.setText(caseAcCaseauthor.getDocName());
            authorPoi.setText(caseAcCaseauthor.getDocTitle());
            GlideUtils.display(context, authorPic, caseAcCaseauthor.getDocImg());
            authorHospital.setText(caseAcCaseauthor.getDocHospital());
            authorInfo.setText(caseAcCaseauthor.getDocMsg());

        }

        if (cpage == 1) {
            // An expert with an empty or null name counts as no expert, so its card is hidden and
            // the placeholder shown; the fields are still filled either way.
            if (("").equals(caseAcExpertpl.getDocName()) || (caseAcExpertpl.getDocName()) == null) {
                noExpert.setVisibility(View.VISIBLE);
                expertLy.setVisibility(View.GONE);
            } else {
                noExpert.setVisibility(View.GONE);
                expertLy.setVisibility(View.VISIBLE);
            }

            expertName.setText(caseAcExpertpl.getDocName());
            expertPoi.setText(caseAcExpertpl.getDocTitle());
            GlideUtils.display(context, expertPic, caseAcExpertpl.getDocImg());
            expertInfo.setText(caseAcExpertpl.getPostingContent());
            expertHospital.setText(caseAcExpertpl.getDocHospital());
            share.setText("" + caseAcCaseDetailInfo.getSharenum());
            zan.setText("" + caseAcCaseDetailInfo.getPraisecount());
            // The page address from the server replaces the one from the intent before loading, so
            // the web view shows the server's address.
            url = caseAcCaseDetailInfo.getCaseurl();
            loadUrl();
        }
        editText.setText("");
        // 1 means the current user already liked the case: the liked icon is shown and the like
        // area stops taking clicks; 0 makes it clickable; any other value leaves it unchanged.
        int wheatherZaned = caseAcCaseDetailInfo.getIspraise();
        switch (wheatherZaned) {
            case 0:
                zanLy.setClickable(true);
                break;
            case 1:
                zanImg.setImageResource(R.drawable.huabang_zaned2);
                zanLy.setClickable(false);
                break;
            default:
                break;
        }

    }


    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter gets userId, token, caseid and the handler, which lets it post message 0
        // when a comment is picked for a reply.
        business = CaseActivityBusinessImpl.getInstance(context);
        userBusiness = UserBusinessImpl.getInstance(context);
        adapter = new CaseAcCaseDetailCmtsAdapter(context, caseAcPllsts, userId, token, caseid, handler);
    }

    @Override
    protected void initWidget() {
        // Binds every view, wires the input, footer, scroll and button listeners, and fills what
        // is known before any fetch: the title from the intent, the user avatar and the saved
        // banner.
        super.initWidget();
        progressBar = (ProgressBar) findViewById(R.id.caseac_casedetail_pbar);
        webView = (X5WebView) findViewById(R.id.caseac_casedetail_web);
        authorPic = (CircleImageView) findViewById(R.id.casedetail_authorpic);
        expertPic = (CircleImageView) findViewById(R.id.casedetail_expertpic);
        userPic = (CircleImageView) findViewById(R.id.casedetail_userpic);
        // Called here because the avatar view was just found; the user lookup runs synchronously
        // on the UI thread.
        setUserAvatar();
        authorName = (TextView) findViewById(R.id.casedetail_authorname);
        authorPoi = (TextView) findViewById(R.id.casedetail_authorpoi);
        authorInfo = (TextView) findViewById(R.id.casedetail_authorinfo);
        authorHospital = (TextView) findViewById(R.id.casedetail_authorhospital);

        expertName = (TextView) findViewById(R.id.casedetail_expertname);
        expertPoi = (TextView) findViewById(R.id.casedetail_expertpoi);
        expertInfo = (TextView) findViewById(R.id.casedetail_expertinfo);
        expertHospital = (TextView) findViewById(R.id.casedetail_experthospital);
        edtContainer = (RelativeLayout) findViewById(R.id.casedetail_edt_ly);
        sendCmt = (TextView) findViewById(R.id.casedetail_sentcmt);
        sendCmt.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.casedetail_et);

        // The keyboard's Done action sends the comment, just like the send button; returning true
        // consumes the action only in that case.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    upCmt2http();
                    return true;
                }
                return false;
            }
        });


        tvCaseTitle = (TextView) findViewById(R.id.casedetail_casetitle);
        tvCaseTitle.setText(caseTitle);
        share = (TextView) findViewById(R.id.casedetail_share);
        zan = (TextView) findViewById(R.id.casedetail_zan);
        back = (TextView) findViewById(R.id.casedetail_back);
        back.setOnClickListener(this);
        noExpert = (TextView) findViewById(R.id.casedetail_no_expert);
        expertLy = (LinearLayout) findViewById(R.id.casedetail_expert_ly);
        noCmts = (TextView) findViewById(R.id.casedetail_no_cmts);
        cmtsCount = (TextView) findViewById(R.id.casedetail_cmtscount);
        listView = (CustomListView) findViewById(R.id.casedetail_cmt_list);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
        // Inflated with a null parent, then added as the list footer so it sits after the last
        // comment.
        View footer = getLayoutInflater().inflate(R.layout.itm_casedetail_cmtfoot, null);

        //加载下一页评论
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next page before fetching, so initData requests it and setViewsV2
                // appends the result to the comments already shown.
                cpage++;
                initData();
            }
        });
        listView.addFooterView(footer);
        listView.setAdapter(adapter);

        banner = (ImageView) findViewById(R.id.casedetail_banner);
        // The banner address is read from stored preferences, not the detail response; nothing
        // loads when it is empty or missing.
        bannerurl = spu.loadStrPrefer("bannerurl");
        if (!"".equals(bannerurl) && bannerurl != null) {
            GlideUtils.display(context, banner, bannerurl);

        }

        scrollView = (ObservableScrollView) findViewById(R.id.casedetail_scroller);
        // The listener refers to imageButton, which is only found further down; that works because
        // the callback runs later, on scrolling.
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                int px = oldy - y;
                if (px > 0) {
                    imageButton.setVisibility(View.GONE);
                } else {
                    imageButton.setVisibility(View.GONE);
                }
            }
        });

        imageButton = (ImageView) findViewById(R.id.casedetail_backtop);

        imageButton.setOnClickListener(this);
        shareImg = (ImageView) findViewById(R.id.huabang_share_img);
        shareLy = (LinearLayout) findViewById(R.id.huabang_share_ly);
        shareLy.setOnClickListener(this);
        zanImg = (ImageView) findViewById(R.id.huabang_zan_img);
        zanLy = (LinearLayout) findViewById(R.id.huabang_zan_ly);
        zanLy.setOnClickListener(this);
    }


    /***
     * 功能: 设置用户的头像
     ***/

    private void setUserAvatar() {
        // A failed lookup only logs, and the finally block skips the image when no user was found,
        // leaving the default avatar.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (user != null) {
                GlideUtils.display(context, userPic, user.getUserImg());
            }
        }
    }

    /**
     * Sends the typed text as a comment, or as a reply to the comment at poiClick when replyFlag
     * is set. Empty text only shows a toast.
     */
    private void upCmt2http() {
        // Concatenating with "" turns the Editable into a String, which the worker thread
        // captures.
        final String postingcontent = editText.getText() + "";
        if (!"".equals(postingcontent)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (replyFlag) {
                            // A reply is sent as "回复" + the target's nickname + ":" + the text, so
                            // the server stores it as an ordinary comment with that prefix.
                            isCmtOk = business.addCmt2httpV2(caseid, "回复" + caseAcPllstsAll.get(poiClick).getNickName() + ":" + postingcontent,
                                    userId, token, 0, 5);
                        } else {
                            isCmtOk = business.addCmt2httpV2(caseid, postingcontent, userId, token, 0, 5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isCmtOk = -1;
                    } finally {
                        // Success means a return value of 0; anything else, including a thrown
                        // exception, shows the failure toast.
                        if (isCmtOk == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After a successful post the list is rebuilt from page 1: the
                                    // page number is reset, accumulated comments are cleared so
                                    // they are not shown twice, reply mode ends, and the detail is
                                    // fetched again.
                                    cpage = 1;
                                    caseAcPllstsAll.clear();
                                    replyFlag = false;
                                    editText.setHint("我来评价一个~");
                                    initData();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "操作失败,请勿多次点击", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                }
            }).start();
        } else {
            Toast.makeText(context, "请填写你的评论后，点击键盘完成按钮", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 加载病例详情网页
     */
    private void loadUrl() {

        @SuppressWarnings("deprecation")
        WebSettings webSettings = webView.getSettings();
        String cs = "meditool";
        if (!url.contains("http://") && !url.contains("https://")) {
            url = ("http://" + url);
        }
        // A custom user agent carrying the app's version name is set only when the address
        // contains the cs text.
        if (url.contains(cs)) {
            webSettings.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        }
        // Registered before loadUrl so the page's script can call the bridge methods under the
        // name "imagelistener".
        webView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        webView.loadUrl(url);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.huabang_zan_ly:
                NetworkDetector zanNoteIntent = new NetworkDetector();
                int zannote_zanIntent = NetworkDetector.note_Intent(context);

                if (zannote_zanIntent != 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The like request runs off the UI thread; a result of 0 counts as
                                // success.
                                isZaned = business.addZan2http(userId, token, caseid, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (isZaned == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (caseAcCaseDetailInfo != null) {
                                                // The shown count is the loaded total plus one, so a
                                                // praisecount of 7 shows as 8; it is not re-read
                                                // from the server.
                                                zan.setText("" + (caseAcCaseDetailInfo.getPraisecount() + 1));
                                            }
                                            zanImg.setImageResource(R.drawable.huabang_zaned2);
                                            // Disabling clicks after a success keeps the same user
                                            // from sending a second like from this layout.
                                            zanLy.setClickable(false);
                                        }
                                    });

                                }
                            }


                        }
                    }).start();
                } else {
                    Toast.makeText(context, "网路连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                }


                break;

            // Both the share layout and the share count text open the same dialog.
            case R.id.huabang_share_ly:
                caseShare();
                break;
            case R.id.casedetail_share:

                caseShare();
                break;

            case R.id.casedetail_back:
                finish();
                break;
            case R.id.casedetail_et:
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtContainer, 0);
                break;
            case R.id.casedetail_backtop:
                scrollView.scrollTo(0, 0);

                break;
            case R.id.casedetail_sentcmt:
                // Hides the keyboard first, then posts the same way as the Done action in the
                // input.
                imm = (InputMethodManager) view.getContext().getSystemService(context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                upCmt2http();
                break;
            // A second like path for the count text itself: it marks the like with a left-side
            // drawable on the text, not the separate like image.
            case R.id.casedetail_zan:
                NetworkDetector zanNote = new NetworkDetector();
                int zannote_zan = NetworkDetector.note_Intent(context);
                if (zannote_zan != 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                isZaned = business.addZan2http(userId, token, caseid, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (isZaned == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (caseAcCaseDetailInfo != null) {
                                                zan.setText("" + (caseAcCaseDetailInfo.getPraisecount() + 1));
                                            }
                                            zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.huabang_zaned2), null, null, null);
                                            zan.setClickable(false);
                                        }
                                    });

                                }
                            }


                        }
                    }).start();
                } else {
                    Toast.makeText(context, "网路连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }

    }

    /***
     * 功能: 分享功能
     ***/

    private void caseShare() {
        // Sharing needs the loaded case address, so nothing happens before the first successful
        // fetch.
        if (caseAcCaseDetailInfo == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(context);
        dialog.setTitle(caseTitle);
        // The message is the title followed directly by the case address; the image is the picInfo
        // extra from the intent.
        dialog.setMessage(caseTitle + caseAcCaseDetailInfo.getCaseurl());
        dialog.setUrl(caseAcCaseDetailInfo.getCaseurl());
        dialog.setImageUrl(picInfo);
        dialog.show();
        dialog.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                NetworkDetector shareNote = new NetworkDetector();
                int shareNote_Note = NetworkDetector.note_Intent(context);
                if (shareNote_Note != 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                isShareOk = business.addShare2http(userId, token, caseid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (isShareOk == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            share.setText("" + (caseAcCaseDetailInfo.getSharenum() + 1));
                                        }
                                    });

                                }
                            }
                        }
                    }).start();
                } else {
                    Toast.makeText(context, "网路连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

        });
    }


    private class MyJavascriptInterface {

        private Context context;

        public MyJavascriptInterface(Context context) {

            this.context = context;
        }

        /**
         * Maps a group id from the page to the last position reported for it; one map per bridge
         * instance, so it lasts for the life of the page.
         */
        private HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
        int position;

        @JavascriptInterface
        public void openImage(String urls, int id) {
            Intent intent = new Intent();
            intent.putExtra("urls", urls);
            // An id that was never reported through getPosition opens at position 0.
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
        public void getPosition(int position, int id) {
            // Keeps the latest position in the shared field and remembers it for this id, so a
            // later openImage for the same id starts there.
            this.position = position;
            hashMap.put(id, position);
        }

        @JavascriptInterface
        public void getVideoUrl(String url){
            Intent intent=new Intent();
            intent.putExtra("url",url);
            intent.setClass(context,X5WebViewActivity.class);
            context.startActivity(intent);
        }


    }


    /**
     * 自定义handler
     */
    @SuppressWarnings("NestedIfStatement")
    @SuppressLint("HandlerLeak")
    private class Mhandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // Message 0 enters reply mode: it focuses the input, shows the keyboard, takes
                    // the comment index from arg1 and shows that commenter's nickname in the hint.
                    // For arg1 = 2 the reply targets caseAcPllstsAll.get(2).
                    editText.requestFocus();
                    final InputMethodManager imm2 = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                    imm2.showSoftInput(editText, 0);
                    poiClick = msg.arg1;

                    // The index must fall inside the accumulated comment list, since get throws
                    // for any index outside it.
                    editText.setHint("回复给：" + caseAcPllstsAll.get(poiClick).getNickName());
                    replyFlag = true;
                    Log.i("==", replyFlag + "s" + poiClick);

                    break;
                default:
                    break;
            }
        }
    }

}
