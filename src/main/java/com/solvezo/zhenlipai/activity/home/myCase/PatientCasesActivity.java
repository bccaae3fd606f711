/*
 * Shows the case records of one patient, or a single case with no patient, under a header with the
 * patient's name, gender, age and photo, and offers share, reminder and delete actions from a
 * popup menu. getIntentData picks either a patient id or a case id from the extras. Loading is
 * deferred to onResume, which reloads only the parts whose flags are set. onActivityResult and
 * getPatientSuccess set those flags again and call setResult(3) so the caller refreshes too. After
 * each case-list load, a background thread downloads missing thumbnails and audio files and then
 * posts message 0 so the handler rebinds the adapter on the main thread.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.home.cases.CreateRemindActivity;
import com.solvezo.zhenlipai.activity.home.cases.FaceRecognition;
import com.solvezo.zhenlipai.activity.home.cases.RemindListActivity;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.PatientCasesAdapter2;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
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
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Besides view clicks, it receives the FaceImgAction callback getPatientSuccess, which switches
 * the screen to a recognised patient.
 */
public class PatientCasesActivity extends BaseActivity implements View.OnClickListener, FaceRecognition.FaceImgAction{
	private String patientId;
	/**
	 * Static so the static showShare can read it; it holds whichever case id any instance of this
	 * activity last stored.
	 */
	private static String mCasesId;
	private TextView patient_age_tv,patient_gender_tv,patient_name_tv,patient_info_tv,patient_time_tv,case_name_tv;
	private ListView course_disease_lv;
	private PatientDbBusiness patientBussiness;
	private PatientCasesAdapter2 adapter;
	private CasesBusiness casesBusiness;
	private LinearLayout patient_info_layout,top_layout;
	private RelativeLayout case_add_layout;
	private ImageView patient_head_iv;
	private RemindBusiness remindBusiness;
	private String imgPath;
	
