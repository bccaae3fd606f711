/*
 * Shows a patient form for adding a new patient or viewing and editing an existing one, then saves
 * it to the server and the local database. Intent extras choose the mode. A new patient gets fresh
 * guids built from userId plus a random UUID; an existing one is fetched by id on a background
 * thread. The top-right button validates the form, may first check for a duplicate name, then
 * posts a JSON detail through CasesConn.theDataSaveToHttp. Every background thread reports back
 * through handler codes that processHandlerMessage dispatches, sharing myPatient,
 * hasExistedGroupids and the pre_* snapshot that isChanged compares against.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.ImMypatientChoiseGroupActivity;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.chat.mypatients.utils.MyPatientConnection;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.InputFilterAge2;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.AddResult;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NoticeBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.SwitchButton;
import com.solvezo.zhenlipai.activity.home.cases.newcases.widget.UntowardEffectDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.UntowardEffect;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.CommonOperateDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.TofDialog;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.GDLConstants;
import com.solvezo.zhenlipai.utils.SoftKeyBoardListener;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class AddNewPatientActivity extends BaseActivity implements View.OnClickListener{
	private TextView btn2_tv;
	/**
	 * Patient passed in under the "mypatient" extra; null means the screen creates a new patient
	 * rather than editing one.
	 */
	private MyPatient intent_mypat;
	/**
	 * Chooses the add branch or the edit branch both in the save-result handling and in the
	 * top-right button's click logic.
	 */
	private boolean isAddPat=false;
	private boolean isCaseDetialEnter;
	private boolean isCaseAcFrg;
	/**
	 * The pre_* fields snapshot the form right after an existing patient is loaded; isChanged
	 * compares the current widgets with them. For a new patient they stay empty, so any entered
	 * text counts as a change.
	 */
	private String pre_group="";
	private String pre_name="";
	private String pre_sex="";
	private String pre_birth="";
	private String pre_call="";
	private String pre_remark="";
	private boolean pre_isSave;
	private String pre_age = "";
	private LinearLayout ll_name,ll_phone,ll_line;
	private View nameline,phone_line;
	private RelativeLayout rel_birthday,rel_age;
	private EditText edit_age;
	private CircleHeadView headView;
	private TextView nameTv;
	private ImageView sexIv,img_arw,img_arw1,img_arw2;
	private TextView addTime;
	private EditText call_tv,edit_name_tv;
	private TextView grouping_tv;
	private TextView sex_tv;
	private TextView birthday_tv;
	private EditText remarks_tv;
	private InputMethodManager imm;
	private String myPatientId;
	private String caseId;
	/**
	 * Status from the last server save, -1 until a save returns. In add mode a positive value is
	 * taken as the new patient id; in edit mode 0 means success and 1 and 2 get their own
	 * messages.
	 */
	private int addPatStatus=-1;
	private int delStatus=-1;
	private SwitchButton switchButton;
	/**
	 * Selected group ids as strings, joined with ";" into patgroupid when saving. An empty list
	 * blocks the save. The switch adds and removes the savegroupId entry here.
	 */
	private final List<String> hasExistedGroupids= new ArrayList<>();
	/**
	 * Group names kept in step with the ids, used only to build the grouping_tv text.
	 */
	private final ArrayList<String> hasExistedGroupNames= new ArrayList<>();
	/**
	 * Group id toggled by the switch; its presence in the id list is what isChanged compares with
	 * pre_isSave.
	 */
	private final int savegroupId =-2;
	private MyPatientBusiness patientBusiness;
	private RelativeLayout allLayout;//所有区域的根布局
	private PopupWindowBottom bottom;
	/**
	 * Screen height handed to the bottom popup used by the sex picker.
	 */
	private int windowHeight;			//屏幕高度
	private int userGender=-1;
	/**
	 * Index order matters: the popup position is stored directly as the sex code, and
	 * setWidgetData maps code 0 to the first label and 1 to the second.
	 */
	private final List<String> genders=new ArrayList<>();
	private String docid;
	private DefineProgressDialog pd;
	private MyPatient wxPatient;
	/**
	 * Guid of the patient as loaded; sent as delpatguid when a scanned patient replaces it.
	 */
	private String delPatientGuid="";
	/**
	 * Set only when a scanned patient matches while editing; it is cleared after each save result,
	 * load or scan, so a match affects a single save.
	 */
	private boolean isDelOldGuid=false;
	private AddResult addResult;
	private boolean isContainAsl=false;
	private boolean hasDieseas=false;
	private final boolean isFromZone=false;
	private boolean isNopatCase; //true--添加的是无化验单病例
	private NewCase intent_NewCase;
	private MyPatient myPatient;
	/**
	 * Case guid sent with every save and with the abnormal-sign save. It comes from the new case,
	 * from the passed patient, or is freshly generated.
	 */
	private String caseguid="";
	/**
	 * Passed to theDataSaveToHttp; true on every add path and false when editing an existing
	 * patient.
	 */
	private boolean isAddCaseData;
    /**
     * Visit time as a timestamp string; it defaults to midnight of the current day and is replaced
     * by the case's or patient's visit date where one exists.
     */
    private String vivsittime=""+CalendarUtils.dataToStamp(CalendarUtils.getDate()+" 0:0:0");
	/**
	 * itemid, itemremark and casename are fixed values passed through unchanged to the server save
	 * and to AslDiseaseTypeActivity.
	 */
	private final int itemid=2;
	private final String itemremark="";
	private final String casename="";
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Group id from the intent, -2 when the extra is absent. Values -33 and -99 switch the form to
	 * the age-based layout, and -99 also drops the name and birthday checks.
	 */
	private int gid;
	private String gname;
	private final String notice="已存在同名患者，是否继续添加？";
	private final String cancel = "取消";//弹窗取消
	private final String affirm = "添加";//弹窗确认
	private final String cancel1 = "否";//弹窗取消
	private final String affirm1 = "保存";//弹窗确认
	private SoftKeyBoardListener softKeyBoardListener;
	/**
	 * Filled from the abnormal-sign dialog result and returned to the caller in the RESULT_OK
	 * intent after an edit save.
	 */
	private String badText="";
	private String weight = "";
	private TextView tv_asl_notice;
	private NoticeBean noticeBean;
	/**
	 * Read-only mode: inputs and arrows are disabled, and the button runs the save directly
	 * instead of opening the save/delete popup.
	 */
	private boolean unshow = false;
	private final List<UntowardEffect> effectlist = new ArrayList<>();
	/**
	 * Target of every background thread's result message; processHandlerMessage handles them.
	 */
	Handler handler = new WeakHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_case_add_newpatient_activity);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		// getIntentData must run before initWidget, which reads gid, unshow, hasDieseas and
		// isCaseAcFrg. initData must follow initWidget because it writes button text and field
		// values into the views.
		getIntentData();
		initInstance();
		setSoftKeyBoardListener();
		initWidget();
		getUserNotice();		//获取更新异常表征
		getDocId();
		initData();
		registerBroadcastReceiver();
	}
	
	//广播
	private void registerBroadcastReceiver() {
		// Listens for a local broadcast carrying wx_imuserid. That id fetches a patient to match
		// against the typed name and phone.
		IntentFilter filter = new IntentFilter();
		filter.addAction("case_addoredit_patient_relate_wxpat");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, final Intent intent) {
				// Broadcasts that arrive once the screen is closing are dropped, so no dialog or
				// handler work starts on a dead activity.
				if (isFinishing() || isDestroyed()) {
					return;
				}
				runOnUiThread(() -> {
					Bundle extras = intent.getExtras();
					String wx_imuserid = extras.getString("wx_imuserid");
					// The literal "null" and the empty string are treated as no id; the
					// isAddQrPatient flag is reset whether or not a fetch starts.
					if (wx_imuserid != null && !wx_imuserid.equals("null")
							&& !wx_imuserid.equals("")) {
						getWXPatData(wx_imuserid);
					}
					GDLConstants.isAddQrPatient=false;
				});
			}
		};
		broadcastManager.registerReceiver(broadcastReceiver, filter);
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Only logged here; the mode decision based on this patient happens in initData.
		intent_mypat = getIntent().getParcelableExtra("mypatient");
		if(intent_mypat!=null) {
			Log.i("getIntentData","patientId--"+intent_mypat.getPatientId());
			Log.i("getIntentData","Guid--"+intent_mypat.getPatientGuid());
		}
		intent_NewCase = getIntent().getParcelableExtra("newCase");
		isCaseDetialEnter = getIntent().getBooleanExtra("isCasedetialEnter",false);
		isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg",false);
		hasDieseas = this.getIntent().getBooleanExtra("hasDieseas",false);
		// -2 is the fallback when no group is passed, so the asl-specific branches stay off.
		gid = getIntent().getIntExtra("gid",-2);
		gname = getIntent().getStringExtra("gname");
		unshow = this.getIntent().getBooleanExtra("unshow",false);
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		// Business object for the local patient table, used after every successful save and
		// delete.
		patientBusiness = MypatientBusinessImpl.getInstance(context);
		pd = new DefineProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(true);

		// Label index equals the sex code stored on MyPatient, so the order of these two adds must
		// stay as is.
		String nan = "女";
		genders.add(nan);
		String nv = "男";
		genders.add(nv);

		// Used as the popup height by PopupWindowBottom.showPopupWindow for the sex picker.
		windowHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		bottom = new PopupWindowBottom();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout top_lay = findViewById(R.id.top_lay);
		top_lay.setBackgroundColor(0xff2280ff);
		ImageView btn1_iv=findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.case_white_back);
		btn1_iv.setVisibility(View.VISIBLE);
		TextView title=findViewById(R.id.title);
		title.setTextColor(Color.parseColor("#ffffff"));
		title.setVisibility(View.VISIBLE);
		title.setText("患者资料");
		ImageView partline00 = findViewById(R.id.partline00);
		partline00.setVisibility(View.GONE);
		btn2_tv=findViewById(R.id.btn2_tv);
		btn2_tv.setTextColor(Color.parseColor("#ffffff"));
		if(unshow) btn2_tv.setVisibility(View.GONE);
		else {
			// hasDieseas wins over the group check. Groups -33 and -99 set isContainAsl and label
			// the button for a next step, because editMyPatientAction then hands the save to
			// AslDiseaseTypeActivity.
			if (hasDieseas) {
				btn2_tv.setText("保存");
			} else if (gid == -33 || gid == -99) {
				isContainAsl = true;
				btn2_tv.setText("下一步");
			} else {
				isContainAsl = false;
				btn2_tv.setText("保存");
			}
		}
		btn2_tv.setVisibility(View.VISIBLE);
		headView = findViewById(R.id.headIv);
		nameTv = findViewById(R.id.name_tv);
		sexIv = findViewById(R.id.sex_iv);
		addTime = findViewById(R.id.addtime_tv);
		ll_name = findViewById(R.id.ll_name);
		nameline = findViewById(R.id.nameline);
		rel_birthday = findViewById(R.id.rel_birthday);
		rel_age = findViewById(R.id.rel_age);
		edit_age = findViewById(R.id.edit_age);
		// Only group -99 limits age to 0..120 through InputFilterAge2. The watcher strips one
		// leading zero whenever the text is longer than one character: "07" becomes "7", while a
		// lone "0" stays.
		if(gid == -99) {
			InputFilter[] filters = {new InputFilterAge2(0, 120, context)};
			edit_age.setFilters(filters);
			edit_age.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					String content = s.toString();
					if (s.toString().length() > 1) {
			            if (content.startsWith("0")) {
			           	 s.delete(0, 1);
			            }
					}
				}
			});
		}
		grouping_tv = findViewById(R.id.grouping_tv);
		img_arw = findViewById(R.id.img_arw);
		img_arw1 = findViewById(R.id.img_arw1);
		img_arw2 = findViewById(R.id.img_arw2);
		ll_line = findViewById(R.id.ll_line);
		edit_name_tv = findViewById(R.id.edit_name_tv);
		edit_name_tv.setOnClickListener(this);
		
		sex_tv = findViewById(R.id.sex_tv);
		birthday_tv = findViewById(R.id.birthday_tv);
		ll_phone = findViewById(R.id.ll_phone);
		phone_line = findViewById(R.id.phone_line);
		tv_asl_notice = findViewById(R.id.tv_asl_notice);
		// The age-based layout hides name, phone and birthday and shows the age row and the notice
		// text that getUserNotice fills; every other group shows the reverse.
		if(this.gid == -33||this.gid == -99) {
			ll_name.setVisibility(View.GONE);
			nameline.setVisibility(View.GONE);
			ll_phone.setVisibility(View.GONE);
			phone_line.setVisibility(View.GONE);
			rel_birthday.setVisibility(View.GONE);
			rel_age.setVisibility(View.VISIBLE);
			tv_asl_notice.setVisibility(View.VISIBLE);
		}else {
			ll_name.setVisibility(View.VISIBLE);
			nameline.setVisibility(View.VISIBLE);
			ll_phone.setVisibility(View.VISIBLE);
			phone_line.setVisibility(View.VISIBLE);
			rel_birthday.setVisibility(View.VISIBLE);
			rel_age.setVisibility(View.GONE);
			tv_asl_notice.setVisibility(View.GONE);
		}
		call_tv = findViewById(R.id.call_tv);
		call_tv.setOnClickListener(this);

		remarks_tv = findViewById(R.id.remarks_tv);
		// The field shows the remark held on myPatient, not its own text. While focused it shows
		// the whole remark; otherwise a remark longer than 15 characters shows its first 15 plus
		// "...", e.g. a 20-character remark shows 15 characters and the dots.
		remarks_tv.setOnFocusChangeListener((view, isFocus) -> {
			if (myPatient == null) return;
			final String remark = myPatient.getPatientRemark();
			if (isFocus) {
				remarks_tv.setText(remark);
				remarks_tv.setSelection(remark.length());
			} else {
				if (remark.length() > 15) {
					String str = remark.substring(0, 15) + "...";
					remarks_tv.setText(str);
					remarks_tv.setSelection(str.length());
				} else {
					remarks_tv.setText(remark);
					remarks_tv.setSelection(remark.length());
				}
			}
		});
		remarks_tv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text ending in "..." is the truncated display and is not written back, so
				// focusing away does not cut the stored remark down to 15 characters. The stored
				// value is trimmed.
				String txt = s.toString().trim();
				if (!txt.endsWith("...") && myPatient != null) {
					myPatient.setPatientRemark(txt);
				}
			}
		});
		switchButton = findViewById(R.id.switchButton);
		// Toggling before myPatient exists changes nothing; afterwards, on adds the switch's group
		// id and off removes one occurrence of it.
		switchButton.setOnCheckedChangeListener((sb,b)->{
			if(myPatient!=null) {
				if (b) {
					hasExistedGroupids.add(String.valueOf(savegroupId));
				} else {
					hasExistedGroupids.remove(String.valueOf(savegroupId));

				}
			}
		});
		allLayout = findViewById(R.id.alllayout);
		allLayout.setOnClickListener(this);
		// Read-only mode disables every input and hides the arrows that signal tappable rows.
		if(unshow) {
			img_arw.setVisibility(View.GONE);
			img_arw1.setVisibility(View.GONE);
			img_arw2.setVisibility(View.GONE);
			grouping_tv.setClickable(false);
			edit_name_tv.setFocusable(false);
			edit_name_tv.setCursorVisible(false);
			edit_name_tv.setClickable(false);
			edit_age.setFocusable(false);
			edit_age.setCursorVisible(false);
			edit_age.setClickable(false);
			sex_tv.setClickable(false);
			birthday_tv.setClickable(false);
			remarks_tv.setEnabled(false);
		}else {
			// Entered from a case list with a group other than -3: the group is preset from gname
			// and preselected, and its arrow is hidden; onClick also ignores grouping taps while
			// isCaseAcFrg is set.
			if (isCaseAcFrg && gid != -3) {
				grouping_tv.setText(gname);//组别
				hasExistedGroupids.add(gid + "");
				img_arw.setVisibility(View.GONE);
				img_arw1.setVisibility(View.VISIBLE);
				img_arw2.setVisibility(View.VISIBLE);
			} else {
				img_arw.setVisibility(View.VISIBLE);
				img_arw1.setVisibility(View.VISIBLE);
				img_arw2.setVisibility(View.VISIBLE);
			}
			grouping_tv.setClickable(true);
			edit_name_tv.setFocusable(true);
			edit_age.setFocusable(true);
			sex_tv.setClickable(true);
			birthday_tv.setClickable(true);
			remarks_tv.setEnabled(true);
		}
	}
	
	/**
	 * docid comes from the current user's nomination status and stays null if the lookup throws or
	 * returns nothing. deletePatient sends it with the WeChat reminder.
	 */
	private void getDocId() {
		User u=null;
		try {
			u = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(u!=null&&u.getNominationStatus()!=null) {
			docid=u.getNominationStatus();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// New case passed in: a new patient with a guid of userId plus a random UUID is attached
		// to that case. The case's visit time is parsed as an integer; a blank or unparsable value
		// leaves the visit date unset.
		if(intent_NewCase!=null){
			isAddPat=true;
			isNopatCase=true;
			if(isContainAsl) btn2_tv.setText("下一步");
			else btn2_tv.setText("保存");

			caseguid = intent_NewCase.getCaseguid();

			myPatient = new MyPatient();
			myPatient.setCaseGuid(caseguid);
			myPatient.setPatientGuid(userId+ UUID.randomUUID().toString());
			intent_NewCase.setPatient(myPatient);
			vivsittime = intent_NewCase.getVivsittime();
			if(vivsittime!=null){
				vivsittime = vivsittime.trim();
				if(!vivsittime.isEmpty()) {
					try {
						myPatient.setVisitDate(Integer.parseInt(vivsittime));
					} catch (NumberFormatException e) {
					}
				}
			}
			isAddCaseData=true;
		}else{
			// No patient and no case: both patient and case guids are generated, and the visit
			// date is midnight of the current day.
			if(intent_mypat==null){
				isAddPat=true;
				if(hasDieseas){
					btn2_tv.setText("保存");
				}else{
					if(isContainAsl) btn2_tv.setText("下一步");
					else btn2_tv.setText("保存");
				}
				
				myPatient = new MyPatient();
				myPatient.setPatientGuid(userId+ UUID.randomUUID().toString());
				caseguid=userId+ UUID.randomUUID().toString();
				myPatient.setCaseGuid(caseguid);
				isAddCaseData=true;

                vivsittime=""+CalendarUtils.dataToStamp(CalendarUtils.getDate()+" 0:0:0");
                myPatient.setVisitDate(Integer.parseInt(vivsittime));

			}else{
				// Existing patient: its ids and case guid are kept and isAddCaseData is off. From
				// case detail, a patient id of null, "0", "" or "null" turns this into adding a
				// patient to that case, reusing the passed guid unless it is a placeholder.
				isAddPat=false;
				myPatientId = intent_mypat.getPatientId();
				caseId = intent_mypat.getCaseId();
				isAddCaseData=false;
				
				caseguid=intent_mypat.getCaseGuid();
				
				if(isCaseDetialEnter){
					if(myPatientId==null||myPatientId.equals("0")||myPatientId.equals("")||myPatientId.equals("null")){
						isAddPat=true;
						isNopatCase=true;
						btn2_tv.setText("保存");
						
						CheckUtils.setTextViewData2(edit_name_tv, intent_mypat.getImNickName());
                        vivsittime = String.valueOf(intent_mypat.getVisitDate());

                        myPatient = new MyPatient();
						myPatient.setCaseGuid(caseguid);
						if(intent_mypat.getPatientGuid().equals("0")||intent_mypat.getPatientGuid().equals("")||intent_mypat.getPatientGuid().equals("null")){
							myPatient.setPatientGuid(userId+ UUID.randomUUID().toString());
						}else{
							myPatient.setPatientGuid(intent_mypat.getPatientGuid());
						}
					}else{
						if(caseId==null||caseId.equals("0")||caseId.equals("")||caseId.equals("null")) {
                            vivsittime = String.valueOf(intent_mypat.getVisitDate());
						}else {
                            vivsittime = String.valueOf(intent_mypat.getVisitDate());
						}
						
						// A known patient is loaded from the server, and the edit fields start
						// without cursors until they are tapped.
						edit_name_tv.setCursorVisible(false);
						call_tv.setCursorVisible(false);
						if(unshow){
							btn2_tv.setText("保存");
							btn2_tv.setVisibility(View.GONE);
						}else btn2_tv.setText("更多");
						
						getMyPatientData();
					}
				}else{
					edit_name_tv.setCursorVisible(false);
					call_tv.setCursorVisible(false);
					btn2_tv.setText("更多");
					
					getMyPatientData();
				}
			}
		}
	}

	/**
	 * 获取患者数据
	 */
	private void getMyPatientData() {
		// With no network nothing is loaded and the form stays empty. Otherwise message 2 is sent
		// from finally even when the fetch throws. In that case myPatient keeps its prior value,
		// null on these paths, and message 2 reports the failure.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			pd.show();
			new Thread(()-> {
				try {
					myPatient = CasesConn.getPatientDetial(myPatientId);
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					handler.sendEmptyMessage(2);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Codes: 1 save result, 2 loaded patient, 3 scanned patient, 4 duplicate-name check, 5 and
		// 6 notice, 33 abnormal-sign dialog request, 44 dialog result, 98 close, 99 run the save.
		switch (msg.what) {
			case 1:
				// A resultStatus of 500 means the server rejected the content; the form stays open
				// for editing.
				if (addResult != null && addResult.getResultStatus() == 500) {
					Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
					pd.dismiss();
				} else {
					if(isAddPat){
						// e.g. a status of 1234 becomes patient id "1234" before the local insert,
						// and the detail screen opened next receives that patient.
						if (addPatStatus > 0) {
							myPatient.setPatientId(String.valueOf(addPatStatus));
							if (isNopatCase) {
								// When entered from case detail, the row is stored with
								// IsSaveToHttp 0 and no detail screen is opened; the caller only
								// gets RESULT_OK.
								if (isCaseDetialEnter) {
									myPatient.setIsSaveToHttp(0);
									try {
										patientBusiness.insertMypatientToDb(myPatient, userId);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									try {
										patientBusiness.insertMypatientToDb(myPatient, userId);
									} catch (Exception e) {
										e.printStackTrace();
									}
									Intent i = new Intent(context, NewCasesDetailActivity.class);
									i.putExtra("mypatient", myPatient);
									i.putExtra("fromadd", true);
									i.putExtra("newCase", intent_NewCase);
									startActivity(i);
								}
							} else {
								try {
									patientBusiness.insertMypatientToDb(myPatient, userId);
								} catch (Exception e) {
									e.printStackTrace();
								}
								Intent i = new Intent(context, NewCasesDetailActivity.class);
								i.putExtra("mypatient", myPatient);
								i.putExtra("fromadd", true);
								i.putExtra("newCase", intent_NewCase);
								startActivity(i);
							}
							setResult(RESULT_OK);
							finish();
							
						}else{
							Toast.makeText(context, "操作失败！！", Toast.LENGTH_SHORT).show();
						}
						
					}else{
						if (addPatStatus == 0) {
							// Outside case detail, a scan-matched patient replaces the old local
							// row: the row is deleted by the old id, the merged patient is
							// inserted and returned as "merger_patient". Otherwise the local row
							// is updated, and the caller gets badText and weight.
							if( intent_mypat==null||!isCaseDetialEnter){
								if(isDelOldGuid&&wxPatient!=null){
									try {
										patientBusiness.deleteMypatientFromDb(0, userId,"", intent_mypat.getPatientId());
										myPatient.setCaseGuid(caseguid);
										patientBusiness.insertMypatientToDb(myPatient, userId);
										
										Intent it = new Intent();
										it.putExtra("merger_patient", myPatient);
										setResult(RESULT_OK, it);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else{
									try {
										patientBusiness.updateMypatientDetial2Db(myPatient, userId);
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									Intent it = new Intent();
									it.putExtra("badText",badText);
									it.putExtra("weight",weight);
									setResult(RESULT_OK,it);
								}
							}else{
								// From case detail with no real case id, the patient is inserted
								// locally with IsSaveToHttp 0 rather than updated.
								if(caseId==null||caseId.equals("0")||caseId.equals("")||caseId.equals("null")){
									myPatient.setIsSaveToHttp(0);
									try {
										patientBusiness.insertMypatientToDb(myPatient, userId);
									} catch (Exception e) {
										e.printStackTrace();
									}
									Intent it = new Intent();
									it.putExtra("badText",badText);
									it.putExtra("weight",weight);
									setResult(RESULT_OK,it);
								}else{
									if(isDelOldGuid&&wxPatient!=null){
										try {
											patientBusiness.deleteMypatientFromDb(0, userId,"", intent_mypat.getPatientId());
											myPatient.setCaseGuid(caseguid);
											patientBusiness.insertMypatientToDb(myPatient, userId);
											
											Intent it = new Intent();
											it.putExtra("merger_patient", myPatient);
											setResult(RESULT_OK, it);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}else{
										try {
											patientBusiness.updateMypatientDetial2Db(myPatient, userId);
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										Intent it = new Intent();
										it.putExtra("badText",badText);
										it.putExtra("weight",weight);
										setResult(RESULT_OK,it);
									}
								}
							}
							Toast.makeText(context, "保存成功！", Toast.LENGTH_SHORT).show();
							finish();
						} else if (addPatStatus == 1) {
							Toast.makeText(context, "参数不全！", Toast.LENGTH_SHORT).show();
						} else if (addPatStatus == 2) {
							Toast.makeText(context, "token过期", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "请求失败！", Toast.LENGTH_SHORT).show();
						}
					}
					// Both the dismissal and the isDelOldGuid reset run on every non-rejected
					// result, so a match never carries into a later save.
					pd.dismiss();
					isDelOldGuid=false;
				}
				break;
			case 2:
				if (myPatient != null) {
					Log.i("getIntentData", "patientId--" + myPatient.getPatientId());
					Log.i("getIntentData", "Guid--" + myPatient.getPatientGuid());
				}
				// Group ids and names are rebuilt from the loaded patient's groups; a null group
				// entry is skipped.
				if (myPatient != null) {
					delPatientGuid = myPatient.getPatientGuid();
					List<MyPatientGroup> groupList = myPatient.getGroupList();
					if (groupList != null && groupList.size() > 0) {
						for (int i = 0; i < groupList.size(); i++) {
							MyPatientGroup myPatientGroup = groupList.get(i);
							if (myPatientGroup != null) {
								hasExistedGroupids.add(String.valueOf(myPatientGroup.getGroupId()));
								hasExistedGroupNames.add(myPatientGroup.getGroupName());
							}
						}
					}
					// A saved-group entry turns the switch on and sets pre_isSave, so turning it
					// back off counts as a change.
					if(hasExistedGroupids.contains(String.valueOf(savegroupId))){
						switchButton.setChecked(true);
						pre_isSave=true;
					}
					if (intent_mypat != null && isCaseDetialEnter) {// 从病历里添加
						if (caseId == null || caseId.equals("0") || caseId.equals("") || caseId.equals("null")) {
							myPatient.setCaseGuid(caseguid);
						}
					}
					if (intent_NewCase == null && intent_mypat != null && !isCaseDetialEnter) {// 从患者列表里到详情
                        vivsittime = String.valueOf(myPatient.getVisitDate());
					}
					// The snapshot is taken from the widgets after they are filled, so an
					// untouched form compares equal in isChanged.
					setWidgetData();

					pre_group = grouping_tv.getText().toString();
					pre_name = nameTv.getText().toString();
					pre_sex = sex_tv.getText().toString();
					pre_birth = birthday_tv.getText().toString();
					pre_call = call_tv.getText().toString();
					pre_remark = myPatient.getPatientRemark();
					pre_age = myPatient.getAge();

				} else {
					Toast.makeText(context, "获取患者数据失败！", Toast.LENGTH_SHORT).show();
				}
				pd.dismiss();
				isDelOldGuid = false;
				break;
			case 3:
				// Cleared first so a failed match does not leave an earlier merge pending.
				isDelOldGuid = false;
				if (wxPatient != null) {
					if (isAddPat) {
						// A match needs both the scanned nickname and the scanned phone to equal
						// the typed name and phone exactly. Only in edit mode does a match also
						// set isDelOldGuid, so the save sends delpatguid and replaces the local
						// row.
						if (wxPatient.getImNickName() != null
								&& wxPatient.getImNickName().equals(edit_name_tv.getText().toString())
								&& wxPatient.getPhoneNum() != null
								&& wxPatient.getPhoneNum().equals(call_tv.getText().toString())) {

							setMatchedInfo();
						} else {
							Toast.makeText(context, "信息匹配不成功！姓名和电话号码不一致", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (wxPatient.getImNickName() != null
								&& wxPatient.getImNickName().equals(edit_name_tv.getText().toString())
								&& wxPatient.getPhoneNum() != null
								&& wxPatient.getPhoneNum().equals(call_tv.getText().toString())) {

							setMatchedInfo();
							isDelOldGuid = true;
						} else {
							Toast.makeText(context, "信息匹配不成功！姓名和电话号码不一致", Toast.LENGTH_SHORT).show();
						}
					}

				} else {
					Toast.makeText(context, "获取患者数据失败！", Toast.LENGTH_SHORT).show();
				}
				pd.dismiss();
				break;
			case 4://同名患者检查结果
				// arg1 0 means no duplicate and saves at once; 1 asks for confirmation first. Any
				// other value does nothing, and the form stays as it is.
				switch (msg.arg1){
					case 0:
						editMyPatientAction();
						break;
					case 1:
						new CommonOperateDialog(context, notice , cancel, affirm, -1, handler).show();
						break;
				}
				break;
			case 5://处理病历更新通告信息
				// An empty notice keeps the text already in the layout.
				if(!noticeBean.getData().equals("")){
					tv_asl_notice.setText(noticeBean.getData());
				}
				break;
			case 6://处理病历更新通告信息
				Toast.makeText(context, noticeBean.getMsg(), Toast.LENGTH_SHORT).show();
				break;

			case 33: //弹出异常表征对话框
				// Shown when the save response asked for a popup; the result of message 1 is
				// handled only after the abnormal-sign save below.
				new UntowardEffectDialog(context, handler, 0, "", "").show();
				break;
			case 44://处理异常表征数据
				// Reads the "text" and "weight" entries from the message bundle and saves them for
				// this case.
				badText = msg.getData().getString("text");
				weight = msg.getData().getString("weight");
				UntowardEffect(badText,weight);
				break;
			case 98:
				finish();
				break;
			case 99:
				editMyPatientAction();
				break;

		}
	}
	//保存异常表征
	private void UntowardEffect(final String badText,final String weight ) {
		// Message 1 is posted whatever the abnormal-sign save returns, so the save result in
		// addResult and addPatStatus is still handled.
		new Thread(()->{
			int i = CasesConn.saveUntowardEffect(userId,token,caseguid,badText,weight);
			if(i==0){
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	/**
	 * 异常表征通知
	 */
	private void getUserNotice() {
		// Status 0 sends 5 to show the notice text; any other status sends 6 to toast the server
		// message.
		new Thread(()->{
			noticeBean = CasesConn.getAslNotice(userId,token);
			if(noticeBean.getStatus()==0){
				handler.sendEmptyMessage(5);
			}else{
				handler.sendEmptyMessage(6);
			}
		}).start();
	}
	/**
	 * Id, guid and avatar always come from the scanned patient. Sex is taken only when still unset
	 * (-1), and birthday only when empty or "null", so values the user entered are kept.
	 */
	private void setMatchedInfo() {
		myPatient.setPatientId(wxPatient.getPatientId());
		myPatient.setPatientGuid(wxPatient.getPatientGuid());
		myPatient.setImUserImage(wxPatient.getImUserImage());
		if(myPatient.getSex()==-1){
			myPatient.setSex(wxPatient.getSex());
			userGender = wxPatient.getSex();
			if(userGender==0){
				sex_tv.setText("女");
			}else if(userGender==1){
				sex_tv.setText("男");
			}
		}
		if(myPatient.getBirthday()==null||myPatient.getBirthday().equals("")||myPatient.getBirthday().equals("null")){
			myPatient.setBirthday(wxPatient.getBirthday());
			birthday_tv.setText(wxPatient.getBirthday());
		}
		GlideUtils.display(context, headView, myPatient.getImUserImage(), R.drawable.default_contacts);
		Toast.makeText(context, "信息匹配成功！", android.widget.Toast.LENGTH_SHORT).show();
	}


	/**
	 * The avatar falls back to default_contacts. The age comes from the passed patient, while
	 * every other field comes from myPatient.
	 */
	private void setWidgetData() {
		GlideUtils.display(context, headView, myPatient.getImUserImage(), R.drawable.default_contacts);

		CheckUtils.setTextViewData2(nameTv, myPatient.getImNickName());
		CheckUtils.setTextViewData2(addTime, myPatient.getAddtime());

		CheckUtils.setTextViewData2(edit_name_tv, myPatient.getImNickName());
		CheckUtils.setTextViewData2(call_tv, myPatient.getPhoneNum());
		// Read-only mode shows a placeholder for an empty remark; both modes truncate remarks over
		// 15 characters to 15 plus "...".
		if(unshow){
			if(myPatient.getPatientRemark().equals("")){
				CheckUtils.setTextViewData2(remarks_tv, "无");
			}else if(myPatient.getPatientRemark().length()>15){
				CheckUtils.setTextViewData2(remarks_tv, myPatient.getPatientRemark().substring(0, 15)+"...");
			}else{
				CheckUtils.setTextViewData2(remarks_tv, myPatient.getPatientRemark());
			}
		}else{
			if(myPatient.getPatientRemark().length()>15){
				CheckUtils.setTextViewData2(remarks_tv, myPatient.getPatientRemark().substring(0, 15)+"...");
			}else{
				CheckUtils.setTextViewData2(remarks_tv, myPatient.getPatientRemark());
			}
		}
		if(myPatient.getSex()==0){
			sexIv.setImageResource(R.drawable.im_mypatient_female);
			sex_tv.setText("女");
		}else if(myPatient.getSex()==1){
			sexIv.setImageResource(R.drawable.im_mypatient_male);
			sex_tv.setText("男");
		}else{
			sex_tv.setText("");
		}
		if(intent_mypat.getAge()!= null &&!intent_mypat.getAge().equals("")){
			edit_age.setText(intent_mypat.getAge());
		}	
		CheckUtils.setTextViewData2(birthday_tv, myPatient.getBirthday());

		// The "未分组" name is dropped only when another group exists, and "收藏" never appears in the
		// text: names ["未分组","A"] display as "A".
		if(hasExistedGroupNames.size()>1) {
			hasExistedGroupNames.remove("未分组");
		}
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<hasExistedGroupNames.size();i++){
			if(!hasExistedGroupNames.get(i).equals("收藏")) {
				if(i!=0)sb.append(",");
				sb.append(hasExistedGroupNames.get(i));
			}
		}
		grouping_tv.setText(sb.toString());
	}

	private void editMyPatientAction() {
		// Checks run in order and the first failure toasts and returns: name (except group -99),
		// sex, age (only -99), birthday (except -99), at least one group, then the phone only when
		// one is entered. Sex and birthday were already written to myPatient by their pickers.
		if(edit_name_tv.getText().toString().equals("") && gid != -99) {
			Toast.makeText(context, "请输入患者姓名", Toast.LENGTH_SHORT).show();
			return;
		}else if(sex_tv.getText().toString().equals("")){
			Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
			return;
		}else if(edit_age.getText().toString().equals("") && gid == -99) {
			Toast.makeText(context, "请输入年龄", Toast.LENGTH_SHORT).show();
			return;
		}else if(birthday_tv.getText().toString().equals("") && gid != -99) {
			Toast.makeText(context, "请选择出生日期", Toast.LENGTH_SHORT).show();
			return;
		}else if(hasExistedGroupids.size()==0){
			Toast.makeText(context, "请选择分组", Toast.LENGTH_SHORT).show();
			return;
		}else if(!call_tv.getText().toString().equals("")&&!CheckUtils.isPhone(call_tv.getText().toString())){
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}else {
			myPatient.setImNickName(edit_name_tv.getText().toString());
			myPatient.setAge(edit_age.getText().toString());
			myPatient.setPhoneNum(call_tv.getText().toString());
		}
		// Groups -33 or -99 without a disease hand the save over to AslDiseaseTypeActivity under
		// request 4; its RESULT_OK also closes this screen.
		if(isContainAsl&&!hasDieseas){
			// Group -1 is dropped when other groups are selected. For example ids ["-1","5","-2"]
			// are sent as "5;-2".
			final StringBuilder sb=new StringBuilder();
			if (hasExistedGroupids.size()>1){
				hasExistedGroupids.remove(String.valueOf(-1));
			}
			for(int i=0;i<hasExistedGroupids.size();i++){
				sb.append(hasExistedGroupids.get(i));
				if(i<hasExistedGroupids.size()-1) {
					sb.append(";");
				}
			}
			Intent i = new Intent(this,AslDiseaseTypeActivity.class);
			i.putExtra("mypatient", myPatient);
			i.putExtra("wxpatient", wxPatient);
			i.putExtra("patgroupid", sb.toString());
			i.putExtra("isDelOldGuid", isDelOldGuid);
			i.putExtra("delPatientGuid", delPatientGuid);
			i.putExtra("isAddCaseData", isAddCaseData);
			i.putExtra("isAddPat", isAddPat);
			i.putExtra("caseguid", caseguid);
			i.putExtra("itemid", itemid);
			i.putExtra("itemremark", itemremark);
			i.putExtra("casename", casename);
			i.putExtra("vivsittime", vivsittime);
			i.putExtra("intent_NewCase", intent_NewCase);						//病例进入
			i.putExtra("isNopatCase", isNopatCase);
			i.putExtra("isCaseDetialEnter", isCaseDetialEnter);					//病例详情进入
			i.putExtra("caseId", caseId);
			startActivityForResult(i, 4);
			return;
		}
		// The progress dialog is shown before the network check, so the no-network branch must
		// dismiss it itself.
		pd.show();
		if(NetworkDetector.note_Intent(context) == 0){
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
			pd.dismiss();
		}else{
			new Thread(()->{
				try {
					final StringBuilder sb=new StringBuilder();
					if (hasExistedGroupids.size()>1){
						hasExistedGroupids.remove(String.valueOf(-1));
					}
					for(int i=0;i<hasExistedGroupids.size();i++){
						sb.append(hasExistedGroupids.get(i));
						if(i<hasExistedGroupids.size()-1) {
							sb.append(";");
						}
					}
					// JSON detail of the patient; sex is the numeric code chosen through the
					// popup.
					JSONObject detial = new JSONObject();
					detial.put("patname", myPatient.getImNickName());
					detial.put("patgender", myPatient.getSex());
					detial.put("patlinkphone", myPatient.getPhoneNum());
					detial.put("patguid", myPatient.getPatientGuid());
					detial.put("patgroupid", sb.toString());
					detial.put("patbirthday", myPatient.getBirthday());
					detial.put("patremark",myPatient.getPatientRemark());
					detial.put("PatAge",myPatient.getAge());
					// delpatguid is sent only for a scan match whose guid differs from the loaded
					// one; an identical guid leaves nothing to delete.
					if(isDelOldGuid && !myPatient.getPatientGuid().equals(delPatientGuid)) {
						Log.i("患者详情保存--匹配ok--存患者guid==",myPatient.getPatientGuid());
						Log.i("患者详情保存--匹配ok--删患者guid==",delPatientGuid);
						detial.put("delpatguid", delPatientGuid);
					}
					// If anything here throws, addResult keeps its prior value and addPatStatus
					// stays -1, so message 1 shows a failure.
					addResult = CasesConn.theDataSaveToHttp(isAddCaseData,
							isAddPat,userId,token,
							caseguid, itemid, itemremark, detial.toString(), casename, vivsittime, context);
					addPatStatus = addResult.getStatus();
					//患者信息回传到CONN中
					CConn.SaveCases(context, intent_NewCase, false);
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// A popup request routes through code 33 first; message 1 then follows once
					// the abnormal-sign save finishes.
					if(addResult!=null && addResult.getIspopup()==1) handler.sendEmptyMessage(33);
					else handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_iv) {
			finish_();

		} else if (id == R.id.edit_name_tv) {
			edit_name_tv.setCursorVisible(true);

		} else if (id == R.id.call_tv) {
			call_tv.setCursorVisible(true);

		} else if (id == R.id.head_info) {
			// Tapping the header only dismisses the keyboard for the name and phone fields; errors
			// from the input manager are ignored.
			try {//关闭软键盘
				imm.hideSoftInputFromWindow(edit_name_tv.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(call_tv.getWindowToken(), 0);
			} catch (Exception ignored) {
			}

		} else if (id == R.id.grouping_tv) {
			// The group is fixed on this path, so the chooser is not offered. The list is created
			// as an ArrayList, which the cast relies on.
			if (isCaseAcFrg) {
				return;
			}
			Intent mit = new Intent(context, ImMypatientChoiseGroupActivity.class);
			mit.putStringArrayListExtra("hasExisted_groupid", (ArrayList<String>) hasExistedGroupids);
			startActivityForResult(mit, 1);

		} else if (id == R.id.sex_tv) {
			try {//关闭软键盘
				imm.hideSoftInputFromWindow(edit_name_tv.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(call_tv.getWindowToken(), 0);
			} catch (Exception ignored) {
			}
			// The chosen index becomes both the label and the sex code on myPatient.
			bottom.showPopupWindow(this, genders, windowHeight, allLayout, true);
			bottom.setPopupWindowItemOnclick(position -> {
				userGender = position;
				sex_tv.setText(genders.get(userGender));
				myPatient.setSex(userGender);
			});

		} else if (id == R.id.birthday_tv) {
			getDataPick(birthday_tv);

		} else if (id == R.id.btn2_tv) {
			// With every field empty the save is still attempted so that validation names the
			// first missing field. An add needs a change, and for groups other than -99 a name,
			// then goes through the duplicate-name check. An edit opens the save/delete popup,
			// except in read-only mode or for the asl flow without a disease.
			if (grouping_tv.getText().toString().equals("") && nameTv.getText().toString().equals("")
					&& sex_tv.getText().toString().equals("") && birthday_tv.getText().toString().equals("")
					&& call_tv.getText().toString().equals("")) {
				editMyPatientAction();
			} else {
				if (isAddPat) {
					if (isChanged()) {
						if(gid == -99){
							editMyPatientAction();
						}else {
							if (edit_name_tv.getText().toString().equals("")) {
								Toast.makeText(context, "请输入患者姓名", Toast.LENGTH_SHORT).show();
							} else {
								hasSameName();
							}
						}
					} else {
						Toast.makeText(context, "没有内容改动", Toast.LENGTH_SHORT).show();
					}
				} else {// 查看编辑患者
					if (unshow) {
						editMyPatientAction();
					} else if (isContainAsl) {
						if(hasDieseas) ToastPopupWindow();
						else editMyPatientAction();
					} else ToastPopupWindow();
				}
			}

		}
	}
	/**
	 * 是否添加重复的同名
	 */
	private void hasSameName() {
		// Runs off the main thread; the server's status arrives in arg1 of message 4.
		new Thread(()->{
			int status = CasesConn.hasSameName(userId,token,edit_name_tv.getText().toString());
			Message message = new Message();
			message.what = 4;
			message.arg1 = status;
			handler.sendMessage(message);
		}).start();
	}
	private void ToastPopupWindow() {
		final List<String> suffixList = new ArrayList<>();
		suffixList.add("保存");
		suffixList.add("删除");

		int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		PopupWindowBottom popupWindowBottom = new PopupWindowBottom();
		popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, suffixList, windowHeight);
		// Index 0 saves only when something changed; index 1 asks for confirmation. The "是"
		// button, set as the negative button, runs the delete, and "否" closes the screen without
		// deleting.
		popupWindowBottom.setPopupWindowItemOnclick(position -> {
			switch (position) {
				case 0:
					if (!isChanged()) {
						Toast.makeText(context, "没有内容改动！", Toast.LENGTH_SHORT).show();
					} else {
						editMyPatientAction();
					}
					break;

				case 1:
					AlertDialog.Builder deldialog = new AlertDialog.Builder(context);
					deldialog.setMessage("确定要删除该患者及其病例信息？");
					deldialog.setNegativeButton("是", (dialog, which) -> deletePatient());
					deldialog.setPositiveButton("否", (dialog, which) -> finish());
					deldialog.show();
					break;

			}
		});
	}
	/**
	 * 删除指定患者
	 */
	private void deletePatient() {
		// A WeChat patient (isWeChatPat 1) gets a delete reminder before the server delete.
		// delStatus starts at -1, so if any call throws, the connection toast is followed by the
		// failure toast.
		new Thread(()-> {
			try {
				if(myPatient.getIsWeChatPat()==1) {
					MyPatientConnection.wxSendRemind(String.valueOf(userId), myPatientId, docid, "delete");
				}
				
				delStatus = CasesConn.deletePatientToHttp(myPatientId,String.valueOf(userId));
			} catch (Exception e) {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(()-> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
				}
			}finally {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(()-> {
						if (delStatus == 0) {
							// For IM ids starting with "lwx_" the chat conversation is deleted,
							// any left is marked read, and the unread label refreshed; each step
							// is guarded so one failure does not stop the local delete.
							if(myPatient.getImUserId().startsWith("lwx_")) {
								//删除和某个user会话，如果需要保留聊天记录，传false
								try {
									EMClient.getInstance().chatManager().deleteConversation(myPatient.getImUserId(), false);
								}catch (Exception e){e.printStackTrace();}
								EMConversation con= EMClient.getInstance().chatManager().getConversation(myPatient.getImUserId());
								if(con!=null)con.markAllMessagesAsRead();
								try {
									MainActivity.mMainActivity.updateUnreadLabel();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							try {
								patientBusiness.deleteMypatientFromDb(0, userId,"", myPatientId);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Toast.makeText(context, "删除患者成功！", Toast.LENGTH_SHORT).show();
							// Result 2 tells the caller the patient was deleted, unlike RESULT_OK
							// for a save.
							setResult(2);
							finish();
						} else {
							Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	/**
	 * 加载日期选择器
	 */
	private void getDataPick(final TextView timeTv) {
		// The picker opens on the current day and cannot go past it. The month is zero-based,
		// hence +1, and nothing is zero-padded: year y, month index 2, day 5 gives "y-3-5".
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
				(datePicker, y, m, d) -> {
					timeTv.setText(new StringBuilder().append(y).append("-").append((m + 1)).append("-").append(d));
					myPatient.setBirthday(timeTv.getText().toString());
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finish_, so unsaved changes prompt instead of closing silently.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish_();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void finish_() {
		// Unchanged forms close at once; otherwise a TofDialog asks with this handler, and the
		// question differs when the patient belongs to a new case.
		if (!isChanged()) {
			finish();
		} else {
			String text=intent_NewCase!=null?"保存该病例信息必须添加患者信息，是否继续填写？":"是否保存本次修改结果？";
			new TofDialog(context, text, cancel1, affirm1, -1, handler).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored.
		if (resultCode != RESULT_OK || data==null) return;
		switch (requestCode) {
			// The chooser's lists replace the current selection entirely. Choosing -33 or -99
			// switches on asl mode: the phone row hides and the notice shows. The button label is
			// recomputed for add versus edit.
			case 1:
				ArrayList<String> groupids = data.getStringArrayListExtra("groupids"); //要提交的组的id
				ArrayList<String> groupnames = data.getStringArrayListExtra("groupnames");
				hasExistedGroupNames.clear();
				hasExistedGroupids.clear();
				hasExistedGroupNames.addAll(groupnames);
				hasExistedGroupids.addAll(groupids);

				StringBuilder sb=new StringBuilder();
				for(int i = 0; i< hasExistedGroupNames.size(); i++){
					if(i!=0)sb.append(",");
					sb.append(hasExistedGroupNames.get(i));
				}
				grouping_tv.setText(sb.toString());
				if(hasExistedGroupids.contains("-33") ||hasExistedGroupids.contains("-99")) {
					isContainAsl=true;
					ll_phone.setVisibility(View.GONE);
					phone_line.setVisibility(View.GONE);
					tv_asl_notice.setVisibility(View.VISIBLE);
				}else {
					isContainAsl=false;
					ll_phone.setVisibility(View.VISIBLE);
					phone_line.setVisibility(View.VISIBLE);
					tv_asl_notice.setVisibility(View.GONE);
				}
				if(isAddPat){
					if(isContainAsl) btn2_tv.setText("下一步");
					else btn2_tv.setText("保存");
				}else{
					if(hasDieseas)btn2_tv.setText("更多");
					else{
						if(isContainAsl) btn2_tv.setText("下一步");
						else btn2_tv.setText("更多");
					}
				}
				break;
			case 3:
				// The returned remark becomes the stored remark as well as the displayed text.
				String remark = data.getStringExtra("remark");
				remarks_tv.setText(remark);
				myPatient.setPatientRemark(remarks_tv.getText().toString());
				break;

			// 疾病类型
			case 4:
				// The disease-type screen completed the save, so this screen closes with RESULT_OK
				// too.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	private void getWXPatData(final String wximuserid) {
		pd.show();
		new Thread(()-> {
			try {
				// The first four characters of the IM user id are dropped to form the id looked
				// up, e.g. "abcd123" looks up "123". Message 3 is sent even on failure, and
				// wxPatient then keeps its earlier value.
				wxPatient = CasesConn.getPatientDetial(wximuserid.substring(4));
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				handler.sendEmptyMessage(3);
			}
		}).start();
	}
	
	private boolean isChanged() {
		// The remark is compared with the value on myPatient, not the field, because the field may
		// show a truncated copy. A pending scan merge counts as a change even with no edited
		// field.
		return !pre_group.equals(grouping_tv.getText().toString()) || !pre_name.equals(edit_name_tv.getText().toString())
				|| !pre_sex.equals(sex_tv.getText().toString())
				||!pre_age.equals(edit_age.getText().toString())
				|| !pre_birth.equals(birthday_tv.getText().toString())
				|| !pre_call.equals(call_tv.getText().toString())
				|| !pre_remark.equals(myPatient == null ? "" : myPatient.getPatientRemark())
				||pre_isSave!=hasExistedGroupids.contains(String.valueOf(savegroupId))||isDelOldGuid;
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate and clears the QR flag set up for the
		// scan flow.
		super.onDestroy();
		GDLConstants.isAddQrPatient=false;
		broadcastManager.unregisterReceiver(broadcastReceiver);
	}
	private void setSoftKeyBoardListener() {
		softKeyBoardListener = new SoftKeyBoardListener(this);
		softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
			}

			@Override
			public void keyBoardHide(int height) {
				// On keyboard hide, focus is requested on ll_line; when it takes it, the remark
				// field loses focus and its listener shows the truncated remark again.
				ll_line.requestFocus();
			}
		});
	}
}
