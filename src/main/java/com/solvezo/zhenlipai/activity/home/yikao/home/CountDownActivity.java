/*
 * Shows the exam-entry screen for one question set: its name, sponsor logo, days left until the
 * exam, the user's progress, score and rank, and buttons leading to practice, mock tests, review
 * lists, rankings and sharing. The question set comes from the launching intent or, if absent, is
 * looked up on a worker thread from stored preferences. loadRankData fetches the rank on that
 * worker thread and then fills the views on the UI thread. On failure the content is swapped for a
 * tap-to-retry notice. The static shareToFriends builds the share text, and after a completed
 * share on one platform it awards points and reports them through the static handler.
 */
package com.solvezo.zhenlipai.activity.home.yikao.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.exam.ExamGatesActivity;
import com.solvezo.zhenlipai.activity.home.yikao.exam.ExamQuestionActivity;
import com.solvezo.zhenlipai.activity.home.yikao.rank.GradeDetailActivity;
import com.solvezo.zhenlipai.activity.home.yikao.rank.RankingListActivity;
import com.solvezo.zhenlipai.activity.home.yikao.review.CollectQuestionActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ExamBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ExamClassify;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.entites.RankingInfo;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.ActionRuleDialog;
import com.solvezo.zhenlipai.dao.daoImpl.GradeRankingDaoImp;
import com.solvezo.zhenlipai.dao.daoImpl.QuestionSetDaoImp;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class CountDownActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title_txt;
	private ImageView title_back_img;
	private TextView actionRule;
	private TextView jinDuTxt;//进度数值
	private TextView scoreTxt;//得分数值
	private TextView rankTxt;//等级
	private TextView dayTxt;//天数
	private TextView dayhintTxt;//天数提示符
	private LinearLayout tab01;
	private LinearLayout tab02;
	private LinearLayout tab03;
	private LinearLayout tab04;
	private TextView netTishi;
	/**
	 * Static so the static handler can show its toast; it holds the application context.
	 */
	private static Context mContext;
	/**
	 * Set from the intent in getIntentData, or filled in by the worker thread in loadRankData;
	 * every click target except back, type-switch and retry does nothing while it is null.
	 */
	private QuestionSetInfo questionSetInfo;
	private ExamBusiness examBusiness;
	/**
	 * Written by the loadRankData worker thread and read on the UI thread; stays null until a load
	 * succeeds, so the practice button can pass a null rankingInfo extra.
	 */
	public RankingInfo bean;
	private Button bt_start_answer,bt_simulation_test;//开始做题，模拟考试
	private LinearLayout include_content, include_bottom, notification;
	private ImageView btn2_iv, sLogoImg;
	
	/**
	 * One Intent reused by several click targets, so extras put for one target (such as "flag")
	 * remain set when the next target is launched.
	 */
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_enter);
		// Order matters: the intent must be read before initWidget so the two exam buttons can be
		// labelled from the question set.
		ShareSDK.initSDK(this.context); //初始化ShareSDK
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	/**
	 * Reloads on every return to the front, for example after an exam screen finishes, so
	 * progress, score and rank are refreshed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadRankData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		questionSetInfo = (QuestionSetInfo) getIntent().getSerializableExtra("questionSetBean");
	}
	@Override
	protected void initData() {
		super.initData();
		
		loadRankData();
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		// Stored in the static field so the static handler can still show a toast after this
		// activity is gone.
		mContext =context.getApplicationContext();
		examBusiness=ExamBusinessImpl.getInstance(context);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		
		title_back_img = (ImageView) findViewById(R.id.btn1_iv);
		title_back_img.setVisibility(View.VISIBLE);
		title_back_img.setOnClickListener(this);
		
		btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
		btn2_iv.setVisibility(View.VISIBLE);
		btn2_iv.setImageResource(R.drawable.change_type);
		
		actionRule = (TextView) findViewById(R.id.tv_countdown_actionrule);
		actionRule.setOnClickListener(this);
		
		sLogoImg=(ImageView) findViewById(R.id.img_countdown_logo);
		sLogoImg.setVisibility(View.VISIBLE);
		
		
		dayTxt=(TextView) findViewById(R.id.tv_countdown_days_data);
		dayhintTxt=(TextView) findViewById(R.id.tv_countdown_days_hint);
		
		title_txt = (TextView) findViewById(R.id.title);
		title_txt.setVisibility(View.VISIBLE);
		title_txt.setText(R.string.hello_yikao);
		
		jinDuTxt = (TextView) findViewById(R.id.tv_jindu_data);
		scoreTxt = (TextView) findViewById(R.id.tv_score_data);
		rankTxt = (TextView) findViewById(R.id.tv_rank_data);
		netTishi=(TextView) findViewById(R.id.netTishi);
		
		tab01= (LinearLayout) findViewById(R.id.tab01);
		tab02= (LinearLayout) findViewById(R.id.tab02);
		tab03= (LinearLayout) findViewById(R.id.tab03);
		tab04= (LinearLayout) findViewById(R.id.tab04);
		tab01.setOnClickListener(this);
		tab02.setOnClickListener(this);
		tab03.setOnClickListener(this);
		tab04.setOnClickListener(this);
		
		bt_start_answer = (Button) findViewById(R.id.bt_start_answer);
		bt_start_answer.setOnClickListener(this);
		bt_simulation_test = (Button) findViewById(R.id.bt_simulation_test);
		bt_simulation_test.setOnClickListener(this);
		// Labels are set here from intent data and set again after the rank loads, because the set
		// may only be known once the worker thread has looked it up.
		if (questionSetInfo != null) {
			
			if (questionSetInfo.getKaoshiname()!=null && !"".equals(questionSetInfo.getKaoshiname())) {
				bt_start_answer.setVisibility(View.VISIBLE);
				bt_start_answer.setText(questionSetInfo.getKaoshiname());
			} else {
				bt_start_answer.setVisibility(View.GONE);
			}
			
			if (questionSetInfo.getMoniname()!=null && !"".equals(questionSetInfo.getMoniname())) {
				bt_simulation_test.setVisibility(View.VISIBLE);
				bt_simulation_test.setText(questionSetInfo.getMoniname());
			} else {
				bt_simulation_test.setVisibility(View.GONE);
			}
		}
		include_content = (LinearLayout) findViewById(R.id.include_content);
		include_bottom = (LinearLayout) findViewById(R.id.include_bottom);
		notification = (LinearLayout) findViewById(R.id.layout_notification);
		notification.setOnClickListener(this);
	}
	/**
	 * Does nothing on the network only when note_Intent returns 0; then it shows the retry notice
	 * without a message text.
	 */
	private void loadRankData() {
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// With no set in the intent, picks it by two stored indices: yikaoId0 is a
						// direct index and yikaoId is one-based, with 0 meaning none chosen. For
						// yikaoId0 = 2 and yikaoId = 3 it takes classify entry 2, library entry 2.
						if (questionSetInfo==null) {
							List<ExamClassify> examClassifyList=examBusiness.getExamClassify();
							int yikaoId0=spu.loadIntPrefer("yikaoId0");
							int yikaoId=spu.loadIntPrefer("yikaoId");
							if (yikaoId!=0) {
								// An out-of-range stored index throws here, and the outer catch
								// shows the retry notice.
								questionSetInfo=examClassifyList.get(yikaoId0).getClassifyKulist().get(yikaoId-1);
							}
						}
						// Runs on the worker thread; a null result, or an answer that is not the
						// rank's JSON (a failed request), is shown as a load failure with a
						// tap-to-retry notice.
						try {
							bean = GradeRankingDaoImp.getInstance().getMyRank( questionSetInfo.getTypeId(), userId + "", userName);
						} catch (JSONException e) {
							bean = null;
						}
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Shows the set's name even on failure, but this also needs
								// questionSetInfo to be non-null.
								if (bean == null) {
									title_txt.setText(questionSetInfo.getName());
									include_content.setVisibility(View.GONE);
									include_bottom.setVisibility(View.GONE);
									notification.setVisibility(View.VISIBLE);
									netTishi.setText("网络异常，数据加载失败，点击重试");
							    	System.out.println("=======================网络异常，数据加载失败******************");
								} else if (bean != null) {
									// The sponsor logo is loaded only while the activity is not
									// finishing, since the callback may arrive after the user has
									// left.
									if (questionSetInfo!=null) {
										if (questionSetInfo.getKaoshiname()!=null && !"".equals(questionSetInfo.getKaoshiname())) {
											bt_start_answer.setVisibility(View.VISIBLE);
											bt_start_answer.setText(questionSetInfo.getKaoshiname());
										} else {
											bt_start_answer.setVisibility(View.GONE);
										}
										if (questionSetInfo.getMoniname()!=null && !"".equals(questionSetInfo.getMoniname())) {
											bt_simulation_test.setVisibility(View.VISIBLE);
											bt_simulation_test.setText(questionSetInfo.getMoniname());
										} else {
											bt_simulation_test.setVisibility(View.GONE);
										}
										title_txt.setText(questionSetInfo.getName());
										if (!isFinishing()) {
											GlideUtils.display(context, sLogoImg, questionSetInfo.getimgPath());//设置赞助商logo
										}
										// getLeftDays returns a string that is parsed to an int. A
										// negative value shows the expired text and hides the day
										// hint. A positive value such as "3" shows "3" with the
										// hint. Zero shows the exam-today text.
										int daynum=Integer.valueOf( QuestionSetDaoImp.getInstance(context).getLeftDays(questionSetInfo.getStartDate()));
										if (daynum<0) {
											dayTxt.setText("已过期");
											dayhintTxt.setVisibility(View.GONE);
										}else if(daynum>0){
											dayTxt.setText(daynum+"");
											dayhintTxt.setVisibility(View.VISIBLE);
										}else{
											dayTxt.setText("今天考试");
											dayhintTxt.setVisibility(View.VISIBLE);
										}
									}
									scoreTxt.setText(bean.getUserGrade());
									// Progress reads as rounds done over total rounds, e.g. 4 and
									// 10 give "4/10".
									jinDuTxt.setText(bean.getUserNum()+"/"+questionSetInfo.getRounds());
									// A rank that is null, empty or the literal text "null" is
									// shown as "-".
									if (bean.getgradeRank()!=null && !bean.getgradeRank().equals("") && !bean.getgradeRank().equals("null")) {
										rankTxt.setText(bean.getgradeRank());
									} else {
										rankTxt.setText("-");
									}
								}
							}
						});
					} catch (Exception e) {
						// Any other error in the lookup, the fetch or the parsing ends up here and
						// shows the retry notice on the UI thread; the rank views keep whatever
						// they held before.
						e.printStackTrace();
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								include_content.setVisibility(View.GONE);
								include_bottom.setVisibility(View.GONE);
								notification.setVisibility(View.VISIBLE);
								netTishi.setText("网络异常，数据加载失败，点击重试");
							}
						});
					}
				}
			}).start();
		} else {
			include_content.setVisibility(View.GONE);
			include_bottom.setVisibility(View.GONE);
			notification.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			Intent mIntent = new Intent(context, QuestionClassifiActivity.class);
			mIntent.putExtra("fromExam", true);
			startActivity(mIntent);
			finish();
			break;
		case R.id.layout_notification:
			// Restores the content at once, before the new load finishes. If that load fails, the
			// worker thread hides the content again.
			if (NetworkDetector.note_Intent(context) != 0) {
				loadRankData();
				include_content.setVisibility(View.VISIBLE);
				include_bottom.setVisibility(View.VISIBLE);
				notification.setVisibility(View.GONE);
			}
			break;
		// tab01 and tab02 open the same review screen and differ only in flag, 0 or 1.
		case R.id.tab01:
			if (questionSetInfo != null) {
				intent.setClass(CountDownActivity.this, CollectQuestionActivity.class);
				intent.putExtra("questionSetBean", questionSetInfo);
				intent.putExtra("flag", 0);
				startActivity(intent);
			}
			break;
		case R.id.tab02:
			if (questionSetInfo != null) {
				intent.setClass(CountDownActivity.this, CollectQuestionActivity.class);
				intent.putExtra("questionSetBean", questionSetInfo);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
			break;
		case R.id.tab03:
			if (questionSetInfo != null) {
				intent.setClass(CountDownActivity.this, RankingListActivity.class);
				intent.putExtra("questionSetBean", questionSetInfo);
				startActivity(intent);				
			}
			break;
		case R.id.tab04:
			if(questionSetInfo!=null){
				// Passes a null url, so shareToFriends falls back to its default link built from
				// the user id.
				shareToFriends(context, userId+"", token, userName, spu, null);
			}
			break;
		case R.id.tv_countdown_actionrule:
		case R.id.logo_rule:
			// The rules text comes from the question set and is put into the dialog after show(),
			// when its views can be found by id.
			if(questionSetInfo!=null){
				View merge_view = LayoutInflater.from(this)
						.inflate(R.layout.dialog_countdown_actionrule,
								null);
				final ActionRuleDialog dia = new ActionRuleDialog(this,merge_view, R.style.dialog);
				dia.show();
				ImageView cancle=(ImageView) dia.findViewById(R.id.iv_coutdown_diacancel);
				TextView rulesTxt=(TextView) dia.findViewById(R.id.tv_countdown_actionrule);
				rulesTxt.setText(questionSetInfo.getRules());
				cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dia.cancel();	
					}
				});
			}
		
			break;
		case R.id.img_countdown_logo:
			// The sponsor screen opens only when the set has a non-empty url.
			if (questionSetInfo!=null&& questionSetInfo.getUrl()!=null&&!questionSetInfo.getUrl().equals("")) {
				intent.setClass(CountDownActivity.this, SponsorActivity.class);
				intent.putExtra("questionSetBean", questionSetInfo);
				startActivity(intent);
			}
			
			break;
		case R.id.layout_countdown_score_data:
		case R.id.iv_btn_sanjiao:
			
			if (questionSetInfo != null) {
				intent.setClass(CountDownActivity.this, GradeDetailActivity.class);
				intent.putExtra("questionSetBean", questionSetInfo);
				startActivity(intent);	
			}
			break;
		case R.id.bt_start_answer:
			if (questionSetInfo != null) {
				intent.setClass(this, ExamGatesActivity.class);
				// bean is whatever the last load left, possibly null.
				intent.putExtra("rankingInfo", bean);
				intent.putExtra("questionSetBean", questionSetInfo);
				startActivity(intent);
			}
			break;
		case R.id.bt_simulation_test:
			if (questionSetInfo != null) {
				Intent i = new Intent(this.context, ExamQuestionActivity.class);
				
				// The mock test is numbered one past the set's rounds, e.g. rounds 5 gives num
				// "6"; it is started with request code 1.
				i.putExtra("num",(questionSetInfo.getRounds()+1)+"");
				i.putExtra("typeid",questionSetInfo.getTypeId());
				i.putExtra("rounds", questionSetInfo.getRounds());
				startActivityForResult(i, 1);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 分享应用给好友，分享到平台5时增加积分
	 * @param context
	 * @param userId
	 * @param token
	 * @param userName
	 * @param spu
	 * @param url 分享链接，为空时使用默认链接
	 */
	public static void shareToFriends(final Context context,final String userId,final String token,String userName,SharedPreferenceUtil spu,String url){
		// Builds the title as "我是" + display name + the invite tail, and the message as the same
		// name + a longer text containing the share link. A user with attestation 2 has the
		// invitation code appended to both. Example: for a user named Li with code AB12, the title
		// ends with "邀请码：AB12".
		UserBusiness u2hb = UserBusinessImpl.getInstance(context);
		User user = new User();
		String strtitle = "，快来试试医库的“医考天地”，和我一起亮出绝活吧！";
		String strcont = "，向同行推荐一款神器-医库,快来试试医库的“医考天地”，和我一起亮出绝活吧！http://share.example/microwebview/softsharing?zlpid="+userId;
		String yaoqing="邀请码：";
		String title = "我是";
		String content ="我是";
		// Only a null or empty url is replaced; a given url is used as it is.
		if(url==null||url.equals("")){
		 url = "http://share.example/microwebview/softsharing?zlpid="+userId;
		}
		try {
			// Loads the profile for userName when isTourist is 1, otherwise the fixed "youke"
			// entry. If the lookup throws, user keeps the blank instance made above.
			if (spu.loadIntPrefer("isTourist")==1) {
				user = u2hb.getUser(userName);
			} else {
				user = u2hb.getUser("youke");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Falls back to the passed userName when there is no profile or its name is blank or only
		// spaces.
		if (user != null && user.getName() != null && !user.getName().trim().equals("")) {
			title = title + user.getName();
			content = content + user.getName();	
		} else {
			title = title + userName;
			content = content + userName;
		}
		title=title + strtitle;
		content=content + strcont;
		
		// The null check is needed because getUser may have returned null.
		if (user != null && user.getAttestation() == 2) {
			String yanzhengma= user.getInvitationCode();
			yaoqing=yaoqing+yanzhengma;
			title=title + yaoqing;
			content=content + yaoqing; 
		}

		ShareDialog shareDialog = new ShareDialog(context);
		shareDialog.setTitle(title);
		shareDialog.setMessage(content);
		shareDialog.setUrl(url);
		shareDialog.setImageUrl("http://share.example/uploadfiles/shareimg/icon_share.jpg");
		// Errors and cancellations are ignored; only a completed share can lead to points.
		shareDialog.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {

			}

			@Override
			public void onComplete(final Platform platform, int i,
					HashMap<String, Object> hashMap) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// Points are requested only for the platform whose id is 5. The
							// request runs on its own thread, and the result goes to the handler
							// with what = 10.
							if (platform != null && platform.getId() == 5) {
								int integral = UserBusinessImpl.getInstance(
										context).plusIntegral2Http(
										Integer.parseInt(userId), token, 7);
								// The handler was created by a no-argument Handler(), so it is
								// bound to the looper of the thread that loaded this class. The
								// toast therefore runs there and not on this worker thread.
								Message msg = new Message();
								msg.arg1 = integral;
								msg.what = 10;
								handler.sendMessage(msg);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

			@Override
			public void onCancel(Platform platform, int i) {
				
			}
		});
		shareDialog.show();

	}
	
	/*
	   分享获得积分后的提示
      */
	private static Handler handler = new Handler() {
		// Uses the static mContext, so a toast can show only after some instance has run
		// initInstance.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				// A zero or negative award shows nothing.
				if (msg.arg1 > 0) {
                    Toast.makeText(mContext, "本次分享获得"+msg.arg1+"积分", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};
}
