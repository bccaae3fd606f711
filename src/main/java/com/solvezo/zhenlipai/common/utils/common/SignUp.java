/*
 * Runs the course sign-up flow and reports every outcome through a SignUpListener. join reads the
 * course's is_score. When it is zero it signs up at once. When it is not zero, a user without
 * attestation 2 is sent to listener.attestation, and any other user has this month's remaining
 * points fetched and passed to listener.getIntergal. The dialog methods share one AlertDialog
 * field, and their buttons close it before calling back into the listener. share opens a share
 * sheet; after a completed share it may award points on a background thread and then calls
 * listener.success(0) on the UI thread. setBasicLvOnline and setSignUpListener must be called
 * before join, signUp, marking or dialog1.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.live.SignUpListener;
import com.solvezo.zhenlipai.activity.home.live.VideoUploadActivity;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.User;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SignUp {
	private User user;
	private UserBusiness userBusiness;
	private LiveBusiness liveBusiness;
	private Context context;
	private BasicLvOnline basicLvOnline;
	private SignUpListener signUpListener;
	/**
	 * The single dialog reused by dialog0 through dialog4: a method builds it only when this field
	 * is null, and each close path nulls it so the next call starts fresh.
	 */
	private AlertDialog dialog;
	/**
	 * Written by the worker thread in share and read later on the UI thread to decide whether to
	 * show the reward toast.
	 */
	private int integral_;
	private int year;
	private int month;

	public SignUp(Context context, User user, UserBusiness userBusiness, LiveBusiness liveBusiness) {
		this.context = context;
		this.user = user;
		this.userBusiness = userBusiness;
		this.liveBusiness = liveBusiness;
	}

	public void setBasicLvOnline(BasicLvOnline basicLvOnline) {
		this.basicLvOnline = basicLvOnline;
	}

	/**
	 * Only the first listener is kept: once the field is non-null, later calls are ignored, but
	 * passing null while it is unset leaves it unset.
	 */
	public void setSignUpListener(SignUpListener signUpListener) {
		if (this.signUpListener == null) {
			this.signUpListener = signUpListener;
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException if is_score is not a whole number, so a
	 * malformed course value leaves join with no listener call at all.
	 */
	public void join() throws Exception {
		if (Integer.parseInt(basicLvOnline.getIs_score()) == 0) {
			signUp();
		} else {
			// 2: attested user
			if (user.getAttestation() != 2) {
				signUpListener.attestation();
			} else {
				getIntergal();
			}
		}
	}

	/**
	 * Builds a "year-MM" key because Calendar.MONTH is zero-based; for example, month 3 gives year
	 * + "-03" and month 11 gives year + "-11". The blocking lookup result goes straight to the
	 * listener.
	 */
	public void getIntergal() throws Exception {
		String date_ = "";
		Date date = new Date();
		Calendar c=Calendar.getInstance();  
        c.setTime(date);  
        year=c.get(Calendar.YEAR);  
        month=c.get(Calendar.MONTH)+1;
        if (month>=10) {
        	date_ = year+"-"+month;
		}else{
			date_ = year+"-"+"0"+month;
		}
		Integral bean = userBusiness.getIntegral2Http(user.getUserID(), user.getToken(),date_);
		signUpListener.getIntergal(bean.getIntegral_remain());
	}

	/**
	 * Sends the course tid and the user's phone, then hands the returned status unchanged to
	 * listener.join.
	 */
	public void signUp() throws Exception {
		int status = liveBusiness.signUp(user.getUserID(), user.getToken(), basicLvOnline.getTid(), user.getUserphone());
		signUpListener.join(status);
	}

	/**
	 * Passes the course's is_score string as the charge and forwards the returned status to
	 * listener.success.
	 */
	public void marking() throws Exception {
		int status = liveBusiness.marking(user.getUserID(), user.getToken(), basicLvOnline.getIs_score());
		signUpListener.success(status);
	}

	/**
	 * Prompts an unverified user about a paid course. Its content view is set after show(),
	 * because show() installs the dialog's default layout, which would otherwise replace it. The
	 * main button closes the dialog and calls toAttestation; the close icon only dismisses it.
	 */
	public void dialog0() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		dialog.show();
		dialog.getWindow().setContentView(R.layout.sign_up_dialog);
		TextView tv1 = (TextView) dialog.getWindow().findViewById(R.id.tv1);
		tv1.setText("该课程为付费课程，您还未通过实名认证，无法报名。");
		TextView tv2 = (TextView) dialog.getWindow().findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setText("认证用户享更多权限");
		TextView tv3 = (TextView) dialog.getWindow().findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setText("认证通过可得");
		TextView tv4 = (TextView) dialog.getWindow().findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setText("200积分");
		Button btn0 = (Button) dialog.getWindow().findViewById(R.id.btn0);
		btn0.setVisibility(View.VISIBLE);
		btn0.setText("去认证");
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				signUpListener.toAttestation();
			}
		});
		ImageView btn2 = (ImageView) dialog.getWindow().findViewById(R.id.btn2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}

	/**
	 * The message shows the course cost (is_score) next to the available balance in integral.
	 * Share calls listener.share, and Pay calls listener.pay with that available balance rather
	 * than the cost.
	 */
	public void dialog1(final int integral) {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		dialog.show();
		dialog.getWindow().setContentView(R.layout.sign_up_dialog);
		TextView tv1 = (TextView) dialog.getWindow().findViewById(R.id.tv1);
		tv1.setText("该课程需要支付：" + basicLvOnline.getIs_score() + "积分，当前可用：" + integral + "积分。");
		TextView tv2 = (TextView) dialog.getWindow().findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setText("分享课程，免费观看。");
		Button btn0 = (Button) dialog.getWindow().findViewById(R.id.btn0);
		btn0.setVisibility(View.VISIBLE);
		btn0.setText("分享");
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				signUpListener.share();
			}
		});
		Button btn1 = (Button) dialog.getWindow().findViewById(R.id.btn1);
		btn1.setVisibility(View.VISIBLE);
		btn1.setText("支付");
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				signUpListener.pay(integral);
			}
		});
		ImageView btn2 = (ImageView) dialog.getWindow().findViewById(R.id.btn2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}

	/**
	 * Insufficient-points notice: the only action besides closing is Share, which calls
	 * listener.share.
	 */
	public void dialog2() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		dialog.show();
		dialog.getWindow().setContentView(R.layout.sign_up_dialog);
		TextView tv1 = (TextView) dialog.getWindow().findViewById(R.id.tv1);
		tv1.setText("很抱歉，您的积分不足，无法观看该课程。");
		TextView tv2 = (TextView) dialog.getWindow().findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setText("分享课程，免费观看。");
		Button btn = (Button) dialog.getWindow().findViewById(R.id.btn0);
		btn.setVisibility(View.VISIBLE);
		btn.setText("分享");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				signUpListener.share();
			}
		});
		ImageView btn2 = (ImageView) dialog.getWindow().findViewById(R.id.btn2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}

	/**
	 * Sign-up confirmation: both the acknowledge button and the close icon just dismiss it, with
	 * no listener call.
	 */
	public void dialog3() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		dialog.show();
		dialog.getWindow().setContentView(R.layout.sign_up_dialog);
		TextView tv1 = (TextView) dialog.getWindow().findViewById(R.id.tv1);
		tv1.setText("报名成功，将在直播前30分钟，获得短信提醒。");
		Button btn = (Button) dialog.getWindow().findViewById(R.id.btn0);
		btn.setVisibility(View.VISIBLE);
		btn.setText("知道了");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		ImageView btn2 = (ImageView) dialog.getWindow().findViewById(R.id.btn2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}
	/**
	 * Uses the live_sp_alert layout instead. Both buttons open VideoUploadActivity, but only btn0
	 * first stores live_video_alert as true.
	 */
	public void dialog4() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		dialog.show();
		dialog.getWindow().setContentView(R.layout.live_sp_alert);
		TextView btn0 = (TextView) dialog.getWindow().findViewById(R.id.btn0);
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(context);
				spu.save("live_video_alert", true);
				Intent intent = new Intent(context, VideoUploadActivity.class);
				context.startActivity(intent);
			}
		});
		TextView btn2 = (TextView) dialog.getWindow().findViewById(R.id.btn1);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				Intent intent = new Intent(context, VideoUploadActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * The share message is the site name and its URL joined by a CRLF. onError and onCancel do
	 * nothing, so the listener hears only about completed shares.
	 */
	public void share(String title, String site, String siteUrl, String imgUrl) {
		ShareDialog shareDialog = new ShareDialog(context);
		shareDialog.setTitle(title);
		shareDialog.setMessage(site + "\r\n" + siteUrl);
		shareDialog.setUrl(siteUrl);
		shareDialog.setImageUrl(imgUrl);
		shareDialog.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int arg1, Throwable arg2) {
			}

			@Override
			public void onComplete(final Platform platform, int arg1, HashMap<String, Object> arg2) {
				// The points request runs off the completion callback. The finally block always
				// posts back to the UI thread, so success(0) fires even when the award throws or
				// is skipped. context must be an Activity, or the cast throws ClassCastException.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Points are requested only when the platform id is 5; otherwise
							// integral_ stays at 0.
							integral_ = 0;
							if (platform != null && platform.getId() == 5) {
								// Requests 10 points and stores the returned amount; only a
								// positive value produces the toast below.
								integral_ = UserBusinessImpl.getInstance(context).plusIntegral2Http(user.getUserID(), user.getToken(), 10);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (integral_ > 0) {
										Toast.makeText(context, "本次分享获得" + integral_ + "积分", Toast.LENGTH_SHORT).show();
									}
									signUpListener.success(0);
								}
							});
						}
					}
				}).start();
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
			}
		});
		shareDialog.show();
	}
}
