/*
 * Shows one surgery entry passed in as an OperationBean extra: a header with a video player or
 * cover image, then rating, related diseases, text sections, contributions, drugs, questions, and
 * a paged comment list below them. The detail comes from OperationDetailViewModel, and its
 * LiveData observers call refreshDetailUI and keep the favourite icon in step. Questions (type
 * 37), comments (type 31), contributions, deletes and scoring run on plain worker threads. These
 * threads store results in fields and post message codes to handler, and processHandlerMessage
 * then applies them to the shared lists and adapters. Posting results arrive as a local broadcast,
 * and long-press menu choices return through EventBus as CommentOperateEvent, using list_type to
 * pick the list. onCreate must call getIntentData, initInstance, initWidget and initData in that
 * order, because each step needs fields the previous one set.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.ContributionAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OperationCommentAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OperationDetailItemAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OperationDiseaseAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OperationVideoItemAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.view.AskDialogFragment;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.view.ScorePopWindow;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.SpinerPopWindow;
import com.solvezo.zhenlipai.adapter.MediEncycloDrugTypeLastAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;
import com.solvezo.zhenlipai.common.entites.MedicationTestBean;
import com.solvezo.zhenlipai.common.entites.OPerationContributionBean;
import com.solvezo.zhenlipai.common.entites.OPerationVideoBean;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.OperationDetailBean;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.common.PermissionChecker;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for header buttons, as the edit bar's listener, as the comment
 * list's refresh and load-more listener, and as the item click and long-click listener; the
 * long-click method also serves ask_lv, so it tells the two lists apart by view id.
 */
