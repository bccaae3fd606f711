/*
 * Search screen for contacts and groups with two modes, chosen by the "operationType" extra: 0
 * shows contacts, joined groups and hot groups and loads hot-search keywords, while any other
 * value shows only the two group lists. Each search runs IMV2Conn on a background thread, stores
 * the reply in searchMainBean and posts a message code to mWeakHandler; processHandlerMessage maps
 * codes 1 to 4 onto the views. The result lists replace the list fields and are pushed into the
 * adapters, and onItemClick indexes those same fields to open a contact's details or a group chat
 * through FeatureRouter.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.ContactMainAdapter;
import com.solvezo.zhenlipai.activity.chatnew.adapter.GroupAdapter;
import com.solvezo.zhenlipai.activity.chatnew.adapter.HotSearchAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.IMSearchMainBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchContactOrGroupActivity extends BaseActivity implements OnItemClickListener,OnClickListener{
	private EditText search_et;
	private RelativeLayout search_nodata_rl;
	private LinearLayout hot_search_ll;
	private LinearLayout listview_LL0;
	private TextView tv00,tv01,tv02;
	private ExpandFullListView listView00,listView01,listView02; //联系人和群
	private LinearLayout listview_LL1;
	private TextView tv11,tv12;
	private ExpandFullListView listView11,listView12; //群
	private List<String> hotlist=new ArrayList<String>(); // 热门搜索
	private MyGridView myGridView;
	private List<Contact> contactList=new ArrayList<>(); //联系人
	private List<ContactGroup> myGrouplist0=new ArrayList<ContactGroup>();  //我的联系人群
	private List<ContactGroup> hotGrouplist0=new ArrayList<ContactGroup>(); //热门联系人群
	private List<ContactGroup> myGrouplist1=new ArrayList<ContactGroup>();  //我的公开群
	private List<ContactGroup> hotGrouplist1=new ArrayList<ContactGroup>(); //热门公开群
	private int operationType; //搜索入口 0 home进入     1 群聊列表进入
	private IMSearchMainBean searchMainBean;
	private ProgressBar load_pg;

	private GroupAdapter adapter01,adapter02,adapter11,adapter12;
	private ContactMainAdapter adapter00;
	private WeakHandler mWeakHandler=new WeakHandler(this);
	private ViewGroup mHotGroupBlock;
	private ViewGroup mEmptyToHotGroupBlock;
	private ViewGroup mListHotGroupBlock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imnew_search_grouplist_activity); 
		// The order matters: initWidget reads operationType and attaches the adapters, so the
		// extra and the adapters must exist first.
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		operationType=getIntent().getIntExtra("operationType", 0);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Each adapter starts on the initial empty list fields; processHandlerMessage later swaps
		// in new lists and passes them to the adapters, keeping field and adapter in step for
		// onItemClick.
		adapter00=new ContactMainAdapter(context, contactList, false);//联系人
		adapter01=new GroupAdapter(myGrouplist0, context, userId+"", token); //联系人群
		adapter02=new GroupAdapter(hotGrouplist0, context, userId+"", token); //热门联系人群
		adapter02.setShowAdd(true, false);
		adapter11=new GroupAdapter(myGrouplist1, context, userId+"", token); //我的公开群
		adapter12=new GroupAdapter(hotGrouplist1, context, userId+"", token); //热门公开群
		adapter12.setShowAdd(true, false);
	}

	@Override
	protected void initWidget() {
		mHotGroupBlock = (ViewGroup) findViewById(R.id.search_grouplist_hot_block);
		// When SHOW_HOT_GROUP is false, all three hot-group blocks are hidden; the null checks let
		// the layout leave out any of these views.
		if (mHotGroupBlock != null && !BuildConfig.SHOW_HOT_GROUP) {
			mHotGroupBlock.setVisibility(View.GONE);
		}
		mEmptyToHotGroupBlock = (ViewGroup) findViewById(R.id.search_grouplist_empty_hot_group_button3_tv);
		if (mEmptyToHotGroupBlock != null && !BuildConfig.SHOW_HOT_GROUP) {
			mEmptyToHotGroupBlock.setVisibility(View.GONE);
		}
		mListHotGroupBlock = (ViewGroup) findViewById(R.id.search_grouplist_list_hot_group_block);
		if (mListHotGroupBlock != null && !BuildConfig.SHOW_HOT_GROUP) {
			mListHotGroupBlock.setVisibility(View.GONE);
		}
		search_et=(EditText) this.findViewById(R.id.search);
		search_et.setOnEditorActionListener(new OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed (true); any other action returns
				// false so the default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
					// Hiding the keyboard is best effort; any exception is swallowed so the search
					// itself still runs.
					try{
						InputMethodManager imm = (InputMethodManager)search_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						View view = getCurrentFocus();
						if (view != null) {
							imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}catch (Exception e){}
					String searchStr=search_et.getText().toString().trim();
					// The keyword is trimmed first, so input made only of spaces counts as empty
					// and only shows the toast, with no request.
					if(!searchStr.equals(""))searchData(searchStr);
					else Toast.makeText(context, "关键字不能为空！", Toast.LENGTH_SHORT).show();
					return true;  
				}else return false;
			}
		});
		hot_search_ll=(LinearLayout)this.findViewById(R.id.hot_search_ll);
		myGridView=(MyGridView)this.findViewById(R.id.myGridView);
		myGridView.setOnItemClickListener(this);
		search_nodata_rl=(RelativeLayout)this.findViewById(R.id.search_nodata_rl); // 无搜索结果
		load_pg=(ProgressBar)this.findViewById(R.id.load_pg); // 进度条
		
		listview_LL0=(LinearLayout)this.findViewById(R.id.listview_ll0); //联系人和联系人群
		tv00=(TextView)this.findViewById(R.id.tv00);
		tv01=(TextView)this.findViewById(R.id.tv01);
		tv02=(TextView)this.findViewById(R.id.tv02);
		listView00=(ExpandFullListView) this.findViewById(R.id.listview00); // 联系人
		listView01=(ExpandFullListView) this.findViewById(R.id.listview01); // 群
		listView02=(ExpandFullListView) this.findViewById(R.id.listview02); // 非联系人群
		listView00.setOnItemClickListener(this);
		listView01.setOnItemClickListener(this);
		listView02.setOnItemClickListener(this);
		listView00.setAdapter(adapter00);
		listView01.setAdapter(adapter01);
		listView02.setAdapter(adapter02);
		
		listview_LL1=(LinearLayout)this.findViewById(R.id.listview_ll1);
		tv11=(TextView)this.findViewById(R.id.tv11);
		tv12=(TextView)this.findViewById(R.id.tv12);
		listView11=(ExpandFullListView) this.findViewById(R.id.listview11); // 群
		listView12=(ExpandFullListView) this.findViewById(R.id.listview12); // 群
		listView11.setOnItemClickListener(this);
		listView12.setOnItemClickListener(this);
		listView11.setAdapter(adapter11);
		listView12.setAdapter(adapter12);
		// Home mode hides the group-only block and fetches hot keywords; the group-list mode hides
		// both the contact block and the hot-search area and never fetches keywords.
		if(operationType==0){      //home搜索 
			listview_LL1.setVisibility(View.GONE);
			search_et.setHint("搜索联系人与群聊");
			getHotSearchData();
		}else{                    //群聊列表搜索
			listview_LL0.setVisibility(View.GONE);
			hot_search_ll.setVisibility(View.GONE);
			search_et.setHint("查找聊天群");
		}
	}
	
	
	/**
	 * hotlist is replaced on the worker thread and then read by message 1. If the request throws,
	 * no message is sent and the hot-search area keeps the visibility it has in the layout.
	 */
	private void getHotSearchData(){
		new Thread(() -> {
			try {
				hotlist = IMV2Conn.getHotSearchFromHttp(userId+"", token);
				mWeakHandler.sendEmptyMessage(1);
			}catch(Exception e){
				e.printStackTrace();
			}
		}).start();
	}
	
	private void searchData(String searchStr){
		// The spinner is shown on the calling thread before the request starts. Searches are not
		// sequenced, so the handler renders whichever searchMainBean was stored most recently.
		load_pg.setVisibility(View.VISIBLE);
		new Thread(() -> {
			try {
				// operationType is sent as a string, and the same value picks message 2 or 3 for
				// the result. If the request throws, message 4 hides load_pg and shows an error.
				searchMainBean = IMV2Conn.searchContactGroupFromHttp(context, userId+"", token, searchStr, operationType+"");
				if(operationType==0){
					mWeakHandler.sendEmptyMessage(2);
				}else{
					mWeakHandler.sendEmptyMessage(3);
				}
			}catch(Exception e){
				e.printStackTrace();
				mWeakHandler.sendEmptyMessage(4);
			}
		}).start();
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		// The hot keyword grid is shown only for a non-empty list; a null or empty list leaves the
		// area as it is.
		case 1: //初始热门搜索
			if(hotlist!=null&&hotlist.size()>0){
				hot_search_ll.setVisibility(View.VISIBLE);
				HotSearchAdapter adapter=new HotSearchAdapter(R.layout.imnew_hot_search_item,hotlist);
				myGridView.setAdapter(adapter);
			}
			break;
		case 2: // 搜索结果-->home搜索
			// The spinner is hidden before the null check, so a null reply only stops the spinner
			// and keeps the previous results on screen.
			load_pg.setVisibility(View.GONE);
			if(searchMainBean!=null){
				// Any non-null reply hides the hot keywords, even when all three lists are empty.
				hot_search_ll.setVisibility(View.GONE);
				contactList=searchMainBean.getFriends();
				myGrouplist0=searchMainBean.getJoingroup();
				hotGrouplist0=searchMainBean.getHotgroup();
				// Example: 0 friends, 0 joined groups and 2 hot groups is not "no result"; the
				// block shows, and only the hot-group header and list are visible.
				if(contactList.size()==0&&myGrouplist0.size()==0&&hotGrouplist0.size()==0){  //没有搜索结果
					search_nodata_rl.setVisibility(View.VISIBLE);
					listview_LL0.setVisibility(View.GONE);
				}
				else{
					search_nodata_rl.setVisibility(View.GONE);
					listview_LL0.setVisibility(View.VISIBLE);
					// An empty section hides its header and list without updating its adapter. The
					// adapter keeps its old rows, but because the list is hidden no click can
					// index the now-empty field.
					if(contactList.size()<=0){
						tv00.setVisibility(View.GONE);
						listView00.setVisibility(View.GONE);
					} else{
						tv00.setVisibility(View.VISIBLE);
						listView00.setVisibility(View.VISIBLE);
						adapter00.setMlist(contactList);
						// The adapter gets the current box text as keywords, not the trimmed
						// string that was searched.
						adapter00.setKeywords(search_et.getText().toString());
						adapter00.notifyDataSetChanged();
					}
					if(myGrouplist0.size()<=0){
						tv01.setVisibility(View.GONE);
						listView01.setVisibility(View.GONE);
					}else{
						tv01.setVisibility(View.VISIBLE);
						listView01.setVisibility(View.VISIBLE);
						adapter01.setList(myGrouplist0);
						adapter01.setKeywords(search_et.getText().toString());
						adapter01.notifyDataSetChanged();
					}
					if(hotGrouplist0.size()<=0){
						tv02.setVisibility(View.GONE);
						listView02.setVisibility(View.GONE);
					}else{
						tv02.setVisibility(View.VISIBLE);
						listView02.setVisibility(View.VISIBLE);
						adapter02.setList(hotGrouplist0);
						adapter02.setKeywords(search_et.getText().toString());
						adapter02.notifyDataSetChanged();
					}
				}
			}
			break;
		case 3: // 搜索结果-->群聊列表搜索
			// Group-list mode mirrors case 2 with only joined and hot groups, and it never touches
			// the hot-search area, which initWidget already hid.
			load_pg.setVisibility(View.GONE);
			if(searchMainBean!=null){
				myGrouplist1=searchMainBean.getJoingroup();
				hotGrouplist1=searchMainBean.getHotgroup();
				if(myGrouplist1.size()==0&&hotGrouplist1.size()==0){  //没有搜索结果
					search_nodata_rl.setVisibility(View.VISIBLE);
					listview_LL1.setVisibility(View.GONE);
				}
				else{
					search_nodata_rl.setVisibility(View.GONE);
					listview_LL1.setVisibility(View.VISIBLE);
					if(myGrouplist1.size()<=0){
						tv11.setVisibility(View.GONE);
						listView11.setVisibility(View.GONE);
					} else{
						tv11.setVisibility(View.VISIBLE);
						listView11.setVisibility(View.VISIBLE);
						adapter11.setList(myGrouplist1);
						adapter11.setKeywords(search_et.getText().toString());
						adapter11.notifyDataSetChanged();
					}
					if(hotGrouplist1.size()<=0){
						tv12.setVisibility(View.GONE);
						listView12.setVisibility(View.GONE);
					}else{
						tv12.setVisibility(View.VISIBLE);
						listView12.setVisibility(View.VISIBLE);
						adapter12.setList(hotGrouplist1);
						adapter12.setKeywords(search_et.getText().toString());
						adapter12.notifyDataSetChanged();
					}
				}
			}
			break;
		case 4: // 搜索失败
			// Only the spinner is hidden, so the previous results stay visible under the toast.
			load_pg.setVisibility(View.GONE);
			Toast.makeText(context, "搜索失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}		

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_iv: //清空关键字
			search_et.setText("");
			break;
		case R.id.cancle: //退出
			finish();
			break;
		case R.id.button1_tv:
			FeatureRouter.getInstance().startFeatureComponent(this, "/chat/add_friend");
			break;
		// "isHomeEnter" carries the SHOW_HOT_GROUP build flag; datatype 1 asks the next screen to
		// create a group.
		case R.id.button2_tv: //创建聊天群		
			Intent intent=new Intent(context,LaunchGroupChatMainActivity.class);
			intent.putExtra("isHomeEnter", BuildConfig.SHOW_HOT_GROUP);
			intent.putExtra("datatype", 1); // 创建聊天群
			startActivity(intent);
			break;
		case R.id.search_grouplist_empty_hot_group_button3_tv:
			// groupType 2 opens the group list screen on its hot-group list.
			Intent intent2 = new Intent(context, MyOrHotGroupListActivity.class);
			intent2.putExtra("groupType", 2);
			startActivity(intent2);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long id) {
		Intent intent;
		// Dispatch is by the id of the clicked list. Each case indexes the list field that was
		// last given to that list's adapter.
		switch(adapterView.getId()){
		case R.id.myGridView: //热门搜索
			// A hot keyword is written into the box and searched directly, skipping the trim and
			// empty check of the editor listener.
			search_et.setText(hotlist.get(position));
			searchData(hotlist.get(position));
			break;
		case R.id.listview00: // 联系人
			// The extras are collected in a throwaway Intent only so that its Bundle can be handed
			// to FeatureRouter.
			intent=new Intent();
			intent.putExtra("contact", contactList.get(position));
			intent.putExtra("chatType", 1);
			intent.putExtra("fromGroup", true);
			intent.putExtra("isIM", true);
			FeatureRouter.getInstance().startFeatureComponent(this,"/contacts/detail",intent.getExtras());
			break;
		case R.id.listview01: // 群
			intent=new Intent();
			// For groups, chatType 2 is sent, and the group id and name travel as imUserId and
			// imNickname.
			intent.putExtra("chatType", 2);
			intent.putExtra("imUserId", myGrouplist0.get(position).getGroupId());
			intent.putExtra("imNickname", myGrouplist0.get(position).getGroupName());
			FeatureRouter.getInstance().startFeatureComponent(context,"/chat/main",intent.getExtras());
			break;	
		case R.id.listview11: // 群
			intent=new Intent();
			intent.putExtra("chatType", 2);
			intent.putExtra("imUserId", myGrouplist1.get(position).getGroupId());
			intent.putExtra("imNickname", myGrouplist1.get(position).getGroupName());
			FeatureRouter.getInstance().startFeatureComponent(context,"/chat/main",intent.getExtras());
			break;	
		case R.id.listview02:  //非联系人群
			// A hot-group row opens the chat only when getIsFriend() is 1; any other value makes
			// the click do nothing here.
			if(hotGrouplist0.get(position).getIsFriend()==1){ //是联系人
				intent=new Intent();
				intent.putExtra("chatType", 2);
				intent.putExtra("imUserId", hotGrouplist0.get(position).getGroupId());
				intent.putExtra("imNickname", hotGrouplist0.get(position).getGroupName());
				FeatureRouter.getInstance().startFeatureComponent(context,"/chat/main",intent.getExtras());
			}
			break;
		case R.id.listview12:  //非联系人群
			if(hotGrouplist1.get(position).getIsFriend()==1){ //是联系人
				intent=new Intent();
				intent.putExtra("chatType", 2);
				intent.putExtra("imUserId", hotGrouplist1.get(position).getGroupId());
				intent.putExtra("imNickname", hotGrouplist1.get(position).getGroupName());
				FeatureRouter.getInstance().startFeatureComponent(context,"/chat/main",intent.getExtras());
			}
			break;
		}
	}
}
