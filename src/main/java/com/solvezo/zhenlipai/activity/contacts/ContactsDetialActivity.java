/*
 * Shows another user's profile: a header with their details, and a paged list of their posts,
 * votes, comments or likes. The contact passed in the intent is bound to the views at once. A
 * worker thread then fetches full details and posts message 0, which binds them again and starts
 * list loading. List pages come back as message 1, tagged with the tab and page they were asked
 * for. The fields dataType and cpage choose what is fetched, and every list adapter reads the one
 * shared essaysAll list. Follow, remark, delete, chat and friend-request actions run on worker
 * threads or screen switches, and results come back as handler codes 2, -2, 3 and -3.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.chatnew.FriendValidationActivity;
import com.solvezo.zhenlipai.activity.chatnew.FunctionAndShareLayout;
import com.solvezo.zhenlipai.activity.chatnew.bean.ContactDetialBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.AchievementActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.adapter.AchievementLogoAdapter;
import com.solvezo.zhenlipai.adapter.OtherMainCircleEssayAdapter;
import com.solvezo.zhenlipai.adapter.OthermainEssayAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves every clickable view in both tab rows and the header, along with list item
 * taps and pull-to-refresh and load-more.
 */
public class ContactsDetialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener , YListView.IXListViewListener{

	 /**
	  * Stays null until deleteContacts sets it to "remove," followed by the contact's IM id, for
	  * example "remove,1234". It is set before the server replies, so it holds that value even
	  * when the delete fails.
	  */
	 public static  String isRemoveContact=null;

	private CircleHeadView headIv;
	private TextView nicknameTv;
	private TextView remarkNameTv;
	private LinearLayout remarkNameLl;
	private TextView signatureTv;
	private TextView guanzhuNumTv;
	private TextView fensiNumTv;
	private TextView staffTv;
	private TextView depTv;
	private TextView hospitalTv;
	
	private ImageView guanzhuIv;
	private TextView guanzhuTv;
	private ImageView gdlLine;
	private LinearLayout gdlLayout;
	private TextView tv_star_number;
	private ImageView renzhengIv;
	private TextView renzhengTv;
	private MyGridView grid_achievement_log;
	
	private ImageView main_fabu_iv;
	private TextView main_fabu_tv;
	private ImageView main_vote_iv;
	private TextView main_vote_tv;
	private ImageView main_comment_iv;
	private TextView main_comment_tv;
	private ImageView main_zan_iv;
	private TextView main_zan_tv;

	private ImageView sHeader_fabu_iv;
	private TextView sHeader_fabu_tv;
	private ImageView sHeader_vote_iv;
	private TextView sHeader_vote_tv;
	private ImageView sHeader_comment_iv;
	private TextView sHeader_comment_tv;
	private ImageView sHeader_zan_iv;
	private TextView sHeader_zan_tv;
	private LinearLayout suspension_main_ll;
	private LinearLayout ll_logicdel;
	
	private FrameLayout frameLayout;
	/**
	 * Read by getData when it takes its snapshot, by the stale-reply check for message 1, by
	 * setListViewData to pick an adapter, and by onClick to rebuild the adapter.
	 */
	private int dataType;// 0:发布 1：投票 2：评论 3：赞
	/**
	 * One-based page number. Tab clicks and refresh reset it to 1, load-more raises it, and a null
	 * reply for a later page lowers it again.
	 */
	private int cpage = 1;
	private YListView yListView;
	private ProgressBar progressBar;
	private LinearLayout bottomLay;
	private TextView bottomBtn;
	private TextView bottomBtn2;
	
	/**
	 * Used for tabs 1 to 3. It is rebuilt on each click while one of those tabs is current.
	 */
	private OtherDataBaseAdapter baseAdapter;
	/**
	 * Used for tab 0. Like baseAdapter, it is built around essaysAll, so changing that list and
	 * notifying the adapter refreshes the rows.
	 */
	private ForumCircleEssay2Adapter essayAdapter;
 
	@Deprecated
	private AchievementLogoAdapter achievementLogoAdapter;
	@Deprecated
	private final List<AchievementBean> lists = new ArrayList<AchievementBean>();

	/**
	 * Replaced wholesale by each fetch, on the main thread when its message 1 arrives.
	 */
	private ArrayList<Essay> essaysPage = new ArrayList<Essay>();
	/**
	 * Holds every loaded page for the current tab. It is cleared when a page-1 reply arrives and
	 * extended by later pages. The instance is never replaced, so every adapter keeps seeing
	 * current data.
	 */
	private final ArrayList<Essay> essaysAll = new ArrayList<Essay>();
	
	
	private DefineProgressDialog progressDialog;
	/**
	 * Set from the local contacts database in getWidgetData before the detail fetch starts. It
	 * then drives the bottom buttons, the remark row, the share popup and the chat routing.
	 */
	private boolean isFrind=false;
	/**
	 * Defaults to 1 when the extra is missing. The bottom buttons handle the value 2 on its own
	 * path.
	 */
	private int intent_chatType;
	private boolean intent_isIM;
	private TextView title_;
	private Sharemsg sharemsg;
	
	/**
	 * Every action in onClick needs this. When it is null the click does nothing at all.
	 */
	private Contact intent_contact;
	private boolean intent_fromGroup;
	
	/**
	 * Carries codes 0 for details, 1 for a list page, 2 and -2 for follow, and 3 and -3 for
	 * delete. processHandlerMessage handles each of these.
	 */
	private final Handler myHandler=new WeakHandler(this);
	/**
	 * Null until the detail fetch succeeds. It is assigned on the worker thread before message 0
	 * is posted.
	 */
	private Contact mContact;
	/**
	 * Stays 0 until a second bind sees a nonzero id. The doctor row is only shown in that case.
	 */
	private int GoodDocID;
	private ForumBusiness forumBusiness;
	
	private final DropDownPopupwindow downPopupwindow  =new DropDownPopupwindow();
	
