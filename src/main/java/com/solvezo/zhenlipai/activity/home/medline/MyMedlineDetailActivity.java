/*
 * Shows one literature record (journal, title, authors, abstract, keywords) and lets the user
 * favorite it, download and open its full text as a PDF, translate the abstract, and share a link.
 * Every network call runs on a new thread and reports back by sending an integer code to a weak
 * handler, whose processHandlerMessage runs on the UI thread to update views, show toasts or start
 * the next step. Rendering waits on a chain: initUserInfo fetches a token, sends 999,
 * getCollectionF loads favorites, sends 98, and initData then marks the favorite state and renders
 * or fetches the record. Favorite, download and share go through initUser, which loads and checks
 * the user profile and token before dispatching by action code (0 favorite, 1 download, 3 share).
 * Download asks the server for a status response, then picks a VIP, free, owned or points-based
 * route, and opens the PDF when the listener reports success.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medline.bean.CheckStatusResponse;
import com.solvezo.zhenlipai.activity.home.medline.utils.HttpClientWX;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.activity.me.UserEmailModifyActivity;
import com.solvezo.zhenlipai.business.MedlineBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserJiFenInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.connection.ImdConnection;
import com.solvezo.zhenlipai.common.utils.connection.RuiyiHttp;
import com.solvezo.zhenlipai.common.utils.connection.RuiyiJsonUtils;
import com.solvezo.zhenlipai.common.utils.widget.WeixinSharePopup;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyMedlineDetailActivity extends BaseActivity implements
    View.OnClickListener, RuiyiHttp.OnMedlineDownLoadListener {

  /**
   * The record being shown; null when only an id was passed, until initMedline parses it.
   * Rendering, favoriting, download and sharing all dereference it.
   */
  private MedlineImd2 medline;
  private MedlineBusiness medlineBusiness;
  private TextView other, title, author, summary, keyword, summaryTitle,
      keywordTitle, detail_favorite, detail_view_fulltext;
  /**
   * Shared wait dialog, shown by initMedline, initUser and translateAction. processHandlerMessage
   * dismisses it for every code except USERINFO_SUCCESS and DOWNLOADING, so it stays up while
   * those two flows continue.
   */
  private ProgressDialog waitDialog;
  /**
   * medlineid drives initMedline and translateAction; filePath is set once in manageMedlineByType
   * and reused for both writing and opening the PDF.
   */
  private String medlineid, filePath;
  /**
   * With standard starting at 12 and changing by STEP, the minus button can go 12, 10, 8 and the
   * plus button up to 28 in steps of 2.
   */
  private static final int MIN_SIZE = 8;
  private static final int STEP = 2;
  private static final int MAX_SIZE = 28;
  /**
   * Built once by showSelectDialog and reused, so the row visibility chosen on the first call
   * persists for later calls.
   */
  private AlertDialog selectDialog = null;
  /*** 0.有文献权限. 1.无文献权限 2.文献已经存在 3.访问邮箱 4.访问手机 ***/
  public final static int MEDLINE_YES = 0, MEDLINE_NO = 1, MEDLINE_EXIST = 2,
      MAKE_EMAIL = 3, MAKE_PHONE = 4;
  /*** -1.提示 9选择路径 **/
  public final static int SHOW_HINT = -1, SELECT_PAHT = 9,
      CHECK_DOWNLOAD_POWER = 5;
  // 10.积分提示 11分享 12该user检
  public final static int DEDUCT_POINTS_HINT = 10,
      WEIXIN_SHARE = 11,
      USERINFO_SUCCESS = 12,
      DOWNLOADING = 13,
      DOWNLOAD_FINISH = 14,
      TRANSLATE_RESULT = 15;

  /** 0.下载失败 1.已经下载 2.无SDcard 3.用户下载权限不足*/
  private final static int[] hintStrs = new int[] { R.string.ml_fail,
      R.string.ml_exists, R.string.sdcard, R.string.ml_no_quan,
      R.string.points_less, R.string.points_success, R.string.collect_success,
      R.string.collect_fail, R.string.get_userinfo_fail };

  /**
   * Status response from the download check, written on a worker thread in
   * judgeDownloadPermissions and read on the UI thread by getUserTickets and
   * showDownloadingDialog; null before the first check.
   */
  private CheckStatusResponse mMedlineInfo;
  private RelativeLayout main;
  private ImageView translate_bt;

  private WeixinSharePopup weixinSharePopup;
  private String shareUrl;
  /**
   * Base text size; showText derives every other size from it by a fixed offset.
   */
  private int standard = 12;
  /**
   * When true, the full-text button reads "打开" and manageMedlineByType opens filePath without
   * downloading.
   */
  private boolean isDlJump = false;
  /**
   * True while the summary shows the translated text; the translate button then restores the
   * original instead of fetching again.
   */
  private boolean isChinese;
  private String transResultStr;

  /**
   * user is set only after the email and phone checks pass and is reused for later actions; user1
   * is loaded once at creation to obtain a token before the favorites list.
   */
  private User user, user1;
  String ruiyiToken;
  private UserJiFenInfo userJiFenInfo;
  /**
   * Favorites list from getCollectionF; initData marks the record as favorited when any entry has
   * the same id.
   */
  private List<MedlineImd2> beansCo2 = new ArrayList<>();

  private final Handler myHandler = new WeakHandler(this);

  /**
   * Single dispatch point for all worker-thread results. Codes 6, 7, 8, 93 to 96, 98 and 999 are
   * literals sent by the download listener and the favorite and loading threads.
   */
  @Override
  public void processHandlerMessage(Message msg) {
    // Any result ends the wait, except the two codes whose handling continues the same flow.
    if (waitDialog.isShowing() && msg.what != USERINFO_SUCCESS
        && msg.what != DOWNLOADING)
      waitDialog.dismiss();
    switch (msg.what) {
      case MEDLINE_YES:
        buildMedline();
        break;
      case 6:
        Toast.makeText(this, hintStrs[0], Toast.LENGTH_SHORT).show();
        break;
      case MEDLINE_EXIST:
        openMedline();
        break;
      case MAKE_EMAIL:
        Toast.makeText(context, "请先完善邮箱", Toast.LENGTH_SHORT).show();
        Intent it = new Intent(context, UserEmailModifyActivity.class);
        it.putExtra("user", user);
        it.putExtra("isModify", false);
        startActivity(it);
        break;
      case MAKE_PHONE:
        Toast.makeText(context, "请先绑定手机", Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putBoolean("isModify", false);
        FeatureRouter.getInstance().startFeatureComponent(context,
            "/me/phone/modify", bundle);
        break;
      case CHECK_DOWNLOAD_POWER:
        getUserTickets();
        break;
      case SELECT_PAHT:
        checkIsVerify();
        break;
      case DEDUCT_POINTS_HINT:
        deductPointsHint();
        break;
      case WEIXIN_SHARE:
        showShare(shareUrl);
        break;
      // arg1 carries the action code passed to initUser; 3 means share, anything else goes to
      // manageMedlineByType.
      case USERINFO_SUCCESS:
        if (msg.arg1 == 3)
          getShareUrl();
        else
          manageMedlineByType(msg.arg1);
        break;
      // Sent once the status response is fetched; shows the server's message, then decides how to
      // download.
      case DOWNLOADING:
        Toast.makeText(context, mMedlineInfo.getMsg(), Toast.LENGTH_SHORT)
            .show();
        getUserTickets();
        break;
      case DOWNLOAD_FINISH:
        hideDownloadDialog();
        openMedline();
        break;
      case TRANSLATE_RESULT:
        // The server may return the text "null", which is treated the same as no result.
        if (transResultStr != null && !transResultStr.equals("")
            && !transResultStr.equals("null")) {
          summary.setText(transResultStr);
          isChinese = true;
          translate_bt.setImageResource(R.drawable.medline_trans_eng_icon);
        } else
          Toast.makeText(context, "未获取到数据", Toast.LENGTH_SHORT).show();
        break;
      case SHOW_HINT:
        Toast.makeText(this, hintStrs[msg.arg1], Toast.LENGTH_SHORT).show();
        break;
      // Sent from getCollectionF's finally block, so the record renders even if the favorites
      // request failed.
      case 98:
        initData();
        break;
      // Sent by initUserInfo after the token request, starting the favorites fetch.
      case 999:
        getCollectionF();
        break;
      case 93:
        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
        detail_favorite.setText("取消收藏");
        // Keeping the local status in step means the next tap on favorite calls deleteCollection.
        medline.setCollectStatus(1);
        break;
      case 94:
        Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
        break;
      case 95:
        Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
        detail_favorite.setText("收藏");
        medline.setCollectStatus(0);
        break;
      case 96:
        Toast.makeText(context, "取消收藏失败", Toast.LENGTH_SHORT).show();
        break;
      case 7:
        Toast.makeText(this, "超过最大次数", Toast.LENGTH_SHORT).show();
        break;
      case 8:
        callForEmail();
        break;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // getIntentData must run before initWidget, which reads isDlJump and medline. initUserInfo
    // runs last and starts the 999 then 98 chain that ends in initData.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.medline_detail);

    getIntentData();
    initInstance();
    initWidget();
    initUserInfo();
  }

  @Override
  protected void onResume() {
    super.onResume();
    initUserData();
  }

  @Override
  protected void getIntentData() {
    medline = getIntent().getParcelableExtra("medline");
    isDlJump = getIntent().getBooleanExtra("dljump", false);
    // Without a parcelable record, the id extra is kept for initMedline to fetch by.
    if (medline == null) medlineid = getIntent().getStringExtra("medlineid");
  }

  LinearLayout log_0, log_1, log_3;
  TextView log_1_tv, log_2_tv;
  LinearLayout log_2;

  private TextView residue_tv, progress_tv, tips_tv;
  private ProgressBar download_pb;
  private AlertDialog downloadDialog;// 显示正在下载全文

  @Override
  protected void initInstance() {
    super.initInstance();
    medlineBusiness = MedlineBusinessImpl.getInstance(this);
  }

  @Override
  protected void initWidget() {
    main = (RelativeLayout) findViewById(R.id.main);
    other = (TextView) findViewById(R.id.other);
    title = (TextView) findViewById(R.id.title);
    author = (TextView) findViewById(R.id.author);
    summary = (TextView) findViewById(R.id.summary);
    summaryTitle = (TextView) findViewById(R.id.summary_title);
    keyword = (TextView) findViewById(R.id.keyword);
    keywordTitle = (TextView) findViewById(R.id.keyword_title);
    detail_favorite = (TextView) findViewById(R.id.detail_favorite);

    // showText needs the text views found above, so it must follow those lookups.
    showText();
    detail_view_fulltext = (TextView) findViewById(R.id.detail_view_fulltext);
    if (isDlJump) detail_view_fulltext.setText("打开");

    weixinSharePopup = new WeixinSharePopup(this);

    waitDialog = new ProgressDialog(this);
    waitDialog.setMessage("加载中...");

    translate_bt = (ImageView) findViewById(R.id.translate_bt);
    translate_bt.setOnClickListener(this);
    translate_bt.setImageResource(R.drawable.medline_trans_cn_icon);
    if (medline != null
        && (medline.getDatabase().equals("0")
        || medline.getLanguage().equals("cn"))) {
      translate_bt.setVisibility(View.GONE);
    } else
      translate_bt.setVisibility(View.GONE);
  }

  @Override
  protected void initData() {
    super.initData();

    // Linear scan of the favorites list; the first id match sets collectStatus to 1. medlineid is
    // copied so translation has an id in this case too.
    if (medline != null) {
      for (int i = 0; i < beansCo2.size(); i++) {
        if (medline.getId().equals(beansCo2.get(i).getId())) {
          medline.setCollectStatus(1);
          break;
        }
      }
      medlineid = medline.getId();
      buildMedline();
    } else {
      initMedline();
    }
  }

  private void buildMedline() {
    other.setText(medline.getJournal());
    title.setText(medline.getTitle());
    // String concatenation turns the author list into text; a null list shows as "null".
    author.setText(medline.getAuthorList() + "");
    summary.setText(medline.getText());
    // Empty or null keywords show a placeholder.
    if (TextUtils.isEmpty(medline.getKeywordList())) keyword
        .setText("暂无关键字");
    else
      keyword.setText(medline.getKeywordList());
    // collectStatus 1 means favorited, which decides the button's label.
    if (medline.getCollectStatus() == 1)
      detail_favorite.setText("取消收藏");
    else
      detail_favorite.setText("收藏");
  }

  /**
   * 按ID加载文献详情
   * */
  private void initMedline() {
    waitDialog.show();
    new Thread(() -> {
      try {
        // status may come as the string or the boolean true. If it is neither, or parsing throws,
        // MEDLINE_NO is sent; that code has no case of its own and only dismisses the wait dialog.
        String result = ImdConnection.getDOCDetail(medlineid);
        if (!TextUtils.isEmpty(result)) {
          JSONObject obj = new JSONObject(result);
          if ("true".equals(obj.getString("status")) ||
              obj.getBoolean("status")) {
            medline = RuiyiJsonUtils.analyzeMedlineImd2(obj.getJSONObject("data"));
            myHandler.sendEmptyMessage(MEDLINE_YES);
            return;
          }
        }
        myHandler.sendEmptyMessage(MEDLINE_NO);
      } catch (Exception e) {
        e.printStackTrace();
        myHandler.sendEmptyMessage(MEDLINE_NO);
      }
    }).start();
  }

  private void checkUser(int what) {
    // Only a stored value of 1 lets the action go on; otherwise touristRegister is called and the
    // requested action is not run.
    if (spu.loadIntPrefer("isTourist") == 1) {
      initUser(what);
    } else {
      touristRegister(context, 0);
    }
  }

  /**
   * 获取用户信息后执行对应操作*
   */
  private void initUser(int what) {
    waitDialog.show();
    // The user is fetched once; after that, actions dispatch immediately with the cached user and
    // ruiyiToken.
    if (user == null) {
      final int note_Intent = NetworkDetector.note_Intent(context);
      // A result of 0 from note_Intent is treated as no network.
      if (note_Intent == 0) {
        waitDialog.dismiss();
        Toast.makeText(context, R.string.network_unavailable,
            Toast.LENGTH_SHORT).show();
        return;
      }
      new Thread(() -> {
        try {
          user = UserBusinessImpl.getInstance(context).getPrefectMessage(
              userId, token, 0, note_Intent, context);
          if (user != null) {
            // The email must be non-empty, not "null" and pass CheckUtils.isEmail. user is reset
            // to null, so the next tap fetches the profile again after the user edits it.
            if (checkStrNull(user.getUseremail())
                || !CheckUtils.isEmail(user.getUseremail())) {
              myHandler.sendEmptyMessage(MAKE_EMAIL);
              user = null;
              return;
            }
            if (checkStrNull(user.getUserPhone())) {
              myHandler.sendEmptyMessage(MAKE_PHONE);
              user = null;
              return;
            }
            // The password comes from preferences and the id and token from the base class,
            // because the fetched profile does not supply them here.
            user.setUserPwd(spu.loadStrPrefer("userPwd"));
            user.setUserID(userId);
            user.setToken(token);

            // getUserName1 is preferred when it is non-empty; otherwise getUserName is used to
            // request the token.
            if (!user.getUserName1().equals(""))
              ruiyiToken = ImdConnection.getToken2(this, user.getUserName1(),
                  user.getUserPwd());
            else ruiyiToken = ImdConnection.getToken2(this, user.getUserName(),
                user.getUserPwd());

            // Only a non-empty token continues the action. With an empty token no message is sent.
            if (!TextUtils.isEmpty(ruiyiToken)) {
              Message msg = myHandler.obtainMessage();
              msg.what = USERINFO_SUCCESS;
              msg.arg1 = what;
              myHandler.sendMessage(msg);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }).start();
    } else { // user已初始化
      // Cached user: runs on the UI thread right away instead of through the handler.
      if (what == 3) getShareUrl();
      else
        manageMedlineByType(what);
    }
  }

  // 0.收藏 1.下载
  private void manageMedlineByType(int what) {
    // Action 0 toggles the favorite: collectStatus 0 adds it, any other value removes it.
    if (what == 0) {
      if (medline.getCollectStatus() == 0) toCollect();
      else deleteCollection();
    } else {
      // The path is built once: a medline folder under PUBSDPATH when isQplus() is true, else
      // under SDPATH, created if absent, plus specialFileName(title) followed by ".pdf".
      if (TextUtils.isEmpty(filePath)) {
        if (ConverterUtils.isQplus()) {
          File file = new File(FileSDcard.PUBSDPATH + "ZhenLiPai/medline");
          if (!file.exists()) file.mkdirs();
          this.filePath = FileSDcard.PUBSDPATH + "ZhenLiPai/medline/"
              + FileSDcard.specialFileName(medline.getTitle()) + ".pdf";
        } else {
          File file = new File(FileSDcard.SDPATH + "ZhenLiPai/medline");
          if (!file.exists()) file.mkdirs();
          this.filePath = FileSDcard.SDPATH + "ZhenLiPai/medline/"
              + FileSDcard.specialFileName(medline.getTitle()) + ".pdf";
        }
      }
      // An existing file, or a download-list entry, is opened directly; otherwise the download
      // check starts.
      if (isDlJump || FileSDcard.isFileExist(filePath)) myHandler
          .sendEmptyMessage(MEDLINE_EXIST);
      else
        toDownload();
    }
  }

  private void toCollect() {
    new Thread(() -> {
      try {
        // Only the string "true" counts as success (93); an empty result, any other status or an
        // exception sends 94.
        String result = ImdConnection.docCollection(medline.getId());
        if (!TextUtils.isEmpty(result)) {
          JSONObject obj = new JSONObject(result);
          if ("true".equals(obj.getString("status")))
            myHandler.sendEmptyMessage(93);
          else myHandler.sendEmptyMessage(94);
        } else myHandler.sendEmptyMessage(94);
      } catch (Exception e) {
        e.printStackTrace();
        myHandler.sendEmptyMessage(94);
      }
    }).start();
  }

  private void deleteCollection() {
    new Thread(() -> {
      try {
        String result = ImdConnection.docCollectionDlt(medline.getId());
        if (!TextUtils.isEmpty(result)) {
          JSONObject obj = new JSONObject(result);
          // Unlike toCollect, removal also accepts a boolean true status; 95 on success, 96
          // otherwise.
          if ("true".equals(obj.getString("status")) ||
              obj.getBoolean("status")) myHandler.sendEmptyMessage(95);
          else myHandler.sendEmptyMessage(96);
        } else myHandler.sendEmptyMessage(96);
      } catch (Exception e) {
        e.printStackTrace();
        myHandler.sendEmptyMessage(96);
      }
    }).start();
  }

  private void initUserInfo() {
    // Runs only while user1 is null. With no network it returns early, so the 999 then 98 chain
    // does not start and initData is not reached from here.
    if (user1 == null) {
      final int note_Intent = NetworkDetector.note_Intent(context);
      if (note_Intent == 0) {
        Toast.makeText(context, R.string.network_unavailable,
            Toast.LENGTH_SHORT).show();
        return;
      }
      new Thread(() -> {
        try {
          user1 = UserBusinessImpl.getInstance(context).getPrefectMessage(
              userId, token, 0, note_Intent, context);
          if (user1 != null) {
            user1.setUserPwd(spu.loadStrPrefer("userPwd"));
            user1.setUserID(userId);
            user1.setToken(token);

            Log.e("haha", "user1.getUserName()::" + user1.getUserName());
            // The returned token is not stored in a field here; the next message starts the
            // favorites fetch.
            ImdConnection.getToken2(context, user1.getUserName(),
                user1.getUserPwd());
            myHandler.sendEmptyMessage(999);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }).start();
    }
  }

  // 获取收藏列表
  private void getCollectionF() {
    // beansCo2 is replaced only on a non-empty, parseable result; otherwise it keeps its previous
    // contents.
    new Thread(() -> {
      try {
        String result = ImdConnection.docCollectionList();
        if (!TextUtils.isEmpty(result)) {
          beansCo2 = RuiyiJsonUtils.parseJsonarray2(new JSONObject(result)
              .getJSONArray("data"));
        }

      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Always sent, success or not, so rendering proceeds.
        myHandler.sendEmptyMessage(98);
      }
    }).start();
  }

  private void toDownload() {
    judgeDownloadPermissions();
  }

  /** 查询文献下载权限 */
  private void judgeDownloadPermissions() {
    // The fetch runs off the UI thread; any failure shows hint 0 through the handler.
    new Thread(() -> {
      try {
        mMedlineInfo = getMedlinInfo();
        myHandler.sendEmptyMessage(DOWNLOADING);
      } catch (Exception e) {
        showHint(0);
        e.printStackTrace();
      }
    }).start();
  }

  /**
   * Routes are checked in order. VIP downloads with empty code and tickets. A free count above 0
   * passes tickets "true", e.g. a non-VIP with 2 free downloads gets viewDoc("", "true"). An owned
   * record uses empty values. Otherwise the option dialog opens.
   */
  private void getUserTickets() {
    if (mMedlineInfo.getUserStatus().isVIP()) viewDoc("", "");
    else if (mMedlineInfo.getUserStatus().getRY_WFFreeDownloadCount() > 0) viewDoc(
        "", "true");
    else if (mMedlineInfo.isOwn()) viewDoc("", "");
    else
      showSelectDialog(mMedlineInfo.getUserStatus().isAuthenticate());
  }

  private void checkIsVerify() {
    // Attestation 1 shows a pending-review toast, 0 and 3 open AttestationActivity, and any other
    // value does nothing.
    final int attestation = user.getAttestation();
    if (attestation == 0 || attestation == 1 ||
        attestation == 3) isToVerifyAction(attestation);
  }

  /*** 认证中时提示，否则进入认证页面 **/
  private void isToVerifyAction(final int attestation) {
    if (attestation == 1) {
      Toast.makeText(context, "认证中，我们会在3个工作日内审核完毕",
          Toast.LENGTH_SHORT).show();
    } else {
      Intent it = new Intent(context, AttestationActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("user", user);
      it.putExtras(bundle);
      startActivity(it);
    }
  }

  /**
   * Sends a JSON body with requestType "Normal" and the record id, authorized by ruiyiToken from
   * initUser. Network or parse errors are thrown to the caller.
   */
  public CheckStatusResponse getMedlinInfo() throws Exception {
    JSONObject obj = new JSONObject();
    obj.put("requestType", "Normal");
    obj.put("id", medline.getId());

    String result = HttpClientWX.Checkstatus(obj.toString(), ruiyiToken);
    return new CheckStatusResponse(new JSONObject(result));
  }

  /**
   * 查询是否已经下单
   */
  private void checkDned() {
    // An existing order downloads with its code and tickets "false"; no order sends SELECT_PAHT,
    // which leads to checkIsVerify.
    new Thread(() -> {
      try {
        Map<String, String> map = medlineBusiness.needIntegral(userId,
            medline.getId());
        if ("true".equals(map.get("exist")))
          viewDoc(map.get("code"), "false");
        else
          myHandler.sendEmptyMessage(SELECT_PAHT);
      } catch (Exception e) {
        showHint(0);
        e.printStackTrace();
      }
    }).start();
  }

  /**
   * Authenticated users see the points exchange row (log_1); others see the verify row (log_0).
   * Rows log_2 and log_3 are always hidden.
   */
  private void showSelectDialog(boolean isPeople) {
    if (waitDialog != null && waitDialog.isShowing()) waitDialog
        .dismiss();
    if (null == selectDialog) {
      final View view = View.inflate(context, R.layout.wenxian_cdialog,
          null);
      ImageView wenxian_cancel_dn = (ImageView) view
          .findViewById(R.id.wenxian_cancel_dn);
      selectDialog = new AlertDialog.Builder(context).setView(view)
          .create();

      log_0 = (LinearLayout) view.findViewById(R.id.log_0);
      log_0.setOnClickListener(v -> {
        selectDialog.dismiss();
        checkIsVerify();
      });
      log_1 = (LinearLayout) view.findViewById(R.id.log_1);
      log_1_tv = (TextView) view.findViewById(R.id.log_1_tv);
      log_1.setOnClickListener(v -> {
        selectDialog.dismiss();
        getjifenInfo();// 兑换提示
      });
      log_2 = (LinearLayout) view.findViewById(R.id.log_2);
      log_2_tv = (TextView) view.findViewById(R.id.log_2_tv);
      log_2.setVisibility(View.GONE);
      log_3 = (LinearLayout) view.findViewById(R.id.log_3);
      log_3.setVisibility(View.GONE);
      log_3.setOnClickListener(v -> {
        selectDialog.dismiss();
        Intent mIntent = new Intent();
        mIntent.putExtra("nickname", user.getName());
        mIntent.putExtra("userimg", user.getUserImg());
        FeatureRouter.getInstance().startFeatureComponent(context,
            "/me/vip/main", mIntent.getExtras());
      });
      wenxian_cancel_dn.setOnClickListener(this);

      if (isPeople) {
        log_0.setVisibility(View.GONE);
        log_1.setVisibility(View.VISIBLE);
      } else {
        log_0.setVisibility(View.VISIBLE);
        log_1.setVisibility(View.GONE);
      }
    }
    selectDialog.show();
  }

  /**
   * ImdConnection.downloadDoc gets this activity as listener; its back and success callbacks post
   * codes to the handler. Without an SD card it shows hint 2 and does not download.
   */
  private void viewDoc(final String code, final String tickets) {
    new Thread(() -> {
      try {
        if (FileSDcard.isexistSDcard()) {
          try {
            ImdConnection.downloadDoc(code, tickets, filePath, medline.getId(),
                userId + "", this);
          } catch (Exception e) {
            e.printStackTrace();
            showHint(0);
          }
        } else {
          showHint(2);
        }
      } catch (Exception e) {
        showHint(0);
        e.printStackTrace();
      }
    }).start();
  }

  private void openMedline() {
    try {
      // Opens the PDF in an external viewer; if starting it throws, a toast asks the user to
      // install one.
      startActivity(OpenFiles.getPdfFileIntent(new File(
          filePath)));
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, "请安装pdf查看器等工具",
          Toast.LENGTH_SHORT).show();
    }

    // newMedlineToOld runs on its own thread after the open attempt, whether or not a viewer was
    // found.
    new Thread(() -> {
      try {
        medlineBusiness.newMedlineToOld(medline, this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }).start();
  }

  /**
   * Handles listener code 8 by showing the already-exists message.
   */
  private void callForEmail() {
    Toast.makeText(context, R.string.ml_exists, Toast.LENGTH_SHORT).show();
  }

  private void getjifenInfo() {
    new Thread(() -> {
      try {
        userJiFenInfo = medlineBusiness.getUserJiFenInfo(userId, token,
            CalendarUtils.timeFormat());
        // At least 12 points are needed to offer the exchange. For example, 15 opens the confirm
        // dialog, while 10 or a null result shows hint 4.
        if (userJiFenInfo != null && userJiFenInfo.getFlowData() >= 12)
          myHandler.sendEmptyMessage(DEDUCT_POINTS_HINT);
        else
          showHint(4);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }).start();
  }

  private void getcodeInfo() {
    new Thread(() -> {
      try {
        // A non-empty code means the exchange succeeded: hint 5, then download with that code and
        // tickets "false". An empty code shows hint 4.
        final String code = medlineBusiness.getDownloadCode(userId,
            medline.getId());
        if (!TextUtils.isEmpty(code)) {
          showHint(5);
          viewDoc(code, "false");
        } else
          showHint(4);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }).start();
  }

  /**
   * Reads userJiFenInfo, which getjifenInfo sets before sending DEDUCT_POINTS_HINT.
   */
  private void deductPointsHint() {
    new AlertDialog.Builder(context)
        .setMessage(
            "是否通过积分兑换下载次数（你当前积分为："
                + userJiFenInfo.getFlowData() + "）？")
        .setPositiveButton("确定", (dialog, which) -> {
          getcodeInfo();
        }).setNegativeButton("取消", null).create().show();
  }

  private void connUs() {
    String[] strs = new String[] { "医库小助手", "YK002" };
    Intent itChat = new Intent();
    itChat.putExtra("imUserImage", "");
    // Both items use the same nickname and differ only in imUserId; the chosen extras open the
    // chat component.
    new AlertDialog.Builder(context).setItems(strs,
        (dialog, which) -> {
          switch (which) {
            case 0:
              itChat.putExtra("imUserId", "28355");
              itChat.putExtra("imNickname", "医库小助手");
              break;
            case 1:
              itChat.putExtra("imUserId", "277320");
              itChat.putExtra("imNickname", "医库小助手");
              break;
          }
          FeatureRouter.getInstance().startFeatureComponent(
              MyMedlineDetailActivity.this, "/chat/main",
              itChat.getExtras());
        }).setTitle("选择客服").create().show();
  }

  /* 判断方法集合 */
  private boolean checkStrNull(String str) {
    // Treats the literal text "null" from the server as empty too.
    return TextUtils.isEmpty(str) || "null".equals(str);
  }

  /**
   * Sizes are offsets from standard; at 12 the title is 23, the summary and keywords are 16, and
   * their headings are 14.
   */
  private void showText() {
    other.setTextSize(standard);
    title.setTextSize(standard + 11);
    author.setTextSize(standard);
    summaryTitle.setTextSize(standard + 2);
    summary.setTextSize(standard + 4);
    keywordTitle.setTextSize(standard + 2);
    keyword.setTextSize(standard + 4);
  }

  @Override
  public void back(int re) {
    myHandler.sendEmptyMessage(re);
  }

  @Override
  public void progress(int p) {
  }

  @Override
  public void success() {
    myHandler.sendEmptyMessage(DOWNLOAD_FINISH);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_layout:
        finish();
        break;
      case R.id.detail_view_fulltext:
        // Action 1 is a download; checkUser passes it through to initUser.
        checkUser(1);
        break;
      case R.id.detail_text_minus:
        // The bounds are checked before stepping, so the size never leaves the 8 to 28 range.
        if (standard > MIN_SIZE) {
          standard -= STEP;
          showText();
        }
        break;
      case R.id.detail_text_plus:
        if (standard < MAX_SIZE) {
          standard += STEP;
          showText();
        }

        break;
      case R.id.detail_favorite:
        checkUser(0);
        break;

      case R.id.wenxian_cancel_dn:
        selectDialog.dismiss();
        break;
      case R.id.translate_bt:
        // Switching back re-renders from the record, which restores the original abstract.
        if (isChinese) {
          buildMedline();
          isChinese = false;
          translate_bt.setImageResource(R.drawable.medline_trans_cn_icon);
        } else translateAction();
        break;
      case R.id.share:
        // Share calls initUser directly, without checkUser's isTourist check.
        initUser(3);
        break;
    }
  }

  private void translateAction() {
    waitDialog.show();
    new Thread(() -> {
      try {
        // Translates by medlineid. An empty result or a non-true status clears transResultStr, so
        // the handler shows the no-data toast.
        String result = ImdConnection.thanslate(medlineid);
        if (!TextUtils.isEmpty(result)) {
          JSONObject obj = new JSONObject(result);
          if ("true".equals(obj.getString("status")) ||
              obj.getBoolean("status")) {
            transResultStr = obj.getString("data");
            myHandler.sendEmptyMessage(TRANSLATE_RESULT);
            return;
          }
        }
        transResultStr = null;
        myHandler.sendEmptyMessage(TRANSLATE_RESULT);
      } catch (Exception e) {
        e.printStackTrace();
        myHandler.sendEmptyMessage(TRANSLATE_RESULT);
      }
    }).start();
  }

  // 获取分享链接
  private void getShareUrl() {
    // Success sends WEIXIN_SHARE and returns early; every other path, including exceptions, falls
    // through to the failure toast on the UI thread.
    new Thread(() -> {
      try {
        String result = ImdConnection.getSheraUrl(medline.getId());
        if (!TextUtils.isEmpty(result)) {
          JSONObject obj = new JSONObject(result);
          if ("true".equals(obj.getString("status"))) {
            shareUrl = obj.getString("data");
            if (!TextUtils.isEmpty(shareUrl)) {
              myHandler.sendEmptyMessage(WEIXIN_SHARE);
              return;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      runOnUiThread(() -> {
        if (waitDialog.isShowing()) waitDialog.dismiss();
        Toast.makeText(context, "获取分享链接失败", Toast.LENGTH_SHORT).show();
      });
    }).start();
  }

  /**
   * code is the share URL from getShareUrl and is passed in two positions of createShareArguments.
   */
  private void showShare(String code) {
    String captions = "这里有海量的医学文献，中英文文献均可下载全文，快下载医库APP体验一下吧！\n";

    Bundle arguments = ShareUtil.createShareArguments(
        captions,
        medline.getTitle(),
        code,
        code,
        "https://meditool.cn/shareimg/bbsdefault.png",
        "", "", "", "", "",
        false);
    arguments.putString("desribe", "");
    ShareUtil.shareTo(this, arguments,
        new ShareUtil.ShareCallback() {
          @Override
          public void onError(Throwable throwable) {

          }

          @Override
          public void onCancel() {

          }

          @Override
          public void onComplete(String name,
              HashMap<String, Object> data) {
            // Points are requested on a new thread.
            new Thread(() -> {
              try {
                integral = 0;
                // Points are requested only when the platform name is "WechatMoments". integral
                // stays 0 otherwise, and the toast appears only when it is positive.
                if (name != null && name.equals("WechatMoments")) {
                  // 分享朋友圈积分
                  integral = UserBusinessImpl.getInstance(context)
                      .plusIntegral2Http(userId, token, 6);
                }
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                // addExp runs whether or not the points request succeeded.
                addExp();
                // The toast is skipped once the activity is finishing or destroyed, since
                // runOnUiThread would touch a dead context.
                if (!isFinishing() && !isDestroyed()) runOnUiThread(
                    () -> {
                      if (MyMedlineDetailActivity.this.integral > 0) {
                        Toast.makeText(context, "本次分享获得"
                            + integral + "积分",
                            Toast.LENGTH_SHORT).show();
                      }
                    });
              }
            }).start();
          }
        });
  }

  /**
   * Posts the share report on its own thread and ignores the result.
   */
  private void addExp() {
    new Thread(() -> CommonConnectionImpl.shareUback(
        userId, token, context)).start();
  }

  /**
   * Written on the share thread and read inside runOnUiThread.
   */
  private int integral;

  private void weixinShare(int what) {
    // what 0 shares to Wechat friends; any other value shares to Moments.
    String Tofriends = (what == 0) ? Wechat.NAME : WechatMoments.NAME;
    Platform platform = ShareSDK.getPlatform(Tofriends);
    Platform.ShareParams shareParams = new Platform.ShareParams();
    shareParams.setTitle("医库送你文献下载券了");
    shareParams.setText("千万文献下载无忧");
    shareParams.setImageUrl("https://www.solvezo.cn/webindex/logo.png");
    String url = "http://www.medidocs.pub";
    // A non-empty shareUrl replaces the default link.
    if (!TextUtils.isEmpty(shareUrl)) url = shareUrl;
    shareParams.setUrl(url);
    shareParams.setShareType(Platform.SHARE_WEBPAGE);
    platform.setPlatformActionListener(new PlatformActionListener() {
      @Override
      public void onError(Platform plat, int action, Throwable throwable) {
        throwable.printStackTrace();
      }

      @Override
      public void onComplete(Platform plat, int action,
          HashMap<String, Object> res) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT)
            .show();
      }

      @Override
      public void onCancel(Platform plat, int action) {
      }
    });
    platform.share(shareParams);
  }

  /**
   * The dialog and its views are inflated on the first call and reused. It reads mMedlineInfo, so
   * it needs a completed status check.
   */
  private void showDownloadingDialog(boolean isShow, String tips,
      int progress) {
    if (downloadDialog == null) {
      LayoutInflater inflater = LayoutInflater
          .from(MyMedlineDetailActivity.this);
      LinearLayout medline_download = (LinearLayout) inflater
          .inflate(R.layout.layout_medline_download, null);
      residue_tv = medline_download.findViewById(R.id.residue_tv);
      progress_tv = medline_download.findViewById(R.id.progress_tv);
      tips_tv = medline_download.findViewById(R.id.tips_tv);
      download_pb = medline_download.findViewById(R.id.download_pb);
      downloadDialog = new AlertDialog.Builder(MyMedlineDetailActivity.this).setView(
          medline_download).create();
    }
    residue_tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    tips_tv.setText(tips);
    // Shows free downloads left after this one, floored at 0: a count of 3 shows 2, while 1 or 0
    // shows 0.
    residue_tv.setText(("剩余免费篇数:" + (mMedlineInfo.getUserStatus().getRY_WFFreeDownloadCount() - 1 >
        0 ? mMedlineInfo.getUserStatus().getRY_WFFreeDownloadCount() - 1 : 0)) + "篇");
    progress_tv.setText(progress + "%");
    download_pb.setProgress(progress);
    if (!downloadDialog.isShowing()) downloadDialog.show();
  }

  private void hideDownloadDialog() {
    if (downloadDialog != null && downloadDialog.isShowing())
      downloadDialog.dismiss();
  }

  /**
   * Callable from worker threads: the toast is shown only when the handler handles SHOW_HINT on
   * the UI thread.
   */
  private void showHint(int temp) {
    Message m = myHandler.obtainMessage();
    m.what = SHOW_HINT;
    m.arg1 = temp;
    myHandler.sendMessage(m);
  }
}
