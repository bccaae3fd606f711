/*
 * Hosts three guide list pages (recently read, downloads, favorites) in a ViewPager tied to a
 * TabLayout, and forwards edit and delete commands to whichever page is current. onCreateView
 * binds the widgets and fills the title list before showFragment builds the pages, so titles and
 * pages share the same index order. The page list is shared with the pager adapter, which swaps in
 * the fragment instances the fragment manager actually shows, so later calls reach the live pages.
 * Page changes report the current page's edit state to an optional listener.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.model.GuideInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 指南管理：最近阅读、我的下载、我的收藏
 */
public class GuideManageFragment extends Fragment {
    GuideList2Fragment latelyFragment;
    GuideList2Fragment downloadFragment;
    GuideList2Fragment collectionFragment;
    private LinearLayout mainLayout;

    private TabLayout top_tl;
    private ViewPager content_vp;

    private List<GuideList2Fragment> mFranments = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();

    public static Fragment newInstance() {
        return new GuideManageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built once per instance; later calls detach the cached view from its old
        // parent before returning it, since a view can have only one parent.
        if (mainLayout == null) {
            mainLayout = (LinearLayout) inflater.inflate(R.layout.guide_sort_fragment, null);
            initWedgit();
            initData();
        } else {
            ViewGroup viewGroup = (ViewGroup) mainLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    private void initWedgit() {
        top_tl = (TabLayout) mainLayout.findViewById(R.id.top_tl);
        content_vp = (ViewPager) mainLayout.findViewById(R.id.content_vp);
        // Tab titles in page order: recently read, my downloads, my favorites.
        mNames.add("最近阅读");
        mNames.add("我的下载");
        mNames.add("我的收藏");
    }

    private void initData() {
        showFragment();
    }

    private void showFragment() {
        latelyFragment = (GuideList2Fragment) GuideList2Fragment.newInstance(new GuideInfo(-1, null, GuideInfo.QueryType.RECENTLY_READ));
        downloadFragment =(GuideList2Fragment) GuideList2Fragment.newInstance(new GuideInfo(-1, null, GuideInfo.QueryType.MY_DOWNLOAD));
        collectionFragment =(GuideList2Fragment) GuideList2Fragment.newInstance(new GuideInfo(-1, null, GuideInfo.QueryType.MY_FAVORITES));
        mFranments.add(latelyFragment);
        mFranments.add(downloadFragment);
        mFranments.add(collectionFragment);
        // The child fragment manager is used because the pages live inside this fragment.
        ManageAdapter manageAdapter = new ManageAdapter(getChildFragmentManager(), mFranments, mNames);
        //当前的窗口fragment与子fragment的viewpager进行了一次绑定
        content_vp.setAdapter(manageAdapter);
        top_tl.setupWithViewPager(content_vp);
        //绑定onpagechangelistener 控制编辑状态
        content_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != content_vp.getCurrentItem()) {
                    return;
                }
                // Reports the newly selected page's edit mode so the host's edit control matches
                // that page.
                GuideList2Fragment item = mFranments.get(position);
                if (mEditStateListener != null) {
                    mEditStateListener.change(item.ismIsEdit());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 用来传递编辑状态
     */
    public void editState(boolean isEdit) {
        // Needs the pager built by onCreateView; the current item index selects the page from
        // mFranments.
        GuideList2Fragment _fragment = mFranments.get(content_vp.getCurrentItem());
        _fragment.editAdapter(isEdit);
    }

    /**
     * 调用当前页下级fragment的删除
     */
    public void deleteGudieV2() {
        GuideList2Fragment _fragment = mFranments.get(content_vp.getCurrentItem());
        _fragment.deleteGudieV2();
    }

    private EditStateListener mEditStateListener;

    public interface EditStateListener {

        void change(boolean isEdit);

    }

    public void setEditStateListener(EditStateListener editStateListener) {
        mEditStateListener = editStateListener;
    }

    class ManageAdapter extends FragmentPagerAdapter {
        private List<GuideList2Fragment> mFranments;
        private List<String> mNames;


        public ManageAdapter(FragmentManager fm, List<GuideList2Fragment> franments, List<String> names) {
            super(fm);
            // This is the same list object as the outer field, so the set in instantiateItem also
            // updates the list that editState and deleteGudieV2 read.
            this.mFranments = franments;
            this.mNames = names;
        }

        @Override
        public GuideList2Fragment getItem(int position) {
            return mFranments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the manager already holds for this position,
            // such as one restored from saved state, and calls getItem only when none exists;
            // storing the returned instance keeps each slot pointing at the page actually shown.
            GuideList2Fragment fragment = (GuideList2Fragment) super.instantiateItem(container, position);
            mFranments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFranments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mNames.get(position);
        }
    }
}
