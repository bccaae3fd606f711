/*
 * Edits a patient's tumor-information form, made of single-option fields and a grid of pictures,
 * and saves or submits it to the server. Field definitions come from the launching intent. Linkage
 * key and content pairs decide which fields are visible; doShowHide recomputes them after each
 * change, and dataSearch then refreshes the save and submit buttons. Saving or submitting fetches
 * an upload token on a worker thread, uploads the pictures not yet uploaded through
 * QiniuUploadHelper, and once the last picture reports success posts the field and picture JSON.
 * Worker results come back as handler messages handled in processHandlerMessage, while picsList is
 * shared by the grid adapter, the upload callbacks and the picker results and normally ends with
 * one empty-path tile used as the add button.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter.SingleOptionAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.CsDetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.SingleOptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.TumorsBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.RnoticeDialog;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.QiniuUploadHelper;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveEditorDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UpLoadFileCallback;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadFailedDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.WheelViewPopu;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.TimePickerView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CaseTumorInfoActivity extends BaseActivity implements UpLoadFileCallback {
/**
 * Filled from intent extras in initInstance; patid is sent with every save or submit, and acid is
 * forwarded to CaseDetailActivity after a new record is created.
 */
private String patid = "";
private String caseid = "";
private String acid = "";
private String lz = "";
private String imagePath;
private String titleMsg = "";
/**
 * isEdit selects the title, whether stored pictures are preloaded, whether back asks to confirm,
 * and where the activity goes after a successful save.
 */
private boolean isEdit = false;
/**
 * Alternates on each upload failure: the first shows the retry dialog, the next only a toast,
 * after which it flips back.
 */
private boolean isFirstNotice = true;
/**
 * Caches the isDataModify result from the latest dataSearch; the back button reads it instead of
 * recomputing.
 */
private boolean hasEdit = false;
/**
 * When true in edit mode, the stored pictures of the detail record are not loaded and the grid
 * starts with only the add tile.
 */
private boolean lzisChange = false;
TextView tvTitle2;
private int windowHeight;

/**
 * Form fields bound to SingleOptionAdapter; oldlist holds the values as loaded and isDataModify
 * compares the two by index.
 */
private final List<SingleOptionBean> list = new ArrayList<>();
private List<SingleOptionBean> oldlist = new ArrayList<>();
private TumorsBean tumorBean;
private CsDetailBean detailBean;

private SingleOptionAdapter tumorOptionAdapter;
private CommonBean commonBean;
private final Handler handler = new WeakHandler(this);

/**
 * Index of the field currently being edited; set from msg.arg1 before the date picker or wheel
 * popup opens so their callbacks write back into the same field.
 */
private int postion_;


private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();
/**
 * Pictures in the grid; oldpics is the baseline of stored pictures that isDataModify compares
 * against.
 */
private final List<PicBean> picsList = new ArrayList<>();
private List<PicBean> oldpics = new ArrayList<>();

private PopupWindowBottom popupWindowBottom;
private final int lastPostion = -1;
private final String lastLz = "";
private final String lastdp = "";
/**
 * 0 means save and 1 means submit; set by the button that started the action and read after the
 * uploads finish to choose saveinfo or uploadInfo.
 */
private int operateType = 0;
private GridPicsAdapter adapter;
private UploadingDialog uploadingDialog;
private final int maxSize = 50;
/**
 * Passed to the gallery picker as its limit and recomputed as maxSize minus the real pictures
 * after every change, for example 47 pictures leave 3.
 */
private int residueSize = 50;//剩余的还能上传的图片
private final List<String> tumors = new ArrayList<>();


//数据列表
    ExpandFullListView listview;
    LinearLayout llBack;
    TextView tvSave;
    TextView tvTitle;
    RelativeLayout relTitle;
    MyGridView lzgridview;
    TextView tvOffer;


/**
 * Views are bound first because initInstance builds GridPicsAdapter on lzgridview and initWidget
 * writes to the title and button views.
 */
@Override
    protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.case_tumor_info_activity);
    _initViews_gen();
    initInstance();
    initTimePicker();

    initWidget();

}


