/*
 * Runs a doctor-to-patient free call screen through a numbered status that fromStausToWidget both
 * stores and renders. onCreate parses the patient id, loads the doctor, shows the loading state
 * and starts a background fetch of the patient's service orders and a central number, which picks
 * status 0 or 1. Tapping the action button in 0, 1, 5 or 6 starts a dial that stores a requestId.
 * getTelephoneStaus then polls the result with that id and moves to a success, not-connected or
 * refund state. Background threads hand results back through runOnUiThread only while the activity
 * is neither finishing nor destroyed, and a poll that ends without a result is retried through the
 * handler.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.Tets;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PatientMapbean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.TelephoneStatusBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.MyserviceTelephoneConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 医生拨打患者电话 免费电话
 * 
 * @ClassName TelephoneToPatientActivity
 */
public class TelephoneToPatientActivity extends BaseActivity implements View.OnClickListener {

	private TextView title_tv;
	private ProgressBar prcgressbar;
	private LinearLayout telephone_tips_ll;
	private TextView telephone_fail_tv, telephone_fail_tips_tv;
	private LinearLayout telephone_cont_ll;
	private TextView doc_name_tv, telephone_clid_tv, patient_name_tv;
	private CircleHeadView doc_head_iv, patient_head_iv;
	private ImageView backdown_iv;
	private LinearLayout telephone_result_ll;// 通话结果区域 通话时长 收入金额
	/**
	 * upitem_* is the upper row of the result area and down_* the lower one. Each status rewrites
	 * their titles, so the same views show appointment time and length, call length and income, or
	 * call length and refund.
	 */
	private RelativeLayout upitem_rl, down_rl;
	private TextView upitem_tv, down_num_tv, upitem_tt_tv, down_tt_tv;
	private TextView open_tele_tv;

	// 状态：-1正在初始化 0-可拨打（无预约） 1-可拨打（有预约） 2-系统正在呼叫双方 3-通话成功
	// 4-通话成功（有预约）
	// 5-暂未接通（无预约） 6-暂未接通（有预约） 7-暂未接通(已下单，申请退款状态)
	// 8-获取结果状态 9-接通失败（调用退款接口，退款中）
	private int status = 0;
	/**
	 * getTelephoneStaus sends what -1 here to ask for another poll, and processHandlerMessage
	 * treats -1 as that request.
	 */
	private Handler handler = new WeakHandler(this);

	private User user;
	private MyPatient myPatient;
	private TelephoneStatusBean telephoneStatusBean;

	/**
	 * Derived from imUserId in getIntentData. It stays empty when imUserId is null or has at most
	 * four characters, and it is sent with both the patient detail request and the dial request.
	 */
	private String patientId;
	private String imUserId;
	/**
	 * Set from the phonetype of the matching order. It chooses between the with-appointment and
	 * without-appointment variant of each outcome: 1/0 when dialable, 4/3 on success, 6 or 7/5
	 * when not connected.
	 */
	private boolean hasYuyue = false;
	/**
	 * Shown in the upper result row in state 1. It holds the formatted service date, or 直接拨打 for a
	 * direct-call order, and stays empty if the date is null.
	 */
	private String orderTimeRange = "";
	private int orderTimeLength;// 时长
	/**
	 * Product of the order's servicenum and phonetime, so 3 and 10 give 30. It is shown with 元 as
	 * income in states 3 and 4 and as the refund in 7 and 9.
	 */
	private int orderMoney;// 金额
	/**
	 * Together with userId it forms the key of the secondTime preference, and it is sent with the
	 * dial and refund requests. While it is empty, the load and onResume do not read the flag.
	 */
	private String orderNo = "";// 订单号
	private String moneyDw = "元";
	private String timeDw = "分钟";
	private String timeDwMinute = "分";
	private String timeDwSecond = "秒";

