/*
 * Shows a grid of hospital picture paths passed in the "imageList" extra and opens a full viewer
 * on tap. The title carries the count; e.g. five paths give "图片（5）". The same list feeds the grid
 * adapter and is handed to ForumPicDetailActivity together with the tapped position.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitalPicsAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RankHospitalPicsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{
    private List<String> picList = new ArrayList<>();
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hosranking_hosdetial_pics_activity);
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Replaces the empty default list with the intent's list; initWidget reads its size.
        picList = getIntent().getStringArrayListExtra("imageList");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
        toplayout.setBackgroundColor(0xFFFFFFFF);

        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);

        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("图片（"+picList.size()+"）");
        title.setTextColor(0xFF313131);

        gridView = (GridView) findViewById(R.id.gridview);
        // The adapter gets the item layout and the same list, so grid position i is picList index
        // i.
        gridView.setAdapter(new RankHospitalPicsAdapter(R.layout.hosranking_hosdetial_pics_item,picList));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn1_iv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        Intent intent = new Intent(context, ForumPicDetailActivity.class);
        // The grid has no header, so position i is passed as the index of the first image to show.
        intent.putExtra("position", i);
        // The cast holds because getStringArrayListExtra returns an ArrayList.
        intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picList);
        startActivity(intent);
    }
}
