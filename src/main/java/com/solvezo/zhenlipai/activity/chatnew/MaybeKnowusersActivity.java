/*
 * Shows suggested contacts in up to two collapsible sections, each backed by its own
 * MaybeknowAdapter. initData fetches page 1 for the intent's datatype on a worker thread and turns
 * datatype, and for datatype 1 also the title, into message 0 to 3. processHandlerMessage uses
 * that message to choose the section headings and which lists of the ListsBean fill each adapter;
 * for messages 0 and 1 the user's type decides between the two sections and a no-data invite
 * panel. The user is loaded in the background by getUser2db and, for isTourist 1, also by
 * getUser2Http, and both threads set user while holding a lock on the activity. The share row
 * opens a share sheet, and a completed share is reported to the server.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.MaybeknowAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.ListsBean;
import com.solvezo.zhenlipai.activity.chatnew.bean.PhysicianBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.V2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可能认识的人界面，是根据两个页面（点击）数据返回的数据进行展示的
 */
public class MaybeKnowusersActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView title;
	private ImageView btn1_iv;
	private String titleName = "";
	private int datatype = -1;
	/**
	 * Fixed at 1, so only the first page is ever requested.
	 */
	private final int cpage = 1;

	private ListsBean lists;

	private TextView first_apart;
	private ExpandFullListView address_friends;
	private MaybeknowAdapter topadapter;
	/**
	 * Only message 2 fills topList, by appending to it; the other messages give the adapters lists
	 * taken directly from the ListsBean.
	 */
	private final List<PhysicianBean> topList = new ArrayList<>();
	private final List<PhysicianBean> bottomList = new ArrayList<>();
	private TextView second_apart;
	private ExpandFullListView more_frieds;
	private MaybeknowAdapter bottomadapter;

	/**
	 * Each click on a section heading flips that section's flag and shows or hides its list to
	 * match.
	 */
	private boolean defaultFlag = true;
	private boolean moreFlag = true;

	private UserBusiness u2hb;

	private LinearLayout ll_one;
	private LinearLayout ll_two;
	private User user;
	private String attestationFailed;
	private TextView tv_nodata;
	private TextView tv_apply;
	private LinearLayout ll_nodata;
	private LinearLayout ll_share;
	
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maybe_knowusers);
		initInstance();
		initWidget();
		// initInstance must run before initWidget, because initWidget attaches the adapters that
		// initInstance creates.
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		titleName = getIntent().getStringExtra("title");
		// With the default -1, initData matches no case and posts nothing, so the sections stay as
		// the layout defines them.
		datatype = getIntent().getIntExtra("datatype",-1);	
		u2hb = UserBusinessImpl.getInstance(context);
		getUser2db();
		// getUser2db has already started its own read. For isTourist == 1 this starts a second
		// thread that also writes user; the stored user is taken only while no server user has arrived.
		if(spu.loadIntPrefer("isTourist") == 1) {
            getUser2Http();
		}
		topadapter = new MaybeknowAdapter(this,topList,"", handler);
		// Both adapters get the same handler, so a message 12 from either section opens friend
		// validation.
		bottomadapter = new MaybeknowAdapter(this,bottomList,"", handler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		btn1_iv = findViewById(R.id.btn1_iv);
		btn1_iv.setOnClickListener(this);
		title = findViewById(R.id.title);
		title.setText(titleName);
		first_apart = findViewById(R.id.first_apart);
		first_apart.setOnClickListener(this);
		second_apart = findViewById(R.id.second_apart);
		second_apart.setOnClickListener(this);
		tv_nodata = findViewById(R.id.tv_nodata);
		tv_apply = findViewById(R.id.tv_apply);
		ll_one = findViewById(R.id.ll_one);
		ll_two = findViewById(R.id.ll_two);
		ll_nodata = findViewById(R.id.ll_nodata);
		ll_share = findViewById(R.id.ll_share);
		ll_share.setOnClickListener(this);		
		address_friends = findViewById(R.id.address_friends);
		address_friends.setAdapter(topadapter);
		more_frieds = findViewById(R.id.more_frieds);
		more_frieds.setAdapter(bottomadapter);
	}

	@Override
	protected void initData() {
		super.initData();
		new Thread(() -> {
			lists =  V2Conn.getMaybeKnowusers(userId, token,datatype,cpage);
			if (lists != null) {
				// Datatype 1 posts 0 or 1 depending on the title, 2 posts 2, and 3 posts 3; any
				// other value, or a null result, posts nothing.
				switch (datatype) {
				case 1:
					// Calling equals on the constant keeps a null title from throwing; a null
					// title simply selects message 1.
					if ("我的校友".equals(titleName)) {
						handler.sendEmptyMessage(0);
					}else {
						handler.sendEmptyMessage(1);
					}	
					break;
				case 2:
					handler.sendEmptyMessage(2);
					break;
				case 3:
					handler.sendEmptyMessage(3);
					break;
				default:
					break;
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.first_apart:
			defaultFlag = !defaultFlag;
			if (defaultFlag) {
				address_friends.setVisibility(View.VISIBLE);
			} else {
				address_friends.setVisibility(View.GONE);
			}
			break;
		case R.id.second_apart:
			moreFlag = !moreFlag;
			if (moreFlag) {
				more_frieds.setVisibility(View.VISIBLE);
			} else {
				more_frieds.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_share:
			// user may still be null if neither loader has finished, and showShare then builds the
			// text without an invitation code.
			showShare(context, userId+"", spu,user);				
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// user is read when the message is handled, so a user that is not loaded yet counts as
			// not type 3. Messages 0 and 1 mirror each other: for 0, type 3 fills both sections
			// and any other user gets the no-data panel; for 1 it is the other way round.
			if (user != null && user.getUsertype() == 3) {
				ll_one.setVisibility(View.VISIBLE);
				ll_two.setVisibility(View.VISIBLE);
				first_apart.setVisibility(View.VISIBLE);
				second_apart.setVisibility(View.VISIBLE);
				first_apart.setText("同专业校友");
				second_apart.setText("同校校友");
				runOnUiThread(() -> {
					// A null or empty sublist leaves that adapter on its previous list, which at
					// first is the empty list it was created with.
					if (lists.getSamedepdata() != null && lists.getSamedepdata().size() > 0) {
						topadapter.setmList(lists.getSamedepdata());
						topadapter.notifyDataSetChanged();
					}
					if (lists.getSamehosdata() != null && lists.getSamehosdata().size() > 0) {
						bottomadapter.setmList(lists.getSamehosdata());
						bottomadapter.notifyDataSetChanged();
					}
				});
			} else {
				ll_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无您的校友");
				tv_apply.setText("快邀请校友加入吧");
			}
			break;
		case 1:
			if (user != null && user.getUsertype() == 3) {
				ll_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无您的同事");
				tv_apply.setText("快邀请同事加入吧");
			} else {
				ll_one.setVisibility(View.VISIBLE);	
				ll_two.setVisibility(View.VISIBLE);	
				first_apart.setVisibility(View.VISIBLE);
				second_apart.setVisibility(View.VISIBLE);
				// With no department text, the first heading keeps whatever text the layout gives
				// it.
				if (user != null && !CheckUtils.isEmptyOrNull(user.getUserdep())) {
					first_apart.setText(user.getUserdep());
				}
				second_apart.setText("同院其他科室");
				runOnUiThread(() -> {
					if (lists.getSamedepdata() != null && lists.getSamedepdata().size() > 0) {						
						topadapter.setmList(lists.getSamedepdata());
						topadapter.notifyDataSetChanged();
					}
					if (lists.getSamehosdata() != null && lists.getSamehosdata().size() > 0) {						
						bottomadapter.setmList(lists.getSamehosdata());
						bottomadapter.notifyDataSetChanged();
					}
				});
			}
			break;
		case 2:
			// Datatype 2 uses only the first section; the second row and its heading are hidden.
			ll_one.setVisibility(View.VISIBLE);	
			ll_two.setVisibility(View.GONE);	
			first_apart.setVisibility(View.VISIBLE);
			second_apart.setVisibility(View.GONE);	
			runOnUiThread(() -> {
				if (lists.getData() != null && lists.getData().size() > 0) {
					// initData is called here only from onCreate, and cpage stays 1, so topList
					// ends up holding just that one page.
					topList.addAll(lists.getData());
					topadapter.setmList(topList);
					topadapter.notifyDataSetChanged();
				}
			});
			break;
		case 3:
			ll_one.setVisibility(View.VISIBLE);	
			ll_two.setVisibility(View.VISIBLE);	
			first_apart.setVisibility(View.VISIBLE);
			second_apart.setVisibility(View.VISIBLE);	
			first_apart.setText("社区专家");
			second_apart.setText("社区达人");
			runOnUiThread(() -> {
				if (lists.getExpertdata() != null && lists.getExpertdata().size() > 0) {
					topadapter.setmList(lists.getExpertdata());
					topadapter.notifyDataSetChanged();
				}
				if (lists.getCommunity() != null && lists.getCommunity().size() > 0) {
					bottomadapter.setmList(lists.getCommunity());
					bottomadapter.notifyDataSetChanged();
				}
			});
			break;
		case 12:
			String imUserId = (String) msg.obj;
			Intent i1 = new Intent(context,FriendValidationActivity.class);
			i1.putExtra("imUserId",imUserId);
			startActivity(i1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only a user with isTourist == 1 and attestation 2 gets their invitation code in the share
	 * text. Everyone else gets the same text without it. A user that is not loaded yet also gets
	 * the text without it. Every variant puts userId into the link as zlpid.
	 */
	public void showShare(final Context context, final String userId , SharedPreferenceUtil spu, User user){
		// Every branch below assigns data, so the putString call after them never gets null.
		Bundle data = null;
		if(spu.loadIntPrefer("isTourist")==1) {
			if(user!=null&&user.getAttestation()==2){
				data = ShareUtil.createShareArguments("这里有超全的医学图谱、药库、题库，全免费！我的邀请码"+user.getInvitationCode()+"，注册填写即送200积分\nhttps://app.example/microwebview/softsharing?zlpid="+userId,"下载医库，免费医学知识等你来看，从医，你就一定需要！","https://app.example/microwebview/softsharing?zlpid="+userId,"https://app.example/microwebview/softsharing?zlpid="+userId,"https://app.example/uploadfiles/shareimg/icon_share.jpg","","","","","",false);
			}else{
				data = ShareUtil.createShareArguments("这里有超全的医学图谱、药库、题库，全免费！\nhttps://app.example/microwebview/softsharing?zlpid="+userId,"下载医库，免费医学知识等你来看，从医，你就一定需要！","https://app.example/microwebview/softsharing?zlpid="+userId,"https://app.example/microwebview/softsharing?zlpid="+userId,"https://app.example/uploadfiles/shareimg/icon_share.jpg","","","","","",false);
			}
		} else {
			data = ShareUtil.createShareArguments("这里有超全的医学图谱、药库、题库，全免费！\nhttps://app.example/microwebview/softsharing?zlpid="+userId,"下载医库，免费医学知识等你来看，从医，你就一定需要！","https://app.example/microwebview/softsharing?zlpid="+userId,"https://app.example/microwebview/softsharing?zlpid="+userId,"https://app.example/uploadfiles/shareimg/icon_share.jpg","","","","","",false);
		}
		// The "desribe" entry is set to empty after the arguments are built, whichever branch
		// built them.
		data.putString("desribe","");
		// The context passed in must be an Activity, or this cast throws ClassCastException.
		ShareUtil.shareTo(((Activity) context),data , new ShareUtil.ShareCallback() {
			@Override
			public void onError(Throwable throwable) {
			}		
			@Override
			public void onComplete(String platformName, HashMap<String, Object> res) {
				// Only a completed share is reported, on its own thread; errors and cancels do
				// nothing. Integer.parseInt throws NumberFormatException if userId is not a plain
				// decimal number.
				new Thread(() -> CommonConnectionImpl.shareUback(Integer.parseInt(userId),MaybeKnowusersActivity.this.token,context)).start();
			}
			@Override
			public void onCancel() {	
			}
		});

	}
	
	//从服务器获取用户信息
	private void getUser2Http() {
		new Thread(() -> {
			try {
				int netstatus = NetworkDetector.note_Intent(context);
				User prefectMessage = u2hb.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0,netstatus, context);
				if (prefectMessage != null) {
					// Inside a lambda, this is the activity, so this block and the one in
					// getUser2db lock the same monitor and their check and assignments cannot
					// interleave.
					synchronized (this) {
						attestationFailed = prefectMessage.getAttestationFaild();
						IMHelper.getInstance().updateCurrentUserNick(prefectMessage.getName());
						user = prefectMessage;
					}
					handler.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	//获取用户信息，先从数据库读取
	private void getUser2db() {
		new Thread(() -> {
			try {
				// With isTourist == 1 the stored user is read first, and the server is asked only
				// when none is stored or attestation is -1. Otherwise the "youke" user is loaded
				// and message 4 is posted.
				if(spu.loadIntPrefer("isTourist")==1) {
					User dbUser=u2hb.getUserById(userId);//用户数据读取流程：先从数据库读取，判定为空或者某些字段为空，再从网络访问
					// The database read above happens outside the lock; only the comparison with a
					// server user and the copy into user are guarded.
					synchronized (this) {
						if(user==null&&dbUser!=null){
							user=dbUser;
							// getUser2Http has not stored a user yet, so this copies its
							// attestation text as it stands.
							user.setAttestationFaild(attestationFailed);
							handler.sendEmptyMessage(4);
						}
					}
					// This check runs after the lock is released and reads whichever user is
					// current, including one set by getUser2Http; if that user's attestation is
					// not -1, no second server request is made.
					if(user==null||user.getAttestation()==-1){//获取实名认证信息
						user=u2hb.getPrefectMessage(userId,spu.loadStrPrefer("token"),0,NetworkDetector.note_Intent(context),context);
					}
				}else{
					// The non-tourist path makes no network request and loads the fixed "youke"
					// user instead.
					user=u2hb.getUser("youke");	
					handler.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
}
