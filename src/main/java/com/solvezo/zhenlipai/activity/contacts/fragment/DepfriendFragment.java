/*
 * Lists the friends in a department picked from a spinner, fetching them page by page from the
 * contact business layer on background threads. Picking a department starts a fresh search from
 * page 1 behind a progress dialog, while pull-to-refresh and load-more reuse the selected
 * department through getData. Each fetch captures its page number and a new requestId, and replies
 * carry both back through the handler to processHandlerMessage. Only the reply to the latest
 * request updates cpage, page_contacts and the accumulated contacts list. Picking the placeholder
 * entry hides the list instead of searching.
 */
package com.solvezo.zhenlipai.activity.contacts.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ContactsAddContactsAdapter;
import com.solvezo.zhenlipai.adapter.DepSpinnerAdapter;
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

public class DepfriendFragment extends BaseFragment implements YListView.IXListViewListener {

	private Spinner spinner;
	private YListView ylistview;
	private ContactsAddContactsAdapter adapter;

	private ContactBusiness cb;
	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

	/**
	 * contacts holds every page loaded so far, in order, while page_contacts holds only the latest
	 * page, which updateList appends to it.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();
	private List<Contact> page_contacts = new ArrayList<Contact>();
	/**
	 * One-based page number of the page last requested or shown.
	 */
	private int cpage = 1;
	/**
	 * Incremented by every fetch, and only replies tagged with the current value are applied. For
	 * example, a load-more reply tagged 4 that arrives after a refresh has taken id 5 is dropped.
	 */
	private int requestId = 0;

