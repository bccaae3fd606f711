/*
 * Collects a patient's base information as a form whose fields are downloaded for an activity id,
 * then saves it or submits it and moves on to the tumor form. onCreate binds views, reads intent
 * extras, builds the adapter and date picker, then fetches the field list on a background thread.
 * Results come back as handler messages that are processed on the UI thread: code 1 fills
 * baseInfo, which the list adapter shares, and the picker codes record the row in postion_ before
 * opening a wheel or date picker. Every edit runs doShowHide, which shows or clears linked fields
 * and then runs dataSearch to refresh the two buttons. savePatInfo posts all values as JSON, and
 * operateType decides whether a success finishes the screen or opens CaseTumorInfoActivity.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CancerBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter.SingleOptionAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.CsDetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.FieldBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.SingleOptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.TumorsBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.DeepCopyUtil;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.SaveEditorDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.UploadingDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.WheelViewPopu;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.TimePickerView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CaseBaseInfoActivity extends BaseActivity {
    ExpandFullListView listview;
    TextView tvTitle;
    TextView tvSave;
    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvNext;
    /**
     * The list adapter and the save-confirm dialog are given this handler, and the background
     * threads in getFieldInfo and savePatInfo post their results to it.
     */
    Handler handler = new WeakHandler(this);
    /**
     * Present only in edit mode, where it comes from the "detail" extra; its patient options and
     * cancer list are merged into the downloaded fields when message 1 arrives.
     */
    private CsDetailBean detailBean;
    /**
     * Written on the getFieldInfo worker thread before message 1 is sent, and read on the UI
     * thread after that message arrives.
     */
    private FieldBean fieldBean;
    private CommonBean commonBean;
    private SingleOptionAdapter singleOptionAdapter;
    private boolean isEdit = false;
    private boolean hasEdit = false;
    private String activityid = "";
    /**
     * Snapshot of the last saved or submitted values, compared index by index with baseInfo in
     * isDataModify. It is empty in new-case mode until a submit succeeds.
     */
    private List<SingleOptionBean> oldBaseInfo = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so changing an element and calling
     * notifyDataSetChanged is enough to redraw it.
     */
    private final List<SingleOptionBean> baseInfo = new ArrayList<>();
    /**
     * Row index taken from the arg1 of the last picker message. The date picker callback reads it
     * later, so it must be set before pvTime.show().
     */
    private int postion_;
    private TimePickerView pvTime;
    private int windowHeight;
    /**
     * Sent with every save. It starts from the intent in edit mode and is replaced by the server's
     * patid after each successful save.
     */
    private String patid = "";
    private int operateType = 0;  //0：保存；1：提交
    private UploadingDialog uploadingDialog;
    private final String onlineKind = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be bound before initWidget uses them, and activityid must
        // be read before initTimePicker compares it. The fetch runs last so the adapter exists
        // when message 1 arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_base_info_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initTimePicker();
        getFieldInfo();
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        activityid = getIntent().getStringExtra("activityid");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            //总病例界面接口需要的字段
            patid = getIntent().getStringExtra("patid");

            // In edit mode the "detail" extra must be present, because its option list is read
            // straight away.
            detailBean = (CsDetailBean) getIntent().getSerializableExtra("detail");
            // A deep copy, so later changes to the shared option objects do not change this
            // baseline.
            oldBaseInfo = DeepCopyUtil.deepCopy(detailBean.getPatientOption());
        }
        // Height of the screen, passed to each WheelViewPopu in setChosse.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();

        uploadingDialog = new UploadingDialog(context);
        // The back key can cancel the progress dialog, but a touch outside it cannot.
        uploadingDialog.setCancelable(true);
        uploadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Both buttons stay disabled until the fields load and dataSearch has judged the values.
        tvSave.setClickable(false);
        tvNext.setClickable(false);

        if (isEdit) {
            tvTitle.setText("编辑基础信息");
        } else {
            tvTitle.setText("基础信息");
        }


        singleOptionAdapter = new SingleOptionAdapter(context, baseInfo, handler);
        listview.setAdapter(singleOptionAdapter);
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //终点时间为当前；301、303从2023年开始，320从2024年4月开始
        if (activityid.equals("301") || activityid.equals("303")) {
            // Calendar months start at zero, so 0 means January and 3 means April.
            startDate.set(2023, 0, 1);
        } else if (activityid.equals("320")) {
            startDate.set(2024, 3, 1);
        } else {
            startDate.set(1900, 0, 1);
        }

        // The end of the range is the current moment. The callback writes the date as yyyy-MM-dd
        // into the row saved in postion_, then runs the linkage check for that row.
        pvTime = new TimePickerView.Builder(this,
                (date, v) -> {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String time1 = sdf.format(date);
                    baseInfo.get(postion_).setResultContent(time1);
                    singleOptionAdapter.notifyDataSetChanged();
                    doShowHide(postion_);

                })
                .setTitleText("选择日期")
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
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .setOutSideCancelable(true)
                .build();
        pvTime.setOnDismissListener(o -> {
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // hasEdit is refreshed by every dataSearch call. With unsaved changes, a dialog
                // that holds the handler is shown instead of closing; messages 87 and 88 below
                // close the screen or save.
                if (hasEdit) {
                    SaveEditorDialog saveEditorDialog = new SaveEditorDialog(context, handler);
                    saveEditorDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.tv_save:    //1.基础信息保存     2.总病例界面保存
                // isFastClick returns true only when at least one second has passed since its
                // previous call. Both buttons set operateType first, because message 8 reads it
                // once the upload finishes.
                if (isFastClick()) {
                    operateType = 0;
                    uploadingDialog.show();
                    uploadingDialog.setMessage("保存中...");
                    savePatInfo();
                }
                break;
            case R.id.tv_next:
                if (isFastClick()) {
                    operateType = 1;
                    uploadingDialog.show();
                    uploadingDialog.setMessage("上传中...");
                    savePatInfo();
                }
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 1:    //获取字段列表成功
                tvNext.setVisibility(View.VISIBLE);
                if (isEdit) {
                    //1.匹配基础字段
                    for (int i = 0; i < detailBean.getPatientOption().size(); i++) {
                        for (int j = 0; j < fieldBean.getPatientOption().size(); j++) {
                            if (fieldBean.getPatientOption().get(j).getKey().equals(detailBean.getPatientOption().get(i).getKey())) {
                                fieldBean.getPatientOption().get(j).setResultContent(detailBean.getPatientOption().get(i).getResultContent());
                            }
                        }
                    }
                    //2.同步显隐性
                    for (int i = 0; i < fieldBean.getPatientOption().size(); i++) {
                        if (!fieldBean.getPatientOption().get(i).getLinkAgeKey().equals("")) {
                            String linkAgeKey = fieldBean.getPatientOption().get(i).getLinkAgeKey();
                            String linkAgeContent = fieldBean.getPatientOption().get(i).getLinkAgeContent();
                            for (int j = 0; j < fieldBean.getPatientOption().size(); j++) {
                                if (fieldBean.getPatientOption().get(j).getKey().equals(linkAgeKey)) {
                                    fieldBean.getPatientOption().get(i).setShow(fieldBean.getPatientOption().get(j).getResultContent().equals(linkAgeContent));
                                }
                            }
                        }
                    }
                    //3.匹配肿瘤字段
                    String lz = "";
                    if (detailBean.getCancerList().size() > 0) {
                        for (int i = 0; i < fieldBean.getPatientOption().size(); i++) {
                            // The cancer type is read from the field with key "kind". This is only
                            // done when the saved case has cancer entries.
                            if (fieldBean.getPatientOption().get(i).getKey().equals("kind")) {
                                lz = fieldBean.getPatientOption().get(i).getResultContent();
                                break;
                            }
                        }
                    }
                    if (!lz.equals("") && detailBean.getCancerList().size() > 0) {
                        List<SingleOptionBean> cancerList = new ArrayList<>();
                        for (int i = 0; i < fieldBean.getTumorsBeans().size(); i++) {
                            if (lz.equals(fieldBean.getTumorsBeans().get(i).getTypeName())) {
                                cancerList.addAll(fieldBean.getTumorsBeans().get(i).getTumorOptions());

                                //按key填入已有的肿瘤字段值
                                for (int j = 0; j < detailBean.getCancerList().size(); j++) {
                                    // Saved tumor values are written into the matching
                                    // TumorsBean's options inside fieldBean. That bean is later
                                    // sent as the "option" extra when the form is submitted.
                                    for (int k = 0; k < fieldBean.getTumorsBeans().get(i).getTumorOptions().size(); k++) {
                                        if (fieldBean.getTumorsBeans().get(i).getTumorOptions().get(k).getKey().equals(detailBean.getCancerList().get(j).getKey())) {
                                            fieldBean.getTumorsBeans().get(i).getTumorOptions().get(k).setResultContent(detailBean.getCancerList().get(j).getVal());
                                        }
                                    }
                                }

                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < fieldBean.getPatientOption().size(); i++) {
                        // In a new case, fields with no linkage are shown and every linked field
                        // starts hidden.
                        fieldBean.getPatientOption().get(i).setShow(fieldBean.getPatientOption().get(i).getLinkAgeKey().equals(""));
                    }
                }
                baseInfo.addAll(fieldBean.getPatientOption());
                singleOptionAdapter.setLists(baseInfo);
                // Sets the buttons to match the merged values. In edit mode, hasEdit stays false
                // because every value still equals the snapshot.
                dataSearch();
                break;
            case 3:
                postion_ = msg.arg1;
                String resultContent1 = baseInfo.get(postion_).getResultContent();
                // The wheel opens on the option equal to the current value, or on index 0 when the
                // value is empty or not in the list. For example, options [A, B, C] with value "C"
                // give selectPost 2.
                int selectPost = 0;
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < baseInfo.get(postion_).getOptions().size(); i++) {
                    strings.add(baseInfo.get(postion_).getOptions().get(i));
                }
                if (!resultContent1.equals("")) {
                    for (int i = 0; i < baseInfo.get(postion_).getOptions().size(); i++) {
                        if (resultContent1.equals(baseInfo.get(postion_).getOptions().get(i))) {
                            selectPost = i;
                            break;
                        }
                    }
                }
                setChosse(postion_, "选择" + baseInfo.get(postion_).getText(), strings, selectPost);
                break;
            case 4:    //单选
                postion_ = msg.arg1;
                // A direct value change: only the linked fields and the button states need
                // updating.
                doShowHide(postion_);
                break;
            case 5:     //日期选择
                postion_ = msg.arg1;
                pvTime.show();
                break;
            case 6:
                postion_ = msg.arg1;
                doShowHide(postion_);
                break;
            case 7:  //上传病历失败
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                // commonBean is assigned on the worker thread before this message is posted, so it
                // holds the failed response.
                Toast.makeText(context, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 8:  //上传病历成功
                if (uploadingDialog != null) {
                    uploadingDialog.dismiss();
                }
                // Later saves in this screen send this patid.
                patid = commonBean.getPatid();
                if (operateType == 0) {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    if (isEdit) {   //总病例界面--编辑基础信息      返回到总病例详情
                        finish();
                    } else {   //新增病例           跳转到总病例界面
                        Intent intent1 = new Intent(this, CaseDetailActivity.class);
                        intent1.putExtra("caseid", commonBean.getCaseid());
                        intent1.putExtra("acid", activityid);
                        startActivity(intent1);
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {  //提交
                    //根据肿瘤种类选择对应对象
                    String oldLz = "";
                    String lz = "";
                    for (int i = 0; i < oldBaseInfo.size(); i++) {
                        // Here the cancer type is found by the field text "癌种". The value before
                        // the edit is compared with the current one to tell the tumor screen
                        // whether the type changed.
                        if (oldBaseInfo.get(i).getText().equals("癌种")) {
                            oldLz = oldBaseInfo.get(i).getResultContent();
                            break;
                        }
                    }
                    for (int i = 0; i < baseInfo.size(); i++) {
                        if (baseInfo.get(i).getText().equals("癌种")) {
                            lz = baseInfo.get(i).getResultContent();
                            break;
                        }
                    }
                    // Stays null when no tumor group's typeName matches the chosen type, and is
                    // sent as null in that case.
                    TumorsBean tumorsBean = null;
                    for (int i = 0; i < fieldBean.getTumorsBeans().size(); i++) {
                        if (lz.equals(fieldBean.getTumorsBeans().get(i).getTypeName())) {
                            tumorsBean = fieldBean.getTumorsBeans().get(i);
                            break;
                        }
                    }
                    oldBaseInfo.clear();
                    // The submitted values become the new baseline, so isDataModify reports no
                    // change until the user edits again.
                    oldBaseInfo = DeepCopyUtil.deepCopy(baseInfo);
                    hasEdit = false;
                    Intent intent = new Intent(this, CaseTumorInfoActivity.class);
                    intent.putExtra("patid", commonBean.getPatid());
                    intent.putExtra("caseid", commonBean.getCaseid());
                    intent.putExtra("acid", activityid);
                    intent.putExtra("lz", lz);
                    intent.putExtra("isEdit", isEdit);
                    intent.putExtra("titleMsg", fieldBean.getShowmsg());
                    if (isEdit) {
                        intent.putExtra("detail", detailBean);
                        intent.putExtra("lzisChange", !oldLz.equals(lz));
                    }
                    intent.putExtra("option", tumorsBean);
                    // Request code 1 is handled in onActivityResult, which closes this screen as
                    // well when the tumor screen returns RESULT_OK.
                    startActivityForResult(intent, 1);
                }
                break;
            case 87:  //保存、返回   返回总病例
                setResult(RESULT_OK);
                finish();
                break;
            case 88:  //去上传
                // Same as the save button, so a successful save finishes the screen or opens the
                // case detail, as described under message 8.
                operateType = 0;
                uploadingDialog.show();
                uploadingDialog.setMessage("保存中...");
                savePatInfo();
                break;
        }
    }

    private void dataSearch() {
        // The save button needs at least one non-empty value. The next button needs every visible
        // field with ismust == 1 to be filled; hidden mandatory fields are ignored.
        boolean b = hasData();
        if (b) {
            tvSave.setClickable(true);
            tvSave.setTextColor(Color.parseColor("#2280ff"));
        } else {
            tvSave.setClickable(false);
            tvSave.setTextColor(Color.parseColor("#999999"));
        }
        b = isDataComplete();
        if (b) {
            tvNext.setClickable(true);
            tvNext.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
        } else {
            tvNext.setClickable(false);
            tvNext.setBackgroundResource(R.drawable.bg_blind_graa_kuang);
        }
        //是否有编辑
        hasEdit = isDataModify();
    }

    private boolean hasData() {
        for (int i = 0; i < baseInfo.size(); i++) {
            // Returns on the first non-empty value, and returns false for an empty list.
            if (!baseInfo.get(i).getResultContent().equals("")) {
                return true;
            }
        }
        return false;
    }

    private boolean isDataComplete() {
        for (int i = 0; i < baseInfo.size(); i++) {
            if (baseInfo.get(i).getResultContent().equals("") && baseInfo.get(i).getIsmust() == 1 && baseInfo.get(i).isShow()) {
                return false;
            }
        }
        return true;
    }

    private boolean isDataModify() {
        // The loop runs over the snapshot's size and pairs rows by position, so both lists must be
        // in the same field order.
        for (int i = 0; i < oldBaseInfo.size(); i++) {
            if (!oldBaseInfo.get(i).getResultContent().equals(baseInfo.get(i).getResultContent())) {
                return true;
            }
        }
        return false;
    }

    private void getFieldInfo() {
        new Thread(() -> {
            // The network call runs off the UI thread. The result is passed on only through the
            // handler message, and a null result is reported as -1.
            fieldBean = Conn.getFormFieldInfo(userId, token, activityid);
            if (fieldBean != null) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    public void setChosse(final int postion, String title, List<String> datalist, int selectPost) {
        WheelViewPopu wheelViewPopu = new WheelViewPopu(context, windowHeight,
                title, selectPost, datalist);
        // The confirm callback writes the chosen text into the row, refreshes the linked fields
        // and the list, and then recomputes the derived fields when the row is the dosage field.
        wheelViewPopu.setConfirmListener(result -> {

            baseInfo.get(postion).setResultContent(result);
            doShowHide(postion);
            singleOptionAdapter.notifyDataSetChanged();

            if (baseInfo.get(postion).getText().equals("安罗替尼剂量")) {
                doCount(postion);
            }
        });
        wheelViewPopu.setPopupWindow();
    }

    private void doShowHide(int postion) {
        // Looks only at fields whose linkAgeKey equals this row's key, so fields that depend on
        // those fields are not checked again here.
        String key = baseInfo.get(postion).getKey();
        String resultContent = baseInfo.get(postion).getResultContent();
        for (int i = 0; i < baseInfo.size(); i++) {
            if (baseInfo.get(i).getLinkAgeKey().equals(key)) {
                if (baseInfo.get(i).getLinkAgeContent().equals(resultContent)) {
                    baseInfo.get(i).setShow(true);
                } else {
                    // A hidden field is also cleared, so a value that no longer applies is not
                    // saved or counted toward completeness.
                    baseInfo.get(i).setShow(false);
                    baseInfo.get(i).setResultContent("");
                }
            }
        }
        //总病例界面  是否展示提交按钮
        dataSearch();
    }

    private void doCount(int postion) {
        //如果选了安罗替尼剂量
        String anl = "";
        boolean find = false;
        boolean btwoMG = false;
        for (int i = 0; i < baseInfo.size(); i++) {
            // The first dosage field with a value is used. If it is empty, find stays false and
            // the fields with way 5 keep their values.
            if (baseInfo.get(i).getText().equals("安罗替尼剂量") && !baseInfo.get(i).getResultContent().equals("")) {
                anl = baseInfo.get(i).getResultContent();
                find = true;
                btwoMG = anl.equals("12mg");
                break;
            }
        }

        // For example, "12mg" sets every field with way 5 to "是", and "8mg" sets them to "否".
        if (find) {   //按剂量是否为12mg设置way为5的字段
            for (int i = 0; i < baseInfo.size(); i++) {
                if (baseInfo.get(i).getWay() == 5) {
                    if (btwoMG) {
                        baseInfo.get(i).setResultContent("是");
                    } else {
                        baseInfo.get(i).setResultContent("否");
                    }
                }
            }
        }

        for (int i = 0; i < baseInfo.size(); i++) {
            if (baseInfo.get(i).getText().equals("非标准剂量原因")) {
                // The reason field is shown, and left empty for input, only when a dosage is
                // chosen and it is not "12mg". It is cleared in every case.
                if (find && !btwoMG) {
                    baseInfo.get(i).setShow(true);
                    baseInfo.get(i).setResultContent("");
                } else {
                    baseInfo.get(i).setShow(false);
                    baseInfo.get(i).setResultContent("");
                }
            }
        }
        singleOptionAdapter.notifyDataSetChanged();
        // Runs the linkage and button refresh again, now that the derived values have changed.
        doShowHide(postion);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from request 1, the tumor screen, closes this screen with RESULT_OK.
        // Any other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:    //肿瘤信息界面返回
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
        }
    }


    private void hide() {
        // Any failure while getting the input service or window token is ignored.
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {

        }
    }

    private void savePatInfo() {
        // One JSON entry for each field, keyed by its key. A later field with the same key
        // replaces the earlier value, and hidden fields are sent with the empty value they were
        // given.
        JSONObject object = new JSONObject();
        for (int i = 0; i < baseInfo.size(); i++) {
            object.put(baseInfo.get(i).getKey(), baseInfo.get(i).getResultContent());
        }
        // The string is built on the UI thread before the worker thread starts, so the upload uses
        // a fixed copy of the values.
        String s = object.toString();
        new Thread(() -> {
            CommonBean bean = Conn.saveBaseinfo(context, userId, token, s, activityid, patid);
            commonBean = bean;
            if (bean != null) {
                // Status 0 counts as success (message 8); any other status goes to message 7. Both
                // messages read commonBean.
                if (bean.getStatus() == 0) {
                    handler.sendEmptyMessage(8);
                } else {
                    handler.sendEmptyMessage(7);
                }
            }
        }).start();
    }


    /**
     * Static, so the one-second gap is shared by every instance of this screen.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    // 距上次点击已超过间隔时返回true
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // Every call updates lastClickTime, even one that is refused. Calls at 5000, 5600 and 6400
        // ms give true, false, false, because each gap is under 1000 ms after the last attempt.
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    private void _initViews_gen() {
        // A listener is attached only when its view exists in the layout, so a missing button
        // causes no null crash here.
        listview = (ExpandFullListView) findViewById(R.id.listview);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_save);
        if (tvSave != null) {
            tvSave.setOnClickListener(this::onClick);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onClick);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvNext = (TextView) findViewById(R.id.tv_next);
        if (tvNext != null) {
            tvNext.setOnClickListener(this::onClick);
        }
    }
}
