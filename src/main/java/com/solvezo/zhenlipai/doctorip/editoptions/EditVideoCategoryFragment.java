/*
 * Shows template categories as tabs over a ViewPager2 with one EditVideoListFragment page per
 * category. A fragment-scoped TemplateCategoryViewModel supplies the categories. The adapter reads
 * their count and items from it on every call, so each update appends tabs and then calls
 * notifyDataSetChanged. A page-change callback and a tab listener keep the pager and the tab bar
 * in step. The view model's error info shows as a toast, with a fixed fallback message when it has
 * none.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.common.adapters.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.TemplateCategory;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class EditVideoCategoryFragment extends Hilt_EditVideoCategoryFragment {

    /**
     * Uses the given bundle as this fragment's arguments, so the already-selected key reaches each
     * page.
     */
    public static Fragment createInstance(Bundle includeArgs) {
        final EditVideoCategoryFragment fg = new EditVideoCategoryFragment();
        if (null != includeArgs) {
            fg.setArguments(includeArgs);
        }
        return fg;
    }

    private TemplateCategoryViewModel mViewModel;
    private TabTitleAdapter mPageAdapter;
    private ViewPager2 mPager;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.docip_edit_opt_category_fragment, container, false);
        // Scoped to this fragment, so the category list lives as long as this fragment does.
        mViewModel = new ViewModelProvider(this).get(TemplateCategoryViewModel.class);
        final TabLayout tabBar = root.findViewById(R.id.edit_option_cat_tab_bar);
        mPager = root.findViewById(R.id.edit_option_video_list_pager);
        mPageAdapter = new TabTitleAdapter(this) {

            @Override
            public int getItemCount() {
                // Counts zero until categories arrive, so the pager starts empty.
                final List<TemplateCategory> catList = mViewModel.getCategories().getValue();
                return null != catList? catList.size(): 0;
            }

            @Override
            public Fragment createFragment(int position) {
                Fragment fg = null;
                final List<TemplateCategory> catList = mViewModel.getCategories().getValue();
                // Out-of-range positions or a null list make this return null.
                if (null != catList && position >= 0 && position < catList.size()) {
                    // Forwards this fragment's arguments, so each page sees the already-selected
                    // keys along with its own category.
                    fg = EditVideoListFragment.createInstance(catList.get(position),
                            getArguments());
                }
                return fg;
            }
        };
        mPager.setAdapter(mPageAdapter);
        // Pager-to-tab sync; errors such as a position with no tab yet are swallowed.
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                try {
                    tabBar.selectTab(tabBar.getTabAt(position));
                } catch (Exception ignore) {
                }
            }
        };
        mPager.registerOnPageChangeCallback(mPageChangeCallback);
        // Tab-to-pager sync; tab positions equal pager positions because both follow the same
        // category order.
        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int pos = tab.getPosition();
                mPager.setCurrentItem(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        final LifecycleOwner owner = getViewLifecycleOwner();
        mViewModel.getCategories().observe(owner, (cats) -> {
            if (null != cats && !cats.isEmpty()) {
                TabLayout.Tab firstTab;
                for(TemplateCategory cat: cats) {
                    // Tab label is the title followed by the count in parentheses, for example
                    // "Faces(5)".
                    final String catName = cat.getTitle() + "(" + cat.getCount() + ")";
                    firstTab = tabBar.newTab();
                    firstTab.setText(catName);
                    tabBar.addTab(firstTab);
                }
                // Refreshes the pager after the tabs are added so pages are created for the new
                // count.
                mPageAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.getErrorInfo().observe(owner, (errorInfo) -> {
            if (null != errorInfo) {
                String message = errorInfo.stateMessage;
                if (null == message || message.isEmpty()) {
                    // Falls back to a fixed message when the error has no text.
                    message = "网络状况不佳，请稍后再试";
                }
                try {
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignore) {
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the page callback because the pager belongs to the destroyed view.
        if (null != mPager && null != mPageChangeCallback) {
            mPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        super.onDestroyView();
    }
}
