/*
 * Shows one image case with its author, text, tags, image carousel, like and save buttons, and a
 * paged list of comments, and lets the user comment, reply, delete, copy, like, save and share.
 * Setup runs in onCreate: the starting intent's case object fills the header, then page 1 of
 * comments loads. Each network call runs on its own worker thread and reports back to MyHandler by
 * message code, and the UI changes happen there on the main thread. Changes to likes, saves and
 * comment counts go back to the caller through setResult with the updated case object. A
 * registered broadcast receiver hears when the comment dialog has posted, and the list then
 * reloads.
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.yitu.utils.NetworkImageHolderView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.basicLevel.DiseaseActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.yitunew.adapter.YituCaseCommentsAdapter;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituCaseEssay;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YituCaseDetailActivity extends BaseActivity implements YListView.IXListViewListener, View.OnClickListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{

	private ImageView back_iv,share_iv;
	private YituCaseCommentsAdapter commentAdapter;
	
	private MyHandler myHandler = new MyHandler();
	private LinearLayout headView;
	private ProgressBar progressbar_pl;
	private YListView detailListView;
	
	/**
	 * Next comment page to request. It is reset to 1 on refresh or a new comment, raised by one
	 * before a load-more, and stepped back when that load fails.
	 */
	private int page2 = 1;
	/**
	 * Raised on every comment request. Replies tagged with an older value are ignored, so only the
	 * latest request can change the list.
	 */
	private int commentRequestSeq;
	private int fatherId = 0;
	private RelativeLayout comment_rl, save_rl, zan_rl,iv_mainpage_item_comment_rl;

	private ImageView save_iv, zan_iv, comment_iv;
	private TextView save_tv, zan_tv, comment_tv;
	private FrameLayout frameLayout;
	private ConvenientBanner image_cb;
	private TextView tv_mainpage_item_name, tv_mainpage_item_time_tv, tv_mainpage_item_description, pinglun_head_tv;
	private TextView source, viewpage_count;
	private CircleHeadView user_header;
	private ForumCommentDialogFragment dialogFragment;
	
	/**
	 * Target id given to the comment dialog. It is the case's essay id for a top-level comment, or
	 * a comment or parent id for a reply.
	 */
	private int commentId; //评论id
	private int commentNum; //评论数
	private ClipboardManager cm; //剪贴板
	
	private ForumBusiness fbus;
	private UserBusiness u2hb;
	private SwipeMenuCreator creator;
	/**
	 * One list shared with the adapter, which gets it in its constructor and again through
	 * setBeans. Clearing or removing here changes what the adapter shows once it is notified.
	 */
	private ArrayList<Comment> beansAll = new ArrayList<Comment>();
	
	/**
	 * Hint text for the comment dialog. Callers set it together with commentId just before
	 * toastDialogFragment reads both.
	 */
	private String editHintStr; //dialog隐藏hint
	/**
	 * Lock for the like button. It is false while a like or unlike request is running, so extra
	 * taps are ignored.
	 */
	private boolean action = true;
	/**
	 * Points earned from sharing. The share thread writes it and a Runnable on the UI thread reads
	 * it.
	 */
	private int integral;
	
	private YituCaseEssay yituBean;
	private int comentUserId = 0;
	CommentBroadCast receiveBroadCast;
	private final String actionName = "com.solvezo.zhenlipai.yitupiccomment"; //文章相关图片的评论广播
	
	private PopupWindowBottom popupWindowBottom = new PopupWindowBottom();
	private YituTagView main_page_tagview;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the receiver is registered before anything can post, the adapter
		// built in initInstance is needed by initWidget, and initData writes into the header views
		// that initWidget builds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_yitu_detail);
		ShareSDK.initSDK(context);
		registerCommentReceiver();
		
		initInstance();
		initWidget(); //画界面
		initData(); //获取网络数据
	}
	
	protected void initInstance(){
		super.initInstance();
		// The launching intent must carry a "yituBean" parcelable. If it is absent, the getter
		// call on the next line throws a NullPointerException and the screen never opens.
		yituBean = getIntent().getParcelableExtra("yituBean");
		commentNum = yituBean.getCommentNum();
		comentUserId = yituBean.getUserId();
		
		fbus = ForumBusinessImpl.getInstance(context); //评论
		u2hb = UserBusinessImpl.getInstance(context); //User
		// The adapter gets the shared comment list and this handler, so it can post the reply and
		// delete requests that the handler's cases 15 to 17 act on.
		commentAdapter = new YituCaseCommentsAdapter(context,userId, token, fbus, beansAll,myHandler);
		
		cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
	}
	
	protected void initWidget() {
		// The top bar buttons come from the activity layout, but most widgets sit in the inflated
		// header, which is added as a list header before the adapter is set.
		super.initWidget();
		back_iv= (ImageView) findViewById(R.id.back_iv);
		iv_mainpage_item_comment_rl= (RelativeLayout) findViewById(R.id.iv_mainpage_item_comment_rl);
		
		back_iv.setOnClickListener(this);
		iv_mainpage_item_comment_rl.setOnClickListener(this);
		
		share_iv = (ImageView) findViewById(R.id.share_iv);
		share_iv.setOnClickListener(this);
		
		buildHeaderView();
		
		detailListView = (YListView) findViewById(R.id.ll_detail_list);
		detailListView.setXListViewListener(this);
		detailListView.setOnItemClickListener(this);
		detailListView.setOnItemLongClickListener(this);
		detailListView.addHeaderView(headView);
		detailListView.setAdapter(commentAdapter);
		
		// Load-more is on from the start. The reply to each page then turns it on or off based on
		// how many comments came back.
		detailListView.setPullLoadEnable(true, false);
	}
	
	protected void initData(){
		super.initData();
		// Any text field that is null shows as empty, so old text from a reused view never stays
		// on screen.
		if(yituBean.getPortrait() != null){
			GlideUtils.display(this, user_header, yituBean.getPortrait(), R.drawable.default_me_);
		}
		
		/***********User info*********/
		if(yituBean.getNickName() != null){
			tv_mainpage_item_name.setText(yituBean.getNickName());
		}else{
			tv_mainpage_item_name.setText("");
		}
		if(yituBean.getTime() != null){
			tv_mainpage_item_time_tv.setText(yituBean.getTime());
		}else{
			tv_mainpage_item_time_tv.setText("");
		}
		if(yituBean.getMessage() != null){
			tv_mainpage_item_description.setText(yituBean.getMessage());
		}else{
			tv_mainpage_item_description.setText("");
		}
		
		pinglun_head_tv.setText("全部评论("+yituBean.getCommentNum()+")");
		/****************设置标签******************/
		final ArrayList<YituTagBean> tagBeans = getTagBeanList(yituBean);
		main_page_tagview.setTagList(tagBeans);
		main_page_tagview.setOnTagClickListener(new YituTagView.OnTagClickListener() {
			
			@Override
			public void onTagClick(View checkbox, int position) {
				// The size check guards against a stale position. Only origin 0, a department, and
				// origin 2, a disease, open a new screen; every other origin does nothing.
				if(tagBeans != null && tagBeans.size() > position){
					YituTagBean tagBean = tagBeans.get(position);
					if(tagBean != null){
						switch (tagBean.getFrom()) {
						case 0: //科室
							Intent intent0 = new Intent(context, DepartYituCaseListActivity.class);
							intent0.putExtra("deptTag", ""+tagBean.getTagName());
							context.startActivity(intent0);
							break;
						case 2: //疾病
							// A disease tag opens the disease screen with a Disease object built
							// from the tag's id, name and code.
							Disease disease = new Disease();
							disease.setDiseaseId(tagBean.getTagId());
							disease.setDiseaseName(tagBean.getTagName());
							disease.setCodeId(tagBean.getDisCode());
							
							if(disease != null){
								Intent intent = new Intent(context, DiseaseActivity.class);
								intent.putExtra("disease", disease);
								context.startActivity(intent);
							}
							break;

						default:
							break;
						}
					}
					
				}
			}
		});
		
		// The chartlet string is a comma list of paths. Only entries that end in jpg, png or jpeg
		// go to the carousel. For example "a.jpg,b.pdf,c.png" shows 2 pages and the count reads
		// "2".
		if(yituBean.getChartlet() != null && !"".equals(yituBean.getChartlet())){
			final List<String> accessoryPaths = convertStrToArray(yituBean.getChartlet());
			final List<String> picPaths = new ArrayList<String>();
			for (int i = 0; i < accessoryPaths.size(); i++) {
				String path = accessoryPaths.get(i);
				// The suffix is read from the last 10 characters split on dots, or from a shorter
				// path whole. For example "img/ab/photo.jpg" gives
				// "/photo.jpg" and suffix "jpg". Matching is case-sensitive, so "JPG" is dropped.
				String ss[] = path.substring(Math.max(0, path.length() - 10), path.length()).split("\\.");
				String suffix = ss[ss.length - 1].toString() ;
				if("jpg".equals(suffix) || "png".equals(suffix) || "jpeg".equals(suffix)){
					picPaths.add(path);
				}
			}
			
			if(picPaths.size() > 0){
				// With one picture, looping is turned off so the single page doesn't scroll around
				// on itself.
				if(picPaths.size() <= 1){ //防止一张，轮播
					image_cb.setCanLoop(false);
				}else{
					image_cb.setCanLoop(true);
				}
				frameLayout.setVisibility(View.VISIBLE);
				viewpage_count.setText(""+picPaths.size());
				image_cb.setPages(new CBViewHolderCreator() {
					@Override
					public Object createHolder() {
						return new NetworkImageHolderView();
					}
				}, picPaths).setPageIndicator(new int[]{R.drawable.ic_page_indicator,R.drawable.ic_page_indicator_focused}).setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(int position) {
						// 开启大图展示
						Intent intent = new Intent(YituCaseDetailActivity.this,ForumPicDetailActivity.class);
						intent.putExtra("position", position);
				        intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picPaths);
				        intent.putExtra("seeOnly", true);
				        intent.putExtra("backColor", Color.WHITE);
				        startActivity(intent);
					}
				});
			}else{
				frameLayout.setVisibility(View.GONE);
			}
		}else{
			frameLayout.setVisibility(View.GONE);
		}
		
		if(yituBean != null){
			// A flag of 1 shows the saved style. An operation value of 0 means the user has
			// already liked the case, and any other value shows the plain style.
			if(yituBean.getCollectionflag() == 1){ //已收藏
				save_tv.setText("已收藏");
				save_tv.setTextColor(0xff2280ff);
				save_iv.setImageResource(R.drawable.yitucase_save_s);
			}else{
				save_tv.setText("收藏");
				save_tv.setTextColor(0xffa0a0a0);
				save_iv.setImageResource(R.drawable.yitucase_save);
			}
			zan_tv.setText(""+yituBean.getGood());
			if(yituBean.getOperation() == 0){
				zan_tv.setTextColor(0xff2280ff);
				zan_iv.setImageResource(R.drawable.yitucase_zan_s);
			}else{
				zan_tv.setTextColor(0xffa0a0a0);
				zan_iv.setImageResource(R.drawable.yitucase_zan);
			}
			comment_tv.setText(""+commentNum);
		}
		 
		// A result of 0 from note_Intent is treated as no network. In that case no request is sent
		// and the progress bar in the header stays up.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			getComments2Http();
		} else {
			Toast.makeText(context, "请检查网络连接。",Toast.LENGTH_SHORT).show();
		}
	}
	
	private void buildHeaderView() {
		// Every view reached below lives in this inflated header, so the header must be built
		// before initData sets text or listeners on them.
		headView = (LinearLayout) getLayoutInflater().inflate(R.layout.yitu_a_detail_head,null);

		user_header = (CircleHeadView) headView.findViewById(R.id.user_header);
		tv_mainpage_item_name = (TextView) headView.findViewById(R.id.tv_mainpage_item_name);
		tv_mainpage_item_time_tv = (TextView) headView.findViewById(R.id.tv_mainpage_item_time_tv);
		tv_mainpage_item_description = (TextView) headView.findViewById(R.id.tv_mainpage_item_description);
		source = (TextView) headView.findViewById(R.id.source);
		viewpage_count = (TextView) headView.findViewById(R.id.viewpage_count);
		main_page_tagview = (YituTagView) headView.findViewById(R.id.main_page_tagview);
		
		frameLayout = (FrameLayout) headView.findViewById(R.id.frameLayout);
		image_cb = (ConvenientBanner) headView.findViewById(R.id.image_cb);
		progressbar_pl = (ProgressBar) headView.findViewById(R.id.progressbar_pl);
		//评论列表 的head
		zan_rl = (RelativeLayout) headView.findViewById(R.id.zan_rl);
		zan_rl.setOnClickListener(this);
		zan_tv = (TextView) headView.findViewById(R.id.zan_tv);
		zan_iv = (ImageView) headView.findViewById(R.id.zan_iv);
		
		comment_rl = (RelativeLayout) headView.findViewById(R.id.comment_rl);
		comment_rl.setOnClickListener(this);
		comment_tv = (TextView) headView.findViewById(R.id.comment_tv);
		comment_iv = (ImageView) headView.findViewById(R.id.comment_iv);
		
		save_rl = (RelativeLayout) headView.findViewById(R.id.save_rl);
		save_rl.setOnClickListener(this);
		save_tv = (TextView) headView.findViewById(R.id.save_tv);
		save_iv = (ImageView) headView.findViewById(R.id.save_iv);
		pinglun_head_tv = (TextView) headView.findViewById(R.id.pinglun_head_tv);
	}
	
	private ArrayList<YituTagBean>  getTagBeanList(YituCaseEssay obj){
		// Merges the case's department tags, other tags and disease entries into one list,
		// skipping null entries. A null or empty source list adds nothing.
		ArrayList<YituTagBean> tagBeanArrayList = new ArrayList<YituTagBean>();
		 ArrayList<String> depstrlist = obj.getDeptTagList();
		 ArrayList<String> othertaglist = obj.getOtherTagList();
		 ArrayList<Disease> disbeanlist = obj.getmDiseaseList();
		 if(depstrlist != null && depstrlist.size() > 0){
			 for (int i = 0; i < depstrlist.size(); i++) {
				String dept = depstrlist.get(i);
				if(dept != null){
					// The second argument is the origin code that onTagClick switches on: 0 for a
					// department here, 1 for other tags below.
					YituTagBean tagBean = new YituTagBean(dept, 0);
					tagBeanArrayList.add(tagBean);
				}
			}
		 }
		 if(othertaglist != null && othertaglist.size() > 0){
			 for (int i = 0; i < othertaglist.size(); i++) {
				String other = othertaglist.get(i);
				if(other != null){
					YituTagBean tagBean = new YituTagBean(other, 1);
					tagBeanArrayList.add(tagBean);
				}
			}
		 }
		 if(disbeanlist != null && disbeanlist.size() > 0){
			 for (int i = 0; i < disbeanlist.size(); i++) {
				Disease disease = disbeanlist.get(i);
				if(disease != null){
					YituTagBean tagBean = new YituTagBean(disease);
					tagBeanArrayList.add(tagBean);
				}
			}
		 }
		 
		 return tagBeanArrayList;
	}

	@Override
	public void onRefresh() {
		NetworkDetector networkDetector = new NetworkDetector();
		int netWork = networkDetector.note_Intent(context);
		if (netWork != 0) {
			// Refresh always asks for page 1. The handler clears the old list only when the reply
			// for page 1 arrives, so the old comments stay visible until then.
			page2 = 1;
			getComments2Http();
		} else {
			// Without a network the pull indicator must still be stopped here, because no reply
			// message will come to stop it.
			detailListView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// The page is raised before the request. If the request fails, handler case 13 lowers
			// it again so the same page is asked for next time.
			page2++;
			getComments2Http();
		} else {
			detailListView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.share_iv:
			if(yituBean != null){
				showShare(yituBean);
			}
			break;
		// The bottom comment bar and the header comment button both open the dialog for a
		// top-level comment on the case, with an empty hint.
		case R.id.iv_mainpage_item_comment_rl:
			editHintStr = "";
			commentId = yituBean.getEssayId();
			toastDialogFragment();
			break;
		case R.id.save_rl: //收藏
			collectionAction();
			break;
		case R.id.zan_rl: //赞，取消点赞
			if(yituBean != null){
				// Operation -1 sends a like and 0 sends an unlike. Any other value leaves the tap
				// unhandled.
				switch (yituBean.getOperation()) {
				case -1: //未操作
					operaction(0);
					break;
				case 0: //已点赞
					operaction_cancel(0);
					break;

				default:
					break;
				}
			}
			break;
		case R.id.comment_rl: //评论
			editHintStr = "";
			commentId = yituBean.getEssayId();
			toastDialogFragment();
			break;
		}
	}

	/**
	 * Builds and shows the share dialog for this case's essay id and message. Error and cancel
	 * callbacks do nothing; only a completed share can earn points.
	 */
	private void showShare(YituCaseEssay essay) {
		String title = "专业病例图片分享讨论";
		String url = "http://share.example/Preview/bbsinfomsg?msgid="+essay.getEssayId(); 
		String message = essay.getMessage();
		ShareDialog shareDialog = new ShareDialog(context);
		shareDialog.setTitle(title);
		shareDialog.setMessage(message);
		shareDialog.setUrl(url);
		shareDialog.setImageUrl("http://share.example/uploadfiles/shareimg/icon_share.jpg");
		shareDialog.setCallback(new PlatformActionListener() { //分享回调

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
			}

			@Override
			public void onComplete(final Platform platform, int actionType,HashMap<String, Object> hashMap) {
				// The completion callback does network work on a new thread. The toast is then
				// posted to the UI thread through runOnUiThread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try{
							// integral is reset first, so a share on another platform or a failed
							// points request shows no toast even if an earlier share set the
							// field.
							integral = 0;
							if (platform != null &&platform.getId() == 5) {
								// Points are requested only when the platform id is 5, with the
								// fixed argument 8, and the returned count is shown if it is above
								// 0.
								integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId,token,8);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}finally{
							runOnUiThread(new Runnable() {
		
								@Override
								public void run() {
									if (integral > 0) {
										Toast.makeText(context,"本次分享获得"+integral+"积分", Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
					}
				}).start();
			}

			@Override
			public void onCancel(Platform arg0, int arg1) { // 取消
			}
		});
		shareDialog.show();
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			default:
				break;
			}
		}
	}

	/**
	 * Sends a like request (which = 0) on a worker thread. On status 0 it posts message which +
	 * 25, so a like gives code 25. Any other status or an exception only unlocks the button.
	 */
	private void operaction(final int which) {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// action locks out repeated like and unlike taps. It is set back to true in handler
			// cases 25 and -25, or by releaseAction when a request fails.
			if (action) {
				action = false;
				new Thread(new Runnable() {
	
					@Override
					public void run() {
						try {
							int status = fbus.operaction2Http(userId, token,
									yituBean.getEssayId(), which);
							if (status == 0) {
								Message msg = new Message();
								Bundle bundle = new Bundle();
								bundle.putInt("which", which + 25);
								msg.setData(bundle);
								msg.what = which + 25;
								myHandler.sendMessage(msg);
							} else {
								releaseAction();
							}
						} catch (Exception e) {
							releaseAction();
							e.printStackTrace();
						}
					}
				}).start();
			}
		}else{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends an unlike on a worker thread. Success with which 0 posts -25 and with which 1 posts
	 * -26. Anything else only releases the lock, so the button stays as it was.
	 */
	private void operaction_cancel(final int which) {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			if (action) {
				action = false;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							int status = fbus.operaction_cancel(userId, token,yituBean.getEssayId(), which);
							if (status == 0 && which == 0) { // 赞，取消赞成功
								myHandler.sendEmptyMessage(-25);
							} else if (status == 0 && which == 1) { // 踩，取消踩成功
								myHandler.sendEmptyMessage(-26);
							} else {
								releaseAction();
							}
						} catch (Exception e) {
							releaseAction();
							e.printStackTrace();
						}
					}
				}).start();
			}
		}else{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The lock is set back through the handler, so it is changed on the main thread, the same
	 * thread that reads it in operaction.
	 */
	private void releaseAction() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				action = true;
			}
		});
	}
	
	/**
	 * Sends the same insert request whatever the current flag. An exception leaves result at -1,
	 * so every failure is reported as code -24.
	 */
	private void collectionAction() {
		int net = NetworkDetector.note_Intent(context);
		if (net == 0) {
			Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
		} else {
			final List<String> essayidList = new ArrayList<String>();
			essayidList.add(""+yituBean.getEssayId());
			new Thread(new Runnable() {
				@Override
				public void run() {
					int result = -1;
					try {
						result = MeMyCollectionDaoImpl.getInstance(context).insertMyCollectionToWeb(userId, token, yituBean.getEssayId(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(result == 0){
						myHandler.sendEmptyMessage(24);
					}else{
						myHandler.sendEmptyMessage(-24);
					}
				}
			}).start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		replyComment(position);
    }

	/**
	 * 获取评论
	 */
	private void getComments2Http() {
		// The page and sequence number are copied at call time. A later refresh or load-more can't
		// change the values this thread reports, so its reply is matched to the right request.
		final int page = page2;
		final int seq = ++commentRequestSeq;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Each reply carries its page and request number, and the handler ignores
					// replies from requests that a newer one has replaced.
					List<Comment> result = ForumBusinessImpl.getInstance(context).getbeansById2Http(userId, token, yituBean.getEssayId(), page);
					if (result != null) {
						myHandler.sendMessage(myHandler.obtainMessage(14, page, seq, result));
					} else {
						myHandler.sendMessage(myHandler.obtainMessage(13, page, seq));
					}
				} catch (Exception e) {
					myHandler.sendMessage(myHandler.obtainMessage(13, page, seq));
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	

	class MyHandler extends Handler {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The status comes from CommentBroadCast. Status 0 reloads page 1, raises the count
			// and returns the case with result code 1; statuses -1, 1 and 2 reset the reply target
			// to the case itself.
			case 2:
				int postStatus = msg.arg1;
				
				switch (postStatus) {
				case -1: // 失败
				case 1:
				case 2:
					Toast.makeText(context, "评论失败!",Toast.LENGTH_SHORT).show();
					
					editHintStr = "";
					commentId = yituBean.getEssayId();
					
					break;
				case 0: // 成功
					Toast.makeText(context, "评论成功!",Toast.LENGTH_SHORT).show();
					
					page2 = 1;
					getComments2Http();
					
					commentNum++;
					yituBean.setCommentNum(commentNum);
					pinglun_head_tv.setText("全部评论("+yituBean.getCommentNum()+")");
					comment_tv.setText(""+commentNum);
					
					Intent intent = new Intent();
					intent.putExtra("num", commentNum);
					intent.putExtra("yituBean", yituBean);
					setResult(1, intent);
					break;
				default:
					break;
				}
				break;

			case 6:
				// 发帖成功
				page2 = 1;
				getComments2Http();
				Toast.makeText(getApplicationContext(), "评论发表成功！",Toast.LENGTH_SHORT).show();
				break;
			case 5:
				// 发帖失败
				Toast.makeText(getApplicationContext(), "评论发表失败！",Toast.LENGTH_SHORT).show();
				break;
			case 3:
				detailListView.stopLoadMore();
				detailListView.setPullLoadEnable(false, false);
				break;
			case 14:
				// A stale reply still has to stop its own indicator, or the pull header would stay
				// spinning; its data is dropped.
				if (msg.arg2 != commentRequestSeq) {
					if (msg.arg1 == 1) {
						detailListView.stopRefresh();
					} else {
						detailListView.stopLoadMore();
					}
					break;
				}
				progressbar_pl.setVisibility(View.GONE);
				List<Comment> beans = (List<Comment>) msg.obj;
				if (msg.arg1 == 1) {
					// Page 1 replaces the list and updates the refresh time. Later pages append to
					// it.
					beansAll.clear();
					
					detailListView.setRefreshTime(FileSDcard.timeFormat(context));
					detailListView.stopRefresh();
				} else {
					detailListView.stopLoadMore();
				}

				// Fewer than 5 comments is taken as the last page. For example a page of 3 turns
				// load-more off, while a page of 5 or more keeps it on.
				if (beans.size() < 5) {
					detailListView.setPullLoadEnable(false, true);
				} else {
					detailListView.setPullLoadEnable(true, true);
				}
				if (beans != null && beans.size() > 0) {
					beansAll.addAll(beans);
					commentAdapter.setBeans(beansAll);
					commentAdapter.notifyDataSetChanged();
				}
				if (beansAll != null && beansAll.size() == 0) {
				}
				break;
			case 13:
				// A failed load stops its indicator and steps a load-more page back, so the next
				// load asks for the same page again.
				if (msg.arg1 == 1) {
					detailListView.stopRefresh();
				} else {
					detailListView.stopLoadMore();
				}
				if (msg.arg2 != commentRequestSeq) {
					break;
				}
				if (msg.arg1 != 1) {
					// Only a load-more is stepped back. Page 1 stays at 1. For example a failed
					// load of page 3 leaves page2 at 2 again.
					page2--;
				}
				progressbar_pl.setVisibility(View.GONE);
				// 获取评论失败
				Toast.makeText(context, "获取数据失败,请检查网络连接!",
						Toast.LENGTH_SHORT).show();
				break;
			case 17:
				// The payload is a Bundle with "comment" and "usernick". A reply to your own
				// comment targets the case and names its author; a reply to anyone else targets
				// that comment's parent id.
				Bundle replyBundle = (Bundle) msg.obj;
				Comment comment1 = (Comment) replyBundle.get("comment");
				String userNick1 = replyBundle.getString("usernick");
				if (comment1 != null) {
					if (comment1.getUserId() == userId) {
						editHintStr = "回复给"+yituBean.getNickName()+":";
						commentId = yituBean.getEssayId();
					} else {
						commentId = comment1.getFatherId();
						editHintStr = "回复给"+ userNick1+":";
					}
					toastDialogFragment();
				}
				break;
			case 15:
				// Opens a one-item menu whose only choice, delete, passes the comment from msg.obj
				// to deleteComment.
				final Comment comment2 = (Comment) msg.obj;
				AlertDialog.Builder dialog2 = new AlertDialog.Builder(context);
				
				String[] sitem = { "删除"};
				dialog2.setItems(sitem, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							deleteComment(comment2);
							break;
						}
					}
				});
				AlertDialog dialog3 = dialog2.create();
				
				dialog3.show();
				break;
			case 16:
				Comment comment = (Comment) msg.obj;
				// Unlike case 17, a reply to another user's comment here targets that comment's
				// own id, not its parent.
				if (comment.getUserId() == userId) {
					editHintStr = "回复给"+yituBean.getNickName()+":";
					commentId = yituBean.getEssayId();

				} else {
					editHintStr = "回复给"+ comment.getNickName()+":";
					commentId = comment.getId();
				}
				toastDialogFragment();
				break;
			case 21:
				Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
				break;
			case 22:
				// A comment deleted on the server arrives in msg.obj and is removed here; a local
				// comment was already removed by deleteComment. This case then redraws and
				// decrements the count. The count never goes below zero.
				if (msg.obj != null) {
					beansAll.remove(msg.obj);
				}
				if (beansAll.size() == 0) {
				}
				commentAdapter.setBeans(beansAll);
				commentAdapter.notifyDataSetChanged();
				
				if(commentNum > 0){
					commentNum--;
				}
				yituBean.setCommentNum(commentNum);
				pinglun_head_tv.setText("全部评论("+yituBean.getCommentNum()+")");
				comment_tv.setText(""+commentNum);
				
				Intent intent22 = new Intent();
				intent22.putExtra("num", commentNum);
				intent22.putExtra("yituBean",yituBean);
				setResult(1, intent22);
				break;
			case 25: // 成功点赞
				
				// Operation 0 marks the case as liked and the count goes up by one. The lock opens
				// only after the view is updated, and result code 2 returns the changed case.
				yituBean.setOperation(0);
				yituBean.setGood(yituBean.getGood()+1);
				zan_tv.setText(String.valueOf(yituBean.getGood()));
				zan_iv.setImageResource(R.drawable.yitucase_zan_s);
				zan_tv.setTextColor(0xff2280ff);
				action = true; // 解除锁定
				
				Intent intentf5 = new Intent();
				intentf5.putExtra("yituBean", yituBean);
				setResult(2,intentf5);
				break;
			case -25:
				// 取消点赞成功
				yituBean.setOperation(-1);
				yituBean.setGood(yituBean.getGood()-1);
				zan_tv.setText(String.valueOf(yituBean.getGood()));
				zan_iv.setImageResource(R.drawable.yitucase_zan);
				zan_tv.setTextColor(0xffa0a0a0);
				action = true; // 解除锁定
				
				Intent intentf55 = new Intent();
				intentf55.putExtra("yituBean", yituBean);
				setResult(-2,intentf55);
				
				break;
			case 24:
				//收藏成功
				Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
				// Result code 5 returns the case with its flag now 1, so the caller's list can
				// show it as saved.
				yituBean.setCollectionflag(1);
				
				Intent intent24 = new Intent();
				intent24.putExtra("yituBean", yituBean);
				setResult(5, intent24);
				save_tv.setText("已收藏");
				save_tv.setTextColor(0xff2280ff);
				save_iv.setImageResource(R.drawable.yitucase_save_s);
				break;
			case -24:
				// 收藏失败
				Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerCommentReceiver in onCreate. That receiver is the only one this
		// activity registers.
		unregisterReceiver(receiveBroadCast);
	}

	private List<String> convertStrToArray(String str) {
		// String.split drops trailing empty pieces, so "a.jpg,b.png," gives two paths. An empty
		// middle piece such as "a.jpg,,b.png" is kept as "", and its suffix then fails the filter.
		List<String> paths = new ArrayList<String>();
		String[] urls = str.split(",");
		for (int i = 0; i < urls.length; i++) {
			paths.add(urls[i]);
		}
		return paths;
	}
	private void deleteComment(final Comment bean) {
		// An id of 0 marks a comment not saved on the server. It is removed from the list at once,
		// and case 22 then only redraws and lowers the count.
		if (bean.getId() == 0) {
			beansAll.remove(bean);
			myHandler.sendEmptyMessage(22);
		} else {
			int netWork = NetworkDetector.note_Intent(context);
			if (netWork != 0) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						try {

							// The local database copy is deleted only after the server confirms.
							// The bean is sent on so that case 22 can remove it from the list.
							boolean result = fbus.deleteComment2Http(userId, token, bean.getId());

							if (result) {
								fbus.deleteComment2Db(bean);
								myHandler.sendMessage(myHandler.obtainMessage(22, bean));
							} else {
								myHandler.sendEmptyMessage(21);
							}
						} catch (Exception e) {
							myHandler.sendEmptyMessage(21);
							e.printStackTrace();
						}
					}
				});
				thread.start();
			} else {
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void replyComment(final int position) {
		// Comment index is the list position minus 2, because the first two positions come before
		// the comments. For example a tap at position 4 replies to beansAll entry 2. Positions 0
		// and 1 do nothing.
		if (beansAll.size() > 0 && position>= 2) {
			commentId = beansAll.get(position - 2).getId();
			
			comentUserId = beansAll.get(position - 2).getUserId();
			// When you reply to your own comment, the hint names the case's author, but the target
			// stays that comment's id.
			if (comentUserId == userId) {
				editHintStr = "回复给"+yituBean.getNickName()+":";
			} else {
				editHintStr = "回复给"+ beansAll.get(position - 2).getNickName()+":";
			}
			toastDialogFragment();
		}
	}
	
	private void toastDialogFragment(){
		// Creates a new dialog each time, using editHintStr and commentId as they are now, so
		// callers must set both first.
		dialogFragment = new ForumCommentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", editHintStr);
		bundle.putInt("userId", userId);
		bundle.putString("token", token);
		bundle.putInt("commentid", commentId);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "tag");
	}
	
	private void registerCommentReceiver(){
		receiveBroadCast = new CommentBroadCast();
		IntentFilter filter = new IntentFilter();
		// Listens only for the comment-sent action. Its status is handled in case 2 of MyHandler.
		filter.addAction("com.solvezo.zhenlipai.forumcommentsend");
		registerReceiver(receiveBroadCast, filter);
	}
	
	public class ReceiveBroadCast extends BroadcastReceiver {

		/**
		 * 自定义广播类，在接收到发帖结束后，负责接收数据并给出提示信息
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("BroadcastReceiver", "接收发帖结束后的广播");
			// Compares the action with the picture-comment action name. Status 0 posts code 6,
			// which reloads page 1, and any other status posts code 5.
			if (intent.getAction().equals(actionName)) { 
				int msg = intent.getExtras().getInt("status");
				if (msg == 0) {

					myHandler.sendEmptyMessage(6);  //评论发帖成功

				} else {
					myHandler.sendEmptyMessage(5); //评论失败

				}
			}
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		if(beansAll!=null&&beansAll.size()>0){
			// Position 1 is the case header. The long press is taken up there, so it doesn't reach
			// the click handler.
			if(position==1){
				return true;
			}
			final Comment bean = beansAll.get(position - 2);
			final List<String> listitem = new ArrayList<String>();
			// Your own comments offer delete and copy, and others offer reply and copy, so index 0
			// means something different in each list.
			if((userId==bean.getUserId())){
				listitem.clear();
				listitem.add("删除");
				listitem.add("复制");
			}else{
				listitem.clear();
				listitem.add("回复");
				listitem.add("复制");
			}
			
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			int windowHeight = d.getHeight();
			popupWindowBottom.showPopupWindowFourmPublishSectionPop(context,listitem,windowHeight);
			popupWindowBottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
				
				@Override
				public void onClick(int index) {
					String itemContent = listitem.get(index);
					switch (index) {
					case 0:
						// Index 0 is told apart by its label, so one listener serves both menus.
						// Index 1 is always copy and puts the comment's message on the clipboard.
						if(!itemContent.equals("")&&itemContent.equals("删除")){
							 deleteComment(bean);
						}else if(!itemContent.equals("")&&itemContent.equals("回复")){
							replyComment(position);
						}
						break;
					case 1:
						cm.setText(bean.getMessage());
						break;

					default:
						break;
					}
				}
			});
		}
		// Returns true in every case, so a long press never also fires onItemClick.
		return true;
	}
	
	/**
	 * 自定义广播类，在接收到详情评论结束后，负责接收数据并给出提示信息
	 * 
	 */
	private class CommentBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("BroadcastReceiver", "接收详情评论结束后的广播");
			if (intent.getAction().equals("com.solvezo.zhenlipai.forumcommentsend")) {

				// The status from the comment dialog goes to the handler as arg1 with code 2. The
				// UI changes then happen on the main thread.
				int msg = intent.getExtras().getInt("status");
				Message message = new Message();
				message.arg1 = msg;
				message.what = 2;
				myHandler.sendMessage(message);
			}
		}
	}
}
