/*
 * Collects a patient's tumor option answers and case pictures, then either saves them as a draft
 * or submits them to the server. initInstance reads the intent extras and seeds picsList, which
 * holds the real pictures followed by one placeholder whose filepath is empty. initWidget binds
 * the adapters, and every later change to an answer or picture ends in dataSearch, which refreshes
 * the two buttons and the hasEdit flag. Saving or submitting first fetches an upload token on a
 * worker thread; handler message 1 then uploads the pictures not yet uploaded, and success() on
 * the last index calls saveinfo or UpdateInfo. Those post JSON on another thread and report back
 * through messages 7 and 8, while operateType, set before the chain starts, picks the endpoint at
 * its end.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.TumorOptionAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.DetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.TumorBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.casebook.util.RepeatKindDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.QiniuUploadHelper;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveEditorDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UpLoadFileCallback;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadFailedDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.WheelViewPopu;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.WheelViewPopu2;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TumorInfoActivity extends BaseActivity implements UpLoadFileCallback {

  private String patid = "";
  private String caseid = "";
  private String acid = "";
  RelativeLayout rel_title;
  MyGridView lzgridview;
  TextView tv_save, tv_title, tv_offer;
  /**
   * Tumor kind from the intent: "其他" makes initInstance read the tumors list, and "肠癌" sends the
   * "基因类型" answer to the server unchanged.
   */
  private String lz = "";

  /**
   * isEdit comes from the intent; hasEdit is recomputed by dataSearch and read by the back button;
   * isFirstNotice flips on each upload failure so that the dialog and the toast take turns.
   */
  private boolean isEdit = false, isFirstNotice = true, hasEdit = false, lzisChange = false;
  private DetailBean detailBean;
  private TumorBean tumorBean;
  /**
   * list is the live copy edited on screen; oldlist is the baseline that isDataModify compares
   * against by index.
   */
  private final List<OptionBean> list = new ArrayList<>();
  private List<OptionBean> oldlist = new ArrayList<>();
  ExpandFullListView listview;
  private final Handler handler = new WeakHandler(this);
  private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();
  /**
   * Real pictures come first, then at most one placeholder with an empty filepath, which the grid
   * shows as the add cell; the placeholder is dropped only when 50 real pictures fill the list.
   */
  private final List<PicBean> picsList = new ArrayList<>();
  private List<PicBean> oldpics = new ArrayList<>();
  private GridPicsAdapter adapter;
  /**
   * Last pair confirmed in setChosse, used to skip a confirm that repeats it.
   */
  private int lastPostion = -1;
  private String lastLz = "";
  private String lastdp = "";
  /**
   * 0 means save and 1 means submit; it is read only after the token and uploads finish, so it
   * must be set before getQiniuToken is called.
   */
  private int operateType = 0;
  private UploadingDialog uploadingDialog;
  private int windowHeight;
  private TumorOptionAdapter tumorOptionAdapter;
  private String imagePath;
  private PopupWindowBottom popupWindowBottom;
  private final int maxSize = 50;
  /**
   * Free picture slots passed to the album picker as MaxSize, e.g. 12 real pictures leave 50 - 12
   * = 38.
   */
  private int residueSize = 50;
  LinearLayout ll_back;
  private CommonBean commonBean;
  private List<String> tumors = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tumor_info_activity);
    // Views must be bound first, because initInstance builds the grid adapter from lzgridview and
    // initWidget sets listeners on the buttons.
    _initViews_gen();

    initInstance();
    initWidget();
  }

  @Override
  protected void initInstance() {
    super.initInstance();

    patid = getIntent().getStringExtra("patid");
    caseid = getIntent().getStringExtra("caseid");
    acid = getIntent().getStringExtra("acid");
    lz = getIntent().getStringExtra("lz");
    // Only for the "其他" kind is the tumors list read; for any other kind it stays the empty list
    // given to the row adapter.
    if (lz.equals("其他")){
      tumors = getIntent().getStringArrayListExtra("tumors");
    }
    tumorBean = (TumorBean) getIntent().getSerializableExtra("option");
    isEdit = getIntent().getBooleanExtra("isEdit", false);
    // When editing without a changed tumor kind, the saved pictures are restored and a placeholder
    // is added if fewer than 50 came back; e.g. 10 saved pictures give 11 entries and 40 free
    // slots. In every other case the grid starts with only the placeholder.
    if (isEdit) {
      detailBean = (DetailBean) getIntent().getSerializableExtra("detail");
      lzisChange = getIntent().getBooleanExtra("lzisChange", false);
      if (!lzisChange) {
        oldpics.clear();
        picsList.addAll(detailBean.getCancerPics());
        // oldpics is the baseline for the picture half of isDataModify.
        oldpics = DeepCopyUtil.deepCopy(detailBean.getCancerPics());
        residueSize = maxSize - detailBean.getCancerPics().size();
        if (picsList.size() < 50) {
          PicBean picBean = new PicBean();
          picBean.setFilepath("");
          picsList.add(picBean);
        }
      } else {
        PicBean picBean = new PicBean();
        picBean.setFilepath("");
        picsList.add(picBean);
      }
    } else {
      PicBean picBean = new PicBean();
      picBean.setFilepath("");
      picsList.add(picBean);
    }
    // Registers this activity, so uploads report back through success, failed and progress.
    QiniuUploadHelper.init();
    qiniuUploadHelper.setUpLoadListener(this);
    // Window height is passed to the wheel popups built in setChosse and setChosse2.
    windowHeight = getWindowManager().getDefaultDisplay().getHeight();
    uploadingDialog = new UploadingDialog(context);
    uploadingDialog.setCancelable(true);
    uploadingDialog.setCanceledOnTouchOutside(false);
    adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    // Both buttons start disabled; dataSearch at the end of this method sets their real state.
    tv_save.setClickable(false);
    tv_offer.setClickable(false);
    tv_save.setOnClickListener(v -> {
      operateType = 0;
      uploadingDialog.show();
      uploadingDialog.setMessage("保存中...");
      // More than one entry means at least one real picture besides the placeholder; with none,
      // there is nothing to upload, so the token step is skipped.
      if (picsList.size() > 1) {
        getQiniuToken();
      } else {
        saveinfo();
      }
    });
    tv_offer.setOnClickListener(v -> {
      operateType = 1;
      uploadingDialog.show();
      uploadingDialog.setMessage("提交中...");
      // Submit always fetches a token; isDataComplete enables this button only when at least one
      // real picture exists.
      getQiniuToken();
    });
    if (isEdit) {
      tv_title.setText("编辑瘤种信息");
    } else {
      tv_title.setText("瘤种信息");
    }
    // Without an option bean, list and oldlist stay empty.
    if (tumorBean != null) {
      list.addAll(tumorBean.getOptions());
      oldlist = DeepCopyUtil.deepCopy(tumorBean.getOptions());
    }
    // The row adapter gets the shared handler.
    tumorOptionAdapter = new TumorOptionAdapter(context, list, tumors, handler);
    listview.setAdapter(tumorOptionAdapter);
    lzgridview.setAdapter(adapter);
    dataSearch();
  }

  //提交肿瘤信息
  private void UpdateInfo() {
    // Encodes each option as {key, val}. "瘤种", and "基因类型" for "肠癌", are sent as entered. "选择安可达原因"
    // joins its checked choices with commas, and a checked "其他" adds its comment, e.g. A and "其他"
    // with comment x give "A,其他-x". Any other answer that is not one of the row's titles gets the
    // prefix "其他-", e.g. typed "foo" becomes "其他-foo".
    final String listJson;
    JSONArray array = new JSONArray();
    for (int i = 0; i < list.size(); i++) {
      JSONObject object = new JSONObject();
      object.put("key", list.get(i).getOptionName());
      if (lz.equals("肠癌") && list.get(i).getOptionName().equals("基因类型")) {
        object.put("val", list.get(i).getResultContent());
      } else if (list.get(i).getOptionName().equals("选择安可达原因")) {
        String a = "";
        for (int i1 = 0; i1 < list.get(i).getOpts().size(); i1++) {
          if (list.get(i).getOpts().get(i1).getStatus() == 1) {
            if (list.get(i).getOpts().get(i1).getTitle().equals("其他")) {
              a = a + list.get(i).getOpts().get(i1).getTitle() + "-";
              a = a + list.get(i).getOpts().get(i1).getComment() + ",";
            } else {
              a = a + list.get(i).getOpts().get(i1).getTitle() + ",";
            }
          }
        }
        // Drops the trailing comma; with nothing checked the value stays empty.
        if (a.length() > 0) {
          a = a.substring(0, a.length() - 1);
        }
        object.put("val", a);
      } else if (list.get(i).getOptionName().equals("瘤种")) {
        object.put("val", list.get(i).getResultContent());
      } else {
        List<String> optstitle = new ArrayList<>();
        for (int i1 = 0; i1 < list.get(i).getOpts().size(); i1++) {
          optstitle.add(list.get(i).getOpts().get(i1).getTitle());
        }
        if (optstitle.contains(list.get(i).getResultContent())) {
          object.put("val", list.get(i).getResultContent());
        } else {
          if (list.get(i).getResultContent().equals("")) {
            object.put("val", "");
          } else {
            object.put("val", "其他-" + list.get(i).getResultContent());
          }
        }
      }
      array.add(object);
    }
    listJson = array.toString();
    final String picsJson;
    JSONArray array1 = new JSONArray();
    // The placeholder is skipped, and each picture is sent with its id and the Qiniu path stored
    // by success().
    for (int i = 0; i < picsList.size(); i++) {
      if (!picsList.get(i).getFilepath().equals("")) {
        JSONObject object = new JSONObject();
        object.put("id", picsList.get(i).getPicId());
        object.put("picname", picsList.get(i).getQiniuPath());
        array1.add(object);
      }
    }
    picsJson = array1.toString();
    // Posts on a worker thread: status 0 sends message 8 and any other status sends 7. A null
    // response sends nothing, so the uploading dialog is not dismissed by this path.
    new Thread(() -> {
      commonBean = CsConn.UpCancerinfo(userId, token, listJson, patid, picsJson);
      if (commonBean != null) {
        if (commonBean.getStatus() == 0) {
          handler.sendEmptyMessage(8);
        } else {
          handler.sendEmptyMessage(7);
        }
      }
    }).start();
  }

  //保存肿瘤信息
  private void saveinfo() {
    // Builds the same option and picture JSON as UpdateInfo, byte for byte; only the endpoint
    // differs, saveCancerinfo instead of UpCancerinfo.
    final String listJson;
    JSONArray array = new JSONArray();
    for (int i = 0; i < list.size(); i++) {
      JSONObject object = new JSONObject();
      object.put("key", list.get(i).getOptionName());
      if (lz.equals("肠癌") && list.get(i).getOptionName().equals("基因类型")) {
        object.put("val", list.get(i).getResultContent());
      } else if (list.get(i).getOptionName().equals("选择安可达原因")) {
        String a = "";
        for (int i1 = 0; i1 < list.get(i).getOpts().size(); i1++) {
          if (list.get(i).getOpts().get(i1).getStatus() == 1) {
            if (list.get(i).getOpts().get(i1).getTitle().equals("其他")) {
              a = a + list.get(i).getOpts().get(i1).getTitle() + "-";
              a = a + list.get(i).getOpts().get(i1).getComment() + ",";
            } else {
              a = a + list.get(i).getOpts().get(i1).getTitle() + ",";
            }
          }
        }
        if (a.length() > 0) {
          a = a.substring(0, a.length() - 1);
        }
        object.put("val", a);
      } else if (list.get(i).getOptionName().equals("瘤种")) {
        object.put("val", list.get(i).getResultContent());
      } else {
        List<String> optstitle = new ArrayList<>();
        for (int i1 = 0; i1 < list.get(i).getOpts().size(); i1++) {
          optstitle.add(list.get(i).getOpts().get(i1).getTitle());
        }
        if (optstitle.contains(list.get(i).getResultContent())) {
          object.put("val", list.get(i).getResultContent());
        } else {
          if (list.get(i).getResultContent().equals("")) {
            object.put("val", "");
          } else {
            object.put("val", "其他-" + list.get(i).getResultContent());
          }

        }
      }
      array.add(object);
    }
    listJson = array.toString();

    final String picsJson;
    JSONArray picsarray = new JSONArray();
    for (int i = 0; i < picsList.size(); i++) {
      if (!picsList.get(i).getFilepath().equals("")) {
        JSONObject object = new JSONObject();
        object.put("id", picsList.get(i).getPicId());
        object.put("picname", picsList.get(i).getQiniuPath());
        picsarray.add(object);
      }
    }
    picsJson = picsarray.toString();
    new Thread(() -> {
      commonBean = CsConn.saveCancerinfo(userId, token, listJson, patid, picsJson);
      if (commonBean != null) {
        if (commonBean.getStatus() == 0) {
          handler.sendEmptyMessage(8);
        } else {
          handler.sendEmptyMessage(7);
        }
      }
    }).start();
  }

  /**
   * An empty token becomes message -1 with a network error text; any other token goes to message
   * 1, which starts the upload.
   */
  private void getQiniuToken() {
    new Thread(() -> {
      String code = Conn.getQiniuToken2(userId, token);
      if (!code.equals("")) {
        Message message = new Message();
        message.what = 1;
        message.obj = code;
        handler.sendMessage(message);
      } else {
        Message message = new Message();
        message.what = -1;
        message.obj = "网络连接中断，请稍后再试";
        handler.sendMessage(message);
      }
    }).start();
  }

  //根据填写情况刷新保存、提交按钮状态
  private void dataSearch() {
    // Save needs any content (see hasData), while submit needs everything filled in plus at least
    // one picture (see isDataComplete).
    if (hasData()) {
      tv_save.setClickable(true);
      tv_save.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
    } else {
      tv_save.setClickable(false);
      tv_save.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
    }
    if (isDataComplete()) {
      tv_offer.setClickable(true);
      tv_offer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
    } else {
      tv_offer.setClickable(false);
      tv_offer.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
    }
    // Kept in a field so that the back button can ask to save without recomputing.
    hasEdit = isDataModify();
  }

  @Override
  public void processHandlerMessage(Message msg) {
    super.processHandlerMessage(msg);
    int position;
    int selectindex = 0;
    switch (msg.what) {
      case 1: {
        String Token = (String) msg.obj;
        // Every upload progress is reset to 0 before a new round, so the grid does not show
        // figures from an earlier try.
        for (int i = 0; i < picsList.size(); i++) {
          picsList.get(i).setUpStatus(0);
        }
        adapter.notifyDataSetChanged();
        UpLoadIamgeToQiniu(Token);
        break;
      }
      case -1: {
        if (uploadingDialog != null) {
          uploadingDialog.dismiss();
        }
        String msgs = (String) msg.obj;
        Toast.makeText(context, msgs, Toast.LENGTH_SHORT).show();
        break;
      }
      case 7: {
        if (uploadingDialog != null) {
          uploadingDialog.dismiss();
        }
        // Both 7 and 8 show the server's message from commonBean, which the worker thread sets
        // before sending.
        Toast.makeText(context, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
        break;
      }
      case 8: {
        if (uploadingDialog != null) {
          uploadingDialog.dismiss();
        }
        Toast.makeText(context, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
        // When editing, it just returns to the caller; a new record opens the case detail with the
        // case id from the response.
        if (isEdit) {
          setResult(RESULT_OK);
          finish();
        } else {
          Intent intent = new Intent(TumorInfoActivity.this, CaseDetailActivity.class);
          intent.putExtra("caseid", commonBean.getCaseid());
          intent.putExtra("acid", acid);
          startActivity(intent);
          setResult(RESULT_OK);
          finish();
        }
        break;
      }
      case 87:
        setResult(RESULT_OK);
        finish();
        break;
      // Repeats the save button's path: upload when real pictures exist, otherwise save directly.
      case 88:
        operateType = 0;
        uploadingDialog.show();
        uploadingDialog.setMessage("保存中...");
        if (picsList.size() > 1) {
          getQiniuToken();
        } else {
          saveinfo();
        }
        break;
      // Clears the answer of the row in arg1.
      case 97:
        position = msg.arg1;
        list.get(position).setResultContent("");
        tumorOptionAdapter.notifyDataSetChanged();
        break;
      case 98:
        position = msg.arg1;
        finish();
        break;
      // The row in arg1 repeats an existing choice, so its answer is cleared and the user is told
      // to choose again.
      case 15:
        position = msg.arg1;
        hide();
        list.get(position).setResultContent("");
        Toast.makeText(context, "已存在本选项，请重新输入或选择", Toast.LENGTH_SHORT).show();
        tumorOptionAdapter.notifyDataSetChanged();
        break;
      // Hides the keyboard first so that the dialog about the repeated kind in row arg1 is not
      // covered.
      case 14:
        position = msg.arg1;
        hide();
        new RepeatKindDialog(context, position, handler).show();
        break;
      case 12:
        dataSearch();
        break;
      case 13:
        tumorOptionAdapter.notifyDataSetChanged();
        dataSearch();
        break;
      // arg1 is the row. A nonzero arg2 opens a one-column wheel preselected on the current
      // answer, or the first item when nothing matches. Zero opens a two-column wheel whose answer
      // is kept as "type,option", e.g. "T1,N0" preselects T1 in the types column and N0 in the
      // options column.
      case 11:
        position = msg.arg1;
        if (msg.arg2 != 0) {
          hide();
          String result = list.get(position).getResultContent();
          List<String> opts = new ArrayList<>();
          for (int i = 0; i < list.get(position).getOpts().size(); i++) {
            opts.add(list.get(position).getOpts().get(i).getTitle());
          }
          if (!result.equals("")) {
            for (int i = 0; i < list.get(position).getOpts().size(); i++) {
              if (result.equals(list.get(position).getOpts().get(i).getTitle())) {
                selectindex = i;
                break;
              }
            }
          }
          setChosse(position, "选择" + list.get(position).getOptionName(), opts, selectindex, 0);
        } else {
          hide();
          String result = list.get(position).getResultContent();
          List<String> types = new ArrayList<>();
          List<String> opts = new ArrayList<>();
          String s0 = "";
          String s1 = "";
          // A non-empty answer must hold a comma-separated pair here, because index 1 of the split
          // is read.
          if (!result.equals("")) {
            s0 = result.split(",")[0];
            s1 = result.split(",")[1];
          }
          for (int i = 0; i < list.get(position).getTypes().size(); i++) {
            types.add(list.get(position).getTypes().get(i).getTitle());
          }
          for (int i = 0; i < list.get(position).getOpts().size(); i++) {
            opts.add(list.get(position).getOpts().get(i).getTitle());
          }
          int index_s0 = 0;
          int index_s1 = 0;
          if (!s0.equals("")) {
            for (int i = 0; i < list.get(position).getTypes().size(); i++) {
              if (s0.equals(list.get(position).getTypes().get(i).getTitle())) {
                index_s0 = i;
                break;
              }
            }
          }
          if (!s1.equals("")) {
            for (int i = 0; i < list.get(position).getOpts().size(); i++) {
              if (s1.equals(list.get(position).getOpts().get(i).getTitle())) {
                index_s1 = i;
                break;
              }
            }
          }
          setChosse2(position, "选择" + list.get(position).getOptionName(), types, opts, index_s0, index_s1, 0);
        }
        break;
    }
  }

  /**
   * Opens a single-column wheel for row postion.
   */
  public void setChosse(final int postion, String title, List<String> datalist, int selectindex, final int type) {
    WheelViewPopu p = new WheelViewPopu(context, windowHeight, title, selectindex, datalist);
    p.setConfirmListener(vla -> {
      // The choice is applied when the value or the row differs from the last confirmed pair, or
      // when the row no longer holds the value.
      if (!lastLz.equals(vla) || lastPostion != postion || !vla.equals(list.get(postion).getResultContent())) {
        lastLz = vla;
        lastPostion = postion;
        // Choosing any item containing "其他" switches the row to typed input (defaltWay 1) and
        // brings back earlier typed text, or clears the answer if nothing was typed.
        if (vla.contains("其他")) {
          list.get(postion).setDefaltWay(1);
          if (list.get(postion).getEditContent().equals("")) {
            list.get(postion).setResultContent("");
          } else {
            list.get(postion).setResultContent(list.get(postion).getEditContent());
          }
        } else {
          list.get(postion).setDefaltWay(0);
          list.get(postion).setResultContent(vla);
        }
        tumorOptionAdapter.notifyDataSetChanged();
        dataSearch();
      }
    });
    p.setPopupWindow();
  }

  /**
   * Opens a two-column wheel; the confirmed value is stored as the row's answer, in the same
   * "type,option" form that case 11 splits.
   */
  public void setChosse2(final int postion, String title, List<String> datalist, List<String> datalist2, int selectindex, int selectindex2, final int type) {
    WheelViewPopu2 p = new WheelViewPopu2(context, windowHeight, title, selectindex, selectindex2, datalist, datalist2);
    p.setConfirmListener(vla -> {
      // A value is ignored only when the row already holds it.
      if (!vla.equals(list.get(postion).getResultContent())) {
        lastdp = vla;
        list.get(postion).setResultContent(vla);
        tumorOptionAdapter.notifyDataSetChanged();
        dataSearch();
      }
    });
    p.setPopupWindow();
  }

  /**
   * The state of "其他" under "选择安可达原因" decides first: checked with an empty comment gives false,
   * which disables save; checked with a comment gives true; unchecked falls back to any non-empty
   * answer. If several options are titled "其他", the last one seen wins.
   */
  private boolean hasData() {
    int isedit = 0;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getOptionName().equals("选择安可达原因")) {
        for (int j = 0; j < list.get(i).getOpts().size(); j++) {
          if (list.get(i).getOpts().get(j).getTitle().equals("其他")) {
            if (list.get(i).getOpts().get(j).getStatus() == 1) {
              if (list.get(i).getOpts().get(j).getComment().equals("")) {
                isedit = 1;
              } else {
                isedit = 2;
              }
            } else {
              isedit = 0;
            }
          }
        }
      }
    }
    if (isedit == 0) {
      for (int i = 0; i < list.size(); i++) {
        if (!list.get(i).getResultContent().equals("")) {
          return true;
        }
      }
      return false;
    } else if (isedit == 1) {
      return false;
    } else if (isedit == 2) {
      return true;
    }
    return false;
  }

  /**
   * Fails on the first empty answer, on fewer than two picture entries (no real picture), or on a
   * checked "其他" reason without a comment. An empty option list returns true without checking
   * pictures.
   */
  private boolean isDataComplete() {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getResultContent().equals("")) {
        return false;
      } else {
        if (picsList.size() > 1) {
        } else {
          return false;
        }
      }
      if (list.get(i).getOptionName().equals("选择安可达原因")) {
        for (int j = 0; j < list.get(i).getOpts().size(); j++) {
          if (list.get(i).getOpts().get(j).getTitle().equals("其他")) {
            if (list.get(i).getOpts().get(j).getStatus() == 1) {
              if (list.get(i).getOpts().get(j).getComment().equals("")) {
                return false;
              }
            }
          }
        }
      }
    }
    return true;
  }

  private boolean isDataModify() {
    // Compares answers by position, so list must be at least as long as oldlist.
    for (int i = 0; i < oldlist.size(); i++) {
      if (!oldlist.get(i).getResultContent().equals(list.get(i).getResultContent())) {
        return true;
      }
    }
    // Pictures count as changed when the number of real ones differs, or when any filepath differs
    // at the same position, so reordering alone counts as a change.
    List<PicBean> list0 = new ArrayList<>();
    for (int i = 0; i < picsList.size(); i++) {
      if (!picsList.get(i).getFilepath().equals("")) {
        list0.add(picsList.get(i));
      }
    }
    if (oldpics.size() != list0.size()) {
      return true;
    } else {
      for (int i = 0; i < list0.size(); i++) {
        if (!list0.get(i).getFilepath().equals(oldpics.get(i).getFilepath())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Back while editing asks to save only if something changed; on a new record it opens the case
   * detail with the case id from the intent.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_back:
        if (isEdit) {
          if (hasEdit) {
            new SaveEditorDialog(context, handler).show();
          } else {
            setResult(RESULT_OK);
            finish();
          }
        } else {
          Intent intent = new Intent(TumorInfoActivity.this, CaseDetailActivity.class);
          intent.putExtra("caseid", caseid);
          intent.putExtra("acid", acid);
          startActivity(intent);
          setResult(RESULT_OK);
          finish();
        }
        break;
    }
  }

  /**
   * Sends only real pictures whose isupload is still -1. If every picture was already uploaded, it
   * goes straight to saveinfo or UpdateInfo, since no success() callback will come. An exception
   * thrown here is only printed.
   */
  private void UpLoadIamgeToQiniu(String tokens) {
    List<PicBean> sendlist = new ArrayList<>();
    for (int i = 0; i < picsList.size(); i++) {
      if (!picsList.get(i).getFilepath().equals("")) {
        if (picsList.get(i).getIsupload() == -1) {
          sendlist.add(picsList.get(i));
        }
      }
    }
    if (sendlist.size() > 0) {
      try {
        QiniuUploadHelper.uploadPicsWithProgress(sendlist, tokens);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      if (operateType == 0) {
        saveinfo();
      } else {
        UpdateInfo();
      }
    }
  }

  //	跳转附件
  public void onItemClick(int position) {
    // Only the trailing placeholder opens the picture source menu; any other cell opens the
    // viewer.
    if (picsList.get(position).getFilepath().equals("") && position == picsList.size() - 1) {
      ToastPopupWindow();
    } else {
//			点击gridview条目进入浏览图片界面
      List<PicBean> sendlist = new ArrayList<>();
      for (int i = 0; i < picsList.size(); i++) {
        if (!picsList.get(i).getFilepath().equals("")) {
          sendlist.add(picsList.get(i));
        }
      }
      Intent intent = new Intent(context, CasePicDetailActivity.class);
      intent.putExtra("fourmPicPath", (Serializable) sendlist);
      intent.putExtra("fromflag", "publish");
      intent.putExtra("position", position);
      startActivityForResult(intent, 2);
    }
  }

  /**
   * Camera results come back under request code 66, and album results under 88, limited to
   * residueSize pictures.
   */
  private void ToastPopupWindow() {
    List<String> items = new ArrayList<>();
    items.add("相机拍摄");
    items.add("手机相册");
    int screen = getWindowManager().getDefaultDisplay().getHeight();
    popupWindowBottom = new PopupWindowBottom();
    popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, items, screen);
    popupWindowBottom.setPopupWindowItemOnclick(position -> {
      switch (position) {
        case 0:
          CaptureActivity.startTakePhoto(this, 3, 66);
          break;
        case 1:
          Intent intent = new Intent(context, PhotoPickerActivity.class);
          intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
          intent.putExtra("isJump", false);
          intent.putExtra("isCaseAcFrg", false);
          intent.putExtra("gid", 0);
          intent.putExtra("gname", "");
          intent.putExtra("MaxSize", residueSize);
          startActivityForResult(intent, 88);
          break;
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Canceled or failed results are ignored for every request code.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 0:
        setResult(RESULT_OK);
        finish();
        break;
      case 2:
        // Removes, for each picture the viewer removed, the first entry with the same filepath.
        List<PicBean> cPicBeansTemp = (List<PicBean>) data.getSerializableExtra("removedimgs");
        List<PicBean> homeworkImgs = new ArrayList<>();
        homeworkImgs.addAll(picsList);
        if (cPicBeansTemp != null && cPicBeansTemp.size() > 0) {
          for (int i = 0; i < cPicBeansTemp.size(); i++) {
            Iterator<PicBean> itr = picsList.iterator();
            while (itr.hasNext()) {
              PicBean picBean = itr.next();
              if (cPicBeansTemp.get(i).getFilepath().equals(picBean.getFilepath())) {
                itr.remove();
                break;
              }
            }
          }
        }
        // Puts the add cell back after deletions, e.g. 50 real pictures (no placeholder) minus one
        // leaves 49, so a placeholder is appended.
        if (picsList.size() < 50) {
          if (picsList.isEmpty() || !picsList.get(picsList.size() - 1).getFilepath().equals("")) {
            PicBean picBean = new PicBean();
            picBean.setFilepath("");
            picsList.add(picBean);
          }
        }
        List<PicBean> sendlist = new ArrayList<>();
        for (int i = 0; i < picsList.size(); i++) {
          if (!picsList.get(i).getFilepath().equals("")) {
            sendlist.add(picsList.get(i));
          }
        }
        residueSize = maxSize - sendlist.size();
        adapter.notifyDataSetChanged();
        dataSearch();
        break;
      case 66:
        if (data != null) {
          String capResult = null;
          if (data != null && data.hasExtra("imgcap.cap.result.path")) {
            String str = data.getStringExtra("imgcap.cap.result.path");
            if (!TextUtils.isEmpty(str)) {
              capResult = str;
            }
          }
          if (capResult != null) {
            PicBean picBean = new PicBean();
            picBean.setFilepath(capResult);
            // Inserts just before the placeholder. When that makes 51 entries, as from 49 real
            // pictures, the placeholder is dropped, leaving 50 real ones.
            picsList.add(picsList.size() - 1, picBean);
            if (picsList.size() > maxSize) {
              picsList.remove(picsList.size() - 1);
            }
            // A fresh adapter is set here rather than the old one being notified.
            adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);
            lzgridview.setAdapter(adapter);
            List<PicBean> sendlist1 = new ArrayList<>();
            for (int i = 0; i < picsList.size(); i++) {
              if (!picsList.get(i).getFilepath().equals("")) {
                sendlist1.add(picsList.get(i));
              }
            }
            residueSize = maxSize - sendlist1.size();
            dataSearch();
          }
        }
        break;
      case 88:
        ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
        if (selectedImgs != null && selectedImgs.size() > 0) {
          for (int i = 0; i < selectedImgs.size(); i++) {
            PicBean picBean = new PicBean();
            picBean.setFilepath(selectedImgs.get(i));
            // Each selected image goes before the placeholder. Only one entry is trimmed
            // afterwards, so the list stays within maxSize only if at most residueSize images come
            // back; e.g. 10 real pictures plus 40 selected make 51, and trimming drops the
            // placeholder.
            picsList.add(picsList.size() - 1, picBean);
          }
        }
        if (picsList.size() > maxSize) {
          picsList.remove(picsList.size() - 1);
        }
        List<PicBean> sendlist2 = new ArrayList<>();
        for (int i = 0; i < picsList.size(); i++) {
          if (!picsList.get(i).getFilepath().equals("")) {
            sendlist2.add(picsList.get(i));
          }
        }
        residueSize = maxSize - sendlist2.size();
        adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);
        lzgridview.setAdapter(adapter);
        dataSearch();
        break;
      case 7:
        setResult(RESULT_OK);
        finish();
        break;
      case 8:
        setResult(RESULT_OK);
        finish();
        break;
      default:
        break;
    }
  }

//	隐藏键盘

  private void hide() {
    // Failures are swallowed, since hiding the keyboard is only cosmetic.
    try {  //隐藏键盘
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    } catch (Exception ignored) {
    }
  }

  @Override
  public void success(int count, int index, String path, String qiniuPath) {
    //上传成功
    for (int i = 0; i < picsList.size(); i++) {
      // Matches by local filepath, marks the picture uploaded so a retry skips it, and keeps the
      // remote path that the picture JSON sends.
      if (path.equals(picsList.get(i).getFilepath())) {
        picsList.get(i).setIsupload(1);
        picsList.get(i).setQiniuPath(qiniuPath);
      }
    }
    adapter.notifyDataSetChanged();
    // The form is sent only after the callback for the last index, e.g. index 2 of count 3.
    if (index == count - 1) {
      if (operateType == 0) {
        saveinfo();
      } else {
        UpdateInfo();
      }
    }
  }

  @Override
  public void failed(int count, int index, String path, String key) {
    //上传失败
    runOnUiThread(() -> {
      try {
        if (uploadingDialog != null) {
          uploadingDialog.dismiss();
        }
        QiniuUploadHelper.setCancle(true);
        if (isFirstNotice) {
          isFirstNotice = false;
          new UploadFailedDialog(context, handler).show();
        } else {
          isFirstNotice = true;
          Toast.makeText(context, "网络连接中断，请稍后再试", Toast.LENGTH_SHORT).show();
        }
      } catch (Exception ignored) {
      }
    });
  }

  @Override
  public void progress(int count, int index, String path, double percent) {
    for (int i = 0; i < picsList.size(); i++) {
      if (path.equals(picsList.get(i).getFilepath())) {
        // The percent is truncated to an int for the grid's progress display.
        picsList.get(i).setUpStatus((int) percent);
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The permission explanation dialog is closed whatever the outcome, and any single denial
    // shows the apply dialog once.
    PermissionDesDialogHelper.newInstance().dismissDialog();
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
        new ApplyPermissionDialog(context, requestCode).show();
        break;
      }
    }
  }

  /**
   * Binds the views by id; click listeners are attached only when the grid and the back view exist
   * in the layout.
   */
  private void _initViews_gen() {
    rel_title = (findViewById(R.id.rel_title));
    lzgridview = (findViewById(R.id.lzgridview));
    if (lzgridview != null) {
      lzgridview.setOnItemClickListener((parent, view, position, id) -> TumorInfoActivity.this.onItemClick(position));
    }
    tv_save = (findViewById(R.id.tv_save));
    tv_title = (findViewById(R.id.tv_title));
    ll_back = (findViewById(R.id.ll_back));
    if (ll_back != null) {
      ll_back.setOnClickListener(this::onClick);
    }
    tv_offer = (findViewById(R.id.tv_offer));
    listview = (findViewById(R.id.listview));
  }
}
