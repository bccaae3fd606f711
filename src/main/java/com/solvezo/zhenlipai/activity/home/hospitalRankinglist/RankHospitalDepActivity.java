/*
 * Shows one hospital department from the ranking list: its summary, doctors, supporters and a
 * paged list of comments that users can post, reply to, copy and delete. onCreate reads the intent
 * extras, builds the adapters and the broadcast receiver, and wires the header views into the
 * comment list. It then starts two background threads: getData loads the department detail and
 * getCommentsData loads one comment page, and each hands its result back through runOnUiThread.
 * Posting goes through a dialog fragment whose outcome comes back as a broadcast, which MyHandler
 * turns into a reload of page 1. Deletion reports back through handler message 4 and the shared
 * deleteStatus field.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.annotation.SuppressLint;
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
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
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
 *
 * 排行榜-->医院详情-->科室详情
 */
public class RankHospitalDepActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,YListView.IXListViewListener{

	private TextView depName_tv,hosName_tv;
	private TextView header_docNum_tv;//共#位医生，医生列表上方显示
	
	private LinearLayout info_ll;
	private MyTextView summary_mytextview;
	private TextView summary_tv;
	private ImageView summary_iv;
	
	private TextView docnum_tv,moredoc_tv;//共多少位医生
	private MyListView myListView;
	private RankHospitalDepDcotorAdapter doctorAdapter;
	/**
	 * The adapter is built on this same list object, so setSummaryData only appends to it and
	 * notifies.
	 */
	private List<GDL> doctors_all=new ArrayList<GDL>();

	private ClipboardManager cm;
	
	private TextView noComment_tv;
	private YListView yListView;
	private HospitalCommentAdapter commentAdapter;
	private CommonBusinness commonBusinness;
	/**
	 * datatype comes from the intent extra "datatype" and defaults to 0; the value 2 hides the
	 * info and supporter sections and skips setSupporterData.
	 */
	private int pingLunNum,datatype;
	
	private String shareUrl;//分享用
	private GDLdepDetialBean detialBean;

	private CommonShareLayout shareLayout;

	private String editHintStr;
	
	/**
	 * isInit becomes true after the first manual expand or collapse, and from then on the
	 * line-count callback no longer changes visibility; summaryOpenFlag records whether the full
	 * summary is showing.
	 */
	private boolean isInit,summaryOpenFlag;

	private PracHospital intentHospital;//别的地方传过来的
	private int hsDepartmentId;//别的地方传过来的科室
	private String hospitalId,hospitalname="",depName;//别的地方传过来的
	private GDLHospitalOrDep hsDepartment;//别的地方传过来的
	
	private TextView score_tv,support_tv;
	private LinearLayout supportLayout,supportImgLL;
	
	private DefineProgressDialog progressDialog;
	private Sharemsg sharemsg;
	
	//网络请求类:
	private GDLBusiness business;
	
	/**
	 * Passed as the comment category to the load, post and delete calls, so all three act on the
	 * same comment set.
	 */
	private final int DATA_TYPE=48;//评论分类（文章、资料、帖子、推荐文章）
	private MyReceiveBroadCast receiveBroadCast;
	/**
	 * The delete thread writes deleteStatus and handler case 4 reads it: 0 removes the comment, 1
	 * or 2 shows a failure toast, and 3 reloads from page 1. fatherId is the comment being replied
	 * to, and 0 means a new top-level comment.
	 */
	private int deleteStatus=-1,fatherId=0;
	/**
	 * cpage is the comment page to fetch, starting at 1. onRefresh resets it, onLoadMore
	 * increments it, and a failed page rolls it back.
	 */
	private int cpage=1;
	
	/**
	 * The receiver is registered for this action, and the same string is handed to the comment
	 * dialog, so the two must match for post results to arrive.
	 */
	private final String BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT = "broadcast_rankinglist_hosdetial_depdetial_comment";
	
	/**
	 * commentList_page holds only the page just fetched; commentList_all collects every page and
	 * is the list the comment adapter displays.
	 */
	private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
	private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();

