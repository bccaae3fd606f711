/*
 * Shows one fixed sample case as padded text in a ScrollView, built in code with the same padding
 * and line spacing as the case description screen.
 */
package com.solvezo.zhenlipai.activity.home.synCases;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * 示例病例: a sample case showing how a case is written down.
 */
public class DemoCaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("示例病例");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setPadding(pad, pad, pad, pad);
        text.setLineSpacing(0, 1.3f);
        text.setText("示例病例\n\n患者：张某，男，45岁\n主诉：反复上腹痛2月\n现病史：2月前无明显诱因出现上腹部隐痛，饭后加重。\n诊断：慢性胃炎\n处理：抑酸、保护胃黏膜治疗，2周后复诊。");
        // The ScrollView lets the text scroll when it is taller than the screen, for example in
        // landscape or with large fonts.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
