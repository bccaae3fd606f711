/*
 * Collects a user's profile details (avatar, sex, user type, department or major, and email) and
 * submits them to the server. onCreate reads intent extras, binds views, builds the pick lists and
 * the avatar popup, then loads the stored user and fetches department names on a background
 * thread. Bottom popups fill the fields. The avatar comes from the camera or a gallery crop, is
 * squared, saved to imgPath and uploaded, and the upload result arrives through
 * setUploadUserimageListener. Pressing finish builds a UserPrefectMsg and posts it on a worker
 * thread, which reports back with handler codes 3, 789 or -1 that processHandlerMessage turns into
 * navigation or toasts.
 */
package com.solvezo.zhenlipai.activity.init;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.AsyncImageLoader;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadUserimageManager;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ImproveInfoActivity extends BaseActivity implements OnClickListener,UploadUserimageManager.UploadUserimageListener {

	/**
	 * Request code passed to CaptureActivity.startTakePhoto and matched again in onActivityResult;
	 * the gallery uses 4 and the crop step uses 3.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMERA = 998;
	
	private LinearLayout improveinfo_main,partDept;
	private RelativeLayout userAvatar,userDept,userMajor,userSex,userType;
	private PopupWindow headSelectPopup;
	private EditText etDept,etMajor,etEmail;
	private ImageView ivAvatar,ivMajorDn,ivDeptDn;
	private TextView cancel, finish,tvType,tvSex,chooseORinput;
	
	private UploadUserimageManager mUploadUserimageManager;
	private PopupWindowBottom bottom;
	private int windowHeight;
	private Bitmap bitmap;
	private WindowManager.LayoutParams windowlp;
	private UserBusiness userbusiness;
	private DefineProgressDialog waitSaveDialog;
	/**
	 * user is loaded in getDataThread and stays null if that lookup throws; both the finish button
	 * and the upload-success path do nothing further while it is null.
	 */
	private User user,baseUser;
	/**
	 * An empty imgPath means no local avatar has been made yet; while it is empty, picking a user
	 * type swaps in that type's default avatar drawable.
	 */
	private String imgPath = "",userPassword;
	/**
	 * Holds the index picked in the type popup; -1 means nothing has been picked, and finish
	 * refuses to submit in that state.
	 */
	private int currentUserType = -1;
	private String gender3rd="",avatar3rd="",userPhone="",userNickname="";
	/**
	 * offices is filled by the background thread in getDataThread and read by chooseDept, so the
	 * department popup shows whatever names have arrived when it opens.
	 */
	private List<String> genders,majorList,eduList,typeList,offices,colleges;
	private List<String> provinceNames;
	private ArrayList<Department> departments;
	private List<ProvinceCity> provincecities;
	private List<Address> universities;
	private final Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window features once content has been added. getIntentData also runs first so the extras
		// are ready for later steps.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);        
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getIntentData();
		super.setContentView(R.layout.activity_improveinfo);
		initWidget();
		// initData must run before getDataThread, because it creates userbusiness and the offices
		// list that the thread uses.
		initData();
		getDataThread();
	}
	
	
	@Override
	protected void getIntentData() {
		Intent intent= getIntent();
		// getStringExtra returns null for an absent extra, so any of these four fields can be
		// null. userPhone is later sent as both the account and the phone.
		avatar3rd = intent.getStringExtra("usericon");
		gender3rd = intent.getStringExtra("gender");
		userPhone =intent.getStringExtra("phone");
		userNickname =intent.getStringExtra("nickname");
		
		super.getIntentData();
	}
	
	
	/**
	 * Collections.addAll copies the elements into a growable ArrayList. The result is not the
	 * fixed-size view that Arrays.asList would return.
	 */
	public static  List<String> arrayToList(String[] array) {
		List<String> list = new ArrayList<String>();
		Collections.addAll(list, array);
		return list;
	}


	@Override
	protected void initData() {
		userbusiness=UserBusinessImpl.getInstance(this);
		
		mUploadUserimageManager = UploadUserimageManager.getInstance();
		mUploadUserimageManager.setListener(this);
		
		offices = new ArrayList<>();
		provinceNames = new ArrayList<>();
		
		// Popup item indexes map straight onto these list positions; the type picker's switch in
		// onClick relies on typeList's order.
		typeList = arrayToList(getResources().getStringArray(R.array.workers));
		majorList = arrayToList(getResources().getStringArray(R.array.stu_specialty));
		eduList = arrayToList(getResources().getStringArray(R.array.stu_educational));
		
		Log.i("==", "userid"+userId);
		
		departments = new ArrayList<>();
		provincecities = new ArrayList<>();
		
		genders = new ArrayList<>();
		genders.add("男");
		genders.add("女");
		
		// windowHeight must be set before initHeadSelectPopup below, which sizes the avatar popup
		// from it.
		windowHeight = getWindowManager().getDefaultDisplay().getHeight();

		bottom = new PopupWindowBottom();
		
		initHeadSelectPopup();
	}
	
	/**
	 * Loads the avatar into ivAvatar, showing default_me_ until the load finishes. Once it
	 * finishes, the bitmap is written to imgPath and uploaded, which also makes imgPath non-empty
	 * so type picks no longer replace the avatar.
	 */
	private void initAvatarGender() {
		
		Log.i("==", gender3rd+"shdsdsd"+avatar3rd);
		
		ImageLoader.getInstance(context);
		
		//此处是回调保存图片到sdcard

		imgPath = FileSDcard.pathInner(this, StringConstant.PREFECTMAG(""+userId), "MeQrCode.jpg");
		AsyncImageLoader.create().loadBitmap(context, ivAvatar, R.drawable.default_me_, imgPath, 1/*修改头像*/,
										new AsyncImageLoader.OnLoadListener() {
						
							@Override
							public void LoadedComplete(View v, Bitmap bitmap, String iconName) {
								ImageManage.writes(bitmap, 5, imgPath);
								mUploadUserimageManager.startUpload(userId, token, imgPath);
							}
						});
					
	}


	/**
	 * The user lookup runs on the calling thread and only logs failures, leaving user null.
	 * Department names are then appended to offices from a new thread, so no lock orders these
	 * writes against chooseDept's reads.
	 */
	private void getDataThread() {
		try {
			this.user = userbusiness.getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					departments = userbusiness.getDepartments(userId,token);
					Log.i("==", "科室"+departments.size());
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (Department department : departments) {
					offices.add(department.getDepartmentName());
				}
			}
		}).start();
	}


	@Override
	protected void initWidget() {
		cancel = (TextView) findViewById(R.id.cancel_info);
		finish = (TextView) findViewById(R.id.finish_info);
		improveinfo_main=(LinearLayout) findViewById(R.id.improveinfo_main_layout);
		userAvatar = (RelativeLayout) findViewById(R.id.avatar_choose);
		userDept = (RelativeLayout) findViewById(R.id.dept_choose);
		userMajor = (RelativeLayout) findViewById(R.id.major_choose);
		userSex = (RelativeLayout) findViewById(R.id.sex_choose);
		userType = (RelativeLayout) findViewById(R.id.type_choose);
		partDept = (LinearLayout)findViewById(R.id.part_dept_choose);
		ivMajorDn = (ImageView) findViewById(R.id.dn_arrow_major);
		ivDeptDn = (ImageView) findViewById(R.id.dn_arrow_dept);
		ivAvatar=(ImageView) findViewById(R.id.user_avatar);
		tvType=(TextView) findViewById(R.id.tv_userType);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		etDept = (EditText) findViewById(R.id.et_dept);
		etMajor = (EditText) findViewById(R.id.et_major);
		etEmail = (EditText) findViewById(R.id.et_email);
		
		// The hint is wrapped in a 13dp AbsoluteSizeSpan (the true argument means dip units) so it
		// renders smaller than typed text; the SpannedString is an immutable copy handed to
		// setHint.
		SpannableString ss1 = new SpannableString("用于接收文献");
		AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(13,true);
		ss1.setSpan(ass1, 0, ss1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString spannedString = new SpannedString(ss1); 
		etEmail.setHint(spannedString);
		
		// Department and major fields start non-focusable, so the soft keyboard cannot open on
		// them; they are filled from popups, and chooseDept's first item re-enables typing in
		// etDept.
		etMajor.setFocusable(false);    
		etMajor.setFocusableInTouchMode(false);
		etDept.setFocusable(false);    
		etDept.setFocusableInTouchMode(false);
		chooseORinput = (TextView) findViewById(R.id.plz_chDept);
		
		cancel.setOnClickListener(this);
		finish.setOnClickListener(this);
		userAvatar.setOnClickListener(this);
		userSex.setOnClickListener(this);
		userDept.setOnClickListener(this);
		userMajor.setOnClickListener(this);
		userType.setOnClickListener(this);
		ivDeptDn.setOnClickListener(this);
		ivMajorDn.setOnClickListener(this);
		
		// The dialog cannot be dismissed by tapping outside; it closes only when
		// processHandlerMessage handles 3, 789 or -1 after a submission.
		waitSaveDialog = new DefineProgressDialog(this);
        waitSaveDialog.setCanceledOnTouchOutside(false);
        waitSaveDialog.setMessage("存储中...");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_info:	
				// CLEAR_TASK together with NEW_TASK empties the current task and starts
				// MainActivity as its new root, so Back cannot return here. The back key and
				// handler code 3 use the same pair.
				Intent intent=new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				break;
			case R.id.avatar_choose:
				hideKeyboard();
				showSelectHead();
				break;
			case R.id.sex_choose://选择性别
				hideKeyboard();
				// The item listener is set after the popup is shown and replaces any earlier one
				// on the shared PopupWindowBottom, so each picker installs its own callback every
				// time.
				bottom.showPopupWindow(this, genders, windowHeight,improveinfo_main, true);
				bottom.setPopupWindowItemOnclick(new PopupWindowBottom.OnPopupWindowItemOnclick() {
					
					@Override
					public void setPopupWindowItemOnclickLister(int itemId) {
						tvSex.setText(genders.get(itemId));
					}
				});
				break;
			case  R.id.dept_choose:
			case R.id.dn_arrow_dept:
				chooseDept();
				break;
			case  R.id.major_choose:
			case R.id.dn_arrow_major:
				chooseMajor();
				break;
			case R.id.type_choose://选择用户类型
				hideKeyboard();
				bottom.showPopupWindow(this, typeList, windowHeight,improveinfo_main, true);
				bottom.setPopupWindowItemOnclick(new PopupWindowBottom.OnPopupWindowItemOnclick() {
					@Override
					public void setPopupWindowItemOnclickLister(int itemId) {
						// currentUserType keeps the popup index, not the value sent to the server;
						// finish later maps it to a usertype string.
						currentUserType = itemId;
						switch (itemId) {
							case 0://医生
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_doctor);
								}
								// Types 0, 1, 3 and 4 show the department row and hide the major
								// row; type 5 does the reverse; types 2, 6, 7 and 8 hide the whole
								// partDept block.
								partDept.setVisibility(View.VISIBLE);
								userDept.setVisibility(View.VISIBLE);
								userMajor.setVisibility(View.GONE);
								tvType.setText("医生");
								chooseORinput.setText("请选择你的科室");
								break;
							case 1:	//护士
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_nerse);
								}
								partDept.setVisibility(View.VISIBLE);
								userDept.setVisibility(View.VISIBLE);
								userMajor.setVisibility(View.GONE);
								tvType.setText("护士");
								chooseORinput.setText("请选择你的科室");
								break;
							case 2:
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_cuntrydoc);
								}
								tvType.setText("村医");
								partDept.setVisibility(View.GONE);
								break;
							case 3:
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_technician);
								}
								partDept.setVisibility(View.VISIBLE);
								userDept.setVisibility(View.VISIBLE);
								userMajor.setVisibility(View.GONE);
								tvType.setText("技师");
								chooseORinput.setText("请选择你的科室");
								break;
							case 4:
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_medi);
								}
								partDept.setVisibility(View.VISIBLE);
								userDept.setVisibility(View.VISIBLE);
								userMajor.setVisibility(View.GONE);
								tvType.setText("药师");
								chooseORinput.setText("请选择科室/请填写部门");
								break;
							case 5:
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_stu);
								}
								partDept.setVisibility(View.VISIBLE);
								userDept.setVisibility(View.GONE);
								tvType.setText("医学生");
								userMajor.setVisibility(View.VISIBLE);
								chooseORinput.setText("请选择你的专业");
								break;
							case 6:
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_others);
								}
								partDept.setVisibility(View.GONE);
								tvType.setText("医药从业者");
								break;
							case 7:
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_others);
								}
								partDept.setVisibility(View.GONE);
								tvType.setText("赔付宝用户");
								break;
							case 8:
								if ("".equals(imgPath)) {
									ivAvatar.setImageResource(R.drawable.avatar_others);
								}
								partDept.setVisibility(View.GONE);
								tvType.setText("其他");
								break;
							default:
								break;
						}
					}
				});
				break;
			case R.id.finish_info:
				// Submission silently stops while the stored user is missing, because the success
				// path writes that user back to the database.
				if (user == null) {
					return;
				}
				if (currentUserType == -1){
					Toast.makeText(this, "请选择身份类型", Toast.LENGTH_SHORT).show();
					return;
				}
				// Every optional field starts at "-1", and sex at -1, so anything the user left
				// out is still sent as an explicit placeholder.
				UserPrefectMsg prefectMsg = new UserPrefectMsg();
				prefectMsg.setUserid(this.userId);
				prefectMsg.setUsertoken(this.token);
				prefectMsg.setAccount(this.userPhone);
				prefectMsg.setUserphone(this.userPhone);
				prefectMsg.setUseremail("-1");
				prefectMsg.setUserimag("-1");
				prefectMsg.setUserweixin("-1");
				prefectMsg.setUserinterest("-1");
				prefectMsg.setAddress("-1");
				prefectMsg.setJobTitle("-1");
				prefectMsg.setNickname(this.userNickname);
				prefectMsg.setUserdep("-1");
				prefectMsg.setSex(-1);
				prefectMsg.setUsertype("-1");
				// Only a non-empty local avatar path replaces the "-1" image placeholder.
				if (!"".equals(imgPath) && imgPath != null){
					prefectMsg.setUserimag(imgPath);
				}
				// Email is optional; it is checked only when something was typed, and an invalid
				// address aborts the whole submission with a toast.
				if (!"".equals(""+etEmail.getText()) && etEmail.getText().length() > 0) {
					if (CheckUtils.isEmail(""+etEmail.getText())) {
						prefectMsg.setUseremail(etEmail.getText().toString().trim());
					}else {
						Toast.makeText(context, "请填写正确邮箱!", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if (!"".equals(""+tvSex.getText())) {
					// Any non-empty text other than "男" maps to 0. Since the popup offers only the
					// two entries in genders, the other one is the only other value.
					if ("男".equals(""+tvSex.getText())) {
						prefectMsg.setSex(1);
					}else {
						prefectMsg.setSex(0);
					}
				}else {
					Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				}
				// Popup index and usertype differ. For example, index 2 is sent as "7" and index 5
				// as "3"; students send the major text as userdep, and indexes 6 to 8 send no
				// department at all.
				if (currentUserType == 0) {//医生
					prefectMsg.setUsertype("0");
					if (!"".equals(""+etDept.getText()))
					prefectMsg.setUserdep(etDept.getText().toString().trim());
				}
				if (currentUserType == 1) {//护士
					prefectMsg.setUsertype("1");
					if (!"".equals(""+etDept.getText())){
						prefectMsg.setUserdep(etDept.getText().toString().trim());
					}
				}
				if (currentUserType == 2) {//村医
					prefectMsg.setUsertype("7");
					if (!"".equals(""+etDept.getText())){
						prefectMsg.setUserdep(etDept.getText().toString().trim());
					}
				}
				if (currentUserType == 3) {//技师
					prefectMsg.setUsertype("8");
					if (!"".equals(""+etDept.getText())){
						prefectMsg.setUserdep(etDept.getText().toString().trim());
					}
				}
				if (currentUserType == 4) {//药师
					prefectMsg.setUsertype("9");
					if (!"".equals(""+etDept.getText())){
						prefectMsg.setUserdep(etDept.getText().toString().trim());
					}
				}
				if (currentUserType == 5) {//学生
					prefectMsg.setUsertype("3");
					if (!"".equals(""+etMajor.getText())){
						prefectMsg.setUserdep(etMajor.getText().toString().trim());
					}
				}
				if (currentUserType == 6) {//医药从业者
					prefectMsg.setUsertype("2");
				}
				if (currentUserType == 7) {//赔付宝用户
					prefectMsg.setUsertype("4");
				}
				if (currentUserType == 8) {//其他
					prefectMsg.setUsertype("5");
				}
				
				// The worker thread starts before the dialog is shown. Its reply is posted back
				// through the handler, so it is handled on the main thread after this click
				// handler returns.
				perfectThread(prefectMsg);

				waitSaveDialog.show();
				break;
			default:
				break;
		}
	}

	private void chooseMajor() {
		hideKeyboard();
		bottom.showPopupWindow(this, majorList, windowHeight,improveinfo_main, true);
		bottom.setPopupWindowItemOnclick(new PopupWindowBottom.OnPopupWindowItemOnclick() {
			@Override
			public void setPopupWindowItemOnclickLister(int itemId) {
				etMajor.setText(majorList.get(itemId));
			}
		});
	}

	/**
	 * offices.get(itemId) indexes the same list the popup displayed. Item 0 does not copy a name;
	 * instead it makes etDept focusable and focuses it so the user can type a department.
	 */
	private void chooseDept(){
		hideKeyboard();
		bottom.showPopupWindow(this, offices, windowHeight,improveinfo_main, true);
		bottom.setPopupWindowItemOnclick(new PopupWindowBottom.OnPopupWindowItemOnclick() {
			@Override
			public void setPopupWindowItemOnclickLister(int itemId) {
				if (itemId == 0){
					etDept.setFocusable(true);
					etDept.setFocusableInTouchMode(true);
					etDept.requestFocus();
				}else {
					etDept.setText(offices.get(itemId));
				}
			}
		});
	}
	/**
	 * Sends the profile on a new thread. A missing "code", a null value or a non-numeric value all
	 * stay at -1, so only a parsed 0 counts as success.
	 */
	private void perfectThread(final UserPrefectMsg bean) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int code = -1;
					String message = "";
					Map<String, String> map = userbusiness.UperfectUserMessage2HttpMessage(bean,context);
					if (map != null) {
						if (map.containsKey("code")) {
							String codeStr = map.get("code");
							if (codeStr == null) {
								code = -1;
							}else {
								try {
									code = Integer.parseInt(codeStr);
								} catch (Exception e) {
									code = -1;
								}
							}
						}
						if (map.containsKey("message")) {
							message = map.get("message");
						}
					}
					if (code==0){
						// On success the locally stored user is written back and the IM nickname
						// is updated before message 3 sends the screen on to MainActivity.
						UserBusinessImpl.getInstance(context).update2dbById(user);
						IMHelper.getInstance().updateCurrentUserNick(bean.getNickname());
						handler.sendEmptyMessage(3);
					}else{
						// Any non-zero code sends the server's message text as msg.obj under what
						// 789, and processHandlerMessage shows it as a toast.
						Message msg = Message.obtain(handler, 789, message);
						handler.sendMessage(msg);
					}
				}  catch (Exception e) {
					// An exception anywhere in the request or parsing becomes message -1, which
					// processHandlerMessage handles by routing to the login feature.
					handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}
		}).start(); 
	}

	//初始化头像选择PopupWindow
	private void initHeadSelectPopup(){
		View view = LayoutInflater.from(this).inflate(R.layout.me_personal_head_select, null);
		
		Button btnCamera = (Button) view.findViewById(R.id.me_head_photograph);
		Button btnAlbum = (Button) view.findViewById(R.id.me_head_album);
		Button btnCancel = (Button) view.findViewById(R.id.me_head_cancel);
		
		// The popup takes two fifths of the window height; for example, a 1920 px window gives
		// 1920*2/5 = 768 px.
		headSelectPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,windowHeight*2/5);
		headSelectPopup.setFocusable(true);
		headSelectPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
		headSelectPopup.setAnimationStyle(R.style.leafpopupwindow_animation);
		// windowlp is shared with showSelectHead, which dims the window to 0.7 alpha, and the
		// dismiss listener restores it to 1 however the popup closes.
		windowlp = getWindow().getAttributes();
		headSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				windowlp.alpha = 1f;
				getWindow().setAttributes(windowlp);
			}
		});
		
		btnCamera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The camera is started through handler message 2, so
				// CaptureActivity.startTakePhoto runs inside processHandlerMessage rather than
				// directly in this click.
				handler.sendEmptyMessage(2);
			}
		});
		
		btnAlbum.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String permission = PermissionManager.getReadImagesPermission();
				// Without the read-images permission, a dialog asks first; "允许" requests it with
				// request code 2 and shows a description dialog, which onRequestPermissionsResult
				// later dismisses.
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(ImproveInfoActivity.this);
					dialog.setTitle("提示").setMessage("使用相册上传功能需要访问“相册/存储”权限，是否允许?").setPositiveButton("允许", (DialogInterface.OnClickListener) (dialogInterface, which) -> {
						dialogInterface.dismiss();
						ActivityCompat.requestPermissions((Activity)context, new String[]{ permission }, 2);
						PermissionDesDialogHelper.newInstance().showDialog(context, 2);
					}).setNegativeButton("拒绝", (DialogInterface.OnClickListener) (dialogInterface, which) -> dialogInterface.dismiss());
					dialog.show();
				} else {
					headSelectPopup.dismiss();
					// ACTION_PICK on the external images collection returns a content Uri, handled
					// under request code 4 in onActivityResult.
					Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 4);
				}
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				headSelectPopup.dismiss();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionDesDialogHelper.newInstance().dismissDialog();
		// Only the first denied entry triggers an ApplyPermissionDialog; the break prevents one
		// dialog per denied permission.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				ApplyPermissionDialog dialog = new ApplyPermissionDialog(context,requestCode);
				dialog.show();
				break;
			}
		}
	}

	/**
	 * Needs windowlp and headSelectPopup, which initHeadSelectPopup sets up during initData.
	 */
	private void showSelectHead() {
		windowlp.alpha = 0.7f;
		getWindow().setAttributes(windowlp);
		headSelectPopup.showAtLocation(improveinfo_main, Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results from the camera, the gallery and the crop step are all
		// ignored here.
		if(Activity.RESULT_OK != resultCode)
			return;
		switch (requestCode) {
		// The crop activity returns its bitmap in the "data" extra because startPhotoZoom sets
		// return-data. It is squared, written to imgPath and then uploaded.
		case 3:// 裁剪返回
			if (data == null)
				return;
			Bundle extras = data.getExtras();
			if (extras != null && extras.containsKey("data")) {
				Bitmap photo = (Bitmap) extras.get("data");
				if(photo != null) {
					bitmap = ImageCrop(photo);
					imgPath = FileSDcard.pathInner(this, StringConstant.PREFECTMAG(""+userId), "MeQrCode.jpg");
					ImageManage.writes(bitmap, 5, imgPath);
					mUploadUserimageManager.startUpload(userId, token, imgPath);
				}
			}
			break;
		case 4:// 相册返回
			// The gallery result is not used directly; its Uri goes to the crop step, which comes
			// back under request code 3.
			Uri uri = data.getData();
			startPhotoZoom(uri);
			break;
		case REQUEST_CODE_CAPTURE_CAMERA:
			// Camera results follow the same path as crop results: square, save to imgPath, then
			// upload. The field bitmap keeps the squared image for the upload-success callback.
			if(data != null && data.hasExtra("data")){
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
				if(bitmap!=null){
					this.bitmap = ImageCrop(bitmap);
					imgPath = FileSDcard.pathInner(this, StringConstant.PREFECTMAG(""+ userId), "MeQrCode.jpg");
					ImageManage.writes(this.bitmap,5,imgPath);
					mUploadUserimageManager.startUpload(userId, token, imgPath);
				}
			}
			break;
		
		}
	}

	/**
	 * Takes the largest centred square. For example, 400x300 gives side 300, retX (400-300)/2 = 50
	 * and retY 0; 300x400 gives retX 0 and retY 50.
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		int wh = w > h ? h : w;// 裁切后所取的正方形区域边长
		int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标
		int retY = w > h ? 0 : (h - w) / 2;
		return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
	}
	
	@SuppressWarnings("deprecation")
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square 270x270 result returned inline, with the result
		// delivered to onActivityResult under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪切
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 270);
		intent.putExtra("outputY", 270);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	@Override
	public void setUploadUserimageListener(int resultGrad, final String imagePath) {
		if (isFinishing())
			return;
		switch (resultGrad) {
		case 0:
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
					// On code 0 and code -1 the local avatar file at imgPath is deleted; imgPath
					// itself keeps its value.
					File file = new File(imgPath);
					file.delete();
				}
			});
			break;
		case -1://图片上传失败
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
					File file = new File(imgPath);
					file.delete();
				}
			});
			break;
		case 1://图片上传成功
			runOnUiThread(new Runnable() {
				public void run() {
					// On success the cropped bitmap is shown, and the stored user gets the
					// imagePath reported by the upload rather than the local imgPath.
					ivAvatar.setImageBitmap(bitmap);
					if (user == null) {
						return;
					}

					user.setUserImg(imagePath);
					user.setUserID(userId);
					try {
						userbusiness.update2dbById(user);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.i("头像上传结束","头像上传结束");
				}
			});
			break;
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 2:{
				// The camera result returns to onActivityResult under REQUEST_CODE_CAPTURE_CAMERA.
				CaptureActivity.startTakePhoto(this, -1, REQUEST_CODE_CAPTURE_CAMERA);
			}break;
			case 3:
				waitSaveDialog.dismiss();
				Intent intent=new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				break;
			case 789:
				waitSaveDialog.dismiss();
				if(msg.obj!=null) {
					Toast.makeText(ImproveInfoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;
			case -1:
				waitSaveDialog.dismiss();
				Toast.makeText(this,"网络连接异常，保存信息失败", Toast.LENGTH_SHORT).show();
				// After a failed save, this routes to the "/login" feature and closes this screen.
				FeatureRouter.getInstance().startFeatureComponent(this, "/login");
				finish();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled only once, and the field is nulled so nothing later draws a
		// recycled bitmap.
		if(bitmap!=null){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
			bitmap = null;
		}
	}

	//隐藏键盘且更新焦点
	private void hideKeyboard(){
		// Closes the keyboard for all three inputs, then moves focus to the root layout so no
		// EditText keeps focus while a popup is open.
		SoftInputManage.close(this,etDept);
		SoftInputManage.close(this,etMajor);
		SoftInputManage.close(this,etEmail);
		improveinfo_main.setFocusable(true);
		improveinfo_main.setFocusableInTouchMode(true);
		improveinfo_main.requestFocus();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and behaves like cancel: the task is cleared and MainActivity starts as
		// its new root.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(context,MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
