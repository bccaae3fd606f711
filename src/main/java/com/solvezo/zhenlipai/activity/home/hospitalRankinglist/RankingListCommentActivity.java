/*
 * Shows the paged comment list for one item, whose id and type come from intent extras, and lets
 * the user sort, reply, copy and delete comments. Each page is fetched on a worker thread and
 * merged on the UI thread into commentList_all, the list the adapter displays. Replies and new
 * comments go through PracHosCommentDialogFragment, which is given the broadcast action this
 * activity's receiver listens on. The receiver and the delete thread report back through MyHandler
 * messages. Deletes also pass their result through the shared deleteStatus field.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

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
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHosCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Pull-to-refresh and load-more drive paging, a tap opens a reply, and a long press offers copy
 * plus delete or reply.
 */
public class RankingListCommentActivity extends BaseActivity implements View.OnClickListener,
		YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	protected RelativeLayout allLayout;

	/**
	 * True means newest-first; btn2 flips it, and every fetch re-applies the chosen order to the
	 * whole accumulated list.
	 */
	protected boolean isTimeSort=true;

	private TextView btn2;

	private HospitalCommentAdapter commentAdapter;

	private CommonBusinness commonBusinness;

	/**
	 * Read from extra "comment_dataid" with default -1; used as the article id for fetching,
	 * deleting and posting.
	 */
	private int dataid;

	/**
	 * Read from extra "comment_datatype" with default 0, and passed along with dataid on every
	 * server call.
	 */
	private int datetype;

	/**
	 * Set just before commentoastDialogFragment is called and passed to the dialog as its hint
	 * text.
	 */
	private String editHintStr;
	/******** 评论发表结果Receiver广播 *********/
	private MyReceiveBroadCast receiveBroadCast;
	/**
	 * The same string is registered in onCreate and handed to the dialog as "broadcastStr".
	 */
	private final String BROADCAST_RANKINGLIST1_COMMENT="broadcast_rankinglist1_comment";

	private ProgressBar progressBar;
	private MyHandler handler;

	/**
	 * 0 means a top-level comment; otherwise it is the id of the comment being replied to. It must
	 * be set before the dialog opens.
	 */
	private int fatherId;
	/**
	 * 1-based page number: refresh and reloads reset it to 1, load-more raises it, and a failed
	 * later page lowers it again.
	 */
	private int cpage = 1;
	private ClipboardManager cm;

	private TextView noData_show;

	/**
	 * Server total shown in the title; a successful delete lowers it locally without a refetch.
	 */
	private int pingLunNum;

	/**
	 * Written by the worker thread and read in its runOnUiThread block; null after a failed or
	 * empty fetch.
	 */
	private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
	/**
	 * Accumulates every loaded page; initInstance hands this same instance to the adapter.
	 */
	private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();

	/**
	 * Written by the delete worker before it sends message 4, and read by the handler when that
	 * message arrives.
	 */
	private int deleteStatus = -1;

	private TextView title;
	private YListView ylistView;

	/**
	 * A Handler built without a Looper binds to the constructing thread, which is the main thread
	 * for an activity, so handleMessage runs on the UI thread.
	 */
	public RankingListCommentActivity() {
		commentList_page = new ArrayList<CommonComment>();
		commentList_all = new ArrayList<CommonComment>();
		fatherId = 0;
		cpage = 1;
		handler = new MyHandler();
		deleteStatus = -1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_ranklist_comment_activity);
		// Order matters: the adapter needs datetype from the intent, setAdapter needs the adapter,
		// and the fetch callback needs the widgets.
		getIntentData();
		initInstance();
		initWidget();
		initData();

		/******* 注册Receiver广播 ********/
		receiveBroadCast=new MyReceiveBroadCast();
		IntentFilter mIntentFilter=new IntentFilter();
		mIntentFilter.addAction(BROADCAST_RANKINGLIST1_COMMENT);
		// Unregistered in onDestroy.
		registerReceiver(receiveBroadCast,mIntentFilter);
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		datetype=getIntent().getIntExtra("comment_datatype", 0);
		dataid=getIntent().getIntExtra("comment_dataid", -1);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		commonBusinness=CommonBusinnessImpl.getInstance();
		commentAdapter = new HospitalCommentAdapter(handler, context, userId, token,datetype, commentList_all,commonBusinness);

		cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		allLayout=(RelativeLayout) findViewById(R.id.allLayout);
		ImageView back_=(ImageView) findViewById(R.id.btn1_iv);
		back_.setOnClickListener(this);
		title=(TextView) findViewById(R.id.title);
		title.setText("评论");
		btn2=(TextView) findViewById(R.id.btn2_tv);
		btn2.setOnClickListener(this);

		ylistView=(YListView) findViewById(R.id.common_Listview);
		// Load-more stays off until a fetch returns a page of at least 5 comments.
		ylistView.setPullLoadEnable(false,true);
		ylistView.setXListViewListener(this);
		ylistView.setOnItemClickListener(this);
		ylistView.setOnItemLongClickListener(this);
		ylistView.setDividerHeight(0);

		ylistView.setAdapter(commentAdapter);
		progressBar=(ProgressBar) findViewById(R.id.common_progressbar);
		noData_show=(TextView) findViewById(R.id.common_tishiTx);
	}

	@Override
	protected void initData() {
		super.initData();
		// A result of 0 means no network. Only the fetch callback hides the progress bar, so it
		// stays visible here.
		if(NetworkDetector.note_Intent(context)==0){
			Toast.makeText(context,"当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
		}else{
			getCommentsData();
		}
	}

	private void getCommentsData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Cleared first so a thrown exception or an empty response leaves null, which
					// the UI block treats as failure.
					commentList_page = null;
					// Blocking network call, kept off the UI thread; the response carries this
					// page's comments and the total count.
					ArticleComment articleComment=commonBusinness.getArticleCommentDataFromHttp(userId, token, String.valueOf(dataid), datetype, cpage);
					if(articleComment!=null&&articleComment.getCommentList()!=null){
						pingLunNum=articleComment.getPingLunNum();
						commentList_page= (ArrayList<CommonComment>) articleComment.getCommentList();

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					// Running this in finally means the refresh or load-more indicator is stopped
					// even when the request throws.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
							title.setText("评论（"+pingLunNum+"）");
							// Page 1 replaces the whole list, which covers first load, refresh and
							// reload after an error. Later pages are appended. A failed fetch keeps
							// the shown comments.
							if (cpage == 1) {
								if (commentList_page != null) {
									commentList_all.clear();
								}
								ylistView.stopRefresh();
							} else {
								ylistView.stopLoadMore();
							}
							if(commentList_page!=null){
								// A short page is treated as the last one: 3 items turn load-more
								// off, while 5 or more keep it on.
								if (commentList_page.size() < 5) {
									ylistView.setPullLoadEnable(false,true);
								} else {
									ylistView.setPullLoadEnable(true,true);
								}
								commentList_all.addAll(commentList_page);
							} else if (cpage > 1) {
								cpage = cpage - 1;
							}
							// With nothing loaded, only the empty hint is shown and sorting and
							// adapter updates are skipped.
							if(commentList_all.size()<=0){
								noData_show.setVisibility(View.VISIBLE);
							}else{
								noData_show.setVisibility(View.GONE);
								if(isTimeSort){
									sortDataByTime(commentList_all);
								}else{
									sortDataByPraise(commentList_all);
								}
								commentAdapter.setcommentList(commentList_all);
								commentAdapter.notifyDataSetChanged();
								ylistView.setRefreshTime(CalendarUtils.getTime());
							}
						}
					});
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
		// The button text names the order the next tap switches to; the list is re-sorted in place
		// and redrawn.
		case R.id.btn2_tv:
			if(isTimeSort){
				btn2.setText("按时间");
				isTimeSort=false;
				sortDataByPraise(commentList_all);
				commentAdapter.setcommentList(commentList_all);
				commentAdapter.notifyDataSetChanged();
			}else{
				btn2.setText("按点赞");
				isTimeSort=true;
				sortDataByTime(commentList_all);
				commentAdapter.setcommentList(commentList_all);
				commentAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.comment_tv:
			// A stored value of 1 opens the comment dialog as a top-level post; any other value
			// goes to registration instead.
			if (spu.loadIntPrefer("isTourist") == 1) {
				editHintStr="发表评论";
				fatherId = 0;
				commentoastDialogFragment();
			} else {
				Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
				Intent intent_getback = new Intent(context, RegisterDialogActivity.class);
				intent_getback.putExtra("intentTo", 0);
				context.startActivity(intent_getback);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the current editHintStr and fatherId as arguments, so callers set both first.
	 */
	private void commentoastDialogFragment() {
		PracHosCommentDialogFragment dialog = new PracHosCommentDialogFragment();
		//set Arguments
		Bundle mBundle = new Bundle();
		mBundle.putString("editHintStr", editHintStr);
		mBundle.putInt("userId", userId);
		mBundle.putString("token", token);
		mBundle.putInt("commentid",dataid);
		mBundle.putInt("datatype",datetype);
		mBundle.putInt("fatherId",fatherId);
		mBundle.putString("broadcastStr",BROADCAST_RANKINGLIST1_COMMENT);
		dialog.setArguments(mBundle);
		FragmentManager ft = this.getSupportFragmentManager();
		dialog.show(ft, "tag");
	}


	/** 评论有误，重新从服务器获取数据 **/
	private void getCommentAfterDelOrPostError() {
		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
		cpage = 1;
		getCommentsData();
	}

	@Override
	public void onRefresh() {
		NetworkDetector dec = new NetworkDetector();
		int netWork = dec.note_Intent(context);

		// When offline, the spinner is stopped here because no fetch callback will stop it.
		if (netWork != 0) {
			cpage = 1;
			getCommentsData();
		} else {
			ylistView.stopRefresh();
			Toast.makeText(context,"刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);

		if (netWork != 0) {
			// Raised before the fetch; the callback lowers it again if this page fails.
			cpage = cpage + 1;
			getCommentsData();
		} else {
			ylistView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (commentList_all.size()>0) {
			// The first comment is at position 1, so position - 1 indexes commentList_all and
			// position 0 is ignored.
			if (position >= 1) {
				fatherId = commentList_all.get(position - 1).getCommentid();
				final CommonComment bean = commentList_all.get(position - 1);
				// Tapping one's own comment starts a new top-level comment rather than a reply to
				// oneself.
				if (userId == bean.getUserId()) {
					editHintStr = "发表评论";
					fatherId = 0;
				} else if(commentList_all.get(position - 1).getIsAnonymous()==1){
					editHintStr="回复给匿名用户";
				}else{
					editHintStr = "回复给"
							+ commentList_all.get(position - 1).getNickName()
							+ ":";
				}
				commentoastDialogFragment();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (commentList_all != null) {
			if (commentList_all.size() > 0) {
				if (position >= 1) {
					final CommonComment bean = commentList_all.get(position - 1);
					String[] sitem = null;
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					// Owners get copy and delete; everyone else gets copy and reply.
					if (userId == bean.getUserId()) {
						sitem = new String[] { "复制", "删除" };
						dialog.setItems(sitem, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								switch (which) {
								case 0:
									cm.setText(bean.getCommentContent());
									break;
								case 1:
									// A comment with id 0 is only removed from the local list,
									// with no server call.
									if (bean.getCommentid() == 0) {
										commentList_all.remove(bean);
										commentAdapter.setcommentList(commentList_all);
										commentAdapter.notifyDataSetChanged();
									} else {
										int netWork = NetworkDetector.note_Intent(context);
										if (netWork != 0) {
											deleteComment2Http(bean, userId, token,
													String.valueOf(dataid), datetype);
										} else {
											Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
										}
									}
									break;
								}
							}
						});
					} else {
						sitem = new String[] { "复制", "回复" };
						dialog.setItems(sitem, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								switch (which) {
								case 0:
									cm.setText(bean.getCommentContent());
									break;
								case 1:
									fatherId = bean.getCommentid();
									if (userId == bean.getUserId()) {
										editHintStr="发表评论";
										fatherId = 0;
									} else if(bean.getIsAnonymous()==1){
										editHintStr="回复给匿名用户";
									}else{
										editHintStr = "回复给" + bean.getNickName() + ":";
									}
									commentoastDialogFragment();
									break;
								}
							}
						});
					}
					dialog.create().show();

				}
			}
		}
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	/**
	 * 删除评论
	 */
	private void deleteComment2Http(final CommonComment bean,final int userId,final String token,final String articleId,final int dataType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The status is stored before the message is sent, so the handler reads the
					// value from this call.
					deleteStatus=commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, dataType);
					Message msg = new Message();
					msg.obj = bean;
					msg.what = 4;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// On an exception the status is forced to 1 and the message has no obj, which
					// yields the failure toast.
					deleteStatus = 1;
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	
	/** 按时间排序 **/
	private void sortDataByTime(ArrayList<CommonComment> beansAll){
		// Sorts newest first. Returning 1 when arg0 is earlier puts it after arg1. A time string
		// that fails to parse counts as 0, so it sorts last.
		Collections.sort(beansAll, new Comparator<CommonComment>(){
			@Override
			public int compare(CommonComment arg0, CommonComment arg1) {
				String p1 = arg0.getTime();
				String p2 =arg1.getTime();

				Log.i("sortDataByTime", "time" + p1);

				Log.i("sortDataByTime", "time" + p2);

				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:m:s");
				long time1 = 0;
				long time2 = 0;
				try {
					Date dt1 = format.parse(p1);
					time1 = dt1.getTime();
				} catch (Exception e) {

				}
				try {
					Date dt2 = format.parse(p2);
					time2 = dt2.getTime();
				} catch (Exception e) {

				}

				// Equal timestamps, including two strings that both fail to parse, compare as
				// equal.
				if (time1 == time2) {
					return 0;
				}

				if (time1 <= time2) {
					return 1;
				}

				return -1;
			}
		});
	}

	/** 按点赞排序 **/
	private void sortDataByPraise(ArrayList<CommonComment> beansAll){
		// Most likes come first. Collections.sort is stable, so comments with equal counts keep
		// their previous relative order.
		Collections.sort(beansAll, new Comparator<CommonComment>(){
			@Override
			public int compare(CommonComment arg0, CommonComment arg1) {

				int p1 = arg0.getGoodNum();
				int p2 =arg1.getGoodNum();

				if (p1 == p2) {
					return 0;
				}

				if (p1 <= p2) {
					return 1;
				}

				return -1;
			}
		});
	}

	/**
	 * Runs on the UI thread. Code 3 carries a Bundle with "comment" and "usernick", and code 4
	 * carries the deleted comment or null.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -2:// 发表失败
				Toast.makeText(getApplicationContext(), "发表失败！", Toast.LENGTH_SHORT).show();
				break;

			case 2:// 发表成功
				// Reloads from page 1 so the newly posted comment appears in the chosen order.
				cpage = 1;
				getCommentsData();
				Toast.makeText(getApplicationContext(), "发表成功！", Toast.LENGTH_SHORT).show();
				break;

			case 3:// 回复评论
				Bundle b = (Bundle) msg.obj;
				CommonComment comment = (CommonComment) b.get("comment");
				String username = b.getString("usernick");
				if (comment != null) {
					if (userId == comment.getUserId()) {
						editHintStr = "发表评论";
						fatherId = 0;
					} else {
						editHintStr = "回复给" + username + ":";
						fatherId = comment.getCommentid();
					}
					commentoastDialogFragment();
				}
				break;

			case 4:// 删除评论结果
				final CommonComment bean = (CommonComment) msg.obj;
				switch (deleteStatus) {
				case 0:// 成功
					if (bean != null) {
						commentList_all.remove(bean);
					}
					// Guarded so the title count never goes below zero.
					if (pingLunNum > 0) {
						pingLunNum = pingLunNum - 1;
						title.setText("评论（" + pingLunNum + "）");
					}
					commentAdapter.setcommentList(commentList_all);
					commentAdapter.notifyDataSetChanged();
					break;

				case 1:// 失败
				case 2:
					Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
					break;

				// The comment is already gone on the server, so the list is reloaded from page 1.
				case 3:// 被删除或已被删除：表示该评论已被删除
					getCommentAfterDelOrPostError();
					break;
				}
				break;

			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(receiveBroadCast);
	}
	
	/**** 广播接收 ***/
	private class MyReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Status 0 becomes message 2, which reloads from page 1. Any other status
			// becomes message -2, which only shows a toast.
			if(intent.getAction().equals(BROADCAST_RANKINGLIST1_COMMENT)){
				// Bundle.getInt returns 0 for a missing key, so a broadcast without "status"
				// counts as success.
				int status=intent.getExtras().getInt("status");
				if(status==0){//评论发表成功
					handler.sendEmptyMessage(2);
				}else{
					handler.sendEmptyMessage(-2);
				}
			}
		}
	}
}
