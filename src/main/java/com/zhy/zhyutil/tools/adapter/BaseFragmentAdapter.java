/*
 * Adds every fragment in the list to one container view and switches between them by showing one
 * and hiding the rest, so hidden fragments are not removed. The constructor adds all fragments in
 * a single transaction and selects index 0. setFragment can then be called with any index.
 */
package com.zhy.zhyutil.tools.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 通过show()和hide()切换显示的Fragment
 */

public class BaseFragmentAdapter extends PagerAdapter {

    private List<Fragment> mFragmentList;
    FragmentManager mFm;

    public BaseFragmentAdapter(List<Fragment> fragmentList, int id, FragmentManager fm) {
        mFragmentList = fragmentList;
        mFm = fm;
        FragmentTransaction ft = mFm.beginTransaction();
        //首先将fragment全部添加到容器中
        for (int i = 0; i < mFragmentList.size(); i++) {
            ft.add(id, mFragmentList.get(i));
        }
        //默认显示第一个fragment
        setFragment(0);
        ft.commit();
    }

    //切换显示的fragment
    public void setFragment(int position) {
        //显示选中的fragment，隐藏其余fragment
        for (int i = 0; i < mFragmentList.size(); i++) {
            // Each fragment gets its own transaction, and commitAllowingStateLoss lets the switch
            // go through even after the activity has saved its state. A position outside the list
            // hides every fragment.
            FragmentTransaction ft = mFm.beginTransaction();
            if (position == i) {
                ft.show(mFragmentList.get(i));
            } else {
                ft.hide(mFragmentList.get(i));
            }
            //提交事务
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return false;
    }
}
