/*
 * Drives the profile tab: it shows the user's portrait, name, points, sign-in state, real-name
 * verification state and unread count, and routes each row tap to another screen or dialog.
 * onActivityCreated runs initDate, initInstance and initWidget once, and initData runs each time
 * the fragment becomes visible. initData starts background threads that never touch views; they
 * post Message codes 0 to 4 to the handler, which updates the views on the main thread. The fields
 * user, integralBean, isSign and attestationFailed are shared between those threads, the handler
 * and the click handlers. When the preference isTourist equals 1, the account path is used; any
 * other value shows the guest profile.
 */
package com.solvezo.zhenlipai.activity.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.easemob.chat.EMChatManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatActivity;
import com.solvezo.zhenlipai.activity.home.schedule.ScheduleActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.init.LoginActivity;
import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeAboutBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.Cache;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;
import com.solvezo.zhenlipai.service.AttestationResultService;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

public class MeFragment extends BaseFragment implements View.OnClickListener {


	private RelativeLayout user_detail;
	private RoundCornerImageView user_portrait;
	private TextView user_nickname, user_integral;
	private RelativeLayout integralExchange;
	private RelativeLayout signIn, leaderboard, withme_rl, attestation,
			schedule, help, share, cleanCache,changeuser;
	private TextView cacheSize;
	private User user;
	private RelativeLayout setting;
	private UserBusiness u2hb;
	private Button setting_quite;
	/** 签到图像 */
	private ImageView signIn_no_image;
	/** 实名认证图像 */
	private ImageView attestation_status_image;
	/** 是否签到 */
	private int isSign = -1;
	/** 签到状态信息 */
	private TextView signIn_status_text;
	/** 实名认证状态信息 */
	private TextView attestation_status_text;
	/** 实名认证描述信息 */
	private TextView attestation_text;
	/** 实名认证详情图像 */
	private ImageView attestation_detail_image;
	/** 当前年 */
	private int year;
	/** 当前月 */
	private int month;
	/** 当前日 */
	private int day;
	private FinalBitmap fb;
	/**
	 * Last points result from the server, read by handler cases 3 and 4; it stays null until
	 * integral() gets a non-null bean.
	 */
	private Integral integralBean;
	/**
	 * Mirrors the last onHiddenChanged value so that onPause and onResume skip analytics, service
	 * and refresh work while the tab is hidden.
	 */
	private boolean isHidden;
	/**
	 * Written by the getUser2Http thread and copied onto the locally loaded user in getUser2db, so
	 * its value depends on which thread ran first.
	 */
	private String attestationFailed;
	public static boolean meFalg = false;
	/**
	 * Static handle to the current instance, set in initInstance and set again before the
	 * verification service starts, giving static access to refresh().
	 */
	public static MeFragment meActivity;

