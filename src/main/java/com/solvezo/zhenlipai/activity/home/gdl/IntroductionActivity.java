/*
 * Lets a user view and edit a doctor's "good at" text and practice-experience text, taken from the
 * Intent extra "doctor". Editing is enabled only when the record's claim status is positive and
 * equal to userId; otherwise both texts are shown read-only. Submitting trims both texts and
 * rejects them if either is empty or neither has changed. Valid texts are sent to the business
 * layer on a worker thread, and a status of 0 returns the updated record to the caller with
 * RESULT_OK. Closing through the back key or the close handler goes through finish_, which asks
 * for confirmation when the edit fields differ from the stored values.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;

public class IntroductionActivity extends BaseActivity implements View.OnClickListener {
    // 布局
    private LinearLayout top_ll; // 头布局
    private ImageView back_iv; // 返回按钮
    private TextView title_tv; // 标题
    private RelativeLayout goodAt_rl; // 擅长输入框
    private EditText goodAt_et; // 擅长输入框
    private TextView goodAt_tv; // 擅长长度显示
    private RelativeLayout experience_rl; // 执业经历输入框
    private EditText experience_et; // 执业经历输入框
    private TextView experience_tv; // 执业经历长度显示
    private TextView submit_tv; // 提交按钮
    private TextView goodAts_tv; // 擅长不可输入显示
    private TextView experiences_tv; // 执业经历不可编辑显示
    // 自定义
    private GDLBusiness gdlBusiness; // 网络层
    /**
     * Read once in getIntentData. It is changed only after a successful submit, just before it is
     * sent back to the caller.
     */
    private GDL gdl; // 详情
    /**
     * Written by the worker thread in submit and read later on the UI thread. Any non-zero value
     * counts as failure. If the call throws, the previous value stays, which is -1 or an earlier
     * failure code.
     */
    private int status = -1; // 提交状态：0-成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_introduction);
        // Must run before initWidget, because initWidget reads gdl for every field and the
        // edit/read-only decision.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        gdl = getIntent().getParcelableExtra("doctor"); // 详情
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context); // 网络层
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //头布局
        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);
        // 关闭
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        // 标题
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setText("编辑执业经历/擅长");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);

        // 擅长
        goodAt_rl = (RelativeLayout) findViewById(R.id.goodAt_rl);
        experience_rl = (RelativeLayout) findViewById(R.id.experience_rl);
        goodAt_et = (EditText) findViewById(R.id.goodAt_et);
        // A null stored value becomes an empty string, both in the edit field and in the read-only
        // text below.
        goodAt_et.setText(gdl.getGoodAt() != null ? gdl.getGoodAt() : "");
        goodAts_tv = (TextView) findViewById(R.id.goodAts_tv);
        goodAts_tv.setText(gdl.getGoodAt() != null ? gdl.getGoodAt() : "");
        goodAt_tv = (TextView) findViewById(R.id.goodAt_tv);
        if (gdl.getGoodAt() != null) {
            // The counter is capped at the limit; a 950-character stored text shows "800/800".
            int count = gdl.getGoodAt().length() <= 800 ? gdl.getGoodAt().length() : 800;
            goodAt_tv.setText(count + "/800");
        }
        goodAt_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the trimmed text, so "  ab " shows "2/800". Above 800 the label is not
                // updated and keeps its last value.
                int count = goodAt_et.getText().toString().trim().length();
                if (count <= 800) {
                    goodAt_tv.setText(count + "/800");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 执业经历
        experience_et = (EditText) findViewById(R.id.experience_et);
        experience_et.setText(gdl.getExperience() != null ? gdl.getExperience() : "");
        experiences_tv = (TextView) findViewById(R.id.experiences_tv);
        experiences_tv.setText(gdl.getExperience() != null ? gdl.getExperience() : "");
        experience_tv = (TextView) findViewById(R.id.experience_tv);
        if (gdl.getExperience() != null) {
            // Same capping as the "good at" counter, with a limit of 1000 characters.
            int count = gdl.getExperience().length() <= 1000 ? gdl.getExperience().length() : 1000;
            experience_tv.setText(count + "/1000");
        }
        experience_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed length again. Past 1000 characters the label stays at its last shown
                // value.
                int count = experience_et.getText().toString().trim().length();
                if (count <= 1000) {
                    experience_tv.setText(count + "/1000");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 提交
        submit_tv = (TextView) findViewById(R.id.btn2_tv);
        submit_tv.setText("提交");
        submit_tv.setTextColor(Color.parseColor("#19b8ee"));
        // The same condition as in finish_ decides edit mode. Each branch swaps the editable
        // layouts for the read-only texts and shows or hides the submit button.
        if (gdl.getClaimStatus() > 0 && userId == gdl.getClaimStatus()) {
            submit_tv.setVisibility(View.VISIBLE);
            goodAt_rl.setVisibility(View.VISIBLE);
            goodAts_tv.setVisibility(View.GONE);
            experience_rl.setVisibility(View.VISIBLE);
            experiences_tv.setVisibility(View.GONE);
        } else {
            submit_tv.setVisibility(View.GONE);
            goodAt_rl.setVisibility(View.GONE);
            goodAts_tv.setVisibility(View.VISIBLE);
            experience_rl.setVisibility(View.GONE);
            experiences_tv.setVisibility(View.VISIBLE);
        }
    }

    // 点击监听
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv: // 关闭
                finish_();
                break;
            case R.id.btn2_tv: // 提交
                String goodAt = goodAt_et.getText().toString().trim();
                String experience = experience_et.getText().toString().trim();
                // Both trimmed texts must be non-empty; a text of only spaces counts as empty.
                if (goodAt.equals("") || experience.equals("")) {
                    Toast.makeText(context, "执业经历和擅长都不能为空", Toast.LENGTH_SHORT).show();
                } else if (goodAt.equals(gdl.getGoodAt()) && experience.equals(gdl.getExperience())) {
                    Toast.makeText(context, "未对执业经历和擅长做更改", Toast.LENGTH_SHORT).show();
                } else {
                    submit(goodAt, experience);
                }
                break;
        }
    }

    // 拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the unsaved-changes check. Returning true consumes the event
        // so the default back handling does not also close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网络提交
     *
     * @param goodAt
     * @param experience
     */
    private void submit(final String goodAt, final String experience) {
        // The network call runs off the UI thread, and every view or result change is posted back
        // with runOnUiThread.
        new Thread(() -> {
            try {
                status = gdlBusiness.introduction(userId, token, gdl.getId(), goodAt, experience);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // UI work is skipped when the activity is already going away. Otherwise the screen
                // closes with RESULT_OK only when status is 0; on failure a message is shown and
                // the edits stay on screen.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (status == 0) {
                            Intent intent = new Intent();
                            // The record is updated in place before being put under the same
                            // "doctor" key, so the caller receives the new texts.
                            gdl.setGoodAt(goodAt); // 回传擅长
                            gdl.setExperience(experience); // 回传执业经历
                            intent.putExtra("doctor", gdl);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 返回处理
     */
    private void finish_() {
        // Only a user in edit mode can have unsaved changes; everyone else closes at once.
        if (gdl.getClaimStatus() > 0 && userId == gdl.getClaimStatus()) {
            // Null is mapped to "" so that an empty field matches a null stored value and closes
            // without the dialog.
            String goodAt = gdl.getGoodAt() != null ? gdl.getGoodAt() : "";
            String experience = gdl.getExperience() != null ? gdl.getExperience() : "";
            String goodAt$ = goodAt_et.getText().toString().trim();
            String experience$ = experience_et.getText().toString().trim();
            // Edits are compared after trimming, so a stored "A" and a field containing "A " close
            // without asking.
            if (goodAt.equals(goodAt$) && experience.equals(experience$)) {
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("内容有编辑，是否放弃改动？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                // The negative button only dismisses the dialog, leaving the edits on screen.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();
            }
        } else {
            finish();
        }
    }
}
