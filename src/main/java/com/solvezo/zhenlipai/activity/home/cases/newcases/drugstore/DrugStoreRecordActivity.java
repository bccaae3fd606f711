/*
 * Hosts the patient-list and drug-list fragments in one container and switches between them with
 * two header tabs. initInstance reuses fragments the fragment manager restored under the tags
 * "patient" and "drugs", or creates new ones, and at first adds only the patient fragment.
 * changeFragment hides the current fragment, adds the other one on first use, then shows it.
 * currentIndex records which of the two is visible and must match the order of fragmentList.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DrugStoreRecordActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_back;

    private TextView tv_huan,tv_drug;

    /**
     * Index 0 is the patient fragment and index 1 the drug fragment; changeFragment and the tab
     * handlers rely on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private DrugStorePatientListFragment patientListFragment;

    private DrugStoreDrugsListFragment drugsListFragment;

    /**
     * Starts at 0 because the patient fragment is the one shown at launch.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_store_record_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // Looking up by tag reuses a fragment restored with a recreated activity instead of adding
        // a second copy to the container.
        patientListFragment = (DrugStorePatientListFragment) getSupportFragmentManager().findFragmentByTag("patient");
        if(patientListFragment == null){
            patientListFragment = new DrugStorePatientListFragment();
        }
        drugsListFragment = (DrugStoreDrugsListFragment) getSupportFragmentManager().findFragmentByTag("drugs");
        if(drugsListFragment == null){
            drugsListFragment = new DrugStoreDrugsListFragment();
        }

        fragmentList.add(patientListFragment);
        fragmentList.add(drugsListFragment);

        // Only the patient fragment is added here, unless a recreated screen restored it. The drug
        // fragment is added on the first switch, so it fetches nothing until then.
        if(!fragmentList.get(0).isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_layout,fragmentList.get(0),"patient").show(fragmentList.get(0))
                    .commit();
        }else if(fragmentList.get(1).isAdded()){
            // A recreated screen starts on the patient tab again, as currentIndex and the tabs do.
            getSupportFragmentManager().beginTransaction()
                    .hide(fragmentList.get(1)).show(fragmentList.get(0))
                    .commit();
        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_huan = findViewById(R.id.tv_huan);
        tv_huan.setOnClickListener(this);
        tv_drug = findViewById(R.id.tv_drug);
        tv_drug.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_huan:
                // The chosen tab gets white text on a filled background and the other gets blue
                // text on an outlined one; each handler styles both tabs so they never look
                // selected together.
                tv_huan.setTextColor(Color.parseColor("#ffffff"));
                tv_huan.setBackgroundResource(R.drawable.bg_blue_half_circle);
                tv_drug.setTextColor(Color.parseColor("#2280ff"));
                tv_drug.setBackgroundResource(R.drawable.bg_half_line_right);

                changeFragment(0);
                break;
            case R.id.tv_drug:
                tv_huan.setTextColor(Color.parseColor("#2280ff"));
                tv_huan.setBackgroundResource(R.drawable.bg_half_line_left);
                tv_drug.setTextColor(Color.parseColor("#ffffff"));
                tv_drug.setBackgroundResource(R.drawable.bg_blue_half_left);

                changeFragment(1);
                break;
        }
    }

    // hides the current fragment and shows the selected one, adding it on first use
    private void changeFragment(int index){
        if(currentIndex != index){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hiding rather than removing keeps the other fragment alive, so its loaded rows and
            // filters survive a switch back.
            transaction.hide(fragmentList.get(currentIndex));

            if(!fragmentList.get(index).isAdded()){
                // The tag must match the one looked up in initInstance so a recreated activity
                // finds this fragment again.
                transaction.add(R.id.fragment_layout,fragmentList.get(index),index == 0 ? "patient" : "drugs");
            }
            transaction.show(fragmentList.get(index)).commit();
        }
        currentIndex = index;
    }

}
