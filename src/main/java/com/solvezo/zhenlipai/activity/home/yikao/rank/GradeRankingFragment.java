/*
 * Fragment showing the grade ranking for the question type whose "typeId" comes from the fragment
 * arguments. Once the host activity is created, it builds the adapter and DAO, finds the list
 * view, reads the arguments and starts a worker thread. That thread fetches rows for the type and
 * the current user, then sends message 1 if the call returns. The main-thread handler copies a
 * non-empty result into the adapter's list and attaches the adapter.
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
 * 文件名：GradeRankingFragment <br/>
 * 功能说明：成绩排名<br/>
 */
public class GradeRankingFragment extends BaseFragment {
	
	private ListView listview;
	private GraderankListviewAdapter adapter;
	/**
	 * Holds the latest fetched rows; the worker thread replaces it, and the DAO may return null.
	 */
	private List<RankingInfo> mBean = new ArrayList<RankingInfo>();
	/**
	 * The list given to the adapter; it is refilled in place rather than replaced.
	 */
	private List<RankingInfo> mBeans = new ArrayList<RankingInfo>();
	private GradeRankingDaoImp gradeRankDao;
	private String typeId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate and init fragment layout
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
		// The arguments bundle must be set by whoever creates the fragment; without it this line
		// throws.
		typeId = getArguments().getString("typeId");
	}

	@Override
	protected void initData() {
		super.initData();
        new Thread(new Runnable() {
            @Override
            public void run() {
				try {
					mBean = gradeRankDao.getGradeData(typeId, userId, userName);
					handler.sendEmptyMessage(1);
				} catch (final Exception e) {
					e.printStackTrace();
				}
            }
        }).start();
	}

	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A null or empty result leaves the screen unchanged.
				if (mBean != null && mBean.size() > 0) {
					mBeans.clear();
					mBeans.addAll(mBean);
					adapter.setItems(mBeans);
					listview.setAdapter(adapter);
				}
				break;
			}
		};
	};
	
}
