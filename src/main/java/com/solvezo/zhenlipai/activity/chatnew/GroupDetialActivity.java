/*
 * Runs the settings screen for one group chat: the member grid, the group name, the user's own
 * group card, three switches, leaving the group and clearing its history. onCreate reads the
 * intent and the SDK's cached group counts, builds the widgets, then loads members from the local
 * database (initData) and from the server on a worker thread (updategroup). Both loads post
 * message 2 to MyHandler, which applies the first row's group fields on the main thread, appends
 * the "+"/"-" cells and rebinds the grid. Worker threads write list, maxUserCount and memberCount,
 * and the main thread reads them. Every edit calls the server first, and only on a zero return
 * code does it send a group system message and update the local tables.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.ui.EaseGroupRemoveListener;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.GroupDetialMemberAdapter;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.SwitchButton;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetialActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title,tv_myGroupNickName,tv_delete_group,delete_message_tv,tgroupName;
    private RelativeLayout layout_groupName,layout_myGroupNickName,group_invitesure_rl;
    private ImageView groupname_row_iv;
    private MyGridView myGridView;
    private DefineProgressDialog progressDialog;
    private EMConversation conversation;
    /**
     * sgroupId keys the IM conversation, the database rows and every server call. preGroupname
     * keeps the name the screen opened with, so leaving can report a rename. sgroupImOwner is
     * compared with ""+userId to grant owner-only actions.
     */
    private String sgroupId,sgroupName,preGroupname,sgroupImOwner;
    /**
     * Copied from the first member row in message 2 and forwarded unchanged to the member screens.
     */
    private int isDisturb;
    private ContactGroup group;
    private TextView group_num_tv,groupnum_tv;
    /**
     * Starts from the SDK's cached group and is refreshed from the server. If neither lookup
     * succeeds, both stay 0, so 0 < 0 is false and the "+" cell reports the member limit as
     * reached.
     */
    private int maxUserCount;
    private int memberCount;

    private SwitchButton switchButton1,switchButton2,switchButton3;
    /**
     * True only while message 2 restores switch states, so the change listeners skip the server
     * call for those programmatic setChecked calls.
     */
    private boolean restoringSwitches;


    /**
     * Filled from the user's own row in the member list and used as the actor name in outgoing
     * system messages.
     */
    private String myRemarkName;
    private String myNickName;
    /**
     * Snapshot of the displayed group card, taken when the card dialog opens, so an unchanged
     * entry can be ignored.
     */
    private String currentName;
    /**
     * Current account's name and avatar, attached to every system message this screen sends. They
     * stay "" if the lookup in onCreate fails.
     */
    private String nickname = "";
    private String image = "";
    /**
     * Member rows for the grid. The whole list is replaced by each load, and its first element is
     * read as the source of group-level fields.
     */
    private ArrayList<ContactGroup> list = new ArrayList<>();
    /**
     * Ids of the current rows, rebuilt in message 2 so the "+" and "-" cells are not appended
     * twice.
     */
    private ArrayList<String> list_str = new ArrayList<>();
    private GroupListener groupListener;
    /**
     * Member ids passed to the invite picker. Its size is compared with memberCount to tell
     * whether the member list has finished loading.
     */
    public ArrayList<String> groupmember = new ArrayList<String>();
    /**
     * Set to "exited,"+groupId when a leave request starts. It is static, so other screens can
     * read it after this one closes.
     */
    public static String isExitedGroup;
    /**
     * Static handle to the live screen, cleared in onDestroy.
     */
    public static GroupDetialActivity mContactsGroupsMemberActivity;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper and its messages run on the UI thread.
     */
    private MyHandler myHandler = new MyHandler(GroupDetialActivity.this);
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets a queued message arrive after the screen is gone without keeping
         * the activity in memory.
         */
        private WeakReference<GroupDetialActivity> mActivityRef;
        public MyHandler(GroupDetialActivity activity) {
            mActivityRef = new WeakReference<GroupDetialActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef == null) return;
            final GroupDetialActivity activity = mActivityRef.get();
            // Drops messages once the screen is collected or finishing, because every case touches
            // its views.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Message 111 carries the ContactGroup of a tapped grid cell. "+" and "-" are
                // placeholder ids, and any other id is a real member.
                case 111:
                    final ContactGroup cPerson = (ContactGroup)msg.obj;
                    if (cPerson.getGroupimUserId().equals("+")) {
//                        邀请成员
                        if (activity.memberCount < activity.maxUserCount) {
//       判断之前的群成员列表是否加载好了，未加载好则提示错误
                            if(activity.groupmember.size() >= activity.memberCount) {
                                // The request code routes the picked contacts back to
                                // onActivityResult, which adds them through
                                // addOrremoveMembersToGroup.
                                Intent i = new Intent(activity,LaunchGroupChatMainActivity.class);
                                i.putStringArrayListExtra("groupmember", activity.groupmember);
                                i.putExtra("datatype", 2);
                                activity.startActivityForResult(i, INTENTACTIVITY_FLAG_ADDMEMBER);
                            } else {
                                Toast.makeText(activity, "数据加载中，请稍后再试！",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "群组人数已达到上限！",Toast.LENGTH_SHORT).show();
                        }
                    } else if(cPerson.getGroupimUserId().equals("-")) {
//                        删除成员
                        Intent i = new Intent(activity, RemoveContactActivity.class);
                        // The removal screen receives the group's id, name, image, owner and
                        // do-not-disturb flag. Its result comes back under
                        // INTENTACTIVITY_FLAG_DELETEMEMBER.
                        i.putExtra("groupId",activity.sgroupId);
                        i.putExtra("groupName",activity.sgroupName);
                        if(activity.group!=null&&activity.group.getGroupImage()!=null){
                            i.putExtra("groupImage",activity.group.getGroupImage());
                        }
                        i.putExtra("groupImOwner",activity.sgroupImOwner);
                        i.putExtra("isDisturb",activity.isDisturb);
                        activity.startActivityForResult(i, INTENTACTIVITY_FLAG_DELETEMEMBER);
                    } else {
                        // A real member's fields are copied into a Contact. The Intent is only a
                        // carrier: just its extras bundle is passed to FeatureRouter.
                        Intent intent = new Intent();
                        Contact person = new Contact();
                        person.setImUserId(cPerson.getGroupimUserId());
                        person.setImNickName(cPerson.getGroupimNickName());
                        person.setImUserImage(cPerson.getGroupimUserImage());
                        person.setRemarkName(cPerson.getGroupimRemarkname());
                        intent.putExtra("contact", person);
                        intent.putExtra("fromGroup", true);
                        intent.putExtra("isIM", true);
                        // Navigate to contact detail through FeatureRouter
                        FeatureRouter.getInstance()
                            .startFeatureComponent(activity, "/contacts/detail", intent.getExtras());
                    }
                    break;
                case 2:
                    try {
                        // Message 2 is sent only after a load returned a non-empty list, and the
                        // first row is read for group-wide fields. Any exception in this block is
                        // caught below.
                        ContactGroup contactGroup1 = activity.list.get(0);
                        if(contactGroup1!=null) {
                            activity.group = contactGroup1;
                            activity.groupmember = (ArrayList<String>)activity.group.getMemberids();
//                            判断群人数字段是否为空
                            if(!CheckUtils.isEmptyOrNull(activity.group.getGroupCount())) {
                                activity.group_num_tv.setText(activity.group.getGroupCount()+"人");
                            }
                            activity.sgroupImOwner = contactGroup1.getGroupImOwner();
                            activity.sgroupName = contactGroup1.getGroupName();
                            activity.isDisturb = contactGroup1.getIsNoDisturb();
                            // A flag value of 1 means the group has no set name, so the label
                            // shows "未命名" (unnamed) instead of sgroupName.
                            if(contactGroup1.getIsNoGroupName() == 1) {
                                activity.tgroupName.setText("未命名");
                            } else {
                                activity.tgroupName.setText(activity.sgroupName);
                            }
                            //管理员的群标识
                            if((""+activity.userId).equals(activity.sgroupImOwner)){
                                activity.groupname_row_iv.setVisibility(View.VISIBLE);
                            }else {
                                activity.groupname_row_iv.setVisibility(View.GONE);
                            }
                            // Raised before any setChecked call so the listeners ignore these
                            // restores. It is lowered after the block and in the catch, so an
                            // exception cannot leave the switches inert.
                            activity.restoringSwitches = true;
                            // Key layout is userId + "receiveNotNoifyGroup" + groupId, for example
                            // user 42 and group "g1" give "42receiveNotNoifyGroupg1".
                            // setStatusAction writes the same key for operType 0.
                            if(activity.spu.loadBooleanPrefer(activity.userId+"receiveNotNoifyGroup"+ activity.sgroupId)){
                                activity.switchButton1.setChecked(true);
                            }else {
                                activity.switchButton1.setChecked(false);
                            }
                            if(contactGroup1.getIsTop() == 1) {
                                activity.switchButton2.setChecked(true);
                                // The conversation's ext field holds a pin timestamp. It is filled
                                // only when empty, so an existing pin time is kept.
                                if(activity.conversation != null && CheckUtils.isEmptyOrNull(activity.conversation.getExtField())) {
                                    activity.conversation.setExtField(""+System.currentTimeMillis());
                                }
                            } else {
                                activity.switchButton2.setChecked(false);
                            }
                            String isConfirm = contactGroup1.getIsConfirm();
                            // A null isConfirm leaves the third switch in whatever state it
                            // already had.
                            if(isConfirm!=null){
                                if(isConfirm.equals("1")){
                                    activity.switchButton3.setChecked(true);
                                }else {
                                    activity.switchButton3.setChecked(false);
                                }
                            }

                        }
                        activity.restoringSwitches = false;
                        // Built from the rows actually present, so a list that already holds
                        // placeholders does not get them twice.
                        activity.list_str.clear();
                        for(ContactGroup cg : activity.list) {
                            activity.list_str.add(cg.getGroupimUserId());
                        }
                        //添加加号
                        ContactGroup g = new ContactGroup();
                        // Every user gets the "+" cell. The "-" cell below is added only for the
                        // owner and always comes after "+".
                        g.setGroupimUserId("+");
                        if(!activity.list_str.contains("+")) {
                            activity.list.add(g);
                        }
                        if((""+activity.userId).equals(activity.sgroupImOwner)) {
                            //添加减号
                            ContactGroup g2 = new ContactGroup();
                            g2.setGroupimUserId("-");
                            if(!activity.list_str.contains("-")) {
                                activity.list.add(g2);
                            }
                        }
                        // A new adapter is bound on each message 2. It receives the owner id, the
                        // list including placeholders, and myHandler.
                        activity.myGridView.setAdapter(new GroupDetialMemberAdapter(activity.sgroupImOwner,R.layout.imnew_group_allmember_item, activity.list,activity.myHandler));
                        // If no row matches the current user, myRemarkName and myNickName keep the
                        // values from the previous load.
                        for(ContactGroup cg : activity.list){
                            if(cg.getGroupimUserId().equals(""+activity.userId)){
                                activity.myRemarkName = cg.getGroupimRemarkname();
                                activity.myNickName = cg.getGroupimNickName();
                            }
                        }
                        // The card label prefers the remark name, then the group nickname, then
                        // the account name. The last case also stores the account name in
                        // myNickName so system messages have an actor name.
                        User user = UserBusinessImpl.getInstance(activity).getUser(activity.userName);
                        if(activity.myRemarkName!=null&&!activity.myRemarkName.equals("")){
                            activity.tv_myGroupNickName.setText(activity.myRemarkName);
                        }else if(activity.myNickName!=null&&!activity.myNickName.equals("")){
                            activity.tv_myGroupNickName.setText(activity.myNickName);
                        }else {
                            activity.tv_myGroupNickName.setText(user.getName());
                            activity.myNickName = user.getName();
                        }
                    } catch (Exception e) {
                        activity.restoringSwitches = false;
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Request codes for onActivityResult: picked new members, removed members, and the all-members
     * screen, which triggers a reload.
     */
    private static final int INTENTACTIVITY_FLAG_ADDMEMBER = 1;
    private static final int INTENTACTIVITY_FLAG_DELETEMEMBER = 2;
    private static final int INTENTACTIVITY_FLAG_ALLMEMBER = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imnew_group_detial_activity);
        mContactsGroupsMemberActivity = this;
        // The order matters. sgroupId must be read before initInstance opens the conversation, and
        // widgets must exist before initData posts message 2. That message runs only after
        // onCreate returns, and then updategroup starts the server refresh.
        this.getIntentData();
        this.initInstance();
        this.initWidget();
        this.initData();
        updategroup();
        try {
            // Failures here only leave nickname and image as "".
            User user = UserBusinessImpl.getInstance(context).getUserById(userId);
            if (user != null) {
                nickname = user.getName();
                image = user.getUserImg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered here and removed in onDestroy, so SDK group events stop reaching a destroyed
        // screen.
        groupListener = new GroupListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
    }

    @Override
    protected void getIntentData() {
        sgroupId = getIntent().getStringExtra("groupId");
        sgroupName = getIntent().getStringExtra("groupName");
        preGroupname = getIntent().getStringExtra("groupName");
        try {
            // Reads the SDK's locally cached group, so the invite limit has values before the
            // server refresh.
            EMGroup g =  EMClient.getInstance().groupManager().getGroup(sgroupId);
            if(g!=null) {
                g.isMemberOnly();
                maxUserCount = g.getMaxUserCount();
                memberCount = g.getMemberCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initInstance() {
        group_num_tv = (TextView) findViewById(R.id.group_num_tv);
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // Later code null-checks conversation before using it.
        conversation = EMClient.getInstance().chatManager().getConversation(sgroupId);
    }

    @Override
    protected void initWidget() {
        back = findViewById(R.id.btn1_iv);
        back.setImageResource(R.drawable.icon_standard_back);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("群聊信息");
        layout_groupName = findViewById(R.id.layout_groupName);
        layout_groupName.setOnClickListener(this);
        groupname_row_iv = findViewById(R.id.groupname_row_iv);
        layout_myGroupNickName = findViewById(R.id.layout_myGroupNickName);
        layout_myGroupNickName.setOnClickListener(this);
        tv_myGroupNickName = findViewById(R.id.tv_myGroupNickName);
        tv_delete_group = findViewById(R.id.tv_delete_group);
        tv_delete_group.setOnClickListener(this);
        tv_delete_group.setText("删除并退出");
        delete_message_tv = findViewById(R.id.delete_message_tv);
        delete_message_tv.setOnClickListener(this);
        tgroupName = findViewById(R.id.groupName);
        // The literal string "null" is treated like a missing name.
        if(sgroupName!=null && !sgroupName.equals("") && !sgroupName.equals("null")) {
            tgroupName.setText(sgroupName);
        }else {
            tgroupName.setText("未命名");
        }

        // sgroupImOwner is assigned only in message 2, so at this point it is still null and the
        // arrow starts hidden.
        if((""+userId).equals(sgroupImOwner)){
            groupname_row_iv.setVisibility(View.VISIBLE);
        }else {
            groupname_row_iv.setVisibility(View.GONE);
        }

        myGridView = (MyGridView) findViewById(R.id.myGridView);
        switchButton1 = (SwitchButton)findViewById(R.id.switchButton1);
        // The operType passed on is 0 for the notification preference, 1 for pinning and 2 for
        // invite confirmation, matching the branches in setStatusAction.
        switchButton1.setOnCheckedChangeListener((buttonView, isChecked) -> setStatusAction(isChecked, 0));
        switchButton2 = (SwitchButton)findViewById(R.id.switchButton2);
        switchButton2.setOnCheckedChangeListener((buttonView, isChecked) -> setStatusAction(isChecked, 1));
        switchButton3 = (SwitchButton)findViewById(R.id.switchButton3);
        switchButton3.setOnCheckedChangeListener((buttonView, isChecked) -> setStatusAction(isChecked, 2));
        group_invitesure_rl = findViewById(R.id.group_invitesure_rl);
        // The invite-confirmation row is hidden, although message 2 still restores its switch.
        group_invitesure_rl.setVisibility(View.GONE);
        groupnum_tv = (TextView)findViewById(R.id.groupnum_tv);
        groupnum_tv.setText(sgroupId);
    }

    @Override
    protected void initData() {
        try {
            // Loads the cached member rows. An empty result posts nothing, so the grid stays
            // unbound until the server load returns.
            list = (ArrayList<ContactGroup>) IMV2GroupContactdb
                    .getGroupContactsFromDb(context, sgroupId, ""+ userId, 10);
            if(list.size()>0){
                myHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void updategroup() {
        // A return of 0 means no connection. The method then stops before starting the worker
        // thread, so only the cached data is shown.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            try {
                // Runs on the worker thread. A failure to refresh the counts is only logged, and
                // the member fetch below still runs.
                EMGroup em_group = EMClient.getInstance().groupManager().getGroupFromServer(sgroupId, true);
                if(em_group!=null) {
                    maxUserCount = em_group.getMaxUserCount();
                    memberCount = em_group.getMemberCount();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
            //获取群组成员
            try {
                // Replaces list from the worker thread. Message 2 then applies it on the main
                // thread.
                list = (ArrayList<ContactGroup>) IMV2Conn.getGroupDetialList(context,
                        ""+ userId, token, sgroupId);
                if(list.size()>0){
                    myHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void setStatusAction(boolean isChecked, int operType) {
        // Skips server calls triggered by message 2 restoring saved states.
        if (restoringSwitches) return;
        new Thread(() -> {
            try {
                // A code of 0 means success. Local state changes only then; otherwise a "设置失败"
                // toast appears.
                int code = IMV2Conn.setGroupStatus2Http(userId,  token,
                        sgroupId, isChecked, operType);
                // Checked before posting to the UI thread, because the screen may have closed
                // while the request ran.
                if(isFinishing()||isDestroyed()){
                    return;
                }
                runOnUiThread(() -> {
                if(code==0){
                    if(operType == 0){
                        // The preference key matches the one read in message 2.
                        spu.save(userId+"receiveNotNoifyGroup"+sgroupId,isChecked);
                    }else if(operType == 1){
                        if(isChecked) {
                            // A timestamp marks the conversation as pinned, and an empty string
                            // clears it.
                            if(conversation!=null) conversation.setExtField(""+System.currentTimeMillis());
                        } else {
                            if(conversation!=null) conversation.setExtField("");
                        }
                    }else if(operType == 2){
                        if(group!=null){
                            if(isChecked){
                                group.setIsConfirm("1");
                            }else {
                                group.setIsConfirm("0");
                            }
                        }
                    }
                }else{
                    Toast.makeText(context, "设置失败！", Toast.LENGTH_SHORT).show();
                }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Only removal of the current user and group destruction are acted on: each closes this screen
     * when the event's group id equals sgroupId. Every other callback is intentionally empty.
     */
    class GroupListener extends EaseGroupRemoveListener {

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            if(isFinishing()||isDestroyed()){
                return;
            }
            // finish and the group-id check are posted to the UI thread.
            runOnUiThread(() -> {
                Log.i("群详情---","onUserRemoved用户被T--toChatUsername="+sgroupId+",groupId="
                        +groupId);
                if (sgroupId.equals(groupId)) {
                    finish();
                }
            });
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupOwner) {
            if(isFinishing()||isDestroyed()){
                return;
            }
            runOnUiThread(() -> {
                Log.i("群详情---","onGroupDestroy群组被解散--toChatUsername="+sgroupId+",groupId="
                        +groupId);
                if (sgroupId.equals(groupId)) {
                    finish();
                }
            });
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
        }

        @Override
        public void onAllMemberMuteStateChanged(String groupId, boolean isMuted) {
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String invitee) {
        }


        @Override
        public void onMemberExited(String groupId, String member) {
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
        }


        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
        }


        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String applicant, String accepter) {
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String applicant, String accepter, String reason) {
        }

        @Override
        public void onRequestToJoinReceived(String groupId, String applicant, String groupName, String reason) {

        }


        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
        }


        @Override
        public void onWhiteListAdded(String groupId, List<String> whitelist) {
        }

        @Override
        public void onWhiteListRemoved(String groupId, List<String> whitelist) {
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when a rename happened here, so the previous screen can update its
        // cached name. The back icon in onClick does the same.
        if(!TextUtils.equals(sgroupName, preGroupname)) {
//            群组名称有变化时返回上个界面更新recyclerview的缓存和显示
            Intent data = new Intent();
            data.putExtra("groupname", sgroupName);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv://点返回键
                if(!TextUtils.equals(sgroupName, preGroupname)) {
                    //            群组名称有变化时返回上个界面更新recyclerview的缓存和显示
                    Intent data = new Intent();
                    data.putExtra("groupname", sgroupName);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;
            case R.id.group_num_rl://点击全部成员
                // The all-members screen receives the same group context as the removal screen.
                // Its OK result reloads the member list from the database.
                Intent intent = new Intent(context, GroupAllMemberActivity.class);
                intent.putExtra("groupId",sgroupId);
                intent.putExtra("groupName", sgroupName);
                if(group!=null&&group.getGroupImage()!=null){
                    intent.putExtra("groupImage",group.getGroupImage());
                }
                intent.putExtra("groupImOwner",sgroupImOwner);
                intent.putExtra("isDisturb",isDisturb);
                startActivityForResult(intent, INTENTACTIVITY_FLAG_ALLMEMBER);
                break;
            case R.id.layout_groupName:
                //管理员的群标识
                if (("" + userId).equals(sgroupImOwner)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    final EditText et = new EditText(this);
                    et.setHint(sgroupName);
                    builder.setTitle("修改群名称")
                            .setView(et)
                            .setPositiveButton("修改", (dialog, which) -> {
                                String old_editname = et.getText().toString().trim();
                                if (TextUtils.isEmpty(old_editname)) {
                                    Toast.makeText(context, "新群名称不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    //群名称未变化不修改
                                    if (old_editname.equals(sgroupName)) return;
                                    changeGroupNameOrMynameingroup(old_editname,0);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }

                break;
            case R.id.layout_myGroupNickName:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final EditText et = new EditText(this);

                // The hint and the unchanged-value check both use the label text as shown, which
                // may be the remark name, the nickname or the account name.
                currentName = tv_myGroupNickName.getText().toString();
                et.setHint(currentName);
                builder.setTitle("添加我的群名片")
                        .setView(et)
                        .setPositiveButton("确定", (dialog, which) -> {
                            String old_editname = et.getText().toString().trim();
                            if (TextUtils.isEmpty(old_editname)) {
                                Toast.makeText(context, "备注名称不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                //群名片未变化不修改
                                if (old_editname.equals(currentName)) return;
                                changeGroupNameOrMynameingroup(old_editname,1);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.tv_delete_group:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                builder2.setMessage("确定退出？");
                builder2.setPositiveButton("确定",
                        (dialog, which) -> removeFromGroup());
                builder2.setNegativeButton("取消", null);
                builder2.create().show();
                break;
            case R.id.delete_message_tv:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                builder3.setMessage("清空聊天记录？");
                builder3.setPositiveButton("确定",
                        (dialog, which) -> {
                            // Clears only the locally stored messages of this group conversation.
                            EMConversation conversation = EMClient.getInstance()
                                    .chatManager().getConversation(sgroupId,
                                            EMConversation.EMConversationType.GroupChat);
                            if (conversation != null)  conversation.clearAllMessages();
                        });
                builder3.setNegativeButton("取消", null);
                builder3.create().show();
                break;
            default:
                break;
        }
    }

    private void removeFromGroup() {
        JSONArray groupmemberarray = new JSONArray();
        // The request takes a JSON array of user ids; for user 42 it is ["42"].
        groupmemberarray.put(""+userId);
        new Thread(() -> {
            try {
                // Set before the request, so it stays set even if the request fails.
                isExitedGroup = "exited,"+sgroupId;
                // Operation "1" is the removal code also used by addOrremoveMembersToGroup, here
                // applied to the current user only.
                int retcode = IMV2Conn.addOrRemoveContact2Http(
                        ""+userId, token,
                        groupmemberarray.toString(), sgroupId,"1");
                if (retcode == 0) {
                    // The local group record is deleted only after server success, and before the
                    // screen-state check, so it happens even if the screen has closed.
                    IMV2GroupContactdb.deleteGroupFromDb(context, "" + userId, sgroupId);
                    if(isFinishing()||isDestroyed()){
                        return;
                    }
                    // Closes this screen and broadcasts an action so the group's chat screen can
                    // close as well.
                    runOnUiThread(() -> {
                    finish();
                    //关闭聊天主界面
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent("com.solvezo.zhenlipai.action.chat_main_finish"));
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * optype 0 renames the group and optype 1 sets the user's own group card. The same value is
     * sent to the server as a string.
     */
    private void changeGroupNameOrMynameingroup(String editname, int optype) {
        progressDialog.show();
        new Thread(() -> {
            int retcode = IMV2Conn.editGroupOrContactName2Http("" + userId, token,
                    sgroupId, editname, "" + optype);
            if(isFinishing()||isDestroyed()){
                return;
            }
            runOnUiThread(() -> {
                progressDialog.dismiss();
            // On a non-zero code, nothing changes except that the progress dialog is dismissed.
            if (retcode == 0) {
                if(optype == 0) {
                    // The system payload uses datatype 3 for a rename. For example, renaming to
                    // "Team" gives
                    // {"datatype":3,"inviter":{"inviter_nickname":...,"inviter_id":...},"attr":"Team"}.
                    JSONObject systemobj = new JSONObject();
                    try {
                        systemobj.put("datatype", 3);
                        JSONObject userobj = new JSONObject();
                        userobj.put("inviter_nickname", myNickName);
                        userobj.put("inviter_id", userId);
                        systemobj.put("inviter", userobj);
                        systemobj.put("attr", editname);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String ext_str = systemobj.toString();

                    Log.i("系统消息3",ext_str);
                    // 发系统消息，标识
                    String s1 = myNickName + "修改群名为“" + editname + "”";
                    //创建一条文本消息，`content` 为消息文字内容，`toChatUsername` 为对方用户或者群聊的id
                    EMMessage pushmessage = EMMessage
                            .createTxtSendMessage(s1, sgroupId);
                    //如果是群聊，设置chattype，默认是单聊
                    pushmessage.setChatType(EMMessage.ChatType.GroupChat);

                    // These attributes mark the text as a system message and carry the sender's
                    // display name and avatar.
                    pushmessage.setAttribute("ischat_systemmsg", true);
                    pushmessage.setAttribute("ischat_systemmsg_ext", ext_str);
                    pushmessage.setAttribute("message_attr_chat_name", nickname);
                    pushmessage.setAttribute("message_attr_chat_image", image);
                    EMClient.getInstance().chatManager().sendMessage(pushmessage);

                    tgroupName.setText(editname);
                    // Updating sgroupName lets onBackPressed see that it differs from preGroupname
                    // and return the new name.
                    sgroupName = editname;

                    try {
                        IMV2GroupContactdb.updateGroupNameToDb(context, "" + userId, sgroupId, editname);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    try {
                        // The card is stored as the remark name on the user's own row, which
                        // message 2 prefers when it next loads.
                        IMV2GroupContactdb.updateGroupContactRemarkNameToDb(context, "" + userId,
                                sgroupId, "" + userId, editname);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    tv_myGroupNickName.setText(editname);
                }
            }
            });
        }).start();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case INTENTACTIVITY_FLAG_ADDMEMBER:
                    // Only the add path checks connectivity first; removals go straight to the
                    // request.
                    if(NetworkDetector.note_Intent(context) == 0) {
                        Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                    } else {
                        // The picker returns the chosen contacts under "newmembers". A null or
                        // empty list sends nothing.
                        ArrayList<Contact> persons = data.getParcelableArrayListExtra("newmembers");
                        if(persons != null && persons.size() != 0){
                            addOrremoveMembersToGroup(persons,0);
                        }
                    }
                    break;
                case INTENTACTIVITY_FLAG_DELETEMEMBER:
                    ArrayList<Contact> removemembers = data.getParcelableArrayListExtra("removemembers");
                    if(removemembers != null && removemembers.size() != 0){
                        addOrremoveMembersToGroup(removemembers,1);
                    }
                    break;
                case INTENTACTIVITY_FLAG_ALLMEMBER:
                    initData();
                    break;
            }
        }
    }

    private void addOrremoveMembersToGroup(final ArrayList<Contact> cPersons,
                                           final int operType) {
        // A fresh dialog replaces the field. The finally block below dismisses this instance.
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        final StringBuilder all_name = new StringBuilder();
        final JSONArray person_str = new JSONArray();
        // On the removal path, only ContactGroup entries contribute ids and names. Names are
        // joined with "、", so "A" and "B" become "A、B" once the trailing separator is deleted.
        if(operType == 1) {
//            删除成员
            for(int i=0;i < cPersons.size();i++){
                Contact cPerson = cPersons.get(i);
                if(cPerson instanceof ContactGroup) {
                    ContactGroup cg = (ContactGroup) cPerson;
                    person_str.put(cg.getGroupimUserId());
                    all_name.append(cg.getGroupimNickName());
                    all_name.append("、");
                }
            }
            all_name.deleteCharAt(all_name.length()-1);
        } else {
            for(int i=0;i < cPersons.size();i++){
                person_str.put(cPersons.get(i).getImUserId());
                all_name.append(cPersons.get(i).getImNickName());
                all_name.append("、");
            }
            all_name.deleteCharAt(all_name.length()-1);
        }
        new Thread(() -> {
            try {
                // person_str is a JSON array of IM user ids, and operType is sent as "0" to add or
                // "1" to remove.
                int retcode = IMV2Conn.addOrRemoveContact2Http(""+userId, token,
                        person_str.toString(), sgroupId, "" + operType);
                if(retcode == 0) {
                    if(operType == 0) {
                        JSONObject systemobj = new JSONObject();
                        // Invite payload: datatype 1, the inviter, and one member object per
                        // invited contact.
                        systemobj.put("datatype", 1);
                        JSONObject userobj = new JSONObject();
                        userobj.put("inviter_nickname", myNickName);
                        userobj.put("inviter_id", userId);
                        systemobj.put("inviter", userobj);

                        JSONArray member_array = new JSONArray();
                        for (int i = 0; i < cPersons.size(); i++) {
                            JSONObject memberobj = new JSONObject();
                            memberobj.put("member_nickname", cPersons.get(i).getImNickName());
                            memberobj.put("member_id", cPersons.get(i).getImUserId());
                            member_array.put(memberobj);
                        }
                        systemobj.put("member", member_array);

                        String ext_str = systemobj.toString();
                        //创建一条文本消息，`content` 为消息文字内容，`toChatUsername` 为对方用户或者群聊的id
                        Log.i(getPackageName()+"系统消息1",ext_str);
                        // The readable text reports who invited whom. The structured form travels
                        // in ischat_systemmsg_ext.
                        String s1 = myNickName + "邀请“" + all_name + "“加入了群聊";
                        EMMessage message = EMMessage.createTxtSendMessage(s1, sgroupId);
                        //如果是群聊，设置chattype，默认是单聊
                        message.setChatType(EMMessage.ChatType.GroupChat);
                        message.setAttribute("ischat_systemmsg", true);
                        message.setAttribute("ischat_systemmsg_ext", ext_str);
                        message.setAttribute("message_attr_chat_name", nickname);
                        message.setAttribute("message_attr_chat_image", image);
                        EMClient.getInstance().chatManager().sendMessage(message);

                        // The system message is already sent. Only the local database and grid
                        // updates are skipped if the screen has closed.
                        if(isFinishing()||isDestroyed()){
                            return;
                        }
                        runOnUiThread(() -> {
                        for (int i = 0; i < cPersons.size(); i++) {
                            // Each new member gets a local row built from the picked contact. Its
                            // id also goes into groupmember so the invite gate counts it; initData
                            // then rebuilds the grid from the database.
                            ContactGroup cg = new ContactGroup();
                            cg.setUserId("" + userId);
                            cg.setGroupId(sgroupId);
                            cg.setGroupName(sgroupName);
                            cg.setGroupImOwner(sgroupImOwner);
                            cg.setGroupimUserId(cPersons.get(i).getImUserId());
                            cg.setGroupimNickName(cPersons.get(i).getImNickName());
                            cg.setGroupimUserName(cPersons.get(i).getImUserName());
                            cg.setGroupimUserImage(cPersons.get(i).getImUserImage());
                            cg.setGroupimRemarkname(cPersons.get(i).getRemarkName());
                            try {
                                IMV2GroupContactdb.addGroupContactToDb(context, "" + userId, cg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            groupmember.add(cg.getGroupimUserId());
                        }
                        initData();
                        });
                    } else {
                        // Removal payload: datatype 2, with the joined names in attr.
                        JSONObject systemobj = new JSONObject();
                        systemobj.put("datatype", 2);
                        JSONObject userobj = new JSONObject();
                        userobj.put("inviter_nickname", myNickName);
                        userobj.put("inviter_id", userId);
                        systemobj.put("inviter", userobj);
                        systemobj.put("attr", all_name.toString());

                        String ext_str = systemobj.toString();
                        //创建一条文本消息，`content` 为消息文字内容，`toChatUsername` 为对方用户或者群聊的id
                        Log.i("系统消息2",ext_str);
                        String s1 = myNickName + "将“" + all_name + "“移出了群聊";
                        EMMessage message = EMMessage.createTxtSendMessage(s1, sgroupId);
                        //如果是群聊，设置chattype，默认是单聊
                        message.setChatType(EMMessage.ChatType.GroupChat);
                        message.setAttribute("ischat_systemmsg", true);
                        message.setAttribute("ischat_systemmsg_ext", ext_str);
                        message.setAttribute("message_attr_chat_name", nickname);
                        message.setAttribute("message_attr_chat_image", image);
                        EMClient.getInstance().chatManager().sendMessage(message);

                        if(isFinishing()||isDestroyed()){
                            return;
                        }
                        runOnUiThread(() -> {
                        try {
                            for(int i=0;i<cPersons.size();i++) {
                                Contact cPerson = cPersons.get(i);
                                if (cPerson instanceof ContactGroup) {
                                    // Deletes each removed member's row and id, then reloads the
                                    // grid from the database.
                                    IMV2GroupContactdb.deleteGroupContactsFromDb(
                                            context, "" + userId, sgroupId,
                                            ((ContactGroup) cPerson).getGroupimUserId());
                                    groupmember.remove(((ContactGroup) cPerson).getGroupimUserId());
                                }
                            }
                            initData();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        });
                    }
                } else {
                    if(isFinishing()||isDestroyed()){
                        return;
                    }
                    // A non-zero code shows "操作失败"; an exception below shows "请求出错".
                    runOnUiThread(() -> Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                if(isFinishing()||isDestroyed()){
                    return;
                }
                runOnUiThread(() -> {
                Toast.makeText(context, "请求出错！", Toast.LENGTH_SHORT).show();
                });
            }finally {
                // Runs on every path of the worker thread, including the early returns after the
                // screen closed.
                progressDialog.dismiss();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate, and clears the static handle so it cannot
        // point to a destroyed screen.
        if(groupListener != null){
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
        }
        mContactsGroupsMemberActivity = null;
    }

}
