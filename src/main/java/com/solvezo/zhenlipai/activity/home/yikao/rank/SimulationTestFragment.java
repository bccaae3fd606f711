/*
 * Loads the mock-exam ranking for the question bank given as typeId on a background thread through
 * GradeRankingDaoImp, then shows it on the main thread. onActivityCreated runs setup in a fixed
 * order: adapter and DAO, then the ListView, then the arguments, and last the loading. The loading
 * must come last because it needs typeId and the list view to exist.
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
import com.solvezo.zhenlipai.adapter.GraderankListviewAdapter;
import com.solvezo.zhenlipai.common.entites.RankingInfo;
import com.solvezo.zhenlipai.dao.daoImpl.GradeRankingDaoImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：SimulationTestFragment <br/>
 * 功能说明：模拟考试排名<br/>
 * The ranking of the mock exams of the question bank given as "typeId" in the arguments.
 */
public class SimulationTestFragment extends BaseFragment {

	private ListView listview;
	private GraderankListviewAdapter adapter;
	/**
	 * Written by the loading thread and read by the handler after message 1 arrives.
	 */
	private List<RankingInfo> mBean = new ArrayList<RankingInfo>();
	/**
	 * The list handed to the adapter, refilled in place from mBean on each result.
	 */
	private final List<RankingInfo> mBeans = new ArrayList<RankingInfo>();
	private GradeRankingDaoImp gradeRankDao;
	private String typeId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_rank_graderanking, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initInstance();
		initWidget();
		getIntentData();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		adapter = new GraderankListviewAdapter(getActivity());
		gradeRankDao = GradeRankingDaoImp.getInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		listview = (ListView) getView().findViewById(R.id.graderank_list);
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Without arguments typeId stays null and is passed to the query as null.
		typeId = getArguments() == null ? null : getArguments().getString("typeId");
	}

	@Override
	protected void initData() {
		super.initData();
		// The query runs off the main thread, and its result reaches the UI only through message 1
		// to handler.
		new Thread(() -> {
			try {
				mBean = gradeRankDao.getSimulationData(typeId, userId, userName);
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				// On failure no message is sent, so the list stays as it was.
				e.printStackTrace();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null or empty result leaves the old rows and the adapter untouched.
			if (msg.what == 1 && mBean != null && mBean.size() > 0) {
				mBeans.clear();
				mBeans.addAll(mBean);
				adapter.setItems(mBeans);
				// The adapter is attached only once data exists, so the list shows nothing before
				// the first result.
				listview.setAdapter(adapter);
			}
		}
	};
}
