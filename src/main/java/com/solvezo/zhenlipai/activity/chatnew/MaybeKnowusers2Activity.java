/*
 * Shows a paged list of suggested contacts for the datatype passed in the launching intent.
 * initData fetches page cpage of that list on a worker thread through V2Conn and posts message 2
 * on success or 0 on a null result. processHandlerMessage then either appends the page to topList,
 * the list the single adapter was built on, or shows load_tv in place of the list. Reaching the
 * end of the list raises cpage and fetches again, and a failed later page lowers it back. The
 * current user is loaded in the background from local storage and, when isTourist is 1, also from
 * the server.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 可能认识的人界面，是根据两个页面（点击）数据返回的数据进行展示的
 *  */
public class MaybeKnowusers2Activity extends BaseActivity implements View.OnClickListener{
	private TextView title;
	private ImageView btn1_iv;  
	private String titleName = "";
	private int datatype = -1;
	/**
	 * Page number sent to the server, starting at 1; the load-more listener raises it before each
	 * fetch and message 0 lowers it again when that fetch fails.
	 */
	private int cpage = 1;
	private SmartListView smartlistview;
	private ListsBean lists;
	private MaybeknowAdapter topadapter;
	/**
	 * Holds every page received so far; topadapter is created on this same list, and message 2
	 * appends to it rather than replacing it.
	 */
	private List<PhysicianBean> topList = new ArrayList<PhysicianBean>();
	private boolean defaultFlag = true;
	private boolean moreFlag = true;
	private UserBusiness u2hb;
	private String attestationFailed;
	private User user;
	

	private ProgressBar load_pg;
	private TextView load_tv;
	
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maybe_knowusers2);
		// Order matters: initInstance creates topadapter before initWidget attaches it to the list
		// view, and initWidget looks up the views that processHandlerMessage later changes.
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		titleName = getIntent().getStringExtra("title");
		// A missing datatype extra yields -1, which is still sent to the server unchanged.
		datatype = getIntent().getIntExtra("datatype",-1);
		u2hb = UserBusinessImpl.getInstance(context);
		getUser2db();
		if(spu.loadIntPrefer("isTourist")==1) {
			// getUser2db has already started its own thread, so with isTourist 1 two threads fill
			// user.
			getUser2Http();
		}
		topadapter = new MaybeknowAdapter(this,topList,"", handler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(titleName);
		smartlistview = (SmartListView)findViewById(R.id.smartlistview);
		smartlistview.setAdapter(topadapter);
		smartlistview.setLoadAbale(true);
		smartlistview.setOnListViewLoadLinstener(() -> {
			// The page is raised before fetching so the request asks for the next page; for
			// example, at cpage 2 the request is for page 3.
			cpage ++;
			initData();
		});

		load_pg = (ProgressBar)findViewById(R.id.load_pg);
		load_tv = (TextView)findViewById(R.id.load_tv);
	}

	@Override
	protected void initData() {
		super.initData();
		new Thread(() -> {
			// lists is written here and read later when message 2 is handled; a null result from
			// the request is the only failure signal.
			lists = V2Conn.getMaybeKnowusers(userId, token,datatype,cpage);
			if (lists != null) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.load_tv:
			// Resets paging so the next request asks for page 1 again.
			cpage = 1;
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// A failure on a later page keeps the list already shown: cpage 3 goes back to 2,
				// so the next scroll asks for page 3 again, and only the loading state is cleared;
				// only a failed first page swaps the list for load_tv.
				if (cpage > 1) {
					cpage--;
					if(smartlistview.isLoading()){
						smartlistview.setLoading(false);
					}
					break;
				}
				load_pg.setVisibility(View.GONE);
				load_tv.setVisibility(View.VISIBLE);
				smartlistview.setVisibility(View.GONE);

				break;
			case 2:

				load_pg.setVisibility(View.GONE);
				load_tv.setVisibility(View.GONE);
				smartlistview.setVisibility(View.VISIBLE);
				if(smartlistview.isLoading()){
					smartlistview.setLoading(false);
				}
				// An empty or null page after the first only ends loading; an empty first page
				// hides the list and shows load_tv.
				if(lists.getData() != null && lists.getData().size() > 0) {
					topList.addAll(lists.getData());
					topadapter.setmList(topList);
					topadapter.notifyDataSetChanged();
				}else {
					if (cpage == 1) {
						load_pg.setVisibility(View.GONE);
						load_tv.setVisibility(View.VISIBLE);
						smartlistview.setVisibility(View.GONE);
					}
				}
				break;
			case 12:
				// obj must hold a String, or this cast throws.
				String imUserId = (String) msg.obj;
				Intent i1 = new Intent(context,FriendValidationActivity.class);
				i1.putExtra("imUserId",imUserId);
				startActivity(i1);
				break;
			default:
				break;
		}
	}
	
	//从服务器获取用户信息
	private void getUser2Http() {
		new Thread(() -> {
			try {
				int netstatus = NetworkDetector.note_Intent(context);
				User prefectMessage = u2hb.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0,netstatus, context);
				if (prefectMessage != null) {
					// Kept in a field so getUser2db can copy it onto a user read from storage.
					attestationFailed = prefectMessage.getAttestationFaild();
					IMHelper.getInstance().updateCurrentUserNick(prefectMessage.getName());
					user = prefectMessage;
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
				// For isTourist 1 the stored user is read, and a server request replaces it when
				// it is missing or its attestation is -1; otherwise the "youke" user is loaded.
				if(spu.loadIntPrefer("isTourist")==1) {
					user=u2hb.getUserById(userId);//用户数据读取流程：先从数据库读取，判定为空或者某些字段为空，再从网络访问
					if(user!=null){
						user.setAttestationFaild(attestationFailed);
						handler.sendEmptyMessage(4);
					}
					if(user==null||user.getAttestation()==-1){//获取实名认证信息
						user=u2hb.getPrefectMessage(userId,spu.loadStrPrefer("token"),0,NetworkDetector.note_Intent(context),context);
					}
				}else{
					user=u2hb.getUser("youke");
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}	
}
