/*
 * Collects hospital or doctor details for a free-practice platform listing, validates them and
 * posts them on a background thread. The ischeck intent extra sets which form shows and which
 * submit method the lay05 button calls. Each method builds a Practice, turns it into JSON and
 * passes it with a user-type code to platformOccu2Http. The worker reports through handler
 * messages: 0 shows the lay06 success view and starts a two-second countdown that sends 3 to close
 * the screen, 1 restores the form, and 2, always sent last, dismisses the progress dialog.
 * Province names come from a local query and are picked in a bottom popup.
 */
package com.solvezo.zhenlipai.activity.home.freePractice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.FreePracticeSpinnerAdapter;
import com.solvezo.zhenlipai.business.FreePracticeBusiness;
import com.solvezo.zhenlipai.business.businessImpl.FreePracticeBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Practice;
import com.solvezo.zhenlipai.common.utils.common.AttestationDBUtils;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FreePlatformOccupancyActivity extends BaseActivity implements
        View.OnClickListener {
    private Context context;

    /* 平台名称 */

    private EditText ex1;

    private LinearLayout layOther;
    private ScrollView scrollview;
    private TextView titleTx, tx00, tx01, backTx;
    private SharedPreferenceUtil spu;
    private FreePracticeBusiness fpb;

    private Spinner sp3;
    // 展示医院还是医生
    private LinearLayout lay03, lay04, lay05, lay06;
    /**
     * Title from the "title" intent extra, shown in the header by initWidget.
     */
    private String titleStr = "";
    /**
     * Last JSON built by a submit method; if conversion throws, the previous value is kept and
     * still sent.
     */
    private String jsonStr = "";

    /**
     * True selects the hospital form (lay04 shown, hosiptalMsg2Http on submit); false selects the
     * doctor form (lay03, doctorMsg2Http). Defaults to true when the extra is absent.
     */
    private boolean ischeck = true;
    /**
     * Seconds left in the success countdown; countDown decrements it and resets it to
     * RETRY_INTERVAL when it reaches zero, so a later countdown also lasts two seconds.
     */
    private int time = 2;
    private static final int RETRY_INTERVAL = 2;
    /*dialog*/
    private DefineProgressDialog dialog;

    /**
     * Receives the result codes 0 to 3 from the upload thread and the countdown; they are handled
     * in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    /*provinces params*/
    private ArrayList<HashMap<String, String>> provinces;
    /**
     * Names in the same order as provinces, so a popup position indexes straight into this list.
     */
    private List<String> provinceNames;
    private TextView tv_doctor_province;//医生省份
    private TextView tv_hosiptal_province;//医院省份
    private int windowHeight;//activity高度
    private PopupWindowBottom bottom;
    /**
     * Province of the current submission, written by the submit method on the UI thread before
     * platformOccu2Http starts its thread, which reads it from there.
     */
    private String provinceName;//提交省份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_platform_occupancy);
        context = this;
        // initInstance must run before initWidget, which reads titleStr and ischeck to set the
        // title and choose the visible form.
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        Intent intent = getIntent();
        titleStr = intent.getStringExtra("title");
        spu = SharedPreferenceUtil.getInstance(context);
        fpb = FreePracticeBusinessImpl.getInstance(context);
        ischeck = getIntent().getBooleanExtra("ischeck", true);
    }

    /*自定义的Spinner Adapter*/
    private FreePracticeSpinnerAdapter depAdapter;
    private EditText ex2, otherEt, ex4, ex5, ex6;
    private EditText ex7, ex8, ex9, ex10, ex11, ex12, ex13, ex14;

    @Override
    protected void initWidget() {
        titleTx = (TextView) findViewById(R.id.title);
        titleTx.setText(titleStr);
        titleTx.setVisibility(View.VISIBLE);
        backTx = (TextView) findViewById(R.id.btn1_tv);
        backTx.setVisibility(View.VISIBLE);
        layOther = (LinearLayout) findViewById(R.id.layOther);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        lay03 = (LinearLayout) findViewById(R.id.lay03);

        lay04 = (LinearLayout) findViewById(R.id.lay04);
        lay05 = (LinearLayout) findViewById(R.id.lay05);
        lay06 = (LinearLayout) findViewById(R.id.lay06);

        // Same visibility split as the failure case in processHandlerMessage, so a failed submit
        // returns to this starting layout.
        if (ischeck == true) {
            lay03.setVisibility(View.GONE);
            lay04.setVisibility(View.VISIBLE);
            lay05.setVisibility(View.VISIBLE);
        } else {
            lay03.setVisibility(View.VISIBLE);
            lay04.setVisibility(View.GONE);
            lay05.setVisibility(View.VISIBLE);
        }

        tx00 = (TextView) findViewById(R.id.tx00);
        tx01 = (TextView) findViewById(R.id.tx01);
        tv_doctor_province= (TextView) findViewById(R.id.tv_doctor_province);
        tv_hosiptal_province= (TextView) findViewById(R.id.tv_hosiptal_province);
        ex1 = (EditText) findViewById(R.id.tx1);
        ex2 = (EditText) findViewById(R.id.tx2);
        sp3 = (Spinner) findViewById(R.id.sp3);
        otherEt = (EditText) findViewById(R.id.txo);
        ex4 = (EditText) findViewById(R.id.tx4);
        ex5 = (EditText) findViewById(R.id.tx5);
        ex6 = (EditText) findViewById(R.id.tx6);
        //        医院
        ex7 = (EditText) findViewById(R.id.tx7);
        ex8 = (EditText) findViewById(R.id.tx8);
        ex9 = (EditText) findViewById(R.id.tx9);
        ex10 = (EditText) findViewById(R.id.tx10);
        ex11 = (EditText) findViewById(R.id.tx11);
        ex12 = (EditText) findViewById(R.id.tx12);
        ex13 = (EditText) findViewById(R.id.tx13);
        ex14 = (EditText) findViewById(R.id.tx14);
        // 取得科室名称
        String branch[] = getResources().getStringArray(R.array.branch);
        depAdapter = new FreePracticeSpinnerAdapter(context,
                android.R.layout.simple_spinner_item, branch);
        sp3.setAdapter(depAdapter);
        // Each selection restyles the selected row view and toggles the free-text department row.
        sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                TextView v = (TextView) arg1;
                v.setTextSize(16);
                v.setGravity(Gravity.LEFT);
                // 53：“其他科室”，显示自填科室输入框
                if (arg2 == 53) {
                    layOther.setVisibility(View.VISIBLE);
                } else {
                    layOther.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        lay05.setOnClickListener(this);
        backTx.setOnClickListener(this);
        tv_doctor_province.setOnClickListener(this);
        tv_hosiptal_province.setOnClickListener(this);
        // One popup helper is shared by both province fields; each click registers a fresh item
        // listener, so a pick writes only to the field that opened it.
        bottom=new PopupWindowBottom();
    }

    @Override
    protected void initData() {
        //初始化省份数据
        provinces = AttestationDBUtils.queryProvinces(this);
        provinceNames=new ArrayList<String>();
        for(int i=0;i<provinces.size();i++){
            provinceNames.add(provinces.get(i).get("name"));
        }
        // Screen height is passed to the popup when it is shown.
        windowHeight=this.getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            case R.id.tv_doctor_province:
                // Hides the soft keyboard first so it does not sit over the popup.
                SoftInputManage.close(context, ex1);
                bottom.showPopupWindow(FreePlatformOccupancyActivity.this, provinceNames, windowHeight, tv_doctor_province, true);
                bottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
                    @Override
                    public void onClick(int position) {
                        tv_doctor_province.setText(provinceNames.get(position));
                    }
                });
                break;
            case R.id.tv_hosiptal_province:
                SoftInputManage.close(context, ex1);
                bottom.showPopupWindow(FreePlatformOccupancyActivity.this, provinceNames, windowHeight, tv_hosiptal_province, true);
                bottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
                    @Override
                    public void onClick(int position) {
                        tv_hosiptal_province.setText(provinceNames.get(position));
                    }
                });
                break;
            case R.id.lay05:
                if (ischeck == true) {
                    // usertype 1 is sent for hospitals and 0 for doctors.
                    hosiptalMsg2Http();
                } else {
                    doctorMsg2Http();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 方法功能：医院信息发表
     * 返回类型：void
     */
    private void hosiptalMsg2Http() {
        // Fields are read in screen order and checked in this order; the first empty one shows a
        // toast, takes focus and stops the submission.
        String platformName = ex7.getText().toString()
                .toString().trim();
        String depName = ex8.getText().toString()
                .toString().trim();
        String jobTitle = ex9.getText().toString()
                .toString().trim();
        String workUnit = ex10.getText().toString()
                .toString().trim();
        String linkPersion = ex11.getText().toString()
                .toString().trim();
        String linkPhone = ex12.getText().toString()
                .toString().trim();
        String linkMail = ex13.getText().toString()
                .toString().trim();
        String hosUrl = ex14.getText().toString()
                .toString().trim();
        // The province is checked here but not put into the Practice; it goes to the server as a
        // separate argument through the provinceName field.
        provinceName= tv_hosiptal_province.getText().toString()
                .toString().trim();
        if ("".equals(platformName)) {
            Toast.makeText(context, "医院名称不能为空!", 100).show();
            ex7.requestFocus();
            return;
        }
        if ("".equals(depName)) {
            Toast.makeText(context, "医院等级不能为空!", 100).show();
            ex8.requestFocus();
            return;
        }
        if ("".equals(jobTitle)) {
            Toast.makeText(context, "医院类型不能为空!", 100).show();
            ex9.requestFocus();
            return;
        }
        if("".equals(provinceName)){
            Toast.makeText(context,"省份不能为空!",100).show();
            tv_hosiptal_province.requestFocus();
            return;
        }

        if ("".equals(workUnit)) {
            Toast.makeText(context, "医院地址不能为空!", 100).show();
            ex10.requestFocus();
            return;
        }
        if ("".equals(linkPersion)) {
            Toast.makeText(context, "医院联系人不能为空!", 100).show();
            ex11.requestFocus();
            return;
        }
        if ("".equals(linkPhone)) {
            Toast.makeText(context, "医院电话不能为空!", 100).show();
            ex12.requestFocus();
            return;
        }

        if ("".equals(linkMail)) {
            Toast.makeText(context, "医院邮箱不能为空!", 100).show();
            ex13.requestFocus();
            return;
        }
        if ("".equals(hosUrl)) {
            Toast.makeText(context, "医院网址不能为空!", 100).show();
            ex14.requestFocus();
            return;
        }

        Practice practice = new Practice();
        // The hospital form reuses the doctor-style setters: level goes into depName, type into
        // jobTitle and address into workUnit.
        practice.setPlatfromName(platformName);
        practice.setDepName(depName);
        practice.setJobTitle(jobTitle);
        practice.setWorkUnit(workUnit);
        practice.setLinkPersion(linkPersion);
        practice.setLinkPhone(linkPhone);
        practice.setLinkMail(linkMail);
        practice.setHosUrl(hosUrl);
        try {
            jsonStr = JSONUtil.fromObjToJson(practice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        platformOccu2Http(1, jsonStr);

    }

    /**
     * 方法功能：医生信息发表
     * 返回类型：void
     */
    private void doctorMsg2Http() {
        // Unlike the hospital form, these values are not trimmed, so a field holding only spaces
        // passes the empty checks.
        String platformName = ex1.getText().toString()
                .toString();
        String workUnit = ex2.getText().toString()
                .toString();
        String depName = sp3.getSelectedItem().toString()
                .trim();
        String jobTitle = ex4.getText().toString().toString();
        String linkPhone = ex5.getText().toString().toString();
        String linkMail = ex6.getText().toString().toString();
        String otherDepName = otherEt.getText().toString().toString();
        provinceName=tv_doctor_province.getText().toString().toString().trim();
        if ("".equals(platformName)) {
            Toast.makeText(context, "医生名称不能为空!", 100).show();
            ex1.requestFocus();
            return;
        }
        if ("".equals(provinceName)){
            Toast.makeText(context,"省份不能为空!",100).show();
            tv_doctor_province.requestFocus();
            return;
        }
        if ("".equals(workUnit)) {
            Toast.makeText(context, "医生单位不能为空!", 100).show();
            ex2.requestFocus();
            return;
        }
        // "选择科室" is the spinner's prompt entry and counts as no department chosen.
        if ("选择科室".equals(depName)) {
            Toast.makeText(context, "医生科室不能为空!", 100).show();
            sp3.requestFocus();
            return;
        }

        if ("其他科室".equals(depName)) {
            if ("".equals(otherDepName)) {
                Toast.makeText(context, "医生科室不能为空!", 100).show();
                otherEt.requestFocus();
                return;
            }

        }

        if ("".equals(jobTitle)) {
            Toast.makeText(context, "医生职称不能为空!", 100).show();
            ex4.requestFocus();
            return;
        }
        if ("".equals(linkPhone)) {
            Toast.makeText(context, "医生手机号码不能为空!", 100).show();
            ex5.requestFocus();
            return;
        }

        if ("".equals(linkMail)) {
            Toast.makeText(context, "医生邮箱不能为空!", 100).show();
            ex6.requestFocus();
            return;
        }

        Practice practice = new Practice();
        practice.setPlatfromName(platformName);
        practice.setWorkUnit(workUnit);
        // Only reached after validation, so depName here is either a real department or "其他科室"
        // with a non-empty free-text name; the free text replaces the "其他科室" label in the record.
        if ("选择科室".equals(depName) || "其他科室".equals(depName)) {
            if ("其他科室".equals(depName)) {
                if (!"".equals(otherDepName)) {
                    practice.setDepName(otherDepName);
                }
            }
        } else {
            practice.setDepName(depName);
        }
        practice.setJobTitle(jobTitle);
        practice.setLinkPhone(linkPhone);
        practice.setLinkMail(linkMail);
        // Doctors have no contact person or website, so both are sent as empty strings.
        practice.setLinkPersion("");
        practice.setHosUrl("");
        try {
            jsonStr = JSONUtil.fromObjToJson(practice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        platformOccu2Http(0, jsonStr);

    }

    /**
     * 方法功能：发表平台信息
     * 方法参数：@param usertype
     * 方法参数：@param datamsg
     * 返回类型：void
     */
    private void platformOccu2Http(final int usertype, final String datamsg) {
        // The dialog cannot be cancelled, so the user waits until message 2 dismisses it.
        dialog = new DefineProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在提交信息");
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int occNum;
                    // 游客使用固定账号提交
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        occNum = fpb.getPlatOccu(
                                1093,
                                "<TOURIST_TOKEN>",
                                usertype,
                                datamsg,provinceName);
                    } else {
                        occNum = fpb.getPlatOccu(userId, token, usertype,
                                datamsg,provinceName);
                    }
                    // A server result of 0 means success; every other value, like an exception,
                    // leads to message 1 and the form stays on screen.
                    if (occNum == 0) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {

                    // The toast is posted to the UI thread, and only while the activity is still
                    // alive, because Toast cannot be shown from this worker thread.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "网络连接失败,请检查网络!", 100)
                                        .show();
                            }
                        });
                    }
                    handler.sendEmptyMessage(1);
                    e.printStackTrace();
                } finally {
                    // Sent after 0 or 1 on every path, so the dialog is dismissed after the form
                    // or success view has been updated.
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Success: the step indicator moves to tx01, both forms and the submit row hide, and
            // the lay06 view stays for the countdown before the screen closes.
            case 0:
                tx00.setTextColor(getResources().getColor(R.color.black));
                tx01.setTextColor(getResources().getColor(R.color.top_bg));
                lay03.setVisibility(View.GONE);
                lay04.setVisibility(View.GONE);
                lay05.setVisibility(View.GONE);
                lay06.setVisibility(View.VISIBLE);
                countDown();
                break;
            // Failure: the indicator goes back to tx00 and the form chosen by ischeck returns so
            // the user can edit and resend.
            case 1:
                tx00.setTextColor(getResources().getColor(R.color.top_bg));
                tx01.setTextColor(getResources().getColor(R.color.black));
                if (ischeck == true) {
                    lay03.setVisibility(View.GONE);
                    lay04.setVisibility(View.VISIBLE);
                    lay05.setVisibility(View.VISIBLE);
                    lay06.setVisibility(View.GONE);

                } else {
                    lay03.setVisibility(View.VISIBLE);
                    lay04.setVisibility(View.GONE);
                    lay05.setVisibility(View.VISIBLE);
                    lay06.setVisibility(View.GONE);

                }

                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Counts down once per second on the main looper: with time at 2, the first tick after 1 s
     * leaves 1 and reposts, the second at 2 s hits 0, resets time and sends 3, which finishes the
     * activity.
     */
    private void countDown() {
        final Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                try {
                    time -= 1;
                    if (time == 0) {
                        time = RETRY_INTERVAL;
                        handler.sendEmptyMessage(3);
                    } else {
                        handlers.postDelayed(this, 1000);
                    }
                } catch (Exception e) {

                }

            }
        }, 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch reaching the activity itself, outside any view that consumes it, closes the soft
        // keyboard while something holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, ex1);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        finish();
    }
}
