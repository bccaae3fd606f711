/*
 * Shows one patient record as a form and saves it as either an edit of the patient passed in or a
 * new patient. The incoming Patient, or a fresh one with a random UUID id, is cloned into
 * orginalPatient and its fields are shown in TextViews. Fields change through text dialogs, a date
 * picker and bottom-list popups. Sex and marital status go into mPatient as soon as they are
 * picked, while the text labels are read back only when saveData runs. saveData compares each
 * field with the clone, then finishes, asks for confirmation, or calls createNewPatient or
 * saveEditedPatient. A new head image comes from the camera or from the gallery plus system crop,
 * is cut to a centered square, and is written to disk only at save time.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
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
 * onClick dispatches on view id; in the code here, patient_head_layout is the only view that gets
 * this class registered as its listener.
 */
public class PatientInfoActivity extends BaseActivity
        implements View.OnClickListener{

    /**
     * Camera request code; onActivityResult handles it in the same branch as the crop result code
     * 3.
     */
    public final static int REQEUST_CODE_CAPTURE_CAMERA = 0x62;
    /**
     * Birthday as year-month-day without zero padding; seeded from the patient and parsed back by
     * splitting on "-" when the picker reopens.
     */
    private String dateString;
    private DatePickerDialog.OnDateSetListener dateListener;

    /**
     * Replaced wholesale by the section query in initData; the department popup indexes into it by
     * position.
     */
    private List<String> offices = new ArrayList<String>();
    /**
     * Index 0 is female and index 1 is male; the picked position is stored directly as sex, which
     * is why 1 is shown as male when the form opens.
     */
    private final List<String> genders = new ArrayList<String>();
    /**
     * Index 0 unmarried, index 1 married; the position is stored directly as marital status.
     */
    private final List<String> Maritalstatus = new ArrayList<String>();
    private TextView tv_title, tv_Department, tv_Num, tv_Name, tv_Sex,
            tv_Age, tv_Birthday, tv_Maritalstatus, tv_Tel, tv_Address, tv_Other;
    private TextView bt1, bt2;
    /**
     * Working copy that saveData fills from the labels before storing.
     */
    private Patient mPatient;
    /**
     * Clone taken before any edit; every change check in saveData compares against it.
     */
    private Patient orginalPatient;
    private PatientDbBusiness patientDbBusiness;
    private ImageView patient_head_iv;
    private RelativeLayout patient_head_layout;
    /**
     * Starts as the default bitmap, is replaced by the decoded head file (null if decoding fails)
     * or by a cropped photo, and is what gets written to imgPath on save.
     */
    private Bitmap bitmap;
    private PopupWindowBottom bottom;
    private int windowHeight;
    private View mainLayout;
    private WindowManager.LayoutParams windowlp;
    private PopupWindow headSelectPopup;
    /**
     * Set only after a camera or crop result; a non-empty value tells the save methods to write
     * the image and store this path.
     */
    private String imgPath;
    /**
     * isDataChange is set by saveData and isEdited and is never set back to false; isEditPatient
     * is true when a patient with a non-empty id was passed in.
     */
    private boolean isDataChange, isMain, isEditPatient, isFaceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initWidget, which reads mPatient; initInstance sets the
        // default bitmap, which initWidget may then overwrite with the stored head image.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_info);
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
        // The label depends on how the screen was opened, but the button's action is the same in
        // every case: saveData(false).
        if (isMain) {
            bt1.setText("返回");
        } else{
            if (isFaceCode){
                bt1.setText("返回");
            }else{
                bt1.setText("选择患者");
            }
        }
        bt2 = (TextView) findViewById(R.id.btn2_tv);
        bt2.setVisibility(View.VISIBLE);
        bt2.setText("保存");
        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("患者信息");
        patient_head_layout = (RelativeLayout) findViewById(R.id.patient_head_layout);
        patient_head_layout.setOnClickListener(this);
        patient_head_iv = (ImageView) findViewById(R.id.patient_head_iv);
        tv_Department = (TextView) findViewById(R.id.hisdepartment);
        tv_Num = (TextView) findViewById(R.id.hispatientnum);
        tv_Name = (TextView) findViewById(R.id.hispatientname);
        tv_Sex = (TextView) findViewById(R.id.hispatientgendar);
        tv_Age = (TextView) findViewById(R.id.hispatientage);
        tv_Birthday = (TextView) findViewById(R.id.hisbirthday);
        tv_Maritalstatus = (TextView) findViewById(R.id.hismaritalstatus);
        tv_Tel = (TextView) findViewById(R.id.hiscontactway);
        tv_Address = (TextView) findViewById(R.id.hisaddress);
        tv_Other = (TextView) findViewById(R.id.hisothers);
        // If decoding fails, for example because the file is gone, the default icon is shown and
        // the bitmap field is left null.
        if (mPatient.getHeadImgPath()!=null){//头像
            bitmap = BitmapFactory.decodeFile(mPatient.getHeadImgPath());
            if (bitmap != null){
                patient_head_iv.setBackgroundColor(0x00FFFFFF);
                patient_head_iv.setImageBitmap(bitmap);
            }else {
                patient_head_iv.setImageResource(R.drawable.patient_default_icon);
            }
        }else {
            patient_head_iv.setImageResource(R.drawable.patient_default_icon);
        }
        tv_Department.setText(mPatient.getDepartment());
        tv_Num.setText(mPatient.getNum());
        tv_Name.setText(mPatient.getName());
        // A sex of -1 hides the label. Any other value shows male for 1 and female for everything
        // else.
        if (mPatient.getSex() == -1) {
            tv_Sex.setVisibility(View.INVISIBLE);
        } else {
            tv_Sex.setVisibility(View.VISIBLE);
            tv_Sex.setText(mPatient.getSex() == 1 ? "男" : "女");
        }
        // The label keeps its layout text when no age can be derived, for example when there is no
        // birthday.
        if (CalendarUtils.getAge(mPatient.getBirthday()) != null) {
            tv_Age.setText(CalendarUtils.getAge(mPatient.getBirthday()));
        }
        if (mPatient.getBirthday() != null) {
            tv_Birthday.setText(mPatient.getBirthday());
        }
        initBirthdayListener();
        // Marital status 1 shows married; any other value shows unmarried.
        tv_Maritalstatus.setText(mPatient.getMaritalstatus() == 1 ? "已婚" : "未婚");
        tv_Tel.setText(mPatient.getTel());
        tv_Address.setText(mPatient.getAddress());
        tv_Other.setText(mPatient.getOther());
        mainLayout = findViewById(R.id.layout_patient_main);
        bottom = new PopupWindowBottom();
        // Display height in pixels; used to size the head popup and passed to the bottom list
        // popups.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        initHeadSelectPopup();
    }


    @Override
    protected void getIntentData() {
        mPatient = getIntent().getParcelableExtra("mPatient");
        isMain = getIntent().getBooleanExtra("isMain", false);
        isFaceCode = getIntent().getBooleanExtra("isFaceCode", false);
        // A missing patient or one with an empty id counts as new. Its generated id also names the
        // head image file in onActivityResult.
        if (mPatient==null||mPatient.getPatientId().equals("")){
            mPatient = new Patient();
            mPatient.setPatientId(UUID.randomUUID().toString());
        }else{
            isEditPatient = true;
        }
        // Cloned after the id is assigned, so for a new patient the baseline carries the same
        // generated id.
        try {
            orginalPatient = (Patient) mPatient.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        offices = AttestationDBUtils.querySections(this);
        // Order matters here because the picked index is stored as the code.
        genders.add("女");
        genders.add("男");
        Maritalstatus.add("未婚");
        Maritalstatus.add("已婚");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        patientDbBusiness = PatientDbBusinessImpl.getInstance(this);
        //默认的头像文件
        bitmap = BitmapManage.defaultBitmap(context,R.drawable.default_contacts);
    }

    private void initBirthdayListener() {
        dateString = mPatient.getBirthday();
        // DatePicker months are 0-based, hence the +1. Picking 5 March 1990 yields month 2 and the
        // string "1990-3-5".
        dateListener = (view, year, monthOfYear, dayOfMonth) -> {
            dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            tv_Birthday.setText(dateString);
            tv_Age.setText(CalendarUtils.getAge(dateString));
        };
    }

    private void initHeadSelectPopup() {
        View contentView;
        Button takePhoto, selectLocal, cancel;
        contentView = LayoutInflater.from(this).inflate(R.layout.me_personal_head_select, null);
        takePhoto = (Button) contentView.findViewById(R.id.me_head_photograph);
        selectLocal = (Button) contentView.findViewById(R.id.me_head_album);
        cancel = (Button) contentView.findViewById(R.id.me_head_cancel);
        // Height is two fifths of the display; on a 1920-pixel screen that is 768.
        headSelectPopup = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (windowHeight * 2) / 5);
        // Being focusable lets outside taps and the back key reach the popup; a transparent
        // background drawable is set on it.
        headSelectPopup.setFocusable(true);
        headSelectPopup.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        headSelectPopup.setAnimationStyle(R.style.leafpopupwindow_animation);
        windowlp = getWindow().getAttributes();
        // Undoes the 0.7 dimming applied in showSelectHead, whichever way the popup is closed.
        headSelectPopup.setOnDismissListener(() -> {
            windowlp.alpha = 1.0f;
            getWindow().setAttributes(windowlp);
        });
        // Without an SD card the popup stays open and only a toast is shown.
        takePhoto.setOnClickListener(v -> {
            if (FileSDcard.isexistSDcard()) {
                headSelectPopup.dismiss();
                CaptureActivity.startTakePhoto(PatientInfoActivity.this, -1,
                        REQEUST_CODE_CAPTURE_CAMERA);
            } else {
                Toast.makeText(context, "SD卡不存在,操作失败!", Toast.LENGTH_SHORT).show();
            }
        });
        // Request code 4: the picked image's Uri goes to startPhotoZoom, which comes back as code
        // 3.
        selectLocal.setOnClickListener(v -> {
            headSelectPopup.dismiss();
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 4);
        });
        cancel.setOnClickListener(v -> headSelectPopup.dismiss());
    }

    /**
     * The window's alpha is lowered to 0.7 before the popup appears and is reset in the dismiss
     * listener.
     */
    private void showSelectHead() {
        windowlp.alpha = 0.7f;
        getWindow().setAttributes(windowlp);
        headSelectPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv://left
                saveData(false);
                break;
            case R.id.btn2_tv://right
                saveData(true);
                break;
            case R.id.layout_address://地址
                editContent(tv_Address, "地址", false, false);
                break;
            case R.id.layout_birthday://出生日期
                // Also supplies the picker's maximum date, so no birthday later than now can be
                // chosen.
                Calendar calendar = Calendar.getInstance();
                int year, month, day;
                // Parses the "year-month-day" string, turning the month back to 0-based. For
                // "1990-3-5" that gives year 1990, month 2, day 5.
                if (!TextUtils.isEmpty(dateString)) {
                    String[] newdate = dateString.split("-");
                    year = Integer.parseInt(newdate[0]);
                    month = Integer.parseInt(newdate[1]) - 1;
                    day = Integer.parseInt(newdate[2]);
                } else {
                    // With no birthday set, the picker opens on today's date 18 years ago.
                    year = calendar.get(Calendar.YEAR) - 18;
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePicker = new DatePickerDialog(this,
                        dateListener, year, month, day);
                datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePicker.show();
                break;
            case R.id.layout_contactway://联系方式
                editContent(tv_Tel, "联系方式", true, false);
                break;
            case R.id.layout_department://科室
                SoftInputManage.close(context, v);
                // Only the label changes here; saveData copies it into mPatient through isEdited.
                bottom.showPopupWindow(this, offices, windowHeight, mainLayout, true);
                // The item listener is replaced on each open, so the shared bottom popup reports
                // into the list that was just shown.
                bottom.setPopupWindowItemOnclick(position -> tv_Department.setText(offices.get(position)));
                break;
            case R.id.layout_maritalstatus://婚否
                SoftInputManage.close(context, v);
                bottom.showPopupWindow(this, Maritalstatus, windowHeight, mainLayout, true);
                bottom.setPopupWindowItemOnclick(position -> {
                    // Written straight into mPatient, so saveData compares it against the clone
                    // instead of reading a label.
                    mPatient.setMaritalstatus(position);
                    tv_Maritalstatus.setText(Maritalstatus.get(position));
                });
                break;
            case R.id.layout_others://其他信息
                editContent(tv_Other, "其他信息", false, false);
                break;
            case R.id.layout_patientgendar://性别
                SoftInputManage.close(context, v);
                bottom.showPopupWindow(this, genders, windowHeight, mainLayout, true);
                bottom.setPopupWindowItemOnclick(position -> {
                    // Makes the label visible again in case it was hidden for an unset sex of -1.
                    mPatient.setSex(position);
                    tv_Sex.setVisibility(View.VISIBLE);
                    tv_Sex.setText(genders.get(position));
                });
                break;
            case R.id.layout_patientname://名字
                editContent(tv_Name, "姓名", false, false);
                break;
            case R.id.layout_patientnum://门诊/住院号
                editContent(tv_Num, "门诊/住院号", false, false);
                break;
            case R.id.patient_head_layout://头像
                SoftInputManage.close(context,patient_head_layout);
                showSelectHead();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is turned into a leave-with-save-check and consumed; repeat
        // events go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            saveData(false);
            return true;// 不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);// 继续执行父类其他点击事件
    }

    /**
     * isSaveBtn is true for the save button and false for the left button or back key. Each
     * isEdited call returns the value to store and may set isDataChange.
     */
    private void saveData(boolean isSaveBtn) {
        if (!TextUtils.isEmpty(imgPath)) {
            isDataChange = true;
            mPatient.setHeadImgPath(imgPath);
        }
        mPatient.setDepartment(isEdited(orginalPatient.getDepartment(), tv_Department));
        mPatient.setNum(isEdited(orginalPatient.getNum(), tv_Num));
        mPatient.setName(isEdited(orginalPatient.getName(), tv_Name));
        // Sex and marital status are already in mPatient, so they are compared directly instead of
        // through isEdited.
        if (orginalPatient.getSex() != mPatient.getSex()) {
            isDataChange = true;
        }
        mPatient.setBirthday(isEdited(orginalPatient.getBirthday(), tv_Birthday));
        if (orginalPatient.getMaritalstatus() != mPatient.getMaritalstatus()) {
            isDataChange = true;
        }
        mPatient.setTel(isEdited(orginalPatient.getTel(), tv_Tel));
        mPatient.setAddress(isEdited(orginalPatient.getAddress(), tv_Address));
        mPatient.setOther(isEdited(orginalPatient.getOther(), tv_Other));
        // A blank name blocks saving. When leaving, changes lead to a confirm-discard dialog,
        // otherwise the screen finishes; the save button only shows a toast.
        if (TextUtils.isEmpty(tv_Name.getText().toString().trim())) {
            if (!isSaveBtn) {
                if (isDataChange) {
                    new AlertDialog.Builder(this)
                            .setTitle("未输入患者姓名，是否放弃保存更改信息")
                            .setPositiveButton("确定",(dialog, which) -> {
                                finish();
                            })
                            .setNegativeButton("返回", null)
                            .show();
                } else {
                    finish();
                }
            } else {
                Toast.makeText(context, "未填写患者信息", Toast.LENGTH_SHORT).show();
            }
        } else {
            // An unchanged existing patient finishes with no result set. A changed one is saved
            // directly from the save button and through a dialog when leaving.
            if (isEditPatient) {// 编辑带过来的患者
                if (isDataChange) {
                    if (!isSaveBtn) {
                        showSaveDialog();
                    } else {
                        saveEditedPatient();
                    }
                } else {
                    finish();
                }
            } else {// 新增患者
                // For a new patient isDataChange is not checked, so leaving always brings up the
                // save dialog, even when nothing was entered apart from the name.
                if (!isSaveBtn) {
                    showSaveDialog();
                } else {
                    createNewPatient();
                }
            }
        }
    }

    /**
     * Used only when leaving. Confirm stores the record according to isEditPatient; cancel
     * finishes and the edits made on this screen are not stored.
     */
    private void showSaveDialog(){
        new AlertDialog.Builder(this)
                .setTitle("患者信息已更改，确认保存？")
                .setPositiveButton("确定",(dialog, which) -> {
                    if (isEditPatient) {
                        saveEditedPatient();
                    } else {
                        createNewPatient();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    finish();
                }).show();
    }

    // 新增患者
    private void createNewPatient() {
        // userId is not declared in this class, so it is inherited from BaseActivity.
        mPatient.setUserId(userId);
        try {
            if (!TextUtils.isEmpty(imgPath)) {
                // The image is written before the insert. If either step throws, a toast is shown
                // and the screen stays open with no result set.
                ImageManage.writes(bitmap, 5, imgPath);//写入
            }
            patientDbBusiness.addPatient(mPatient);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opened from the main flow, the caller gets only RESULT_OK; otherwise the saved patient
        // is returned under "patient".
        if (isMain) {
            setResult(RESULT_OK);
        } else {
            Intent it = new Intent();
            it.putExtra("patient", mPatient);
            setResult(RESULT_OK, it);
        }
        finish();
    }

    private void saveEditedPatient() {
        try {
            // Unlike createNewPatient, the row is updated before the image file is written.
            // On failure a toast is shown and the screen stays open with no result set.
            patientDbBusiness.modifyPatient(mPatient);
            if (!TextUtils.isEmpty(imgPath)) {
                ImageManage.writes(bitmap, 5, imgPath);//写入
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isMain) {
            setResult(RESULT_OK);
        } else {
            Intent it = new Intent();
            it.putExtra("patient", mPatient);
            setResult(RESULT_OK, it);
        }
        finish();
    }

    /**
     * Returns the trimmed label text when it differs from the original and flags the change.
     * Otherwise it returns the original unchanged.
     */
    private String isEdited(String originalStr, TextView editText) {
        String str = editText.getText().toString().trim();
        // A null original is treated as empty. For example, a null original and an empty label
        // return "" with no change flagged, and an original of "Li" with the label " Li " returns
        // "Li" unchanged.
        originalStr = TextUtils.isEmpty(originalStr) ? "" : originalStr;
        if (!originalStr.equals(str)) {
            isDataChange = true;
            return str;
        }
        return originalStr;
    }

    /**
     * 编辑信息
     * @param v 需要控制的textview
     * @param hint 提示文本
     * @param isphone 是否输入的是电话号码
     * @param isnum 是否输入的是数字
     */
    private void editContent(final TextView v, final String hint, boolean isphone, boolean isnum) {
        // The isphone flag selects a phone keypad and the isnum flag a number keypad; otherwise
        // the default input type is kept.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText editText = new EditText(this);
        if (isphone) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (isnum) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.setHint("请输入" + hint);
        editText.setBackgroundColor(Color.TRANSPARENT);
        SoftInputManage.show(editText, 200);
        builder.setView(editText);
        builder.setTitle("请填入信息")
                .setPositiveButton("确定",(dialog, which) -> {
                    // Only the label is updated; mPatient picks it up in saveData.
                    String ori = v.getText().toString().trim();
                    String newest = editText.getText().toString().trim();
                    // Blank input is ignored, so a filled field cannot be cleared through this
                    // dialog.
                    if (!"".equals(newest))
                        if (!ori.equals(newest)) {
                            v.setText(newest);
                        }
                    SoftInputManage.close(context, editText);
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the camera, gallery or crop are ignored.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            // The camera result and the crop result (code 3) both carry a Bitmap in the "data"
            // extra, which crop returns because return-data is set.
            case REQEUST_CODE_CAPTURE_CAMERA:
            case 3:
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null)
                        return;
                    if (bundle.containsKey("data")){
                        Bitmap photo = (Bitmap) bundle.get("data");
                        if (photo!=null){
                            patient_head_iv.setImageBitmap(bitmap);
                            // The path is built from a directory derived from the user id and the
                            // file name patientId.png, so a new photo for the same patient gets
                            // the same file name.
                            imgPath = FileSDcard.pathInner(this, StringConstant.PATIENTMAG(userId + ""), mPatient.getPatientId() + ".png");
                            patient_head_iv.setBackgroundColor(0x00FFFFFF);
                            // Cut to a centered square before being shown and kept for writing on
                            // save.
                            bitmap = ImageCrop(photo);
                            patient_head_iv.setImageBitmap(bitmap);
                        }
                    }
                }
                break;
            case 4:
                // Sends the gallery image to the system crop; its result comes back under request
                // code 3.
                startPhotoZoom(data.getData());
                break;
        }
    }

    /**
     * 图像截取
     */

    public static Bitmap ImageCrop(Bitmap bitmap) {
        // Keeps the largest centered square. For a 400x300 image, size is 300, x is 50 and y is 0.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width <= height ? width : height;
        int x = width <= height ? 0 : (width - height) / 2;
        int y = width <= height ? (height - width) / 2 : 0;
        bitmap = Bitmap.createBitmap(bitmap, x, y, size, size, null, false);
        return bitmap;
    }

    /**
     * 调用系统的裁剪
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 1:1 crop scaled to 270x270 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 270);
        intent.putExtra("outputY", 270);
        // Requests the cropped image as a Bitmap in the result extras, which the "data" branch in
        // onActivityResult reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

}
