/*
 * Shows the signed-in user's own page in the doctor-ranking feature and picks its layout from the
 * user's claim and nomination state. onViewCreated runs initInstance, initWidget and initData in
 * that order; initData starts getMatchData on a worker thread. Message 1 stores the nomination
 * counts, the first matched doctor and the "maybe know" list, then starts getUser2Http. Message 2
 * chooses between the unclaimed and claimed layouts from the user's nomination status. Fields are
 * written by worker threads and read by processHandlerMessage. Screens opened from clicks report
 * back through onActivityResult, which reloads through initData for most request codes.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.ClaimMySelfActivity;
import com.solvezo.zhenlipai.activity.home.gdl.GDLMaybeKnowActivity;
import com.solvezo.zhenlipai.activity.home.gdl.GDLMeMyVisitorActivity;
import com.solvezo.zhenlipai.activity.home.gdl.NomainteOtherAddSkillActivity;
import com.solvezo.zhenlipai.activity.home.gdl.NominationsActivity;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLMemaybeKnowAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLMeBean;
import com.solvezo.zhenlipai.common.entites.GDLMeDongtai;
import com.solvezo.zhenlipai.common.entites.GDLMemaybeKnow;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.GoAttentationDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One switch on the view id serves every view registered with setOnClickListener(this). Screens
 * started here and in processHandlerMessage use request codes 1 to 9, which onActivityResult maps
 * back to a reload or a local view change.
 */
public class GDLMeFragment3 extends BaseFragment implements View.OnClickListener {
	private RelativeLayout mainLayout;
	
	private DefineProgressDialog progressDialog;
	private GDLBusiness gdlBusiness;
	/**
	 * Filled by the worker thread in getMatchData and read only when message 1 is handled.
	 */
	private GDLMeBean gdlMeBean;
	/**
	 * Replaced by the bean's list on each load; only its first element is used, as gdl.
	 */
	private List<GDL> doctors = new ArrayList<GDL>();
	/**
	 * Taken from the bean on message 1; stays null until then. setClaimedStateView hides the
	 * activity row and visitor badge when it is null.
	 */
	private GDLMeDongtai meDongtai;
	/**
	 * Result of the self-nomination request. A positive value is a doctor id, -3 to -6 select
	 * specific toasts in message 3, and 0 is set when the request throws.
	 */
	private int docid;
	private ProgressBar progressBar;
	private UserBusiness userBusiness;
	
	/**
	 * Built in initInstance with the initial empty memaybeKnowList; later lists reach it through
	 * replaceData, and single items leave through remove.
	 */
	private GDLMemaybeKnowAdapter memaybeKnowAdapter;
	private List<GDLMemaybeKnow> memaybeKnowList_all = new ArrayList<GDLMemaybeKnow>();//所有可能认识的列表
	private List<GDLMemaybeKnow> memaybeKnowList = new ArrayList<GDLMemaybeKnow>();//显示在“我们觉得你可能认识一看列表”
	
	//是否实名认证状态
	private int attestation;
	/**
	 * Read from preferences in onResume; decides in message 98 whether to open the attestation
	 * screen or the phone-binding screen.
	 */
	private boolean isBindPhone;
	
	/**
	 * Id of the first matched doctor; stays 0 if no load has returned a doctor. It is passed to
	 * the doctor info screen and built into the QR image address.
	 */
	private int gdlId;
	private GDL gdl;
	/**
	 * Loaded in initData and sent with the claims request. The onClick paths for the activity row
	 * and visitor row overwrite the stored value, so the next load sends the newer time.
	 */
	private long updateTime;
	
	 /**
	  * Worker threads here report through this handler with codes 1, 2 and 3, and
	  * processHandlerMessage switches on msg.what. In the code shown, the adapter and
	  * GoAttentationDialog are its only other holders, so codes 4 and 98 come from them.
	  */
	 Handler handler=new WeakHandler(this);
	 
	 
	 
	 
		/**
		 * Starts non-clickable; the under-review and matched views enable it, and the failed view
		 * disables it again.
		 */
		private LinearLayout meInfoLayout;//未认领状态布局
		
		private TextView nameTv;
		private TextView scoreTv,scoreTv2;
		private TextView depTv;
		private TextView jobtitleTv;
		private TextView hospitalTv;
		private CircleHeadView headIv;
		private TextView goClaim;//认领
		private TextView stateTv;
		private RelativeLayout dongTaiLayout;//动态布局
		private CircleHeadView dongTaiHeadIv;
		private TextView dongTaiTv;
		private TextView nominateSelf,goClaim2;
		private TextView claimNoGo;
		
		//要显示提名数的布局
		private LinearLayout mynominateLayout;
		private LinearLayout mynominateDocLayout;
		private LinearLayout mynominateHosLayout;
		private TextView mynominateTv;
		private TextView mynominateTv_;
		private TextView mynominateTv_hosnum;
		/**
		 * Together with mynominateNum_hospital, chooses one of the four row layouts in
		 * setMynominationShow.
		 */
		private int mynominateNum;//用户 提名的数
		private int mynominateNum_hospital;//我的医院 提名的数
		
		private TextView claimYesGo;
		
