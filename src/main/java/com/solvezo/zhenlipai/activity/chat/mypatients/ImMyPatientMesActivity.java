/*
 * Shows the doctor's patients who already have chat history, newest conversation first, and lets
 * the user open or remove a conversation. Every reload goes the same way: onResume, a received IM
 * message or a successful return from the "/gdl/main" route posts what=2 to the handler.
 * processHandlerMessage then runs loadUsersWithRecentChat, which rebuilds list_all in place. The
 * adapter was built over list_all and is refreshed afterwards. The IM message listener is added in
 * each onResume and removed in onStop, so reloads from incoming messages happen only while the
 * screen is active.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.adapter.MyPatientMesAdapter;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述:我的患者页面
 */
public class ImMyPatientMesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    // 组件
    private ImageView back_iv;// 头部返回按钮
    private TextView title_tv;// 头部标题
    private ImageView btn2_iv;// 头部"患者列表"入口
    private ListView listview;// 信息列表

    // 适配器
    private MyPatientMesAdapter mesAdapter;

    // 数据对象
    private List<MyPatient> list_all = new ArrayList<MyPatient>();// 列表数据

    // 业务类
    private MyPatientBusiness myPatientBusiness;


    private LinearLayout top_ll;
    private ProgressBar load_pg;
    private ImageView load_iv;
    private TextView load_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_mypatient_message_activity);
        // initInstance must run before initWidget because initWidget sets mesAdapter on the list
        // view.
        initInstance();
        initWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 提交消息
        handler.sendEmptyMessage(2);
        // 注册环信消息监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 移除环信注册消息
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 描述：初始化对象
     */
    protected void initInstance() {
        super.initInstance();
        myPatientBusiness = MypatientBusinessImpl.getInstance(context);
        // The adapter receives list_all, the same list that every reload and deletion changes in
        // place.
        mesAdapter = new MyPatientMesAdapter(spu, userId, token, context, list_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);

        back_iv = (ImageView) this.findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);

        title_tv = (TextView) this.findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("我的患者");

        btn2_iv = (ImageView) this.findViewById(R.id.btn2_iv);
        btn2_iv.setImageResource(R.drawable.im_mypatient_enter_patientlist);
        btn2_iv.setVisibility(View.VISIBLE);

        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_iv = (ImageView) findViewById(R.id.load_iv);
        load_tv = (TextView) findViewById(R.id.load_tv);

        listview = (ListView) findViewById(R.id.doctors_lv);
        listview.setDividerHeight(0);
        listview.setAdapter(mesAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        User user = null;
        try {
            // If the lookup throws, user stays null and the join prompt below is shown.
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // A nomination status that parses above zero gets the prompt to let patients scan the
            // QR code; zero, a negative value or a null user gets the join prompt. A non-numeric
            // status lands in the catch with the same join prompt.
            if (user != null && Integer.parseInt(user.getNominationStatus()) > 0) {
                load_tv.setText("现在就去良医榜，让患者扫二维码加你！");
            } else {
                load_tv.setText("现在入驻良医榜，开启你的良医品牌，还可以添加患者进行沟通互动哦！");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            load_tv.setText("现在入驻良医榜，开启你的良医品牌，还可以添加患者进行沟通互动哦！");
        }
    }

    /**
     * 加载所有的会话
     */
    private void loadUsersWithRecentChat() {
        // Keyed by IM id, so patients that share an IM id give a single row; HashMap order is
        // arbitrary, which is why the list is sorted afterwards.
        Map<String, MyPatient> msgCounts = new HashMap<String, MyPatient>();
        list_all.clear();
        List<MyPatient> myPatients = new ArrayList<>();
        try {
            myPatients = myPatientBusiness.queryMypatientFromDb(-1, userId, "", "");
            for (MyPatient mypatient : myPatients) {
                EMConversation eMConversation = EMClient.getInstance().chatManager().getConversation(mypatient.getImUserId());
                // Only patients whose conversation exists and holds at least one message in memory
                // get a row.
                if (eMConversation != null && eMConversation.getAllMessages().size() > 0) {
                    msgCounts.put(mypatient.getImUserId(), mypatient);
                }
            }
            if (!msgCounts.isEmpty()) {
                Set<Map.Entry<String, MyPatient>> entrys = msgCounts.entrySet();
                for (Map.Entry<String, MyPatient> entry : entrys) {
                    list_all.add(entry.getValue());
                }
            }
            sortUserByLastChatTime(list_all);
            // The empty-state text and image are shown only when no patient has chat history.
            if (list_all.size() > 0) {
                load_tv.setVisibility(View.GONE);
                load_iv.setVisibility(View.GONE);
            } else {
                load_tv.setVisibility(View.VISIBLE);
                load_iv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs only when no patient has any messages, including after a load failure. Each
        // patient's conversation is marked read and then dropped while its stored messages are kept,
        // and the unread badge is refreshed. If the database query itself threw, myPatients is
        // still the empty list and nothing is deleted.
        if (list_all.size() <= 0) {
            // Uses the patients from the query, not list_all, since list_all is empty here.
            for (MyPatient mp : myPatients) {
                EMConversation eMConversation = EMClient.getInstance().chatManager().getConversation(mp.getImUserId());
                if (eMConversation != null && eMConversation.getAllMsgCount() > 0) {
                    eMConversation.markAllMessagesAsRead();
                }
                EMClient.getInstance().chatManager().deleteConversation(mp.getImUserId(), false);
            }
            try {
                MainActivity.mMainActivity.updateUnreadLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param usernames
     */
    private void sortUserByLastChatTime(List<MyPatient> usernames) {

        // The comparator puts newer last messages first: with times 100 and 200 for the first and
        // second patient, message2 is later, it returns 1 and the first patient sorts after the
        // second.
        Collections.sort(usernames, (username, username2) -> {
            EMConversation eMConversation = EMClient.getInstance().chatManager().getConversation(username.getImUserId());
            EMMessage message2 = EMClient.getInstance().chatManager().getConversation(username2.getImUserId()).getLastMessage();
            EMMessage message1 = eMConversation.getLastMessage();
            if (message2.getMsgTime() == message1.getMsgTime()) {
                return 0;
            } else if (message2.getMsgTime() > message1.getMsgTime()) {
                return 1;
            } else {
                return -1;
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn1_iv:
                // The back icon closes the screen.
                finish();
                break;
            case R.id.btn2_iv:
                intent = new Intent(context, ImMyPatientListActivity.class);
                startActivity(intent);
                break;
            case R.id.load_tv:
                // Request code 1 comes back to onActivityResult, which reloads the list on
                // RESULT_OK.
                FeatureRouter.getInstance().startComponentForResult(ImMyPatientMesActivity.this, "/gdl/main", 1);
                break;
        }
    }

    // 会话列表项点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extras are built on a throwaway Intent only to get a Bundle for the router; the
        // nickname is sent both as nickname and as remarkName.
        Intent intent = new Intent();
        intent.putExtra("chatType", 1);
        intent.putExtra("imUserId", list_all.get(position).getImUserId());
        intent.putExtra("imNickname", list_all.get(position).getImNickName());
        intent.putExtra("imUserImage", list_all.get(position).getImUserImage());
        intent.putExtra("remarkName", list_all.get(position).getImNickName());
        FeatureRouter.getInstance().startFeatureComponent(ImMyPatientMesActivity.this, "/chat/main", intent.getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 描述：handler处理消息
     */
    public void processHandlerMessage(Message msg) {
        // The progress bar is hidden on any message, before the switch.
        load_pg.setVisibility(View.GONE);
        switch (msg.what) {
            case 2:
                loadUsersWithRecentChat();

                // 更新列表数据
                mesAdapter.setItems(list_all);
                // setItems receives the same list_all the adapter already holds, so the notify is
                // what redraws the rows.
                mesAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    /**
     * 列表项长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {

        final CharSequence[] items = {"删除消息"};
        final String imUserId = list_all.get(position).getImUserId();
        new AlertDialog.Builder(context).setItems(items, (dialogInterface, choice) -> {
            if (choice == 0) {
                // The IM id is read when the row is long-pressed, so a reload meanwhile does not
                // change which conversation is removed. The false flag
                // drops the conversation but keeps its stored messages.
                EMClient.getInstance().chatManager().deleteConversation(imUserId, false);
                // Walks backwards so removing a row does not shift the indexes still to be
                // checked, and drops every row with that IM id.
                for (int i = list_all.size() - 1; i >= 0; i--) {
                    if (imUserId.equals(list_all.get(i).getImUserId())) {
                        list_all.remove(i);
                    }
                }

                // 刷新列表
                mesAdapter.setItems(list_all);
                mesAdapter.notifyDataSetChanged();

                // 修改未读消息圆点
                if (MainActivity.mMainActivity != null) {
                    MainActivity.mMainActivity.updateUnreadLabel();
                }

                // Same empty-state toggle as after a reload, so the prompt returns once the last
                // conversation is removed.
                if (list_all.size() > 0) {
                    load_tv.setVisibility(View.GONE);
                    load_iv.setVisibility(View.GONE);
                } else {
                    load_tv.setVisibility(View.VISIBLE);
                    load_iv.setVisibility(View.VISIBLE);
                }
            }
        }).create().show();
        // Returning true consumes the long press, so the same touch does not also trigger
        // onItemClick.
        return true;
    }

    /**
     * The handler is built with this activity; what=2 is the only case processHandlerMessage acts
     * on.
     */
    Handler handler = new WeakHandler(this);

    //环信消息监听
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Any received message triggers a full reload through the handler, not a direct change
            // to the list; the other callbacks are left empty.
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
}