	private String currentName;
	/**
	 * Nickname from the latest bind. The achievement grid passes it on when the profile belongs to
	 * someone else.
	 */
	private String niceName="";
	/**
	 * When CheckUtils.isCS accepts the contact's IM id, no widgets are built. The chat screen
	 * opens with that id, nickname and image, and this activity finishes. Otherwise initInstance
	 * must run before initWidget, because initWidget attaches the adapters it creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_main_activity);
		getIntentData();
		if(null!=intent_contact && CheckUtils.isCS(intent_contact.getImUserId())){
			Intent intent = new Intent();
			intent.putExtra("imUserId", intent_contact.getImUserId());
			intent.putExtra("imNickname", intent_contact.getImNickName());
			intent.putExtra("imUserImage", intent_contact.getImUserImage());
			FeatureRouter.getInstance().startFeatureComponent(ContactsDetialActivity.this, "/chat/main", intent.getExtras());
			finish();
		}else{
			initInstance();
			initWidget();
		}
		
	}
	
	@Override
	protected void getIntentData() {
		// Each missing extra falls back to its default: chat type 1, fromGroup false, isIM false,
		// and a null contact.
		intent_chatType=getIntent().getIntExtra("chatType", 1);
		intent_contact=getIntent().getParcelableExtra("contact");
		intent_fromGroup=getIntent().getBooleanExtra("fromGroup", false);
		intent_isIM=getIntent().getBooleanExtra("isIM", false);
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		forumBusiness = ForumBusinessImpl.getInstance(context);
		// All three list adapters get the same essaysAll instance, so filling that list is how
		// data reaches whichever adapter is attached.
		baseAdapter=new OtherMainCircleEssayAdapter(context, forumBusiness,userId, token, essaysAll);
		essayAdapter = new ForumCircleEssay2Adapter(context, ForumBusinessImpl.getInstance(context), userId, token, essaysAll);
		achievementLogoAdapter=new AchievementLogoAdapter(context, lists);
	}
	
	/**
	 * Title bar row and its menu button. The button stays hidden until message 0 shows it for
	 * someone else's profile.
	 */
	private LinearLayout	top_lay;
	private ImageView		btn_iv2;
	/**
	 * Builds two copies of the tab row. One is pinned above the list and one scrolls as a list
	 * header, and both send clicks to onClick with the same ids. It also builds the profile
	 * header, then binds the intent contact and starts the detail fetch.
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
		top_lay=(LinearLayout) this.findViewById(R.id.title_lay);
		top_lay.setBackgroundColor(0xFFF2F2F2);
		ImageView operateIV = (ImageView) this.findViewById(R.id.btn1_iv);
		operateIV.setImageResource(R.drawable.icon_standard_back);
		operateIV.setVisibility(View.VISIBLE);
		
		btn_iv2 = (ImageView) this.findViewById(R.id.btn2_iv);
		btn_iv2.setImageResource(R.drawable.icon_std_threepoint);
		btn_iv2.setVisibility(View.GONE);
		
		title_ = (TextView) this.findViewById(R.id.title);
		title_.setTextColor(0xFF2280FF);
		title_.setVisibility(View.VISIBLE);
		
	
		
		frameLayout = (FrameLayout) this.findViewById(R.id.frameLayout);
		ll_logicdel = (LinearLayout) this.findViewById(R.id.ll_logicdel);
		
		//悬浮
		 main_fabu_iv=(ImageView) findViewById(R.id.other_user_fabu_line);
		 // Pinned tab row. Its four click areas share ids with the header row, so a click on
		 // either row takes the same onClick branch.
		 main_fabu_tv=(TextView) findViewById(R.id.other_user_fabu_tv);
		findViewById(R.id.other_user_fabu_rl).setOnClickListener(this);
		 main_vote_iv=(ImageView) findViewById(R.id.other_user_vote_line);
		 main_vote_tv=(TextView) findViewById(R.id.other_user_vote_tv);
		findViewById(R.id.other_user_vote_rl).setOnClickListener(this);
		 main_comment_iv=(ImageView) findViewById(R.id.other_user_comment_line);
		 main_comment_tv=(TextView) findViewById(R.id.other_user_comment_tv);
		findViewById(R.id.other_user_comment_rl).setOnClickListener(this);
		 main_zan_iv=(ImageView) findViewById(R.id.other_user_zan_line);
		 main_zan_tv=(TextView) findViewById(R.id.other_user_zan_tv);
		findViewById(R.id.other_user_zan_rl).setOnClickListener(this);
		suspension_main_ll = (LinearLayout) findViewById(R.id.suspension_main_ll);
		
		
		yListView = (YListView) findViewById(R.id.listview);
		
		// Load-more stays off until a reply page holds at least five items.
		yListView.setPullLoadEnable(false, true);
		yListView.setPullRefreshEnable(true);
		yListView.setOnItemClickListener(ContactsDetialActivity.this);
		yListView.setXListViewListener(ContactsDetialActivity.this);
		yListView.setAdapter(essayAdapter);	
		yListView.setOnItemClickListener(this);
		yListView.setDividerHeight(0);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		bottomLay = (LinearLayout) findViewById(R.id.bottomLay);
		bottomBtn = (TextView) findViewById(R.id.other_bottombtn_tv);
		bottomBtn.setOnClickListener(this);
		bottomBtn2 = (TextView) findViewById(R.id.other_bottombtn_tv2);
		bottomBtn2.setOnClickListener(this);
		
		//下悬浮
		View header1=View.inflate(this, R.layout.other_main_activity_suspension, null);
		// Scrolling copy of the tab row, added to the list after the profile header.
		sHeader_fabu_iv=(ImageView) header1.findViewById(R.id.other_user_fabu_line);
		sHeader_fabu_tv=(TextView) header1.findViewById(R.id.other_user_fabu_tv);
		header1.findViewById(R.id.other_user_fabu_rl).setOnClickListener(this);
		sHeader_vote_iv=(ImageView) header1.findViewById(R.id.other_user_vote_line);
		sHeader_vote_tv=(TextView) header1.findViewById(R.id.other_user_vote_tv);
		header1.findViewById(R.id.other_user_vote_rl).setOnClickListener(this);
		sHeader_comment_iv=(ImageView) header1.findViewById(R.id.other_user_comment_line);
		sHeader_comment_tv=(TextView) header1.findViewById(R.id.other_user_comment_tv);
		header1.findViewById(R.id.other_user_comment_rl).setOnClickListener(this);
		sHeader_zan_iv=(ImageView) header1.findViewById(R.id.other_user_zan_line);
		sHeader_zan_tv=(TextView) header1.findViewById(R.id.other_user_zan_tv);
		header1.findViewById(R.id.other_user_zan_rl).setOnClickListener(this);
		
		// 上头文件
		View header=View.inflate(this, R.layout.other_main_activity_header, null);
		// Profile header. It is added to the list first, so it sits above the scrolling tab row.
		headIv = (CircleHeadView) header.findViewById(R.id.other_user_portrait);
		nicknameTv = (TextView) header.findViewById(R.id.other_user_nickname);
		remarkNameLl = (LinearLayout) header.findViewById(R.id.other_remark_ll);
		remarkNameLl.setOnClickListener(this);
		remarkNameTv = (TextView) header.findViewById(R.id.other_remark_tv);
		tv_star_number=(TextView) header.findViewById(R.id.tv_star_number); //星成就
		
		 grid_achievement_log=(MyGridView) header.findViewById(R.id.grid_achievement_log); //成就列表
		 grid_achievement_log.setAdapter(achievementLogoAdapter);
		//成就列表点击事件
		 grid_achievement_log.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Opens the achievement screen with the star count, image and parsed user id.
			// Integer.parseInt throws if the IM id is not numeric.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(context,AchievementActivity.class);
				intent.putExtra("star", ""+mContact.getStartNum());
				intent.putExtra("img", intent_contact.getImUserImage());
				intent.putExtra("seluserid", Integer.parseInt(intent_contact.getImUserId()));
				// The nickname is passed only when the profile belongs to someone else.
				if(userId!= Integer.parseInt(intent_contact.getImUserId())){
					intent.putExtra("nickName", niceName);
				}
				
				startActivity(intent);
			}
		});
		tv_star_number.setOnClickListener(this);
		signatureTv = (TextView) header.findViewById(R.id.other_user_signature);//等级
		guanzhuNumTv = (TextView) header.findViewById(R.id.other_user_guanzhu_num);
		fensiNumTv = (TextView) header.findViewById(R.id.other_user_fensi_num);
		staffTv = (TextView) header.findViewById(R.id.other_user_staff);
		depTv = (TextView) header.findViewById(R.id.other_user_dep);
		hospitalTv = (TextView) header.findViewById(R.id.other_user_hospital);
		gdlLine = (ImageView) header.findViewById(R.id.other_is_gdl_line);
		gdlLayout = (LinearLayout) header.findViewById(R.id.other_is_gdl_ll);
		gdlLayout.setOnClickListener(this);
		
		renzhengIv = (ImageView) header.findViewById(R.id.other_is_renzheng_iv);
		renzhengTv = (TextView) header.findViewById(R.id.other_is_renzheng_tv);
		guanzhuIv = (ImageView) header.findViewById(R.id.other_is_guanzhu_iv);
		guanzhuTv = (TextView) header.findViewById(R.id.other_is_guanzhu_tv);
		header.findViewById(R.id.other_is_guanzhu_ll).setOnClickListener(this);
		// The two headers are added in this order. The scroll threshold below and the offset in
		// onItemClick both count these rows.
		yListView.addHeaderView(header);
		
		yListView.addHeaderView(header1);
		yListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The pinned row shows once the first visible item index reaches 2. At index 1 the
				// scrolling tab row is still on screen, so the pinned copy stays hidden.
				if(firstVisibleItem >=2){
					suspension_main_ll.setVisibility(View.VISIBLE);
				}else{
					suspension_main_ll.setVisibility(View.GONE);
				}
			}
		});
		
		// The remark row is hidden on the viewer's own profile. A later bind from server data sets
		// it again from isFrind.
		if(intent_contact!=null){
			// 从聊天窗口过来的绑定基础数据
			if(intent_contact.getImUserId()!=null && intent_contact.getImUserId().equals(userId+"")){
				remarkNameLl.setVisibility(View.GONE);
			}else{
				remarkNameLl.setVisibility(View.VISIBLE);
			}
			// First bind, using intent data only. isInit true skips attestation, follow, friend
			// and doctor state, which wait for server data.
			setWidgetData(intent_contact, true);
			//从网络获取数据填充
			getWidgetData();
			// On the viewer's own profile, the labels in both tab rows change to the "my" forms
			// and the bottom action bar is hidden.
			if(String.valueOf(userId).equals(intent_contact.getImUserId())){
				sHeader_fabu_tv.setText("我的发布");
				sHeader_vote_tv.setText("我的投票");
				sHeader_comment_tv.setText("我的评论");
				sHeader_zan_tv.setText("我的赞");
				main_fabu_tv.setText("我的发布");
				main_vote_tv.setText("我的投票");
				main_comment_tv.setText("我的评论");
				main_zan_tv.setText("我的赞");
				bottomLay.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Fills the header from a contact. With isInit true, only name, image, remark, counts and work
	 * fields are set. With false, attestation, follow state, friend buttons and the doctor row are
	 * also set.
	 */
	private void setWidgetData(Contact contact,boolean isInit){
		GlideUtils.display(context, headIv, contact.getImUserImage(), R.drawable.ic_circle_contact_default);
		nicknameTv.setText(checkContent(contact.getImNickName()));
		title_.setText(checkContent(contact.getImNickName()));
		niceName=contact.getImNickName();
		String tmpName = contact.getRemarkName();
		// A remark counts as missing when it is null, the literal text "null" or empty. Then the
		// text is cleared so the hint shows.
		if(tmpName == null || tmpName.equals("null") || TextUtils.isEmpty(tmpName)){
			remarkNameTv.setText("");
			remarkNameTv.setHint("添加备注");
		}else{
			remarkNameTv.setText(checkContent(tmpName));
		}
		
		guanzhuNumTv.setText(checkContent(String.valueOf(contact.getGuanzhuNum())));
		fensiNumTv.setText(checkContent(String.valueOf(contact.getFensiNum())));
		staffTv.setText(checkContent(contact.getDoctorTitle()));
		depTv.setText(checkContent(contact.getOffice()));
		hospitalTv.setText(checkContent(contact.getHospital()));
		
		if(!isInit){//从网络第二次绑定
			// 是否认证
			switch(contact.getIsAttestation()){
				// Values outside 0 to 3 leave the attestation icon and text as they were.
				case 0://未认证
					renzhengTv.setText("尚未认证");
					renzhengTv.setTextColor(0xFF6CC7E9);
					renzhengIv.setImageResource(R.drawable.ic_circle_certifition_no);
					break;
				case 1://认证审核中
					renzhengTv.setText("审核中");
					renzhengTv.setTextColor(0xFFA0A0A0);
					renzhengIv.setImageResource(R.drawable.ic_circle_certifition_ing);
					break;
				case 2://已认证
					renzhengTv.setText("已认证");
					renzhengTv.setTextColor(0xFFFFBC3B);
					renzhengIv.setImageResource(R.drawable.ic_circle_certifition_yes);
					break;
				case 3://认证失败
					renzhengTv.setText("认证失败");
					renzhengTv.setTextColor(0xFFA0A0A0);
					renzhengIv.setImageResource(R.drawable.ic_circle_certifition_failed);
					break;
			}
			
			//	是否关注
			if(contact.getIsGuanzhu()==1){
				// A follow flag of 1 means followed. Any other value shows the add-follow label.
				guanzhuTv.setText("已关注");
				guanzhuIv.setVisibility(View.VISIBLE);
			}else{
				guanzhuTv.setText("加关注");
				guanzhuIv.setVisibility(View.GONE);
			}
			
			//	是否为好友
			if(isFrind){
				// A friend gets a contact button and the remark row. A non-friend gets add-friend
				// plus the second button, which opens chat directly.
				bottomBtn.setText("联系他");
				bottomBtn2.setVisibility(View.GONE);
				remarkNameLl.setVisibility(View.VISIBLE);
			}else{
				bottomBtn.setText("添加好友");
				bottomBtn2.setVisibility(View.VISIBLE);
				remarkNameLl.setVisibility(View.GONE);
			}
			
			//	是否为好医生
			if(contact.getGoodDocID()!=0){
				// A nonzero id is stored for the doctor row click and shows that row.
				GoodDocID = contact.getGoodDocID();
				gdlLine.setVisibility(View.VISIBLE);
				gdlLayout.setVisibility(View.VISIBLE);
			}else{
				gdlLine.setVisibility(View.GONE);
				gdlLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Maps null and the literal text "null" to an empty string and returns anything else
	 * unchanged. For example, null gives "", "null" gives "", and "Li" gives "Li".
	 */
	private String checkContent(String tag){
		return tag==null || tag.equals("null")?"":tag;
	}
	
	private void getWidgetData(){

		try {
			// A database error leaves isFrind false, so the screen treats the user as a
			// non-friend.
			isFrind=IMV2Contactdb.isExistFriend(context, userId+"", intent_contact.getImUserId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Message 0 is posted only when the reply has a contact with a non-empty userId. Otherwise
		// nothing is posted, the screen keeps the intent data, and the case 0 path that starts
		// list loading does not run.
		new Thread(() -> {

			try {
				ContactDetialBean contactDetialBean = IMV2Conn.getContactDetialFromHttp(userId+"",token,intent_contact.getImUserId());
				if(null!=contactDetialBean){
					mContact = contactDetialBean.getContact();
					sharemsg = contactDetialBean.getSharemsg();
					// sharemsg and mContact are written before the message is sent, so the main
					// thread reads both when it handles message 0.
					if(null!=mContact && !TextUtils.isEmpty(mContact.getUserId()))
						myHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		
		}).start();
	
	}
	
	/**
	 * In this file this is reached from message 0, so the first list fetch waits for contact
	 * details.
	 */
	@Override
	protected void initData() {
		super.initData();
		getData(); 
	}
	
	/**
	 * The worker posts its page in message 1, tagged with the tab and page it asked for, and the
	 * main thread merges it into essaysAll. An exception also posts 1 so the progress bar is
	 * hidden. A null page with no exception posts nothing.
	 */
	private void getData(){
		// The tab and page are copied before the thread starts, because the user can switch tab or
		// page before the reply comes. For example, a request for tab 0 page 2 that arrives after
		// a switch to tab 1 is dropped by the stale check.
		final int reqType=dataType;
		final int reqPage=cpage;
		// With no network, only a toast is shown and no fetch or message 1 follows.
		if(NetworkDetector.note_Intent(context)==0){
			Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
		}else{
			
			new Thread(() -> {
				
				// The contact's IM id is parsed as an int on the worker thread, and a non-numeric
				// id throws there.
				int otherUserId=Integer.parseInt(intent_contact.getImUserId());
				try {
					ArrayList<Essay> page = (ArrayList<Essay>) forumBusiness.getOtherDataFromHttp(userId, token, otherUserId,reqType,reqPage);	
					if(page!=null)
						myHandler.obtainMessage(1, reqType, reqPage, page).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					myHandler.obtainMessage(1, reqType, reqPage, null).sendToTarget();
				}

			
			}).start();

		
		}
		
	}

	private String remarkName;
	private String nickName;

	/**
	 * Every branch needs intent_contact. After the switch, the list adapter is rebuilt for the
	 * current dataType on every click that reaches the end, including back and remark clicks.
	 */
	@Override
	public void onClick(View v) {
		if(null!=intent_contact){
			int id = v.getId();
			String imUserImage=intent_contact.getImUserImage();
			String imUserId=intent_contact.getImUserId();
			String imNickName=intent_contact.getImNickName();
			switch (id) {
			case R.id.other_remark_ll:
				// The progress dialog is created here because changeGroupName shows it and later
				// dismisses it. Calling that method without this click would find it unset.
				progressDialog = new DefineProgressDialog(context);
				progressDialog.setCanceledOnTouchOutside(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				final EditText editText = new EditText(context);
				// The current remark is saved so that confirming unchanged text skips the server
				// call. Empty input only shows a toast.
				editText.setText(currentName = remarkNameTv.getText().toString());
				builder.setTitle("添加备注").setView(editText)
						.setPositiveButton("确定", (dialogInterface, i) -> {
							String cGroupName = editText.getText().toString().trim();
							if(TextUtils.isEmpty(cGroupName)){
								Toast.makeText(ContactsDetialActivity.this, "备注名称不能为空", Toast.LENGTH_SHORT).show();
							}else if(cGroupName.equals(currentName)){
								
							}else
								changeGroupName(cGroupName);
						})
						.setNegativeButton("取消",null).show();
				break;
			case R.id.btn1_iv:
				finish();
				break;
			case R.id.btn2_iv:
				// sharemsg arrives only with the detail fetch, so the menu does nothing until
				// then.
				if(null==sharemsg)
					return;
				
				// The popup gets the friend flag along with the share title, text, image and link
				// from the detail reply.
				final FunctionAndShareLayout popup = new FunctionAndShareLayout(context, isFrind);
				popup.setTitle(sharemsg.getSharetitle());
				popup.setMessage(sharemsg.getSharedesc());
				popup.setImagUrl(sharemsg.getShareimg());
				popup.setUrl(sharemsg.getShareUrl());
				popup.setMoreOnClickListener(new FunctionAndShareLayout.MoreOnClickListener() {

					@Override
					public void onDelete() {
						// Asks for confirmation, then calls deleteContacts and closes the popup.
						// The result arrives later as message 3 or -3.
						new AlertDialog.Builder(context).setMessage("确定将此用户从联系人中删除吗？")
						.setPositiveButton("确定", (dialog, which) -> {
							deleteContacts();
							popup.dismiss();
						}).setNegativeButton("取消", null).show();
						
					}

					@Override
					public void onReport() {
						// The report screen gets the contact's IM id.
						Intent intent = new Intent(context,OtherReportCommitActivity.class);
						intent.putExtra("reportUserId", imUserId);
						startActivity(intent);
					}
				});
				popup.show();
				break;
				
			// When chat type is 2 or the screen was opened from a group, a local broadcast with
			// the chat finish action is sent first, and the group member screen held in a static
			// field is finished and cleared.
			case R.id.other_bottombtn_tv:
				// 从聊天窗口过来的
				if(intent_chatType==2 || intent_fromGroup){
					// 群聊
					LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solvezo.zhenlipai.action.chat_main_finish"));
					if(ContactsGroupsMemberActivity.mContactsGroupsMemberActivity!=null){
						ContactsGroupsMemberActivity.mContactsGroupsMemberActivity.finish();
						ContactsGroupsMemberActivity.mContactsGroupsMemberActivity=null;
					}
					
				}
				// For chat type 2, a friend opens chat with the intent's remark name and this
				// screen finishes. A non-friend goes to friend validation, and this screen stays
				// open.
				if(intent_chatType==2){
					if(isFrind){
						Intent intent = new Intent();
						intent.putExtra("imUserId", imUserId);
						intent.putExtra("imNickname", imNickName);
						intent.putExtra("imUserImage", imUserImage);
						intent.putExtra("remarkName", intent_contact.getRemarkName());
						FeatureRouter.getInstance().startFeatureComponent(ContactsDetialActivity.this, "/chat/main", intent.getExtras());
						finish();
					}else{
						Intent intent = new Intent(context,FriendValidationActivity.class);
						intent.putExtra("imUserId", imUserId);
						startActivity(intent);
					}
				}else{
					// For other chat types, a friend who came from a group opens chat, with the
					// displayed nickname passed as remarkName. A friend from anywhere else just
					// finishes this screen. A non-friend goes to friend validation.
					if(isFrind){
						if(intent_fromGroup){
							Intent intent = new Intent();
							intent.putExtra("imUserId", imUserId);
							intent.putExtra("imNickname", imNickName);
							intent.putExtra("imUserImage", imUserImage);
							intent.putExtra("remarkName", nicknameTv.getText().toString());
							FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
						}
						this.finish();
					}else{
						Intent intent = new Intent(context,FriendValidationActivity.class);
						intent.putExtra("imUserId", imUserId);
						startActivity(intent);
					}
					
				}
				
				
				break;
			// Adds the contact to the local contacts database without a server request, then opens
			// one-to-one chat and finishes. If the details have not arrived yet, the database
			// write is skipped but the chat still opens.
			case R.id.other_bottombtn_tv2:
				// 从聊天窗口过来的
				if(intent_chatType==2 || intent_fromGroup){
					// 群聊
					LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solvezo.zhenlipai.action.chat_main_finish"));
					if(ContactsGroupsMemberActivity.mContactsGroupsMemberActivity!=null){
						ContactsGroupsMemberActivity.mContactsGroupsMemberActivity.finish();
						ContactsGroupsMemberActivity.mContactsGroupsMemberActivity=null;
					}
				}
				
				// 直接添加数据库进去，不请求服务器
				try {
					if(mContact!=null){
						List<Contact> contacts = new ArrayList<Contact>();
						contacts.add(mContact);
						IMV2Contactdb.addContacts2Db(context,userId+"", contacts, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 单聊
				Intent intent = new Intent();
				intent.putExtra("imUserId", imUserId);
				intent.putExtra("imNickname", imNickName);
				intent.putExtra("imUserImage", imUserImage);
				intent.putExtra("remarkName", intent_contact.getRemarkName());
				FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
				finish();
				break;
			case R.id.other_user_guanzhu_num:
				try {
					Intent intent1 = new Intent(context,OtherFocusOrFansActivity.class);
					intent1.putExtra("otherUserid", imUserId);
					// A datatype of 0 asks the follow-list screen for this user's follows.
					intent1.putExtra("datatype", 0);
					startActivity(intent1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case R.id.other_user_fensi_num:
				try {
					Intent intent2 = new Intent(context,OtherFocusOrFansActivity.class);
					intent2.putExtra("otherUserid", imUserId);
					// A datatype of 1 asks the same screen for this user's fans.
					intent2.putExtra("datatype", 1);
					startActivity(intent2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.other_is_gdl_ll:
				// The doctor info route gets a GDL object with only the stored id set.
				GDL gdl = new GDL();
				gdl.setId(GoodDocID);
				Intent i = new Intent();
				i.putExtra("doctor", gdl);
				FeatureRouter.getInstance().startFeatureComponent(ContactsDetialActivity.this, "/gdl/doctor/info/main", i.getExtras());
				break;
			case R.id.other_is_guanzhu_ll:
				// Compares the contact's id with the viewer's, so users cannot follow themselves.
				if(!String.valueOf(userId).equals(imUserId)){
					guanZhuAction();
				}else{
					Toast.makeText(context, "无法关注自己", Toast.LENGTH_SHORT).show();
				}
				
				break;
				
			case R.id.other_user_fabu_rl:
				// Each tab click sets dataType, resets the page to 1 so the reply replaces
				// essaysAll, highlights that tab in both rows, shows the progress bar and fetches.
				// The other three tabs follow the same steps with their own index.
				dataType=0;
				cpage=1;
				suspensionShow0();
				progressBar.setVisibility(View.VISIBLE);
				getData();
				break;
			case R.id.other_user_vote_rl:
				dataType=1;
				cpage=1;
				suspensionShow1();
				progressBar.setVisibility(View.VISIBLE);
				getData();
				break;
			case R.id.other_user_comment_rl:
				dataType=2;
				cpage=1;
				suspensionShow2();
				progressBar.setVisibility(View.VISIBLE);
				getData();
				break;
			case R.id.other_user_zan_rl:
				dataType=3;
				cpage=1;
				suspensionShow3();
				progressBar.setVisibility(View.VISIBLE);
				getData();
				break;
			case R.id.tv_star_number:
				// Needs the fetched contact for the star count. Without it the click does nothing.
				if(mContact==null)
					break;
				Intent intent3=new Intent(context,AchievementActivity.class);
				intent3.putExtra("star", "" + mContact.getStartNum());
				intent3.putExtra("img", imUserImage);
				intent3.putExtra("seluserid", Integer.parseInt(imUserId));
				startActivity(intent3);
			default:
				break;
			}
			// Tab 0 gets a fresh essayAdapter, and the other tabs get an OthermainEssayAdapter.
			// Both are built around essaysAll, so no data is lost.
			if(dataType==0){
				essayAdapter = new ForumCircleEssay2Adapter(context, ForumBusinessImpl.getInstance(context), userId, token, essaysAll);
				yListView.setAdapter(essayAdapter);
			}else{
				// The image and nickname come from the intent. If those are null or empty, the
				// fetched contact's values are used, and failing that an empty string.
				if(imUserImage==null || imUserImage.equals("")){
					if(mContact!=null && mContact.getImUserImage()!=null && !mContact.getImUserImage().equals("")){
						imUserImage = mContact.getImUserImage();
					}else{
						imUserImage="";
					}
					
				}
				if(imNickName==null || imNickName.equals("")){
					if(mContact!=null && mContact.getImNickName()!=null && !mContact.getImNickName().equals("")){
						imNickName = mContact.getImNickName();
					}else{
						imNickName="";
					}
				}
				// The adapter gets the user's image and name along with dataType, so rows for
				// votes, comments and likes can show this user.
				baseAdapter=new OthermainEssayAdapter(imUserImage,imNickName,dataType, context, forumBusiness,userId, token, essaysAll);
				yListView.setAdapter(baseAdapter);
			}
		}
		
		
	}

	/**
	 * Checks the network, then sends one follow request on a worker thread. The outcome comes back
	 * as message 2 or -2.
	 */
	private void guanZhuAction(){
		if(NetworkDetector.note_Intent(context)==0){
			Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
		}else{
			// The id is parsed on the main thread before the thread starts, so a non-numeric id
			// throws here.
			int otherUserId=Integer.parseInt(intent_contact.getImUserId());
			new Thread(() -> {
				// A state of 0 from the server means followed and posts 2. Any other state, or an
				// exception, posts -2, so the button keeps its old label.
				try {
					int state = forumBusiness.focusUserOrBBSSection(userId, token, otherUserId, 1,
							0);
					if(state == 0){
						myHandler.sendEmptyMessage(2);
					}else{
						myHandler.sendEmptyMessage(-2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(-2);
				}
			
			}).start();
			
		}
	}
	
	
	/**
	 * Colours tab 3 blue in both the pinned and the scrolling row and resets the other three tabs
	 * in both rows. The four suspensionShow methods differ only in which tab they mark, and each
	 * keeps the two rows matching.
	 */
	private void suspensionShow3(){
		main_zan_tv.setTextColor(getResources().getColor(R.color.top_blue));
		main_zan_iv.setBackgroundColor(getResources().getColor(R.color.top_blue));
		sHeader_zan_tv.setTextColor(getResources().getColor(R.color.top_blue));
		sHeader_zan_iv.setBackgroundColor(getResources().getColor(R.color.top_blue));
		
		main_fabu_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_fabu_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_fabu_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_fabu_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		main_vote_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_vote_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_vote_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_vote_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		main_comment_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_comment_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_comment_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_comment_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
	}
	
	/**
	 * Marks tab 2 in both rows and resets tabs 0, 1 and 3.
	 */
	private void suspensionShow2(){
		main_comment_tv.setTextColor(getResources().getColor(R.color.top_blue));
		main_comment_iv.setBackgroundColor(getResources().getColor(R.color.top_blue));
		sHeader_comment_tv.setTextColor(getResources().getColor(R.color.top_blue));
		sHeader_comment_iv.setBackgroundColor(getResources().getColor(R.color.top_blue));
		
		main_fabu_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_fabu_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_fabu_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_fabu_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		main_vote_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_vote_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_vote_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_vote_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		main_zan_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_zan_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_zan_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_zan_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
	}
	
	/**
	 * Marks tab 1 in both rows and resets tabs 0, 2 and 3.
	 */
	private void suspensionShow1(){
		main_vote_tv.setTextColor(getResources().getColor(R.color.top_blue));
		main_vote_iv.setBackgroundColor(getResources().getColor(R.color.top_blue));
		sHeader_vote_tv.setTextColor(getResources().getColor(R.color.top_blue));
		sHeader_vote_iv.setBackgroundColor(getResources().getColor(R.color.top_blue));
		
		main_fabu_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_fabu_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_fabu_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_fabu_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		main_comment_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_comment_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_comment_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_comment_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		main_zan_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_zan_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_zan_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_zan_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
	}
	
	/**
	 * Marks tab 0 in both rows and resets tabs 1, 2 and 3.
	 */
	private void suspensionShow0(){
		
		main_fabu_tv.setTextColor(getResources().getColor(R.color.top_blue));
		main_fabu_iv.setBackgroundColor(getResources().getColor(R.color.top_blue));
		sHeader_fabu_tv.setTextColor(getResources().getColor(R.color.top_blue));
		sHeader_fabu_iv.setBackgroundColor(getResources().getColor(R.color.top_blue));
		main_vote_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_vote_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_vote_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_vote_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		main_comment_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_comment_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_comment_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_comment_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		main_zan_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		main_zan_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		sHeader_zan_tv.setTextColor(getResources().getColor(R.color.other_suspension_tv));
		sHeader_zan_iv.setBackgroundColor(getResources().getColor(R.color.other_suspension_line));
		
	}
	
	/**
	 * Marks the local chat conversation as read and refreshes the unread badge on the main screen,
	 * catching errors from that call. It then asks the server to remove the contact on a worker
	 * thread.
	 */
	private void deleteContacts(){
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(intent_contact.getImUserId());
		if(conversation !=null){
			conversation.markAllMessagesAsRead();
		}
		try {
			MainActivity.mMainActivity.updateUnreadLabel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		new Thread(() -> {
			try {
				// The static marker is set before the server call, so it does not depend on the
				// result.
				ContactsDetialActivity.isRemoveContact="remove,"+intent_contact.getImUserId();
				
				// A result of 0 posts 3, which finishes this screen. Any other result posts
				// nothing, and an exception posts -3.
				int result = IMV2Conn.addOrRemoveContact(userId+"", token,intent_contact.getImUserId(), "1");
				if(result==0){
					myHandler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				myHandler.sendEmptyMessage(-3);
			}
		
		}).start();
	
		
	}
	
	/**
	 * Shows the dialog created by the remark click, then sends the new remark on a worker thread.
	 * On a result of 0, the local database is updated before the screen.
	 */
	private void changeGroupName(final String newName){
		progressDialog.setMessage("正在修改备注...");
		progressDialog.show();
		new Thread(() -> {
			try {
				int result = IMV2Conn.editGroupOrContactName2Http(userId+"",token, intent_contact.getImUserId(), newName, "2");
				if(result == 0){
					IMV2Contactdb.updateContactRemarkName(context, userId+"", intent_contact.getImUserId(), newName);
					// If the activity is finishing or destroyed, the UI update is skipped and the
					// finally block still runs.
					if(isFinishing() || isDestroyed()) {
						return;
					}
					runOnUiThread(() -> {
						remarkNameTv.setText(newName);
						// RESULT_OK tells the calling screen that the remark changed.
						setResult(RESULT_OK);
					});
				}
			} catch (Exception e) {
				if(isFinishing() || isDestroyed()) {
					return;
				}
				runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
			}finally{
				// Dismiss runs from the worker thread whether the update succeeded, returned
				// nonzero or threw, and any error from it is swallowed.
				try {
					progressDialog.dismiss();
				} catch (Exception e2) {
				}
			}
		
		}).start();
	
	}

	/**
	 * Builds the menu entries. IM contacts get report, delete and set-remark, and anyone else gets
	 * report only.
	 */
	public List<ChatMoreBean> getPopupWindowData(){
		String[] popupWindowData;
		if(intent_isIM){
			popupWindowData = new String[] { "举报", "删除好友", "设置备注" };
		}else{
			popupWindowData = new String[] { "举报" };
		}
		List<ChatMoreBean> dropDownBeans = new ArrayList<>();
		for (int i = 0; i < popupWindowData.length; i++) {
			ChatMoreBean bean = new ChatMoreBean();
			String tag = popupWindowData[i];
			// -1 marks an entry with no image.
			bean.setImageUrl(-1);
			bean.setTextName(tag);
			dropDownBeans.add(bean);
		}
		return dropDownBeans;
	
	}

	
	/**
	 * With no network, the refresh spinner stops and a toast shows. Otherwise the current tab
	 * reloads from page 1, which clears essaysAll when the reply arrives.
	 */
	@Override
	public void onRefresh() {
		if(NetworkDetector.note_Intent(context)==0){
			yListView.stopRefresh();
			Toast.makeText(context,"刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}else{
			cpage=1;
			getData();
		}
	}

	/**
	 * The page is raised before the fetch. If the reply is null, message 1 lowers it again, so the
	 * next load-more asks for the same page.
	 */
	@Override
	public void onLoadMore() {
		if(NetworkDetector.note_Intent(context)==0){
			yListView.stopLoadMore();
			Toast.makeText(context,"加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}else{
			cpage++;
			getData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first three list positions do not map to essays and are ignored. Position 3 opens
		// essaysAll index 0, and position 5 opens index 2.
		int pos = position - 3;
		if(pos<0){
			return;
		}
		Intent intent = new Intent(context,ForumCircleDetailActivity.class);
		intent.putExtra("essay", essaysAll.get(pos));
		startActivity(intent);
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		switch(msg.what){
		case 0:
			// A logicDel value of "0" builds the full profile and starts list loading. Any other
			// value hides the list frame, the bottom bar and the menu and shows the ll_logicdel
			// layout.
			if(mContact.getLogicDel().equals("0")){
				initData();
				frameLayout.setVisibility(View.VISIBLE);
				ll_logicdel.setVisibility(View.GONE);
				// The menu appears only for someone else's profile.
				if(!mContact.getImUserId().equals(String.valueOf(userId))){
					btn_iv2.setVisibility(View.VISIBLE);
				}else{
					btn_iv2.setVisibility(View.GONE);//自己不能举报自己
				}
				// Refills the unachieved list with ids 1 to 15.
				unachieve.clear();
				resetUnReach();//重置未获得成就
					
					remarkName = mContact.getRemarkName();
					nickName = mContact.getImNickName();
					// The header line shows the grade number followed by the rank title, for
					// example "3 title".
					signatureTv.setText(mContact.getGradeNum()+" "+mContact.getRankTitle());
					tv_star_number.setText(mContact.getStartNum()+"星成就>");
					// Second bind, with isInit false, so the server-only fields are applied.
					setWidgetData(mContact, false);
				
			}else{
				bottomLay.setVisibility(View.GONE);
				frameLayout.setVisibility(View.GONE);
				ll_logicdel.setVisibility(View.VISIBLE);
				btn_iv2.setVisibility(View.GONE);
			}
				break;
		case 1:
			// A reply for a tab or page that is no longer current is dropped.
			if(msg.arg1!=dataType || msg.arg2!=cpage)
				break;
			// A current reply hides the progress bar, then replaces the last page with the reply's
			// list, which may be null.
			progressBar.setVisibility(View.GONE);
			essaysPage=(ArrayList<Essay>) msg.obj;
			setListViewData();
			// If the reply is null and cpage is above 1, the page is rolled back. For example, a
			// failed load of page 3 leaves cpage at 2, and the next load-more asks for page 3
			// again.
			if(essaysPage==null && cpage>1)
				cpage--;
			break;
		case 2:
			// Only the followed state is set here, because guanZhuAction posts 2 only for a server
			// state of 0.
			guanzhuTv.setText("已关注");
			guanzhuIv.setVisibility(View.VISIBLE);
			Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
			;
			break;
		case -2:
			Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
			;
			break;
		case 3:
			Toast.makeText(context, "删除好友成功！", Toast.LENGTH_SHORT).show();
			// RESULT_OK tells the calling screen that the contact was removed before this screen
			// closes.
			setResult(RESULT_OK);
			finish();
			break;
		case -3:
			Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Tab 0 updates essayAdapter here, and tabs 1 to 3 update baseAdapter through updataOtherList.
	 * Both paths follow the same page rules.
	 */
	private void setListViewData() {
		switch (dataType) {
		case 0:
			// A page-1 reply replaces essaysAll and ends the refresh spinner. Later pages append
			// and end the load-more footer.
			if(cpage==1){
				essaysAll.clear();
				yListView.setRefreshTime((FileSDcard.timeFormat(context)));
				yListView.stopRefresh();
			}else{
				yListView.stopLoadMore();
			}
			// Load-more stays on only while the last page held at least five items. For example, 5
			// items keep it on, while 4 items or a null page turn it off.
			yListView.setPullLoadEnable(essaysPage!=null && essaysPage.size()>=5, true);//true可加载更多：false不可加载更多
			if(essaysPage!=null){
				essaysAll.addAll(essaysPage);

				essayAdapter.setList(essaysAll);
				essayAdapter.notifyDataSetChanged();
			}
				
			// The empty toast shows whenever essaysAll is still empty after the reply, including a
			// null reply for page 1.
			if(essaysAll==null || essaysAll.size()==0){
				Toast.makeText(context,"暂无数据", Toast.LENGTH_SHORT).show();
				if(null!=essayAdapter){
					essayAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			updataOtherList();
			break;
		case 2:
			updataOtherList();
			break;
		case 3:
			updataOtherList();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Same page handling as tab 0, but for baseAdapter. Its dataType is also updated, so rows
	 * render for the current tab.
	 */
	private void updataOtherList() {
		if(cpage==1){
			essaysAll.clear();
			yListView.setRefreshTime((FileSDcard.timeFormat(context)));
			yListView.stopRefresh();
		}else{
			yListView.stopLoadMore();
		}
		// Five or more items keep load-more on, and a null or shorter page turns it off.
		yListView.setPullLoadEnable(essaysPage!=null && essaysPage.size()>=5, true);//true可加载更多：false不可加载更多
		if(essaysPage!=null){
			essaysAll.addAll(essaysPage);

			// setList gets the same essaysAll instance the adapter was built with.
			baseAdapter.setList(essaysAll);
			baseAdapter.setDataType(dataType);
			baseAdapter.notifyDataSetChanged();
		}
			
		// A toast shows when no rows exist after merging.
		if(essaysAll==null || essaysAll.size()==0){
			Toast.makeText(context,"暂无数据", Toast.LENGTH_SHORT).show();
			if(null!=baseAdapter){
				baseAdapter.notifyDataSetChanged();
			}
		}	
		
	}
	//记录未达成成就
	private final List<Integer> unachieve=new ArrayList<>();
	/**
	 * Clears the unachieved list and refills it with the integers 1 through 15, which is 15
	 * entries, because the loop stops before 16.
	 */
	private void resetUnReach() {
		unachieve.clear();
		for(int i=1;i<16;i++){
			unachieve.add(i);
		}

		
	}
	
	
}
