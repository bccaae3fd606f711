/*
 * Shows a case form with picture areas, lets the user fill both in, and saves or submits them. A
 * field template or a saved case is loaded on a background thread into fieldBean. It is then
 * applied on the handler to allList and to the picture lists that back the two adapters. Edits
 * arrive as EventBus events and handler messages, and each one ends in dataSearch, which enables
 * the buttons and detects unsaved changes against deep copies taken at load time. Saving fetches
 * an upload token, uploads pending pictures area by area through the upload callbacks, then posts
 * form and picture JSON and reopens in view mode.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsFormAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsPicGridAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.ArrayOptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.AslPicbean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.FieldBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OptionsBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.EventData;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.SubmitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.NoScrollNestedScrollView;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeleteAslPartDialog;
import com.solvezo.zhenlipai.activity.home.casebook.util.KeyboardUtil;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.QiniuUploadHelper;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveEditorDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UpLoadFileCallback;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadFailedDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.TimePickerView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the upload callbacks, so success, failed and progress report on the pictures of the
 * area held in currentPicPostion.
 */
public class CaseTextUploadActivity extends BaseActivity implements UpLoadFileCallback {
    RecyclerView recyPicview;
    RelativeLayout relTitle;
    LinearLayout llPic;
    TextView tvTitle;
    TextView tvPictitle;
    TextView tvOffer;
    LinearLayout llBto;
    LinearLayout llBack;
    RecyclerView recyclerview;
    TextView tvSave;
    NoScrollNestedScrollView nestedscrollview;
    private boolean canEdit = true;//是否可编辑
    private boolean isCreate = false;//是否从表单创建界面跳转
    private boolean isView = false;//是否从病例列表  跳转病例详情
    private boolean isEdit = false;//是否从病例草稿列表  跳转病例编辑
    private boolean isNon = false;//跳转选择从RVO类跳转016
    /**
     * NonPost_ is the index of the item whose chosen option limits the form, or -1 when no such
     * choice is active; isDataComplete checks items only up to it.
     */
    private int NonPost_ = -1;//跳转选择从RVO类跳转016
    private int timeType = 1;//1：单个item上的时间选择 2：一个item下的items中的时间选择 3：一个item下的带分组的items中的时间选择
    private TimePickerView pvTime;
    /**
     * Advanced by UpLoadIamgeToQiniu and by success; progress and success look for the reported
     * key only inside this area.
     */
    private int currentPicPostion = 0;//当前正在上传的图片分区
    private CsFormAdapter csFormAdapter;
    private CsPicGridAdapter csPicGridAdapter;
    /**
     * Recomputed by dataSearch through isDataModify; when true, the back key and the back button
     * show the save prompt instead of closing.
     */
    private boolean hasEdit = false;
    /**
     * When set, saving always fetches a token and goes through the upload path, even if no local
     * picture is pending.
     */
    private boolean isPicMust = false;//是否有 图片（含文本）  必填的项
    private String saveType = "1";//1保存2提交
    /**
     * Set by the save thread and read by handler cases 3 and 4.
     */
    private SubmitBean submitBean;
    private String caseid = "";
    private int activityid;
    private final String acid = "";//跳转的分组id
    private String caseinfo = "";//表单信息
    private String picinfo = "";//图片信息
    private UploadingDialog uploadingDialog;
    /**
     * Replaced by each load; its picture areas are edited in place and are the lists the grid
     * adapter is given.
     */
    private FieldBean fieldBean;// 字段实体类
    private PopupWindowBottom popupWindowBottom;
    private String uploadToken = "";//七牛token
    /**
     * partPostion, childPostion and groupPostion locate the item, its child and its group being
     * edited. An event sets them before the date picker, the delete dialog or handler case 31
     * reads them, so they must be written first.
     */
    private int partPostion = -1;
    private int childPostion = -1;
    private int groupPostion = -1;
    private int picAreaPostion = 0;//图片分区
    private int picInnerPostion = 0;//图片分区中图片index
    /**
     * Caps the entries of each picture area, placeholder included; when real pictures reach 50,
     * the placeholder is dropped.
     */
    private final int maxSize = 50;//总共图片的大小
    /**
     * Room left in the tapped area, passed to the gallery picker; recomputed on every tap of the
     * placeholder.
     */
    private int residueSize = 50;

    /**
     * The same list object is handed to the form adapter, so changes made here show after a
     * notify; it holds the items of fieldBean.
     */
    private final List<OptionsBean> allList = new ArrayList<>();
    /**
     * Deep copy of the items as loaded, the baseline isDataModify compares against position by
     * position.
     */
    private List<OptionsBean> oldList = new ArrayList<>();
    private final List<AslPicbean> aslPicbeanlist = new ArrayList<>();
    /**
     * Baseline for the picture areas, taken after placeholders are added so a freshly loaded form
     * does not count as changed.
     */
    private List<AslPicbean> oldPiclist = new ArrayList<>();