private TimePickerView pvTime;

/**
 * 选择日期
 */
private void initTimePicker() {

    // The picker opens on today and allows dates from 1 January 2023 up to the current day.
    Calendar selectedDate = Calendar.getInstance();//系统当前时间
    Calendar startDate = Calendar.getInstance();
    // Calendar months are zero-based, so 0 is January.
    startDate.set(2023, 0, 1);

    Calendar endDate = Calendar.getInstance();
    pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String timstr = sdf.format(date);
            // The chosen date is stored as yyyy-MM-dd, for example 2024-03-05, in the field at
            // postion_, then linked fields are re-evaluated.
            list.get(postion_).setResultContent(timstr);
            tumorOptionAdapter.notifyDataSetChanged();
            doShowHide(postion_);

        }
    })
            .setTitleText("选择处方日期")
            .setType(new boolean[]{true, true, true, false, false, false})
            .setLabel("年", "月", "日", "", "", "")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(Color.DKGRAY)
            .setCancelColor(Color.parseColor("#000000"))
            .setSubmitColor(Color.parseColor("#2280ff"))
            .setContentSize(14)
            .setSubCalSize(14)
            .setTitleSize(14)
            .setDate(selectedDate)// 如果不设置的话，默认是系统时间
            .setRangDate(startDate, endDate)//起始终点表示从哪年到哪年
            .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
            .setDecorView(null)
            .setOutSideCancelable(true)
            .build();
    pvTime.setOnDismissListener(o -> {
    });
}


