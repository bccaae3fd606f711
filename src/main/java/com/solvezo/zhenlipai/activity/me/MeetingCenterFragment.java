/*
 * Shows the current user's ranking list of type -1. onViewCreated runs the base setup hooks in
 * order: initInstance creates the DAO, initWidget finds the views and attaches a freshly built
 * adapter, and initData checks connectivity before fetching. The DAO call runs on a new thread,
 * and its map is applied on the UI thread. That either fills the adapter or swaps the progress bar
 * for a no-data message.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MeRankListviewAdapter;
import com.solvezo.zhenlipai.common.entites.UploadRank;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.dao.daoImpl.MeRankDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description :"我"的排行界面-会议中心
 */
public class MeetingCenterFragment extends BaseFragment {

    private static final int DATA_TYPE = -1; // 显示数据的类型，会议中心：-1

    private ProgressBar rank_nodata_progressBar;
    private TextView rank_nodata_textview;

    private ListView listview;
    private MeRankListviewAdapter adapter;

    private MeRankDaoImpl MeRankDao;

    private Map<String, Object> DataMap = new HashMap<String, Object>(); // 数据集合
    private List<UploadRank> rankList = new ArrayList<UploadRank>(); // 解析集合

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and status views are not looked up here but in initWidget, once getView() can
        // return this layout.
        return inflater.inflate(R.layout.fragment_rankme_meetingcenter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // Only the DAO is created here; the adapter is built in initWidget because it is attached
        // as soon as the ListView is found.
        MeRankDao = MeRankDaoImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // 找控件
        View view = getView();
        if (view != null) {
            // 初始加载的view
            rank_nodata_progressBar = view.findViewById(R.id.rank_nodata_progressBar);
            listview = view.findViewById(R.id.clinicalpathway_list);
            adapter = new MeRankListviewAdapter(getActivity());
            // Setting the adapter before any data arrives lets the later setItems call from the
            // fetch thread's UI runnable populate the list.
            listview.setAdapter(adapter);
            rank_nodata_textview = view.findViewById(R.id.rank_nodata_textview);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initData() {
        super.initData();

        // 判断网络
        int note = NetworkDetector.note_Intent(getActivity());

        // A zero result from NetworkDetector.note_Intent is treated as no connection, so the
        // request is skipped and the no-data state is shown immediately.
        if (note != 0) {
            // 异步获取服务器数据显示在排行界面(会议中心)
            new Thread(() -> {
                // DATA_TYPE + "" yields "-1"; the result replaces DataMap, which the UI runnable
                // below reads.
                DataMap = MeRankDao.getMeRank(userId + "", token, DATA_TYPE + "");

                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // There are three outcomes. A null or empty map shows "无数据". A map whose
                        // "data" list is null or empty hides the spinner and shows "数据为空".
                        // Otherwise the list goes to the adapter and the spinner is hidden.
                        if (DataMap != null && !DataMap.isEmpty()) {
                            rank_nodata_progressBar.setVisibility(View.GONE);
                            rankList = (List<UploadRank>) DataMap.get("data");
                            if (rankList != null && rankList.size() > 0) {
                                adapter.setItems(rankList);
                            } else {
                                rank_nodata_textview.setText("数据为空");
                            }
                        } else {
                            rank_nodata_textview.setText("无数据");
                            rank_nodata_progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }).start();
        } else {
            Toast.makeText(getActivity(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();

            // 默认显示无数据的界面
            rank_nodata_textview.setText("无数据");
            rank_nodata_progressBar.setVisibility(View.GONE);
        }
    }
}
