/*
 * Shows one case-competition activity's home page in a web view and gates its join and upload
 * buttons behind phone binding, real-name attestation and a per-activity permission check.
 * onViewCreated reads the activityid, gid and gname arguments, then runs initInstance, initWidget
 * and initData in that order; a worker thread fetches the home-page info and posts message 1 so
 * the template URL is loaded on the main thread. Every onResume re-reads attestation state from
 * preferences and refetches the user's permission bean. A join click records which button was
 * pressed and asks the view model for material progress, and the observer then routes by isshow,
 * status and way.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.AuthenticationActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ElectronicSignature2Activity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ElectronicSignature3Activity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ElectronicSignature4Activity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ElectronicSignatureActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.InformedConsentActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.QualificationProofActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcHomePageInfo;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.AslWxtsDialog;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.GoAttentationDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.DetailX5WebView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebSettings;

import java.net.URL;
import java.util.HashMap;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CaseAcFrg_1 extends Hilt_CaseAcFrg_1 implements View.OnClickListener {
	/**
	 * Tags stored in mCurrentJoinType so the material-progress observer knows which button started
	 * the pending fetch: this one for the join or picture-upload button, the next for the
	 * text-upload button.
	 */
	public static final String JOIN_CASE_TYPE_ACTIVITY = "jca";
	public static final String JOIN_CASE_TYPE_TEXT = "jct";
	private View view;
	private TextView timeIntroduce, time, diseaseIntroduce, diseaseInfo, rule, ruleInfo, stepsIntroduce, steps, name;
	private TextView downloadButton;
	private TextView joinMatch;
	private LinearLayout ll_opt;
	private LinearLayout ll_uppic;
	private LinearLayout ll_upwb;
	private String gname;
	private int activityid;
	private int gid;
	private MyDialog dialog;
	private CaseActivtyBusiness business;
	private CaseAcHomePageInfo data;
	private DefineProgressDialog progress;
	/**
	 * Compared with the result of sentEmailAdd2http; a result equal to 0 is treated as a
	 * successful send, and anything else, including -1 after an exception, as a failure.
	 */
	private final int last = 0;
	/**
	 * Image getter for Html.fromHtml: opens the source URL and decodes the stream into a drawable
	 * on the calling thread; any exception, such as a malformed URL or a failed read, returns
	 * null.
	 */
	final Html.ImageGetter imageGetter = source -> {
		Drawable drawable = null;
		URL url;
		try {
			url = new URL(source);
			drawable = Drawable.createFromStream(url.openStream(), "");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Bounds must be set before returning, because Html-rendered images are drawn inside their
		// bounds and a drawable without bounds has zero size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	};
	/**
	 * Given to worker threads and dialogs so they can post message codes; the codes 1, 2, 97 and
	 * 98 are handled in processHandlerMessage and any other code is ignored there.
	 */
	Handler handler = new WeakHandler(this);
	private DetailX5WebView webView;
	private ProgressBar progressBar;
	private String url = "";
	private String useremail;
	/**
	 * Stays -1 until a send finishes; the worker thread writes it and its finally block reads it.
	 */
	private int isSendOk = -1;
	private final String companytoken = "YOUR_COMPANY_TOKEN";
	private UserBusiness userBusiness;
	/**
	 * Chosen by the clicked button and read by message 2: 1 opens the case book route, any other
	 * value opens CaseTextUploadActivity.
	 */
	private int actype = 1;// 1:图文 2:文本
	private GoAttentationDialog attentationDialog;
	/**
	 * Loaded from the "Isattestation" preference; onClick branches on 0 to 3 only, so any other
	 * value makes a click do nothing.
	 */
	private int attestation;
	private boolean isBindPhone;
	private User user;
	/**
	 * Null until getUserPer's worker thread returns a bean; a click in that window only shows a
	 * loading toast.
	 */
	private PreBean preBean;
	
	private CaseIndexShowViewModel mCaseIndexShowViewModel;
	
	/**
	 * Minimum gap in milliseconds between two accepted clicks.
	 */
	private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second window is shared by all instances of this fragment and survives
     * the fragment being re-created.
     */
    private static long lastClickTime;

	//存储当前点击的按钮
	private String mCurrentJoinType = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Scoped to this fragment, so the view model and its LiveData outlive view re-creation and
		// configuration changes.
		mCaseIndexShowViewModel = new ViewModelProvider(this).get(CaseIndexShowViewModel.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Host activity kept as the context for dialogs, toasts and intents started later.
		this.context = getActivity();
		this.view = inflater.inflate(R.layout.ly_caseac_homepage, container, false);
		// Pan mode moves the window up for the keyboard instead of resizing the layout, so the
		// email field in the download dialog stays visible.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Arguments must be set; a missing int key reads as 0 and a missing gname as null, and gid
		// must be read before initWidget, which branches on it.
		this.activityid = getArguments().getInt("activityid");
		gid = getArguments().getInt("gid");
		gname = getArguments().getString("gname");
		
		LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
		// Observers are bound to the view lifecycle, so they are removed when the view is
		// destroyed and re-added on the next onViewCreated.
		mCaseIndexShowViewModel.getErrorInfo().observe(lifecycleOwner, errorInfo -> {
			if (errorInfo != null && errorInfo.stateMessage != null) {
				Toast.makeText(getContext(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
			}
		});
		
		// LiveData re-delivers its last value to a new observer; clearing mCurrentJoinType after
		// routing means a re-delivered value matches neither tag and does not open a screen twice.
		mCaseIndexShowViewModel.getMaterialProgress().observe(lifecycleOwner, materialProgress -> {
			if (materialProgress != null) {
				if (JOIN_CASE_TYPE_ACTIVITY.equals(mCurrentJoinType)) {
					joinCaseActivity();
				} else if (JOIN_CASE_TYPE_TEXT.equals(mCurrentJoinType)) {
					joinCaseText();
				}
				mCurrentJoinType = null;
			}
		});
		// Order matters: initInstance creates the business objects and progress dialog, initWidget
		// finds the views, and initData then uses business and userBusiness.
		initInstance();
		initWidget();
		initData();
	}

	/**
	 * Starts a new thread on each call, and onResume calls it every time; preBean is written on
	 * the worker thread and read on the main thread in onClick, and a null result keeps the
	 * earlier bean.
	 */
	private void getUserPer() {
		new Thread(() -> {
			// 获取用户病例大赛状态
			String value = "" + activityid;
			preBean = CasesConn.getUserUpDatePre(userId, token, value, "0");
			if (preBean != null) {
				handler.sendEmptyMessage(7);
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume so a change made on the attestation or phone screens applies as
		// soon as the user returns.
		attestation = SharedPreferenceUtil.getInstance(getActivity()).loadIntPrefer("Isattestation");
		isBindPhone = SharedPreferenceUtil.getInstance(getActivity()).loadBooleanPrefer("isLinkPhone");
		initStatus();
		getUserPer();
	}

	@Override
	protected void initData() {
		super.initData();
		getUseremail();
		// A result of 0 from note_Intent is treated as no network; only a toast is shown and the
		// page is not loaded.
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(() -> {
				try {
					// Exceptions are only printed, and a null result posts nothing, so in both
					// cases the web view stays empty.
					data = business.getHomepagInfo2httpV2(userId, token, activityid);
					if (data != null) {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		} else {
			Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Requires data to be non-null; it is reached only through message 1, which initData posts
	 * only after a non-null fetch.
	 */
	private void setViews() {
		url = data.getCasetempurl();
		loadUrl();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		business = CaseActivityBusinessImpl.getInstance(getActivity());
		userBusiness = UserBusinessImpl.getInstance(getActivity());
		progress = new DefineProgressDialog(context);
		progress.setCancelable(true);
		progress.setCanceledOnTouchOutside(false);
		attestation = SharedPreferenceUtil.getInstance(getActivity()).loadIntPrefer("Isattestation");
		isBindPhone = SharedPreferenceUtil.getInstance(getActivity()).loadBooleanPrefer("isLinkPhone");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		timeIntroduce = view.findViewById(R.id.caseac_time_introduce);
		time = view.findViewById(R.id.caseac_activity_time);
		diseaseIntroduce = view.findViewById(R.id.caseac_disease_introduce);
		diseaseInfo = view.findViewById(R.id.caseac_disease_info);
		rule = view.findViewById(R.id.caseac_activity_rule);
		ruleInfo = view.findViewById(R.id.caseac_activity_ruleinfo);
		stepsIntroduce = view.findViewById(R.id.caseac_steps_introduce);
		steps = view.findViewById(R.id.caseac_activity_steps);
		downloadButton = view.findViewById(R.id.my_download);
		downloadButton.setOnClickListener(this);
		name = view.findViewById(R.id.caseac_diseasename);
		joinMatch = view.findViewById(R.id.caseac_activity_join);
		joinMatch.setOnClickListener(this);
		ll_opt = view.findViewById(R.id.ll_opt);
		ll_uppic = view.findViewById(R.id.ll_uppic);
		ll_uppic.setOnClickListener(this);
		ll_upwb = view.findViewById(R.id.ll_upwb);
		ll_upwb.setOnClickListener(this);

		// Activity gid -99 shows the two-button bar for picture and text uploads instead of the
		// single join button.
		if (gid == -99) {
			joinMatch.setVisibility(View.GONE);
			ll_opt.setVisibility(View.VISIBLE);
		} else {
			joinMatch.setVisibility(View.VISIBLE);
			ll_opt.setVisibility(View.GONE);
		}

		progressBar = view.findViewById(R.id.caseac_homepage_pbar);
		webView = view.findViewById(R.id.caseac_homepage_web);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// The join button and the picture-upload button share one path: actype 1 and the
			// activity join tag.
			case R.id.caseac_activity_join:
			case R.id.ll_uppic:
				actype = 1;
				// Clicks less than a second after the previous one are dropped; for clicks at
				// 1000, 1500 and 2400 ms the gaps are 500 and 900, so both later clicks are
				// dropped, because each click, dropped or not, resets the timer.
				if (isFastClick()) {
					if (isBindPhone) {
						// 0 means not yet verified, 1 submitted and under review, 2 verified, 3
						// verification failed; only 2 goes on to the permission check.
						switch (attestation) {
							case 3:// 返回信息错误，请重新填写信息后进行验证

								attentationDialog = new GoAttentationDialog(context,
										"认证失败，请填写正确的信息后重新提交认证。", 0, handler);
								attentationDialog.show();
								break;
							case 0:// 未验证信息

								attentationDialog = new GoAttentationDialog(context,
										"请先进行实名认证。", 1, handler);
								attentationDialog.show();
								break;
							case 1:// 已提交，正在审核中

								Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT)
										.show();
								break;

							case 2:// 认证成功

								// A null bean means the permission fetch has not returned yet or
								// returned nothing.
								if (preBean != null) {
									if (preBean.isPerMission()) {
										mCurrentJoinType = JOIN_CASE_TYPE_ACTIVITY;
										// No routing happens here; the result arrives through the
										// material-progress observer, which reads the tag set just
										// before the fetch.
										mCaseIndexShowViewModel.fetchMaterialProgress(String.valueOf(userId), token, String.valueOf(activityid));
									} else {
										Toast.makeText(context, preBean.getMsg(), Toast.LENGTH_SHORT).show();
									}

								} else {
									Toast.makeText(context, "加载中", Toast.LENGTH_SHORT).show();
								}
								break;
						}
					} else {// 未进行手机号绑定

						// Without a bound phone the user is sent to attestation, with the same
						// prompt text as the not-verified case.
						attentationDialog = new GoAttentationDialog(context,
								"请先进行实名认证。", 0, handler);
						attentationDialog.show();
					}
				}

				break;
			case R.id.ll_upwb:
				// Same gating as the join button, but actype 2 and the text join tag.
				actype = 2;
				if (isFastClick()) {
					if (isBindPhone) {
						switch (attestation) {
							case 3:// 返回信息错误，请重新填写信息后进行验证

								attentationDialog = new GoAttentationDialog(context, "认证失败，请填写正确的信息后重新提交认证。",
										0, handler);
								attentationDialog.show();
								break;
							case 0:// 未验证信息

								attentationDialog = new GoAttentationDialog(context,
										"请先进行实名认证。", 1, handler);
								attentationDialog.show();
								break;
							case 1:// 已提交，正在审核中

								Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT)
										.show();
								break;

							case 2:// 认证成功

								if (preBean != null) {
									if (preBean.isPerMission()) {
										mCurrentJoinType = JOIN_CASE_TYPE_TEXT;
										mCaseIndexShowViewModel.fetchMaterialProgress(String.valueOf(userId), token, String.valueOf(activityid));

									} else {
										Toast.makeText(context, preBean.getMsg(), Toast.LENGTH_SHORT).show();
									}

								} else {
									Toast.makeText(context, "加载中", Toast.LENGTH_SHORT).show();
								}
								break;
						}
					} else {// 未进行手机号绑定

						attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 0,
								handler);
						attentationDialog.show();
					}
				}

				break;
			case R.id.my_download:
				// Shown through the child fragment manager so that MyDialog's getParentFragment
				// returns this fragment, which its onCreateDialog casts to CaseAcFrg_1.
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				dialog = new MyDialog();
				// Not cancelable, so the dialog closes only through its cancel button or after a
				// send attempt finishes.
				dialog.setCancelable(false);
				dialog.show(transaction, "dialog");
				break;
		}
	}
	
	/**
	 * Reads the latest material progress: isshow 1 shows the tips dialog once the home-page info
	 * has loaded, 0 shows a no-permission toast, and any other value is treated as a network
	 * failure.
	 */
	private void joinCaseText() {
		MaterialProgress responseBean = mCaseIndexShowViewModel.getMaterialProgress().getValue();
		if (responseBean == null) {
			return;
		}
		int isshow = responseBean.getIsshow();
		if (isshow == 1) {// 有权限进行上传  1-有权限进行上传
			if (data == null) {
				Toast.makeText(context, "加载中", Toast.LENGTH_SHORT).show();
				return;
			}
			new AslWxtsDialog(context, data.getTips(), handler).show();
		} else if (isshow == 0) {// 无权限进行上传  0-无权限进行上传
			Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
		} else {//网络错误
			Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Status picks the next registration step: 0 consent, 1 authentication, 2 qualification proof,
	 * 3 electronic signature chosen by way, 4 done; statuses outside 0 to 4 do nothing. For
	 * example, isshow 1, status 3 and way 5 open ElectronicSignature3Activity.
	 */
	private void joinCaseActivity() {
		MaterialProgress responseBean = mCaseIndexShowViewModel.getMaterialProgress().getValue();
		if (responseBean == null) {
			return;
		}
		int isshow = responseBean.getIsshow();
		int status = responseBean.getStatus();
		int way = responseBean.getWay();
		if (isshow == 1) {// 有权限进行上传  1-有权限进行上传
			if (status == 0) {// 未签署知情同意书
				Intent intent1 = new Intent(context, InformedConsentActivity.class);
				intent1.putExtra("waytype", way);
				intent1.putExtra("isCaseAcFrg", true);
				intent1.putExtra("gid", gid);
				intent1.putExtra("gname", gname);
				intent1.putExtra("activityid", activityid);
				// Every step screen gets the same extras; isBatch false with an empty caseid
				// starts a single new case, not a batch.
				intent1.putExtra("isBatch", false);
				intent1.putExtra("caseid", "");
				startActivity(intent1);
			} else if (status == 1) {// 未认证

				Intent intent1 = new Intent(context, AuthenticationActivity.class);
				intent1.putExtra("waytype", way);
				intent1.putExtra("isCaseAcFrg", true);
				intent1.putExtra("gid", gid);
				intent1.putExtra("gname", gname);
				intent1.putExtra("activityid", activityid);
				intent1.putExtra("isBatch", false);
				intent1.putExtra("caseid", "");
				startActivity(intent1);
			} else if (status == 2) {// 还未上传资质证明照片

				Intent intent1 = new Intent(context, QualificationProofActivity.class);
				intent1.putExtra("waytype", way);
				intent1.putExtra("isCaseAcFrg", true);
				intent1.putExtra("gid", gid);
				intent1.putExtra("gname", gname);
				intent1.putExtra("activityid", activityid);
				intent1.putExtra("isBatch", false);
				intent1.putExtra("caseid", "");
				startActivity(intent1);
			} else if (status == 3) {// 未进行报名电子签名相关信息补录
				// Way picks the signature screen: 3 or 4 open ElectronicSignature2Activity, 1 or 2
				// ElectronicSignatureActivity, 5 the third, 6 the fourth, and any other value
				// counts as no permission.
				if (way == 3 || way == 4) {// 两种不同activity模板
					Intent intent1 = new Intent(context, ElectronicSignature2Activity.class);
					intent1.putExtra("waytype", way);
					intent1.putExtra("isCaseAcFrg", true);
					intent1.putExtra("gid", gid);
					intent1.putExtra("gname", gname);
					intent1.putExtra("activityid", activityid);
					intent1.putExtra("isBatch", false);
					intent1.putExtra("caseid", "");
					startActivity(intent1);
				} else if (way == 1 || way == 2) {
					Intent intent1 = new Intent(context, ElectronicSignatureActivity.class);
					intent1.putExtra("waytype", way);
					intent1.putExtra("isCaseAcFrg", true);
					intent1.putExtra("gid", gid);
					intent1.putExtra("gname", gname);
					intent1.putExtra("activityid", activityid);
					intent1.putExtra("isBatch", false);
					intent1.putExtra("caseid", "");
					startActivity(intent1);
				} else if (way == 5) {
					Intent intent1 = new Intent(context, ElectronicSignature3Activity.class);
					intent1.putExtra("waytype", way);
					intent1.putExtra("isCaseAcFrg", true);
					intent1.putExtra("gid", gid);
					intent1.putExtra("gname", gname);
					intent1.putExtra("activityid", activityid);
					intent1.putExtra("isBatch", false);
					intent1.putExtra("caseid", "");
					startActivity(intent1);
				} else if (way == 6) {
					Intent intent1 = new Intent(context, ElectronicSignature4Activity.class);
					intent1.putExtra("waytype", way);
					intent1.putExtra("isCaseAcFrg", true);
					intent1.putExtra("gid", gid);
					intent1.putExtra("gname", gname);
					intent1.putExtra("activityid", activityid);
					intent1.putExtra("isBatch", false);
					intent1.putExtra("caseid", "");
					startActivity(intent1);
				} else {
					Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
				}

			} else if (status == 4) {// 报名已完成

				// With gid -99, a finished registration shows the tips dialog instead of opening
				// the case book.
				if (gid == -99) {
					new AslWxtsDialog(context, data.getTips(), handler).show();
				} else {

					String yzhUrl = responseBean.getYzhUrl();
					int signYZH = responseBean.getSignYZH();
					Uri uri = null;
					// The web route is used only when signYZH is 2 and a URL is present; a parse
					// exception leaves uri null, so the case book route is used instead.
					if (signYZH == 2 && yzhUrl != null) {
						try {
							uri = Uri.parse(yzhUrl);
						} catch (Exception e) {
							uri = null;
						}
					}

					if (uri != null) {
						// 跳内部webview
						Intent intent = new Intent();
						intent.putExtra("url", uri.toString());
						intent.putExtra("extra_with_cache",false);
						// The user agent is built from the device maker, model, user id and user
						// name.
						intent.putExtra("uaInfo", "yzh-android-"+ Build.MANUFACTURER + "-" + Build.MODEL+ "-" + userId + "-" + userName + "-8.72-");
						intent.putExtra("uid", userId);
						intent.putExtra("disableBack", true);
						intent.putExtra("ver", "8.72");
						FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/simple", intent.getExtras());

					} else {
						Intent intent = new Intent();
						intent.putExtra("isCaseAcFrg", true);
						intent.putExtra("gid", gid);
						intent.putExtra("gname", gname);
						intent.putExtra("activityid", activityid);
						FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/case/book/main"
								, intent.getExtras());
					}

				}
			}
		} else if (isshow == 0) {// 无权限进行上传  0-无权限进行上传
			Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
		} else {//网络错误
			Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles 98 (go to attestation), 97 (route by material progress), 2 (open an upload screen)
	 * and 1 (home-page info loaded); other codes are ignored.
	 */
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 98:
				// With a bound phone, attestation opens with request code 1, whose result is
				// handled in onActivityResult; otherwise the phone-modify route gets the user
				// loaded by getUseremail.
				if (isBindPhone) {
					Intent intent = new Intent(context, AttestationActivity.class);
					intent.putExtra("reset", true);
					startActivityForResult(intent, 1);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					bundle.putBoolean("isModify", false);
					bundle.putBoolean("toAttes", true);
					FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/me/phone/modify", bundle);
				}
				break;

			case 97:
				// Repeats joinCaseActivity's routing, but without the isBatch and caseid extras
				// and with status 4 always opening the case book; a null value returns before the
				// break.
				MaterialProgress responseBean = mCaseIndexShowViewModel.getMaterialProgress().getValue();
				if (responseBean == null) {
					return;
				}
				int isshow = responseBean.getIsshow();
				int status = responseBean.getStatus();
				int way = responseBean.getWay();
				if (isshow == 1) {// 有权限进行上传  1-有权限进行上传
					if (status == 0) {// 未签署知情同意书
						Intent intent1 = new Intent(context, InformedConsentActivity.class);
						intent1.putExtra("waytype", way);
						intent1.putExtra("isCaseAcFrg", true);
						intent1.putExtra("gid", gid);
						intent1.putExtra("gname", gname);
						intent1.putExtra("activityid", activityid);
						startActivity(intent1);
					} else if (status == 1) {// 未认证

						Intent intent1 = new Intent(context, AuthenticationActivity.class);
						intent1.putExtra("waytype", way);
						intent1.putExtra("isCaseAcFrg", true);
						intent1.putExtra("gid", gid);
						intent1.putExtra("gname", gname);
						intent1.putExtra("activityid", activityid);
						startActivity(intent1);
					} else if (status == 2) {// 还未上传资质证明照片

						Intent intent1 = new Intent(context, QualificationProofActivity.class);
						intent1.putExtra("waytype", way);
						intent1.putExtra("isCaseAcFrg", true);
						intent1.putExtra("gid", gid);
						intent1.putExtra("gname", gname);
						intent1.putExtra("activityid", activityid);
						startActivity(intent1);
					} else if (status == 3) {// 未进行报名电子签名相关信息补录
						if (way == 3 || way == 4) {// 两种不同activity模板
							Intent intent1 = new Intent(context, ElectronicSignature2Activity.class);
							intent1.putExtra("waytype", way);
							intent1.putExtra("isCaseAcFrg", true);
							intent1.putExtra("gid", gid);
							intent1.putExtra("gname", gname);
							intent1.putExtra("activityid", activityid);
							startActivity(intent1);
						} else if (way == 1 || way == 2) {

							Intent intent1 = new Intent(context, ElectronicSignatureActivity.class);
							intent1.putExtra("waytype", way);
							intent1.putExtra("isCaseAcFrg", true);
							intent1.putExtra("gid", gid);
							intent1.putExtra("gname", gname);
							intent1.putExtra("activityid", activityid);
							startActivity(intent1);
						} else if (way == 5) {
							Intent intent1 = new Intent(context, ElectronicSignature3Activity.class);
							intent1.putExtra("waytype", way);
							intent1.putExtra("isCaseAcFrg", true);
							intent1.putExtra("gid", gid);
							intent1.putExtra("gname", gname);
							intent1.putExtra("activityid", activityid);
							startActivity(intent1);
						} else if (way == 6) {
							Intent intent1 = new Intent(context, ElectronicSignature4Activity.class);
							intent1.putExtra("waytype", way);
							intent1.putExtra("isCaseAcFrg", true);
							intent1.putExtra("gid", gid);
							intent1.putExtra("gname", gname);
							intent1.putExtra("activityid", activityid);
							startActivity(intent1);
						} else {
							Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
						}

					} else if (status == 4) {// 报名已完成
						Intent intent = new Intent();
						intent.putExtra("isCaseAcFrg", true);
						intent.putExtra("gid", gid);
						intent.putExtra("gname", gname);
						intent.putExtra("activityid", activityid);
						FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/case/book/main"
								, intent.getExtras());
					}
				} else if (isshow == 0) {// 无权限进行上传  0-无权限进行上传
					Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
				} else {//网络错误
					Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
				}
				break;

			case 2:
				// Message 2 opens the case book route for the picture flow (actype 1), otherwise a
				// new text case in CaseTextUploadActivity.
				if (actype == 1) {
					Intent intent = new Intent();
					intent.putExtra("isCaseAcFrg", true);
					intent.putExtra("gid", gid);
					intent.putExtra("gname", gname);
					intent.putExtra("activityid", activityid);
					FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/case/book/main"
							, intent.getExtras());
				} else {
					Intent intent = new Intent(context, CaseTextUploadActivity.class);
					intent.putExtra("isCreate", true);
					intent.putExtra("activityid", activityid);
					startActivity(intent);
				}


				break;
			// Posted by initData after a non-null home-page fetch.
			case 1:
				setViews();
				break;
		}
	}

	private void takePhotos() {

	}

	/**
	 * Checks for an empty address first, then the format with CheckUtils.isEmail; only a valid
	 * address shows the progress dialog and starts the send thread.
	 */
	private void sendEmailAddress(final String email) {
		if ("".equals(email) || email.length() <= 0) {
			Toast.makeText(context, "请填写你的邮箱", Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (!CheckUtils.isEmail(email)) {
				Toast.makeText(context, "请填写正确邮箱!", Toast.LENGTH_SHORT).show();
				return;
			} else {
				progress.show();
				new Thread(() -> {
					try {
						isSendOk = business.sentEmailAdd2http(email, companytoken);
					} catch (Exception e) {
						isSendOk = -1;
						e.printStackTrace();
					} finally {
						// The finally block runs after both success and exception; both outcomes
						// hide the progress dialog and close the email dialog on the UI thread,
						// and are skipped if the activity is gone or finishing.
						if (isSendOk == last) {
							FragmentActivity activity = getActivity();
							if (activity != null && !activity.isFinishing()) {
								activity.runOnUiThread(() -> {
									progress.hide();
									dialog.dismiss();
									Toast.makeText(context, "成功获取，请到你的邮箱确认吧", Toast.LENGTH_SHORT).show();
								});
							}
						} else {
							FragmentActivity activity = getActivity();
							if (activity != null && !activity.isFinishing()) {
								activity.runOnUiThread(() -> {
									progress.hide();
									dialog.dismiss();
									Toast.makeText(context, "你可以再试一试，或者填写别的邮箱", Toast.LENGTH_SHORT).show();
								});
							}
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Loads the user synchronously by id; on a null result or an exception useremail keeps its
	 * earlier value, and the user field is also what message 98 passes on.
	 */
	private void getUseremail() {
		try {
			user = userBusiness.getUserById(userId);
			if (user == null)
				return;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (user != null)
				useremail = user.getUseremail();
		}
	}

	/**
	 * Static nested dialog so the framework can re-create it; it reaches its host through
	 * getParentFragment, which depends on it being shown with the child fragment manager.
	 */
	public static class MyDialog extends DialogFragment {
		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.ly_caseac_dnloaddialog, null);
			TextView cancel =  v.findViewById(R.id.mydialog_cancel);
			TextView confirm =  v.findViewById(R.id.mydialog_confirm);
			final EditText edit =  v.findViewById(R.id.mydialog_edit);
			// shown by the case book's fragment, whose user's email it offers and sends
			CaseAcFrg_1 frg = (CaseAcFrg_1) getParentFragment();
			// Prefills the field only when the host has a non-empty email.
			if (!"".equals(frg.useremail) && frg.useremail != null) {
				edit.setText(frg.useremail);
			}
			cancel.setOnClickListener(v1 -> dismiss());
			// Sends the trimmed text; the dialog stays open until the send thread's result closes
			// it.
			confirm.setOnClickListener(v12 -> frg.sendEmailAddress(edit.getText().toString().trim()));
			return new AlertDialog.Builder(getActivity()).setView(v).create();
		}
	}

	public static boolean isFastClick() {
		boolean flag = true;
		long time = System.currentTimeMillis();
		long code = time - lastClickTime;
		if (code < MIN_CLICK_DELAY_TIME) {
			flag = false;
		}
		lastClickTime = time;
		return flag;
	}

	/**
	 * 加载Url
	 *
	 */
	private void loadUrl() {
		WebSettings s = webView.getSettings();

		if (!url.contains("://")) {
			url = "https://" + url;
		}

		if (url.contains("meditool")) {
			s.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
		}
		// Registered before loadUrl so the page's scripts can call the bridge under
		// "imagelistener" from the first load; only methods annotated with JavascriptInterface are
		// callable.
		webView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
		webView.loadUrl(url);
	}


	/**
	 * The page reports through getPosition which image index goes with each key pos; openImage
	 * looks that index up, using 0 for an unknown key. For example, getPosition(3, 7) and then
	 * openImage(urls, 7) opens the viewer at index 3, while openImage(urls, 8) opens it at 0.
	 */
	private class MyJavascriptInterface {
		private final HashMap<Integer, Integer> hashMap = new HashMap<>();
		private final Context context;
		int position;

		public MyJavascriptInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String img, int pos) {
			Intent intent = new Intent();
			intent.putExtra("urls", img);
			if (hashMap.get(pos) == null) {
				position = 0;
			} else {
				position = hashMap.get(pos);
			}
			intent.putExtra("position", position);
			intent.setClass(context, WebviewPicViewActivity.class);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void getPosition(int position, int pos) {
			this.position = position;
			hashMap.put(pos, position);
		}

		@JavascriptInterface
		public void getVideoUrl(final String url) {
			Intent intent = new Intent();
			intent.putExtra("url", url);
			FeatureRouter.getInstance().startFeatureComponent(CaseAcFrg_1.this.requireActivity(), "/web/x5/main"
					, intent.getExtras());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result is ignored, so the stored attestation state is unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1:
				// Request 1 comes from message 98; a successful return saves state 1, so the next
				// join click shows the under-review toast instead of another prompt.
				SharedPreferenceUtil.getInstance(getActivity()).save("Isattestation", 1);
				attestation = 1;
				break;
		}
	}

	private void initStatus() {

	}
}
