/*
 * Shows a "new friends" list of invited patients, read from the local contact store for the
 * current user. The user's nomination status is read before the adapter is built, because the
 * adapter takes it as docid. The back button finishes the screen and the add button routes to
 * "/gdl/main".
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.WXPatientInvitedAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class WXPatientInvitedActivity extends BaseActivity implements View.OnClickListener {
    private WXPatientInvitedAdapter adapter;
    private ContactBusiness cb;
    private ImageView back;
    private ImageView add;
    private TextView title;
    private ListView listView;
    private String docid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_case_wxinvited_activity);
        User user = null;
        try {
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user != null) {
            // Kept as the raw string; it stays null if the user lookup failed or found nothing.
            docid = user.getNominationStatus();
        }
        // Must follow the docid lookup above, since initInstance passes docid to the adapter.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initData() {
        try {
            List<ContactsInvited> patients = IMV2Contactdb.getPatientsInviteds(context, "" + userId);
            // When the store returns no rows or throws, the list view is left with no adapter and
            // shows nothing.
            if (patients.size() > 0) {
                adapter.setLists(patients);
                listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initInstance() {
        cb = ContactBusinessImpl.getInstance(context);
        adapter = new WXPatientInvitedAdapter(userId, context,docid);
    }

    @Override
    protected void initWidget() {
        back = findViewById(R.id.btn1_iv);
        back.setImageResource(R.drawable.gdl_blue_back);
        back.setVisibility(View.VISIBLE);
        add = findViewById(R.id.btn2_iv);
        add.setImageResource(R.drawable.eeg_add);
        add.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setText("新的朋友");
        title.setVisibility(View.VISIBLE);
        listView = findViewById(R.id.listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                this.finish();
                break;
            case R.id.btn2_iv:
                // Opens the "/gdl/main" route rather than a screen in this package.
                FeatureRouter.getInstance().startFeatureComponent(context,"/gdl/main");
                break;
            default:
                break;
        }
    }
}
