/*
 * Shows one department's detail page from a ranking list: a header with the department and
 * hospital names, score, doctor count, an expandable summary, a doctor list and supporter avatars,
 * followed by a paged comment list. onCreate reads the intent, builds adapters and registers a
 * local broadcast receiver, binds the views, then starts two background loads. getData fills the
 * header and getCommentsData fills the comments, and each hands its result to the UI thread.
 * Comment posting, replying and deleting go through a dialog fragment, the local broadcast and
 * handler messages, which reload or edit commentList_all, the list the comment adapter shows.
 * cpage, fatherId, editHintStr and deleteStatus are fields shared by these paths.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHosCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitalDepDcotorAdapter;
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
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankHospitalDepActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, YListView.IXListViewListener {
	/**
	 * Holds the department's doctors. The same list instance is given to the doctor adapter, so
	 * appending to it and then notifying updates the header list.
	 */
	private final List<GDL> doctors_all = new ArrayList<GDL>();
	private String hospitalname = "";
	private DefineProgressDialog progressDialog;
	private GDLdepDetialBean detialBean;
	private ExpandFullListView mExpandFullListView;
	private RankHospitalDepDcotorAdapter doctorAdapter;
	private TextView summary_tv;
	private ImageView summary_iv;
	private TextView docnum_tv, header_docNum_tv, depName_tv, hosName_tv, noComment_tv, score_tv, support_tv;
	private TextView moredoc_tv;
	private CommonShareLayout shareLayout;
	private boolean summaryOpenFlag;
	private GDLBusiness business;
	private GDLHospitalOrDep hsDepartment;
	private String hospitalId;
	private YListView yListView;
	private HospitalCommentAdapter commentAdapter;
	private CommonBusinness commonBusinness;
	/**
	 * Holds only the latest fetched page. commentList_all below accumulates the pages and is the
	 * list the comment adapter displays.
	 */
	private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
	private final ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();
	/**
	 * Id of the comment being replied to. 0 means a new top-level comment rather than a reply.
	 */
	private int fatherId = 0;
	/**
	 * 1-based page number of the comment list. A refresh resets it to 1 and each load-more adds
	 * one.
	 */
	private int cpage = 1;
	private ClipboardManager cm;
	private String editHintStr;
	private int pingLunNum;
	/**
	 * Becomes true the first time the user toggles the summary. After that the line-count callback
	 * no longer changes which summary view is visible.
	 */
	private boolean isInit;
	/**
	 * Passed as the data type to the comment list, post and delete calls, so all three act on the
	 * same comment stream.
	 */
	private final int DATA_TYPE = 48;
	/**
	 * Result code of the last delete, read by handler message 4. 0 removes the comment, 1 or 2
	 * show a failure toast, 3 triggers a reload.
	 */
	private int deleteStatus = -1;
	private PracHospital intentHospital;
	private int datatype;
	private MyReceiveBroadCast receiveBroadCast;
	private LocalBroadcastManager mBroadcastManager;
	/**
	 * Given to the comment dialog as "broadcastStr" and also registered in initInstance. The
	 * dialog's result therefore comes back through MyReceiveBroadCast.
	 */
	private final String BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT = "broadcast_rankinglist_hosdetial_depdetial_comment";
	private LinearLayout supportImgLL, info_ll, supportLayout;
	/**
	 * Set from the intent's department, and 0 when no department extra was passed.
	 */
	private int hsDepartmentId;//科室id，用于评论、获取数据等
	private String depName, shareUrl;/*科室名*/
	private Sharemsg sharemsg;
	/**
	 * Messages are posted here by the comment adapter, the broadcast receiver and the delete
	 * thread; processHandlerMessage switches on their what codes.
	 */
	private final Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters. getIntentData sets hsDepartmentId, hospitalname, depName and
		// progressDialog, which initInstance, initWidget and the two loads all read. initWidget
		// must bind the views before either load's UI callback can run.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hosdetial_dep_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
		getCommentsData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Either extra may be absent. The department and hospital ids and names then keep their
		// defaults (0, "", null).
		intentHospital = getIntent().getParcelableExtra("hospital");
		hsDepartment = getIntent().getParcelableExtra("department");
		datatype = getIntent().getIntExtra("datatype", 0);
		if (hsDepartment != null) {
			hsDepartmentId = hsDepartment.getHsOrdepId();
			depName = hsDepartment.getDepName();
			Log.i("科室详情的科室id", hospitalname + hsDepartment.getDepName() + "hsDepartmentId=" + hsDepartmentId);
		}
		if (intentHospital != null) {
			hospitalId = intentHospital.getMediId();
			hospitalname = intentHospital.getHospitalName();
		}
		// The dialog is created here rather than in initWidget because getData shows it right
		// after the widgets are bound.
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
		// The comment adapter is handed the handler, so taps inside a comment row arrive as
		// handler messages, such as message 3 with a Bundle holding the comment.
		commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, DATA_TYPE, commentList_all,
				commonBusinness);
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		receiveBroadCast = new MyReceiveBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
		mBroadcastManager = LocalBroadcastManager.getInstance(this);
		// Registered for the activity's whole life and unregistered in onDestroy.
		mBroadcastManager.registerReceiver(receiveBroadCast, intentFilter);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
		toplayout.setBackgroundColor(Color.WHITE);
		ImageView back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setVisibility(View.VISIBLE);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		TextView title_tv = (TextView) findViewById(R.id.title);
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText(depName);
		title_tv.setTextColor(0xff313131);
		View header = LayoutInflater.from(context).inflate(R.layout.hosrangking_hosdetial_dep_header, null);
		info_ll = (LinearLayout) header.findViewById(R.id.info_ll);
		depName_tv = (TextView) header.findViewById(R.id.depname_tv);
		hosName_tv = (TextView) header.findViewById(R.id.hosiptalname_tv);
		hosName_tv.setOnClickListener(this);
		header_docNum_tv = (TextView) header.findViewById(R.id.header_docnum_tv);
		score_tv = (TextView) header.findViewById(R.id.score_tv);
		supportLayout = (LinearLayout) header.findViewById(R.id.support_layout);
		support_tv = (TextView) header.findViewById(R.id.support_tv);
		supportImgLL = (LinearLayout) header.findViewById(R.id.support_ll);

		// Data type 2 hides the info row and the supporter block. getData then also skips
		// setSupporterData.
		if (datatype == 2) {
			info_ll.setVisibility(View.GONE);
			supportLayout.setVisibility(View.GONE);
		}
		summary_mytextview = (MyTextView) header.findViewById(R.id.info_mytextview);
		summary_tv = (TextView) header.findViewById(R.id.info_tv);
		summary_iv = (ImageView) header.findViewById(R.id.moreinfo_iv);
		summary_iv.setOnClickListener(this);
		docnum_tv = (TextView) header.findViewById(R.id.docnum_tv);
		mExpandFullListView = (ExpandFullListView) header.findViewById(R.id.myListview);
		mExpandFullListView.setAdapter(doctorAdapter);
		mExpandFullListView.setOnItemClickListener(this);
		moredoc_tv = (TextView) header.findViewById(R.id.moredoc_tv);
		moredoc_tv.setOnClickListener(this);
		noComment_tv = (TextView) header.findViewById(R.id.nocomment_tv);

		yListView = (YListView) findViewById(R.id.ylistview);
		yListView.setOnItemLongClickListener(this);
		yListView.setOnItemClickListener(this);
		yListView.setPullLoadEnable(true, false);
		yListView.setXListViewListener(this);
		yListView.setAdapter(commentAdapter);
		// The header becomes the list's header view, so comments start below it. In the click
		// handlers, list position 2 corresponds to commentList_all index 0.
		yListView.addHeaderView(header);
		shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
		// Comment-button handler: a user whose "isTourist" preference is not 1 is sent to
		// touristLogin. Otherwise it opens the comment dialog for a new top-level comment
		// (fatherId 0).
		shareLayout.setShareBtnClickListener(() -> {
			if (spu.loadIntPrefer("isTourist") != 1) {
				Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
				touristLogin(RankHospitalDepActivity.this);
			} else {
				editHintStr = "发表评论";
				commentoastDialogFragment(0);
			}
		});
		shareLayout.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
			}

			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				// After a successful share, the callback is reported on a background thread
				// because it is a network call. Errors and cancels are ignored.
				new Thread(() ->
						{
							CommonConnectionImpl.shareUback(userId, token, context);
						}
				).start();
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
			}
		});

		depName_tv.setText(depName);
		hosName_tv.setText(hospitalname);
	}

	/**
	 * The parameter shadows the field, so the caller decides whether this is a reply. The comment
	 * dialog gets the department id as the comment target, plus the broadcast action it must send
	 * its result on.
	 */
	private void commentoastDialogFragment(int fatherId) {
		PracHosCommentDialogFragment mHosCommentDialogFragmentFragment = new PracHosCommentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", editHintStr);
		bundle.putInt("userId", userId);
		bundle.putString("token", token);
		bundle.putInt("commentid", hsDepartmentId);
		bundle.putInt("datatype", DATA_TYPE);
		bundle.putInt("fatherId", fatherId);
		bundle.putString("broadcastStr", BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
		mHosCommentDialogFragmentFragment.setArguments(bundle);
		mHosCommentDialogFragmentFragment.show(getSupportFragmentManager(), "tag");
	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	/**
	 * The progress dialog is shown on the calling (UI) thread. It is dismissed only through the
	 * finally block, and only if the activity is still alive.
	 */
	private void getData() {
		progressDialog.show();
		new Thread(()->
				{
					try {
						// If this throws, detialBean stays null (or keeps an earlier value). The
						// UI callback then just dismisses the dialog and leaves the header empty.
						detialBean = business.getBDdepDetial2Http(userId, token, hsDepartmentId, hospitalname, 1, datatype);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							// Skips touching views once the activity is finishing or destroyed,
							// because the thread may outlive the screen.
							if (!isFinishing() && !isDestroyed()) {
								runOnUiThread(()->
										{
											progressDialog.dismiss();
											if (detialBean != null) {
												sharemsg = detialBean.getSharemsg();
												setSummaryData();//获取到数据成功再去设置界面
												if (datatype != 2) {
													setSupporterData();
												}
											}
										}
								);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
		).start();

	}

	/**
	 * Loads page cpage. The result is merged on the UI thread: page 1 replaces the list, later
	 * pages are appended.
	 */
	private void getCommentsData() {

		new Thread(()->
				{
					// Reset before the call, so a failed or empty response leaves null here, and
					// the UI step can tell it apart from a real page.
					commentList_page = null;
					try {
						ArticleComment comments = commonBusinness.getArticleCommentDataFromHttp(userId, token, ""
								+ hsDepartmentId, DATA_TYPE, cpage);
						if (comments != null && comments.getCommentList() != null)
							commentList_page = (ArrayList<CommonComment>) comments.getCommentList();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (!isFinishing() && !isDestroyed()) {
							runOnUiThread(()->
									{
										// Page 1 is a refresh, so it clears old comments and ends
										// the pull-to-refresh animation. Later pages end the
										// load-more footer instead.
										if (cpage == 1) {
											commentList_all.clear();
											yListView.stopRefresh();
										} else {
											yListView.stopLoadMore();
										}
										if (commentList_page != null) {
											// Load-more stays enabled only while a full page
											// appears to arrive. For example, a page of 4 comments
											// disables it, while 5 or more keep it on.
											yListView.setPullLoadEnable(commentList_page.size() >= 5, true);
											commentList_all.addAll(commentList_page);
										} else if (cpage > 1) {
											cpage -= 1;
										}
										// An empty result shows the "no comment" text but still
										// notifies the adapter, so a list cleared on page 1 is
										// redrawn empty.
										if (commentList_all.size() <= 0) {
											noComment_tv.setVisibility(View.VISIBLE);
											commentAdapter.notifyDataSetChanged();
										} else {
											noComment_tv.setVisibility(View.GONE);
											commentAdapter.setcommentList(commentList_all);
											commentAdapter.notifyDataSetChanged();
											yListView.setRefreshTime(CalendarUtils.getTime());
										}
									}
							);
						}
					}
				}
		).start();
	}

	private MyTextView summary_mytextview;

	/**
	 * Called on the UI thread only when detialBean is non-null. Department fields are set only if
	 * getDep() returned something.
	 */
	private void setSummaryData() {
		if (detialBean.getDep() != null) {
			shareUrl = detialBean.getDep().getShareUrl();
			// The same text goes into both views: the MyTextView shows it in full, and summary_tv
			// is the collapsed form toggled by moreinfo_iv.
			setViewData(summary_mytextview, detialBean.getDep().getDepInfo());
			setViewData(summary_tv, detialBean.getDep().getDepInfo());
		}
		// The callback reports the full text's line count. Until the user toggles, more than 10
		// lines shows the collapsed view with the expand arrow; for example, 12 lines collapse and
		// 8 lines stay full.
		summary_mytextview.setmOnLineCountListener(lineCounts -> {

			if (!isInit) {
				if (lineCounts > 10) {
					summary_mytextview.setVisibility(View.GONE);
					summary_tv.setVisibility(View.VISIBLE);
					summary_iv.setVisibility(View.VISIBLE);
				} else {
					summary_mytextview.setVisibility(View.VISIBLE);
					summary_tv.setVisibility(View.GONE);
					summary_iv.setVisibility(View.GONE);
				}
			}

		});

		//除了科室信息等的初始化 ,包括医生信息
		doctors_all.addAll(detialBean.getDoctors());
		// The doctors were just appended to doctors_all, which the adapter already holds. A second
		// successful getData would therefore append them again.
		doctorAdapter.setItems(doctors_all);
		doctorAdapter.notifyDataSetChanged();
		// The "more doctors" link appears only beyond six entries. For example, 7 doctors show it
		// and 6 do not.
		if (doctors_all.size() > 6) {
			moredoc_tv.setVisibility(View.VISIBLE);
		} else {
			moredoc_tv.setVisibility(View.GONE);
		}
		// The count is shown only when it is non-null and not "" or the literal "null". Otherwise
		// both count labels keep their layout text.
		if (detialBean.getDep() != null && !(detialBean.getDep().getDepDoctorNum() == null || detialBean.getDep().getDepDoctorNum().equals("") || detialBean.getDep().getDepDoctorNum().equals("null"))) {
			docnum_tv.setText("共" + detialBean.getDep().getDepDoctorNum() + "位医生");
			header_docNum_tv.setText("共" + detialBean.getDep().getDepDoctorNum() + "位医生");
		}
		if (detialBean.getDep() != null && !(detialBean.getDep().getHsOrdepScore() == null || detialBean.getDep().getHsOrdepScore().equals("") || detialBean.getDep().getHsOrdepScore().equals("null")))
			score_tv.setText(detialBean.getDep().getHsOrdepScore() + "分");
		// Share data is set only when both the share URL and sharemsg are usable. For example, a
		// URL "u" and department id 15 give "u?depid=15&type=1".
		if (shareUrl != null && !shareUrl.equals("") && !shareUrl.equals("null") && sharemsg != null) {
			shareLayout.setTitle(sharemsg.getSharetitle());
			shareLayout.setMessage(sharemsg.getSharedesc());
			shareLayout.setUrl(shareUrl + "?depid=" + hsDepartmentId + "&type=1");
			shareLayout.setImagUrl(sharemsg.getShareimg());
		}
	}

	private void setSupporterData() {
		// An empty or missing supporter list hides the block and adds no avatars.
		if (detialBean.getDep() == null || detialBean.getDep().getSupporters() == null || !(detialBean.getDep().getSupporters().size() > 0)) {
			supportLayout.setVisibility(View.GONE);
			return;
		}
		List<HosSupporter> supporters = detialBean.getDep().getSupporters();
		supportLayout.setVisibility(View.VISIBLE);
		String userName = supporters.get(0).getNickName();
		// The label uses the first supporter's nickname and the server's total supportNum, which
		// can be larger than the number of avatars.
		support_tv.setText(userName + "等" + detialBean.getDep().getSupportNum() + "人支持");
		for (int i = 0; i < supporters.size(); i++) {
			CircleImageView img = new CircleImageView(context);
			// Each supporter gets a 32dp circular avatar with a 20px right margin, loaded with a
			// grey placeholder.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConverterUtils.dip2px(context, 32),
					ConverterUtils.dip2px(context, 32));
			layoutParams.setMargins(0, 0, 20, 0);
			img.setLayoutParams(layoutParams);
			GlideUtils.displayForum(context, img, supporters.get(i).getUserImage(), R.drawable.default_contacts_grey);
			supportImgLL.addView(img);
		}
		try {
			// A trailing "more" icon is added when the total exceeds 6. If supportNum is not a
			// number, the NumberFormatException is caught and no icon is added.
			if (Integer.parseInt(detialBean.getDep().getSupportNum()) > 6) {
				CircleImageView img = new CircleImageView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConverterUtils.dip2px(
						context, 32), ConverterUtils.dip2px(context, 32));
				img.setLayoutParams(layoutParams);
				img.setImageResource(R.drawable.dashang_more);
				supportImgLL.addView(img);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows "暂无" for null, empty or the literal string "null", which the server data evidently
	 * uses for missing text.
	 */
	private void setViewData(TextView view, String s) {
		if (s == null || s.equals("") || s.equals("null")) view.setText("暂无");
		else view.setText(s);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.hosiptalname_tv:
			Intent intent = new Intent(context, RankHospitalDetial1Activity.class);
			intent.putExtra("hospital", intentHospital);
			startActivity(intent);
			break;
		case R.id.moredoc_tv:
			Intent intent2 = new Intent(context, RankHospitalDepMoreDocAcrivity.class);
			intent2.putExtra("hospitalname", hospitalname);
			intent2.putExtra("hospitalid", hsDepartmentId);
			intent2.putExtra("datatype", datatype);
			startActivity(intent2);
			break;
		case R.id.moreinfo_iv:
			// Each tap swaps the full and collapsed views and flips the arrow. Setting isInit
			// stops the line-count callback from overriding the user's choice on a later layout
			// pass.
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
			isInit = true;
			break;
		case R.id.support_ll:
			Intent intent3 = new Intent(context, RankinglistSupportListActivity.class);
			intent3.putExtra("dataType", 3);
			// hospitalId comes from the hospital extra as a string and is parsed to int here.
			intent3.putExtra("hospitalId", Integer.parseInt(hospitalId));
			intent3.putExtra("hosDepId", hsDepartmentId);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		// Message 2 means a post succeeded. It reloads from page 1.
		case 2:
			cpage = 1;
			getCommentsData();
			Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// Message 3 carries a Bundle with the tapped comment and the nickname to reply to.
			// Tapping one's own comment starts a new top-level comment instead of a reply.
			Bundle bundle = (Bundle) msg.obj;
			CommonComment comment = (CommonComment) bundle.get("comment");
			String userNickName = bundle.getString("usernick");
			if (comment != null) {
				if (userId == comment.getUserId()) {
					editHintStr = "发表评论";
					fatherId = 0;
				} else {
					editHintStr = "回复给" + userNickName + ":";
					fatherId = comment.getCommentid();
				}
				commentoastDialogFragment(fatherId);
			}
			break;
		case 4:
			// Message 4 either comes from deleteComment2Http with the comment in obj, or is sent
			// empty, in which case obj is null and nothing is removed.
			CommonComment bean = (CommonComment) msg.obj;
			if (deleteStatus == 0 && null != bean) {
				commentList_all.remove(bean);
			}
			switch (deleteStatus) {
			case 0:
				// The counter is kept from going below zero.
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
		case -2:
			Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Used when the server reports the original comment is gone (status 3). It reloads from page
	 * 1, which also clears the stale list.
	 */
	private void getCommentAfterDelOrPostError() {
		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
		// 从服务端获取评论
		cpage = 1;
        getCommentsData();
	}

	@Override
	public void onRefresh() {
		// A network check of 0 means no connection. The refresh animation must still be stopped,
		// or the header would keep spinning.
		if (NetworkDetector.note_Intent(context) != 0) {
			cpage = 1;
            getCommentsData();


		} else {
			yListView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onLoadMore() {
		// cpage is incremented before the fetch. getCommentsData decrements it again if that page
		// fails.
		if (NetworkDetector.note_Intent(context) != 0) {
			cpage++;
			getCommentsData();
		} else {
			yListView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.ylistview) {
			if (commentList_all.size() > 0) {
				// Positions 0 and 1 are not comments, so position 2 maps to index 0.
				if (position >= 2) {
					fatherId = commentList_all.get(position - 2).getCommentid();
					CommonComment bean = commentList_all.get(position - 2);
					// Replying to one's own comment becomes a new top-level comment, so fatherId
					// is cleared after being set above.
					if (userId == bean.getUserId()) {
						editHintStr = "发表评论";
						fatherId = 0;
					} else {
						if (commentList_all.get(position - 2).getIsAnonymous() == 1)
							editHintStr = "回复给匿名用户";
						else
							editHintStr = "回复给" + commentList_all.get(position - 2).getNickName() + ":";
					}
					commentoastDialogFragment(fatherId);
				}
			}
		} else {
			// Any other source is the doctor list, whose positions index doctors_all directly.
			// Only users whose "isTourist" preference is 1 may open a doctor's page; others are
			// sent to registration.
			if (doctors_all != null && doctors_all.size() > 0) {
				if (spu.loadIntPrefer("isTourist") == 1) {
					Intent doctor = new Intent();
					doctor.putExtra("doctor", doctors_all.get(position));
					FeatureRouter.getInstance().startFeatureComponent(this, "/gdl/doctor/info/main", doctor.getExtras());
				} else {
					Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
					touristRegister(context, 0);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (commentList_all != null && commentList_all.size() > 0) {
			if (position >= 2) {
				final CommonComment bean = commentList_all.get(position - 2);

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// Own comments offer copy and delete, while others' comments offer copy and reply.
				if (userId == bean.getUserId()) {
					builder.setItems(new String[] { "复制", "删除" }, (dialog, item)->
							{
								switch (item) {
								case 0:
									cm.setText(bean.getCommentContent());
									break;
								case 1:
									// A comment id of 0 is removed locally without a server call.
									// deleteStatus 0 with an empty message 4 then refreshes the
									// adapter.
									if (bean.getCommentid() == 0) // 直接删除未发布至服务端的评论
									{
										commentList_all.remove(bean);
										deleteStatus = 0;
										handler.sendEmptyMessage(4);
									} else if (NetworkDetector.note_Intent(context) != 0) {
										deleteComment2Http(bean, userId, token, "" + hsDepartmentId, DATA_TYPE);
									} else {
										Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
									}
									break;
								}
							}
					);
				} else {
					builder.setItems(new String[] { "复制", "回复" }, (dialog, item)->
							{
								switch (item) {
								case 0:
									cm.setText(bean.getCommentContent());
									break;
								case 1:
									fatherId = bean.getCommentid();
									if (userId == bean.getUserId()) {
										editHintStr = "发表评论";
										fatherId = 0;
									} else {
										if (bean.getIsAnonymous() == 1)
											editHintStr = "回复给匿名用户";
										else
											editHintStr = "回复给" + bean.getNickName() + ":";
									}
									commentoastDialogFragment(fatherId);
									break;
								}

							}
					);
				}
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
	}

	/**
	 * Runs the delete off the UI thread. deleteStatus is written here and read in message 4 on the
	 * UI thread.
	 */
	private void deleteComment2Http(final CommonComment bean, final int userId, final String token,
			final String articleId, final int datayType) {
		new Thread(()->
				{
					// If the delete call throws, status 1 shows the failure and the list is left
					// unchanged.
					Message message = new Message();
					try {
						deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(),
								articleId, datayType);
						message.obj = bean;
						message.what = 4;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						deleteStatus = 1;
						handler.sendEmptyMessage(4);
					}
				}
		).start();

	}

	private class MyReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The dialog reports status 0 for a successful post, and anything else as a failure.
			// Success becomes message 2, which reloads from page 1.
			if (intent.getAction().equals(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT)) {
				int status = intent.getExtras().getInt("status");
				if (status == 0) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(-2);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in initInstance, so the receiver no longer posts to this
		// activity once it is destroyed.
		mBroadcastManager.unregisterReceiver(receiveBroadCast);
		super.onDestroy();
	}

}
