/*
 * Shows the signed-in user's recent conversations, newest first, with one row per contact or group
 * whose Easemob conversation holds at least one message. loadUsersWithRecentChat rebuilds
 * resultList from the local contact and group stores. It runs on every resume and whenever the
 * message broadcast arrives, and the adapter is handed that list each time. The click and
 * long-click handlers index resultList by row position, so they depend on the adapter showing that
 * list in the same order. Deleting a conversation removes it from Easemob and from resultList,
 * then refreshes the empty-state label and the main screen's unread badge.
 */
package com.solvezo.zhenlipai.activity.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.adapter.ChatHistoryAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ChatHistoryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView listView;

	private ChatHistoryAdapter adapter;

	private FinalBitmap fb;

	/**
	 * Empty list the adapter is built with; the real rows arrive in onResume through setContacts.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();

	/**
	 * Rows last built by loadUsersWithRecentChat; item clicks and deletes read and change this
	 * list by position.
	 */
	private List<Contact> resultList;

	private TextView title;

	/**
	 * Empty-state label, made visible only when resultList has no rows.
	 */
	private TextView isGone;

	public LinearLayout lay_connect_errormsg;

	public TextView tv_connect_errormsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chathistory_activity);
		initInstance();
		initWidget();
		// The receiver registered here is unregistered in onDestroy, and the two calls must stay
		// paired, since unregisterReceiver throws for a receiver that was never registered.
		registerOcrReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Rebuilt on each resume, so conversations started or read in ChatActivity appear with
		// their current order on return.
		adapter.setContacts(loadUsersWithRecentChat());
		adapter.notifyDataSetChanged();

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(br);
	}

	private void registerOcrReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvezo.zhenlipai.messagereceiver");
		registerReceiver(br, filter);
	}

	/**
	 * Registered from onCreate to onDestroy, so it refreshes the list even while the activity is
	 * paused.
	 */
	BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.solvezo.zhenlipai.messagereceiver"
					.equals(intent.getAction())) {
				Log.i("有消息来了", "有消息来了");
				adapter.setContacts(loadUsersWithRecentChat());
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void initInstance() {
		fb = FinalBitmap.create(context);
		// userId and userName come from BaseActivity; userId is passed to the adapter as text.
		adapter = new ChatHistoryAdapter(context, contacts, fb, userId + "",
				userName);
	}

	@Override
	protected void initWidget() {
		lay_connect_errormsg = (LinearLayout) findViewById(R.id.lay_connect_errormsg);
		tv_connect_errormsg = (TextView) findViewById(R.id.tv_connect_errormsg);

		title = (TextView) findViewById(R.id.title);
		title.setText("消息");
		title.setVisibility(View.VISIBLE);

		isGone = (TextView) findViewById(R.id.isGone);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	/**
	 * 获取所有会话
	 */
	private List<Contact> loadUsersWithRecentChat() {
		List<Contact> list = new ArrayList<Contact>();
		try {
			List<Contact> lists = ContactBusinessImpl.getInstance(context)
					.getDBContact(userId + "", "");
			// Replaced on every call, so a row removed by a long-click delete comes back only if
			// its conversation still has messages.
			resultList = new ArrayList<Contact>();
			for (Contact bean : lists) {
				EMConversation conversation = EMChatManager.getInstance()
						.getConversation(bean.getImUserId());
				// Contacts whose conversation has no messages, such as one never chatted with, are
				// left out.
				if (conversation.getMsgCount() > 0) {
					resultList.add(bean);
				}
			}

			// Groups go into the same list as contacts; onItemClick tells them apart with
			// instanceof ContactGroup.
			List<ContactGroup> groups = ContactGroupBusinessImpl
					.getInstance(context).getGroup(userId + "");
			for (ContactGroup group : groups) {
				EMConversation conversation = EMChatManager.getInstance()
						.getConversation(group.getGroupId());
				if (conversation.getMsgCount() > 0) {
					resultList.add(group);
				}
			}

			// Sorting runs after both loops, so contacts and groups interleave purely by last
			// message time.
			sortUserByLastChatTime(resultList);
			if (resultList.size() > 0) {
				isGone.setVisibility(View.INVISIBLE);
			} else {
				isGone.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no rows left, the global unread count is cleared and the main screen's badge is
		// updated. A failure while updating, such as no main activity, is ignored.
		if (resultList.size() <= 0) {
			// 所有会话都没有清空消息的时候，这个语句是清空未读消息数的
			EMChatManager.getInstance().resetAllUnreadMsgCount();
			try {
				MainActivity.mMainActivity.updateUnreadLabel();
			} catch (Exception e) {

			}
		}
		return resultList;
	}

	/**
	 * Sorts in place, newest last message first. If user1's last message is at 100 and user2's is
	 * at 200, compare returns 1, so user2 ends up before user1; equal times give 0. It reads every
	 * entry's last message, so it relies on loadUsersWithRecentChat keeping only conversations
	 * that have messages.
	 */
	private void sortUserByLastChatTime(List<Contact> contactList) {
		Collections.sort(contactList, new Comparator<Contact>() {
			@Override
			public int compare(Contact user1, Contact user2) {
				EMConversation conversation1 = EMChatManager.getInstance()
						.getConversation(user1.getImUserId());
				EMConversation conversation2 = EMChatManager.getInstance()
						.getConversation(user2.getImUserId());
				EMMessage user2LastMessage = conversation2.getLastMessage();
				EMMessage user1LastMessage = conversation1.getLastMessage();
				if (user2LastMessage.getMsgTime() == user1LastMessage
						.getMsgTime()) {
					return 0;
				}
				return user2LastMessage.getMsgTime() > user1LastMessage
						.getMsgTime() ? 1 : -1;
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the app instead of returning to a previous screen. Menu returns false so the
		// system handles it. Every other key goes to the default handling.
		if (keyCode == event.KEYCODE_BACK) {
			exitApp(context);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, ChatActivity.class);

		// A group opens ChatActivity with chatType 2 and a groupId extra; a contact opens it with
		// chatType 1 and an imUserId extra.
		if (resultList.get(position) instanceof ContactGroup) {
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", resultList.get(position).getImUserId());
		} else {
			intent.putExtra("imUserId", resultList.get(position).getImUserId());
			intent.putExtra("chatType", 1);
		}
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		String[] items = new String[] { "删除消息" };
		Dialog alertDialog = new AlertDialog.Builder(this).setItems(items,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							boolean isGroup = false;
							// The group flag goes to deleteConversation so that Easemob deletes
							// the right kind of conversation.
							if (resultList.get(position) instanceof ContactGroup) {
								isGroup = true;
							}
							EMChatManager.getInstance().deleteConversation(
									resultList.get(position).getImUserId(),
									isGroup);
							// The row is also removed locally, so the screen changes without
							// reloading from the stores.
							resultList.remove(position);
							adapter.notifyDataSetChanged();
							// Unlike loadUsersWithRecentChat, this checks for a missing main
							// activity instead of catching the error.
							if (MainActivity.mMainActivity != null) {
								MainActivity.mMainActivity.updateUnreadLabel();
							}
							if (resultList.size() > 0) {
								isGone.setVisibility(View.INVISIBLE);
							} else {

								isGone.setVisibility(View.VISIBLE);
							}
							break;

						default:
							break;
						}

					}
				}).create();
		alertDialog.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
