/*
 * Shows every comment on one article in a pull-to-refresh list and lets the user post, reply to,
 * copy, delete and re-sort them. Each server call runs on a worker thread and reports to the
 * main-thread Handler by a what code: 0 and 1 for a loaded page, 4 for a failed load, 2 for a post
 * result and 3 for a delete result. Loaded pages are merged into commentList_all, which the
 * adapter shares and which is kept sorted by time or by praise. The click handlers set fatherId,
 * editHintStr and page first, and the dialog or the next fetch then reads them.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.orthopedics.adapter.DnetCommentsAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommentDnetBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommentDnetBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class DnetAllCommentActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MyCommentEditMenu.CommentEditMenuListener {

	protected RelativeLayout allLayout;//全部评论layout
	protected String articleId;//当前文章的id
	protected int articleType;//当前文章类型
	private CommentDnetBusinness commentDnetBusinness;//评论model层，处理网络请求等数据获取工作；
	private ArticleComment articleComment;//评论数据类，包括评论总数和评论列表
	private List<CommonComment> commentList_page = new ArrayList<CommonComment>();//评论列表
	protected List<CommonComment> commentList_all = new ArrayList<CommonComment>();//所有评论列表
	private DnetCommentsAdapter commentsAdapter;//自定义适配器
	private YListView ylistView;//显示文章及评论列表
	/**
	 * Read by the worker thread when getData's thread runs. A value of 1 makes updateList clear
	 * the merged list, and any larger value appends to it.
	 */
	private int page = 1;//当前页数，只在原始评论列表有效，也就是顶部对文章评论，回复不处理；
	protected int fatherId = 0;//表示当前点击是对文章的评论（包括顶部的刚编辑和评论列表），还是对评论的回复；0-文章的评论，大于0-评论的id；用于在editView点击edit的判断及修改
	private FrameLayout moreCommentLayout;
	private ProgressBar progressBar;//加载文章和评论列表的等待条
	private TextView noData_show;//当没有评论时显示无评论
	protected MyCommentEditMenu commentEditMenu;//添加评论view
	private CommentDnetDialogFragment dialogFragment;//评论的弹出EditText页面
	protected String editHintStr;//评论的时候弹出编辑窗口时的hint内容，给fragment传的值，用于hint的显示
	protected int position = 0;//选择到的位置,0表示对文章评论，大于0-对每个评论的回复；
	protected InputMethodManager inputManager;//负责键盘弹出和收缩；
	protected String commentStr;
	private ClipboardManager cm;
	
	private int comentUserId = 0;
	private int deleteStatus = -1;//-1表示还未执行删除操作，0表示删除成功，1或2表示删除失败，3表示原评论已被删除
	protected  boolean isTimeSort = true;//标志，如果为true按照时间从大到小排（默认）;如果为false按照点赞大小排
	private ImageView btn2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the adapter built in initInstance needs articleType from the intent,
		// initWidget attaches that adapter to the list, and initData starts the fetch last because
		// its handler messages touch the widgets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allcomment_father);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		articleId = getIntent().getStringExtra("articleId");
		// When the extra is missing, articleType is -1, and that value is passed unchanged to the
		// adapter, the fetch, the dialog and the delete request.
		articleType = getIntent().getIntExtra("articleType", -1);
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		commentDnetBusinness = CommentDnetBusinnessImpl.getInstance();//model层，进行评论列表的http请求及提交工作；
		// The adapter gets the same commentList_all instance that the handler later edits and
		// sorts, along with this activity's handler.
		commentsAdapter = new DnetCommentsAdapter(context,userId, token, articleType, commentList_all, commentDnetBusinness,handler);//评论列表的适配器类
		inputManager =  (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器；
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//长按备份文本
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		allLayout = (RelativeLayout) findViewById(R.id.allLayout);
		ImageView back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("全部评论");
		btn2 = (ImageView) findViewById(R.id.btn2_iv);
		btn2.setOnClickListener(this);
		
		ylistView = (YListView) findViewById(R.id.common_Listview);
		// Load-more starts off and is switched on only by updateList, once a page arrives with at
		// least five comments.
		ylistView.setPullLoadEnable(false,true);
		ylistView.setXListViewListener(this);
		ylistView.setOnItemClickListener(this);
		ylistView.setOnItemLongClickListener(this);
		ylistView.setAdapter(commentsAdapter);//设置评论列表的适配器类
		progressBar = (ProgressBar) findViewById(R.id.common_progressbar);
		noData_show = (TextView) findViewById(R.id.common_tishiTx);
		commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
		moreCommentLayout = commentEditMenu.getMoreCommentView();
		moreCommentLayout.setVisibility(View.GONE);//把点击弹起全部评论的view设置为消失
		commentEditMenu.setCommentEditMenuListener(this);//UI类的回调，用于处理控件中click事件，在新建UI类的时候定义，再此实现；
	}
	@Override
	public void onGetMoreBtnClicked() {
	}
	@Override
	public void onEditViewClicked() {
		fatherId = 0;//点击的是文章评论（底部的edit和商城的二维码，不能点击评论编辑view）
		editHintStr = "";//同样hint也置空；
		toastDialogFragment();//弹出编辑提交评论对话框；
	}
	/**
	 * A new fragment is built on every call, and its arguments copy the current editHintStr,
	 * fatherId and the other fields. Changing those fields later does not affect a dialog that is
	 * already open.
	 */
	private void toastDialogFragment(){
		dialogFragment = new CommentDnetDialogFragment();  //实例化CommentDialogFragment
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", editHintStr);//评论时的hint提示，对文章评论为：“请输入评论”；对评论进行回复为“回复评论者：”
		bundle.putString("articleId", articleId);
		bundle.putInt("userId", userId);
		bundle.putString("token", token);
		bundle.putInt("fatherId", fatherId);//fatherId=0表示对文章评论；fatherId>0表示对评论进行回复
		bundle.putInt("articleType", articleType);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "tag");
		//设置对话框消失监听事件
		dialogFragment.setDialogLisener(new CommentDnetDialogFragment.DialogListener() {
			@Override
			public void commentResult(int status) {
				// The dialog reports its status through this listener, which reposts it as what=2
				// so the toasts and the refetch run on the main thread.
				Message message = new Message();
				message.arg1 = status;//dialog中设置评论的提交结果，status为0时提交成功，为非0时提交失败
				message.what = 2;
				handler.sendMessage(message);
			}
		});
	}
	
	//评论提交后的结果处理，成功则刷新评论列表，失败给出提示
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what codes: 0 shows no data, 1 is a loaded page, 2 is a post result in arg1, 3 is a
			// delete result read from deleteStatus, and 4 is a failed load of the page in arg1.
			switch (msg.what) {
			case 0:
				progressBar.setVisibility(View.GONE);
				ylistView.setVisibility(View.GONE);
				noData_show.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noData_show.setVisibility(View.GONE);
				ylistView.setVisibility(View.VISIBLE);
				updateList();
				break;
			case 4:
				// The comments already shown stay; a failed later page is asked for again next time.
				progressBar.setVisibility(View.GONE);
				ylistView.stopRefresh();
				ylistView.stopLoadMore();
				// arg1 is the page the failed request was sent for. The rollback happens only when
				// that page is above 1 and is still the current page. For example, if page 3
				// fails, page goes back to 2 and the next load-more asks for 3 again. If a refresh
				// has already reset page to 1, nothing is undone.
				if (msg.arg1 > 1 && msg.arg1 == page) {
					page--;
				}
				if (commentList_all.size() == 0) {
					ylistView.setVisibility(View.GONE);
					noData_show.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				int postStatus = msg.arg1;
				switch (postStatus) {
				// A status of -1 is shown as a network failure. The reply target in fatherId is
				// kept so the user can try again.
				case -1:
					Toast.makeText(context, "评论提交失败，请检查网络连接！" , Toast.LENGTH_SHORT).show();
					break;
				case 0://提交成功
					Toast.makeText(context, "评论提交成功！" , Toast.LENGTH_SHORT).show();
					fatherId = 0;//文章评论的状态还原，置为0
					// After a successful post, the list is reloaded from page 1 so the new comment
					// appears. Page 1 makes updateList clear the merged list before refilling it.
					page =1;
					getData();
					break;
				case 1:
				case 2:
					Toast.makeText(context, "评论提交失败！" + postStatus , Toast.LENGTH_SHORT).show();
					break;
				// A duplicate post only resets the reply target and does not reload the list.
				case 3://重复提交错误
					Toast.makeText(context, "评论提交重复！" , Toast.LENGTH_SHORT).show();
					fatherId = 0;//文章评论的状态还原，置为0
					break;
				case 4://原评论已被删除，无法提交，需要重新获取评论列表
					getCommentAfterDelOrPostError();
					break;
				}
				break;
			case 3://删除评论的结果处理，成功则刷新列表，不重新发请求
				CommonComment bean = (CommonComment) msg.obj;
				// List.remove(Object) removes the first element equal to bean. A local comment
				// with id 0 arrives here with no obj, because it was already removed before the
				// message was sent.
				if(deleteStatus == 0 && bean != null){//列表中相应评论的删除
					commentList_all.remove(bean);
				}
				switch (deleteStatus) {//根据删除结果判断是否删除成功
				case -1:
					break;
				case 0:
					// An empty list also resets fatherId, so the next post goes to the article
					// itself.
					if(commentList_all.size() == 0){
						noData_show.setVisibility(View.VISIBLE);
						fatherId = 0;
					}
					if(isTimeSort){
						sortDataByTime((ArrayList<CommonComment>) commentList_all);
					}
					else {
						sortDataByPraise((ArrayList<CommonComment>) commentList_all);
					}
					commentsAdapter.setBeans(commentList_all);//设置适配器列表值
					if(commentList_all.size() == 0){
						commentsAdapter.notifyDataSetChanged();
					}
					break;
				case 1:
				case 2://删除失败
					Toast.makeText(context,"删除评论失败！", Toast.LENGTH_SHORT).show();
					break;
				case 3://原评论已被删除，无法删除，需要重新获取评论列表
					getCommentAfterDelOrPostError();
					break;
				}
				break;
				
			}
		}
	};
	@Override
	protected void initData() {
		super.initData();
		getData();//获取文章评论列表；
	}
	
	private void getData(){
		// A result of 0 means there is no connection. The method then returns before any thread
		// starts, so no handler message follows this call.
		if(NetworkDetector.note_Intent(context) == 0){
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(new Runnable() { 
			public void run() {
			try {
				// The result is kept in the articleComment field, and updateList reads it on the
				// main thread when message 1 arrives.
				articleComment = commentDnetBusinness.getArticleCommentDataFromHttp(userId, articleId, articleType, page,0);
				// A negative comment count counts as failure and shows the no-data state, like a
				// null result.
				if(articleComment != null && articleComment.getPingLunNum() >= 0){
					handler.sendEmptyMessage(1);//获取评论列表的handler，1-表示刷新列表，0-表示网络错误
				}
				else {
					handler.sendEmptyMessage(0);//获取评论列表的handler，1-表示刷新列表，0-表示网络错误
				}
			} catch (Exception e) {
				// The page value at the time of failure travels in arg1, so the handler can tell
				// whether page has changed since.
				handler.obtainMessage(4, page, 0).sendToTarget();//获取失败，4-表示网络错误
				e.printStackTrace();
				}
			}
		}).start();
	}
	
	//删除评论，在子线程中请求服务器删除，结果交给handler处理
	private void deleteComment2Http(final CommonComment bean,final int userId,final String token,final String articleId,final int DATA_TYPE){
		// The parameters shadow the fields with the same names. DATA_TYPE receives articleType
		// from the long-click menu.
		new Thread(new Runnable() { 
			public void run() {
				try { 
					// deleteStatus is written on this worker thread and read by the handler on the
					// main thread; the bean travels in msg.obj so the handler removes that exact
					// object. An exception reports a failed delete and the list stays unchanged.
					deleteStatus = commentDnetBusinness.deleteCommentFromHttp(userId, bean.getCommentid(), articleId, DATA_TYPE);
					Message message = new Message();
					message.obj = bean;
					message.what = 3;//删除评论
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// When the request throws, status 1 makes the handler show the delete-failed
					// toast. The message has no obj, so nothing is removed.
					deleteStatus = 1;
					handler.sendEmptyMessage(3);
					}
				}
		}).start();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_iv:
			this.finish();
			break;
		case R.id.btn2_iv:
			// Switching the sort order re-sorts the merged list in place and hands it to the
			// adapter. No new request is sent.
			if(isTimeSort){
				isTimeSort= false;
				sortDataByPraise((ArrayList<CommonComment>) commentList_all);
				commentsAdapter.setBeans(commentList_all);
			} else {
				isTimeSort = true;
				sortDataByTime((ArrayList<CommonComment>) commentList_all);
				commentsAdapter.setBeans(commentList_all);
			}
			break;
		default:
			break;
		}
	}
	
	//删除评论或提交评论后，评论已被删除，无法提交或删除。应该从外网服务器重新取评论列表
	private void getCommentAfterDelOrPostError(){
		// The toast is shown before getData's connection check, so when offline the user sees this
		// message followed by the network toast.
		Toast.makeText(context, "原评论已被删除！",	Toast.LENGTH_SHORT).show();
		fatherId = 0;
			page = 1;
			getData();
	}
		
	//刷新列表数据及相关操作
	private void updateList(){
		// Runs only from what=1, after the worker has stored a non-null articleComment with a
		// count of zero or more.
		commentList_page = articleComment.getCommentList();
		if(page == 1){
			commentList_all.clear();
			ylistView.setRefreshTime(FileSDcard.timeFormat(context));
			ylistView.stopRefresh();
		}else{
			ylistView.stopLoadMore();
		}
		// A page with fewer than five comments is taken as the last one. For example, three
		// comments turn pull-to-load off, while five or more turn it on.
		if(commentList_page.size() < 5){
			ylistView.setPullLoadEnable(false,true);
		} else {
			ylistView.setPullLoadEnable(true,true);
		}
		// The whole merged list is re-sorted after each append, so comments from different pages
		// mix by sort key rather than by the order they arrived in.
		if (commentList_page != null && commentList_page.size() > 0) {
			commentList_all.addAll(commentList_page);
			if(isTimeSort)
			sortDataByTime((ArrayList<CommonComment>) commentList_all);
			else {
				sortDataByPraise((ArrayList<CommonComment>) commentList_all);
			}
			commentsAdapter.setBeans(commentList_all);
		}
		if(commentList_all == null || commentList_all.size() == 0){
			noData_show.setVisibility(View.VISIBLE);
		} else {
			noData_show.setVisibility(View.INVISIBLE);
		}
	}
	//下拉刷新，刷新评论；需要获取的内容为：评论
	@Override
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(this);//判断是否有网络连接
		if(netWork == 0){
			ylistView.stopRefresh();
			Toast.makeText(this, "刷新失败，请检查网络设置" , Toast.LENGTH_SHORT).show();
			return;
		}
		page = 1;
		getData();
	}
	//上拉加载更多，加载评论；需要获取的内容为：评论
	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(this);//判断是否有网络连接
		if(netWork == 0){
			ylistView.stopLoadMore();
			Toast.makeText(this, "加载失败，请检查网络设置" , Toast.LENGTH_SHORT).show();
			return;
		}
			page = page + 1;
			getData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// 列表点击事件
		if (commentList_all.size() > 0 && position>= 1) {// 如果评论列表里面有数据
			fatherId = commentList_all.get(position - 1).getCommentid();//对当前评论进行回复，fatherId赋值为当前评论的id；
			CommonComment bean = commentList_all.get(position - 1);
			// Tapping your own comment does not start a reply. It opens a plain article comment
			// with fatherId 0 and no hint.
			if(userId == bean.getUserId() ){
				this.position = 0;
				editHintStr = "";
				fatherId = 0;
			} else {
			editHintStr = "回复给" + commentList_all.get(position-1).getNickName() + ":";
			this.position = position;
			}
			toastDialogFragment();
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		if(commentList_all != null && commentList_all.size() > 0){
			if(position != 0 && position - 1 < commentList_all.size()){
				final CommonComment bean = commentList_all.get(position - 1);//评论或回复列表也点击删除和复制；
				AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
				String[] sitem = null;
				// Menu index 1, which is delete, exists only for the user's own comments. Everyone
				// else gets copy at index 0 only.
				if(userId == bean.getUserId()){//自己发表的评论可以复制和删除，否则只能复制；
					sitem = new String[]{ "复制", "删除"};
				} else {
					sitem = new String[]{ "复制"};
				}
				dialog.setItems(sitem, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// Copies only the comment text to the system clipboard.
							cm.setText(bean.getCommentContent());
							break;
						case 1:
							// A comment id of 0 marks a local temporary comment, which is removed
							// without a request; its message carries no obj, so the handler skips
							// the remove step and redraws the list as after a successful delete.
							if(bean.getCommentid() == 0){
								commentList_all.remove(bean);//删除临时评论
								deleteStatus = 0;
								handler.sendEmptyMessage(3);
								break;
							}
							int netWork = NetworkDetector.note_Intent(context);
							if(netWork != 0){
								// The bean, the user's id and token, the article and the type all
								// go to the worker thread. The result comes back as what=3, with
								// deleteStatus set first.
								deleteComment2Http(bean,userId,token,articleId,articleType);
							} else {
								Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
							}
	
							break;

						default:
							break;
						}
					}
				});
				dialog.create().show();
			}
		}
		return true;
	}
	
	/**
	 * Sorts newest first by parsing each comment's time string anew in every comparison, and logs
	 * both strings. Both millisecond values are assigned only after both strings parse, so if
	 * either parse fails both stay 0 and the pair counts as equal. Collections.sort is stable, so
	 * such pairs keep their earlier relative order.
	 */
	private void sortDataByTime(ArrayList<CommonComment> beansAll){
		Collections.sort(beansAll, new Comparator<CommonComment>(){
            @Override  
            public int compare(CommonComment bean1, CommonComment bean2) {  
            	long time1 = 0;
            	long time2 = 0;
            	String p1 = bean1.getTime();
            	String p2 = bean2.getTime();
            	Log.i("sortDataByTime", "time" + p1);
            	Log.i("sortDataByTime", "time" + p2);
				// When parsing, the single-letter m and s fields accept one or two digits, and HH
				// uses the 0–23 hour.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");// 24小时制
            	try{	
            		Date data1 = sdf.parse(p1);
            		Date data2 = sdf.parse(p2);
            		time1 = data1.getTime();
            		time2 = data2.getTime();
            	} catch (Exception e){}
            	// Newer comments first; equal times return 0.
            	return Long.compare(time2, time1);
            }  
        });
	}

	/**
	 * Sorts by goodNum, highest first. Because Collections.sort is stable, ties keep their current
	 * order. For example, counts 5, 2, 5 become 5, 5, 2, with the first 5 still ahead of the
	 * second.
	 */
	private void sortDataByPraise(ArrayList<CommonComment> beansAll){
		Collections.sort(beansAll, new Comparator<CommonComment>(){
            @Override  
            public int compare(CommonComment bean1, CommonComment bean2) {  
            	int p1 = bean1.getGoodNum();
            	int p2 = bean2.getGoodNum();
            	// Higher praise counts come first; equal counts return 0.
            	return Integer.compare(p2, p1);
            }  
        });
	}
}
