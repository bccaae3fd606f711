/*
 * Shows the personal center screen: it reads the current user record from the local store, renders
 * avatar, name and account through a Handler, and dispatches row clicks to other screens, dialogs
 * or sharing. onCreate sets the layout, initializes ShareSDK, creates the user business and bitmap
 * loader, binds views and only then reads the user, because the Handler writes to those views. The
 * static meFalg lets other code request a reload on the next onResume. Back exits the app, and the
 * static showShare builds a share card that other classes can call with their own context and
 * user.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.easemob.chat.EMChatManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.LoginActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.GetVersionCode;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人中心显示界面
 */
public class MeActivity extends BaseActivity implements View.OnClickListener {
	// 页面控件
	private TextView  nameTx;
	private TextView backBtn, title, Me_tv_set;
	private ImageView newImg;
	private RoundCornerImageView touXimg;
	private RelativeLayout shareRelLayout,namelayout,newLayout,setUpLayout;
	// 个人信息设置
	private TextView textV_list, accountTx, Me_tv_aboutme, Me_tv_advice, editionTxt, changeUser;
	private FinalBitmap bitmapLoader;
	private UserBusiness userBusiness;
	/**
	 * Static, so other screens can set it; onResume reads it, reloads the user when true and
	 * clears it again.
	 */
	public static boolean meFalg = false;
	//Me_tv_set为设置
	private User user;
	/**
	 * getUserById2db sends message 0 when a user record was found and message 1 when it was not.
	 * Message 1 fills the views with the fixed placeholder profile.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The default avatar is used when the image is null, empty or exactly
				// "solvezo.png"; otherwise it loads through a cache directory keyed by userId.
				if (user.getUserImg() != null && user.getUserImg().length() > 0&&!"solvezo.png".equals(user.getUserImg())) {
					// The cache directory is named from the inherited userId, so each account gets
					// its own avatar cache. The same default drawable serves as both loading and
					// failure image.
					String uniqueName = FileSDcard.getDiskCacheDir(context, "head", userId+"").getAbsolutePath();  
					bitmapLoader.display(touXimg, user.getUserImg(),BitmapManage.defaultBitmap(context, R.drawable.default_contacts),BitmapManage.defaultBitmap(context, R.drawable.default_contacts),uniqueName);
				}else{
					touXimg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_contacts));
				}
				// An empty name shows prompts to set nickname and account name. Otherwise the
				// account line comes from the stored userName preference, not from the User
				// record.
				if(user.getName()!=null&&user.getName().length()>0){
					nameTx.setText(user.getName());
					accountTx.setText(spu.loadStrPrefer("userName"));
				}else{
					nameTx.setText("请设置昵称");
					accountTx.setText("请设置帐户名");
				}
				break;
			case 1:
				touXimg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_contacts));
				nameTx.setText("游客");
				accountTx.setText("游客");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_main);
		// ShareSDK is initialized here, before any share click can reach showShare.
		ShareSDK.initSDK(context);
		// initInstance and initWidget must both run before getUserById2db: it needs userBusiness,
		// and the Handler needs bitmapLoader and the bound views.
		initInstance();
		initWidget();
		getUserById2db();
	}
	
	/**
	 * umeng页面统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The version text is refreshed on every resume, without the "v" prefix that
		// AboutMeActivity adds.
		editionTxt.setText(GetVersionCode.getVersionCode(context));
		if (meFalg) {
			getUserById2db();
			meFalg = false;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness=UserBusinessImpl.getInstance(context);
		bitmapLoader = FinalBitmap.create(context);
		BaseActivity.addActivity(this);
	}

	
	@Override
	protected void initWidget() {
		super.initWidget();
		backBtn = (TextView)findViewById(R.id.btn1_tv);
		backBtn.setVisibility(View.GONE);
		title = (TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的");
		shareRelLayout = (RelativeLayout)findViewById(R.id.shareRelLayout);
		shareRelLayout.setOnClickListener(this);
		namelayout = (RelativeLayout) findViewById(R.id.nameLayout);
		newLayout = (RelativeLayout) findViewById(R.id.newLayout);
		newLayout.setOnClickListener(this);
		setUpLayout = (RelativeLayout) findViewById(R.id.setUpLayout);
		setUpLayout.setOnClickListener(this);
		touXimg = (RoundCornerImageView) findViewById(R.id.touXimg);
		nameTx = (TextView) findViewById(R.id.nameTx);
		accountTx = (TextView) findViewById(R.id.accountTx);
		textV_list = (TextView) findViewById(R.id.textV_list);
		Me_tv_set = (TextView) findViewById(R.id.Me_tv_set);
		Me_tv_aboutme = (TextView) findViewById(R.id.Me_tv_aboutme);
		Me_tv_advice = (TextView) findViewById(R.id.Me_tv_advice);
		editionTxt = (TextView) findViewById(R.id.editionTxt);
		changeUser = (TextView) findViewById(R.id.changeUser);
		newImg = (ImageView) findViewById(R.id.newImg);
		// The new-version marker follows StringConstant.isNew, the same flag that decides in
		// onClick whether the update dialog or an up-to-date toast appears.
		if(StringConstant.isNew){
			newImg.setVisibility(View.VISIBLE);
		}else{
			newImg.setVisibility(View.GONE);
		}
		namelayout.setOnClickListener(this);
		textV_list.setOnClickListener(this);
		Me_tv_set.setOnClickListener(this);
		Me_tv_aboutme.setOnClickListener(this);
		Me_tv_advice.setOnClickListener(this);
		changeUser.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nameLayout:
			// Profile editing and settings open only when the isTourist preference is 1; any other
			// value goes to touristRegister instead.
			if (spu.loadIntPrefer("isTourist") == 1) {
			Intent intent_prefect = new Intent(context, PrefectUserActivity.class);//完善资料
			startActivity(intent_prefect);
			}else{
				touristRegister(context);
			}
			break;
		case R.id.Me_tv_set:
			if (spu.loadIntPrefer("isTourist") == 1) {
				Intent intent3 = new Intent(this, ModificationActivity.class);// 设置
				startActivity(intent3);
			}else{
				touristRegister(context);
			}
			break;
		case R.id.Me_tv_advice:
			Intent intent = new Intent(context, FeedbackActivity.class);// 意见反馈
			startActivity(intent);

			break;
		case R.id.newLayout:
			if(StringConstant.isNew){
				showNoticeDialog();
			}else{
				Toast.makeText(context, "当前已是最新版本", 1000).show();
			}
			break;
		case R.id.shareRelLayout:
			// userId is passed as a string because showShare appends it to every share link.
			showShare(context, userId+"", spu,user);
			break;
		case R.id.setUpLayout:
			startActivity(new Intent(context,SetUpMessageActivity.class));
			break;
		case R.id.textV_list:
			Intent intent_list = new Intent(context, ChartsActivity.class);
			startActivity(intent_list);
			break;
		case R.id.Me_tv_aboutme:
			Intent intent_about = new Intent();
			intent_about.setClass(context, AboutMeActivity.class);// 关于我们
			startActivity(intent_about);
			break;
		case R.id.changeUser:
			showDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 从本地数据库获取用户信息
	 */
	private void getUserById2db() {
		try {
			// The lookup key is the inherited userName when isTourist is 1, and the fixed key
			// "youke" otherwise.
			if(spu.loadIntPrefer("isTourist") == 1) {
				user=userBusiness.getUser(userName);
			}else{
				user=userBusiness.getUser("youke");
			}
			if(user!=null){
				handler.sendEmptyMessage(0);
			}else{
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			// Any exception is only printed; no message is sent, so user and the views keep their
			// previous state.
			e.printStackTrace();
		}
	}
	/**
	 * 版本更新对话框
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本软件，立即更新吗？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 打开下载页面
				Uri uri = Uri.parse("http://download.example/zhenlipai.html");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// The download page opens in whichever app handles the view intent; this dialog
				// downloads nothing itself.
				context.startActivity(intent);

			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	/**
	 * 返回键退出应用，屏蔽菜单键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the app, menu returns false so it is not consumed, and every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp(context);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 确认退出当前登录帐号
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定退出当前帐号？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the chat logout depends on isTourist being 1. In every case isLogin is
				// saved as false and LoginActivity opens with isExit set to true; this activity
				// does not finish itself here.
				if(spu.loadIntPrefer("isTourist") == 1) {
					EMChatManager.getInstance().logout(null);// 此方法为登出环信的账号
				}
				spu.save("isLogin", Boolean.valueOf(false));
				Intent intentlogin=new Intent(context,LoginActivity.class);
				intentlogin.putExtra("isExit", true);
				startActivity(intentlogin);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	/**
	 * 分享
	 * @param context
	 * @param userId
	 * @param spu
	 * @param user
	 */
	public static void showShare(Context context,String userId,SharedPreferenceUtil spu,User user) {
		// When isTourist is 1 and user is not null the title includes user.getName(); otherwise
		// the plain title is used.
		String title = "向同行推荐一款神器，轻松工作，快乐生活！！！";
		if (spu.loadIntPrefer("isTourist") == 1 && user != null) {
			title = "我是"+user.getName()+"，向同行推荐一款神器，轻松工作，快乐生活！！！";
		}
		// The same userId is appended to the title URL, the share text and the share URL, so all
		// three point at one share page.
		OnekeyShare oks = new OnekeyShare();
		// Authorization skips single sign-on through installed client apps.
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl("http://share.example/microwebview/softsharing?zlpid="+userId);
		oks.setText("临床科研好帮手——珍立拍软件，是Example 软件公司的核心产品，它能帮助医生护士用移动端快速记录病历，用PC端和云端进行数据分类、汇总和整理，同时集医疗教育、社区互动和休闲娱乐三大功能于一体，有效减轻医生护士工作量，帮助医生护士轻松工作，快乐生活！http://share.example/microwebview/softsharing?zlpid="+userId);
		oks.setImageUrl("http://share.example/uploadfiles/shareimg/icon_share.jpg");
		oks.setUrl("http://share.example/microwebview/softsharing?zlpid="+userId);
		oks.setComment(context.getString(R.string.share));
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl("http://www.company.example/");
		oks.setSilent(true);
		oks.setShareContentCustomizeCallback(null);
		oks.show(context);
	}
}