	/**
	 * Created with the activity on the main thread, so the messages sent from worker threads are
	 * handled on the UI thread.
	 */
	private MyHandler handler = new MyHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rankinglist_hosdetial_dep_activity);
		// getIntentData must run first, because initInstance and initWidget read hsDepartmentId,
		// depName and datatype.
		getIntentData();
		initInstance();
		initWidget();
		initData();
		getCommentsData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		intentHospital=getIntent().getParcelableExtra("hospital");
		hsDepartment=(GDLHospitalOrDep)getIntent().getParcelableExtra("department");
		datatype=getIntent().getIntExtra("datatype", 0);
		if(hsDepartment!=null){
			hsDepartmentId=hsDepartment.getHsOrdepId();//别的地方传过来的
			depName=hsDepartment.getDepName();
			// hospitalname is still "" at this point, because intentHospital is read only after
			// this block.
			Log.i("科室详情的科室id", hospitalname+hsDepartment.getDepName()+"hsDepartmentId="+hsDepartmentId);
		}
		if(intentHospital!=null){
			hospitalId=intentHospital.getMediId();
			hospitalname=intentHospital.getHospitalName();
		}
		// The dialog can be dismissed with back but not by touching outside it; getData shows it
		// and closes it when the request ends.
		progressDialog=new DefineProgressDialog(context);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		
		business=GDLBusinessImpl.getInstance(context);
		
		doctorAdapter = new RankHospitalDepDcotorAdapter(context, doctors_all);
		commonBusinness = CommonBusinnessImpl.getInstance();
		// The adapter receives the handler and the same commentList_all object that this activity
		// fills.
		commentAdapter = new HospitalCommentAdapter(handler, context, userId, token,DATA_TYPE, commentList_all, commonBusinness);
		
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		// 注册广播监听回复成功与否
		receiveBroadCast = new MyReceiveBroadCast();
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
		// Registered here and unregistered in onDestroy, so each activity instance has exactly one
		// live registration.
		registerReceiver(receiveBroadCast, filter1);
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void initWidget() {
		super.initWidget();
		((LinearLayout) findViewById(R.id.toplayout)).setBackgroundColor(Color.WHITE);
		
		ImageView back=(ImageView)findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.gdl_blue_back);
		
		TextView title=(TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(depName);
		title.setTextColor(0xFF313131);
		
		//listview的头部：
		View header=LayoutInflater.from(context).inflate(R.layout.hosrangking_hosdetial_dep_header, null);
		//“科室信息” 布局：
		info_ll=(LinearLayout)header.findViewById(R.id.info_ll);
		//科室名称：
		depName_tv=(TextView)header.findViewById(R.id.depname_tv);
		//科室所属医院：
		hosName_tv=(TextView)header.findViewById(R.id.hosiptalname_tv);
		// Tapping the hospital name opens that hospital's detail screen with the hospital object
		// passed in the intent.
		hosName_tv.setOnClickListener(this);
		//共几位医生（放在列表上面的）：
		header_docNum_tv=(TextView)header.findViewById(R.id.header_docnum_tv);
		//科室排行榜上的平均分：
		score_tv=(TextView)header.findViewById(R.id.score_tv);
		//“点赞人员”布局：
		supportLayout=(LinearLayout)header.findViewById(R.id.support_layout);
		//"点赞人员"上面的第一个人：
		support_tv=(TextView)header.findViewById(R.id.support_tv);
		//存放点赞人头像图片的线性布局
		supportImgLL=(LinearLayout)header.findViewById(R.id.support_ll);
		
		// In datatype 2 the department-info and supporter blocks stay hidden.
		if(datatype==2){
			info_ll.setVisibility(View.GONE);
			supportLayout.setVisibility(View.GONE);
		}
		summary_mytextview=(MyTextView)header.findViewById(R.id.info_mytextview);
		summary_tv=(TextView)header.findViewById(R.id.info_tv);
		summary_iv=(ImageView)header.findViewById(R.id.moreinfo_iv);
		summary_iv.setOnClickListener(this);
		
		docnum_tv=(TextView)header.findViewById(R.id.docnum_tv);
		myListView=(MyListView)header.findViewById(R.id.myListview);
		myListView.setAdapter(doctorAdapter);
		myListView.setOnItemClickListener(this);
		moredoc_tv=(TextView)header.findViewById(R.id.moredoc_tv);
		moredoc_tv.setOnClickListener(this);
		
		noComment_tv=(TextView)header.findViewById(R.id.nocomment_tv);
		// The header holds everything above the comments, so the comment list's first two
		// positions are not comments; see the position - 2 mapping in the click handlers.
		yListView=(YListView)findViewById(R.id.ylistview);
		yListView.setOnItemLongClickListener(this);
		yListView.setOnItemClickListener(this);
		yListView.setPullLoadEnable(true,false);
		yListView.setXListViewListener(this);
		yListView.setAdapter(commentAdapter);
		yListView.addHeaderView(header);
		
		shareLayout=(CommonShareLayout)findViewById(R.id.sharelayout);
		shareLayout.setShareBtnClickListener(new CommonShareLayout.ShareNewClickListener() {
			@Override
			public void onCommentClicked() {
				// Only a stored isTourist value of 1 may comment; any other value is sent to
				// registration instead.
				if(spu.loadIntPrefer("isTourist")== 1){
					editHintStr = "发表评论";
					commentoastDialogFragment(0);
				}else{
					Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(context, RegisterDialogActivity.class);
					intent.putExtra("intentTo", 0);
					context.startActivity(intent);
				}
			}
		});
	
		//加载页面后直接显示的文字
		depName_tv.setText(depName);
		hosName_tv.setText(hospitalname);
	}
	
	/**
	 * Builds the arguments for the comment dialog. A fatherId of 0 posts a top-level comment and
	 * any other value replies to that comment, and the dialog reports the result with the given
	 * broadcast action.
	 */
	private void commentoastDialogFragment(int fatherId){
		PracHosCommentDialogFragment dialogFragment = new PracHosCommentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", editHintStr);
		bundle.putInt("userId", userId);
		bundle.putString("token", token);
		bundle.putInt("commentid", hsDepartmentId);
		bundle.putInt("datatype", DATA_TYPE);
		bundle.putInt("fatherId", fatherId);
		bundle.putString("broadcastStr", BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "tag");
	}
	
	@Override
	protected void initData() {
		super.initData();
		getData();
	}
	
	/*
	 * 根据科室id获得科室详情
	 */
	private void getData(){
		// The finally block below dismisses the dialog on the UI thread whether the request
		// succeeded or threw.
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					// This is assigned on the worker thread and read on the UI thread. If the call
					// throws, the field keeps its previous value, which is null on the first load.
					detialBean = business.getBDdepDetial2Http(userId, token,
							hsDepartmentId, hospitalname, 1,datatype);
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					try {
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								// If the request failed, nothing is filled in and the header keeps
								// the text set in initWidget.
								if (detialBean != null) {
									sharemsg = detialBean.getSharemsg();
									setSummaryData();
									if(datatype!=2){
										setSupporterData();
									}
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	/*
	 * 获取科室评论
	 */
	private void getCommentsData(){
		new Thread(new Runnable() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					// Reset before each request so that a failed or empty response leaves it null,
					// which the UI step reads as no page.
					commentList_page = null;
					ArticleComment articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, hsDepartmentId +"", DATA_TYPE, cpage);
					if(articleComment != null && articleComment.getCommentList() != null){
						// The list is set only when the response carries one. Otherwise it stays
						// null and the UI step below appends nothing.
						commentList_page = (ArrayList<CommonComment>) articleComment.getCommentList();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					//完成主界面评论数据加载
					runOnUiThread(new Runnable() {
						public void run() {
							//commentList_all是所有页的数据,commentList_page是当前页的数据
							if (cpage == 1) {
								commentList_all.clear();
								yListView.stopRefresh();
							} else {
								yListView.stopLoadMore();
							}
							if (commentList_page != null) {
								// A page with fewer than 5 comments is treated as the last one and
								// turns load-more off. For example, a page of 3 disables it, while
								// a page of 5 keeps it on.
								if (commentList_page.size() < 5) {
									yListView.setPullLoadEnable(false, true);
								} else {
									yListView.setPullLoadEnable(true, true);
								}
								commentList_all.addAll(commentList_page);
							} else if (cpage > 1) {
								cpage -= 1;
							}
							// An empty list still notifies the adapter so that stale rows
							// disappear, for example after a refresh returns nothing.
							if (commentList_all.size() <= 0) {
								noComment_tv.setVisibility(View.VISIBLE);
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
	 * 设置汇总信息
	 */
	private void setSummaryData(){
		// Without a dep object, the share URL stays unset and the summary views keep their layout
		// defaults.
		if (detialBean.getDep() != null) {
			shareUrl = detialBean.getDep().getShareUrl();
			//科室简介
			setViewData(summary_mytextview, detialBean.getDep().getDepInfo());
			setViewData(summary_tv, detialBean.getDep().getDepInfo());
		}
		//用来计算科室简介一共有多少行，行数大于10时折叠，显示下拉箭头
		summary_mytextview.setmOnLineCountListener(new MyTextView.OnLineCountListener() {
			@Override
			public void getlines(int lineCount) {
				if (!isInit) {//用户尚未手动展开或收起时
					if (lineCount > 10) {
						summary_mytextview.setVisibility(View.GONE);
						summary_tv.setVisibility(View.VISIBLE);
						summary_iv.setVisibility(View.VISIBLE);
					} else {
						summary_mytextview.setVisibility(View.VISIBLE);
						summary_tv.setVisibility(View.GONE);
						summary_iv.setVisibility(View.GONE);
					}
				}
			}
		});
		
		
		//医生列表
		doctors_all.addAll(detialBean.getDoctors());
		doctorAdapter.setItems(doctors_all);
		doctorAdapter.notifyDataSetChanged();
		//"查看更多"
		if(doctors_all.size()>6){
			moredoc_tv.setVisibility(View.VISIBLE);
		}else{
			moredoc_tv.setVisibility(View.GONE);
		}
		//几位医生：
		if(detialBean.getDep()!=null && detialBean.getDep().getDepDoctorNum()!=null && !detialBean.getDep().getDepDoctorNum().equals("") && !detialBean.getDep().getDepDoctorNum().equals("null")){
			docnum_tv.setText("共"+detialBean.getDep().getDepDoctorNum()+"位医生");
			header_docNum_tv.setText("共"+detialBean.getDep().getDepDoctorNum()+"位医生");
		}
		//科室平均分：
		if(detialBean.getDep()!=null && detialBean.getDep().getHsOrdepScore()!=null && !detialBean.getDep().getHsOrdepScore().equals("") && !detialBean.getDep().getHsOrdepScore().equals("null")){
			score_tv.setText(detialBean.getDep().getHsOrdepScore()+"分");
		}
		//分享
		if(shareUrl!=null && !shareUrl.equals("") && !shareUrl.equals("null") && sharemsg != null){
			shareLayout.setTitle(sharemsg.getSharetitle());
			shareLayout.setMessage(sharemsg.getSharedesc());
			shareLayout.setUrl(shareUrl +"?depid="+hsDepartmentId+"&type=1");
			shareLayout.setImagUrl(sharemsg.getShareimg());
		}
	}

	/**
	 * 设置点赞相关信息
	 */
	private void setSupporterData(){
		// The section shows only when at least one supporter is present; otherwise it is hidden.
		if(detialBean.getDep()!=null && detialBean.getDep().getSupporters()!=null && detialBean.getDep().getSupporters().size()>0){
			List<HosSupporter> supporterList=detialBean.getDep().getSupporters();
			supportLayout.setVisibility(View.VISIBLE);
			
			// The label joins the first supporter's nickname with the total count from
			// getSupportNum, not with the list size.
			String firstname=supporterList.get(0).getNickName();
			support_tv.setText(firstname+"等"+detialBean.getDep().getSupportNum()+"人支持");
			
			// Each supporter gets a 32dp round avatar with a 20-pixel right margin, loaded through
			// Glide with a grey placeholder.
			for(int i=0;i<supporterList.size();i++){
				CircleImageView headView=new CircleImageView(context);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
				params.setMargins(0, 0, 20, 0);
				headView.setLayoutParams(params);
				
				GlideUtils.displayForum(context, headView, supporterList.get(i).getUserImage(), R.drawable.default_contacts_grey);
				supportImgLL.addView(headView);
			}
			try {
				// A total above 6 appends one extra "more" icon. A non-numeric count throws here,
				// is caught, and leaves the icon out.
				if(Integer.parseInt(detialBean.getDep().getSupportNum())>6){
					CircleImageView headView=new CircleImageView(context);
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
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
	
	/*
	 * 设置信息显示
	 */
	private void setViewData(TextView view,String str){
		// Null, empty and the literal "null" all display as "暂无".
		if(str==null || str.equals("") || str.equals("null")){
			view.setText("暂无");
		}else{
			view.setText(str);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.support_ll:
			Intent ins = new Intent(context, RankinglistSupportListActivity.class);
			ins.putExtra("dataType", 3);
			// hospitalId is the intent hospital's id string parsed as an int, so it must be
			// numeric here.
			ins.putExtra("hospitalId", Integer.parseInt(hospitalId));
			ins.putExtra("hosDepId", hsDepartmentId);
			startActivity(ins);
			break;
		case R.id.moreinfo_iv:	
			// Toggles between the full text with an up arrow and the collapsed text with a down
			// arrow.
			if (!summaryOpenFlag) {
				summary_mytextview.setVisibility(View.VISIBLE);
				summary_tv.setVisibility(View.GONE);
				summary_iv.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
				summaryOpenFlag = true;
			} else {
				summary_mytextview.setVisibility(View.GONE);
				summary_tv.setVisibility(View.VISIBLE);
				summary_iv.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
				summaryOpenFlag = false;
			}
			// Marks the summary as user-controlled so that later line-count callbacks leave it
			// alone.
			isInit=true;
			break;
		case R.id.hosiptalname_tv:
			Intent in=new Intent(context,RankHospitalDetial1Activity.class);
			in.putExtra("hospital", intentHospital);
			startActivity(in);
			break;
		case R.id.moredoc_tv://查看更多医生
			Intent intent=new Intent(context, RankHospitalDepMoreDocAcrivity.class);
			intent.putExtra("hospitalname", hospitalname);
			// The department id travels under the key "hospitalid".
			intent.putExtra("hospitalid", hsDepartmentId);
			intent.putExtra("datatype", datatype);
			startActivity(intent);
		default:
			break;
		}
	}
	
	/**
	 * 删除评论出错，重新获取评论信息
	 */
	private void getCommentAfterDelOrPostError(){
		// Reloads the comments from page 1 after the server reports status 3 for a delete.
		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
		cpage = 1;
		getCommentsData();
	}
	
	@Override
	public void onRefresh() {
		// note_Intent returns 0 when there is no network; the refresh is then ended and not
		// started.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			cpage = 1;
			getCommentsData();
		} else {
			yListView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// The page number is raised before the request, and getCommentsData lowers it again if
			// that page comes back null.
			cpage++;
			getCommentsData();
		} else {
			yListView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(parent.getId() == R.id.ylistview){//评论列表
			// Positions 0 and 1 are not comments, so a comment sits at position - 2; for example,
			// position 2 is commentList_all[0].
			if (commentList_all.size() > 0 && position >= 2) {
				fatherId = commentList_all.get(position - 2).getCommentid();
				CommonComment bean = commentList_all.get(position - 2);
				// Tapping your own comment opens a new top-level comment instead of a reply.
				if (userId == bean.getUserId()) { // 自己不能回复自己
					editHintStr = "发表评论";
					fatherId = 0;
				} else {
					//如果是匿名帖，回复给"匿名用户"
					if(commentList_all.get(position-2).getIsAnonymous()==1){
						editHintStr = "回复给匿名用户";
					}else{
						editHintStr = "回复给" + commentList_all.get(position -2).getNickName() + ":";
					}
				}
				commentoastDialogFragment(fatherId);
			} 
		}else{
			// The doctor list has no header, so its position indexes doctors_all directly.
			if(doctors_all != null && doctors_all.size() > 0){//医生列表
				if(spu.loadIntPrefer("isTourist")==1){
					Intent intent = new Intent(context,DocInfoMainActivity.class);
					intent.putExtra("doctor", doctors_all.get(position));
					startActivity(intent);
				}else{
					Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
					touristRegister(context, 0);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The same position - 2 mapping as onItemClick; the menu offers delete only for the user's
		// own comments.
		if (commentList_all != null && commentList_all.size() > 0
				&& position >= 2) {
			final CommonComment bean = commentList_all.get(position - 2);
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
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
							// A comment with id 0 exists only locally. It is removed here, and
							// message 4 is sent without obj, so the handler only refreshes the
							// adapter.
							if (bean.getCommentid() == 0) {// 评论id为0时只从本地列表移除
								commentList_all.remove(bean);
								deleteStatus = 0;
								handler.sendEmptyMessage(4);
							} else {
								//从网络上删除
								int netWork = NetworkDetector.note_Intent(context);
								if (netWork != 0) {
									// The server delete runs on a worker thread and reports
									// through handler message 4.
									deleteComment2Http(bean, userId, token, hsDepartmentId + "", DATA_TYPE);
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
							// Replying stores the tapped comment's id as fatherId before opening
							// the dialog.
							fatherId = bean.getCommentid();
							if (userId == bean.getUserId()) { // 自己不能回复自己
								editHintStr = "发表评论";
								fatherId = 0;
							} else {
								if (bean.getIsAnonymous() == 1) {
									editHintStr = "回复给匿名用户";
								} else {
									editHintStr = "回复给" + bean.getNickName()+ ":";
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
			dialog.create().show();
		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * 删除评论
	 */
	private void deleteComment2Http(final CommonComment bean, final int userId,final String token, final String articleId, final int DATA_TYPE) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The server's status goes into the shared field before the message is sent,
					// so case 4 reads the matching value.
					deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
					Message message = new Message();
					message.obj = bean;
					message.what = 4;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception is reported as status 1, which shows the failure toast.
					deleteStatus = 1;
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiveBroadCast);
	}

	@SuppressLint("HandlerLeak") 
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A successful post reloads page 1 so that the new comment appears.
			case 2:
				// This reloads the comments from page 1.
				cpage = 1;
				getCommentsData();
				Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
				break;
			// Expects a Bundle holding "comment" and "usernick". A reply to your own comment
			// becomes a top-level comment.
			case 3:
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
			// The comment is removed only on status 0 and only when obj carries it, because the
			// local-only path has already removed it.
			case 4:
				final CommonComment bean = (CommonComment) msg.obj;
				if (deleteStatus == 0) {
					if (bean != null) {
						commentList_all.remove(bean);
					}
				}
				switch (deleteStatus) {
				case 0:
					// The counter is never lowered below 0.
					if (pingLunNum > 0) {
						pingLunNum--;
					}
					commentAdapter.setcommentList(commentList_all);
					commentAdapter.notifyDataSetChanged();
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
		}
	}

	/**
	 * 监听发表评论或回复成功与否
	 */
	private class MyReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Status 0 in the extras maps to message 2 (post succeeded), and any other value maps
			// to -2 (post failed).
			if (intent.getAction().equals(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT)) {
				int msg = intent.getExtras().getInt("status");
				if (msg == 0) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(-2);
				}
			}
		}
	}
	
}
