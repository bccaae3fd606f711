/*
 * Edits one field of the user's profile, chosen by the "dataType" intent extra: a text box for
 * nickname, email or interest, or a spinner for occupation or department. initInstance reads the
 * extras and works out the department spinner position, then initWidget shows the matching layout
 * and preselects the spinners. On save, onclickAction checks the input and sends a UserPrefectMsg
 * carrying only the edited value on a worker thread. The handler then copies that value into the
 * local User, stores it, raises the flags other screens read, and closes the activity.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.RegisterSpinnerAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改个人信息
 */
public class UpdatePrefectMsg extends BaseActivity implements
		View.OnClickListener {
	// 标题栏
	private TextView backTx;
	private TextView title;
	private TextView updateBtn;
	private TextView tishiTx;
	
	// widget
	private EditText strTxEdit;
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	private RelativeLayout thirdLayout;
	private Spinner userTypeSpinner;
	private Spinner departmentSpinner;
	private EditText otherDepEdt;
	private RelativeLayout otherDepLay;

	// 业务逻辑类
	private UserBusiness userBusiness;
	
	// 拿到Intent传的参数
	private String titleStr;
	private String userStr;		
	private String dataType;
	/**
	 * When true, initWidget shows the extra hint text under the title.
	 */
	private boolean isNiChen;
	
	// 判断网络
	private int note;
	
	//用户实体类
	private User user;
	
	// 选择科室
	private String str_dep = " ";
	/**
	 * Holds the free text typed for a department outside the list; once accepted it is also copied
	 * into str_dep.
	 */
	private String str_othetDep = " ";
	
	/**
	 * Occupation code sent to the server and later written into user by the handler, mapped from
	 * the spinner position in onclickAction.
	 */
	private int userType = 0;
	
	//类型及科室
	private int type;
	/**
	 * Department passed in by the caller; getStringExtra replaces this default, with null if the
	 * extra is absent.
	 */
	private String dep =" ";
	private String interest=" ";
	/**
	 * Position for the department spinner; 53 is the last entry of str, "其他科室", which opens the
	 * free-text box.
	 */
	private int depNum;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.updateprefect);
		// initInstance must run first, because initWidget reads titleStr, dataType, isNiChen, type
		// and depNum, which it sets.
		initInstance();
		initWidget();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		// 初始化
		 userBusiness = UserBusinessImpl.getInstance(context);
		// 拿到Intent传输的数据
		Intent i = this.getIntent();
		// The caller must pass a User, since the next line calls a method on it; token and userId
		// are inherited fields.
		user = (User) i.getSerializableExtra("user");
		user.setUsertoken(token);
		titleStr = i.getStringExtra("title");
		userStr = i.getStringExtra("userStr");
		dataType = i.getStringExtra("dataType");
		isNiChen = i.getBooleanExtra("isNiChen", false);
		type = i.getIntExtra("userType", 0);
		dep = i.getStringExtra("userDep");
		// depNum is only worked out for the department editor; in every other mode it stays 0.
		if("4".equals(dataType)){
			// 不在列表中的科室归为"其他科室"
			if(!isIn(dep, str)&&dep!=null){
				if (dep.length()>0&&!"".equals(dep)) {
					depNum = 53;
				}else {
					depNum = 0;
				}	
			}
		}
		
	}



	@Override
	protected void initWidget() {
		super.initWidget();
		// 初始化组件
		backTx = (TextView) this.findViewById(R.id.btn1_tv);
		backTx.setVisibility(View.VISIBLE);
		title = (TextView) this.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleStr);
		updateBtn = (TextView) this.findViewById(R.id.btn2_tv);
		updateBtn.setVisibility(View.VISIBLE);
		updateBtn.setText("保存");
		tishiTx = (TextView) this.findViewById(R.id.tishiTex);
		if (isNiChen) {
			tishiTx.setVisibility(View.VISIBLE);
		}else {
			tishiTx.setVisibility(View.GONE);
		}
		firstLayout = (RelativeLayout) this.findViewById(R.id.firstLayout);
		secondLayout = (RelativeLayout) this.findViewById(R.id.secondLayout);
		thirdLayout = (RelativeLayout) this.findViewById(R.id.thirdLayout);
		otherDepLay = (RelativeLayout) this.findViewById(R.id.otherDepLay);
		strTxEdit = (EditText) this.findViewById(R.id.strEidt);
		userTypeSpinner = (Spinner) this.findViewById(R.id.userType_spinner);
		departmentSpinner = (Spinner) this.findViewById(R.id.department_spinner);
		otherDepEdt = (EditText) this.findViewById(R.id.otherDeparment_editText);
		
		// Only modes 2, 5 and 6 get a hint; mode 1 shares the text box but gets no hint.
		if("2".equals(dataType)){
			strTxEdit.setHint("请输入昵称");
		}else if("5".equals(dataType)) {
			strTxEdit.setHint("完善邮箱将免费发送您要的文献");
		}else if("6".equals(dataType)) {
			strTxEdit.setHint("请填写您的专业兴趣");
		}
		
		// The text modes prefill the box with the current value so that onclickAction can tell
		// whether it changed.
		if("1".equals(dataType)||"2".equals(dataType)||"5".equals(dataType)||"6".equals(dataType)){
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			strTxEdit.setText(userStr);
		}else{
			if("3".equals(dataType)){
				firstLayout.setVisibility(View.GONE);
				secondLayout.setVisibility(View.VISIBLE);
				thirdLayout.setVisibility(View.GONE);
			}else{
				firstLayout.setVisibility(View.GONE);
				secondLayout.setVisibility(View.GONE);
				thirdLayout.setVisibility(View.VISIBLE);
			}
		}
		// The literal string "null" counts as no department, so the box opens empty; a
		// single-space value is also shown as empty.
		if(depNum==53&&!"null".equals(dep)){
			otherDepLay.setVisibility(View.VISIBLE);
			if(" ".equals(dep)){
				otherDepEdt.setText("");
			}else {
				otherDepEdt.setText(dep);
			}
		}else if(depNum==53&&"null".equals(dep)){
			otherDepLay.setVisibility(View.VISIBLE);
			otherDepEdt.setText("");
		}else {
			otherDepEdt.setText("");
			otherDepLay.setVisibility(View.GONE);
		}
		
		RegisterSpinnerAdapter adapter_workers = new RegisterSpinnerAdapter(
				context, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.workers));
		userTypeSpinner.setAdapter(adapter_workers);
		setStyle(userTypeSpinner);

		
		RegisterSpinnerAdapter adapter_branch = new RegisterSpinnerAdapter(
				context, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.branch));
		departmentSpinner.setAdapter(adapter_branch);
		setStyle(departmentSpinner);
		// Spinner position 0 is not a job, so the stored type is shifted by one; onclickAction
		// maps it back, for example type 2 gives position 3, which is saved as 2.
		userTypeSpinner.setSelection(type+1);
		departmentSpinner.setSelection(depNum);
		// 绑定监听
		backTx.setOnClickListener(this);
		updateBtn.setOnClickListener(this);
	}
	private void setStyle(final Spinner spinner){
		// Both spinners share this listener; it restyles the chosen item's text and, for the
		// department spinner only, shows or hides the free-text box.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv = (TextView) view;
				tv.setTextColor(getResources().getColor(R.color.register));
				tv.setTextSize(17.0f);
				tv.setGravity(Gravity.LEFT);

				if (departmentSpinner.equals(spinner)) {
					if (position == 53) {
						otherDepLay.setVisibility(View.VISIBLE);
					} else {
						// Leaving "其他科室" clears the box so that old text cannot be sent later.
						otherDepEdt.setText("");
						otherDepLay.setVisibility(View.GONE);
					}
				}


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv://返回
			UpdatePrefectMsg.this.finish();
			break;
			
			case R.id.btn2_tv://保存
				onclickAction();
				break;
				
		}

		
	}
	
	private void onclickAction(){
		//2为修改昵称,3为修改职业，4为修改科室，5为修改邮箱，6为专业兴趣
		new NetworkDetector();
		// A result of 0 is handled here as no network; any other value lets the save go ahead.
		note = NetworkDetector.note_Intent(context);
		if (note != 0) {
			
			if("2".equals(dataType)){
				// A nickname is sent only if its trimmed text is not empty and differs from the
				// value passed in.
				if(!userStr.equals(strTxEdit.getText().toString().trim())&&strTxEdit.getText().toString().trim().length()>0){
					UserPrefectMsg bean = new UserPrefectMsg();
					bean.setUserid(userId);
					bean.setUsertoken(token);
					bean.setNickname(strTxEdit.getText().toString().trim());
					// Each request fills only the edited field; every other field is sent as "-1".
					bean.setUsertype("-1");
					bean.setUserdep("-1");
					bean.setUseremail("-1");
					bean.setUserinterest("-1");
					bean.setUserimag("-1");
					perfectThread(bean);						
					}else{
						Toast.makeText(context, "请填写新信息!", 1000).show();
					}
			 }else if("3".equals(dataType)){//3为修改职业
				 // Position 0 is refused; positions 1 to 4 map to codes 0 to 3, and any higher
				 // position maps to 4.
				 int pos = userTypeSpinner.getSelectedItemPosition();
					if (pos == 0) {
						Toast.makeText(context, "请选择职业", 1000).show();
					} else {
						if (pos == 1) {
							userType = 0;
						} else if (pos == 2) {
							userType = 1;
						} else if (pos == 3) {
							userType = 2;
						} else if (pos == 4) {
							userType = 3;
						}else{
							userType = 4;
						}
						UserPrefectMsg bean = new UserPrefectMsg();
						bean.setUserid(userId);
						bean.setUsertoken(token);
						bean.setNickname("-1");
						bean.setUsertype(userType+"");
						bean.setUserdep("-1");
						bean.setUseremail("-1");
						bean.setUserinterest("-1");
						bean.setUserimag("-1");
						perfectThread(bean);
					}
			 }else if("4".equals(dataType)){//4为修改科室
				// 选择科室
					int position = departmentSpinner.getSelectedItemPosition();

					// Position 0 is the prompt, so it is refused; position 53 takes the typed name
					// instead of the list text, and an empty box is refused.
					if (position == 0 || position == 53) {

						if (position == 53) {
							str_othetDep = otherDepEdt.getText().toString();
							if ("".equals(str_othetDep)) {
								Toast.makeText(context, "请填写科室", 1000).show();
								return;
							} else {
								str_dep = str_othetDep;
							}
						} else {
							Toast.makeText(context, "请选择科室", 1000).show();
							return;
						}
					} else {
						// Any other position sends the spinner's own label as the department name.
						str_dep = departmentSpinner.getSelectedItem().toString();
					}
				UserPrefectMsg bean = new UserPrefectMsg();
				bean.setUserid(userId);
				bean.setUsertoken(token);
				bean.setNickname("-1");
				bean.setUsertype("-1");
				bean.setUserdep(str_dep);
				bean.setUseremail("-1");
				bean.setUserinterest("-1");
				bean.setUserimag("-1");
				perfectThread(bean);
			 }else if("5".equals(dataType)) {
				 if(!userStr.equals(strTxEdit.getText().toString().trim())&&strTxEdit.getText().toString().length()>0){
					// A new value that is not empty is sent only if CheckUtils.isEmail accepts it.
					if(strTxEdit.getText().toString().trim() != null && !"".equals(strTxEdit.getText().toString().trim()) && strTxEdit.getText().toString().trim().length()>0 && !CheckUtils.isEmail(strTxEdit.getText().toString().trim())){
						Toast.makeText(context, "请填正确邮箱!", 1000).show();
					}else{
						UserPrefectMsg bean = new UserPrefectMsg();
						bean.setUserid(userId);
						bean.setUsertoken(token);
						bean.setNickname("-1");
						bean.setUsertype("-1");
						bean.setUserdep("-1");
						bean.setUseremail(strTxEdit.getText().toString().trim());
						bean.setUserinterest("-1");
						bean.setUserimag("-1");
						perfectThread(bean);
					}
				}else {						
					Toast.makeText(context, "请填写新信息!", 1000).show();
				}
			 }else {
				 // Reached for mode 6 and any mode not handled above; the text is sent as the
				 // interest field.
				 if(!userStr.equals(strTxEdit.getText().toString().trim())&&strTxEdit.getText().toString().trim().length()>0){					
					UserPrefectMsg bean = new UserPrefectMsg();
					bean.setUserid(userId);
					bean.setUsertoken(token);
					bean.setNickname("-1");
					bean.setUsertype("-1");
					bean.setUserdep("-1");
					bean.setUseremail("-1");
					bean.setUserinterest(strTxEdit.getText().toString().trim());
					bean.setUserimag("-1");
					perfectThread(bean);
				}else {						
					Toast.makeText(context, "请填写新信息!", 1000).show();
				}
			 }

		}else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	private void perfectThread(final UserPrefectMsg bean) {
		Thread thread = new Thread(new Runnable() {
			// The dialog is created with the Runnable, on the thread that calls perfectThread, and
			// is closed in finally whatever the outcome.
			final ProgressDialog dialog = android.app.ProgressDialog.show(
					context, "", "正在提交...", true, true);
				@Override
				public void run() {
					try {
						int num = userBusiness.UperfectUserMessage2Http(bean);
						// 0 is success. Any other result, or an exception, is reported to the
						// user as a failure.
						if (num == 0) {
							// On success the chat service's display nickname is updated too, but
							// only when this request changed the nickname.
							if (!"-1".equals(bean.getNickname())) {
								EMChatManager.getInstance().updateCurrentUserNick(bean.getNickname());
							}
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(1);
					} finally {
						dialog.dismiss();
					}
				}
		});thread.start();
	}
	
	
	// Handler
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The Handler is built with the activity, so these cases run on the main thread, where
			// the views and the User may be touched.
			switch (msg.what) {
			case 0:				
				// The new value is read again from the views or fields and copied into the User
				// received through the intent.
				if("2".equals(dataType)){
					user.setName(strTxEdit.getText().toString().trim());
					MeActivity.meFalg = true;
				}else if("3".equals(dataType)){
					user.setUsertype(userType);
				}else if("4".equals(dataType)){
					user.setUserdep(str_dep);
				}else if("5".equals(dataType)){
					user.setUseremail(strTxEdit.getText().toString().trim());
				}else if("6".equals(dataType)){
					user.setUserinterest(strTxEdit.getText().toString().trim());
				}
				try {
					// A failed local write is only printed; the screen still closes as if the save
					// worked.
					userBusiness.update2dbById(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Static flags tell PrefectUserActivity, and for a nickname also MeActivity, that
				// the profile has changed.
				PrefectUserActivity.flag = true;
				finish();
				break;
			case 1:
					Toast.makeText(context, "修改失败!", Toast.LENGTH_SHORT).show();  		
				break;
			}
		}
		
		
	};	
	/**
	 * Department names indexed like spinner positions: 0 is the prompt and 53, the last, is
	 * "其他科室"; initInstance uses these indexes for depNum.
	 */
	String[] str = new String[] { "选择科室", "心内科", "神经内科", "消化内科", "内分泌科", "风湿免疫科",
			"呼吸科", "肾内科", "血液科", "感染科", "老年科", "普通内科", "高压氧科", "全科","神经外科", "胸心外科", "整形科",
			"泌尿外科", "肝胆外科", "肛肠科", "血管外科", "器官移植", "微创外科", "普外科", "头颈外科","妇产科", "生殖中心", "儿科",
			"骨科", "眼科", "口腔科","耳鼻喉科", "肿瘤科", "皮肤性病科", "男科", "美容科", "烧伤科", "精神科","中医科", "中西医结合科",
			"介入医学科：介入科", "康复医学科：理疗科", "康复医学科：康复科", "运动医学科：运动医学科",
			"麻醉科：麻醉科","麻醉科：疼痛科", "职业病科：职业病科", "营养科：营养科","影像科", "病理科",
			"体检科", "特诊科", "重症监护室", "其他科室" };
	/**
	 * Exact, case-sensitive match of substring against each entry; a null or empty source gives
	 * false.
	 */
	public boolean isIn(String substring, String[] source) {
		boolean found = false;
		if (source == null || source.length == 0) {
			return found;
		}
		for (int i = 0; i < source.length; i++) {
			String aSource = source[i];
			if (aSource.equals(substring)) {
				// Side effect: a match stores its index in depNum, which initInstance relies on
				// instead of setting it again.
				depNum = i;
				return true;
			}
		}
		return found;
	}
}
