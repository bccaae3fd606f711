/*
 * Collects a paper name, journal name and journal number, checks that none is empty, and uploads
 * them as a one-element JSON array through Conn.saveInfo with type 2 on a background thread. On a
 * 0 result it finishes with result code 2 and an AcademicPaperInfo under "paper", which is what
 * AcademicPaperActivity reads back. onClick builds JsonString before it calls saveInfo, which
 * reads it. showDateDialog can fill the number field with a formatted date.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DateUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.DatePickerDialog;
import com.solvezo.zhenlipai.common.entites.AcademicPaperInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAcademicPaperActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView btn1_tv;//返回按钮
    private TextView btn2_tv;//添加按钮
    private EditText et_paper_name;
    private EditText et_periodical_name;
    private EditText et_periodical_qishu;
    private Dialog dateDialog;
    private String JsonString;
    private AcademicPaperInfo[] array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_academic_paper_activity);
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        btn1_tv = (TextView) findViewById(R.id.btn1_tv);
        btn1_tv.setVisibility(View.VISIBLE);
        btn1_tv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("添加学术论文");

        btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setOnClickListener(this);

        et_paper_name = (EditText) findViewById(R.id.et_paper_name);
        et_periodical_name = (EditText) findViewById(R.id.et_periodical_name);
        et_periodical_qishu = (EditText) findViewById(R.id.et_periodical_qishu);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            case R.id.btn2_tv:
                // Fields are checked in order and the first empty one shows its toast and stops;
                // whitespace-only text counts as filled.
                if(et_paper_name.getText().toString().equals("")){
                    Toast.makeText(context,"请填写论文名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(et_periodical_name.getText().toString().equals("")){
                    Toast.makeText(context,"请填写期刊名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(et_periodical_qishu.getText().toString().equals("")){
                    Toast.makeText(context,"请选择期刊期数",Toast.LENGTH_SHORT).show();
                    return;
                }

                 // The upload body is a JSON array holding one object with keys papername, journal
                 // and journalnum, each set to the field's untrimmed text.
                 JSONArray jsonArray = new JSONArray();
                 JSONObject json = new JSONObject();

                try {
                    json.put("papername", et_paper_name.getText().toString());
                    json.put("journal", et_periodical_name.getText().toString());
                    json.put("journalnum", et_periodical_qishu.getText().toString());
                    jsonArray.put(json);
                    JsonString= jsonArray.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                saveInfo();
                break;
            default:
                break;
        }
    }

    /**
     * The upload runs off the main thread. The failure toast is shown on the UI thread.
     */
    private void saveInfo() {
        new Thread(() -> {
            // Any value other than 0 is treated as failure, and the screen stays open with the
            // typed values.
            int isSuccess = Conn.saveInfo(userId, token, 2,JsonString,context);
            if (isSuccess == 0) {
                // The result object is rebuilt from the fields, so it carries the same three
                // strings that went into the JSON.
                AcademicPaperInfo paperInfo = new AcademicPaperInfo();
                paperInfo.setPaperName(et_paper_name.getText().toString());
                paperInfo.setPeriodicalName(et_periodical_name.getText().toString());
                paperInfo.setPeriodicalNumber(et_periodical_qishu.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("paper",paperInfo);
                // Result code 2 is used rather than RESULT_OK; AcademicPaperActivity keys on
                // request code 2 and the "paper" extra.
                setResult(2, intent);
                finish();
            } else {
                runOnUiThread(() -> Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void showDateDialog(List<Integer> times) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int[] dates) {
                // Formats as year-month-day with month and day padded to two digits: a month of 3
                // and a day of 15 become "03" and "15", while values of 10 and above stay as they
                // are.
                et_periodical_qishu.setText(dates[0] + "-" + (dates[1] > 9 ? dates[1] : ("0" + dates[1])) + "-" + (dates[2] > 9 ? dates[2] :("0" + dates[2])));
            }

            @Override
            public void onCancel() {
                // dateDialog is assigned by create() below before the dialog is shown, so it is
                // set whenever cancel can fire.
                dateDialog.dismiss();
            }
        }).setMinYear(1950).setMaxYear(2050).setSelectYear(times.get(0) - 1).setSelectMonth(times.get(1) - 1).setSelectDay(times.get(2) - 1);
        builder.setMaxYear(2050);
        // The month and day caps are taken from entries 1 and 2 of today's date as parsed by
        // DateUtil.
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();

    }

}
