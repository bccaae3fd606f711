/*
 * Loads and shows one step-count ranking, friends or all users depending on the datatype argument.
 * After the view is created, it reads the argument and finds its views. It then starts a
 * background thread that fetches the list for the date from CalendarUtils.getDate() and sets a new
 * HealthRankAdapter on the UI thread. If the fetch throws, the loading indicator is replaced with
 * the no-data message.
 */
package com.solvezo.zhenlipai.activity.me.myhealth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.entites.Pedometer;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.dao.daoImpl.PedometerDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class HealthRankFragment extends BaseFragment {
        
        private List<Pedometer> dataList = new ArrayList<Pedometer>();
        
        private ListView listview;
        private TextView rank_nodata_textview;
		private ProgressBar rank_nodata_progressBar;
		private int typeId;//0是好友排行榜 1 全部运动排行榜
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
        		Bundle savedInstanceState) {
            return inflater.inflate(R.layout.me_health_rank_fragment, container, false);
        }
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
        	super.onViewCreated(view, savedInstanceState);
        	// Order matters: typeId must be read before initData picks the query, and the views
        	// must be found before the thread posts work that uses them.
        	getIntentData();
        	initWidget();
            initData();
        }
        @Override
        protected void getIntentData() {
        	super.getIntentData();
        	Bundle arguments = getArguments();
        	// Missing arguments or a missing key fall back to 0, the friends ranking.
        	typeId = arguments != null ? arguments.getInt("datatype",0) : 0;
        }
        @Override
        protected void initWidget() {
            super.initWidget();

            listview = (ListView) getView().findViewById(R.id.graderank_list);
			rank_nodata_textview = (TextView) getView().findViewById(R.id.rank_nodata_textview);
			rank_nodata_progressBar = (ProgressBar) getView().findViewById(R.id.rank_nodata_progressBar);

        }
        
        @Override
        protected void initData() {
            super.initData();
			new Thread(() -> {
				try {
					if (typeId == 0) { //好友
						dataList = PedometerDaoImpl.getInstance().getFriendsPedometers(userId + "", token,
								CalendarUtils.getDate());
					} else { //全部
						dataList = PedometerDaoImpl.getInstance().getPedometers(userId + "", token,
								CalendarUtils.getDate());
					}
					// A null result leaves the view as it is, and nothing is posted when the
					// context is not an Activity or the activity is finishing; otherwise the
					// adapter is set through runOnUiThread, since views cannot be touched from
					// this thread.
					if (dataList == null || context == null
							|| !(context instanceof Activity) || ((Activity) context).isFinishing()) {
						return;
					}
					((Activity) context).runOnUiThread(() ->
						listview.setAdapter(new HealthRankAdapter(userId,token,context,dataList))
					);
				} catch (Exception e) {
					// Failures are logged, and the no-data message replaces the loading indicator.
					e.printStackTrace();
					// Uses the same guard as the success path, so the UI is only touched while the
					// host activity is alive.
					if (context instanceof Activity && !((Activity) context).isFinishing()) {
						((Activity) context).runOnUiThread(() -> {
							rank_nodata_progressBar.setVisibility(View.GONE);
							rank_nodata_textview.setVisibility(View.VISIBLE);
						});
					}
				}
			}).start();
        }
        
    }
