/*
 * Shows a paged list of prescription records filtered by a buy state chosen from three tabs, and
 * opens a record's detail screen when a row is tapped. initData copies the page and state, tags
 * the fetch with a new requestId and runs CasesConn.getPrescribelist on a worker thread, posting
 * the result to handler. processHandlerMessage drops stale replies, then replaces or extends
 * allLists, which backs the adapter. Tab changes, the load-more callback and an "onkeygo" message
 * received through ListenerManager all lead to initData; tab changes and "onkeygo" restart at page
 * 1.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.RecommendRecordAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PrescriptionBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.live2.util.ListenerManager;
import com.solvezo.zhenlipai.activity.home.live2.util.LiveListener;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class DrugStorePatientListFragment extends BaseFragment implements View.OnClickListener, SmartListView.OnListViewLoadLinstener, LiveListener {

    private TextView tv_all,tv_got,tv_ungot;

    private View view1,view2,view3;

    private RelativeLayout rel_all,rel_got,rel_ungot;

    private SmartListView smartlistview;

    private List<PrescriptionBean> lists = new ArrayList<>();

    /**
     * Every row currently shown, in display order; the item click handler indexes it by position,
     * so it must stay the list the adapter holds.
     */
    private List<PrescriptionBean> allLists = new ArrayList<>();

    private TextView search;

    private ImageView img_nodata;

    private int cpage = 1;

    /**
     * 0 for rel_all, 1 for rel_got, 2 for rel_ungot; sent as the state filter of each fetch.
     */
    private int buystate = 0;

    /**
     * Bumped for each fetch and compared with each reply's arg1, so only the newest request
     * updates the list.
     */
    private int requestId = 0;

    private RecommendRecordAdapter adapter;

    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drugstore_patientlist,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Registers this fragment so notifyAllActivity receives the strings sent through
        // ListenerManager.
        ListenerManager.getInstance().registerListtener(this);
        adapter = new RecommendRecordAdapter(context,allLists);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        search = getView().findViewById(R.id.search);
        search.setOnClickListener(this);
        rel_all = getView().findViewById(R.id.rel_all);
        rel_all.setOnClickListener(this);
        rel_got = getView().findViewById(R.id.rel_got);
        rel_got.setOnClickListener(this);
        rel_ungot = getView().findViewById(R.id.rel_ungot);
        rel_ungot.setOnClickListener(this);
        tv_all = getView().findViewById(R.id.tv_all);
        tv_got = getView().findViewById(R.id.tv_got);
        tv_ungot = getView().findViewById(R.id.tv_ungot);
        view1 = getView().findViewById(R.id.view1);
        view2 = getView().findViewById(R.id.view2);
        view3 = getView().findViewById(R.id.view3);
        img_nodata = getView().findViewById(R.id.img_nodata);
        smartlistview = getView().findViewById(R.id.smartlistview);
        smartlistview.setAdapter(adapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context,MedicineSuggestedDetailActivity.class);
            // The tapped row's record id is passed to the detail screen as "recordid".
            intent.putExtra("recordid",allLists.get(position).getRecordID());
            startActivity(intent);
        });
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.arg1 != requestId){
            return;
        }
        // Read before the switch; for what 2 it may be null, since a null result is also reported
        // as empty, and it is not used in that branch.
        lists = (List<PrescriptionBean>) msg.obj;
        switch (msg.what){
            case 1:
                // Page 1 replaces the list and hides the no-data image; later pages append.
                if (cpage == 1){
                    img_nodata.setVisibility(View.GONE);
                    allLists.clear();
                }
                smartlistview.setLoading(false);
                allLists.addAll(lists);
                adapter.setLists(allLists);
                break;
            case 2:
                smartlistview.setLoading(false);
                // An empty or null page ends load-more until a tab change or "onkeygo" turns it
                // back on.
                smartlistview.setLoadAbale(false);

                // Only an empty first page clears rows and shows the no-data image; an empty later
                // page keeps the loaded rows.
                if (cpage == 1){
                    img_nodata.setVisibility(View.VISIBLE);
                    allLists.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rel_all:
                initView(0);
                break;
            case R.id.rel_got:
                initView(1);
                break;
            case R.id.rel_ungot:
                initView(2);
                break;
            case R.id.search:
                startActivity(new Intent(context,PatientSearchActivity.class));
                break;
        }
    }

    // switches the buy-state tab and reloads from the first page
    private void initView(int state){

        // Tapping the tab already selected does nothing, so it triggers no refetch.
        if (buystate != state){

            // All three tabs are reset to grey with no underline, then only the chosen one is
            // darkened and underlined.
            tv_all.setTextColor(Color.parseColor("#c0c0c0"));
            tv_got.setTextColor(Color.parseColor("#c0c0c0"));
            tv_ungot.setTextColor(Color.parseColor("#c0c0c0"));

            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);

            switch (state){
                case 0:
                    tv_all.setTextColor(Color.parseColor("#333333"));
                    view1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tv_got.setTextColor(Color.parseColor("#333333"));
                    view2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_ungot.setTextColor(Color.parseColor("#333333"));
                    view3.setVisibility(View.VISIBLE);
                    break;
            }

            buystate = state;
            cpage = 1;
            // Clearing and notifying before the fetch removes the old tab's rows at once instead
            // of leaving them until the reply.
            allLists.clear();
            adapter.notifyDataSetChanged();

            smartlistview.setLoadAbale(true);

            initData();

        }

    }

    @Override
    protected void initData() {
        super.initData();
        // These copies keep the worker from reading fields that a later tab change or page bump
        // may alter.
        final int id = ++requestId;
        final int page = cpage;
        final int state = buystate;
        new Thread(()->{
            List<PrescriptionBean> result = CasesConn.getPrescribelist(userId,token,page,state,"");
            // what 1 means a non-empty page; what 2 covers both null and empty results.
            if (result != null && result.size() > 0){
                handler.obtainMessage(1, id, 0, result).sendToTarget();
            }else{
                handler.obtainMessage(2, id, 0, result).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onListViewLoad() {
        cpage++;
        initData();
    }

    @Override
    public void notifyAllActivity(String params) {
        // "onkeygo" reloads page 1 of the current tab; rows are not cleared here but are replaced
        // when the page-1 reply arrives.
        if(params.equals("onkeygo")){
            cpage = 1;
            smartlistview.setLoadAbale(true);
            initData();
        }
    }
}
