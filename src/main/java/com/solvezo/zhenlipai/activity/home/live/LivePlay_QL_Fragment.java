/*
 * Shows a live room's group chat and lets an attested user post to it. setBasicLvOnline must
 * supply the room before onActivityCreated, because initData joins its group chat id and the
 * listeners and sendMessage use it. Incoming text messages for that room get the sender's nickname
 * on one background thread, then are appended to contents by the handler on the UI thread. Tapping
 * the message field opens a popup input, or a dialog leading to AttestationActivity when
 * attestation is not 2. A successful send appends the user's own line, re-enables the buttons and
 * closes the popup. onDestroy removes the listeners, leaves the room and shuts the pool down.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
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
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.adapter.BasicLvOnlineAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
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

public class LivePlay_QL_Fragment extends BaseFragment implements View.OnClickListener{
	
	private ListView messages_lv;
	private BasicLvOnlineAdapter adapter;
	/**
	 * Room descriptor; its group chat id is used to join, to filter incoming messages, to address
	 * sent ones and to leave.
	 */
	private BasicLvOnline basicLvOnline;
	private UserBusiness userBusiness;
	private ContactBusiness contactBusiness;
	/**
	 * A single thread runs the nickname lookups one at a time in submit order, so entries are
	 * posted in the order messages arrived.
	 */
	private ExecutorService fixedThreadPool;
	
	private EMClient emClient;
	private User user;
	/**
	 * Popup input window; null whenever it is not showing, because the dismiss listener and a
	 * successful send both clear it, so popupWindow builds a fresh one next time.
	 */
	private PopupWindow pouWindow;
	private View view;
	/**
	 * Shared with the adapter and changed only on the UI thread, through the handler or
	 * runOnUiThread.
	 */
	private List<BasicLvOnlineEM> contents = new ArrayList<>();
	
	private TextView message_tv;
	private EditText editText;
	private TextView textView;
	private TextView submit_tv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.live_play_ql,container,false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: initInstance creates the adapter and the pool that initWidget binds
		// and that the listeners registered by initData use.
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
		// Undoes the registration made in the join callback of initData.
		emClient.chatManager().removeMessageListener(msgListener);
		emClient.chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
		emClient.chatroomManager().leaveChatRoom(basicLvOnline.getGroupchat_id());
		// Lookups already queued still run; any later execute call is refused.
		fixedThreadPool.shutdown();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		adapter = new BasicLvOnlineAdapter(context, contents);
		emClient = EMClient.getInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		contactBusiness = ContactBusinessImpl.getInstance(context);
		fixedThreadPool = Executors.newFixedThreadPool(1);
		try {
			// If the lookup throws, user stays null.
			user = userBusiness.getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		messages_lv = (ListView)view.findViewById(R.id.basicLv_onLine_ql_list);
		messages_lv.setAdapter(adapter);
		// NORMAL mode only follows new rows when the last row is already visible, so the handler
		// and the send callback also call setSelection to jump to the end.
		messages_lv.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
		message_tv = (TextView)view.findViewById(R.id.basicLv_onLine_ql_tv);
		message_tv.setOnClickListener(this);
		submit_tv = (TextView)view.findViewById(R.id.basicLv_onLine_ql_submit);
		submit_tv.setOnClickListener(this);	
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Listeners are attached only once the join succeeds; if it fails nothing is attached and
		// no messages appear.
		emClient.chatroomManager().joinChatRoom(basicLvOnline.getGroupchat_id(), new EMValueCallBack<EMChatRoom>() {

			@Override
			public void onSuccess(EMChatRoom emChatRoom) {
				emClient.chatManager().addMessageListener(msgListener);
				emClient.chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
			}
			
			@Override
			public void onError(int i, String s) {}
		});		
	}
	
	/**
	 * Every callback is empty; the listener is only added after joining and removed in onDestroy.
	 */
	EMChatRoomChangeListener chatRoomChangeListener=new EMChatRoomChangeListener() {
		@Override
		public void onChatRoomDestroyed(String roomId, String roomName) {

		}
		@Override
		public void onMemberJoined(String roomId, String participant) {

		}
		@Override
		public void onMemberExited(String roomId, String roomName,
                                   String participant) {

		}
		@Override
		public void onRemovedFromChatRoom(String roomId, String roomName, String participant) {

		}
		@Override
		public void onMuteListAdded(String chatRoomId, final List<String> mutes, final long expireTime) {

		}
		@Override
		public void onMuteListRemoved(final String chatRoomId, final List<String> mutes) {

		}
		@Override
		public void onAdminAdded(String chatRoomId, String admin) {

		}
		@Override
		public void onAdminRemoved(String chatRoomId, String admin) {

		}
		@Override
		public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

		}
		@Override
		public void onAnnouncementChanged(String chatRoomId, String announcement) {
		}
	};
	
	EMMessageListener msgListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			for (final EMMessage message:messages) {
				// Skips messages addressed to another room and non-text bodies; for example an
				// image message sent to this room is ignored.
				if (!basicLvOnline.getGroupchat_id().equals(message.getTo())
						|| !(message.getBody() instanceof EMTextMessageBody)) {
					continue;
				}
				final EMMessage emMessage = message;
				fixedThreadPool.execute(new Runnable(){
					@Override
					public void run() {
						// Only text messages of this room reach this point.
						EMTextMessageBody txtBody = (EMTextMessageBody) emMessage.getBody();
						// Turns smiley codes into image spans, but only the span's text is stored
						// in the bean below.
						Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
						Contact contact = null;
						try {
							// Looks up the sender's profile by the sender id; if it throws,
							// contact stays null.
							contact = contactBusiness.getUserInfoFromUrl(String.valueOf(userId), token, emMessage.getFrom());
						} catch (Exception e) {
							e.printStackTrace();
						}finally {
							String nickName = "";
							if (contact!=null) {
								nickName = contact.getImNickName();
							}
							BasicLvOnlineEM bean = new BasicLvOnlineEM();
							bean.setNickName(nickName);
							bean.setContent(span.toString());
							// The handler was created on the thread that built the fragment, so the
							// add and the list refresh happen there.
							handler.obtainMessage(1, bean).sendToTarget();
						}
					}
				});
			}
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
		}
		@Override
		public void onMessageRead(List<EMMessage> messages) {
		}
		@Override
		public void onMessageDelivered(List<EMMessage> messages) {
		}
		@Override
		public void onMessageRecalled(List<EMMessage> messages) {
		}
		@Override
		public void onMessageChanged(EMMessage emMessage, Object change) {
		}
	};
	
	/**
	 * 自定义Handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				contents.add((BasicLvOnlineEM) msg.obj);
				// The adapter gets the same list instance back, and notifyDataSetChanged redraws
				// it.
				adapter.setList(contents);
				adapter.notifyDataSetChanged();
				// contents is non-empty here because case 1 always carries a bean added above, so
				// the index is at least 0.
				messages_lv.setSelection(contents.size()-1);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 对话框
	 */
	private void dialog(){
		// Shown when the user is not attested; the positive button opens AttestationActivity, the
		// negative one just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("参与群聊，先认证");
		builder.setPositiveButton("去认证",new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialogInterface, int i) {
				VdsAgent.onClick(this, dialogInterface, i);
				startActivity(new Intent(context, AttestationActivity.class));
			}
		});
		builder.setNegativeButton("取消",null);
		builder.create();
		// The check always holds, so the dialog is shown through VdsAgent.showAlertDialogBuilder.
		if (builder instanceof AlertDialog.Builder) {
			VdsAgent.showAlertDialogBuilder(builder);
		}else {
			builder.show();
		}
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.basicLv_onLine_ql_tv:
			// Only attestation value 2 opens the input popup; any other value shows the dialog.
			if (user.getAttestation()!=2) {
				dialog();
			}else {
				popupWindow(v);
			}
			break;
		case R.id.basicLv_onLine_ql_submit:
		// The submit button in the layout and the one in the popup both send through this branch.
		case R.id.basicLv_onLine_ql_pop_submit:
			// the input field only exists once the popup has been opened
			final String msg = editText != null ? editText.getText().toString() : "";
			if (msg!=null&&msg.length()>0) {
				// Both buttons are disabled so the same text can't be sent twice while the send is
				// pending; the callbacks in sendMessage enable them again.
				submit_tv.setClickable(false);
				textView.setClickable(false);
				// Both fields are cleared before sending; the text itself is kept in msg.
				message_tv.setText("");
				editText.setText("");
				SoftInputManage.close(context, editText);
				sendMessage(msg);
			}else {
				Toast toast = Toast.makeText(context, "消息内容不能为空", Toast.LENGTH_SHORT);
				if (toast instanceof Toast) {
					VdsAgent.showToast(toast);
				}else {
					toast.show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发送消息
	 */
	private void sendMessage(final String msg){
		// The room's group chat id is the recipient, and the chat type is set to ChatRoom so the
		// id is addressed as a chat room.
		EMMessage eMMessage  = EMMessage.createTxtSendMessage(msg, basicLvOnline.getGroupchat_id());
		eMMessage.setChatType(EMMessage.ChatType.ChatRoom);
		EMClient.getInstance().chatManager().sendMessage(eMMessage);
		eMMessage.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						User user = null;
						try {
							// The user's own name is read again for the new line; if the lookup
							// throws, user stays null.
							user = UserBusinessImpl.getInstance(context).getUserById(userId);
						} catch (Exception e) {
							e.printStackTrace();
						}
						BasicLvOnlineEM bean = new BasicLvOnlineEM();
						bean.setNickName(user.getName());
						bean.setContent(msg);
						// The sent text is appended here, not through msgListener, with the same
						// refresh and scroll steps the handler uses.
						contents.add(bean);
						adapter.setList(contents);
						adapter.notifyDataSetChanged();
						messages_lv.setSelection(contents.size()-1);
						submit_tv.setClickable(true);
						textView.setClickable(true);
						// the popup may already have been dismissed by the user
						if (pouWindow != null) {
							pouWindow.dismiss();
							pouWindow = null;
						}
					}
				});
			}
			
			@Override
			public void onProgress(int i, String s) {
				
			}
			
			@Override
			public void onError(int i, String s) {
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure the popup stays open, but the typed text was already cleared
						// in onClick.
						submit_tv.setClickable(true);
						textView.setClickable(true);
						Toast.makeText(context, "消息发送失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	
	/**
	 * Must be called before onActivityCreated, since initData joins the room stored here.
	 */
	public void setBasicLvOnline(BasicLvOnline basicLvOnline) {
		this.basicLvOnline = basicLvOnline;
	}
	
	private void popupWindow(View v){
		View popupWindow = LayoutInflater.from(context).inflate(R.layout.basiclevel_onlineplay_ql_pop, null);
		// The field and its button are replaced each time the popup opens, so onClick and
		// sendMessage always act on the latest popup's views.
		editText = (EditText) popupWindow.findViewById(R.id.basicLv_onLine_ql_pop_et);
		textView = (TextView) popupWindow.findViewById(R.id.basicLv_onLine_ql_pop_submit);
		textView.setOnClickListener(this);
		if (pouWindow==null) {
			// focusable true lets the edit field take keyboard input; the 55dp height is converted
			// to pixels for this screen.
			pouWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 55.0F), true);
			pouWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pouWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			pouWindow.setOutsideTouchable(true);
		}
		// The colour's alpha byte is zero, so the background is fully transparent.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the field lets the next tap build a new window; the trimmed draft is
				// copied back into message_tv as a preview.
				pouWindow = null;
				message_tv.setText(editText.getText().toString().trim());
			}
		});
		if (pouWindow instanceof PopupWindow) {
			// The check always holds, so the popup is shown through VdsAgent.showAtLocation,
			// anchored at the bottom start.
			VdsAgent.showAtLocation(pouWindow, v, Gravity.START | Gravity.BOTTOM, 0, 0);
		}else {
			pouWindow.showAtLocation(v, Gravity.START | Gravity.BOTTOM, 0, 0);
		}
	}
}
