/*
 * Shows one prescription's patient, pharmacy and drug list, and submits it in one step. initData
 * fetches the detail on a worker thread and posts message 1. handMsg then runs on the main thread
 * through MyHandler, copies the result into the views and fills patid, storeid, diagnosticText and
 * store. Submitting runs as a chain of handler messages: 99 shows a progress dialog and calls
 * commit, commit posts 5 or 4, 4 calls sendNotice, and sendNotice posts 6 or 7. The bean field
 * feeds every step, so editing and submitting depend on the detail having loaded.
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
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.SimpleDrugAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugStoreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PrescriptionBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.live2.util.ListenerManager;
import com.solvezo.zhenlipai.activity.home.live2.util.LiveListener;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.common.ProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方详情(一键执行)
 */

public class OneKeyGoActivity extends BaseActivity implements View.OnClickListener,LiveListener{

    private LinearLayout ll_back;
    private TextView tv_commit;//提交处方
    private TextView tv_nickname,tv_sex,tv_age,tv_doctor,tv_chuzhen,tv_time;//患者信息
    private TextView tv_alter;//修改药物
    private TextView tv_pharmacy,tv_address;//药店信息
    private ImageView img_pic;//药店图片
    private ExpandFullListView mMylistview;//药品清单
    private SimpleDrugAdapter adapter;
    /**
     * Backs the adapter; it is filled from the fetched detail in message 1 and replaced by the
     * list returned from the drug editor.
     */
    private List<DrugBean> drugBeanList=new ArrayList<>();
    private PrescriptionBean bean;
    /**
     * Set once in onCreate by getTime, so the time shown is when this page was opened.
     */
    private String currTime="";
    private ProgressDialog dia;
    private MyHandler myHandler = new MyHandler(this);
    private String recordid;//传入的recordid,用于获取处方详情
    private String recordId="";//提交后返回的recordid
    private String patid="";
    private String storeid="";
    /**
     * JSON array of DrugID/DrugNum pairs, built on the submit click and read later by commit.
     */
    private String drugset="";
    private DrugStoreBean store;//药店实体类
    private String diagnosticText="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onekeygo_activity);
        // initInstance must run before initWidget because the adapter it creates is attached to
        // the list view there; getTime runs before initData so currTime is ready when message 1
        // shows it.
        initInstance();
        initWidget();
        getTime();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Registers for ListenerManager broadcasts; notifyAllActivity ignores them.
        ListenerManager.getInstance().registerListtener(this);
        recordid=getIntent().getStringExtra("recordid");
        adapter=new SimpleDrugAdapter(context,drugBeanList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back= (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_commit= (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        tv_nickname=(TextView)findViewById(R.id.tv_nickname);
        tv_sex=(TextView)findViewById(R.id.tv_sex);
        tv_age=(TextView)findViewById(R.id.tv_age);
        tv_doctor=(TextView)findViewById(R.id.tv_doctor);
        tv_chuzhen=(TextView)findViewById(R.id.tv_chuzhen);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_alter=(TextView)findViewById(R.id.tv_alter);
        tv_alter.setOnClickListener(this);
        tv_pharmacy=(TextView)findViewById(R.id.tv_pharmacy);
        tv_address=(TextView)findViewById(R.id.tv_address);
        img_pic=(ImageView)findViewById(R.id.img_pic);
        mMylistview=(ExpandFullListView)findViewById(R.id.mylistview);
        mMylistview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            drugBeanList.clear();
            // Blocking network call off the main thread; when it returns null no message is sent
            // and the page stays empty.
            bean= CasesConn.getPrescribedetail(userId,token,recordid);
            if (bean!=null){
                myHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_commit) {
            // Reads the bean's own list, which onActivityResult keeps in step with edits, and
            // refuses to submit an empty prescription.
            if(bean!=null&&bean.getDrugBeanList().size()>0){
                drugset=createJsonarray(bean.getDrugBeanList());
                // The dialog is given the handler; handMsg case 99 is what starts the actual
                // submission.
                GeneralNoticeDialog tipDialog = new GeneralNoticeDialog(context,
                        "请确认药品种类及数量，提交后无法修改信息，是否确认提交？",-1,myHandler);
                tipDialog.show();
            }else {
                Toast.makeText(context,"请选择添加药品",Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_alter && bean != null) {
            Intent inten=new Intent(this,MedicineSuggestedListActivity.class);
            inten.putExtra("text",diagnosticText);
            inten.putExtra("patid",patid);
            inten.putExtra("store",store);
            inten.putExtra("oldlist", (Serializable) drugBeanList);
            inten.putExtra("isChange",true);
            startActivityForResult(inten,1);
        }
    }

    public void handMsg(Message message){
        switch (message.what){
            case 1:
                // Copies the values that are later submitted or passed to the drug editor, and
                // writes the store id onto the store bean that goes out with the editor intent.
                diagnosticText=bean.getDiagnosed();
                patid=bean.getPatientID();
                storeid=bean.getStoreID();
                bean.getStoreBean().setStoreId(storeid);

                //赋值
                tv_nickname.setText(bean.getPatientName());
                // A gender of "0" shows as female; any other value shows as male.
                if(bean.getGender().equals("0")){
                    tv_sex.setText("女");
                }else {
                    tv_sex.setText("男");
                }
                // Age is whole calendar years from dayComparePrecise.
                tv_age.setText(dayComparePrecise(bean.getBirthDay())+"岁");
                tv_doctor.setText(bean.getDoctor());
                tv_chuzhen.setText(diagnosticText);
                tv_time.setText(currTime);

                store=bean.getStoreBean();
                GlideUtils.display(context,img_pic,bean.getStoreBean().getStoreImage());
                tv_pharmacy.setText(bean.getStoreBean().getStoreName());
                tv_address.setText(bean.getStoreBean().getStoreAddress());

                // Appends to the same list object the adapter was built with.
                drugBeanList.addAll(bean.getDrugBeanList());
                adapter.setLists(drugBeanList);
                break;
            case 4:
                sendNotice();
                break;
            // Shows a progress dialog that does not dim the screen, then starts the submit; cases
            // 5, 6 and 7 dismiss it.
            case 99:
                dia=new ProgressDialog(context);
                dia.getWindow().setDimAmount(0);
                dia.show();
                commit();
                break;
            case 5:
                dia.dismiss();
                Toast.makeText(context,"提交失败",Toast.LENGTH_SHORT).show();
                break;
            // Both the submit and the notice succeeded: listeners are told with "onkeygo", the
            // chat with the patient opens, with the patient id prefixed by "lwx_" as the IM id,
            // and this page closes.
            case 6:
                dia.dismiss();
                Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
                ListenerManager.getInstance().sendBroadCast("onkeygo");
                Intent intent=new Intent();
                intent.putExtra("chatType",1);
                intent.putExtra("imUserId","lwx_"+bean.getPatientID());
                intent.putExtra("imNickname",bean.getPatientName());
                intent.putExtra("imUserImage",bean.getPatImg());
                intent.putExtra("imUserFrom", true);
                intent.putExtra("remarkName",bean.getPatientName());
                FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                finish();
                break;
            case 7:
                dia.dismiss();
                Toast.makeText(context,"提交失败,请检查网络环境后再次提交",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds the submit payload: each drug becomes an object with DrugID and DrugNum, so two drugs
     * give [{"DrugID":..,"DrugNum":..},{...}]; a null list gives "[]", and an entry that throws
     * JSONException is left out.
     */
    private String createJsonarray(List<DrugBean> list) {

//		创建json数组
        if (list == null) {
            return "[]";
        }
        String obj = "";
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject object = new JSONObject();
                object.put("DrugID", list.get(i).getDrugID());
                object.put("DrugNum", list.get(i).getDrugNumber());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        obj = array.toString();
        return obj;
    }

    private void commit(){
        new Thread(() -> {
            // Blocking call; an empty record id means failure (message 5), otherwise the id is
            // kept in recordId for sendNotice (message 4).
            recordId=CasesConn.prescribeSubmit(userId,token,patid,storeid,
                    drugset,diagnosticText);
            if (recordId.equals("")){
                myHandler.sendEmptyMessage(5);
            }else {
                myHandler.sendEmptyMessage(4);
            }
        }).start();
    }

    private void sendNotice(){
        new Thread(() -> {
            // Only a return of 0 counts as success (message 6); any other value gives message 7.
            int back=CasesConn.noticeRecord(recordId,patid);
            if (back==0){
                myHandler.sendEmptyMessage(6);
            }else {
                myHandler.sendEmptyMessage(7);
            }
        }).start();
    }

    public void getTime(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        currTime = format.format(curDate);
    }

    /**
     * Age in years as the difference of the YEAR fields only, ignoring month and day: someone born
     * in the last week of a year counts a year older as soon as the next year begins. If fromDate
     * cannot be parsed, from keeps the current time and the result is 0.
     */
    public static int dayComparePrecise(String fromDate) {

        long toTime = System.currentTimeMillis();
        Date toDate = new Date( toTime);

        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            //设置时间
            from.setTime(sdf.parse(fromDate));
            to.setTime(sdf.parse(sdf.format(toDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int fromYear = from.get(Calendar.YEAR);
        int toYear = to.get(Calendar.YEAR);
        return toYear - fromYear;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the drug editor's result with result code 1 is taken; the new list is also written
        // into bean because the submit click reads bean.getDrugBeanList().
        if (requestCode==1&& resultCode==1){
            drugBeanList= (List<DrugBean>) data.getSerializableExtra("druglist");
            bean.setDrugBeanList(drugBeanList);
            adapter.setLists(drugBeanList);
        }
    }

    @Override
    public void notifyAllActivity(String str) {

    }

    /**
     * Holds the activity weakly so a queued message does not keep a closed activity in memory;
     * messages arriving after it is collected are dropped. Created in a field initializer on the
     * main thread, it binds to that thread's looper, so handMsg runs on the UI thread.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<OneKeyGoActivity> mActivity;

        public MyHandler(OneKeyGoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OneKeyGoActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }


}
