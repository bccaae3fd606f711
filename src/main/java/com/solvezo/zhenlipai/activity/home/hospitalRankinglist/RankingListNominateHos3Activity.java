/*
 * Collects a nomination for a medical school (name, city, address, description), posts it on a
 * worker thread and reports the outcome on the UI thread. A province/city picker reuses one popup
 * list in two stages: province names first, then the cities of the tapped province. The province
 * data is fetched on demand the first time it is needed. A successful submission sets RESULT_OK
 * and shows a tip popup that talks back through MyHandler to share, open the ranking list or
 * close. The shared fields resultId and isShared then let onResume close the screen when the user
 * comes back after sharing.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.NominateHospitalDialogFragment;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.NominateHospital;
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

import java.util.ArrayList;
import java.util.List;

public class RankingListNominateHos3Activity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView back_iv;
	private ImageView pop_iv;
	private TextView title_tv;
	private TextView submit_tv;
	private LinearLayout top_ll;
	private UserBusiness userBusiness;
	/**
	 * Last view passed to onClick; popupWindow anchors its list to it, so the picker appears
	 * relative to whatever was tapped last in onClick.
	 */
	private View view;
    
    private EditText name_et;
    private EditText address_et;
    private EditText info_et;
    
    private TextView province_tv;
    private NominateHospitalDialogFragment dialogFragment;

    /**
     * Stays -1 until a city has been picked; onClick copies cityId into the nomination only when
     * this is above -1.
     */
    private int provinceIndex=-1;
    
    private List<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
    /**
     * Null while the popup lists provinces, and set to the tapped province while it lists that
     * province's cities; onItemClick uses this to tell the two stages apart.
     */
    private ProvinceCity provinceCity;
    /**
     * Backing rows for the popup, cleared and refilled with province or city names before each
     * showing.
     */
    private ArrayList<String> popList = new ArrayList<String>();

    private ListView pou_lv;
	private GDLLVAdapter pouAdapter;
	private PopupWindow pouWindow;
	
	private GDLHospitalBusiness hospitalBusiness;
    private DefineProgressDialog progressDialog;
    /**
     * Outcome of the last submission: above 0 means success, -1 is set before each request and
     * kept when no bean arrives, and other values are whatever nominateHospital2Http returned.
     */
    private int resultId = -1;
    private int cityId;
    private MyHandler myHandler = new MyHandler();
    private HosRankTipPopupWindow tipPopupWindow;
    
    private int hosId;
    private int hosType = 2;
    private int actType = 0;
    private String hosName;
    private String shareUrl="";
    
    private String hospitalInfo;
    
    /**
     * Written on the worker thread in submit and read in the runOnUiThread callback that follows
     * it.
     */
    private PraiseCommentEtBean resultBean;
    /**
     * Set once the share dialog has been shown; together with a positive resultId it makes
     * onResume finish the activity.
     */
    private boolean isShared;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_ranklist_nominate3_activity);
        initInstance();
        initWidget();
    }


    @Override
    protected void initInstance() {
        // Called from onCreate before initWidget, so both business objects exist before any click
        // can reach getProvinces or submit.
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
    }
    
    @Override
    protected void initWidget() {
        super.initWidget();

        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setText("提名医学院校");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        
        name_et = (EditText) findViewById(R.id.name_et);
        // Recomputes the submit colour after every edit of the name, one of the two fields
        // setSubmitBg checks.
        name_et.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                setSubmitBg();
            }
        });
        province_tv = (TextView) findViewById(R.id.province_tv);
        province_tv.setOnClickListener(this);
        address_et = (EditText) findViewById(R.id.address_et);
        info_et = (EditText) findViewById(R.id.info_et);
        info_et.setOnClickListener(this);
        
        pop_iv = (ImageView) findViewById(R.id.pop_iv);

        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
        
        // Back can cancel the dialog but an outside touch cannot; cancelling does not stop the
        // request, and the worker still posts its result.
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在提交");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }


    @Override
    @Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Stored before the switch so popupWindow, whether called directly from the province
		// branch or after getProvinces, anchors to this view.
		view = v;
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.submit_tv:
            // Fields are copied as typed, without trimming; submit only rejects an exactly empty
            // name.
            NominateHospital nomination = new NominateHospital();
            nomination.setHosName(name_et.getText().toString());
            if(provinceIndex>-1){
                nomination.setCityId(cityId);
            }
            
            nomination.setHosAddress(address_et.getText().toString());
            nomination.setHosInfo(info_et.getText().toString());
            
            Log.i(getClass().getSimpleName(), "---name= "+nomination.getHosName());
            Log.i(getClass().getSimpleName(), "---cityid= "+nomination.getCityId());
            Log.i(getClass().getSimpleName(), "---address= "+nomination.getHosAddress());
            Log.i(getClass().getSimpleName(), "---phone= "+nomination.getHosPhone());
            Log.i(getClass().getSimpleName(), "---info= "+nomination.getHosInfo());
            
			submit(nomination);
			break;
        case R.id.province_tv:
            // With provinces already loaded, the first-stage list is rebuilt from them; resetting
            // provinceCity to null makes the next popup tap select a province. Otherwise the list
            // is fetched and shown when it arrives.
            if(provinceCities!=null && provinceCities.size()>0){
                popList.clear();
                provinceCity = null;
                for(ProvinceCity bean:provinceCities){
                    popList.add(bean.getProvince().getName());
                }
                popupWindow(popList);
            }else{
                getProvinces();
            }
            break;
        case R.id.info_tv:
        case R.id.info_et:
            toastDialogFragment();
            break;
		default:
			break;
		}
	}
	
	/**
	 * Opens the description editor pre-filled with the last text it returned (null on first use)
	 * and writes the edited text back into both hospitalInfo and info_et, so reopening shows the
	 * latest version.
	 */
	private void toastDialogFragment(){
        dialogFragment = new NominateHospitalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editStr",hospitalInfo);
        dialogFragment.setArguments(bundle);
        VdsAgent.showDialogFragment(dialogFragment, this.getSupportFragmentManager(), "tag");
        dialogFragment.setDialogLisener(new NominateHospitalDialogFragment.DialogListener() {
            
            @Override
            public void commentResult(String commentStr) {
                // 获取编辑框的内容
                hospitalInfo=commentStr;
                info_et.setText(hospitalInfo);
            }
        });
	}
	
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        switch (parent.getId()) {
        case R.id.pou_lv:
            // The dismiss listener clears pouWindow and hides pop_iv before the next stage is
            // shown.
            pouWindow.dismiss();
            // Province stage: keep the tapped province and reopen the popup with its city names.
            // For example, tapping row 2 lists the cities of provinceCities.get(2).
            if(provinceCity == null){
                popList.clear();
                provinceCity = provinceCities.get(position);
                for(City city:provinceCity.getCities()){
                    popList.add(city.getName());
                }
                popupWindow(popList);
            }else{
                // Here position indexes the chosen province's city list, not the province list. A
                // value above -1 is what lets onClick copy cityId into the nomination.
                provinceIndex = position;
                // Shows the pick as province/city, for example a province P and city C display as
                // P/C; this non-empty text is what setSubmitBg treats as a chosen city.
                province_tv.setText(provinceCity.getProvince().getName() 
                        + "/" + provinceCity.getCities().get(position).getName());
                cityId = provinceCity.getCities().get(position).getId();
                setSubmitBg();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Blue text (0xff2280ff) when both the province label and the name are non-blank after
     * trimming, grey (0xffaaaaaa) otherwise. For example, a name of three spaces trims to empty
     * and stays grey. Only the colour changes; submit stays clickable either way.
     */
    private void setSubmitBg(){
        if(province_tv.getText().toString().trim().equals("") 
                || name_et.getText().toString().trim().equals("")){
            submit_tv.setTextColor(0xffaaaaaa);
        }else{
            submit_tv.setTextColor(0xff2280ff);
        }
    }

    /**
     * Disables province_tv while loading so repeat taps cannot start parallel fetches. It is
     * re-enabled in finally on the UI thread whether or not the call threw. On a failure, null or
     * empty result nothing is shown, and the next tap tries the fetch again.
     */
    private void getProvinces() {
        province_tv.setClickable(false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    provinceCities = userBusiness.getProvinceCities(userId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(provinceCities!=null && provinceCities.size()>0){
                                popList.clear();
                                provinceCity = null;
                                for(ProvinceCity bean:provinceCities){
                                    popList.add(bean.getProvince().getName());
                                }
                                popupWindow(popList);
                            }
                            province_tv.setClickable(true);
                        }
                    });
                }
            }
        }).start();
    }
	
	
	/**
	 * Validates on the UI thread, then runs nominateHospital2Http off it. resultBean and resultId
	 * are reset first so an earlier success cannot become this request's outcome. The submit
	 * button stays disabled until the UI-thread callback has run.
	 */
	private void submit(final NominateHospital nomination){
        // Only the first failing rule is reported: an empty name is toasted before the city id is
        // checked.
        if("".equals(nomination.getHosName())){
            VdsAgent.showToast(Toast.makeText(context, "学校名称不能为空", Toast.LENGTH_SHORT));
        }else if(nomination.getCityId()==0){
            VdsAgent.showToast(Toast.makeText(context, "城市不能为空", Toast.LENGTH_SHORT));
        }else{
            submit_tv.setClickable(false);
            resultBean = null;
            resultId = -1;
            progressDialog.show();
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        resultBean = hospitalBusiness.nominateHospital2Http(1,userId, token, nomination);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                // A null bean, from an exception or no result, leaves resultId at
                                // -1, which falls to the failure toast below.
                                if(resultBean!=null){
                                    resultId = resultBean.getId();
                                    shareUrl = resultBean.getShareUrl();
                                }
                                progressDialog.dismiss();
                                // Positive id means success. For example, id 57 sets RESULT_OK,
                                // becomes hosId for the share link and shows the tip popup at the
                                // bottom centre of the window.
                                if (resultId > 0) {
                                    RankingListNominateHos3Activity.this.setResult(RESULT_OK);
                                    hosId = resultId;
                                    hosName = nomination.getHosName();
                                    tipPopupWindow = new HosRankTipPopupWindow(RankingListNominateHos3Activity.this, myHandler,resultBean,actType);
                                    VdsAgent.showAtLocation(tipPopupWindow, findViewById(R.id.top_lay),
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } else {
                                    // -3, -2 and -1 each get their own toast; 0 or any other
                                    // non-positive id ends without a message.
                                    switch (resultId) {
                                    case -3:
                                        VdsAgent.showToast(Toast.makeText(context, "学校已存在", Toast.LENGTH_SHORT));
                                        break;
                                    case -2:
                                        VdsAgent.showToast(Toast.makeText(context, "token过期", Toast.LENGTH_SHORT));
                                        break;
                                    case -1:
                                        VdsAgent.showToast(Toast.makeText(context, "提名失败！", Toast.LENGTH_SHORT));
                                        break;
                                    default:
                                        break;
                                    }
                                }
                                
                                // Re-enabled on every outcome, success included, so the button can
                                // be used again.
                                submit_tv.setClickable(true);
                            }
                        });
                    }
                }
            }).start();
        }
	}

	/**
	 * Builds a new list view and adapter on every call but creates the PopupWindow only when none
	 * exists. The height is fixed at creation: more than 4 rows gives a third of the screen height
	 * (5 rows on a 1920-pixel-tall display gives 640), otherwise wrap content.
	 */
	private void popupWindow(List<String> list) {
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.gdl_main_pw, null);
		pou_lv = (ListView) inflate.findViewById(R.id.pou_lv);
		pouAdapter = new GDLLVAdapter(context, list);
		pou_lv.setAdapter(pouAdapter);
		// The activity is the item listener, so taps route to onItemClick, which picks the
		// province or city stage by provinceCity.
		pou_lv.setOnItemClickListener(this);
		if (pouWindow == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int height = list.size()>4?dm.heightPixels/3:LayoutParams.WRAP_CONTENT;
			pouWindow = new PopupWindow(inflate, LayoutParams.MATCH_PARENT,
					height, true);
		}
		// The colour's alpha byte is 0, so this background is fully transparent.
		pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Clearing pouWindow on dismiss means the next popupWindow call builds a new
				// window sized for its own list.
				pouWindow = null;
				pop_iv.setVisibility(View.GONE);
			}
		});
		VdsAgent.showAtLocation(pouWindow, view, Gravity.START | Gravity.BOTTOM, 0, 0);
		// Closes the keyboard for all three inputs so it does not cover the list; pop_iv is shown
		// while the list is open and hidden again on dismiss.
		SoftInputManage.close(context, name_et);
		SoftInputManage.close(context, address_et);
        SoftInputManage.close(context, info_et);
		pop_iv.setVisibility(View.VISIBLE);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Applies only after a successful submission whose share dialog was opened: returning to
        // this screen then closes it.
        if(resultId>0 && isShared){
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
	
	/**
	 * popupwindow 的Handler
	 */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 11:
                // Code 11 shares. The link joins the server's shareUrl with the school id, the
                // user id and datatype=1, for example base?hosid=57&userid=8&datatype=1. Setting
                // isShared lets onResume close the screen when the user returns.
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.setTitle("我认为"+hosName+"是中国最佳医学院，你同意吗？");
                shareDialog.setMessage("点赞好评加评分，冠军就是我们的！");
                shareDialog.setUrl(shareUrl+"?hosid="+ hosId
                        +"&userid="+ userId+"&datatype=1");
                shareDialog.setImageUrl("http://app.example/images/sharelogo/goodschool.png");
                shareDialog.show();
                isShared = true;
                break;
            case 12:
                // Code 12 opens the ranking list and then falls into case 10, which closes this
                // screen; code 10 alone just closes it, and other codes are ignored.
                startActivity(new Intent(context, RankHospitallist3Activity.class));
                // falls through to finish
            case 10:
                finish();
                break;
            }

        }
    }

}
