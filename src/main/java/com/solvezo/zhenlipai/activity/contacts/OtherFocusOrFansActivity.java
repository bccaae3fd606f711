/*
 * Shows a paged list of the users another user follows, or of that user's followers, chosen by the
 * "datatype" extra. Pages are fetched on a worker thread and posted to the handler with the page
 * number in arg1. processHandlerMessage then runs on the UI thread, and updateList merges each
 * page into allList, which the adapter displays. The handler is also given to the adapter; codes
 * 44 and 33 start a follow or unfollow in guanZhuAction, whose reply (27, 28, -27 or -28) carries
 * the row position back so that row's flag can be updated.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.utils.V2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MeGuanzhuUserAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 他的关注 or 粉丝
 *
 */
@SuppressLint("SimpleDateFormat")
public class OtherFocusOrFansActivity extends BaseActivity implements AdapterView.OnItemClickListener ,YListView.IXListViewListener{

	private TextView nodata_tv;
	private YListView listView;
	/**
	 * Current 1-based page. It is bumped before a load-more request and stepped back on failure,
	 * so after an error it again names the last page that was shown.
	 */
	private int page=1;
	
	private final String TOAST_LOADMORE="加载失败，请检查网络设置。";
	private Handler handler=new WeakHandler(this);
	private ProgressBar progressBar;
	private MeGuanzhuUserAdapter itemAdapter;
	/**
	 * Holds only the most recently received page.
	 */
	private List<User> mlist=new ArrayList<>();
	
	/**
	 * Every page received so far, in order. The adapter is built on this list and reads rows from
	 * it.
	 */
	private List<User> allList=new ArrayList<>();
	