	private String clidNum = null;// 中心号码
	/**
	 * Non-null only from a dial request returning an id until a poll gets a result.
	 * getTelephoneStaus returns at once while it is null, so it gates polling.
	 */
	private String requestId = null;// 查询结果id
	/**
	 * Call length in seconds from the result. 125 is rendered as 2分5秒 through /60 and %60.
	 */
	private int realTimeLength;// 结果应有的通话时长
	/**
	 * True when this user had already tried a dial for this order. After an unconnected call with
	 * an appointment it selects state 7 (refund) instead of 6 (retry).
	 */
	private boolean secondTime = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telephone_to_patient);
		// getIntentData must run before the fetch because patientId feeds it. initData must run
		// before states 0 and 1 are rendered so the doctor can be shown, and initWidget must run
		// before fromStausToWidget because that method uses the views.
		getIntentData();
		initData();
		initInstance();
		initWidget();
		fromStausToWidget(-1);
		getPatientDetailAndClidNum();// 获取下患者详细信息
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Reset first so that a missing or short imUserId leaves an empty id rather than null.
		patientId = "";
		imUserId = getIntent().getStringExtra("imUserId");
		if (imUserId != null && imUserId.length() > 4) {
			// Drops the first four characters, so imUserId abcd123 gives patientId 123.
			patientId = imUserId.substring(4);
		}
		Log.i("imUserId", "imUserId=" + imUserId);
		Log.i("imUserId", "patientId=" + patientId);

	}

	@Override
	protected void initData() {
		super.initData();
		try {
			// If this fails, user stays null. States 0 and 1 then skip the doctor's name and
			// image, and onClick ignores dial taps.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		((LinearLayout) findViewById(R.id.top_lay)).setBackgroundColor(0xdd000000);
		ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.ic_keyan_white_back);
		btn1_iv.setVisibility(View.VISIBLE);
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setTextColor(Color.parseColor("#ffffff"));
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("免费电话");
		btn1_iv.setOnClickListener(this);

		prcgressbar = (ProgressBar) findViewById(R.id.prcgressbar);
		telephone_tips_ll = (LinearLayout) findViewById(R.id.telephone_tips_ll);
		telephone_fail_tv = (TextView) findViewById(R.id.telephone_fail_tv);
		telephone_fail_tips_tv = (TextView) findViewById(R.id.telephone_fail_tips_tv);
		telephone_cont_ll = (LinearLayout) findViewById(R.id.telephone_cont_ll);
		doc_name_tv = (TextView) findViewById(R.id.doc_name_tv);
		telephone_clid_tv = (TextView) findViewById(R.id.telephone_clid_tv);
		patient_name_tv = (TextView) findViewById(R.id.patient_name_tv);
		doc_head_iv = (CircleHeadView) findViewById(R.id.doc_head_iv);
		patient_head_iv = (CircleHeadView) findViewById(R.id.patient_head_iv);
		backdown_iv = (ImageView) findViewById(R.id.backdown_iv);
		telephone_result_ll = (LinearLayout) findViewById(R.id.telephone_result_ll);
		upitem_rl = (RelativeLayout) findViewById(R.id.upitem_rl);
		down_rl = (RelativeLayout) findViewById(R.id.down_rl);
		upitem_tv = (TextView) findViewById(R.id.upitem_tv);
		down_num_tv = (TextView) findViewById(R.id.down_num_tv);
		upitem_tt_tv = (TextView) findViewById(R.id.upitem_tt_tv);
		down_tt_tv = (TextView) findViewById(R.id.down_tt_tv);
		open_tele_tv = (TextView) findViewById(R.id.open_tele_tv);
		open_tele_tv.setOnClickListener(this);

	}

	/**
	 * 设置ui
	 * 
	 * @param newStatus 状态：-1正在初始化 0-可拨打（无预约） 1-可拨打（有预约） 2-系统正在呼叫双方 3-通话成功
	 *               4-通话成功（有预约）
	 *               5-暂未接通（无预约） 6-暂未接通（有预约） 7-暂未接通 (已下单，申请退款状态)
	 *               8-获取结果状态 9-接通失败（调用退款接口，退款中）
	 */
	private void fromStausToWidget(int newStatus) {
		// Each status change passes through here. The field is updated first, then every section
		// that a case may turn on is hidden, so each case shows only what it needs.
		this.status = newStatus;
		prcgressbar.setVisibility(View.GONE);
		telephone_tips_ll.setVisibility(View.GONE);
		telephone_cont_ll.setVisibility(View.GONE);
		backdown_iv.setVisibility(View.GONE);
		telephone_result_ll.setVisibility(View.GONE);
		open_tele_tv.setVisibility(View.GONE);

		switch (status) {
		case -1:// -1正在初始化
			prcgressbar.setVisibility(View.VISIBLE);
			break;
		case 0:// 0-可拨打（无预约）
			telephone_cont_ll.setVisibility(View.VISIBLE);
			// These null checks keep the layout's default text and image for any data that failed
			// to load.
			if (user != null) {
				if (user.getFullName() != null) {
					doc_name_tv.setText(user.getFullName());
				}
				if (user.getUserImg() != null) {
					GlideUtils.display(context, doc_head_iv, user.getUserImg(),
							R.drawable.ic_circle_contact_default);
				}
			}
			if (myPatient != null) {
				if (myPatient.getImNickName() != null) {
					patient_name_tv.setText(myPatient.getImNickName());
				}
				if (myPatient.getImUserImage() != null) {
					GlideUtils.display(context, patient_head_iv, myPatient.getImUserImage(),
							R.drawable.ic_circle_contact_default);
				}
			}
			if (clidNum != null) {
				telephone_clid_tv.setText(clidNum);
			}
			open_tele_tv.setVisibility(View.VISIBLE);
			open_tele_tv.setText("开始通话");
			break;
		case 1:// 1-可拨打（有预约） 显示预约时间和通话时长
			telephone_cont_ll.setVisibility(View.VISIBLE);
			if (user != null) {
				if (user.getFullName() != null) {
					doc_name_tv.setText(user.getFullName());
				}
				if (user.getUserImg() != null) {
					GlideUtils.display(context, doc_head_iv, user.getUserImg(),
							R.drawable.ic_circle_contact_default);
				}
			}
			if (myPatient != null) {
				if (myPatient.getImNickName() != null) {
					patient_name_tv.setText(myPatient.getImNickName());
				}
				if (myPatient.getImUserImage() != null) {
					GlideUtils.display(context, patient_head_iv, myPatient.getImUserImage(),
							R.drawable.ic_circle_contact_default);
				}
			}
			if (clidNum != null) {
				telephone_clid_tv.setText(clidNum);
			}
			// The upper row shows the appointment range and the lower row the booked length, so 10
			// becomes 10分钟.
			telephone_result_ll.setVisibility(View.VISIBLE);
			upitem_tt_tv.setText("预约时间");
			down_tt_tv.setText("通话时长");
			upitem_tv.setText(orderTimeRange);
			down_num_tv.setText(orderTimeLength + timeDw);
			open_tele_tv.setVisibility(View.VISIBLE);
			open_tele_tv.setText("开始通话");
			break;
		case 2:// 系统正在呼叫双方 提示 ：系统正在呼叫双方
			telephone_tips_ll.setVisibility(View.VISIBLE);
			telephone_cont_ll.setVisibility(View.VISIBLE);
			telephone_fail_tv.setText("系统正在呼叫双方");
			telephone_fail_tv.setVisibility(View.VISIBLE);
			telephone_fail_tips_tv.setVisibility(View.GONE);
			break;
		case 3:// 3-通话成功 无开始通话按钮
			telephone_tips_ll.setVisibility(View.VISIBLE);
			telephone_cont_ll.setVisibility(View.VISIBLE);
			telephone_fail_tv.setText("通话成功");
			telephone_fail_tv.setVisibility(View.VISIBLE);
			telephone_fail_tips_tv.setVisibility(View.GONE);
			telephone_result_ll.setVisibility(View.VISIBLE);
			upitem_tt_tv.setText("通话时长");
			down_tt_tv.setText("收入金额");
			down_num_tv.setText(orderMoney + moneyDw);
			// Splits seconds into minutes and remainder, so 125 gives 2分5秒.
			upitem_tv.setText(realTimeLength / 60 + timeDwMinute + realTimeLength % 60 + timeDwSecond);
			// Only state 3 sets these row visibilities: the call length row stays and the income
			// row is hidden.
			upitem_rl.setVisibility(View.VISIBLE);
			down_rl.setVisibility(View.GONE);
			break;
		case 4:// 4-通话成功（有预约） 无开始通话按钮
			telephone_tips_ll.setVisibility(View.VISIBLE);
			telephone_cont_ll.setVisibility(View.VISIBLE);
			telephone_fail_tv.setText("通话成功");
			telephone_fail_tv.setVisibility(View.VISIBLE);
			telephone_fail_tips_tv.setVisibility(View.GONE);
			telephone_result_ll.setVisibility(View.VISIBLE);
			upitem_tt_tv.setText("通话时长");
			down_tt_tv.setText("收入金额");
			down_num_tv.setText(orderMoney + moneyDw);
			upitem_tv.setText(realTimeLength / 60 + timeDwMinute + realTimeLength % 60 + timeDwSecond);
			break;
		// Both not-connected variants look the same. The retry button leads back to a dial through
		// onClick.
		case 5:// 5-暂未接通（无预约）
		case 6:// 6-暂未接通（有预约）
			telephone_tips_ll.setVisibility(View.VISIBLE);
			telephone_cont_ll.setVisibility(View.VISIBLE);
			telephone_fail_tv.setText("暂未接通");
			telephone_fail_tips_tv.setText("抱歉，暂时无法接通该用户，请稍后重新拨打");
			telephone_fail_tv.setVisibility(View.VISIBLE);
			telephone_fail_tips_tv.setVisibility(View.VISIBLE);
			open_tele_tv.setVisibility(View.VISIBLE);
			open_tele_tv.setText("再次拨打");
			break;
		case 7:
			// 暂未接通 (已下单，申请退款状态)
			telephone_tips_ll.setVisibility(View.VISIBLE);
			// backdown_iv is shown instead of the contact section, which stays hidden.
			backdown_iv.setVisibility(View.VISIBLE);
			telephone_fail_tv.setText("暂未接通");
			telephone_fail_tips_tv.setText("抱歉，暂时无法接通该用户。该订单已进入退款流程");
			telephone_fail_tv.setVisibility(View.VISIBLE);
			telephone_fail_tips_tv.setVisibility(View.VISIBLE);
			telephone_result_ll.setVisibility(View.VISIBLE);
			upitem_tt_tv.setText("通话时长");
			down_tt_tv.setText("退款金额");
			down_num_tv.setText(orderMoney + moneyDw);
			upitem_tv.setText("未接通");
			open_tele_tv.setVisibility(View.VISIBLE);
			// In this state onClick runs docBackMoneyToHttp from the button.
			open_tele_tv.setText("完成");
			break;
		case 8:
			// 8-获取结果状态
			telephone_tips_ll.setVisibility(View.VISIBLE);
			telephone_cont_ll.setVisibility(View.VISIBLE);
			telephone_fail_tv.setText("获取结果状态");
			telephone_fail_tv.setVisibility(View.VISIBLE);
			telephone_fail_tips_tv.setVisibility(View.GONE);
			prcgressbar.setVisibility(View.VISIBLE);
			break;
		case 9:
			// 9-接通失败（调用退款接口，退款中）
			telephone_tips_ll.setVisibility(View.VISIBLE);
			backdown_iv.setVisibility(View.VISIBLE);
			telephone_fail_tv.setText("暂未接通");
			telephone_fail_tips_tv.setText("抱歉，暂时无法接通该用户。该订单已进入退款流程");
			telephone_fail_tv.setVisibility(View.VISIBLE);
			telephone_fail_tips_tv.setVisibility(View.VISIBLE);
			telephone_result_ll.setVisibility(View.VISIBLE);
			upitem_tt_tv.setText("通话时长");
			down_tt_tv.setText("退款金额");
			down_num_tv.setText(orderMoney + moneyDw);
			upitem_tv.setText("未接通");
			// The button is hidden and the progress bar shown while the refund request runs.
			// onClick also ignores state 9, so no second refund can be started from here.
			open_tele_tv.setVisibility(View.GONE);
			prcgressbar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取患者详细信息和中心号码
	 */
	private void getPatientDetailAndClidNum() {
		// With no network only a toast appears, and the screen stays in state -1 with its progress
		// bar.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			new Thread(() -> {
				try {
					// Both calls share one try, so an exception from the patient request also
					// skips the central number. That leaves clidNum null, and onClick then ignores
					// dial taps.
					myPatient = CasesConn.getPatientDetial(patientId);
					clidNum = MyserviceTelephoneConn.getClidFromHttp();

					// Each entry with servicetype 2 overwrites the order fields, so the last such
					// entry wins. When there is none, the defaults stay and hasYuyue stays false.
					if (myPatient != null && myPatient.getMapbeanList() != null && myPatient.getMapbeanList().size() > 0) {
						for (int i = 0; i < myPatient.getMapbeanList().size(); i++) {
							PatientMapbean mapbean = myPatient.getMapbeanList().get(i);
							if (mapbean.getServicetype() == 2) {
								// phonetype 为0 是直接拨打，没有预约时间；否则是预约后拨打
								if (mapbean.getPhonetype() != 0) {
									hasYuyue = true;
									if (mapbean.getServicedate() != null) {
										orderTimeRange = Tets.getTimeresult(mapbean.getServicedate(), 2);
									}
									orderTimeLength = mapbean.getPhonetime();
									orderMoney = mapbean.getServicenum() * mapbean.getPhonetime();
									orderNo = mapbean.getOrderNo();

								} else {
									hasYuyue = false;
									orderTimeRange = "直接拨打";
									orderTimeLength = mapbean.getPhonetime();
									orderMoney = mapbean.getServicenum() * mapbean.getPhonetime();
									orderNo = mapbean.getOrderNo();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block renders state 0 or 1 even after a failure, so the screen
					// leaves loading with whatever data arrived.
					if (!isFinishing() && !isDestroyed()) {
						runOnUiThread(() -> {
							if (hasYuyue) {
								if (orderNo != null && !orderNo.equals("")) {
									// Restores the flag from preferences, so an unconnected call
									// on an order that was already dialed leads to the refund
									// state.
									secondTime = spu.loadBooleanPrefer("secondTime" + userId + orderNo);
								}
								fromStausToWidget(1);
							} else {
								fromStausToWidget(0);
							}
						});
					}
				}
			}).start();
		}

	}

	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.btn1_iv) {
			TelephoneToPatientActivity.this.finish();

		} else if (i == R.id.open_tele_tv) {
			switch (status) {
			case 0:// 0-可拨打（无预约）
			case 1:// 1-可拨打（有预约）
				// 拨打
				if (user == null || user.getUserPhone() == null) {
					return;
				} else if (myPatient == null || myPatient.getPhoneNum() == null) {
					return;
				} else if (clidNum == null) {
					return;
				}
				// 系统正在呼叫双方
				fromStausToWidget(2);
				// 医生拨打给患者
				docTelephonePatientByClidNum(user.getUserPhone(), myPatient.getPhoneNum());
				break;
			case 5:// 5-暂未接通（无预约）
			case 6:// 6-暂未接通（有预约）
				// 拨打
				if (user == null || user.getUserPhone() == null) {
					return;
				} else if (myPatient == null || myPatient.getPhoneNum() == null) {
					return;
				} else if (clidNum == null) {
					return;
				}
				// 系统正在呼叫双方
				fromStausToWidget(2);
				// 医生拨打给患者
				docTelephonePatientByClidNum(user.getUserPhone(), myPatient.getPhoneNum());

				break;
			// Only state 7 offers the refund. States 2, 3, 4, 8 and 9 ignore the button.
			case 7:
				// 完成，申请退款
				docBackMoneyToHttp();
				break;
			case 2:
			case 3:
			case 4:
			case 8:
			case 9:
			default:
				break;
			}

		}
	}

	/**
	 * 医生拨打给患者
	 * 
	 * @param userPhone
	 * @param patientPhone
	 */
	private void docTelephonePatientByClidNum(final String userPhone, final String patientPhone) {
		// With no network no request is made, and the screen stays in state 2, which onClick set
		// before this call.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			new Thread(() -> {
				// Saved before the request is sent and keyed by user and order. Any later check
				// for this order then sees that a dial was already tried; this dial's result is
				// judged by the value saved before it.
				secondTime = spu.loadBooleanPrefer("secondTime" + userId + orderNo);
				spu.save("secondTime" + userId + orderNo, Boolean.valueOf(true));
				try {
					// An exception leaves requestId unchanged. It is null before a dial, because
					// it starts null and is cleared after each processed result.
					requestId = MyserviceTelephoneConn.docToPatientByPhoneFromHttp(userPhone, patientPhone, userId + "",
							patientId, orderTimeLength, orderNo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// When no id came back, the screen returns to the dialable state. Otherwise it
				// stays in state 2 until getTelephoneStaus polls with the new id.
				if (requestId == null && !isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> fromStausToWidget(hasYuyue ? 1 : 0));
				}
			}).start();
		}

	}

	/**
	 * 获取通话结果
	 */
	private void getTelephoneStaus() {
		// onResume calls this each time, so nothing happens until a dial has stored an id.
		if (requestId == null) {
			return;
		}
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// 8-获取结果状态
			fromStausToWidget(8);
			new Thread(() -> {
				try {
					// Polls with no delay until a non-null result. Only an exception ends the loop
					// with the bean still null.
					boolean needFor = true;
					while (needFor) {
						telephoneStatusBean = MyserviceTelephoneConn.docToPatientByPhoneFromHttp(requestId);
						if (telephoneStatusBean != null) {
							needFor = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (!isFinishing() && !isDestroyed()) {
						runOnUiThread(() -> {
							// 通话成功判断 ：主叫、被叫的开始和结束时间都有值，且通话时长大于0
							if (telephoneStatusBean != null) {
								boolean starthhMMss = (telephoneStatusBean.getCallerstime() != null
										&& !telephoneStatusBean.getCallerstime().equals(""));
								boolean endhhMMss = (telephoneStatusBean.getCalleretime() != null
										&& !telephoneStatusBean.getCalleretime().equals(""));
								boolean starthhCallMMss = (telephoneStatusBean.getCalledstime() != null
										&& !telephoneStatusBean.getCalledstime().equals(""));
								boolean endhhCallMMss = (telephoneStatusBean.getCalledetime() != null
										&& !telephoneStatusBean.getCalledetime().equals(""));

								// A call counts as successful only when all four timestamps are
								// non-empty and the duration is positive. For example, a duration
								// of 0 with all times set still goes to a not-connected state.
								if (starthhMMss && endhhMMss && starthhCallMMss && endhhCallMMss
										&& telephoneStatusBean.getDuration() > 0) {
									realTimeLength = telephoneStatusBean.getDuration();
									if (hasYuyue) {
										fromStausToWidget(4);
									} else {
										fromStausToWidget(3);
									}
								} else {
									if (hasYuyue) {
										// An unconnected call with an appointment goes to refund
										// only if this order had been dialed before this attempt.
										// A first failure offers a retry instead.
										if (secondTime) {
											fromStausToWidget(7);
										} else {
											fromStausToWidget(6);
										}
									} else {
										fromStausToWidget(5);
									}
								}
								// Clearing both makes later onResume calls skip polling until the
								// next dial stores an id.
								requestId = null;
								telephoneStatusBean = null;
							} else {
								// A null result, left by an exception, schedules another full poll
								// through processHandlerMessage, which shows state 8 again.
								handler.sendEmptyMessage(-1);
							}

						});
					}
				}
			}).start();
		}

	}

	/**
	 * Stays -1 if the refund call throws, so only a returned 0 counts as success.
	 */
	int backmoneyStatus = -1;

	/**
	 * 通话失败请求按钮调用,申请退款
	 */
	private void docBackMoneyToHttp() {
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// State 9 is shown before the request so the button is gone while it runs.
			fromStausToWidget(9);
			new Thread(() -> {
				try {
					backmoneyStatus = -1;
					backmoneyStatus = MyserviceTelephoneConn.teleFailAndBackMoneyToHttp(userId + "", orderNo);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (!isFinishing() && !isDestroyed()) {
						runOnUiThread(() -> {
							// Success closes the screen. Any other code, or an exception, returns
							// to state 7 so the refund can be tried again.
							if (backmoneyStatus == 0) {
								Toast.makeText(context, "退款成功", Toast.LENGTH_LONG).show();
								TelephoneToPatientActivity.this.finish();
							} else {
								Toast.makeText(context, "退款失败", Toast.LENGTH_LONG).show();
								fromStausToWidget(7);
							}

						});
					}
				}
			}).start();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reloaded here, except while a dial is running or its result is being
		// fetched, so the value saved by the current dial is not taken as an earlier try.
		if (status != 2 && status != 8 && orderNo != null && !orderNo.equals("")) {
			secondTime = spu.loadBooleanPrefer("secondTime" + userId + orderNo);
		}
		// Also runs on the first resume after onCreate, where requestId is still null, so nothing
		// is polled.
		getTelephoneStaus();

	}

	@Override
	public void processHandlerMessage(Message msg) {
		int what = msg.what;
		// -1 is the retry request sent when a poll ended without a result.
		if (what == -1) {
			getTelephoneStaus();
		}
	}
}
