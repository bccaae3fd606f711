/*
 * Lists the doctors of one hospital department in pages, with a header showing the department's
 * doctor count. getData fetches page cpage through GDLBusiness on a background thread and applies
 * the result on the UI thread; onListViewLoad raises cpage before each further load. doctors_all
 * is the one list shared by the adapter, the loader and the click handler: page 1 replaces its
 * contents and later pages append. Tapping a doctor opens a detail page through FeatureRouter, or
 * asks the user to register instead.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitalDepDcotorAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLdepDetialBean;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class RankHospitalDepMoreDocAcrivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener{
    private String hospitalname = ""; //医院名称
    /**
     * Read from the "hospitalid" extra, default 0, and sent as the department id.
     */
    private int hsDepartmentId; //医院科室id
    /**
     * From the "datatype" extra, passed unchanged to the request.
     */
    private int datatype;
    /**
     * 1-based page number; raised before each load-more request and lowered again if that request
     * throws.
     */
    private int cpage = 1; //当前页面号
    private GDLBusiness business;
    private TextView docnum_tv;
    private GDLdepDetialBean detialBean;
    private RankHospitalDepDcotorAdapter doctorAdapter;
    /**
     * Handed to the adapter at construction and refilled in place, so the reference never changes.
     */
    private final List<GDL> doctors_all = new ArrayList<>();

    private ProgressBar load_pg;
    private TextView load_tv;
    private SmartListView smartListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hosranking_hosdetial_dep_moredoc_activity);
        // Order matters: the adapter must exist before initWidget attaches it, and the widgets
        // must exist before the initData callback touches them.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        hospitalname = getIntent().getStringExtra("hospitalname");
        hsDepartmentId = getIntent().getIntExtra("hospitalid",0);
        datatype = getIntent().getIntExtra("datatype",0);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = GDLBusinessImpl.getInstance(context);
        doctorAdapter = new RankHospitalDepDcotorAdapter(context, doctors_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
        toplayout.setBackgroundColor(0xFFFFFFFF);

        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);

        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("科室医生");
        title.setTextColor(0xFF313131);

        View moreDocView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetail_dep_moredoc_header, null);
        docnum_tv = (TextView) moreDocView.findViewById(R.id.docnum_tv);

        smartListView = (SmartListView) findViewById(R.id.doctor_listview);
        // The header takes list position 0, which is why item clicks subtract one.
        smartListView.addHeaderView(moreDocView);
        smartListView.setAdapter(doctorAdapter);
        // Enables the load-more callback onListViewLoad.
        smartListView.setLoadAbale(true);
        smartListView.setOnListViewLoadLinstener(this);
        smartListView.setOnItemClickListener(this);
        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        getData(true);
    }

    /**
     * isInit marks the first page: only it fills the doctor count header and, when it comes back
     * null, shows the empty/failed text. A later page whose request throws steps cpage back.
     */
    private void getData(final boolean isInit){
        new Thread(() -> {
            try {
                /**请求数据*/
                detialBean = business.getBDdepDetial2Http(userId,token,hsDepartmentId,hospitalname, cpage,datatype);
            }catch (Exception e){
                e.printStackTrace();
                detialBean = null;
                if (!isInit) {
                    // Undoes the increment from onListViewLoad so the next scroll asks for the
                    // same page again; e.g. a request for page 3 that throws returns cpage to 2,
                    // and the next load requests 3.
                    cpage--;
                }
            }finally {
                try {
                    if(!isFinishing() && !isDestroyed()){
                        runOnUiThread(() -> {
                            //隐藏加载中
                            load_pg.setVisibility(View.GONE);
                            // Clears the list's loading flag so another load-more can fire.
                            if (smartListView.isLoading()){
                                smartListView.setLoading(false);
                            }
                            if (detialBean != null){
                                if (isInit){
                                    // The count is shown only when it is a non-empty string other
                                    // than "null"; e.g. "12" gives "共12位医生".
                                    if (detialBean.getDep() != null
                                            && detialBean.getDep().getDepDoctorNum() != null
                                            && !detialBean.getDep().getDepDoctorNum().equals("")
                                            && !detialBean.getDep().getDepDoctorNum().equals("null")){
                                        docnum_tv.setText("共"+detialBean.getDep().getDepDoctorNum()+"位医生");
                                    }
                                }

                                // Page 1 replaces the list rather than appending, so a repeated
                                // first load does not duplicate rows.
                                if (cpage == 1) doctors_all.clear();
                                doctors_all.addAll(detialBean.getDoctors());
                                doctorAdapter.setItems(doctors_all);
                                doctorAdapter.notifyDataSetChanged();

                                //显示列表
                                load_tv.setVisibility(View.GONE);
                                smartListView.setVisibility(View.VISIBLE);
                            }else if (isInit){
                                // A null first page shows the empty/failed text instead of the list.
                                load_tv.setVisibility(View.VISIBLE);
                                smartListView.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn1_iv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // i counts the header, so i >= 1 skips it and i - 1 indexes doctors_all; tapping the third
        // row (i = 3) opens doctors_all.get(2).
        if(doctors_all != null && doctors_all.size() > 0 && i >= 1){
            // The doctor page opens only when the stored isTourist value is 1; any other value
            // shows the register prompt.
            if (spu.loadIntPrefer("isTourist") == 1){
                Intent intent = new Intent();
                intent.putExtra("doctor", doctors_all.get(i - 1));
                FeatureRouter.getInstance().startFeatureComponent(RankHospitalDepMoreDocAcrivity.this, "/gdl/doctor/info/main",
                        intent.getExtras());
            }else{
                Toast.makeText(context,"游客请先注册",Toast.LENGTH_SHORT).show();
                touristRegister(context,0);
            }
        }
    }

    @Override
    public void onListViewLoad() { //加载更多
        cpage += 1;
        getData(false);
    }
}