public class OperationDetailTestActivity extends Hilt_OperationDetailTestActivity implements OnClickListener,MyCommentEditMenu.CommentEditMenuListener,
YListView.IXListViewListener,OnItemClickListener,OnItemLongClickListener{

	/**
	 * Turns the status extra into a handler message: 0 leads to case 36, which reloads questions
	 * from page 1; HTTP 500 leads to case -5, the rejected-content toast; any other value leads to
	 * case 35, the failure toast.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {
		/**
		 * 接收发帖结束后的广播
		 */
		@Override
		public void onReceive(Context arg0, Intent intet) {
			Log.e("BroadcastReceiver", "接收发帖结束后的广播");
			if (intet.getAction().equals("com.solvezo.zhenlipai.piccomment")) {
				// Bundle.getInt returns 0 for a missing key, so a broadcast without a status extra
				// is handled as a success.
				int status=intet.getExtras().getInt("status");
				if (status==0) {
					handler.sendEmptyMessage(36);
				}else if (status==HttpURLConnection.HTTP_INTERNAL_ERROR){//内容不合法		
					handler.sendEmptyMessage(-5);
				}
				else {
					handler.sendEmptyMessage(35);
				}
	                    
			}
		}
	}
	/**
	 * Registered with LocalBroadcastManager in initInstance and unregistered in onDestroy, so it
	 * hears only broadcasts sent while this activity exists.
	 */
	ReceiveBroadCast receiveBroadCast;
	private OperationDetailViewModel mViewModel;
	
	private RelativeLayout allLayout;
	private AudioManager audioManager;
	/**
	 * 评分弹窗
	 */
	ScorePopWindow scorePopWindow;
	/**
	 * 视频播放相关控件
	 */
	private OrientationUtils orientationUtils;
	private StandardGSYVideoPlayer gsyVideoPlayer;
	
	
	/**
	 * True while the player sits in smallVideoContainer. onScroll calls the two change methods on
	 * every scroll step, and both check this flag so the view is moved only on a real transition.
	 */
	private boolean smallFlag=false;
	
	private FrameLayout smallVideoContainer;
	/**
	 * Written by noVideoViewShow and hasVideoViewShow to record whether the cover image or the
	 * player is the one showing.
	 */
	private boolean novideoflag=true;
	private ArticleComment articleComment;
	/**
	 * Receives the message codes posted by worker threads, the broadcast receiver and the dialogs'
	 * results; processHandlerMessage acts only on messages whose target is this handler.
	 */
	Handler handler = new WeakHandler(this);
	/**
	 * Backing list shared with commentsAdapter. Each loaded page is appended here, and page 1
	 * clears it first. After every change the whole list is re-sorted newest first.
	 */
	private final List<CommonComment> commentList_all = new ArrayList<>();
	/**
	 * Article type sent with comment loads, comment deletes and CommentDialogFragment; questions
	 * use DATA_TYPE_TW instead.
	 */
	private final int DATA_TYPE = 31;
	/**
	 * Comment page to request next. onRefresh and successful posts set it to 1, and onLoadMore
	 * raises it before the request. Case -1 lowers it again when a later page fails, so a retry
	 * asks for the same page.
	 */
	private int page = 1;
	/**
	 * Id of the comment or question being replied to, or 0 for a new top-level post. Each path
	 * that opens a dialog sets it first, and resetSendButton puts it back to 0.
	 */
	private int fatherId = 0;
	private YListView commonListview;
	private InputMethodManager inputManager;
	private int position = 0;
	private int comentUserId;
	private String editHintStr;
	private boolean ispraiseFlag;
	private String articleId;
	private OperationCommentAdapter commentsAdapter;
	private int pingLunNum;
	private CommonBusinness commonBusinness;
	private OperationEncyBusiness business;
	/**
	 * Result of the last delete request, read by cases 3 and 13. 0 removes the item, 3 means the
	 * original was already gone and triggers a reload, and 1 or 2 show a failure toast. Local-only
	 * entries set it to 0 directly.
	 */
	private int deleteStatus = -1;
	/**
	 * Points granted for the last share. It is written on the share worker thread and read in the
	 * runnable posted back to the UI thread, where only a positive value shows a toast.
	 */
	private int integral;
	/**
	 * 头部布局控件
	 */
	private FrameLayout video_fl;
	private RelativeLayout pingfen_rl;
	private LinearLayout header_layout;
	private TextView score_tv;
	private ImageView back_iv;
	private ImageView share_iv;
	private ImageView save_iv;
	private ImageView jiucuo_iv;
	private ImageView smallimg_iv;
	private ProgressBar contributionlist_more_pb;
	private ProgressBar ask_more_pb;
	
	private RatingBar ratingbar;
	private TextView scoremsg_tv;
	private TextView pingfen_tv;
	private ViewGroup pingfen_fl;
	private TextView all_comments_num_tv;
	private TextView operation_name;
	private TextView tv_item0;
	private TextView tv_item1;
	private TextView open_tv;
	private LinearLayout detail_ll;
	private ListView detail_lv;
	private OperationDetailItemAdapter adapter;
   
	private TextView readnum_tv;
	ContributionAdapter adapterContribution;
	private TextView contributionlist_more_tv;
	private OperationBean operationBean;
	private TextView ask_more_tv;
	private ImageView publish_ask_iv;
	private RelativeLayout ask_more_rl;
	private LinearLayout ask_ll;
   

	private ImageView open_iv;
	private ImageView operation_detail_menu_iv;
	private View views;
	private GridView mGridView;

	private ListView moredis_listview;

	/**
	 * Number of detail sections the header menu offers. initPopWindow sets it, and onClick checks
	 * it, so a value of 0 keeps the menu closed.
	 */
	private int popNum;

	private OperationDiseaseAdapter adapter_od;
	private SpinerPopWindow mSpinerPopWindow00;
	private RelativeLayout open_rl;
	private ListView ask_lv;
	private ArticleComment articleComment_tw;
	private TextView conmment_title_tv;
	private LinearLayout conmment_title_ll;
	private ListView contributionlist_lv;
	
	/**
	 * Holds the response of the most recent page-1 comment load.
	 */
	private ArticleComment articleComment_first;
	/**
	 * Last comment page received. Case 1 appends it to commentList_all and uses its size to decide
	 * whether more pages can be loaded.
	 */
	private List<CommonComment> commentList_page = new ArrayList<>();
	private LinearLayout contributionlist_ll;
	private RelativeLayout noask_rl;
	
	private FloatingActionButton video_fab;
	private FloatingActionButton camera_fab;
	
	private MediEncycloDrugTypeLastAdapter adapter_m;
	private LinearLayout mediency_ll;
	private LinearLayout mediMore;
	private ListView listview_m;
	private String commentStr;
	private OperationCommentAdapter adapter_tw;
	/**
	 * Index of the section last chosen in the header menu.
	 */
	private int popSelecteNum;
	
	private MyCommentEditMenu commentEditMenu;
	private LayoutInflater mInflater;
	private View mHeaderView1;
	private View mHeaderView2;
	/**
	 * Screen size in pixels, read in initWidget and again in openListdata before the video grid is
	 * sized.
	 */
	private  int WIDTH =0;
	private  int HEIGHT =0;
	private String currentVideoUrl;
	private ClipboardManager cm;
	/**
	 * Empty list given to the detail adapter at construction; refreshDetailUI later hands the
	 * adapter its sections through setCases.
	 */
	private final ArrayList<KeyMapBean> detaillist = new ArrayList<>();
	/**
	 * Measured height for each detail row position, filled by the adapter's height listener and
	 * summed by setListViewHeightBasedOnChildren. It is cleared when the menu switches section, so
	 * old rows stop counting.
	 */
	HashMap<Integer, Integer> lvheight = new HashMap();

	/**
	 * Last page fetched by loadMoreContributionList; case 30 appends it to contributions_all.
	 */
	private List<OPerationContributionBean> contributions_page = new ArrayList();
	/**
	 * List shown by adapterContribution. refreshDetailUI fills it from the detail, keeping only
	 * the first two entries when there are more. showMoreContribution expands it, and case 30
	 * appends later pages.
	 */
	private List<OPerationContributionBean> contributions_all   = new ArrayList();
	
	/**
	 * Contribution page number, raised by showMoreContribution before each load of the next page.
	 */
	private int page_con = 1;
	/**
	 * Whether the camera button is showing; onGetMoreBtnClicked flips it and swaps the edit bar
	 * icon to match.
	 */
	private boolean cameraShowflag=false;
	/**
	 * Last medication lookup result, written on the worker thread in getMediData and read in its
	 * UI runnable; a failed lookup leaves the previous value in place.
	 */
	MedicationTestBean bean =null;
	private BasicLevelBusiness basicLevelBusiness;
	ArrayList<CommonNameDrug> list_m = new ArrayList();
	
	
	/**
	 * Operation type name copied from the intent in getIntentData and used as the medication
	 * lookup query.
	 */
	private String searchkey = "";
	/**
	 * Question page to request next. ask_more_tv raises it, and cases 36 and 13 (status 3) set it
	 * back to 1. Case -52 lowers it after a failed later page.
	 */
	private int page2 = 1;
	/**
	 * getAskData posts its page to the UI only while this is 1.
	 */
	private int selectType = 1;
	private List<CommonComment> commentList_page_tw = new ArrayList();
	private final List<CommonComment> commentList_all_tw   = new ArrayList();
	/**
	 * Article type for questions, used in question loads, in AskDialogFragment and in question
	 * deletes.
	 */
	private final static int DATA_TYPE_TW= 37;
	/**
	 * Set by onItemLongClick and read by showPop and onEventMessage, so the position in a
	 * CommentOperateEvent is looked up in the list that was long-pressed.
	 */
	private int list_type = 0;//0  问答列表 1 评论列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operation_detials);
		// The ViewModel is scoped to this activity, so it and its LiveData outlive configuration
		// changes.
		mViewModel = new ViewModelProvider(this).get(OperationDetailViewModel.class);

		// LiveData delivers values only once the activity is started, so these observers first
		// fire after onCreate has built the widgets. Each non-null detail is rendered by
		// refreshDetailUI.
		mViewModel.getOperationDetail().observe(this, data -> {
			if (data != null) {
				refreshDetailUI(data);
			}
		});

		// The favourite button stays disabled while a toggle is in flight; a null value counts as
		// not processing.
		mViewModel.getFavProcessing().observe(this, processing -> {
			if (processing != null && processing) {
				if (save_iv != null) {
					save_iv.setEnabled(false);
				}
			} else {
				if (save_iv != null) {
					save_iv.setEnabled(true);
				}
			}
		});

		// This LiveData also carries successes. Whenever source and message are set, the message
		// is toasted. A success for collect or cancel-collect also updates the cached detail's
		// iscollection flag and the icon.
		mViewModel.getError().observe(this, error -> {
			if (error != null && error.source != null && error.stateMessage != null) {
				Toast.makeText(context, error.stateMessage, Toast.LENGTH_SHORT).show();
				if ("collect".equals(error.source)) {
					if ("success".equals(error.errorType)) {
						OperationDetailBean dbean1 = mViewModel.getOperationDetail().getValue();
						if (dbean1 != null) {
							dbean1.setIscollection(1);
							save_iv.setImageResource(R.drawable.operation_save_s);
						}
					}
				} else if ("cancel-collect".equals(error.source)) {
					if ("success".equals(error.errorType)) {
						OperationDetailBean dbean1 = mViewModel.getOperationDetail().getValue();
						if (dbean1 != null) {
							dbean1.setIscollection(0);
							save_iv.setImageResource(R.drawable.operation_save);
						}
					}
				}
			}
		});
		// getIntentData sets operationBean, and initInstance reads its type id and builds the
		// adapters. initWidget inflates the headers and attaches those adapters, and initData
		// starts the loads that fill them.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
    

    /**
     * 进入后台暂停播放
     */
    @Override
    protected void onPause() {
        super.onPause();
		OperationDetailBean dbean = mViewModel.getOperationDetail().getValue();

        // Pauses only when a detail with a non-empty video URL has loaded and the player exists;
        // before the detail arrives nothing is paused.
        if (dbean != null
				&& dbean.getVideoUrl() != null
				&& !dbean.getVideoUrl().equals("")
				&& gsyVideoPlayer != null) {
        	gsyVideoPlayer.getCurrentPlayer().onVideoPause();
        }
    }
    /**
     * 恢复播放
     */
    @SuppressLint("SourceLockedOrientationActivity")
	@Override
    protected void onResume() {
        super.onResume();
		OperationDetailBean dbean = mViewModel.getOperationDetail().getValue();

        // Resumes under the same conditions onPause uses for pausing.
        if (dbean != null
				&& dbean.getVideoUrl() != null
				&& !dbean.getVideoUrl().equals("")
				&& gsyVideoPlayer != null) {
        	 gsyVideoPlayer.getCurrentPlayer().onVideoResume(false);
        }
       
    }



	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Kept for onKeyDown, which turns the volume keys into music-stream volume changes.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
	    // The type name becomes searchkey for the medication lookup. Later steps call
	    // operationBean's getters directly, so this extra must be present.
	    operationBean = (OperationBean) getIntent().getParcelableExtra("OperationBean");
	    if (operationBean!=null) {
			if (operationBean!=null) {
				String typeName = operationBean.getTypeName();
				searchkey  = typeName;
			}
		}
		
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Listens for the posting-result action that ReceiveBroadCast turns into cases 36, 35 or
		// -5.
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
	    filter.addAction("com.solvezo.zhenlipai.piccomment");
	    LocalBroadcastManager.getInstance(this).registerReceiver(
	    		receiveBroadCast, filter);
	    
		business = OperationEncyBusinessImpl.getInstance(context);
		commonBusinness=CommonBusinnessImpl.getInstance();
		//对提问
		adapter_tw = new OperationCommentAdapter(1,handler,context, userId, token,
				DATA_TYPE_TW, (ArrayList) commentList_all_tw,commonBusinness,
				false);
	    // Each adapter gets handler and the list it shows: adapter_tw shows questions (type 37)
	    // over commentList_all_tw, and this one shows comments (type 31) over commentList_all.
	    // Handler code that changes either list must also notify the matching adapter.
	    commentsAdapter = new OperationCommentAdapter(0,handler,
				context, userId, token,
				DATA_TYPE, (ArrayList) commentList_all,
				commonBusinness,
				true);
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		ispraiseFlag = false;
		novideoflag = true;
		// The operation's type id doubles as the article id for question and comment requests.
		articleId = operationBean.getTypeID();
		adapter = new OperationDetailItemAdapter(context, OperationDetailTestActivity.this, detaillist);
		adapterContribution = new ContributionAdapter(context, contributions_all);
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
		// adapter_m starts over list_m; getMediData later gives it a new list of at most two
		// drugs.
		adapter_m = new MediEncycloDrugTypeLastAdapter(context, list_m);
	}


	
	
	
	
	
	/**
	 * Inflates the first header: the video area, the back, share, favourite and correction
	 * buttons, and the cover image. It sets mInflater, which initHead2 reuses, so it must run
	 * first. It ends by showing the cover until a detail with a video arrives.
	 */
	void initHead1(){
		mInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		mHeaderView1 = mInflater.inflate(R.layout.head1_operation_detail, null);
		video_fl = (FrameLayout) mHeaderView1.findViewById(R.id.video_fl);
		gsyVideoPlayer = (StandardGSYVideoPlayer) mHeaderView1.findViewById(R.id.basicLv_onLine_videoView);
        //隐藏title
		gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
		ImageView backButton = gsyVideoPlayer.getBackButton();
		if (backButton!=null) {
			backButton.setVisibility(View.GONE);
		}
        
        //设置全屏按键功能
		ImageView fullscreenButton = gsyVideoPlayer.getFullscreenButton();
		if (fullscreenButton!=null) {
			fullscreenButton.setOnClickListener(new OnClickListener() {
			    @Override
			    public void onClick(View v) {
			            //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
			            gsyVideoPlayer.getCurrentPlayer().startWindowFullscreen(OperationDetailTestActivity.this, true, false);
			        }
			    });
		}
		
		
        // These are the same player options that setupGSYVideoPlayer later applies through its
        // builder. Auto-rotation stays off because the fullscreen callbacks drive rotation through
        // orientationUtils.
        gsyVideoPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        gsyVideoPlayer.setRotateViewAuto(false);
        gsyVideoPlayer.setLockLand(false);
		gsyVideoPlayer.setShowFullAnimation(false);
        gsyVideoPlayer.setNeedLockFull(true);
       
        back_iv = (ImageView) mHeaderView1.findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        share_iv = (ImageView) mHeaderView1.findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
		// Share, favourite and correction stay hidden until refreshDetailUI shows them, so they
		// cannot act before a detail is loaded.
		share_iv.setVisibility(View.GONE);
		save_iv = (ImageView) mHeaderView1.findViewById(R.id.save_iv);
		save_iv.setOnClickListener(this);
		save_iv.setVisibility(View.GONE);
		jiucuo_iv = (ImageView) mHeaderView1.findViewById(R.id.jiucuo_iv);
		jiucuo_iv.setOnClickListener(this);
		jiucuo_iv.setVisibility(View.GONE);
		smallimg_iv = (ImageView) mHeaderView1.findViewById(R.id.smallimg_iv);
		// The cover comes from the intent's bean, so it can show before the detail request
		// returns.
		GlideUtils.display(context, smallimg_iv, operationBean.getSurgeryImg());
		noVideoViewShow();
	}
	
	
	
	
	
	/**
	 * Inflates the second header with drugs, rating, name, diseases, detail sections,
	 * contributions and questions. It relies on mInflater from initHead1 and on the adapters built
	 * in initInstance.
	 */
	void initHead2(){
		mHeaderView2 = mInflater.inflate(R.layout.head2_operation_detail, null);
		noask_rl = (RelativeLayout) mHeaderView2.findViewById(R.id.noask_rl);
		mediency_ll = (LinearLayout) mHeaderView2.findViewById(R.id.mediency_ll);
		mediency_ll.setVisibility(View.GONE);
		mediMore = (LinearLayout) mHeaderView2.findViewById(R.id.meditest_mediusage_more);
		mediMore .setOnClickListener(this);
		listview_m = (ListView) mHeaderView2.findViewById(R.id.listview_m);
		listview_m.setAdapter(adapter_m);
		// Drugs with datatype 1 or 2 open the drug list route with instructionOrInterAction set to
		// 1, and any other datatype opens the instruction route. The size check skips taps on rows
		// that list_m does not hold.
		listview_m.setOnItemClickListener( new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
				
				if (list_m.size()>arg2) {
					CommonNameDrug commonNameDrug2 = list_m.get(arg2);
					if (commonNameDrug2.getDatatype()!=1&&commonNameDrug2.getDatatype()!=2) {
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("commonNameDrug",commonNameDrug2);
						FeatureRouter.getInstance().startFeatureComponent(OperationDetailTestActivity.this, "/mediEncyclo/instruction",
								mBundle);
					}else {
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("commonNameDrug",commonNameDrug2);
						mBundle.putInt("instructionOrInterAction", 1);
						FeatureRouter.getInstance().startFeatureComponent(OperationDetailTestActivity.this, "/mediEncyclo/drug/list",
								mBundle);
					}
				}
			}
		});
		ratingbar  = (RatingBar) mHeaderView2.findViewById(R.id.ratingbar);
		scoremsg_tv  = (TextView) mHeaderView2.findViewById(R.id.scoremsg_tv);
		pingfen_tv  = (TextView) mHeaderView2.findViewById(R.id.pingfen_tv);
		pingfen_fl  = (ViewGroup) mHeaderView2.findViewById(R.id.pingfen_fl);
		pingfen_fl.setOnClickListener(this);
		pingfen_rl = (RelativeLayout) mHeaderView2.findViewById(R.id.pingfen_rl);
		score_tv  = (TextView) mHeaderView2.findViewById(R.id.score_tv);
		// Rating, scorer count and score text come from the intent's bean; sendScoreTohttp updates
		// the same views after a successful score.
		if (operationBean!=null) {
			ratingbar.setRating(operationBean.getSurgeryScore());
			scoremsg_tv.setText("(已有"+operationBean.getScoreNum()+"个医生评分)");
			score_tv.setText(getFloatScore(operationBean.getSurgeryScore())+"分 ");
			// getIsScore 1 marks the entry as already scored, and onClick reads this label text to
			// decide whether the score popup may open.
			if (operationBean.getIsScore()==1) {
				pingfen_tv.setText("已评分");
			}
			else {
				pingfen_tv.setText("去评分");
			}
		}
		// Builds the score popup now so the first tap on pingfen_fl can show it.
		initHeadSelectPopup();
		
		//手术名称
		operation_name = (TextView) mHeaderView2.findViewById(R.id.operation_name);
		operation_name.setText(operationBean.getTypeName());
		tv_item0 = (TextView) mHeaderView2.findViewById(R.id.tv_item0);
		tv_item0.setOnClickListener(this);
		tv_item0.setVisibility(View.GONE);
		
		tv_item1 = (TextView) mHeaderView2.findViewById(R.id.tv_item1);
		tv_item1.setOnClickListener(this);
		tv_item1.setVisibility(View.GONE);
		
		readnum_tv = (TextView) mHeaderView2.findViewById(R.id.readnum_tv);
		readnum_tv.setText(operationBean.getReadNum());
		open_rl = (RelativeLayout) mHeaderView2.findViewById(R.id.open_rl);
		open_rl.setOnClickListener(this);
		open_rl.setVisibility(View.GONE);
		open_tv = (TextView) mHeaderView2.findViewById(R.id.open_tv);
		open_iv = (ImageView) mHeaderView2.findViewById(R.id.open_iv);
		moredis_listview = 	(ListView) mHeaderView2.findViewById(R.id.moredis_listview);
		operation_detail_menu_iv = (ImageView) mHeaderView2.findViewById(R.id.operation_detail_menu_iv);
		operation_detail_menu_iv.setOnClickListener(this);
		views = mHeaderView2.findViewById(R.id.scroll_ll);
		mGridView = (GridView) mHeaderView2.findViewById(R.id.testgrid);
		detail_ll = (LinearLayout) mHeaderView2.findViewById(R.id.detail_ll);
		detail_lv  = (ListView) mHeaderView2.findViewById(R.id.detail_lv);
		
		contributionlist_ll = (LinearLayout) mHeaderView2.findViewById(R.id.contributionlist_ll);
		contributionlist_more_tv  = (TextView) mHeaderView2.findViewById(R.id.contributionlist_more_tv);
		contributionlist_more_tv.setOnClickListener(this);
		contributionlist_more_pb = (ProgressBar) mHeaderView2.findViewById(R.id.contributionlist_more_pb);
		ask_more_rl = (RelativeLayout) mHeaderView2.findViewById(R.id.ask_more_rl);
		ask_ll = (LinearLayout) mHeaderView2.findViewById(R.id.ask_ll);
		ask_more_tv  = (TextView) mHeaderView2.findViewById(R.id.ask_more_tv);
		ask_more_tv.setOnClickListener(this);
		publish_ask_iv = (ImageView) mHeaderView2.findViewById(R.id.publish_ask_iv);
		publish_ask_iv.setOnClickListener(this);
		ask_more_pb = (ProgressBar) mHeaderView2.findViewById(R.id.ask_more_pb);
		ask_lv = (ListView) mHeaderView2.findViewById(R.id.ask_lv);
		ask_lv.setOnItemLongClickListener(this);
		ask_lv.setAdapter(adapter_tw);
		// Header rows are subtracted first. A tap on the user's own question opens a new question
		// with fatherId 0. A tap on anyone else's opens a reply to it, worded for an anonymous
		// author when getIsAnonymous is 1.
		ask_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int arg2, long arg3) {
				int headerViewsCount = ask_lv.getHeaderViewsCount();
				int position = arg2-headerViewsCount;
				if (position>=0&&position<commentList_all_tw.size()) {
					CommonComment commonComment = commentList_all_tw.get(position);
					fatherId = commonComment.getCommentid();
					if (userId==commonComment.getUserId()) {
						editHintStr = "发表提问";
						fatherId = 0;
					} else {
						if(commentList_all_tw.get(position).getIsAnonymous()==1){
							editHintStr = "回复给匿名用户";
						}else{
							editHintStr = "回复给"+commentList_all_tw.get(position).getNickName()+":";
						}
						
					}
					commentoastDialogFragment( 1,fatherId);
				}
			}
		});
		conmment_title_ll = (LinearLayout) mHeaderView2.findViewById(R.id.conmment_title_ll);
		conmment_title_tv = (TextView) mHeaderView2.findViewById(R.id.conmment_title_tv);
		contributionlist_lv = (ListView) mHeaderView2.findViewById(R.id.contributionlist_lv);
		contributionlist_lv.setAdapter(adapterContribution);
		// Entries with tid 0 play a video in place; all others open ContributionListActivity with
		// the tapped bean.
		contributionlist_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int arg2, long arg3) {
				if (contributions_all!=null) {
					if (contributions_all.size()>arg2) {
						final OPerationContributionBean operationTextBean = contributions_all.get(arg2);
						if (operationTextBean!=null) {
							if (operationTextBean.getTid()==0) {
								final String videoUrl = operationTextBean.getVideoUrl();
								Toast.makeText(context, "播放该视频", Toast.LENGTH_LONG).show();
								Log.i("contributionlist_ ", "..."+videoUrl);
								OperationDetailBean dbean = mViewModel.getOperationDetail().getValue();
								if (dbean!=null) {
									// Picks the grid cell to highlight: the last video whose URL
									// equals the tapped one wins, and 0 is used when none matches.
									// The search runs only when videoBeans has more entries than
									// the tapped row index, so row 3 with 3 videos keeps 0. Case 6
									// then highlights that cell and plays the URL.
									ArrayList<OPerationVideoBean> videoBeans = dbean.getVideoBeans();
									Message msg = new Message();
									msg.what = 6;
									int selectPosition = 0;
									if (videoBeans!=null) {
										if (videoBeans.size()>arg2) {
											for(int i=0;i<videoBeans.size();i++){
												if (videoUrl.equals(videoBeans.get(i).getVideoUrl())) {
													selectPosition = i;
												}
												
											}
										}
									}
									msg.arg1=selectPosition;
									msg.obj =  videoUrl;
								    handler.sendMessage(msg);
								}
								
								
							}else {
								Intent intent = new Intent(context, ContributionListActivity.class);
								intent.putExtra("OPerationContributionBean", operationTextBean);		
								startActivity(intent);
							}
							
							
						}
					}
					
				}
			
			}
		});
	}
	
	/**
	 * Rounds to one decimal: 4.26 becomes 42.6, rounds to 43 and returns 4.3, and 4.25 becomes
	 * 42.5, which Math.round takes up to 43.
	 */
	private float getFloatScore(float d){
		return Math.round(d*10)/10f;
	}
	/**
	 * Shows the cover instead of the player; used at start and whenever the detail or a chosen
	 * video has no URL.
	 */
	private void noVideoViewShow(){
		gsyVideoPlayer.setVisibility(View.GONE);
		smallimg_iv.setVisibility(View.VISIBLE);
		novideoflag = true;
	}
	private void hasVideoViewShow(){
		smallimg_iv.setVisibility(View.GONE);
		gsyVideoPlayer.setVisibility(View.VISIBLE);
		novideoflag = false;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		
		//获取屏幕宽度和高度像素
	    DisplayMetrics metrics = new DisplayMetrics(); 
		// Screen size in pixels for later layout maths.
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		WIDTH =metrics.widthPixels;
		HEIGHT =metrics.heightPixels;
		
		allLayout = (RelativeLayout) findViewById(R.id.allLayout);
		//视频播放相关控件
		
		initHead1();
		initHead2();
		commonListview = (YListView) findViewById(R.id.common_Listview);
		// Both headers are added before setAdapter. Each click handler on this list subtracts
		// getHeaderViewsCount to turn a row into a commentList_all index.
		commonListview.addHeaderView(mHeaderView1);
		commonListview.addHeaderView(mHeaderView2);
		commonListview.setXListViewListener(this);
		//点击回复，长按弹出操作菜单
		commonListview.setOnItemClickListener(this);
		commonListview.setOnItemLongClickListener(this);
		
		commonListview.setPullLoadEnable(true, false);
		commonListview.setAdapter(commentsAdapter);
		
		// The scroll position decides where the player sits. Once the first visible row index is 2
		// or more, it moves to the floating container, and at 0 or 1 it goes back into the first
		// header. Scrolling to row 3 shrinks it, and scrolling back to row 1 restores it.
		commonListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				if (arg1>=2)
		        {
		          changeToSmallVideoView();
		        }
		        else
		        {
		          changeToBigVideoView();
		        }
			}
			
		});
		//键盘弹出的菜单栏
		commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
		commentEditMenu.setCommentEditMenuListener(this);
		// The total count view stays hidden, but cases 1 and 3 still write the count into it.
		all_comments_num_tv = commentEditMenu.getCommentNumView();
		all_comments_num_tv.setVisibility(View.GONE);
		// The edit bar's comment icon serves as the camera toggle that onGetMoreBtnClicked
		// handles, starting in the closed state.
		commentEditMenu.getComment_iv().setImageResource(R.drawable.operation_camera_open);
		cameraShowflag = false;
		video_fab = (FloatingActionButton) findViewById(R.id.video_fab);
		camera_fab = (FloatingActionButton) findViewById(R.id.camera_fab);
		// video_fab stays hidden and has no listener; only camera_fab reacts to taps here.
		video_fab.setVisibility(View.GONE);
		video_fab.setOnClickListener(null);
		camera_fab.setVisibility(View.GONE);
		camera_fab.setOnClickListener(this);
		smallVideoContainer = (FrameLayout) findViewById(R.id.small_video_container);
		if (smallVideoContainer!=null) {
			smallVideoContainer.setVisibility(View.GONE);
		}
		// 外部辅助的旋转，帮助全屏
		orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
		// 初始化不打开外部的旋转
		orientationUtils.setEnable(false);
	
		
	}
	
	
	

	  /**
	   * A view can have only one parent, so the player leaves its current parent before it is
	   * added to the small container at full size. Tapping the small container scrolls the list to
	   * the top, which makes onScroll call changeToBigVideoView.
	   */
	  void changeToSmallVideoView()
	  {
		if (smallFlag) {
			return;
		}
		if ((gsyVideoPlayer == null)) {
			return;
		}
		  smallFlag = true;
		  ViewGroup localViewGroup = (ViewGroup)gsyVideoPlayer.getParent();
		  if (localViewGroup != null) {
			  localViewGroup.removeView(gsyVideoPlayer);
		  }
		  if (smallVideoContainer!=null) {
			smallVideoContainer.setVisibility(View.VISIBLE);
			smallVideoContainer.removeAllViews();
			smallVideoContainer.addView(gsyVideoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			smallVideoContainer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					commonListview.smoothScrollToPosition(0);
				}
			});
		}
	  }
	  /**
	   * Reverses changeToSmallVideoView. The container is emptied and loses its listener, and the
	   * player goes back as child 0 of video_fl, so the header's other children are drawn above
	   * it.
	   */
	  void changeToBigVideoView()
	  {
		  if (!smallFlag) {
				return;
			}
			if ((gsyVideoPlayer == null)) {
				return;
			}
		    smallFlag = false;
		    if (smallVideoContainer!=null) {
		    	smallVideoContainer.setVisibility(View.GONE);
		    	smallVideoContainer.removeAllViews();
		    	smallVideoContainer.setOnClickListener(null);
			}
		    
		    ViewGroup localViewGroup = (ViewGroup)gsyVideoPlayer.getParent();
		    if (localViewGroup != null) {
		    	localViewGroup.removeView(gsyVideoPlayer);
		    }
		    if (video_fl!=null) {
		    	video_fl.addView(gsyVideoPlayer,0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		    }
	  }

	/**
	 * Toggles the camera button; closing also hides video_fab and swaps the edit bar icon back.
	 */
	@Override
	public void onGetMoreBtnClicked() {
		ImageView commentIv = commentEditMenu.getComment_iv();
		if (! cameraShowflag) {
			cameraShowflag = true;
			camera_fab.setVisibility(View.VISIBLE);
			commentIv.setImageResource(R.drawable.operation_camera_close);
		}else {
			cameraShowflag = false;
			video_fab.setVisibility(View.GONE);
			camera_fab.setVisibility(View.GONE);
			commentIv.setImageResource(R.drawable.operation_camera_open);
		}
	}

	/**
	 * When the stored isTourist preference is 1, the comment dialog opens for a new top-level
	 * comment; any other value calls touristLogin instead.
	 */
	@Override
	public void onEditViewClicked() {
		
		if (spu.loadIntPrefer("isTourist")==1) {
			fatherId = 0;
			editHintStr = "";
			toastDialogFragment();	
			
		}else {
			touristLogin(this);
		}
		
	}
	
	private CommentDialogFragment dialogFragment;
	/**
	 * Opens the comment dialog with the current hint, article id, user credentials, fatherId and
	 * type 31. Its result code is posted as case 2, with the code in arg1.
	 */
	private void toastDialogFragment(){
		dialogFragment =new CommentDialogFragment();
		Bundle bundle=new Bundle();
		bundle.putString("editHintStr", editHintStr);
		bundle.putString("articleId",articleId);
		bundle.putInt("userId", userId);
		bundle.putString("token", token);
		bundle.putInt("fatherId",fatherId);
		bundle.putInt("articleType",DATA_TYPE);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "tag");
		dialogFragment.setDialogLisener(result -> {
			Message msg = new Message();
			msg.arg1 = result;
			msg.what = 2;
			handler.sendMessage(msg);
		});
	}
	
	
	
	
	
	/**
	 * Runs the delete on a worker thread, stores the status in deleteStatus and posts case 3 with
	 * the comment for the UI thread to remove. If the call throws, only the stack trace is printed
	 * and no message is posted.
	 */
	private void deleteComment2Http(final CommonComment commonComment, final int userId,
                                    final String token, final String articleId, final int articleType) {
		
		new Thread(new Runnable() {
			public void run() {
				try {						
					deleteStatus =  commonBusinness.deleteCommentFromHttp(userId, token, commonComment.getCommentid(), articleId, articleType);
					Message msg = new Message();
					msg.obj = commonComment;
					msg.what = 3;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();						
	}
	
	/**
	 * Counterpart of deleteComment2Http for questions: the request uses type 37 and the result
	 * goes to case 13.
	 */
	private void deleteAsk2Http(final CommonComment commonComment, final int userId,
                                    final String token, final String articleId, final int articleType) {
		
		new Thread(new Runnable() {
			public void run() {
				try {						
					deleteStatus =  commonBusinness.deleteCommentFromHttp(userId, token, commonComment.getCommentid(), articleId , 37);
					Message msg = new Message();
					msg.obj = commonComment;
					msg.what = 13;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();						
	}
	
	

	/**
	 * Offline, the refresh indicator stops and page keeps its value. Online, paging restarts at
	 * page 1, and case 1 clears the list before appending.
	 */
	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context)==0) {
			commonListview.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}else{
		    page = 1;//恢复页码
			getCommentsData();
		}
		
	}

	/**
	 * Raises page before the request. At page 3 this asks for page 4, and if that fails, case -1
	 * returns page to 3.
	 */
	@Override
	public void onLoadMore() {
		
		if (NetworkDetector.note_Intent(context)==0) {
			commonListview.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}else{
			page+=1;
			getCommentsData();
		}
		
	}
	
	/**
	 * Offline at start, nothing is requested and only a toast shows. Online, the detail, question
	 * and comment loads start together and may finish in any order.
	 */
	@Override
	protected void initData() {
		super.initData();
		if (NetworkDetector.note_Intent(context)==0) {
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}else {
			getDetailData();
			getAskData();
			getCommentsData();
		}
     }
	
	/**
	 * Loads page page2 of questions (type 37) on a worker thread. The result goes to case 52, or
	 * to -52 when nothing comes back or the request fails.
	 */
	private void getAskData(){
		// The spinner shows only while a later page loads. The more button stays hidden until case
		// 52 or -52 decides whether to show it again, so it cannot be tapped twice for one load.
		if (page2>1) {
			ask_more_pb.setVisibility(View.VISIBLE);
		} else {
			ask_more_pb.setVisibility(View.GONE);
		}
		ask_more_tv.setVisibility(View.GONE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
					articleComment_tw = commonBusinness.getArticleCommentDataFromHttp(userId, token,
							articleId, DATA_TYPE_TW, page2);
					if (articleComment_tw==null) {
						handler.sendEmptyMessage(-52);
					}
					else {
						commentList_page_tw = articleComment_tw.getCommentList();
						if (commentList_page_tw!=null) {
							// The shown list changes only in case 52, on the main thread, together
							// with its notification.
							// A page is posted to the UI only while selectType is 1. It starts at
							// 1, and case 36 sets it back to 1.
							if (selectType==1) {

								handler.sendEmptyMessage(52);
							}
							
						}else {
							handler.sendEmptyMessage(-52);
						}
					}
				
					
				} catch (Exception e) {
					e.printStackTrace();
					// Case -52 lowers page2 again when it is above 1, so the next tap on more
					// retries the same page.
					handler.sendEmptyMessage(-52);
				}
				
			}
		}).start();
		
	}
	
	
	
	/**
	 * The result arrives through the getOperationDetail LiveData, whose observer in onCreate calls
	 * refreshDetailUI.
	 */
	protected void getDetailData(){
		mViewModel.fetchDetailData(String.valueOf(userId), token, operationBean.getTypeID());
	}

	/**
	 * The page is kept in articleComment, which case 1 reads; an exception or a null response
	 * posts case -1 instead.
	 */
	private void getCommentsData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token,
							articleId, DATA_TYPE, page);
				} catch (Exception e) {
					e.printStackTrace();
					articleComment = null;
				}
				if (articleComment != null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}
	/**
	 * Looks up drugs by searchkey. Offline, it posts case -1, which runs the comment-failure
	 * handling. Online, the UI runnable shows at most the first two drugs and shows the more link
	 * when there are two or more. With 3 drugs, 2 show plus the link, while 1 drug shows with the
	 * link invisible but still taking space. An empty result hides the section.
	 */
	private void getMediData() {
		
		
		if (NetworkDetector.note_Intent(context)==0) {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(-1);
		}else {
			
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 手术百科使用命名药品接口
						bean = basicLevelBusiness.getMedicationTestBeanHttp(userId+"",token,searchkey);
					}catch (Exception e){
					
					}finally {
						// The UI update is skipped once the activity is finishing or destroyed.
						if (!isFinishing()&&!isDestroyed()) {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if (bean!=null) {
										ArrayList<CommonNameDrug> medication2 = bean.getMedication();
										if (medication2!=null&&medication2.size()>0) {
											List<CommonNameDrug> list = new ArrayList();
											list.add(medication2.get(0));
											if (medication2.size()>1) {
												list.add(medication2.get(1));
											}
											
											adapter_m.setMlist(list);
											adapter_m.notifyDataSetChanged();
											if (medication2.size()>1) {
												mediMore.setVisibility(View.VISIBLE);
											}else {
												mediMore.setVisibility(View.INVISIBLE);
											}
											mediency_ll.setVisibility(View.VISIBLE);
										}else {
											mediency_ll.setVisibility(View.GONE);
										}
									}
								}
							});
						}
					}
				}
			}).start();
	
		}	
		
		
		
	}
	/**
	 * Case 5 empties the comment list and turns off pull to refresh and load more.
	 */
	private void hideComments() {
		handler.sendEmptyMessage(5);
	}

	/**
	 * Restarts comment paging at page 1 and turns pull to refresh back on.
	 */
	private void reShowComments() {
		page = 1;
		
		commonListview.setPullRefreshEnable(true);
		handler.sendEmptyMessage(15);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Messages whose target is another handler are ignored.
		if (msg.getTarget() == handler) {
			switch (msg.what) {
			// Favourite failure: a String in obj replaces the default text.
			case -24:
				String str = "收藏失败";
				if (msg.obj!=null&&msg.obj instanceof String) {
					str = (String) msg.obj;
				}
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
				break;
			// Question load failed. For a later page, page2 goes back by one and the more button
			// returns so the same page can be retried; on page 1 only the toast shows.
			case -52:
				Toast.makeText(context, "获取数据失败！", Toast.LENGTH_SHORT).show();
				ask_more_pb.setVisibility(View.GONE);
				if (page2>1) {
					page2--;
					ask_more_tv.setVisibility(View.VISIBLE);
				}
				break;
			case -5:
				Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
				break;
			// Comment load failed: the title row is hidden and its count reset to 0. On page 1 the
			// refresh indicator stops; on a later page load-more stops and page goes back by one.
			case -1:
				conmment_title_ll.setVisibility(View.GONE);
				conmment_title_tv.setText("(0条)");
				if (page == 1) {
					commonListview.stopRefresh();
				} else {
					commonListview.stopLoadMore();
					page--;
				}
				break;
			// Comment page arrived. pingLunNum is the server's total rather than the list size, so
			// the title can show more comments than are loaded. Any exception here is only
			// printed.
			case 1:
				if (page == 1) {
					articleComment_first = articleComment;
				}
				try {
					// Only the hot comment list of the response is shown.
					commentList_page = articleComment.getHotCommentList();
					
					pingLunNum = articleComment.getPingLunNum();
					all_comments_num_tv.setText(pingLunNum + "");
					
					if (pingLunNum>0) {
						conmment_title_ll.setVisibility(View.VISIBLE);
						conmment_title_tv.setText("("+pingLunNum+"条)");
					}else {
						conmment_title_ll.setVisibility(View.GONE);
						conmment_title_tv.setText("(0条)");
					}
					
					
					// Page 1 replaces everything: the accumulated list is cleared and the refresh
					// time updated before the new page is appended.
					if (page == 1) {
						commentList_all.clear();
						commentsAdapter.notifyDataSetChanged();
						commonListview.setRefreshTime(FileSDcard.timeFormat(context));
						commonListview.stopRefresh();
					} else {
						commonListview.stopLoadMore();
					}
					
					// Load more stays enabled only when the page held 5 or more entries, so a page
					// of 4 is taken as the last one.
					commonListview.setPullLoadEnable(commentList_page != null && commentList_page.size() >= 5, true);
					
					if (commentList_page != null && commentList_page.size() > 0) {
						commentList_all.addAll(commentList_page);
						sortDataByTime((ArrayList) commentList_all);
						commentsAdapter.setBeans((ArrayList) commentList_all);
						commentsAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			
		
			// Result code from CommentDialogFragment. 0 clears fatherId and reloads page 1 so the
			// new comment appears, and 1 or 2 mean failure. 3 is a duplicate and also clears
			// fatherId, and 4 means the replied-to comment was deleted and reloads.
			case 2:
				int postResult = msg.arg1;
				switch (postResult) {
				case 0:// 发送成功
					
					Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
					resetSendButton();
					page = 1;//提交成功后要强制刷新 获取第一页的数据
					getCommentsData();
					break;
				case 1:
					Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
					resetSendButton();
					break;
				case 4:// 原评论已被删除，刷新
					getCommentAfterDelOrPostError();
					break;
				default:
					break;
				}
				break;
			// For local-only entries, onEventMessage has already removed the item and posts this
			// case without obj, so only the count and refresh steps run here. The count is lowered
			// but never below 0.
			case 3:
				CommonComment commonComment = (CommonComment) msg.obj;
				if (deleteStatus==0&&commonComment!=null) {
					commentList_all.remove(commonComment);
				}
				switch (deleteStatus) {
				case 0:// 删除成功

					if (pingLunNum > 0)
						pingLunNum--;
					all_comments_num_tv.setText(pingLunNum + "");
					
					// With no comments left, fatherId is cleared so the next post is a top-level
					// comment.
					if(commentList_all.size()==0){
						resetSendButton();
					}
					sortDataByTime((ArrayList) commentList_all);
					commentsAdapter.setBeans((ArrayList) commentList_all);
					commentsAdapter.notifyDataSetChanged();

					break;
			
				case 3:// 原评论被删除
					getCommentAfterDelOrPostError();// 刷新评论列表
					break;

				case 1:
				case 2:
					Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
				break;
			// Re-renders the header from the ViewModel's current detail; refreshDetailUI ignores
			// null.
			case 4:
				OperationDetailBean dbean2 = mViewModel.getOperationDetail().getValue();
				refreshDetailUI(dbean2);
				
				break;
			// Reads the total from articleComment, so a comment page must have loaded first.
			case 5:
				commentList_page = new ArrayList<CommonComment>();
				pingLunNum = articleComment.getPingLunNum();
				commentList_all.clear();
				commonListview.setRefreshTime(FileSDcard.timeFormat(context));
				commonListview.stopRefresh();
				commonListview.setPullRefreshEnable(false);
				commonListview.setPullLoadEnable(false, false);
				
				break;
			// arg1 is the grid index to highlight and obj is the URL. Empty, null or the text
			// "null" show the cover instead. Offline, the player is shown but not set up, and a
			// toast explains why.
			case 6:
				int postion = msg.arg1;
				OperationVideoItemAdapter videoAdapter = (OperationVideoItemAdapter) mGridView.getAdapter();
				if (videoAdapter!=null) {
					videoAdapter.setSelectnum(postion);
					videoAdapter.notifyDataSetChanged();
				}
				currentVideoUrl = (String) msg.obj;
				
				if (currentVideoUrl==null||currentVideoUrl.equals("")||currentVideoUrl.equals("null")) {
					
					noVideoViewShow();
				}else {
					hasVideoViewShow();
					Log.e("手术百科视频播放地址 videoUrl=", currentVideoUrl);
					if (NetworkDetector.note_Intent(context)==0) {
						Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
					}else {
						setupGSYVideoPlayer(currentVideoUrl);
					}
				}
				
				break;
				
			case 11:
				finish();
				break;
				
			// Question delete result, handled like case 3 but over commentList_all_tw. Status 3
			// reloads questions from page 1 instead of patching the list.
			case 13:
				CommonComment commonComment2 = (CommonComment) msg.obj;
				if (deleteStatus==0&&commonComment2!=null) {
					commentList_all_tw.remove(commonComment2);
				}
				switch (deleteStatus) {
				case 0:// 删除成功
					
					sortDataByTime((ArrayList) commentList_all_tw);
					adapter_tw.setBeans((ArrayList) commentList_all_tw);
					adapter_tw.notifyDataSetChanged();
					
					break;
			
				case 3:// 原评论被删除
					Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
					page2 = 1;
					getAskData();
					break;

				case 1:
				case 2:
					Toast.makeText(context, "删除提问失败！", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				break;
			// obj is a Bundle holding the comment under "comment" and the author's nickname under
			// "usernick". Replying to oneself becomes a new top-level comment, while anyone else
			// gets a reply with fatherId set to that comment.
			case 17://点击回复
				Bundle bundle_ = (Bundle) msg.obj;
				CommonComment commentTemp = (CommonComment) bundle_.get("comment");
				String usernick = bundle_.getString("usernick");
				if (commentTemp != null ) {
			        if (userId==commentTemp.getUserId()) {
						position = 0;
						editHintStr = "";
						fatherId = 0;
			        }
			        else {
			        	editHintStr = "回复给" + usernick+":";
						fatherId = commentTemp.getCommentid();
					}
					toastDialogFragment();
				}
	
				break;
				
			// Favourite success updates the cached detail, so later renders keep the filled icon.
			case 24:
				Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
				OperationDetailBean dbean24 = mViewModel.getOperationDetail().getValue();
				if (dbean24!=null) {
					dbean24.setIscollection(1);
					save_iv.setImageResource(R.drawable.operation_save_s);
				}
				break;
			// Contribution page arrived and is appended to contributions_all. The more button
			// stays only when the page had 10 or more entries, meaning another page may follow.
			case 30:
				contributionlist_more_pb.setVisibility(View.GONE);
				if(contributions_page!=null&&contributions_page.size()>0){
					
					contributions_all.addAll(contributions_page);
					adapterContribution.setList(contributions_all);
					adapterContribution.notifyDataSetChanged();
					if (contributions_page.size()>=10) {
						contributionlist_more_tv.setVisibility(View.VISIBLE);
					}
					else {
						contributionlist_more_tv.setVisibility(View.GONE);
					}
				}else {
					Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
					contributionlist_more_tv.setVisibility(View.GONE);
				}
				
				break;
			// Contribution page came back empty or failed.
			case 31:
				contributionlist_more_pb.setVisibility(View.GONE);
				Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
				contributionlist_more_tv.setVisibility(View.GONE);
				break;
			case 35:
				//接收广播的返回的信息
				Toast.makeText(getApplicationContext(), "提问发表失败！", Toast.LENGTH_SHORT).show();
				break;
			// A question was posted. selectType goes back to 1 so getAskData posts its result, and
			// page2 goes to 1 so the list is replaced and the new question appears.
			case 36:
				//接收广播的返回的信息
				selectType = 1;
				page2 = 1;
				getAskData();
				
				Toast.makeText(getApplicationContext(), "提问发表成功！", Toast.LENGTH_SHORT).show();
				break;
			// Question page arrived. On page 1 the list is replaced, and the more row shows only
			// for 5 or more entries: 3 questions show with no more row, and an empty first page
			// shows noask_rl. Later pages follow the same 5-entry rule when appended, and an empty
			// one shows a no-more toast.
			case 52:
				ask_more_pb.setVisibility(View.GONE);
				if (page2==1) {//第一页
					if (commentList_page_tw!=null&&commentList_page_tw.size()>0) {
						commentList_all_tw.clear();
						if (commentList_page_tw.size()<5) {
							commentList_all_tw.addAll(commentList_page_tw);
							adapter_tw.setBeans((ArrayList) commentList_all_tw);
							ask_more_tv.setVisibility(View.GONE);
							ask_more_rl.setVisibility(View.GONE);
						}else {
							commentList_all_tw.addAll(commentList_page_tw);
							adapter_tw.setBeans((ArrayList) commentList_all_tw);
							ask_more_tv.setVisibility(View.VISIBLE);
							ask_more_rl.setVisibility(View.VISIBLE);
						}
						
					
						adapter_tw.notifyDataSetChanged();
						noask_rl.setVisibility(View.GONE);
					}else {
						ask_more_tv.setVisibility(View.GONE);
						ask_more_rl.setVisibility(View.GONE);
						noask_rl.setVisibility(View.VISIBLE);
						
					}
				} else {
					noask_rl.setVisibility(View.GONE);
					if (commentList_page_tw!=null&&commentList_page_tw.size()>0) {
						commentList_all_tw.addAll(commentList_page_tw);
						adapter_tw.setBeans((ArrayList) commentList_all_tw);
						adapter_tw.notifyDataSetChanged();
						if (commentList_page_tw.size()>=5) {
							ask_more_tv.setVisibility(View.VISIBLE);
							ask_more_rl.setVisibility(View.VISIBLE);
						}else {
							ask_more_tv.setVisibility(View.GONE);
							ask_more_rl.setVisibility(View.GONE);
						}
						
					}
					else {
						Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
						ask_more_tv.setVisibility(View.GONE);
						ask_more_rl.setVisibility(View.GONE);
					}
				}
				break;
			// Question counterpart of case 17: one's own question gives a new question with
			// fatherId 0, and the AskDialogFragment opens instead of the comment dialog.
			case 57://点击回复
				Bundle bundle_57 = (Bundle) msg.obj;
				CommonComment commentTemp57 = (CommonComment) bundle_57.get("comment");
				String usernick57 = bundle_57.getString("usernick");
				if (commentTemp57 != null ) {
			        if (userId==commentTemp57.getUserId()) {
						position = 0;
						editHintStr = "发表提问";
						fatherId = 0;
			        }
			        else {
			        	editHintStr = "回复给" + usernick57+":";
						fatherId = commentTemp57.getCommentid();
					}
					commentoastDialogFragment( 1,fatherId);
				}
	
				break;
			// arg1 indexes the extra diseases in moredis_listview, which start at index 2 of the
			// detail's list, so 2 is added back: arg1 0 opens the third disease.
			case 100:
				int position = msg.arg1;
				OperationDetailBean dbean3 = mViewModel.getOperationDetail().getValue();
				if (dbean3!=null) {
					ArrayList<Disease> list2 = dbean3.getmDiseaseList();
					if (list2.size()>position+2) {
						Disease disease = list2.get(position+2);
						if (disease!=null) {
							Intent intent = new Intent();
							intent.putExtra("disease",disease);
							FeatureRouter.getInstance().startFeatureComponent(OperationDetailTestActivity.this, "/basic/level/disease", intent.getExtras());
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Renders a loaded detail: picks cover or player from the video URL and rebuilds the video
	 * grid. It then fills the disease, read count, favourite, contribution and section views. It
	 * runs for each detail the LiveData delivers and from case 4.
	 */
	private void refreshDetailUI(OperationDetailBean dbean2){
		if (dbean2==null) {
			return;
		}
		OperationDetailBean dbean = dbean2;
		
		// The literal text "null" counts as no video, just like null and empty.
		if (dbean .getVideoUrl()==null||dbean .getVideoUrl().equals("")||dbean .getVideoUrl().equals("null")) {
			noVideoViewShow();
			
			openListdata();
			Toast.makeText(context, "暂无视频", Toast.LENGTH_SHORT).show();
		}else {
			hasVideoViewShow();
			openListdata();
			currentVideoUrl = dbean.getVideoUrl();
			Log.e("手术百科视频播放地址=", currentVideoUrl);
			if (NetworkDetector.note_Intent(context)==0) {
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}else {
				setupGSYVideoPlayer(currentVideoUrl);
			}
		}
		
		readnum_tv.setText(dbean.getReadNum());
		ArrayList<Disease> mDiseaseList = dbean.getmDiseaseList();
		// The first two diseases go into tv_item0 and tv_item1, and any further ones go into a
		// collapsed list behind open_rl. With 5 diseases, items 0 and 1 show, and indices 2 to 4
		// become adapter_od positions 0 to 2.
		if (mDiseaseList!=null&&mDiseaseList.size()>0) {
			if (mDiseaseList.size()>1) {
				tv_item0.setVisibility(View.VISIBLE);
				tv_item1.setVisibility(View.VISIBLE);
				String diseaseName = mDiseaseList.get(0).getDiseaseName();
				tv_item0.setText(diseaseName);
				String diseaseName2 = mDiseaseList.get(1).getDiseaseName();
				tv_item1.setText(diseaseName2);
				if (mDiseaseList.size()>2) {
					open_rl.setVisibility(View.VISIBLE);
					ArrayList<Disease> diseaseList = new ArrayList<>();
					for (int i = 2; i < mDiseaseList.size(); i++) {
						diseaseList.add(mDiseaseList.get(i));
					}
					moredis_listview.setVisibility(View.GONE);
					adapter_od = new OperationDiseaseAdapter(context, diseaseList , handler);
					moredis_listview.setAdapter(adapter_od);
				}else {
					open_rl.setVisibility(View.GONE);
				}
			} else {
				open_rl.setVisibility(View.GONE);
				tv_item0.setVisibility(View.VISIBLE);
				tv_item1.setVisibility(View.GONE);
				String diseaseName = mDiseaseList.get(0).getDiseaseName();
				tv_item0.setText(diseaseName);
			}
			
		}else {
			open_rl.setVisibility(View.GONE);
			tv_item0.setVisibility(View.GONE);
			tv_item1.setVisibility(View.GONE);
		}
		
		// The header buttons appear only now, once a detail exists for them to act on.
		share_iv.setVisibility(View.VISIBLE);
		save_iv.setVisibility(View.VISIBLE);
		jiucuo_iv.setVisibility(View.VISIBLE);
		int iscollection = dbean.getIscollection();
		if (iscollection==1) {
			save_iv.setImageResource(R.drawable.operation_save_s);
		}else {
			save_iv.setImageResource(R.drawable.operation_save);
		}
		
		ArrayList<OPerationContributionBean> contributionList = dbean.getContributionList();
		// With more than two contributions, a new list of only the first two is shown and the more
		// button appears; showMoreContribution later expands it to the full list.
		if (contributionList!=null &&contributionList.size()>0) {
			if (contributionList.size()>2) {
				contributions_all = new ArrayList<>();
				for(int i = 0;i<2;i++){
					contributions_all.add(contributionList.get(i));
				}
				adapterContribution.setList(contributions_all);
				contributionlist_more_tv.setVisibility(View.VISIBLE);
			} else {
				contributions_all.addAll(contributionList);
				adapterContribution.setList(contributions_all);
				contributionlist_more_tv.setVisibility(View.GONE);
			}
			adapterContribution.notifyDataSetChanged();
		}
		
		// Sections with text feed both the detail list and the header menu; with none, the whole
		// detail block is hidden.
		ArrayList<KeyMapBean> keyValue = getKeyValue(dbean);
		if (keyValue!=null&&keyValue.size()>0) {
			initPopWindow(keyValue);
			detail_ll.setVisibility(View.VISIBLE);
			adapter.setCases(keyValue);
			adapter.setListView(detail_lv);
			detail_lv.setAdapter(adapter);
			// The adapter reports each row's measured height. The list is re-measured only when a
			// row's height is new or differs from the stored one, so repeated equal reports cause
			// no further layout change.
			adapter.setHeightListener((height, position) -> {
				if (!lvheight.containsKey(position) || lvheight.get(position) != height) {
					lvheight.put(position, height);
					setListViewHeightBasedOnChildren(detail_lv);
				}
			});
		}else {
			detail_ll.setVisibility(View.GONE);
		}	
	}

	/**
	 * Opens the question dialog. The operation's type id is parsed as an int for commentid, so it
	 * must be numeric or Integer.valueOf throws NumberFormatException. A fatherId2 of 0 posts a
	 * new question, and any other value replies to that question.
	 */
	private void commentoastDialogFragment(int selectType,int fatherId2){
			AskDialogFragment dialogFragmentAsk =new AskDialogFragment();
			Bundle bundle=new Bundle();
			bundle.putString("editHintStr", editHintStr);
			bundle.putInt("userId", userId);
			bundle.putString("token", token);
			bundle.putInt("commentid",Integer.valueOf(operationBean.getTypeID()));
			bundle.putInt("datatype", DATA_TYPE_TW);
			bundle.putInt("fatherId",fatherId2);
			dialogFragmentAsk.setArguments(bundle);
			dialogFragmentAsk.show(getSupportFragmentManager(), "tag");
	}
	/**
	 * Collects up to seven text sections in a fixed order and skips any that are null, empty or
	 * the literal "null". With only the summary and steps filled, the result holds two entries, 概述
	 * then 手术步骤. A null detail gives an empty list, not null.
	 */
	ArrayList<KeyMapBean> getKeyValue(OperationDetailBean dbean){
		ArrayList<KeyMapBean> itemList = new ArrayList();
		
		if (dbean!=null) {
			if (dbean.getSurgeryMsg()!=null&&!dbean.getSurgeryMsg().equals("null")&&!dbean.getSurgeryMsg().equals("")) {
				KeyMapBean keyMapBean = new KeyMapBean();
				keyMapBean.setKey("概述");
				keyMapBean.setValue(dbean.getSurgeryMsg());
				itemList.add(keyMapBean);
			}
			if (dbean.getSurgeryApply()!=null&&!dbean.getSurgeryApply().equals("null")&&!dbean.getSurgeryApply().equals("")) {
				KeyMapBean keyMapBean = new KeyMapBean();
				keyMapBean.setKey("适应症");
				keyMapBean.setValue(dbean.getSurgeryApply());
				itemList.add(keyMapBean);
			}
			if (dbean.getSurgeryTaboo()!=null&&!dbean.getSurgeryTaboo().equals("null")&&!dbean.getSurgeryTaboo().equals("")) {
				KeyMapBean keyMapBean = new KeyMapBean();
				keyMapBean.setKey("禁忌");
				keyMapBean.setValue(dbean.getSurgeryTaboo());
				itemList.add(keyMapBean);
			}
			if (dbean.getSurgeryPrepare()!=null&&!dbean.getSurgeryPrepare().equals("null")&&!dbean.getSurgeryPrepare().equals("")) {
				KeyMapBean keyMapBean = new KeyMapBean();
				keyMapBean.setKey("术前");
				keyMapBean.setValue(dbean.getSurgeryPrepare());
				itemList.add(keyMapBean);
			}
			if (dbean.getSurgerySteps()!=null&&!dbean.getSurgerySteps().equals("null")&&!dbean.getSurgerySteps().equals("")) {
				KeyMapBean keyMapBean = new KeyMapBean();
				keyMapBean.setKey("手术步骤");
				keyMapBean.setValue(dbean.getSurgerySteps());
				itemList.add(keyMapBean);
			}
			if (dbean.getSurgeryMatters()!=null&&!dbean.getSurgeryMatters().equals("null")&&!dbean.getSurgeryMatters().equals("")) {
				KeyMapBean keyMapBean = new KeyMapBean();
				keyMapBean.setKey("注意事项");
				keyMapBean.setValue(dbean.getSurgeryMatters());
				itemList.add(keyMapBean);
			}
			if (dbean.getSurgeryDiet()!=null&&!dbean.getSurgeryDiet().equals("null")&&!dbean.getSurgeryDiet().equals("")) {
				KeyMapBean keyMapBean = new KeyMapBean();
				keyMapBean.setKey("术后");
				keyMapBean.setValue(dbean.getSurgeryDiet());
				itemList.add(keyMapBean);
			}
		}
		
		return itemList;
	
	}
	
	/**
	 * Builds the section menu from the entries' keys and stores their count in popNum. Picking
	 * index pos shows only that one section. lvheight is cleared before the new adapter is
	 * attached, so heights from the previous rows stop counting.
	 */
	private void initPopWindow(ArrayList<KeyMapBean> lists) {
		List<String> names = new ArrayList<String>();
		if(lists!=null&&lists.size()>0){
			popNum = lists.size();
			for (int i = 0; i < lists.size(); i++) {
				KeyMapBean keyMapBean = lists.get(i);
				if(keyMapBean!=null){
					if (keyMapBean!=null&&keyMapBean.getKey()!=null) {
						names.add(keyMapBean.getKey());
						
					}
				}
				
			}
		}
		mSpinerPopWindow00 = new SpinerPopWindow(context,R.layout.operation_spiner_window_layout,R.layout.operation_spiner_item_layout);
		mSpinerPopWindow00.refreshData(names, 0);
		mSpinerPopWindow00.setItemListener(pos -> {
			popSelecteNum = pos;
			adapter.notifyDataSetChanged();
			ArrayList<KeyMapBean> lists_temp = new ArrayList();
			// lists comes from getKeyValue, whose keys are never null, so the menu index equals
			// the entry index.
			lists_temp.add(lists.get(pos));
			if (lists_temp.size()>0) {
				detail_ll.setVisibility(View.VISIBLE);
				adapter.setCases(lists_temp);
				adapter.setListView(detail_lv);
				lvheight.clear();
				detail_lv.setAdapter(adapter);
				
				// Same re-measure rule as in refreshDetailUI, applied to the single chosen
				// section.
				adapter.setHeightListener((height, position) -> {
					if (!lvheight.containsKey(position) || lvheight.get(position) != height) {
						lvheight.put(position, height);
						setListViewHeightBasedOnChildren(detail_lv);
					}
				});
			}else {
				detail_ll.setVisibility(View.GONE);
			}
			
		});
		
	}
	/**
	 * Width is 100dp, and height is 33dp per entry plus 30dp, capped at half the screen. At
	 * density 3, 7 entries on a 2000 px screen give 7×99 + 90 = 783 px, under the 1000 px cap. The
	 * x offset is -(300)/4×3 = -225 px, shifting the popup left of the anchor.
	 */
	private void showSpinWindow(SpinerPopWindow spinerPopWindow,View view,int p) {
		Log.e("", "showSpinWindow");
		int H = getWindowManager().getDefaultDisplay().getHeight();
		spinerPopWindow.setWidth(ConverterUtils.dip2px(context, 50)*2);
		int height_p = ConverterUtils.dip2px(context, 33)*p+ConverterUtils.dip2px(context, 30);
		if (height_p<H/2) {
			spinerPopWindow.setHeight(ConverterUtils.dip2px(context, 33)*p+ConverterUtils.dip2px(context, 30));
			
			
		}else {
			spinerPopWindow.setHeight(H/2);
		}
		spinerPopWindow.showAsDropDown(view, -(ConverterUtils.dip2px(context, 50)*2)/4*3, 10);
		
	}
	/**
	 * A rating of 0 is rejected with a toast; any positive rating goes to sendScoreTohttp.
	 */
	private void initHeadSelectPopup() {
		
		scorePopWindow =new  ScorePopWindow(context);
		scorePopWindow.setClickSendScoreTohttpLister(rating -> {
			if (rating>0) {
				sendScoreTohttp(rating);
			}else{
				Toast.makeText(context, "评分不能为0！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Shows the score popup centred over the root layout.
	 */
	private void showSelectHead() {
		scorePopWindow.showAtLocation(allLayout, Gravity.CENTER, 0, 0);
	}

	/**
	 * Used when the comment being replied to or deleted no longer exists: clears fatherId and
	 * reloads page 1.
	 */
	private void getCommentAfterDelOrPostError() {
		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();

		resetSendButton();
		
		page = 1;//强制刷新，直接请求第1页的数据
		getCommentsData();
	}
	
	
    /**
	 * 将评论按照时间进行由大到小排序
	 * 
	 * @param commentList
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void sortDataByTime(ArrayList<CommonComment> commentList) {

		// Sorts the given list in place, so callers pass the adapter's backing list and then call
		// setBeans and notifyDataSetChanged.
		Collections.sort(commentList, new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {
				String resultlhs = ((CommonComment) lhs).getTime();
				String resultrhs = ((CommonComment) rhs).getTime();
				Log.i("sortDataByTime", "time" + resultlhs);
				Log.i("sortDataByTime", "time" + resultrhs);

				// When parsing, SimpleDateFormat ignores the count of m and s letters, so
				// two-digit minutes and seconds still parse. A new formatter is built for every
				// comparison.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:m:s");
				long sTimel = 0, sTimer = 0;
				try {
					Date datel = format.parse(resultlhs);
					sTimel = datel.getTime();
				} catch (Exception e) {
				}
				try {
					Date dater = format.parse(resultrhs);
					sTimer = dater.getTime();
				} catch (Exception e) {
				}
				// Newest first: comparing a left time of 10:05 with a right time of 10:07 yields
				// 1, so the 10:07 comment goes ahead. A time that fails to parse counts as 0, and
				// equal times yield 0.
				return Long.compare(sTimer, sTimel);
			}

		});
	}

	/**
	 * Header rows are subtracted first. Tapping one's own comment opens a new top-level comment.
	 * Tapping another opens a reply, with fatherId set to that comment and the position field set
	 * to its index.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
		int headerViewsCount = commonListview.getHeaderViewsCount();
		position = position-headerViewsCount;
						if (position>=0&&position<commentList_all.size()) {
							fatherId = commentList_all.get(position).getCommentid();
							CommonComment commonComment = commentList_all.get(position);
							if (userId==commonComment.getUserId()) {
								this.position = 0;
								editHintStr = "";
								fatherId = 0;
							} else {
								editHintStr = "回复给" + commentList_all.get(position).getNickName()+":";
								this.position = position;
								fatherId = commentList_all.get(position).getCommentid();
							}
							toastDialogFragment();
						}
						
	}

	/**
	 * Picks the list by the parent's view id and sets list_type before showing the menu, so the
	 * returning CommentOperateEvent is read against the same list. Returning true consumes the
	 * long press, so the item click does not fire as well.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
		int id2 = parent.getId();
		if (id2==R.id.ask_lv) {
			list_type = 0;
			if (commentList_all_tw==null||commentList_all_tw.size()<=0) {
				
				return true;
			}
			int headerViewsCount2 = ask_lv.getHeaderViewsCount();
			position = position - headerViewsCount2;
			if (position>=0&&position<commentList_all_tw.size()) {
				showPop(position, commentList_all_tw.get(position));
			}
		}else if (id2==R.id.common_Listview) {
			list_type = 1;
			if (commentList_all==null||commentList_all.size()<=0) {
				return true;
			}
			if (position==1) {
				return true;
			}
			int headerViewsCount2 = commonListview.getHeaderViewsCount();
			position = position - headerViewsCount2;
			if (position>=0&&position<commentList_all.size()) {
				showPop(position, commentList_all.get(position));
			}
		}
		

		return true;
	}
	/**
	 * The menu gets item set 4 for the user's own entries and 3 for others'. Its type is "31" for
	 * the question list and "30" for the comment list. It also gets the index that later returns
	 * in CommentOperateEvent.getPostion.
	 */
	private void showPop(int position,CommonComment commonComment){
		OperatorPopwindown operatorPopwindown = new OperatorPopwindown(context);
		operatorPopwindown.setPostion(position);
		if (commonComment.getUserId()==userId) {
			//自己
		    operatorPopwindown.setListitem(4);
		}else {
			//别人评论
		    operatorPopwindown.setListitem(3);
		}
		if (list_type==0) {
			operatorPopwindown.setType(31+"");
		}else{
			operatorPopwindown.setType(30+"");
		}
		
		operatorPopwindown.setId(commonComment.getCommentid()+"");
		operatorPopwindown.setConInfo(commonComment.getCommentContent());
		operatorPopwindown.setDefendantId(commonComment.getUserId()+"");
		operatorPopwindown.setDefendantName(commonComment.getUserName());
		operatorPopwindown.setPopupWindow();
	}
	
	
	/**
	 * Handles the menu choice on the main thread: type 1 deletes, 2 replies and 3 copies. The
	 * event position indexes the list that list_type names, so that list must not have changed
	 * since the long press. Entries with comment id 0 exist only locally and are removed without a
	 * request.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(CommentOperateEvent event) {
		if (event!=null) {
			int type  = event.getType();
			int  postion = event.getPostion();
			CommonComment commonComment = null;
			if(list_type==0){
				commonComment = commentList_all_tw.get(postion);
			}else{
				commonComment = commentList_all.get(postion);
			}
			switch (type) {
			case 1:
				if (list_type==0) {
					if (commonComment.getCommentid() == 0) {
						commentList_all_tw.remove(commonComment);
						deleteStatus = 0;
						handler.sendEmptyMessage(13);
					} else {
						if (NetworkDetector.note_Intent(context)==0) {
							Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
						}else {
							deleteAsk2Http(commonComment, userId, token, articleId,  37);
						}
					}
				}
				else {
					
					if (commonComment.getCommentid() == 0) {// 没有原评论id 为发送失败项，直接删除
						commentList_all.remove(commonComment);
						deleteStatus = 0;
						handler.sendEmptyMessage(3);
					} else {
						if (NetworkDetector.note_Intent(context)==0) {
							Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
						}else{
							deleteComment2Http(commonComment, userId, token, articleId, DATA_TYPE);
						}						
					}
				}
				break;
			case 2:
				// Question reply: one's own question opens a new question with fatherId 0, and
				// anyone else's opens a reply to it.
				if (list_type==0) {
					fatherId = commonComment.getCommentid();
					if (userId==commonComment.getUserId()) {
						position = 0;
						editHintStr = "发表提问";
						fatherId = 0;
						
					} else {
						if (postion<commentList_all_tw.size()) {
							if(commonComment.getIsAnonymous()==1){
								editHintStr = "回复给匿名用户";
							}else{
								editHintStr = "回复给"+commonComment.getNickName()+":";
							}
									
						}
					}
					commentoastDialogFragment( 1,fatherId);
				}
				else {
					// The comment-list reply here always replies with fatherId set, even to one's
					// own comment, unlike the tap path in onItemClick.
					editHintStr = "回复给" + commonComment.getNickName()+":";
					position = postion;
					fatherId = commonComment.getCommentid();
					
					toastDialogFragment();
				}
				
				break;
			case 3:
				// Copies the entry's text through the ClipboardManager obtained in initInstance.
				cm.setText(commonComment.getCommentContent());
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}
			
		}
		
	}


	/**
	 * onStart runs each time the activity becomes visible, and the check avoids a second register,
	 * which EventBus rejects with an exception.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}


	/**
	 * Releases the orientation listener, then after the superclass call drops the local receiver,
	 * the EventBus subscription and all player instances.
	 */
	@Override
	protected void onDestroy() {
		if (orientationUtils!=null) {
			orientationUtils.releaseListener();
		}
		super.onDestroy();
		LocalBroadcastManager.getInstance(this)  
		.unregisterReceiver(receiveBroadCast);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
    	GSYVideoManager.releaseAllVideos();
	}



	@Override
	public void finish() {
		super.finish();
	}
	/*
	 * 分享后给用户增加一次分享经历
	 */
	private void addExp() {
		// The call runs on its own thread, and its result is not read.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CommonConnectionImpl.shareUback(userId, token, context);
			}
		}).start();
	}
	/**
	 * Does nothing until a detail has loaded. A missing, empty or "null" image falls back to the
	 * default share image, and the link carries the user id and surgery type id.
	 */
	private void showShare() {
		OperationDetailBean dbean2 = mViewModel.getOperationDetail().getValue();
		if(dbean2!=null){
			String imageurl = dbean2.getSurgeryImg();
			if (imageurl==null||imageurl.equals("null")||imageurl.equals("")) {
				imageurl = "https://share-host.example/uploadfiles/shareimg/icon_share.jpg";
			}
			String url = "https://share-host.example/microwebview/surgerysharing?userid=" + this.userId
					+ "&surgeryid=" + dbean2.getSurgeryTypeID();

			ShareUtil.shareTo(this, ShareUtil.createShareArguments(
					"各种手术实操视频、手术动画尽在医库手术百科，下载免费观看。",
					operationBean.getTypeName(),
					url, url, imageurl, "3", dbean2.getSurgeryTypeID(), operationBean.getTypeName(), "", "", false),
					new ShareUtil.ShareCallback() {
				@Override
				public void onComplete(String platform, HashMap<String, Object> res) {
					// Runs on a new thread. integral is reset, and points are requested only for
					// one platform name, compared as a literal. addExp always runs in finally. A
					// toast reports points only when some were granted and the activity is still
					// alive.
					new Thread(new Runnable() {
						public void run() {
							try {
								integral = 0;
								if ("WechatMoments".equals(platform)) {
									UserBusinessImpl userBusinessImpl  = UserBusinessImpl.getInstance(OperationDetailTestActivity.this.context);
									integral =userBusinessImpl.plusIntegral2Http(userId, token, 3);
								}

							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								addExp();
								if (!isFinishing() && !isDestroyed()) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (integral > 0) {
												Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						}
					}).start();
				}

				@Override
				public void onError(Throwable arg0) {
				}

				@Override
				public void onCancel() {

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_iv) {
			//返回键区
			release();
		} else if (id == R.id.share_iv) {
			//分享键区
			showShare();
		} else if (id == R.id.save_iv) {
			//收藏 取消收藏
			if (NetworkDetector.note_Intent(context) == 0) {
				Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
				return;
			}
			// Offline taps only warn. Online, toggleFav runs in the ViewModel, and its outcome
			// comes back through the error LiveData observed in onCreate.
			mViewModel.toggleFav(this, this.userId, this.token);
		} else if (id == R.id.jiucuo_iv) {
			//纠错
			Intent intent = new Intent(context, OperationErrorCommitActivity.class);
			intent.putExtra("errorName", operationBean.getTypeName());
			intent.putExtra("moduleName", "手术百科");
			startActivity(intent);
		} else if (id == R.id.open_rl) {
			//疾病区展开收起
			OperationDetailBean dbean2 = mViewModel.getOperationDetail().getValue();
			if (dbean2!=null) {
				// The label text doubles as the expanded state: 展开 expands the extra diseases and
				// 收起 collapses them.
				String text = open_tv.getText().toString();
				if (text.equals("展开")) {
					open_tv.setText("收起");
					open_iv.setImageResource(R.drawable.operation_closeup);
					moredis_listview.setVisibility(View.VISIBLE);
				} else if (text.equals("收起")) {
					open_tv.setText("展开");
					open_iv.setImageResource(R.drawable.operation_opendown);
					moredis_listview.setVisibility(View.GONE);
				}
			}
		} else if (id == R.id.tv_item0) {
			//疾病区分类1 手术百科内跳转疾病列表
			OperationDetailBean dbean = mViewModel.getOperationDetail().getValue();
			// tv_item0 and tv_item1 open the first and second disease of the current detail
			// through the disease route.
			if (dbean != null) {
				ArrayList<Disease> mDiseaseList2 = dbean.getmDiseaseList();
				Intent intent2 = new Intent();
				if (mDiseaseList2 != null && mDiseaseList2.size() > 0) {
					Disease disease2 = mDiseaseList2.get(0);
					if (disease2 != null) {
						intent2.putExtra("disease", disease2);

						FeatureRouter.getInstance().startFeatureComponent(OperationDetailTestActivity.this, "/basic/level/disease", intent2.getExtras());
					}
				}
			}
		} else if (id == R.id.tv_item1) {
			//疾病区分类2 手术百科内跳转疾病列表
			OperationDetailBean dbean3 = mViewModel.getOperationDetail().getValue();
			if (dbean3 != null) {
				ArrayList<Disease> mDiseaseList = dbean3.getmDiseaseList();
				Intent intent2 = new Intent();
				if (mDiseaseList != null && mDiseaseList.size() > 1) {
					Disease disease3 = mDiseaseList.get(1);
					if (disease3 != null) {
						intent2.putExtra("disease", disease3);
						FeatureRouter.getInstance().startFeatureComponent(OperationDetailTestActivity.this, "/basic/level/disease", intent2.getExtras());
					}
				}
			}
		} else if (id == R.id.video_fab) {
			//点击视频图标录制视频
			String[] permission2 = { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA };
			//录制视频, 需要使用 麦克风/录音 + 相机 权限
			int needPermissions = PermissionChecker.checkNeedPermissions(this, permission2);
			// If the microphone or camera permission is missing, an explanation dialog shows
			// first, then both are requested with request code 4. onRequestPermissionsResult
			// handles the answer.
			if (needPermissions != 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("提示").setMessage("新建病例录制视频, 需要使用“麦克风/录音” + “相机” 权限，是否允许?")
						.setPositiveButton("允许", (dialog, which) -> {
							dialog.dismiss();
							ActivityCompat.requestPermissions(mActivity, permission2, 4);
						}).setNegativeButton("拒绝", (dialog, which) -> {
							dialog.dismiss();
						});
				builder.show();
			} else {
				Intent intent2 = new Intent(context, VideoCreateActivity.class);
				intent2.putExtra("surgeryid", operationBean.getTypeID());
				startActivity(intent2);
			}
		} else if (id == R.id.camera_fab) {
			//点击拍照图标拍摄照片
			Intent intent2 = new Intent(context, OEUploadPicActivity.class);
			intent2.putExtra("surgeryid", operationBean.getTypeID());
			startActivity(intent2);
		} else if (id == R.id.operation_detail_menu_iv) {
			//头部右侧菜单类别下拉
			if(popNum>0){
				// popNum also sizes the popup's height in showSpinWindow.
				showSpinWindow(mSpinerPopWindow00,operation_detail_menu_iv,popNum);
			}
		} else if (id == R.id.contributionlist_more_tv) {
			//技术列表ListView变长
			showMoreContribution();
		} else if (id == R.id.ask_more_tv) {
			//问题列表更多
			page2 += 1;
			// 开始加载数据
			getAskData();
		} else if (id == R.id.publish_ask_iv) {
			//发表问题
			editHintStr = "发表提问";
			commentoastDialogFragment(1,0);
		} else if (id == R.id.pingfen_fl) {
			//弹窗形式的快捷评分
			if ("已评分".equals(pingfen_tv.getText().toString())) {
			} else {
				// The label check above catches a score made in this screen; otherwise the bean's
				// isScore flag decides, and the popup is rebuilt if it is missing.
				if (operationBean.getIsScore() == 0) {
					if (scorePopWindow == null) {
						initHeadSelectPopup();
					}
					showSelectHead();
				} else {
					Toast.makeText(context, "您已提交过评分", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (id == R.id.meditest_mediusage_more) {
			//手术使用药品的更多键
			if (list_m!=null&&list_m.size()>=2) {
				// The more-drugs route opens only with at least two drugs in list_m and a
				// non-empty operation name.
				if (operationBean.getTypeName()!=null&&!operationBean.getTypeName().equals("")) {
					Intent intent3 = new Intent();
					intent3.putExtra("DiseaseName", operationBean.getTypeName());
					FeatureRouter.getInstance().startFeatureComponent(OperationDetailTestActivity.this, "/basic/level/medical/testmore/drug", intent3.getExtras());
				}
			}
		}
	}


	/**
	 * Sends the score on a worker thread. On result 0 the average is recomputed locally as (avg ×
	 * n + score) / (n + 1): avg 4.0 over 3 scores plus a 5 gives 17 / 4 = 4.25, shown as 4.3. The
	 * updated bean returns to the caller with result code 3.
	 */
	void sendScoreTohttp(final float score){
		new Thread(new Runnable() {

		public void run() {
			try {
				
				int postResult = business.sendScoreTohttp(userId+"", token, operationBean.getTypeID(), score);
				if (postResult==0) {
					if (!isFinishing()&&!isDestroyed()) {
						runOnUiThread(new Runnable() {
						
							@Override
							public void run() {
								Toast.makeText(context, "评分成功！", Toast.LENGTH_SHORT).show();
								float surgeryScore = (operationBean.getSurgeryScore()*operationBean.getScoreNum()+score)/(operationBean.getScoreNum()+1);
								operationBean.setSurgeryScore(surgeryScore);
								operationBean.setScoreNum(operationBean.getScoreNum()+1);
								operationBean.setIsScore(1);
								ratingbar.setRating(operationBean.getSurgeryScore());
								scoremsg_tv.setText("(已有"+operationBean.getScoreNum()+"个医生评分)");
								score_tv.setText(getFloatScore(operationBean.getSurgeryScore())+"分 ");
								pingfen_tv.setText("已评分");
								Intent intent = new Intent();
								intent.putExtra("OperationBean", operationBean);
								setResult(3, intent);
							}
						});
					}
				}else{
					if (!isFinishing()&&!isDestroyed()) {
						runOnUiThread(new Runnable() {
						
							@Override
							public void run() {
								Toast.makeText(context, "评分失败！", Toast.LENGTH_SHORT).show();
							}
						});
					}
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				if (!isFinishing()&&!isDestroyed()) {
					runOnUiThread(new Runnable() {
					
						@Override
						public void run() {
							Toast.makeText(context, "评分失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			} 
			}
		}).start();

		
	}
	/**
	 * A count of 2 is the preview from refreshDetailUI, so it expands to the detail's full list,
	 * keeping the more button only when that list has exactly 10 entries. A longer list loads the
	 * next page only when its count is a multiple of 10: 20 entries load another page, while 17
	 * hide the button.
	 */
	void showMoreContribution(){
		if (adapterContribution!= null) {
			if (adapterContribution.getCount()==2) {
				OperationDetailBean dbean = mViewModel.getOperationDetail().getValue();
				if (dbean!=null) {
					ArrayList<OPerationContributionBean> contributionList = dbean.getContributionList();
					if (contributionList!=null &&contributionList.size()>0) {
						if (contributionList.size()>2) {
							contributions_all.clear();
							contributions_all.addAll(contributionList);
							adapterContribution.setList(contributions_all);
							adapterContribution.notifyDataSetChanged();
							if (contributionList.size()==10) {
								contributionlist_more_tv.setVisibility(View.VISIBLE);
							} else {
								contributionlist_more_tv.setVisibility(View.GONE);
							}
						} else {
							contributionlist_more_tv.setVisibility(View.GONE);
						}
						
					}
				}
				
				
			} else if (adapterContribution.getCount()>2) {
				if (adapterContribution.getCount()%10==0) {
					page_con ++ ;
					loadMoreContributionList();
				} else {
					contributionlist_more_tv.setVisibility(View.GONE);
				}
			}
		}
}
	
	/**
	 * Shows the spinner, hides the button and fetches page page_con; a non-empty page posts case
	 * 30, anything else case 31.
	 */
	void loadMoreContributionList(){
		contributionlist_more_pb.setVisibility(View.VISIBLE);
		contributionlist_more_tv.setVisibility(View.GONE);
		new Thread(new Runnable() {
			
		  public void run() {
			 try {
				 contributions_page  = business.getOPerationContributionBeanList(userId+"", token,operationBean.getTypeID(),page_con);
			 } catch (Exception e) {
				 e.printStackTrace();
			 } 
			 if (contributions_page!=null&&contributions_page.size()>0) {
				 handler.sendEmptyMessage(30);
			 }else {
				 handler.sendEmptyMessage(31);
			 }				
		  }
		}).start();
						

	}


	/**
	 * For request 1 with RESULT_OK, the returned Uri is queried through the content resolver and
	 * moved to its first row.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
	        if (resultCode == RESULT_OK) {
	            Uri uri = data.getData();
	            ContentResolver cr=getContentResolver();
	             //从系统表中查询指定Uri对应的照片
	            Cursor cursor = cr.query(uri, null, null, null, null);
	            cursor.moveToFirst();
	        }
	    }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/*全屏时先退出全屏，再关闭页面
         * */
		private void release() {
			// Both the back icon and the back key end here.
			if (gsyVideoPlayer != null && GSYVideoManager.isFullState(this)) {
				GSYVideoManager.backFromWindowFull(this);
			}
			finish();
		}
	
	/**
	 * Releases the current playback before building new options for the URL, so a video picked
	 * from the grid or a contribution replaces the old one. Playback starts right after build, and
	 * onPrepared starts it again only if it is not already playing. Entering and leaving
	 * fullscreen drive orientationUtils.
	 */
	private void setupGSYVideoPlayer(String videoUrl) {
		if (gsyVideoPlayer == null || videoUrl == null) {
			return;
		}
		gsyVideoPlayer.release();
		GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
		gsyVideoOption.setIsTouchWiget(true)
				.setRotateViewAuto(false)
				.setLockLand(false)
				.setShowFullAnimation(false)
				.setNeedLockFull(true)
				.setUrl(videoUrl)
				.setCacheWithPlay(false)
				.setVideoTitle("")
				.setVideoAllCallBack(new GSYSampleCallBack() {
					@Override
					public void onPrepared(String url, Object... objects) {
						super.onPrepared(url, objects);

						if (!gsyVideoPlayer.isInPlayingState()) {
							gsyVideoPlayer.startPlayLogic();
						}
					}

					@Override
					public void onAutoComplete(String s, Object... objects) {
						super.onAutoComplete(s, objects);
					}

					@Override
					public void onClickStartError(String s, Object... objects) {
						super.onClickStartError(s, objects);
						Toast.makeText(context, "视频加载失败，请检查网络连接", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onQuitFullscreen(String s, Object... objects) {
						super.onQuitFullscreen(s, objects);
						if (orientationUtils != null) {
							orientationUtils.backToProtVideo();

						}
					}

					@Override
					public void onEnterFullscreen(String s, Object... objects) {
						super.onEnterFullscreen(s, objects);
						if (orientationUtils != null) {
							orientationUtils.resolveByClick();

						}
					}
				}).setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {

				});
		gsyVideoOption.build(gsyVideoPlayer);
		gsyVideoPlayer.startPlayLogic();
	}
		
			/**
			 * 横竖屏切换
			 */
		@SuppressLint("SourceLockedOrientationActivity")
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			//需要监听设备方向，activity内onConfigurationChanged时处理相应的逻辑
			if (gsyVideoPlayer != null) {
	        	// Forwards the change to the player together with orientationUtils.
	        	gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
			}
	    }
		
		
		
		   @Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back leaves fullscreen before finishing. The volume keys change the music stream
				// with the system volume panel and a sound, and are consumed so nothing else
				// handles them.
				switch (keyCode) {
				  case KeyEvent.KEYCODE_BACK: 
					  release();
					  return true;
				  case KeyEvent.KEYCODE_VOLUME_UP:
					  audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI |
								    AudioManager.FLAG_PLAY_SOUND);
					  return true;
				  case KeyEvent.KEYCODE_VOLUME_DOWN: 
					  audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI |
								    AudioManager.FLAG_PLAY_SOUND);  
					  return true;
				  default:  
					  return super.onKeyDown(keyCode,  event);
				}  
			}
		   
		   /**
		    * The video grid appears only with two or more videos. Each cell is a quarter of the
		    * screen width minus 20 px, and the grid is wide enough for all cells. A width of 1080
		    * and 5 videos give 250 px cells, a 1370 px grid and 5 columns. A cell tap posts case 6
		    * with its index and URL.
		    */
		   private void openListdata(){
			   OperationDetailBean dbean2 = mViewModel.getOperationDetail().getValue();
			   if (dbean2!=null) {
				   final ArrayList<OPerationVideoBean> videolist = dbean2.getVideoBeans();	
					if (videolist!=null&&videolist.size()>1) {
						views.setVisibility(View.VISIBLE);
						//获取屏幕宽度和高度像素
					    DisplayMetrics metrics = new DisplayMetrics(); 
						getWindowManager().getDefaultDisplay().getMetrics(metrics); 
						WIDTH =metrics.widthPixels;
						HEIGHT =metrics.heightPixels;
						int cellWidth=(WIDTH/4)-20;//设置图标的宽
						int columnWidth = cellWidth;
					    int gridviewWidth=WIDTH * videolist.size() / 4 + 20; //设置gridview的总宽度
					    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
					    mGridView.setLayoutParams(params);
					    mGridView.setColumnWidth(columnWidth);
					    int HorizontalSpacing = 20;//设计图片的之间距离
					    mGridView.setHorizontalSpacing(HorizontalSpacing);
					    mGridView.setStretchMode(GridView.NO_STRETCH);
					    mGridView.setNumColumns(videolist.size());
					    mGridView.setPadding(20, 20, 0, 20);
					   
						OperationVideoItemAdapter adapter = new OperationVideoItemAdapter(context, videolist,0);
						mGridView.setAdapter(adapter);
						mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							    @Override
								public void onItemClick(AdapterView<?> parent, View view,
	                                                    int position, long id) {
									Log.i("taost item position ", "..."+position);
									if (videolist.size()>position) {
										String videoUrl = videolist.get(position).getVideoUrl();
										Log.i("taost item videoUrl ", "..."+videoUrl);
										Message msg = new Message();
										msg.what = 6;
										msg.arg1=position;
										msg.obj =  videoUrl;
										handler.sendMessage(msg);
									}
									
			        		
								}
							});
					}else {
						views.setVisibility(View.GONE);
					
					}
			   }
			   
		   }
		   /**
		    * Converts dp to whole pixels by adding 0.5 and truncating: 60dp at density 2.75 is
		    * 165.5, giving 165, and 10dp at 2.625 is 26.75, giving 26.
		    */
		   public static int dip2px(Context context, float dpValue) {
			    final float scale = context.getResources().getDisplayMetrics().density;
			    return (int) (dpValue * scale + 0.5f);
		   }
		   /**
		    * Sets an explicit height on the list: 60dp per row, plus each reported row height,
		    * plus 10dp for each positive one, plus the dividers between rows. At density 3, two
		    * rows reporting 300 and 0 px with 2 px dividers give 360 + 300 + 30 + 2 = 692 px.
		    */
		   public void setListViewHeightBasedOnChildren(ListView listView) {  
		       // 获取listview的adapter  
		       ListAdapter listAdapter = listView.getAdapter();   
		       if (listAdapter == null) {  
		           return;  
		       }  
		       int totalHeight = 0;  
		       for (int i = 0; i < listAdapter.getCount(); i++) {              //listAdapter.getCount()返回数据项的数目
		           totalHeight += dip2px(context, 60);                         //统计所有子项的总高度
		           Log.w("HEIGHT"+i,String.valueOf(totalHeight));  
		       }  

		       for (Map.Entry<Integer, Integer> entry :  lvheight.entrySet()){
		           int key = entry.getKey();
		           int value = entry.getValue();
		           totalHeight += value;
		           if (value>0) {
					totalHeight += dip2px(context, 10);
				}
		           Log.w("HEIGHT key"+key,String.valueOf(value));  
		       }
		       Log.w("HEIGHT totalHeight",String.valueOf(totalHeight));  

		       ViewGroup.LayoutParams params = listView.getLayoutParams();  
		       params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		       // listView.getDividerHeight()获取子项间分隔符占用的高度  
		       // params.height最后得到整个ListView完整显示需要的高度  
		       listView.setLayoutParams(params);  
		   } 

		/**
		 * Dismisses the permission explanation dialog, then shows ApplyPermissionDialog once if
		 * any permission was denied, whatever the request code.
		 */
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			PermissionDesDialogHelper.newInstance().dismissDialog();
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					new ApplyPermissionDialog(context, requestCode).show();
					break;
				}
			}
		}
		/**
		 * Only clears fatherId, so the next comment posts as a top-level comment.
		 */
		private void resetSendButton() {
			fatherId = 0;
		}
}
