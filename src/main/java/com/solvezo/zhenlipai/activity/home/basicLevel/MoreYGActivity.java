/*
 * Lists upcoming courses passed in the intent and lets the user sign up for one by spending
 * points. A sign-up tap in the adapter calls signUpYGListener, which fetches this month's
 * remaining points off the main thread and shows the SignUp dialog with the cost. The dialog's pay
 * callback sends the sign-up request and the point deduction, marks the item as signed up,
 * broadcasts it and shows a success dialog. Tapping an item opens OnlinePlayActivity, and the item
 * it returns replaces the matching entry. On back, the list is returned to the caller as list_yg.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.UserPhoneModifyActivity;
import com.solvezo.zhenlipai.adapter.BasicLvMoreYGAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MoreYGActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SignUp.DialogListener, BasicLvMoreYGAdapter.SignUpListener {
	
	/**
	 * Stops fast taps from opening several play screens: onItemClick clears it, and only a
	 * RESULT_OK reply to request 2 sets it again.
	 */
	private boolean touch = true;
	private ImageView back;
	private TextView title;
	private ListView listView;
	private BasicLvMoreYGAdapter adapter;
	private ArrayList<BasicLvOnline> list= new ArrayList<BasicLvOnline>();
	private SignUp signUp;
	/**
	 * Remaining points from the latest fetch; it starts at 0 and keeps its old value if a fetch
	 * throws.
	 */
	private int integral_;
	/**
	 * Filled in pay before the sign-up request; remind reads its phone number.
	 */
	private User user;
	private BasicLevelBusiness basicLevelBusiness;
	private UserBusiness userBusiness;
	private DefineProgressDialog dialog;
	/**
	 * Year and 1-based month set by initDate, used to build the month key for the points request.
	 */
	private int year;
	private int month;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basiclevel_more_yg);
		// initDate runs first, so year and month are set before any sign-up tap needs them.
		initDate();
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		list = getIntent().getParcelableArrayListExtra("moreYG");
	}

	@Override
	protected void initInstance() {
		super.initInstance();

		adapter = new BasicLvMoreYGAdapter(context, list);
		adapter.setSignUpListener(this);
		signUp = new SignUp();
		signUp.setDialogListener(this);
		userBusiness = UserBusinessImpl.getInstance(context);
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		
		back = (ImageView) findViewById(R.id.btn1_iv);//返回按钮
		back.setVisibility(View.VISIBLE);
	    title = (TextView) findViewById(R.id.title);//标题
	    title.setVisibility(View.VISIBLE);
	    title.setText("更多预告");
	    listView = (ListView) findViewById(R.id.listView);
	    listView.setOnItemClickListener(this);
	    listView.setAdapter(adapter);
		
		dialog = new DefineProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			Intent intent = new Intent();
			// Returning the list with RESULT_OK lets the caller pick up any sign-up state or items
			// changed on this screen.
			intent.putParcelableArrayListExtra("list_yg", list);
			setResult(RESULT_OK,intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 物理按钮监听
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("list_yg", list);
			setResult(RESULT_OK,intent);
			finish();
			return true;
	    }
	    // Only back is consumed here and finishes the activity. Other keys get the default
	    // handling.
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1://返回点击提醒
				// Request 1 is the phone-entry screen opened from remind; once it returns OK, the
				// reminder dialog is closed.
				signUp.getDialog().dismiss();
				break;
			case 2://跳转页返回，刷新ListView
				touch = true;
				BasicLvOnline bo = data.getParcelableExtra("basicLvOnline");
				for(int i=0; i<list.size(); i++){
					// Each entry whose tid matches the returned item is replaced, and the adapter
					// is refreshed.
					if(list.get(i).getTid() == bo.getTid()){
						list.set(i, bo);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if(touch){
			touch = false;
			Intent intent = new Intent(context, OnlinePlayActivity.class);
			intent.putExtra("BasicLvOnline", list.get(position));
			startActivityForResult(intent, 2);
		}
	}
	
	/**
	 * 支付点击
	 */
	@Override
	public void pay(boolean clickable,final int  position) {
		// The cost prompt closes, and the progress dialog stays up until the UI runnable has
		// handled the outcome of both requests.
		signUp.getDialog().dismiss();
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A one-element array lets the worker thread set a flag that the UI runnable can
				// read, since locals captured by anonymous classes must be effectively final.
				final boolean[] signedUp = {false};
				try {
					user = userBusiness.getUserById(userId);
					// Sign-up sends the user's stored phone number; only status 0 counts as
					// success, and only then are the course's points deducted through marking.
					int status = basicLevelBusiness.signUp(userId, token, list.get(position).getTid(), user.getUserphone());
					if(status == 0){//报名成功 -- 发送积分扣取请求
						signedUp[0] = true;
						basicLevelBusiness.marking(userId, token, list.get(position).getIs_score());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The item is set to signupState 1 and broadcast only when the
							// sign-up request returned status 0.
							if(!signedUp[0]){
								dialog.dismiss();
								return;
							}
							list.get(position).setSignupState(1);
							adapter.setList(list);
							adapter.notifyDataSetChanged();
							dialog.dismiss();
							
							// 通知直播列表刷新
							Intent intent = new Intent("onlinesRefresh");
							// The updated item is broadcast under the action onlinesRefresh so
							// that receivers registered for it can update their own lists.
							intent.putExtra("basicLvOnline", list.get(position));
							sendBroadcast(intent);

							String title = list.get(position).getTitle();
							String msg = "报名成功";
							String subMsg = "直播前短信通知我";
							signUp.dialogSetView(context, title, msg, subMsg, 1, false, position);
							AlertDialog alertDialog = signUp.getDialog();
							if (!(alertDialog instanceof AlertDialog)) {
								alertDialog.show();
							} else {
								VdsAgent.showDialog(alertDialog);
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 提醒点击
	 */
	@Override
	public void remind() {
		signUp.getDialog().dismiss();
		//没有手机号则跳转到手机号填报页面
		if(user.getUserphone()==null||"".equals(user.getUserphone())||"null".equals(user.getUserphone())){
			Intent intent = new Intent(context, UserPhoneModifyActivity.class);
			intent.putExtra("user", user);
			intent.putExtra("isModify", false);
			intent.putExtra("toAttes", true);
			startActivityForResult(intent, 1);
		}else{//有手机号则关闭弹框
			signUp.getDialog().dismiss();
		}
	}

	/**
	 * 弹框点击关闭
	 */
	@Override
	public void close() {
		signUp.getDialog().dismiss();
	}
	
	@Override
	public void signUpYGListener(final int position) {
		signUp(position);
	}
	
	/**
	 * 报名
	 * @param position
	 */
	private void signUp(final int position){
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String month_;
					// The month is padded to two digits: month 3 gives year-03 and month 11 gives
					// year-11.
					if(month>=10){
						month_ = year+"-"+month;
					}else {
						month_ = year+"-0"+month;
					}
					Integral integral = userBusiness.getIntegral2Http(userId, token, month_);
					integral_ = integral.getIntegral_remain();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							adapter.setClickable_signup(true);
							// Only items still in state 0 get the payment prompt; for other items
							// the progress dialog just closes.
							if(list.get(position).getSignupState() == 0){//没有报名的点击可以弹出支付提示框
								String title = "报名此课程需要"+list.get(position).getIs_score()+"积分";
								String msg = "当前可用积分："+integral_;
								String subMsg = "支付";
								// The cost is parsed from the item's is_score string, which must
								// hold a decimal integer. For example, 30 points left against a
								// cost of 50 changes the button text from 支付 to 积分不足.
								if(integral_ < Integer.parseInt(list.get(position).getIs_score())){
									subMsg = "积分不足";
								}
								signUp.dialogSetView(context, title, msg, subMsg, 0, false, position);
								AlertDialog alertDialog = signUp.getDialog();
								if (!(alertDialog instanceof AlertDialog)) {
									alertDialog.show();
								} else {
									VdsAgent.showDialog(alertDialog);
								}
							}
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * 初始化当前日期年月日
	 */
	private void initDate() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives a month from 1 to 12.
		month = calendar.get(Calendar.MONTH)+1;
	}
}
