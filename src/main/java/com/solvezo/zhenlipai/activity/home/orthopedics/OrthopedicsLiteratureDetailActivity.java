/*
 * Shows one orthopedics literature record passed in through the intent, refreshes it from the
 * server, and pages through its comments in a list whose header holds the literature details.
 * Background threads make the network calls and report back through two Handlers: handler_o drives
 * the detail view, collection toggling and the PDF download, while handler drives comment loading,
 * posting and deletion. The local PDF path is fixed in getIntentData from the literature id, and
 * that path's existence together with the header button's text decides whether a tap opens or
 * downloads the file. SkinLiteratureDownManager callbacks may report downloads of other articles
 * too, and those only clean up or record files without touching this screen's button.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.orthopedics.adapter.DnetCommentsAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommentDnetBusinness;
import com.solvezo.zhenlipai.business.OrthopedicsBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommentDnetBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.OrthopedicsBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.SkinLiteratureDownManager;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 骨科医学文献详情
 */
public class OrthopedicsLiteratureDetailActivity extends BaseActivity implements View.OnClickListener,
		SkinLiteratureDownManager.DownListener, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private  LayoutInflater mInflater;
	private View mHeaderView;
	private RelativeLayout hot_comments_rl;
	private LinearLayout header_layout,listview_layout;
	private TextView noData_show,noDatatv;
	
	/**
	 * Title序号1 操作：返回
	 */
	private ImageView btn1_iv;
	/**
	 * Title序号2 操作：收藏/取消收藏
	 */
	private ImageView btn2_iv;
	/***
	 * Title序号3 操作：分享
	 */
	private ImageView btn3_iv;

	private TextView title;

	private TextView all_comments_num_tv;
	
	private TextView literature_title_tv, literature_dsc_tv,
			literature_from_tv, chinese_summary_tv , english_summary_tv;
	private ImageView literature_img_iv;
	private Button literatureButton;
	
	//评论列表
	private YListView commonListview;
	private MyCommentEditMenu commentEditMenu;
	//加载动画
	private ProgressBar progressBar;
	//控件直接的数据请求动作
	private OrthopedicsBusiness business;
	private CommentDnetBusinness commonBusinness;
	//文献下载
	private SkinLiteratureDownManager downManager;
	//评论适配器
	private DnetCommentsAdapter commentsAdapter;
	//评论一级对象
	private ArticleComment articleComment;
	//评论列表
	private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
	/**
	 * Holds every loaded page merged and sorted by time. The adapter shares this same instance,
	 * and list rows map to it at list position minus 2.
	 */
	private List<CommonComment> commentList_all = new ArrayList<CommonComment>();
	
	/**
	 * Folder name under the app's SD directory for downloaded PDFs. getIntentData, startDownload
	 * and the -4 and -6 cases of handler_o all use it, so the paths they build agree.
	 */
	final String LASTFILENAME="boneLiterature";
	/**
	 * Article type sent with every comment load, post and delete, and passed to the comment
	 * dialog.
	 */
	private final int DATA_TYPE=1;  
	private int page=1;// 评论页码
	/**
	 * Parent comment id for the next post; 0 means a new top-level comment, any other value makes
	 * the post a reply to that comment.
	 */
	private int fatherId = 0; 
	private int position = 0;
	/**
	 * Total comment count reported by the server, lowered locally on each successful delete
	 * without going below 0.
	 */
	private int pingLunNum;
	private int deleteStatus = -1;//0表示删除成功，1表示参数不合法，2表示系统异常，3原评论已被删除或者不存在。
	private String commentStr;//评论内容，或者回复内容
	private String  editHintStr;//回复人的昵称，用于显示在评论的hint里
	private String departId="1";
	/**
	 * Copied from the literature id in getIntentData and used as the key for all comment requests.
	 */
	private String articleId;
	private int comentUserId=0;//评论所属的人的用户id
	private ClipboardManager cm;
	//评论对话框
	private CommentDnetDialogFragment dialogFragment;
	/**
	 * 从上一界面传过来的文献
	 */
	private DiseaseRelatedLiterature literature;
	/**
	 * 网络请求后的文献
	 */
	private DiseaseRelatedLiterature literatureWeb;
	
	private InputMethodManager inputManager; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_skin_literature_detial);
		// The order matters: getIntentData sets literature and articleId, initInstance builds the
		// adapter and business objects that initWidget binds to the list, and initData starts the
		// network loads that fill those views. Any exception in these steps is only printed, and
		// the screen stays as far as it got.
		try {
			ShareSDK.initSDK(context);
			getIntentData();
			initInstance();
			initWidget();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		// The local path is derived here, before any view is built, as the id plus ".pdf" inside
		// the LASTFILENAME folder. Every later existence check on this path chooses between
		// viewing and downloading.
		literature = intent.getExtras().getParcelable("DiseaseRelatedLiterature");
		if(literature != null){
			String saveFolder = FileSDcard.getSDCardDir(context, "ZhenLiPai", LASTFILENAME).getAbsolutePath();
			String filePath = saveFolder + File.separator + literature.getId() + ".pdf";
			literature.setLocalPath(filePath);
			articleId=literature.getId();
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		downManager = SkinLiteratureDownManager.getInstance();
		// The manager comes from getInstance and this activity registers as its listener, so the
		// callbacks can report downloads of any article; that is why faild, progress and success
		// compare ids.
		downManager.setListener(this);
		business = OrthopedicsBusinessImpl.getInstance(context);
		commonBusinness=CommentDnetBusinnessImpl.getInstance();
		// The adapter receives commentList_all itself and the comment handler, so the list is
		// later changed in place and redrawn with notifyDataSetChanged.
		commentsAdapter = new DnetCommentsAdapter(context, userId,token,
				DATA_TYPE,commentList_all,commonBusinness, handler);

		cm = (ClipboardManager) context.
				getSystemService(Context.CLIPBOARD_SERVICE);
		inputManager = (InputMethodManager)
				context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		if(mInflater == null){
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		// The header is inflated without a parent and attached to the list further down with
		// addHeaderView, which is why comment rows start after it.
		mHeaderView = mInflater.inflate( R.layout.skin_relative_literature_header,null);
		title = (TextView) findViewById(R.id.title);
		title.setText("");
		
		if(literature!=null && literature.getName()!=null){
			title.setText(literature.getName());
		}
		title.setVisibility(View.VISIBLE);
		
		btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setVisibility(View.VISIBLE);
		btn1_iv.setOnClickListener(this);
		
		btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
		btn2_iv.setVisibility(View.GONE);
		btn2_iv.setOnClickListener(this);
		
		btn3_iv = (ImageView) findViewById(R.id.btn3_iv);
		btn3_iv.setVisibility(View.VISIBLE);
		btn3_iv.setOnClickListener(this);
		
		literature_title_tv = (TextView) mHeaderView.findViewById(R.id.literature_title_tv);				
		literature_dsc_tv = (TextView) mHeaderView
				.findViewById(R.id.literature_dsc_tv);
		literature_from_tv = (TextView) mHeaderView
				.findViewById(R.id.literature_from_tv);				
		chinese_summary_tv = (TextView) mHeaderView
				.findViewById(R.id.chinese_summary_tv);
		english_summary_tv = (TextView) mHeaderView
				.findViewById(R.id.english_summary_tv);		
		literature_img_iv= (ImageView) mHeaderView.findViewById(R.id.literature_img_iv);				
		if (literature != null) {
			if(literature.getName()!=null && !literature.getName().equals("") && !literature.getName().equals("null")){
				literature_title_tv.setText("【"+literature.getType()+"】"+ literature.getName());
			}else if(literature.getEnglishName()!=null){
				literature_title_tv.setText("【"+literature.getType()+"】"+ literature.getEnglishName());
			}			
			if (literature.getAuthor() != null)
				literature_dsc_tv.setText( literature.getAuthor());
			if (literature.getMagazine() != null)
				literature_from_tv.setText("出版社：" + literature.getMagazine());
			if(literature.getImageUrl() != null)
				GlideUtils.display(context, literature_img_iv, literature.getImageUrl(), R.drawable.def_grid_zz_list);			
		}
		
		literatureButton = (Button) mHeaderView.findViewById(R.id.literature_button);
		
		literatureButton.setOnClickListener(this);		
		literatureButton.setVisibility(View.GONE);
		
		/**
		 * 如果本地已存在文件,则添加到数据库,并更改按钮
		 */
		if(new File(literature.getLocalPath()).exists()){
			try {
				/**
				 * 先判断再添加
				 */
				if(business.queryDiseaseRelatedLiterature(departId, literature.getId()) == null)
					business.insertDiseaseRelatedLiterature(departId, literature);
			} catch (Exception e) {
				e.printStackTrace();
			}
			literatureButton.setVisibility(View.VISIBLE);
			literatureButton.setText("查看");
		}
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		// The spinner stays visible and both content layouts stay hidden until the detail request
		// finishes in handler_o.
		progressBar.setVisibility(View.VISIBLE);
		noDatatv = (TextView) findViewById(R.id.no_datatv);
		noDatatv.setVisibility(View.GONE);

		header_layout = (LinearLayout) mHeaderView.findViewById(R.id.content_layout);
		header_layout.setVisibility(View.GONE);
		listview_layout = (LinearLayout) findViewById(R.id.listview_layout);
		listview_layout.setVisibility(View.GONE);

		commonListview = (YListView) findViewById(R.id.common_Listview);		
		commonListview.addHeaderView(mHeaderView);

		commonListview.setXListViewListener(this);
		commonListview.setOnItemClickListener(this);
		commonListview.setOnItemLongClickListener(this);
		commonListview.setPullLoadEnable(true, false);
		commonListview.setAdapter(commentsAdapter);

		hot_comments_rl = (RelativeLayout) mHeaderView
				.findViewById(R.id.all_comments_rl);
		
		noData_show=(TextView)findViewById(R.id.common_tishiTx);
		commentEditMenu=(MyCommentEditMenu)findViewById(R.id.common_editmenu);
		commentEditMenu.setCommentEditMenuListener(this);
		// This count view belongs to the edit menu and is updated by handler case 1 and after
		// deletions.
		all_comments_num_tv=commentEditMenu.getCommentNumView();
	}

	/**
	 * Starts the detail request and the first comments request in parallel. They report to
	 * different handlers, so the comment list can fill before the header is shown. With no network
	 * neither request is made and only a toast is shown.
	 */
	private void getData() {

		// 判断是否网络是否连接
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {	
			
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						/**
						 *从网络获取最新的文献信息
						 */
						literatureWeb = business.getDiseaseRelatedLiteratureFromhttp(userId+"", literature.getId());
												
						if(literatureWeb!=null ){
							// The server copy keeps the precomputed local path, so file checks
							// after the swap still point at the same PDF.
							literatureWeb.setLocalPath(literature.getLocalPath());
							// literature is replaced on the worker thread before the message is
							// sent, so handler_o case 1 reads the fresh record.
							literature=literatureWeb;
							handler_o.sendEmptyMessage(1);
						}else{
							handler_o.sendEmptyMessage(-1);
						}
					} catch (Exception e) {
						handler_o.sendEmptyMessage(-1);						
						e.printStackTrace();
					}
				}
			});
			thread.start();
			getCommentsData();
		} else {
			Toast toast=Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				
				VdsAgent.showToast(toast);
			}
			
		}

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
			try {
				// An isCollection of 1 means already collected, so the tap removes it; cases 9 and
				// 10 of handler_o flip this flag, and the next tap then takes the other branch.
				if(literature.getIsCollection()==1){
					quitCollectLiterature();
				}else{
					collectLiterature();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
	    case R.id.btn3_iv:
	    	showShare(context);
			break;
		case R.id.literature_button:
			// A stored tourist value of 2 is sent to registration instead of opening or
			// downloading.
			if(spu.loadIntPrefer("isTourist")==2){
				touristRegister( context, 0);
				break;
			}
			literatureButton.getText().toString().trim();
			// The button text acts as the download state: "查看" opens the PDF and "下载" starts a
			// download. While a download runs the text is "加载中..." or a percentage, so neither
			// branch matches.
			if ("查看".equals(literatureButton.getText().toString().trim())) {
				// 打开文献文档

				readLiterature();

			} else if ("下载".equals(literatureButton.getText().toString().trim())) {
				downloadAction();

			}
			break;

		}
	}

	/**
	 * 登录用户是否已经收藏该文献
	 */
	private boolean isCollectedLiterature(){
		return false;
	}
	/**
	 * 取消收藏文献
	 */
	private void quitCollectLiterature(){

		// 判断是否网络是否连接
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {	
			
			// A result of 0 from the server is reported as 10, and any other result or an
			// exception as -10; handler_o changes the icon and the flag only for 10.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						int result = -1;
						ArrayList<String> LiteratureIds = new ArrayList<String>();
						LiteratureIds.add(literature.getId());
						result = business.deleteCollectedLiteratureByhttp(userId+"", LiteratureIds);
						if(result == 0){
							handler_o.sendEmptyMessage(10);
						}else{
							handler_o.sendEmptyMessage(-10);							
						}
					} catch (Exception e) {
						handler_o.sendEmptyMessage(-10);						
						e.printStackTrace();
					}
				}
			});
			thread.start();
		
		} else {
			
			Toast toast=Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				
				VdsAgent.showToast(toast);
			}
		}

	}
	
	/**
	 * 收藏文献
	 */
	private void collectLiterature(){
		// 判断是否网络是否连接
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {	
			
			// A result of 0 is reported as 9, and anything else or an exception as -9; only 9
			// marks the literature as collected.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						int result = -1;
						result = business.collectedRelatedLiterature(userId+"", literature.getId());
						if(result == 0){
							handler_o.sendEmptyMessage(9);
						}else{
							handler_o.sendEmptyMessage(-9);
						}
					} catch (Exception e) {
						handler_o.sendEmptyMessage(-9);
						e.printStackTrace();
					}
				}
			});
			thread.start();
		
		} else {
			
			Toast toast=Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				
				VdsAgent.showToast(toast);
			}
		}
	}
	
	/**
	 * 打开文献文档
	 */
	private void readLiterature() {
		if(literature != null) {}
			
		// If the file has vanished since the button was set to view, the button falls back to
		// download so the next tap fetches it again. An exception while starting the viewer is
		// reported as no PDF reader being installed.
		if(literature != null && new File(literature.getLocalPath()).exists()){
			try {
				File file = new File(literature.getLocalPath());
				Intent intent = OpenFiles.getPdfFileIntent(file);
				context.startActivity(intent);
			} catch (Exception e) {
				Toast toast=Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					
					VdsAgent.showToast(toast);
				}
				
				e.printStackTrace();
			}
			
		}else{
			
			literatureButton.setText("下载");
			Toast toast=Toast.makeText(context, "源文件已被删除", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				
				VdsAgent.showToast(toast);
			}
			
		}

	}

	/**
	 * 下载文献文档
	 */
	private void downloadAction() {
		// 文献源文件不存在
		literatureButton.setClickable(false);

		// Disabling the button keeps a second tap from starting another download. handler_o cases
		// 4, 6, 8 and -2 and the offline branch of judgmentNetWork make it clickable again.
		literatureButton.setText("加载中...");


		judgmentNetWork(literatureButton, literature);

	}

	/**
	 * 网络状态判断
	 * 
	 * @param btn
	 * @param beanDown
	 */
	private void judgmentNetWork(final TextView btn,
			final DiseaseRelatedLiterature beanDown) {
		// The value from NetworkDetector.note_Intent selects the path: 0 restores the button and
		// reports failure, -1 asks for confirmation in a dialog warning that the network is not
		// Wi-Fi, and 1 downloads at once. A value other than these three matches no case and
		// leaves the button as downloadAction set it.
		switch (NetworkDetector.note_Intent(context)) {

		case 0:
			btn.setClickable(true);
			btn.setText("下载");
			Toast toast = Toast
					.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				
				VdsAgent.showToast(toast);
			}
			
			break;

		case -1:
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							downManager.startDownload(context, beanDown
									.getDownloadUrl(), beanDown.getId()
									 + "", LASTFILENAME, literature);

						}
					});
			dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				
				@Override
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					VdsAgent.onClick(this, dialog, which);
					dialog.dismiss();
					// Declining the dialog, like cancelling it below, sends 8, which makes the
					// button clickable again and sets it back to download.
					handler_o.sendEmptyMessage(8);
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					handler_o.sendEmptyMessage(8);
				}
			});
			AlertDialog alertDialog = dialog.create();
			if(!(alertDialog instanceof AlertDialog)){
				alertDialog.show();
			}else {
				
				VdsAgent.showDialog(alertDialog);
			}
			
			break;
		case 1:
			downManager.startDownload(context, beanDown.getDownloadUrl(),
					beanDown.getId()+ "", LASTFILENAME , literature);
			break;
		}
	}

	@Override
	public void faild(String articleId) {

		// Ids are compared as strings because the manager reports the id given to startDownload. A
		// failure for this article goes to case 4, which restores the button and deletes any
		// partial file. A failure for another article goes to case -4 with its id, so only that
		// article's file is removed.
		if (articleId.equals(literature.getId() + "")) {
			handleMsg(4, 0);
		} else {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("progress", 0);
			msg.setData(bundle);
			msg.what = -4;

			msg.obj = articleId;
			handler_o.sendMessage(msg);
		}
	}

	@Override
	public void progress(int current, int max, String articleId) {
		String filePath = FileSDcard.getSDCardDir(context, "ZhenLiPai",
				"wanfang").getAbsolutePath()
				+ File.separator + articleId + ".pdf";
		if (articleId.equals(literature.getId() + "")) {

			// The percentage is current*100/max; the long literal makes the product long, so large
			// byte counts cannot overflow int. When max is not positive, 10240 is the divisor. For
			// example current 5120 with max 20480 gives 25, and current 5120 with max 0 gives 50.
			int progress = (int) (current * 100L / (max > 0 ? max : 10240));
			// Any computed value above 100 is shown as 98.
			if (progress > 100) {
				progress = 98;

			}
			handleMsg(5, progress);
		}
	}

	@Override
	public void success(String articleId, Object bean) {

		// Success for this article goes to case 6, which sets the button to view and records the
		// literature in the local database.
		if (articleId.equals(literature.getId() + "")) {

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("progress", 0);
			msg.setData(bundle);
			msg.what = 6;
			msg.obj = articleId;
			handler_o.sendMessage(msg);
		} else {
			// 非本文献下载成功的处理方式。
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("progress", 0);
			msg.setData(bundle);
			msg.what = -6;
			// For another article, the handler casts this bean to DiseaseRelatedLiterature, the
			// type this screen passes to startDownload.
			msg.obj = bean;
			handler_o.sendMessage(msg);
		}

	}

	/**
	 * Wraps a what code and a progress value in a message for handler_o, so views are changed only
	 * inside that handler.
	 */
	private void handleMsg(int what, int progress) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("progress", progress);
		msg.setData(bundle);
		msg.what = what;

		handler_o.sendMessage(msg);
	}


	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onGetMoreBtnClicked() {
		// Only a tourist value of 1 may open the full comment list; any other value goes to
		// registration. articleType 1 matches DATA_TYPE.
		if(spu.loadIntPrefer("isTourist")==1){
		Intent intent=new Intent(context,DnetAllCommentActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("articleType", 1);
		startActivity(intent);
		}else{
			Intent intent=new Intent(context,RegisterDialogActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onEditViewClicked() {
		if(spu.loadIntPrefer("isTourist")==1){
			// A new top-level comment: fatherId 0 and an empty hint clear any reply target left
			// over from an earlier item click.
			fatherId = 0;
			editHintStr="";
			toastDialogFragment();
		}else{
			Intent intent=new Intent(context,RegisterDialogActivity.class);
			startActivity(intent);
		}
	}


	@Override
	public void onRefresh() {
		NetworkDetector detector=new NetworkDetector();
		int netWork = detector.note_Intent(context);
		if(netWork!=0){
			// Resetting page to 1 makes handler case 1 clear the list before adding. getData also
			// reloads the literature details.
			page=1;
			getData();
		}else{
			commonListview.stopRefresh();
			Toast toast=Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				
				VdsAgent.showToast(toast);
			}
			
		}
	}


	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork!=0){
			// page is advanced before the request. Handler case -1 moves it back when the load
			// fails, so the next attempt asks for the same page.
			page++;
			getCommentsData();
		}else{
			commonListview.stopLoadMore();
			Toast toast=Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				
				VdsAgent.showToast(toast);
			}
			
		}
	}
	
	private void getCommentsData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The response goes into the shared articleComment field rather than into the
					// message, and handler case 1 reads it from there.
					articleComment=commonBusinness.getArticleCommentDataFromHttp(userId, articleId, DATA_TYPE, page,0);
	                if(articleComment!=null){
	                	handler.sendEmptyMessage(1);
	                }else {
						handler.sendEmptyMessage(-1);//网络加载错误
					}
					
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}			
			}
		}).start();

	}

	private void toastDialogFragment() {
		// A new fragment is built on each call with the current reply target and hint. Its result
		// code comes back as arg1 of message 2 on handler.
		dialogFragment = new CommentDnetDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", editHintStr);
		bundle.putString("articleId", articleId);
		bundle.putInt("userId", userId);
		bundle.putString("token",token);
		bundle.putInt("fatherId", fatherId);
		bundle.putInt("articleType", DATA_TYPE);
		dialogFragment.setArguments(bundle);	
		if(!(dialogFragment instanceof DialogFragment)){
			dialogFragment.show(getSupportFragmentManager(), "tag");
		}else {
			
			VdsAgent.showDialogFragment((DialogFragment)dialogFragment, getSupportFragmentManager(), "tag");
		}
		
		dialogFragment.setDialogLisener(new CommentDnetDialogFragment.DialogListener() {
			@Override
			public void commentResult(int result) {
				Message message = new Message();
				message.arg1 = result;
				message.what = 2;
				handler.sendMessage(message);	
			}
		});
	}

	/**
	 * 删除评论
	 */
	private void deleteComment2Http(final CommonComment bean, final int userId, final String token,final String articleId,
			final int DATA_TYPE) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// deleteStatus is written on the worker thread before message 3 is sent, and
					// handler case 3 reads it. The status travels in the field, and the comment
					// travels in msg.obj. An exception counts as status 2.
					deleteStatus =commonBusinness.deleteCommentFromHttp(userId,bean.getCommentid(), articleId, DATA_TYPE);
				} catch (Exception e) {
					e.printStackTrace();
					deleteStatus = 2;
				}
				Message message = new Message();
				message.obj = bean;
				message.what = 3;
				handler.sendMessage(message);
		
			}
		}).start();

	}



	private void getCommentAfterDelOrPostError(){
				Toast toast=	Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					
					VdsAgent.showToast(toast);
				}
		// Once the server reports the target comment gone, the reply target is cleared and page 1
		// is reloaded so the list matches the server again.
		resetSendButton();
		page=1;
		getCommentsData();
	}

	/**
	 * 重置fatherid状态
	 */
	private void resetSendButton() {
		fatherId=0;
	}
	/**
	 * 根据时间降序排列。
	 * 
	 * @param beansAll
	 */
	private void sortDataByTime(ArrayList<CommonComment> beansAll) {

		Collections.sort(beansAll, new Comparator<CommonComment>() {
			@Override
			public int compare(CommonComment arg0, CommonComment arg1) {

				String p1 = arg0.getTime();
				String p2 = arg1.getTime();
				Log.i("sortDataByTime","time" + p1);
				Log.i("sortDataByTime","time" + p2);
				// The pattern has single-letter minute and second fields, which still parse
				// two-digit values. A new formatter is built for every comparison.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
				Date date1, date2;
				long t1 = 0, t2 = 0;
				try {
					date1 = format.parse(p1);
					date2 = format.parse(p2);
					// Both assignments come after both parses, so if either string fails to parse,
					// t1 and t2 both stay 0 and the pair compares equal.
					t1 = date1.getTime();
					t2 = date2.getTime();
				} catch (Exception e) {
				}

				// The arguments are swapped so newer times sort first: if arg0 is later, t1 > t2
				// and the result is negative.
				return Long.compare(t2, t1);
			}
		});
		
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if(commentList_all.size()>0){
			// Positions below 2 are not comment rows; position 2 maps to index 0 of
			// commentList_all. Tapping one's own comment resets fatherId to 0 and opens a
			// top-level comment instead of a reply to oneself. Another user's comment becomes the
			// parent, and that user's nickname goes into the hint.
			if(position >= 2){
				this.fatherId = commentList_all.get(position - 2).getCommentid();
				final CommonComment bean = commentList_all.get(position - 2);
				if(userId == bean.getUserId()){
					this.position = 0;
					editHintStr="";
					fatherId = 0;
					
				}else{

					editHintStr="回复给"+commentList_all.get(position - 2).getNickName()+":";
					this.position = position;
				}
				toastDialogFragment();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The same offset of 2 as onItemClick, plus an upper-bound check. Delete is offered only
		// on the user's own comments, so "which" 1 can only mean delete.
		if(commentList_all != null && commentList_all.size() > 0 && position >= 2 && position - 2 < commentList_all.size()){
			final CommonComment bean = commentList_all.get(position - 2);
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);

			String[] sitem = null;
			if(userId == bean.getUserId()){
				sitem = new String[]{"复制","删除" };
			}else{
				sitem = new String[]{ "复制", };
			}
			
			dialog.setItems(sitem, new DialogInterface.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					VdsAgent.onClick(this, dialog, which);
					switch (which) {
					case 0:
						cm.setText(bean.getCommentContent());

						break;
					case 1:
						//删除
						if (bean.getCommentid() == 0) {
							
							// A comment id of 0 is treated as having no server record: the comment
							// is removed locally, and handler case 3 runs with status 0 without a
							// network call.
							commentList_all.remove(bean);
							deleteStatus = 0;
							handler.sendMessage(handler.obtainMessage(3, bean));
						} else {
							int netWork = NetworkDetector.note_Intent(context);
							if (netWork != 0) {
								deleteComment2Http(bean, userId,token, articleId,DATA_TYPE);
							} else {
								Toast toast=Toast.makeText(context,"请检查网络连接", Toast.LENGTH_SHORT);
								if (!(toast instanceof Toast)) {
									toast.show();
								} else {
									
									VdsAgent.showToast(toast);
								}
								
							}
						}
						break;

					default:
						break;
					}

				}
			});
			AlertDialog alertDialog = dialog.create();
			
			if(!(alertDialog instanceof AlertDialog)){
				alertDialog.show();
			}else {
				
				VdsAgent.showDialog(alertDialog);
			}
		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * Main-thread handler for detail, collection and download results. Codes 1/-1 are detail load,
	 * 9/-9 collect, 10/-10 uncollect, 6/-6 and 4/-4 download success and failure for this or
	 * another article, 5 progress, and 8 download declined.
	 */
	Handler handler_o=new Handler(){
 		
		public void handleMessage(android.os.Message msg) {
 			super.handleMessage(msg);
 		          
 			switch (msg.what) {
			case 1:// 详情界面
				if(literature != null){
					btn2_iv.setVisibility(View.VISIBLE);
					// btn2_iv first becomes visible here, so collecting cannot be tapped before
					// the server has said whether the literature is collected.
					if(literature.getIsCollection()==1){
						btn2_iv.setImageResource(R.drawable.related_literature_collect_s);
					}else{
						btn2_iv.setImageResource(R.drawable.related_literature_collect);
					}
					
					noDatatv.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					literatureButton.setVisibility(View.VISIBLE);
					if(literature.getSummary() != null){						
						chinese_summary_tv.setText(Html.fromHtml(literature.getSummary()));					
					}
					
					// The button text is chosen from the file's presence on disk, which is the
					// state onClick reads.
					if(!new File(literature.getLocalPath()).exists()){// 本地文件是否存在
						literatureButton.setText("下载");
					}else{
						literatureButton.setText("查看");
					}
					progressBar.setVisibility(View.GONE);
					header_layout.setVisibility(View.VISIBLE);
					listview_layout.setVisibility(View.VISIBLE);
				}else{				
					noDatatv.setVisibility(View.VISIBLE);			
					progressBar.setVisibility(View.GONE);
				}
				break;
				
			case 4:								
				literatureButton.setClickable(true);
				literatureButton.setText("下载");
				Toast toast=Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					
					VdsAgent.showToast(toast);
				}
				
				Log.i("downloadfail", "可能会下载破损的文件，直接删除");
				// A failed download may leave a broken file, so the PDF at this article's path is
				// deleted when present.
				if(new File(literature.getLocalPath()).exists()){
					
					FileSDcard.DeleteFolder(literature.getLocalPath());
				}
				
				break;
 		      
 
			case 5:
 				
				int progress=msg.getData().getInt("progress");

 				literatureButton.setText(progress + "%");
 						
 				
 				break;
			case 8:								
				literatureButton.setClickable(true);
				literatureButton.setText("下载");
				Log.i("444444444444", "取消下载");								
				break;
				
			case 6:// 下载文档成功
 				literatureButton.setClickable(true);
				Log.i("6666666666666666", "-----------下载成功");
				Toast toast1=Toast.makeText(context, "下载成功，存储路径：" + literature.getLocalPath(), Toast.LENGTH_LONG);
				if (!(toast1 instanceof Toast)) {
					toast1.show();
				} else {
					
					VdsAgent.showToast(toast1);
				}
				
				literatureButton.setText("查看");
								
				try {
					// A finished download is recorded in the local database under departId; a
					// failure there is only printed.
					business.insertDiseaseRelatedLiterature(departId, literature);
				} catch (Exception e) {
					e.printStackTrace();
				}				
				
				
				break;
			case -6:// 其他文献下载成功
 				String localPath = "";
				final DiseaseRelatedLiterature downloadedLiterature = (DiseaseRelatedLiterature) msg.obj;
				
				// The path is rebuilt from the downloaded literature's id in the same folder
				// getIntentData uses, so the toast shows where the file landed.
				localPath = FileSDcard.getSDCardDir(context, "ZhenLiPai",LASTFILENAME).getAbsolutePath()
						+ File.separator + downloadedLiterature.getId() + ".pdf";
				
				Log.i("6666666666666666", "-----------下载成功");
				
				Toast toast2=Toast.makeText(context, "下载成功，存储路径：" + localPath, Toast.LENGTH_LONG);
				if (!(toast2 instanceof Toast)) {
					toast2.show();
				} else {
					
					VdsAgent.showToast(toast2);
				}
				
				try {
					business.insertDiseaseRelatedLiterature(departId, downloadedLiterature);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
 			case -4:// 下载文档失败
 				final String articleId = (String) msg.obj;

				// The same path rule applied to the other article's id, so only that article's
				// partial file is deleted.
				String filePath = FileSDcard.getSDCardDir(context, "ZhenLiPai", LASTFILENAME).getAbsolutePath()
						+ File.separator + articleId + ".pdf";

				Log.i("downloadfail", "可能会下载破损的文件，直接删除");
				if(new File(filePath).exists()){
					
					FileSDcard.DeleteFolder(filePath);
				}
						

				break;

 
 			 case -2:  			 	
 			 
 				literatureButton.setClickable(true);
				literatureButton.setText("下载");
				Toast toast5=Toast.makeText(context, "暂无下载地址", Toast.LENGTH_SHORT);
				if (!(toast5 instanceof Toast)) {
					toast5.show();
				} else {
					
					VdsAgent.showToast(toast5);
				}
				
 			 	break;
 			 case -1://文献详情加载失败
 				progressBar.setVisibility(View.GONE);
 				literatureButton.setVisibility(View.GONE);
 				noDatatv.setVisibility(View.VISIBLE);			
 				break;
 			 case -10:
				Toast toast6=Toast.makeText(context, "取消收藏失败", Toast.LENGTH_LONG);
				if (!(toast6 instanceof Toast)) {
					toast6.show();
				} else {
					
					VdsAgent.showToast(toast6);
				}
			 	break;
 			case 9:
 				btn2_iv.setImageResource(R.drawable.related_literature_collect_s);
 				// Updating the flag makes the next tap on btn2_iv take the remove branch.
 				literature.setIsCollection(1);
				Toast toast7=Toast.makeText(context, "已收藏", Toast.LENGTH_LONG);
				if (!(toast7 instanceof Toast)) {
					toast7.show();
				} else {
					
					VdsAgent.showToast(toast7);
				}
 				break;
 			case -9:
				Toast toast8=Toast.makeText(context, "收藏失败", Toast.LENGTH_LONG);
				if (!(toast8 instanceof Toast)) {
					toast8.show();
				} else {
					
					VdsAgent.showToast(toast8);
				}
			 	break;		
 			case 10:
 				btn2_iv.setImageResource(R.drawable.related_literature_collect);
 				// Clearing the flag makes the next tap on btn2_iv collect again.
 				literature.setIsCollection(0);
 				Toast toast9=Toast.makeText(context, "取消收藏", Toast.LENGTH_LONG);
				if (!(toast9 instanceof Toast)) {
					toast9.show();
				} else {
					
					VdsAgent.showToast(toast9);
				}
 				break;
 			case 100:
				Toast toast10=Toast.makeText(context, " 评论成功", Toast.LENGTH_SHORT);
				if (!(toast10 instanceof Toast)) {
					toast10.show();
				} else {
					
					VdsAgent.showToast(toast10);
				}
				break;
 			case -100:
				Toast toast11=Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT);
				if (!(toast11 instanceof Toast)) {
					toast11.show();
				} else {
					
					VdsAgent.showToast(toast11);
				}
				break;
			 
					 
			}	
 		}
 	};
 	
	/**
	 * Main-thread handler for comment results: -1 is a load failure, 1 a loaded page, 2 a post
	 * result carried in arg1, and 3 a delete result with its status in deleteStatus.
	 */
	Handler handler=new Handler(){
 		
		public void handleMessage(android.os.Message msg) {
 			super.handleMessage(msg);
 		          
 			switch (msg.what) {
			case -1:// 评论加载失败
				// Undoes the page++ from onLoadMore, keeping page at 1 or above.
				if(page > 1){
					page--;
				}
				commonListview.stopRefresh();
				commonListview.stopLoadMore();
				noData_show.setVisibility(View.VISIBLE);
				noData_show.setText("加载失败");
				break;
			case 0:
				progressBar.setVisibility(View.GONE);
				break;
			case 1:// 评论界面			
				commentList_page = articleComment.getHotCommentList();
				pingLunNum = articleComment.getPingLunNum();
				all_comments_num_tv.setText(""+pingLunNum);
				// Page 1 replaces the whole list after a refresh or a post; later pages are
				// appended.
				if(page==1){
					commentList_all.clear();
					commonListview.setRefreshTime(FileSDcard.timeFormat(context));
					commonListview.stopRefresh();
				}else{
					commonListview.stopLoadMore();
				}
				// A page with fewer than 5 comments is taken as the last one, which turns off
				// pulling for more. For example, a page of 3 stops paging and a page of 5 keeps it
				// on.
				if(commentList_page.size() < 5){
					commonListview.setPullLoadEnable(false, true);
				}else{
					commonListview.setPullLoadEnable(true, true);
				}
				
				if(commentList_page != null && commentList_page.size() > 0){	
					commentList_all.addAll(commentList_page);
					// The whole merged list is sorted after each append, so comments from
					// different pages end up in one time order. The cast holds because
					// commentList_all is always the ArrayList created with the field.
					sortDataByTime((ArrayList<CommonComment>) commentList_all);
					commentsAdapter.setBeans(commentList_all);
					commentsAdapter.notifyDataSetChanged();
				}
				if(commentList_all== null || commentList_all.size()==0){
					noData_show.setVisibility(View.VISIBLE);
					hot_comments_rl.setVisibility(View.GONE);
				}else{
					noData_show.setVisibility(View.INVISIBLE);
					hot_comments_rl.setVisibility(View.VISIBLE);
				}
				break;
			case 2:// 回复网络请求
				int postStatus=msg.arg1;
				switch (postStatus) {
				case 0:
					Toast toast=Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						
						VdsAgent.showToast(toast);
					}
					
					// After a successful post the reply target is cleared and page 1 is reloaded,
					// so the new comment appears.
					resetSendButton();
					page=1;
					getCommentsData();
					break;
				case 1:	
				case 2:
					Toast toast2=Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT);
					if (!(toast2 instanceof Toast)) {
						toast2.show();
					} else {
						
						VdsAgent.showToast(toast2);
					}
					break;
				case 3:
					Toast toast3=Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT);
					if (!(toast3 instanceof Toast)) {
						toast3.show();
					} else {
						
						VdsAgent.showToast(toast3);
					}
					// A duplicate post clears the reply target without reloading.
					resetSendButton();
					break;

				case 4://原评论已被删除
					getCommentAfterDelOrPostError();
					break;

				default:
					break;
				}

				break;
			case 3://删除评论
				CommonComment bean = (CommonComment) msg.obj;
				// The bean is removed only on deleteStatus 0: server success, or a local comment
				// with no id.
				if(deleteStatus == 0 && bean != null){
					commentList_all.remove(bean);
				}
				
				switch(deleteStatus){
						case 0://删除成功
								// The local count stays at 0 or above even if it was already 0.
								if(pingLunNum > 0){
									pingLunNum--;																	
								}
								all_comments_num_tv.setText(""+pingLunNum);
								// When the last comment goes, the no-data text is shown and any
								// reply target is cleared.
								if(commentList_all.size() == 0){
									noData_show.setVisibility(View.VISIBLE);
									resetSendButton();
								}							
								sortDataByTime((ArrayList<CommonComment>) commentList_all);
								commentsAdapter.setBeans(commentList_all);
								commentsAdapter.notifyDataSetChanged();
								break;
						case 1:
						case 2:
							Toast toast4=Toast.makeText(context,"删除评论失败！", Toast.LENGTH_SHORT);
							if (!(toast4 instanceof Toast)) {
								toast4.show();
							} else {
								
								VdsAgent.showToast(toast4);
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
	
	/**
	 * 相关文献分享
	 * @param context
	 */
	public void showShare(Context context){
		if (null!=literature&&null!=literature.getId()) {
			String title = literature.getName();
			// The title falls back from the name to the English name, treating null, empty and the
			// literal string "null" as missing, and finally to "文献".
			if (title==null||title.equals("null")||title.equals("")) {
				title =literature.getEnglishName();
			}
			if (title==null||title.equals("null")||title.equals("")) {
				title = "文献";
			}
			String dialogTitle = title+"分享\n";
			String shareUrl = "http://www.app-share.example/wenxianshare.aspx?Lid="+literature.getId()+"&zlpid="+this.userId+"&typeid=1";
			// The shared message is the title followed directly by the link, and the link carries
			// the literature id and the user id.
			String message=title+shareUrl;
			ShareDialog weChatDialog = new ShareDialog(context);
			weChatDialog.setTitle(dialogTitle);
			weChatDialog.setMessage(message);
			weChatDialog.setUrl(shareUrl);
			weChatDialog.setImageUrl("http://static.app-share.example/uploadfiles/shareimg/icon_share.jpg");
			weChatDialog.show();
		}

	}
	
}
