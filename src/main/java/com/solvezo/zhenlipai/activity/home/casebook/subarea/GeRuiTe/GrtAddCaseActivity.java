/*
 * Screen for creating, editing or supplementing a case: patient name, sex and age, plus two card
 * lists, zdList and sfList, each holding groups of fields and a set of pictures. A background
 * thread fetches field templates, which are merged into any saved cards. Input arrives from
 * EventBus events, wheel and date popups, and handler messages, and most changes end in
 * dataSearch, which enables Save and Submit. Saving is a fixed chain: fetch an upload token,
 * upload pictures not yet sent through QiniuUploadHelper, then serialize everything to JSON in
 * saveinfo and post it. The worker threads started here post message codes for
 * processHandlerMessage to handle on the main thread.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter.StageAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter.VstageAdapter;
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
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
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
 * 新建，编辑，补充病例
 */
public class GrtAddCaseActivity extends BaseActivity implements UpLoadFileCallback {
    /**
     * Upload helper for picture files. initInstance registers this activity as its callback, so
     * progress, success and failed below receive its results. The static init and upload calls go
     * through the class itself.
     */
    private final QiniuUploadHelper qiniuUploadHelper = new QiniuUploadHelper();

    /**
     * Modal progress dialog shown by Save, Submit and handler code 88. It is dismissed on each
     * ending of the save chain: codes 8, 7 and -1, and the failed upload callback.
     */
    private UploadingDialog uploadingDialog;
    /**
     * Handler given to the adapters and dialogs, and used by every worker thread here to reach the
     * main thread. Its messages end up in processHandlerMessage, keyed by msg.what.
     */
    private final Handler handler = new WeakHandler(this);
    /**
     * Field templates from the server. It stays null until initData's thread returns, and both
     * add-card paths in onClick refuse to add a card while it is null.
     */
    private OptionBean optionBean;
    /**
     * Cards displayed by stageAdapter. Each adapter gets this same list object, so code here edits
     * the list in place and then calls notifyDataSetChanged rather than handing over a new list.
     */
    private final List<ZdBean> zdList = new ArrayList<>();
    /**
     * Cards displayed by vstageAdapter. Each time its size changes, relAddsf is hidden once it
     * reaches two entries and shown again below two.
     */
    private final List<SfBean> sfList = new ArrayList<>();
    /**
     * Date picker built in initTimePicker and opened by an event of type 3. Its callback writes
     * the date into the field addressed by way, cyclePostion, partPostion and optPostion.
     */
    private TimePickerView pvTime;
    /**
     * Last value confirmed in a wheel popup, shared by setChosse and chosseSex. A confirm that
     * equals it can be ignored, so the same value is not applied twice.
     */
    private String lastLz = "";
    /**
     * Position key of the field that received lastLz: card, group and field indices joined as
     * text. Only setChosse sets it; chosseSex leaves it alone.
     */
    private String lastpos = "";
    /**
     * Picks the list that picture results go to: 0 means zdList, any other value sfList. Messages
     * 4 and 5 set it, and onActivityResult reads it for request codes 66, 88 and 2.
     */
    private int flag;
    private String imagePath;
    /**
     * Card index (arg1) and picture index (arg2) from the last picture tap. onActivityResult uses
     * the card index to decide which card gets added or removed pictures.
     */
    private int currentPostion;
    private int currentIndex;
    /**
     * Response of the last save or submit. saveinfo's thread writes it before it posts 8 or 7, and
     * the handler then reads caseid or msg from it.
     */
    private CommonBean commonBean;

    /**
     * way, type and the three positions are copied from the last EventInfo. way 0 targets zdList
     * and any other value sfList. The positions index card, group and field, and both the wheel
     * and date callbacks read them when they fire.
     */
    private int way = 0;
    private int type = 0;
    private int cyclePostion = 0;
    private int partPostion = 0;
    private int optPostion = 0;
    private int operateType = 0;  //0保存草稿  1提交
    private String popuTitle = "";
    private String val = "";
    /**
     * Intent extras. activityid is sent with every save and passed on to the detail screen; patid
     * is read only in edit or supplement mode and is sent to offerData.
     */
    private String activityid = "";
    private String patid = "";
    /**
     * JSON payloads built by saveinfo on the main thread and read by the thread it then starts.
     */
    private String patinfo = "";
    private String zhenduan = "";
    private String suifang = "";
    /**
     * Mode flags from the intent. Neither set means a new case. isEdit shows the patient section;
     * isEeplenish hides it and judges only cards whose status is not "1".
     */
    private boolean isEdit = false;
    private boolean isEeplenish = false;
    /**
     * Alternates on each upload failure: the first failure shows UploadFailedDialog, the next only
     * a toast, the one after that the dialog again.
     */
    private boolean isFirstNotice = true;
    /**
     * Result of isDataModify, refreshed by every dataSearch. The back control asks whether to save
     * only when this is true.
     */
    private boolean hasEdit = false;
    private final boolean isDetial = false;

    /**
     * Adapters can be replaced in handler codes -2 and -3, so code here always goes through these
     * fields and does not keep its own references.
     */
    private StageAdapter stageAdapter;
    private VstageAdapter vstageAdapter;
    /**
     * Saved case passed in for edit or supplement mode. isDataModify compares the working lists
     * against it, so the working lists must not share objects with its lists.
     */
    private CsDetailBean csDetailBean;

    private PopupWindowBottom popupWindowBottom;
    /**
     * Filled in initInstance. Its order fixes the wheel index that the tv_sex click computes.
     */
    private final List<String> sexlist = new ArrayList<>();
    /**
     * Screen height, passed to each WheelViewPopu.
     */
    private int windowHeight;

    LinearLayout llBack;
    ImageView imgAddZdzl;
    ImageView imgAddHzsf;
    EditText editName;
    TextView tvSex;
    EditText editAge;
    TextView tvAddZdzl;
    TextView tvAddHzsf;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    TextView tvSave;
    TextView tvOffer;
    RelativeLayout relAddsf;
    LinearLayout llPatBase;
    LinearLayout llName;
    LinearLayout llAge;
    LinearLayout llBto;
    LinearLayout llSex;
    LinearLayout llAddZdzl;
    LinearLayout llAddHzsf;
    ImageView imgPatInfo;
    ImageView img2;
    TextView tvStatus;
    RelativeLayout relTitle;

