/*
 * Shows one group chat's settings and member grid, reading members from a local group store and
 * keeping that store in step with the EMClient group manager. onCreate must run getIntentData,
 * initInstance and initWidget in that order, because the adapter and the header need the owner id
 * and group name loaded from the store. A background refresh then writes server data into the
 * store and rebuilds the grid through initData, which also runs on every resume. Renaming, editing
 * the own group card, adding members, dissolving and leaving all run on worker threads and return
 * to the UI thread before touching views. A registered group listener closes the screen when this
 * group is destroyed or the user is removed from it.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.ui.EaseGroupRemoveListener;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsGroupsMemberAdapter;
import com.solvezo.zhenlipai.business.ContactGroupBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.SwitchView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupsMemberActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	/**
	 * Member rows of this group. initData replaces this reference on each refresh, so the adapter
	 * must be handed the new list through setList, not just notified.
	 */
	private ArrayList<ContactGroup> list = new ArrayList<>();
	/**
	 * IM user ids of the current members, rebuilt alongside list and passed to the contact picker
	 * so that it knows who is already in the group.
	 */
	public ArrayList<String> groupmember = new ArrayList<>();

	private ContactsGroupsMemberAdapter adapter;
	private DefineProgressDialog progressDialog;

	private RelativeLayout group_set_layout;
	private TextView delete_message_tv;
	private RelativeLayout layout_myGroupNickName;
	private TextView tv_delete_group;

	private TextView back,title;
	private TextView tgroupName,group_num_tv;
	private ImageView groupname_row_iv;
	/**
	 * Group id from the intent, plus the name and owner IM id read from the local store; comparing
	 * userId + "" with sgroupImOwner decides every owner-only branch on this screen.
	 */
	private String sgroupId,sgroupName,sgroupImOwner;
	private ContactGroupBusiness instance;
	private GroupListener groupListener;
	private ContactGroup contactGroup;

	private RelativeLayout layout_groupName;
	private SwitchView group_msg_switch;

	private String myRemarkName,myNickName;//自己的群名片

	private String currentName;//修改前的群名片
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static ContactsGroupsMemberActivity mContactsGroupsMemberActivity;

	private TextView tv_myGroupNickName;
	private MyGridView myGridView;

	private Handler myHandler;
	/**
	 * The handler is built in the constructor so that it exists before any worker thread posts to
	 * it; processHandlerMessage receives what it delivers.
	 */
	public ContactsGroupsMemberActivity() { myHandler = new WeakHandler(this); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_groups_member);
		mContactsGroupsMemberActivity = this;

		getIntentData();
		initInstance();
		initWidget();
		updategroup();

		groupListener = new GroupListener();
		EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
	}
	@Override
	public void processHandlerMessage(Message msg) {
		// Only what == 1 is handled; changeGroupName sends it after the server and the local store
		// both accept the new name, so the title and sgroupName change together on the UI thread.
		switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				tgroupName.setText(result);
				sgroupName = result;
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here means the grid is rebuilt from the store whenever the screen returns to
		// the foreground, not only after an explicit refresh.
		initData();
	}
	@Override
	public void onPause() {
		super.onPause();
	}



	private void updategroup() {//单独更新当前群组详情
		// With no network the refresh is skipped and the screen keeps whatever the local store
		// already holds.
		if(NetworkDetector.note_Intent(context)==0){return;}
		new Thread(()->{
			try {
				// The server fetch comes first; then the HTTP member list is written into the
				// store, and only after that does initData read from it, so the grid reflects the
				// merged result.
				EMClient.getInstance().groupManager().getGroupFromServer(sgroupId);	//从环信服务器获取群组
				List<ContactGroup> group = ContactGroupBusinessImpl.getInstance(context).getGroupDetailFromHttp(userId + "", token, sgroupId);
				Log.i("群组详情界面---群组更新", "   服务器群组总人数=" + group.size());
				ContactGroupBusinessImpl.getInstance(context).add(group, false, userId + "",sgroupId,token);
				// The worker thread can outlive the activity, so the UI update is posted only
				// while the activity is neither finishing nor destroyed; the same guard protects
				// every background task below.
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> initData());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	protected void getIntentData() {
		sgroupId = getIntent().getStringExtra("groupId");
		try {
			// The group row is looked up by group id and the current user id, and its name and
			// owner feed initInstance and initWidget.
			contactGroup = ContactGroupBusinessImpl.getInstance(context).getGroup(sgroupId,userId+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		sgroupName = contactGroup.getGroupName();
		sgroupImOwner = contactGroup.getGroupImOwner();
	}

	@Override
	protected void initData() {
		try {
			// Clearing the old list also empties the adapter's current data before the new list
			// from the store replaces it.
			list.clear();
			groupmember.clear();
			list = (ArrayList<ContactGroup>) instance.getGroupmember(userId + "",sgroupId);
			// The count shows members only; the add and remove tiles that the grid places after
			// them are not counted.
			group_num_tv.setText(list.size() + "人");
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			for (ContactGroup g : list) {
				groupmember.add(g.getGroupimUserId());
				// While ids are collected, the current user's own row supplies the remark name and
				// nick name used for the "my group card" field.
				if(g.getGroupimUserId().equals(userId + "")) {//先取出群昵称
					myRemarkName = g.getGroupimRemarkname();
					myNickName = g.getGroupimNickName();
				}
			}
			User user = UserBusinessImpl.getInstance(context).getUser(userName);
			// Display priority is remark name, then nick name, then the account name from the user
			// store. For example, with remark "" and nick "Li" the field shows "Li"; with both
			// empty it shows the user name and stores it in myNickName.
			if(myRemarkName!=null&&!myRemarkName.equals("")){
				tv_myGroupNickName.setText(myRemarkName);
			}else {
				if(myNickName!=null&&!myNickName.equals("")){
					tv_myGroupNickName.setText(myNickName);
				}else{
					tv_myGroupNickName.setText(user.getName());
					myNickName = user.getName();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initInstance() {
		instance = ContactGroupBusinessImpl.getInstance(context);

		group_num_tv = (TextView) findViewById(R.id.group_num_tv);
		// The adapter gets the owner id and the member-count view, so it depends on getIntentData
		// having run first.
		adapter = new ContactsGroupsMemberAdapter(context, list, userId + "",userName,sgroupImOwner,sgroupId,group_num_tv);
	}

	@Override
	protected void initWidget() {
		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("群聊信息");

		layout_groupName = (RelativeLayout) findViewById(R.id.layout_groupName);
		layout_groupName.setOnClickListener(this);
		groupname_row_iv = (ImageView) findViewById(R.id.groupname_row_iv);

		layout_myGroupNickName = (RelativeLayout) findViewById(R.id.layout_myGroupNickName);
		layout_myGroupNickName.setOnClickListener(this);
		tv_myGroupNickName = (TextView) findViewById(R.id.tv_myGroupNickName);

		tv_delete_group = (TextView) findViewById(R.id.tv_delete_group);
		tv_delete_group.setOnClickListener(this);
		delete_message_tv = (TextView) findViewById(R.id.delete_message_tv);
		delete_message_tv.setOnClickListener(this);

		// Only the owner sees the edit arrow on the group name and the dissolve action; other
		// members get the leave action instead.
		if ((userId + "").equals(sgroupImOwner)) {
			groupname_row_iv.setVisibility(View.VISIBLE);
			tv_delete_group.setText("解散群聊");
		} else {
			tv_delete_group.setText("退出群聊");
			groupname_row_iv.setVisibility(View.GONE);
		}
		tgroupName = (TextView) findViewById(R.id.groupName);
		// An empty stored name is shown as "未命名" (unnamed).
		if (sgroupName.equals("")) {
			tgroupName.setText("未命名");
		} else {
			tgroupName.setText(sgroupName);
		}

		// 触摸成员列表时退出删除状态
		myGridView = (MyGridView) findViewById(R.id.myGridView);
		myGridView.setAdapter(adapter);
		myGridView.setOnItemClickListener(this);
		// On a touch-down the adapter's removal flag is cleared. Returning false leaves the event
		// unconsumed, so the grid still scrolls and delivers item clicks.
		myGridView.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (adapter.flag) {
					adapter.flag = false;
					adapter.notifyDataSetChanged();
				}
			}
			return false;
		});

		group_msg_switch = (SwitchView) findViewById(R.id.group_msg_switch);
		// Each user and group has its own mute preference key, built by concatenation; for
		// example, user 42 and group "g1" give "42receiveNotNoifyGroupg1". The listener writes
		// every change straight back to that key.
		if(spu.loadBooleanPrefer(userId+"receiveNotNoifyGroup" + sgroupId )){
			group_msg_switch.setSwitchStatus(true);
		}else{
			group_msg_switch.setSwitchStatus(false);
		}
		group_msg_switch.setOnSwitchChangeListener(isOn -> spu.save(userId+"receiveNotNoifyGroup" + sgroupId, Boolean.valueOf(isOn)));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.btn1_tv:
				finish();
				break;
			case R.id.delete_message_tv:
				// While the grid is in removal mode, this tap only leaves that mode and does not
				// open the dialog; the dissolve/leave button behaves the same way.
				if(adapter.flag){
					adapter.flag = false;
					adapter.notifyDataSetChanged();
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("清空聊天记录？");
				builder.setPositiveButton("确定", (dialog, id) -> {
					// Only the local group conversation is cleared, and only if one exists; a null
					// conversation means there is nothing to clear.
					EMConversation conversation = EMClient.getInstance().chatManager().getConversation(sgroupId, EMConversation.EMConversationType.GroupChat);
					if(conversation!=null){
						conversation.clearAllMessages();
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
				break;
			case R.id.layout_groupName:
				// Members who are not the owner get no response from tapping the group name.
				if((userId + "").equals(sgroupImOwner)){//群主才能更改
					AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
					final EditText editText = new EditText(this);
					editText.setHint(sgroupName );
					builder2.setTitle("修改群名称").setView(editText).setPositiveButton("修改", (dialog, which) -> {
                        String newString = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(newString)) {
                            Toast.makeText(this, "新群名称不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // An unchanged name closes the dialog without any request.
                            if (newString.equals(sgroupName)) return;
                            changeGroupName(newString);
                        }
                    }).setNegativeButton("取消", null).show();
				}
				break;
			case R.id.layout_myGroupNickName:
				// The progress dialog is created here, before the edit dialog, because
				// changeMyGroupRemarkName shows and dismisses this same instance.
				progressDialog = new DefineProgressDialog(context);
				progressDialog.setCanceledOnTouchOutside(false);
				AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
				final EditText editText3 = new EditText(this);
				// The name currently shown is captured so that submitting the same text is treated
				// as no change.
				currentName = tv_myGroupNickName.getText().toString();
				editText3.setHint(currentName);
				builder3.setTitle("添加我的群名片").setView(editText3).setPositiveButton("确定", (dialog, which) -> {
                    String newString = editText3.getText().toString().trim();
                    if (TextUtils.isEmpty(newString)) {
                        Toast.makeText(this, "备注名称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (newString.equals(currentName)) return;
                        changeMyGroupRemarkName(newString);
                    }
                }).setNegativeButton("取消", null).show();
				break;
			case R.id.tv_delete_group:
				if(adapter.flag){
					adapter.flag = false;
					adapter.notifyDataSetChanged();
					return;
				}
				// A fresh progress dialog is made for the dissolve or leave task that deleteGroup
				// may start after its confirmation.
				progressDialog = new DefineProgressDialog(context);
				progressDialog.setCanceledOnTouchOutside(false);
				if ((userId + "").equals(sgroupImOwner)) {//自己是群主
					deleteGroup(true);
				} else {
					deleteGroup(false);
				}
				break;
		}
	}

	private void changeMyGroupRemarkName(String newRemarkName) {//自己修改自己的群名片
		progressDialog.setMessage("正在修改备注...");
		progressDialog.show();
		new Thread(()->{
			try {
				// The remark is sent with the current user as both owner and target, with type 1
				// and the group id. A return code of 0 updates the store and the view; any other
				// code leaves both unchanged, and only the dialog is dismissed.
				int httpCode = ContactBusinessImpl.getInstance(context).setRemarkNameHttp(userId+"", token, userId +"",newRemarkName,1,sgroupId );
				if(httpCode==0){
					instance.updateContactGroupRemarkName(userId+"",userId+"",newRemarkName,sgroupId);
					if (!isFinishing() && !isDestroyed()) {
						runOnUiThread(() -> {
							tv_myGroupNickName.setText(newRemarkName);
						});
					}
				}
			} catch (Exception e) {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
				}
			}finally {
				try {
					// The dismiss runs on the worker thread whether the request succeeded, failed
					// or returned a non-zero code, and any exception it throws is swallowed.
					progressDialog.dismiss();
				} catch (Exception e2) {
				}
			}
		}).start();
	}

	private void changeGroupName(String newGroupName) {
	    new Thread(()->{
			try {
				// The server rename happens before the local update, so an exception from the
				// server leaves the store and the title unchanged; errors here are only printed.
				EMClient.getInstance().groupManager().changeGroupName(sgroupId,newGroupName);//环信
				ContactGroupBusinessImpl.getInstance(context).updateGroupName(sgroupId,userId+"",newGroupName);//本地
				Message msg = myHandler.obtainMessage();
				msg.obj = newGroupName;
				msg.what = 1;
				// The new name travels in msg.obj, so processHandlerMessage can update the view on
				// the main thread.
				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * isDelete is true for the owner. The dialog text and the action (dissolve versus leave) both
	 * come from this flag, and nothing happens unless the user confirms.
	 */
	private void deleteGroup(boolean isDelete) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(isDelete ?"确定解散群聊？":"确定退出群聊？");
		builder.setPositiveButton("确定", (dialog, id) -> {
			if (isDelete) {// 群主解散群聊
				deleteGrop();
			} else {// 退出群聊
				exitGrop();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	private void deleteGrop() {
		progressDialog.setMessage("正在解散群聊...");
		progressDialog.show();
		new Thread(()->{
			try {
				// The group is destroyed on the server before its local rows are removed; if the
				// server call throws, nothing is deleted locally and a connection toast is shown
				// instead.
				EMClient.getInstance().groupManager().destroyGroup(sgroupId);
				ContactGroupBusinessImpl.getInstance(context).deleteGroup(userId + "", sgroupId);
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						finish();
						// After finishing, a local broadcast with this action is sent so that
						// listening screens for the same chat can close too.
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solvezo.zhenlipai.action.chat_main_finish"));
					});
				}
			} catch (Exception e) {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
				}
			}finally {
				try {
					progressDialog.dismiss();
				} catch (Exception e2) {
				}
			}
		}).start();
	}

	private void exitGrop() {
		progressDialog.setMessage("正在退出群聊...");
		progressDialog.show();
		new Thread(()->{
			try {
				// The inner catch absorbs leave or delete failures, so the screen still closes and
				// the broadcast is still sent. If leaveGroup throws, the local rows stay in place.
				try {
					EMClient.getInstance().groupManager().leaveGroup(sgroupId);
					ContactGroupBusinessImpl.getInstance(context).deleteGroup(userId + "", sgroupId);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// 退出失败时也关闭界面
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						finish();
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solvezo.zhenlipai.action.chat_main_finish"));
					});
				}
			} catch (Exception e) {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
				}
			}finally {
				try {
					progressDialog.dismiss();
				} catch (Exception e2) {
				}
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Grid positions 0 to size-1 are members; position size is the add tile and size+1 is the
		// remove tile. For example, with 5 members, position 5 opens the picker and position 6
		// turns on removal mode.
		if (arg2 == list.size()) {// 用户自己添加
			Intent intent = new Intent(context, ContactsPickActivity.class);
			intent.putStringArrayListExtra("groupmember", groupmember);
			startActivityForResult(intent, 1);
		} else if (arg2 == list.size() + 1) {// 用户自己删除
			adapter.flag = true;
			adapter.notifyDataSetChanged();
		} else {
			//打开详情页面
			if (list.get(arg2).getGroupimUserId().equals(userId+"")) return;// 打开人员资料界面就不可以是自己看自己了
			Intent intent = new Intent();
			// The profile screen gets a Contact built from this group row's fields, flagged as
			// coming from a group, through the feature router path "/contacts/detail".
			Contact contact = new Contact();
			contact.setImUserId(list.get(arg2).getGroupimUserId());
			contact.setImNickName(list.get(arg2).getGroupimNickName());//从ContactGroup表中获取
			contact.setImUserImage(list.get(arg2).getGroupimUserImage());//从ContactGroup表中获取
			contact.setRemarkName(list.get(arg2).getGroupimRemarkname());

			intent.putExtra("contact", contact);
			intent.putExtra("fromGroup", true);
			intent.putExtra("isIM", true);
			FeatureRouter.getInstance().startFeatureComponent(this,"/contacts/detail",intent.getExtras());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// Request code 1 is the contact picker started in onItemClick; results from anything else,
		// or without RESULT_OK, are ignored.
		if (requestCode == 1){
			if (NetworkDetector.note_Intent(context) == 0) {
				Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT)
						.show();
			}else{
				// The picker returns the chosen contacts under "newmembers"; the list is read from
				// it only when the network is available.
				ArrayList<Contact> newmembers = data.getParcelableArrayListExtra("newmembers");
				addMembersToGroup(newmembers);
			}
		}
	}

	private void addMembersToGroup(ArrayList<Contact> newmembers) {
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		// The IM ids are copied into an array before the thread starts, because the group manager
		// calls take a String array.
		String[] users = new String[newmembers.size()];
		for (int i = 0; i < newmembers.size(); i++) {
			users[i] = newmembers.get(i).getImUserId();//新添加的人的id
		}
		progressDialog.setMessage("正在添加...");
		progressDialog.show();
		new Thread(()->{
			try {
				// The owner adds the users directly, while any other member sends invitations with
				// no reason text.
				if ((userId + "").equals(sgroupImOwner)) {// 群主直接添加，其他成员发送邀请
					EMClient.getInstance().groupManager().addUsersToGroup(sgroupId, users);
				} else {
					EMClient.getInstance().groupManager().inviteUser(sgroupId, users, null/*邀请备注*/);
				}
				// Local rows are written for the chosen contacts in both cases, copying the group
				// name and owner onto each row, and then initData redraws the grid from the store.
				List<ContactGroup> contactGroups = new ArrayList<>();
				for (int i = 0; i < newmembers.size(); i++){
					users[i] = newmembers.get(i).getImUserId();
					ContactGroup contactGroup = new ContactGroup();
					contactGroup.setUserId(userId + "");
					contactGroup.setGroupId(sgroupId);
					contactGroup.setGroupName(sgroupName);
					contactGroup.setGroupImOwner(sgroupImOwner);//环信创建的群组的owner
					contactGroup.setGroupimUserId(newmembers.get(i).getImUserId());
					contactGroup.setGroupimNickName(newmembers.get(i).getImNickName());
					contactGroup.setGroupimUserName(newmembers.get(i).getImUserName());
					contactGroup.setGroupimUserImage(newmembers.get(i).getImUserImage());
					contactGroup.setGroupimRemarkname(newmembers.get(i).getRemarkName());
					contactGroups.add(contactGroup);
				}
				ContactGroupBusinessImpl.getInstance(context).add(contactGroups, false, userId + "");
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> initData());
				}
			} catch (Exception e) {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
				}
			}finally {
				try {
					progressDialog.dismiss();
				} catch (Exception e2) {
				}
			}
		}).start();
	}

	/**
	 * Only onUserRemoved and onGroupDestroyed act; every other group event is left empty.
	 */
	class GroupListener extends EaseGroupRemoveListener{
		@Override
		public void onMemberJoined(String groupId, String member) {}
		@Override
		public void onMemberExited(String groupId, String member) {}

		@Override
		public void onRequestToJoinReceived(String groupId, String groupName,
											String applyer, String reason) {
		}

		@Override
		public void onRequestToJoinAccepted(String groupId, String groupName,
											String accepter) {
		}

		@Override
		public void onRequestToJoinDeclined(String groupId, String groupName,
											String declinder, String reason) {
		}

		@Override
		public void onInvitationAccepted(String groupId, String invitee, String reason) {
		}

		/**
		 * 被踢出群组
		 *
		 * @param groupId
		 * @param groupName
		 */
		@Override
		public void onUserRemoved(final String groupId, String groupName) {
			// The callback may arrive off the main thread, so finish is posted to the UI thread
			// and runs only when the event's group id matches this screen's group.
			if (!isFinishing() && !isDestroyed()) {
				runOnUiThread(() -> {
					Log.i("群详情---", "onUserRemoved用户被T--toChatUsername=" + sgroupId + ",groupId="+ groupId);
					if (sgroupId.equals(groupId)) {
						finish();
					}
				});

			}
		}

		/**
		 * group被解散了
		 *
		 * @param groupId
		 */
		@Override
		public void onGroupDestroyed(final String groupId, String groupName) {
			// Same guard as the removal case: a destroyed group closes this screen only when it is
			// the group being shown.
			if (!isFinishing() && !isDestroyed()) {
				runOnUiThread(() -> {
					if(sgroupId.equals(groupId)){
						finish();// 如果被解散的是当前群，直接finish
					}
				});

			}
		}
		@Override
		public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
		}
		@Override
		public void onMuteListRemoved(String groupId, List<String> mutes) {
		}
		@Override
		public void onAdminAdded(String groupId, String administrator) {
		}
		@Override
		public void onAdminRemoved(String groupId, String administrator) {
		}
		@Override
		public void onOwnerChanged(String groupId, String newOwner,
								   String oldOwner) {
		}
		@Override
		public void onAllMemberMuteStateChanged(String groupId, boolean isMuted) { }
		@Override
		public void onSharedFileAdded(String s, EMMucSharedFile emMucSharedFile) {}
		@Override
		public void onSharedFileDeleted(String s, String s1) {}
		@Override
		public void onWhiteListAdded(String s, List<String> list) {

		}

		@Override
		public void onWhiteListRemoved(String s, List<String> list) {

		}

		@Override
		public void onAnnouncementChanged(String groupId, String announcement) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is unregistered here because it was added in onCreate and refers to this
		// activity.
		if (groupListener != null) {
			EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
		}
		mContactsGroupsMemberActivity = null;
	}


}
