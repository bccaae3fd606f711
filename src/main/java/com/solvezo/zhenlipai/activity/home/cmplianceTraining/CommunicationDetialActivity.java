/*
 * Shows one forum post with its comments and lets the user comment, reply, like, reward, collect,
 * share, report, delete and moderate it. onCreate reads the Essay and BBSSection extras, splits
 * the post's attachments into image paths and one audio URL, builds a header view from the essay,
 * and fills a pull-to-refresh list with pages of comments. Every network call runs on a plain
 * background thread and reports back only through `handler` with an integer code. handleMessage
 * then updates the views, the essay object and the result returned to the caller through
 * setResult. Each fetched page lands in beans and is merged into beansAll, the list the comment
 * adapter shows, which is kept sorted newest first.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.CommunicationDetialCommentAdapter;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.CommunicationItemGridAdapter;
import com.solvezo.zhenlipai.activity.home.forum.DashangPopupWindow;
import com.solvezo.zhenlipai.activity.home.forum.ForumShangListActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.PrefectUserActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 用于论坛信息的详细介绍。
 *
 */
public class CommunicationDetialActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, View.OnFocusChangeListener,YListView.IXListViewListener,View.OnTouchListener{

	/**
	 * Comment list; mHeaderView is added to it as a header, so comment rows start at list position
	 * 2.
	 */
	private YListView fLView;
	private CommunicationDetialCommentAdapter fdlistviewAdapter;
	private CommunicationItemGridAdapter fdgAdapter;
	private ImageView fBackImg,fmoreImg;
	private TextView titleTx;
	private EditText fEditTx;
	private TextView fNTx,fCTx,fTJTx,fTTx,fPlTx,fZlTx,tishiTx,fReward_text;
	private LinearLayout top_lay;
	private ProgressBar audioPro;
	private RelativeLayout audioLayout,topLayout;

