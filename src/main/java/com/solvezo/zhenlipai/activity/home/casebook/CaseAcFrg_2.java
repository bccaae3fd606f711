/*
 * Shows two child fragments, a grid and a list of case samples, and switches between them with a
 * two-button radio group. onViewCreated reads activityid, gid and a serialized title bean from the
 * arguments before initInstance builds the children. Each child gets the casetype of the matching
 * entry in the title bean's table list, so that list needs at least two entries. Only the grid is
 * added at first; setView adds the list the first time it is chosen and after that just hides one
 * child and shows the other, using last to remember which one is visible.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.entites.CaseLsTitleBean;

import java.util.ArrayList;

public class CaseAcFrg_2 extends BaseFragment implements View.OnClickListener {

    private View view;
    private RadioGroup rg;
    private RadioButton rb1,rb2;

    /**
     * Index in frglist of the child now shown; it starts at 0, matching the grid that initInstance
     * adds first.
     */
    private int last;
    /**
     * The field lives as long as the fragment instance, so it still holds both children when the
     * view is created again; initInstance checks this before building new ones.
     */
    private final ArrayList<Fragment> frglist = new ArrayList<>();

    private int activityid,gid;

    private CaseLsTitleBean titleBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.ly_caseac_cases, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must not be null; getInt returns 0 for a missing key.
        activityid = getArguments().getInt("activityid");
        gid = getArguments().getInt("gid");
        // initInstance reads entries 0 and 1 of this bean's table list directly, so it must be
        // present in the arguments.
        titleBean = (CaseLsTitleBean) getArguments().getSerializable("title");

        // The arguments have to be read first, because initInstance copies activityid, gid and the
        // casetypes into the children's bundles.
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
        // On a second view creation the children already exist, so this only moves back to index
        // 0: if the list was showing, setView hides it and shows the grid; if the grid was
        // showing, nothing is committed.
        if (!frglist.isEmpty()) {
            setView(0);
            return;
        }

        Fragment frg = new CaseSamples_grid();
        Bundle bundle = new Bundle();
        bundle.putInt("activityid",activityid);
        bundle.putInt("gid",gid);
        // The grid uses entry 0 of the table list and the list child uses entry 1, the same order
        // as rb1 and rb2.
        bundle.putInt("casetype",titleBean.getTableList().get(0).getCasetype());
        frg.setArguments(bundle);
        frglist.add(frg);

        Fragment frg2 = new CaseSamples_list();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("activityid",activityid);
        bundle2.putInt("gid",gid);
        bundle2.putInt("casetype",titleBean.getTableList().get(1).getCasetype());
        frg2.setArguments(bundle2);
        frglist.add(frg2);

        // Only the grid is attached here; setView adds the list child the first time index 1 is
        // chosen.
        getChildFragmentManager().beginTransaction().add(R.id.list_cansaibngli,frglist.get(0)).commit();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        rg = (RadioGroup) view.findViewById(R.id.myradiog);
        rb1 = (RadioButton) view.findViewById(R.id.myradiob1);
        rb2 = (RadioButton) view.findViewById(R.id.myradiob2);

        if(titleBean!=null) {
            rb1.setText(titleBean.getTableList().get(0).getTypename());
            rb2.setText(titleBean.getTableList().get(1).getTypename());
        }

        // rb1 is checked before the listener is set, so no callback fires and no extra transaction
        // runs at startup.
        rb1.setChecked(true);

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // Both buttons go back to the shared unselected color first, then the checked one is
            // turned white.
            rb1.setTextColor(Color.parseColor("#2280ff"));
            rb2.setTextColor(Color.parseColor("#2280ff"));
            if (checkedId == rb1.getId()) { // 点灯
                rb1.setTextColor(Color.WHITE);
                setView(0);
            } else {
                rb2.setTextColor(Color.WHITE);
                setView(1);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    //显示隐藏fragment
    private void setView(int index){
        FragmentTransaction f = getChildFragmentManager().beginTransaction();
        // Choosing the child that is already visible commits nothing and leaves last as it is.
        if (last != index)
        {
            f.hide(frglist.get(last));

            // A fragment that is already added is not added again, since FragmentManager rejects
            // adding the same instance twice.
            if (!frglist.get(index).isAdded())
            {
                f.add(R.id.list_cansaibngli, frglist.get(index));
            }
            f.show(frglist.get(index)).commit();
        }
        // Example: last 0, index 1 hides the grid, adds the list child once, shows it and sets
        // last to 1; going back to 0 hides the list and shows the grid, which is already added.
        last = index;
    }
}
