/*
 * Shows the list of meeting departments and opens a meeting search for the tapped department.
 * onCreateView runs initInstance, initWidget and initData in that order, since the adapter must
 * exist before the list view is bound to it. initData checks the network, then loads the list on a
 * worker thread. It reports through the weak handler with 1 for a non-empty result and -1 for an
 * empty one or a failure. processHandlerMessage hides the progress bar and, only on 1, refreshes
 * the adapter and wires the side bar to the list.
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
import com.solvezo.zhenlipai.adapter.DepartmentsMeetingAdapter;
import com.solvezo.zhenlipai.business.MeetingBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeetingBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Dep;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class DepartmentsMeetingFragment extends Fragment implements AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {
	private View view;
	private int userId;
	private MeetingBusiness instance;
	private ProgressBar mProgressBar;
	private ListView listView;
	private SideBar sideBar;
	private TextView mDialogText;
	private String token;
	private SharedPreferenceUtil preferences;
	private DepartmentsMeetingAdapter adapter;
	private FragmentActivity context;
	private List<Dep> lists = new ArrayList<>();

	Handler handler = new WeakHandler(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.departmentsmeeting, container, false);
		context = getActivity();
		initInstance();
		initWidget();
		initData();
		return view;
	}

	private void initWidget() {
		sideBar = (SideBar) view.findViewById(R.id.sideBar);
		mDialogText = (TextView) view.findViewById(R.id.mDialogText);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void initInstance() {
		preferences = SharedPreferenceUtil.getInstance(context);
		userId = preferences.loadIntPrefer("userId");
		token = preferences.loadStrPrefer("token");
		instance = MeetingBusinessImpl.getInstance();
		adapter = new DepartmentsMeetingAdapter(context, lists);
	}

	private void initData() {
		int enable = NetworkDetector.note_Intent(context);
		// A result of 0 from note_Intent is treated as no network: a toast is shown, the spinner
		// is hidden and nothing is loaded.
		if (enable == 0) {
			Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			mProgressBar.setVisibility(View.GONE);
		} else {
			new Thread(() -> {
				try {
					// tourists load with the shared guest account
					if(preferences.loadIntPrefer("isTourist")==2) {
						// The worker thread replaces the lists field directly; the adapter keeps
						// its earlier list until processHandlerMessage passes the new one on a 1
						// message.
						lists = instance.getdeplst("1093", "GUEST_TOKEN_PLACEHOLDER");
					}else{
						lists = instance.getdeplst(userId + "", token);
					}
					if (lists.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On failure lists may be left unchanged, and the -1 message only hides the
					// spinner without touching the adapter.
					handler.sendEmptyMessage(-1);
				}
			}).start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, SearchMeetingActivity.class);
		// Reads from lists by row position, relying on lists and the adapter holding the same
		// items.
		intent.putExtra("mediDepID", lists.get(position).getMediDepID());
		intent.putExtra("depName", lists.get(position).getDepName());
		context.startActivity(intent);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		mProgressBar.setVisibility(View.GONE);
		if (msg.what == 1) {
			adapter.setMlist(lists);
			adapter.notifyDataSetChanged();
			// The side bar is hooked up only after data arrives, so it indexes a populated list.
			sideBar.setListView(listView);
			sideBar.setTextView(mDialogText);
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		FragmentActivity activity = getActivity();
		// Guard paired with processHandlerMessage, which touches views. It is true only while the
		// host activity exists and is not destroyed and the fragment is added and not detached.
		return activity != null && !activity.isDestroyed() && this.isAdded() && !this.isDetached();
	}
}
