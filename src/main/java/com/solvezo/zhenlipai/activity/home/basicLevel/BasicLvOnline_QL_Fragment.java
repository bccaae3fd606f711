/*
 * Runs the live chat-room panel of an online course, joining the IM chat room whose id is
 * OnlinePlayActivity.basicLvOnline's groupchat id. The message and room listeners are registered
 * only after the join succeeds. Each incoming text message for that room is handed to a two-thread
 * pool, which looks up the sender's nickname and posts a bean to the main-thread handler to append
 * to contents. A tap on message_tv opens a popup input. Either submit button sends the typed text
 * with sendMessage, and the sender's own message is appended locally only when sending succeeds.
 * onDestroy removes both listeners, shuts the pool down and leaves the room.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BasicLvOnlineAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.BasicLvOnlineEM;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基础难度-在线播放页面 IM 群聊
 */
public class BasicLvOnline_QL_Fragment extends BaseFragment implements
		View.OnClickListener {
	private View view;
	private ExecutorService fixedThreadPool;
	private EMClient emClient;
	private ListView messages_lv;
	private BasicLvOnlineAdapter adapter;
	private PopupWindow pouWindow;
	/**
	 * Backs the adapter and is only appended from the handler and from runOnUiThread callbacks, so
	 * every change happens on the main thread.
	 */
	private List<BasicLvOnlineEM> contents = new ArrayList<BasicLvOnlineEM>();
	private BasicLvOnline basicLvOnline;
	/**
	 * textView is the popup's submit button and stays null until popupWindow() first runs.
	 */
	private TextView message_tv, submit_tv, textView;
	private EditText editText;
	private ContactBusiness contactBusiness;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.context = getActivity();
		view = inflater
				.inflate(R.layout.basiclevel_onlineplay_ql, container, false);
		return view;
	}

	// 销毁监听
	private PopupWondowsDismiss popupWondowsDismiss;

	/**
	 * The first listener set is kept, and later calls are ignored.
	 */
	public void setPopupWondowsDismiss(
			PopupWondowsDismiss popupWondowsDismiss) {
		if (this.popupWondowsDismiss == null) {
			this.popupWondowsDismiss = popupWondowsDismiss;
		}
	}

	public interface PopupWondowsDismiss {
		public void dismissListener();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initInstance must come first because it creates the adapter, client and pool that
		// initWidget binds and initData uses.
		initInstance();
		initWidget();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes what initData's success callback registered. shutdown() still runs tasks already
		// queued, and those may post beans to the handler afterwards.
		emClient.chatroomManager().removeChatRoomChangeListener(
				chatRoomChangeListener);
		emClient.chatManager().removeMessageListener(msgListener);
		fixedThreadPool.shutdown();
		emClient.chatroomManager().leaveChatRoom(
				basicLvOnline.getGroupchat_id());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		basicLvOnline = OnlinePlayActivity.basicLvOnline;
		adapter = new BasicLvOnlineAdapter(context, contents);
		emClient = EMClient.getInstance();
		contactBusiness = ContactBusinessImpl.getInstance(context);
		// With two workers, two nickname lookups can run at once, so beans can reach the list in a
		// different order than the messages arrived.
		fixedThreadPool = Executors.newFixedThreadPool(2);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		messages_lv = (ListView) view
				.findViewById(R.id.basicLv_onLine_ql_list);
		messages_lv.setAdapter(adapter);
		messages_lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

		message_tv = (TextView) view.findViewById(R.id.basicLv_onLine_ql_tv);
		message_tv.setOnClickListener(this);

		submit_tv = (TextView) view
				.findViewById(R.id.basicLv_onLine_ql_submit);
		submit_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// 加入聊天室
		emClient.chatroomManager().joinChatRoom(basicLvOnline.getGroupchat_id(),
				new EMValueCallBack<EMChatRoom>() {
					@Override
					public void onSuccess(EMChatRoom emChatRoom) {
						// 注册消息监听
						emClient.chatManager().addMessageListener(msgListener);
						// 聊天室状态监听
						emClient.chatroomManager().addChatRoomChangeListener(
								chatRoomChangeListener);
					}

					@Override
					public void onError(int i, String s) {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								Toast toast = Toast.makeText(context, "加入聊天室失败", Toast.LENGTH_SHORT);
								VdsAgent.showToast(toast);
							}
						});
					}
				});
	}

	EMMessageListener msgListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// 收到消息
			for (final EMMessage em : messages) {
				// Skips anything that is not a chat-room message, is addressed to a different
				// room, or has a non-text body.
				if (em.getChatType() != EMMessage.ChatType.ChatRoom
						|| !basicLvOnline.getGroupchat_id().equals(em.getTo())
						|| !(em.getBody() instanceof EMTextMessageBody)) {
					continue;
				}
				// The smiley conversion and contact lookup run on the pool instead of the SDK's
				// listener thread.
				fixedThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						// Only this room's text messages get here, so the body is an
						// EMTextMessageBody.
						EMTextMessageBody txtBody = (EMTextMessageBody) em
								.getBody();
						Spannable span = EaseSmileUtils.getSmiledText(context,
								txtBody.getMessage());
						String nickName = "";
						Contact contact = null;
						try {
							// userId and token are inherited fields identifying the current user,
							// and em.getFrom() gives the sender whose contact is fetched.
							contact = contactBusiness
									.getUserInfoFromUrl(String.valueOf(userId),
											token, em.getFrom());

						} catch (Exception e) {

							e.printStackTrace();
						} finally {
							// Because this runs in finally, a bean is still posted when the lookup
							// throws. Its nickname is then "", for example an empty name beside
							// the message text.
							nickName = (contact != null) ? contact
									.getImNickName() : "";
							BasicLvOnlineEM bean = new BasicLvOnlineEM();
							bean.setNickName(nickName);
							bean.setContent(span.toString());
							// Runs on a pool thread, so the bean and list refresh are posted to
							// the main-thread handler as what = 1.
							handler.obtainMessage(1, bean).sendToTarget();
						}
					}
				});
			}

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

	EMChatRoomChangeListener chatRoomChangeListener = new EMChatRoomChangeListener() {
		@Override
		public void onChatRoomDestroyed(String roomId, String roomName) {
			// Room membership events are only logged, and the rest are ignored.
			Log.e("------", "onChatRoomDestroyed");
		}

		@Override
		public void onMemberJoined(String roomId, String participant) {
			Log.e("------", "onMemberJoined");
		}

		@Override
		public void onMemberExited(String roomId, String roomName,
				String participant) {
			Log.e("------", "onMemberExited");
		}

		@Override
		public void onRemovedFromChatRoom(String roomId, String roomName,
				String participant) {
		}

		@Override
		public void onMuteListAdded(String chatRoomId, List<String> mutes,
				long expireTime) {
		}

		@Override
		public void onMuteListRemoved(String chatRoomId, List<String> mutes) {
		}

		@Override
		public void onAdminAdded(String chatRoomId, String admin) {
		}

		@Override
		public void onAdminRemoved(String chatRoomId, String admin) {
		}

		@Override
		public void onOwnerChanged(String chatRoomId, String newOwner,
				String oldOwner) {
		}

		@Override
		public void onAnnouncementChanged(String chatRoomId, String announcement) {
		}
	};

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.basicLv_onLine_ql_tv:// 留言内容
			popupWindow(view);
			break;
		case R.id.basicLv_onLine_ql_submit:// 提交
		case R.id.basicLv_onLine_ql_pop_submit:// 提交
			// Both submit buttons share this path. Before popupWindow() has run, there is no
			// editText, and the message is empty.
			final String msg = editText != null ? editText.getText().toString() : "";
			if (msg != null && msg.length() > 0) {
				// Both submit buttons stay disabled until the send ends. They are re-enabled
				// in onSuccess and onError.
				submit_tv.setClickable(false);
				textView.setClickable(false);
				// msg has already been captured, so clearing the preview and input here does not
				// change what is sent. textView is non-null on this path, since a non-empty msg
				// needs editText, and popupWindow sets both together.
				message_tv.setText("");
				editText.setText("");
				SoftInputManage.close(context, editText);
				sendMessage(msg);
			} else {
				Toast toast = Toast.makeText(context, "消息内容不能为空", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			}
			break;
		}
	}

	/**
	 * 留言
	 */
	private void sendMessage(final String msg) {
		String chatroomName = basicLvOnline.getGroupchat_id();
		// The room id is used as the recipient, and setting the ChatRoom type below is what makes
		// it a room message.
		EMMessage eMMessage = EMMessage.createTxtSendMessage(msg, chatroomName);
		// 如果是群聊，设置chattype,默认是单聊
		eMMessage.setChatType(EMMessage.ChatType.ChatRoom);
		// 消息发出去的回调
		eMMessage.setMessageStatusCallback(new EMCallBack() {
			public void onSuccess() {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						User user = null;
						// The local user record supplies the display name, and a failed lookup
						// leaves the name empty.
						try {
							user = UserBusinessImpl.getInstance(context)
									.getUserById(userId);
						} catch (Exception e) {
							e.printStackTrace();
						}
						BasicLvOnlineEM bean = new BasicLvOnlineEM();
						bean.setNickName(user != null ? user.getName() : "");
						bean.setContent(msg);
						// The sender's own message is added only after the send is confirmed, and
						// it is scrolled into view like incoming ones.
						contents.add(bean);
						adapter.setList(contents);
						adapter.notifyDataSetChanged();
						messages_lv.setSelection(contents.size() - 1);
						submit_tv.setClickable(true);
						textView.setClickable(true);
						if (pouWindow != null) {
							pouWindow.dismiss();
						}
						// Clearing the reference makes the next popupWindow() call build a new
						// window.
						pouWindow = null;
					}
				});
			}

			public void onProgress(int progress, String status) {
			}

			// On failure the buttons are re-enabled, but the input was already cleared in onClick,
			// so the text has to be typed again.
			public void onError(int code, String error) {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						submit_tv.setClickable(true);
						textView.setClickable(true);
						Toast toast = Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT);
						VdsAgent.showToast(toast);
					}
				});
			}
		});
		// 发送消息
		EMClient.getInstance().chatManager().sendMessage(eMMessage);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 is handled, which is the code the pool tasks use to post incoming
			// message beans.
			switch (msg.what) {
			case 1:
				contents.add((BasicLvOnlineEM) msg.obj);
				adapter.setList(contents);
				adapter.notifyDataSetChanged();
				// Jumps to the newest message; an entry was just added above.
				messages_lv.setSelection(contents.size() - 1);
				break;
			}
		}
	};

	private void popupWindow(View view) {// 留言框
		// A new content view is inflated each time, and editText and textView are rebound to it.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.basiclevel_onlineplay_ql_pop, null);

		editText = (EditText) contentView
				.findViewById(R.id.basicLv_onLine_ql_pop_et);

		textView = (TextView) contentView
				.findViewById(R.id.basicLv_onLine_ql_pop_submit);
		textView.setOnClickListener(this);

		if (pouWindow == null) { // 延迟加载
			pouWindow = new PopupWindow(contentView,
					WindowManager.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(getActivity(), 55f), true);
			pouWindow
					.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pouWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			// 不设置可能会在弹出软键盘后挡住内容
			pouWindow.setOutsideTouchable(true);
		}

		// ColorDrawable takes an ARGB int, so 0xffffff has zero alpha and draws a fully
		// transparent background.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {// 销毁popupwindow
					@Override
					public void onDismiss() {
						// On dismiss, the trimmed input is copied into message_tv as a preview, so
						// typing "  hi " shows "hi" there.
						pouWindow = null;
						message_tv.setText(editText.getText().toString().trim());
					}
				});
		// Anchored at the bottom-start of the tapped view's window with zero offsets, so the popup
		// sits along the bottom edge.
		VdsAgent.showAtLocation(pouWindow, view, Gravity.START | Gravity.BOTTOM, 0, 0);
	}
}
