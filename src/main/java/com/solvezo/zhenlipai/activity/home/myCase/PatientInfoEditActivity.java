/*
 * Shows and saves one patient record, either a new one or one passed in through the intent.
 * getIntentData must run before initWidget, because initWidget fills every view from mPatient and
 * compares later edits against the clone it keeps in originalPatient. Taps in onClick open
 * dialogs, date pickers, bottom lists and a spinner; these write into the views or straight into
 * mPatient. saveData then copies the view texts back, flags what differs from the clone, and
 * chooses among finishing, a confirm dialog, createNewPatient and saveEditedPatient. Photos move
 * from camera or gallery through crop requests back to onActivityResult, and the image is written
 * to disk only when the patient is saved.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.AbstractSpinerAdapter;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.SpinerPopWindow;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.AttestationDBUtils;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * The screen handles its own clicks: the number field, the avatar row and the four status labels
 * register this listener in initWidget, and onClick routes every handled view id to its editor.
 */
public class PatientInfoEditActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout patient_head_layout;
    private ImageView patient_head_iv;
    /**
     * Starts as the default contacts image from initInstance, is replaced by the stored avatar if
     * it decodes, and after a photo holds the square-cropped bitmap that is written to imgPath on
     * save.
     */
    private Bitmap bitmap;

    private PopupWindow headSelectPopup;
    private View mainLayout;

    private Patient mPatient;
    /**
     * A clone of mPatient taken before any edits; saveData compares each field against it to
     * decide whether anything changed.
     */
    private Patient originalPatient;
    private TextView tv_Department;
    private TextView tv_Num;
    private TextView tv_Name;
    private TextView tv_Sex;
    private TextView tv_Age;
    private TextView tv_Tel;
    private TextView tv_Other;
    private TextView bt1;
    private TextView bt2;

    /**
     * Read from the "isMain" extra; it changes the left button's label and makes createNewPatient
     * open the detail screen instead of returning a result.
     */
    private boolean isMain;

    /**
     * Stays empty until a camera or crop result arrives, so a non-empty value is what marks a new
     * avatar to save.
     */
    private String imgPath;// 头像地址

    private int windowHeight;// 窗口高度，用于创建底部窗口

    private PopupWindowBottom bottom;// 弹出框

    private List<String> offices = new ArrayList<>();
    private List<String> genders = new ArrayList<>();

    /**
     * Birthday as "year-month-day" with a 1-based month and no zero padding, e.g. "2020-1-5"; the
     * date click handler splits it on "-" to preset the picker.
     */
    private String dateString;
    /**
     * First-visit date, in the same "year-month-day" form as dateString and parsed the same way.
     */
    private String dateString2;
    private DatePickerDialog.OnDateSetListener dateListener;
    private DatePickerDialog.OnDateSetListener dateListener2;
    private PatientDbBusiness patientDbBusiness;
    private TextView tv_title;
    private TextView text01;
    private TextView text02;
    private TextView text03;
    private TextView text04;

    /**
     * Treatment status 1 to 4, matching text1 to text4; it stays -1 when the stored status is none
     * of these and no label is tapped, and saveData stores it unchanged.
     */
    private int typeFlag = -1;
    private TextView tv_time;

    /**
     * Shared by showSelectHead, which dims the window to 0.7 alpha, and the popup's dismiss
     * listener, which restores 1.0.
     */
    private WindowManager.LayoutParams windowlp;
    private TextView tv_numchoice;
    private SpinerPopWindow mSpinerPopWindow;
    private List<String> nameList =new ArrayList<>();
    private String menzhenNum;
    private String chuangweiNum;
    private String zhuyuanNum;
    private String binganNum;
    /**
     * True only when the intent carried a patient with a non-empty id; it sends saves to
     * modifyPatient instead of addPatient.
     */
    private boolean isEditPatient;
    /**
     * Set by tapping a status label or opening the number editor, and by saveData whenever a field
     * differs from originalPatient; it decides whether leaving asks for confirmation.
     */
    private boolean isDataChange;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_infoedit_activity);
        // The order is required: initWidget reads mPatient set here and the patientDbBusiness and
        // spinner built by initInstance, while initData only loads the lists used later by the
        // bottom popups.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bt1 = (TextView) findViewById(R.id.btn1_tv);
        bt1.setVisibility(View.VISIBLE);
        if (isMain) {
            bt1.setText("返回");
        } else {
            bt1.setText("选择患者");
        }
        bt2 = (TextView) findViewById(R.id.btn2_tv);
        bt2.setVisibility(View.VISIBLE);
        bt2.setText("保存");
        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("患者信息");

        // 头像更改
        patient_head_layout = (RelativeLayout) findViewById(R.id.patient_head_layout);
        patient_head_layout.setOnClickListener(this);

        //头像
        patient_head_iv = (ImageView) findViewById(R.id.patient_head_iv);

        tv_numchoice = (TextView)findViewById(R.id.layout_patientnum);
        //科室
        tv_Department = (TextView) findViewById(R.id.hisdepartment);

        // 编号
        tv_Num = (TextView) findViewById(R.id.hispatientnum);
        tv_Num.setOnClickListener(this);
        // 姓名
        tv_Name = (TextView) findViewById(R.id.hispatientname);
        // 性别
        tv_Sex = (TextView) findViewById(R.id.hispatientgendar);
        // 年龄
        tv_Age = (TextView) findViewById(R.id.hispatientage);
        //首次就诊时间
        tv_time = (TextView) findViewById(R.id.time_tv);
        //联系方式
        tv_Tel = (TextView) findViewById(R.id.hiscontactway);
        // 备注
        tv_Other = (TextView) findViewById(R.id.hisothers);

        /**
         * 编辑数据
         */
        if (mPatient.getHeadImgPath() != null) {
            bitmap = BitmapFactory.decodeFile(mPatient.getHeadImgPath());
            if (bitmap != null) {
                // 0xffffff has a zero alpha byte, so this makes the image background transparent
                // behind the decoded avatar.
                patient_head_iv.setBackgroundColor(0xffffff);
                patient_head_iv.setImageBitmap(bitmap);
            } else {
                // A stored path whose file cannot be decoded falls back to the default icon, the
                // same as having no path.
                patient_head_iv.setImageResource(R.drawable.patient_default_icon);
            }
        } else {
            patient_head_iv.setImageResource(R.drawable.patient_default_icon);
        }

        tv_Department.setText(mPatient.getDepartment());
        tv_numchoice.setText("门诊号");
        //claim menzhenNum type
        numFlag = 0;
        tv_Num.setText(mPatient.getMenzhenNum());
        tv_Num.setHint("点击编辑");

        tv_Name.setText(mPatient.getName());

        int sex = mPatient.getSex();
        // Sex -1 hides the field; any other value shows "男" for 1 and "女" otherwise, which matches
        // the genders list order where index 1 is "男".
        if (sex == -1) {
            tv_Sex.setVisibility(View.INVISIBLE);
        } else {
            tv_Sex.setVisibility(View.VISIBLE);
            tv_Sex.setText(mPatient.getSex() == 1 ? "男" : "女");
        }

        if (CalendarUtils.getAge(mPatient.getBirthday()) != null) {
            tv_Age.setText(CalendarUtils.getAge(mPatient.getBirthday()));
        }

        // 就诊状态
        text01 = (TextView) findViewById(R.id.text1);
        text01.setOnClickListener(this);
        text02 = (TextView) findViewById(R.id.text2);
        text02.setOnClickListener(this);
        text03 = (TextView) findViewById(R.id.text3);
        text03.setOnClickListener(this);
        text04 = (TextView) findViewById(R.id.text4);
        text04.setOnClickListener(this);
        // Highlights the label for the stored status and greys the other three; a status outside 1
        // to 4 leaves every label unstyled and typeFlag at -1.
        switch (mPatient.getTreatStatus()) {
            case 1:
                text01.setBackgroundResource(R.drawable.bg_rectangle_blue);
                text02.setBackgroundResource(R.drawable.bg_rectangle_black);
                text03.setBackgroundResource(R.drawable.bg_rectangle_black);
                text04.setBackgroundResource(R.drawable.bg_rectangle_black);
                text01.setTextColor(0xffffffff);
                text02.setTextColor(0xff62656F);
                text03.setTextColor(0xff62656F);
                text04.setTextColor(0xff62656F);
                typeFlag = 1;
                break;
            case 2:
                text02.setBackgroundResource(R.drawable.bg_rectangle_blue);
                text01.setBackgroundResource(R.drawable.bg_rectangle_black);
                text03.setBackgroundResource(R.drawable.bg_rectangle_black);
                text04.setBackgroundResource(R.drawable.bg_rectangle_black);
                text02.setTextColor(0xffffffff);
                text01.setTextColor(0xff62656F);
                text03.setTextColor(0xff62656F);
                text04.setTextColor(0xff62656F);
                typeFlag = 2;
                break;
            case 3:
                text03.setBackgroundResource(R.drawable.bg_rectangle_blue);
                text01.setBackgroundResource(R.drawable.bg_rectangle_black);
                text02.setBackgroundResource(R.drawable.bg_rectangle_black);
                text04.setBackgroundResource(R.drawable.bg_rectangle_black);
                text03.setTextColor(0xffffffff);
                text01.setTextColor(0xff62656F);
                text02.setTextColor(0xff62656F);
                text04.setTextColor(0xff62656F);
                typeFlag = 3;
                break;
            case 4:
                text04.setBackgroundResource(R.drawable.bg_rectangle_blue);
                text01.setBackgroundResource(R.drawable.bg_rectangle_black);
                text02.setBackgroundResource(R.drawable.bg_rectangle_black);
                text03.setBackgroundResource(R.drawable.bg_rectangle_black);
                text04.setTextColor(0xffffffff);
                text01.setTextColor(0xff62656F);
                text02.setTextColor(0xff62656F);
                text03.setTextColor(0xff62656F);
                typeFlag = 4;
                break;
        }
        // Both date helpers seed dateString and dateString2 from mPatient, so the pickers open on
        // the stored dates.
        initTimeListener();
        // 出生日期
        initBirthdayListener();


        tv_Tel.setText(mPatient.getTel());
        tv_Other.setText(mPatient.getOther());

        // 管理下半部分的底部弹框
        mainLayout = findViewById(R.id.layout_patient_main);
        bottom = new PopupWindowBottom();

        // 获取窗口高度，用于创建底部弹框
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        // windowHeight must be set before initHeadSelectPopup, which sizes the avatar popup from
        // it.
        windowHeight = d.getHeight(); // 获取屏幕高度

        // 获取头像选择框
        initHeadSelectPopup();
    }



    @Override
    protected void getIntentData() {
        mPatient = getIntent().getParcelableExtra("mPatient");
        isMain = getIntent().getBooleanExtra("isMain", false);
        // A missing patient or an empty id is treated as a new record and gets a fresh random UUID
        // id; any other patient is edited in place.
        if (mPatient == null || mPatient.getPatientId().equals("")) { //新建
            mPatient = new Patient();
            mPatient.setPatientId(UUID.randomUUID().toString());
        }else{ //编辑
            isEditPatient=true;
        }
        try {
            // If clone throws, the trace is printed and originalPatient is left unassigned.
            originalPatient=(Patient) mPatient.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // 获取科室信息
        offices = AttestationDBUtils.querySections(this);
        // 增加性别
        genders.add("女");
        genders.add("男");
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        patientDbBusiness = PatientDbBusinessImpl.getInstance(this);// 患者数据库
        bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_contacts);
        // Spinner positions 0 to 3 map, in this order, to the menzhen, zhuyuan, bingan and
        // chuangwei numbers in the listener below and in editContent.
        nameList.add("门诊号");
        nameList.add("住院号");
        nameList.add("病案号");
        nameList.add("床位号");
        mSpinerPopWindow = new SpinerPopWindow(this, R.layout.spiner_window_layout, R.layout.spiner_item_layout);
        mSpinerPopWindow.refreshData(nameList, 0);
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                tv_numchoice.setText(nameList.get(pos));
                switch (pos){
                    case 0 :
                        numFlag = 0;
                        tv_Num.setText(mPatient.getMenzhenNum());
                        break;
                    case 1 :
                        numFlag = 1;
                        tv_Num.setText(mPatient.getZhuyuanNum());
                        break;
                    case 2 :
                        numFlag = 2;
                        tv_Num.setText(mPatient.getBinganNum());
                        break;
                    case 3 :
                        numFlag = 3;
                        tv_Num.setText(mPatient.getChuangweiNum());
                        break;
                }
            }
        });
    }


    /**
     * 出生日期监听
     */
    private void initBirthdayListener() {
        dateString = mPatient.getBirthday();
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based, so January 5, 2020 arrives as (2020, 0, 5) and
                // becomes "2020-1-5"; the age text is derived from it at once.
                dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tv_Age.setText( CalendarUtils.getAge(dateString));
            }
        };
    }

    /**
     * 就诊时间监听
     */
    private void initTimeListener() {

        dateString2 = mPatient.getTreatTime();
        tv_time.setText(dateString2);
        dateListener2 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                dateString2 = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tv_time.setText(dateString2);
            }
        };
    }

    /**
     * 创建“选择头像”弹框
     */
    private void initHeadSelectPopup() {

        View view = LayoutInflater.from(this).inflate(
                R.layout.me_personal_head_select, null);
        // 获取头像选择弹框里的控件
        Button photograph = (Button) view
                .findViewById(R.id.me_head_photograph);
        Button album = (Button) view.findViewById(R.id.me_head_album);
        Button cancel = (Button) view.findViewById(R.id.me_head_cancel);

        // 创建头像选择弹框
        headSelectPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                windowHeight * 2 / 5);

        headSelectPopup.setFocusable(true);// 获取焦点
        headSelectPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));// 设置背景
        headSelectPopup.setAnimationStyle(R.style.leafpopupwindow_animation);// 设置动画

        windowlp = getWindow().getAttributes();
        // Restores full opacity however the popup closes, including taps outside it, which is
        // possible because it is focusable with a background set.
        headSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowlp.alpha = 1.0f;
                getWindow().setAttributes(windowlp);
            }
        });

        // 照相
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is started only when FileSDcard reports a card; otherwise the popup
                // stays open and a toast is shown.
                if (FileSDcard.isexistSDcard()) {
                    headSelectPopup.dismiss();
                    Intent camera = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request 3 is handled in onActivityResult, which reads the bitmap from the
                    // result's "data" extra.
                    startActivityForResult(camera, 3);
                } else {
                    Toast.makeText(context, "SD卡不存在,操作失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 从相册选择
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headSelectPopup.dismiss();
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request 4 does not set the avatar directly; onActivityResult passes the picked
                // image on to the crop screen.
                startActivityForResult(i, 4);

            }
        });

        // 取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headSelectPopup.dismiss();// 关闭此弹框
            }
        });

    }

    /**
     * 呼出头像选择弹框；调节其余界面参数（弹框；透明度）
     */
    private void showSelectHead() {

        // 设置窗口背景为半透明
        windowlp.alpha = 0.7f;
        getWindow().setAttributes(windowlp);
        // 将窗口显示在整个窗体底部；
        headSelectPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text1:
                text01.setBackgroundResource(R.drawable.bg_rectangle_blue);
                text02.setBackgroundResource(R.drawable.bg_rectangle_black);
                text03.setBackgroundResource(R.drawable.bg_rectangle_black);
                text04.setBackgroundResource(R.drawable.bg_rectangle_black);
                text01.setTextColor(0xffffffff);
                text02.setTextColor(0xff62656F);
                text03.setTextColor(0xff62656F);
                text04.setTextColor(0xff62656F);
                typeFlag = 1;
                // Picking a status counts as a change even when the tapped label is the one
                // already selected.
                isDataChange=true;
                break;
            case R.id.text2:
                text02.setBackgroundResource(R.drawable.bg_rectangle_blue);
                text01.setBackgroundResource(R.drawable.bg_rectangle_black);
                text03.setBackgroundResource(R.drawable.bg_rectangle_black);
                text04.setBackgroundResource(R.drawable.bg_rectangle_black);
                text02.setTextColor(0xffffffff);
                text01.setTextColor(0xff62656F);
                text03.setTextColor(0xff62656F);
                text04.setTextColor(0xff62656F);
                typeFlag = 2;
                isDataChange=true;
                break;
            case R.id.btn1_tv://返回
                saveData(false);
                break;
            case R.id.btn2_tv://保存
                saveData(true);
                break;
            case R.id.text3:
                text03.setBackgroundResource(R.drawable.bg_rectangle_blue);
                text01.setBackgroundResource(R.drawable.bg_rectangle_black);
                text02.setBackgroundResource(R.drawable.bg_rectangle_black);
                text04.setBackgroundResource(R.drawable.bg_rectangle_black);
                text03.setTextColor(0xffffffff);
                text01.setTextColor(0xff62656F);
                text02.setTextColor(0xff62656F);
                text04.setTextColor(0xff62656F);
                typeFlag = 3;
                isDataChange=true;
                break;
            case R.id.patient_head_layout://更换头像
                SoftInputManage.close(context, patient_head_layout);
                showSelectHead();
                break;

            case R.id.layout_patientname:// 姓名
                // The last two flags select the keyboard: the contact field passes isphone true
                // for a phone keypad, the others get default text input.
                editContent(tv_Name, "姓名",false,false);
                break;

            case R.id.layout_patientgendar:// 性别
                SoftInputManage.close(context, v);
                // Opened from the same PopupWindowBottom instance as the department list, so each
                // show replaces the item listener with the one for the current list.
                bottom.showPopupWindow(this, genders, windowHeight, mainLayout, true);
                bottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Writes the list position straight into mPatient; saveData sees the
                        // change by comparing with originalPatient's sex.
                        mPatient.setSex(position);
                        tv_Sex.setVisibility(View.VISIBLE);
                        tv_Sex.setText(genders.get(position));
                    }
                });
                break;

            case R.id.layout_patientage:// 出生日期
                Calendar calendar = Calendar.getInstance();
                int year = 0;
                int month = 0;
                int day = 0;
                // With no birthday the picker opens 18 years before today; both branches produce a
                // zero-based month, e.g. "1990-3-7" opens on March 7, 1990.
                if (!TextUtils.isEmpty(dateString)) {
                    String[] str = dateString.split("-");
                    year = Integer.parseInt(str[0]);
                    month = Integer.parseInt(str[1]) - 1;
                    day = Integer.parseInt(str[2]);
                } else {
                    year = calendar.get(Calendar.YEAR) - 18;
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog dialog = new DatePickerDialog(this,
                        dateListener, year, month, day);
                // Dates after now cannot be picked, for both the birthday and the first-visit
                // picker.
                dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                dialog.show();
                break;
            case R.id.layout_department:// 科室
                SoftInputManage.close(context, v);
                bottom.showPopupWindow(this, offices, windowHeight, mainLayout, true);

                bottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Only the view text changes here; saveData copies it into mPatient and
                        // compares it with the original department.
                        tv_Department.setText(offices.get(position));
                    }
                });
                break;
            case R.id.layout_contactway://联系方式
                editContent(tv_Tel, "联系方式",true,false);
                break;
            case R.id.layout_time://就诊时间
                Calendar timeCalendar = Calendar.getInstance();
                int timeYear = 0;
                int timeMonth = 0;
                int timeDay = 0;
                if (!TextUtils.isEmpty(dateString2)) {
                    String[] str = dateString2.split("-");
                    timeYear = Integer.parseInt(str[0]);
                    timeMonth = Integer.parseInt(str[1]) - 1;
                    timeDay = Integer.parseInt(str[2]);
                } else {
                    timeYear = timeCalendar.get(Calendar.YEAR) - 18;
                    timeMonth = timeCalendar.get(Calendar.MONTH);
                    timeDay = timeCalendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog timeDialog = new DatePickerDialog(this,
                        dateListener2, timeYear, timeMonth, timeDay);
                timeDialog.getDatePicker().setMaxDate(timeCalendar.getTimeInMillis());
                timeDialog.show();
                break;
            case R.id.layout_patientnum:// 编号
                showSpinWindow(mSpinerPopWindow, tv_numchoice,nameList.size());
                break;
            case R.id.hispatientnum:// 编号
                editContent(tv_Num, tv_numchoice.getText().toString(),false,false);
                // The flag is set as soon as the editor opens, so leaving afterwards asks for
                // confirmation even if the dialog was cancelled.
                isDataChange=true;
                break;
            case R.id.layout_others://备注
                editContent(tv_Other, "备注信息",false,false);
                break;
            case R.id.text4:
                text04.setBackgroundResource(R.drawable.bg_rectangle_blue);
                text01.setBackgroundResource(R.drawable.bg_rectangle_black);
                text02.setBackgroundResource(R.drawable.bg_rectangle_black);
                text03.setBackgroundResource(R.drawable.bg_rectangle_black);
                text04.setTextColor(0xffffffff);
                text01.setTextColor(0xff62656F);
                text02.setTextColor(0xff62656F);
                text03.setTextColor(0xff62656F);
                typeFlag = 4;
                isDataChange=true;
                break;
        }
    }

    private void showSpinWindow(SpinerPopWindow spinerWindow, TextView anchor,int height) {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        // This local height shadows the field of the same name.
        int windowHeight = d.getHeight(); // 获取屏幕高度
        spinerWindow.setWidth(anchor.getWidth());
        // The list is 40 dp per item, capped at half the screen; for 4 items at a density of 2
        // that is 320 px, under 960 px on a 1920 px screen.
        if(DensityUtil.dip2px(this, 40)*height<windowHeight/2){
            spinerWindow.setHeight(DensityUtil.dip2px(this, 40)*height);
        }else{
            spinerWindow.setHeight(windowHeight/2);
        }
        spinerWindow.showAsDropDown(anchor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event goes through saveData and is consumed; repeats from a held
        // key get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveData(false);
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Index of the number type shown in tv_Num: 0 menzhen, 1 zhuyuan, 2 bingan, 3 chuangwei; -1
     * until initWidget sets it to 0.
     */
    private int numFlag = -1;
    /**
     * With isSaveBtn false (back key or left button) an unsaved change leads to a dialog; with
     * true the save happens at once. A blank name blocks saving in both cases, and an edited
     * record with no changes just closes.
     */
    private void saveData(boolean isSaveBtn) {
        if (!TextUtils.isEmpty(imgPath)) {
            isDataChange = true;
            mPatient.setHeadImgPath(imgPath);
        }
        // Each isEdited call both returns the trimmed view text for mPatient and raises
        // isDataChange when it differs from the original value.
        mPatient.setName(isEdited(originalPatient.getName(),tv_Name));
        if(originalPatient.getSex()!=mPatient.getSex()){
            isDataChange = true;
        }
        // The birthday lives in dateString rather than a view, so it is wrapped in a throwaway
        // TextView to reuse the same comparison.
        TextView textView = new TextView(context);
        textView.setText(dateString);
        mPatient.setBirthday(isEdited(originalPatient.getBirthday(),textView));
        mPatient.setDepartment(isEdited(originalPatient.getDepartment(),tv_Department));
        mPatient.setTel(isEdited(originalPatient.getTel(),tv_Tel));
        mPatient.setTreatTime(isEdited(originalPatient.getTreatTime(),tv_time));
        // The status is copied without comparison; a change there is detected only through the
        // label taps that set isDataChange.
        mPatient.setTreatStatus(typeFlag);
        mPatient.setOther(isEdited(originalPatient.getOther(),tv_Other));

        String patientName = tv_Name.getText().toString().trim();
        if(TextUtils.isEmpty(patientName)){
            if(!isSaveBtn){
                if(isDataChange){
                    // Confirming discards the edits and closes; "返回" dismisses the dialog and
                    // keeps the screen open.
                    new AlertDialog.Builder(this).setTitle("未输入患者姓名，是否放弃保存更改信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("返回", null).show();
                }else{
                    finish();
                }
            }else{
                Toast.makeText(context, "未填写患者信息", Toast.LENGTH_SHORT).show();
            }
        }else if(isEditPatient){

                if(isDataChange){
                    if(!isSaveBtn){
                        showSaveDialog();
                    }else{
                        saveEditedPatient();
                    }
                }else{
                    finish();
                }

        }else{
            // A new patient with a name always asks before saving on back, even if nothing else
            // was entered.
            if(!isSaveBtn){
                showSaveDialog();
            }else{
                createNewPatient();
            }
        }
    }

    private void showSaveDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("患者信息已更改，确认保存？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(isEditPatient){
                            saveEditedPatient();
                        }else{
                            createNewPatient();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling here discards the edits and closes the screen without a
                        // result.
                        finish();
                    }
                }).show();
    }

    /**
     * On a storage failure a toast is shown and the screen stays open. Otherwise, with isMain the
     * detail screen opens under request 6. Otherwise the patient is returned to the caller under
     * "patient".
     */
    private void createNewPatient() {
        // userId comes from the base activity and also names the avatar folder chosen in
        // onActivityResult.
        mPatient.setUserId(userId);
        try {
            if(!TextUtils.isEmpty(imgPath)){
                // The avatar is written before the record is added, so a write failure leaves no
                // record; any exception keeps the screen open.
                ImageManage.writes(bitmap, 5, imgPath);
            }
            patientDbBusiness.addPatient(mPatient);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        if(isMain){
            Intent intent = new Intent(PatientInfoEditActivity.this, PatientDetialInfoActivity.class);
            intent.putExtra("mPatient", mPatient);
            intent.putExtra("isMain",isMain);
            startActivityForResult(intent, 6);
        }else{
            Intent intent=new Intent();
            intent.putExtra("patient",mPatient);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    private void saveEditedPatient() {
        try {
            //保存患者信息
            patientDbBusiness.modifyPatient(mPatient);

            //如果修改头像，保存头像
            if (!TextUtils.isEmpty(imgPath)) {
                ImageManage.writes(bitmap, 5, imgPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent=new Intent();
        intent.putExtra("patient",mPatient);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Null and empty originals both count as "", so an untouched empty field is no change, while
     * "abc" becoming "abcd" sets isDataChange; the new trimmed text is returned either way.
     */
    private String isEdited(String originalStr, TextView editText) {
        String newStr=editText.getText().toString().trim();
        if(TextUtils.isEmpty(originalStr)){
            originalStr="";
        }
        if(originalStr.equals(newStr)){
            return newStr;
        }else{
            isDataChange = true;
            return newStr;
        }
    }

    /**
     * 输入数据的dialog
     *
     * @param target 目标
     * @param hint   提示
     */
    private void editContent(final TextView target, String hint,boolean isphone,boolean isnum) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final EditText et = new EditText(this);
        if(isphone){
            et.setInputType(InputType.TYPE_CLASS_PHONE);
        }else if(isnum){
            et.setInputType(InputType.TYPE_CLASS_NUMBER );
        }
        et.setHint("请输入"+hint);
        et.setBackgroundColor(Color.TRANSPARENT);
        SoftInputManage.show(et, 200L);
        dialogBuilder.setView(et);
        dialogBuilder.setTitle("请填入信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String oldName = target.getText().toString().trim();
                String newName = et.getText().toString().trim();
                // A blank entry or the same text leaves the view as it was, so this dialog cannot
                // clear a field.
                if (!"".equals(newName) && !oldName.equals(newName)) {
                    target.setText(newName);
                }
                SoftInputManage.close(context, et);
                // For the number field, the shown text is also written at once into the patient
                // number chosen by numFlag, so switching type in the spinner keeps each typed
                // number.
                if(target.getId()==R.id.hispatientnum){
                    String currentNum = tv_Num.getText().toString();
                    switch (numFlag) {
                        case 0:
                            menzhenNum = currentNum;
                            mPatient.setMenzhenNum(menzhenNum);
                            break;
                        case 1:
                            zhuyuanNum = currentNum;
                            mPatient.setZhuyuanNum(zhuyuanNum);
                            break;
                        case 2:
                            binganNum = currentNum;
                            mPatient.setBinganNum(binganNum);
                            break;
                        case 3:
                            chuangweiNum = currentNum;
                            mPatient.setChuangweiNum(chuangweiNum);
                            break;
                    }
                }

            }
        });
        dialogBuilder.setNegativeButton("取消", null);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both the camera and the crop screen answer with request 3 and a bitmap in the
                // "data" extra; it is square-cropped and shown, and the path is fixed to the
                // patient id plus ".png" in the user's folder.
                case 3:
                    Bitmap newbitmap = (Bitmap) data.getExtras().get("data");
                    patient_head_iv.setImageBitmap(bitmap);
                    imgPath = FileSDcard.path(StringConstant.PATIENTMAG(userId + ""), mPatient.getPatientId() + ".png");
                    patient_head_iv.setBackgroundColor(0xffffff);
                    bitmap = ImageCrop(newbitmap);
                    patient_head_iv.setImageBitmap(bitmap);
                    break;
                case 4:
                    startPhotoZoom(data.getData());
                    break;
                // Request 6 is the detail screen opened after creating a patient; its OK is passed
                // back to this screen's caller and the screen closes.
                case 6:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Takes the largest centred square: 400x300 gives side 300 at x 50, y 0, and 300x400 gives
     * side 300 at x 0, y 50.
     */
    public static Bitmap ImageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int wh = w > h ? h : w;// 裁切后所取的正方形区域边长

        int retX = w > h ? (w - h) / 2 : 0;//基于原图，取正方形左上角x坐标
        int retY = w > h ? 0 : (h - w) / 2;

        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null,
                false);
    }

    // 对选中的图片启动裁剪
    @SuppressWarnings("deprecation")
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 270);
        intent.putExtra("outputY", 270);
        intent.putExtra("return-data", true);// 将数据保存在Bitmap中
        // The 1:1 aspect, 270 by 270 output and return-data true make the crop screen return a
        // small bitmap in "data", which request 3 then handles.
        startActivityForResult(intent, 3);// 直接进入裁剪程序
    }
}
