/*
 * Lets a doctor choose the setting for one of four services and saves it to the server. The "from"
 * extra picks the service: 1 free follow-up, 2 image-text consult, 3 phone consult, 4 private
 * doctor. The option list loads on a worker thread in initData and reaches the UI through the
 * handler as message 11 or -11, where processHandlerMessage fills the main list and restores the
 * value passed in setNum. Row taps, the custom-value dialog and the weekday time dialog update
 * shared fields such as selectType, selectNum, customizeNum and phonetimeList, along with the
 * adapters' selection and hasSeted count. On leaving, onback uses those fields to either finish or
 * call submitServiceSettings, which posts the data on another worker thread whose result, message
 * 5 or -5, closes the page.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.Mapbean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.MysetListAndMessage;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PhoneSetBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PhoneTimeBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.WeekTimeSetBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter.MyServiceSetAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter.MyServiceSetPhoneAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter.MyServiceSetPhoneTimeAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.MyserviceConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的服务设置
 */
public class MyServiceSetActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener,PopSetFragment.DialogListener,PopSetTimeFragment.TimeDialogListener{

	private TextView dicription_tv;
	private ExpandFullListView mMylistview;
	private ExpandFullListView mMylistview_phonetype,mMylistview_phonetime;
	private MyServiceSetAdapter myServiceSetAdapter;
	private MyServiceSetPhoneAdapter myServiceSetPhoneAdapter;
	private MyServiceSetPhoneTimeAdapter myServiceSetPhoneTimeAdapter;
	private User user;

	private LinearLayout phoneset_ll,phonetimeset_ll;
	private ProgressBar progress_bar;
	private RelativeLayout loadlay_rl;
	private TextView nodate_tv;
	private LinearLayout content_ll;

	/**
	 * Service kind from the intent, 1 to 4; it picks the texts in initInstance, the dataType sent
	 * on save (from minus one) and whether the phone sections apply (3).
	 */
	private int from;
	
	/**
	 * Rows of the main option list; starts empty, is replaced by the server list in initData, and
	 * is copied into the adapter on message 11.
	 */
	private List<Mapbean> list_all = new ArrayList<Mapbean>();
	/**
	 * One entry per weekday, index 0 (Sunday) to 6, each with worktype 0 (not set), 1 (time range
	 * set) or 2 (rest); submitServiceSettings reads worktype and times from here.
	 */
	List<PhoneTimeBean> phonetimeList = new ArrayList<>();

	/**
	 * Unit text appended to shown values; set per service in initInstance to the same string as
	 * editHintStr.
	 */
	private String danwei = "";
	private String editHintStr = "";
	private String headtxt = "患者-服务";
	private String titletxt = "请设置免费随访时间";
	/**
	 * Meaning of the chosen main row: 1 a fixed value, 2 key -1, 3 key 0 (phone section hidden,
	 * booking check skipped on save), 0 a custom value confirmed in the dialog.
	 */
	private int selectType = -1;
	/**
	 * Main-list row last tapped, or -1 when none was tapped or the custom dialog was cancelled;
	 * onback reads -1 as an unchanged service value.
	 */
	private int selectTypeClick = -1;
	/**
	 * This and phoneTimeClick hold the last tapped call-mode and weekday rows; onback only
	 * compares them with -1 to detect phone-setting edits.
	 */
	private int phoneTypeClick = -1;
	private int phoneTimeClick = -1;
	/**
	 * Value sent as datavalue on save: the tapped row's key, replaced by customizeNum for a custom
	 * row or by setNum when only phone settings changed.
	 */
	private int selectNum = 0;
	private PhoneSetBean phoneSetBean;
	/**
	 * Previously saved value from the intent, as text; may be null, "null" or "0".
	 */
	private String setNum;

	/**
	 * Number entered in the custom dialog; 0 means none was entered, and onback then closes
	 * without saving.
	 */
	private int customizeNum;
	private String dicriptiontxt = "";

