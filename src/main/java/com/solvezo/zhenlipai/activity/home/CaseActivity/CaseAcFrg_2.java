/*
 * Hosts a grid and a list of case samples in one container and switches between them with a
 * two-button radio group. initInstance reuses child fragments that the child fragment manager
 * already holds, creates any that are missing, and adds only the grid at the start. setView adds
 * the list lazily the first time it is picked and afterwards only hides and shows. last records
 * the visible index, so picking the same view again commits nothing.
 */
package com.solvezo.zhenlipai.activity.home.CaseActivity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;

/**
 * 病例页面，通过RadioGroup在网格与列表两种展示之间切换
 */
public class CaseAcFrg_2 extends BaseFragment implements View.OnClickListener {
    private View view;
    private int activityid;
    private RadioGroup rg;
    private RadioButton rb1, rb2;
    /**
     * Index 0 is the grid and index 1 the list; setView relies on this order.
     */
    private ArrayList<Fragment> frglist = new ArrayList<>();
    /**
     * Starts at 0 to match the grid added in initInstance and rb1 being checked.
     */
    private int last = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.ly_caseac_cases, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityid = getArguments().getInt("activityid");
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Cleared so that a repeated initInstance does not grow the list past two entries.
        frglist.clear();
        Fragment grid = null, list = null;
        // After a restore the child manager already holds the earlier instances; reusing them
        // avoids adding duplicates to the container.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof CaseSamples_grid) grid = f;
            else if (f instanceof CaseSamples_list) list = f;
        }
        frglist.add(grid != null ? grid : new CaseSamples_grid());
        frglist.add(list != null ? list : new CaseSamples_list());
        // 放置到相应的布局中
        if (grid == null) {
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            trx.add(R.id.list_cansaibngli, frglist.get(0)).commit();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        rg = (RadioGroup) view.findViewById(R.id.myradiog);
        rb1 = (RadioButton) view.findViewById(R.id.myradiob1);
        rb2 = (RadioButton) view.findViewById(R.id.myradiob2);
        // Checked before the listener is set, so the first selection does not call setView.
        rb1.setChecked(true);
        // 设置监听器
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                VdsAgent.onCheckedChanged(this, radioGroup, i);
                // Both buttons are reset to the unselected colour first, then the checked one is
                // turned white.
                rb1.setTextColor(Color.parseColor("#4fa9b5"));
                rb2.setTextColor(Color.parseColor("#4fa9b5"));
                // Any checked id other than rb1's is treated as the list.
                if (i == rb1.getId()) {
                    rb1.setTextColor(Color.WHITE);
                    setView(0);
                } else {
                    rb2.setTextColor(Color.WHITE);
                    setView(1);
                }
            }
        });
    }


    private void setView(int num) {
        FragmentTransaction trx = getChildFragmentManager().beginTransaction();
        // With last 0 and num 1, it hides the grid, adds the list if needed and shows it.
        // Selecting 1 again commits nothing.
        if(last != num){
            trx.hide(frglist.get(last));
            // Adding only when not yet added keeps each fragment in the container once.
            if(frglist.get(num).isAdded() == false){
                trx.add(R.id.list_cansaibngli,frglist.get(num));
            }
            trx.show(frglist.get(num)).commit();
        }
        last = num;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