    /**
     * Background threads post their results through this handler, and the dialogs and the grid
     * adapter receive it to send messages back.
     */
    private final Handler handler = new WeakHandler(this);

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Returns true when at least 1000 ms have passed since the previous call, and every call,
     * accepted or not, resets the timestamp. The timestamp is static and shared by all instances.
     * Example: after a long pause, taps at 0, 600 and 1400 ms return true, false, false, because
     * 1400 is measured from 600.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_text_upload_activity);
        // Views are bound and intent flags read before initWidget, which picks the title, the edit
        // mode and the adapters from isCreate and isView. initWidget runs before initTimePicker,
        // whose dismiss listener uses the form adapter.
        _initViews_gen();
        getIntentData();
        initWidget();
        initTimePicker();
        // A new form loads the field template for activityid; every other entry takes the detail
        // path with caseid, which getIntentData sets only for view or edit.
        if (isCreate) {
            getFiekd();
        } else {
            getCsDetail();
        }
    }

    /**
     * Builds one shared date picker; where a picked date is written is decided at pick time from
     * timeType and the stored indices, not when the picker is built.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from 1 January 1900 to the current date, since endDate is left
        // at now.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, (date, v) -> {
            // The date is stored as text of four-digit year, month and day joined by hyphens, and
            // dataSearch then re-evaluates the buttons.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String time = formatter.format(date);
            // timeType selects the target: 1 writes the item at childPostion, 2 writes its child
            // at partPostion, and 3 writes the child at partPostion inside group groupPostion.
            switch (timeType) {
                case 1:
                    allList.get(childPostion).setVal(time);
                    break;
                case 2:
                    allList.get(childPostion).getChildOptBeanList().get(partPostion).setVal(time);
                    break;
                case 3:
                    allList.get(childPostion).getOptionBeanList().get(groupPostion).getChildOptBeanList().get(partPostion).setVal(time);
                    break;
            }
            dataSearch();
        }).setTitleText("选择日期").setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setCancelColor(Color.parseColor("#000000"))
                .setSubmitColor(Color.parseColor("#2280ff"))
                .setContentSize(14)
                .setSubCalSize(14)
                .setTitleSize(14)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .setOutSideCancelable(true)
                .build();
        // The form adapter is refreshed only when the picker closes, so the chosen date shows
        // after dismissal; any exception from the refresh is swallowed.
        pvTime.setOnDismissListener(o -> {
            try {
                csFormAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing extras default to false and -1, so an intent without flags gives an editable
        // form that takes the detail path with caseid left at its initial value.
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isView = getIntent().getBooleanExtra("isView", false);
        activityid = getIntent().getIntExtra("activityid", -1);
        if (isView || isEdit) {
            caseid = getIntent().getStringExtra("caseid");
        }
        // The listener is set on the instance field, which already exists because field
        // initializers run when the activity is constructed, before onCreate.
        QiniuUploadHelper.init();
        qiniuUploadHelper.setUpLoadListener(this);
        uploadingDialog = new UploadingDialog(context);
        // 设置是否可以按返回键取消
        uploadingDialog.setCancelable(true);
        // 设置点击屏幕其他地方是否取消
        uploadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Both buttons start disabled; dataSearch enables them once hasData or isDataComplete
        // allow it.
        tvSave.setClickable(false);
        tvOffer.setClickable(false);
        if (isCreate) {
            tvTitle.setText("文本上传");
        } else {
            tvTitle.setText("病例详情");
        }
        // View mode hides the bottom bar and passes canEdit false to both adapters.
        if (isView) {
            llBto.setVisibility(View.GONE);
            canEdit = false;
        } else {
            llBto.setVisibility(View.VISIBLE);
            canEdit = true;
        }
        csFormAdapter = new CsFormAdapter(context, allList, canEdit);
        FocusLinearLayoutManager mgr = new FocusLinearLayoutManager(this);
        recyclerview.setLayoutManager(mgr);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off for both lists, so the enclosing scroll view scrolls
        // them.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(csFormAdapter);
        // The grid adapter also gets maxSize and the handler; handler message 11 carries a tapped
        // area in arg1 and a picture index in arg2.
        csPicGridAdapter = new CsPicGridAdapter(context, aslPicbeanlist, maxSize, canEdit, handler);
        FocusLinearLayoutManager mgr2 = new FocusLinearLayoutManager(this);
        recyPicview.setLayoutManager(mgr2);
        recyPicview.setItemAnimator(new DefaultItemAnimator());
        recyPicview.setNestedScrollingEnabled(false);
        recyPicview.setAdapter(csPicGridAdapter);
    }

    /**
     * Fetches the empty field template for activityid off the main thread. The result is stored in
     * fieldBean, and message 1 on status 0 or -1 otherwise hands over to the handler, which reads
     * fieldBean there.
     */
    private void getFiekd() {
        new Thread() {
            @Override
            public void run() {
                fieldBean = CasesConn.getAslField(userId, token, activityid + "");
                if (fieldBean.getStatus() == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }

        }.start();
    }

    /**
     * Fetches the saved case for caseid off the main thread into fieldBean, then sends message 2
     * on status 0 or -1 otherwise.
     */
    private void getCsDetail() {
        new Thread() {
            @Override
            public void run() {
                fieldBean = CasesConn.getAslCsDetail(userId, token, caseid);
                if (fieldBean.getStatus() == 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }

        }.start();
    }

    /**
     * Fetches an upload token on a background thread. A non-empty result goes to message -2 as
     * obj, and an empty one to -3 with a text to show. The local token shadows the field, hence
     * the qualified this.token for the user's token.
     */
    private void getQiniuToken() {
        new Thread() {
            @Override
            public void run() {
                String token = Conn.getQiniuToken2(userId, CaseTextUploadActivity.this.token);
                if (!token.equals("")) {
                    Message message = new Message();
                    message.what = -2;
                    message.obj = token;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -3;
                    message.obj = "网络连接中断，请稍后再试";
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Serializes the form and the newly uploaded pictures into two JSON strings and posts them
     * with saveType on a background thread. It answers with message 3 on status 0 and 4 otherwise.
     * It must run after all pending uploads finish, because the picture list is built from remote
     * paths that success fills in.
     */
    private void saveinfo() {
        //如果图片全都传完了   或者 没有要上传的图片，就走以下内容
        JSONArray form = new JSONArray();
        for (int i = 0; i < allList.size(); i++) {
            JSONObject grandson = new JSONObject();
            grandson.put("en", allList.get(i).getEn());
            grandson.put("key", allList.get(i).getKey());
            // Options are turned into a JSON array through a string round trip.
            grandson.put("option", JSONArray.parseArray(JSON.toJSONString(allList.get(i).getOptions())));
            grandson.put("way", allList.get(i).getWay());
            grandson.put("ismust", allList.get(i).getIsmust());
            // maxnum here and grade below are written only when set, -1 meaning absent.
            if (allList.get(i).getMaxNum() != -1) {
                grandson.put("maxnum", allList.get(i).getMaxNum());
            }
            JSONArray greatgrandson = new JSONArray();
            for (int j = 0; j < allList.get(i).getChildOptBeanList().size(); j++) {
                JSONObject greatgrandson1 = new JSONObject();
                greatgrandson1.put("en", allList.get(i).getChildOptBeanList().get(j).getEn());
                greatgrandson1.put("key", allList.get(i).getChildOptBeanList().get(j).getKey());
                greatgrandson1.put("option", JSONArray.parseArray(JSON.toJSONString(allList.get(i).getChildOptBeanList().get(j).getOptions())));
                greatgrandson1.put("way", allList.get(i).getChildOptBeanList().get(j).getWay());
                greatgrandson1.put("ismust", allList.get(i).getChildOptBeanList().get(j).getIsmust());
                // Children are written one level deep, each with an empty child array of its own.
                greatgrandson1.put("child", new JSONArray());
                greatgrandson1.put("text", allList.get(i).getChildOptBeanList().get(j).getText());
                greatgrandson1.put("val", allList.get(i).getChildOptBeanList().get(j).getVal());
                greatgrandson.add(greatgrandson1);
            }
            grandson.put("child", greatgrandson);
            grandson.put("text", allList.get(i).getText());
            if (allList.get(i).getGrade() != -1) {
                grandson.put("grade", allList.get(i).getGrade());
            }
            // For way 6, val carries the groups themselves: a JSON array of groups, each an array
            // of child objects, stored as a string. Example: two groups of three children give a
            // string holding two arrays of three objects each.
            if (allList.get(i).getWay() == 6) {
                JSONArray greatgrandson_2 = new JSONArray();
                for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                    JSONArray greatgrandson_22 = new JSONArray();
                    for (int m = 0; m < allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().size(); m++) {
                        JSONObject greatgrandson_1 = new JSONObject();
                        greatgrandson_1.put("en", allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getEn());
                        greatgrandson_1.put("key", allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getKey());
                        greatgrandson_1.put("option", JSONArray.parseArray(JSON.toJSONString(allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getOptions())));
                        greatgrandson_1.put("way", allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getWay());
                        greatgrandson_1.put("ismust", allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getIsmust());
                        greatgrandson_1.put("child", new JSONArray());
                        greatgrandson_1.put("text", allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getText());
                        greatgrandson_1.put("val", allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal());
                        greatgrandson_22.add(greatgrandson_1);
                    }
                    greatgrandson_2.add(greatgrandson_22);
                }
                grandson.put("val", greatgrandson_2.toString());
            } else {
                grandson.put("val", allList.get(i).getVal());
            }
            form.add(grandson);
        }
        caseinfo = form.toString();
        // Only pictures with a remote path and an empty id are listed, so every listed entry
        // carries an empty id; pictures that already have an id are not sent.
        JSONArray imgs = new JSONArray();
        for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {
            for (int j = 0; j < fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size(); j++) {
                if (!fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getQiniuPath().equals("") && fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getPicId().equals("")) {
                    JSONObject grandson = new JSONObject();
                    grandson.put("id", fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getPicId());
                    grandson.put("picname", fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getQiniuPath());
                    grandson.put("itemid", fieldBean.getPicInfoBean().getPicinfo().get(i).getItemid());
                    imgs.add(grandson);
                }
            }
        }
        picinfo = imgs.toString();
        // caseinfo, picinfo and submitBean are fields, so the thread reads the strings just built
        // and handler cases 3 and 4 read submitBean.
        new Thread() {
            @Override
            public void run() {
                submitBean = CasesConn.caseSave(userId, token, caseid, activityid + "", saveType, caseinfo, picinfo);
                if (submitBean.getStatus() == 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            }

        }.start();
    }

    /**
     * A picture is pending when it has a local path and isupload is -1; the placeholder, with its
     * empty path, never counts. It returns true at the first hit.
     */
    private boolean hasPendingPic() {
        for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {
            for (int j = 0; j < fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size(); j++) {
                PicBean pic = fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j);
                if (!pic.getFilepath().equals("") && pic.getIsupload() == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uploads the pending pictures of area index as one batch; success starts the next area only
     * after the batch's last file reports, so areas go strictly one after another. Example with
     * three areas where only area 2 has pending files: index 0 recurses to 1, then to 2, which
     * starts the batch.
     */
    private void UpLoadIamgeToQiniu(String qiniuToken, int index) {
        List<PicBean> aslPicbeanList = new ArrayList<>();
        for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().get(index).getPicsList().size(); i++) {
            if (!fieldBean.getPicInfoBean().getPicinfo().get(index).getPicsList().get(i).getFilepath().equals("") && fieldBean.getPicInfoBean().getPicinfo().get(index).getPicsList().get(i).getIsupload() == -1) {
                aslPicbeanList.add(fieldBean.getPicInfoBean().getPicinfo().get(index).getPicsList().get(i));
            }
        }
        // Only files with a local path and isupload -1 are sent. If the area has none pending,
        // the next area is tried, and saveinfo runs after the last area.
        if (aslPicbeanList.size() > 0) {//如果有需要图片，就上传 要上传图片就先传分区第一个  然后再传第2个，第3......
            try {
                QiniuUploadHelper.uploadPicsWithProgress2(aslPicbeanList, qiniuToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (index + 1 < fieldBean.getPicInfoBean().getPicinfo().size()) {
            currentPicPostion = index + 1;
            UpLoadIamgeToQiniu(qiniuToken, currentPicPostion);
        } else {
            saveinfo();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            // -1 shows the server message of the last load.
            case -1:
                Toast.makeText(context, fieldBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Case 1 is a new form, so items are shown as loaded with no stored answers to
                // restore. The baseline copy is deep, so later edits to allList leave it
                // unchanged.
                allList.addAll(fieldBean.getOptionsBeanList());
                oldList = DeepCopyUtil.deepCopy(fieldBean.getOptionsBeanList());
                csFormAdapter.setList(allList);
                tvPictitle.setText(fieldBean.getPicInfoBean().getTitle());
                if (isCreate) {
                    // An area with no pictures gets one empty-path entry, the placeholder cell
                    // that opens the picture chooser.
                    for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {
                        if (fieldBean.getPicInfoBean().getPicinfo().get(i).getIsmust() == 1) {
                            isPicMust = true;
                        }
                        if (fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size() == 0) {
                            PicBean picBean = new PicBean();
                            picBean.setFilepath("");
                            fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().add(picBean);
                        }
                    }
                }
                // The baseline copy is taken after placeholders are added, so isDataModify does
                // not report the new form as changed.
                oldPiclist = DeepCopyUtil.deepCopy(fieldBean.getPicInfoBean().getPicinfo());
                csPicGridAdapter.setList(fieldBean.getPicInfoBean().getPicinfo());
                break;
            case 2:
                // Case 2 is a saved case: stored answers are turned back into adapter state,
                // pickPostion for single choice and values for multiple choice.
                allList.clear();
                allList.addAll(fieldBean.getOptionsBeanList());
                oldList = DeepCopyUtil.deepCopy(fieldBean.getOptionsBeanList());
                for (int i = 0; i < allList.size(); i++) {
                    // For way 0 the pick position is the index of val in options; a val missing
                    // from options leaves pickPostion as it was.
                    if (allList.get(i).getWay() == 0) {//单选
                        if (!allList.get(i).getVal().equals("")) {
                            for (int a = 0; a < allList.get(i).getOptions().size(); a++) {
                                if (allList.get(i).getOptions().get(a).equals(allList.get(i).getVal())) {
                                    allList.get(i).setPickPostion(a);
                                    break;
                                }
                            }
                            if (allList.get(i).getChildOptBeanList().size() > 0) {
                                for (int j = 0; j < allList.get(i).getChildOptBeanList().size(); j++) {
                                    if (allList.get(i).getChildOptBeanList().get(j).getWay() == 0) {//单选
                                        if (!allList.get(i).getChildOptBeanList().get(j).getVal().equals("")) {
                                            for (int a = 0; a < allList.get(i).getChildOptBeanList().get(j).getOptions().size(); a++) {
                                                if (allList.get(i).getChildOptBeanList().get(j).getOptions().get(a).equals(allList.get(i).getChildOptBeanList().get(j).getVal())) {
                                                    allList.get(i).getChildOptBeanList().get(j).setPickPostion(a);
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (allList.get(i).getChildOptBeanList().get(j).getWay() == 1) {//多选
                                        if (!allList.get(i).getChildOptBeanList().get(j).getVal().equals("")) {
                                            // Multiple-choice text is split on commas; example:
                                            // val A,C appends A and C to values.
                                            String[] ss = allList.get(i).getChildOptBeanList().get(j).getVal().split(",");
                                            for (int k = 0; k < ss.length; k++) {
                                                allList.get(i).getChildOptBeanList().get(j).getValues().add(ss[k]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (allList.get(i).getWay() == 13) {
                        // For way 13, partPostion becomes this item's index, and the saved option
                        // decides what stays visible, as event 13 does when the user picks it.
                        if (!allList.get(i).getVal().equals("")) {
                            partPostion = i;
                            String optionEn = allList.get(i).getVal();
                            //判断当前是哪个值，然后做ui处理
                            for (int k = 0; k < allList.get(i).getOptions().size(); k++) {
                                if (allList.get(i).getOptions().get(k).equals(allList.get(i).getVal())) {
                                    allList.get(i).setPickPostion(k);
                                    break;
                                }
                            }
                            // One of these three values limits the form to the items up to this
                            // one. Later items and this item's children are hidden, and so is the
                            // picture panel. isNon and NonPost_ make isDataComplete check only
                            // items 0 to NonPost_.
                            if (optionEn.equals("RVO") || optionEn.equals("DR") || optionEn.equals("其他眼底疾病")) {//如果为RVO类时，则需要在其后跟的对应item做出选择、然后不上传图片
                                isNon = true;
                                NonPost_ = i;
                                for (int n = 0; n < allList.size(); n++) {
                                    if (n > partPostion) {
                                        allList.get(n).setShow(false);
                                    }
                                }
                                for (int m = 0; m < allList.get(partPostion).getChildOptBeanList().size(); m++) {
                                    allList.get(partPostion).getChildOptBeanList().get(m).setShow(false);
                                }
                                llPic.setVisibility(View.GONE);
                            } else {
                                isNon = false;
                                NonPost_ = -1;
                                for (int m = 0; m < allList.size(); m++) {
                                    allList.get(i).setShow(true);
                                    if (m == partPostion) {
                                        // Child visibility is a substring test: a child stays
                                        // visible when its en contains the saved option text
                                        // anywhere.
                                        for (int n = 0; n < allList.get(m).getChildOptBeanList().size(); n++) {
                                            allList.get(m).getChildOptBeanList().get(n).setShow(allList.get(m).getChildOptBeanList().get(n).getEn().contains(optionEn));
                                        }
                                    }
                                }
                                llPic.setVisibility(View.VISIBLE);
                                // The child answers of this item are then restored the same way as
                                // for way 0.
                                if (allList.get(i).getChildOptBeanList().size() > 0) {
                                    for (int j = 0; j < allList.get(i).getChildOptBeanList().size(); j++) {
                                        if (allList.get(i).getChildOptBeanList().get(j).getWay() == 0) {//单选
                                            if (!allList.get(i).getChildOptBeanList().get(j).getVal().equals("")) {
                                                for (int a = 0; a < allList.get(i).getChildOptBeanList().get(j).getOptions().size(); a++) {
                                                    if (allList.get(i).getChildOptBeanList().get(j).getOptions().get(a).equals(allList.get(i).getChildOptBeanList().get(j).getVal())) {
                                                        allList.get(i).getChildOptBeanList().get(j).setPickPostion(a);
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (allList.get(i).getChildOptBeanList().get(j).getWay() == 1) {//多选
                                            if (!allList.get(i).getChildOptBeanList().get(j).getVal().equals("")) {
                                                String[] ss = allList.get(i).getChildOptBeanList().get(j).getVal().split(",");
                                                for (int k = 0; k < ss.length; k++) {
                                                    allList.get(i).getChildOptBeanList().get(j).getValues().add(ss[k]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (allList.get(i).getWay() == 1) {//多选
                        if (!allList.get(i).getVal().equals("")) {
                            String[] ss = allList.get(i).getVal().split(",");
                            for (int j = 0; j < ss.length; j++) {
                                allList.get(i).getValues().add(ss[j]);
                            }
                        }
                    } else if (allList.get(i).getWay() == 6) {
                        // For way 6, every child of every group is restored with the same single
                        // and multiple choice rules.
                        for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                            for (int m = 0; m < allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().size(); m++) {
                                if (allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getWay() == 0) {//单选
                                    if (!allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal().equals("")) {
                                        for (int a = 0; a < allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getOptions().size(); a++) {
                                            if (allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getOptions().get(a).equals(allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal())) {
                                                allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).setPickPostion(a);
                                                break;
                                            }
                                        }
                                    }
                                } else if (allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getWay() == 1) {//多选
                                    if (!allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal().equals("")) {
                                        String[] ss = allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal().split(",");
                                        for (int k = 0; k < ss.length; k++) {
                                            allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getValues().add(ss[k]);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                csFormAdapter.setList(allList);
                tvPictitle.setText(fieldBean.getPicInfoBean().getTitle());
                // Outside view mode, every area below maxSize gets a trailing placeholder; view
                // mode adds none, so its areas hold only real pictures.
                for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {
                    if (fieldBean.getPicInfoBean().getPicinfo().get(i).getIsmust() == 1) {
                        isPicMust = true;
                    }
                    if (fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size() < maxSize) {
                        if (!isView) {
                            PicBean picBean = new PicBean();
                            picBean.setFilepath("");
                            fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().add(picBean);
                        }
                    }
                }
                oldPiclist = DeepCopyUtil.deepCopy(fieldBean.getPicInfoBean().getPicinfo());
                csPicGridAdapter.setList(fieldBean.getPicInfoBean().getPicinfo());
                // dataSearch runs here so the buttons reflect the restored answers; case 1 leaves
                // them disabled until the first edit.
                dataSearch();
                break;
            // After a successful save or submit, the activity reopens itself in view mode on the
            // returned caseid and closes this instance.
            case 3://上传成功
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                if (saveType.equals("1")) {//1保存  2提交
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(context, CaseTextUploadActivity.class);
                intent.putExtra("activityid", activityid);
                intent.putExtra("caseid", submitBean.getCaseid());
                intent.putExtra("isView", true);
                startActivity(intent);
                finish();
                break;
            // Case 4 closes the dialog and shows the server message from the save.
            case 4:
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                Toast.makeText(context, submitBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case -2://获取七牛token成功
                // The token is kept for the whole upload run, since UpLoadIamgeToQiniu and success
                // pass it on to later areas.
                uploadToken = (String) msg.obj;
                for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {
                    for (int j = 0; j < fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size(); j++) {
                        // Every picture not yet uploaded, placeholders included, has its progress
                        // reset to 0 before the run starts.
                        if (fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getIsupload() != 1) {
                            fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).setUpStatus(0);
                        }
                    }
                }
                csPicGridAdapter.notifyDataSetChanged();


                // Finds the first area holding a pending file, so uploading starts there and goes
                // on area by area. If no area has one, saveinfo runs directly.
                boolean hasNeedUpIamgeForFirstAreaPic = false;
                for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {//上传图片先传分区一 再传分区2
                    if (!hasNeedUpIamgeForFirstAreaPic) {
                        for (int j = 0; j < fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size(); j++) {
                            if (!fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getFilepath().equals("") && fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getIsupload() == -1) {
                                currentPicPostion = i;
                                hasNeedUpIamgeForFirstAreaPic = true;
                                break;
                            }
                        }
                    }
                }
                if (hasNeedUpIamgeForFirstAreaPic) {
                    UpLoadIamgeToQiniu(uploadToken, currentPicPostion);
                } else {
                    saveinfo();
                }
                break;
            // Case -3 ends the save attempt before any upload, showing the text sent by
            // getQiniuToken.
            case -3://获取七牛token失败
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                String mess = (String) msg.obj;
                Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
                break;
            case 11://预览图片
                picAreaPostion = msg.arg1;
                picInnerPostion = msg.arg2;

                // The tapped entry is the placeholder when its path is empty and it is the last
                // entry; the chooser then opens with room for maxSize minus the real pictures.
                // Example: 3 pictures plus the placeholder give residueSize 47.
                if (fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().get(picInnerPostion).getFilepath().equals("") && picInnerPostion == fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size() - 1) {
                    ArrayList<PicBean> picBeanArrayList = new ArrayList<>();
                    for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size(); i++) {
                        if (!fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().get(i).getFilepath().equals("")) {
                            picBeanArrayList.add(fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().get(i));
                        }
                    }
                    residueSize = maxSize - picBeanArrayList.size();
                    ToastPopupWindow();
                } else {
                    // Any other tap opens the preview with the area's entries that have a local
                    // path, the tapped index and the area. fromflag is publish outside view mode,
                    // and the result returns as request 2.
                    ArrayList<PicBean> picBeanArrayList = new ArrayList<>();
                    for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size(); i++) {
                        if (!fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().get(i).getFilepath().equals("")) {
                            picBeanArrayList.add(fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().get(i));
                        }
                    }
                    Intent picIntent = new Intent(context, CsPicDetailActivity.class);
                    picIntent.putExtra("fourmPicPath", picBeanArrayList);
                    if (isView) {
                        picIntent.putExtra("fromflag", "");
                    } else {
                        picIntent.putExtra("fromflag", "publish");
                    }
                    picIntent.putExtra("position", picInnerPostion);
                    picIntent.putExtra("areapostion", picAreaPostion);
                    startActivityForResult(picIntent, 2);
                }
                break;
            case 87:
                // Case 87 closes with RESULT_OK without saving.
                setResult(RESULT_OK);
                finish();
                break;
            case 88:
                // Case 88 saves as a draft, taking the same path as the save button but without
                // the click throttle.
                saveType = "1";
                uploadingDialog.show();
                uploadingDialog.setMessage("保存中...");
                // Pictures are uploaded when some area is mandatory or a local picture is pending.
                // Otherwise saveinfo runs directly.
                if(isPicMust || hasPendingPic()){
                    getQiniuToken();
                }else{
                    saveinfo();
                }
                break;
            case 31://RVO小类删除
                // Case 31 removes the group whose indices event -2 stored, then refreshes the form
                // and buttons.
                allList.get(childPostion).getOptionBeanList().remove(groupPostion);
                csFormAdapter.notifyDataSetChanged();
                dataSearch();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches: with unsaved edits it shows the save prompt, which
        // gets the handler, and otherwise it closes with RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            if (hasEdit) {
                new SaveEditorDialog(context, handler).show();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 吐司菜单
     */
    private void ToastPopupWindow() {
        // Offers camera or gallery for the area in picAreaPostion; camera returns as request 66,
        // and gallery as request 88 with residueSize as its limit.
        List<String> mlist = new ArrayList<String>();
        mlist.add("相机拍摄");
        mlist.add("手机相册");
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        this.popupWindowBottom = new PopupWindowBottom();
        this.popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, mlist, screenHeight);
        this.popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    CaptureActivity.startTakePhoto(CaseTextUploadActivity.this, 3, 66);
                    break;
                case 1:
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(context, userId, null));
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

    public void onClick(View v) {
        // Submit and save share the upload path and differ only in saveType and dialog text. The
        // token fetch, and with it any upload, is skipped only when no area is mandatory and no
        // local picture is pending. isFastClick drops a tap within 1000 ms of the previous one.
        switch (v.getId()) {
            case R.id.tv_offer://提交
                if(isFastClick()){
                    saveType = "2";
                    uploadingDialog.show();
                    uploadingDialog.setMessage("提交中...");
                    if(isPicMust || hasPendingPic()){
                        getQiniuToken();
                    }else{
                        saveinfo();
                    }
                }
                break;
            case R.id.tv_save://保存
                if(isFastClick()){
                    saveType = "1";
                    uploadingDialog.show();
                    uploadingDialog.setMessage("保存中...");
                    if(isPicMust || hasPendingPic()){
                        getQiniuToken();
                    }else{
                        saveinfo();
                    }
                }
                break;
            case R.id.ll_back:
                // The back button behaves like the back key: it prompts when there are unsaved
                // edits and closes otherwise.
                if (hasEdit) {
                    new SaveEditorDialog(context, handler).show();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * 对保存和提交两个按钮进行变色和数据处理
     */
    private void dataSearch() {
        // Called after every change so both buttons and hasEdit match the current form. Save needs
        // any answer or picture, and Submit needs every required visible field filled.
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

    /**
     * 数据是否修改
     */
    private boolean isDataModify() {
        // Compares live items with oldList by position and returns at the first difference. It
        // relies on both lists having the same length and order, which holds because the top-level
        // list is only replaced on load and otherwise edited in place.
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getWay() == 6) {
                // For way 6 a different group count is already a change; example: adding a group
                // to an item that had two gives 3 against 2.
                if (allList.get(i).getOptionBeanList().size() != oldList.get(i).getOptionBeanList().size()) {
                    return true;
                } else {
                    for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                        for (int m = 0; m < allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().size(); m++) {
                            if (!allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal().equals(oldList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal())) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                if (!allList.get(i).getVal().equals(oldList.get(i).getVal())) {
                    return true;
                }
                if (allList.get(i).getChildOptBeanList().size() > 0) {
                    for (int j = 0; j < allList.get(i).getChildOptBeanList().size(); j++) {
                        if (!allList.get(i).getChildOptBeanList().get(j).getVal().equals(oldList.get(i).getChildOptBeanList().get(j).getVal())) {
                            return true;
                        }
                    }
                }
            }
        }
        // Pictures count as changed when an area's entry count or any local path differs; since
        // placeholders are in the baseline, adding one picture raises the count by exactly one.
        for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {
            if (fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size() != oldPiclist.get(i).getPicsList().size()) {
                return true;
            } else {
                for (int j = 0; j < fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size(); j++) {
                    if (!fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getFilepath().equals(oldPiclist.get(i).getPicsList().get(j).getFilepath())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Created when the activity is constructed, before onCreate, so getIntentData can register the
     * listener on it.
     */
    private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();

    /**
     * 数据完整性验证
     */
    private boolean isDataComplete() {
        // With isNon, only items 0 to NonPost_ are checked, and each one except way 2 needs a
        // value regardless of ismust. Example: NonPost_ 3 checks items 0, 1, 2 and 3. Pictures are
        // not required then, matching the hidden panel.
        if (isNon) {
            for (int i = 0; i <= NonPost_; i++) {
                if (allList.get(i).getWay() == 2) {//说明

                } else {
                    if (allList.get(i).getVal().equals("")) {
                        return false;
                    }
                }
            }
        } else {
            // Otherwise a required item, child or group child fails only while it is shown, so
            // hidden fields never block submitting.
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).getWay() == 6) {
                    for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                        for (int m = 0; m < allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().size(); m++) {
                            if (allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getIsmust() == 1 && allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).isShow() && allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal().equals("")) {
                                return false;
                            }
                        }
                    }
                } else {
                    if (allList.get(i).getIsmust() == 1 && allList.get(i).isShow() && allList.get(i).getVal().equals("")) {
                        return false;
                    }
                    if (allList.get(i).getChildOptBeanList().size() > 0) {
                        for (int j = 0; j < allList.get(i).getChildOptBeanList().size(); j++) {
                            if (allList.get(i).getChildOptBeanList().get(j).getIsmust() == 1 && allList.get(i).getChildOptBeanList().get(j).isShow() && allList.get(i).getChildOptBeanList().get(j).getVal().equals("")) {
                                return false;
                            }
                        }
                    }
                }
            }
            // A mandatory area fails when its first entry has both its local and remote path
            // empty.
            for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {
                if (fieldBean.getPicInfoBean().getPicinfo().get(i).getIsmust() == 1) {
                    for (int j = 0; j < fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size(); j++) {
                        if (fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(0).getFilepath().equals("") && fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(0).getQiniuPath().equals("")) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 是否已经填写数据
     */
    private boolean hasData() {
        // True as soon as any value or picture path exists; for way 6 only group children are
        // checked, since their val fields hold the answers.
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getWay() == 6) {
                for (int j = 0; j < allList.get(i).getOptionBeanList().size(); j++) {
                    for (int m = 0; m < allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().size(); m++) {
                        if (!allList.get(i).getOptionBeanList().get(j).getChildOptBeanList().get(m).getVal().equals("")) {
                            return true;
                        }
                    }
                }
            } else {
                if (!allList.get(i).getVal().equals("")) {
                    return true;
                }
            }
        }
        for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().size(); i++) {
            for (int j = 0; j < fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().size(); j++) {
                if (!fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getFilepath().equals("") || !fieldBean.getPicInfoBean().getPicinfo().get(i).getPicsList().get(j).getQiniuPath().equals("")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps repeated onStart calls from registering twice. Because
        // unregistering waits for onDestroy, events are also received while the activity is
        // stopped.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventData event) {
        if (event != null) {
            switch (event.getOperateType()) {
                case 0:
                    // Type 0 reports a change already written into the item, so only the buttons
                    // need updating.
                    childPostion = event.getChildPostion();
                    dataSearch();
                    break;
                case 1://多选
                    childPostion = event.getChildPostion();
                    // Selected values are joined with commas and the trailing comma is cut off;
                    // example: values A and B build A,B, then become A,B, and no values give an
                    // empty val.
                    String values = "";
                    if (allList.get(childPostion).getValues().size() > 0) {
                        for (int i = 0; i < allList.get(childPostion).getValues().size(); i++) {
                            values += allList.get(childPostion).getValues().get(i) + ",";
                        }
                        String forlastall = values.substring(0, values.length() - 1);
                        allList.get(childPostion).setVal(forlastall);
                    } else {
                        allList.get(childPostion).setVal("");
                    }
                    dataSearch();
                    break;
                case 2://有分组  多选
                    // Type 2 does the same join for a child of the item.
                    childPostion = event.getChildPostion();
                    partPostion = event.getPartPostion();
                    String values2 = "";
                    if (allList.get(childPostion).getChildOptBeanList().get(partPostion).getValues().size() > 0) {
                        for (int i = 0; i < allList.get(childPostion).getChildOptBeanList().get(partPostion).getValues().size(); i++) {
                            values2 += allList.get(childPostion).getChildOptBeanList().get(partPostion).getValues().get(i) + ",";
                        }
                        String forlastall = values2.substring(0, values2.length() - 1);
                        allList.get(childPostion).getChildOptBeanList().get(partPostion).setVal(forlastall);
                    } else {
                        allList.get(childPostion).getChildOptBeanList().get(partPostion).setVal("");
                    }
                    dataSearch();
                    break;
                case 3://有分组 小类  多选
                    // Type 3 does the same join for a child inside a group.
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    partPostion = event.getPartPostion();
                    String values3 = "";
                    if (allList.get(childPostion).getOptionBeanList().get(groupPostion).getChildOptBeanList().get(partPostion).getValues().size() > 0) {
                        for (int i = 0; i < allList.get(childPostion).getOptionBeanList().get(groupPostion).getChildOptBeanList().get(partPostion).getValues().size(); i++) {
                            values3 += allList.get(childPostion).getOptionBeanList().get(groupPostion).getChildOptBeanList().get(partPostion).getValues().get(i) + ",";
                        }
                        String forlastall = values3.substring(0, values3.length() - 1);
                        allList.get(childPostion).getOptionBeanList().get(groupPostion).getChildOptBeanList().get(partPostion).setVal(forlastall);
                    } else {
                        allList.get(childPostion).getOptionBeanList().get(groupPostion).getChildOptBeanList().get(partPostion).setVal("");
                    }
                    dataSearch();
                    break;
                case 4:
                    recyclerview.requestFocus();
                    timeType = 1;
                    childPostion = event.getChildPostion();
                    // The keyboard is hidden first, but only when KeyboardUtil reports a height
                    // above 200.
                    if (KeyboardUtil.getCurrentSoftInputHeight(context) > 200) {
                        hide();
                    }
                    pvTime.show();
                    break;
                case 5://有分组
                    recyclerview.requestFocus();
                    timeType = 2;
                    childPostion = event.getChildPostion();
                    partPostion = event.getPartPostion();
                    if (KeyboardUtil.getCurrentSoftInputHeight(context) > 200) {
                        hide();
                    }
                    pvTime.show();
                    break;
                case 6://有分组 小类
                    recyclerview.requestFocus();
                    timeType = 3;
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    partPostion = event.getPartPostion();
                    if (KeyboardUtil.getCurrentSoftInputHeight(context) > 200) {
                        hide();
                    }
                    pvTime.show();
                    break;
                // Types 7 and 8 only re-evaluate the buttons.
                case 7:
                case 8:
                    dataSearch();
                    break;
                case -1://添加（分组）小类
                    // Type -1 appends a new group built from a deep copy of the item's child
                    // template, so groups never share child objects.
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    List<OptionsBean> oldListForTest = DeepCopyUtil.deepCopy(allList.get(childPostion).getChildOptBeanList());
                    ArrayOptionBean arrayOptionBean = new ArrayOptionBean();
                    arrayOptionBean.setChildOptBeanList(oldListForTest);
                    allList.get(childPostion).getOptionBeanList().add(arrayOptionBean);
                    csFormAdapter.notifyDataSetChanged();
                    dataSearch();
                    break;
                case -2://删除（分组）小类
                    // Type -2 only stores the indices and shows the delete dialog; the removal
                    // itself happens in handler case 31, which uses them.
                    childPostion = event.getChildPostion();
                    groupPostion = event.getGroupPostion();
                    new DeleteAslPartDialog(context, handler).show();
                    break;
                case 13://aslrvo小类中的分类的点击
                    // Type 13 applies the option picked on the item at partPostion. One of the
                    // three listed values hides and clears every later item and this item's
                    // children, and resets each later way 6 item to one fresh group. Any other
                    // value shows all items and keeps only children whose en contains it.
                    partPostion = event.getPartPostion();
                    String optionEn = event.getMessage();
                    if (optionEn.equals("RVO") || optionEn.equals("DR") || optionEn.equals("其他眼底疾病")) {//如果为RVO类时，则需要在其后跟的对应item做出选择、然后不上传图片
                        isNon = true;
                        NonPost_ = partPostion;
                        for (int n = 0; n < allList.size(); n++) {
                            if (n > partPostion) {
                                allList.get(n).setShow(false);
                                // Hidden answers are cleared as well as hidden, so stale answers
                                // are not saved with the form.
                                allList.get(n).setVal("");
                                allList.get(n).getValues().clear();
                                allList.get(n).setPickPostion(-1);
                                if (allList.get(n).getWay() == 6) {
                                    allList.get(n).getOptionBeanList().clear();
                                    List<OptionsBean> oldListForTest2 = DeepCopyUtil.deepCopy(allList.get(n).getChildOptBeanList());
                                    ArrayOptionBean arrayOptionBean2 = new ArrayOptionBean();
                                    arrayOptionBean2.setChildOptBeanList(oldListForTest2);
                                    allList.get(n).getOptionBeanList().add(arrayOptionBean2);
                                }
                            }

                        }
                        for (int m = 0; m < allList.get(partPostion).getChildOptBeanList().size(); m++) {
                            allList.get(partPostion).getChildOptBeanList().get(m).setShow(false);
                            allList.get(partPostion).getChildOptBeanList().get(m).setVal("");
                            allList.get(partPostion).getChildOptBeanList().get(m).getValues().clear();
                            allList.get(partPostion).getChildOptBeanList().get(m).setPickPostion(-1);
                        }
                        llPic.setVisibility(View.GONE);
                        csFormAdapter.notifyDataSetChanged();
                    } else {

                        // Leaving the limited mode sets NonPost_ back to -1 and shows the picture
                        // panel again; children that do not match are cleared like hidden items.
                        isNon = false;
                        NonPost_ = -1;
                        for (int m = 0; m < allList.size(); m++) {
                            allList.get(m).setShow(true);
                            if (m == partPostion) {
                                for (int n = 0; n < allList.get(m).getChildOptBeanList().size(); n++) {
                                    if (allList.get(m).getChildOptBeanList().get(n).getEn().contains(optionEn)) {
                                        allList.get(m).getChildOptBeanList().get(n).setShow(true);
                                    } else {
                                        allList.get(m).getChildOptBeanList().get(n).setShow(false);
                                        allList.get(m).getChildOptBeanList().get(n).setVal("");
                                        allList.get(m).getChildOptBeanList().get(n).getValues().clear();
                                        allList.get(m).getChildOptBeanList().get(n).setPickPostion(-1);
                                    }
                                }
                            }
                        }
                        llPic.setVisibility(View.VISIBLE);
                        csFormAdapter.notifyDataSetChanged();
                    }
                    dataSearch();
                    break;
            }
        }
    }

    private void hide() {
        // 隐藏软键盘
        try {

            // Hides the soft keyboard through the decor view's window token; any exception is
            // ignored.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        } catch (Exception expecetion) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                // Request 2 returns from the preview with the pictures removed there. Each is
                // matched by local path in the previewed area, and only the first match is
                // removed.
                ArrayList<PicBean> removedPhotos = (ArrayList<PicBean>) data.getSerializableExtra("removedimgs");
                int postion = data.getIntExtra("areapostion", 0);
                if (removedPhotos != null && removedPhotos.size() > 0) {
                    for (int i = 0; i < removedPhotos.size(); i++) {
                        Iterator<PicBean> iter = fieldBean.getPicInfoBean().getPicinfo().get(postion).getPicsList().iterator();
                        while (iter.hasNext()) {
                            PicBean x = iter.next();
                            if (removedPhotos.get(i).getFilepath().equals(x.getFilepath())) {
                                iter.remove();
                                break;
                            }
                        }
                    }
                }
                // If the area has room and its last entry is a real picture, a placeholder is
                // appended again; example: deleting one of 50 pictures brings the add cell back.
                if (fieldBean.getPicInfoBean().getPicinfo().get(postion).getPicsList().size() < maxSize) {
                    if (!fieldBean.getPicInfoBean().getPicinfo().get(postion).getPicsList().get(fieldBean.getPicInfoBean().getPicinfo().get(postion).getPicsList().size() - 1).getFilepath().equals("")) {
                        PicBean picBean = new PicBean();
                        picBean.setFilepath("");
                        fieldBean.getPicInfoBean().getPicinfo().get(postion).getPicsList().add(picBean);
                    }
                }
                csPicGridAdapter.notifyDataSetChanged();
                dataSearch();
                break;
            // Request 66 is the camera: a non-empty captured path is inserted before the trailing
            // placeholder.
            case 66:
                if (data != null) {
                    String path = null;
                    if (data != null) {
                        if (data.hasExtra("imgcap.cap.result.path")) {
                            String pathCache = data.getStringExtra("imgcap.cap.result.path");
                            if (!TextUtils.isEmpty(pathCache)) {
                                path = pathCache;
                            }
                        }
                    }
                    if (path != null) {
                        PicBean picBean = new PicBean();
                        picBean.setFilepath(path);
                        fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().add(fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size() - 1, picBean);
                        // Over maxSize the last entry, the placeholder, is dropped. Example: 49
                        // pictures plus the placeholder become 51 entries after a capture, and
                        // removing the placeholder leaves 50 pictures.
                        if (fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size() > maxSize) {
                            fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().remove(fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size() - 1);
                        }
                        csPicGridAdapter.notifyDataSetChanged();
                        dataSearch();
                    }
                }
                break;
            case 88:
                // Request 88 is the gallery: every selected path goes before the placeholder, and
                // afterwards one entry is removed if the area exceeds maxSize.
                ArrayList<String> sdcardPicPath = data.getStringArrayListExtra("selectedImgs");
                if (sdcardPicPath != null && sdcardPicPath.size() > 0) {
                    for (int i = 0; i < sdcardPicPath.size(); i++) {
                        PicBean picBean = new PicBean();
                        picBean.setFilepath(sdcardPicPath.get(i));
                        fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().add(fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size() - 1, picBean);
                    }
                }
                if (fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size() > maxSize) {
                    fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().remove(fieldBean.getPicInfoBean().getPicinfo().get(picAreaPostion).getPicsList().size() - 1);
                }
                csPicGridAdapter.notifyDataSetChanged();
                dataSearch();
                break;
            // Requests 0, 7 and 8 close the activity with RESULT_OK.
            case 0:
            case 7:
            case 8:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation dialog is dismissed whatever the outcome.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // One denied permission is enough to show the re-request dialog once.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // 拒绝授权要重新授权时 弹窗代码
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    @Override
    public void success(int fileCount, int currentIndex, String key, String fileUrl) {//上传成功
        for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().get(currentPicPostion).getPicsList().size(); i++) {
            if (key.equals(fieldBean.getPicInfoBean().getPicinfo().get(currentPicPostion).getPicsList().get(i).getFilepath())) {
                fieldBean.getPicInfoBean().getPicinfo().get(currentPicPostion).getPicsList().get(i).setIsupload(1);
                fieldBean.getPicInfoBean().getPicinfo().get(currentPicPostion).getPicsList().get(i).setQiniuPath(fileUrl);
            }
        }
        csPicGridAdapter.notifyDataSetChanged();
        if (currentIndex == fileCount) {
            currentPicPostion++;
            if (currentPicPostion < fieldBean.getPicInfoBean().getPicinfo().size()) {
                UpLoadIamgeToQiniu(uploadToken, currentPicPostion);
            } else {
                //全部上传成功，这时再保存或提交
                saveinfo();
            }
        }

    }

    @Override
    public void failed(int fileCount, int index, String key, String error) {//上传失败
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
            } catch (Exception e) {

            }
        });
    }

    @Override
    public void progress(int fileCount, int currentIndex, String key, double percent) { //上传中
        for (int i = 0; i < fieldBean.getPicInfoBean().getPicinfo().get(currentPicPostion).getPicsList().size(); i++) {
            if (key.equals(fieldBean.getPicInfoBean().getPicinfo().get(currentPicPostion).getPicsList().get(i).getFilepath())) {
                fieldBean.getPicInfoBean().getPicinfo().get(currentPicPostion).getPicsList().get(i).setUpStatus((int) percent);
            }
        }
        csPicGridAdapter.notifyDataSetChanged();
    }
    /**
     * Read and flipped only by failed, starting at true so the first failure shows the dialog.
     */
    private boolean isFirstNotice = true;

    /**
     * Binds the views; click handlers are attached only when the view exists in the layout, and
     * all three route to onClick.
     */
    private void _initViews_gen() {
        recyPicview = findViewById(R.id.recyPicview);
        relTitle = findViewById(R.id.rel_title);
        llPic = findViewById(R.id.ll_pic);
        tvTitle = findViewById(R.id.tv_title);
        tvPictitle = findViewById(R.id.tv_pictitle);
        tvOffer = findViewById(R.id.tv_offer);
        if (tvOffer != null)
            tvOffer.setOnClickListener(this::onClick);
        llBto = findViewById(R.id.ll_bto);
        llBack = findViewById(R.id.ll_back);
        if (llBack != null)
            llBack.setOnClickListener(this::onClick);
        recyclerview = findViewById(R.id.recyclerview);
        tvSave = findViewById(R.id.tv_save);
        if (tvSave != null)
            tvSave.setOnClickListener(this::onClick);
        nestedscrollview = findViewById(R.id.nestedscrollview);
    }
}
