/*
 * Drives the profile tab. Background threads load the current user from the local database and the
 * network, then post the results to `handler`. `processHandlerMessage` then applies them on the
 * main thread: avatar, nickname, attestation and claim badges, star count, invitation code and the
 * four-slot achievement row. The preference "isTourist" picks the mode throughout. Value 1 gets
 * network refresh, points, attestation and store flows; other values get a reduced view, and
 * several taps route to `changeUser`. `onViewCreated` runs `initInstance`, `initWidget` and
 * `initDate` once, while `onResume` and unhiding rerun `initData`. Attestation results arrive as
 * EventBus events and are forwarded through `refresh` as message 3.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.MaxLengthWatcher;
import com.solvezo.zhenlipai.activity.home.schedule.ScheduleActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.activity.me.growthSystem.AchievementActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeAboutBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.dialog.CommonDialogCallback;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.utils.common.Cache;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.events.AttestationResultEvent;
import com.solvezo.zhenlipai.service.AttestationResultService;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable row, and as the dialog callback whose
 * attestation tag opens the attestation screen.
 */
public class MeMainFragment extends BaseFragment implements View.OnClickListener, CommonDialogCallback {
	/**
	 * Tag compared in `onCommonDialogButton`; only a positive click under this tag starts
	 * attestation.
	 */
	private static final String ACTION_TAG_ATTESTATION = "attestation";
	public static boolean meFalg = false;
	private RelativeLayout user_detail;
	private TextView tv_star_number;
	private RelativeLayout help;
	private RelativeLayout share;
	private RelativeLayout setting;
	private LinearLayout me_edite_information;
	private TextView me_edite_information_tv;
	private RelativeLayout fabiao;
	private RelativeLayout shoucang;
	private RelativeLayout me_JifenStore_rl;
	private RelativeLayout me_canyu_rl;
	private LinearLayout me_renling;
	private LinearLayout me_renzheng;
	private RelativeLayout doc_message0_rl;

	private RelativeLayout doc_message1_rl;
	private LinearLayout layout_h_ll;
	private CircleHeadView user_portrait;
	private TextView user_nickname;
	private TextView me_user_professional_profile;
	private UserBusiness userBusiness;

	private MeAboutBusiness meAboutBusiness;



	/**
	 * Shared between the worker threads and the main thread. It is replaced by `getUser2Http` and
	 * by message 0, and is null until a load succeeds, yet several click and message paths
	 * dereference it.
	 */
	private User user;
	/**
	 * `year`, `month` and `day` are filled by `initDate`. `month` is 1-based (January is 1), and
	 * `integral` uses `year` and `month` to build its query month.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Worker threads post their results here by `what` code; `processHandlerMessage` switches on
	 * those codes on the main thread.
	 */
	Handler handler = new WeakHandler(this);
	/**
	 * Mirrors the last `onHiddenChanged` value so `onPause` skips stopping the service that hiding
	 * already stopped.
	 */
	private boolean isHidden;
	private TextView me_renzheng_tv;
	private ImageView me_renling_iv;
	private TextView me_renling_tv;
	private ImageView me_renzheng_iv;
	private ImageView me_user_motto_iv;

	/**
	 * Sum of the four unread tip counts read once in `initInstance`.
	 */
	private int noreadtipsnum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_me_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Failures in any init step are swallowed so that the EventBus registration below still
		// happens.
		try {
			initInstance();
			initWidget();
			initDate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Paired with the unregister in `onDestroyView`, so attestation events reach only a
		// fragment whose views exist.
		EventBus.getDefault().register(this);
	}

