/*
 * Shows the influence ranking list, fetched on a background thread, and hides the progress bar
 * once the result arrives. It also lets the user pick start and end dates through a year-month-day
 * wheel dialog. The year, month and day fields are shared by both date labels: they start at
 * today's date, seed the wheels each time a picker opens, and take the picked values when it is
 * confirmed. A shared scroll listener rebuilds the day wheel whenever the year or month wheel
 * stops, so its range matches that month.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.InfluenceRankAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.InfluencePerson;
import com.solvezo.zhenlipai.activity.chatnew.utils.V2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.speedven.pickview.widget.NumericWheelAdapter;
import com.speedven.pickview.widget.OnWheelScrollListener;
import com.speedven.pickview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 影响力排行榜
 */
public class InfluenceRankActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener{

	private ProgressBar progressBar;
	private int cpage = 1;
	private ListView listView;
	private InfluenceRankAdapter influenceRankAdapter;
	private List<InfluencePerson> listData = new ArrayList<InfluencePerson>();
	private TextView  startTimeTv,endTimeTv;
	private int day, month, year;
	private WheelView w_year, w_day, w_month;
	private long time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imnew_influence_rank_activity);
        initInstance();
		initWidget();
		initData();
		// Runs after initWidget because it writes into the date labels found there.
		setInitDate();
    }

	private void setInitDate() {
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get a value from 1 to 12.
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DATE);
		startTimeTv.setText(year + "-" + CalendarUtils.valueofNum(month+"") + "-" + CalendarUtils.valueofNum(day+""));
		endTimeTv.setText(year + "-" + CalendarUtils.valueofNum(month+"") + "-" + CalendarUtils.valueofNum(day+""));

	}

	@Override
    protected void initInstance() {
        super.initInstance();
		influenceRankAdapter = new InfluenceRankAdapter(context, listData);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(influenceRankAdapter);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		startTimeTv = (TextView) findViewById(R.id.starttime_tv);
		startTimeTv.setOnClickListener(this);
		endTimeTv = (TextView) findViewById(R.id.endtime_tv);
		endTimeTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
		getInfluencerank();
    }

	private void getInfluencerank() {
		new Thread(() -> {
			List<InfluencePerson> list = V2Conn.influencerank(userId, token);
			// listData is replaced by the fetched list; message 1 then hands it to the adapter,
			// while message 2 (null or empty result) only hides the progress bar.
			listData = list;
			if(list != null && list.size() > 0){
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
			case 1:
				progressBar.setVisibility(View.GONE);
				influenceRankAdapter.setmList(listData);
				break;
			case 2:
				progressBar.setVisibility(View.GONE);
				break;
		}

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.btn1_iv:
				finish();
				break;
			case R.id.starttime_tv:
				getDataPick(startTimeTv);
				break;
				case R.id.endtime_tv:
				getDataPick(endTimeTv);
				break;
		}
    }

	@Override
	public void onListViewLoad() {

	}

	Handler handler = new WeakHandler(this);


	/**
	 * Builds a new wheel view on each call; the wheels are kept in fields so scrollListener and
	 * initDay act on the ones currently shown.
	 */
	private void getDataPick( final TextView timeTv) {
		View timepickerview = LayoutInflater.from(context).inflate(
				R.layout.popwindow_datapick, null);

		w_year = (WheelView) timepickerview.findViewById(R.id.year);
		// Years 2000 to 2099, so a wheel index is year minus 2000: for example, 2024 is index 24,
		// and the confirm handler adds 2000 back.
		NumericWheelAdapter adapter = new NumericWheelAdapter(2000, 2099);
		w_year.setAdapter(adapter);
		w_year.setLabel("-");
		w_year.setCyclic(true);
		w_year.addScrollingListener(scrollListener);

		w_month = (WheelView) timepickerview.findViewById(R.id.month);
		adapter = new NumericWheelAdapter(1, 12);
		w_month.setAdapter(adapter);
		w_month.setLabel("-");
		w_month.setCyclic(true);
		w_month.addScrollingListener(scrollListener);

		w_day = (WheelView) timepickerview.findViewById(R.id.day);
		// The day wheel's range is set from the stored year and month before its current item is
		// chosen, so the stored day always fits.
		initDay(year, month);
		w_day.setCyclic(true);
		w_year.setCurrentItem(year - 2000);
		// Month and day wheels hold 1-based values at 0-based indexes, hence the minus 1 here and
		// the plus 1 on confirm.
		w_month.setCurrentItem(month - 1);
		w_day.setCurrentItem(day -1);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(timepickerview);
		builder.setPositiveButton("确定", (dialog, which) -> {
            // Confirming overwrites the shared year, month and day, so the next picker for either
            // label opens on this date.
            year = w_year.getCurrentItem() + 2000;
            month = w_month.getCurrentItem() + 1;
            day = w_day.getCurrentItem() + 1;
            timeTv.setText(year + "-" + CalendarUtils.valueofNum(month+"") + "-" + CalendarUtils.valueofNum(day+""));
        });
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}


	/**
	 * Day values are shown with two digits through the %02d format.
	 */
	private void initDay(Integer year, Integer month) {
		NumericWheelAdapter adapter = new NumericWheelAdapter(1, CalendarUtils.getDaysOfMonth(year, month),
				"%02d");
		w_day.setAdapter(adapter);
	}

	/**
	 * For example, with day 31 selected (index 30), moving the month wheel to February 2023 gives
	 * maxDay 28, so the day wheel is rebuilt with 28 entries and moved to index 27.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = w_year.getCurrentItem() + 2000;
			int n_month = w_month.getCurrentItem() + 1;
			initDay(n_year, n_month);
			int maxDay = CalendarUtils.getDaysOfMonth(n_year, n_month);
			if (w_day.getCurrentItem() > maxDay - 1) {
				w_day.setCurrentItem(maxDay - 1);
			}
		}
	};
}
