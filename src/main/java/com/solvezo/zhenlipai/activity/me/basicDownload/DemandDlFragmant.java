/*
 * Lists downloaded on-demand videos. After the view is created it reads the downloaded file
 * records, fetches each record's video details over HTTP on a background thread, drops entries
 * with repeated ids and hands the merged list to the adapter on the UI thread. Tapping a row sends
 * the chosen video as a parcelable to the playback feature route. basicLvDemands is the list both
 * the adapter and the click handler read, and it is only replaced on the UI thread.
 */
package com.solvezo.zhenlipai.activity.me.basicDownload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.features.basic_level.adapter.BasicLvDemandAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播视频下载
 */
public class DemandDlFragmant extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private View view;
    private List<BasicLvDemand> basicLvDemands = new ArrayList<>();
    private BasicLvDemandAdapter adapter;
    private BasicLevelBusiness basicLevelBusiness;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set here, before onViewCreated runs initInstance, which passes it to the
        // business singleton and the adapter.
        context = getActivity();
        view = inflater.inflate(R.layout.basiclevel_main_information, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initInstance creates the adapter that initWidget attaches, and initData needs both the
        // business object and the adapter, so the order matters.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        adapter = new BasicLvDemandAdapter(context, basicLvDemands);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView = view.findViewById(R.id.basic_main_jq_information_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // Work happens on a copy seeded with what is already shown, so the background thread never
        // touches the list the adapter reads; repeats between old and new entries are removed
        // below.
        List<BasicLvDemand> fetched = new ArrayList<>(basicLvDemands);
        new Thread(() -> {
            try {
                List<BasicLvDemandFile> basicLvDemandFiles = basicLevelBusiness.queryFiles2db();


                // With no file records nothing is fetched and the copy keeps only the current
                // entries.
                if (basicLvDemandFiles.size() > 0) {
                    for (BasicLvDemandFile basicLvDemandFile : basicLvDemandFiles) {
                        // One HTTP lookup per downloaded file, made in sequence on this thread; an
                        // exception stops the loop, but whatever was fetched so far is still
                        // posted from finally.
                        BasicLvDemand basicLvDemand = basicLevelBusiness.getDemand2Http(basicLvDemandFile.getDemandId());
                        fetched.add(basicLvDemand);
                    }

                    // 利用循环嵌套和遍历去掉重复的元素
                    for (int i = 0; i < fetched.size() - 1; i++) {
                        for (int j = fetched.size() - 1; j > i; j--) {
                            if (fetched.get(j).getId() == fetched.get(i).getId()) {
                                fetched.remove(j);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // By the time the requests finish the fragment may be detached or its activity
                // closing; then the result is dropped.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // An empty result leaves the current list untouched rather than clearing
                        // it.
                        if (fetched.size() > 0) {
                            basicLvDemands.clear();
                            basicLvDemands.addAll(fetched);
                            adapter.setList(basicLvDemands);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes basicLvDemands, the list handed to the adapter in initInstance and
        // again through setList.
        bundle.putParcelable("BasicLvDemand", basicLvDemands.get(position));
        FeatureRouter.getInstance().startFeatureComponent(context, "/basic/level/demand/play", bundle);

    }
}
