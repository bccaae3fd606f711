/*
 * Shows one patient's case list with a patient header, a reminder count and a popup menu for
 * deleting all of the patient's cases. Loading is deferred to onResume and gated by three flags
 * that start true and are set true again by onActivityResult or by the face-recognition callback,
 * so the reminder count, case list and header reload only when marked stale. initData picks cases
 * either by patientId or by a single casesId, then a background thread fetches thumbnails and
 * audio and posts message 0 so the adapter rebinds on the main thread. Result code 3 is set
 * whenever the cases or their patient change, telling the caller to refresh.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CourseDiseaseAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.RemindBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 病例页
 * 
 * @ClassName: LookCourseDiseaseActivity
 */
public class LookCourseDiseaseActivity extends BaseActivity implements FaceRecognition.FaceImgAction,View.OnClickListener {
	private ImageView patient_head_iv; // 病人头像
	private TextView back_tv;//返回
	private ListView course_disease_lv; // 病例列表
	private CasesBusiness casesBusiness;
	private PatientDbBusiness patientBussiness;
	private RemindBusiness remindBusiness;

	private Patient mPatient;
	private String patientId;
	private String mCasesId;// 病例id
	/**
	 * Photo path chosen when the relation label is tapped; request 10 in onActivityResult checks
	 * this file to see whether the camera saved a picture.
	 */
	private String imgPath;

	private RelativeLayout case_add_layout; // 添加病例按钮
	private RelativeLayout course_menu;

	private TextView reminds_tv, relation_tv, // 关联病人按钮
			patient_info_tv, patient_name_tv, patient_age_tv, patient_gender_tv, patient_office_tv; // 病人信息
	private LinearLayout patient_info_layout;// 病人详情

	/**
	 * Lets the menu button toggle the popup; the dismiss listener clears it so an outside tap does
	 * not leave it stale.
	 */
	private boolean isMenuShow;
	private boolean casesListQuery = true; // 病例列表是否刷新
	private boolean remindCountQuery = true; // 提醒是否更新
	private boolean buildPatient = true; // 病人信息视图是否更新
	/**
	 * When true, leaving through the back key or back button sets result 3. It is set when
	 * patientId yields no cases and when a recognition photo has been taken.
	 */
	private boolean faceRecog;

	private CourseDiseaseAdapter adapter;
	private List<CasesInfo> casesInfos = new ArrayList<CasesInfo>(); // 病例列表数据
	/**
	 * Read by initData's empty-list branch, so it must be queried in onResume before initData
	 * runs.
	 */
	private int remindCount = 0; // 提醒的数量

	private FaceRecognition faceRecognition;

	private DefineProgressDialog progress;

