/*
 * Syncs IM contacts and groups once when the service is created, then stops itself. onCreate
 * caches userId and token from preferences and starts a background thread. If the IM client is not
 * logged in, that thread does nothing more. Otherwise it fetches service contacts and sends the
 * local "com.solvezo.zhenlipai.contactsreceiver" broadcast. It then refreshes every joined IM
 * group from the server, stores the contact groups and sends the broadcast again. stopSelf runs in
 * the finally block in every case.
 */
package com.solvezo.zhenlipai.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

public class IMContactsService extends Service {

    private Context context;
    private String userId;
    private String token;
    protected SharedPreferenceUtil spu;
    private LocalBroadcastManager broadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        spu = SharedPreferenceUtil.getInstance(this);
        // The int id is turned into a String by concatenation, because the contact calls below
        // take it as text.
        userId = spu.loadIntPrefer("userId") + "";
        token = spu.loadStrPrefer("token");
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // A start request while this instance is still running does not call onCreate again, so it
        // starts no second sync.
        addContacts();
    }

    private void addContacts() {
        new Thread(() -> {
            try {
                // Returning here still reaches the finally block, so the service stops without
                // syncing.
                boolean isImLogin = IMHelper.getInstance().isLoggedIn();
                if (!isImLogin)
                    return;
                ContactBusinessImpl.getInstance(context).getServiceContacts(userId, token);
                // The first broadcast lets receivers refresh as soon as contacts arrive, before
                // the slower group steps.
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.contactsreceiver"));
                List<EMGroup> grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();//需异步处理
                for (EMGroup emGroup : grouplist) {
                    // The per-group try means a failing group is printed and the loop moves on to
                    // the next one.
                    try {
                        EMClient.getInstance().groupManager().getGroupFromServer(emGroup.getGroupId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                List<ContactGroup> groupInfo = ContactBusinessImpl.getInstance(context).getServiceContactsGroup(userId, token);
                // Any exception up to this point skips the storing step and the second broadcast.
                ContactGroupBusinessImpl.getInstance(context).add(groupInfo, true, userId, "0", token);
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.contactsreceiver"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Wrapped so that an exception from stopping cannot escape the worker thread.
                try {
                    stopService();
                } catch (Exception ignore) {
                }
            }
        }).start();
    }

    private void stopService() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
