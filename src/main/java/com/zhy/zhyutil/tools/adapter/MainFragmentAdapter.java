/*
 * Tab controller that adds a list of fragments to one container and shows only the selected one.
 * It also updates each FragmentBean's optional tab text color and icon. The constructor adds every
 * fragment in one transaction and selects index 0. setFragment then switches tabs and ignores a
 * request for the tab already shown.
 */
package com.zhy.zhyutil.tools.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 通过show()和hide()切换显示的Fragment，并更新对应tab的文字颜色与图标
 */

public class MainFragmentAdapter {

    private List<FragmentBean> mFragmentList;
    FragmentManager mFm;
    /**
     * Starts at -1 so the constructor's setFragment(0) is not filtered out as a repeat.
     */
    private int mIndex = -1;//第几个fragment
    private int mSelectColor;
    private int mNotSelectColor;

    public MainFragmentAdapter(List<FragmentBean> fragmentList, int id, FragmentManager fm, int selectColor, int notSelectColor) {
        mFragmentList = fragmentList;
        mFm = fm;
        mSelectColor = selectColor;
        mNotSelectColor = notSelectColor;
        FragmentTransaction ft = mFm.beginTransaction();
        //首先将fragment全部添加到容器中
        for (int i = 0; i < mFragmentList.size(); i++) {
            ft.add(id, mFragmentList.get(i).getFragment());
        }
        //默认显示第一个fragment
        setFragment(0);
        ft.commit();
    }

    //切换显示的fragment
    public void setFragment(int position) {
        if (mIndex == position) {//如果重复请求则后续逻辑直接过滤
            return;
        }
        mIndex = position;
        //显示选中的fragment，隐藏其余fragment
        for (int i = 0; i < mFragmentList.size(); i++) {
            FragmentTransaction ft = mFm.beginTransaction();
            // The selected tab gets mSelectColor and its getImageClick icon, and all others get
            // mNotSelectColor and getImage. A null TextView or ImageView is skipped, so a tab may
            // have only text or only an icon.
            if (mIndex == i) {
                ft.show(mFragmentList.get(i).getFragment());
                if (mFragmentList.get(i).getTextView() != null) {
                    mFragmentList.get(i).getTextView().setTextColor(mSelectColor);
                }
                if (mFragmentList.get(i).getImageView() != null) {
                    mFragmentList.get(i).getImageView().setImageResource(mFragmentList.get(i).getImageClick());
                }
            } else {
                ft.hide(mFragmentList.get(i).getFragment());
                if (mFragmentList.get(i).getTextView() != null) {
                    mFragmentList.get(i).getTextView().setTextColor(mNotSelectColor);
                }
                if (mFragmentList.get(i).getImageView() != null) {
                    mFragmentList.get(i).getImageView().setImageResource(mFragmentList.get(i).getImage());
                }
            }
            //提交事务
            ft.commitAllowingStateLoss();
        }
    }


}