	/**
	 * Created on the main thread, so message 0 from the download thread is handled on the UI
	 * thread. The adapter is assigned in initData before that thread starts, so it exists when the
	 * message arrives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.setmCasesInfo(casesInfos);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * initInstance reads the intent extras before initWidget, and initMenu needs course_menu from
	 * initWidget. Data loading is left to onResume, which runs right after.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookup_cases);
		initInstance();
		initWidget();
		initMenu();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Order matters: the count is fetched before initData, which may delete orphaned reminders
		// based on it, and initPatient runs last because initData sets mPatient.
		if (remindCountQuery) {
			remindCountQuery = false;
			// 查询提醒个数
			try {
				// If the query throws, remindCount keeps its previous value and the label shows
				// that.
				remindCount = remindBusiness.query(userId, patientId).size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			reminds_tv.setText("(" + remindCount + ")");
		}

		if (casesListQuery) {
			casesListQuery = false;
			// 查询病例列表
			initData();
		}

		if (buildPatient) {
			buildPatient = false;
			initPatient();
		}
	}

	@Override
	protected void initInstance() {
		// context, userId and token are inherited fields used here to build the business objects.
		patientBussiness = PatientDbBusinessImpl.getInstance(context);
		casesBusiness = CasesBusinessImpl.getInstance(LookCourseDiseaseActivity.this);
		remindBusiness = RemindBusinessImpl.getInstance(LookCourseDiseaseActivity.this);

		// 数据
		patientId = getIntent().getStringExtra("patientId");
		// Either extra may be absent; initData uses patientId first and falls back to casesId.
		mCasesId = getIntent().getStringExtra("casesId");
		faceRecognition = new FaceRecognition(context, userId, token);
		faceRecognition.setFaceImgAction(this);
	}

	@Override
	protected void initWidget() {
		//返回
		back_tv = (TextView) this.findViewById(R.id.back_tv);
		back_tv.setOnClickListener(this);
		
		patient_head_iv = (ImageView) this.findViewById(R.id.patient_head_iv);// 头像
		course_disease_lv = (ListView) this.findViewById(R.id.course_disease_lv);// 病例列表

		// 添加病例按钮
		case_add_layout = (RelativeLayout) this.findViewById(R.id.case_add_layout);
		case_add_layout.setOnClickListener(this);
		// 更多
		course_menu = (RelativeLayout) this.findViewById(R.id.course_menu);

		// 提醒按钮
		reminds_tv = (TextView) this.findViewById(R.id.reminds_tv);
		reminds_tv.setOnClickListener(this);
		// 重新识别
		relation_tv = (TextView) this.findViewById(R.id.relation_tv);
		relation_tv.setOnClickListener(this);
		// patient信息
		patient_info_tv = (TextView) this.findViewById(R.id.patient_info_tv);
		// 病人信息点击区域
		patient_info_layout = (LinearLayout) this.findViewById(R.id.patient_info_layout);
		patient_info_layout.setOnClickListener(this);
		patient_name_tv = (TextView) this.findViewById(R.id.patient_name_tv);
		patient_gender_tv = (TextView) this.findViewById(R.id.patient_gender_tv);
		patient_age_tv = (TextView) this.findViewById(R.id.patient_age_tv);
		patient_office_tv = (TextView) this.findViewById(R.id.patient_office_tv);
		
		progress = new DefineProgressDialog(context);
		progress.setMessage("识别并获取病例");
		progress.setCanceledOnTouchOutside(false);
		progress.setCancelable(true);
	}

	@Override
	protected void initData() {
		// Three sources: by patientId (and the add button is shown), by a single casesId, or
		// neither, which leaves an empty list and a blank Patient.
		if (patientId != null) {
			case_add_layout.setVisibility(View.VISIBLE);
			// 查询病例列表
			try {
				// The header patient comes from the first case; with no cases it is loaded by id
				// instead and faceRecog is set.
				casesInfos = casesBusiness.queryCasesInfos(userId, patientId, 4, 0);
				if (casesInfos.size() > 0) {
					mPatient = casesInfos.get(0).getPatient();
				} else {
					faceRecog = true;
					// 使用patientId查询patient
					mPatient = patientBussiness.getPatientMessage(patientId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (mCasesId != null) {
			// This branch yields at most one case and a blank Patient, so initPatient shows the
			// "无患者" placeholder.
			casesInfos = new ArrayList<CasesInfo>();
			// 使用casesId查询病例
			try {
				CasesInfo casesInfo = casesBusiness.queryCasesInfo(4, mCasesId, 0);
				if (casesInfo != null) {
					casesInfos.add(casesInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPatient = new Patient();
		} else {
			mPatient = new Patient();
		}

		if (casesInfos.size() > 0) {
			adapter = new CourseDiseaseAdapter(LookCourseDiseaseActivity.this, userId, casesInfos);
			course_disease_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Opens the case detail with request 1; only its resultCode is handled, in the
					// switch at the end of onActivityResult.
					String casesId = casesInfos.get(position).getCasesId();
					Intent intent = new Intent(LookCourseDiseaseActivity.this, DiagnosisDetails.class);
					intent.putExtra("casesId", casesId);
					startActivityForResult(intent, 1);
				}
			});
			course_disease_lv.setDividerHeight(0);
			course_disease_lv.setAdapter(adapter);
		} else {
			course_disease_lv.setAdapter(null);
			// remindCount is the value queried earlier in the same onResume pass.
			if(remindCount > 0){
				//没有记录的情况下，却有提醒，表明记录被删除了，则删除提醒
				try {
					remindBusiness.deleteByPatientId(patientId);
					remindCount = 0;
					reminds_tv.setText("(" + remindCount + ")");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (casesInfos != null && casesInfos.size() > 0) {
			// Downloads run off the main thread; when they finish, message 0 rebinds the adapter
			// so the list can use the fetched files.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					//下载小图
					downPic_small();
					
					handler.sendEmptyMessage(0);
				}
			});
			thread.start();
		}
	}
	
	/**
	 * 下载缩略图
	 */
	private void downPic_small(){
		// Takes a local reference, so a later reassignment of casesInfos does not change the list
		// being walked.
		List<CasesInfo> infos = casesInfos;
		for (int i = 0; i < infos.size(); i++) {
			List<Files> pics = infos.get(i).getPicFiles();
			if (pics != null && pics.size() > 0) {
				for (int j = 0; j < pics.size(); j++) {
					Files fBean = pics.get(j);
					// Builds the thumbnail name from the first two dot-separated parts, e.g.
					// "abc.jpg" becomes "abc_small.jpg".
					String[] ss = fBean.getName().split("\\.");
					String name_ = ss[0] + "_small" + "." + ss[1];
					String path_ = FileSDcard.path(
							StringConstant.CASE(String.valueOf(userId), fBean.getCaseId()), name_);
					File file = new File(path_);
					// Existing files are reused; a failed download is only logged, so the file
					// stays missing and is tried again on the next load.
					if (!file.exists()) {
						try {
							// The query asks the image host for a version bounded to 150 by 150
							// pixels.
							String url_ = "http://medicoolspace.qiniudn.com/" + fBean.getName() + "?imageView2/2/w/150/h/150";
							FileSDcard.downloadFile(url_, path_);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			List<Files> audios = infos.get(i).getAudioFiles();
			if (audios != null && audios.size() > 0) {
				for (int j = 0; j < audios.size(); j++) {
					Files fBean = audios.get(j);
					// Audio is fetched in full to its recorded local path, with no resizing.
					String path_ = fBean.getFilepath();
					File file = new File(path_);
					if (!file.exists()) {
						try {
							String url_ = "http://medicoolspace.qiniudn.com/" + fBean.getName();
							FileSDcard.downloadFile(url_, path_);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Fills the header from mPatient; an empty name switches every field to its placeholder and
	 * the info label to "关联患者".
	 */
	private void initPatient() {
		if (!TextUtils.isEmpty(mPatient.getName())) {
			// 姓名
			patient_name_tv.setText(mPatient.getName());

			// 性别
			int sex = mPatient.getSex();
			// -1 hides the gender; 1 shows "男" and any other value shows "女".
			if (sex == -1) {
				patient_gender_tv.setVisibility(View.INVISIBLE);
			} else {
				patient_gender_tv.setVisibility(View.VISIBLE);
				patient_gender_tv.setText(sex == 1 ? "男" : "女");
			}
			// 年龄
			if (CalendarUtils.getAge(mPatient.getBirthday()) != null)
				patient_age_tv.setText(CalendarUtils.getAge(mPatient.getBirthday()));
			else
				patient_age_tv.setText("");

			// 科室
			if (TextUtils.isEmpty(mPatient.getDepartment())) {
				patient_office_tv.setText("无科室");
			} else {
				patient_office_tv.setText(mPatient.getDepartment());
			}

			// Without a face code the label stays clickable so the user can take a recognition
			// photo; once recognized, taps are disabled.
			if (mPatient.getFaceCode() == null || "".equals(mPatient.getFaceCode())) {// 未识别
				relation_tv.setText("未识别");
				relation_tv.setClickable(true);
			} else {
				relation_tv.setText("已识别");
				relation_tv.setClickable(false);
			}

			patient_info_tv.setText("患者信息");
		} else {
			patient_name_tv.setText("无患者");
			patient_gender_tv.setVisibility(View.INVISIBLE);
			patient_age_tv.setText("");
			patient_office_tv.setText("无科室");
			relation_tv.setText("未识别");
			relation_tv.setClickable(true);

			patient_info_tv.setText("关联患者");
		}
		// 头像
		if (mPatient.getHeadImgPath() != null) {
			// A missing path or an undecodable file both fall back to the default icon.
			Bitmap bitmap = BitmapFactory.decodeFile(mPatient.getHeadImgPath());
			if (bitmap != null)
				patient_head_iv.setImageBitmap(bitmap);
			else
				patient_head_iv.setImageResource(R.drawable.patient_default_icon); // 默认头像
		} else {
			patient_head_iv.setImageResource(R.drawable.patient_default_icon); // 默认头像
		}
	}

	/**
	 * Only back is consumed; other keys go to the default handling. Back returns result 3 when
	 * the case list was changed by face recognition.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (faceRecog) {
				this.setResult(3);
			}
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_tv://返回
			// Same exit path as the back key in onKeyDown.
			if (faceRecog) {
				this.setResult(3);
			}
			this.finish();
			break;
		case R.id.patient_info_layout: //病人详情
			intent = new Intent(LookCourseDiseaseActivity.this, PatientActivity.class);
			// The patient is sent as a Parcelable extra; the chosen patient comes back under
			// request 6.
			intent.putExtra("mPatient", mPatient);
			startActivityForResult(intent, 6);
			break;
		case R.id.case_add_layout: // 添加病例
			Intent addCaseIntent = new Intent(LookCourseDiseaseActivity.this, CreateCasesActivity.class);
			addCaseIntent.putExtra("patientId", patientId);
			addCaseIntent.putExtra("countercheck", 1);
			startActivityForResult(addCaseIntent, 2);
			break;
		case R.id.reminds_tv: // 提醒
			if (patientId != null) {
				// No reminders opens creation, otherwise the list; both use request 3 and return
				// through the resultCode switch.
				if (remindCount > 0) { // 提醒事件列表
					Intent remindsIntent = new Intent(LookCourseDiseaseActivity.this, RemindListActivity.class);
					remindsIntent.putExtra("patientId", patientId);
					startActivityForResult(remindsIntent, 3);
				} else { // 新建提醒
					Intent createRemindIntent = new Intent(LookCourseDiseaseActivity.this,
							CreateRemindActivity.class);
					createRemindIntent.putExtra("patientId", patientId);
					startActivityForResult(createRemindIntent, 3);
				}
			}
			break;
		case R.id.relation_tv: // 重新识别
			// When the stored isTourist preference is 2, registration is offered instead of the
			// camera.
			if(spu.loadIntPrefer("isTourist")==2){
				touristRegister(context, 0);
				break;
			}
			
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String folder = FileSDcard.getDiskCacheDir(context, "faceRecognition", "").getAbsolutePath();
			// A random name gives each capture a fresh file, so the existence check under request
			// 10 means this capture succeeded.
			String fileName = UUID.randomUUID().toString()+".jpg";
			imgPath = folder + File.separator + fileName;
			Uri uri = Uri.fromFile(new File(imgPath));
			camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,0);
			startActivityForResult(camera, 10);
			break;
		}
	}

	private void initMenu() {
		// One PopupMenu is built once and reused for every tap of the menu button.
		final PopupMenu menu = new PopupMenu(LookCourseDiseaseActivity.this, course_menu);
		Menu menus = menu.getMenu();
		menu.getMenuInflater().inflate(R.menu.look_course_disease_menu, menus);

		course_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isMenuShow) {
					menu.show();
					isMenuShow = true;
				} else {
					menu.dismiss();
					isMenuShow = false;
				}
			}
		});

		menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
			@Override
			public void onDismiss(PopupMenu menu) {
				isMenuShow = false;
			}
		});

		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case R.id.delete: // 删除患者
					new AlertDialog.Builder(LookCourseDiseaseActivity.this).setTitle("确认删除该患者所有病例？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Each case is deleted from storage, its local folder removed and the
							// patient's reminders cleared; an exception is logged and the loop
							// moves on. casesUpdateTime is saved every pass, so it ends with the
							// last case's create date.
							for (CasesInfo casesInfo : casesInfos) {
								try {
									casesBusiness.delete(casesInfo.getCasesId());

									// 删除本地文件
									String parentPath;
									DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
									Date date1 = formatter.parse(casesInfo.getCreateDate());
									Date date2 = formatter.parse("2015-11-27 23:50:50");
									// Cases created before a fixed cutoff live under the CASE_OLD
									// folder layout, later ones under CASE.
									if (date1.getTime() < date2.getTime()) {
										parentPath = FileSDcard.path(StringConstant.CASE_OLD(String.valueOf(userId),
												casesInfo.getCasesId()), "");
									} else {
										parentPath = FileSDcard.path(
												StringConstant.CASE(String.valueOf(userId), casesInfo.getCasesId()),
												"");
									}

									FileSDcard.DeleteFolder(parentPath);
									if (patientId != null) {
										remindBusiness.deleteByPatientId(patientId);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								spu.save("casesUpdateTime", casesInfo.getCreateDate());
							} // for
							// The list is cleared and result 3 set before finishing, so the caller
							// reloads without the deleted cases.
							casesInfos = new ArrayList<CasesInfo>();
							setResult(3);
							finish();
						}
					}).setNegativeButton("取消", null).show();

					break;
				}
				return true;
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 6 returns the patient chosen in PatientActivity. Only when cases exist are they
		// all reassigned to that patient's id, with all three flags marked stale for the next
		// onResume.
		if (requestCode == 6) {
			if (data != null) {
				Patient patient = data.getParcelableExtra("patient");
				if (patient != null && casesInfos.size() > 0) {
					try {
						// 更新病例所属患者
						patientId = patient.getPatientId();
						for (CasesInfo casesInfo : casesInfos) {
							casesBusiness.updatePatientId(casesInfo.getCasesId(), patientId);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 本页面更新
					remindCountQuery = true;
					casesListQuery = true;
					buildPatient = true;
					// 可能关联了其他病人，病例中的数据需要更新
					this.setResult(3);
				}
			}
		}
		if (requestCode == 5) {
			List<String> removedimgs = new ArrayList<String>();
			if (data != null) {
				removedimgs = data.getStringArrayListExtra("removedimgs");
				// Each returned path is removed from the case files; only a nonempty list marks
				// the list stale and sets result 3.
				if (removedimgs.size() > 0) {
					for (String path : removedimgs) {
						try {
							casesBusiness.deleteFileByPath(path);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					casesListQuery = true;
					this.setResult(3);
				}
			}
		}
		
		
		if (requestCode == 10) {
			// The file exists only if the camera saved a picture; the progress dialog stays up
			// until getPatientSuccess dismisses it.
			File file = new File(imgPath);
			if(file.exists()){
				progress.show();
				/*切换人脸识别的病例*/
				faceRecog = true;
				// Recognition receives the ids of the currently shown cases, e.g. two listed cases
				// give two ids.
				ArrayList<String> cases = new ArrayList<String>();
				for (int i = 0; i < casesInfos.size(); i++) {
					cases.add(casesInfos.get(i).getCasesId());
				}
				faceRecognition.setCases(cases);
				
				faceRecognition.uploadImg(imgPath);
			}	
		}
		
		// Handled for every request code after the blocks above, so a request-6 return with
		// resultCode 4 also runs case 4.
		switch (resultCode) {
		case 2: // 新建病例成功设置resultCode，通知主页面刷新列表
			casesListQuery = true;
			this.setResult(3);
			break;
		case 3: // 更新提醒
			remindCountQuery = true; // 提醒需要更新
			break;
		case 4: // 更新病历/患者信息
			// 本页面更新
			casesListQuery = true;
			buildPatient = true;
			// 可能关联了其他病人，病例中的数据需要更新
			this.setResult(3);
			break;
		case 5: // 删除文件
			if (data != null) {
				String path = data.getStringExtra("path");
				if (!TextUtils.isEmpty(path)) {
					try {
						casesBusiness.deleteFileByPath(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// An empty path leaves without marking anything stale.
					break;
				}
				// 本页面更新
				casesListQuery = true;
				this.setResult(3);
			}
			break;
		}
	}

	@Override
	public void getPatientSuccess(Patient patient) {
		// The dialog is dismissed even when no patient came back.
		progress.dismiss();
		//识别并获取成功
		if (patient != null) {
			// 本页面更新
			remindCountQuery = true;
			casesListQuery = true;
			buildPatient = true;
			// 更新病例所属患者
			patientId = patient.getPatientId();
			onResume();
		}
	}
}
