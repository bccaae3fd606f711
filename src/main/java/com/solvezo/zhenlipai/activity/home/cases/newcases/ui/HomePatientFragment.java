/*
 * Builds the doctor's patient home screen. It shows a profile card with a QR code, a row of
 * paid-service settings, a friend-request banner and a list of patients who have chat history.
 * onActivityCreated sets up the adapter, views and user data, and starts background fetches for
 * the home data and the share data. Those threads and the local broadcast receiver only post
 * message codes to the shared handler, which updates views on the main thread: 2 rebuilds the chat
 * list, 3 applies home data and 4 stores the share link.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareDialog;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMainActivity;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.QRShareBean;
import com.solvezo.zhenlipai.activity.chat.mypatients.utils.MyPatientConnection;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.DocServiceBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PatientHomeBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.MyServiceSetActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.gdl.ClaimsActivity;
import com.solvezo.zhenlipai.activity.home.gdl.GDLMainActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.adapter.HomePatientInfoAdapter;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.CornerRadiusImageview;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePatientFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private LinearLayout ll;
    private ImageView lay1_iv;
    private RelativeLayout lay2_rl;
    private MyListView mylistview;
    private LinearLayout nodata_layout;
    private TextView nodata_tv;
    private User user;

    private TextView name_tv;
    private ImageView small_certification_iv;
    private TextView big_certification_tv;
    private TextView dep_tv;
    private TextView jobtitle_tv;
    private TextView hospital_tv;
    private ImageView qr_iv;
    private TextView qr_tv;
    private ImageView qr_iv2;
    private CircleHeadView gdl_headiv;
    private TextView gdl_name;
    private TextView gdl_jobtitle;


    /**
     * Backs the list view: the adapter is built with this same list, and the handler and click
     * callbacks index into it by list position.
     */
    private List<MyPatient> list_all = new ArrayList<>();
    private MyPatientBusiness myPatientBusiness;
    private HomePatientInfoAdapter infoAdapter;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set by newFriendShow on every list rebuild; while true, the empty-list placeholder stays
     * hidden because the request banner fills the screen.
     */
    private boolean ifHasNew = false;

    private LinearLayout myservice_head_rl;
    private LinearLayout servicelist_ll;
    private TextView text12_tv;
    private TextView text22_tv;
    private TextView text32_tv;
    private TextView text42_tv;
    private LinearLayout myservice1;
    private LinearLayout myservice2;
    private LinearLayout myservice3;
    private LinearLayout myservice4;
    private ImageView myservice_help_iv;
    private GDL gdl;
    private DocServiceBean docServiceBean;
    private PatientHomeBean patientHomeBean;

    private TextView newfriend_message_tv;
    private TextView newfriend_time_tv;
    private TextView newfriend_msgNum_tv;
    private RelativeLayout newfriend_message_rl;

    private TextView search;

    private QRShareBean shareBean;
    /**
     * Parsed from the user's nomination status in initData and stays 0 if parsing fails; a value
     * above 0 enables the real QR code and the share prompt text.
     */
    private int docid;
    /**
     * Filled only when the handler processes message 4 after getShareData finishes, so it can
     * still be null just after a share bean arrives.
     */
    private String shareUrl;
    /**
     * Avatar URL sent in the QR and share image requests; it falls back to a fixed default image
     * when the user's avatar is not an http URL.
     */
    private String imagUrl = "";
    /**
     * Stays empty unless docid is above 0; popupWindow checks for the empty value to choose the
     * placeholder QR image.
     */
    private String qrImageUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_patient_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initInstance();
        firstDeletePrePatData();
        initWidget();
        getGDLData();
        initData();
        initMyservice();
        registerBroadcastReceiver();
    }


    /**
     * Runs once per user id: a per-user preference key guards a wipe of the locally stored patient
     * table, so old rows are cleared before fresh data loads.
     */
    private void firstDeletePrePatData() {
        //清空之前的患者数据，再加载新的
        String isFirst = "casepatient_isfirst_enter" + userId;
        if (spu.loadIntPrefer(isFirst) == 0) {
            try {
                //清空之前保存的患者数据
                myPatientBusiness.deleteMypatientFromDb(-1, userId, "", "");
                // The flag is saved only after the delete succeeds; if the delete throws, the flag
                // stays unsaved and the wipe runs again the next time the fragment is created.
                spu.save(isFirst, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listens for contact and message broadcasts and turns each one into handler message 2, so the
     * patient list and the request banner rebuild on any change. onDestroy unregisters the
     * receiver.
     */
    private void registerBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvezo.zhenlipai.contactsreceiver");
        intentFilter.addAction("com.solvezo.zhenlipai.messagereceiver");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The activity can already be gone when a broadcast arrives; in that case the
                // broadcast is dropped instead of causing a crash.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    });
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list and the home data on every resume, so changes made on other screens
        // (chats, invitations, settings) show up here.
        handler.sendEmptyMessage(2);
        getGDLData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcastReceiver; without this call the manager would keep a
        // reference to the receiver, and through it to this fragment.
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        myPatientBusiness = MypatientBusinessImpl.getInstance(context);
        // The adapter gets the same list_all instance that loadUsersWithRecentChat clears and
        // refills.
        infoAdapter = new HomePatientInfoAdapter(context, list_all);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        ll = (LinearLayout) getView().findViewById(R.id.ll);
        TextView title_tv = (TextView) getView().findViewById(R.id.title);
        title_tv.setText("患者");
        title_tv.setVisibility(View.VISIBLE);
        ImageView share_iv = (ImageView) getView().findViewById(R.id.btn2_iv);
        share_iv.setImageResource(R.drawable.gdl_home_share);
        share_iv.setVisibility(View.VISIBLE);
        share_iv.setOnClickListener(this);

        name_tv = (TextView) getView().findViewById(R.id.name_tv);
        small_certification_iv = (ImageView) getView().findViewById(R.id.small_certification_iv);
        big_certification_tv = (TextView) getView().findViewById(R.id.big_certification_tv);
        dep_tv = (TextView) getView().findViewById(R.id.dep_tv);
        jobtitle_tv = (TextView) getView().findViewById(R.id.jobtitle_tv);
        hospital_tv = (TextView) getView().findViewById(R.id.hospital_tv);
        qr_iv = (ImageView) getView().findViewById(R.id.qr_iv);
        qr_iv.setOnClickListener(this);
        qr_iv2 = (ImageView) getView().findViewById(R.id.qr_iv2);
        qr_tv = (TextView) getView().findViewById(R.id.qr_tv);

        lay1_iv = (ImageView) getView().findViewById(R.id.lay1_iv);
        lay1_iv.setOnClickListener(this);
        lay2_rl = (RelativeLayout) getView().findViewById(R.id.lay2_rl);
        lay2_rl.setOnClickListener(this);
        gdl_headiv = (CircleHeadView) getView().findViewById(R.id.gdl_headiv);
        gdl_name = (TextView) getView().findViewById(R.id.gdl_name);
        gdl_jobtitle = (TextView) getView().findViewById(R.id.gdl_jobtitle);

        search = (TextView) getView().findViewById(R.id.search);
        search.setOnClickListener(this);
        newfriend_message_rl = (RelativeLayout) getView().findViewById(R.id.newfriend_message_rl);
        newfriend_message_rl.setOnClickListener(this);
        newfriend_msgNum_tv = (TextView) getView().findViewById(R.id.newfriend_msg_num);
        newfriend_time_tv = (TextView) getView().findViewById(R.id.newfriend_time);
        newfriend_message_tv = (TextView) getView().findViewById(R.id.newfriend_message_tv);

        myservice_head_rl = (LinearLayout) getView().findViewById(R.id.myservice_head_rl);
        servicelist_ll = (LinearLayout) getView().findViewById(R.id.servicelist_ll);
        text12_tv = (TextView) getView().findViewById(R.id.text12_tv);
        text22_tv = (TextView) getView().findViewById(R.id.text22_tv);
        text32_tv = (TextView) getView().findViewById(R.id.text32_tv);
        text42_tv = (TextView) getView().findViewById(R.id.text42_tv);
        myservice1 = (LinearLayout) getView().findViewById(R.id.myservice1);
        myservice1.setOnClickListener(this);
        myservice2 = (LinearLayout) getView().findViewById(R.id.myservice2);
        myservice2.setOnClickListener(this);
        myservice3 = (LinearLayout) getView().findViewById(R.id.myservice3);
        myservice3.setOnClickListener(this);
        myservice4 = (LinearLayout) getView().findViewById(R.id.myservice4);
        myservice4.setOnClickListener(this);
        myservice_help_iv = (ImageView) getView().findViewById(R.id.myservice_help_iv);
        myservice_help_iv.setOnClickListener(this);

        mylistview = (MyListView) getView().findViewById(R.id.mylistview);
        mylistview.setAdapter(infoAdapter);
        mylistview.setOnItemClickListener(this);
        mylistview.setOnItemLongClickListener(this);
        nodata_layout = (LinearLayout) getView().findViewById(R.id.nodata_layout);
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
        // The placeholder text is clickable; its action in onClick depends on the user's
        // attestation and docid, like the text set in initData.
        nodata_tv.setOnClickListener(this);
    }

    /**
     * Loads the home data (the team card and the service prices) on a worker thread. The finally
     * block posts message 3 even when the request fails, so the handler always runs. On failure
     * patientHomeBean keeps its previous value.
     */
    private void getGDLData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    patientHomeBean = CasesConn.getPatientHomeBeanFromHttp(String.valueOf(userId), token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user != null) {
            try {
                // A failed parse leaves docid at its old value (0 on first load), which means the
                // user is treated as having no entry, so the default QR and the join prompt
                // appear.
                docid = Integer.parseInt(user.getNominationStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The short name is used when the user has no phone number on record, and the full
            // name otherwise.
            if (CheckUtils.isEmptyOrNull(user.getUserphone())) {
                CheckUtils.setTextViewData(name_tv, user.getName());
            } else {
                CheckUtils.setTextViewData(name_tv, user.getFullName());
            }

            // Attestation 2 counts as certified. For certified users of usertype 0, docid chooses
            // between the share prompt and the join prompt; other certified types hide the prompt,
            // and uncertified users get the uncertified badge and QR state.
            if (user.getAttestation() == 2) {
                small_certification_iv.setVisibility(View.VISIBLE);
                big_certification_tv.setText("医库认证医师");
                if (user.getUsertype().intValue() == 0) {
                    nodata_tv.setVisibility(View.VISIBLE);
                    if (docid > 0) {
                        nodata_tv.setText("点击右上角分享良医名片，添加患者！");
                        qr_iv2.setImageResource(R.drawable.case_home_qr_state1);
                        qr_tv.setVisibility(View.VISIBLE);
                    } else {
                        nodata_tv.setText("现在入驻良医榜，创建个人良医品牌！");
                        qr_iv2.setImageResource(R.drawable.case_home_qr_state2);
                        qr_tv.setVisibility(View.GONE);
                    }
                } else {
                    nodata_tv.setVisibility(View.GONE);
                    qr_iv2.setImageResource(R.drawable.case_home_qr_state2);
                    qr_tv.setVisibility(View.GONE);
                }
            } else {
                qr_iv2.setImageResource(R.drawable.case_home_qr_state3);
                qr_tv.setVisibility(View.GONE);
                small_certification_iv.setVisibility(View.GONE);
                big_certification_tv.setText("未认证");
            }
            CheckUtils.setTextViewData(dep_tv, user.getUserdep());
            CheckUtils.setTextViewData(jobtitle_tv, user.getJobTitle());
            CheckUtils.setTextViewData(hospital_tv, user.getHospitalName());

            if (docid > 0) {
                if (user.getUserImg() != null && user.getUserImg().startsWith("http")) {
                    imagUrl = user.getUserImg();
                } else {
                    imagUrl = "http://app-assets.example/images/wechat_docdefault.png";
                }
                // The docId parameter joins docid and userId with an underscore, and the avatar
                // URL is URI-encoded so its own query characters do not break this URL. For
                // example docid 12 and userId 34 give docId=12_34&docImgUrl= followed by the
                // encoded avatar URL.
                qrImageUrl = "https://qr-service.example/weixin-lyb/thirdParty/qrCodePicture?docId=" + docid + "_" + userId + "&docImgUrl=" + Uri.encode(imagUrl);
                Log.e("二维码：", qrImageUrl);
                GlideUtils.display(context, qr_iv, qrImageUrl, R.drawable.default_zz_list);
            } else {
                qr_iv.setImageResource(R.drawable.case_home_default_qr);
            }

            // Started only when a user was found, because the request uses the user's full name.
            getShareData();
        }
    }

    /**
     * Sets the first state of the service section: the list is INVISIBLE, so it keeps its space
     * without showing stale prices until message 3 makes it visible. Certified users whose
     * usertype is not 0 never see the section.
     */
    private void initMyservice() {
        myservice_head_rl.setVisibility(View.VISIBLE);
        servicelist_ll.setVisibility(View.INVISIBLE);
        if (user != null && user.getAttestation() == 2 && user.getUsertype().intValue() != 0) {
            myservice_head_rl.setVisibility(View.GONE);
            servicelist_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches the QR share text on a worker thread; message 4 is posted in finally, so the handler
     * runs whether or not the request succeeded.
     */
    private void getShareData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    shareBean = MyPatientConnection.getDocQRShareData(docid, String.valueOf(userId), user.getFullName());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }


    /**
     * Rebuilds list_all from the local patient table, keeping only patients whose IM conversation
     * holds messages, sorted newest chat first. It also refreshes the friend-request banner and
     * sets how the empty-state placeholder looks.
     */
    private void loadUsersWithRecentChat() {
        newFriendShow();
        list_all.clear();
        // The map is keyed by IM user id, so several patient rows with the same id collapse into
        // one entry (the last one read); map order does not matter because the list is sorted
        // afterwards.
        HashMap<String, MyPatient> hm = new HashMap<>();
        List<MyPatient> lists = new ArrayList<>();
        try {
            lists = myPatientBusiness.queryMypatientFromDb(-1, userId, "", "");
            for (MyPatient bean : lists) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(bean.getImUserId());
                if (conversation != null && conversation.getAllMessages().size() > 0) {
                    hm.put(bean.getImUserId(), bean);
                }
            }
            if (!hm.isEmpty()) {
                for (Map.Entry<String, MyPatient> entry : hm.entrySet()) {
                    list_all.add(entry.getValue());
                }
            }
            sortUserByLastChatTime(list_all);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs when no patient has chat history. It marks remaining messages read and deletes
        // every patient conversation together with its messages, then refreshes the unread badge.
        // If the database query threw, lists is still empty and nothing is deleted.
        if (list_all.size() <= 0) {//没有最近联系人时，删除所有会话
            for (MyPatient bean : lists) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(bean.getImUserId());
                if (conversation != null && conversation.getAllMsgCount() > 0) {
                    conversation.markAllMessagesAsRead();
                }
                EMClient.getInstance().chatManager().deleteConversation(bean.getImUserId(), true);
            }
            try {
                MainActivity.mMainActivity.updateUnreadLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //显示无数据时背景图
        if (list_all.size() > 0) {
            nodata_layout.setVisibility(View.GONE);
        } else {
            // A pending friend request counts as content, so the empty placeholder is hidden even
            // when no patient has chatted.
            if (ifHasNew) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                nodata_layout.setVisibility(View.VISIBLE);
                if (user != null && user.getAttestation() == 2) {
                    if (user.getUsertype().intValue() == 0) {
                        nodata_tv.setVisibility(View.VISIBLE);
                        if (docid > 0) {
                            nodata_tv.setText("点击右上角分享良医名片，添加患者！");
                        } else {
                            nodata_tv.setText("现在入驻良医榜，创建个人良医品牌！");
                        }
                    } else {
                        nodata_tv.setVisibility(View.GONE);
                    }
                } else {
                    nodata_tv.setVisibility(View.VISIBLE);
                    nodata_tv.setText("立即实名认证，开启个人良医品牌！");
                }
            }
        }
    }

    /**
     * Shows the friend-request banner when any stored invitations exist for this user, with their
     * count and a nickname. The loop leaves name as the last invitation's nickname, and the
     * message adds a "and others" word when there are two or more. The result is also stored in
     * ifHasNew.
     */
    private boolean newFriendShow() {
        ifHasNew = false;
        try {
            List<ContactsInvited> lists = IMV2Contactdb.getPatientsInviteds(context, "" + userId);
            String name = "";
            int invitednum = 0;
            for (int i = 0; i < lists.size(); i++) {
                name = lists.get(i).getImNickName();
                invitednum = invitednum + 1;
            }
            if (lists.size() > 0) {
                ifHasNew = true;
                newfriend_message_rl.setVisibility(View.VISIBLE);
                newfriend_msgNum_tv.setText(String.valueOf(invitednum));
                newfriend_msgNum_tv.setVisibility(View.VISIBLE);
                if (invitednum > 1) {
                    newfriend_message_tv.setText(name + "等请求添加您为好友");
                } else {
                    newfriend_message_tv.setText(name + "请求添加您为好友");
                }
            } else {
                newfriend_message_rl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ifHasNew;
    }


    /**
     * Sorts newest first by comparing the last message time of each patient's conversation.
     * Callers must pass only patients with a non-empty conversation, as loadUsersWithRecentChat
     * does, because the code reads the last message without a null check.
     */
    private void sortUserByLastChatTime(List<MyPatient> contactList) {
        Collections.sort(contactList, new Comparator<MyPatient>() {
            @Override
            public int compare(final MyPatient user1, final MyPatient user2) {

                EMConversation conversation1 = EMClient.getInstance().chatManager().getConversation(user1.getImUserId());
                EMConversation conversation2 = EMClient.getInstance().chatManager().getConversation(user2.getImUserId());

                EMMessage user2LastMessage = conversation2.getLastMessage();
                EMMessage user1LastMessage = conversation1.getLastMessage();
                // Returning 1 when user2 is newer places user2 ahead. For example, times 100 for
                // user1 and 200 for user2 give 1, so the order is user2, then user1.
                if (user2LastMessage.getMsgTime() == user1LastMessage.getMsgTime()) {
                    return 0;
                } else if (user2LastMessage.getMsgTime() > user1LastMessage.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }


    /**
     * Created on the main thread, so every message, including those posted by the worker threads,
     * is handled on the UI thread where views can change.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2://刷新数据
                    loadUsersWithRecentChat();
                    // The adapter is handed list_all again before notifying, so it keeps showing
                    // the list that was just rebuilt.
                    infoAdapter.setMyList(list_all);
                    infoAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // gdl and docServiceBean are only replaced when a bean arrived; after a failed
                    // fetch, the values from the last successful fetch are shown again.
                    if (patientHomeBean != null) {
                        gdl = patientHomeBean.getGdl();
                        docServiceBean = patientHomeBean.getDocServiceBean();
                    }
                    if (gdl != null) {
                        if (gdl.getAvatar() != null && gdl.getAvatar().startsWith("http")) {
                            GlideUtils.display(context, gdl_headiv, gdl.getAvatar(), R.drawable.gdl_default_avatar, R.drawable.gdl_default_avatar);
                        } else {
                            gdl_headiv.setImageResource(R.drawable.gdl_default_avatar);
                        }
                        CheckUtils.setTextViewData2(gdl_name, gdl.getName());
                        CheckUtils.setTextViewData2(gdl_jobtitle, gdl.getJobTitle());
                    }

                    // Repeats the visibility rule from initMyservice, but now shows the list,
                    // since prices are ready (or previous ones remain).
                    myservice_head_rl.setVisibility(View.VISIBLE);
                    servicelist_ll.setVisibility(View.VISIBLE);
                    if (user != null && user.getAttestation() == 2 && user.getUsertype().intValue() != 0) {
                        myservice_head_rl.setVisibility(View.GONE);
                        servicelist_ll.setVisibility(View.GONE);
                    }
                    if (docServiceBean != null) {
                        int isfollow = docServiceBean.getIsFollow();
                        // isFollow codes: -1 shows the permanently-free text, 0 shows the
                        // activate-now text, and a positive value shows a day count, so 30 becomes
                        // 30天. Values below -1 leave the text unchanged.
                        if (isfollow == -1) {
                            text12_tv.setText("永久免费");
                        } else if (isfollow == 0) {
                            text12_tv.setText("立即开通");
                        } else if (isfollow > 0) {
                            text12_tv.setText(isfollow + "天");
                        }

                        String isTuwen = docServiceBean.getIsConsult();
                        String isPhone = docServiceBean.getIsPhone();
                        String isprivate = docServiceBean.getIsPrivate();
                        // For the consult, phone and private services, the string "0" means not
                        // enabled; any other value is shown as a price with its unit, so "20"
                        // becomes 20元/次 for a consult, per minute for phone and per month for
                        // private.
                        if (isTuwen.equals("0")) {
                            text22_tv.setText("立即开通");
                        } else {
                            text22_tv.setText(isTuwen + "元/次");
                        }
                        if (isPhone.equals("0")) {
                            text32_tv.setText("立即开通");
                        } else {
                            text32_tv.setText(isPhone + "元/分钟");
                        }
                        if (isprivate.equals("0")) {
                            text42_tv.setText("立即开通");
                        } else {
                            text42_tv.setText(isprivate + "元/月");
                        }
                    }


                    break;
                case 4:
                    if (shareBean != null) {
                        shareUrl = shareBean.getUrl();
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn2_iv:
                // Sharing needs the bean from getShareData; until message 4 arrives, taps on the
                // share icon do nothing.
                if (shareBean != null) {
                    shareAction();
                }
                break;
            case R.id.search:
                Intent intent = new Intent(context, SearchPatientActivity.class);
                intent.putExtra("ischatlist", true);
                startActivity(intent);
                break;
            case R.id.nodata_tv:
                // Matches the text set in initData: certified type-0 users without an entry go to
                // the claims screen, certified users of other types only hide the text, and
                // uncertified users open attestation for a result.
                if (user != null && user.getAttestation() == 2) {
                    if (user.getUsertype().intValue() == 0) {
                        if (docid <= 0) {
                            startActivity(new Intent(context, ClaimsActivity.class));
                        }
                    } else {
                        nodata_tv.setVisibility(View.GONE);
                    }
                } else {
                    Intent enterAttestation = new Intent(context, AttestationActivity.class);
                    enterAttestation.putExtra("reset", true);
                    enterAttestation.putExtra("attesType", 4);
                    startActivityForResult(enterAttestation, 1);
                }
                break;
            case R.id.newfriend_message_rl:
                startActivity(new Intent(context, WXPatientInvitedActivity.class));
                break;
            case R.id.qr_iv:
                popupWindow();
                break;
            case R.id.lay1_iv:
                startActivity(new Intent(context, PatientCaseMainActivity.class));
                break;
            case R.id.lay2_rl:
                startActivity(new Intent(context, GDLMainActivity.class));
                break;
            case R.id.myservice_help_iv:
                // Opens the help page in the web view only when the fetched home data has a help
                // URL; otherwise it only logs which part was missing.
                if (patientHomeBean != null && patientHomeBean.getHelpUrl() != null) {
                    Intent i_zy = new Intent(context, X5WebViewActivity.class);
                    i_zy.putExtra("url", patientHomeBean.getHelpUrl());
                    i_zy.putExtra("userAgent", UserAgent());
                    i_zy.putExtra("img", "http://app-assets.example/uploadfiles/shareimg/icon_share.jpg");
                    getActivity().startActivity(i_zy);
                } else {
                    Log.i("AAA", "" + (patientHomeBean == null ? "patientHomeBean=null" : "patientHomeBean!=null ----------" + (patientHomeBean.getHelpUrl() == null ? "patientHomeBean.getHelpUrl()==null" : "-" + patientHomeBean.getHelpUrl() == null)));
                }
                break;
            case R.id.myservice1:
                // All four service rows open the same settings screen with a from code 1 to 4 and
                // request code 22. onActivityResult refetches the home data for that code, so
                // changed prices show up here.
                Intent intent1 = new Intent(context, MyServiceSetActivity.class);
                intent1.putExtra("from", 1);
                String setNum = "";
                if (docServiceBean != null) {
                    int isfollow = docServiceBean.getIsFollow();
                    // isFollow is an int, so it is turned into a string here to match the string
                    // setNum the other rows send. It stays empty when no service data has loaded
                    // yet.
                    setNum = isfollow + "";
                }
                intent1.putExtra("setNum", setNum);
                startActivityForResult(intent1, 22);

                break;
            case R.id.myservice2:
                Intent intent2 = new Intent(context, MyServiceSetActivity.class);
                intent2.putExtra("from", 2);
                if (docServiceBean != null) {
                    String isTuwen = docServiceBean.getIsConsult();
                    intent2.putExtra("setNum", isTuwen);
                }
                startActivityForResult(intent2, 22);
                break;
            case R.id.myservice3:
                Intent intent3 = new Intent(context, MyServiceSetActivity.class);
                intent3.putExtra("from", 3);
                if (docServiceBean != null) {
                    String isPhone = docServiceBean.getIsPhone();
                    intent3.putExtra("setNum", isPhone);
                    // Only the phone service also passes its phone-setting bean to the settings
                    // screen.
                    intent3.putExtra("phoneSet", docServiceBean.getPhoneSetBean());
                }
                startActivityForResult(intent3, 22);
                break;
            case R.id.myservice4:
                Intent intent4 = new Intent(context, MyServiceSetActivity.class);
                intent4.putExtra("from", 4);
                if (docServiceBean != null) {
                    String isprivate = docServiceBean.getIsPrivate();
                    intent4.putExtra("setNum", isprivate);
                }
                startActivityForResult(intent4, 22);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the service-settings request refetches home data; a result from the attestation
        // screen (request 1) is only logged.
        if (requestCode == 22) {
            getGDLData();
        } else {
            Log.i("onActivityResult", "requestCode=" + requestCode);
        }
    }

    /**
     * Shows the large QR code in a full-screen focusable popup. The real QR image is used only
     * when docid is above 0 and initData built the URL; otherwise the default image is shown.
     * Tapping the cover view dismisses it.
     */
    private void popupWindow() {
        final View contentView;
        contentView = LayoutInflater.from(context).inflate(R.layout.home_patient_bigqr_pw, null);
        View cover = contentView.findViewById(R.id.cover);
        final CornerRadiusImageview pw_qr_iv = (CornerRadiusImageview) contentView.findViewById(R.id.pw_qr_iv);
        if (docid > 0 && !qrImageUrl.equals("")) {
            GlideUtils.display(context, pw_qr_iv, qrImageUrl, R.drawable.default_zz_list);
        } else {
            pw_qr_iv.setImageResource(R.drawable.case_home_default_qr);
        }

        final PopupWindow pouWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        // A popup window needs a background drawable to dismiss on outside touches and the back
        // key; a fully transparent one keeps the layout's own look.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));//透明背景
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pouWindow.dismiss();
            }
        });
        pouWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);

    }


    // 开始分享
    private void shareAction() {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(shareBean.getTitle());
        shareDialog.setMessage(shareBean.getContent());
        shareDialog.setUrl(shareUrl);
        // The share image URL gets the same encoded avatar parameter as the QR request, so the
        // shared image carries the doctor's avatar.
        shareDialog.setImageUrl(shareBean.getImage() + "&docImgUrl=" + Uri.encode(imagUrl));
        shareDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent i1 = new Intent(context, ChatMainActivity.class);
        i1.putExtra("chatType", 1);
        // The position indexes list_all directly; this works because the adapter shows exactly
        // that list in the same order.
        i1.putExtra("imUserId", list_all.get(i).getImUserId());
        i1.putExtra("imNickname", list_all.get(i).getImNickName());
        i1.putExtra("imUserImage", list_all.get(i).getImUserImage());
        i1.putExtra("remarkName", list_all.get(i).getImNickName());
        // Patients with a WeChat flag of 0 get an extra -1 marker for the chat screen; others send
        // no such extra.
        if (list_all.get(i).getIsWeChatPat() == 0) {
            i1.putExtra("message_mypatient_iswechat", -1);
        }
        startActivity(i1);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final String items[] = {"删除消息"};
        Dialog alertDialog = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                //删除会话，保留聊天记录
                                EMClient.getInstance().chatManager().deleteConversation(list_all.get(position).getImUserId(), false);
                                list_all.remove(position);
                                infoAdapter.setMyList(list_all);
                                infoAdapter.notifyDataSetChanged();
                                if (MainActivity.mMainActivity != null) {
                                    MainActivity.mMainActivity.updateUnreadLabel();
                                }
                                break;
                        }
                    }
                })
                .create();
        alertDialog.show();
        // Returning true consumes the long press, so the item click does not also open the chat.
        return true;
    }
}