		private RoundCornerImageView headIv2;
		private TextView nameTv2;
		private TextView depTv2;
		private TextView jobtitleTv2;
		private TextView hospitalTv2;
		private ImageView QRcodeIv;
		
		/**
		 * After message 2, exactly one of layout1 and layout2 is visible; only the claimed state
		 * shows layout2.
		 */
		private RelativeLayout layout1;//未认领
		private LinearLayout layout2;//已认领
		//已认领
		private LinearLayout meInfoLayout2;
		private RelativeLayout dongTaiLayout2;
		private CircleHeadView dongTaiHeadIv2;
		private TextView dongTaiTv2;
		
		private GridView gridView;
		
		private RelativeLayout gdl_me_visitor_rl;
		private ImageView gdl_me_visitor_iv;
		
		private RelativeLayout gdl_me_nomination_rl;
		private RelativeLayout gdl_me_maybeknow_rl;
		
		private User user;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // attachToRoot is false, so the container adds the view itself; the root is kept so
		 // initWidget can look up child views.
		 mainLayout = (RelativeLayout) inflater.inflate(R.layout.gdl_me_fragment3, container, false);
		 return mainLayout;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The order matters. initInstance creates the adapter that initWidget attaches to the
		// grid, and initData goes last because its results update those views.
		super.onViewCreated(view, savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		gdlBusiness = GDLBusinessImpl.getInstance(context);
		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在处理");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		
		// The adapter gets the same handler, so it can send message 4 when an item is removed from
		// the grid.
		memaybeKnowAdapter = new GDLMemaybeKnowAdapter(handler,context, userId, token, R.layout.gdl_me_maybeknow_item, memaybeKnowList);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, so a change made on another screen is seen before the next
		// click. onResume runs after onViewCreated, so both values are set before the user can tap
		// anything.
		attestation = SharedPreferenceUtil.getInstance(getActivity())
				.loadIntPrefer("Isattestation");
		isBindPhone = SharedPreferenceUtil.getInstance(getActivity())
				.loadBooleanPrefer("isLinkPhone");
	}
	
	
	
	@Override
	 protected void initWidget() {
		 super.initWidget();
		 
		 View back_iv = mainLayout.findViewById(R.id.gdl_me_back_iv);
			// The back view is optional in the layout; without the null check, a layout lacking it
			// would crash here.
			if(back_iv!=null){
				back_iv.setOnClickListener((v) -> requireActivity().finish());
			}
			progressBar = (ProgressBar) mainLayout.findViewById(R.id.gdl_me_progressbar);
			
			layout1 = (RelativeLayout) mainLayout.findViewById(R.id.layout1);
			meInfoLayout = (LinearLayout) mainLayout.findViewById(R.id.gdl_me_info);
			meInfoLayout.setOnClickListener(this);
			// Not clickable until the state views decide otherwise. Its listener is still
			// registered so that setClickable(true) is enough to enable it.
			meInfoLayout.setClickable(false);
			headIv = (CircleHeadView) mainLayout.findViewById(R.id.gdl_me_headiv);
			scoreTv = (TextView) mainLayout.findViewById(R.id.gdl_me_score);
			nameTv = (TextView) mainLayout.findViewById(R.id.gdl_me_name);
			depTv = (TextView) mainLayout.findViewById(R.id.gdl_me_dep);
			jobtitleTv = (TextView) mainLayout.findViewById(R.id.gdl_me_jobtitle);
			hospitalTv = (TextView) mainLayout.findViewById(R.id.gdl_me_hospital);
			goClaim = (TextView) mainLayout.findViewById(R.id.gdl_me_goclaim);
			goClaim.setOnClickListener(this);
			stateTv = (TextView) mainLayout.findViewById(R.id.gdl_me_state);
			dongTaiLayout = (RelativeLayout) mainLayout.findViewById(R.id.gdl_me_dongtai_ll);
			dongTaiLayout.setOnClickListener(this);
			dongTaiHeadIv = (CircleHeadView) mainLayout.findViewById(R.id.gdl_me_dongtai_headiv);
			dongTaiTv = (TextView) mainLayout.findViewById(R.id.gdl_me_dongtai_tv);
			nominateSelf = (TextView) mainLayout.findViewById(R.id.gdl_me_nomination);
			nominateSelf.setOnClickListener(this);
			claimNoGo = (TextView) mainLayout.findViewById(R.id.gdl_me_noclaim_golist);
			claimNoGo.setOnClickListener(this);
			mynominateLayout= (LinearLayout) mainLayout.findViewById(R.id.gdl_me_mynomination_layout);//提名
			mynominateLayout.setOnClickListener(this);
			mynominateDocLayout = (LinearLayout) mainLayout.findViewById(R.id.gdl_me_mynomination_doctor_layout);
			mynominateHosLayout = (LinearLayout) mainLayout.findViewById(R.id.gdl_me_mynomination_hospital_layout);
			mynominateTv = (TextView) mainLayout.findViewById(R.id.gdl_me_mynomination);
			mynominateTv_ = (TextView) mainLayout.findViewById(R.id.gdl_me_mynomination_);
			mynominateTv_hosnum = (TextView) mainLayout.findViewById(R.id.gdl_me_mynomination_hospitalnum_tv);
			claimYesGo = (TextView) mainLayout.findViewById(R.id.gdl_me_claim_golist);
			claimYesGo.setOnClickListener(this);
			
			layout2 = (LinearLayout) mainLayout.findViewById(R.id.layout2);
			meInfoLayout2 = (LinearLayout) mainLayout.findViewById(R.id.gdl_me_info2);
			meInfoLayout2.setOnClickListener(this);
			headIv2 = (RoundCornerImageView) mainLayout.findViewById(R.id.gdl_me_headiv2);
			scoreTv2 = (TextView) mainLayout.findViewById(R.id.gdl_me_score2);
			nameTv2 = (TextView) mainLayout.findViewById(R.id.gdl_me_name2);
			depTv2 = (TextView) mainLayout.findViewById(R.id.gdl_me_dep2);
			jobtitleTv2 = (TextView) mainLayout.findViewById(R.id.gdl_me_jobtitle2);
			hospitalTv2 = (TextView) mainLayout.findViewById(R.id.gdl_me_hospital2);
			QRcodeIv = (ImageView) mainLayout.findViewById(R.id.gdl_me_qrcode_iv);
			dongTaiLayout2 = (RelativeLayout) mainLayout.findViewById(R.id.gdl_me_dongtai_ll2);
			dongTaiLayout2.setOnClickListener(this);
			dongTaiHeadIv2 = (CircleHeadView) mainLayout.findViewById(R.id.gdl_me_dongtai_headiv2);
			dongTaiTv2 = (TextView) mainLayout.findViewById(R.id.gdl_me_dongtai_tv2);
			
			gdl_me_visitor_rl = (RelativeLayout) mainLayout.findViewById(R.id.gdl_me_visitor_rl);
			gdl_me_visitor_rl.setOnClickListener(this);
			gdl_me_visitor_iv = (ImageView) mainLayout.findViewById(R.id.gdl_me_visitor_iv);
			
			gdl_me_nomination_rl = (RelativeLayout) mainLayout.findViewById(R.id.gdl_me_nomination_rl);
			gdl_me_nomination_rl.setOnClickListener(this);
			gdl_me_maybeknow_rl= (RelativeLayout) mainLayout.findViewById(R.id.gdl_me_maybeknow_rl);
			gdl_me_maybeknow_rl.setOnClickListener(this);
			gridView = (GridView) mainLayout.findViewById(R.id.gridview);
			// The adapter must already exist, which initInstance guarantees by running first.
			gridView.setAdapter(memaybeKnowAdapter);
			goClaim2= (TextView) mainLayout.findViewById(R.id.gdl_me_claim_golist2);
			goClaim2.setOnClickListener(this);
	 }
	 