	/**
	 * The server is sent type+1, so 0 becomes 1 and 1 becomes 2.
	 */
	private int type;// 0--他的关注列表，1--他的粉丝列表
	private String otherUserid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imnew_other_focusfans_activity);
		// getIntentData must run before initInstance because the adapter takes type. initWidget
		// must run before initData because gotoGetData uses the views it finds. An exception here
		// is only printed, which leaves the screen partly set up.
		try{
		getIntentData();
		initInstance();
		initWidget();            
		initData();               //连接接口加载数据
		}catch(Exception e)
		   {
			e.printStackTrace();
			}
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent=getIntent();
		otherUserid=intent.getStringExtra("otherUserid");
		// A missing extra gives 0, the following list.
		type=intent.getIntExtra("datatype", 0);
	}
	

	@Override
	protected void initInstance() {
		itemAdapter=new MeGuanzhuUserAdapter(context, allList,type,handler);
		itemAdapter.setIsOther(true);
	}
	@Override
	protected void initWidget() {
		ImageView back_iv=(ImageView)findViewById(R.id.btn_iv);
		TextView title_v=(TextView)findViewById(R.id.title_tv);
		
		back_iv.setOnClickListener(new View.OnClickListener(){      //后退键
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		if(type==0)
		{
			title_v.setText("他的关注");
			
		}else if(type==1)
		{
			title_v.setText("他的粉丝");
		}
		
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		listView=(YListView)findViewById(R.id.listview);
		// Load-more stays off until updateList receives a full page of 10.
		listView.setPullLoadEnable(false,true);
		listView.setPullRefreshEnable(true);
		
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);         //实现此类用于监听各种事件
		
		listView.setAdapter(itemAdapter);
		nodata_tv=(TextView)findViewById(R.id.nodata_tv);
		nodata_tv.setVisibility(View.GONE);
	}
	
	/**
	 * gotoGetData, GetDatasuccessful and GetDatafailed each show exactly one of the spinner, the
	 * list or the empty-data text.
	 */
	private void gotoGetData(){          //显示加载进度
		progressBar.setVisibility(View.VISIBLE);
		nodata_tv.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	
	private void GetDatasuccessful(){
		progressBar.setVisibility(View.GONE);
		nodata_tv.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	private void GetDatafailed(){
		progressBar.setVisibility(View.GONE);
		nodata_tv.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	@Override
	protected void initData() {
		gotoGetData();
		getData();
	}

	/**
	 * 下拉刷新监听实现的方法
	 */
	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context)==0) { // 无网络
			listView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// Resetting to page 1 makes updateList clear allList instead of appending.
			page=1;
			getData();   //通过接口读取数据
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context)==0) {
			listView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// For example, page 2 becomes 3. If page 3 comes back empty, -2 arrives with arg1=3
			// and rolls page back to 2.
			page++;
			getData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		//跳转到联系人详细界面
		if(position>=1 && allList.size()>=position)
		{
			User conUser = allList.get(position-1);
			
			Contact contact = new Contact();
			contact.setImUserId(String.valueOf(conUser.getUserID()));
			contact.setImNickName(conUser.getName());
			contact.setImUserImage(conUser.getUserImg());
			
			Intent intent = new Intent( );
			intent.putExtra("contact", contact);
			intent.putExtra("fromGroup", true);
			
			FeatureRouter.getInstance().startFeatureComponent( this, "/contacts/detail", intent.getExtras() );
		}
		
	}
	


	@Override
	public void processHandlerMessage(Message msg) {

		switch (msg.what) {
		case 1:                        //通过连接读取数据并更新列表
			// A reply tagged with a page other than the current one is dropped, so an answer to an
			// older request cannot overwrite newer data.
			if(msg.arg1!=page)
				break;
			mlist=(List<User>)msg.obj;
			GetDatasuccessful();
			updateList();			
			break;
			
			
		// Sent by getData when there is no network; it carries no page number.
		case -1:
			GetDatasuccessful();
			if(page==1)
			{
				listView.setVisibility(View.VISIBLE);
				listView.stopRefresh();
				Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
				
			}else{
				listView.setVisibility(View.VISIBLE);
				page--;
				listView.stopLoadMore();
				Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
			}		
			break;
			
			
		case -2:
			if(msg.arg1!=page)
				break;
			// An empty first page shows the no-data text. An empty later page undoes the page
			// increment and turns load-more off.
			if(page==1)
			{
				GetDatafailed();
				listView.setVisibility(View.GONE);
			}
			else
			{
				GetDatasuccessful();
				listView.setVisibility(View.VISIBLE);
				page--;
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, true);
			}
			
			break;
			
		case 44:   //关注
			
			// arg1 is the row position and travels through guanZhuAction unchanged. The last
			// argument, 0, means follow; 1 means unfollow.
			guanZhuAction(msg.arg1,((User)msg.obj).getUserID(),0);
			
			break;
			
		case 33:   //取消关注
			
			guanZhuAction(msg.arg1,((User)msg.obj).getUserID(),1);     
			
			break;
			
		case 27:  // 关注成功
			int guanzhuPos=msg.arg1;
			// Only the local flag is changed before redrawing; the list is not fetched again.
			allList.get(guanzhuPos).setMyfocusFlag(1);  //关注标志位为1
			itemAdapter.setMlist(allList);
			itemAdapter.notifyDataSetChanged();
			Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
			break;
			
		case -27:  // 关注失败
			Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
			break;
			
		case 28:       // 取消关注成功
			int quxiaoPos=msg.arg1;
			allList.get(quxiaoPos).setMyfocusFlag(0);
			itemAdapter.setMlist(allList);
			itemAdapter.notifyDataSetChanged();
			Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
			break;
			
		case -28:  // 取消关注失败
			Toast.makeText(context, "取消关注失败！", Toast.LENGTH_SHORT).show();
			break;
	
		default:
			break;
		}
		
	}
	
	/**
	 * Page 1 replaces the contents and later pages append. For example, 7 users on page 1 clear
	 * allList, add 7 rows and turn load-more off because 7 < 10.
	 */
	private void updateList() {      //读取加载数据
		
		progressBar.setVisibility(View.GONE);  //加载进度隐藏
		listView.setVisibility(View.VISIBLE); 
		if (page == 1) {              //不同页面显示不同动作
			allList.clear();
			listView.setRefreshTime(timeFormat());
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
		//根据加载出来关注人的数量是否上限（10）来确定是否可以加载更多
		if (mlist.size() < 10){
			listView.setPullLoadEnable(false, true);
		}else{
			listView.setPullLoadEnable(true, true);
		}
			
		allList.addAll(mlist);
		itemAdapter.setMlist(allList);  //适配器设置关注类allList
		itemAdapter.notifyDataSetChanged();  //更新列表
	}
	
	
	private String timeFormat() {
		// The pattern comes from a string resource. The result is shown as the pull-to-refresh
		// time.
		SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		Date date = new Date(System.currentTimeMillis());
		return format.format(date);
	}
	
	private void getData() {           //连接方法获取用户信息列表
		// Only the first page hides the list behind the spinner; load-more keeps the list visible.
		if(page==1)
		gotoGetData();
		
		if (NetworkDetector.note_Intent(context)!=0) {     
			
			if(mlist != null){
				// Cleared here on the UI thread. The worker hands its list back with message 1,
				// and it is stored in mlist for updateList.
				mlist.clear();
			}else{
				mlist = new ArrayList<>();
			}
			// Captured so the reply is tagged with the page it was requested for, even if page
			// changes before the thread finishes.
			final int reqPage = page;
			new Thread(() -> {
			try {
				
				List<User> result = V2Conn.getFocusUserlistFromHttp(userId, 
						token, type+1, reqPage,otherUserid);
				
				if(result != null){
					
					if (result.size() > 0) {
						// A non-empty list is sent as 1. An empty list, a null result or an
						// exception is each sent as -2.
						handler.sendMessage(handler.obtainMessage(1, reqPage, 0, result));   //大于0发送1，跳转到获取数据方法
						
					} else {
						handler.sendMessage(handler.obtainMessage(-2, reqPage, 0));
						
					}
				}else
				{
					handler.sendMessage(handler.obtainMessage(-2, reqPage, 0));
				}
				
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-2, reqPage, 0));
				e.printStackTrace();
			}
		}).start();
		} else {
			handler.sendEmptyMessage(-1);
			
		}
	}
	
	
	/**
	 * PerGuanzStatus is the row position, echoed in arg1. guanzhuflag 0 selects the 27/-27 replies
	 * and 1 selects 28/-28. A failed network check only shows a toast and sends no message.
	 */
	private void   guanZhuAction(final int PerGuanzStatus,final int userid,final int guanzhuflag){
		if(NetworkDetector.note_Intent(context)==0){
			Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
		}else{
			new Thread(() -> {
				try {
					
					int onGuanzhuflag=1;
					// Only 0 counts as success. An exception is reported as a failure.
					int result=ForumBusinessImpl.getInstance(context).focusUserOrBBSSection(userId, token, userid, onGuanzhuflag, guanzhuflag);
					if(result==0)
					{
						if(guanzhuflag==0)
						{
							Message msg=new Message();
							msg.what=27;
							msg.arg1=PerGuanzStatus;
							handler.sendMessage(msg);
						}else{
							Message msg=new Message();
							msg.what=28;
							msg.arg1=PerGuanzStatus;
							handler.sendMessage(msg);
						}
						
					}else{
						
						if(guanzhuflag==0)
						{
							Message msgf=new Message();
							msgf.what=-27;
							msgf.arg1=PerGuanzStatus;
							handler.sendMessage(msgf);
							
						}
						else
						{
							Message msgf=new Message();
							msgf.what=-28;
							msgf.arg1=PerGuanzStatus;
							handler.sendMessage(msgf);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Message msgf=new Message();
					msgf.what=(guanzhuflag==0)?-27:-28;
					msgf.arg1=PerGuanzStatus;
					handler.sendMessage(msgf);
				}
				
			}).start();
		}
	}

}
