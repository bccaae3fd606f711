/*
 * Shows one forum section: a header with the section's banner, moderators, joined users and join
 * state, above a pull-to-refresh list of its essays with an "all" tab and an "essence" tab.
 * Network calls run on plain worker threads that write shared fields (essays_page,
 * essays_page_essence, userLikeList, bBSSection_n) and then post an integer code through handler.
 * processHandlerMessage switches on those same codes and updates the views. Each fetched page is
 * appended to a per-tab accumulator, and essays_all is rebuilt from whichever tab is selected.
 * Results from the publish screen, the essay detail screen, a local broadcast and the image
 * pick/crop flow all feed back into the same lists or into the section-image upload.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.recyclerview.MyRecyclerView;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumEssaysSectionAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;

public class ForumEssaysActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener, UploadBBSSectionImageManager.UploadBBSSectionImageListener {
	
	/**
	 * Request code for the camera capture screen; its result is handled in onActivityResult just
	 * like a crop result.
	 */
	private static final int REQEUST_CODE_CAPTURE_CAMERA = 0x62;
	
	/**
	 * Stays -1 when the launching intent carries no BBSSection, and that -1 is then sent to every
	 * request.
	 */
	private int sectionId = -1;//板块id
	private boolean section = true;
	private MyRecyclerView rv;
	private final boolean sectionAction = true;
	private TextView tv1;
	private TextView tv2;
	private ImageView more_user_iv;
	
	private final boolean sectionRefresh = true;
	private ImageView back_iv;
	private TextView section_title_tv;
	private TextView section_en_title_tv;
	private View header;
	private TextView guanzhu_tv;
	private TextView yiguanzhu_tv;
	private ImageView edite_iv;
	private ImageView headbg_iv;
	private RelativeLayout head_rl;
	private PopupWindow headSelectPopup;
	private Bitmap bitmap;
	private int windowHeight, screenWidth;
	private WindowManager.LayoutParams windowlp;
	private RelativeLayout allLayout;
	private String imgPath;
	private String titleTv = "";
	private TextView userlike_num_tv;
	private int page = 1;
	private ImageView return_;
	private TextView title_;
	
	/**
	 * The list the adapter displays. The adapter receives it at construction, so the code clears
	 * and refills it in place and never replaces it.
	 */
	private final ArrayList<Essay> essays_all = new ArrayList<Essay>();
	/**
	 * Holds only the most recent page fetched by a worker thread; processHandlerMessage case 1
	 * appends it to essays_page_.
	 */
	private ArrayList<Essay> essays_page = new ArrayList<Essay>();
	/**
	 * Every page loaded so far for the "all" tab; it is cleared only when a page-1 result arrives.
	 */
	private final ArrayList<Essay> essays_page_ = new ArrayList<Essay>();
	/**
	 * Holds only the most recent page of essence essays; it is appended to essays_page_essence_ in
	 * case 1.
	 */
	private ArrayList<Essay> essays_page_essence = new ArrayList<Essay>();
	private final ArrayList<Essay> essays_page_essence_ = new ArrayList<Essay>();
	private final ArrayList<BBSSection> sections = new ArrayList<BBSSection>();
	private TextView none;
	private YListView listView;
	private RelativeLayout form_data;
	private ProgressBar progressBar;
	private ForumBusiness forumBusiness;
	private ForumEssaysSectionAdapter fsa;
	private TextView tv3;
	private TextView tv4;
	private ImageView iv3;
	private ImageView iv4;
	private BBSSection bBSSection;
	private BBSSection bBSSection_n;
	User u = null;
	private RelativeLayout all_rl;
	private RelativeLayout jinghua_rl;
	private final boolean isFinish = false;
	private static final int REQUESTCODE_BACK = 0;
	/**
	 * Index into essays_all of the essay last opened. It is static so onActivityResult can find
	 * that essay again, and onDestroy resets it to 0.
	 */
	public static int position;
	private boolean isGuipeiOrTest;
	/**
	 * Selects the tab: 3 shows the accumulated "all" essays and 4 shows the essence essays. Case 1
	 * and onItemClick both branch on it.
	 */
	private int itemPosition = 3;
	
	/**
	 * Replaced as a whole by the worker thread in getUserLikeListData before code 9 is posted, so
	 * the click listener built in case 9 reads the current list.
	 */
	private ArrayList<User> userLikeList = new ArrayList<User>();
	private MyRecyclerView recyclerView_ulist;
	private boolean huabang = false;
	private ForumCircleEssay2Adapter essayAdapter;

	/**
	 * Order matters here: initInstance creates forumBusiness and the adapter, initWidget binds
	 * views and attaches that adapter, and initData uses the views. Any exception along the way is
	 * only logged, which leaves the screen partly built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forumessays);
		try{
			bBSSection=(BBSSection) getIntent().getSerializableExtra("BBSSection");
			isGuipeiOrTest=getIntent().getBooleanExtra("isGuipeiOrTest", false);
			huabang=getIntent().getBooleanExtra("huabang", false);
		    if (bBSSection!=null) {
		    	this.sectionId=bBSSection.getId();
		    	this.titleTv=bBSSection.getName();
			}
		    Log.i("ForumEssaysActivity", "sectionId="+sectionId);
		    Log.i("ForumEssaysActivity", "titleTv="+titleTv);
		    initInstance();
		    initWidget();
		    initData();
	       }catch(Exception e){
	    	   e.printStackTrace();
	    	   Log.i("Exception", "Exception="+e);
	       }
		
		
	}
	/**
	 * Listens on the local broadcast manager for the action the publish flow sends. It is
	 * registered in onResume and unregistered in onPause, so each registration is paired with one
	 * removal.
	 */
	private void registerOcrReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvezo.zhenlipai.forumsend");
        /*注册广播*/        
        LocalBroadcastManager.getInstance(this).registerReceiver(br, filter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		registerOcrReceiver();
	}
	
	@Override
	public void onPause() {
		// Stops any forum audio still playing before the screen leaves the foreground.
		super.onPause();
		if(ForumAudioPlayClickListener.currentPlayListener != null && ForumAudioPlayClickListener.isPlaying){
			ForumAudioPlayClickListener.currentPlayListener.stop();	
		}
		section = true;
		LocalBroadcastManager.getInstance(this).unregisterReceiver(br);
	}
	
	@Override
	protected void onDestroy() {
		// Recycles the cropped section image, detaches this screen from the upload manager
		// singleton so late upload callbacks do not reach a destroyed activity, and clears the
		// static selected index.
		super.onDestroy();
		if (bitmap!=null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
		position = 0;
		if (uploadBBSSectionImageManager != null) {
			uploadBBSSectionImageManager.setListener(null);
		}
	}
	
	@Override
	protected void initData() {
		// Full load: resets to page 1 and starts three independent requests (essays, joined users,
		// section detail). Each request posts its own message, so the parts of the screen can fill
		// in any order.
		super.initData();
		page = 1;
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(this, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
			none.setVisibility(View.VISIBLE);
			progressBar.setVisibility(ProgressBar.GONE);
			listView.setVisibility(View.GONE);
		} else {
			// Both lists are fetched in sequence on one thread. Every outcome here posts code 1,
			// including empty results and exceptions, so the first load always reaches case 1 and
			// shows the list rather than the no-more-data state.
			new Thread(() -> {
				try {

					essays_page = forumBusiness.getEssaysOfBBSection(userId, token, sectionId, page);
					
					essays_page_essence = forumBusiness.getEssenceEssayList2Http(userId, token, page, sectionId);
					Log.i("获取分类板块帖子", "==userid==" + userId);
					if (essays_page.size() <= 0 && essays_page_essence.size() <= 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}).start();
			
			// These run in parallel with the essay thread above. They read the same page value,
			// which is 1 at this point.
			getUserLikeListData();
			getSectionDetailData();
		}
	}
	
	/**
	 * Same as initData, except that page is left as the caller set it and the outcome picks the
	 * code: 2 when both lists come back empty, 1 otherwise, and 3 on an exception so case 3 can
	 * roll page back.
	 */
	private void getData(){
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(this, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
			none.setVisibility(View.VISIBLE);
			progressBar.setVisibility(ProgressBar.GONE);
			listView.setVisibility(View.GONE);
		} else {
			new Thread(() -> {
				try {
					
					essays_page = forumBusiness.getEssaysOfBBSection(userId, token, sectionId, page);
					
					essays_page_essence = forumBusiness.getEssenceEssayList2Http(userId, token, page, sectionId);
					if (essays_page.size() <= 0 && essays_page_essence.size() <= 0) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}).start();
			
			getUserLikeListData();
			getSectionDetailData();
		}
	}
	
	/**
	 * Posts 9 when at least one joined user is returned. A null list, an empty list or an
	 * exception all post -9, which hides the count and the "more" button.
	 */
	private void getUserLikeListData() {
		new Thread(() -> {
			try {
				userLikeList = forumBusiness.getUserlistBySectionLoveFromHttp(userId, token, sectionId, page);
				if (userLikeList != null && userLikeList.size() > 0) {
					handler.sendEmptyMessage(9);
				} else {
					handler.sendEmptyMessage(-9);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-9);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-9);
			}
		}).start();
		
	}
	
	/**
	 * On success the fetched section replaces bBSSection, so later opens of an essay pass the
	 * fresh copy. bBSSection_n is then read by case 19 on the main thread.
	 */
	private void getSectionDetailData() {
		new Thread(() -> {
			try {
				bBSSection_n = forumBusiness.getBBSSectionById(
						userId, token, sectionId + "");
				if (bBSSection_n != null) {
					bBSSection=bBSSection_n;
					handler.sendEmptyMessage(19);
				} else {
					handler.sendEmptyMessage(-19);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-19);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-19);
			}
		}).start();
		
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		// Obtains the business object and builds the adapter bound to essays_all; initWidget later
		// attaches this adapter to the list.
		forumBusiness = ForumBusinessImpl.getInstance(context);
		essayAdapter=new ForumCircleEssay2Adapter(null, context, forumBusiness, userId, token, essays_all);
        BaseActivity.addActivity(this);
        // Must be read before initHeadSelectPopup, which sizes the popup from windowHeight.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        allLayout = (RelativeLayout) findViewById(R.id.all_layout);
        initHeadSelectPopup();
        // The upload manager is a shared singleton; this screen becomes its single listener until
        // onDestroy clears it.
        uploadBBSSectionImageManager = UploadBBSSectionImageManager.getInstance();
        uploadBBSSectionImageManager.setListener(this);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		return_ = (ImageView) findViewById(R.id.forum_top_return);
		title_ = (TextView) findViewById(R.id.forum_top_title);
		// Falls back to a default title only when the section's name is null. titleTv starts as
		// the empty string, so a launch without a section shows a blank title.
		if (titleTv == null) {
			title_.setText("最新话题");
		} else {
			title_.setText(titleTv);
		}
		//板块头部
		header = LayoutInflater.from(context).inflate(R.layout.forum_section_header, null);
		userlike_num_tv = (TextView)header.findViewById(R.id.userlike_num_tv);
		section_title_tv = (TextView)header.findViewById(R.id.section_title_tv);
		section_en_title_tv = (TextView)header.findViewById(R.id.section_en_title_tv);
		guanzhu_tv = (TextView)header.findViewById(R.id.guanzhu_tv);
		yiguanzhu_tv = (TextView)header.findViewById(R.id.yiguanzhu_tv);
		back_iv = (ImageView)header.findViewById(R.id.back_iv);
		edite_iv = (ImageView)header.findViewById(R.id.edite_iv);
		headbg_iv = (ImageView)header.findViewById(R.id.headbg_iv);
		head_rl = (RelativeLayout)header.findViewById(R.id.head_rl);
		
		if (bBSSection!=null) {
			if (bBSSection.getSectionImg()!=null&&bBSSection.getSectionImg().length()>0) {
				GlideUtils.display(context, headbg_iv, bBSSection.getSectionImg(), R.drawable.forum_section_head_bg);
			}
		}
		
		// A missing section, or an isfocus of 0, shows the join button; any other value shows the
		// joined button. Case 19 repeats this choice with the fetched section.
		if (bBSSection==null||bBSSection.getIsfocus()==0) {
			guanzhu_tv.setVisibility(View.VISIBLE);
			yiguanzhu_tv.setVisibility(View.GONE);
		}else{
			guanzhu_tv.setVisibility(View.GONE);
			yiguanzhu_tv.setVisibility(View.VISIBLE);
		}
		more_user_iv = (ImageView)header.findViewById(R.id.more_user_iv);
		
		more_user_iv.setOnClickListener(this);
		more_user_iv.setVisibility(View.GONE);
		section_title_tv.setText(titleTv);
		//加入事件监听
		guanzhu_tv.setOnClickListener(this);
		yiguanzhu_tv.setOnClickListener(this);
		back_iv.setOnClickListener(this);
		edite_iv.setOnClickListener(this);
		
		rv= (MyRecyclerView) header.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置RecyclerView 布局横向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        rv.setLayoutManager(linearLayoutManager);
        // Sizes the moderator strip to 40 dp per moderator, converted to pixels; for example, 3
        // moderators give 120 dp. Without moderators the strip gets a fixed width of 100 pixels.
        if (bBSSection!=null&&bBSSection.getModerators()!=null&&bBSSection.getModerators().size()>0) {
        	int dip2px = ConverterUtils.dip2px(context, bBSSection.getModerators().size()*40);
        	LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(dip2px, LinearLayout.LayoutParams.WRAP_CONTENT);
        	rv.setLayoutParams(params);
	        fsa=new ForumEssaysSectionAdapter(R.layout.forum_essays_section_item,bBSSection.getModerators());
	        fsa.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {
				
				@Override
				public void onRecyclerClick(int position) {
					// Looks the user up in the list that was current when the header was built.
					// Tapping yourself does nothing; tapping anyone else opens that user's contact
					// page through the feature router.
					u=bBSSection.getModerators().get(position);
					if (u.getUserID()!=userId) {
					Contact contact=new Contact();
					contact.setImUserId(u.getUserID()+"");
					contact.setImNickName(u.getName());
					contact.setImUserImage(u.getUserImg());
					Intent intent = new Intent();
					intent.putExtra("contact",contact);
					intent.putExtra("fromGroup", true);
					FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
					}
				}
				
				@Override
				public boolean onRecyclerLongClick(int position) {
					return false;
				}
			});
	        rv.setAdapter(fsa);
		}else{
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT);
			rv.setLayoutParams(params);
		}
       
        recyclerView_ulist = (MyRecyclerView) header.findViewById(R.id.recyclerView_ulist);
		 LinearLayoutManager linearLayoutManager_userlike = new LinearLayoutManager(context);
		 linearLayoutManager_userlike.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_ulist.setLayoutManager(linearLayoutManager_userlike);
        
        tv1=(TextView)header.findViewById(R.id.tv1);
        tv2=(TextView)header.findViewById(R.id.tv2);
        // The post and reply counts show a blank space until a section is known.
        if (bBSSection!=null) {
        	tv1.setText(bBSSection.getNum()+"帖子");
            tv2.setText(bBSSection.getPlcount()+"回复");
		}else{
			tv1.setText(" ");
			tv2.setText(" ");
		}
        
        tv3=(TextView)header.findViewById(R.id.tv3);
        tv4=(TextView)header.findViewById(R.id.tv4);
        iv3=(ImageView)header.findViewById(R.id.iv3);
        iv4=(ImageView)header.findViewById(R.id.iv4);
        
        all_rl=(RelativeLayout)header.findViewById(R.id.all_rl);
        all_rl.setOnClickListener(this);
        jinghua_rl=(RelativeLayout)header.findViewById(R.id.jinghua_rl);
        jinghua_rl.setOnClickListener(this);
		
		//下属标签
		form_data = (RelativeLayout) findViewById(R.id.form_data);
		progressBar = (ProgressBar) findViewById(R.id.forumEssay_progressBar);
		none = (TextView) findViewById(R.id.forumessays_none);
		listView = (YListView) findViewById(R.id.forumEssays_list);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		// The header must be added before setAdapter. onItemClick therefore subtracts an offset
		// from the row index to reach the essay index.
		listView.addHeaderView(header);
		listView.setAdapter(essayAdapter);
		
	}
	
	/**
     * 初始化选择图片的弹出窗口
     */
	private UploadBBSSectionImageManager uploadBBSSectionImageManager;
    /**
     * The popup takes the full width and two fifths of the window height. On dismiss, window alpha
     * is set back to 1.
     */
    private void initHeadSelectPopup() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.me_personal_head_select, null);
        Button photographbtn = (Button) rootView.findViewById(R.id.me_head_photograph);
        Button photoalbumbtn = (Button) rootView.findViewById(R.id.me_head_album);
        Button cancleBtn = (Button) rootView.findViewById(R.id.me_head_cancel);
        headSelectPopup = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, windowHeight * 2 / 5);
        headSelectPopup.setFocusable(true);
        headSelectPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        headSelectPopup.setAnimationStyle(R.style.leafpopupwindow_animation);
        windowlp = getWindow().getAttributes();
        headSelectPopup.setOnDismissListener(() -> {
			windowlp.alpha = 1f;
			getWindow().setAttributes(windowlp);
		});
        /**
         * 拍照
         */
        photographbtn.setOnClickListener(v -> {
			// The camera path requires external storage; without it the popup stays open and a
			// toast is shown.
			if (FileSDcard.isexistSDcard()){
				headSelectPopup.dismiss();
				CaptureActivity.startTakePhoto(this,-1,REQEUST_CODE_CAPTURE_CAMERA);
			}else{
				Toast.makeText(context, "SD卡不存在,操作失败!", Toast.LENGTH_SHORT).show();
			}
		});
        
         // The gallery picker uses request code 4; its result Uri goes on to the system crop
         // screen.
         photoalbumbtn.setOnClickListener(v -> {
			headSelectPopup.dismiss();
			//使用系统选择图片的对话框
        	Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        	startActivityForResult(intent, 4);
		});

        cancleBtn.setOnClickListener(v -> headSelectPopup.dismiss());

    }
    
    /**
     * 板块关注
     */
    private void guanZhuAction(int joinflag){
    	// joinflag 0 joins the section and 1 leaves it. A returned state of 0 counts as success
    	// and posts 27 or 28; any other value posts -27 or -28. An exception posts nothing, so the
    	// buttons stay as they were.
    	if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try{
					int nTokenState = forumBusiness.focusUserOrBBSSection(userId, token, sectionId, 0, joinflag);
					if (nTokenState==0) {
						if (joinflag==0) {
							handler.sendEmptyMessage(27);
						}else{
							handler.sendEmptyMessage(28);
						}
						
					}else{
						if (joinflag==0) {
							handler.sendEmptyMessage(-27);
						}else{
							handler.sendEmptyMessage(-28);
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
    }
	
    /**
     * 判断用户是否是板块版主
     * @param b
     * @return
     */
    private boolean isModerator(BBSSection b){
    	// Returns true as soon as a moderator's user id equals the current userId, and false for
    	// an empty list.
    	boolean Moderator = false;
    	ArrayList<User> moderators = b.getModerators();
    	for (User u : moderators) {
			if (u.getUserID() == userId) {
				Moderator = true;
				break;
			}
		}
    	
    	return Moderator;
    }

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_iv:
			this.finish();
			break;
		// 返回
		case R.id.forum_top_return:
			this.finish();
			break;
		// 关注
		case R.id.guanzhu_tv:
			guanZhuAction(0);
			break;
		//已关注
		case R.id.yiguanzhu_tv:
			guanZhuAction(1);
			break;
		// 编辑
		case R.id.edite_iv:
			
			// A tourist, marked by the stored value 2, is sent to registration instead of the
			// publish screen. The publish screen uses request code 1, so only a RESULT_OK return
			// reloads the list.
			if (spu.loadIntPrefer("isTourist") == 2) {
				touristRegister(context, 0);
			}else{
			//带上版块Id跳转到发帖页
			Intent intent = new Intent(context, EssayPublishActivity.class);
			intent.putExtra("sectionId", sectionId);
			intent.putExtra("titleTv", titleTv);
			intent.putExtra("isGuipeiOrTest", isGuipeiOrTest);
			intent.putExtra("huabang", huabang);
			startActivityForResult(intent, 1);
			}
		
			break;
		// 创建帖子
		case R.id.forum_top_create:
			
			// Same flow as the edit icon, except that the huabang flag is not passed on.
			if (spu.loadIntPrefer("isTourist") == 2) {
				touristRegister(context, 0);
			}else{
			//带上版块Id跳转到发帖页
			Intent intent = new Intent(context, EssayPublishActivity.class);
			intent.putExtra("sectionId", sectionId);
			intent.putExtra("titleTv", titleTv);
			intent.putExtra("isGuipeiOrTest", isGuipeiOrTest);
			startActivityForResult(intent, 1);
			}
		
			break;
		
		// Switches to the "all" tab by rebuilding essays_all from the accumulated pages. No
		// request is made, so the switch shows only what has already been loaded.
		case R.id.all_rl:
			itemPosition = 3;
			tv3.setTextColor(0xff29b8ee);
			tv4.setTextColor(0xffb2b2b2);
			iv3.setImageResource(R.drawable.ic_circle_all_blue);
			iv4.setImageResource(R.drawable.section_jinghua);
			essays_all.clear();
			essays_all.addAll(essays_page_);
			essayAdapter.setList(essays_all);
			essayAdapter.notifyDataSetChanged();
			break;
		// Switches to the essence tab from its own accumulator. Pages loaded later are appended to
		// both accumulators, whichever tab is showing.
		case R.id.jinghua_rl:
			itemPosition = 4;
			tv3.setTextColor(0xffb2b2b2);
			tv4.setTextColor(0xff29b8ee);
			iv3.setImageResource(R.drawable.ic_circle_all_grey);
			iv4.setImageResource(R.drawable.section_jinghua_s);
			essays_all.clear();
			essays_all.addAll(essays_page_essence_);
			essayAdapter.setList(essays_all);
			essayAdapter.notifyDataSetChanged();
			break;
		case R.id.more_user_iv:
			Intent intent=new Intent(context,ForumSectionUserLikedActivity.class);
			intent.putExtra("sectionId", sectionId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg0.getId() == R.id.forumEssays_list) {
			if (spu.loadIntPrefer("isTourist") == 2) {
				touristRegister(context, 0);
			}else{
			// Maps the list row to an index in essays_all by subtracting 2; for example, row 2
			// opens essays_all[0]. Smaller rows give a negative index and are ignored.
			position = arg2 - 2;
			if (position < 0) {
				return;
			}
			try {
				Essay essay = essays_all.get(position);
				Log.i("essay", "getReadedNum="+essay.getReadedNum());
				Intent intent = new Intent(context, ForumCircleDetailActivity.class);
				// When opened from the essence tab, the essay is flagged before it is passed to
				// the detail screen.
				if (itemPosition == 4) {
					essay.setIsEssencePosition(1);
				}
				intent.putExtra("essay", essay);
				intent.putExtra("BBSSection", bBSSection);
				startActivityForResult(intent, REQUESTCODE_BACK);
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1 is the publish screen. Only a confirmed publish reloads the list.
		if (requestCode==1) {
			// Request 1 is the publish screen; RESULT_OK triggers a full reload from page 1.
			if (resultCode==RESULT_OK) {
				initData();
			}
		}else if (requestCode == REQUESTCODE_BACK) {
			// Result code 4 from the detail screen deletes the essay at the stored position. It is
			// removed from essays_all by reference and from both accumulators by essay id, so the
			// tabs stay consistent.
			if (resultCode == 4) {
				// 删除此帖
				Essay essay = essays_all.get(position);
				essays_all.remove(essay);
				removeCollected(essays_page_, essay);
				removeCollected(essays_page_essence_, essay);
				essayAdapter.setList(essays_all);
				essayAdapter.notifyDataSetChanged();
			}else if (data!=null) {
				Essay essay = null;
				if (data != null) {
					essay = data.getParcelableExtra("essay");
				}
				if (essay != null) {
					// Replaces the edited essay in place. The accumulators are updated at
					// indexOf(old), which depends on Essay's equals; a list where no match is
					// found is left unchanged.
					Essay old = essays_all.set(position, essay);
					int i = essays_page_.indexOf(old);
					if (i >= 0) {
						essays_page_.set(i, essay);
					}
					i = essays_page_essence_.indexOf(old);
					if (i >= 0) {
						essays_page_essence_.set(i, essay);
					}
					essayAdapter.setList(essays_all);
					essayAdapter.notifyDataSetChanged();
				}
			}
		}
		// The checks below are on request codes only. Gallery request 4 is unrelated to the detail
		// screen's result code 4 handled above.
		if (data == null) {
			return;
		}

		// Request 3 is the crop result. The returned bitmap is trimmed to a square, written under
		// a per-section file name, and handed to the upload manager, which reports back through
		// setUploadBBSSectionImageListener.
		if (requestCode == 3) {// 直接返回bitmap
			Bundle extras = data.getExtras();
			bitmap = ImageCrop((Bitmap) extras.get("data"));
			imgPath = FileSDcard.pathInner(this,
					StringConstant.BBSSECTIONIMG("sectionImg"),
					sectionId + "sectionimg.jpg");
			ImageManage.writes(bitmap, 5, imgPath);
			uploadBBSSectionImageManager.startUpload(userId, token, imgPath, sectionId);
		} else if (requestCode == 4) {
			Uri uri = data.getData();
			startPhotoZoom(uri);
		} else if (requestCode == REQEUST_CODE_CAPTURE_CAMERA){
			
			// The camera result takes the same save-and-upload path as a crop, but only when a
			// "data" extra holding a bitmap is present.
			if (data.hasExtra("data")) {   
			    Bitmap bm = data.getParcelableExtra("data");   
			    if (bm!=null) {
			    	bitmap=ImageCrop(bm);
			    	imgPath = FileSDcard.pathInner(this,
							StringConstant.BBSSECTIONIMG("sectionImg"),
							sectionId + "sectionimg.jpg");
					ImageManage.writes(bitmap, 5, imgPath);
					uploadBBSSectionImageManager.startUpload(userId, token, imgPath, sectionId);	
				}
			       
			}
		}
	}
	
	/**
	 * Drops every copy of essay from a tab's collected pages. The two tabs fetch their own copies,
	 * so the match is by essay id.
	 */
	private void removeCollected(ArrayList<Essay> collected, Essay essay) {
		// Walks backwards so that removing an element does not shift the next unvisited one and
		// get it skipped.
		for (int i = collected.size() - 1; i >= 0; i--) {
			if (collected.get(i).getEssayId() == essay.getEssayId()) {
				collected.remove(i);
			}
		}
	}

	 /**
	  * Takes the centred square of the image. For example, 400x300 gives a side of 300, retX
	  * (400-300)/2 = 50 and retY 0; 300x400 gives retX 0 and retY 50.
	  */
	 public static Bitmap ImageCrop(Bitmap bitmap) {  
		 int w = bitmap.getWidth(); // 得到图片的宽，高  
	        int h = bitmap.getHeight();  
	        int wh = w > h ? h : w;// 裁切后所取的正方形区域边长  
	  
	        int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标  
	        int retY = w > h ? 0 : (h - w) / 2;  
	  
	        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);  
	 }
	 
	 /** 裁剪图片方法实现
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
	        // 调用系统中自带的图片剪裁
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        // Asks the system crop screen for a 1:1 crop scaled to 270x270. With return-data set,
	        // the bitmap comes back in the "data" extra under request code 3.
	        intent.setDataAndType(uri, "image/*");
	        // 下面这个crop = true是设置在开启的Intent中设置显示的view可以剪裁
	        intent.putExtra("crop", "true");
	        int dp140 = 270;
	        // aspectX aspectY 是宽高的比例
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        // outputX,outputY 是剪裁图片的宽高
	        intent.putExtra("outputX", dp140);
	        intent.putExtra("outputY", dp140);
	        intent.putExtra("return-data", true);
	        startActivityForResult(intent, 3);
	}

	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// A refresh restarts at page 1. Case 1 then clears both accumulators before appending.
			page = 1;
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// Moves to the next page before requesting it. Case 3 steps back if the request fails;
			// for example, page 2 failing returns page to 1, and the next load-more asks for page
			// 2 again.
			page += 1;
			getData();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Runs on the main thread for codes posted by the worker threads. Negative codes are
		// failures of the matching positive request.
		switch (msg.what) {
		// 帖子列表加载完成
		case 1:
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
			listView.stopRefresh();
			listView.stopLoadMore();
			essays_all.clear();
			// Only a page-1 result resets the accumulators; later pages append. Refresh and
			// load-more therefore depend on page holding the number that was actually requested.
			if (page == 1) {
				essays_page_.clear();
				essays_page_essence_.clear();
			}
			essays_page_.addAll(essays_page);
			essays_page_essence_.addAll(essays_page_essence);
			
			// The visible list is always rebuilt in full from the selected tab's accumulator, not
			// appended to.
			if (itemPosition == 3) {
				essays_all.addAll(essays_page_);
			}else{
				essays_all.addAll(essays_page_essence_);
			}
			
			// An empty selected tab turns off pull-to-load and keeps the adapter's previous
			// setList call.
			if (essays_all.size() <= 0) {
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				try {
					Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				listView.setPullLoadEnable(true, true);
				essayAdapter.setList(essays_all);
				essayAdapter.notifyDataSetChanged();
				listView.setRefreshTime(CalendarUtils.getTime());
			}
			break;
		// 没有更多数据
		case 2:
			progressBar.setVisibility(View.GONE);
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setPullLoadEnable(false, false);
			break;
		// 加载失败：下一次加载更多重新请求同一页
		case 3:
			progressBar.setVisibility(View.GONE);
			listView.stopRefresh();
			listView.stopLoadMore();
			// Never drops below 1, so a failed refresh stays on the first page.
			if (page > 1) {
				page--;
			}
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
			break;
		// Switches to the empty-state view, hiding the list.
		case -1:
			progressBar.setVisibility(View.GONE);
			try {
				none.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// 加入板块的用户列表
		case 9:
			try {
				Log.i("userLikeList","userLikeList+size="+userLikeList.size());
				// A new adapter is built on every code 9 so it shows the list just fetched. The
				// listener bounds-checks because userLikeList can be replaced later by another
				// fetch.
				ForumEssaysSectionAdapter adapter=new ForumEssaysSectionAdapter(R.layout.forum_essays_section_item,userLikeList);
				adapter.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {
					
					@Override
					public void onRecyclerClick(int position) {
						if (userLikeList==null) {
							return;
						}
						if (userLikeList.size()<=position) {
							return;
						}
						u=userLikeList.get(position);
						if (u.getUserID()!=userId) {
							Contact contact=new Contact();
							contact.setImUserId(u.getUserID()+"");
							contact.setImNickName(u.getName());
							contact.setImUserImage(u.getUserImg());
							Intent intent = new Intent();
							intent.putExtra("contact",contact);
							intent.putExtra("fromGroup", true);
							FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
							}
					}
					
					@Override
					public boolean onRecyclerLongClick(int position) {
						return false;
					}
				});
		        recyclerView_ulist.setAdapter(adapter);
		        if (userLikeList!=null&&userLikeList.size()>0) {
		        	// The joined-user count is taken from the msg field of the first returned
		        	// user, not from the size of the list.
		        	userlike_num_tv.setText(userLikeList.get(0).getMsg()+"人加入");
		        	more_user_iv.setVisibility(View.VISIBLE);
				}else{
					userlike_num_tv.setText("");
					more_user_iv.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("eeeevv:",e+"");
			}
			break;

		case -9:
			userlike_num_tv.setText("");
			more_user_iv.setVisibility(View.GONE);
			break;
		// 板块详情加载完成
		case 19:
	        if (bBSSection_n.getModerators()!=null&&bBSSection_n.getModerators().size()>0) {
	        	int dip2px = ConverterUtils.dip2px(context, bBSSection_n.getModerators().size()*40);
	        	LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(dip2px, LinearLayout.LayoutParams.WRAP_CONTENT);
	        	rv.setLayoutParams(params);
		        // Holds the section this adapter displays, so taps still index the same moderator
		        // list even if a later fetch replaces bBSSection_n.
		        final BBSSection shownSection = bBSSection_n;
		        fsa=new ForumEssaysSectionAdapter(R.layout.forum_essays_section_item,bBSSection_n.getModerators());
		        fsa.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {
					
					@Override
					public void onRecyclerClick(int position) {
						u=shownSection.getModerators().get(position);
						if (u.getUserID()!=userId) {
							Contact contact=new Contact();
							contact.setImUserId(u.getUserID()+"");
							contact.setImNickName(u.getName());
							contact.setImUserImage(u.getUserImg());
							Intent intent = new Intent();
							intent.putExtra("contact",contact);
							intent.putExtra("fromGroup", true);
							FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
							}
					}
					
					@Override
					public boolean onRecyclerLongClick(int position) {
						return false;
					}
				});
		        rv.setAdapter(fsa);
			}
	        
	        tv1.setText(bBSSection_n.getNum()+"帖子");
	        tv2.setText(bBSSection_n.getPlcount()+"回复");
	        if (bBSSection_n.getIsfocus()==0) {
				guanzhu_tv.setVisibility(View.VISIBLE);
				yiguanzhu_tv.setVisibility(View.GONE);
			}else{
				guanzhu_tv.setVisibility(View.GONE);
				yiguanzhu_tv.setVisibility(View.VISIBLE);
			}
	        
	        if (bBSSection_n.getSectionImg()!=null&&bBSSection_n.getSectionImg().length()>0) {
				GlideUtils.display(context, headbg_iv, bBSSection_n.getSectionImg(), R.drawable.forum_section_head_bg);
			}
			break;
		// Re-finds the moderator strip, gives it a new horizontal layout manager and resets it to
		// the fixed 100-pixel width used when there are no moderators.
		case -19:
			rv= (MyRecyclerView) header.findViewById(R.id.recyclerView);
	        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
	        //设置RecyclerView 布局横向
	        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
	        //设置布局管理器
	        rv.setLayoutManager(linearLayoutManager);
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT);
			rv.setLayoutParams(params);
			break;
		case 27:
			guanzhu_tv.setVisibility(View.GONE);
			yiguanzhu_tv.setVisibility(View.VISIBLE);
			Toast.makeText(context, "加入成功！", Toast.LENGTH_SHORT).show();
			// The join result becomes this activity's result code so the launching screen can tell
			// what changed. The joined-user list is then fetched again to reflect the new
			// membership.
			this.setResult(27);
			getUserLikeListData();
			break;
		case -27:
			Toast.makeText(context, "加入失败！", Toast.LENGTH_SHORT).show();
			break;
		case 28:
			guanzhu_tv.setVisibility(View.VISIBLE);
			yiguanzhu_tv.setVisibility(View.GONE);
			Toast.makeText(context, "取消加入成功！", Toast.LENGTH_SHORT).show();
			this.setResult(28);
			getUserLikeListData();
			break;
		case -28:
			Toast.makeText(context, "取消加入失败！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 广播
	 */
	BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			if ("com.solvezo.zhenlipai.forumsend".equals(action)) {
				// 更新状态
				int status = intent.getIntExtra("status", 0);
				// Status 0 reloads everything from page 1; status 4 means posting is not allowed
				// in this section. Any other status is ignored.
				if (status == 0) {
					initData();
				}else if (status == 4) {
					Toast.makeText(context, "该版块没有发帖权限", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Worker threads post their codes here; the WeakHandler is constructed with this activity.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	public void setUploadBBSSectionImageListener(int what, String imgurl) {
        switch (what) {
		case -1:
            if (!isFinishing() && ! isDestroyed()) {
                runOnUiThread(() -> {
					Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
					new File(imgPath).delete();
				});
            }
			break;
		case 0:
		    if (!isFinishing() && ! isDestroyed()) {
                runOnUiThread(() -> {
					Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
					new File(imgPath).delete();
				});
            }
			break;
		default:
			break;
		}
	}

}
