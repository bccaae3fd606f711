/*
 * Entry screen for downloads. It binds a back button that closes the screen and two text entries,
 * each of which opens its own download list activity through onClick.
 */
package com.solvezo.zhenlipai.activity.me.mydownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.basicDownload.BasicDwonloadActivity;

public class MyDownloadMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    public TextView skin_class_tv;//皮肤科学堂下载
    public TextView base_doc_tv;//基础医学文库

    private int currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        back_iv = findViewById(R.id.my_download_back_iv);
        // The back button uses its own lambda rather than onClick, so onClick only has to tell the
        // two entries apart.
        back_iv.setOnClickListener(view -> {
            finish();
        });
        base_doc_tv = findViewById(R.id.base_doc_tv);
        base_doc_tv.setOnClickListener(this);
        skin_class_tv = findViewById(R.id.skin_class_tv);
        skin_class_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

    }


    @Override
    public void onClick(View v) {
        // Both entries share this activity as their click listener, so the view id decides which
        // screen starts: the skin class entry opens MySkinClassDownloadActivity and the base
        // library entry opens BasicDwonloadActivity.
        switch (v.getId()) {
            case R.id.skin_class_tv:
                startActivity(new Intent(context, MySkinClassDownloadActivity.class));
                break;
            case R.id.base_doc_tv:
                startActivity(new Intent(context, BasicDwonloadActivity.class));
                break;
        }
    }
}
