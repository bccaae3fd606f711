/*
 * Shows a training-rule article from the Intent's HTML text, placed as a header above a
 * pull-to-refresh list of its comments. The user can page through comments, reply, delete, copy
 * and share the article. Slow work runs on worker threads, and results come back as Messages.
 * Parsed HTML goes to MyHandler as what 257, and comment results go to handler, whose codes 1, -1,
 * 2 and 3 match the cases in processHandlerMessage. The page, fatherId, editHintStr, deleteStatus,
 * articleComment and commentHotList_all fields are shared between these paths, and the adapter
 * holds the same comment list.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 规培细则
 *
 */
public class CTRuleDetialActivity extends BaseActivity implements View.OnClickListener,
		MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ImageView back_iv,share_iv;
	private TextView title,commentNum,content;
	private LinearLayout commentLayout;
	private YListView commentListView;
	private MyCommentEditMenu editMenu;
	private View header;
	private CommonCommentsAdapter commentsAdapter;
	private CommonBusinness commonBusinness;
	private ArticleComment articleComment; // 数据实体管理类
	/**
	 * Holds only the most recently fetched page, replaced on each successful load before being
	 * appended to commentHotList_all.
	 */
	private List<CommonComment> commentHotList_page = new ArrayList<>();
	/**
	 * The adapter receives this same list instance in initInstance, so clear, addAll and remove
	 * here change what the list shows once notifyDataSetChanged runs.
	 */
	private final List<CommonComment> commentHotList_all = new ArrayList<>();
	private ClipboardManager cm;
	private CommentDialogFragment dialogFragment;
	private InputMethodManager inputManager;//软键盘

	/**
	 * Sent as the article type with every comment fetch, delete and new comment.
	 */
	private final int DATA_TYPE = 44;
	/**
	 * Page 1 means the next successful load replaces the list; higher pages append to it.
	 */
	private int  page = 1;//评论列表页数
	/**
	 * 0 makes the next comment a top-level one; otherwise it is the id of the comment being
	 * replied to, passed to the comment dialog.
	 */
	private int fatherId = 0; // 父评论id
	private String editHintStr; // 编辑框提示文字
	private String articleId;//文章id
	/**
	 * Index of the comment being replied to; set back to 0 when the user replies to their own
	 * comment.
	 */
	private int position = 0; // 编辑框的提示文字需要
	/**
	 * Written by the delete thread and read in processHandlerMessage case 3: 0 success, 1 or 2
	 * failure, 3 the comment was already gone.
	 */
	private int deleteStatus = -1; // 删除返回的状态
	private String titleStr,contentStr,depName = "";
	/**
	 * Width in pixels given to every inline image of the article body.
	 */
	private int windowWidth;
	final MyHandler myHandler = new MyHandler(this);
	/**
	 * Image sources gathered in parse order, handed whole to the picture viewer together with the
	 * tapped index.
	 */
	private final ArrayList<String> imglist = new ArrayList<>();
	/**
	 * Worker threads and the adapter post comment results here.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_ruledetial_activity);
		
		// Order matters: the strings must be read before initWidget shows them, and the adapter
		// must exist before initWidget attaches it to the list.
		getIntentData();	
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and unregistering only in onDestroy keeps events arriving while
		// the activity is stopped; the check avoids a second registration when onStart runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	protected void getIntentData() {
		super.getIntentData();

		// Each extra is null when the starting Intent lacks it.
		titleStr = getIntent().getStringExtra("title");
		contentStr = getIntent().getStringExtra("content");
		articleId = getIntent().getStringExtra("articleId");
		depName = getIntent().getStringExtra("depname");
	}

	protected void initInstance(){
		super.initInstance();

		commonBusinness = CommonBusinnessImpl.getInstance();
		// The adapter also gets the handler, so it can post messages back into
		// processHandlerMessage.
		commentsAdapter = new CommonCommentsAdapter(context, userId, token, DATA_TYPE, commentHotList_all, commonBusinness, handler);
		cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		/**
		 * 获取屏幕宽度
		 */
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Leaves a 60-pixel margin; a screen 1080 pixels wide gives images 1020 pixels.
		windowWidth = outMetrics.widthPixels - 60;
	}

	protected void initWidget(){
		super.initWidget();

		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(titleStr);
		share_iv = (ImageView) findViewById(R.id.share_iv);
		share_iv.setOnClickListener(this);

		commentListView = (YListView) findViewById(R.id.common_Listview);
		commentListView.setXListViewListener(this);
		commentListView.setOnItemClickListener(this);
		commentListView.setOnItemLongClickListener(this);
		commentListView.setPullLoadEnable(true,false);
		commentListView.setAdapter(commentsAdapter);
		editMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
		// The more-comments button stays hidden, matching the empty onGetMoreBtnClicked.
		editMenu.getMoreCommentView().setVisibility(View.GONE);
		editMenu.setCommentEditMenuListener(this);

		header = LayoutInflater.from(context).inflate(R.layout.ct_ruledetial_header,null,false);
		commentLayout = header.findViewById(R.id.all_comments_rl);
		commentNum = header.findViewById(R.id.common_num);
		content = header.findViewById(R.id.text_tv);
        // The header shifts every list position, which is why the click handlers subtract
        // getHeaderViewsCount.
        commentListView.addHeaderView(header);

		// Must follow the lookup of content, which setContent fills in later from another thread.
		setContent();
	}

	protected void initData(){
		super.initData();
		// A result of 0 from note_Intent means no connection, so no request is sent.
		if (NetworkDetector.note_Intent(context) == 0){//检测网络连接，无网络
			Toast.makeText(context,"请检查网络连接！",Toast.LENGTH_SHORT).show();
		}else {//获取评论信息
			getCommentsData();
		}
	}

	private void setContent(){
		content.setClickable(true);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans added
		// during parsing.
		content.setMovementMethod(LinkMovementMethod.getInstance());

		// Parsing runs off the main thread because the ImageGetter downloads each image
		// synchronously over the network.
		new Thread(new Runnable() {
			final Message msg = Message.obtain();

			@Override
			public void run() {
				final Html.ImageGetter getter = s -> {
					Drawable drawable = null;
					try {
						// try-with-resources closes the stream even when decoding throws.
						try (InputStream in = new URL(s).openStream()) {
							drawable = Drawable.createFromStream(in, null);
						}
						if (drawable == null) {
							return null;
						}
						// Width is fixed to windowWidth and height doubled regardless of aspect;
						// an image with intrinsic height 300 becomes 1020 by 600.
						drawable.setBounds(0, 0, windowWidth,
								drawable.getIntrinsicHeight()*2);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return drawable;
				};

				// When called for an img tag, it puts a clickable span over the last character of
				// the output so far, where the image's span sits.
				final Html.TagHandler handler = (opening, tag, output, xmlReader) -> {
					if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
						int length = output.length();
						// An image takes a single character in the Spanned, so its span covers
						// just the range from length-1 to length.
						int start = length-1;
						ImageSpan[] strong = output.getSpans(start,
								length, ImageSpan.class);

						imglist.add(strong[0].getSource());
						String imgUrl = strong[0].getSource();
						ClickableSpan myClickableSpan = new MyClickableSpan(imgUrl);
						output.setSpan(myClickableSpan, start, length,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				};

				// fromHtml calls the getter for every img tag, so this line blocks until all
				// images are fetched or fail.
				final Spanned html = Html.fromHtml(contentStr, getter, handler);
				msg.what = 257;
				msg.obj = html;
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * On tap, finds its URL in imglist and opens the picture viewer at that index. With duplicate
	 * URLs the last match wins, and an unknown URL falls back to index 0.
	 */
	class MyClickableSpan extends ClickableSpan{
		String imgUrl;
		public MyClickableSpan(String str) {
			imgUrl = str;
		}

		@Override
		public void onClick(View widget) {
			int a = 0;
			for (int i=0;i<imglist.size();i++)
				if (imgUrl.equals(imglist.get(i))){
					a=i;
				}
			Intent intent = new Intent(context,ForumPicDetailActivity.class);
			intent.putStringArrayListExtra("fourmPicPath",imglist);
			intent.putExtra("position",a);
			startActivity(intent);
		}
	}

	/**
	 * Holds the activity only weakly, so a message still queued does not keep a finished activity
	 * in memory; it handles only what 257.
	 */
	private static class MyHandler extends Handler {
		WeakReference<CTRuleDetialActivity> mActivity;

		public MyHandler(CTRuleDetialActivity activity) {
			mActivity = new WeakReference<CTRuleDetialActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CTRuleDetialActivity activity = mActivity.get();
			switch (msg.what) {
				case 257:
					activity.content.setText((Spanned) msg.obj);
					break;

				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// With one header, tapping list row 3 gives comment index 2; header rows fall below 0 and
		// are ignored.
		position -= commentListView.getHeaderViewsCount();
		if (position < 0 || position >= commentHotList_all.size())
			return;

		fatherId = commentHotList_all.get(position).getCommentid();

		CommonComment temp = commentHotList_all.get(position);
		// Tapping one's own comment starts a fresh top-level comment instead of a reply.
		if (userId == temp.getUserId()){// 点击自己的评论 重置
			this.position = 0;
			editHintStr = "";
			fatherId = 0;
		}else {
			editHintStr = "回复给" + commentHotList_all.get(position).getNickName() + ":";
			this.position = position;
		}
		toastDialogFragment();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Returning true consumes the long press, so onItemClick does not also fire.
		if (commentHotList_all == null || commentHotList_all.isEmpty())
			return true;

		position -= commentListView.getHeaderViewsCount();
		if (position < 0 || position >= commentHotList_all.size())
			return true;

		showPop(position,commentHotList_all.get(position));

		return true;
	}

	private void showPop(int position, CommonComment bean){

		OperatorPopwindown popwindown = new OperatorPopwindown(context);
		popwindown.setPostion(position);
		// The user's own comments get menu 4, and other users' comments get menu 3.
		if(bean.getUserId() == userId){
			popwindown.setListitem(4);
		}else{
			popwindown.setListitem(3);
		}
		popwindown.setType("19");
		popwindown.setId(""+bean.getCommentid());
		popwindown.setConInfo(bean.getCommentContent());
		popwindown.setDefendantId(""+bean.getUserId());
		popwindown.setDefendantName(bean.getUserName());
		popwindown.setPopupWindow();
	}

	/**
	 * 接收评论操作事件
	 * @param eventInfo
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(CommentOperateEvent eventInfo) {
		if (eventInfo != null) {
			int type = eventInfo.getType();
			// The popup's position is the index passed to showPop, so it refers to
			// commentHotList_all.
			int postion = eventInfo.getPostion();
			CommonComment temp = commentHotList_all.get(postion);
			switch (type) {
				case 1: //删除
					// A comment with id 0 exists only locally and is removed without a request;
					// the what 3 message carries no obj, so case 3 does not remove it again.
					if (temp.getCommentid() == 0) { //  无id从本地集合删除
						commentHotList_all.remove(temp);
						commentsAdapter.notifyDataSetChanged();
						handler.sendEmptyMessage(3);
					} else { // 有id直接发送删除请求
						if (NetworkDetector.note_Intent(context) == 0)
							Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
						else {

							deleteComment2Http(temp, userId, token,
									articleId, DATA_TYPE);
						}
					}
					break;
				case 2: //回复
					fatherId =  temp.getCommentid();
					if (userId == temp.getUserId()){// 点击自己的评论 重置
						// Unlike onItemClick, this assigns the field directly, since the local
						// variable here is named postion.
						position = 0;
						editHintStr = "";
						fatherId = 0;
					}else {
						editHintStr = "回复给" + temp.getNickName() + ":";
						position = postion;
					}
					toastDialogFragment();
					break;
				case 3: // 复制
					cm.setText(temp.getCommentContent());
					Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back_iv: //返回
				finish();
				break;
			case R.id.share_iv: //分享
				showShare();
				break;
		}
	}

	private void showShare(){
		String shareUrl = "https://share.example/microwebview/gaugecultureshare?id="+articleId;
		Bundle bundle = ShareUtil.createShareArguments(
				"规培轮转科室培训细则，帮助更好掌握培训内容与要求，快来看看吧！",
				"住院医师规范化培训"+depName+"培训细则",
			shareUrl,
			shareUrl,
			"https://share.example/images/sharelogo/guipei.png",
			"", "", "", "", "",
			false
		);
		bundle.putString("desribe", "");
		ShareUtil.shareTo(this, bundle, new ShareUtil.ShareCallback() {
			@Override
			public void onComplete(String platformName, HashMap<String, Object> res) {
				// The share report is a network call, so it runs on its own thread.
				new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	@Override
	public void onEditViewClicked() {
		if (spu.loadIntPrefer("isTourist") == 1){ // 正式用户登录
			fatherId = 0; // 自有评论
			editHintStr = "";
			toastDialogFragment();
		}else { // 游客登录
			// Any other value of the preference sends the user to tourist login instead of opening
			// the dialog.
			touristLogin(this);
		}
	}

	/**
	 * 评论对话框
	 */
	private void toastDialogFragment(){
		// 显示对话框
		dialogFragment = new CommentDialogFragment();
		Bundle args = new Bundle();
		args.putString("editHintStr",editHintStr);
		args.putString("articleId",articleId);
		args.putInt("userId",userId);
		args.putString("token",token);
		args.putInt("fatherId",fatherId);
		args.putInt("articleType",DATA_TYPE);
		dialogFragment.setArguments(args);
		dialogFragment.show(getSupportFragmentManager(),"tag");
		// The dialog's result code comes back as what 2 with the status in arg1, which
		// processHandlerMessage turns into a toast and a reload.
		dialogFragment.setDialogLisener(result -> {
			Message message = new Message();
			message.arg1 = result;
			message.what = 2;
			handler.sendMessage(message);
		});
	}

	/**
	 * 删除评论
	 * @param bean 评论实体类
	 * @param userId 用户id
	 * @param token 标记
	 * @param articleId 文章id
	 * @param DATA_TYPE 文章type
	 */
	private void deleteComment2Http(final CommonComment bean, final int userId, final String token,
									final String articleId, final int DATA_TYPE){


		// Any exception sets deleteStatus to 1, so case 3 shows the failure toast.
		new Thread(() -> {
            try {
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId,
                        token, bean.getCommentid(), articleId, DATA_TYPE);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 3;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                deleteStatus = 1;
                handler.sendEmptyMessage(3);
            }
        }).start();
	}

	/**
	 * ---YListView监听器重写方法---
	 *
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) != 0) {
			// Resetting page to 1 makes processHandlerMessage clear the list before adding the
			// fresh first page.
			page = 1;
			getCommentsData();
		}else {
			commentListView.stopRefresh();
			Toast.makeText(context,"刷新失败，请检查网络连接。",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) != 0) {
			// page is raised before the request; getCommentsData lowers it again if the request
			// throws.
			page++;
			getCommentsData();
		}else {
			commentListView.stopLoadMore();
			Toast.makeText(context,"加载失败，请检查网络连接。",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetMoreBtnClicked() {
	}

	/**
	 * 获取评论
	 */
	private void getCommentsData(){

		new Thread(() -> {
            try {
                // articleComment is written here on the worker thread and read in
                // processHandlerMessage case 1.
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId,token,articleId,DATA_TYPE,page);
                if (articleComment != null)
                    handler.sendEmptyMessage(1);
                else
                    handler.sendEmptyMessage(-1);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are handled on the main thread; if loading page 3 fails, page goes back
                // to 2, so the next pull asks for page 3 again.
                handler.post(() -> {
                    if (page == 1) {
                        commentListView.stopRefresh();
                    } else {
                        page--;
                        commentListView.stopLoadMore();
                    }
                });
            }
        }).start();
	}

	@Override
	public void processHandlerMessage(Message msg){

		switch (msg.what) {
			case 1: {// 成功获取数据后刷新界面
				commentHotList_page = articleComment.getHotCommentList();

				//评论条数
				int pingLunNum = articleComment.getPingLunNum();
				commentNum.setText("(" + pingLunNum + ")");


				if (page == 1) { // 清空list数据
					commentHotList_all.clear();
					commentListView.setRefreshTime(FileSDcard.timeFormat(context));
					commentListView.stopRefresh();
				}else {
					commentListView.stopLoadMore();
				}

				// Fewer than 5 comments on a page is taken as the last page; a page of 4 turns
				// load-more off.
				commentListView.setPullLoadEnable(commentHotList_page != null && commentHotList_page.size()>=5,true);
				if (commentHotList_page != null && commentHotList_page.size() > 0) {
					commentHotList_all.addAll(commentHotList_page);
					commentsAdapter.setBeans(commentHotList_all);
					commentsAdapter.notifyDataSetChanged();
				}
				// 根据评论集合是否为空显示隐藏
				if (commentHotList_all == null || commentHotList_all.size() == 0)
					commentLayout.setVisibility(View.GONE);
				else
					commentLayout.setVisibility(View.VISIBLE);
				break;
			}
		case -1: {// error
				commentLayout.setVisibility(View.GONE);
		break;
		}
		case 0: {// error1
				commentLayout.setVisibility(View.GONE);
		break;
		}
			case 3: {// 删除评论完成 0 成功 3 评论被删除
				CommonComment comment = (CommonComment) msg.obj;
				// Only a confirmed server delete that carries its comment removes an entry here.
				if (deleteStatus == 0 && comment != null)
					commentHotList_all.remove(comment);

				switch (deleteStatus) {
					case 0:
						// The shown count drops by one per deletion, for example 12 becomes
						// "(11)" and then "(10)".
						int pingLunNumtemp = articleComment.getPingLunNum() - 1;
						articleComment.setPingLunNum(pingLunNumtemp);
						commentNum.setText("(" + pingLunNumtemp + ")");

						// When the last comment is deleted, the comment section hides and the next
						// comment becomes top-level.
						if (commentHotList_all != null && commentHotList_all.size() == 0) {
							commentLayout.setVisibility(View.GONE);
							resetSendButton();
						}
						commentsAdapter.setBeans(commentHotList_all);
						commentsAdapter.notifyDataSetChanged();
						break;
					case 1:
					case 2:
						Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
						break;
					case 3:
						getCommentAfterDelOrPostError();
						break;
				}
				break;
			}
			case 2: { // 0 发送成功 3 发表重复
				int status = msg.arg1;
				switch (status) {
					case -1:
						Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
						break;
					case 0:
						Toast.makeText(context,"评论提交成功！", Toast.LENGTH_SHORT).show();
						resetSendButton();
						// After a successful post, the list reloads from the first page so the new
						// comment appears.
						page = 1;
						getCommentsData();
						break;
					case 1:
					case 2:
						Toast.makeText(context,"评论提交失败！" + status, Toast.LENGTH_SHORT).show();
						break;
					case 3:
						Toast.makeText(context,"评论提交重复！", Toast.LENGTH_SHORT).show();
						resetSendButton();
						break;
					case 4:
						getCommentAfterDelOrPostError();
						break;
				}
				break;
			}
		}
	}

	/**
	 * 在删除或发送时评论概览出现错误，回到第一页刷新
	 */
	private void getCommentAfterDelOrPostError() {
		// Reached on delete status 3 or post status 4; the reply target is cleared and the list
		// reloads from page 1.
		Toast.makeText(context,"原评论已被删除！", Toast.LENGTH_SHORT).show();
		resetSendButton();
		page = 1;
		getCommentsData();
	}

	/**
	 * 重置发送按钮
	 */
	private void resetSendButton(){
		// With fatherId at 0, the next comment sent is top-level rather than a reply.
		fatherId = 0;
	}
}
