/*
 * Fragment showing the progress ranking, built like the grade ranking one but fetching progress
 * data and passing a "rounds" count to its adapter. Both "typeId" and "rounds" come from the
 * fragment arguments. onActivityCreated reads the arguments first, then finds the list view, then
 * builds the adapter and DAO, and last starts a worker thread. That thread's result reaches the
 * main-thread handler as message 1.
 */
package com.solvezo.zhenlipai.activity.home.yikao.rank;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ProgressrankListviewAdapter;
import com.solvezo.zhenlipai.common.entites.RankingInfo;
import com.solvezo.zhenlipai.dao.daoImpl.GradeRankingDaoImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：ProgressRankingFragment <br/>
 * 功能说明：进步排名<br/>
 */
public class ProgressRankingFragment extends BaseFragment {

	private ListView listview;
	private ProgressrankListviewAdapter adapter;
    private List<RankingInfo> mbean = new ArrayList<RankingInfo>();
    private List<RankingInfo> mbeans = new ArrayList<RankingInfo>();
	private int rounds;
	private String typeId;
    private GradeRankingDaoImp gradeRankDao;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate and init fragment layout
		return inflater.inflate(R.layout.fragment_rank_progress, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are read before initInstance because the adapter is built with rounds; in the
		// other order the adapter would get the default 0.
		getIntentData();
		initWidget();
		initInstance();
		initData();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		Bundle bundle = getArguments();
		typeId = bundle.getString("typeId");
		// If the key is missing, getInt returns 0.
		rounds = bundle.getInt("rounds");
	}

	@Override
	protected void initData() {
		super.initData();
        new Thread(new Runnable() {
            @Override
            public void run() {
				try {
					// This runs off the main thread; an exception skips the message, so nothing on
					// screen changes.
					mbean = gradeRankDao.getProgressData(typeId, userId, userName);
					handler.sendEmptyMessage(1);
				} catch (final Exception e) {
					e.printStackTrace();
				}
            }
        }).start();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		adapter = new ProgressrankListviewAdapter(context, rounds);
        gradeRankDao = GradeRankingDaoImp.getInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		listview = (ListView) getView().findViewById(R.id.progressrank_list);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Copies the result into mbeans in place, so the adapter gets a list the worker
				// thread does not replace; null or empty results are ignored.
				if (mbean != null && mbean.size() > 0) {
                    mbeans.clear();
                    mbeans.addAll(mbean);
                    adapter.setItems(mbeans);
					listview.setAdapter(adapter);
				}
				break;
			}
		};
	};
	
}
