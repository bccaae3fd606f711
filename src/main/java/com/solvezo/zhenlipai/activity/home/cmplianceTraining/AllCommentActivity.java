/*
 * Shows one article's comments in a pull-to-refresh list, fetched page by page on background
 * threads. Every result comes back through a main-thread Handler, keyed by the message's what
 * code. getData requests the page held in page, and handler case 1 passes the result to
 * updateList, which replaces the list for page 1 and appends for later pages, then re-sorts by
 * time or by likes according to isTimeSort. New comments are written in CommentDialogFragment,
 * whose status returns as message 2, and deletions go through deleteComment2Http and return as
 * message 3. Item clicks set fatherId and editHintStr before toastDialogFragment copies them into
 * the dialog's arguments.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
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

/**
 * 全部评论页面
 * 
 */
public class AllCommentActivity extends BaseActivity implements View.OnClickListener,
												YListView.IXListViewListener,
												AdapterView.OnItemClickListener,
												AdapterView.OnItemLongClickListener,
												MyCommentEditMenu.CommentEditMenuListener{
	
	protected RelativeLayout allLayout;
	private YListView ylistView;
	private ProgressBar progressBar;
	private TextView noData_show;
	private ClipboardManager cm;
	private ArticleComment articleComment;
	/**
	 * Holds only the most recently fetched page, as returned by articleComment.getCommentList().
	 */
	private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
	/**
	 * The accumulated list shown on screen. The adapter receives it at construction, and every
	 * sort works on it in place; the ArrayList casts at the sort calls depend on it staying an
	 * ArrayList.
	 */
	protected List<CommonComment> commentList_all = new ArrayList<CommonComment>();
	private CommonCommentsAdapter commentsAdapter;
	/**
	 * 1-based page number. onLoadMore increments it before fetching, and handler case 4 rolls it
	 * back if that fetch fails.
	 */
	private int page = 1;
	protected InputMethodManager inputManager;
	private CommonBusinness commonBusinness;
	protected MyCommentEditMenu commentEditMenu ;
	private FrameLayout moreCommentLayout;
	protected String editHintStr;//editview提示语
	private CommentDialogFragment dialogFragment;
	/**
	 * Id of the comment being replied to; 0 means a top-level comment. It is reset after a
	 * successful, duplicate or orphaned post.
	 */
	protected int fatherId = 0;
	protected int position = 0;
	private int comentUserId = 0;
	/**
	 * True sorts newest first (sortDataByTime), false sorts most liked first (sortDataByPraise);
	 * btn2 toggles it.
	 */
	protected boolean isTimeSort = true;
	protected String commentStr;
	protected String articleId;
	private ImageView btn2;
	protected int articleType;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://无评论
				progressBar.setVisibility(View.GONE);
				ylistView.setVisibility(View.GONE);
				noData_show.setVisibility(View.VISIBLE);
				break;
			case 1://有评论
				articleComment = (ArticleComment) msg.obj;
				// Takes the page number from the request that produced the data, so page matches
				// what updateList is about to merge.
				page = msg.arg1;
				progressBar.setVisibility(View.GONE);
				noData_show.setVisibility(View.GONE);
				ylistView.setVisibility(View.VISIBLE);
				updateList();
				break;
			case 2://提交评论通知页面的状态
				int postStatus = msg.arg1;
				switch (postStatus) {
				case 0:
					Toast toast = Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT); 
					// makeText returns a Toast, so this test holds and the toast is shown through
					// VdsAgent.showToast; the same pattern recurs for every toast and dialog
					// below.
					if(!(toast instanceof Toast)){
						toast.show();
					}else{
						VdsAgent.showToast(toast);
					}
					// After a successful post, the reply target is cleared and the list reloads
					// from page 1 so the new comment appears.
					fatherId = 0;
					page = 1;
					getData();
					break;
				case -1:
					Toast toast1 = Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT); 
					if(!(toast1 instanceof Toast)){
						toast1.show();
					}else{
						VdsAgent.showToast(toast1);
					}
					break;
				case 1:
				case 2:
					Toast toast3 = Toast.makeText(context, "评论提交失败！" + postStatus, Toast.LENGTH_SHORT); 
					if(!(toast3 instanceof Toast)){
						toast3.show();
					}else{
						VdsAgent.showToast(toast3);
					}
					break;
				case 3:
					Toast toast4 = Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT); 
					if(!(toast4 instanceof Toast)){
						toast4.show();
					}else{
						VdsAgent.showToast(toast4);
					}
					fatherId = 0;
					break;
					
				case 4:
					// Status 4 is handled as "the comment being replied to was deleted": a toast,
					// then a reload from page 1.
					getCommentAfterDelOrPostError();
					break;
				}
				break;
			case 4://加载失败
				progressBar.setVisibility(View.GONE);
				ylistView.stopRefresh();
				ylistView.stopLoadMore();
				// Undoes onLoadMore's increment only when the failed request is still the current
				// page. For example, if the page-3 request fails while page is 3, page drops to 2,
				// and the next pull retries page 3. Page 1 is never decremented.
				if (msg.arg1 > 1 && msg.arg1 == page) {
					page--;
				}
				// The empty view appears only if nothing was loaded before, so a failed load-more
				// keeps the comments already shown.
				if (commentList_all.size() == 0) {
					ylistView.setVisibility(View.GONE);
					noData_show.setVisibility(View.VISIBLE);
				}
				break;
			case 3://删除评论
				// obj is the deleted comment from deleteComment2Http; it is null when sent after a
				// local-only removal. arg1 is the delete status the sender set.
				CommonComment bean = (CommonComment) msg.obj;
				// Removes the comment only on server status 0. The local-only path in
				// onItemLongClick has already removed it and sends a null obj.
				if(msg.arg1 == 0&&bean != null){
					commentList_all.remove(bean);
				}
				switch (msg.arg1) {
				case 0:
					if(commentList_all.size() == 0){
						noData_show.setVisibility(View.VISIBLE);
						fatherId = 0;
					}
					// Re-sorts after the removal so the adapter gets the list in the current sort
					// order.
					if(isTimeSort){
						sortDataByTime((ArrayList<CommonComment>) commentList_all);
					}else{
						sortDataByPraise((ArrayList<CommonComment>) commentList_all);
					}
					commentsAdapter
					.setBeans(commentList_all);
					if(commentList_all.size() == 0){
						commentsAdapter.notifyDataSetChanged();
					}
					break;
				case 1:
				case 2:
					Toast toast5 = Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT); 
					if(!(toast5 instanceof Toast)){
						toast5.show();
					}else{
						VdsAgent.showToast(toast5);
					}
					break;
				case 3:
					getCommentAfterDelOrPostError();
					break;
				}
				
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
		// -1 when the caller passed no articleType.
		articleType = getIntent().getIntExtra("articleType", -1);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		commonBusinness = CommonBusinnessImpl.getInstance();
		commentsAdapter = new CommonCommentsAdapter(context, userId, token, articleType, 
				commentList_all,commonBusinness,handler);
		inputManager  = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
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
		// Load-more starts disabled; updateList enables it only after a full page arrives.
		ylistView.setPullLoadEnable(false, true);
		ylistView.setXListViewListener(this);
		ylistView.setOnItemClickListener(this);
		ylistView.setOnItemLongClickListener(this);
		ylistView.setAdapter(commentsAdapter);
		progressBar = (ProgressBar) findViewById(R.id.common_progressbar);
		noData_show = (TextView) findViewById(R.id.common_tishiTx);
		commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
		moreCommentLayout = commentEditMenu.getMoreCommentView();
		moreCommentLayout.setVisibility(View.GONE);
		commentEditMenu.setCommentEditMenuListener(this);
	}

	@Override
	public void onEditViewClicked() {
		fatherId = 0;
		editHintStr = "";
		toastDialogFragment();
		
		
	}
	

	/**
	 * 跳转写评论页面
	 */
	private void toastDialogFragment() {
		// A new fragment is built on each call with the current reply state. Its result is posted
		// to the handler as message 2 so the UI reacts on the main thread.
		dialogFragment = new CommentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", editHintStr);
		bundle.putString("articleId", articleId);
		bundle.putInt("userId", userId);
		bundle.putString("token", token);
		bundle.putInt("fatherId", fatherId);
		bundle.putInt("articleType", articleType);
		dialogFragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		if(!(dialogFragment instanceof DialogFragment)){
			dialogFragment.show(fm,
					"tag");
		}else{
			VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fm, "tag");
		}

		dialogFragment.setDialogLisener(new CommentDialogFragment.DialogListener() {

			@Override
			public void commentResult(int status) {
				Message message = new Message();
				message.arg1 = status;
				message.what = 2;
				handler.sendMessage(message);
			}
		});
	}


	@Override
	public void onGetMoreBtnClicked() {
		
	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	private void getData() {
		// A result of 0 from note_Intent means no network: a toast is shown and page is left
		// unchanged.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast toast = Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT); 
			if(!(toast instanceof Toast)){
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
			return;
		}
		// The fetch runs off the main thread; an exception is reported as a load failure.
		final int reqPage = page;
		new Thread(new Runnable() {

			public void run() {
				try {
					ArticleComment result = commonBusinness
							.getArticleCommentDataFromHttp(userId, 
									token, articleId,
									articleType, reqPage);
					// A null result or a non-positive getPingLunNum goes to message 0, which hides
					// the list, even for pages after the first.
					if (result != null
							&& result.getPingLunNum() > 0) {
						handler.obtainMessage(1, reqPage, 0, result).sendToTarget();
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					// An exception becomes message 4 with the requested page, which stops the
					// refresh indicators and may roll page back.
					handler.obtainMessage(4, reqPage, 0).sendToTarget();
					e.printStackTrace();
				}
			}
		}).start();

	}
	/**
	 * 删除评论
	 */
	private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId,
			final int DATA_TYPE) {
		new Thread(new Runnable() {
	
			@Override
			public void run() {
				try {
					// The result is sent in arg1 of message 3. On an exception a failure status is
					// sent.
					int status = commonBusinness.deleteCommentFromHttp(
							userId, token, bean.getCommentid(), articleId, DATA_TYPE);
					Message message = new Message();
					message.obj = bean;
					message.arg1 = status;
					message.what = 3;
					handler.sendMessage(message);
				} catch (Exception e) {
					// An exception is reported as delete status 1, which shows the "delete failed"
					// toast.
					handler.obtainMessage(3, 1, 0, bean).sendToTarget();
					e.printStackTrace();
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
		case R.id.btn2_iv:
			// Toggles the sort key and re-sorts the loaded comments in place; nothing is fetched
			// again.
			if(isTimeSort){
				isTimeSort = false;
				sortDataByPraise((ArrayList<CommonComment>) commentList_all);
				commentsAdapter.setBeans(commentList_all);
			}else{
				isTimeSort = true;
				sortDataByTime((ArrayList<CommonComment>) commentList_all);
				commentsAdapter.setBeans(commentList_all);
			};
			break;

		default:
			break;
		}		
		
		
	}
	
	/**
	 * Used when the server reports that the comment being replied to no longer exists: the reply
	 * target is cleared and the list reloads from page 1.
	 */
	private void getCommentAfterDelOrPostError(){
		Toast toast = Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT); 
		if(!(toast instanceof Toast)){
			toast.show();
		}else{
			VdsAgent.showToast(toast);
		}
		fatherId = 0;
		page = 1;
		getData();
	}

	/**
	 * 列表更新
	 */
	private void updateList() {
		// Page 1 clears the accumulated list and ends the refresh indicator; later pages end the
		// load-more indicator instead.
		commentList_page = articleComment.getCommentList();
		if (page == 1) {
			this.commentList_all.clear();
			ylistView.setRefreshTime(FileSDcard.timeFormat(context));
			ylistView.stopRefresh();
		} else {
			ylistView.stopLoadMore();
		}
		// A page with fewer than 5 comments is treated as the last one. A page of 3 disables
		// pull-to-load, and a page of 5 enables it.
		if (commentList_page == null || commentList_page.size() < 5) {
			ylistView.setPullLoadEnable(false, true);
		} else {
			ylistView.setPullLoadEnable(true, true);
		}
		// An empty or null page adds nothing and skips the sort, but the no-data view below still
		// reflects the whole list.
		if (commentList_page != null && commentList_page.size() > 0) {
			this.commentList_all.addAll(commentList_page);
			if(isTimeSort){
				sortDataByTime((ArrayList<CommonComment>) commentList_all);
			}else{
				sortDataByPraise((ArrayList<CommonComment>) commentList_all);
			}
			commentsAdapter.setBeans(commentList_all);
		}
		if (commentList_all != null && commentList_all.size() != 0) {
			noData_show.setVisibility(View.INVISIBLE);
		} else {
			noData_show.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onRefresh() {
		// A pull-to-refresh always restarts from page 1; without a network it only stops the
		// indicator.
		int netWork = NetworkDetector.note_Intent(this);
		if (netWork == 0) {
			ylistView.stopRefresh();
			Toast toast = Toast.makeText(this, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT); 
			if(!(toast instanceof Toast)){
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		} else {
			page = 1;
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(this);
		if (netWork == 0) {
			ylistView.stopLoadMore();
			Toast toast = Toast.makeText(this, "加载失败，请检查网络设置", Toast.LENGTH_SHORT); 
			if(!(toast instanceof Toast)){
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		} else {
			// The page is advanced before fetching; handler case 4 reverts it if the request
			// fails.
			page++;
			getData();
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// List position 0 is skipped, and every other position maps to commentList_all index
		// position-1.
		if(commentList_all.size() >0&&position>=1){
			fatherId = commentList_all.get(position-1).getCommentid();
			CommonComment bean = commentList_all.get(position-1);
			// Tapping your own comment opens a plain top-level comment, not a reply. Any other
			// comment sets fatherId to its id and a hint naming its author.
			if(userId == bean.getUserId()){
				this.position = 0;
				editHintStr = "";
				fatherId = 0;
			}else{
				editHintStr = "回复给"+ commentList_all.get(position-1).getNickName()+":";
				this.position = position;
			}
			toastDialogFragment();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so no item click follows it.
		if(commentList_all == null||commentList_all.size() <=0||position==0){
			return true;
		}
		final CommonComment bean = commentList_all.get(position-1);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		final String[] sitem;
		// The "删除" option is offered only on the user's own comments, so item index 1 can only be
		// chosen for those.
		if(userId == bean.getUserId()){
			sitem = new String[] { "复制", "删除" };
		}else{
			sitem = new String[] { "复制" };
		}
		dialog.setItems(sitem, new DialogInterface.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int item) {
				VdsAgent.onClick(this, dialog, item);
				switch (item) {
				case 0:
					cm.setText(bean.getCommentContent());
					break;
				case 1:
					// A commentid of 0 means the server has no record of the comment, so it is
					// removed locally and message 3 with status 0 just refreshes the list.
					if(bean.getCommentid() == 0){
						commentList_all.remove(bean);
						handler.obtainMessage(3, 0, 0).sendToTarget();//这个只是为了刷新界面
					}else{
						int netWork = NetworkDetector.note_Intent(context);
						if (netWork != 0) {
							deleteComment2Http(bean,userId,token,articleId,articleType);
						} else {
							Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT); 
							if(!(toast instanceof Toast)){
								toast.show();
							}else{
								VdsAgent.showToast(toast);
							}
						}
					}
					break;
				}
			}
		});
		AlertDialog dialog1 = dialog.create();
		if(!(dialog1 instanceof AlertDialog)){
			dialog1.show();
		}else{
			VdsAgent.showDialog(dialog1);
		}
		return true;
	}
	
	/**
	 * 时间降序
	 * 
	 * @param beansAll
	 */
	private void sortDataByTime(ArrayList<CommonComment> beansAll) {
		// Sorts newest first by parsing getTime with the pattern "yyyy-MM-dd HH:m:s". A newer time
		// returns -1, so it comes first. If either string fails to parse, both values stay 0 and
		// the two compare as equal.
		Collections.sort(beansAll, new Comparator<CommonComment>() {
			public int compare(CommonComment arg0, CommonComment arg1) {
				String p1 = arg0.getTime();
				String p2 = arg1.getTime();

				Log.i("sortDataByTime", "time" + p1);
				Log.i("sortDataByTime", "time" + p2);
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:m:s");
				long t1 = 0;
				long t2 = 0;
				try {
					Date date1 = format.parse(p1);
					Date date2 = format.parse(p2);

					t1 = date1.getTime();
					t2 = date2.getTime();

				} catch (Exception e) {

				}

				return (t1 < t2 ? 1 : (t1 > t2 ? -1 : 0));
			}
		});
	}

	/**
	 * Sorts by getGoodNum in descending order: more likes returns -1 and comes first.
	 * Collections.sort is stable, so ties keep their previous order.
	 */
	private void sortDataByPraise(ArrayList<CommonComment> beansAll){
		Collections.sort(beansAll, new Comparator<CommonComment>() {
		
			@Override
			public int compare(CommonComment arg0, CommonComment arg1) {
				int p1 = arg0.getGoodNum();
				int p2 = arg1.getGoodNum();
				
				return (p1 < p2 ? 1 : (p1 > p2 ? -1 : 0));
			}
		});
		
	}


}
