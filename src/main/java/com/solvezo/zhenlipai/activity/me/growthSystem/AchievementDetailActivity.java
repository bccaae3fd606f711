/*
 * Shows one achievement as three swipeable pages, one per star fragment. Each page receives the
 * same bean, viewed user id and nickname. When the intent's type is 0, the nickname is read from
 * the local user store for seluserid; for any other type it comes from the intent. The page-change
 * listener has no behaviour.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;

import java.util.ArrayList;
import java.util.List;

public class AchievementDetailActivity extends FragmentActivity implements View.OnClickListener {
    private LinearLayout ll_back;

    private ViewPager content_vp;

    private MyFragmentAdapter fragmentAdapter;

    /**
     * Carried from the achievement grid as a Serializable extra and passed on unchanged to all
     * three fragments.
     */
    private AchievementBean bean;
    private int seluserid = -1;
    private int type = 0;
    private String nickName = "";
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievement_detail_activity);

        bean = (AchievementBean) getIntent().getSerializableExtra("bean");
        seluserid = getIntent().getIntExtra("seluserid", -1);
        type = getIntent().getIntExtra("type", 0);
        // Type 0 is the user's own page, so the name is looked up locally; exceptions are
        // swallowed and the name stays empty.
        if (type == 0) {
            try {
                user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(seluserid);
                if (user != null) {
                    nickName = user.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // getStringExtra returns null when the extra is absent, and that null is then
            // forwarded to the fragments.
            nickName = getIntent().getStringExtra("nickName");
        }

        initView();
        initData();

    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        content_vp = (ViewPager) findViewById(R.id.content_vp);
        content_vp.setOnPageChangeListener(new MyPagerChangeListener());
    }

    private void initData() {
        // The order of adding the three fragments fixes their page indexes: 0 for one star, 1 for
        // two, 2 for three. Each fragment gets its own Bundle holding identical values.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        StarOneFragment starOneFragment = new StarOneFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("bean", bean);
        bundle1.putInt("seluserid", seluserid);
        bundle1.putString("nickName", nickName);
        starOneFragment.setArguments(bundle1);

        StarTwoFragment starTwoFragment = new StarTwoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("bean", bean);
        bundle2.putInt("seluserid", seluserid);
        bundle2.putString("nickName", nickName);
        starTwoFragment.setArguments(bundle2);

        StarThreeFragment starThreeFragment = new StarThreeFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("bean", bean);
        bundle3.putInt("seluserid", seluserid);
        bundle3.putString("nickName", nickName);
        starThreeFragment.setArguments(bundle3);

        fragmentList.add(starOneFragment);
        fragmentList.add(starTwoFragment);
        fragmentList.add(starThreeFragment);

        fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        content_vp.setAdapter(fragmentAdapter);
        // Always opens on the first page.
        content_vp.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }


    /**
     * Every callback is empty, so page changes trigger nothing here.
     */
    class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

    }


    /**
     * Serves pre-built fragment instances by position; FragmentPagerAdapter only calls getItem
     * when its FragmentManager has no fragment yet for that position.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
