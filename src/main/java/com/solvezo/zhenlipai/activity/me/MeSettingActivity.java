/*
 * Drives the account settings screen: it shows the cache size, opens sub-screens, shares an
 * invitation, offers a choice of support chats and handles logout. On each resume two background
 * threads load the current user, one from local storage and one from the network for logged-in
 * accounts. Both synchronize on the activity, and the userFromHttp flag lets the network result
 * win. Logout runs me_exit or changeuser, then changeDialog and the confirm dialog, then
 * onConfirmDialogOk, the IM logout and exitContinue. That last step clears stored login data,
 * fires the exit request and relaunches "/login" in a fresh task.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.question.utils.Conn;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.dialogs.CommonConfirmDialog;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.Cache;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MeSettingActivity extends Hilt_MeSettingActivity implements View.OnClickListener,
		CommonConfirmDialog.ConfirmDialogListener {
	/**
	 * Serves both as the tag the dialog is shown with and as the value the confirm callbacks
	 * compare against to recognise it.
	 */
	public static final String TAG_DIALOG_EXIT_CONFIRM = "exit-confirm";

	private LinearLayout ll_back;
	private RelativeLayout me_tiixng, me_clean, me_about_rl, me_info, me_safe, me_privacy, me_exit, me_share, me_help;
	private ImageView me_tiixng_btn;
	private RelativeLayout changeuser;
	private RelativeLayout changepwd_rl;
	private TextView me_clean_size;
	/**
	 * Written from background threads and read on the UI thread by the share action. It may still
	 * be null if no load has finished.
	 */
	private volatile User user;
	/**
	 * Read and written only inside blocks synchronized on the activity; true once the network
	 * refresh has stored a user during the current resume.
	 */
	private boolean userFromHttp;
	private UserBusiness userBusiness;
	private CommonConfirmDialog mLogoutConfirmDialog;
	/**
	 * Injected by Hilt in super.onCreate, so it is ready by the time the confirm dialog can call
	 * onConfirmDialogOk.
	 */
	@Inject
	LoginUserRepository mLoginUserRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setting);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// isTourist == 1 marks a logged-in account. In that case a network refresh runs as well as
		// the local load. The local load does not replace a user already set by the network refresh.
		synchronized (this) {
			// Reset here because a flag left true from an earlier resume would make the local load
			// below discard its result.
			userFromHttp = false;
		}
		getUser2db();
		if (spu.loadIntPrefer("isTourist") == 1) {
			getUser2Http();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initData() {
		super.initData();
		// Rounded half up to two decimals before display: a size of 12.345 would show as "12.35M".
		BigDecimal b = BigDecimal.valueOf(Cache.getAllCacheSize(context));
		double newSize = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
		me_clean_size.setText(newSize + "M");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		me_share = (RelativeLayout) findViewById(R.id.me_share);
		me_share.setOnClickListener(this);
		me_help = (RelativeLayout) findViewById(R.id.me_help);
		me_help.setOnClickListener(this);

		changeuser = (RelativeLayout) findViewById(R.id.changeuser);
		changeuser.setOnClickListener(this);

		changepwd_rl = (RelativeLayout) findViewById(R.id.changepwd_rl);
		changepwd_rl.setOnClickListener(this);

		me_tiixng = (RelativeLayout) findViewById(R.id.me_tiixng);
		me_tiixng.setOnClickListener(this);
		me_tiixng_btn = (ImageView) findViewById(R.id.me_tiixng_btn);
		me_tiixng_btn.setOnClickListener(this);
		me_clean = (RelativeLayout) findViewById(R.id.me_clean);
		me_clean.setOnClickListener(this);
		me_clean_size = (TextView) findViewById(R.id.me_clean_size);
		me_about_rl = (RelativeLayout) findViewById(R.id.me_about_rl);
		me_about_rl.setOnClickListener(this);
		me_info = (RelativeLayout) findViewById(R.id.me_info);
		me_info.setOnClickListener(this);
		me_safe = (RelativeLayout) findViewById(R.id.me_safe);
		me_safe.setOnClickListener(this);
		me_privacy = (RelativeLayout) findViewById(R.id.me_privacy);
		me_privacy.setOnClickListener(this);
		me_exit = (RelativeLayout) findViewById(R.id.me_exit);
		me_exit.setOnClickListener(this);

	}

	/**
	 * Takes a View so it can act as a click handler; the view itself is not read.
	 */
	public void servie(View v) {
		OpenActivity.openInternal(this,"https://app-host.example/portal/aboutus");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.setting_update:
			// StringConstant.isNew picks between offering the update dialog and a toast saying the
			// app is already current.
			if (StringConstant.isNew) {
				showNoticeDialog();
			}else {
				Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.setting_password:
			if (spu.loadIntPrefer("isTourist") == 1) {// 已经登陆成功
				Intent intent = new Intent(context, ModificationActivity.class);
				startActivity(intent);
			} else {
				touristRegister(context, 0);
			}
			break;
		case R.id.me_share:
			// user comes from the background loads; if none has finished it is null, and showShare
			// falls back to the text without an invitation code.
			showShare(context, userId + "", spu, user);
			break;
		case R.id.me_help:
			// The item index passed to the listener follows this array's order. Each choice opens
			// "/chat/main" with a fixed IM user id and nickname; only the first also passes an
			// empty image.
			String[] arrayString = { "医库小助手", "YK002" };
			Dialog dialog = new AlertDialog.Builder(context).setItems(arrayString,
					(dialog1, which) -> {
						Bundle bundle;
						switch (which) {
							case 0:
								bundle = new Bundle();
								bundle.putString("imUserImage", "");
								bundle.putString("imUserId", "28355");
								bundle.putString("imNickname", "医库小助手");
								FeatureRouter.getInstance().startFeatureComponent(this,"/chat/main",bundle);
								break;
							case 1:
								bundle = new Bundle();
								bundle.putString("imUserId", "277320");
								bundle.putString("imNickname", "医库小助手");
								FeatureRouter.getInstance().startFeatureComponent(this,"/chat/main",bundle);
								break;
							default:
								break;
						}

					}).create();
			dialog.setTitle("选择客服");
			dialog.show();
			break;
		case R.id.changeuser:
			changeDialog();
			break;
		case R.id.changepwd_rl:
			if (spu.loadIntPrefer("isTourist") == 1) {// 已经登陆成功
				startActivity(new Intent(context, ModificationActivity.class));
			} else {
				touristRegister(context, 0);
				// Unlike the password item above, a tourist here is also taken off this screen
				// after touristRegister.
				finish();
			}
			break;
		case R.id.me_tiixng:
			startActivity(new Intent(context, NotificationAndAlertActivity.class));
			break;
		case R.id.me_tiixng_btn:

			break;
		case R.id.me_clean:
			Cache.cleanAllCache(context);
			if (spu != null) {
				spu.removeKey("docip_sig_start_show_ver");
			}
			// The label is set directly after clearing rather than measuring the cache again.
			me_clean_size.setText("0.0M");
			break;
		case R.id.me_about_rl:
			startActivity(new Intent(context, AboutYikuActivity.class));
			break;
		case R.id.me_info:
			if (spu.loadIntPrefer("isTourist") == 1) {// 已经登陆成功
				Intent intent = new Intent(context, PrefectUserActivity.class);
				// Request code 1 is matched in onActivityResult, which closes this screen with
				// RESULT_OK when the profile screen reports RESULT_OK.
				startActivityForResult(intent, 1);
			} else {
				// A tourist goes through changeUser instead, which ends on the login screen.
				changeUser();
			}
			break;
		case R.id.me_safe:
			Intent intent = new Intent(this, AccountAndSecurity.class);
			startActivity(intent);
			break;
		case R.id.me_privacy:
			Intent intent1 = new Intent(this, MePrivacyActivity.class);
			startActivity(intent1);
			break;
		case R.id.me_exit:
			changeDialog();
			break;
		default:
			break;
		}
	}

	// 分享
	public void showShare(final Context context, final String userId, SharedPreferenceUtil spu, User user) {

		String context1;
		// Only a logged-in user whose loaded attestation is 2 gets the invitation code. The other
		// two branches build the same text.
		if (spu.loadIntPrefer("isTourist") == 1) {
			// Only a loaded, logged-in user with attestation 2 gets the invitation code in the text.
			if (user != null && user.getAttestation() == 2) {
				context1 = "这里有超全的医学图谱、药库、题库，全免费！，我的邀请码" + user.getInvitationCode()
						+ "，注册填写即送200积分\nhttps://app-host.example/microwebview/softsharing?zlpid=" + userId;
			} else {
				context1 = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://app-host.example/microwebview/softsharing?zlpid="
						+ userId;
			}
		} else {
			context1 = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://app-host.example/microwebview/softsharing?zlpid="
					+ userId;
		}

		Bundle args = ShareUtil.createShareArguments(context1, "下载医库，免费医学知识等你来看，从医，你就一定需要！",
				"https://app-host.example/microwebview/softsharing?zlpid=" + userId,
				"https://app-host.example/microwebview/softsharing?zlpid=" + userId,
				"https://app-host.example/uploadfiles/shareimg/icon_share.jpg", "", "", "", "", "", false);
		args.putString("desribe", "");
		// The cast needs the passed context to be an Activity; anything else throws
		// ClassCastException.
		ShareUtil.shareTo((Activity) context, args, new ShareUtil.ShareCallback() {
			@Override
			public void onComplete(String platform, HashMap<String, Object> res) {

				new Thread(() -> {
					// Reports the completed share off the UI thread. userId must parse as an int,
					// or NumberFormatException ends that thread.
					CommonConnectionImpl.shareUback(Integer.parseInt(userId), token, context);
				}).start();
			}

			@Override
			public void onError(Throwable error) {

			}

			@Override
			public void onCancel() {

			}
		});

	}

	private void changeDialog() {
		// The dialog is created once and reused on later taps.
		if (mLogoutConfirmDialog == null) {
			mLogoutConfirmDialog = CommonConfirmDialog.createDialog("确定退出当前帐号？");
		}
		FragmentManager fm = getSupportFragmentManager();
		// Any exception from show is swallowed, and the dialog then does not appear.
		try {
			mLogoutConfirmDialog.show(fm, TAG_DIALOG_EXIT_CONFIRM);
		} catch (Exception e) {
		}
	}

	/**
	 * 提示更新
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本软件，立即更新吗？");

		// 更新
		builder.setPositiveButton("更新", (dialog, which) -> {
			Uri uri = Uri.parse("https://app-host.example/portal/appdownload");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			dialog.dismiss();
		});
		// 稍后更新
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	private void getUser2Http() {
		new Thread(() -> {
			try {
				int tng = NetworkDetector.note_Intent(context);
				// tng is the network state from NetworkDetector, passed along with the stored
				// token.
				User u = userBusiness.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0, tng, context);
				if (u != null) {
					spu.save("Isattestation", u.getAttestation());

					String phone = u.getUserPhone();
					// Stores whether a phone number is present: a null or empty phone saves false.
					spu.save("isLinkPhone", phone != null && !phone.isEmpty());
					// Setting the flag in the same locked block as user means a local load that
					// finishes later sees it and keeps the network user.
					synchronized (this) {
						user = u;
						userFromHttp = true;
					}
					String list = new Gson().toJson(user.getNfourInfoList());
					// The list is stored as JSON under the "edcationList" key.
					spu.save("edcationList", list);
				}
			} catch (Exception e) {
				// Failures are only printed; user keeps whatever value it had.
				e.printStackTrace();
			}
		}).start();

	}

	private void getUser2db() {
		new Thread(() -> {
			try {
				User u;
				if (spu.loadIntPrefer("isTourist") == 1) {// 已经登陆成功
					u = userBusiness.getUserById(userId);
					// A missing local record, or one with attestation -1, is fetched from the
					// network instead.
					if (u == null || u.getAttestation() == -1) {
						u = userBusiness.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0,
								NetworkDetector.note_Intent(context), context);
					}
				} else {
					// Tourists use the record stored under "youke".
					u = userBusiness.getUser("youke");
				}
				synchronized (this) {
					// The local result is kept only if the network refresh has not already stored
					// a user in this resume.
					if (!userFromHttp) {
						user = u;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();

	}

	/**
	 * 注销（清除本地信息）
	 */
	void changeUser() {
		if (spu.loadIntPrefer("isTourist") == 1) {
			// Only logged-in accounts have an IM session to end here, and no callback is given.
			IMHelper.getInstance().logout(true, null);
		}
		spu.save("isLogin", false);
		VideoServiceUserInfoInterceptor.sUserName = "";
		VideoServiceUserInfoInterceptor.sUserId = 0;
		VideoServiceUserInfoInterceptor.sUserToken = "";
		Bundle bundle = new Bundle();
		bundle.putBoolean("isExit",true);
		// NEW_TASK together with CLEAR_TASK starts login in a fresh task, so back cannot return to
		// this screen; isExit tells the login screen it came from a logout.
		FeatureRouter.getInstance().startFeatureComponent(this,"/login",bundle,null,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	/**
	 * 退出登录 quit
	 */
	private void exitOut() {
		new Thread(() -> {
			try {
				// Fire-and-forget: failures are printed, and nothing waits for this request.
				userBusiness.exitRequest2HttpBus(context, userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			// Passes the success on to whoever started this screen, then closes it.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfirmDialogCancel(String tag, Bundle obj) {
		boolean isExitConfirm = TAG_DIALOG_EXIT_CONFIRM.equals(tag);

	}

	@Override
	public void onConfirmDialogOk(String tag, Bundle obj) {
		boolean isExitConfirm = TAG_DIALOG_EXIT_CONFIRM.equals(tag);
		// Only the exit-confirm dialog triggers logout; other tags do nothing.
		if (isExitConfirm) {
			mLoginUserRepository.logout();
			VideoServiceUserInfoInterceptor.sUserId = 0;
			VideoServiceUserInfoInterceptor.sUserToken = null;
			VideoServiceUserInfoInterceptor.sUserName = null;
			// Both the success and the error callback call exitContinue, so logout finishes even
			// if the IM logout fails.
			IMHelper.getInstance().logout(true,new EMCallBack() {
				@Override
				public void onSuccess() {
					exitContinue();
				}

				@Override
				public void onError(int i, String s) {
					exitContinue();
				}
			});

		}
	}

	private void exitContinue() {
		Conn.s_wechatid = null;
		spu.save("isLogin", false);
		spu.save("wyaccount", "");
		spu.save("wytoken", "");
		// exitOut runs on its own thread, so the login screen opens without waiting for the
		// server.
		exitOut();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isExit",true);
		FeatureRouter.getInstance().startFeatureComponent(this,"/login",bundle,null,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		finish();
	}
}
