/*
 * Shows one patient's details, passed in through the launching Intent, and routes to editing that
 * patient or to their cases. onCreate runs getIntentData, initInstance, initWidget and initData in
 * that order: the patient must be read before initInstance queries their cases, and the views must
 * exist before initData fills them. A dropdown switches which of four hospital numbers is shown.
 * When the patient is edited successfully, the returned copy replaces mPatient and the screen is
 * refilled. On leaving, the result carries the patient only if it was edited.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.AbstractSpinerAdapter;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.SpinerPopWindow;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientDetialInfoActivity extends BaseActivity implements View.OnClickListener {
    /************************************属性*************************************/
    private TextView back_;
    private TextView title_;
    private ImageView headIv;
    private TextView treatStatusTv;
    private TextView nameTv;
    private TextView sexTv;
    private TextView ageTv;
    private TextView depTv;
    private TextView telTv;
    private TextView treatTimeTv;
    private TextView beizhuTv;
    private TextView choiceNumTv;
    private TextView numTv;

    /**
     * Patient being shown. It comes from the "mPatient" extra and is replaced by the "patient"
     * extra returned from the edit screen.
     */
    private Patient mPatient;
    /**
     * initInstance sets this to a default bitmap. initData overwrites it when a head image path is
     * present, and the decoded result may be null.
     */
    private Bitmap bitmap;//获取代替患者的头像
    private CasesBusiness casesBusiness;

    /**
     * Whether the patient already has cases. The case button uses it to choose between listing
     * cases and creating a first one.
     */
    private boolean isHascasesByPatientId;
    /**
     * Read from the Intent only to be forwarded unchanged to the edit screen.
     */
    private boolean isMain;
    /**
     * Labels for the number dropdown. Their order fixes the meaning of the positions handled in
     * the item listener.
     */
    private List<String> nameList = new ArrayList<>();
    private SpinerPopWindow mSpinerPopWindow;


    /**
     * Set only by a successful edit result (request code 1). It decides whether leaving passes the
     * updated patient back.
     */
    private boolean isModifyPatient = false;//false表示未修改，true修改过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_detialinfo_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        // May be null. initData then finishes the activity, and the earlier case lookup in
        // initInstance fails inside its try block.
        mPatient = getIntent().getParcelableExtra("mPatient");
        isMain = getIntent().getBooleanExtra("isMain", false);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        back_ = (TextView) this.findViewById(R.id.btn1_tv);
        back_.setVisibility(View.VISIBLE);
        title_ = (TextView) this.findViewById(R.id.title);
        title_.setVisibility(View.VISIBLE);

        headIv = (ImageView) this.findViewById(R.id.patient_head_iv);
        treatStatusTv = (TextView) this.findViewById(R.id.patient_treatstatus_tv);
        nameTv = (TextView) this.findViewById(R.id.hispatientname);
        sexTv = (TextView) this.findViewById(R.id.hispatientgendar);
        ageTv = (TextView) this.findViewById(R.id.hispatientage);
        depTv = (TextView) this.findViewById(R.id.hisdepartment);
        telTv = (TextView) this.findViewById(R.id.hiscontactway);
        treatTimeTv = (TextView) this.findViewById(R.id.time_tv);
        beizhuTv = (TextView) this.findViewById(R.id.hisothers);

        choiceNumTv = (TextView) this.findViewById(R.id.layout_patientnum);
        choiceNumTv.setOnClickListener(this);
        numTv = (TextView) this.findViewById(R.id.hispatientnum);
        this.findViewById(R.id.modify_patientinfo).setOnClickListener(this);
        this.findViewById(R.id.check_patientcase).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // Also runs again after an edit, so every field is rewritten from the current mPatient
        // rather than only set once.
        if(null!=mPatient){
            title_.setText(mPatient.getName());
            //设置头像
            if(mPatient.getHeadImgPath()!=null){
                // A path whose file cannot be decoded gives a null bitmap, so both branches fall
                // back to the same default icon.
                bitmap = BitmapFactory.decodeFile(mPatient.getHeadImgPath());
                if(bitmap!=null){
                    headIv.setBackgroundColor(0xFFFFFF);
                    headIv.setImageBitmap(bitmap);
                }else{
                    headIv.setImageResource(R.drawable.patient_default_icon);
                }
            }else{
                headIv.setImageResource(R.drawable.patient_default_icon);
            }
            //设置就诊状态
            if(mPatient.getTreatStatus() != -1){
                treatStatusTv.setVisibility(View.VISIBLE);
                switch (mPatient.getTreatStatus()){
                    case 1:
                        treatStatusTv.setText("门诊");
                        break;
                    case 2:
                        treatStatusTv.setText("住院");
                        break;
                    case 3:
                        treatStatusTv.setText("出院");
                        break;
                    case 4:
                        treatStatusTv.setText("随访");
                        break;
                    default:
                        break;
                }
            }else{
                treatStatusTv.setVisibility(View.GONE);
            }
            nameTv.setText(mPatient.getName());
            int sex = mPatient.getSex();
            // -1 hides the sex label but keeps its space (INVISIBLE). Otherwise 1 shows the first
            // label and every other value shows the second.
            if(-1 == sex){
                sexTv.setVisibility(View.INVISIBLE);
            }else{
                sexTv.setVisibility(View.VISIBLE);
                sexTv.setText(mPatient.getSex() ==1?"男":"女");
            }
            ageTv.setText(CalendarUtils.getAge(mPatient.getBirthday()));
            depTv.setText(mPatient.getDepartment());
            telTv.setText(mPatient.getTel());
            treatTimeTv.setText(mPatient.getTreatTime());
            beizhuTv.setText(mPatient.getOther());
            // Always resets the dropdown to its first option, the outpatient number, even after a
            // refill, so label and number stay paired.
            choiceNumTv.setText("门诊号");
            numTv.setText(mPatient.getMenzhenNum());
        }else{
            finish();
        }
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        this.casesBusiness = CasesBusinessImpl.getInstance(context);
        bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_contacts);
        nameList.add("门诊号");
        nameList.add("住院号");
        nameList.add("病案号");
        nameList.add("床位号");
        // The window is built once here. showSpinWindow only resizes and shows it on each tap.
        mSpinerPopWindow = new SpinerPopWindow(this, R.layout.spiner_window_layout, R.layout.spiner_item_layout);
        // The initial selection of 0 matches the first label and number that initData shows.
        mSpinerPopWindow.refreshData(nameList, 0);
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // Position pos indexes both nameList and the switch below. Reordering nameList
                // without matching the cases would pair labels with the wrong numbers.
                choiceNumTv.setText(nameList.get(pos));
                switch (pos){
                    case 0:
                        numTv.setText(mPatient.getMenzhenNum());
                        break;
                    case 1:
                        numTv.setText(mPatient.getZhuyuanNum());
                        break;
                    case 2:
                        numTv.setText(mPatient.getBinganNum());
                        break;
                    case 3:
                        numTv.setText(mPatient.getChuangweiNum());
                        break;
                    default:
                        break;

                }
            }
        });

        try {
            // Any failure is only printed, so the flag keeps its default false and the case button
            // then opens case creation.
            isHascasesByPatientId = this.casesBusiness.isHasCaseByPatientId(mPatient.getPatientId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the tap to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_tv:
                // Same exit logic as the Back key in onKeyDown. Both paths return RESULT_OK
                // whether or not an edit happened.
                if(isModifyPatient){
                    Intent intent = new Intent();
                    intent.putExtra("patient", mPatient);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.layout_patientnum:
                //门诊号，住院号，病案号，床位号
                showSpinWindow(mSpinerPopWindow, choiceNumTv, nameList.size());
                break;
            case R.id.modify_patientinfo:
                Intent intent = new Intent(this,PatientInfoEditActivity.class);
                intent.putExtra("mPatient",mPatient);
                intent.putExtra("isMain", isMain);
                // Request code 1 is the only one onActivityResult acts on. Codes 2 and 3 below
                // produce no update here.
                startActivityForResult(intent, 1);
                break;
            case R.id.check_patientcase:
                // This flag is set in initInstance and re-read on each tap, so a case created
                // meanwhile is seen.
                try {
                    // If the lookup fails, the value from the last successful check stays in
                    // place.
                    isHascasesByPatientId = this.casesBusiness.isHasCaseByPatientId(mPatient.getPatientId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isHascasesByPatientId) {
                    Intent intent1 = new Intent(PatientDetialInfoActivity.this, PatientCasesActivity.class);
                    intent1.putExtra("mPatient", mPatient);
                    startActivityForResult(intent1, 2);
                } else {
                    Intent intent2 = new Intent(PatientDetialInfoActivity.this, CaseCreateMainActivity.class);
                    intent2.putExtra("patientId", mPatient.getPatientId());
                    startActivityForResult(intent2, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gives the popup the anchor's width and 40dp per row, capped at half the screen height. For
     * example, 4 rows at density 3 give 4 × 120 = 480 px. On a 1920 px screen that is below 960,
     * so the popup is 480 px tall.
     */
    private void showSpinWindow(SpinerPopWindow spinerPopWindow, TextView anchorView, int height) {
        WindowManager windowManager = this.getWindowManager();
        @SuppressWarnings("deprecation")
        Display display = windowManager.getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int windowHeight = display.getHeight();
        spinerPopWindow.setWidth(anchorView.getWidth());
        if (DensityUtil.dip2px(this, 40) * height < windowHeight / 2) {
            spinerPopWindow.setHeight(DensityUtil.dip2px(this, 40) * height);
        } else {
            spinerPopWindow.setHeight(windowHeight / 2);
        }
        // When the window is a PopupWindow, it is shown through the analytics agent's wrapper.
        // Otherwise it is shown directly.
        if (!(spinerPopWindow instanceof PopupWindow)) {
            spinerPopWindow.showAsDropDown(anchorView);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) spinerPopWindow, anchorView);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 handles only the first press, so a held key does not call finish
        // repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if(isModifyPatient){
                Intent intent = new Intent();
                intent.putExtra("patient", mPatient);
                setResult(RESULT_OK, intent);
                finish();
            }else{
                setResult(RESULT_OK);
                finish();
            }
            // Returning true consumes the key, so the default Back handling does not finish the
            // activity a second time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled edit, leave the shown patient and the
        // modified flag untouched.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    isModifyPatient = true;
                    // The edit screen is expected to return the updated patient under "patient", a
                    // different key from the "mPatient" used when launching it.
                    mPatient = data.getParcelableExtra("patient");
                    // Refilling the screen also resets the dropdown to the outpatient number.
                    initData();
                    break;
                default:
                    break;
            }
        }
    }
}