    /**
     * Steps run in a fixed order. Views are bound first because initInstance writes into editName,
     * tvSex and editAge. initWidget relies on the mode flags and adapters set in initInstance.
     * initData starts the template fetch, and initTimePicker builds the picker used later by type
     * 3 events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grt_add_case);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
        initTimePicker();
    }

    /**
     * onStart runs again each time the screen returns to the foreground, while registration lasts
     * until onDestroy, so register only if not already registered.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters from EventBus so that events are no longer delivered to a destroyed screen.
     * Errors are printed and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus eventBus = EventBus.getDefault();
            if (eventBus != null && eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles an edit request for one field, delivered on the main thread. All fields of the
     * request are stored first, because the popup callbacks read them later. Type 0 opens a wheel
     * of options, type 3 the date picker, and type 2 carries a typed value. Other types only
     * update the stored state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventInfo info) {
        if (info != null) {
            way = info.getWay();
            type = info.getType();
            cyclePostion = info.getCyclePostion();
            partPostion = info.getPartPostion();
            optPostion = info.getOptPostion();
            popuTitle = info.getTitle();
            val = info.getVal();

            // Option texts copied into a new list, which becomes the wheel's data.
            List<String> datalist = new ArrayList<>();
            datalist.addAll(info.getOpts());

            if (type == 0) {
                hide();
                setChosse(cyclePostion, partPostion, optPostion, datalist, popuTitle);

            } else if (type == 3) {
                // No data passes to the picker; its callback reads cyclePostion, partPostion,
                // optPostion and way stored above.
                pvTime.show();
            } else {
                // Typed text is written straight into the field. When the field's template way
                // differs from its current way (the "其他" state set in setChosse), the text is also
                // kept as otherVal, so picking "其他" again later brings it back. Example: way 0,
                // cur_way 2, text "abc" gives val and otherVal both "abc".
                if (type == 2) {
                    if (way == 0) {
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

                    // Refreshes the button states after a typed value.
                    dataSearch();

                }

            }

        }
    }

    /**
     * 弹窗
     */
    public void setChosse(int p1, int p2, int p3, List<String> datalist, String pop
    ) {
        // Wheel popup for one option field at card p1, group p2, field p3. On confirm, picking
        // "其他" sets cur_way 2 and restores the field's kept otherVal as its value; any other
        // choice sets cur_way 0 and stores the choice. way is read when the confirm fires, not
        // when the popup opens.
        WheelViewPopu pop2 = new WheelViewPopu(context, windowHeight, pop, 0, datalist);
        pop2.setConfirmListener(data -> {
            String head = "" + p1 + p2 + p3;
            SingleBean target = (way == 0 ? zdList.get(p1).getTreatments() : sfList.get(p1).getTreatments()).get(p2).getSingleList().get(p3);
            // A confirm is ignored when it repeats the last picked option for the same field and
            // that field still holds it. head joins the three indices as text, e.g. card 0,
            // group 1, field 2 gives "012".
            if (!lastLz.equals(data) || !head.equals(lastpos) || !data.equals(target.getVal())) {
                lastLz = data;
                lastpos = "" + p1 + p2 + p3;
                // Only the adapter of the list that changed is refreshed.
                if (way == 0) {
                    if (data.equals("其他")) {
                        zdList.get(p1).getTreatments().get(p2).getSingleList().get(p3).setCur_way(2);
                        zdList.get(p1).getTreatments().get(p2).getSingleList().get(p3).setVal(zdList.get(p1).getTreatments().get(p2).getSingleList().get(p3).getOtherVal());
                    } else {
                        zdList.get(p1).getTreatments().get(p2).getSingleList().get(p3).setCur_way(0);
                        zdList.get(p1).getTreatments().get(p2).getSingleList().get(p3).setVal(data);
                    }
                    stageAdapter.notifyDataSetChanged();
                } else {
                    if (data.equals("其他")) {
                        sfList.get(p1).getTreatments().get(p2).getSingleList().get(p3).setCur_way(2);
                        sfList.get(p1).getTreatments().get(p2).getSingleList().get(p3).setVal(sfList.get(p1).getTreatments().get(p2).getSingleList().get(p3).getOtherVal());
                    } else {
                        sfList.get(p1).getTreatments().get(p2).getSingleList().get(p3).setCur_way(0);
                        sfList.get(p1).getTreatments().get(p2).getSingleList().get(p3).setVal(data);
                    }
                    vstageAdapter.notifyDataSetChanged();
                }
                dataSearch();
            }
        });
        pop2.setPopupWindow();
    }

