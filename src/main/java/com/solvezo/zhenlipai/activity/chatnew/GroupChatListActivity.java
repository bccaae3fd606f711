/*
 * Shows the user's group chats in two lists, one for joined groups (groupAdapter1) and one for hot
 * groups (groupAdapter2). onCreate sets up the adapters and fills the joined list from the local
 * group store. It then asks the server for page cpage on a worker thread. The worker leaves the
 * reply in searchMainBean and posts message 1 or 2 to MyHandler, which updates both adapters on
 * the activity's thread. Row taps open a group chat through the FeatureRouter "/chat/main" route,
 * and header taps open the full lists, group creation or search.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.GroupAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.IMSearchMainBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupChatListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ExpandFullListView mExpandFullListView;
	/**
	 * Starts on the empty myGrouplist. getDbData then gives it the stored groups, and after a
	 * server reply it holds at most two entries.
	 */
	private GroupAdapter groupAdapter1;
	/**
	 * Built over hotgrouplist_all itself, so clearing or appending to that list and then notifying
	 * the adapter is enough to refresh the hot list.
	 */
	private GroupAdapter  groupAdapter2;

	/**
	 * Page sent with the request. When it is 1, the handler treats the reply as a fresh start and
	 * resets both lists.
	 */
	private int cpage = 1;
	private  final int operationType = 0;
	private ProgressBar load_pg;
	private IMSearchMainBean searchMainBean;
	/**
	 * 存放每页的数据
	 */
	private List<ContactGroup> hotgrouplist_page = new ArrayList<ContactGroup>();
	private List<ContactGroup> hotgrouplist_all = new ArrayList<ContactGroup>();
	/**
	 * Holds the full joined-group list from the server. onItemClick indexes it even though the
	 * adapter shows only its first two entries.
	 */
	private List<ContactGroup> myGrouplist = new ArrayList<ContactGroup>();
	/**
	 * Groups read from the local store. onItemClick uses them until the server list arrives.
	 */
	private List<ContactGroup> myGrouplist_db = new ArrayList<ContactGroup>();

	private ExpandFullListView mMylistview_hot;
	private ViewGroup mHotGroupBlock;
	
	public GroupChatListActivity() {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imnew_group_chat_activity);
		initInstance();
		initWidget();
		getDbData();
		initData();
	}
	@Override
	protected void initInstance() {
		groupAdapter1 = new GroupAdapter(myGrouplist,context,userId+"",token);
		groupAdapter2 = new GroupAdapter(hotgrouplist_all,context,userId+"",token);
		groupAdapter2.setShowAdd(true, false);
	}
	
	@Override
	protected void initWidget() {
		mHotGroupBlock = (ViewGroup) findViewById(R.id.group_chat_hot_listview2_ll);
		// Only the block's visibility depends on the build flag. The hot list and its adapter are
		// still set up below and filled by the handler.
		if (mHotGroupBlock != null && !BuildConfig.SHOW_HOT_GROUP) {
			mHotGroupBlock.setVisibility(View.GONE);
		}
		//top title
		ImageView mImageView = (ImageView) findViewById(R.id.btn1_iv);
		mImageView.setImageResource(R.drawable.icon_standard_back);
		mImageView.setVisibility(View.VISIBLE);
		
		TextView mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("群聊");
		mTitle.setVisibility(View.VISIBLE);
		
		TextView mBtn2_tv = (TextView) findViewById(R.id.btn2_tv);
		mBtn2_tv.setText("发起群聊");
		mBtn2_tv.setTextColor(Color.parseColor("#2280ff"));
		mBtn2_tv.setVisibility(View.VISIBLE);
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		mExpandFullListView = (ExpandFullListView) findViewById(R.id.mylistview);
		mExpandFullListView.setAdapter(groupAdapter1);
		mExpandFullListView.setOnItemClickListener(this);
		mMylistview_hot = (ExpandFullListView) findViewById(R.id.mylistview_hot);
		mMylistview_hot.setAdapter(groupAdapter2);
		mMylistview_hot.setOnItemClickListener(this);
	}
	/**
	 * Must run after initInstance because it uses groupAdapter1. An empty store leaves the
	 * adapter's empty list in place. Any exception is printed and ignored, so the list stays empty
	 * until the server reply.
	 */
	private void getDbData(){
		try{
			myGrouplist_db = IMV2GroupContactdb.getGroupsFromDb(context, userId+"",2);
			if(myGrouplist_db.size() > 0){
				groupAdapter1.setList(myGrouplist_db);
				groupAdapter1.notifyDataSetChanged();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void initData() {
		// A result of 0 from note_Intent is treated as offline. Nothing is fetched, and load_pg is
		// hidden right away.
		boolean isConnection = NetworkDetector.note_Intent(context) == 0 ? false : true;
		if(!isConnection){
			load_pg.setVisibility(View.GONE);
			Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
			return ;
		}
		// The request runs off the main thread. The result goes through the searchMainBean field,
		// and message 1 tells the handler to read it. If the request throws, message 2 is sent.
		new Thread(()->{
            try {
                searchMainBean =  IMV2Conn.getMyGroupListFromHttp(context,userId+"", token, "", 0, cpage+"");
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }).start();
	}
	
	/**
	 * Created as a field initializer while the activity is built, so it is bound to that thread's
	 * looper, and handleMessage runs where the views may be touched.
	 */
	private final MyHandler handler = new MyHandler(this);

	/**
	 * Static, with only a weak reference, so queued messages do not hold a closed activity in
	 * memory. A message is dropped when the activity is gone or finishing.
	 */
	private static class MyHandler extends Handler {

		private WeakReference<GroupChatListActivity> mActivityRef;

		public MyHandler(GroupChatListActivity activity) {
			mActivityRef = new WeakReference<GroupChatListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			
			if (mActivityRef == null) {
				return;
			}

			final GroupChatListActivity mGroupChatListActivity = mActivityRef.get();
			if(mGroupChatListActivity != null && !mGroupChatListActivity.isFinishing()){
				
				switch (msg.what) {
				case 1:
					mGroupChatListActivity.load_pg.setVisibility(View.GONE);
					if(mGroupChatListActivity.searchMainBean != null){
                        mGroupChatListActivity.hotgrouplist_page = mGroupChatListActivity.searchMainBean.getHotgroup();
						if(mGroupChatListActivity.cpage == 1){
                            mGroupChatListActivity.hotgrouplist_all.clear();
                            // The field keeps the whole reply list, but the adapter gets a new
                            // list of its first zero, one or two entries. For example, with 5
                            // joined groups the adapter shows indices 0 and 1, while myGrouplist
                            // keeps all 5 for onItemClick.
                            mGroupChatListActivity.myGrouplist = mGroupChatListActivity.searchMainBean.getJoingroup();
							List<ContactGroup> list = new ArrayList<>();
							if(mGroupChatListActivity.myGrouplist.size() == 1){
								list.add(mGroupChatListActivity.myGrouplist.get(0));
							}else if(mGroupChatListActivity.myGrouplist.size() > 1){
								list.add(mGroupChatListActivity.myGrouplist.get(0));
								list.add(mGroupChatListActivity.myGrouplist.get(1));
							}
                            mGroupChatListActivity.groupAdapter1.setList(list);
                            mGroupChatListActivity.groupAdapter1.notifyDataSetChanged();
						}
                        // Pages are appended after the page-1 clear, so hotgrouplist_all grows
                        // page by page. A null or empty page adds nothing, but the adapter is
                        // still refreshed.
                        if(mGroupChatListActivity.hotgrouplist_page != null && mGroupChatListActivity.hotgrouplist_page.size()>0){
                            mGroupChatListActivity.hotgrouplist_all.addAll(mGroupChatListActivity.hotgrouplist_page);
                        }
                        mGroupChatListActivity.groupAdapter2.setList(mGroupChatListActivity.hotgrouplist_all);
                        mGroupChatListActivity.groupAdapter2.notifyDataSetChanged();
					}
					break;
				case 2:
					// On failure, any stored groups shown by getDbData stay on screen.
					mGroupChatListActivity.load_pg.setVisibility(View.GONE);
					Toast.makeText(mGroupChatListActivity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		  case R.id.btn1_iv:
			  finish();
			break;
		  case R.id.btn2_tv://发起群聊
			  {
				  Intent intent = new Intent(context, LaunchGroupChatMainActivity.class);
				  // The create-group screen gets datatype 1 and the same SHOW_HOT_GROUP flag as
				  // isHomeEnter.
				  intent.putExtra("isHomeEnter", BuildConfig.SHOW_HOT_GROUP);
				  intent.putExtra("datatype", 1);
				  startActivity(intent);
			  }
			break;
			
		  case R.id.group_chat_hotgroup_rl://点击hot所有的热门and自己的全部群聊
			  // groupType 2 opens the full hot list, and groupType 1 (below) opens the user's own
			  // groups.
			  Intent intent1 = new Intent(context, MyOrHotGroupListActivity.class);
			  intent1.putExtra("groupType", 2);
			  startActivity(intent1);
				break;
		  case R.id.mygroup_rl:
			  Intent intent2 = new Intent(context, MyOrHotGroupListActivity.class);
			  intent2.putExtra("groupType", 1);
			  startActivity(intent2);
				break;
		  case R.id.search:
			  Intent intent = new Intent(context,SearchContactOrGroupActivity.class);
			  intent.putExtra("operationType", 1);
			  startActivity(intent);
			  break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(adapterView.getId() == R.id.mylistview){
			 //已加入群（我的群聊）
			if(position >= myGrouplist.size()){
				if(position < myGrouplist_db.size()){
					Intent intent = new Intent();
					// Chat type 2 is passed with the group id as imUserId and the group name as
					// imNickname, the same extras as in the other branches.
					intent.putExtra("chatType", 2);
					intent.putExtra("imUserId",
									myGrouplist_db.get(position).getGroupId());
					intent.putExtra("imNickname",
									myGrouplist_db.get(position).getGroupName());
					FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
				}
			}else{
				Intent intent = new Intent();
				intent.putExtra("chatType", 2);
				intent.putExtra("imUserId", myGrouplist.get(position).getGroupId());
				intent.putExtra("imNickname", myGrouplist.get(position).getGroupName());
				FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
			}
		}else if(adapterView.getId() == R.id.mylistview_hot){
			 //热门群（本人已加入热门群）
			if(position < hotgrouplist_all.size()){
				Intent intent = new Intent();
				// Only hot groups whose getIsFriend() is 1 open a chat. Tapping any other hot
				// group does nothing here.
				if(hotgrouplist_all.get(position).getIsFriend() == 1){
					intent.putExtra("chatType", 2);
					intent.putExtra("imUserId", hotgrouplist_all.get(position).getGroupId());
					intent.putExtra("imNickname", hotgrouplist_all.get(position).getGroupName());
					FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
				}
			}
		}
	}
}
