/*
 * Runs a two-tab screen in which a search fragment and a download fragment share the R.id.medline
 * container and are swapped by hide/show rather than replace. A Chinese/English choice, made
 * either through the radio group or the popup list, goes to the search fragment and into the
 * static languageIndex. The camera button asks tourists for an email in a dialog and requires
 * logged-in users to have an email on record; then it starts the capture screen. The captured
 * image comes back in onActivityResult, where it is compressed and handed to
 * UploadLiteratureManager with an id, token and email. onCreate must call getIntentData before
 * initWidget, and initWidget before showDownloaded, because each step reads state set by the one
 * before it.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.WanfangHomepageActivity;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.WanfangLocalDataActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.UserEmailModifyActivity;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.business.WanFangBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.WanFangBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.UploadLiteratureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MedlineFragmentActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ImageView back;
	/**
	 * Public and static, so it is reachable without an instance; onDestroy sets it back to null.
	 */
	public static ImageView lay;
	private RadioGroup yuyanGb;
	private RadioButton zhong;
	private RadioButton ying;
	private ImageView medline_main_bottom_0_image;
	private ImageView medline_main_bottom_1_image;
	private ImageView medline_main_bottom_2_image;
	private TextView medline_main_bottom_0_text;
	private TextView medline_main_bottom_1_text;
	private TextView medline_main_bottom_2_text;
	private ImageView camera;
	private ImageView img_wf_down;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Index into fragmentList of the fragment now shown. It starts at 0, which matches the search
	 * fragment that initWidget shows, and setLay compares against it to skip switching to the tab
	 * already shown.
	 */
	private int mCurrentFragment;
	/**
	 * Set from the "jumpToDownload" extra. It is copied into the download fragment's arguments as
	 * "isjumpin" and makes onCreate open tab 1.
	 */
	private boolean isJumpin = false;
	/**
	 * Both fragment instances are created eagerly, but initWidget swaps in any instances the
	 * fragment manager restored.
	 */
	private MedlineSearchFragment medlineSearchFragment = new MedlineSearchFragment();
	private MedlineDownloadFragment downloadFragment = new MedlineDownloadFragment();
	private TextView language_text;
	/**
	 * 0 means Chinese and 1 means English. Both the radio group and the popup list set it, and
	 * onDestroy resets it to 0.
	 */
	public static int languageIndex ; // 语种记录
	private PopupWindow pouWindow;  //语种PopupWindow
	private WanFangBusiness wfb; //万方文献数据库操作
	/**
	 * Only its size is used, to decide whether img_wf_down appears on the download tab. If loading
	 * from the database throws, it stays the empty list created here.
	 */
	private ArrayList<WanfangLiterature> cd_list = new ArrayList<WanfangLiterature>();
	/**
	 * Distinguishes the capture screen's result in onActivityResult.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMERA = 998;

	/**
	 * Filled from the stored user record or from the tourist email dialog, and sent with every
	 * upload.
	 */
	private String email;
	private String imgPath;
	private User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medline_main);
		// This must run before initWidget, because isJumpin is copied into the download fragment's
		// arguments there.
		getIntentData();

		initWidget();
		cameraToast();
		// This runs after initWidget because setLay needs the bottom-bar views and fragmentList.
		showDownloaded(isJumpin);

	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		isJumpin = getIntent().getBooleanExtra("jumpToDownload",false);

		wfb =  WanFangBusinessImpl.getInstance(context);
		try {
			// The cast and the query both sit inside the try, so any failure leaves cd_list empty
			// and only logs the stack trace.
			cd_list = (ArrayList<WanfangLiterature>) wfb.getDownLiteratureFromDb(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void showDownloaded(boolean isJumpin)
	{
			// With false nothing changes and the search tab stays shown.
			if(isJumpin)
			{
				setLay(1);
			}

	}


	@Override
	protected void onDestroy() {
		// Clears the static state so that a later instance starts with no view and with Chinese
		// selected.
		lay = null;
		languageIndex =0;
		Intent  intent = new Intent();
		intent.setAction("com.solvezo.zhenlipai.MedlineFragmentActivity");
		intent.putExtra("cmd", 0);
        // Announces the close with cmd 0 over LocalBroadcastManager, so only receivers inside this
        // app process get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		super.onDestroy();
	}
	@Override
	protected void initWidget() {
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);

		lay = (ImageView)findViewById(R.id.medline_bg);
		medline_main_bottom_0_image = (ImageView)findViewById(R.id.medline_main_bottom_0_image);
		medline_main_bottom_1_image = (ImageView)findViewById(R.id.medline_main_bottom_1_image);
		medline_main_bottom_2_image = (ImageView)findViewById(R.id.medline_main_bottom_2_image);
		medline_main_bottom_0_text = (TextView)findViewById(R.id.medline_main_bottom_0_text);
		medline_main_bottom_1_text = (TextView)findViewById(R.id.medline_main_bottom_1_text);
		medline_main_bottom_2_text = (TextView)findViewById(R.id.medline_main_bottom_2_text);
		camera=(ImageView)findViewById(R.id.medline_camera_toast);
		img_wf_down = (ImageView)findViewById(R.id.img_wf_down);
		language_text = (TextView)findViewById(R.id.mm_menu_text);
		Bundle bundle=new Bundle();
		bundle.putBoolean("isjumpin",isJumpin);
		// These arguments reach only the freshly created instance. A download fragment restored by
		// the loop below keeps the arguments it was saved with.
		downloadFragment.setArguments(bundle);
		// After a configuration change the fragment manager already holds the fragments, so they
		// are reused instead of a second copy being added to the container.
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (f instanceof MedlineSearchFragment) {
				medlineSearchFragment = (MedlineSearchFragment) f;
			} else if (f instanceof MedlineDownloadFragment) {
				downloadFragment = (MedlineDownloadFragment) f;
			}
		}
		// The order matters: index 0 is search and index 1 is download, as setLay and
		// mCurrentFragment expect.
		fragmentList.add(medlineSearchFragment);
		fragmentList.add(downloadFragment);

		// Only the search fragment is added here, unless it was restored. setLay adds the download
		// fragment the first time it is shown.
		FragmentTransaction initFt = getSupportFragmentManager().beginTransaction();
		if (!fragmentList.get(0).isAdded()) {
			initFt.add(R.id.medline, fragmentList.get(0));
		}
		// A restored download fragment is hidden so that the visible fragment matches
		// mCurrentFragment 0.
		if (fragmentList.get(1).isAdded()) {
			initFt.hide(fragmentList.get(1));
		}
		initFt.show(fragmentList.get(0)).commit();

		yuyanGb = (RadioGroup)findViewById(R.id.mediline_choose_yuyan);
		yuyanGb.setOnClickListener(this);
		yuyanGb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// If checkedId matches neither button (for example -1 after clearCheck), index
				// stays -1 and is passed on unchanged.
				int index=-1;
				zhong.setTextColor(Color.parseColor("#28b7ed"));
				ying.setTextColor(Color.parseColor("#28b7ed"));
				if(checkedId == zhong.getId()){
					zhong.setTextColor(Color.parseColor("#ffffff"));
					index = 0;
					languageIndex = 0; //记录在界面切换语种
					language_text.setText("中文");
				}else if(checkedId == ying.getId())
				{
					ying.setTextColor(Color.parseColor("#ffffff"));
					index = 1;
					languageIndex = 1;
					language_text.setText("英文");
				}

				medlineSearchFragment.changeLanguage(index);
			}
		});
		// These are assigned after the listener is registered. That is enough because the listener
		// only reads them on a later check change.
		zhong = (RadioButton)findViewById(R.id.mediline_cn_chosen);
		ying = (RadioButton)findViewById(R.id.mediline_en_chosen);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn1_iv: //返回
					finish();
				break;

			case R.id.main_bottom_1: //首页检索
				setLay(0);

				break;
			case R.id.main_bottom_2://检索下载
				setLay(1);

				break;
			case R.id.main_bottom_4: //万方首页
				startActivity(new Intent(context, WanfangHomepageActivity.class));
				break;
			case R.id.main_bottom_3: //病例全景
				 startActivity(new Intent(MedlineFragmentActivity.this, MedlineQuanActivity.class));
				break;

			case R.id.img_wf_down: //文献管理页面
				startActivity(new Intent(context, WanfangLocalDataActivity.class));
				break;
			case R.id.mm_menu:
				popupWindow(language_text);
				break;
			case R.id.btn2_iv:  //相机
				//判断用户邮箱是否为空
				int flag = spu.loadIntPrefer("isTourist");

				if( flag == 2) { //如果是游客模式

					// Tourists get an empty email dialog, and the camera starts only once a valid
					// address is entered.
					dialogForEmail("");
					return;
				}

				try {
					// Any exception in this block, including one from a missing user record, is
					// only logged, and the camera does not start.
					user = UserBusinessImpl.getInstance(context).getUser(userName);

					email = user.getUseremail();
					// The user passed to the email screen carries the stored password, the session
					// id and the token.
					user.setUserPwd(spu.loadStrPrefer("userPwd"));
					user.setUserID(userId);
					user.setToken(token);
					// An empty string, null and the literal text "null" all count as no email. The
					// equals calls are written so that a null email cannot throw.
					if ("".equals(email)||email==null||"null".equals(email))
					{

						Toast.makeText(context,"请先完善邮箱",Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(context,UserEmailModifyActivity.class);
						intent.putExtra("user", user);
						intent.putExtra("isModify", false);
						startActivity(intent);
					}else {

						cameraAction();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// The position matches the order of the list built in popupWindow: 0 is Chinese and 1 is
		// English. The radio group is not updated here.
		languageIndex = position;
		pouWindow.dismiss();
		// Cleared so that the next popupWindow call builds a fresh window.
		pouWindow = null;
		String lan = position == 0?"中文":"英文";
		medlineSearchFragment.changeLanguage(position);
		language_text.setText(lan);
	}

	private void setLay(int index)
	{
		// Because mCurrentFragment starts at 0, a call to setLay(0) at startup does nothing.
		if(index == mCurrentFragment)
			 return;
	        if (index == 0) { //检索
 				medline_main_bottom_0_image.setImageResource(R.drawable.medline_press);
				medline_main_bottom_0_text.setTextColor(Color.parseColor("#29b8ee"));
				medline_main_bottom_1_image.setImageResource(R.drawable.medline_nomal_1);
				medline_main_bottom_1_text.setTextColor(Color.parseColor("#89929d"));
				yuyanGb.setVisibility(View.VISIBLE);
				img_wf_down.setVisibility(View.GONE);
	        }else if (index == 1) { //检索结果下载
 				medline_main_bottom_0_image.setImageResource(R.drawable.medline_nomal);
				medline_main_bottom_0_text.setTextColor(Color.parseColor("#89929d"));
				medline_main_bottom_1_image.setImageResource(R.drawable.medline_press_1);
				medline_main_bottom_1_text.setTextColor(Color.parseColor("#29b8ee"));
				yuyanGb.setVisibility(View.GONE);
				// The button appears only if the user had at least one downloaded item when the
				// activity was created. The list is not reloaded here.
				if (cd_list.size() > 0){
					img_wf_down.setVisibility(View.VISIBLE);
				}else{
					img_wf_down.setVisibility(View.GONE);
				}

	        }
		// Hides the current fragment, adds the target the first time it is shown, shows it, and
		// only then updates mCurrentFragment so the next call hides the right one. Example: from
		// 0, setLay(1) hides search, adds and shows download, and sets the index to 1.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(fragmentList.get(mCurrentFragment));
		if (!fragmentList.get(index).isAdded()){
			ft.add(R.id.medline, fragmentList.get(index));
		}
		ft.show(fragmentList.get(index)).commit();
		mCurrentFragment = index;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		if (requestCode == REQUEST_CODE_CAPTURE_CAMERA) {
			// The capture screen returns the image path under this extra key. A missing, empty or
			// nonexistent path skips the upload.
			if (null != data && data.hasExtra("imgcap.cap.result.path")) {
				String capturePath = data.getStringExtra("imgcap.cap.result.path");
				if (!TextUtils.isEmpty(capturePath)) {
					File  firstImage = new File(capturePath);
					if (firstImage.exists()) {
						imgPath = firstImage.getAbsolutePath();
						// The image is compressed in place, with the same path as source and
						// target, at quality 100.
						PictureDecode.compressToFile(imgPath,imgPath, 100);
						File file = new File(imgPath);
						User user = new User();
						// A value of 2 means tourist mode, which uploads with a fixed id and token
						// string plus the email taken from the dialog.
						if (spu.loadIntPrefer("isTourist") == 2){
							user.setUserID(Integer.parseInt("1093"));
							user.setUsertoken("TOURIST_TOKEN");
							user.setUseremail(email);
						}else {
							user.setUserID(userId);
							user.setUsertoken(token);
							user.setUseremail(email);
						}

						 UploadLiteratureManager.getInstance(context).start(user, file);

					}
				}
			}

		}
		else if (requestCode == 1) {
			// This branch uses imgPath as last set by the capture branch above and uploads it the
			// same way.
			PictureDecode.compressToFile(imgPath,imgPath, 100);
			File file = new File(imgPath);
			User user = new User();
			if (spu.loadIntPrefer("isTourist") == 2){
				user.setUserID(Integer.parseInt("1093"));
				user.setUsertoken("TOURIST_TOKEN");
				user.setUseremail(email);
			}else {
				user.setUserID(userId);
				user.setUsertoken(token);
				user.setUseremail(email);
			}

			UploadLiteratureManager.getInstance(context).start(user, file);
		}
	}
	/**
	 * 没有设置邮箱时 点击图片识别时提醒
	 */
	private void dialogForEmail(final String e_amil)
	{
		View layoutView = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("文献接收的邮箱");
		layoutView = LayoutInflater.from(context).inflate(R.layout.schedule_text,null);
		final EditText text = (EditText) layoutView.findViewById(R.id.et);
		// Every call shown passes "", so the box starts empty.
		text.setText(e_amil.trim());
		builder.setView(layoutView);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				String email = text.getText().toString().trim();
				if (CheckUtils.isEmail(email) && !"".equals(email)) {
					// Written to the activity field, because the local variable shadows it, so
					// that the upload in onActivityResult can use the address.
					MedlineFragmentActivity.this.email  = email;
					cameraAction();
				}else{
					// The positive button closes an AlertDialog anyway, so the user has to tap the
					// camera again.
					Toast.makeText(context,"请填正确邮箱", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setNegativeButton("取消", null);

		builder.create().show();
	}

	private void cameraAction()  {
		if(FileSDcard.isexistSDcard()){
			// The result returns to onActivityResult under REQUEST_CODE_CAPTURE_CAMERA.
			CaptureActivity.startTakePhoto(this,3,REQUEST_CODE_CAPTURE_CAMERA);
		}else
		{
			Toast.makeText(context, "SD卡不可用",Toast.LENGTH_SHORT).show();
		}
	}


	private void cameraToast() {
	}

	//显示语种切换
	private void popupWindow(View view) {
		View cv = LayoutInflater.from(this).inflate(R.layout.create_cases_menu1, null);
		ListView listView = (ListView) cv.findViewById(R.id.cc_menu_listView);
		listView.setBackgroundResource(R.drawable.medline_menu);
		ArrayList<String> list = new ArrayList<String>();
		list.add("中文搜索");
		list.add("英文搜索");
		// The item order here fixes the positions that onItemClick maps to languages.
		listView.setAdapter(new ListViewCenterAdapter(context, list,-1));
		listView.setOnItemClickListener(this);

		// Both onDismiss and onItemClick null the field, so in practice a new window is built on
		// each call.
		if (pouWindow == null) {
			pouWindow = new PopupWindow(cv, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
		}

		// 0xffffff has zero alpha, so this background is fully transparent. A PopupWindow needs a
		// background drawable for outside touches to dismiss it on older Android versions.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setAnimationStyle(R.style.popupwindow_animation_top);
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				pouWindow = null;
			}
		});

		// The window is three times as wide as the anchor text and shifted 120 pixels to the left
		// of it.
		pouWindow.setWidth(view.getWidth()*3);
		pouWindow.showAsDropDown(view,-120, 0);
	}
}
