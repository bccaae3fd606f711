/*
 * Collects identity and bank card details for CardConfirm3ViewModel, including branch, bank
 * province and an SMS code, and routes the outcome once the view model reports verification
 * success. onCreate prefills the form from launch extras, through a reset flow that also carries a
 * refusal reason and a fill flow. It then connects observers: a sent code starts a 60-second
 * countdown on tv_code, and a loaded province list opens a province popup that leads to a city
 * popup, which writes "Province/City" into bankProvinceField. On success the screen either closes
 * with RESULT_OK or opens SignaturePadActivity, whose OK result is forwarded to the caller.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.network.req.YangTzeVerifyRequest;
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CardConfirm3Activity extends Hilt_CardConfirm3Activity {

    private View mRoot;
    private ActivityResultLauncher<Intent> mSignPadLauncher;
    /**
     * Minimum gap in milliseconds between accepted taps on tv_code, checked by isFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the last tap time is shared by every instance of this activity in the process; it
     * starts at 0, so the first tap is always accepted.
     */
    private static long lastClickTime;
    private CardConfirm3ViewModel mViewModel;
    private UserDetailViewModel mUserDetailViewModel;
    /**
     * Countdown length in seconds, and the value time is reset to when a countdown ends.
     */
    private static final int RETRY_INTERVAL = 60;

    /**
     * Set by the city popup and cleared, together with mCurrentProvince, right after the combined
     * name is written to the form.
     */
    private String mCurrentCityName;
    private ProvinceCity mCurrentProvince;

    public Boolean isReset = false;
    public String refuseReason = "";//拒绝原因
    public String refuseFrontImage = "";//身份证正面
    public String refuseBackImage = "";//身份证反面
    public String refuseBankImage = "";//银行卡
    public String refuseCompany = "";//公司

    public String refuseBranchName = "";//银行分行
    public String refuseProvinceName = "";//银行省市

    private LinearLayout reasonLayout;
    private TextView tvReason;
    /**
     * Seconds left on the running countdown, decremented once per tick by countDown.
     */
    private int time = RETRY_INTERVAL;

    private TextView tv_code;
    // 用于区分是否是从补充信息进来的
    private boolean isFromChangeInfo = false;
    public Boolean isFill = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binder = DataBindingUtil.setContentView(this, R.layout.docip_signv3_card_confirm);
        mRoot = binder.getRoot();
        binder.setLifecycleOwner(this);
        //viewModel provider会在activity第一次创建的时候返回对应的ViewModel,之后的activity创建将得到销毁前关联的viewModel
        mViewModel = new ViewModelProvider(this).get(CardConfirm3ViewModel.class);
        binder.setVariable(BR.viewModel, mViewModel);

        mUserDetailViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(UserDetailViewModel.class);


        setTitle("填写信息");
        Intent intent = getIntent();
        // True makes a verification success close this screen with RESULT_OK instead of opening
        // the signature pad.
        isFromChangeInfo = intent.getBooleanExtra("cfci", false);
        isReset = intent.getBooleanExtra("/doctorIp/refuseReset", false);//判断是否重置
        // The reset flow also reads the refusal reason, which later decides whether the reason
        // panel is shown; missing extras come back as null.
        if (isReset) {
            //重置银行卡状态获取，拒绝原因
            refuseReason = intent.getStringExtra("/doctorIp/refuseReason");
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            //赋值
            mViewModel.companyField.set(refuseCompany);//公司
            mViewModel.bankBranchField.set(refuseBranchName);//分行
            mViewModel.bankProvinceField.set(refuseProvinceName);//省市
        }
        isFill = intent.getBooleanExtra("/doctorIp/fillInfo", false);
        // The fill flow reads the same prefill keys but not the refusal reason; when both flags
        // are set, this branch runs second and its values replace the reset ones.
        if (isFill){
            //填写信息功能
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            //赋值
            mViewModel.companyField.set(refuseCompany);//公司
            mViewModel.bankBranchField.set(refuseBranchName);//分行
            mViewModel.bankProvinceField.set(refuseProvinceName);//省市
        }


        View backView = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (backView != null) {
            backView.setOnClickListener(v -> finish());
        }

        tv_code = (TextView) mRoot.findViewById(R.id.tv_code);
        // A tap that comes sooner than MIN_CLICK_DELAY_TIME after the previous tap is dropped
        // before checkBankPhone runs, so quick repeated taps cannot queue several checks.
        tv_code.setOnClickListener(v -> {
            if (isFastClick()) {
                mViewModel.checkBankPhone();
            }
        });

        //拒绝原因
        reasonLayout = (LinearLayout) mRoot.findViewById(com.solvezo.verifyui.R.id.ll_refuse_reason);
        tvReason = (TextView) mRoot.findViewById(com.solvezo.verifyui.R.id.tv_describe);
        // The panel is visible only when a reset flow supplied a non-empty refusal reason.
        if (TextUtils.isEmpty(refuseReason)) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }

        // Must be registered before the activity starts. An OK from the signature pad is forwarded
        // to the caller with its data and this screen closes.
        mSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), it -> {
            if (it != null && it.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, it.getData());
                finish();
            }
        });

        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
        });

        // The toast shows for any emission. With a non-null request, the change-info flow returns
        // RESULT_OK with no data, while every other flow passes the request on to startSignPad.
        mViewModel.getSuccess().observe(this, req -> {
            Toast.makeText(this, "验证通过", Toast.LENGTH_SHORT).show();
            if (req != null) {
                // 如果isFromChangeInfo是true代表他是通过补充信息进来的，那么他不需要走签名流程只需要关闭页面刷新信息
                if (isFromChangeInfo) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    startSignPad(req);
                }
            }
        });

        // countDown ignores a call while tv_code is already disabled, so a repeated success during
        // a countdown does not start a second ticker.
        mViewModel.getCodeSuccess().observe(this, success -> {
            //验证码发送成功, 开始倒计时
            if (success) {
                countDown();
            }
        });

        // The code is requested only after the view model reports the entered format as correct.
        mViewModel.getCorrectFormat().observe(this, has -> {
            if (has) {
                mViewModel.getCode();
            }
        });

        // The phone is filled from user details only while the form's phone is empty, so a number
        // already entered is kept.
        mUserDetailViewModel.getUserDetail().observe(this, it -> {
            if (it != null) {
                //补充手机号
                //用户信息有可能会包含手机号
                if (TextUtils.isEmpty(mViewModel.getPhoneField().getValue())) {
                    //手机号为空, 用用户信息补充
                    String userPhone = it.getUserPhone();
                    mViewModel.updatePhone(userPhone);
                }
            }
        });

        //监听加载开户行的状态
        mViewModel.getLoadingProvince().observe(this, isLoadingProvince -> {});

        //监听加载的开户行信息
        mViewModel.getProvinceCity().observe(this, provinceCity -> {
            // Names are listed in the same order as the LiveData list, so a popup position indexes
            // straight back into its current value; a null or empty list opens nothing.
            if (provinceCity != null && !provinceCity.isEmpty()) {
                ArrayList<String> list = new ArrayList<>();
                for (ProvinceCity it : provinceCity) {
                    list.add(it.getProvince().getName());
                }
                showProvincePopup(mRoot, list);
            }
        });


    }


    /**
     * Shows province names in a bottom popup. Picking one stores its ProvinceCity and, when it has
     * cities, opens the city popup anchored to the same view.
     */
    private void showProvincePopup(View v, ArrayList<String> data) {
        View view = LayoutInflater.from(context).inflate(R.layout.create_cases_menu1, null);
        ListView listView = (ListView) view.findViewById(R.id.cc_menu_listView);
        listView.setDivider(new ColorDrawable(0x74585656));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(context.getResources().getColor(R.color.white));
        listView.setAdapter(new ListViewCenterAdapter(context, data, R.color.black));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // -2 is Android's WRAP_CONTENT, used for up to four rows; with more rows the height is
        // capped at a third of the screen, e.g. 640 px on a display 1920 px tall.
        int ph = -2;
        if (data.size() > 4) {
            ph = displayMetrics.heightPixels / 3;
        }
        // The popup is focusable, so it takes input while shown; with the transparent background
        // set next, a touch outside dismisses it.
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ph, true);
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        popupWindow.setOnDismissListener(() -> {


        });
        popupWindow.showAtLocation(v, Gravity.START | Gravity.BOTTOM, 0, 0);

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The list is read again at click time and the position bounds-checked, so a list
            // replaced while the popup was open cannot cause an out-of-range index.
            ArrayList<ProvinceCity> list = mViewModel.getProvinceCity().getValue();
            if (list == null || position < 0 || position >= list.size()) {
                return;
            }
            //先保存省份信息
            ProvinceCity provinceCity = list.get(position);
            if (provinceCity == null) {
                return;
            }

            mCurrentProvince = provinceCity;
            popupWindow.dismiss();

            //开始处理市
            ArrayList<City> cityList = provinceCity.getCities();
            // A province with no cities stops here: mCurrentProvince stays set and
            // bankProvinceField is not changed.
            if (cityList == null || cityList.isEmpty()) {
                return;
            }
            ArrayList<String> cities = new ArrayList<>();
            for (City cc : cityList) {
                cities.add(cc.getName());
            }

            showCitiesPopup(v, cities);

        });

    }

    /**
     * Uses the same layout and sizing as the province popup; picking a city completes the
     * selection.
     */
    private void showCitiesPopup(View v, ArrayList<String> data) {
        View view = LayoutInflater.from(context).inflate(R.layout.create_cases_menu1, null);
        ListView listView = (ListView) view.findViewById(R.id.cc_menu_listView);
        listView.setDivider(new ColorDrawable(0x74585656));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(context.getResources().getColor(R.color.white));
        listView.setAdapter(new ListViewCenterAdapter(context, data, R.color.black));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int ph = -2;
        if (data.size() > 4) {
            ph = displayMetrics.heightPixels / 3;
        }
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ph, true);
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        popupWindow.setOnDismissListener(() -> {


        });
        popupWindow.showAtLocation(v, Gravity.START | Gravity.BOTTOM, 0, 0);

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position < 0 || position >= data.size()) {
                return;
            }
            //保存城市名称
            mCurrentCityName = data.get(position);
            popupWindow.dismiss();

            //设置到开户行省市中
            String previous = "";
            if (mCurrentProvince != null) {
                previous = mCurrentProvince.getProvince().getName();
            }
            if (mCurrentCityName != null) {
                previous = previous + "/" + mCurrentCityName;
            }
            mViewModel.bankProvinceField.set(previous);
            mCurrentProvince = null;
            mCurrentCityName = null;
        });
    }

    /**
     * 跳到签名页
     *
     * @param req 签名需要的数据
     */
    private void startSignPad(YangTzeVerifyRequest req) {
        // Starts from a copy of every extra of this activity's launch intent, so the keys put
        // below replace copied ones, such as the branch and province names.
        Intent intent = new Intent(this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent());//复制当前页面的参数
        intent.putExtra("user_name", req.getIdName());
        intent.putExtra("user_id", req.getIdCard());
        intent.putExtra("bank_name", req.getBankName());
        intent.putExtra("bank", req.getBank());
        intent.putExtra("bank_branch_name", req.getBranchName());
        intent.putExtra("bank_province_name", req.getBankProvinceName());
        intent.putExtra("company", req.getCompany());
        intent.putExtra("bank_mobile", req.getBankMobile());
        // user_phone is put only when non-empty; otherwise any user_phone that came with the
        // launch extras is kept.
        String phone = req.getMobile();
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("user_phone", phone);
        }
        mSignPadLauncher.launch(intent);
    }


    /**
     * Disables tv_code and ticks every 1000 ms on a Handler tied to the calling thread's looper.
     * Starting from 60, the first tick shows "59s重新获取", and the 60th tick, about a minute later,
     * re-enables the button and resets time to 60.
     */
    private void countDown() {
        // A disabled button means a countdown is already running.
        if (!tv_code.isEnabled()) {
            return;
        }
        tv_code.setClickable(false);
        tv_code.setEnabled(false);
        final Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing or destroyed, a tick neither touches the views
                // nor reschedules, which ends the loop.
                if (!isFinishing() && !isDestroyed()) {
                    try {
                        time--;
                        if (time == 0) {
                            tv_code.setClickable(true);
                            tv_code.setEnabled(true);
                            tv_code.setTextColor(Color.parseColor("#2280ff"));
                            tv_code.setText("获取验证码");
                            time = RETRY_INTERVAL;
                        } else {
                            tv_code.setClickable(false);
                            tv_code.setEnabled(false);
                            tv_code.setTextColor(Color.parseColor("#b3b3b3"));
                            tv_code.setText(time + "s重新获取");
                            handlers.postDelayed(this, 1000);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, 1000);
    }


    /**
     * 判断距上次点击是否已超过最小间隔, 超过才允许点击
     */
    public static boolean isFastClick() {
        // Returns true when the tap may proceed. lastClickTime is updated on every call, accepted
        // or not: after a long idle, taps at t, t+600 and t+1500 ms give true, false, false, since
        // the third comes only 900 ms after the second.
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return isAllowClick;
    }

}
