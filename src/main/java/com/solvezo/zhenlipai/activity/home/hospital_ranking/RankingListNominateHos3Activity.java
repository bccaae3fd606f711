/*
 * Runs a form for nominating a medical school: name, a province/city picked from a two-step popup
 * list, an address, and a description edited in a dialog fragment. Clicks and list picks arrive
 * through onClick and onItemClick. They share provinceCity, popList and the view field, which
 * decide what the next popup shows and where it is anchored. Province data and the nomination are
 * each fetched on a worker thread, with the result handed back through runOnUiThread. After a
 * nomination succeeds, a tip popup sends what codes to processHandlerMessage. Once sharing has
 * started, onResume closes the screen when the user comes back.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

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
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the form's widgets and on rows of the province/city popup list, whose listener
 * is set to this activity each time the popup is built.
 */
public class RankingListNominateHos3Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final int hosType = 2;
    private final int actType = 0;

    private ImageView back_iv, pop_iv;

    private TextView title_tv, province_tv;
    private EditText name_et, address_et, info_et;
    private TextView submit_tv;
    /**
     * Last view passed to onClick; popupWindow uses it as the anchor for showAtLocation, so city
     * lists opened from onItemClick still anchor on province_tv.
     */
    private View view;

    private ListView pou_lv;
    private PopupWindow pouWindow;
    /**
     * Holds the row position of the chosen city inside its province's list, not a province
     * position; it stays -1 until the first city is picked.
     */
    private int provinceIndex = -1;
    private List<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
    /**
     * Selects the popup mode: null means the list shows provinces, non-null means it shows the
     * cities of this province.
     */
    private ProvinceCity provinceCity;
    /**
     * One list is cleared and refilled for each popup, so it holds only the rows currently shown.
     */
    private final ArrayList<String> popList = new ArrayList<String>();
    private GDLLVAdapter pouAdapter;

    private LinearLayout top_ll;
    private UserBusiness userBusiness;
    private GDLHospitalBusiness hospitalBusiness;
    private DefineProgressDialog progressDialog;

    /**
     * Id of the last city picked; it keeps its value when the user reopens the province list
     * without picking a new city.
     */
    private int cityId;
    // 是否分享标示
    private boolean isShared;
    // 分享链接
    private String shareUrl = "";
    private PraiseCommentEtBean resultBean;
    private HosRankTipPopupWindow tipPopupWindow;
    private int hosId;
    /**
     * Outcome code from the nomination call: above 0 is the new id, -3, -2 and -1 pick the toasts
     * in submit(), and -1 is also the reset value before each call.
     */
    private int resultId = -1;
    private String hosName;
    private final Handler myHandler = new WeakHandler(this);
    private NominateHospitalDialogFragment dialogFragment;
    /**
     * Last text returned by the description dialog; null until the dialog first returns, and
     * passed back as "editStr" so the dialog opens with it.
     */
    private String hospitalInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_ranklist_nominate3_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(0xffffffff);

        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);

        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setText("提名医学院校");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        name_et = (EditText) findViewById(R.id.name_et);
        // Recolours the submit button after every edit of the name, so its colour follows both the
        // name and the chosen city.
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

        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在提交");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // Kept before the switch so the popup opened from the province case has an anchor view.
        view = v;
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.province_tv:
                // Province data is loaded on the first tap; later taps reuse the cached list
                // without another network call.
                if (provinceCities != null && provinceCities.size() > 0) {
                    popList.clear();
                    // Reset to province mode. The earlier city stays chosen until a new city is
                    // picked, as province_tv still shows it.
                    provinceCity = null;
                    for (ProvinceCity ps : provinceCities) {
                        popList.add(ps.getProvince().getName());
                    }
                    popupWindow(popList);
                } else {
                    getProvinces();
                }
                break;
            case R.id.submit_tv:
                // The form is read only at submit time; nothing is validated here, submit() checks
                // the name and city before sending.
                NominateHospital newHos = new NominateHospital();
                newHos.setHosName(name_et.getText().toString());
                // cityId goes into the nomination once a city has been picked.
                if (provinceIndex > -1) {
                    newHos.setCityId(cityId);
                }
                newHos.setHosAddress(address_et.getText().toString());
                newHos.setHosInfo(info_et.getText().toString());
                Log.i(getClass().getSimpleName(), "---name= " + newHos.getHosName());
                Log.i(getClass().getSimpleName(), "---cityid= " + newHos.getCityId());
                Log.i(getClass().getSimpleName(), "---address= " + newHos.getHosAddress());
                Log.i(getClass().getSimpleName(), "---phone= " + newHos.getHosPhone());
                Log.i(getClass().getSimpleName(), "---info= " + newHos.getHosInfo());
                submit(newHos);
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
     * Opens the description editor seeded with hospitalInfo; content from the dialog's listener is
     * stored in hospitalInfo and copied into info_et, so reopening shows the latest text.
     */
    private void toastDialogFragment() {
        dialogFragment = new NominateHospitalDialogFragment();
        Bundle args = new Bundle();
        args.putString("editStr", hospitalInfo);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "tag");

        dialogFragment.setDialogLisener(content -> {
            hospitalInfo = content;
            info_et.setText(content);
        });
    }

    /**
     * Drives the two-step pick. A first tap on a province row swaps the list for its cities and
     * reopens the popup; a tap on a city row finishes the choice. For example, tapping province
     * row 2 and then city row 0 shows "Province/City" and sets cityId to that city's id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.pou_lv:
                // Dismissing first runs the dismiss listener, which nulls pouWindow, so
                // popupWindow builds a new window for the city list.
                pouWindow.dismiss();
                if (provinceCity == null) {
                    popList.clear();
                    provinceCity = provinceCities.get(position);
                    for (City c : provinceCity.getCities()) {
                        popList.add(c.getName());
                    }
                    popupWindow(popList);
                } else {
                    // Marks a city as chosen, which lets the submit case put cityId into the
                    // nomination.
                    provinceIndex = position;
                    province_tv
                            .setText(provinceCity.getProvince().getName() + "/" + provinceCity.getCities().get(position).getName());
                    cityId = provinceCity.getCities().get(position).getId();
                    setSubmitBg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the text colour, grey while the city label or trimmed name is blank and blue
     * otherwise; the button stays clickable either way.
     */
    private void setSubmitBg() {
        if (province_tv.getText().toString().trim().equals("") || name_et.getText().toString().trim().equals("")) {
            submit_tv.setTextColor(0xffaaaaaa);
        } else {
            submit_tv.setTextColor(0xff2280ff);
        }
    }

    private void getProvinces() {
        // Stops a second tap from starting another fetch while one is running; the UI-thread
        // callback turns clicks back on.
        province_tv.setClickable(false);
        Thread getProvinceThread = new Thread(() -> {
            try {
                // If the call throws, provinceCities keeps its previous value; if it returns null
                // or empty, no popup opens and the next tap tries again.
                provinceCities = userBusiness.getProvinceCities(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Skips touching views once the activity is closing; in that case province_tv is
                // not made clickable again.
                if (!RankingListNominateHos3Activity.this.isFinishing() && !RankingListNominateHos3Activity.this.isDestroyed()) {
                    runOnUiThread(() -> {
                        if (provinceCities != null && provinceCities.size() > 0) {
                            popList.clear();
                            provinceCity = null;
                            for (ProvinceCity ps : provinceCities) {
                                popList.add(ps.getProvince().getName());
                            }
                            popupWindow(popList);
                        }
                        province_tv.setClickable(true);
                    });
                }
            }
        });
        getProvinceThread.start();

    }

    /**
     * Rejects a missing name or city with a toast, then sends the nomination on a worker thread
     * with the button disabled and a progress dialog showing until the result is handled on the UI
     * thread.
     */
    private void submit(final NominateHospital nomination) {
        // Compares the untrimmed text, so only a completely empty name is rejected here.
        if ("".equals(nomination.getHosName())) {
            Toast.makeText(context, "学校名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A city pick sets cityId on the nomination, so this catches a form sent before any city
        // was picked.
        if (nomination.getCityId() == 0) {
            Toast.makeText(context, "城市不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        submit_tv.setClickable(false);
        // Clearing the previous result first means a call that throws leaves -1, not the outcome
        // of an earlier submission.
        resultBean = null;
        resultId = -1;
        progressDialog.show();
        Thread getProvinceThread = new Thread(() -> {
            try {
                resultBean = hospitalBusiness.nominateHospital2Http(1, userId, token, nomination);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!RankingListNominateHos3Activity.this.isFinishing() && !RankingListNominateHos3Activity.this.isDestroyed()) {
                    runOnUiThread(() -> {
                        // resultBean is still null if the call threw, and resultId then stays -1,
                        // which shows the failure toast.
                        if (null != resultBean) {
                            resultId = resultBean.getId();
                            shareUrl = resultBean.getShareUrl();
                        }

                        progressDialog.dismiss();
                        // Codes other than those checked here, such as 0, close the progress
                        // dialog without any message.
                        if (resultId > 0) {
                            setResult(RESULT_OK);
                            // hosId and hosName are kept for the share message built in
                            // processHandlerMessage.
                            hosId = resultId;
                            hosName = nomination.getHosName();
                            // The tip popup gets myHandler, and its actions come back as the what
                            // codes handled in processHandlerMessage.
                            tipPopupWindow = new HosRankTipPopupWindow(RankingListNominateHos3Activity.this, myHandler, resultBean, 0);
                            tipPopupWindow.showAtLocation((View) findViewById(R.id.top_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else if (resultId == -3) {
                            Toast.makeText(context, "学校已存在", Toast.LENGTH_SHORT).show();
                        } else if (resultId == -2) {
                            Toast.makeText(context, "token过期", Toast.LENGTH_SHORT).show();
                        } else if (resultId == -1) {
                            Toast.makeText(context, "提名失败！", Toast.LENGTH_SHORT).show();
                        }
                        submit_tv.setClickable(true);
                    });
                }
            }
        });
        getProvinceThread.start();
    }

    /**
     * Shows areaList in a bottom popup, closes the keyboard for all three text fields, and shows
     * pop_iv while the list is open.
     */
    private void popupWindow(List<String> areaList) {
        // A new list view and adapter are built on every call, so the shown rows always match
        // areaList.
        View mPop = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw, null);
        pou_lv = (ListView) mPop.findViewById(R.id.pou_lv);
        pouAdapter = new GDLLVAdapter(context, areaList);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setOnItemClickListener(this);

        // Only a new window gets a height; since the dismiss listener nulls pouWindow, each list
        // normally gets a window sized for its own length.
        if (pouWindow == null) {
            DisplayMetrics dm = new DisplayMetrics();
            // 取得窗口属性
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Lists of up to four rows wrap their content; longer ones are capped at a third of
            // the screen height, for example 640 px on a 1920 px display.
            if (areaList.size() > 4) {
                height = dm.heightPixels / 3;
            }
            pouWindow = new PopupWindow(mPop, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Clearing the reference on dismiss makes the next popupWindow call create a new window
        // and hides pop_iv again.
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
            pop_iv.setVisibility(View.GONE);
        });

        pouWindow.showAtLocation(view, Gravity.START | Gravity.BOTTOM, 0, 0);
        SoftInputManage.close(context, name_et);
        SoftInputManage.close(context, address_et);
        SoftInputManage.close(context, info_et);
        pop_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        Bundle bundle;
        switch (msg.what) {
            case 10: // 返回
                finish();
                break;
            case 11: // 分享
                // The share link is shareUrl from the nomination result with hosid, userid and
                // datatype=1 appended, and it is passed twice in the share arguments.
                bundle = ShareUtil.createShareArguments(
                        "点赞好评加评分，冠军就是我们的！",
                        "我认为" + hosName + "是中国最佳医学院，你同意吗？",
                        shareUrl + "?hosid=" + hosId + "&userid=" + userId+"&datatype=" + 1,
                        shareUrl + "?hosid=" + hosId + "&userid=" + userId+"&datatype=" + 1,
                        "https://share.example/images/sharelogo/goodschool.png",
                        "", "", "", "", "", false);
                bundle.putString("desribe", "");
                ShareUtil.shareTo(this, bundle, new ShareUtil.ShareCallback());
                // Flags that sharing has started, so onResume closes this screen when the user
                // returns from the share flow.
                isShared = true;
                break;
            case 12:
                Intent intent = new Intent(context, RankHospitallist3Activity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 是否已经分享
        if (resultId > 0 && isShared) {
            try {

                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