	/**
	 * Each of the three flags below means "reload this part on the next onResume"; they start true
	 * so the first onResume loads everything, and each is cleared before its load runs.
	 */
	private boolean isMenuShow;
	private boolean casesListQuery = true;
	private boolean remindCountQuery = true;
	private boolean buildPatient= true;
	/**
	 * Reassigned as a whole on every load rather than edited in place; the item listener, the
	 * download thread and deleteCase all read whatever list the field holds at that moment.
	 */
	private List<CasesInfo> casesInfos= new ArrayList<CasesInfo>();
	private Patient mPatient;
	private int remindCount =0;;
	private DefineProgressDialog progress;
	private DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter.setmCasesInfo(casesInfos);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Only reads the extras, creates the business objects and binds views here; all data loading
	 * waits for onResume.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cases_patientcases_activity);
		//初始化分享SDK
		ShareSDK.initSDK(context);
		getIntentData();
		initInstance();
		initWidget();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(remindCountQuery){
			remindCountQuery = false;
			try {
				remindCount = remindBusiness.query(userId, patientId).size();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(casesListQuery){
			casesListQuery = false;
			initData();
		}
		if(buildPatient){
			buildPatient = false;
			initPatient();
		}
	}
	
	/**
	 * Expects the extras to be present. A CasesInfo extra takes precedence over a Patient extra.
	 * If that case has no patient, only mCasesId is set, so initData takes its single-case branch.
	 * The local mPatient only supplies an id; the field is filled later in initData.
	 */
	protected void getIntentData() {
		super.getIntentData();
		Bundle data = new Bundle();
		data = getIntent().getExtras();
		CasesInfo casesInfo = (CasesInfo) data.get("CasesInfo");
		Patient mPatient = (Patient) data.get("mPatient");
		if(casesInfo != null){
			if(casesInfo.getPatient() != null) patientId = casesInfo.getPatient().getPatientId();
			mCasesId = casesInfo.getCasesId();
		} else if(mPatient != null){
			patientId = mPatient.getPatientId();
		}
	}
	
	protected void initInstance() {
		patientBussiness = PatientDbBusinessImpl.getInstance(context); 
		casesBusiness = CasesBusinessImpl.getInstance(this);
		remindBusiness = RemindBusinessImpl.getInstance(this);
	}
	
	protected void initWidget() {
		top_layout = (LinearLayout) findViewById(R.id.top_layout);
		ImageView back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("患者病例");
		ImageView more = (ImageView) findViewById(R.id.btn2_iv);
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(this);
		patient_head_iv = (ImageView) findViewById(R.id.patient_head_iv);
		course_disease_lv = (ListView) findViewById(R.id.course_disease_lv);
		case_add_layout = (RelativeLayout) findViewById(R.id.case_add_layout);
		case_add_layout.setOnClickListener(this);
		patient_info_tv = (TextView) findViewById(R.id.patient_info_tv);
		patient_info_layout = (LinearLayout) findViewById(R.id.patient_info_layout);
		patient_info_layout.setOnClickListener(this);
		patient_name_tv = (TextView) findViewById(R.id.patient_name_tv);
		patient_gender_tv = (TextView) findViewById(R.id.patient_gender_tv);
		patient_age_tv = (TextView) findViewById(R.id.patient_age_tv);
		patient_time_tv = (TextView) findViewById(R.id.patient_time_tv);
		case_name_tv = (TextView) findViewById(R.id.case_name_tv);
		progress = new DefineProgressDialog(context);
		progress.setMessage("识别并获取病例");
		progress.setCanceledOnTouchOutside(false);
		progress.setCancelable(true);
	}
	
	/**
	 * Three sources: all cases of the patient, one case looked up by its id, or nothing. With
	 * cases, mPatient comes from the first case; with no cases it is read from the patient store.
	 * Without a patient id it becomes an empty Patient, so initPatient shows the "no patient"
	 * state.
	 */
	protected void initData() {
		if(patientId != null){
			case_add_layout.setVisibility(View.VISIBLE);
			try {
				casesInfos = casesBusiness.queryCasesInfos(userId, patientId, 4, 0);
				if(casesInfos.size() > 0){
					mPatient = casesInfos.get(0).getPatient();
				} else {
					mPatient = patientBussiness.getPatientMessage(patientId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(mCasesId != null){
			casesInfos = new ArrayList<CasesInfo>();
			CasesInfo bCasesInfo;
			try {
				bCasesInfo = casesBusiness.queryCasesInfo(4 , mCasesId, 0);
				if(bCasesInfo != null)	casesInfos.add(bCasesInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A case loaded only by its id has no linked patient here, so an empty Patient stands
			// in and initPatient shows the link-patient prompt.
			mPatient = new Patient();
		} else {
			mPatient = new Patient();
		}
		// The header shows the first case's name and date. With an empty result the screen closes
		// with result 3, first dropping the patient's reminders if any were counted.
		if(casesInfos.size() > 0){
			adapter = new PatientCasesAdapter2(this,userId, casesInfos);
			course_disease_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					String casesId = casesInfos.get(position).getCasesId();
					Intent intent = new Intent(PatientCasesActivity.this,CasesDetialActivity.class);
					Bundle data = new Bundle();
					data.putParcelable("patient", mPatient);
					data.putString("casesId", casesId);
					intent.putExtras(data);
					PatientCasesActivity.this.startActivityForResult(intent, 1);
				}
			});
			course_disease_lv.setDividerHeight(0);
			course_disease_lv.setAdapter(adapter);
			case_name_tv.setText(casesInfos.get(0).getCasesName());
			if(!TextUtils.isEmpty(casesInfos.get(0).getCreateDate()))
			patient_time_tv.setText(casesInfos.get(0).getCreateDate().substring(0, casesInfos.get(0).getCreateDate().length()-3) + "  就诊");
			else patient_time_tv.setText("");
		}else{
			if(remindCount > 0){
				try {
					remindBusiness.deleteByPatientId(patientId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			setResult(3);
			finish();
		}
		// Downloads run off the main thread; the handler message is sent only after every file has
		// been tried, so the list is redrawn once per load.
		if(casesInfos != null && casesInfos.size() > 0){
			Thread thread = new Thread(new Runnable() {			
				@Override
				public void run() {
					downPic_small();
					handler.sendEmptyMessage(0);
				}
			});
			thread.start();
		}
	}
	
	/**
	 * 下载小图和音频到本地
	 */
	private void downPic_small(){
		// Keeps a reference to the list as it is now, so a later reassignment of casesInfos does
		// not change the list this loop is walking.
		List<CasesInfo> infos = casesInfos;
		for (int i = 0; i < infos.size(); i++) {
			List<Files> pics = infos.get(i).getPicFiles();
			if(pics != null && pics.size() > 0){
				for (int j = 0; j < pics.size(); j++) {
					Files fBean = pics.get(j);
					// The stored name is split at dots and only its first two parts are used:
					// abc.jpg becomes abc_small.jpg, saved under the user and case folder.
					String[] ss = fBean.getName().split("\\.");
					String name_ = ss[0] + "_small." + ss[1];
					String path_ = FileSDcard.path(StringConstant.CASE(String.valueOf(userId), fBean.getCaseId()), name_);
					File file = new File(path_);
					// Files already on disk are skipped, so each thumbnail is fetched only once. A
					// failed download is logged, and the loop goes on with the next file.
					if(!file.exists()){
						//文件不存在
						try {
							//从网络下载图片
							String url_ = "http://cdn.example/" + fBean.getName()+"?imageView2/2/w/150/h/150";
							FileSDcard.downloadFile(url_, path_);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			List<Files> audios = infos.get(i).getAudioFiles();
			if(audios != null && audios.size() > 0){
				for (int j = 0; j < audios.size(); j++) {
					Files fBean = audios.get(j);
					// Audio goes to the path already stored on the file record, unlike thumbnails,
					// whose path is built from the name.
					String path_ = fBean.getFilepath();
					File file = new File(path_);
					if(!file.exists()){
						//文件不存在
						try {
							//从网络下载音频
							String url_ = "http://cdn.example/" + fBean.getName();
							FileSDcard.downloadFile(url_, path_);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}			
	}
	
	private void initPatient() {
		// A patient with a name shows name, gender and age. An unnamed one, such as the empty
		// Patient from initData, shows the "no patient" text and a prompt to link one.
		if(!TextUtils.isEmpty(mPatient.getName())){
			patient_name_tv.setText(mPatient.getName());
			int sex = mPatient.getSex();
			// -1 hides the gender label; 1 is shown as male and any other value as female.
			if(sex == -1){
				patient_gender_tv.setVisibility(View.INVISIBLE);
			} else {
				patient_gender_tv.setVisibility(View.VISIBLE);
				patient_gender_tv.setText(sex == 1 ? "男" : "女");
			}
			// A null age from CalendarUtils clears the label, so text from an earlier patient does
			// not stay on screen.
			if(CalendarUtils.getAge(mPatient.getBirthday()) != null)
				patient_age_tv.setText(CalendarUtils.getAge(mPatient.getBirthday()));
			else
				patient_age_tv.setText("");
			patient_info_tv.setText("患者信息");
		} else {
			patient_name_tv.setText("无患者");
			patient_gender_tv.setVisibility(View.INVISIBLE);
			patient_age_tv.setText("");
			patient_info_tv.setText("关联患者");
		}
		// Falls back to the default icon both when no path is set and when the file cannot be
		// decoded.
		if(mPatient.getHeadImgPath() != null){
		    Bitmap bitmap = BitmapFactory.decodeFile(mPatient.getHeadImgPath());
		    if(bitmap != null){
		    	patient_head_iv.setImageBitmap(bitmap);
		    } else {
		    	patient_head_iv.setImageResource(R.drawable.patient_default_icon);
		    }
		} else {
	    	patient_head_iv.setImageResource(R.drawable.patient_default_icon);
	    }
	}
	
	/**
	 * Only Back is consumed; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			// The popup offsets come from the screen width: on a 1080-pixel-wide screen the two
			// values passed are 440 and 1070.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			List<ChatMoreBean> listData = getPopupWindowData();
			downPopupwindow.showPopupWindow(context, listData, top_layout,screenWidth/2-100,screenWidth-10);
			downPopupwindow.setPopupWindowItemOnclick(new DropDownPopupwindow.PopupWindowClickListener(){
				@Override
				public void onClick(int position) {
					// Positions match the order built in getPopupWindowData: 0 share, 1 reminder,
					// 2 delete.
					switch (position) {
					case 0:
						showShare(context);
						break;
					case 1:
						// With existing reminders the list screen opens, otherwise the create
						// screen; both use request code 3. The toast shows even when there is no
						// patient and nothing opens.
						if(patientId != null){
							if(remindCount >0){
								Intent remindsIntent = new Intent(PatientCasesActivity.this, RemindListActivity.class);
								remindsIntent.putExtra("patientId", patientId);
								PatientCasesActivity.this.startActivityForResult(remindsIntent, 3);
							}else{
								Intent createRemindIntent =new Intent(PatientCasesActivity.this, CreateRemindActivity.class);
								createRemindIntent.putExtra("patientId",patientId);
								PatientCasesActivity.this.startActivityForResult(createRemindIntent,3);
							}
						}
						Toast.makeText(context, "提醒", Toast.LENGTH_SHORT).show();
						
						break;
					case 2:
						// The dialog only opens here, so the toast appears before the user
						// confirms or cancels.
						deleteCase();
						Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
						
						break;
					default:
						break;
					}
				}
			});
			break;
		case R.id.patient_info_layout:
			// A linked patient opens its detail screen (request 4). Without one, the patient
			// picker opens (request 6), and its result relinks the shown cases.
			if(patientId != null){
				Intent intent = new Intent(this,PatientDetialInfoActivity.class);
				intent.putExtra("mPatient", mPatient);
				startActivityForResult(intent, 4);
			} else {
				Intent intent = new Intent(this,PatientMainActivity.class);
				intent.putExtra("mPatient", mPatient);
				startActivityForResult(intent, 6);
			}
			break;
		case R.id.case_add_layout:
			// Request 2 opens case creation for this patient; a new case comes back through result
			// code 2, which reloads the list.
			Intent intent = new Intent(this,CaseCreateMainActivity.class);
			intent.putExtra("patientId", patientId);
			intent.putExtra("countercheck", 1);
			startActivityForResult(intent, 2);
			break;
		default: 
			break;
		}
	}
	
	
	/**
	 * 删除病历
	 */
	private void deleteCase(){
		// Asks for confirmation before deleting; nothing is removed when the user cancels.
		AlertDialog.Builder  builder = new AlertDialog.Builder(this)
		.setTitle("确认删除该患者所有病例？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// For each case: delete the record, pick its folder layout by comparing the create
				// date with a fixed cutoff, delete that folder, then drop the patient's reminders.
				// An exception skips the remaining steps for that case only, and the save below
				// still runs.
				for (CasesInfo casesInfo : casesInfos) {
					try {
						casesBusiness.delete(casesInfo.getCasesId()); 
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
						Date date1 = format.parse(casesInfo.getCreateDate());
						Date date2 = format.parse("2015-11-27 23:50:50");
						String parentPath = "";
						if(date1.getTime() < date2.getTime()){
							//旧版本
							parentPath = FileSDcard.path(StringConstant.CASE_OLD(String.valueOf(userId), casesInfo.getCasesId()), "");
						} else {
							//新版本
							parentPath = FileSDcard.path(StringConstant.CASE(String.valueOf(userId), casesInfo.getCasesId()), "");
						}
						FileSDcard.DeleteFolder(parentPath);
						if(patientId != null) remindBusiness.deleteByPatientId(patientId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs for every case, so the key ends up holding the create date of the last
					// case in the list.
					spu.save("casesUpdateTime", casesInfo.getCreateDate());
				}
				// The list is emptied before finishing, and result 3 tells the caller to refresh.
				casesInfos = new ArrayList<CasesInfo>();
				setResult(3);
				finish();
			}
		}).setNegativeButton("取消", null);
		builder.show();
	}
	
	/**
	 * The request-code checks and the result-code switch at the end are independent, so one return
	 * can trigger both.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike request 4, the result code is not checked here; any returned patient relinks
		// every shown case and reloads all three parts.
		if(requestCode == 6 && data != null){
			Patient patient = data.getParcelableExtra("patient");
			if(patient != null && casesInfos.size() > 0){
				try {
					patientId = patient.getPatientId();
					for (CasesInfo info : casesInfos) {	
						casesBusiness.updatePatientId(info.getCasesId(), patientId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				remindCountQuery = true;
				casesListQuery = true;
				buildPatient = true;
				setResult(3);
			}
		}
		if(requestCode == 1 && resultCode == 3){
			remindCountQuery = true;
			casesListQuery = true;
			buildPatient = true;
			setResult(3);
		}
		
		if(requestCode == 5){
			// The returned list names image paths to delete one by one; a failed delete is logged
			// and the loop continues.
			ArrayList<String> removelist = new ArrayList<String>();
			if(data != null){
				removelist  =  data.getStringArrayListExtra("removedimgs");
				if(removelist.size() > 0){
					for (String string : removelist) {
						try {
							casesBusiness.deleteFileByPath(string);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					casesListQuery = true;
					setResult(3);
				}
			}
		}
		// Relinking writes the new patientId onto every shown case, and
		// an exception stops the remaining updates.
		if(requestCode == 4 && resultCode == RESULT_OK && data != null){
			Patient patient = data.getParcelableExtra("patient");
			if(patient != null && casesInfos.size() > 0){
				try {
					patientId = patient.getPatientId();
					for (CasesInfo info : casesInfos) {	
						casesBusiness.updatePatientId(info.getCasesId(), patientId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				remindCountQuery = true;
				casesListQuery = true;
				buildPatient = true;
				setResult(3);
			}
			
		}
		// Result codes act whatever request started the child: 2 and 5 reload the list, 4 reloads
		// the list and the header, and 3 only recounts reminders.
		switch (resultCode) {
		case 2:
			casesListQuery = true;
			setResult(3);
			break;
		case 3:
			// A reminder change only updates the count and does not ask the caller to refresh.
			remindCountQuery = true;
			break;
		case 4:
			casesListQuery = true;
			buildPatient = true;
			setResult(3);
			break;
		case 5:
			if(data != null){
				String path = data.getStringExtra("path");
				if(!TextUtils.isEmpty(path)){
					try {
						casesBusiness.deleteFileByPath(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
					casesListQuery = true;
					setResult(3);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取患者后刷新页面
	 */
	@Override
	public void getPatientSuccess(Patient patient) {
		// The progress dialog is dismissed even when no patient was found. A found patient
		// replaces patientId, and calling onResume directly reloads everything with its case list.
		progress.dismiss();
		if(patient != null){
			remindCountQuery = true;
			casesListQuery = true;
			buildPatient = true;
			patientId = patient.getPatientId();
			onResume();
		}
	}
	
	//分享模块
	public static void showShare(Context context) {
		// Title, link and image are fixed; only the message changes, taken from the static
		// mCasesId, so a screen opened by patient shares whatever case id was stored last, or
		// null.
		String title = "beanTitle 检验单分享\n";
		String url = "http://share.example/Preview/checkquick?msgid=beanId&datatype=beanDatatype";
		String message = mCasesId;
		ShareDialog iconDialog = new ShareDialog(context);
		iconDialog.setTitle(title);
		iconDialog.setMessage(message);
		iconDialog.setUrl(url);
		iconDialog.setImageUrl("http://share.example/uploadfiles/shareimg/icon_share.jpg");
		iconDialog.show();
	}


	/**
	 * Builds the three menu entries in the order that onClick's position switch expects, with ids
	 * 1 to 3.
	 */
	public List<ChatMoreBean> getPopupWindowData() {
		List<ChatMoreBean> listData = new ArrayList<ChatMoreBean>();
		for (int i = 0; i < 3; i++) {
			ChatMoreBean chatMoreBean = new ChatMoreBean();
			switch (i) {
			case 0:
				chatMoreBean.setId(i+1);
				chatMoreBean.setImageUrl(R.drawable.icon_chatmore_addfriend);
				chatMoreBean.setTextName("分享");
				break;
			case 1:
				chatMoreBean.setId(i+1);
				chatMoreBean.setImageUrl(R.drawable.icon_chatmore_addgroup);
				chatMoreBean.setTextName("提醒");
				break;
			case 2:
				chatMoreBean.setId(i+1);
				chatMoreBean.setImageUrl(R.drawable.icon_chatmore_zxing);
				chatMoreBean.setTextName("删除");
				break;
			default:
				break;
			}
			listData.add(chatMoreBean);
		}
		return listData;
		}
	
	
}
