/*
 * Runs one screen that adds, edits or supplements a case. A case holds patient details, a list of
 * diagnosis/treatment entries (zdList) and a list of follow-up entries (sfList), and each entry
 * has grouped form fields and pictures. Intent extras pick the mode, and a background request
 * fetches the option template that supplies each field's input kind, choices and placeholder.
 * Field edits arrive as EventInfo events and open a wheel picker or date picker or store typed
 * text, and every change runs dataSearch to refresh the buttons and the unsaved-change flag.
 * Saving or submitting gets an upload token, uploads pending pictures, then sends the whole form
 * as JSON on a worker thread, which reports back through handler message codes.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter.TreatmentStageAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter.VisitStageAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.CsDetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.EventInfo;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SfBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SingleBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.TreatmentBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.ZdBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.DeleteSfDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.DeleteZdDialog;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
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
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UpLoadFileCallback, so the upload helper reports each picture's progress, success or
 * failure back to this activity.
 */
public class AddCaseActivity extends BaseActivity implements UpLoadFileCallback {
    /**
     * init, uploadPicsWithProgress and setCancle are called statically on QiniuUploadHelper. This
     * instance is used only to register the activity as the upload listener.
     */
    private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();
    /**
     * Worker threads, the list adapters and the dialogs all get this handler, and its message
     * codes are switched on in processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);

    TextView tvOffer;
    TextView tvStatus;
    TextView tvAddHzsf;
    LinearLayout llPatBase;
    ImageView img2;
    EditText editName;
    LinearLayout llAddHzsf;
    ExpandFullListView visitlistview;
    RelativeLayout relAddsf;
    LinearLayout llAge;
    ExpandFullListView diagnoselistview;
    LinearLayout llBto;
    ImageView imgAddHzsf;
    ImageView imgAddZdzl;
    LinearLayout llAddZdzl;
    LinearLayout llName;
    ImageView imgPatInfo;
    TextView tvSave;
    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvSex;
    EditText editAge;
    LinearLayout llSex;
    TextView tvAddZdzl;
    /**
     * 图片
     */
    private int currentPostion;
    /**
     * Together with currentPostion, records which entry and which picture slot was tapped in
     * message 4 or 5. This lets the picture results in onActivityResult go back into that same
     * entry.
     */
    private int currentIndex;
    private PopupWindowBottom popupWindowBottom;
    /**
     * Selects the list that picture results apply to: 0 for zdList (set by message 4) and 1 for
     * sfList (set by message 5).
     */
    private int flag;
    
    /**
     * Diagnosis/treatment entries. The adapters are given this same list object, so every change
     * here must be followed by notifyDataSetChanged on treatmentStageAdapter before it shows.
     */
    private final List<ZdBean> zdList = new ArrayList<>();
    /**
     * Follow-up entries, shared with visitStageAdapter in the same way that zdList is shared with
     * treatmentStageAdapter.
     */
    private final List<SfBean> sfList = new ArrayList<>();

    /**
     * Both adapters stay null in edit and supplement modes until message -2 or -3 arrives, so code
     * that calls notifyDataSetChanged assumes one of those has already been handled.
     */
    private TreatmentStageAdapter treatmentStageAdapter;
    private VisitStageAdapter visitStageAdapter;

    /**
     * Display height taken in initInstance and passed to each WheelViewPopu.
     */
    private int windowHeight;
    /**
     * Last value confirmed in either wheel picker. chosseSex and setChosse share it, so a pick is
     * ignored when it equals this value (and, for setChosse, when the position is also unchanged).
     */
    private String lastLz = "";
    /**
     * Position key of the last applied pick, built by joining the entry, group and field indexes
     * as text; for example 0, 1 and 2 give "012". It is reset to empty whenever an entry is added.
     */
    private String lastpos = "";
    //0表示诊断治疗，1表示患者随访
    private int way = 0;
    /**
     * Kind of the current field event: 0 opens the wheel picker, 2 stores typed text, 3 opens the
     * date picker. Other values do nothing.
     */
    private int type = 0;
    /**
     * Entry index in the chosen list, group index in getTreatments and field index in
     * getSingleList of the current event. The date picker callback reads these later, so they must
     * still point at the same field when the date is confirmed.
     */
    private int cyclePostion = 0;
    private int partPostion = 0;
    private int optPostion = 0;
    //0表示保存，1表示提交
    private int operateType = 0;

    /**
     * Title and value carried by the last EventInfo; val is what type 2 events write into the
     * field.
     */
    private String popuTitle = "";
    private String val = "";

    /**
     * Template of groups and fields from Conn.getCsOption. It stays null until the request
     * succeeds, and both add actions refuse to add entries while it is null.
     */
    private OptionBean optionBean;

    /**
     * Case identifiers from the intent; patid is read only in edit and supplement modes and stays
     * empty when adding.
     */
    private String activityid = "";
    private String patid = "";
    /**
     * JSON strings built by saveinfo and read by its worker thread; zhenduan and suifang are empty
     * strings when their list is empty.
     */
    private String patinfo = "";
    private String zhenduan = "";
    private String suifang = "";

    private UploadingDialog uploadingDialog;
    /**
     * Response of the last save, written on the worker thread in saveinfo and read by message
     * codes 7 and 8.
     */
    private CommonBean commonBean;
    /**
     * isEdit edits an existing case. isEeplenish is the supplement mode, where only entries whose
     * status is not "1" count for the buttons, the change check and validation.
     */
    private boolean isEdit = false;
    private boolean isEeplenish = false;
    /**
     * Alternates on each upload failure: the first failure shows UploadFailedDialog, the next
     * shows a toast, the one after that shows the dialog again.
     */
    private boolean isFirstNotice = true;

    /**
     * Case as passed in the intent. The lists hold deep copies of its entries, so it stays as the
     * baseline that isDataModify compares against.
     */
    private CsDetailBean csDetailBean;
    /**
     * Built once in initTimePicker; each date event resets its range before showing it.
     */
    private TimePickerView pvTime;

    /**
     * Result of isDataModify, refreshed by every dataSearch; the back button asks to save only
     * when it is true.
     */
    private boolean hasEdit = false;
    private final boolean isDetial = false;
    /**
     * Sex choices, filled in initInstance; a choice's index is the starting wheel position in
     * chosseSex.
     */
    private final List<String> sexlist = new ArrayList<>();

    //选择性别
    public void chosseSex(final TextView textchange, String title, List<String> opts, int pos) {
        // The wheel starts at pos, so the picker opens on the current choice.
        WheelViewPopu wheelViewPopu = new WheelViewPopu(context, windowHeight, title, pos, opts);
        wheelViewPopu.setConfirmListener(str -> {
            // Compares with lastLz, which setChosse also writes, so picking a sex equal to the
            // last field value picked elsewhere is ignored.
            if (!lastLz.equals(str)){
                lastLz = str;
                textchange.setText(str);
                dataSearch();
            }
        });
        wheelViewPopu.setPopupWindow();
    }

