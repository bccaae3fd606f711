/*
 * Shows the "my nominations" screen as two swipeable tabs, one with a doctor list fragment and one
 * with a hospital list fragment. onCreate inflates the layout and calls initWidget, which finds
 * the header, tab and pager views. Only after that does initInstance build the fragments and
 * connect the pager to the tabs, so the order of these two calls must be kept. onClick ends the
 * activity when the back image is the clicked view.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLMynominationDoctorFragment;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLMynominationHospitalFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提名
 */
public class NominationsActivity extends BaseActivity implements View.OnClickListener {

    // 控件
    private LinearLayout top_ll;
    private ImageView back_iv;
    private TextView title_tv;
    private TabLayout top_tl;
    private ViewPager main_vp;
    /**
     * Kept in step with titleNames: the fragment at each index is labeled by the title at the same
     * index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_nominations);
        initWidget();
        initInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        top_ll = findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);

        back_iv = findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);

        title_tv = findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("我的提名");

        top_tl=findViewById(R.id.top_tl);
        main_vp=findViewById(R.id.main_vp);


    }

    @Override
    protected void initInstance() {
        super.initInstance();

        //填充标题信息
        titleNames.clear();
        fragments.clear();
        titleNames.add("医生");
        titleNames.add("医院");

        GDLMynominationDoctorFragment doctorFragment=new GDLMynominationDoctorFragment();
        // Each fragment receives its type value here, 1 for the doctor tab and 2 for the hospital
        // tab.
        doctorFragment.setOpertype(1);//医生类型参数
        GDLMynominationHospitalFragment gdlMynominationHospitalFragment=new GDLMynominationHospitalFragment();
        gdlMynominationHospitalFragment.setOpertype(2);//医院类型参数

        fragments.add(doctorFragment);
        fragments.add(gdlMynominationHospitalFragment);


        TabTitleAdapter tabTitleAdapter=new TabTitleAdapter(getSupportFragmentManager(),fragments,titleNames);
        main_vp.setAdapter(tabTitleAdapter);
        // setupWithViewPager creates one tab per adapter page, labels it with that page's title,
        // and keeps tab selection and swiping in step.
        top_tl.setupWithViewPager(main_vp);

    }

    @Override
    public void onClick(View v) {
        if (R.id.btn1_iv == v.getId()) {//返回
            finish();
        }
    }
}
