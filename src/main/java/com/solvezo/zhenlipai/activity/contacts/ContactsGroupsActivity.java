/*
 * Lists the user's group chats and opens a group chat on tap. onCreate builds the adapter over the
 * groups list and then wires the views; onResume reloads the list each time the screen comes back,
 * so groups changed elsewhere appear without a restart. The click handler reads groups by
 * position, so the list and the rows must stay in step.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsGroupsAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ContactGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊: the group chats of the user; a tap opens the group's chat (chatType 2 with groupId).
 */
public class ContactsGroupsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same list object is handed to the adapter and refilled in place by initData, never
     * replaced.
     */
    private final List<ContactGroup> groups = new ArrayList<>();
    private ContactsGroupsAdapter adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_groups_activity);
        // initInstance must run first because initWidget passes the adapter to the ListView;
        // swapped, the list would get a null adapter.
        initInstance();
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first start, right after onCreate, so the list is loaded there rather
        // than in onCreate.
        initData();
    }

    @Override
    protected void initInstance() {
        adapter = new ContactsGroupsAdapter(groups, context, userId + "", userName);
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.btn1_iv).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("群聊");
        title.setVisibility(View.VISIBLE);
        emptyTv = (TextView) findViewById(R.id.isGone);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, ChatActivity.class);
            // chatType 2 marks a group chat; the group id and name go with it.
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", groups.get(position).getGroupId());
            intent.putExtra("imNickname", groups.get(position).getGroupName());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        groups.clear();
        try {
            // A null result or any exception leaves the list empty; the exception is only printed.
            List<ContactGroup> list = ContactGroupBusinessImpl.getInstance(context).getGroup(userId + "");
            if (list != null) {
                groups.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        // INVISIBLE, not GONE, keeps the placeholder's space in the layout when groups exist.
        emptyTv.setVisibility(groups.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1_iv) {
            finish();
        }
    }
}
