/*
 * Shows a paged list of contacts returned by the business layer's getSameHosdepDataFromHttp,
 * loading the first page as soon as the view is created. Each fetch runs on a new thread, stores
 * its result in page_contacts and posts message 1 for a returned list (possibly empty) or message
 * 2 for null or an exception. processHandlerMessage then hides the progress bar and either merges
 * the page through updateList or ends the pull gesture. Refresh resets cpage to 1 and load-more
 * increments it before calling getData. Replies are not matched to the request that produced them.
 */
package com.solvezo.zhenlipai.activity.contacts.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ContactsAddContactsAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HospitalandDepfriendFragment extends BaseFragment implements YListView.IXListViewListener {

	private ContactsAddContactsAdapter adapter;
	private YListView ylistview;
	private ContactBusiness cb;
	/**
	 * contacts accumulates every loaded page, while page_contacts is overwritten by the worker
	 * thread with each fetched page.
	 */
	private List<Contact> contacts = new ArrayList<>();
	private List<Contact> page_contacts = new ArrayList<>();
	private ProgressBar progressBar;
	private TextView none;
	/**
	 * One-based page number of the page being loaded or last shown.
	 */
	private int cpage = 1;
	Handler handler = new WeakHandler(HospitalandDepfriendFragment.this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contacts_hospitaldep, container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		cb = ContactBusinessImpl.getInstance(getActivity());
		adapter = new ContactsAddContactsAdapter(getActivity(), "" + userId, token);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ylistview = (YListView) getView().findViewById(R.id.ylistview);
		ylistview.setXListViewListener(this);
		// Load-more stays off until a full page of 20 rows arrives.
		ylistview.setPullLoadEnable(false, true);
		ylistview.setAdapter(adapter);
		progressBar = (ProgressBar) getView().findViewById(R.id.branch_progressbar);
		none = (TextView) getView().findViewById(R.id.branch_none);
	}

	@Override
	protected void initData() {
		super.initData();
		// initData runs from onViewCreated after initWidget, so the first fetch starts once the
		// views are bound.
		getData();
	}

	private void getData() {
		int s = NetworkDetector.note_Intent(getActivity());
		// Without a network only a toast appears and no message is sent, so the progress bar is
		// left as it is.
		if (s == 0) {
			Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					page_contacts = cb.getSameHosdepDataFromHttp(userId, token, cpage);
					// A null result sends message 2. An empty list still reaches updateList, which
					// shows the no-data text.
					if (page_contacts != null) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		if (msg.what == 1) {
			progressBar.setVisibility(View.GONE);
			none.setVisibility(View.GONE);
			// The list is made visible again here, because an earlier empty result may have hidden
			// it behind the no-data text.
			ylistview.setVisibility(View.VISIBLE);
			updateList();
		} else if (msg.what == 2) {
			progressBar.setVisibility(View.GONE);
			// A failure on page 1 only stops the refresh. On a later page cpage is rolled back, so
			// a failed page 3 leaves cpage at 2 for the next load-more.
			if (cpage == 1) {
				ylistview.stopRefresh();
			} else {
				ylistview.stopLoadMore();
				cpage--;
			}
		}
	}

	private void updateList() {
		if (cpage == 1) {
			contacts.clear();
			ylistview.setRefreshTime(timeFormat());
			ylistview.stopRefresh();
		} else {
			ylistview.stopLoadMore();
		}

		// Fewer than 20 rows marks the last page and turns load-more off.
		if (page_contacts.size() < 20) {
			ylistview.setPullLoadEnable(false, true);
		} else {
			ylistview.setPullLoadEnable(true, true);
		}

		contacts.addAll(page_contacts);

		// The check uses the combined total, so an empty later page does not replace earlier rows
		// with the no-data text.
		if (contacts.size() > 0) {
			adapter.setContacts(contacts);
			adapter.setFinish(false);
			adapter.notifyDataSetChanged();
		} else {
			ylistview.setVisibility(View.GONE);
			none.setText("暂无数据");
			none.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		int s = NetworkDetector.note_Intent(getActivity());
		if (s == 0) {
			ylistview.stopRefresh();
			Toast.makeText(getActivity(), "刷新失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			cpage = 1;
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		int s = NetworkDetector.note_Intent(getActivity());
		if (s == 0) {
			ylistview.stopLoadMore();
			Toast.makeText(getActivity(), "加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			// cpage is advanced before the fetch, and message 2 rolls it back on failure.
			cpage++;
			getData();
		}
	}

	/**
	 * Formats the current time with the R.string.dataformat pattern for the refresh label, reading
	 * resources through getActivity.
	 */
	private String timeFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat(getActivity().getResources()
				.getString(R.string.dataformat));
		return sdf.format(new Date(System.currentTimeMillis()));
	}
}
