/*
 * Edits a patient's remark. The screen starts with the "remark" extra; the save button returns the
 * trimmed text as "remark" with RESULT_OK, but only when it isn't blank. Back and the back icon
 * both go through finish_, which compares the trimmed text with the original and asks whether to
 * keep a change. The caller reads the result under request code 3.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class ImMypatientEditRemarkActivity extends BaseActivity implements View.OnClickListener{

    private EditText editText;
    private String intentRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_mypatient_editremark_activity);

        getIntentData();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        intentRemark = getIntent().getStringExtra("remark");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView backIv = (ImageView) findViewById(R.id.btn1_iv);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.drawable.gdl_blue_back);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("备注");
        titleTv.setVisibility(View.VISIBLE);
        TextView saveTv = (TextView) findViewById(R.id.btn2_tv);
        saveTv.setTextColor(0xFF2280FF);
        saveTv.setVisibility(View.VISIBLE);

        editText = (EditText) findViewById(R.id.add_othertag_content);
        editText.setText(intentRemark);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish_();
                break;
            case R.id.btn2_tv:
                // Blank or whitespace-only input is refused with a toast and the screen stays
                // open.
                if(editText.getText().toString().trim().equals("")){
                    Toast.makeText(context,"请输入内容",Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("remark", editText.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finish_() instead of the default key handling, which would close the
        // screen under the save dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes without asking when both texts are empty or the trimmed edit equals the original, so
     * " a " against "a" closes silently. Otherwise the negative button "是" returns the edit, which
     * may be empty here, unlike the save button; the positive button "否" closes without a result.
     */
    private void finish_() {
        String remark = editText.getText().toString().trim();
        if(intentRemark.equals("") && remark.equals("") || remark.equals(intentRemark)){
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("是否保存？");
            builder.setNegativeButton("是", (dialog, which) -> {
                Intent intent = new Intent();
                intent.putExtra("remark", remark);
                setResult(RESULT_OK, intent);
                finish();
            });
            builder.setPositiveButton("否", (dialog, which) -> finish());
            builder.show();
        }
    }
}
