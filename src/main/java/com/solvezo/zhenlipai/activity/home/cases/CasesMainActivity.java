/*
 * Shows a case list split into three time buckets and lets the user start case collection, face
 * lookup, cloud or PC upload, and cloud sync from a popup menu. onCreate builds the helpers, binds
 * views, fills the list and builds the menu, in that order. Upload and sync helpers report back
 * through the listener callbacks, which post messages to a Handler that updates progress views and
 * the static StringConstant state (uploading, goOn, current). That state is shared with the
 * helpers and with later instances of this screen. When needOnResume is set, onResume clears every
 * list and layout and runs initData again.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.synCases.DemoCaseActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CaseSynchronizeListener;
import com.solvezo.zhenlipai.common.utils.common.CasesDown;
import com.solvezo.zhenlipai.common.utils.common.CasesUploadToCloud;
import com.solvezo.zhenlipai.common.utils.common.CasesUploadToPC;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.TimeFormat;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class CasesMainActivity extends BaseActivity implements View.OnClickListener, CaseSynchronizeListener,
		FaceRecognition.FaceImgAction {

	private RelativeLayout case_demo_layout;
	/**
	 * 快速采集
	 */
	private TextView quick_collection_tv;
	/**
	 * 标准采集
	 */
	private TextView standard_collection_tv;

	/**
	 * Static, so the Handler and later instances of this screen reach the most recently bound
	 * containers.
	 */
	private static LinearLayout thisWeekLayout;
	private static LinearLayout lastWeekLayout;
	private static LinearLayout longTimeLayout;

	/**
	 * 病例数据库实例
	 */
	private CasesBusiness casesInstance;
	private PatientDbBusiness patientBusiness;

	List<Cases> cases = new ArrayList<Cases>();
	/**
	 * Patient ids already shown; buildCaseInfos uses it so each patient appears once. It must be
	 * cleared before every reload, or every patient case would be skipped.
	 */
	List<String> patientList = new ArrayList<String>();
	List<CasesInfo> casesInfos = new ArrayList<CasesInfo>();
	/**
	 * allCasesInfo holds the deduplicated cases; the three lists below are its split by age,
	 * filled in initData.
	 */
	List<CasesInfo> allCasesInfo = new ArrayList<CasesInfo>();
	List<CasesInfo> thisWeekCasesInfo = new ArrayList<CasesInfo>();
	List<CasesInfo> lastWeekCasesInfo = new ArrayList<CasesInfo>();
	List<CasesInfo> longTimeCasesInfo = new ArrayList<CasesInfo>();

	/**
	 * 上传web病例
	 */
	private CasesUploadToCloud toCloud;
	private CasesUploadToPC toPC;
	/**
	 * 同步病例
	 */
	private CasesDown casesDown;
	/**
	 * Static reload flag. It is set by onActivityResult (result code 3) or getPatientSuccess, and
	 * read and cleared in onResume.
	 */
	private static boolean needOnResume;
	private DefineProgressDialog progress;
	/**
	 * The menu button, progress text and progress bar swap visibility depending on
	 * StringConstant.uploading. They are static so the Handler updates whichever views are
	 * current.
	 */
	private static ImageView menu_btn;
	private static TextView progress_text;
	private static ProgressBar progressBar;
	private PopupMenu popupMenu;
	private Menu menu;
	private boolean isMenuShow;
	private FaceRecognition faceRecognition;
	/**
	 * Camera output path chosen in onClick; onActivityResult reads it for request code 1.
	 */
	private String imgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cases_list_activity);
		// initInstance must run first: initData queries casesInstance, and initWidget must bind
		// the layouts before initData adds rows to them.
		initInstance();
		initWidget();
		initData();
		initMenu();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every list must be cleared because initData only appends; patientList in particular
		// would otherwise hide every patient as already shown.
		if (needOnResume){
			needOnResume = false;
			patientList.clear();
			casesInfos.clear();
			allCasesInfo.clear();
			thisWeekCasesInfo.clear();
			lastWeekCasesInfo.clear();
			longTimeCasesInfo.clear();
			thisWeekLayout.removeAllViews();
			lastWeekLayout.removeAllViews();
			longTimeLayout.removeAllViews();
			initData();
		}
	}

	@Override
	protected void initData() {
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so week - 1 is the number of days
		// back to Monday.
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		try {
			Calendar casesDate = Calendar.getInstance();
			// The two zero arguments are passed to the query as given.
			casesInfos = casesInstance.queryCasesInfos(userId, 0, 0);
			buildCaseInfos();

			for (CasesInfo cases : allCasesInfo) {
				casesDate.setTime(TimeFormat.strToDateLong(cases.getCreateDate()));
				int dif = diffDayToNow(calendar, casesDate);
				// Worked case for a Wednesday (week 4). dif 0 to 2 (Wednesday back to Monday) is
				// this week, dif 3 to 9 is last week, and dif 10 or more is long ago. A negative
				// dif (a future date) falls in no bucket.
				if (dif < week - 1 && dif >= 0) {
					thisWeekCasesInfo.add(cases);
				} else if (dif < week + 6 && dif >= week - 1) {
					lastWeekCasesInfo.add(cases);
				} else if (dif >= week + 6) {
					longTimeCasesInfo.add(cases);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margins are raw pixels, not dp.
		params.setMargins(30, 10, 30, 10);
		// this week
		int thisWeekCount = thisWeekCasesInfo.size();
		// This week shows at most three rows. Last week and long ago each show only their first
		// row; the cla_* buttons in onClick open the full lists.
		if (thisWeekCount > 0) {
			thisWeekLayout.setVisibility(View.VISIBLE);
			if (thisWeekCount >= 3) {
				for (int i = 0; i < 3; i++) {
					LinearLayout layout = buildLayout(thisWeekCasesInfo.get(i));
					setLayoutListener(layout, thisWeekCasesInfo.get(i));
					thisWeekLayout.addView(layout, params);
				}
			} else {
				for (int i = 0; i < thisWeekCount; i++) {
					LinearLayout layout = buildLayout(thisWeekCasesInfo.get(i));
					setLayoutListener(layout, thisWeekCasesInfo.get(i));
					thisWeekLayout.addView(layout, params);
				}
			}
		} else {
			thisWeekLayout.setVisibility(View.GONE);
		}

		// last week
		int lastWeekCount = lastWeekCasesInfo.size();
		if (lastWeekCount > 0) {
			lastWeekLayout.setVisibility(View.VISIBLE);
			LinearLayout lastLayout = buildLayout(lastWeekCasesInfo.get(0));
			setLayoutListener(lastLayout, lastWeekCasesInfo.get(0));
			lastWeekLayout.addView(lastLayout, params);
		} else {
			lastWeekLayout.setVisibility(View.GONE);
		}

		// long time week
		int longTimeCount = longTimeCasesInfo.size();
		if (longTimeCount > 0) {
			longTimeLayout.setVisibility(View.VISIBLE);
			LinearLayout longLayout = buildLayout(longTimeCasesInfo.get(0));
			setLayoutListener(longLayout, longTimeCasesInfo.get(0));
			longTimeLayout.addView(longLayout, params);
		} else {
			longTimeLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Keeps only the first case per patient id, in query order, so the newest-first order of the
	 * query decides which case represents a patient. Cases without a patient are all kept.
	 */
	private void buildCaseInfos() {
		for (CasesInfo cases : casesInfos) {
			if (cases.getPatient() != null) {
				if (!patientList.contains(cases.getPatient().getPatientId())) {
					patientList.add(cases.getPatient().getPatientId());
					allCasesInfo.add(cases);
				}
			} else {
				allCasesInfo.add(cases);
			}
		}
	}

	@Override
	protected void initInstance() {

		patientBusiness = PatientDbBusinessImpl.getInstance(context);
		casesInstance = CasesBusinessImpl.getInstance(this);

		// The same User carrying the session id, token and name is shared by the cloud and PC
		// uploaders. This activity is the listener for all three helpers, so their results arrive
		// in the callbacks near the end of the class.
		User user = new User();
		user.setUserID(userId);
		user.setUsertoken(token);
		user.setUserName(userName);
		toCloud = new CasesUploadToCloud(context, user);
		toCloud.setListener(this);

		casesDown = new CasesDown(context, userId, token);
		casesDown.setListener(this);

		toPC = new CasesUploadToPC(context, user);
		toPC.setListener(this);

		faceRecognition = new FaceRecognition(context, userId, token);
		faceRecognition.setFaceImgAction(this);
	}

	@Override
	protected void initWidget() {

		case_demo_layout = (RelativeLayout) findViewById(R.id.case_demo_layout);
		case_demo_layout.setOnClickListener(this);

		thisWeekLayout = (LinearLayout) findViewById(R.id.cases_this_week_layout);
		lastWeekLayout = (LinearLayout) findViewById(R.id.cases_last_week_layout);
		longTimeLayout = (LinearLayout) findViewById(R.id.cases_long_time_layout);

		quick_collection_tv = (TextView) findViewById(R.id.quick_collection_tv);
		quick_collection_tv.setOnClickListener(this);

		standard_collection_tv = (TextView) findViewById(R.id.standard_collection_tv);
		standard_collection_tv.setOnClickListener(this);

		progress = new DefineProgressDialog(context);
		progress.setMessage("识别并获取病例");
		progress.setCanceledOnTouchOutside(false);
		progress.setCancelable(true);

		menu_btn = (ImageView) findViewById(R.id.cm_popupMenu_btn);
		progressBar = (ProgressBar) findViewById(R.id.cm_upload_progressBar);
		progress_text = (TextView) findViewById(R.id.cm_upload_progress);
		// Restores the header from static state so a screen opened during a transfer still shows
		// it. 0 means idle and shows the menu button. 1 and 2 show percent text for cloud or PC.
		// Any other value (3 is set for sync) shows the indeterminate bar.
		if (StringConstant.uploading == 0) {
			menu_btn.setVisibility(View.VISIBLE);
			progress_text.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else {
			menu_btn.setVisibility(View.GONE);
			if (StringConstant.uploading == 1) {
				progress_text.setText(StringConstant.current + "%(云端)");
				progress_text.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			} else if (StringConstant.uploading == 2) {
				progress_text.setText(StringConstant.current + "%(PC端)");
				progress_text.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			} else {
				progress_text.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Whole days from endTime to startTime, truncated toward zero. For example, 36 hours gives 1.
	 * A time up to a day in the future gives 0; further ahead gives a negative number.
	 */
	private int diffDayToNow(Calendar startTime, Calendar endTime) {
		long dif = startTime.getTimeInMillis() - endTime.getTimeInMillis();
		return (int) (dif / (86400000));
	}

	private void setLayoutListener(LinearLayout layout, final CasesInfo casesInfo) {
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CasesMainActivity.this, LookCourseDiseaseActivity.class);
				// A row with a patient opens that patient's history by id; a patient-less row
				// opens the single case by case id. Request code 3 goes through onActivityResult.
				if (casesInfo.getPatient() != null)
					intent.putExtra("patientId", casesInfo.getPatient().getPatientId());
				else
					intent.putExtra("casesId", casesInfo.getCasesId());
				startActivityForResult(intent, 3);
			}
		});
	}

	/**
	 * Each call inflates a fresh row. Missing patient fields hide the department or show the
	 * placeholder name. Any exception is caught, so a partly filled row is still returned.
	 */
	private LinearLayout buildLayout(CasesInfo casesInfo) {
		LinearLayout layout = null;
		layout = (LinearLayout) getLayoutInflater().inflate(R.layout.case_item_view, null);

		// 患者姓名
		TextView patient_name_tv = (TextView) layout.findViewById(R.id.patient_name_tv);
		// 患者性别
		TextView patient_gender_tv = (TextView) layout.findViewById(R.id.patient_gender_tv);
		// 患者年龄
		TextView patient_age_tv = (TextView) layout.findViewById(R.id.patient_age_tv);
		// 患者编号
		TextView patient_id_tv = (TextView) layout.findViewById(R.id.patient_id_tv);
		// 科室
		TextView case_office_tv = (TextView) layout.findViewById(R.id.case_office_tv);
		// 病例内容
		TextView case_content_tv = (TextView) layout.findViewById(R.id.case_content_tv);
		// 病例时间
		TextView case_time_tv = (TextView) layout.findViewById(R.id.case_time_tv);

		try {
			Patient pa = casesInfo.getPatient();
			if (pa != null) {
				patient_name_tv.setText(pa.getName());
				String gender = "";
				// Sex code 0 is shown as female; every other value as male.
				if (pa.getSex() == 0)
					gender = "女";
				else
					gender = "男";
				patient_gender_tv.setText(gender);
				patient_age_tv.setText(CalendarUtils.getAge(pa.getBirthday()));
				patient_id_tv.setText(pa.getNum());
				if (!TextUtils.isEmpty(pa.getDepartment()))
					case_office_tv.setText(pa.getDepartment());
				else
					case_office_tv.setVisibility(View.GONE);
			} else {
				patient_name_tv.setText("无患者");
				patient_gender_tv.setText("");
				patient_age_tv.setText("");
				patient_id_tv.setText("");
				case_office_tv.setVisibility(View.GONE);
			}
			if (casesInfo.getTextFiles() != null) {
				case_content_tv.setText("最新诊断:" + casesInfo.getTextFiles().getMessage());
			} else {
				case_content_tv.setText("最新诊断:");
			}
			if (!TextUtils.isEmpty(casesInfo.getCreateDate())) {
				// Drops the last three characters of the stored date string before appending the
				// visit suffix.
				case_time_tv.setText(casesInfo.getCreateDate().substring(0, casesInfo.getCreateDate().length() - 3)
						+ "  就诊");
			} else {
				case_time_tv.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return layout;
	}

	private void initMenu() {
		// The popup is anchored to the menu button and reused. Its items are cleared before
		// rebuilding so a repeat call does not duplicate them.
		if (popupMenu == null)
			popupMenu = new PopupMenu(this, findViewById(R.id.cm_popupMenu_btn));
		menu = popupMenu.getMenu();
		menu.clear();
		// Item ids 0, 1 and 2 map to netWorkDialog args 1 (cloud upload), 2 (PC upload) and 3
		// (cloud sync) through getItemId() + 1.
		menu.add(0, 0, 0, "上传云端");
		menu.add(0, 1, 1, "上传PC端");
		menu.add(0, 2, 2, "同步云端");
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.cases_upload_menu, menu);
		popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
			@Override
			public void onDismiss(PopupMenu menu) {
				isMenuShow = false;
			}
		});
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// A stored isTourist value of 2 blocks every menu action and sends the user to
				// registration instead.
				if ((spu.loadIntPrefer("isTourist") == 2)) {
					Toast.makeText(context, "请先注册", Toast.LENGTH_SHORT).show();
					touristRegister(context, 0);
				} else {
					netWorkDialog((item.getItemId() + 1));
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.cm_popupMenu_btn:
			// isMenuShow tracks whether the popup is open so the button toggles it. The dismiss
			// listener clears the flag when the popup closes by other means.
			if (!isMenuShow) {
				popupMenu.show();
				isMenuShow = true;
			} else {
				popupMenu.dismiss();
				isMenuShow = false;
			}
			break;
		case R.id.cm_upload_progress:
			// Any uploading value other than 1 produces the PC wording.
			String message="";
			if(StringConstant.uploading == 1){
				message="正在上传云端，是否停止？";
			}else{
				message="正在上传PC端，是否停止？";
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setMessage(message);
			alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming only clears goOn; the upload helpers read this shared flag to
					// stop. The final state reset happens when the Handler receives message 2.
					StringConstant.goOn = false;
				}
			});
			alert.setNegativeButton("取消", null);
			alert.create().show();
			break;
		case R.id.faceRecognition_btn:
			if ((spu.loadIntPrefer("isTourist") == 2)) {
				touristRegister(context, 0);
			} else {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Each capture gets a random file name under the faceRecognition cache folder. Its
				// full path is kept in imgPath so the result handler can upload that exact file.
				File outputImage = FileSDcard.getDiskCacheDir(context, "faceRecognition", "");
				String name = outputImage.getAbsolutePath();
				String fName = UUID.randomUUID().toString() + ".jpg";
				String realFileName = name + File.separator + fName;
				imgPath = realFileName;
				File output_imge = new File(realFileName);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output_imge));
				intent.putExtra("android.intent.extra.videoQuality", 0);
				startActivityForResult(intent, 1);
			}
			break;
		// 快速采集
		case R.id.quick_collection_tv:
			if (FileSDcard.isexistSDcard()) {
				intent = new Intent(this, CreateCasesActivity.class);
				intent.putExtra("currentItemIndex", 2);
				// Quick collection opens the same screen as standard collection, with a start page
				// index of 2 and a flag extra. Both use request code 1, the same code as the
				// camera capture.
				intent.putExtra("faseCreate", true);
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.standard_collection_tv:
			if (FileSDcard.isexistSDcard()) {
				intent = new Intent(context, CreateCasesActivity.class);
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cla_now_cases:
			// The bucket is copied into an ArrayList because putParcelableArrayListExtra needs
			// that type. Arg 1, 2 or 3 tells the next screen which bucket it received.
			ArrayList<CasesInfo> itemCases = new ArrayList<CasesInfo>();
			itemCases.addAll(thisWeekCasesInfo);
			if (itemCases != null && itemCases.size() > 0) {
				intent = new Intent(context, AllCasesActivity.class);
				intent.putExtra("arg", 1);
				intent.putParcelableArrayListExtra("allCases", itemCases);
				startActivity(intent);
			} else {
				Toast.makeText(context, "没有病例", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cla_last_cases:
			itemCases = new ArrayList<CasesInfo>();
			itemCases.addAll(lastWeekCasesInfo);
			if (itemCases != null && itemCases.size() > 0) {
				intent = new Intent(context, AllCasesActivity.class);
				intent.putExtra("arg", 2);
				intent.putParcelableArrayListExtra("allCases", itemCases);
				startActivity(intent);
			} else {
				Toast.makeText(context, "没有病例", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cla_long_cases:
			itemCases = new ArrayList<CasesInfo>();
			itemCases.addAll(longTimeCasesInfo);
			if (itemCases != null && itemCases.size() > 0) {
				intent = new Intent(context, AllCasesActivity.class);
				intent.putExtra("arg", 3);
				intent.putParcelableArrayListExtra("allCases", itemCases);
				startActivity(intent);
			} else {
				Toast.makeText(context, "没有病例", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.case_demo_layout:
			startActivity(new Intent(context, DemoCaseActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen returning result code 3 marks the list stale. onResume runs after this
		// method and then reloads.
		if (resultCode == 3) {
			needOnResume = true;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 表示调用照相机拍照
			case 1:
				// Only a RESULT_OK camera capture whose file exists starts the upload. The
				// progress dialog stays up until getPatientSuccess dismisses it.
				File file = new File(imgPath);
				if (file.exists()) {
					progress.show();
					faceRecognition.uploadImg(imgPath);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Built as a field on the UI thread, so its messages run there. The listener callbacks below
	 * use it to move helper results onto that thread before touching views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Message 1 stores the percent in shared state so initWidget can redisplay it on a
				// newly created screen.
				StringConstant.current = msg.getData().getInt("current");

				if (StringConstant.uploading == 1) {
					progress_text.setText(StringConstant.current + "%(云端)");
				} else if (StringConstant.uploading == 2) {
					progress_text.setText(StringConstant.current + "%(PC端)");
				}
				break;
			case 2:
				// Message 2 ends an upload. For PC, allNum and successNum both -1 means the
				// connection failed; 0 and 0 means nothing needed uploading. Otherwise failures
				// are allNum minus successNum. For example, 10 and 7 reports 3 failed.
				int allNum = msg.getData().getInt("allNum");
				int successNum = msg.getData().getInt("successNum");
				if (StringConstant.uploading == 1) {
					if (CasesUploadToCloud.executor != null) {
						CasesUploadToCloud.executor.cancel();
						CasesUploadToCloud.executor = null;
					}
					if (allNum == 0 && successNum == 0) {
						Toast.makeText(context, "没有文件需要上传", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "上传结束", Toast.LENGTH_LONG).show();
					}
				} else if (StringConstant.uploading == 2) {
					if (allNum == -1 && successNum == -1) {
						Toast.makeText(context, "连接PC端失败", Toast.LENGTH_SHORT).show();
					} else if (allNum == 0 && successNum == 0) {
						Toast.makeText(context, "没有文件需要上传", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "本次上传PC端共计" + allNum + "个文件 :\n成功 " + successNum + "，失败 "
								+ (allNum - successNum) + "。", Toast.LENGTH_LONG).show();
					}

				}
				// Resets the shared transfer state to idle so later screens show the menu button
				// again.
				StringConstant.uploading = 0;
				StringConstant.goOn = false;
				StringConstant.current = 0;
				progress_text.setVisibility(View.GONE);
				menu_btn.setVisibility(View.VISIBLE);
				break;
			case 3:
				// Message 3 drives sync in steps. Arg 0 means patients arrived and case download
				// starts. Arg 1 means cases arrived: the list is rebuilt and casesDown.delete()
				// runs. Any other arg ends the sync and resets the idle state.
				int arg = msg.arg1;
				if (arg == 0) {
					casesDown.getCases();
				} else if (arg == 1) {
					// 同步病例结束
					needOnResume = false;
					patientList.clear();
					casesInfos.clear();
					allCasesInfo.clear();
					thisWeekCasesInfo.clear();
					lastWeekCasesInfo.clear();
					longTimeCasesInfo.clear();
					thisWeekLayout.removeAllViews();
					lastWeekLayout.removeAllViews();
					longTimeLayout.removeAllViews();
					initData();
					casesDown.delete();
				} else {
					StringConstant.uploading = 0;
					StringConstant.goOn = false;
					StringConstant.current = 0;
					progress_text.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					menu_btn.setVisibility(View.VISIBLE);
					Toast.makeText(context, "同步结束", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void uploadTransferred(int current) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("current", current);
		msg.setData(bundle);
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public void uploadSuccess(int num, int success, String content) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("allNum", num);
		bundle.putInt("successNum", success);
		msg.setData(bundle);
		msg.what = 2;
		handler.sendMessage(msg);
	}

	@Override
	public void downloadSuccess(int arg) {
		Message message = Message.obtain();
		message.what = 3;
		message.arg1 = arg;
		handler.sendMessage(message);
	}

	private void netWorkDialog(final int arg) {
		// Going by the case labels, 1 is Wi-Fi, -1 is mobile data and 0 is no network. Arg is 1
		// for cloud upload, 2 for PC upload and 3 for sync.
		int netWork = NetworkDetector.note_Intent(context);
		switch (netWork) {
		// wifi
		case 1:
			if (arg == 1) {
				try {
					// Shared state is set before submit so progress callbacks and the stop dialog
					// see a cloud upload in progress.
					StringConstant.uploading = 1;
					StringConstant.goOn = true;
					progress_text.setText("0%");
					progress_text.setVisibility(View.VISIBLE);
					toCloud.submit(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (arg == 2) {
				progress_text.setText("0%");
				progress_text.setVisibility(View.VISIBLE);
				toPC.submit();
			} else {
				Toast.makeText(context, "开始同步", Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.VISIBLE);
				StringConstant.uploading = 3;
				// Sync starts with the patient download. Its completion comes back through
				// downloadSuccess with arg 0, which then triggers getCases.
				casesDown.getPatients();
			}
			menu_btn.setVisibility(View.GONE);
			break;
		// 移动网络
		case -1:
			// On mobile data, cloud upload and sync ask for confirmation first. PC upload is
			// refused and the user is told to turn on Wi-Fi.
			if (arg != 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("当前网络不是Wifi(将消耗手机流量)，继续操作？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (arg == 1) {
							try {
								Toast.makeText(context, "开始上传", Toast.LENGTH_SHORT).show();
								StringConstant.uploading = 1;
								StringConstant.goOn = true;
								progress_text.setText("0%");
								progress_text.setVisibility(View.VISIBLE);
								menu_btn.setVisibility(View.GONE);
								toCloud.submit(null);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							Toast.makeText(context, "开始同步", Toast.LENGTH_SHORT).show();
							menu_btn.setVisibility(View.GONE);
							progressBar.setVisibility(View.VISIBLE);
							StringConstant.uploading = 3;
							casesDown.getPatients();
						}

					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			} else {
				Toast.makeText(context, "请检查wifi是否开启", Toast.LENGTH_SHORT).show();
			}
			break;
		// 无网络
		case 0:
			// The message depends on the action: the cloud actions ask for any network, and PC
			// upload asks for Wi-Fi.
			if (arg == 1 || arg == 3) {
				Toast.makeText(context, "请检查当前网络是否可用", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "请检查wifi是否开启", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getPatientSuccess(Patient patient) {
		// The dialog shown when the photo upload began is closed whether or not a patient matched.
		// A null patient does nothing else.
		progress.dismiss();
		if (patient != null) {
			// Marks the list stale so it reloads when the opened patient history screen returns.
			needOnResume = true;
			Intent intent = new Intent(context, LookCourseDiseaseActivity.class);
			intent.putExtra("patientId", patient.getPatientId());
			startActivityForResult(intent, 2);
		}
	}
}
