/*
 * Lists a group's members and, after a confirm dialog, asks the server to make the tapped member
 * leader. The list arrives as the parcelable extra groupUsers from the group screen. The outcome
 * goes back as a result code, 1 on success and -1 on any failure, and the screen then closes.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SchedulePbTransferAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GroupUser;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class SchedulePbGroupTransferActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ArrayList<GroupUser> groupUsers;

	private TextView    return_;
	private TextView    title_;
	private ListView    listView;
	private SchedulePbTransferAdapter adapter;
	
	private UserBusiness userBusiness;

	Handler handler = new WeakHandler(this);
	
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.schedule_pb_group_transfer);
		getIntentData();
		// initInstance builds the adapter before initWidget attaches it to the list.
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		groupUsers  = getIntent().getParcelableArrayListExtra("groupUsers");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		 userBusiness = UserBusinessImpl.getInstance(context);
		 adapter      = new SchedulePbTransferAdapter(context, groupUsers);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		return_ = (TextView) findViewById(R.id.btn1_tv);
		return_.setText("返回");
		return_.setVisibility(View.VISIBLE);
		return_.setOnClickListener(this);
		
		title_  = (TextView) findViewById(R.id.title);
		title_.setText("权限转让");
		title_.setVisibility(View.VISIBLE);
		
		listView = (ListView)findViewById(R.id.transfer_groupMembers);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn1_tv:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// The group id comes from the first member's getId(), as on the group screen, and the new
		// leader is the member in the tapped row.
		final int groupId    = groupUsers.get(0).getId();
		final int nLeaderId  = groupUsers.get(position).getUserId();
		final String nLeader = groupUsers.get(position).getUserName(); 
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
    	builder1.setMessage("你会失去原有的一切管理权限，确定将组长转让给\"" + nLeader + "\"？");
    	builder1.setPositiveButton("确定",(DialogInterface dialog, int which) -> {
		    	// The network is checked when the user confirms, not when the row is tapped; with
		    	// no network only a toast appears and the screen stays open.
		    	if(NetworkDetector.note_Intent(context)==0){
		    		Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
		    		return;
		    	}
		    	new Thread(() -> {
		    		try {
		    			int object = userBusiness.transfer2Http(userId, token, groupId, nLeaderId);
						// The server's code is posted as-is, so any value other than 0 counts as
						// failure below, and an exception posts -1.
						handler.sendEmptyMessage(object);
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
		    	}).start();
		   });
    	builder1.setNegativeButton("取消", null);
    	builder1.show();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch(msg.what){
		case 0:
			// Result 1 makes the group screen switch itself to member view.
			setResult(1, new Intent());
			finish();
			break;
		default:
			Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
			// Result -1 makes the group screen leave its state unchanged.
			setResult(-1, new Intent());
			finish();
			break;
		}		
	}
}