	Handler handler = new WeakHandler(DepfriendFragment.this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contacts_cond_search, container, false);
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
		cb = ContactBusinessImpl.getInstance(context);
		adapter = new ContactsAddContactsAdapter(getActivity(), "" + userId, token);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		spinner = (Spinner) getView().findViewById(R.id.spinner_department);
		// This local adapter shadows the adapter field, which is the one the list uses below.
		DepSpinnerAdapter adapter = new DepSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.branch));
		spinner.setAdapter(adapter);
		setStyle(spinner);

		ylistview = (YListView) getView().findViewById(R.id.con_listview);
		ylistview.setXListViewListener(this);
		ylistview.setAdapter(this.adapter);
	}

	private void setStyle(final Spinner spinner) {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The selected row's view is restyled on every selection, so the shown department
				// keeps this colour, size and alignment.
				TextView tv = (TextView) arg1;
				tv.setTextColor(getResources().getColor(R.color.register));
				tv.setTextSize(17f);
				tv.setGravity(Gravity.LEFT);
				String s = spinner.getSelectedItem().toString();
				// The placeholder entry sends message 2, which hides the list rather than
				// searching.
				if (!"选择科室".equals(s)) {
					// Resetting to page 1 makes updateList clear the previous department's rows
					// before adding the new ones.
					cpage = 1;
					searchContacts(s);
				} else {
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	private void searchContacts(final String department) {
		final ProgressDialog progressdialog = ProgressDialog
				.show(getActivity(), "", "正在查找好友...", true, true);
		// Page and id are captured before the thread starts, so later changes to cpage or
		// requestId cannot alter what this request reports.
		final int page = cpage;
		final int id = ++requestId;
		new Thread(() -> {
			try {
				// The page travels in message 1 and is stored in page_contacts on the handler's
				// thread before updateList reads it.
				List<Contact> result = cb.getConditionsFriends(userId, token, department, page);
				if (result.size() > 0) {
					handler.sendMessage(handler.obtainMessage(1, page, id, result));
				} else {
					// An empty result only shows a toast and sends no message. The list keeps its
					// previous rows, and any older pending reply is now ignored because requestId
					// has moved on.
					FragmentActivity fragmentActivity = getActivity();
					// The worker thread can outlive the fragment, so the toast is posted only
					// while an unfinished activity exists.
					if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
						fragmentActivity.runOnUiThread(() -> Toast.makeText(getActivity(), "此科室不存在好友",
								Toast.LENGTH_SHORT).show());
					}
				}
			} catch (Exception e) {
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
					fragmentActivity.runOnUiThread(() -> Toast.makeText(getActivity(),
							"网络连接失败，稍后重试", Toast.LENGTH_SHORT).show());
				}
			} finally {
				try {
					// Any exception from dismiss is swallowed, so it cannot escape the worker
					// thread.
					progressdialog.dismiss();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// 1 carries a non-empty page, 2 hides the list, and 3 reports an empty or failed fetch.
		// Replies from a superseded request are ignored.
		switch (msg.what) {
			case 1:
				// arg1 holds the page and arg2 holds the request id given to obtainMessage.
				if (msg.arg2 == requestId) {
					cpage = msg.arg1;
					page_contacts = (List<Contact>) msg.obj;
					updateList();
				}
				break;
			case 3:
				if (msg.arg2 == requestId) {
					if (msg.arg1 == 1) {
						ylistview.stopRefresh();
					} else {
						// A failed load-more steps cpage back, so the next load-more retries the
						// same page. For example, a failed page 3 leaves cpage at 2, and the next
						// load-more asks for 3 again.
						cpage = msg.arg1 - 1;
						ylistview.stopLoadMore();
					}
				}
				break;
			case 2:
				ylistview.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	private void updateList() {
		ylistview.setVisibility(View.VISIBLE);
		// Page 1 replaces the list and stamps the refresh time, while later pages append.
		if (cpage == 1) {
			contacts.clear();
			ylistview.setRefreshTime(timeFormat());
			ylistview.stopRefresh();
		} else {
			ylistview.stopLoadMore();
		}
		// A page with fewer than 20 rows is treated as the last and turns load-more off. A full
		// page of exactly 20 keeps it on, and a following empty page comes back as message 3.
		if (page_contacts.size() < 20) {
			ylistview.setPullLoadEnable(false, true);
		} else {
			ylistview.setPullLoadEnable(true, true);
		}
		contacts.addAll(page_contacts);
		adapter.setContacts(contacts);
		adapter.setFinish(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		int s = NetworkDetector.note_Intent(context);

		// When note_Intent returns 0, the gesture is stopped and a toast is shown without
		// fetching.
		if (s == 0) {
			ylistview.stopRefresh();
			Toast.makeText(getActivity(), TOAST_REFRESH, Toast.LENGTH_SHORT).show();
		} else {
			cpage = 1;
			String item_s = spinner.getSelectedItem().toString();
			if (!"选择科室".equals(item_s)) {
				getData(item_s);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public void onLoadMore() {
		int s = NetworkDetector.note_Intent(context);
		if (s == 0) {
			ylistview.stopLoadMore();
			Toast.makeText(getActivity(), TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		} else {
			// cpage is advanced before the fetch, and message 3 rolls it back if that page is
			// empty or fails.
			cpage++;
			String item_s = spinner.getSelectedItem().toString();
			if (!"选择科室".equals(item_s)) {
				getData(item_s);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Unlike searchContacts, this shows no dialog, and an empty or failed page sends message 3.
	 */
	private void getData(final String item_s) {
		final int page = cpage;
		final int id = ++requestId;
		new Thread(() -> {
			try {
				List<Contact> result = cb.getConditionsFriends(userId, token, item_s, page);
				if (result.size() > 0) {
					handler.sendMessage(handler.obtainMessage(1, page, id, result));
				} else {
					handler.sendMessage(handler.obtainMessage(3, page, id));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(3, page, id));
				FragmentActivity fragmentActivity = getActivity();
				if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
					fragmentActivity.runOnUiThread(() -> Toast.makeText(fragmentActivity,
							"网络连接失败，稍后重试", Toast.LENGTH_SHORT).show());
				}
			}
		}).start();
	}

	/**
	 * Formats the current time with the pattern from R.string.dataformat, for the list's
	 * refresh-time label.
	 */
	private String timeFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat(context.getResources()
				.getString(R.string.dataformat));
		return sdf.format(new Date(System.currentTimeMillis()));
	}
}
