/*
 * Builds or edits a medical case made of the five fixed sections in items, each shown as a row in
 * diagnosis_lv. onCreate runs getIntentData, initInstance, initWidget and initData in that order.
 * Intent extras decide whether the case is new, which gets a random UUID and empty section
 * records, or existing, whose sections are loaded through casesBusiness. Tapping a row opens
 * CaseItemEditeActivity, and its result is written back into casesItemInfos at the remembered
 * positionS. Title, tag and patient edits only change text and set flags; finish_ then picks, by
 * countercheck and isEdited, whether to insert a new case, update the changed fields of an
 * existing one, or just close.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.PatientActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MyCaseTagListAdapter;
import com.solvezo.zhenlipai.adapter.MycaseCreateItemAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MediaPlayerManage;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.ScrollSlideListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CaseCreateMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout	create_case_main_ll;
	private TextView		title;
	private TextView		back_tv;
	private TextView title_edite_tv;

	private RelativeLayout	patient_info_rl;
	private LinearLayout	patient_info_layout;
	private TextView addtag_tv;
	private TextView newtag_tv;
	private TextView		taglist_tv;

	private TextView		ok_tv;

	private ScrollSlideListView	diagnosis_lv;

	private MycaseCreateItemAdapter	adapter;

	/**
	 * One record per section row. The adapter gets this list; initData1 replaces it wholesale and
	 * onActivityResult updates single rows.
	 */
	private List<CasesItemInfo> casesItemInfos = new ArrayList<CasesItemInfo>();

	private CasesBusiness casesBusiness;
	/**
	 * Null means a new case until initData or createCase assigns a UUID.
	 */
	private String		casesId;
	/**
	 * Selects the finish_ branch. 0 saves a new case and may ask for a patient, 1 saves a new case
	 * silently with result 2, and any other value updates the changed fields of an existing case.
	 */
	private int countercheck;
	private int caseType;
	private Cases		cases;
	private String		patientId;
	/**
	 * Creation time of the case. It comes from FileSDcard.getTime for new cases or from the stored
	 * case, and setPatientInfo shows it.
	 */
	private String		createDate;

	private Patient		patient;

	private ImageView	patient_head_iv;

	private TextView	patient_name_tv;
	private TextView	patient_gender_tv;
	private TextView	patient_age_tv;
	private TextView	patient_time_tv;
	private TextView	patient_info_tv;

	/**
	 * Display names for the rows, refilled from items whenever the lists are built.
	 */
	private ArrayList<String> currentItems = new ArrayList<String>();

	/**
	 * Row index i maps to items[i]. onItemClick sends the label for the tapped position, and
	 * onActivityResult stores itemId as position + 1.
	 */
	private String[] items = new String[] { "主诉 病史", "查体", "辅查 特查", "诊断 治疗", "随访 讨论" };

	private PopupWindow pouWindow;
	private boolean isMenuShow;
	/**
	 * Set when the user changes tags, title or patient. The default branch of finish_ writes only
	 * the fields whose flag is true.
	 */
	private boolean addtagFlag;
	private boolean editTitleFlag;
	private boolean editPatientFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initInstance reads the casesId set by getIntentData and loads cases,
		// which initWidget needs to fill the title and tags, and initData needs diagnosis_lv from
		// initWidget. An exception skips the remaining steps and is only printed.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycase_create_main);
		try {
			getIntentData();
			initInstance();
			initWidget();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		super.initData();

		// A new case gets an id and five empty records with itemIds 0 to 4. An existing case is
		// loaded only while listQuery is true, so later calls do not reload it.
		if (casesId == null) {
			if (casesId == null) {
				casesId = UUID.randomUUID().toString();
			}
			buildcurrentItems();
			initData0();

		} else {
			if (listQuery) {

				listQuery = false;

				if (currentItems!=null) {
					currentItems.clear();
				}else {
					currentItems = new ArrayList<String>();
				}
				for (int i = 0; i < items.length; i++) {
					currentItems.add(items[i]);
				}
				initData1();
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void createCase() {
		if (createDate == null) {
			createDate = FileSDcard.getTime();
		}
		Cases cBean = new Cases();
		if (casesId == null) {
			casesId = UUID.randomUUID().toString();
		}
		cBean.setCaseId(casesId);

		String title = title_edite_tv.getText().toString();
		if (countercheck==0) {
		}
		cBean.setName(title);
		
		cBean.setTagList(taglist_tv.getText().toString());
		
		cBean.setCreateDate(createDate);
		cBean.setPatientId(patientId);
		cBean.setUserId(userId);
		cBean.setUpload(0);
		cBean.setCaseType(caseType);
		try {
			casesBusiness.insert(cBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaPlayerManage.stopPlay();
	}

	public void buildcurrentItems() {
		
		// casesItemInfos is not cleared here, so each call appends five more records after
		// whatever the list already holds.
		if (currentItems!=null) {
			currentItems.clear();
		}else {
			currentItems = new ArrayList<String>();
		}
		for (int i = 0; i < items.length; i++) {
			currentItems.add(items[i]);
			CasesItemInfo casesItemInfo = new CasesItemInfo();
			casesItemInfo.setItemId(i);
			casesItemInfos.add(casesItemInfo);
		}
	}

	void initData0() {
		// The adapter is built with the same list instances this activity holds, plus the case id
		// and list view it needs for its own persistence.
		adapter = new MycaseCreateItemAdapter(this, casesItemInfos, currentItems, casesBusiness,
				casesId, diagnosis_lv,userId);
		diagnosis_lv.setAdapter(adapter);
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// patientId may arrive as null, empty or the literal text "null", and initInstance treats
		// all three as no patient.
		casesId = getIntent().getStringExtra("casesId");
		countercheck = getIntent().getIntExtra("countercheck", 0);
		caseType = getIntent().getIntExtra("caseType", 0);
		patientId = getIntent().getStringExtra("patientId");
	}

	@Override
	protected void initInstance() {

		addtagFlag = false;
		editTitleFlag = false;
		editPatientFlag = false;

		// For an existing case the stored row supplies createDate. If the query throws or returns
		// null, createDate stays null and createCase later fills it with the current time.
		casesBusiness = CasesBusinessImpl.getInstance(this);
		if (casesId == null) {
			createDate = FileSDcard.getTime();
		} else {
			try {
				cases = casesBusiness.queryCase(casesId, 0);
				if (cases != null) {
					createDate = cases.getCreateDate();
				}
			} catch (Exception e) {
			}

		}
		if (patientId == null || patientId.equals("null") || patientId.equals("")) {
			patient = null;
		} else {
			try {
				patient = PatientDbBusinessImpl.getInstance(context).getPatientMessage(patientId);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		create_case_main_ll = (LinearLayout) findViewById(R.id.create_case_main_ll);

		diagnosis_lv = (ScrollSlideListView) findViewById(R.id.diagnosis_lv);
		diagnosis_lv.setDividerHeight(0);
		diagnosis_lv.setOnItemClickListener(this);
		diagnosis_lv.setFocusable(false);

		back_tv = (TextView) findViewById(R.id.back_tv);
		title = (TextView) findViewById(R.id.title);
		title.setText("规范采集");
		back_tv.setOnClickListener(this);

		title_edite_tv = (TextView) findViewById(R.id.title_edite_tv);

		// The stored name is shown only when it is non-null, non-empty and not the literal "null".
		if (cases != null && cases.getName() != null && !cases.getName().equals("null")
				&& !cases.getName().equals("")) {
			title_edite_tv.setText(cases.getName());

		} else {
			title_edite_tv.setText("");
		}

		patient_info_rl = (RelativeLayout) findViewById(R.id.patient_info_rl);
		patient_info_layout = (LinearLayout) findViewById(R.id.patient_info_layout);

		patient_head_iv = (ImageView) findViewById(R.id.patient_head_iv);
		patient_name_tv = (TextView) findViewById(R.id.patient_name_tv);
		patient_gender_tv = (TextView) findViewById(R.id.patient_gender_tv);
		patient_age_tv = (TextView) findViewById(R.id.patient_age_tv);
		patient_time_tv = (TextView) findViewById(R.id.patient_time_tv);
		patient_info_tv = (TextView) findViewById(R.id.patient_info_tv);

		patient_info_rl.setOnClickListener(this);
		patient_info_layout.setOnClickListener(this);

		// Without a loaded patient the patient views keep their layout-defined visibility.
		if (patient != null) {
			setPatientInfo(patient);
		}

		taglist_tv = (TextView) findViewById(R.id.taglist_tv);
		
		// The tag line is hidden unless the stored tag list has real text.
		if (cases != null && cases.getTagList() != null && !cases.getTagList().equals("null")
				&& !cases.getTagList().equals("")) {
			taglist_tv.setVisibility(View.VISIBLE);
			taglist_tv.setText(cases.getTagList());

		} else {
			taglist_tv.setText("");
			taglist_tv.setVisibility(View.GONE);
		}
		addtag_tv = (TextView) findViewById(R.id.addtag_tv);
		newtag_tv = (TextView) findViewById(R.id.newtag_tv);

		addtag_tv.setOnClickListener(this);
		newtag_tv.setOnClickListener(this);

		title_edite_tv.setOnClickListener(this);

		ok_tv = (TextView) findViewById(R.id.ok_tv);
		ok_tv.setOnClickListener(this);
	}

	
	private boolean listQuery = true;
	private boolean caseQuery = true;
	protected void initData1() {
		
		try {
			// If the stored case has no section records, it is treated as empty: its folder and
			// database row are deleted, result 2 is set and the activity finishes.
			casesItemInfos = casesBusiness.queryCasesItemInfo(userId, casesId, 0);
			if (casesItemInfos.size()==0) {
				Cases bean = casesBusiness.queryCase(casesId, 0);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				Date dt1=  sdf.parse(bean.getCreateDate());
				Date dt2 = sdf.parse("2015-11-27 23:50:50");
			    // 这里得到的date时间是自1970年以来的毫秒数 
				String path;
			    // A creation date earlier than the fixed cutoff selects the CASE_OLD folder
			    // layout, otherwise CASE. For example, a case created in October 2015 parses
			    // earlier than the cutoff, so its old-layout folder is deleted.
			    if (dt1.getTime() < dt2.getTime()) {
			    	path = FileSDcard.path(StringConstant.CASE_OLD(userId+"", casesId), "");
				}else {
					path = FileSDcard.path(StringConstant.CASE(userId+"", casesId), "");
				}
				FileSDcard.DeleteFolder(path);
				casesBusiness.delete(casesId);
				setResult(2);
				finish();
				
			}else {
				// Walks backwards so removing index i does not shift indices still to be visited.
				// Only records beyond the section count with itemId -1 are dropped. With seven
				// records, indices 6 and 5 go if their itemId is -1, and 0 to 4 always stay.
				for (int i = casesItemInfos.size() - 1; i >= 0; i--) {
					if (i >= currentItems.size()&&casesItemInfos.get(i).getItemId()==-1) {
						casesItemInfos.remove(i);
					}
				}
				adapter = new MycaseCreateItemAdapter(this, casesItemInfos, currentItems, casesBusiness,
						casesId, diagnosis_lv,userId);
				diagnosis_lv.setAdapter(adapter);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.back_tv:
				finish_();
				break;
			case R.id.ok_tv:
				finish_();
				break;
					
			// patient_info_rl, shown when no patient is set, opens a picker with request code 6.
			// patient_info_layout, shown once one is set, opens details with code 4. Both pass the
			// current patient, which may be null.
			case R.id.patient_info_rl: {
				Intent intent = new Intent(context, PatientMainActivity.class);
				intent.putExtra("mPatient", patient);
				startActivityForResult(intent, 6);
			}
				break;
			case R.id.patient_info_layout: {
				Intent intent = new Intent(context, PatientDetialInfoActivity.class);
				intent.putExtra("mPatient", patient);
				startActivityForResult(intent, 4);
			}
				break;
					
			// The title dialog replaces the text, and the tag dialog appends to it.
			case R.id.title_edite_tv:
				editContent(title_edite_tv, "病例标题",false);
				break;

			case R.id.addtag_tv:
				popupWindow1(addtag_tv);
				break;
			case R.id.newtag_tv:
				editContent(taglist_tv, "标签内容", true);
				break;
			default:
				break;
			}
		}


	/**
	 * On confirm with isadd true, trimmed input is appended after two spaces unless the current
	 * text already contains it as a substring, and it is stored via addTagToDb. For example, with
	 * the text "fever" and the input "fev", nothing is added. With isadd false, non-empty input
	 * different from the current text replaces it.
	 */
	private void editContent(final TextView v, String msg, final boolean isadd) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		final EditText et = new EditText(this);
		et.setHint("请输入"+msg);
		et.setBackgroundColor(Color.TRANSPARENT);
		SoftInputManage.show(et,200);
		dialogBuilder.setView(et);
		dialogBuilder.setTitle(""+msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						//按下确定键后的事件
						if (isadd) {

							String oldName = v.getText()
									.toString().trim();
							String newName = et.getText()
									.toString().trim();
							if (!"".equals(newName)
									&& !oldName.contains(newName)) {
								v.setVisibility(View.VISIBLE);
								v.setText(oldName + "  " + newName);

								addtagFlag = true;
								addTagToDb(newName);
							}

						} else {
							String oldName = v.getText()
									.toString().trim();
							String newName = et.getText()
									.toString().trim();
							if (!"".equals(newName)
									&& !oldName.equals(newName)) {
								editTitleFlag = true;
								v.setText(newName);
							}
						}
						// The keyboard is closed only on confirm, because the cancel button has no
						// listener.
						SoftInputManage.close(context,et);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	// 添加标签入市内数据库
	public void addTagToDb(String newTag) {

		// Failures are only printed, and the tag text stays on screen either way.
		try {
			casesBusiness.insertCaseTag(newTag,userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 is the section editor, 3 the patient picker from the finish_ prompt, 4
		// patient details and 6 the patient picker row.
		switch (requestCode) {
			case 1:

				// Only result code 4 from the section editor is applied, at positionS from the
				// last row tap. itemId becomes positionS + 1, so row 0 gets 1.
				switch (resultCode) {
					case 4:
						if (data != null) {
							Files fileTxt = data.getParcelableExtra("fileTxt");
							ArrayList<Files> fileList = data.getParcelableArrayListExtra("Files");
							CasesItemInfo casesItemInfo = casesItemInfos.get(positionS);
							casesItemInfo.setPicFiles(fileList);
							casesItemInfo.setTextFiles(fileTxt);
							casesItemInfo.setItemId(positionS+1);
							casesItemInfos.set(positionS, casesItemInfo);
							adapter.setmCasesItemInfos(casesItemInfos);
							adapter.notifyDataSetChanged();
						}
						break;

					default:
						break;
				}
				break;
			// editPatientFlag is not set and the activity stays open here. The next back press
			// reaches finish_ with a non-null patientId, so createCase stores it.
			case 3:
				if (data != null) {
					patient = (Patient) data.getParcelableExtra("patient");
					if (patient != null) {
						patientId = patient.getPatientId();
						setPatientInfo(patient);
					}
				}

				break;
			case 4: {
				// Only a RESULT_OK reply for a case with an id changes the patient.
				if (resultCode == RESULT_OK) {
					if (data != null) {
						patient = (Patient) data.getParcelableExtra("patient");
						if (patient != null && casesId != null) {
							try {
								patientId = patient.getPatientId();
								setPatientInfo(patient);
								editPatientFlag = true;
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

				}
			}
				break;

			// Unlike case 4, any result code is accepted as long as the data carries a patient.
			case 6:
				if (data != null) {
					this.patient = (Patient) data.getParcelableExtra("patient");
					if (this.patient != null) {
						patientId = this.patient.getPatientId();
						setPatientInfo(patient);

						editPatientFlag = true;
					}
				}
				break;

			default:
				break;
		}
	}

	private void setPatientInfo(Patient patient) {
		// Replaces the pick-patient row with the detail layout. Name, gender and age are filled
		// only when the name is non-empty. A sex of -1 hides gender, 1 shows one label and any
		// other value the other.
		if (patient != null) {
			if (!TextUtils.isEmpty(createDate)) {
				patient_time_tv.setText(createDate);
			}
			patient_info_rl.setVisibility(View.GONE);
			patient_info_layout.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(patient.getName())) {
				patient_name_tv.setText(patient.getName());

				int sex = patient.getSex();
				if (sex == -1) {
					patient_gender_tv.setVisibility(View.INVISIBLE);
				} else {
					patient_gender_tv.setVisibility(View.VISIBLE);
					patient_gender_tv.setText(sex == 1 ? "男" : "女");
				}
				if (CalendarUtils.getAge(patient.getBirthday()) != null) {
					patient_age_tv.setText(CalendarUtils.getAge(patient.getBirthday()));
				}

			}

			// Falls back to the default icon when the path is null or the file cannot be decoded.
			if (patient.getHeadImgPath() != null) {
				Bitmap btMap = BitmapFactory.decodeFile(patient.getHeadImgPath());
				if (btMap != null) {
					patient_head_iv.setImageBitmap(btMap);
				} else {
					patient_head_iv.setImageResource(R.drawable.patient_default_icon);
				}
			} else {
				patient_head_iv.setImageResource(R.drawable.patient_default_icon);
			}
		
		} else {
			patient_info_rl.setVisibility(View.VISIBLE);
			patient_info_layout.setVisibility(View.GONE);

		}
	}

	private int positionS;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {

		
			// positionS is stored before the bounds check, because onActivityResult relies on it
			// for request code 1.
			this.positionS = position;
			if (casesItemInfos == null || casesItemInfos.size() <= position) {
				return;
			}
			CasesItemInfo casesItemInfo = casesItemInfos.get(position);
			Intent intent = new Intent(context, CaseItemEditeActivity.class);
			intent.putExtra("CasesItemInfo", casesItemInfo);
			intent.putExtra("caseId", casesId);
			intent.putExtra("currentItemIndex", position);
			if (items != null && items.length > position) {
				intent.putExtra("ItemName", items[position]);
			}

			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * 判断是否编辑过
	 */
	boolean isEdited() {
		// Returns true at the first non-null record with a non-empty text message or at least one
		// picture or video file. An empty list gives false.
		for (int i = 0; i < casesItemInfos.size(); i++) {
			CasesItemInfo casesItemInfo = casesItemInfos.get(i);
			if (casesItemInfo != null) {
				if (casesItemInfo.getTextFiles() != null && casesItemInfo.getTextFiles().getMessage() != null
						&& casesItemInfo.getTextFiles().getMessage().length() > 0) {
					return true;
				} else if ((casesItemInfo.getPicFiles() != null && casesItemInfo.getPicFiles().size() > 0)||(casesItemInfo.getVideoFiles()!=null&&casesItemInfo.getVideoFiles().size()>0)) {
					return true;

				}
			}

		}
		return false;
	}

	private void finish_() {

		// With countercheck 0, an unedited case just closes. An edited case without a patient asks
		// first: yes opens the picker with code 3 and keeps the activity open, no saves without a
		// patient. With a patient, it saves and sets result 3.
		switch (countercheck) {
			case 0:
				if (isEdited()) {

					if (patientId == null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("是否关联患者?");
						builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(context, PatientActivity.class);
										startActivityForResult(intent, 3); 

									}
								});
						builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										createCase();
										setResult(3);
										finish();

									}
								});
						AlertDialog dialog = builder.create();
						if (!(dialog instanceof AlertDialog)) {
							dialog.show();
						} else {
							VdsAgent.showDialog(dialog);
						}

					} else {
						createCase();
						setResult(3);
						finish();
					}
				} else {
					finish();
				}
				break;
			case 1:
				if (isEdited()) {
					createCase();
					setResult(2);
					finish();
				} else {
					finish();
				}
				break;
			default:
				// Existing case: only flagged fields are written, and result 3 is set even when
				// nothing changed.
				updatePatient();
				updateCaseName();
				updateTaglist();
				setResult(3);
				finish();
				break;
		}

	}

	void updatePatient() {
		if (editPatientFlag) {
			try {
				casesBusiness.updatePatientId(casesId, patientId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 判断是否修改了病例名称
	 */
	void updateCaseName() {
		// Writes the title text currently on screen, not the dialog input.
		if (editTitleFlag) {
			try {
				casesBusiness.updateCaseName(casesId, title_edite_tv.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	void updateTaglist()
	{
		// Writes the whole tag line as shown, including the leading spaces added by the menu or
		// the dialog.
		if (addtagFlag) {
			try {
				casesBusiness.updateCaseTaglist(casesId, taglist_tv.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	List<String> getTagList()
	{
		List<String> taglist = new ArrayList<String>();
		
		try {
			// If the query throws, the empty list created above is returned.
			taglist = casesBusiness.queryCaseTagList(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taglist;
	}

	/**
	 * 标签浮云菜单
	 * @param v
	 */
	private void popupWindow1(View v) {
		try {
			// The cast requires the query to return an ArrayList; a ClassCastException would be
			// caught at the end of this method.
			final ArrayList<String> taglist = (ArrayList<String>) getTagList();
			String otaglist = taglist_tv.getText().toString();

			final ArrayList<Boolean> selectFlags = new ArrayList<Boolean>();
			for (int i = 0; i < taglist.size(); i++) {
				// Tags are preselected by substring match against the current tag line, so "cold"
				// is marked when the line reads " common cold".
				if (otaglist.contains(taglist.get(i))) {
					selectFlags.add(true);
				} else {
					selectFlags.add(false);
				}

			}

			View view= LayoutInflater.from(this).inflate(R.layout.mycase_taglist_menu, null);
			ListView listview = (ListView) view.findViewById(R.id.cc_menu_listView);
		    final MyCaseTagListAdapter  adapter = new MyCaseTagListAdapter(context,taglist,selectFlags);
			listview.setAdapter(adapter);
			
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			int height = metric.heightPixels;
			int hInDp = DensityUtil.dip2px(this, taglist.size()*40+80);
			int maxh = height/3*2;
			// A new window is built only when none exists. Its width is two thirds of the screen,
			// and its height is capped at two thirds when 40dp per tag plus 80dp exceeds that; ten
			// tags, for example, ask for 480dp.
			if (pouWindow==null)
			{		
				if (DensityUtil.dip2px(this, taglist.size()*40+80) > height/3*2) {
					pouWindow = new PopupWindow(view,
							width/3*2, height/3*2, true);
				}else {
					pouWindow = new PopupWindow(view,
							width/3*2, LayoutParams.WRAP_CONTENT, true);
				}
				
			}
			pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
			pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
			// 关闭时重置，以便下次点击重新创建
			pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Clearing the reference makes the next tap build a fresh window with the
					// current view.
					pouWindow = null;
				}
			});
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					selectFlags.set(position, !selectFlags.get(position));
					adapter.notifyDataSetChanged();
					
					for (int i = 0; i < selectFlags.size(); i++) {
					}
				}
			});
			
			// Shows the menu above the bottom edge by one sixth of the screen height.
			int paddBottom = (height) / 6;
			pouWindow.showAtLocation(create_case_main_ll, Gravity.BOTTOM, 0, paddBottom);
			
			TextView list_add_tag_tv = (TextView) view.findViewById(R.id.list_add_tag_tv);
			list_add_tag_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						// Closes the menu before opening the free-entry dialog, which appends and
						// stores the new tag.
						pouWindow.dismiss();
						pouWindow = null;
						
						editContent(taglist_tv, "标签内容", true);
				}
			});
			
			TextView select_ok_tv = (TextView) view.findViewById(R.id.select_ok_tv);
			select_ok_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Builds the tag line in list order with a space before each selected tag, so
					// selecting "a" and "c" gives " a c". An empty selection clears the line but
					// still sets addtagFlag, so the cleared list is saved.
					String taglistStr = "";
					for (int i = 0; i < taglist.size(); i++) {
						if (i < selectFlags.size() && selectFlags.get(i)) {
							taglistStr += " " + taglist.get(i);
						}
					}

					if (taglistStr.length() > 0) {
						taglist_tv.setVisibility(View.VISIBLE);
						taglist_tv.setText(taglistStr);

						addtagFlag = true;
					} else {
						taglist_tv.setVisibility(View.VISIBLE);
						taglist_tv.setText("");

						addtagFlag = true;
					}
						pouWindow.dismiss();
						pouWindow = null;
				}
			});
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onBackPressed() {
		// Back press follows the same save logic as back_tv and ok_tv.
		finish_();
	}
}
