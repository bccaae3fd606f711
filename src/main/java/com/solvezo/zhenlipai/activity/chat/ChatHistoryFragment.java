/*
 * Shows the signed-in user's recent chat list, built from stored contacts and groups whose IM
 * conversation holds messages, with the newest conversation first. Every refresh goes through the
 * handler as REFRESH_MESSAGE. Refreshes are sent on resume or unhide while visible, on incoming
 * messages through the IM listener added in onResume and removed in onStop, and on outside
 * request. processHandlerMessage rebuilds the rows with loadUsersWithRecentChat, which also sets
 * the empty placeholder and unread state. The resultList field is shared by that loader, the
 * adapter and both click handlers, so list positions index it directly.
 */
package com.solvezo.zhenlipai.activity.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.adapter.ChatHistoryAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ChatHistoryAdapter adapter;
    private List<Contact> contacts = new ArrayList<>();
    private ListView listView;
    private User user;
    /**
     * Rows from the last load; the same list object is handed to the adapter, so click positions
     * and adapter rows stay aligned until the next refresh replaces it.
     */
    private List<Contact> resultList;
    /**
     * Filled only for a user of type 0 and kept across refreshes; it is never shown, only checked
     * when deciding whether to mark every conversation read.
     */
    private List<MyPatient> resultList_patient;
    public LinearLayout lay_connect_errormsg;
    public TextView tv_connect_errormsg;
    /**
     * Placeholder that is made visible when there are no rows and invisible otherwise.
     */
    private TextView isGone;
    private final int REFRESH_MESSAGE = 1;
    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chathistory_activity, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstance();
        initWidget();
    }

    /**
     * Starts false, so onResume refreshes until the fragment has been hidden at least once.
     */
    private boolean isHidden;

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        this.isHidden = isHidden;
        Log.i("ChatHistoryFragment", "" + this.isHidden);
        if (!this.isHidden) {
            // Becoming visible again requeues a rebuild so messages that arrived while hidden
            // appear.
            handler.sendEmptyMessage(REFRESH_MESSAGE);
        }
    }

    public void refreshChatHistoryFragment() {
        Log.i("刷新历史信息列表", "当联系人被删除时，删除对话信息-----refreshChatHistoryFragment");
        handler.sendEmptyMessage(REFRESH_MESSAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden) {
            Log.i("ChatHistoryFragment", "onResume");
            handler.sendEmptyMessage(REFRESH_MESSAGE);
        }
        // Paired with the removal in onStop; without it the listener would keep queuing refreshes
        // after the fragment stops.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Only onMessageReceived reacts; it posts a message to the handler and does not touch the
     * adapter itself.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            handler.sendEmptyMessage(REFRESH_MESSAGE);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == REFRESH_MESSAGE) {
            // Skips the rebuild if a message arrives before initInstance has created the adapter.
            if(adapter!=null) {
                adapter.setContacts(loadUsersWithRecentChat());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initInstance() {
        // The adapter starts on an empty list; the first REFRESH_MESSAGE swaps in resultList.
        adapter = new ChatHistoryAdapter(context, contacts, "" + userId,
                userName);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        lay_connect_errormsg = getView().findViewById(R.id.lay_connect_errormsg);
        tv_connect_errormsg = getView().findViewById(R.id.tv_connect_errormsg);
        isGone = getView().findViewById(R.id.isGone);
        listView = getView().findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);


        try{
            // If this lookup fails, user stays null and the patient pass in
            // loadUsersWithRecentChat is skipped.
            user = UserBusinessImpl.getInstance(requireActivity()).getUserById(userId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the rows from contacts and groups that have messages and sorts them by latest
     * message. It toggles the placeholder, may delete or mark read conversations, and returns
     * resultList itself rather than a copy.
     */
    private List<Contact> loadUsersWithRecentChat() {
        Context context = requireContext();
        if (user != null) {
            if (user.getUsertype() == 0) {
                List<MyPatient> mPatients = new ArrayList<MyPatient>();
                try {
                    mPatients = MypatientBusinessImpl.getInstance(context).queryMypatientFromDb(-1, userId, "", "");
                    resultList_patient = new ArrayList<>();
                    for (MyPatient mPatient : mPatients) {
                        // Only patients with the flag equal to 1 are checked for a conversation
                        // with messages.
                        if (mPatient.getIsWeChatPat() == 1) {
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mPatient.getImUserId());
                            if (conversation != null && conversation.getAllMessages().size() > 0) {
                                resultList_patient.add(mPatient);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Keyed by the numeric IM id, so two contacts sharing one id collapse into a single row
        // and the later one wins.
        HashMap<Integer, Contact> hashMap = new HashMap<>();
        List<Contact> contacts = new ArrayList<>();
        boolean loaded = false;

        try {
            contacts = ContactBusinessImpl.getInstance(context).getDBContact(userId + "", "", 1);
            resultList = new ArrayList<>();
            //将有聊天记录的用户添加进hashMap
            for (Contact user : contacts) {
                String imUserId = user.getImUserId();
                if (imUserId != null) {
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(imUserId);
                    if (conversation!=null && conversation.getAllMessages().size() > 0) {
                        // A non-numeric IM id throws here and is caught below, so loaded stays
                        // false and the cleanup block is skipped.
                        hashMap.put(Integer.valueOf(imUserId), user);
                    }
                }
            }

            // The map's order is arbitrary, but sortUserByLastChatTime reorders the rows
            // afterwards.
            if (!hashMap.isEmpty()) {
                //将有聊天记录的用户添加进resultList
                for (Map.Entry<Integer, Contact> entry : hashMap.entrySet()) {
                    resultList.add(entry.getValue());
                }
            }
            //将有聊天记录的群添加进resultList
            List<ContactGroup> contactGroups = ContactGroupBusinessImpl.getInstance(context).getGroup(userId + "");
            // Groups are added as ContactGroup rows; onItemClick tells them apart with instanceof.
            for (ContactGroup contactGroup : contactGroups) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contactGroup.getGroupId());
                if (conversation != null && conversation.getAllMessages().size() > 0) {
                    resultList.add(contactGroup);
                }
            }

            sortUserByLastChatTime(resultList);

            if (resultList.size() > 0) {
                isGone.setVisibility(View.INVISIBLE);
            } else {
                isGone.setVisibility(View.VISIBLE);
            }
            // Set only when every query above succeeded, so a failed load never triggers the
            // deletion below.
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the load completes with no contact or group conversations, each contact's conversation is marked read and
        // then deleted with its stored messages, so the unread label refreshed below drops to
        // zero.
        if (loaded && resultList.size() <= 0) {
            for (Contact contact : contacts) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contact.getImUserId());
                //判断这个会话中是否有消息
                if(conversation != null && conversation.getAllMsgCount() > 0){
                    //将这个会话所有消息设置为已读
                    conversation.markAllMessagesAsRead();
                }
                //删除会话中的所有消息，并且从数据库中删除
                EMClient.getInstance().chatManager().deleteConversation(contact.getImUserId(), true);
            }

            try{
                MainActivity.mMainActivity.updateUnreadLabel();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        try{
            // Example: no rows and a non-null empty patient list takes the inner branch and marks
            // all read. No rows and a null patient list takes the else branch. Rows present leave
            // read state untouched.
            if (resultList.size() > 0 || resultList_patient != null) {
                if (resultList.size() <= 0 && resultList_patient != null && resultList_patient.size() <= 0) {
                    EMClient.getInstance().chatManager().markAllConversationsAsRead();
                }
            } else {
                // Reached when nothing is listed and no patient pass ran, so every conversation is
                // marked read.
                EMClient.getInstance().chatManager().markAllConversationsAsRead();
                return resultList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return resultList;
    }

    private void sortUserByLastChatTime(List<Contact> contacts) {
        // Orders rows newest first. If con2's last message is at 200 and con1's is at 100, it
        // returns 1 and con1 sorts after con2. Each row must have a conversation with a last
        // message, which the filters above ensure.
        Collections.sort(contacts, (con1, con2) -> {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(con1.getImUserId());
            EMConversation toBeCompareConversation = EMClient.getInstance().chatManager().getConversation(con2.getImUserId());
            EMMessage lastMessage = toBeCompareConversation.getLastMessage();
            EMMessage lastMessage2 = conversation.getLastMessage();
            if (lastMessage.getMsgTime() == lastMessage2.getMsgTime()) {
                return 0;
            }
            return lastMessage.getMsgTime() > lastMessage2.getMsgTime() ? 1 : -1;
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent();
        // Groups open with chatType 2 and the group name as nickname. Single chats use chatType 1
        // and also pass image and remark name.
        if (resultList.get(position) instanceof ContactGroup) {
            intent.putExtra("chatType", 2);
            intent.putExtra("imUserId", resultList.get(position).getImUserId());
            intent.putExtra("imNickname", ((ContactGroup) resultList.get(position)).getGroupName());
        } else {
            intent.putExtra("chatType", 1);
            intent.putExtra("imUserId", resultList.get(position).getImUserId());
            intent.putExtra("imNickname", resultList.get(position).getImNickName());
            intent.putExtra("imUserImage", resultList.get(position).getImUserImage());
            intent.putExtra("remarkName", resultList.get(position).getRemarkName());
        }

        // Only the intent's extras bundle reaches the router; the intent is never started itself.
        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/chat/main", intent.getExtras());


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                   long l) {

        // Only one option exists, so index 0 is the delete action.
        String[] items = new String[]{"删除消息"};
        AlertDialog aDialog = null;
        aDialog = new AlertDialog.Builder(getActivity()).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            boolean isGroup = false;
                            if (resultList.get(position) instanceof ContactGroup) {
                                isGroup = true;
                            }

                            //从Map中删除会话，并且从数据库中删除
                            EMClient.getInstance().chatManager().deleteConversation(resultList.get(position).getImUserId(), true);

                            // The conversation is already deleted from storage; removing the row
                            // from the shared list keeps the adapter and positions in step without
                            // a reload.
                            resultList.remove(position);
                            adapter.setContacts(resultList);
                            adapter.notifyDataSetChanged();
                            // Guarded because the static activity reference may not be set; the
                            // loader's own call instead relies on its try/catch.
                            if (MainActivity.mMainActivity != null) {
                                MainActivity.mMainActivity.updateUnreadLabel();
                            }

                            if (resultList.size() > 0) {
                                isGone.setVisibility(View.INVISIBLE);
                            } else {
                                isGone.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).create();


        aDialog.show();
        return true;
    }
}
