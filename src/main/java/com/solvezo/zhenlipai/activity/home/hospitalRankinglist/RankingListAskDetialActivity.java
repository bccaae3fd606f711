/*
 * Shows one question from a ranking list with its header details and a paged, sortable list of
 * answers, and lets the user answer, reply, copy, delete, follow and tip. onCreate reads the
 * intent, builds the adapter, wires the views and starts the first fetch. Network work runs on
 * plain threads that report back through MyHandler, which updates views on the UI thread. The main
 * loop is: getCommentsData fetches page cpage into askComments_page and posts message 1, and the
 * handler merges that page into askComments_all, re-sorts it and refreshes the adapter. Posting
 * goes through a dialog fragment whose result comes back as a broadcast, which the receiver turns
 * into handler message 2 or -2.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.forum.DashangPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.AskCommentAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskComment;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskDetial;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskDetialMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.AskDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Acts as its own click, pull-to-refresh, item-click and long-click listener, so every interaction
 * routes into the methods below.
 */
public class RankingListAskDetialActivity extends BaseActivity  implements
		View.OnClickListener,YListView.IXListViewListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	/**
	 * btn2 toggles the comment order, and its text names the order the next tap switches to.
	 */
	private TextView title,btn2;
	protected RelativeLayout allLayout;
	
	/**
	 * 评论控件
	 */
	private CommonShareLayout shareLayout;
	
	/**
	 * 评论列表
	 */
    private YListView ylistView;
    /**
     * 评论数据
     */
	private ArrayList<AskComment> askComments_page=new ArrayList<AskComment>();
	/**
	 * Holds every page fetched so far. It is cleared on a successful page-1 load, appended to on
	 * each page, and sorted in place.
	 */
	private ArrayList<AskComment> askComments_all =new ArrayList<AskComment>();
    /**
     * 适配器
     */
    private AskCommentAdapter commentAdapter;
    
    //输入框提示文字
	private String editHintStr;
	/**
	 * Id the next posted comment attaches to: postid for a top-level answer, or a comment's
	 * posting id for a reply.
	 */
	private String fatherId;
	
	/**
	 * Taken from askDetial each time message 1 arrives with a detail, and used only by
	 * setShareData.
	 */
	private Sharemsg sharemsg;
	private CommonBusinness commonBusinness;
	private ClipboardManager cm;
	/********************业务参数*************************/
	private String postid;
	
	//请求页码
	private int cpage = 1;
	
	/**
	 * Sent as the sort parameter of the fetch. It is not assigned in this class, so the request
	 * sends 0.
	 */
	private int sortType;
	
	//评论类型
	private int commentType;

	//删除评论状态
	private int deleteStatus=-1;
	/**
	 * Read from the "datatype" extra and passed to every detail fetch.
	 */
	private int datetype;
	//关注结果
	private int focusResult;
	//关注类型
	private int focusType;
	private int pingLunNum;
	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the UI
	 * thread even when posted by worker threads.
	 */
	private MyHandler handler=new MyHandler();
   
	private AskListBean askListBean;
	/**
	 * Replaced only by a page-1 fetch that returns a result. Later pages keep the header from the
	 * last page-1 load.
	 */
	private AskDetial askDetial;
	
	private TextView jobtitle_tv,name_tv,hospital_tv,
	askTitle_tv,askContent_tv,askTime_tv,ask_commentnum_tv;
	private ProgressBar progressBar;
	
	private CircleHeadView head_iv;
	private ImageView attestation_iv,askfocus_iv;

	protected boolean isTimeSort=true;
	

	private MyReceiveBroadCast receiveBroadCast;
	/**
	 * The same action string is handed to the comment dialog as actionName and registered in the
	 * receiver's filter, which links the two.
	 */
	private final String HOSRANKING_ASKDETIAL_COMMENT="hosranking_askdetial_comment";

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initWidget reads askListBean, set by getIntentData, and sets the
		// adapter built by initInstance, and initData needs both before the fetch result arrives.
		setContentView(R.layout.rankinglist_ask_detial_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
		
		// Registered here and unregistered in onDestroy, so post results are heard only while this
		// activity exists.
		receiveBroadCast=new MyReceiveBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(HOSRANKING_ASKDETIAL_COMMENT);
		this.registerReceiver(receiveBroadCast, intentFilter);
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		commentType=getIntent().getIntExtra("commenttype", 0);
		datetype=getIntent().getIntExtra("datatype", 0);
		// postid is taken from the bean only when the bean is present; otherwise it stays null and
		// is sent as the string "null".
		askListBean=getIntent().getParcelableExtra("askbean");
		if(askListBean!=null){
			postid=askListBean.getAskId();
		}

	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Stays empty when the user lookup throws or returns null, and the adapter gets that empty
		// string.
		String headimg="";
		try {
			User user=UserBusinessImpl.getInstance(context).getUserById(userId);
			if(user!=null){
				headimg=user.getUserImg();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		commonBusinness = CommonBusinnessImpl.getInstance();
		// The adapter receives the handler and askComments_all, and every later list change is
		// pushed again through setcommentList before notifyDataSetChanged.
		commentAdapter = new AskCommentAdapter(handler, context,userId,token,commentType, askComments_all,commonBusinness,headimg);
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// 头部
		allLayout=(RelativeLayout) findViewById(R.id.allLayout);
		ImageView back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setOnClickListener(this);

		title = (TextView) this.findViewById(R.id.title);
		title.setText("问题详情");
		
		btn2=(TextView) findViewById(R.id.btn2_tv);
		btn2.setOnClickListener(this);

		// Inflated with no parent because it is attached as a list header, not to a layout.
		View headerLayout = LayoutInflater.from(context).inflate(
				R.layout.hosranking_ask_detial_header, null);
		
		head_iv=(CircleHeadView) headerLayout.findViewById(R.id.head_iv);
		attestation_iv=(ImageView) headerLayout.findViewById(R.id.attestation_iv);
		name_tv=(TextView) headerLayout.findViewById(R.id.name_tv);
		jobtitle_tv=(TextView) headerLayout.findViewById(R.id.jobtitle_tv);
		hospital_tv=(TextView) headerLayout.findViewById(R.id.hospital_tv);
		askTitle_tv=(TextView) headerLayout.findViewById(R.id.asktitle_tv);
		askContent_tv=(TextView) headerLayout.findViewById(R.id.askcontent_tv);
		askTime_tv=(TextView) headerLayout.findViewById(R.id.asktime_tv);
		askfocus_iv=(ImageView) headerLayout.findViewById(R.id.askfocus_iv);
		askfocus_iv.setOnClickListener(this);
		ask_commentnum_tv=(TextView) headerLayout.findViewById(R.id.ask_commentnum_tv);
		
		
		// Shows the list bean's title at once so the header is not blank. Message 1 overwrites it
		// with the fetched posting title.
		askTitle_tv.setText(askListBean.getAskTitle());

		ylistView = (YListView) findViewById(R.id.common_Listview);
		// Load-more starts disabled; message 1 enables it only after a page of at least 5 comments
		// arrives.
		ylistView.setPullLoadEnable(false,true);
		ylistView.setXListViewListener(this);
		ylistView.setOnItemClickListener(this);
		ylistView.setOnItemLongClickListener(this);
		ylistView.setDividerHeight(0);
		ylistView.setAdapter(commentAdapter);
		
		// The item handlers below treat positions under 2 as rows that are not comments and map
		// position p to askComments_all index p-2.
		ylistView.addHeaderView(headerLayout);
		
		progressBar=(ProgressBar) findViewById(R.id.common_progressbar);
		
		
		shareLayout=(CommonShareLayout)findViewById(R.id.sharelayout);
		shareLayout.setShareBtnClickListener(new CommonShareLayout.ShareNewClickListener() {
			@Override
			public void onCommentClicked() {
				// Only a stored isTourist value of 1 opens the answer dialog; any other value
				// shows the register prompt and opens the registration dialog.
				if (spu.loadIntPrefer("isTourist") == 1) {
					editHintStr="填写回答";
					// Answering the question itself, so the new post attaches to the question's
					// id.
					fatherId=postid;
					commentoastDialogFragment();
				} else {
					Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
					// A non-null Toast always passes the instanceof test, so VdsAgent.showToast is
					// the call that runs; the same pattern shows every toast, dialog and popup
					// here.
					if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
					//跳转到注册界面dialog
					Intent intent = new Intent(context, RegisterDialogActivity.class);
					intent.putExtra("intentTo", 0);
					context.startActivity(intent);
				}
			}
		});
		shareLayout.getCommentTv().setText("写回答...");
		
		shareLayout.setNominate(false);
		// The follow state starts from the list bean; focusAction flips it after each successful
		// request.
		if(askListBean.getIsFocus()==1){
			//已关注
			focusType=1;
			askfocus_iv.setImageResource(R.drawable.hosranking_askdetial_focus_);
		}else{
			//未关注
			focusType=0;
			askfocus_iv.setImageResource(R.drawable.hosranking_askdetial_focus);
		}
		CheckUtils.setTextViewData2(ask_commentnum_tv, "共"+askListBean.getAnswerNum()+"个回答");
	}

	@Override
	protected void initData() {
		super.initData();
		// note_Intent returning 0 is treated as no network throughout this class.
		if(NetworkDetector.note_Intent(context)==0)
		{
			Toast toast=Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
		}
		else
		{
			getCommentsData();
		}
	}
	/**
	 * 获取问题详情和评论
	 */
	private void getCommentsData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Cleared first so that a thrown request or a null result leaves it null,
					// which message 1 reads as a failed load.
					askComments_page=null;
					AskDetialMain detialMain=RankhosConn.getAskDetialFromHttp(""+userId,token, ""+postid, ""+cpage,
							""+sortType,""+datetype);
					if(detialMain!=null){
						if(cpage==1){
							askDetial=detialMain.getDetial();
						}
						askComments_page=(ArrayList<AskComment>) detialMain.getAskCommentList();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Posted from finally, so message 1 arrives after success and failure alike
					// and the refresh or load-more spinner is always stopped.
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_tv:
			// Re-sorts the already loaded list in place; nothing is refetched when the order
			// changes.
			if(isTimeSort){
				//按点赞
				btn2.setText("按时间");
				isTimeSort=false;
				sortDataByPraise(askComments_all);
				commentAdapter.setcommentList(askComments_all);
				commentAdapter.notifyDataSetChanged();
			}else{
				//按时间
				btn2.setText("按点赞");
				isTimeSort=true;
				sortDataByTime(askComments_all);
				commentAdapter.setcommentList(askComments_all);
				commentAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.askfocus_iv:
			focusAction();
			break;
		}
	}
	
	private void focusAction() {
		// The focus button stays disabled until the response is handled, so only one request is in
		// flight. It is re-enabled in finally, on the UI thread, or at once when offline.
		askfocus_iv.setClickable(false);
		if(NetworkDetector.note_Intent(context)==0)
		{
			askfocus_iv.setClickable(true);
			Toast toast=Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
		}
		else
		{
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						focusResult=-1;
						// Sends the current focusType; the UI-thread block below compares the
						// result with 0 to decide whether to flip the icon.
						focusResult=RankhosConn.focusAskToHttp(userId, token, askDetial.getPostingID(), focusType);
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								askfocus_iv.setClickable(true);
								if(focusResult==0){
									//关注成功
									if(focusType==0){
										askfocus_iv.setImageResource(R.drawable.hosranking_askdetial_focus_);
										focusType=1;
									}else{
										askfocus_iv.setImageResource(R.drawable.hosranking_askdetial_focus);
										focusType=0;
									}
								}
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * 评论框
	 */
	private void commentoastDialogFragment(){
		// actionName tells the fragment which broadcast to send, and fatherId and editHintStr must
		// be set before this call because they are read here.
		AskDetialCommentDialogFragment dialogFragment = new AskDetialCommentDialogFragment();
		Bundle b = new Bundle();
		b.putString("dataid", postid);
		b.putInt("userId", userId);
		b.putString("token", token);
		b.putString("fatherId", fatherId);
		b.putInt("commenttype", commentType);
		b.putString("actionName", HOSRANKING_ASKDETIAL_COMMENT);
		b.putString("editHintStr", editHintStr);
		
		dialogFragment.setArguments(b);
		FragmentManager fm = getSupportFragmentManager();
		if (!(dialogFragment instanceof DialogFragment)) {dialogFragment.show(fm, "tag");} else {VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fm, "tag");};
	}
	/**
	 * 发送打赏
	 */
	private void sendDashang(final ForumDashangBean bean) {
		// Marks the tip as a common tip before it is sent.
		bean.setIsCommonDaShang(true);
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {						        
					try {
						int uploadstatus = ForumBusinessImpl.getInstance(context).sendDashangToweb(userId, token,bean);//发送Http的请求，实现打赏
						// Result 0 posts message 10 with the bean so the tipped comment can be
						// updated, 4 posts 11 for a repeated tip, and any other result or
						// exception posts 12.
						if (uploadstatus == 0) {
							Message m = new Message();
							m.what = 10;
							m.obj = bean;
							handler.sendMessage(m);
						} else if(uploadstatus == 4){
							handler.sendEmptyMessage(11);
						} else {
							handler.sendEmptyMessage(12);
						}							
					} catch (Exception e) {
						Log.i("Exception", "打赏失败 Exception" + e.toString());
						handler.sendEmptyMessage(12);
					}
				}
			}).start();
		}else {
			Toast toast = Toast.makeText(context, "打赏失败，请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
		}
	}
	
	/**
	 * 设置分享数据
	 */
	private void setShareData() {
		// Needs both the share message and a loaded detail, because the link comes from askDetial
		// and the rest from sharemsg.
		if(sharemsg!=null&&askDetial!=null){
			shareLayout.setTitle(sharemsg.getSharetitle());
			shareLayout.setMessage(sharemsg.getSharedesc());
			shareLayout.setUrl(askDetial.getShareUrl());
			shareLayout.setImagUrl(sharemsg.getShareimg());
		}
	}
	
	/**
	 * Shows that the original comment is gone, then reloads from page 1 so the removed thread
	 * disappears.
	 */
	private void getCommentAfterDelOrPostError() {
		Toast toast = Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
		cpage=1;
		getCommentsData();
	}
	@Override
	public void onRefresh() {
		new NetworkDetector();
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// 刷新和加载
			cpage=1;
			getCommentsData();
		}else{
			// No fetch is started offline, so no message 1 will stop the spinner; it is stopped
			// here instead.
			ylistView.stopRefresh();
			Toast toast=Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
		}
	}
	
	
	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// The page is advanced before the fetch; message 1 steps it back if the page comes
			// back null, so the next pull asks for the same page again.
			cpage=cpage+1;
			getCommentsData();
		}else{
			ylistView.stopLoadMore();
			Toast toast=Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
		}
	}
	
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if(askComments_all.size()>0){
			if(position>=2){
				//楼中楼
				fatherId=askComments_all.get(position-2).getPostingID();
				
				AskComment bean=askComments_all.get(position-2);
				// Tapping one's own comment opens a new top-level answer instead of a reply to
				// oneself.
				if(bean.getUserID().equals(""+userId)){
					//自己的评论
					editHintStr="填写回答";
					fatherId=postid;
				}else{
					if(askComments_all.get(position-2).getIsAnonymous()==1){
						editHintStr="回复给匿名用户";
					}else{
						editHintStr="回复给"+askComments_all.get(position-2).getNickName()+":";
					}
				}
				commentoastDialogFragment();
			}
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(askComments_all!=null&&askComments_all.size()>0){
			if(position>=2){
				final AskComment bean = askComments_all.get(position-2);
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				if(bean.getUserID().equals(""+userId)){
					//自己的评论

					String[] sitem = { "复制", "删除" };
					dialog.setItems(sitem, new DialogInterface.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(
								DialogInterface dialogInterface, int i) {
							VdsAgent.onClick(this, dialogInterface, i);
							switch (i) {
							case 0:// 复制
								cm.setText(bean.getPostingContent());
								break;
							case 1:// 删除
								// A posting id of "0" is removed locally without a request;
								// deleteStatus 0 and message 4 then run the normal success path,
								// whose remove finds nothing left to remove.
								if(bean.getPostingID().equals("0")){
									askComments_all.remove(bean);
									deleteStatus=0;
									handler.sendMessage(handler.obtainMessage(4, bean));
								}else{
									int netWork = NetworkDetector.note_Intent(context);
									if(netWork != 0){
										// postid goes to the server as the article id, together
										// with commentType as the data type.
										deleteComment2Http(bean,userId,token,String.valueOf(postid),commentType);
									}else{
										Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
										if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
									}
								}
								break;
							}
						}
					});
				}else{
					String[] sitem = { "复制", "回复" };
					dialog.setItems(sitem, new DialogInterface.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(
								DialogInterface dialogInterface, int i) {
							VdsAgent.onClick(this, dialogInterface, i);
							switch (i) {
							case 0:// 复制
								cm.setText(bean.getPostingContent());
								break;
								
							case 1:// 回复
								fatherId=bean.getPostingID();
								if(bean.getUserID().equals(""+userId)){
									//自己的评论
									editHintStr="填写回答";
									fatherId=postid;
								}else{
									if(bean.getIsAnonymous()==1){
										editHintStr="回复给匿名用户";
									}else{
										editHintStr="回复给"+bean.getNickName()+":";
									}
								}
								commentoastDialogFragment();
								break;
							}
						}					});
				}
				AlertDialog alertDialog = dialog.create();
				if (!(alertDialog instanceof AlertDialog)) {alertDialog.show();} else {VdsAgent.showDialog(alertDialog);};
			}
		}
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}
	
	/**
	 * 删除评论通过网络
	 */
	private void deleteComment2Http(final AskComment bean, final int userId, final String token, final String articleId,final int dataType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The id is parsed with Integer.parseInt. A non-numeric id throws, is caught,
					// and a failure result is posted.
					deleteStatus=commonBusinness.deleteCommentFromHttp(userId, token, Integer.parseInt(bean.getPostingID()), articleId,dataType);
					Message message=new Message();
					message.obj=bean;
					message.what=4;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					deleteStatus=1;
					handler.sendMessage(handler.obtainMessage(4, bean));
				}
			}
		}).start();
	}
	
	/**
	 * 发评论成功跟新评论内容
	 */
	private class MyReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A status extra of 0 means the post succeeded and triggers message 2; any other value
			// triggers message -2.
			if (intent.getAction().equals(HOSRANKING_ASKDETIAL_COMMENT)) {
				int msg = intent.getExtras().getInt("status");
				if (msg == 0) {
					// 发表成功！
					handler.sendEmptyMessage(2);
				}else{
					handler.sendEmptyMessage(-2);
				}
			}
		}
	}

	/**
	 * Sorts newest first. The pattern's single m and s accept one or more digits, and a time that
	 * fails to parse counts as 0, so it sorts after every time later than 1970.
	 */
	private void sortDataByTime(ArrayList<AskComment> beansAll) {
		Collections.sort(beansAll,new Comparator<AskComment>(){
			@Override
			public int compare(AskComment o1, AskComment o2) {
				String p1 = o1.getPostingTime();
				String p2 = o2.getPostingTime();
				Log.i("sortDataByTime", "time"+p1);
				Log.i("sortDataByTime", "time"+p2);
				// A new formatter is built for each comparison, so no SimpleDateFormat instance is
				// shared between calls.
				SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
				Date date1 = null;
				Date date2 = null;
				long l1 = 0;
				long l2 = 0;
				try {
					date1 = sdff.parse(p1);
					l1 = date1.getTime();
				} catch (Exception e) {
				}
				try {
					date2 = sdff.parse(p2);
					l2 = date2.getTime();
				} catch (Exception e) {
				}
				// 新的在前
				return Long.compare(l2, l1);
			}
		});
	}
	
	/**
	 * Collections.sort is stable, so comments with equal praise counts keep their previous
	 * relative order, for example the time order left by sortDataByTime.
	 */
	private void sortDataByPraise(ArrayList<AskComment> beansAll) {
		Collections.sort(beansAll,new Comparator<AskComment>(){
			@Override
			public int compare(AskComment o1, AskComment o2) {
				int p1 = o1.getPraiseNum();
				int p2 = o2.getPraiseNum();
				// 点赞多的在前
				return Integer.compare(p2, p1);
			}
		});
	}
		
	//UI界面数据更新Handler
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 评论返回显示结果
				progressBar.setVisibility(View.GONE);
				// The header is redrawn on every page because askDetial persists after page 1.
				if(askDetial!=null){
					sharemsg = askDetial.getSharemsg();
					
					if(askDetial.getIsAnonymous()==1){
						name_tv.setText("匿名用户");
						head_iv.setImageResource(R.drawable.gdl_docpage_niming);
						attestation_iv.setVisibility(View.GONE);
					}else{
						if(askDetial.getIsCertification()==2){
							attestation_iv.setVisibility(View.VISIBLE);
						}else{
							attestation_iv.setVisibility(View.GONE);
						}
						if(askDetial.getUserImage()!=null&&askDetial.getUserImage().length()>0){
							GlideUtils.display(context, head_iv,askDetial.getUserImage(),R.drawable.default_contacts_grey);
						}else{
							head_iv.setImageResource(R.drawable.default_contacts_grey);
						}
						name_tv.setText(askDetial.getNickName());
					}
					String jobtitle="";
					// Keeps the text before the first full-width or ASCII opening parenthesis,
					// checking the full-width one first; for example "Chief Physician(Professor)"
					// becomes "Chief Physician".
					if(askDetial.getDoctorTitle().contains("（")){
						jobtitle=askDetial.getDoctorTitle().split("（")[0];
					}else if(askDetial.getDoctorTitle().contains("(")){
						jobtitle=askDetial.getDoctorTitle().split("\\(")[0];
					}else{
						jobtitle=askDetial.getDoctorTitle();
					}
					CheckUtils.setTextViewData2(jobtitle_tv, jobtitle);
					CheckUtils.setTextViewData2(hospital_tv, askDetial.getHospitalName());
					CheckUtils.setTextViewData2(askTitle_tv, askDetial.getPostingTitle());
					CheckUtils.setTextViewData2(askContent_tv, askDetial.getPostingContent());
					CheckUtils.setTextViewData2(askTime_tv, askDetial.getPostingTime());
				}

				if (cpage == 1) {
					// Page 1 replaces the whole list and later pages append. So cpage must be set
					// before the fetch starts and must not change until this message is handled.
					// A failed fetch keeps the shown comments.
					if(askComments_page!=null){
						askComments_all.clear();
					}
					ylistView.stopRefresh();

				} else {
					ylistView.stopLoadMore();
					// 加载失败时退回页码，下次重新请求这一页
					if(askComments_page==null){
						cpage=cpage-1;
					}
				}

				if(askComments_page!=null){
					// A page with fewer than 5 comments is taken as the last one; for example a
					// page of 3 turns load-more off.
					if(askComments_page.size()<5){
						ylistView.setPullLoadEnable(false,true);
					}else{
						ylistView.setPullLoadEnable(true,true);
					}
					askComments_all.addAll(askComments_page);
				}
				
				// The whole merged list is re-sorted, so a new page's comments are mixed into the
				// current order rather than kept at the end.
				if (askComments_all.size()>0) {
					if(isTimeSort){
						sortDataByTime(askComments_all);
					}else{
						sortDataByPraise(askComments_all);
					}
					commentAdapter.setcommentList(askComments_all);
					commentAdapter.notifyDataSetChanged();
					ylistView.setRefreshTime(CalendarUtils.getTime());
				}

				setShareData();

				break;
			case 2:
				// A successful post reloads page 1 so the new comment appears in the list.
				cpage=1;
				getCommentsData();
				Toast toast = Toast.makeText(getApplicationContext(), "发表成功！", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {toast.show();} else {VdsAgent.showToast(toast);};
				
				
				// Only a top-level answer raises the count; replies have a hint starting with the
				// reply prefix. The new count is returned to the caller through setResult.
				if(!editHintStr.startsWith("回复给")){
					askListBean.setAnswerNum(askListBean.getAnswerNum()+1);
					CheckUtils.setTextViewData2(ask_commentnum_tv, "共"+askListBean.getAnswerNum()+"个回答");
					Intent intent =new Intent();
					intent.putExtra("answerNum", askListBean.getAnswerNum());
					setResult(Activity.RESULT_OK, intent);
				}
				break;

			case 3:// 回复评论
				// The bundle carries the comment under "comment" and the display name under
				// "usernick".
				Bundle bundle = (Bundle) msg.obj;
				AskComment comment = (AskComment) bundle.get("comment");
				String nickName = bundle.getString("usernick");
				if(comment!=null){
					if(comment.getUserID().equals(""+userId)){
						//自己的评论
						editHintStr="填写回答";
						fatherId=postid;
					}else{
						editHintStr="回复给"+nickName+":";
						fatherId=""+comment.getPostingID();
					}
					commentoastDialogFragment();
				}
				break;

			case 4:// 删除评论结果
				final AskComment bean = (AskComment) msg.obj;
				// deleteStatus is written before message 4 is posted. It stays -1 until the first
				// delete result.
				if(deleteStatus==0){
					if(bean!=null){
						// Only a comment with no parent lowers the answer count, and the count is
						// not lowered below 0.
						if(bean.getSuperAskComment()==null&&askListBean.getAnswerNum()>0){
							askListBean.setAnswerNum(askListBean.getAnswerNum()-1);
							CheckUtils.setTextViewData2(ask_commentnum_tv, "共"+askListBean.getAnswerNum()+"个回答");
							Intent intent =new Intent();
							intent.putExtra("answerNum", askListBean.getAnswerNum());
							setResult(Activity.RESULT_OK, intent);
						}
						askComments_all.remove(bean);
					}
				}
				// Decides the follow-up from the same status: 0 refreshes the list, 3 reloads page
				// 1, and 1 or 2 show a failure toast.
				switch (deleteStatus) {
				case 0:
					commentAdapter.setcommentList(askComments_all);
					commentAdapter.notifyDataSetChanged();
					break;
				case 3://当删除回复时：原评论不存在
					getCommentAfterDelOrPostError();
					break;
				case 1://删除评论失败！或者直接删除错误！
				case 2://删除评论失败！或者直接删除错误！
					Toast toast4 = Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT);
					if (!(toast4 instanceof Toast)) {toast4.show();} else {VdsAgent.showToast(toast4);};
					break;
				}
				break;
				
			case 5:// 回复评论
				// Same reply logic as message 3, but the name is read from the comment itself.
				AskComment ask=(AskComment) msg.obj;
				if(ask!=null){
					if(ask.getUserID().equals(""+userId)){
						//自己的评论
						editHintStr="填写回答";
						fatherId=postid;
					}else{
						editHintStr="回复给"+ask.getNickName()+":";
						fatherId=ask.getPostingID()+"";
					}
					
					commentoastDialogFragment();
				}
				break;
			case 6:// 打赏
				ForumDashangBean reply6 = (ForumDashangBean) msg.obj;
				// The popup gets the handler, so its tip action comes back as message 99 on the UI
				// thread.
				DashangPopupWindow menuWindow = new DashangPopupWindow(RankingListAskDetialActivity.this, handler,userId,token,spu,reply6);
				menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				
				// 显示窗口
				View ddd=findViewById(R.id.allLayout);
				if (!(menuWindow instanceof PopupWindow)) {menuWindow.showAtLocation(ddd, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);} else {VdsAgent.showAtLocation((PopupWindow) menuWindow, ddd, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);};
				break;
			case 10:// 更新打赏
				ForumDashangBean dashang = (ForumDashangBean) msg.obj;
				// The bean's position indexes askComments_all; the size check skips the update
				// when the list no longer has that index. The tipped amount is added to the
				// comment's shang count.
				int p=dashang.getPosition();
				if(askComments_all.size()>p){
					askComments_all.get(p).setIsShang(1);
					askComments_all.get(p).setShangNum(askComments_all.get(p).getShangNum()+dashang.getPaynum());
					
					//更新适配器
					commentAdapter.setcommentList(askComments_all);
					commentAdapter.notifyDataSetChanged();
				}
				
				Toast toast2 = Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT);
				if (!(toast2 instanceof Toast)) {toast2.show();} else {VdsAgent.showToast(toast2);};
				break;
			case 11:// 不可重复打赏
				Toast toast3 = Toast.makeText(context, "打赏失败,不可重复打赏！", Toast.LENGTH_SHORT);
				if (!(toast3 instanceof Toast)) {toast3.show();} else {VdsAgent.showToast(toast3);};
				break;
			case 12:// 打赏错误
				Toast toast0 = Toast.makeText(context, "打赏失败", Toast.LENGTH_SHORT);
				if (!(toast0 instanceof Toast)) {toast0.show();} else {VdsAgent.showToast(toast0);};
				break;
			case 99:// 发送打赏事件
				ForumDashangBean reply9 = (ForumDashangBean) msg.obj;
				// Sending runs on a worker thread; its outcome returns as message 10, 11 or 12.
				sendDashang(reply9);
				break;
			case -2:
				// 发表失败！
				Toast toast1 = Toast.makeText(getApplicationContext(), "发表失败！", Toast.LENGTH_SHORT);
				if (!(toast1 instanceof Toast)) {toast1.show();} else {VdsAgent.showToast(toast1);};
				break;
			}

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(receiveBroadCast);
	}
	
	


}
