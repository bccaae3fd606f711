/*
 * Shows one hospital department's detail screen: a header with name, summary, doctors, score and
 * supporters sits above a paged comment list. onCreate reads the intent, builds helpers and views,
 * then starts two worker threads, one for the department detail and one for a comment page, each
 * posting its result back through runOnUiThread. The outcome of a new comment arrives as a
 * broadcast that the receiver forwards to MyHandler, which reloads page 1. Deletes run on a worker
 * that writes deleteStatus before sending message 4 for the handler to apply. cpage,
 * commentList_all, fatherId, editHintStr and deleteStatus are shared across these paths.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.util.DensityUtil;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.gdl.DocInfoMainActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHosCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankHospitalDepDcotorAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLdepDetialBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for header views, as the item and long-press listener for both lists,
 * and as the YListView listener that drives pull-to-refresh and load-more.
 */
public class RankHospitalDetial4DepActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		YListView.IXListViewListener {
	// 相关医生
	private MyListView myListView;
	/**
	 * Built over doctors_all, so appending to that list and notifying is enough to show new
	 * doctors.
	 */
	private RankHospitalDepDcotorAdapter doctorAdapter;
	// 所有相关医生集合
	private List<GDL> doctors_all = new ArrayList<GDL>();
	// 导医数据的操作类
	private GDLBusiness business;
	// 获取评论数据的操作类
	private CommonBusinness commonBusinness;
	
	/**
	 * Registered in initInstance and unregistered in onDestroy.
	 */
	private MyReceiveBroadCast receiveBroadCast;
	/**
	 * True while the full summary is shown; flipped on each tap of the arrow.
	 */
	private boolean summaryOpenFlag;
	// 简介内容
	private MyTextView summary_mytextview;
	private TextView summary_tv;
	private ImageView summary_iv;
	/**
	 * Set on the first arrow tap; after that the line-count callback no longer changes summary
	 * visibility, so it cannot undo the user's choice.
	 */
	private boolean isInit;
	
	private TextView depName_tv;
	private TextView hosName_tv;
	private TextView docnum_tv;
	private TextView moredoc_tv;
	private TextView noComment_tv;
	private TextView header_docNum_tv;
	private TextView score_tv;
	
	// 数据列表
	private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
	/**
	 * Holds every page loaded so far and is the same list given to commentAdapter; cleared when
	 * page 1 comes back.
	 */
	private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();
	private HospitalCommentAdapter commentAdapter;
	/**
	 * 0 posts a top-level comment; otherwise it is the commentid being replied to.
	 */
	private int fatherId = 0;
	/**
	 * 1-based comment page: raised by load-more, reset to 1 by refresh, post or reload, and
	 * stepped back when a later page returns nothing.
	 */
	private int cpage = 1;
	
	private GDLdepDetialBean detialBean;
	private YListView yListView;
	
	/**
	 * The same value goes to the adapter, the comment fetch, the post dialog and the delete call,
	 * keeping every comment request on one category.
	 */
	private final int DATA_TYPE = 48;
	/**
	 * Written by the delete thread and read by MyHandler case 4: 0 removed, 1 or 2 failed, 3
	 * already gone; -1 until a delete runs.
	 */
	private int deleteStatus = -1;
	
