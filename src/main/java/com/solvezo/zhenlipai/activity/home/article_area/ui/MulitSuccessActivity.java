/*
 * Shows a result screen for an advertisement entry: the adsItem extra supplies a title, a
 * description and a URL, and adsImage supplies the picture. The copy button writes the displayed
 * URL to the clipboard. The change button asks MultiMaterialListViewModel for a material list; its
 * observer opens MultiSignFillActivity with the first item, or shows a failure toast when the list
 * is null or empty. onCreate reads the extras and registers the observer before calling
 * initWidget, which binds the views using those values.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiMaterialListViewModel;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;

public class MulitSuccessActivity extends Hilt_MulitSuccessActivity {
    private AdvertisementResp advertisementResp;
    private ClipboardManager cm;
    private ImageView img;
    private TextView tv_describe;
    private TextView tv_url;
    private TextView tv_copy;
    private TextView tv_change;
    private MultiMaterialListViewModel viewModel;
    private String showImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mulit_success);
         Intent intent = getIntent();
        // Both extras are optional; without adsItem the title, description and URL keep their
        // layout text.
        if (intent.hasExtra("adsItem")) advertisementResp = (AdvertisementResp) intent.getSerializableExtra("adsItem");
        if (intent.hasExtra("adsImage")) showImage = intent.getStringExtra("adsImage");
        viewModel = new ViewModelProvider(this).get(MultiMaterialListViewModel.class);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first list element is passed on, under the extra key fibi.
        viewModel.getMultiMaterialResp().observe(this,multiMaterialResps -> {
            if (multiMaterialResps != null && !multiMaterialResps.isEmpty()){
                Intent intent1 = new Intent(context,MultiSignFillActivity.class);
                intent1.putExtra("fibi",multiMaterialResps.get(0));
                startActivity(intent1);
            }else {
                Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs after setContentView and after the extras are read, because initWidget looks up
        // views and reads advertisementResp.
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("参与活动");
        View back = findViewById(R.id.docip_common_title_back_icon);
        if (back!=null)back.setOnClickListener(v -> {
            finish();
        });
        TextView title_text = findViewById(R.id.docip_common_title_text);
        if (title_text != null && advertisementResp != null){
            String title = advertisementResp.getTitle();
            if (!TextUtils.isEmpty(title)){
                title_text.setText(title);
            }
        }
         img = findViewById(R.id.success_img);
         tv_describe = findViewById(R.id.tv_describe);
         tv_url = findViewById(R.id.tv_url);
         tv_copy = findViewById(R.id.tv_copy);
        // Copies whatever URL text is on screen, trimmed of surrounding whitespace.
        tv_copy.setOnClickListener(v -> {
            cm.setText(tv_url.getText().toString().trim());
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        });
         tv_change = findViewById(R.id.tv_change);
         // Each tap starts a new fetch; the result is handled by the observer registered in
         // onCreate.
         tv_change.setOnClickListener(v -> {
            viewModel.getMaterialList();
        });

        GlideUtils.display(context, img, showImage);
        // These texts are set only when the intent carries adsItem, like the title block.
        if (advertisementResp != null) {
            tv_describe.setText(advertisementResp.getTipmsg());
            tv_url.setText(advertisementResp.getAitoolUrl());
        }
    }
}
