/*
 * Shows the current user's paid questions, received or asked per the isFrom argument and filtered
 * by the status argument, with every row's time field fixed at "00:00:00" instead of a running
 * countdown. onViewCreated reads the arguments, registers a local broadcast receiver that reloads,
 * and wires up the adapter and row clicks before the first load. initData fetches on a worker
 * thread and passes any non-empty result to the adapter on the UI thread, keeping mypayissues in
 * step for click lookups.
 */
package com.solvezo.zhenlipai.activity.home.question.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.question.utils.Conn;
import com.solvezo.zhenlipai.activity.home.question.utils.Mypayissue;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MypayissueuFragment extends BaseFragment {
	private ListView lv;
	List<Mypayissue> mypayissues = new ArrayList<>();
	boolean isFrom = false;
	Adapter adapter;
	String status;
	LocalBroadcastManager broadcastManager;
	BroadcastReceiver myReceiver;
	
	private long totalTime;
	private long limitTime = 24 * 60 * 60;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mypayissue_fragment, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both arguments must be present; a fragment created without arguments throws here.
		isFrom = getArguments().getBoolean("isFrom");
		status = getArguments().getString("status");
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solvezo.zhenlipai.fufeiliebiao");
		// A receiver left from an earlier view of this same instance is unregistered first, so a
		// broadcast never triggers two reloads.
		if (myReceiver != null) {
			broadcastManager.unregisterReceiver(myReceiver);
		}
		myReceiver =new BroadcastReceiver(){

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				initData();
			}
		};
		// Each broadcast of this action calls initData again; onDestroy removes the receiver.
		broadcastManager.registerReceiver(myReceiver, intentFilter);
		adapter = new Adapter(R.layout.mypayissue_fragment_item, mypayissues);
		lv = getView().findViewById(R.id.lv);
		lv.setAdapter(adapter);
		// arg2 is the row position and indexes mypayissues directly, which matches the adapter
		// only because initData assigns both the same list.
		lv.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
			if (isFrom) {
				Intent intent = new Intent(context, Mypayissue2DetailActivity.class);
				intent.putExtra("mypayissue", mypayissues.get(arg2));
				startActivity(intent);
			}
			else {
				Intent intent = new Intent(context, MypayissueDetailActivity.class);
				intent.putExtra("mypayissue", mypayissues.get(arg2));
				startActivity(intent);
			}
		});
		initData();
	}

	@Override
	protected void initData() {
		super.initData();
		// Network work stays off the main thread; the last argument to Conn.getMypayissue switches
		// between received and own questions.
		new Thread(() -> {

			final List<Mypayissue> result;
			if (isFrom) {
				result = Conn.getMypayissue(userguid, status, "pay_issue_receive");
			}
			else {
				result = Conn.getMypayissue(userguid, status, "pay_issue_mine");
			}
			// Nothing changes on a null or empty result, so the old rows survive a reload that
			// returns nothing.
			if ((result != null && result.size() > 0)) {
				FragmentActivity activity = getActivity();
				// The UI update is skipped when the fragment has lost its activity or the activity
				// is finishing.
				if (activity != null && !activity.isFinishing()) {
					activity.runOnUiThread(() -> {
						// Reassigned together with the adapter data so a click at position n opens
						// the item drawn at n.
						mypayissues = result;
						adapter.replaceData(result);
					});
				}
			}

		}).start();
	}

	class Adapter extends MyBaseAdapter<Mypayissue> {
		
		
		public Adapter(int mLayoutRes, List<Mypayissue> mData) {
			super(mLayoutRes, mData);
		}

		@SuppressLint("StringFormatMatches")
		@Override
		public void bindView(@SuppressLint("RecyclerView") ViewHolder holder,Mypayissue mypayissue) {
			holder.setImageUrl(R.id.img, mypayissue.getHeadimg(), R.drawable.default_me_);
			holder.setText(R.id.tv, mypayissue.getQuestion());
			holder.setText(R.id.tv1, mypayissue.getTrue_name());
			holder.setText(R.id.tv_Level, mypayissue.getGradeNum());
			View phoneImg = holder.getView(R.id.tv_Level);
			if(phoneImg != null) {
				phoneImg.setVisibility( View.INVISIBLE);
			}
			holder.setText(R.id.tv2, mypayissue.getCreate_time());
			// Set on every bind, so a recycled row never keeps a time from an earlier item.
			holder.setText(R.id.tv_time, "00:00:00");
			// Codes "0" to "4" each get a fixed label; an unknown code sets no label here.
			switch (mypayissue.getStatus()) {
				case "0":
					holder.setText(R.id.tv_status, "已完成");
					break;
				case "1":
					holder.setText(R.id.tv_status, "求助中");
					break;
				case "2":
					holder.setText(R.id.tv_status, "已拒单");
					break;
				case "3":
					holder.setText(R.id.tv_status, "已评分");
					break;
				case "4":
					holder.setText(R.id.tv_status, "自动取消");
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onViewCreated.
		broadcastManager.unregisterReceiver(myReceiver);
	}

	/**
	 * Splits seconds into hours, minutes and seconds, zero-padding each below 10; 3725 becomes 62
	 * min 5 s, then 1 h 2 min, giving "01:02:05". Hours are not wrapped at 24.
	 */
	public String formatLongToTimeStr(Long l) {
		String time = "";
		String hour;
		String minute;
		String second;
		int min = 0;
		int h = 0;
		int s = l.intValue();

		if (s >= 60) {
			min = s / 60;
			s = s % 60;
		}
		if (min >= 60) {
			h = min / 60;
			min = min % 60;
		}
		if (h < 10) {
			hour = "0" + h + ":";
		} else {
			hour = h + ":";
		}
		if (min < 10) {
			minute = "0" + min + ":";
		} else {
			minute = min + ":";
		}
		if (s < 10) {
			second = "0" + s;
		} else {
			second = s + "";
		}
		time = hour + minute + second;
		return time;
	}

	/**
	 * Gives the gap in whole seconds between oldTime and the current time, both reduced to "MM-dd
	 * HH:mm", so seconds are ignored. A parse failure prints the stack trace and yields 0.
	 */
	public long timeDifference(String oldTime) {
		long time = 0;

		@SuppressLint("SimpleDateFormat")
		DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String newTime = df.format(new Date());
		Date oDate = null;
		Date nDate = null;
		try {
			oDate = df.parse(oldTime);
			nDate = df.parse(newTime);
			long nTime = oDate.getTime();
			long oTime = nDate.getTime();
			// Whichever time is later, the smaller is subtracted from the larger, so the result is
			// never negative.
			if (nTime < oTime) {
				time = oTime - nTime;
			} else {
				time = nTime - oTime;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time / 1000;
	}

}
