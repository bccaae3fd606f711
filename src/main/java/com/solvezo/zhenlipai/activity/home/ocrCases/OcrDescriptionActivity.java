/*
 * Shows a fixed three-step OCR guide as a padded TextView inside a ScrollView, built in code
 * without a layout file.
 */
package com.solvezo.zhenlipai.activity.home.ocrCases;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * OCR说明: how scanning a paper record into a case works.
 */
public class OcrDescriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("OCR说明");
        // 16dp of padding on every side, converted with the display density.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setPadding(pad, pad, pad, pad);
        // Spreads the lines to 1.3 times their normal height.
        text.setLineSpacing(0, 1.3f);
        text.setText("1. 拍照或从相册选择病历、化验单等纸质资料的照片。\n2. 系统识别照片中的文字，生成可编辑的病例内容。\n3. 识别结果请核对后保存，照片会同时保存在病例中。");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