@Override
    protected void initInstance() {
    super.initInstance();
    // titleMsg is later shown in tvTitle2; option carries the field definitions used by
    // initWidget.
    patid = getIntent().getStringExtra("patid");
    caseid = getIntent().getStringExtra("caseid");
    acid = getIntent().getStringExtra("acid");
    lz = getIntent().getStringExtra("lz");
    tumorBean = (TumorsBean) getIntent().getSerializableExtra("option");
    isEdit = getIntent().getBooleanExtra("isEdit", false);
    titleMsg = getIntent().getStringExtra("titleMsg");

    // Builds the picture list for three cases: editing with stored pictures, editing after
    // lzisChange, and a new record; the last two start with only the empty add tile.
    if (isEdit) {
        detailBean = (CsDetailBean) getIntent().getSerializableExtra("detail");
        lzisChange = getIntent().getBooleanExtra("lzisChange", false);

        if (!lzisChange) {
            oldpics.clear();
            // With 10 stored pictures, residueSize becomes 40 and the add tile makes picsList 11
            // long; with 50 stored pictures no add tile is appended and residueSize is 0.
            picsList.addAll(detailBean.getCancerPics());
            oldpics = DeepCopyUtil.deepCopy(detailBean.getCancerPics());

            residueSize = maxSize - detailBean.getCancerPics().size();
            if (picsList.size() < maxSize) {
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
    // Registers this activity for the success, failed and progress callbacks of the uploader.
    QiniuUploadHelper.init();
    qiniuUploadHelper.setUpLoadListener(this);

    // Screen height is kept for sizing the WheelViewPopu in setChosse.
    windowHeight = getWindowManager().getDefaultDisplay().getHeight();
    uploadingDialog = new UploadingDialog(context);
    uploadingDialog.setCancelable(true);
    uploadingDialog.setCanceledOnTouchOutside(false);//触摸dialog之外，dilaog不消失。

    adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);

}

@Override
    protected void initWidget() {
    super.initWidget();
    tvTitle2.setText(titleMsg);
    // Both buttons start disabled; dataSearch at the end of this method enables them according to
    // the loaded data.
    tvSave.setClickable(false);
    tvOffer.setClickable(false);
    tvSave.setOnClickListener(v -> {
        operateType = 0;
        uploadingDialog.show();
        uploadingDialog.setMessage("保存中...");
        // A size above 1 means at least one real picture besides the add tile, so a token is
        // needed; with only the add tile the save goes straight to saveinfo.
        if (picsList.size() > 1) {
            getQiniuToken();
        } else {
            saveinfo();
        }

    });
    tvOffer.setOnClickListener(v -> {

        operateType = 1;
        uploadingDialog.show();
        uploadingDialog.setMessage("提交中...");
        // Submit always fetches a token; isDataComplete only enables it when a picture exists.
        getQiniuToken();

    });
    if (isEdit) {
        tvTitle.setText("编辑癌种信息");
    } else {
        tvTitle.setText("癌种信息");
    }
    // Initial visibility: a field with a non-empty linkage key is shown only when the field with
    // that key currently holds its linkage content, for example a field linked to key A with
    // content yes stays hidden until A is yes.
    if (tumorBean != null) {

        for (int i = 0; i < tumorBean.getTumorOptions().size(); i++) {
            if (!tumorBean.getTumorOptions().get(i).getLinkAgeKey().equals("")) {
                String linkkey = tumorBean.getTumorOptions().get(i).getLinkAgeKey();
                String linkvalue = tumorBean.getTumorOptions().get(i).getLinkAgeContent();
                for (int k = 0; k < tumorBean.getTumorOptions().size(); k++) {
                    if (tumorBean.getTumorOptions().get(k).getKey().equals(linkkey)) {
                        tumorBean.getTumorOptions().get(i).setShow(tumorBean.getTumorOptions().get(k).getResultContent().equals(linkvalue));
                    }
                }
            }
        }
        list.addAll(tumorBean.getTumorOptions());
        // Baseline for isDataModify, taken after visibility is set.
        oldlist = DeepCopyUtil.deepCopy(tumorBean.getTumorOptions());

    }
    tumorOptionAdapter = new SingleOptionAdapter(context, list, handler);
    listview.setAdapter(tumorOptionAdapter);
    lzgridview.setAdapter(adapter);

    // Sets the initial enabled state of save and submit and the initial hasEdit value.
    dataSearch();

}

/**
 * Runs the token request off the main thread; a non-empty result is posted as message 1 carrying
 * the token, an empty one as message -1 with the connection error text.
 */
private void getQiniuToken() {
    new Thread(() -> {
        String result = Conn.getQiniuToken2(userId, token);
        if (!result.equals("")) {
            Message msgm = new Message();
            msgm.what = 1;
            msgm.obj = result;
            handler.sendMessage(msgm);
        } else {
            Message msgm = new Message();
            msgm.what = -1;
            msgm.obj = "网络连接中断，请稍后再试";
            handler.sendMessage(msgm);
        }

    }).start();
}

/**
 * 提交癌种信息到服务器
 */
private void uploadInfo() {
    // Builds two JSON arrays: key and val of each visible field, hidden fields omitted, and id and
    // picname of each real picture, where picname is the path stored by the success callback.
    JSONArray jsonArr = new JSONArray();
    JSONObject jsonTmp = null;
    for (int i = 0; i < list.size(); i++) {
        if (list.get(i).isShow()) {//当为可见时，才上传，否则不上传
            jsonTmp = new JSONObject();
            jsonTmp.put("key", list.get(i).getKey());
            jsonTmp.put("val", list.get(i).getResultContent());
            jsonArr.add(jsonTmp);
        }
    }
    String resp1 = jsonArr.toString();
    JSONArray jsonArr2 = new JSONArray();
    JSONObject jsonTmp2 = null;
    for (int i = 0; i < picsList.size(); i++) {
        if (!picsList.get(i).getFilepath().equals("")) {
            jsonTmp2 = new JSONObject();

            jsonTmp2.put("id", picsList.get(i).getPicId());
            jsonTmp2.put("picname", picsList.get(i).getQiniuPath());
            jsonArr2.add(jsonTmp2);
        }
    }
    String resp2 = jsonArr2.toString();

    new Thread(() -> {
        commonBean = Conn.UpCancerinfo(userId, token, resp1, patid, resp2);
        // Without a response object the error text is posted as code -1. Failure uses code 7 here
        // and 9 in saveinfo(), so only submit can show the status-3 dialog.
        if (commonBean != null) {
            if (commonBean.getStatus() == 0) {
                handler.sendEmptyMessage(8);
            } else {
                handler.sendEmptyMessage(7);

            }
        } else {
            Message msgm = new Message();
            msgm.what = -1;
            msgm.obj = "网络连接中断，请稍后再试";
            handler.sendMessage(msgm);
        }
    }).start();
}

/**
 * 保存癌种信息到服务器
 */
private void saveinfo() {
    // Sends the same payload as uploadInfo to the save endpoint; a non-zero status is posted as
    // message 9, which only shows the server message.
    JSONArray jsonArr = new JSONArray();
    JSONObject jsonTmp = null;
    for (int i = 0; i < list.size(); i++) {
        if (list.get(i).isShow()) {//当为可见时，才上传，否则不上传
            jsonTmp = new JSONObject();
            jsonTmp.put("key", list.get(i).getKey());
            jsonTmp.put("val", list.get(i).getResultContent());
            jsonArr.add(jsonTmp);
        }
    }
    String resp1 = jsonArr.toString();
    JSONArray jsonArr2 = new JSONArray();
    JSONObject jsonTmp2 = null;
    for (int i = 0; i < picsList.size(); i++) {
        if (!picsList.get(i).getFilepath().equals("")) {
            jsonTmp2 = new JSONObject();

            jsonTmp2.put("id", picsList.get(i).getPicId());
            jsonTmp2.put("picname", picsList.get(i).getQiniuPath());
            jsonArr2.add(jsonTmp2);
        }
    }
    String resp2 = jsonArr2.toString();
    new Thread(() -> {
        commonBean = Conn.saveCancerinfo(userId, token, resp1, patid, resp2);


        if (commonBean != null) {
            if (commonBean.getStatus() == 0) {
                handler.sendEmptyMessage(8);
            } else {
                handler.sendEmptyMessage(9);

            }
        } else {
            Message msgm = new Message();
            msgm.what = -1;
            msgm.obj = "网络连接中断，请稍后再试";
            handler.sendMessage(msgm);
        }
    }).start();
}


@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionDesDialogHelper.newInstance().dismissDialog();
    boolean res = false;
    for (int i = 0; i < grantResults.length; i++) {
        int result = grantResults[i];
        if (result == PackageManager.PERMISSION_DENIED) {
            res = true;
            break;
        }
    }
    if (res) {
        ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(context, requestCode);
        applyPermissionDialog.show();
    }
}


/**
 * Called after every change: save is enabled once any field has a value, submit once
 * isDataComplete passes, and hasEdit is refreshed for the back button.
 */
private void dataSearch() {
    if (hasData()) {
        tvSave.setClickable(true);
        tvSave.setBackgroundResource(R.drawable.bg_blind_blue_kuang);

    } else {
        tvSave.setClickable(false);
        tvSave.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
    }

    if (isDataComplete()) {
        tvOffer.setClickable(true);
        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
    } else {
        tvOffer.setClickable(false);
        tvOffer.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
    }
    hasEdit = isDataModify();

}

@Override
    public void processHandlerMessage(Message msg) {
    super.processHandlerMessage(msg);
    // Codes -1, 1, 7, 8 and 9 come from this class's worker threads; the field-related codes carry
    // the field position in arg1.
    switch (msg.what) {
        case -1:
            if (uploadingDialog != null) {
                uploadingDialog.dismiss();
            }
            String data = (String) msg.obj;
            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();

            break;
        case 5:
            postion_ = msg.arg1;
            pvTime.show();
            break;
        // Preselects the option equal to the current value; an empty or unmatched value leaves
        // index 0.
        case 3:
            //单选弹出框
            postion_ = msg.arg1;
            String getTempl = list.get(postion_).getResultContent();
            List<String> listValue = new ArrayList<>();
            int checkIndex = 0;
            for (int i = 0; i < list.get(postion_).getOptions().size(); i++) {
                listValue.add(list.get(postion_).getOptions().get(i));
            }
            if (!getTempl.equals("")) {
                for (int i = 0; i < list.get(postion_).getOptions().size(); i++) {
                    if (getTempl.equals(list.get(postion_).getOptions().get(i))) {
                        checkIndex = i;
                        break;
                    }
                }
            }


            setChosse(postion_, "选择" + list.get(postion_).getText(), listValue, checkIndex);
            break;
        // Codes 4 and 6 both re-run the linkage rules for the field in arg1.
        case 4:
//单选赋值显示逻辑
            postion_ = msg.arg1;
            //执行依据关联键值和显示状态的逻辑

            doShowHide(postion_);

            break;
        case 6:
            //单选赋值显示逻辑
            postion_ = msg.arg1;
            //执行依据关联键值和显示状态的逻辑
            doShowHide(postion_);

            break;
        case 7:
            if (uploadingDialog != null) {
                uploadingDialog.dismiss();
            }
            // Status 3 shows the server message in RnoticeDialog; other failures show it as a
            // toast.
            if (commonBean.getStatus() == 3) {
                RnoticeDialog rnoticeDialog = new RnoticeDialog(context, commonBean.getMsg());
                rnoticeDialog.show();
            } else {
                Toast.makeText(context, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
            break;
        // Clears the field at arg1, which also clears and re-evaluates every field linked to it.
        case 97:
            int itempostion = msg.arg1;
            list.get(itempostion).setResultContent("");
            doShowHide(itempostion);
            tumorOptionAdapter.notifyDataSetChanged();
            break;
        case 98:
            int id = msg.arg1;
            finish();
            break;
        case 8:
            if (uploadingDialog != null) {
                uploadingDialog.dismiss();
            }
            Toast.makeText(context, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
            // An edited record returns RESULT_OK to the caller; a new record opens
            // CaseDetailActivity with the caseid returned by the server before finishing.
            if (isEdit) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent datadetail = new Intent(CaseTumorInfoActivity.this, CaseDetailActivity.class);
                datadetail.putExtra("caseid", commonBean.getCaseid());
                datadetail.putExtra("acid", acid);
                startActivity(datadetail);
                setResult(RESULT_OK);
                finish();
            }


            break;
        case 9:
            if (uploadingDialog != null) {
                uploadingDialog.dismiss();
            }
            Toast.makeText(context, commonBean.getMsg(), Toast.LENGTH_SHORT).show();

            break;
        case 88:
            //点击了再次上传，一键再次上传的时候，执行的逻辑——即点击了保存按钮
            operateType = 0;

            uploadingDialog.show();
            uploadingDialog.setMessage("保存中...");
            if (picsList.size() > 1) {
                getQiniuToken();
            } else {
                saveinfo();
            }
            break;
        case 87:
            //点击了"取消"的时候的事件
            setResult(RESULT_OK);
            finish();
            break;
        case 1:
            //当获取到七牛的token的时候
            String header = (String) msg.obj;
            // Progress of every picture is reset to 0 before the upload starts so the grid does
            // not show old percentages.
            for (int i = 0; i < picsList.size(); i++) {
                picsList.get(i).setUpStatus(0);
            }
            adapter.notifyDataSetChanged();

            UpLoadIamgeToQiniu(header);
            break;

        default:
            break;
    }
}


/**
 * For each field whose linkage key equals this field's key, shows it when its linkage content
 * equals the new value and hides it otherwise; its value is cleared in both cases, so changing a
 * parent wipes its direct children. Fields linked to those children are not revisited in this
 * pass.
 */
private void doShowHide(int postions) {
    String key = list.get(postions).getKey();
    String value = list.get(postions).getResultContent();
    for (int i = 0; i < list.size(); i++) {
        if (list.get(i).getLinkAgeKey().equals(key)) {//当选项中存在和当前被选项对应
            if (list.get(i).getLinkAgeContent().equals(value)) {
                list.get(i).setShow(true);
                list.get(i).setResultContent("");
            } else {
                list.get(i).setShow(false);
                list.get(i).setResultContent("");
            }
        }
    }
    dataSearch();
}


/**
 * Opens a wheel popup with the options and preselected index; confirming stores the chosen text,
 * re-runs linkage and refreshes the list.
 */
public void setChosse(final int postions, String title, List<String> options, int selectItem) {

    WheelViewPopu popu = new WheelViewPopu(context, windowHeight, title, selectItem, options);
    popu.setConfirmListener(text -> {
        list.get(postions).setResultContent(text);
        doShowHide(postions);
        tumorOptionAdapter.notifyDataSetChanged();
    });
    popu.setPopupWindow();
}


//当原字段数据量为0时，保存按钮不可点击，背景变灰
private boolean hasData() {
    for (int i = 0; i < list.size(); i++) {
        if (!list.get(i).getResultContent().equals("")) {
            return true;
        }
    }
    return false;
}


//当是必填数据量都大于0时，才可提交
private boolean isDataComplete() {
    for (int i = 0; i < list.size(); i++) {
        if (list.get(i).getIsmust() == 1 && list.get(i).isShow()) {//当是必填项时，并且为显示项，才会判断
            if (list.get(i).getResultContent().equals("")) {
                return false;
            }
        }
        boolean isExistsPic = picsList.size() > 1;
        if (!isExistsPic) {
            return false;
        }
    }

    return true;
}


//判断选项数据或图片是否有改动
private boolean isDataModify() {

    for (int i = 0; i < oldlist.size(); i++) {
        String oldstr = oldlist.get(i).getResultContent();//老数据
        String newstr = list.get(i).getResultContent();//现在的数据
        if (!oldstr.equals(newstr)) {
            return true;
        }
    }
    List<PicBean> mList = new ArrayList<>();

    for (int i = 0; i < picsList.size(); i++) {
        if (!picsList.get(i).getFilepath().equals("")) {
            mList.add(picsList.get(i));
        }
    }

    if (oldpics.size() != mList.size()) {
        return true;
    } else {
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).getFilepath().equals(oldpics.get(i).getFilepath())) {
                return true;
            }
        }
    }
    return false;
}


