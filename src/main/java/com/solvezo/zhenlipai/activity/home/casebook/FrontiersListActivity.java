/*
 * Shows a list of CaseAcFrontierInfo items under the title "学术前沿", fetched for the type and msgid
 * extras, both -1 when absent. initInstance builds the adapter over the initially empty list,
 * initWidget attaches it to the ListView, and initData fetches on a worker thread, then hands the
 * result to the adapter on the UI thread.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseacFrontiersAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;

import java.util.ArrayList;

public class FrontiersListActivity extends BaseActivity implements View.OnClickListener {
    private int type,msgid;
    private TextView tv_title;
    private ImageView back_iv;
    private CaseActivtyBusiness business;
    /**
     * Replaced by the worker thread's result; stays the empty list if the fetch throws.
     */
    private ArrayList<CaseAcFrontierInfo> list = new ArrayList<>();
    private ListView xsqyList;
    private CaseacFrontiersAdapter adapter;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frontiers_list);
        initInstance();
        initWidget();
        initData();
    }
    @Override
    protected void initInstance() {
        super.initInstance();
        type=getIntent().getIntExtra("type",-1);
        msgid=getIntent().getIntExtra("msgid",-1);
        business= CaseActivityBusinessImpl.getInstance(context);
        adapter=new CaseacFrontiersAdapter(FrontiersListActivity.this,list);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv=(ImageView)findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("学术前沿");
        xsqyList = (ListView)findViewById(R.id.xsqy_list);
        xsqyList.setAdapter(adapter);
        // Item clicks are accepted but do nothing.
        xsqyList.setOnItemClickListener((parent, view1, position, id) -> {
        });

    }
    @Override
    protected void initData() {
        super.initData();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    list = business.getFrontiers2http(userId, token, msgid, type);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Running in finally updates the UI after a failed fetch too, but only while
                    // the activity is alive, since the adapter and ListView belong to it.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            // A null or empty result leaves the adapter's current contents in
                            // place.
                            if(list!=null&&list.size()>0){
                                adapter.setMlist(list);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
