/*
 * Shows how much space the cases folder under the storage root uses and how much memory is free,
 * and lets the user pick a date and confirm deleting the cases before it. getSizesMethod computes
 * both size strings during initInstance, before initWidget puts them into text views. The date
 * picker writes its choice into textview_11 and darkens the confirm button. Confirming opens a
 * yes/no dialog whose yes branch runs deleteCaseByDate, which deletes through the cases business
 * object and then recomputes and redisplays both sizes.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.GetFileSizeUtil;

import java.io.File;
import java.util.Calendar;

/**
 * 病例存储空间管理界面
 */
public class StorageAdminActivity extends BaseActivity implements View.OnClickListener{


    private ImageView btn1_iv;
    private TextView textview_01;
    private TextView textview_11;
    private TextView textview_21;
    private TextView textview_ok;
    private TextView textview_tip;
    private DatePickerDialog.OnDateSetListener dateListener;
    /**
     * Seeds the picker's starting date the first time it opens; each onDateSet replaces it with
     * the chosen date as yyyy-MM-dd.
     */
    private String dateString="2016-08-08";
    private TextView title;
    private CasesBusiness casesInstance;
    /**
     * Both strings are empty until getSizesMethod fills them.
     */
    private String restSpace = "";
    private String filesSize = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycase_storage_admin);
        // An exception from either step is only printed and logged, so the screen can stay open
        // with some views not set up.
        try{
            initInstance();
            initWidget();
        }catch(Exception e){
            e.printStackTrace();
            Log.i("onCreate","Exception="+e.toString());
        }
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        casesInstance = CasesBusinessImpl.getInstance(this);
        // Must run before initWidget, which copies restSpace and filesSize into the text views.
        getSizesMethod();
    }

    void getSizesMethod(){
        GetFileSizeUtil getFileSizeUtil = GetFileSizeUtil.getInstance();
        String folderPath = FileSDcard.SDPATH.concat("ZhenLiPai");
        folderPath = folderPath.concat("/Cases");
        File file = new File(folderPath);
        // availMemory's number gets an "M" suffix for display.
        restSpace = FileSDcard.availMemory()+"M";
        // If the folder is missing or sizing throws, filesSize keeps its previous value, which is
        // empty on the first call.
        if(file.exists()){
            long fileS;
            try {
                fileS = getFileSizeUtil.getFileSize(file);
                filesSize = getFileSizeUtil.FormetFileSize(fileS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title = (TextView)findViewById(R.id.title);
        title.setText("病例存储空间管理");
        title.setVisibility(View.VISIBLE);

        btn1_iv = (ImageView)findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);

        textview_01 = (TextView)findViewById(R.id.textview_01);
        textview_01.setText(filesSize);
        textview_21 = (TextView)findViewById(R.id.textview_21);
        textview_21.setText(restSpace);
        textview_11 = (TextView)findViewById(R.id.textview_11);
        textview_11.setOnClickListener(this);
        textview_tip = (TextView)findViewById(R.id.textview_tip);
        textview_ok = (TextView)findViewById(R.id.textview_ok);
        // A faded colour marks the confirm button until a date is chosen; onDateSet turns it
        // black.
        textview_ok.setTextColor(0x33333333);
        textview_ok.setOnClickListener(this);

        initBirthdayListener();
    }

    private void initBirthdayListener(){
        //实例化日期选择监听器
        dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // monthOfYear is zero-based, and single digits are zero-padded. Example: year
                // 2020, monthOfYear 0, dayOfMonth 5 gives "2020-01-05".
                dateString = new StringBuilder()
                        .append(year)
                        .append("-")
                        .append((monthOfYear + 1) < 10 ? "0" : "")
                        .append(monthOfYear + 1)
                        .append("-")
                        .append((dayOfMonth < 10) ? "0" : "")
                        .append(dayOfMonth).toString();
                textview_11.setText(dateString);
                textview_ok.setTextColor(Color.BLACK);
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.textview_11:
                Calendar calendar = Calendar.getInstance();
                int year,month,day;
                if (!TextUtils.isEmpty(dateString))
                {
                    // Parses dateString back into picker values, subtracting one from the month
                    // because Calendar months start at zero: "2016-08-08" gives 2016, 7, 8.
                    String [] strs = dateString.split("-");

                    year = Integer.parseInt(strs[0]);
                    month = Integer.parseInt(strs[1]) -1;
                    day = Integer.parseInt(strs[2]);
                }else {
                    //默认日期提前18年
                    year = calendar.get(Calendar.YEAR)-18;
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        dateListener, year, month, day);
                // The picker's upper bound is the current time, so future dates cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                VdsAgent.showDialog(datePickerDialog);
                break;
            case R.id.textview_ok:
                // The delete dialog is offered only once textview_11 shows something other than
                // the 设置日期 text, that is, after a date has been picked.
                if(!textview_11.getText().equals("设置日期")){
                    removeDialog();
                }
                break;

        }

    }

    private void removeDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("确定要删除设置日期之前的所有病例吗？");
        dialog.setNegativeButton("否",null);
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                deleteCaseByDate();
            }
        });
        AlertDialog alertDialog = dialog.create();
        VdsAgent.showDialog(alertDialog);
    }
    void deleteCaseByDate() {
        // A midnight time is appended to the shown date, so "2020-01-05" is passed as "2020-01-05
        // 00:00:00".
        String datetv = textview_11.getText().toString()+" 00:00:00";
        try {
            casesInstance.deleteCasesByDate(datetv, userId, 0, 0);
            // Sizes are recomputed after the delete so both views show the new figures. If the
            // delete throws, the exception is swallowed and the old figures stay.
            getSizesMethod();
            textview_01.setText(filesSize);
            textview_21.setText(restSpace);
        }catch (Exception ignored){}
    }

}