    //选择选项
    public void setChosse(int cyclePostion, int partPostion, int optPostion, List<String> datalist, String title) {
        WheelViewPopu wheelViewPopu = new WheelViewPopu(context, windowHeight, title, 0, datalist);
        wheelViewPopu.setConfirmListener(str -> {
            // The same value at a different field still applies, because the position key differs;
            // for example "A" at 0,1,2 and then "A" at 0,1,3 gives "012" then "013".
            String newpos = cyclePostion + "" + partPostion + "" + optPostion;
            if (!lastLz.equals(str) || !newpos.equals(lastpos)) {
                lastLz = str;
                lastpos = cyclePostion + "" + partPostion + "" + optPostion;
                if (way == 0) {
                    // Picking "其他" switches the field to text entry (cur_way 2) and restores the
                    // text kept in otherVal. Any other choice sets cur_way 0 and stores the choice
                    // itself, and saveinfo uses the difference between way and cur_way to add the
                    // prefix.
                    if (str.equals("其他")) {
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setCur_way(2);
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getOtherVal());
                    }else{
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setCur_way(0);
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(str);
                    }
                    treatmentStageAdapter.notifyDataSetChanged();

                } else {
                    if (str.equals("其他")) {
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setCur_way(2);
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getOtherVal());
                    }else{
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setCur_way(0);
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(str);
                    }
                    visitStageAdapter.notifyDataSetChanged();
                }
                dataSearch();
            }
        });
        wheelViewPopu.setPopupWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
        initTimePicker();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, and onStart can run many times,
        // so the check keeps repeated starts from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//加入订阅者
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only here, so the activity keeps receiving field events while it is stopped
        // but not yet destroyed.
        try {
            EventBus eventBus = EventBus.getDefault();
            if (eventBus != null && eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventInfo eventInfo) {
        if (eventInfo != null) {
            way = eventInfo.getWay();
            type = eventInfo.getType();
            cyclePostion = eventInfo.getCyclePostion();
            partPostion = eventInfo.getPartPostion();
            optPostion = eventInfo.getOptPostion();
            popuTitle = eventInfo.getTitle();
            val = eventInfo.getVal();
            List<String> datali = new ArrayList<>();
            datali.addAll(eventInfo.getOpts());

            // Hides the keyboard so the wheel popup is not covered, then shows the field's
            // options.
            if (type == 0) {
                hide();
                setChosse(cyclePostion, partPostion, optPostion, datali, popuTitle);
            } else if (type == 3) {
                //日期选择
                boolean isStart = false;
                if (way == 0) {
                    if (zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getKey().contains("起始时间")) {
                        isStart = true;
                    } else {
                        isStart = false;
                    }
                } else {
                    if (sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getKey().contains("起始时间")) {
                        isStart = true;
                    } else {
                        isStart = false;
                    }
                }
                // Calendar months are zero-based, so the month argument is one less than the
                // calendar month. For a start date the end bound stays at the current moment, so a
                // start date cannot be later than today; end dates get a fixed later limit.
                Calendar startDate = Calendar.getInstance();
                startDate.set(2022, 3, 1);
                Calendar endDate = Calendar.getInstance();
                //选择起始时间时最晚为今天
                if (!isStart) {
                    endDate.set(2032, 11, 31);
                }
                pvTime.setRangDate(startDate, endDate);
                pvTime.show();
            } else if (type == 2) {
                //输入框修改
                if (way == 0) {
                    // When the field has been switched away from its template input kind (way
                    // differs from cur_way, as after picking "其他"), the typed text is also saved
                    // into otherVal so it comes back if "其他" is picked again.
                    if (zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getWay() != zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getCur_way()) {
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setOtherVal(val);
                    }
                    zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(val);
                } else {
                    if (sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getWay() != sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getCur_way()) {
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setOtherVal(val);
                    }
                    sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(val);
                }
                dataSearch();
            }


        }

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        activityid = getIntent().getStringExtra("activityid");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isEeplenish = getIntent().getBooleanExtra("isEeplenish", false);

        // Both edit modes expect the "detail" extra; it is used at once without a null check.
        if (isEdit || isEeplenish) {
            patid = getIntent().getStringExtra("patid");
            csDetailBean = (CsDetailBean) getIntent().getSerializableExtra("detail");
            //patinfo
            editName.setText(csDetailBean.getPatientName());
            tvSex.setText(csDetailBean.getGender());
            editAge.setText(csDetailBean.getPatAge());

            //zd
            if (csDetailBean.getZdList().size() > 0) {
                // The entries are deep-copied so that edits to zdList and sfList never change
                // csDetailBean, which isDataModify uses as the unedited baseline.
                List<ZdBean> cd = DeepCopyUtil.deepCopy(csDetailBean.getZdList());
                for (int i = 0; i < cd.size(); i++) {
                    zdList.add(cd.get(i));
                }

            }

            //sf
            if (csDetailBean.getSfList().size() > 0) {
                List<SfBean> sf = DeepCopyUtil.deepCopy(csDetailBean.getSfList());
                for (int i = 0; i < sf.size(); i++) {
                    sfList.add(sf.get(i));
                }
            }
            // The add-follow-up row hides once there are two follow-up entries, so the screen adds
            // at most two. The same check is repeated after every add or delete.
            if (sfList.size() >= 2){
                relAddsf.setVisibility(View.GONE);
            }else{
                relAddsf.setVisibility(View.VISIBLE);
            }
        } else {
            // In add mode the adapters exist from the start. In the other modes they are created
            // once the option template request ends.
            treatmentStageAdapter = new TreatmentStageAdapter(context, zdList, false, handler);
            visitStageAdapter = new VisitStageAdapter(context, sfList, false, handler);

        }
        // Registers this activity for upload callbacks before any save can start an upload.
        QiniuUploadHelper.init();
        qiniuUploadHelper.setUpLoadListener(this);
        this.windowHeight = AddCaseActivity.this.getWindowManager().getDefaultDisplay().getHeight();
        uploadingDialog = new UploadingDialog(context);
        uploadingDialog.setCancelable(true);
        uploadingDialog.setCanceledOnTouchOutside(false);
        // The order fixes the wheel indexes: index 0 is "男" and index 1 is "女".
        sexlist.add("男");
        sexlist.add("女");

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Save starts disabled. dataSearch enables it once hasData finds any content.
        tvSave.setClickable(false);
        // In supplement mode submit starts disabled until dataSearch finds an entry whose status
        // is not "1".
        if (isEeplenish) {
            tvOffer.setClickable(false);
            tvOffer.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
        } else {
            tvOffer.setClickable(true);
            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
        }
        if (isEdit || isEeplenish) {
            if (isEdit) {
                llPatBase.setVisibility(View.VISIBLE);
                tvStatus.setText("编辑病例");
            } else {

                llPatBase.setVisibility(View.GONE);
                tvStatus.setText("补充病例");
            }
            // dataSearch never touches the adapters, so it can run here before the adapters for
            // these modes exist.
            dataSearch();
        } else {
            llPatBase.setVisibility(View.VISIBLE);
            tvStatus.setText("添加病例");
            // In add mode the adapters already exist, so the lists are shown at once; message -2
            // later replaces them with new adapters over the same lists.
            diagnoselistview.setAdapter(treatmentStageAdapter);
            visitlistview.setAdapter(visitStageAdapter);

        }

        // Every change to the name or age reruns dataSearch, which updates the save button and
        // hasEdit.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                dataSearch();
            }
        });

        editAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                dataSearch();
            }
        });
    }

    /**
     * Builds the single date picker. Its callback checks the picked date against the other date in
     * the same field group before writing it.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2022, 3, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2032, 11, 31);
        // Runs when a date is confirmed. It formats the date as yyyy-MM-dd and then applies it to
        // the field named by way, cyclePostion, partPostion and optPostion.
        pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String selecttime;
            selecttime = sdf.format(date);
            if (way == 0) {
                String starttime = "";
                String endtime = "";
                // Scans every field of the same group for the current start and end values; a
                // missing one stays as an empty string, which means "no bound".
                for (int i = 0; i < zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().size(); i++) {
                    if (zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(i).getKey().contains("起始时间")) {
                        starttime = zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(i).getVal();
                    } else if (zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(i).getKey().contains("结束时间")) {
                        endtime = zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(i).getVal();
                    }
                }
                // Editing a start date requires the existing end date to be strictly later.
                // Picking the same day as the end date fails, because Date.after is false for
                // equal dates, and shows the toast instead.
                if (zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getKey().contains("起始时间")) {
                    if (endtime.equals("")) {
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(selecttime);
                        treatmentStageAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            Date d1 = sdf.parse(selecttime);
                            Date d2 = sdf.parse(endtime);
                            if (d2.after(d1)) {
                                zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(selecttime);
                                treatmentStageAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "结束时间必须晚于起始时间", Toast.LENGTH_SHORT).show();
                                // Returns from the callback, so dataSearch does not run and the
                                // field keeps its old value.
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (starttime.equals("")) {
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(selecttime);
                        treatmentStageAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            Date d1 = sdf.parse(starttime);
                            Date d2 = sdf.parse(selecttime);
                            if (d2.after(d1)) {
                                zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(selecttime);
                                treatmentStageAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "结束时间必须晚于起始时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                // The follow-up branch repeats the same start/end rules against sfList and
                // refreshes visitStageAdapter.
                String starttime = "";
                String endtime = "";
                for (int i = 0; i < sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().size(); i++) {
                    if (sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(i).getKey().contains("起始时间")) {
                        starttime = sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(i).getVal();
                    } else if (sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(i).getKey().contains("结束时间")) {
                        endtime = sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(i).getVal();
                    }
                }
                if (sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getKey().contains("起始时间")) {
                    if (endtime.equals("")) {
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(selecttime);
                        visitStageAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            Date d1 = sdf.parse(selecttime);
                            Date d2 = sdf.parse(endtime);
                            if (d2.after(d1)) {
                                sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(selecttime);
                                visitStageAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "结束时间必须晚于起始时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (starttime.equals("")) {
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(selecttime);
                        visitStageAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            Date d1 = sdf.parse(starttime);
                            Date d2 = sdf.parse(selecttime);
                            if (d2.after(d1)) {
                                sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(selecttime);
                                visitStageAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "结束时间必须晚于起始时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            dataSearch();
        })
        .setTitleText("选择用药时间")
        .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
        .setLabel("年", "月", "日", "", "", "")
        .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部显示
        .setDividerColor(Color.DKGRAY)
        .setCancelColor(Color.parseColor("#000000"))
        .setSubmitColor(Color.parseColor("#2280ff"))
        .setContentSize(14)
        .setSubCalSize(14)
        .setTitleSize(14)
        .setDate(selectedDate)
        .setRangDate(startDate, endDate)
        .setBackgroundId(0xFFFFFF)//弹窗的背景颜色
        .setDecorView(null)
        .setOutSideCancelable(true)
        .build();
        // When the picker closes, focus moves back to the list that was edited and its adapter
        // refreshes. Any exception here, such as from an adapter that is still null, is ignored.
        pvTime.setOnDismissListener(o -> {
            try {
                if (way == 0) {
                    diagnoselistview.setFocusable(true);
                    diagnoselistview.requestFocus();
                    treatmentStageAdapter.notifyDataSetChanged();
                } else {
                    visitlistview.setFocusable(true);
                    visitlistview.requestFocus();
                    visitStageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //option 数据

        new Thread() {
            public void run() {
                optionBean = Conn.getCsOption(userId, token);
                if (optionBean != null) {
                    handler.sendEmptyMessage(-2);
                } else {
                    handler.sendEmptyMessage(-3);
                }
            }
        }.start();

    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case -2:
                //初始化数据
                if (isEdit || isEeplenish) {
                    if (zdList.size() > 0) {
                        for (int i = 0; i < zdList.size(); i++) {
                            ZdBean zd = zdList.get(i);
                            for (int j = 0; j < zd.getTreatments().size(); j++) {
                                for (int k = 0; k < optionBean.getTreatmentList().size(); k++) {
                                    if (optionBean.getTreatmentList().get(k).getKey().equals(zd.getTreatments().get(j).getKey())) {

                                        List<SingleBean> ocomands = optionBean.getTreatmentList().get(k).getSingleList();
                                        List<SingleBean> ecomands = zd.getTreatments().get(j).getSingleList();
                                        for (int m = 0; m < optionBean.getTreatmentList().get(k).getSingleList().size(); m++) {
                                            for (int n = 0; n < zd.getTreatments().get(j).getSingleList().size(); n++) {
                                                if (zd.getTreatments().get(j).getSingleList().get(n).getKey().equals(optionBean.getTreatmentList().get(k).getSingleList().get(m).getKey())) {
                                                    zd.getTreatments().get(j).getSingleList().get(n).setWay(optionBean.getTreatmentList().get(k).getSingleList().get(m).getWay());
                                                    zd.getTreatments().get(j).getSingleList().get(n).setOpts(optionBean.getTreatmentList().get(k).getSingleList().get(m).getOpts());
                                                    zd.getTreatments().get(j).getSingleList().get(n).setPlaceholder(optionBean.getTreatmentList().get(k).getSingleList().get(m).getPlaceholder());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (sfList.size() > 0) {
                        for (int i = 0; i < sfList.size(); i++) {
                            SfBean sf = sfList.get(i);
                            for (int j = 0; j < sf.getTreatments().size(); j++) {
                                for (int k = 0; k < optionBean.getVisitList().size(); k++) {
                                    if (optionBean.getVisitList().get(k).getKey().equals(sf.getTreatments().get(j).getKey())) {
                                        for (int m = 0; m < optionBean.getVisitList().get(k).getSingleList().size(); m++) {
                                            for (int n = 0; n < sf.getTreatments().get(j).getSingleList().size(); n++) {
                                                if (sf.getTreatments().get(j).getSingleList().get(n).getKey().equals(optionBean.getVisitList().get(k).getSingleList().get(m).getKey())) {
                                                    sf.getTreatments().get(j).getSingleList().get(n).setWay(optionBean.getVisitList().get(k).getSingleList().get(m).getWay());
                                                    sf.getTreatments().get(j).getSingleList().get(n).setOpts(optionBean.getVisitList().get(k).getSingleList().get(m).getOpts());
                                                    sf.getTreatments().get(j).getSingleList().get(n).setPlaceholder(optionBean.getVisitList().get(k).getSingleList().get(m).getPlaceholder());
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
                // New adapters are made in every mode, so in add mode they replace the ones from
                // initInstance while still sharing the same lists.
                treatmentStageAdapter = new TreatmentStageAdapter(context, zdList, false, handler);
                visitStageAdapter = new VisitStageAdapter(context, sfList, false, handler);
                diagnoselistview.setAdapter(treatmentStageAdapter);
                visitlistview.setAdapter(visitStageAdapter);
                break;
            // -3: the option template could not be fetched.
            case -3:
                // Creates adapters only if none exist, so in add mode the ones from initInstance
                // stay; in edit modes the loaded entries are shown without template data.
                if (treatmentStageAdapter == null) {
                    treatmentStageAdapter = new TreatmentStageAdapter(context, zdList, false, handler);
                    visitStageAdapter = new VisitStageAdapter(context, sfList, false, handler);
                    diagnoselistview.setAdapter(treatmentStageAdapter);
                    visitlistview.setAdapter(visitStageAdapter);
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case -1:
                //获取七牛token失败
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                String message = (String) msg.obj;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;
            // Token received: every picture's upload progress is reset to 0 and the lists redraw
            // before the upload starts with that token.
            case 1:
                //获取七牛token成功
                String qiniuToken = (String) msg.obj;
                if (zdList.size() > 0) {
                    for (int i = 0; i < zdList.size(); i++) {
                        for (int j = 0; j < zdList.get(i).getPics().size(); j++) {
                            zdList.get(i).getPics().get(j).setUpStatus(0);
                        }
                    }
                }
                if (sfList.size() > 0) {
                    for (int i = 0; i < sfList.size(); i++) {
                        for (int j = 0; j < sfList.get(i).getPics().size(); j++) {
                            sfList.get(i).getPics().get(j).setUpStatus(0);
                        }
                    }
                }
                treatmentStageAdapter.notifyDataSetChanged();
                visitStageAdapter.notifyDataSetChanged();
                UpLoadIamgeToQiniu(qiniuToken);

                break;
            case 2:
                //确认删除诊断
                int postion1 = msg.arg1;
                new DeleteZdDialog(context,postion1, handler).show();
                break;
            case 3:
                //确认删除随访
                int postion2 = msg.arg1;
                new DeleteSfDialog(context, postion2, handler).show();
                break;
            // Tap on a diagnosis picture slot: arg1 is the entry index, arg2 the slot index. A
            // slot past the end of the picture list, or one with an empty path, opens the
            // camera/album chooser; a filled slot opens the picture viewer.
            case 4:
                flag = 0;
                currentPostion = msg.arg1;
                currentIndex =  msg.arg2;
                if (zdList.get(currentPostion).getPics().size() > 0 && currentIndex < zdList.get(currentPostion).getPics().size()) {
                    if (zdList.get(currentPostion).getPics().get(currentIndex).getFilepath().equals("")) {
                        ToastPopupWindow();
                    } else {
                        // The viewer gets only pictures with a path, together with the tapped slot
                        // index; its result comes back under request code 2 with the pictures that
                        // were removed.
                        ArrayList<PicBean> imgs = new ArrayList<>();
                        for (int i = 0; i < zdList.get(currentPostion).getPics().size(); i++) {
                            if (!zdList.get(currentPostion).getPics().get(i).getFilepath().equals("")) {
                                imgs.add(zdList.get(currentPostion).getPics().get(i));
                            }
                        }
                        Intent intent = new Intent(context, CasePicDetailActivity.class);
                        intent.putExtra("fourmPicPath", imgs);
                        intent.putExtra("fromflag", "publish");
                        intent.putExtra("position", currentIndex);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    ToastPopupWindow();
                }
                break;
            case 5:
                // Same handling as message 4, for a follow-up entry; flag 1 sends the later
                // picture results to sfList.
                flag = 1;
                currentPostion = msg.arg1;
                currentIndex =  msg.arg2;
                if (sfList.get(currentPostion).getPics().size() > 0 && currentIndex < sfList.get(currentPostion).getPics().size()) {
                    if (sfList.get(currentPostion).getPics().get(currentIndex).getFilepath().equals("")) {
                        ToastPopupWindow();
                    } else {
                        ArrayList<PicBean> imgs = new ArrayList<>();
                        for (int i = 0; i < sfList.get(currentPostion).getPics().size(); i++) {
                            if (!sfList.get(currentPostion).getPics().get(i).getFilepath().equals("")) {
                                imgs.add(sfList.get(currentPostion).getPics().get(i));
                            }
                        }
                        Intent intent = new Intent(context, CasePicDetailActivity.class);
                        intent.putExtra("fourmPicPath", imgs);
                        intent.putExtra("fromflag", "publish");
                        intent.putExtra("position", currentIndex);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    ToastPopupWindow();
                }
                break;
            case 7:
                //保存失败
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                // Save rejected by the server: shows the message from the response stored in
                // commonBean.
                Toast.makeText(context, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 8:
                //保存成功
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                // After editing or supplementing, the screen just closes. After adding, it opens
                // the new case's detail screen with the returned case id and reports RESULT_OK to
                // the caller.
                if(isEdit||isEeplenish){
                    finish();
                }else {
                    Intent intent = new Intent(AddCaseActivity.this, GrtCaseDetailActivity.class);
                    intent.putExtra("caseid", commonBean.getCaseid());
                    intent.putExtra("acid", activityid);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            case 9:
                //删除
                int flag = msg.arg1;
                int postion = msg.arg2;
                if (flag == 0) {
                    zdList.remove(postion);
                    treatmentStageAdapter.notifyDataSetChanged();
                } else {
                    sfList.remove(postion);
                    visitStageAdapter.notifyDataSetChanged();
                    if (sfList.size() >= 2){
                        relAddsf.setVisibility(View.GONE);
                    }else{
                        relAddsf.setVisibility(View.VISIBLE);
                    }
                }
                Toast.makeText(AddCaseActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                dataSearch();
                break;
            case 10:
                // Server refused the deletion; msg.obj holds its message.
                String res = (String) msg.obj;
                Toast.makeText(AddCaseActivity.this, res, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                // No server response to a save or delete: closes any progress dialog and shows a
                // network error.
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                res = "网络连接失败，请检查网络设置";
                Toast.makeText(AddCaseActivity.this, res, Toast.LENGTH_SHORT).show();
                break;
            case 22:
                //删除诊断
                int pos = msg.arg1;
                //网络删除
                if (!zdList.get(pos).getId().equals("")) {
                    deleteCycle(zdList.get(pos).getId(), 0, pos);
                } else {
                    zdList.remove(pos);
                    treatmentStageAdapter.notifyDataSetChanged();
                    dataSearch();

                }

                break;
            case 33:
                //删除随访
                int qs = msg.arg1;
                //网络删除
                if (!sfList.get(qs).getId().equals("")) {
                    deleteCycle(sfList.get(qs).getId(), 1, qs);
                } else {
                    sfList.remove(qs);
                    visitStageAdapter.notifyDataSetChanged();
                    if (sfList.size() >= 2){
                        relAddsf.setVisibility(View.GONE);
                    }else{
                        relAddsf.setVisibility(View.VISIBLE);
                    }
                    dataSearch();
                }
                break;
            // 87 closes the screen without saving; 88 runs the same save flow as the save button.
            case 87:
                finish();
                break;
            case 88:
                operateType = 0;
                uploadingDialog.show();
                uploadingDialog.setMessage("保存中...");
                //获取Qiniu
                getQiniuToken();
                break;
        }
    }

    /**
     * Deletes a saved entry on the server from a worker thread. Status 0 posts 9 with the list
     * flag and position so the entry is removed on the handler side, another status posts 10 with
     * the server message, and no response posts 11.
     */
    private void deleteCycle(String courseid, int flag, int qs) {
        new Thread() {
            public void run() {
                CommonBean sucReg = Conn.deleteCycle(userId, token, courseid);
                if (sucReg != null) {
                    if (sucReg.getStatus() == 0) {
                        Message message = new Message();
                        message.what = 9;
                        message.arg1 = flag;
                        message.arg2 = qs;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 10;
                        message.obj = sucReg.getMsg();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 11;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Collects every picture in both lists that has a path and an upload mark of -1, and uploads
     * them in one batch. saveinfo then runs from the success callback for the last index; with
     * nothing pending it runs at once.
     */
    private void UpLoadIamgeToQiniu(String token) {
        List<PicBean> allpics = new ArrayList<>();
        if (zdList.size() > 0) {
            for (int i = 0; i < zdList.size(); i++) {
                for (int j = 0; j < zdList.get(i).getPics().size(); j++) {
                    if (!zdList.get(i).getPics().get(j).getFilepath().equals("")) {
                        if (zdList.get(i).getPics().get(j).getIsupload() == -1) {
                            allpics.add(zdList.get(i).getPics().get(j));
                        }
                    }
                }
            }
        }

        if (sfList.size() > 0) {
            for (int i = 0; i < sfList.size(); i++) {
                for (int j = 0; j < sfList.get(i).getPics().size(); j++) {
                    if (!sfList.get(i).getPics().get(j).getFilepath().equals("")) {
                        if (sfList.get(i).getPics().get(j).getIsupload() == -1) {
                            allpics.add(sfList.get(i).getPics().get(j));
                        }

                    }

                }
            }
        }


        // When starting the upload throws, the exception is only printed.
        if (allpics.size() > 0) {
            try {
                QiniuUploadHelper.uploadPicsWithProgress(allpics, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saveinfo();
        }


    }

    /**
     * Serializes the patient fields and both lists to JSON strings, then sends them with
     * operateType (0 save, 1 submit) on a worker thread. Each entry becomes {id, data: groups of
     * {key, val: fields of {key, val}}, picinfo: pictures}.
     */
    private void saveinfo() {
        JSONObject patinfoJson = new JSONObject();
        patinfoJson.put("patname", editName.getText().toString().trim());
        patinfoJson.put("gender", tvSex.getText().toString().trim());
        patinfoJson.put("age", editAge.getText().toString().trim());
        patinfo = patinfoJson.toString();

        if (zdList.size() > 0) {
            JSONArray zds = new JSONArray();
            for (int i = 0; i < zdList.size(); i++) {
                JSONObject zd = new JSONObject();
                zd.put("id", zdList.get(i).getId());
                //命令区
                JSONArray zdcomars = new JSONArray();
                for (int j = 0; j < zdList.get(i).getTreatments().size(); j++) {
                    TreatmentBean zdcd = zdList.get(i).getTreatments().get(j);
                    JSONObject zdcomar = new JSONObject();
                    zdcomar.put("key", zdcd.getKey());
                    //命令详情
                    JSONArray zdcmds = new JSONArray();
                    for (int k = 0; k < zdcd.getSingleList().size(); k++) {
                        SingleBean zdcmd = zdcd.getSingleList().get(k);
                        JSONObject zdc = new JSONObject();
                        zdc.put("key", zdcmd.getKey());
                        // A field still in its template input kind sends its value as is. A field
                        // switched away from it (as after picking "其他") is sent with the prefix
                        // "其他-", added only once: "abc" becomes "其他-abc", while "其他-abc" stays
                        // unchanged.
                        if (zdcmd.getWay() == zdcmd.getCur_way()) {
                            zdc.put("val", zdcmd.getVal());
                        } else {
                            if (zdcmd.getVal().startsWith("其他-")) {
                                zdc.put("val", zdcmd.getVal());
                            } else {
                                zdc.put("val", "其他-" + zdcmd.getVal());
                            }
                        }
                        zdcmds.add(zdc);
                    }
                    zdcomar.put("val", zdcmds);
                    zdcomars.add(zdcomar);
                }
                zd.put("data", zdcomars);
                //pic区
                //检查是否有图片
                JSONArray zdpics = new JSONArray();
                // Only pictures with a path are sent, each with its picture id and its upload
                // path. Upload paths are filled by the success callback before this runs.
                for (int j = 0; j < zdList.get(i).getPics().size(); j++) {
                    if (!zdList.get(i).getPics().get(j).getFilepath().equals("")) {
                        //有找到
                        JSONObject zdpic = new JSONObject();
                        zdpic.put("id", zdList.get(i).getPics().get(j).getPicId());
                        zdpic.put("picname", zdList.get(i).getPics().get(j).getQiniuPath());
                        zdpics.add(zdpic);
                    }
                }
                zd.put("picinfo", zdpics);
                zds.add(zd);
            }
            zhenduan = zds.toString();

        } else {
            zhenduan = "";
        }

        if (sfList.size() > 0) {
            JSONArray sfs = new JSONArray();
            for (int i = 0; i < sfList.size(); i++) {
                JSONObject sf = new JSONObject();
                sf.put("id", sfList.get(i).getId());
                //命令区
                JSONArray sfcomars = new JSONArray();
                for (int j = 0; j < sfList.get(i).getTreatments().size(); j++) {
                    TreatmentBean sfcd = sfList.get(i).getTreatments().get(j);
                    JSONObject sfcomar = new JSONObject();
                    sfcomar.put("key", sfcd.getKey());
                    //命令详情
                    JSONArray sfcmds = new JSONArray();
                    for (int k = 0; k < sfcd.getSingleList().size(); k++) {
                        SingleBean sfcmd = sfcd.getSingleList().get(k);
                        JSONObject sfc = new JSONObject();
                        sfc.put("key", sfcmd.getKey());
                        if (sfcmd.getWay() == sfcmd.getCur_way()) {
                            sfc.put("val", sfcmd.getVal());
                        } else {
                            if (sfcmd.getVal().startsWith("其他-")) {
                                sfc.put("val", sfcmd.getVal());
                            } else {
                                sfc.put("val", "其他-" + sfcmd.getVal());
                            }

                        }
                        sfcmds.add(sfc);
                    }
                    sfcomar.put("val", sfcmds);
                    sfcomars.add(sfcomar);
                }
                sf.put("data", sfcomars);
                //图片
                JSONArray sfpics = new JSONArray();
                for (int j = 0; j < sfList.get(i).getPics().size(); j++) {
                    if (!sfList.get(i).getPics().get(j).getFilepath().equals("")) {
                        //有找到
                        JSONObject sfpic = new JSONObject();
                        sfpic.put("id", sfList.get(i).getPics().get(j).getPicId());
                        sfpic.put("picname", sfList.get(i).getPics().get(j).getQiniuPath());
                        sfpics.add(sfpic);
                    }
                }
                sf.put("picinfo", sfpics);
                sfs.add(sf);
            }
            suifang = sfs.toString();
        } else {
            suifang = "";
        }
        new Thread() {
            public void run() {
                // Status 0 posts 8; any other status posts 7, which reads the message from
                // commonBean; no response posts 11.
                CommonBean sucReg = Conn.offerData(userId, token, patid, activityid, operateType, patinfo, zhenduan, suifang);
                commonBean = sucReg;
                if (sucReg != null) {
                    if (sucReg.getStatus() == 0) {
                        handler.sendEmptyMessage(8);
                    } else {
                        handler.sendEmptyMessage(7);
                    }
                } else {
                    handler.sendEmptyMessage(11);
                }

            }
        }.start();

    }

    /**
     * Click handler for the views bound in _initViews_gen: adding entries, choosing sex, back,
     * save and submit.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            //添加诊断和治疗
            case R.id.ll_add_zdzl:
            case R.id.img_add_zdzl:
            case R.id.tv_add_zdzl:
                // Without the template there are no fields to copy into a new entry, so adding is
                // refused with a network error.
                if (optionBean == null) {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                diagnoselistview.setFocusable(true);
                diagnoselistview.requestFocus();
                ZdBean zdBean = new ZdBean();
                //由option 得到的zd数据
                zdBean.setTreatments(DeepCopyUtil.deepCopy(optionBean.getTreatmentList()));
                zdList.add(zdBean);
                // Clearing lastpos lets the first pick in the new entry apply even if it equals
                // the previous value.
                lastpos = "";
                treatmentStageAdapter.setList(zdList);
                dataSearch();
                break;
            case R.id.img_add_hzsf:
            case R.id.ll_add_hzsf:
            case R.id.tv_add_hzsf:
                if (optionBean == null) {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                visitlistview.setFocusable(true);
                visitlistview.requestFocus();
                //附带显示出来 option sf数据
                SfBean sfBean = new SfBean();
                sfBean.setTreatments(DeepCopyUtil.deepCopy(optionBean.getVisitList()));
                sfList.add(sfBean);
                lastpos = "";

                visitStageAdapter.setList(sfList);
                if (sfList.size() >= 2){
                    relAddsf.setVisibility(View.GONE);
                }else{
                    relAddsf.setVisibility(View.VISIBLE);
                }
                dataSearch();

                break;
            case R.id.tv_sex:
                hide();
                // Finds the index of the current sex so the wheel opens on it; an empty or unknown
                // value starts at 0.
                String gsex = tvSex.getText().toString().trim();
                int sexpos = 0;
                if (!gsex.equals("")) {
                    for (int i = 0; i < sexlist.size(); i++) {
                        if (gsex.equals(sexlist.get(i))) {
                            sexpos = i;
                            break;
                        }
                    }
                }
                chosseSex(tvSex, "选择性别", sexlist, sexpos);
                break;
            case R.id.ll_back:
                // With unsaved changes, a dialog asks first; it gets the handler, which has codes
                // 87 (leave) and 88 (save).
                if (hasEdit){
                    new SaveEditorDialog(context,handler).show();
                }else {
                    finish();
                }
                break;
            case R.id.tv_save:
                //保存
                operateType = 0;
                uploadingDialog.show();
                uploadingDialog.setMessage("保存中...");
                //获取Qiniu
                getQiniuToken();
                break;
            case R.id.tv_offer:
                //检查
                boolean isok = isDataComplete();
                if (isok) {
                    operateType = 1;
                    uploadingDialog.show();
                    uploadingDialog.setMessage("提交中...");
                    getQiniuToken();
                }
                break;
        }
    }

    /**
     * Requests an upload token on a worker thread; a non-empty token posts 1, an empty one posts
     * -1 with an error text.
     */
    private void getQiniuToken() {
        new Thread() {
            public void run() {
                String qiniuToken = com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn.getQiniuToken2(userId, token);
                if (!qiniuToken.equals("")) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = qiniuToken;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = "网络连接中断，请稍后再试";
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Shows the bottom chooser for adding pictures; item 0 takes a photo (request code 66) and
     * item 1 opens the album (request code 88). Results go to the entry set by messages 4 and 5.
     */
    private void ToastPopupWindow() {
        List<String> opts = new ArrayList<>();
        opts.add("相机拍摄");
        opts.add("手机相册");
        int windowHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(AddCaseActivity.this, opts, windowHeight);
        popupWindowBottom.setPopupWindowItemOnclick(item -> {
            switch (item) {
                case 1:
                    //从相册选取
                    Intent intent2 = new Intent(context, PhotoPickerActivity.class);
                    // The album picker gets this user's case cache folder as its cache path.
                    String filePath2 = FileSDcard.getUserCaseFolderPathOld(this, userId, null);
                    intent2.putExtra("cache_path", filePath2);
                    intent2.putExtra("isJump", false);
                    intent2.putExtra("isCaseAcFrg", false);
                    intent2.putExtra("gid", 0);
                    intent2.putExtra("gname", "");
                    startActivityForResult(intent2, 88);
                    break;
                case 0:
                    //拍摄
                    CaptureActivity.startTakePhoto(this, 3,66);
                    break;
            }
        });


    }

    /**
     * Runs after every change. It enables save when hasData finds content, enables submit in
     * supplement mode only while an entry with status other than "1" exists, and recomputes
     * hasEdit.
     */
    private void dataSearch() {
        //判断有无数据
        if (hasData()) {
            tvSave.setClickable(true);
            tvSave.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
        } else {
            tvSave.setClickable(false);
            tvSave.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
        }

        if (isEeplenish) {
            List<ZdBean> currzd = new ArrayList<>();
            List<SfBean> currsf = new ArrayList<>();
            for (int i = 0; i < zdList.size(); i++) {
                if (!zdList.get(i).getStatus().equals("1")) {
                    currzd.add(zdList.get(i));
                }
            }
            for (int i = 0; i < sfList.size(); i++) {
                if (!sfList.get(i).getStatus().equals("1")) {
                    currsf.add(sfList.get(i));
                }
            }
            if (currzd.size() == 0 && currsf.size() == 0) {
                tvOffer.setClickable(false);
                tvOffer.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
            } else {
                tvOffer.setClickable(true);
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
            }
        }
        //缓存数据改变表示
        hasEdit = isDataModify();

    }

    /**
     * Tells whether anything has been entered. In supplement mode only field values of entries
     * whose status is not "1" count, and the patient fields are ignored; in the other modes a
     * non-empty name, sex or age, or any field value, counts.
     */
    private boolean hasData() {
        if (isEeplenish) {
            List<ZdBean> currzd = new ArrayList<>();
            List<SfBean> currsf = new ArrayList<>();
            for (int i = 0; i < zdList.size(); i++) {
                if (!zdList.get(i).getStatus().equals("1")) {
                    currzd.add(zdList.get(i));
                }
            }
            if (currzd.size() > 0) {
                for (int i = 0; i < currzd.size(); i++) {
                    for (int j = 0; j < currzd.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < currzd.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (!currzd.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                return true;
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < sfList.size(); i++) {
                if (!sfList.get(i).getStatus().equals("1")) {
                    currsf.add(sfList.get(i));
                }
            }
            if (currsf.size() > 0) {
                for (int i = 0; i < currsf.size(); i++) {
                    for (int j = 0; j < currsf.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < currsf.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (!currsf.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                return true;
                            }
                        }
                    }
                }
            }
        } else {
            if (!editName.getText().toString().trim().equals("")) {
                return true;
            }

            if (!tvSex.getText().toString().trim().equals("")) {
                return true;
            }

            if (!editAge.getText().toString().trim().equals("")) {
                return true;
            }

            if (zdList.size() > 0) {
                for (int i = 0; i < zdList.size(); i++) {
                    for (int j = 0; j < zdList.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < zdList.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (!zdList.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                return true;
                            }
                        }
                    }
                }

            }

            if (sfList.size() > 0) {
                for (int i = 0; i < sfList.size(); i++) {
                    for (int j = 0; j < sfList.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < sfList.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (!sfList.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                return true;
                            }
                        }
                    }
                }

            }
        }
        return false;
    }


    /**
     * Checks the form before submitting and shows a toast for the first problem found. The name
     * must be set, at least one entry must exist, every field whose ismust is "1" needs a value,
     * and each entry needs at least one picture. In edit and supplement modes entries with status
     * "1" are skipped.
     */
    private boolean isDataComplete() {
        if (isEeplenish || isEdit) {
            if (editName.getText().toString().trim().equals("")) {
                Toast.makeText(context, "请输入患者姓名", Toast.LENGTH_SHORT).show();
                return false;
            }
            List<ZdBean> currzd = new ArrayList<>();
            List<SfBean> currsf = new ArrayList<>();
            for (int i = 0; i < zdList.size(); i++) {
                if (!zdList.get(i).getStatus().equals("1")) {
                    currzd.add(zdList.get(i));
                }
            }
            for (int i = 0; i < sfList.size(); i++) {
                if (!sfList.get(i).getStatus().equals("1")) {
                    currsf.add(sfList.get(i));
                }
            }
            if (currzd.size() == 0 && currsf.size() == 0) {
                Toast.makeText(context, "请添加诊断治疗或患者随访", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (currzd.size() > 0) {
                for (int i = 0; i < currzd.size(); i++) {
                    for (int j = 0; j < currzd.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < currzd.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            // The message depends on the field's input kind: 0 asks to choose, 2
                            // asks to type, 3 asks for a date. The key "体重" has its own wording.
                            // Any other kind returns false without a toast.
                            if (currzd.get(i).getTreatments().get(j).getSingleList().get(k).getIsmust().equals("1") && currzd.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                if (currzd.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 0) {
                                    if (currzd.get(i).getTreatments().get(j).getSingleList().get(k).getKey().equals("体重")) {
                                        Toast.makeText(context, "请选择患者体重", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "请选择" + currzd.get(i).getTreatments().get(j).getSingleList().get(k).getKey(), Toast.LENGTH_SHORT).show();
                                    }

                                } else if (currzd.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 2) {
                                    Toast.makeText(context, "请输入" + currzd.get(i).getTreatments().get(j).getSingleList().get(k).getKey(), Toast.LENGTH_SHORT).show();
                                }else if (currzd.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 3) {
                                    Toast.makeText(context, "请选择用药时间", Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }
                        }
                    }
                    // Checks only that the picture list is non-empty, not whether an upload path
                    // is present.
                    if (currzd.get(i).getPics().size() == 0) {
                        Toast.makeText(context, "请上传图片", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
            if (currsf.size() > 0) {
                for (int i = 0; i < currsf.size(); i++) {
                    for (int j = 0; j < currsf.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < currsf.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (currsf.get(i).getTreatments().get(j).getSingleList().get(k).getIsmust().equals("1") && currsf.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                if (currsf.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 0) {
                                    Toast.makeText(context, "请选择" + currsf.get(i).getTreatments().get(j).getSingleList().get(k).getKey(), Toast.LENGTH_SHORT).show();
                                } else if (currsf.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 2) {
                                    Toast.makeText(context, "请输入" + currsf.get(i).getTreatments().get(j).getSingleList().get(k).getKey(), Toast.LENGTH_SHORT).show();
                                }else if (currsf.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 3) {
                                    Toast.makeText(context, "请选择用药时间", Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }
                        }

                    }
                    if (currsf.get(i).getPics().size() == 0) {
                        Toast.makeText(context, "请上传图片", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

            }


        } else {
            if (editName.getText().toString().trim().equals("")) {
                Toast.makeText(context, "请输入患者姓名", Toast.LENGTH_SHORT).show();
                return false;
            }

            // In add mode every entry is checked, since new entries have no status to skip them.
            if (zdList.size() == 0 && sfList.size() == 0) {
                Toast.makeText(context, "请添加诊断治疗或患者随访", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (zdList.size() > 0) {
                for (int i = 0; i < zdList.size(); i++) {
                    for (int j = 0; j < zdList.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < zdList.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (zdList.get(i).getTreatments().get(j).getSingleList().get(k).getIsmust().equals("1") && zdList.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                if (zdList.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 0) {
                                    if (zdList.get(i).getTreatments().get(j).getSingleList().get(k).getKey().equals("体重")) {
                                        Toast.makeText(context, "请选择患者体重", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "请选择" + zdList.get(i).getTreatments().get(j).getSingleList().get(k).getKey(), Toast.LENGTH_SHORT).show();
                                    }

                                } else if (zdList.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 2) {
                                    Toast.makeText(context, "请输入" + zdList.get(i).getTreatments().get(j).getSingleList().get(k).getKey(), Toast.LENGTH_SHORT).show();
                                }else if (zdList.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 3) {
                                    Toast.makeText(context, "请选择用药时间", Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }
                        }
                    }
                    if (zdList.get(i).getPics().size() == 0) {
                        Toast.makeText(context, "请上传图片", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
            if (sfList.size() > 0) {
                for (int i = 0; i < sfList.size(); i++) {
                    for (int j = 0; j < sfList.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < sfList.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (sfList.get(i).getTreatments().get(j).getSingleList().get(k).getIsmust().equals("1") && sfList.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                if (sfList.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 0) {
                                    Toast.makeText(context, "请选择" + sfList.get(i).getTreatments().get(j).getSingleList().get(k).getKey(), Toast.LENGTH_SHORT).show();
                                } else if (sfList.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 2) {
                                    Toast.makeText(context, "请输入" + sfList.get(i).getTreatments().get(j).getSingleList().get(k).getKey(), Toast.LENGTH_SHORT).show();
                                }else if (sfList.get(i).getTreatments().get(j).getSingleList().get(k).getWay() == 3) {
                                    Toast.makeText(context, "请选择用药时间", Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }
                        }

                    }
                    if (sfList.get(i).getPics().size() == 0) {
                        Toast.makeText(context, "请上传图片", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

            }

            return true;
        }
        // Reached only in edit and supplement modes, once all their checks have passed.
        return true;
    }


    /**
     * 判断编辑病例页面资料是否有修改
     * true： 有修改
     * false: 无修改
     */
    private boolean isDataModify() {
        // In edit mode, compares the patient fields, list sizes, entry ids, picture paths and
        // field values with csDetailBean index by index; a group is compared only when its key
        // matches at the same index. In supplement mode any value in an entry whose status is not
        // "1" counts as a change, and add mode falls back to hasData.
        if (isEdit) {
            if (!csDetailBean.getPatientName().equals(editName.getText().toString().trim())) {
               return true;
            }
            if (!csDetailBean.getGender().equals(tvSex.getText().toString().trim())) {
               return true;
            }
            if (!csDetailBean.getPatAge().equals(editAge.getText().toString().trim())) {
                return true;
            }
            if (csDetailBean.getZdList().size() != zdList.size()) {
                return true;
            }
            if (csDetailBean.getSfList().size() != sfList.size()) {
                return true;
            }
            for (int i = 0; i < csDetailBean.getZdList().size(); i++) {
                ZdBean oldzdbean = csDetailBean.getZdList().get(i);
                if (!zdList.get(i).getId().equals(oldzdbean.getId())) {
                    return true;
                }
                if (zdList.get(i).getPics().size() != oldzdbean.getPics().size()) {
                    return true;
                }
                for (int j = 0; j < zdList.get(i).getPics().size(); j++) {
                    if (!zdList.get(i).getPics().get(j).getFilepath().equals(oldzdbean.getPics().get(j).getFilepath())) {
                        return true;
                    }
                }
                for (int j = 0; j < zdList.get(i).getTreatments().size(); j++) {
                    if (zdList.get(i).getTreatments().get(j).getKey().equals(oldzdbean.getTreatments().get(j).getKey())) {
                        List<SingleBean> newcmds = zdList.get(i).getTreatments().get(j).getSingleList();
                        List<SingleBean> oldcmds = oldzdbean.getTreatments().get(j).getSingleList();
                        for (int k = 0; k < zdList.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (!zdList.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals(oldzdbean.getTreatments().get(j).getSingleList().get(k).getVal())) {
                                return true;
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < csDetailBean.getSfList().size(); i++) {
                SfBean oldsfbean = csDetailBean.getSfList().get(i);
                if (!sfList.get(i).getId().equals(oldsfbean.getId())) {
                    return true;
                }
                if (sfList.get(i).getPics().size() != oldsfbean.getPics().size()) {
                    return true;
                }
                for (int j = 0; j < sfList.get(i).getPics().size(); j++) {
                    if (!sfList.get(i).getPics().get(j).getFilepath().equals(oldsfbean.getPics().get(j).getFilepath())) {
                        return true;
                    }
                }
                for (int j = 0; j < sfList.get(i).getTreatments().size(); j++) {
                    if (sfList.get(i).getTreatments().get(j).getKey().equals(oldsfbean.getTreatments().get(j).getKey())) {
                        List<SingleBean> newcmds = sfList.get(i).getTreatments().get(j).getSingleList();
                        List<SingleBean> oldcmds = oldsfbean.getTreatments().get(j).getSingleList();
                        for (int k = 0; k < sfList.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (!sfList.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals(oldsfbean.getTreatments().get(j).getSingleList().get(k).getVal())) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } else if (isEeplenish) {
            List<ZdBean> currzd = new ArrayList<>();
            List<SfBean> currsf = new ArrayList<>();
            for (int i = 0; i < zdList.size(); i++) {
                if (!zdList.get(i).getStatus().equals("1")) {
                    currzd.add(zdList.get(i));
                }
            }
            for (int i = 0; i < sfList.size(); i++) {
                if (!sfList.get(i).getStatus().equals("1")) {
                    currsf.add(sfList.get(i));
                }
            }
            if (currzd.size() > 0) {
                for (int i = 0; i < currzd.size(); i++) {
                    for (int j = 0; j < currzd.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < currzd.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (!currzd.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                return true;
                            }
                        }
                    }
                }
            }
            if (currsf.size() > 0) {
                for (int i = 0; i < currsf.size(); i++) {
                    for (int j = 0; j < currsf.get(i).getTreatments().size(); j++) {
                        for (int k = 0; k < currsf.get(i).getTreatments().get(j).getSingleList().size(); k++) {
                            if (!currsf.get(i).getTreatments().get(j).getSingleList().get(k).getVal().equals("")) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return hasData();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request code 88 here is the album picker and is
        // separate from handler message 88.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 88:
                    //相册选图
                    ArrayList<String> list = data.getStringArrayListExtra("selectedImgs");
                    // Each selected album path becomes a new picture in the entry at
                    // currentPostion, in the list chosen by flag; the new pictures start out not
                    // uploaded.
                    if (flag == 0) {
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                PicBean ss = new PicBean();
                                ss.setFilepath(list.get(i));
                                zdList.get(currentPostion).getPics().add(ss);
                            }
                        }
                        treatmentStageAdapter.notifyDataSetChanged();
                    } else {
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                PicBean ss = new PicBean();
                                ss.setFilepath(list.get(i));
                                sfList.get(currentPostion).getPics().add(ss);
                            }
                        }
                        visitStageAdapter.notifyDataSetChanged();
                    }
                    dataSearch();
                    break;
                case 66:
                    //照相
                    if (data != null) {
                        String temp = null;
                        if (data.hasExtra("imgcap.cap.result.path")) {
                            temp = data.getStringExtra("imgcap.cap.result.path");
                            if (TextUtils.isEmpty(temp)) {
                                temp = null;
                            }
                        }
                        if (temp != null) {
                            PicBean ss = new PicBean();
                            ss.setFilepath(temp);
                            if (flag == 0) {
                                zdList.get(currentPostion).getPics().add(ss);
                                treatmentStageAdapter.notifyDataSetChanged();
                            } else {
                                sfList.get(currentPostion).getPics().add(ss);
                                visitStageAdapter.notifyDataSetChanged();
                            }
                            dataSearch();
                        }
                    }
                    break;

                // Results for request codes 0, 7 and 8 close this screen and pass RESULT_OK on to
                // the caller.
                case 0:
                case 7:
                case 8:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2:
                    // The viewer returns the pictures removed there. For each one, the first
                    // picture in the current entry with the same path is removed.
                    ArrayList<PicBean> list2 = (ArrayList<PicBean>) data.getSerializableExtra("removedimgs");
                    if (flag == 0) {
                        if (list2 != null && list2.size() > 0) {
                            for (int i = 0; i < list2.size(); i++) {
                                for (Iterator<PicBean> iterator = zdList.get(currentPostion).getPics().iterator(); iterator.hasNext(); ) {
                                    if (list2.get(i).getFilepath().equals(iterator.next().getFilepath())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                        treatmentStageAdapter.notifyDataSetChanged();
                    } else {
                        if (list2 != null && list2.size() > 0) {
                            for (int i = 0; i < list2.size(); i++) {
                                for (Iterator<PicBean> iterator = sfList.get(currentPostion).getPics().iterator(); iterator.hasNext(); ) {
                                    if (list2.get(i).getFilepath().equals(iterator.next().getFilepath())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                        visitStageAdapter.notifyDataSetChanged();
                    }
                    dataSearch();
                    break;
            }
        }
    }

    ///以下是七牛上传的回调
    @Override
    public void success(int total, int index, String image, String qiniuImg) {
        //保存完七牛的图片路径
        //根据image找到对应图片，保存qiniPath字段
        for (int i = 0; i < zdList.size(); i++) {
            // Marks the uploaded picture (isupload 1) and stores its upload path; matching is by
            // local path, and only the first match in each entry is updated.
            for (int j = 0; j < zdList.get(i).getPics().size(); j++) {
                if (image.equals(zdList.get(i).getPics().get(j).getFilepath())) {
                    zdList.get(i).getPics().get(j).setIsupload(1);
                    zdList.get(i).getPics().get(j).setQiniuPath(qiniuImg);
                    break;
                }
            }
        }

        for (int i = 0; i < sfList.size(); i++) {
            for (int j = 0; j < sfList.get(i).getPics().size(); j++) {
                if (image.equals(sfList.get(i).getPics().get(j).getFilepath())) {
                    sfList.get(i).getPics().get(j).setIsupload(1);
                    sfList.get(i).getPics().get(j).setQiniuPath(qiniuImg);
                    break;
                }
            }
        }
        treatmentStageAdapter.notifyDataSetChanged();
        visitStageAdapter.notifyDataSetChanged();

        // Saving starts when the callback for the last index arrives, so it runs once per batch.
        if (index == total - 1) {
            //提交至服务器
            saveinfo();
        }

    }

    @Override
    public void failed(int total, int index, String image, String msg) {
       // Any failed picture cancels the rest of the batch and closes the progress dialog, so
       // nothing is saved; the user must start saving again.
       if (uploadingDialog != null){
           uploadingDialog.dismiss();
       }

       QiniuUploadHelper.setCancle(true);
       if (isFirstNotice){
           isFirstNotice = false;
           new UploadFailedDialog(context,handler).show();
       }else{
           isFirstNotice = true;
           Toast.makeText(context, "网络连接中断，请稍后再试", Toast.LENGTH_SHORT).show();
       }


    }

    @Override
    public void progress(int totoal, int index, String image, double percent) {
        //上传进度
        //刷新列表
        for (int i = 0; i < zdList.size(); i++) {
            for (int j = 0; j < zdList.get(i).getPics().size(); j++) {
                if (image.equals(zdList.get(i).getPics().get(j).getFilepath())) {
                    zdList.get(i).getPics().get(j).setUpStatus((int) percent);
                    break;
                }
            }
        }

        for (int i = 0; i < sfList.size(); i++) {
            for (int j = 0; j < sfList.get(i).getPics().size(); j++) {
                if (image.equals(sfList.get(i).getPics().get(j).getFilepath())) {
                    sfList.get(i).getPics().get(j).setUpStatus((int) percent);
                    break;
                }
            }
        }

        treatmentStageAdapter.notifyDataSetChanged();
        visitStageAdapter.notifyDataSetChanged();

    }

    /**
     * 隐藏软键盘
     */
    private void hide() {
        // Hides the keyboard for the whole window; any exception is ignored.
        try {
            ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Closes the permission explanation dialog, then shows ApplyPermissionDialog once if any
        // requested permission was denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context,requestCode).show();
                break;
            }
        }
    }

    /**
     * Binds every view by id and attaches onClick only to views that were found, so a layout
     * without one of these ids does not crash here.
     */
    private void _initViews_gen() {
        this.tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (this.tvOffer != null) {
            this.tvOffer.setOnClickListener(this::onClick);
        }
        this.tvStatus = (TextView) findViewById(R.id.tv_status);
        this.tvAddHzsf = (TextView) findViewById(R.id.tv_add_hzsf);
        if (this.tvAddHzsf != null) {
            this.tvAddHzsf.setOnClickListener(this::onClick);
        }
        this.llPatBase = (LinearLayout) findViewById(R.id.ll_pat_base);
        this.img2 = (ImageView) findViewById(R.id.img2);
        this.editName = (EditText) findViewById(R.id.edit_name);
        this.llAddHzsf = (LinearLayout) findViewById(R.id.ll_add_hzsf);
        if (this.llAddHzsf != null) {
            this.llAddHzsf.setOnClickListener(this::onClick);
        }
        this.visitlistview = (ExpandFullListView) findViewById(R.id.visitlistview);
        this.relAddsf = (RelativeLayout) findViewById(R.id.rel_add_sf);
        this.llAge = (LinearLayout) findViewById(R.id.ll_age);
        this.diagnoselistview = (ExpandFullListView) findViewById(R.id.diagnoselistview);
        this.llBto = (LinearLayout) findViewById(R.id.ll_bto);
        this.imgAddHzsf = (ImageView) findViewById(R.id.img_add_hzsf);
        if (this.imgAddHzsf != null) {
            this.imgAddHzsf.setOnClickListener(this::onClick);
        }
        this.imgAddZdzl = (ImageView) findViewById(R.id.img_add_zdzl);
        if (this.imgAddZdzl != null) {
            this.imgAddZdzl.setOnClickListener(this::onClick);
        }
        this.llAddZdzl = (LinearLayout) findViewById(R.id.ll_add_zdzl);
        if (this.llAddZdzl != null) {
            this.llAddZdzl.setOnClickListener(this::onClick);
        }
        this.llName = (LinearLayout) findViewById(R.id.ll_name);
        this.imgPatInfo = (ImageView) findViewById(R.id.img_pat_info);
        this.tvSave = (TextView) findViewById(R.id.tv_save);
        if (this.tvSave != null) {
            this.tvSave.setOnClickListener(this::onClick);
        }
        this.llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (this.llBack != null) {
            this.llBack.setOnClickListener(this::onClick);
        }
        this.relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        this.tvSex = (TextView) findViewById(R.id.tv_sex);
        if (this.tvSex != null) {
            this.tvSex.setOnClickListener(this::onClick);
        }
        this.editAge = (EditText) findViewById(R.id.edit_age);
        this.llSex = (LinearLayout) findViewById(R.id.ll_sex);
        this.tvAddZdzl = (TextView) findViewById(R.id.tv_add_zdzl);
        if (this.tvAddZdzl != null) {
            this.tvAddZdzl.setOnClickListener(this::onClick);
        }
    }
}
