/*
 * Lists the users who endorsed one skill, identified by the skillID and docID intent extras, and
 * shows a count above the list. onCreate reads the extras first. It then creates the adapter
 * before the widgets, because initWidget binds that adapter to the ListView. Finally it starts a
 * background request whose result replaces userlist and is shown on the UI thread. Tapping a row
 * opens a contact detail screen through FeatureRouter.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLSkillsUserlistAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class GDLSkillsUserListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout top_ll;
    private ImageView back_iv;
    private TextView title_tv;
    private TextView approve_num;
    private ProgressBar load_pg;
    private TextView load_tv;
    private ListView listview;

    private GDLSkillsUserlistAdapter adapter;
    private GDLBusiness gdlBusiness;
    /**
     * Both ids default to 0 when the extra is missing.
     */
    private int skillID;
    private int docID;
    private String skillName;
    private List<Contact> userlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_skills_userlist_activity);
        getIntentData();
        // This step must come before initWidget, which calls listview.setAdapter with the adapter
        // created here.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        skillID = getIntent().getIntExtra("skillID", 0);
        docID = getIntent().getIntExtra("docID", 0);
        skillName = getIntent().getStringExtra("skillName");
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        // The adapter starts with the empty initial list. getData later hands it the fetched list
        // through setItems.
        adapter = new GDLSkillsUserlistAdapter(context, userlist);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        // The title falls back to "医术认可用户" when skillName is null, empty or the literal text
        // "null".
        if (skillName != null && !skillName.equals("") && !skillName.equals("null")) {
            title_tv.setText(skillName);
        } else {
            title_tv.setText("医术认可用户");
        }
        approve_num = (TextView) findViewById(R.id.approve_num);
        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
        listview = (ListView) findViewById(R.id.doctors_lv);
        listview.setDividerHeight(0);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        new Thread(() -> {
            try {
                // The request runs off the main thread. userId and token are inherited from
                // BaseActivity. If the call throws, userlist keeps its earlier value, which is the
                // empty initial list on first load.
                userlist = gdlBusiness.getSkillUserlist2Http(userId, token, skillID, docID);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Update the UI whether or not the request succeeded, unless the activity is gone
                if (!isFinishing() && !isDestroyed()) {
                    // View changes must happen on the UI thread, so the result is posted back
                    // here.
                    runOnUiThread(() -> {
                        load_pg.setVisibility(View.GONE);
                        // A null or empty result shows "暂无数据" in place of the list. With 3 users
                        // the header reads "共3人认可".
                        if (userlist != null && userlist.size() > 0) {
                            approve_num.setText("共" + String.valueOf(userlist.size()) + "人认可");
                            listview.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            // setItems followed by notifyDataSetChanged makes the ListView redraw
                            // with the fetched rows.
                            adapter.setItems(userlist);
                            adapter.notifyDataSetChanged();
                        } else {
                            listview.setVisibility(View.GONE);
                            load_tv.setVisibility(View.VISIBLE);
                            load_tv.setText("暂无数据");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // Until the request fills userlist it is empty, so a tap in that state does nothing.
        if (userlist.size() <= 0) {
            return;
        }
        // The parameter named adapter is the clicked AdapterView and hides the field of the same
        // name. Its id picks the list.
        switch (adapter.getId()) {
            case R.id.doctors_lv:
                // position indexes userlist, the same list the adapter was given through setItems,
                // so the row and the contact match.
                Contact contact = userlist.get(position);
                Intent mIntent = new Intent();
                mIntent.putExtra("contact", contact);
                mIntent.putExtra("fromGroup", true);
                // The contact and the fromGroup flag travel to the "/contacts/detail" route as
                // extras.
                FeatureRouter.getInstance().startFeatureComponent(this, "/contacts/detail", mIntent.getExtras());
                break;
        }
    }
}
