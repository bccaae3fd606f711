/*
 * Lists the signed-in user's contacts from the local store, filtered live by the search box, with
 * a side index bar and a top menu for adding friends or group chats. initData is the single reload
 * path: it runs on resume, on every search edit and on the contacts-refresh broadcast. It refills
 * contacts in place and hands it to the adapter. Rows 0 to 2 open fixed screens and later rows
 * open a one-to-one chat, while tourists are sent to registration instead. Long-pressing a contact
 * row offers deletion, which clears that contact's unread count and removes the friend on a
 * background thread.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.adapter.ContactsAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ContactsActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private TextView title;
	private ImageView add;
	private ListView listView;
	private ContactsAdapter adapter;
	private FinalBitmap fb;
	/**
	 * One list object, created in initInstance and kept for the activity's life. initData refills
	 * it rather than replacing it, and row positions index it directly.
	 */
	private List<Contact> contacts;
	private ContactBusiness cb;
	private EditText search;
	private ImageView search_delete;
	/**
	 * Popup from the latest menuPopupWindow call; its item listener dismisses it after starting
	 * the chosen screen.
	 */
	private PopupWindow popWin;
	private SideBar sideBar;
	private TextView mDialogText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts);
		initInstance();
		initWidget();
		// The receiver stays registered from here until the matching unregister call in onDestroy.
		registerOcrReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads with an empty search key on each resume, so returning from the add or delete
		// screens shows current data.
		initData("");
		MobclickAgent.onResume(this);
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
		filter.addAction("com.solvezo.zhenlipai.contactsreceiver");
		registerReceiver(br, filter);
	}

	/**
	 * Reloads the list with an empty key whenever the contacts-refresh broadcast arrives during
	 * the activity's lifetime.
	 */
	BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.solvezo.zhenlipai.contactsreceiver".equals(intent
					.getAction())) {
				Log.i("刷新好友列表", "刷新好友列表");
				initData("");
			}
		}
	};

	@Override
	protected void initInstance() {
		fb = FinalBitmap.create(context);
		contacts = new ArrayList<Contact>();
		adapter = new ContactsAdapter(context, contacts, userId + "", fb);
		cb = ContactBusinessImpl.getInstance(context);
		BaseActivity.addActivity(this);
	}

	@Override
	protected void initWidget() {
		title = (TextView) findViewById(R.id.title);
		title.setText("联系人");
		title.setVisibility(View.VISIBLE);
		add = (ImageView) findViewById(R.id.btn2_iv);
		add.setImageResource(R.drawable.top_more_icon);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnTouchListener(this);
		listView.setAdapter(adapter);

		sideBar = (SideBar) findViewById(R.id.sideBar);
		sideBar.setOnTouchListener(this);
		mDialogText = (TextView) findViewById(R.id.mDialogText);

		search = (EditText) findViewById(R.id.search);
		// Each text change reruns the query with the trimmed text and toggles the clear button.
		// The listener reads search_delete, which is assigned just below, before any user edit can
		// fire it.
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				String search_str = search.getText().toString().trim();
				if (search_str.length() > 0) {
					search_delete.setVisibility(View.VISIBLE);
				} else {
					search_delete.setVisibility(View.INVISIBLE);
				}
				initData(search_str);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		search_delete = (ImageView) findViewById(R.id.search_delete);
	}

	/**
	 * Uses clear and addAll so the adapter keeps the same list object it was built with;
	 * exceptions are caught and dropped.
	 */
	private void initData(String key) {
		try {
			contacts.clear();
			contacts.addAll(cb.getDBContact(userId + "", key));

			adapter.setMlist(contacts);
			adapter.notifyDataSetChanged();

			sideBar.setListView(listView);
			sideBar.setTextView(mDialogText);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn2_iv:
			menuPopupWindow();
			break;
		// Clearing the text also fires the watcher, which reloads with an empty key and hides the
		// button again.
		case R.id.search_delete:
			search.setText("");
			search_delete.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}

	}

	private void menuPopupWindow() {
		String[] items = new String[] { "添加好友", "添加群聊" };
		ListView mListView = new ListView(context);
		mListView.setCacheColorHint(0);
		mListView
				.setAdapter(new ArrayAdapter<String>(this,
						R.layout.patient_popupwidow_item, R.id.text, items));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					startActivity(new Intent(context,
							ContactsAddContactsActivity.class));
					break;
				case 1:
					startActivity(new Intent(context,
							ContactsGroupsAddActivity.class));
					break;
				default:
					break;
				}
				popWin.dismiss();
			}
		});
		// The focusable popup is half the screen width minus 85 pixels. On a 1080-pixel-wide
		// display that is 455 pixels, so the drop-down x offset from the add icon is 1080 - 455 =
		// 625.
		popWin = new PopupWindow(mListView, getWindowManager()
				.getDefaultDisplay().getWidth() / 2 - 85,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Outside touches dismiss the popup; the background drawable set next lets PopupWindow
		// detect those touches.
		popWin.setOutsideTouchable(true);
		popWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.more_popu_bg));
		popWin.showAsDropDown(add, getWindowManager().getDefaultDisplay()
				.getWidth()
				- popWin.getWidth(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the app. Menu goes to the system. All other keys get the default handling.
		if (keyCode == event.KEYCODE_BACK) {
			exitApp(context);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap on the bare activity area hides the search box keyboard, but only while some view
		// holds focus and has a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(context, search);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(context, search);
			}
		}
		// Returning false lets the list and side bar still handle the same touch for scrolling,
		// clicks and index selection.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A tourist account (flag value 2) is sent to registration from every row, including the
		// fixed rows.
		if (spu.loadIntPrefer("isTourist") == 2) {
			touristRegister(context);
		} else {

			// Rows 0 to 2 are fixed entries. Every other position indexes contacts with no offset,
			// so the row at position n opens a chat with contacts.get(n).
			if (position == 0) {
				startActivity(new Intent(context,
						ContactsAddContactsActivity.class));
			} else if (position == 1) {
				startActivity(new Intent(context,
						ContactsInvitedActivity.class));
			} else if (position == 2) {
				startActivity(new Intent(context, ContactsGroupsActivity.class));
			} else {
				Intent i = new Intent(context, ChatActivity.class);
				i.putExtra("imUserId", contacts.get(position).getImUserId());
				i.putExtra("chatType", 1);
				startActivity(i);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

		// Only rows from position 3 on offer deletion. Rows 0 to 2 still consume the long press,
		// because true is returned for every position.
		if (position != 0 && position != 1 && position != 2) {
			String[] items = new String[] { "删除好友" };
			Dialog alertDialog = new AlertDialog.Builder(this).setItems(items,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								deleteContacts(position);
								break;
							default:
								break;
							}

						}
					}).create();

			alertDialog.show();
		}
		return true;
	}

	private void deleteContacts(final int position) {
		// The id is read now and captured, so the background thread does not depend on the list,
		// which may be reloaded before the thread runs.
		final String imUserId = contacts.get(position).getImUserId();
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(imUserId);
		// Unread messages for this contact are cleared before the friend is removed, and then the
		// main screen's badge is refreshed; errors while refreshing, such as no main activity, are
		// ignored.
		conversation.resetUnsetMsgCount();
		try {
			MainActivity.mMainActivity.updateUnreadLabel();
		} catch (Exception e) {
		}
		// The Easemob delete call runs off the UI thread. On failure the toast is posted back
		// through runOnUiThread, because toasts must be shown from the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().deleteContact(
							imUserId);
				} catch (final Exception e1) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context,
									R.string.connect_failuer_toast,
									1000).show();
						}
					});
				}
			}
		}).start();
	}

}
