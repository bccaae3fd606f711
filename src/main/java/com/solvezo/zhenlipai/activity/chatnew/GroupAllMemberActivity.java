/*
 * Shows every member of one chat group in a four-column grid that loads page by page from the
 * server, with a search overlay, member detail navigation and an invite flow. onCreate reads the
 * group from the intent and the local chat SDK, builds the adapters, wires the views, shows cached
 * members from the local database and then requests page 1. Worker threads make the network calls
 * and hand results to MyHandler, which applies them to the grid or search list on the main thread.
 * The page counters pageNum and searchPage and the lists mlist_page and searchList_page are the
 * state shared between those threads and the handler. Picking new members in
 * LaunchGroupChatMainActivity returns here through onActivityResult, which registers them on the
 * server, announces them in the group chat, caches them and reloads from page 1.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ClassicSpanGridLayoutManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.GroupAllMemberAdapter;
import com.solvezo.zhenlipai.activity.chatnew.adapter.GroupAllMemberSearchAdapter;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity serves as click listener for the search views and as the
 * search list's load-more and item-click listener.
 */
public class GroupAllMemberActivity extends BaseActivity implements View.OnClickListener,
        SmartListView.OnListViewLoadLinstener, AdapterView.OnItemClickListener {

    private DefineProgressDialog progressDialog;
    /**
     * Group id from the intent; it keys the SDK lookup, the local cache, each member fetch, the
     * add call and the recipient of the invite message.
     */
    private String sgroupId;
    private String sgroupName;
    private String sgroupImage = "";
    /**
     * Owner id handed to the adapter after each load and passed to each member fetch.
     */
    private String sgroupImOwner;
    /**
     * Defaults to 0 when the intent lacks it; passed unchanged to each member fetch.
     */
    private int isDisturb;
    private UltimateRecyclerView ultimateRecyclerView;
    private GroupAllMemberAdapter allMemberAdapter;
    /**
     * Holds every member shown so far across pages, while mlist_page holds only the page most
     * recently fetched by initData's worker and is appended here when what 1 arrives.
     */
    private List<ContactGroup> mlist = new ArrayList<ContactGroup>();
    private List<ContactGroup> mlist_page = new ArrayList<ContactGroup>();
    /**
     * One-based page index for the grid; loadMore increments it and the invite success path resets
     * it to 1, so the next what 1 clears mlist before appending.
     */
    private int pageNum = 1;
    /**
     * Total count reported by the SDK group; it stays 0 if the group is not found locally, which
     * makes loadMore stop as soon as itemsCount exceeds 0.
     */
    private int memberNum;

    /**
     * Built with a weak reference to this activity so queued messages do not keep a finished
     * activity alive.
     */
    private final MyHandler handler = new MyHandler(this);

    private static class MyHandler extends Handler{
        private WeakReference<GroupAllMemberActivity> mActivityRef;

        public MyHandler(GroupAllMemberActivity activity) {
            mActivityRef = new WeakReference<GroupAllMemberActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 怕泄露控件，weekReference
            if (mActivityRef == null) return;
            GroupAllMemberActivity activity = mActivityRef.get();
            // Messages for a collected or finishing activity are dropped, so no view is touched
            // after finish.
            if(activity != null && !activity.isFinishing()){
                switch (msg.what){
                    // A non-empty page arrived: page 1 replaces the list and ends the pull-refresh
                    // spinner, later pages append; e.g. with pageNum 2 its rows go after page 1's
                    // rows.
                    case 1:
                        if (activity.pageNum == 1) {
                            activity.ultimateRecyclerView.setRefreshing(false);
                            activity.mlist.clear();
                        }
                        activity.mlist.addAll(activity.mlist_page);
                        activity.allMemberAdapter.setData(activity.mlist);
                        activity.allMemberAdapter.setImOwer(activity.sgroupImOwner);
                        activity.allMemberAdapter.notifyDataSetChanged();
                        break;
                    // Empty or failed fetch: load-more is switched off and its footer hidden, so
                    // one empty page ends grid paging.
                    case 0:
                        activity.ultimateRecyclerView.disableLoadmore();
                        activity.allMemberAdapter.getCustomLoadMoreView().setVisibility(View.GONE);
                        break;
                    // Search results delivered by searchData; searchPage 1 starts a fresh result
                    // list, later pages append, and the tip view replaces the list when nothing
                    // matched.
                    case 2:
                        if (activity.searchPage == 1) {
                            activity.searchList_all.clear();
                        }
                        if(activity.searchList_page.size()>0)
                            activity.searchList_all.addAll(activity.searchList_page);

                        if(activity.searchList_all.size()>0){
                            activity.search_tip_rl.setVisibility(View.GONE);
                            activity.searchlistview.setVisibility(View.VISIBLE);
                            activity.searchAdapter.setMlist(activity.searchList_all);
                            activity.searchAdapter.notifyDataSetChanged();
                        }else{
                            activity.search_tip_rl.setVisibility(View.VISIBLE);
                            activity.searchlistview.setVisibility(View.GONE);
                        }
                        activity.search_rl.setVisibility(View.VISIBLE);

                        break;
                    // Expects msg.obj to be a ContactGroup and opens the contact detail route with
                    // the same extras that onItemClick builds.
                    case 111:
                        ContactGroup contactGroup = (ContactGroup) msg.obj;
                        Intent intent = new Intent();
                        Contact contact = new Contact();
                        contact.setImUserId(contactGroup.getGroupimUserId());
                        contact.setImNickName(contactGroup.getGroupimNickName());
                        contact.setImUserImage(contactGroup.getGroupimUserImage());
                        contact.setRemarkName(contactGroup.getGroupimRemarkname());
                        intent.putExtra("contact", contact);
                        intent.putExtra("fromGroup", true);
                        intent.putExtra("isIM", true);
                        FeatureRouter.getInstance().startFeatureComponent(activity,
                                "/contacts/detail", intent.getExtras());
                        break;
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.imnew_group_allmember_activity);
        // Order matters: getIntentData supplies the group id, initInstance builds the adapters
        // that initWidget attaches and the grid layout manager takes, getDbData fills the adapter
        // from cache, and only then initData starts the first network page.
        getIntentData();
        initInstance();
        initWidget();
        getDbData();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        sgroupId = getIntent().getStringExtra("groupId");
        sgroupName = getIntent().getStringExtra("groupName");
        sgroupImage = getIntent().getStringExtra("groupImage");
        sgroupImOwner = getIntent().getStringExtra("groupImOwner");
        isDisturb = getIntent().getIntExtra("isDisturb", 0);

        // 获取本地的member
        try {
            // Members known to the local chat SDK, plus the owner, form the groupmember list later
            // handed to the member picker; if the group is not found, groupmember stays empty and
            // memberNum stays 0.
            EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(sgroupId);
            if (emGroup != null) {
                groupmember = (ArrayList<String>) emGroup.getMembers(); // 群成员
                groupmember.add(emGroup.getOwner());// 群主
                memberNum = emGroup.getMemberCount(); // 群总人数
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // The grid adapter receives MyHandler; both adapters start bound to the same list objects
        // that the handler later fills.
        allMemberAdapter = new GroupAllMemberAdapter(context,
                R.layout.imnew_group_allmember_item, mlist,handler);
        searchAdapter = new GroupAllMemberSearchAdapter(context, searchList_all);
    }

    @Override
    protected void initWidget() {
        ImageView iv_back = (ImageView) findViewById(R.id.btn1_iv);
        iv_back.setImageResource(R.drawable.gdl_blue_back);
        iv_back.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("全部群成员");

        // 初始化ultimateRecyclerView
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recyclerview);
        ultimateRecyclerView.setHasFixedSize(true);
        // Four members per row; the layout manager takes the adapter, which is why initInstance
        // must run first.
        ClassicSpanGridLayoutManager gridLayoutManager = new ClassicSpanGridLayoutManager(context, 4,allMemberAdapter);
        ultimateRecyclerView.setLayoutManager(gridLayoutManager);
        ultimateRecyclerView.setLoadMoreView(R.layout.load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                Log.i("allmember", "maxNum="+memberNum);
                Log.i("allmember", "itemsCount="+itemsCount);
                Log.i("allmember", "maxLastVisiblePosition="+maxLastVisiblePosition);
                if(itemsCount<=memberNum){
                    pageNum += 1;
                    initData();
                }else{
                    ultimateRecyclerView.disableLoadmore();
                    allMemberAdapter.getCustomLoadMoreView().setVisibility(View.GONE);
                }
            }
        });
        ultimateRecyclerView.setAdapter(allMemberAdapter);

        // 搜索所群的成员相关
        search_rl = (RelativeLayout) findViewById(R.id.search_rl);
        search_tip_rl = (RelativeLayout) findViewById(R.id.search_tip_rl);
        searchlistview = (SmartListView) findViewById(R.id.searchlistview);
        searchlistview.setOnListViewLoadLinstener(this);
        searchlistview.setOnItemClickListener(this);
        searchlistview.setAdapter(searchAdapter);
        search_delete = (ImageView) findViewById(R.id.search_delete);
        search_delete.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                String keyq = search_et.getText().toString().trim();
                if (!keyq.equals("")) {
                    search_delete.setVisibility(View.VISIBLE);
                    searchPage = 1;
                    searchData(keyq);
                } else {
                    search_delete.setVisibility(View.GONE);
                    search_rl.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    /**
     * Current user's name and avatar, loaded in getDbData and used as the inviter in the system
     * message that addMembersToGroup sends.
     */
    private String myNickName = "";
    private String myImage = "";
    /**
     * Shows the locally cached members at once so the grid is not empty while page 1 loads; the
     * cache list itself goes to the adapter, and the first what 1 replaces it with mlist.
     */
    private void getDbData() {
        // 加载本地缓存
        try {
            List<ContactGroup> loadMoreData = IMV2GroupContactdb.getGroupContactsFromDb(
                    context, sgroupId, userId+"", 0);
            if (loadMoreData.size() > 0) {
                allMemberAdapter.setData(loadMoreData);
                allMemberAdapter.setImOwer(sgroupImOwner);
                allMemberAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Looks up the signed-in user; failures are logged and leave the name and image as
            // empty strings.
            User currentUserObject = UserBusinessImpl.getInstance(context).getUserById(userId);
            if (currentUserObject!=null){
                myNickName = currentUserObject.getName();
                myImage = currentUserObject.getUserImg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    mlist_page = IMV2Conn.getGroupAllmemberList(
                            context, userId+"", token, sgroupId,"",
                            pageNum + "",
                            sgroupImage, sgroupName, sgroupImOwner, isDisturb);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Null marks the failure so the check below sends what 0.
                    mlist_page = null;
                }

                if (mlist_page != null && mlist_page.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overlay holding the search results, and the tip view shown in its place when a search finds
     * nothing.
     */
    private RelativeLayout search_rl;;
    private RelativeLayout search_tip_rl;

    private SmartListView searchlistview;
    private GroupAllMemberSearchAdapter searchAdapter;
    private EditText search_et;
    private ImageView search_delete;
    private List<ContactGroup> searchList_page = new ArrayList<ContactGroup>();
    private List<ContactGroup> searchList_all = new ArrayList<ContactGroup>();
    /**
     * One-based search page; reset to 1 on each text change and incremented by the search list's
     * load-more callback.
     */
    private int searchPage = 1;

    /**
     * Key and page are captured before the thread starts, and the result is applied on the main
     * thread only if both still match the current state; e.g. results for "ab" are discarded once
     * the box holds "abc", and a page-2 reply is dropped after an edit reset searchPage to 1.
     */
    private void searchData(final String key) {
        final int page = searchPage;
        new Thread(() -> {
            final List<ContactGroup> result = IMV2Conn.getGroupAllmemberList(
                    context, userId+"", token, sgroupId, key, page + "",
                    sgroupImage, sgroupName, sgroupImOwner, isDisturb);
            handler.post(() -> {
                if (page != searchPage || !key.equals(search_et.getText().toString().trim())) {
                    return;
                }
                searchList_page = result;
                // handleMessage is called directly rather than sent, so the what 2 branch runs
                // right away inside this main-thread runnable, using the result just stored.
                handler.handleMessage(handler.obtainMessage(2));
            });
        }).start();
    }

    /**
     * search_tip_rl, shown when nothing matched, opens the member picker with the groupmember list
     * and datatype 2 under request code 1, which onActivityResult handles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.search_delete:
                search_et.setText("");
                break;
            case R.id.search_rl:
                search_et.setText("");
                SoftInputManage.close(context, search_et);
                search_rl.setVisibility(View.GONE);
                break;
            case R.id.search_tip_rl:
                Intent intent = new Intent(context, LaunchGroupChatMainActivity.class);
                intent.putStringArrayListExtra("groupmember",groupmember);
                intent.putExtra("datatype",2);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        searchPage += 1;
        String keyq = search_et.getText().toString().trim();
        searchData(keyq);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes searchList_all, the list the search adapter is bound to after each what
        // 2.
        ContactGroup contactGroup = searchList_all.get(position);
        Intent intent = new Intent();
        Contact contact = new Contact();
        contact.setImUserId(contactGroup.getGroupimUserId());
        contact.setImNickName(contactGroup.getGroupimNickName());
        contact.setImUserImage(contactGroup.getGroupimUserImage());
        contact.setRemarkName(contactGroup.getGroupimRemarkname());
        intent.putExtra("contact", contact);
        intent.putExtra("fromGroup", true);
        intent.putExtra("isIM", true);
        FeatureRouter.getInstance().startFeatureComponent(this,
                "/contacts/detail", intent.getExtras());
    }

    /**
     * Filled in getIntentData, which runs in onCreate after this initializer, and sent to the
     * picker.
     */
    private ArrayList<String> groupmember = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            if (resultCode == RESULT_OK) {
                if(search_rl.getVisibility()==View.VISIBLE){
                    search_rl.setVisibility(View.GONE);
                }

                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<Contact> newmembers = data.getParcelableArrayListExtra("newmembers");
                if (newmembers!=null && newmembers.size()>0){
                    addMembersToGroup(newmembers);
                }
            }
        }
    }

    /**
     * Shows the progress dialog, then on a worker thread asks the server to add the members; on a
     * 0 result it posts a group system message, caches each member and reloads the grid from page
     * 1.
     */
    private void addMembersToGroup(final ArrayList<Contact> newmembers) {
        progressDialog.show();
        final StringBuilder sb = new StringBuilder();
        final JSONArray imUserIdS = new JSONArray();
        for (int i = 0; i < newmembers.size(); i++) {
            imUserIdS.put(newmembers.get(i).getImUserId());
            sb.append(newmembers.get(i).getImNickName()).append("、");
        }

        // Drops the trailing separator; e.g. nicknames A and B build "A、B、", which becomes "A、B".
        // The caller passes at least one member, so the builder is not empty here.
        sb.deleteCharAt(sb.length() - 1);

        new Thread(() -> {
            try {
                // 上传新成员到服务器
                int i = IMV2Conn.addOrRemoveContact2Http(
                        userId + "", token,
                        imUserIdS.toString(), sgroupId + "", "0");
                // Only 0 is treated as success; any other value shows the failure toast and
                // changes nothing locally.
                if (i == 0) {
                    // The extension JSON carries datatype 1, the inviter's nickname and id, and
                    // one entry per new member with nickname and id; it travels in the message
                    // attributes next to the readable invite text.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("datatype", 1);
                    JSONObject inviter = new JSONObject();
                    inviter.put("inviter_nickname", myNickName);
                    inviter.put("inviter_id", userId);
                    jsonObject.put("inviter", inviter);
                    JSONArray jarr = new JSONArray();
                    for (int j = 0; j < newmembers.size(); j++) {
                        JSONObject jobj = new JSONObject();
                        jobj.put("member_nickname", newmembers.get(j).getImNickName());
                        jobj.put("member_id", newmembers.get(j).getImUserId());
                        jarr.put(jobj);
                    }
                    jsonObject.put("member", jarr);
                    String fumsg = jsonObject.toString();
                    Log.i(getPackageName() + "系统消息1", fumsg);
                    EMMessage cusmessage = EMMessage
                            .createTxtSendMessage(myNickName + "邀请“"
                                    + sb + "“加入了群聊", sgroupId + "");
                    cusmessage.setChatType(EMMessage.ChatType.GroupChat);
                    // These attributes mark the text message as a system notice and carry the JSON
                    // plus the sender's display name and avatar.
                    cusmessage.setAttribute("ischat_systemmsg", true);
                    cusmessage.setAttribute("ischat_systemmsg_ext", fumsg);
                    cusmessage
                            .setAttribute("message_attr_chat_name", myNickName);
                    cusmessage
                            .setAttribute("message_attr_chat_image", myImage);

                    EMClient.getInstance().chatManager().sendMessage(cusmessage);

                    // Each new member is written to the local group cache so getDbData shows them
                    // on the next visit.
                    for (int j = 0; j < newmembers.size(); j++) {
                        ContactGroup contactGroup = new ContactGroup();
                        contactGroup.setUserId(userId + "");
                        contactGroup.setGroupId(sgroupId);
                        contactGroup.setGroupName(sgroupName);
                        contactGroup.setGroupImOwner(sgroupImOwner);
                        contactGroup.setGroupimUserId(newmembers.get(j).getImUserId());
                        contactGroup.setGroupimNickName(newmembers.get(j).getImNickName());
                        contactGroup.setGroupimUserName(newmembers.get(j).getImUserName());
                        contactGroup.setGroupimUserImage(newmembers.get(j).getImUserImage());
                        contactGroup.setGroupimRemarkname(newmembers.get(j).getRemarkName());
                        IMV2GroupContactdb.addGroupContactToDb(context, userId + "", contactGroup);
                    }

                    // If the activity is finishing, no UI work is posted; the finally block still
                    // dismisses the dialog.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Marks the result OK for the caller and restarts from page 1 so the refreshed
                    // list replaces mlist instead of appending to it.
                    runOnUiThread(() -> {
                        setResult(RESULT_OK);
                        pageNum = 1;
                        initData();
                    });

                } else {
                    runOnUiThread(() -> Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show());
                }

            } catch (Exception e) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(() -> Toast.makeText(context,
                        R.string.connect_failuer_toast, Toast.LENGTH_SHORT)
                        .show());
            } finally {
                // Runs on every exit from the worker, including the early returns and caught
                // exceptions.
                progressDialog.dismiss();
            }
        }).start();
    }


}
