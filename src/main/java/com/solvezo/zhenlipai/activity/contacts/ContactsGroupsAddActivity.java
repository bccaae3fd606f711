/*
 * Creates a group chat: the user enters a name and optional introduction, and tapping create
 * requires a non-empty trimmed name before ContactsPickActivity is opened with request code 100 to
 * pick members. On an OK result with network available, createGroup sends the picked members' IM
 * ids to the IM SDK on a worker thread. It then saves one local group row for the current user and
 * one per member, opens the new group's chat and closes this screen. Failures show a toast, and
 * the progress dialog is dismissed either way.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupsAddActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_groups_add);
        // The dialog exists before any click can reach createGroup, which shows it.
        dialog = new DefineProgressDialog(context);
        initWidget();
    }

    private TextView back;
    private TextView title;
    private TextView save;
    private EditText edit_group_name;
    private EditText edit_group_introduction;
    private DefineProgressDialog dialog;

    @Override
    protected void initWidget() {
        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("新建群聊");
        // The right-hand header button acts as the create action, handled under btn2_tv in
        // onClick.
        save = (TextView) findViewById(R.id.btn2_tv);
        save.setVisibility(View.VISIBLE);
        save.setText("创建");
        edit_group_name = (EditText) findViewById(R.id.edit_group_name);
        edit_group_introduction = (EditText) findViewById(R.id.edit_group_introduction);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                finish();
                break;
            case R.id.btn2_tv:
                // A name of only spaces is rejected here, before any members are picked.
                if (TextUtils.isEmpty(edit_group_name.getText().toString().trim())) {
                    Toast.makeText(context, "群组名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, ContactsPickActivity.class);
                startActivityForResult(intent, 100);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // A return of 0 is treated as no network; the toast appears and the picked members
                // are dropped.
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<Contact> newmembers = result.getParcelableArrayListExtra("newmembers");
                    createGroup(newmembers);
                }
            }
        }
    }

    private void createGroup(final ArrayList<Contact> memebers) {
        List<ContactGroup> cgs = new ArrayList<ContactGroup>();
        // IM ids are kept in the order they were picked and sent to the SDK as the initial
        // members.
        final String[] members = new String[memebers.size()];
        for (int i = 0; i < memebers.size(); i++) {
            members[i] = memebers.get(i).getImUserId();
        }
        // Shown on the UI thread before the worker starts, and dismissed in the worker's finally
        // block.
        dialog.setMessage("创建中...");
        dialog.show();
        new Thread(() -> {
            // The name and introduction are read and trimmed again when the group is actually
            // created.
            String groupName = edit_group_name.getText().toString().trim();
            String desc = edit_group_introduction.getText().toString().trim();
            try {
                // 调用sdk创建群组方法
                EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, desc, members, "", null);
                // The first row represents the current user, so three picked members yield four
                // rows in cgs.
                ContactGroup cg_temp = new ContactGroup();
                cg_temp.setUserId(userId + "");
                cg_temp.setGroupId(group.getGroupId());
                cg_temp.setGroupName(group.getGroupName());
                cg_temp.setGroupImOwner(group.getOwner());
                cg_temp.setGroupimUserId(userId + "");
                cgs.add(cg_temp);
                for (int i = 0; i < memebers.size(); i++) {
                    members[i] = memebers.get(i).getImUserId();
                    ContactGroup cg_temp2 = new ContactGroup();
                    cg_temp2.setUserId(userId + "");
                    cg_temp2.setGroupId(group.getGroupId());
                    cg_temp2.setGroupName(group.getGroupName());
                    cg_temp2.setGroupImOwner(group.getOwner());
                    // Each member row copies the member's IM id, names, image and remark name next
                    // to the shared group fields.
                    cg_temp2.setGroupimUserId(memebers.get(i).getImUserId());
                    cg_temp2.setGroupimNickName(memebers.get(i).getImNickName());
                    cg_temp2.setGroupimUserName(memebers.get(i).getImUserName());
                    cg_temp2.setGroupimUserImage(memebers.get(i).getImUserImage());
                    cg_temp2.setGroupimRemarkname(memebers.get(i).getRemarkName());
                    cgs.add(cg_temp2);
                }
                ContactGroupBusinessImpl.getInstance(this.context).add(cgs, false, userId + "");
                // The chat opens only if this activity is still alive, and finish runs after it so
                // going back skips this screen.
                if (!isFinishing() && !isDestroyed())
                    runOnUiThread(() -> {
                        Intent intent = new Intent();
                        intent.putExtra("chatType", 2);
                        intent.putExtra("imUserId", group.getGroupId());
                        intent.putExtra("imNickname", group.getGroupName());
                        // chatType 2 and the new group's id and name are passed to the
                        // "/chat/main" route.
                        FeatureRouter.getInstance().startFeatureComponent(this,"/chat/main",intent.getExtras());
                        finish();
                    });
            } catch (final Exception e) {
                if (!isFinishing() && !isDestroyed())
                    runOnUiThread(() -> {
                        Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show();
                    });
            } finally {
                // Any exception from dismissing the dialog is ignored, so the worker thread still
                // finishes cleanly.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }

        }).start();
    }
}
