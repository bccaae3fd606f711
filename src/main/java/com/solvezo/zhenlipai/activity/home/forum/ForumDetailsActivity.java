/*
 * Shows one forum post and its comments, and lets the viewer comment, reply, like or dislike,
 * delete their own post or comments, share and report. onCreate must run getIntentData,
 * initInstance and initWidget in that order, because the adapters need picPath and beansAll filled
 * from the intent, and the widgets read essay, audioUrl and the adapters. The post itself is
 * inflated as a list header, and the list rows are the comments held in beansAll. Every network or
 * database call runs on a new Thread and reports back by sending an integer code to handler, which
 * runs on the main thread and is the only place the lists, counters and activity result are
 * changed. Reply state (commentId, comentUserId, position) is set by taps and consumed when the
 * comment is submitted.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumDetailGridVAdapter;
import com.solvezo.zhenlipai.adapter.ForumDetailListViewAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/* 
 * **论坛帖子详情activity
 */
@SuppressLint("HandlerLeak")
public class ForumDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, 
View.OnFocusChangeListener,YListView.IXListViewListener,View.OnTouchListener{

	/**
	 * forumDetailsHeader
	 */
	private TextView fBackImg;
	private TextView titleTx;
	private ImageView fmoreImg;
	private RoundCornerImageView fHImg;
	private TextView fNTx;
	private TextView fTTx;
	private TextView fTitleTx;		
	private TextView fCTx;
	private MyGridView fGView;
	private LinearLayout fPlLayout;
	private LinearLayout fZlLayout;
	private LinearLayout fSlLayout;
	private TextView fPlTx;
	private TextView fZlTx;
	private TextView fSlTx;
	private TextView tishiTx;
	
	private LinearLayout topLayout;
	private TextView fTJTx;
	private YListView fLView;
	private EditText fEditTx;
	
	private LayoutInflater mInflater;
	private ForumDetailListViewAdapter fdlistviewAdapter;
	private ForumDetailGridVAdapter fdgAdapter;
	private ForumBusiness fbus;
	private UserBusiness u2hb;
	private PopupWindow popWin;
    private TextView delete;
    private TextView device;
    private TextView location_text;
    private LinearLayout location;
    /**
     * Holds the stored "isFirstRefresh" preference; it equals the literal "isFirstRefresh" once
     * the first refresh time has been saved.
     */
    private String isFirstRefresh;
    
	/**
	 * forumDetailsHeader
	 */
	private RelativeLayout audioLayout;	
	private TextView detailsDuration;
	private ImageView audioImg;
	private ProgressBar audioPro;
	/*************************************************/
	private FinalBitmap fb;
    private Bitmap bitmap;
    
 
    /**
     * 变量集合
     */
	private List<Comment> beans = new ArrayList<Comment>();
	/**
	 * Backing list for the comment adapter, which is given this same reference, so it is changed
	 * in place and never reassigned; list row index minus 2 gives its element index.
	 */
	private ArrayList<Comment> beansAll = new ArrayList<Comment>();
	/**
	 * Image URLs taken from the post's comma-separated chartlet, shown by the picture grid
	 * adapter, which holds this same list.
	 */
	private List<String> picPath = new ArrayList<String>();
	/**
	 * Loaded from the local database only for logged-in users, and read for name and portrait when
	 * a comment is posted and shown.
	 */
	private User user;
	private ImageView badimage;
	private ImageView goodimage;
	/**
	 * Row offset sent with each comment query; it grows by 10 per load-more and returns to 0 after
	 * a successful post.
	 */
	private int pageCount = 0;//第几页
	private View mHeaderView;
	/**
	 * Zero means the next comment goes to the post itself; otherwise it is the id of the comment
	 * being replied to.
	 */
	private int commentId; //评论id
	private Essay essay = new Essay();
	private boolean isRun = true;
	/**
	 * Empty string means the post has no audio, and the audio row stays hidden.
	 */
	private String audioUrl = "";
	private String dir;//音乐文件路径
	private ForumAudioPlayClickListener forum = null; //播放类
	private int comentUserId = 0;//回复用户id
	private String content;
	/**
	 * Raw list row of the reply target; the submit path subtracts 2 to reach beansAll.
	 */
	private int position = 0;//评论的下标
	/**
	 * True while no like or dislike request is in flight; it keeps a second tap from starting a
	 * parallel request.
	 */
	private boolean action = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, even though the comment box could
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		setContentView(R.layout.forumdetails);
		// The share SDK is set up here so the share menu can be opened later; onDestroy stops it.
		ShareSDK.initSDK(context);
		getIntentData();
		initInstance();
		initWidget();
		// A stored value of 1 is the logged-in case (the submit path sends everyone else to the
		// register dialog), so only then is the user loaded for posting.
		if(spu.loadIntPrefer("isTourist")==1){
			getUserById2db();
		}
		// Fetches the first page of comments; results arrive in handler as codes 14, 1 or 13,
		// followed by -3.
		geComments2Http();
	}	

	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// The post arrives as a Parcelable extra; by default a new comment is addressed to the
		// post's author.
		essay = getIntent().getParcelableExtra("essay");
        comentUserId = essay.getUserId();        
       // Entries with a jpg, png or jpeg suffix go to the picture grid and any other entry becomes
       // the audio URL, the last one winning; for example "a.jpg,b.png,c.amr" gives two pictures
       // and audio "c.amr". The suffix check is case-sensitive.
       String picPathAll = essay.getChartlet();
        if(picPathAll!=null&&picPathAll.length()>0){
		   String []picPaths = essay.getChartlet().split(",");
		   for(int i=0;i<picPaths.length;i++){
			   if("jpg".equals(getFileName(picPaths[i]))|| "png".equals(getFileName(picPaths[i])) || "jpeg".equals(getFileName(picPaths[i]))){
			   picPath.add(picPaths[i]);
			   }else{
				 audioUrl = picPaths[i];
			   } 
		   }
        }   
	}
	
	
	/*
	 * 判断文件格式
	 */
	 private String getFileName(String pdfNmae){
			// Returns the text after the last dot; with no dot, lastIndexOf gives -1, so the whole
			// string comes back.
			return pdfNmae.substring(pdfNmae.lastIndexOf(".")+1);
		}	
	 
	@Override
	protected void initInstance() {
		super.initInstance();
		// Both business objects come from getInstance factories and are shared with the comment
		// adapter.
		fbus = ForumBusinessImpl.getInstance(context);
		u2hb = UserBusinessImpl.getInstance(context);
		isFirstRefresh = spu.loadStrPrefer("isFirstRefresh");
		// The grid adapter gets picPath and the list adapter gets beansAll, so in-place changes to
		// those lists appear after notifyDataSetChanged.
		fdgAdapter = new ForumDetailGridVAdapter(context,picPath);	
		fdlistviewAdapter = new ForumDetailListViewAdapter(context, userId, token, fbus, beansAll, essay, handler);
		fb = FinalBitmap.create(context);
		// Placeholder bitmap, shown while the author portrait loads and if it fails.
		bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_contacts);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		if(mInflater == null){
			mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Inflated without a parent because it is attached as the list header further down.
		mHeaderView = mInflater.inflate(R.layout.forumdetails_header, null);
		/*****************基础标题控件初始化**************/
		fBackImg = (TextView) findViewById(R.id.btn1_tv);
		fBackImg.setVisibility(View.VISIBLE);
		titleTx = (TextView) findViewById(R.id.title);
		titleTx.setVisibility(View.VISIBLE);
		titleTx.setText("论坛详情");
		
		/**右上角的更多**/
		fmoreImg = (ImageView) findViewById(R.id.btn2_iv);	
		fmoreImg.setImageDrawable(context.getResources().getDrawable(R.drawable.top_more_icon));
		// The more button starts hidden, so the share and report popup opens only if this button
		// is made visible.
		fmoreImg.setVisibility(View.GONE);
		
		/************************头部宿主*****************/		
		topLayout = (LinearLayout) mHeaderView.findViewById(R.id.topLayout);
		/*****************主要数据显示********************/
		delete = (TextView) mHeaderView.findViewById(R.id.forumDelete);
        delete.setOnClickListener(this);
		// Only the post's author sees the delete button, and never for posts whose section id is
		// 7.
		if(userId==essay.getUserId()&&essay.getSectionId()!=7){
			delete.setVisibility(View.VISIBLE);
		}else{
			delete.setVisibility(View.GONE);
		}
		goodimage = (ImageView) mHeaderView.findViewById(R.id.good_imagei);
		badimage = (ImageView) mHeaderView.findViewById(R.id.bad_image);
		// Operation -1 means neither liked nor disliked, 0 means liked and 1 means disliked; each
		// state picks the filled or empty icon for both buttons.
		switch (essay.getOperation()) {
		case -1:
			goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
			badimage.setBackgroundResource(R.drawable.bg_zlp_lt_sun);
			break;
		case 0:
			goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
			badimage.setBackgroundResource(R.drawable.bg_zlp_lt_sun);
			break;
		case 1:
			goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
			badimage.setBackgroundResource(R.drawable.bg_zlp_lt_sun_ok);
			break;

		default:
			break;
		}
        /***
         * 头像显示模块
         * */
		fHImg = (RoundCornerImageView) mHeaderView.findViewById(R.id.forumHeadI);
		fHImg.setOnClickListener(this);
		// An empty or missing portrait URL shows the default contact drawable instead of a network
		// load.
		if(essay.getPortrait()!=null&&essay.getPortrait().length()>0){
			fb.display(fHImg, essay.getPortrait(),bitmap, bitmap);
		}else{
			fHImg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_contacts));
		}	
		/*end*/
		fNTx = (TextView) mHeaderView.findViewById(R.id.forumNameTx);	
		if(essay.getNickName()!=null&&essay.getNickName().length()>0){
			fNTx.setText(essay.getNickName().trim());
		}else{
			fNTx.setText("姓名");			
		}		
		fTTx = (TextView) mHeaderView.findViewById(R.id.forumTimeTX);
		if(essay.getTime()!=null&&essay.getTime().length()>0){
			fTTx.setText(essay.getTime().trim());
		}else{
			fTTx.setText("2014.7.17 08:08:08");		
		}
		/*****************主要数据显示********************/
		
		/***
		 * 标题显示
		 */
		fTitleTx = (TextView) mHeaderView.findViewById(R.id.titleTx);
		// The literal text "null" is treated like a missing title, so the title view is hidden.
		if(essay.getHeadLine()!=null&&essay.getHeadLine().length()>0&& !"null".equals(essay.getHeadLine())){
			fTitleTx.setText(essay.getHeadLine());
			fTitleTx.setVisibility(View.VISIBLE);
		}else{
			fTitleTx.setVisibility(View.GONE);
		}
		/*end*/
		/***
		 * 语音显示
		 */
		audioLayout = (RelativeLayout) mHeaderView.findViewById(R.id.audio_layout);		
		detailsDuration = (TextView) mHeaderView.findViewById(R.id.Details_duration);
		audioImg = (ImageView) mHeaderView.findViewById(R.id.forumDetails_audio);
		audioPro = (ProgressBar) mHeaderView.findViewById(R.id.forumDetails_audio_progressBar);
		// The audio row shows only when a non-image entry was found in the chartlet and is not the
		// text "null".
		if(!"".equals(audioUrl)&&!"null".equals(audioUrl)){
		   int len = essay.getAudioDuration();
		   // All three branches format the length the same way, seconds followed by a double
		   // quote, so 12 becomes 12".
		   if(len<=5){
			   detailsDuration.setText(String.valueOf(len)+ "\"");
		   }else if(len>29){
			   detailsDuration.setText( String.valueOf(len)+ "\"");
		   }else{
			   detailsDuration.setText( String.valueOf(len)+ "\"");			   
		   }
		   audioLayout.setVisibility(View.VISIBLE);
		}else{
			audioLayout.setVisibility(View.GONE);
		}
       dir = FileSDcard.getDiskCacheDir(context,"forum","audio").getAbsolutePath();
       // The play listener caches audio under the forum/audio disk directory and drives the icon
       // and progress bar while playing.
       forum = new ForumAudioPlayClickListener(dir, audioImg,audioPro);
		/*end*/
		fCTx = (TextView) mHeaderView.findViewById(R.id.forumConTx);		
		if(essay.getMessage()!=null&&essay.getMessage().length()>0){
			fCTx.setVisibility(View.VISIBLE);
			fCTx.setText(essay.getMessage());
		}else{
			fCTx.setVisibility(View.GONE);
			fCTx.setText("");
		}
		/************网络图片************************/
		fGView = (MyGridView) mHeaderView.findViewById(R.id.forumGridview);
		fGView.setAdapter(fdgAdapter);
		fdgAdapter.setBeans(picPath);
		fdgAdapter.notifyDataSetChanged();
		// Touching the picture grid hides the keyboard through onTouch, which returns false so the
		// grid still scrolls.
		fGView.setOnTouchListener(this);
		/*************************************/
		fPlLayout = (LinearLayout) mHeaderView.findViewById(R.id.forumPlLayout);
		fZlLayout = (LinearLayout) mHeaderView.findViewById(R.id.forumZlLayout);
		fSlLayout = (LinearLayout) mHeaderView.findViewById(R.id.forumSlLayout);
		
		fPlTx = (TextView) mHeaderView.findViewById(R.id.forumPlTx);		
		fPlTx.setText(essay.getCommentNum()+"");
		
		fZlTx = (TextView) mHeaderView.findViewById(R.id.forumZlTx);		
		fZlTx.setText(essay.getGood()+"");
		
		fSlTx = (TextView) mHeaderView.findViewById(R.id.forumSlTx);
		fSlTx.setText(essay.getBad()+"");
		/***********************************************************/
		//地址,设备来源
		location= (LinearLayout) mHeaderView.findViewById(R.id.essayDetail_location_layout);
		location_text = (TextView) mHeaderView.findViewById(R.id.essayDetail_location_text);
		String s_location = essay.getLocation();
		// Location and device rows hide for an empty, null or "null" value, so a blank "来自" label
		// is never shown.
		if(!"".equals(s_location) && null != s_location && !"null".equals(s_location)){
			location.setVisibility(View.VISIBLE);
			location_text.setText(s_location);
		}else{
			location.setVisibility(View.GONE);
		}
		
		device = (TextView) mHeaderView.findViewById(R.id.device);
		String s_device = essay.getDevice();
		if(!"".equals(s_device) && null != s_device && !"null".equals(s_device)){
			device.setVisibility(View.VISIBLE);
			device.setText("来自"+s_device);
		}else{
			device.setVisibility(View.GONE);
		}
		
		
		/********************Listview展示部分*********************/
		fLView = (YListView) findViewById(R.id.forumListview);
		// The header is added before setAdapter, which older Android list views require.
		fLView.addHeaderView(mHeaderView);
		fLView.setAdapter(fdlistviewAdapter);	
		// Pull-to-refresh and pull-to-load are off here; onLoadMore still runs from the footer.
		fLView.setPullRefreshEnable(false);	
		fLView.setPullLoadEnable(false, false);
		fLView.setXListViewListener(this);
		fLView.mremoveFooterView(beansAll, 10);
		
		// On the very first open the current time of day (the part of getDateTime after the space)
		// is saved and shown as the refresh time; later opens show the saved value.
		if("isFirstRefresh".equals(isFirstRefresh)){
			fLView.setRefreshTime(spu.loadStrPrefer("refreshTime"));
		}else{
			fLView.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("refreshTime", CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("isFirstRefresh", "isFirstRefresh");
		}
		tishiTx = (TextView) findViewById(R.id.forumtishiTx);
		/*************************底部宿主***************************/
		fEditTx = (EditText) findViewById(R.id.forumPlEdit);
		fTJTx = (TextView) findViewById(R.id.forumTjBtn);
		fTJTx.setOnClickListener(this);				
		/*end************/
		fLView.setOnTouchListener(this);
		fLView.setOnItemLongClickListener(this);
		fPlLayout.setOnClickListener(this);
		/*---------------*/
		fBackImg.setOnClickListener(this);
		fmoreImg.setOnClickListener(this);
		fZlLayout.setOnClickListener(this);
		fSlLayout.setOnClickListener(this);
		fTJTx.setOnClickListener(this);
		audioLayout.setOnClickListener(this);
		/**************************************/		
		fEditTx.setOnFocusChangeListener(this);
		topLayout.setOnClickListener(this);
		// Row indexes below 2 are not comments; for example, tapping row 3 makes beansAll[1] the
		// reply target.
		fLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				  if(beansAll.size()>0 && index>=2){
				      commentId = beansAll.get(index-2).getId();
				      comentUserId = beansAll.get(index-2).getUserId();
				      // When replying to one's own comment, the hint names the post author rather
				      // than the current user.
				      if(comentUserId==userId){
				    	  fEditTx.setHint("回复给"+essay.getNickName()+":"); 
				      }else{
					      fEditTx.setHint("回复给"+beansAll.get(index-2).getNickName()+":");
				      }
				      position = index;
				      if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				    	  // The keyboard opens only when some view already has focus and a window
				    	  // token, so it is not requested before the window is ready.
				    	  SoftInputManage.show(fEditTx, 100);
				      }
				  }				  
			}
		});
		
		
	}
		
	/*
	 * EditText获取焦点事件
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {        
		// Only the default hint "评论帖子" is replaced, so a reply hint chosen by tapping a comment
		// survives focus changes.
		if(hasFocus&&fEditTx.getHint().toString().trim().equals("评论帖子")){
			fEditTx.setHint("回复给"+essay.getNickName().toString().trim()+":"); 
		}
	}
	
	/**
	 * click事件
	 */
	@Override
	public void onClick(View view) {		
		switch (view.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.btn2_iv:
			menuPopupWindow();
			break;
        /********************底部操作栏*********************/
		case R.id.forumTjBtn:
			// Anyone not marked as logged in is sent to the register dialog instead of posting.
			if(spu.loadIntPrefer("isTourist")==1){
			  content = fEditTx.getText().toString().trim();		
			  if(content!=null&&content.length()>0){
				  // The submit button is disabled until the posting thread's finally block
				  // re-enables it, so one tap sends one comment.
				  fTJTx.setBackgroundResource(R.drawable.cases_delete_cancel);
				  fTJTx.setClickable(false);
				if(commentId!=0){
				 // The content field itself gets the "回复给<name>:" prefix, and handler case 2 uses
				 // that prefixed text for the comment it inserts locally.
				 content = "回复给"+beansAll.get(position-2).getNickName().trim()+ ":"+content;
				  postingComment2Http(commentId,content);					
				 }else{
					 postingComment2Http(essay.getEssayId(),content);
				 }		   	
			  }else{
				 Toast.makeText(context, "评论失败,请输入内容!", Toast.LENGTH_SHORT).show();
				 
			  }	 
			}else{
				Intent  intent = new Intent(context,RegisterDialogActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.topLayout:
			// Tapping the post header points the reply back at the post: no comment id, the author
			// as target, and row 0.
			fEditTx.setHint("回复给"+essay.getNickName().toString().trim()+":"); 
			comentUserId = essay.getUserId();
			commentId = 0;
			position = 0;
		    if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
		       SoftInputManage.show(fEditTx, 100);
		    }
			break;
		case R.id.forumHeadI:
		     // Tapping one's own portrait does nothing; other authors open the contact detail
		     // screen.
		     if(userId!=essay.getUserId()){
		    	 Contact contact = new Contact();
				 contact.setImUserId(String.valueOf(essay.getUserId()));
				 contact.setImNickName(essay.getNickName());
				 contact.setImUserImage(essay.getPortrait());
				 Intent i = new Intent(context, ContactsDetialActivity.class);
				 i.putExtra("contact", contact); 
				 i.putExtra("fromGroup", true);
                 context.startActivity(i);			     
		     }

			break;
		// Both layout ids play the same post audio.
		case R.id.forumDetails_audio_layout:
		case R.id.audio_layout:
			forum.play(audioUrl);
			break;
		case R.id.forumPlLayout:
			fEditTx.setHint("回复给"+essay.getNickName()+":");
			SoftInputManage.show(fEditTx, 200);
			break;	
		case R.id.forumDelete:
			int netWork = NetworkDetector.note_Intent(context);
     		// A network state of 0 means no connection; the request is then skipped and a toast
     		// shown.
     		if(netWork == 0){
     			Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
     		}else{
     			delete();
     		}
			break;
		case R.id.forumZlLayout:
			// Like toggles: from neutral it likes and from liked it cancels; a tap while disliked
			// is ignored. The dislike branch below mirrors this.
			switch (essay.getOperation()) {
			case -1:
				operaction(0);
				break;
			case 0:
				operaction_cancel(0);
				break;
            default:
			   break;
			}
			break;
		case R.id.forumSlLayout:
			switch (essay.getOperation()) {
			case -1:
				operaction(1);
				break;
			case 1:
				operaction_cancel(1);
				break;
             default:
				break;
			}
			break;
		default:
			break;
		}		
	}
	
	/*
	 * 删除帖子
	 */
	private void delete(){		
		// Deletion happens only after confirmation; server status 0 sends code 20 (result 4 and
		// finish), and any other status or an exception sends 21.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("确定删除这篇帖子？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Thread thread = new Thread(new Runnable() {			
					@Override
					public void run() {
						try {
							int status = fbus.deleteMyEssay2Http(userId, token, essay.getEssayId());
							if(status==0){
								handler.sendEmptyMessage(20);
							}else{
								handler.sendEmptyMessage(21);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(21);
							e.printStackTrace();
						}					
					}
				});
				thread.start();		
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.show();		
	}

	/*
	 * 分享、举报
	 */
	private void menuPopupWindow(){			
		String[] items1 = { "分享", "举报" };		
		ListView mListView = new ListView(context);
		mListView.setCacheColorHint(0);
		mListView.setAdapter(new ArrayAdapter<String>(this,R.layout.patient_popupwidow_item, R.id.text, items1));
		mListView.setOnItemClickListener(this);		
		// Popup width is half the screen minus 85 px, so a 1080 px screen gives 455 px; the x
		// offset below is then -(227 + 90) = -317.
		popWin = new PopupWindow(mListView,getWindowManager().getDefaultDisplay().getWidth() / 2 - 85, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set along with outside-touchable, so touches outside the popup
        // dismiss it.
        popWin.setOutsideTouchable(true);		
		popWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_popu_bg));
		popWin.showAsDropDown(fmoreImg, -(popWin.getWidth() / 2 + 90), 20);		
	}
	
	/**
	 * list item单击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// Handles only the popup list; the comment list uses its own listener set in initWidget.
		// Row 0 shares and row 1 reports.
		switch (index) {
		case 0:
			popWin.dismiss();
			 showShare(false,null);
			break;
		case 1:
			popWin.dismiss();
			reportPost2Http();//举报
			break;
        default:
			break;
		}
	}
	
	/*
	 *  listitem长按删除
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int index, long id) {
		// Only the author of a comment is offered delete; beansAll[index-2] is the comment under
		// the pressed row.
		if(beansAll!=null&&beansAll.size()>0&&index!=1){
		   final Comment bean = beansAll.get(index-2);
		  if(userId == bean.getUserId()){	
			   AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			    dialog.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0://删除
						// Id 0 marks a comment inserted locally after posting that has not been
						// reloaded yet, so it is only removed from the list.
						if(bean.getId()==0){
							beansAll.remove(bean);
							handler.sendEmptyMessage(22);
						}else{
							int netWork = NetworkDetector.note_Intent(context);
					     		if(netWork != 0){
					     			Thread thread = new Thread(new Runnable() {									
										@Override
										public void run() {
											try {
												// After the server confirms, the database copy is
												// removed and the list removal is posted to the main
												// thread, because beansAll must only change there.
												boolean result = fbus.deleteComment2Http(userId, token, bean.getId());
												if(result){
													fbus.deleteComment2Db(bean);
													handler.post(new Runnable() {
														@Override
														public void run() {
															beansAll.remove(bean);
															handler.sendEmptyMessage(22);
														}
													});
												}else{
													handler.sendEmptyMessage(21);
												}
											} catch (Exception e) {
												handler.sendEmptyMessage(21);
												e.printStackTrace();
											} 
										}
									});
									thread.start();	
					     		}else{
					     			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
					     		}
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
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
  
  /*
  * 分享
  */
  private void showShare(boolean silent, String platform) {
      // Silent false with a null platform opens the share menu so the user picks where to share.
      OnekeyShare oks = new OnekeyShare();
      oks.disableSSOWhenAuthorize();  
     	oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
      oks.setComment(context.getString(R.string.share));
      oks.setSite(context.getString(R.string.app_name));
      oks.setSiteUrl("http://www.forumapp.example/");
     	oks.setVenueName("SampleVenue");
      oks.setVenueDescription("This is a beautiful place!");
      oks.setSilent(silent);
      if (platform != null) {
          oks.setPlatform(platform);
      }
      oks.setShareContentCustomizeCallback(null);
      oks.show(context); 
  }
	

   /*
    * 获取帖子评论
    */
	private void geComments2Http() {
		Thread thread = new Thread(new Runnable() {		
			@Override
			public void run() {
				// The network state is sent with the request, so the business layer can choose how
				// to load.
				int note = NetworkDetector.note_Intent(context);
				try {
					beans = fbus.getbeansById2Http(userId, token, essay.getEssayId(), note, pageCount);
					// A non-empty page sends 14 to replace the list, an empty or null one sends 1,
					// and an exception sends 13.
					if(beans!=null&&beans.size()>0){
						handler.sendEmptyMessage(14);
					}else{
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(13);
					e.printStackTrace();
				}finally{
					// Code -3 is always sent last, after the result code, so onLoad stops the
					// list's loading indicators once the rows are updated.
					handler.sendEmptyMessage(-3);
				}				
			}			
		});
		thread.start();
	}
	
   /*
    * 本地数据库获取
    * */
	private void getComments2Db() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Load-more pages come from the local database at offset pageCount; a
					// non-empty page sends 0 to append and an empty one sends 12 to hide the
					// footer.
					beans = fbus.getBeans2Db(essay.getEssayId(),pageCount);
					if(beans!=null&&beans.size()>0){
						handler.sendEmptyMessage(0);
					}else{
						handler.sendEmptyMessage(12);
					}
					
				} catch (Exception e) {
					handler.sendEmptyMessage(-3);
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	/*
	 * 点赞
	 */
	private void operaction(final int which){
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork != 0){
			// The flag drops to false before the thread starts and comes back only through the
			// handler or resetAction, so taps during a request are ignored.
			if (action) {
				action = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							int status = fbus.operaction2Http(userId, token, essay.getEssayId(), which);
							if(status==0){
								Message msg = new Message();
								Bundle bundle = new Bundle();
								bundle.putInt("which", which+5);
								msg.setData(bundle);
								// The code is which + 5, so 0 (like) becomes 5 and 1 (dislike)
								// becomes 6; handler reads only msg.what, not the bundle.
								msg.what= which+5;								
								handler.sendMessage(msg);
							}else{
								resetAction();
							}
						} catch (Exception e) {
							resetAction();
							e.printStackTrace();
						}
					}
				}).start();				
			}
		}else{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 取消点赞
	 */
	private void operaction_cancel(final int which){
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork != 0){
			if (action) {
				action = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							int status = fbus.operaction_cancel(userId, token, essay.getEssayId(), which);//取消点赞
							// A non-zero status only releases the gate; status 0 sends -5 for a
							// cancelled like and -6 for a cancelled dislike.
							if(status!=0){
								resetAction();
							}else if(which==0){
								handler.sendEmptyMessage(-5);
							}else if(which==1){
								handler.sendEmptyMessage(-6);
							}						
						} catch (Exception e) {
							resetAction();
							e.printStackTrace();
						}
					}
				}).start();				
			}
		}else{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/*
	 * 论坛评论
	 */
	private void postingComment2Http(final int id,final String content) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {	
				try {			
					int note = NetworkDetector.note_Intent(context);
					// The id is either the post id or the id of the comment replied to, chosen by
					// the submit handler.
					int num = fbus.commentEssay2Http(userId, token, note,user.getName(), CalendarUtils.getDateTime(), 
							user.getUserImg(), id, content);
						// Status 0 sends 2 (success), 1 sends 3, 2 sends 4, -1 sends -1, and any
						// other value sends -2 (network toast).
						if(num==0){
							handler.sendEmptyMessage(2);
						}else if(num==1){
							handler.sendEmptyMessage(3);
						}else if(num == 2){
							handler.sendEmptyMessage(4);
						}else if(num==-1){
							handler.sendEmptyMessage(-1);
						}else{
							handler.sendEmptyMessage(-2);
						}
				} catch (Exception e) {
					handler.sendEmptyMessage(4);
					e.printStackTrace();
				}finally{
					// This runs on the main thread after every outcome, clearing the reply target
					// and re-enabling submit; position is left as it was.
					runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							commentId=0;
							fTJTx.setBackgroundResource(R.drawable.bg_zlp_lt_posting);
							fTJTx.setClickable(true);
						}
					});					
				}	
			}
		});
		thread.start();
	}
	
	private void reportPost2Http(){
	    Thread thread = new Thread(new Runnable() {	
	        @Override
	        public void run() {
	            try {
	                int note = NetworkDetector.note_Intent(context);
	                int num = fbus.reportPostBy2gHttp(essay.getEssayId(), userId, token, note);
	                // Status -1 sends -2 (network toast), 0 sends 9 (reported), 1 sends 10, and
	                // any other status sends 11 (login expired); an exception also sends 10.
	                if(num==-1){
	                    handler.sendEmptyMessage(-2);
	                }else if(num == 0){
	                    handler.sendEmptyMessage(9);
	                }else if(num==1){
	                    handler.sendEmptyMessage(10);
	                }else{
	                    handler.sendEmptyMessage(11);
	                }
	            } catch (Exception e) {
	                handler.sendEmptyMessage(10);
	                e.printStackTrace();
	            }   
	        }
	    });
	    thread.start();
	}
	
   /**
    *Handler
    */	
	Handler handler = new Handler(){
		// Runs on the main thread, so every change to beansAll, the counters and the activity
		// result happens here, whatever thread sent the code.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				 Toast.makeText(context,"评论成功!", Toast.LENGTH_SHORT).show();
				 tishiTx.setVisibility(View.INVISIBLE);
				 fEditTx.setText("");
				 // The comment counter is parsed from its own text and incremented, so "7" becomes
				 // "8".
				 fPlTx.setText(String.valueOf(Integer.valueOf(fPlTx.getText().toString().trim()).intValue()+1));
				 Comment bean = new Comment();
				 bean.setMessage(content);
				 bean.setUserId(userId);
				 bean.setNickName(user.getName());
				 bean.setPortrait(user.getUserImg());
				 bean.setFatherId(essay.getEssayId());
				 bean.setTime(CalendarUtils.getDateTime());
				 // Id 0 marks this comment as local-only until the reload below replaces it with
				 // server data.
				 bean.setId(0);
				 beansAll.add(0, bean);
				 // More than 9 comments means a page may follow, so the load-more footer is shown.
				 if(beansAll.size()>9){
					 fLView.mFooterView.show();
				 }else{
					 fLView.mFooterView.hide();
				 }
				 fLView.stopLoadMore();
				 fdlistviewAdapter.setBeans(beansAll);
				 fdlistviewAdapter.notifyDataSetChanged();
				 InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
		         imm.hideSoftInputFromWindow(fEditTx.getWindowToken(), 0); 
		         Intent intent = new Intent(context,ForumEssaysActivity.class);
		         intent.putExtra("num", fPlTx.getText().toString().trim());
		         // Result 1 carries the new comment count under "num" back to the calling screen.
		         setResult(1,intent);
		         // Reloading from offset 0 replaces the local entry with the server's copy through
		         // case 14.
		         pageCount = 0;
		         geComments2Http();
				break;
			case 3:
				 Toast.makeText(context,"评论失败!", Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(context,"评论失败,请再次发送!", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				 Toast.makeText(context,"评论失败!", Toast.LENGTH_SHORT).show();
				break;
			case 13:
				tishiTx.setVisibility(View.VISIBLE);
				tishiTx.setText("加载失败");
				break;
			case -2:
				Toast.makeText(context,"网络连接失败,请链接网络!", Toast.LENGTH_SHORT).show();
				break;
			case 14:
				tishiTx.setVisibility(View.INVISIBLE);
				// Cleared and refilled in place because the adapter and the click listeners hold
				// this same list; setting the adapter again redraws the list from the top.
				beansAll.clear();
				beansAll.addAll(beans);
				fdlistviewAdapter.setBeans(beansAll);
				fLView.setAdapter(fdlistviewAdapter);			
				fLView.setPullRefreshEnable(false);
				fLView.setXListViewListener(ForumDetailsActivity.this);
				fLView.mremoveFooterView(beansAll, 10);
				break;
			// An empty first page hides the hint and leaves beansAll as it was.
			case 1:
				tishiTx.setVisibility(View.GONE);
				fLView.setAdapter(fdlistviewAdapter);
				fLView.setPullRefreshEnable(false);
				fLView.setXListViewListener(ForumDetailsActivity.this);
				break;
			case 0://开始添加
				tishiTx.setVisibility(View.INVISIBLE);
				// Appends a load-more page after the rows already shown.
				beansAll.addAll(beans);
				fdlistviewAdapter.setBeans(beansAll);
				fdlistviewAdapter.notifyDataSetChanged();
				fLView.mremoveFooterView(beansAll, 10);
				fLView.stopLoadMore();
				break;
			case 12:
				fLView.mFooterView.hide();
				fLView.stopLoadMore();
				break;
			case 20:
				setResult(4);
			    finish();
				break;
			case 21:
				Toast.makeText(context,"删除失败", Toast.LENGTH_SHORT).show();
				break;
			case 22:
				// After a deletion the hint shows again once no comments remain.
				if(beansAll.size()==0){
					tishiTx.setVisibility(View.VISIBLE);
				}
				fdlistviewAdapter.setBeans(beansAll);
				fdlistviewAdapter.notifyDataSetChanged();
				break;
			case -3:
				onLoad();
				break;
			case 5:
				// A confirmed like: the state becomes 0, the count rises by one, the gate opens,
				// and result 2 tells the caller; cases -5, 6 and -6 do the same for the other
				// actions with results -2, 3 and -3.
				essay.setOperation(0);
				essay.setGood(essay.getGood()+1);
				fZlTx.setText(String.valueOf(essay.getGood()));
				goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
				action = true;
				setResult(2);
				break;
				
			case -5:
				essay.setOperation(-1);
				essay.setGood(essay.getGood()-1);
				fZlTx.setText(String.valueOf(essay.getGood()));
				goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
				action = true;
				setResult(-2);
				break;
				
			case 6:
				essay.setOperation(1);
				essay.setBad(essay.getBad()+1);
				fSlTx.setText(String.valueOf(essay.getBad()));
				badimage.setBackgroundResource(R.drawable.bg_zlp_lt_sun_ok);
				action = true;
				setResult(3);
				break;
				
			case -6:
				essay.setOperation(-1);
				essay.setBad(essay.getBad()-1);
				fSlTx.setText(String.valueOf(essay.getBad()));
				badimage.setBackgroundResource(R.drawable.bg_zlp_lt_sun);
				action = true;
				setResult(-3);
				break;
		        //点赞
			case 9:
				Toast.makeText(context,"举报成功", Toast.LENGTH_SHORT).show();
				break;
			case 10:
				Toast.makeText(context,"举报失败,请再次请求!", Toast.LENGTH_SHORT).show();
				break;
			case 11:
				Toast.makeText(context,"举报失败,登录失效!", Toast.LENGTH_SHORT).show();
				break;
		      //举报
			default:
				break;
			}			
		}
	};
	
	private void resetAction(){
		// Posted rather than set directly so the flag is only written on the main thread, like the
		// success paths in handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				action = true;
			}
		});
	}
	
	/*
	 * 获取本地数据库用户信息
	 */
	private void getUserById2db(){		
		Thread thread = new Thread(new Runnable() {		
			@Override
			public void run() {
				try {
					// Looked up by the logged-in userName; if it fails, user stays null.
					user = u2hb.getUser(userName);												
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		});
		thread.start();		
	}
	

	/**
	 * Left empty because pull-to-refresh is turned off for this list.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// More is loaded only if the last fetch returned rows; the offset then steps by 10, so the
		// first page at 0 is followed by offsets 10 and 20.
		if(beans!=null && beans.size()>0){
			pageCount+=10;
		    getComments2Db();
		}else{
			fLView.mFooterView.hide();
			fLView.stopLoadMore();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		  		 // A touch that reaches the activity itself closes the keyboard, as long as some
		  		 // view has focus and a window token.
		  		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    		 if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
		    			 SoftInputManage.close(context, fEditTx);
		    		 }	
		    	 }	
		    return super.onTouchEvent(event);
	}


   /*
    * 触摸管理键盘
    */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		   if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    		 if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
	    			 InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
	    		     imm.hideSoftInputFromWindow(fEditTx.getWindowToken(), 0);  
	    		 }	
	    	 }	
		// Returns false so the list or grid still gets the touch after the keyboard is hidden.
		return false;
	}
	
	private void onLoad() {
		fLView.stopRefresh();
		fLView.stopLoadMore();
		// Shows the saved refresh time again after the indicators stop.
		fLView.setRefreshTime(spu.loadStrPrefer("refreshTime"));
		isRun = true;
	}

    /* 
     * 生命周期
    */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing audioUrl and pageCount resets the audio and paging state when the screen is
		// destroyed.
		audioUrl = "";
		pageCount = 0;
		ShareSDK.stopSDK(context); 
		// Clears the image caches of the picture grid adapter and of this screen.
		fdgAdapter.fb.clearCache();
		fb.clearCache();	
		 finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Any audio still playing from the shared static listener is stopped when the screen
		// leaves the foreground.
		if (ForumAudioPlayClickListener.currentPlayListener != null&& ForumAudioPlayClickListener.isPlaying) {
			ForumAudioPlayClickListener.currentPlayListener.stop();
		}
		MobclickAgent.onPause(this);	
	}
	
    /*
     * 获取通知值
     */	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only swaps the stored intent; the post is read from the intent only in onCreate, so a
		// new intent does not change what is shown.
		setIntent(intent);
	}

}
