/*
 * Shows a consent document in an X5 web view and, once the user agrees, asks the server which step
 * comes next and opens the matching screen. Each network call runs on its own thread, stores its
 * result in a field (consentBean, limitBean, zhBean) and posts a message code to handler;
 * processHandlerMessage reads those fields on the main thread and acts on the code. The flow is:
 * fetch the consent URL (2 or -1), load it, show the agree button when the page finishes (-2),
 * post the agreement (1 or -1), check permission (3), then route by status. When a child screen
 * returns RESULT_OK, this activity finishes too, passing caseid back unless isCaseAcFrg is set.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ConsentBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CasePersonInfoConsentActivity extends BaseActivity {
// ------------------------------控件------------------------------
X5WebView x5WebView;
TextView tvOffer;
RelativeLayout relTitle;
LinearLayout llBack;
// ------------------------------数据------------------------------
Handler handler = new WeakHandler(this);

/**
 * When true, finishing returns a bare RESULT_OK; when false, caseid is sent back in the result
 * intent. It also picks the branch taken for permission status 4.
 */
private boolean isCaseAcFrg;
private String url = "";
private ConsentBean consentBean;
private StatuBean acBean;
private CommonBean zhBean;
private LimitBean limitBean;
/**
 * activityid is -1 when the intent lacks the extra, and destination is 1. Message 3 overwrites
 * activityid with the server's acid, so later requests and launched screens use the server value.
 */
private int gid, activityid, waytype = 1, destination;
/**
 * TixianCaseid is written by the Tixian worker before it posts a message, so message 15 can read
 * it.
 */
private String caseid = "", TixianCaseid = "", gname;
private String datatype;

/**
 * Shown when the agree button is tapped; the -1, 3, 13, 14, 15 and 16 handlers dismiss it.
 */
private DefineProgressDialog progress;

@Override
protected void onCreate(Bundle icicle) {
	super.onCreate(icicle);
	setContentView(R.layout.person_consent_activity);
	// Views must be bound first, because initWidget calls x5WebView.
	initViews();
	// initInstance fills activityid from the intent before initData's thread reads it.
	initInstance();
	initData();
	initWidget();
}

/**
 * The null checks let the click listeners be skipped if the layout lacks either view, but
 * initWidget and message -2 still use x5WebView and tvOffer without checks.
 */
private void initViews() {
	x5WebView = (X5WebView) findViewById(R.id.x5WebView);
	relTitle = (RelativeLayout) findViewById(R.id.rel_title);
	tvOffer = (TextView) findViewById(R.id.tv_offer);
	if (tvOffer != null) {
		tvOffer.setOnClickListener(this::onViewClicked);
	}
	llBack = (LinearLayout) findViewById(R.id.ll_back);
	if (llBack != null) {
		llBack.setOnClickListener(this::onViewClicked);
	}
}

@Override
protected void initInstance() {
	super.initInstance();
	isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);

	gid = getIntent().getIntExtra("gid", 0);
	activityid = getIntent().getIntExtra("activityid", -1);
	caseid = getIntent().getStringExtra("caseid");
	gname = getIntent().getStringExtra("gname");
	datatype = getIntent().getStringExtra("datatype");
	destination = getIntent().getIntExtra("destination", 1);

	// The back key can cancel the dialog, but a touch outside it cannot.
	progress = new DefineProgressDialog(context);
	progress.setCancelable(true);
	progress.setCanceledOnTouchOutside(false);
}

@Override
protected void initWidget() {
	super.initWidget();
	// The agree button is revealed only through message -2, which is sent each time a page
	// finishes loading, so it stays hidden until the consent page has loaded.
	x5WebView.setWebViewClient(new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			handler.sendEmptyMessage(-2);
		}

	});
}

