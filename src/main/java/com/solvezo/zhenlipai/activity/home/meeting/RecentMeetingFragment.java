/*
 * Shows the recent-meeting list in a fragment. onCreateView reads the saved user id and token,
 * builds the adapter, binds the list view and starts a load. Each load runs the network call on a
 * new worker thread and posts the outcome through a WeakHandler to processHandlerMessage, which
 * updates the adapter, the spinner and the empty-list label. Becoming visible again reloads the
 * list, and tapping a row opens MeetingDetailsMainActivity with that meeting.
 */
package com.solvezo.zhenlipai.activity.home.meeting;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.RecentMeetingAdapter;
import com.solvezo.zhenlipai.business.MeetingBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeetingBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Meeting;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class RecentMeetingFragment extends Fragment implements
		AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {
	/**
	 * Always the same list object the adapter was last given, so the position lookup in
	 * onItemClick matches the rows on screen.
	 */
	private List<Meeting> lists = new ArrayList<Meeting>();
	private RecentMeetingAdapter adapter;
	private FragmentActivity context;
	private MeetingBusiness instance;
	private ListView listView;
	private ProgressBar mProgressBar;
	private TextView isGone;
	private int userId;
	private String token;
	private boolean flag=false;
	private View view;
	private SharedPreferenceUtil preferences;
Handler handler = new WeakHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.recentmeeting, container, false);
		context = this.getActivity();
		// initInstance must run first: initWidget attaches the adapter it creates, and initData
		// needs the preferences and the meeting service.
		initInstance();
		initWidget();
		initData();
		return view;
	}

	private void initWidget() {
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		isGone = (TextView) view.findViewById(R.id.isGone);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void initInstance() {
		preferences = SharedPreferenceUtil.getInstance(context);
		userId = preferences.loadIntPrefer("userId");
		token = preferences.loadStrPrefer("token");
		instance = MeetingBusinessImpl.getInstance();
		adapter = new RecentMeetingAdapter(context, lists, userId + "", token, preferences);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first visible call only sets flag, because onCreateView already starts a load. Each
		// later call with true reloads, so visible, hidden, visible again gives exactly one extra
		// load.
		if (isVisibleToUser) {
			if (flag) {
				initData();
			}
			flag = true;
		}
	}

	private void initData() {
		// When the detector returns 0 no thread starts: the spinner is hidden and the current rows
		// stay.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, R.string.network_unavailable,
					Toast.LENGTH_SHORT).show();
			mProgressBar.setVisibility(View.GONE);
		} else {
			new Thread(()-> {
				try {
					List<Meeting> result;
					// Tourist mode (stored value 2) queries with fixed credentials instead of the
					// user's own id and token.
					if (preferences.loadIntPrefer("isTourist") == 2) {
						result = instance.getRecentMeeting("1093", "TOURIST_TOKEN");
					} else {
						result = instance.getRecentMeeting(userId + "", token);
					}
					// A non-empty result goes out as message 1 carrying the list. An empty result
					// or any exception sends -1.
					if (result.size() > 0) {
						handler.obtainMessage(1, result).sendToTarget();
						return;
					}
					handler.sendEmptyMessage(-1);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Both indicators are hidden before either case, so the label left by an earlier empty
		// result does not linger after a successful reload.
		mProgressBar.setVisibility(View.GONE);
		isGone.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			// lists takes the list that the worker returned, not the one the adapter was built
			// with, so it is handed over again.
			lists = (List<Meeting>) msg.obj;
			adapter.setLists(lists);
			adapter.notifyDataSetChanged();
			break;
		case -1:
			// A fresh empty list clears the old rows, so a failed reload shows the empty label
			// rather than stale meetings.
			lists = new ArrayList<Meeting>();
			adapter.setLists(lists);
			adapter.notifyDataSetChanged();
			isGone.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		FragmentActivity activity = getActivity();
		// Messages are applied only while the host activity exists and is not destroyed, and the
		// fragment is added and not detached, because the handling touches this fragment's views.
		return activity != null && !activity.isDestroyed() && this.isAdded() && !this.isDetached();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, MeetingDetailsMainActivity.class);
		intent.putExtra("meeting", lists.get(position));
		context.startActivity(intent);
	}
}