	/**
	 * Worker threads and dialog callbacks post here using the codes processHandlerMessage switches
	 * on: 11/-11 for loading, 1/2 for the custom dialog, 5/-5 for saving.
	 */
	private Handler handler = new WeakHandler(this);
	
	/**
	 * Spinner shown while saving; dismissed when the save thread ends and again in onDestroy.
	 */
	public ProgressDialog mydialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service_set);

		
		// Intent data is read first because initInstance branches on from and phoneSetBean, and
		// initWidget needs the adapters and texts that initInstance creates.
		getIntentData();

		initInstance();
		initWidget();
		initUserData();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Defaults to 1 (free follow-up) when the extra is missing.
		from = getIntent().getIntExtra("from", 1);
		setNum = getIntent().getStringExtra("setNum");
		// Saved phone-consult settings; null when none were passed, and then every weekday starts
		// unset.
		phoneSetBean = getIntent().getParcelableExtra("phoneSet");
	}
	
	
	@Override
	protected void initInstance() {
		super.initInstance();
		
		try {
			// If the lookup throws, user stays null.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sets header, unit and prompt per service; a value outside 1 to 4 keeps the defaults
		// declared on the fields.
		switch (from) {
		case 1:
			headtxt = "免费随访";
			danwei = editHintStr = context.getString(R.string.free_meet_dw);
			titletxt = "请设置免费随访时间";
			break;
		case 2:
			headtxt = "图文咨询";
			danwei = editHintStr = context.getString(R.string.img_ask_dw);
			titletxt = "请设置图文咨询价格";
			break;
		case 3:
			headtxt = "电话咨询";
			danwei = editHintStr = context.getString(R.string.phone_ask_dw);
			titletxt = "请设置电话咨询价格";
			break;
		case 4:
			headtxt = "私人医生";
			danwei = editHintStr = context.getString(R.string.private_doc_dw);
			titletxt = "请设置私人医生价格";
			break;
		}
		
		// Built on the still-empty list_all; rows are added only after loading succeeds.
		myServiceSetAdapter = new MyServiceSetAdapter(from,
				R.layout.myservice_set_item, list_all);
		
		//3-电话咨询，需要设置电话咨询方式，并单独设置各天的咨询时间段
		List<String> list = new ArrayList<>();
		// Row order defines the call-mode codes sent as phoneSetvalue: 0 direct call only, 1
		// booking only, 2 direct call or booking; resetPhoneTimeLayout uses the same indices.
		list.add("仅直接拨打");
		list.add("仅预约");
		list.add("仅直接拨打或预约");
		
		myServiceSetPhoneAdapter = new MyServiceSetPhoneAdapter(from, R.layout.myservice_set_item, list);

		if(phoneSetBean!=null) {
			String phoneType = phoneSetBean.getPhoneType();
			// The saved phoneType text is parsed as that row index, so "1" preselects booking
			// only; non-numeric text makes new Integer throw NumberFormatException.
			int pt = new Integer(phoneType);
			myServiceSetPhoneAdapter.setSelectIndex(pt);
		}

		// Sunday sits at index 0, so list position, weekday key and wx index are the same number.
		String[] wx = {"日","一","二","三","四","五","六"};
		int hasSeted = 0;

		// For each weekday, the first saved entry whose key equals the day is used. Example: saved
		// entries key 1 with 9:00 to 12:00 and key 0 marked rest give Sunday worktype 2, Monday
		// worktype 1, the other five days worktype 0, and hasSeted 1.
		for(int i=0;i<7;i++) {
			ArrayList<WeekTimeSetBean> weekTimelist = null;
			if(phoneSetBean!=null) {
				weekTimelist = phoneSetBean.getWeekTimelist();
			}
			WeekTimeSetBean weekTimeSetBean = null;
			if(weekTimelist!=null&&weekTimelist.size()>0) {
				for(int j=0;j<weekTimelist.size();j++) {
					if(i == weekTimelist.get(j).getKey()) {
						weekTimeSetBean = weekTimelist.get(j);
						break;
					}
				}
			}
			if(weekTimeSetBean!=null) {
				// A stime of "休息" marks a rest day. This is the same marker submitServiceSettings()
				// writes for worktype 2, so saved rest days come back as rest.
				if(weekTimeSetBean.getStime().equals("休息")) {
					PhoneTimeBean phoneTimeBean = new PhoneTimeBean(i,"星期"+wx[i],"","",2);
					phonetimeList.add(phoneTimeBean);
				}else {
					PhoneTimeBean phoneTimeBean = new PhoneTimeBean(i,"星期"+wx[i], weekTimeSetBean.getStime(),weekTimeSetBean.getEtime(),1);
					phonetimeList.add(phoneTimeBean);
					hasSeted++;
				}
			}else{
				// No saved entry for this day: worktype 0, which submitServiceSettings leaves out
				// of the JSON.
				PhoneTimeBean phoneTimeBean = new PhoneTimeBean(i,"星期"+wx[i],"","",0);
				phonetimeList.add(phoneTimeBean);
			}

		}

		myServiceSetPhoneTimeAdapter = new MyServiceSetPhoneTimeAdapter(from, R.layout.myservice_set_item, phonetimeList);
		//记录已设置有效时间段的天数
		myServiceSetPhoneTimeAdapter.setHasSeted(hasSeted);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView backImg = findViewById(R.id.btn1_iv);
		backImg.setImageResource(R.drawable.gdl_blue_back);
		backImg.setVisibility(View.VISIBLE);
		TextView headTv = findViewById(R.id.title);
		headTv.setTextColor(Color.parseColor("#000000"));
		headTv.setVisibility(View.VISIBLE);
		headTv.setText(headtxt);
		backImg.setOnClickListener(this);
		
		set_title_tv = findViewById(R.id.set_title_tv);
		set_title_tv.setText(titletxt);
		
		nodate_tv = findViewById(R.id.nodate_tv);
		content_ll = findViewById(R.id.content_ll);
		loadlay_rl = findViewById(R.id.loadlay_rl);
		progress_bar = findViewById(R.id.progress_bar);
		
		phoneset_ll = findViewById(R.id.phoneset_ll);
		phonetimeset_ll = findViewById(R.id.phonetimeset_ll);
		
		dicription_tv = findViewById(R.id.dicription_tv);
		// Still empty here; the loaded description is set on message 11 or -11.
		dicription_tv.setText(dicriptiontxt);
		mMylistview = findViewById(R.id.mylistview);
		mMylistview.setAdapter(myServiceSetAdapter);
		// All three lists share this activity as click listener; onItemClick tells them apart by
		// the list's view id.
		mMylistview.setOnItemClickListener(this);
		
		mMylistview_phonetype = findViewById(R.id.mylistview_phonetype);
		mMylistview_phonetype.setAdapter(myServiceSetPhoneAdapter);
		mMylistview_phonetype.setOnItemClickListener(this);
		
		mMylistview_phonetime = findViewById(R.id.mylistview_phonetime);
		mMylistview_phonetime.setAdapter(myServiceSetPhoneTimeAdapter);
		mMylistview_phonetime.setOnItemClickListener(this);
		
	}

	@Override
	protected void initUserData() {
		super.initUserData();
	}

	@Override
	protected void initData() {
		// The network call runs off the main thread; its results reach the UI only through the
		// handler.
		new Thread(() -> {
			try {
				MysetListAndMessage sd = MyserviceConn
						.getSettingdataFromHttp(userId + "", token, from);
				if (sd.getDatamsg()!=null) {
					dicriptiontxt = sd.getDatamsg();
				}
				// If the call throws, list_all keeps its earlier contents (empty on first load)
				// and the finally block reports -11; a null list also reports -11.
				list_all = sd.getSetlist();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Exactly one message is sent, whether the fetch succeeded or threw.
				if (list_all != null && list_all.size() > 0) {
					handler.sendEmptyMessage(11);
				} else {
					handler.sendEmptyMessage(-11);
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			onback();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		switch (parent.getId()) {
		case R.id.mylistview: {
			// Service options and call mode can be changed only when attestation is 2; otherwise
			// the user is offered the certification page.
			if(user.getAttestation() == 2) {
				selectTypeClick = position;
				if(from == 3)
					phoneset_ll.setVisibility(View.VISIBLE);

				if (myServiceSetAdapter.getCount() >= position) {
					selectType = 1;
					// Row keys carry the meaning: -2 custom value, -1 and 0 special options,
					// positive numbers the value itself. selectType starts as 1 and is narrowed by
					// key.
					selectNum = myServiceSetAdapter.getItem(position).getKey();
					if (selectNum == -2) {
						// For a custom row selectType stays 1 until the dialog returns a number
						// (message 1 sets it to 0), and selectNum stays -2 so onback sends
						// customizeNum instead.
						popSetDialogFragment(from);
					} else if (selectNum == -1) {
						selectType = 2;
						if(from == 3)
							phoneset_ll.setVisibility(View.VISIBLE);
					} else if (selectNum == 0) {
						// Key 0 hides the phone section, and selectType 3 makes
						// submitServiceSettings skip the booking-time check.
						phoneset_ll.setVisibility(View.GONE);
						selectType = 3;
					} else if (selectNum > 0) {
						selectType = 1;
					}
					myServiceSetAdapter.setSelectIndex(position);
					myServiceSetAdapter.notifyDataSetChanged();
				}
			}else {
				checkAndshowDialogRenzheng();
			}
		}
		break;
		case R.id.mylistview_phonetype:{
			if(user.getAttestation() == 2) {
				phoneTypeClick = position;
				myServiceSetPhoneAdapter.setSelectIndex(position);
				myServiceSetPhoneAdapter.notifyDataSetChanged();
				// Booking modes 1 and 2 reveal the weekday time list; mode 0 hides it.
				resetPhoneTimeLayout(position);
			}else {
				checkAndshowDialogRenzheng();
			}
		}
		break;
		case R.id.mylistview_phonetime:{
			// Row position is the weekday index; it is passed to the time dialog and comes back in
			// getTimeDialogListenerSetResult or rest.
			phoneTimeClick = position;

			popWeekTimeSetDialogFragment(position);

		}
		break;
		}

	}

	/**
	 * 根据设置的通讯方式，展示是否需要设置预约时间
	 * @param selecttype
	 */
	private void resetPhoneTimeLayout(int selecttype) {
		// Example: choosing booking only (index 1) shows the weekday time area, while index 0 or
		// any other value outside 1 and 2 hides it.
		switch(selecttype) {
			case 0:
				//仅拨打时，不做预约设置
				phonetimeset_ll.setVisibility(View.GONE);
				break;
			case 1:
				//仅预约时，展示预约时间设置的区域
				phonetimeset_ll.setVisibility(View.VISIBLE);
				break;
			case 2:
				//直接拨打或预约 时，展示预约时间设置的区域
				phonetimeset_ll.setVisibility(View.VISIBLE);
				break;
			default:
				phonetimeset_ll.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 设置每天的电话咨询时间段
	 * @param position
	 */
	private void showDialogPhoneTime(final int position) {
		// Two pickers share one dialog: the start panel shows first, and the first change to the
		// start time swaps to the end panel; both start at the current time in 24-hour view.
		View view = LayoutInflater.from(this).inflate(R.layout.myservice_set_phonetime, null);
		Calendar calendar = Calendar.getInstance();
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.st_tp);
		final LinearLayout start_ll = view.findViewById(R.id.starttime_ll);
		final LinearLayout end_ll = view.findViewById(R.id.endtime_ll);

		start_ll.setVisibility(View.VISIBLE);
		end_ll.setVisibility(View.GONE);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));


		timePicker.setIs24HourView(true);
		final TimePicker et_tp = view.findViewById(R.id.et_tp);
		et_tp.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		et_tp.setCurrentMinute(calendar.get(Calendar.MINUTE));
		et_tp.setIs24HourView(true);
		timePicker.setOnTimeChangedListener((v,hourOfDay,minute)->{
			start_ll.setVisibility(View.GONE);
			end_ll.setVisibility(View.VISIBLE);
		});

		AlertDialog.Builder setPhoneTimeDialog = new AlertDialog.Builder(this);
		setPhoneTimeDialog.setTitle("设置预约时间范围");
		setPhoneTimeDialog.setView(view);
		setPhoneTimeDialog.setPositiveButton("确定", (dialog,which)->{
			//设置预约时间
			int worktype = myServiceSetPhoneTimeAdapter.getItem(position).getWorktype();
			// As in getTimeDialogListenerSetResult, a day adds to hasSeted only when it first
			// becomes worktype 1.
			if(worktype != 1) {
				//原来未设置时间，将设置数量加一
				int hassetCount = myServiceSetPhoneTimeAdapter.getHasSeted();
				hassetCount = hassetCount+1;
				myServiceSetPhoneTimeAdapter.setHasSeted(hassetCount);
			}
			// Hour and minute are joined unpadded, so 9:05 is stored as "9:5".
			String stime = timePicker.getCurrentHour()+":" + timePicker.getCurrentMinute();
			String etime = et_tp.getCurrentHour()+":" + et_tp.getCurrentMinute();
			myServiceSetPhoneTimeAdapter.getItem(position).setStartTime(stime);
			myServiceSetPhoneTimeAdapter.getItem(position).setEndTime(etime);
			myServiceSetPhoneTimeAdapter.getItem(position).setWorktype(1);
			myServiceSetPhoneTimeAdapter.notifyDataSetChanged();
		});

		setPhoneTimeDialog.setNeutralButton("休息", (dialog,which)->{
			//设置星期休息
			int worktype = myServiceSetPhoneTimeAdapter.getItem(position).getWorktype();
			// Only a day that had a time range lowers the count; its start and end texts stay on
			// the item but are replaced by the rest marker on save.
			if(worktype == 1) {
				//原来已设置时间，改为休息
				int hassetCount = myServiceSetPhoneTimeAdapter.getHasSeted();
				hassetCount = hassetCount - 1;
				myServiceSetPhoneTimeAdapter.setHasSeted(hassetCount);
			}

			myServiceSetPhoneTimeAdapter.getItem(position).setWorktype(2);
			myServiceSetPhoneTimeAdapter.notifyDataSetChanged();
		});
		setPhoneTimeDialog.setNegativeButton("取消", null);
		AlertDialog dialog = setPhoneTimeDialog.create();
		dialog.show();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Opens the certification page with reset true and attesType 4 under request code 1.
	 */
	private void checkAndshowDialogRenzheng() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("开通此服务只针对医生用户，请先进行实名认证。");
		builder.setPositiveButton("去认证", (dialog,which)->{
			Intent it = new Intent(context,AttestationActivity.class);
			it.putExtra("reset",true);
			it.putExtra("attesType", 4);
			startActivityForResult(it, 1);
		});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void popSetDialogFragment(int from) {
		PopSetFragment editNameDialog = new PopSetFragment();
		Bundle arg = new Bundle();
		arg.putString("editHintStr", editHintStr);
		arg.putInt("from", from);
		// Free follow-up asks for a time, the other services for a price; the hint is the
		// service's unit.
		if(from == 1) {
			arg.putString("title", "自定义时间");
		}else {

			arg.putString("title", "自定义价格");
		}
		editNameDialog.setArguments(arg);
		editNameDialog.show(getSupportFragmentManager(), "tag");
		editNameDialog.setDialogLisener(this);
		
	}

	/**
	 * 为电话咨询时间展示Dialog
	 * @param position
	 */
	private void popWeekTimeSetDialogFragment(int position) {
		// The weekday position travels in the arguments so the dialog's callbacks can name which
		// day to update.
		PopSetTimeFragment editTimeDialog = new PopSetTimeFragment();
		Bundle arg = new Bundle();
		arg.putInt("position",position);
		editTimeDialog.setArguments(arg);
		editTimeDialog.show(getSupportFragmentManager(), "tag");
		editTimeDialog.setDialogLisener(this);
	}

	@Override
	public void getDialogListenerSetResult(int num,int from) {
		// Moves the entered number to the UI thread as message 1, carried in arg1.
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = num;
		handler.sendMessage(msg);		
	}

	@Override
	public void cancle() {
		// Cancel posts message 2, which clears the main selection.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			// Save succeeded: the page closes with result code 1; on failure (-5) it closes with
			// no result set.
			case 5:
				Toast.makeText(context, "设置成功!", Toast.LENGTH_LONG).show();
				setResult(1);
				finish();
				break;
			case -5:
				Toast.makeText(context, "设置失败!", Toast.LENGTH_LONG).show();
				finish();
				break;
			// Custom value confirmed: row 0 is selected, selectType becomes 0 and the number is
			// shown with the unit. Example: 50 for image-text consult shows "¥50" followed by the
			// unit; free follow-up omits the currency sign.
			case 1:
				if (from == 3)
					phoneset_ll.setVisibility(View.VISIBLE);

				customizeNum = msg.arg1;
				selectType = 0;
				myServiceSetAdapter.setSelectIndex(0);
				if (from == 1) {
					myServiceSetAdapter.setSetValue(customizeNum + danwei);
				} else {
					myServiceSetAdapter.setSetValue("¥" + customizeNum + danwei);
				}
				myServiceSetAdapter.notifyDataSetChanged();
				break;
			// Custom dialog cancelled: selectTypeClick returns to -1, so onback treats the service
			// value as unchanged.
			case 2:
				selectTypeClick = -1;
				myServiceSetAdapter.setSelectIndex(-1);
				myServiceSetAdapter.notifyDataSetChanged();
				break;
			// Load succeeded: fills the description, sets the phone sections, restores the saved
			// selection, then adds the rows.
			case 11:
				dicription_tv.setText(dicriptiontxt);
				if(phoneSetBean!=null) {
					//进入界面后先判断是否选择电话咨询
					phoneset_ll.setVisibility(View.VISIBLE);
					// The time area appears only when call mode is not 0 and at least one weekday
					// entry was saved.
					if(phoneSetBean.getPhoneType().equals("0")||phoneSetBean.getWeekTimelist()==null||phoneSetBean.getWeekTimelist().size()<=0) {
						//当咨询方式为0时，不显示预约时间设置的区域
						//当咨询方式没有预约时间时，不显示预约时间设置的区域
						phonetimeset_ll.setVisibility(View.GONE);
					}else {
						phonetimeset_ll.setVisibility(View.VISIBLE);
					}
				}else {
					phoneset_ll.setVisibility(View.GONE);
				}

				if(from == 3) {
					// For phone consult, a saved value other than "0" shows the phone section even
					// when no phone settings were passed.
					if(setNum!=null&&!setNum.equals("0")) {
						phoneset_ll.setVisibility(View.VISIBLE);
					}
				}

				content_ll.setVisibility(View.VISIBLE);
				loadlay_rl.setVisibility(View.GONE);
				// 设置自定义项
				if (setNum != null && !setNum.equals("")
						&& !setNum.equals("null")) {
					// Example: setNum "30" with a row keyed 30 selects that row and clears the
					// custom text; without a match, "30" plus the unit is shown as the custom
					// value, with no currency sign here.
					String setNumStr = setNum + danwei;
					int startidx = 1;
					if (from == 1) {
						startidx = 0;
					}

					int pos = -1;
					for (int i = 0; i < list_all.size(); i++) {
						Mapbean mapbean = list_all.get(i);
						// The comparison is on text, so setNum must equal the key's decimal form
						// exactly.
						if (mapbean != null && setNum.equals(mapbean.getKey()+"")) {// 匹配出配置过的值

							pos = i;
							Log.i("CVCVCV", "setStr=" + setNumStr
									+ ",mapbean.getValue().substring(startidx)="
									+ mapbean.getValue().substring(startidx));

							break;
						}
					}
					if (pos != -1) {
						myServiceSetAdapter.setSelectIndex(pos);
						myServiceSetAdapter.setSetValue("");
					} else {
						myServiceSetAdapter.setSetValue(setNumStr + "");
					}
				}

				// Rows are added after the selection is set, since the adapter was built on the
				// earlier empty list.
				myServiceSetAdapter.addAll(list_all);
				break;
                // Load failed or returned no rows: the content stays hidden and the empty-state
                // text replaces the spinner.
                case -11:
				dicription_tv.setText(dicriptiontxt);
				content_ll.setVisibility(View.GONE);
				loadlay_rl.setVisibility(View.VISIBLE);
				nodate_tv.setVisibility(View.VISIBLE);
				progress_bar.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * System back goes through the same save-or-leave logic as the header back icon.
	 */
	@Override
	public void onBackPressed() {
		onback();
	}

	/**
	 * 页面返回处理
	 */
	private void onback(){
		// With no main row chosen, only a phone-consult page whose call mode or weekdays were
		// edited is saved; every other case closes without saving.
		if(selectTypeClick==-1){
			if(from ==3){//电话咨询进入判断，进入时的设置，与退出时的设置是否不同
				if(phoneTypeClick != -1 || phoneTimeClick != -1){
					// Phone settings changed while the service value was not, so the value from
					// the intent is resent. If setNum is not numeric there is no value to resend,
					// so the page closes without saving.
					try {
						selectNum = new Integer(setNum);
					} catch (NumberFormatException e) {
						finish();
						return;
					}
					submitServiceSettings();
				}else{
					finish();
				}
			}else{
				finish();
			}
			

		}else{
			// A custom row sends customizeNum if one was entered, otherwise closes without saving;
			// any other row sends its tapped key.
			if(selectNum==-2){//自定义
				if(customizeNum==0){
					finish();
				}else{
					selectNum  = customizeNum;
					submitServiceSettings();
				}
			
			}else{
				submitServiceSettings();
			}
		
		}
	}

	/**
	 * dialog msg
	 */
	private void tipBack(String title){
		// Confirming closes the page without saving; cancel keeps it open so a day can still be
		// set.
		AlertDialog.Builder setPhoneTimeDialog = new AlertDialog.Builder(this);
		setPhoneTimeDialog.setMessage(title);
		setPhoneTimeDialog.setPositiveButton("确定", (dialog,which)->{
			finish();
		});
		setPhoneTimeDialog.setNegativeButton("取消", null);
		AlertDialog dialog = setPhoneTimeDialog.create();
		dialog.show();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void submitServiceSettings(){
		//判断电话咨询情况
		if(from == 3) {//电话咨询
			// The booking check is skipped when key 0 was chosen (selectType 3). Otherwise, with
			// call mode 1 or 2 and no weekday set to a time range, the user is asked to confirm
			// leaving, and nothing is sent.
			if(selectType!=3){
				//	未选择不设置时的情况下，
				if (myServiceSetPhoneAdapter.getSelectIndex() == 1 || myServiceSetPhoneAdapter.getSelectIndex() == 2) {
					//	选择了可以预约的电话咨询设置时，
					//	判断是否有电话咨询设置
					if (myServiceSetPhoneTimeAdapter.getHasSeted() <= 0) {
						//	确认是否不设置，直接退出
						tipBack("至少设置一个有效预约时间（非休息）,退出并取消设置？");
						return;
					}
				}
			}
		}

		// The service type sent is from minus one, so phone consult (3) is sent as 2.
		int dataType = from-1;
		int phoneSetvalue = myServiceSetPhoneAdapter.getSelectIndex();
		String jsonArray;
		{
			JSONArray jsonArray1 = new JSONArray();
			// Days are written in list order, Sunday first: worktype 1 with its start and end,
			// worktype 2 with the rest marker in both fields, worktype 0 left out. Example: Sunday
			// rest and Monday 9:00 to 17:00 give two objects, key 0 with 休息 for both times and key
			// 1 with 9:00 and 17:00. The array is built for every service, not only phone consult.
			for(int i=0;i<phonetimeList.size();i++){
				PhoneTimeBean pb = phonetimeList.get(i);
				if(pb.getWorktype() == 1){
					JSONObject object = new JSONObject();
					object.put("key",new Integer(pb.getIdx()));
					object.put("stime",pb.getStartTime());
					object.put("etime",pb.getEndTime());
					jsonArray1.add(object);
				}
				if(pb.getWorktype() == 2){
					JSONObject object = new JSONObject();
					object.put("key",new Integer(pb.getIdx()));
					object.put("stime","休息");
					object.put("etime","休息");
					jsonArray1.add(object);
				}
			}
			jsonArray = jsonArray1.toJSONString();
		}

		// The spinner opens on the main thread before the worker thread starts.
		mydialog = ProgressDialog.show(this, "设置中...", "请稍等片刻...", true);
		mydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// patguid is always null from this page.
		setMyserviceToHttp(selectNum, dataType, null, phoneSetvalue, jsonArray);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mydialog != null) {
			mydialog.dismiss();
		}
	}
	
	/**
	 * Runs the save off the main thread and reports the outcome through the handler.
	 */
	private void setMyserviceToHttp(final int datavalue, final int datatype,
			final String patguid, final int phoneSetvalue, final String jsonArray) {
		new Thread(() -> {
			try {
				int flag = MyserviceConn.setServiceFromHttp(userId + "", token,
						datavalue, datatype, patguid, phoneSetvalue, jsonArray, context);
				// Flag 0 means success: the page closes with result 1. Any other flag, or a call
				// that throws, closes it without a result.
				if (flag == 0) {
					handler.sendEmptyMessage(5);
				} else
					handler.sendEmptyMessage(-5);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-5);
			} finally {
				if (mydialog != null) {
					mydialog.dismiss();
				}
			}
		}).start();
	}

	/**
	 * Callback from the weekday dialog marking a rest day; the count drops only if the day had a
	 * time range, so hasSeted keeps matching the number of worktype 1 days.
	 */
	@Override
	public void rest(int position) {
		if(myServiceSetPhoneTimeAdapter.getItem(position).getWorktype() == 1) {
			myServiceSetPhoneTimeAdapter.setHasSeted(myServiceSetPhoneTimeAdapter.getHasSeted() - 1);
		}
		myServiceSetPhoneTimeAdapter.getItem(position).setWorktype(2);
		myServiceSetPhoneTimeAdapter.notifyDataSetChanged();
	}

	@Override
	public void getTimeDialogListenerSetResult(String st_time, String ed_time,int posit) {
		int worktype = myServiceSetPhoneTimeAdapter.getItem(posit).getWorktype();
		// The count goes up only when the day was not already set. This keeps hasSeted equal to
		// the number of worktype 1 days, which submitServiceSettings() requires to be above 0 for
		// booking.
		if(worktype != 1) {
			//原来未设置时间，将设置数量加一
			int hassetCount = myServiceSetPhoneTimeAdapter.getHasSeted();
			hassetCount = hassetCount+1;
			myServiceSetPhoneTimeAdapter.setHasSeted(hassetCount);
		}
		// The times arrive as text from the dialog and are stored unchanged; submitServiceSettings
		// sends them as they are.
		myServiceSetPhoneTimeAdapter.getItem(posit).setStartTime(st_time);
		myServiceSetPhoneTimeAdapter.getItem(posit).setEndTime(ed_time);
		myServiceSetPhoneTimeAdapter.getItem(posit).setWorktype(1);
		myServiceSetPhoneTimeAdapter.notifyDataSetChanged();
	}


	/**
	 * Prompt above the main list; its text is titletxt from initInstance.
	 */
	private TextView set_title_tv;
}