	/**
	 * Runs on the main thread and hands the attestation code and invitation code to `refresh`,
	 * which turns them into message 3.
	 */
	@SuppressWarnings({"UnusedDeclaration"})
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAttestationResultEvent(AttestationResultEvent event) {
		if (event != null) {
			refresh(event.getAttestation(), event.getCode());
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the result polling service whenever the visible tab leaves the foreground.
		if (!isHidden) {
			context.stopService(new Intent(context, AttestationResultService.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads identity, profile and points, so edits made on other screens show
		// up on return.
		initData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden = hidden;
		if (!hidden) {
			// Becoming visible again triggers the same full reload as `onResume`; hiding stops the
			// result service instead.
			initData();
		} else {
			context.stopService(new Intent(context, AttestationResultService.class));
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		try {
			// Initial user from the local database; if this throws, `user` stays null until a
			// handler message replaces it.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		userBusiness = UserBusinessImpl.getInstance(context);

		meAboutBusiness=MeAboutBusinessImpl.getInstance(context);
		// The counts start at 0 because a throw from any query skips the later queries, which then
		// keep 0.
		int newFortipsNum = 0;
		int youxiutipsNum = 0;
		int systempipsNum = 0;
		int forumZanNum = 0;
		try {
			newFortipsNum = meAboutBusiness.getNeedreadForumtipsNumFromDb(userId + "");
			youxiutipsNum = meAboutBusiness.getNeedreadYouxiuTipsNumFromDb(userId + "");
			systempipsNum = meAboutBusiness.getNeedreadSystemTipsNumFromDb(userId + "");
			forumZanNum = meAboutBusiness.getNeedreadForumZanNumFromDb(userId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For example, 2 forum tips, 0 excellent tips, 1 system tip and 3 likes give 6.
		noreadtipsnum= newFortipsNum+youxiutipsNum+systempipsNum+forumZanNum;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// `getView` is null if the view is not yet created or is already destroyed; returning then
		// leaves every widget field null.
		View contentView = getView();
		if (contentView == null) {
			return;
		}

		user_detail = (RelativeLayout) contentView.findViewById(R.id.me_user_detail);
		user_portrait = (CircleHeadView) contentView.findViewById(R.id.me_user_portrait);
		user_nickname = (TextView) contentView.findViewById(R.id.me_user_nickname);
		me_user_professional_profile = (TextView) contentView.findViewById(R.id.me_user_professional_profile);
		user_detail.setOnClickListener(this);
		// In mode 1 the "integral" preference, written by `integral` as userId, a dot, then the
		// remainder, is split on a literal dot; "512.80" yields "512" and "80".
		if (spu.loadIntPrefer("isTourist") == 1) {
			String inte = spu.loadStrPrefer("integral");
			if (inte != null && !"".equals(inte)) {
				String[] ins = inte.split("\\.");
				Integer userid = Integer.parseInt(ins[0]);
				String integral_remain = ins[1];
			}
		}
		fabiao = (RelativeLayout) contentView.findViewById(R.id.me_fabiao);
		fabiao.setOnClickListener(this);
		shoucang = (RelativeLayout) contentView.findViewById(R.id.me_shoucang);
		shoucang.setOnClickListener(this);
		me_edite_information_tv = (TextView) contentView.findViewById(R.id.me_edite_information_tv);
		me_edite_information_tv.setOnClickListener(this);

		me_JifenStore_rl = (RelativeLayout) contentView.findViewById(R.id.me_JifenStore_rl);
		me_JifenStore_rl.setOnClickListener(this);

		me_renling = (LinearLayout) contentView.findViewById(R.id.me_renling);
		me_renling.setOnClickListener(this);
		me_renling_iv = (ImageView)contentView.findViewById(R.id.me_renling_iv);
		me_renling_tv = (TextView)contentView.findViewById(R.id.me_renling_tv);
		me_canyu_rl =(RelativeLayout)contentView.findViewById(R.id.me_canyu_rl);
		me_canyu_rl.setOnClickListener(this);
		me_user_motto_iv = (ImageView) contentView.findViewById(R.id.me_user_motto_iv);
		me_user_motto_iv.setOnClickListener(this);
		me_renzheng = (LinearLayout) contentView.findViewById(R.id.me_renzheng);
		me_renzheng.setOnClickListener(this);
		me_renzheng_iv = (ImageView)contentView.findViewById(R.id.me_renzheng_iv);
		me_renzheng_tv = (TextView)contentView.findViewById(R.id.me_renzheng_tv);

		// Later shows the invitation code once message 0 supplies one.
		attestation_status_text = contentView.findViewById(R.id.me_attestation_status_text);
		help = (RelativeLayout) contentView.findViewById(R.id.me_help);
		help.setOnClickListener(this);
		share = (RelativeLayout) contentView.findViewById(R.id.me_share);
		share.setOnClickListener(this);
		setting = (RelativeLayout) contentView.findViewById(R.id.me_setting);
		setting.setOnClickListener(this);
		me_edite_information = (LinearLayout) contentView.findViewById(R.id.me_edite_information);
		doc_message0_rl = (RelativeLayout) contentView.findViewById(R.id.doc_message0_rl);
		doc_message1_rl = (RelativeLayout) contentView.findViewById(R.id.doc_message1_rl);
		tv_star_number = (TextView) contentView.findViewById(R.id.tv_star_number);
		layout_h_ll = (LinearLayout) contentView.findViewById(R.id.layout_h_ll);
		 // Same visibility rules that `initData` reapplies. Mode 1 shows settings and both message
		 // rows; other modes hide them. The edit-information row is hidden either way.
		 if(spu.loadIntPrefer("isTourist") ==1){
		 setting.setVisibility(View.VISIBLE);
		 me_edite_information.setVisibility(View.GONE); 
		 doc_message0_rl.setVisibility(View.VISIBLE);
		 doc_message1_rl.setVisibility(View.VISIBLE);
		 layout_h_ll.setVisibility(View.VISIBLE);
		 }else{
		 setting.setVisibility(View.GONE);
		 me_edite_information.setVisibility(View.GONE); 
		 doc_message0_rl.setVisibility(View.GONE);
		 doc_message1_rl.setVisibility(View.GONE);
		 layout_h_ll.setVisibility(View.GONE);
		 }

	}
	
	/**
	 * Re-reads the identity fields from preferences on every `initData`, so a login change
	 * elsewhere is picked up before any worker thread starts.
	 */
	private void refreshUserData() {
		// 界面未销毁时可能已脱离 Activity，此时改用 ApplicationContext
		if (getActivity() != null) {
			context = getActivity();
		} else {
			context = MyApplication.getAppContext();
		}

			// Mode 2 uses a fixed guest id, name and token instead of the stored login.
			if (spu.loadIntPrefer("isTourist") == 2) {
				// 游客使用固定账号
				userId = new Integer("1093");
				userName = "游客";
				token = "GUEST_TOKEN";
			} else {
				userId = spu.loadIntPrefer("userId");
				userName = spu.loadStrPrefer("userName");
				token = spu.loadStrPrefer("token");
			}
	}

	@Override
	protected void initData() {
		super.initData();
		// Total cache size rounded half-up to two decimals; for example 3.456 becomes 3.46.
		Double preference_align_medium = BigDecimal.valueOf(Cache.getAllCacheSize(context)).setScale(2, RoundingMode.HALF_UP).doubleValue();

		// Must run before the loaders below, because they read `userId` and the token captured
		// here.
		refreshUserData();
		getUser2db();

		// Only mode 1 fetches the network profile and the monthly points. `getUser2Http` always
		// ends by posting 66, which rebuilds the achievement row.
		if(spu.loadIntPrefer("isTourist") ==1 )
		getUser2Http();

			 if(spu.loadIntPrefer("isTourist") ==1 ){
				 integral();
			 }

		 if(spu.loadIntPrefer("isTourist") ==1){
		 setting.setVisibility(View.VISIBLE);
		 me_edite_information.setVisibility(View.GONE);
		 doc_message0_rl.setVisibility(View.VISIBLE);
		 doc_message1_rl.setVisibility(View.VISIBLE);
		 layout_h_ll.setVisibility(View.VISIBLE);
		 }else{
		 setting.setVisibility(View.GONE);
		 me_edite_information.setVisibility(View.GONE);
		 doc_message0_rl.setVisibility(View.GONE);
		 doc_message1_rl.setVisibility(View.GONE);
		 layout_h_ll.setVisibility(View.GONE);
		 }
	}

	@Override
	public void onClick(View v) {
		// Network state code; 0 means no connection, which blocks only the store entry.
		int info = NetworkDetector.note_Intent(context);
		switch (v.getId()) {
		// Mode 1 opens the profile completion screen; any other mode is sent to login through
		// `changeUser`.
		case R.id.me_edite_information_tv:
			 
			if(spu.loadIntPrefer("isTourist") ==1){
				Intent data = new Intent(context, PrefectUserActivity.class);
				startActivity(data);
			}else{
				changeUser();
			}
			break;
		// Passes the star count, avatar and viewer id to the achievement screen, which needs a
		// loaded `user`.
		case R.id.rel_my_achievement: {
			Intent intent = new Intent(context, AchievementActivity.class);
			intent.putExtra("star", user.getStartNum());
			intent.putExtra("img", user.getUserImg());
			intent.putExtra("seluserid", userId);
			startActivity(intent);
			break;
		}
		case R.id.me_JifenStore_rl:
			if (info == 0) {
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			} else {
				// The store URL is built from the userid, the usertoken and an "encrypt" value.
				// That value is the Base64 of "userId*token", made with NO_WRAP so it has no
				// trailing newline, then URI-encoded. For example, user 42 with token "abc" gives
				// "42*abc" and encrypt "NDIqYWJj".
				String URL_SC = NetworkConfig.url("https://app.example/store/redeemnew?userid=");
				String str = "";
				try {
					Intent groupIntent = new Intent(context, IntegralWebActivity.class);
					groupIntent.putExtra("title", "积分商城");
					String content = userId + "*" + token;
					String encodeResult = Uri.encode(Base64.encodeToString(content.getBytes(), Base64.NO_WRAP));
					str = URL_SC + userId + "&usertoken=" + token + "&encrypt=" + encodeResult;
					groupIntent.putExtra("url", str);
					groupIntent.putExtra("extra_with_cache", false);
					// The intent only carries the extras. The router receives those extras plus
					// the parsed URL and opens the web component with CLEAR_TOP.
					Uri uri = Uri.parse(str);
					Bundle bundle = groupIntent.getExtras();
					FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
							"/web/x5/simple", bundle, uri, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}catch (Exception e){

				}
			}
			break;
		case R.id.me_renling:
			// The claim status string is parsed as a double. A missing or unparseable value counts
			// as 0 and opens the claim page, and so does exactly 0.1. Any other positive value is
			// read again as an integer doctor id ("37" opens doctor 37). A negative value only
			// shows a review toast.
			double nominationStatus = 0.0;
			try {
				String nominationStatusic = user.getNominationStatus();
				if (nominationStatusic != null) {
					nominationStatus = Double.parseDouble(nominationStatusic);
				}
			} catch (Exception e) {
			}
			if(nominationStatus==0) {
				FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
						"/gdl/claims");
			}
			else if ( nominationStatus > 0) {//已认领
				if(nominationStatus==0.1){
					FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
							"/gdl/claims");
				}else {
					GDL gdl = new GDL();
					int ids = 0;
					try {
						String status = user.getNominationStatus();
						if (status != null) {
							// A positive status with a fractional part fails `Integer.parseInt`
							// here, leaving the id at 0.
							ids = Integer.parseInt(status);
						}
					} catch (Exception e) {
					}
					gdl.setId(ids);
					Intent intent = new Intent();
					intent.putExtra("doctor", gdl);
					FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/gdl/doctor/info/main", intent.getExtras());
				}
			}else {
				Toast.makeText(context,"正在审核",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.me_canyu_rl:
			FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
					"/me/canyu");
			break;
		case R.id.me_fabiao:
			FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
					"/me/publish");
			break;
		case R.id.me_shoucang:
			FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
					"/me/fav");
			break;
		case R.id.me_renzheng:
			// Only mode 1 can attest, and a missing `user` ignores the tap. Codes 0 and 3 start
			// the flow. With no usable phone (null, empty or the literal "null"), it first opens
			// phone binding with `toAttes` set. Otherwise it opens `AttestationActivity` under
			// request code 0, which `onActivityResult` handles.
			if (spu.loadIntPrefer("isTourist") == 1) {
				if (user == null) {
					break;
				}
				int attestation = user.getAttestation();//1审核中，2已认证，3失败，4冻结
				switch (attestation) {
					case 1:
						Toast.makeText(context, "我们会在3个工作日内审核完毕", Toast.LENGTH_SHORT).show();
						break;
					case 4:
						Toast.makeText(context, "账号被冻结，无法进行认证。如有疑问，请联系客服申诉。", Toast.LENGTH_SHORT).show();
						break;
				}
				if (attestation == 0 || attestation == 3) {
					if (user.getUserPhone() == null || "".equals(user.getUserPhone()) || "null".equals(user.getUserPhone())) {
						Bundle attes = new Bundle();
						attes.putSerializable("user", user);
						attes.putBoolean("isModify", false);
						attes.putBoolean("toAttes", true);
						FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
								"/me/phone/modify", attes);
					} else {
						Intent attestatnion = new Intent(context, AttestationActivity.class);
						Bundle mBundleu = new Bundle();
						mBundleu.putSerializable("user", user);
						attestatnion.putExtras(mBundleu);
						startActivityForResult(attestatnion, 0);
					}
				}
			} else {
				changeUser();
			}
			break;
		case R.id.me_schedule:
			Intent schedule = new Intent(context, ScheduleActivity.class);
			startActivity(schedule);
			break;

		case R.id.me_help:
			// One-item support picker; item 0 opens the chat screen with a fixed IM user id and
			// nickname.
			String[] names = {"医库小助手"};
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(names, (dialog1, which) -> {
				switch (which) {
					case 0:
						Intent intent = new Intent();
						intent.putExtra("imUserImage", "");
						intent.putExtra("imUserId", "28355");
						intent.putExtra("imNickname", "医库小助手");
						FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
								"/chat/main", intent.getExtras());
						break;
				}
			}).create();
			dialog.setTitle("选择客服");
			dialog.show();
			break;
		case R.id.me_share:
			// `showShare` casts this context to `Activity`, so it needs an attached fragment.
			showShare(getActivity(), userId + "", spu, user);
			break;
		case R.id.me_clean:
			Cache.cleanAllCache(context);
			break;
		case R.id.me_setting:
			// Request code 2 is handled in `onActivityResult` the same way as the attestation
			// request.
			Intent intent = new Intent(context, MeSettingActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.me_user_motto_iv:
			editContent();
			break;

		}
	}

	/**
	 * Builds the signature dialog. `MaxLengthWatcher` caps the text at 30, and a non-empty trimmed
	 * entry is sent through `perfectThread`.
	 */
	private void editContent() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final EditText et = new EditText(getActivity());
		et.addTextChangedListener(new MaxLengthWatcher(30, et, context));
		et.setHint("请输入您的个人签名");
		et.setBackgroundColor(Color.TRANSPARENT);
		SoftInputManage.show(et, 200);
		builder.setView(et);
		builder.setTitle("编辑个人签名").setPositiveButton("确定", (dialog, which) -> {
			String ss = et.getText().toString().trim();
			if (!"".equals(ss)) {
				UserPrefectMsg bean = new UserPrefectMsg();
				bean.setUserid(userId);
				bean.setUsertoken(token);
				// Every field other than id, token and the signature is set to "-1".
				// `perfectThread` compares the nickname against "-1" to decide whether to rename
				// the IM user.
				bean.setAccount("-1");
				bean.setUserphone("-1");
				bean.setUseremail("-1");
				bean.setUserimag("-1");
				bean.setUserweixin("-1");
				bean.setUserinterest(ss);
				bean.setAddress("-1");
				bean.setJobTitle("-1");
				bean.setNickname("-1");
				bean.setUserdep("-1");
				bean.setSex(-1);
				bean.setUsertype("-1");
				perfectThread(bean);
			}
			// The keyboard is closed after OK even when the entry was blank and nothing was sent.
			SoftInputManage.close(context, et);
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * A result of 0 counts as success. The signature is then copied into the cached `user` and
	 * database row, and message 11 carries the text. Any other result, or an exception, posts -11
	 * so the main thread can show the failure toast.
	 */
	private void perfectThread(final UserPrefectMsg bean) {
		new Thread(() -> {
			try {
				final int result = userBusiness.UperfectUserMoto2Http(bean);
				if (result == 0) {
					if (user != null) {
						user.setUserinterest(bean.getUserinterest());
						UserBusinessImpl.getInstance(context).update2dbById(user);
					}
					if (!"-1".equals(bean.getNickname())) {
						IMHelper.getInstance().updateCurrentUserNick(bean.getNickname());
					}
					Message msg = new Message();
					msg.what = 11;
					msg.obj = bean.getUserinterest();
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(-11);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(-11);
				e.printStackTrace();
			}
		}).start();
	}

	// 刷新审核结果
	public void refresh(int attestation, String code) {
		// Carries the attestation code and invitation code in the message's data bundle as what 3,
		// so the UI changes run in `processHandlerMessage`.
		Message msg = new Message();
		msg.what = 3;
		Bundle bundle = new Bundle();
		bundle.putInt("attestation", attestation);
		bundle.putString("code", code);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Fetches the full profile in the background. On a non-null result it keeps
	 * `attestationFailed` for the database path, updates the IM nickname, replaces `user` and
	 * posts 0. It also saves the achievement id list and education list as JSON under "ids" and
	 * "edcationList"; `initDate` reads "ids" on the next creation.
	 */
	private void getUser2Http() {
		new Thread(() -> {
			try {
				int info = NetworkDetector.note_Intent(context);
				User bean = userBusiness.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0, info, context);
				if (bean != null) {
					attestationFailed = bean.getAttestationFaild();
					IMHelper.getInstance().updateCurrentUserNick(bean.getName());
					Log.e("haha","bean.getName()::" + bean.getName());
					// Assigned before posting 0, because that message carries no object and
					// message 0 then reads this field.
					user = bean;
					handler.sendEmptyMessage(0);
					Gson gson = new Gson();
					String id = gson.toJson(user.getAchieveIdList());
					String ed = gson.toJson(user.getNfourInfoList());
					spu.save("ids", id);
					spu.save("edcationList", ed);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posted in `finally`, so the achievement row is rebuilt even when the fetch
				// throws or returns null.
				handler.sendEmptyMessage(66);
			}
		}).start();
	}

	/**
	 * In mode 1 the database user is posted first as the object of message 0, with the last
	 * network `attestationFailed` copied in. The network is queried as well when the row is
	 * missing or its attestation is -1. Other modes load the "youke" user and post 1 for the guest
	 * header.
	 */
	private void getUser2db() {
		new Thread(() -> {
			try {
				if (spu.loadIntPrefer("isTourist") == 1) {
					// 从数据库取回
					User dbUser = userBusiness.getUserById(userId);
					if (dbUser != null) {
						dbUser.setAttestationFaild(attestationFailed);
						handler.sendMessage(handler.obtainMessage(0, dbUser));
					}
					if (dbUser == null || dbUser.getAttestation() == -1) {
						// 网络取回
						User netUser = userBusiness.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0, NetworkDetector.note_Intent(context), context);
						if (netUser != null) {
							handler.sendMessage(handler.obtainMessage(0, netUser));
						}
					}
				} else {
					user = userBusiness.getUser("youke");
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();

	}

	/**
	 * Queries this month's points and stores "userId.remainder" in the "integral" preference for
	 * `initWidget` to parse.
	 */
	private void integral() {
		new Thread(() -> {
			try {
				String month_;
				// Pads single-digit months so the query month is always two digits: month 3
				// becomes "-03", month 11 stays "-11".
				if (month >= 10) {
					month_ = year + "-" + month;
				} else {
					month_ = year + "-0" + month;
				}
				Log.e("haha","month_::::" + month_);
				Integral bean = userBusiness.getIntegral2Http(userId, spu.loadStrPrefer("token"), month_);
				if (bean != null) {
					integralBean = bean;
				}
				spu.save("integral", userId + "." + integralBean.getIntegral_remain());
				handler.sendEmptyMessage(4);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();

	}

	private final String URL_SC = NetworkConfig.url("https://app.example/store/redeemnew?");

	/**
	 * Captures today's date and resets the unreached slots. It then loads the lit and gray icon
	 * arrays and fills `lists` with up to four achievement icons from the cached "ids" JSON.
	 */
	private void initDate() {
		Date date=new Date();			
		Calendar cal = Calendar.getInstance(); 
		cal.setTime(date);
		year = cal.get(Calendar.YEAR);						
		month = cal.get(Calendar.MONTH) + 1;					
		day = cal.get(Calendar.DAY_OF_MONTH);	
		
		resetUnReach();	
		
		Resources res = getResources();
        TypedArray typedArray = res.obtainTypedArray(R.array.achievement_icon_h);//获取资源数组下  iconId资源
        imgs_iconIds = new int[typedArray.length()];
        for (int i = 0; i < imgs_iconIds.length; i++) {
            // Falls back to the default lit icon when an array entry is not a resource.
            int resId = typedArray.getResourceId(i, R.drawable.icon_zsyh);
            imgs_iconIds[i]=resId;
        }
        typedArray.recycle();
        
        typedArray = res.obtainTypedArray(R.array.achievement_icon_g);//获取资源数组下  iconId资源
        gray_iconIds= new int[typedArray.length()];
        for (int i = 0; i < gray_iconIds.length; i++) {
            int resId = typedArray.getResourceId(i, R.drawable.icon_zsyh_g);
            gray_iconIds[i]=resId;
        }
        typedArray.recycle();
        
		String idsStr = spu.loadStrPrefer("ids");
		if (idsStr != "") {
			JSONArray jsonArray;
			try {
				// Each element holds a 1-based "ID" string. For example, "3" maps to index 2,
				// takes `imgs_iconIds[2]` and marks slot 2 in `unachieve` as -1 so the gray pass
				// skips it. An index outside the icon array uses the default lit icon. The loop
				// stops once four icons are collected.
				jsonArray = new JSONArray(idsStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					AchievementBean bean = new AchievementBean();
					String idString = jsonObject.optString("ID");
					if (idString != null) {
						int index = Integer.parseInt(idString) - 1;
						int resId = index >= 0 && index < imgs_iconIds.length ? imgs_iconIds[index] : R.drawable.icon_zsyh;

						bean.setLightRes(resId);
						lists.add(bean);
						unachieve.set(index, -1);
						if (lists.size() > 3)
							break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 添加灰色成就
		if (lists.size() < 4) {
			// Fills the remaining slots with gray icons for unreached ids in ascending order. For
			// example, if IDs 2 and 5 are lit, slots 0 and 2 add gray icons, giving four in total.
			for (int i = 0; i < unachieve.size(); i++) {
				if (unachieve.get(i) != -1) {
					AchievementBean achievementBean = new AchievementBean();
					int resId = i < gray_iconIds.length ? gray_iconIds[i]: R.drawable.icon_zsyh_g;
					achievementBean.setLightRes(resId);
					lists.add(achievementBean);
					if (lists.size() > 3) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Icons for the achievement row, at most four after a build. `initDate` appends without
	 * clearing; message 66 clears first.
	 */
	private final List<AchievementBean> lists = new ArrayList<>();

	/**
	 * Sixteen slots holding 1 to 16, where slot i stands for achievement ID i+1. A lit achievement
	 * sets its slot to -1.
	 */
	private final List<Integer> unachieve = new ArrayList<>();

	/**
	 * Must run before each rebuild; otherwise the -1 marks from the previous user would suppress
	 * gray icons.
	 */
	private void resetUnReach() {
		unachieve.clear();
		for (int i = 1; i < 17; i++) {
			unachieve.add(i);
		}
	}

	private int[] imgs_iconIds;
	private int[] gray_iconIds;
	private Integral integralBean;
	/**
	 * Taken from the last network profile and copied onto the database user in `getUser2db`.
	 */
	private String attestationFailed;
	// 0.用户信息 1.游客 3.认证结果 11.签名成功 -11.签名失败 66.成就
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		// Same lit-then-gray build as `initDate`, but from `user`'s achievement list. A null user
		// or list yields four gray icons.
		case 66:// 成就
			lists.clear();
			resetUnReach();
			List<AchievementBean> idlList = user != null ? user.getAchieveIdList() : null;
			for (int i = 0; idlList != null && i < idlList.size(); i++) {
				AchievementBean bean = new AchievementBean();
				int index = Integer.parseInt(idlList.get(i).getID()) - 1;
				int resId = index >= 0 && index < imgs_iconIds.length ? imgs_iconIds[index] : R.drawable.icon_zsyh;
				
				bean.setLightRes(resId);
				lists.add(bean);
				unachieve.set(index, -1);
				if (lists.size() > 3){
					break;
				}
			}
			
			// 添加灰色成就
			if (lists.size() < 4) {
				for (int i = 0; i < unachieve.size(); i++) {
					if (unachieve.get(i) != -1) {
						AchievementBean achievementBean = new AchievementBean();
						int resId = i < gray_iconIds.length ? gray_iconIds[i]: R.drawable.icon_zsyh_g;
						achievementBean.setLightRes(resId);
						lists.add(achievementBean);
						if (lists.size() > 3) {
							break;
						}
					}
				}
			}
			break;
			
		case 1:
			// Guest header: default avatar and the fixed guest nickname.
			user_portrait.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_me_default_head));
			user_nickname.setText("游客");
			break;
		case 3:
			// Code 2 stops polling, stores the invitation code and status locally and in the
			// database, then reloads only if the fragment is resumed. Code 3 shows the failed
			// badge and stops polling. Code 1 shows the review badge. Other codes change nothing.
			int attestation = msg.getData().getInt("attestation");
			String code = msg.getData().getString("code");
			if (attestation == 2) {
				context.stopService(new Intent(context, AttestationResultService.class));
				user.setAttestation(2);
				user.setInvitationCode(code);
				user.setUserID(spu.loadIntPrefer("userId"));
				try {
					userBusiness.update2dbById(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (isResumed()) {
					initData();
				}
			} else if (attestation == 3) {
				me_renzheng_iv.setImageResource(R.drawable.icon_status_3);
				me_renzheng_tv.setTextColor(Color.parseColor("#adb6bf"));
				me_renzheng_tv.setText("认证失败");
				user.setAttestation(3);
				context.stopService(new Intent(context, AttestationResultService.class));
			} else if (attestation == 1) {
				me_renzheng_iv.setImageResource(R.drawable.icon_status_4);
				me_renzheng_tv.setTextColor(Color.parseColor("#aeb6c1"));
				me_renzheng_tv.setText("审核中");
				user.setAttestation(1);
			}
			break;
		case 0:
			// A message object replaces `user`; message 0 sent without one reuses the field that
			// `getUser2Http` already set.
			if (msg.obj instanceof User) {
				user = (User) msg.obj;
			}
			// An avatar that is null, five characters or shorter, or "solvezo.png" falls back to
			// the bundled default head.
			if (user.getUserImg() == null || user.getUserImg().length() <= 5
					|| "solvezo.png".equals(user.getUserImg())) {
				user_portrait.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_me_default_head));
			} else {
				// Glide loads the avatar URL with the default head as placeholder and fallback.
				String res = FileSDcard.getDiskCacheDir(context,"head",userId+"").getAbsolutePath();
				GlideUtils.display(context, user_portrait, user.getUserImg(), R.drawable.icon_me_default_head);
			}
			// Shows the name, or the full name when the name is empty. A phone-shaped value is
			// masked through `settingphone`.
			if (user.getName() == null || user.getName().equals("")) {
				if (CheckUtils.isPhone(user.getFullName())) {
					CheckUtils.setTextViewData3(user_nickname, settingphone(user.getFullName()));
				} else {
					CheckUtils.setTextViewData3(user_nickname, user.getFullName());
				}

			} else {
				if (CheckUtils.isPhone(user.getName())) {
					CheckUtils.setTextViewData3(user_nickname, settingphone(user.getName()));
				} else {
					CheckUtils.setTextViewData3(user_nickname, user.getName());

				}
			}

			if (user.getGradeNum() != null && user.getGradeNum().length() > 0 &&
					user.getRankTitle() != null && user.getRankTitle().length() > 0) {
			}

			// Requires a non-null star count; an empty one leaves the previous label.
			if (!user.getStartNum().equals("")) {
				tv_star_number.setText(user.getStartNum() + "星成就>");
			}
			if(user.getUserinterest()!=null&&!user.getUserinterest().equals("null")&&user.getUserinterest().length()>0){
				me_user_motto_iv.setVisibility(View.VISIBLE);
			}else{
				me_user_motto_iv.setVisibility(View.VISIBLE);
			}

			// Taps on the header, store and attestation rows become active once a profile has been
			// applied.
			user_detail.setClickable(true);
			me_JifenStore_rl.setClickable(true);
			me_renzheng.setClickable(true);


			// Shows the invitation code unless it is null, empty or the literal "null".
			if (user.getInvitationCode() != null && !"".equals(user.getInvitationCode()) && !"null".equals(user.getInvitationCode()) ) {
				attestation_status_text.setText("邀请码 : " + user.getInvitationCode());
			}

			String userPhone = user.getUserPhone();
			// Stores whether a phone number is bound, for use by other screens.
			spu.save("isLinkPhone", userPhone != null && !userPhone.isEmpty());

				// Saves the attestation code under "Isattestation" and paints the badge for codes
				// 0 to 3. Any other code leaves the badge as it was.
				attestation = user.getAttestation();
				spu.save("Isattestation", user.getAttestation());//添加一个标识
				if(attestation == 0) {
					me_renzheng_iv.setImageResource(R.drawable.icon_status_2);
					me_renzheng_tv.setTextColor(Color.parseColor("#29b8ee"));
					me_renzheng_tv.setText("马上认证");
				}else if(attestation == 1){
					me_renzheng_iv.setImageResource(R.drawable.icon_status_4);
					me_renzheng_tv.setTextColor(Color.parseColor("#aeb6c1"));
					me_renzheng_tv.setText("审核中");
				}else if(attestation == 2){
					me_renzheng_iv.setImageResource(R.drawable.icon_status_1);
					me_renzheng_tv.setTextColor(Color.parseColor("#ffc34b"));
					me_renzheng_tv.setText("已认证");
				}else if(attestation == 3){
					me_renzheng_iv.setImageResource(R.drawable.icon_status_3);
					me_renzheng_tv.setTextColor(Color.parseColor("#adb6bf"));
					me_renzheng_tv.setText("认证失败");
				}


			// Same status parsing as the claim tap: exactly 0.1 shows claim failed, other
			// positives the doctor homepage, negatives under review, and 0, empty or unparseable
			// unclaimed.
			double nominationStatus =0.0 ;
			try {
				if (user!=null&&user.getNominationStatus() != null && !user.getNominationStatus().equals("")) {
					nominationStatus = Double.parseDouble(user.getNominationStatus());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if(nominationStatus>0.0){
				if(nominationStatus==0.1){
					me_renling_iv.setBackgroundResource(R.drawable.gdl_claim_0);
					me_renling_tv.setText("认领失败");
					me_renling_tv.setTextColor(Color.parseColor("#9b9b9b"));
				}else {
					me_renling_iv.setBackgroundResource(R.drawable.gdl_claim_1);
					me_renling_tv.setText("良医主页");
					me_renling_tv.setTextColor(Color.parseColor("#6bc6e8"));
				}
			}else if(nominationStatus<0) {
				me_renling_iv.setBackgroundResource(R.drawable.icon_status_4);
				me_renling_tv.setText("审核中");
				me_renling_tv.setTextColor(Color.parseColor("#9b9b9b"));
			}else {
				me_renling_iv.setBackgroundResource(R.drawable.gdl_claim_0);
				me_renling_tv.setText("未认领");
				me_renling_tv.setTextColor(Color.parseColor("#9b9b9b"));
			}

			// Polling for the review result runs only while the status is 1; it is stopped by a
			// final result, pause or hiding.
			if (user.getAttestation() == 1) {
				context.startService(new Intent(context, AttestationResultService.class));
			}
			break;
		case -11:
			Toast.makeText(context, "我的签名提交失败", Toast.LENGTH_SHORT).show();
			break;
		case 11:
			String interest = (String) msg.obj;
			// After a successful signature save, the edit icon is hidden and a toast confirms.
			me_user_motto_iv.setVisibility(View.GONE);
			Toast.makeText(context, "我的签名提交成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				try {
					me_renzheng_iv.setImageResource(R.drawable.icon_status_4);
					me_renzheng_tv.setTextColor(Color.parseColor("#aeb6c1"));
					me_renzheng_tv.setText("审核中");
					user.setAttestation(1);
					user.setUserID(spu.loadIntPrefer("userId"));
					userBusiness.update2dbById(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				try {
					me_renzheng_iv.setImageResource(R.drawable.icon_status_4);
					me_renzheng_tv.setTextColor(Color.parseColor("#aeb6c1"));
					me_renzheng_tv.setText("审核中");
					user.setAttestation(1);
					user.setUserID(spu.loadIntPrefer("userId"));
					userBusiness.update2dbById(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	private TextView attestation_status_text;

	/**
	 * Builds the share text. Mode 1 users with attestation 2 also get their invitation code. Every
	 * variant links to the share page with `zlpid` set to `userId`. The context is cast to
	 * `Activity`, and `userId` must be numeric, because the completion callback parses it on a
	 * worker thread to report the share.
	 */
	public static void showShare(final Context context,final String userId,SharedPreferenceUtil spu,final User user) {
		String s;
		if(spu.loadIntPrefer("isTourist") == 1){
			if(user.getAttestation()==2){
				s = "这里有超全的医学图谱、药库、题库，全免费！我的邀请码"+user.getInvitationCode()+"，注册填写即送200积分\nhttps://app.example/share/softsharing?zlpid="+userId;
			}else{
				s = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://app.example/share/softsharing?zlpid="+userId;
			}
		}else{
			s = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://app.example/share/softsharing?zlpid="+userId;
		}

		Bundle shareArguments = ShareUtil.createShareArguments(s,
				"下载医库，免费医学知识等你来看，从医，你就一定需要！",
				"https://app.example/share/softsharing?zlpid="+userId,
				"https://app.example/share/softsharing?zlpid="+userId,
				"https://app.example/uploadfiles/shareimg/icon_share.jpg",
				"", "", "", "", "", false);
		ShareUtil.shareTo((Activity) context, shareArguments, new ShareUtil.ShareCallback() {

			@Override
			public void onComplete(String platform_name, HashMap<String, Object> action_extras) {
				new Thread(() -> {
					CommonConnectionImpl.shareUback(Integer.parseInt(userId), user.getUsertoken(), context);
				}).start();
			}
		});
	}

	/**
	 * Mode 1 logs out of IM first. The login flag is then cleared and login opens with NEW_TASK
	 * and CLEAR_TASK, which empties the back stack; `isExit` is set in the extras.
	 */
	void changeUser(){
		// 未登录进入个人中心，切换用户
		if(spu.loadIntPrefer("isTourist") == 1) {
			IMHelper.getInstance().logout(true, null);
		}
		spu.save("isLogin", false);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isExit",true);
		FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
				"/login",bundle,null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	/**
	 * On confirmation it logs out of IM in mode 1, clears the login flag, and finishes every
	 * activity through `finishApp` plus the activity in `StringConstant`. It then tells the
	 * analytics agent that the process is ending.
	 */
	private void quitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("退出");
		builder.setMessage("退出医库，将收不到好友发来的消息");
		builder.setPositiveButton("确定",
				(dialog, which) -> {
					if(spu.loadIntPrefer("isTourist") == 1) {
						IMHelper.getInstance().logout(true, null);
					}
					spu.save("isLogin", false);
					BaseActivity.finishApp();
					if (!StringConstant.activity.isFinishing()) {
						StringConstant.activity.finish();
					}
					MobclickAgent.onKillProcess(context);
				});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	// 手机号隐藏中间位数
	public static String settingphone(String phone) {
		// Keeps the first three and last two of every 11-digit run and masks the six between; for
		// example, 13812345678 becomes 138******78. Strings without such a run come back
		// unchanged.
		String regexp = "(\\d{3})\\d{6}(\\d{2})";
		String replacement = "$1******$2";
		phone = phone.replaceAll(regexp, replacement);
		return phone;
	}

	@Override
	public boolean onCommonDialogButton(String actionTag, int clickedButton, Object extraData) {
		// Returns true for every tag, so other dialog tags count as handled but do nothing.
		if (actionTag.equals(ACTION_TAG_ATTESTATION)) {
			if (clickedButton == DialogInterface.BUTTON_POSITIVE) {
				AttestationActivity.startAttestation(requireActivity(), user);
			}
		}
		return true;
	}

	public String getPhoneBrand() {
		// Lower-cased manufacturer, or "unknown" when the build reports null or empty.
		String mobileManufacturer = Build.MANUFACTURER;
		if (mobileManufacturer != null && mobileManufacturer.length() > 0) {
			return mobileManufacturer.toLowerCase();
		} else {
			return "unknown";
		}
	}

	public boolean isHuaWei() {
		// True when the brand from `getPhoneBrand` contains any one of the four listed substrings.
		String phoneBrand = getPhoneBrand();
		if (phoneBrand.contains("HUAWEI") || phoneBrand.contains("OCE") || phoneBrand.contains("huawei") || phoneBrand.contains("honor")) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Maps user type codes 0 to 9 to their labels; any other code gives an empty string.
	 */
	public String getUserTypeStrByid(int type){
		String userType = "";
		switch (type) {
			case 0:
				userType = "医生";
				break;
			case 1:
				userType = "护士";
				break;
			case 2:
				userType = "医药行业";
				break;
			case 3:
				userType = "医学生";
				break;
			case 4:
				userType = "赔付宝用户";
				break;
			case 5:
				userType = "其他人群";
				break;
			case 6:
				userType = "实习医生";
				break;
			case 7:
				userType = "村医";
				break;
			case 8:
				userType = "技师";
				break;
			case 9:
				userType = "药师";
				break;
			default:
				userType = "";
				break;
		}
		return userType;
	}
}
