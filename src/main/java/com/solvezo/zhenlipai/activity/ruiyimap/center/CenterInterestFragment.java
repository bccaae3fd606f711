/*
 * Shows the personal-center follow list, a ListView of CenterInterestItem rows through
 * CenterInterestAdapter. The root layout is inflated and set up only on the first onCreateView and
 * cached afterwards. A cached view is detached from its old parent before reuse. initWidget calls
 * initData, which builds both the nine items and the adapter, so the adapter exists before
 * setAdapter. VdsAgent receives pause, resume and visibility events.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.center;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.adapter.CenterInterestAdapter;
import com.solvezo.zhenlipai.activity.ruiyimap.model.CenterInterestItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心--关注
 *
 */
@Instrumented
public class CenterInterestFragment extends Fragment{
    private LinearLayout main_layout;
    private LayoutInflater mInflater;

    /**
     * Created in initData, not when the field is set up.
     */
    private CenterInterestAdapter centerInterestAdapter;
    private ListView center_interest_lv;
    private List<CenterInterestItem> centerInterestItems = new ArrayList<CenterInterestItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (main_layout == null) {
            main_layout = (LinearLayout)inflater.inflate(R.layout.map_center_interest_layout,null);
            mInflater = inflater;
            initWidget();
        } else {
            // A View can have only one parent, so a cached view still in an old container is
            // removed first.
            ViewGroup parent = (ViewGroup) main_layout.getParent();
            if (parent != null) {
                parent.removeView(main_layout);
            }
        }
        return main_layout;
    }

    private void initWidget(){
        center_interest_lv = (ListView)main_layout.findViewById(R.id.center_interest_lv);
        // Must come before setAdapter, because centerInterestAdapter stays null until initData
        // creates it.
        initData();
        center_interest_lv.setAdapter(centerInterestAdapter);
    }

    private void initData(){
        for (int i=0;i<9;i++){
            CenterInterestItem centerInterestItem = new CenterInterestItem();
            centerInterestItem.setAuthorName("鱼泡泡"+i);
            // Counts rise by three per item, from 0 for item 0 to 24 for item 8.
            centerInterestItem.setInfoNum(i*3);
            centerInterestItems.add(centerInterestItem);
        }
        centerInterestAdapter = new CenterInterestAdapter(getActivity(),centerInterestItems);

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