	private RelativeLayout fZlLayout;
	private CircleHeadView fHImg;
	private MyGridView fGView;
	private LinearLayout fReward;
	private View mHeaderView;
	private LayoutInflater mInflater;
	/**
	 * Page most recently returned by getComments2Http. It is written on a worker thread and read
	 * by handler cases 0 and 14, which merge it into beansAll.
	 */
	private List<Comment> beans = new ArrayList<Comment>();
	/**
	 * Accumulated comments on screen. The same instance is handed to the comment adapter in
	 * initInstance, so removing or changing items here changes what the adapter shows after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Comment> beansAll = new ArrayList<Comment>();
	/**
	 * Image attachment paths picked out in getIntentData and shown by the grid adapter in the
	 * header.
	 */
	private List<String> picPath = new ArrayList<String>();
	private String isFirstRefresh;
	private Essay essay = new Essay();
	private boolean isRun = true;
	private ImageView audioImg,goodimage;
	/**
	 * Audio attachment URL; the header hides the audio row when this is empty or the text "null".
	 */
	private String audioUrl = "";
	private TextView detailsDuration;
	private ForumAudioPlayClickListener forum = null;
	private User user;
	/**
	 * Id of the comment being replied to, or 0 when the reply goes to the post itself.
	 * commentDefault and the topLayout click set it back to 0.
	 */
	private int commentId;
	private int comentUserId = 0;
	private String dir;
	/**
	 * List position of the comment picked for a reply. The submit branch reads
	 * beansAll.get(position - 2), so it must be set together with a non-zero commentId.
	 */
	private int position = 0;
	/**
	 * Lock against double taps on like and cancel-like; only one such request runs at a time.
	 */
	private boolean action = true;
	/**
	 * One-based page of comments to fetch. onRefresh sets it to 1, onLoadMore increments it, and
	 * handler case 13 steps it back when a later page fails.
	 */
	private int page = 1;
	/**
	 * True while no refresh or load-more is in flight. onRefresh and onLoadMore set it false, and
	 * the first line of handleMessage sets it true again for any message.
	 */
	private boolean arg = true;
	private ForumBusiness fbus;
	private TextView fTitleTx;
	private UserBusiness u2hb;
	private String content;
	private ClipboardManager cm;
	/**
	 * Status shared by the worker threads of setFromType and collectionAction; each thread writes
	 * it and then reads it right away to pick a message.
	 */
	private int result;
	private MeMyCollectionDao dao;
	private RelativeLayout essay_shang,essay_shang_num_rl,essay_collection;
	private RelativeLayout essay_share;
	private ImageView essay_collection_image;
	private TextView essay_collection_tv;
	private ImageView essay_share_image;
	private TextView essay_share_tv;
	private TextView essay_shang_text;
	private ImageView shang_image;
	private TextView essay_readed_text;
	private LinearLayout location;
	private TextView location_text,device;
	private TextView essay_shang_num_tv,all_comments_num_tv,essay_source;
	/**
	 * Comment count shown in the header and returned to the caller as the "num" extra; starts from
	 * the essay's count.
	 */
	private int commentNum;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_guipei_communidetial);
        ShareSDK.initSDK(context);
		// Order matters: getIntentData fills essay and picPath, initInstance builds the adapters
		// and menu lists from them, and initWidget binds views to those adapters.
		getIntentData();
		initInstance();
		initWidget();
		// The user record is loaded only when the tourist flag is 1; postingComment2Http reads
		// user and is reached only from the same flag check in onClick.
		if(spu.loadIntPrefer("isTourist")==1){
			getUserById2db();
		}
		// With no network the comments are never fetched and the list shows only the header.
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork!=0){
			getComments2Http();
		}

	}


	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		// The "essay" extra must be present, since the next lines call methods on it at once.
		essay = intent.getParcelableExtra("essay");
		commentNum = essay.getCommentNum();
		Log.i("dashang1", "Exception "+essay.getEssayId());
		Log.i("dashang1", "Exception "+userId);
		comentUserId = essay.getUserId();
		isTopPost = essay.getTopPost();
		isEssence = essay.getIsEssence();
		bBSSection = (BBSSection) intent.getSerializableExtra("BBSSection");
		// The chartlet is a comma-separated list. For "a.jpg,b.amr,c.png", picPath gets a.jpg and
		// c.png and audioUrl becomes b.amr; with several non-image entries the last one wins.
		String picPathAll = essay.getChartlet();
		if(picPathAll!=null&&picPathAll.length()>0){
			String[] picPaths = essay.getChartlet().split(",");
			for (int i = 0; i < picPaths.length; i++) {
				// The extension must equal jpg, png or jpeg exactly; any other entry is taken as
				// the audio URL.
				if("jpg".equals(getFileName(picPaths[i]))||"png".equals(getFileName(picPaths[i]))||"jpeg".equals(getFileName(picPaths[i]))){
					picPath.add(picPaths[i]);
				}else{
					audioUrl = picPaths[i];
				}
			}
		}
	}


	/**
	 * Returns the text after the last dot, e.g. "img/a.png" gives "png". With no dot lastIndexOf
	 * returns -1, so the whole string comes back.
	 */
	private String getFileName(String pdfNmae) {
	  	String newFilename;  
	  	newFilename = pdfNmae.substring(pdfNmae.lastIndexOf(".")+1);
	  	return newFilename;
	}
	
	
	@Override
	protected void initInstance() {
		super.initInstance();
		// list1, list2 and list3 hold the items for the "more" menu built in showMore: list1 for
		// other users' posts, list2 for the viewer's own post, list3 for section moderators.
		list1 = PrefectUserActivity.arrayToList(context.getResources()
				.getStringArray(R.array.fourm_more_1));
		list2 = PrefectUserActivity.arrayToList(context.getResources()
				.getStringArray(R.array.fourm_more_2));
		// The reward-cancel item is put first only for the author of a post that still carries a
		// reward; handler case 26 removes index 0 once the cancel succeeds.
		if ((userId == essay.getUserId()) && (essay.getIsReward() != 0)) {
			list2.add(0, "取消悬赏");
		}
		list3 = PrefectUserActivity.arrayToList(context.getResources()
				.getStringArray(R.array.fourm_more_3));
		cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		fbus = ForumBusinessImpl.getInstance(context);
		u2hb = UserBusinessImpl.getInstance(context);
		// Read here so initWidget can tell whether a refresh time has been stored before.
		isFirstRefresh = spu.loadStrPrefer("isFirstRefresh");
		fdgAdapter = new CommunicationItemGridAdapter(context, picPath);
		// The comment adapter gets beansAll and this handler, so it can post messages such as 88
		// and 99 back into handleMessage.
		fdlistviewAdapter = new CommunicationDetialCommentAdapter(context, userId,
				token, fbus, beansAll, essay, handler);
		dao = MeMyCollectionDaoImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		if (mInflater == null) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Inflated with no parent; every header view below is found through mHeaderView rather
		// than the activity layout.
		mHeaderView = mInflater.inflate(R.layout.header_guipei_communidetial, null);
		progress = new DefineProgressDialog(context);
		progress.setCancelable(true);
		progress.setCanceledOnTouchOutside(false);
		top_lay = (LinearLayout) findViewById(R.id.top_lay);
		top_lay.setBackgroundColor(Color.parseColor("#ffffff"));
		fBackImg = (ImageView) findViewById(R.id.btn1_iv);
		fBackImg.setImageResource(R.drawable.icon_back);
		fBackImg.setVisibility(View.VISIBLE);
		titleTx = (TextView) findViewById(R.id.title);
		titleTx.setVisibility(View.VISIBLE);
		titleTx.setText("论坛详情");
		titleTx.setTextColor(0xff2c2c2c);
		fmoreImg = (ImageView) findViewById(R.id.btn2_iv);
		fmoreImg.setImageResource(R.drawable.fourm_more);
		fmoreImg.setVisibility(View.VISIBLE);
		// 打赏条目
		essay_shang_num_rl = (RelativeLayout) mHeaderView
				.findViewById(R.id.essay_shang_num_rl);
		essay_shang_num_rl.setOnClickListener(this);
		essay_shang_num_tv = (TextView) mHeaderView
				.findViewById(R.id.essay_shang_num_tv);
		// The reward summary row stays hidden until at least one user has rewarded the post;
		// otherwise it shows the count and the total points.
		if (essay.getDashangNum() == 0) {
			essay_shang_num_rl.setVisibility(View.GONE);
		} else {
			essay_shang_num_rl.setVisibility(View.VISIBLE);
			essay_shang_num_tv.setText(essay.getDashangNum()
					+ "人打赏（积分+" + essay.getAllDashangNum()+"）");
		}
		//主体点击监听
		topLayout = (RelativeLayout) mHeaderView.findViewById(R.id.topLayout);
		essay_shang = (RelativeLayout) mHeaderView.findViewById(R.id.essay_shang);
		essay_shang.setOnClickListener(this);
		shang_image = (ImageView) mHeaderView.findViewById(R.id.shang_image);
		shang_image.setVisibility(View.VISIBLE);
		// 赏过条目
		switch(essay.getYiShang()){
		case 0://未赏
			shang_image.setBackgroundResource(R.drawable.essay_detail_weishang);
			break;
		case 1://已赏
			shang_image.setBackgroundResource(R.drawable.essay_detail_yishang);
			break;
		}
		
		essay_shang_text = (TextView) mHeaderView.findViewById(R.id.essay_shang_text);
		essay_shang_text.setOnClickListener(this);
		// Shows the total reward points, or a plain label when the total is 0.
		if(essay.getAllDashangNum() == 0){
			essay_shang_text.setText("赏");
		}else{
			essay_shang_text.setText(essay.getAllDashangNum()+"");
		}
		//评论数量条目
		all_comments_num_tv = (TextView) mHeaderView.findViewById(R.id.all_comments_num_tv);
		all_comments_num_tv.setText("（"+essay.getCommentNum()+"）");
		//点赞
		goodimage = (ImageView) mHeaderView.findViewById(R.id.good_imagei);
		// Operation -1 and 1 both show the unliked icon and only 0 shows the liked one, matching
		// onClick where 0 means cancel a like.
		switch (essay.getOperation()) {
		case -1:
			goodimage.setBackgroundResource(R.drawable.essay_detail_zan);
			break;
		case 0:
			goodimage.setBackgroundResource(R.drawable.essay_detail_zan_ok);
			break;
		case 1:
			goodimage.setBackgroundResource(R.drawable.essay_detail_zan);
			break;
		}
		// 来源条目
		essay_source = (TextView) mHeaderView
				.findViewById(R.id.essay_source);
		essay_source.setText(essay.getResource());
		// 阅读数
		essay_readed_text = (TextView) mHeaderView
				.findViewById(R.id.essay_readed_text);
		essay_readed_text.setText(essay.getReadedNum());
		// 头像
		fHImg = (CircleHeadView)mHeaderView.findViewById(R.id.forumHeadI);
		fHImg.setOnClickListener(this);
		// A missing or empty portrait falls back to the default contact image.
		if (essay.getPortrait()!=null&&essay.getPortrait().length() > 0) {
			GlideUtils.display(context,fHImg,essay.getPortrait(),R.drawable.default_contacts);
		} else {
			fHImg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_contacts));
		}

		fNTx = (TextView) mHeaderView.findViewById(R.id.forumNameTx);
		// A null, empty or literal "null" nickname shows as empty text.
		if(essay.getNickName()!=null&&essay.getNickName().length()>0&&!("null".equals(essay.getNickName()))){
			fNTx.setText(essay.getNickName().trim());
		}else{
			fNTx.setText("");
		}
		
		fTTx = (TextView) mHeaderView.findViewById(R.id.forumTimeTX);
		// The pattern takes hours, minutes and seconds with one or two digits. If parsing fails,
		// the stack trace is printed and the time view keeps whatever text it had.
		if(essay.getTime()!=null&&essay.getTime().length()>0){
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			Date date;
			try {
				date = format.parse(essay.getTime());
				String time = DateUtils.getTimestampString(date);
				fTTx.setText(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}else{
			fTTx.setText("");
		}
		

		fReward = (LinearLayout) mHeaderView.findViewById(R.id.titleReward);
		fReward_text = (TextView) mHeaderView.findViewById(R.id.titleReward_text);
		// isReward 0 means no reward; any other value is shown as that number of points.
		if (essay.getIsReward() == 0) {
			fReward.setVisibility(View.GONE);
		} else {
			fReward.setVisibility(View.VISIBLE);
			fReward_text.setText(essay.getIsReward() + "分");
		}
		
		fTitleTx = (TextView) mHeaderView.findViewById(R.id.titleTx);
		fTitleTx.setAutoLinkMask(Linkify.ALL);
		// A headline that is missing, empty or the literal "null" hides the title view. Otherwise
		// a long press offers a copy action that puts the headline on the clipboard.
		if(essay.getHeadLine()!=null&&essay.getHeadLine().length()>0&&!("null".equals(essay.getHeadLine()))){   //有标题会出现在这里
			fTitleTx.setText(essay.getHeadLine());
			fTitleTx.setVisibility(View.VISIBLE);
			fTitleTx.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					String[] s_item = new String[] { "复制"};
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setItems(s_item, new DialogInterface.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							switch (which) {
							case 0:
								cm.setText(essay.getHeadLine());
								break;
							}
						}
					});
					VdsAgent.showDialog(dialog.create());
					// Returns false, so the long press is not marked consumed, unlike the message
					// view below, which returns true.
					return false;
				}
			});
		}else{
			fTitleTx.setVisibility(View.GONE);
		}

		audioLayout = (RelativeLayout) mHeaderView
				.findViewById(R.id.audio_layout);
		detailsDuration = (TextView) mHeaderView
				.findViewById(R.id.Details_duration);
		audioImg = (ImageView) mHeaderView
				.findViewById(R.id.forumDetails_audio);
		audioPro = (ProgressBar) mHeaderView
				.findViewById(R.id.forumDetails_audio_progressBar);
		// The duration appears in seconds with a trailing quote mark in every branch, e.g. 12
		// gives 12".
		if (("".equals(audioUrl)) || "null".equals(audioUrl)) {
			audioLayout.setVisibility(View.GONE);
		} else {
			int len = essay.getAudioDuration();
			if (len <= 5) {
				detailsDuration.setText(String.valueOf(len) + "\"");
			} else if (len > 29) {
				detailsDuration.setText(String.valueOf(len) + "\"");
			} else {
				detailsDuration.setText(String.valueOf(len) + "\"");
			}
			audioLayout.setVisibility(View.VISIBLE);
		}
		// Audio is cached under a "forum/audio" disk directory. The play listener is created even
		// when the post has no audio, though the audio row is then hidden.
		dir = FileSDcard.getDiskCacheDir(context, "forum", "audio")  //音频缓存路径
				.getAbsolutePath();
		forum = new ForumAudioPlayClickListener(dir, audioImg, audioPro);
		//标题下面加载的文字信息   论坛内容显示的地方（加载信息）
		fCTx = (TextView) mHeaderView.findViewById(R.id.forumConTx);
		fCTx.setAutoLinkMask(Linkify.ALL);// 添加链接的实时监控
		// A non-empty message is shown with links detected, and a long press copies it; an empty
		// or null message hides the view.
		if(essay.getMessage()!=null&&essay.getMessage().length()>0){
			fCTx.setVisibility(View.VISIBLE);
			fCTx.setText(essay.getMessage());
			fCTx.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					String[] s_item = new String[] { "复制"};
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setItems(s_item, new DialogInterface.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							switch (which) {
							case 0:
								cm.setText(essay.getMessage());
								break;
							}
						}
					});
					VdsAgent.showDialog(dialog.create());
					return true;
				}
			});
		}else{
			fCTx.setVisibility(View.GONE);
			fCTx.setText("");
		}
		
		

		fGView = (MyGridView) mHeaderView.findViewById(R.id.forumGridview); //插入图片的地方
		fGView.setAdapter(fdgAdapter);
		fdgAdapter.setBeans(picPath);
		fdgAdapter.notifyDataSetChanged();
		// Touches on the image grid go through onTouch, which hides the keyboard on a press.
		fGView.setOnTouchListener(this);
		fZlLayout = (RelativeLayout) mHeaderView.findViewById(R.id.forumZlLayout);
		fPlTx = (TextView) mHeaderView.findViewById(R.id.forumPlTx);
		fPlTx.setText("" + essay.getCommentNum());
		fZlTx = (TextView) mHeaderView.findViewById(R.id.forumZlTx);
		fZlTx.setText("" + essay.getGood()); // 设置点赞框的数量

		// 分享、收藏
		essay_share = (RelativeLayout) mHeaderView.findViewById(R.id.essay_share);
		essay_share.setOnClickListener(this);
		essay_share_image = (ImageView) mHeaderView.findViewById(R.id.essay_share_image);
		essay_share_tv = (TextView) mHeaderView.findViewById(R.id.essay_share_tv);
		essay_share_tv.setText("分享");
		essay_collection = (RelativeLayout) mHeaderView
				.findViewById(R.id.essay_collection);
		essay_collection.setOnClickListener(this);
		essay_collection_image = (ImageView) mHeaderView
				.findViewById(R.id.essay_collection_image);
		// A collection flag of 0 shows the uncollected icon; any other value shows the collected
		// one.
		if (essay.getCollectionflag() == 0) {
			essay_collection_image
					.setBackgroundResource(R.drawable.essay_detail_collection);
		} else {
			essay_collection_image
					.setBackgroundResource(R.drawable.essay_detail_collection_s);
		}
		essay_collection_tv = (TextView) mHeaderView
				.findViewById(R.id.essay_collection_tv);
		essay_collection_tv.setText("收藏");
		// 位置和设备
		location = (LinearLayout) mHeaderView
				.findViewById(R.id.essayDetail_location_layout);
		location_text = (TextView) mHeaderView
				.findViewById(R.id.essayDetail_location_text);
		String s_location = essay.getLocation();
		// equals on the literal runs first, and "".equals(null) is false, so a null location still
		// reaches the null test and hides the row.
		if (("".equals(s_location)) || (s_location == null)
				|| ("null".equals(s_location))) {
			location.setVisibility(View.GONE);
		} else {
			location.setVisibility(View.VISIBLE);
			location_text.setText(s_location);
		}
		device = (TextView) mHeaderView.findViewById(R.id.device);
		String s_device = essay.getDevice();
		if (("".equals(s_device)) || (s_device == null)
				|| ("null".equals(s_device))) {
			device.setVisibility(View.GONE);
		} else {
			device.setVisibility(View.VISIBLE);
			device.setText("来自" + s_device);
		}
		fLView = (YListView) findViewById(R.id.forumListview);
		// Load-more starts enabled; handler case 14 turns it off or on from the size of each
		// fetched page.
		fLView.setPullLoadEnable(true,false);
		fLView.addHeaderView(mHeaderView);
		fLView.setAdapter(fdlistviewAdapter);
		fLView.setXListViewListener(this);
		// On the very first open the current time of day (the part of getDateTime after the first
		// space) is shown and stored along with the flag; later opens show the stored time.
		if ("isFirstRefresh".equals(isFirstRefresh)) {
			fLView.setRefreshTime(spu.loadStrPrefer("refreshTime"));
		} else {
			fLView.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);  //设置刷新的时间
			spu.save("refreshTime", CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("isFirstRefresh", "isFirstRefresh");
		}
		tishiTx = (TextView) findViewById(R.id.forumtishiTx);
		fEditTx = (EditText) findViewById(R.id.forumPlEdit);
		fTJTx = (TextView) findViewById(R.id.forumTjBtn);
		fTJTx.setOnClickListener(this);
		fLView.setOnTouchListener(this);
		fLView.setOnItemLongClickListener(this);
		
		fBackImg.setOnClickListener(this);// 初始化监听事件
		fZlLayout.setOnClickListener(this);
		fTJTx.setOnClickListener(this);
		audioLayout.setOnClickListener(this);// 初始化监听事件
		fEditTx.setOnFocusChangeListener(this);
		topLayout.setOnClickListener(this);
		
		// Comment rows start at position 2, so arg2 4 selects beansAll index 2. The picked
		// comment's id and author become the reply target, and position is stored for the reply
		// prefix built in onClick.
		fLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
					public void onItemClick(AdapterView<?> arg0, View arg1,  //点击评论
							int arg2, long arg3) {
				VdsAgent.onItemClick(this, arg0, arg1, arg2, arg3);
				if (beansAll.size() > 0&&arg2>=2) {
					commentId = beansAll.get(arg2 - 2).getId();
					comentUserId = beansAll.get(arg2 - 2).getUserId();
					// When the picked comment is the viewer's own, the hint names the post author
					// instead.
					if(comentUserId == userId){
						fEditTx.setHint("回复给" + essay.getNickName() + ":");
					}else{
						fEditTx.setHint("回复给" + beansAll.get(arg2 - 2).getNickName() + ":");
					}
					position = arg2;
					// The keyboard is shown only when some view holds focus with a window token.
					if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
						SoftInputManage.show(fEditTx, 100);
					}
				}
			}
		});
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// The hint is swapped only when it is exactly the default post-comment text; a hint
			// set by a row tap stays.
			if (fEditTx.getHint().toString().trim().equals("评论帖子")) {
				fEditTx.setHint("回复给"+essay.getNickName().toString().trim()+":");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed, and it just finishes; other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.btn1_iv:  //按钮1 返回
				this.finish();
				break;
			case R.id.btn2_iv: //按钮二 更多
				showMore();
				break;
			case R.id.forumTjBtn:  //评论按钮点击
				// Posting needs the tourist flag to be 1; any other value opens the registration
				// dialog instead.
				if(spu.loadIntPrefer("isTourist")==1){
					content = fEditTx.getText().toString().trim();
					if(content!=null&&content.length()>0){
						// The submit button stays disabled until commentDefault runs, from handler
						// cases 2, 3, 4 and -1 or from the offline branch of postingComment2Http.
						fTJTx.setBackgroundResource(R.drawable.cases_delete_cancel);
						fTJTx.setClickable(false);
						// A reply gets the chosen comment's nickname as a prefix; this reads
						// beansAll at position - 2, so position must still match the row that set
						// commentId.
						if(commentId!=0){
							content = "回复给"+beansAll.get(position-2).getNickName().trim()+"："+content;
						}
						postingComment2Http(essay.getEssayId(), content);
					}else{
						Toast toast=Toast.makeText(context, "评论失败,请输入内容!", Toast.LENGTH_SHORT);
						if (!(toast instanceof Toast)) {
							toast.show();
						}else{
							VdsAgent.showToast(toast);
						}
					}
				}else{
					Intent intent = new Intent(context,RegisterDialogActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.topLayout://主体输入点击
				// Tapping the post body points the reply at the post again: commentId 0 and
				// position 0.
				fEditTx.setHint("回复给"+essay.getNickName().toString().trim()+":");
				commentId = 0;
				comentUserId = essay.getUserId();
				position = 0;
				if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
					SoftInputManage.show(fEditTx, 100);
				}
				break;
			case R.id.forumHeadI:
				// Tapping one's own avatar does nothing; any other author opens a contact detail
				// screen built from the essay's fields.
				if(userId != essay.getUserId()){
					Contact contact = new Contact();
					contact.setImUserId(String.valueOf(essay.getUserId()));
					contact.setImNickName(essay.getNickName());
					contact.setImUserImage(essay.getPortrait());
					Intent i = new Intent(context,ContactsDetialActivity.class);
					i.putExtra("contact", contact);
					i.putExtra("fromGroup", true);
					context.startActivity(i);
				}				
				break;
			case R.id.audio_layout:  //播放语音
				forum.play(audioUrl);
				break;
			case R.id.forumZlLayout:  //点赞条目
				// Operation -1 sends a like (operaction(0), handler case 5); 0 cancels it
				// (operaction_cancel(0), handler case -5); any other value is ignored.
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
			case R.id.essay_shang:  //打赏
				// Rewarding is blocked for the post's own author and for a post already rewarded
				// (yiShang 1); other values do nothing.
				switch(essay.getYiShang()){
				case 0://未赏
					if(userId == essay.getUserId()){
						Toast toast = Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT);
						if (!(toast instanceof Toast)) {
							toast.show();
						}else{
							VdsAgent.showToast(toast);
						}
					}else{
						ForumDashangBean bean = new ForumDashangBean();
						bean.setDataid(essay.getEssayId());
						bean.setBenefitid(essay.getUserId());
						bean.setBenefitImg(essay.getPortrait());
						bean.setDatatype(0);
						bean.setPaynum(0);
						// Position -1 marks a reward for the post rather than a comment; handler
						// case 990 branches on it.
						bean.setPosition(-1);
						bean.setNickname(essay.getNickName());
						menuWindow = new DashangPopupWindow(this, handler, userId, token, spu,bean);
						menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						View anchor = findViewById(R.id.main_forum_detail);
						if (!(menuWindow instanceof PopupWindow)) {
							menuWindow.showAtLocation(anchor,
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						} else {
							VdsAgent.showAtLocation((PopupWindow) menuWindow, anchor,
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}
					break;
				case 1://已赏
					Toast toast = Toast.makeText(context, "已打赏过该用户，不能重复打赏！", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					}else{
						VdsAgent.showToast(toast);
					}
					break;
				}
				break;
			case R.id.essay_share:
				if(essay!=null){
					showShare(essay,context);
				}
				break;
			case R.id.essay_collection:
				collectionAction();
				break;
			case R.id.essay_shang_num_rl:
				// Opens the list of users who rewarded this post, with data type 0 for a post.
				Intent i = new Intent(context, ForumShangListActivity.class);
				i.putExtra("postId", essay.getEssayId());
				i.putExtra("datatype", 0);
				i.putExtra("getJifenUser", essay.getNickName());
				context.startActivity(i);
				break;
		}
	}

	private DefineProgressDialog progress;
	/**
	 * Reward popup; a new one is built for each reward, from here or from handler case 88.
	 */
	DashangPopupWindow menuWindow;

	/**
	 * Items shown by the current "more" popup. The click callback reads items from this list by
	 * index, so it must not change while the popup is open.
	 */
	private List<String> list = new ArrayList<String>();

	private BBSSection bBSSection;
	/**
	 * Copied from the essay in getIntentData and updated by handler case 25, so the next showMore
	 * shows the right toggle text.
	 */
	private int isTopPost, isEssence;
	private List<String> list1, list2, list3;

	/**
	 * Moderators get list3 with slots 2 and 3 rewritten as the top and essence toggles, so list3
	 * needs at least four items. If the post is essence and getIsEssencePosition is 1, slot 2 is
	 * removed, so the top toggle goes and the essence toggle moves to slot 2. Everyone else gets
	 * list2 for their own post and list1 otherwise.
	 */
	private void showMore() {// 论坛详情右上角更多
		list.clear();
		if (bBSSection != null && isModerator(bBSSection)) {
			list.addAll(list3);
			if (isTopPost == 1)
				list.set(2, "取消置顶");
			else {
				list.set(2, "置顶");
			}
			if (isEssence == 1) {
				list.set(3, "取消加精");
				if (essay.getIsEssencePosition() == 1)
					list.remove(2);
			} else
				list.set(3, "加精");
		} else {
			if (userId == essay.getUserId())
				list.addAll(list2);
			else {
				list.addAll(list1);
			}
		}
		// The popup is shown first and the click listener attached after it.
		popupWindowBottom.showPopupWindowFourm(this.context, list);
		popupWindowBottom
				.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
					@Override
					public void onClick(int position) {
						String itemContent = list.get(position);
						// Slot 0 cancels the reward only when it holds the cancel item that list2
						// gets at index 0 in initInstance; otherwise it can collect. Slots 1 to 3
						// are dispatched by their text, so they work wherever an item lands.
						switch (position) {
							case 0:
								if (!"取消悬赏".equals(itemContent)) {
									if (!("").equals(itemContent)
											&& itemContent.equals("收藏")) {
										collectionAction();
										Log.i("论坛详情", "-----------点击收藏");
									}
								} else {
									rewardCancel();//论坛取消悬赏
								}
								break;
							case 1:
							case 2:
							case 3:
								if (!("").equals(itemContent)
										&& itemContent.equals("举报")) {
									Log.i("论坛详情", "-----------点击举报");
									int netWork = NetworkDetector
											.note_Intent(context);
									if (netWork == 0) {
										Toast toast =Toast.makeText(context,
												R.string.network_isnot_available,
												Toast.LENGTH_SHORT);
										if (!(toast instanceof Toast)) {
											toast.show();
										}else{
											VdsAgent.showToast(toast);
										}
									} else {
										reportPost2Http();
									}
								} else if (!("").equals(itemContent)
										&& itemContent.equals("删除")) {
									Log.i("论坛详情", "-----------点击删除");
									int netWork = NetworkDetector
											.note_Intent(context);
									if (netWork == 0) {
										Toast toast =Toast.makeText(context,
												R.string.network_isnot_available,
												Toast.LENGTH_SHORT);
										if (!(toast instanceof Toast)) {
											toast.show();
										}else{
											VdsAgent.showToast(toast);
										}
									} else {
										if (userId == essay.getUserId()) {
											delete();
										} else if (bBSSection != null
												&& isModerator(bBSSection))
											moderatorDelete(); // 管理员删除帖子
									}
								} else if (!("").equals(itemContent)
										&& itemContent.equals("置顶")) {
									Log.i("论坛详情", "-----------点击置顶");
									setFromType(0, 0);
								} else if (!("").equals(itemContent)
										&& itemContent.equals("加精")) {
									Log.i("论坛详情", "-----------点击加精");
									setFromType(1, 0);
								} else if (!("").equals(itemContent)
										&& itemContent.equals("取消置顶")) {
									Log.i("论坛详情", "-----------点击取消置顶");
									setFromType(0, 1);
								} else if (!("").equals(itemContent)
										&& itemContent.equals("取消加精")) {
									Log.i("论坛详情", "-----------点击取消加精");
									setFromType(1, 1);
								}
								break;
						}
					}
				});
	}

	/**
	 * The progress dialog shown here is dismissed by handler case 26 or -26; status 0 means
	 * success, and any other status or an exception sends -26.
	 */
	private void rewardCancel() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			progress.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						int status = fbus.rewardCancel(userId, token,
								essay.getEssayId());
						if (status == 0) {
							handler.sendEmptyMessage(26);
						} else {
							handler.sendEmptyMessage(-26);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-26);
					}
				}
			}).start();
		} else {
			Toast toast =Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		}
	}

	/**
	 * Runs only after the user confirms. Status 0 sends 20, which sets result 4 and closes the
	 * screen; anything else or an exception sends 21.
	 */
	private void moderatorDelete() {// 管理员删除帖子
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("确定删除这篇帖子？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							int status = fbus.moderatorDeleteEssay2Http(
									userId, token, essay.getEssayId());
							if (status == 0) {
								handler.sendEmptyMessage(20);
							} else {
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
		VdsAgent.showAlertDialogBuilder(dialog);
	}

	/**
	 * Scans the section's moderators for the current user id and returns at the first match; an
	 * empty list gives false.
	 */
	private boolean isModerator(BBSSection b) {
		boolean result = false;
		for (User u : b.getModerators()) {
			if (u.getUserID() == userId) {
				result = true;
				return result;
			}
		}
		return result;
	}

	/**
	 * type 0 is top and 1 is essence; setType 0 sets and 1 cancels. Both travel back in arg1 and
	 * arg2 so handler case 25 can choose its toast and flag.
	 */
	private void setFromType(final int type, final int setType) {// 帖子置顶、加精
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast toast = Toast.makeText(context,
					R.string.network_isnot_available, Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						result = fbus.setForumType2Http(userId, token,
								essay.getEssayId(), type, setType);
					} catch (Exception e) {
						e.printStackTrace();
						result = -1;
					}
					if (result == 0) {
						Message m = new Message();
						m.what = 25;
						m.arg1 = type;
						m.arg2 = setType;
						handler.sendMessage(m);
					} else {
						Message m = new Message();
						m.what = -25;
						m.arg1 = type;
						m.arg2 = setType;
						handler.sendMessage(m);
					}
				}
			}).start();
		}
	}

	/**
	 * Always adds the post to the collection (type 0) and never removes it. Success sends 24,
	 * which switches the icon to collected; failure or an exception sends -24, which switches it
	 * back.
	 */
	private void collectionAction() {
		int net = NetworkDetector.note_Intent(context);
		if (net == 0) {
			Toast toast =Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		} else {
			List<String> essayidList = new ArrayList<String>();
			essayidList.add(essay.getEssayId() + "");
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						result = dao.insertMyCollectionToWeb(userId, token,
								essay.getEssayId(), 0);
					} catch (Exception e) {
						e.printStackTrace();
						result = -1;
					}
					if (result == 0) {
						handler.sendEmptyMessage(24);
					} else {
						handler.sendEmptyMessage(-24);
					}
				}
			}).start();
		}
	}

	/**
	 * Delete path for the post's author, with the same confirm dialog and the same result codes 20
	 * and 21 as moderatorDelete.
	 */
	private void delete() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("确定删除这篇帖子？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							int status = fbus.deleteMyEssay2Http(userId, token,
									essay.getEssayId());
							if (status == 0) {
								handler.sendEmptyMessage(20);
							} else {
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
		VdsAgent.showAlertDialogBuilder(dialog);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Only forwards the event to VdsAgent; comment taps are handled by the listener set on
		// fLView in initWidget.
		VdsAgent.onItemClick(this, arg0, arg1, arg2, arg3);
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
								   final int arg2, long arg3) {
		final Comment bean;  //评论长按的是哪一个，跟着走
		// Positions 0 and 1 are headers and the footer lies past the comments; any position in
		// between is mapped to beansAll with the same offset of 2 used by the item click listener.
		if (beansAll != null && arg2 >= 2 && arg2 - 2 < beansAll.size()) {
			bean = beansAll.get(arg2-2);
			android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(
					context);
			String[] sitem ;
			// The delete item is offered only on the viewer's own comments, so which 1 can occur
			// only for them.
			if(userId == bean.getUserId()){
				sitem = new String[] { "复制","删除"};
			}else{
				sitem = new String[] { "复制"};
			}
			dialog.setItems(sitem,  
					new DialogInterface.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							switch (which) {
								case 0: //复制
									cm.setText(bean.getMessage());
									break;
								case 1: //删除
									// A comment with id 0 is removed only from the local list,
									// with no server call.
									if(bean.getId()==0){
										beansAll.remove(bean);
										handler.sendEmptyMessage(22);
									}else{
										int netWork = NetworkDetector.note_Intent(context);
										if (netWork == 0) {
											Toast toast = Toast.makeText(context,
													"请检查网络连接", Toast.LENGTH_SHORT);
											if (!(toast instanceof Toast)) {
												toast.show();
											}else{
												VdsAgent.showToast(toast);
											}
										} else {
											Thread thread = new Thread(new Runnable() {
												@Override
												public void run() {
													try {
														// On success the comment is removed from local
														// storage on the worker thread, then from beansAll
														// on the UI thread; failure or an exception sends
														// 21.
														boolean result = fbus.deleteComment2Http(
																userId, token, bean.getId());
														if (result) {
															fbus.deleteComment2Db(bean);
															// The list the adapter shows changes on the UI thread only.
															handler.post(new Runnable() {
																@Override
																public void run() {
																	beansAll.remove(bean);
																	handler.sendEmptyMessage(22);
																}
															});
														} else {
															handler.sendEmptyMessage(21);
														}
													} catch (Exception e) {
														e.printStackTrace();
														handler.sendEmptyMessage(21);
													}
												}
											});
											thread.start();
										}
									}
									break;
							}
						}
					});
			VdsAgent.showDialog(dialog.create());		
			}
		return true;
	}


	/**
	 * Fetches the current page into beans. A null result or an exception sends 13; a non-null
	 * list, even an empty one, sends 14.
	 */
	private void getComments2Http() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					beans = fbus.getbeansById2Http(userId, token,
							essay.getEssayId(), page);
					if(beans !=null){
						handler.sendEmptyMessage(14);
					}else{
						handler.sendEmptyMessage(13);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(13);
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}


	private void operaction(final int which) {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// action works as a lock against double taps. It is cleared here and set back to true
			// by handler cases 5, -5 and -6, or by releaseActionLock when the request fails.
			if (action) {
				action = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							int status = fbus.operaction2Http(userId, token,
									essay.getEssayId(), which);
							if(status==0){
								Message msg = new Message();
								Bundle bundle = new Bundle();
								// which 0 gives message 5, the like-success case; the bundle
								// carries the same value.
								bundle.putInt("which", which + 5);
								msg.setData(bundle);
								msg.what = which + 5;
								handler.sendMessage(msg);
							} else {
								releaseActionLock();
							}
						} catch (Exception e) {
							e.printStackTrace();
							releaseActionLock();
						}
					}
				}).start();
			}
		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接",
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		}
	}

	/**
	 * Posting to the handler makes the lock be written on the UI thread, the same thread that
	 * reads it in operaction and operaction_cancel.
	 */
	private void releaseActionLock() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				action = true;
			}
		});
	}

	private void operaction_cancel(final int which) {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			if (action) {
				action = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							int status = fbus.operaction_cancel(userId, token,
									essay.getEssayId(), which);
							// which 0 maps to -5 (like cancelled) and 1 to -6 (dislike cancelled).
							// A non-zero status or an exception only releases the lock.
							if (status == 0&&which==0) {
								handler.sendEmptyMessage(-5);
							}else if(status == 0&&which==1){
								handler.sendEmptyMessage(-6);
							}else{
								releaseActionLock();
							}
						} catch (Exception e) {
							e.printStackTrace();
							releaseActionLock();
						}
					}
				}).start();
			}
		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接",
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		}
	}

	/**
	 * num 0 sends 2 (posted), 1 sends 3, 2 sends 4, -1 sends -1, and an exception sends 4; any
	 * other value sends no message.
	 */
	private void postingComment2Http(final int id, final String content) {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						int note = NetworkDetector.note_Intent(context);
						// Reads user, so getUserById2db must have loaded it; the network type is
						// checked again inside the thread and passed along.
						int num = fbus.commentEssay2Http(userId, token, note,
								user.getName(), CalendarUtils.getDateTime(),
								user.getUserImg(), id, content);
						if (num == 0) {
							handler.sendEmptyMessage(2);
						} else if(num == 1){
							handler.sendEmptyMessage(3);
						}else if(num == 2){
							handler.sendEmptyMessage(4);
						}else if(num == -1){
							handler.sendEmptyMessage(-1);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(4);
						e.printStackTrace();
					}
				}
			});
			thread.start();

		} else {
			// Offline, the submit button is re-enabled and the reply target cleared before the
			// toast.
			commentDefault();
			Toast	toast = Toast.makeText(context,"提交失败，请检查网络连接。",Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		}
	}

	private void reportPost2Http() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int note = NetworkDetector.note_Intent(context);
					// -1 maps to -2 (network toast, then failure toast), 0 to 9, 1 to 10, and
					// anything else to 11. An exception also maps to 10.
					int num = fbus.reportPostBy2gHttp(essay.getEssayId(),
							userId, token, note);
					if (num == -1) {
						handler.sendEmptyMessage(-2);
					} else if (num == 0) {
						handler.sendEmptyMessage(9);
					} else if (num == 1) {
						handler.sendEmptyMessage(10);
					} else {
						handler.sendEmptyMessage(11);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(10);
				}
			}
		});
		thread.start();
	}

	private void getUserById2db() {
		try {
			// If the lookup throws, the trace is printed and user keeps its previous value.
			user = u2hb.getUser(userName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void commentDefault() {
		// Clears the reply target, re-enables the submit button and closes the keyboard; position
		// and the hint are left as they are.
		commentId = 0;
		fTJTx.setBackgroundResource(R.drawable.bg_zlp_lt_posting);
		fTJTx.setClickable(true);
		SoftInputManage.close(context,fEditTx);
	}

	private void sendDashang(final ForumDashangBean bean) {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Status 0 sends 990 with the bean, 4 sends 991 (already rewarded), and
						// any other status or an exception sends 992.
						int status = fbus.sendDashangToweb(userId,token,bean);
						if (status == 0) {
							Message m = new Message();
							m.what = 990;
							m.obj = bean;
							handler.sendMessage(m);
						} else if(status == 4){
							handler.sendEmptyMessage(991);
						}else {
							handler.sendEmptyMessage(992);
						}
					} catch (Exception e) {
						Log.i("Exception", "打赏失败 Exception"+e.toString());
						handler.sendEmptyMessage(992);
					}

				}
			}).start();
		} else {
			Toast toast = Toast.makeText(context, "打赏失败，请检查网络连接",
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		}
	}


	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message re-enables refresh and load-more, including messages unrelated to
			// loading comments.
			arg = true;
			switch (msg.what) {
				case 0: //倒着刷新评论
					tishiTx.setVisibility(View.INVISIBLE);
					// Appends the last fetched page without clearing, then re-sorts and stops the
					// load-more animation.
					beansAll.addAll(beans);
					sortDataByTime(beansAll);
					fdlistviewAdapter.setBeans(beansAll);
					fdlistviewAdapter.notifyDataSetChanged();
					fLView.stopLoadMore();
					break;
				case 2: //评论成功
					Toast toast =Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					}else{
						VdsAgent.showToast(toast);
					}
					fEditTx.setText("");
					fEditTx.setHint("");
					// Adds one to the number now shown, e.g. "7" becomes "8"; the text must be a
					// plain integer.
					fPlTx.setText(String.valueOf(Integer.valueOf(fPlTx
							.getText().toString().trim()) + 1));
					commentDefault();
					// Reloads from page 1, so the new comment shows up in place of the old list.
					page=1;
					getComments2Http();//刷新评论
					SoftInputManage.close(context, fEditTx);
					commentNum++;
					essay.setCommentNum(commentNum);
					all_comments_num_tv.setText("（"+essay.getCommentNum()+"）");
					Intent intent = new Intent();
					intent.putExtra("num", commentNum);
					// Result code 1 hands the new count back to the caller as "num".
					setResult(1,intent);
					break;
				case 3:
					Toast toast1 =Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT);
					if (!(toast1 instanceof Toast)) {
						toast1.show();
					}else{
						VdsAgent.showToast(toast1);
					}
					commentDefault();
					break;
				case 4:
					Toast toast2 =Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT);
					if (!(toast2 instanceof Toast)) {
						toast2.show();
					}else{
						VdsAgent.showToast(toast2);
					}
					commentDefault();
					break;
				case -1:
					Toast toast3 =Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT);
					if (!(toast3 instanceof Toast)) {
						toast3.show();
					}else{
						VdsAgent.showToast(toast3);
					}
					commentDefault();
					break;
				case 5: //点赞
					// A like sets operation 0, adds one to the count, and returns result 2; case
					// -5 undoes both and returns -2.
					essay.setOperation(0);
					essay.setGood(essay.getGood() + 1);
					fZlTx.setText(String.valueOf(essay.getGood()));
					goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
					action = true;
					setResult(2); //回去刷新
					break;
				case -5: 
					essay.setOperation(-1);
					essay.setGood(essay.getGood() - 1);
					fZlTx.setText(String.valueOf(essay.getGood()));
					goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
					action = true;
					setResult(-2); //回去刷新
					break;
					
				case -6://取消点击踩
					// Cancelling a dislike only adjusts the essay and the result code 3; no view
					// changes here.
					essay.setOperation(-1);
					essay.setBad(essay.getBad() - 1);
					action = true;
					setResult(-3); //回去刷新
					break;
				case 9:
					Toast toast4 =Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT);
					if (!(toast4 instanceof Toast)) {
						toast4.show();
					}else{
						VdsAgent.showToast(toast4);
					}
					break;
				case 10:
					Toast toast5 =Toast.makeText(context, "举报失败,请再次请求!",
							Toast.LENGTH_SHORT);
					if (!(toast5 instanceof Toast)) {
						toast5.show();
					}else{
						VdsAgent.showToast(toast5);
					}
					break;
				case 11:
					Toast toast6 =Toast.makeText(context, "举报失败,登录失效!",
							Toast.LENGTH_SHORT);
					if (!(toast6 instanceof Toast)) {
						toast6.show();
					}else{
						VdsAgent.showToast(toast6);
					}
					break;
				case 13: //加载失败，或者网络连接
					tishiTx.setVisibility(View.VISIBLE);
					tishiTx.setText("加载失败");
					// On page 1 only the refresh header stops. A later page stops load-more and
					// steps page back, e.g. a failed page 3 leaves page 2, so the next load-more
					// asks for page 3 again.
					if (page == 1) {
						fLView.stopRefresh();
					} else {
						fLView.stopLoadMore();
						page--;
					}
					break;
				case 12:
					fLView.mFooterView.hide();
					fLView.stopLoadMore();
					break;
				case 14: //评论上啦，刷新
					// Page 1 clears beansAll, so a refresh replaces the list; later pages are
					// appended.
					if (page == 1) {  //加载清单
						beansAll.clear();
						fLView.setRefreshTime(FileSDcard.timeFormat(context));
						fLView.stopRefresh();
					} else {
						fLView.stopLoadMore();
					}
					// 当获取的数据小于5条，则不显示加载更多布局。
					if (beans.size() < 5) {
						fLView.setPullLoadEnable(false, true);
					} else {
						fLView.setPullLoadEnable(true, true);
					}
					if (beans!=null&&beans.size() > 0) { //beans所有没按评论时间处理过的
						beansAll.addAll(beans);
						sortDataByTime(beansAll);
						fdlistviewAdapter.setBeans(beansAll);
						fdlistviewAdapter.notifyDataSetChanged();
					}
					// The hint text shows only when no comments are left after merging.
					if (beansAll == null || beansAll.size() == 0) {
						tishiTx.setVisibility(View.VISIBLE);
					} else {
						tishiTx.setVisibility(View.INVISIBLE);
					}
					break;
				case 20:// 删除成功
					// Result 4 tells the caller the post is gone; both delete paths end here.
					setResult(4);
					finish();
					break;
				case 21:// 删除失败
					Toast toast7 =Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT);
					if (!(toast7 instanceof Toast)) {
						toast7.show();
					}else{
						VdsAgent.showToast(toast7);
					}
					break;
				case 22:// 删除评论
					if(beansAll.size()==0){
						tishiTx.setVisibility(View.VISIBLE);
					}
					// Called after a comment was removed from beansAll. The count is never taken
					// below 0, and the new value goes back to the caller as "num" with result 1.
					sortDataByTime(beansAll);
					fdlistviewAdapter.setBeans(beansAll);
					fdlistviewAdapter.notifyDataSetChanged();
					if(commentNum>0){
						commentNum--;
					}
					essay.setCommentNum(commentNum);
					all_comments_num_tv.setText("（"+essay.getCommentNum()+"）");
					Intent intent2 = new Intent();
					intent2.putExtra("num", commentNum);
					setResult(1,intent2);
					break;
				case 24:// 收藏
					Toast toast8 =Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT);
					if (!(toast8 instanceof Toast)) {
						toast8.show();
					}else{
						VdsAgent.showToast(toast8);
					}
					essay_collection_image
							.setBackgroundResource(R.drawable.essay_detail_collection_s);
					// Result 5 tells the caller the post was collected.
					setResult(5);
					break;
				case -24:// 收藏失败
					Toast toast9 =Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT);
					if (!(toast9 instanceof Toast)) {
						toast9.show();
					}else{
						VdsAgent.showToast(toast9);
					}
					essay_collection_image
							.setBackgroundResource(R.drawable.essay_detail_collection);
					break;
				case 25:// 设置置顶
					int type = msg.arg1;
					int setType = msg.arg2;
					switch (setType) {
					case 0:// 置顶，加精
						if (type == 0) {
							Toast toast10 =Toast.makeText(context, "置顶成功",
									Toast.LENGTH_SHORT);
							if (!(toast10 instanceof Toast)) {
								toast10.show();
							}else{
								VdsAgent.showToast(toast10);
							}
							isTopPost = 1;
						} else {
							Toast toast11 =Toast.makeText(context, "加精成功",
									Toast.LENGTH_SHORT);
							if (!(toast11 instanceof Toast)) {
								toast11.show();
							}else{
								VdsAgent.showToast(toast11);
							}
							isEssence = 1;
						}
						break;
					case 1:// 取消置顶，加精
						if (type == 0) {
							Toast toast12 =Toast.makeText(context, "取消置顶成功",
									Toast.LENGTH_SHORT);
							if (!(toast12 instanceof Toast)) {
								toast12.show();
							}else{
								VdsAgent.showToast(toast12);
							}
							isTopPost = 0;
						} else {
							Toast toast13 =Toast.makeText(context, "取消加精成功",
									Toast.LENGTH_SHORT);
							if (!(toast13 instanceof Toast)) {
								toast13.show();
							}else{
								VdsAgent.showToast(toast13);
							}
							isEssence = 0;
							// Cancelling essence also closes the screen; the other three outcomes
							// keep it open.
							finish();
						}
						break;
					}
					break;
				case -25:// 设置失败
					Toast toast14 =Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT);
					if (!(toast14 instanceof Toast)) {
						toast14.show();
					}else{
						VdsAgent.showToast(toast14);
					}
					break;
				case 26:// 取消悬赏
					essay.setIsReward(0);
					// Index 0 is the reward-cancel item that initInstance put at the front of
					// list2.
					list2.remove(0);// 移除取消悬赏的item
					fReward.setVisibility(View.GONE);
					progress.dismiss();
					setResult(4);
					break;
				// There is no break here, so -2 falls into -26: both toasts show and the progress
				// dialog is dismissed.
				case -2:// 网络不可用，之后同样提示操作失败
					Toast toast16 =Toast.makeText(context,
							R.string.network_isnot_available, Toast.LENGTH_SHORT);
					if (!(toast16 instanceof Toast)) {
						toast16.show();
					}else{
						VdsAgent.showToast(toast16);
					}
				case -26:// 取消悬赏失败
					progress.dismiss();
					Toast toast15 =Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT);
					if (!(toast15 instanceof Toast)) {
						toast15.show();
					}else{
						VdsAgent.showToast(toast15);
					}
					break;
				case 88://弹出打赏框
					// Expects a ForumDashangBean in msg.obj and opens the same reward popup as the
					// post reward, anchored at the bottom of the main layout.
					ForumDashangBean bean0 = (ForumDashangBean) msg.obj;
					menuWindow = new DashangPopupWindow(CommunicationDetialActivity.this, handler, userId, token, spu,bean0);
					menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					View anchor = findViewById(R.id.main_forum_detail);
					if (!(menuWindow instanceof PopupWindow)) {
						menuWindow.showAtLocation(anchor,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						VdsAgent.showAtLocation((PopupWindow) menuWindow, anchor,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
					break;
				case 99:
					SoftInputManage.close(context, fEditTx);
					// Expects a ForumDashangBean in msg.obj; the keyboard is closed before the
					// reward request starts.
					ForumDashangBean bean = (ForumDashangBean) msg.obj;
					sendDashang(bean);
					break;
				case 990://打赏成功的标识，刷新界面
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager) context.getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(fEditTx.getWindowToken(),0);
					ForumDashangBean paidBean = (ForumDashangBean) msg.obj;
					// A negative position means the post was rewarded; otherwise it indexes
					// beansAll, and an out-of-range index updates nothing but still shows the
					// success toast.
					int pos = paidBean.getPosition();
					if(pos<0){//给帖子打赏
						shang_image.setBackgroundResource(R.drawable.essay_detail_yishang);
						//打赏数量增加
						essay.setDashangNum( essay.getDashangNum() + 1);
						essay.setYiShang(1);
						//总积分加上本次使用的积分
						essay.setAllDashangNum( essay.getAllDashangNum() + paidBean.getPaynum());
						//刷新打赏总积分
						essay_shang_text.setText( essay.getAllDashangNum()+ "");

						Intent intent1 = new Intent();
						//帖子打赏标志
						intent1.putExtra("yishang", 1);
						intent1.putExtra("jifenshu", paidBean.getPaynum());
						// Result 6 carries the rewarded flag and the points just paid.
						setResult(6, intent1);

						if (essay.getDashangNum() == 0) {
							essay_shang_num_rl.setVisibility(View.GONE);
						} else {
							essay_shang_num_rl.setVisibility(View.VISIBLE);
							essay_shang_num_tv.setText(essay.getDashangNum() + "人打赏（积分+"
									+ essay.getAllDashangNum() +"）");
						}
					}else{//给评论打赏
                        if(beansAll.size()>pos){
							beansAll.get(pos).setIsexcpt(1);
							//总积分等于以前的加上此次的积分
							beansAll.get(pos).setPaycount(beansAll.get(pos).getPaycount() + paidBean.getPaynum());
							//打赏用户数+1
							beansAll.get(pos).setExcptcount(beansAll.get(pos).getExcptcount() + 1);

							fdlistviewAdapter.setBeans(beansAll);
							fdlistviewAdapter.notifyDataSetChanged();
                        }
					}
					
					Toast toast17 = Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT);
					if (!(toast17 instanceof Toast)) {
						toast17.show();
					}else{
						VdsAgent.showToast(toast17);
					}
					break;
				case 991://打赏失败,不可重复打赏
					//隐藏软键盘
					InputMethodManager imm1 = (InputMethodManager) context.getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm1.hideSoftInputFromWindow(fEditTx.getWindowToken(),0);
					Toast toast18 = Toast.makeText(context, "打赏失败,不可重复打赏！", Toast.LENGTH_SHORT);
					if (!(toast18 instanceof Toast)) {
						toast18.show();
					}else{
						VdsAgent.showToast(toast18);
					}
					break;
				case 992://声明打赏失败的Handler，隐藏软键盘
					//隐藏软键盘
					InputMethodManager imm2 = (InputMethodManager) context.getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm2.hideSoftInputFromWindow(fEditTx.getWindowToken(),0);
					Toast toast19 = Toast.makeText(context, "打赏失败", Toast.LENGTH_SHORT);
					if (!(toast19 instanceof Toast)) {
						toast19.show();
					}else{
						VdsAgent.showToast(toast19);
					}
					break;
				case -88://不能给自己打赏
					Toast toast20 = Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT);
					if (!(toast20 instanceof Toast)) {
						toast20.show();
					}else{
						VdsAgent.showToast(toast20);
					}
					break;
				case -77:
					Toast toast21 = Toast.makeText(context, "已经打赏过该评论，不能重复打赏！", Toast.LENGTH_SHORT);
					if (!(toast21 instanceof Toast)) {
						toast21.show();
					}else{
						VdsAgent.showToast(toast21);
					}
					break;
			}
		}
	};

	// 排序，时间高的靠上。新的靠上
	private void sortDataByTime(ArrayList<Comment> beansAll2) {
		// Newest first. A time that fails to parse counts as 0. E.g. lhs at 2000 ms and rhs at
		// 1000 ms returns -1, so lhs goes first.
		Collections.sort(beansAll2, new Comparator<Comment>() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public int compare(Comment lhs, Comment rhs) {
				long t1 = 0;
				long t2 = 0;
				String p1 = lhs.getTime();
				String p2 = rhs.getTime();
				Log.i("sortDataByTime", "time" +p1);
				Log.i("sortDataByTime", "time" +p2);
				// A new formatter is built on each comparison, with the same pattern the header
				// uses for the post time.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
				try {
					Date date1 = format.parse(p1);
					t1 = date1.getTime();
				} catch (Exception exception) {
				}
				try {
					Date date2 = format.parse(p2);
					t2 = date2.getTime();
				} catch (Exception exception) {
				}
				return t1 > t2 ? -1 : (t1 < t2 ? 1 : 0);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Ignored while a fetch is still running, until the next handler message sets arg back to
		// true.
		if (arg) {
			new NetworkDetector();
			int netWork = NetworkDetector.note_Intent(context);
			if (netWork != 0) {
				arg = false;
				page = 1;
				getComments2Http();
			} else {
				fLView.stopRefresh();
				Toast toast = Toast.makeText(context, "刷新失败，请检查网络连接。",
						Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (arg) {
			int netWork = NetworkDetector.note_Intent(context);
			if (netWork != 0) {
				arg = false;
				// page rises before the fetch; handler case 13 lowers it again if the fetch fails.
				++page;
				getComments2Http();
			} else {
				fLView.stopLoadMore();
				Toast toast = Toast.makeText(context, "加载失败，请检查网络连接。",
						Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		}
	}

	/*
	 * 隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed close the keyboard on press, provided some view
		// holds focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
				SoftInputManage.close(context, fEditTx);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(fEditTx.getWindowToken(), 0); // 强制隐藏键盘
			}
		}
		// Returns false so the list and the image grid still scroll and take clicks after the
		// keyboard is hidden.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		audioUrl = "";
		// Clears the audio URL and sets page to 0 as the screen goes away.
		page = 0;
		finish();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() { // 界面转到后台时停止语音播放
		super.onPause();
		// The player state is static and shared, so whichever player is running stops when this
		// screen leaves the foreground.
		if (ForumAudioPlayClickListener.currentPlayListener != null
				&& ForumAudioPlayClickListener.isPlaying) {
			ForumAudioPlayClickListener.currentPlayListener.stop();
		}
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Only replaces the stored intent; essay and the header are not read again from it.
		this.setIntent(intent);
	}
	
	private PopupWindowBottom popupWindowBottom = new PopupWindowBottom();

	
	/**
	 * Static, so it needs only the essay and a context. The share text is the headline followed by
	 * a fixed link with the essay id appended, and the share image URL is fixed.
	 */
	public static void showShare(Essay essay,Context context) {
		String url = "http://share.example/Preview/bbsinfomsg?msgid=";
		String title = " 论坛好贴分享\n";
		url = url+essay.getEssayId();
		String message = essay.getHeadLine() + url;
		ShareDialog shareDialog = new ShareDialog(context);
		shareDialog.setTitle(title);
		shareDialog.setMessage(message);
		shareDialog.setUrl(url);
		shareDialog.setImageUrl("http://share.example/uploadfiles/shareimg/icon_share.jpg");
		shareDialog.show();
	}

	
}