/**
 * In edit mode with unsaved changes the back button shows SaveEditorDialog instead of closing;
 * otherwise it finishes.
 */
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.ll_back:
            if (isEdit) {
                if (hasEdit) {
                    SaveEditorDialog saveEditorDialog = new SaveEditorDialog(context, handler);
                    saveEditorDialog.show();
                } else {
                    finish();
                }
            } else {
                finish();
            }

            break;
        default:
            break;
    }
}


/**
 * Collects real pictures whose isupload is -1 and uploads them, continuing in the success
 * callback; when none are pending it goes straight to saveinfo or uploadInfo according to
 * operateType.
 */
private void UpLoadIamgeToQiniu(String keys) {
    List<PicBean> mList = new ArrayList<>();

    for (int i = 0; i < picsList.size(); i++) {
        if (!picsList.get(i).getFilepath().equals("")) {
            if (picsList.get(i).getIsupload() == -1) {//未上过传
                mList.add(picsList.get(i));
            }
        }
    }
    if (mList.size() > 0) {
        try {
            QiniuUploadHelper.uploadPicsWithProgress(mList, keys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    } else {
        if (operateType == 0) {
            saveinfo();
        } else {
            uploadInfo();
        }
    }
}





/**
 * The trailing empty tile opens the camera or gallery chooser; any other tile opens
 * CasePicDetailActivity with the real pictures and the tapped position under request code 2. The
 * position fits that list because the empty tile is always last.
 */
public void onItemClick(int position) {//图片点击
    if (picsList.get(position).getFilepath().equals("") && position == picsList.size() - 1) {
        ToastPopupWindow();
    } else {
        ArrayList<PicBean> mList = new ArrayList<>();
        for (int i = 0; i < picsList.size(); i++) {
            if (!picsList.get(i).getFilepath().equals("")) {
                mList.add(picsList.get(i));
            }
        }

        Intent intent = new Intent(context, CasePicDetailActivity.class);
        intent.putExtra("fourmPicPath", mList);
        intent.putExtra("fromflag", "publish");
        intent.putExtra("position", position);
        startActivityForResult(intent, 2);
    }
}

/**
 * Offers camera or gallery; gallery results return under request 88 and are limited to residueSize
 * pictures.
 */
private void ToastPopupWindow() {
    List<String> options = new ArrayList<>();
    options.add("相机拍摄");
    options.add("手机相册");
    int windowHeight = getWindowManager().getDefaultDisplay().getHeight();

    popupWindowBottom = new PopupWindowBottom();
    popupWindowBottom.showPopupWindowFourmPublishSectionPop(CaseTumorInfoActivity.this, options, windowHeight);

    popupWindowBottom.setPopupWindowItemOnclick(position -> {

        switch (position) {
            case 0:
                // Camera results are handled by the 66 branch of onActivityResult.
                CaptureActivity.startTakePhoto(CaseTumorInfoActivity.this, 3, 66);

                break;
            case 1:
                Intent intent = new Intent(context, PhotoPickerActivity.class);
                intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(CaseTumorInfoActivity.this, userId, null));
                intent.putExtra("isJump", false);
                intent.putExtra("isCaseAcFrg", false);
                intent.putExtra("gid", 0);
                intent.putExtra("gname", "");
                intent.putExtra("MaxSize", residueSize);
                startActivityForResult(intent, 88);


                break;
            default:
                break;
        }
    });
}


@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only RESULT_OK results are handled; codes 0, 7 and 8 just pass RESULT_OK up and close.
    if (resultCode == RESULT_OK) {
        switch (requestCode) {
            case 0:
            case 7:
            case 8:
                setResult(RESULT_OK);
                finish();

                break;
            // Each picked path is inserted before the add tile; if the list then exceeds 50 the
            // add tile is dropped, for example 45 pictures plus the tile plus 5 picks gives 51,
            // leaving 50 pictures.
            case 88://手机本地图片选择回调逻辑
                ArrayList<String> removedImgs = intent.getStringArrayListExtra("selectedImgs");
                if (removedImgs != null) {
                    if (removedImgs.size() > 0) {
                        for (int j = 0; j < removedImgs.size(); j++) {
                            PicBean picBean = new PicBean();
                            picBean.setFilepath(removedImgs.get(j));
                            picsList.add(picsList.size() - 1, picBean);
                        }
                    }
                }
                if (picsList.size() > maxSize) {
                    picsList.remove(picsList.size() - 1);
                }

                List<PicBean> mList = new ArrayList<>();

                for (int i = 0; i < picsList.size(); i++) {
                    if (!picsList.get(i).getFilepath().equals("")) {
                        mList.add(picsList.get(i));
                    }
                }
                residueSize = maxSize - mList.size();
                adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);
                lzgridview.setAdapter(adapter);
                dataSearch();

                break;
            // Inserts the single captured path before the add tile, dropping the tile once the
            // limit is reached, then recomputes residueSize and the button states.
            case 66://相机拍摄回调，处理图片数据
                if (intent != null) {
                    String imagePath = null;
                    if (intent != null && intent.hasExtra("imgcap.cap.result.path") && !TextUtils.isEmpty(imagePath = intent.getStringExtra("imgcap.cap.result.path"))) {
                        if (imagePath != null) {
                            PicBean picBean = new PicBean();
                            picBean.setFilepath(imagePath);
                            picsList.add(picsList.size() - 1, picBean);
                            if (picsList.size() > maxSize) {
                                picsList.remove(picsList.size() - 1);
                            }
                            adapter = new GridPicsAdapter(context, picsList, lzgridview, handler);
                            lzgridview.setAdapter(adapter);
                            List<PicBean> mList2 = new ArrayList<>();

                            for (int i = 0; i < picsList.size(); i++) {
                                if (!picsList.get(i).getFilepath().equals("")) {
                                    mList2.add(picsList.get(i));
                                }
                            }
                            residueSize = maxSize - mList2.size();
                            dataSearch();
                        }
                    }
                }
                break;

            // Removes the first picture whose path matches each removed entry, then appends a new
            // add tile if the list is below 50 and ends with a real picture, for example 50
            // pictures minus 2 becomes 48 plus the tile.
            case 2:
                //更新点击查看的大图返回删减和结果值同步

                ArrayList<PicBean> oldList = new ArrayList<>();
                oldList.addAll(picsList);//获取到原图片数据
                ArrayList<PicBean> removedImg = (ArrayList<PicBean>) intent.getSerializableExtra("removedimgs");
                if (removedImg != null && removedImg.size() > 0) {
                    for (int i = 0; i < removedImg.size(); i++) {
                        Iterator<PicBean> it = picsList.iterator();
                        while (it.hasNext()) {
                            PicBean picbean = it.next();
                            if (removedImg.get(i).getFilepath().equals(picbean.getFilepath())) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                if (picsList.size() < maxSize) {
                    if (!picsList.get(picsList.size() - 1).getFilepath().equals("")) {
                        PicBean model = new PicBean();
                        model.setFilepath("");
                        picsList.add(model);
                    }
                }
                List<PicBean> mList3 = new ArrayList<>();

                for (int i = 0; i < picsList.size(); i++) {
                    if (!picsList.get(i).getFilepath().equals("")) {
                        mList3.add(picsList.get(i));
                    }
                }
                residueSize = maxSize - mList3.size();
                adapter.notifyDataSetChanged();
                dataSearch();

                break;
            default:
                break;
        }
    }
}


/**
 * Hides the soft keyboard for this window; any exception is ignored.
 */
private void hide() {
    try {
        //获取InputMethodManager，隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    } catch (Exception e) {
    }
}

/**
 * Marks the matching picture as uploaded and stores the returned path, which saveinfo and
 * uploadInfo send as picname; when current equals total minus 1 the save or submit continues.
 */
@Override
    public void success(int toatl, int current, String originPath, String token) {
    for (int i = 0; i < picsList.size(); i++) {
        if (originPath.equals(picsList.get(i).getFilepath())) {//将图片赋值成功状态
            picsList.get(i).setIsupload(1);//上传成功
            picsList.get(i).setQiniuPath(token);
        }
    }
    adapter.notifyDataSetChanged();
    if (current == toatl - 1) {
        //图片都已经上传完了，后续执行后续逻辑
        if (operateType == 0) {
            saveinfo();
        } else {
            uploadInfo();
        }
    }

}
/**
 * Runs on the UI thread: closes the progress dialog, sets the uploader's cancel flag, and
 * alternates between the retry dialog and a toast through isFirstNotice.
 */
@Override
    public void failed(int total, final int current, final String originPath,final String token) {
    runOnUiThread(() -> {
        try {
            if (uploadingDialog != null) {
                uploadingDialog.dismiss();
            }
            QiniuUploadHelper.setCancle(true);
            if (isFirstNotice) {
                isFirstNotice = false;
                UploadFailedDialog uploadFailedDialog = new UploadFailedDialog(context, handler);
                uploadFailedDialog.show();
            } else {
                isFirstNotice = true;
                Toast.makeText(context, "网络连接中断，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    });

}

/**
 * Stores the percent as an integer upStatus on the matching picture and redraws the grid.
 */
@Override
    public void progress(int total, int current, String originPath, double percent) {
    for (int i = 0; i < picsList.size(); i++) {
        if (originPath.equals(picsList.get(i).getFilepath())) {//更新对应图片的上传进度
            picsList.get(i).setUpStatus((int) percent);
        }
    }
    adapter.notifyDataSetChanged();
}


/**
 * Binds the views and wires the back button to onClick and grid taps to onItemClick.
 */
private void _initViews_gen() {
    tvOffer = (TextView) findViewById(R.id.tv_offer);
    relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    llBack = (LinearLayout) findViewById(R.id.ll_back);
    if (llBack != null) {
        llBack.setOnClickListener(this::onClick);
    }
    tvTitle = (TextView) findViewById(R.id.tv_title);
    listview = (ExpandFullListView) findViewById(R.id.listview);
    tvSave = (TextView) findViewById(R.id.tv_save);
    lzgridview = (MyGridView) findViewById(R.id.lzgridview);
    lzgridview.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
    tvTitle2 = (TextView) findViewById(R.id.tv_title2);
}


}
