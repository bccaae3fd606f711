/*
 * Feeds a fixed list of fragments to a ViewPager, one page per fragment in list order. Instead of
 * letting the base class attach pages, instantiateItem adds each requested fragment to the
 * container with id viewpagerId through the activity's support fragment manager and commits at
 * once.
 */
package com.solvezo.zhenlipai.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public   class RankingFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> listFragment=new ArrayList<Fragment>();
        private BaseActivity ba;
        private int viewpagerId;

        /**
         * 所有的Fragment自动被初始化了,只有初始化好Adapter，然后绑定好ViewPager就行了，就不用管理自生命周期了
         * @param fm
         * @param ba
         * @param viewpagerId       ViewPager的ID
         * @param listFragment      fragment的集合
         */
        public RankingFragmentPagerAdapter(BaseActivity ba, int viewpagerId, FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
            this.ba=ba;
            this.viewpagerId=viewpagerId;
        }

    /**
     * This constructor sets no activity and no container id, while instantiateItem reads both, so
     * pages can only be built through the four-argument constructor.
     */
    public RankingFragmentPagerAdapter(FragmentManager fm){
        super(fm);
        listFragment=new ArrayList<Fragment>();
    }

        @Override
        public Fragment getItem(int arg0) {
            return  listFragment.get(arg0);
        }

        @Override
        public int getCount() {
            return  listFragment.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FragmentManager fma=ba.getSupportFragmentManager();
            FragmentTransaction ft = fma.beginTransaction();
            // The page is added to the container named by viewpagerId, not to the container
            // argument, and the same fragment object is returned as the page key.
            ft.add(viewpagerId, listFragment.get(position));
            ft.commit();
            return  listFragment.get(position);
        }
        @Override
        public int getItemPosition(Object object) {
            return  super.getItemPosition(object);
        }
    }
