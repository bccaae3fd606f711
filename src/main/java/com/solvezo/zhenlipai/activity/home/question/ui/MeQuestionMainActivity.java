/*
 * Shows the user's paid questions on two tabbed pages, asked and answered, in a ViewPager. Each
 * page is a fragment that gets the flag isFrom and an empty status through its arguments. The
 * titles and fragments lists are paired by index, so they must always grow together.
 */
package com.solvezo.zhenlipai.activity.home.question.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的付费问答: the paid questions the user asked and those the user received to answer, all
 * states.
 */
public class MeQuestionMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_sort_fragment);
        setTitle("我的付费问答");
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("我的提问");
        fragments.add(page(new MypayissueFragment(), false));
        titles.add("我的回答");
        fragments.add(page(new MypayissueuFragment(), true));
        ViewPager pager = (ViewPager) findViewById(R.id.content_vp);
        TabLayout tabs = (TabLayout) findViewById(R.id.top_tl);
        // The tabs are built from the pager's adapter, so the adapter is set before
        // setupWithViewPager is called.
        pager.setAdapter(new TabTitleAdapter(getSupportFragmentManager(), fragments, titles));
        tabs.setupWithViewPager(pager);
    }

    /** isFrom true lists the questions received, false those asked; "" status means all. */
    private static Fragment page(Fragment fragment, boolean isFrom) {
        // The arguments are attached before the fragment is handed to the pager, so the fragment
        // finds them when it is created.
        Bundle args = new Bundle();
        args.putBoolean("isFrom", isFrom);
        args.putString("status", "");
        fragment.setArguments(args);
        return fragment;
    }
}
