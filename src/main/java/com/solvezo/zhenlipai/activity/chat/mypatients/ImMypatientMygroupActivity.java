/*
 * Shows the patient groups passed in by the caller and keeps that list in step with results from
 * the group-editing screen. onCreate reads the group list from the intent and builds the grouping
 * adapter over that same list object with checkboxes off. It then binds the views and posts
 * message 1, whose handling attaches the adapter to the ListView. The add text opens the edit
 * screen with request code 1 to create a group, and the adapter's per-row edit icon opens it with
 * request code 2 after recording the row. onActivityResult applies the returned change to
 * list_all, redraws, and sets RESULT_OK so the caller can tell that groups changed.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.adapter.MyPatientGroupingAdapter;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

//我的分组
public class ImMypatientMygroupActivity extends BaseActivity implements View.OnClickListener {

    private MyPatientGroupingAdapter groupAdapter;

    private ListView listView;

    private TextView title_tv;
    private ImageView back_iv;

    /**
     * Replaced in getIntentData by the list from the "groups" extra, and from then on the adapter
     * and onActivityResult share that one list object.
     */
    private List<MyPatientGroup> list_all = new ArrayList<MyPatientGroup>();

    private LinearLayout top_ll;
    private TextView addgroup_tv;

    /**
     * Used here only to post message 1 from initData; the message is handled in
     * processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.im_mypatient_mygroup_activity);
        // Must run before initInstance, so that the adapter is built over the intent's list and
        // not over the initial empty list.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    protected void getIntentData() {
        super.getIntentData();
        list_all = getIntent().getParcelableArrayListExtra("groups");
    }

    protected void initInstance() {
        super.initInstance();
        // Passes list_all itself, so later add, set and remove calls on it are what the adapter
        // draws; the list of existing members is given as null.
        groupAdapter = new MyPatientGroupingAdapter(context, list_all, null);
        // Besides hiding the checkboxes so each row shows its patient count, this clears the
        // adapter's selected-id list.
        groupAdapter.setisCheckBox(false);
    }

    protected void initWidget() {
        super.initWidget();
        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("我的分组");

        listView = (ListView) findViewById(R.id.listview);
        addgroup_tv = (TextView) findViewById(R.id.addgroup_tv);
        addgroup_tv.setOnClickListener(this);
    }

    protected void initData() {
        super.initData();
        // The adapter is attached later, when message 1 is handled, not directly here.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.addgroup_tv:
                //新建分组  ，新建完成之后回到当前页面，
                Intent it = new Intent(context, ImMypatientEditGroupActivity.class);
                // Request code 1 routes the returned new group to case 1 of onActivityResult.
                startActivityForResult(it, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                listView.setAdapter(groupAdapter);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    MyPatientGroup group = data.getParcelableExtra("newGroup");
                    if (group != null) {
                        // A new group is appended, so it appears as the last row.
                        list_all.add(group);
                        groupAdapter.setMyList(list_all);
                        groupAdapter.notifyDataSetChanged();
                    }
                    // Set whenever data is non-null, even if the "newGroup" extra is missing.
                    setResult(RESULT_OK);
                }
                break;
            case 2:
                //可能为修改分组名称  或删除该分组
                int position = groupAdapter.getEditPosition();
                // Result code 2 deletes the row and 1 replaces it; any other code changes nothing
                // and leaves the result unset.
                if (resultCode == 2) {
                    //此时为删除该组，且可以删除
                    list_all.remove(position);
                    groupAdapter.setMyList(list_all);
                    groupAdapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                } else if (resultCode == 1) {
                    //编辑分组名称
                    if (data != null) {
                        MyPatientGroup group = data.getParcelableExtra("group");
                        if (group != null) {
                            // Replaces the group in place, so the row keeps its position.
                            list_all.set(position, group);
                            groupAdapter.setMyList(list_all);
                            groupAdapter.notifyDataSetChanged();
                        }
                        setResult(RESULT_OK);
                    }
                }
                break;
            default:
                break;
        }

    }

}
