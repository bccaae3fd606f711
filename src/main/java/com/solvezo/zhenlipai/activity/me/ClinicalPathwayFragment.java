/*
 * Fragment that shows the user's ranking list of data type 1. onViewCreated runs setup in order:
 * the adapter and DAO are created before the list view is bound, and data is requested last.
 * initData calls MeRankDao.getMeRank on a worker thread and applies the result on the UI thread.
 * The result fills the adapter or shows a no-data message, and the progress bar is hidden in every
 * outcome.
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

public class ClinicalPathwayFragment extends BaseFragment {


    private Map<String, Object> DataMap = new HashMap<>();
    private MeRankListviewAdapter adapter;

    private TextView rank_nodata_textview;
    private ProgressBar rank_nodata_progressBar;
    private  List<UploadRank> rankList = new ArrayList<UploadRank>();
    private ListView listview;
    private MeRankDaoImpl MeRankDao;
    /**
     * Sent to getMeRank as the string "1" to pick which ranking is loaded.
     */
    private static final int DATA_TYPE = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rankme_clinicalpathway, container, false);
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
        adapter = new MeRankListviewAdapter(getActivity());
        MeRankDao = MeRankDaoImpl.getInstance(context);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        View currentView = getView();
        // If the fragment has no view, the widgets stay null.
        if(currentView != null) {
            rank_nodata_progressBar = (ProgressBar) currentView.findViewById(R.id.rank_nodata_progressBar);
            listview = (ListView) currentView.findViewById(R.id.clinicalpathway_list);
            listview.setAdapter(adapter);
            rank_nodata_textview = (TextView) currentView.findViewById(R.id.rank_nodata_textview);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }


    @Override
    protected void initData() {
        super.initData();

        // A value of 0 means no network; the no-data text is then shown right away without
        // starting a request.
        int note = NetworkDetector.note_Intent(getActivity());
        if(note != 0) {
            new Thread(() -> {
                // Runs off the UI thread. The user id and data type are sent as strings.
                DataMap = MeRankDao.getMeRank(userId+"", token, DATA_TYPE + "");
                Activity activity = getActivity();
                // The UI update is skipped when the activity is gone or finishing, since the views
                // would no longer be shown.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // A null or empty map means the request returned nothing, shown as "无数据".
                        if (DataMap == null || DataMap.isEmpty()) {
                            rank_nodata_textview.setText("无数据");
                            rank_nodata_progressBar.setVisibility(View.GONE);
                        }else{
                            rank_nodata_progressBar.setVisibility(View.GONE);
                            // The ranking rows are in the map under "data"; a missing or empty
                            // list shows "数据为空" instead.
                            rankList = (List<UploadRank>) DataMap.get("data");
                            if(rankList != null && rankList.size() > 0) {
                                adapter.setItems(rankList);
                            }else{
                                rank_nodata_textview.setText("数据为空");
                            }
                        }
                    });
                }
            }).start();
        }else{
            Toast.makeText(getActivity() ,"获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            rank_nodata_textview.setText("无数据");
            rank_nodata_progressBar.setVisibility(View.GONE);
        }
    }


}
