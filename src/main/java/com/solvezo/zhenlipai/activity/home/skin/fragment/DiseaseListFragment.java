/*
 * Shows the dermatology disease list and loads it in the background. onActivityCreated builds the
 * adapter and business object, binds the views, then starts loading. When
 * NetworkDetector.note_Intent reports nonzero, getDiseaseList runs on a worker thread, which then
 * posts message 1 (rows found) or 0 (empty, or an exception) to handler; with no network, message
 * 0 is posted directly. handler runs on the thread that created the fragment and switches between
 * the progress bar, the list and the empty view. beanList is shared by the loader, handler and row
 * clicks: a tapped row opens DiseaseRelatedActivity, and the search button opens
 * MedicalTSearchActivity.
 */
package com.solvezo.zhenlipai.activity.home.skin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTSearchActivity;
import com.solvezo.zhenlipai.activity.home.skin.DiseaseRelatedActivity;
import com.solvezo.zhenlipai.activity.home.skin.adapter.DiseaseSortAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: com.solvezo.zhenlipai.activity.home.skin.fragment.DiseaseListFragment.java
 * @Description: 皮肤科疾病listView
 */

public class DiseaseListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView sideBar_dialogTx;
    private ListView listView;
    private TextView noData;
    private ProgressBar progressBar;
    private SideBar sideBar_;
    private DiseaseSortAdapter adapter;
    private SkinDiseaseBusiness skinDiseaseBusiness;
    /**
     * Starts empty and is the same list object given to the adapter in initInstance; the loader
     * later assigns a different list, which is why handler passes beanList to the adapter again.
     */
    private List<SkinDisease> beanList = new ArrayList<SkinDisease>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skin_diseselist_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initWidget attaches the adapter built in initInstance, and the load
        // started by initData ends in handler, which uses the views found in initWidget.
        this.initInstance();
        this.initWidget();
        this.initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        adapter = new DiseaseSortAdapter(context, beanList);
        skinDiseaseBusiness = SkinDiseaseBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // getView returns the layout inflated in onCreateView, which runs before
        // onActivityCreated.
        listView = (ListView) getView().findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        getView().findViewById(R.id.btn2_iv).setOnClickListener(this);
        sideBar_ = (SideBar) getView().findViewById(R.id.sideBar_);
        sideBar_dialogTx = (TextView) getView().findViewById(R.id.sideBar_dialogTx);
        noData = (TextView) getView().findViewById(R.id.keyan_noData);
        progressBar = (ProgressBar) getView().findViewById(R.id.keyan_progressBar);
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 counts as no network and skips the worker thread; any other value starts
        // the load.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // beanList is replaced from the worker thread. If the call throws or
                        // returns null, message 0 is sent and the empty view is shown.
                        beanList = skinDiseaseBusiness.getDiseaseList();
                        // An empty result is handled like a failure: message 0 shows the no-data
                        // view and the network toast.
                        if (beanList.size() > 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                    }
                }

            });
            thread.start();
        } else {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage touches views on that thread while the worker only sends message codes.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Passes the newly loaded list because beanList no longer refers to the list
                    // the adapter was created with.
                    adapter.setData(beanList);
                    adapter.notifyDataSetChanged();
                    // The side bar is linked to the list only once rows exist.
                    sideBar_.setListView(listView);
                    sideBar_.setTextView(sideBar_dialogTx);
                    break;
                case 0:
                    // The same network toast appears for no network, an empty result and a thrown
                    // exception.
                    Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn2_iv: // 搜索
                startActivity(new Intent(context, MedicalTSearchActivity.class));
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The tap is ignored unless position lies inside the current beanList and that row has a
        // non-null id; for example, with 3 rows loaded, position 3 does nothing.
        if (beanList != null && beanList.size() > position && beanList.get(position) != null && beanList.get(position).getId() != null) {
            Intent intent = new Intent(context, DiseaseRelatedActivity.class);
            intent.putExtra("diseaseId", beanList.get(position).getId());
            intent.putExtra("name", beanList.get(position).getName());
            startActivity(intent);
        }
    }
}
