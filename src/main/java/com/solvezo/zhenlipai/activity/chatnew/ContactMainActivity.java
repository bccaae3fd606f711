/*
 * Shows the signed-in user's contact list from the local IM contact database, with a badge
 * counting friend invitations that have not been answered and a side-bar index for jumping through
 * the list. The list reloads on every change to the search text, on a local "contactsreceiver"
 * broadcast, and on any OK activity result, always via initData. A long press removes a friend
 * through the server on a worker thread; on success the entry is dropped from the in-memory list
 * on the main thread through handler. The contacts field is shared by the adapter, the click
 * handlers and the delete path. A search with no matches shows a tip that lets the user share an
 * invite instead.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.ContactMainAdapter;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @Description:联系人主界面
 */

public class ContactMainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
      private ListView listView;
    private SideBar sideBar;
    private EditText search;
    private ImageView search_delete;
    private PopupWindow popWin;
    private TextView mDialogText;
    private RelativeLayout search_tip_btn;
    private RelativeLayout search_tip_rl;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    private TextView group_chat_tv;
    private TextView maybe_know_tv;
    private TextView influence_tv;
    private TextView new_friend_tv;
    private TextView new_friend_msgnum_tv;
    private ContactMainAdapter adapter;
    private List<Contact> contacts;
    private ProgressBar progressBar;
    /**
     * Message code that reloads the whole list from the database with an empty filter.
     */
    private final int REFRESH_CONTACTS = 2;
    /**
     * Message code that re-binds the current in-memory list to the adapter without querying the
     * database.
     */
    private final int REFRESH_CONTACTS_DELETE = 0;
    /**
     * Holds "remove," plus the IM user id. It is set before the server call, since the deletion
     * event may arrive before the reply, and cleared when the removal fails.
     */
    public static String isRemoveContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imnew_contact_main_activity);
        // Created before registerOcrReceiver, because onDestroy unregisters through the same
        // manager instance.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // initInstance must come before initWidget, which attaches the adapter to the list view.
        initInstance();
        initWidget();
        registerOcrReceiver();
        // An empty pattern loads every contact.
        initData("");
    }

    private void registerOcrReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.contactsreceiver");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //刷新好友列表
                Log.i("刷新好友列表", "ContactsFragment-----刷新好友列表onReceive");
                // Queues REFRESH_CONTACTS on handler; processHandlerMessage maps that code to a
                // full reload with no filter.
                handler.sendEmptyMessage(REFRESH_CONTACTS);
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void initInstance() {
        contacts = new ArrayList<>();
        // The adapter starts with the empty list; initData later hands it each replacement list.
        adapter = new ContactMainAdapter(context, contacts, true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView backIv = (ImageView) findViewById(R.id.btn1_iv);
        backIv.setImageResource(R.drawable.icon_standard_back);
        backIv.setVisibility(View.VISIBLE);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("联系人");
        titleTv.setVisibility(View.VISIBLE);
        ImageView addIv = (ImageView) findViewById(R.id.btn2_iv);
        addIv.setImageResource(R.drawable.imv2_blue_add);
        addIv.setVisibility(View.VISIBLE);
        search_tip_rl = (RelativeLayout) findViewById(R.id.search_tip_rl);
        search_tip_btn = (RelativeLayout) findViewById(R.id.search_tip_btn);
        search_tip_btn.setOnClickListener(this);
        search_delete = (ImageView) findViewById(R.id.search_delete);
        search_delete.setOnClickListener(this);
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field text rather than the callback's sequence, so typing " li
                // " filters by "li".
                String patten = ContactMainActivity.this.search.getText().toString().trim();
                if (patten.length() > 0) {
                    search_delete.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the field also clears the adapter's highlight keywords, because
                    // initData sets keywords only for a non-empty pattern.
                    adapter.setKeywords("");
                    adapter.notifyDataSetChanged();
                    search_delete.setVisibility(View.INVISIBLE);
                    search_tip_rl.setVisibility(View.GONE);
                }
                // Every text change, including one that empties the field, runs a fresh database
                // query.
                initData(patten);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        new_friend_msgnum_tv=(TextView)findViewById(R.id.newfriend_msg_num);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnTouchListener(this);
        listView.setAdapter(adapter);
        mDialogText = (TextView) findViewById(R.id.mDialogText);
        // The side bar scrolls listView and shows the touched index letter in mDialogText.
        sideBar = (SideBar) findViewById(R.id.sideBar);
        // The side bar shares onTouch with the list, so touching it also closes the keyboard.
        sideBar.setOnTouchListener(this);
        sideBar.setListView(listView);
        sideBar.setTextView(mDialogText);
    }

    /**
     * handler
     * @param msg
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_CONTACTS://刷新界面
                initData("");
                break;
            case REFRESH_CONTACTS_DELETE://刷新界面
                adapter.setMlist(contacts);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * A field initializer, so the handler exists before onCreate registers the receiver that posts
     * to it.
     */
    Handler handler = new WeakHandler(this);

    //获取原始数据
    private void initData(final String patten) {
        try {
            // Invitations are counted per signed-in user id as a string.
            List<ContactsInvited> datas= IMV2Contactdb.getContactsInviteds(context,userId + "");
            int notrepl=0;
            for(int i=0;i<datas.size();i++){
                // Invitations with isAgree 0 or 2 count as unanswered; states 0, 1, 2 and 1 give a
                // badge of "2".
                if(datas.get(i).getIsAgree()==0||datas.get(i).getIsAgree()==2){
                    notrepl++;
                }
            }
            if(notrepl>0){
                new_friend_msgnum_tv.setVisibility(View.VISIBLE);
                new_friend_msgnum_tv.setText(""+notrepl);
            }else{
                // INVISIBLE hides the badge but keeps its layout space.
                new_friend_msgnum_tv.setVisibility(View.INVISIBLE);
            }
            // contacts takes the new list only when the adapter does; click, long-click and delete
            // all index into this one.
            List<Contact> found = IMV2Contactdb.getContactsFromDB(context, userId + "", patten,0);
            if (found != null) {
                // A null result changes nothing. No matches for a non-empty pattern shows the
                // invite tip but leaves the previous list on screen. No matches for an empty
                // pattern replaces the list with an empty one.
                if (found.size() == 0 && !CheckUtils.isEmptyOrNull(patten)) {
                    search_tip_rl.setVisibility(View.VISIBLE);
                } else {
                    contacts = found;
                    search_tip_rl.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    adapter.setMlist(contacts);
                    if (!CheckUtils.isEmptyOrNull(patten)){
                        adapter.setKeywords(patten);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv://添加朋友
                FeatureRouter.getInstance().startFeatureComponent(ContactMainActivity.this, "/chat/add_friend");
                break;
            //群聊
            case R.id.group_chat_tv:
                startActivity(new Intent(context, GroupChatListActivity.class));
                break;
            case R.id.maybe_know_tv://可能认识的人
                startActivity(new Intent(context, IMmaybeknowPeopleActivity.class));
                break;
            case R.id.influence_tv://有影响力的人
                startActivity(new Intent(context, InfluenceMainActivity.class));
                break;
            case R.id.newfriend_tv:
                // Opens new-friend handling with request code 1; onActivityResult reloads on any
                // OK result, whatever the request code.
                startActivityForResult(new Intent(context, NewFriendMainActivity.class),1);
                break;
            case R.id.search_tip_btn:
                try {
                    // The share flow runs only when the local user record for userId is found.
                    User user= UserBusinessImpl.getInstance(context).getUserById(userId);
                    if(user!=null){
                        showShare(context,userId+"",spu,user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.search_tip_rl:
                search.setText("");
                search_delete.setVisibility(View.INVISIBLE);
                break;
            case R.id.search_delete:
                search.setText("");
                search_delete.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
//分享
    public void showShare(final Context context, final String userId, SharedPreferenceUtil spu, User user) {
        String content = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://share.example/microwebview/softsharing?zlpid=" + userId;
        if (spu.loadIntPrefer("isTourist") == 1) {
            if (user.getAttestation() == 2) {
                content = "这里有超全的医学图谱、药库、题库，全免费！我的邀请码"+user.getInvitationCode()+"，"+"注册填写即送200积分\nhttps://share.example/microwebview/softsharing?zlpid=" + userId;
            } else {
                content = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://share.example/microwebview/softsharing?zlpid=" + userId;
            }
        }
        Bundle bundle = ShareUtil.createShareArguments(content, "下载医库，免费医学知识等你来看，从医，你就一定需要！", "https://share.example/microwebview/softsharing?zlpid=" + userId, "https://share.example/microwebview/softsharing?zlpid=" + userId, "https://share.example/uploadfiles/shareimg/icon_share.jpg", "", "", "", "", "", false);
        // The "desribe" key is set to an empty string after the arguments are built.
        bundle.putString("desribe", "");
        ShareUtil.shareTo((Activity) context, bundle, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platformName, HashMap<String, Object> res) {
                // A completed share is reported to the server on a new thread; userId is parsed to
                // an int there, so a non-numeric id throws on that thread.
                new Thread(() -> CommonConnectionImpl.shareUback(Integer.parseInt(userId), token, context)).start();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the full list, whatever the request code.
        if (Activity.RESULT_OK==resultCode) {
            initData("");
        }
    }

    //删除长按
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        String[] sigleln = {"删除好友"};
        // A one-item menu; only index 0, "delete friend", acts.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setItems(sigleln, (arg0, which) -> {
            if (which == 0) {
                deleteContacts(position);
            }
        }).create();
        alertDialog.show();
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down on the list or the side bar hides the soft keyboard when a window
                // has focus.
                if (getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null) {
                    SoftInputManage.close(context, search);
                }
                break;
            default:
                break;
        }
        // Returning false lets the list and the side bar still handle the touch themselves.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When isTourist is 2, the user is sent to registration instead of the contact's detail
        // screen.
        if (spu.loadIntPrefer("isTourist") == 2) {
            touristRegister(context, 0);
        } else {
            // Positions at or past the end of contacts are ignored, so no detail screen opens for
            // them.
            if (position < contacts.size()) {
                Intent intent = new Intent();
                intent.putExtra("contact", contacts.get(position));
                intent.putExtra("chatType", 1);
                intent.putExtra("fromGroup",true);
                intent.putExtra("isIM",true);
                //联系人详情
                FeatureRouter.getInstance().startComponentForResult(ContactMainActivity.this,"/contacts/detail", 2, intent.getExtras());
            }
        }
    }

    //删除好友
    private void deleteContacts(final int position) {
        // The IM id is captured before the worker starts, so later steps match the removal by id,
        // not by position.
        final String imUserId = contacts.get(position).getImUserId();
        //将会话消息标记为已读
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contacts.get(position).getImUserId());
        if (conversation!=null){
            // Marking the conversation read before deletion lets the main screen's unread label
            // drop right away.
            conversation.markAllMessagesAsRead();
        }
        try {
            // The main activity's label refresh is wrapped so any exception there is logged and
            // the deletion still goes ahead.
            MainActivity.mMainActivity.updateUnreadLabel();
        }catch (Exception e){
            e.printStackTrace();
        }

        new Thread(() -> {
            try {
                isRemoveContact = ("remove," + imUserId);
                // Argument "1" selects removal; a return of 0 means the server accepted it.
                int a = IMV2Conn.addOrRemoveContact(userId + "", token, imUserId, "1");
                if (a == 0) {
                    // On success the entry is removed by its IM user id on the main thread,
                    // together with the adapter's re-bind and notification.
                    handler.post(() -> {
                        // Walks backwards so removing an element does not shift the unvisited
                        // ones; two entries with the same IM id at indexes 2 and 5 are both
                        // removed.
                        for (int i = contacts.size() - 1; i >= 0; i--) {
                            if (TextUtils.equals(imUserId, contacts.get(i).getImUserId())) {
                                contacts.remove(i);
                            }
                        }
                        // Already on the main thread, so the re-bind message is handled directly
                        // instead of being queued.
                        processHandlerMessage(handler.obtainMessage(REFRESH_CONTACTS_DELETE));
                    });
                } else {
                    isRemoveContact = null;
                    handler.post(() -> Toast.makeText(context, "删除好友失败", Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                e.printStackTrace();
                isRemoveContact = null;
                handler.post(() -> Toast.makeText(context, "删除好友失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
