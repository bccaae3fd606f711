/*
 * Lists the meetings the user follows and opens a meeting's detail screen when one is tapped.
 * Loading is lazy: onCreateView loads only if the tab is already visible, and setUserVisibleHint
 * loads again each time the tab becomes visible once the view exists. The worker thread hands its
 * result to the main thread inside the message rather than writing the field.
 * processHandlerMessage then replaces lists, refreshes the adapter and shows the empty-state text
 * on -1.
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
import com.solvezo.zhenlipai.adapter.MyMeetingAdapter;
import com.solvezo.zhenlipai.business.MeetingBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeetingBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Meeting;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingFragment extends Fragment implements AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {
	private View view;
	private int userId;
	private MeetingBusiness instance;
	private ProgressBar mProgressBar;
	private ListView listView;
	private TextView isGone;
	private MyMeetingAdapter adapter;
	private FragmentActivity context;
	private SharedPreferenceUtil preferences;
	private String token;
	private List<Meeting> lists = new ArrayList<>();

	Handler handler = new WeakHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.recentmeeting, container, false);
		context = getActivity();
		initInstance();
		initWidget();
		// When the hint arrives before the view exists, setUserVisibleHint skips loading and this
		// call covers it.
		if (getUserVisibleHint()) {
			initData();
		}
		return view;
	}

	private void initWidget() {
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		isGone =  (TextView) view.findViewById(R.id.isGone);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void initInstance() {
		preferences = SharedPreferenceUtil.getInstance(context);
		userId = preferences.loadIntPrefer("userId");
		token = preferences.loadStrPrefer("token");
		instance = MeetingBusinessImpl.getInstance();
		// The adapter is given this handler, so any messages it posts there also arrive in
		// processHandlerMessage.
		adapter = new MyMeetingAdapter(context, lists, userId + "", token, preferences,handler);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// view != null keeps this from loading before onCreateView has found the widgets; each
		// later switch to this tab reloads.
		if (isVisibleToUser && view != null) {
			initData();
		}
	}

	private void initData() {
		int enable = NetworkDetector.note_Intent(context);
		if (enable == 0) {
			Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			mProgressBar.setVisibility(View.GONE);
		} else {
			new Thread(() -> {
				try {
					// tourists load with the shared guest account
					List<Meeting> result;
					if(preferences.loadIntPrefer("isTourist")==2) {
						result = instance.getMyFocus("1093", "GUEST_TOKEN_PLACEHOLDER");
					}else{
						result = instance.getMyFocus(userId + "", token);
					}
					if (result.size() > 0) {
						// An empty result is still attached to the -1 message, so the shown list
						// is cleared rather than left stale.
						handler.obtainMessage(1, result).sendToTarget();
					} else {
						handler.obtainMessage(-1, result).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The failure message carries no object, so processHandlerMessage keeps the
					// previous list and only shows the empty-state text.
					handler.sendEmptyMessage(-1);
				}
			}).start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, MeetingDetailsMainActivity.class);
		// The whole Meeting object is passed as the extra that MeetingDetailsMainActivity
		// receives.
		intent.putExtra("meeting", lists.get(position));
		context.startActivity(intent);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		mProgressBar.setVisibility(View.GONE);
		// Replaces lists only for a 1 or -1 message carrying a List. For example, three meetings
		// give what 1, a list of size 3 and the empty-state text hidden, while an empty result
		// gives what -1, an empty list and the text shown. Any other message just re-binds the
		// current list.
		if ((msg.what == 1 || msg.what == -1) && msg.obj instanceof List) {
			lists = (List<Meeting>) msg.obj;
		}
		adapter.setLists(lists);
		adapter.notifyDataSetChanged();

		switch (msg.what) {
			case 1:
				isGone.setVisibility(View.GONE);
				break;
			case -1:
				isGone.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		FragmentActivity activity = getActivity();
		// True only while the host activity is alive and the fragment is added and not detached,
		// the state that processHandlerMessage's view updates depend on.
		return activity != null && !activity.isDestroyed() && this.isAdded() && !this.isDetached();
	}
}
