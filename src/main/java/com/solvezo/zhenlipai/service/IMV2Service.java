/*
 * Syncs IM friends and groups once when the service is created, then stops itself. onCreate reads
 * userId and token from preferences and starts a background thread. If the IM client is not logged
 * in, that thread does nothing more. Otherwise it fetches the friend list over HTTP, writes it
 * into the local contact store through IMV2Contactdb and refreshes every joined group from the
 * server. stopSelf runs in the finally block whether the sync succeeded or not. No broadcast is
 * sent when the sync ends.
 */
package com.solvezo.zhenlipai.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

public class IMV2Service extends Service {

    private Context context;
    private String userId;
    private String token;
    protected SharedPreferenceUtil spu;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        spu = SharedPreferenceUtil.getInstance(this);
        userId = spu.loadIntPrefer("userId") + "";
        token = spu.loadStrPrefer("token");
        addContacts();
    }

    private void addContacts() {
        new Thread(() -> {
            try {
                boolean isImLogin = IMHelper.getInstance().isLoggedIn();
                if (!isImLogin)
                    return;
                // The friends are fetched and saved before the groups, so a failure here also
                // skips the group refresh.
                List imV2FriendList = IMV2Conn.getMyfriendsOrsearchFromHttp(userId + "", token, "", "");
                IMV2Contactdb.synchronContacts2Db(context,userId,imV2FriendList);
                List<EMGroup> grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();//需异步处理
                for (EMGroup emGroup : grouplist) {
                    try {
                        // A failure for one group is dropped without logging, and the loop
                        // continues with the next group.
                        EMClient.getInstance().groupManager().getGroupFromServer(emGroup.getGroupId(), true);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Runs even after the early return when not logged in.
                    stopSelf();
                } catch (Exception ignore) {
                }
            }
        }).start();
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
