/*
 * Shows one schedule group's members in a grid and, depending on whether the opener passed
 * isLeader 1, lets the user rename the group, hand over leadership, add members, open the QR
 * screen, and dissolve or leave the group. onCreate reads the intent, binds the views, then
 * creates the business objects and the adapter, and every onResume reloads the members on a worker
 * thread. Worker threads never touch views: they post message codes (0 loaded, 1 renamed, 2 load
 * failed, 3 left, -1 rename failed, -2 leave failed) that processHandlerMessage switches on. The
 * stored member list is also the source of the group id, taken from its first entry.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SchedulePbGroupUsersAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.GroupUser;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class SchedulePbGroupActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, View.OnTouchListener {

	/**
	 * Group number from the intent (0 when absent); shown as text, used as the QR content and for
	 * local deletes after leaving.
	 */
	private int groupNum;
	/**
	 * 1 means the user leads this group and 0 a plain member; it drives titles, visibility and the
	 * grid layout, and drops to 0 after a successful leadership transfer.
	 */
	private int isLeader;

	private TextView      return_;
	private TextView   	  title_;
	private ProgressBar   progressBar;
	private LinearLayout  leaveGroup;
	private TextView      leaveGroup_text; 
	private MyGridView    gridView;
	private DefineProgressDialog dialog;
	/**
	 * Members as last loaded, replaced wholesale by message 0. Entry 0's getId() serves as the
	 * group id for the rename, leave and add-member calls, so these need a non-empty load first.
	 */
	private ArrayList<GroupUser> list = new ArrayList<GroupUser>();
	private SchedulePbGroupUsersAdapter adapter;


	private UserBusiness      userBusiness;
	private WorkScheduleDBBusiness  workBusiness;
	
	/**
	 * True while the adapter is in its show mode; the extra leader cell sets it and any touch on
	 * the grid clears it.
	 */
	private boolean show; 

	

	/**
	 * groupName block
	 */
	private RelativeLayout layout_groupName;
	private RelativeLayout layout_group_message;
	private ImageView      groupName_image;
	private RelativeLayout layout_groupQrcode;
	private TextView       name;
	private TextView       num;
	
	private RelativeLayout transfer;
	private ImageView line;

	Handler handler = new WeakHandler(this);
	
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.schedule_pb_proup);
		// getIntentData must run first because initWidget reads isLeader and groupNum, and
		// initWidget must precede initInstance, which attaches the adapter to the gridView that
		// initWidget looks up.
		getIntentData();
		initWidget();
		initInstance();
	}
	
	public void onResume(){
		super.onResume();
		// Reloading on every resume also picks up members added on the pick screen and the changed
		// leader flag after a transfer returns.
		initDatas();
	}
	
	public void onPause(){
		super.onPause();
	}
	
	protected void getIntentData(){
		super.getIntentData();
		groupNum  = getIntent().getIntExtra("groupNum", 0);
		isLeader  = getIntent().getIntExtra("isLeader", 0);
	}
	
	protected void initInstance(){
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		workBusiness = WorkScheduleDBBusinessImpl.getInstance(context);
		adapter = new SchedulePbGroupUsersAdapter(userId, token, context, userBusiness);
		gridView.setAdapter(adapter);
	}
	
	protected void initDatas(){
				new Thread(() -> {
					try {
						// The network state code is passed straight to getGroupUsers; a failure
						// posts message 2, which retries once with 0 in its place.
						int note_Intent = NetworkDetector.note_Intent(context);
						// Message 0 hands the loaded list to the UI thread, which replaces list.
						ArrayList<GroupUser> loaded = userBusiness.getGroupUsers(userId, token, groupNum , note_Intent);
						handler.obtainMessage(0, loaded).sendToTarget();

					} catch (Exception e) {
						handler.sendEmptyMessage(2);
						e.printStackTrace();
					}
				}).start();
	}
	
	protected void initWidget(){
		super.initWidget();
		
		return_ = (TextView) findViewById(R.id.schedule_pb_group_title_return);
		return_.setVisibility(View.VISIBLE);
		return_.setOnClickListener(this);
		title_  = (TextView) findViewById(R.id.schedule_pb_group_title_name);
		if(isLeader == 0){
			title_.setText("查看小组");
		}else {
			title_.setText("管理小组");
		}
		layout_group_message = (RelativeLayout) findViewById(R.id.layout_group_message);
		// Hidden until the first load succeeds (message 0), so the group rows appear only with
		// loaded data.
		layout_group_message.setVisibility(View.GONE);	
		progressBar          = (ProgressBar)    findViewById(R.id.schedule_pb_group_title_progressbar);
		dialog               = new DefineProgressDialog(context);
		dialog.setMessage("提交");
		dialog.setCanceledOnTouchOutside(false);
		// groupUser GridView
		gridView = (MyGridView) findViewById(R.id.schedule_pb_groupUsers);
		gridView.setOnItemClickListener(this);
		// The touch listener lets any touch on the grid leave show mode before the item click is
		// handled.
		gridView.setOnTouchListener(this);
		
		layout_groupName  = (RelativeLayout)  findViewById(R.id.layout_groupName);
		layout_groupName.setOnClickListener(this);
		name              = (TextView)        findViewById(R.id.layout_groupName_text);
		groupName_image   = (ImageView)       findViewById(R.id.layout_groupName_image2);
		// Only the leader sees the rename marker, the transfer row and the line under it, and the
		// leave row reads as dissolve for a leader and as leave for a member.
		if(isLeader==1){
			groupName_image.setVisibility(View.VISIBLE);
		}else {
			groupName_image.setVisibility(View.GONE);
		}
		
		/**
		 * 权限转让
		 */
		transfer          = (RelativeLayout)  findViewById(R.id.layout_transfer);
		transfer.setOnClickListener(this);
		if(isLeader==1){
			transfer.setVisibility(View.VISIBLE);		
		}else {
			transfer.setVisibility(View.GONE);
		}
		
		line              = (ImageView) findViewById(R.id.schedule_pb_group_line4);
		if(isLeader==1){
			line.setVisibility(View.VISIBLE);		
		}else {
			line.setVisibility(View.GONE);
		}
		
		num               = (TextView)        findViewById(R.id.layout_groupNum_text);
		num.setText(String.valueOf(groupNum));
		layout_groupQrcode= (RelativeLayout)  findViewById(R.id.layout_groupQrcode);
		layout_groupQrcode.setOnClickListener(this);
		
		leaveGroup      = (LinearLayout) findViewById(R.id.leaveGroup); 
		leaveGroup_text = (TextView) findViewById(R.id.leaveGroup_text); 
		if(isLeader==1){
			leaveGroup_text.setText("解散小组");
		}else {
			leaveGroup_text.setText("退出小组");
		}
		leaveGroup.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.schedule_pb_group_title_return:
			this.finish();
			break;
		case R.id.layout_groupName:
			// Renaming needs a network, a non-empty loaded name and leader rights; otherwise the
			// tap does nothing.
			if(NetworkDetector.note_Intent(context) != 0){
				if(!"".equals(name.getText().toString()) && isLeader==1){
					updateGroupName();			
				}
			}
			break;
		case R.id.layout_transfer:
			Intent intent = new Intent(context,SchedulePbGroupTransferActivity.class);
			// The full member list goes to the transfer screen; onActivityResult ignores request
			// code 10 and looks only at the result code.
			intent.putParcelableArrayListExtra("groupUsers", list);
			startActivityForResult(intent, 10);
			break;	
		case R.id.layout_groupQrcode:
			// Opens the QR screen with the group number as its content, and is skipped when the
			// number text is blank.
			if(num.getText().toString().trim().length() > 0){
			Intent intent1 = new Intent();
			intent1.putExtra("content", num.getText().toString());
			intent1.setClass(context, SchedulePbGroupEWMActivity.class);
			startActivity(intent1);
			}
			break;
		case R.id.leaveGroup:
			if(NetworkDetector.note_Intent(context) != 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(isLeader==1?"确定解散小组？":"确定退出小组？");
				builder.setPositiveButton("确定", (dialogInterface, which) -> {
					new Thread(() -> {
						try {
							// isLeader tells the server whether to dissolve or leave, and the
							// group id is the first member's id.
							int object   = userBusiness.leaveGroup(userId, token, list.get(0).getId(), isLeader);
							// On result 0 the local copy is cleared: a leader removes every stored
							// user of the group (-1), a member only their own row, and both drop
							// the group's stored works and blank the saved pbUpdateTime.
							if(object==0){
								if(isLeader==1){
									userBusiness.deleteGroupUser(groupNum, -1);
									workBusiness.deleteWorks(groupNum, -1);
									spu.save("pbUpdateTime", "");
								}else {
									userBusiness.deleteGroupUser(groupNum, userId);
									workBusiness.deleteWorks(groupNum, -1);
									spu.save("pbUpdateTime", "");
								}
								handler.sendEmptyMessage(3);
							}else {
								handler.sendEmptyMessage(-2);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(-2);
							e.printStackTrace();
						}
					}).start();
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}else {
				Toast.makeText(context, "操作失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
	}

	/**
	 * gridView block
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Grid cells after the members are extras. With 3 members, a leader's position 3 opens
		// add-member and position 4 turns on show mode, while a member's position 3 opens
		// add-member. Any other position is a member.
		if(isLeader==1&&position==list.size()+1){
			show = true;
			adapter.setShow(true);
			adapter.notifyDataSetChanged();
		}else if(isLeader==1 && position==list.size()){
			addMembers();
		}else if(isLeader==0&&position==list.size()){
			addMembers();
		}else {
			GroupUser groupUser = list.get(position);
			// Tapping your own cell does nothing; any other member opens the contact detail screen
			// through the router with fromGroup set.
			if(userId == groupUser.getUserId()){
				return;
			}
			Contact contact = new Contact();
			contact.setImUserId(String.valueOf(groupUser.getUserId()));
			contact.setImNickName(groupUser.getUserName());
			contact.setImUserImage(groupUser.getUserPortrait());
			Intent intent = new Intent();
			intent.putExtra("contact", contact);
			intent.putExtra("fromGroup", true);
			FeatureRouter.getInstance().startFeatureComponent(SchedulePbGroupActivity.this, "/contacts/detail", intent.getExtras());
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if(show == true){
			show = false;
			adapter.setShow(false);
			adapter.notifyDataSetChanged();
		}
		// Returning false leaves the event to the grid, so the item click still fires.
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The transfer screen sets -1 on failure and 1 on success. Result 1 demotes this screen to
		// member view by rerunning initWidget, and the onResume reload that follows passes the new
		// flag to the adapter.
		if(resultCode==-1)return;
		if(resultCode == 1){
			isLeader = 0;
			initWidget();
		}
	}
	
	/**
	 * 跳转添加成员页面
	 */
	
	private void addMembers() {
		Intent intent = new Intent(context, SchedulePbMembersPickActivity.class);
		ArrayList<String> strings = new ArrayList<String>();
		// Member ids go as strings so the pick screen knows who is already in the group.
		for(GroupUser attendanceGroupUser : list){
			strings.add(String.valueOf(attendanceGroupUser.getUserId()));
		}
		intent.putStringArrayListExtra("groupUsers", strings);
		intent.putExtra("groupId", list.get(0).getId());
		startActivity(intent);
	}
	
	/**
	 *更新小组名字
	 */
	
	private void updateGroupName(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.schedule_text, null);
		final EditText et = (EditText)layout.findViewById(R.id.et);
		et.setHint("输入新的小组名称");
		SoftInputManage.show(et, 200);
		builder.setView(layout);
		builder.setPositiveButton("确定", (dialogInterface, which) -> {
			final String oName = name.getText().toString();
			final String nName = et.getText().toString().trim();
			// Empty or unchanged names are ignored without a request; otherwise the progress
			// dialog stays up until processHandlerMessage dismisses it on the reply.
			if(!"".equals(nName) && !oName.equals(nName)){
				dialog.show();
				new Thread(() -> {
					try {
						int object      = userBusiness.updateGroupName(userId, token, list.get(0).getId(), nName);
						if(object==0){
							// The worker thread updates the cached entry itself, and message 1
							// then copies that name back into the view.
							list.get(0).setName(nName);
							handler.sendEmptyMessage(1);
						}else {
							handler.sendEmptyMessage(-1);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
				}).start();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Every message dismisses the progress dialog, including messages sent while it was not
		// showing.
		dialog.dismiss();
		switch(msg.what){
		case 0:
			// Entry 0 supplies the group name, so this step needs a non-empty list.
			list = (ArrayList<GroupUser>) msg.obj;
			name.setText(list.get(0).getName());
			adapter.setLeader(isLeader);
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
			layout_group_message.setVisibility(View.VISIBLE);			
			break;
		case 1:
			name.setText(list.get(0).getName());
			Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// On load failure it retries once with 0 as the network argument; a second failure
			// only prints the trace, and the progress bar stays up.
			new Thread(() -> {
				try {
					ArrayList<GroupUser> loaded  = userBusiness.getGroupUsers(userId, token, groupNum, 0);
					handler.obtainMessage(0, loaded).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
			break;
		case -1:
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
			break;
		case -2  :		
			String mgr = isLeader== 1 ?"解散小组失败":"退出小组失败";
			Toast.makeText(context, mgr, Toast.LENGTH_SHORT).show();
			break;
		case 3 :
			// After leaving, the saved group number and leader flag are reset to 0 and -1, and the
			// template edit screen's isRefresh flag is raised before this screen closes.
			spu.save("groupNum", 0);
			spu.save("isLeader", -1);
			SchedulePbMbModifyActivity.isRefresh = true;
			String tip = isLeader== 1 ?"小组已经解散":"您已退出小组";
			Toast.makeText(context,tip, Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
	}
}
