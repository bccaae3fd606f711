/*
 * Shows two child fragments in one container and switches between them with a two-button radio
 * group. onViewCreated first reads activityid, gid and the Serializable "title" bean from the
 * arguments. initInstance then builds both children from entries 0 and 1 of the bean's table list,
 * and initWidget labels the buttons from the same entries. frglist and last are shared by
 * initInstance and setView: last always names the child currently shown, and it starts at 0 to
 * match the first child, which is added at once.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.entites.CaseLsTitleBean;

import java.util.ArrayList;

public class CaseAcFrg_7 extends BaseFragment implements View.OnClickListener {

    private View view;
    private int activityid, gid;
    private final ArrayList<Fragment> frglist = new ArrayList<>();
    /**
     * Starts at 0 because child 0 is added and shown first; setView hides the child at this index
     * before it shows a new one.
     */
    private int last;  //表示需要先隐藏的页面标识

    private RadioGroup rg;
    private RadioButton rb1, rb2;
    private CaseLsTitleBean titleBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(com.solvezo.zhenlipai.R.layout.ly_caseac_xsqy, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read before initInstance runs, because that method needs titleBean,
        // activityid and gid to build the children.
        activityid = getArguments().getInt("activityid");
        gid = getArguments().getInt("gid");
        titleBean = (CaseLsTitleBean) getArguments().getSerializable("title");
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
        // If the view is created again while this fragment instance lives on, frglist is already
        // filled. In that case the children are not rebuilt, and setView(0) brings back the first
        // one: with last = 1 it hides child 1 and shows child 0, and with last = 0 it does
        // nothing.
        if (!frglist.isEmpty()) {
            setView(0);
            return;
        }
        Fragment fragment = new CaseWenXianFragment();
        Bundle bd = new Bundle();
        bd.putInt("activityid",activityid);
        bd.putInt("gid",gid);
        // Each child gets the casetype of its own table entry: index 0 for this one and index 1
        // for the next, so the table list must hold at least two entries.
        bd.putInt("casetype",this.titleBean.getTableList().get(0).getCasetype());
        fragment.setArguments(bd);
        frglist.add(fragment);
        Fragment f = new CaseMeetVideoFragment();
        Bundle b = new Bundle();
        b.putInt("activityid",activityid);
        b.putInt("gid",gid);
        b.putInt("casetype",this.titleBean.getTableList().get(1).getCasetype());
        f.setArguments(b);
        frglist.add(f);
        // Only the first child is attached here; the second is attached later, by setView, the
        // first time it is selected.
        getChildFragmentManager().beginTransaction().add(com.solvezo.zhenlipai.R.id.list_cansaibngli,frglist.get(0)).commit();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        rg = (RadioGroup) view.findViewById(com.solvezo.zhenlipai.R.id.myradiog);
        rb1 = (RadioButton)view.findViewById(com.solvezo.zhenlipai.R.id.myradiob1);
        rb2 = (RadioButton)view.findViewById(com.solvezo.zhenlipai.R.id.myradiob2);
        if(this.titleBean != null) {
            rb1.setText(this.titleBean.getTableList().get(0).getTypename());
            rb2.setText(this.titleBean.getTableList().get(1).getTypename());
        }
        // The button is checked before the listener is set, so this call does not run setView;
        // child 0 is already on screen.
        rb1.setChecked(true);

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // Both buttons are reset to blue first, and then only the selected one is turned
            // white.
            rb1.setTextColor(Color.parseColor("#2280ff"));
            rb2.setTextColor(Color.parseColor("#2280ff"));
            if (checkedId == rb1.getId()) {
                rb1.setTextColor(Color.WHITE);
                setView(0);
            }
            else {
                rb2.setTextColor(Color.WHITE);
                setView(1);
            }
        });
    }

    /**
     * Switches the container to child no. For example, with last = 0 and no = 1, it hides child 0,
     * adds child 1 if it is not yet added, shows it and commits, then sets last to 1. When no
     * equals last, the transaction it began is never committed, so nothing changes.
     */
    private void setView(int no) {
        FragmentTransaction it = getChildFragmentManager().beginTransaction();
        if (last != no) {
            it.hide(frglist.get(last));
            if (!frglist.get(no).isAdded())
                it.add(R.id.list_cansaibngli, frglist.get(no));
            it.show(frglist.get(no)).commit();
        }
        last = no;
    }


    @Override
    public void onClick(View v) {

    }
}
