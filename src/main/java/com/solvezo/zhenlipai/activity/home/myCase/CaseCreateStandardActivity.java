/*
 * Screen for creating a standard case record. A background thread fetches a template of case items
 * and patient fields, and the main-thread Handler fills the case-item list and a patient-field
 * list with blank values. Tapping a case row or a course row opens an editor with request code 1,
 * and onActivityResult uses the editor's result code and the remembered row index to update the
 * matching list. Leaving goes through finish_, which saves a Cases record through CasesBusiness
 * when any case item has content. Before saving, it may offer to link a patient. The same casesId
 * is passed to every editor and to the saved record.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.PatientActivity;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.CaseCreateTagItemAdapter;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.CaseItemAdapter;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.CourseItemAdapter;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.PatientInforItemAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseCreateBean;
import com.solvezo.zhenlipai.common.entites.CaseItemBean;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.model.cases.CourseItemInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MediaPlayerManage;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.CustomListView;
import com.solvezo.zhenlipai.common.utils.widget.ScrollSlideListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Also receives clicks for the header views and item taps for both slide lists; the tapped view's
 * id decides the action.
 */
public class CaseCreateStandardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView title;
	private TextView back_tv;
	private RelativeLayout diagnosis_menu;
	private ScrollSlideListView case_listview;
	private CaseItemAdapter adapter_case;
	private ScrollSlideListView course_listview;
	private CourseItemAdapter adapter_course;
	private Button bottom_addcourse_bt;
	private LinearLayout add_tag_ll;
	private CustomListView tag_listview;
	private CustomListView patient_infor_listview;

	private RelativeLayout first_case_title_rl;
	private RelativeLayout course_infor_rl;
	private TextView relate_patient_info_tv;

	/**
	 * One CasesItemInfo per template item, in template order; row positions in case_listview index
	 * this list.
	 */
	private List<CasesItemInfo> casesItemInfos = new ArrayList<CasesItemInfo>();
	private List<CourseItemInfo> courseList = new ArrayList<CourseItemInfo>();
	/**
	 * Template items from the server; used in parallel with casesItemInfos by index, for example
	 * to send the item name to the editor.
	 */
	private List<CaseItemBean> caseItemList = new ArrayList<CaseItemBean>();
	private List<String> patientFieldList = new ArrayList<String>();
	private List<KeyMapBean> keyMapBeenList = new ArrayList<KeyMapBean>();
	private List<CaseTagBean> caseTagList = new ArrayList<CaseTagBean>();
	private CaseCreateBean caseCreateBean;
	/**
	 * Case identifier shared with every editor launched from here and written into the saved Cases
	 * record.
	 */
	private String casesId;
	private ArrayList<String> currentItems = new ArrayList<String>();

	private int caseType;

	private boolean caseQuery = true;
	private boolean listQuery = true;

	private Patient patient;
	private Cases cases;
	private String patientId;
	/**
	 * Selects the exit flow in finish_: 0 is a first visit, 1 is a detailed visit, and any other
	 * value finishes with result 3 without saving.
	 */
	private int countercheck;
	private CasesBusiness casesBusiness;
	private String createDate;

	/**
	 * Index of the last tapped case row, kept so onActivityResult knows which casesItemInfos entry
	 * to replace.
	 */
	private int positionS;
	/**
	 * Index of the last tapped course row, used when an edited course comes back.
	 */
	private int positionC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycase_create_standard);
		// The steps run in this order because initWidget attaches adapter_case and adapter_course,
		// which initInstance creates. Any exception is printed and swallowed, which can leave the
		// screen only partly set up.
		try {
			getIntentData();
			// 页面初始化
			initInstance();
			// 控件初始化
			initWidget();
			// 数据初始化
			initData();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
	}

	@Override
	protected void initInstance() {
		casesBusiness = CasesBusinessImpl.getInstance(this);
		adapter_case = new CaseItemAdapter(CaseCreateStandardActivity.this, casesItemInfos, caseItemList, casesBusiness, casesId, case_listview, userId);
		adapter_course = new CourseItemAdapter(CaseCreateStandardActivity.this, courseList, casesBusiness, casesId, course_listview, userId);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back_tv = (TextView) findViewById(R.id.back_tv);
		back_tv.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("规范采集");
		diagnosis_menu = (RelativeLayout) findViewById(R.id.diagnosis_menu);
		diagnosis_menu.setOnClickListener(this);
		case_listview = (ScrollSlideListView) findViewById(R.id.case_listview);
		case_listview.setDividerHeight(0);
		case_listview.setOnItemClickListener(this);
		case_listview.setFocusable(false);
		case_listview.setAdapter(adapter_case);
		course_listview = (ScrollSlideListView) findViewById(R.id.course_listview);
		course_listview.setDividerHeight(0);
		course_listview.setOnItemClickListener(this);
		course_listview.setFocusable(false);
		course_listview.setAdapter(adapter_course);
		first_case_title_rl = (RelativeLayout) findViewById(R.id.first_case_title_rl);
		course_infor_rl = (RelativeLayout) findViewById(R.id.course_infor_rl);
		add_tag_ll = (LinearLayout) findViewById(R.id.add_tag_ll);
		add_tag_ll.setOnClickListener(this);
		tag_listview = (CustomListView) findViewById(R.id.tag_listview);
		patient_infor_listview = (CustomListView) findViewById(R.id.patient_infor_listview);
		patient_infor_listview.setOnItemClickListener(this);
		relate_patient_info_tv = (TextView) findViewById(R.id.relate_patient_info_tv);
		relate_patient_info_tv.setOnClickListener(this);
		bottom_addcourse_bt = (Button) findViewById(R.id.bottom_addcourse_bt);
		bottom_addcourse_bt.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		if (casesId == null && casesId == null) {
			casesId = UUID.randomUUID().toString();
		}
		Log.i("initData", "initData");
		// 初始化查询规范采集项
		new Thread(new Runnable() {
			@Override
			public void run() {
				int note = NetworkDetector.note_Intent(context);
				if (note == 0) {// 没有网络
					handler.sendEmptyMessage(-1);

				} else {
					try {
						// An exception here leaves caseCreateBean null, so the branch below
						// reports it as message -2.
						caseCreateBean = casesBusiness.getCaseCreateBeanFromHttp(userId, token);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (caseCreateBean != null) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(-2);

					}
				}
			}
		}).start();
	}

	/**
	 * Runs on the main thread. Messages are 2 for template data, 4 to build the tag list, 100 for
	 * a tag tap with the index in arg1, and -1 or -2 for error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		@SuppressLint("SimpleDateFormat")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				VdsAgent.showToast(Toast.makeText(context, "没有网络！", Toast.LENGTH_SHORT));
				break;
			case -2:
				VdsAgent.showToast(Toast.makeText(context, "获取数据失败！", Toast.LENGTH_SHORT));
				break;

			case 2:
				if (caseCreateBean != null) {
					// Both lists are replaced by the server's lists, so later index lookups use
					// the new template.
					caseItemList = caseCreateBean.getCaseItemList();
					patientFieldList = caseCreateBean.getPatientFieldList();
					if (caseItemList != null && caseItemList.size() > 0) {
						buildcurrentItems();
						adapter_case.setCaseItemList(caseItemList);
						adapter_case.setmCasesItemInfos(casesItemInfos);
						adapter_case.notifyDataSetChanged();
					}
					if (patientFieldList != null && patientFieldList.size() > 0) {
						// Each patient field becomes a key with an empty value. For example,
						// fields "name" and "age" give two rows, name→"" and age→"".
						keyMapBeenList = new ArrayList<KeyMapBean>();
						for (int i = 0; i < patientFieldList.size(); i++) {
							KeyMapBean keyMapBean = new KeyMapBean();
							keyMapBean.setKey(patientFieldList.get(i));
							keyMapBean.setValue("");
							keyMapBeenList.add(keyMapBean);
						}
						PatientInforItemAdapter adapter_patientinfor = new PatientInforItemAdapter(context, R.layout.item_mycase_patient_infor,
								keyMapBeenList);
						patient_infor_listview.setAdapter(adapter_patientinfor);
					}
				}
				break;
			case 4:// 标签列表
				// The tag list is rebuilt each time, so repeated taps on add_tag_ll leave exactly
				// one tag rather than piling up entries.
				caseTagList = new ArrayList<CaseTagBean>();
				CaseTagBean caseTagBean = new CaseTagBean();
				caseTagBean.setGroupName("高血压");
				caseTagBean.setGroupId(1);
				caseTagList.add(caseTagBean);
				// The adapter gets this handler so a tag tap can come back as message 100.
				CaseCreateTagItemAdapter adapter_tag = new CaseCreateTagItemAdapter(context, caseTagList, handler);
				tag_listview.setAdapter(adapter_tag);
				break;
			case 100:
				// 标签点击处理
				int position = msg.arg1;
				// arg1 indexes caseTagList, which has entries only after message 4 has run; until
				// then the list is empty.
				String key = caseTagList.get(position).getGroupName();
				VdsAgent.showToast(Toast.makeText(context, "点击了标签--" + key, Toast.LENGTH_SHORT));
				break;
			}
		};
	};

	/**
	 * 构造当前页面显示规范采集项的list
	 */
	public void buildcurrentItems() {
		if (currentItems != null) {
			currentItems.clear();
		} else {
			currentItems = new ArrayList<String>();
		}
		// Appends one CasesItemInfo per template item, setting only its item id. casesItemInfos is
		// not cleared first, so a second call adds a second set after the first.
		for (int i = 0; i < caseItemList.size(); i++) {
			CasesItemInfo casesItemInfo = new CasesItemInfo();
			casesItemInfo.setItemId(caseItemList.get(i).getItem());
			casesItemInfos.add(casesItemInfo);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停止播放声音
		MediaPlayerManage.stopPlay();
	}

	protected void initData1() {

	}

	@Override
	@Instrumented
	public void onClick(View view) {
		// Reports the click to VdsAgent before dispatching on the view id.
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.back_tv:
			finish_();
			break;
		case R.id.diagnosis_menu:// 更多
			showMorePopWindow();
			break;
		case R.id.ok_tv:
			finish_();
			break;

		case R.id.patient_info_rl:// 选择患者
			Intent intent2 = new Intent(context, PatientMainActivity.class);
			intent2.putExtra("mPatient", patient);
			startActivityForResult(intent2, 6);
			break;
		case R.id.patient_info_layout:

			Intent patientDetailIntent = new Intent(context, PatientDetialInfoActivity.class);
			patientDetailIntent.putExtra("mPatient", patient);
			startActivityForResult(patientDetailIntent, 4);

			break;
		case R.id.bottom_addcourse_bt:
			// Opens the course editor with request code 1 and a blank course. The editor should
			// answer with result code 6, which appends the course.
			Intent addCourseIntent = new Intent(context, CourseItemcreateActivity.class);
			CourseItemInfo casesItemInfo = new CourseItemInfo();
			addCourseIntent.putExtra("CourseItemInfo", casesItemInfo);
			addCourseIntent.putExtra("caseId", casesId);
			// This is the index the new course will occupy. For example, with two courses already
			// listed it is 2.
			addCourseIntent.putExtra("currentItemIndex", courseList.size());
			addCourseIntent.putExtra("courseName", "首诊");
			addCourseIntent.putExtra("courseId", 0);
			addCourseIntent.putExtra("from", "add");
			startActivityForResult(addCourseIntent, 1);

			break;
		case R.id.add_tag_ll:
			handler.sendEmptyMessage(4);

			break;
		default:
			break;
		}
	}

	/**
	 * 顶部菜单
	 */
	private void showMorePopWindow() {

		PopupWindowBottom pop = new PopupWindowBottom();
		List<String> list_s = new ArrayList<String>();
		list_s.add("分享");
		list_s.add("提醒");
		list_s.add("删除");
		WindowManager m = getWindowManager();
		@SuppressWarnings("deprecation")
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// Screen height, passed so the popup can position itself.
		int windowHeight = d.getHeight();
		pop.showPopupWindowFourmPublishSectionPop(context, list_s, windowHeight);
		pop.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
			@Override
			public void onClick(int position) {
				// Positions follow the order of list_s: 0 is "分享", 1 is "提醒", 2 is "删除".
				switch (position) {
				case 0:

					break;
				case 1:

					break;

				default:
					break;
				}
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every editor launched from this screen uses request code 1, so for that code the result
		// code tells the three kinds of return apart. Codes 3, 4 and 6 are patient selections.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 4:
				// caseItemcreateActivity返回的数据
				if (data != null) {
					Files fileTxt = data.getParcelableExtra("fileTxt");
					ArrayList<Files> fileList = data.getParcelableArrayListExtra("Files");
					// positionS was set when the row was tapped. The entry is changed in place and
					// its id becomes positionS + 1, so the third row (positionS 2) gets item id 3.
					CasesItemInfo casesItemInfo = casesItemInfos.get(positionS);
					casesItemInfo.setPicFiles(fileList);
					casesItemInfo.setTextFiles(fileTxt);
					casesItemInfo.setItemId(positionS + 1);
					casesItemInfos.set(positionS, casesItemInfo);
					adapter_case.setmCasesItemInfos(casesItemInfos);
					adapter_case.notifyDataSetChanged();

				}
				break;

			case 5:
				// 编辑病程返回的数据
				if (data != null) {
					Files fileTxt = data.getParcelableExtra("fileTxt");
					ArrayList<Files> fileList = data.getParcelableArrayListExtra("Files");
					int courseId = data.getIntExtra("courseId", 0);
					String courseName = data.getStringExtra("courseName");
					String dateString = data.getStringExtra("dateString");

					// A fresh CourseItemInfo replaces the tapped course at positionC, so any field
					// the editor does not return is not kept.
					CourseItemInfo casesItemInfo = new CourseItemInfo();
					casesItemInfo.setPicFiles(fileList);
					casesItemInfo.setTextFiles(fileTxt);
					casesItemInfo.setItemId(courseId);
					casesItemInfo.setCourseName(courseName);
					casesItemInfo.setCreateDate(dateString);

					courseList.set(positionC, casesItemInfo);
					adapter_course.setmCasesItemInfos(courseList);
					adapter_course.notifyDataSetChanged();

				}
				break;

			case 6:
				// 新建病程返回的数据
				if (data != null) {
					Files fileTxt = data.getParcelableExtra("fileTxt");
					ArrayList<Files> fileList = data.getParcelableArrayListExtra("Files");
					int courseId = data.getIntExtra("courseId", 0);
					String courseName = data.getStringExtra("courseName");
					String dateString = data.getStringExtra("dateString");

					CourseItemInfo casesItemInfo = new CourseItemInfo();
					casesItemInfo.setPicFiles(fileList);
					casesItemInfo.setTextFiles(fileTxt);
					casesItemInfo.setItemId(courseId);
					casesItemInfo.setCourseName(courseName);
					casesItemInfo.setCreateDate(dateString);

					// A new course is appended, so it appears at the index given to the editor as
					// currentItemIndex.
					courseList.add(casesItemInfo);
					adapter_course.setmCasesItemInfos(courseList);
					adapter_course.notifyDataSetChanged();

				}
				break;

			default:
				break;
			}
			break;

		case 3:
			// 关联病人信息
			if (data != null) {
				// The patient comes from the chooser opened by the "是" button in finish_. Storing
				// patientId means the next exit goes straight to saving without asking again.
				patient = data.getParcelableExtra("patient");
				if (patient != null) {
					patientId = patient.getPatientId();
					setPatientInfo(patient);
				}
			}
			break;
		case 4:

			// This path handles the detail screen and applies the returned patient only on
			// RESULT_OK, and only when casesId is already set.
			if (resultCode == PatientActivity.RESULT_OK) {
				if (data != null) {

					Patient patient = (Patient) data.getParcelableExtra("patient");
					if (patient != null) {
						if (casesId != null) {
							try {
								patientId = patient.getPatientId();
								setPatientInfo(patient);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			break;
		case 6:
			// 关联病人信息
			if (data != null) {
				patient = data.getParcelableExtra("patient");
				if (patient != null) {
					patientId = patient.getPatientId();
					setPatientInfo(patient);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置病人信息
	 * 
	 * @param patient
	 */
	private void setPatientInfo(Patient patient) {
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> view, View itemView, int positionS, long id) {
		// The parameter positionS has the same name as the field, so the field is written through
		// this.positionS.
		VdsAgent.onItemClick(this, view, itemView, positionS, id);
		switch (view.getId()) {
		case R.id.case_listview:
			try {
				this.positionS = positionS;
				// Only an index that exists in casesItemInfos opens the editor; otherwise the tap
				// is ignored.
				if (casesItemInfos != null && casesItemInfos.size() > positionS) {
					CasesItemInfo casesItemInfo = casesItemInfos.get(positionS);
					Intent intent = new Intent(context, CaseItemcreateActivity.class);
					intent.putExtra("CasesItemInfo", casesItemInfo);
					intent.putExtra("caseId", casesId);
					intent.putExtra("currentItemIndex", positionS);
					// The item name is sent only when the template list is long enough to have
					// this index.
					if (caseItemList != null && caseItemList.size() > positionS) {
						intent.putExtra("ItemName", caseItemList.get(positionS).getProfield());
					}
					startActivityForResult(intent, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.course_listview:
			try {
				this.positionC = positionS;
				if (courseList != null && courseList.size() > positionS) {
					CourseItemInfo casesItemInfo = courseList.get(positionS);
					Intent intent = new Intent(context, CourseItemcreateActivity.class);
					intent.putExtra("CourseItemInfo", casesItemInfo);
					intent.putExtra("caseId", casesId);
					intent.putExtra("currentItemIndex", positionS);
					intent.putExtra("courseName", casesItemInfo.getCourseName());
					// For an existing course, the course's own id and name are sent with from set
					// to "edite". The editor should answer with result code 5, which replaces the
					// row at positionC.
					intent.putExtra("courseId", casesItemInfo.getItemId());
					intent.putExtra("from", "edite");
					startActivityForResult(intent, 1);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 判断 病例表项里是否内容，若是任意一项有内容 则表示被编辑过
	 * 
	 * @return
	 */
	boolean isEdited() {
		// Returns true at the first non-null item that has a non-empty text message, at least one
		// picture, or at least one video. An empty list or items with no content give false.
		boolean isEdited = true;

		for (int i = 0; i < casesItemInfos.size(); i++) {
			CasesItemInfo casesItemInfo = casesItemInfos.get(i);
			if (casesItemInfo != null) {
				if ((casesItemInfo.getTextFiles() != null && casesItemInfo.getTextFiles().getMessage() != null
						&& casesItemInfo.getTextFiles().getMessage().length() > 0) || (casesItemInfo.getPicFiles() != null && casesItemInfo.getPicFiles().size() > 0)
						|| (casesItemInfo.getVideoFiles() != null && casesItemInfo.getVideoFiles().size() > 0)) {
					return isEdited = true;
				}
			}
		}

		isEdited = false;

		return isEdited;
	}

	/**
	 * 退出当前界面
	 */
	private void finish_() {

		// Nothing is saved when no item has content; the screen just closes without setting a
		// result.
		switch (countercheck) {
		case 0:// 初诊
			if (isEdited()) {
				if (patientId == null) {
					// With content but no linked patient, the user is asked. "是" opens the patient
					// list with request code 3 and leaves this screen open. "否" saves and closes
					// with result 3.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("是否关联患者?");
					builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							Intent intent = new Intent(context, PatientActivity.class);
							startActivityForResult(intent, 3);
						}
					});
					builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							createCase();
							setResult(3);
							finish();
						}
					});
					AlertDialog dialog = builder.create();
					VdsAgent.showDialog(dialog);
				} else {
					createCase();
					setResult(3);
					finish();
				}
			} else {
				finish();
			}

			break;
		case 1:// 详诊

			if (isEdited()) {
				// A detailed visit with content saves the case and closes with result 2.
				createCase();
				setResult(2);
				finish();
			} else {
				finish();
			}
			break;
		default:
			setResult(3);
			finish();
			break;
		}

	}

	/**
	 * 创建病例
	 */
	private void createCase() {

		// The creation time is taken on the first save and reused on later saves of the same
		// screen.
		if (createDate == null) {
			createDate = FileSDcard.getTime();
		}
		Cases cBean = new Cases();

		// A casesId is made here only if initData did not already set one, so the record always
		// carries an id.
		if (casesId == null) {
			casesId = UUID.randomUUID().toString();
		}
		cBean.setCaseId(casesId);
		String name = "初诊病例";
		if (countercheck == 0) {
			name = "初诊病例";
		} else {
			name = "初诊病例";
		}
		cBean.setName(name);
		cBean.setCreateDate(createDate);
		cBean.setPatientId(patientId);
		cBean.setUserId(userId);
		// Upload flag 0 marks the record as not yet uploaded.
		cBean.setUpload(0);
		cBean.setCaseType(caseType);
		try {
			// A failed insert is printed and swallowed, so the caller still sets its result and
			// finishes.
			casesBusiness.insert(cBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key goes through the same save-and-exit flow as the header back text.
		finish_();

	}
}
