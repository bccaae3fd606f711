/*
 * Lets the user edit one skill text, prefilled from the caller, and shows a hint chosen by a type
 * extra. The submit button returns non-empty text and refuses empty text with a toast. Both the
 * back button and the back key go through backAction. With empty text, backAction closes at once;
 * otherwise it asks whether to save, and "yes" returns the text just as submit does. A handler can
 * overwrite the field with sstr.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.question.utils.InputFilterTwice;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * Edits a skill text and returns it to the caller as the "skillstr" extra with RESULT_OK.
 */
public class NomainteOtherAddSkillActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout top_ll;//头布局
    private ImageView back_iv;//返回按钮
    private TextView title_tv;
    private TextView submit_tv;
    private EditText msg_et;

    private String skillstr;
    /**
     * Text the handler writes into the field on a message with what == 1; it starts empty.
     */
    private String sstr = "";
    private TextView hint_tv;
    private int skilltopnum;//可提名技术上限
    private int skillnum;//已提名技术总个数
    /**
     * Picks the hint: 1 and 3 show fixed tips, and 2 shows counts. Any other value leaves the hint
     * as the layout defines it.
     */
    private int datatype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_nominate_other_addskill_activity);
        getIntentData();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        skillstr = getIntent().getStringExtra("skillstr");
        // Defaults to 0 when absent, and 0 suppresses the type-2 hint.
        skilltopnum = getIntent().getIntExtra("skilltopnum", 0);
        skillnum = getIntent().getIntExtra("skillnum", 0);
        datatype = getIntent().getIntExtra("datatype", 0);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(0xffffffff);
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setText("添加医术");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
        msg_et = (EditText) findViewById(R.id.msg_et);
        // setFilters replaces any filters declared in the layout, so InputFilterTwice(2) is the
        // only one on the field.
        msg_et.setFilters(new InputFilter[]{new InputFilterTwice(2)});
        // With no "skillstr" extra, the field keeps its layout text.
        if (skillstr != null)
            msg_et.setText(skillstr);
        hint_tv = (TextView) findViewById(R.id.hint_tv);
        switch (datatype) {
            case 2:
                // The remaining count is skilltopnum minus skillnum. For example, a limit of 5
                // with 3 existing skills shows 3 current and 2 more allowed.
                if (skilltopnum != 0 && skilltopnum > 0) {
                    String hint = "Tip：当前良医医术为" + skillnum + "个，最多还能添加" + (skilltopnum - skillnum) + "个";
                    hint_tv.setText(hint);
                }
                break;
            case 1:
                hint_tv.setText("Tip：请至少添加一项医术");
                break;
            case 3:
                hint_tv.setText("Tip：请至少添加一项医术，不能多于两项");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1_iv) {
            backAction();
        } else if (id == R.id.submit_tv) {
            final String tempstr = msg_et.getText().toString();
            // Only the length is checked, so text made of spaces is accepted and returned.
            if (tempstr == null || tempstr.length() <= 0) {
                Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("skillstr", tempstr);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is handled here and consumed; held-key
        // repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backAction() {
        final String tempstr = msg_et.getText().toString();
        // Empty text closes with RESULT_OK but no "skillstr" extra, so the caller gets no text
        // back.
        if (tempstr == null || tempstr.length() <= 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            // "No" finishes without calling setResult, so the caller receives the default
            // cancelled result rather than RESULT_OK.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("是否保存医术？");
            builder.setPositiveButton("是", (dialog, which) -> {
                Intent intent = new Intent();
                intent.putExtra("skillstr", tempstr);
                setResult(RESULT_OK, intent);
                finish();
            });
            builder.setNegativeButton("否", (dialog, which) -> finish());
            builder.show();
        }
    }

    /**
     * Created without an explicit looper, so it binds to the looper of the thread constructing the
     * activity; a message with what == 1 copies sstr into the input field.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                msg_et.setText(sstr);
            }
        }

    };
}
