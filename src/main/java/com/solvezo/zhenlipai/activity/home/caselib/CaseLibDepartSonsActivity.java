/*
 * Shows the child departments of one department passed in the launching intent as a list. onCreate
 * reads the department, sets the title, binds an adapter to the empty mData list, and then starts
 * one fetch. The fetch runs on a worker thread. It sends message 1 when it gets a non-empty list
 * and -1 otherwise. processHandlerMessage then hides the progress bar and either fills the adapter
 * or shows the no-data text.
 */
package com.solvezo.zhenlipai.activity.home.caselib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.adapter.DeptSonsAdapter;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.CaseLibBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseLibDepartSonsActivity extends BaseActivity implements View.OnClickListener{
    private TextView title_tv;
    private ProgressBar progressbar;
    private TextView nodata_tv;
    private ListView dep_listview;
    private DeptSonsAdapter adapter;
    /**
     * Stays 0 when the intent extra is missing or unreadable. The request then uses 0, the same id
     * the main case library screen asks for.
     */
    private int deptid = 0;
    /**
     * The worker thread replaces this reference with the list it fetched, so the adapter is given
     * the new list through replaceData rather than seeing it on its own.
     */
    List<CaselibDept>   mData = new ArrayList();
    Handler handler = new WeakHandler(this);
    private CaselibDept caselibDept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caselib_dept_sonlist);
        // Must run before initWidget and initData, since the title comes from caselibDept and the
        // request uses deptid.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    /**
     * 获取传递过来的数据
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        try {
            // If the extra is absent, caselibDept is null and getDeptId throws a
            // NullPointerException, which is caught below. deptid keeps 0 and initWidget skips the
            // title.
            caselibDept=getIntent().getParcelableExtra("CaselibDept");
            deptid=caselibDept.getDeptId();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 实例化变量
     */
    @Override
    protected void initInstance() {
        super.initInstance();

    }

    /**
     * 初始化视图控件
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        View backBtn=findViewById(R.id.dept_sonlist_back_iv);
        // The null check lets the layout leave out the back view without a crash.
        if(backBtn!=null){
            backBtn.setOnClickListener(v -> finish());
        }
        title_tv=(TextView)findViewById(R.id.title_tv);
        if(caselibDept!=null){
            title_tv.setText(caselibDept.getDeptName());
        }


        progressbar=(ProgressBar)findViewById(R.id.progressbar);
        nodata_tv=(TextView)findViewById(R.id.nodata_tv);
        dep_listview=(ListView)findViewById(R.id.dep_listview);
        // The adapter starts on the initial empty list; the rows arrive later through replaceData
        // in processHandlerMessage.
        adapter=new DeptSonsAdapter(R.layout.caselib_dept_son_item,mData,dep_listview);
        dep_listview.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        super.initData();
        this.getDataList();
    }

    /**
     * 触发点击事件
     */
    @Override
    public void onClick(View v) {
        NetworkDetector.note_Intent(context);
        switch (v.getId()){
            case R.id.back_iv: this.finish(); break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理消息队列
     * @param msg
     */
    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMessage(Message msg) {

        switch (msg.what){
            case 1:
                progressbar.setVisibility(View.GONE);
                nodata_tv.setVisibility(View.GONE);
                // The size and the list are passed in on each success, because mData now points at
                // the fetched list, not the one the adapter was built with.
                adapter.setDataSize(mData.size());
                adapter.replaceData(mData);
                break;
            case -1:
                progressbar.setVisibility(View.GONE);
                nodata_tv.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }
    private void getDataList() {
        // A result of 0 is treated as no network: a toast is shown and -1 is sent, so the spinner
        // stops and the no-data text appears.
        if (NetworkDetector.note_Intent(context)!=0) {
            new Thread(() -> {
                try {
                    // If this throws, mData keeps its previous list, at first the empty one, so
                    // the check below sends -1.
                    mData= CaseLibBusinessImpl.getInstance(context).getCaselibDepListFromHttp(userId, token, deptid);

                }catch (Exception e){
                    e.printStackTrace();
                }
                // A null list, an empty list or a failed call all end in -1.
                if(mData!=null&&mData.size()>0){
                    handler.sendEmptyMessage(1);
                }else{
                    handler.sendEmptyMessage(-1);
                }

            }).start();

        }else {
            Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(-1);
        }

    }
}
