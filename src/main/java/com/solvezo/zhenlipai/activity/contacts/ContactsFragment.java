/*
 * Shows the signed-in user's contacts from the local database under a header row of shortcut
 * entries and an invitation badge, with an alphabet side bar and a search box that filters as the
 * user types. initData is the one refresh path: it badges the invitation count, reloads the
 * contacts matching a keyword and hands them to the adapter. Reloads come from visibility and
 * lifecycle changes, search edits, a local broadcast and refreshContactsFragment, the last two by
 * queuing message 2 on handler. Long-pressing a contact offers deletion, which calls the IM SDK on
 * a worker thread and then rebinds the list through handler message 0.
 */
package com.solvezo.zhenlipai.activity.contacts;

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
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.adapter.ContactsAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人
 */
public class ContactsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ProgressBar progressBar;
    private EditText search;
    private ImageView search_delete;
    private TextView mDialogText;
    private SideBar sideBar;
    private ListView listView;
    private ContactsAdapter adapter;
    /**
     * Replaced as a whole by each successful initData query; list positions minus one (for the
     * header) index into it.
     */
    private List<Contact> contacts;
    private View view;
    private TextView add_friend_tv;
    private TextView new_friend_tv;
    private TextView group_chat_tv;
    private TextView mail_friend_tv;
    private TextView num;
    private PopupWindow popWin;
    /**
     * Must match the literal case 2 in processHandlerMessage, which runs a full reload.
     */
    private final int REFRESH_CONTACTS = 2;
    /**
     * Must match the literal case 0 in processHandlerMessage, which rebinds the current list
     * without querying.
     */
    private final int REFRESH_CONTACTS_DELETE = 0;
    private ContactBusiness cb;
    /**
     * Set by onHiddenChanged so that onResume and onPause skip reloading while the fragment is
     * hidden.
     */
    private boolean isHidden;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initInstance();
        this.initWidget();
        // Registered here and unregistered in onDestroy, so broadcasts are received while the
        // fragment exists, including while hidden.
        registerOcrReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            initData("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            initData("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden) {
            initData("");
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, while requireContext still returns the
        // context.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(br);
        super.onDestroy();
    }

    /**
     * 注册刷新好友列表的广播接收者
     */
    private void registerOcrReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.contactsreceiver");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(br, filter);
    }


    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新广播
            if ("com.solvezo.zhenlipai.contactsreceiver".equals(intent.getAction())) {
                Log.i("刷新好友列表", "ContactsFragment-----刷新好友列表onReceive");
                // The progress bar is hidden at once, while the reload itself is queued through
                // handler as message 2.
                progressBar.setVisibility(View.GONE);
                handler.sendEmptyMessage(REFRESH_CONTACTS);
            }
        }
    };

    Handler handler = new WeakHandler(this);


    @Override
    protected void initInstance() {
        contacts = new ArrayList<>();
        // The adapter starts on the empty list; initData later swaps in the query result through
        // setMlist.
        adapter = new ContactsAdapter(context, contacts, "" + userId);
        cb = ContactBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
       // getView is not null here because initWidget runs from onViewCreated.
       progressBar=getView().findViewById(R.id.progressBar);
        view = LayoutInflater.from(context).inflate(R.layout.contacts_header, null);
        add_friend_tv = (TextView) view.findViewById(R.id.add_friend_tv);
        add_friend_tv.setOnClickListener(this);
        new_friend_tv = (TextView) view.findViewById(R.id.new_friend_tv);
        new_friend_tv.setOnClickListener(this);
        group_chat_tv = (TextView) view.findViewById(R.id.group_chat_tv);
        group_chat_tv.setOnClickListener(this);
        mail_friend_tv = (TextView) view.findViewById(R.id.mail_friend_tv);
        mail_friend_tv.setOnClickListener(this);
        // Badge in the header that initData fills with the count of pending invitations.
        num = (TextView) view.findViewById(R.id.num);

        listView = (ListView) getView().findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnTouchListener(this);

        mDialogText = (TextView) getView().findViewById(R.id.mDialogText);

        sideBar = (SideBar) getView().findViewById(R.id.sideBar);
        // List and side bar share onTouch, so touching either one hides the soft keyboard.
        sideBar.setOnTouchListener(this);
        sideBar.setListView(listView);
        sideBar.setTextView(mDialogText);
        // The header takes list position 0, which is why the click handlers subtract one to index
        // contacts.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);

        search = (EditText) getView().findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so a query of only spaces counts as empty: " ab " becomes
                // "ab", shows the clear icon and reloads with "ab".
                String keywords = search.getText().toString().trim();
                if (keywords.length() > 0) {
                    search_delete.setVisibility(View.VISIBLE);
                } else {
                    search_delete.setVisibility(View.INVISIBLE);
                }
                initData(keywords);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        search_delete = (ImageView) getView().findViewById(R.id.search_delete);

        search_delete.setOnClickListener(this);
    }

    /**
     * Runs on the calling thread and reads the database directly; an empty key reloads the full
     * list.
     */
    private void initData(final String key) {
        try {
            int cnt = 0;
            // 查找本地数据库，刷新UI
            List<ContactsInvited> l = ContactBusinessImpl.getInstance(this.context).getContactsInviteds(userId + "");
            // Invitations whose IM id starts with "lwx_" are left out of the count: ids "lwx_1",
            // "u2" and "u3" give a badge of 2.
            for (int i = 0; i < l.size(); i++) {
                if (!(l.get(i).getImUserId().startsWith("lwx_"))) {
                    cnt++;
                }
            }
            if (cnt > 0) {
                num.setVisibility(View.VISIBLE);
                num.setText("" + cnt);
            } else {
                num.setVisibility(View.INVISIBLE);
            }
            List<Contact> result = cb.getDBContact(userId + "", key, 0);
            // A null result keeps the previous list and leaves the progress bar as it was.
            if (result != null) {
                contacts = result;
                progressBar.setVisibility(View.GONE);
                adapter.setMlist(contacts);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        } finally {
            Activity activity = getActivity();
            if(null!=activity&&!activity.isFinishing())
            activity.runOnUiThread(() -> {
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each header entry opens its own screen, and the clear icon empties the search box.
        switch (view.getId()) {
            case R.id.add_friend_tv:
                startActivity(new Intent(context, ContactsAddContactsActivity.class));
                break;
            case R.id.new_friend_tv:
                startActivity(new Intent(context, ContactsInvitedActivity.class));
                break;
            case R.id.group_chat_tv:
                startActivity(new Intent(context, ContactsGroupsActivity.class));
                break;
            case R.id.mail_friend_tv:
                startActivity(new Intent(context, ContactsPhoneActivity.class));
                break;
            case R.id.search_delete:
                // Setting empty text fires the search watcher, which reloads the full list with an
                // empty key.
                search.setText("");
                search_delete.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                intent.getParcelableArrayListExtra("newmembers");
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 强制隐藏键盘
                if (getActivity().getCurrentFocus() != null
                        && getActivity().getCurrentFocus().getWindowToken() != null) {
                    SoftInputManage.close(getActivity(), search);
                }
                break;
        }

        // Returning false lets the list and the side bar still handle the same touch after the
        // keyboard is hidden.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 调起登录界面
        if (spu.loadIntPrefer("isTourist") == 2) {
            touristRegister(context, 0);
            return;
        }

        // Position 0 is the header, so position 3, for example, opens contacts.get(2).
        if (position > 0) {

            Intent intent = new Intent();
            intent.putExtra("contact", contacts.get(position - 1));
            intent.putExtra("chatType", 1);
            intent.putExtra("fromGroup", true);
            intent.putExtra("isIM", true);
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/contacts/detail", intent.getExtras());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        // 列表头不是联系人
        if (position <= 0) {
            // Returning false for the header leaves the long press unconsumed, so no dialog
            // appears.
            return false;
        }
        String[] strs = new String[]{"删除好友"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog has a single entry, so which is 0 only for delete; position is captured to
        // pick the contact.
        builder.setItems(strs, (dialog, which) -> {
            switch (which) {
                case 0:
                    deleteContacts(position - 1);
                    break;

            }
        });
        AlertDialog ad = builder.create();
        ad.show();
        return true;
    }

    private void deleteContacts(final int p) {
        // 将与该联系人的会话标记为已读
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contacts.get(p).getImUserId());
        if (null != conversation)
            conversation.markAllMessagesAsRead();
        try {
            // Any exception from the static activity reference is ignored, so deletion goes on
            // regardless.
            MainActivity.mMainActivity.updateUnreadLabel();
        } catch (Exception e) {
        }

        // The contact is captured now because index p can be stale by the time the worker thread
        // finishes.
        final Contact contact = contacts.get(p);
        new Thread(() -> {
            try {
                // This is a blocking SDK call, hence the separate thread; if it throws, the local
                // list is left unchanged.
                EMClient.getInstance().contactManager().deleteContact(contact.getImUserId());
                // 移除联系人
                handler.post(() -> {
                    contacts.remove(contact);
                    handler.sendEmptyMessage(REFRESH_CONTACTS_DELETE);
                });
            } catch (Exception e) {
                FragmentActivity activity = getActivity();
                // The failure toast is shown only while the hosting activity is alive and not
                // finishing.
                if (activity != null && !activity.isFinishing())
                    activity.runOnUiThread(() -> {
                        Toast.makeText(context, R.string.connect_failuer_toast,
                                Toast.LENGTH_SHORT).show();
                    });
            }
        }).start();
    }

    /**
     * 刷新好友列表
     */
    public void refreshContactsFragment() {
        Log.i("刷新好友列表", "ContactsFragment-----refreshContactsFragment");
        // Queues a reload rather than calling initData directly, so callers reach the fragment
        // through handler.
        handler.sendEmptyMessage(REFRESH_CONTACTS);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Rebinds the list as it is in memory after a deletion, with no database query.
                adapter.setMlist(contacts);
                adapter.notifyDataSetChanged();
                break;
            case 2: // 刷新好友列表
                initData("");
                break;
        }

    }

}
