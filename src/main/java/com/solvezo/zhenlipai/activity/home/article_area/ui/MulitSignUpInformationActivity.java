/*
 * Collects a professional's sign-up details (profession, real name, province and city, hospital,
 * department, title, specialty field and certificate photos) and submits them to the server.
 * onCreate runs getIntentData, initInstance, initWidget and initData in that order, because later
 * steps read fields and adapters set by earlier ones. All picker lists share one PopupWindow, and
 * the field arg tells popOnItemClick how to read a tapped row. Each photo list (paths1 for
 * routine, paths2 for troops) keeps a trailing "" entry that stands for the grid's add cell, and
 * the lists are held to six images. Submit runs verificationMessage, then upFrontPicture, then the
 * upload callback, then upBackPicture when army_hospital is "1", then doPublish and dojump.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.live3.bean.doctorZc;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttesConn;
import com.solvezo.zhenlipai.activity.me.AttestationtemActivity;
import com.solvezo.zhenlipai.adapter.AttestationImagesAdapter;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.AttestationSubmit;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MulitSignUpInformationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AttestationSubmit.AttestationSubmitListener, UploadPicToAliyunUtil.OnUploadResultListner{

	/**
	 * Intent extra keys; getIntentData reads several of them through literal strings with the same
	 * values, so a renamed constant would no longer match.
	 */
	public static final String EXTRA_USER = "user";
	public static final String EXTRA_RESET = "reset";
	public static final String EXTRA_CERT_SOURCE = "certSource";
	public static final String EXTRA_ATTESTATION_TYPE = "attesType";
	public static final String EXTRA_DOCTOR_ID = "doctorId";
	public static final String EXTRA_IS_ADD_SKILL = "isAddSkill";
	public static final String EXTRA_SKILL_TOP_NUM = "skilltopnum";
	public static final String EXTRA_SKILL_NUM = "skillnum";

	/**
	 * Values meant for the EXTRA_ATTESTATION_TYPE extra; getIntentData falls back to 0
	 * (ATTESTATION_TYPE_NORMAL) when the extra is absent.
	 */
	public static final int ATTESTATION_TYPE_NORMAL = 0;
	public static final int ATTESTATION_TYPE_FOR_OTHER = 3;
	public static final int ATTESTATION_TYPE_FOR_SELF = 4;

	/**
	 * Same key that getIntentData uses to read the DoctorEnlistInfo parcel that prefills the form
	 * through setIdentifyInfo.
	 */
	public static final String ENLIST_INFO = "enlist_info";

	/**
	 * Convenience overloads pass newRequest=false and, where not given, a null certSource, so no
	 * cert source extra is written.
	 */
	public static void startAttestation(Activity activity,
			User user) {
		startAttestation(activity, user, false, null);
	}

	public static void startAttestation(Activity activity,
			User user, String certSource) {
		startAttestation(activity, user, false, certSource);
	}

	public static void startAttestationForResult(Activity activity, User user, String certSource, int requestCode) {
		startAttestationForResult(activity, user, false, certSource, requestCode);
	}

	public static void startAttestationForResult(Fragment fragment, User user, String certSource, int requestCode) {
		startAttestationForResult(fragment, user, false, certSource, requestCode);
	}

	/**
	 * The user and certSource extras are written only when non-null, while the reset flag is
	 * always written. FLAG_ACTIVITY_CLEAR_TOP reuses an instance that is already in the back stack
	 * and removes the activities above it.
	 */
	public static void startAttestationForResult(Activity activity, User user, boolean newRequest, String certSource, int requestCode) {
		Intent intent = new Intent(activity, MulitSignUpInformationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (user != null) {
			intent.putExtra(EXTRA_USER, user);
		}
		intent.putExtra(EXTRA_RESET, newRequest);
		if (certSource != null) {
			intent.putExtra(EXTRA_CERT_SOURCE, certSource);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Fragment variant: the intent is built from the fragment's host activity, but the fragment
	 * starts it, so onActivityResult is delivered to that fragment.
	 */
	public static void startAttestationForResult(Fragment fragment, User user, boolean newRequest, String certSource, int requestCode) {
		Intent intent = new Intent(fragment.requireActivity(), MulitSignUpInformationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (user != null) {
			intent.putExtra(EXTRA_USER, user);
		}
		intent.putExtra(EXTRA_RESET, newRequest);
		if (certSource != null) {
			intent.putExtra(EXTRA_CERT_SOURCE, certSource);
		}
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startAttestation(Activity activity,
			User user, boolean newRequest) {
		startAttestation(activity, user, newRequest, null);
	}

	/**
	 * Same extras as the for-result variants, but no result is returned to the caller.
	 */
	public static void startAttestation(Activity activity,
			User user, boolean newRequest, String certSource) {
		Intent intent = new Intent(activity,
				MulitSignUpInformationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (user != null) {
			intent.putExtra(EXTRA_USER, user);
		}
		intent.putExtra(EXTRA_RESET, newRequest);
		if (certSource != null) {
			intent.putExtra(EXTRA_CERT_SOURCE, certSource);
		}
		activity.startActivity(intent);
	}

	/**
	 * Starts as the serialized intent extra or a local lookup, and the UserDetailViewModel
	 * observer replaces it with any non-null update; doPublish reads its phone number.
	 */
	private User user;
	private DoctorEnlistInfo enlistInfo;
	private String fieldStr ="";
	private String cityStr = "";
	private String provinceStr ="";
	private doctorZc doctorZc;
	private ImageView imgbc;
	private String username;

	private String doctor_type;
	private UserBusiness userBusiness;
	private PopupWindow pouWindow;
	private PopupWindowBottom popup;
	private ProvinceCity provinceCity;
	private Province province;
	private City city;
	/**
	 * "0" for a routine hospital and "1" for a military one. It decides whether the second photo
	 * grid is shown, whether its photos are required, and whether upBackPicture runs.
	 */
	private String army_hospital="0";
	private static final int POP_CONTENT_TYPE_CITIES = 1;
	/**
	 * Meaning of the open picker, read by popOnItemClick: 0 profession, 1 province then city, 2
	 * hospital, 3 department, 4 job title, 7 specialty field.
	 */
	private int arg;
	/**
	 * Profession code chosen in the profession picker (0 doctor, 1 nurse, 8 technician, 9
	 * pharmacist) or taken from the user. It decides which hospital, department and title lists
	 * can be loaded.
	 */
	private int type;
	private LinearLayout jobTitle_lay,section_lay,attes_field_lay;
	private RelativeLayout rel_troops;
	private EditText name_edit, address_edit, section_edit;
	private TextView project_spinner, city_spinner, address_spinner,
	address_text, section_spinner, section_text,
	jobTitle_spinner, jobTitle_edit, jobTitle_text,attes_field_spinner;
	private RadioGroup radiogroup;
	private RadioButton rb_routine, rb_troops;
	private ImageView attes_section_img,attes_address_img,poup_img;
	String ysEdit = "";
	private ScrollView scrollView;
	private String[] workItems;
	/**
	 * Photo paths for the two grids; local file paths and "http" URLs can be mixed. The trailing
	 * "" add-cell entry is kept while the list has fewer than six images.
	 */
	private final ArrayList<String> paths1 = new ArrayList<String>();
	private final ArrayList<String> paths2 = new ArrayList<String>();
	/**
	 * Profession labels for the profession picker; on a reset with a known user it is cut down to
	 * the first resource entry only.
	 */
	private final ArrayList<String> workers = new ArrayList<String>();
	private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
	private ArrayList<Address> addresses = new ArrayList<Address>();
	private ArrayList<Department> departments = new ArrayList<Department>();
	private GridView attes_routine_upload_grid, attes_troops_upload_grid;
	private AttestationImagesAdapter adapter1, adapter2;
	private TextView upload_text,tvtli,tv_routine_describe,tv_troops_describe;
	private Button submit;
	private DefineProgressDialog dialog;
	private String address, hospital, level, physician_qualification_imgs = "",
			path,worked_imgs = "";
	private String depart;
	/**
	 * Prefix put before each object key returned by the upload service, to build the stored image
	 * URL.
	 */
	private final String alyhead="https://images.example/";
	// picIndex / upType：0 对应常规证件图片(paths1)，1 对应部队证件图片(paths2)
	private int picIndex = 0,upType = 0;
	private UserDetailViewModel mUserDetailViewModel;

	public static final int CODE_CAPTURE_CAMERA = 98;
	private int doctorId;
	private boolean reset;
	/**
	 * Profession text captured when the profession picker opens, so optionChange can tell whether
	 * the choice really changed.
	 */
	private String lastJobStr;

	private LayoutInflater inflater;
	private ArrayList<String> fielditems;

	private TextView mTextFailReason;

	private int enListId;
	private TextView attes_routine_temp_btn,attes_troops_temp_btn;
	private String forntUrl = "";

	/**
	 * Path and query start appended to the requestAddress extra (forntUrl) to form the submit URL.
	 */
	private final String afterUrl = "api/user/doctorRegisterVersionTwo?";
	private String version;

	private final int source=2;
	private final String[] fieldarray={"肝癌","肺癌","肠癌","妇瘤","胶质瘤","其他"};
	private int attesType;
	private boolean isAddskill;
	private int skilltopnum;
	private int skillnum;

	private final ArrayList<String> mJobTitles = new ArrayList<>();
	private final ArrayList<String> mEducateLays = new ArrayList<>();

	/**
	 * Messages sent here come back through processHandlerMessage, which moves AttestationSubmit
	 * status codes from the submit callback into UI work.
	 */
	private final Handler handler = new WeakHandler(this);
	private String mCertSource;

	/**
	 * Posts the status as the message's what value, so all UI handling happens in
	 * processHandlerMessage.
	 */
	@Override
	public void success(int status) {

		handler.sendEmptyMessage(status);
	}

	/**
	 * Every status first closes the progress dialog and lets the submit button be tapped again,
	 * including codes that do nothing else.
	 */
	@Override
	public void processHandlerMessage(Message msg) {

		dialog.dismiss();
		submit.setClickable(true); // 提交
		switch (msg.what) {

		case 3: // 该手机号已被其他账号绑定
			Toast.makeText(context, "该手机号已被其他账号绑定",
					Toast.LENGTH_SHORT).show();
			break;
		case 4: // 已提交过认证信息
			Toast.makeText(context, "您已提交过认证信息",
					Toast.LENGTH_SHORT).show();
			finish();
			break;
		case 8: // 用户可以发送验证码

			int isbindid = msg.getData().getInt("recode"); // 验证码接口的状态
			String phone = msg.getData().getString("phone"); // 手机号

			if (isbindid == 0) {

				dialog.show();

			} else {

				Toast.makeText(context, "该手机号已被其他账号绑定",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 7: // 手机号不合法
			Toast.makeText(context, "手机号码不合法", Toast.LENGTH_SHORT)
			.show();
			break;
		// Normalises the list selected by picIndex after a change. With six images plus the
		// placeholder (size 7), the placeholder is dropped. With fewer than six, a "" is appended
		// unless the last entry already is one, so the add cell reappears.
		case 10:
			if(picIndex==0){

				if(paths1.size()>6&&"".equals(paths1.get(paths1.size()-1))){
					paths1.remove(paths1.size()-1);
				}
				if(paths1.size()<6){
					if(!"".equals(paths1.get(paths1.size()-1))){
						paths1.add("");
					}
				}
				adapter1.setList(paths1);
				adapter1.notifyDataSetChanged();

			}else{
				if(paths2.size()>6&&"".equals(paths2.get(paths2.size()-1))){
					paths2.remove(paths2.size()-1);
				}
				if(paths2.size()<6){
					if(!"".equals(paths2.get(paths2.size()-1))){
						paths2.add("");
					}
				}
				adapter2.setList(paths2);
				adapter2.notifyDataSetChanged();
			}
			break;

		case 9:
			Toast.makeText(context, "图片上传失败，请检查网络后重试",
					Toast.LENGTH_SHORT).show();
			break;
		// Success: the form is cached for a later reset, a flag is stored in shared preferences,
		// and RESULT_OK is returned to the caller.
		case 0:  //提交成功
			saveShare();

			Toast.makeText(context,
					"我们将尽快审核您的信息，审核结果会在消息中通知。", Toast.LENGTH_SHORT).show();
			SharedPreferenceUtil.getInstance(context).save("Isattestation", 1);
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only profession codes 3 and 6 cache the form. The JSON is stored under "attes_reset" and
	 * read back by setInfo when the screen is opened again with the reset flag.
	 */
	private void saveShare(){
		if(type==3||type==6){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId",userId);
			jsonObject.put("type",project_spinner.getText().toString());
			jsonObject.put("name",name_edit.getText().toString());
			jsonObject.put("city",city_spinner.getText().toString());
			jsonObject.put("hospital",address_spinner.getText().toString());
			jsonObject.put("section",section_spinner.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		spu.save("attes_reset",jsonObject.toString());
		}
	}

	/**
	 * Restores the cached form. Name and city are applied only when the cached userId equals the
	 * current one, and hospital and department only when the user type is not 3. If the userIds
	 * differ, type is left unchanged.
	 */
	private void setInfo(){
		String attesInfo = spu.loadStrPrefer("attes_reset");
		if(attesInfo!=null&&!"".equals(attesInfo)){
			try {
				JSONObject jsonObject = new JSONObject(attesInfo);
				int userId_ = jsonObject.getInt("userId");
				String name = jsonObject.getString("name");
				String addr = jsonObject.getString("city");
				String hosp = jsonObject.getString("hospital");
				String sect = jsonObject.getString("section");
				if(userId_==userId){
					name_edit.setText(name);
					city_spinner.setText(addr);
					if(user.getUsertype()==3){
						type = user.getUsertype();
					}else{
						type = user.getUsertype();
						if(hosp!=null&&!"".equals(hosp)){
							address_spinner.setText(hosp);
						}
						if(sect!=null&&!"".equals(sect)){
							section_spinner.setText(sect);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// With no cached form, the profession code comes straight from the user record.
			type = user.getUsertype();
		}

	}

	/**
	 * setContentView must run before initWidget's findViewById calls, and initInstance must run
	 * before initWidget, because the grids need adapter1/adapter2 and the reset branch reads
	 * workItems[0].
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.docip_signup_info_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
		ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
		mUserDetailViewModel = new ViewModelProvider(this, androidViewModelFactory).get(UserDetailViewModel.class);
		// The observer replaces the user only with non-null values, so a null emission keeps the
		// intent or locally loaded user.
		mUserDetailViewModel.getUserDetail().observe(this,user->{
			if(user!=null){
				this.user = user;
			}
		});
	}

	/**
	 * 刷新界面
	 */
	private void refreshUI() {
		final User user = this.user;
		String failReason = null;
		if (user != null) {
			if (user.getAttestation() != 2) {
				failReason = user.getAttestationFaild();
			}
		}

		// The previous failure is shown only when the user is not in attestation state 2 and the
		// reason is not null, not the literal text "null", and longer than one character; for
		// example a one-character reason stays hidden.
		if (failReason != null && !"null".equals(failReason) && failReason.length() > 1) {
			mTextFailReason.setVisibility(View.VISIBLE);
			mTextFailReason.setText("上一次认证失败 : " + failReason);
		} else {
			mTextFailReason.setVisibility(View.GONE);
		}
	}

	@Override
	protected void getIntentData() {

		super.getIntentData();
		Intent intent = getIntent();
		user = (User) intent.getSerializableExtra(EXTRA_USER);
		// Without a serialized user extra, the user is looked up locally by userId. If that
		// throws, user stays null and initWidget skips the reset restore.
		if (user == null) {
			userBusiness = UserBusinessImpl.getInstance(context);
			try {
				user = userBusiness.getUserById(userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Base server address for doPublish. enlist_id falls back to -1, and only the value 2
		// switches the certificate instructions to their longer wording.
		forntUrl=intent.getStringExtra("requestAddress");
		version=intent.getStringExtra("versionNumber");
		enListId=intent.getIntExtra("enlist_id", -1);
		enlistInfo=intent.getParcelableExtra("enlist_info");
		reset=intent.getBooleanExtra("reset", false);
		attesType=intent.getIntExtra("attesType", 0);
		doctorId=intent.getIntExtra("doctorId", 0);
		isAddskill=intent.getBooleanExtra("isAddSkill", false);
		skilltopnum=intent.getIntExtra("skilltopnum", 0);
		skillnum=intent.getIntExtra("skillnum", 0);
		mCertSource = getIntent().getStringExtra(EXTRA_CERT_SOURCE);
	}


	/**
	 * userBusiness may already have been created by getIntentData, so it is created here only when
	 * still missing.
	 */
	@Override
	protected void initInstance() {
		super.initInstance();

		if (userBusiness == null) {
			userBusiness = UserBusinessImpl.getInstance(context);
		}
		// Each photo list starts with the single "" placeholder, so each grid first shows only the
		// add cell.
		paths1.add("");
		adapter1 = new AttestationImagesAdapter(context, paths1);
		paths2.add("");
		adapter2 = new AttestationImagesAdapter(context, paths2);
		popup = new PopupWindowBottom();
		DisplayMetrics dm2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm2);
		// Seventy percent of the screen height, reused by showDialog. For example, a 2000 px
		// screen gives 1400, and the photo-source sheet then gets 1400*2/5 = 560 px.
		windowHeight = (int) (dm2.heightPixels * 0.7);
		workItems = getResources().getStringArray(R.array.attes_workers2);
		Collections.addAll(workers, workItems);
		fielditems=new ArrayList<String>();
		Collections.addAll(fielditems, fieldarray);
	}

	@Override
	protected void initWidget() {

		super.initWidget();

		imgbc 		= (ImageView) findViewById(R.id.imgbc);
		imgbc.setOnClickListener(this);
		tvtli = (TextView) findViewById(R.id.tvtli);
		tvtli.setText("报名");
		project_spinner = (TextView) findViewById(R.id.attes_pro_spinner);
		name_edit = (EditText) findViewById(R.id.attes_name_edit);
		city_spinner = (TextView) findViewById(R.id.attes_city_spinner);
		address_text = (TextView) findViewById(R.id.attes_address_text);
		address_spinner = (TextView) findViewById(R.id.attes_address_spinner);
		address_edit = (EditText) findViewById(R.id.attes_address_edit);
		attes_address_img = (ImageView) findViewById(R.id.attes_address_img);
		section_lay = (LinearLayout) findViewById(R.id.attes_section_lay);
		section_text = (TextView) findViewById(R.id.attes_section_text);
		section_spinner = (TextView) findViewById(R.id.attes_section_spinner);
		section_edit = (EditText) findViewById(R.id.attes_section_edit);
		attes_section_img = (ImageView) findViewById(R.id.attes_section_img);
		jobTitle_lay =(LinearLayout) findViewById(R.id.attes_jobTitle_lay);
		jobTitle_text = (TextView) findViewById(R.id.attes_jobTitle_text);
		jobTitle_spinner = (TextView) findViewById(R.id.attes_jobTitle_spinner);
		jobTitle_edit = (TextView) findViewById(R.id.attes_jobTitle_edit);
		attes_field_lay =(LinearLayout) findViewById(R.id.attes_field_lay);
		attes_field_spinner=(TextView) findViewById(R.id.attes_field_spinner);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		rb_routine = (RadioButton) findViewById(R.id.rb_routine);
		rb_troops = (RadioButton) findViewById(R.id.rb_troops);
		tv_routine_describe = (TextView) findViewById(R.id.tv_routine_describe);
		// The instructions for enlist type 2 list the required documents in more detail; every
		// other type gets the short wording.
		if(enListId==2){
			tv_routine_describe.setText("①带有身份证编码页的执业证原件(需包含盖章页和详情页)+卫健委截图，②带有身份证编码页的职业医师资格证原件(包含盖章页和详情页)+卫健委截图，以上二选一，必须上传");
		}else{
			tv_routine_describe.setText("请上传带有身份证编码页的执业医师资格证或执业证，二选一，必须上传");
		}
		attes_routine_upload_grid = (GridView) findViewById(R.id.attes_routine_upload_grid);
		attes_routine_upload_grid.setAdapter(adapter1);
		attes_routine_upload_grid.setOnItemClickListener(this);
		attes_routine_temp_btn=(TextView) findViewById(R.id.attes_routine_temp_btn);
		rel_troops = (RelativeLayout) findViewById(R.id.rel_troops);
		tv_troops_describe = (TextView) findViewById(R.id.tv_troops_describe);
		if(enListId==2){
			tv_troops_describe.setText("②医院挂墙照/医生工牌/医生挂号信息图片，三选一，必选上传");
		}else{
			tv_troops_describe.setText("请上传医院挂墙照/医生工牌/医生挂号信息图片，三选一，必须上传");
		}
		attes_troops_upload_grid = (GridView) findViewById(R.id.attes_troops_upload_grid);
		attes_troops_upload_grid.setAdapter(adapter2);
		attes_troops_upload_grid.setOnItemClickListener(this);
		attes_troops_temp_btn=(TextView) findViewById(R.id.attes_troops_temp_btn);

		// Switching routine/military updates army_hospital and the instructions, shows the troops
		// photo section only for military, and shows the routine sample button only for routine.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final RadioGroup group, final int checkedId) {
				if(checkedId==R.id.rb_routine){
					army_hospital="0";
					if(enListId==2){
						tv_routine_describe.setText("①带有身份证编码页的执业证原件(需包含盖章页和详情页)+卫健委截图，②带有身份证编码页的职业医师资格证原件(包含盖章页和详情页)+卫健委截图，以上二选一，必须上传");
					}else{
						tv_routine_describe.setText("请上传带有身份证编码页的执业医师资格证或执业证，二选一，必须上传");
					}
					rel_troops.setVisibility(View.GONE);
					attes_routine_temp_btn.setVisibility(View.VISIBLE);
				}else{
					if(enListId==2){
						tv_routine_describe.setText("①带有身份证编码页的职业医师资格证书原件或执业证原件(包含盖章页和详情页)，二选一，必须上传");
					}else{
						tv_routine_describe.setText("请上传带有身份证编码页的执业医师资格证或执业证，二选一，必须上传");
					}
					army_hospital="1";
					rel_troops.setVisibility(View.VISIBLE);
					attes_routine_temp_btn.setVisibility(View.GONE);
				}
			}
		});

		upload_text = (TextView) findViewById(R.id.attes_upload_text);
		mTextFailReason = (TextView) findViewById(R.id.attes_failed);
		submit = (Button) findViewById(R.id.attres_submit);
		submit.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.attes_sroll);
		scrollView.scrollTo(0, 0);

		dialog = new DefineProgressDialog(context);
		dialog.setMessage("正在处理");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		poup_img = (ImageView) findViewById(R.id.pop_bg);
		// A reset with a known user limits the profession choice to the first resource entry
		// before restoring the cached form.
		if(user!=null&&reset){
			workers.clear();
			workers.add(workItems[0]);
			setInfo();
		}
		// A prior enlistment record fills the whole form; without one the failure-reason line
		// stays hidden.
		if (enlistInfo!=null) {
			setIdentifyInfo();
		} else {
			mTextFailReason.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies a previous enlistment into the form, including province and city strings, so a
	 * resubmission can skip the pickers.
	 */
	private void setIdentifyInfo(){
		project_spinner.setText(enlistInfo.getDoctorType());
		name_edit.setText(enlistInfo.getUserName());
		// Writes "province/city", the same format the city picker produces and verificationMessage
		// splits apart.
		city_spinner.setText(enlistInfo.getProvince()+"/"+enlistInfo.getCity());
		address_spinner.setText(enlistInfo.getHospital());
		section_spinner.setText(enlistInfo.getDepart());
		jobTitle_spinner.setText(enlistInfo.getLevel());
		attes_field_spinner.setText(enlistInfo.getField());
		provinceStr=enlistInfo.getProvince();
		cityStr=enlistInfo.getCity();
		// The visibility and army_hospital values are also set here directly, next to
		// radiogroup.check, which can fire the change listener above.
		if(enlistInfo.getArmyHospital()==0){
			army_hospital="0";
			radiogroup.check(R.id.rb_routine);
			rel_troops.setVisibility(View.GONE);
			attes_routine_temp_btn.setVisibility(View.VISIBLE);
		}else{
			army_hospital="1";
			radiogroup.check(R.id.rb_troops);
			rel_troops.setVisibility(View.VISIBLE);
			attes_routine_temp_btn.setVisibility(View.GONE);
		}
		if(enlistInfo.getnArmsImage().size()>0){
			paths1.clear();
			paths1.addAll(enlistInfo.getnArmsImage());
			// Restored photos get the add cell back only when there are fewer than three of them
			// and the last one is not already "".
			if(paths1.size()<3){
				if(!"".equals(paths1.get(paths1.size()-1))){
					paths1.add("");
				}
			}
			adapter1.setList(paths1);
			adapter1.notifyDataSetChanged();
		}
		if(enlistInfo.getyArmsImage().size()>0){
			paths2.clear();
			paths2.addAll(enlistInfo.getyArmsImage());
			if(paths2.size()<3){
				if(!"".equals(paths2.get(paths2.size()-1))){
					paths2.add("");
				}
			}
			adapter2.setList(paths2);
			adapter2.notifyDataSetChanged();
		}
		// A non-empty audit reason from the prior enlistment is shown as the previous failure.
		if(!enlistInfo.getAuditReason().equals("")){
			mTextFailReason.setVisibility(View.VISIBLE);
			mTextFailReason.setText("上一次认证失败 : " + enlistInfo.getAuditReason());
		}else{
			mTextFailReason.setVisibility(View.GONE);
		}
	}


	/**
	 * Loads the title lists on a background thread; until doctorZc arrives, or if it stays null,
	 * the title picker falls back to resource arrays.
	 */
	@Override
	protected void initData() {

		super.initData();
		new Thread() {

			@Override
			public void run() {

				doctorZc = AttesConn.getDocInfo(userId,token);

			}
		}.start();
	}

	/**
	 * Dispatches taps on the form rows, the submit button and the sample buttons. Network-backed
	 * pickers load their lists on worker threads and open the popup on the UI thread.
	 */
	@Override
	public void onClick(final View v) {

		// Hides the soft keyboard of the three text inputs before any popup or screen change.
		closeInput();
		int id = v.getId();
		if (id == R.id.imgbc) { // 返回
			finish();
		} else if (id == R.id.attes_pro_lay) {  //职业
			arg = 0;
			// The current profession is saved before the picker opens, so optionChange can clear
			// department and title only on a real change.
			lastJobStr=project_spinner.getText().toString().trim();
			if (workers.size()>0) {
				popupWindow(v,workers);
			}
		} else if (id == R.id.attes_city_lay) {  //地区

			// Provinces are fetched off the main thread. The popup is opened through runOnUiThread
			// only while the activity is not finishing or destroyed, so a late response after
			// leaving the screen shows nothing.
			if (NetworkDetector.note_Intent(context) != 0) {
				new Thread(new Runnable() {

					@Override
					public void run() {

						try {

							provinceCities = userBusiness.getProvinceCities(userId, token);

						} catch (Exception e) {

							e.printStackTrace();
						} finally {
							if(!isFinishing()&&!isDestroyed()){
								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										if (provinceCities != null && provinceCities.size() > 0) {

											// Setting provinceCity to null puts popOnItemClick
											// into its first stage, where a tap picks a province
											// rather than a city.
											arg = POP_CONTENT_TYPE_CITIES;
											provinceCity = null;

											ArrayList<String> datas = new ArrayList<String>();

											for (ProvinceCity item : provinceCities) {

												datas.add(item.getProvince().getName());
											}
											if (datas.size() > 0) {
												popupWindow(v, datas);
											}
										}
									}
								});
							}
						}
					}
				}).start();

			} else {

				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.attes_address_lay) {  //院校

			if (NetworkDetector.note_Intent(context) != 0) {
				// Profession codes 2, 5 and 7 have no hospital list, so the tap does nothing.
				if (type == 2||type==5||type==7) {

					return;
				}
				new Thread(new Runnable() {

					@Override
					public void run() {

						try {
							// When no province or city has been chosen yet, the hospital row loads
							// provinces instead and opens the province picker (arg 1).
							if (province == null&&city==null) {
								provinceCities=userBusiness.getProvinceCities(userId, token);
							} else {
								// Doctors, nurses, technicians and pharmacists get hospitals by
								// city id with kind 0; code 3 gets them by province id with kind
								// 1.
								if(type ==0||type ==1||type==8||type==9){
									addresses.clear();
									addresses = userBusiness.getAddresses(userId,token, 0,city.getId());
									// A first entry whose name starts with "填写" is removed before
									// the list is shown.
									if(addresses.get(0).getName().startsWith("填写")){
										addresses.remove(0);
									}
								}else if(type ==3){
									addresses = userBusiness.getAddresses(userId,token, 1,province.getId());
								}
							}

						} catch (Exception e) {

							e.printStackTrace();
						} finally {
							if(!isFinishing()&&!isDestroyed()){
								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										ArrayList<String> datas = new ArrayList<String>();
										if(province==null&&city==null){
											if(provinceCities!=null&&provinceCities.size()>0){
												arg = POP_CONTENT_TYPE_CITIES;
												for (ProvinceCity item : provinceCities) {
													datas.add(item.getProvince().getName());
												}
											}
										}else{
											if(addresses!=null&&addresses.size()>0){
												arg=2;
												for (Address item : addresses) {
													// Names containing "填写" are also left out of the
													// rows shown.
													if(!item.getName().contains("填写"))datas.add(item.getName());
												}
											}
										}
										if(datas.size()>0){
											popupWindow(v,datas);
										}
									}
								});

							}
						}
					}
				}).start();
			} else {

				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.attes_section_lay) {
			if (NetworkDetector.note_Intent(context) != 0) {

				// Departments are loaded only for profession codes 0, 1, 8 and 9; for other codes
				// the tap opens nothing.
				if (type == 0||type==1||type==8||type==9) {
					new Thread(new Runnable() {

						@Override
						public void run() {

							try {
								departments = userBusiness.getDepartments(userId, token);
								// As with hospitals, a leading "填写" entry is dropped so the rows
								// match departments by position in popOnItemClick.
								if(departments.get(0).getDepartmentName().startsWith("填写")){
									departments.remove(0);
								}
							} catch (Exception e) {

								e.printStackTrace();
							} finally {
								if(!isFinishing()&&!isDestroyed()){
									runOnUiThread(new Runnable() {

										@Override
										public void run() {

											if (departments != null && departments.size() > 0) {

												arg = 3;
												ArrayList<String> datas = new ArrayList<String>();
												for (Department item : departments) {
													datas.add(item.getDepartmentName());
												}
												if (datas.size() > 0) {
													popupWindow(v,datas);
												}
											}
										}
									});
								}
							}
						}
					}).start();
				}
			}else {

				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.attes_jobTitle_lay) {
			// Title sources by profession: doctorZc lists when the background fetch has finished,
			// otherwise resource arrays. Any other profession code leaves the list empty and no
			// popup opens.
			arg=4;
			mJobTitles.clear();
			if(doctorZc!=null){
				if (type == 0) {
					mJobTitles.addAll(doctorZc.getDoctorList());
				}else if (type == 1) {
					mJobTitles.addAll(doctorZc.getNurseList());
				}else if (type == 8) {
					mJobTitles.addAll(doctorZc.getJishiList());
				}else if (type == 9) {
						mJobTitles.addAll(doctorZc.getYaoshiList());
					}
			}else {
				String[] jobTitles = null;
				if (type == 0) {
					jobTitles = context.getResources().getStringArray(R.array.jobTitle_0);
				}else if (type == 1) {
					jobTitles = context.getResources().getStringArray(R.array.jobTitle_1);
				}else if (type == 8) {
					jobTitles = context.getResources().getStringArray(R.array.jobTitle_2);
				}else if (type == 9) {
					jobTitles = context.getResources().getStringArray(R.array.jobTitle_3);
				}
				if (jobTitles != null) {
					mJobTitles.addAll(Arrays.asList(jobTitles));
				}
			}
			if (mJobTitles.size() > 0) {
				popupWindow(v, mJobTitles);
			}
		} else if (id == R.id.attres_submit) {
			verificationMessage();
		} else if (id == R.id.attes_troops_temp_btn || id == R.id.attes_routine_temp_btn) {
			Intent intent = new Intent(this,
					AttestationtemActivity.class);
			// Enlist type 2 with a doctor profession opens the sample screen with type 10; every
			// other case passes the profession code.
			if(enListId==2&&type==0){
				intent.putExtra("type", 10);
			}else {
				intent.putExtra("type", type);
			}
			startActivity(intent);
		} else if (id == R.id.attes_field_lay) {
				arg=7;
				if (fielditems.size()>0) {
					popupWindow(v,fielditems);
				}
		}
	}

	/**
	 * Shows a bottom list popup with the given rows. Row taps go to onItemClick, which tells them
	 * apart from the photo grids by the cc_menu_listView id.
	 */
	private void popupWindow(final View v, final ArrayList<String> datas) {

		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View popview = mLayoutInflater.inflate(R.layout.create_cases_menu1,null);

		ListView listView = (ListView) popview.findViewById(R.id.cc_menu_listView);
		Drawable divider = new ColorDrawable(0x74585656);
		listView.setDivider(divider);
		listView.setDividerHeight(1);
		listView.setBackgroundColor(context.getResources().getColor(
				R.color.white));
		ListViewCenterAdapter adapter = new ListViewCenterAdapter(context,
				datas, R.color.black);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(MulitSignUpInformationActivity.this);
		// A new window is built only when none is held; dismiss handlers and popOnItemClick set
		// pouWindow to null so the next picker gets a new one.
		if (pouWindow == null) {
			DisplayMetrics dm3 = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm3);
			int pophight = ListView.LayoutParams.WRAP_CONTENT;
			// Height is fixed when the window is created: wrap-content for up to four rows,
			// otherwise a third of the screen, for example 800 px on a 2400 px display.
			if(datas.size()>4){
				pophight = dm3.heightPixels / 3;
			}
			pouWindow = new PopupWindow(popview,ListView.LayoutParams.MATCH_PARENT, pophight,true);
		}
		pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
		// Dismissal by any means, such as a back press or an outside tap, clears the held window
		// and hides the pop_bg overlay.
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				pouWindow = null;
				poup_img.setVisibility(View.GONE);
			}
		});
		pouWindow.showAtLocation(v, Gravity.BOTTOM
				| Gravity.START, 0, 0);
		poup_img.setVisibility(View.VISIBLE);
	}

	/**
	 * Handles taps from both photo grids and from the picker popup's list. picIndex records which
	 * grid was used, so later photo results update the matching list.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
							final int position, final long id) {

		int parentId = parent.getId();
		if (parentId == R.id.attes_routine_upload_grid) {

			closeInput();
			picIndex=0;
			// Only a tap on the trailing "" cell opens the camera/album sheet; a tap on any real
			// image opens the image viewer.
			if(position==paths1.size()-1&&"".equals(paths1.get(position))){
				showDialog();
			}else{
				// The viewer gets only real images. Results come back as request 3 for routine and
				// 4 for troops, carrying the images removed there.
				ArrayList<String> forumImgPaths=new ArrayList<String>();
				for(int i=0;i<paths1.size();i++){
					if(!paths1.get(i).equals("")) forumImgPaths.add(paths1.get(i));
				}
				Intent intent=new Intent(context, ForumPicDetailActivity.class);
				intent.putStringArrayListExtra("fourmPicPath", forumImgPaths);
				intent.putExtra("fromflag", "publish");
				intent.putExtra("position", position);
				startActivityForResult(intent, 3);
			}
		} else if (parentId == R.id.attes_troops_upload_grid) {

			closeInput();
			picIndex=1;
			if(position==paths2.size()-1&&"".equals(paths2.get(position))){
				showDialog();
			}else{
				ArrayList<String> forumImgPaths=new ArrayList<String>();
				for(int i=0;i<paths2.size();i++){
					if(!paths2.get(i).equals("")) forumImgPaths.add(paths2.get(i));
				}
				Intent intent=new Intent(context, ForumPicDetailActivity.class);
				intent.putStringArrayListExtra("fourmPicPath", forumImgPaths);
				intent.putExtra("fromflag", "publish");
				intent.putExtra("position", position);
				startActivityForResult(intent, 4);
			}
		} else if (parentId == R.id.cc_menu_listView) {

			// Popup rows are handled according to the current value of arg.
			popOnItemClick(view, position);
		}
	}


	/**
	 * Applies a picker choice. The profession, hospital, department, title and field cases write
	 * their field and close the popup; the province/city case runs in two stages.
	 */
	private void popOnItemClick(final View view, final int position) {

		switch (arg) {
		// Positions 0 to 3 map to profession codes 0, 1, 8 and 9, so the resource list behind
		// workers must keep that order.
		case 0:
			switch (position) {
			case 0:
				type = 0;
				project_spinner.setText("医生");
				break;
			case 1:
				type = 1;
				project_spinner.setText("护士");
				break;
			case 2:// 技师
				type = 8;
				project_spinner.setText("技师");
				break;
			case 3:
				type=9;
				project_spinner.setText("药师");
				break;
			}
			// Clears department and title when the new profession text differs from the one saved
			// when the picker opened.
			optionChange(project_spinner.getText().toString().trim());
			poup_img.setVisibility(View.GONE);
			pouWindow.dismiss();
			pouWindow = null;
			break;
		case POP_CONTENT_TYPE_CITIES:  //选择省份&城市
			// Stage one: the position indexes provinceCities directly, because the province rows
			// were built from that list in the same order. The popup then reopens with that
			// province's cities.
			if (provinceCity==null) {

				provinceCity = provinceCities.get(position);
				province  =provinceCity.getProvince();
				ArrayList<String> cities_ = new ArrayList<String>();
				poup_img.setVisibility(View.GONE);
				pouWindow.dismiss();
				pouWindow = null;
				for (int i = 0; i < provinceCity.getCities().size(); i++) {
					cities_.add(provinceCity.getCities().get(i).getName());
				}

				if (cities_.size() > 0) {
					popupWindow(view, cities_);
				}
			} else {

				// Stage two: the chosen city fixes the "province/city" text, and hospitals for
				// that city are then fetched and offered straight away as picker 2.
				city = provinceCity.getCities().get(position);
				city_spinner.setText(province.getName()+"/"+city.getName());
				poup_img.setVisibility(View.GONE);
				pouWindow.dismiss();
				pouWindow = null;
				new Thread(new Runnable() {

					@Override
					public void run() {

						try {

							addresses.clear();
							addresses = userBusiness.getAddresses(userId,token, 0,city.getId());
							if(addresses.get(0).getName().startsWith("填写")){
								addresses.remove(0);
							}
						} catch (Exception e) {

							e.printStackTrace();
						} finally {
							if (!isFinishing() && !isDestroyed()) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// arg is set to 2 even when no hospital list arrives, so a
										// later tap in a reopened popup is read as a hospital
										// choice.
										arg=2;
										if (addresses ==null||addresses.isEmpty()) {
											return;
										}
										ArrayList<String> addresses_ = new ArrayList<String>();
										for (Address item : addresses) {
											addresses_.add(item.getName());
										}
										if (addresses_.size() > 0) {
											popupWindow(view, addresses_);
										}
									}
								});
							}
						}
					}
				}).start();
			}
			break;
		// Position indexes addresses as loaded, so the shown rows are expected to be in the same
		// order as that list.
		case 2: // 选择院校

			address_spinner.setText(addresses.get(position).getName());
				address_spinner.setVisibility(View.VISIBLE);
			address_edit.setVisibility(View.GONE);
			pouWindow.dismiss();
			pouWindow = null;

			break;
		case 3: // 选择科室

			String depart_ = departments.get(position).getDepartmentName();
			section_spinner.setText(depart_);
				section_spinner.setVisibility(View.VISIBLE);
			section_edit.setVisibility(View.GONE);
			pouWindow.dismiss();
			pouWindow = null;
			break;
		// Positions outside the title list are ignored, but the popup is still closed.
		case 4: // 选择职称
			if (position >= 0 && position < mJobTitles.size()) {
				jobTitle_spinner.setText(mJobTitles.get(position));
				jobTitle_spinner.setVisibility(View.VISIBLE);
				jobTitle_edit.setVisibility(View.GONE);
			}
			pouWindow.dismiss();
			pouWindow = null;
			break;
			// Specialty field choice from fielditems; an out-of-range position only closes the
			// popup.
			case 7:
				if (position >= 0 && position < fielditems.size()) {
					attes_field_spinner.setText(fielditems.get(position));
				}

				pouWindow.dismiss();
				pouWindow = null;
				break;
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed sub-screens change nothing.
		if (resultCode!=Activity.RESULT_OK) {
			return;
		}


		switch (requestCode) {
		// Album result: the images are inserted before the trailing placeholder. For example
		// [a,""] with six picks grows to size 7 after five inserts, the loop stops, and dropping
		// the "" leaves six images.
		case 2:
			ArrayList<String> paths_ = data.getStringArrayListExtra("selectedImgs");
			if(paths_.size()>0){
				if(picIndex==0){
					for(int i=0;i<paths_.size();i++){
						paths1.add(paths1.size()-1,paths_.get(i));
						if(paths1.size()>6) break;
					}
					if(paths1.size()>6&&"".equals(paths1.get(paths1.size()-1))){
						paths1.remove(paths1.size()-1);
					}
					if(paths1.size()<6){
						if(!"".equals(paths1.get(paths1.size()-1))){
							paths1.add("");
						}
					}
					// A new adapter is set instead of notifying the old one, so the grid rebuilds
					// from the updated list.
					adapter1 = new AttestationImagesAdapter(context, paths1);
					attes_routine_upload_grid.setAdapter(adapter1);
				}else{
					for(int i=0;i<paths_.size();i++){
						paths2.add(paths2.size()-1,paths_.get(i));
						if(paths2.size()>6) break;
					}
					if(paths2.size()>6&&"".equals(paths2.get(paths2.size()-1))){
						paths2.remove(paths2.size()-1);
					}
					if(paths2.size()<6){
						if(!"".equals(paths2.get(paths2.size()-1))){
							paths2.add("");
						}
					}
					adapter2 = new AttestationImagesAdapter(context, paths2);
					attes_troops_upload_grid.setAdapter(adapter2);
				}
			}

			break;
		// Viewer result for the routine grid: the removed images are deleted and the placeholder
		// is removed when over six entries. An emptied list gets a single "" back, so the add cell
		// remains.
		case 3:
			try {
				ArrayList<String> removeImgs=null;
				removeImgs = data.getStringArrayListExtra("removedimgs");
				if(removeImgs!=null&&!removeImgs.isEmpty()){
					paths1.removeAll(removeImgs);
				}
				if(!paths1.isEmpty()){
					int size=paths1.size();
					String temp=paths1.get(size-1);
					if(paths1.size()>6&&"".equals(temp)){
						paths1.remove(size-1);
					}
				}
				if(paths1.isEmpty()){
					paths1.add("");
				}else if(paths1.size()<6){
					if(!"".equals(paths1.get(paths1.size()-1))){
						paths1.add("");
					}
				}
				adapter1 = new AttestationImagesAdapter(context, paths1);
				attes_routine_upload_grid.setAdapter(adapter1);
			} catch (Exception e) {
			}

			break;
		// Same clean-up for the troops grid as request 3, without the guard for an empty list.
		case 4:
			ArrayList<String> removeImgs_=null;
			removeImgs_ = data.getStringArrayListExtra("removedimgs");
			if(removeImgs_!=null&&removeImgs_.size()>0){
				paths2.removeAll(removeImgs_);
			}
			if(paths2.size()>6&&"".equals(paths2.get(paths2.size()-1))){
				paths2.remove(paths2.size()-1);
			}
			if(paths2.size()<6){
				if(!"".equals(paths2.get(paths2.size()-1))){
					paths2.add("");
				}
			}
			adapter2 = new AttestationImagesAdapter(context, paths2);
			attes_troops_upload_grid.setAdapter(adapter2);
			break;
		// Camera result: the captured path is compressed in place (source and target are the same
		// file) and then inserted before the placeholder.
		case CODE_CAPTURE_CAMERA:
			if (data != null) {
				String result = data.getStringExtra("imgcap.cap.result.path");
				if (result != null) {
					path = result;
					PictureDecode.compressToFile(result,result,100);
					if(picIndex==0){
						// For example, [a,b,c,d,e,""] gains f at index 5, reaching size 7, and the
						// trailing "" is then removed, leaving six images and no add cell.
						paths1.add(paths1.size()-1,path);
						if(paths1.size()>6){
							if("".equals(paths1.get(paths1.size()-1))){
								paths1.remove(paths1.size()-1);
							}
						}
						adapter1 = new AttestationImagesAdapter(context, paths1);
						attes_routine_upload_grid.setAdapter(adapter1);
					}else{
						paths2.add(paths2.size()-1, path);
						if(paths2.size()>6){
							if("".equals(paths2.get(paths2.size()-1))){
								paths2.remove(paths2.size()-1);
							}
						}
						adapter2 = new AttestationImagesAdapter(context, paths2);
						attes_troops_upload_grid.setAdapter(adapter2);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the fields in screen order and stops with a toast at the first empty one. Each
	 * accepted value is trimmed and saved for doPublish.
	 */
	private void verificationMessage() {

		if ("".equals(project_spinner.getText().toString())) {

			Toast.makeText(context, "请选择职业类型", Toast.LENGTH_SHORT).show();
			return;
		} else {
			doctor_type = project_spinner.getText().toString().trim();
		}

		if ("".equals(name_edit.getText().toString())) {

			Toast.makeText(context, "请填写真实姓名", Toast.LENGTH_SHORT).show();
			return;
		} else {
			username = name_edit.getText().toString().trim();
		}

		if ("".equals(city_spinner.getText().toString())) {

			Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// "P/C" becomes "P,C" and is split, so provinceStr is P and cityStr is C.
			address = city_spinner.getText().toString().trim();
			if(!address.equals("")) address=address.replace("/", ",");
			String[] ss=address.split(",");
			provinceStr=ss[0];
			cityStr=ss[1];
		}

		if ("".equals(address_spinner.getText().toString())) {

			Toast.makeText(context, "请选择医院", Toast.LENGTH_SHORT).show();
			return;
		} else {
			hospital = address_spinner.getText().toString().trim();
		}

		if ("".equals(section_spinner.getText().toString())) {

			Toast.makeText(context, "请选择科室", Toast.LENGTH_SHORT).show();
			return;
		} else {
			depart = section_spinner.getText().toString().trim();
		}

		if ("".equals(jobTitle_spinner.getText().toString())) {

			Toast.makeText(context, "请选择职称", Toast.LENGTH_SHORT).show();
			return;
		} else {

			level = jobTitle_spinner.getText().toString().trim();
		}
		if("".equals(attes_field_spinner.getText().toString())){
			Toast.makeText(context, "请选择擅长领域", Toast.LENGTH_SHORT).show();
			return;
		}else{
			fieldStr =attes_field_spinner.getText().toString().trim();
		}
		// A size of one means only the placeholder entry, so at least one routine certificate
		// photo is required.
		if(paths1.size()<=1){
			Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
			return;
		}
		// Troops photos are required only when the military option is selected.
		if(army_hospital.equals("1")){
			if(paths2.size()<=1){
				Toast.makeText(context, "请上传证件照片", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// The progress dialog stays up through upload and publish; the success, failure and error
		// paths close it.
		if (NetworkDetector.note_Intent(context) != 0) {

			dialog.show();
			upFrontPicture();
		} else {

			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Uploads the routine photos that are still local files. When all of them are already URLs, it
	 * builds the JSON array at once and moves to the troops photos or straight to publishing.
	 */
	private void upFrontPicture(){
		upType=0;
		ArrayList<String> temp=new ArrayList<String>();
		for(int i=0;i<paths1.size();i++){
			// Entries that start with "http" are treated as already uploaded, for example ones
			// restored from a prior enlistment.
			if(!paths1.get(i).equals("")&&!paths1.get(i).startsWith("http")) temp.add(paths1.get(i)); 
		}
		if(temp.size()>0){
			UploadPic(temp);
		}else{
			List<String> temp1=new ArrayList<String>();
			for(int i=0;i<paths1.size();i++){
				if(!paths1.get(i).equals("")) temp1.add(paths1.get(i)); 
			}
			physician_qualification_imgs=fromArrayToJsonStr(temp1);
			// For a routine hospital worked_imgs is sent as an empty string, and the troops list
			// is skipped.
			if(army_hospital.equals("0")){
				worked_imgs="";
				doPublish();
			}else{
				upBackPicture();
			}
		}
	}

	/**
	 * upType=1 makes the shared upload callback fill worked_imgs instead of the routine photo
	 * list.
	 */
	private void upBackPicture(){
		upType=1;
		ArrayList<String> temp=new ArrayList<String>();
		for(int i=0;i<paths2.size();i++){
			if(!paths2.get(i).equals("")&&!paths2.get(i).startsWith("http")) temp.add(paths2.get(i)); 
		}
		if(temp.size()>0){
			UploadPic(temp);
		}else{
			List<String> temp2=new ArrayList<String>();
			for(int i=0;i<paths2.size();i++){
				if(!paths2.get(i).equals("")) temp2.add(paths2.get(i)); 
			}
			// Every troops photo is already remote, so the JSON array is built from the list as it
			// is.
			worked_imgs=fromArrayToJsonStr(temp2);
			doPublish();
		}
	}

	private int windowHeight;
	/**
	 * Bottom sheet for picking the source of a new photo; picIndex, set earlier by onItemClick,
	 * decides which list the result goes to.
	 */
	private void showDialog() {
		View view=LayoutInflater.from(this).inflate(R.layout.me_personal_head_select, null);
		Button photograph=(Button)view.findViewById(R.id.me_head_photograph);
		Button album=(Button)view.findViewById(R.id.me_head_album);
		Button cancel=(Button)view.findViewById(R.id.me_head_cancel);
		// Sized at two fifths of windowHeight, which initInstance sets to seventy percent of the
		// screen.
		final PopupWindow popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, windowHeight*2/5);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
		final WindowManager.LayoutParams lp=getWindow().getAttributes();
		// Dims the activity window while the sheet is open; the dismiss listener restores full
		// opacity.
		lp.alpha=0.7f;
		getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				lp.alpha=1f;
				getWindow().setAttributes(lp);
			}
		});
		photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// The camera result comes back through onActivityResult as
					// CODE_CAPTURE_CAMERA; if the camera cannot start, a toast is shown and the
					// sheet still closes.
					CaptureActivity.startTakePhoto(MulitSignUpInformationActivity.this,3, CODE_CAPTURE_CAMERA);
				} catch (Exception e) {
					try {
						Toast.makeText(context, "系统相机异常", Toast.LENGTH_SHORT).show();
					}catch (Exception e2){
					}
				}
				popupWindow.dismiss();
			}
		});
		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without the read-images permission, the album is not opened. Permission is
				// requested with code 2, and the user must tap the album button again once it is
				// granted.
				String permission = PermissionManager.getReadImagesPermission();
				if (ContextCompat.checkSelfPermission(context, permission)
						!= PackageManager.PERMISSION_GRANTED) {
					AlertDialog.Builder builder = new AlertDialog.Builder(arg0.getContext());
					builder.setTitle("提示")
							.setMessage("使用相册选取功能需要访问“存储/相册”权限，是否允许?")
							.setPositiveButton("允许", (dialog, which) -> {
								dialog.dismiss();
								ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 2);
								PermissionDesDialogHelper.newInstance().showDialog(context, 2);
							})
							.setNegativeButton("拒绝", (dialog, which) -> {
								dialog.dismiss();
							});
					builder.show();
					return;
				}
				Intent intent = new Intent();
				// Passes a limit of six and the current image count (list size minus the
				// placeholder). The picker is opened with request code 2, which onActivityResult
				// handles as an album result.
				intent.putExtra("amount_num", 6);
				if(picIndex==0){
					intent.putExtra("selected_num", paths1.size()-1);
				}else{
					intent.putExtra("selected_num", paths2.size()-1);
				}
				FeatureRouter.getInstance().startComponentForResult(MulitSignUpInformationActivity.this, "/common/pic/folder", 2, intent.getExtras());
				popupWindow.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Closes the permission explanation dialog, then shows the settings prompt once if any
	 * requested permission was denied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 关闭权限申请时显示的弹窗
		PermissionDesDialogHelper.newInstance().dismissDialog();
		for (int i = 0; i < grantResults.length; i++) {
			if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
				// 如果是拒绝了权限申请
				new ApplyPermissionDialog(context,requestCode).show();
				break;
			}
		}
	}

	/**
	 * Hides the keyboard for each of the three editable fields, whichever one has focus.
	 */
	private void closeInput() {
		SoftInputManage.close(context, name_edit);
		SoftInputManage.close(context, address_edit);
		SoftInputManage.close(context, section_edit);
	}

	/**
	 * Upload results come back through onPicUploadSuccessFul or onPicUploadFail; upType, set
	 * before the call, decides which list they are for.
	 */
	private void UploadPic(List<String> imglist) {
		UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);
	}

	/**
	 * Builds the stored URL list: entries that were already remote come first, then each returned
	 * key with alyhead before it. For example [http-x, local-a, ""] with result [k1] gives
	 * [http-x, alyhead+k1].
	 */
	@Override
	public void onPicUploadSuccessFul(List<String> result) {
		if(result.size()>0){
			if(upType==0){
				physician_qualification_imgs="";
				List<String> temp1 =new ArrayList<String>();
				for(int i=0;i<paths1.size();i++){
					if(paths1.get(i).startsWith("http")) temp1.add(paths1.get(i));
				}
				// Newly uploaded images are added after the existing remote ones, whatever their
				// original order in the grid.
				for(int i=0;i<result.size();i++){
					temp1.add(alyhead+result.get(i));
				}
				physician_qualification_imgs=fromArrayToJsonStr(temp1);
				if(army_hospital.equals("0")){
					worked_imgs="";
					doPublish();
				}else{
					upBackPicture();
				}
			}else{
				worked_imgs="";
				List<String> temp2 =new ArrayList<String>();
				for(int i=0;i<paths2.size();i++){
					if(paths2.get(i).startsWith("http")) temp2.add(paths2.get(i));
				}
				for(int i=0;i<result.size();i++){
					temp2.add(alyhead+result.get(i));
				}
				worked_imgs=fromArrayToJsonStr(temp2);
				doPublish();
			}
		}
	}

	/**
	 * Resets upType so a later retry starts with the routine photos, and closes the progress
	 * dialog so the user can submit again.
	 */
	@Override
	public void onPicUploadFail() {
		upType=0;
		Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
		if(dialog!=null) dialog.dismiss();
	}

	/**
	 * Serialises the paths as a JSON array string; null gives "[]", and ["a","b"] gives the array
	 * text holding those two strings.
	 */
	public String fromArrayToJsonStr(List<String> imgs){
		if(imgs==null){
			return "[]";
		}
		JSONArray array=new JSONArray();
		for(int i=0;i<imgs.size();i++){
			array.put(imgs.get(i));
		}
		return array.toString();
	}

	/**
	 * Posts the form on a worker thread to forntUrl+afterUrl. Status 0 from the server finishes
	 * the screen with RESULT_OK; any other status shows the server's msg text.
	 */
	private void doPublish(){
		new Thread(){
			@Override
			public void run() {
				HashMap<String,String> params=new HashMap<String, String>();
				params.put("version", version);
				params.put("source", source+"");
				params.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
				params.put("app_ver_code",VideoServiceUserInfoInterceptor.sAppVerCode);
				params.put("user_id", userId+"");
				// The previous enlistment id is sent only when its audit status is 2, so the
				// server links this submission to that record.
				if(enlistInfo!=null&&enlistInfo.getAuditStatus()==2){
					params.put("doctor_enlist_id", enlistInfo.getId()+"");
				}
				params.put("doctor_type", doctor_type);
				params.put("hospital_name", hospital);
				params.put("province_name", provinceStr);
				params.put("city_name", cityStr);
				params.put("title_name", level);
				params.put("user_mobile", user.getUserPhone());
				params.put("user_real_name", username);
				params.put("department_name", depart);
				params.put("army_hospital", army_hospital);
				params.put("physician_qualification_imgs", physician_qualification_imgs);
				params.put("worked_imgs", worked_imgs);
				params.put("doctor_enlist_type_id", enListId+"");
				params.put("specialization_field", fieldStr);
				// Request parameters include the image JSON strings built by the upload chain and
				// the fixed source value 2.
				String jsonData =HttpDataUtil.getJSONData(forntUrl+afterUrl, params);
				try {
					JSONObject obj =new JSONObject(jsonData);
					int status=obj.getInt("status");
					if(status==0){
						dojump();
					}else{
						dialog.dismiss();
						String msg=obj.optString("msg");
						// The toast is shown on the main thread, so this worker thread can end.
						runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
					}
				} catch (JSONException e) {
					// A response that cannot be parsed as JSON is reported as a network problem on
					// the UI thread.
					e.printStackTrace();
					runOnUiThread(() -> {
						dialog.dismiss();
						Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
					});
				}
			}
		}.start();
	}

	/**
	 * Ends the submit flow: closes the progress dialog and returns RESULT_OK to the caller.
	 */
	private void dojump(){
		dialog.dismiss();
				setResult(RESULT_OK);
		finish();
	}

	/**
	 * Clears department and title when the profession text changes, for example from 医生 to 护士,
	 * because those lists depend on the profession.
	 */
	private void optionChange(String options){
		if(!options.equals(lastJobStr)){
			section_spinner.setText("");
			jobTitle_spinner.setText("");
		}
	}


}
