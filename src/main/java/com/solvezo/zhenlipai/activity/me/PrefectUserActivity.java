/*
 * Loads the stored profile of the user whose id is userId and shows it in an edit form whose rows
 * change with the user's professional type. When the user submits or leaves, it sends the changed
 * fields to the server. messageThread reads the user and queues message 0, and
 * processHandlerMessage fills the form from it. onClick opens bottom pickers, each gated by
 * attestation state. saveUserInfo compares the form with the loaded user and marks each unchanged
 * field with "-1"; edits are also copied into a cloned record, which perfectThread writes to the
 * local database once the server accepts them. A new head image is cropped to a square, written to
 * a file and uploaded, and a successful upload triggers a forced save.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.solvezo.config_manager.ConfigManager;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.FinishEvent;
import com.solvezo.zhenlipai.common.entites.NfourInfo;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.AttestationDBUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.InconsistentDialog;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadUserimageManager;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;
import com.solvezo.zhenlipai.common.utils.widget.SwitchView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人资料
 */
public class PrefectUserActivity extends Hilt_PrefectUserActivity implements View.OnClickListener ,UploadUserimageManager.UploadUserimageListener, SwitchView.OnSwitchChangeListener {
	/**
	 * Stays -2 until messageThread copies the stored sex. The gender picker then sets 1 for 男 or 2
	 * for 女 (list position plus one), and saveUserInfo sends it only when it differs from the
	 * stored sex.
	 */
	private int userGender = -2;
	private LinearLayout ll_back, ll_submit, ll_birthday;
	private RelativeLayout mPhotoImageLayout,me_personal_2codecard_layout,me_personal_post_layout,me_personal_office_layout,
						   me_personal_college_layout;
	private RoundCornerImageView touXImg;
	private ImageView attes_img;
	private EditText me_personal_nickname_et, me_personal_interest_et, me_personal_office_et,me_personal_post_et;
	private LinearLayout me_personal_email_layout, me_personal_phonenum_layout,ll_graduate_academy,ll_practice_experience,
						 ll_academic_paper,ll_winning_record;
	private RelativeLayout personal_name;
	private TextView personal_name_edit, me_personal_vocation_tv, me_personal_account_tv,
					me_personal_gender_tv,me_birthday,me_graduate_academy,me_practice_experience,me_academic_paper,me_winning_record,
					me_personal_post_tv,me_personal_office_tv,me_personal_college_tv;
	private TextView me_personal_officename_tv, me_personal_collegename_tv, me_personal_interestname_tv,
					 me_personal_email_tv,me_personal_phonenum_tv;
	private TextView me_solvezo_codenum_tv;
	private TextView personal_name_text;
	private ImageView me_personal_email_remind_image, me_personal_phonenum_remind_image;
	private TextView me_personal_email_remind_text, me_personal_phonenum_remind_text;
	private LinearLayout personal_main_layout;
	protected SharedPreferenceUtil sharedPreferenceUtil;
	private ImageView post_underline_iv, office_underline_iv;
	@Inject ConfigManager mConfigManager;
	private UserBusiness userBusiness ;
	private UploadUserimageManager mUploadUserimageManager;
	/**
	 * The record read by messageThread. saveUserInfo compares every form value against it, and the
	 * click handlers and the message 0 branch dereference it without a null check, so they assume
	 * a user was found.
	 */
	private User user;
	/**
	 * Clone of user that receives each changed value. After the server accepts a save,
	 * perfectThread stores it by id. Because edits go here, user stays the baseline, so a later
	 * save attempt still compares against the stored values.
	 */
	private User baseUser; //保存到数据库的User副本
	/**
	 * Only ever set to true in this class. Picking or capturing a head image sets it, so a later
	 * back press asks to save even when every form field still matches the stored values.
	 */
	private boolean infoChange;   //信息是否更改
	/**
	 * Public and static. When it is true at onResume, the user is reloaded and the form refilled
	 * once, and then it is cleared.
	 */
	public static boolean flag;
    /**
     * Parallel to provinceNames by index; each map's "id" entry is parsed as an int to query
     * cities or colleges.
     */
    private ArrayList<HashMap<String, String>> provinces;        //省份
	private ArrayList<HashMap<String, String>> citys;        //城市
	private List<String> posts; //职称
	private List<String> offices; //科室
	private List<String> offices_ys; //药师科室
	private List<String> vocations;
	private List<String> provinceNames;
	private List<String> currentCityNames;
	private List<String> colleges;   //院校
	private List<String> genders;   //性别
	private DefineProgressDialog waitSaveDialog;
	private WindowManager.LayoutParams windowlp;
	/**
	 * One popup instance shared by every picker. Each showPopupWindow call is followed by
	 * setPopupWindowItemOnclick, which replaces the previous item listener.
	 */
	private   PopupWindowBottom bottom;   // 底部弹出框
	private int windowHeight;
	/**
	 * currentUserType starts equal to baseUserType and moves with the vocation picker;
	 * baseUserType keeps the stored type. The toasts read userAttestation 1 as under review, 2 as
	 * passed and 4 as frozen.
	 */
	private int currentUserType, userAttestation, integral, baseUserType;
	private TimePickerView pvTime;
	/**
	 * The list passed to the four record screens. Their results replace its contents in place, and
	 * processHandlerMessage derives the graduate school from it.
	 */
	private List<NfourInfo> nfourInfoList = new ArrayList<>();
	private String jsonstr; //edcation集合
	private String imgPath;
    /**
     * Result codes used by this screen: 9 returns the album crop, 4 the album pick and 998 the
     * camera. The literals 1 (attestation), 3 (startPhotoZoom) and 5 to 8 (record screens) are
     * used directly.
     */
    private static final int REQUEST_CODE_PICK_PHOTO_CROP = 9; // 裁剪图片
	private static final int REQUEST_CODE_PICK_PHOTO_FROM_ALBUM = 4; // 从相册中选择

	private static final int REQUEST_CODE_CAPTURE_CAMERA = 998;
	/**
	 * Written by startPhotoZoom or startBigPhotoZoom before the crop activity starts, and read
	 * back in the crop result branch, so both must run in this same activity instance.
	 */
	private Uri uritempFile; //裁剪头像 相册时用
	/**
	 * The latest square-cropped head image. It is shown after an upload succeeds and is recycled
	 * in onDestroy.
	 */
	private Bitmap bitmap;
	private PopupWindow headSelectPopup;

