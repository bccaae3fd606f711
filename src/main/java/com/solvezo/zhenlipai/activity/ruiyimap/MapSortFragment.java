/*
 * Hosts a two-page ViewPager of nested fragments, SortPartFragment then SortOfficeFragment, under
 * two clickable titles and a back icon. The layout is inflated and wired once, then reused on
 * later onCreateView calls. Title taps and page swipes both go through changeContentByIndex, which
 * keeps currentLayout and the title styles in step with the shown page. Lifecycle and visibility
 * events are passed to VdsAgent after the superclass call.
 */
package com.solvezo.zhenlipai.activity.ruiyimap;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.sort.SortOfficeFragment;
import com.solvezo.zhenlipai.activity.ruiyimap.sort.SortPartFragment;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MapSortFragment extends Fragment implements View.OnClickListener{

    /**
     * Cached root view; once it is non-null, onCreateView skips inflation and widget setup.
     */
    private LinearLayout main_layout;
    private ImageView back_home_iv;

    private ViewPager map_sort_content_vp;
    //标题
    private TextView bodyparts_tv;
    private TextView offices_tv;
    //布局索引
    private int currentLayout;

    //contentFragments
    private List<Fragment> fragmentList = new ArrayList<>();

    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call builds the pager, so fragmentList is filled once and holds exactly
        // two pages.
        if (main_layout == null) {
            //加载布局
            main_layout = (LinearLayout) inflater.inflate(R.layout.map_sort_fragment, null);
            //初始化控件
            mInflater = inflater;
            initWidget();
        } else {
            //防止多次加载出现错误
            ViewGroup parent = (ViewGroup) main_layout.getParent();
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned; adding it while still attached would throw
            // IllegalStateException.
            if (parent != null) {
                parent.removeView(main_layout);
            }
        }
        return main_layout;
    }

    /**
     * 初始化所有控件
     */
    private void initWidget(){
        back_home_iv = (ImageView) main_layout.findViewById(R.id.back_home_iv);
        back_home_iv.setOnClickListener(this);

        map_sort_content_vp = (ViewPager) main_layout.findViewById(R.id.map_sort_content_vp);
        buildViewPager();

        bodyparts_tv = (TextView) main_layout.findViewById(R.id.bodyparts_tv);
        bodyparts_tv.setOnClickListener(this);
        offices_tv = (TextView) main_layout.findViewById(R.id.offices_tv);
        offices_tv.setOnClickListener(this);
    }

    /**
     * 设置中部viewpage
     */
    private void buildViewPager(){
        // List order is the page index: 0 pairs with bodyparts_tv and 1 with offices_tv, both in
        // onClick and in changeContentByIndex.
        fragmentList.add(new SortPartFragment());
        fragmentList.add(new SortOfficeFragment());

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        map_sort_content_vp.setAdapter(pagerAdapter);
        // Swipes reach changeContentByIndex through onPageSelected, so the titles follow the page
        // however it changed.
        map_sort_content_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeContentByIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //初始位置在第0页
        currentLayout = 0;
    }
    /**
     * 点击控件监听
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.back_home_iv:
                getActivity().finish();
                break;
            case R.id.bodyparts_tv:
                changeContentByIndex(0);
                map_sort_content_vp.setCurrentItem(0);
                break;
            // Example: on page 0, tapping offices_tv sets currentLayout to 1 and restyles the
            // titles; setCurrentItem(1) then fires onPageSelected(1), whose repeat call returns at
            // once because the index already matches.
            case R.id.offices_tv:
                changeContentByIndex(1);
                map_sort_content_vp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 改变id指定标题
     * @param index
     */
    private void changeContentByIndex(int index){
        // Calls for the page already shown leave the views alone; since currentLayout starts at 0,
        // no title is restyled until the page first moves away from 0.
        if (index != currentLayout) {
            currentLayout = index;
            // Any nonzero index counts as the office page, which holds while the pager has two
            // pages.
            if (index == 0) {
                changeTextView(bodyparts_tv, offices_tv);
            } else {
                changeTextView(offices_tv, bodyparts_tv);
            }
        }
    }

    /**
     * 选中改变背景样式
     * @param showTextView
     * @param hideTextView
     */
    private void changeTextView(TextView showTextView, TextView hideTextView) {
        // The chosen title gets the 0xFF29B8EE text colour and the selected drawable; the other
        // goes back to white text on a transparent background.
        showTextView.setTextColor(0xFF29B8EE);
        showTextView.setBackgroundResource(R.drawable.map_title_selected_bg);
        hideTextView.setTextColor(Color.WHITE);
        hideTextView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
