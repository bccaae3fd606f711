/*
 * Shows a dynamic-information article in a WebView that sits in the header of a pull-to-refresh
 * comment list, and lets the user post, reply to, copy and delete comments. onCreate reads the
 * serialized DynamicInformation from the intent, builds the widgets and loads the article URL.
 * Comment pages are fetched on background threads and delivered to the shared handler, which
 * merges them into commentHotList_all, re-sorts it newest first and refreshes the adapter. Post
 * results come back from CommentDialogFragment as message 2 and delete results as message 3, with
 * deleteStatus shared between the worker thread and the handler. The fields page, fatherId and
 * editHintStr carry state between the list callbacks, the dialog and the fetches.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Implements the web view, edit menu, refresh/load-more and item click listeners so that every one
 * of these callbacks works on the same activity fields.
 */
public class DynamicInformationDetialActivity extends BaseActivity implements View.OnClickListener, CreatWebView.WebViewCallback, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private CreatWebView cwv;
	private WebView webview;
	private TextView title;
	private ProgressBar progressBar;

	// 评论部分 开始
	private CommentDialogFragment dialogFragment;
	private RelativeLayout allLayout;
	private View mHeaderView;
	private LayoutInflater mInflater;
	private LinearLayout header_layout;
	private RelativeLayout listview_layout;
	private MyCommentEditMenu commentEditMenu;

	private YListView commonListview;
	private TextView noData_show;
	private RelativeLayout hot_comments_rl; // 热门评论布局
	// 热门评论列表
	private List<CommonComment> commentHotList_page = new ArrayList<CommonComment>();
	/**
	 * Accumulates all fetched pages and is the list handed to the adapter; item callbacks index
	 * into it with the list position minus 2. The handler casts it to ArrayList for sorting, so it
	 * must stay an ArrayList.
	 */
	private List<CommonComment> commentHotList_all = new ArrayList<CommonComment>();
	@SuppressWarnings("unused")
	private CommonCommentsAdapter commentsAdapter;
	private CommonBusinness commonBusinness;
	private String editHintStr, articleId, commentStr;
	private int pingLunNum;// 评论总数
	private TextView all_comments_num_tv;// 评论数
	private ArticleComment articleComment;
	/**
	 * Stays -1 when the type value is not a number, which sends showShare to its default message.
	 */
	private int typeId = -1; //动态的type，为了分享
	@SuppressWarnings("unused")
	private final int DATA_TYPE = 19;
	private InputMethodManager inputManager;// 软键盘管理类
	/**
	 * 1-based page number; reset to 1 on refresh, after a successful post and in onResume, and
	 * incremented by onLoadMore.
	 */
	private int page = 1; // 评论列表的当前页数
	// 评论和回复部分的属性,fatherId是父回复ID
	private int fatherId = 0;
	private int position = 0;
	private int comentUserId = 0;
	private DynamicInformation dynamicInformation;
	@SuppressWarnings("unused")
	private int deleteStatus = -1;

	@SuppressWarnings("deprecation")
	private ClipboardManager cm;

	// 评论和回复部分 结束

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamicinfo_detial);
		ShareSDK.initSDK(context);
		getIntentData();
		initInstance();
		initWidget();
		addActivity(this);

		// Needs the "dynamicinfo" extra; getIntentData leaves dynamicInformation null without it.
		cwv = new CreatWebView(context, webview, dynamicInformation.getDynamicInfoUrl());
		WebSettings setting = webview.getSettings();
		// Identifies the app to the page, e.g. "zhenlipaiAndroid/" followed by the version name;
		// set before the callback and defaults are applied.
		setting.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
		cwv.setWebViewCallback(this);
		cwv.onWebViewDefault();
		// initData fetches page 1 when online and onResume fetches page 1 again, so two page-1
		// requests go out at start. Each message with arg1 1 clears the list before adding, so the
		// list does not double.
		initData();

	}

	@Override
	public void onResume() {
		super.onResume();
		webview.onResume();
		// Also runs right after onCreate, and each time the activity comes back. It reloads from
		// page 1.
		page = 1;
		getCommentsData();//执行访问网络
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		webview.onPause();
	}

	@Override
	protected void getIntentData() {
		dynamicInformation = (DynamicInformation) getIntent().getSerializableExtra("dynamicinfo");
		if (dynamicInformation != null) {
			// The numeric id as a string, e.g. 42 becomes "42".
			articleId = dynamicInformation.getDynamicInfoId() + "";
			try {
				// The type number travels in the image-URL field; a null or non-numeric value
				// throws NumberFormatException and leaves typeId at -1.
				typeId = Integer.parseInt(dynamicInformation.getTypeImaUrl());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initInstance() {
		super.initInstance();
		commonBusinness = CommonBusinnessImpl.getInstance();
		// The adapter gets the same commentHotList_all instance and the handler, so the handler's
		// changes to the list show after notifyDataSetChanged.
		commentsAdapter = new CommonCommentsAdapter(context, userId, token, DATA_TYPE, commentHotList_all, commonBusinness, handler);
		cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); // 获得输入管理器

	}

	@Override
	protected void initWidget() {
		allLayout = (RelativeLayout) findViewById(R.id.allLayout);
		if (mInflater == null) {
			mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		}
		// The WebView lives inside the list header, so the article and the comments scroll as one
		// list.
		mHeaderView = mInflater.inflate(R.layout.header_dynamicinfo_detial, null);
		webview = (WebView) mHeaderView.findViewById(R.id.webview);
		title = (TextView) findViewById(R.id.title);
		title.setText("资讯动态");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		header_layout = (LinearLayout) mHeaderView.findViewById(R.id.content_layout);
		listview_layout = (RelativeLayout) findViewById(R.id.listview_layout);
		commonListview = (YListView) findViewById(R.id.common_Listview);
		// Before API 19, a ListView header must be added before setAdapter, so this order matters.
		commonListview.addHeaderView(mHeaderView);
		commonListview.setXListViewListener(this);
		commonListview.setOnItemClickListener(this);
		commonListview.setOnItemLongClickListener(this);
		commonListview.setPullLoadEnable(true, false);
		commonListview.setAdapter(commentsAdapter);
		hot_comments_rl = (RelativeLayout) mHeaderView.findViewById(R.id.all_comments_rl);
		noData_show = (TextView) findViewById(R.id.common_tishiTx);
		commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
		commentEditMenu.setCommentEditMenuListener(this);
		// The count view belongs to the edit menu; the handler writes pingLunNum into it.
		all_comments_num_tv = commentEditMenu.getCommentNumView();
	}

	@Override
	protected void initData() {
		super.initData();
		// note_Intent returns 0 when there is no network, so no fetch is started.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		} else {
			getCommentsData();
		}
	}

	/*
	 * 点击评论按钮事件。
	 */

	@Override
	public void onGetMoreBtnClicked() {
		// isTourist 1 opens the full comment list with articleId and DATA_TYPE 19; any other value
		// opens registration.
		if (spu.loadIntPrefer("isTourist") == 1) {
			Intent intent = new Intent(context, AllCommentActivity.class);
			intent.putExtra("articleId", articleId);
			intent.putExtra("articleType", DATA_TYPE);
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, RegisterDialogActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * 点击"说说你的观点..."
	 */

	@Override
	public void onEditViewClicked() {
		if (spu.loadIntPrefer("isTourist") == 1) {// 1是已登录
			// Clears the reply target left by an earlier tap so the dialog posts a top-level
			// comment.
			fatherId = 0;
			editHintStr = "";
			toastDialogFragment();
		} else {
			Intent intent = new Intent(context, RegisterDialogActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 自定义Dialog评论框
	 */
	private void toastDialogFragment() {
		// A new fragment is built for each tap and its arguments copy editHintStr and fatherId, so
		// callers must set them first. show() only commits a transaction, so the listener set just
		// after is in place before the dialog can report.
		dialogFragment = new CommentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", editHintStr);
		bundle.putString("articleId", articleId);
		bundle.putInt("userId", userId);
		bundle.putString("token", token);
		bundle.putInt("fatherId", fatherId);
		bundle.putInt("articleType", DATA_TYPE);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "tag");
		dialogFragment.setDialogLisener(new CommentDialogFragment.DialogListener() {
			@Override
			public void commentResult(int status) {
				// The post status travels in arg1 of message 2 and is read by the handler's inner
				// switch.
				Message msg = new Message();
				msg.arg1 = status;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 删除评论
	 * 
	 * @param bean
	 * @param userId
	 * @param token
	 * @param articleId
	 * @param DATA_TYPE
	 */
	@SuppressWarnings("deprecation")
	private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
		// Runs the delete request off the main thread and returns the bean in msg.obj. On an
		// exception the message carries no bean and deleteStatus is 1, so only the failure toast
		// shows.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
					Message msg = new Message();
					msg.obj = bean;
					msg.what = 3;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					deleteStatus = 1;
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * Created on the main thread with the activity, so every UI update from the worker threads
	 * passes through it. Codes: -1 load failure, 0 hide progress, 1 a comment page, 2 post result,
	 * 3 delete result.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				noData_show.setVisibility(View.VISIBLE);
				noData_show.setText("加载失败");
				commonListview.stopRefresh();
				commonListview.stopLoadMore();
				break;
			case 0:
				progressBar.setVisibility(View.GONE);
				break;
			case 1:
				// arg1 holds the page the request asked for: page 1 replaces the list and stops
				// the refresh, later pages append and stop load-more.
				articleComment = (ArticleComment) msg.obj;
				commentHotList_page = articleComment.getHotCommentList();// 当前页
				pingLunNum = articleComment.getPingLunNum();
				all_comments_num_tv.setText(pingLunNum + "");
				if (msg.arg1 == 1) {
					commentHotList_all.clear();
					commonListview.setRefreshTime(FileSDcard.timeFormat(context));
					commonListview.stopRefresh();
				} else {
					commonListview.stopLoadMore();
				}

				// Five comments make a full page: 3 returned disables load-more as the last page,
				// 5 keeps it enabled.
				if (commentHotList_page == null || commentHotList_page.size() < 5) {
					commonListview.setPullLoadEnable(false, true);
				} else {// 满一页时显示获取更多
					commonListview.setPullLoadEnable(true, true);
				}

				if (commentHotList_page != null && commentHotList_page.size() > 0) {
					commentHotList_all.addAll(commentHotList_page);
					// Re-sorts the merged list so appended older pages and refreshed items
					// interleave by time.
					sortDataByTime((ArrayList<CommonComment>) commentHotList_all);
					commentsAdapter.setBeans(commentHotList_all);
					commentsAdapter.notifyDataSetChanged();
				}
				/* 设置评论相关 结束 */
				if (commentHotList_all == null || commentHotList_all.size() == 0) {
					noData_show.setVisibility(View.VISIBLE);
					hot_comments_rl.setVisibility(View.GONE);
				} else {
					noData_show.setVisibility(View.INVISIBLE);
					hot_comments_rl.setVisibility(View.VISIBLE);
				}
				break;
			case 2: // 从评论对话框传来的消息
				int postStatus = msg.arg1;
				switch (postStatus) {
				case -1:
					Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
					// Clears the reply target and reloads page 1 so the new comment appears in the
					// list.
					resetSendButton();
					page = 1;
					getCommentsData();
					break;
				case 1:
					Toast.makeText(context, "评论提交失败！" + postStatus, Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(context, "评论提交失败！" + postStatus, Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
					resetSendButton();
					break;
				case 4:
					// Status 4 is handled like a vanished original comment: toast, reset and
					// reload.
					getCommentAfterDelOrPostError();
					break;
				default:
					break;
				}
				break;
			case 3: // 从删除评论自回来往handle发送的消息
				CommonComment bean = (CommonComment) msg.obj;
				// Removes only on success; remove matches by CommonComment equality. The local
				// delete path removes the bean itself and sends no obj, so only the count and
				// refresh run.
				if (deleteStatus == 0 && bean != null) {
					commentHotList_all.remove(bean);
				}
				switch (deleteStatus) {
				case 0:
					// Clamped so the count never shows below 0.
					if (pingLunNum > 0) {
						pingLunNum -= 1;
					}
					all_comments_num_tv.setText(pingLunNum + "");
					if (commentHotList_all.size() == 0) {
						noData_show.setVisibility(View.VISIBLE);
						resetSendButton();
					}
					sortDataByTime((ArrayList<CommonComment>) commentHotList_all);
					commentsAdapter.setBeans(commentHotList_all);
					commentsAdapter.notifyDataSetChanged();
					break;
				case 1: case 2:
					Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					getCommentAfterDelOrPostError();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 网络获取文章评论的数据
	 */
	private void getCommentsData() {
		// The result and its page travel in message 1, and the handler keeps the result in
		// articleComment. A null result or an exception posts -1.
		final int requestPage = page;
		// The copy of page taken above fixes which page this request asks for and reports, even if
		// a refresh or load-more changes page before the thread runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 根据page获取历史评论和热门评论
				try {
					ArticleComment result = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, DATA_TYPE, requestPage);
					if (result != null) {
						handler.obtainMessage(1, requestPage, 0, result).sendToTarget();
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}

	/**
	 * 当删除评论失败或评论提交失败时
	 */
	private void getCommentAfterDelOrPostError() {
		// Reached for post status 4 and delete status 3; resets the reply target and reloads page
		// 1.
		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
		resetSendButton();
		page = 1;
		getCommentsData();
	}

	/**
	 * 重置发表框按钮状态
	 */
	private void resetSendButton() {
		fatherId = 0; // 重置
	}

	/**
	 * 根据时间进行降序排列
	 */
	@SuppressWarnings("deprecation")
	private void sortDataByTime(ArrayList<CommonComment> beansAll) {
		// Orders newest first: a later time gives -1 and sorts before an earlier one, e.g.
		// 10:05:00 comes before 09:59:30.
		Collections.sort(beansAll, new Comparator<CommonComment>() {
			@Override
			public int compare(CommonComment o1, CommonComment o2) {
				String time1 = o1.getTime(); 
				String time2 = o2.getTime(); 
				Log.i("sortDataByTime", "time" + time1);
				Log.i("sortDataByTime", "time" + time2);
				// Single m and s still parse two-digit minutes and seconds. If either time fails
				// to parse, both values stay 0 and the pair compares equal.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
				long b = 0;
				long s = 0;
				try { 
					Date dt1 = df.parse(time1);
					Date dt2 = df.parse(time2);
					b = dt1.getTime();
					s = dt2.getTime();
				} catch (Exception e) { 
				}
				return b > s ? -1 : (b < s ? 1 : 0);
			}
		});
	}

	/**
	 * webView回调
	 */
	@Override
	public void setWebViewCallback(int type) {
		switch (type) {
		case 1: // 页面加载完成
			// Type 1 marks the page as loaded; the list and header stay hidden until then.
			progressBar.setVisibility(View.INVISIBLE);
			listview_layout.setVisibility(View.VISIBLE);
			header_layout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:// 返回
			finish();
			break;
		case R.id.btn2_tv:// 分享
			showShare(false, null);
			break;
		default:
			break;
		}
	}

	// 分享功能
	private void showShare(boolean silent, final String platform) {
		ShareDialog dialog = new ShareDialog(context);
		dialog.setTitle(dynamicInformation.getDynamicInfoTitle());
		// Types 0, 2 and 3 get canned share text; any other value, including -1, shares the title
		// followed by the URL.
		switch (typeId) {
		case 0:
			dialog.setMessage("了解各省规培政策法规，掌握第一手最新动态，快来看看吧！");
			break;
		case 2:
			dialog.setMessage("你想参加规培吗？你想知道规培的报名招收流程吗？快来看看吧！");
			break;
		case 3:
			dialog.setMessage("了解各地区有哪些规培医院，找到最适合你的规培医院，快来看看吧！");
			break;
		default:
			dialog.setMessage(dynamicInformation.getDynamicInfoTitle() + dynamicInformation.getDynamicInfoUrl());
			break;
		}
		dialog.setUrl(dynamicInformation.getDynamicInfoUrl());
		dialog.setImageUrl("http://app.example/images/sharelogo/guipei.png");
		dialog.show();
	}

	// webview的返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back walks the WebView history first; only with no history does the activity handle the
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();// 返回前一页面
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the SDK started in onCreate.
		ShareSDK.stopSDK(context);
		finish();
	}

	@Override
	public void onRefresh() {
		new NetworkDetector();
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			page = 1;
			getCommentsData();
		} else {
			commonListview.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// The next fetch asks for the following page, and the handler appends it because arg1
			// is not 1.
			page++;
			getCommentsData();
		} else {
			commonListview.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 2 maps to index 0, e.g. position 4 is index 2. Tapping one's own comment opens
		// a top-level comment with an empty hint and fatherId 0 instead of a reply.
		if (commentHotList_all.size() > 0 && position >= 2) {
			fatherId = commentHotList_all.get(position - 2).getCommentid();
			CommonComment bean = commentHotList_all.get(position - 2);
			if (userId == bean.getUserId()) {
				this.position = 0;
				editHintStr = "";
				fatherId = 0; // 自己
			} else {
				editHintStr = "回复给" + commentHotList_all.get(position - 2).getNickName() + ":";
				this.position = position;
			}
			toastDialogFragment();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Bounds are checked on both ends before indexing.
		if (commentHotList_all != null && position >= 2 && position - 2 < commentHotList_all.size()) {
			final CommonComment bean = commentHotList_all.get(position - 2);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String[] sitem = null;
			// Delete is offered only on the user's own comments and is always item 1 in the menu.
			if (userId == bean.getUserId()) {
				sitem = new String[] { "复制", "删除" };
			} else {
				sitem = new String[] { "复制" };
			}

			builder.setItems(sitem, new DialogInterface.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0: //复制
						cm.setText(bean.getCommentContent());
						break;
					case 1: //删除评论
						// A comment id of 0 has no server record, so it is removed locally and
						// message 3 is sent with deleteStatus 0 and no network call.
						if (bean.getCommentid() == 0) {
							commentHotList_all.remove(bean);
							deleteStatus = 0;
							handler.sendEmptyMessage(3);
						} else {
							int netWork = NetworkDetector.note_Intent(context);
							if (netWork != 0) {
								deleteComment2Http(bean, userId, token, articleId, DATA_TYPE);
							} else {
								Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					default:
						break;
					}
				}
			});
			builder.create().show();
		}
		// Returning true consumes the long press so onItemClick does not also fire.
		return true;
	}
}