	private ClipboardManager cm;
	private String shareUrl;
	private CommonShareLayout shareLayout;
	private Sharemsg sharemsg;
	/**
	 * Passed on unchanged when the hospital name is tapped.
	 */
	private PracHospital intentHospital;
	private String hosId;
	private String depName;
	private String hosName;
	/**
	 * Kept as a string; parsed to int for the detail fetch, the comment dialog and the
	 * more-doctors screen.
	 */
	private String hosDepId;
	private LinearLayout supportImgLL;
	private TextView support_tv;
	private LinearLayout supportLayout;
	private DefineProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rankinglist_hosdetial4_dep_activity);
		// Order matters: initWidget reads hosName and depName, initData reads hosDepId, and the
		// adapters built in initInstance must exist before initWidget attaches them.
		getIntentData();		
		initInstance();
		initWidget();
		initData();
		getCommentsData();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		intentHospital = getIntent().getParcelableExtra("hospital");
		depName = getIntent().getStringExtra("depname");
		// Without a hospital extra, hosId, hosDepId and hosName stay null.
		if(intentHospital!= null){
			hosId = intentHospital.getMediId();
			hosDepId = intentHospital.getHosDepId();
			hosName = intentHospital.getHospitalName();
		}
		//初始化progressDialog
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		business = GDLBusinessImpl.getInstance(context);
		doctorAdapter = new RankHospitalDepDcotorAdapter(context, doctors_all);
		commonBusinness = CommonBusinnessImpl.getInstance();
		// The handler shared with the adapter is the one whose case 3 reads a Bundle with comment
		// and usernick.
		commentAdapter = new HospitalCommentAdapter(handler, context, userId,
				 token, DATA_TYPE, commentList_all,commonBusinness);
		cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		//广播接收者
		receiveBroadCast = new MyReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
		// Listens only for the action this screen hands to the comment dialog as broadcastStr.
		registerReceiver(receiveBroadCast, filter);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
		toplayout.setBackgroundColor(0xffffffff); // 设置顶部背景颜色
		ImageView btn1 = (ImageView) findViewById(R.id.btn1_iv);
		btn1.setVisibility(View.VISIBLE);
		btn1.setImageResource(R.drawable.gdl_blue_back);
		TextView topTitle_tv = (TextView) findViewById(R.id.title);
		topTitle_tv.setVisibility(View.VISIBLE);
		topTitle_tv.setText(hosName+depName);
		topTitle_tv.setTextColor(0xff313131);
		
		// Inflated without a parent and added as a YListView header, which shifts comment rows
		// down; item handlers subtract 2 to reach the list index.
		View header = LayoutInflater.from(context).inflate(
				R.layout.hosranking_hosdetial4_dep_header, null);
		depName_tv = (TextView) header.findViewById(R.id.depname_tv);
		hosName_tv = (TextView) header.findViewById(R.id.hosiptalname_tv);
		hosName_tv.setOnClickListener(this);
		header_docNum_tv = (TextView) header.findViewById(R.id.header_docnum_tv);
		score_tv = (TextView) header.findViewById(R.id.score_tv);
		supportLayout = (LinearLayout) header.findViewById(R.id.support_layout);
		support_tv = (TextView) header.findViewById(R.id.support_tv);
		supportImgLL = (LinearLayout) header.findViewById(R.id.support_ll);
		// 简介相关
		summary_mytextview = (MyTextView) header
				.findViewById(R.id.info_mytextview);
		summary_tv = (TextView) header.findViewById(R.id.info_tv);
		summary_iv = (ImageView) header.findViewById(R.id.moreinfo_iv);
		summary_iv.setOnClickListener(this);
		// 专家相关
		docnum_tv = (TextView) header.findViewById(R.id.docnum_tv);
		myListView = (MyListView) header.findViewById(R.id.myListview);
		myListView.setAdapter(doctorAdapter);
		myListView.setOnItemClickListener(this);
		// 部分相关
		moredoc_tv = (TextView) header.findViewById(R.id.moredoc_tv);
		moredoc_tv.setOnClickListener(this);
		noComment_tv = (TextView) header.findViewById(R.id.nocomment_tv);
		
		yListView = (YListView) findViewById(R.id.ylistview);
		yListView.setOnItemLongClickListener(this);
		yListView.setOnItemClickListener(this);
		// Starts with load-more on; getCommentsData later switches it by page size.
		yListView.setPullLoadEnable(true, false);
		yListView.setXListViewListener(this);
		yListView.setAdapter(commentAdapter);
		yListView.addHeaderView(header);
		
		shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
		shareLayout.setShareBtnClickListener(new CommonShareLayout.ShareNewClickListener(){
			@Override
			public void onCommentClicked() {
				// 点击评论
				if(spu.loadIntPrefer("isTourist") == 1){
					editHintStr = "发表评论";
					commentoastDialogFragment(0);
				}else{
					Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT)
					.show();
					Intent intent = new Intent(context,RegisterDialogActivity.class);
					intent.putExtra("intentTo", 0);
					context.startActivity(intent);
				}				
			}			
		});
		
		// 填充数据
		depName_tv.setText(depName);
		hosName_tv.setText(hosName);
		// The comment and share bar shows only when hosDepId is non-null, non-empty and not the
		// literal "null".
		if(hosDepId != null && !hosDepId.equals("") && !hosDepId.equals("null")){
			shareLayout.setVisibility(View.VISIBLE);
		}else{
			shareLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Packs the hint, credentials, target id, category, fatherId and broadcast action into the
	 * dialog's arguments; the post result returns later as that broadcast, not as a return value.
	 */
	private void commentoastDialogFragment(int fatherId){
		PracHosCommentDialogFragment newFragment = new PracHosCommentDialogFragment();  
        Bundle bundle = new Bundle();  
        bundle.putString("editHintStr", editHintStr);  
        bundle.putInt("userId", userId);  
        bundle.putString("token", token);
        int commentid = 0;
        // A non-numeric hosDepId leaves commentid at 0 instead of stopping the dialog.
        try {
			commentid = Integer.parseInt(hosDepId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}  
        bundle.putInt("commentid", commentid);
        bundle.putInt("datatype",DATA_TYPE);
        bundle.putInt("fatherId",fatherId);
        bundle.putString("broadcastStr",BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
        newFragment.setArguments(bundle);  
        FragmentManager fm = getSupportFragmentManager();
        newFragment.show(fm,"tag"); 
	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}
	
	/**
	 * Sent with the detail request and passed on to the more-doctors screen.
	 */
	private int datatype = 1;
	private void getData(){
		// Shown before the thread starts and dismissed in the finally block's UI task, so it
		// closes whether the fetch succeeds or throws.
		progressDialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {		
					// Any exception, including a non-numeric hosDepId, is caught and leaves
					// detialBean null, so the UI task fills nothing.
					detialBean = business.getBDdepDetial2Http(userId, token,Integer.parseInt(hosDepId),hosName,1,datatype);
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					try {
						runOnUiThread(new Runnable() {							
							@Override
							public void run() {
								progressDialog.dismiss();
								if(detialBean != null){
									// 设置简介内容
									sharemsg = detialBean.getSharemsg();
									setSummaryData();
									setSupporterData();
								}		
							}
						});
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}).start();		
	}
	
	private void getCommentsData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Reset to null first so a failed request can be told apart from an empty page in
				// the UI task.
				commentList_page = null;
				try {
					ArticleComment commonComment = commonBusinness
							.getArticleCommentDataFromHttp(userId, token,
									hosDepId, DATA_TYPE, cpage);					
					if (commonComment != null
							&& commonComment.getCommentList() != null) {
						commentList_page = (ArrayList<CommonComment>) commonComment
								.getCommentList();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Page 1 replaces the accumulated list and ends the refresh; later
							// pages append and end load-more.
							if (cpage == 1) {
								commentList_all.clear();
								yListView.stopRefresh();
							} else {
								yListView.stopLoadMore();
							}
							if (commentList_page != null) {
								// A page shorter than 5 is taken as the last: 3 rows turns
								// load-more off, 5 rows keeps it on.
								if (commentList_page.size() < 5) {
									yListView.setPullLoadEnable(false, true);
								} else {
									yListView.setPullLoadEnable(true, true);
								}
								commentList_all.addAll(commentList_page);
							} else if (cpage > 1) {
								cpage -= 1;
							}
							// Both branches rebind the same list; only a non-empty list hides the
							// placeholder and stamps the refresh time.
							if (commentList_all.size() <= 0) {
								noComment_tv.setVisibility(View.VISIBLE);
								commentAdapter.setcommentList(commentList_all);
								commentAdapter.notifyDataSetChanged();
							} else {
								noComment_tv.setVisibility(View.GONE);
								commentAdapter.setcommentList(commentList_all);
								commentAdapter.notifyDataSetChanged();
								yListView.setRefreshTime(CalendarUtils
										.getTime());
							}
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Runs on the UI thread only when detialBean is non-null; getDep() may still be null, so every
	 * dep read is checked.
	 */
	private void setSummaryData(){
		if(detialBean.getDep() != null){
			shareUrl = detialBean.getDep().getShareUrl();
			setViewData(summary_mytextview, detialBean.getDep().getDepInfo());
			setViewData(summary_tv,  detialBean.getDep().getDepInfo());
		}		
		// Over 10 lines shows the short summary_tv plus the expand arrow; 10 or fewer shows the
		// full text with no arrow.
		summary_mytextview
				.setmOnLineCountListener(new MyTextView.OnLineCountListener() {

					@Override
					public void getlines(int lines) {
						if (!isInit) {
							if (lines > 10) {
								summary_mytextview.setVisibility(View.GONE);
								summary_tv.setVisibility(View.VISIBLE);
								summary_iv.setVisibility(View.VISIBLE);
							} else{
								summary_mytextview.setVisibility(View.VISIBLE);
								summary_tv.setVisibility(View.GONE);
								summary_iv.setVisibility(View.GONE);
							}
						}
					}
				});
		// Appends without clearing; getData runs only from initData, so this fills the list once
		// per creation.
		doctors_all.addAll(detialBean.getDoctors());
		doctorAdapter.setItems(doctors_all);
		doctorAdapter.notifyDataSetChanged();
		// More than 6 doctors reveals the "more doctors" link.
		if(doctors_all.size()>6){
			moredoc_tv.setVisibility(View.VISIBLE);
		}else{
			moredoc_tv.setVisibility(View.GONE);
		}
		
		// The count is written to both header views only when present and not "null"; otherwise
		// the layout's own text stays.
		if(detialBean.getDep() != null && detialBean.getDep().getDepDoctorNum() != null 
				&& !detialBean.getDep().getDepDoctorNum().equals("") 
				&& !detialBean.getDep().getDepDoctorNum().equals("null") ){
			docnum_tv.setText("共"+detialBean.getDep().getDepDoctorNum()+"位医生");
			header_docNum_tv.setText("共"+detialBean.getDep().getDepDoctorNum()+"位医生");
		}
		
		if(detialBean.getDep() != null && detialBean.getDep().getHsOrdepScore() != null 
				&& !detialBean.getDep().getHsOrdepScore().equals("") 
				&& !detialBean.getDep().getHsOrdepScore().equals("null") ){
			score_tv.setText(detialBean.getDep().getHsOrdepScore()+"分");
		}
		
		// 分享页面路径
		if (shareUrl != null && !shareUrl.equals("") && !shareUrl.equals("null") && sharemsg != null) {
			shareLayout.setTitle(sharemsg.getSharetitle());
			shareLayout.setMessage(sharemsg.getSharedesc());
			shareLayout.setUrl(shareUrl+"?depid="+hosDepId+"&type=1");
			shareLayout.setImagUrl(sharemsg.getShareimg());
		}
	}
	
	/**
	 * Shows the first supporter's nickname with the total count, and adds one 32dp avatar per
	 * supporter to supportImgLL.
	 */
	private void setSupporterData(){
		if(detialBean.getDep() != null && detialBean.getDep().getSupporters() != null && detialBean.getDep().getSupporters().size() > 0){
			List<HosSupporter> supporterList = detialBean.getDep().getSupporters();
			supportLayout.setVisibility(View.VISIBLE);
			String firstname = supporterList.get(0).getNickName();
			support_tv.setText(firstname+"等"+detialBean.getDep().getSupportNum()+"人支持");
			
			for(int i = 0; i < supporterList.size(); i++){
				CircleImageView headView = new CircleImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
				// The right gap is 20 pixels, not dp, unlike the avatar size.
				params.setMargins(0, 0, 20, 0);
				headView.setLayoutParams(params);
				GlideUtils.displayForum(context, headView, supporterList.get(i).getUserImage(),
						R.drawable.default_contacts_grey);
				// Added without clearing supportImgLL, which relies on this running once per
				// getData.
				supportImgLL.addView(headView);
			}
			
			int supportNum = 0;
			try {
				// supportNum "9" parses above 6 and appends a "more" icon after the avatars; a
				// non-numeric count is caught and adds no icon.
				supportNum = Integer.parseInt(detialBean.getDep().getSupportNum());
				if(supportNum > 6){
					CircleImageView headView = new CircleImageView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
					headView.setLayoutParams(params);
					headView.setImageResource(R.drawable.dashang_more);
					supportImgLL.addView(headView);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}		
		}else{
			supportLayout.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Renders the string as HTML; null, empty or "null" shows the placeholder text instead.
	 */
	private void setViewData(TextView view, String str) {
		if (str != null && !str.equals("") && !str.equals("null")) {
			view.setText(Html.fromHtml(str));
		} else {
			view.setText("暂无");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.support_ll:
			Intent ins = new Intent(context,RankinglistSupportListActivity.class);
			ins.putExtra("dataType",3);
			ins.putExtra("hospitalId",Integer.parseInt(hosId));
			ins.putExtra("hosDepId",hosDepId);
			startActivity(ins);
			break;
		case R.id.moreinfo_iv:
			// Expanding shows the full MyTextView and an up arrow; collapsing returns to the short
			// TextView and a down arrow.
			if (!summaryOpenFlag) {
				summary_mytextview.setVisibility(View.VISIBLE);
				summary_tv.setVisibility(View.GONE);
				summary_iv
						.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
				summaryOpenFlag = true;
			} else {
				summary_mytextview.setVisibility(View.GONE);
				summary_tv.setVisibility(View.VISIBLE);
				summary_iv
						.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
				summaryOpenFlag = false;
			}
			// Fixes the layout to the user's choice from now on; see the check in setSummaryData's
			// line-count listener.
			if (!isInit) {
				isInit = true;
			}
			break;
		case R.id.hosiptalname_tv:
			Intent in = new Intent(context,RankHospitalDetial1Activity.class);
			in.putExtra("hospital",intentHospital);
			startActivity(in);
			break;
		case R.id.moredoc_tv:
			Intent intent = new Intent(context,RankHospitalDepMoreDocAcrivity.class);
			intent.putExtra("hospitalname", hosName);
			// Sends hosDepId, parsed to int, under the "hospitalid" key.
			intent.putExtra("hospitalid", Integer.parseInt(hosDepId));
			intent.putExtra("datatype", datatype);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 原评论已被删除，重新加载评论
	 */
	private void getCommentAfterDelOrPostError() {
		// Reached from MyHandler when deleteStatus is 3; restarts from page 1 so the stale row
		// disappears.
		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
		cpage = 1;
		getCommentsData();
	}
	
	@Override
	public void onRefresh() {
		NetworkDetector detector = new NetworkDetector();
		int net = detector.note_Intent(context);
		// A detector result of 0 is handled as no connection; otherwise page 1 is fetched again.
		if (net != 0) {
			cpage = 1;
			getCommentsData();
		} else {
			yListView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onLoadMore() {
		int net = NetworkDetector.note_Intent(context);
		if (net != 0) {
			// Raised before the fetch; getCommentsData steps it back if the page comes back null.
			cpage++;
			getCommentsData();
		} else {
			yListView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}
	
	private String editHintStr;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The comment list and the doctor list share this handler; the parent's id decides which
		// one was tapped.
		if (parent.getId() == R.id.ylistview) {
			if (commentList_all != null && commentList_all.size() > 0) {
				// Positions below 2 are treated as header rows; position 2 maps to comment 0.
				if (position >= 2) {
					fatherId = commentList_all.get(position - 2).getCommentid();
					final CommonComment bean = commentList_all.get(position - 2);
					// Tapping one's own comment starts a new top-level comment (fatherId 0);
					// tapping another's replies to it, with an anonymous-aware hint.
					if (userId == bean.getUserId()) {
						editHintStr = "发表评论";
						fatherId = 0;
					} else {
						if(commentList_all.get(position - 2).getIsAnonymous() == 1 ){
							editHintStr = "回复给匿名用户";
						}else{
							editHintStr = "回复给"
								+ commentList_all.get(position - 2).getNickName()
								+ ":";
						}
						
					}
					commentoastDialogFragment(fatherId);
				}
			}
		}else{		
			if(doctors_all != null && doctors_all.size() > 0){
				// 判断是否为游客
				if (spu.loadIntPrefer("isTourist") == 1) {
				Intent intent = new Intent(context,DocInfoMainActivity.class);
				// Uses position directly, since the doctor list carries no header rows.
				intent.putExtra("doctor", doctors_all.get(position));
				startActivity(intent);}
				else {
					Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT)
							.show();
					touristRegister(context,0);
				}
			}
			
		}
	}

	/**
	 * Created during field initialisation on the UI thread, so messages are handled there: 2 post
	 * ok, -2 post failed, 3 reply request, 4 delete result.
	 */
	private class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				cpage = 1;
				getCommentsData();
				Toast.makeText(getApplicationContext(), "评价发表成功！",
						Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(getApplicationContext(), "评价发表失败！",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// The payload is a Bundle holding the comment and the nickname used in the reply
				// hint.
				Bundle bundle = (Bundle) msg.obj;
				CommonComment comment = (CommonComment) bundle.get("comment");
				String nickName = bundle.getString("usernick");
				if (comment != null) {
					if (userId == comment.getUserId()) {
						editHintStr = "发表评论";
						fatherId = 0;
					} else {
						editHintStr = "回复给" + nickName + ":";
						fatherId = comment.getCommentid();
					}
					commentoastDialogFragment(fatherId);
				}				
				
				break;
			case 4:
				CommonComment commonComment = (CommonComment) msg.obj;
				// Removes the very object the delete thread sent; a local delete sends no object
				// and has already removed its row.
				if (deleteStatus == 0 && commonComment != null) {
					commentList_all.remove(commonComment);
				}
				switch (deleteStatus) {
				case 0:// 删除评论成功
					// Kept from going below zero.
					if (pingLunNum > 0) {
						pingLunNum--;
					}
					commentAdapter.setcommentList(commentList_all);
					commentAdapter.notifyDataSetChanged();
					break;
				case 1:
				case 2:// 删除评论失败
					Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
					break;
				case 3:// 评论已被删除。
					getCommentAfterDelOrPostError();
					break;
				default:
					break;
				}
				break;
			}
		}
	}

	/**
	 * Field initialisers run before onCreate, so the handler exists when initInstance passes it to
	 * the adapter.
	 */
	private MyHandler handler = new MyHandler();
	private int pingLunNum;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Uses the same position minus 2 mapping as onItemClick.
		if (commentList_all != null && commentList_all.size() > 0) {
			if (position >= 2) {
				final CommonComment bean = commentList_all.get(position - 2);
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				// The author's own comment offers copy and delete; others offer copy and reply.
				if (userId == bean.getUserId()) {
					String[] sitem = { "复制", "删除" };
					dialog.setItems(sitem, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								cm.setText(bean.getCommentContent());
								break;
							case 1:
								// A commentid of 0 is removed locally with status 0 and no server
								// call; message 4 then only refreshes the list and count.
								if (bean.getCommentid() == 0) {
									commentList_all.remove(bean);
									deleteStatus = 0;
									handler.sendEmptyMessage(4);
								} else {
									int net = NetworkDetector
											.note_Intent(context);
									// Without a connection the delete is not sent and only a toast
									// is shown.
									if (net != 0) {
										deleteComment2Http(bean, userId, token,
												hosDepId, DATA_TYPE);
									} else {
										Toast.makeText(context, "请检查网络连接",Toast.LENGTH_SHORT).show();
									}
								}
								break;
							default:
								break;
							}
						}
					});
				} else {
					String[] sitem = { "复制", "回复" };
					dialog.setItems(sitem, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								cm.setText(bean.getCommentContent());
								break;
							case 1:
								fatherId = bean.getCommentid();
								if (userId == bean.getUserId()) {
									editHintStr = "发表评论";
									fatherId = 0;
								} else {
									if(bean.getIsAnonymous() == 1){
										editHintStr = "回复给匿名用户";
									} else {
										editHintStr = "回复给"
											+ bean.getNickName() + ":";
									}
									
								}
								commentoastDialogFragment(fatherId);
								break;
							default:
								break;
							}
						}
					});
				}
				AlertDialog mydialog = dialog.create();
				mydialog.show();
			}
		}
		// Returning true consumes the long press so the normal item click does not fire as well.
		return true;
	}
	
	/**
	 * Parameters shadow the fields of the same names; the status is stored in deleteStatus before
	 * message 4 is sent, and an exception sets it to 1 so the handler shows the failure toast.
	 */
	private void deleteComment2Http(final CommonComment bean, final int userId,
			 final String token, final String articleId, final int DATA_TYPE) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					deleteStatus = commonBusinness
							.deleteCommentFromHttp(userId, token,
									bean.getCommentid(), articleId, DATA_TYPE);
					Message msg = new Message();
					msg.obj = bean;
					msg.what = 4;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					deleteStatus = 1;
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	
	// 广播名
	private final String BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT = "broadcast_rankinglist_hosdetial_depdetial_comment";
	
	// 广播接收者
	private class MyReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT)) {
				Bundle bundle = intent.getExtras();
				// getInt returns 0 when the key is absent, which is handled as success and reloads
				// page 1.
				int status = bundle.getInt("status");
				if (status == 0) {// 发表评论成功
					handler.sendEmptyMessage(2);
				} else {// 评论失败
					handler.sendEmptyMessage(-2);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initInstance.
		unregisterReceiver(receiveBroadCast);
	}
	

}