	/**
	 * The codes sent here from the background threads and the popup are the ones
	 * processHandlerMessage switches on: 0, 1, 2, 3, 11, -1 and -2.
	 */
	private final Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfectuser);
		// Must run before initWidget, which reads the showName preference through the
		// sharedPreferenceUtil set here.
		initInstance();
		initWidget();
		// initData measures windowHeight before it calls initHeadSelectPopup, so the head popup
		// height comes from the real display height.
		initData();
		// Loads the user on this thread and only queues message 0. The form is filled when that
		// message is handled, after every widget has been found.
		messageThread();
		// Builds pvTime, which the birthday row's click handler shows, so it must exist before the
		// user can tap.
		initTimePicker();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloads only the user record. nfourInfoList, read once in initInstance, is not read
		// again here.
		if (flag) {
			messageThread();
			flag =false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initInstance() {
		mUploadUserimageManager = UploadUserimageManager.getInstance();
		mUploadUserimageManager.setListener(this);
		userBusiness = UserBusinessImpl.getInstance(context);
		sharedPreferenceUtil = SharedPreferenceUtil.getInstance(context);
		// A JSON array saved under "edcationList". Each object's six string fields are copied into
		// an NfourInfo; optString turns a missing key into an empty string.
		jsonstr = sharedPreferenceUtil.loadStrPrefer("edcationList");
		if (jsonstr != "") {
			try {
				JSONArray jsonArray = new JSONArray(jsonstr);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					NfourInfo mNfourInfo =new NfourInfo();
					mNfourInfo.setID(jsonObject.optString("ID"));
					mNfourInfo.setSchoolID(jsonObject.optString("SchoolID"));
					mNfourInfo.setUserMajor(jsonObject.optString("UserMajor"));
					mNfourInfo.setGraduateTime(jsonObject.optString("GraduateTime"));
					mNfourInfo.setEducation(jsonObject.optString("Education"));
					mNfourInfo.setDataType(jsonObject.optString("DataType"));
					nfourInfoList.add(mNfourInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initData() {
		// Titles for doctors and the default post list. Nurses, technicians and pharmacists get
		// their own arrays in onClick.
		posts = ConverterUtils.arrayToList(getResources().getStringArray(R.array.jobTitle_0));
		offices = AttestationDBUtils.querySections(this);
		offices_ys = new ArrayList<>();
		// A separate copy, so prepending "药剂科" for pharmacists leaves offices unchanged; position
		// 0 in the pharmacist picker is that entry.
		offices_ys.addAll(offices);
		offices_ys.add(0, "药剂科");
		provinces = AttestationDBUtils.queryProvinces(this);
		citys = new ArrayList<HashMap<String, String>>();
		provinceNames = new ArrayList<String>();
		currentCityNames = new ArrayList<String>();
		colleges = new ArrayList<String>();
		// Builds names in the same order as provinces, so a picker position also indexes provinces
		// to get its "id".
		for (int i = 0; i < provinces.size(); i++) {
			provinceNames.add(provinces.get(i).get("name"));
		}
		//性别
		genders = new ArrayList<>();
		genders.add("男");
		genders.add("女");

		// Height source for the bottom pickers and for the head popup, which takes two fifths of
		// it.
		windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		personal_main_layout = (LinearLayout) findViewById(R.id.personal_main_layout);
		bottom = new PopupWindowBottom();

		vocations = ConverterUtils.arrayToList(getResources().getStringArray(R.array.workers));

		// Runs last because the popup size uses windowHeight set above.
		initHeadSelectPopup();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back); //返回
		ll_back.setOnClickListener(this);
		ll_submit = (LinearLayout) findViewById(R.id.ll_submit); //提交
		ll_submit.setOnClickListener(this);

		me_personal_nickname_et = (EditText) findViewById(R.id.me_personal_nickname_et); //昵称
		me_personal_interest_et = (EditText) findViewById(R.id.me_personal_interest_et); //个性签名
		me_personal_office_et = (EditText) findViewById(R.id.me_personal_office_et); //研究方向-伪科室
		me_personal_post_et = (EditText) findViewById(R.id.me_personal_post_et); //职称 实习 伪职称

		me_personal_officename_tv = (TextView) findViewById(R.id.me_personal_officename_tv); //研究方向/科室/专业...
		me_personal_collegename_tv = (TextView) findViewById(R.id.me_personal_collegename_tv);//院校/医院
		me_personal_interestname_tv = (TextView) findViewById(R.id.me_personal_interestname_tv);//个性签名

		me_personal_account_tv = (TextView) findViewById(R.id.me_personal_account_tv);
		me_personal_vocation_tv = (TextView) findViewById(R.id.me_personal_vocation_tv);
		me_personal_post_tv = (TextView) findViewById(R.id.me_personal_post_tv);
		me_personal_office_tv = (TextView) findViewById(R.id.me_personal_office_tv);
		me_personal_college_tv = (TextView) findViewById(R.id.me_personal_college_tv);

		me_personal_gender_tv = (TextView) findViewById(R.id.me_personal_gender_tv);
		me_graduate_academy = (TextView) findViewById(R.id.me_graduate_academy);
		me_practice_experience = (TextView) findViewById(R.id.me_practice_experience);
		me_academic_paper = (TextView) findViewById(R.id.me_academic_paper);
		me_winning_record = (TextView) findViewById(R.id.me_winning_record);

		me_personal_email_tv = (TextView) findViewById(R.id.me_personal_email_tv);
		me_personal_phonenum_tv = (TextView) findViewById(R.id.me_personal_phonenum_tv);

		post_underline_iv = (ImageView) findViewById(R.id.post_underline_iv);
		office_underline_iv = (ImageView) findViewById(R.id.office_underline_iv);
		me_personal_email_remind_image = (ImageView) findViewById(R.id.me_personal_email_remind_image);
		me_personal_phonenum_remind_image = (ImageView) findViewById(R.id.me_personal_phonenum_remind_image);
		me_personal_email_remind_text = (TextView) findViewById(R.id.me_personal_email_remind_text);
		me_personal_phonenum_remind_text = (TextView) findViewById(R.id.me_personal_phonenum_remind_text);


        mPhotoImageLayout = (RelativeLayout)findViewById(R.id.me_personal_portrait_layout);
		me_personal_2codecard_layout = findViewById(R.id.me_personal_2codecard_layout);
		me_personal_post_layout = findViewById(R.id.me_personal_post_layout);
		me_personal_office_layout = findViewById(R.id.me_personal_office_layout);
		me_personal_college_layout = findViewById(R.id.me_personal_college_layout);

		ll_graduate_academy = findViewById(R.id.ll_graduate_academy);
		ll_practice_experience = findViewById(R.id.ll_practice_experience);
		ll_academic_paper = findViewById(R.id.ll_academic_paper);
		ll_winning_record = findViewById(R.id.ll_winning_record);

		me_personal_email_layout = (LinearLayout) findViewById(R.id.me_personal_email_layout);
		me_personal_phonenum_layout = (LinearLayout) findViewById(R.id.me_personal_phonenum_layout);

		touXImg = (RoundCornerImageView) findViewById(R.id.touXimg);
		attes_img = (ImageView) findViewById(R.id.me_personal_attes_img);
		me_solvezo_codenum_tv = (TextView) findViewById(R.id.me_solvezo_codenum_tv);
		//是否显示姓名
		personal_name = (RelativeLayout) findViewById(R.id.me_personal_name);
		personal_name_edit = (TextView) findViewById(R.id.me_personal_name_edit);
		personal_name_switch = (SwitchView) findViewById(R.id.me_personal_name_switch);
		personal_name_switch.setOnSwitchChangeListener(this);
		personal_name_text = (TextView) findViewById(R.id.me_personal_name_text);

		// Restores the name-visibility switch from the same "showName" key that onSwitchChanged
		// writes.
		if (sharedPreferenceUtil.loadBooleanPrefer("showName")) {
			personal_name_switch.setSwitchStatus(true);
            personal_name_text.setText("显示");
			personal_name_text.setTextColor(Color.parseColor("#5CACEE"));
		} else {
			personal_name_switch.setSwitchStatus(false);
			personal_name_text.setText("隐藏");
			personal_name_text.setTextColor(Color.parseColor("#c7ced7"));
		}
		//出生日期
        ll_birthday = (LinearLayout)findViewById(R.id.ll_birthday);
        ll_birthday.setOnClickListener(this);
        me_birthday = findViewById(R.id.me_birthday);
        //点击监听
		mPhotoImageLayout.setOnClickListener(this);  //头像
		me_personal_2codecard_layout.setOnClickListener(this); //2维码
		ll_graduate_academy.setOnClickListener(this); //毕业院校
		ll_practice_experience.setOnClickListener(this); //实习经历
		ll_academic_paper.setOnClickListener(this); //学术论文
		ll_winning_record.setOnClickListener(this); //获奖记录
		me_personal_email_layout.setOnClickListener(this); //邮箱
		View remindLayout = findViewById(R.id.me_personal_phonenum_remind_layout);
		// Without an injected ConfigManager, the phone row stays non-clickable and its remind
		// layout becomes invisible.
		boolean userCanChangeMobile = null != mConfigManager && mConfigManager.userCanChangeMobile();
		if (null != remindLayout) {
			if (userCanChangeMobile) {
				remindLayout.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE, so the row keeps its layout space.
				remindLayout.setVisibility(View.INVISIBLE);
			}
		}
		if (null != me_personal_phonenum_layout && userCanChangeMobile) {
			me_personal_phonenum_layout.setOnClickListener(this); //手机号
		}
		me_personal_post_tv.setOnClickListener(this);  //职称
		me_personal_office_tv.setOnClickListener(this);  //科室
		me_personal_college_tv.setOnClickListener(this);  //院校
		me_personal_gender_tv.setOnClickListener(this);

		// Cannot be closed by an outside touch; only messages 3, 11 and -1 dismiss it.
		waitSaveDialog = new DefineProgressDialog(this);
		waitSaveDialog.setCanceledOnTouchOutside(false);
		waitSaveDialog.setMessage("存储中...");
	}

	private void initHeadSelectPopup() {
		View popupview = LayoutInflater.from(this).inflate(R.layout.me_personal_head_select, null);
		Button photograph = (Button) popupview.findViewById(R.id.me_head_photograph);
		Button album = (Button) popupview.findViewById(R.id.me_head_album);
		Button cancel = (Button) popupview.findViewById(R.id.me_head_cancel);
		// Full width and two fifths of the display height; for example, a 2000 px display gives an
		// 800 px popup.
		headSelectPopup = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight * 2 / 5);
		headSelectPopup.setFocusable(true);
		// 0xffffff has an alpha byte of 0, so this background is fully transparent.
		headSelectPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
		headSelectPopup.setAnimationStyle(R.style.leafpopupwindow_animation);//引入动画
		windowlp = getWindow().getAttributes();
		// Undoes the 0.7 dimming applied in showSelectHead, whichever button closed the popup.
		headSelectPopup.setOnDismissListener(() -> {
			windowlp.alpha = 1.0f;
			getWindow().setAttributes(windowlp);
		});

		photograph.setOnClickListener(v -> {
			headSelectPopup.dismiss();
			// Starts the camera through message 2, which processHandlerMessage turns into
			// CaptureActivity.startTakePhoto with result code 998.
			handler.sendEmptyMessage(2);
		});
		album.setOnClickListener(v -> {
			headSelectPopup.dismiss();
			Intent picture = new Intent(Intent.ACTION_GET_CONTENT);
			picture.setType("image/*");
			picture.addCategory(Intent.CATEGORY_OPENABLE);
			// The picked image comes back under code 4, and onActivityResult passes its uri to
			// startBigPhotoZoom for a square crop.
			startActivityForResult(picture, REQUEST_CODE_PICK_PHOTO_FROM_ALBUM);
		});
		cancel.setOnClickListener(v -> headSelectPopup.dismiss());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//关闭申请多个并列权限描述的弹窗
		PermissionDesDialogHelper.newInstance().dismissDialog();

		// 如果多个权限同时申请，一个权限拒绝即提示
		//requestCode：请求码；permissions：权限名称；grantResults：权限状态
		for (int i = 0; i < grantResults.length; i++) {
			// One denied permission shows a single dialog.
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				// Shown at most once per result, because the loop breaks at the first denied
				// permission.
				new ApplyPermissionDialog(context, requestCode).show();
				break;
			}
		}
	}

	private void showSelectHead() {
		// Dims the activity window while the head popup is open; the popup's dismiss listener sets
		// the alpha back to 1.
		windowlp.alpha = 0.7f;
		getWindow().setAttributes(windowlp);
		headSelectPopup.showAtLocation(personal_main_layout, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press and routes it through saveUserInfo(false). That method
        // finishes at once when nothing changed and otherwise asks before saving.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveUserInfo(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_back) {
				// The toolbar back arrow takes the same confirm-then-save path as the hardware
				// back key.
				saveUserInfo(false);
		} else if (id == R.id.me_personal_portrait_layout) {
				hideKeyboard();
				showSelectHead();
		} else if (id == R.id.me_personal_2codecard_layout) {
			Intent intent = new Intent(context, MeQrCodeActivity.class);
			intent.putExtra("user", user);
			startActivity(intent);
		} else if (id == R.id.me_personal_vocation_lay) {
			hideKeyboard();
			 // Vocation changes are blocked while attestation is under review, and also when the
			 // account is frozen (state 4).
			 if (userAttestation == 1) {
				 Toast.makeText(context, "实名认证审核中，无法更改。", Toast.LENGTH_SHORT).show();
				 return;
			 } else if (userAttestation == 2) {
				 // After attestation passes, only types 3, 6 and 7 may start re-attestation
				 // through the dialog; the other types just get a toast.
				 if (currentUserType == 3 || currentUserType == 6 || currentUserType == 7) {
					 showAttestationDialog();
					 return;
				 } else {
					 Toast.makeText(context, "已通过实名认证，无法更改。", Toast.LENGTH_SHORT).show();
					 return;
				 }
			 }else {
				 if (userAttestation == 4) {
					 Toast.makeText(context, "账号被冻结，无法更改。如有疑问，请联系客服申诉。", Toast.LENGTH_SHORT).show();
					 return;
				 }
				 bottom.showPopupWindow(this, vocations, windowHeight, personal_main_layout,true);
				 // 列表位置转换为用户类型
				 bottom.setPopupWindowItemOnclick(i -> {
					 int oldType = currentUserType;
						 switch (i) {
							 case 2:
								 currentUserType = 7;
								 break;
							 case 3:
								 currentUserType = 8;
								 break;
							 case 4:
								 currentUserType = 9;
								 break;
							 case 5:
								 currentUserType = 3;
								 break;
							 case 6:
								 currentUserType = 2;
								 break;
							 case 7:
								 currentUserType = 4;
								 break;
							 case 8:
								 currentUserType = 5;
								 break;
							 default:
								 currentUserType = i;
								 break;
						 }
						 if (currentUserType != oldType) {
							 // The form is rebuilt only when the type really changed. forceClear
							 // is true when the new type differs from the stored one, so switching
							 // back to the stored type restores the stored values instead of
							 // blanks.
							 buildItemByUserType(currentUserType, currentUserType != baseUserType);
						 }
				 });
			 }
		} else if (id == R.id.me_personal_attes_img) {
			// Acts only in attestation states 0 and 3. With no bound phone, the user goes to phone
			// binding with toAttes set; otherwise AttestationActivity opens with result code 1.
			if (user.getAttestation() == 0 || user.getAttestation() == 3) {
				if (user.getUserPhone() == null || "".equals(user.getUserPhone()) || "null".equals(user.getUserPhone())) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("user",user);
					bundle.putBoolean("isModify",false);
					bundle.putBoolean("toAttes",true);
					FeatureRouter.getInstance().startFeatureComponent(this, "/me/phone/modify", bundle);
				} else {
					Intent intent1 = new Intent(context, AttestationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					intent1.putExtras(bundle);
					startActivityForResult(intent1, 1);
				}
			}

		} else if (id == R.id.me_personal_post_tv) {
			hideKeyboard();
			 if (userAttestation == 1) {
				 Toast.makeText(context, "实名认证审核中，无法更改。", Toast.LENGTH_SHORT).show();
				 return;
			 } else if (userAttestation == 2) {
				 // With attestation passed, any job title change must go through the
				 // re-attestation dialog.
				 showAttestationDialog();
				 return;
			 }else {
				 if (userAttestation == 4) {
					 Toast.makeText(context, "账号被冻结，无法更改。如有疑问，请联系客服申诉。", Toast.LENGTH_SHORT).show();
					 return;
				 }
				 // The post row's widget and list depend on the type: nurses use jobTitle_1,
				 // village doctors type into the edit field, technicians use jobTitle_2,
				 // pharmacists jobTitle_3, and every other type uses posts.
				 if (currentUserType == 1) {
					 me_personal_post_et.setVisibility(View.GONE);
					 me_personal_post_tv.setVisibility(View.VISIBLE);
					 bottom.showPopupWindow(this, ConverterUtils.arrayToList(getResources().getStringArray(R.array.jobTitle_1)), windowHeight, personal_main_layout, true);   //护士
					 bottom.setPopupWindowItemOnclick(position -> {
						 // The callback rebuilds the same resource list, so the position matches
						 // the list just shown.
						 List<String> zhiCHENGh = ConverterUtils.arrayToList(getResources().getStringArray(R.array.jobTitle_1));
						 me_personal_post_tv.setText(zhiCHENGh.get(position));
					 });
				 } else if (currentUserType == 7) {
					 me_personal_post_et.setVisibility(View.VISIBLE);
					 me_personal_post_tv.setVisibility(View.GONE);
				 } else if (currentUserType == 8) {
					 me_personal_post_et.setVisibility(View.GONE);
					 me_personal_post_tv.setVisibility(View.VISIBLE);
					 bottom.showPopupWindow(this, ConverterUtils.arrayToList(getResources().getStringArray(R.array.jobTitle_2)), windowHeight, personal_main_layout, true);   //技师
					 bottom.setPopupWindowItemOnclick(position -> {
						 List<String> zhiCHENGh = ConverterUtils.arrayToList(getResources().getStringArray(R.array.jobTitle_2));
						 me_personal_post_tv.setText(zhiCHENGh.get(position));
					 });
				 } else if (currentUserType == 9) {
					 me_personal_post_et.setVisibility(View.GONE);
					 me_personal_post_tv.setVisibility(View.VISIBLE);
					 bottom.showPopupWindow(this, ConverterUtils.arrayToList(getResources().getStringArray(R.array.jobTitle_3)), windowHeight, personal_main_layout, true);   //药师
					 bottom.setPopupWindowItemOnclick(position -> {
						 List<String> zhiCHENGys = ConverterUtils.arrayToList(getResources().getStringArray(R.array.jobTitle_3));
						 me_personal_post_tv.setText(zhiCHENGys.get(position));
					 });
				 } else {
					 me_personal_post_et.setVisibility(View.GONE);
					 me_personal_post_tv.setVisibility(View.VISIBLE);
					 bottom.showPopupWindow(this, posts, windowHeight, personal_main_layout, true);   //医生等
					 bottom.setPopupWindowItemOnclick(position -> me_personal_post_tv.setText(posts.get(position)));
				 }
			 }
		} else if (id == R.id.me_personal_office_tv) {
			hideKeyboard();
             if (userAttestation == 1) {
                 Toast.makeText(context, "实名认证审核中，无法更改。", Toast.LENGTH_SHORT).show();
                 return;
             } else if (userAttestation == 2) {
                 Toast.makeText(context, "已通过实名认证，无法更改。", Toast.LENGTH_SHORT).show();
                 return;
             }else {
                 if (userAttestation == 4) {
                     Toast.makeText(context, "账号被冻结，无法更改。如有疑问，请联系客服申诉。", Toast.LENGTH_SHORT).show();
                     return;
                 }
                 // Village doctors type the department. Technicians pick from branch_js,
                 // pharmacists from offices_ys, and every other type from the database sections.
                 if (currentUserType == 7) {
					 me_personal_office_et.setVisibility(View.VISIBLE);
					 me_personal_office_tv.setVisibility(View.GONE);
				 } else if (currentUserType == 8) {
					 me_personal_office_et.setVisibility(View.GONE);
					 me_personal_office_tv.setVisibility(View.VISIBLE);
					 bottom.showPopupWindow(this, ConverterUtils.arrayToList(getResources().getStringArray(R.array.branch_js)), windowHeight, personal_main_layout, true);   //技师
					 bottom.setPopupWindowItemOnclick(position -> {
						 List<String> branch_js = ConverterUtils.arrayToList(getResources().getStringArray(R.array.branch_js));
						 me_personal_office_tv.setText(branch_js.get(position));
					 });
				 } else if (currentUserType == 9) {
					 me_personal_office_et.setVisibility(View.GONE);
					 me_personal_office_tv.setVisibility(View.VISIBLE);
					 bottom.showPopupWindow(this, offices_ys, windowHeight, personal_main_layout, true);   //药师科室
					 bottom.setPopupWindowItemOnclick(position -> me_personal_office_tv.setText(offices_ys.get(position)));
				 } else {
					 me_personal_office_et.setVisibility(View.GONE);
					 me_personal_office_tv.setVisibility(View.VISIBLE);
					 bottom.showPopupWindow(this, offices, windowHeight, personal_main_layout, true);   //其它科室
					 bottom.setPopupWindowItemOnclick(position -> me_personal_office_tv.setText(offices.get(position)));
				 }
			 }

		} else if (id == R.id.me_personal_college_tv) {//学院
			hideKeyboard();
            if (userAttestation == 1) {
                Toast.makeText(context, "实名认证审核中，无法更改。", Toast.LENGTH_SHORT).show();
                return;
            } else if (userAttestation == 2) {
                Toast.makeText(context, "已通过实名认证，无法更改。", Toast.LENGTH_SHORT).show();
                return;
            }else {
                if (userAttestation == 4) {
                    Toast.makeText(context, "账号被冻结，无法更改。如有疑问，请联系客服申诉。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The college row is a two-step province then city pick for types 4 and 5. For
                // unattested doctors it is province, city, then hospital, and for students
                // province then college. Other types get no picker.
                if (currentUserType == 4 || currentUserType == 5) {   //赔付宝用户和其他：城市
					bottom.showPopupWindow(this, provinceNames, windowHeight, personal_main_layout, true);
					bottom.setPopupWindowItemOnclick(position -> {
						citys.clear();
						currentCityNames.clear();
						// Reassigns citys to a fresh query for the chosen province id;
						// currentCityNames is refilled in the same order so positions match.
						citys = AttestationDBUtils.queryCitys(PrefectUserActivity.this, Integer.parseInt(provinces.get(position).get("id")));
						for (int i = 0; i < citys.size(); i++) {
                            currentCityNames.add(citys.get(i).get("name"));
						}
						// Opens the city list on the same popup instance; the next listener
						// replaces the province listener.
						bottom.showPopupWindow(PrefectUserActivity.this, currentCityNames, windowHeight, personal_main_layout, false);
						bottom.setPopupWindowItemOnclick(position1 -> me_personal_college_tv.setText(currentCityNames.get(position1)));
					});
                } else if ((currentUserType == 0) && user.getAttestation() != 1 && user.getAttestation() != 2) {   //医生用户 未认证
					bottom.showPopupWindow(this, provinceNames, windowHeight, personal_main_layout, true);
					bottom.setPopupWindowItemOnclick(position -> {
						citys.clear();
						currentCityNames.clear();
						citys = AttestationDBUtils.queryCitys(PrefectUserActivity.this, Integer.parseInt(provinces.get(position).get("id")));
						for (int i = 0; i < citys.size(); i++) {
                            currentCityNames.add(citys.get(i).get("name"));
						}
						bottom.showPopupWindow(PrefectUserActivity.this, currentCityNames, windowHeight, personal_main_layout, false);
						bottom.setPopupWindowItemOnclick(position1 -> {
							// colleges is reused to hold the hospital names for the chosen city
							// id.
							colleges = AttestationDBUtils.queryHospitals(PrefectUserActivity.this, Integer.parseInt(citys.get(position1).get("id")));
							bottom.showPopupWindow(PrefectUserActivity.this, colleges, windowHeight, personal_main_layout, false);
							bottom.setPopupWindowItemOnclick(position2 -> me_personal_college_tv.setText(colleges.get(position2)));
						});
					});
                } else if (currentUserType == 3) {   //学生
					bottom.showPopupWindow(this, provinceNames, windowHeight, personal_main_layout, true);
					bottom.setPopupWindowItemOnclick(position -> {
						colleges.clear();
						// For students the province id goes straight to the college query, with no
						// city step.
						colleges = AttestationDBUtils.queryColleges(PrefectUserActivity.this, Integer.parseInt(provinces.get(position).get("id")));
						bottom.showPopupWindow(PrefectUserActivity.this, colleges, windowHeight, personal_main_layout, false);
						bottom.setPopupWindowItemOnclick(position1 -> me_personal_college_tv.setText(colleges.get(position1)));
					});
				}
             }
		} else if (id == R.id.me_personal_gender_tv) {
			hideKeyboard();
			bottom.showPopupWindow(this, genders, windowHeight, personal_main_layout, true);   //性别
			bottom.setPopupWindowItemOnclick(position -> {
				// The bounds check keeps a stray position from indexing past the two gender
				// entries.
				if (position >= 0 && position < genders.size()) {
					String gend = genders.get(position);
					userGender = position + 1;
					me_personal_gender_tv.setText(gend);
				}
			});
		} else if (id == R.id.me_personal_phonenum_layout) { //手机号
			if(null == user)return;
            String t = user.getUserPhone();
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			// isModify is true when a phone is already bound, and false when it is null, empty or
			// the text "null".
			bundle.putBoolean("isModify", !isNullJudge(t));
			FeatureRouter.getInstance().startFeatureComponent(this, "/me/phone/modify", bundle);
		} else if (id == R.id.me_personal_email_layout) {//Email
			 if(null != user) {
                 String myMail = user.getUseremail();
                 Intent intent = new Intent(context, UserEmailModifyActivity.class);
                 intent.putExtra("user", user);
                 intent.putExtra("isModify", !isNullJudge(myMail));
                 startActivity(intent);
             }
		} else if (id == R.id.ll_graduate_academy) {
			//毕业院校
			Intent intent = new Intent(this, GraduatedFromActivity.class);
			// The record screens receive the shared list and return their edited copy under codes
			// 5 to 8.
			intent.putExtra("edu", (Serializable)nfourInfoList);
			startActivityForResult(intent, 5);
		} else if (id == R.id.ll_practice_experience) {
			//实习经历
			Intent intent = new Intent(this, PracticeExperienceActivity.class);
			intent.putExtra("edu", (Serializable)nfourInfoList);
			startActivityForResult(intent, 6);

		} else if (id == R.id.ll_academic_paper) {
			//学术论文
			Intent intent = new Intent(this, AcademicPaperActivity.class);
			intent.putExtra("edu", (Serializable)nfourInfoList);
			startActivityForResult(intent, 7);
		} else if (id == R.id.ll_winning_record) {
			//获奖记录
			Intent intent = new Intent(this, WinningRecordsActivity.class);
			intent.putExtra("edu", (Serializable)nfourInfoList);
			startActivityForResult(intent, 8);
		} else if (id == R.id.ll_submit) {
			//提交
			saveUserInfo(true);
		} else if (id == R.id.ll_birthday) {
			// The birthday is only written into the form here; it is sent when saveUserInfo next
			// runs.
			pvTime.show();
		}
	}
	@Override
	public void onSwitchChanged(boolean switchStatus) {
		// Persisted at once under "showName", independent of the profile save.
		if (switchStatus) {
			//开启状态
			sharedPreferenceUtil.save("showName", true);
            personal_name_text.setText("显示");
			personal_name_text.setTextColor(Color.parseColor("#5CACEE"));
		} else {
			//关闭状态
			sharedPreferenceUtil.save("showName", false);
			personal_name_text.setText("隐藏");
			personal_name_text.setTextColor(Color.parseColor("#c7ced7"));
		}
	}

	/**
	 * Bound in initWidget, and restored from "showName" there before its listener can fire.
	 */
	private SwitchView personal_name_switch;
	private void showAttestationDialog() {
        // Confirming opens AttestationActivity with reset set, and a successful result under code
        // 1 marks attestation as under review.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("若更改该信息，需重新认证，是否重新认证？").setPositiveButton("确定", (dialog, whichButton) -> {
			Intent intent = new Intent(context, AttestationActivity.class);
			intent.putExtra("reset", true);
			startActivityForResult(intent, 1);
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * 保存用户信息
	 *
	 * @param forceSave true：直接保存，false：弹窗确认后保存
	 */
	private void saveUserInfo(boolean forceSave) {
		// With no loaded user nothing is sent, and back and submit just close the screen.
		if(null == user){
			// With no loaded user nothing is sent; back and submit just close the screen.
			finish();
			return;
		}
		UserPrefectMsg bean = new UserPrefectMsg();
		// userId and token are inherited, and the server call uses them to identify the account.
		bean.setUserid(userId);
		bean.setUsertoken(token);
		String usernname = me_personal_nickname_et.getText().toString().trim();
		// An empty nickname sends the account name and also writes it into baseUser's name, but
		// does not set infoChange by itself.
		if (TextUtils.isEmpty(usernname)) { //不能为空
			bean.setNickname(user.getUserName());
            baseUser.setName(user.getUserName());
		} else if (!usernname.equals(user.getName()) && !(user.getName() != null && CheckUtils.isPhone(user.getFullName()) && usernname.equals(settingphone(user.getName())))) { //旧数据
			infoChange = true;
			bean.setNickname(usernname);
			baseUser.setName(usernname);
		} else {
			bean.setNickname("-1");
		}
		// 0 医生  1 护士 2 医药从业 3 医学生 4 赔付宝用户 5 其他 6 实习医生  7 村医  8 技师 9 药师
		if (currentUserType != user.getUsertype()) {
			infoChange = true;
			bean.setUsertype(currentUserType + "");
            baseUser.setUsertype(currentUserType);
		} else {
			bean.setUsertype("-1");
		}

		//获取职称
        if(currentUserType == 0 || currentUserType == 8 || currentUserType == 9) {   //医生、技师、药师
			String docPost = me_personal_post_tv.getText().toString().trim(); //职称
            setZhiChen(bean, docPost);
        } else if (currentUserType == 7) {
			String zhuanyePost = me_personal_post_et.getText().toString().trim(); //职称 实习-伪
            setZhiChen(bean, zhuanyePost);
        } else {
			bean.setJobTitle("-1");
		}


		// The signature is compared as trimmed text, so a change in surrounding spaces alone does
		// not count.
		String docinterest = me_personal_interest_et.getText().toString().trim(); //特长个性签名
		if (!docinterest.equals(user.getUserinterest())) { //旧数据
			infoChange = true;
			bean.setUserinterest(docinterest);
            baseUser.setUserinterest(docinterest);
		} else {
			bean.setUserinterest("-1");
		}
		// Types 2, 3 and 7 type their department into the edit field, and the others use the
		// picker text, matching how showCommon laid out the row.
		if (currentUserType != 2 && currentUserType != 3 && currentUserType != 7) {
			docinterest = me_personal_office_tv.getText().toString().trim(); //科室 选择框
		} else {
			docinterest = me_personal_office_et.getText().toString().trim(); //科室 ---- 研究方向、科室、院系、系别、
		}
		// Type 5 never sends a department: the ternary treats it as unchanged whatever the field
		// holds.
		if (!(currentUserType == 5 ? true : docinterest.equals(user.getUserdep()))) { //旧数据
			infoChange = true;
			bean.setUserdep(docinterest);
            baseUser.setUserdep(docinterest);
		} else {
			bean.setUserdep("-1");
		}

        String docHospital = me_personal_college_tv.getText().toString().trim(); //医院/院校
		// Only doctors and students compare the hospital or school. The address field always
		// carries a real value, the stored name when unchanged, never "-1".
		if (currentUserType == 0 || currentUserType == 3) { //只有医生，医学生显示
			if (!docHospital.equals(user.getHospitalName())) { //旧数据
				infoChange = true;
				bean.setAddress(docHospital);
                baseUser.setHospitalName(docHospital);
			} else {
				bean.setAddress(user.getHospitalName());
			}
		} else {
            bean.setAddress(user.getHospitalName());
		}

		/*男-1，女-2*/
		if (userGender != user.getSex()) {
			infoChange = true;
			bean.setSex(userGender);
            baseUser.setSex(userGender);
		} else {
			bean.setSex(-1);
		}


        String  birthday  = me_birthday.getText().toString().trim();
        // The birthday is always sent, either the new text or the stored value, never "-1".
        if (!birthday.equals(user.getBirthday())) {
            infoChange = true;
            bean.setmBirthday(birthday);
            baseUser.setmBirthday(birthday);
        }else{
            bean.setmBirthday(user.getBirthday());
        }

		// These fields are edited on other screens, so this request marks them unchanged.
		bean.setAccount("-1");
		bean.setUserphone("-1");
		bean.setUseremail("-1");
		bean.setUserimag("-1");
		bean.setUserweixin("-1");
		// Overrides the "-1" above, so the image field always carries user.getUserImage().
		bean.setUserimag(user.getUserImage());

		// Nothing changed: the screen closes without a request. Otherwise submit and uploads save
		// at once, while back asks first.
		if (infoChange) {
			if (forceSave) {
				waitSaveDialog.show();
				perfectThread(bean);
			} else {
				showSaveDialog(bean);
			}
		} else {
			finish();
		}
	}

	private void setZhiChen(UserPrefectMsg bean, String newValue) {
		// A changed title also sends the current type, replacing a "-1" written by the type check
		// in saveUserInfo.
		if (!newValue.equals(user.getJobTitle())) {
			infoChange = true;
			bean.setJobTitle(newValue);
            baseUser.setJobTitle(newValue);
            //同时上传用户类型
			bean.setUsertype(currentUserType + "");
            baseUser.setUsertype(currentUserType);
		} else {
			bean.setJobTitle("-1");
		}
	}

	private void showSaveDialog(final UserPrefectMsg bean) {
        // Cancelling finishes the screen, so the edits are dropped.
        new AlertDialog.Builder(this).setTitle("用户信息已更改，确认保存？").setPositiveButton("确定", (dialog, whichButton) -> {
			waitSaveDialog.show();
			perfectThread(bean);
		}).setNegativeButton("取消", (dialog, whichButton) -> finish()).show();
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Closes the keyboard against the nickname field and moves focus to the main layout, so no
		// edit field keeps focus under the picker.
		SoftInputManage.close(context, me_personal_nickname_et);
		personal_main_layout.setFocusable(true);
		personal_main_layout.setFocusableInTouchMode(true);
		personal_main_layout.requestFocus();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String headPath = user.getUserImg();
			// The stored image is shown only when its path is longer than 5 characters and is not
			// "solvezo.png". Otherwise the default head is shown.
			if (headPath != null && user.getUserImg().length() > 5 && !"solvezo.png".equals(user.getUserImg())) {
				String fileName = FileSDcard.getDiskCacheDir(context, "head", userId + "").getAbsolutePath();
                GlideUtils.display(context, touXImg, user.getUserImg()); //图片显示工具
            } else {
                touXImg.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_me_default_head));
            }
			// A nickname that looks like a phone number is shown masked, the same form
			// saveUserInfo treats as unchanged.
			if (user.getName() != null && user.getName().length() > 0) {
				if (CheckUtils.isPhone(user.getFullName())) {
                    me_personal_nickname_et.setText(settingphone(user.getName()));
                } else {
                    me_personal_nickname_et.setText(user.getName());
                }
            } else {
                me_personal_nickname_et.setHint("请输入昵称");
            }
			//账号为手机号时隐藏中间数字
			if (user.getUserName() != null && user.getUserName().length() > 0) {
				if (CheckUtils.isPhone(user.getUserName())) {
					me_personal_account_tv.setText(settingphone(user.getUserName()));
				} else {
					me_personal_account_tv.setText(user.getUserName());
				}
			}
			// Clears the code text when it is missing, so a reload never leaves an older value
			// showing.
			if (user.getInvitationCode() != null && user.getInvitationCode().length() > 0) {
				me_solvezo_codenum_tv.setText(user.getInvitationCode());
			} else {
				me_solvezo_codenum_tv.setText("");
			}

			// Attestation values outside 0 to 3, such as frozen state 4, leave the icon unchanged.
			switch (user.getAttestation()) { //认证标记
			case 0:
				attes_img.setImageResource(R.drawable.attes_0);
				break;
			case 1: // 实名认证审核中
				attes_img.setImageResource(R.drawable.attes_1);
				break;
			case 2: //通过实名认证审核
				attes_img.setImageResource(R.drawable.attes_2);
				break;
			case 3: //驳回
				attes_img.setImageResource(R.drawable.attes_3);
				break;
			}

			// Lays out the rows for the stored type with stored values; forceClear is false
			// because nothing has changed yet.
			buildItemByUserType(user.getUsertype(), false);

			if (user.getSex() == 1) {
				me_personal_gender_tv.setText("男");
			} else if (user.getSex() == 2) {
				me_personal_gender_tv.setText("女");
			} else {
				// Any stored sex other than 1 or 2 leaves the row empty with a hint.
				me_personal_gender_tv.setHint("请选择性别");
			}

			if (isNullJudge(user.getUseremail())) {
				me_personal_email_tv.setHint("请输入邮箱");
				me_personal_email_remind_image.setBackgroundResource(R.drawable.me_update_status);
				me_personal_email_remind_text.setText("未绑定");
			} else {
				me_personal_email_remind_image.setBackgroundResource(R.drawable.me_update_status_focus);
				me_personal_email_remind_text .setText("修改");
				me_personal_email_tv.setText(user.getUseremail());
			}

			if (isNullJudge(user.getUserPhone())) {
				me_personal_phonenum_tv.setHint("请输入手机");
				me_personal_phonenum_remind_image.setBackgroundResource(R.drawable.me_update_status);
				me_personal_phonenum_remind_text .setText("未绑定");
			} else {
				// The bound phone is shown masked through settingphone.
				me_personal_phonenum_tv.setText(settingphone(user.getUserPhone()));
				me_personal_phonenum_remind_image.setBackgroundResource(R.drawable.me_update_status_focus);
				me_personal_phonenum_remind_text.setText("修改");
			}
			//出生日期
            if(user.getBirthday() == null){
                me_birthday.setText("");
            }else{
                me_birthday.setText(user.getBirthday());
            }

			//毕业院校
			if(nfourInfoList.size() > 0) {
				List<NfourInfo> nfourInfoList1 = new ArrayList<>();
				for(int i=0;i<nfourInfoList.size();i++) {
					if (nfourInfoList.get(i).getDataType().equals("0")) {
						nfourInfoList1.add(nfourInfoList.get(i));
					}
				}
				if(nfourInfoList1.size() > 0) {
					String s = "";
					int s1 = -1;
					for (int i = 0; i < nfourInfoList1.size(); i++) {
						NfourInfo nfourInfo = nfourInfoList1.get(i);
						// Each Education value is parsed as an int. Because the comparison is
						// strict, the first entry holding the highest value wins a tie.
						int idx = Integer.parseInt(nfourInfo.getEducation());
						if (idx > s1) {
							String[] arr = nfourInfo.getUserMajor().split("#");
							s1 = idx;
							s = arr[0];
						}

					}
					me_graduate_academy.setText(s);
				}else {
					me_graduate_academy.setText("");
				}
			}else {
				me_graduate_academy.setText("");
			}
			break;

		// Sent when no user was found; the form stays empty.
		case 1:
			break;
			
		case 2:
			CaptureActivity.startTakePhoto(PrefectUserActivity.this, RESULT_OK, REQUEST_CODE_CAPTURE_CAMERA);
            break;

		// Codes 3 and 11 both confirm, close the progress dialog and finish; perfectThread sends
		// 3.
		case 3:
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
			waitSaveDialog.dismiss();
			finish();
			break;

		case 11:
			Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
			waitSaveDialog.dismiss();
			finish();
			break;
		// Sent for any failing server state or an exception in perfectThread; the screen still
		// finishes.
		case -1:
			waitSaveDialog.dismiss();
			Toast.makeText(this, "网络连接异常，保存信息失败", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case -2:
			// Sent when the server answers state 200; the dialog gets the handler along with the
			// reminder text.
			new InconsistentDialog(context, handler, StringConstant.remindInfo).show();
			break;
		}
	}

	/**
	 * Any type outside 0 to 9 leaves the form as it is.
	 */
	private void buildItemByUserType(int userType, boolean forceClear) {
		switch (userType) {
		case 0: // 医生  ---- 职称、科室、医院
			showCommon(0, "医生", true,"科室", true,"医院", true, forceClear);
			break;
		case 1: // 护士  ---- 科室
			showCommon(1, "护士", false,"科室", true,null, false, forceClear);
			break;
		case 2: // 医药从业 ---- 部门/职位
			showCommon(2, "医药从业", false,"部门/职位", true,null, false, forceClear);
			break;
		case 3: // 医学生 ---- 专业、学校
			showCommon(3, "医学生", false,"专业", true,"学校", true, forceClear);
			break;
		case 4: // 赔付宝用户  ---- 城市
			showCommon(4, "赔付宝用户", false,null, false,"城市", true, forceClear);
			break;
		case 5: // 其他 ---- 城市
			showCommon(5, "其他", false,null, false, "城市", true,forceClear);
			break;
		case 6: // 实习 ---- 科室
			showCommon(6, "实习医生", false,"科室", true,null, false, forceClear);
			break;
        case 7: //村医
            showCommon(7, "村医", true, "科室", true, null, false, forceClear);
			break;
        case 8: //技师
            showCommon(8, "技师", true,"科室", true,null,false, forceClear);
            break;
        case 9: //药师
            showCommon(9, "药师", true,"科室", true,null,false, forceClear);
			break;
		}
	}



	/**
	 * Lays out the three optional rows (post, office, college) and the signature. A row's label is
	 * used only when its show flag is true. forceClear blanks the rows instead of loading the
	 * stored values.
	 */
	private void showCommon(final int userType,final String vocation, boolean showPost, final String office, boolean showOffice,
			final String college, boolean showCollege,final boolean forceClear) {
		me_personal_vocation_tv.setText(vocation);
		if (showPost) {  //职称
			me_personal_post_layout.setVisibility(View.VISIBLE);
			post_underline_iv.setVisibility(View.VISIBLE);
			// Only village doctors type the job title; every other type with a post row uses the
			// picker text.
			if (userType == 7) { //村医
				me_personal_post_et.setVisibility(View.VISIBLE);
				me_personal_post_tv.setVisibility(View.GONE);
				if (forceClear || isNullJudge(user.getJobTitle())) {
					me_personal_post_et.setHint("请输入职称");
					me_personal_post_et.setText("");
				} else {
					me_personal_post_et.setText(user.getJobTitle());
				}
                } else {
				me_personal_post_et.setVisibility(View.GONE);
				me_personal_post_tv.setVisibility(View.VISIBLE);
				if (forceClear || isNullJudge(user.getJobTitle())) {
					me_personal_post_tv.setHint("请选择职称");
					me_personal_post_tv.setText("");
				} else {
					me_personal_post_tv.setText(user.getJobTitle());
				}
			}
		} else {
			// Hidden rows are emptied, so saveUserInfo reads empty text from them.
			me_personal_post_tv.setText("");
			me_personal_post_layout.setVisibility(View.GONE);
			post_underline_iv.setVisibility(View.GONE);
		}

		if (showOffice) {  //科室
			me_personal_office_layout.setVisibility(View.VISIBLE);
			office_underline_iv.setVisibility(View.VISIBLE);
			me_personal_officename_tv.setText(office);
			// Pharma staff, students and village doctors type the office-row value, so its hint
			// reads "请输入" plus the row label, for example 请输入专业.
			if (userType == 2 || userType == 3 || userType == 7) {  //医药从业、医学生、村医 手动输入
				me_personal_office_et.setVisibility(View.VISIBLE);
				me_personal_office_tv.setVisibility(View.GONE);
				if (forceClear || isNullJudge(user.getUserdep())) {
					me_personal_office_et.setText("");
					me_personal_office_et.setHint("请输入" +office);
				} else {
					me_personal_office_et.setText(user.getUserdep());
				}
			} else {
				me_personal_office_et.setVisibility(View.GONE);
				me_personal_office_tv.setVisibility(View.VISIBLE);
				// Picker-based types show the stored department, or a "请选择" hint with the label
				// when it is cleared or empty.
				CommonData(user.getUserdep(), me_personal_office_tv, office, forceClear);
			}
		} else {
			me_personal_office_tv.setText("");
			me_personal_office_et.setText("");
			me_personal_office_layout.setVisibility(View.GONE);
			office_underline_iv.setVisibility(View.GONE);
		}

		if (showCollege) { //院校
			me_personal_college_layout.setVisibility(View.VISIBLE);
			me_personal_collegename_tv.setText(college);
			// The college row shows the stored hospital name, whether it is labelled hospital,
			// school or city.
			CommonData(user.getHospitalName(), me_personal_college_tv, college, forceClear);
		} else {
			me_personal_college_tv.setText("");
			me_personal_college_layout.setVisibility(View.GONE);
		}

		me_personal_interestname_tv.setText("个性签名");
        // The signature row is cleared on a type change, just like the other rows.
        if (!forceClear && !isNullJudge(user.getUserinterest())) {
            me_personal_interest_et.setText(user.getUserinterest());
        } else {
            me_personal_interest_et.setHint("展示你的擅长和个性");
            me_personal_interest_et.setText("");
        }
	}

	private void CommonData(String data, TextView text, String disData, boolean forceClear) {
		// For example, an empty department with label 科室 shows the hint 请选择科室 over blank text.
		if (forceClear || isNullJudge(data)) {
			text.setHint("请选择" + disData);
			text.setText("");
		} else {
			text.setText(data);
		}
	}

	/** The entries of a string array resource, as a list. */
	public static List<String> arrayToList(String[] array) {
		// Delegates to ConverterUtils, so callers outside this activity get the same list
		// conversion.
		return ConverterUtils.arrayToList(array);
	}

	private boolean isNullJudge(String data) {
		// The literal text "null" counts as empty too, matching values that come back as that
		// string.
		if (data == null || "".equals(data) || "null".equals(data)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 替换手机号的明文
	 * 
	 * @param phoneNumber
	 *            匹配字符串
	 * @return 替换后结果
	 */
	public static String settingphone(String phoneNumber) {
		// Keeps the first three and last two of eleven digits: 12345678901 becomes 123******01. A
		// shorter run of digits does not match and is returned unchanged.
		return phoneNumber.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2");
	}

	private void perfectThread(final UserPrefectMsg bean) {
		// The server call runs off the main thread, and the result goes back as a handler code.
		// The progress dialog is already showing when this starts.
		Thread thread = new Thread(() -> {
			try {
				int state = userBusiness.UperfectUserMessage2Http(bean, context);
				if (state == 0) { //成功
					// The database update is keyed by id, so the id is set on baseUser before
					// writing.
					baseUser.setUserID(userId);  //id丢失
					UserBusinessImpl.getInstance(context).update2dbById(baseUser);
					// The chat nickname is updated with the value sent, which is "-1" when the
					// nickname did not change.
					IMHelper.getInstance().updateCurrentUserNick(bean.getNickname());
					handler.sendEmptyMessage(3);
				} else if (state == 200) {
					baseUser.setUserID(userId);  //id丢失
					// On state 200 the stored birthday is kept in the local copy while the other
					// edits are still written.
					baseUser.setmBirthday(user.getBirthday());
					UserBusinessImpl.getInstance(context).update2dbById(baseUser);
					IMHelper.getInstance().updateCurrentUserNick(bean.getNickname());
					handler.sendEmptyMessage(-2);
				} else { //失败
					handler.sendEmptyMessage(-1);
				}
			} catch (Exception e) {
				// Any exception is reported like a failed state, with code -1.
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}
		});
		thread.start();
	}

	/**
	 * eventbus接收事件，关闭页面
	 * 
	 * @param eventInfo
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(FinishEvent eventInfo) {
		// Closes the screen with RESULT_OK only for events flagged toHome.
		if (eventInfo != null && eventInfo.isToHome()) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and crops return here, so no branch below runs for them.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			// Code 1 returns from AttestationActivity, and the screen marks the user as under
			// review without reloading.
			attes_img.setImageResource(R.drawable.attes_1);
			user.setAttestation(1);
            userAttestation = 1;
            break;
		case 3:
			// The result of startPhotoZoom: the bitmap comes in the "data" extra, is squared,
			// written and uploaded, but is not shown until the upload succeeds.
			if (data != null) {
				infoChange = true;
				Bundle bundle = data.getExtras();
				if (bundle != null && bundle.containsKey("data")) {
					Bitmap b = (Bitmap) bundle.get("data");
					if (b != null) {
                        bitmap = ImageCrop(b); //存入
						imgPath = FileSDcard.pathInner(this, StringConstant.PREFECTMAG(userId + ""), "MeQrCode.jpg");
						ImageManage.writes(bitmap, 5, imgPath);
						mUploadUserimageManager.startUpload(userId, token, imgPath);
					}
				}
			}
			break;
		case REQUEST_CODE_PICK_PHOTO_FROM_ALBUM:  // 相册
			infoChange = true;
			// The album pick is not used directly; it is cropped first, and the crop returns under
			// code 9.
			startBigPhotoZoom(data.getData());
			break;
		case REQUEST_CODE_CAPTURE_CAMERA:
			if (data != null) {
				infoChange = true;
				// The camera returns its bitmap in the "data" extra, which is squared, shown at
				// once, written to file and uploaded.
				if (data.hasExtra("data")) {
					Bitmap bitmap1 = data.getParcelableExtra("data");
					if (null != bitmap1) {
						bitmap = ImageCrop(bitmap1);
						touXImg.setImageBitmap(bitmap);
                        imgPath = FileSDcard.pathInner(this, StringConstant.PREFECTMAG(userId + ""), "MeQrCode.jpg");
                        ImageManage.writes(bitmap, 5, imgPath);
                        mUploadUserimageManager.startUpload(userId, token, imgPath);
                    }
                }
			}
			break;
			case REQUEST_CODE_PICK_PHOTO_CROP:  // 裁剪结果赋给头像

				infoChange = true;
				try {
                    // Reads the cropped file from the uri saved by startBigPhotoZoom;
                    // try-with-resources closes the stream even when decoding throws.
                    try (InputStream in = getContentResolver().openInputStream(uritempFile)) {
                        bitmap = ImageCrop(BitmapFactory.decodeStream(in));
                    }
                    touXImg.setImageBitmap(bitmap);
					imgPath = FileSDcard.pathInner(this, StringConstant.PREFECTMAG(userId + ""), "MeQrCode.jpg");
					// Each path writes to the same MeQrCode.jpg before the upload, so a new image
					// replaces the previous file.
					ImageManage.writes(bitmap, 5, imgPath);
					mUploadUserimageManager.startUpload(userId, token, imgPath);
				} catch (IOException e) {
					e.printStackTrace();
				}

            break;
			//---------------------医学生部分 start----------------------
			case 5:
					// Only the school-record screen also sends back a display name; all four
					// replace the shared list's contents.
					String schoolName = data.getStringExtra("schoolName");
					me_graduate_academy.setText(schoolName);
					List<NfourInfo> nfourInfoList1 = (List<NfourInfo>) data.getSerializableExtra("nfourInfoList");
					nfourInfoList.clear();
					nfourInfoList.addAll(nfourInfoList1);
				break;
			case 6:
				List<NfourInfo> nfourInfoList2 = (List<NfourInfo>) data.getSerializableExtra("nfourInfoList");
				nfourInfoList.clear();
				nfourInfoList.addAll(nfourInfoList2);
				break;
			case 7:
				List<NfourInfo> nfourInfoList3 = (List<NfourInfo>) data.getSerializableExtra("nfourInfoList");
				nfourInfoList.clear();
				nfourInfoList.addAll(nfourInfoList3);
				break;
			case 8:
				List<NfourInfo> nfourInfoList4 = (List<NfourInfo>) data.getSerializableExtra("nfourInfoList");
				nfourInfoList.clear();
				nfourInfoList.addAll(nfourInfoList4);
				break;
			//---------------------医学生部分 end----------------------

		default:
			break;
		}
	}

	public static Bitmap ImageCrop(Bitmap bitmap) {
		// Takes the centred largest square. For example, 400 by 300 gives side 300 at x 50, y 0,
		// and 300 by 400 gives side 300 at x 0, y 50.
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		int wh = w > h ? h : w;// 裁切后所取的正方形区域边长

		int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标
		int retY = w > h ? 0 : (h - w) / 2;
		return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 270 by 270 JPEG at a fixed external path; its result
		// comes back under code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 270);
		intent.putExtra("outputY", 270);
		uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

    /**
     * Asks for the same square crop but writes a per-user PNG file and returns under code 9.
     */
    public void startBigPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 270);
		intent.putExtra("outputY", 270);
		//设置图片输出位置
		File externalFilesDir = null;
		//判断sd卡是否可用,如果可用，内部储存空间免权限
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File[] dirs = getExternalMediaDirs();
			if (dirs != null && dirs.length > 0) {
				externalFilesDir = dirs[0];
			}else {
				externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
		}else{
			externalFilesDir = new File(getFilesDir(), "imgcap_images");
		}
		if (externalFilesDir == null) {
			externalFilesDir =new File(getFilesDir(), "imgcap_images");
		}

		if (!externalFilesDir.exists()) {
			externalFilesDir.mkdirs();
		}
		if (externalFilesDir.exists()) {
			// The file name includes userId, so accounts on the same device do not share the crop
			// file.
			uritempFile = Uri.fromFile(new File(externalFilesDir, "small-"+userId+".jpg"));
        } else {
        	uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO_CROP);
	}

	/**
	 * 加载用户信息
	 */
	private void messageThread() {
		try {
			// Runs on the caller's thread, and every later read assumes this user. The clone gives
			// saveUserInfo a separate copy for edits.
			user = userBusiness.getUserById(userId);
			if (null != user) {
                baseUser = (User) user.clone();
                baseUserType = user.getUsertype();
				userGender = user.getSex();
                currentUserType = baseUserType;
				userAttestation = user.getAttestation();
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//出生日期选择器
	private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        //设置日期终止时间
        Calendar endDate = Calendar.getInstance();
        //默认选中日期
        Calendar selectedDate = Calendar.getInstance();
        // Allows birthdays from 1900-01-01 through today; the end and default dates are both the
        // current time.
        startDate.set( 1900,0,1);
        //时间选择器
		pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
			// Writes the birthday as yyyy-MM-dd, for example 1990-05-03, which saveUserInfo
			// compares as text with the stored value.
			String timeFormat= new SimpleDateFormat("yyyy-MM-dd").format(date);
            me_birthday.setText(timeFormat);
		})
				.setTitleText("选择出生日期")
				.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
				.setLabel("年", "月", "日", "", "", "")
				.isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
				.setDividerColor(Color.DKGRAY)
				.setCancelColor(Color.parseColor("#000000"))
				.setSubmitColor(Color.parseColor("#2280ff"))
				.setContentSize(14)
				.setSubCalSize(14)
				.setTitleSize(14)
				.setDate(selectedDate)// 如果不设置的话，默认是系统时间
				.setRangDate(startDate,endDate)//起始终止年月日设定
                .setBackgroundId(0x00ffffff)
				.setDecorView(null)
				.setOutSideCancelable(true)
				.build();
		pvTime.setOnDismissListener(o -> {
		});
	}


	@Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check stops a second register when onStart runs again after the
        // activity was stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles the head bitmap once the screen is gone; touXImg may still hold it until the
		// view is released.
		if (null != bitmap) {
			if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
			bitmap = null;
		}
		try {
			if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//上传头像
	@Override
	public void setUploadUserimageListener(int faild, final String userImg) {
		// Results that arrive after the screen began finishing are ignored.
		if(isFinishing()) {
			return;
		}
		switch (faild) {
		// Failure (-1) and no network (0) both delete the written head file on the UI thread.
		case -1:
			this.runOnUiThread(() -> {
				Toast.makeText(context,"头像上传失败", Toast.LENGTH_SHORT).show();
				File file=new File(imgPath);
				file.delete();
			});
			break;

		case 0:
			this.runOnUiThread(() -> {
				Toast.makeText(context,R.string.network_unavailable, Toast.LENGTH_SHORT).show();
				File file=new File(imgPath);
				file.delete();
			});
			break;

		case 1:
			// On success the URL replaces the user's image and a forced save follows, which
			// finishes the screen once the server answers.
			this.runOnUiThread(() -> {
				if (user == null) {
					return;
				}
				// Points are requested only when the previous image path is null or shorter than
				// 30 characters.
				if (user.getUserImg() == null || user.getUserImg().length() < 30) {
					plusIntegral();
                }
				touXImg.setImageBitmap(bitmap);
				user.setUserImg(userImg);
                user.setUserID(userId);
				//头像上传成功后保存用户信息
                try {
                    if(null != user) {
                        saveUserInfo(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
				MeMainFragment.meFalg = true;
                Log.i("头像上传结束","头像上传结束");
			});
			break;
		}
	}

	/**
	 * 上传头像后增加积分
	 */
	private void plusIntegral() {
		// The points request runs off the main thread, and its count is kept in integral for the
		// result toast.
		new Thread(() -> {
			try {
				integral = userBusiness.plusIntegral2Http(userId, token, 12);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The toast and result are posted only while the activity is still alive.
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						// A positive count is shown and returned to the caller under the
						// "intergal" extra with RESULT_OK.
						if (integral > 0) {
							Toast.makeText(context, "完成任务：上传头像\t\n获得" + integral + "积分", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent();
							intent.putExtra("intergal", integral);
							setResult(RESULT_OK,intent);
						}
					});
				}
			}
		}).start();
	}
}