    /**
     * Reads the mode from the intent. A new case gets empty adapters at once. Edit or supplement
     * mode fills the patient fields and the two lists from the passed CsDetailBean; its adapters
     * are created later, in handler code -2 or -3. Text is set here before initWidget adds its
     * TextWatchers, so prefilling does not trigger dataSearch.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        activityid = getIntent().getStringExtra("activityid");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isEeplenish = getIntent().getBooleanExtra("isEeplenish", false);
        if (!isEdit && !isEeplenish) {
            stageAdapter = new StageAdapter(context, handler, false, zdList);
            vstageAdapter = new VstageAdapter(context, handler, false, sfList);
        } else {
            patid = getIntent().getStringExtra("patid");
            csDetailBean = (CsDetailBean) getIntent().getSerializableExtra("detail");
            editName.setText(csDetailBean.getPatientName());
            tvSex.setText(csDetailBean.getGender());
            editAge.setText(csDetailBean.getPatAge());

            // Entries come from DeepCopyUtil.deepCopy results and not from csDetailBean's own
            // lists, which keeps the stored detail apart from what the user edits.
            if (csDetailBean.getZdList().size() > 0) {
                List<ZdBean> list = new ArrayList<>();
                list = DeepCopyUtil.deepCopy(csDetailBean.getZdList());
                for (int m = 0; m < list.size(); m++) {
                    zdList.add(list.get(m));
                }
            }

            if (csDetailBean.getSfList().size() > 0) {
                List<SfBean> list = new ArrayList<>();
                list = DeepCopyUtil.deepCopy(csDetailBean.getSfList());
                for (int m = 0; m < list.size(); m++) {
                    sfList.add(list.get(m));
                }
            }

            // The add row for sfList is hidden at two cards; the same check follows every later
            // change to sfList size.
            if (sfList.size() >= 2) {
                relAddsf.setVisibility(View.GONE);
            } else {
                relAddsf.setVisibility(View.VISIBLE);
            }
        }
        // Sets up the upload helper and routes its callbacks to this activity.
        QiniuUploadHelper.init();
        qiniuUploadHelper.setUpLoadListener(this);

        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        uploadingDialog = new UploadingDialog(context);
        // The dialog can be closed with back, but not by a touch outside it.
        uploadingDialog.setCancelable(true);
        uploadingDialog.setCanceledOnTouchOutside(false);

        sexlist.add("男");
        sexlist.add("女");
    }

    /**
     * Both buttons start disabled; dataSearch enables them once the data allows. A new case
     * attaches its adapters and layout managers here. Edit and supplement modes only set the title
     * and the patient section, then run dataSearch at once, because their fields were prefilled
     * before the watchers below existed.
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        tvSave.setClickable(false);
        tvOffer.setClickable(false);
        recyclerView1.setNestedScrollingEnabled(false);
        if (!isEdit && !isEeplenish) {
            llPatBase.setVisibility(View.VISIBLE);
            tvStatus.setText("添加病例");
            recyclerView1.setAdapter(stageAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView1.setLayoutManager(layoutManager);

            recyclerView2.setAdapter(vstageAdapter);
            LinearLayoutManager vlayoutManager = new LinearLayoutManager(this);
            recyclerView2.setLayoutManager(vlayoutManager);

        } else {
            if (isEdit) {
                llPatBase.setVisibility(View.VISIBLE);
                tvStatus.setText("编辑病例");
            } else {
                llPatBase.setVisibility(View.GONE);
                tvStatus.setText("补充病例");
            }
            dataSearch();
        }
        // Every change to the name or age text refreshes the button states and hasEdit.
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
     * Builds the year-month-day picker. Calendar months are zero-based, so each month argument in
     * the range is one less than the calendar month it means. The picker opens on today's date.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2022, 3, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2032, 11, 31);
        // Confirm callback. It first scans the same group for the fields whose key contains "起始时间"
        // or "结束时间" and takes their current values, then validates the new date against the other
        // end. An empty other end accepts any date.
        pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String curDate = simpleDateFormat.format(date);
            if (way == 0) {
                String start = "";
                String end = "";
                for (int n = 0; n < zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().size(); n++) {
                    if (zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(n).getKey().contains("起始时间")) {
                        start = zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(n).getVal();
                    } else if (zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(n).getKey().contains("结束时间")) {
                        end = zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(n).getVal();
                    }
                }
                // Only a key containing "起始时间" counts as the start; any other key is handled as
                // the end.
                if (zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getKey().contains("起始时间")) {//选开始
                    if (end.equals("")) {
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(curDate);
                        stageAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            Date start1 = simpleDateFormat.parse(curDate);
                            Date end1 = simpleDateFormat.parse(end);
                            // The check uses Date.after, so the end must be strictly later. The
                            // same day for start and end is refused with a toast.
                            if (end1.after(start1)) {
                                zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(curDate);
                                stageAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "结束时间必须晚于起始时间", Toast.LENGTH_SHORT).show();
                                // Returning here leaves the field unchanged and skips the
                                // dataSearch at the end of the callback.
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                } else {//选结束
                    // End chosen: the same rule as above, with the roles swapped.
                    if (start.equals("")) {
                        zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(curDate);
                        stageAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            Date end1 = simpleDateFormat.parse(curDate);
                            Date start1 = simpleDateFormat.parse(start);
                            if (end1.after(start1)) {
                                zdList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(curDate);
                                stageAdapter.notifyDataSetChanged();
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
                String start = "";
                String end = "";
                for (int n = 0; n < sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().size(); n++) {
                    if (sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(n).getKey().contains("起始时间")) {
                        start = sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(n).getVal();
                    } else if (sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(n).getKey().contains("结束时间")) {
                        end = sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(n).getVal();
                    }
                }
                if (sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).getKey().contains("起始时间")) {//选开始
                    if (end.equals("")) {
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(curDate);
                        vstageAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            Date start1 = simpleDateFormat.parse(curDate);
                            Date end1 = simpleDateFormat.parse(end);
                            if (end1.after(start1)) {
                                sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(curDate);
                                vstageAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "结束时间必须晚于起始时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                } else {//选结束
                    if (start.equals("")) {
                        sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(curDate);
                        vstageAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            Date end1 = simpleDateFormat.parse(curDate);
                            Date start1 = simpleDateFormat.parse(start);
                            if (end1.after(start1)) {
                                sfList.get(cyclePostion).getTreatments().get(partPostion).getSingleList().get(optPostion).setVal(curDate);
                                vstageAdapter.notifyDataSetChanged();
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
            // Runs after any accepted date and after a parse failure.
            dataSearch();
        })
                .setTitleText("选择用药时间")
                .setType(new boolean[]{true, true, true, false, false, false})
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
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .setOutSideCancelable(true)
                .build();
        // On close, focus goes back to the list that was edited and its adapter is refreshed. Any
        // exception is swallowed.
        pvTime.setOnDismissListener(v -> {
                    try {
                        if (way == 0) {
                            recyclerView1.setFocusable(true);
                            recyclerView1.requestFocus();
                            stageAdapter.notifyDataSetChanged();
                        } else {
                            recyclerView2.setFocusable(true);
                            recyclerView2.requestFocus();
                            vstageAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                });
    }


    /**
     * Fetches the field templates on a worker thread using userId and token. The result goes to
     * handler code -2 if templates arrived, or -3 if they did not.
     */
    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            optionBean = Conn.getCsOption(userId, token);
            if (optionBean != null) {
                handler.sendEmptyMessage(-2);
            } else {
                handler.sendEmptyMessage(-3);
            }

        }).start();

    }

    /**
     * Main-thread handler for every code posted by the worker threads, adapters and dialogs that
     * hold handler. msg.arg1 and arg2 carry list indices, and msg.obj carries a token or message
     * text, depending on the code.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);

        switch (msg.what) {
            case -2:
                // Templates arrived. In edit or supplement mode each saved group is matched to the
                // template group with the same key, and each matching field key takes way, opts
                // and placeholder from the template. Saved values stay as they are, and fields
                // with no template match keep their stored settings.
                if (isEdit || isEeplenish) {
                    if (zdList.size() > 0) {
                        //诊断
                        for (int m = 0; m < zdList.size(); m++) {
                            ZdBean zdBean = zdList.get(m);
                            for (int i = 0; i < zdBean.getTreatments().size(); i++) {
                                for (int z = 0; z < optionBean.getTreatmentList().size(); z++) {
                                    if (optionBean.getTreatmentList().get(z).getKey().equals(zdBean.getTreatments().get(i).getKey())) {
                                        List<SingleBean> bean = optionBean.getTreatmentList().get(z).getSingleList();
                                        List<SingleBean> bean2 = zdBean.getTreatments().get(i).getSingleList();
                                        for (int x = 0; x < optionBean.getTreatmentList().get(z).getSingleList().size(); x++) {
                                            for (int n = 0; n < zdBean.getTreatments().get(i).getSingleList().size(); n++) {
                                                if (zdBean.getTreatments().get(i).getSingleList().get(n).getKey().equals(optionBean.getTreatmentList().get(z).getSingleList().get(x).getKey())) {
                                                    zdBean.getTreatments().get(i).getSingleList().get(n).setWay(optionBean.getTreatmentList().get(z).getSingleList().get(x).getWay());
                                                    zdBean.getTreatments().get(i).getSingleList().get(n).setOpts(optionBean.getTreatmentList().get(z).getSingleList().get(x).getOpts());
                                                    zdBean.getTreatments().get(i).getSingleList().get(n).setPlaceholder(optionBean.getTreatmentList().get(z).getSingleList().get(x).getPlaceholder());
                                                }

                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }

                    if (sfList.size() > 0) {
                        //随访
                        for (int m = 0; m < sfList.size(); m++) {
                            SfBean sfBean = sfList.get(m);
                            for (int i = 0; i < sfBean.getTreatments().size(); i++) {
                                for (int z = 0; z < optionBean.getVisitList().size(); z++) {
                                    if (optionBean.getVisitList().get(z).getKey().equals(sfBean.getTreatments().get(i).getKey())) {
                                        for (int x = 0; x < optionBean.getVisitList().get(z).getSingleList().size(); x++) {
                                            for (int n = 0; n < sfBean.getTreatments().get(i).getSingleList().size(); n++) {
                                                if (sfBean.getTreatments().get(i).getSingleList().get(n).getKey().equals(optionBean.getVisitList().get(z).getSingleList().get(x).getKey())) {
                                                    sfBean.getTreatments().get(i).getSingleList().get(n).setWay(optionBean.getVisitList().get(z).getSingleList().get(x).getWay());
                                                    sfBean.getTreatments().get(i).getSingleList().get(n).setOpts(optionBean.getVisitList().get(z).getSingleList().get(x).getOpts());
                                                    sfBean.getTreatments().get(i).getSingleList().get(n).setPlaceholder(optionBean.getVisitList().get(z).getSingleList().get(x).getPlaceholder());
                                                }

                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }

                }
                // Adapters are rebuilt in every mode, replacing those made in initInstance for a
                // new case, so that code here and the lists refer to the same adapter.
                stageAdapter = new StageAdapter(context, handler, false, zdList);
                vstageAdapter = new VstageAdapter(context, handler, false, sfList);
                recyclerView1.setAdapter(stageAdapter);
                recyclerView2.setAdapter(vstageAdapter);
                break;
            // Options could not be loaded. Saved entries are still shown, and a tap on an add row
            // reports the failure.
            case -3:
                // stageAdapter is null only in edit or supplement mode, where initInstance made no
                // adapters. A new case keeps its existing ones.
                if (stageAdapter == null) {
                    stageAdapter = new StageAdapter(context, handler, false, zdList);
                    vstageAdapter = new VstageAdapter(context, handler, false, sfList);
                    recyclerView1.setAdapter(stageAdapter);
                    recyclerView2.setAdapter(vstageAdapter);
                }
                Toast.makeText(GrtAddCaseActivity.this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // Server confirmed a delete. arg1 says which list (0 for zdList, anything else for
            // sfList) and arg2 the card index captured when deleteCycle was called.
            case 9:
                if (msg.arg1 == 0) {
                    zdList.remove(msg.arg2);
                    stageAdapter.notifyDataSetChanged();
                } else {
                    sfList.remove(msg.arg2);
                    vstageAdapter.notifyDataSetChanged();
                    if (sfList.size() >= 2) {
                        relAddsf.setVisibility(View.GONE);
                    } else {
                        relAddsf.setVisibility(View.VISIBLE);
                    }

                }

                Toast.makeText(GrtAddCaseActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                dataSearch();
                break;

            // Delete request for a zdList card at arg1. A card with a non-empty id exists on the
            // server and is deleted there first. A card without one is removed locally at once,
            // with no toast.
            case 22:
                int position1 = msg.arg1;
                if (!zdList.get(position1).getId().equals("")) {
                    deleteCycle(zdList.get(position1).getId(), 0, position1);
                } else {
                    zdList.remove(position1);
                    stageAdapter.notifyDataSetChanged();
                    dataSearch();
                }
                break;
            // Same as code 22, for sfList, with the add-row visibility check afterwards.
            case 33:
                int position3 = msg.arg1;

                if (!sfList.get(position3).getId().equals("")) {
                    deleteCycle(sfList.get(position3).getId(), 1, position3);
                } else {
                    sfList.remove(position3);
                    vstageAdapter.notifyDataSetChanged();
                    if (sfList.size() >= 2) {
                        relAddsf.setVisibility(View.GONE);
                    } else {
                        relAddsf.setVisibility(View.VISIBLE);
                    }
                    dataSearch();
                }

                break;

            // Save succeeded. Edit and supplement modes just close. A new case opens the detail
            // screen with the returned caseid and activityid, and reports RESULT_OK to its caller.
            case 8:
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                if (isEdit || isEeplenish) {
                    finish();
                } else {
                    Intent intent = new Intent(GrtAddCaseActivity.this, GrtCaseDetailActivity.class);
                    intent.putExtra("caseid", commonBean.getCaseid());
                    intent.putExtra("acid", activityid);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            // Server answered with a non-zero status; its message is shown and the form stays open
            // for another try.
            case 7:
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                Toast.makeText(context, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            // Upload token arrived. All pictures get upload status 0 and both lists are redrawn
            // before the upload starts, so progress is shown from zero.
            case 1:
                String qiniuToken = (String) msg.obj;
                if (zdList.size() > 0) {
                    for (int m = 0; m < zdList.size(); m++) {
                        for (int n = 0; n < zdList.get(m).getPics().size(); n++) {
                            zdList.get(m).getPics().get(n).setUpStatus(0);
                        }
                    }
                }
                if (sfList.size() > 0) {
                    for (int m = 0; m < sfList.size(); m++) {
                        for (int n = 0; n < sfList.get(m).getPics().size(); n++) {
                            sfList.get(m).getPics().get(n).setUpStatus(0);
                        }
                    }
                }
                stageAdapter.notifyDataSetChanged();
                vstageAdapter.notifyDataSetChanged();

                UpLoadIamgeToQiniu(qiniuToken);
                break;
            // Failure carrying text in msg.obj, posted by getQiniuToken and saveinfo's thread.
            case -1:
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                String message = (String) msg.obj;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;
            // Picture tap in a zdList card. An index past the end of the card's pictures, or a
            // picture with an empty filepath, opens the camera or album chooser. Example: with two
            // pictures, index 2 opens the chooser. Otherwise the viewer opens with only the
            // pictures that have a filepath, under request code 2.
            case 4:
                flag = 0;
                currentPostion = msg.arg1;
                currentIndex = msg.arg2;
                if (zdList.get(currentPostion).getPics().size() > 0 && currentIndex < zdList.get(currentPostion).getPics().size()) {
                    if (zdList.get(currentPostion).getPics().get(currentIndex).getFilepath().equals("")) {
                        ToastPopupWindow();
                    } else {
                        ArrayList<PicBean> fourmPicPath = new ArrayList<>();
                        for (int m = 0; m < zdList.get(currentPostion).getPics().size(); m++) {
                            if (!zdList.get(currentPostion).getPics().get(m).getFilepath().equals("")) {
                                fourmPicPath.add(zdList.get(currentPostion).getPics().get(m));
                            }
                        }
                        Intent intent = new Intent(context, CasePicDetailActivity.class);
                        intent.putExtra("fourmPicPath", fourmPicPath);
                        intent.putExtra("fromflag", "publish");
                        intent.putExtra("position", currentIndex);
                        startActivityForResult(intent, 2);
                    }

                } else {
                    ToastPopupWindow();
                }

                break;
            // Same as code 4, for an sfList card; flag 1 sends the results to sfList.
            case 5:
                flag = 1;
                currentPostion = msg.arg1;
                currentIndex = msg.arg2;
                if (sfList.get(currentPostion).getPics().size() > 0 && currentIndex < sfList.get(currentPostion).getPics().size()) {
                    if (sfList.get(currentPostion).getPics().get(currentIndex).getFilepath().equals("")) {
                        ToastPopupWindow();
                    } else {
                        ArrayList<PicBean> fourmPicPath = new ArrayList<>();
                        for (int m = 0; m < sfList.get(currentPostion).getPics().size(); m++) {
                            if (!sfList.get(currentPostion).getPics().get(m).getFilepath().equals("")) {
                                fourmPicPath.add(sfList.get(currentPostion).getPics().get(m));
                            }
                        }
                        Intent intent = new Intent(context, CasePicDetailActivity.class);
                        intent.putExtra("fourmPicPath", fourmPicPath);
                        intent.putExtra("fromflag", "publish");
                        intent.putExtra("position", currentIndex);
                        startActivityForResult(intent, 2);
                    }

                } else {
                    ToastPopupWindow();
                }

                break;
            // Codes 3 and 2 open the delete confirmation for the sfList or zdList card at arg1,
            // giving it handler.
            case 3:
                int postion3 = msg.arg1;
                new DeleteSfDialog(context, postion3, handler).show();
                break;
            case 2:
                int postion4 = msg.arg1;
                new DeleteZdDialog(context, postion4, handler).show();
                break;
            // Code 87 closes the screen without saving; code 88 starts a draft save exactly like
            // the tv_save click.
            case 87:
                finish();
                break;
            case 88:
                operateType = 0;
                uploadingDialog.show();
                uploadingDialog.setMessage("保存中...");
                getQiniuToken();
                break;
            // Failure text and network error posted by deleteCycle.
            case 10:
                Toast.makeText(GrtAddCaseActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(GrtAddCaseActivity.this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;

        }
    }


    /**
     * Deletes a saved card on the server from a worker thread. Status 0 posts code 9 with type and
     * position so the handler removes the card. Any other status posts code 10 with the server
     * message, and a null response posts code 11.
     */
    private void deleteCycle(String id, int type, int position) {
        new Thread(() -> {
            CommonBean bean = Conn.deleteCycle(userId, token, id);
            if (bean != null) {
                if ((bean.getStatus() == 0)) {
                    Message message = new Message();
                    message.what = 9;
                    message.arg1 = type;
                    message.arg2 = position;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 10;
                    message.obj = bean.getMsg();
                    handler.sendMessage(message);
                }
            } else {
                handler.sendEmptyMessage(11);
            }
        }).start();

    }

    /**
     * Collects every picture in both lists that has a filepath and isupload -1. If there are any,
     * they are uploaded together and the success callback triggers saveinfo; if there are none,
     * saving starts at once. success sets isupload to 1, so a repeated save does not send those
     * pictures again.
     */
    private void UpLoadIamgeToQiniu(String qiniuToken) {
        List<PicBean> piclist = new ArrayList<>();
        if (zdList.size() > 0) {
            for (int m = 0; m < zdList.size(); m++) {
                for (int n = 0; n < zdList.get(m).getPics().size(); n++) {
                    if (!zdList.get(m).getPics().get(n).getFilepath().equals("")) {
                        if (zdList.get(m).getPics().get(n).getIsupload() == -1) {
                            piclist.add(zdList.get(m).getPics().get(n));
                        }
                    }
                }

            }
        }
        if (sfList.size() > 0) {
            for (int m = 0; m < sfList.size(); m++) {
                for (int n = 0; n < sfList.get(m).getPics().size(); n++) {
                    if (!sfList.get(m).getPics().get(n).getFilepath().equals("")) {
                        if (sfList.get(m).getPics().get(n).getIsupload() == -1) {
                            piclist.add(sfList.get(m).getPics().get(n));
                        }

                    }
                }

            }
        }
        if (piclist.size() > 0) {
            try {
                // An exception while starting the upload is only printed, so the uploading dialog
                // stays up.
                QiniuUploadHelper.uploadPicsWithProgress(piclist, qiniuToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saveinfo();
        }
    }

    /**
     * Serializes the form and posts it from a worker thread. Each card becomes an object with id,
     * data (groups of key/val fields) and picinfo (id plus uploaded path of each picture that has
     * a filepath). An empty list is sent as an empty string rather than "[]".
     */
    private void saveinfo() {
        JSONObject json = new JSONObject();
        json.put("patname", editName.getText().toString().trim());
        json.put("gender", tvSex.getText().toString().trim());
        json.put("age", editAge.getText().toString().trim());

        // Patient data is always sent, even in supplement mode where its section is hidden.
        patinfo = json.toString();

        if (zdList.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (int m = 0; m < zdList.size(); m++) {
                JSONObject json1 = new JSONObject();
                json1.put("id", zdList.get(m).getId());  //诊断id

                JSONArray jsonArray1 = new JSONArray();
                for (int i = 0; i < zdList.get(m).getTreatments().size(); i++) {
                    TreatmentBean treatmentBean = zdList.get(m).getTreatments().get(i);
                    JSONObject json2 = new JSONObject();
                    json2.put("key", treatmentBean.getKey());

                    JSONArray jsonArray2 = new JSONArray();
                    for (int j = 0; j < treatmentBean.getSingleList().size(); j++) {
                        SingleBean singleBean = treatmentBean.getSingleList().get(j);
                        JSONObject json3 = new JSONObject();
                        json3.put("key", singleBean.getKey());
                        // A field whose current way differs from its template way holds free text
                        // entered for "其他", and is sent with the prefix "其他-" added once. Example:
                        // way 0, cur_way 2, val "abc" gives "其他-abc"; a val already starting with
                        // "其他-" is sent as it is.
                        if (singleBean.getWay() == singleBean.getCur_way()) {
                            json3.put("val", singleBean.getVal());
                        } else {
                            if (singleBean.getVal().startsWith("其他-")) {
                                json3.put("val", singleBean.getVal());
                            } else {
                                json3.put("val", "其他-" + singleBean.getVal());
                            }
                        }

                        jsonArray2.add(json3);
                    }

                    json2.put("val", jsonArray2);
                    jsonArray1.add(json2);
                }

                json1.put("data", jsonArray1);

                JSONArray picArray = new JSONArray();
                for (int n = 0; n < zdList.get(m).getPics().size(); n++) {
                    if (!zdList.get(m).getPics().get(n).getFilepath().equals("")) {
                        JSONObject json4 = new JSONObject();
                        json4.put("id", zdList.get(m).getPics().get(n).getPicId());
                        json4.put("picname", zdList.get(m).getPics().get(n).getQiniuPath());
                        picArray.add(json4);
                    }
                }
                json1.put("picinfo", picArray);

                jsonArray.add(json1);
            }
            zhenduan = jsonArray.toString();

        } else {
            zhenduan = "";
        }

        if (sfList.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (int m = 0; m < sfList.size(); m++) {
                JSONObject json1 = new JSONObject();
                json1.put("id", sfList.get(m).getId());  //随访id

                JSONArray jsonArray1 = new JSONArray();
                for (int i = 0; i < sfList.get(m).getTreatments().size(); i++) {
                    TreatmentBean treatmentBean = sfList.get(m).getTreatments().get(i);
                    JSONObject json2 = new JSONObject();
                    json2.put("key", treatmentBean.getKey());

                    JSONArray jsonArray2 = new JSONArray();
                    for (int j = 0; j < treatmentBean.getSingleList().size(); j++) {
                        SingleBean singleBean = treatmentBean.getSingleList().get(j);
                        JSONObject json3 = new JSONObject();
                        json3.put("key", singleBean.getKey());
                        if (singleBean.getWay() == singleBean.getCur_way()) {
                            json3.put("val", singleBean.getVal());
                        } else {
                            if (singleBean.getVal().startsWith("其他-")) {
                                json3.put("val", singleBean.getVal());
                            } else {
                                json3.put("val", "其他-" + singleBean.getVal());
                            }
                        }

                        jsonArray2.add(json3);
                    }

                    json2.put("val", jsonArray2);
                    jsonArray1.add(json2);
                }

                json1.put("data", jsonArray1);

                JSONArray picArray = new JSONArray();
                for (int n = 0; n < sfList.get(m).getPics().size(); n++) {
                    if (!sfList.get(m).getPics().get(n).getFilepath().equals("")) {
                        JSONObject json4 = new JSONObject();
                        json4.put("id", sfList.get(m).getPics().get(n).getPicId());
                        json4.put("picname", sfList.get(m).getPics().get(n).getQiniuPath());
                        picArray.add(json4);
                    }
                }
                json1.put("picinfo", picArray);

                jsonArray.add(json1);
            }
            suifang = jsonArray.toString();
        } else {
            suifang = "";
        }


        // operateType decides between draft and submit. Status 0 posts code 8, another status code
        // 7, and a null response code -1 with a network message.
        new Thread(() -> {
            commonBean = Conn.offerData(userId, token, patid, activityid, operateType, patinfo, zhenduan, suifang);

            if (commonBean != null) {
                if ((commonBean.getStatus() == 0)) {
                    handler.sendEmptyMessage(8);
                } else {
                    handler.sendEmptyMessage(7);
                }
            } else {
                Message message = new Message();
                message.what = -1;
                message.obj = "网络连接中断，请稍后再试";
                handler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Click handler for every control bound in _initViews_gen. Each of the three add controls per
     * list leads to the same case.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Leaving with unsaved changes asks first, through SaveEditorDialog with handler.
                if (hasEdit) {
                    new SaveEditorDialog(context, handler).show();
                } else {
                    finish();
                }
                break;
            case R.id.img_add_zdzl:
            case R.id.tv_add_zdzl:
            case R.id.ll_add_zdzl:
                // No card can be added until the templates have loaded; the toast repeats the
                // network message used for code -3.
                if (optionBean == null) {
                    Toast.makeText(GrtAddCaseActivity.this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                View view2 = this.getCurrentFocus();
                if (view2 != null) {
                    view2.clearFocus();
                }

                // Each new card gets a deep copy of the option template so cards never share field
                // objects. optionBean is set by initData once the options have come.
                ZdBean zdBean = new ZdBean();
                List<TreatmentBean> treatmentBeans = new ArrayList<>();
                treatmentBeans = DeepCopyUtil.deepCopy(optionBean.getTreatmentList());
                zdBean.setTreatments(treatmentBeans);
                zdList.add(zdBean);
                // The list passed is the one the adapter already holds; the call makes the adapter
                // show the new card.
                stageAdapter.setList(zdList);
                dataSearch();
                break;
            case R.id.tv_add_hzsf:
            case R.id.ll_add_hzsf:
            case R.id.img_add_hzsf:
                if (optionBean == null) {
                    Toast.makeText(GrtAddCaseActivity.this, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                View view4 = this.getCurrentFocus();
                if (view4 != null) {
                    view4.clearFocus();
                }
                // New sfList card built from its own template list, getVisitList, and not from
                // getTreatmentList.
                SfBean sfBean = new SfBean();
                List<TreatmentBean> treatmentBeans1 = new ArrayList<>();
                treatmentBeans1 = DeepCopyUtil.deepCopy(optionBean.getVisitList());
                sfBean.setTreatments(treatmentBeans1);
                sfList.add(sfBean);
                vstageAdapter.setList(sfList);

                if (sfList.size() >= 2) {
                    relAddsf.setVisibility(View.GONE);
                } else {
                    relAddsf.setVisibility(View.VISIBLE);
                }

                dataSearch();
                break;
            // Save (draft) and Submit differ only in operateType and the dialog text. Both start
            // the chain at getQiniuToken. The buttons are not clickable unless dataSearch enabled
            // them.
            case R.id.tv_save:
                operateType = 0;
                uploadingDialog.show();
                uploadingDialog.setMessage("保存中...");
                getQiniuToken();
                break;
            case R.id.tv_offer:
                operateType = 1;
                uploadingDialog.show();
                uploadingDialog.setMessage("提交中...");
                getQiniuToken();
                break;
            // Opens the wheel on the current sex: its position in sexlist, or 0 when the field is
            // empty or holds other text.
            case R.id.tv_sex:
                hide();
                String sex_s = tvSex.getText().toString().trim();
                int sex_index = 0;
                if (!sex_s.equals("")) {
                    for (int n = 0; n < sexlist.size(); n++) {
                        if (sex_s.equals(sexlist.get(n))) {
                            sex_index = n;
                            break;
                        }
                    }
                }
                chosseSex(tvSex, "选择性别", sexlist, sex_index); //性别
                break;

        }

    }


    /**
     * Requests an upload token from a worker thread. A non-empty token goes to code 1 in msg.obj,
     * and an empty one to code -1 with a network message, which closes the dialog.
     */
    private void getQiniuToken() {
        Thread thread = new Thread(() -> {
            String qiniutoken = com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn.getQiniuToken2(userId, token);
            if (!qiniutoken.equals("")) {
                Message message = new Message();
                message.what = 1;
                message.obj = qiniutoken;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = -1;
                message.obj = "网络连接中断，请稍后再试";
                handler.sendMessage(message);
            }
        });
        thread.start();
    }


    /**
     * Wheel popup that writes the chosen entry into textView. A choice equal to lastLz is ignored.
     * Because lastLz is shared with setChosse, an option value that was just picked there and
     * happens to match is ignored too.
     */
    public void chosseSex(final TextView textView, String title, List<String> datalist, int index) {
        WheelViewPopu pop = new WheelViewPopu(context, windowHeight, title, index, datalist);
        pop.setConfirmListener(data -> {
            if (!lastLz.equals(data)) {
                lastLz = data;
                textView.setText(data);
                dataSearch();
            }
        });
        pop.setPopupWindow();
    }

    /**
     * Bottom menu for adding pictures: entry 0 takes a photo and returns under request 66, entry 1
     * opens the album picker under request 88. The target card was fixed earlier by flag and
     * currentPostion.
     */
    private void ToastPopupWindow() {
        List<String> list = new ArrayList<String>();
        list.add("相机拍摄");
        list.add("手机相册");
        popupWindowBottom = new PopupWindowBottom();
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, list, height);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    CaptureActivity.startTakePhoto(this, 3, 66);
                    break;
                case 1:
                    Intent intent2 = new Intent(context, PhotoPickerActivity.class);
                    intent2.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                    intent2.putExtra("isJump", false);
                    intent2.putExtra("isCaseAcFrg", false);
                    intent2.putExtra("gid", 0);
                    intent2.putExtra("gname", "");
                    startActivityForResult(intent2, 88);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Recomputes both button states and hasEdit from the current form. Save needs any entered
     * value (hasData); Submit needs a complete form (isDataComplete). Disabled buttons get the
     * grey background and are not clickable.
     */
    private void dataSearch() {
        if (hasData()) {
            tvSave.setClickable(true);
            tvSave.setBackgroundResource(R.drawable.bg_blind_blue_kuang); //保存
        } else {
            tvSave.setClickable(false);
            tvSave.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
        }

        if (isDataComplete()) {
            tvOffer.setClickable(true);
            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);   //提交
        } else {
            tvOffer.setClickable(false);
            tvOffer.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
        }

        hasEdit = isDataModify();
    }

    /**
     * 是否有数据输入，决定是否放回是否保存对话框
     */
    private boolean hasData() {
        // True once any value is present. Supplement mode looks only at cards whose status is not
        // "1" and only at their field values. Other modes also count non-empty name, sex or age.
        // Pictures never count here, so a card with only pictures leaves Save disabled.
        boolean flag = false;
        if (isEeplenish) { //如果是追加
            List<ZdBean> zdlist = new ArrayList<>();
            List<SfBean> sflist = new ArrayList<>();

            for (int n = 0; n < zdList.size(); n++) {
                if (!zdList.get(n).getStatus().equals("1")) {
                    zdlist.add(zdList.get(n));
                }
            }
            if (zdlist.size() > 0) {
                for (int m = 0; m < zdlist.size(); m++) {
                    for (int n = 0; n < zdlist.get(m).getTreatments().size(); n++) {
                        for (int l = 0; l < zdlist.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                            if (!zdlist.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                flag = true;
                                return flag;
                            }
                        }
                    }
                }
            }

            //随访
            for (int m = 0; m < sfList.size(); m++) {
                if (!sfList.get(m).getStatus().equals("1")) {
                    sflist.add(sfList.get(m));
                }
            }
            if (sflist.size() > 0) {
                for (int m = 0; m < sflist.size(); m++) {
                    for (int n = 0; n < sflist.get(m).getTreatments().size(); n++) {
                        for (int l = 0; l < sflist.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                            if (!sflist.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                flag = true;
                                return flag;
                            }
                        }
                    }
                }
            }

        } else {
            // New and edit modes count the patient fields and every card in both lists.
            if (!editName.getText().toString().trim().equals("")) {
                flag = true;
                return flag;
            }

            if (!tvSex.getText().toString().trim().equals("")) {
                flag = true;
                return flag;
            }

            if (!editAge.getText().toString().trim().equals("")) {
                flag = true;
                return flag;
            }

            //诊断
            if (zdList.size() > 0) {
                for (int m = 0; m < zdList.size(); m++) {
                    for (int n = 0; n < zdList.get(m).getTreatments().size(); n++) {
                        for (int l = 0; l < zdList.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                            if (!zdList.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                flag = true;
                                return flag;
                            }
                        }
                    }
                }
            }
            //随访
            if (sfList.size() > 0) {
                for (int m = 0; m < sfList.size(); m++) {
                    for (int n = 0; n < sfList.get(m).getTreatments().size(); n++) {
                        for (int l = 0; l < sfList.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                            if (!sfList.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                flag = true;
                                return flag;
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }


    /**
     * True when the form can be submitted: a non-empty name, at least one card, and for each card
     * at least one picture and a value in every field whose ismust is "1". Edit and supplement
     * modes skip cards whose status is "1". Example: supplement mode with only saved cards gives
     * false.
     */
    private boolean isDataComplete() {
        boolean flag = true;
        if (isEeplenish || isEdit) {   //如果是编辑或者追加
            if (editName.getText().toString().trim().equals("")) {
                flag = false;
                return flag;
            }
            List<ZdBean> zdlist = new ArrayList<>();
            List<SfBean> sflist = new ArrayList<>();
            for (int n = 0; n < zdList.size(); n++) {
                if (!zdList.get(n).getStatus().equals("1")) {
                    zdlist.add(zdList.get(n));
                }
            }
            for (int m = 0; m < sfList.size(); m++) {
                if (!sfList.get(m).getStatus().equals("1")) {
                    sflist.add(sfList.get(m));
                }
            }
            // With no cards to check the form is incomplete, even when the name is filled in.
            if (zdlist.size() == 0 && sflist.size() == 0) {
                flag = false;
                return flag;
            } else {    //诊断

                if (zdlist.size() > 0) {
                    for (int m = 0; m < zdlist.size(); m++) {
                        // A card with no pictures fails at once, before its fields are checked.
                        if (zdlist.get(m).getPics().size() == 0) {
                            flag = false;
                            return flag;
                        } else {

                            for (int n = 0; n < zdlist.get(m).getTreatments().size(); n++) {
                                for (int l = 0; l < zdlist.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                                    if (zdlist.get(m).getTreatments().get(n).getSingleList().get(l).getIsmust().equals("1")) { //必填
                                        if (zdlist.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                            flag = false;
                                            return flag;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //随访

                if (sflist.size() > 0) {
                    for (int m = 0; m < sflist.size(); m++) {
                        if (sflist.get(m).getPics().size() == 0) {
                            flag = false;
                            return flag;
                        } else {
                            for (int n = 0; n < sflist.get(m).getTreatments().size(); n++) {
                                for (int l = 0; l < sflist.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                                    if (sflist.get(m).getTreatments().get(n).getSingleList().get(l).getIsmust().equals("1")) { //必填
                                        if (sflist.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                            flag = false;
                                            return flag;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } else {
            // New case: the same rules applied to every card in both lists.
            if (editName.getText().toString().trim().equals("")) {
                flag = false;
                return flag;
            }

            if (zdList.size() == 0 && sfList.size() == 0) {
                flag = false;
                return flag;
            } else {    //诊断

                if (zdList.size() > 0) {
                    for (int m = 0; m < zdList.size(); m++) {
                        if (zdList.get(m).getPics().size() == 0) {
                            flag = false;
                            return flag;
                        } else {
                            for (int n = 0; n < zdList.get(m).getTreatments().size(); n++) {
                                for (int l = 0; l < zdList.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                                    if (zdList.get(m).getTreatments().get(n).getSingleList().get(l).getIsmust().equals("1")) { //必填
                                        if (zdList.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                            flag = false;
                                            return flag;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //随访
                if (sfList.size() > 0) {
                    for (int m = 0; m < sfList.size(); m++) {
                        if (sfList.get(m).getPics().size() == 0) {
                            flag = false;
                            return flag;
                        } else {
                            for (int n = 0; n < sfList.get(m).getTreatments().size(); n++) {
                                for (int l = 0; l < sfList.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                                    if (sfList.get(m).getTreatments().get(n).getSingleList().get(l).getIsmust().equals("1")) { //必填
                                        if (sfList.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                            flag = false;
                                            return flag;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        return flag;
    }

    /**
     * Decides whether leaving should ask to save. Edit mode compares the form with csDetailBean:
     * patient fields, card counts, then per card by index the id, picture count, picture
     * filepaths, and field values inside groups whose keys match at the same index. Supplement
     * mode reports any value in new cards; a new case uses hasData.
     */
    private boolean isDataModify() {
        boolean flag = false;
        if (isEdit) {  //如果是编辑病例，之前有数据
            if (!csDetailBean.getPatientName().equals(editName.getText().toString().trim())) {
                flag = true;
                return flag;
            }
            if (!csDetailBean.getGender().equals(tvSex.getText().toString().trim())) {
                flag = true;
                return flag;
            }
            if (!csDetailBean.getPatAge().equals(editAge.getText().toString().trim())) {
                flag = true;
                return flag;
            }

            // Count checks come first, so the index loops below only run when both sides have the
            // same number of cards.
            if (csDetailBean.getZdList().size() != zdList.size()) {
                flag = true;
                return flag;
            }
            if (csDetailBean.getSfList().size() != sfList.size()) {
                flag = true;
                return flag;
            }
            for (int m = 0; m < csDetailBean.getZdList().size(); m++) {
                ZdBean zdBean = csDetailBean.getZdList().get(m);
                if (!zdList.get(m).getId().equals(zdBean.getId())) {
                    flag = true;
                    return flag;
                }
                if (zdList.get(m).getPics().size() != zdBean.getPics().size()) {
                    flag = true;
                    return flag;
                }
                for (int z = 0; z < zdList.get(m).getPics().size(); z++) {
                    if (!zdList.get(m).getPics().get(z).getFilepath().equals(zdBean.getPics().get(z).getFilepath())) {
                        flag = true;
                        return flag;
                    }

                }

                for (int n = 0; n < zdList.get(m).getTreatments().size(); n++) {
                    TreatmentBean treatmentBean = zdList.get(m).getTreatments().get(n);
                    // Groups are paired by index. A group whose key differs at that index is
                    // skipped instead of counted as a change.
                    if (treatmentBean.getKey().equals(zdBean.getTreatments().get(n).getKey())) {
                        List<SingleBean> singlelist5 = treatmentBean.getSingleList();
                        List<SingleBean> singlelist6 = zdBean.getTreatments().get(n).getSingleList();

                        for (int l = 0; l < zdList.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                            if (!(zdList.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals(singlelist6.get(l).getVal()))) {
                                flag = true;
                                return flag;
                            }
                        }
                    }
                }
            }

            for (int m = 0; m < csDetailBean.getSfList().size(); m++) {
                SfBean sfBean = csDetailBean.getSfList().get(m);
                if (!sfList.get(m).getId().equals(sfBean.getId())) {
                    flag = true;
                    return flag;
                }

                if (sfList.get(m).getPics().size() != sfBean.getPics().size()) {
                    flag = true;
                    return flag;
                }
                for (int z = 0; z < sfList.get(m).getPics().size(); z++) {
                    if (!sfList.get(m).getPics().get(z).getFilepath().equals(sfBean.getPics().get(z).getFilepath())) {
                        flag = true;
                        return flag;
                    }

                }
                for (int n = 0; n < sfList.get(m).getTreatments().size(); n++) {
                    TreatmentBean treatmentBean = sfList.get(m).getTreatments().get(n);
                    if (treatmentBean.getKey().equals(sfBean.getTreatments().get(n).getKey())) {
                        List<SingleBean> singlelist5 = treatmentBean.getSingleList();
                        List<SingleBean> singlelist6 = sfBean.getTreatments().get(n).getSingleList();

                        for (int l = 0; l < sfList.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                            if (!(sfList.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals(singlelist6.get(l).getVal()))) {
                                flag = true;
                                return flag;
                            }
                        }
                    }
                }
            }



        } else if (isEeplenish) {   //如果是追加
            // Cards with status "1" are excluded, so only cards added on this screen are judged.
            List<ZdBean> zdlist = new ArrayList<>();
            List<SfBean> sflist = new ArrayList<>();

            for (int m = 0; m < zdList.size(); m++) {
                if (!zdList.get(m).getStatus().equals("1")) {  //只判断新增的
                    zdlist.add(zdList.get(m));
                }
            }
            for (int m = 0; m < sfList.size(); m++) {
                if (!sfList.get(m).getStatus().equals("1")) {  //只判断新增的
                    sflist.add(sfList.get(m));
                }
            }

            //诊断
            if (zdlist.size() > 0) {
                for (int m = 0; m < zdlist.size(); m++) {
                    for (int n = 0; n < zdlist.get(m).getTreatments().size(); n++) {
                        for (int l = 0; l < zdlist.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                            if (!zdlist.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                flag = true;
                                return flag;
                            }
                        }
                    }
                }
            }

            //随访
            if (sflist.size() > 0) {
                for (int m = 0; m < sflist.size(); m++) {
                    for (int n = 0; n < sflist.get(m).getTreatments().size(); n++) {
                        for (int l = 0; l < sflist.get(m).getTreatments().get(n).getSingleList().size(); l++) {
                            if (!sflist.get(m).getTreatments().get(n).getSingleList().get(l).getVal().equals("")) {
                                flag = true;
                                return flag;
                            }
                        }
                    }
                }
            }

        } else {  // 添加
            flag = hasData();
        }

        return flag;
    }

    /**
     * Handles results only when RESULT_OK. Requests 0, 7 and 8 close this screen with RESULT_OK.
     * 66 and 88 add pictures and 2 removes them, each on the card chosen by flag and
     * currentPostion before the child screen opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 7:
                case 8:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 66:
                    // The camera result path comes from the extra "imgcap.cap.result.path"; a
                    // missing or empty path ends handling with nothing added.
                    String path = null;
                    if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                        path = data.getStringExtra("imgcap.cap.result.path");
                    }
                    imagePath = TextUtils.isEmpty(path) ? null : path; //path是图片的存储路径
                    if (imagePath == null) return;

                    // 最后通知图库更新
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(new File(imagePath))));
                    // New picture with only a local filepath; it is uploaded during the next save.
                    PicBean picBean = new PicBean();
                    picBean.setFilepath(imagePath);
                    if (flag == 0) {
                        zdList.get(currentPostion).getPics().add(picBean);
                        stageAdapter.notifyDataSetChanged();
                    } else {
                        sfList.get(currentPostion).getPics().add(picBean);
                        vstageAdapter.notifyDataSetChanged();
                    }

                    dataSearch();
                    break;
                // Each selected album path becomes a new picture on the target card. A null or
                // empty list adds nothing but still refreshes.
                case 88:
                    ArrayList<String> imgs = data.getStringArrayListExtra("selectedImgs");
                    if (flag == 0) {
                        if (imgs != null && imgs.size() > 0) {
                            for (int m = 0; m < imgs.size(); m++) {
                                PicBean bean = new PicBean();
                                bean.setFilepath(imgs.get(m));
                                zdList.get(currentPostion).getPics().add(bean);
                            }

                        }
                        stageAdapter.notifyDataSetChanged();
                    } else {
                        if (imgs != null && imgs.size() > 0) {
                            for (int m = 0; m < imgs.size(); m++) {
                                PicBean bean = new PicBean();
                                bean.setFilepath(imgs.get(m));
                                sfList.get(currentPostion).getPics().add(bean);
                            }

                        }
                        vstageAdapter.notifyDataSetChanged();
                    }

                    dataSearch();
                    break;
                // Viewer results list the pictures the user removed. For each one, the first
                // picture on the card with the same filepath is removed, so two copies of one file
                // need two entries.
                case 2:
                    ArrayList<PicBean> imgs1 = (ArrayList<PicBean>) data.getSerializableExtra("removedimgs");
                    if (flag == 0) {
                        if (imgs1 != null && imgs1.size() > 0) {
                            for (int m = 0; m < imgs1.size(); m++) {
                                Iterator<PicBean> iterator = zdList.get(currentPostion).getPics().iterator();
                                while (iterator.hasNext()) {
                                    if (imgs1.get(m).getFilepath().equals(iterator.next().getFilepath())) {
                                        iterator.remove();
                                        break;
                                    }
                                }

                            }
                        }

                        stageAdapter.notifyDataSetChanged();

                    } else {
                        if (imgs1 != null && imgs1.size() > 0) {
                            for (int m = 0; m < imgs1.size(); m++) {
                                Iterator<PicBean> iterator = sfList.get(currentPostion).getPics().iterator();
                                while (iterator.hasNext()) {
                                    if (imgs1.get(m).getFilepath().equals(iterator.next().getFilepath())) {
                                        iterator.remove();
                                        break;
                                    }
                                }

                            }
                        }
                        vstageAdapter.notifyDataSetChanged();
                    }
                    dataSearch();
                    break;
            }
        }
    }


    /**
     * Upload success for one file. Each card in both lists has its first picture with that
     * filepath marked isupload 1 and given the uploaded path, which saveinfo sends as picname.
     * When current equals total - 1, saving starts: with total 3, the call with current 2 runs
     * saveinfo.
     */
    @Override
    public void success(int total, int current, String filepath, String qiniuPath) {
        for (int m = 0; m < zdList.size(); m++) {
            for (int n = 0; n < zdList.get(m).getPics().size(); n++) {
                if (filepath.equals(zdList.get(m).getPics().get(n).getFilepath())) {
                    zdList.get(m).getPics().get(n).setIsupload(1);
                    zdList.get(m).getPics().get(n).setQiniuPath(qiniuPath);
                    break;
                }
            }
        }

        for (int m = 0; m < sfList.size(); m++) {
            for (int n = 0; n < sfList.get(m).getPics().size(); n++) {
                if (filepath.equals(sfList.get(m).getPics().get(n).getFilepath())) {
                    sfList.get(m).getPics().get(n).setIsupload(1);
                    sfList.get(m).getPics().get(n).setQiniuPath(qiniuPath);
                    break;
                }
            }
        }

        stageAdapter.notifyDataSetChanged();
        vstageAdapter.notifyDataSetChanged();

        if (current == total - 1) {
            saveinfo();
        }

    }

    /**
     * Upload failure. The dialog is closed and the helper's cancel flag is set. isFirstNotice
     * chooses between UploadFailedDialog and a toast, switching on every failure.
     */
    @Override
    public void failed(int total, int current, String filepath, String qiniuPath) {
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

    }

    /**
     * Progress for one file, applied to the first matching picture in each card of both lists. The
     * percent is cut to an int, so 42.9 is shown as 42.
     */
    @Override
    public void progress(int total, int current, String filepath, double percent) {
        for (int m = 0; m < zdList.size(); m++) {
            for (int n = 0; n < zdList.get(m).getPics().size(); n++) {
                if (filepath.equals(zdList.get(m).getPics().get(n).getFilepath())) {
                    zdList.get(m).getPics().get(n).setUpStatus((int) percent);
                    break;
                }
            }
        }

        for (int m = 0; m < sfList.size(); m++) {
            for (int n = 0; n < sfList.get(m).getPics().size(); n++) {
                if (filepath.equals(sfList.get(m).getPics().get(n).getFilepath())) {
                    sfList.get(m).getPics().get(n).setUpStatus((int) percent);
                    break;
                }
            }
        }
        stageAdapter.notifyDataSetChanged();
        vstageAdapter.notifyDataSetChanged();
    }


    /**
     * 隐藏键盘
     */
    private void hide() {
        // Hides the soft keyboard for this window before a popup opens; any error is ignored.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(GrtAddCaseActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Closes the permission description dialog, then shows ApplyPermissionDialog once if any
     * requested permission was denied, passing the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * Binds every view field and routes clicks on the listed controls to onClick. A view missing
     * from the layout stays null and gets no listener.
     */
    private void _initViews_gen() {
        llAge = findViewById(R.id.ll_age);
        llAddHzsf = findViewById(R.id.ll_add_hzsf);
        if (llAddHzsf != null) {
            llAddHzsf.setOnClickListener(this::onClick);
        }
        llBto = findViewById(R.id.ll_bto);
        imgPatInfo = findViewById(R.id.img_pat_info);
        llSex = findViewById(R.id.ll_sex);
        tvStatus = findViewById(R.id.tv_status);
        tvAddZdzl = findViewById(R.id.tv_add_zdzl);
        if (tvAddZdzl != null) {
            tvAddZdzl.setOnClickListener(this::onClick);
        }
        relAddsf = findViewById(R.id.rel_add_sf);
        img2 = findViewById(R.id.img2);
        llBack = findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onClick);
        }
        recyclerView2 = findViewById(R.id.recycler_view2);
        imgAddZdzl = findViewById(R.id.img_add_zdzl);
        if (imgAddZdzl != null) {
            imgAddZdzl.setOnClickListener(this::onClick);
        }
        tvAddHzsf = findViewById(R.id.tv_add_hzsf);
        if (tvAddHzsf != null) {
            tvAddHzsf.setOnClickListener(this::onClick);
        }
        imgAddHzsf = findViewById(R.id.img_add_hzsf);
        if (imgAddHzsf != null) {
            imgAddHzsf.setOnClickListener(this::onClick);
        }
        editName = findViewById(R.id.edit_name);
        editAge = findViewById(R.id.edit_age);
        tvSave = findViewById(R.id.tv_save);
        if (tvSave != null) {
            tvSave.setOnClickListener(this::onClick);
        }
        recyclerView1 = findViewById(R.id.recycler_view1);
        tvSex = findViewById(R.id.tv_sex);
        if (tvSex != null) {
            tvSex.setOnClickListener(this::onClick);
        }
        relTitle = findViewById(R.id.rel_title);
        tvOffer = findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onClick);
        }
        llPatBase = findViewById(R.id.ll_pat_base);
        llName = findViewById(R.id.ll_name);
        llAddZdzl = findViewById(R.id.ll_add_zdzl);
        if (llAddZdzl != null) {
            llAddZdzl.setOnClickListener(this::onClick);
        }
    }

}
