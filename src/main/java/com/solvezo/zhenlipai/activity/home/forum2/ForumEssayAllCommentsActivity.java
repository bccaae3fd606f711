/*
 * Shows every comment on one forum essay in a pull-to-refresh list, and lets the user reply to,
 * delete and tip comments or the essay. Worker threads call forumBusiness for fetch, delete and
 * tip requests and post integer codes to handler. processHandlerMessage turns those codes into
 * changes to beansAll, the adapter and the result intent returned to the caller. The reply target
 * lives in commentid and editHintStr, which are set just before toastDialogFragment hands them to
 * the dialog. The dialog reports its send status through a local broadcast, which reaches the
 * handler as code 4.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.DashangPopupWindow;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumAllCommentAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 查看全部评论的界面
 */ 
public class ForumEssayAllCommentsActivity extends BaseActivity implements View.OnClickListener,YListView.IXListViewListener, android.widget.AdapterView.OnItemClickListener
{
	private YListView ylistView;
	private ForumAllCommentAdapter commentsAdapter;
	private TextView noData_show;
	private ProgressBar progressBar;
	private CommentBroadCast receiveBroadCast;
	/**
	 * Holds the comments accumulated across pages. The same list instance is handed to the adapter
	 * in initInstance, so the field is final and is only cleared or refilled in place.
	 */
	private final ArrayList<Comment> beansAll=new ArrayList<Comment>();
	private ForumBusiness forumBusiness;
	private UserBusiness userBusiness;
	protected ImageView userhead;
	private User user;
	private ForumCommentDialogFragment dialogFragment;
	private DashangPopupWindow menuWindow;
	private TextView commentEditMenu;
	//收到的评论
	private List<Comment> beans=new ArrayList<Comment>();
	//页码
	private int page=1;
	//要回复的那条评论的Id
	private int commentid;
	private Essay essay;
	protected int fatherId = 0;
	//要回复的评论在listview中的位置
	protected int position = 0;
	private int comentUserId = 0;
	//回复的用户的昵称，有回复功能需求的界面都要设置
	protected String editHintStr;
	//编辑评论框中的内容
	protected String commentStr;
	protected InputMethodManager inputManager;
	private final int deleteStatus = -1;
	/**
	 * Net number of comments added minus deleted on this screen, added to essay.getCommentNum() in
	 * the "num" result. For example, 10 comments with one send and one delete returns 10.
	 */
	private int commentNumDelta = 0;
	private ClipboardManager cm;
	/**
	 * Worker threads post result codes here; the codes match the cases of processHandlerMessage.
	 */
	Handler handler=new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.forum_essay_allcomment_activity);
		registerCommentReceiver();
		// Must run before initInstance, because the adapter is built with essay.
		getIntentData();
		initInstance();
		initWidget();
		// The user record is loaded only when the "isTourist" preference is 1. Otherwise user
		// stays null and initData shows no avatar.
		if (spu.loadIntPrefer("isTourist") == 1) {
			getUserById2db();
		}
		initData();
	}

	/**
	 * 注册广播
	 */
	private void registerCommentReceiver()
	{
		receiveBroadCast = new CommentBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solvezo.zhenlipai.forumcommentsend");
		LocalBroadcastManager.getInstance(context).registerReceiver(
				receiveBroadCast, intentFilter);
	}
	
	/**
	 * Reads the user by userName. Any exception is swallowed, which leaves user null.
	 */
	private void getUserById2db()
	{
		try {
			user = userBusiness.getUser(userName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void getIntentData()
	{
		super.getIntentData();
		// All later steps read essay, so the caller must pass it under the "essay" extra.
		essay=getIntent().getParcelableExtra("essay");
		
	}

	@Override
	protected void initInstance()
	{
		super.initInstance();
		userBusiness=UserBusinessImpl.getInstance(context);
		forumBusiness=ForumBusinessImpl.getInstance(context);
		// The adapter shares this activity's beansAll instance and handler.
		commentsAdapter=new ForumAllCommentAdapter(context, userId, token, forumBusiness, beansAll, essay, handler);
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		cm = (ClipboardManager)context.getSystemService(
				Context.CLIPBOARD_SERVICE);
	}

	@Override
	protected void initWidget()
	{
		super.initWidget();
		ImageView backLayout = (ImageView)findViewById(R.id.btn1_iv);
		backLayout.setOnClickListener(this);
		ylistView = (YListView) findViewById(R.id.common_Listview);
		// Load-more stays off until updateList receives a page of at least five comments.
		ylistView.setPullLoadEnable(false,true);
		ylistView.setXListViewListener(this);
		ylistView.setOnItemClickListener(this);
		ylistView.setAdapter(commentsAdapter);
		//隐藏ListView自带的间隔线
		ylistView.setDividerHeight(0);
		progressBar=(ProgressBar) findViewById(R.id.common_progressbar);
		noData_show=(TextView) findViewById(R.id.common_tishiTx);
		userhead = (ImageView) findViewById(R.id.comment_userhead);
		commentEditMenu = (TextView)findViewById(R.id.comment_tvbtn);
		commentEditMenu.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		super.initData();
		// A result of 0 from note_Intent is treated as no network, so nothing is fetched.
		if(NetworkDetector.note_Intent(context) != 0)
		{
			getComments2Http();
		}
		//未登录时没有用户信息
		if (user != null) {
			GlideUtils.displayForum(context, userhead, user.getUserImg(), R.drawable.ic_circle_contact_default_nostroke);
		}
	}
	
	/**
	 * 从服务器中获取评论
	 */
	private void getComments2Http()
	{
		// Fetches the current page on a background thread. A null result and an exception both
		// post code 0; a non-null result posts code 1.
		new Thread(()->{
			try {
				beans=forumBusiness.getbeansById2Http(userId, token, essay.getEssayId(), page);
				if (beans!=null) {
					handler.sendEmptyMessage(1);
				}else {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn1_iv) {
			super.finish();
		} else if (id == R.id.comment_tvbtn) {
			// The bottom comment button always targets the essay itself, with an empty hint.
			commentid = essay.getEssayId();
			editHintStr  = "";
			if (spu.loadIntPrefer("isTourist") == 1) {
				toastDialogFragment();
			}else {
				touristLogin(this);
			}
		}
		
	}
	/**
	 * 删除评论
	 * @param bean
	 */
	private void deleteComment(final Comment bean)
	{
		//尚未上传到服务器的评论，直接从列表中删除
		if (bean.getId()==0) {
			beansAll.remove(bean);
			handler.sendEmptyMessage(22);
		}else {
			if (NetworkDetector.note_Intent(context) != 0) {
				new Thread(()->{
					try {
						boolean result=forumBusiness.deleteComment2Http(userId, token, bean.getId());
						if (result) {
							// The local database and list are touched only after the server
							// confirms the delete. An exception is reported as a failed delete.
							forumBusiness.deleteComment2Db(bean);
							handler.sendMessage(handler.obtainMessage(22, bean));
						}else {
							handler.sendEmptyMessage(21);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(21);
						e.printStackTrace();
					}
				}).start();
			}else {
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		}
		 
	}
	/**
	 * 弹出评论对话框
	 */
	private void toastDialogFragment() {
		// Reads user, editHintStr and commentid at call time, so callers set the target fields
		// first.
		dialogFragment = new ForumCommentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		bundle.putString("editHintStr", editHintStr);
		bundle.putInt("userId", userId);
		bundle.putString("token", token);
		bundle.putInt("commentid", commentid);
		
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "tag");
	}

	/**
	 * 处理消息队列
	 */
	@Override
	public void processHandlerMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:	//		网络获取评论Task获取失败
				progressBar.setVisibility(View.GONE);
				// A failed load-more undoes the increment, so page 3 failing goes back to 2 and
				// the next load-more asks for 3 again. A failed first page hides the list instead.
				if (page > 1) {
					page--;
					ylistView.stopLoadMore();
					break;
				}
				ylistView.setVisibility(View.GONE);
				noData_show.setVisibility(View.VISIBLE);
				break;
				
			case 1:		//	网络获取评论Task获取成功
				progressBar.setVisibility(View.GONE);
				noData_show.setVisibility(View.GONE);
				ylistView.setVisibility(View.VISIBLE);
				updateList();
				break;
			case -77:
				Toast.makeText(context, "已经打赏过该评论，不能重复打赏！", Toast.LENGTH_SHORT).show();
				break;
			case -88:
				Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT).show();
				break;
				
			case 3://		发送短评
				Comment comment = (Comment)msg.obj;
				// Replying to one's own comment redirects the reply to the essay author and the
				// essay id.
				if(comment.getUserId() == userId)
				{
					editHintStr = "回复给"+essay.getNickName()+":";
					commentid = essay.getEssayId();
				}else
				{
					editHintStr = "回复给"+comment.getNickName()+":";
					commentid = comment.getId();
				}
				
				toastDialogFragment();
				break;
			case 88:		//		弹出打赏menu
				ForumDashangBean dashangBean = (ForumDashangBean)msg.obj;
				menuWindow = new DashangPopupWindow(this,handler,userId,token, spu, dashangBean);
				menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				menuWindow.showAtLocation((View) findViewById(R.id.allLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
				
			case 4:		//	评论发送结果
				// arg1 carries the "status" extra forwarded by CommentBroadCast.
				switch (msg.arg1) {
				case 0://		评论成功
					// A successful comment reloads from page 1 and reports the updated count to
					// the caller.
					Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT).show();
					// Resetting to page 1 makes updateList clear beansAll, so the new comment
					// appears in a fresh list. With commentNum 10, the first success returns num
					// 11.
					page = 1;
					getComments2Http();
					commentNumDelta++;
					Intent intent = new Intent();
					intent.putExtra("num", essay.getCommentNum()+commentNumDelta);
					setResult(RESULT_OK, intent);
					break;
				case 1:
				case 2:
				case -1:
					Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT).show();
					editHintStr = "";
					commentid = essay.getEssayId();
					break;

				default:
					break;
				}
				break;
				
			case 5:		//		回复评论的回复
				// The adapter bundles the tapped reply under "comment" and the nickname to address
				// under "usernick".
				Bundle bundle = (Bundle)msg.obj;
				final Comment bean = (Comment) bundle.get("comment");   
				String usernick = bundle.getString("usernick");
				if (bean != null) {
					if (bean.getUserId() == userId) {
						editHintStr = "回复给"+essay.getNickName()+":";
						commentid = essay.getEssayId();
					}else {
						//如果是回复评论，那么回复评论
						commentid = bean.getFatherId();
						editHintStr = "回复给"+usernick+":";
					}
					
					toastDialogFragment();
				}
				
				break;

			case 21:		//	删除评论失败的接收
				Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
				break;
			case 22:		//	删除评论成功的接收
				// Removal goes by object equality. The list is then re-sorted, the count is
				// lowered and the result is refreshed; commentNum 10 with delta 0 returns num 9.
				if (msg.obj != null) {
					beansAll.remove(msg.obj);
				}
				if (beansAll.size()==0) {
					noData_show.setVisibility(View.VISIBLE);
				}
				sortDataByTime(beansAll);
				commentsAdapter.setBeans(beansAll);
				commentsAdapter.notifyDataSetChanged();
				commentNumDelta--;
				Intent intentDelete = new Intent();
				intentDelete.putExtra("num", essay.getCommentNum() + commentNumDelta);
				setResult(RESULT_OK, intentDelete);
				break;
				
			case 2:	//	弹出删除评论的菜单
				final Comment bean2 = (Comment) msg.obj;   
				AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
				builder2.setItems(
						new String[] { "删除"}, (dialog, which)->{
							switch (which) {
							case 0:
								deleteComment(bean2);
								break;
							}
						});
				builder2.create().show();
				break;
			case 99://		发送打赏Task
				sendDashang((ForumDashangBean)msg.obj);
				break;
				
			case 990://		打赏成功
				ForumDashangBean forumBean = (ForumDashangBean)msg.obj;
				int position = forumBean.getPosition();
				// A negative position marks a tip on the essay, which is returned with result code
				// 6. Otherwise the position indexes beansAll, and an out-of-range position changes
				// nothing but still shows the toast.
				if (position < 0){
					//如果是文章打赏
					essay.setDashangNum(essay.getDashangNum()+1);
					essay.setYiShang(1);
					essay.setAllDashangNum(essay.getAllDashangNum()+forumBean.getPaynum());
					//增加头像
					if (essay.getDashangUserBeans()==null) {
						ArrayList<DashangUserBean> DashangUserBeans = new ArrayList<DashangUserBean>();
						DashangUserBeans.add(new DashangUserBean(userId, "", ""));
						essay.setDashangUserBeans(DashangUserBeans);
					}else {
						// The current user's entry is inserted at the front, with empty strings
						// for its other two fields.
						essay.getDashangUserBeans().add(0, new DashangUserBean(userId, "", ""));
					}
					Intent intent2 = new Intent();
					intent2.putExtra("yishang",1);
					intent2.putExtra("jifenshu", forumBean.getPaynum());
					intent2.putExtra("essay",essay);
					setResult(6, intent2);
				}else if (beansAll.size() > position) {
					if (beansAll.get(position).getDashangUserBeans() == null) {
						ArrayList<DashangUserBean> dashangUserBeans = new ArrayList<DashangUserBean>();
						dashangUserBeans.add(new DashangUserBean(userId, "", ""));
						beansAll.get(position).setDashangUserBeans(dashangUserBeans);
					}else {
						// Updates the comment's tip flag, total amount and tip count in place
						// before the adapter is refreshed.
						beansAll.get(position).getDashangUserBeans().add(0, new DashangUserBean(userId, "", ""));
					}
					beansAll.get(position).setIsexcpt(1);
					beansAll.get(position).setPaycount(beansAll.get(position).getPaycount()+forumBean.getPaynum());
					beansAll.get(position).setExcptcount(beansAll.get(position).getExcptcount()+1);
					commentsAdapter.setBeans(beansAll);
					commentsAdapter.notifyDataSetChanged();
				}
				Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT).show();
				break;
			case 991://		重复打赏
				Toast.makeText(context, "打赏失败,不可重复打赏！", Toast.LENGTH_SHORT).show();
				break;
			case 992:
				Toast.makeText(context, "打赏失败", Toast.LENGTH_SHORT).show();
				break;
		}
		
	}
	/**
	 * 发送打赏
	 * @param dashangBean
	 */
	private void sendDashang(final ForumDashangBean dashangBean)
	{
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(()->{
				try {
					int result = forumBusiness.sendDashangToweb(
							userId, token, dashangBean,context);
					// Server result 0 means success and carries the bean on to 990. A result of 4
					// means a repeat tip (991), and any other result or an exception gives 992.
					if(result==0)
					{
						Message message=new Message();
						message.what=990;
						message.obj=dashangBean;
						handler.sendMessage(message);
					}else if (result == 4) {
						handler.sendEmptyMessage(991);
					}else
					{
						handler.sendEmptyMessage(992);
					}
				} catch (Exception e) {
					Log.i("Exception", "打赏失败 Exception"+e);
					handler.sendEmptyMessage(992);
				}
			}).start();
		}else {
			Toast.makeText(context, "打赏失败，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 更新listview
	 */
	private void updateList()
	{
		// Page 1 replaces the list and ends the refresh animation; later pages append and end the
		// load-more animation.
		if(page == 1){
			beansAll.clear();
			ylistView.setRefreshTime(FileSDcard.timeFormat(context));
			ylistView.stopRefresh();
		}else{
			ylistView.stopLoadMore();
		}
		// A page of five or more comments keeps load-more enabled. For example, a page of 3
		// disables it, treating the list as fully loaded.
		ylistView.setPullLoadEnable((beans.size()>=5) ? true : false,true);

		if (beans != null && beans.size() > 0) {

			beansAll.addAll(beans);
			// Sorting after appending puts the merged list in time order, not page order.
			sortDataByTime(beansAll);
			commentsAdapter.setBeans(beansAll);
			commentsAdapter.notifyDataSetChanged();
		}
		
		if (beansAll == null || beansAll.size() == 0) {
			noData_show.setVisibility(View.VISIBLE);
		} else{
			noData_show.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh()
	{
		// Offline refresh stops the spinner at once; nothing is fetched, and page is unchanged.
		if (NetworkDetector.note_Intent(ForumEssayAllCommentsActivity.this) == 0) {
			ylistView.stopRefresh();
			Toast.makeText(ForumEssayAllCommentsActivity.this, "刷新失败，请检查网络设置",Toast.LENGTH_SHORT).show();
		}else
		{
			page = 1;
			getComments2Http();
		}
	}

	/**
	 * 加载
	 */
	@Override
	public void onLoadMore()
	{
		if (NetworkDetector.note_Intent(ForumEssayAllCommentsActivity.this) == 0){
			ylistView.stopLoadMore();
			Toast.makeText(ForumEssayAllCommentsActivity.this, "加载失败，请检查网络设置",Toast.LENGTH_SHORT).show();
		}else
		{
			// The increment happens before the fetch, so a failure must roll it back in case 0.
			page ++;
			getComments2Http();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Position 0 is skipped and pos-1 indexes beansAll, so the first list row is not a
		// comment.
		if(beansAll.size() >0 && pos >=1)
		{
			commentid = beansAll.get(pos-1).getId();
			comentUserId = beansAll.get(pos-1).getUserId();
			if(comentUserId == userId)
			{
				editHintStr = "回复给"+essay.getNickName()+":";
			}else
			{
				editHintStr = "回复给"+beansAll.get(pos-1).getNickName()+":";
			}
			toastDialogFragment();
		}
		
	}
	
	/**
	 * Sorts newest first by parsing each time string with the pattern "yyyy-MM-dd HH:m:s". For
	 * example, 12:05:30 sorts above 12:05:07.
	 */
	private void sortDataByTime(ArrayList<Comment> arrayList)
	{
		Collections.sort(arrayList, (comment1, comment2)->{
			String time1=comment1.getTime();
			String time2=comment2.getTime();
			Log.i("sortDataByTime","time"+time1);
			Log.i("sortDataByTime","time"+time2);

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			
			long time1_l=0,time2_l=0; 
			// If either string fails to parse, both values stay 0 and the pair compares equal.
			// Collections.sort is stable, so such a pair keeps its current relative order.
			try{
				 Date date1 = formatter.parse(time1); 
				 Date date2 = formatter.parse(time2); 
				 time1_l=date1.getTime();
				 time2_l=date2.getTime();
			}catch(Exception e){}
		     
		    //按时间倒序排列
		    return Long.compare(time2_l, time1_l);
		 });
	}

	/**
	 * 广播接收 用于接收评论发送完成之后的操作
	 *
	 */
	private class CommentBroadCast extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.e("BroadcastReceiver", "接收全部评论结束后的广播");
			// Only the comment-sent action is handled. Its "status" extra becomes arg1 of a code 4
			// message, so the UI update runs through the handler.
			if(intent.getAction().equals("com.solvezo.zhenlipai.forumcommentsend"))
			{// 收到广播
				int status = intent.getExtras().getInt("status");
				Message message = new Message();
				message.arg1 = status;
				message.what = 4;
				handler.sendMessage(message);

			}

		}
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters the receiver registered in onCreate, so the broadcast no longer reaches this
		// activity after it is destroyed.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
				receiveBroadCast);
		super.onDestroy();
	}



}
