/*
 * Shows the user's points screen: the current balance, the real-name verification and portrait
 * rows, invitation, an optional promoted task, and links that open web pages or other features.
 * onCreate fixes the order: first the current year and month, then the user record, then the
 * widgets drawn from that record, then background loads that need all three. Worker threads call
 * UserBusiness and post numbered messages to handler. processHandlerMessage applies them to the
 * views, adding point deltas to the shared integral total and refreshing the labels. Results from
 * child screens come back through onActivityResult and update the same fields.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCasesActivity;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.ScienReserchMainActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GetIntegralActivity extends BaseActivity implements View.OnClickListener {

	private User user;
	private UserBusiness userBusiness;
	/**
	 * integral is the running total shown in integral_tv. It starts at 0 and changes only through
	 * the deltas added in processHandlerMessage and onActivityResult.
	 */
	private int year, month, integral;
	private LinearLayout top;
	private ImageView back;
	private TextView title;
	private TextView integral_tv;

	private RelativeLayout attest;
	private TextView attest_tv;

	private RelativeLayout portrait;
	private TextView portrait_tv;

	private RelativeLayout invite;

	private RelativeLayout other;
	private TextView other_tv;
	private ImageView other_line;

	private TextView share;
	private AlertDialog dialog;
	
	/**
	 * Cached share text: getDialogMsg fetches it only while it is null, so later calls reuse the
	 * first answer.
	 */
	private String dialogContent;

	/**
	 * Holds the server's "content" and "key" entries. getContent swaps in a whole new map, and the
	 * promoted-task click parses "key" as an int.
	 */
	private Map<String, String> map = new HashMap<>();

	private final String URL_GL = "https://app.example/Portal/flowstrategy";
	/**
	 * Ends with '?' so the query parameters are appended directly after it.
	 */
	private final String URL_XQ = "https://app.example/portal/medidetail?";

	private final Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_intergal);
		// Runs before initData because getIntegral builds its month string from year and month.
		initDate();
		// initInstance precedes initWidget because refreshWidget reads user, and initData comes
		// last because its results write into the widgets.
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		try {
			// A failure leaves user null; refreshWidget then returns early, and the invitation
			// click tries the lookup again.
			user = userBusiness.getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		top = (LinearLayout) findViewById(R.id.top_lay);
		top.setBackgroundColor(Color.parseColor("#FFFFFF"));

		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.icon_standard_back);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("赚积分");
		title.setTextColor(Color.parseColor("#000000"));

		integral_tv = (TextView) findViewById(R.id.get_intergal_jf_tv);

		attest = (RelativeLayout) findViewById(R.id.get_intergal_rz);
		attest.setOnClickListener(this);
		// The verification and portrait rows both start unclickable; refreshWidget turns them on
		// only for the states shown as still needing action.
		attest.setClickable(false);
		attest_tv = (TextView) findViewById(R.id.get_intergal_rz_tv);

		portrait = (RelativeLayout) findViewById(R.id.get_intergal_tx);
		portrait.setOnClickListener(this);
		portrait.setClickable(false);
		portrait_tv = (TextView) findViewById(R.id.get_intergal_tx_tv);

		invite = (RelativeLayout) findViewById(R.id.get_intergal_yq);
		invite.setOnClickListener(this);

		other_line = (ImageView) findViewById(R.id.get_intergal_other_line);
		other = (RelativeLayout) findViewById(R.id.get_intergal_other);
		other.setOnClickListener(this);
		other_tv = (TextView) findViewById(R.id.get_intergal_other_tv);

		refreshWidget();
	}

	@Override
	protected void initData() {
		super.initData();
		// The background loads start only when the flag is 1 and attestation is 2. Otherwise the
		// balance stays at 0 and the other row is never made visible.
		if (spu.loadIntPrefer("isTourist") == 1) {
			if (user != null && user.getAttestation() == 2) {
				getIntegral();
				signInToday();
				getContent();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Read once per click so that each branch opening a web page can refuse with a toast when
		// the state is 0.
		int note_Intent = NetworkDetector.note_Intent(context);
		switch (v.getId()) {
			case R.id.btn1_iv:
				finish();
				break;
			case R.id.get_intergal_gl:
				if (note_Intent != 0) {
					Bundle bundle = new Bundle();
					bundle.putString("title", "积分攻略");
					bundle.putString("url", URL_GL);
					FeatureRouter.getInstance().startFeatureComponent(context, "/me/jifenstore", bundle);
				} else {
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.get_intergal_xq:
				if (spu.loadIntPrefer("isTourist") == 1) {
					if (note_Intent != 0) {
						Bundle bundle = new Bundle();
						bundle.putString("title", "积分详情");
						// The encrypt parameter is the Base64 of "userId*token", for example
						// "7*ab" for user 7 and token "ab", escaped for the query.
						String encrypt = Uri.encode(Base64.encodeToString((userId + "*" + token).getBytes(), Base64.NO_WRAP));
						bundle.putString("url", URL_XQ + "userid=" + userId + "&usertoken=" + token + "&encrypt=" + encrypt);
						FeatureRouter.getInstance().startFeatureComponent(context, "/me/jifenstore", bundle);
					} else {
						Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Any flag other than 1 goes to touristRegister instead of the page. The same
					// split guards the verification, portrait and invitation rows.
					touristRegister(context, 0);
				}
				break;
			case R.id.get_intergal_sc:
				if (note_Intent != 0) {
					Bundle bundle = new Bundle();
					bundle.putString("title", "积分商城");
					// Built the same way as the detail link's encrypt value; this entry has no
					// flag check, so it builds the link for any session.
					String encrypt = Uri.encode(Base64.encodeToString((userId + "*" + token).getBytes(), Base64.NO_WRAP));
					// Only the base is passed through NetworkConfig.url; the userid value and the
					// other parameters are appended afterwards.
					bundle.putString("url", NetworkConfig.url("https://app.example/portal/mediredeemnew?userid=") + userId + "&usertoken=" + token + "&encrypt=" + encrypt);
					FeatureRouter.getInstance().startFeatureComponent(context, "/me/jifenstore", bundle);
				} else {
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.get_intergal_rz:
				if (spu.loadIntPrefer("isTourist") == 1){
					signIn(false);
				} else {
					touristRegister(context, 0);
				}
				break;
			case R.id.get_intergal_tx:
				if (spu.loadIntPrefer("isTourist") == 1){
					startActivityForResult(new Intent(context, PrefectUserActivity.class), 2);
				} else {
					touristRegister(context, 0);
				}
				break;
			case R.id.get_intergal_yq:
				if (spu.loadIntPrefer("isTourist") == 1) {
					// Tries the lookup again when initInstance left user null, before the share
					// sheet needs the record.
					if (user == null){
						try {
							user = userBusiness.getUserById(userId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					MeMainFragment.showShare(context, String.valueOf(userId), spu, user);
				} else {
					touristRegister(context, 0);
				}
				break;
			case R.id.get_intergal_other:
				// key comes from the map filled by getContent. Values 0, 1 and 2 open other
				// features and 3 does nothing. 4 returns RESULT_OK with index 1 and closes this
				// screen, and any other number does the same with index 0.
				int key = Integer.parseInt(map.get("key"));
				switch (key) {
					case 0:
						startActivity(new Intent(context, ScienReserchMainActivity.class));
						break;
					case 1:
						startActivity(new Intent(context, ExcellentCasesActivity.class));
						break;
					case 2:
						Bundle bundle = new Bundle();
						bundle.putString("userId", String.valueOf(userId));
						FeatureRouter.getInstance().processRoute("/exam/widget", bundle);
						break;
					case 3:
						break;
					case 4:
						Intent intent1 = new Intent();
						intent1.putExtra("index", 1);
						setResult(RESULT_OK, intent1);
						finish();
						break;
					default:
						Intent intent0 = new Intent();
						intent0.putExtra("index", 0);
						setResult(RESULT_OK, intent0);
						finish();
						break;
				}
				break;
			case R.id.lay1:
				FeatureRouter.getInstance().startFeatureComponent(GetIntegralActivity.this, "/dailyTest/main");
				break;
			case R.id.lay2:
				FeatureRouter.getInstance().startFeatureComponent(GetIntegralActivity.this, "/survey/main");
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is AttestationActivity and request 2 is PrefectUserActivity, both started from
		// this class; other request codes are ignored here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					// Marks the submission as pending locally and posts message 2, so
					// refreshWidget redraws the row in the unclickable state 1 without another
					// server call.
					user.setAttestation(1);
					handler.sendEmptyMessage(2);
					break;
				case 2:
					portrait.setClickable(false);
					portrait.setBackgroundResource(0);
					portrait_tv.setText("已上传");
					portrait_tv.setTextColor(Color.parseColor("#A2A2A2"));
					portrait_tv.setBackgroundResource(0);
					if (data != null) {
						// Adds the points reported by the upload screen, or 0 when the extra is
						// missing. With 120 shown and an extra of 10, the label becomes 130.
						integral += data.getIntExtra("intergal", 0);
					}
					integral_tv.setText(integral + "积分");
					break;
			}
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Message 0 carries the remaining balance from getIntegral in arg1. Because
				// integral starts at 0, the first such message sets the balance, e.g. 0 + 85 = 85.
				integral += msg.arg1;
				integral_tv.setText(integral + "积分");
				break;
			case 2:
				refreshWidget();
				break;
			case 4:
				share.setClickable(true);
				setDialog(dialogContent);
				break;
			// Sent by getContent only when the text is longer than four characters, so the row
			// appears with that text.
			case 5:
				other_line.setVisibility(View.GONE);
				other.setVisibility(View.VISIBLE);
				other_tv.setText(map.get("content"));
				break;
		}
	}

	private void initDate() {
		Date date = new Date();
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		year = instance.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 for the first month through 12 for the
		// last.
		month = instance.get(Calendar.MONTH) + 1;
	}

	private void getIntegral() {
		new Thread(() -> {
			try {
				String date;
				// Pads single-digit months to two digits: month 3 yields year-03, while month 11
				// yields year-11.
				if (month >= 10) {
					date = year + "-" + month;
				} else {
					date = year + "-0" + month;
				}
				Integral integral = userBusiness.getIntegral2Http(userId, token, date);
				Message msg = new Message();
				msg.what = 0;
				// A null reply becomes a delta of 0, so the label is still written.
				if (integral != null) {
					msg.arg1 = integral.getIntegral_remain();
				} else {
					msg.arg1 = 0;
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void signInToday() {
		new Thread(() -> {
			try {
				int statusCode = userBusiness.signInToday2Http(userId, token);
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = statusCode;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void getContent() {
		new Thread(() -> {
			try {
				map = userBusiness.getContent(userId, token);
				String content = map.get("content");
				// The text must be longer than four characters: "abcd" does not show the row,
				// while a five-character text does.
				if (content != null && content.length() > 4) {
					handler.sendEmptyMessage(5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void getDialogMsg() {
		new Thread(() -> {
			try {
				if (dialogContent == null) {
					dialogContent = userBusiness.getShareMsg(userId, token);
				}
				handler.sendEmptyMessage(4);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void signIn(boolean isShare) {
		Intent intent;
		Bundle bundle;
		// Attestation 2 opens SignInActivity only when isShare is true, and onClick passes false.
		// Values 4 and 1 only show a toast.
		switch (user.getAttestation()) {
		case 2:
			if (isShare) {
				intent = new Intent(context, SignInActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		case 4:
			Toast.makeText(context, "账号被冻结，无法签到。如有疑问，请联系客服申诉。", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(context, "实名认证中，通过后可进行签到。", Toast.LENGTH_SHORT).show();
			break;
		default:
			// A phone counts as missing when it is null, empty or the literal text "null"; the
			// phone screen then opens with toAttes set. Otherwise AttestationActivity starts for
			// request 0, which onActivityResult handles.
			if (user.getUserPhone() == null || "".equals(user.getUserPhone()) || "null".equals(user.getUserPhone())) {
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("user", user);
				bundle1.putBoolean("isModify", false);
				bundle1.putBoolean("toAttes", true);
				FeatureRouter.getInstance().startFeatureComponent(context, "/me/phone/modify", bundle1);
			} else {
				intent = new Intent(context, AttestationActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("user", user);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}

	private void refreshWidget() {
		// Without a user record, the rows keep the unclickable state set in initWidget.
		if (user == null) {
			return;
		}
		switch (user.getAttestation()) {
		case 1:
			attest.setClickable(false);
			attest.setBackgroundResource(0);
			attest_tv.setText("认证中");
			attest_tv.setTextColor(Color.parseColor("#666666"));
			attest_tv.setBackgroundResource(R.drawable.get_intergal_tv_bg0);
			break;
		case 2:
			attest.setClickable(false);
			attest.setBackgroundResource(0);
			attest_tv.setText("已认证");
			attest_tv.setTextColor(Color.parseColor("#A2A2A2"));
			attest_tv.setBackgroundResource(0);
			break;
		case 3:
			attest.setClickable(true);
			attest.setBackgroundResource(R.drawable.me_item_onclick);
			attest_tv.setText("未通过");
			attest_tv.setTextColor(Color.parseColor("#666666"));
			attest_tv.setBackgroundResource(R.drawable.get_intergal_tv_bg0);
			break;
		default:
			attest.setClickable(true);
			attest.setBackgroundResource(R.drawable.me_item_onclick);
			attest_tv.setText("未认证");
			attest_tv.setTextColor(Color.parseColor("#666666"));
			attest_tv.setBackgroundResource(R.drawable.get_intergal_tv_bg0);
			break;
		}
		// A null image value, or one shorter than 30 characters, counts as no portrait.
		if (user.getUserImg() == null || user.getUserImg().length() < 30) {
			portrait.setClickable(true);
			portrait.setBackgroundResource(R.drawable.me_item_onclick);
			portrait_tv.setText("去上传");
			portrait_tv.setTextColor(Color.parseColor("#666666"));
			portrait_tv.setBackgroundResource(R.drawable.get_intergal_tv_bg0);
		} else {
			portrait.setClickable(false);
			portrait.setBackgroundResource(0);
			portrait_tv.setText("已上传");
			portrait_tv.setTextColor(Color.parseColor("#2280ff"));
			portrait_tv.setBackgroundResource(0);
		}
	}
	
	private void setDialog(String msg) {
		dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because an AlertDialog builds its window content when
		// shown; setting the layout afterwards keeps the custom one.
		dialog.show();
		dialog.getWindow().setContentView(R.layout.get_intergal_dialog);
		TextView tv = (TextView) dialog.getWindow().findViewById(R.id.title);
		tv.getPaint().setFakeBoldText(true);
		TextView tv1 = (TextView) dialog.getWindow().findViewById(R.id.message);
		tv1.setText(msg);
		// Both buttons null the field after dismissing, so the null checks stop a second
		// dismissal.
		dialog.getWindow().findViewById(R.id.cancel).setOnClickListener(v -> {
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}
		});
		dialog.getWindow().findViewById(R.id.share).setOnClickListener(v -> {
			if (null != dialog) {
				dialog.dismiss();
				dialog = null;
			}
			// Share returns RESULT_OK with no extras and closes this screen.
			setResult(RESULT_OK);
			finish();
		});
	}
}
