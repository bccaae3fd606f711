/*
 * Shows one school's detail page: a list header with name, city, address, a collapsible summary,
 * supporter avatars and an optional job entry, above a paged, pull-to-refresh comment list.
 * onCreate reads the PracHospital extra, then builds the adapter, broadcast receiver and progress
 * dialog, binds the views, loads the first comment page and re-fetches the detail, each on its own
 * background thread whose result is applied through runOnUiThread. New comments and replies go
 * through HosDetialCommentDialogFragment; results come back by local broadcast and are turned into
 * handler messages that processHandlerMessage acts on. Delete, reply and copy requests arrive as
 * EventBus CommentOperateEvents from the long-press popup, and a delete's status passes to the
 * handler through the deleteStatus field. The page number cpage, the accumulated commentList_all
 * and the reply target in fatherId and editHintStr are shared by all these paths.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.ShareCommentBottom;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener, pull-to-refresh listener and item click and long-click
 * listener for the comment list.
 */
public class Detial3SchoolHosActivity extends BaseActivity implements
		View.OnClickListener, YListView.IXListViewListener,
		android.widget.AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private ClipboardManager cm;
	private MyReceiveBroadCast receiveBroadCast;
	private LocalBroadcastManager mBroadcastManager;
	private YListView yListView;
	private HospitalCommentAdapter commentAdapter;
	/**
	 * Decremented after a successful delete and never taken below zero.
	 */
	private int pingLunNum;// 评论的次数

	/**
	 * Set to 2 just before the tip popup for a posted comment is created and passed to it.
	 */
	private int actType;
	private ImageView comment_iv, summary_iv;

	private TextView hosiptal_tv, city_tv, location, support_tv;
	private MyTextView summary_mytextview;
	private TextView summary_tv, interest_depdoc_tv,
			interest_hospital_tv, noComment_tv;

	private LinearLayout supportLayout, supportImgLL, interest_layout;
	private String editHintStr;

	private PracHospital hospital;

	private Sharemsg sharemsg, sharemsgComment;
	/**
	 * False while the collapsed summary_tv is the visible summary; flipped by each tap on the
	 * expand arrow.
	 */
	private boolean summaryOpenFlag;

	private PraiseCommentEtBean scoreResultBean, goodResultBean,
			commentResultBean;


	private String jobUrl, hospitalname, plshareUrl;
	// 用户评论的变量
	private ArrayList<CommonComment> commentList_page = new ArrayList<>();
	/**
	 * Every comment loaded so far across pages, in display order; each change is handed to the
	 * adapter with setcommentList and notifyDataSetChanged.
	 */
	private ArrayList<CommonComment> commentList_all = new ArrayList<>();
	/**
	 * fatherId 0 means a new top-level comment, otherwise the id of the comment being replied to;
	 * cpage is the 1-based page number; hospitalId stays 0 when the intent's id does not parse.
	 */
	private int fatherId = 0, cpage = 1, hospitalId;

	/**
	 * Passed unchanged to the comment fetch, the delete request, the adapter and the comment
	 * dialog.
	 */
	private final int DATA_TYPE = 43;

	/**
	 * Written by the delete thread (or set to 0 for a local-only delete) and read by message 4: 0
	 * removes the comment, 1 and 2 show a failure toast, 3 reloads from page 1.
	 */
	private int deleteStatus = -1;

	private ShareCommentBottom shareLayout;
	private CommonBusinness commonBusinness;
	private DefineProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initInstance creates the adapter and progress dialog that initWidget and
		// getHospitalDetial use, and initWidget binds yListView and noComment_tv before initData's
		// fetch reaches them on the UI thread.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newrank_detial3_schoolhos_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
		getHospitalDetial();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible, so registration is guarded;
		// unregistering happens only in onDestroy, so events still arrive while the activity is
		// stopped.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Pairs with the registration in initInstance.
		mBroadcastManager.unregisterReceiver(receiveBroadCast);

		super.onDestroy();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		hospital = getIntent().getParcelableExtra("hospital");
		if (hospital != null) {
			hospitalname = hospital.getHospitalName();

			try {
				// On a parse failure hospitalId keeps 0, and every later request and share link
				// uses 0.
				hospitalId = Integer.parseInt(hospital.getMediId());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Created with the activity; the broadcast receiver and the delete thread post the what codes
	 * that processHandlerMessage switches on.
	 */
	private Handler handler = new WeakHandler(this);

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 2:// 评论发表成功
			cpage = 1;
			getCommentsData();
			// The support count grows once per user: e.g. a hot source of "12" becomes "13人支持",
			// and isComment is then set to 1 so later posts do not count again; an unparsable
			// value counts as 0, giving 1.
			if (hospital != null && hospital.getIsComment() != 1) {
				int commets;
				try {
					commets = Integer.parseInt(hospital.getHotSource());
				} catch (NumberFormatException e) {
					commets = 0;
					e.printStackTrace();
				}
				commets++;
				hospital.setHotSource(String.valueOf(commets));
				setViewData(support_tv, hospital.getHotSource() + "人支持");

				hospital.setIsComment(1);
			}

			// commentResultBean is filled by the receiver just before sending 2; with it the tip
			// popup is anchored at the bottom of the list, without it only a toast is shown.
			if (commentResultBean != null) {

				sharemsgComment = commentResultBean.getSharemsg();
				actType = 2;

				tipPopupWindow = new HosRankTipPopupWindow(
						Detial3SchoolHosActivity.this, handler,
						commentResultBean, actType);

				// 在底部显示
				tipPopupWindow.showAtLocation(yListView,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				Toast.makeText(getApplicationContext(), "评价发表成功！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case -2:// 评论失败
			Toast.makeText(getApplicationContext(), "评价发表失败！",
					Toast.LENGTH_SHORT).show();
			break;

		case 3:
			// Expects a Bundle holding the comment under "comment" and the author's nickname under
			// "usernick"; tapping one's own comment opens a new top-level comment instead of a
			// reply.
			Bundle bundle3 = (Bundle) msg.obj;
			CommonComment commonComment = (CommonComment) bundle3
					.get("comment");
			String nickName = bundle3.getString("usernick");
			if (commonComment != null) {

				if (userId == commonComment.getUserId()) {
					editHintStr = "发表评论";
					fatherId = 0;
				} else {
					editHintStr = "回复给" + nickName + ":";
					fatherId = commonComment.getCommentid();
				}
				commentoastDialogFragment(fatherId);
			}
			break;
		case 4:
			// Also reached from a local-only delete, where msg.obj is null and the comment was
			// already removed, so only the adapter refresh runs.
			CommonComment commonComment2 = (CommonComment) msg.obj;

			// 删除成功时从ui上移除
			if (deleteStatus == 0 && commonComment2 != null) {
				// 删除本地 comment对象
				commentList_all.remove(commonComment2);
			}

			switch (deleteStatus) {// 删除评论返回的状态
			case 0:
				if (pingLunNum > 0) {
					pingLunNum--;
				}
				commentAdapter.setcommentList(commentList_all);
				commentAdapter.notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT)
						.show(); // 操作失败
				break;
			case 2:
				Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT)
						.show(); // 操作失败
				break;
			// Status 3 is handled as the original comment having been removed: toast, then reload
			// from page 1.
			case 3:
				getCommentAfterDelOrPostError();
				break;
			}
			break;
		case 11:
			// If sharemsgComment is null the dialog is still shown, only without title, text,
			// image or link; the link appends userid, hosid and fixed datatype and posttype values
			// to plshareUrl.
			TipShareDialog tipDialog = new TipShareDialog(context);
			if (sharemsgComment != null) {
				tipDialog.setTitle(sharemsgComment.getSharetitle());
				tipDialog.setMessage(sharemsgComment.getSharedesc());
				tipDialog.setImageUrl(sharemsgComment.getShareimg());
				tipDialog.setUrl(plshareUrl + "?userid=" + userId
						+ "&hosid=" + hospitalId + "&datatype=1&posttype=1");

				tipDialog.setExtInfo(hospitalId + "type_6");
			}
			tipDialog.show();

			tipDialog.isShowYiku(true);
			break;
		case -5:
			// Sent by the receiver when the post status is 500.
			Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		commonBusinness = CommonBusinnessImpl.getInstance();
		// The adapter gets the handler and commentList_all; later changes are pushed to it with
		// setcommentList.
		commentAdapter = new HospitalCommentAdapter(handler, context, userId,
				token, DATA_TYPE, commentList_all, commonBusinness);

		cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// 注册评论广播
		receiveBroadCast = new MyReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		// The same action string is handed to the comment dialog as broadcastStr, tying its result
		// to this receiver.
		filter.addAction(BROADCAST_RANKINGLIST3_DETIAL_COMMENT);

		mBroadcastManager = LocalBroadcastManager.getInstance(this);
		mBroadcastManager.registerReceiver(receiveBroadCast, filter);

		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCanceledOnTouchOutside(false);
		// Back dismisses the loading dialog, a touch outside does not.
		progressDialog.setCancelable(true);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// 设置标题栏
		LinearLayout toplayout =  findViewById(R.id.toplayout);
		toplayout.setBackgroundColor(0xffffffff);
		ImageView btn1_iv = findViewById(R.id.btn1_iv);
		btn1_iv.setVisibility(View.VISIBLE);
		btn1_iv.setImageResource(R.drawable.icon_standard_back);

		TextView titleTV =  findViewById(R.id.title);
		titleTV.setVisibility(View.VISIBLE);
		titleTV.setText("学校主页");
		titleTV.setTextColor(0xff313131);

		yListView =  findViewById(R.id.ylistview);
		yListView.setOnItemLongClickListener(this);
		yListView.setOnItemClickListener(this);
		yListView.setPullLoadEnable(true, false);
		yListView.setXListViewListener(this);
		yListView.setAdapter(commentAdapter);

		// Inflated without a parent and added as a list header, so it scrolls with the comments.
		View headerView = LayoutInflater.from(context).inflate(
				R.layout.newrank_detial3_schoolhos_header, null);

		yListView.addHeaderView(headerView);

		hosiptal_tv = findViewById(R.id.hosiptal_tv);
		city_tv = findViewById(R.id.city_tv);
		location = findViewById(R.id.location_tv);
		location.setOnClickListener(this);
		summary_mytextview =findViewById(R.id.info_mytextview);
		summary_tv = findViewById(R.id.info_tv);
		summary_iv = findViewById(R.id.moreinfo_iv);
		summary_iv.setOnClickListener(this);

		supportLayout = findViewById(R.id.support_layout);
		support_tv = findViewById(R.id.support_tv);
		supportImgLL = findViewById(R.id.support_ll);
		supportImgLL.setOnClickListener(this);

		interest_layout = findViewById(R.id.interested_ll);
		interest_layout.setOnClickListener(this);

		interest_depdoc_tv = findViewById(R.id.interested_depdoc_tv);
		interest_hospital_tv =findViewById(R.id.interested_hospital_tv);

		comment_iv = findViewById(R.id.comment_iv);
		comment_iv.setOnClickListener(this);
		noComment_tv =findViewById(R.id.nocomment_tv);

		shareLayout = findViewById(R.id.sharelayout);

		shareLayout.setShareBtnClickListener(() -> {
			// Only when the stored isTourist preference equals 1 does the share bar open the
			// dialog for a new top-level comment; any other value shows a register prompt and
			// calls touristLogin.
			if (spu.loadIntPrefer("isTourist") == 1) {
				editHintStr = "发表评论";
				commentoastDialogFragment(0);
			} else {
				Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
				touristLogin(Detial3SchoolHosActivity.this);
			}
		});

		// Fills the header at once from the intent's object; sharemsg is still null here, so the
		// share bar is filled only after getHospitalDetial finishes.
		if (hospital != null)
			setWidgetData();

	}

	private void getHospitalDetial() {
		// Offline returns before the progress dialog is shown, leaving the intent data on screen.
		boolean isConn = NetworkDetector.note_Intent(context) != 0;
		if (!isConn) {
			Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		new Thread(() -> {
			try {
				// A returned null replaces hospital and leads to the "暂无数据" toast; an exception
				// skips the assignment, so the previous object is kept and re-rendered.
				hospital = RankConn.getHospitalDetial(userId, token,
						hospitalId,2);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The UI update is skipped once the activity is finishing or destroyed, since its
				// views would be gone.
				if (!this.isFinishing() && !this.isDestroyed()) {
					runOnUiThread(() -> {
						progressDialog.dismiss();
						if (hospital != null) {
							sharemsg = hospital.getSharemsg();
							hospitalname = hospital.getHospitalName();
							plshareUrl = hospital.getPlshareUrl();
							setWidgetData();
						} else {
							Toast.makeText(context, "暂无数据！", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		}
		).start();
	}

	/**
	 * Requires hospital to be non-null. The share link appends hosid and datatype=1 to the share
	 * URL, and extinfo is the id followed by "type_6", e.g. 57 gives "57type_6".
	 */
	private void setWidgetData() {
		if (sharemsg != null) {
			shareLayout.setTitle(sharemsg.getSharetitle());
			shareLayout.setMessage(sharemsg.getSharedesc());
			String url = sharemsg.getShareUrl() + "&hosid=" + hospitalId
					+ "&datatype=1";
			shareLayout.setUrl(url);
			shareLayout.setImagUrl(sharemsg.getShareimg());
			String extInfoStr = hospitalId + "type_6";
			shareLayout.setExtinfo(extInfoStr);
		}
		jobUrl = hospital.getJobUrl();
		// The job row shows only when the URL, job name and job hospital all pass ifEmpty;
		// otherwise it is removed from layout.
		if (!ifEmpty(jobUrl) && !ifEmpty(hospital.getJobName())
				&& !ifEmpty(hospital.getJobHospital())) {
			interest_layout.setVisibility(View.VISIBLE);
			setViewData(interest_depdoc_tv, hospital.getJobName());
			setViewData(interest_hospital_tv, hospital.getJobHospital());
		} else {
			interest_layout.setVisibility(View.GONE);
		}

		setViewData(hosiptal_tv, hospital.getHospitalName());
		setViewData(city_tv, hospital.getCityName());
		setViewData(location, hospital.getDataAddress());

		setSummaryData();
		setSupporterData();
	}

	/**
	 * Text uses the first supporter's nickname plus getHosAccept, e.g. nick and 8 give
	 * "nick等8人支持"; one 32dp avatar with a 20px right margin per listed supporter, plus a "more"
	 * icon when getHosAccept exceeds 6.
	 */
	private void setSupporterData() {
		if (hospital.getSupporters() != null
				&& hospital.getSupporters().size() > 0) {
			supportLayout.setVisibility(View.VISIBLE);
			String firstNickName = hospital.getSupporters().get(0)
					.getNickName();
			support_tv.setText(firstNickName + "等" + hospital.getHosAccept()
					+ "人支持");
			// Clearing first keeps a second call, after the network refresh, from doubling the
			// avatars.
			supportImgLL.removeAllViews();
			for (int i = 0; i < hospital.getSupporters().size(); i++) {
				CircleImageView civ = new CircleImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ConverterUtils.dip2px(context, 32),
						ConverterUtils.dip2px(context, 32));
				lp.setMargins(0, 0, 20, 0);
				civ.setLayoutParams(lp);
				GlideUtils.displayForum(context, civ, hospital
						.getSupporters().get(i).getUserImage(), R.drawable.default_contacts_grey);
				supportImgLL.addView(civ);
			}
			if (hospital.getHosAccept() > 6) {

				CircleImageView civ = new CircleImageView(context);
				civ.setLayoutParams(new LinearLayout.LayoutParams(ConverterUtils
						.dip2px(context, 32), ConverterUtils.dip2px(context,
						32)));

				civ.setImageResource(R.drawable.dashang_more);

				supportImgLL.addView(civ);
			}

		} else {
			supportLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Null, empty and the literal text "null" all render as "暂无".
	 */
	private void setViewData(TextView tv, String data) {
		if (data != null && !data.equals("") && !data.equals("null")) {
			tv.setText(data);
		} else {
			tv.setText("暂无");
		}
	}

	/**
	 * Uses the same three empty cases as setViewData.
	 */
	private boolean ifEmpty(String data) {
		return (data == null || data.equals("") || data.equals("null"));
	}

	/**
	 * Set by the first tap on the expand arrow; from then on the line-count callback no longer
	 * changes the summary's visibility.
	 */
	private boolean isInit;

	private void setSummaryData() {

		setViewData(summary_mytextview, hospital.getDataInfo());
		setViewData(summary_tv, hospital.getDataInfo());

		summary_mytextview.setmOnLineCountListener(lineCount -> {
			if (isInit) {
				return;
			}
			// More than 10 lines shows the collapsed summary_tv with the expand arrow; 10 or fewer
			// shows the full text with no arrow.
			if (lineCount > 10) {
				summary_mytextview.setVisibility(View.GONE);
				summary_tv.setVisibility(View.VISIBLE);
				summary_iv.setVisibility(View.VISIBLE);
			} else {
				summary_mytextview.setVisibility(View.VISIBLE);
				summary_tv.setVisibility(View.GONE);
				summary_iv.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * Action shared by the receiver filter and the comment dialog's broadcastStr argument.
	 */
	private final String BROADCAST_RANKINGLIST3_DETIAL_COMMENT = "broadcast_rankinglist3_detial_comment";

	/**
	 * 接收评论结果广播的类
	 *
	 */
	private class MyReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BROADCAST_RANKINGLIST3_DETIAL_COMMENT)) {
				// Status 0 is success and carries "resultbean"; 500 is rejected content; any other
				// value is a failed post.
				int status = intent.getExtras().getInt("status");
				if (status == 0) {
					commentResultBean = intent.getExtras().getParcelable("resultbean");
					handler.sendEmptyMessage(2);// 发表评论成功
				} else {
					if (status == 500) {

						handler.sendEmptyMessage(-5);// 返回违规
					} else {
						handler.sendEmptyMessage(-2);// 发表评论失败
					}
				}
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		boolean isConn = NetworkDetector.note_Intent(context) != 0;
		// Offline skips the first load, so the list stays empty until a pull-to-refresh succeeds.
		if (!isConn) {
			Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
			return;
		}

		getCommentsData();
	}

	/**
	 * 获取评论的数据
	 */
	private void getCommentsData() {
		new Thread(() -> {
			ArticleComment articleComment = null;
			// Cleared before each fetch; a failed request leaves it null, so the UI step below
			// adds nothing.
			commentList_page = null;
			try {
				articleComment = commonBusinness
						.getArticleCommentDataFromHttp(userId, token, hospitalId + "",
								DATA_TYPE, cpage);

				if (articleComment != null
						&& articleComment.getCommentList() != null) {
					commentList_page = (ArrayList<CommonComment>) articleComment
							.getCommentList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!this.isFinishing() && !this.isDestroyed()) {
					runOnUiThread(() -> {
						// Page 1 replaces the list, and the clear happens even when the fetch
						// failed; later pages are appended.
						if (cpage == 1) {
							commentList_all.clear();
							yListView.stopRefresh();
						} else {
							yListView.stopLoadMore();
						}

						if (commentList_page != null) {
							// A page of fewer than 5 comments is taken as the last: e.g. page 3
							// returning 4 comments turns off load-more.
							if (commentList_page.size() < 5) {
								yListView.setPullLoadEnable(false, true);
							} else {
								yListView.setPullLoadEnable(true, true);
							}

							commentList_all.addAll(commentList_page);
						}

						// The "no comments" label appears only when nothing has been loaded at
						// all.
						if (commentList_all.size() <= 0) {
							noComment_tv.setVisibility(View.VISIBLE);
						} else {
							noComment_tv.setVisibility(View.GONE);
							commentAdapter.setcommentList(commentList_all);
							commentAdapter.notifyDataSetChanged();
							yListView.setRefreshTime(CalendarUtils.getTime());
						}
					});
				}

			}
		}
		).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn1_iv:// 返回按钮
			finish();

			break;

		case R.id.interested_ll:

			// Opens the web component at "/web/x5/main" with the job URL, the app's user agent and
			// a fixed share image.
			Intent intent = new Intent();
			intent.putExtra("url", jobUrl);
			intent.putExtra("userAgent", UserAgent());
			intent.putExtra("img", "https://share.example/uploadfiles/shareimg/icon_share.jpg");
			FeatureRouter.getInstance().startFeatureComponent(context,
					"/web/x5/main", intent.getExtras());

			break;
		case R.id.location_tv:
			// Parses latitude and longitude only for logging; an unparsable value is left at 0.
			if (hospital != null
					&& hospital.getDataJing() != null
					&& hospital.getDataWei() != null) {
				double wei = 0, jing = 0;
				try {
					wei = Double.parseDouble(hospital
							.getDataWei());
					Log.i("getLoctionWei()纬度：", hospital.getDataWei());
					Log.i("wei纬度：", wei + "");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					jing = Double.parseDouble(hospital
							.getDataJing());
					Log.i("getLocationJing()经度：",  hospital.getDataJing());
					Log.i("jing：", jing + "");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			break;
		case R.id.moreinfo_iv:

			// Toggles between the full and collapsed summary and swaps the arrow icon to match.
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
			isInit = true;
			break;

		case R.id.support_ll:
			// Opens the full supporter list with dataType 3 and the school id.
			Intent intent3 = new Intent(context,
					HosDepDetialMoreSupporterActivity.class);
			intent3.putExtra("dataType", 3);
			intent3.putExtra("hospitalId", hospitalId);
			startActivity(intent3);

			break;
		default:
			break;
		}
	}

	private HosRankTipPopupWindow tipPopupWindow;

	/**
	 * 医院信息部分的对话框
	 */
	private void commentoastDialogFragment(int fatherId) {

		HosDetialCommentDialogFragment dialogFragment = new HosDetialCommentDialogFragment();
		Bundle arg = new Bundle();
		arg.putString("editHintStr", editHintStr);
		arg.putInt("userId", userId);
		arg.putString("token", token);
		arg.putInt("commentid", hospitalId);
		arg.putInt("datatype", DATA_TYPE);
		arg.putInt("fatherId", fatherId);
		arg.putString("broadcastStr", BROADCAST_RANKINGLIST3_DETIAL_COMMENT);
		dialogFragment.setArguments(arg);
		dialogFragment.show(getSupportFragmentManager(), "tag");
	}

	private void getCommentAfterDelOrPostError() {
		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
		// Called for delete status 3; restarts from page 1 to drop the stale comment.
		cpage = 1;
		getCommentsData();
	}

	// 评论的刷新和下拉的方法
	@Override
	public void onRefresh() {
		// Offline only stops the refresh spinner; page and list stay as they were.
		boolean isConn = NetworkDetector.note_Intent(context) != 0;
		if (isConn) {
			cpage = 1;
			getCommentsData();// 获取相关评论
		} else {
			yListView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		boolean isConn = NetworkDetector.note_Intent(context) != 0;
		if (isConn) {
			// cpage is advanced before the fetch, so the request asks for the next page.
			cpage++;
			getCommentsData();// 获取相关评论
		} else {
			yListView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Assumes two rows ahead of the comments, so position 2 maps to commentList_all index 0.
		if (commentList_all.size() > 0 && position >= 2) {// 列表前2项为表头
			fatherId = commentList_all.get(position - 2).getCommentid();
			CommonComment comment = commentList_all.get(position - 2);
			// Tapping one's own comment starts a new top-level comment rather than a reply;
			// anonymous authors are addressed as "匿名用户".
			if (userId == comment.getUserId()) {// 回复自己评论
				editHintStr = "发表评论";
				fatherId = 0;
			} else {
				if (commentList_all.get(position - 2).getIsAnonymous() == 1) {
					editHintStr = "回复给匿名用户";
				} else {
					editHintStr = "回复给"
							+ commentList_all.get(position - 2).getNickName()
							+ ":";
				}

			}
			commentoastDialogFragment(fatherId);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (commentList_all == null || commentList_all.isEmpty()) {
			return true;
		}
		// Uses the list's real header count, e.g. with 2 headers position 3 becomes comment index
		// 1; out-of-range positions are ignored.
		int positionItem = position - yListView.getHeaderViewsCount();

		if (positionItem < 0 || positionItem >= commentList_all.size()) {
			return true;
		}

		showPop(positionItem, commentList_all.get(positionItem));

		// Always consumes the long press so the ordinary item click does not follow.
		return true;
	}

	/**
	 * popup参数
	 * 
	 * @param position 评论的位置
	 * @param manComment 评论对象
	 */
	private void showPop(int position, CommonComment manComment) {

		// Own comments get list item set 4, others 3; the type, comment id, content and author id
		// and name are passed as they stand.
		OperatorPopwindown operatorPopwindown = new OperatorPopwindown(context);
		operatorPopwindown.setPostion(position);

		if (manComment.getUserId() == userId) { // 自己的评论
			operatorPopwindown.setListitem(4);
		} else {
			operatorPopwindown.setListitem(3);

		}
		operatorPopwindown.setType("18");
		operatorPopwindown.setId(manComment.getCommentid() + "");
		operatorPopwindown.setConInfo(manComment.getCommentContent());
		operatorPopwindown.setDefendantId(manComment.getUserId() + "");
		operatorPopwindown.setDefendantName(manComment.getUserName());
		operatorPopwindown.setPopupWindow();

	}


	/**
	 * Delivered on the main thread; postion indexes commentList_all as shown in the popup.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(CommentOperateEvent eventInfo) {
		if (eventInfo != null) {
			int type = eventInfo.getType();
			final int postion = eventInfo.getPostion();
			CommonComment obj = commentList_all.get(postion);
			switch (type) {
			case 1:// 删除
				// A comment id of 0 exists only in the local list, so it is removed without a
				// request and message 4 refreshes the adapter with deleteStatus 0.
				if (obj.getCommentid() == 0) {
					// 删除本地显示 comment对象
					commentList_all.remove(obj);
					deleteStatus = 0;
					handler.sendEmptyMessage(4);
				} else {
					if (NetworkDetector.note_Intent(context) != 0) {

						deleteComment2Http(obj, userId, token, hospitalId + "",
								DATA_TYPE);

					} else {
						Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			case 2: // 回复
				// Chooses the reply target the same way as onItemClick.
				fatherId = obj.getCommentid();
				if (userId == obj.getUserId()) {// 回复自己评论
					editHintStr = "发表评论";
					fatherId = 0;
				} else {
					if (obj.getIsAnonymous() == 1) {
						editHintStr = "回复给匿名用户";
					} else {
						editHintStr = "回复给" + obj.getNickName() + ":";
					}

				}
				commentoastDialogFragment(fatherId);
				break;
			case 3: // 复制

				// Puts the comment text on the system clipboard.
				cm.setText(obj.getCommentContent());

				Toast.makeText(context, "复制成功",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 删除评论
	 * 
	 * @param bean 评论对象
	 * @param userId 用户ID
	 * @param token token
	 * @param articleId 相关ID
	 * @param DATA_TYPE 相关评论的类型
	 */
	private void deleteComment2Http(final CommonComment bean,
			final int userId, final String token, final String articleId,
			final int DATA_TYPE) {

		// The status is stored in deleteStatus before the message is posted, so message 4 reads
		// the matching value; if the request throws, no message is sent and the list is unchanged.
		new Thread(
				() -> {
					try {
						deleteStatus = commonBusinness
								.deleteCommentFromHttp(userId, token,
										bean.getCommentid(), articleId,
										DATA_TYPE);
						Message msg = new Message();
						msg.obj = bean;
						msg.what = 4;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		).start();
	}
}
