/*
 * Shows the message tab, driven by the Hyphenate chat client. The screen has a list of recent
 * one-to-one and group chats, a friend-request header row, and system and hot-group rows.
 * Lifecycle callbacks, local broadcasts and the chat message listener all post REFRESH_MESSAGE to
 * one handler. Handling that message rebuilds the rows through loadUsersWithRecentChat and passes
 * them to the adapter. The rebuild reads the local contact and group tables and keeps only entries
 * whose conversation has messages. It stamps a pin time on pinned conversations, then sorts pinned
 * ones first and the rest newest first. The rebuild and the click handlers share resultList, and
 * the handlers map list positions into it by skipping the header row.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chatnew.adapter.InfoHistoryAdapter;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.activity.me.MeQrCodeActivity;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.zhy.zhyutil.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click, item-click and long-click listener for its own views, and onClick
 * dispatches by view id.
 */
public class HomeInfomationFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Holds the rows last handed to the adapter and is rebuilt on each refresh. Click handlers
	 * index it with the list position minus one, because the header view takes position 0.
	 */
	private List<Contact> resultList;
	/**
	 * Holds the WeChat patients whose conversation has messages, and is built only when the user
	 * type is 0. Otherwise it stays null, and refreshUnreadNum treats null and empty the same way.
	 */
	private List<MyPatient> resultList_patient;
	private RelativeLayout newfriend_message_rl, hotgroup_message_rl, system_message_rl;
	private TextView newfriend_msgNum_tv, hotgroup_msgNum_tv, system_msgNum_tv;
	private LinearLayout layoutTop;
	private TextView newfriend_time_tv, hotgroup_time_tv, system_time_tv;
	private TextView newfriend_message_tv, hotgroup_message_tv, system_message_tv;
	private ListView listView;
	private boolean isHidden;
	/**
	 * Written by setSystemMessage on each refresh and read later in the same refresh by
	 * refreshUnreadNum, so setSystemMessage has to run first.
	 */
	private boolean isHasSystemMsg_unread;
	private TextView search;
	private InfoHistoryAdapter adapter;
	/**
	 * Empty list the adapter is constructed with; later refreshes pass newly built lists through
	 * setContacts.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();
	private LocalBroadcastManager broadcastManager;
	/**
	 * Starts true so the first refresh also runs refreshUnreadNum. loadUsersWithRecentChat clears
	 * it after use, and only the message broadcast sets it again.
	 */
	private boolean messageBroadcastFlag = true;
	private BroadcastReceiver broadcastReceiver;
	private User user;
	/**
	 * The only what-value that processHandlerMessage acts on.
	 */
	private final int REFRESH_MESSAGE = 1;
	// 侧边栏下拉选择PopupWindow
	private DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.imnew_info_main_fragment2, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initInstance creates the adapter that initWidget attaches to the list, so it has to come
		// first. The receiver is registered last, once the views exist.
		initInstance();
		initWidget();
		registerBroadcastReceiver();

	}

	/**
	 * 注册广播
	 */
	private void registerBroadcastReceiver() {

		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		// All three actions share one receiver and each triggers a refresh. They differ only in
		// whether that refresh also clears unread state.
		intentFilter.addAction("com.solvezo.zhenlipai.messagereceiver");
		intentFilter.addAction("com.solvezo.zhenlipai.contactsreceiver");
		intentFilter.addAction("com.solvezo.zhenlipai.groupreceiver");
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				Log.i("IMChatMainFragment-- ", "onReceive");
				// The refresh is queued before the flag is set. The flag then decides whether that
				// refresh runs refreshUnreadNum: true for the message action, false for the
				// contact and group actions.
				handler.sendEmptyMessage(REFRESH_MESSAGE);
				if (intent.getAction().equals("com.solvezo.zhenlipai.messagereceiver")) {
					messageBroadcastFlag = true;
				} else {
					messageBroadcastFlag = false;
				}
			}
		};
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * 都会回调onHiddenChanged(boolean hidden) 判断hidden默认值为false,点击另一个tab, 将会回调hidden为true,
	 * 再次点击这个tab， 将会回调hidden为false
	 * */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes on both hide and show, because either value of hidden queues the same message.
		handler.sendEmptyMessage(REFRESH_MESSAGE);
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.sendEmptyMessage(REFRESH_MESSAGE);
		// Paired with the removal in onStop, so incoming chat messages refresh the list only
		// between onResume and onStop.
		EMClient.getInstance().chatManager().addMessageListener(messageListener); // 本类中的私有对象
	}

	@Override
	public void onStop() {
		super.onStop();
		EMClient.getInstance().chatManager().removeMessageListener(messageListener); // 本类中的私有对象
	}

	@Override
	public void onDestroyView() {
		// The null checks and the reset to null keep a second pass from unregistering the same
		// receiver twice. onViewCreated registers a new receiver each time the view is rebuilt.
		if (broadcastManager != null && broadcastReceiver != null) {
			broadcastManager.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroyView();
	}

	/**
	 * Every refresh request in this class is posted here as REFRESH_MESSAGE, and
	 * processHandlerMessage is the code that acts on it.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	public void processHandlerMessage(Message msg) {
		if (msg.what == REFRESH_MESSAGE) {
			// The adapter is built in initInstance; this check skips a refresh that arrives before
			// it exists.
			if (adapter != null) {
				// loadUsersWithRecentChat also updates the system row and the friend-request
				// header as side effects, so this one call refreshes the whole screen.
				adapter.setContacts(loadUsersWithRecentChat());
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Added in onResume and removed in onStop. Only onMessageReceived acts, by queuing a refresh;
	 * the read, delivery, recall and change callbacks do nothing.
	 */
	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// 收到消息
			handler.sendEmptyMessage(REFRESH_MESSAGE);
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
			// 收到透传消息

		}

		@Override
		public void onMessageRead(List<EMMessage> messages) {
			// 收到已读回执
		}

		@Override
		public void onMessageDelivered(List<EMMessage> message) {
			// 收到已送达回执
		}

		@Override
		public void onMessageRecalled(List<EMMessage> messages) {
			// 消息被撤回
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
			// 消息状态变动
		}
	};

	@Override
	protected void initInstance() {
		try {
			// Reads the user from the local store. An empty name starts a background fetch; a null
			// user skips the fetch and stays null, which the refresh code checks for.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
			if (user != null && CheckUtils.isEmptyOrNull(user.getName())) {
				// 获取用户最新信息数据----begin---
				getUserFromHttp();
				// 获取用户最新信息数据---end---
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new InfoHistoryAdapter(context, contacts, "" + userId);
	}

	/**
	 * 获取用户最新信息
	 */
	private void getUserFromHttp() {
		new Thread(() -> {
			try {
				// Runs on a new thread. It passes the token loaded from preferences and
				// NetworkDetector.note_Intent(context) along with the user id.
				final User user2 = UserBusinessImpl.getInstance(context).getPrefectMessage(userId, spu.loadStrPrefer("token"), 0, NetworkDetector.note_Intent(context), context);
				if (user2 != null) {
					Activity mActivity = getActivity();
					// The fragment may be detached, or its activity finishing, by the time the
					// call returns; the result is then dropped.
					if (mActivity == null || mActivity.isFinishing()) {
						return;
					}
					// The fetched user is assigned back on the UI thread rather than from the
					// worker thread.
					mActivity.runOnUiThread(() -> user = user2);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}).start();
	}

	public LinearLayout lay_connect_errormsg; // 连接不正确显示
	public TextView tv_connect_errormsg;
	private View mStatusBar;

	@Override
	protected void initWidget() {
		layoutTop = getView().findViewById(R.id.title_layout);
		ImageView btn1_iv = getView().findViewById(R.id.btn1_iv);
		btn1_iv.setOnClickListener(this);
		btn1_iv.setImageResource(R.drawable.imv2_contacts);
		btn1_iv.setVisibility(View.VISIBLE);
		TextView title = getView().findViewById(R.id.title);
		title.setText("消息");
		title.setVisibility(View.VISIBLE);

		ImageView btn2_iv = getView().findViewById(R.id.btn2_iv);
		btn2_iv.setOnClickListener(this);
		btn2_iv.setImageResource(R.drawable.imv2_blue_add);
		btn2_iv.setVisibility(View.VISIBLE);
		search = getView().findViewById(R.id.search);
		search.setOnClickListener(this);
		hotgroup_message_rl = getView().findViewById(R.id.hotgroup_message_rl);
		// BuildConfig.SHOW_HOT_GROUP controls this row's visibility. The popup also passes the
		// same flag to the group-chat screen as isHomeEnter.
		if (BuildConfig.SHOW_HOT_GROUP)
			hotgroup_message_rl.setVisibility(View.VISIBLE);
		else
			hotgroup_message_rl.setVisibility(View.GONE);
		hotgroup_message_rl.setOnClickListener(this);

		hotgroup_msgNum_tv = getView().findViewById(R.id.hotgroup_msg_num);
		hotgroup_time_tv = getView().findViewById(R.id.hotgroup_time);
		hotgroup_message_tv = getView().findViewById(R.id.hotgroup_message_tv);

		system_message_rl = getView().findViewById(R.id.system_message_rl);
		system_message_rl.setOnClickListener(this);

		system_msgNum_tv = getView().findViewById(R.id.system_msg_num);
		system_message_tv = getView().findViewById(R.id.system_message_tv);
		system_time_tv = getView().findViewById(R.id.system_time);

		lay_connect_errormsg = getView().findViewById(R.id.lay_connect_errormsg);
		tv_connect_errormsg = getView().findViewById(R.id.tv_connect_errormsg);

		listView = getView().findViewById(R.id.listView);
		// 设置item OnClickListener
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		mStatusBar = getView().findViewById(R.id.m_status_bar);
		StatusBarUtil.setTitleBarHeight(getActivity(), mStatusBar);
		// 初始化好友消息
		@SuppressLint("InflateParams")
		View headerView = LayoutInflater.from(context).inflate(R.layout.imnew_info_main_header, null);
		// The friend-request row lives in a list header, not the fragment layout. It therefore
		// scrolls with the chats and takes list position 0, which both item listeners account for.
		newfriend_message_rl = headerView.findViewById(R.id.newfriend_message_rl);
		newfriend_message_rl.setOnClickListener(this);
		// Returning false leaves the long press unconsumed by this row.
		newfriend_message_rl.setOnLongClickListener(v -> false);

		newfriend_msgNum_tv = headerView.findViewById(R.id.newfriend_msg_num);
		newfriend_time_tv = headerView.findViewById(R.id.newfriend_time);
		newfriend_message_tv = headerView.findViewById(R.id.newfriend_message_tv);
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	/**
	 * 显示系统消息
	 */
	private void setSystemMessage() {
		// Conversation 28355 backs the system row. loadUsersWithRecentChat excludes the same id
		// from the chat rows, and onClick opens it.
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation("28355");
		// With no conversation or no messages, the count is hidden and both texts are cleared, but
		// the row's own visibility is left unchanged.
		if (conversation == null || conversation.getAllMessages().size() <= 0) {
			isHasSystemMsg_unread = false;
			system_msgNum_tv.setVisibility(View.GONE);
			system_message_tv.setText("");
			system_time_tv.setText("");
			return;
		} else {
			system_message_rl.setVisibility(View.VISIBLE);
			// With, say, 5 unread messages the badge shows "5", and isHasSystemMsg_unread stops
			// refreshUnreadNum from marking everything read.
			if (conversation.getUnreadMsgCount() > 0) {// 显示与此用户的消息未读数
				isHasSystemMsg_unread = true;
				system_msgNum_tv.setText(String.valueOf(conversation.getUnreadMsgCount()));
				system_msgNum_tv.setVisibility(View.VISIBLE);
			} else {
				isHasSystemMsg_unread = false;
				system_msgNum_tv.setVisibility(View.GONE);
			}
		}

		List<EMMessage> conversationList = conversation.getAllMessages();
		for (int i = 0; i < conversationList.size(); i++) {
			long msgTime = conversationList.get(i).getMsgTime() / 1000;
			String fromUserId = conversationList.get(i).getFrom();
			boolean isSelf = false;
			if (conversationList.get(i).getMsgId().equals(fromUserId)) {
				isSelf = true;
			}
		}

		// Reached only when at least one message is loaded. The digest goes through EaseSmileUtils
		// so emoji codes render in the spannable text.
		EMMessage lastMessage = conversation.getLastMessage();
		system_message_tv.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, (context))), TextView.BufferType.SPANNABLE);
		system_time_tv.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

	}

	/**
	 * 显示加好友
	 */
	private void newFriendShow() {
		try {
			// Invites in state 0 or 2 count as pending. The count badge shows their total, and the
			// text joins some of their names with 、.
			List<ContactsInvited> newFriendsList = IMV2Contactdb.getContactsInviteds(context, userId + "");
			StringBuilder strInvitedName = new StringBuilder();
			int invateSum = 0;
			for (int i = 0; i < newFriendsList.size(); i++) {
				if (newFriendsList.get(i).getIsAgree() == 0 || newFriendsList.get(i).getIsAgree() == 2) {
					// The check runs before the increment, so names are added while the running
					// sum is 0, 1, 2 or 3. With six pending invites, four names appear, followed
					// by 等人请求添加您为好友.
					if (invateSum <= 3)
						strInvitedName.append(newFriendsList.get(i).getImNickName()).append("、");
					invateSum++;
				}
			}
			if (invateSum > 0) {
				// Drops the trailing 、. An invateSum above zero means at least one name and its
				// separator were appended.
				strInvitedName.deleteCharAt(strInvitedName.length() - 1);
				newfriend_message_rl.setVisibility(View.VISIBLE);
				newfriend_msgNum_tv.setText(String.valueOf(invateSum));// 显示加好友数
				newfriend_msgNum_tv.setVisibility(View.VISIBLE);
				if (invateSum > 3)
					newfriend_message_tv.setText(strInvitedName.toString() + "等人请求添加您为好友");// 最近的请求加好友的人的名字
				else
					// 最近的请求加好友的人的名字
					newfriend_message_tv.setText(strInvitedName.toString() + "请求添加您为好友");

			} else {
				newfriend_message_rl.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有会话
	 */
	private List<Contact> loadUsersWithRecentChat() {
		// These two calls refresh the system and friend-request rows. setSystemMessage must run
		// before refreshUnreadNum reads isHasSystemMsg_unread at the end of this method.
		setSystemMessage();
		newFriendShow();
		if (user != null) {
			// For any other user type, or a null user, resultList_patient keeps its earlier value.
			if (user.getUsertype() == 0) {// 如果是圈内医生，显示微信信息
				List<MyPatient> list = new ArrayList<>();
				try {
					// Queried with -1 and two empty strings. Only patients flagged with
					// isWeChatPat 1 whose conversation already has messages are kept.
					list = MypatientBusinessImpl.getInstance(context).queryMypatientFromDb(-1, userId, "", "");
					resultList_patient = new ArrayList<>();
					for (MyPatient myPatient : list) {
						if (myPatient.getIsWeChatPat() == 1) {
							EMConversation conversation = EMClient.getInstance().chatManager().getConversation(myPatient.getImUserId());
							if (conversation != null && conversation.getAllMessages().size() > 0) {
								resultList_patient.add(myPatient);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Object keys let Integer and String ids share one map. When two rows share a key, the
		// later one overwrites the earlier.
		HashMap<Object, Contact> contactsMap = new HashMap<>();
		List<Contact> msgContactsList = new ArrayList<>();
		try {
			// msgContactsList is declared outside the try so refreshUnreadNum can walk it
			// afterwards, including the groups appended below.
			msgContactsList = IMV2Contactdb.getContactsFromDB(context, "" + userId, "", 1);
			resultList = new ArrayList<>();
			for (int i = 0; i < msgContactsList.size(); i++) {
				// 过滤掉消息为空的会话
				String imUserId = msgContactsList.get(i).getImUserId();
				// Blank ids are skipped, and the trimmed id serves as both the conversation key
				// and the map key.
				if (imUserId != null && !imUserId.trim().isEmpty()) {
					EMConversation conversation = EMClient.getInstance().chatManager().getConversation(imUserId.trim());
					// 排除系统会话且最后一条信息为空的 过滤掉
					if (!"28355".equals(imUserId.trim()) && conversation != null && conversation.getAllMessages().size() > 0) {
						// Keying by the numeric id keeps one row per user when the database holds
						// duplicates. An id that is not a decimal integer is keyed by its text.
						Object contactKey;
						try {
							contactKey = Integer.valueOf(imUserId.trim());
						} catch (NumberFormatException e) {
							contactKey = imUserId.trim();
						}
						contactsMap.put(contactKey, msgContactsList.get(i));
						// A pinned contact without a stored pin time gets the current time in
						// milliseconds as its extension field. The sort then reads that field as
						// the pin time.
						if (msgContactsList.get(i).getIsTop() == 1 && CheckUtils.isEmptyOrNull(conversation.getExtField())) {// 如果是已经置顶的会话，但是数据库没有置顶时间
							conversation.setExtField("" + System.currentTimeMillis());
						}
					}
				}
			}

			if (!contactsMap.isEmpty()) {
				// HashMap iteration order is arbitrary; sortUserByLastChatTime sets the final
				// order afterwards.
				for (Map.Entry<Object, Contact> entry : contactsMap.entrySet()) {
					resultList.add(entry.getValue());
				}
			}

			List<ContactGroup> groups = IMV2GroupContactdb.getGroupsFromDb(context, "" + userId, 0);
			// Groups are appended to msgContactsList so refreshUnreadNum can clear group
			// conversations too; this compiles because ContactGroup is a Contact subtype.
			msgContactsList.addAll(groups);
			for (ContactGroup contactGroup : groups) {
				EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contactGroup.getGroupId());
				// Groups go straight into resultList with no de-duplication, and only when their
				// conversation has messages.
				if (conversation != null && conversation.getAllMessages().size() > 0) {
					resultList.add(contactGroup);
					if (contactGroup.getIsTop() == 1 && CheckUtils.isEmptyOrNull(conversation.getExtField())) {// 如果是已经置顶的会话，但是数据库没有置顶时间
						conversation.setExtField("" + System.currentTimeMillis());
					}
				}
			}
			// Sorting happens after contacts and groups are merged, so pinned groups and pinned
			// contacts are ordered together.
			sortUserByLastChatTime(resultList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// 过滤掉消息未读数为重置未读数
		if (messageBroadcastFlag) {
			// Runs on the first refresh and once after each message broadcast, then clears the
			// flag. Later refreshes from resume, hide or the chat listener do not repeat it until
			// a message broadcast sets it again.
			refreshUnreadNum(msgContactsList);
			messageBroadcastFlag = false;
		}

		// If a database read throws, the exception is printed and whatever resultList holds at
		// that point is returned. That may be the previous list or a partly built one.
		return resultList;
	}

	/**
	 * When no chat row survived filtering, every conversation behind msgContactsList is marked
	 * read and deleted, except the 28355 system conversation. Groups are addressed by group id,
	 * contacts by IM user id. Marking read is attempted only when the conversation exists and has
	 * messages.
	 */
	private void refreshUnreadNum(List<Contact> msgContactsList) {
		if (resultList.size() <= 0) {
			for (Contact contact : msgContactsList) {
				if (contact instanceof ContactGroup) {
					EMConversation conversation = EMClient.getInstance().chatManager().getConversation(((ContactGroup) contact).getGroupId());
					if(conversation != null && conversation.getAllMsgCount()>0) {
						conversation.markAllMessagesAsRead();
					}
					EMClient.getInstance().chatManager().deleteConversation(((ContactGroup) contact).getGroupId(), true);
				} else {
					if (!"28355".equals(contact.getImUserId())) {
						EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contact.getImUserId());
						if(conversation != null && conversation.getAllMsgCount()>0) {
							conversation.markAllMessagesAsRead();
						}
						EMClient.getInstance().chatManager().deleteConversation(contact.getImUserId(), true);
					}
				}
			}
		}

		try {
			// Every conversation is marked read only when the system row has no unread messages
			// and there are no chat rows or patient rows. The null test comes first, so size() is
			// not called on a null patient list.
			if (!isHasSystemMsg_unread) {// 系统消息没有未读
				if (resultList.size() <= 0 && resultList_patient == null) {
					EMClient.getInstance().chatManager().markAllConversationsAsRead();
				}else if (resultList.size() <= 0 && resultList_patient.size() <= 0) {
                    EMClient.getInstance().chatManager().markAllConversationsAsRead();
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// MainActivity.mMainActivity is a static reference; the catch also covers the case
			// where it is null.
			MainActivity.mMainActivity.updateUnreadLabel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 */
	private void sortUserByLastChatTime(List<Contact> contact) {
		// Orders pinned conversations first, most recent pin first, then unpinned ones newest
		// message first. For example, pin times 2000 and 1000 put the 2000 one ahead, and unpinned
		// messages at 500 and 900 put the 900 one ahead. Groups are looked up through getImUserId,
		// like contacts.
		Collections.sort(contact, (con1, con2) -> {
			// 获取ConversationId，
			final EMConversation conversation1 = EMClient.getInstance().chatManager().getConversation(con1.getImUserId());
			final EMConversation conversation2 = EMClient.getInstance().chatManager().getConversation(con2.getImUserId());
			// 获取最后一条消息的时间
			EMMessage emMessage1 = conversation2.getLastMessage();
			EMMessage emMessage2 = conversation1.getLastMessage();
			// An empty extension field means not pinned. If a pin field cannot be parsed as a
			// long, the stack trace is printed and the pair compares as equal through the final
			// return 0.
			if (!conversation1.getExtField().equals("") && !conversation2.getExtField().equals("")) {// 双方都是置顶用户
				try {
					if (Long.parseLong(conversation2.getExtField()) == Long.parseLong(conversation1.getExtField())) {
						return 0;
					} else if (Long.parseLong(conversation2.getExtField()) > Long.parseLong(conversation1.getExtField())) {
						return 1;
					} else {
						return -1;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (conversation1.getExtField().equals("") && !conversation2.getExtField().equals("")) {// 说明第二个置顶，点的第二个的置顶
				return 1;
			} else if (!conversation1.getExtField().equals("") && conversation2.getExtField().equals("")) {
				return -1;
			} else if (conversation1.getExtField().equals("") && conversation2.getExtField().equals("")) {// 都没有置顶

				if (emMessage1.getMsgTime() == emMessage2.getMsgTime()) {
					return 0;
				} else if (emMessage1.getMsgTime() > emMessage2.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}
			return 0;
		});
	}

	/**
	 * Item事件监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the friend-request header, so list positions are shifted by one to index
		// resultList.
		int location = position - 1;

		Intent intent = new Intent();
		// Groups open with chatType 2 and their group name; contacts open with chatType 1 plus
		// their nickname, avatar and remark name.
		if (resultList.get(location) instanceof ContactGroup) {
			intent.putExtra("chatType", 2);
			intent.putExtra("imUserId", resultList.get(location).getImUserId());
			intent.putExtra("imNickname", ((ContactGroup) resultList.get(location)).getGroupName());
		} else {
			intent.putExtra("chatType", 1);
			intent.putExtra("imUserId", resultList.get(location).getImUserId());
			intent.putExtra("imNickname", resultList.get(location).getImNickName());
			intent.putExtra("imUserImage", resultList.get(location).getImUserImage());
			intent.putExtra("remarkName", resultList.get(location).getRemarkName());
		}
		// The chat screen is opened through FeatureRouter by path, with only the intent's extras
		// passed along.
		FeatureRouter.getInstance().startFeatureComponent(context, "/chat/main",intent.getExtras());
	}

	/**
	 * Item长事件监听
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		String[] items = {"删除消息"};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, (dialog, which) -> {
			if (which == 0) {
				// Position 0 is the header row. Instead of deleting a conversation, each invite in
				// state 0 is updated to state 2, the header is hidden and the badge is refreshed.
				if (position == 0) {// 新的朋友
					try {
						List<ContactsInvited> newFriendsList = IMV2Contactdb.getContactsInviteds(context, "" + userId);

						for (int i = 0; i < newFriendsList.size(); i++) {
							if (newFriendsList.get(i).getIsAgree() == 0) {
								IMV2Contactdb.updateInvited(context, "" + userId, newFriendsList.get(i).getImUserId(), 2);
							}
						}

						newfriend_message_rl.setVisibility(View.GONE);
						if (MainActivity.mMainActivity != null)// 取消加好友提示
						{
							MainActivity.mMainActivity.updateUnreadLabel();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {

					// Deletes the conversation through the chat client with its second argument
					// true. It then removes the same row from resultList, hands the list back to
					// the adapter and updates the badge on MainActivity.
					EMClient.getInstance().chatManager().deleteConversation(resultList.get(position - 1).getImUserId(), true);

					resultList.remove(position - 1);
					adapter.setContacts(resultList);
					adapter.notifyDataSetChanged();
					if (MainActivity.mMainActivity != null)
					{
						MainActivity.mMainActivity.updateUnreadLabel();
					}
				}

			}
		});

		builder.create().show();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:// 通讯录
			Intent intent12 = new Intent(context, ContactMainActivity.class);
			startActivity(intent12);
			break;
		case R.id.search:// 搜索
			Intent intent = new Intent(context, SearchContactOrGroupActivity.class);
			intent.putExtra("operationType", 0);
			startActivity(intent);
			break;
		case R.id.btn2_iv:
			// 获取屏幕的宽度
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			List<ChatMoreBean> datas = getPopupWindowData();
			// Both offsets come from the screen width: on a screen 1080 pixels wide they are 470
			// and 1070.
			downPopupwindow.showCirclePopupWindow(context, datas, layoutTop, screenWidth / 2 - 70, screenWidth - 10);
			// Positions 0, 1 and 2 follow the order getPopupWindowData builds: launch group chat,
			// add friend, QR card. The QR screen receives the current user object.
			downPopupwindow.setPopupWindowItemOnclick(position -> {
				switch (position) {
					case 0:
						Intent intent1 = new Intent(getActivity(), LaunchGroupChatMainActivity.class);
						intent1.putExtra("isHomeEnter", BuildConfig.SHOW_HOT_GROUP);
						intent1.putExtra("datatype", 1);
						startActivity(intent1);
						break;
					case 1:
						FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/chat/add_friend");
						break;
					case 2:
						Intent intent3 = new Intent(context, MeQrCodeActivity.class);
						intent3.putExtra("user", user);
						startActivity(intent3);
						break;
				}
			});
			break;
		case R.id.newfriend_message_rl:// 新的朋友
			final Intent intent1 = new Intent(context, NewFriendMainActivity.class);
			startActivity(intent1);
			break;
		case R.id.hotgroup_message_rl:// 热门群聊
			Intent intent2 = new Intent(context, MyOrHotGroupListActivity.class);
			intent2.putExtra("groupType", 2);
			startActivity(intent2);
			break;
		case R.id.system_message_rl:// 系统消息
			// Opens the 28355 conversation with a fixed nickname. The stored avatar is added only
			// when a contact row for that id exists.
			Contact contact = IMV2Contactdb.getContactFromDb(context, userId + "", "28355");
			Intent intent3 = new Intent();
			intent3.putExtra("chatType", 1);
			intent3.putExtra("imUserId", "28355");
			intent3.putExtra("imNickname", "医库小助手");
			if (contact != null) {
				intent3.putExtra("imUserImage", contact.getImUserImage());
			}


			FeatureRouter.getInstance().startFeatureComponent(context, "/chat/main",intent3.getExtras());
		default:
			break;
		}
	}

	/**
	 * 获取 PopupWindow 的Datas 相当于ListView Adapter的数据
	 */
	public List<ChatMoreBean> getPopupWindowData() {
		// Builds exactly three entries with ids 1 to 3. The popup click handler in onClick maps
		// positions 0 to 2 onto this same order.
		List<ChatMoreBean> list = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			ChatMoreBean dataBean = new ChatMoreBean();
			switch (i) {
			case 0:
				dataBean.setId(i + 1);
				dataBean.setImageUrl(R.drawable.imv2_more_launch_groupchat);
				dataBean.setTextName("发起群聊");
				break;
			case 1:
				dataBean.setId(i + 1);
				dataBean.setImageUrl(R.drawable.imv2_more_addfriends);
				dataBean.setTextName("添加好友");
				break;
			case 2:
				dataBean.setId(i + 1);
				dataBean.setImageUrl(R.drawable.imv2_more_qr);
				dataBean.setTextName("二维码名片");
				break;

			default:
				break;
			}
			list.add(dataBean);
		}
		return list;
	}

}
