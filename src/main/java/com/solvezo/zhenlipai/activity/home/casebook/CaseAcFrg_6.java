/*
 * Shows the personal-centre screen of a case activity as three tappable rows, each opening its own
 * activity. The identifiers it needs (activityid, gid, gname) come from the fragment arguments and
 * are read once, in initInstance, into fields. onClick forwards them in the Intent for the row
 * that was tapped. The view inflated in onCreateView is stored in a field so initWidget can find
 * the rows inside it.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.CaseacFrontiersAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;

import java.util.ArrayList;

/**
 * Receives the clicks of all three rows, so one onClick method serves every row and tells them
 * apart by view id.
 */
public class CaseAcFrg_6 extends BaseFragment implements View.OnClickListener {

    private View view;
    private int activityid;
    private CaseActivtyBusiness business;
    private CaseacFrontiersAdapter adapter;
    private final ArrayList<CaseAcFrontierInfo> list = new ArrayList<>();
    private ListView listView;
    private int gid;
    private String gname;

    private RelativeLayout rel_mybl, rel_mymeet, rel_mycollect;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set here, before onViewCreated runs, because onClick builds its Intents with
        // it.
        context = getActivity();
        view = inflater.inflate(R.layout.ly_caseac_person_center,container,false);
        // This changes the soft-input mode of the host activity's whole window, not only this
        // fragment's area.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps run only after onCreateView has returned, so the view field that initWidget
        // searches is already set.
        initInstance();
        initWidget();
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Bundle.getInt gives 0 for a missing key and getString gives null, so a missing argument
        // reaches the started activities as 0 or null.
        activityid = getArguments().getInt("activityid");
        gid = getArguments().getInt("gid");
        gname = getArguments().getString("gname");
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        rel_mybl = (RelativeLayout) view.findViewById(R.id.rel_mybl);
        rel_mybl.setOnClickListener(this);

        rel_mymeet = (RelativeLayout) view.findViewById(R.id.rel_mymeet);
        rel_mymeet.setOnClickListener(this);

        rel_mycollect = (RelativeLayout) view.findViewById(R.id.rel_mycollect);
        rel_mycollect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Of the three rows, only rel_mybl also forwards gname; the other two send just activityid
        // and gid.
        switch (v.getId()){
            case R.id.rel_mybl:
                intent = new Intent(context, CaseMcActivity.class);
                intent.putExtra("activityid",activityid);
                intent.putExtra("gid",gid);
                intent.putExtra("gname",gname);
                startActivity(intent);
                break;

            case R.id.rel_mymeet:
                intent = new Intent(context, CaseMyMeetActivity.class);
                intent.putExtra("activityid",activityid);
                intent.putExtra("gid",gid);
                startActivity(intent);
                break;

            case R.id.rel_mycollect:
                intent = new Intent(context, CaseCollectActivity.class);
                intent.putExtra("activityid",activityid);
                intent.putExtra("gid",gid);
                startActivity(intent);
                break;
        }
    }
}