@Override
protected void initData() {
	super.initData();
	// The request runs off the main thread. Status 0 posts 2, which loads getData2() as the page
	// URL; any other status posts -1, which shows the server's message.
	new Thread(() -> {
		consentBean = Conn.getAgreeUrl(userId, token, activityid + "");
		if (consentBean.getStatus() == 0) {
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}).start();
}

@Override
public void processHandlerMessage(Message msg) {
	switch (msg.what) {
		case -2:
			tvOffer.setVisibility(View.VISIBLE);
			break;
		// Used both by the consent-URL failure and by a failed agreement; in both cases the toast
		// text comes from consentBean, which is the consent-URL response.
		case -1:
			if (progress != null)
				progress.dismiss();
			Toast.makeText(context, consentBean.getMsg(), Toast.LENGTH_SHORT).show();
			break;
		case 1:
			getStatusInfo();
			break;
		case 2:
			x5WebView.loadUrl(consentBean.getData2());
			x5WebView.setVisibility(View.VISIBLE);
			break;
		case 3:
			if (progress != null)
				progress.dismiss();
			// acid arrives as a string, so a non-numeric value makes parseInt throw. The status
			// then selects the next screen. Each launched screen uses request code 0 and receives
			// the same base extras, so onActivityResult can close this activity when it returns
			// OK. A status that no case matches does nothing.
			activityid = Integer.parseInt(limitBean.getAcid());
			switch (limitBean.getStatus()) {
				case 1:     //实名认证
					// Activity id 320 has its own identity-verification screen; every other id
					// uses CaseAuthActivity.
					if (activityid == 320) {
						Intent intent = new Intent(context, CaseIdentityAuthActivity.class);
						intent.putExtra("isCaseAcFrg", isCaseAcFrg);
						intent.putExtra("gid", gid);
						intent.putExtra("gname", gname);
						intent.putExtra("caseid", caseid);
						intent.putExtra("activityid", activityid);
						intent.putExtra("destination", destination);
						intent.putExtra("datatype", datatype);
						startActivityForResult(intent, 0);
					} else {
						Intent intent = new Intent(context, CaseAuthActivity.class);
						intent.putExtra("isCaseAcFrg", isCaseAcFrg);
						intent.putExtra("gid", gid);
						intent.putExtra("gname", gname);
						intent.putExtra("caseid", caseid);
						intent.putExtra("activityid", activityid);
						intent.putExtra("destination", destination);
						intent.putExtra("datatype", datatype);
						startActivityForResult(intent, 0);
					}
					break;
				case 2:     //医生资格审核
					Intent intent = new Intent(context, CaseQualificationActivity.class);
					intent.putExtra("isCaseAcFrg", isCaseAcFrg);
					intent.putExtra("gid", gid);
					intent.putExtra("gname", gname);
					intent.putExtra("caseid", caseid);
					intent.putExtra("activityid", activityid);
					intent.putExtra("destination", destination);
					intent.putExtra("datatype", datatype);
					startActivityForResult(intent, 0);
					break;
				case 3:     //知情同意书
					// Example: acid "301" with status 3 opens CaseZdEleSigActivity with the user's
					// phone, ID card, bank and hospital details taken from limitBean. Ids other
					// than 320, 301 and 303 only show a prompt to update the app.
					switch (activityid) {
						case 320:
							Intent intent2 = new Intent(context, CaseZhEleSigActivity.class);
							intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
							intent2.putExtra("gid", gid);
							intent2.putExtra("gname", gname);
							intent2.putExtra("caseid", caseid);
							intent2.putExtra("activityid", activityid);
							intent2.putExtra("destination", destination);
							intent2.putExtra("datatype", datatype);
							startActivityForResult(intent2, 0);
							break;
						case 301:
						case 303:
							Intent intent3 = new Intent(context, CaseZdEleSigActivity.class);
							intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
							intent3.putExtra("gid", gid);
							intent3.putExtra("gname", gname);
							intent3.putExtra("caseid", caseid);
							intent3.putExtra("activityid", activityid);
							intent3.putExtra("destination", destination);
							intent3.putExtra("datatype", datatype);
							intent3.putExtra("phone", limitBean.getUserphone());
							intent3.putExtra("idcard", limitBean.getIdcard());
							intent3.putExtra("bankname", limitBean.getBank_name());
							intent3.putExtra("bankcard", limitBean.getBank_card());
							intent3.putExtra("hospital", limitBean.getHospital());
							intent3.putExtra("username", limitBean.getUsername());
							startActivityForResult(intent3, 0);
							break;
						default:
							Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
							break;
					}
					break;
				case 0:     //unsign个人信息
					// Status 0 also branches on activity id. 301 and 303 share one screen, 320
					// uses another that also receives the username, and any other id shows the
					// update prompt.
					switch (activityid) {
						case 301:
						case 303:
							Intent intent1 = new Intent(context, CaseInformed2Activity.class);
							intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
							intent1.putExtra("gid", gid);
							intent1.putExtra("gname", gname);
							intent1.putExtra("caseid", caseid);
							intent1.putExtra("activityid", activityid);
							intent1.putExtra("destination", destination);
							intent1.putExtra("datatype", datatype);
							startActivityForResult(intent1, 0);
							break;
						case 320:
							Intent intent2 = new Intent(context, CaseInformed3Activity.class);
							intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
							intent2.putExtra("gid", gid);
							intent2.putExtra("gname", gname);
							intent2.putExtra("caseid", caseid);
							intent2.putExtra("activityid", activityid);
							intent2.putExtra("destination", destination);
							intent2.putExtra("datatype", datatype);
							intent2.putExtra("username", limitBean.getUsername());
							startActivityForResult(intent2, 0);
							break;
						default:
							Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
							break;
					}
					break;
				case 4: //填写个人信息
					// Here the activity id is sent as a String, unlike the int used by the other
					// screens. This activity then finishes with RESULT_OK right away instead of
					// waiting for a result. destination 1 opens the base-info screen, and any
					// other value opens the list.
					if (isCaseAcFrg) {
						if(destination == 1) {
							Intent intentInfo = new Intent(this, CaseBaseInfoActivity.class);
							intentInfo.putExtra("activityid", activityid + "");
							startActivity(intentInfo);

							setResult(RESULT_OK);
							finish();
						}else{
							Intent intentInfo = new Intent(this, CaseListActivity.class);
							intentInfo.putExtra("activityid", activityid + "");
							startActivity(intentInfo);

							setResult(RESULT_OK);
							finish();
						}

					} else {
						// Without isCaseAcFrg, status 4 starts a withdrawal for this case instead
						// of opening a form.
						Tixian(caseid, activityid);
					}
					break;
				case 5: //温馨提示
					Intent intent4 = new Intent(this, CaseWarmActivity.class);
					intent4.putExtra("isCaseAcFrg", isCaseAcFrg);
					intent4.putExtra("gid", gid);
					intent4.putExtra("gname", gname);
					intent4.putExtra("caseid", caseid);
					intent4.putExtra("activityid", activityid);
					intent4.putExtra("destination", destination);
					intent4.putExtra("datatype", datatype);
					intent4.putExtra("showmsg", limitBean.getMsg());
					startActivityForResult(intent4, 0);
					break;
				case 6: //OCR识别银行卡
					Intent intent5;
					if (activityid == 320) {
						intent5 = new Intent(this, CaseOcrBankCardActivity.class);
					} else {
						intent5 = new Intent(this, CaseOcrBankActivity.class);
					}
					intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
					intent5.putExtra("gid", gid);
					intent5.putExtra("gname", gname);
					intent5.putExtra("caseid", caseid);
					intent5.putExtra("activityid", activityid);
					intent5.putExtra("destination", destination);
					intent5.putExtra("datatype", datatype);
					startActivityForResult(intent5, 0);
					break;
				case 7:
					// The dialog receives this handler. Message 69 expects a String in msg.obj and
					// passes it to BindbankZh.
					new AddBankZhDialog(context, handler).show();
					break;
				case 8:
					// Opens a fresh instance of this same activity with the current extras,
					// including the activityid just taken from the server.
					Intent intentConsent = new Intent(this, CasePersonInfoConsentActivity.class);
					intentConsent.putExtra("isCaseAcFrg", isCaseAcFrg);
					intentConsent.putExtra("gid", gid);
					intentConsent.putExtra("gname", gname);
					intentConsent.putExtra("caseid", caseid);
					intentConsent.putExtra("activityid", activityid);
					intentConsent.putExtra("destination", destination);
					intentConsent.putExtra("datatype", datatype);
					startActivityForResult(intentConsent, 0);
					break;

			}
			break;
		case 13:
			if (progress != null)
				progress.dismiss();
			// This local caseid hides the field and holds the case id that Tixian put in msg.obj.
			String caseid = (String) msg.obj;
			Intent intent = new Intent(context, CaseApplyStatusActivity.class);
			intent.putExtra("caseid", caseid);
			startActivityForResult(intent, 0);
			break;

		case 14:
			if (progress != null)
				progress.dismiss();
			String casid = (String) msg.obj;
			// arg2 carries the activity id that Tixian put in the message.
			int aid = msg.arg2;
			Intent intent2 = new Intent(context, CaseOcrBankActivity.class);
			intent2.putExtra("caseid", casid);
			intent2.putExtra("activityid", aid);
			intent2.putExtra("isFromTx", true);
			intent2.putExtra("gid", gid);
			intent2.putExtra("gname", gname);
			// Request codes 7 and 8 are handled like 0 in onActivityResult, so the result screens
			// also close this activity on OK.
			startActivityForResult(intent2, 7);
			break;
		case 15:
			if (progress != null)
				progress.dismiss();
			String message = (String) msg.obj;

			Intent intent1 = new Intent(context, CaseTxFailActivity.class);
			intent1.putExtra("caseid", TixianCaseid);
			intent1.putExtra("message", message);
			startActivityForResult(intent1, 8);
			break;
		case 16:
			if (progress != null)
				progress.dismiss();
			// arg1 holds the withdrawal status that matched none of the known codes, and arg2
			// holds the activity id. Both are passed to the dialog.
			int stu = msg.arg1;
			int aciv = msg.arg2;
			new MaterialLoseDialog(context, handler, stu, aciv).show();
			break;
		case 33:
			activityid = acBean.getAcid();
			break;
		case 69:
			BindbankZh((String) msg.obj);
			break;
		case 66:
			// On success, the permission check runs again, which repeats the routing of message 3
			// with the new state.
			if (zhBean.getStatus() == 0) {
				Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
				getStatusInfo();
			} else {
				Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 67:
			Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
			break;
	}

}


public void onViewClicked(View view) {
	switch (view.getId()) {
		case R.id.ll_back:
			// caseid comes from the intent extra and may be null if the caller did not send one.
			if (isCaseAcFrg) {
				setResult(RESULT_OK);
				finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("caseid", caseid);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.tv_offer:
			// The dialog stays up until a handler message dismisses it: -1 on failure, or 3 after
			// a successful agreement leads to a permission check.
			progress.show();
			agree();
			break;
	}
}

/**
 * The withdrawal result maps to message codes: status 0 gives 13 (status screen), 3 gives 14 (bank
 * card screen), 4 gives 15 (failure screen with the server message), and any other status gives 16
 * with the status in arg1.
 */
private void Tixian(final String caseid, final int acid) {
	new Thread(() -> {
		TxBean txBean = Conn.Tixian(userId, token, caseid, acid + "");
		TixianCaseid = caseid;
		if (txBean.getStatus() == 0) {
			Message message = new Message();
			message.what = 13;
			message.arg2 = acid;
			message.obj = caseid;
			handler.sendMessage(message);
		} else if (txBean.getStatus() == 3) {
			Message message = new Message();
			message.what = 14;
			message.arg2 = acid;
			message.obj = caseid;
			handler.sendMessage(message);
		} else if (txBean.getStatus() == 4) {
			Message message = new Message();
			message.what = 15;
			message.arg2 = acid;
			message.obj = txBean.getMsg();
			handler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = 16;
			message.arg2 = acid;
			message.arg1 = txBean.getStatus();
			handler.sendMessage(message);
		}
	}).start();
}

private void agree() {
	new Thread(() -> {
		// A result of 0 posts 1, which starts the permission check; anything else posts -1.
		int result = Conn.agreeConsent(userId, token, activityid + "", "2");
		if (result == 0) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}).start();
}

private void BindbankZh(String banksub) {
	new Thread(() -> {
		// The fully qualified name is needed because the simple name Conn already refers to the
		// CommonAc utility imported above. A null response posts 67, a network-error toast.
		zhBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn.bindBankZh(userId, token, banksub);
		if (zhBean != null) {
			handler.sendEmptyMessage(66);
		} else {
			handler.sendEmptyMessage(67);
		}
	}).start();
}

private void getStatusInfo() {
	new Thread(() -> {
		// If the check returns null, no message is posted and the routing step does not run.
		limitBean = Conn.checkPermission(context, userId, token, activityid + "", datatype);
		if (limitBean != null) {
			handler.sendEmptyMessage(3);
		}
	}).start();
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// A cancelled or failed child leaves this screen open, so the user can try again.
	if (resultCode != RESULT_OK) {
		return;
	}
	switch (requestCode) {
		case 0:
		case 7:
		case 8:
			// Every child started from this screen uses code 0, 7 or 8. A success in any of them
			// ends this screen and forwards the child's caseid unless isCaseAcFrg is set.
			if (isCaseAcFrg) {
				setResult(RESULT_OK);
				finish();
			} else {
				String str = data.getStringExtra("caseid");
				Intent intent = new Intent();
				intent.putExtra("caseid", str);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
	}
}
}
