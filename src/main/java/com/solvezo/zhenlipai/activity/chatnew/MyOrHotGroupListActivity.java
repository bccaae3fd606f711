/*
 * Shows a paged list of group chats and opens a group's chat when a row is tapped. groupType 1,
 * the default, lists the user's own groups, and 2 lists hot groups. For type 1, groups cached by
 * IMV2GroupContactdb appear first while page 1 loads. initData fetches page cpage on a worker
 * thread into searchMainBean and posts message 1 on success or 2 on failure. MyHandler then merges
 * the page into grouplist_all or rolls cpage back, and onRefresh, onListViewLoad and
 * onActivityResult only adjust cpage before calling initData again.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.GroupAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.IMSearchMainBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyOrHotGroupListActivity extends BaseActivity implements View.OnClickListener,
	SmartListView.OnListViewLoadLinstener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	
	private TextView		search;
	private SmartListView	smartListView;
	private ProgressBar		load_pg;
	private GroupAdapter	groupAdapter;
	private IMSearchMainBean searchMainBean;
	
	/**
	 * Page number starting at 1: refresh and returning from a group chat reset it, onListViewLoad
	 * advances it, and a failed load undoes the advance.
	 */
	private int				cpage		= 1;
	private int				groupType;
	
	private List<ContactGroup>	grouplist_page		= new ArrayList<ContactGroup>();
	/**
	 * Holds every page loaded since page 1; message 1 clears it when cpage is 1 and otherwise
	 * appends the new page.
	 */
	private List<ContactGroup>	grouplist_all		= new ArrayList<ContactGroup>();
	/**
	 * Locally cached groups; onItemClick uses it for positions beyond grouplist_all while the
	 * adapter still shows the cache.
	 */
	private List<ContactGroup>	grouplist_db		= new ArrayList<ContactGroup>();
	
	private MyHandler handler = new MyHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imnew_myorhotgroup_chat_activity);
		
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		groupType = getIntent().getIntExtra("groupType", 1);
	}
	
	@Override
	protected void initInstance() {
		groupAdapter = new GroupAdapter(grouplist_all, context, userId + "", token);
	}
	
	@Override
	protected void initWidget() {
		ImageView backBtn = (ImageView) findViewById(R.id.btn1_iv);
		backBtn.setImageResource(R.drawable.gdl_blue_back);
		backBtn.setVisibility(View.VISIBLE);
		
		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setVisibility(View.VISIBLE);
		
		search = (TextView) findViewById(R.id.search);
		
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		
		smartListView = (SmartListView) findViewById(R.id.smartlistview);
		smartListView.setAdapter(groupAdapter);
		smartListView.setOnListViewLoadLinstener(this);
		smartListView.setOnItemClickListener(this);
		smartListView.setLoadAbale(true);
		
		if (groupType == 1) {
			titleTv.setText("我的群聊");
			search.setHint("查找我的群");
			groupAdapter.setShowAdd(false, true);
			// Only my groups read the cache; hot groups show the progress bar until message 1 or 2
			// hides it.
			getDbData();
		} else if (groupType == 2) {
			load_pg.setVisibility(View.VISIBLE);
			titleTv.setText("热门群聊");
			search.setHint("查找热门群");
			groupAdapter.setShowAdd(true, false);
		}
	}
	
	private void getDbData() {
		try {
			// Any exception while reading the cache is printed and the list stays as it was.
			grouplist_db = IMV2GroupContactdb.getGroupsFromDb(context, userId + "", 0);
			if (grouplist_db.size() > 0) {
				groupAdapter.setList(grouplist_db);
				groupAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		// A result of 0 is taken as no connection: a toast is shown and no message is posted, so
		// the progress bar and loading state stay as they are.
		boolean isHaveNetwork = NetworkDetector.note_Intent(context) == 0 ? false : true;
		if (!isHaveNetwork) {
			Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
			return;
		}
		Thread t = new Thread(() -> {
            try {
                // The empty string is the search keyword, so this requests the unfiltered page
                // cpage. On an exception message 2 is posted, and the list keeps its contents.
                searchMainBean = IMV2Conn.getMyGroupListFromHttp(context, userId + "", token, "", groupType, cpage + "");
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        });
		
		t.start();
	}
	
	@Override
	public void onRefresh() {
		cpage = 1;
		initData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.search:
			Intent intent = new Intent(context, SearchGroupActivity.class);
			intent.putExtra("operationType", groupType);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past grouplist_all belong to the cached list that getDbData showed before the
		// first page arrived; a position past both lists does nothing.
		if (grouplist_all.size() <= position) {
			if (position < grouplist_db.size()) {
				Intent intent = new Intent();
				intent.putExtra("chatType", 2);
				intent.putExtra("imUserId", grouplist_db.get(position).getGroupId());
				intent.putExtra("imNickname", grouplist_db.get(position).getGroupName());
				FeatureRouter.getInstance().startComponentForResult(this,
						"/chat/main", 1, intent.getExtras());
			}
			return;
		}
		if (groupType == 1) {
			Intent intent = new Intent();
			intent.putExtra("chatType", 2);
			intent.putExtra("imUserId", grouplist_all.get(position).getGroupId());
			intent.putExtra("imNickname", grouplist_all.get(position).getGroupName());
			FeatureRouter.getInstance().startComponentForResult(this,
					"/chat/main", 1, intent.getExtras());
		} else if (groupType == 2) {
			// A hot-group row opens its chat only when getIsFriend() returns 1; other taps are
			// ignored.
			if (grouplist_all.get(position).getIsFriend() == 1) {
				Intent intent = new Intent();
				intent.putExtra("chatType", 2);
				intent.putExtra("imUserId", grouplist_all.get(position).getGroupId());
				intent.putExtra("imNickname", grouplist_all.get(position).getGroupName());
				FeatureRouter.getInstance().startComponentForResult(this,
						"/chat/main", 1, intent.getExtras());
			}
		}
	}
	
	@Override
	public void onListViewLoad() {
		// With no connection the loading footer is cleared and cpage is left alone, so the next
		// scroll asks for the same page.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
			smartListView.setLoading(false);
			return;
		}
		cpage++;
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used for every chat started from onItemClick; returning from one
		// reloads my groups from page 1, while hot groups keep their list.
		if (requestCode == 1 && groupType == 1) {
			cpage = 1;
			initData();
		}
	}

	/**
	 * Keeps the activity only through a WeakReference, so a pending message does not hold it;
	 * messages that arrive once it is gone or finishing are dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<MyOrHotGroupListActivity> mActivityRef;

		public MyHandler(MyOrHotGroupListActivity activity) {
			mActivityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivityRef == null) {
				return;
			}
			final MyOrHotGroupListActivity activity = mActivityRef.get();
			if (activity != null) {
				if (!activity.isFinishing()) {
					switch (msg.what) {
						case 1:
							activity.load_pg.setVisibility(View.GONE);
							if (activity.smartListView.isLoading()) {
								activity.smartListView.setLoading(false);
							}
							if (activity.searchMainBean != null) {
								if (activity.groupType == 1) {
									// My groups take getJoingroup() and choose the setShowAdd
									// flags from getGroupNum(); hot groups take getHotgroup().
									activity.grouplist_page = activity.searchMainBean.getJoingroup();
									if (activity.searchMainBean.getGroupNum() > 0) {
										activity.groupAdapter.setShowAdd(false, true);
									} else {
										activity.groupAdapter.setShowAdd(false, false);
									}
								} else {
									activity.grouplist_page = activity.searchMainBean.getHotgroup();
									activity.groupAdapter.setShowAdd(true, false);
								}
								// Page 1 replaces the list and later pages append, so pages 1 and
								// 2 of ten groups each leave twenty rows; a null or empty page
								// adds nothing.
								if (activity.cpage == 1) {
									activity.grouplist_all.clear();
								}
								if (activity.grouplist_page != null && activity.grouplist_page.size() > 0) {
									activity.grouplist_all.addAll(activity.grouplist_page);
								}
							}
							// Setting grouplist_all here also replaces the cached list that
							// getDbData gave the adapter.
							if (activity.grouplist_all.size() > 0) {
								activity.smartListView.setVisibility(View.VISIBLE);
								activity.groupAdapter.setList(activity.grouplist_all);
								activity.groupAdapter.notifyDataSetChanged();
							} else {
								activity.smartListView.setVisibility(View.GONE);
							}
							break;

						case 2:
							activity.load_pg.setVisibility(View.GONE);
							if (activity.smartListView.isLoading()) {
								activity.smartListView.setLoading(false);
							}
							// Undoes the cpage++ from onListViewLoad so the next load requests the
							// same page; page 1 is never decremented.
							if (activity.cpage > 1) {
								activity.cpage--;
							}
							break;

						default:
							break;
					}
				}
			}
		}
	}
}
