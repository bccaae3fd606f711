/*
 * Lists the users who have given a reward. The list arrives as a parcelable extra, a text shows
 * how many there are, and a grid shows them. Under five users the grid is narrowed and given one
 * column per user; with five or more it spans the width in five columns.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicShangPicAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicRewardUser;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打赏的人，详细列表
 */
public class TopicShangDetialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private TextView num_tv;
    private MyGridView gridView;

    /**
     * This empty list is replaced by the intent's list in getIntentData, and initData reads its
     * size.
     */
    private List<TopicRewardUser> rewardUsers=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_shang_detial_activity);
        // initData writes into the views found by initWidget, so it must run after it.
        getIntentData();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The key "rewardpeoples" must match the extra the launching screen sets.
        rewardUsers=getIntent().getParcelableArrayListExtra("rewardpeoples");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("已打赏");
        title.setVisibility(View.VISIBLE);

        num_tv=(TextView)findViewById(R.id.num_tv);
        gridView = (MyGridView) findViewById(R.id.mygridview);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // For example, 7 users gives 已有7人打赏.
        num_tv.setText("已有" + rewardUsers.size() + "人打赏");

        // With fewer than 5 users, the grid is narrowed to fit one row of 100px cells with 20px
        // gaps. For example, 3 users gives 300 + 40 = 340. With 0 users, the width works out to
        // 0 and the column count to 0.
        if (rewardUsers.size() < 5) {
            int w1 = rewardUsers.size() * 100;
            int w2 = Math.max(0, rewardUsers.size() - 1) * 20;
            LinearLayout.LayoutParams paramsb = new LinearLayout.LayoutParams(w1 + w2, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsb.setMargins(24, 30, 24, 30);
            paramsb.setMargins(24, 30, 24, 30);
            gridView.setLayoutParams(paramsb);
            gridView.setNumColumns(rewardUsers.size());
        } else {
            LinearLayout.LayoutParams paramsb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsb.setMargins(24, 24, 24, 24);
            gridView.setLayoutParams(paramsb);
            gridView.setNumColumns(5);
        }

        gridView.setGravity(Gravity.CENTER);
        // The 20px horizontal spacing matches the gap used above to compute the narrow grid width.
        gridView.setHorizontalSpacing(20);
        gridView.setVerticalSpacing(20);
        // The adapter gets the same list whose size set the column count.
        gridView.setAdapter(new TopicShangPicAdapter(R.layout.topic_shang_detialpic_item, rewardUsers));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1_iv) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

    }
}
