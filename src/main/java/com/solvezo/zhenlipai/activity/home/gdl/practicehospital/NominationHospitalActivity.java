/*
 * Collects a hospital nomination (name, grade, province and city, address, phone, free-text info)
 * and posts it to the server. Grade and city both come from one bottom popup list that is rebuilt
 * for each list shown. Province and city are a two-step pick in the same popup, and provinceCity
 * being null marks that the province list is on screen. Province data and the submission each run
 * on a worker thread and hand results back through runOnUiThread. On success a tip popup gets
 * myHandler, and messages arriving there can finish the screen, start a share, or open the ranking
 * list.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.NominateHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist2Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class NominationHospitalActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private UserBusiness userBusiness;
	private GDLHospitalBusiness hospitalBusiness;
	private LinearLayout top_ll;
	private ImageView back_iv;
	private TextView title_tv,grade_tv,province_tv,info_tv,submit_tv;
	private EditText name_et,address_et,phone_et;
	private ProvinceCity provinceCity;
	private PopupWindow pouWindow;
	private ImageView pop_iv;
	private DefineProgressDialog progressDialog;
	private GDLLVAdapter pouAdapter;
	private ListView pou_lv;
	private View view;
	/**
	 * arg is 0 while the grade list is open and 2 for the province or city lists. levelIndex and
	 * provinceIndex stay -1 until a row is picked, and cityId stays 0 until a city is picked,
	 * which submit treats as missing.
	 */
	private int arg,levelIndex=-1,provinceIndex=-1,cityId;
	private List<String> hoslevelNames=new ArrayList<String>();
	private List<ProvinceCity> provinceCities=new ArrayList<ProvinceCity>();
	private ArrayList<String> popList=new ArrayList<String>();
	private PraiseCommentEtBean resultBean;
	/**
	 * Positive after a successful nomination. -1 means no usable result, and -2 and -3 are failure
	 * codes from the server call.
	 */
	private int resultId=-1;
	private Handler myHandler = new WeakHandler(this);
	private NominateHospitalDialogFragment dialogFragment;
	private String hospitalInfo;
	/**
	 * actType is passed unchanged to the tip popup and is not reassigned here.
	 */
	private int hosId,actType=0;
	private String hosName,shareUrl="";
	private HosRankTipPopupWindow tipPopupWindow;
	/**
	 * Set when a share is started, so onResume can close the screen after returning from it.
	 */
	private boolean isShared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_prachospital_nomination_hospital_activity);
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
		// The array order fixes the popup positions, so levelIndex maps to these entries by index.
		String[] names=getResources().getStringArray(R.array.gdl_nominate_hospital_hoslevel);
		for (int i = 0; i < names.length; i++) {
			hoslevelNames.add(names[i]);
		}

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll=(LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		back_iv=(ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		title_tv=(TextView) findViewById(R.id.title);
		title_tv.setText("提名医院");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);

		name_et=(EditText) findViewById(R.id.name_et);
		// Only afterTextChanged matters: each edit rechecks whether the submit label should look
		// enabled.
		name_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSubmitBg();
			}
		});
		grade_tv=(TextView) findViewById(R.id.grade_tv);
		grade_tv.setOnClickListener(this);
		province_tv=(TextView) findViewById(R.id.province_tv);
		province_tv.setOnClickListener(this);
		address_et=(EditText) findViewById(R.id.address_et);
		phone_et=(EditText) findViewById(R.id.phone_et);
		info_tv=(TextView) findViewById(R.id.info_tv);
		info_tv.setOnClickListener(this);
		pop_iv=(ImageView) findViewById(R.id.pop_iv);

		submit_tv=(TextView) findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);


		progressDialog = new DefineProgressDialog(context);
		progressDialog.setMessage("正在提交");
		progressDialog.setCanceledOnTouchOutside(false);// 触摸其他区域不会关闭进度框
		// Cancelling the dialog does not stop the worker thread, whose result still arrives and
		// re-enables submit.
		progressDialog.setCancelable(true);// 点击详情返回键可取消进度框

	}

	@Override
	public void onClick(View v) {
		// Remembered as the anchor for popupWindow, including the city list opened later from a
		// province row.
		view=v;
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.grade_tv:
			arg=0;
			popupWindow(hoslevelNames);
			break;
		case R.id.province_tv:
			arg=2;
			// On the first tap the province list loads in the background and its popup opens when
			// loading finishes.
			if(provinceCities==null||provinceCities.size()<=0){
				getProvinces();
			}else{
				popList.clear();
				// Clearing the chosen province makes the next row pick count as a province, not a
				// city.
				provinceCity=null;
				for (ProvinceCity provinceCity : provinceCities) {
					popList.add(provinceCity.getProvince().getName());
				}
				popupWindow(popList);
			}
			break;
		case R.id.info_tv:
			toastDialogFragment();
			break;
		case R.id.submit_tv:
			NominateHospital nominateHospital=new NominateHospital();

			nominateHospital.setHosName(name_et.getText().toString());
			if(levelIndex>-1){
				// Popup position is shifted down by one, so position 0 sends -1 and position 3
				// sends 2. With no pick, submit stops at the grade check.
				nominateHospital.setHosLevel(levelIndex-1);
			}else{
				nominateHospital.setHosLevel(-1);
			}
			// A city counts once a city row has been picked (provinceIndex set); cityId keeps
			// the last chosen city, matching the label.
			if(provinceIndex>-1){
				nominateHospital.setCityId(cityId);
			}
			nominateHospital.setHosAddress(address_et.getText().toString());
			nominateHospital.setHosPhone(phone_et.getText().toString());
			nominateHospital.setHosInfo(info_tv.getText().toString());
			Log.i(this.getClass().getSimpleName(), "---name= "+nominateHospital.getHosName());
			Log.i(this.getClass().getSimpleName(), "---cityid= "+nominateHospital.getCityId());
			Log.i(this.getClass().getSimpleName(), "---level= "+nominateHospital.getHosLevel());
			Log.i(this.getClass().getSimpleName(), "---address= "+nominateHospital.getHosAddress());
			Log.i(this.getClass().getSimpleName(), "---phone= "+nominateHospital.getHosPhone());
			Log.i(this.getClass().getSimpleName(), "---info= "+nominateHospital.getHosInfo());
			submit(nominateHospital);
			break;
		}
	}
	private void toastDialogFragment() {
		dialogFragment = new NominateHospitalDialogFragment();
		Bundle bundle = new Bundle();
		// Passing the current text lets the dialog open with the last entered info rather than
		// empty.
		bundle.putString("editStr", hospitalInfo);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "tag");
		dialogFragment
				.setDialogLisener(new NominateHospitalDialogFragment.DialogListener() {
					@Override
					public void commentResult(String textStr) {
						// The text is kept in hospitalInfo for the next dialog and in info_tv,
						// which submit reads.
						hospitalInfo = textStr;
						info_tv.setText(hospitalInfo);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent.getId()==R.id.pou_lv){
			// Dismissing runs the dismiss listener, which nulls pouWindow, so a follow-up
			// popupWindow call builds a new window sized for its own list.
			pouWindow.dismiss();
			if(arg==0){
				levelIndex=position;
				grade_tv.setText(hoslevelNames.get(position));
				setSubmitBg();
			}else if(provinceCity==null){
				popList.clear();
				provinceCity=provinceCities.get(position);
				for (City city : provinceCity.getCities()) {
					popList.add(city.getName());
				}
				popupWindow(popList);
			}else{
				// Second step: position indexes the cities of the province chosen before.
				provinceIndex=position;
				province_tv.setText(provinceCity.getProvince().getName()+"/"+provinceCity.getCities().get(position).getName());
				cityId = provinceCity.getCities().get(position).getId();
				setSubmitBg();
			}

		}
	}
	/**
	 * Only the label colour changes: blue when grade, province and name are all non-blank, grey
	 * otherwise. Submit stays clickable, and submit does its own checks.
	 */
	private void setSubmitBg(){
		if(!grade_tv.getText().toString().trim().equals("")&&!province_tv.getText().toString().trim().equals("")&&!name_et.getText().toString().trim().equals("")){
			submit_tv.setTextColor(0xff2280ff);
		}else{
			submit_tv.setTextColor(0xffaaaaaa);
		}
	}
	private void getProvinces(){
		// Blocks repeat taps from starting a second load while one is running.
		province_tv.setClickable(false);
		new Thread(){
			@Override
			public void run() {
				try {
					// If the call throws, provinceCities keeps its old list. If it returns null,
					// the next tap sees null and loads again.
					provinceCities=userBusiness.getProvinceCities(userId, token);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// The finally block runs on success and failure alike, so the label is made
					// clickable again in both cases unless the screen is closing.
					if(!isFinishing()&&!isDestroyed()){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(provinceCities!=null&&provinceCities.size()>0){
									popList.clear();
									provinceCity=null;
									for (ProvinceCity provinceCity : provinceCities) {
										popList.add(provinceCity.getProvince().getName());
									}
									popupWindow(popList);
								}
								province_tv.setClickable(true);
							}
						});
					}
				}
			}
		}.start();
	}
	/**
	 * Validation only shows a toast and returns. A request is sent only when name, grade and
	 * city are set.
	 */
	private void submit(final NominateHospital nominateHospital){
		if("".equals(nominateHospital.getHosName())){
			Toast.makeText(context, "医院名称不能为空", Toast.LENGTH_SHORT).show();
		}else if(levelIndex==-1){
			Toast.makeText(context, "医院等级不能为空", Toast.LENGTH_SHORT).show();
		}else if(nominateHospital.getCityId()==0){
			Toast.makeText(context, "城市不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// Disabled until the reply is handled, so a double tap cannot send two nominations.
			submit_tv.setClickable(false);
			progressDialog.show();
			new Thread(){
				@Override
				public void run() {
					// Reset first so a thrown exception or null reply leaves resultId at -1 and
					// the failure toast shows.
					resultBean=null;
					resultId=-1;
					try {
						resultBean=hospitalBusiness.nominateHospital2Http(0,userId, token, nominateHospital);
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						if(!isFinishing()&&!isDestroyed()){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(resultBean!=null){
										resultId=resultBean.getId();
										shareUrl=resultBean.getShareUrl();
									}
									progressDialog.dismiss();
									// Positive id is success. -1, -2 and -3 each get a toast
									// (failed, token expired, hospital already exists). Any other
									// value shows nothing.
									if(resultId>0){
										// Lets the calling screen know a nomination was made, even
										// if this screen closes later through a handler message.
										setResult(RESULT_OK);
										// Id and name are kept for building the share link and
										// text in processHandlerMessage.
										hosId=resultId;
										hosName=nominateHospital.getHosName();
										tipPopupWindow = new HosRankTipPopupWindow(NominationHospitalActivity.this,myHandler,resultBean,actType);
										tipPopupWindow.showAtLocation((View) findViewById(R.id.alllayout), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
									}else if(resultId==-1){
										Toast.makeText(context, "提名失败！", Toast.LENGTH_SHORT).show();
									}else if(resultId==-2){
										Toast.makeText(context, "token过期", Toast.LENGTH_SHORT).show();
									}else if(resultId==-3){
										Toast.makeText(context, "医院已存在", Toast.LENGTH_SHORT).show();
									}
									submit_tv.setClickable(true);
								}
							});
						}
					}
				}
			}.start();
		}
	}

	private void popupWindow(List<String> names) {
		// The local view shadows the field, so the anchor below is taken from this.view.
		View view=LayoutInflater.from(context).inflate(R.layout.gdl_main_pw, null);
		pou_lv=(ListView) view.findViewById(R.id.pou_lv);
		pouAdapter=new GDLLVAdapter(context, names);
		pou_lv.setAdapter(pouAdapter);
		pou_lv.setOnItemClickListener(this);

		if(pouWindow==null){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Lists longer than four rows are capped at a third of the screen, for example 640 px
			// on a 1920 px tall display. Shorter lists wrap their content.
			if(names.size()>4){
				pouWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels/3, true);
			}else{
				pouWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			}
		}
		// 设置背景颜色
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));

		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Nulling the field makes the next popupWindow call build a fresh window instead
				// of reusing this one.
				pouWindow=null;
				pop_iv.setVisibility(View.GONE);
			}
		});
		pouWindow.showAtLocation(this.view, Gravity.START | Gravity.BOTTOM, 0, 0);
		// Hides the keyboard for all three text fields so it does not cover the popup.
		SoftInputManage.close(context, name_et);
		SoftInputManage.close(context, address_et);
		SoftInputManage.close(context, phone_et);
		// pop_iv is shown only while a popup is open and hidden again on dismiss.
		pop_iv.setVisibility(View.VISIBLE);

	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 10:
				finish();
				break;
			case 11:// 分享
				// Adds the nominated hospital id and user id as query parameters, for example
				// base?hosid=57&userid=9.
				String shareurl=shareUrl+"?hosid="+hosId+"&userid="+userId;
				Bundle bundlePyq=ShareUtil.createShareArguments("点赞加好评，冠军就是我们的！",
						"我认为"+hosName+"是最好的实习医院，你同意吗？",shareurl,shareurl,
						"https://share.example/images/sharelogo/hospage.png","","","","","",false);
				bundlePyq.putString("desribe", "");//备注信息
				ShareUtil.shareTo(this,bundlePyq,new ShareUtil.ShareCallback());
				// Marks that a share was started, so coming back to this screen closes it.
				isShared=true;
				break;
			case 12:
				Intent intent=new Intent(context, RankHospitallist2Activity.class);
				// Tells the ranking list it was opened after a successful nomination.
				intent.putExtra("isNominatedSuccess", true);
				startActivity(intent);
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only closes when returning after a share that followed a successful nomination.
		if(resultId>0&&isShared){
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