	private MeAboutBusiness mab;
	/**
	 * Sum of the three unread counts read in initInstance, shown by initWidget as the badge on the
	 * related-to-me row.
	 */
	private int noreadtipsnum;
	public TextView meaboutnum_tv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.me_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The share SDK is initialised here, before any row can be tapped, because the share row
		// calls showShare.
		ShareSDK.initSDK(context);
		// The date must be set before initWidget, which compares the cached sign-in date with
		// today.
		initDate();
		initInstance();
		initWidget();
	}

	@Override
	public void onPause() {
		super.onPause();
		// A hidden fragment still gets onPause, so the visibility check keeps analytics and the
		// service stop limited to when the tab is on screen.
		if (!isHidden) {
			MobclickAgent.onPause(context);
			context.stopService(new Intent(context,
					AttestationResultService.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden) {
			MobclickAgent.onResume(context);
			initData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden = hidden;
		if (!isHidden) {
			// Showing the tab again reloads everything; hiding it stops the verification polling
			// service, which the handler starts again if the state is still pending.
			initData();
		} else {
			context.stopService(new Intent(context,
					AttestationResultService.class));
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		u2hb = UserBusinessImpl.getInstance(context);
		fb = FinalBitmap.create(context);
		
		// The current instance is stored in meActivity, replacing any earlier instance.
		meActivity = this;
		mab = MeAboutBusinessImpl.getInstance(context);
		int num=0, num2=0, num3=0;
		try {
			// Each count uses the same userId string key. If a later call throws, the earlier ones
			// keep their values, so the first and third counts being 2 and 5 with the second
			// failing gives a badge of 2.
			num = mab
					.getNeedreadForumtipsNumFromDb(userId + "");
			num2 = mab
					.getNeedreadYouxiuTipsNumFromDb(userId + "");
			num3 = mab
					.getNeedreadSystemTipsNumFromDb(userId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		noreadtipsnum = num+num2+num3;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// 个人信息
		user_detail = (RelativeLayout) getView().findViewById(
				R.id.me_user_detail);
		user_portrait = (RoundCornerImageView) getView().findViewById(
				R.id.me_user_portrait);
		user_nickname = (TextView) getView()
				.findViewById(R.id.me_user_nickname);
		user_integral = (TextView) getView().findViewById(R.id.me_user_integral);
		user_detail.setOnClickListener(this);
		// Before the network answers, the points come from the preference value "userId.remain".
		// For example, "42.150" splits into id 42 and text "150", which is shown only if 42 is the
		// current userId.
		if (spu.loadIntPrefer("isTourist") == 1) {
			String str = spu.loadStrPrefer("integral");
			if (str != null && !"".equals(str)) {
				String[] strs = str.split("\\.");
				int userid = Integer.parseInt(strs[0]);
				String integral = strs[1];
				if (userId == userid) {
					user_integral.setText("积分 : " + integral);
				}
			}
		}
		// 积分兑换
		integralExchange = (RelativeLayout) getView().findViewById(
				R.id.me_integralExchange);
		integralExchange.setOnClickListener(this);
		// 签到
		signIn = (RelativeLayout) getView().findViewById(R.id.me_sign_in);
		signIn_no_image = (ImageView) getView().findViewById(R.id.me_sign_in_no);
		signIn_status_text = (TextView) getView().findViewById(
				R.id.me_sign_in_status);
		signIn.setOnClickListener(this);
		// The cached value is "userId.date.state". The row shows signed-in only if the id matches,
		// the date equals today built without zero padding (month 3, day 5 gives "-3-5"), and the
		// state is 4.
		if (spu.loadIntPrefer("isTourist") == 1) {
			String str = spu.loadStrPrefer("signInToday");
			if (str != null && !"".equals(str)) {
				String[] strs = str.split("\\.");
				int userid = Integer.parseInt(strs[0]);
				String date = strs[1];
				String today_ = "" + year + "-" + month + "-" + day;
				String signToday = strs[2];
				if (userId == userid && date.equals(today_)
						&& "4".equals(signToday)) {
					signIn_no_image.setVisibility(View.GONE);
					signIn_status_text.setText("已签到");
				}
			}
		}
		// 排行榜
		leaderboard = (RelativeLayout) getView().findViewById(
				R.id.me_leaderboard);
		leaderboard.setOnClickListener(this);
		// 与我有关
		withme_rl = (RelativeLayout) getView().findViewById(R.id.me_withMe);
		withme_rl.setOnClickListener(this);
		// 实名认证
		attestation = (RelativeLayout) getView().findViewById(
				R.id.me_attestation);
		attestation_status_image = (ImageView) getView().findViewById(
				R.id.me_attestation_status_image);
		attestation_status_text = (TextView) getView().findViewById(
				R.id.me_attestation_status_text);
		attestation_text = (TextView) getView().findViewById(
				R.id.me_attestation_text);
		attestation_detail_image = (ImageView) getView().findViewById(
				R.id.me_attestation_detail_image);
		attestation.setOnClickListener(this);
		// 日程安排
		schedule = (RelativeLayout) getView().findViewById(R.id.me_schedule);
		schedule.setOnClickListener(this);
		// 帮助中心
		help = (RelativeLayout) getView().findViewById(R.id.me_help);
		help.setOnClickListener(this);
		// 分享
		share = (RelativeLayout) getView().findViewById(R.id.me_share);
		share.setOnClickListener(this);
		// 清理缓存
		cleanCache = (RelativeLayout) getView().findViewById(R.id.me_clean);
		cacheSize = (TextView) getView().findViewById(R.id.me_clean_size);
		cleanCache.setOnClickListener(this);
		// 设置
		setting = (RelativeLayout) getView().findViewById(R.id.me_setting);
		setting.setOnClickListener(this);
		// These rows stay unclickable until handler case 0 delivers a user, so their click code
		// can read user without it being null.
		if (spu.loadIntPrefer("isTourist") == 1) {
			user_detail.setClickable(false);
			integralExchange.setClickable(false);
			signIn.setClickable(false);
			attestation.setClickable(false);
			share.setClickable(false);
		}

        changeuser = (RelativeLayout) getView().findViewById(R.id.changeuser);
        changeuser.setOnClickListener(this);
        
        setting_quite =  (Button) getView().findViewById(R.id.setting_quite);
        setting_quite.setOnClickListener(this);
        
        meaboutnum_tv = (TextView)getView().findViewById(R.id.meaboutnum);
        // A count of 0 or less hides the badge with INVISIBLE rather than GONE, so the row keeps
        // its layout space.
        if ( noreadtipsnum > 0 ) {
        	meaboutnum_tv.setText(String.valueOf(noreadtipsnum));
        	meaboutnum_tv.setVisibility(View.VISIBLE);
        } else {
        	meaboutnum_tv.setVisibility(View.INVISIBLE);
        }
		
	}

	@Override
	protected void initData() {
		super.initData();
		// 获取缓存大小
		double size = new BigDecimal(Cache.getAllCacheSize(context)).setScale(
				2, BigDecimal.ROUND_HALF_UP).doubleValue();
		cacheSize.setText(size + "M");
		// getUser2db always runs; on the account path the network user fetch, sign-in state and
		// points are fetched in parallel threads as well.
		getUser2db();
		if (spu.loadIntPrefer("isTourist") == 1) {
			getUser2Http();
			signInToday();
			integral();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Message 0 can arrive more than once per refresh, from the local database and
				// then from the network, so each arrival rewrites the whole header.
				user = (User) msg.obj;
				// An empty image or the placeholder file name shows the bundled default. Any other
				// value is loaded through FinalBitmap with a per-user disk cache directory named
				// after userId under "head".
				if (user.getUserImg() != null && user.getUserImg().length() > 0
						&& !"solvezo.png".equals(user.getUserImg())) {
					String subDir = userId + "";
					String diskCacheDir = FileSDcard.getDiskCacheDir(context,
							"head", subDir).getAbsolutePath();
					fb.display(user_portrait, user.getUserImg(),
							BitmapManage.defaultBitmap(context,
									R.drawable.default_contacts),
							BitmapManage.defaultBitmap(context,
									R.drawable.default_contacts), diskCacheDir);
				} else {
					user_portrait.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.default_contacts));
				}
				if (user.getName() != null && user.getName().length() > 0) {
					user_nickname.setText(user.getName());
				}else{
					user_nickname.setText("获取中...");
				}
				// These rows are re-enabled here because initWidget disabled them on the account
				// path.
				user_detail.setClickable(true);
				integralExchange.setClickable(true);
				signIn.setClickable(true);
				attestation.setClickable(true);
				share.setClickable(true);
				// 实名认证显示状态
				int attestation = user.getAttestation();
				if (attestation == 0) {
					// 未认证
					attestation_status_image.setVisibility(View.VISIBLE);
					attestation_status_text.setText("未认证");
				} else if (attestation == 1) {
					// 认证中
					attestation_status_image.setVisibility(View.VISIBLE);
					attestation_status_text.setText("认证中");
				} else if (attestation == 2) {
					// 已认证
					attestation_text.setText("已认证");
					attestation_status_image.setVisibility(View.GONE);
					attestation_status_text.setTextColor(Color
							.parseColor("#9B9B9B"));
					attestation_status_text.setText("邀请码 : "
							+ user.getInvitationCode());
					attestation_detail_image.setVisibility(View.GONE);
				} else if (attestation == 3) {
					// 未通过
					attestation_status_image.setVisibility(View.VISIBLE);
					attestation_status_text.setText("未通过");
				}
				// While verification is pending the service is started, and the code expects it to
				// report back through refresh(); meActivity is filled in first in case it was
				// cleared.
				if (user.getAttestation() == 1) {
					if (null == meActivity) {
						meActivity = MeFragment.this;
					}
					context.startService(new Intent(context,
							AttestationResultService.class));
				}
				
				break;
			case 1:
				user = (User) msg.obj;
				user_portrait
						.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.default_contacts));
				user_nickname.setText("游客");
				break;
			case 2:
				// A server value of 4 means signed in today; any other value, including -1, shows
				// not signed.
				int signInToday = msg.getData().getInt("signInToday");
				if (signInToday == 4) {
					signIn_no_image.setVisibility(View.GONE);
					signIn_status_text.setText("已签到");
				} else {
					signIn_no_image.setVisibility(View.VISIBLE);
					signIn_status_text.setText("未签到");
				}
				break;
			case 3:
				// Case 3 is fed by refresh() and reads the user field, so it relies on case 0
				// having set user first.
				int attestation2 = msg.getData().getInt("attestation");
				String code = msg.getData().getString("code");
				if (attestation2 == 1) {
					// 认证中
					attestation_status_image.setVisibility(View.VISIBLE);
					attestation_status_text.setText("认证中");
					user.setAttestation(1);
				} else if (attestation2 == 2) {
					// 认证成功
					context.stopService(new Intent(context,
							AttestationResultService.class));
					// On approval the new state and code are written to the local database, and
					// onResume then reloads the screen from that database through getUser2db.
					user.setAttestation(2);
					user.setInvitationCode(code);
					user.setUserID(spu.loadIntPrefer("userId"));
					try {
						u2hb.update2dbById(user);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 认证成功后重新刷新界面显示
					onResume();
				} else if (attestation2 == 3) {
					// 认证失败
					attestation_status_image.setVisibility(View.VISIBLE);
					attestation_status_text.setText("未通过");
					user.setAttestation(3);
					context.stopService(new Intent(context,
							AttestationResultService.class));
				}
				if (integralBean != null) {
					user_integral.setText("积分 : " + integralBean.getIntegral_remain());
				}
				break;
			case 4:
				if (integralBean != null) {
					user_integral.setText("积分 : " + integralBean.getIntegral_remain());
				}
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		// 获取网络连接状态
		int network = NetworkDetector.note_Intent(context);
		switch (v.getId()) {
		// 个人信息
			case R.id.me_user_detail:
				if (spu.loadIntPrefer("isTourist") == 1) {
					Intent intent_prefect = new Intent(context,
							PrefectUserActivity.class);
					startActivity(intent_prefect);
				} else {
					// 注册登录
					touristRegister(context, 0);
				}
				break;
			// 积分兑换
			case R.id.me_integralExchange:
				if (network != 0) {
					Intent intent = new Intent(context,
							ExchangeIntegralActivity.class);
					intent.putExtra("arg", true);
					startActivityForResult(intent, 0);
				} else {
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// 签到
			case R.id.me_sign_in:
				if (spu.loadIntPrefer("isTourist") == 1) {
					if (network != 0) {
						// Only a verified user (state 2) opens sign-in, with isSign passed along.
						// Pending users get a toast, and every other state goes to touristRegister
						// with 1.
						switch (user.getAttestation()) {
						case 2:
							if (network != 0) {
								Intent intent_sign = new Intent(context,
										SignInActivity.class);
								intent_sign.putExtra("isSign", isSign);
								startActivity(intent_sign);
							} else {
								Toast.makeText(context, "请检查网络连接",
										Toast.LENGTH_SHORT).show();
							}
							break;
						case 1:
							Toast.makeText(context, "实名认证中，通过后可进行签到。",
									Toast.LENGTH_SHORT).show();
							break;
						default:
							touristRegister(context, 1);
							break;
						}
					} else {
						Toast.makeText(context, "请检查网络连接",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// 注册登录
					touristRegister(context, 0);
				}
				break;
			case R.id.me_withMe:
				Intent aboutMe= new Intent(context,
						MeAboutActivity.class);
				startActivityForResult(aboutMe, 1);
				break;
			case R.id.me_leaderboard:
				startActivity(new Intent(context, MeRankingActivity.class));
				break;
			case R.id.me_attestation:
				if (spu.loadIntPrefer("isTourist") == 1) {
					// State 2 falls through with no action; states 0 and 3 open the verification
					// form for request code 0.
					int isAttestation = user.getAttestation();
					if (isAttestation == 1) {
						Toast.makeText(context,
								"我们会在3个工作日内审核完毕", Toast.LENGTH_SHORT).show();
					} else if (isAttestation == 0
							|| isAttestation == 3) {
						Intent intent = new Intent(context,
								AttestationActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", user);
						intent.putExtras(bundle);
						startActivityForResult(intent, 0);
					}
				} else {
					// 注册登录
					touristRegister(context, 0);
				}
				break;
			case R.id.me_schedule:
				startActivity(new Intent(context, ScheduleActivity.class));
				break;
			case R.id.me_help:
				final String[] items = {"service01","service02"};
				final Intent i = new Intent(context,
						ChatActivity.class);
				i.putExtra("imUserImage","");
				Dialog alertDialog = new AlertDialog.Builder(getActivity()).
						setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									// The first choice reuses the Intent built above, while the
									// second builds a fresh one. Both get a fixed chat id and
									// nickname.
									i.putExtra("imUserId","28355");
									i.putExtra("imNickname","service01");
									startActivity(i);
									break;
								case 1:
									Intent i = new Intent(context,
											ChatActivity.class);
									i.putExtra("imUserId","277320");
									i.putExtra("imNickname","service02");
									startActivity(i);
									break;
								default:
									break;
								}
							}
						}).create();
				alertDialog.setTitle("选择客服");
				alertDialog.show();
				break;
			case R.id.me_share:
				showShare(context, userId + "", spu, user);
				break;
			case R.id.changeuser:
				changeDialog();
				break;
			case R.id.me_clean:
				Cache.cleanAllCache(context);
				// The label is reset directly without measuring the cache again after cleaning.
				cacheSize.setText("0.0M");
				break;
	
			case R.id.me_setting:
				startActivity(new Intent(context, SetUpMessageActivity.class));
				break;
	        case R.id.setting_quite:
	        	quitDialog();
	            break;
	        
			default:
				break;
			}
		}
	
	/**
	 * 更新认证信息
	 * 
	 * @param attestation
	 * @param code
	 */
	public void refresh(int attestation, String code) {
		Message msg = new Message();
		msg.what = 3;
		Bundle bundle = new Bundle();
		bundle.putInt("attestation", attestation);
		bundle.putString("code", code);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	private void getUser2Http() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int netWork = NetworkDetector.note_Intent(context);
					// The network user also updates the chat nickname and stores the failure
					// reason for getUser2db to reuse.
					User bean = u2hb.getPrefectMsessage(userId, token, 0, netWork);
					if (bean != null) {
						attestationFailed = bean.getAttestationFaild();
						EMChatManager.getInstance().updateCurrentUserNick(
								bean.getName());
						handler.obtainMessage(0, bean).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	private void getUser2db() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (spu.loadIntPrefer("isTourist") == 1) {
						// The local copy is shown first. The network is asked only when no local
						// user exists or its state is -1, so a stale local state is not replaced
						// here.
						User u = u2hb.getUserById(userId);
						if (u != null) {
							u.setAttestationFaild(attestationFailed);
							handler.obtainMessage(0, u).sendToTarget();
						}
						// 本地无有效数据时从网络获取
						if (u == null
								|| u.getAttestation() == -1) {
							int netWork = NetworkDetector.note_Intent(context);
							u = u2hb.getPrefectMsessage(userId, token,0, netWork);
							if (u != null) {
								handler.obtainMessage(0, u).sendToTarget();
							}
						}
					} else {
						// Off the account path, the guest record is looked up by a fixed key and
						// sent as message 1.
						handler.obtainMessage(1, u2hb.getUser("youke")).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * 签到
	 */
	private void signInToday() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The result is stored as "userId.date.state" so that initWidget can show it
					// on the next start before the network replies.
					isSign = u2hb.signInToday2Http(userId, token);
					String today = "" + year + "-" + month + "-" + day;
					spu.save("signInToday", userId + "." + today + "."
							+ isSign);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("signInToday", isSign);
					msg.setData(bundle);
					msg.what = 2;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取积分
	 */
	private void integral() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String month_ = "";
					// The month is zero-padded for the query, so month 3 is sent as "-03" and
					// month 11 as "-11".
					if (month >= 10) {
						month_ = "" + year + "-" + month;
					} else {
						month_ = "" + year + "-0" + month;
					}
					Integral bean = u2hb.getIntegral2Http(userId, token, month_);
					if (bean != null) {
						integralBean = bean;
					}
					// The cached value uses the same "userId.remain" form that initWidget splits
					// on the first dot.
					spu.save("integral", userId + "."+integralBean.getIntegral_remain());
					handler.sendEmptyMessage(4);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	
	/**
	 * 获取日期
	 */
	private void initDate() {
		Date date = new Date();
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		year = ca.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get months 1 to 12.
		month = ca.get(Calendar.MONTH) + 1;
		day = ca.get(Calendar.DAY_OF_MONTH);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result on request 0 marks the user as pending verification both on screen and in
		// the local database, before the server confirms.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			try {
				attestation_status_image.setVisibility(View.VISIBLE);
				attestation_status_text.setText("认证中");
				user.setAttestation(1);
				user.setUserID(spu.loadIntPrefer("userId"));
				u2hb.update2dbById(user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if ( requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// MeAboutActivity returns the remaining unread total as "sum", and 0 is used when the
			// extra is missing.
			int sum = data.getIntExtra("sum", 0);
			if ( sum > 0 ) {
				meaboutnum_tv.setText(String.valueOf(sum));
				meaboutnum_tv.setVisibility(View.VISIBLE);
			} else {
				meaboutnum_tv.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	
	/**
	 * 描述 : 分享链接
	 */
	public static void showShare(Context context, String userId,
			SharedPreferenceUtil spu, User user) {
		String title = "向同行推荐一款神器，临床科研好帮手-珍立拍！";
		String message = "向同行推荐一款神器，临床科研好帮手-珍立拍，帮助医生护士用移动端快速记录病历，PC端和云端进行数据分类、汇总和整理，同时集医疗教育、医生社区互动和医学休闲娱乐三大功能于一体，有效减轻医生护士工作量，帮助医生护士轻松工作，快乐生活！";
		if (spu.loadIntPrefer("isTourist") == 1) {
			// Verified account users share their name, the invitation code and a link carrying
			// userId. Other account users share their name and the link, and guests share only the
			// base text and the link.
			if (user.getAttestation() == 2) {
				title = "我是" + user.getName() + "，" + title + "邀请码\""
						+ user.getInvitationCode() + "\"";
				message = "我是" + user.getName() + "，" + message + "邀请码\""
						+ user.getInvitationCode()
						+ "\"\nhttp://share.example/microwebview/softsharing?zlpid="
						+ userId;
			} else {
				title = "我是" + user.getName() + title;
				message = "我是" + user.getName() + "，" + message+ "\nhttp://share.example/microwebview/softsharing?zlpid="
						+ userId;
			}
		} else {
			message = message+"\n"+"http://share.example/microwebview/softsharing?zlpid="
				+ userId;
		}
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享标题
		oks.setTitle(title);
		// 标题的超链接
		oks.setTitleUrl("http://share.example/microwebview/softsharing?zlpid="
				+ userId);
		// 分享文本
		oks.setText(message);
		// 分享图片
		oks.setImageUrl("http://share.example/uploadfiles/shareimg/icon_share.jpg");
		oks.setUrl("http://share.example/microwebview/softsharing?zlpid="
				+ userId);
		// 分享评论
		oks.setComment(context.getString(R.string.share));
		// 分享网站名称
		oks.setSite(context.getString(R.string.app_name));
		// 分享网站地址
		oks.setSiteUrl("http://www.company.example/");
		// With silent mode on and no content callback, every platform gets the same title, text,
		// image and links.
		oks.setSilent(true);
		oks.setShareContentCustomizeCallback(null);
		// 启动分享GUI
		oks.show(context);
	}
	
	private void changeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确定退出当前帐号？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Chat logout and push stop run only on the account path; both dialogs then clear
				// isLogin. This one opens the login screen with isExit set, while quitDialog ends
				// the app instead.
				if (spu.loadIntPrefer("isTourist") == 1) {
					EMChatManager.getInstance().logout(null);
					JPushInterface.stopPush(context);
				}
				spu.save("isLogin", Boolean.valueOf(false));
				Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
				intentlogin.putExtra("isExit", true);
				startActivity(intentlogin);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	private void quitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("退出");
		builder.setMessage("退出珍立拍，将收不到好友发来的消息");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (spu.loadIntPrefer("isTourist") == 1) {
					EMChatManager.getInstance().logout(null);
					JPushInterface.stopPush(context);
				}
				spu.save("isLogin", Boolean.valueOf(false));
				// finishApp runs only after isLogin is saved as false, so the next launch does not
				// treat the session as still signed in.
				BaseActivity.finishApp();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	
}
