/*
 * Lets the user pick contacts from the local database and create a chat group with them. Loading
 * runs first: initData fills the contact list, initInstance builds the pick adapter over that list
 * and a shared selection array, and initWidget binds the adapter. Row taps toggle checkboxes in
 * the adapter's static isSelected map, and that map decides whether the create button is active
 * and who is sent to createGroup. Group creation runs on a worker thread, saves the group rows
 * locally, then opens the group chat and closes this screen.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsPickAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupsAddMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SideBar sideBar;
    private TextView mDialogText;

    private ListView listView;

    //按钮
    private TextView back;

    private TextView title;

    private TextView createGroup;

    //联系人列表
    private List<Contact> contacts = new ArrayList<>();
    private ContactsPickAdapter adapter;
    private ArrayList<String> groupmember = new ArrayList<>();

    private DefineProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concacts_group_add);

        // Order matters: initInstance passes the loaded contacts to the adapter, and initWidget
        // needs that adapter to exist.
        initData();
        this.initInstance();
        this.initWidget();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initWidget() {

        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);

        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("选择联系人");


        createGroup = (TextView) findViewById(R.id.btn2_tv);
        createGroup.setVisibility(View.VISIBLE);
        createGroup.setText("创建");
        // The create button starts disabled in a pale colour until onItemClick finds at least one
        // selected row.
        createGroup.setClickable(false);
        createGroup.setTextColor(0xff71e1ff);

        sideBar = (SideBar) findViewById(R.id.sideBar);
        mDialogText = (TextView) findViewById(R.id.mDialogText);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        // The side index is only wired up when there are contacts to index.
        if (contacts.size() > 0) {
            sideBar.setListView(listView);
            sideBar.setTextView(mDialogText);
        }
    }

    @Override
    protected void initInstance() {

        adapter = new ContactsPickAdapter(context, contacts, groupmember);
        dialog = new DefineProgressDialog(context);
    }

    @Override
    protected void initData() {
        try {

            // On failure contacts stays as the initial empty list, so the screen shows nothing
            // selectable.
            contacts = ContactBusinessImpl.getInstance(context).getDBContact(userId + "", "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn1_tv:
                //返回
                finish();
                break;
            case R.id.btn2_tv:
                //判断网络是否连接
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                } else {
                    createGroup(getMembers());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's view holder is stored as the view tag, so its checkbox can be toggled directly
        // and its new state recorded under the row position.
        final ContactsPickAdapter.ContactsPickViewHolder holder = (ContactsPickAdapter.ContactsPickViewHolder) view.getTag();
        holder.checkBox.toggle();
        ContactsPickAdapter.isSelected.put(position, holder.checkBox.isChecked());

        // Re-evaluated on every tap, so unticking the last selected row disables the button again.
        if (isHaveSelected()) {
            createGroup.setTextColor(0xffffffff);
            createGroup.setClickable(true);
        } else {
            createGroup.setClickable(false);
            createGroup.setTextColor(0xff71e1ff);
        }
    }


    /**
     * Counts true entries in isSelected for positions 0 up to the contact count, so it reads an
     * entry for each contact position.
     */
    private boolean isHaveSelected() {
        int n = 0;
        for (int i = 0; i < contacts.size(); i++) {
            if (ContactsPickAdapter.isSelected.get(i)) {
                n++;
            }
        }
        if (n > 0) {
            Log.i(getClass().getSimpleName(), "创建群组，选中人数n = " + n);
            return true;
        }
        return false;
    }

    /**
     * Selected contacts are returned in list order, matching positions in isSelected one to one.
     */
    private ArrayList<Contact> getMembers() {
        ArrayList<Contact> newGroupMembers = new ArrayList<>();

        for (int i = 0; i < contacts.size(); i++) {
            if (ContactsPickAdapter.isSelected.get(i)) {
                newGroupMembers.add(contacts.get(i));
            }
        }
        return newGroupMembers;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void createGroup(final ArrayList<Contact> groupMember) {
            List<ContactGroup> groupss = new ArrayList<>();
        // IM user ids are gathered on the calling thread before the worker starts; three selected
        // contacts give a three-element array.
        String[] members = new String[groupMember.size()];
        for (int i = 0; i < groupMember.size(); i++) {
            members[i] = groupMember.get(i).getImUserId();
        }
        dialog.setMessage("创建中...");
        dialog.show();
        new Thread(() -> {

            try {
                //创建群组
                EMGroup group = EMClient.getInstance().groupManager().createGroup("", "", members, "", null);
                //保存到数据库
                ContactGroup gs = new ContactGroup();

                // The first row describes the current user's own membership. Each selected contact
                // then gets one row, so three picks save four rows.
                gs.setUserId(userId + "");
                gs.setGroupId(group.getGroupId());
                gs.setGroupName(group.getGroupName());
                gs.setGroupImOwner(group.getOwner());
                gs.setGroupimUserId(userId + "");

                groupss.add(gs);
                //群组数据
                for (int i = 0; i < groupMember.size(); i++) {
                    members[i] = groupMember.get(i).getImUserId();

                    ContactGroup cg = new ContactGroup();
                    cg.setUserId(userId + "");
                    cg.setGroupId(group.getGroupId());//群id
                    cg.setGroupName(group.getGroupName());
                    cg.setGroupImOwner(group.getOwner());
                    cg.setGroupimUserId(groupMember.get(i).getImUserId());
                    cg.setGroupimNickName(groupMember.get(i).getImNickName());
                    cg.setGroupimUserName(groupMember.get(i).getImUserName());
                    cg.setGroupimUserImage(groupMember.get(i).getImUserImage());
                    cg.setGroupimRemarkname(groupMember.get(i).getRemarkName());
                    groupss.add(cg);
                }

                // Every row is saved in one call, together with the current user id.
                ContactGroupBusinessImpl.getInstance(context).add(groupss, false, userId + "");
                // Navigation only happens if the screen is still alive. The chat screen receives
                // chatType 2 with the new group's id and name.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        Intent intent = new Intent();
                        intent.putExtra("chatType", 2);
                        intent.putExtra("imUserId", group.getGroupId());
                        intent.putExtra("imNickname", group.getGroupName());

                        FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                        //关闭本页面
                        finish();
                    });
                }

            } catch (Exception e) {
                // Any failure in creating or saving shows a generic connection toast and leaves
                // the screen open.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
                }

            } finally {
                // The progress dialog is dismissed on both success and failure; errors from
                // dismissing are ignored.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }

        }).start();
    }
}
