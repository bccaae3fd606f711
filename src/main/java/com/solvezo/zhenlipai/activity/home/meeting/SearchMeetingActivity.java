/*
 * Lists the meetings of one department, whose id and name arrive as intent extras. onCreate reads
 * the extras and builds the adapter from the inherited context, user id, token and preferences. It
 * then binds the views with the name as title and loads on a worker thread. The worker stores its
 * result in lists and signals the outcome through a WeakHandler to processHandlerMessage, which
 * hands the list to the adapter or shows the empty label. A tapped row opens
 * MeetingDetailsMainActivity.
 */
package com.solvezo.zhenlipai.activity.home.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.RecentMeetingAdapter;
import com.solvezo.zhenlipai.business.MeetingBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeetingBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Meeting;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchMeetingActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private List<Meeting> lists = new ArrayList<Meeting>();
	private RecentMeetingAdapter adapter;
	private MeetingBusiness instance;
	private ListView listView;
	private ProgressBar mProgressBar;
	private TextView isGone, back, title;
	private String mediDepID;
	private String depName;
	Handler handler = new WeakHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchmeeting);
		// The extras are read first because initWidget shows depName as the title, and
		// initInstance runs before initWidget because the list view takes the adapter it builds.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		mediDepID = getIntent().getStringExtra("mediDepID");
		depName = getIntent().getStringExtra("depName");
	}

	@Override
	protected void initWidget() {
		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(depName);
		isGone = (TextView) findViewById(R.id.isGone);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initInstance() {
		instance = MeetingBusinessImpl.getInstance();
		adapter = new RecentMeetingAdapter(context, lists, userId + "", token, spu);
	}

	@Override
	protected void initData() {
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, R.string.network_unavailable, 1000).show();
			mProgressBar.setVisibility(View.GONE);
		} else {
			new Thread(()-> {
				try {
					// Tourist mode (stored value 2) uses fixed credentials. Both branches pass the
					// department id and a single space as the last argument.
					if (spu.loadIntPrefer("isTourist") == 2) {
						lists = instance.getMeetingList("1093", "TOURIST_TOKEN",
								mediDepID, " ");
					} else {
						lists = instance.getMeetingList(userId + "", token,
								mediDepID, " ");
					}
					// The worker writes lists itself and sends only a code: 1 for a non-empty
					// result, -1 for an empty result or an exception.
					if (lists.size() > 0) {
						handler.sendEmptyMessage(1);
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
		mProgressBar.setVisibility(View.GONE);
		isGone.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			adapter.setLists(lists);
			adapter.notifyDataSetChanged();
			break;
		// The adapter is not updated here, so it keeps whatever list it was last given.
		case -1:
			isGone.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, MeetingDetailsMainActivity.class);
		// lists holds what the worker last stored, which after a successful load is the same list
		// passed to the adapter.
		intent.putExtra("meeting", lists.get(position));
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn1_tv) {
			finish();
		}
	}
}
