/*
 * Loads one prescription record by the "recordid" extra on a background thread and shows its
 * patient, doctor, diagnosis, store and prescribed drugs. When the record is marked as bought, it
 * also shows the store it was bought in, the buy time and the bought drugs. The worker thread only
 * fetches the record into the shared bean field and posts message 1. MyHandler then calls handMsg
 * on the main thread, which fills every view. onCreate must run initInstance before initWidget,
 * because the first list view is bound to the adapter that initInstance creates.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.BoughtDrugAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.SimpleDrugAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PrescriptionBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * 开处方药 Activity
 * **/
public class MedicineSuggestedDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private LinearLayout ll_back;
    private LinearLayout ll_got,ll_onkeygo;
    private TextView tv_nickname;
    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_doctor;
    private TextView tv_chuzhen;
    private TextView tv_time;
    private TextView tv_pharmacy1;
    private TextView tv_address1;
    private TextView tv_pharmacy;
    private TextView tv_address;
    private ImageView img_pic;
    private ImageView img_store;
    private ExpandFullListView mMylistview;
    private ExpandFullListView gotlistview;
    private SimpleDrugAdapter adapter;
    private BoughtDrugAdapter boughtAdapter;
    /**
     * Created while the activity is constructed, so its messages are handled on the main thread,
     * which is where handMsg may touch views.
     */
    private MyHandler myHandler = new MyHandler(this);
    private PrescriptionBean bean;
    private String recordid = "";
    /**
     * The SimpleDrugAdapter is built on this same list instance, so rows are filled by adding to
     * it and then calling setLists on the adapter.
     */
    private List<DrugBean> drugBeanList = new ArrayList<DrugBean>();
    private TextView tv_got_time;
    private View view_ge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine_suggested_detail_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Null if the launching intent carried no "recordid" extra; the value is passed as is to
        // the prescription lookup.
        recordid = getIntent().getStringExtra("recordid");
        adapter = new SimpleDrugAdapter(context, drugBeanList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_got = (LinearLayout) findViewById(R.id.ll_got);
        ll_onkeygo = (LinearLayout) findViewById(R.id.ll_onkeygo);
        ll_onkeygo.setOnClickListener(this);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_doctor = (TextView) findViewById(R.id.tv_doctor);
        tv_chuzhen = (TextView) findViewById(R.id.tv_chuzhen);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        img_store = (ImageView) findViewById(R.id.img_store);
        tv_pharmacy = (TextView) findViewById(R.id.tv_pharmacy);
        tv_pharmacy1 = (TextView) findViewById(R.id.tv_pharmacy1);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address1 = (TextView) findViewById(R.id.tv_address1);
        mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
        mMylistview.setAdapter(adapter);
        view_ge = findViewById(R.id.view_ge);
        gotlistview = (ExpandFullListView) findViewById(R.id.gotlistview);
        tv_got_time=(TextView)findViewById(R.id.tv_got_time);
        
    }

    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread; the only way its result reaches the views is
        // through message 1.
        new Thread(() -> {
            // The list is emptied before the fetch so that a later handMsg appends into an empty
            // list instead of after old rows.
            drugBeanList.clear();
            bean = CasesConn.getPrescribedetail(userId, token, recordid);
            // On a null result no message is sent, so the views keep their layout defaults and the
            // one-key button does nothing.
            if (bean != null) {
                myHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_onkeygo:
                // The field is written by the worker thread, so it is read once here to keep the
                // null check and the use on the same object.
                PrescriptionBean loaded = bean;
                if (loaded == null) {
                    break;
                }
                Intent intent=new Intent(this,OneKeyGoActivity.class);
                intent.putExtra("recordid",loaded.getRecordID());
                startActivity(intent);
                break;
        }
    }

    /**
     * Only message 1 is handled; it assumes the bean and its store are loaded, since the worker
     * posts 1 only after a non-null fetch.
     */
    public void handMsg(Message msg) {
        switch (msg.what) {
            case 1:
                tv_nickname.setText(bean.getPatientName());
                // Gender code "0" shows the female label, and any other value shows the male
                // label.
                if (bean.getGender().equals("0")) {
                    tv_sex.setText("女");
                } else {
                    tv_sex.setText("男");
                }
                // The age is a whole number of years from dayComparePrecise, shown with the years
                // suffix.
                tv_age.setText(MedicineSuggestedDetailActivity
                        .dayComparePrecise(bean.getBirthDay()) + "岁");
                tv_doctor.setText(bean.getDoctor());
                tv_chuzhen.setText(bean.getDiagnosed());
                tv_time.setText(bean.getCreateTime());
                GlideUtils.display(context, img_pic, bean.getStoreBean().getStoreImage());
                tv_pharmacy.setText(bean.getStoreBean().getStoreName());
                tv_address.setText(bean.getStoreBean().getStoreAddress());
                // The fetched drugs are appended to the list the adapter already holds, and
                // setLists then refreshes the visible rows.
                drugBeanList.addAll(bean.getDrugBeanList());
                adapter.setLists(drugBeanList);
                // Only the string "1" counts as bought; any other value hides the divider and the
                // bought section.
                if (bean.getIsBuy().equals("1")) {
                    //已购买显示状态
                    view_ge.setVisibility(View.VISIBLE);
                    ll_got.setVisibility(View.VISIBLE);
                    GlideUtils.display(context, img_store, bean.getBuyInStore().getStoreImage());
                    tv_pharmacy1.setText(bean.getBuyInStore().getStoreName());
                    tv_address1.setText(bean.getBuyInStore().getStoreAddress());
                    tv_got_time.setText(bean.getBuyTime());
                    boughtAdapter = new BoughtDrugAdapter(context, bean.getBuyList());
                    gotlistview.setAdapter(boughtAdapter);
                }else {
                    //未购买隐藏状态
                    view_ge.setVisibility(View.GONE);
                    ll_got.setVisibility(View.GONE);
                }
                
                break;
        }
    }

    // 按年份差计算年龄,不足一岁按一岁算
    public static int dayComparePrecise(String fromDate) {
        // The age is worked out from calendar years only, so month and day are ignored. With a
        // birth year ten years before the current year the result is 10, and a birth year equal to
        // or after the current year gives 1.
        int year = 0;
        long from = System.currentTimeMillis() ;
        Date date = new Date(from);
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If the birth date does not parse as yyyy-MM-dd, the exception is caught before
            // setTime runs, so thenCal keeps the current time and the result is 1.
            thenCal.setTime(sdf.parse(fromDate));
            // Formatting and parsing the current time again trims it to midnight today, in the
            // same pattern as the birth date.
            nowCal.setTime(sdf.parse(sdf.format(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int thenYear = thenCal.get(Calendar.YEAR);
        int nowYear = nowCal.get(Calendar.YEAR);

        year = nowYear - thenYear > 0 ? nowYear - thenYear : 1;
        return year;
    }

    /**
     * Holds the activity only weakly, so a message that arrives after the activity has been
     * collected is dropped and does not keep it alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MedicineSuggestedDetailActivity> mActivity;

        public MyHandler(MedicineSuggestedDetailActivity activity) {
            mActivity = new WeakReference<MedicineSuggestedDetailActivity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MedicineSuggestedDetailActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }
}