	 @Override
	 protected void initData() {
		 super.initData();
		 // Must run before getMatchData because the request sends this value; a reload from
		 // onActivityResult re-reads it the same way.
		 updateTime = spu.loadLongPrefer("gdl_dongtai_updatetime");//请求网络前需要加这个，获取本地已被查看过的动态的发布时间
			getMatchData();
	 }
	 
	

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.gdl_me_goclaim:
			case R.id.gdl_me_info:
			case R.id.gdl_me_info2:
				// Only the id is set on this GDL. If no doctor was matched, gdlId is 0 and the
				// info screen receives id 0. The Intent is used only to turn the extra into a
				// Bundle for the router, with request code 1.
				GDL gdl = new GDL();
				gdl.setId(gdlId);
				Intent intent = new Intent();
				intent.putExtra("doctor", gdl);
				FeatureRouter.getInstance().startComponentForResult(GDLMeFragment3.this, "/gdl/doctor/info/main",1, intent.getExtras());
				break;
			case R.id.gdl_me_claim_golist:
			case R.id.gdl_me_claim_golist2:
			case R.id.gdl_me_noclaim_golist:
				FeatureRouter.getInstance().startComponentForResult(this,"/gdl/claims",3,null);
				break;
			case R.id.gdl_me_dongtai_ll:
			case R.id.gdl_me_dongtai_ll2:
				// Saving the server's update time marks the activity as seen, because initData
				// sends this stored time on the next load. A zero time keeps the previously stored
				// value.
				if (meDongtai.getUpdatetime() != 0) {
					spu.save("gdl_dongtai_updatetime",
							meDongtai.getUpdatetime());
				}
				GDL gdl2 = new GDL();
				gdl2.setId(gdlId);
				Intent intent2 = new Intent();
				intent2.putExtra("doctor", gdl2);
				// Request code 2: onActivityResult hides both activity rows whatever the result.
				FeatureRouter.getInstance().startComponentForResult(GDLMeFragment3.this, "/gdl/doctor/info/main", 2,intent2.getExtras());
				break;
			case R.id.gdl_me_nomination:
				nominateMySelf();
				break;
			case R.id.gdl_me_mynomination_layout:
			case R.id.gdl_me_nomination_rl://提名
				Intent intent_= new Intent(context, NominationsActivity.class);
				startActivityForResult(intent_, 4);
				break;
			case R.id.gdl_me_visitor_rl:
				// The update time is stored only while the visitor badge is showing, i.e. when
				// setClaimedStateView saw a visit count above zero.
				if (gdl_me_visitor_iv.getVisibility() == View.VISIBLE) {//动态存在
					if (meDongtai.getUpdatetime() != 0) {
						spu.save("gdl_dongtai_updatetime", meDongtai.getUpdatetime());
					}
				}
				Intent intent3 = new Intent(context,
						GDLMeMyVisitorActivity.class);
				// this.gdl is null when no doctor has been matched, and the visitor screen then
				// receives a null extra.
				intent3.putExtra("gdl", this.gdl);
				startActivityForResult(intent3, 8);
				break;
			case R.id.gdl_me_maybeknow_rl://可能认识
				Intent intent4 = new Intent(context, GDLMaybeKnowActivity.class);
				// The cast requires the list stored from the bean, or from result 9, to be an
				// ArrayList at runtime.
				intent4.putParcelableArrayListExtra("maybeknows", (ArrayList) memaybeKnowList_all);
				startActivityForResult(intent4, 9);
				break;
			default:
				break;
			}
		}
		
		//提名自己
		private void nominateMySelf() {
			// Branches on the attestation value from preferences: 0 opens the self-claim screen
			// (request 5), 1 shows a pending toast, 2 checks the nomination status, and 3 shows a
			// dialog holding the handler. Any other value does nothing.
			if (attestation == 0) {//未认证
				
				Intent intent = new Intent(context,ClaimMySelfActivity.class);
				intent.putExtra("datatype", 1);
				intent.putExtra("doctorId", userId);
				intent.putExtra("user", user);
				startActivityForResult(intent, 5);
			}  else if (attestation == 1) {//认证中
				Toast.makeText(context, " 实名认证正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
			} else if (attestation == 2) {//认证成功
				// A missing or non-numeric status leaves 0.0, which routes to the "not nominated"
				// branch below.
				double dNominationStatus=0.0;
				try {
					 dNominationStatus=Double.parseDouble(user.getNominationStatus());
				} catch (NumberFormatException | NullPointerException e) {
					e.printStackTrace();
				}
				// A positive value other than 0.1 is read as a doctor id. For example, "1234"
				// parses to 1234.0 here and to docId 1234 below. "12.5" passes this test, but
				// Integer.parseInt rejects it, so docId stays 0.
				if(dNominationStatus>0.0&&dNominationStatus!=0.1){//已被提名
					GDL gdl=new GDL();
					int docId=0;
					try {
						docId = Integer.parseInt(user.getNominationStatus());
						 
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					gdl.setId(docId);
					Intent intent_ = new Intent();
					intent_.putExtra("doctor", gdl);
					FeatureRouter.getInstance().startComponentForResult(GDLMeFragment3.this, "/gdl/doctor/info/main",6, intent_.getExtras());
				}else if(dNominationStatus==0.0||dNominationStatus==0.1){//未被提名,去提名
					//判断个人是否是普通用户
					if (user.getUsertype()==0) {
							Intent intent_ = new Intent(context,NomainteOtherAddSkillActivity.class);
							intent_.putExtra("datatype", 1);
						    startActivityForResult(intent_, 7);
					}else{
						AlertDialog.Builder    builder = new AlertDialog.Builder(context);
						   builder.setTitle("提示");
						   builder.setMessage("很抱歉，目前只有医生用户可以提名自己");
						   builder.setPositiveButton("知道了", null);

						   builder.show();
					}
				}else{//审核中
					Toast.makeText(context, " 实名认证正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
				}	
			} else if (attestation == 3) {
				new GoAttentationDialog(context,"认证失败，请填写正确的信息后重新提交认证。", 0,handler).show();
			}
		}
		
		//提交提名自己
		private void nominateMyselfThread(final GDLNomination gDLNomination) {
			// If the request throws, docid is set to 0 and message 3 is still sent, so the dialog
			// closes and the generic failure is shown.
			progressDialog.show();
			// The progress dialog shown above is dismissed only in message 3, which both the
			// success and exception paths send.
			new Thread(()->{
				try {
					docid = gdlBusiness.nomination2Http(userId, token, gDLNomination,true);
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();
					docid = 0;
					handler.sendEmptyMessage(3);
				}
				
			}).start();
		}
		 
		 //请求认领个数、认领列表和动态
		 private void getMatchData() {
				// A zero result is treated as offline. Only a toast is shown, no request starts,
				// and the progress bar is left as it is.
				if (NetworkDetector.note_Intent(context) == 0) {
					Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();

				} else {
					// The network call runs off the UI thread. Only the handler message touches
					// views. If the call fails, the progress bar is hidden and a failure toast
					// is shown.
					new Thread(()->{
						try {
							// updateTime is sent as decimal text; for example, 42 becomes "42".
							gdlMeBean = gdlBusiness.getSearchClaims2Http(userId, token,updateTime+"", 1, 1, -1);
							// Message 1 starts the profile request, so getUser2Http runs only
							// after this call succeeds. On failure the state layouts are never
							// chosen.
							handler.sendEmptyMessage(1);
						} catch (Exception e) {
							e.printStackTrace();
							// post runs the runnable on the handler's thread, so the views are
							// touched there and not on this worker thread.
							handler.post(() -> {
								progressBar.setVisibility(View.GONE);
								Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
							});
						}
					}).start();
				}
			}
		 //请求是否认证
		 private void getUser2Http() {
				new Thread(()->{
					try {
						int netType = NetworkDetector.note_Intent(context);
						// The token is read from preferences here, not from the token field used
						// by the other requests.
						User   user_ = userBusiness.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0, netType,context);
						// A null profile sends no message, and exceptions are only printed. In
						// both cases message 2 never arrives and the layout stays as inflated.
						if(user_!=null){
							user=user_;
							handler.sendEmptyMessage(2);
						}	
					} catch (Exception e) {
						e.printStackTrace();
					}
				}).start();
			}
		 @Override
			public void processHandlerMessage(Message msg) {
				// Runs for every message code, including 3, 4 and 98, not just the load results.
				progressBar.setVisibility(View.GONE);
				switch (msg.what) {
				case 98:
					// Code 98 comes from the handler's other holders. A bound phone opens
					// attestation with reset=true under request code 1, so a RESULT_OK return
					// reloads the page. Otherwise the phone-binding screen opens without a result
					// code.
					if (isBindPhone) {
						Intent intent = new Intent(context, AttestationActivity.class);
						intent.putExtra("reset", true);
						startActivityForResult(intent, 1);
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", user);
						bundle.putBoolean("isModify", false);
						bundle.putBoolean("toAttes", true);
						FeatureRouter.getInstance().startFeatureComponent(requireActivity(),"/me/phone/modify",bundle);
					}
					break;
				case 1:
					//认证个数信息设置
					if (gdlMeBean != null) {
						mynominateNum = gdlMeBean.getMynomination();
						mynominateNum_hospital = gdlMeBean.getMynominationHospital();
						doctors = gdlMeBean.getGdls();
						meDongtai = gdlMeBean.getMeDongtai();
						// Only the first doctor is used. An empty or null list leaves gdl and
						// gdlId as a previous load set them (null and 0 on the first load).
						if (doctors != null && doctors.size() > 0) {
							gdl = doctors.get(0);
							gdlId = gdl.getId();
						}
						memaybeKnowList_all = gdlMeBean.getKnows();
						// More than six entries are copied into a new list of the first six; for
						// example, 9 entries keep indices 0 to 5. With six or fewer, both fields
						// refer to the same list object.
						if(memaybeKnowList_all.size()>6){//超过6个只显示前6个
							List<GDLMemaybeKnow> ms=new ArrayList<GDLMemaybeKnow>();
							for (int i = 0; i < memaybeKnowList_all.size(); i++) {
								if(i<6){
									ms.add(memaybeKnowList_all.get(i));
								}
							}
							memaybeKnowList=ms;
						}else{
							memaybeKnowList=memaybeKnowList_all;
						}
					}
					//认证信息设置
					getUser2Http();
					break;

				case 2:
					//是否绑定手机
					if(user.getUserPhone()==null||"".equals(user.getUserPhone())||("null").equals(user.getUserPhone())){
						StringConstant.isBindPhone=false;
					}else{
						StringConstant.isBindPhone=true;
					}
					// Parsed the same way as in nominateMySelf; a missing or non-numeric status
					// gives 0.0 and the unclaimed view.
					double dNominationStatus=0.0;
					try {
						 dNominationStatus=Double.parseDouble(user.getNominationStatus());
					} catch (NumberFormatException | NullPointerException e) {
						e.printStackTrace();
					}
					// layout1 is the default, and only the claimed branch swaps it for layout2.
					layout1.setVisibility(View.VISIBLE);
					layout2.setVisibility(View.GONE);
					//界面逻辑
					if(dNominationStatus>0.0){
						if(dNominationStatus==0.1){//0.1是认领失败
							setClaimingFaildView();
						}else{//已认证认领成功
							layout1.setVisibility(View.GONE);
							layout2.setVisibility(View.VISIBLE);
							setClaimedStateView();
							
						}	
					}else if(dNominationStatus<0.0){//认领审核中
						setClaimingStateView();
					}else{//还没有提交认领
						setNoClaimStateView();
					}
					
					break;
				case 3:
					
					progressDialog.dismiss();
					// A positive docid opens the new doctor page under request 6; a RESULT_OK
					// return reloads. The value 0 set on an exception falls through to the generic
					// failure toast.
					if (docid > 0) {
						GDL gdl = new GDL();
						gdl.setId(docid);
						Intent intent = new Intent();
						intent.putExtra("doctor", gdl);
						FeatureRouter.getInstance().startComponentForResult(this, "/gdl/doctor/info/main",6, intent.getExtras());
					} else if (docid == -3) {
						Toast.makeText(context, "您还未通过实名认证", Toast.LENGTH_SHORT).show();
					} else if (docid == -4) {
						Toast.makeText(context, "您不是医生", Toast.LENGTH_SHORT).show();
					} else if (docid == -5) {
						Toast.makeText(context, "您已经认领过别人了", Toast.LENGTH_SHORT).show();
					} else if (docid == -6) {
						Toast.makeText(context, "已经在良医榜库了", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case 4:
					// msg.obj must be a GDLMemaybeKnow. Entries with the same userID are removed
					// from the full list by index, then the object itself is removed from the
					// displayed list through equals. Finally, the grid width is recomputed for the
					// new count.
					GDLMemaybeKnow memaybeKnow=(GDLMemaybeKnow) msg.obj;
					for (int i = 0; i < memaybeKnowList_all.size(); i++) {//删除
						if(memaybeKnowList_all.get(i).getUserID().equals(memaybeKnow.getUserID())){
							memaybeKnowList_all.remove(i);
						}
					}
					memaybeKnowList.remove(memaybeKnow);
					setGridViewData();//设置个数
					break;
				default:
					break;
				}
			}

			
			private void setClaimedStateView() {//已认领
				// Without a matched doctor, the profile fields and QR image are left as they were,
				// but the score view is still made visible.
				if (gdl != null) {
					GlideUtils.display(context, headIv2, gdl.getAvatar(), R.drawable.gdl_me_nomatch_head);
					nameTv2.setText(isEmpty(gdl.getName()));
					depTv2.setText(isEmpty(gdl.getDepartment().getDepartmentName()));
					jobtitleTv2.setText(isEmpty(gdl.getJobTitle()));
					hospitalTv2.setText(isEmpty(gdl.getHospital()));
					scoreTv2.setText(String.valueOf(gdl.getScore()));
					String headUrl;
					// Only an avatar starting with "http" is embedded in the QR request; anything
					// else, including null, uses the fixed default image.
					if(gdl.getAvatar()!=null&&gdl.getAvatar().startsWith("http")){
						headUrl=gdl.getAvatar();
					}else{
						headUrl="https://static.example/images/wechat_docdefault.png";
					}
					// docId joins gdlId and userId with an underscore; for example, 12 and 34 give
					// "12_34". Uri.encode escapes the avatar address so its own query characters
					// do not split the outer query.
					String headIcon="https://qrcode.example/weixin/thirdParty/qrCodePicture?docId="
							+ gdlId+"_"+userId+"&docImgUrl="+Uri.encode(headUrl);
					Log.e("二维码：",headIcon);
					GlideUtils.display(context, QRcodeIv,
							headIcon,R.drawable.default_zz_list);//设置确切的二维码数据
				}
				scoreTv2.setVisibility(View.VISIBLE);
				// 动态
				if (meDongtai != null) {
					// The row is hidden only when both the image and the count are empty by
					// ifEmpty; if either is present, the row shows.
					if (ifEmpty(meDongtai.getDocimgurl())
							&& ifEmpty(meDongtai.getDynamicnum())) {
						dongTaiLayout2.setVisibility(View.GONE);
					} else {
						dongTaiLayout2.setVisibility(View.VISIBLE);
						dongTaiTv2.setText(meDongtai.getDynamicnum());
						GlideUtils.display(context, dongTaiHeadIv2,
								meDongtai.getDocimgurl(),R.drawable.ic_circle_contact_default);
					}

					if (meDongtai.getVisitnum() > 0) {
						gdl_me_visitor_iv.setVisibility(View.VISIBLE);
					} else {
						gdl_me_visitor_iv.setVisibility(View.GONE);
					}

				} else {
					dongTaiLayout2.setVisibility(View.GONE);
					gdl_me_visitor_iv.setVisibility(View.GONE);
				}
				// The displayed list is pushed to the adapter before setGridViewData, which sizes
				// the grid from that same list.
				if(memaybeKnowList!=null){
					memaybeKnowAdapter.replaceData(memaybeKnowList);
				}
				
				
				setGridViewData();//设置个数
				
			}

			private void setGridViewData() {//设置个数
				DisplayMetrics metrics;
				// Skipped while the fragment has no activity, e.g. when message 4 arrives after
				// detach.
				if(getActivity()!=null){
					metrics = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);// 获取手机屏幕的分辨率
					int screenWidth = metrics.widthPixels;// 获取屏幕的宽
					// Each column is 155dp converted to pixels, and the grid is as wide as all
					// columns plus 20 px, in one row. If dip2px gives 310, three items make it 950
					// px wide. An empty list gives 20 px and zero columns.
					int columnWidth = ConverterUtils.dip2px(context, 155);// 列宽度
					int columnNum = memaybeKnowList.size();// 列数
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(columnWidth * columnNum + 20,
							LinearLayout.LayoutParams.WRAP_CONTENT); // 设置GridView布局参数,横向布局的关键
					gridView.setLayoutParams(linearParams); // 设置GridView布局参数
					gridView.setColumnWidth(columnWidth);// 列表项宽
					gridView.setStretchMode(GridView.NO_STRETCH);// 通过gridView.setStretchMode(GridView.NO_STRETCH);关闭GridView的拉伸性,进行可以横向滚动的设定
					gridView.setNumColumns(columnNum); // 设置列数量=列表总数
					// The padding values are raw pixels, not dp.
					gridView.setPadding(15, 30, 15, 30);
				}
			}

			/**
			 * The literal text "null" counts as empty, as do null and "".
			 */
			private boolean ifEmpty(String str) {
				if (str == null || str.equals("") || str.equals("null")) {
					return true;
				}
				return false;
			}
			
			private void setMynominationShow(){
				// Four cases. Both zero hides the whole block. Doctors 2 with hospitals 0 shows
				// only the doctor row with "2", and hospitals alone shows only the hospital row.
				// When both are nonzero, both rows and mynominateTv_ are shown.
				if(mynominateNum==0&&mynominateNum_hospital==0){
					mynominateLayout.setVisibility(View.GONE);
				}else if(mynominateNum==0){
					mynominateLayout.setVisibility(View.VISIBLE);
					mynominateHosLayout.setVisibility(View.VISIBLE);
					mynominateDocLayout.setVisibility(View.GONE);
					mynominateTv_.setVisibility(View.GONE);
					mynominateTv_hosnum.setText(String.valueOf(mynominateNum_hospital));
				}else if(mynominateNum_hospital==0){
					mynominateLayout.setVisibility(View.VISIBLE);
					mynominateDocLayout.setVisibility(View.VISIBLE);
					mynominateHosLayout.setVisibility(View.GONE);
					mynominateTv_.setVisibility(View.GONE);
					mynominateTv.setText(String.valueOf(mynominateNum));
				}else{
					mynominateLayout.setVisibility(View.VISIBLE);
					mynominateHosLayout.setVisibility(View.VISIBLE);
					mynominateDocLayout.setVisibility(View.VISIBLE);
					mynominateTv_.setVisibility(View.VISIBLE);
					mynominateTv.setText(String.valueOf(mynominateNum));
					mynominateTv_hosnum.setText(String.valueOf(mynominateNum_hospital));
				}
				
			}
		 //认领失败
		 private void setClaimingFaildView(){
			 // The info panel and the claim label are both made non-clickable in this state, and
			 // the label is greyed.
			 meInfoLayout.setClickable(false);
			 if (gdl != null) {
					GlideUtils.display(context, headIv, gdl.getAvatar(), R.drawable.gdl_me_nomatch_head);
					nameTv.setText(isEmpty(gdl.getName()));
					depTv.setText(isEmpty(gdl.getDepartment().getDepartmentName()));
					jobtitleTv.setText(isEmpty(gdl.getJobTitle()));
					hospitalTv.setText(isEmpty(gdl.getHospital()));
					scoreTv.setText(String.valueOf(gdl.getScore()));
				}
			 //认领
			 scoreTv.setVisibility(View.GONE);
				goClaim.setVisibility(View.VISIBLE);
				goClaim.setText("认领失败");
				goClaim.setTextColor(0xff9d9d9d);
				goClaim.setBackgroundResource(R.drawable.gdl_grey_stroke_bg);
				goClaim.setClickable(false);
				stateTv.setVisibility(View.GONE);
				//动态
				dongTaiLayout.setVisibility(View.GONE);
				//提名
				nominateSelf.setVisibility(View.GONE);
				claimNoGo.setVisibility(View.GONE);
				claimYesGo.setVisibility(View.GONE);
				//提名数
				setMynominationShow();//提名个数控制
				
		 }
		 
		 //审核中
		 private void setClaimingStateView(){
			 // The clickability of goClaim is not set here, so it keeps whatever value an earlier
			 // render left.
			 meInfoLayout.setClickable(true);
			 if (gdl != null) {
					GlideUtils.display(context, headIv, gdl.getAvatar(), R.drawable.gdl_me_nomatch_head);
					nameTv.setText(isEmpty(gdl.getName()));
					depTv.setText(isEmpty(gdl.getDepartment().getDepartmentName()));
					jobtitleTv.setText(isEmpty(gdl.getJobTitle()));
					hospitalTv.setText(isEmpty(gdl.getHospital()));
					scoreTv.setText(String.valueOf(gdl.getScore()));
				}
			 //认领
			 scoreTv.setVisibility(View.GONE);
			goClaim.setVisibility(View.VISIBLE);
			goClaim.setText("认领审核中");
			goClaim.setTextColor(0xff9d9d9d);
			goClaim.setBackgroundResource(R.drawable.gdl_grey_stroke_bg);
			stateTv.setVisibility(View.GONE);
			//动态
			dongTaiLayout.setVisibility(View.GONE);
			//提名
			nominateSelf.setVisibility(View.GONE);
			claimNoGo.setVisibility(View.GONE);
			claimYesGo.setVisibility(View.GONE);
			//提名数
			setMynominationShow();//提名个数控制
		 }
		 //没有认领
		 private void setNoClaimStateView(){
			 // This check uses the attestation from the freshly fetched profile, not the
			 // preference value that nominateMySelf uses. Verified users get the matched or
			 // no-match view; all others get the same blank layout as noMatchDataShow.
			 if (user.getAttestation() == 2) {
				 if (gdl == null) {
						noMatchDataShow();
					} else {
						hasMatchDataShow();
					}
			 }else{//未认证
					headIv.setImageResource(R.drawable.gdl_me_nomatch_head);
					nameTv.setText("");
					depTv.setText("");
					jobtitleTv.setText("");
					hospitalTv.setText("");
					
					scoreTv.setVisibility(View.GONE);
					goClaim.setVisibility(View.GONE);
					stateTv.setVisibility(View.VISIBLE);
					dongTaiLayout.setVisibility(View.GONE);
					nominateSelf.setVisibility(View.VISIBLE);
					claimNoGo.setVisibility(View.VISIBLE);
					claimYesGo.setVisibility(View.GONE);
				//提名数
					setMynominationShow();//提名个数控制
			 }
		 }
		 
		 /**
		  * Clears the profile texts and shows the state label and both action links;
		  * meInfoLayout's clickability is left unchanged.
		  */
		 private void noMatchDataShow() {
			 headIv.setImageResource(R.drawable.gdl_me_nomatch_head);
				nameTv.setText("");
				depTv.setText("");
				jobtitleTv.setText("");
				hospitalTv.setText("");
				
				scoreTv.setVisibility(View.GONE);
				goClaim.setVisibility(View.GONE);
				stateTv.setVisibility(View.VISIBLE);
				dongTaiLayout.setVisibility(View.GONE);
				nominateSelf.setVisibility(View.VISIBLE);
				claimNoGo.setVisibility(View.VISIBLE);
				claimYesGo.setVisibility(View.GONE);
			//提名数
				setMynominationShow();//提名个数控制
		}

		/**
		 * Requires a non-null gdl, which setNoClaimStateView checks before calling it.
		 */
		private void hasMatchDataShow() {
				meInfoLayout.setClickable(true);
				GlideUtils.display(context, headIv, gdl.getAvatar(), R.drawable.gdl_me_nomatch_head);
				nameTv.setText(isEmpty(gdl.getName()));
				depTv.setText(isEmpty(gdl.getDepartment().getDepartmentName()));
				jobtitleTv.setText(isEmpty(gdl.getJobTitle()));
				hospitalTv.setText(isEmpty(gdl.getHospital()));
				
				scoreTv.setVisibility(View.VISIBLE);
				scoreTv.setText(String.valueOf(gdl.getScore()));
				goClaim.setVisibility(View.VISIBLE);
				goClaim.setText("去认领");
				goClaim.setTextColor(0xffffffff);
				goClaim.setBackgroundResource(R.drawable.gdl_claim_blue_bg);
				stateTv.setVisibility(View.GONE);
				dongTaiLayout.setVisibility(View.GONE);
				nominateSelf.setVisibility(View.VISIBLE);
				claimNoGo.setVisibility(View.VISIBLE);
				claimYesGo.setVisibility(View.GONE);
				//提名数
				setMynominationShow();//提名个数控制
		}

			/**
			 * Used for every profile text so that null or the literal "null" displays as an empty
			 * string.
			 */
			private String isEmpty(String str) {
				if (str == null || str.equals("") || str.equals("null")) {
					return "";
				}
				return str;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// For codes 1, 3, 4, 5 and 6, RESULT_OK reloads through initData, which re-reads
				// the update time and refetches both the claims and the profile.
				switch (requestCode) {
				case 1:	
					if (resultCode == Activity.RESULT_OK) {
						initData();
					}
					break;
					case 2:
						// Runs for any result, including cancel, so returning from the doctor page
						// always hides both activity rows.
						dongTaiLayout.setVisibility(View.GONE);
						dongTaiLayout2.setVisibility(View.GONE);
					break;	
					case 3:
						if (resultCode == Activity.RESULT_OK) {
						initData();
					}
					break;	
					case 4:
						if (resultCode == Activity.RESULT_OK) {//自己起类网络请求
							initData();
						}
						break;
					case 5:
						if(resultCode == Activity.RESULT_OK){
							initData();
						}
					break;
					case 6:
						if(resultCode == Activity.RESULT_OK){
							initData();
						}
					break;		
					// Request code 7 comes from the skill entry page. Any return without data
					// leaves skillList empty and ends in the toast.
					case 7://医生提名自己
						// Skills are split on single spaces; for example, "a b" gives two entries.
						// An empty skillstr gives one empty entry, so the nomination is still
						// sent.
						List<String> skillList=new ArrayList<String>();
						if (data != null) {
							String skillstr = data.getStringExtra("skillstr");
							String[] skills = skillstr.split(" ");
							for (String str : skills) {
								skillList.add(str);
							}
						}
						if (skillList.size() > 0) {//提名自己
							GDLNomination nomination=new GDLNomination();
							nomination.setSkills(skillList);
							nominateMyselfThread(nomination);
						} else {
							Toast.makeText(context, "请至少添加一项医术技能", Toast.LENGTH_SHORT).show();
						}
					break;
					case 8://我的访客
						// The visitor badge is hidden for any return from the visitor screen,
						// whatever its result.
						gdl_me_visitor_iv.setVisibility(View.GONE);
					break;		
					case 9://可能认识更新
						// Expects result code 1, not RESULT_OK. The full list is replaced only
						// when a non-empty list comes back. The displayed item at position
						// (default 0) is removed from the adapter only if that index exists in
						// memaybeKnowList.
						if(resultCode==1&&data!=null){
							List<GDLMemaybeKnow> memaybeKnowList1=null;
							try {
								memaybeKnowList1 = data.getParcelableArrayListExtra("memaybeknow");
							} catch (Exception e) {
								e.printStackTrace();
							}
							int position=data.getIntExtra("position", 0);
							if(memaybeKnowList1!=null&&memaybeKnowList1.size()>0){
								memaybeKnowList_all=memaybeKnowList1;
							}
							if(memaybeKnowList.size()>position){
								memaybeKnowAdapter.remove(position);
								setGridViewData();//设置个数
							}
						}
					break;		
				default:
					break;}
				
			}
}
