/*
 * Shows a fixed explanation of the case book and its cloud sync as padded, scrollable text built
 * in code rather than from a layout.
 */
package com.solvezo.zhenlipai.activity.home.synCases;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * 病例说明: how the case book and its cloud sync work.
 */
public class CaseDescriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("病例说明");
        // 16 dp in pixels: density 2.0 gives 32 px; the cast drops any fraction, so 2.625 gives
        // 42.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setPadding(pad, pad, pad, pad);
        text.setLineSpacing(0, 1.3f);
        text.setText("1. 病例保存在本机，可随时新建、编辑和查看。\n2. 登录后可将本机病例同步到云端，换机后可从云端恢复。\n3. 同步前请确认网络连接正常。");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
